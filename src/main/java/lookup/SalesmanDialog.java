/*
 * Builds the query for a lookup listing active salesmen by code and name, sorted by name, and
 * widens the code column.
 */
package lookup;

import entity.Salesman;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SalesmanDialog extends LookupDialog {

    public SalesmanDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Sales Man List");
        query.append("SELECT SalesManCode 'Code' ");
        query.append(",SalesManName 'Name' ");
        query.append("FROM salesman ");
        query.append("WHERE Status = 'A' ");
        
        // The filter lands right before ORDER BY, which has no leading space, so it must start
        // with AND and end with whitespace.
        if(filter != null){
            query.append(filter);
        }
        query.append("ORDER BY SalesManName ");
        
        entityClass = Salesman.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
