package renderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders numeric cells (Double, Float, BigDecimal, ...) as grouped two-decimal amounts,
 * right-aligned. Other values show as their text, null as an empty cell.
 */
public class AmountRenderer extends DefaultTableCellRenderer {

    /**
     * Always two decimals with grouping: 1234.5 shows as "1,234.50", 0 as "0.00".
     */
    DecimalFormat format = new DecimalFormat("#,##0.00");

    public AmountRenderer() {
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
            // BigDecimal and Long pass through doubleValue, so digits beyond double precision are
            // lost before formatting.
            setText(format.format(((Number) value).doubleValue()));
        }
        return this;
    }
}
