package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Status codes of transaction headers: 'N' (New), 'A' (Approved) and 'C' (Cancelled).
 */
public class TransactionStatusConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public TransactionStatusConverter() {
        map.put('N', "New");
        map.put('A', "Approved");
        map.put('C', "Cancelled");
    }

    /**
     * Only the first character is used. Blank or unknown input gives null.
     */
    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // Keys are Characters, hence charAt(0). The first letter decides: "Approved" itself gives
        // "Approved", and "C" and "Cx" both give "Cancelled".
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return null;
        } else {
            return result.toString();
        }
    }

    /**
     * Exact label match. The result is a Character, or null.
     */
    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        // The label must match exactly, case included, so "new" gives null.
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        } else {
            return result.toString().charAt(0);
        }
    }

    /**
     * The labels in the order New, Approved, Cancelled. The model is a DefaultComboBoxModel, so
     * callers may add and remove items.
     */
    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // The labels come from the map, so each item the combo shows converts back to its code.
        model.addElement(map.get('N').toString());
        model.addElement(map.get('A').toString());
        model.addElement(map.get('C').toString());
        return model;
    }
}
