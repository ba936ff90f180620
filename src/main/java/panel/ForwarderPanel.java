/*
 * Shows one Forwarder record as ID, name and status fields bound READ_WRITE to paths under the
 * panel's own EntityContainer. setEntity swaps the record that every field shows, and getEntity
 * returns the container's current forwarder with any edits written in. The constructor builds and
 * binds everything in initComponents, then passes only the name and status fields to
 * addBaseEditableAlways; the ID field is not passed on.
 */
package panel;

import entity.Forwarder;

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

public class ForwarderPanel extends BasePanel {

    /**
     * Root of the ${forwarder...} paths; the panel reads and writes the record only through it.
     */
    private EntityContainer entityContainer;
    private JTextField forwarderIDField;
    private JTextField forwarderNameField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public ForwarderPanel() {
        initComponents();
        addBaseEditableAlways(forwarderNameField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Null until setEntity is first called.
        return entityContainer.getForwarder();
    }

    @Override
    public void setEntity(Object entity) {
        // Anything other than a Forwarder or null fails the cast with ClassCastException before
        // the container changes, so the fields keep showing the previous record.
        entityContainer.setForwarder((Forwarder) entity);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        forwarderNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        forwarderIDField = new JTextField();
        statusField = new JComboBox<>();
        jLabel4 = new JLabel();

        forwarderNameField.setEnabled(false);
        forwarderNameField.setName("forwarderNameField"); // NOI18N

        // With no forwarder held, the path is unreadable and the field shows the empty string.
        // Text typed here is written back into forwarderName of the held record.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
            entityContainer, ELProperty.create("${forwarder.forwarderName}"), forwarderNameField, BeanProperty.create("text"), "forwarderNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("ID:");
        jLabel1.setName("jLabel1"); // NOI18N

        forwarderIDField.setEnabled(false);
        forwarderIDField.setName("forwarderIDField"); // NOI18N

        // forwarderID is bound READ_WRITE like the name, so if this field is ever enabled, edited
        // text goes back into the record's ID.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
            entityContainer, ELProperty.create("${forwarder.forwarderID}"), forwarderIDField, BeanProperty.create("text"), "forwarderIDFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // As in ExpensesPanel, statusConverter supplies both the list model and the converter set
        // below.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // A null status, or no forwarder held, clears the selection instead of choosing an entry.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${forwarder.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels form a right-aligned column. The status combo and the ID/name pair sit in two
        // stacked groups in the second column, each starting 360 wide and growing with the panel.
        // The text fields are followed by a fixed 6-pixel right gap and the combo by a container
        // gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(statusField, 0, 360, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(forwarderIDField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                            .addComponent(forwarderNameField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                        .addGap(6, 6, 6))))
        );
        // Rows run ID, name, status from top to bottom, with a fixed 6-pixel top gap and no bottom
        // container gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(forwarderIDField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(forwarderNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)))
        );

        // Activates the three bindings together, after all have been added. Until this call the
        // fields show nothing from the container.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents


}
