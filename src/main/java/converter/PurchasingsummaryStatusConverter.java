/*
 * Converts the purchasing summary status letters N and A to their names and back through a
 * bidirectional map filled in the constructor. convertForward reads only the first character,
 * convertReverse needs an exact name and returns a Character, and getModel offers the names for a
 * combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class PurchasingsummaryStatusConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();
    
    public PurchasingsummaryStatusConverter() {
        map.put('N', "New");
        map.put('A', "Approved");
    }

    /**
     * Each name starts with its own code letter, so passing a name works too: "Approved" reads 'A'
     * and gives "Approved".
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
     * Any text other than the two exact names, case included, gives null.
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
        // The names, not the letters, fill the model, in the map's hash order.
        Object values[]=map.values().toArray();
        for (int i=0;i<values.length;i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
}
