package editor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import com.toedter.calendar.JDateChooser;

/**
 * Table cell editor for java.util.Date columns, using a JDateChooser with the pattern
 * "MM/dd/yyyy" (the DateRenderer default). A mouse click must be a double click to start editing.
 * Picking a date in the calendar ends the edit. getCellEditorValue() returns the Date, or null
 * when the field is empty.
 */
public class DateEditor extends AbstractCellEditor implements TableCellEditor {

    JDateChooser dateChooser = new JDateChooser();
    // True while the cell value is being loaded, so that change does not end the edit.
    boolean loading;

    public DateEditor() {
        dateChooser.setDateFormatString(renderer.DateRenderer.DEFAULT_PATTERN);
        dateChooser.addPropertyChangeListener("date", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (!loading) {
                    stopCellEditing();
                }
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        loading = true;
        // A value that is not a Date clears the chooser. loading is reset right after, so only the
        // user's own picks end the edit.
        dateChooser.setDate(value instanceof Date ? (Date) value : null);
        loading = false;
        return dateChooser;
    }

    @Override
    public Object getCellEditorValue() {
        // The chooser's date is returned as it is, so an emptied field writes null into the cell.
        return dateChooser.getDate();
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            return ((MouseEvent) e).getClickCount() >= 2;
        }
        // Key presses and other events start editing at once. Only mouse clicks need the second
        // click.
        return true;
    }
}
