/*
 * Lists what is still returnable from active receiving documents, one row per receiving number and
 * item, with the customer name. An optional customer limits the rows to that customer or to lines
 * with no customer. The inherited dialog returns the ID column as the key and the Customer column
 * as the value.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ReceivingDialogForReturn extends LookupDialog {

    public ReceivingDialogForReturn(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Receiving List");

        query.append("SELECT ReceivingID 'ID'");
        query.append(",ItemDesc 'Description' ");
        query.append(",ReceiptNo 'InvoiceNo' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",BatchNo 'BatchNo' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        // Summed over the group below, and only lines with more than 0.01 left enter the sum. Two
        // lines of one item on one receiving, with 10 received and 2 returned plus 5 received and
        // 0 returned, give 13.
        query.append(",sum(ReceivedQuantity - ReturnQuantity) 'Quantity' ");
        query.append(",CustomerName 'Customer' ");
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("LEFT JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("LEFT JOIN customer ");
        query.append("ON customer.CustomerCode = receiving.CustomerCode ");
        query.append("WHERE receivingsummary.Status = 'A' ");
        query.append("AND ReceivedQuantity - ReturnQuantity > 0.01 ");


        if (filter != null) {
            query.append(filter);
        }

        if (customerCode != null) {
            // Lines with no customer stay visible whichever customer is given, and the code is
            // escaped inside the quoted literal.
            query.append(" AND (receiving.CustomerCode IS NULL OR receiving.CustomerCode = '").append(escape(customerCode)).append("') ");
        }

        // Grouping on receiving number and item makes one row per item on each receiving document.
        query.append("  GROUP BY receiving.receivingNo, item.itemCode ");
        query.append("  ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        // Column 5 is Unit and column 6 is Quantity, which is shown with AmountRenderer and capped
        // at 90 pixels.
        table.getColumnModel().getColumn(0).setMaxWidth(30);
        table.getColumnModel().getColumn(5).setMaxWidth(90);
        table.getColumnModel().getColumn(6).setMaxWidth(90);
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
       
    }
}
