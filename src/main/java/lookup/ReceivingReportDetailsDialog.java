/*
 * For one receiving number, passed in as filter, lists a RECEIVED row per item and a RETURN row
 * per item for returns against that receiving. format then fills a running balance. The two
 * selects are joined with UNION ALL and take their column names from the first one. Because format
 * runs before filter in loadData, the balance follows the query's row order at load time.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class ReceivingReportDetailsDialog extends LookupDialog {

    public ReceivingReportDetailsDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Transaction List");

        query.append("   SELECT ActualReceivedDate 'Date' ");
        query.append("         ,'RECEIVED' AS 'Details' ");
        query.append("         ,receivingsummary.ReceivingNo 'System #' ");
        query.append("         ,receivingsummary.ReceiptNo 'Invoice #' ");
        query.append("         ,item.itemDesc 'Name' ");
        query.append("         ,item.Category 'Category' ");
        query.append("         ,item.itemSpecs 'Subcategory' ");
        query.append("         ,receiving.ReceivedQuantity 'Qty' ");
        // Amount is the price raised by each of five percentages, times the received quantity,
        // summed per item. For example, price 100, Percentage1 0.10, the others 0 and quantity 3
        // give 100 × 1.1 × 3 = 330.
        query.append("         ,SUM((receiving.Price * (1 + receiving.Percentage1) * (1 + receiving.Percentage2) * (1 + receiving.Percentage3) * (1 + receiving.Percentage4) * (1 + receiving.Percentage5)) * ReceivedQuantity) 'Amount' ");
        // A placeholder that format overwrites with the running balance.
        query.append("         ,0.0 'Balance' ");
        query.append("     FROM receivingsummary ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("     JOIN item ");
        query.append("       ON receiving.itemCode = item.itemCode ");
        // Here the filter is used as a value, escaped and quoted, not appended as raw SQL as in
        // the other lookups.
        query.append("    WHERE receivingsummary.ReceivingNo = '").append(escape(filter)).append("' ");
        // The item code 'M-0001' is left out of the received rows only, not the return rows.
        query.append("      AND receiving.ItemCode <> 'M-0001' ");
        query.append(" GROUP BY receiving.itemCode, receivingsummary.ReceivingNo ");
        // UNION ALL keeps every row from both selects, and the second select's columns line up
        // with the first by position.
        query.append("UNION ALL ");
        query.append("   SELECT ReturnDate ");
        query.append("         ,'RETURN' END ");
        query.append("         ,receivingreturn.ReturnNo ");
        query.append("         ,receivingreturn.Remarks");
        query.append("         ,item.itemDesc 'Name' ");
        query.append("         ,item.Category 'Category' ");
        query.append("         ,item.itemSpecs 'Subcategory' ");
        query.append("         ,receivingreturndetail.Quantity 'Qty' ");
        // Return amounts are negated so that they lower the running balance.
        query.append("         ,sum(receivingreturn.Amount * -1) ");
        query.append("         ,0.0 'Balance' ");
        query.append("     FROM receivingreturn ");
        query.append("     JOIN receivingreturndetail ");
        query.append("       ON  receivingreturn.ReturnNo = receivingreturndetail.ReturnNo ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.receivingID = receivingreturndetail.ReceivingID ");
        query.append("     JOIN item ");
        query.append("       ON receiving.itemCode = item.itemCode ");
        query.append("    WHERE receiving.ReceivingNo = '").append(escape(filter)).append("' ");
        query.append("      GROUP BY receiving.itemCode, receiving.ReceivingNo ");
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(7).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(8).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(9).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(4).setPreferredWidth(350);

        // After this call, selection returns column 1, the Details text, as the primary key.
        setPrimaryKeyIndex(1);

        // Running balance over the amount column
        double balance = 0;
        // Each row's balance is the previous balance plus its own Amount, in view order, so
        // amounts 330, 200 and -50 give 330, 530 and 480. The cast needs each Amount cell to hold
        // a Double.
        for (int i = 0; i < table.getRowCount(); i++) {
            balance += (Double) table.getValueAt(i, 8);
            table.setValueAt(balance, i, 9);
        }
    }
}
