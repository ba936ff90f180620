package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class WithdrawalTypeConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public WithdrawalTypeConverter() {
        map.put('J', "Job Order");
        map.put('I', "Sales Invoice");
        map.put('B', "Billing Invoice");
    }

    /**
     * Passing a name back in only works when it starts with its own code: "Job Order" gives
     * itself, but "Sales Invoice" reads 'S' and gives null.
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
     * "Billing Invoice" gives 'B'; any other spelling gives null.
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
        // Names are added in hash order, not insertion order.
        for (Object value : map.values()) {
            model.addElement(value.toString());
        }
        return model;
    }
}
