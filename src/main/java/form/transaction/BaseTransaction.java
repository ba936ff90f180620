package form.transaction;

import form.BaseForm;

import javax.swing.JButton;
import javax.swing.JTable;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

/**
 * Base of the transaction forms (a header list with detail tables).
 */
public abstract class BaseTransaction extends BaseForm {

    private BindingGroup baseBindingGroup;
    private JButton basePrintButton;
    private JButton basePostButton;

    /**
     * The form's binding group; enableColumn finds the table bindings in it.
     */
    protected void setBaseBindingGroup(BindingGroup bindingGroup) {
        this.baseBindingGroup = bindingGroup;
    }

    /**
     * Registers the print button. The form keeps its own action; the base only enables the button
     * in NORMAL state while a record is selected.
     */
    protected void setBasePrintButton(JButton button) {
        this.basePrintButton = button;
        // Sets the new button's state at once instead of waiting for the next state or selection
        // change.
        updatePrintButtons();
    }

    /**
     * Registers the post button, like setBasePrintButton.
     */
    protected void setBasePostButton(JButton button) {
        this.basePostButton = button;
        // The post button follows exactly the same rule as the print button.
        updatePrintButtons();
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        // Runs after super so it reads the new formState.
        updatePrintButtons();
    }

    @Override
    protected void rowSelectionChanged() {
        super.rowSelectionChanged();
        updatePrintButtons();
    }

    private void updatePrintButtons() {
        // getSelectedRow is -1 with no selection, and a missing table also keeps both buttons
        // disabled.
        boolean enabled = formState == FormState.NORMAL && baseTable != null && baseTable.getSelectedRow() != -1;
        if (basePrintButton != null) {
            basePrintButton.setEnabled(enabled);
        }
        if (basePostButton != null) {
            basePostButton.setEnabled(enabled);
        }
    }

    /**
     * Makes the columns of the table whose column binding is named columnName editable or
     * read-only (every such column of every JTableBinding of the binding group that targets the
     * table). A name that matches no column is ignored.
     */
    protected void enableColumn(JTable table, String columnName, boolean editable) {
        // Until setBaseBindingGroup is called, no column is changed.
        if (baseBindingGroup == null) {
            return;
        }
        for (Binding binding : baseBindingGroup.getBindings()) {
            // Compared by identity, so only bindings whose target is this very table instance are
            // touched.
            if (binding instanceof JTableBinding && ((JTableBinding) binding).getTargetObject() == table) {
                for (Object columnBinding : ((JTableBinding) binding).getColumnBindings()) {
                    JTableBinding.ColumnBinding column = (JTableBinding.ColumnBinding) columnBinding;
                    // Called on columnName, so a null name throws NullPointerException, while a
                    // column binding without a name never matches.
                    if (columnName.equals(column.getColumnName())) {
                        column.setEditable(editable);
                    }
                }
            }
        }
    }

    /**
     * The next document number of the series for the site: the `series` row keyed seriesCode +
     * siteCode (e.g. "RR" + "BI" → "RRBI", numbers "RRBI000001", ...), see generateSeries. Runs in
     * the caller's open transaction. The third argument is not used (every caller passes null).
     */
    protected String generateTransactionSeries(String seriesCode, String siteCode, Object x) {
        // Delegates unchanged and drops x.
        return generateSeries(seriesCode, siteCode);
    }
}
