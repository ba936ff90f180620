/*
 * Checks that the login dialog refuses a wrong password and accepts the right one, and that
 * LoginInfo's rights follow the logged-in user's group. LoginInfo keeps its rights across calls,
 * so the second test's checks depend on which login last succeeded.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import javax.persistence.EntityManager;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import support.Db;
import support.Ui;

public class LoginDialogTest {

    private EntityManager em;

    @Before
    public void setUp() throws Exception {
        em = Db.reset();
    }

    @Test
    public void wrongPasswordIsRefusedThenAdminLogsIn() throws Exception {
        // The dialog is shown with invokeLater so the test thread can go on and find it with
        // waitFor.
        SwingUtilities.invokeLater(() -> new LoginDialog(null, true, em).setVisible(true));
        LoginDialog dialog = Ui.waitFor(LoginDialog.class);
        Ui.run(() -> {
            ((JTextField) Ui.get(dialog, "userCodeField")).setText("admin");
            ((JPasswordField) Ui.get(dialog, "passwordField")).setText("wrong");
        });
        Ui.clickLater(dialog, "okButton");
        assertEquals("Invalid user code or password.", Ui.message());
        // A refused login keeps the dialog showing and the user not logged in.
        assertTrue(Ui.edt(dialog::isShowing));
        assertFalse(dialog.isLoggedIn());

        Ui.run(() -> ((JPasswordField) Ui.get(dialog, "passwordField")).setText("admin"));
        Ui.click(dialog, "okButton");
        assertTrue(dialog.isLoggedIn());
        assertFalse(Ui.edt(dialog::isShowing));
        assertEquals("CA", LoginInfo.getSite().getSiteCode());
    }

    @Test
    public void rightsAreThoseOfTheUsersGroup() throws Exception {
        assertTrue(LoginInfo.hasRights("Receiving (Bike) - Approve"));
        assertTrue(LoginInfo.hasRights("Payment (Receivable) - Edit Approved"));
        assertFalse(LoginInfo.hasRights("Receiving (Bike)"));

        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM usergroupright WHERE RightName = 'Receiving (Bike) - Approve'").executeUpdate();
        em.getTransaction().commit();
        // A failed login leaves the loaded rights as they were; only the successful login that
        // follows reloads them, so the deleted right disappears.
        assertFalse(LoginInfo.login(em, "admin", "wrong"));
        assertTrue(LoginInfo.hasRights("Receiving (Bike) - Approve"));
        assertTrue(LoginInfo.login(em, "admin", "admin"));
        assertFalse(LoginInfo.hasRights("Receiving (Bike) - Approve"));
        assertTrue(LoginInfo.hasRights("Receiving (Car) - Approve"));
    }
}
