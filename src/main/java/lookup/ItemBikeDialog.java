/*
 * Lists active items with price, cost and descriptive attributes, one row per item code, sorted by
 * description and subcategory, and resolves a selection to Item. With a site, an extra Balance
 * column computes stock at that site from correlated subqueries. Without a site the query keeps
 * only its twelve fixed columns. format tells the two shapes apart by the column count.
 */
package lookup;

import entity.Item;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.QuantityRenderer;

public class ItemBikeDialog extends LookupDialog
{
	
	/**
	 * Delegates with a null site, which gives the query without the Balance column.
	 */
	public ItemBikeDialog(java.awt.Frame parent, String filter, EntityManager entityManager)
	{
		this(parent, filter, null, entityManager);
	}

	public ItemBikeDialog(java.awt.Frame parent, String filter,String site, EntityManager entityManager)
	{
		super(parent, entityManager);
                bCache = false;
		setTitle("Item List");

		
		query.append("SELECT item.ItemCode 'Code' ");
                query.append(",ItemDesc 'Name' ");
                query.append(",SellingPrice 'SRP' ");	
                query.append(",item.Cost 'Cost' ");		
                query.append(",Category  ")  ;		
                query.append(",ItemSpecs 'Subcategory' ");
                query.append(",Brand 'Brand' ");
                query.append(",YearModel 'Year Model' ");
                query.append(",Size ");
                query.append(",Groupset ");
                query.append(",Material ");
                query.append(",Color  ");
                if(site != null)
                {
                    // Stock balance at the site: received - withdrawn - returned to supplier + returned by customer
                    query.append(" ,SUM(IFNULL((SELECT  SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receivingsummary.Status = 'A' AND ItemCode = item.ItemCode AND receivingsummary.SiteCode = ").append(parameter(site)).append(" ),0) ");
                    // Only headers with Status 'A' count, and withdrawals count only when Internal
                    // = 0. IFNULL turns a subquery with no rows into 0, so one missing kind of
                    // movement does not make the whole balance NULL. Example: received 10,
                    // withdrawn 3, returned to supplier 1, returned by customer 2 gives 10 - 3 - 1
                    // + 2 = 8.
                    query.append(" - IFNULL((SELECT  SUM(ReleasedQuantity) FROM  withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawalsummary.Status = 'A' AND withdrawalsummary.Internal = 0 AND ItemCode = item.ItemCode AND withdrawalsummary.SiteCode =  ").append(parameter(site)).append(" ),0)");
                    query.append(" - IFNULL((SELECT SUM(Quantity) FROM receivingreturndetail rd JOIN receivingreturn ON receivingreturn.ReturnNo = rd.ReturnNo JOIN receiving ON receiving.receivingID = rd.receivingID WHERE receivingreturn.Status = 'A' AND receiving.ItemCode = item.ItemCode AND receivingreturn.SiteCode = ").append(parameter(site)).append(" ),0) ");
                    query.append(" + IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail wd JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = wd.ReturnNo\tJOIN withdrawal\tON withdrawal.withdrawalID = wd.withdrawalID  WHERE withdrawalreturn.Status = 'A' AND withdrawal.ItemCode = item.ItemCode\tAND withdrawalreturn.SiteCode = ").append(parameter(site)).append(" ),0)");
                    // Closes the outer SUM, which aggregates over each item code group formed by
                    // the GROUP BY below.
                    query.append("      ) 'Balance'");
                }
                query.append("FROM item ");
                // The LEFT JOIN keeps items whose BuyUnit has no unit of measure row.
                query.append("LEFT JOIN unitofmeasure ");
                query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
                query.append("WHERE item.Status = 'A' ");
                // The filter sits between the status condition and GROUP BY, so it must start with
                // AND and end with a space.
                if(filter != null)
                        query.append(filter);
                query.append("GROUP BY item.ItemCode ");
                query.append("ORDER BY ItemDesc, ItemSpecs ");

		entityClass = Item.class;
	}

	@Override
	protected void format()
	{
		// Caps the code column at 50 pixels and widens the name; columns 2 and 3 are SRP and Cost.
		table.getColumnModel().getColumn(0).setMaxWidth(50);
		table.getColumnModel().getColumn(1).setPreferredWidth(350);
		table.getColumnModel().getColumn(2).setCellRenderer(new AmountRenderer());
		table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
                // The balance column exists only when a site was given
                if(table.getColumnModel().getColumnCount() ==13)
                {
                    // The fixed columns run from Code (0) to Color (11), so index 12 is Balance.
                    table.getColumnModel().getColumn(12).setCellRenderer(new QuantityRenderer());
                    table.getColumnModel().getColumn(12).setPreferredWidth(100);
                }
	}
}
