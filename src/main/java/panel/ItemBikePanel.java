/*
 * A Swing form for entering a bike item, in two side-by-side panels of fields with a Save button
 * below them. Every field is bound read-write through a BindingGroup to the Item held by
 * entityContainer, so setEntity and getEntity swap or read the record that the fields show and
 * edit. The constructor must store the entity manager before initComponents runs, because
 * initComponents copies it into the field that the save handler uses for its lookups. On save, the
 * item needs a buy unit and a use unit; it then gets the next code from the "I-" Series row, the
 * "BIKE" category as its type and the sent flag, and is persisted.
 */
package panel;

import converter.DoubleConverter;

import entity.Category;
import entity.Item;
import entity.Series;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * A BasePanel subclass whose edited record lives in entityContainer rather than in the item field.
 * BasePanel reaches that record through getEntity and setEntity.
 */
public class ItemBikePanel extends BasePanel
{
    /*
     * Getter & Setter
     */
    private Item item;
    
    /**
     * Returns the plain item field, not the bound record. The field only changes through setItem
     * or a Save click, which overwrites it with entityContainer's item.
     */
    public Item getItem() {
        return item;
    }

    /**
     * Stores the value only in the item field; the bindings and the save handler read
     * entityContainer instead, so a value set here neither reaches the form nor gets saved.
     */
    public void setItem(Item item) {
        this.item = item;
    }
    
    /*
     * Override Methods
     */
    @Override
    public Object getEntity() { return entityContainer.getItem(); }

    /**
     * The cast means a non-Item argument throws ClassCastException, while null passes the cast.
     * The value becomes entityContainer's item, which every ${item.…} binding path reads and which
     * getEntity returns.
     */
    @Override
    public void setEntity(Object entity) {entityContainer.setItem((Item)entity);}
    
    /*
     * Constructor
     */
    public ItemBikePanel(EntityManager entityManager)
    {
        // This has to come first: initComponents copies getBaseEntityManager() into the
        // entityManager field, and the save handler's find calls use that copy.
        this.setBaseEntityManager(entityManager);
        initComponents();
        // All fourteen input components are created disabled in initComponents and are each passed
        // to BasePanel's addBaseEditableAlways here, including the unit lookup, the price fields
        // and the status combo.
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
        addBaseEditableAlways(yearModelField);
        addBaseEditableAlways(materialField);
        addBaseEditableAlways(groupsetField);
    }
    
    /**
     * Creates the components, binds each input to a path under entityContainer's item, lays out
     * the two panels and the Save button, and activates every binding at once at the end.
     */
    private void initComponents()
    {

        // Each binding built below is added to this group, so the single bind() call at the end of
        // the method activates them together.
        bindingGroup = new BindingGroup();

        // The source object of every binding; a path such as ${item.color} is read and written
        // through its item property.
        entityContainer = new EntityContainer();
        // Copied once here, so a later change to the base entity manager does not reach this
        // field.
        entityManager = getBaseEntityManager();
        jPanel1 = new JPanel();
        colorField = new JTextField();
        jLabel1 = new JLabel();
        jLabel11 = new JLabel();
        materialField = new JTextField();
        itemSpecsField = new JTextField();
        jLabel15 = new JLabel();
        jLabel14 = new JLabel();
        jLabel13 = new JLabel();
        yearModelField = new JTextField();
        brandField = new JTextField();
        jLabel12 = new JLabel();
        sizeField = new JTextField();
        groupsetField = new JTextField();
        jLabel19 = new JLabel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jLabel5 = new JLabel();
        costPriceField = new JFormattedTextField();
        jLabel16 = new JLabel();
        sellingPriceField = new JFormattedTextField();
        buyUnitField = new BaseLookup();
        itemDescField = new JTextField();
        jLabel7 = new JLabel();
        jLabel3 = new JLabel();
        categoryField = new JTextField();
        statusField = new javax.swing.JComboBox();
        jLabel6 = new JLabel();
        jLabel10 = new JLabel();
        barcodeField = new JTextField();
        saveButton = new JButton();

        // 864 by 271 is the size the panel asks for; the inner GroupLayouts share that space out
        // between the two panels and the button.
        setPreferredSize(new java.awt.Dimension(864, 271));
        jPanel1.setName("jPanel1"); // NOI18N

        colorField.setEnabled(false);
        colorField.setName("colorField"); // NOI18N

        // READ_WRITE keeps item.color and the field's text in step both ways, so typing in the
        // field writes back to the item. The last argument only names the binding.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.color}"), colorField, org.jdesktop.beansbinding.BeanProperty.create("text"), "colorFieldText");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Brand:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel11.setText("Year Model:");
        jLabel11.setName("jLabel11"); // NOI18N

        materialField.setEnabled(false);
        materialField.setName("materialField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.material}"), materialField, org.jdesktop.beansbinding.BeanProperty.create("text"), "materialFieldText");
        bindingGroup.addBinding(binding);

        itemSpecsField.setEnabled(false);
        itemSpecsField.setName("itemSpecsField"); // NOI18N
        // The field labelled "Item Name:" is bound to item.itemDesc. A null itemDesc, or an
        // unreadable path such as a null item, shows as an empty string rather than null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemDesc}"), itemSpecsField, org.jdesktop.beansbinding.BeanProperty.create("text"), "itemSpecsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel15.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel15.setText("Item Name:");
        jLabel15.setName("jLabel15"); // NOI18N

        jLabel14.setText("Material:");
        jLabel14.setName("jLabel14"); // NOI18N

        jLabel13.setText("Color:");
        jLabel13.setName("jLabel13"); // NOI18N

        yearModelField.setEnabled(false);
        yearModelField.setName("yearModelField"); // NOI18N
        // Like the other text bindings here except item name, this one sets no null or unreadable
        // value for the source.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.yearModel}"), yearModelField, org.jdesktop.beansbinding.BeanProperty.create("text"), "yearModelFieldText");
        bindingGroup.addBinding(binding);

        brandField.setEnabled(false);
        brandField.setName("brandField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.brand}"), brandField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel12.setText("Size:");
        jLabel12.setName("jLabel12"); // NOI18N

        sizeField.setEnabled(false);
        sizeField.setName("sizeField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.size}"), sizeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "sizeFieldText");
        bindingGroup.addBinding(binding);

        sizeField.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sizeFieldActionPerformed(evt);
            }
        });

        groupsetField.setEnabled(false);
        groupsetField.setName("groupsetField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.groupset}"), groupsetField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        groupsetField.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                groupsetFieldActionPerformed(evt);
            }
        });

        jLabel19.setText("Groupset:");
        jLabel19.setName("jLabel19"); // NOI18N

        // One sequential row holds the item name label, fixed at 70 px, and its field, which
        // starts at 350 px and can grow. Below it, a trailing-aligned column of labels sits beside
        // a column of fields, so the labels line up on their right edge.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemSpecsField, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14)
                            .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel19))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(groupsetField, GroupLayout.Alignment.TRAILING)
                            .addComponent(materialField)
                            .addComponent(yearModelField)
                            .addComponent(colorField, GroupLayout.Alignment.TRAILING)
                            .addComponent(sizeField, GroupLayout.Alignment.TRAILING)
                            .addComponent(brandField))))
                .addContainerGap())
        );
        // Rows are stacked top to bottom: name, brand, year model, material, colour, size,
        // groupset. Most rows are 26 px high, joined by related gaps, with fixed 3 px gaps before
        // material and before size.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
                .addContainerGap())
        );

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel2.setText("Category:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel5.setText("Cost:");
        jLabel5.setName("jLabel5"); // NOI18N

        // The formatter shows and parses numbers with grouping and two decimals; for example
        // 1234.5 displays as "1,234.50".
        costPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        costPriceField.setEnabled(false);
        costPriceField.setName("costPriceField"); // NOI18N
        // Binds the field's parsed value, not its text, so only a committed number reaches
        // item.cost, and DoubleConverter sits between the two. A null cost, or a null item, clears
        // the field to a null value.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.cost}"), costPriceField, org.jdesktop.beansbinding.BeanProperty.create("value"), "costPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel16.setText("Price:");
        jLabel16.setName("jLabel16"); // NOI18N

        sellingPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        sellingPriceField.setEnabled(false);
        sellingPriceField.setName("sellingPriceField"); // NOI18N
        // The selling price is bound the same way as cost: the same number format,
        // DoubleConverter, and null for a null or unreadable source.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.sellingPrice}"), sellingPriceField, org.jdesktop.beansbinding.BeanProperty.create("value"), "sellingPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        buyUnitField.setEnabled(false);
        // The lookup runs over units of measure with an empty filter, and its binding uses the
        // lookup's entity property, so item.buyUnit holds the chosen unit object rather than its
        // text.
        buyUnitField.setFilter("");
        buyUnitField.setLookupType(BaseLookup.LookupType.Unitofmeasure);
        buyUnitField.setName("buyUnitField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.buyUnit}"), buyUnitField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "buyUnitFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        itemDescField.setEnabled(false);
        itemDescField.setName("itemDescField"); // NOI18N
        // This field is bound to item.itemSpecs and is laid out on the same row as the "Sub
        // Category:" label.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemSpecs}"), itemDescField, org.jdesktop.beansbinding.BeanProperty.create("text"), "itemDescFieldText");
        bindingGroup.addBinding(binding);

        jLabel7.setText("Buy Unit:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel3.setText("Sub Category:");
        jLabel3.setName("jLabel3"); // NOI18N

        categoryField.setEnabled(false);
        categoryField.setName("categoryField"); // NOI18N
        // The text binding to item.category has no converter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.category}"), categoryField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // statusConverter is not declared in this class, so it comes from BasePanel. The same
        // object supplies the combo's entries and converts between item.status and the selected
        // entry, so the choices and the conversion come from one source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setText("Barcode:");
        jLabel10.setName("jLabel10"); // NOI18N

        barcodeField.setEnabled(false);
        barcodeField.setName("barcodeField"); // NOI18N
        // The field labelled "Barcode:" reads and writes item.catalogue.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.catalogue}"), barcodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "barcodeFieldText");
        bindingGroup.addBinding(binding);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The fixed leading gaps (29, 83, 25 and 17 px) place each field beside its label. "Sub
        // Category:" sits alone in its own group, and the 83 px indent on itemDescField starts
        // that field just after it. The price, barcode and status labels form a trailing-aligned
        // column beside their fields.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(29, 29, 29)
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buyUnitField, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE))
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
                            .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(costPriceField)
                            .addComponent(sellingPriceField)
                            .addComponent(barcodeField)
                            .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // The buy unit row uses a non-resizable LEADING group instead of BASELINE, so the label
        // stretches to the 26 px height of the lookup component. The other rows are 26 px baseline
        // rows.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The Status label and the combo are kept the same height.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, statusField});

        // Alt+S triggers the same action listener as a click.
        saveButton.setMnemonic(KeyEvent.VK_S);
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both panels can grow and sit side by side across the width. The Save button is pushed to
        // the right edge by a 0-to-max gap and kept at 102 px wide.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The non-resizable parallel group stretches both panels to the height of the taller one.
        // The Save button follows 4 px below them.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(4, 4, 4)
                .addComponent(saveButton)
                .addContainerGap())
        );

        // bind() reads the starting values from entityContainer's current item into the fields. It
        // has to follow every addBinding call, because this call only activates bindings already
        // in the group.
        bindingGroup.bind();
    }

    private void sizeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void groupsetFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Saves the record the form is bound to. It checks the units, builds a new item code, sets the
     * type and the sent flag, persists, and then reports the result in a dialog.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Reads the bound record, which also replaces whatever setItem had stored in the item
        // field.
        item = entityContainer.getItem();
        
        // Both units must be set before anything is looked up or changed. Otherwise the else
        // branch shows the item's own getSaveError text and nothing is persisted.
        if(item.getBuyUnit() != null && item.getUseUnit() != null)
        {
            // If any step in the try block throws, for example when the series row is missing
            // (find returns null) or the format width is invalid, the item is not saved and the
            // user is told.
            String result = "";
            try
            {
                // Next item code: series prefix followed by the zero-padded counter
                Series s = entityManager.find(Series.class, "I-");
                // The counter is raised before the code is built, so the new code uses the
                // incremented value; a last series of 41 yields code number 42.
                s.setLastSeries(s.getLastSeries()+1);
                // The pad width is the series length minus the length of the series code. For
                // example, code "I-" with length 8 and counter 42 gives "%06d" and the result
                // "I-000042". String.format does not truncate, so a counter wider than the width
                // makes a longer code: width 3 and counter 1000 give "I-1000".
                result  = s.getSeriesCode()+
                    String.format("%0"+
                    Integer.toString(s.getSeriesLength()-s.getSeriesCode().length())+
                    "d",s.getLastSeries());
            }
            catch (Exception e)
            {
                JOptionPane.showMessageDialog(this, "No item code: the series I- is missing or its length is invalid.");
                return;
            }
            
            // Only reached when the try block finished, so result holds the code built above.
            item.setItemCode(result);
            // The item type is the Category whose key is "BIKE", looked up through the same
            // entityManager field as the series.
            item.setItemType(entityManager.find(Category.class, "BIKE"));
            item.setSent(true);
            // persist goes through getBaseEntityManager(), while the finds above use the
            // entityManager field copied in initComponents.
            this.getBaseEntityManager().persist(item);
        
            // Shown after persist returns.
            JOptionPane.showMessageDialog(this, "Successfully Saved.");
        }
        else
        {
            // A null parent means the dialog is not tied to this panel's window. getSaveError
            // supplies the message text.
            JOptionPane.showMessageDialog(null, item.getSaveError());
        }
    }

    /**
     * The buy unit picker, bound through its entity property rather than through text.
     */
    private BaseLookup buyUnitField;
    private JTextField barcodeField;
    private JTextField brandField;
    private JTextField categoryField;
    private JTextField colorField;
    private JFormattedTextField costPriceField;
    /**
     * The source of every binding and the holder of the record that getEntity and setEntity
     * exchange with BasePanel.
     */
    private EntityContainer entityContainer;
    /**
     * Set once in initComponents from getBaseEntityManager() and used by the save handler's find
     * calls.
     */
    private EntityManager entityManager;
    private JTextField groupsetField;
    private JTextField itemDescField;
    private JTextField itemSpecsField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTextField materialField;
    private JButton saveButton;
    private JFormattedTextField sellingPriceField;
    private JTextField sizeField;
    /**
     * A raw JComboBox whose model comes from statusConverter; its selectedItem is bound to
     * item.status.
     */
    private javax.swing.JComboBox statusField;
    private JTextField yearModelField;
    /**
     * Holds every binding made in initComponents; its single bind() call at the end of that method
     * activates them.
     */
    private BindingGroup bindingGroup;
}
