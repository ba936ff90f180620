/*
 * Builds a stock card for one item: a single SQL query unions six kinds of stock movement into one
 * row shape, ordered by date. The six kinds are receivings, supplier returns, external and
 * internal withdrawals, withdrawal returns and memos. The constructor assembles the text into the
 * inherited query buffer, passing each user value through the inherited parameter helper. format()
 * then works on the loaded table: it sets renderers and widths and fills the Balance column with a
 * running total. Every branch must keep the same eleven columns in the same order, because the
 * union matches columns by position and format() addresses them by index.
 */
package lookup;

import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class StockCardDialog extends LookupDialog {
    Date dateStart, dateEnd;
            
    /**
     * siteCode and dateStart are optional: when either is null, its condition is left out of every
     * branch, so the card spans all sites or all dates. dateStart arrives as a string and is
     * compared with DATE() of each branch's own date column, keeping rows dated on or before it.
     */
    public StockCardDialog(Frame parent, String siteCode, String itemCode, 
            String dateStart, Date dateEnd, Date expiryDate, EntityManager entityManager) {
        
        super(parent, entityManager);
        
        String expiryString = null;
        if (expiryDate != null) {
            expiryString = new SimpleDateFormat("yyyy-MM-dd").format(expiryDate);
        }   
                
        setTitle("Stock Card");
        
        // First branch gives one row per receiving document, with the received quantity in In. The
        // aliases written here name the columns of the whole union, since later branches are
        // matched by position. The NULL placeholders keep Internal Out, Out and Balance empty for
        // this kind of movement.
        query.append("   SELECT receiving.ReceivingNo 'System #' ");
        query.append("         ,ActualReceivedDate 'Date' ");
        query.append("         ,SupplierName 'Supplier / Customer' ");
        query.append("         ,ReceiptNo 'Document #' ");
        query.append("         ,NULL 'Internal Out' ");
        // For example, two receiving lines of 6 and 4 under one ReceivingNo give a single row with
        // In 10.
        query.append("         ,SUM(ReceivedQuantity) 'In' ");
        query.append("         ,NULL 'Out' ");
        query.append("         ,NULL 'Balance' ");
        query.append("         ,receiving.Price 'Cost' ");
        query.append("         ,receiving.OriginalPrice 'Price' ");        
        query.append("         ,PreparedBy 'User' ");
        query.append("     FROM receivingsummary ");
        query.append("     JOIN receiving " );
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("     JOIN item " );
        query.append("       ON item.itemCode = receiving.itemCode ");
        // LEFT JOIN keeps receivings whose supplier code has no supplier row; Supplier / Customer
        // is then null for them.
        query.append("     LEFT JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("    WHERE receiving.ItemCode = ").append(parameter(itemCode)).append(" ");
        // Every branch repeats this condition, so only items whose inventory flag is '1' appear on
        // the card.
        query.append("      AND item.inventory = '1'  ");
        
        if (siteCode != null) {
            query.append("      AND SiteCode = ").append(parameter(siteCode)).append(" ");
        }
        // Same pattern in each branch: the date filter applies to that branch's own date column,
        // here the actual received date.
        if (dateStart != null) {
            query.append("      AND DATE(ActualReceivedDate) <= ").append(parameter(dateStart)).append(" ");
        }
    
        query.append("      AND receivingsummary.Status = 'A' ");
        // Grouping by receiving number collapses the detail lines into one row per document for
        // the SUM above.
        query.append(" GROUP BY receiving.ReceivingNo    ");                
        query.append(" UNION ALL   ");
        // Second branch covers supplier returns, counted as Out. Each return detail links back to
        // its receiving line by ReceivingID, which supplies the item code and the cost and price
        // shown.
        query.append("   SELECT receivingreturndetail.ReturnNo 'System #' ");
        query.append("         ,ReturnDate 'Date' ");
        query.append("         ,SupplierName 'Supplier / Customer' ");
        query.append("         ,WaybillNo 'Document #' ");
        query.append("         ,NULL 'Internal Out' ");
        query.append("         ,NULL 'In' ");
        query.append("         ,SUM(receivingreturndetail.Quantity) 'Out' ");
        query.append("         ,NULL 'Balance' ");
        query.append("         ,receiving.Price 'Cost' ");
        query.append("         ,receiving.OriginalPrice ");
        query.append("         ,PreparedBy 'User' ");        
        query.append("     FROM receivingreturn ");
        query.append("     JOIN receivingreturndetail ");
        query.append("       ON receivingreturndetail.ReturnNo = receivingreturn.ReturnNo ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingID = receivingreturndetail.ReceivingID ");
        query.append("     JOIN item ");
        query.append("       ON item.itemCode = receiving.itemCode ");        
        query.append("     LEFT JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingreturn.SupplierCode ");
        query.append("    WHERE receiving.ItemCode = ").append(parameter(itemCode)).append(" ");
        query.append("      AND item.inventory = '1'  ");
       
        if (siteCode != null) {
            query.append("      AND receivingreturn.SiteCode = ").append(parameter(siteCode)).append(" ");
        }
        if (dateStart != null) {
            query.append("      AND DATE(ReturnDate) <= ").append(parameter(dateStart)).append(" ");
        }
                
        query.append("      AND receivingreturn.Status = 'A' ");
        // ItemCode is already fixed by the WHERE clause, so this grouping still yields one row per
        // return number.
        query.append(" GROUP BY receivingreturndetail.ReturnNo,receiving.ItemCode   ");        
        query.append("    UNION ALL ");
        // Third branch covers withdrawals with Internal = 0, summed into Out. Its unaliased
        // columns take their names from the first branch.
        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,DeliveryDate ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo");
        query.append("         ,NULL 'Internal Out' ");
        query.append("         ,NULL ");
        query.append("         ,SUM(ReleasedQuantity) ");
        query.append("         ,NULL ");
        query.append("         ,withdrawal.Cost ");
        query.append("         ,withdrawal.Price ");
        query.append("         ,PreparedBy ");       
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("      JOIN item ");
        query.append("       ON item.itemCode = withdrawal.itemCode ");
        query.append("     LEFT JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("     LEFT JOIN receiving ");
        query.append("       ON receiving.ReceivingID = withdrawal.ReceivingID ");
        query.append("    WHERE withdrawal.ItemCode = ").append(parameter(itemCode)).append(" ");
        query.append("    AND item.inventory = '1' ");
        
        if (siteCode != null) {
            query.append("      AND SiteCode = ").append(parameter(siteCode)).append(" ");
        }
        if (dateStart != null) {
            query.append("      AND DATE(DeliveryDate) <= ").append(parameter(dateStart)).append(" ");
        }
        
        // Only positive released quantities count. Lines attached to a memo are excluded here and
        // in the internal branch because the memo branch below picks them up by MemoNo, so no line
        // is counted in two branches.
        query.append("      AND ReleasedQuantity > 0 ");
        query.append("      AND withdrawal.MemoNo IS NULL ");
        query.append("      AND withdrawalsummary.Status = 'A' ");
        query.append("      AND withdrawalsummary.Internal = 0 ");
        
        query.append(" GROUP BY withdrawal.WithdrawalNo ");        
        query.append("    UNION ALL ");
        // Fourth branch matches the third except that it takes Internal = 1 rows and puts their
        // quantity in Internal Out. Its Document # column shows the withdrawal remarks instead of
        // a document number.
        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,DeliveryDate ");
        query.append("         ,CustomerName ");
        query.append("         ,withdrawal.Remarks ");
        query.append("         ,SUM(ReleasedQuantity) 'Internal Out' ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,withdrawal.Cost ");
        query.append("         ,withdrawal.Price ");
        query.append("         ,PreparedBy ");      
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN item ");
        query.append("    ON item.itemCode = withdrawal.itemCode ");
        query.append("     LEFT JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("     LEFT JOIN receiving ");
        query.append("       ON receiving.ReceivingID = withdrawal.ReceivingID ");
        query.append("    WHERE withdrawal.ItemCode = ").append(parameter(itemCode)).append(" ");
        query.append("    AND item.inventory = '1' ");
        
        if (siteCode != null) {
            query.append("      AND SiteCode = ").append(parameter(siteCode)).append(" ");
        }
        if (dateStart != null) {    
            query.append("      AND DATE(DeliveryDate) <= ").append(parameter(dateStart)).append(" ");
        }
        
        query.append("      AND ReleasedQuantity > 0 ");
        query.append("      AND withdrawal.MemoNo IS NULL ");
        query.append("      AND withdrawalsummary.Status = 'A' ");
        query.append("      AND withdrawalsummary.Internal = 1 ");
       
        query.append(" GROUP BY withdrawal.WithdrawalNo ");       
        query.append("    UNION ALL ");
        // Fifth branch covers withdrawal returns, added to In. Each detail line links to its
        // withdrawal by WithdrawalID to reach the item and the cost and price.
        query.append("   SELECT withdrawalreturn.ReturnNo ");
        query.append("         ,ReturnDate ");
        query.append("         ,CustomerName ");
        query.append("         ,withdrawalreturn.Remarks ");
        query.append("         ,NULL 'Internal Out' ");
        query.append("         ,SUM(withdrawalreturndetail.Quantity) ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,withdrawal.Cost ");
        query.append("         ,withdrawal.Price ");
        query.append("         ,PreparedBy ");       
        query.append("     FROM withdrawalreturn ");
        query.append("     JOIN withdrawalreturndetail ");
        query.append("       ON withdrawalreturndetail.ReturnNo = withdrawalreturn.ReturnNo ");        
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
        query.append("      JOIN item ");
        query.append("     ON item.itemCode = withdrawal.itemCode ");
        query.append("     LEFT JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalreturn.CustomerCode ");        
        query.append("      LEFT JOIN receiving ");
        query.append("       ON receiving.ReceivingID = withdrawal.ReceivingID ");
        query.append("    WHERE withdrawal.ItemCode = ").append(parameter(itemCode)).append(" ");
        query.append(" AND withdrawalreturn.Status = 'A' ");
        query.append(" AND item.inventory = '1' ");
          
        if (siteCode != null) {
            query.append("      AND SiteCode = ").append(parameter(siteCode)).append(" ");
        }
        if (dateStart != null) {
            query.append("      AND DATE(ReturnDate) <= ").append(parameter(dateStart)).append(" ");
        }
        
        query.append(" GROUP BY withdrawalreturn.ReturnNo ");        
        query.append("    UNION ALL ");
        // Sixth branch covers memos, summed as Out from the withdrawal lines linked by MemoNo. The
        // withdrawalsummary join is needed here only for its Status condition.
        query.append("   SELECT memo.MemoNo ");
        query.append("         ,MemoDate ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,NULL 'Internal Out' ");
        query.append("         ,NULL ");
        query.append("         ,SUM(ReleasedQuantity) ");
        query.append("         ,NULL ");
        query.append("         ,withdrawal.Cost ");
        query.append("         ,withdrawal.Price ");
        query.append("         ,memo.PreparedBy ");
        query.append("     FROM memo "); 
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
        query.append("     JOIN item ");
        query.append("     ON item.itemCode = withdrawal.itemCode ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("     LEFT JOIN customer ");
        query.append("       ON customer.CustomerCode = memo.CustomerCode ");
        query.append("LEFT JOIN receiving ");
        query.append("       ON receiving.ReceivingID = withdrawal.ReceivingID ");
        query.append("    WHERE withdrawal.ItemCode = ").append(parameter(itemCode)).append(" ");
        query.append("    AND item.inventory = '1' ");
       
        if (siteCode != null) {
            query.append("      AND memo.SiteCode = ").append(parameter(siteCode)).append(" ");
        }
        if (dateStart != null) {
            query.append("      AND DATE(MemoDate) <= ").append(parameter(dateStart)).append(" ");
        }
        
        query.append("      AND ReleasedQuantity > 0 ");
        query.append("      AND withdrawalsummary.Status = 'A' ");
        query.append(" GROUP BY memo.MemoNo ");       
        // ORDER BY 2 sorts the whole union by its second column, the movement date, and the
        // running balance computed in format() follows this row order.
        query.append(" ORDER BY 2 ");
    } 
    
    /**
     * Runs once the table holds the query result. Indices follow the union's column order: 0
     * System #, 1 Date, 2 Supplier / Customer, 3 Document #, 4 Internal Out, 5 In, 6 Out, 7
     * Balance, 8 Cost, 9 Price, 10 User.
     */
    @Override
    protected void format() {
        AmountRenderer amountRenderer = new AmountRenderer();
        QuantityRenderer quantityRenderer = new QuantityRenderer();
        
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(7).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        table.getColumnModel().getColumn(9).setCellRenderer(amountRenderer);
        
        table.getColumnModel().getColumn(0).setPreferredWidth(100);
        table.getColumnModel().getColumn(1).setPreferredWidth(80);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);
        
        // Walks the rows top to bottom: In (column 5) adds, Out (column 6) subtracts, and null
        // cells are skipped. Internal Out (column 4) does not enter the total. For example, rows
        // with In 10, Out 3 and In 5 get balances 10, 7 and 12.
        double running = 0;
        for (int i = 0; i < table.getRowCount(); i++) { 
            if (table.getValueAt(i, 5) != null) {
                // Going through toString and Double.valueOf accepts whatever numeric type the cell
                // holds.
                running +=  Double.valueOf(table.getValueAt(i, 5).toString());
            }
            if (table.getValueAt(i, 6) != null) {
                running -= Double.valueOf(table.getValueAt(i, 6).toString());
            }
            // Overwrites the NULL Balance placeholder from the query with the running value, which
            // the quantity renderer on column 7 then displays.
            table.setValueAt(running, i, 7);
        }  
        
        // Re-lays out the table so the preferred widths set above take effect.
        table.doLayout();
    }
}
