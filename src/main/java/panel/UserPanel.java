/*
 * Binds one User's code, name, site, user group and status to five editor components and lets the
 * caller swap the record in and out. An EntityContainer holds the current User, and each component
 * has a READ_WRITE binding on an EL path under its user property. So setEntity changes what every
 * field shows, and edits are written back into the same User that getEntity returns.
 * initComponents must run first, because the constructor registers the fields it creates and both
 * entity methods use the container it builds; all bindings sit in one group that is bound once, at
 * its end.
 */
package panel;

import entity.User;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Shows and edits one User: code, name, site, user group and status. The password is not shown.
 */
public class UserPanel extends BasePanel {

    /**
     * Source bean of all five bindings: each EL path starts at its user property, so the User it
     * holds is the one shown and edited.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    /**
     * A lookup component whose bound property is an entity rather than text; the same type serves
     * site and user group, told apart by setLookupType.
     */
    private BaseLookup siteCodeField;
    /**
     * Raw JComboBox; its model and its binding converter both come from the inherited
     * statusConverter.
     */
    private JComboBox statusField;
    private JTextField userCodeField;
    private BaseLookup userGroupCodeField;
    private JTextField userNameField;
    private BindingGroup bindingGroup;

    /**
     * initComponents must come first, as it creates the fields registered below. The code field
     * goes to one inherited registration method and the other four to another, and all five start
     * disabled.
     */
    public UserPanel() {
        initComponents();
        addBaseEditableOnAdd(userCodeField);
        addBaseEditableAlways(userNameField);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(userGroupCodeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the User the bindings have been writing into, so field edits already show on it
        // without a separate copy step.
        return entityContainer.getUser();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException if anything other than an User is passed; null clears the fields.
        entityContainer.setUser((User) entity);
    }

    /**
     * Builds the components, creates one READ_WRITE binding per field against entityContainer,
     * lays them out and binds the group last.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        userCodeField = new JTextField();
        jLabel2 = new JLabel();
        userNameField = new JTextField();
        jLabel3 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        userGroupCodeField = new BaseLookup();
        jLabel5 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        userCodeField.setEnabled(false);
        userCodeField.setName("userCodeField"); // NOI18N
        // The "" source null and unreadable values keep the text field from receiving null: a null
        // userCode, or no User in the container at all, both show as an empty box.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userCode}"), userCodeField, BeanProperty.create("text"), "userCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        userNameField.setEnabled(false);
        userNameField.setName("userNameField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userName}"), userNameField, BeanProperty.create("text"), "userNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        // Binds the lookup's entity property to the Site object itself, so null, not an empty
        // string, stands for a missing site or a missing User.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("User Group:");
        jLabel4.setName("jLabel4"); // NOI18N

        userGroupCodeField.setEnabled(false);
        userGroupCodeField.setLookupType(BaseLookup.LookupType.Usergroup);
        userGroupCodeField.setName("userGroupCodeField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userGroupCode}"), userGroupCodeField, BeanProperty.create("entity"), "userGroupCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Status:");
        jLabel5.setName("jLabel5"); // NOI18N

        // The same statusConverter supplies the combo's items here and converts the binding's
        // values below, between the User's status and the selected item.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        // Labels share a right-aligned column; fields share a column with a 360 preferred width
        // and an unbounded maximum, so they stretch with the panel. The combo's minimum width is 0
        // rather than its default.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(userCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(userNameField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(userGroupCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 360, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Text-field and combo rows align on the baseline and the two lookup rows on their top
        // edges; the last gap can grow without limit, so extra height stays below the rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(userNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(userGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Bound once, after every binding has been added; only then do the bindings copy values
        // and follow changes in either direction.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents
}
