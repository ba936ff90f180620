/*
 * Lists active terms (Status 'A') as Code and Name by building the SQL into the inherited query
 * buffer.
 */
package lookup;

import entity.Terms;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class TermsDialog extends LookupDialog {

    public TermsDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Terms List");
        query.append("SELECT TermCode 'Code' ");
        query.append(",TermName 'Name' ");
        query.append("FROM terms ");
        query.append("WHERE Status = 'A' ");

        // A non-null filter is appended verbatim after the WHERE clause, so it must begin with
        // AND.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Terms.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
