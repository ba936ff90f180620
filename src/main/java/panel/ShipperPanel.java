/*
 * Displays one shipper record in three labelled rows and keeps those rows in step with it through
 * two-way property bindings. setEntity stores the record in a private EntityContainer, every
 * binding reads through that container, and edits flow back into the object getEntity returns. The
 * constructor builds the components and bindings first and only then registers the fields with the
 * base panel. The code field is registered through addBaseEditableOnAdd and name and status
 * through addBaseEditableAlways, and every field starts disabled.
 */
package panel;

import entity.Shipper;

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
 * Shows and edits one Shipper: code, name and status.
 */
public class ShipperPanel extends BasePanel {

    /**
     * Source bean for all three bindings, since each EL path starts at its shipper property; the
     * fields follow a new shipper only when the container reports that change to the bindings.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField shipperCodeField;
    private JTextField shipperNameField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public ShipperPanel() {
        // Must come first, because the field references handed to the base panel below are null
        // until it runs.
        initComponents();
        addBaseEditableOnAdd(shipperCodeField);
        addBaseEditableAlways(shipperNameField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns what the container currently holds, which is the object the read-write bindings
        // push field edits into.
        return entityContainer.getShipper();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException if anything other than a Shipper is passed; null clears the fields.
        entityContainer.setShipper((Shipper) entity);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        shipperCodeField = new JTextField();
        jLabel2 = new JLabel();
        shipperNameField = new JTextField();
        jLabel3 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        shipperCodeField.setEnabled(false);
        shipperCodeField.setName("shipperCodeField"); // NOI18N
        // Two-way link between shipper.shipperCode and the field text; the final argument is the
        // binding's name within the group.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${shipper.shipperCode}"), shipperCodeField, BeanProperty.create("text"), "shipperCodeFieldText");
        // A null code, or a path that cannot be read, shows as an empty field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        shipperNameField.setEnabled(false);
        shipperNameField.setName("shipperNameField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${shipper.shipperName}"), shipperNameField, BeanProperty.create("text"), "shipperNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3"); // NOI18N

        // Items come from the same converter that translates status values, because a non-editable
        // JComboBox ignores any selection that is not in its model and would keep showing the
        // previous one.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${shipper.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status or unreadable path sets selectedItem to null, which clears the selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        // Labels form a right-aligned first column, and the fields form a left-aligned second
        // column with a preferred width of 360 that can grow without limit, so all extra width
        // goes to the fields; the combo's minimum of 0 also lets it shrink.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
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
                    .addComponent(shipperCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(shipperNameField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 360, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows are baseline-aligned with related gaps, and the last gap stretches without limit,
        // so spare height collects below the status row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(shipperCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(shipperNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Starts every binding added above and fills the fields from the container's current
        // values; a binding added to the group later would not be started by this call.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents
}
