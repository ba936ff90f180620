/*
 * Lists every brand by code and name; brand rows are not filtered by status.
 */
package lookup;

import entity.Brand;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class BrandDialog extends LookupDialog {

    public BrandDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Brand List");
        query.append("SELECT BrandCode 'Code' ");
        query.append(",BrandName 'Name' ");
        query.append("FROM brand ");
        // The always-true 1 = 1 gives a caller's filter, which must open with AND, a WHERE clause
        // to attach to.
        query.append("WHERE 1 = 1 ");

        if (filter != null) {
            query.append(filter);
        }

        entityClass = Brand.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
