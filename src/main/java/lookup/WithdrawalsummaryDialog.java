/*
 * Lists active withdrawal documents, optionally for one customer, each with its outstanding total,
 * ordered by delivery date; format() renders the date and amount columns.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class WithdrawalsummaryDialog extends LookupDialog {

    public WithdrawalsummaryDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("DR List");

        query.append("  SELECT withdrawal.WithdrawalNo 'System #' ");
        query.append("        ,DocumentNo 'Invoice #' ");
        query.append("        ,CounterNo 'Counter #' ");
        query.append("        ,DeliveryDate 'Date' ");
        // Summed per WithdrawalNo: lines of 100 paid 100 and 50 paid 20 give 30.
        query.append("        ,SUM(Amount - PaidAmount) 'Amount' ");

        query.append("    FROM withdrawalsummary ");
        // Inner join drops summaries whose customer code has no customer row.
        query.append("    JOIN customer ");
        query.append("      ON withdrawalsummary.CustomerCode = customer.CustomerCode ");
        query.append("    JOIN withdrawal ");
        query.append("      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("   WHERE withdrawalsummary.Status = 'A' ");
        if (customerCode != null) {
            query.append("     AND withdrawalsummary.CustomerCode = ").append(parameter(customerCode)).append(" ");
        }
        
        // The per-line check ABS(Amount - PaidAmount) > 0.01 is added only when a filter is given,
        // dropping settled lines before the SUM. The filter itself is raw SQL that must start with
        // AND.
        if (filter != null) {
            query.append("AND ABS(Amount - PaidAmount) > 0.01 ");
            query.append(filter);
        }

        query.append("GROUP BY withdrawal.WithdrawalNo ");
        query.append("ORDER BY DeliveryDate ");

        entityClass = Withdrawalsummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
