package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.jdesktop.beansbinding.Converter;

/**
 * Shows a code (Character or String) as the label its converter gives it. Unknown codes show as
 * they are; null and blank show as an empty cell.
 */
public class ConverterRenderer extends DefaultTableCellRenderer {

    private final Converter converter;

    public ConverterRenderer(Converter converter) {
        this.converter = converter;
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The converter is given the raw value, null included, and has to accept it.
        Object label = converter.convertForward(value);
        // A null label keeps the text super already set: the value's own text, or empty for null.
        if (label != null) {
            setText(label.toString());
        }
        return this;
    }
}
