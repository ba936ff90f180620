package editor;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Table cell editor for Double columns. The cell text is shown and parsed with a DecimalFormat
 * pattern (e.g. "#,##0.00"), and the value is rounded to the pattern's decimals, so "#,##0" gives
 * whole numbers. getCellEditorValue() returns a Double; an empty cell gives 0.0. Text that is not
 * a number keeps the editor open with a red border.
 */
public class DoubleEditor extends DefaultCellEditor {

    DecimalFormat format;
    JTextField textField;

    public DoubleEditor(String pattern) {
        super(new JTextField());
        format = new DecimalFormat(pattern);
        // The default is HALF_EVEN. HALF_UP makes the shown text agree with parse: under
        // "#,##0.00", 0.125 shows as "0.13", not "0.12".
        format.setRoundingMode(RoundingMode.HALF_UP);
        textField = (JTextField) getComponent();
        textField.setHorizontalAlignment(SwingConstants.RIGHT);
        textField.setBorder(BorderFactory.createLineBorder(Color.black));
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // The superclass call loads the delegate with value.toString(). The text is then replaced
        // with the formatted number.
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // This clears the red border a rejected edit may have left.
        textField.setBorder(BorderFactory.createLineBorder(Color.black));
        textField.setText(value instanceof Number ? format.format(((Number) value).doubleValue()) : "");
        // Typing over a selected cell replaces the old value instead of appending to it. The text
        // is selected at once, before the key that starts the edit reaches the field.
        textField.selectAll();
        return textField;
    }

    @Override
    public Object getCellEditorValue() {
        Double value = parse(textField.getText());
        return value == null ? Double.valueOf(0) : value;
    }

    @Override
    public boolean stopCellEditing() {
        String text = textField.getText().trim();
        // Blank text is accepted here and read as 0.0. Any other text must parse.
        if (!text.isEmpty() && parse(text) == null) {
            textField.setBorder(BorderFactory.createLineBorder(Color.red));
            return false;
        }
        return super.stopCellEditing();
    }

    /**
     * The whole text must be a number; blank or invalid text gives null.
     */
    Double parse(String text) {
        text = text.trim();
        if (text.isEmpty()) {
            return null;
        }
        ParsePosition position = new ParsePosition(0);
        Number number = format.parse(text, position);
        // The whole text must be consumed: "12abc" stops at index 2 and is rejected.
        if (number == null || position.getIndex() != text.length()) {
            return null;
        }
        // BigDecimal.valueOf goes through the double's decimal string, so 1.005 rounds to 1.01
        // with two decimals.
        return BigDecimal.valueOf(number.doubleValue())
                .setScale(format.getMaximumFractionDigits(), RoundingMode.HALF_UP).doubleValue();
    }
}
