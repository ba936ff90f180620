/*
 * Exercises the entity classes' calculations and save checks, using an EntityManager that Db.reset
 * supplies before each test. Small builders make unsaved receiving and withdrawal records whose
 * lines are wired to their summaries. Each test then checks derived totals, payment spreading,
 * return and delivery limits or save-error messages. Several tests look up rows by key, such as
 * transaction types RR and DR, item X-0000, site BI, supplier EXP and terms CASH, so they rely on
 * those rows existing after the reset. The two tests that commit clear the EntityManager before
 * reading back.
 */
package entity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.metamodel.EntityType;

import org.junit.Before;
import org.junit.Test;

import support.Db;

public class EntityRulesTest {

    private EntityManager em;

    @Before
    public void setUp() throws Exception {
        em = Db.reset();
    }

    /**
     * Builds unsaved receiving RR-T1 with one line of item X-0000 per amount. A quantity of 2 at
     * half the amount as price makes each line worth the amount; for example, 100 gives a price of
     * 50. Each line joins the summary's list before its quantity and price are set.
     */
    private Receivingsummary receiving(double... amounts) {
        Receivingsummary summary = new Receivingsummary();
        summary.setReceivingNo("RR-T1");
        summary.setTypeCode(em.find(Transactiontype.class, "RR"));
        summary.setReceivingList(new ArrayList<>());
        summary.setPaymentList(new ArrayList<>());
        for (double amount : amounts) {
            Receiving line = new Receiving();
            line.setReceivingNo(summary);
            line.setItemCode(em.find(Item.class, "X-0000"));
            summary.getReceivingList().add(line);
            line.setReceivedQuantity(2D);
            line.setPrice(amount / 2);
        }
        return summary;
    }

    @Test
    public void everyEntityReadsItsTable() {
        // Runs a select over every mapped entity, so one whose mapping doesn't match its table
        // fails here; the count below must change when an entity is added or removed.
        for (EntityType<?> type : em.getMetamodel().getEntities()) {
            em.createQuery("SELECT e FROM " + type.getName() + " e").getResultList();
        }
        assertEquals(37, em.getMetamodel().getEntities().size());
    }

    @Test
    public void savedReceivingKeepsLineAmountsAndTotal() {
        Receivingsummary summary = receiving(100, 80);
        summary.setSupplierCode(em.find(Supplier.class, "EXP"));
        summary.setSiteCode(em.find(Site.class, "BI"));
        summary.setTermCode(em.find(Terms.class, "CASH"));
        // 100 + 80: the total comes from the lines before anything is saved.
        assertEquals(180, summary.getTotalAmount(), 0.001);
        em.getTransaction().begin();
        em.persist(summary);
        em.getTransaction().commit();
        // Detaches everything, so the find below builds a new instance rather than returning the
        // persisted one.
        em.clear();
        Receivingsummary read = em.find(Receivingsummary.class, "RR-T1");
        assertEquals(2, read.getNumberOfItems());
        assertEquals(180, read.getTotalAmount(), 0.001);
        // The item's cost ends at 40, the unit price of the later line (80 / 2), not the first
        // line's 50.
        assertEquals(40D, em.find(Item.class, "X-0000").getCost(), 0.001);
    }

    @Test
    public void paymentIsSpreadOverTheLines() {
        Receivingsummary summary = receiving(100, 80);
        Payment payment = new Payment();
        summary.getPaymentList().add(payment);
        payment.setReceivingNo(summary);
        // 150 fills lines in list order: all of the 100 line, then 50 of the 80 line, leaving 180
        // - 150 = 30.
        payment.setPaidAmount(150);
        assertEquals(100, summary.getReceivingList().get(0).getPaidAmount(), 0.001);
        assertEquals(50, summary.getReceivingList().get(1).getPaidAmount(), 0.001);
        assertEquals(30, summary.getBalance(), 0.001);
    }

    @Test
    public void paymentPassesOverALineWithoutAmount() {
        Receivingsummary summary = receiving(100);
        // A bare Receiving with no item, quantity or price goes first; the 60 skips it and lands
        // on the 100 line, leaving a balance of 40.
        summary.getReceivingList().add(0, new Receiving());
        Payment payment = new Payment();
        summary.getPaymentList().add(payment);
        payment.setReceivingNo(summary);
        payment.setPaidAmount(60);
        assertEquals(60, summary.getReceivingList().get(1).getPaidAmount(), 0.001);
        assertEquals(40, summary.getBalance(), 0.001);
    }

    @Test
    public void saveErrorRules() {
        Receivingsummary summary = receiving();
        // An empty line list, a new Item with nothing set and a Series built from just a code give
        // three outcomes; only the Series passes.
        assertEquals("Record must have at least one detail.", summary.getSaveError(summary.getReceivingList()));
        Item item = new Item();
        assertEquals(false, item.getSaveError().equals(item.msgNoError()));
        Series series = new Series("X");
        assertEquals("OK", series.getSaveError());
    }

    @Test
    public void summaryWithoutTypeAsksForTheForwarder() {
        Receivingsummary summary = new Receivingsummary();
        // A blank summary's reported error is the missing Forwarder.
        assertEquals(summary.msgValueRequired("Forwarder"), summary.getSaveError());
    }

    /** A return of the given quantity against the received line, held in the return's list. */
    private Receivingreturndetail returnLine(Receiving received, Receivingreturn ret, double quantity) {
        Receivingreturndetail line = new Receivingreturndetail();
        line.setReceivingID(received);
        line.setReturnNo(ret);
        // Only the return's list gets the line; a test that needs it on the received line adds it
        // there itself.
        ret.getReceivingreturndetailList().add(line);
        line.setQuantity(quantity);
        return line;
    }

    /** An empty return, and an empty return list on the received line. */
    private Receivingreturn newReturn(Receiving received) {
        received.setReceivingreturndetailList(new ArrayList<>());
        Receivingreturn ret = new Receivingreturn();
        ret.setReceivingreturndetailList(new ArrayList<>());
        return ret;
    }

    @Test
    public void validatedReturnLineTakesItsUnitsOffTheReceivedAmount() {
        Receivingsummary summary = receiving(100);
        Receiving received = summary.getReceivingList().get(0);
        // Received 2 at 50; returning 1 leaves 1 × 50 = 50 on both the line and the summary total,
        // checked after the save check passes.
        Receivingreturndetail line = returnLine(received, newReturn(received), 1);
        assertEquals("OK", line.getSaveError());
        assertEquals(50, received.getAmount(), 0.001);
        assertEquals(50, summary.getTotalAmount(), 0.001);
    }

    @Test
    public void changedReturnQuantityReportsTheNewAmounts() {
        Receiving received = receiving(100).getReceivingList().get(0);
        Receivingreturndetail line = returnLine(received, newReturn(received), 1);
        received.getReceivingreturndetailList().add(line);
        Map<String, Object> reported = new HashMap<>();
        // Keeps the last new value reported for each property name.
        line.addPropertyChangeListener(event -> reported.put(event.getPropertyName(), event.getNewValue()));
        // Quantity 2 of the 2 received at 50: amount 2 × 50 = 100 and amountReceiving (2 - 2) × 50
        // = 0.
        line.setQuantity(2);
        assertEquals(100D, reported.get("amount"));
        assertEquals(0D, reported.get("amountReceiving"));
    }

    @Test
    public void secondUnsavedReturnLineCountsAgainstTheReceivedQuantity() {
        Receiving received = receiving(100).getReceivingList().get(0);
        Receivingreturn ret = newReturn(received);
        assertEquals("OK", returnLine(received, ret, 1).getSaveError());
        // 1 + 2 = 3 returned against 2 received; the first line counts even though neither line is
        // saved or on the received line's own list.
        Receivingreturndetail second = returnLine(received, ret, 2);
        assertEquals(second.msgValueCannotBeMoreThan("Return", "Received"), second.getSaveError());
    }

    @Test
    public void clearedItemPriceIsLeftToTheSaveCheck() {
        Item item = em.find(Item.class, "X-0000");
        item.setMarkupAmount(50D);
        // Clearing the price right after a markup change raises nothing; the missing price
        // surfaces only as the save error.
        item.setSellingPrice(null);
        assertEquals(item.msgValueRequired("Price"), item.getSaveError());
    }

    @Test
    public void customerCreditIsLimitLessOpenBalance() {
        Customer customer = new Customer();
        customer.setCustomerCode("C1");
        customer.setCustomerName("Buyer");
        customer.setCreditLimit(1000D);
        Withdrawalsummary dr = new Withdrawalsummary();
        dr.setWithdrawalNo("DR1");
        dr.setCustomerCode(customer);
        dr.setTypeCode(em.find(Transactiontype.class, "DR"));
        dr.setDeliveryDate(new Date());
        dr.setWithdrawalList(new ArrayList<>());
        dr.setPaymentList(new ArrayList<>());
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(dr);
        line.setItemCode(em.find(Item.class, "X-0000"));
        dr.getWithdrawalList().add(line);
        line.setReleasedQuantity(3D);
        line.setPrice(100D);
        em.getTransaction().begin();
        em.persist(customer);
        em.persist(dr);
        em.getTransaction().commit();
        em.clear();
        Db.factory().getCache().evictAll();
        // The limit of 1000 less the open delivery of 3 × 100 = 300 gives 700; the cache was
        // evicted, so customer and summary come back from the database.
        assertEquals(700, em.find(Withdrawalsummary.class, "DR1").getCredit(), 0.001);
    }

    /**
     * Builds an unsaved withdrawal summary with one line per amount at quantity 1, so each line is
     * worth its amount; it uses the summary's own lists without setting them.
     */
    private Withdrawalsummary withdrawal(double... amounts) {
        Withdrawalsummary dr = new Withdrawalsummary();
        for (double amount : amounts) {
            Withdrawal line = new Withdrawal();
            line.setWithdrawalNo(dr);
            dr.getWithdrawalList().add(line);
            line.setReleasedQuantity(1D);
            line.setPrice(amount);
        }
        return dr;
    }

    @Test
    public void twoNewWithdrawalsOfOneReceivingBothCountAgainstItsBalance() {
        Receiving receiving = receiving(100).getReceivingList().get(0);
        receiving.setWithdrawalList(new ArrayList<>());
        Withdrawalsummary dr = withdrawal(50, 50);
        for (Withdrawal line : dr.getWithdrawalList()) {
            line.setReceivingID(receiving);
            // Each line takes 2 from a receiving of 2, so the first uses the whole balance and the
            // second, though unsaved and not in the receiving's list, is refused.
            line.setReleasedQuantity(2D);
        }
        assertEquals("OK", dr.getWithdrawalList().get(0).getSaveError());
        assertEquals("Cannot deliver more than available balance.", dr.getWithdrawalList().get(1).getSaveError());
    }

    @Test
    public void ownPaymentRowsSetOnlyTheOwnPaymentToTheirSum() {
        Withdrawalsummary dr = withdrawal(100);
        Paymentsummary own = new Paymentsummary();
        Payment ownPayment = new Payment();
        Payment otherPayment = new Payment();
        ownPayment.setPaymentNo(own);
        otherPayment.setPaymentNo(new Paymentsummary());
        otherPayment.setPaidAmount(5);
        dr.getPaymentList().add(ownPayment);
        dr.getPaymentList().add(otherPayment);
        for (double amount : new double[] {20, 30}) {
            Paymentdetails row = new Paymentdetails();
            row.setPaymentNo(own);
            row.setWithdrawalNo(dr);
            row.setAmount(amount);
            dr.getPaymentdetailsList().add(row);
        }
        dr.recomputePaymentAmount();
        // Only the payment whose summary matches the detail rows becomes 20 + 30 = 50; the other
        // keeps its 5.
        assertEquals(50, ownPayment.getPaidAmount(), 0.001);
        assertEquals(5, otherPayment.getPaidAmount(), 0.001);
    }

    @Test
    public void saveCheckKeepsTheDiscountItems() {
        Withdrawalsummary dr = withdrawal(100);
        dr.setSiteCode(em.find(Site.class, "BI"));
        Item item = em.find(Item.class, "X-0000");
        dr.setDiscountCode1(item);
        dr.setDiscountCode2(item);
        // Called only for its effect; the assertions check that the save check leaves both
        // discount items in place.
        dr.getSaveError();
        assertEquals(item, dr.getDiscountCode1());
        assertEquals(item, dr.getDiscountCode2());
    }
}
