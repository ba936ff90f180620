package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders numeric table cells as grouped two-decimal amounts, right-aligned, and colours the whole
 * row's text by the value in model column 16.
 */
public class AmountItemRenderer extends DefaultTableCellRenderer{
	DecimalFormat format = new DecimalFormat("#,##0.00");
    @Override
    public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
    {
        // Set before super: DefaultTableCellRenderer keeps a foreground set below as the unselected
        // foreground of later rows, and null makes it fall back to the table's own foreground.
        setForeground(null);
        // Runs before the checks so the default label, background and selection colours are set
        // before the text and foreground are overridden.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof BigDecimal) {
         // The BigDecimal goes through double, so digits beyond double precision are lost; for
         // example 1234.5 shows as "1,234.50".
         String strAmount = format.format(((BigDecimal) value).doubleValue());
         setHorizontalAlignment(SwingConstants.RIGHT);
         setText(strAmount);
        }
        if(value instanceof Float) {
        	String strAmount = format.format(((Float) value).doubleValue());
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }
        if(value instanceof Double) {
        	String strAmount = format.format(((Double) value).doubleValue());
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }
        // Column 16 of the table's model must exist and be non-null in every row, or toString throws.
        int orderPosition = 16;
        // Only exact matches change the colour; any other code keeps the foreground left by super.
        if(table.getModel().getValueAt(table.convertRowIndexToModel(row), orderPosition).toString().equals("WO")) {
        	setForeground(Color.black);
        }
        if(table.getModel().getValueAt(table.convertRowIndexToModel(row), orderPosition).toString().equals("W")) {
        	setForeground(Color.RED);
        }
        if(table.getModel().getValueAt(table.convertRowIndexToModel(row), orderPosition).toString().equals("WA")) {
        	setForeground(Color.BLUE);
        }
        if(table.getModel().getValueAt(table.convertRowIndexToModel(row), orderPosition).toString().equals("WOA")) {
        	setForeground(Color.decode("#FA15A6"));
        }
        return this;
    }
}
