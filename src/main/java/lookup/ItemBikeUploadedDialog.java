/*
 * Lists active items of type BIKE with quantity, remarks, prices and descriptive attributes, one
 * row per item code, sorted by description and subcategory, and resolves a selection to Item. The
 * inner join drops items whose BuyUnit has no unit of measure row, and no Balance column is built.
 */
package lookup;

import entity.Item;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.QuantityRenderer;

public class ItemBikeUploadedDialog extends LookupDialog
{
	
	public ItemBikeUploadedDialog(java.awt.Frame parent, String filter, EntityManager entityManager)
	{
		// Delegates with a null site.
		this(parent, filter, null, entityManager);
	}	

	public ItemBikeUploadedDialog(java.awt.Frame parent, String filter,String site, EntityManager entityManager)
	{
		super(parent, entityManager);
                bCache = false;
		setTitle("Item List");
		query.append("SELECT item.ItemCode 'Code' ");
                query.append(",Quantity 'Qty' ");
                query.append(",ItemDesc 'Item Name' ");
                query.append(",SellingPrice 'SRP' ");	
                query.append(",Cost  ");	
                query.append(",Remarks  ");
                query.append(",Category  ")  ;		
                query.append(",ItemSpecs 'Subcategory' ");
                query.append(",Brand 'Brand' ");
                query.append(",YearModel 'Year Model' ");
                query.append(",Size");
                query.append(",Groupset");
                query.append(",Material");
                query.append(",Color  ");         
                query.append("  FROM item ");
                query.append("  JOIN unitofmeasure ");
                query.append("  ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
                query.append("  WHERE item.Status = 'A' ");
                query.append("  AND item.ItemType = 'BIKE' ");
                // The filter follows the BIKE condition and precedes GROUP BY, so it must begin
                // with AND and end with a space.
                if(filter != null)
                        query.append(filter);
                query.append("GROUP BY item.ItemCode ");
                query.append("ORDER BY ItemDesc, ItemSpecs ");
                System.out.println(query.toString());
		entityClass = Item.class;
	}

	@Override
	protected void format()
	{
		// A maximum width of 0 keeps the code column effectively hidden while it stays in the
		// table.
		table.getColumnModel().getColumn(0).setMaxWidth(0);
		table.getColumnModel().getColumn(2).setMaxWidth(300);
                // Column 1 is Qty, and columns 3 and 4 are SRP and Cost.
                table.getColumnModel().getColumn(1).setCellRenderer(new QuantityRenderer());
		table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
		table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
	}
}
