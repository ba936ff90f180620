/*
 * Lists purchasing lines on active documents whose ordered quantity still exceeds the received
 * quantity, optionally limited to one supplier and one site, for picking through the inherited
 * lookup dialog. Column 0, the ID, stays the default key that the dialog returns.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class PurchasingDialog extends LookupDialog {

    public PurchasingDialog(Frame parent, String supplierCode, String siteCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Purchasing List");

        query.append("SELECT PurchasingID 'ID'");
        query.append(",purchasing.PurchasingNo 'PO #' ");
        query.append(",item.ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        // Balance is ordered minus received, kept positive by the condition below, so 10 ordered
        // with 4 received shows 6.
        query.append(",OrderQuantity - ReceivedQuantity 'Balance' ");
        query.append("FROM purchasing ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = purchasing.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN purchasingsummary ");
        query.append("ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        query.append("JOIN site ");
        query.append("ON purchasingsummary.SiteCode = site.SiteCode ");
        query.append("WHERE purchasingsummary.Status = 'A' ");


        // Each value is escaped and quoted, and a null argument drops its condition.
        if (supplierCode != null) {
            query.append("AND SupplierCode = '").append(escape(supplierCode)).append("' ");
        }

        if (siteCode != null) {
            query.append(" AND purchasingsummary.SiteCode = '").append(escape(siteCode)).append("' ");
        }

        query.append(" AND OrderQuantity > ReceivedQuantity ");

        // The filter is appended after the fixed conditions and before ORDER BY, so it needs to
        // start with a connector such as AND.
        if (filter != null) {
            query.append(filter);
        }

        query.append("  ORDER BY ItemDesc, ItemSpecs  ");

        entityClass = Purchasing.class;
    }

    @Override
    protected void format() {
        // The ID column is squeezed to 5 pixels but remains in the table as the key column. Column
        // 6 is Balance.
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());

    }
}
