/*
 * Lists active transaction types as Code and Name; ReceivingTypeDialog reads the same rows, so
 * only the title and the caller's filter set the two apart.
 */
package lookup;

import entity.Transactiontype;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class WithdrawalTypeDialog extends LookupDialog {

    public WithdrawalTypeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Withdrawal Type List");
        query.append("SELECT TypeCode 'Code' ");
        query.append(",TypeName 'Name' ");
        query.append("FROM transactiontype ");
        query.append("WHERE Status = 'A' ");

        // The filter follows the WHERE clause verbatim and must start with AND.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Transactiontype.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
