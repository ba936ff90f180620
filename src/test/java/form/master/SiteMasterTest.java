/*
 * Tests the site master: adding, editing, deleting, filtering and cancelling sites, and viewing a
 * site's area through its lookup. The reset database holds two sites, BI named Bike and CA. A site
 * save also writes a supplier and a customer with the site's code and name, and the tests read
 * these back. The select and type helpers act on the event thread, picking a table row or setting
 * a field of the site panel.
 */
package form.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import entity.Area;
import entity.Customer;
import entity.Site;
import entity.Supplier;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseDialog;
import lookup.BaseLookup;

import org.junit.Before;
import org.junit.Test;

import panel.AreaPanel;
import support.Db;
import support.Ui;

public class SiteMasterTest {

    private EntityManager em;

    @Before
    public void setUp() throws Exception {
        em = Db.reset();
    }

    private static void select(SiteMaster form, int row) throws Exception {
        Ui.run(() -> ((JTable) Ui.get(form, "siteTable")).setRowSelectionInterval(row, row));
    }

    private static void type(SiteMaster form, String field, String text) throws Exception {
        Ui.run(() -> ((JTextField) Ui.get(Ui.get(form, "sitePanel"), field)).setText(text));
    }

    @Test
    public void addSaveCreatesSiteSupplierAndCustomer() throws Exception {
        SiteMaster form = Ui.open("siteMenuItem");
        Ui.click(form, "addButton");
        type(form, "siteCodeField", "NW");
        type(form, "siteNameField", "North");
        // The status combo shows words while the site stores one character, so Inactive is saved
        // as 'I'.
        Ui.run(() -> ((JComboBox) Ui.get(Ui.get(form, "sitePanel"), "statusField")).setSelectedItem("Inactive"));
        Ui.click(form, "saveButton");
        em.clear();
        assertEquals("North", em.find(Site.class, "NW").getSiteName());
        assertEquals('I', em.find(Site.class, "NW").getStatus());
        assertEquals("North", em.find(Supplier.class, "NW").getSupplierName());
        assertEquals("North", em.find(Customer.class, "NW").getCustomerName());
    }

    @Test
    public void listsEverySiteAndFiltersByText() throws Exception {
        SiteMaster form = Ui.open("siteMenuItem");
        JTable table = Ui.get(form, "siteTable");
        assertEquals(2, table.getRowCount());
        Ui.run(() -> ((JTextField) Ui.get(form, "filterField")).setText("car"));
        Ui.click(form, "filterButton");
        // The lower-case filter text car keeps only CA.
        assertEquals(1, table.getRowCount());
        assertEquals("CA", table.getValueAt(0, 0));
    }

    @Test
    public void editSaveRenamesSiteSupplierAndCustomer() throws Exception {
        SiteMaster form = Ui.open("siteMenuItem");
        select(form, 0);
        Ui.click(form, "editButton");
        type(form, "siteNameField", "Bikes");
        Ui.click(form, "saveButton");
        em.clear();
        assertEquals("Bikes", em.find(Site.class, "BI").getSiteName());
        assertEquals("Bikes", em.find(Supplier.class, "BI").getSupplierName());
        assertEquals("Bikes", em.find(Customer.class, "BI").getCustomerName());
    }

    @Test
    public void deleteRemovesTheSiteAfterYes() throws Exception {
        em.getTransaction().begin();
        Site site = new Site();
        site.setSiteCode("ZZ");
        site.setSiteName("Last");
        em.persist(site);
        em.getTransaction().commit();
        SiteMaster form = Ui.open("siteMenuItem");
        // With the extra site ZZ the table has three rows and ZZ is the third; once the
        // confirmation is answered, two remain.
        select(form, 2);
        Ui.clickLater(form, "deleteButton");
        assertEquals("Are you sure you want to delete this record?", Ui.message());
        // The empty event-thread task lets the delete that follows the answered dialog finish
        // before the database is checked.
        Ui.run(() -> { });
        em.clear();
        assertNull(em.find(Site.class, "ZZ"));
        assertEquals(2, ((JTable) Ui.get(form, "siteTable")).getRowCount());
    }

    @Test
    public void cancelDropsTheNewRowAndUndoesAnEdit() throws Exception {
        SiteMaster form = Ui.open("siteMenuItem");
        JTable table = Ui.get(form, "siteTable");
        Ui.click(form, "addButton");
        type(form, "siteCodeField", "NW");
        // Cancel after add drops the unsaved row without touching the database, so NW is never
        // stored.
        Ui.click(form, "cancelButton");
        assertEquals(2, table.getRowCount());

        select(form, 0);
        Ui.click(form, "editButton");
        type(form, "siteNameField", "Changed");
        Ui.click(form, "cancelButton");
        // Cancelling the edit puts the old name back in both the table and the database, and add
        // is enabled again.
        assertEquals("Bike", table.getValueAt(0, 1));
        assertTrue(((javax.swing.JButton) Ui.get(form, "addButton")).isEnabled());
        em.clear();
        assertEquals("Bike", em.find(Site.class, "BI").getSiteName());
        assertNull(em.find(Site.class, "NW"));
    }

    @Test
    public void viewOfTheDisabledAreaLookupShowsTheArea() throws Exception {
        SiteMaster form = Ui.open("siteMenuItem");
        select(form, 0);
        // With no edit under way the lookup is disabled, yet its select button still opens a
        // dialog that shows the selected site's area.
        BaseLookup area = Ui.get(Ui.get(form, "sitePanel"), "areaCodeField");
        Ui.clickLater(area, "selectButton");
        BaseDialog dialog = Ui.waitFor(BaseDialog.class);
        // The panel's entity is read and the dialog is closed in a single event-thread task, so
        // the dialog does not stay open after the check.
        Object shown = Ui.edt(() -> {
            AreaPanel panel = (AreaPanel) dialog.getContentPane().getComponent(0);
            dialog.dispose();
            return panel.getEntity();
        });
        assertEquals("02", ((Area) shown).getAreaCode());
    }
}
