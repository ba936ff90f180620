/*
 * The constructor binds two keystrokes on the table to this listener, and actionPerformed routes
 * each action command to copy or paste. Both work on the table's current view selection and the
 * system clipboard. Paste turns each text cell into the column's class through convert, which
 * returns the NOT_CONVERTIBLE sentinel for text that will not parse, so bad text is skipped while
 * an empty cell can still write null. Nothing is kept between calls except the table reference.
 */
package control;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Spreadsheet copy and paste on a JTable: Ctrl+C puts the selected cells on the system clipboard
 * as text (cells separated by tabs, rows by newlines), Ctrl+V writes such text into the table from
 * the selected cell on, through setValueAt, skipping cells outside the table or not editable.
 */
public class ExcelAdapter implements ActionListener {

    private final JTable table;

    public ExcelAdapter(JTable table) {
        this.table = table;
        // The false argument makes the stroke fire on key press; WHEN_FOCUSED limits both bindings
        // to when the table itself has focus.
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK, false);
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK, false);
        // The command strings registered here must match the ones tested in actionPerformed.
        table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
        table.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if ("Copy".equals(e.getActionCommand())) {
            copy();
        } else if ("Paste".equals(e.getActionCommand())) {
            paste();
        }
    }

    private Clipboard clipboard() {
        return Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    private void copy() {
        // Every selected row is crossed with every selected column, so rows 1 and 3 with columns 0
        // and 2 copy as a 2x2 block in view order; each row, the last included, ends with a
        // newline.
        int[] rows = table.getSelectedRows();
        int[] columns = table.getSelectedColumns();
        if (rows.length == 0 || columns.length == 0) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int row : rows) {
            for (int j = 0; j < columns.length; j++) {
                if (j > 0) {
                    text.append('\t');
                }
                Object value = table.getValueAt(row, columns[j]);
                text.append(value == null ? "" : value.toString());
            }
            text.append('\n');
        }
        StringSelection selection = new StringSelection(text.toString());
        clipboard().setContents(selection, selection);
    }

    private void paste() {
        int startRow = table.getSelectedRow();
        int startColumn = table.getSelectedColumn();
        // getSelectedRow and getSelectedColumn give the lowest selected index, so pasting starts
        // at the top-left of the selection.
        if (startRow == -1 || startColumn == -1) {
            return;
        }
        String text;
        try {
            // A clipboard that holds no text, or any other failure, ends the paste with no cell
            // changed.
            text = (String) clipboard().getData(DataFlavor.stringFlavor);
        } catch (Exception ex) {
            return;
        }
        // Cancelling an open edit keeps the editor from later writing its old text over a pasted
        // value.
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        // split drops trailing empty strings, so the final newline added by copy makes no blank
        // row; "\r?\n" also accepts Windows line ends.
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            // The -1 limit keeps trailing empty cells, so "a\t\t" is three cells and can clear the
            // last two.
            String[] cells = lines[i].split("\t", -1);
            for (int j = 0; j < cells.length; j++) {
                int row = startRow + i;
                int column = startColumn + j;
                // Text beyond the last row or column is dropped; no rows are added.
                if (row < table.getRowCount() && column < table.getColumnCount()
                        && table.isCellEditable(row, column)) {
                    Object value = convert(cells[j], table.getColumnClass(column));
                    if (value != NOT_CONVERTIBLE) {
                        table.setValueAt(value, row, column);
                    }
                }
            }
        }
    }

    private static final Object NOT_CONVERTIBLE = new Object();

    /**
     * Text to a value of the column's class, as the table's own editor does (a constructor taking
     * a String); an empty cell is null, and thousands separators are dropped for numbers.
     */
    private static Object convert(String text, Class<?> columnClass) {
        // Text columns receive the raw cell, untrimmed, and an empty cell stays an empty string
        // rather than null.
        if (columnClass == null || columnClass == Object.class || columnClass == String.class) {
            return text;
        }
        String value = text.trim();
        if (value.isEmpty()) {
            return null;
        }
        // For example "1,234.50" in a Double column becomes "1234.50" and then 1234.5.
        if (Number.class.isAssignableFrom(columnClass)) {
            value = value.replace(",", "");
        }
        try {
            // For example "12.5" in an Integer column makes the constructor throw, so the cell
            // keeps its old value.
            Constructor<?> constructor = columnClass.getConstructor(String.class);
            return constructor.newInstance(value);
        } catch (Exception ex) {
            return NOT_CONVERTIBLE;
        }
    }
}
