/*
 * Builds the query for a lookup listing active sites by code and name, with no ORDER BY, and
 * widens the code column.
 */
package lookup;

import entity.Site;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SiteDialog extends LookupDialog {

    public SiteDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Area List");
        query.append("SELECT SiteCode 'Code' ");
        query.append(",SiteName 'Name' ");
        query.append("FROM site ");
        query.append("WHERE Status = 'A' ");
        // The filter is appended last, right after the Status condition, so it must begin with
        // AND.
        if (filter != null) {
            query.append(filter);
        }
        entityClass = Site.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
