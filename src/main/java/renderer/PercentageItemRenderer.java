package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class PercentageItemRenderer extends DefaultTableCellRenderer {

  DecimalFormat decimalFormat;

  /**
   * The pattern is a DecimalFormat pattern and is applied to the value after scaling by 100.
   */
  public PercentageItemRenderer(String format) {
    decimalFormat = new DecimalFormat(format);
  }

  @Override
  public Component getTableCellRendererComponent(
      JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    // Set before super: DefaultTableCellRenderer keeps a foreground set below as the unselected
    // foreground of later rows, and null makes it fall back to the table's own foreground.
    setForeground(null);
    // Sets the default label state first; the checks below only override text, alignment and
    // colour.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    if (value instanceof BigDecimal) {
      // Values are fractions: 0.125 with pattern "0.0" renders as "12.5%".
      String strAmount = decimalFormat.format(((BigDecimal) value).doubleValue() * 100);
      setHorizontalAlignment(SwingConstants.RIGHT);
      setText(strAmount + "%");
    }
    if(value instanceof Float) {
    	String strAmount = decimalFormat.format(((Float) value).doubleValue() * 100);
        setHorizontalAlignment(SwingConstants.RIGHT);
        setText(strAmount + "%");
    }
    if(value instanceof Double) {
    	String strAmount = decimalFormat.format(((Double) value).doubleValue() * 100);
        setHorizontalAlignment(SwingConstants.RIGHT);
        setText(strAmount + "%");
    }
    // Every row must carry a non-null value at model column 16, since its toString is called
    // unconditionally.
    int orderPosition = 16;
    // Unmatched codes leave the foreground chosen by super for selection state.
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
