/*
 * Runs the application's main window: a frame holding a desktop pane and three menus, Master,
 * Report and Transaction. main first shows a modal LoginDialog and exits the JVM unless it reports
 * a login. Only then does main build the single MainMDI, store it in the static field that
 * getMainMDI returns, and show it maximized. Every menu handler but one creates a fresh form and
 * passes it to openForm, which titles it, adds it to the desktop, shows it, selects it and
 * maximizes it. The Customer (Bike) item instead wraps a CustomerBikePanel in a modal dialog with
 * its own entity manager and transaction. It commits that transaction only if the new customer
 * ended up managed by that entity manager.
 */
package form;

import entity.Customer;

import form.master.ItemUpload;
import form.master.SalesmanMaster;
import form.master.SiteMaster;
import form.report.Inventory;
import form.report.InventoryCar;
import form.transaction.AdjustmentEntry;
import form.transaction.ExpenseEntry;
import form.transaction.PaymentEntry;
import form.transaction.ReceivingEntry;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JOptionPane;

import lookup.BaseDialog;

import panel.CustomerBikePanel;

/**
 * The main window: a desktop pane that holds the forms, opened from the menus. main() logs the
 * user in first.
 */
public class MainMDI extends javax.swing.JFrame {

    /**
     * Assigned only in main's runnable, after a successful login. It stays null before that, and
     * constructing another MainMDI does not change it.
     */
    private static MainMDI mainMDI;

    public MainMDI() {
        // Builds the menus and desktop but does not set mainMDI. Only main publishes the instance
        // that getMainMDI returns.
        initComponents();
    }

    /**
     * The main window, used as the owner of the lookup dialogs.
     */
    public static MainMDI getMainMDI() {
        // Returns null if called before main has created the window, for example while the login
        // dialog is still open.
        return mainMDI;
    }

    /**
     * Shows a form in the desktop with the given title, which is also the prefix of the rights the
     * form checks. BaseForm runs the form's formLoad when it is first shown.
     */
    private void openForm(BaseForm form, String title) {
        // The title is set before the form is added and shown, so it is already in place when the
        // form first appears.
        form.setBaseTitle(title);
        // Each call adds a new instance, so choosing the same menu item twice opens two
        // independent copies of the form.
        desktopPane.add(form);
        form.setVisible(true);
        try {
            // A PropertyVetoException from either call is ignored, leaving the form visible.
            // Because both calls share one try, a vetoed selection also skips the maximize.
            form.setSelected(true);
            form.setMaximum(true);
        } catch (java.beans.PropertyVetoException ex) {
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        desktopPane = new javax.swing.JDesktopPane();
        menuBar = new javax.swing.JMenuBar();
        masterMenu = new javax.swing.JMenu();
        siteMenuItem = new javax.swing.JMenuItem();
        salesmanCarMenuItem = new javax.swing.JMenuItem();
        salesmanBikeMenuItem = new javax.swing.JMenuItem();
        itemUploadMenuItem = new javax.swing.JMenuItem();
        customerBikeMenuItem = new javax.swing.JMenuItem();
        reportMenu = new javax.swing.JMenu();
        inventoryBikeMenuItem = new javax.swing.JMenuItem();
        inventoryCarMenuItem = new javax.swing.JMenuItem();
        transactionMenu = new javax.swing.JMenu();
        receivingBikeMenuItem = new javax.swing.JMenuItem();
        receivingCarMenuItem = new javax.swing.JMenuItem();
        adjustmentBikeMenuItem = new javax.swing.JMenuItem();
        adjustmentCarMenuItem = new javax.swing.JMenuItem();
        expenseBikeMenuItem = new javax.swing.JMenuItem();
        expenseCarMenuItem = new javax.swing.JMenuItem();
        paymentPayableMenuItem = new javax.swing.JMenuItem();
        paymentReceivableMenuItem = new javax.swing.JMenuItem();

        // Closing the main window ends the JVM, together with any forms still open in the desktop.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Dealer");
        setName("Form"); // NOI18N

        desktopPane.setName("desktopPane"); // NOI18N

        menuBar.setName("menuBar"); // NOI18N

        // Each of the three menus gets a keyboard mnemonic: M for Master, R for Report and T for
        // Transaction.
        masterMenu.setMnemonic('M');
        masterMenu.setText("Master");
        masterMenu.setName("masterMenu"); // NOI18N

        siteMenuItem.setText("Site");
        siteMenuItem.setName("siteMenuItem"); // NOI18N
        siteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siteMenuItemActionPerformed(evt);
            }
        });
        masterMenu.add(siteMenuItem);

        salesmanCarMenuItem.setText("Salesman (Car)");
        salesmanCarMenuItem.setName("salesmanCarMenuItem"); // NOI18N
        salesmanCarMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesmanCarMenuItemActionPerformed(evt);
            }
        });
        masterMenu.add(salesmanCarMenuItem);

        salesmanBikeMenuItem.setText("Salesman (Bike)");
        salesmanBikeMenuItem.setName("salesmanBikeMenuItem"); // NOI18N
        salesmanBikeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesmanBikeMenuItemActionPerformed(evt);
            }
        });
        masterMenu.add(salesmanBikeMenuItem);

        itemUploadMenuItem.setText("Item Upload");
        itemUploadMenuItem.setName("itemUploadMenuItem"); // NOI18N
        itemUploadMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemUploadMenuItemActionPerformed(evt);
            }
        });
        masterMenu.add(itemUploadMenuItem);

        // Unlike the other Master items, this one opens a modal dialog rather than a form in the
        // desktop; see customerBikeMenuItemActionPerformed.
        customerBikeMenuItem.setText("Customer (Bike)");
        customerBikeMenuItem.setName("customerBikeMenuItem"); // NOI18N
        customerBikeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerBikeMenuItemActionPerformed(evt);
            }
        });
        masterMenu.add(customerBikeMenuItem);

        menuBar.add(masterMenu);

        reportMenu.setMnemonic('R');
        reportMenu.setText("Report");
        reportMenu.setName("reportMenu"); // NOI18N

        inventoryBikeMenuItem.setText("Inventory (Bike)");
        inventoryBikeMenuItem.setName("inventoryBikeMenuItem"); // NOI18N
        inventoryBikeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryBikeMenuItemActionPerformed(evt);
            }
        });
        reportMenu.add(inventoryBikeMenuItem);

        inventoryCarMenuItem.setText("Inventory (Car)");
        inventoryCarMenuItem.setName("inventoryCarMenuItem"); // NOI18N
        inventoryCarMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryCarMenuItemActionPerformed(evt);
            }
        });
        reportMenu.add(inventoryCarMenuItem);

        menuBar.add(reportMenu);

        transactionMenu.setMnemonic('T');
        transactionMenu.setText("Transaction");
        transactionMenu.setName("transactionMenu"); // NOI18N

        receivingBikeMenuItem.setText("Receiving (Bike)");
        receivingBikeMenuItem.setName("receivingBikeMenuItem"); // NOI18N
        receivingBikeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingBikeMenuItemActionPerformed(evt);
            }
        });
        transactionMenu.add(receivingBikeMenuItem);

        receivingCarMenuItem.setText("Receiving (Car)");
        receivingCarMenuItem.setName("receivingCarMenuItem"); // NOI18N
        receivingCarMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingCarMenuItemActionPerformed(evt);
            }
        });
        transactionMenu.add(receivingCarMenuItem);

        adjustmentBikeMenuItem.setText("Adjustment (Bike)");
        adjustmentBikeMenuItem.setName("adjustmentBikeMenuItem"); // NOI18N
        adjustmentBikeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adjustmentBikeMenuItemActionPerformed(evt);
            }
        });
        transactionMenu.add(adjustmentBikeMenuItem);

        adjustmentCarMenuItem.setText("Adjustment (Car)");
        adjustmentCarMenuItem.setName("adjustmentCarMenuItem"); // NOI18N
        adjustmentCarMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adjustmentCarMenuItemActionPerformed(evt);
            }
        });
        transactionMenu.add(adjustmentCarMenuItem);

        expenseBikeMenuItem.setText("Expense (Bike)");
        expenseBikeMenuItem.setName("expenseBikeMenuItem"); // NOI18N
        expenseBikeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expenseBikeMenuItemActionPerformed(evt);
            }
        });
        transactionMenu.add(expenseBikeMenuItem);

        expenseCarMenuItem.setText("Expense (Car)");
        expenseCarMenuItem.setName("expenseCarMenuItem"); // NOI18N
        expenseCarMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expenseCarMenuItemActionPerformed(evt);
            }
        });
        transactionMenu.add(expenseCarMenuItem);

        paymentPayableMenuItem.setText("Payment (Payable)");
        paymentPayableMenuItem.setName("paymentPayableMenuItem"); // NOI18N
        paymentPayableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paymentPayableMenuItemActionPerformed(evt);
            }
        });
        transactionMenu.add(paymentPayableMenuItem);

        paymentReceivableMenuItem.setText("Payment (Receivable)");
        paymentReceivableMenuItem.setName("paymentReceivableMenuItem"); // NOI18N
        paymentReceivableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paymentReceivableMenuItemActionPerformed(evt);
            }
        });
        transactionMenu.add(paymentReceivableMenuItem);

        menuBar.add(transactionMenu);

        // The Master, Report and Transaction menus appear in the order they were added to menuBar.
        setJMenuBar(menuBar);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The 1024 by 700 preferred size only drives the pack below. main maximizes the frame
        // afterwards anyway.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(desktopPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1024, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(desktopPane, javax.swing.GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void siteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_siteMenuItemActionPerformed
        openForm(new SiteMaster(), "Site");
    }//GEN-LAST:event_siteMenuItemActionPerformed

    private void salesmanCarMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesmanCarMenuItemActionPerformed
        // One SalesmanMaster class serves both menu items. The FormFunction value picks the
        // variant, and the title passed to openForm differs between them.
        openForm(new SalesmanMaster(SalesmanMaster.FormFunction.SalesmanCar), "Salesman (Car)");
    }//GEN-LAST:event_salesmanCarMenuItemActionPerformed

    private void salesmanBikeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesmanBikeMenuItemActionPerformed
        openForm(new SalesmanMaster(SalesmanMaster.FormFunction.SalesmanBike), "Salesman (Bike)");
    }//GEN-LAST:event_salesmanBikeMenuItemActionPerformed

    private void itemUploadMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemUploadMenuItemActionPerformed
        openForm(new ItemUpload(), "Item Upload");
    }//GEN-LAST:event_itemUploadMenuItemActionPerformed

    /**
     * Shows CustomerBikePanel for a new customer. The panel's Save takes the code from the series
     * and persists the customer without a transaction of its own, so a transaction is begun here
     * before the dialog is shown and committed when it is closed, if the customer was saved;
     * otherwise it is rolled back.
     */
    private void customerBikeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerBikeMenuItemActionPerformed
        // A separate entity manager is created for this dialog, so saving or discarding the
        // customer cannot touch the state of any form open in the desktop.
        EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        entityManager.getTransaction().begin();

        CustomerBikePanel customerPanel = new CustomerBikePanel(entityManager);
        Customer customer = new Customer();

        // Binds the new, unsaved Customer to the panel. The loop then enables every component the
        // panel lists in getBaseEditableAlways, so those fields accept input as soon as the dialog
        // opens.
        customerPanel.setEntity(customer);
        for (java.awt.Component component : customerPanel.getBaseEditableAlways()) {
            component.setEnabled(true);
        }

        // The dialog is modal with no owner, so setVisible(true) below blocks, and the
        // commit-or-rollback code runs only after the user closes it.
        BaseDialog dialog = new BaseDialog(null, true);
        dialog.setTitle("Customer (Bike)");
        dialog.add(customerPanel);
        dialog.pack();
        // Centres the dialog over the main window rather than over the screen.
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);

        try {
            // contains is true only if this exact Customer instance was persisted through this
            // entity manager, which is how the panel's save shows up here. If the dialog is closed
            // without saving, the instance stays unmanaged and the whole transaction is rolled
            // back.
            if (entityManager.contains(customer)) {
                entityManager.getTransaction().commit();
            } else {
                entityManager.getTransaction().rollback();
            }
        } catch (Exception ex) {
            // If commit or rollback throws, the transaction is rolled back only while it is still
            // active, because rolling back an inactive one would throw again. The user then sees
            // the exception's message.
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        // Closed once the commit or rollback path has finished, so no transaction stays open on
        // this entity manager after the handler.
        entityManager.close();
    }//GEN-LAST:event_customerBikeMenuItemActionPerformed

    private void inventoryBikeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inventoryBikeMenuItemActionPerformed
        // The bike and car inventories are two separate form classes, while the transaction items
        // below reuse one class with a FormFunction value.
        openForm(new Inventory(), "Inventory (Bike)");
    }//GEN-LAST:event_inventoryBikeMenuItemActionPerformed

    private void inventoryCarMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inventoryCarMenuItemActionPerformed
        openForm(new InventoryCar(), "Inventory (Car)");
    }//GEN-LAST:event_inventoryCarMenuItemActionPerformed

    private void receivingBikeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_receivingBikeMenuItemActionPerformed
        openForm(new ReceivingEntry(ReceivingEntry.FormFunction.ReceivingBike), "Receiving (Bike)");
    }//GEN-LAST:event_receivingBikeMenuItemActionPerformed

    private void receivingCarMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_receivingCarMenuItemActionPerformed
        openForm(new ReceivingEntry(ReceivingEntry.FormFunction.ReceivingCar), "Receiving (Car)");
    }//GEN-LAST:event_receivingCarMenuItemActionPerformed

    private void adjustmentBikeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_adjustmentBikeMenuItemActionPerformed
        openForm(new AdjustmentEntry(AdjustmentEntry.FormFunction.AdjustmentBike), "Adjustment (Bike)");
    }//GEN-LAST:event_adjustmentBikeMenuItemActionPerformed

    private void adjustmentCarMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_adjustmentCarMenuItemActionPerformed
        openForm(new AdjustmentEntry(AdjustmentEntry.FormFunction.AdjustmentCar), "Adjustment (Car)");
    }//GEN-LAST:event_adjustmentCarMenuItemActionPerformed

    private void expenseBikeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_expenseBikeMenuItemActionPerformed
        openForm(new ExpenseEntry(ExpenseEntry.FormFunction.ExpenseBike), "Expense (Bike)");
    }//GEN-LAST:event_expenseBikeMenuItemActionPerformed

    private void expenseCarMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_expenseCarMenuItemActionPerformed
        openForm(new ExpenseEntry(ExpenseEntry.FormFunction.ExpenseCar), "Expense (Car)");
    }//GEN-LAST:event_expenseCarMenuItemActionPerformed

    private void paymentPayableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_paymentPayableMenuItemActionPerformed
        // The Payable and Receivable items both open PaymentEntry, which tells them apart by the
        // FormFunction value.
        openForm(new PaymentEntry(PaymentEntry.FormFunction.PAYABLE), "Payment (Payable)");
    }//GEN-LAST:event_paymentPayableMenuItemActionPerformed

    private void paymentReceivableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_paymentReceivableMenuItemActionPerformed
        openForm(new PaymentEntry(PaymentEntry.FormFunction.RECEIVABLE), "Payment (Receivable)");
    }//GEN-LAST:event_paymentReceivableMenuItemActionPerformed

    /**
     * Logs the user in (Cancel exits), then opens the main window.
     */
    public static void main(String args[]) {
        // Runs login and window creation on the event dispatch thread, so the modal LoginDialog
        // blocks that thread's work here until it closes.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // This entity manager is given only to LoginDialog. It is not stored or handed to
                // the main window.
                EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
                LoginDialog loginDialog = new LoginDialog(null, true, entityManager);
                loginDialog.setVisible(true);
                if (!loginDialog.isLoggedIn()) {
                    // Cancel, closing the login window, or never getting a successful login all
                    // lead here, and the program exits with status 0 before any main window
                    // exists.
                    System.exit(0);
                }
                // From this point getMainMDI returns this frame, which the lookup dialogs use as
                // their owner.
                mainMDI = new MainMDI();
                // MAXIMIZED_BOTH fills the screen horizontally and vertically, overriding the size
                // chosen by pack.
                mainMDI.setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
                mainMDI.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem adjustmentBikeMenuItem;
    private javax.swing.JMenuItem adjustmentCarMenuItem;
    private javax.swing.JMenuItem customerBikeMenuItem;
    private javax.swing.JDesktopPane desktopPane;
    private javax.swing.JMenuItem expenseBikeMenuItem;
    private javax.swing.JMenuItem expenseCarMenuItem;
    private javax.swing.JMenuItem inventoryBikeMenuItem;
    private javax.swing.JMenuItem inventoryCarMenuItem;
    private javax.swing.JMenuItem itemUploadMenuItem;
    private javax.swing.JMenu masterMenu;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem paymentPayableMenuItem;
    private javax.swing.JMenuItem paymentReceivableMenuItem;
    private javax.swing.JMenuItem receivingBikeMenuItem;
    private javax.swing.JMenuItem receivingCarMenuItem;
    private javax.swing.JMenu reportMenu;
    private javax.swing.JMenuItem salesmanBikeMenuItem;
    private javax.swing.JMenuItem salesmanCarMenuItem;
    private javax.swing.JMenuItem siteMenuItem;
    private javax.swing.JMenu transactionMenu;
    // End of variables declaration//GEN-END:variables
}
