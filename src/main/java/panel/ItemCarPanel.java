/*
 * Edits one car Item and saves it. The caller passes the item in with setEntity. initComponents
 * builds the two sub-panels and the Save button, then binds eleven inputs to paths under the item
 * property of a private EntityContainer. Pressing Save first checks that both units are set. It
 * then raises the counter of a Series row and formats the item code from it. It sets that code,
 * the CAR category and the sent flag on the same instance and hands it to persist. The copied
 * entityManager field does the lookups, while the base manager does the persist; getItem exposes
 * the instance once persist returns.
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
import javax.swing.JComboBox;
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

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Edit panel for one car Item, the car counterpart of ItemBikePanel. Every input is bound
 * READ_WRITE to the item held by entityContainer. Save gives that same item the next code of the
 * car item series, the CAR category, and persists it.
 */
public class ItemCarPanel extends BasePanel
{
    /**
     * Key of the Series row the car item codes are taken from.
     */
    private static final String SERIES_CODE = "I-01-";

    /**
     * Set only after a Save that reaches persist, and then to the very instance the bindings edit;
     * a refused or failed Save leaves its earlier value.
     */
    private Item item;

    /**
     * The item saved by this panel; null until Save has persisted it.
     */
    public Item getItem() {
        return item;
    }

    /**
     * Returns the item the bindings currently edit; unlike getItem, it reflects setEntity at once,
     * before any Save.
     */
    @Override
    public Object getEntity() { return entityContainer.getItem(); }

    /**
     * Accepts only an Item; any other object fails here with a ClassCastException.
     */
    @Override
    public void setEntity(Object entity) { entityContainer.setItem((Item) entity); }

    public ItemCarPanel(EntityManager entityManager)
    {
        // Must run before initComponents, which copies getBaseEntityManager() into the
        // entityManager field used by Save.
        this.setBaseEntityManager(entityManager);
        initComponents();
        // These calls must follow initComponents, because that method creates the fields and each
        // one is still null before it. The same eleven bound inputs that initComponents creates
        // disabled are registered here.
        addBaseEditableAlways(itemDescField);
        addBaseEditableAlways(categoryField);
        addBaseEditableAlways(itemSpecsField);
        addBaseEditableAlways(brandField);
        addBaseEditableAlways(yearModelField);
        addBaseEditableAlways(colorField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(buyUnitField);
        addBaseEditableAlways(costPriceField);
        addBaseEditableAlways(sellingPriceField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Builds everything in a fixed order. The container and the manager copy come first, then each
     * label and field with its binding added to the group, then the layouts. bindingGroup.bind()
     * runs last and first copies the container's item into the fields.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        bindingGroup = new BindingGroup();

        // One container per panel; every binding below uses it as its source, with a path under
        // item, so the whole form follows whichever item it holds.
        entityContainer = new EntityContainer();
        // Copied once here; if the base manager is replaced after construction, this field keeps
        // the old one, and Save uses it for the Series and Category finds.
        entityManager = getBaseEntityManager();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        itemDescField = new JTextField();
        jLabel2 = new JLabel();
        categoryField = new JTextField();
        jLabel3 = new JLabel();
        itemSpecsField = new JTextField();
        jLabel4 = new JLabel();
        brandField = new JTextField();
        jLabel5 = new JLabel();
        yearModelField = new JTextField();
        jLabel6 = new JLabel();
        colorField = new JTextField();
        jLabel7 = new JLabel();
        remarksField = new JTextField();
        jPanel2 = new JPanel();
        jLabel8 = new JLabel();
        buyUnitField = new BaseLookup();
        jLabel9 = new JLabel();
        costPriceField = new JFormattedTextField();
        jLabel10 = new JLabel();
        sellingPriceField = new JFormattedTextField();
        jLabel11 = new JLabel();
        statusField = new JComboBox<>();
        saveButton = new JButton();

        jPanel1.setName("jPanel1"); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Item Name:");
        jLabel1.setName("jLabel1"); // NOI18N

        itemDescField.setEnabled(false);
        itemDescField.setName("itemDescField"); // NOI18N
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemDesc}"), itemDescField, BeanProperty.create("text"), "itemDescFieldText");
        // Null and unreadable source values map to empty text, so a null item or a null itemDesc
        // shows a blank field. The next six text bindings follow the same pattern.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The car lists show item.category as "Car Brand" and item.itemSpecs as "Car Model".
        jLabel2.setText("Car Brand:");
        jLabel2.setName("jLabel2"); // NOI18N

        categoryField.setEnabled(false);
        categoryField.setName("categoryField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.category}"), categoryField, BeanProperty.create("text"), "categoryFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Car Model:");
        jLabel3.setName("jLabel3"); // NOI18N

        itemSpecsField.setEnabled(false);
        itemSpecsField.setName("itemSpecsField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemSpecs}"), itemSpecsField, BeanProperty.create("text"), "itemSpecsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Brand:");
        jLabel4.setName("jLabel4"); // NOI18N

        brandField.setEnabled(false);
        brandField.setName("brandField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.brand}"), brandField, BeanProperty.create("text"), "brandFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("Year Model:");
        jLabel5.setName("jLabel5"); // NOI18N

        yearModelField.setEnabled(false);
        yearModelField.setName("yearModelField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.yearModel}"), yearModelField, BeanProperty.create("text"), "yearModelFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Color:");
        jLabel6.setName("jLabel6"); // NOI18N

        colorField.setEnabled(false);
        colorField.setName("colorField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.color}"), colorField, BeanProperty.create("text"), "colorFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setText("Remarks:");
        jLabel7.setName("jLabel7"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Two columns: the labels right-aligned in one parallel group and the fields left-aligned
        // in the other. itemDescField gives the field column a preferred width of 350 and lets it
        // grow without limit.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemDescField, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                    .addComponent(categoryField)
                    .addComponent(itemSpecsField)
                    .addComponent(brandField)
                    .addComponent(yearModelField)
                    .addComponent(colorField)
                    .addComponent(remarksField))
                .addContainerGap())
        );
        // Seven rows, top to bottom, each with its label and field fixed at 26 pixels high and
        // aligned on the baseline, with related gaps between rows.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemDescField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(categoryField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemSpecsField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(brandField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(yearModelField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(colorField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel8.setText("Buy Unit:");
        jLabel8.setName("jLabel8"); // NOI18N

        buyUnitField.setEnabled(false);
        // The lookup is configured with an empty filter and the Unitofmeasure type; its bound
        // property is the selected entity, not text.
        buyUnitField.setFilter("");
        buyUnitField.setLookupType(BaseLookup.LookupType.Unitofmeasure);
        buyUnitField.setName("buyUnitField"); // NOI18N
        // Item.setBuyUnit also fills useUnit, so choosing a buy unit satisfies both checks in Save.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.buyUnit}"), buyUnitField, BeanProperty.create("entity"), "buyUnitFieldEntity");
        // Unlike the text bindings, a null buyUnit maps to a null entity and leaves the lookup
        // empty. Save refuses the item while buyUnit or useUnit is null.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Cost:");
        jLabel9.setName("jLabel9"); // NOI18N

        // The field displays and parses with the pattern #,##0.00, so a cost of 1234.5 shows as
        // 1,234.50. Typed text becomes the field's value only when it commits, which by default
        // happens on focus loss; text that does not parse is reverted.
        costPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        costPriceField.setEnabled(false);
        costPriceField.setName("costPriceField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.cost}"), costPriceField, BeanProperty.create("value"), "costPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // DoubleConverter sits between item.cost and the field's value. A null cost maps to a null
        // value, which the formatter shows as an empty field.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel10.setText("Price:");
        jLabel10.setName("jLabel10"); // NOI18N

        // Same pattern, commit behaviour and null handling as the cost field.
        sellingPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        sellingPriceField.setEnabled(false);
        sellingPriceField.setName("sellingPriceField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.sellingPrice}"), sellingPriceField, BeanProperty.create("value"), "sellingPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel11.setText("Status:");
        jLabel11.setName("jLabel11"); // NOI18N

        // The combo's items come from statusConverter.getModel(), and the same converter maps
        // item.status to and from the selected item, so the choices and the conversion share one
        // source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9)
                    .addComponent(jLabel10)
                    .addComponent(jLabel11))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(buyUnitField, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                    .addComponent(costPriceField)
                    .addComponent(sellingPriceField)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(buyUnitField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(costPriceField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Forces the status label and the combo to the same height.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel11, statusField});

        // Under the usual Swing look and feels, Alt+S fires Save from the keyboard.
        saveButton.setMnemonic(KeyEvent.VK_S);
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        // The two sub-panels sit side by side and share any extra width. The Save button, fixed at
        // 102 pixels wide, is pushed to the right edge by a gap with a zero minimum that can grow.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
        // The sub-panels share one row and stretch to that row's height, with a 4-pixel gap before
        // the button.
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

        // Binding runs only after all eleven bindings are in the group; from then on, values flow
        // both ways between the fields and the item.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Requires setEntity to have supplied an item first, since current is dereferenced straight
     * away. Each press that passes the unit check takes a new number from the series, so saving
     * the same item twice gives it a second code.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The item edited through the bindings is the one ReceivingEntry handed in with setEntity;
        // it is saved as is, and ReceivingEntry goes on using that same instance.
        Item current = entityContainer.getItem();

        // Both units must be non-null; otherwise nothing on the item changes and the item's own
        // getSaveError text is shown.
        if (current.getBuyUnit() != null && current.getUseUnit() != null)
        {
            // If the series row is missing or its length is invalid, the item is not saved and the
            // user is told, as in ItemBikePanel.
            String result = "";
            // Both failure cases end here. If the Series row is missing, find returns null and the
            // next line throws NullPointerException; the other case is a pad width that
            // String.format rejects.
            try
            {
                // Next item code: series prefix followed by the zero-padded counter, padded to the
                // series length (for example "I-01-" with length 10 and counter 42 gives
                // "I-01-00042").
                Series s = entityManager.find(Series.class, SERIES_CODE);
                // The counter is raised on the entity find returned, before formatting. A row
                // holding 41 therefore yields the number 42 in the code and keeps 42 as its last
                // series.
                s.setLastSeries(s.getLastSeries() + 1);
                // String.format pads but never truncates: with a width of 5, a counter of 123456
                // gives I-01-123456, which is longer than the series length.
                result = s.getSeriesCode() +
                    String.format("%0" +
                    Integer.toString(s.getSeriesLength() - s.getSeriesCode().length()) +
                    "d", s.getLastSeries());
            }
            catch (Exception e)
            {
                JOptionPane.showMessageDialog(this, "No item code: the series " + SERIES_CODE + " is missing or its length is invalid.");
                return;
            }

            // The item changes only here, after a code exists; the early return above leaves its
            // code, category and sent flag as they were.
            current.setItemCode(result);
            // find returns null when no CAR category row exists; itemType is then set to null with
            // no message.
            current.setItemType(entityManager.find(Category.class, "CAR"));
            current.setSent(true);
            // No transaction is begun here: the row is written when the caller's form commits.
            this.getBaseEntityManager().persist(current);
            // Recorded only after persist returns; if persist throws, the exception leaves this
            // handler and getItem keeps its previous value.
            item = current;

            JOptionPane.showMessageDialog(this, "Successfully Saved.");
        }
        else
        {
            // With a null parent, the dialog is centred on the screen instead of over this panel.
            JOptionPane.showMessageDialog(null, current.getSaveError());
        }
    }

    private JTextField brandField;
    private BaseLookup buyUnitField;
    private JTextField categoryField;
    private JTextField colorField;
    private JFormattedTextField costPriceField;
    /**
     * Holds the item that getEntity returns and that every binding reads and writes.
     */
    private EntityContainer entityContainer;
    /**
     * The base manager as copied in initComponents. Save uses it for the Series and Category
     * finds, while persist goes through getBaseEntityManager().
     */
    private EntityManager entityManager;
    private JTextField itemDescField;
    private JTextField itemSpecsField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTextField remarksField;
    private JButton saveButton;
    private JFormattedTextField sellingPriceField;
    private JComboBox statusField;
    private JTextField yearModelField;
    /**
     * Owns all eleven bindings; it is created first in initComponents and bound once at the end.
     */
    private BindingGroup bindingGroup;
}
