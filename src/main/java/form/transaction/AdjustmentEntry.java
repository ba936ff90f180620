/*
 * Shows and edits stock adjustments in a Swing form. Each adjustment is a Receivingsummary holding
 * the stock-in lines, paired with a Withdrawalsummary holding the stock-out lines, and both share
 * one number. performFilter fills the summary table. Selecting a row makes rowSelectionChanged
 * load that header's receiving lines into receivingTable, look up the withdrawal header stored
 * under the same number, put its lines into withdrawalTable and keep the header in
 * entityContainer. The overridden hooks of the base transaction form (performAdd, canSave,
 * customSave, performEdit, performDelete, reattach) keep the two headers in step through one
 * shared entityManager and its transaction.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import control.ExcelAdapter;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.ItemBikeDialog;
import lookup.ItemDialog;
import lookup.ReceivingDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.EntityContainer;

import renderer.QuantityColorRenderer;

/*
 * Adjustment entry: pairs a stock in (receiving) with a stock out (withdrawal) under the same number.
 */
public class AdjustmentEntry extends BaseTransaction {

    /**
     * Chooses between the bike and car variants of the form. The choice sets the item type in the
     * item lookups ('BIKE' or 'CAR'), the site code given to new records ('BI' or 'CA'), the
     * transaction types the filter query accepts, and, for cars, the detail column headers and
     * whether the Internal Out box is shown.
     */
    public enum FormFunction {

        AdjustmentBike,
        AdjustmentCar
    }
    /**
     * Fixed by the constructor, and read on every add, filter and item lookup to pick the bike or
     * car branch.
     */
    private FormFunction formFunction;
    private JButton addButton;
    /**
     * Hidden by the constructor, so its handler runs only if a later change shows the button
     * again.
     */
    private JButton addRRButton;
    private JButton addStockinButton;
    private JButton addStockoutButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteResultButton;
    private JButton deleteSourceButton;
    private JDateChooser documentDateField;
    private JButton editButton;
    /**
     * Holds the Withdrawalsummary paired with the selected or newly added receiving header.
     * performAdd, rowSelectionChanged and reattach set it, and every stock-out handler, canSave,
     * customSave, approve and delete read it.
     */
    private EntityContainer entityContainer;
    /**
     * The single persistence context for this form. Summaries, lines, lookups and the approve and
     * delete transactions all go through it, so the entities the tables show must stay managed by
     * it.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    /**
     * Bound to the selected receiving header's internal flag, and hidden in the car variant.
     */
    private JCheckBox internalOutField;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private BaseLookup preparedByField;
    private JButton printButton;
    /**
     * Despite its name, this text area is bound to the selected header's remarks and sits next to
     * the "Remarks:" label.
     */
    private JTextArea receiptNoField;
    private JDateChooser receivedDateField;
    /**
     * Observable list behind receivingTable. rowSelectionChanged refills it from the selected
     * header, and the stock-in handlers add and remove lines in it and in the header's own list
     * side by side.
     */
    private List<Receiving> receivingList;
    private JTextField receivingNoField;
    /**
     * Only used to build the empty starting list, because its WHERE 0 = 1 clause matches no rows.
     */
    private Query receivingQuery;
    private JTable receivingTable;
    /**
     * Observable list behind summaryTable, which is also handed to the base form as its list.
     * performFilter replaces its contents, and the error path of addRRButtonActionPerformed swaps
     * in merged copies.
     */
    private List<Receivingsummary> receivingsummaryList;
    /**
     * Starts as a query that returns no rows. performFilter replaces it with the built search
     * query.
     */
    private Query receivingsummaryQuery;
    private JButton saveButton;
    private JTextField searchFilter;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    /**
     * Observable list behind withdrawalTable. It mirrors the withdrawal header's line list, which
     * every stock-out handler changes together with it.
     */
    private List<Withdrawal> withdrawalList;
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * Collects the table bindings and the detail field bindings. It is passed to the base form,
     * and initComponents binds it.
     */
    private BindingGroup bindingGroup;

    /**
     * The order matters here. initComponents must run first, because the base registration calls
     * below pass in the components, lists, entityManager and bindingGroup it creates. The later
     * steps then change only how the built components look.
     */
    public AdjustmentEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();

        // The table, list, entity class and buttons given here let the base form run load, add,
        // edit, save, delete and print on Receivingsummary records, and it calls back into the
        // overrides further down.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        // These controls are registered through addBaseEditableAlways, apart from the fields the
        // bindings below make read-only.
        addBaseEditableAlways(receiptNoField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(addStockoutButton);
        addBaseEditableAlways(addRRButton);
        addBaseEditableAlways(deleteSourceButton);
        addBaseEditableAlways(addStockinButton);
        addBaseEditableAlways(deleteResultButton);
        addBaseEditableAlways(internalOutField);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        new ExcelAdapter(receivingTable);

        // For cars the third detail column is relabelled from "Sub-Category" to "Car Model" in
        // both tables. Index 2 works because both tables bind Brand, Description, Sub-Category,
        // quantity and Remarks in that order.
        addRRButton.setVisible(false);
        if (formFunction == FormFunction.AdjustmentCar) {
            internalOutField.setVisible(false);

            receivingTable.getColumnModel().getColumn(2).setHeaderValue("Car Model");
            withdrawalTable.getColumnModel().getColumn(2).setHeaderValue("Car Model");
        }
    }

    /**
     * Builds the components, binds them to the three observable lists and to the summary table's
     * selected element, and lays out the window. In a GUI builder at design time no entity manager
     * or queries are created and the lists are plain empty lists.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        JTableBinding jTableBinding;
        JTableBinding.ColumnBinding columnBinding;
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // WHERE 0 = 1 matches no rows, so each list starts empty but is an observable list. The
        // JTableBindings can then see later add, remove and set calls and refresh their tables.
        receivingsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        receivingsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(receivingQuery.getResultList());
        entityContainer = new EntityContainer();
        withdrawalQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        jLabel5 = new JLabel();
        preparedByField = new BaseLookup();
        addStockinButton = new JButton();
        receivingNoField = new JTextField();
        documentDateField = new JDateChooser();
        approvedDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        receivingTable = new JTable();
        deleteResultButton = new JButton();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        receivedDateField = new JDateChooser();
        jLabel13 = new JLabel();
        jLabel6 = new JLabel();
        cancelButton = new JButton();
        jLabel7 = new JLabel();
        deleteButton = new JButton();
        jScrollPane3 = new JScrollPane();
        withdrawalTable = new JTable();
        addStockoutButton = new JButton();
        deleteSourceButton = new JButton();
        printButton = new JButton();
        jScrollPane4 = new JScrollPane();
        receiptNoField = new JTextArea();
        addRRButton = new JButton();
        internalOutField = new JCheckBox();
        jPanel2 = new JPanel();
        toDateFilter = new JDateChooser();
        jLabel16 = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        searchFilter = new JTextField();

        {

            //======== jScrollPane1 ========
            {
                jScrollPane1.setName("jScrollPane1");

                //---- summaryTable ----
                summaryTable.setAutoCreateRowSorter(true);
                summaryTable.setName("summaryTable");

                // The four summary columns only display values and are not editable. Edits go
                // through the detail fields, which are bound to the selected element.
                jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
                columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo}"));
                columnBinding.setColumnName("Adjustment No.");
                columnBinding.setColumnClass(String.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receiptNo}"));
                columnBinding.setColumnName("Document No.");
                columnBinding.setColumnClass(String.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${actualReceivedDate}"));
                columnBinding.setColumnName("Received Date");
                columnBinding.setColumnClass(Date.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
                columnBinding.setColumnName("Status");
                columnBinding.setColumnClass(Character.class);
                columnBinding.setEditable(false);
                bindingGroup.addBinding(jTableBinding);
                jTableBinding.bind();
                jScrollPane1.setViewportView(summaryTable);
                // The column count is checked because the columns exist only after the binding has
                // been bound. Column 2 is the received date, which uses the base form's date
                // renderer, and column 3 is the status, which uses its status renderer.
                if (summaryTable.getColumnModel().getColumnCount() > 0) {
                    summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
                    summaryTable.getColumnModel().getColumn(1).setPreferredWidth(10);
                    summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
                    summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
                    summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
                    summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
                }
            }

            //======== jPanel1 ========
            {
                jPanel1.setName("jPanel1");
                jPanel1.setPreferredSize(new Dimension(723, 500));

                //---- saveButton ----
                saveButton.setMnemonic('S');
                saveButton.setText("Save");
                saveButton.setName("saveButton");

                //---- jLabel5 ----
                jLabel5.setText("Approved Date:");
                jLabel5.setName("jLabel5");

                //---- preparedByField ----
                preparedByField.setEnabled(false);
                preparedByField.setLookupType(BaseLookup.LookupType.User);
                preparedByField.setName("preparedByField");
                // Like the other detail fields, this one reads from and writes to a property of
                // summaryTable's selected element. When no row is selected, or the property can't
                // be read, the field gets null and so shows nothing.
                Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
                binding.setSourceNullValue(null);
                binding.setSourceUnreadableValue(null);
                bindingGroup.addBinding(binding);

                //---- addStockinButton ----
                addStockinButton.setMnemonic('t');
                addStockinButton.setText("Add Stock In");
                addStockinButton.setName("addStockinButton");
                addStockinButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        addStockinButtonActionPerformed(evt);
                    }
                });

                //---- receivingNoField ----
                receivingNoField.setEnabled(false);
                receivingNoField.setName("receivingNoField");
                binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, BeanProperty.create("text"), "receivingNoFieldText");
                // The text fields get an empty string instead of null when no summary row is
                // selected.
                binding.setSourceNullValue("");
                binding.setSourceUnreadableValue("");
                bindingGroup.addBinding(binding);

                //---- documentDateField ----
                documentDateField.setDateFormatString(dateFormat);
                documentDateField.setEnabled(false);
                documentDateField.setName("documentDateField");
                binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentDate}"), documentDateField, BeanProperty.create("date"), "documentDateFieldDate");
                binding.setSourceNullValue(null);
                binding.setSourceUnreadableValue(null);
                bindingGroup.addBinding(binding);

                //---- approvedDateField ----
                approvedDateField.setDateFormatString(dateFormat);
                approvedDateField.setEnabled(false);
                approvedDateField.setName("approvedDateField");
                binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
                binding.setSourceNullValue(null);
                binding.setSourceUnreadableValue(null);
                bindingGroup.addBinding(binding);

                //---- editButton ----
                editButton.setMnemonic('E');
                editButton.setText("Edit");
                editButton.setName("editButton");

                //---- addButton ----
                addButton.setMnemonic('A');
                addButton.setText("Add");
                addButton.setName("addButton");

                //---- jLabel1 ----
                jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
                jLabel1.setText("Adjustment No.:");
                jLabel1.setName("jLabel1");

                //======== jScrollPane2 ========
                {
                    jScrollPane2.setName("jScrollPane2");

                    //---- receivingTable ----
                    receivingTable.setAutoCreateRowSorter(true);
                    receivingTable.setName("receivingTable");
                    receivingTable.setRowHeight(20);
                    // Row selection is turned off, yet the handlers below still read
                    // getSelectedRow and call selectRow to point at a line.
                    receivingTable.setRowSelectionAllowed(false);

                    // The columns are Brand, Description, Sub-Category, In Qty and Remarks, so
                    // model index 3 is the quantity. The add handlers move the cell focus to that
                    // index with setColumnSelectionInterval(3, 3).
                    jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
                    columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.brand}"));
                    columnBinding.setColumnName("Brand");
                    columnBinding.setColumnClass(String.class);
                    columnBinding.setEditable(false);
                    columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
                    columnBinding.setColumnName("Description");
                    columnBinding.setColumnClass(String.class);
                    columnBinding.setEditable(false);
                    columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemSpecs}"));
                    columnBinding.setColumnName("Sub-Category");
                    columnBinding.setColumnClass(String.class);
                    columnBinding.setEditable(false);
                    columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
                    columnBinding.setColumnName("In Qty");
                    columnBinding.setColumnClass(Double.class);
                    columnBinding.setEditable(false);
                    columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
                    columnBinding.setColumnName("Remarks");
                    columnBinding.setColumnClass(String.class);
                    columnBinding.setEditable(false);
                    bindingGroup.addBinding(jTableBinding);
                    jTableBinding.bind();
                    jScrollPane2.setViewportView(receivingTable);
                    if (receivingTable.getColumnModel().getColumnCount() > 0) {
                        receivingTable.getColumnModel().getColumn(1).setPreferredWidth(400);
                        receivingTable.getColumnModel().getColumn(3).setPreferredWidth(100);
                        receivingTable.getColumnModel().getColumn(3).setMaxWidth(100);
                        // The stock-in quantity editor formats with "#,##0" (whole numbers), while
                        // the stock-out editor below uses "#,##0.00" (two decimals).
                        receivingTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0"));
                        receivingTable.getColumnModel().getColumn(3).setCellRenderer(new QuantityColorRenderer());
                    }
                }

                //---- deleteResultButton ----
                deleteResultButton.setText("Delete Stock In");
                deleteResultButton.setName("deleteResultButton");
                deleteResultButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        deleteResultButtonActionPerformed(evt);
                    }
                });

                //---- approveButton ----
                approveButton.setMnemonic('v');
                approveButton.setText("Approve");
                approveButton.setName("approveButton");
                approveButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        approveButtonActionPerformed(evt);
                    }
                });

                //---- approvedByField ----
                approvedByField.setEnabled(false);
                approvedByField.setLookupType(BaseLookup.LookupType.User);
                approvedByField.setName("approvedByField");
                binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
                binding.setSourceNullValue(null);
                binding.setSourceUnreadableValue(null);
                bindingGroup.addBinding(binding);

                //---- jLabel11 ----
                jLabel11.setText("Adjustment Date:");
                jLabel11.setName("jLabel11");

                //---- jLabel12 ----
                jLabel12.setText("Document Date:");
                jLabel12.setName("jLabel12");

                //---- receivedDateField ----
                receivedDateField.setDateFormatString(dateFormat);
                receivedDateField.setEnabled(false);
                receivedDateField.setName("receivedDateField");
                binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, BeanProperty.create("date"), "receivedDateFieldDate");
                binding.setSourceNullValue(null);
                binding.setSourceUnreadableValue(null);
                bindingGroup.addBinding(binding);

                //---- jLabel13 ----
                jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
                jLabel13.setText("Prepared By:");
                jLabel13.setName("jLabel13");

                //---- jLabel6 ----
                jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
                jLabel6.setText("Remarks:");
                jLabel6.setName("jLabel6");

                //---- cancelButton ----
                cancelButton.setText("Cancel");
                cancelButton.setName("cancelButton");

                //---- jLabel7 ----
                jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
                jLabel7.setText("Approved By:");
                jLabel7.setName("jLabel7");

                //---- deleteButton ----
                deleteButton.setText("Delete");
                deleteButton.setName("deleteButton");

                //======== jScrollPane3 ========
                {
                    jScrollPane3.setName("jScrollPane3");

                    //---- withdrawalTable ----
                    withdrawalTable.setAutoCreateRowSorter(true);
                    withdrawalTable.setName("withdrawalTable");
                    withdrawalTable.setRowHeight(20);
                    withdrawalTable.setRowSelectionAllowed(false);

                    jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
                    columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.brand}"));
                    columnBinding.setColumnName("Brand");
                    columnBinding.setColumnClass(String.class);
                    columnBinding.setEditable(false);
                    // This column binds the Item entity itself, with Item.class as its column
                    // class. JTable has no renderer registered for that class and falls back to
                    // its Object renderer, which shows the item's toString.
                    columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
                    columnBinding.setColumnName("Description");
                    columnBinding.setColumnClass(Item.class);
                    columnBinding.setEditable(false);
                    columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemSpecs}"));
                    columnBinding.setColumnName("Sub-Category");
                    columnBinding.setColumnClass(String.class);
                    columnBinding.setEditable(false);
                    columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${releasedQuantity}"));
                    columnBinding.setColumnName("Out Qty");
                    columnBinding.setColumnClass(Double.class);
                    columnBinding.setEditable(false);
                    columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
                    columnBinding.setColumnName("Remarks");
                    columnBinding.setColumnClass(String.class);
                    columnBinding.setEditable(false);
                    // When the binding source is null or unreadable, the table gets null instead
                    // of a list.
                    jTableBinding.setSourceNullValue(null);
                    jTableBinding.setSourceUnreadableValue(null);
                    bindingGroup.addBinding(jTableBinding);
                    jTableBinding.bind();
                    jScrollPane3.setViewportView(withdrawalTable);
                    if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
                        withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(400);
                        withdrawalTable.getColumnModel().getColumn(3).setPreferredWidth(100);
                        withdrawalTable.getColumnModel().getColumn(3).setMaxWidth(100);
                        // Quantity column of the stock-out table, at the same index 3 as in the
                        // stock-in table.
                        withdrawalTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
                        withdrawalTable.getColumnModel().getColumn(3).setCellRenderer(new QuantityColorRenderer());
                    }
                }

                //---- addStockoutButton ----
                addStockoutButton.setMnemonic('c');
                addStockoutButton.setText("Add Stock Out ");
                addStockoutButton.setName("addStockoutButton");
                addStockoutButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        addStockoutButtonActionPerformed(evt);
                    }
                });

                //---- deleteSourceButton ----
                deleteSourceButton.setText("Delete Stock Out");
                deleteSourceButton.setName("deleteSourceButton");
                deleteSourceButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        deleteSourceButtonActionPerformed(evt);
                    }
                });

                //---- printButton ----
                printButton.setText("Print");
                printButton.setName("printButton");
                printButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        printButtonActionPerformed(evt);
                    }
                });

                //======== jScrollPane4 ========
                {
                    jScrollPane4.setName("jScrollPane4");

                    //---- receiptNoField ----
                    receiptNoField.setColumns(20);
                    receiptNoField.setFont(new Font("Tahoma", Font.PLAIN, 11));
                    receiptNoField.setRows(3);
                    receiptNoField.setEnabled(false);
                    receiptNoField.setName("receiptNoField");
                    // Writes back into the selected header's remarks, not into a receipt number
                    // field.
                    binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), receiptNoField, BeanProperty.create("text"), "receiptNoFieldText");
                    binding.setSourceNullValue("");
                    binding.setSourceUnreadableValue("");
                    bindingGroup.addBinding(binding);
                    jScrollPane4.setViewportView(receiptNoField);
                }

                //---- addRRButton ----
                addRRButton.setText("Add Stock Out Expiring");
                addRRButton.setName("addRRButton");
                addRRButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        addRRButtonActionPerformed(evt);
                    }
                });

                //---- internalOutField ----
                internalOutField.setText("Internal Out");
                internalOutField.setName("internalOutField");
                // The Internal Out checkbox writes to the selected summary. canSave copies the
                // value onto the withdrawal summary.
                binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.internal}"), internalOutField, BeanProperty.create("selected"));
                bindingGroup.addBinding(binding);

                // The detail panel puts the Adjustment No., Prepared By and Remarks fields on the
                // left and the date and approval fields on the right. Below them are the action
                // buttons, then the stock-out table, the stock-in table, and the row of line
                // buttons.
                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1Layout.setHorizontalGroup(
                    jPanel1Layout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addComponent(addStockoutButton)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(deleteSourceButton)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(addRRButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(addStockinButton)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(deleteResultButton))
                                .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                    .addComponent(internalOutField)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(printButton)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(approveButton)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(addButton)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(editButton)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(deleteButton)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(saveButton)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(cancelButton)))
                            .addGap(6, 6, 6))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanel1Layout.createParallelGroup()
                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel1, GroupLayout.Alignment.LEADING))
                                .addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup()
                                .addComponent(jScrollPane4)
                                .addComponent(receivingNoField)
                                .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup()
                                .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup()
                                    .addComponent(jLabel12)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGap(6, 6, 6)
                                        .addGroup(jPanel1Layout.createParallelGroup()
                                            .addComponent(jLabel5)
                                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)))))
                            .addGroup(jPanel1Layout.createParallelGroup()
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup()
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                            .addGap(6, 6, 6)
                                            .addGroup(jPanel1Layout.createParallelGroup()
                                                .addComponent(documentDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(receivedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)))
                                    .addGap(6, 6, 6))
                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addContainerGap())))
                );
                jPanel1Layout.setVerticalGroup(
                    jPanel1Layout.createParallelGroup()
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(receivingNoField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addComponent(receivedDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup()
                                .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                                .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, 25, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup()
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup()
                                        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup()
                                        .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(addButton)
                                .addComponent(saveButton)
                                .addComponent(cancelButton)
                                .addComponent(editButton)
                                .addComponent(approveButton)
                                .addComponent(deleteButton)
                                .addComponent(printButton)
                                .addComponent(internalOutField))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(addStockoutButton)
                                    .addComponent(addRRButton)
                                    .addComponent(deleteSourceButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(deleteResultButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(addStockinButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addContainerGap())
                );
                // Each of these linked groups makes its labels and fields the same height, so a
                // row of the header area lines up.
                jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {documentDateField, jLabel1, jLabel12, receivingNoField});
                jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel11, jLabel13, preparedByField, receivedDateField});
                jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedByField, jLabel7});
            }

            //======== jPanel2 ========
            {
                // The filter panel holds the search text, the from and to date pickers, and the
                // Load button that the constructor registers as the base filter button.
                jPanel2.setName("jPanel2");

                //---- toDateFilter ----
                toDateFilter.setDateFormatString(dateFormat);
                toDateFilter.setName("toDateFilter");

                //---- jLabel16 ----
                jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
                jLabel16.setText("To:");
                jLabel16.setName("jLabel16");

                //---- jLabel15 ----
                jLabel15.setText("Date:");
                jLabel15.setName("jLabel15");

                //---- fromDateFilter ----
                fromDateFilter.setDateFormatString(dateFormat);
                fromDateFilter.setName("fromDateFilter");

                //---- filterButton ----
                filterButton.setMnemonic('L');
                filterButton.setText("Load");
                filterButton.setName("filterButton");

                //---- jLabel17 ----
                jLabel17.setText("Search:");
                jLabel17.setName("jLabel17");

                //---- searchFilter ----
                searchFilter.setName("searchFilter");

                GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
                jPanel2.setLayout(jPanel2Layout);
                jPanel2Layout.setHorizontalGroup(
                    jPanel2Layout.createParallelGroup()
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(jLabel17)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(searchFilter, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel16, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                                .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                                .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addContainerGap())
                );
                jPanel2Layout.setVerticalGroup(
                    jPanel2Layout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel15))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(searchFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jLabel16))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(filterButton)
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15, jLabel16, toDateFilter});
            }

            // The window's left column stacks the filter panel over the summary table, and the
            // right column holds the detail panel at full height.
            GroupLayout layout = new GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            layout.setHorizontalGroup(
                layout.createParallelGroup()
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)
                            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE))
            );
            layout.setVerticalGroup(
                layout.createParallelGroup()
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 443, Short.MAX_VALUE)
                        .addContainerGap())
                    .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
            );
        }

        // Binds the detail field bindings, which were only added to the group. The table bindings
        // were already bound one by one above.
        bindingGroup.bind();

        pack();
    }

    /**
     * Lets the user pick items to add as stock-in lines of the selected adjustment. It needs a
     * selected summary row whose header has a site. The lookup excludes items that already have a
     * line and keeps only the form's item type. For bikes with one line for item code A1, the
     * filter becomes "AND item.itemCode <> 'A1' AND item.itemType = 'BIKE' ".
     */
    private void addStockinButtonActionPerformed(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        if (formFunction == FormFunction.AdjustmentBike) {
            StringBuilder filter = new StringBuilder();
            for (Receiving receiving : receivingList) {
                if (receiving.getItemCode() != null) {
                    filter.append("AND item.itemCode <> '").append(receiving.getItemCode().getItemCode()).append("'");
                }
            }

            filter.append(" AND item.itemType = 'BIKE' ");
            // The lookup gets the filter fragment, the header's site code and the base entity
            // manager, so it can offer only matching items for that site.
            ItemBikeDialog itemDialog = new ItemBikeDialog(null, filter.toString(), receivingsummary.getSiteCode().getSiteCode(), getBaseEntityManager());

            Point p = addStockinButton.getLocationOnScreen();
            // Places the dialog so its right edge lines up with the button's right edge and its
            // bottom sits 5 pixels above the button. For a button at x 600 that is 120 wide and a
            // dialog 500 wide, the dialog's x is 600 - 500 + 120 = 220.
            p.move(p.x - itemDialog.getWidth() + addStockinButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);

            // Processing
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);

                // The old count is read before the line is added, so the change event carries the
                // count before and after. Bound listeners of the header see the line count go up
                // by one.
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());

                receiving.setItemCode(item);
                // A stock-in line takes the item's cost as its price and the selling price as its
                // original price.
                receiving.setPrice(item.getCost());
                receiving.setOriginalPrice(item.getSellingPrice());

                receivingList.add(receiving);

                // After each added line the last row is selected and the focus goes to the In Qty
                // column, so the user can type the quantity of the newest line straight away.
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(3, 3);
            }
        } else {
            // The car branch repeats the bike branch, but with the 'CAR' item type and the
            // ItemDialog lookup.
            StringBuilder filter = new StringBuilder();
            for (Receiving receiving : receivingList) {
                if (receiving.getItemCode() != null) {
                    filter.append("AND item.itemCode <> '").append(receiving.getItemCode().getItemCode()).append("'");
                }
            }

            filter.append(" AND item.itemType = 'CAR' ");
            ItemDialog itemDialog = new ItemDialog(null, filter.toString(), receivingsummary.getSiteCode().getSiteCode(), getBaseEntityManager());

            Point p = addStockinButton.getLocationOnScreen();
            p.move(p.x - itemDialog.getWidth() + addStockinButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);

            // Processing
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);

                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());

                receiving.setItemCode(item);
                receiving.setPrice(item.getCost());
                receiving.setOriginalPrice(item.getSellingPrice());

                receivingList.add(receiving);

                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(3, 3);
            }
        }
    }

    /**
     * Approves the selected adjustment as a whole. performEdit(entityManager, summaryTable,
     * receivingsummaryList) must return true before anything changes. Each branch after it then
     * commits or rolls back the entity manager's transaction, so a true result must leave one
     * active. Only status 'N' is approved, and the receiving and the withdrawal header both get
     * status 'A', the current user as approver and the current date.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();

            if (receivingsummary.getStatus() == 'N') {
                receivingsummary.setStatus('A');
                // The logged-in user object is merged into this entity manager, so the approver
                // reference points at a managed instance.
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());

                withdrawalsummary.setStatus('A');
                withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                withdrawalsummary.setApprovedDate(new Date());

                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }

            // Reloads both detail tables and the button states from the record as it now stands.
            rowSelectionChanged();
        }
    }

    /**
     * Removes the selected stock-in line, unless a withdrawal already refers to it.
     */
    private void deleteResultButtonActionPerformed(ActionEvent evt) {
        if (receivingTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No row selected to delete.");
        } else {
            // The view row is converted to a model index, because the table has a row sorter and
            // the list is in model order.
            Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));

            if (receiving.getWithdrawalList() != null && !receiving.getWithdrawalList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "This item has issuances and cannot be deleted.");
            } else {
                // The line is taken out of the item's receiving list, out of the table list and
                // out of the header's list, and is also removed from the entity manager. This
                // keeps every in-memory list that holds it in step with the removal.
                receiving.getItemCode().getReceivingList().remove(receiving);
                receivingList.remove(receiving);
                entityManager.remove(receiving);

                Receivingsummary receivingSummary = (Receivingsummary) fetchEntityFromList();
                int oldNumberOfItems = receivingSummary.getNumberOfItems();

                receivingSummary.getReceivingList().remove(receiving);
                receivingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingSummary.getNumberOfItems());

                // After removal the selection moves to the new last row and the Description
                // column.
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(1, 1);
            }
        }
    }

    /**
     * Removes the selected stock-out line, unless a payment amount greater than zero is recorded
     * against it.
     */
    private void deleteSourceButtonActionPerformed(ActionEvent evt) {
        if (withdrawalTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No row selected to delete.");
        } else {
            Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));

            if (withdrawal.getPaidAmount() > 0) {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
            } else {
                // Removes by model index, which is the same index the line was read from.
                withdrawalList.remove(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));
                entityManager.remove(withdrawal);

                Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
                int oldNumberOfItems = withdrawalsummary.getNumberOfItems();

                // Matches by identity, so only this very instance leaves the header's list. The
                // count event then reports the old and new sizes.
                withdrawalsummary.getWithdrawalList().removeIf(w -> w == withdrawal);
                withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());

                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(1, 1);
            }
        }
    }

    private void printButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Adds stock-out lines taken from existing receiving records, not from items. Receivings
     * already linked to a line on this stock out are excluded, along with those that fail the
     * itemgroup.Inventory = 2 test. The withdrawal header must have both a site and a customer
     * before the lookup opens.
     */
    private void addRRButtonActionPerformed(ActionEvent evt) {
        StringBuilder filter = new StringBuilder();
        for (Withdrawal withdrawal : withdrawalList) {
            // With lines linked to receivings 10 and 12, the filter becomes "AND ReceivingID <> 10
            // AND ReceivingID <> 12 AND itemgroup.Inventory = 2 ".
            if (withdrawal.getReceivingID() != null) {
                filter.append("AND ReceivingID <> ").append(withdrawal.getReceivingID().getReceivingID().toString()).append(" ");
            }
        }

        filter.append("AND itemgroup.Inventory = 2 ");
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();

        if (withdrawalsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (withdrawalsummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            String customer = withdrawalsummary.getCustomerCode().getCustomerCode();
            ReceivingDialog receivingDialog = new ReceivingDialog(null, withdrawalsummary.getSiteCode().getSiteCode(), customer, filter.toString(), getBaseEntityManager());

            Point p = addRRButton.getLocationOnScreen();
            p.move(p.x - receivingDialog.getWidth() + addRRButton.getWidth(), p.y - receivingDialog.getHeight() - 5);
            receivingDialog.setLocation(p);
            receivingDialog.loadData();
            receivingDialog.setVisible(true);

            // Processing
            for (int k = 0; k < receivingDialog.getPrimaryKeyList().size(); k++) {
                try {
                    Receiving receiving = entityManager.find(Receiving.class, receivingDialog.getPrimaryKeyList().get(k));
                    // The receiving is refreshed from the database, so the line copies its current
                    // price and item. Any exception thrown here or below is caught and handled as
                    // a record in use.
                    entityManager.refresh(receiving);
                    Withdrawal withdrawal = new Withdrawal();
                    withdrawal.setWithdrawalNo(withdrawalsummary);

                    int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                    withdrawalsummary.getWithdrawalList().add(withdrawal);
                    withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());

                    withdrawal.setReceivingID(receiving);
                    withdrawal.setItemCode(receiving.getItemCode());
                    withdrawal.setPrice(receiving.getPrice());
                    // Each line made this way releases a quantity of 1, and its price is the
                    // receiving's price.
                    withdrawal.setReleasedQuantity(1.0);

                    // The sequence number is one past the current line count, so with two lines
                    // the new one gets 3.
                    withdrawal.setSeq(withdrawalList.size() + 1);
                    withdrawalList.add(withdrawal);

                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(3, 3);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");

                    // Rolling back detaches every entity this entity manager held, so a new
                    // transaction is begun. The selected header and each line in both detail lists
                    // are then merged, and the managed copies replace the detached ones in the
                    // tables.
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();

                    receivingsummaryList.set(receivingsummaryList.indexOf(fetchEntityFromList()), (Receivingsummary) entityManager.merge(fetchEntityFromList()));

                    for (int i = 0; i < receivingList.size(); i++) {
                        receivingList.set(i, entityManager.merge(receivingList.get(i)));
                    }

                    for (int i = 0; i < withdrawalList.size(); i++) {
                        withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                    }
                }
            }
        }
    }

    /**
     * Lets the user pick items to add as stock-out lines of the header in entityContainer. That
     * header needs a site. The lookup excludes items already on this stock out and keeps only the
     * form's item type. Unlike the stock-in lookup, the dialog is not repositioned.
     */
    private void addStockoutButtonActionPerformed(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();

        if (formFunction == FormFunction.AdjustmentBike) {
            StringBuilder filter = new StringBuilder();
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getItemCode() != null) {
                    filter.append(" AND item.itemCode <> '").append(withdrawal.getItemCode().getItemCode()).append("'");
                }
            }

            filter.append("  AND item.itemType = 'BIKE' ");
            ItemBikeDialog itemDialog = new ItemBikeDialog(null, filter.toString(), withdrawalsummary.getSiteCode().getSiteCode(), getBaseEntityManager());
            itemDialog.loadData();
            itemDialog.setVisible(true);

            // Processing
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                Withdrawal withdrawal = new Withdrawal();
                withdrawal.setItemCode(item);
                withdrawal.setWithdrawalNo(withdrawalsummary);

                withdrawalsummary.getWithdrawalList().add(withdrawal);
                // The dialog returns a single value, read with getValue as a Double, and every
                // item picked in one go gets that value as its released quantity.
                withdrawal.setReleasedQuantity((Double) itemDialog.getValue());

                // A stock-out line takes the item's selling price as its price and the item's cost
                // as its cost. A stock-in line instead takes the cost as its price.
                withdrawal.setPrice(item.getSellingPrice());
                withdrawal.setCost(item.getCost());

                withdrawalList.add(withdrawal);

                selectRow(withdrawalTable, withdrawalList.size() - 1); // select the new record
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(3, 3);
            }
        } else {
            // The car branch repeats the bike branch, but with the 'CAR' item type and the
            // ItemDialog lookup.
            StringBuilder filter = new StringBuilder();
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getItemCode() != null) {
                    filter.append(" AND item.itemCode <> '").append(withdrawal.getItemCode().getItemCode()).append("'");
                }
            }

            filter.append("  AND item.itemType = 'CAR' ");
            ItemDialog itemDialog = new ItemDialog(null, filter.toString(), withdrawalsummary.getSiteCode().getSiteCode(), getBaseEntityManager());
            itemDialog.loadData();
            itemDialog.setVisible(true);

            // Processing
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                Withdrawal withdrawal = new Withdrawal();
                withdrawal.setItemCode(item);
                withdrawal.setWithdrawalNo(withdrawalsummary);

                withdrawalsummary.getWithdrawalList().add(withdrawal);
                withdrawal.setReleasedQuantity((Double) itemDialog.getValue());

                withdrawal.setPrice(item.getSellingPrice());
                withdrawal.setCost(item.getCost());

                withdrawalList.add(withdrawal);

                selectRow(withdrawalTable, withdrawalList.size() - 1); // select the new record
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(3, 3);
            }
        }
    }

    /**
     * Puts no condition of its own on deletion. performDelete does the checks.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Validates the stock-out half before the base form saves. A withdrawal header with no lines
     * is accepted, because the "Record must have at least one detail." message is let through. Any
     * other error from getSaveError is shown and blocks the save. The check matches exact strings,
     * so if Withdrawalsummary changes that message text, an adjustment with an empty stock out
     * will be blocked.
     */
    @Override
    protected boolean canSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        // The withdrawal header copies site, document number, delivery date and Internal Out from
        // the receiving header before validation, on add and on edit. This keeps the two halves
        // of the adjustment consistent, and it makes getSaveError judge the values that will
        // actually be stored.
        withdrawalsummary.setSiteCode(receivingsummary.getSiteCode());
        withdrawalsummary.setDocumentNo(receivingsummary.getReceiptNo());
        withdrawalsummary.setDeliveryDate(receivingsummary.getDeliveryDate());
        withdrawalsummary.setInternal(receivingsummary.isInternal());

        String withdrawalError = withdrawalsummary.getSaveError();
        if (!withdrawalError.equals(withdrawalsummary.msgNoError()) && !withdrawalError.equals("Record must have at least one detail.")) {
            JOptionPane.showMessageDialog(this, withdrawalError);
            return false;
        }

        return true;
    }

    /**
     * Runs on every change of the summary selection and rebuilds both detail tables from scratch.
     * A new row sorter resets any column sorting the user set. Both lists are cleared even when no
     * row is selected, and in that case the button states are left as they are. The base
     * implementation runs last, after the details are loaded.
     */
    @Override
    protected void rowSelectionChanged() {
        receivingTable.setRowSorter(new TableRowSorter<>(receivingTable.getModel()));
        receivingList.clear();
        receivingTable.getTableHeader().resizeAndRepaint();

        withdrawalTable.setRowSorter(new TableRowSorter<>(withdrawalTable.getModel()));
        withdrawalList.clear();
        withdrawalTable.getTableHeader().resizeAndRepaint();

        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

            // The table shows the header's own line list, so the lines keep the order of that
            // list.
            receivingList.addAll(receivingsummary.getReceivingList());
            if (!receivingList.isEmpty()) {
                receivingTable.setRowSelectionInterval(0, 0);
                receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
            }

            // A header without a number (a new one not saved yet) skips this lookup and keeps the
            // withdrawal header that performAdd put into entityContainer. Otherwise the withdrawal
            // header is looked up by the same number, which customSave gives it, and it is merged
            // before its lines are listed.
            if (receivingsummary.getReceivingNo() != null) {
                Withdrawalsummary withdrawalsummary = entityManager.merge(entityManager.find(Withdrawalsummary.class, receivingsummary.getReceivingNo()));
                withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
                entityContainer.setWithdrawalsummary(withdrawalsummary);

                if (withdrawalTable.getRowCount() > 0) {
                    withdrawalTable.setRowSelectionInterval(0, 0);
                }
            }

            updateButtonState();
        }

        super.rowSelectionChanged();
    }

    /**
     * Sets the Approve, Edit and Delete buttons and which detail columns can be edited. Outside
     * NORMAL state, or with no row selected, the three buttons stay off and the columns stay open
     * for input. In NORMAL state the columns are locked, and each button depends on the record's
     * status and on a right named after baseTitle. With the title "Adjustment", for example, the
     * approve right is "Adjustment - Approve".
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        enableColumn(receivingTable, "In Qty", true);
        enableColumn(receivingTable, "Price", true);
        enableColumn(withdrawalTable, "Out Qty", true);
        enableColumn(withdrawalTable, "Remarks", true);

        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();

            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(receivingTable, "In Qty", false);
                enableColumn(receivingTable, "Price", false);
                enableColumn(withdrawalTable, "Out Qty", false);
                enableColumn(withdrawalTable, "Remarks", false);

                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }

                // An approved record (status 'A') needs the "Edit Approved" right to be edited,
                // while a record in status 'N' needs only the "Edit" right.
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }

                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }

                // A record in any status other than 'C' can be deleted by a user with the "Delete"
                // right.
                if (r.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                    deleteButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Extends the base add with the stock-out half. Both headers get the 'ADJ' transaction type
     * and the site for the form variant. The new withdrawal header gets today's delivery date and
     * an empty line list. It is only stored in entityContainer, and customSave persists it on
     * save.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        Withdrawalsummary withdrawalsummary = new Withdrawalsummary();

        receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "ADJ")); // sets default to ADJ
        withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "ADJ"));
        withdrawalsummary.setDeliveryDate(new Date());

        // The empty list lets the stock-out handlers add lines to a new header before it is ever
        // saved.
        withdrawalsummary.setWithdrawalList(new ArrayList<>());
        entityContainer.setWithdrawalsummary(withdrawalsummary);

        if (formFunction == FormFunction.AdjustmentBike) {
            receivingsummary.setSiteCode(entityManager.find(Site.class, "BI"));
            withdrawalsummary.setSiteCode(entityManager.find(Site.class, "BI"));
        } else {
            receivingsummary.setSiteCode(entityManager.find(Site.class, "CA"));
            withdrawalsummary.setSiteCode(entityManager.find(Site.class, "CA"));
        }

        return receivingsummary;
    }

    /**
     * Keeps the detail rows that were selected before the base edit and selects them again
     * afterwards. When editing an already approved record, the approval is stamped again with the
     * current date and the current user.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int receivingRow = receivingTable.getSelectedRow();
        int withdrawalRow = withdrawalTable.getSelectedRow();

        super.performEdit(evt);

        if (receivingRow != -1) {
            selectRow(receivingTable, receivingRow);
        }

        if (withdrawalRow != -1) {
            selectRow(withdrawalTable, withdrawalRow);
        }

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * Runs only for a newly added record. The supplier of the receiving header and the customer of
     * the withdrawal header are both looked up with the site code as their key. One transaction
     * number is generated from the type's series code and the site code, and both headers get it,
     * which is what lets rowSelectionChanged find the stock out later. The withdrawal header also
     * takes the preparer and is then persisted.
     */
    @Override
    protected void customSave() {
        if (formState == BaseForm.FormState.ADD) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();

            Supplier supplier = entityManager.find(Supplier.class, receivingsummary.getSiteCode().getSiteCode());
            Customer customer = entityManager.find(Customer.class, receivingsummary.getSiteCode().getSiteCode());

            receivingsummary.setSupplierCode(supplier);
            withdrawalsummary.setCustomerCode(customer);
            receivingsummary.setReceivingNo(generateTransactionSeries(receivingsummary.getTypeCode().getSeriesCode(), receivingsummary.getSiteCode().getSiteCode(), null));
            withdrawalsummary.setWithdrawalNo(receivingsummary.getReceivingNo());

            withdrawalsummary.setPreparedBy(receivingsummary.getPreparedBy());
            entityManager.persist(withdrawalsummary);
        }
    }

    /**
     * The button states are refreshed after every state change, so they match the new state.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);

        updateButtonState();
    }

    /**
     * Rebuilds the summary list from a JPQL query built from the form variant and the filter
     * fields. For bikes with the search "12" and only a from date, the condition reads "(type
     * 'ADJ' OR type 'RRU') AND site 'BI' AND (receiptNo LIKE :search OR receivingNo LIKE :search)
     * AND actualReceivedDate >= :fromDate", with :search set to "%12%". Results come in ascending
     * received date order.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        receivingsummaryList.clear();

        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receivingsummary receivingsummary ");
        // The bracket opened here is closed in either branch below. For bikes it also takes in the
        // 'RRU' type, and for cars only 'ADJ' remains inside it.
        query.append("  WHERE (receivingsummary.typeCode.typeCode = 'ADJ'");

        if (formFunction == FormFunction.AdjustmentBike) {
            query.append(" OR  receivingsummary.typeCode.typeCode = 'RRU') ");
            query.append(" AND receivingsummary.siteCode.siteCode = 'BI' ");
        } else {
            query.append(") AND receivingsummary.siteCode.siteCode = 'CA' ");
        }

        if (!searchFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receiptNo LIKE :search OR receivingsummary.receivingNo LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }

        // Both date bounds are inclusive, and each one is added only when its picker has a date.
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        query.append("ORDER BY receivingsummary.actualReceivedDate ASC");
        receivingsummaryQuery = entityManager.createQuery(query.toString());

        // Only the parameters added to the map are bound, and these are exactly the named
        // parameters the query text uses.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }

        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
    }

    /**
     * Voids the selected adjustment without removing its headers. If any stock-in line already has
     * withdrawals linked to it, the delete is refused. Otherwise, after the user confirms, every
     * line of both halves is removed, both headers get status 'C' and the transaction commits. A
     * refusal, a "No" answer or a failed performEdit leaves the data unchanged, and the button
     * states are refreshed at the end of every path that gets past the selection check.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // The withdrawal header is merged, so the line removals below are made on a managed
            // instance.
            Withdrawalsummary withdrawalsummary = entityManager.merge(entityContainer.getWithdrawalsummary());

            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getWithdrawalList() != null && !receivingList.get(i).getWithdrawalList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "This item has issuances and cannot be deleted.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // The i--, i++ update leaves i at 0, and each pass removes the line it just read.
                // The loop therefore takes the first line until the list is empty. With three
                // lines it runs three times, always at index 0.
                for (int i = 0; i < receivingList.size(); i--, i++) { // retain index
                    Receiving receiving = receivingList.get(i);
                    receivingList.remove(receiving);
                    // Each line is merged before removal, so that remove gets a managed instance
                    // even if the line was detached.
                    entityManager.remove(entityManager.merge(receiving));
                    receivingsummary.getReceivingList().remove(receiving);
                }

                for (int i = 0; i < withdrawalList.size(); i--, i++) { // retain index
                    Withdrawal withdrawal = withdrawalList.get(i);
                    withdrawalList.remove(withdrawal);
                    entityManager.remove(entityManager.merge(withdrawal));
                    withdrawalsummary.getWithdrawalList().remove(withdrawal);
                }

                // update() is called on each header before its status is set to 'C', and the
                // commit then stores both headers and the removals together.
                withdrawalsummary.update();
                withdrawalsummary.setStatus('C');
                receivingsummary.update();
                receivingsummary.setStatus('C');
                entityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }

        updateButtonState();
    }

    @Override
    protected void performSave(ActionEvent evt) {
        super.performSave(evt);
    }

    /**
     * Called by the base form to make the withdrawal header kept in entityContainer managed again
     * by the entity manager.
     */
    @Override
    protected void reattach() {
        // The stock out header is merged before the record is selected again, whose
        // rowSelectionChanged then finds it with the lines the form shows.
        entityContainer.setWithdrawalsummary(entityManager.merge(entityContainer.getWithdrawalsummary()));
    }
}
