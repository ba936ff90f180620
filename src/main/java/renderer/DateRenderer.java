package renderer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders java.util.Date cells (including java.sql.Date and Timestamp) with a date pattern,
 * "MM/dd/yyyy" unless another is given. Other values show as their text, null as an empty cell.
 */
public class DateRenderer extends DefaultTableCellRenderer {

    public static final String DEFAULT_PATTERN = "MM/dd/yyyy";

    /**
     * Built once per renderer, with the JVM's default locale and time zone at that moment.
     */
    SimpleDateFormat format;

    public DateRenderer() {
        this(DEFAULT_PATTERN);
    }

    /**
     * The pattern is a SimpleDateFormat pattern.
     */
    public DateRenderer(String pattern) {
        // An invalid pattern throws IllegalArgumentException here, and a null one
        // NullPointerException.
        format = new SimpleDateFormat(pattern);
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // java.sql.Date and Timestamp are Date subclasses, so they take this branch too.
        if (value instanceof Date) {
            setText(format.format((Date) value));
        }
        return this;
    }
}
