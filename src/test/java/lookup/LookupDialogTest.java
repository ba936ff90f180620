/*
 * Each test starts from the database and admin login that Db.reset restores, drives the Swing
 * windows through the Ui helpers on the event thread, and checks either what the widgets show or
 * what was committed. Modal dialogs are always opened with invokeLater or clickLater and then
 * found with Ui.waitFor, because showing them blocks the thread that shows them. The private
 * helpers build and load LookupDialog1 instances over the seeded sites. The tests also cover
 * dialog subclasses given filters or a supplier code, and a Gasoline BaseLookup.
 */
package lookup;

import static org.junit.Assert.assertEquals;

import entity.Area;
import entity.Site;
import form.master.SiteMaster;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.Db;
import support.Ui;

/**
 * The lookup mechanism, on the area lookup of the Site form: BaseLookup's Select opens the
 * LookupDialog, typing filters its rows, Enter returns the picked row's entity, Escape returns
 * nothing and leaves the bound entity as it was.
 */
public class LookupDialogTest {

    private EntityManager em;

    @Before
    public void setUp() throws Exception {
        // The seeded rows the assertions count on (areas 01 and 02, sites BI and CA) come back
        // here before every test.
        em = Db.reset();
    }

    /** A failed load leaves its SQL error box open, and with it a transaction that would block Db.reset. */
    @After
    public void closeDialogs() throws Exception {
        Ui.disposeDialogs();
    }

    private static void press(Component component, int key) {
        // Sending the event straight to the component means it needs no keyboard focus;
        // CHAR_UNDEFINED suits non-character keys such as Enter and Escape.
        component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    /** Loads the dialog's rows and returns how many it shows; an SQL error box fails the count instead of hanging. */
    private static int load(LookupDialog dialog) throws Exception {
        // loadData is queued rather than waited for; if it raises a modal error box, that box's
        // own event loop still runs the count queued behind it.
        SwingUtilities.invokeLater(dialog::loadData);
        return Ui.edt(() -> dialog.table.getRowCount());
    }

    private static void type(Object dialog, String text) throws Exception {
        Ui.run(() -> {
            JTextField field = Ui.get(dialog, "textField");
            field.setText(text);
            // After setText, a release of 'a' is sent, as a real keystroke would end.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        });
    }

    /** A LookupDialog1 of the sites (BI Bike, CA Car), loaded. */
    private LookupDialog1 sites() throws Exception {
        LookupDialog1 dialog = Ui.edt(() -> new LookupDialog1(null, em));
        // The query must be in place before loadData reads it; it yields BI (Bike) then CA (Car).
        dialog.query.append("SELECT SiteCode, SiteName FROM site ORDER BY SiteCode");
        Ui.run(dialog::loadData);
        return dialog;
    }

    /** Shows the modal dialog as a caller does and waits until it is up. */
    private static void show(LookupDialog1 dialog) throws Exception {
        // setVisible(true) on a modal dialog blocks until the dialog is hidden, so it is queued,
        // and waitFor polls until the window is showing.
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        Ui.waitFor(LookupDialog1.class);
    }

    private static BaseLookup area(SiteMaster form) {
        // The area lookup sits inside the form's sitePanel, not on the form itself.
        return Ui.get(Ui.get(form, "sitePanel"), "areaCodeField");
    }

    @Test
    public void typingFiltersAndEnterReturnsThePickedArea() throws Exception {
        SiteMaster form = Ui.open("siteMenuItem");
        Ui.click(form, "addButton");
        Ui.run(() -> {
            ((JTextField) Ui.get(Ui.get(form, "sitePanel"), "siteCodeField")).setText("NW");
            ((JTextField) Ui.get(Ui.get(form, "sitePanel"), "siteNameField")).setText("North");
        });
        // Select opens a modal dialog, which would keep Ui.click from ever seeing its click
        // finish.
        Ui.clickLater(area(form), "selectButton");
        LookupDialog dialog = Ui.waitFor(LookupDialog.class);
        JTable table = Ui.get(dialog, "table");
        assertEquals(2, (int) Ui.edt(table::getRowCount));
        Ui.run(() -> {
            JTextField text = Ui.get(dialog, "textField");
            text.setText("BIK");
            // "BIK" narrows the two areas to one row, the area whose code is 02.
            text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_K, 'K'));
        });
        assertEquals(1, (int) Ui.edt(table::getRowCount));
        // Filtering leaves the first row selected, so Enter has a row to return.
        assertEquals(0, (int) Ui.edt(table::getSelectedRow));
        Ui.run(() -> press(table, KeyEvent.VK_ENTER));
        assertEquals("02", ((Area) Ui.edt(() -> area(form).getEntity())).getAreaCode());
        Ui.click(form, "saveButton");
        // Clearing makes find read the committed row instead of a cached instance.
        em.clear();
        assertEquals("02", em.find(Site.class, "NW").getAreaCode().getAreaCode());
    }

    @Test
    public void escapeReturnsNothingAndKeepsTheArea() throws Exception {
        SiteMaster form = Ui.open("siteMenuItem");
        // View row 1 is a site whose area is 01, as checked after Escape.
        Ui.run(() -> ((JTable) Ui.get(form, "siteTable")).setRowSelectionInterval(1, 1));
        Ui.click(form, "editButton");
        Ui.clickLater(area(form), "selectButton");
        LookupDialog dialog = Ui.waitFor(LookupDialog.class);
        Ui.run(() -> press(Ui.get(dialog, "table"), KeyEvent.VK_ESCAPE));
        assertEquals(null, Ui.edt(dialog::getPrimaryKey));
        assertEquals("01", ((Area) Ui.edt(() -> area(form).getEntity())).getAreaCode());
        Ui.click(form, "cancelButton");
    }

    @Test
    public void receivingsForPaymentOfASupplierCodeWithAnApostrophe() throws Exception {
        // Quotes are doubled inside the SQL literals; the balance left is 500 - 100.
        Db.sql(em, "INSERT INTO supplier (SupplierCode, SupplierName, CreatedID, CreatedDate) VALUES ('O''NEIL', 'O''Neil', 'admin', NOW())",
                "INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, Status, SiteCode, SupplierCode, PreparedBy)"
                        + " VALUES ('RR1', '2024-01-10', '2024-01-10', 'A', 'BI', 'O''NEIL', 'admin')",
                "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Amount, PaidAmount, CreatedID, CreatedDate)"
                        + " VALUES ('RR1', 'X-0000', 1, 500, 100, 'admin', NOW())");
        // The supplier code is passed with a single apostrophe, as a caller would pass it.
        LookupDialog dialog = Ui.edt(() -> new ReceivingsummaryDialogForPayment(null, "O'NEIL", "", em));

        assertEquals(1, load(dialog));
        // Column 3 holds the remaining amount: 500 - 100 = 400.0.
        assertEquals(400.0, Ui.edt(() -> dialog.table.getValueAt(0, 3)));
    }

    @Test
    public void itemAndSalesmanDialogsApplyTheFilterTheyAreGiven() throws Exception {
        Db.sql(em, "INSERT INTO item (ItemCode, ItemDesc, Status, UseUnit, BuyUnit, CreatedID, CreatedDate)"
                        + " VALUES ('B-1', 'Road Bike', 'A', 'PCS', 'PCS', 'admin', NOW())",
                "INSERT INTO salesman (SalesManCode, SalesManName, CreatedID, CreatedDate)"
                        + " VALUES ('S1', 'Ann', 'admin', NOW()), ('S2', 'Ben', 'admin', NOW())");

        // Each filter fragment starts with AND; only one matching row proves it was applied.
        assertEquals(1, load(Ui.edt(() -> new ItemDialog(null, "AND item.ItemCode = 'B-1' ", em))));
        assertEquals(1, load(Ui.edt(() -> new SalesmanDialog(null, "AND SalesManName = 'Ann' ", em))));
    }

    @Test
    public void selectOnAGasolineLookupLeavesItEmpty() throws Exception {
        BaseLookup lookup = Ui.edt(BaseLookup::new);
        lookup.setLookupType(BaseLookup.LookupType.Gasoline);
        lookup.setEntityManager(em);

        Ui.run(lookup::doClick);
        assertEquals(null, lookup.getEntity());
    }

    @Test
    public void typingFiltersAPlainLookupDialog1() throws Exception {
        LookupDialog1 dialog = sites();
        JTable table = Ui.get(dialog, "table");

        show(dialog);
        // Lowercase "car" still matches "Car", leaving only CA.
        type(dialog, "car");
        assertEquals(1, (int) Ui.edt(table::getRowCount));
        assertEquals("CA", Ui.edt(() -> table.getValueAt(0, 0)));
    }

    @Test
    public void aSecondPickInLookupDialog1ReplacesTheSecondaryKeys() throws Exception {
        LookupDialog1 dialog = sites();
        // Index 1 is the SiteName column, so picks record names.
        dialog.setSecondaryKeyIndex(1);

        show(dialog);
        Ui.run(() -> press(Ui.get(dialog, "table"), KeyEvent.VK_ENTER));
        show(dialog);
        // Both Enters pick Bike; a list of one shows the second pick replaced the first instead of
        // adding to it.
        Ui.run(() -> press(Ui.get(dialog, "table"), KeyEvent.VK_ENTER));
        assertEquals(java.util.List.of("Bike"), dialog.getSecondaryKeyList());
    }

    @Test
    public void closingTheNewItemDialogEmptyStoresNoItem() throws Exception {
        LookupDialog1 dialog = sites();

        // The new-item button opens a modal BaseDialog, so the click is queued.
        Ui.clickLater(dialog, "newItemButton");
        BaseDialog newItem = Ui.waitFor(BaseDialog.class);
        Ui.run(newItem::dispose);
        Ui.run(() -> {
            em.getTransaction().begin();
            em.getTransaction().commit();
        });
        // One item, as after the reset, shows that disposing the empty dialog added none.
        assertEquals(1L, em.createQuery("SELECT COUNT(i) FROM Item i").getSingleResult());
    }
}
