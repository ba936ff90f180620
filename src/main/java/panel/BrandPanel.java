/*
 * Binds one Brand, held in an EntityContainer, to code, name and type text fields through
 * read-write bindings, so typed text goes straight into the brand's properties. initComponents
 * creates every field disabled and binds last; the constructor then registers the code as editable
 * only while adding, and name and type while adding or editing, leaving the enabling to the form.
 * getEntity and setEntity read and swap the brand inside the container.
 */
package panel;

import entity.Brand;

import javax.swing.GroupLayout;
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
 * Shows and edits one Brand: code, name and type. Brand has no status.
 */
public class BrandPanel extends BasePanel {

    private JTextField brandCodeField;
    private JTextField brandNameField;
    private JTextField brandTypeField;
    /**
     * Source of all three bindings, which read through its brand property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * Owns the three bindings; none is active until bind() at the end of initComponents.
     */
    private BindingGroup bindingGroup;

    public BrandPanel() {
        // Has to come first: before it runs the fields are null and would be registered as such.
        initComponents();
        addBaseEditableOnAdd(brandCodeField);
        addBaseEditableAlways(brandNameField);
        addBaseEditableAlways(brandTypeField);
    }

    @Override
    public Object getEntity() {
        // The returned Brand is the one the fields edit, so it already carries their changes.
        return entityContainer.getBrand();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException if anything other than a Brand is passed; null clears the fields.
        entityContainer.setBrand((Brand) entity);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        brandCodeField = new JTextField();
        jLabel2 = new JLabel();
        brandNameField = new JTextField();
        jLabel3 = new JLabel();
        brandTypeField = new JTextField();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Disabled at start; enabling is left to the form through the registration lists.
        brandCodeField.setEnabled(false);
        brandCodeField.setName("brandCodeField"); // NOI18N
        // Shows brand.brandCode and writes edits back into it.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${brand.brandCode}"), brandCodeField, BeanProperty.create("text"), "brandCodeFieldText");
        // A null code, or a path that cannot be read because no brand is set, shows as empty text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        brandNameField.setEnabled(false);
        brandNameField.setName("brandNameField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${brand.brandName}"), brandNameField, BeanProperty.create("text"), "brandNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Type:");
        jLabel3.setName("jLabel3"); // NOI18N

        brandTypeField.setEnabled(false);
        brandTypeField.setName("brandTypeField"); // NOI18N
        // Type is plain free text bound like the other fields, with no converter or fixed list of
        // values.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${brand.brandType}"), brandTypeField, BeanProperty.create("text"), "brandTypeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels sit right-aligned in one column; fields fill the next, preferring 360 pixels and
        // growing with the panel.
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
                    .addComponent(brandCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(brandNameField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(brandTypeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label and field share a baseline row at preferred height; the last gap takes spare
        // height so the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(brandCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(brandNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(brandTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Runs after all bindings are added and fills the fields from the container, empty while
        // it holds no brand.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents
}
