package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Status of master records: 'A' (Active) and 'I' (Inactive). Lookups only list 'A' records.
 */
public class StatusConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public StatusConverter() {
        map.put('A', "Active");
        map.put('I', "Inactive");
    }

    /**
     * Only the first character is used. Blank or unknown input gives null.
     */
    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // Keys are Characters, so a String "A" would not match, hence charAt(0). Any text starting
        // with 'A' gives "Active", and " A" gives null.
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
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        } else {
            // The key is already a Character; this returns the same char.
            return result.toString().charAt(0);
        }
    }

    /**
     * The labels, Active first.
     */
    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement(map.get('A').toString());
        model.addElement(map.get('I').toString());
        return model;
    }
}
