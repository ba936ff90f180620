/*
 * Shows one Item record as four fields (description, specs, price and status), each bound
 * READ_WRITE to a path under the panel's own EntityContainer, so edits in the widgets are written
 * back into the held Item. setEntity puts a record into the container, and the container's item
 * event makes every binding re-read its path. getEntity returns whatever Item the container holds
 * at that moment. All four fields start disabled, and the constructor passes each to
 * addBaseEditableAlways after initComponents has built them.
 */
package panel;

import converter.DoubleConverter;

import entity.Item;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class ExpensesPanel extends BasePanel {

    /**
     * Root object of every EL path below. It must exist before the bindings are created, because
     * each binding takes it as its source.
     */
    private EntityContainer entityContainer;
    private JTextField itemDescField;
    private JTextField itemSpecsField;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JFormattedTextField sellingPriceField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because the fields passed on afterwards are null until it
     * creates them.
     */
    public ExpensesPanel() {
        initComponents();
        addBaseEditableAlways(itemDescField);
        addBaseEditableAlways(itemSpecsField);
        addBaseEditableAlways(sellingPriceField);
        addBaseEditableAlways(statusField);
    }


    @Override
    public Object getEntity() {
        // Returns the container's current item, which is null before any setEntity call. It
        // includes any edits the READ_WRITE bindings have already written into it.
        return entityContainer.getItem();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for anything but an Item or null. Null is accepted
        // and makes the bindings fall back to their unreadable source values: an empty text field
        // or no selected status.
        entityContainer.setItem((Item) entity);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        itemDescField = new JTextField();
        itemSpecsField = new JTextField();
        statusField = new JComboBox<>();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        sellingPriceField = new JFormattedTextField();
        jLabel5 = new JLabel();

        itemDescField.setEnabled(false);
        itemDescField.setName("itemDescField"); // NOI18N

        // The path runs through entityContainer.item. When no Item is held, the source is
        // unreadable and the unreadable value, an empty string, is shown. A null itemDesc on a
        // held Item shows the null value, also empty.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
            entityContainer, ELProperty.create("${item.itemDesc}"), itemDescField, BeanProperty.create("text"), "itemDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        itemSpecsField.setEnabled(false);
        itemSpecsField.setName("itemSpecsField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
            entityContainer, ELProperty.create("${item.itemSpecs}"), itemSpecsField, BeanProperty.create("text"), "itemSpecsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The combo's model and the binding's converter set below both come from statusConverter,
        // so the selectable entries and the conversion of item.status to and from a selection
        // share one source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status, or no held Item, leaves the combo with no selection rather than an
        // empty-string entry.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Specs:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel3.setText("Description:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // Shows and parses the price with grouping and two decimals. For example, 1234.5 is shown
        // as 1,234.50, and typing 1,234.5 is parsed back to the number 1234.5.
        sellingPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        sellingPriceField.setEnabled(false);
        sellingPriceField.setName("sellingPriceField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
            entityContainer, ELProperty.create("${item.sellingPrice}"), sellingPriceField, BeanProperty.create("value"), "sellingPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The field's value property holds whatever Number the formatter parsed, and the binding
        // passes it through DoubleConverter on its way to and from item.sellingPrice.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel5.setText("Price:");
        jLabel5.setName("jLabel5"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels sit in one right-aligned column, and the four inputs sit in a second column that
        // stretches with the panel. 318 is the preferred width of the price and description
        // fields.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5)
                    .addComponent(jLabel4)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(sellingPriceField, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .addComponent(itemDescField, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .addComponent(itemSpecsField))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(itemSpecsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap())
        );

        // Gives each label the same height as the field beside it, for the description and specs
        // rows only.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemDescField, jLabel3});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemSpecsField, jLabel4});

        // Bindings added to the group do nothing until this call. It comes last so all four bind
        // together and at once show what item holds, or empty values while it is null.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents



}
