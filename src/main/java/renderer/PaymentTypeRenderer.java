package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import converter.PaymentTypeConverter;

/**
 * Shows a payment-type code ('A', 'M', 'D', 'C'; Character or String) as its label (Adjustment,
 * Cash, Card, Check), as PaymentTypeConverter does. Unknown codes show as they are; null and blank
 * show as an empty cell.
 */
public class PaymentTypeRenderer extends DefaultTableCellRenderer {

    PaymentTypeConverter converter = new PaymentTypeConverter();

    public PaymentTypeRenderer() {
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
