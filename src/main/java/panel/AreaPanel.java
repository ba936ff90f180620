/*
 * Edits a single Area record: the code, name and status controls are bound read-write to the area
 * held in entityContainer, so getEntity and setEntity only swap that area and the bindings move
 * values between it and the controls. The controls start disabled. The constructor registers them
 * with the base class: the code field through addBaseEditableOnAdd and the name and status through
 * addBaseEditableAlways. initComponents must finish, ending with bindingGroup.bind, before that
 * registration or any entity swap means anything.
 */
package panel;

import entity.Area;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class AreaPanel extends BasePanel{
    private JTextField areaCodeField;
    private JTextField areaNameField;
    /**
     * Source object for every binding; the bindings read the area through it, so replacing the
     * area here is how the panel shows another record.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JComboBox statusField;
    /**
     * Collects the three bindings so one bind call at the end of initComponents can start them all
     * together.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents has to run first because the registration calls below take the field objects
     * it creates.
     */
    public AreaPanel() {
        initComponents();
        addBaseEditableOnAdd(areaCodeField);
        addBaseEditableAlways(areaNameField);
        addBaseEditableAlways(statusField);
    }
    
    /**
     * Returns the area currently held in entityContainer, which the READ_WRITE bindings have
     * already updated with any edits made in the controls.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getArea();
    }

    /**
     * Throws ClassCastException for anything that is not an Area; a null cast passes and leaves
     * the container without an area.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setArea((Area) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        areaCodeField = new JTextField();
        areaNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();

        areaCodeField.setText("");
        areaCodeField.setEnabled(false);
        areaCodeField.setName("areaCodeField");
        // The EL path goes through area, so the binding follows entityContainer's area property
        // rather than one fixed Area object, and edits in the field are written back to
        // area.areaCode.
        Binding binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.areaCode}"), areaCodeField, BeanProperty.create("text"), "areaCodeFieldText");
        bindingGroup.addBinding(binding);

        areaNameField.setText("");
        areaNameField.setEnabled(false);
        areaNameField.setName("areaNameField");
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.areaName}"), areaNameField, BeanProperty.create("text"), "areaNameFieldText");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");

        // The same statusConverter supplies both the combo's items and the binding converter
        // below, so the selected item and the converted status value stay consistent.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // With a null status, or with no area to read it from, the combo is given a null
        // selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels form a right-aligned column, and the fields take the remaining width, starting at
        // 473 pixels and free to stretch.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(statusField, Alignment.TRAILING, 0, 473, Short.MAX_VALUE)
                    .addComponent(areaCodeField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
                    .addComponent(areaNameField, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label shares a baseline with its field, and the final gap can grow, so any extra
        // height collects below the status row.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(areaNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Must come after every addBinding; it starts the group's bindings and copies the current
        // entityContainer values into the controls.
        bindingGroup.bind();
    }
}
