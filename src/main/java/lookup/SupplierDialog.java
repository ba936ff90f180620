/*
 * Lists active suppliers with code, name and address, with an optional caller-supplied condition;
 * format() widens the name column.
 */
package lookup;

import entity.Supplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SupplierDialog extends LookupDialog {
    
    public SupplierDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
                
        setTitle("Supplier List");
        
        query.append("SELECT SupplierCode 'Code' ");
        query.append(",SupplierName 'Name' ");
        query.append(",Address 'Address' ");     
        query.append("FROM supplier ");
        query.append("WHERE Status = 'A' ");
        
        // filter is raw SQL appended right after WHERE Status = 'A', so it must begin with AND.
        if (filter !=null) {
            query.append(filter);
        }
        
        entityClass = Supplier.class;
    }      
    
    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
        table.getColumnModel().getColumn(1).setPreferredWidth(400);      
    }
}
