/*
 * Tests the salesman master as opened from its two menu items, each of which works on the salesmen
 * of one area only. After the reset, setUp adds two salesmen in area 01 and one in area 02, so
 * each test can tell the two lists apart.
 */
package form.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import entity.Area;
import entity.Salesman;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import support.Db;
import support.Ui;

public class SalesmanMasterTest {

    private EntityManager em;

    @Before
    public void setUp() throws Exception {
        em = Db.reset();
        em.getTransaction().begin();
        em.persist(salesman("S-A", "Ana Car", "01"));
        em.persist(salesman("S-B", "Ben Car", "01"));
        em.persist(salesman("S-C", "Cid Bike", "02"));
        em.getTransaction().commit();
    }

    private Salesman salesman(String code, String name, String area) {
        Salesman salesman = new Salesman();
        salesman.setSalesManCode(code);
        salesman.setSalesManName(name);
        // The area is looked up through the test entity manager, so the new salesman refers to an
        // existing area row.
        salesman.setAreaCode(em.find(Area.class, area));
        return salesman;
    }

    private static void type(SalesmanMaster form, String field, String text) throws Exception {
        Ui.run(() -> ((JTextField) Ui.get(Ui.get(form, "salesmanPanel"), field)).setText(text));
    }

    @Test
    public void listsOnlyItsAreaAndFiltersByName() throws Exception {
        SalesmanMaster car = Ui.open("salesmanCarMenuItem");
        JTable table = Ui.get(car, "salesmanTable");
        assertEquals(2, table.getRowCount());
        Ui.run(() -> ((JTextField) Ui.get(car, "filterField")).setText("ben"));
        Ui.click(car, "filterButton");
        // The filter text ben matches Ben Car, so name matching ignores case.
        assertEquals(1, table.getRowCount());
        assertEquals("S-B", table.getValueAt(0, 0));

        SalesmanMaster bike = Ui.open("salesmanBikeMenuItem");
        table = Ui.get(bike, "salesmanTable");
        // The bike menu item lists only area 02, which leaves one row.
        assertEquals(1, table.getRowCount());
        assertEquals("Cid Bike", table.getValueAt(0, 1));
    }

    @Test
    public void addSaveGivesTheCodeFromTheSeriesOfTheArea() throws Exception {
        SalesmanMaster form = Ui.open("salesmanBikeMenuItem");
        Ui.click(form, "addButton");
        type(form, "salesManNameField", "Dan Bike");
        Ui.click(form, "saveButton");
        Ui.click(form, "addButton");
        type(form, "salesManNameField", "Eve Bike");
        Ui.click(form, "saveButton");
        em.clear();
        // Codes come from series SM plus the area, so the two new area 02 salesmen get SM02000001
        // and then SM02000002.
        Salesman dan = em.find(Salesman.class, "SM02000001");
        assertEquals("Dan Bike", dan.getSalesManName());
        assertEquals("02", dan.getAreaCode().getAreaCode());
        assertEquals("Eve Bike", em.find(Salesman.class, "SM02000002").getSalesManName());
    }

    @Test
    public void editSavesAndDeleteRemoves() throws Exception {
        SalesmanMaster form = Ui.open("salesmanCarMenuItem");
        JTable table = Ui.get(form, "salesmanTable");
        Ui.run(() -> table.setRowSelectionInterval(0, 0));
        Ui.click(form, "editButton");
        type(form, "salesManNameField", "Ana Cars");
        Ui.click(form, "saveButton");
        Ui.run(() -> table.setRowSelectionInterval(1, 1));
        Ui.clickLater(form, "deleteButton");
        // Ui.message answers the delete confirmation. The empty event-thread task that follows
        // then waits for the delete to finish before the database is read.
        Ui.message();
        Ui.run(() -> { });
        em.clear();
        assertEquals("Ana Cars", em.find(Salesman.class, "S-A").getSalesManName());
        assertNull(em.find(Salesman.class, "S-B"));
        assertEquals(1, table.getRowCount());
    }
}
