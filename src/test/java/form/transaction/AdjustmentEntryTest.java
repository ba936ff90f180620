/*
 * Drives the adjustment entry form for the bike and car sites through its buttons and checks what
 * it stores. A saved adjustment is a receiving summary for stock in and a withdrawal summary for
 * stock out that share one number of the site's ADJ series, such as ADJBI000001. The helpers run
 * in the order a user would: add opens the form, clicks Add and adds a stock-in line, then
 * stockOut, save and approve follow. After saving, tests call em.clear and read the rows back, and
 * some open an Inventory form to see the approved quantity. Other tests cover delete refusals,
 * rights per form title and clipboard keys in the stock-in table.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import common.LoginInfo;

import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import lookup.BaseLookup;

import com.toedter.calendar.JDateChooser;

import org.junit.Before;
import org.junit.Test;

import support.Db;
import support.Ui;

public class AdjustmentEntryTest {

    /**
     * Menu item names that open the bike and the car variant of the form.
     */
    private static final String BIKE = "adjustmentBikeMenuItem";
    private static final String CAR = "adjustmentCarMenuItem";

    /**
     * The reset database's EntityManager, used both to seed rows and to read back what the form
     * committed.
     */
    private EntityManager em;

    @Before
    public void setUp() throws Exception {
        em = Db.reset();
        // The lookups are searched by description: Mountain finds B-1, Road finds B-2 and Sedan
        // finds C-1.
        Db.sql(em, "INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, Brand, SellingPrice, Cost, Inventory, UseUnit, BuyUnit, ItemType, CreatedID, CreatedDate) VALUES"
                + " ('B-1', 'Mountain Bike', 'MTB', 'Trek', 150, 100, 1, 'PCS', 'PCS', 'BIKE', 'admin', NOW()),"
                + " ('B-2', 'Road Bike', 'Road', 'Giant', 250, 180, 1, 'PCS', 'PCS', 'BIKE', 'admin', NOW()),"
                + " ('C-1', 'Sedan', 'Vios', 'Toyota', 900, 700, 1, 'PCS', 'PCS', 'CAR', 'admin', NOW())");
    }

    /** Saved adjustments ADJBI000001 (January), ADJBI000002 (February) and ADJCA000001, each with one line in and one out. */
    private void seedAdjustments() {
        // Each withdrawal header is copied from a receiving header with the same number and site,
        // giving the twin pairs the form expects; receiving ids are fixed so that ReceivingID 1 is
        // the B-1 stock-in line of ADJBI000001.
        Db.sql(em, "INSERT INTO receivingsummary (ReceivingNo, SiteCode, DocumentDate, ActualReceivedDate, TypeCode, SupplierCode, PreparedBy) VALUES"
                + " ('ADJBI000001', 'BI', '2020-01-10', '2020-01-10', 'ADJ', 'BI', 'admin'),"
                + " ('ADJBI000002', 'BI', '2020-02-10', '2020-02-10', 'ADJ', 'BI', 'admin'),"
                + " ('ADJCA000001', 'CA', '2020-02-10', '2020-02-10', 'ADJ', 'CA', 'admin')",
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, DocumentDate, TypeCode, CustomerCode, PreparedBy, DocumentType, CreatedID, CreatedDate)"
                + " SELECT ReceivingNo, SiteCode, DocumentDate, TypeCode, SupplierCode, PreparedBy, 'J', 'admin', NOW() FROM receivingsummary",
                "INSERT INTO receiving (ReceivingID, ReceivingNo, ItemCode, ReceivedQuantity, CreatedID, CreatedDate) VALUES"
                + " (1, 'ADJBI000001', 'B-1', 5, 'admin', NOW()), (2, 'ADJBI000002', 'B-2', 4, 'admin', NOW()), (3, 'ADJCA000001', 'C-1', 1, 'admin', NOW())",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, CreatedID, CreatedDate) VALUES"
                + " ('ADJBI000001', 'B-2', 1, 'admin', NOW()), ('ADJBI000002', 'B-1', 1, 'admin', NOW())");
    }

    /** Opens the form, clicks Add and adds the stock-in item found by the search with its In Qty. */
    private static AdjustmentEntry add(String menuItem, String search, double inQty) throws Exception {
        AdjustmentEntry form = Ui.open(menuItem);
        Ui.click(form, "addButton");
        Ui.clickLater(form, "addStockinButton");
        Ui.pick(search, 0);
        JTable table = Ui.get(form, "receivingTable");
        // The picked item is appended as the last row, and column 3 is its In Qty.
        Ui.run(() -> table.setValueAt(inQty, table.getRowCount() - 1, 3));
        return form;
    }

    /** Adds the stock-out item found by the search; its Out Qty is the balance the lookup shows. */
    private static void stockOut(AdjustmentEntry form, String search) throws Exception {
        Ui.clickLater(form, "addStockoutButton");
        Ui.pick(search, 0);
    }

    /** Clicks Save and fails with the message it showed, if any. */
    private static void save(AdjustmentEntry form) throws Exception {
        Ui.clickLater(form, "saveButton");
        // A successful save returns the form to NORMAL; otherwise the form stays in its editing
        // state with a message box open, whose text becomes the failure message.
        if (Ui.edt(() -> Ui.get(form, "formState")) != BaseForm.FormState.NORMAL) {
            fail(Ui.message());
        }
    }

    private static void approve(AdjustmentEntry form, String number) throws Exception {
        Ui.clickLater(form, "approveButton");
        // Approval shows a confirmation naming the adjustment number.
        assertEquals(number + " has been approved.", Ui.message());
    }

    private static void select(AdjustmentEntry form, String table, int row) throws Exception {
        JTable t = Ui.get(form, table);
        // changeSelection on column 1 selects the row as a click would, which on the summary table
        // loads that adjustment's lines.
        Ui.run(() -> t.changeSelection(row, 1, false, false));
    }

    private static boolean enabled(Object form, String button) throws Exception {
        return Ui.edt(() -> ((AbstractButton) Ui.get(form, button)).isEnabled());
    }

    /** The quantity an Inventory form shows for the item after Load. */
    private static double inventory(BaseForm inventory, String itemCode) throws Exception {
        // Scans for the row whose column 0 is the item and returns the first column whose name
        // ends in Qty, so it works both for the bike form's Qty in column 1 and the car form's
        // Available Qty in column 8; throws if the item has no row.
        Ui.click(inventory, "filterButton");
        JTable table = Ui.get(inventory, "resultTable");
        return Ui.edt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    if (itemCode.equals(table.getValueAt(row, 0)) && table.getColumnName(column).endsWith("Qty")) {
                        return ((Number) table.getValueAt(row, column)).doubleValue();
                    }
                }
            }
            throw new AssertionError("no row " + itemCode);
        });
    }

    @Test
    public void loadFiltersBySearchAndDatesAndShowsTheLinesOfTheSelectedAdjustment() throws Exception {
        seedAdjustments();
        AdjustmentEntry form = Ui.open(BIKE);
        List<Receivingsummary> list = Ui.get(form, "receivingsummaryList");
        // 0002 matches only ADJBI000002; ADJCA000001 belongs to the car site and is not listed by
        // the bike form.
        Ui.run(() -> ((JTextField) Ui.get(form, "searchFilter")).setText("0002"));
        Ui.click(form, "filterButton");
        assertEquals(1, list.size());
        assertEquals("ADJBI000002", list.get(0).getReceivingNo());

        select(form, "summaryTable", 0);
        List<Receiving> in = Ui.get(form, "receivingList");
        List<Withdrawal> out = Ui.get(form, "withdrawalList");
        // Per the seed, ADJBI000002 takes B-2 in and B-1 out.
        assertEquals("B-2", in.get(0).getItemCode().getItemCode());
        assertEquals("B-1", out.get(0).getItemCode().getItemCode());

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Date from = day.parse("2020-01-01");
        Date to = day.parse("2020-01-31");
        // The search text is cleared so the date range alone filters; only ADJBI000001 falls in
        // January.
        Ui.run(() -> {
            ((JTextField) Ui.get(form, "searchFilter")).setText("");
            ((JDateChooser) Ui.get(form, "fromDateFilter")).setDate(from);
            ((JDateChooser) Ui.get(form, "toDateFilter")).setDate(to);
        });
        Ui.click(form, "filterButton");
        assertEquals(1, list.size());
        assertEquals("ADJBI000001", list.get(0).getReceivingNo());
    }

    @Test
    public void saveGivesBothHeadersOneNumberOfTheSiteSeries() throws Exception {
        AdjustmentEntry form = add(BIKE, "Mountain", 5);
        stockOut(form, "Road");
        JTable out = Ui.get(form, "withdrawalTable");
        Ui.run(() -> {
            // Column 3 is Out Qty and column 4 the line's remarks.
            out.setValueAt(1.0, 0, 3);
            out.setValueAt("worn", 0, 4);
            ((JTextArea) Ui.get(form, "receiptNoField")).setText("count");
        });
        save(form);

        // Clearing drops cached entities so find reads the rows the form committed.
        em.clear();
        // The first adjustment at BI takes number ADJBI000001 on both headers.
        Receivingsummary in = em.find(Receivingsummary.class, "ADJBI000001");
        Withdrawalsummary twin = em.find(Withdrawalsummary.class, "ADJBI000001");
        assertEquals("ADJ", in.getTypeCode().getTypeCode());
        assertEquals("ADJ", twin.getTypeCode().getTypeCode());
        assertEquals("BI", in.getSiteCode().getSiteCode());
        assertEquals("BI", twin.getSiteCode().getSiteCode());
        // Supplier and customer codes are both set to the site code.
        assertEquals("BI", in.getSupplierCode().getSupplierCode());
        assertEquals("BI", twin.getCustomerCode().getCustomerCode());
        assertEquals("count", in.getRemarks());
        assertEquals(5.0, in.getReceivingList().get(0).getReceivedQuantity(), 0);
        assertEquals("B-2", twin.getWithdrawalList().get(0).getItemCode().getItemCode());
        assertEquals(1.0, twin.getWithdrawalList().get(0).getReleasedQuantity(), 0);
        assertEquals("worn", twin.getWithdrawalList().get(0).getRemarks());
    }

    @Test
    public void cancelDropsTheNewAdjustment() throws Exception {
        AdjustmentEntry form = add(BIKE, "Mountain", 5);
        Ui.click(form, "cancelButton");
        assertTrue(((List<?>) Ui.get(form, "receivingsummaryList")).isEmpty());
        // Cancel leaves no unsaved header in the database.
        assertEquals(0L, em.createQuery("SELECT COUNT(r) FROM Receivingsummary r").getSingleResult());
    }

    @Test
    public void approveStampsBothHeadersAndInventoryCarShowsTheQuantity() throws Exception {
        // A car adjustment is numbered in the CA series.
        AdjustmentEntry form = add(CAR, "Sedan", 2);
        save(form);
        approve(form, "ADJCA000001");

        em.clear();
        Receivingsummary in = em.find(Receivingsummary.class, "ADJCA000001");
        Withdrawalsummary twin = em.find(Withdrawalsummary.class, "ADJCA000001");
        assertEquals('A', (char) in.getStatus());
        assertEquals('A', (char) twin.getStatus());
        assertEquals("admin", in.getApprovedBy().getUserCode());
        assertEquals("admin", twin.getApprovedBy().getUserCode());
        assertNotNull(in.getApprovedDate());
        assertNotNull(twin.getApprovedDate());
        // The car inventory form is loaded without picking a site and shows the approved 2.
        assertEquals(2.0, inventory(Ui.open("inventoryCarMenuItem"), "C-1"), 0);
    }

    @Test
    public void approvedBalanceShowsInInventoryBikeAndBecomesTheNextOutQty() throws Exception {
        AdjustmentEntry form = add(BIKE, "Mountain", 5);
        stockOut(form, "Mountain");
        JTable out = Ui.get(form, "withdrawalTable");
        // The unsaved stock-in does not count yet, so the balance the lookup shows for B-1, and
        // with it the Out Qty, is 0.
        assertEquals(0.0, (Double) Ui.edt(() -> out.getValueAt(0, 3)), 0);
        // After approval B-1 stands at 5 in less 2 out, that is 3.
        Ui.run(() -> out.setValueAt(2.0, 0, 3));
        save(form);
        approve(form, "ADJBI000001");

        BaseForm inventory = Ui.open("inventoryBikeMenuItem");
        Site bike = em.find(Site.class, "BI");
        // The site is set directly on the lookup instead of through its dialog.
        Ui.run(() -> ((BaseLookup) Ui.get(inventory, "siteCodeField")).setEntity(bike));
        assertEquals(3.0, inventory(inventory, "B-1"), 0);

        AdjustmentEntry next = Ui.open(BIKE);
        Ui.click(next, "addButton");
        stockOut(next, "Mountain");
        List<Withdrawal> lines = Ui.get(next, "withdrawalList");
        // A new stock-out line of B-1 takes the approved balance of 3 as its Out Qty.
        assertEquals(3.0, Ui.edt(() -> lines.get(0).getReleasedQuantity()), 0);
        // Cancelling leaves no pending adjustment open.
        Ui.click(next, "cancelButton");
    }

    @Test
    public void editSavesLineChangesAndInternalOutOnBothHeaders() throws Exception {
        AdjustmentEntry form = add(BIKE, "Mountain", 5);
        stockOut(form, "Road");
        save(form);
        Ui.click(form, "editButton");
        JTable in = Ui.get(form, "receivingTable");
        // In Qty of the saved line is changed from 5 to 7.
        Ui.run(() -> in.setValueAt(7.0, 0, 3));
        // Toggling Internal Out must reach both the receiving and the withdrawal header.
        Ui.run(() -> ((JCheckBox) Ui.get(form, "internalOutField")).doClick());
        save(form);

        em.clear();
        Receivingsummary header = em.find(Receivingsummary.class, "ADJBI000001");
        assertEquals(7.0, header.getReceivingList().get(0).getReceivedQuantity(), 0);
        assertTrue(header.isInternal());
        assertTrue(em.find(Withdrawalsummary.class, "ADJBI000001").isInternal());
    }

    @Test
    public void deleteStockInAndOutRemoveTheSelectedUnsavedLines() throws Exception {
        AdjustmentEntry form = add(BIKE, "Mountain", 5);
        Ui.clickLater(form, "addStockinButton");
        Ui.pick("Road", 0);
        Ui.clickLater(form, "addStockoutButton");
        // Picks rows 0 and 1 of an unfiltered search, adding two stock-out lines at once.
        Ui.pick("", 0, 1);
        select(form, "receivingTable", 1);
        // Row 1 of each table is removed, leaving the B-1 line in each.
        Ui.click(form, "deleteResultButton");
        select(form, "withdrawalTable", 1);
        Ui.click(form, "deleteSourceButton");
        save(form);

        em.clear();
        List<Receiving> in = em.find(Receivingsummary.class, "ADJBI000001").getReceivingList();
        List<Withdrawal> out = em.find(Withdrawalsummary.class, "ADJBI000001").getWithdrawalList();
        assertEquals(1, in.size());
        assertEquals("B-1", in.get(0).getItemCode().getItemCode());
        assertEquals(1, out.size());
        assertEquals("B-1", out.get(0).getItemCode().getItemCode());
    }

    @Test
    public void afterARefusedSaveTheCorrectedEditStoresTheAddedLineAndNotTheDeletedOne() throws Exception {
        seedAdjustments();
        AdjustmentEntry form = Ui.open(BIKE);
        Ui.click(form, "filterButton");
        // Row 0 is ADJBI000001, the adjustment checked after saving.
        select(form, "summaryTable", 0);
        Ui.click(form, "editButton");
        select(form, "withdrawalTable", 0);
        // The B-2 stock-out line is deleted before the failed save.
        Ui.click(form, "deleteSourceButton");
        Ui.clickLater(form, "addStockinButton");
        // The added B-2 stock-in line has no In Qty yet, so the save is refused.
        Ui.pick("Road", 0);
        Ui.clickLater(form, "saveButton");
        assertTrue(Ui.message().contains("'ReceivedQuantity' cannot be null"));
        JTable in = Ui.get(form, "receivingTable");
        Ui.run(() -> in.setValueAt(4.0, 1, 3));
        save(form);

        em.clear();
        // The stored lines are B-1 with 5 and the added B-2 with 4; the deleted out line does not
        // come back after the refused save.
        assertEquals("B-1 5,B-2 4", em.createNativeQuery("SELECT GROUP_CONCAT(CONCAT(ItemCode, ' ', ReceivedQuantity) ORDER BY ItemCode)"
                + " FROM receiving WHERE ReceivingNo = 'ADJBI000001'").getSingleResult());
        assertTrue(em.find(Withdrawalsummary.class, "ADJBI000001").getWithdrawalList().isEmpty());
    }

    @Test
    public void deleteCancelsBothHeadersAndRemovesTheLines() throws Exception {
        AdjustmentEntry form = add(BIKE, "Mountain", 5);
        stockOut(form, "Road");
        save(form);
        // Delete first asks for confirmation, then reports the result.
        Ui.clickLater(form, "deleteButton");
        assertEquals("Are you sure you want to delete this record?", Ui.message());
        assertEquals("Record deleted.", Ui.message());

        em.clear();
        Receivingsummary in = em.find(Receivingsummary.class, "ADJBI000001");
        Withdrawalsummary twin = em.find(Withdrawalsummary.class, "ADJBI000001");
        // Delete keeps both headers with status C and removes their lines.
        assertEquals('C', (char) in.getStatus());
        assertEquals('C', (char) twin.getStatus());
        assertTrue(in.getReceivingList().isEmpty());
        assertTrue(twin.getWithdrawalList().isEmpty());
    }

    @Test
    public void deletesAreRefusedForIssuedStockInAndPaidStockOut() throws Exception {
        seedAdjustments();
        // The paid amount ties the stock-out line of ADJBI000001 to payments, and DR-1 issues from
        // ReceivingID 1, the B-1 stock-in line of that adjustment.
        Db.sql(em, "UPDATE withdrawal SET PaidAmount = 10 WHERE WithdrawalNo = 'ADJBI000001'",
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, DocumentType, DocumentDate, TypeCode, PreparedBy, CreatedID, CreatedDate)"
                + " VALUES ('DR-1', 'BI', 'J', NOW(), 'DR', 'admin', 'admin', NOW())",
                "INSERT INTO withdrawal (WithdrawalNo, ReceivingID, ItemCode, ReleasedQuantity, CreatedID, CreatedDate)"
                + " VALUES ('DR-1', 1, 'B-1', 1, 'admin', NOW())");
        AdjustmentEntry form = Ui.open(BIKE);
        Ui.click(form, "filterButton");
        select(form, "summaryTable", 0);
        Ui.click(form, "editButton");
        select(form, "receivingTable", 0);
        Ui.clickLater(form, "deleteResultButton");
        assertEquals("This item has issuances and cannot be deleted.", Ui.message());
        select(form, "withdrawalTable", 0);
        Ui.clickLater(form, "deleteSourceButton");
        assertEquals("Cannot delete the withdrawal due to dependency of payments.", Ui.message());
        Ui.click(form, "cancelButton");
        // Deleting the whole adjustment is refused for the same issuance, so the header stays N
        // with both lines.
        Ui.clickLater(form, "deleteButton");
        assertEquals("This item has issuances and cannot be deleted.", Ui.message());

        em.clear();
        Receivingsummary in = em.find(Receivingsummary.class, "ADJBI000001");
        assertEquals('N', (char) in.getStatus());
        assertEquals(1, in.getReceivingList().size());
        assertEquals(1, em.find(Withdrawalsummary.class, "ADJBI000001").getWithdrawalList().size());
    }

    @Test
    public void rightsOfTheFormTitleDecideTheButtons() throws Exception {
        seedAdjustments();
        // Only the Approve and Delete rights of the bike title are removed; the car title keeps
        // both.
        Db.sql(em, "DELETE FROM usergroupright WHERE RightName IN ('Adjustment (Bike) - Approve', 'Adjustment (Bike) - Delete')");
        // Logs in again after the rights change, so the forms opened next use the reduced rights.
        assertTrue(LoginInfo.login(em, "admin", "admin"));
        AdjustmentEntry bike = Ui.open(BIKE);
        Ui.click(bike, "filterButton");
        select(bike, "summaryTable", 0);
        assertFalse(enabled(bike, "approveButton"));
        assertFalse(enabled(bike, "deleteButton"));
        assertTrue(enabled(bike, "editButton"));

        AdjustmentEntry car = Ui.open(CAR);
        Ui.click(car, "filterButton");
        select(car, "summaryTable", 0);
        assertTrue(enabled(car, "approveButton"));
        assertTrue(enabled(car, "deleteButton"));
    }

    @Test
    public void ctrlCAndCtrlVCopyInQtyInTheStockInTable() throws Exception {
        AdjustmentEntry form = add(BIKE, "Mountain", 5);
        Ui.clickLater(form, "addStockinButton");
        Ui.pick("Road", 0);
        JTable in = Ui.get(form, "receivingTable");
        Ui.run(() -> {
            in.changeSelection(0, 3, false, false);
            // Ctrl+C on In Qty of row 0 (5), then Ctrl+V on row 1 in the same column, copies the
            // value to the B-2 line.
            in.dispatchEvent(new KeyEvent(in, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, KeyEvent.CHAR_UNDEFINED));
            in.changeSelection(1, 3, false, false);
            in.dispatchEvent(new KeyEvent(in, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, KeyEvent.CHAR_UNDEFINED));
        });
        assertEquals(5.0, ((List<Receiving>) Ui.get(form, "receivingList")).get(1).getReceivedQuantity(), 0);
        // Cancelling drops the unsaved adjustment.
        Ui.click(form, "cancelButton");
    }
}
