/*
 * Lists active discounts (Status 'A') as Code and Name by building the SQL into the inherited
 * query buffer.
 */
package lookup;

import entity.Discount;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class DiscountDialog extends LookupDialog {

    public DiscountDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Discount List");
        query.append("SELECT DiscountCode 'Code' ");
        query.append(",DiscountName 'Name' ");
        query.append("FROM discount ");
        query.append("WHERE Status = 'A' ");

        // A non-null filter is appended verbatim after the WHERE clause, so it must begin with
        // AND.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Discount.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
