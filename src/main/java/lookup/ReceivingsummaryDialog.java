/*
 * Lists active receivings, oldest received date first, optionally for one supplier and narrowed by
 * a caller's filter.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

public class ReceivingsummaryDialog extends LookupDialog {

    public ReceivingsummaryDialog(Frame parent, String filter, String supplierCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Receiving List");
        query.append("SELECT receivingsummary.ReceivingNo 'System #' ");
        query.append(",receivingsummary.ReceiptNo 'Receipt #' ");
        query.append(",ActualReceivedDate 'Date' ");
        query.append(",SupplierName 'Supplier' ");
        query.append("FROM receivingsummary ");
        // The LEFT JOIN keeps receivings whose supplier code has no supplier row; their Supplier
        // column is then null.
        query.append("LEFT JOIN supplier ");
        query.append("ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("WHERE receivingsummary.Status = 'A' ");

        if (supplierCode != null) {
            query.append("AND receivingsummary.SupplierCode = '").append(escape(supplierCode)).append("' ");
        }

        // The filter lands between the WHERE conditions and ORDER BY, so it must start with AND
        // and hold no ORDER BY of its own.
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY ActualReceivedDate ");

        entityClass = Receivingsummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
        // Column 2 is the Date column, so it gets the date renderer.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
    }
}
