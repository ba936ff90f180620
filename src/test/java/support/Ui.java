package support;

import form.BaseForm;
import form.MainMDI;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.LookupDialog;

/**
 * Drives the program's windows as a user does: menus, buttons, message boxes and lookups.
 */
public final class Ui {

    private static MainMDI mainMDI;

    private Ui() {
    }

    /** Opens the form of a MainMDI menu item (its field name) and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseForm> T open(String menuItem) throws Exception {
        // Open internal frames are disposed first so the selected frame is the one the menu item
        // just opened.
        return (T) edt(() -> {
            showMainMDI();
            for (javax.swing.JInternalFrame frame : ((JDesktopPane) get(mainMDI, "desktopPane")).getAllFrames()) {
                frame.dispose();
            }
            ((JMenuItem) get(mainMDI, menuItem)).doClick();
            // Cast unchecked to T by the caller's expected type.
            return ((JDesktopPane) get(mainMDI, "desktopPane")).getSelectedFrame();
        });
    }

    /** Clicks a MainMDI menu item that shows a modal dialog; answer it with waitFor(), message() or pick(). */
    public static void openLater(String menuItem) throws Exception {
        run(Ui::showMainMDI);
        // Queued, because the menu item shows a modal dialog that would block an awaited click.
        clickLater(mainMDI, menuItem);
    }

    private static void showMainMDI() {
        if (mainMDI == null) {
            mainMDI = new MainMDI();
            mainMDI.setSize(1280, 900);
            mainMDI.setVisible(true);
        }
    }

    /** Reads a field of the object or of its superclasses. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        // getDeclaredField sees only the class's own fields, so superclasses are searched too; the
        // first match, nearest the runtime class, wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }

    /** Runs on the event thread and returns the result. */
    public static <T> T edt(Callable<T> action) throws Exception {
        // One-element arrays carry the result and the exception out of the lambda.
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        // Must be called off the event thread, as invokeAndWait throws when called on it.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = action.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    public static void run(Runnable action) throws Exception {
        edt(() -> {
            action.run();
            return null;
        });
    }

    /** Clicks a button that shows nothing modal. */
    public static void click(Object owner, String button) throws Exception {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            try {
                ((AbstractButton) get(owner, button)).doClick();
            } finally {
                done.set(true);
            }
        });
        // Polls until doClick returns; a message box appearing meanwhile fails the test, and
        // message() answers it so the click can finish.
        while (!done.get()) {
            if (showingMessage() != null) {
                throw new AssertionError("unexpected message after " + button + ": " + message());
            }
            Thread.sleep(20);
        }
        // An empty round trip runs any events the click queued.
        run(() -> { });
    }

    private static JDialog showingMessage() {
        for (Window window : Window.getWindows()) {
            // A message box is a showing JDialog whose content pane starts with a JOptionPane.
            if (window.isShowing() && window instanceof JDialog
                    && ((JDialog) window).getContentPane().getComponentCount() > 0
                    && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                return (JDialog) window;
            }
        }
        return null;
    }

    /** Clicks a button that opens a modal window; answer it with message() or pick(). */
    public static void clickLater(Object owner, String button) {
        SwingUtilities.invokeLater(() -> ((AbstractButton) get(owner, button)).doClick());
    }

    private static JDialog dialog(Class<?> type) throws Exception {
        // 200 polls 50 ms apart, about 10 seconds before giving up.
        for (int i = 0; i < 200; i++) {
            JDialog found = edt(() -> {
                for (Window window : Window.getWindows()) {
                    // A null type matches any message box, otherwise any showing dialog of that
                    // class.
                    if (window.isShowing() && window instanceof JDialog && (type == null
                            ? ((JDialog) window).getContentPane().getComponentCount() > 0
                            && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane
                            : type.isInstance(window))) {
                        return (JDialog) window;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("no dialog " + (type == null ? "message" : type.getSimpleName()));
    }

    /** Waits for a message box, answers it with its first option (OK or Yes), returns its text. */
    public static String message() throws Exception {
        return message(0);
    }

    /** Waits for a message box, answers it with the option at that index, returns its text. */
    public static String message(int option) throws Exception {
        JDialog box = dialog(null);
        return edt(() -> {
            JOptionPane pane = (JOptionPane) box.getContentPane().getComponent(0);
            Object[] options = pane.getOptions();
            // With custom options the object at the index is chosen; with none, a DEFAULT_OPTION
            // box gets OK_OPTION and other boxes get the index itself as the option value.
            pane.setValue(options != null ? options[option]
                    : pane.getOptionType() == JOptionPane.DEFAULT_OPTION ? JOptionPane.OK_OPTION : option);
            // Hiding the box ends its modal show, and the caller then reads the value just set.
            box.setVisible(false);
            return String.valueOf(pane.getMessage());
        });
    }

    /** Waits for a lookup, types the search text, selects the given view rows and presses Enter. */
    public static void pick(String search, int... rows) throws Exception {
        LookupDialog lookup = (LookupDialog) dialog(LookupDialog.class);
        run(() -> {
            JTextField text = get(lookup, "textField");
            JTable table = get(lookup, "table");
            text.setText(search);
            // Filtering happens before selection, so rows are indices in the filtered view.
            text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
            // With no rows given, Enter is pressed with nothing selected.
            table.clearSelection();
            for (int row : rows) {
                table.addRowSelectionInterval(row, row);
            }
            table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
    }

    /** Disposes every dialog still showing (a failed step may leave one open with its transaction). */
    public static void disposeDialogs() throws Exception {
        run(() -> {
            for (Window window : Window.getWindows()) {
                // Only showing dialogs are disposed; hidden ones are left alone.
                if (window instanceof JDialog && window.isShowing()) {
                    window.dispose();
                }
            }
        });
    }

    /** Waits for a dialog of the given class and returns it (answer it on the event thread). */
    public static <T extends JDialog> T waitFor(Class<T> type) throws Exception {
        return type.cast(dialog(type));
    }
}
