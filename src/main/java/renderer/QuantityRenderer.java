package renderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders numeric cells as grouped quantities, right-aligned: whole numbers without decimals, and
 * up to two decimals otherwise (1234 shows as "1,234", 2.5 as "2.5"). Other values show as their
 * text, null as an empty cell.
 */
public class QuantityRenderer extends DefaultTableCellRenderer {

    /**
     * The leading 0 keeps zero as "0", and ## drops trailing zeros: 1234.567 shows as "1,234.57".
     */
    DecimalFormat format = new DecimalFormat("#,##0.##");

    public QuantityRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Super runs first for colours, font and the default text. Only numbers get their text
        // replaced.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof Number) {
            setText(format.format(((Number) value).doubleValue()));
        }
        return this;
    }
}
