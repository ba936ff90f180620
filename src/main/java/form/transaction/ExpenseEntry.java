/*
 * Manages expense records in a Swing window. Each record is a Receivingsummary header holding
 * Receiving detail lines, and the FormFunction passed in picks the bike or car variant, which
 * fixes the site code, the supplier filter and the customer area filter. Load runs performFilter
 * to fill summaryTable; selecting a header makes rowSelectionChanged copy its details into
 * receivingList, which expenseTable shows, while bindings mirror the header into the fields.
 * Approve and delete commit the entity manager's transaction only after the inherited performEdit
 * check passes, so they rely on a transaction being active at that point.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.CustomerReceivingExpenseDialog;

import org.jdesktop.beansbinding.BindingGroup;

import panel.EntityContainer;

/**
 * Takes the add, edit, save, delete and filter workflow from BaseTransaction and supplies the
 * expense-specific steps through its overrides. All entity work in the window goes through the
 * single entityManager created in initComponents, which is also passed to the customer dialog.
 */
public class ExpenseEntry extends BaseTransaction {
	/**
	 * Selects the variant. ExpenseBike uses site code BI and area code '02' and hides the Car
	 * column; ExpenseCar uses site code CA and area code '01'.
	 */
	public static enum FormFunction {

		ExpenseBike, ExpenseCar
	}
	/**
	 * Set once in the constructor and read by every branch that differs between variants: the
	 * supplier filter, the customer dialog filter, the site in performFilter and the site in
	 * performAdd.
	 */
	private FormFunction formFunction;
    private JButton addButton;
    private JButton addItemButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser documentDateField;
    private JTextField documentNoFilter;
    private JButton editButton;
    private EntityContainer entityContainer;
    /**
     * Created from persistence unit PU and null only at design time, so every handler assumes it
     * is set.
     */
    private EntityManager entityManager;
    private BaseLookup equipmentFilter;
    private JTextField expenseNoField;
    private JTable expenseTable;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemFilter;
    private JLabel itemPurchasingLabel1;
    private JLabel itemPurchasingLabel2;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel24;
    private JLabel jLabel26;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private BaseLookup projectFilter;
    /**
     * Observable list bound to expenseTable. It holds the same Receiving instances as the selected
     * header's own list but is a separate list, so adding or removing a detail has to change both
     * lists to keep the table and the header in step.
     */
    private List<Receiving> receivingList;
    /**
     * Used only to seed receivingList with an empty result; later the list is refilled from the
     * selected header's entities, never from this query.
     */
    private Query receivingQuery;
    /**
     * Observable list bound to summaryTable and handed to the base class; performFilter clears and
     * refills it in place so the binding stays attached.
     */
    private List<Receivingsummary> receivingsummaryList;
    /**
     * Starts as a query that returns nothing and is replaced by a freshly built query on each
     * performFilter call.
     */
    private Query receivingsummaryQuery;
    private JTextField referenceNoField;
    private JTextField remarksField;
    private JButton saveButton;
    private JButton setCustomerButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JTable summaryTable;
    private BaseLookup supplierField;
    private BaseLookup termCodeField;
    private JDateChooser toDateFilter;
    private JFormattedTextField totalAmountField;
    /**
     * Collects the field bindings so they are activated together at the end of initComponents and
     * can be handed to the base class.
     */
    private BindingGroup bindingGroup;

    /**
     * The base-class registrations must follow initComponents, because the tables, lists, buttons,
     * entity manager and binding group they receive are only created there.
     */
    public ExpenseEntry(FormFunction formFunction) {
    	this.formFunction = formFunction;
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        addBaseEditableAlways(supplierField);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(documentDateField);
        addBaseEditableAlways(referenceNoField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(setCustomerButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // The bike variant limits supplier lookups to area code '02' and removes view column 3,
        // the Car column, from expenseTable. The column leaves the view only, so the model still
        // has four columns while view indices stop at 2.
        if(formFunction == FormFunction.ExpenseBike) {
        	supplierField.setFilter(" AND areaCode = '02' ");
        	expenseTable.getColumnModel().removeColumn(expenseTable.getColumnModel().getColumn(3));
        } else {
        	supplierField.setFilter(" AND areaCode = '01' ");
        }
    }

    /**
     * Creates the entity manager, the two observable lists and all widgets, binds the lists and
     * header fields to the tables, lays out the panels, and finally activates the binding group
     * and packs the window. The order matters: each binding needs its table and list to exist
     * first.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityManager = Beans.isDesignTime()?null:(javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager());
        // The condition 0=1 never matches, so both lists start empty while still being observable
        // lists that the table bindings can watch.
        receivingsummaryQuery = Beans.isDesignTime()?null:(entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0=1"));
        // Wrapping the result in an observable list lets the JTable binding react to the clear,
        // add and remove calls made later by the handlers.
        receivingsummaryList = Beans.isDesignTime()?java.util.Collections.emptyList():org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = Beans.isDesignTime()?null:(entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1"));
        receivingList = Beans.isDesignTime()?java.util.Collections.emptyList():org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        entityContainer = new EntityContainer();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        addItemButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        expenseTable = new javax.swing.JTable();
        deleteDetailButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        remarksField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        referenceNoField = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        supplierField = new lookup.BaseLookup();
        approvedByField = new lookup.BaseLookup();
        expenseNoField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        documentDateField = new com.toedter.calendar.JDateChooser();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        jLabel5 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        totalAmountField = new javax.swing.JFormattedTextField();
        siteCodeField = new lookup.BaseLookup();
        jLabel26 = new javax.swing.JLabel();
        termCodeField = new lookup.BaseLookup();
        setCustomerButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        projectFilter = new lookup.BaseLookup();
        jLabel16 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        filterButton = new javax.swing.JButton();
        jLabel19 = new javax.swing.JLabel();
        itemFilter = new lookup.BaseLookup();
        itemPurchasingLabel1 = new javax.swing.JLabel();
        siteCodeFilter = new lookup.BaseLookup();
        jLabel20 = new javax.swing.JLabel();
        equipmentFilter = new lookup.BaseLookup();
        itemPurchasingLabel2 = new javax.swing.JLabel();

        jScrollPane1.setName("jScrollPane1");

        // Lets users sort headers by clicking a column header.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable");
        // READ_WRITE binding of the header list to summaryTable. The five columns map indices 0 to
        // 4 to Expense No, Supplier, Date, Amount and Status, which the width and renderer
        // settings below rely on.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("Expense No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${documentDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The column model is only populated once the binding has created columns, hence the guard
        // before indexing columns 1 to 4.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(80);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1");
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        addItemButton.setMnemonic('O');
        addItemButton.setText("Add Expense");
        addItemButton.setName("addItemButton");
        addItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        jScrollPane2.setName("jScrollPane2");

        expenseTable.setAutoCreateRowSorter(true);
        expenseTable.setName("expenseTable");
        expenseTable.setRowHeight(20);
        expenseTable.setRowSelectionAllowed(false);
        // Binds receivingList to expenseTable with four columns: remarks as Description, price as
        // Amount, customerCode as Customer and the linked withdrawal summary's statement number as
        // Car. Every column is marked read-only here.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, expenseTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(entity.Customer.class);
        columnBinding.setEditable(false);
        // Reads through withdrawalNo, so the Car cell shows the statement number of whichever
        // Withdrawalsummary the customer dialog linked to the detail.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo.statementNo}"));
        columnBinding.setColumnName("Car");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        // A double click on a detail row runs the same customer assignment as the Set Customer
        // button.
        expenseTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                expenseTableMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(expenseTable);
        // Column 1 is the Amount column; its editor and renderer use the pattern #,##0.00, so a
        // price of 1500 shows as 1,500.00.
        if (expenseTable.getColumnModel().getColumnCount() > 0) {
            expenseTable.getColumnModel().getColumn(0).setPreferredWidth(300);
            expenseTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            expenseTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);            
            expenseTable.getColumnModel().getColumn(2).setPreferredWidth(150);
        }

        deleteDetailButton.setMnemonic('D');
        deleteDetailButton.setText("Delete Expense");
        deleteDetailButton.setName("deleteDetailButton");
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        jPanel3.setName("jPanel3");

        remarksField.setEnabled(false);
        remarksField.setName("remarksField");
        // Each header field from here on follows summaryTable's selected element. The remarks
        // field shows an empty string when nothing is selected or the remarks are null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksField");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Supplier:");
        jLabel3.setName("jLabel3");

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Expense No:");
        jLabel1.setName("jLabel1");

        referenceNoField.setEnabled(false);
        referenceNoField.setName("referenceNoField");
        // The Reference No field is bound to the header's receiptNo property, which the search
        // text in performFilter also matches.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), referenceNoField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel21.setText("Remarks:");
        jLabel21.setName("jLabel21");

        supplierField.setEnabled(false);
        supplierField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierField.setName("supplierField");
        // Supplier lookup bound to selectedElement.supplierCode; the constructor narrows its
        // candidates with the variant's area filter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField");
        // Shows who approved the header. approveButtonActionPerformed sets it, and editing an
        // approved record clears it again.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        expenseNoField.setEnabled(false);
        expenseNoField.setName("expenseNoField");
        // Displays the header's receivingNo, which customSave assigns when a new record is saved,
        // so a new unsaved record shows an empty number.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), expenseNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7");

        jLabel22.setText("Reference No:");
        jLabel22.setName("jLabel22");

        // Left header block: expense number, supplier, reference number, approver and remarks,
        // each label paired with its field.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel21)
                            .addComponent(jLabel22)
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(approvedByField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                            .addComponent(referenceNoField)
                            .addComponent(remarksField)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(expenseNoField))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(supplierField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(expenseNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(supplierField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(referenceNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel4.setName("jPanel4");

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField");
        // A null document date leaves the chooser empty rather than failing the binding.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Approved Date:");
        jLabel5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jLabel5.setName("jLabel5");

        jLabel12.setText("Expense Date:");
        jLabel12.setName("jLabel12");

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Total Amount:");
        jLabel9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jLabel9.setName("jLabel9");

        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel24.setText("Area:");
        jLabel24.setName("jLabel24");

        totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField");
        // Shows the header's totalAmount with #,##0.00. deleteDetailButtonActionPerformed fires a
        // totalAmount change, so this field refreshes when a detail is removed.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField");
        // The Area field is bound to the header's siteCode, which performAdd sets to BI or CA by
        // variant.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel26.setText("Terms:");
        jLabel26.setName("jLabel26");

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField");
        // Terms lookup; performAdd defaults new headers to the CASH terms record.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "termCodeFieldEntity");
        bindingGroup.addBinding(binding);

        // Right header block: area, expense date, terms, approved date and total amount.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(totalAmountField)
                            .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(termCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(documentDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(documentDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(4, 4, 4)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)))
            )
        );

        setCustomerButton.setText("Set Customer");
        setCustomerButton.setName("setCustomerButton");
        setCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setCustomerButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton");
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        // Main right panel: the two header blocks on top, the record buttons below them, then the
        // detail table and its three detail buttons at the bottom.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(setCustomerButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addItemButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(6, 6, 6))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 652, Short.MAX_VALUE)
                .addGap(14, 14, 14))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(approveButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(deleteDetailButton)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(addItemButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(setCustomerButton)))
                .addGap(6, 6, 6))
        );

        jPanel2.setName("jPanel2");

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17");

        documentNoFilter.setName("documentNoFilter");

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter");

        projectFilter.setLookupType(BaseLookup.LookupType.Customer);
        projectFilter.setName("projectFilter");
        projectFilter.setPreferredSize(null);

        jLabel16.setText("Project:");
        jLabel16.setName("jLabel16");

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18");

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter");

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton");

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19");

        itemFilter.setFilter(null);
        itemFilter.setLookupType(BaseLookup.LookupType.Item);
        itemFilter.setName("itemFilter");

        itemPurchasingLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        itemPurchasingLabel1.setText("Item:");
        itemPurchasingLabel1.setName("itemPurchasingLabel1");

        siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter");

        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Site:");
        jLabel20.setName("jLabel20");

        equipmentFilter.setFilter(null);
        equipmentFilter.setName("equipmentFilter");

        itemPurchasingLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        itemPurchasingLabel2.setText("Equip:");
        itemPurchasingLabel2.setName("itemPurchasingLabel2");

        // Filter panel: project, item, equipment and search text on the left; date range, site and
        // the Load button on the right.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addComponent(jLabel16)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(projectFilter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel17, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemPurchasingLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemPurchasingLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(6, 6, 6)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(itemFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(equipmentFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(documentNoFilter))
                        .addGap(9, 9, 9)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(siteCodeFilter, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(toDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            )
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(itemPurchasingLabel1)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel16)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel18)
                                .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(projectFilter, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel19, GroupLayout.Alignment.TRAILING))
                            .addComponent(itemFilter, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel20)
                        .addComponent(equipmentFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(itemPurchasingLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .addComponent(filterButton))
                .addContainerGap())
        );

        // Gives each filter label the same height as its field so the rows line up.
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel18});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel19, toDateFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemFilter, itemPurchasingLabel1});

        // Places the filter panel above the header table on the left and the editing panel on the
        // right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 463, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 672, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 570, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addContainerGap())))
        );

        // Activates the header-field bindings added above; the two table bindings were bound one
        // by one when they were created.
        bindingGroup.bind();

        pack();
    }

    /**
     * Removes the selected detail rows from the current header. The selected rows are first turned
     * into Receiving objects, because every removal shifts the table's row indices and later
     * indices would point at the wrong rows.
     */
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        List<Receiving> list = new ArrayList<Receiving>();
        for (int i = 0; i < expenseTable.getSelectedRows().length; i++) {
            list.add(receivingList.get(expenseTable.convertRowIndexToModel(expenseTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < list.size(); i++) {
            // The row count is checked again on every pass, so one detail always remains. With 3
            // rows all selected, the first two are removed and the third pass shows the message
            // instead.
            if (expenseTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Receiving receiving = list.get(i);
                // A detail tied to a purchasing record is also dropped from that record's
                // receiving list, and the received quantity is recomputed without it.
                if (receiving.getPurchasingID() != null) {
                    receiving.getPurchasingID().getReceivingList().remove(receiving);
                    receiving.getPurchasingID().recomputeReceivedQuantity();
                }
                // Removal compares by identity, so exactly this instance leaves the list even if
                // another detail is equal to it.
                receivingList.removeIf(r -> r == receiving);
                // Marks the detail for deletion in the persistence context; the database row goes
                // when the transaction commits.
                entityManager.remove(receiving);
                // The old count and total are read before the detail leaves the header's list, so
                // the change events below carry the before and after values that bound components
                // use to refresh.
                Receivingsummary receivingsummary = fetchEntityFromList();
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                Double oldTotalAmount = receivingsummary.getTotalAmount();
                receivingsummary.getReceivingList().removeIf(r -> r == receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                receivingsummary.firePropertyChange("totalAmount", oldTotalAmount, receivingsummary.getTotalAmount());
                // Moves the selection to the last remaining detail.
                selectRow(expenseTable, receivingList.size() -1);
                expenseTable.requestFocusInWindow(); 
		// The last view column: 3 in the car variant, 2 in the bike variant (its constructor
		// removes column 3).
		expenseTable.setColumnSelectionInterval(expenseTable.getColumnCount() - 1, expenseTable.getColumnCount() - 1);
            }
        }
    }                                                  

	/**
	 * Appends a detail line to the selected header using the item with key X-0000, at that item's
	 * selling price and a quantity of 1. The line is linked to the header and added to
	 * receivingList so the table shows it at once.
	 */
	private void addItemButtonActionPerformed(ActionEvent evt) {
		Receivingsummary receivingsummary = fetchEntityFromList();
		// performAdd fills in the EXP supplier, so this check only stops a header whose supplier
		// is empty.
		if(receivingsummary.getSupplierCode() == null) {
			JOptionPane.showMessageDialog(this, "No Supplier selected.");
		} else {
			Item item = entityManager.find(Item.class, "X-0000");
			Receiving receiving = new Receiving();
			// Sets the detail's header reference and adds it to the header's list, keeping both
			// sides of the relation consistent.
			receiving.setReceivingNo(receivingsummary);
			receivingsummary.getReceivingList().add(receiving);
			receiving.setPrice(item.getSellingPrice());
			receiving.setReceivedQuantity(1d);
			receiving.setItemCode(item);
			receivingList.add(receiving);
			selectRow(expenseTable, receivingList.size() -1);
			expenseTable.requestFocusInWindow(); 
			// Puts the cursor in the Description column of the new row.
			expenseTable.setColumnSelectionInterval(0, 0);
		}
	}

	/**
	 * Links the selected detail rows to a customer and a withdrawal summary chosen in
	 * CustomerReceivingExpenseDialog. The two branches differ only in the area code given to the
	 * dialog as its filter, '02' for bike and '01' for car, alongside the header's site code.
	 */
	private void setCustomerButtonActionPerformed(ActionEvent evt) {
		Receivingsummary summary = fetchEntityFromList();
		if(receivingList.isEmpty()){  
			JOptionPane.showMessageDialog(this, "No item added.");          
		} else {
			String filter = "";
			if(formFunction == FormFunction.ExpenseBike) {
				filter = " AND customer.areaCode = '02' ";
				// The dialog is given the header's site code, so the header must have a site;
				// performAdd always sets one.
				CustomerReceivingExpenseDialog customerDialog = new CustomerReceivingExpenseDialog(null, 
						summary.getSiteCode().getSiteCode(), 
						filter, 
						entityManager);
				setCustomerButton.getLocationOnScreen();      
				// The choice is read as soon as setVisible returns.
				customerDialog.loadData();
				customerDialog.setVisible(true);
				Customer customer = null;
				Withdrawalsummary withdrawalNo = null;
				// A null primary key, as when the dialog closes without a choice, leaves both
				// values null, so the loop below clears customer and Car on every selected row.
				if(customerDialog.getPrimaryKey() != null) {
					customer = entityManager.find(Customer.class, customerDialog.getPrimaryKey());
					// The dialog's value is used as the key of the Withdrawalsummary, which the
					// Car column displays and approval uses.
					withdrawalNo = entityManager.find(Withdrawalsummary.class, customerDialog.getValue());
				}
				// Each selected view row is converted to its model index because the row sorter
				// can reorder rows; view row 0 may map to receivingList element 2.
				for(int i=0; i<expenseTable.getSelectedRowCount(); i++){
					Receiving receiving = receivingList.get(expenseTable.convertRowIndexToModel(expenseTable.getSelectedRows()[i])); 
					receiving.setCustomerCode(customer);
					receiving.setWithdrawalNo(withdrawalNo);
				}
			} else {
				filter = " AND customer.areaCode = '01' ";
				CustomerReceivingExpenseDialog customerDialog = new CustomerReceivingExpenseDialog(null, 
						summary.getSiteCode().getSiteCode(), 
						filter, 
						entityManager);
				setCustomerButton.getLocationOnScreen();      
				customerDialog.loadData();
				customerDialog.setVisible(true);
				Customer customer = null;
				Withdrawalsummary withdrawalNo = null;
				if(customerDialog.getPrimaryKey() != null) {
					customer = entityManager.find(Customer.class, customerDialog.getPrimaryKey());
					withdrawalNo = entityManager.find(Withdrawalsummary.class, customerDialog.getValue());
				}
				for(int i=0; i<expenseTable.getSelectedRowCount(); i++){
					Receiving receiving = receivingList.get(expenseTable.convertRowIndexToModel(expenseTable.getSelectedRows()[i])); 
					receiving.setCustomerCode(customer);
					receiving.setWithdrawalNo(withdrawalNo);
				}
			}
		}
	}

	/**
	 * Approves the selected header. The inherited performEdit call must return true before
	 * anything changes; only status N is approved, and any other status gets a message and a
	 * rollback.
	 */
	private void approveButtonActionPerformed(ActionEvent evt) {
		if(performEdit(entityManager, summaryTable, receivingsummaryList)){
			Receivingsummary receivingsummary = fetchEntityFromList();
			if(receivingsummary.getStatus() == 'N'){  
				receivingsummary.setStatus('A');
				// merge returns the instance managed by this entity manager, so the approver
				// reference points at an entity the commit can store.
				receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                                receivingsummary.setApprovedDate(new Date());
				// For each detail linked to a withdrawal summary and carrying remarks, a
				// Withdrawal is created unless that summary already has one with the same remarks.
				// Example: a detail remarked Fuel and linked to summary W creates one withdrawal
				// on first approval; after an edit and a second approval, the Fuel line in W is
				// found and nothing is added.
				for(Receiving r: receivingList){
					Withdrawalsummary wNo = r.getWithdrawalNo();
					String description = r.getRemarks();
					List<Withdrawal> list = null;
					if(wNo != null && description != null){
						// Matches on the summary's withdrawalNo and the exact remarks text, both
						// bound as named parameters.
						Query query = entityManager.createQuery("SELECT r FROM Withdrawal r JOIN r.withdrawalNo ws WHERE ws.withdrawalNo = :withdrawal AND r.remarks = :desc  ");
						query.setParameter("withdrawal", wNo.getWithdrawalNo());
						query.setParameter("desc", description);
						list = query.getResultList();
						if(list != null && !list.isEmpty()){

						} else {
							// The new withdrawal copies item, quantity and remarks from the detail
							// and uses the detail price for cost, price1 and price alike.
							Withdrawal withdrawal = new Withdrawal();
							withdrawal.setWithdrawalNo(r.getWithdrawalNo());
							withdrawal.setItemCode(r.getItemCode());
							withdrawal.setReleasedQuantity(r.getReceivedQuantity());
                                                        withdrawal.setCost(r.getPrice());
							withdrawal.setPrice1(r.getPrice());
							withdrawal.setPrice(r.getPrice());
							withdrawal.setRemarks(r.getRemarks());                      
							// Every withdrawal created in one approval gets the same seq, the
							// number of details; with 3 details each one gets 3.
							withdrawal.setSeq(receivingList.size());
							entityManager.persist(withdrawal);
						}
					}
				}
				// Commits the status, approver, approval date and any new withdrawals together.
				entityManager.getTransaction().commit();
				JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() +" has been approved.");
			} else {
				JOptionPane.showMessageDialog(this, "This record is already approved.");
				// Discards whatever the edit check started, since nothing should change for a
				// record that is not in status N.
				entityManager.getTransaction().rollback();
			}
			// Reloads the detail rows and button states for the current selection, whichever
			// branch ran.
			rowSelectionChanged();
		}
	}

	/**
	 * Runs on a double click in the detail table and does the same as the Set Customer button:
	 * checks for details, opens the dialog with the variant's area filter and applies the choice
	 * to the selected rows.
	 */
	private void expenseTableMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			
			Receivingsummary summary = fetchEntityFromList();
			if(receivingList.isEmpty()){  
				JOptionPane.showMessageDialog(this, "No item added.");          
			} else {
				String filter = "";
				if(formFunction == FormFunction.ExpenseBike) {
					filter = " AND customer.areaCode = '02' ";
					CustomerReceivingExpenseDialog customerDialog = new CustomerReceivingExpenseDialog(null, 
							summary.getSiteCode().getSiteCode(), 
							filter, 
							entityManager);
					setCustomerButton.getLocationOnScreen();      
					customerDialog.loadData();
					customerDialog.setVisible(true);
					Customer customer = null;
					Withdrawalsummary withdrawalNo = null;
					if(customerDialog.getPrimaryKey() != null) {
						customer = entityManager.find(Customer.class, customerDialog.getPrimaryKey());
						withdrawalNo = entityManager.find(Withdrawalsummary.class, customerDialog.getValue());
					}
					for(int i=0; i<expenseTable.getSelectedRowCount(); i++){
						Receiving receiving = receivingList.get(expenseTable.convertRowIndexToModel(expenseTable.getSelectedRows()[i])); 
						receiving.setCustomerCode(customer);
						receiving.setWithdrawalNo(withdrawalNo);
					}
				} else {
					filter = " AND customer.areaCode = '01' ";
					CustomerReceivingExpenseDialog customerDialog = new CustomerReceivingExpenseDialog(null, 
							summary.getSiteCode().getSiteCode(), 
							filter, 
							entityManager);
					setCustomerButton.getLocationOnScreen();      
					customerDialog.loadData();
					customerDialog.setVisible(true);
					Customer customer = null;
					Withdrawalsummary withdrawalNo = null;
					if(customerDialog.getPrimaryKey() != null) {
						customer = entityManager.find(Customer.class, customerDialog.getPrimaryKey());
						withdrawalNo = entityManager.find(Withdrawalsummary.class, customerDialog.getValue());
					}
					for(int i=0; i<expenseTable.getSelectedRowCount(); i++){
						Receiving receiving = receivingList.get(expenseTable.convertRowIndexToModel(expenseTable.getSelectedRows()[i])); 
						receiving.setCustomerCode(customer);
						receiving.setWithdrawalNo(withdrawalNo);
					}
				}
			}
		}
	}

    /**
     * Reports that deletion is allowed for every record.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Reports that saving is allowed for every record.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Runs when the header selection changes. A fresh row sorter drops any sort left from the
     * previous header's details, then receivingList is cleared and refilled from the selected
     * header and its first row selected. The base implementation runs last, once the details are
     * in place.
     */
    @Override
    protected void rowSelectionChanged() {
        expenseTable.setRowSorter(new TableRowSorter(expenseTable.getModel()));
        receivingList.clear();
        expenseTable.getTableHeader().resizeAndRepaint();
        if (summaryTable.getSelectedRow() != -1) {            
            // Copies the header's detail entities into the bound list; the objects are shared, so
            // edits in the table change the header's details directly.
            receivingList.addAll(((Receivingsummary) fetchEntityFromList()).getReceivingList());
            if (!receivingList.isEmpty()) {
                expenseTable.setRowSelectionInterval(0, 0);
                expenseTable.scrollRectToVisible(expenseTable.getCellRect(0, 0, true));
            }
            updateButtonState();
        }
        super.rowSelectionChanged();
    }

    /**
     * Sets Approve, Edit and detail column editability for the selected header. It starts from
     * Approve and Edit off and columns open; only in NORMAL state with a selection are columns
     * locked and buttons enabled by status and rights. Example: status N with Approve and Edit
     * rights enables both, while status A never enables Approve and needs the Edit Approved right
     * for Edit.
     */
    private void updateButtonState() {
        Receivingsummary p = fetchEntityFromList();
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        enableColumn(expenseTable, "Description", true);
        enableColumn(expenseTable, "Qty", true);
        enableColumn(expenseTable, "Amount", true);
        if (summaryTable.getSelectedRow() != -1) {
            // Outside NORMAL state, such as while adding or editing, the columns stay open and
            // Approve and Edit stay off.
            if(formState == BaseForm.FormState.NORMAL){
                enableColumn(expenseTable, "Description", false);
                enableColumn(expenseTable, "Qty", false);
                enableColumn(expenseTable, "Amount", false);
                // Rights are looked up by the window's base title plus a suffix, so each window
                // title carries its own approve and edit rights.
                if (p.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }
                if (p.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
                if (p.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Reloads the header list from the filter fields. The query starts from Receiving and joins to
     * its header, so customer and item filters can match any detail; DISTINCT keeps a header with
     * several matching details to one row.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        receivingsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receiving receiving ");
        query.append("   JOIN receiving.receivingNo receivingsummary ");
        query.append("  WHERE 1 = 1 ");
        // Only expense headers of the variant's own site are ever returned.
        query.append(" AND receivingsummary.typeCode.typeCode = 'EXPENSES' ");
        if(formFunction == FormFunction.ExpenseBike) {
        query.append(" AND receivingsummary.siteCode.siteCode = 'BI' ");
        } else {
        query.append(" AND receivingsummary.siteCode.siteCode = 'CA' ");
        }
        // Each optional filter adds a clause plus a named parameter in the map, and all parameters
        // are bound once the text is complete.
        if (projectFilter.getEntity() != null) {
            query.append("AND receiving.customerCode = :customer ");
            param.put("customer", projectFilter.getEntity());
        }
        if (itemFilter.getEntity() != null) {
            query.append("AND receiving.itemCode = :item ");
            param.put("item", itemFilter.getEntity());
        }
        if (equipmentFilter.getEntity() != null) {
            query.append("AND receivingsummary.equipmentCode = :equipment ");
            param.put("equipment", equipmentFilter.getEntity());
        }
        // Substring match on either the expense number or the reference number; search text 012
        // matches any number containing 012.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receivingNo LIKE :filter OR receivingsummary.receiptNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive and either may be left empty.
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.documentDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.documentDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // Added with AND on top of the fixed variant site, so picking a different site here yields
        // an empty list.
        if(siteCodeFilter.getEntity() != null) {
            query.append("AND receivingsummary.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }
        // Newest documents come first.
        query.append(" ORDER BY receivingsummary.documentDate DESC ");
        // A new query object is built on every load because its text depends on which filters are
        // set.
        receivingsummaryQuery = entityManager.createQuery(query.toString());
        for (Iterator<String> keys = param.keySet().iterator(); keys.hasNext();) {
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }
        // Refilling the existing observable list, rather than replacing it, keeps summaryTable's
        // binding attached.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
        updateButtonState();
    }

    /**
     * Creates the new header through the base class, then fills the defaults every expense needs:
     * type EXPENSES, supplier EXP, terms CASH, the actual received date set to now, and the
     * variant's site.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        // find returns null for a key with no row, which would leave the type, supplier, terms or
        // site empty.
        receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "EXPENSES"));
        receivingsummary.setSupplierCode(entityManager.find(Supplier.class, "EXP"));
        receivingsummary.setTermCode(entityManager.find(Terms.class, "CASH"));
        receivingsummary.setActualReceivedDate(new java.util.Date());
        if(formFunction == FormFunction.ExpenseBike) {
            receivingsummary.setSiteCode(entityManager.find(Site.class, "BI"));
        } else {
            receivingsummary.setSiteCode(entityManager.find(Site.class, "CA"));
        }
        updateButtonState();
        return receivingsummary;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected detail row is read before the base edit and reselected right after it.
        int row = expenseTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(expenseTable, row);
        Receivingsummary receivingsummary = fetchEntityFromList();
        // Editing an approved header puts it back to status N and clears the approval fields, so
        // the record has to be approved again.
        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setStatus('N');
            receivingsummary.setApprovedDate(null);
            receivingsummary.setApprovedBy(null);
        }
    }

    /**
     * Deletes the selected record after a selection check, the inherited performEdit check and a
     * confirmation. The header itself is kept: its details leave both lists and the entity
     * manager, and the header is marked with status C and committed.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if (!performEdit(entityManager, summaryTable, receivingsummaryList)) {
            return;
        }
        Receivingsummary receivingsummary = fetchEntityFromList();
        int confirmation = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        // Closing the dialog or choosing No leaves the record untouched.
        if (confirmation == JOptionPane.YES_OPTION) {
            // index stays at 0: each pass removes the first remaining detail
            for (int i = 0; i < receivingList.size(); i--, i++) {
                Receiving receiving = receivingList.get(i);
                // The removal from receivingList is what shrinks the loop's list and lets the loop
                // end.
                receivingsummary.getReceivingList().remove(receiving);
                receivingList.remove(receiving);
                entityManager.remove(receiving);
            }
            receivingsummary.update();
            // Status C marks the emptied header, which stays stored with no details.
            receivingsummary.setStatus('C');
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Record deleted.");
        }
        // Runs whether or not the deletion was confirmed, so button states match the current
        // record.
        updateButtonState();
    }

    /**
     * Only a record being added gets a number, from generateTransactionSeries with prefix EX and
     * the header's site code; edits keep their existing number.
     */
    @Override
    protected void customSave() {
        Receivingsummary receivingsummary = fetchEntityFromList();
        if(formState == BaseForm.FormState.ADD) {
            receivingsummary.setReceivingNo(generateTransactionSeries("EX",receivingsummary.getSiteCode().getSiteCode(), null));
        }
    }

    /**
     * Sums totalAmount over the loaded headers and skips null totals; 100.00, null and 250.50 give
     * 350.50, and an empty list gives 0.
     */
    public double getTotalAmount() {
        double total = 0d;
        for (Receivingsummary receivingsummary : receivingsummaryList) {
            if (receivingsummary.getTotalAmount() != null) {
                total += receivingsummary.getTotalAmount();
            }
        }        
        return total;
    }
    
    /**
     * After the base state change, refreshes Approve, Edit and detail column editability, which
     * all depend on the form state.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }
}
