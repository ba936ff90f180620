/*
 * Lists customers that have withdrawal summaries with Status 'N' and TypeCode 'DR'. The join gives
 * one row per such summary, so a customer can appear several times, and a selection resolves to
 * Customer. An optional site narrows the summaries, the caller's filter is appended after it, and
 * no ORDER BY is added.
 */
package lookup;

import entity.Customer;

import javax.persistence.EntityManager;

import renderer.WithdrawalTypeRenderer;

public class CustomerReceivingExpenseDialog extends LookupDialog
{
	
	public CustomerReceivingExpenseDialog(java.awt.Frame parent,String site, String filter, EntityManager entityManager)
	{
		super(parent, entityManager);

		setTitle("Customer List");

		query.append("  SELECT customer.CustomerCode 'Code'  ");
                query.append("  ,CustomerName 'Customer'  ");
                query.append("  ,StatementNo 'Car'  ");																
                query.append("  ,PlateNo 'Plate No'  ");
                query.append("  ,DocumentNo 'No'");			
                query.append("  ,DocumentType 'Type' ");			
                query.append("  ,withdrawalsummary.WithdrawalNo 'DR' ");

                query.append("  FROM customer  ");
                query.append("  JOIN withdrawalsummary  ");
                query.append("      ON withdrawalsummary.CustomerCode = customer.CustomerCode  ");
                query.append("  WHERE withdrawalsummary.Status = 'N'  ");  
                query.append(" AND withdrawalsummary.TypeCode = 'DR'  "); 
                // The filter ends the statement after the site clause, so it must start with AND.
                if(site != null)query.append("AND withdrawalsummary.SiteCode = ").append(parameter(site)).append(" ");
                if(filter != null)				
                        query.append(filter);
                                
		
		entityClass = Customer.class;
	}
	
	@Override
	protected void format()
	{
		table.getColumnModel().getColumn(0).setPreferredWidth(100);
		// Index 5 is the DocumentType column, aliased 'Type'.
		table.getColumnModel().getColumn(5).setCellRenderer(new WithdrawalTypeRenderer());
	}
}
