/*
 * Lists active user groups (Status 'A') as Code and Name by building the SQL into the inherited
 * query buffer.
 */
package lookup;

import entity.Usergroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UsergroupDialog extends LookupDialog {

    public UsergroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("User Group List");
        query.append("SELECT UserGroupCode 'Code' ");
        query.append(",UserGroupName 'Name' ");
        query.append("FROM usergroup ");
        query.append("WHERE Status = 'A' ");

        // A non-null filter is appended verbatim after the WHERE clause, so it must begin with
        // AND.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Usergroup.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
