/*
 * Builds a Swing form for entering, approving, printing and deleting payments. It runs in one of
 * two modes chosen at construction: payable, which works against receiving entries and suppliers,
 * or receivable, which works against withdrawal entries and customers. The left side lists payment
 * headers loaded by a filtered query. Selecting a header copies its payment lines and
 * payment-detail rows into two observable lists, and those lists are bound to the right-hand
 * tables. The base transaction class drives the add, edit, save, cancel, delete and filter flow;
 * this form hands it its buttons, table, list and entity manager and overrides its hooks. The
 * form's own queries and changes share one entity manager created while the form is built.
 */
package form.transaction;

import common.DocxManipulator;
import common.LoginInfo;
import common.ReportLoader;

import editor.DateEditor;
import editor.DoubleEditor;

import entity.Payment;
import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Receivingsummary;
import entity.Site;
import entity.Withdrawalsummary;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.persistence.LockModeType;
import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.table.TableRowSorter;

import lookup.ReceivingsummaryDialogForPayment;
import lookup.WithdrawalsummaryDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;

import renderer.AmountColorRenderer;
import renderer.DateColorRenderer;
import renderer.PaymentTypePayableRenderer;
import renderer.PaymentTypeRenderer;

/**
 * Entry form for payment headers (Paymentsummary), their payment lines (Payment) and their
 * payment-detail rows (Paymentdetails). The one mode flag decides which columns, labels, lookups,
 * query clauses and number prefix are used.
 */
public class PaymentEntry extends BaseTransaction {

    String type = "AR";
    /**
     * Mode of this form instance, fixed at construction. It is read by initComponents, the filter
     * query, performAdd, customSave and the detail buttons, so every mode-dependent branch agrees
     * for the life of the form.
     */
    private final FormFunction formFunction;
    /**
     * Creates new form PaymentEntry
     */
    public PaymentEntry(FormFunction formFunction) {
        // The mode must be stored before initComponents runs, because the generated code reads
        // formFunction to pick lookup types and to bind the header field to either supplierCode or
        // customerCode. Swapping these two lines would make every instance behave as receivable,
        // since the field would still be null.
        this.formFunction = formFunction;
      
        // Builds every component, binding and entity manager. Everything registered with the base
        // class below must already exist, so this call has to come first.
        initComponents();
        // Hands the base transaction class the filter button, header table, backing list, entity
        // class, entity manager and binding group. The base class uses them to run its add, edit,
        // save, delete and filter cycle against this form's data.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(paymentsummaryList);
        setBaseClass(Paymentsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);

        // The base class enables and disables these five buttons as the form moves between its
        // states.
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // The supplier or customer of a header can be set only while a new header is being added.
        // Payment date and remarks stay editable in both add and edit.
        addBaseEditableOnAdd(supplierCustomerCodeField);
        addBaseEditableAlways(paymentDateField);
        addBaseEditableAlways(remarksField);

        // The buttons that add and remove payment lines (upper pair) and payment-detail rows (+
        // and -) are registered as always editable, so they follow the same enabled state as the
        // date and remarks fields.
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(addPaymentDetailsButton);
        addBaseEditableAlways(deletePaymentDetailsButton);

        // The converter model is extended with an "All" entry, starts on "New" and drops
        // "Cancelled". performFilter then maps "All" to no status clause, "New" to 'N' and
        // "Approved" to 'A'.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        statusFilter.removeItem("Cancelled");

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // removeColumn only hides a column from the view, and indices shift after each removal.
        // The model keeps every bound column, so convertRowIndexToModel and the bindings still see
        // all of them.
        if(formFunction == FormFunction.PAYABLE) {
            customerCodeLabel.setText("Supplier:");
            // The header table is bound as Payment No, Customer, Supplier, Date, Amount, Status.
            // Removing view index 1 hides Customer and leaves Payment No, Supplier, Date, Amount,
            // Status.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(1));
            // The payment table starts as withdrawal System #, Document #, Balance, then receiving
            // System #, Document #, Date, then Paid Amount, Adj, receiving Balance. Three removals
            // at index 0 drop the withdrawal columns, and the removal at index 4 then drops Adj.
            // That leaves RR System #, Document #, Date, Paid Amount, Balance, with Paid Amount at
            // view column 3.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(4));

            // The detail columns are payable type, receivable type, Check No, Bank, Deposit Date,
            // Amount, WD No, RR No. Removing index 1 drops the receivable type column. WD No has
            // then moved to index 5, and that removal drops it, leaving payable type, Check No,
            // Bank, Deposit Date, Amount, RR No.
            paymentdetailsTable.getColumnModel().removeColumn(paymentdetailsTable.getColumnModel().getColumn(1));
            paymentdetailsTable.getColumnModel().removeColumn(paymentdetailsTable.getColumnModel().getColumn(5));

            customerSupplierLabel.setText("Supplier:");
            withdrawalReceivingLabel.setText("RR#:");
            addDetailButton.setText("Add RR");
            deleteDetailButton.setText("Delete RR");
            // Extra condition handed to the supplier lookup on the header. The value is used here
            // exactly as written.
            supplierCustomerCodeField.setFilter(" AND areaCode = '01' ");
        } else {
            customerCodeLabel.setText("Customer:");
            // Removing view index 2 hides Supplier, so the receivable header list shows Payment
            // No, Customer, Date, Amount, Status.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(2));
            // Three removals at index 3 drop the receiving System #, Document # and Date columns.
            // This leaves withdrawal System #, Document #, Balance, Paid Amount, Adj, receiving
            // Balance, and the final removal at index 4 drops Adj. Paid Amount again sits at view
            // column 3, the column the detail handlers put focus on.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(3));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(3));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(3));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(4));
            
            // Removing index 0 drops the payable type column. RR No has then moved to index 6, and
            // that removal drops it, leaving receivable type, Check No, Bank, Deposit Date,
            // Amount, WD No.
            paymentdetailsTable.getColumnModel().removeColumn(paymentdetailsTable.getColumnModel().getColumn(0));
            paymentdetailsTable.getColumnModel().removeColumn(paymentdetailsTable.getColumnModel().getColumn(6));
            customerSupplierLabel.setText("Customer:");
            withdrawalReceivingLabel.setText("Invoice #:");
            deleteDetailButton.setText("Delete Detail");
            // Check printing and document printing are offered only in payable mode; the
            // receivable form hides both buttons.
            printCheckButton.setVisible(false);
            printDocumentButton.setVisible(false);
            supplierCustomerCodeField.setFilter(" AND customer.areaCode = '01' ");
        }
        
        // These buttons are handed to the base class as its print and post buttons only after
        // their visibility has been set for the mode.
        setBasePrintButton(printDocumentButton);
        setBasePostButton(printCheckButton);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every binding created below is added to this group, and the group is bound once, at the
        // end of initComponents.
        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened, and every query and list below falls back
        // to null or an empty list. At run time one entity manager from unit "PU" serves the whole
        // form.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The always-false condition gives an empty but observable list at startup. Rows arrive
        // only when performFilter runs, and only performFilter replaces this query.
        paymentsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentsummary p JOIN FETCH p.customerCode WHERE 0 = 1");
        paymentsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentsummaryQuery.getResultList());
        paymentQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE  0 = 1");
        paymentList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentQuery.getResultList());
        paymentdetailsQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentdetails p WHERE 0 = 1");
        paymentdetailsList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentdetailsQuery.getResultList());
        bankCombo = new javax.swing.JComboBox();
        paymentTypeCombo = new javax.swing.JComboBox();
        // Bank choices for the detail Bank column editor are loaded once, when the form is built.
        // Only banks with status 'A' are listed, sorted by name and then by branch, so a bank
        // added later shows only in a new form.
        bankQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b WHERE b.status = \'A\' ORDER BY b.bankName, b.branch");
        bankList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(bankQuery.getResultList());
        paymentTypePayableCombo = new javax.swing.JComboBox();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        withdrawalReceivingLabel = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        customerCodeFilter = new lookup.BaseLookup();
        customerSupplierLabel = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        withdrawalNoFilter = new lookup.BaseLookup();
        filterButton = new javax.swing.JButton();
        jLabel16 = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox();
        jLabel18 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        paymentTable = new javax.swing.JTable();
        deleteDetailButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        cancelButton = new javax.swing.JButton();
        customerCodeLabel = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        supplierCustomerCodeField = new lookup.BaseLookup();
        jLabel9 = new javax.swing.JLabel();
        preparedDateField = new com.toedter.calendar.JDateChooser();
        amountField = new javax.swing.JFormattedTextField();
        paymentDateField = new com.toedter.calendar.JDateChooser();
        paymentNoField = new javax.swing.JTextField();
        preparedByField = new lookup.BaseLookup();
        jLabel5 = new javax.swing.JLabel();
        withdrawalNoLabel = new javax.swing.JLabel();
        approvedByField = new lookup.BaseLookup();
        withdrawalNoLabel2 = new javax.swing.JLabel();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        printCheckButton = new javax.swing.JButton();
        printDocumentButton = new javax.swing.JButton();
        addDetailButton = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        paymentdetailsTable = new javax.swing.JTable();
        addPaymentDetailsButton = new javax.swing.JButton();
        deletePaymentDetailsButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        jScrollPane4 = new javax.swing.JScrollPane();
        remarksField = new javax.swing.JTextArea();
        jLabel2 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        amountField1 = new javax.swing.JFormattedTextField();

        bankCombo.setName("bankCombo"); // NOI18N

        // The bank combo's items stay bound to bankList, so the Bank cell editor always offers the
        // loaded banks.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, bankList, bankCombo, "bankComboElements");
        jComboBoxBinding.setSourceNullValue(null);
        jComboBoxBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jComboBoxBinding);

        paymentTypeCombo.setModel(new converter.PaymentTypeConverter().getModel());
        paymentTypeCombo.setName("paymentTypeCombo"); // NOI18N
        // Items are stored as raw codes from the converter model. The renderer replaces each
        // non-null code with the converter's forward text, so the list shows readable labels while
        // the cell keeps the code.
        paymentTypeCombo.setRenderer(new javax.swing.DefaultListCellRenderer()
        {
            public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null)
                {
                    setText(paymentTypeConverter.convertForward(value).toString());
                }
                return this;
            }
        });

        paymentTypePayableCombo.setModel(new converter.PaymentTypePayableConverter().getModel());
        paymentTypePayableCombo.setName("paymentTypePayableCombo"); // NOI18N
        paymentTypePayableCombo.setRenderer(new javax.swing.DefaultListCellRenderer()
        {
            public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null)
                {
                    setText(paymentTypeConverter.convertForward(value).toString());
                }
                return this;
            }
        });

        // Fixes the header list pane at 550 pixels wide on open; the user can still drag the
        // divider.
        jSplitPane1.setDividerLocation(550);
        jSplitPane1.setName("jSplitPane1"); // NOI18N
        jSplitPane1.setPreferredSize(new java.awt.Dimension(1200, 623));

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        withdrawalReceivingLabel.setText("Invoice #:");
        withdrawalReceivingLabel.setName("withdrawalReceivingLabel"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        // The customer/supplier filter starts as a customer lookup and switches to suppliers in
        // payable mode. performFilter compares its entity with supplierCode or customerCode to
        // match.
        customerCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Customer);
                if (formFunction == FormFunction.PAYABLE) {
                    customerCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Supplier);
                }
                customerCodeFilter.setName("customerCodeFilter"); // NOI18N

                customerSupplierLabel.setText("Customer:");
                customerSupplierLabel.setName("customerSupplierLabel"); // NOI18N

                jLabel15.setText("Status:");
                jLabel15.setName("jLabel15"); // NOI18N

                fromDateFilter.setDateFormatString(dateFormat);
                fromDateFilter.setName("fromDateFilter"); // NOI18N

                // The second filter searches withdrawal entries in receivable mode and receiving
                // entries in payable mode. performFilter compares the chosen entity with
                // payment.withdrawalNo or payment.receivingNo.
                withdrawalNoFilter.setFilter(null);
                withdrawalNoFilter.setLookupType(lookup.BaseLookup.LookupType.Withdrawalsummary);
                if (formFunction == FormFunction.PAYABLE) {
                    withdrawalNoFilter.setLookupType(lookup.BaseLookup.LookupType.ReceivingForPayment);
                }
                withdrawalNoFilter.setName("withdrawalNoFilter"); // NOI18N

                filterButton.setMnemonic('L');
                filterButton.setText("Load");
                filterButton.setName("filterButton"); // NOI18N

                jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
                jLabel16.setText("To:");
                jLabel16.setName("jLabel16"); // NOI18N

                // The status choices come from the converter model. The constructor then adds
                // "All", preselects "New" and removes "Cancelled".
                statusFilter.setModel(new converter.TransactionStatusConverter().getModel());
                statusFilter.setName("statusFilter"); // NOI18N

                jLabel18.setText("Date:");
                jLabel18.setName("jLabel18"); // NOI18N

                // Filter panel layout: labels in trailing-aligned columns beside the customer,
                // receiving/withdrawal and search fields, and beside the status, date range and
                // Load controls.
                javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
                jPanel2.setLayout(jPanel2Layout);
                jPanel2Layout.setHorizontalGroup(
                    jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(withdrawalReceivingLabel)
                            .addComponent(jLabel17)
                            .addComponent(customerSupplierLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(withdrawalNoFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
                            .addComponent(documentNoFilter, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(customerCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel15)
                            .addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(statusFilter, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                );
                jPanel2Layout.setVerticalGroup(
                    jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(customerCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(customerSupplierLabel)
                            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel15)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(withdrawalReceivingLabel)
                            .addComponent(withdrawalNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)
                        .addContainerGap())
                );

                // Each linked pair is given the same height, so labels line up with their inputs.
                jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15});

                jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {withdrawalNoFilter, withdrawalReceivingLabel});

                jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, toDateFilter});

                jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {customerCodeFilter, customerSupplierLabel});

                jScrollPane1.setName("jScrollPane1"); // NOI18N

                // With sorting on, view and model row indices can differ. Row lookups must
                // therefore go through the sorter, which fetchEntityFromList in the base class is
                // handed this table to do.
                summaryTable.setAutoCreateRowSorter(true);
                summaryTable.setName("summaryTable"); // NOI18N

                // Each header row exposes number, customer name, supplier, date, total and status.
                // All are read-only in the table; editing happens through the detail fields bound
                // below.
                org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentsummaryList, summaryTable, "summaryTableElements");
                org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentNo}"));
                columnBinding.setColumnName("Payment No");
                columnBinding.setColumnClass(String.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
                columnBinding.setColumnName("Customer");
                columnBinding.setColumnClass(String.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
                columnBinding.setColumnName("Supplier");
                columnBinding.setColumnClass(entity.Supplier.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentDate}"));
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
                bindingGroup.addBinding(jTableBinding);
                jTableBinding.bind();
                jScrollPane1.setViewportView(summaryTable);
                // Widths and renderers are set by index before the constructor removes columns.
                // The TableColumn objects keep these settings after others are hidden, so the date
                // renderer stays on Date and the amount renderer on Amount in both modes.
                if (summaryTable.getColumnModel().getColumnCount() > 0) {
                    summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
                    summaryTable.getColumnModel().getColumn(1).setPreferredWidth(100);
                    summaryTable.getColumnModel().getColumn(2).setPreferredWidth(100);
                    summaryTable.getColumnModel().getColumn(3).setPreferredWidth(10);
                    summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
                    summaryTable.getColumnModel().getColumn(4).setPreferredWidth(40);
                    summaryTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
                    summaryTable.getColumnModel().getColumn(5).setCellRenderer(statusRenderer);
                }

                javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
                jPanel3.setLayout(jPanel3Layout);
                jPanel3Layout.setHorizontalGroup(
                    jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                );
                jPanel3Layout.setVerticalGroup(
                    jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
                );

                jSplitPane1.setLeftComponent(jPanel3);

                jPanel1.setName("jPanel1"); // NOI18N
                jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

                saveButton.setMnemonic('S');
                saveButton.setText("Save");
                saveButton.setName("saveButton"); // NOI18N

                editButton.setMnemonic('E');
                editButton.setText("Edit");
                editButton.setName("editButton"); // NOI18N

                addButton.setMnemonic('A');
                addButton.setText("Add");
                addButton.setName("addButton"); // NOI18N

                jScrollPane2.setName("jScrollPane2"); // NOI18N

                // Row selection is off, so a selected cell is shown rather than a whole row. The
                // row sorter here is replaced on every header selection in rowSelectionChanged.
                paymentTable.setAutoCreateRowSorter(true);
                paymentTable.setName("paymentTable"); // NOI18N
                paymentTable.setRowHeight(20);
                paymentTable.setRowSelectionAllowed(false);

                // One binding carries the columns of both modes; the constructor hides the ones
                // the mode does not use. A path through a null withdrawalNo or receivingNo reads
                // as empty, which is what the other mode's columns show.
                jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentList, paymentTable, "paymentTableElements");
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo.withdrawalNo}"));
                columnBinding.setColumnName("System #");
                columnBinding.setColumnClass(String.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo.documentNo}"));
                columnBinding.setColumnName("Document #");
                columnBinding.setColumnClass(String.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo.balance}"));
                columnBinding.setColumnName("Balance");
                columnBinding.setColumnClass(Double.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.receivingNo}"));
                columnBinding.setColumnName("System #");
                columnBinding.setColumnClass(String.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.receiptNo}"));
                columnBinding.setColumnName("Document #");
                columnBinding.setColumnClass(String.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.deliveryDate}"));
                columnBinding.setColumnName("Date");
                columnBinding.setColumnClass(java.util.Date.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paidAmount}"));
                columnBinding.setColumnName("Paid Amount");
                columnBinding.setColumnClass(Double.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${adjustment}"));
                columnBinding.setColumnName("Adj");
                columnBinding.setColumnClass(Double.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.balance}"));
                columnBinding.setColumnName("Balance");
                columnBinding.setColumnClass(Double.class);
                columnBinding.setEditable(false);
                bindingGroup.addBinding(jTableBinding);
                jTableBinding.bind();
                jScrollPane2.setViewportView(paymentTable);
                // Indices refer to the full nine-column model: 2 withdrawal Balance, 5 delivery
                // Date, 6 Paid Amount, 7 Adj and 8 receiving Balance. Paid Amount gets the
                // coloured amount renderer and a "#,##0.00" number editor.
                if (paymentTable.getColumnModel().getColumnCount() > 0) {
                    paymentTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
                    paymentTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
                    paymentTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
                    paymentTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
                    paymentTable.getColumnModel().getColumn(6).setCellRenderer(new AmountColorRenderer());
                    paymentTable.getColumnModel().getColumn(7).setPreferredWidth(40);
                    paymentTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0.00"));
                    paymentTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
                    paymentTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
                }

                deleteDetailButton.setText("Delete Detail");
                deleteDetailButton.setName("deleteDetailButton"); // NOI18N
                deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        deleteDetailButtonActionPerformed(evt);
                    }
                });

                jSeparator1.setName("jSeparator1"); // NOI18N

                cancelButton.setText("Cancel");
                cancelButton.setName("cancelButton"); // NOI18N

                customerCodeLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
                customerCodeLabel.setText("Customer:");
                customerCodeLabel.setName("customerCodeLabel"); // NOI18N

                jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
                jLabel12.setText("Payment Date:");
                jLabel12.setName("jLabel12"); // NOI18N

                // The header's supplier/customer field starts disabled. The base class opens it
                // only while a new header is added, as registered with addBaseEditableOnAdd.
                supplierCustomerCodeField.setEnabled(false);
                supplierCustomerCodeField.setName("supplierCustomerCodeField"); // NOI18N

                Binding binding;
                // The field follows the selected header's supplierCode in payable mode and its
                // customerCode in receivable mode. Its lookup type is matched to the mode so a
                // picked entity has the right class for that property.
                if (formFunction == FormFunction.PAYABLE) {
                    binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");

                    supplierCustomerCodeField.setLookupType(lookup.BaseLookup.LookupType.Supplier);
                } else {
                    binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");

                    supplierCustomerCodeField.setLookupType(lookup.BaseLookup.LookupType.Customer);
                }
                // With no header selected, or when the path can't be read, the field is cleared
                // instead of keeping the last header's entity.
                binding.setSourceNullValue(null);
                binding.setSourceUnreadableValue(null);
                bindingGroup.addBinding(binding);

                jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
                jLabel9.setText("Amount:");
                jLabel9.setName("jLabel9"); // NOI18N

                preparedDateField.setDateFormatString(dateFormat);
                preparedDateField.setEnabled(false);
                preparedDateField.setName("preparedDateField"); // NOI18N

                // The header fields below follow summaryTable's selectedElement read-write. They
                // show the selected header and write changes straight back into that managed
                // entity, which is what the base save commits.
                Binding fieldBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedDate}"), preparedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "preparedDateFieldDate");
                fieldBinding.setSourceNullValue(null);
                fieldBinding.setSourceUnreadableValue(null);
                bindingGroup.addBinding(fieldBinding);

                // Shows the header total with two decimals and thousands separators, for example
                // 12345.5 as 12,345.50. It stays read-only because it is never registered as
                // editable.
                amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
                amountField.setEnabled(false);
                amountField.setName("amountField"); // NOI18N

                fieldBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
                bindingGroup.addBinding(fieldBinding);

                paymentDateField.setDateFormatString(dateFormat);
                paymentDateField.setEnabled(false);
                paymentDateField.setName("paymentDateField"); // NOI18N

                fieldBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentDate}"), paymentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "paymentDateFieldDate");
                fieldBinding.setSourceNullValue(null);
                fieldBinding.setSourceUnreadableValue(null);
                bindingGroup.addBinding(fieldBinding);

                paymentNoField.setEnabled(false);
                paymentNoField.setName("paymentNoField"); // NOI18N

                fieldBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentNo}"), paymentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "paymentNoFieldText");
                // A header without a number, such as a new one before customSave assigns one,
                // shows an empty text field rather than stale text.
                fieldBinding.setSourceNullValue("");
                fieldBinding.setSourceUnreadableValue("");
                bindingGroup.addBinding(fieldBinding);

                preparedByField.setEnabled(false);
                preparedByField.setLookupType(lookup.BaseLookup.LookupType.User);
                preparedByField.setName("preparedByField"); // NOI18N

                fieldBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
                fieldBinding.setSourceNullValue(null);
                fieldBinding.setSourceUnreadableValue(null);
                bindingGroup.addBinding(fieldBinding);

                jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
                jLabel5.setText("Prepared Date:");
                jLabel5.setName("jLabel5"); // NOI18N

                withdrawalNoLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
                withdrawalNoLabel.setText("Payment No:");
                withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

                approvedByField.setEnabled(false);
                approvedByField.setLookupType(lookup.BaseLookup.LookupType.User);
                approvedByField.setName("approvedByField"); // NOI18N

                fieldBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
                fieldBinding.setSourceNullValue(null);
                fieldBinding.setSourceUnreadableValue(null);
                bindingGroup.addBinding(fieldBinding);

                withdrawalNoLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
                withdrawalNoLabel2.setText("Prepared By:");
                withdrawalNoLabel2.setName("withdrawalNoLabel2"); // NOI18N

                approvedDateField.setDateFormatString(dateFormat);
                approvedDateField.setEnabled(false);
                approvedDateField.setName("approvedDateField"); // NOI18N

                fieldBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
                fieldBinding.setSourceNullValue(null);
                fieldBinding.setSourceUnreadableValue(null);
                bindingGroup.addBinding(fieldBinding);

                jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
                jLabel6.setText("Approved Date:");
                jLabel6.setName("jLabel6"); // NOI18N

                jLabel1.setText("Approved By:");
                jLabel1.setName("jLabel1"); // NOI18N

                printCheckButton.setText("Print Check");
                printCheckButton.setName("printCheckButton"); // NOI18N
                printCheckButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        printCheckButtonActionPerformed(evt);
                    }
                });

                printDocumentButton.setText("Print Document");
                printDocumentButton.setName("printDocumentButton"); // NOI18N
                printDocumentButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        printDocumentButtonActionPerformed(evt);
                    }
                });

                addDetailButton.setMnemonic('t');
                addDetailButton.setText("Add Detail");
                addDetailButton.setName("addDetailButton"); // NOI18N
                addDetailButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        addDetailButtonActionPerformed(evt);
                    }
                });

                jScrollPane3.setName("jScrollPane3"); // NOI18N

                paymentdetailsTable.setName("paymentdetailsTable"); // NOI18N
                paymentdetailsTable.setRowHeight(20);

                // The two bindings of paymentType are the same property shown twice. The
                // constructor keeps the first in payable mode and the second in receivable mode,
                // each with its own combo editor and renderer.
                jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentdetailsList, paymentdetailsTable, "paymentdetailsTableElements");
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentType}"));
                columnBinding.setColumnName("Payment Type");
                columnBinding.setColumnClass(Character.class);
                columnBinding.setEditable(false);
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
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo}"));
                columnBinding.setColumnName("WD No");
                columnBinding.setColumnClass(entity.Withdrawalsummary.class);
                columnBinding.setEditable(false);
                columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
                columnBinding.setColumnName("RR No");
                columnBinding.setColumnClass(entity.Receivingsummary.class);
                columnBinding.setEditable(false);
                bindingGroup.addBinding(jTableBinding);
                jTableBinding.bind();
                jScrollPane3.setViewportView(paymentdetailsTable);
                // Editors and renderers go by full-model index: 0 payable type, 1 receivable type,
                // 3 Bank (combo of active banks), 4 Deposit Date and 5 Amount. Check No at index 2
                // keeps the default text editor.
                if (paymentdetailsTable.getColumnModel().getColumnCount() > 0) {
                    paymentdetailsTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(paymentTypePayableCombo));
                    paymentdetailsTable.getColumnModel().getColumn(0).setCellRenderer(new PaymentTypePayableRenderer());
                    paymentdetailsTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(paymentTypeCombo));
                    paymentdetailsTable.getColumnModel().getColumn(1).setCellRenderer(new PaymentTypeRenderer());
                    paymentdetailsTable.getColumnModel().getColumn(3).setPreferredWidth(250);
                    paymentdetailsTable.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(bankCombo));
                    paymentdetailsTable.getColumnModel().getColumn(4).setCellEditor(new DateEditor());
                    paymentdetailsTable.getColumnModel().getColumn(4).setCellRenderer(new DateColorRenderer());
                    paymentdetailsTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0.00"));
                    paymentdetailsTable.getColumnModel().getColumn(5).setCellRenderer(new AmountColorRenderer());
                }

                addPaymentDetailsButton.setText("+");
                addPaymentDetailsButton.setName("addPaymentDetailsButton"); // NOI18N
                addPaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        addPaymentDetailsButtonActionPerformed(evt);
                    }
                });

                deletePaymentDetailsButton.setText("-");
                deletePaymentDetailsButton.setName("deletePaymentDetailsButton"); // NOI18N
                deletePaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        deletePaymentDetailsButtonActionPerformed(evt);
                    }
                });

                deleteButton.setText("Delete");
                deleteButton.setName("deleteButton"); // NOI18N

                approveButton.setMnemonic('v');
                approveButton.setText("Approve");
                approveButton.setName("approveButton"); // NOI18N
                approveButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        approveButtonActionPerformed(evt);
                    }
                });

                // The remarks area starts disabled; the constructor registers it as always
                // editable, so the base class opens it in add and edit.
                jScrollPane4.setEnabled(false);
                jScrollPane4.setName("jScrollPane4"); // NOI18N

                remarksField.setColumns(20);
                remarksField.setRows(3);
                remarksField.setEnabled(false);
                remarksField.setName("remarksField"); // NOI18N

                // The remarks area reads and writes the header's documentNo property. The Search
                // filter also matches documentNo, so text typed here can be searched.
                fieldBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksField");
                bindingGroup.addBinding(fieldBinding);

                jScrollPane4.setViewportView(remarksField);

                jLabel2.setText("Remarks:");
                jLabel2.setName("jLabel2"); // NOI18N

                jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
                jLabel10.setText("Total Amount:");
                jLabel10.setName("jLabel10"); // NOI18N

                amountField1.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
                amountField1.setEnabled(false);
                amountField1.setName("amountField1"); // NOI18N

                // Shows the header's totalAmountDetails. deletePaymentDetailsButtonActionPerformed
                // fires a change on that property so this field refreshes when a detail row goes.
                fieldBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmountDetails}"), amountField1, org.jdesktop.beansbinding.BeanProperty.create("value"));
                bindingGroup.addBinding(fieldBinding);

                // Right-hand panel layout: header fields in two label/value columns, then remarks,
                // the detail table with its + and - buttons, the total, the action buttons, a
                // separator, the payment table and the Add/Delete detail buttons.
                javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1Layout.setHorizontalGroup(
                    jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2)
                    .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(customerCodeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(withdrawalNoLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel1)
                                    .addComponent(withdrawalNoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel2))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                    .addComponent(paymentNoField)
                                                    .addComponent(supplierCustomerCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .addComponent(preparedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addGap(22, 22, 22))
                                            .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGap(18, 18, 18)))
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel12)
                                            .addComponent(jLabel9)
                                            .addComponent(jLabel6)
                                            .addComponent(jLabel5))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(preparedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(approvedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(amountField)
                                            .addComponent(paymentDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 321, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE))))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(addDetailButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteDetailButton))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(addPaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(deletePaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane3))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(printCheckButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printDocumentButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 206, Short.MAX_VALUE)
                                .addComponent(approveButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(deleteButton)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(saveButton)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cancelButton))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel10)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(amountField1, javax.swing.GroupLayout.PREFERRED_SIZE, 141, javax.swing.GroupLayout.PREFERRED_SIZE))))))
                );
                jPanel1Layout.setVerticalGroup(
                    jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(39, 39, 39)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(supplierCustomerCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(customerCodeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(paymentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(paymentNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(withdrawalNoLabel)
                                        .addComponent(jLabel12)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(preparedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(withdrawalNoLabel2)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel9)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(addPaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deletePaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 58, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(amountField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton)
                            .addComponent(editButton)
                            .addComponent(printCheckButton)
                            .addComponent(printDocumentButton)
                            .addComponent(deleteButton)
                            .addComponent(approveButton))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(deleteDetailButton)
                            .addComponent(addDetailButton))
                        .addContainerGap())
                );

                // Links the heights of each label with its field so rows stay aligned if a field's
                // preferred height changes.
                jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel12, paymentDateField});

                jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel5, preparedDateField});

                jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {amountField, jLabel9});

                jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {paymentNoField, withdrawalNoLabel});

                jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedDateField, jLabel6});

                jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, preparedByField, withdrawalNoLabel2});

                jSplitPane1.setRightComponent(jPanel1);

                // The split pane fills the window, with a container gap on the right only.
                javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
                getContentPane().setLayout(layout);
                layout.setHorizontalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1196, Short.MAX_VALUE)
                        .addContainerGap())
                );
                layout.setVerticalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSplitPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 572, Short.MAX_VALUE)
                );

                // All bindings are activated together here. Any binding added after this line
                // would need its own bind call.
                bindingGroup.bind();

                pack();
            }// </editor-fold>//GEN-END:initComponents

    /**
     * Removes the selected payment line from every place that refers to it: the receiving or
     * withdrawal it pays, the table's list, the entity manager and the header's own list. It then
     * refreshes the header total.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // A header must keep at least one payment line. With two rows one can be deleted; with one
        // the message is shown and nothing changes.
        if(paymentTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        } else {
            // The selected view row is converted through the sorter, so the right Payment is
            // removed even when the table is sorted.
            Payment payment = paymentList.get(paymentTable.convertRowIndexToModel(paymentTable.getSelectedRow()));
            // The line is taken out of its receiving or withdrawal payment list before
            // reassignPayments runs below. Otherwise the reassignment would still count the line
            // being removed.
            if(payment.getWithdrawalNo() != null) {
                payment.getWithdrawalNo().getPaymentList().remove(payment);
            }
            if(payment.getReceivingNo() != null) {
                payment.getReceivingNo().getPaymentList().remove(payment);
            }
            // Removing from the observable list drops the row from the table; entityManager.remove
            // marks the entity for deletion when the transaction commits.
            paymentList.remove(payment);
            entityManager.remove(payment);
            // Runs after the removal so the receiving or withdrawal recomputes its payments from
            // the lines that remain.
            if(payment.getWithdrawalNo() != null) {
                payment.getWithdrawalNo().reassignPayments();
            }
            if(payment.getReceivingNo() != null) {
                payment.getReceivingNo().reassignPayments();
            }

            // The header's own list also drops the line. The totalAmount change event is then
            // fired by hand so the bound Amount field shows the new total.
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            paymentsummary.getPaymentList().remove(payment);
            paymentsummary.firePropertyChange("totalAmount", null, paymentsummary.getTotalAmount());
        }

        // The last row is selected again, and keyboard focus moves to column 3 (Paid Amount) so
        // editing can go on without the mouse.
        selectRow(paymentTable, paymentList.size() - 1);
        paymentTable.requestFocusInWindow();
        paymentTable.setColumnSelectionInterval(3, 3);
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * The check is built from the first Check row (payment type 'C') of the payment details, in
     * whatever order they were loaded, and it is addressed to the header's supplier. A payment
     * without a Check row only shows a message.
     */
    private void printCheckButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printCheckButtonActionPerformed
        // Looks through the selected header's detail rows for the first Check row; the method
        // comment above gives the rules.
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        Paymentdetails paymentdetails = null;
        for (Paymentdetails details : paymentsummary.getPaymentdetailsList()) {
            // Comparing through Character.valueOf skips rows whose type is still null, such as a
            // row just added with the + button, without unboxing a null.
            if (Character.valueOf('C').equals(details.getPaymentType())) {
                paymentdetails = details;
                break;
            }
        }
        if (paymentdetails == null) {
            JOptionPane.showMessageDialog(this, "No check to print.");
            return;
        }
        // The check is built from the detail's bank, amount and deposit date, with the payee taken
        // from the header's supplier name.
        DocxManipulator.generateAndSendDocx(paymentdetails.getCheckBank(), paymentsummary.getSupplierCode().getSupplierName(), paymentdetails.getAmount(), paymentdetails.getDepositDate());
    }//GEN-LAST:event_printCheckButtonActionPerformed

    /**
     * Produces the header's printed document through ReportLoader, passing the payment number and
     * this form's entity manager. Report or file errors are shown in a message box instead of
     * escaping the handler.
     */
    private void printDocumentButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printDocumentButtonActionPerformed
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        try {
            // Payable headers (type 'P') get the check voucher report; any other type gets the
            // invoice report.
            if(paymentsummary.getType() == 'P') {
                ReportLoader.showCheckVoucher(paymentsummary.getPaymentNo(), entityManager);
            } else {
                ReportLoader.showInvoice(paymentsummary.getPaymentNo(), entityManager);
            }
        } catch (JRException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_printDocumentButtonActionPerformed

    /**
     * Lets the user pick receiving entries (payable) or withdrawal entries (receivable) of the
     * header's supplier or customer. For each pick it adds a payment line that pays that entry's
     * full balance.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
     
        if(formFunction == FormFunction.PAYABLE) {
            // A supplier must be chosen on the header first, because the dialog lists only that
            // supplier's receiving entries.
            if(paymentsummary.getSupplierCode() == null) {
                JOptionPane.showMessageDialog(this, "No Supplier selected.");
            } else {
                String supplierCode = paymentsummary.getSupplierCode().getSupplierCode();

                // Builds one exclusion per existing line so entries already on this payment are
                // not offered again. For example, lines for RR1 and RR2 give "AND
                // receiving.ReceivingNo <> 'RR1' AND receiving.ReceivingNo <> 'RR2' ".
                StringBuilder filter = new StringBuilder();
                for (int i = 0; i < paymentList.size(); i++) {
                    filter.append("AND receiving.ReceivingNo <> '").append(paymentList.get(i).getReceivingNo().getReceivingNo()).append("' ");
                }

                // The dialog gets the supplier code, the exclusion text and the base entity
                // manager, which is the same one the constructor registered.
                ReceivingsummaryDialogForPayment receivingForPaymentDialog = new ReceivingsummaryDialogForPayment(null, supplierCode, filter.toString(), getBaseEntityManager());
                Point p = addDetailButton.getLocationOnScreen();

                // Places the dialog with its right edge on the button's right edge and its bottom
                // 5 pixels above the button. For a button at (800, 600) that is 100 wide, a
                // 400x300 dialog goes to (800 - 400 + 100, 600 - 300 - 5) = (500, 295).
                p.move(p.x - receivingForPaymentDialog.getWidth() + addDetailButton.getWidth(), p.y - receivingForPaymentDialog.getHeight() - 5);
                receivingForPaymentDialog.setLocation(p);
                // Data is loaded after the dialog is sized and placed, and before it is shown.
                receivingForPaymentDialog.loadData();
                receivingForPaymentDialog.setVisible(true);

                // The chosen keys are read once setVisible returns. A null key list adds nothing.
                if(receivingForPaymentDialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < receivingForPaymentDialog.getPrimaryKeyList().size(); i++) {
                        // Each key is turned into its string form and looked up as a
                        // Receivingsummary in this form's entity manager, so the new line refers
                        // to a managed entity.
                        Receivingsummary receivingNo = entityManager.find(Receivingsummary.class, receivingForPaymentDialog.getPrimaryKeyList().get(i).toString());
                        // Both sides of each association are set: the line joins the header's
                        // payment list and the receiving's payment list. Code reading either
                        // collection then sees it without a reload.
                        Payment payment = new Payment();
                        payment.setPaymentNo(paymentsummary);
                        paymentsummary.getPaymentList().add(payment);
                        payment.setReceivingNo(receivingNo);
                        receivingNo.getPaymentList().add(payment);
                        // A new line pays the receiving's whole current balance; the user can then
                        // change Paid Amount in the table.
                        payment.setPaidAmount(receivingNo.getBalance());
                        paymentList.add(payment);
                        // After each added line the newest row is selected and focus goes to view
                        // column 3, Paid Amount in both modes, for direct editing.
                        selectRow(paymentTable, paymentList.size() - 1);
                        paymentTable.requestFocusInWindow();
                        paymentTable.setColumnSelectionInterval(3, 3);
                    }
                }
            }
        } else {
            // A customer must be chosen on the header first, because the dialog lists only that
            // customer's withdrawal entries.
            if(paymentsummary.getCustomerCode() == null) {
                JOptionPane.showMessageDialog(this, "No Customer selected.");
            } else {
                StringBuilder filter = new StringBuilder();
                for (int i = 0; i < paymentList.size(); i++) {
                    // Same exclusion idea as the payable branch, keyed on withdrawal numbers. For
                    // example, one line for W5 gives "AND withdrawalsummary.WithdrawalNo <> 'W5'
                    // ".
                    filter.append("AND withdrawalsummary.WithdrawalNo <> '").append(paymentList.get(i).getWithdrawalNo().getWithdrawalNo()).append("' ");
                }

                WithdrawalsummaryDialog dialog = new WithdrawalsummaryDialog(null, paymentsummary.getCustomerCode().getCustomerCode(), filter.toString(), getBaseEntityManager());
                Point p = addDetailButton.getLocationOnScreen();

                p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
                dialog.setLocation(p);
                dialog.loadData();
                dialog.setVisible(true);

                if(dialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                        // Each chosen withdrawal is read under a pessimistic read lock, so its
                        // balance can't be changed by another transaction while this one holds it.
                        Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class, dialog.getPrimaryKeyList().get(i), LockModeType.PESSIMISTIC_READ);
                        Payment payment = new Payment();
                        payment.setPaymentNo(paymentsummary);
                        paymentsummary.getPaymentList().add(payment);
                        payment.setWithdrawalNo(withdrawalsummary);
                        withdrawalsummary.getPaymentList().add(payment);
                        payment.setPaidAmount(withdrawalsummary.getBalance());
                        paymentList.add(payment);
                        selectRow(paymentTable, paymentList.size() - 1);
                        paymentTable.requestFocusInWindow();
                        paymentTable.setColumnSelectionInterval(3, 3);
                        // In receivable mode each new line is persisted as soon as it is built and
                        // linked to the header and the withdrawal.
                        entityManager.persist(payment);
                    }
                }
            }
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    /**
     * Adds a blank detail row tied to the selected header. Only the header link is set, so type,
     * bank, check number, date and amount stay null until edited, and the row appears through the
     * bound list.
     */
    private void addPaymentDetailsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addPaymentDetailsButtonActionPerformed
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        Paymentdetails paymentdetails = new Paymentdetails();
        paymentdetails.setPaymentNo(paymentsummary);
        paymentsummary.getPaymentdetailsList().add(paymentdetails);
        paymentdetailsList.add(paymentdetails);
    }//GEN-LAST:event_addPaymentDetailsButtonActionPerformed

    /**
     * Deletes the selected detail row, if any, from the header, the table and the entity manager.
     * With no row selected it only shows a message.
     */
    private void deletePaymentDetailsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deletePaymentDetailsButtonActionPerformed
        if(paymentdetailsTable.getSelectedRow() != -1) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            // The view row is converted through the sorter before indexing the model list.
            Paymentdetails paymentdetails = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));
            paymentsummary.getPaymentdetailsList().remove(paymentdetails);
            // Fired after the header's list shrinks, so the Total Amount field bound to
            // totalAmountDetails shows the reduced sum.
            paymentsummary.firePropertyChange("totalAmountDetails", null, paymentsummary.getTotalAmountDetails());
            paymentdetailsList.remove(paymentdetails);
            // The row is marked for deletion in the entity manager; it leaves the database only
            // when the surrounding transaction commits.
            entityManager.remove(paymentdetails);
        } else {
            JOptionPane.showMessageDialog(this, "Nothing to remove.");
        }
    }//GEN-LAST:event_deletePaymentDetailsButtonActionPerformed

    /**
     * Approves the selected header. It sets status 'A', the approving user and the current time,
     * then commits at once, separately from the Save button.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // Approval goes on only if the base-class edit step for this header returns true. Both
        // branches below then end the transaction explicitly, so one must be active at this point.
        if(performEdit(entityManager, summaryTable, paymentsummaryList)) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            // Only status 'N' can be approved; any other status rolls back with a message.
            if(paymentsummary.getStatus() == 'N') {
                paymentsummary.setStatus('A');
                // merge returns this entity manager's managed copy of the logged-in user, so the
                // approver refers to an entity of this context.
                paymentsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                paymentsummary.setApprovedDate(new Date());
                // The commit writes the status, approver and date together; the message then names
                // the approved payment number.
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, paymentsummary.getPaymentNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Reloads the payment and detail tables and the button state for the header as it now
            // stands.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * No condition blocks deletion; the base class is always told a delete may go ahead.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * No extra validation runs before saving; the base class is always told the save may go ahead.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Refills the payment and detail tables from the newly selected header, or leaves them empty
     * when nothing is selected. The base class's own handling runs last.
     */
    @Override
    protected void rowSelectionChanged() {
        // A fresh sorter drops any sort left from the previous header, so row indices start in
        // model order for the new lines.
        paymentTable.setRowSorter(new TableRowSorter<>(paymentTable.getModel()));
        // Both lists are cleared first, so a header without lines or details never shows rows from
        // the previous header.
        paymentList.clear();
        paymentdetailsList.clear();
        paymentTable.getTableHeader().resizeAndRepaint();

        // The lists are filled from the header's own collections, so edits to the rows change the
        // entities the header holds.
        if(summaryTable.getSelectedRow() != -1) {
            paymentList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentList());
            paymentdetailsList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentdetailsList());
            
            // The first row of each non-empty table is selected and scrolled into view.
            if(!paymentList.isEmpty()) {
                paymentTable.setRowSelectionInterval(0, 0);
                paymentTable.scrollRectToVisible(paymentTable.getCellRect(0, 0, true));
            }

            if(!paymentdetailsList.isEmpty()) {
                paymentdetailsTable.setRowSelectionInterval(0, 0);
                paymentdetailsTable.scrollRectToVisible(paymentdetailsTable.getCellRect(0, 0, true));
            }

            // Button and column state is refreshed here only when a header is selected.
            updateButtonState();
        }

        super.rowSelectionChanged();
    }

    /**
     * Sets the Approve and Edit buttons and the editable state of the amount and detail columns
     * from the form state, the selected header's status and the user's rights.
     */
    private void updateButtonState(){
        // Starts from a neutral state: Approve and Edit off, and every listed column editable.
        // This is what add and edit keep, since the block below runs only in the normal state.
        approveButton.setEnabled(false);
        editButton.setEnabled(false);

        // Columns are named by header text; enableColumn receives the names and the tables, and
        // the lock or unlock happens there.
        enableColumn(paymentTable, "Discount", true);
        enableColumn(paymentTable, "Paid Amount", true);
        enableColumn(paymentTable, "Adj", true);

        enableColumn(paymentdetailsTable, "Payment Type", true);
        enableColumn(paymentdetailsTable, "Bank", true);
        enableColumn(paymentdetailsTable, "Check No", true);
        enableColumn(paymentdetailsTable, "Deposit Date", true);
        enableColumn(paymentdetailsTable, "Amount", true);
        enableColumn(paymentdetailsTable, "Account", true);

        // Everything below needs a selected header.
        if(summaryTable.getSelectedRow() != -1) {
            Paymentsummary summary = (Paymentsummary) fetchEntityFromList();

            // In the normal viewing state the buttons follow status and rights, and the amount and
            // detail columns are locked against typing.
            if(formState == FormState.NORMAL) {
                // Rights are named by the form's base title plus a suffix. A title T needs the
                // right "T - Approve" for Approve, "T - Edit" for Edit on non-approved headers,
                // and "T - Edit Approved" for approved ones.
                if(summary.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }

                // Edit follows the header's status. A header whose status isn't 'A' needs the
                // plain Edit right, and an approved header needs the Edit Approved right checked
                // next. A user who holds only one of the two rights can open only the matching
                // kind of header.
                if(summary.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }

                if(summary.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }

                // Locks the editable columns while just viewing; they open again when the form
                // leaves the normal state and this method runs again.
                enableColumn(paymentTable, "Discount", false);
                enableColumn(paymentTable, "Paid Amount", false);
                enableColumn(paymentTable, "Adj", false);

                enableColumn(paymentdetailsTable, "Payment Type", false);
                enableColumn(paymentdetailsTable, "Bank", false);
                enableColumn(paymentdetailsTable, "Check No", false);
                enableColumn(paymentdetailsTable, "Deposit Date", false);
                enableColumn(paymentdetailsTable, "Amount", false);
                enableColumn(paymentdetailsTable, "Account", false);
            }
        }
    }

    /**
     * Rebuilds the header list from a JPQL query assembled from the filter controls, binding each
     * value through named parameters, then refreshes the buttons.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // The bound list is emptied first, so the table shows only this query's results.
        paymentsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // Headers are reached through their payment lines, so a header without any Payment row is
        // never listed. DISTINCT keeps a header with several lines to one row.
        query.append(" SELECT DISTINCT paymentsummary ");
        query.append("   FROM Payment payment ");
        query.append("   JOIN payment.paymentNo paymentsummary ");        
        
        // Each mode lists only its own headers: 'R' for receivable and 'P' for payable, the same
        // codes performAdd assigns.
        if(formFunction == FormFunction.RECEIVABLE) {
            query.append("  WHERE paymentsummary.type = 'R' ");
        } else {
            query.append(" WHERE paymentsummary.type = 'P' ");
        }
        
        // Only headers of site 'CA' are listed, the same site performAdd gives new headers.
        query.append(" AND paymentsummary.siteCode.siteCode = 'CA' ");

        // The parameter is named "customer" in both modes. Only the compared property changes, to
        // supplierCode for payable.
        if(customerCodeFilter.getEntity() != null) {
            query.append(formFunction == FormFunction.PAYABLE ? "AND paymentsummary.supplierCode = :customer " : "AND paymentsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }

        // Keeps only headers that have at least one line paying the chosen receiving entry
        // (payable) or withdrawal entry (receivable).
        if(withdrawalNoFilter.getEntity() != null) {
            query.append(formFunction == FormFunction.PAYABLE ? "AND payment.receivingNo = :withdrawalNo " : "AND payment.withdrawalNo = :withdrawalNo ");
            param.put("withdrawalNo", withdrawalNoFilter.getEntity());
        }

        // The Search text matches anywhere in the payment number or document number: typing 12
        // binds "%12%", which matches numbers such as AR0120.
        if(!documentNoFilter.getText().isEmpty()) {
            query.append("AND (paymentsummary.paymentNo LIKE :filter OR paymentsummary.documentNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        // Both date bounds are inclusive and can be used alone. With only a from date, every later
        // payment date matches too.
        if(fromDateFilter.getDate() != null) {
            query.append("AND paymentsummary.paymentDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if(toDateFilter.getDate() != null) {
            query.append("AND paymentsummary.paymentDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        // "All" adds no status clause. "New" binds 'N' and "Approved" binds 'A', the codes that
        // approval and editing set.
        if(!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND paymentsummary.status = :status ");

            if(statusFilter.getSelectedItem().toString().equals("New")) {
                param.put("status", 'N');
            } else if(statusFilter.getSelectedItem().toString().equals("Approved")) {
                param.put("status", 'A');
            }
        }

        // Results are listed oldest payment date first.
        query.append("ORDER BY paymentsummary.paymentDate ASC");

        // The header query field is replaced by this query on each Load, so the field holds the
        // last filter run.
        paymentsummaryQuery = entityManager.createQuery(query.toString());
        // Every collected parameter is bound by its name, so each clause appended above must use
        // exactly the key put in the map.
        Iterator keys = param.keySet().iterator();
        while(keys.hasNext()){
            Object key = keys.next();
            paymentsummaryQuery.setParameter(key.toString(), param.get(key));
        }

        // Adding the results to the observable list fills the bound header table.
        paymentsummaryList.addAll(paymentsummaryQuery.getResultList());
        updateButtonState();
    }

    /**
     * Lets the base class create the new header, then gives it site 'CA' and the type code of this
     * form's mode, so performFilter will list it.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) super.performAdd(evt);
        
        paymentsummary.setSiteCode(entityManager.find(Site.class, "CA"));
        
        if(formFunction == FormFunction.RECEIVABLE) {
            paymentsummary.setType('R');
        } else if(formFunction == FormFunction.PAYABLE) {
            paymentsummary.setType('P');
        }
        return paymentsummary;
    }

    /**
     * Opens the selected header for editing while keeping the user's place in the payment table.
     * Editing an approved header returns it to status 'N' and clears the approver and approval
     * date, so it has to be approved again.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        // The payment row is read before the base edit, which can reload the tables, and is
        // selected again afterwards.
        int row = paymentTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(paymentTable, row);
        Paymentsummary summary = (Paymentsummary) fetchEntityFromList();
        if(summary.getStatus() == 'A') {
            summary.setStatus('N');
            summary.setApprovedBy(null);
            summary.setApprovedDate(null);
        }
    }

    /**
     * Numbering step for the base save. Only new headers get a payment number, using prefix "CV"
     * in payable mode and "AR" in receivable mode, both scoped by the header's site code.
     */
    @Override
    protected void customSave() {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        // Edits of an existing header keep their number; nothing here runs outside the add state.
        if(formState == FormState.ADD) {
            if(formFunction == FormFunction.PAYABLE) {
                paymentsummary.setPaymentNo(generateTransactionSeries("CV", paymentsummary.getSiteCode().getSiteCode(), null));

                // In payable mode, any receiving entry on these lines that has no number yet is
                // given the new payment number.
                for (Payment payment : paymentList) {
                    if(payment.getReceivingNo().getReceivingNo() == null) {
                        payment.getReceivingNo().setReceivingNo(paymentsummary.getPaymentNo());
                    }
                }
            } else {
                paymentsummary.setPaymentNo(generateTransactionSeries("AR", paymentsummary.getSiteCode().getSiteCode(), null));
            }
        }
    }

    /**
     * After the base class applies the new state, the buttons and columns are recomputed. Approve
     * and Edit stay off and the columns stay editable outside the normal state.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Before the base delete removes the header, its payment lines are unlinked from their
     * receiving and withdrawal entries so those entries recompute without them.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        // A rollback (Print Document fills its report in one) detaches the shown header; its
        // managed copy is taken first, so the reassigned balances below reach the database.
        if(summaryTable.getSelectedRow() != -1 && !entityManager.contains(fetchEntityFromList()) && !performEdit(entityManager, summaryTable, paymentsummaryList)) {
            // If no managed copy could be taken, the delete stops here and nothing is unlinked.
            return;
        }
        //Detaches each payment from its receiving / withdrawal and lets those reassign their payments
        for (Payment payment : paymentList) {
            // Each line is removed from the entry's payment list before reassignPayments runs, so
            // the reassignment leaves out the header being deleted.
            if(payment.getReceivingNo() != null) {
                payment.getReceivingNo().getPaymentList().remove(payment);
                payment.getReceivingNo().reassignPayments();
            }
            if(payment.getWithdrawalNo() != null) {
                payment.getWithdrawalNo().getPaymentList().remove(payment);
                payment.getWithdrawalNo().reassignPayments();
            }
        }
        // The base class performs the header delete after all receiving and withdrawal entries
        // have been updated.
        super.performDelete(evt);
    }
    
    /**
     * The two modes of the form: PAYABLE pays suppliers against receiving entries, and RECEIVABLE
     * collects from customers against withdrawal entries.
     */
    public enum FormFunction {
        PAYABLE, RECEIVABLE 
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JButton addPaymentDetailsButton;
    private javax.swing.JFormattedTextField amountField;
    private javax.swing.JFormattedTextField amountField1;
    private javax.swing.JButton approveButton;
    private lookup.BaseLookup approvedByField;
    private com.toedter.calendar.JDateChooser approvedDateField;
    private javax.swing.JComboBox bankCombo;
    private java.util.List<entity.Bank> bankList;
    private javax.persistence.Query bankQuery;
    private javax.swing.JButton cancelButton;
    private lookup.BaseLookup customerCodeFilter;
    private javax.swing.JLabel customerCodeLabel;
    private javax.swing.JLabel customerSupplierLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private javax.swing.JButton deletePaymentDetailsButton;
    private javax.swing.JTextField documentNoFilter;
    private javax.swing.JButton editButton;
    /**
     * One entity manager for the form's queries, edits, persists, removes, approvals and report
     * calls. The constructor also hands it to the base class.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSplitPane jSplitPane1;
    private com.toedter.calendar.JDateChooser paymentDateField;
    /**
     * Observable list bound to the payment table. It holds the selected header's payment lines,
     * copied in by rowSelectionChanged, and the detail buttons add or remove lines both here and
     * on the header.
     */
    private java.util.List<entity.Payment> paymentList;
    private javax.swing.JTextField paymentNoField;
    private javax.persistence.Query paymentQuery;
    private javax.swing.JTable paymentTable;
    private javax.swing.JComboBox paymentTypeCombo;
    private javax.swing.JComboBox paymentTypePayableCombo;
    /**
     * Observable list bound to the detail table. It holds the selected header's detail rows, and
     * the + and - buttons change it together with the header's own list.
     */
    private java.util.List<entity.Paymentdetails> paymentdetailsList;
    private javax.persistence.Query paymentdetailsQuery;
    private javax.swing.JTable paymentdetailsTable;
    /**
     * Observable list bound to the header table. performFilter fills it, and the base class reads
     * the selected header from it.
     */
    private java.util.List<entity.Paymentsummary> paymentsummaryList;
    /**
     * Starts as the always-empty query from initComponents; each run of performFilter replaces it
     * with the assembled filter query.
     */
    private javax.persistence.Query paymentsummaryQuery;
    private lookup.BaseLookup preparedByField;
    private com.toedter.calendar.JDateChooser preparedDateField;
    private javax.swing.JButton printCheckButton;
    private javax.swing.JButton printDocumentButton;
    private javax.swing.JTextArea remarksField;
    private javax.swing.JButton saveButton;
    private javax.swing.JComboBox statusFilter;
    private javax.swing.JTable summaryTable;
    private lookup.BaseLookup supplierCustomerCodeField;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private lookup.BaseLookup withdrawalNoFilter;
    private javax.swing.JLabel withdrawalNoLabel;
    private javax.swing.JLabel withdrawalNoLabel2;
    private javax.swing.JLabel withdrawalReceivingLabel;
    /**
     * Holds every binding of the form, bound together once at the end of initComponents and handed
     * to the base class in the constructor.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
