/*
 * Maps one-letter forwarder codes to forwarder names in both directions through one bidirectional
 * map filled in the constructor. convertForward turns a stored code into its name, convertReverse
 * turns a chosen name back into its Character code, and getModel offers the names for a combo box.
 */
package converter;

import java.util.Collection;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class ForwarderConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public ForwarderConverter() {
        map.put('M', "MGMM");
        map.put('A', "AP Cargo");
        map.put('C', "Capex");
        map.put('K', "Kimgold");
        map.put('G', "Gothong");
        map.put('J', "Johnny Air");
        map.put('L', "LBC");
        map.put('O', "2GO");
        map.put('P', "Cebu Purchased");
    }

    /**
     * Only the first character is looked up, so "M" and "MGMM" both give "MGMM"; null, blank text
     * or an unknown letter give null.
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
     * The name must match exactly, case included; the result is the Character key or null.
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
        Collection values = map.values();
        // Names come out in the hash map's order, not the order of the put calls.
        for (Object value : values) {
            model.addElement(value.toString());
        }
        return model;
    }

}
