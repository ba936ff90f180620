package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import converter.PaymentTypePayableConverter;

/**
 * Shows a payable payment-type code ('A', 'M', 'C'; Character or String) as its label (Adjustment,
 * Cash, Check), as PaymentTypePayableConverter does. Unknown codes show as they are; null and
 * blank show as an empty cell.
 */
public class PaymentTypePayableRenderer extends DefaultTableCellRenderer {

    PaymentTypePayableConverter converter = new PaymentTypePayableConverter();

    public PaymentTypePayableRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Object label = converter.convertForward(value);
        if (label != null) {
            setText(label.toString());
        }
        return this;
    }
}
