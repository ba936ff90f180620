package converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Between a Double entity property and the value of a JFormattedTextField with a NumberFormatter,
 * whose value may come back as a Long or a Double.
 */
public class DoubleConverter extends Converter<Object, Object> {

    public DoubleConverter() {
    }

    /**
     * The number itself; null stays null.
     */
    public Object convertForward(Object arg) {
        return arg;
    }

    /**
     * Any Number becomes a Double; null stays null.
     */
    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        // A Long 5 becomes 5.0. A value that is not a Number throws ClassCastException.
        return ((Number) arg).doubleValue();
    }
}
