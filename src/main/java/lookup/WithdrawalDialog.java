/*
 * Lists withdrawal lines whose amount still differs from the paid amount, optionally for one
 * customer, showing quantity, price and amount. format() sizes the columns and applies number
 * renderers by index.
 */
package lookup;

import entity.Withdrawal;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.QuantityRenderer;

public class WithdrawalDialog extends LookupDialog {
    boolean isPayment;
    
    /**
     * customerCode may be null to list every customer. filter is raw SQL placed before the ORDER
     * BY, so it must be a condition starting with AND.
     */
    public WithdrawalDialog(Frame parent, String customerCode, boolean isPayment, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.isPayment = isPayment;
        
        setTitle("DR List");
                      
        query.append("SELECT withdrawal.WithdrawalID 'ID' ");
        query.append(",IFNULL(withdrawalsummary.DocumentNo,withdrawalsummary.WithdrawalNo) 'DR #' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");  
        query.append(",withdrawal.ReceivedQuantity 'Quantity' ");
        query.append(",withdrawal.Price ");
        query.append(",withdrawal.Amount 'Amount' ");      
        query.append("FROM withdrawal ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = withdrawal.ItemCode ");      
        // Inner join: items whose BuyUnit has no unitofmeasure row are left out of the list.
        query.append("JOIN unitofmeasure ");    
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN withdrawalsummary ");
        query.append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("LEFT JOIN receiving ");
        query.append("ON receiving.ReceivingID = withdrawal.ReceivingID ");
        // 1 = 1 lets every following condition, optional or not, start with AND.
        query.append("WHERE 1 = 1 ");      
        
        if (customerCode != null) {
            query.append("AND withdrawalsummary.CustomerCode = ").append(parameter(customerCode)).append(" ");
        }    
       
        query.append("AND withdrawalsummary.Status = 'A' ");   
        // Keeps lines where Amount differs from PaidAmount in either direction: Amount 500 with
        // PaidAmount 200 stays, while 500 against 500 drops.
        query.append("AND withdrawal.Amount - withdrawal.PaidAmount <> 0 ");
       
        if (filter !=null) {
            query.append(filter);
        }

        query.append("ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Withdrawal.class;
    }      
    
    @Override
    protected void format() {
        // Column 0 holds the ID; capping it at 20 pixels keeps it nearly hidden while it stays in
        // the table model.
        table.getColumnModel().getColumn(0).setMaxWidth(20);
        table.getColumnModel().getColumn(1).setPreferredWidth(130);      
        table.getColumnModel().getColumn(2).setPreferredWidth(250);      
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
        
        table.getColumnModel().getColumn(4).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
    }
}
