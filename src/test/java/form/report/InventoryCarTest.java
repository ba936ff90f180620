/*
 * Tests the car inventory report end to end: each test gives a freshly reset database the single
 * item C-1 and some stock movements through StockData, opens the form from its menu item and
 * clicks Load. It then checks the Available Qty column and total, the stock card dialog of the
 * selected row, or the workbook the copy button writes. The load and stockCard helpers read Swing
 * tables inside Ui.edt, and stockCard needs a prior load because it selects row 0 of the loaded
 * table.
 */
package form.report;

import static org.junit.Assert.assertEquals;

import com.toedter.calendar.JDateChooser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import lookup.StockCardCarDialog;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.Db;
import support.Ui;

public class InventoryCarTest {

    /**
     * Built anew before each test, so its receiving and withdrawal line ids restart at 1 along
     * with the reset database.
     */
    private StockData data;

    @Before
    public void setUp() throws Exception {
        // StockData writes through the EntityManager of the reset database, so C-1 is the only
        // item and row 0 of the result table is always C-1.
        data = new StockData(Db.reset());
        data.item("C-1", "Brake Pad", "CAR", "Bosch");
    }

    /** Opens the form (the admin's site is CA), clicks Load, returns the Available Qty of C-1. */
    private Object load(InventoryCar form) throws Exception {
        Ui.clickLater(form, "filterButton"); // an SQL error box then fails the reads below instead of hanging
        return Ui.edt(() -> {
            JTable table = Ui.get(form, "resultTable");
            // Checking the header first makes a change in column order fail here instead of
            // silently reading another column.
            assertEquals("Available Qty", table.getColumnName(8));
            return table.getValueAt(0, 8);
        });
    }

    /** A failed Load leaves its SQL error box open, and with it a transaction that would block Db.reset. */
    @After
    public void closeDialogs() throws Exception {
        Ui.disposeDialogs();
    }

    @Test
    public void loadListsQuantityOfApprovedDocumentsAtTheSite() throws Exception {
        data.receive("RR1", "CA", "A", "2024-01-05", "CA", "C-1", 20);
        data.receive("RR2", "CA", "N", "2024-01-06", "CA", "C-1", 5);
        data.receive("RR3", "BI", "A", "2024-01-07", "BI", "C-1", 7);
        data.withdraw("DR1", "CA", "A", "2024-02-01", 0, "DR", "C-1", 6);
        data.withdraw("QT1", "CA", "A", "2024-02-02", 0, "QT", "C-1", 3);
        InventoryCar form = Ui.open("inventoryCarMenuItem");

        // 14 is RR1's 20 less DR1's 6; RR2 (status N), RR3 (site BI) and the quotation QT1 do not
        // count.
        assertEquals(14.0, load(form));
        assertEquals(14.0, ((JFormattedTextField) Ui.get(form, "totalQtyField")).getValue());

        // As of the day before the withdrawal
        Ui.run(() -> ((JDateChooser) Ui.get(form, "startDateField")).setDate(InventoryTest.date("2024-01-31")));
        // DR1 is dated 2024-02-01, so an as-of date of 2024-01-31 leaves only RR1's 20.
        assertEquals(20.0, load(form));
    }

    @Test
    public void stockCardRunsTheBalanceInDateOrder() throws Exception {
        // The documents are inserted out of date order (March before February) so the card must
        // sort by date, not by insertion.
        data.receive("RRCA000001", "CA", "A", "2024-01-05", "CA", "C-1", 20);
        data.withdraw("ADJCA000001", "CA", "A", "2024-03-02", 0, "ADJ", "C-1", 6);
        data.receive("RRCA000002", "CA", "A", "2024-02-01", "CA", "C-1", 5);
        InventoryCar form = Ui.open("inventoryCarMenuItem");
        load(form);
        // 20 after RR1, 25 after the February receiving, then 25 - 6 = 19 after the ADJ
        // withdrawal.
        assertEquals(List.of("RRCA000001 20.0", "RRCA000002 25.0", "ADJCA000001 19.0"), stockCard(form));
    }

    /** Selects the first row of the loaded table, opens its stock card and returns "System # Balance" of each card row. */
    private List<String> stockCard(InventoryCar form) throws Exception {
        // The selection must be in place before the button is clicked, since the card opens for
        // the selected row.
        Ui.run(() -> ((JTable) Ui.get(form, "resultTable")).setRowSelectionInterval(0, 0));
        Ui.clickLater(form, "viewStockCardButton");
        // Blocks until the card dialog is showing, since clickLater returned before it opened.
        StockCardCarDialog card = Ui.waitFor(StockCardCarDialog.class);
        return Ui.edt(() -> {
            JTable table = Ui.get(card, "table");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < table.getRowCount(); i++) {
                // Column 6 is this card's balance; the bike card keeps it in column 7.
                list.add(table.getValueAt(i, 0) + " " + table.getValueAt(i, 6));
            }
            // Disposed before returning so the card does not stay open over the form for later
            // steps.
            card.dispose();
            return list;
        });
    }

    @Test
    public void stockCardOfAnItemCodeWithAnApostrophe() throws Exception {
        // The new code is passed as a parameter, so the apostrophe reaches the database as is and
        // the form's own queries must cope with it.
        data.sql("UPDATE item SET ItemCode = ? WHERE ItemCode = 'C-1'", "D'ARC-1");
        data.receive("RRCA000001", "CA", "A", "2024-01-05", "CA", "D'ARC-1", 20);
        InventoryCar form = Ui.open("inventoryCarMenuItem");
        load(form);
        assertEquals(List.of("RRCA000001 20.0"), stockCard(form));
    }

    @Test
    public void saveAsExcelWritesTheCarColumns() throws Exception {
        data.receive("RR1", "CA", "A", "2024-01-05", "CA", "C-1", 20);
        File file = new File(System.getProperty("java.io.tmpdir"), "InventoryforExcel.xlsx");
        // Removing any earlier file makes the assertions read only what this click writes.
        file.delete();
        InventoryCar form = Ui.open("inventoryCarMenuItem");
        load(form);

        Ui.click(form, "copyButton");

        try (Workbook workbook = WorkbookFactory.create(file)) {
            Sheet sheet = workbook.getSheetAt(0);
            // One physical row means the sheet holds C-1's data row and no header row.
            assertEquals(1, sheet.getPhysicalNumberOfRows());
            Row row = sheet.getRow(sheet.getFirstRowNum());
            assertEquals("C-1", row.getCell(0).getStringCellValue());
            assertEquals("Brake Pad", row.getCell(1).getStringCellValue());
            // Column 8 carries the quantity, the same index as Available Qty in the table.
            assertEquals(20.0, row.getCell(8).getNumericCellValue(), 0);
        }
    }
}
