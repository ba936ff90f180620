/*
 * A text field with a button that lets the user pick one database entity of the kind named by
 * lookupType and shows it as text. The button runs one of two commands, chosen by setEnabled.
 * Select opens a lookup dialog, loads the chosen row through the EntityManager and publishes it
 * with setEntity. View opens a panel showing the current entity. On a press while no form is
 * known, the component first walks its container ancestors to find its form and, if none was set,
 * to borrow an EntityManager. setEntity fires an "entity" property change, which is what bindings
 * on this component observe.
 */
package lookup;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

import panel.AreaPanel;
import panel.BankPanel;
import panel.BasePanel;
import panel.BrandPanel;
import panel.CategoryPanel;
import panel.CustomerPanel;
import panel.EmployeePanel;
import panel.ForwarderPanel;
import panel.ItemPanel;
import panel.ItemgroupPanel;
import panel.SalesmanPanel;
import panel.SeriesPanel;
import panel.ShipperPanel;
import panel.SitePanel;
import panel.SupplierPanel;
import panel.TermsPanel;
import panel.UnitofmeasurePanel;
import panel.UserPanel;
import panel.UsergroupPanel;

public class BaseLookup extends javax.swing.JPanel
{
	public void setHasTransaction(boolean hasTransaction)
	{}
	
	/**
	 * Each constant picks a dialog in the Select path and, for 18 of them, a panel in the View
	 * path. Gasoline has no dialog. Discount, Gasoline, Purchasing and the receiving and
	 * withdrawal kinds have no view panel, so View does nothing for them.
	 */
	public enum LookupType
	{
		Area,
		Bank,
		Brand,
		Category,
		Customer,
		Discount,
		Employee,
		Forwarder,
		Item,
		Itemgroup,
		Gasoline,
		Purchasing,
		Receiving,
		ReceivingForPayment,
		Receivingsummary,
		ReceivingType,
		Salesman,
		Series,
		Shipper,
		Site,
		Supplier,
		Terms,
		Unitofmeasure,
		User,
		Usergroup,
		Withdrawal,
		Withdrawalsummary,
		WithdrawalType
	};

	/**
	 * Must be set before the button is pressed: both paths switch on it, and a switch on a null
	 * enum throws NullPointerException.
	 */
	LookupType lookupType;
	/**
	 * The current selection; in this class it is assigned only in setEntity, so every change
	 * updates the text field and reaches property listeners.
	 */
	Object entity;

	/**
	 * When true, Select loads the chosen row with a pessimistic read lock, and a failed lock
	 * clears the selection after a message.
	 */
	boolean lockEntity = false;
	/**
	 * These ancestor references stay null until a button press fills them; while baseForm stays
	 * null, each later press repeats the ancestor walk.
	 */
	BaseForm baseForm = null;
	BasePanel basePanel = null;
	MainMDI mainMDI = null;
	/**
	 * A value set explicitly wins; otherwise the nearest BasePanel or BaseForm above this
	 * component supplies it, because later matches in the walk see it already non-null.
	 */
	EntityManager entityManager;
	/**
	 * Passed unchanged to the dialog constructors; in the dialogs shown it is appended inside the
	 * SQL WHERE clause, and null adds nothing.
	 */
	String filter = null;
	javax.swing.JButton selectButton;
	private javax.swing.JTextField textField;

	public EntityManager getEntityManager()
	{
		return entityManager;
	}

	public void setEntityManager(EntityManager entityManager)
	{
		this.entityManager = entityManager;
	}

	public boolean isLockEntity()
	{
		return lockEntity;
	}

	public void setLockEntity(boolean lockEntity)
	{
		this.lockEntity = lockEntity;
	}

	public String getFilter()
	{
		return filter;
	}

	public void setFilter(String filter)
	{
		this.filter = filter;
	}

	public LookupType getLookupType()
	{
		return lookupType;
	}

	public void setLookupType(LookupType lookupType)
	{
		this.lookupType = lookupType;
	}

	/**
	 * The superclass is not called, so the panel's own enabled state is unchanged; only the button
	 * is relabelled, and the action command set here picks the Select or View path in the button
	 * handler.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		if (enabled)
		{
			selectButton.setText("Select");
			selectButton.setActionCommand("Select");
		} else
		{
			selectButton.setText("View");
			selectButton.setActionCommand("View");
		}
	}

	/**
	 * Focus goes to the button so its Enter key handler applies; true is returned without checking
	 * whether the request succeeded.
	 */
	@Override
	public boolean requestFocusInWindow()
	{
		selectButton.requestFocusInWindow();
		return true;
	}

	public Object getEntity()
	{
		return entity;
	}

	/**
	 * Shows toString with the caret at 0 so the start of long text is visible, stores the value,
	 * then fires the event; Component sends no event when old and new values are equal and
	 * non-null.
	 */
	public void setEntity(final java.lang.Object entity)
	{
		if (entity == null)
		{
			textField.setText("");
		} else
		{
			textField.setText(entity.toString());
			textField.setCaretPosition(0);
		}
		Object oldEntity = this.entity;
		this.entity = entity;
		firePropertyChange("entity", oldEntity, entity);

	}

	public BaseLookup()
	{
		initComponents();
	}

	private void initComponents()
	{
		textField = new javax.swing.JTextField();
		selectButton = new javax.swing.JButton();

		setAlignmentX(0.0F);
		setAlignmentY(0.0F);
		setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		setPreferredSize(new java.awt.Dimension(200, 23));

		// Disabled so the value changes only through the button or setEntity.
		textField.setEnabled(false);
		textField.setName("textField");

		selectButton.setText("Select");
		selectButton.setAlignmentY(0.0F);
		selectButton.setName("selectButton");
		selectButton.setPreferredSize(new java.awt.Dimension(67, 24));
		selectButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				selectButtonActionPerformed(evt);
			}
		});
		selectButton.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void keyPressed(java.awt.event.KeyEvent evt)
			{
				selectButtonKeyPressed(evt);
			}
		});

		// The text field stretches from its preferred 127 pixels with no upper bound, while the
		// button stays fixed at 67.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
								.addComponent(textField, javax.swing.GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(selectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)));
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(textField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(selectButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE));
	}

	/**
	 * The ancestor walk runs first because Select queries through entityManager and both paths
	 * position their dialog relative to baseForm.
	 */
	private void selectButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		java.awt.Container container;

		if (baseForm == null)
		{
			container = getParent();
			// Every ancestor up to the top is visited and each match overwrites its field, so the
			// outermost BasePanel, BaseForm and MainMDI are kept, while entityManager comes from
			// the nearest.
			while (container != null)
			{
				if (container instanceof BasePanel)
				{
					basePanel = (BasePanel) container;
					if (entityManager == null)
						entityManager = basePanel.getBaseEntityManager();
				}

				if (container instanceof BaseForm)
				{
					baseForm = (BaseForm) container;
					if (entityManager == null)
						entityManager = baseForm.getBaseEntityManager();
				}
				if (container instanceof MainMDI)
					mainMDI = (MainMDI) container;

				container = container.getParent();
			}
		}

		if (evt.getActionCommand().equals("Select"))
		{
			LookupDialog dialog = null;

			switch (lookupType)
			{
				case Area:
					dialog = new AreaDialog(null, filter, entityManager);
					break;
				case Bank:
					dialog = new BankDialog(null, filter, entityManager);
					break;
				case Brand:
					dialog = new BrandDialog(null, filter, entityManager);
					break;
				case Category:
					dialog = new CategoryDialog(null, filter, entityManager);
					break;					
				case Customer:
					dialog = new CustomerDialog(null, filter, entityManager);
					break;
				case Discount:
					dialog = new DiscountDialog(null, filter, entityManager);
					break;
				case Employee:
					dialog = new EmployeeDialog(null, filter, entityManager);
					break;
				case Forwarder:
					dialog = new FowarderDialog(null, filter, entityManager);
					break;
				case Item:
					dialog = new ItemDialog(null, filter, entityManager);
					break;
				case Itemgroup:
					dialog = new ItemgroupDialog(null, filter, entityManager);
					break;
				case Purchasing:
					dialog = new PurchasingDialog(null, filter, filter, filter, entityManager);
					break;
				case Receiving:
					dialog = new ReceivingDialog(null, null, null, filter, entityManager);
					break;
				case ReceivingForPayment:
					dialog = new ReceivingsummaryDialogForPayment(null,filter,filter,entityManager);
					break;
				case Receivingsummary:
					dialog = new ReceivingsummaryDialog(null,filter,null,entityManager);
					break;
				case ReceivingType:
					dialog = new ReceivingTypeDialog(null, filter, entityManager);
					break;
				case Salesman:
					dialog = new SalesmanDialog(null, filter, entityManager);
					break;
				case Series:
					dialog = new SeriesDialog(null, filter, entityManager);
					break;
				case Shipper:
					dialog = new ShipperDialog(null, filter, entityManager);
					break;
				case Site:
					dialog = new SiteDialog(null, filter, entityManager);
					break;
				case Supplier:
					dialog = new SupplierDialog(null, filter, entityManager);
					break;
				case Terms:
					dialog = new TermsDialog(null, filter, entityManager);
					break;
				case Unitofmeasure:
					dialog = new UnitofmeasureDialog(null, filter, entityManager);
					break;
				case User:
					dialog = new UserDialog(null, filter, entityManager);
					break;
				case Usergroup:
					dialog = new UsergroupDialog(null, filter, entityManager);
					break;
				case Withdrawal:
					dialog = new WithdrawalDialog(null,filter,false,filter,entityManager);
					break;
				case Withdrawalsummary:
					dialog = new WithdrawalsummaryDialog(null,filter,null,entityManager);
					break;
				case WithdrawalType:
					dialog = new WithdrawalTypeDialog(null,filter,entityManager);
					break;
				default:
					// Gasoline reaches here: no dialog opens and the current entity is kept.
					return;
                                    
			}
			// The query runs before the dialog appears, and the key is read as soon as setVisible
			// returns.
			dialog.loadData();
                        dialog.setLocationRelativeTo(baseForm);
			dialog.setVisible(true);

			BaseEntity returnedEntity=null;
			// A null key means the dialog closed without a choice.
			if (dialog.getPrimaryKey() != null)
			{
				if (lockEntity == true)
				{
					try
					{
						// If the locked lookup throws, returnedEntity stays null, so the setEntity
						// call below clears the selection.
						returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey(), LockModeType.PESSIMISTIC_READ);
					} catch (Exception e)
					{
						javax.swing.JOptionPane.showMessageDialog(baseForm, "This record is currently being used by another user. Please try again.");
					}
				} else
				{
					// find can return the copy held in the persistence context; merge followed by
					// refresh reloads its state from the database, so the text shows current
					// values.
					returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey());
					if (returnedEntity != null)
						entityManager.refresh(entityManager.merge(returnedEntity));
				}
				setEntity(returnedEntity);
			} else
			{
				// Only clear the entity when it is not bound through beansbinding
				boolean bound = false;
				// A binding is detected from the text of each listener's toString; one match is
				// enough to keep the old entity.
				for (int i = 0; i < getPropertyChangeListeners().length; i++)
				{
					if (getPropertyChangeListeners()[i].toString().contains("org.jdesktop.beansbinding.BeanProperty"))
					{
						bound = true;
					}
				}
				if (bound == false)
					setEntity(null);
			}
		} else if (evt.getActionCommand().equals("View"))
		{
			// For kinds without a panel this dialog is created but never shown.
			BaseDialog dialog = new BaseDialog(null,true);
			BasePanel viewPanel = null;
			switch (lookupType)
			{
				case Area:
					viewPanel = new AreaPanel();
					break;
				case Bank:
					viewPanel = new BankPanel();
					break;
				case Brand:
					viewPanel = new BrandPanel();
					break;
				case Category:
					viewPanel = new CategoryPanel();
					break;
				case Customer:
					viewPanel = new CustomerPanel();
					break;
				case Employee:
					viewPanel = new EmployeePanel();
					break;
				case Forwarder:
					viewPanel = new ForwarderPanel();
					break;
				case Item:
					viewPanel = new ItemPanel(null);
					break;
				case Itemgroup:
					viewPanel = new ItemgroupPanel();
					break;
				case Salesman:
					viewPanel = new SalesmanPanel();
					break;
				case Series:
					viewPanel = new SeriesPanel();
					break;
				case Shipper:
					viewPanel = new ShipperPanel();
					break;
				case Site:
					viewPanel = new SitePanel();
					break;
				case Supplier:
					viewPanel = new SupplierPanel();
					break;
				case Terms:
					viewPanel = new TermsPanel();
					break;
				case Unitofmeasure:
					viewPanel = new UnitofmeasurePanel();
					break;
				case User:
					viewPanel = new UserPanel();
					break;
				case Usergroup:
					viewPanel = new UsergroupPanel();
					break;
			}
			if (viewPanel != null)
			{
				// The panel receives the current entity, which is null if nothing was selected.
				viewPanel.setEntity(entity);
				dialog.getContentPane().add(viewPanel);
				dialog.pack();
                                dialog.setLocationRelativeTo(baseForm);
				dialog.setVisible(true);
			}
		}
	}

	/**
	 * doClick fires the listeners with the button's current command, so Enter follows the Select
	 * or View mode too.
	 */
	private void selectButtonKeyPressed(java.awt.event.KeyEvent evt)
	{
		if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
			selectButton.doClick();
	}

	private void moveDialog(javax.swing.JDialog dialog)
	{
		java.awt.Point p = getLocationOnScreen();
		if (p.x > (dialog.getOwner().getWidth() / 2))
			p.move(p.x - dialog.getWidth() + getWidth() - 5, p.y);
		if (p.y > (dialog.getOwner().getHeight() / 2))
			p.move(p.x, p.y - dialog.getHeight() - 5);
		else
			p.move(p.x, p.y + getHeight() + 5);

		dialog.setLocation(p);
	}

	/**
	 * Runs the current command as if the user pressed the button, including the ancestor walk when
	 * no form is known yet.
	 */
	public void doClick()
	{
		selectButton.doClick();
	}
}
