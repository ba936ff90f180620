/*
 * Runs a Swing form for receiving reports: a filterable list of Receivingsummary headers on the
 * left and, on the right, header fields bound to the selected header, a payment-details table and
 * a table of Receiving lines. The constructor hands the tables, list, buttons and entity manager
 * to BaseTransaction, whose add, edit, save, delete and filter flow calls back into the overridden
 * hooks here. Each line-adding handler appends a Receiving to both the header's own list and
 * receivingList, the observable list behind the lines table. The FormFunction chosen at
 * construction fixes the site code, supplier and customer area filters, item type filter and
 * visible columns. One EntityManager serves every query, lookup dialog and persist call; approve
 * and delete commit or roll back its transaction once performEdit returns true.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import control.ExcelAdapter;

import entity.Bank;
import entity.Customer;
import entity.Item;
import entity.Payment;
import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Purchasing;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableRowSorter;

import lookup.BaseDialog;
import lookup.BaseLookup;
import lookup.CustomerReceivingExpenseDialog;
import lookup.ItemBikeDialog;
import lookup.ItemBikeUploadedDialog;
import lookup.ItemDialog;
import lookup.PurchasingDialog;

import panel.ItemBikePanel;
import panel.ItemCarPanel;

/**
 * Form for one FormFunction at a time; the mode cannot change after construction because
 * formFunction is only assigned in the constructor.
 */
public class ReceivingEntry extends BaseTransaction {

    /**
     * The two modes the form can run in; the constructor, the add and upload handlers,
     * performFilter, performAdd and customSave each branch on it.
     */
    public static enum FormFunction {ReceivingBike, ReceivingCar}
    /**
     * Read by most handlers to choose the site code ('BI' or 'CA'), the item type clause and the
     * customer area clause; set once and never reassigned.
     */
    private FormFunction formFunction;

    /**
     * initComponents must run first, because every setBase and addBaseEditableAlways call below
     * passes a field that initComponents creates; called earlier, those fields would still be
     * null.
     */
    public ReceivingEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();
        
        // Setup Base Form
        setBaseFilterButton(filterButton);
        // The summary table and receivingsummaryList registered here are the same pair that
        // approve and delete later pass to performEdit, and whose selected element the handlers
        // cast to Receivingsummary through fetchEntityFromList.
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        
        // No action listener is attached to the Add, Save, Delete, Cancel, Edit or Load buttons in
        // initComponents, so their click handling comes from the base class they are registered
        // with here.
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        
        // Every header field listed here is created disabled in initComponents; receivingNoField,
        // documentDateField, approvedDateField, approvedByField, siteCodeField and the two totals
        // are not registered, so only the fields named here are handed to the base class as
        // editable.
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableAlways(waybillField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(invoiceNoField);
        addBaseEditableAlways(invoiceDateField);
        
        // The line and payment buttons are registered the same way as the header fields, so adding
        // or removing lines and payment rows is offered together with header editing.
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addPOButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(setCustomerButton);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(forwarderField);
        addBaseEditableAlways(waybillField);
        addBaseEditableAlways(addnewItemButton);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addPOButton);
        addBaseEditableAlways(additemfromuploadButton);
        addBaseEditableAlways(addPaymentDetailsButton);
        addBaseEditableAlways(deletePaymentDetailsButton);
        
        
        // Setup filter components
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        
        // The model comes from PurchasingsummaryStatusConverter and "All" is appended after it.
        // performFilter reads "All" as no status condition, "New" as 'N' and "Approved" as 'A', so
        // the first Load lists only headers with status 'N'.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        
        // These buttons stay hidden in both modes, yet updateButtonState still sets their enabled
        // state and their handlers are still wired.
        labelsButton.setVisible(false);
        copyButton.setVisible(false);
        printButton.setVisible(false);
        new ExcelAdapter(receivingTable);
        
        // removeColumn only takes a column out of the view; the binding keeps all twelve model
        // columns, so code that maps rows through convertRowIndexToModel and reads receivingList
        // is unaffected.
        if(formFunction == FormFunction.ReceivingCar){
            // Header values are set on view columns; in car mode view 0 is the Group column and
            // view 3 the Sub-category column before the removal below.
            receivingTable.getColumnModel().getColumn(0).setHeaderValue("Car Brand");
            receivingTable.getColumnModel().getColumn(3).setHeaderValue("Car Model");
            
            // The quoted area code is added to the supplier lookup's query as written; bike mode
            // uses the other code in the else branch.
            supplierCodeField.setFilter(" AND areaCode = '01' ");
            // Removes view column 3, the one renamed just above, leaving Group, Brand, Item, PO
            // Qty, RR Qty and the rest, so view column 4 becomes RR Qty, the column the add
            // handlers focus with setColumnSelectionInterval(4, 4).
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(3));
            additemfromuploadButton.setVisible(false);
        }
        else{
            
            // Only the button is hidden; in bike mode a double-click on the lines table still
            // opens the same customer dialog through receivingTableMouseClicked.
            setCustomerButton.setVisible(false);
            // Each removal shifts the later view indices. Traced: removing 4 drops PO Qty, then 7
            // drops PO Price, then 9 drops Customer, leaving nine columns with RR Qty at view 4
            // and Receipt Price at view 6.
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(4));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(7));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(9));
            // After the three removals view 6 is Receipt Price (the line's price) and view 0 is
            // Group, so bike mode shows them as Cost and Category.
            receivingTable.getColumnModel().getColumn(6).setHeaderValue("Cost");
            receivingTable.getColumnModel().getColumn(0).setHeaderValue("Category");
            supplierCodeField.setFilter(" AND areaCode = '02' ");
        }
    }

  

    /**
     * Builds the persistence objects, components, bindings and layout. The header fields bind to
     * summaryTable's selected element, the two detail tables bind to receivingList and
     * paymentdetailsList, and nothing shows data until bindingGroup.bind() near the end.
     */
    private void initComponents() {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Beans.isDesignTime() is true inside a GUI builder, where no persistence unit is opened.
        // At run time each form instance creates its own EntityManagerFactory for "PU" and one
        // EntityManager, which all later code shares.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The WHERE 0 = 1 condition matches no row, so this only yields an empty list to wrap;
        // performFilter later replaces this query field with the real search.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // The observable wrapper is what lets the table binding react to add, remove and clear, so
        // the handlers change these lists in place; assigning a new list to the field would leave
        // the table showing the old one.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        paymentdetailsQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Paymentdetails w Where 0 = 1");
        paymentdetailsList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentdetailsQuery.getResultList());

        bankCombo = new javax.swing.JComboBox<Bank>();
        paymentTypeCombo = new javax.swing.JComboBox<Character>();
        // Only banks with status 'A' are read, ordered by name and branch, and only once at
        // construction; banks added later appear after the form is rebuilt.
        bankQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b WHERE b.status = 'A' ORDER BY b.bankName, b.branch");
        bankList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(bankQuery.getResultList());

        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        itemPurchasingLabel = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        supplierCodeFilter = new BaseLookup();
        jLabel16 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        purchasingFilter = new BaseLookup();
        filterButton = new javax.swing.JButton();
        jLabel19 = new javax.swing.JLabel();
        itemFilter = new BaseLookup();
        itemPurchasingLabel1 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox<String>();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        addItemButton = new javax.swing.JButton();
        receivingNoField = new javax.swing.JTextField();
        documentDateField = new com.toedter.calendar.JDateChooser();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        receivingTable = new javax.swing.JTable();
        deleteDetailButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        approvedByField = new BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        supplierCodeField = new BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        receivedDateField = new com.toedter.calendar.JDateChooser();
        waybillField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        numberOfItemsField = new javax.swing.JFormattedTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        totalAmountField = new javax.swing.JFormattedTextField();
        jLabel7 = new javax.swing.JLabel();
        labelsButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        addPOButton = new javax.swing.JButton();
        setCustomerButton = new javax.swing.JButton();
        copyButton = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        remarksField = new javax.swing.JTextArea();
        jLabel10 = new javax.swing.JLabel();
        siteCodeField = new BaseLookup();
        jLabel4 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        invoiceNoField = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        invoiceDateField = new com.toedter.calendar.JDateChooser();
        addnewItemButton = new javax.swing.JButton();
        additemfromuploadButton = new javax.swing.JButton();
        jScrollPane6 = new javax.swing.JScrollPane();
        paymentdetailsTable = new javax.swing.JTable();
        deletePaymentDetailsButton = new javax.swing.JButton();
        addPaymentDetailsButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JSeparator();
        forwarderField = new BaseLookup();

        org.jdesktop.beansbinding.Binding binding;
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding;

        bankCombo.setName("bankCombo"); // NOI18N

        // READ_WRITE binding fills bankCombo from bankList; the combo then serves as the cell
        // editor of the Bank column in the payment table.
        jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, bankList, bankCombo);
        bindingGroup.addBinding(jComboBoxBinding);

        // The payment type combo holds Character codes from the converter's model; the renderer
        // below replaces each code's text with the inherited paymentTypeConverter's forward
        // conversion.
        paymentTypeCombo.setModel(new converter.PaymentTypePayableConverter().getModel());
        paymentTypeCombo.setName("paymentTypeCombo"); // NOI18N
        // Calling super first keeps the default colours and selection look; only the text is
        // replaced afterwards.
        paymentTypeCombo.setRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(JList list, Object value,
                    int index, boolean isSelected, boolean cellHasFocus) {

                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                // A null entry, such as an empty selection, keeps the text set by super instead of
                // being converted.
                if (value != null) {
                    setText(paymentTypeConverter.convertForward(value).toString());
                }
                return this;
            }
        });

        setPreferredSize(new java.awt.Dimension(1200, 600));

        // The left pane (filters and header list) starts 500 pixels wide; the user can move the
        // divider.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        itemPurchasingLabel.setText("PO#:");
        itemPurchasingLabel.setName("itemPurchasingLabel"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N

        jLabel16.setText("Supplier:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        // A null filter leaves the PO lookup without an extra clause, unlike supplierCodeField,
        // whose filter the constructor sets per mode.
        purchasingFilter.setFilter(null);
        purchasingFilter.setLookupType(BaseLookup.LookupType.Purchasing);
        purchasingFilter.setName("purchasingFilter"); // NOI18N

        // Alt+L triggers Load; the button's action comes from the base class through
        // setBaseFilterButton.
        filterButton.setMnemonic(KeyEvent.VK_L);
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        itemFilter.setFilter(null);
        itemFilter.setLookupType(BaseLookup.LookupType.Item);
        itemFilter.setName("itemFilter"); // NOI18N

        itemPurchasingLabel1.setText("Item:");
        itemPurchasingLabel1.setName("itemPurchasingLabel1"); // NOI18N

        jLabel21.setText("Status:");
        jLabel21.setName("jLabel21"); // NOI18N

        statusFilter.setModel(new converter.PurchasingsummaryStatusConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        // Generated GroupLayout for the filter panel; it only places components, and no handler
        // depends on it.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(itemPurchasingLabel)
                    .addComponent(jLabel17)
                    .addComponent(itemPurchasingLabel1)
                    .addComponent(jLabel16))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(itemFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(documentNoFilter)
                            .addComponent(purchasingFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel18, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel19, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(supplierCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 235, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel21)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusFilter, 0, 1, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(supplierCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel16)
                                .addGap(0, 0, Short.MAX_VALUE))))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel21))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(purchasingFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemPurchasingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel18, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(itemPurchasingLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 27, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel19)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterButton)
                    .addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17)))
        );

        // Linked components get the same height, so the supplier label lines up with the lookup
        // beside it.
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, supplierCodeFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel19, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With auto-created sorting the view order of summaryTable can differ from
        // receivingsummaryList, which is why its selected element is read through the binding
        // rather than by row number.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Four read-only columns over receivingsummaryList. The list is only changed by
        // performFilter, which clears it and adds the query result, so the table always shows the
        // last search.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("RR No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Received Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The check passes once the binding has created its four columns; column 2 gets the
        // inherited date renderer and column 3 the status renderer, capped at 80 pixels.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(723, 500));

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Supplier:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic(KeyEvent.VK_S);
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // Each header field binds to ${selectedElement...} of summaryTable, so selecting another
        // header reloads every field. READ_WRITE writes user edits straight into the selected
        // Receivingsummary entity, not into a copy.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        // With no header selected the source is unreadable and the field shows an empty string
        // instead of a stale number.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic(KeyEvent.VK_E);
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic(KeyEvent.VK_A);
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("System No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Auto-created sorting means view and model rows can differ; every handler that reads
        // selected lines maps them through convertRowIndexToModel before indexing receivingList.
        // rowSelectionChanged later replaces this sorter.
        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setName("receivingTable"); // NOI18N
        receivingTable.setRowHeight(20);
        // Row selection is turned off here, so clicks select single cells rather than whole rows.
        receivingTable.setRowSelectionAllowed(false);

        // Twelve columns over receivingList, all marked not editable in the binding; editors for
        // RR Qty, Receipt Price and Selling Price are set below, and enableColumn in
        // updateButtonState controls editing by column name.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.category}"));
        columnBinding.setColumnName("Group");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.brand}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Sub-category");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Lines without a PO have no purchasingID, so the PO Qty and PO Price paths are unreadable
        // and those cells stay blank.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${purchasingID.orderQuantity}"));
        columnBinding.setColumnName("PO Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("RR Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${returnQuantity}"));
        columnBinding.setColumnName("Return Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Receipt Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${purchasingID.price}"));
        columnBinding.setColumnName("PO Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${originalPrice}"));
        columnBinding.setColumnName("Selling Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(entity.Customer.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        receivingTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                receivingTableMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(receivingTable);
        // Editors and renderers are attached to TableColumn objects by model-order index (5 RR
        // Qty, 7 Receipt Price, 9 Selling Price), before the constructor removes any view column;
        // removing other columns later does not detach them from their own columns.
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(2).setPreferredWidth(250);
            // Quantities edit with a whole-number pattern such as 1,250 and prices with two
            // decimals such as 1,250.00.
            receivingTable.getColumnModel().getColumn(5).setCellEditor(new editor.DoubleEditor("#,##0"));
            receivingTable.getColumnModel().getColumn(5).setCellRenderer(new renderer.QuantityColorRenderer());
            receivingTable.getColumnModel().getColumn(6).setCellRenderer(new renderer.QuantityRenderer());
            receivingTable.getColumnModel().getColumn(7).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(7).setCellRenderer(new renderer.AmountColorRenderer());
            receivingTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(9).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(9).setCellRenderer(new renderer.AmountColorRenderer());
            receivingTable.getColumnModel().getColumn(10).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Delete");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        // Alt+V approves. The button is not registered with the base class, so its enabled state
        // is set only by updateButtonState.
        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        // Approver and approval date are filled only by approveButtonActionPerformed and cleared
        // by performEdit; the lookup itself stays disabled.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Received Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        // The supplier typed or chosen here is what addPOButtonActionPerformed and
        // addnewItemButtonActionPerformed check for, and what customSave copies onto the payment
        // voucher.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setText("Document Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        printButton.setMnemonic(KeyEvent.VK_P);
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        waybillField.setEnabled(false);
        waybillField.setName("waybillField"); // NOI18N

        // The binding name mentions receipt, but the pair it binds is waybillField and the waybill
        // property.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.waybill}"), waybillField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Invoice No:");
        jLabel6.setName("jLabel6"); // NOI18N

        numberOfItemsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N

        // READ-only, so this count is never written back; the line handlers fire "numberOfItems"
        // changes after changing the header's receiving list to refresh it.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "numberOfItemsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Total Amount:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel9.setText("No. of Items:");
        jLabel9.setName("jLabel9"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N

        // Shows originalAmount of the header; deleteDetailButtonActionPerformed fires an
        // "originalAmount" change so the total follows removed lines.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.originalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        labelsButton.setText("Labels");
        labelsButton.setName("labelsButton"); // NOI18N
        labelsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                labelsButtonActionPerformed(evt);
            }
        });

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        addPOButton.setText("Add PO");
        addPOButton.setName("addPOButton"); // NOI18N
        addPOButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPOButtonActionPerformed(evt);
            }
        });

        setCustomerButton.setText("Set Customer");
        setCustomerButton.setName("setCustomerButton"); // NOI18N
        setCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setCustomerButtonActionPerformed(evt);
            }
        });

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        jLabel3.setText("Remarks:");
        jLabel3.setName("jLabel3"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        remarksField.setColumns(20);
        remarksField.setRows(3);
        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane3.setViewportView(remarksField);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Area:");
        jLabel10.setName("jLabel10"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // The site is set by performAdd according to the mode; this lookup is never enabled and
        // only displays it.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Forwarder:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel14.setText("Waybil No:");
        jLabel14.setName("jLabel14"); // NOI18N

        invoiceNoField.setEnabled(false);
        invoiceNoField.setName("invoiceNoField"); // NOI18N

        // invoiceNoField edits receiptNo, which performFilter's text search also matches, so a
        // number typed here can be found from the Search field.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), invoiceNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "invoiceNoFieldText");
        bindingGroup.addBinding(binding);

        jLabel15.setText("Invoice Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        invoiceDateField.setDateFormatString(dateFormat);
        invoiceDateField.setEnabled(false);
        invoiceDateField.setName("invoiceDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.invoiceDate}"), invoiceDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "invoiceDateFieldDate");
        bindingGroup.addBinding(binding);

        addnewItemButton.setText("Add New Item");
        addnewItemButton.setName("addnewItemButton"); // NOI18N
        addnewItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addnewItemButtonActionPerformed(evt);
            }
        });

        additemfromuploadButton.setMnemonic('t');
        additemfromuploadButton.setText("Add Item from Upload");
        additemfromuploadButton.setName("additemfromuploadButton"); // NOI18N
        additemfromuploadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                additemfromuploadButtonActionPerformed(evt);
            }
        });

        jScrollPane6.setName("jScrollPane6"); // NOI18N

        paymentdetailsTable.setName("paymentdetailsTable"); // NOI18N
        paymentdetailsTable.setRowHeight(20);
        paymentdetailsTable.setRowSelectionAllowed(false);

        // Payment rows of the selected header; the list is filled by rowSelectionChanged and
        // changed by the + and - handlers.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentdetailsList, paymentdetailsTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Payment Type");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkBank}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(entity.Bank.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${depositDate}"));
        columnBinding.setColumnName("Deposit Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane6.setViewportView(paymentdetailsTable);
        // Column 0 edits through paymentTypeCombo, column 2 through bankCombo and column 4 as a
        // two-decimal amount; Check No and Deposit Date keep the table's default editors.
        if (paymentdetailsTable.getColumnModel().getColumnCount() > 0) {
            paymentdetailsTable.getColumnModel().getColumn(0).setCellEditor(new javax.swing.DefaultCellEditor(paymentTypeCombo));
            paymentdetailsTable.getColumnModel().getColumn(0).setCellRenderer(new renderer.PaymentTypePayableRenderer());
            paymentdetailsTable.getColumnModel().getColumn(2).setCellEditor(new javax.swing.DefaultCellEditor(bankCombo));
            paymentdetailsTable.getColumnModel().getColumn(4).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            paymentdetailsTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        }

        deletePaymentDetailsButton.setText("-");
        deletePaymentDetailsButton.setName("deletePaymentDetailsButton"); // NOI18N
        deletePaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deletePaymentDetailsButtonActionPerformed(evt);
            }
        });

        addPaymentDetailsButton.setText("+");
        addPaymentDetailsButton.setName("addPaymentDetailsButton"); // NOI18N
        addPaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPaymentDetailsButtonActionPerformed(evt);
            }
        });

        jSeparator2.setName("jSeparator2"); // NOI18N

        forwarderField.setEnabled(false);
        forwarderField.setLookupType(BaseLookup.LookupType.Forwarder);
        forwarderField.setName("forwarderField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.forwarder}"), forwarderField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(setCustomerButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addnewItemButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(additemfromuploadButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 77, Short.MAX_VALUE)
                        .addComponent(addPOButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addItemButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(labelsButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 263, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jSeparator1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel14)
                            .addComponent(jLabel7))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jScrollPane3)
                                .addGap(4, 4, 4))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(forwarderField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(receivingNoField, javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(supplierCodeField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
                                    .addComponent(waybillField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
                                    .addComponent(invoiceNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
                                    .addComponent(approvedByField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel12)
                                .addComponent(jLabel9, javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel10, javax.swing.GroupLayout.Alignment.TRAILING))
                            .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 83, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(siteCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                            .addComponent(totalAmountField, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(documentDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(numberOfItemsField, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(receivedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(invoiceDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(1, 1, 1)))
                .addGap(6, 6, 6))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(addPaymentDetailsButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(deletePaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane6)
                .addContainerGap())
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSeparator2))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(siteCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(receivingNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                    .addComponent(jLabel10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel12)
                                    .addComponent(documentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(invoiceDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(receivedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(numberOfItemsField)
                                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(waybillField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(6, 6, 6)
                                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(supplierCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGap(6, 6, 6)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel6)
                                    .addComponent(invoiceNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(forwarderField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel7)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(totalAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(addButton)
                        .addComponent(saveButton)
                        .addComponent(cancelButton)
                        .addComponent(editButton)
                        .addComponent(approveButton)
                        .addComponent(printButton)
                        .addComponent(deleteButton))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(labelsButton)
                        .addComponent(copyButton)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 3, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(addPaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deletePaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane6, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(deleteDetailButton)
                        .addComponent(addPOButton)
                        .addComponent(setCustomerButton))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addItemButton, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(addnewItemButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(additemfromuploadButton))))
                .addGap(10, 10, 10))
        );

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {documentDateField, jLabel12, jLabel2, supplierCodeField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedDateField, jLabel5});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, jLabel7});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel1, receivingNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel6, waybillField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel11, receivedDateField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel8, totalAmountField});

        jSplitPane1.setRightComponent(jPanel1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1207, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)
        );

        // The header-field bindings were only added to the group, not bound one by one like the
        // table bindings, so this call is what makes the fields follow the summary selection.
        bindingGroup.bind();

        pack();
    }

    /**
     * Collects the receivingID of each selected line, in selection order, and passes them to the
     * label report; with nothing selected an empty list is passed. Any exception from the report
     * is shown only as its message.
     */
    private void labelsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        List<Long> receiving = new ArrayList<>();

        // getSelectedRows returns view indices, so each one is converted to a model index before
        // reading receivingList.
        for (int i = 0; i < receivingTable.getSelectedRows().length; i++) {
            receiving.add(receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i])).getReceivingID());
        }

        try {
            // The same shared entity manager is handed to the report loader.
            ReportLoader.showLabel(receiving, entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Prints the report for the selected header's receivingNo; errors are shown as a message
     * dialog.
     */
    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ReportLoader.showReceivingReport(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Approves the selected header if performEdit succeeds. Only status 'N' is approved; any other
     * status shows a message and rolls back. Lines carrying a withdrawal number from the customer
     * dialog each produce one Withdrawal in the same transaction.
     */
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The base performEdit overload must return true before anything changes, since both
        // branches below end the transaction with commit or rollback.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // Status is a char, so 'N' compares by value; 'A' marks approved and 'C' a deleted
            // header.
            if (receivingsummary.getStatus() == 'N') {
                receivingsummary.setStatus('A');
                // merge returns a managed copy of the logged-in user, so the header references an
                // entity of this entity manager.
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                
                // receivingList holds only the lines shown in the table; rowSelectionChanged drops
                // lines with a memo number, so those lines never produce a withdrawal here.
                for(Receiving r : receivingList){
                    if(r.getWithdrawalNo() != null){
                        Withdrawal withdrawal = new Withdrawal();
                        withdrawal.setWithdrawalNo(r.getWithdrawalNo());
                        withdrawal.setReceivingID(r);
                        withdrawal.setItemCode(r.getItemCode());
                        withdrawal.setReleasedQuantity(r.getReceivedQuantity());
                        withdrawal.setCost(r.getItemCode().getCost());
                        withdrawal.setPrice1(r.getItemCode().getSellingPrice());
                        withdrawal.setPrice(r.getPrice());
                        withdrawal.setRemarks(r.getRemarks());
                        // The sequence comes from the line count, not from the loop, so every
                        // withdrawal from one approval gets the same number; with three lines
                        // shown, each gets 4.
                        withdrawal.setSeq(receivingList.size() + 1);
                        entityManager.persist(withdrawal);
                    }
                }
                
                // The status change, approver, date and new withdrawals are stored in one commit.
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
            } else {
                // Rolling back ends the transaction that performEdit opened, so nothing from this
                // click is kept.
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }

            // Reloads both detail lists and the button states from the header after commit or
            // rollback.
            rowSelectionChanged();
        }
    }

    /**
     * Removes each selected line from the header, its PO and the persistence context. At least one
     * line must remain: once the table has one row left, each further selected line only shows a
     * message.
     */
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Lines are collected first because removing from receivingList changes the table rows and
        // the selection while the second loop runs.
        List<Receiving> list = new ArrayList<Receiving>();
        for (int i = 0; i < receivingTable.getSelectedRows().length; i++) {
            list.add(receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i])));
        }

        for (int i = 0; i < list.size(); i++) {
            // Worked: with three rows all selected, the first two are removed and the third shows
            // the message, since getRowCount() is then 1.
            if (receivingTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Receiving receiving = list.get(i);
                // Removing the line from its PO's list before recomputing makes the PO's received
                // quantity leave this line out.
                if (receiving.getPurchasingID() != null) {
                    receiving.getPurchasingID().getReceivingList().remove(receiving);
                    receiving.getPurchasingID().recomputeReceivedQuantity();
                }

                // receivingList drives the table, entityManager.remove marks the line for
                // deletion, and the header's list is updated below so its count and total drop
                // too.
                receivingList.remove(receiving);
                entityManager.remove(receiving);

                Receivingsummary receivingSummary = (Receivingsummary) fetchEntityFromList();
                // The count is captured before the removal so the change event carries old and new
                // values.
                int oldNumberOfItems = receivingSummary.getNumberOfItems();
                receivingSummary.getReceivingList().remove(receiving);
                receivingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingSummary.getNumberOfItems());
                // The old value is passed as null, so the previous total does not need to be kept.
                receivingSummary.firePropertyChange("originalAmount", null, receivingSummary.getOriginalAmount());

                // Selects the last remaining line and its view column 4, which is RR Qty in both
                // modes after the constructor's removals.
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(4, 4);
            }
        }
    }

    /**
     * Adds catalogue items as new lines. The header must have a site. Items already on the header
     * are excluded, and each item picked becomes one Receiving priced from the item.
     */
    private void addItemButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Reached with no site selected only a message is shown and no dialog opens.
        if (receivingsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Area selected.");
        } 
        else {
            if(formFunction == FormFunction.ReceivingBike){
                // Builds one exclusion clause per existing line; for a line with item code X'1 it
                // appends AND item.itemCode <> 'X''1', so the dialog cannot offer an item twice.
                StringBuilder filter = new StringBuilder();
                for (Receiving receiving : receivingList) {
                    if (receiving.getItemCode() != null) {
                        filter.append("AND item.itemCode <> ").append(toStringLiteral(receiving.getItemCode().getItemCode()));
                    }
                }
                filter.append(" AND item.itemType = 'BIKE' ");
                
                // Bike mode passes the header's site code to ItemBikeDialog; the car branch below
                // passes null to ItemDialog.
                ItemBikeDialog itemDialog = new ItemBikeDialog(null, filter.toString(), receivingsummary.getSiteCode().getSiteCode(), getBaseEntityManager());

                // Places the dialog above the button with its right edge lined up: a button at
                // (900, 700), 80 wide, and a 600 by 400 dialog give (380, 295), 5 pixels above.
                Point p = addItemButton.getLocationOnScreen();
                // p.move sets absolute coordinates, so the values computed from the old p are used
                // directly.
                p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
                itemDialog.setLocation(p);

                itemDialog.loadData();
                itemDialog.setVisible(true);

                // The picked keys are read once setVisible returns; an empty list (nothing chosen
                // or the dialog closed) adds no line.
                for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                    // find returns the managed Item, so the line refers to the entity this entity
                    // manager tracks.
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));

                    Receiving receiving = new Receiving();
                    // The line is linked to the header and added to its list before the count is
                    // read again, so the event reports the count including the new line.
                    receiving.setReceivingNo(receivingsummary);
                    int oldNumberOfItems = receivingsummary.getNumberOfItems();
                    receivingsummary.getReceivingList().add(receiving);
                    receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());

                    receiving.setItemCode(item);
                    // price takes the item's cost and originalPrice its selling price; the table
                    // shows them as Receipt Price and Selling Price.
                    receiving.setPrice(item.getCost());
                    receiving.setOriginalPrice(item.getSellingPrice());
                    receivingList.add(receiving);

                    selectRow(receivingTable, receivingList.size() - 1);
                    receivingTable.requestFocusInWindow();
                    receivingTable.setColumnSelectionInterval(4, 4);
                }
            }
            else{
                StringBuilder filter = new StringBuilder();
                for (Receiving receiving : receivingList) {
                    if (receiving.getItemCode() != null) {
                        filter.append("AND item.itemCode <> ").append(toStringLiteral(receiving.getItemCode().getItemCode()));
                    }
                }
                filter.append(" AND item.itemType = 'CAR' ");
                // Same steps as the bike branch, with the CAR item type clause and ItemDialog
                // without a site code.
                ItemDialog itemDialog = new ItemDialog(null, filter.toString(), null, getBaseEntityManager());
            
                Point p = addItemButton.getLocationOnScreen();
                p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
                itemDialog.setLocation(p);

                itemDialog.loadData();
                itemDialog.setVisible(true);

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
                    receivingTable.setColumnSelectionInterval(4, 4);
                }
            }
        }
    }

    /**
     * Adds one line per purchase order chosen from the header's supplier and site, excluding POs
     * already on the header. Each line copies the PO's item and customer, takes the outstanding
     * quantity and is added to the PO's own receiving list.
     */
    private void addPOButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getSupplierCode() == null) {
            JOptionPane.showMessageDialog(this, "No supplier selected.");
        } else {
            // The site is read without a null check; performAdd always sets one, so a header
            // without a site would fail here.
            String site = receivingsummary.getSiteCode().getSiteCode();
            String supplier = receivingsummary.getSupplierCode().getSupplierCode();
            
            StringBuilder filter = new StringBuilder();
            for (Receiving receiving : receivingList) {
                if (receiving.getPurchasingID() != null) {
                    // The clauses exclude POs already on this header. IDs are numeric and appended
                    // unquoted, for example "AND purchasing.purchasingID <>42 ".
                    filter.append("AND purchasing.purchasingID <>")
                            .append(receiving.getPurchasingID().getPurchasingID()).append(" ");
                }
            }
            
            // The exclusion clauses travel with the supplier and site codes into the PO lookup.
            PurchasingDialog purchasingDialog = new PurchasingDialog(null, supplier, site, filter.toString(), getBaseEntityManager());

            Point p = addPOButton.getLocationOnScreen();
            p.move(p.x - purchasingDialog.getWidth() + addItemButton.getWidth(), p.y - purchasingDialog.getHeight() - 5);
            purchasingDialog.setLocation(p);

            purchasingDialog.loadData();
            purchasingDialog.setVisible(true);

            for (int k = 0; k < purchasingDialog.getPrimaryKeyList().size(); k++) {
                // JPA requires an active transaction for a lock mode other than NONE, so this path
                // depends on one being open while the header is being added or edited.
                Purchasing purchasing = entityManager.find(Purchasing.class, purchasingDialog.getPrimaryKeyList().get(k), LockModeType.PESSIMISTIC_READ);

                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());

                receiving.setItemCode(purchasing.getItemCode());
                receiving.setPurchasingID(purchasing);
                receiving.setCustomerCode(purchasing.getCustomerCode());
                receiving.setOriginalPrice(purchasing.getItemCode().getSellingPrice());
                receiving.setPrice(purchasing.getItemCode().getCost());
                // The line receives what is still outstanding: ordered 10 with 4 already received
                // gives 6.
                receiving.setReceivedQuantity(purchasing.getOrderQuantity() - purchasing.getReceivedQuantity());
                // Adding the line to the PO's list is what lets deleteDetail and performDelete
                // later remove it there before recomputeReceivedQuantity.
                purchasing.getReceivingList().add(receiving);
                receivingList.add(receiving);

                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(4, 4);
            }            
        }
    }

    /**
     * Lets the user assign a customer and withdrawal number to the selected lines. Cancelling the
     * dialog leaves the primary key null, and then both fields of every selected line are set to
     * null.
     */
    private void setCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {        
        Receivingsummary summary = (Receivingsummary) fetchEntityFromList();
        // Needs at least one line; with an empty table only a message is shown.
        if (receivingList.isEmpty()) {
            JOptionPane.showMessageDialog(this, "No item added.");
        } else {

            String filter = "";
            if (formFunction == FormFunction.ReceivingBike) {
                filter = " AND customer.areaCode = '02' ";

                CustomerReceivingExpenseDialog customerDialog = new CustomerReceivingExpenseDialog(null, summary.getSiteCode().getSiteCode(), filter, entityManager);

                Point p = setCustomerButton.getLocationOnScreen();

                customerDialog.loadData();
                customerDialog.setVisible(true);

                Customer customer = null;
                Withdrawalsummary withdrawalNo = null;
                // The dialog gives the customer key and, through getValue, the key of the
                // Withdrawalsummary; approval later turns lines that have one into Withdrawal
                // rows.
                if (customerDialog.getPrimaryKey() != null) {
                    customer = entityManager.find(Customer.class, customerDialog.getPrimaryKey());
                    withdrawalNo = entityManager.find(Withdrawalsummary.class, customerDialog.getValue());
                }

                // Uses the selected rows at the time the dialog closes, mapped to model indices;
                // with no selection nothing changes.
                for (int i = 0; i < receivingTable.getSelectedRowCount(); i++) {
                    Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i]));
                    receiving.setCustomerCode(customer);
                    receiving.setWithdrawalNo(withdrawalNo);
                }
            } 
            else {
                // Identical to the bike branch except for the area code in the customer filter.
                filter = " AND customer.areaCode = '01' ";

                CustomerReceivingExpenseDialog customerDialog = new CustomerReceivingExpenseDialog(null, summary.getSiteCode().getSiteCode(), filter, entityManager);

                Point p = setCustomerButton.getLocationOnScreen();

                customerDialog.loadData();
                customerDialog.setVisible(true);

                Customer customer = null;
                Withdrawalsummary withdrawalNo = null;
                if (customerDialog.getPrimaryKey() != null) {
                    customer = entityManager.find(Customer.class, customerDialog.getPrimaryKey());
                    withdrawalNo = entityManager.find(Withdrawalsummary.class, customerDialog.getValue());
                }

                for (int i = 0; i < receivingTable.getSelectedRowCount(); i++) {
                    Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i]));
                    receiving.setCustomerCode(customer);
                    receiving.setWithdrawalNo(withdrawalNo);
                }
            }
        }
    }

    /**
     * Starts a new header from the selected one. Calling super.performAdd bypasses this class's
     * performAdd, so no receiving number is generated here and type, terms and site come from the
     * source header.
     */
    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Receivingsummary source = (Receivingsummary) fetchEntityFromList();
        // The source is read before the add, since after super.performAdd the selected element may
        // be the new header.
        Receivingsummary destination = (Receivingsummary) super.performAdd(null);
        
        // Only site, supplier, type and terms are copied; dates, remarks, invoice data and
        // payments are left unset.
        destination.setSiteCode(source.getSiteCode());
        destination.setSupplierCode(source.getSupplierCode());
        destination.setTypeCode(source.getTypeCode());
        destination.setTermCode(source.getTermCode());
        
        // Each copied line keeps item, quantity, price, batch, first percentage and customer; PO
        // link, original price and withdrawal number are not copied.
        for(Receiving sourceDetail : source.getReceivingList()){
            Receiving destinationDetail = new Receiving();
            destinationDetail.setReceivingNo(destination);
            destinationDetail.setItemCode(sourceDetail.getItemCode());
            destinationDetail.setReceivedQuantity(sourceDetail.getReceivedQuantity());
            destinationDetail.setPrice(sourceDetail.getPrice());
            destinationDetail.setBatchNo(sourceDetail.getBatchNo());
            destinationDetail.setPercentage1(sourceDetail.getPercentage1());
            // The copy is added to the new header's list and to the table list, so it is shown and
            // later saved with the header.
            destinationDetail.setCustomerCode(sourceDetail.getCustomerCode());
            
            destination.getReceivingList().add(destinationDetail);
            receivingList.add(destinationDetail);
        }
        
        // Moves focus to the received date, the first field to fill on the copy.
        receivedDateField.requestFocusInWindow();
    }

    /**
     * A double-click opens the same customer dialog as Set Customer, in both modes; a single click
     * does nothing here.
     */
    private void receivingTableMouseClicked(java.awt.event.MouseEvent evt) {
        if(evt.getClickCount() == 2){
            Receivingsummary summary = (Receivingsummary) fetchEntityFromList();
            if (receivingList.isEmpty()) {
                JOptionPane.showMessageDialog(this, "No item added.");
            } 
            else {
                String filter = "";
                if (formFunction == FormFunction.ReceivingBike) {
                    filter = " AND customer.areaCode = '02' ";

                    CustomerReceivingExpenseDialog customerDialog = new CustomerReceivingExpenseDialog(null, summary.getSiteCode().getSiteCode(), filter, entityManager);

                    customerDialog.loadData();
                    customerDialog.setVisible(true);

                    Customer customer = null;
                    Withdrawalsummary withdrawalNo = null;
                    if (customerDialog.getPrimaryKey() != null) {
                        customer = entityManager.find(Customer.class, customerDialog.getPrimaryKey());
                        withdrawalNo = entityManager.find(Withdrawalsummary.class, customerDialog.getValue());
                    }

                    for (int i = 0; i < receivingTable.getSelectedRowCount(); i++) {
                        Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i]));
                        receiving.setCustomerCode(customer);
                        receiving.setWithdrawalNo(withdrawalNo);
                    }
                }
                else{
                    filter = " AND customer.areaCode = '01' ";

                    CustomerReceivingExpenseDialog customerDialog = new CustomerReceivingExpenseDialog(null, summary.getSiteCode().getSiteCode(), filter, entityManager);

                    Point p = setCustomerButton.getLocationOnScreen();

                    customerDialog.loadData();
                    customerDialog.setVisible(true);

                    Customer customer = null;
                    Withdrawalsummary withdrawalNo = null;
                    if (customerDialog.getPrimaryKey() != null) {
                        customer = entityManager.find(Customer.class, customerDialog.getPrimaryKey());
                        withdrawalNo = entityManager.find(Withdrawalsummary.class, customerDialog.getValue());
                    }

                    for (int i = 0; i < receivingTable.getSelectedRowCount(); i++) {
                        Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i]));
                        receiving.setCustomerCode(customer);
                        receiving.setWithdrawalNo(withdrawalNo);
                    }
                }
            }
        }
    }

    /**
     * Creates a new item in a dialog and adds it as a line. Both site and supplier must be set;
     * the line copies the item's selling price and cost as in the catalogue path.
     */
    private void addnewItemButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Receivingsummary summary = (Receivingsummary) fetchEntityFromList();
        if (summary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Area selected.");
        }
        else if (summary.getSupplierCode() == null) {
            JOptionPane.showMessageDialog(this, "No Supplier selected.");
        }
        else{
            if(formFunction == FormFunction.ReceivingBike){
                // The panel shares this form's entity manager, so an item it stores can be found
                // again below.
                ItemBikePanel itembikePanel = new ItemBikePanel(entityManager);
                Item item = new Item();

                itembikePanel.setEntity(item);
                // The panel's editable components are enabled directly because the dialog shows
                // the panel outside any form state.
                for (java.awt.Component component : itembikePanel.getBaseEditableAlways()) {
                    component.setEnabled(true);
                }

                BaseDialog dialog = new BaseDialog(null, true);
                dialog.setTitle("Add New Item");
                dialog.add(itembikePanel);
                dialog.pack();
                dialog.setVisible(true);

                // getItem() is null when no item was produced in the dialog, and then no line is
                // added.
                if (itembikePanel.getItem() != null) {
                    try {
                        // The item is re-read by primary key so the line refers to the managed
                        // instance; any exception in these steps is shown as a message and no line
                        // is added.
                        Item item1 = entityManager.find(Item.class, itembikePanel.getItem().getPrimarykey());

                        Receiving receiving = new Receiving();
                        int oldNumberOfItems = summary.getNumberOfItems();
                        summary.getReceivingList().add(receiving);
                        summary.firePropertyChange("numberOfItems", oldNumberOfItems, summary.getNumberOfItems());

                        receiving.setReceivingNo(summary);
                        receiving.setItemCode(item1);
                        receiving.setOriginalPrice(item1.getSellingPrice());
                        receiving.setPrice(item1.getCost());
                        receivingList.add(receiving);

                        selectRow(receivingTable, receivingList.size() - 1);
                        receivingTable.requestFocusInWindow();
                        receivingTable.setColumnSelectionInterval(4, 4);
                    } 
                    catch (Exception ex) {
                        JOptionPane.showMessageDialog(this, ex.getMessage());
                    }
                }
            }
            else{
                ItemCarPanel itemPanel = new ItemCarPanel(entityManager);
                Item item = new Item();

                itemPanel.setEntity(item);
                for (java.awt.Component component : itemPanel.getBaseEditableAlways()) {
                    component.setEnabled(true);
                }

                BaseDialog dialog = new BaseDialog(null, true);
                dialog.setTitle("Add New Item");
                dialog.add(itemPanel);
                dialog.pack();
                dialog.setVisible(true);
            
                if (itemPanel.getItem() != null) {
                    try {
                        // In car mode the line takes the Item object that was handed to the panel,
                        // not a re-read instance.
                        Item item1 = item;

                        Receiving receiving = new Receiving();
                        int oldNumberOfItems = summary.getNumberOfItems();
                        summary.getReceivingList().add(receiving);
                        summary.firePropertyChange("numberOfItems", oldNumberOfItems, summary.getNumberOfItems());

                        receiving.setReceivingNo(summary);
                        receiving.setItemCode(item1);
                        receiving.setOriginalPrice(item1.getSellingPrice());
                        receiving.setPrice(item1.getCost());
                        receivingList.add(receiving);

                        selectRow(receivingTable, receivingList.size() - 1);
                        receivingTable.requestFocusInWindow();
                        receivingTable.setColumnSelectionInterval(4, 4);
                    } 
                    catch (Exception ex) {
                        JOptionPane.showMessageDialog(this, ex.getMessage());
                    }
                }
            }
        }
        
    }

    /**
     * Adds uploaded items as lines. In bike mode only items with Sent = 0 and a nonzero quantity
     * are offered; each becomes a line with the item's quantity, and both line and item are marked
     * sent.
     */
    private void additemfromuploadButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        
        // The button is hidden in car mode by the constructor, so through the button only this
        // bike branch runs.
        if(formFunction == FormFunction.ReceivingBike){
            StringBuilder filter = new StringBuilder();
            for (Receiving receiving : receivingList) {
                if (receiving.getItemCode() != null) {
                    filter.append("AND item.itemCode <> ").append(toStringLiteral(receiving.getItemCode().getItemCode()));
                }
            }
            // The item flag is set below, so an item taken once no longer matches Sent = 0 once
            // the change is flushed.
            filter.append(" AND item.Sent = 0 AND item.Quantity <> 0 ");

            ItemBikeUploadedDialog itemDialog = new ItemBikeUploadedDialog(null, filter.toString(), null, getBaseEntityManager());
            itemDialog.loadData();
            itemDialog.setVisible(true);

            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));

                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());

                receiving.setItemCode(item);
                // As on the manual add paths, the original price takes the item's selling price
                // and the price takes its cost, so the item keeps its uploaded prices.
                receiving.setOriginalPrice(item.getSellingPrice());
                receiving.setPrice(item.getCost());
                receiving.setReceivedQuantity(item.getQuantity());
                // The line's flag is copied onto the item so the two stay equal.
                receiving.setSent(true);
                item.setSent(receiving.isSent());
                
                receivingList.add(receiving);

                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(4, 4);            
            }
        }
        else{
            // This branch builds the CAR item clause and uses ItemDialog, positioned above the
            // upload button like the add-item dialog.
            StringBuilder filter = new StringBuilder();
            for (Receiving receiving : receivingList) {
                if (receiving.getItemCode() != null) {
                    filter.append("AND item.itemCode <> ").append(toStringLiteral(receiving.getItemCode().getItemCode()));
                }
            }
            filter.append(" AND item.itemType = 'CAR' ");
            ItemDialog itemDialog = new ItemDialog(null, filter.toString(), null, getBaseEntityManager());
        
            Point p = additemfromuploadButton.getLocationOnScreen();

            p.move(p.x - itemDialog.getWidth() + additemfromuploadButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);

            itemDialog.loadData();
            itemDialog.setVisible(true);

            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));

                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());

                receiving.setItemCode(item);
                receiving.setPrice(item.getSellingPrice());
                receiving.setOriginalPrice(item.getCost());
                receivingList.add(receiving);

                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(4, 4);            
            }
        }
    }

    /**
     * Quotes a value for the JPQL text: X'1 becomes 'X''1'. String.valueOf turns a null code into
     * the four letters null, so it is quoted as 'null'.
     */
    private static String toStringLiteral(String value) {
        // Doubling each single quote keeps an item code from ending the literal early.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Removes the selected payment row from the header's list (or, for a header without one, from
     * its voucher's list), from the table list and from the persistence context. Without a
     * selection it only shows a message.
     */
    private void deletePaymentDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // getSelectedRow returns -1 when no row is selected.
        if (paymentdetailsTable.getSelectedRow() != -1) {

            Receivingsummary summary = (Receivingsummary) fetchEntityFromList();
            // A header with a payment list removes the row from it; the else branch instead
            // removes it from the voucher it points to, if any.
            if (summary.getPaymentdetailsList() != null) {
                // No row sorter is set on paymentdetailsTable, so the conversion returns the same
                // index unless one is added later.
                Paymentdetails paymentdetails = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));
                summary.getPaymentdetailsList().remove(paymentdetails);
                paymentdetailsList.remove(paymentdetails);
                entityManager.remove(paymentdetails);

            } else {
                // Same removal from the table list and the persistence context, but through the
                // row's payment summary.
                Paymentdetails paymentdetails = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));
                Paymentsummary paymentsummary = paymentdetails.getPaymentNo();
                if (paymentsummary != null) {
                    paymentsummary.getPaymentdetailsList().remove(paymentdetails);
                }
                paymentdetailsList.remove(paymentdetails);
                entityManager.remove(paymentdetails);

            }

        } else {

            JOptionPane.showMessageDialog(this, "Nothing to remove.");

        }
    }

    /**
     * Adds an empty payment row to the selected header. The row is linked both ways and persisted
     * at once; customSave later sets its voucher and adds its amount to the total.
     */
    private void addPaymentDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Receivingsummary summary = (Receivingsummary) fetchEntityFromList();

        Paymentdetails paymentdetails = new Paymentdetails();
        // Adding to the bound list first makes the new row appear in the table before the links
        // are set.
        paymentdetailsList.add(paymentdetails);
        paymentdetails.setReceivingNo(summary);
        summary.getPaymentdetailsList().add(paymentdetails);

        // Persisting here makes the row managed straight away, so deletePaymentDetails can remove
        // it before save.
        entityManager.persist(paymentdetails);

    }

    /**
     * Returns true in every case; refusals for headers with issuances are made inside
     * performDelete.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Returns true in every case; customSave does the payment work without a precondition.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Refreshes both detail tables from the selected header. The lists are cleared first so a
     * deselection leaves them empty; lines with a memo number are left out, the first line is
     * selected, and the button states are set before the base class runs.
     */
    @Override
    protected void rowSelectionChanged() {
        Receivingsummary summary = (Receivingsummary) fetchEntityFromList();

        // A new sorter each time drops any sort order from the previous header, so view rows start
        // in list order.
        receivingTable.setRowSorter(new TableRowSorter<>(receivingTable.getModel()));
        // Clearing in place keeps the lists bound to their tables.
        receivingList.clear();
        paymentdetailsList.clear();

        receivingTable.getTableHeader().resizeAndRepaint();

        if (summaryTable.getSelectedRow() != -1) {
            // The header's own lists are copied into the bound lists; later removals from
            // receivingList do not touch the header's list.
            receivingList.addAll(summary.getReceivingList());
            paymentdetailsList.addAll(summary.getPaymentdetailsList());

            // Worked: lines A (memo), B, C (memo). A is removed and i steps back to 0, so B at
            // index 0 is checked next; then C at index 1 is removed and the loop ends with only B.
            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getMemoNo() != null) {
                    receivingList.remove(i);
                    i--;
                }
            }

            // Selecting cell row 0 and scrolling keeps the first line in view after a reload.
            if (!receivingList.isEmpty()) {
                receivingTable.setRowSelectionInterval(0, 0);
                receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
            }

            // Runs only when a header is selected; with no selection the buttons keep their
            // previous state until the next call.
            updateButtonState();
        }

        // The base class runs last, after both lists hold the new header's details.
        super.rowSelectionChanged();
    }

    /**
     * Sets the buttons and editable columns for the current form state. Everything starts disabled
     * or editable; then, in NORMAL state with a header selected, the columns become read-only and
     * each button is enabled by status and the user's rights.
     */
    private void updateButtonState() {
        // Buttons start disabled so that in ADD or EDIT state, or with no header selected, none of
        // them stays enabled.
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        labelsButton.setEnabled(false);
        copyButton.setEnabled(false);

        // Columns are looked up by name, so each name here must match a column header for
        // enableColumn to act on it.
        enableColumn(receivingTable, "Previous", true);
        enableColumn(receivingTable, "Current", true);
        enableColumn(receivingTable, "Received", true);
        enableColumn(receivingTable, "Serial", true);
        enableColumn(receivingTable, "%1", true);
        enableColumn(receivingTable, "%2", true);
        enableColumn(receivingTable, "%3", true);
        enableColumn(receivingTable, "%4", true);
        enableColumn(receivingTable, "%5", true);
        enableColumn(receivingTable, "Expiry Date", true);
        enableColumn(receivingTable, "Receipt Price", true);
        enableColumn(receivingTable, "Selling Price", true);

        enableColumn(paymentdetailsTable, "Payment Type", true);
        enableColumn(paymentdetailsTable, "Bank", true);
        enableColumn(paymentdetailsTable, "Check No", true);
        enableColumn(paymentdetailsTable, "Deposit Date", true);
        enableColumn(paymentdetailsTable, "Amount", true);

        // Spreads the total width evenly: 1,000 pixels over nine columns gives 111 each, using
        // integer division.
        int columnWidth = (int) Math.floor(receivingTable.getColumnModel().getTotalColumnWidth() / receivingTable.getColumnCount());
        for (int i = 0; i < receivingTable.getColumnCount(); i++) {
            receivingTable.getColumnModel().getColumn(i).setMaxWidth(500);
            receivingTable.getColumnModel().getColumn(i).setWidth(columnWidth);
            receivingTable.getColumnModel().getColumn(i).setResizable(true);
        }

        // Without a selected header the columns stay editable as set above and the buttons stay
        // disabled.
        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();

            // RR Qty and Price are enabled first, so in ADD or EDIT state they stay editable.
            enableColumn(receivingTable, "RR Qty", true);
            enableColumn(receivingTable, "Price", true);

            // NORMAL is the browsing state; only there are edits locked and actions offered.
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(receivingTable, "RR Qty", false);
                enableColumn(receivingTable, "Price", false);
                enableColumn(receivingTable, "Serial", false);

                enableColumn(receivingTable, "%1", false);
                enableColumn(receivingTable, "%2", false);
                enableColumn(receivingTable, "%3", false);
                enableColumn(receivingTable, "%4", false);
                enableColumn(receivingTable, "%5", false);
                enableColumn(receivingTable, "Expiry Date", false);
                enableColumn(receivingTable, "Receipt Price", false);
                enableColumn(receivingTable, "Selling Price", false);

                enableColumn(paymentdetailsTable, "Payment Type", false);
                enableColumn(paymentdetailsTable, "Bank", false);
                enableColumn(paymentdetailsTable, "Check No", false);
                enableColumn(paymentdetailsTable, "Deposit Date", false);
                enableColumn(paymentdetailsTable, "Amount", false);

                // Approve needs status 'N' and the right named by baseTitle plus " - Approve".
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }

                if (LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                    labelsButton.setEnabled(true);
                }

                // An unapproved header needs the Edit right and an approved one the separate Edit
                // Approved right; performEdit then sets an approved header back to 'N'.
                if (r.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }

                // With both rights, Edit is offered for every status.
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }

                if (LoginInfo.hasRights(baseTitle + " - Add")) {
                    copyButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Rebuilds receivingsummaryList from a JPQL query made of the filter fields. The query starts
     * from Receiving lines joined to their header, so a header with no lines is never listed, and
     * DISTINCT lists a header once even when several lines match.
     */
    @Override
    protected void performFilter(java.awt.event.ActionEvent evt) {
        // Cleared in place because the summary table is bound to this list object.
        receivingsummaryList.clear();

        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // Every condition is appended after WHERE 1 = 1, so each optional clause can start with
        // AND.
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receiving receiving ");
        query.append("   JOIN receiving.receivingNo receivingsummary ");
        query.append("  WHERE 1 = 1 ");

        // The site code follows the mode: 'BI' for ReceivingBike, 'CA' otherwise.
        if(formFunction == FormFunction.ReceivingBike){
            query.append("  AND receivingsummary.siteCode.siteCode = 'BI' ");
        }
        else{
            query.append("  AND receivingsummary.siteCode.siteCode = 'CA' ");
        }
        
        // Each filter that is filled adds a clause and a named parameter; empty lookups add
        // nothing.
        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND receivingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }

        if (purchasingFilter.getEntity() != null) {
            query.append("AND receiving.purchasingID = :purchasing ");
            param.put("purchasing", purchasingFilter.getEntity());
        }

        if (itemFilter.getEntity() != null) {
            query.append("AND receiving.itemCode = :item ");
            param.put("item", itemFilter.getEntity());
        }

        // The text matches anywhere in the receiving number, receipt number or line batch number:
        // typing 0012 binds %0012% to :filter.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receivingNo LIKE :filter OR receivingsummary.receiptNo LIKE :filter OR receiving.batchNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        // Both date bounds are inclusive; with only one set the range is open on the other side.
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        // Only headers of transaction type RR are listed.
        query.append("AND receivingsummary.typeCode.typeCode = 'RR' ");
        // "All" adds no status clause, so it also lists deleted headers with status 'C'; "New"
        // binds 'N' and "Approved" binds 'A'.
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND receivingsummary.status = :status ");

            if (statusFilter.getSelectedItem().toString().equals("New")) {
                param.put("status", 'N');
            } 
            else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
                param.put("status", 'A');
            }
        }

        // Oldest received date first.
        query.append("ORDER BY receivingsummary.actualReceivedDate ASC");

        // The field is replaced with the built query; the list bound to the table stays the same
        // object.
        receivingsummaryQuery = entityManager.createQuery(query.toString());

        // Binds each collected parameter by its name; the map holds only names whose clause was
        // appended.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }

        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());

        updateButtonState();
    }

    /**
     * Lets the base create the header, then sets transaction type RR, terms CHARGE and the site of
     * the mode, and numbers it from the RR series for that site.
     */
    @Override
    protected Object performAdd(java.awt.event.ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        // find returns null if no row has that key, so the header would be left without a type or
        // term.
        receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "RR"));
        receivingsummary.setTermCode(entityManager.find(entity.Terms.class, "CHARGE"));
        
        if(formFunction == FormFunction.ReceivingBike){
            receivingsummary.setSiteCode(entityManager.find(Site.class, "BI"));
        }
        else{
            receivingsummary.setSiteCode(entityManager.find(Site.class, "CA"));
        }
        
        // The site must be set before numbering because the series takes its site code; reattach
        // repeats this call after a refused save.
        receivingsummary.setReceivingNo(generateTransactionSeries("RR", receivingsummary.getSiteCode().getSiteCode(), null));

        updateButtonState();
        return receivingsummary;
    }

    /**
     * Keeps the current line selected across the switch to edit and returns an approved header to
     * status 'N', clearing approver and date, so each edit of an approved header needs approval
     * again.
     */
    @Override
    protected void performEdit(java.awt.event.ActionEvent evt) {
        int row = receivingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(receivingTable, row);

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Worked: an approved header ('A') becomes 'N' with no approver or date; a header already
        // at 'N' is left as it is.
        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setStatus('N');
            receivingsummary.setApprovedDate(null);
            receivingsummary.setApprovedBy(null);
        }
    }

    /**
     * Deletes the lines of the selected header and marks the header 'C' instead of removing it.
     * Nothing changes if any line already has withdrawals or the user declines the confirmation.
     */
    @Override
    protected void performDelete(java.awt.event.ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        // The three-argument performEdit must return true; every branch below then ends the
        // transaction with commit or rollback.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

            // Withdrawals on any shown line block the whole delete; the transaction is rolled back
            // and the method returns before updateButtonState.
            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getWithdrawalList() != null && receivingList.get(i).getWithdrawalList().isEmpty() == false) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the RR due to issuances.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }

            // The confirmation is asked only after the withdrawal check passes, and declining
            // rolls back.
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {

                // each pass removes the current row, so the index stays put
                int i = 0;
                while (i < receivingList.size()) {
                    // merge returns the managed instance, which is the one removed from the PO,
                    // the table list, the persistence context and the header.
                    Receiving receiving = entityManager.merge(receivingList.get(i));

                    // A line with a PO is taken off that PO's list first so
                    // recomputeReceivedQuantity leaves it out.
                    if (receiving.getPurchasingID() != null) {
                        receiving.getPurchasingID().getReceivingList().remove(receiving);
                        receiving.getPurchasingID().recomputeReceivedQuantity();
                    }

                    // Removing the line from receivingList shrinks the list each pass, which is
                    // what ends the loop.
                    receivingList.remove(receiving);
                    entityManager.remove(receiving);
                    receivingsummary.getReceivingList().remove(receiving);

                    i--;
                    i++;
                }

                // The header is updated and marked 'C' after all lines are gone, in the same
                // transaction as the removals.
                receivingsummary.update();
                // The header row stays in the database with status 'C'; performFilter shows it
                // only when the status filter is All.
                receivingsummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                // Declining ends the open transaction without any change.
                entityManager.getTransaction().rollback();
            }
        }

        updateButtonState();
    }

    /**
     * Saves the payment side of the selected header. On ADD, any payment rows get a new CV voucher
     * and one Payment carrying their sum, and then the header is persisted. On EDIT the rows are
     * hung on the header's existing voucher or, if there is none, on a new one.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void customSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        // formState still holds the state from before the save, which decides between the two
        // blocks below.
        if (formState == BaseForm.FormState.ADD) {
            // A header added without payment rows gets no voucher or Payment.
            if (!paymentdetailsList.isEmpty()) {
                Paymentsummary summary = new Paymentsummary();
                
                if(formFunction == FormFunction.ReceivingBike){
                    summary.setSiteCode(entityManager.find(Site.class, "BI"));
                }
                else{
                    summary.setSiteCode(entityManager.find(Site.class, "CA"));
                }
                
                // The voucher number comes from the CV series of the same site as the header.
                summary.setPaymentNo(generateTransactionSeries("CV", summary.getSiteCode().getSiteCode(), null));
                summary.setSupplierCode(receivingsummary.getSupplierCode());
                // The voucher date is the header's document date and type 'P'; the supplier is the
                // header's.
                summary.setPaymentDate(receivingsummary.getDocumentDate());
                summary.setType('P');

                entityManager.persist(summary);
                // Sums every row: 1,500.00 and 250.00 give a paid amount of 1,750.00. Each row is
                // also pointed at the new voucher.
                Double total = 0.00;
                for (Paymentdetails details : paymentdetailsList) {
                    total = total + details.getAmount();
                    details.setPaymentNo(summary);
                }

                // One Payment links the voucher to this header and records the summed amount.
                Payment p = new Payment();
                p.setPaymentNo(summary);
                p.setReceivingNo(receivingsummary);
                p.setPaidAmount(total);
                entityManager.persist(p);
                receivingsummary.getPaymentList().add(p);

                // p was just given this header, so this check passes and reassignPayments runs on
                // the header.
                if (p.getReceivingNo() != null) {
                    p.getReceivingNo().reassignPayments();
                }
            }
            // The header is persisted after its payment objects are linked.
            entityManager.persist(receivingsummary);
        }

        // When editing, existing payment rows for this header and supplier decide the path. If any
        // exist, or this edit removed them, the current rows are moved onto their payment summary,
        // whose Payment for this header then takes their sum. If none exist, a new CV summary and
        // Payment are created, as in the add path.
        if (formState == BaseForm.FormState.EDIT) {
            // Finds payment rows that are already on a voucher of the same supplier and point at
            // this header.
            Query detailQuery = entityManager.createQuery("SELECT pd FROM Paymentdetails pd JOIN pd.paymentNo ps WHERE pd.receivingNo =:rNo AND ps.supplierCode =:supplier ");
            detailQuery.setParameter("rNo", receivingsummary);
            detailQuery.setParameter("supplier", receivingsummary.getSupplierCode());

            // Copied into a new list so rows removed in this edit can be added to it.
            List<Paymentdetails> detailList = new ArrayList<Paymentdetails>(detailQuery.getResultList());
            // Rows removed in this edit still name the header's own voucher, also when none is left.
            for (Object removed : removedEntities(entityManager)) {
                // == compares object identity, so only removed rows that point at this exact
                // header instance are counted.
                if (removed instanceof Paymentdetails && ((Paymentdetails) removed).getReceivingNo() == receivingsummary) {
                    detailList.add((Paymentdetails) removed);
                }
            }

            // A non-empty list means the header already has a voucher, and no new CV number is
            // generated.
            if (!detailList.isEmpty()) {
                // For each found row, every current row that has a header gets that row's voucher;
                // when found rows name different vouchers, the last one found wins.
                for (Paymentdetails details : detailList) {
                    for (Paymentdetails detail : paymentdetailsList) {
                        // Rows without a header are skipped and keep their voucher.
                        if (detail.getReceivingNo() != null) {
                            detail.setPaymentNo(details.getPaymentNo());
                            detail.getReceivingNo().reassignPayments();
                        }
                    }

                }
                // The first found row's voucher is used to recompute the header's paid amount.
                receivingsummary.recomputePaymentAmount(detailList.get(0).getPaymentNo());

            } 
            else {
                // With no existing voucher, rows are handled exactly as on ADD; without rows
                // nothing is created.
                if (!paymentdetailsList.isEmpty()) {
                    Paymentsummary summary = new Paymentsummary();
                    if(formFunction == FormFunction.ReceivingBike){
                        summary.setSiteCode(entityManager.find(Site.class, "BI"));
                    }
                    else{
                        summary.setSiteCode(entityManager.find(Site.class, "CA"));
                    }
                    
                    summary.setPaymentNo(generateTransactionSeries("CV", summary.getSiteCode().getSiteCode(), null));
                    summary.setSupplierCode(receivingsummary.getSupplierCode());
                    summary.setPaymentDate(receivingsummary.getDocumentDate());
                    summary.setType('P');

                    entityManager.persist(summary);
                    Double total = 0.00;
                    for (Paymentdetails details : paymentdetailsList) {
                        total = total + details.getAmount();
                        details.setPaymentNo(summary);
                    }

                    Payment p = new Payment();
                    p.setPaymentNo(summary);
                    p.setReceivingNo(receivingsummary);
                    p.setPaidAmount(total);
                    entityManager.persist(p);
                    receivingsummary.getPaymentList().add(p);

                    if (p.getReceivingNo() != null) {
                        p.getReceivingNo().reassignPayments();
                    }
                }
            }
        }
    }

    /**
     * After a refused save: the voucher and payment that its customSave made are not stored, and
     * the next save makes them again, so they leave the header and its payment rows. A new header
     * takes its number again, as the series step was rolled back, and each PO is merged with the
     * lines that the form added to it.
     */
    @Override
    protected void reattach() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            // The number is regenerated only for a new header; an edited one keeps its number.
            receivingsummary.setReceivingNo(generateTransactionSeries("RR", receivingsummary.getSiteCode().getSiteCode(), null));
        }
        // A payment is dropped when find cannot load its voucher by number, which is the case for
        // a voucher made by the refused save.
        receivingsummary.getPaymentList().removeIf(payment -> entityManager.find(Paymentsummary.class, payment.getPaymentNo().getPaymentNo()) == null);
        for (Paymentdetails details : paymentdetailsList) {
            // Rows keep a voucher only if it can be found by number; otherwise the link is
            // cleared, to be set again by the next customSave.
            if (details.getPaymentNo() != null && entityManager.find(Paymentsummary.class, details.getPaymentNo().getPaymentNo()) == null) {
                details.setPaymentNo(null);
            }
        }
        // Each PO is replaced by the merged, managed instance, so the next save works on entities
        // this entity manager tracks.
        for (Receiving receiving : receivingsummary.getReceivingList()) {
            if (receiving.getPurchasingID() != null) {
                receiving.setPurchasingID(entityManager.merge(receiving.getPurchasingID()));
            }
        }
    }

    /**
     * Runs the base state change and then updateButtonState, so columns and buttons follow every
     * state change.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        // Worked: entering EDIT leaves the editing columns enabled and Approve, Print, Edit,
        // Labels and Copy disabled; returning to NORMAL locks the columns and offers the buttons
        // again by status and rights.
        updateButtonState();
    }

    private BaseLookup approvedByField;
    private JButton approveButton;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel itemPurchasingLabel;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JButton labelsButton;
    private JFormattedTextField numberOfItemsField;
    private JButton printButton;
    private BaseLookup purchasingFilter;
    private JDateChooser receivedDateField;
    private JTextField receivingNoField;
    private JTable receivingTable;
    private JTextArea remarksField;
    private JButton saveButton;
    private JComboBox<String> statusFilter;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BaseLookup supplierCodeFilter;
    private JDateChooser toDateFilter;
    private JFormattedTextField totalAmountField;
    private JTextField waybillField;
    /**
     * The one entity manager of this form; queries, lookups, reports, persist, merge, remove and
     * the commit or rollback all go through it.
     */
    private javax.persistence.EntityManager entityManager;
    /**
     * Bound to summaryTable; only cleared and refilled, never reassigned.
     */
    private java.util.List<Receivingsummary> receivingsummaryList;
    /**
     * Starts as the empty WHERE 0 = 1 query and is replaced by each performFilter call.
     */
    private javax.persistence.Query receivingsummaryQuery;
    /**
     * Used only to produce the empty starting list for receivingList.
     */
    private javax.persistence.Query receivingQuery;
    /**
     * Bound to receivingTable; holds the selected header's lines without those having a memo
     * number, plus lines added since the last selection change.
     */
    private java.util.List<Receiving> receivingList;
    /**
     * Holds every binding from initComponents; bound once at the end of it.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    private com.toedter.calendar.JDateChooser documentDateField;
    private javax.swing.JTextField invoiceNoField;
    private com.toedter.calendar.JDateChooser invoiceDateField;
    private javax.swing.JSeparator jSeparator2;
    private BaseLookup forwarderField;
    private javax.swing.JButton addButton;
    private javax.swing.JButton addItemButton;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;

    private javax.swing.JButton copyButton;
    private javax.swing.JScrollPane jScrollPane3;
    private BaseLookup siteCodeField;
    
    private javax.swing.JLabel itemPurchasingLabel1;
    private BaseLookup itemFilter;
    private javax.swing.JButton addPOButton;
    private javax.swing.JButton setCustomerButton;
    private javax.swing.JButton addnewItemButton;
    private javax.swing.JButton additemfromuploadButton; 
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JTable paymentdetailsTable;
    private javax.swing.JButton deletePaymentDetailsButton;
    private javax.swing.JButton addPaymentDetailsButton;
    
    /**
     * Bound to paymentdetailsTable; holds the selected header's payment rows and any added with +.
     */
    private java.util.List<Paymentdetails> paymentdetailsList;
    private javax.persistence.Query paymentdetailsQuery;
    /**
     * Cell editor of the payment table's Bank column, filled from bankList.
     */
    private javax.swing.JComboBox<Bank> bankCombo;
    /**
     * Cell editor of the Payment Type column, holding Character codes shown through the inherited
     * converter.
     */
    private javax.swing.JComboBox<Character> paymentTypeCombo;
    /**
     * Active banks read once at construction; not reloaded by performFilter or
     * rowSelectionChanged.
     */
    private java.util.List<Bank> bankList;
    private javax.persistence.Query bankQuery;
    
}
