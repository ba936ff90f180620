/*
 * Lists active units of measure (Status 'A'), with UnitOfMeasureDesc shown under the Name label,
 * by building the SQL into the inherited query buffer.
 */
package lookup;

import entity.Unitofmeasure;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UnitofmeasureDialog extends LookupDialog {

    public UnitofmeasureDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Unit of Measure List");
        query.append("SELECT UnitOfMeasureCode 'Code' ");
        query.append(",UnitOfMeasureDesc 'Name' ");
        query.append("FROM unitofmeasure ");
        query.append("WHERE Status = 'A' ");

        // A non-null filter is appended verbatim after the WHERE clause, so it must begin with
        // AND.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Unitofmeasure.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
