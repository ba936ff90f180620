package renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * As DateRenderer, and gives the cell a light yellow background while it is editable, so the
 * input columns stand out. Selected cells keep the selection colours.
 */
public class DateColorRenderer extends DateRenderer {

    static final Color EDITABLE_BACKGROUND = new Color(255, 255, 204);

    public DateColorRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Set before super: DefaultTableCellRenderer keeps this as the unselected background, and
        // null makes it fall back to the table's own background.
        setBackground(table != null && table.isCellEditable(row, column) ? EDITABLE_BACKGROUND : null);
        // Super applies the selection colours when isSelected, over the background set above.
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
