/*
 * Drives the receiving-entry form end to end through its Swing components, then checks the
 * database with native queries. setUp rebuilds the data with forwarders, a bank, items,
 * purchase-order lines and open delivery receipts. seedRrs adds saved receiving reports for the
 * tests that load existing records instead of creating them. Each test opens the form from a menu
 * item, presses its buttons by component name and reads rows back through value, while tearDown
 * disposes of leftover dialogs and the form. Where a click raises a modal dialog, the test uses
 * clickLater and then handles that dialog with pick, message or waitFor.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import entity.Item;
import entity.Payment;
import entity.Paymentsummary;
import entity.Purchasing;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Unitofmeasure;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.BaseDialog;
import lookup.BaseLookup;
import lookup.ItemBikeDialog;
import lookup.PurchasingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

import panel.BasePanel;
import panel.SupplierPanel;

import support.Db;
import support.Ui;

public class ReceivingEntryTest {

    /**
     * Reset in setUp and used for seeding and for every value query; entities handed to the form
     * are looked up through the form's own getBaseEntityManager instead.
     */
    private EntityManager em;
    /**
     * Set by each helper that opens the form so tearDown can dispose of it; it stays null when a
     * test fails before opening one.
     */
    private ReceivingEntry form;

    /** Forwarders, a bank, bike and car items (B-U uploaded, not sent), PO lines 42, 43 (bike) and 44 (car), open DRs. */
    @Before
    public void setUp() throws Exception {
        em = Db.reset();
        Db.sql(em, "INSERT INTO forwarder (ForwarderID, ForwarderName, CreatedID, CreatedDate) VALUES"
                + " (1, 'LBC', 'admin', NOW()), (2, 'Cebu Purchased', 'admin', NOW())",
                "INSERT INTO bank (BankCode, BankName, Branch, CreatedID, CreatedDate) VALUES ('BDO', 'BDO', 'Cebu', 'admin', NOW())",
                "INSERT INTO item (ItemCode, ItemDesc, SellingPrice, Cost, Quantity, UseUnit, BuyUnit, ItemType, CreatedID,"
                + " CreatedDate) VALUES ('B-1', 'Road bike', 500, 300, 0, 'PCS', 'PCS', 'BIKE', 'admin', NOW()),"
                + " ('B-2', 'MTB', 800, 450, 0, 'PCS', 'PCS', 'BIKE', 'admin', NOW()),"
                + " ('B-U', 'Uploaded bike', 700, 400, 3, 'PCS', 'PCS', 'BIKE', 'admin', NOW()),"
                + " ('C-1', 'Sedan', 900, 700, 0, 'PCS', 'PCS', 'CAR', 'admin', NOW()),"
                + " ('C-2', 'SUV', 1500, 1200, 0, 'PCS', 'PCS', 'CAR', 'admin', NOW())",
                "INSERT INTO purchasingsummary (PurchasingNo, SiteCode, SupplierCode, Status, CreatedID, CreatedDate) VALUES"
                + " ('PO-B1', 'BI', 'BI', 'A', 'admin', NOW()), ('PO-C1', 'CA', 'CA', 'A', 'admin', NOW())",
                "INSERT INTO purchasing (PurchasingID, PurchasingNo, ItemCode, CustomerCode, OrderQuantity, CreatedID, CreatedDate)"
                + " VALUES (42, 'PO-B1', 'B-1', NULL, 10, 'admin', NOW()), (43, 'PO-B1', 'B-2', NULL, 5, 'admin', NOW()),"
                + " (44, 'PO-C1', 'C-1', 'CA', 2, 'admin', NOW())",
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, DocumentType, DocumentDate, TypeCode, Status, PreparedBy,"
                + " CustomerCode, CreatedID, CreatedDate) VALUES ('DR-CA-1', 'CA', 'I', NOW(), 'DR', 'N', 'admin', 'CA', 'admin', NOW()),"
                + " ('DR-BI-1', 'BI', 'I', NOW(), 'DR', 'N', 'admin', 'BI', 'admin', NOW())");
    }

    /** A failed test may leave a modal window open, and a form left adding or editing holds row locks that would block the next Db.reset. */
    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 3; i++) {
            Ui.disposeDialogs();
        }
        // Skipped when no form was opened, since dispose would otherwise be called on null.
        if (form != null) {
            Ui.run(form::dispose);
        }
    }

    private Object value(String query) {
        // Detaches anything the test entity manager holds before each read so no managed state
        // from seeding sits between the query and the rows the form wrote.
        em.clear();
        // getSingleResult needs exactly one row, which is why the assertions fold their data into
        // one value with CONCAT_WS or GROUP_CONCAT; CONCAT_WS skips NULL arguments, so a cleared
        // column drops out of the joined text.
        return em.createNativeQuery(query).getSingleResult();
    }

    /** RRBI000001 (New, Jan 10, INV-1, PO line 42 received 10), RRBI000002 (Approved, Feb 10, BATCH-9, a payment row), RRCA000001. */
    private void seedRrs() {
        Db.sql(em, "INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, ReceiptNo, Status, SiteCode, TypeCode,"
                + " TermCode, SupplierCode, Forwarder, PreparedBy, ApprovedBy) VALUES"
                + " ('RRBI000001', '2026-01-10', '2026-01-10', 'INV-1', 'N', 'BI', 'RR', 'CHARGE', 'BI', 2, 'admin', NULL),"
                + " ('RRBI000002', '2026-02-10', '2026-02-10', 'INV-2', 'A', 'BI', 'RR', 'CHARGE', 'BI', 2, 'admin', 'admin'),"
                + " ('RRCA000001', '2026-01-10', '2026-01-10', 'INV-1', 'N', 'CA', 'RR', 'CHARGE', 'CA', 2, 'admin', NULL)",
                "INSERT INTO receiving (ReceivingNo, ItemCode, PurchasingID, BatchNo, ReceivedQuantity, Price, OriginalPrice,"
                + " Amount, CreatedID, CreatedDate) VALUES ('RRBI000001', 'B-1', 42, NULL, 10, 300, 500, 3000, 'admin', NOW()),"
                + " ('RRBI000002', 'B-2', NULL, 'BATCH-9', 5, 450, 800, 2250, 'admin', NOW()),"
                + " ('RRCA000001', 'C-1', NULL, NULL, 1, 700, 900, 700, 'admin', NOW())",
                "UPDATE purchasing SET ReceivedQuantity = 10 WHERE PurchasingID = 42",
                "INSERT INTO paymentdetails (ReceivingNo, PaymentType, Amount, CreatedID, CreatedDate) VALUES ('RRBI000002', 'M', 100, 'admin', NOW())");
    }

    /** Opens the form, adds an RR and picks the supplier and the forwarder through their lookups. */
    private ReceivingEntry newRr(String menuItem, String supplier, String forwarder) throws Exception {
        form = Ui.open(menuItem);
        // Add must come before the lookups, because the header fields are only open for input
        // while the form is adding or editing.
        Ui.click(form, "addButton");
        // The supplier and forwarder fields are lookups opened with their own selectButton; in
        // pick, the first argument is search text ("" leaves the list unfiltered) and the rest are
        // the rows to take.
        Ui.clickLater(Ui.get(form, "supplierCodeField"), "selectButton");
        Ui.pick(supplier, 0);
        Ui.clickLater(Ui.get(form, "forwarderField"), "selectButton");
        Ui.pick(forwarder, 0);
        return form;
    }

    private ReceivingEntry load(String menuItem, String status) throws Exception {
        form = Ui.open(menuItem);
        // Only the status filter is changed here; every other filter keeps whatever value the form
        // starts with.
        Ui.run(() -> ((JComboBox<?>) Ui.get(form, "statusFilter")).setSelectedItem(status));
        Ui.click(form, "filterButton");
        return form;
    }

    private String listed() throws Exception {
        // Pressing filter reruns the header query, so the list reflects the filters set just
        // before; an empty result joins to "", which the supplier-filter case expects.
        Ui.click(form, "filterButton");
        return Ui.edt(() -> ((List<Receivingsummary>) Ui.get(form, "receivingsummaryList")).stream()
                .map(Receivingsummary::getReceivingNo).collect(Collectors.joining(" ")));
    }

    private JTable table(String name) {
        return Ui.get(form, name);
    }

    private void select(String table, int row) throws Exception {
        // Selecting a summary row is what loads its lines and payments into the detail tables, as
        // the filter test checks.
        Ui.run(() -> table(table).setRowSelectionInterval(row, row));
    }

    private void set(String table, int row, int column, Object value) throws Exception {
        // Writing through JTable.setValueAt goes through the table model as a user edit would, so
        // the form's recomputation of amounts and totals runs, as the editing test shows.
        Ui.run(() -> table(table).setValueAt(value, row, column));
    }

    /** Adds a payment row with "+" for each amount. */
    private void addPaymentRows(double... amounts) throws Exception {
        for (double amount : amounts) {
            // Each press appends a row, and the amount goes into column 4 of the row that is now
            // last.
            Ui.click(form, "addPaymentDetailsButton");
            set("paymentdetailsTable", table("paymentdetailsTable").getRowCount() - 1, 4, amount);
        }
    }

    /** Saves RRBI000001 with both bike PO lines and payment rows of 2000 and 1000 (voucher CVBI000001). */
    private void savedBikeRrWithTwoPaymentRows() throws Exception {
        // RRBI000001 gets the two PO lines, 10 × 300 = 3000 and 5 × 450 = 2250; its payment rows
        // 2000 + 1000 = 3000 become voucher CVBI000001.
        newRr("receivingBikeMenuItem", "BI", "Cebu");
        Ui.clickLater(form, "addPOButton");
        Ui.pick("", 0, 1);
        addPaymentRows(2000.0, 1000.0);
        Ui.click(form, "saveButton");
    }

    @Test
    public void addBikeRrFromPoAndItemWithPaymentSpreadsItOverTheLines() throws Exception {
        newRr("receivingBikeMenuItem", "BI", "Cebu");
        Ui.clickLater(form, "addPOButton");
        Ui.pick("", 0, 1);
        Ui.clickLater(form, "addItemButton");
        ItemBikeDialog items = Ui.waitFor(ItemBikeDialog.class);
        // Column 12 of the bike item lookup must be the Balance column.
        assertEquals("Balance", Ui.edt(() -> ((JTable) Ui.get(items, "table")).getColumnName(12)));
        Ui.pick("B-U", 0);
        set("receivingTable", 2, 4, 2.0);
        // A single payment row of 3000 is entered against a total of 3000 + 2250 + 800 = 6050.
        Ui.click(form, "addPaymentDetailsButton");
        set("paymentdetailsTable", 0, 4, 3000.0);
        Ui.click(form, "saveButton");
        assertEquals("RRBI000001", listed());
        select("summaryTable", 0);
        assertEquals(3, table("receivingTable").getRowCount());
        assertEquals(1, table("paymentdetailsTable").getRowCount());

        assertEquals("RR CHARGE BI BI 2", value("SELECT CONCAT_WS(' ', TypeCode, TermCode, SiteCode, SupplierCode, Forwarder)"
                + " FROM receivingsummary WHERE ReceivingNo = 'RRBI000001'"));
        assertEquals("B-1 42 10 3000 750,B-2 43 5 2250 2250,B-U - 2 800 0", value("SELECT GROUP_CONCAT(CONCAT_WS(' ', ItemCode,"
                + " IFNULL(PurchasingID, '-'), ReceivedQuantity, Amount, PaidAmount) ORDER BY ItemCode) FROM receiving"));
        assertEquals(10.0, ((Number) value("SELECT ReceivedQuantity FROM purchasing WHERE PurchasingID = 42")).doubleValue(), 0);
        // The payment becomes a type P voucher for supplier BI, numbered CVBI000001, with the RR's
        // PaidAmount at 3000.
        assertEquals("P BI 3000", value("SELECT CONCAT_WS(' ', s.Type, s.SupplierCode, p.PaidAmount) FROM payment p"
                + " JOIN paymentsummary s ON s.PaymentNo = p.PaymentNo WHERE s.PaymentNo = 'CVBI000001' AND p.ReceivingNo = 'RRBI000001'"));
    }

    @Test
    public void addPoOffersOnlyOpenLinesNotYetOnTheRr() throws Exception {
        newRr("receivingBikeMenuItem", "BI", "Cebu");
        Ui.clickLater(form, "addPOButton");
        Ui.pick("Road", 0);
        Ui.clickLater(form, "addPOButton");
        Ui.pick("", 0);
        Ui.clickLater(form, "addPOButton");
        PurchasingDialog dialog = Ui.waitFor(PurchasingDialog.class);
        // With both open lines of the supplier's PO already on the RR, the third lookup must offer
        // no rows.
        assertEquals(0, (int) Ui.edt(() -> ((JTable) Ui.get(dialog, "table")).getRowCount()));
        Ui.run(() -> dialog.setVisible(false));
        // The empty lookup is closed without a pick, and the RR must still hold the two lines.
        assertEquals(2, table("receivingTable").getRowCount());
    }

    @Test
    public void setCustomerLinksCarLineToDrAndApproveCreatesItsWithdrawalWhichBlocksDelete() throws Exception {
        newRr("receivingCarMenuItem", "CA", "Cebu");
        Ui.clickLater(form, "addItemButton");
        // C-2 is added as a plain item, so it has no PO line and no customer until
        // setCustomerButton links it to a DR.
        Ui.pick("C-2", 0);
        set("receivingTable", 0, 4, 1.0);
        select("receivingTable", 0);
        Ui.clickLater(form, "setCustomerButton");
        Ui.pick("DR-CA-1", 0);
        Ui.click(form, "saveButton");
        // Saving stores both the customer and the chosen DR on the line.
        assertEquals("CA DR-CA-1", value("SELECT CONCAT_WS(' ', CustomerCode, WithdrawalNo) FROM receiving"));

        Ui.clickLater(form, "approveButton");
        assertEquals("RRCA000001 has been approved.", Ui.message());
        assertEquals("A admin", value("SELECT CONCAT_WS(' ', Status, ApprovedBy) FROM receivingsummary WHERE ApprovedDate IS NOT NULL"));
        // Approval writes a withdrawal row under DR-CA-1 for one C-2 at cost 1200 and price 1500,
        // tied to the receiving line by ReceivingID; the trailing 1 is that equality being true.
        assertEquals("DR-CA-1 C-2 1 1200 1500 1", value("SELECT CONCAT_WS(' ', w.WithdrawalNo, w.ItemCode, w.ReleasedQuantity, w.Cost,"
                + " w.Price1, w.ReceivingID = r.ReceivingID) FROM withdrawal w, receiving r"));

        Ui.clickLater(form, "deleteButton");
        // Once the RR has an issuance, delete must refuse it and leave the status at A with its
        // one line.
        assertEquals("Cannot delete the RR due to issuances.", Ui.message());
        assertEquals("A 1", value("SELECT CONCAT_WS(' ', Status, (SELECT COUNT(*) FROM receiving)) FROM receivingsummary"));
    }

    @Test
    public void doubleClickOnCarLineLinksItToTheCustomersDr() throws Exception {
        newRr("receivingCarMenuItem", "CA", "Cebu");
        Ui.clickLater(form, "addPOButton");
        Ui.pick("", 0);
        JTable lines = table("receivingTable");
        // Selection and the double-click run later on the event thread, so the DR lookup the click
        // raises is met by the pick that follows.
        SwingUtilities.invokeLater(() -> {
            lines.setRowSelectionInterval(0, 0);
            lines.dispatchEvent(new MouseEvent(lines, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        });
        Ui.pick("", 0);
        Ui.click(form, "saveButton");
        // The saved line keeps its PO link and quantity 2 and gains customer CA and DR-CA-1.
        assertEquals("C-1 44 2 CA DR-CA-1", value("SELECT CONCAT_WS(' ', ItemCode, PurchasingID, ReceivedQuantity, CustomerCode,"
                + " WithdrawalNo) FROM receiving"));
    }

    @Test
    public void addNewItemWithoutTheItemSeriesRowSaysSoAndAddsNoLine() throws Exception {
        // Removing the I- series row is the precondition for the error message checked below.
        Db.sql(em, "DELETE FROM series WHERE SeriesCode = 'I-'");
        newRr("receivingBikeMenuItem", "BI", "Cebu");
        Ui.clickLater(form, "addnewItemButton");
        BaseDialog dialog = Ui.waitFor(BaseDialog.class);
        BasePanel panel = Ui.edt(() -> (BasePanel) dialog.getContentPane().getComponent(0));
        // Only the buy unit is filled in, so the failure checked below comes from the missing item
        // series.
        Ui.run(() -> ((Item) panel.getEntity()).setBuyUnit(form.getBaseEntityManager().find(Unitofmeasure.class, "PCS")));
        Ui.clickLater(panel, "saveButton");
        assertEquals("No item code: the series I- is missing or its length is invalid.", Ui.message());
        Ui.run(() -> dialog.setVisible(false));
        // The refused item must not leave a line on the RR.
        assertEquals(0, (int) Ui.edt(() -> table("receivingTable").getRowCount()));
    }

    /** Fills the new item shown by Add New Item, saves it in its panel and closes the dialog. */
    private void addNewItem(String desc, double cost, double price) throws Exception {
        Ui.clickLater(form, "addnewItemButton");
        BaseDialog dialog = Ui.waitFor(BaseDialog.class);
        BasePanel panel = Ui.edt(() -> (BasePanel) dialog.getContentPane().getComponent(0));
        Ui.run(() -> {
            // The dialog's panel holds a new Item entity, which is filled directly on the event
            // thread before its own save is pressed.
            Item item = (Item) panel.getEntity();
            item.setItemDesc(desc);
            item.setBuyUnit(form.getBaseEntityManager().find(Unitofmeasure.class, "PCS"));
            item.setCost(cost);
            item.setSellingPrice(price);
        });
        Ui.clickLater(panel, "saveButton");
        // The success message must appear before the dialog is hidden; the new item then appears
        // as the RR's first line.
        assertEquals("Successfully Saved.", Ui.message());
        Ui.run(() -> dialog.setVisible(false));
    }

    @Test
    public void addNewItemSavesTheItemAndAddsItsLine() throws Exception {
        newRr("receivingBikeMenuItem", "BI", "Cebu");
        addNewItem("City bike", 250, 420);
        set("receivingTable", 0, 4, 2.0);
        Ui.click(form, "saveButton");
        // Bike item I-00000001 is received 2 at cost 250 and price 420, has type BIKE and is
        // marked sent.
        assertEquals("I-00000001 2 250 420 BIKE 1", value("SELECT CONCAT_WS(' ', r.ItemCode, r.ReceivedQuantity, r.Price, r.OriginalPrice,"
                + " i.ItemType, i.Sent) FROM receiving r JOIN item i ON i.ItemCode = r.ItemCode"));

        // A second RR, opened from the car menu, checks that a car item gets a code of the other
        // form, I-01-00001.
        newRr("receivingCarMenuItem", "CA", "Cebu");
        addNewItem("Hatchback", 600, 800);
        set("receivingTable", 0, 4, 1.0);
        Ui.click(form, "saveButton");
        assertEquals("I-01-00001 600 800 CAR", value("SELECT CONCAT_WS(' ', r.ItemCode, r.Price, r.OriginalPrice, i.ItemType)"
                + " FROM receiving r JOIN item i ON i.ItemCode = r.ItemCode WHERE r.ReceivingNo = 'RRCA000001'"));
    }

    @Test
    public void addItemFromUploadTakesUploadedQuantityKeepsItemPricesAndMarksItSent() throws Exception {
        newRr("receivingBikeMenuItem", "BI", "Cebu");
        Ui.clickLater(form, "additemfromuploadButton");
        Ui.pick("", 0);
        Ui.click(form, "saveButton");
        // The line takes the uploaded quantity 3 and the item's own cost 400 and price 700, and
        // both the line and the item end with Sent = 1.
        assertEquals("B-U 3 400 700 1 400 700 1", value("SELECT CONCAT_WS(' ', r.ItemCode, r.ReceivedQuantity, r.Price, r.OriginalPrice,"
                + " r.Sent, i.Cost, i.SellingPrice, i.Sent) FROM receiving r JOIN item i ON i.ItemCode = r.ItemCode"));
    }

    @Test
    public void deleteLineRecomputesTotalAndKeepsTheLastLine() throws Exception {
        newRr("receivingBikeMenuItem", "BI", "Cebu");
        Ui.clickLater(form, "addPOButton");
        Ui.pick("", 0, 1);
        JFormattedTextField total = Ui.get(form, "totalAmountField");
        // 5250 is the two PO lines, 3000 + 2250.
        assertEquals(5250.0, (Double) Ui.edt(total::getValue), 0);
        select("receivingTable", 0);
        Ui.click(form, "deleteDetailButton");
        assertEquals(1, table("receivingTable").getRowCount());
        // The remaining line is B-1 at 10 × 300 = 3000, so the removed row 0 was the 2250 line.
        assertEquals(3000.0, (Double) Ui.edt(total::getValue), 0);

        Ui.clickLater(form, "deleteDetailButton");
        // With one line left, delete detail shows this message instead of removing it.
        assertEquals("Cannot delete the last remaining detail. You may delete the header instead.", Ui.message());
        Ui.click(form, "saveButton");
        assertEquals("B-1", value("SELECT GROUP_CONCAT(ItemCode) FROM receiving"));
    }

    /** Starts editing the cell as a typed key does and types the text over it. */
    private void type(int row, int column, String text) throws Exception {
        // Editing starts from the first typed key, as a user's would, and the remaining characters
        // go to the editor component one KEY_TYPED event at a time.
        JTable lines = table("receivingTable");
        Ui.run(() -> {
            lines.editCellAt(row, column);
            keyTyped(lines.getEditorComponent(), text.charAt(0));
        });
        for (char c : text.substring(1).toCharArray()) {
            Ui.run(() -> keyTyped(lines.getEditorComponent(), c));
        }
        // Stopping the edit commits the typed text to the model, and this is what triggers the
        // recomputation.
        Ui.run(() -> lines.getCellEditor().stopCellEditing());
    }

    private static void keyTyped(Component component, char c) {
        // A KEY_TYPED event carries only its character and VK_UNDEFINED as the key code.
        component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
    }

    @Test
    public void editingQuantityCostAndPriceRecomputesAmountTotalAndItemPrices() throws Exception {
        newRr("receivingBikeMenuItem", "BI", "Cebu");
        Ui.clickLater(form, "addItemButton");
        Ui.pick("B-1", 0);
        set("receivingTable", 0, 4, 4.0);
        // Cost is typed into column 6 so it passes through the cell editor, while selling price in
        // column 7 is set directly.
        type(0, 6, "320");
        set("receivingTable", 0, 7, 550.0);
        // Column 8 is the amount, 4 × 320 = 1280, and the total field must match it since this is
        // the only line.
        assertEquals(1280.0, (Double) table("receivingTable").getValueAt(0, 8), 0);
        assertEquals(1280.0, (Double) ((JFormattedTextField) Ui.get(form, "totalAmountField")).getValue(), 0);
        Ui.click(form, "saveButton");
        // Saving also writes the new cost 320 and selling price 550 back onto item B-1.
        assertEquals("4 320 550 1280 320 550", value("SELECT CONCAT_WS(' ', r.ReceivedQuantity, r.Price, r.OriginalPrice, r.Amount,"
                + " i.Cost, i.SellingPrice) FROM receiving r JOIN item i ON i.ItemCode = r.ItemCode"));
    }

    private static void key(JTable table, int code) {
        // A KEY_PRESSED event with the Ctrl mask, sent to the table itself so its key bindings
        // handle copy and paste.
        table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void ctrlCAndCtrlVCopyCellsBetweenLines() throws Exception {
        newRr("receivingBikeMenuItem", "BI", "Cebu");
        Ui.clickLater(form, "addPOButton");
        Ui.pick("", 0, 1);
        JTable lines = table("receivingTable");
        Ui.run(() -> {
            // Row 0 is the quantity-5 line; the copy is pasted into the quantity column of row 1,
            // the B-1 line at cost 300.
            lines.changeSelection(0, 4, false, false);
            key(lines, KeyEvent.VK_C);
            lines.changeSelection(1, 4, false, false);
            key(lines, KeyEvent.VK_V);
        });
        assertEquals(5.0, (Double) lines.getValueAt(1, 4), 0);
        // The pasted 5 recomputes that line's amount to 5 × 300 = 1500.
        assertEquals(1500.0, (Double) lines.getValueAt(1, 8), 0);
    }

    @Test
    public void paymentRowsAddedOnEditMakeACvPaymentForTheSupplier() throws Exception {
        seedRrs();
        load("receivingBikeMenuItem", "New");
        select("summaryTable", 0);
        // While only viewing a selected RR, the payment "+" button must be disabled.
        assertFalse(((JButton) Ui.get(form, "addPaymentDetailsButton")).isEnabled());
        Ui.click(form, "editButton");
        Ui.clickLater(form, "deletePaymentDetailsButton");
        // Removing with no payment rows shows this message.
        assertEquals("Nothing to remove.", Ui.message());
        Ui.click(form, "addPaymentDetailsButton");
        Ui.click(form, "addPaymentDetailsButton");
        select("paymentdetailsTable", 0);
        // Two rows are added and the first is removed, leaving one row to fill.
        Ui.click(form, "deletePaymentDetailsButton");
        Object bank = form.getBaseEntityManager().find(entity.Bank.class, "BDO");
        Ui.run(() -> {
            JTable payments = table("paymentdetailsTable");
            // Columns 0 to 4 of a payment row are type, check number, bank, deposit date and
            // amount.
            payments.setValueAt('C', 0, 0);
            payments.setValueAt("CHK-1", 0, 1);
            payments.setValueAt(bank, 0, 2);
            payments.setValueAt(java.sql.Date.valueOf("2026-01-15"), 0, 3);
            payments.setValueAt(2000.0, 0, 4);
        });
        assertEquals(1, table("paymentdetailsTable").getRowCount());
        Ui.click(form, "saveButton");
        assertEquals("C CHK-1 BDO 2026-01-15 2000 CVBI000001", value("SELECT CONCAT_WS(' ', PaymentType, CheckNo, CheckBank,"
                + " DATE(DepositDate), Amount, PaymentNo) FROM paymentdetails WHERE CheckNo IS NOT NULL"));
        // Supplier BI gets a 2000 payment, and the RR's PaidAmount becomes 2000.
        assertEquals("BI 2000 2000", value("SELECT CONCAT_WS(' ', s.SupplierCode, p.PaidAmount, (SELECT PaidAmount FROM receiving"
                + " WHERE ReceivingNo = 'RRBI000001')) FROM payment p JOIN paymentsummary s ON s.PaymentNo = p.PaymentNo"));
    }

    @Test
    public void editingPaymentRowsOfASavedRrSetsItsOwnVoucherToTheirSum() throws Exception {
        savedBikeRrWithTwoPaymentRows();
        // A payment of 500 on the same RR as Payment (Payable) makes it, under its own summary.
        Db.sql(em, "INSERT INTO paymentsummary (PaymentNo, Type, SupplierCode, CreatedID, CreatedDate) VALUES ('CVBI000002', 'P', 'BI', 'admin', NOW())",
                "INSERT INTO payment (PaymentNo, ReceivingNo, PaidAmount, CreatedID, CreatedDate) VALUES ('CVBI000002', 'RRBI000001', 500, 'admin', NOW())");
        Ui.click(form, "editButton");
        addPaymentRows(300.0);
        select("paymentdetailsTable", 1);
        Ui.click(form, "deletePaymentDetailsButton");
        Ui.click(form, "saveButton");
        // CVBI000001 becomes 2000 + 300 = 2300 after the 1000 row is removed, the other voucher
        // keeps 500, and the RR's paid total is 2300 + 500 = 2800.
        assertEquals("2300 500 2800", value("SELECT CONCAT_WS(' ', (SELECT PaidAmount FROM payment WHERE PaymentNo = 'CVBI000001'),"
                + " (SELECT PaidAmount FROM payment WHERE PaymentNo = 'CVBI000002'), (SELECT SUM(PaidAmount) FROM receiving))"));
    }

    @Test
    public void afterARefusedAddTheCorrectedSaveTakesTheSeriesAndReceivesThePoLine() throws Exception {
        newRr("receivingBikeMenuItem", "BI", "Cebu");
        Ui.clickLater(form, "addPOButton");
        Ui.pick("", 0);
        set("receivingTable", 0, 4, 1.0);
        addPaymentRows(200.0, 50.0);
        JTextField invoiceNo = Ui.get(form, "invoiceNoField");
        // A 48-character invoice number makes the save fail, and the message must name ReceiptNo.
        Ui.run(() -> invoiceNo.setText("INV-".repeat(12)));
        Ui.clickLater(form, "saveButton");
        assertTrue(Ui.message().contains("ReceiptNo"));
        Ui.run(() -> invoiceNo.setText("INV-1"));
        set("receivingTable", 0, 4, 2.0);
        Ui.click(form, "saveButton");
        assertEquals("RRBI000001 1 2 250", value("SELECT CONCAT_WS(' ', r.ReceivingNo, (SELECT LastSeries FROM series WHERE SeriesCode = 'RRBI'),"
                + " p.ReceivedQuantity, (SELECT PaidAmount FROM payment)) FROM receiving r JOIN purchasing p ON p.PurchasingID = r.PurchasingID"));
    }

    @Test
    public void editThatRemovesEveryPaymentRowSetsTheRrsOwnVoucherToZero() throws Exception {
        savedBikeRrWithTwoPaymentRows();
        Ui.click(form, "editButton");
        // Row 0 is selected before each press because every removal shifts the remaining row up to
        // index 0.
        for (int i = 0; i < 2; i++) {
            select("paymentdetailsTable", 0);
            Ui.click(form, "deletePaymentDetailsButton");
        }
        Ui.click(form, "saveButton");
        // No payment rows remain, while the voucher row stays with PaidAmount 0 and the RR's paid
        // total is 0.
        assertEquals("0 0 0", value("SELECT CONCAT_WS(' ', (SELECT COUNT(*) FROM paymentdetails), (SELECT PaidAmount FROM payment"
                + " WHERE PaymentNo = 'CVBI000001'), (SELECT SUM(PaidAmount) FROM receiving))"));
    }

    @Test
    public void loadInPaymentShowsTheVoucherAndBalanceThatReceivingSavedInTheSameStart() throws Exception {
        newRr("receivingCarMenuItem", "CA", "Cebu");
        Ui.clickLater(form, "addItemButton");
        Ui.pick("C-2", 0);
        set("receivingTable", 0, 4, 1.0);
        addPaymentRows(500.0, 200.0);
        // C-2 costs 1200, and payments of 500 + 200 = 700 are saved against it.
        Ui.click(form, "saveButton");
        PaymentEntry payment = Ui.open("paymentPayableMenuItem");
        Ui.run(() -> ((JComboBox<?>) Ui.get(payment, "statusFilter")).setSelectedItem("All"));
        Ui.click(payment, "filterButton");
        Ui.run(() -> ((JTable) Ui.get(payment, "summaryTable")).setRowSelectionInterval(0, 0));
        List<Payment> payments = Ui.get(payment, "paymentList");
        // The payment form must show a total of 700, a payment for RRCA000001 and two
        // payment-detail rows.
        assertEquals("700.0 RRCA000001 2", Ui.edt(() -> ((List<Paymentsummary>) Ui.get(payment, "paymentsummaryList")).get(0).getTotalAmount()
                + " " + payments.get(0).getReceivingNo().getReceivingNo() + " " + ((List<?>) Ui.get(payment, "paymentdetailsList")).size()));

        // Reopening the receiving form replaces the form field, while the payment form stays open.
        load("receivingCarMenuItem", "All");
        select("summaryTable", 0);
        Ui.click(form, "editButton");
        addPaymentRows(100.0);
        Ui.click(form, "saveButton");
        Ui.click(payment, "filterButton");
        Ui.run(() -> ((JTable) Ui.get(payment, "summaryTable")).setRowSelectionInterval(0, 0));
        // Adding 100 raises the paid amount to 800, so after a refresh the payment form shows a
        // balance of 1200 − 800 = 400.
        assertEquals(400.0, Ui.edt(() -> payments.get(0).getReceivingNo().getBalance()), 0);
    }

    @Test
    public void loadFiltersHeadersAndSelectingOneShowsItsLinesAndPayments() throws Exception {
        seedRrs();
        load("receivingBikeMenuItem", "New");
        assertEquals("RRBI000001", listed());
        Ui.run(() -> ((JComboBox<?>) Ui.get(form, "statusFilter")).setSelectedItem("All"));
        // Only the two bike RRs appear; RRCA000001 belongs to the car site and is never listed
        // here.
        assertEquals("RRBI000001 RRBI000002", listed());
        Ui.run(() -> ((JTextField) Ui.get(form, "documentNoFilter")).setText("BATCH-9"));
        // The document number filter matches BATCH-9, which is found on RRBI000002's line.
        assertEquals("RRBI000002", listed());
        Ui.run(() -> ((JTextField) Ui.get(form, "documentNoFilter")).setText("INV"));
        Ui.run(() -> ((JDateChooser) Ui.get(form, "fromDateFilter")).setDate(java.sql.Date.valueOf("2026-02-01")));
        // With "INV" matching both receipts, the from-date of Feb 1 keeps only the Feb 10 RR.
        assertEquals("RRBI000002", listed());
        Ui.run(() -> {
            ((JDateChooser) Ui.get(form, "fromDateFilter")).setDate(null);
            ((JDateChooser) Ui.get(form, "toDateFilter")).setDate(java.sql.Date.valueOf("2026-01-31"));
        });
        // A to-date of Jan 31 keeps only the Jan 10 RR.
        assertEquals("RRBI000001", listed());
        Ui.run(() -> ((JDateChooser) Ui.get(form, "toDateFilter")).setDate(null));
        Ui.clickLater(Ui.get(form, "itemFilter"), "selectButton");
        Ui.pick("MTB", 0);
        // MTB is B-2, the item on RRBI000002's line.
        assertEquals("RRBI000002", listed());
        EntityManager formEm = form.getBaseEntityManager();
        Ui.run(() -> {
            ((BaseLookup) Ui.get(form, "itemFilter")).setEntity(null);
            ((BaseLookup) Ui.get(form, "purchasingFilter")).setEntity(formEm.find(Purchasing.class, 42L));
        });
        assertEquals("RRBI000001", listed());
        Ui.run(() -> ((BaseLookup) Ui.get(form, "supplierCodeFilter")).setEntity(formEm.find(Supplier.class, "CA")));
        assertEquals("", listed());

        Ui.run(() -> {
            ((BaseLookup) Ui.get(form, "supplierCodeFilter")).setEntity(null);
            ((BaseLookup) Ui.get(form, "purchasingFilter")).setEntity(null);
        });
        assertEquals("RRBI000001 RRBI000002", listed());
        select("summaryTable", 1);
        // RRBI000002 has one line and one payment row.
        assertEquals(1, table("receivingTable").getRowCount());
        assertEquals(1, table("paymentdetailsTable").getRowCount());
    }

    @Test
    public void saveRefusesABadHeaderOrLineWithItsMessage() throws Exception {
        form = Ui.open("receivingBikeMenuItem");
        Ui.click(form, "addButton");
        // The messages come in the order save checks them, and each entry of fixes corrects the
        // error at the same index.
        String[] expected = {"Forwarder is required.", "Supplier is required.", "Waybill No is required.",
            "Invoice No is required.", "Invoice Date is required.", "Quantity is required.", "Quantity cannot be zero.",
            "Quantity cannot be negative.", "Price cannot be negative.", "Received Date cannot be later than Today."};
        Runnable[] fixes = {
            () -> ((BaseLookup) Ui.get(form, "forwarderField")).setEntity(form.getBaseEntityManager().find(entity.Forwarder.class, 1)),
            () -> ((BaseLookup) Ui.get(form, "supplierCodeField")).setEntity(form.getBaseEntityManager().find(Supplier.class, "BI")),
            () -> ((JTextField) Ui.get(form, "waybillField")).setText("WB-1"),
            () -> ((JTextField) Ui.get(form, "invoiceNoField")).setText("INV-9"),
            () -> ((JDateChooser) Ui.get(form, "invoiceDateField")).setDate(new java.util.Date()),
            () -> table("receivingTable").setValueAt(0.0, 0, 4),
            () -> table("receivingTable").setValueAt(-1.0, 0, 4),
            () -> {
                table("receivingTable").setValueAt(1.0, 0, 4);
                table("receivingTable").setValueAt(-5.0, 0, 6);
            },
            () -> {
                table("receivingTable").setValueAt(5.0, 0, 6);
                ((JDateChooser) Ui.get(form, "receivedDateField")).setDate(new java.util.Date(System.currentTimeMillis() + 86400000L * 2));
            },
            () -> ((JDateChooser) Ui.get(form, "receivedDateField")).setDate(new java.util.Date())};
        for (int i = 0; i < expected.length; i++) {
            // From the sixth check on, a line is required, so B-1 is added before the quantity
            // checks.
            if (i == 5) {
                Ui.clickLater(form, "addItemButton");
                Ui.pick("B-1", 0);
            }
            Ui.clickLater(form, "saveButton");
            assertEquals(expected[i], Ui.message());
            Ui.run(fixes[i]);
        }
        Ui.click(form, "saveButton");
        // Forwarder 1 is the one set by the first fix.
        assertEquals("WB-1 INV-9 1", value("SELECT CONCAT_WS(' ', Waybill, ReceiptNo, Forwarder) FROM receivingsummary"));
    }

    @Test
    public void cancelDropsANewRrAndEditReopensAnApprovedOneWhenRightsAllow() throws Exception {
        form = Ui.open("receivingBikeMenuItem");
        Ui.click(form, "addButton");
        Ui.click(form, "cancelButton");
        assertEquals(0, table("summaryTable").getRowCount());
        // Cancelling a new RR must leave no summary row.
        assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM receivingsummary")).longValue());

        seedRrs();
        load("receivingBikeMenuItem", "Approved");
        select("summaryTable", 0);
        // An approved RR cannot be approved again.
        assertFalse(((JButton) Ui.get(form, "approveButton")).isEnabled());
        Ui.click(form, "editButton");
        Ui.click(form, "saveButton");
        // Saving an edited approved RR returns it to New and clears ApprovedBy and ApprovedDate,
        // so CONCAT_WS yields only "N".
        assertEquals("N", value("SELECT CONCAT_WS(' ', Status, ApprovedBy, ApprovedDate) FROM receivingsummary WHERE ReceivingNo = 'RRBI000002'"));

        Db.sql(em, "DELETE FROM usergroupright WHERE RightName IN ('Receiving (Bike) - Approve', 'Receiving (Bike) - Edit')");
        // The fresh login reloads rights without the deleted approve and edit rights, so both
        // buttons must be disabled.
        assertTrue(LoginInfo.login(em, "admin", "admin"));
        load("receivingBikeMenuItem", "New");
        select("summaryTable", 0);
        assertFalse(((JButton) Ui.get(form, "approveButton")).isEnabled());
        assertFalse(((JButton) Ui.get(form, "editButton")).isEnabled());
    }

    @Test
    public void deleteCancelsTheRrRemovesItsLinesAndReopensThePoBalance() throws Exception {
        seedRrs();
        load("receivingBikeMenuItem", "New");
        select("summaryTable", 0);
        Ui.clickLater(form, "deleteButton");
        // The confirmation comes first and the result message second.
        assertEquals("Are you sure you want to delete this record?", Ui.message());
        assertEquals("Record deleted.", Ui.message());
        assertEquals("C 0 0", value("SELECT CONCAT_WS(' ', Status, (SELECT COUNT(*) FROM receiving WHERE ReceivingNo = 'RRBI000001'),"
                + " (SELECT ReceivedQuantity FROM purchasing WHERE PurchasingID = 42)) FROM receivingsummary WHERE ReceivingNo = 'RRBI000001'"));
    }

    @Test
    public void viewButtonOfADisabledLookupShowsTheRecord() throws Exception {
        seedRrs();
        load("receivingBikeMenuItem", "New");
        select("summaryTable", 0);
        // The RR is only selected, not being edited, and pressing the supplier lookup's button
        // must still show the supplier in a dialog.
        Ui.clickLater(Ui.get(form, "supplierCodeField"), "selectButton");
        BaseDialog dialog = Ui.waitFor(BaseDialog.class);
        SupplierPanel panel = Ui.edt(() -> (SupplierPanel) dialog.getContentPane().getComponent(0));
        // The panel must hold supplier BI, the supplier of RRBI000001.
        assertEquals("BI", ((Supplier) panel.getEntity()).getSupplierCode());
        Ui.run(() -> dialog.setVisible(false));
    }
}
