package renderer;

import converter.PaymentTypePayableConverter;

/**
 * Shows a payable payment-type code ('A', 'M', 'C') as its label (Adjustment,
 * Cash, Check), as PaymentTypePayableConverter does.
 */
public class PaymentTypePayableRenderer extends ConverterRenderer {

    /**
     * Each renderer builds its own converter instance.
     */
    public PaymentTypePayableRenderer() {
        super(new PaymentTypePayableConverter());
    }
}
