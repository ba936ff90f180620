/*
 * Keeps per-item stock records consistent: one routine merges withdrawal rows that share a
 * withdrawal number and clears their receiving link, and the other computes an item's on-hand
 * balance. The merge loads Withdrawal entities through JPA and commits its own transaction. The
 * balance runs native SQL on the JDBC connection behind the entity manager, and begins a
 * transaction only when none is active so it can also run inside a caller's.
 */
package common;

import entity.Item;
import entity.Withdrawal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class InventoryFunctions {
    /**
     * Reset withdrawals of the item
     */
    public static void resetItem(Item item, EntityManager entityManager) {
        resetWithdrawal(item, entityManager);
    }

    private static void resetWithdrawal(Item item, EntityManager entityManager) {
        // Clearing detaches every cached entity, so the query reads fresh rows; any changes in
        // this entity manager that were not flushed are discarded.
        entityManager.clear();
        // begin is called unconditionally, so the caller must not already hold an active
        // transaction here, or JPA throws IllegalStateException.
        entityManager.getTransaction().begin();
        Query q;
        // Ordering by withdrawal number puts rows with the same number next to each other, which
        // the single-pass merge below relies on.
        q = entityManager.createQuery("SELECT w "
                + "FROM Withdrawal w "
                + "WHERE w.itemCode = :item "
                + "ORDER BY w.withdrawalNo");
        q.setParameter("item", item);

        List<Withdrawal> qList = q.getResultList();

        Withdrawal previousWithdrawal = null;
        // Example: rows numbered W1, W1, W2 with released quantities 2, 3 and 4 end as W1 with 5
        // and W2 with 4; the second W1 is removed.
        for (Withdrawal withdrawal : qList) {
            withdrawal.setReceivingID(null);
            if (previousWithdrawal != null && withdrawal.getWithdrawalNo().equals(previousWithdrawal.getWithdrawalNo())) {
                previousWithdrawal.setReleasedQuantity(previousWithdrawal.getReleasedQuantity() + withdrawal.getReleasedQuantity());
                previousWithdrawal.setPaidAmount(previousWithdrawal.getPaidAmount() + withdrawal.getPaidAmount());
                entityManager.remove(withdrawal);
            } else {
                //if withdrawal is not the same with lastWithdrawal. this withdrawal is candidate for next processing
                previousWithdrawal = withdrawal;
            }
        }
        // The summed values and the removals are written together when this commit flushes.
        entityManager.getTransaction().commit();
    }

    /**
     * Returns total received minus total released for the item, counting only rows whose Status is
     * not 'C'; IFNULL turns an empty sum into 0, so receipts of 10 and no withdrawals give 10.
     */
    public static Double getAvailableQuantity(String itemCode, EntityManager entityManager) {
        boolean close = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            close = true;
        }
        StringBuilder query = new StringBuilder();
        query.append(" SELECT IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = ?")
                .append(" AND Status <> 'C'), 0) ");

        query.append(" - IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE ItemCode = ?")
                .append(" AND Status <> 'C'), 0) 'Balance' ");

        Connection conn = entityManager.unwrap(java.sql.Connection.class);
        try (PreparedStatement stmt = conn.prepareStatement(query.toString(), ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // The same item code fills both placeholders, one for the receiving sum and one for
            // the withdrawal sum. Closing the statement also closes its result set.
            stmt.setString(1, itemCode);
            stmt.setString(2, itemCode);
            ResultSet rs = stmt.executeQuery();
            // Both parts are scalar subqueries in a SELECT without FROM, so exactly one row comes
            // back and the result of next is not checked.
            rs.next();
            return rs.getDouble("Balance");
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            if (close) {
                // Rolling back ends the read-only transaction opened above without writing
                // anything, also when the query throws.
                entityManager.getTransaction().rollback();
            }
        }
        // Reached only when the query throws, so a failure reports a balance of 0.
        return 0D;
    }

}
