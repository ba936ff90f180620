/*
 * Displays one site record, with code, name, area lookup and status, and keeps it in step with the
 * fields through two-way property bindings. setEntity places the record in a private
 * EntityContainer, each binding reads and writes through that container, and getEntity hands back
 * what the container holds. The constructor first builds the components and bindings, then
 * registers the fields with the base panel. The code field goes through addBaseEditableOnAdd and
 * the other three through addBaseEditableAlways, with every field starting disabled.
 */
package panel;

import entity.Site;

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
 * Shows and edits one Site: code, name, area and status. SiteMaster binds its table selection to
 * the entity property and enables the fields through getBaseEditableOnAdd/getBaseEditableAlways.
 */
public class SitePanel extends BasePanel {

    /**
     * Lookup component set to area lookups, whose entity property is bound to the site's areaCode.
     */
    private BaseLookup areaCodeField;
    /**
     * Source bean for all four bindings, because each EL path starts at its site property; the
     * fields follow a new site only when the container signals that change to the bindings.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField siteCodeField;
    private JTextField siteNameField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public SitePanel() {
        // Has to run before the registrations below, since the fields do not exist until it has
        // run.
        initComponents();
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(siteNameField);
        addBaseEditableAlways(areaCodeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the container's current site, the object into which the read-write bindings
        // write field edits.
        return entityContainer.getSite();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException if anything other than a Site is passed; null clears the fields.
        entityContainer.setSite((Site) entity);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        siteCodeField = new JTextField();
        jLabel2 = new JLabel();
        siteNameField = new JTextField();
        jLabel3 = new JLabel();
        areaCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setName("siteCodeField"); // NOI18N
        // Two-way link between site.siteCode and the field text, named so it can be found in the
        // group.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteCode}"), siteCodeField, BeanProperty.create("text"), "siteCodeFieldText");
        // A null code, or a path that cannot be read, shows as an empty field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        siteNameField.setEnabled(false);
        siteNameField.setName("siteNameField"); // NOI18N
        // Same pattern for the name, where null or an unreadable path also shows as empty text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteName}"), siteNameField, BeanProperty.create("text"), "siteNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Area:");
        jLabel3.setName("jLabel3"); // NOI18N

        areaCodeField.setEnabled(false);
        // Chosen before the binding is created, so the lookup already works with areas when
        // bindGroup first pushes a value into it.
        areaCodeField.setLookupType(BaseLookup.LookupType.Area);
        areaCodeField.setName("areaCodeField"); // NOI18N
        // No converter is set, so the lookup's entity property receives the areaCode value itself,
        // and its selection is written back unchanged.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.areaCode}"), areaCodeField, BeanProperty.create("entity"), "areaCodeFieldEntity");
        // A missing site or area code clears the lookup by passing it null.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        // The model comes from statusConverter, the same object that converts values in the
        // binding below, because a non-editable JComboBox ignores a selection absent from its
        // model and would keep the old one.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status or unreadable path sets selectedItem to null, leaving nothing selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels form a right-aligned first column, and fields a left-aligned second column with a
        // preferred width of 360 and no upper limit, so extra panel width widens only the fields;
        // the combo alone may shrink to 0.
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
                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(siteNameField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(areaCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 360, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Related gaps separate the rows, and the closing gap stretches without limit, so extra
        // height gathers under the status row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(siteNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Starts every binding in the group and copies the container's current values into the
        // fields; bindings added after this call would stay unbound.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents
}
