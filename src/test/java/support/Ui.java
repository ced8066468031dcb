package support;

import form.MainMDI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import lookup.BaseLookup;

/**
 * Drives the program as a user would: runs an action on the event thread and answers every modal
 * dialog it opens, in order; an action that opens a dialog not given an answer gets "OK".
 */
public final class Ui {

    public interface Answer {
        void answer(JDialog dialog);
    }

    private Ui() {
    }

    /**
     * Runs the action on the event thread, answering its dialogs; returns the dialogs' messages.
     */
    public static List<String> run(Runnable action, Answer... answers) {
        List<String> messages = new ArrayList<String>();
        Deque<Answer> queue = new ArrayDeque<Answer>(Arrays.asList(answers));
        Set<Window> handled = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
        Collections.addAll(handled, Window.getWindows());
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Throwable> error = new AtomicReference<Throwable>();
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                error.set(t);
            } finally {
                done.countDown();
            }
        });
        long deadline = System.currentTimeMillis() + 60000;
        try {
            while (!done.await(30, TimeUnit.MILLISECONDS)) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing() && ((JDialog) window).isModal() && handled.add(window)) {
                        JDialog dialog = (JDialog) window;
                        messages.add(messageOf(dialog));
                        Answer answer = queue.isEmpty() ? button("OK") : queue.poll();
                        SwingUtilities.invokeLater(() -> answer.answer(dialog));
                    }
                }
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("action did not finish; dialogs seen: " + messages);
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (error.get() != null) {
            throw new AssertionError("action failed; dialogs seen: " + messages, error.get());
        }
        return messages;
    }

    /**
     * Runs the code on the event thread and returns its result.
     */
    public static <T> T get(Callable<T> code) {
        AtomicReference<T> result = new AtomicReference<T>();
        run(() -> {
            try {
                result.set(code.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return result.get();
    }

    private static String messageOf(JDialog dialog) {
        JOptionPane pane = find(dialog, JOptionPane.class, p -> true);
        if (pane == null) {
            return dialog.getTitle();
        }
        Object message = pane.getMessage();
        if (message instanceof Object[]) {
            StringBuilder text = new StringBuilder();
            for (Object part : (Object[]) message) {
                if (part instanceof String || part instanceof JLabel) {
                    text.append(text.length() > 0 ? " " : "").append(part instanceof JLabel ? ((JLabel) part).getText() : part);
                }
            }
            return text.toString();
        }
        return String.valueOf(message);
    }

    /**
     * Clicks the dialog's button with the text.
     */
    public static Answer button(String text) {
        return dialog -> click(dialog, text);
    }

    /**
     * Types the texts into the dialog's text fields, in order, then clicks OK.
     */
    public static Answer fill(String... texts) {
        return dialog -> {
            List<JTextComponent> fields = findAll(dialog, JTextComponent.class, f -> f.isEditable());
            for (int i = 0; i < texts.length; i++) {
                fields.get(i).setText(texts[i]);
            }
            click(dialog, "OK");
        };
    }

    /**
     * Selects the rows of a list dialog whose first column is one of the keys, then clicks OK.
     */
    public static Answer pick(Object... keys) {
        return dialog -> {
            JTable table = find(dialog, JTable.class, t -> true);
            table.clearSelection();
            for (int row = 0; row < table.getRowCount(); row++) {
                if (Arrays.asList(keys).contains(table.getValueAt(row, 0))) {
                    table.addRowSelectionInterval(row, row);
                }
            }
            click(dialog, "OK");
        };
    }

    /**
     * Puts the first column of a list dialog's rows in the keys, then clicks Cancel.
     */
    public static Answer keys(List<Object> keys) {
        return dialog -> {
            JTable table = find(dialog, JTable.class, t -> true);
            for (int row = 0; row < table.getRowCount(); row++) {
                keys.add(table.getValueAt(row, 0));
            }
            click(dialog, "Cancel");
        };
    }

    /**
     * Types the code into the lookup field and presses Enter.
     */
    public static void type(BaseLookup lookup, String code) {
        JTextField text = find(lookup, JTextField.class, t -> true);
        text.setText(code);
        text.postActionEvent();
    }

    public static void click(Container root, String text) {
        AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.doClick(0);
    }

    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        List<T> all = findAll(root, type, test);
        return all.isEmpty() ? null : all.get(0);
    }

    public static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<T>();
        collect(root, type, test, found);
        return found;
    }

    private static <T extends Component> void collect(Component component, Class<T> type, Predicate<T> test, List<T> found) {
        if (type.isInstance(component) && test.test(type.cast(component))) {
            found.add(type.cast(component));
        }
        Component[] children = component instanceof JMenu ? ((JMenu) component).getMenuComponents()
                : component instanceof Container ? ((Container) component).getComponents() : new Component[0];
        for (Component child : children) {
            collect(child, type, test, found);
        }
    }

    /**
     * Starts the program and logs in with the user and password.
     */
    public static MainMDI start(String user, String password) {
        MainMDI[] main = new MainMDI[1];
        run(() -> main[0] = new MainMDI(), fill(user, password));
        run(() -> main[0].setVisible(true));
        return main[0];
    }

    /**
     * The menu item (not a submenu) whose text, without its "[n] " shortcut, is the name.
     */
    public static JMenuItem menuItem(MainMDI main, String name) {
        JMenuItem item = find(main.getJMenuBar(), JMenuItem.class, i -> !(i instanceof JMenu) && i.getText().replaceFirst("^\\[\\d+\\] ", "").equals(name));
        if (item == null) {
            throw new AssertionError("no menu item " + name);
        }
        return item;
    }

    /**
     * Clicks the menu item and returns the screen it opened.
     */
    public static <T extends JInternalFrame> T open(MainMDI main, String name, Answer... answers) {
        List<JInternalFrame> before = Arrays.asList(MainMDI.getDesktopPane().getAllFrames());
        run(() -> menuItem(main, name).doClick(0), answers);
        return (T) find(MainMDI.getDesktopPane(), JInternalFrame.class, f -> !before.contains(f));
    }
}
