/*
 * A Swing master form for listing, filtering, adding, editing and deleting Salesman entities,
 * split by FormFunction into two views that each see only one area code. The constructor builds
 * the widgets, hands the table, list, buttons, entity manager and panel fields to BaseMaster
 * through its setters, and then runs performFilter once. performFilter rebuilds the observable
 * salesmanList from a JPQL query, and the table binding shows those rows. Selecting a row pushes
 * that salesman into SalesmanPanel for editing. performAdd and customSave fill in the area and the
 * generated salesman code for new records.
 */
package form.master;

import entity.Area;
import entity.Salesman;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;

import panel.SalesmanPanel;

public class SalesmanMaster extends BaseMaster
{
    
    /**
     * Assigns formFunction before anything else, because performFilter, which runs at the end of
     * this constructor, reads it to pick the area clause.
     */
    public SalesmanMaster(FormFunction formFunction)
    {
        this.formFunction = formFunction;
        initComponents();
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(salesmanTable);
        setBaseList(salesmanList);
        setBaseClass(Salesman.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // The panel decides which of its fields are editable only while adding and which are
        // editable always; the base form is given both sets.
        addBaseEditableOnAdd(salesmanPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(salesmanPanel.getBaseEditableAlways());
        
        // Replaces the unfiltered list loaded in initComponents with the area-restricted list. A
        // null event is passed because performFilter does not read it.
        performFilter(null);
    }
    
    /**
     * Selects which area the form works on: SalesmanCar maps to area "01" and SalesmanBike to
     * "02", in both performAdd and performFilter.
     */
    public enum FormFunction
    {
        SalesmanCar, SalesmanBike
    }
    
    @Override
    protected boolean canDelete()
    {
        // Permits every delete without further checks.
        return true;
    }
    
    @Override
    protected boolean canSave()
    {
        // Permits every save without validation here.
        return true;
    }
    
    @Override
    protected void customSave()
    {
        // Only a newly added salesman gets a code, so editing an existing record keeps its code.
        // In either form function the code comes from generateSeries with the prefix "SM" and the
        // code of the salesman's area, which performAdd already set.
        if (formState == BaseForm.FormState.ADD)
        {
            // The entity being saved is taken from the bound list through the base class, not from
            // the panel.
            Salesman salesman = (Salesman) fetchEntityFromList();
            if (formFunction == FormFunction.SalesmanBike)
            {
                salesman.setSalesManCode(generateSeries("SM", salesman.getAreaCode().getAreaCode()));
            }
            else
            {
                salesman.setSalesManCode(generateSeries("SM", salesman.getAreaCode().getAreaCode()));
            }
        }
    }
    
    @Override
    protected Object performAdd(ActionEvent evt)
    {
        // The base class creates the new entity; this override only presets its area so the user
        // never has to choose it.
        Salesman salesman = (Salesman) super.performAdd(evt);
        if(formFunction == FormFunction.SalesmanBike)
        {
            // The Area is loaded by primary key. If no row has that key, find returns null and the
            // salesman is left without an area, which customSave would then dereference on save.
            salesman.setAreaCode(entityManager.find(Area.class,"02"));
        }
        else
        {
            salesman.setAreaCode(entityManager.find(Area.class,"01"));
        }
        return salesman;
    }
    
    @Override
    protected void performFilter(ActionEvent evt)
    {
        // Clearing and refilling the same observable list, rather than assigning a new one, keeps
        // the JTableBinding attached so the table refreshes on its own.
        salesmanList.clear();
        
        StringBuilder query = new StringBuilder();
        HashMap param = new HashMap();
        query.append("SELECT s FROM Salesman s ");
        // The constant-true condition lets every later condition start with AND, whatever
        // combination is appended.
        query.append("WHERE 1 = 1 ");
        // Any value other than SalesmanCar, including SalesmanBike, falls through to area "02".
        if(formFunction == FormFunction.SalesmanCar)
        {
            query.append("AND s.areaCode.areaCode = '01' ");
        }
        else
        {
            query.append("AND s.areaCode.areaCode = '02' ");
        }
        // filterField is created in initComponents, so after construction this test always passes.
        // An empty text yields the pattern "%%", which matches every non-null name. For example,
        // the text "an" becomes "%an%" and keeps names containing "an".
        if (filterField != null)
        {
            query.append("AND s.salesManName LIKE :filter ");
            // The text is bound as a named parameter, not concatenated into the query, so quotes
            // typed by the user do not change the JPQL.
            param.put("filter", "%" + filterField.getText() + "%");
        }
        // The name ordering is appended last so that it follows every WHERE condition.
        query.append("ORDER BY s.salesManName ASC");
        
        // The field is overwritten with the new query, replacing the unfiltered one created in
        // initComponents.
        salesmanQuery = entityManager.createQuery(query.toString());
        
        // Binds every collected parameter by name; the map holds at most the single "filter"
        // entry.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext())
        {
            String key = keys.next();
            salesmanQuery.setParameter(key, param.get(key));
        }
        
        salesmanList.addAll(salesmanQuery.getResultList());
    }
    
    private void initComponents()
    {
        
        bindingGroup = new BindingGroup();
        
        // In a GUI builder at design time, no database is opened and the list is empty. At run
        // time each form creates its own EntityManagerFactory from the persistence unit "PU".
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        salesmanQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesman s");
        // The result list is wrapped as an observable list so that adding to or removing from
        // salesmanList is reported to the table binding.
        salesmanList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(salesmanQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        salesmanTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        salesmanPanel = new SalesmanPanel();
        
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
            
            //---- salesmanTable ----
            salesmanTable.setName("salesmanTable");
            
            // READ_WRITE binds the table rows to salesmanList elements. Both columns below are set
            // non-editable, so edits go through the panel, not the grid.
            org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, salesmanList, salesmanTable, "salesmanTableElements");
            org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${salesManCode}"));
            columnBinding.setColumnName("Salesman Code");
            columnBinding.setColumnClass(String.class);
            columnBinding.setEditable(false);
            columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${salesManName}"));
            columnBinding.setColumnName("Salesman Name");
            columnBinding.setColumnClass(String.class);
            columnBinding.setEditable(false);
            bindingGroup.addBinding(jTableBinding);
            jTableBinding.bind();
            jScrollPane1.setViewportView(salesmanTable);
        }
        
        //---- filterField ----
        filterField.setName("filterField");
        
        //---- filterComboBox ----
        filterComboBox.setName("filterComboBox");
        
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
        
        //======== salesmanPanel ========
        {
            salesmanPanel.setName("salesmanPanel");
            
            // Keeps the table's selected salesman and the panel's entity property in sync in both
            // directions. Selecting a row loads it into the panel, and clearing the selection
            // passes null.
            org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, salesmanTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), salesmanPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "salesmanPanelEntity");
            bindingGroup.addBinding(binding);
            
        }
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the panel, table, filter row and button row share one column. The table
        // and the filter text field stretch, and both rows are aligned to the trailing edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup()
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup()
                                        .addComponent(salesmanPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(filterButton))
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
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
        );
        // Vertically, the filter row is on top, then the table (the only part that grows), the
        // panel, and the buttons at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup()
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(filterButton)
                                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(salesmanPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(7, 7, 7)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(saveButton)
                                        .addComponent(editButton)
                                        .addComponent(addButton)
                                        .addComponent(cancelButton)
                                        .addComponent(deleteButton))
                                .addContainerGap())
        );
        
        // Binds the group only after all bindings have been added; the table binding was already
        // bound on its own above.
        bindingGroup.bind();
        pack();
    }
    
    /**
     * An observable list shared with the table binding and the base class. performFilter must
     * mutate it in place and never reassign it.
     */
    private List<Salesman> salesmanList;
    private Query salesmanQuery;
    private EntityManager entityManager;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton filterButton;
    private JButton saveButton;
    private JComboBox filterComboBox;
    private JScrollPane jScrollPane1;
    private JTable salesmanTable;
    private JTextField filterField;
    private SalesmanPanel salesmanPanel;
    /**
     * Fixed at construction; it decides the area used for new salesmen and for every filter query.
     */
    private final FormFunction formFunction;
    private BindingGroup bindingGroup;
}
