/*
 * Builds the lookup query for active forwarders, appends an optional filter after the status
 * condition, and resolves a selection to Forwarder.
 */
package lookup;

import entity.Forwarder;

import javax.persistence.EntityManager;

public class FowarderDialog extends LookupDialog
{
	public FowarderDialog(java.awt.Frame parent, String filter, EntityManager entityManager)
	{
		super(parent, entityManager);

		setTitle("Forwarder List");

		query.append("SELECT ForwarderID 'ID' ");
		query.append(",ForwarderName 'Name' ");
		query.append("FROM forwarder ");
		query.append("WHERE Status = 'A' ");
		if (filter != null)
			query.append(filter);

		entityClass = Forwarder.class;
	}
}
