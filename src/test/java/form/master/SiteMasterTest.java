package form.master;

import static org.junit.Assert.assertEquals;

import entity.Customer;
import entity.Site;
import entity.Supplier;

import javax.persistence.EntityManager;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import support.Db;
import support.Ui;

public class SiteMasterTest {

    private EntityManager em;

    @Before
    public void setUp() throws Exception {
        em = Db.reset();
    }

    @Test
    public void addSaveCreatesSiteSupplierAndCustomer() throws Exception {
        SiteMaster form = Ui.open("siteMenuItem");
        Ui.click(form, "addButton");
        Object panel = Ui.get(form, "sitePanel");
        Ui.run(() -> {
            ((JTextField) Ui.get(panel, "siteCodeField")).setText("NW");
            ((JTextField) Ui.get(panel, "siteNameField")).setText("North");
        });
        Ui.click(form, "saveButton");
        em.clear();
        assertEquals("North", em.find(Site.class, "NW").getSiteName());
        assertEquals("North", em.find(Supplier.class, "NW").getSupplierName());
        assertEquals("North", em.find(Customer.class, "NW").getCustomerName());
    }
}
