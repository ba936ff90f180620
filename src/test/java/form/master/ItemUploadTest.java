/*
 * Drives the item upload form end to end. Spreadsheets built with Apache POI in a temporary folder
 * are opened through the form's file chooser, checked and uploaded as items, and the results are
 * read back from the database. The sheet helper writes the rows, openFile finds the chooser and
 * answers it, and rows reads the form's list of pending rows on the event thread. The column order
 * used by the sheets is quantity, description, selling price and cost, then remarks, category,
 * specs, brand, year model, size, groupset, material, color and serial.
 */
package form.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Item;
import entity.ItemTemp;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import support.Db;
import support.Ui;

public class ItemUploadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EntityManager em;

    @Before
    public void setUp() throws Exception {
        em = Db.reset();
    }

    /** A workbook with a header row, then one row per array (numbers as numeric cells, "=..." as formulas, "" left blank). */
    private File sheet(String name, Object[]... rows) throws Exception {
        File file = new File(folder.getRoot(), name);
        // The extension picks the format: .xlsx gives the XML workbook and any other name the
        // older binary one, so the form's reader is tested on both.
        try (Workbook workbook = name.endsWith(".xlsx") ? new XSSFWorkbook() : new HSSFWorkbook();
                OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet();
            // Row 0 holds only a header cell, so data starts at row 1 and a test's first array
            // becomes the first pending row.
            sheet.createRow(0).createCell(0).setCellValue("Qty");
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r + 1);
                for (int c = 0; c < rows[r].length; c++) {
                    if (rows[r][c] instanceof Number) {
                        row.createCell(c).setCellValue(((Number) rows[r][c]).doubleValue());
                    } else if (((String) rows[r][c]).startsWith("=")) {
                        row.createCell(c).setCellFormula(((String) rows[r][c]).substring(1));
                    } else if (!"".equals(rows[r][c])) {
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    }
                }
            }
            // Evaluating all formulas stores their results in the file, so a reader that takes the
            // stored result sees the text of a formula cell.
            workbook.getCreationHelper().createFormulaEvaluator().evaluateAll();
            workbook.write(out);
        }
        return file;
    }

    /** Clicks Open File and, in the file chooser, selects the file and presses Open or Cancel. */
    private void openFile(ItemUpload form, File file, boolean open) throws Exception {
        Ui.clickLater(form, "pasteButton");
        JFileChooser chooser = null;
        // The chooser is polled every 50 ms up to 200 times, about ten seconds, because it appears
        // only after the click has run on the event thread.
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(50);
            chooser = Ui.edt(() -> {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof JDialog
                            && ((JDialog) window).getContentPane().getComponent(0) instanceof JFileChooser) {
                        return (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
                    }
                }
                return null;
            });
        }
        JFileChooser shown = chooser;
        Ui.run(() -> {
            shown.setSelectedFile(file);
            if (open) {
                shown.approveSelection();
            } else {
                shown.cancelSelection();
            }
        });
    }

    private List<ItemTemp> rows(ItemUpload form) throws Exception {
        return Ui.edt(() -> Ui.get(form, "itemTempList"));
    }

    @Test
    public void openCheckAndUploadCreateItemsThenClear() throws Exception {
        File file = sheet("items.xlsx",
                new Object[] {2, "City Bike", 9500.5, 7000, "new", "City", "Steel", "Phoenix", "2024", "M", "Shimano",
                    "Alloy", "Red", "SN-1"},
                new Object[] {4, "Kids Bike", 4000});
        ItemUpload form = Ui.open("itemUploadMenuItem");

        openFile(form, file, true);
        // Both rows are read even though the second has only three cells; its missing cost is
        // later stored as 0.
        assertEquals(2, rows(form).size());
        Ui.clickLater(form, "checkButton");
        Ui.clickLater(form, "uploadButton");
        assertEquals("2 items created and 0 items updated.", Ui.message());

        em.clear();
        // New items take codes from series I-02- in file order, so the first row becomes
        // I-02-00001 and the second I-02-00002.
        Item city = em.find(Item.class, "I-02-00001");
        assertEquals("City Bike", city.getItemDesc());
        assertEquals(2.0, city.getQuantity(), 0);
        assertEquals(9500.5, city.getSellingPrice(), 0);
        assertEquals(7000.0, city.getCost(), 0);
        assertEquals("new City Steel Phoenix 2024 M Shimano Alloy Red SN-1", city.getRemarks() + " "
                + city.getCategory() + " " + city.getItemSpecs() + " " + city.getBrand() + " " + city.getYearModel()
                + " " + city.getSize() + " " + city.getGroupset() + " " + city.getMaterial() + " " + city.getColor()
                + " " + city.getSerial());
        // Item type and both units are not in the sheet, so BIKE and PCS are values the upload
        // fills in itself.
        assertEquals("BIKE", city.getItemType().getCategoryCode());
        assertEquals("PCS", city.getBuyUnit().getUnitOfMeasureCode());
        assertEquals("PCS", city.getUseUnit().getUnitOfMeasureCode());
        Item kids = em.find(Item.class, "I-02-00002");
        assertEquals("Kids Bike", kids.getItemDesc());
        assertEquals(0.0, kids.getCost(), 0);

        Ui.clickLater(form, "clearButton");
        // The clear button asks first; once Ui.message has answered that prompt, the list is
        // empty.
        assertEquals("Do you want to empty the table?", Ui.message());
        assertTrue(rows(form).isEmpty());
    }

    @Test
    public void checkMarksBadRowsAndSaysAnItemExists() throws Exception {
        em.getTransaction().begin();
        // An item named Road Bike is inserted directly under a code outside the series. The check
        // then finds that the sheet's first row already exists, while the series still starts at
        // 00001.
        em.createNativeQuery("INSERT INTO item (ItemCode, ItemDesc, UseUnit, BuyUnit, CreatedID, CreatedDate)"
                + " VALUES ('I-02-09999', ?, 'PCS', 'PCS', 'admin', NOW())").setParameter(1, "Road Bike").executeUpdate();
        em.getTransaction().commit();
        File file = sheet("items.xls",
                new Object[] {1, "Road Bike", 25000, 18000},
                new Object[] {3, "", 100, 50},
                new Object[] {4, "Kids Bike", 4000, 3000});
        ItemUpload form = Ui.open("itemUploadMenuItem");
        openFile(form, file, true);

        Ui.clickLater(form, "checkButton");
        assertEquals("Items already exist!", Ui.message());
        assertEquals("1 item/s can't be uploaded!", Ui.message());
        JTable table = Ui.get(form, "itemTable");
        // After the check, the first column holds each row's error text and is at most 300 wide,
        // and the bad row is selected: row 1, which has no name.
        assertEquals("300 Item Name is required. 1", Ui.edt(() -> table.getColumnModel().getColumn(0).getMaxWidth()
                + " " + table.getValueAt(1, 0) + " " + table.getSelectedRow()));

        Ui.clickLater(form, "uploadButton");
        // Only the kids row is created: the existing Road Bike is neither created nor updated and
        // the nameless row is skipped, so Kids Bike takes I-02-00001.
        assertEquals("1 items created and 0 items updated.", Ui.message());
        em.clear();
        assertEquals("Kids Bike", em.find(Item.class, "I-02-00001").getItemDesc());
    }

    @Test
    public void aFormulaWithATextResultIsReadAsTextAndTheRowsAfterItStay() throws Exception {
        File file = sheet("items.xlsx", new Object[] {1, "=\"Road \"&\"Bike\"", 25000}, new Object[] {2, "Kids Bike", 4000});
        ItemUpload form = Ui.open("itemUploadMenuItem");

        openFile(form, file, true);
        List<ItemTemp> items = rows(form);
        assertEquals("Road Bike Kids Bike", items.get(0).getItemDesc() + " " + items.get(1).getItemDesc());
    }

    @Test
    public void otherFileTypeIsRefusedAndCancelImportsNothing() throws Exception {
        File text = folder.newFile("items.csv");
        File good = sheet("items.xlsx", new Object[] {1, "City Bike", 9500});
        ItemUpload form = Ui.open("itemUploadMenuItem");

        openFile(form, text, true);
        assertEquals("Unacceptable File.", Ui.message());
        // The good file is selected but the chooser is cancelled, so nothing is imported.
        openFile(form, good, false);
        assertTrue(rows(form).isEmpty());
    }

    @Test
    public void openFileTakesAnEmptyQuantityAsZeroAndReportsAQuantityThatIsNoNumber() throws Exception {
        File blank = sheet("items.xlsx", new Object[] {"", "Kids Bike", 4000}, new Object[] {2, "City Bike", 9500});
        File text = sheet("text.xlsx", new Object[] {"two", "Road Bike", 25000});
        ItemUpload form = Ui.open("itemUploadMenuItem");

        openFile(form, blank, true);
        // The blank quantity cell is read as 0.0 and both rows are kept; a text quantity stops the
        // open and shows the number parse error as its message.
        assertEquals("2 0.0", rows(form).size() + " " + rows(form).get(0).getQuantity());
        openFile(form, text, true);
        assertEquals("For input string: \"two\"", Ui.message());
    }

    @Test
    public void enterInSearchFieldFindsItems() throws Exception {
        ItemUpload form = Ui.open("itemUploadMenuItem");
        JTextField search = Ui.get(form, "searchField");
        Ui.run(() -> {
            search.setText("Expen");
            search.postActionEvent();
        });
        List<Item> found = Ui.edt(() -> Ui.get(form, "itemList"));
        // The search runs against the items already in the reset database, and X-0000 is the first
        // one found for this text.
        assertEquals("X-0000", found.get(0).getItemCode());
    }

    @Test
    public void searchAfterUploadShowsOnlyTheFoundItem() throws Exception {
        File file = sheet("items.xlsx", new Object[] {1, "Trek FX 2", 30000, 25000}, new Object[] {2, "Kids Bike", 4000});
        ItemUpload form = Ui.open("itemUploadMenuItem");
        openFile(form, file, true);
        Ui.clickLater(form, "checkButton");
        Ui.clickLater(form, "uploadButton");
        assertEquals("2 items created and 0 items updated.", Ui.message());

        JTextField search = Ui.get(form, "searchField");
        JTable table = Ui.get(form, "itemTable");
        Ui.run(() -> {
            search.setText("Trek");
            search.postActionEvent();
        });
        // After a search the table shows the found items instead of the pending rows: one row,
        // with the description in column 1 and the selling price in column 2.
        assertEquals("1 Trek FX 2 30000.0", Ui.edt(() -> table.getRowCount() + " " + table.getValueAt(0, 1) + " "
                + table.getValueAt(0, 2)));
    }

    @Test
    public void ctrlCAndCtrlVCopyCells() throws Exception {
        File file = sheet("items.xlsx", new Object[] {1, "City Bike", 9500}, new Object[] {2, "Kids Bike", 4000});
        ItemUpload form = Ui.open("itemUploadMenuItem");
        openFile(form, file, true);
        JTable table = Ui.get(form, "itemTable");

        // Copy takes the selected cell, the description in row 0, and paste writes it into the
        // selected cell of row 1, which changes the pending row behind it.
        Ui.run(() -> {
            table.changeSelection(0, 1, false, false);
            press(table, KeyEvent.VK_C);
            table.changeSelection(1, 1, false, false);
            press(table, KeyEvent.VK_V);
        });
        assertEquals("City Bike", rows(form).get(1).getItemDesc());
    }

    private static void press(JTable table, int key) {
        // The key press is dispatched straight to the table with Ctrl held, so the table's own key
        // handling runs as for a real keystroke; no release or typed event is sent.
        table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, key,
                KeyEvent.CHAR_UNDEFINED));
    }
}
