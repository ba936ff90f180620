/*
 * Builds the SQL for a lookup of active items, with an optional per-site stock balance column, and
 * sets column widths and renderers once the inherited dialog has loaded the rows. The constructor
 * only fills the inherited query buffer and entity class. The inherited loadData then runs the
 * query, calls format, and applies the search filter. The Balance column is added only when a site
 * is given, so format checks the column count before it touches that column.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.QuantityRenderer;

public class ItemDialog extends LookupDialog {

    /**
     * Passes a null site, so no Balance column is built and the table gets nine columns.
     */
    public ItemDialog(Frame parent, String filter, EntityManager entityManager) {
        this(parent, filter, null, entityManager);
    }

    public ItemDialog(Frame parent, String filter, String site, EntityManager entityManager) {
        super(parent, entityManager);

        // With caching off, loadData skips the form's stored result set and runs this query
        // against the database on every load.
        bCache = false;

        setTitle("Item List");


        // The order of these columns fixes the indexes that format uses: 0 Code, 3 Name, 4 Cost, 5
        // SRP, and 9 Balance when it is present.
        query.append("SELECT item.ItemCode 'Code' ");
        query.append(",Category 'Car Brand' ");
        query.append(",Brand 'Brand' ");
        query.append(",ItemDesc 'Name' ");
        query.append(",item.Cost 'Cost' ");
        query.append(",item.SellingPrice 'SRP' ");        
        query.append(",ItemSpecs 'Description' ");
        query.append(",YearModel 'Year Model' ");
        query.append(",Color  ");

        if (site != null) {
            // Balance is received minus released minus receiving returns plus withdrawal returns,
            // each summed over active documents of the site, with released leaving out internal
            // and 'QT' withdrawals. IFNULL turns an empty subquery into 0, so 10 received, 3
            // released, 1 receiving return and 2 withdrawal returns give 8. The site is escaped
            // before it goes inside each quoted literal.
            query.append(" ,SUM(IFNULL((SELECT  SUM(ReceivedQuantity) FROM receiving JOIN ")
                    .append("receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receivingsummary.Status = 'A' AND ItemCode = item.ItemCode AND ")
                    .append("receivingsummary.SiteCode = '").append(escape(site)).append("' ),0) ");

            query.append(" - IFNULL((SELECT  SUM(ReleasedQuantity) FROM  withdrawal JOIN ")
                    .append("withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawalsummary.Status = 'A' AND withdrawalsummary.Internal = 0 AND withdrawalsummary.TypeCode <> 'QT' AND ItemCode = item.ItemCode AND ")
                    .append("withdrawalsummary.SiteCode =  '").append(escape(site)).append("' ),0)");

            query.append(" - IFNULL((SELECT SUM(Quantity) FROM receivingreturndetail rd JOIN ")
                    .append("receivingreturn ON receivingreturn.ReturnNo = rd.ReturnNo JOIN receiving ON receiving.receivingID = rd.receivingID WHERE receivingreturn.Status = 'A' AND receiving.ItemCode = item.ItemCode AND ")
                    .append("receivingreturn.SiteCode = '").append(escape(site)).append("' ),0) ");
            
            query.append(" + IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail wd JOIN ")
                    .append("withdrawalreturn ON withdrawalreturn.ReturnNo = wd.ReturnNo\tJOIN withdrawal\tON withdrawal.withdrawalID = wd.withdrawalID  WHERE withdrawalreturn.Status = 'A' AND withdrawal.ItemCode = item.ItemCode  AND ")
                    .append("withdrawalreturn.SiteCode = '").append(escape(site)).append("' ),0)");

            // Closes the outer SUM that wraps the four terms, which the GROUP BY below aggregates
            // per item code.
            query.append("      ) 'Balance'");
        }

        query.append("FROM item ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("WHERE item.Status = 'A' ");

        // The filter is inserted as raw SQL after the status condition and before GROUP BY, so it
        // has to be a condition fragment that can follow WHERE, such as one starting with AND.
        if (filter != null) {
            query.append(filter);
        }

        query.append("GROUP BY item.ItemCode ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");

        // Callers read this through getEntityClass.
        entityClass = Item.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(150);
        table.getColumnModel().getColumn(3).setPreferredWidth(350);
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());

        // Only the query built with a site returns ten columns, so the Balance renderer is applied
        // only in that case.
        if (table.getColumnModel().getColumnCount() == 10) {
            table.getColumnModel().getColumn(9).setCellRenderer(new QuantityRenderer());
            table.getColumnModel().getColumn(9).setPreferredWidth(100);
        }
    }
}
