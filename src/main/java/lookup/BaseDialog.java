package lookup;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Base of the application's dialogs: the lookup lists (LookupDialog, LookupDialog1) and the
 * dialogs that show a panel (BaseLookup "View", ReceivingEntry "Add New Item"). Callers pass a
 * null owner, so this is the only two-argument constructor.
 */
public class BaseDialog extends JDialog {

    /**
     * A null parent gives an ownerless dialog; a modal one blocks other windows while it is shown.
     */
    public BaseDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
