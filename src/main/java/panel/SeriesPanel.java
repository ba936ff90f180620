/*
 * Edits one Series through three text fields. They are bound READ_WRITE to series.seriesCode,
 * series.seriesLength and series.lastSeries in a private EntityContainer, and setEntity and
 * getEntity swap and read that Series. ItemCarPanel's Save uses these values: it raises lastSeries
 * by one and left-pads it with zeros to seriesLength minus the code's length. A code of I-01- with
 * length 10 thus gets five digits. initComponents adds the three bindings to one group and binds
 * it last.
 */
package panel;

import entity.Series;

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
 * Shows and edits one Series: code, length and last number used. Series has no status.
 */
public class SeriesPanel extends BasePanel {

    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField lastSeriesField;
    private JTextField seriesCodeField;
    private JTextField seriesLengthField;
    private BindingGroup bindingGroup;

    public SeriesPanel() {
        initComponents();
        // The code field goes through addBaseEditableOnAdd, while length and last number go
        // through addBaseEditableAlways; each call needs initComponents to have created its field
        // first.
        addBaseEditableOnAdd(seriesCodeField);
        addBaseEditableAlways(seriesLengthField);
        addBaseEditableAlways(lastSeriesField);
    }

    @Override
    public Object getEntity() {
        // Returns the Series as the bindings have edited it.
        return entityContainer.getSeries();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException if anything other than a Series is passed; null clears the fields.
        entityContainer.setSeries((Series) entity);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        seriesCodeField = new JTextField();
        jLabel2 = new JLabel();
        seriesLengthField = new JTextField();
        jLabel3 = new JLabel();
        lastSeriesField = new JTextField();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        seriesCodeField.setEnabled(false);
        seriesCodeField.setName("seriesCodeField"); // NOI18N
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesCode}"), seriesCodeField, BeanProperty.create("text"), "seriesCodeFieldText");
        // Null or unreadable values show as empty text, so a null Series blanks all three fields.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Length:");
        jLabel2.setName("jLabel2"); // NOI18N

        seriesLengthField.setEnabled(false);
        seriesLengthField.setName("seriesLengthField"); // NOI18N
        // Length counts the whole code, prefix included. If it is not larger than the code's own
        // length, ItemCarPanel's Save cannot format a code and shows its error instead of saving.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesLength}"), seriesLengthField, BeanProperty.create("text"), "seriesLengthFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Last Series:");
        jLabel3.setName("jLabel3"); // NOI18N

        lastSeriesField.setEnabled(false);
        lastSeriesField.setName("lastSeriesField"); // NOI18N
        // Holds the last number already handed out, not the next one. ItemCarPanel raises it
        // before formatting, so 41 here with a length of 10 makes the next car code end in 00042.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.lastSeries}"), lastSeriesField, BeanProperty.create("text"), "lastSeriesFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels are right-aligned in one column; the fields start at 360 pixels wide and grow
        // with the panel.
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
                    .addComponent(seriesCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(seriesLengthField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(lastSeriesField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(seriesLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(lastSeriesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Bound last, after all three bindings are in the group.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents
}
