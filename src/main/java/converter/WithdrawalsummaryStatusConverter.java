/*
 * Converts the withdrawal summary status letters A, C and N to their names and back through a
 * bidirectional map filled in the constructor. convertForward reads only the first character,
 * convertReverse returns the Character for an exact name, and getModel offers the names for a
 * combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class WithdrawalsummaryStatusConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public WithdrawalsummaryStatusConverter() {
        map.put('A', "Approved");
        map.put('C', "Cancelled");
        map.put('N', "New");
    }

    /**
     * Null, empty or all-space input returns null before the first character is read.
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
     * "Cancelled" gives 'C'; a different spelling or case gives null.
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
        // The names are copied into the model in the map's hash order.
        Object values[]=map.values().toArray();
        for (int i=0;i<values.length;i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
}
