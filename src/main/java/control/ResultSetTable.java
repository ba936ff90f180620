package control;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A read-only table filled from a JDBC ResultSet: one column per result column, named by its label
 * (the SQL alias), and the values as the driver returns them. Cells cannot be edited by the user,
 * but setValueAt works (the stock cards write their running balance).
 */
public class ResultSetTable extends JTable {

    public ResultSetTable() {
        super();
    }

    /**
     * Loads the rows and closes the ResultSet (and its statement).
     */
    public void loadResultSet(ResultSet resultSet) {
        loadResultSet(resultSet, true);
    }

    /**
     * Replaces the model with the rows of the ResultSet, read from its current position on.
     * close: whether to close the ResultSet (and its statement) afterwards; false keeps it open,
     * e.g. a cached ResultSet that is read again later. A null ResultSet gives an empty table.
     */
    public void loadResultSet(ResultSet resultSet, boolean close) {
        if (resultSet == null) {
            // The empty model is still a ResultSetTableModel, so the table stays read-only.
            setModel(new ResultSetTableModel(new Vector<Vector<Object>>(), new Vector<String>(), new Class<?>[0]));
            return;
        }
        try {
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();

            Vector<String> names = new Vector<String>();
            for (int i = 1; i <= columnCount; i++) {
                // Labels are used, not names, so "SELECT x AS Qty" shows the column as "Qty".
                names.add(metaData.getColumnLabel(i));
            }

            Class<?>[] classes = new Class<?>[columnCount];
            Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
            // Rows the cursor has already passed are not read.
            while (resultSet.next()) {
                Vector<Object> row = new Vector<Object>(columnCount);
                for (int i = 1; i <= columnCount; i++) {
                    Object value = resultSet.getObject(i);
                    row.add(value);
                    // The class is taken from the first non-null value in each column. A column of
                    // nulls only keeps null here and reads as Object.
                    if (classes[i - 1] == null && value != null) {
                        classes[i - 1] = value.getClass();
                    }
                }
                rows.add(row);
            }

            setModel(new ResultSetTableModel(rows, names, classes));
        } catch (SQLException e) {
            // The exception is wrapped unchecked. The finally block still closes the ResultSet
            // when close is true.
            throw new IllegalStateException(e.getMessage(), e);
        } finally {
            if (close) {
                close(resultSet);
            }
        }
    }

    private static void close(ResultSet resultSet) {
        try {
            // The statement is fetched before the ResultSet is closed, since calls on a closed
            // ResultSet throw SQLException.
            Statement statement = resultSet.getStatement();
            resultSet.close();
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
            // nothing left to release
        }
    }

    /**
     * A copy of the rows the table shows through its sorter/filter, in view order, with the same
     * column names (for JRTableModelDataSource).
     */
    public TableModel getFilteredModel() {
        TableModel model = getModel();
        int columnCount = model.getColumnCount();

        Vector<String> names = new Vector<String>();
        Class<?>[] classes = new Class<?>[columnCount];
        // Columns are copied in model order. The classes carry over, so sorting the copy works the
        // same way.
        for (int c = 0; c < columnCount; c++) {
            names.add(model.getColumnName(c));
            classes[c] = model.getColumnClass(c);
        }

        Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
        // getRowCount is the view count, so rows hidden by a filter are left out.
        for (int viewRow = 0; viewRow < getRowCount(); viewRow++) {
            int modelRow = convertRowIndexToModel(viewRow);
            Vector<Object> row = new Vector<Object>(columnCount);
            for (int c = 0; c < columnCount; c++) {
                row.add(model.getValueAt(modelRow, c));
            }
            rows.add(row);
        }
        return new ResultSetTableModel(rows, names, classes);
    }

    /**
     * Rows of values; no cell is editable through the table. The class of a column is that of its
     * first non-null value (Object when all are null), so the sorter compares numbers as numbers.
     */
    private static class ResultSetTableModel extends DefaultTableModel {

        private final Class<?>[] classes;

        ResultSetTableModel(Vector<Vector<Object>> rows, Vector<String> names, Class<?>[] classes) {
            super(rows, names);
            this.classes = classes;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Columns beyond the array also read as Object.
            return column < classes.length && classes[column] != null ? classes[column] : Object.class;
        }
    }
}
