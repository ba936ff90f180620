/*
 * Checks two rules of the transaction form base on the Adjustment form: switching a named table
 * column's editability, and numbering transaction series by prefix and site. Each test opens the
 * form through its menu item, acts on it inside one block and compares what that block returns.
 * The numbering test also reads the stored counter back through the test's own entity manager.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;

import entity.Receiving;
import entity.Series;

import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

import support.Db;
import support.Ui;

/**
 * The rules of BaseTransaction the transaction forms rest on, on the Adjustment form as MainMDI
 * opens it.
 */
public class BaseTransactionTest {

    /**
     * The test's own entity manager, used only to read back what the form committed.
     */
    private EntityManager em;

    @Before
    public void setUp() throws Exception {
        em = Db.reset();
    }

    @Test
    public void enableColumnSwitchesTheNamedColumnAndIgnoresUnknownNames() throws Exception {
        AdjustmentEntry form = Ui.open("adjustmentBikeMenuItem");
        JTable table = Ui.get(form, "receivingTable");
        List<Receiving> list = Ui.get(form, "receivingList");
        // A row is added first so that row 0 exists when the cells' editability is asked for.
        List<Boolean> editable = Ui.edt(() -> {
            list.add(new Receiving());
            form.enableColumn(table, "In Qty", true);
            // "Price" names no column of this table, so enabling it must leave column 4 as it was;
            // that is what the second value checks.
            form.enableColumn(table, "Price", true);
            boolean inQty = table.isCellEditable(0, 3);
            boolean remarks = table.isCellEditable(0, 4);
            // Passing false must switch the same column back off, which the third value checks on
            // column 3.
            form.enableColumn(table, "In Qty", false);
            return Arrays.asList(inQty, remarks, table.isCellEditable(0, 3));
        });
        assertEquals(Arrays.asList(true, false, false), editable);
    }

    @Test
    public void transactionSeriesNumbersEachSeriesPerSite() throws Exception {
        AdjustmentEntry form = Ui.open("adjustmentBikeMenuItem");
        EntityManager formEm = form.getBaseEntityManager();
        List<String> numbers = Ui.edt(() -> {
            // The test begins and commits the transaction on the form's entity manager itself, so
            // the counters the calls raise are stored before the test reads them.
            formEm.getTransaction().begin();
            // Each number is prefix, site and a six-digit counter kept per prefix and site: two RR
            // calls for BI give RRBI000001 then RRBI000002, while CA starts its own counter at
            // RRCA000001.
            List<String> result = Arrays.asList(form.generateTransactionSeries("RR", "BI", null),
                    form.generateTransactionSeries("RR", "BI", null), form.generateTransactionSeries("RR", "CA", null));
            formEm.getTransaction().commit();
            return result;
        });
        assertEquals(Arrays.asList("RRBI000001", "RRBI000002", "RRCA000001"), numbers);
        // Clearing drops any cached Series, so find reads the committed row, whose last series for
        // RRBI is 2 after the two calls.
        em.clear();
        assertEquals(2, em.find(Series.class, "RRBI").getLastSeries());
    }
}
