/*
 * Each test persists salesman S-C in area 02, then opens the customer bike dialog from its menu
 * item and drives it with the Ui helpers. One test fills the dialog and picks from lookups, and
 * the other deletes the C-02- series row first. Both press Save, read the message box, dispose the
 * dialog and check the customer table through the test's own EntityManager.
 */
package panel;

import static org.junit.Assert.assertEquals;

import entity.Area;
import entity.Customer;
import entity.Salesman;

import javax.persistence.EntityManager;
import javax.swing.JTextField;

import lookup.BaseDialog;

import org.junit.Before;
import org.junit.Test;

import support.Db;
import support.Ui;

public class CustomerBikePanelTest {

    private EntityManager em;

    @Before
    public void setUp() throws Exception {
        em = Db.reset();
        Salesman salesman = new Salesman();
        salesman.setSalesManCode("S-C");
        salesman.setSalesManName("Cid Bike");
        // The expected customer code C-02-00001 carries this salesman's area, 02.
        salesman.setAreaCode(em.find(Area.class, "02"));
        em.getTransaction().begin();
        em.persist(salesman);
        em.getTransaction().commit();
    }

    @Test
    public void saveStoresTheCustomerWithTheNextBikeCodeAndThePickedSalesmanAndTerms() throws Exception {
        // The menu item shows a modal dialog, so it is clicked later and awaited.
        Ui.openLater("customerBikeMenuItem");
        BaseDialog dialog = Ui.waitFor(BaseDialog.class);
        CustomerBikePanel panel = Ui.edt(() -> (CustomerBikePanel) dialog.getContentPane().getComponent(0));
        Ui.run(() -> ((JTextField) Ui.get(panel, "customerNameField")).setText("Ana Reyes"));
        Ui.clickLater(Ui.get(panel, "salesmanCodeField"), "selectButton");
        // "cid" filters the salesmen down to Cid Bike, at view row 0.
        Ui.pick("cid", 0);
        Ui.clickLater(Ui.get(panel, "termCodeField"), "selectButton");
        Ui.pick("charge", 0);
        Ui.clickLater(panel, "saveButton");
        assertEquals("Successfully Saved.", Ui.message());
        Ui.run(dialog::dispose);
        // An empty run lets events queued by dispose finish before the database is read.
        Ui.run(() -> { });
        // Clearing makes find fetch the saved row rather than a cached one.
        em.clear();
        Customer customer = em.find(Customer.class, "C-02-00001");
        assertEquals("Ana Reyes", customer.getCustomerName());
        assertEquals("S-C", customer.getSalesManCode().getSalesManCode());
        assertEquals("CHARGE", customer.getTermCode().getTermCode());
    }

    @Test
    public void saveWithoutTheSeriesRowSaysSoAndStoresNoCustomer() throws Exception {
        // With the series row gone, no customer code can be made, so Save must report it and store
        // nothing.
        Db.sql(em, "DELETE FROM series WHERE SeriesCode = 'C-02-'");
        Ui.openLater("customerBikeMenuItem");
        BaseDialog dialog = Ui.waitFor(BaseDialog.class);
        CustomerBikePanel panel = Ui.edt(() -> (CustomerBikePanel) dialog.getContentPane().getComponent(0));
        Ui.run(() -> ((JTextField) Ui.get(panel, "customerNameField")).setText("Ana O'Neil"));
        Ui.clickLater(panel, "saveButton");
        assertEquals("No customer code: the series C-02- is missing or its length is invalid.", Ui.message());
        Ui.run(dialog::dispose);
        Ui.run(() -> { });
        assertEquals(0L, em.createNativeQuery("SELECT COUNT(*) FROM customer WHERE CustomerName = 'Ana O''Neil'")
                .getSingleResult());
    }
}
