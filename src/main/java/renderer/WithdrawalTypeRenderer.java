package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import converter.WithdrawalTypeConverter;

/**
 * Shows a withdrawal document-type code ('J', 'I', 'B'; Character or String) as its label (Job
 * Order, Sales Invoice, Billing Invoice), as WithdrawalTypeConverter does. Unknown codes show as
 * they are; null and blank show as an empty cell.
 */
public class WithdrawalTypeRenderer extends DefaultTableCellRenderer {

    WithdrawalTypeConverter converter = new WithdrawalTypeConverter();

    public WithdrawalTypeRenderer() {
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
