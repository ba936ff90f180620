/*
 * Lists receiving lines on active documents that still hold stock, meaning received minus issued
 * is above 0.01, for item groups whose Inventory value is positive, optionally limited to one
 * site. Rows are ordered by item name and specs. After loading, format shows the remaining
 * quantity and expiry date with the matching renderers.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class ReceivingDialog extends LookupDialog {

    public ReceivingDialog(Frame parent, String siteCode, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Receiving List");


        query.append("SELECT ReceivingID 'ID'");
        query.append(",ItemGroupDesc 'Group' ");
        query.append(",BrandName 'Brand' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Catalog #' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        // Quantity is received minus issued. The 0.01 floor below drops near-zero remainders, so
        // 12 received with 11.995 issued leaves 0.005 and the line is not listed.
        query.append(",ReceivedQuantity - IssuedQuantity 'Quantity' ");
        query.append(",ExpiryDate 'Expiry' ");
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN brand ");
        query.append("ON brand.BrandCode = item.BrandCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        // The LEFT JOIN keeps lines that have no matching customer.
        query.append("LEFT JOIN customer ");
        query.append("ON customer.CustomerCode = receiving.CustomerCode ");
        query.append("WHERE receivingsummary.Status = 'A' ");
        query.append("AND itemgroup.Inventory > 0 ");
        query.append("AND ReceivedQuantity - IssuedQuantity > 0.01 ");

        // The filter comes before the site condition and is followed by more AND text, so it must
        // itself start with a connector such as AND.
        if (filter != null) {
            query.append(filter);
        }

        if (siteCode != null) {
            query.append(" AND receivingsummary.SiteCode = '").append(escape(siteCode)).append("' ");
        }

        query.append("ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        // Column 6 is Quantity and column 7 is Expiry, matching the select order above.
        table.getColumnModel().getColumn(0).setMaxWidth(30);
        table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(7).setCellRenderer(new DateRenderer());
    }
}
