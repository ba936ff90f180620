/*
 * Converts between the payment codes A, M, D and C and their names through a bidirectional map
 * filled in the constructor. convertForward gives the name for the first character of a value,
 * convertReverse gives the Character code for an exact name, and getModel fills a combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class PaymentTypeConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public PaymentTypeConverter() {
        map.put('A', "Adjustment");
        map.put('M', "Cash");
        map.put('D', "Card");
        map.put('C', "Check");
    }

    /**
     * Leading whitespace is not stripped before the lookup: " M" looks up a space and returns
     * null.
     */
    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return null;
        } else {
            return result.toString();
        }
    }

    /**
     * "Card" gives 'D', while "card" gives null because the match is case-sensitive.
     */
    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        } else {
            return result.toString().charAt(0);
        }
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // The model lists the code letters as strings, not the names, in the map's hash order.
        Object values[]=map.keySet().toArray();
        for (int i=0;i<values.length;i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
}
