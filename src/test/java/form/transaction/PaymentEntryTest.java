/*
 * Drives the payment form in its payable and receivable variants: adding a payment from picked
 * receivings or withdrawals, changing amounts, saving, deleting, loading with filters, approving,
 * printing a check and filling the check voucher report. Setup seeds bank BDO, two items, two
 * approved receivings and two approved withdrawals for code CA. Tests check stored rows through
 * native SQL and the PaidAmount each source line holds after a save or delete. Payable vouchers
 * are numbered CV and receivables AR, each followed by site and counter, as in CVCA000001. The
 * last opened form is kept in a field so that tearDown can dispose it.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;
import common.ReportLoader;

import entity.Bank;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import lookup.LookupDialog;
import lookup.WithdrawalsummaryDialog;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.Db;
import support.Ui;

public class PaymentEntryTest {

    private EntityManager em;
    /**
     * Set by open and read by tearDown; it stays null in a test that opens no form.
     */
    private PaymentEntry form;

    /** Supplier CA: RRCA000001 (lines 100 and 80) and RRCA000002 (50), listed in this order by their item; customer CA:
     * DRCA000001 (100, 80) and DRCA000002 (60). */
    @Before
    public void setUp() throws Exception {
        // RRCA000001 and DRCA000001 each total 180 (lines of 100 and 80); RRCA000002 totals 50 and
        // DRCA000002 totals 60.
        em = Db.reset();
        Db.sql(em, "INSERT INTO bank (BankCode, BankName, Branch, Status, CreatedID, CreatedDate) VALUES ('BDO', 'BDO', 'Makati', 'A', 'admin', NOW())",
                "INSERT INTO item (ItemCode, ItemDesc, Conversion, Status, UseUnit, BuyUnit, CreatedID, CreatedDate)"
                + " VALUES ('C-1', 'Car part', 1, 'A', 'PCS', 'PCS', 'admin', NOW()), ('C-2', 'Engine', 1, 'A', 'PCS', 'PCS', 'admin', NOW())",
                "INSERT INTO receivingsummary (ReceivingNo, DocumentDate, DeliveryDate, ActualReceivedDate, ReceiptNo, Status,"
                + " SiteCode, TypeCode, SupplierCode, PreparedBy) VALUES"
                + " ('RRCA000001', NOW(), '2026-12-01', '2026-12-01', 'SI-100', 'A', 'CA', 'RR', 'CA', 'admin'),"
                + " ('RRCA000002', NOW(), '2026-12-02', '2026-12-02', 'SI-200', 'A', 'CA', 'RR', 'CA', 'admin')",
                "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, Amount, CreatedID, CreatedDate) VALUES"
                + " ('RRCA000001', 'C-1', 1, 100, 100, 'admin', NOW()), ('RRCA000001', 'C-1', 1, 80, 80, 'admin', NOW()),"
                + " ('RRCA000002', 'C-2', 1, 50, 50, 'admin', NOW())",
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, DocumentType, DocumentNo, DocumentDate, DeliveryDate,"
                + " TypeCode, Status, PreparedBy, CustomerCode, CreatedID, CreatedDate) VALUES"
                + " ('DRCA000001', 'CA', 'D', 'INV-1', NOW(), '2026-12-01', 'DR', 'A', 'admin', 'CA', 'admin', NOW()),"
                + " ('DRCA000002', 'CA', 'D', 'INV-2', NOW(), '2026-12-02', 'DR', 'A', 'admin', 'CA', 'admin', NOW())",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price, Amount, CreatedID, CreatedDate) VALUES"
                + " ('DRCA000001', 'C-1', 1, 100, 100, 'admin', NOW()), ('DRCA000001', 'C-1', 1, 80, 80, 'admin', NOW()),"
                + " ('DRCA000002', 'C-1', 1, 60, 60, 'admin', NOW())");
    }

    /** A form left adding or editing keeps its transaction and locks until it is closed. */
    @After
    public void tearDown() throws Exception {
        // A test that opened no form, such as the report-loading one, has nothing to dispose.
        if (form != null) {
            Ui.run(form::dispose);
        }
    }

    private PaymentEntry open(String menuItem) throws Exception {
        form = Ui.open(menuItem);
        return form;
    }

    private List<?> rows(String query) {
        // Clearing first keeps entities cached by the test's entity manager from standing in for
        // the state the form stored.
        em.clear();
        return em.createNativeQuery(query).getResultList();
    }

    /** The PaidAmount of the document's lines, in line order, joined with spaces: "100.0 50.0". */
    private String paid(String table, String documentNo) {
        StringBuilder paid = new StringBuilder();
        // The table name also builds the column names: paid("receiving", "RRCA000001") reads
        // receivingNo and orders by receivingID.
        for (Object amount : rows("SELECT PaidAmount FROM " + table + " WHERE " + table + "No = '" + documentNo
                + "' ORDER BY " + table + "ID")) {
            // A space goes only before the second and later amounts, so lines of 100 and 50 give
            // "100.0 50.0".
            paid.append(paid.length() == 0 ? "" : " ").append(((Number) amount).doubleValue());
        }
        return paid.toString();
    }

    private static JTable table(PaymentEntry form, String name) {
        return Ui.get(form, name);
    }

    private static List<Object> column(JTable table, int column) throws Exception {
        return Ui.edt(() -> {
            List<Object> values = new ArrayList<Object>();
            for (int row = 0; row < table.getRowCount(); row++) {
                values.add(table.getValueAt(row, column));
            }
            return values;
        });
    }

    /** Add, pick the supplier or customer CA, then Add RR / Add Detail with the given rows of the picker. */
    private static void add(PaymentEntry form, int... rows) throws Exception {
        // The first row of the supplier or customer picker is chosen, then the given rows of the
        // document picker.
        Ui.click(form, "addButton");
        Ui.clickLater(Ui.get(form, "supplierCustomerCodeField"), "selectButton");
        Ui.pick("", 0);
        Ui.clickLater(form, "addDetailButton");
        Ui.pick("", rows);
        Ui.run(() -> { });
    }

    /** "+" and a check row: BDO, deposited 12/15/2026, of the given amount. */
    private static void addCheck(PaymentEntry form, double amount) throws Exception {
        // The new detail row is the last row. Its columns are type ("C" for check), check number,
        // bank, date and amount; the first bank in the list is BDO, the only one seeded.
        Ui.click(form, "addPaymentDetailsButton");
        JTable details = table(form, "paymentdetailsTable");
        List<Bank> banks = Ui.get(form, "bankList");
        Ui.run(() -> {
            int row = details.getRowCount() - 1;
            details.setValueAt("C", row, 0);
            details.setValueAt("000123", row, 1);
            details.setValueAt(banks.get(0), row, 2);
            // The block cannot throw the checked ParseException, so it is rethrown as an unchecked
            // exception.
            try {
                details.setValueAt(new SimpleDateFormat("MM/dd/yyyy").parse("12/15/2026"), row, 3);
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
            details.setValueAt(amount, row, 4);
        });
    }

    /**
     * Presses filter and returns column 0 of the summary table, the payment numbers as shown.
     */
    private static List<Object> load(PaymentEntry form) throws Exception {
        Ui.click(form, "filterButton");
        return column(table(form, "summaryTable"), 0);
    }

    private static void select(PaymentEntry form, int row) throws Exception {
        JTable summary = table(form, "summaryTable");
        Ui.run(() -> summary.setRowSelectionInterval(row, row));
    }

    @Test
    public void payableAddEditLinesAndSaveStoresTheVoucherAndLowersTheReceivings() throws Exception {
        PaymentEntry form = open("paymentPayableMenuItem");
        add(form, 0, 1);
        JTable lines = table(form, "paymentTable");
        assertEquals(List.of("RRCA000001", "RRCA000002"), column(lines, 0));
        assertEquals(List.of(180d, 50d), column(lines, 3));
        Ui.run(() -> lines.setValueAt(150d, 0, 3));
        assertEquals(30d, (Double) Ui.edt(() -> lines.getValueAt(0, 4)), 0.001);
        Ui.run(() -> lines.setRowSelectionInterval(1, 1));
        Ui.click(form, "deleteDetailButton");
        assertEquals(3, (int) Ui.edt(lines::getSelectedColumn));
        assertEquals(150d, ((Number) ((JFormattedTextField) Ui.get(form, "amountField")).getValue()).doubleValue(), 0.001);
        addCheck(form, 150);
        Ui.click(form, "saveButton");

        assertEquals(List.of("CVCA000001"), column(table(form, "summaryTable"), 0));
        // The voucher is stored with type P for supplier CA.
        assertEquals("P CA", rows("SELECT CONCAT(Type, ' ', SupplierCode) FROM paymentsummary").get(0));
        assertEquals(List.of("RRCA000001 150"), rows("SELECT CONCAT(ReceivingNo, ' ', PaidAmount) FROM payment"));
        assertEquals(List.of("C 000123 BDO 150"), rows("SELECT CONCAT_WS(' ', PaymentType, CheckNo, CheckBank, Amount) FROM paymentdetails"));
        // The 150 paid settles the receiving's lines in order: 100 on the first, then 50 of the 80
        // on the second; RRCA000002 keeps 0.
        assertEquals("100.0 50.0", paid("receiving", "RRCA000001"));
        assertEquals("0.0", paid("receiving", "RRCA000002"));
    }

    @Test
    public void receivableAddOffersEachOpenInvoiceOnceAndSavesUnderTheArSeries() throws Exception {
        PaymentEntry form = open("paymentReceivableMenuItem");
        add(form, 0);
        Ui.clickLater(form, "addDetailButton");
        WithdrawalsummaryDialog picker = Ui.waitFor(WithdrawalsummaryDialog.class);
        assertEquals(List.of("DRCA000002"), column(Ui.get(picker, "table"), 0));
        Ui.pick("", 0);
        Ui.click(form, "saveButton");

        assertEquals(List.of("ARCA000001"), rows("SELECT PaymentNo FROM paymentsummary WHERE Type = 'R' AND CustomerCode = 'CA'"));
        assertEquals("100.0 80.0", paid("withdrawal", "DRCA000001"));
        assertEquals("60.0", paid("withdrawal", "DRCA000002"));
    }

    @Test
    public void receivableAddProposesTheInvoiceBalanceLessItsDiscountOnce() throws Exception {
        // The 60 invoice with a discount of 10 is proposed at 50. Its line's paid amount still
        // reaches 60, the 50 paid plus the discount counted once.
        Db.sql(em, "UPDATE withdrawalsummary SET Discount = 10 WHERE WithdrawalNo = 'DRCA000002'");
        PaymentEntry form = open("paymentReceivableMenuItem");
        add(form, 1);
        Ui.click(form, "saveButton");

        assertEquals(List.of("DRCA000002 50"), rows("SELECT CONCAT(WithdrawalNo, ' ', PaidAmount) FROM payment"));
        assertEquals("60.0", paid("withdrawal", "DRCA000002"));
    }

    @Test
    public void deleteRestoresTheBalancesAlsoAfterARollbackDetachedTheShownPayment() throws Exception {
        // The first voucher takes RRCA000001 in full (100 and 80) and the second takes RRCA000002
        // (50). Deleting the voucher still shown restores RRCA000002 to 0.
        PaymentEntry form = open("paymentPayableMenuItem");
        add(form, 0);
        Ui.click(form, "saveButton");
        add(form, 0);
        Ui.click(form, "saveButton");
        assertEquals("100.0 80.0", paid("receiving", "RRCA000001"));
        assertEquals("50.0", paid("receiving", "RRCA000002"));

        Ui.clickLater(form, "deleteButton");
        Ui.message();
        Ui.run(() -> { });
        assertEquals("0.0", paid("receiving", "RRCA000002"));

        // Print Document fills the voucher in a transaction of the form's entity manager and rolls it back.
        EntityManager formManager = Ui.get(form, "entityManager");
        // The rollback detaches the entities the form's entity manager holds, including the
        // payment shown. Deleting the first voucher afterwards must still remove its rows and
        // restore both lines of RRCA000001 to 0.
        Ui.run(() -> {
            formManager.getTransaction().begin();
            formManager.getTransaction().rollback();
        });
        select(form, 0);
        Ui.clickLater(form, "deleteButton");
        Ui.message();
        Ui.run(() -> { });
        assertEquals(List.of(0L), rows("SELECT COUNT(*) FROM payment"));
        assertEquals("0.0 0.0", paid("receiving", "RRCA000001"));
    }

    @Test
    public void payableLoadFiltersBySupplierAndRrNumberAndShowsTheLines() throws Exception {
        PaymentEntry form = open("paymentPayableMenuItem");
        add(form, 0);
        addCheck(form, 180);
        Ui.click(form, "saveButton");
        add(form, 0);
        Ui.click(form, "saveButton");

        form = open("paymentPayableMenuItem");
        // Filtering on the supplier picked under "Car" and on receiving RRCA000001 finds only
        // CVCA000001, and selecting it shows its receiving line and its check number.
        Ui.clickLater(Ui.get(form, "customerCodeFilter"), "selectButton");
        Ui.pick("Car", 0);
        Ui.clickLater(Ui.get(form, "withdrawalNoFilter"), "selectButton");
        Ui.pick("RRCA000001", 0);
        assertEquals(List.of("CVCA000001"), load(form));
        select(form, 0);
        assertEquals(List.of("RRCA000001"), column(table(form, "paymentTable"), 0));
        assertEquals(List.of("000123"), column(table(form, "paymentdetailsTable"), 1));
    }

    @Test
    public void receivableLoadFiltersByAnInvoicePickedFromAllApprovedInvoices() throws Exception {
        // ARCA000001 pays DRCA000002 and ARCA000002 pays DRCA000001. The filter's picker still
        // lists both invoices once they are paid, and picking DRCA000002 finds ARCA000001.
        PaymentEntry form = open("paymentReceivableMenuItem");
        add(form, 1);
        Ui.click(form, "saveButton");
        add(form, 0);
        Ui.click(form, "saveButton");

        Ui.clickLater(Ui.get(form, "withdrawalNoFilter"), "selectButton");
        LookupDialog picker = Ui.waitFor(WithdrawalsummaryDialog.class);
        assertEquals(List.of("DRCA000001", "DRCA000002"), column(Ui.get(picker, "table"), 0));
        Ui.pick("DRCA000002", 0);
        assertEquals(List.of("ARCA000001"), load(form));
        select(form, 0);
        assertEquals(List.of("DRCA000002"), column(table(form, "paymentTable"), 0));
    }

    @Test
    public void approveAndEditFollowTheRightsAndEditPutsAnApprovedPaymentBackToNew() throws Exception {
        PaymentEntry form = open("paymentPayableMenuItem");
        add(form, 0);
        Ui.click(form, "saveButton");
        assertTrue(((JButton) Ui.get(form, "approveButton")).isEnabled());
        Ui.clickLater(form, "approveButton");
        assertEquals("CVCA000001 has been approved.", Ui.message());
        Ui.run(() -> { });
        // Approval stores status A and the approving user, admin.
        assertEquals(List.of("A admin"), rows("SELECT CONCAT(Status, ' ', ApprovedBy) FROM paymentsummary"));

        Ui.click(form, "editButton");
        Ui.click(form, "saveButton");
        // Edit and save leave status N with no approver; COALESCE turns the null into an empty
        // string, so the row reads "N".
        assertEquals(List.of("N"), rows("SELECT CONCAT(Status, COALESCE(ApprovedBy, '')) FROM paymentsummary"));

        Db.sql(em, "DELETE FROM usergroupright WHERE RightName IN ('Payment (Payable) - Approve', 'Payment (Payable) - Edit')");
        LoginInfo.login(em, "admin", "admin");
        // The selection is cleared before row 0 is selected again, so the buttons are judged
        // against the rights as they stand after the new login.
        Ui.run(() -> table(form, "summaryTable").clearSelection());
        select(form, 0);
        assertFalse(((JButton) Ui.get(form, "approveButton")).isEnabled());
        assertFalse(((JButton) Ui.get(form, "editButton")).isEnabled());
    }

    @Test
    public void printCheckWritesTheCheckWithTheAmountInWords() throws Exception {
        PaymentEntry form = open("paymentPayableMenuItem");
        add(form, 0);
        addCheck(form, 1234.5);
        Ui.click(form, "saveButton");
        // The amount 1234.5 is printed as "1,234.50" and in words as One Thousand Two Hundred
        // Thirty-Four Pesos with 50/100. "Car" is the name of supplier CA.
        assertEquals("BDO - Makati\nDate: 12/15/2026\nPay to the order of: Car\nAmount: 1,234.50\n"
                + "One Thousand Two Hundred Thirty-Four Pesos and 50/100 Only\n", printCheck(form));
    }

    /** The check is the voucher's Check row, though a Cash row stands before it in the list. */
    @Test
    public void printCheckPrintsTheCheckRowAndNotACashRowBeforeIt() throws Exception {
        PaymentEntry form = open("paymentPayableMenuItem");
        add(form, 0);
        Ui.click(form, "addPaymentDetailsButton");
        JTable details = table(form, "paymentdetailsTable");
        Ui.run(() -> {
            // Row 0 has type "M" and an amount of 45,000. The printed check must use the check
            // row's 25,000 instead, written as Twenty-Five Thousand Pesos and 00/100.
            details.setValueAt("M", 0, 0);
            details.setValueAt(45000d, 0, 4);
        });
        addCheck(form, 25000);
        Ui.click(form, "saveButton");
        assertEquals("BDO - Makati\nDate: 12/15/2026\nPay to the order of: Car\nAmount: 25,000.00\n"
                + "Twenty-Five Thousand Pesos and 00/100 Only\n", printCheck(form));
    }

    /** Print Check, then the text of the .docx it wrote; the file is deleted. */
    private static String printCheck(PaymentEntry form) throws Exception {
        Ui.clickLater(form, "printCheckButton");
        String message = Ui.message();
        // The message reads "The check was saved to <path>." The prefix is cut off and the last
        // character, the full stop, is dropped to leave the path.
        String path = message.substring("The check was saved to ".length(), message.length() - 1);
        try (InputStream in = new FileInputStream(path); XWPFDocument document = new XWPFDocument(in);
                XWPFWordExtractor extractor = new XWPFWordExtractor(document)) {
            return extractor.getText();
        } finally {
            // The written file is deleted in finally, even when reading it fails.
            new File(path).delete();
        }
    }

    @Test
    public void checkVoucherIsFilledWithTheReceivingsAndPaymentRowsOfThePayment() throws Exception {
        // The first voucher pays 100 of RRCA000001, leaving 80. The second, CVCA000002, pays that
        // 80 and RRCA000002's 50 with a check of 130. The report must show RRCA000001 once, with
        // only the 80.
        PaymentEntry form = open("paymentPayableMenuItem");
        add(form, 0);
        Ui.run(() -> table(form, "paymentTable").setValueAt(100d, 0, 3));
        Ui.click(form, "saveButton");
        add(form, 0, 1);
        addCheck(form, 130);
        Ui.click(form, "saveButton");

        JasperReport report;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("report/CheckVoucher.jasper")) {
            report = (JasperReport) JRLoader.loadObject(in);
        }
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("paymentNo", "CVCA000002");
        // The report is filled over the JDBC connection of the test's entity manager, inside a
        // transaction that is rolled back afterwards.
        em.getTransaction().begin();
        JasperPrint print = JasperFillManager.fillReport(report, parameters, em.unwrap(Connection.class));
        em.getTransaction().rollback();

        List<String> texts = new ArrayList<String>();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                collect(element, texts);
            }
        }
        // Every printed text is joined with "|", so neighbouring cells can be matched as one
        // string.
        String all = String.join("|", texts);
        // The voucher date is today's date in MM/dd/yyyy, matching the NOW() document dates.
        assertTrue(all, all.contains("CVCA000002|Date:|" + new SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date())));
        assertTrue(all, all.contains("Pay to:|Car"));
        assertTrue(all, all.contains("RRCA000001|SI-100|12/01/2026|80.00"));
        assertTrue(all, all.contains("RRCA000002|SI-200|12/02/2026|50.00"));
        assertTrue(all, all.contains("Total|130.00"));
        assertTrue(all, all.contains("Check|000123|BDO - Makati|12/15/2026|130.00"));
        // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
        // counts the occurrences of RRCA000001.
        assertEquals(1, all.split("RRCA000001", -1).length - 1);
    }

    /** The project has no Invoice or Check report: the failed load rolls back the transaction it began. */
    @Test
    public void aReportThatFailsToLoadLeavesNoTransactionOpen() throws Exception {
        // Both calls are expected to throw and their exceptions are ignored. After each one, no
        // transaction may be left active on the entity manager passed in.
        try {
            ReportLoader.showInvoice("CVCA000001", em);
        } catch (Exception expected) {
        }
        assertFalse(em.getTransaction().isActive());
        try {
            ReportLoader.printCheck(new java.util.Date(), "O'Neil", 100d, em);
        } catch (Exception expected) {
        }
        assertFalse(em.getTransaction().isActive());
    }

    /**
     * Collects the full text of each text element, descending into frames so nested texts are
     * included in element order; all other element kinds are skipped.
     */
    private static void collect(JRPrintElement element, List<String> texts) {
        if (element instanceof JRPrintText) {
            texts.add(((JRPrintText) element).getFullText());
        } else if (element instanceof net.sf.jasperreports.engine.JRPrintFrame) {
            for (JRPrintElement child : ((net.sf.jasperreports.engine.JRPrintFrame) element).getElements()) {
                collect(child, texts);
            }
        }
    }
}
