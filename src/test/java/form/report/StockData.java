package form.report;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Stock movements written straight into the tables the inventory SQL reads (parameterised SQL
 * through the test EntityManager). Dates are 'yyyy-MM-dd'; status 'A' approved, 'N' new, 'C'
 * cancelled.
 */
final class StockData {

    private final EntityManager em;
    /**
     * IDs are assigned here, counting from 1 for each instance, so each returned line id can be
     * passed to the return methods.
     */
    private long receivingId;
    private long withdrawalId;

    StockData(EntityManager em) {
        this.em = em;
    }

    /**
     * Parameters bind by position from 1. Each call runs in its own transaction, committed before
     * it returns.
     */
    void sql(String sql, Object... values) {
        em.getTransaction().begin();
        Query query = em.createNativeQuery(sql);
        for (int i = 0; i < values.length; i++) {
            query.setParameter(i + 1, values[i]);
        }
        query.executeUpdate();
        em.getTransaction().commit();
    }

    /** An item flagged for inventory, type BIKE or CAR. */
    void item(String code, String desc, String type, String brand) {
        // Price 100 and cost 60 are the same for every item.
        sql("INSERT INTO item (ItemCode, ItemDesc, Brand, ItemType, Inventory, SellingPrice, Cost, UseUnit, BuyUnit,"
                + " CreatedID, CreatedDate) VALUES (?, ?, ?, ?, 1, 100, 60, 'PCS', 'PCS', 'admin', NOW())",
                code, desc, brand, type);
    }

    /** A receiving of one line; returns the line's ReceivingID. */
    long receive(String no, String site, String status, String date, String supplier, String item, double qty) {
        // The one date serves as both document date and received date; the receipt number is "SI-"
        // plus the number, e.g. SI-RR1.
        sql("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, ActualReceivedDate, ReceiptNo, Status, SiteCode,"
                + " SupplierCode, PreparedBy) VALUES (?, ?, ?, ?, ?, ?, ?, 'admin')",
                no, date, date, "SI-" + no, status, site, supplier);
        sql("INSERT INTO receiving (ReceivingID, ReceivingNo, ItemCode, ReceivedQuantity, CreatedID, CreatedDate)"
                + " VALUES (?, ?, ?, ?, 'admin', NOW())", ++receivingId, no, item, qty);
        return receivingId;
    }

    /** An approved return to the supplier of part of a receiving line. */
    void supplierReturn(String no, String site, String date, long receivingLine, double qty) {
        // The site code also stands as the supplier code.
        sql("INSERT INTO receivingreturn (ReturnNo, ReturnDate, Status, SiteCode, SupplierCode, PreparedBy, CreatedID,"
                + " CreatedDate) VALUES (?, ?, 'A', ?, ?, 'admin', 'admin', NOW())", no, date, site, site);
        sql("INSERT INTO receivingreturndetail (Quantity, ReceivingID, ReturnNo, CreatedID, CreatedDate)"
                + " VALUES (?, ?, ?, 'admin', NOW())", qty, receivingLine, no);
    }

    /** A withdrawal of one line (type DR, or QT for a quotation); returns the line's WithdrawalID. */
    long withdraw(String no, String site, String status, String date, int internal, String type, String item,
            double qty) {
        // The site code also stands as the customer code; internal is 0 or 1, and the document
        // number is "DR-" plus the number, e.g. DR-DR1.
        sql("INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, DocumentType, DocumentNo, DocumentDate, DeliveryDate,"
                + " TypeCode, Status, Internal, PreparedBy, CustomerCode, CreatedID, CreatedDate)"
                + " VALUES (?, ?, 'A', ?, ?, ?, ?, ?, ?, 'admin', ?, 'admin', NOW())",
                no, site, "DR-" + no, date, date, type, status, internal, site);
        sql("INSERT INTO withdrawal (WithdrawalID, WithdrawalNo, ItemCode, ReleasedQuantity, CreatedID, CreatedDate)"
                + " VALUES (?, ?, ?, ?, 'admin', NOW())", ++withdrawalId, no, item, qty);
        return withdrawalId;
    }

    /** An approved return by the customer of part of a withdrawal line. */
    void customerReturn(String no, String site, String date, long withdrawalLine, double qty) {
        sql("INSERT INTO withdrawalreturn (ReturnNo, ReturnDate, Status, SiteCode, CustomerCode, PreparedBy, CreatedID,"
                + " CreatedDate) VALUES (?, ?, 'A', ?, ?, 'admin', 'admin', NOW())", no, date, site, site);
        sql("INSERT INTO withdrawalreturndetail (WithdrawalID, ReturnNo, Quantity, CreatedID, CreatedDate)"
                + " VALUES (?, ?, ?, 'admin', NOW())", withdrawalLine, no, qty);
    }
}
