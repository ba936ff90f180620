/*
 * Converts the payable payment codes A, M and C to their names and back through a bidirectional
 * map filled in the constructor. There is no D entry, so "D" converts forward to null and "Card"
 * converts back to null. getModel offers the code letters.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class PaymentTypePayableConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public PaymentTypePayableConverter() {
        map.put('A', "Adjustment");
        map.put('M', "Cash");
        map.put('C', "Check");
    }

    /**
     * An empty or all-space value returns null before charAt(0) runs, so no index error arises.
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
     * Needs the exact name: "Check" gives 'C', while "check" gives null.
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
        // The combo box gets the code letters, not the names, in hash order.
        Object values[]=map.keySet().toArray();
        for (int i=0;i<values.length;i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
}
