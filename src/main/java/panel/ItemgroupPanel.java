/*
 * Edits one Itemgroup through four inputs. Each input is bound READ_WRITE to a path under the
 * itemgroup property of a private EntityContainer; setEntity swaps the Itemgroup held there and
 * getEntity returns it. initComponents creates the fields disabled, adds every binding to one
 * BindingGroup and binds the group last. The constructor then registers the code field with
 * addBaseEditableOnAdd and the other three with addBaseEditableAlways. Nothing in this class
 * persists; the caller hands the entity in and takes it back out.
 */
package panel;

import entity.Itemgroup;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Shows and edits one Itemgroup. Inventory is a number (0 = no stock kept; lookups test
 * Inventory > 0).
 */
public class ItemgroupPanel extends BasePanel {

    /**
     * Source of all four bindings.
     */
    private EntityContainer entityContainer;
    private JTextField inventoryField;
    private JTextField itemGroupCodeField;
    private JTextField itemGroupDescField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public ItemgroupPanel() {
        initComponents();
        // Only the code field goes through addBaseEditableOnAdd; description, inventory and status
        // go through addBaseEditableAlways. Every call needs initComponents to have created the
        // field first.
        addBaseEditableOnAdd(itemGroupCodeField);
        addBaseEditableAlways(itemGroupDescField);
        addBaseEditableAlways(inventoryField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the Itemgroup as the bindings have edited it, since they write straight into
        // that instance.
        return entityContainer.getItemgroup();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException if anything other than an Itemgroup is passed; null clears the fields.
        entityContainer.setItemgroup((Itemgroup) entity);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        itemGroupCodeField = new JTextField();
        jLabel2 = new JLabel();
        itemGroupDescField = new JTextField();
        jLabel3 = new JLabel();
        inventoryField = new JTextField();
        jLabel4 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        itemGroupCodeField.setEnabled(false);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("text"), "itemGroupCodeFieldText");
        // Null or unreadable values show as empty text, so a null Itemgroup blanks the code,
        // description and inventory fields.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        itemGroupDescField.setEnabled(false);
        itemGroupDescField.setName("itemGroupDescField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupDesc}"), itemGroupDescField, BeanProperty.create("text"), "itemGroupDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Inventory:");
        jLabel3.setName("jLabel3"); // NOI18N

        inventoryField.setEnabled(false);
        inventoryField.setName("inventoryField"); // NOI18N
        // Inventory is bound to plain text with no explicit converter, unlike status, so the
        // binding library's default conversion decides how typed text reaches the property.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.inventory}"), inventoryField, BeanProperty.create("text"), "inventoryFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        // The combo's items come from statusConverter.getModel(), and the same converter maps
        // itemgroup.status to and from the selected item.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status leaves the selection null instead of turning it into empty
        // text.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels are right-aligned in one column; the fields sit in a second column with a
        // preferred width of 360 that grows with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(itemGroupDescField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(inventoryField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 360, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows stay at their preferred height from the top. The final container gap can grow, so
        // any extra height collects below the status row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(itemGroupDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(inventoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Bound last, once all four bindings are in the group.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents
}
