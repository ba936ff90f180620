/*
 * Edits a Customer through controls that are bound read-write to the customer held in
 * entityContainer, and saves a new customer when Save is pressed. The EntityManager constructor
 * stores the manager in the base class before initComponents, which copies it, runs a query for
 * all Customeritem rows outside design time, builds and binds the controls, and lays them out.
 * After that the constructor registers the editable controls with addBaseEditableAlways. On save,
 * the "C-02-" Series row supplies a prefix and a counter; the counter is incremented and the code
 * is built from both. The code is then set on the bound customer, which is persisted through the
 * base entity manager, and the user sees a message.
 */
package panel;

import converter.DoubleConverter;

import entity.Customer;
import entity.Customeritem;
import entity.Series;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;

public class CustomerBikePanel extends BasePanel {

    /**
     * Set only by saveButtonActionPerformed, to the customer that is being saved.
     */
    private Customer customer = null;
    private JTextField addressField;
    private BaseLookup areaCodeField;
    private JTextField cellNoField;
    private JTextField contactPersonField;
    private JFormattedTextField creditLimitField;
    /**
     * Filled once in initComponents from customerItemQuery; it is an observable list at runtime
     * and an empty list at design time.
     */
    private List<Customeritem> customerItemList;
    private Query customerItemQuery;
    private JTextField customerNameField;
    private JTextField emailField;
    /**
     * Source object for every binding; each EL path begins with customer, so setEntity swapping
     * the customer here changes what every control shows.
     */
    private EntityContainer entityContainer;
    /**
     * Copied from baseEntityManager inside initComponents; saveButtonActionPerformed reads the
     * Series row through it.
     */
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JTextField phoneNo1Field;
    private JTextField phoneNo2Field;
    private JTextField phoneNo4Field;
    private BaseLookup salesmanCodeField;
    private JButton saveButton;
    private JComboBox statusField;
    private BaseLookup termCodeField;
    /**
     * Holds all the bindings made in initComponents so that one bind call starts them together.
     */
    private BindingGroup bindingGroup;
    

    /**
     * setBaseEntityManager has to come before initComponents, because outside design time
     * initComponents runs a query through the manager it finds in baseEntityManager.
     */
    public CustomerBikePanel(EntityManager entityManager) {
        this.setBaseEntityManager(entityManager);
        initComponents();
        addBaseEditableAlways(customerNameField);
        addBaseEditableAlways(contactPersonField);   
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(phoneNo1Field);
        addBaseEditableAlways(phoneNo2Field);
        addBaseEditableAlways(cellNoField);
        addBaseEditableAlways(emailField);
        addBaseEditableAlways(phoneNo4Field);
        addBaseEditableAlways(salesmanCodeField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(creditLimitField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Builds the same controls but registers none of them through addBaseEditableAlways, and sets
     * no base entity manager before initComponents.
     */
    public CustomerBikePanel() {
        initComponents();
    }

    /**
     * Returns the customer in entityContainer, including any edits the READ_WRITE bindings have
     * already written into it.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getCustomer();
    }

    /**
     * Any argument that is not a Customer makes the cast throw ClassCastException.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setCustomer((Customer) entity);
    }
 
    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        // The field is copied once here, so a later change to baseEntityManager does not reach
        // entityManager.
        entityManager = baseEntityManager;
        // Beans.isDesignTime is true inside a GUI builder, and there the query is skipped so the
        // form can be shown with no database.
        customerItemQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Customeritem c");
        // getResultList runs the query right away, so every Customeritem row is loaded when the
        // panel is built; at design time the list is simply empty.
        customerItemList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(customerItemQuery.getResultList());
        addressField = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        statusField = new JComboBox<>();
        customerNameField = new JTextField();
        phoneNo1Field = new JTextField();
        jLabel5 = new JLabel();
        salesmanCodeField = new BaseLookup();
        jLabel9 = new JLabel();
        phoneNo2Field = new JTextField();
        jLabel4 = new JLabel();
        emailField = new JTextField();
        cellNoField = new JTextField();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        contactPersonField = new JTextField();
        jLabel13 = new JLabel();
        phoneNo4Field = new JTextField();
        jLabel1 = new JLabel();
        termCodeField = new BaseLookup();
        jLabel10 = new JLabel();
        creditLimitField = new JFormattedTextField();
        jLabel7 = new JLabel();
        jLabel14 = new JLabel();
        areaCodeField = new BaseLookup();
        saveButton = new JButton();

        addressField.setEnabled(false);
        addressField.setName("addressField");
        Binding binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.address}"), addressField, BeanProperty.create("text"), "addressFieldText");
        // A null address, or no customer to read it from, shows as an empty field instead of the
        // text "null"; the other text bindings below repeat this setting.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");

        jLabel3.setText("Address:");
        jLabel3.setName("jLabel3");

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        // The model and the binding converter come from the same statusConverter, so the combo's
        // items line up with the converted status values.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status, or no customer, leaves the combo with a null selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        customerNameField.setEnabled(false);
        customerNameField.setName("customerNameField");
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerName}"), customerNameField, BeanProperty.create("text"), "customerNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        phoneNo1Field.setEnabled(false);
        phoneNo1Field.setName("phoneNo1Field");
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.phoneNo1}"), phoneNo1Field, BeanProperty.create("text"), "phoneNo1FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Phone 1:");
        jLabel5.setName("jLabel5");

        salesmanCodeField.setEnabled(false);
        salesmanCodeField.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanCodeField.setName("salesmanCodeField");
        // The lookup is bound through its entity property, so the whole object in
        // customer.salesManCode moves in both directions, not a code string.
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.salesManCode}"), salesmanCodeField, BeanProperty.create("entity"), "salesmanCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Salesman:");
        jLabel9.setName("jLabel9");

        phoneNo2Field.setEnabled(false);
        phoneNo2Field.setName("phoneNo2Field");
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.phoneNo2}"), phoneNo2Field, BeanProperty.create("text"), "phoneNo2FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Phone 2:");
        jLabel4.setName("jLabel4");

        emailField.setEnabled(false);
        emailField.setName("emailField");
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.email}"), emailField, BeanProperty.create("text"), "emailFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        cellNoField.setEnabled(false);
        cellNoField.setName("cellNoField");
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.cellNo}"), cellNoField, BeanProperty.create("text"), "cellNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel11.setText("TIN:");
        jLabel11.setName("jLabel11");

        jLabel12.setText("Email:");
        jLabel12.setName("jLabel12");

        contactPersonField.setEnabled(false);
        contactPersonField.setName("contactPersonField");
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.contactPerson}"), contactPersonField, BeanProperty.create("text"), "contactPersonFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel13.setText("Contact:");
        jLabel13.setName("jLabel13");

        phoneNo4Field.setEnabled(false);
        phoneNo4Field.setName("phoneNo4Field");
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.phoneNo4}"), phoneNo4Field, BeanProperty.create("text"), "phoneNo4FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Remarks:");
        jLabel1.setName("jLabel1");

        termCodeField.setEnabled(false);
        // Same entity-property pattern as the salesman lookup, but with the Terms lookup type and
        // bound to customer.termCode.
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField");
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.termCode}"), termCodeField, BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("Terms:");
        jLabel10.setName("jLabel10");

        // Displays the value with thousands grouping and two decimals; for example 12345.6 is
        // shown as 12,345.60.
        creditLimitField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        creditLimitField.setEnabled(false);
        creditLimitField.setName("creditLimitField");
        // Bound through value rather than text, so the formatter parses what the user types and
        // DoubleConverter converts between the field value and customer.creditLimit.
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.creditLimit}"), creditLimitField, BeanProperty.create("value"), "creditLimitFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel7.setText("Credit Limit:");
        jLabel7.setName("jLabel7");

        jLabel14.setText("Area:");
        jLabel14.setName("jLabel14");

        areaCodeField.setEnabled(false);
        // This lookup uses the Site lookup type and binds to customer.areaCode through its entity
        // property.
        areaCodeField.setLookupType(BaseLookup.LookupType.Site);
        areaCodeField.setName("areaCodeField");
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.areaCode}"), areaCodeField, BeanProperty.create("entity"), "areaCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        saveButton.setText("Save");
        saveButton.setName("saveButton");
        // Clicks are passed to saveButtonActionPerformed, where the save logic lives.
        saveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // One right-aligned label column sits beside one field column. Phone 1 and TIN share a
        // sub-column, with Phone 2 and Email on the right. Terms and Credit Limit share a row, and
        // Save sits at the right edge below everything.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(jLabel14)
                            .addComponent(jLabel6)
                            .addComponent(jLabel5)
                            .addComponent(jLabel9)
                            .addComponent(jLabel10)
                            .addComponent(jLabel1)
                            .addComponent(jLabel13)
                            .addComponent(jLabel11)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(salesmanCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(phoneNo4Field)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(phoneNo1Field, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                                    .addComponent(cellNoField))
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                    .addComponent(jLabel12)
                                    .addComponent(jLabel4))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                            .addComponent(addressField)
                            .addComponent(customerNameField, Alignment.TRAILING)
                            .addComponent(contactPersonField, Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel7)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(creditLimitField, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE))
                            .addComponent(statusField, Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(phoneNo2Field, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addComponent(areaCodeField, GroupLayout.DEFAULT_SIZE, 457, Short.MAX_VALUE))
                        )
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(saveButton)))
                .addContainerGap())
        );
        // Rows are stacked top to bottom in field order. The gap before Save can grow, so the
        // button stays at the bottom when the panel is taller than needed.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(phoneNo1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5)
                            .addComponent(phoneNo2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cellNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11)
                            .addComponent(jLabel12)))
                    .addComponent(jLabel4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(phoneNo4Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel9)
                    .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(creditLimitField)
                        .addComponent(jLabel7))
                    .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel10, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                    .addComponent(areaCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addContainerGap())
        );

        // Gives the Status label and combo the same height, so the label text lines up with the
        // combo.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, statusField});

        // Does the same for the Salesman label and lookup, whose row is aligned by leading edge
        // instead of baseline.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel9, salesmanCodeField});

        // Must follow every addBinding call; it starts the bindings and pushes the current
        // entityContainer values into the controls.
        bindingGroup.bind();
    }

    /**
     * Takes the customer currently in entityContainer, gives it a new code from the series, and
     * persists it. The code step is guarded, but persist is not, so an exception from persist
     * propagates and the success message is skipped.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        // The customer comes from the container, so the code and persist act on the same object
        // the bound controls have been editing.
        customer = entityContainer.getCustomer();
        // Read only after the try block has finished normally; every failure path returns before
        // then.
        String result = "";
        // If any step of generating the code fails, the customer is not saved and the user is told.
        try {
            // Next customer code: series prefix plus the incremented number, zero-padded to the series length
            Series s = entityManager.find(Series.class, "C-02-");
            // If find returns null because no Series has that key, this line throws
            // NullPointerException and the catch reports it. Otherwise the counter goes up by one,
            // for example from 41 to 42, before the format, so a format failure leaves the
            // in-memory counter already advanced.
            s.setLastSeries(s.getLastSeries() + 1);
            // The pad width is the series length minus the prefix length. For example, a
            // 5-character prefix with length 10 and counter 42 gives the prefix followed by 00042.
            // A width of zero or less produces an invalid format string, and the resulting
            // exception stops the save.
            result = s.getSeriesCode() + String.format("%0" + Integer.toString(s.getSeriesLength() - s.getSeriesCode().length()) + "d", s.getLastSeries());
        } catch (Exception ex) {
            // This is the only handling for a failed code step; the method returns without setting
            // a code or persisting.
            JOptionPane.showMessageDialog(this, "No customer code: the series C-02- is missing or its length is invalid.");
            return;
        }
        // Overwrites any code the customer already held; nothing here checks the generated code
        // against existing customers.
        customer.setCustomerCode(result);
        // Uses the manager held by the base class, not the entityManager field that was used to
        // read the Series row.
        CustomerBikePanel.this.getBaseEntityManager().persist(customer);
        // Reached only when persist returns without throwing.
        JOptionPane.showMessageDialog(this, "Successfully Saved.");
    }

    
}
