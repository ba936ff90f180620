/*
 * Lists every series with its code, last series and length; series rows are not filtered by
 * status.
 */
package lookup;

import entity.Series;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SeriesDialog extends LookupDialog {

    public SeriesDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Series List");
        query.append("SELECT SeriesCode 'Code' ");
        query.append(",LastSeries 'Last Series' ");
        query.append(",SeriesLength 'Length' ");
        query.append("FROM series ");
        // 1 = 1 is always true and only gives an appended filter, which must open with AND, a
        // WHERE clause to follow.
        query.append("WHERE 1 = 1 ");

        if (filter != null) {
            query.append(filter);
        }

        entityClass = Series.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
