package renderer;

import converter.WithdrawalTypeConverter;

/**
 * Shows a withdrawal document-type code ('J', 'I', 'B') as its label (Job Order,
 * Sales Invoice, Billing Invoice), as WithdrawalTypeConverter does.
 */
public class WithdrawalTypeRenderer extends ConverterRenderer {

    /**
     * Each renderer builds its own converter instance.
     */
    public WithdrawalTypeRenderer() {
        super(new WithdrawalTypeConverter());
    }
}
