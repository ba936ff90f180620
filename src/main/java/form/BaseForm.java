package form;

import converter.PaymentTypeConverter;
import converter.TransactionStatusConverter;

import entity.BaseEntity;
import entity.Series;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceException;
import javax.persistence.metamodel.EntityType;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.DefaultRowSorter;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.TableCellRenderer;

import com.toedter.calendar.JDateChooser;

import org.eclipse.persistence.internal.sessions.ObjectChangeSet;
import org.eclipse.persistence.internal.sessions.RepeatableWriteUnitOfWork;

import renderer.AmountRenderer;
import renderer.ConverterRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

/**
 * Base of every form shown in the MainMDI desktop. A subclass builds its components in
 * initComponents and then hands them to the setBase* methods; the base wires the buttons, keeps the
 * form state and runs add, edit, save, cancel and delete on the registered entity manager, table and
 * list.
 *
 * Transactions: Add and Edit begin a transaction, Save commits it, Cancel rolls it back. Because a
 * rollback detaches every entity of the entity manager (EclipseLink clears the persistence context),
 * Edit and Cancel work on a managed copy and put it into the list in place of the detached one.
 *
 * The form load (formLoad) runs when the frame is first shown (internalFrameOpened), so the opener
 * only adds the form to its desktop and calls setVisible(true).
 */
public abstract class BaseForm extends JInternalFrame {

    public enum FormState {
        NORMAL, ADD, EDIT
    }

    protected FormState formState = FormState.NORMAL;

    /**
     * Prefix of the rights the forms check (baseTitle + " - Edit" etc.). Set by the opener.
     */
    protected String baseTitle;

    // The following fields are read by the subclasses' initComponents, so they are initialised in
    // their declarations, before any subclass code runs.
    protected String dateFormat = "MM/dd/yyyy";
    /**
     * Declared after dateFormat because field initialisers run in order, and this one reads it.
     */
    protected TableCellRenderer dateRenderer = new DateRenderer(dateFormat);
    protected TableCellRenderer amountRenderer = new AmountRenderer();
    protected TableCellRenderer quantityRenderer = new QuantityRenderer();
    protected TableCellRenderer statusRenderer = new ConverterRenderer(new TransactionStatusConverter());
    protected PaymentTypeConverter paymentTypeConverter = new PaymentTypeConverter();

    protected EntityManager baseEntityManager;
    protected JTable baseTable;
    protected List baseList;
    protected Class baseClass;
    protected JTextField baseFilterField;
    protected JComboBox baseFilterCombo;

    private JButton baseFilterButton;
    private JButton baseAddButton;
    private JButton baseEditButton;
    private JButton baseSaveButton;
    private JButton baseCancelButton;
    private JButton baseDeleteButton;

    private final List<Component> baseEditableOnAdd = new ArrayList<Component>();
    private final List<Component> baseEditableAlways = new ArrayList<Component>();

    private ResultSet resultSet;

    public BaseForm() {
        super.setClosable(true);
        super.setIconifiable(true);
        super.setMaximizable(true);
        super.setResizable(true);
        addInternalFrameListener(new InternalFrameAdapter() {

            @Override
            public void internalFrameOpened(InternalFrameEvent e) {
                formLoad();
            }

            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                // A form closed while adding or editing leaves nothing pending or locked.
                if (baseEntityManager != null && baseEntityManager.isOpen()
                        && baseEntityManager.getTransaction().isActive()) {
                    // The rollback releases a lock taken by Edit and drops the pending insert of
                    // an unsaved new record.
                    baseEntityManager.getTransaction().rollback();
                }
            }
        });
    }

    /**
     * Runs once, when the form is first shown: the registered components and buttons take the
     * NORMAL state.
     */
    protected void formLoad() {
        setFormState(FormState.NORMAL);
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    /**
     * Sets the rights prefix and the window title.
     */
    public void setBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;
        setTitle(baseTitle);
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    protected void setBaseEntityManager(EntityManager entityManager) {
        this.baseEntityManager = entityManager;
    }

    /**
     * The master table; a change of its selection calls rowSelectionChanged.
     */
    protected void setBaseTable(JTable table) {
        this.baseTable = table;
        table.getSelectionModel().addListSelectionListener(e -> {
            // Only the final event of a selection change runs the hook, not the intermediate ones
            // sent while the selection is adjusting.
            if (!e.getValueIsAdjusting()) {
                rowSelectionChanged();
            }
        });
    }

    /**
     * The list bound to the master table. New records are added to it, and the base keeps this
     * same list object.
     */
    protected void setBaseList(List list) {
        this.baseList = list;
    }

    /**
     * The entity class performAdd instantiates (public no-arg constructor).
     */
    protected void setBaseClass(Class entityClass) {
        this.baseClass = entityClass;
    }

    protected void setBaseFilterButton(JButton button) {
        this.baseFilterButton = button;
        button.addActionListener(e -> filter(e));
    }

    /**
     * Enter in the field runs the filter.
     */
    protected void setBaseFilterField(JTextField field) {
        this.baseFilterField = field;
        field.addActionListener(e -> filter(e));
    }

    protected void setBaseFilterCombo(JComboBox combo) {
        this.baseFilterCombo = combo;
        combo.addActionListener(e -> filter(e));
    }

    protected void setBaseAddButton(JButton button) {
        this.baseAddButton = button;
        button.addActionListener(e -> performAdd(e));
    }

    protected void setBaseEditButton(JButton button) {
        this.baseEditButton = button;
        button.addActionListener(e -> performEdit(e));
    }

    protected void setBaseSaveButton(JButton button) {
        this.baseSaveButton = button;
        button.addActionListener(e -> performSave(e));
    }

    protected void setBaseCancelButton(JButton button) {
        this.baseCancelButton = button;
        button.addActionListener(e -> performCancel(e));
    }

    /**
     * Delete runs inside a transaction begun here when none is active, so an override of
     * performDelete may commit it; whatever is still open afterwards (the user said No, an error)
     * is rolled back.
     */
    protected void setBaseDeleteButton(JButton button) {
        this.baseDeleteButton = button;
        button.addActionListener(e -> {
            EntityManager em = baseEntityManager;
            if (!em.getTransaction().isActive()) {
                em.getTransaction().begin();
            }
            try {
                performDelete(e);
            } finally {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
            }
        });
    }

    /**
     * Registers a component that is enabled only while adding.
     */
    protected void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
    }

    /**
     * Registers a panel's on-add components (BasePanel.getBaseEditableOnAdd()).
     */
    protected void addBaseEditableOnAdd(Collection<? extends Component> components) {
        baseEditableOnAdd.addAll(components);
    }

    /**
     * Registers a component that is enabled while adding or editing.
     */
    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    /**
     * Registers a panel's always-editable components (BasePanel.getBaseEditableAlways()).
     */
    protected void addBaseEditableAlways(Collection<? extends Component> components) {
        baseEditableAlways.addAll(components);
    }

    /**
     * Standard set-up of a date chooser: the form's date pattern.
     */
    protected void setFieldProperties(JDateChooser dateChooser) {
        dateChooser.setDateFormatString(dateFormat);
    }

    /**
     * Stores the state and enables the registered components and buttons for it: NORMAL allows
     * filter, add, edit and delete; ADD and EDIT allow save and cancel, and the master table is
     * locked so the selection stays on the edited record.
     */
    protected void setFormState(FormState formState) {
        this.formState = formState;
        boolean normal = formState == FormState.NORMAL;

        // A component registered in both lists ends with the baseEditableAlways setting, which is
        // applied second.
        for (Component component : baseEditableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
        for (Component component : baseEditableAlways) {
            component.setEnabled(!normal);
        }

        setEnabled(baseFilterButton, normal);
        setEnabled(baseFilterField, normal);
        setEnabled(baseFilterCombo, normal);
        setEnabled(baseAddButton, normal);
        setEnabled(baseEditButton, normal);
        setEnabled(baseDeleteButton, normal);
        setEnabled(baseSaveButton, !normal);
        setEnabled(baseCancelButton, !normal);
        // The disabled table keeps the user from selecting another record, which save and cancel
        // would then take as the edited one.
        setEnabled(baseTable, normal);
    }

    private static void setEnabled(Component component, boolean enabled) {
        if (component != null) {
            component.setEnabled(enabled);
        }
    }

    /**
     * Hook run after the selection of the master table changed.
     */
    protected void rowSelectionChanged() {
    }

    /**
     * Hook of the filter button, field and combo.
     */
    protected void performFilter(ActionEvent evt) {
    }

    /**
     * The filter outside an add or edit first drops the copies the form has read, so that it
     * lists what the database holds now, also what another form saved.
     */
    private void filter(ActionEvent evt) {
        // Cleared only outside an add or edit with no open transaction. Clearing during one would
        // detach the record being added or edited.
        if (formState == FormState.NORMAL && !baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.clear();
        }
        performFilter(evt);
    }

    protected boolean canSave() {
        return true;
    }

    protected boolean canDelete() {
        return true;
    }

    /**
     * Hook run by the save inside its transaction, before the commit.
     */
    protected void customSave() {
    }

    /**
     * The list element of the selected master row, or null when nothing is selected.
     */
    @SuppressWarnings("unchecked")
    protected <T> T fetchEntityFromList() {
        if (baseTable == null || baseList == null || baseTable.getSelectedRow() == -1) {
            return null;
        }
        // The selected row is a view index; with sorting or filtering it differs from the list
        // index.
        int index = baseTable.convertRowIndexToModel(baseTable.getSelectedRow());
        if (index < 0 || index >= baseList.size()) {
            return null;
        }
        return (T) baseList.get(index);
    }

    /**
     * Selects the given (view) row and scrolls it into view; -1 or a row out of range does
     * nothing.
     */
    protected void selectRow(JTable table, int row) {
        if (row < 0 || row >= table.getRowCount()) {
            return;
        }
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /**
     * Begins a transaction, creates a baseClass instance, adds it to the list, selects it and sets
     * the state ADD.
     */
    @SuppressWarnings("unchecked")
    protected Object performAdd(ActionEvent evt) {
        // An add while a transaction is already active joins that transaction.
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }

        Object entity;
        try {
            // baseClass needs a public no-arg constructor.
            entity = baseClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + baseClass.getName(), e);
        }

        baseList.add(entity);
        int modelRow = baseList.size() - 1;
        // convertRowIndexToView returns -1 when the sorter's filter hides the model row.
        int viewRow = baseTable.convertRowIndexToView(modelRow);
        if (viewRow == -1) {
            // A row filter hides the new record: show all rows.
            RowSorter<?> sorter = baseTable.getRowSorter();
            // Only a DefaultRowSorter's filter is removed here. With another sorter the row can
            // stay hidden, and selectRow then ignores the -1.
            if (sorter instanceof DefaultRowSorter) {
                ((DefaultRowSorter<?, ?>) sorter).setRowFilter(null);
            }
            viewRow = baseTable.convertRowIndexToView(modelRow);
        }
        selectRow(baseTable, viewRow);

        setFormState(FormState.ADD);
        return entity;
    }

    /**
     * Locks and refreshes the selected record (performEdit(EntityManager, JTable, List)) and sets
     * the state EDIT.
     */
    protected void performEdit(ActionEvent evt) {
        if (baseTable == null || baseTable.getSelectedRow() == -1) {
            showMessage("No record selected.");
            return;
        }
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            setFormState(FormState.EDIT);
        }
    }

    /**
     * Begins a transaction where none is active, then locks (PESSIMISTIC_WRITE) and re-reads the
     * record of the selected row. A detached record is replaced in the list by its managed copy
     * and the row is selected again. Returns true with the transaction left open for the caller;
     * false (after telling the user) when nothing is selected, the record is gone or it is locked
     * by someone else, and then a transaction begun here is rolled back.
     */
    @SuppressWarnings("unchecked")
    protected boolean performEdit(EntityManager entityManager, JTable table, List list) {
        int viewRow = table.getSelectedRow();
        if (viewRow == -1) {
            showMessage("No record selected.");
            return false;
        }
        int modelRow = table.convertRowIndexToModel(viewRow);
        Object entity = list.get(modelRow);

        boolean began = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            began = true;
        }
        try {
            // A managed record is re-read under the lock, which replaces any unsaved changes in
            // memory with the stored values.
            if (entityManager.contains(entity)) {
                entityManager.refresh(entity, LockModeType.PESSIMISTIC_WRITE);
            } else {
                // Elements of the list must extend BaseEntity for this cast.
                Object managed = entityManager.find(entity.getClass(), ((BaseEntity) entity).getPrimarykey(), LockModeType.PESSIMISTIC_WRITE);
                if (managed == null) {
                    if (began) {
                        entityManager.getTransaction().rollback();
                    }
                    showMessage("This record no longer exists.");
                    return false;
                }
                list.set(modelRow, managed);
                reselect(table, modelRow);
            }
            return true;
        } catch (PersistenceException e) {
            // A transaction the caller began, such as the one of the Delete button, is left for
            // the caller to end.
            if (began && entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            showMessage("This record is currently being used by another user. Please try again.");
            return false;
        }
    }

    /**
     * Selects the row again so that the table's selectedElement and rowSelectionChanged see the
     * element now at that position.
     */
    private static void reselect(JTable table, int modelRow) {
        int viewRow = table.convertRowIndexToView(modelRow);
        table.clearSelection();
        if (viewRow != -1) {
            table.setRowSelectionInterval(viewRow, viewRow);
        }
    }

    private int indexOfInstance(Object entity) {
        for (int i = 0; i < baseList.size(); i++) {
            if (baseList.get(i) == entity) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Saves the selected record in one transaction: the steps of saveSteps (canSave, validation by
     * getSaveError, customSave), then persist (ADD) or the update stamp (EDIT), then commit and the
     * state NORMAL. On an error the message is shown and the form stays in its state; after a
     * refused commit it goes on with managed copies (reattach).
     */
    @SuppressWarnings("unchecked")
    protected void performSave(ActionEvent evt) {
        // A save outside ADD or EDIT does nothing.
        if (formState == FormState.NORMAL) {
            return;
        }
        Object entity = fetchEntityFromList();
        if (entity == null) {
            return;
        }
        EntityManager em = baseEntityManager;
        List<Object> removed = null;
        try {
            if (!em.getTransaction().isActive()) {
                em.getTransaction().begin();
            }
            // After a rollback (a master's refused save) the record is detached: continue with a
            // managed copy.
            if (formState == FormState.EDIT && !em.contains(entity)) {
                // The search is by identity: equals compares ids, and an instance with the same id
                // must not be taken for this one.
                int index = indexOfInstance(entity);
                // merge returns a separate managed instance. The list and the selection switch to
                // it, so the rest of the save and the table work on the managed copy.
                entity = em.merge(entity);
                baseList.set(index, entity);
                reselect(baseTable, index);
            }

            // What the edit removed, removed again should the save be refused (what the save
            // itself changes, it changes again).
            removed = removedEntities(em);
            // A false result returns with the transaction still open and the state unchanged, so
            // the user can correct the record and save again.
            if (!saveSteps(entity)) {
                return;
            }

            if (formState == FormState.ADD) {
                // A record already managed, such as the copy mergeNew made after a refused commit,
                // is not persisted a second time.
                if (!em.contains(entity)) {
                    em.persist(entity);
                }
            } else {
                ((BaseEntity) entity).update();
            }
            em.getTransaction().commit();
        } catch (RuntimeException e) {
            showMessage(errorMessage(e));
            // A flush refused by the database leaves the transaction to be rolled back.
            if (em.getTransaction().isActive() && em.getTransaction().getRollbackOnly()) {
                em.getTransaction().rollback();
            }
            // Only when no transaction is active any more (after a rollback) are the entities
            // detached and in need of reattaching. An error that leaves the transaction active
            // keeps the managed entities for the next attempt.
            if (removed != null && !em.getTransaction().isActive()) {
                reattach(entity, removed);
            }
            return;
        }
        setFormState(FormState.NORMAL);
    }

    /**
     * After a refused commit, whose rollback detached every entity of the form: a new transaction
     * takes managed copies of the record (with its lines) and of what the form keeps beside it
     * (reattach()), and removes again what the edit removed, so that the next save stores what
     * the form shows.
     */
    @SuppressWarnings("unchecked")
    private void reattach(Object entity, List<Object> removed) {
        EntityManager em = baseEntityManager;
        em.getTransaction().begin();
        reattach();
        int index = indexOfInstance(entity);
        // A new record goes through mergeNew; an edited one goes through a plain merge that
        // matches it to its stored row by id.
        baseList.set(index, formState == FormState.ADD ? mergeNew(em, entity) : em.merge(entity));
        for (Object line : removed) {
            // Each removed line is looked up by key in the new transaction; one already gone from
            // the database is skipped.
            Object managed = em.find(line.getClass(), ((BaseEntity) line).getPrimarykey());
            if (managed != null) {
                em.remove(managed);
            }
        }
        reselect(baseTable, index);
    }

    /**
     * Merges a new record as new: without its key, which may be a stored record's (a refused
     * duplicate), and the managed copy gets the key back.
     */
    private static Object mergeNew(EntityManager em, Object entity) {
        EntityType<?> type = em.getMetamodel().entity(entity.getClass());
        // The id must be mapped on a field, as the entity annotations here are; the cast needs a
        // java.lang.reflect.Field.
        Field key = (Field) type.getId(type.getIdType().getJavaType()).getJavaMember();
        try {
            key.setAccessible(true);
            Object value = key.get(entity);
            // With the key cleared, merge treats the record as new and copies it into a fresh
            // managed instance. It does not load the stored row that holds the same key.
            key.set(entity, null);
            Object managed = em.merge(entity);
            // The key goes back on both instances, so the form's object and the managed copy that
            // replaces it in the list show the key the user saw.
            key.set(entity, value);
            key.set(managed, value);
            return managed;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hook of a refused commit, run in the new transaction before the record is merged and
     * selected again: a form merges here the entities it keeps beside the record.
     */
    protected void reattach() {
    }

    /**
     * What the transaction has removed so far: those not yet written and, from EclipseLink's
     * cumulative change set, those a flush already wrote.
     */
    protected static List<Object> removedEntities(EntityManager em) {
        RepeatableWriteUnitOfWork unitOfWork = em.unwrap(RepeatableWriteUnitOfWork.class);
        // Removals not yet flushed are in getDeletedObjects. Once a flush has written a removal,
        // it is found only in the cumulative change set, so both are read.
        List<Object> removed = new ArrayList<Object>(unitOfWork.getDeletedObjects().keySet());
        if (unitOfWork.getCumulativeUOWChangeSet() != null) {
            for (ObjectChangeSet changeSet : unitOfWork.getCumulativeUOWChangeSet().getDeletedObjects().keySet()) {
                removed.add(changeSet.getUnitOfWorkClone());
            }
        }
        return removed;
    }

    /**
     * The checks and the hook of a save, run inside its transaction. Returns false (after showing
     * why) when the record must not be saved.
     */
    protected boolean saveSteps(Object entity) {
        if (!canSave()) {
            return false;
        }
        BaseEntity baseEntity = (BaseEntity) entity;
        String error = baseEntity.getSaveError();
        if (!baseEntity.msgNoError().equals(error)) {
            showMessage(error);
            return false;
        }
        customSave();
        return true;
    }

    /**
     * Rolls back and restores: a new record leaves the list, an edited one is read again from the
     * database and put in its place.
     */
    @SuppressWarnings("unchecked")
    protected void performCancel(ActionEvent evt) {
        // Captured here because setFormState(NORMAL) below overwrites formState.
        FormState oldState = formState;
        Object entity = fetchEntityFromList();
        EntityManager em = baseEntityManager;

        if (em.getTransaction().isActive()) {
            // The rollback detaches every entity of the entity manager, so the edited record is
            // looked up again rather than reused.
            em.getTransaction().rollback();
        }
        setFormState(FormState.NORMAL);

        if (entity == null) {
            return;
        }
        int index = indexOfInstance(entity);
        if (index == -1) {
            return;
        }
        if (oldState == FormState.ADD) {
            baseList.remove(index);
        } else if (oldState == FormState.EDIT) {
            Object fresh = null;
            try {
                fresh = em.find(entity.getClass(), ((BaseEntity) entity).getPrimarykey());
                if (fresh != null) {
                    // refresh re-reads the row from the database, so the list shows the stored
                    // values and none of the cancelled edit.
                    em.refresh(fresh);
                }
            } catch (RuntimeException e) {
                showMessage(errorMessage(e));
            }
            // The row was deleted meanwhile or could not be read, so its record leaves the list.
            if (fresh == null) {
                baseList.remove(index);
            } else {
                baseList.set(index, fresh);
                reselect(baseTable, index);
            }
        }
    }

    /**
     * Deletes the selected record after canDelete and a confirmation: it is locked (performEdit),
     * removed and committed, then taken out of the list.
     */
    protected void performDelete(ActionEvent evt) {
        if (baseTable == null || baseTable.getSelectedRow() == -1) {
            showMessage("No record selected to delete.");
            return;
        }
        if (!canDelete()) {
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        EntityManager em = baseEntityManager;
        // The Delete button's transaction is already active, so performEdit leaves it open on
        // failure and the button's finally rolls it back.
        if (performEdit(em, baseTable, baseList)) {
            // Read again after performEdit, which may have put a managed copy in place of the
            // selected element.
            Object entity = fetchEntityFromList();
            try {
                em.remove(entity);
                em.getTransaction().commit();
            } catch (RuntimeException e) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                showMessage(errorMessage(e));
                return;
            }
            int index = indexOfInstance(entity);
            // Removed by identity, since the commit may leave another instance with the same id in
            // the list.
            if (index != -1) {
                baseList.remove(index);
            }
        }
    }

    /**
     * The next code of the series prefix: the `series` row with that SeriesCode is locked, its
     * LastSeries raised by one, and the code is SeriesCode followed by LastSeries zero-padded to
     * SeriesLength characters in all (as ItemBikePanel builds item codes). A missing row is
     * created (LastSeries 0, SeriesLength = prefix length + 6). Runs in the caller's open
     * transaction; nothing is committed here.
     */
    protected String generateSeries(String prefix) {
        EntityManager em = baseEntityManager;
        Series series = null;
        // A PESSIMISTIC_WRITE lock needs an active transaction; without one the row is read
        // unlocked.
        if (em.getTransaction().isActive()) {
            series = em.find(Series.class, prefix, LockModeType.PESSIMISTIC_WRITE);
        }
        if (series == null) {
            // also finds a row created earlier in this transaction and not yet written
            series = em.find(Series.class, prefix);
        }
        if (series == null) {
            series = new Series();
            series.setSeriesCode(prefix);
            series.setLastSeries(0);
            // Example: prefix "SM01" gets SeriesLength 10, which leaves six digits for the number.
            series.setSeriesLength(prefix.length() + 6);
            em.persist(series);
        }
        series.setLastSeries(series.getLastSeries() + 1);

        // Example: SeriesCode "SM01", SeriesLength 10 and LastSeries 42 give width 6 and
        // "SM01000042". A longer number is not cut: 1234567 gives "SM011234567". A width of 0 or
        // less adds no padding.
        int width = series.getSeriesLength() - series.getSeriesCode().length();
        String number = width > 0
                ? String.format("%0" + width + "d", series.getLastSeries())
                : Integer.toString(series.getLastSeries());
        return series.getSeriesCode() + number;
    }

    /**
     * The next code of the series prefix + areaCode (e.g. "SM" + "01" → key "SM01", codes
     * "SM01000001", ...).
     */
    protected String generateSeries(String prefix, String areaCode) {
        // A null area code uses the prefix alone.
        return generateSeries(prefix + (areaCode == null ? "" : areaCode));
    }

    /**
     * Result-set cache of the lookup dialogs.
     */
    public ResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    private void showMessage(String message) {
        JOptionPane.showMessageDialog(this, message);
    }

    private static String errorMessage(Throwable e) {
        Throwable cause = e;
        // Walks to the innermost cause and shows its message. If that is null it falls back to the
        // outer message, then to toString().
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        String message = cause.getMessage() != null ? cause.getMessage() : e.getMessage();
        return message != null ? message : e.toString();
    }
}
