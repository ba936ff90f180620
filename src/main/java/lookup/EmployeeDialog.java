/*
 * Lists active employees (Status 'A') as Code and Name by building the SQL into the inherited
 * query buffer.
 */
package lookup;

import entity.Employee;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class EmployeeDialog extends LookupDialog {

    public EmployeeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Employee List");
        query.append("SELECT EmployeeCode 'Code' ");
        query.append(",EmployeeName 'Name' ");
        query.append("FROM employee ");
        query.append("WHERE Status = 'A' ");

        // A non-null filter is appended verbatim after the WHERE clause, so it must begin with
        // AND.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Employee.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
