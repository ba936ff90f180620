/*
 * Converts the shipment letters A, S and L to the names Air, Sea and Local and back through a
 * bidirectional map. convertForward reads only the first character of its input, convertReverse
 * returns the Character for an exact name, and getModel lists the names for a combo box.
 */
package converter;

import java.util.Collection;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class ShipmentConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public ShipmentConverter() {
        map.put('A', "Air");
        map.put('S', "Sea");
        map.put('L', "Local");
    }

    /**
     * A value such as "Sea freight" also gives "Sea", since only its first character, 'S', is
     * used.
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
     * The lookup is exact: "sea" or "Sea " gives null.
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
        // Names are added in the map's hash order, not insertion order.
        Collection values = map.values();
        for (Object value : values) {
            model.addElement(value.toString());
        }
        return model;
    }
}
