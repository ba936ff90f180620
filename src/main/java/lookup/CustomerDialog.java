/*
 * Builds the lookup query for active customers with each customer's salesman name, sorted by
 * customer name, and resolves a selection to Customer.
 */
package lookup;

import entity.Customer;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog
{
	public CustomerDialog(java.awt.Frame parent, String filter, EntityManager entityManager)
	{
		super(parent, entityManager);

		setTitle("Customer List");

		query.append("SELECT CustomerCode 'Code' ");
		query.append(",CustomerName 'Name' ");
		query.append(",SalesManName 'Salesman' ");		
		query.append(",PhoneNo4 'Remarks' ");	
		query.append("FROM customer ");
		query.append("LEFT JOIN salesman ");
		query.append("ON salesman.SalesManCode = customer.SalesManCode ");
		query.append("WHERE customer.Status = 'A' ");

		// The filter lands between the status condition and ORDER BY, so it must begin with AND
		// and end with a space.
		if (filter != null)
			query.append(filter);

		query.append("ORDER BY CustomerName ");

		entityClass = Customer.class;
	}
	
	@Override
	protected void format()
	{
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}
}
