/*
 * Drives the expense form through its bike and car menu items: adding and saving expenses,
 * refusing bad input, deleting lines, linking lines to an open DR, loading with filters,
 * approving, deleting a header, and the rights that enable buttons. Setup seeds two open
 * withdrawal summaries, DR-1 for site BI and DR-2 for CA, and seedExpenses adds three stored
 * expenses for the load, approve and delete tests. Helpers press form buttons by component name,
 * select rows and read table columns. savedLines clears the test entity manager before querying,
 * so lines the form stored or removed are seen as they are now.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import entity.Receiving;
import entity.Receivingsummary;

import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;

import org.junit.Before;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

import support.Db;
import support.Ui;

public class ExpenseEntryTest {

    /**
     * Parses the yyyy-MM-dd days used as document dates and filter bounds, the same form the
     * seeded SQL uses.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    private EntityManager em;

    @Before
    public void setUp() throws Exception {
        em = Db.reset();
        // DR-1 belongs to customer BI and DR-2 to customer CA. DR-2's statement number "Sedan X"
        // is the text the car test expects linked lines to show.
        Db.sql(em, "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, DocumentType, DocumentDate, TypeCode, StatementNo,"
                + " Status, PreparedBy, CustomerCode, CreatedID, CreatedDate) VALUES"
                + " ('DR-1', 'BI', 'J', NOW(), 'DR', 'BK-7', 'N', 'admin', 'BI', 'admin', NOW()),"
                + " ('DR-2', 'CA', 'I', NOW(), 'DR', 'Sedan X', 'N', 'admin', 'CA', 'admin', NOW())");
    }

    /** Bike expenses 1 (Jan 10, a line charged to DR-1 and a plain one) and 2 (Feb 10, item X-0001), one car expense. */
    private void seedExpenses() {
        // The dates Jan 10 and Feb 10 split the date filters, receipt OR-2 is the only match for
        // "OR-", and item X-0001 is used only by EXBI000002. Only the Towing line of EXBI000001
        // carries customer BI and DR-1, so it is the line the project filter matches and approval
        // copies.
        Db.sql(em, "INSERT INTO item (ItemCode, ItemDesc, Conversion, SellingPrice, Cost, Status, Expiry, Sent, Inventory,"
                + " UseUnit, BuyUnit, CreatedID, CreatedDate) VALUES ('X-0001', 'Other', 1, 0, 0, 'A', 0, 0, 0, 'PCS', 'PCS', 'admin', NOW())",
                "INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, ReceiptNo, Status, SiteCode,"
                + " TypeCode, TermCode, SupplierCode, PreparedBy) VALUES"
                + " ('EXBI000001', '2026-01-10', '2026-01-10', 'INV-1', 'N', 'BI', 'EXPENSES', 'CASH', 'EXP', 'admin'),"
                + " ('EXBI000002', '2026-02-10', '2026-02-10', 'OR-2', 'N', 'BI', 'EXPENSES', 'CASH', 'EXP', 'admin'),"
                + " ('EXCA000001', '2026-01-10', '2026-01-10', 'INV-1', 'N', 'CA', 'EXPENSES', 'CASH', 'EXP', 'admin')",
                "INSERT INTO receiving (ReceivingNo, ItemCode, CustomerCode, WithdrawalNo, Remarks, ReceivedQuantity, Price,"
                + " Amount, CreatedID, CreatedDate) VALUES"
                + " ('EXBI000001', 'X-0000', 'BI', 'DR-1', 'Towing', 1, 50, 50, 'admin', NOW()),"
                + " ('EXBI000001', 'X-0000', NULL, NULL, 'Parking', 1, 10, 10, 'admin', NOW()),"
                + " ('EXBI000002', 'X-0001', NULL, NULL, 'Fuel', 1, 20, 20, 'admin', NOW()),"
                + " ('EXCA000001', 'X-0000', 'CA', NULL, 'Toll', 1, 5, 5, 'admin', NOW())");
    }

    private static JTable table(ExpenseEntry form, String name) {
        return Ui.get(form, name);
    }

    /**
     * The selection is cleared first, and each listed row is then added as its own interval, so
     * several rows can end up selected together.
     */
    private static void select(JTable table, int... rows) throws Exception {
        Ui.run(() -> {
            table.clearSelection();
            for (int row : rows) {
                table.addRowSelectionInterval(row, row);
            }
        });
    }

    /**
     * Collects every row's value in one column, top to bottom, so the result can be compared as a
     * list.
     */
    private static List<Object> column(JTable table, int column) throws Exception {
        return Ui.edt(() -> {
            List<Object> values = new java.util.ArrayList<Object>();
            for (int row = 0; row < table.getRowCount(); row++) {
                values.add(table.getValueAt(row, column));
            }
            return values;
        });
    }

    /**
     * Presses the filter button and returns column 0 of the summary table, the expense numbers in
     * the order they are shown.
     */
    private static List<Object> load(ExpenseEntry form) throws Exception {
        Ui.click(form, "filterButton");
        return column(table(form, "summaryTable"), 0);
    }

    /** Add, then one expense line per description (amount 10 each). */
    private static void addWithLines(ExpenseEntry form, String... descriptions) throws Exception {
        // Each press of addItemButton adds a row at the bottom, so the description goes into
        // column 0 and the amount into column 1 of the last row.
        Ui.click(form, "addButton");
        JTable lines = table(form, "expenseTable");
        for (String description : descriptions) {
            Ui.click(form, "addItemButton");
            Ui.run(() -> {
                lines.setValueAt(description, lines.getRowCount() - 1, 0);
                lines.setValueAt(10d, lines.getRowCount() - 1, 1);
            });
        }
    }

    /**
     * The lines come back in receivingID order, which is the order they were stored in.
     */
    private List<Receiving> savedLines(String receivingNo) {
        em.clear();
        return em.createQuery("SELECT r FROM Receiving r WHERE r.receivingNo.receivingNo = :no ORDER BY r.receivingID")
                .setParameter("no", receivingNo).getResultList();
    }

    @Test
    public void addSaveStoresHeaderAndEditedLinesUnderTheExSeries() throws Exception {
        ExpenseEntry form = Ui.open("expenseBikeMenuItem");
        Date day = DAY.parse("2026-01-15");
        Ui.click(form, "addButton");
        Ui.run(() -> {
            ((JTextField) Ui.get(form, "referenceNoField")).setText("OR-9");
            ((JTextField) Ui.get(form, "remarksField")).setText("Trip");
            ((JDateChooser) Ui.get(form, "documentDateField")).setDate(day);
        });
        Ui.click(form, "addItemButton");
        JTable lines = table(form, "expenseTable");
        Ui.run(() -> {
            lines.setValueAt("Fuel", 0, 0);
            lines.setValueAt(125.5d, 0, 1);
        });
        Ui.click(form, "saveButton");

        // Clearing makes find read the stored header instead of a cached one.
        em.clear();
        Receivingsummary saved = em.find(Receivingsummary.class, "EXBI000001");
        assertEquals("EXPENSES", saved.getTypeCode().getTypeCode());
        assertEquals("EXP", saved.getSupplierCode().getSupplierCode());
        assertEquals("CASH", saved.getTermCode().getTermCode());
        assertEquals("BI", saved.getSiteCode().getSiteCode());
        assertEquals("OR-9", saved.getReceiptNo());
        assertEquals("Trip", saved.getRemarks());
        assertEquals(day, saved.getDocumentDate());
        Receiving line = savedLines("EXBI000001").get(0);
        assertEquals("X-0000", line.getItemCode().getItemCode());
        assertEquals("Fuel", line.getRemarks());
        assertEquals(125.5d, line.getPrice(), 0.001);
    }

    @Test
    public void saveRefusesABadHeaderOrLineAndCancelDropsTheRecord() throws Exception {
        // Three saves are refused in turn, and each shows a message that the next line checks: no
        // lines, then a negative price of -5, then a date one day (86,400,000 ms) after now.
        ExpenseEntry form = Ui.open("expenseCarMenuItem");
        Ui.click(form, "addButton");
        Ui.clickLater(form, "saveButton");
        assertEquals("Record must have at least one detail.", Ui.message());
        Ui.click(form, "addItemButton");
        Ui.run(() -> table(form, "expenseTable").setValueAt(-5d, 0, 1));
        Ui.clickLater(form, "saveButton");
        assertEquals("Price cannot be negative.", Ui.message());
        Ui.run(() -> ((JDateChooser) Ui.get(form, "documentDateField")).setDate(new Date(System.currentTimeMillis() + 86400000L)));
        Ui.clickLater(form, "saveButton");
        assertEquals("Document Date cannot be later than Today.", Ui.message());

        // Cancelling after the refused saves leaves the summary table empty and no header stored.
        Ui.click(form, "cancelButton");
        assertEquals(0, table(form, "summaryTable").getRowCount());
        assertEquals(0L, em.createQuery("SELECT COUNT(r) FROM Receivingsummary r").getSingleResult());
    }

    @Test
    public void deleteExpenseRemovesTheSelectedUnsavedLinesButNotTheLast() throws Exception {
        ExpenseEntry form = Ui.open("expenseBikeMenuItem");
        // Three lines A, B and C; deleting the selected row 1 removes B and leaves A and C.
        addWithLines(form, "A", "B", "C");
        JTable lines = table(form, "expenseTable");
        select(lines, 1);
        Ui.click(form, "deleteDetailButton");
        assertEquals(List.of("A", "C"), column(lines, 0));

        // With both remaining rows selected, A is removed but C, the last line, stays and a
        // message explains why.
        select(lines, 0, 1);
        Ui.clickLater(form, "deleteDetailButton");
        assertEquals("Cannot delete the last remaining detail. You may delete the header instead.", Ui.message());
        assertEquals(List.of("C"), column(lines, 0));
        // Only the remaining line C is stored.
        Ui.click(form, "saveButton");
        assertEquals(1, savedLines("EXBI000001").size());
        assertEquals("C", savedLines("EXBI000001").get(0).getRemarks());
    }

    @Test
    public void setCustomerAndDoubleClickLinkLinesToAnOpenDr() throws Exception {
        // Row 1 is linked through the Set Customer button and row 0 through a double-click. In
        // both cases the first picker row is taken, which is DR-2 on the car form.
        ExpenseEntry form = Ui.open("expenseCarMenuItem");
        addWithLines(form, "A", "B");
        JTable lines = table(form, "expenseTable");
        select(lines, 1);
        Ui.clickLater(form, "setCustomerButton");
        Ui.pick("", 0);
        select(lines, 0);
        // The click event has a click count of 2 at (5, 5), inside row 0, and it is queued so that
        // the test can answer the picker it opens.
        SwingUtilities.invokeLater(() -> lines.dispatchEvent(
                new MouseEvent(lines, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false)));
        Ui.pick("", 0);
        Ui.run(() -> { });
        // Column 3 of each line shows the linked DR's statement number.
        assertEquals("Sedan X", lines.getValueAt(0, 3));
        assertEquals("Sedan X", lines.getValueAt(1, 3));
        Ui.click(form, "saveButton");
        // Once the expense is saved, Set Customer is disabled.
        assertFalse(((JButton) Ui.get(form, "setCustomerButton")).isEnabled());

        // Every stored line carries the customer CA and the withdrawal DR-2.
        for (Receiving line : savedLines("EXCA000001")) {
            assertEquals("CA", line.getCustomerCode().getCustomerCode());
            assertEquals("DR-2", line.getWithdrawalNo().getWithdrawalNo());
        }
    }

    @Test
    public void loadListsTheVariantsExpensesAndSelectingShowsTheirLines() throws Exception {
        seedExpenses();
        ExpenseEntry form = Ui.open("expenseBikeMenuItem");
        assertEquals(List.of("EXBI000002", "EXBI000001"), load(form));
        select(table(form, "summaryTable"), 1);
        assertEquals(2, table(form, "expenseTable").getRowCount());
        assertEquals(List.of("EXCA000001"), load((ExpenseEntry) Ui.open("expenseCarMenuItem")));
    }

    @Test
    public void loadFiltersByProjectItemSiteSearchAndDates() throws Exception {
        seedExpenses();
        ExpenseEntry form = Ui.open("expenseBikeMenuItem");
        BaseLookup project = Ui.get(form, "projectFilter");
        Ui.clickLater(project, "selectButton");
        Ui.pick("BI", 0);
        assertEquals(List.of("EXBI000001"), load(form));
        Ui.run(() -> project.setEntity(null));

        BaseLookup item = Ui.get(form, "itemFilter");
        Ui.run(() -> item.setEntity(form.getBaseEntityManager().find(entity.Item.class, "X-0001")));
        assertEquals(List.of("EXBI000002"), load(form));
        Ui.run(() -> item.setEntity(null));

        BaseLookup site = Ui.get(form, "siteCodeFilter");
        Ui.clickLater(site, "selectButton");
        Ui.pick("CA", 0);
        assertEquals(List.of(), load(form));
        Ui.run(() -> site.setEntity(null));

        // "OR-" matches receipt OR-2 but not INV-1.
        Ui.run(() -> ((JTextField) Ui.get(form, "documentNoFilter")).setText("OR-"));
        assertEquals(List.of("EXBI000002"), load(form));
        Ui.run(() -> ((JTextField) Ui.get(form, "documentNoFilter")).setText(""));

        JDateChooser from = Ui.get(form, "fromDateFilter");
        JDateChooser to = Ui.get(form, "toDateFilter");
        Date february = DAY.parse("2026-02-01");
        Date january = DAY.parse("2026-01-31");
        // A from-date of Feb 1 keeps only the Feb 10 expense, and a to-date of Jan 31 keeps only
        // the Jan 10 one.
        Ui.run(() -> from.setDate(february));
        assertEquals(List.of("EXBI000002"), load(form));
        Ui.run(() -> {
            from.setDate(null);
            to.setDate(january);
        });
        assertEquals(List.of("EXBI000001"), load(form));
    }

    @Test
    public void approveAddsOneWithdrawalLinePerDrLineOnlyOnce() throws Exception {
        seedExpenses();
        ExpenseEntry form = Ui.open("expenseBikeMenuItem");
        load(form);
        select(table(form, "summaryTable"), 1);
        Ui.clickLater(form, "approveButton");
        assertEquals("EXBI000001 has been approved.", Ui.message());
        Ui.run(() -> { });
        assertEquals(List.of("Towing"), em.createNativeQuery("SELECT Remarks FROM withdrawal WHERE WithdrawalNo = 'DR-1'").getResultList());
        assertEquals(1L, ((Number) em.createNativeQuery("SELECT COUNT(*) FROM withdrawal").getSingleResult()).longValue());
        em.clear();
        assertEquals('A', em.find(Receivingsummary.class, "EXBI000001").getStatus());

        // Editing and saving puts the header back to status 'N' with no approver.
        Ui.click(form, "editButton");
        Ui.click(form, "saveButton");
        em.clear();
        Receivingsummary edited = em.find(Receivingsummary.class, "EXBI000001");
        assertEquals('N', edited.getStatus());
        assertNull(edited.getApprovedBy());
        // Approving a second time still leaves a single withdrawal line, so a DR line is copied
        // only once; the message is read but not checked.
        Ui.clickLater(form, "approveButton");
        Ui.message();
        Ui.run(() -> { });
        assertEquals(1L, ((Number) em.createNativeQuery("SELECT COUNT(*) FROM withdrawal").getSingleResult()).longValue());
    }

    @Test
    public void deleteAfterYesCancelsTheHeaderAndRemovesItsLines() throws Exception {
        seedExpenses();
        ExpenseEntry form = Ui.open("expenseBikeMenuItem");
        load(form);
        select(table(form, "summaryTable"), 1);
        Ui.clickLater(form, "deleteButton");
        Ui.message(1);
        Ui.run(() -> { });
        assertEquals(2, savedLines("EXBI000001").size());

        // After the confirmation is accepted, "Record deleted." follows, the lines are removed and
        // the header stays with status 'C'.
        Ui.clickLater(form, "deleteButton");
        assertEquals("Are you sure you want to delete this record?", Ui.message());
        assertEquals("Record deleted.", Ui.message());
        Ui.run(() -> { });
        assertEquals(0, savedLines("EXBI000001").size());
        // savedLines has just cleared em, so find reads the stored status.
        assertEquals('C', em.find(Receivingsummary.class, "EXBI000001").getStatus());
    }

    @Test
    public void rightsDecideWhetherApproveAndEditAreEnabled() throws Exception {
        seedExpenses();
        ExpenseEntry form = Ui.open("expenseBikeMenuItem");
        load(form);
        select(table(form, "summaryTable"), 0);
        assertTrue(((JButton) Ui.get(form, "approveButton")).isEnabled());
        assertTrue(((JButton) Ui.get(form, "editButton")).isEnabled());

        Db.sql(em, "DELETE FROM usergroupright WHERE RightName LIKE 'Expense (Bike)%'");
        LoginInfo.login(em, "admin", "admin");
        load(form);
        select(table(form, "summaryTable"), 0);
        assertFalse(((JButton) Ui.get(form, "approveButton")).isEnabled());
        assertFalse(((JButton) Ui.get(form, "editButton")).isEnabled());
    }
}
