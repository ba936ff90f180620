/*
 * Lists active banks (Status 'A') with code, name and branch by building the SQL into the
 * inherited query buffer.
 */
package lookup;

import entity.Bank;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class BankDialog extends LookupDialog {

    public BankDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Bank List");
        query.append("SELECT BankCode 'Code' ");
        query.append(",BankName 'Name' ");
        query.append(",Branch 'Branch' ");
        query.append("FROM bank ");
        query.append("WHERE Status = 'A' ");

        // The filter is appended as it stands after the WHERE clause, so it has to open with AND.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Bank.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
