/*
 * A Swing master form for maintaining Site entities in a table with an edit panel, using the same
 * BaseMaster wiring as the other master forms. The constructor builds the widgets and hands them,
 * the list and the entity manager to the base class; the table's selected row is bound to
 * SitePanel. On every save, customSave makes sure a Supplier and a Customer exist whose codes
 * equal the site code, and copies the site name to both. The list starts with all sites as loaded
 * in initComponents, because no filter runs at construction.
 */
package form.master;

import entity.Customer;
import entity.Site;
import entity.Supplier;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;

import panel.SitePanel;

public class SiteMaster extends BaseMaster
{
    
    /**
     * Unlike SalesmanMaster, there is no filter combo box to register and no performFilter call,
     * so the table first shows every Site row.
     */
    public SiteMaster()
    {
        initComponents();
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(siteTable);
        setBaseList(siteList);
        setBaseClass(Site.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        addBaseEditableOnAdd(sitePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(sitePanel.getBaseEditableAlways());
        
    }
    
    @Override
    protected boolean canDelete()
    {
        // Every delete is allowed; deleting a site does not remove the Supplier or Customer that
        // customSave created for it.
        return true;
    }
    
    @Override
    protected boolean canSave()
    {
        // Every save is allowed without checks in this form.
        return true;
    }
    
    @Override
    protected void customSave()
    {
        // Runs for new and edited sites alike, so a site saved before its Supplier or Customer
        // existed gets them on its next save.
        Site site = (Site) fetchEntityFromList();
        
        //----Cek Supplier dan Customer, klo belum ada dibikin
        Supplier supplier = entityManager.find(Supplier.class, site.getSiteCode());
        // The site code is used as the primary key of both Supplier and Customer, so one site maps
        // to at most one of each.
        Customer customer = entityManager.find(Customer.class, site.getSiteCode());
        
        if (supplier == null)
        {
            supplier = new Supplier();
            supplier.setSupplierCode(site.getSiteCode());
            // After persist the new entity is managed, so the name set below is stored along with
            // it.
            entityManager.persist(supplier);
        }
        
        if (customer == null)
        {
            customer = new Customer();
            customer.setCustomerCode(site.getSiteCode());
            entityManager.persist(customer);
        }
        
        // The names are copied on every save. Renaming a site therefore also renames its Supplier
        // and Customer, whether they were just created or already existed.
        supplier.setSupplierName(site.getSiteName());
        customer.setCustomerName(site.getSiteName());
    }
    
    private void initComponents()
    {
        
        bindingGroup = new BindingGroup();
        
        // At design time no database connection is made. At run time this form opens its own
        // EntityManagerFactory on the persistence unit "PU".
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        siteQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Site s");
        // Loads every Site into an observable list so that later changes to siteList are reported
        // to the table.
        siteList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(siteQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        siteTable = new JTable();
        filterField = new JTextField();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        sitePanel = new SitePanel();
        
        //---- addButton ----
        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");
        
        //---- saveButton ----
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");
        
        //======== jScrollPane1 ========
        {
            jScrollPane1.setName("jScrollPane1");
            
            //---- siteTable ----
            siteTable.setName("siteTable");
            
            // The grid columns are read-only; sites are edited only through the bound panel.
            org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, siteList, siteTable, "siteTableElements");
            org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode}"));
            columnBinding.setColumnName("Site Code");
            columnBinding.setColumnClass(String.class);
            columnBinding.setEditable(false);
            columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteName}"));
            columnBinding.setColumnName("Site Name");
            columnBinding.setColumnClass(String.class);
            columnBinding.setEditable(false);
            bindingGroup.addBinding(jTableBinding);
            jTableBinding.bind();
            jScrollPane1.setViewportView(siteTable);
        }
        
        //---- filterField ----
        filterField.setName("filterField");
        
        //---- editButton ----
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");
        
        //---- filterButton ----
        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");
        
        //---- cancelButton ----
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");
        
        //---- deleteButton ----
        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");
        
        //======== sitePanel ========
        {
            sitePanel.setName("sitePanel");
            
            // The panel's entity follows the table selection in both directions, so the panel
            // always shows the selected site.
            org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, siteTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), sitePanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "sitePanelEntity");
            bindingGroup.addBinding(binding);
            
        }
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, sitePanel sits outside the gapped group, with a minimum width of 0, so it
        // spans the full content width. The table and the filter field take the remaining stretch,
        // and a flexible gap pushes the buttons to the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup()
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup()
                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(filterField)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(filterButton))
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(addButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(editButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(deleteButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(saveButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cancelButton)))
                                .addContainerGap())
                        .addComponent(sitePanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        // Vertically, the filter row is followed by the table, which is the only part that grows,
        // then the panel and the button row.
        layout.setVerticalGroup(
                layout.createParallelGroup()
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(filterButton)
                                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sitePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(saveButton)
                                        .addComponent(editButton)
                                        .addComponent(addButton)
                                        .addComponent(cancelButton)
                                        .addComponent(deleteButton))
                                .addContainerGap())
        );
        
        // Activates the panel binding; the table binding was bound separately when it was created.
        bindingGroup.bind();
        pack();
    }
    
    /**
     * Shared with the table binding and the base class; replacing this reference would detach the
     * table from it.
     */
    private java.util.List<Site> siteList;
    private Query siteQuery;
    private EntityManager entityManager;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton filterButton;
    private JButton saveButton;
    private JScrollPane jScrollPane1;
    private JTable siteTable;
    private JTextField filterField;
    private SitePanel sitePanel;
    private BindingGroup bindingGroup;
    
}
