/*
 * Displays one supplier record, with code, name, address, area lookup and status, and keeps the
 * fields and the record in step through two-way property bindings. setEntity puts the record into
 * a private EntityContainer, all five bindings read and write through that container, and
 * getEntity returns what it currently holds. The constructor builds the components and bindings
 * first, then registers the fields with the base panel. The code field goes through
 * addBaseEditableOnAdd and the remaining four through addBaseEditableAlways, and every field
 * starts disabled.
 */
package panel;

import entity.Supplier;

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
 * Shows and edits one Supplier: code, name, address, area and status.
 */
public class SupplierPanel extends BasePanel {

    private JTextField addressField;
    /**
     * Lookup component restricted to areas, whose entity property is bound to the supplier's
     * areaCode.
     */
    private BaseLookup areaCodeField;
    /**
     * Source bean for every binding, since each EL path begins at its supplier property; the
     * fields switch to a new supplier only when the container notifies the bindings of that
     * change.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JComboBox statusField;
    private JTextField supplierCodeField;
    private JTextField supplierNameField;
    /**
     * Collects the five bindings so one bind call at the end of initComponents starts them
     * together.
     */
    private BindingGroup bindingGroup;

    public SupplierPanel() {
        // Must run before the registration calls below, which otherwise would receive null fields.
        initComponents();
        addBaseEditableOnAdd(supplierCodeField);
        addBaseEditableAlways(supplierNameField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(areaCodeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the container's current supplier, which is where the read-write bindings place
        // field edits.
        return entityContainer.getSupplier();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException if anything other than a Supplier is passed; null clears the fields.
        entityContainer.setSupplier((Supplier) entity);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        supplierCodeField = new JTextField();
        jLabel2 = new JLabel();
        supplierNameField = new JTextField();
        jLabel3 = new JLabel();
        addressField = new JTextField();
        jLabel4 = new JLabel();
        areaCodeField = new BaseLookup();
        jLabel5 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setName("supplierCodeField"); // NOI18N
        // Two-way link between supplier.supplierCode and the field text; the final argument names
        // the binding in the group.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.supplierCode}"), supplierCodeField, BeanProperty.create("text"), "supplierCodeFieldText");
        // A null code, or an unreadable path such as no supplier set, shows as an empty field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        supplierNameField.setEnabled(false);
        supplierNameField.setName("supplierNameField"); // NOI18N
        // Same text binding for the name, where null or an unreadable path also displays as empty.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.supplierName}"), supplierNameField, BeanProperty.create("text"), "supplierNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Address:");
        jLabel3.setName("jLabel3"); // NOI18N

        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N
        // The address follows the same rule, and edits to the field are written back to
        // supplier.address.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.address}"), addressField, BeanProperty.create("text"), "addressFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Area:");
        jLabel4.setName("jLabel4"); // NOI18N

        areaCodeField.setEnabled(false);
        // Set before the binding exists, so the lookup already targets areas when the group first
        // pushes a value into it.
        areaCodeField.setLookupType(BaseLookup.LookupType.Area);
        areaCodeField.setName("areaCodeField"); // NOI18N
        // No converter is attached, so the lookup's entity property receives the areaCode value as
        // it is, and the lookup's selection is written back as it is.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.areaCode}"), areaCodeField, BeanProperty.create("entity"), "areaCodeFieldEntity");
        // A null area code or a missing supplier hands the lookup null, clearing it.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Status:");
        jLabel5.setName("jLabel5"); // NOI18N

        // The model is taken from statusConverter, the same object that converts status values in
        // the binding below. A non-editable JComboBox ignores a selection not found in its model,
        // so any converted status outside this list would leave the previous item showing.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status or unreadable path sets selectedItem to null, so nothing is selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels stack in a right-aligned first column and fields in a left-aligned second column
        // with preferred width 360 and no maximum, so any width beyond the preferred total goes to
        // the fields. Only the combo, whose minimum is 0, can shrink below its preferred width.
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
                    .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(supplierNameField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(addressField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(areaCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 360, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows are separated by related gaps, and the last gap stretches without limit, so surplus
        // height ends up below the status row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Starts every binding in the group and copies the container's current values into the
        // fields; a binding added to the group afterwards would not be started by this call.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents
}
