/*
 * Builds a Swing form that shows and edits one Item entity. initComponents creates the widgets and
 * lays them out in two columns side by side. It ties each widget to a property of the item held in
 * entityContainer through Beans Binding auto-bindings, so values move between entity and widgets
 * through those bindings and not through code in this class. Callers pass the item in and read it
 * back with setEntity and getEntity, which both work on entityContainer. The entity manager must
 * be set on the base class before initComponents runs, and the widgets are registered with the
 * base class only after initComponents has created them.
 */
package panel;

import entity.Item;
import entity.Itemitem;
import entity.Itemprice;

import java.awt.Component;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Extends BasePanel, which supplies getBaseEntityManager, setBaseEntityManager,
 * addBaseEditableAlways and the statusConverter field that the status combo box uses for both its
 * model and its binding converter.
 */
public class ItemPanel extends BasePanel {
    
    /**
     * Read and written only through getItem and setItem. It is separate from the item in
     * entityContainer, which is the one every binding reads, so assigning this field does not
     * change what the form shows.
     */
    private Item item = null;
                
    /** Creates new form ItemPanel */
    public ItemPanel() {
        // This constructor does not set an entity manager first, so initComponents uses whatever
        // getBaseEntityManager returns at that moment. Inside a GUI builder, the design-time
        // branches skip the queries completely.
        initComponents();
    }

    /**
     * The order matters here. setBaseEntityManager must run before initComponents, because
     * initComponents reads the manager back through getBaseEntityManager and, outside design time,
     * calls createQuery on it right away.
     */
    public ItemPanel(EntityManager entityManager) {
        setBaseEntityManager(entityManager);
        initComponents();
        // These 18 registrations must follow initComponents, since every widget field is null
        // until it is created there. All of them except inventoryField are created disabled, so
        // whether they can be edited depends on what the base class does with this registration.
        addBaseEditableAlways(itemSpecsField);
        addBaseEditableAlways(brandField);
        addBaseEditableAlways(categoryField);
        addBaseEditableAlways(itemDescField);
        addBaseEditableAlways(barcodeField);
        addBaseEditableAlways(buyUnitField);
        addBaseEditableAlways(costPriceField);
        addBaseEditableAlways(sellingPriceField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(colorField);
        addBaseEditableAlways(sizeField);
        addBaseEditableAlways(inventoryField);
        addBaseEditableAlways(yearModelField);
        addBaseEditableAlways(materialField);
        addBaseEditableAlways(groupsetField);
        addBaseEditableAlways(salePercentageField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(serialField);

    }

    /**
     * Returns the item that the bindings are attached to, not the separate item field. Read after
     * the user edits, it reflects whatever the READ_WRITE bindings have written back into it.
     */
    public Object getEntity() {
        return entityContainer.getItem();
    }

    /**
     * Stores the entity in entityContainer, the source object of every ${item.…} binding. An
     * argument that is not an Item fails the cast with ClassCastException, while null passes the
     * cast unchanged.
     */
    public void setEntity(Object entity) {
        entityContainer.setItem((Item)entity);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Collects every binding created below. None of them is active until bindingGroup.bind()
        // runs at the end of this method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // The one source object for all bindings. Each EL path below starts at its item property,
        // which setEntity and getEntity reach.
        entityContainer = new panel.EntityContainer();
        // Copies the base-class manager into the generated field so the two query lines below can
        // use it.
        entityManager = getBaseEntityManager();
        // Outside a GUI builder, this creates a JPA query whose condition 0 = 1 never holds, so
        // its result list is always empty. At design time no query is built and the field stays
        // null.
        itemitemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemitem i WHERE 0 = 1");
        // Wraps the empty result in an observable list so listeners see later changes. At design
        // time it uses Collections.emptyList() instead, which needs no query.
        itemitemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemitemQuery.getResultList());
        // Same pattern as the Itemitem pair above: the condition never matches, so the Itemprice
        // list also starts empty.
        itempriceQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemprice i WHERE 0 = 1");
        itempriceList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itempriceQuery.getResultList());
        fileChooser = new javax.swing.JFileChooser();
        jPanel1 = new javax.swing.JPanel();
        colorField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        materialField = new javax.swing.JTextField();
        itemSpecsField = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        yearModelField = new javax.swing.JTextField();
        brandField = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        sizeField = new javax.swing.JTextField();
        groupsetField = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        remarksField = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        serialField = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        costPriceField = new javax.swing.JFormattedTextField();
        jLabel16 = new javax.swing.JLabel();
        sellingPriceField = new javax.swing.JFormattedTextField();
        buyUnitField = new lookup.BaseLookup();
        itemDescField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        categoryField = new javax.swing.JTextField();
        statusField = new javax.swing.JComboBox();
        jLabel6 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        barcodeField = new javax.swing.JTextField();
        salePercentageField = new javax.swing.JFormattedTextField();
        jLabel18 = new javax.swing.JLabel();
        inventoryField = new javax.swing.JCheckBox();

        fileChooser.setName("fileChooser"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N

        // Each text field is disabled right after it is created and before it is bound, so its
        // starting state does not depend on the binding.
        colorField.setEnabled(false);
        colorField.setName("colorField"); // NOI18N

        // READ_WRITE keeps the color property and the field text in step in both directions. The
        // last argument names the binding so bindingGroup.getBinding can find it by name; some
        // bindings below pass no name and cannot be looked up that way.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.color}"), colorField, org.jdesktop.beansbinding.BeanProperty.create("text"), "colorFieldText");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Brand:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel11.setText("Year Model:"); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N

        materialField.setEnabled(false);
        materialField.setName("materialField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.material}"), materialField, org.jdesktop.beansbinding.BeanProperty.create("text"), "materialFieldText");
        bindingGroup.addBinding(binding);

        itemSpecsField.setEnabled(false);
        itemSpecsField.setName("itemSpecsField"); // NOI18N

        // The field named itemSpecsField sits on the Item Name row but is bound to the itemDesc
        // property. The bindings, not the field names, decide which property each widget edits, so
        // check the EL path before moving a field.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemDesc}"), itemSpecsField, org.jdesktop.beansbinding.BeanProperty.create("text"), "itemSpecsFieldText");
        // A null itemDesc, or a source that cannot be read, is shown as empty text. No other
        // JTextField binding in this form sets these two replacement values.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel15.setText("Item Name:"); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N

        jLabel14.setText("Material:"); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N

        jLabel13.setText("Color:"); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N

        yearModelField.setEnabled(false);
        yearModelField.setName("yearModelField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.yearModel}"), yearModelField, org.jdesktop.beansbinding.BeanProperty.create("text"), "yearModelFieldText");
        bindingGroup.addBinding(binding);

        brandField.setEnabled(false);
        brandField.setName("brandField"); // NOI18N

        // Created without a binding name, unlike most bindings here, so it cannot be fetched from
        // the group by name.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.brand}"), brandField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel12.setText("Size:"); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N

        sizeField.setEnabled(false);
        sizeField.setName("sizeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.size}"), sizeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "sizeFieldText");
        bindingGroup.addBinding(binding);
        // Pressing Enter in the field fires an ActionEvent, which this listener forwards to
        // sizeFieldActionPerformed.
        sizeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sizeFieldActionPerformed(evt);
            }
        });

        groupsetField.setEnabled(false);
        groupsetField.setName("groupsetField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.groupset}"), groupsetField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        groupsetField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                groupsetFieldActionPerformed(evt);
            }
        });

        jLabel19.setText("Groupset:"); // NOI18N
        jLabel19.setName("jLabel19"); // NOI18N

        jLabel20.setText("Remarks:"); // NOI18N
        jLabel20.setName("jLabel20"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        remarksField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                remarksFieldActionPerformed(evt);
            }
        });

        jLabel21.setText("Serial No:"); // NOI18N
        jLabel21.setName("jLabel21"); // NOI18N

        serialField.setEnabled(false);
        serialField.setName("serialField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.serial}"), serialField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        serialField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serialFieldActionPerformed(evt);
            }
        });

        // The Item Name row spans the panel on its own, with a 70-px label and a field that
        // prefers 351 px and may grow without limit. The other rows share one column of
        // right-aligned labels and one column of fields, so every label ends right next to its
        // field.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemSpecsField, GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14)
                            .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel19)
                            .addComponent(jLabel20)
                            .addComponent(jLabel21))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(groupsetField, GroupLayout.Alignment.TRAILING)
                            .addComponent(materialField)
                            .addComponent(yearModelField)
                            .addComponent(colorField, GroupLayout.Alignment.TRAILING)
                            .addComponent(sizeField, GroupLayout.Alignment.TRAILING)
                            .addComponent(brandField)
                            .addComponent(remarksField, GroupLayout.Alignment.TRAILING)
                            .addComponent(serialField, GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );
        // Each row pairs a label and a field on a shared baseline, mostly 26 px high, separated by
        // related gaps except for fixed 3-px gaps above the Material and Size rows. The Remarks
        // row uses a non-resizable group, so its label, which has an unbounded maximum, is
        // stretched to the field's 26 px.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemSpecsField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(brandField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(yearModelField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(materialField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(colorField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel12)
                    .addComponent(sizeField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(groupsetField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(serialField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)))
        );

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel2.setText("Category:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel5.setText("Cost:"); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        // Displays numbers with a thousands separator and exactly two decimals. For example,
        // 1234.5 appears as 1,234.50 and 0 appears as 0.00.
        costPriceField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        costPriceField.setEnabled(false);
        costPriceField.setName("costPriceField"); // NOI18N

        // Binds the formatted field's value property, which JFormattedTextField changes only when
        // an edit is committed, not on each keystroke. DoubleConverter sits between the item's
        // cost and that value.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.cost}"), costPriceField, org.jdesktop.beansbinding.BeanProperty.create("value"), "costPriceFieldValue");
        // A null cost, or a source that cannot be read, leaves the field with no value instead of
        // a formatted number.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel16.setText("Price:"); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N

        // Uses the same two-decimal grouped format as the cost field, so 99 is shown as 99.00.
        sellingPriceField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        sellingPriceField.setEnabled(false);
        sellingPriceField.setName("sellingPriceField"); // NOI18N

        // Bound to sellingPrice with the same converter and the same null handling as cost. Its
        // value is therefore also written back only when an edit commits.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.sellingPrice}"), sellingPriceField, org.jdesktop.beansbinding.BeanProperty.create("value"), "sellingPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        buyUnitField.setEnabled(false);
        // The lookup is configured with an empty filter and the Unitofmeasure type before it is
        // bound. Its entity property is bound to buyUnit rather than any text, so the item
        // receives the selected object itself.
        buyUnitField.setFilter("");
        buyUnitField.setLookupType(lookup.BaseLookup.LookupType.Unitofmeasure);
        buyUnitField.setName("buyUnitField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.buyUnit}"), buyUnitField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "buyUnitFieldEntity");
        // A null or unreadable buyUnit sets the lookup's entity to null.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        itemDescField.setEnabled(false);
        itemDescField.setName("itemDescField"); // NOI18N

        // itemDescField is placed on the Sub Category row but is bound to the itemSpecs property.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemSpecs}"), itemDescField, org.jdesktop.beansbinding.BeanProperty.create("text"), "itemDescFieldText");
        bindingGroup.addBinding(binding);

        jLabel7.setText("Buy Unit:"); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel3.setText("Sub Category:"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        categoryField.setEnabled(false);
        categoryField.setName("categoryField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.category}"), categoryField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // The combo box takes its model from the inherited statusConverter, the same object used
        // as this binding's converter below. As a result, the entries it lists and the values
        // converted to and from the item's status come from one source.
        statusField.setModel(this.statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Binding selectedItem means that choosing an entry writes the converted status back to
        // the item, and a new status selects the matching entry.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(this.statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:"); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel10.setText("Barcode:"); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N

        barcodeField.setEnabled(false);
        barcodeField.setName("barcodeField"); // NOI18N

        // The field labelled Barcode is bound to the item's catalogue property.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.catalogue}"), barcodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "barcodeFieldText");
        bindingGroup.addBinding(binding);

        // Uses the same two-decimal grouped format as cost and price.
        salePercentageField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        salePercentageField.setEnabled(false);
        salePercentageField.setName("salePercentageField"); // NOI18N

        // Labelled Sale Price but bound to markupAmount through DoubleConverter. Unlike cost and
        // price, this binding sets no null or unreadable replacement value.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.markupAmount}"), salePercentageField, org.jdesktop.beansbinding.BeanProperty.create("value"), "salePercentageFieldValue");
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel18.setText("Sale Price:"); // NOI18N
        jLabel18.setName("jLabel18"); // NOI18N

        // The only input that is not created disabled here.
        inventoryField.setText("Inventory"); // NOI18N
        inventoryField.setName("inventoryField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.inventory}"), inventoryField, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        // A null or unreadable inventory shows as unchecked, because a JCheckBox's selected
        // property is a primitive boolean and cannot hold null.
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Fixed leading gaps of 29, 83, 25 and 17 px set where each row's content starts. The Sub
        // Category label sits alone at the left edge with a stretchable gap after it, while
        // itemDescField starts 83 px in. They share a row vertically but not a horizontal group.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(29, 29, 29)
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buyUnitField, GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(83, 83, 83)
                        .addComponent(itemDescField))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(categoryField))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(17, 17, 17)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel16)
                            .addComponent(jLabel5)
                            .addComponent(jLabel6)
                            .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(inventoryField)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(salePercentageField, GroupLayout.Alignment.TRAILING)
                            .addComponent(costPriceField)
                            .addComponent(sellingPriceField)
                            .addComponent(barcodeField)
                            .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Rows run Category, Sub Category, Buy Unit, Barcode, Cost, Price, Sale Price, Status,
        // then the checkbox at 16 px. The gap above Sale Price is the only preferred gap allowed
        // to grow up to Short.MAX_VALUE, so any extra height in this panel opens there.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(categoryField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemDescField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(buyUnitField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(barcodeField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(costPriceField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(salePercentageField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addComponent(inventoryField, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Gives the Status label and combo box the same height, whatever their preferred sizes
        // are.
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {jLabel6, statusField});

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Places the left panel and the right panel side by side, each free to widen without
        // limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The inner group is not resizable, so both panels, whose maximum is unbounded, stretch to
        // the taller panel's preferred height and their tops and bottoms line up.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Activates every binding added above and copies the container's current values into the
        // widgets. It must stay after the last addBinding call.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    private void sizeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sizeFieldActionPerformed
    }//GEN-LAST:event_sizeFieldActionPerformed

    private void groupsetFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_groupsetFieldActionPerformed
    }//GEN-LAST:event_groupsetFieldActionPerformed

    private void remarksFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_remarksFieldActionPerformed
    }//GEN-LAST:event_remarksFieldActionPerformed

    private void serialFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_serialFieldActionPerformed
    }//GEN-LAST:event_serialFieldActionPerformed

    /**
     * Returns whatever setItem last stored, or null if it was never called; this is independent of
     * getEntity.
     */
    public Item getItem() {
        return item;
    }

    /**
     * Does not touch entityContainer, so the form keeps showing the item that was last passed to
     * setEntity.
     */
    public void setItem(Item item) {
        this.item = item;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField barcodeField;
    private javax.swing.JTextField brandField;
    private lookup.BaseLookup buyUnitField;
    private javax.swing.JTextField categoryField;
    private javax.swing.JTextField colorField;
    private javax.swing.JFormattedTextField costPriceField;
    /**
     * Shared by getEntity, setEntity and every binding created in initComponents.
     */
    private panel.EntityContainer entityContainer;
    /**
     * Copied from the base class in initComponents and used there only to create the two queries.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JFileChooser fileChooser;
    private javax.swing.JTextField groupsetField;
    private javax.swing.JCheckBox inventoryField;
    private javax.swing.JTextField itemDescField;
    private javax.swing.JTextField itemSpecsField;
    /**
     * Starts empty, either from the 0 = 1 query or from Collections.emptyList() at design time.
     */
    private java.util.List<Itemitem> itemitemList;
    private javax.persistence.Query itemitemQuery;
    private java.util.List<Itemprice> itempriceList;
    private javax.persistence.Query itempriceQuery;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTextField materialField;
    private javax.swing.JTextField remarksField;
    private javax.swing.JFormattedTextField salePercentageField;
    private javax.swing.JFormattedTextField sellingPriceField;
    private javax.swing.JTextField serialField;
    private javax.swing.JTextField sizeField;
    /**
     * Its entries come from statusConverter's model, and its selection is bound to the item's
     * status.
     */
    private javax.swing.JComboBox statusField;
    private javax.swing.JTextField yearModelField;
    /**
     * Holds every binding of the form; bind() is called once at the end of initComponents.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
