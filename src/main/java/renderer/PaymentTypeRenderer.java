package renderer;

import converter.PaymentTypeConverter;

/**
 * Shows a payment-type code ('A', 'M', 'D', 'C') as its label (Adjustment, Cash,
 * Card, Check), as PaymentTypeConverter does.
 */
public class PaymentTypeRenderer extends ConverterRenderer {

    /**
     * Each renderer builds its own converter instance.
     */
    public PaymentTypeRenderer() {
        super(new PaymentTypeConverter());
    }
}
