/*
 * Turns compiled Jasper templates from the classpath folder report/ into output: a viewer window,
 * an .xlsx file opened from the temp directory, or plain text sent to the default printer. Data
 * comes either from a Swing TableModel or from the JDBC connection behind a JPA EntityManager, in
 * which case the template's own SQL runs with the map entries as parameters. The SQL-backed
 * loaders begin a transaction only if none is active and roll back only one they began, so a
 * caller's transaction stays open. The public show and print methods each build a HashMap keyed by
 * their template's parameter names, mostly record numbers, dates or a logo image, and hand it to
 * one of these loaders.
 */
package common;

import entity.Bank;
import entity.Site;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;
import net.sf.jasperreports.view.JasperViewer;

public class ReportLoader {

    /**
     * Fills from the table model with an empty parameter map, and the viewer is opened with
     * exit-on-close off, so closing it leaves the application running.
     */
    public static void loadReport(String reportName, TableModel model) throws JRException {
        // The name maps straight to a precompiled template on the classpath, so "Aging" resolves
        // to report/Aging.jasper.
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ReportLoader.class.getClassLoader().getResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap(), new JRTableModelDataSource(model));
        JasperViewer.viewReport(jasperPrint, false);
    }

    /**
     * A page limit of 0 turns off the switch to the Full variant.
     */
    private static void loadReport(String reportName, HashMap map, EntityManager entityManager) throws JRException {
        loadReport(reportName, map, entityManager, 0);
    }

    private static void loadReport(String reportName, HashMap map, EntityManager entityManager, int pages) throws JRException {
        try {
            // The logo is optional: any failure reading the image is ignored and the report is
            // filled without it. The key is added to the caller's map.
            map.put("logo", ImageIO.read(ReportLoader.class.getClassLoader().getResourceAsStream("form/autofocus.jpg")));
        } catch (Exception ex) {
        }
        JasperReport jasperReport;

        // The flag records whether this call opened the transaction, so the rollback below ends
        // only that one.
        boolean closeEntityManager = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }

        try {
            jasperReport = (JasperReport) JRLoader.loadObject(ReportLoader.class.getClassLoader().getResourceAsStream("report/" + reportName + ".jasper"));
            // Filling with the unwrapped connection runs the SQL inside the template, using the
            // map entries as its parameters.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(java.sql.Connection.class));

            // too many pages: use the "Full" variant of the report instead
            if (pages > 0 && jasperPrint.getPages().size() > pages) {
                // Example: showReturnForm passes 2, so a three-page return form is refilled from
                // report/ReturnFormFull.jasper with the same map, while two pages or fewer keep
                // the first print.
                jasperReport = (JasperReport) JRLoader.loadObject(ReportLoader.class.getClassLoader().getResourceAsStream("report/" + reportName + "Full" + ".jasper"));
                jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(java.sql.Connection.class));
            }
            JasperViewer.viewReport(jasperPrint, false);
        } finally {
            if (closeEntityManager) {
                // The rollback also runs when loading or filling throws.
                entityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Fills from the table model with the caller's parameters plus the logo; no transaction is
     * opened here.
     */
    public static void loadReport(String reportName, HashMap map, TableModel model, EntityManager entityManager) throws JRException {
        try {
            // Same optional logo as the SQL-backed loader, also written into the caller's map.
            map.put("logo", ImageIO.read(ReportLoader.class.getClassLoader().getResourceAsStream("form/autofocus.jpg")));
        } catch (Exception ex) {
        }

        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ReportLoader.class.getClassLoader().getResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, new JRTableModelDataSource(model));
        JasperViewer.viewReport(jasperPrint, false);
    }

    public static void loadReportAsExcel(String reportName, HashMap map, TableModel model) throws JRException {
        // Templates that build subreport paths from SUBREPORT_DIR get report/ as the prefix.
        map.put("SUBREPORT_DIR", "report/");

        // The workbook goes to the system temp directory under the report's name, so each export
        // of the same report overwrites the previous file.
        String temp = System.getProperty("java.io.tmpdir");

        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ReportLoader.class.getClassLoader().getResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, new JRTableModelDataSource(model));

        JRXlsxExporter xlsxExporter = new JRXlsxExporter();
        xlsxExporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        xlsxExporter.setExporterOutput(new SimpleOutputStreamExporterOutput(temp + "/" + reportName + ".xlsx"));
        SimpleXlsxReportConfiguration xlsReportConfiguration = new SimpleXlsxReportConfiguration();
        // All pages go on one sheet, row spacing is kept as laid out, and cell types are detected
        // so numbers stay numeric in the spreadsheet.
        xlsReportConfiguration.setOnePagePerSheet(false);
        xlsReportConfiguration.setRemoveEmptySpaceBetweenRows(false);
        xlsReportConfiguration.setDetectCellType(true);
        xlsReportConfiguration.setWhitePageBackground(false);
        xlsxExporter.setConfiguration(xlsReportConfiguration);

        // The export has to finish writing the file before the command below opens it.
        xlsxExporter.exportReport();

        try {
            // Opens the file with the Windows "start" command, so this only works on Windows. The
            // empty title keeps a quoted path from being taken as the window title.
            new ProcessBuilder("cmd", "/c", "start", "", temp + "/" + reportName + ".xlsx").start();
        } catch (IOException ex) {
            ex.getMessage();
        }
    }

    /**
     * Prints a SQL-filled report as plain text on the default printer. JR, I/O and print errors
     * are written to standard output and not rethrown, so callers never see them.
     */
    private static void printReportLX300(String reportName, HashMap map, EntityManager entityManager) {
        boolean closeEntityManager = false;
        try {
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                closeEntityManager = true;
            }

            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ReportLoader.class.getClassLoader().getResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(java.sql.Connection.class));

            // A new temp file on every call; getPrinter deletes it once the job has been
            // submitted.
            File file = File.createTempFile("temp", ".txt");
            JRTextExporter exporter = new JRTextExporter();

            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, file);
            // Each 5 by 15 unit cell of the layout becomes one text character, so a layout 600
            // units wide prints 120 characters per line.
            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, 5f);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, 15f);
            exporter.exportReport();
            getPrinter(file);

        } catch (JRException ex) {
            System.out.println(ex.getMessage());
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        } catch (PrintException ex) {
            System.out.println(ex.getMessage());
        } finally {
            // As in loadReport, the rollback also runs when a step throws.
            if (closeEntityManager) {
                entityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Sends the file to the default print service and then deletes it. With no default printer,
     * PrintException is thrown before the file is opened.
     */
    private static void getPrinter(File file) throws PrintException, IOException {
        //Specify the type of data to print.
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;

        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        if (printService == null) {
            throw new PrintException("No default printer is set.");
        }
        DocPrintJob job = printService.createPrintJob();
        //Create a Doc from the file stream.
        FileInputStream fis = new FileInputStream(file);
        Doc doc = new SimpleDoc(fis, flavor, null);
        job.print(doc, pras);
        fis.close();
        file.delete();
    }

    public static void showPurchaseOrder(String purchasingNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("purchasingNo", purchasingNo);
            loadReport("PurchaseOrder", map, entityManager);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    public static void showSalesInvoice(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            // Key Logo with a capital L, separate from the lower-case logo the loader adds, so the
            // map carries both. If this image cannot be read, the report is not shown and nothing
            // is reported.
            map.put("Logo", ImageIO.read(ReportLoader.class.getClassLoader().getResourceAsStream("report/logo.png")));
            loadReport("SalesInvoice", map, entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showPullOut(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("QuotationPrint", map, entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showSalesOut(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("PullOutNew", map, entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showReturnForm(String returnNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("returnNo", returnNo);
            // The only page limit set in this class; see the Full variant switch in the private
            // loader.
            loadReport("ReturnForm", map, entityManager, 2);
        } catch (Exception ex) {
        }
    }

    /**
     * Read and fill errors are declared rather than caught, so the caller decides how to report
     * them.
     */
    public static void showOfficialReceipt(String receiptNo, EntityManager entityManager) throws JRException, IOException {
        HashMap map = new HashMap();
        map.put("receiptNo", receiptNo);
        map.put("Logo", ImageIO.read(ReportLoader.class.getClassLoader().getResourceAsStream("report/logo.png")));
        loadReport("OfficialReceipt", map, entityManager);
    }

    public static void showAcknowledgementReceipt(String receiptNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("receiptNo", receiptNo);
            map.put("Logo", ImageIO.read(ReportLoader.class.getClassLoader().getResourceAsStream("report/logo.png")));
            loadReport("AcknowledgementReceipt", map, entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showInventoryReport(EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            loadReport("Inventory", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * The list is stored whole as the withdrawalNo value, whereas the single-document methods pass
     * one string.
     */
    public static void showDeliverySlip(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("DeliverySlip", map, entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * Same parameters and template as showDeliverySlip, but printed as text on the default printer
     * instead of shown in a viewer.
     */
    public static void showDeliverySlipLX300(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            printReportLX300("DeliverySlip", map, entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showChecklist(String receivingNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        loadReport("Checklist", map, entityManager);
    }

    public static void showReceivingReport(String receivingNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        // The prefix picks the template: numbers starting with RR use ReceivingReport, and any
        // other number uses Voucher. A null receivingNo throws NullPointerException here.
        if (receivingNo.startsWith("RR")) {
            loadReport("ReceivingReport", map, entityManager);
        } else {
            loadReport("Voucher", map, entityManager);
        }
    }

    public static void showTransfers(String transferNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("transferNo", transferNo);
        loadReport("Transfer", map, entityManager);
    }

    public static void showStatementOfAccount(String statementNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("statementNo", statementNo);
        loadReport("StatementOfAccount", map, entityManager);
    }

    public static void showAging(EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        loadReport("Aging", map, entityManager);
    }

    public static void showAgingWithDetails(String siteCode, String salesManCode, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("salesManCode", salesManCode);
        loadReport("AgingWithDetails", map, entityManager);
    }

    public static void showAgingPayables(String siteCode, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReport("AgingPayables", map, entityManager);
    }

    public static void showAgingWithDetailPayables(String siteCode, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReport("AgingWithDetailPayables", map, entityManager);
    }

    public static void showLabel(List list, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        // The whole list is passed under the receivingID key.
        map.put("receivingID", list);
        loadReport("Label", map, entityManager);
    }

    public static void showRequest(String requestNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("requestNo", requestNo);
        loadReport("Request", map, entityManager);
    }

    public static void showMemo(String memoNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("memoNo", memoNo);
            loadReport("Memo", map, entityManager);
        } catch (JRException ex) {
        }
    }

    public static void showPayment(String paymentNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("paymentNo", paymentNo);
            loadReport("Payment", map, entityManager);
        } catch (JRException ex) {
        }
    }

    public static void showCounter(String counterNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            loadReport("Counter", map, entityManager);
        } catch (JRException ex) {
        }
    }

    //payroll
    public static void showPayslip(String payrollNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("payrollNo", payrollNo);
            map.put("Logo", ImageIO.read(ReportLoader.class.getClassLoader().getResourceAsStream("report/logo.png")));
            loadReport("Payslip", map, entityManager);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public static void showCheck(String bankCode, String supplierName, Date date, Double amount, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        // NumberToWordsConverter supplies the amount spelled out, alongside the numeric value, for
        // the check face.
        map.put("amountInWords", NumberToWordsConverter.convert(amount));
        // The bank code itself names the template, so each bank code needs its own
        // report/<bankCode>.jasper layout.
        loadReport(bankCode, map, entityManager);
    }

    //SALES ORDER
    public static void showSalesOrder(String salesOrderNo, EntityManager entityManager) throws IOException {
        try {
            HashMap map = new HashMap();
            map.put("salesOrderNo", salesOrderNo);
            loadReport("SalesOrder", map, entityManager);
        } catch (JRException ex) {
        }
    }

    /**
     * Same parameters as showCheck, but always uses the Check template whatever the bank, printed
     * as text on the default printer.
     */
    public static void printCheck(Date date, String supplierName, Double amount, EntityManager entityManager) {
        HashMap map = new HashMap();
        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        map.put("amountInWords", NumberToWordsConverter.convert(amount));
        printReportLX300("Check", map, entityManager);
    }

    public static void showCheckVoucher(String paymentNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);
        loadReport("CheckVoucher", map, entityManager);
    }

    public static void showInvoice(String paymentNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);
        loadReport("Invoice", map, entityManager);
    }

    //SWEEPSTAKE
    public static void showWinners(String raffleNo, int start, int end, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("raffleNo", raffleNo);
        map.put("start", start);
        map.put("end", end);
        loadReport("Winners", map, entityManager);
    }

    //Daily Summary Report
    public static void showDailySummary(Date startDate, Date endDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            loadReport("DailySummary", map, entityManager);
        } catch (JRException ex) {
        }
    }

    //Yearly Summary Report
    public static void showYearlySummary(int year, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("year", year);
        loadReport("YearlySummary", map, entityManager);
    }

    public static void showCounter(String counterNo, Site site, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            loadReport("Counter", map, entityManager);
        } catch (JRException ex) {
        }
    }

    public static void showLedger(Bank bank, Date date, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            // A null bank throws NullPointerException here, and it is not caught because the catch
            // below takes only JRException.
            map.put("Bank", bank.getBankCode());
            map.put("BankName", bank.getBankName());
            map.put("AccountNo", bank.getBranch());
            map.put("Date", date);
            loadReport("Ledger", map, entityManager);
        } catch (JRException ex) {
        }
    }

    public static void showQuotation(String salesOrderNo, EntityManager entityManager) throws IOException {
        try {
            HashMap map = new HashMap();
            // The sales order number is passed under the withdrawalNo key.
            map.put("withdrawalNo", salesOrderNo);
            loadReport("Quotation", map, entityManager);
        } catch (JRException ex) {
        }
    }

    //INCOME STATEMENT
    public static void showIncomeStatement(String siteCode, Date startDate, Date endDate, boolean detail, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("showDetail", detail);
        loadReport("IncomeStatement", map, entityManager);
    }

    public static void showYearlyInventory(Integer year, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        // Capital Y here, while showYearlySummary uses year; Jasper matches parameters by exact
        // name, so each key must match its own template.
        map.put("Year", year);
        loadReport("InventoryYear", map, entityManager);
    }
    
    public static void showInternalPrint(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("SalesInternalReport", map, entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showDailySales_1(Date date, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Date", date);
            loadReport("DailySalesReport_1", map, entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showAccountsPaid(Date date, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            // Lower-case date here, whereas the daily sales and expense reports use Date; keys are
            // case-sensitive.
            map.put("date", date);
            loadReport("AccountsPaidNew", map, entityManager);
        } catch (Exception ex) {
        }
    }

    //Credit Card Report
    public static void showCreditCardReceivedReport(Date fromDate, Date toDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            // FromDate and ToDate are the range keys for this and the two check reports below.
            map.put("ToDate", toDate);
            map.put("FromDate", fromDate);
            loadReport("CreditCardReceivedReport", map, entityManager);
        } catch (Exception ex) {            
            // Only these report methods and showPurchaseOrder show the error to the user; most of
            // the others drop exceptions silently.
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    //Check Report
    public static void showCheckReceivedReport(Date fromDate, Date toDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("ToDate", toDate);
            map.put("FromDate", fromDate);
            loadReport("CheckReceivedReport", map, entityManager);
        } catch (Exception ex) {            
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    
    //Expense
    public static void showDailyExpense(Date date, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Date", date);
            loadReport("DailyExpenseReport", map, entityManager);
        } catch (Exception ex) {
        }
    }
    
    //Check Issued Report
    public static void showCheckIssuedReport(Date fromDate, Date toDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("ToDate", toDate);
            map.put("FromDate", fromDate);
            loadReport("CheckIssuedReport", map, entityManager);
        } catch (Exception ex) {            
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
}
