/*
 * Shows a modal dialog that collects a user code and a password and asks LoginInfo.login, with the
 * entity manager supplied by the caller, whether to accept them. The only result is the loggedIn
 * flag. It turns true only when login returns true, and OK then disposes the dialog. Because the
 * dialog is modal, the caller's setVisible(true) blocks until dispose, then reads isLoggedIn().
 * Cancel and the window's close box both dispose without touching the flag, so they read the same
 * as a failed login.
 */
package form;

import common.LoginInfo;

import javax.persistence.EntityManager;
import javax.swing.JOptionPane;

/**
 * Modal login: asks for the user code and the password and hands them to LoginInfo. A wrong
 * password is refused with a message and the user may try again; Cancel closes the dialog with
 * nobody logged in.
 */
public class LoginDialog extends javax.swing.JDialog {

    /**
     * Held only to be passed to LoginInfo.login on each OK press. The dialog never closes it, so
     * the caller keeps ownership.
     */
    private final EntityManager entityManager;
    /**
     * Starts false and is set only on a successful OK. Nothing resets it, so one success stays
     * true for the life of the dialog.
     */
    private boolean loggedIn = false;

    /**
     * With modal true, a caller's setVisible(true) does not return until okButtonActionPerformed
     * or cancelButtonActionPerformed disposes the dialog.
     */
    public LoginDialog(java.awt.Frame parent, boolean modal, EntityManager entityManager) {
        super(parent, modal);
        this.entityManager = entityManager;
        initComponents();
        // Must follow initComponents, because okButton is still null before it. Once set, Enter in
        // either field presses OK.
        getRootPane().setDefaultButton(okButton);
        // A null argument centres the dialog on the screen rather than over the parent frame.
        setLocationRelativeTo(null);
    }

    /**
     * True once a user code and password were accepted.
     */
    public boolean isLoggedIn() {
        // Meaningful only after the modal setVisible(true) has returned. It stays false after
        // Cancel, after closing the window, or when no attempt succeeded.
        return loggedIn;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        userCodeField = new javax.swing.JTextField();
        passwordField = new javax.swing.JPasswordField();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing the window disposes it exactly as Cancel does, so the blocked setVisible call
        // returns with loggedIn still false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Login");
        setName("Form"); // NOI18N
        setResizable(false);

        jLabel1.setText("User Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText("Password:");
        jLabel2.setName("jLabel2"); // NOI18N

        userCodeField.setName("userCodeField"); // NOI18N

        passwordField.setName("passwordField"); // NOI18N

        okButton.setMnemonic('O');
        okButton.setText("OK");
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(userCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                            .addComponent(passwordField, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(okButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );

        // Gives OK and Cancel the same width whatever their label lengths.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(userCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(passwordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the layout's preferred size, with 180 as the preferred field width.
        // Since setResizable(false) was called above, the user cannot change that size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // getPassword returns a char array, which is turned into a String for the call. The user
        // code goes in exactly as typed, with no trimming, so surrounding spaces reach login
        // unchanged.
        if (LoginInfo.login(entityManager, userCodeField.getText(), new String(passwordField.getPassword()))) {
            loggedIn = true;
            // Disposing ends the modal wait, so the caller sees isLoggedIn() return true.
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Invalid user code or password.");
            // Only the password is cleared and the user code is kept. The dialog stays open for
            // another try, and this code places no limit on the number of attempts.
            passwordField.setText("");
            passwordField.requestFocusInWindow();
        }
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Closes without touching loggedIn, so the caller treats this like a failed login.
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JButton okButton;
    private javax.swing.JPasswordField passwordField;
    private javax.swing.JTextField userCodeField;
    // End of variables declaration//GEN-END:variables
}
