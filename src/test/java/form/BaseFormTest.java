/*
 * Exercises the shared save, cancel, series-number and edit rules of the master forms by opening
 * them through the main menu and driving their buttons on the event thread. Each test starts from
 * a database reset by Db.reset. That reset's entity manager is used only to check what was
 * committed, and it is cleared before each read so values come from the database and not from its
 * cache. The tests read the form's state and its own entity manager directly, to show that a
 * refused or failed save leaves the form in ADD with nothing committed.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import entity.Salesman;
import entity.Series;
import entity.Site;
import entity.Supplier;
import form.master.SalesmanMaster;
import form.master.SiteMaster;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import support.Db;
import support.Ui;

/**
 * The rules of BaseForm and BaseMaster that every form rests on, through forms opened by MainMDI.
 */
public class BaseFormTest {

    private EntityManager em;

    @Before
    public void setUp() throws Exception {
        em = Db.reset();
    }

    /**
     * Finds the named panel inside the form, then the named text field inside that panel, and sets
     * its text on the event thread as a user edit would.
     */
    private static void type(BaseForm form, String panel, String field, String text) throws Exception {
        Ui.run(() -> ((JTextField) Ui.get(Ui.get(form, panel), field)).setText(text));
    }

    @Test
    public void masterSaveRefusesAnInvalidRecordAndRollsBackItsSeriesNumber() throws Exception {
        SalesmanMaster form = Ui.open("salesmanBikeMenuItem");
        Ui.click(form, "addButton");
        // The save is clicked with clickLater because it raises a message dialog, which Ui.message
        // then reads.
        Ui.clickLater(form, "saveButton");
        assertEquals("Name is required.", Ui.message());
        assertEquals(BaseForm.FormState.ADD, form.formState);
        // The refused save leaves no open transaction, and series SM02 does not exist, so the
        // number drawn for the new code was rolled back with it.
        assertFalse(form.getBaseEntityManager().getTransaction().isActive());
        em.clear();
        assertNull(em.find(Series.class, "SM02"));

        type(form, "salesmanPanel", "salesManNameField", "Dan");
        Ui.click(form, "saveButton");
        assertEquals(BaseForm.FormState.NORMAL, form.formState);
        em.clear();
        // Because the refused attempt kept no number, the first saved salesman still gets the
        // first code of series SM02.
        assertEquals("Dan", em.find(Salesman.class, "SM02000001").getSalesManName());
    }

    @Test
    public void failedCommitRollsBackTheCustomSaveAndCancelRestores() throws Exception {
        SiteMaster form = Ui.open("siteMenuItem");
        Ui.click(form, "addButton");
        type(form, "sitePanel", "siteNameField", "North");
        Ui.clickLater(form, "saveButton");
        assertEquals("Code is required.", Ui.message());

        type(form, "sitePanel", "siteCodeField", "BI");
        Ui.clickLater(form, "saveButton");
        // Code BI belongs to an existing site, so the commit fails. The supplier of that code
        // keeps its name, which shows the supplier write done by the site save was rolled back
        // too.
        assertTrue(Ui.message().contains("Duplicate"));
        assertEquals(BaseForm.FormState.ADD, form.formState);
        em.clear();
        assertEquals("Bike", em.find(Supplier.class, "BI").getSupplierName());

        // After the failed commit, cancel restores the two seeded rows, and the same form can
        // still edit and save.
        Ui.click(form, "cancelButton");
        JTable table = Ui.get(form, "siteTable");
        assertEquals(2, table.getRowCount());
        Ui.run(() -> table.setRowSelectionInterval(1, 1));
        Ui.click(form, "editButton");
        type(form, "sitePanel", "siteNameField", "Cars");
        Ui.click(form, "saveButton");
        em.clear();
        assertEquals("Cars", em.find(Site.class, "CA").getSiteName());
    }

    @Test
    public void seriesGivesTheNextCodeOfThePrefixOrOfThePrefixAndArea() throws Exception {
        SalesmanMaster form = Ui.open("salesmanCarMenuItem");
        EntityManager formEm = form.getBaseEntityManager();
        Ui.run(() -> {
            formEm.getTransaction().begin();
            assertEquals("I-02-00001", form.generateSeries("I-02-"));
            assertEquals("I-02-00002", form.generateSeries("I-02-"));
            // The two-argument call keys its series on prefix plus area, so SM01 and SM02 count
            // apart; codes are padded to ten characters, as SM + 01 + 000001 or I-02- + 00001.
            assertEquals("SM01000001", form.generateSeries("SM", "01"));
            assertEquals("SM01000002", form.generateSeries("SM", "01"));
            assertEquals("SM02000001", form.generateSeries("SM", "02"));
            formEm.getTransaction().commit();
        });
        em.clear();
        // The stored last number is how many numbers each key handed out: two for I-02-, two for
        // SM01 and one for SM02.
        assertEquals(2, em.find(Series.class, "I-02-").getLastSeries());
        assertEquals(2, em.find(Series.class, "SM01").getLastSeries());
        assertEquals(10, em.find(Series.class, "SM01").getSeriesLength());
        assertEquals(1, em.find(Series.class, "SM02").getLastSeries());
    }

    @Test
    public void performEditLocksTheFreshRecordAndLeavesTheTransactionOpen() throws Exception {
        SiteMaster form = Ui.open("siteMenuItem");
        EntityManager formEm = form.getBaseEntityManager();
        JTable table = Ui.get(form, "siteTable");
        List<Site> list = Ui.get(form, "siteList");
        // The name is changed and committed through another entity manager, so the form's list
        // holds the old name until performEdit reads the row again.
        em.getTransaction().begin();
        em.find(Site.class, "CA").setSiteName("Cars");
        em.getTransaction().commit();

        Ui.run(() -> table.setRowSelectionInterval(1, 1));
        // performEdit returns true here, leaves its transaction open for the save and puts the
        // freshly read record into the list.
        assertTrue(Ui.edt(() -> form.performEdit(formEm, table, list)));
        assertTrue(formEm.getTransaction().isActive());
        assertEquals("Cars", list.get(1).getSiteName());
        assertLocked("CA");
        Ui.run(() -> formEm.getTransaction().rollback());

        // Opened by the caller: performEdit joins it, and the rollback detached the record, so the
        // list gets the managed copy.
        Site detached = list.get(1);
        Ui.run(() -> {
            formEm.getTransaction().begin();
            Site site = new Site();
            site.setSiteCode("NW");
            site.setSiteName("North");
            formEm.persist(site);
        });
        assertTrue(Ui.edt(() -> form.performEdit(formEm, table, list)));
        assertTrue(formEm.contains(list.get(1)));
        assertFalse(detached == list.get(1));
        assertSame(list.get(1), ((panel.BasePanel) Ui.get(form, "sitePanel")).getEntity());
        Ui.run(() -> formEm.getTransaction().commit());
        em.clear();
        assertNotNull(em.find(Site.class, "NW"));
    }

    /** Another connection cannot lock the site row within a second. */
    private static void assertLocked(String siteCode) throws Exception {
        EntityManager other = Db.factory().createEntityManager();
        String url = (String) other.getEntityManagerFactory().getProperties().get("javax.persistence.jdbc.url");
        other.close();
        try (Connection connection = DriverManager.getConnection(url, "dealer", "dealer");
                Statement statement = connection.createStatement()) {
            connection.setAutoCommit(false);
            // The lock wait is cut to one second, so a held lock ends the query with a timeout
            // error instead of stalling the test.
            statement.execute("SET innodb_lock_wait_timeout = 1");
            statement.executeQuery("SELECT * FROM site WHERE SiteCode = '" + siteCode + "' FOR UPDATE");
            connection.rollback();
            // Reaching this line means the row lock was granted; the AssertionError is not a
            // SQLException, so it passes the catch and fails the test.
            throw new AssertionError("site " + siteCode + " is not locked");
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Lock wait timeout"));
        }
    }
}
