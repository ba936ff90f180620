package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Item types, i.e. the category codes an item's itemType refers to ("BIKE", "CAR"), and their
 * labels.
 */
public class ItemTypeConverter extends BaseConverter {

    /**
     * Maps code to label. Labels must stay unique, since convertReverse looks codes up by label.
     */
    BidiMap map = new DualHashBidiMap();

    public ItemTypeConverter() {
        map.put("BIKE", "Bike");
        map.put("CAR", "Car");
    }

    /**
     * Code to label. Blank or unknown input gives null.
     */
    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // The input is trimmed here but not in convertReverse.
        Object result = map.get(arg.toString().trim());
        if (result == null) {
            return null;
        } else {
            return result.toString();
        }
    }

    /**
     * Exact label match. The result is the code String, or null.
     */
    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        } else {
            return result.toString();
        }
    }

    /**
     * The labels, Bike first.
     */
    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // The labels come from the map, so each item the combo shows converts back to a code. A
        // new type needs an entry here too.
        model.addElement(map.get("BIKE").toString());
        model.addElement(map.get("CAR").toString());
        return model;
    }
}
