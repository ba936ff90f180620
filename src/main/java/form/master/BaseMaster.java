package form.master;

import entity.BaseEntity;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.util.regex.Pattern;

import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Base of the master-data forms (one table of records and a panel that edits the selected one).
 */
public abstract class BaseMaster extends BaseForm {

    /**
     * Default filter: shows the rows of the base table that contain the filter field's text
     * (case-insensitive) in any column, or only in the column named by the filter combo's selected
     * item when a combo is set and names a column. Empty text shows every row.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // A form without a base table has nothing to filter.
        if (baseTable == null) {
            return;
        }
        TableRowSorter<TableModel> sorter;
        RowSorter<?> current = baseTable.getRowSorter();
        // The sorter is reused only while it still sorts the table's current model. After the
        // model is replaced, a new sorter is installed so the filter applies to the rows shown.
        if (current instanceof TableRowSorter && current.getModel() == baseTable.getModel()) {
            @SuppressWarnings("unchecked")
            TableRowSorter<TableModel> existing = (TableRowSorter<TableModel>) current;
            sorter = existing;
        } else {
            sorter = new TableRowSorter<TableModel>(baseTable.getModel());
            baseTable.setRowSorter(sorter);
        }

        // A missing filter field counts as empty text and clears the filter.
        String text = baseFilterField == null ? "" : baseFilterField.getText().trim();
        if (text.isEmpty()) {
            sorter.setRowFilter(null);
            return;
        }

        int column = -1;
        if (baseFilterCombo != null && baseFilterCombo.getSelectedItem() != null) {
            String name = baseFilterCombo.getSelectedItem().toString();
            // There is no break, so when several columns share the selected name the last one is
            // used. A name that matches no column leaves -1, and every column is searched.
            for (int i = 0; i < baseTable.getModel().getColumnCount(); i++) {
                if (baseTable.getModel().getColumnName(i).equals(name)) {
                    column = i;
                }
            }
        }

        // The text is quoted so it matches literally; "a.b" matches only "a.b", not "axb". (?i)
        // makes the match ignore case.
        String regex = "(?i)" + Pattern.quote(text);
        if (column == -1) {
            sorter.setRowFilter(RowFilter.regexFilter(regex));
        } else {
            sorter.setRowFilter(RowFilter.regexFilter(regex, column));
        }
    }

    /**
     * A master assigns what the record still lacks (e.g. its code) in customSave, so here
     * customSave runs before the record is validated. When customSave fails or the record is
     * invalid, the transaction is rolled back, so a series number drawn in customSave is given
     * out again by the next save; the form stays in its state.
     */
    @Override
    protected boolean saveSteps(Object entity) {
        // Nothing is rolled back here: the transaction is left as it was.
        if (!canSave()) {
            return false;
        }
        BaseEntity baseEntity = (BaseEntity) entity;
        try {
            customSave();
        } catch (RuntimeException e) {
            // customSave may fail on what validation reports better (e.g. a missing code used
            // as a key): show the validation message when there is one.
            String error = baseEntity.getSaveError();
            // Any message other than msgNoError() is a validation error.
            if (!baseEntity.msgNoError().equals(error)) {
                rollback();
                javax.swing.JOptionPane.showMessageDialog(this, error);
                return false;
            }
            rollback();
            // Validation finds nothing wrong, so the original failure is rethrown after the
            // rollback.
            throw e;
        }
        String error = baseEntity.getSaveError();
        if (!baseEntity.msgNoError().equals(error)) {
            rollback();
            javax.swing.JOptionPane.showMessageDialog(this, error);
            return false;
        }
        // The transaction is left active; this method does not commit.
        return true;
    }

    private void rollback() {
        // Rolling back a transaction that is not active would throw IllegalStateException.
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
    }
}
