/*
 * Displays one Unitofmeasure record, with code, description and status, and keeps the fields and
 * the record in step through two-way property bindings. setEntity hands the record to a private
 * EntityContainer, every binding reads and writes through that container, and getEntity returns
 * the container's current record. The constructor creates the components and bindings before it
 * registers the fields with the base panel. The code field goes through addBaseEditableOnAdd and
 * description and status through addBaseEditableAlways, and all three fields start disabled.
 */
package panel;

import entity.Unitofmeasure;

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
 * Shows and edits one Unitofmeasure: code, description and status.
 */
public class UnitofmeasurePanel extends BasePanel {

    /**
     * Source bean for every binding, as each EL path starts at its unitofmeasure property; the
     * fields follow a new record only when the container reports that change to the bindings.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JComboBox statusField;
    private JTextField unitOfMeasureCodeField;
    private JTextField unitOfMeasureDescField;
    private BindingGroup bindingGroup;

    public UnitofmeasurePanel() {
        // Must precede the registrations below, because the fields are null until it has created
        // them.
        initComponents();
        addBaseEditableOnAdd(unitOfMeasureCodeField);
        addBaseEditableAlways(unitOfMeasureDescField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the container's current record, the object the read-write bindings write field
        // edits into.
        return entityContainer.getUnitofmeasure();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException if anything other than an Unitofmeasure is passed; null clears the fields.
        entityContainer.setUnitofmeasure((Unitofmeasure) entity);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        unitOfMeasureCodeField = new JTextField();
        jLabel2 = new JLabel();
        unitOfMeasureDescField = new JTextField();
        jLabel3 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        unitOfMeasureCodeField.setEnabled(false);
        unitOfMeasureCodeField.setName("unitOfMeasureCodeField"); // NOI18N
        // Two-way link between unitofmeasure.unitOfMeasureCode and the field text, named so the
        // group can find it.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureCode}"), unitOfMeasureCodeField, BeanProperty.create("text"), "unitOfMeasureCodeFieldText");
        // A null code, or a path that cannot be read, shows as an empty field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        unitOfMeasureDescField.setEnabled(false);
        unitOfMeasureDescField.setName("unitOfMeasureDescField"); // NOI18N
        // The description uses the same text binding, so edits are written back to
        // unitOfMeasureDesc, and null or an unreadable path displays as empty.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureDesc}"), unitOfMeasureDescField, BeanProperty.create("text"), "unitOfMeasureDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3"); // NOI18N

        // The model comes from statusConverter, which also converts values in the binding below,
        // because a non-editable JComboBox ignores any selection not in its model and keeps
        // showing the previous one.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status or unreadable path sets selectedItem to null, which clears the selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Right-aligned labels form the first column and left-aligned fields the second, each
        // field with preferred width 360 and no maximum, so extra width goes to the fields; the
        // combo alone can shrink to 0.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(unitOfMeasureCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(unitOfMeasureDescField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 360, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows align on baselines with related gaps between them, and the closing gap stretches so
        // spare height stays below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(unitOfMeasureCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(unitOfMeasureDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Starts every binding in the group and copies the container's current values into the
        // fields; a binding added after this call would remain unbound.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents
}
