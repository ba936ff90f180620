package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/**
 * Base of the code/label converters. A subclass is both the Beans Binding converter between an
 * entity code and its label, and the source of the combo box model that lists the values the
 * binding can show.
 */
public abstract class BaseConverter extends Converter<Object, Object> {

    /**
     * A new model each call, so several combo boxes can use the same converter.
     */
    public abstract ComboBoxModel getModel();
}
