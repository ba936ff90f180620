/*
 * Tests the bike inventory report at site BI: StockData seeds items and approved, new or cancelled
 * receivings, supplier returns, withdrawals and customer returns, then openAtBikeSite opens the
 * form and picks BI through the site lookup. load clicks Load and returns item code to quantity in
 * table order, which stockCard callers turn into a row index. Tests cover which documents count,
 * the as-of date, the missing-site message, the stock card's running balance and the Excel export.
 * The date helper is package-private and also used by InventoryCarTest.
 */
package form.report;

import static org.junit.Assert.assertEquals;

import com.toedter.calendar.JDateChooser;

import control.ResultSetTable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;
import lookup.StockCardDialog;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.Db;
import support.Ui;

public class InventoryTest {

    /**
     * Rebuilt per test over the reset database, so line ids returned by receive and withdraw start
     * at 1 each time.
     */
    private StockData data;

    @Before
    public void setUp() throws Exception {
        data = new StockData(Db.reset());
        // Two bike items; B-2 is kept without movements in some tests so it shows first with 0.
        data.item("B-1", "Road Bike", "BIKE", "Trek");
        data.item("B-2", "City Bike", "BIKE", "Giant");
    }

    private Inventory openAtBikeSite() throws Exception {
        Inventory form = Ui.open("inventoryBikeMenuItem");
        // The click is queued so that Ui.pick can then search the lookup for BI and choose result
        // row 0.
        Ui.clickLater(Ui.get(form, "siteCodeField"), "selectButton");
        Ui.pick("BI", 0);
        return form;
    }

    /** Clicks Load and returns item code -> quantity (column 1) of the rows shown. */
    private Map<Object, Object> load(Inventory form) throws Exception {
        Ui.clickLater(form, "filterButton"); // an SQL error box then fails the reads below instead of hanging
        return Ui.edt(() -> {
            JTable table = Ui.get(form, "resultTable");
            // A LinkedHashMap keeps the table's row order, so a key's position is its row index in
            // the table.
            Map<Object, Object> rows = new LinkedHashMap<>();
            for (int i = 0; i < table.getRowCount(); i++) {
                rows.put(table.getValueAt(i, 0), table.getValueAt(i, 1));
            }
            return rows;
        });
    }

    /** A failed Load leaves its SQL error box open, and with it a transaction that would block Db.reset. */
    @After
    public void closeDialogs() throws Exception {
        Ui.disposeDialogs();
    }

    @Test
    public void loadListsQuantityAtSiteAndTotal() throws Exception {
        // The receiving line id is kept so the supplier return can point at that line.
        long rr1 = data.receive("RR1", "BI", "A", "2024-01-10", "BI", "B-1", 10);
        data.receive("RR2", "BI", "A", "2024-01-20", "EXP", "B-1", 5);
        data.supplierReturn("RT1", "BI", "2024-01-25", rr1, 1);
        long dr1 = data.withdraw("DR1", "BI", "A", "2024-02-01", 0, "DR", "B-1", 4);
        data.customerReturn("CR1", "BI", "2024-02-05", dr1, 2);
        // Internal flag 1: this withdrawal must not reduce the quantity.
        data.withdraw("IN1", "BI", "A", "2024-02-06", 1, "DR", "B-1", 3);
        data.receive("RR3", "BI", "A", "2024-01-10", "BI", "B-2", 3);
        data.item("C-1", "Brake Pad", "CAR", "Bosch");
        data.receive("RR4", "BI", "A", "2024-01-10", "BI", "C-1", 9);
        // B-2 is unflagged after it was received, so its 3 must not show at all.
        data.sql("UPDATE item SET Inventory = 0 WHERE ItemCode = ?", "B-2");
        // B-3 has no movements at all and is expected to show with 0.
        data.item("B-3", "Kids Bike", "BIKE", "Trek");

        Inventory form = openAtBikeSite();
        Map<Object, Object> rows = load(form);

        // 10 + 5 received, 1 returned to the supplier, 4 withdrawn, 2 returned by the customer;
        // the internal withdrawal, the CAR item and the item not flagged for inventory are left out
        Map<Object, Object> expected = new LinkedHashMap<>();
        expected.put("B-3", 0.0);
        expected.put("B-1", 12.0);
        // Map equality ignores order, so this checks rows and quantities only.
        assertEquals(expected, rows);
        // The total is 12 + 0 over the two rows shown.
        assertEquals(12.0, ((JFormattedTextField) Ui.get(form, "totalQtyField")).getValue());
        ResultSetTable table = Ui.get(form, "resultTable");
        // Without an as-of date the column is titled Qty; with one it becomes Available Qty.
        assertEquals("Qty", table.getColumnName(1));
        // received from two suppliers: both are named
        assertEquals(Set.of("Bike", "Expenses"), Set.of(table.getValueAt(1, 14).toString().split(",")));
    }

    @Test
    public void onlyApprovedDocumentsAtTheSiteCount() throws Exception {
        data.receive("RR1", "BI", "A", "2024-01-10", "BI", "B-1", 10);
        data.receive("RR2", "BI", "N", "2024-01-11", "BI", "B-1", 7);
        data.receive("RR3", "BI", "C", "2024-01-12", "BI", "B-1", 6);
        data.receive("RR4", "CA", "A", "2024-01-13", "CA", "B-1", 8);
        data.withdraw("DR1", "BI", "N", "2024-02-01", 0, "DR", "B-1", 3);
        data.withdraw("DR2", "CA", "A", "2024-02-01", 0, "DR", "B-1", 2);
        data.withdraw("DR3", "BI", "A", "2024-02-01", 0, "DR", "B-1", 1);

        // Of all seven documents only RR1 (approved, BI) and DR3 (approved, BI) count: 10 - 1 = 9.
        assertEquals(9.0, load(openAtBikeSite()).get("B-1"));
    }

    @Test
    public void asOfDateCountsMovementsUpToThatDay() throws Exception {
        data.receive("RR1", "BI", "A", "2024-01-10", "BI", "B-1", 10);
        // A time of 15:30 on the as-of day checks that the whole day is included, not just up to
        // midnight.
        data.withdraw("DR1", "BI", "A", "2024-02-01 15:30:00", 0, "DR", "B-1", 4);
        data.receive("RR2", "BI", "A", "2024-03-01", "BI", "B-1", 5);
        Inventory form = openAtBikeSite();
        JDateChooser asOf = Ui.get(form, "startDateField");

        Ui.run(() -> asOf.setDate(date("2024-02-01")));
        // 10 - 4 = 6: DR1 on the as-of day counts and RR2 in March does not.
        assertEquals(6.0, load(form).get("B-1"));
        assertEquals("Available Qty", ((JTable) Ui.get(form, "resultTable")).getColumnName(1));
        Ui.run(() -> asOf.setDate(date("2024-01-31")));
        // One day earlier DR1 drops out and only RR1's 10 remains.
        assertEquals(10.0, load(form).get("B-1"));
    }

    @Test
    public void loadWithoutSiteAsksForIt() throws Exception {
        Inventory form = Ui.open("inventoryBikeMenuItem");
        // Clearing the site entity leaves Load without an area to query.
        Ui.run(() -> ((BaseLookup) Ui.get(form, "siteCodeField")).setEntity(null));
        Ui.clickLater(form, "filterButton");
        assertEquals("Please select Area first.", Ui.message());
    }

    @Test
    public void stockCardShowsEachMovementWithRunningBalance() throws Exception {
        long rr1 = data.receive("RR1", "BI", "A", "2024-01-10", "BI", "B-1", 10);
        long dr1 = data.withdraw("DR1", "BI", "A", "2024-02-01", 0, "DR", "B-1", 4);
        data.customerReturn("CR1", "BI", "2024-02-05", dr1, 2);
        data.supplierReturn("RT1", "BI", "2024-02-10", rr1, 1);
        data.withdraw("IN1", "BI", "A", "2024-02-15", 1, "DR", "B-1", 3);
        Inventory form = openAtBikeSite();
        load(form);
        List<String> rows = stockCard(form, 1); // B-1, after B-2 (0)
        // 10, less 4, plus 2 returned by the customer, less 1 returned to the supplier; the
        // internal IN1 gets a card row but leaves the balance at 7.
        assertEquals(List.of("RR1 10.0", "DR1 6.0", "CR1 8.0", "RT1 7.0", "IN1 7.0"), rows);
    }

    /** Selects the row of the loaded table, opens its stock card and returns "System # Balance" of each card row. */
    private List<String> stockCard(Inventory form, int row) throws Exception {
        Ui.run(() -> ((JTable) Ui.get(form, "resultTable")).setRowSelectionInterval(row, row));
        Ui.clickLater(form, "viewStockCardButton");
        StockCardDialog card = Ui.waitFor(StockCardDialog.class);
        return Ui.edt(() -> {
            JTable table = Ui.get(card, "table");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < table.getRowCount(); i++) {
                // Column 7 is the running balance on the bike card.
                list.add(table.getValueAt(i, 0) + " " + table.getValueAt(i, 7));
            }
            card.dispose();
            return list;
        });
    }

    @Test
    public void stockCardOfAnItemCodeWithAnApostropheUpToTheAsOfDate() throws Exception {
        // The apostrophe code checks quoting in the card query, and the as-of date checks the card
        // stops at that day.
        data.item("KID'S-16", "Kids Bike", "BIKE", "Trek");
        data.receive("RR1", "BI", "A", "2024-01-10", "BI", "KID'S-16", 10);
        data.receive("RR2", "BI", "A", "2024-02-10", "BI", "KID'S-16", 5);
        Inventory form = openAtBikeSite();
        Ui.run(() -> ((JDateChooser) Ui.get(form, "startDateField")).setDate(date("2024-01-31")));
        // The key order follows the table, so indexOf gives the row to select.
        int row = new ArrayList<>(load(form).keySet()).indexOf("KID'S-16");

        // RR2 on 2024-02-10 falls after the as-of date and is not on the card.
        assertEquals(List.of("RR1 10.0"), stockCard(form, row));
    }

    @Test
    public void saveAsExcelWritesTheRowsTheTableShows() throws Exception {
        data.receive("RR1", "BI", "A", "2024-01-10", "BI", "B-1", 10);
        data.receive("RR2", "BI", "A", "2024-01-10", "BI", "B-2", 3);
        // A long description checks the cell holds the full text.
        data.sql("UPDATE item SET ItemDesc = ? WHERE ItemCode = 'B-1'", "Road Bike 500 Carbon Disc Ultegra Di2");
        File file = new File(System.getProperty("java.io.tmpdir"), "InventoryforExcel.xlsx");
        file.delete();
        Inventory form = openAtBikeSite();
        // The brand filter keeps only the Trek item, so B-2 (Giant) is left out of both the table
        // and the sheet.
        Ui.run(() -> ((JTextField) Ui.get(form, "brandsearchField")).setText("Trek"));
        load(form);

        Ui.click(form, "copyButton");

        try (Workbook workbook = WorkbookFactory.create(file)) {
            Sheet sheet = workbook.getSheetAt(0);
            // A single physical row: B-1's data with no header row.
            assertEquals(1, sheet.getPhysicalNumberOfRows());
            Row row = sheet.getRow(sheet.getFirstRowNum());
            assertEquals("B-1", row.getCell(0).getStringCellValue());
            assertEquals(10.0, row.getCell(1).getNumericCellValue(), 0);
            assertEquals("Road Bike 500 Carbon Disc Ultegra Di2", row.getCell(2).getStringCellValue());
            // Column 8 of the sheet holds the brand.
            assertEquals("Trek", row.getCell(8).getStringCellValue());
        }
    }

    /**
     * Parses at local midnight and rethrows ParseException unchecked so the helper can be called
     * inside Ui.run lambdas.
     */
    static java.util.Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
