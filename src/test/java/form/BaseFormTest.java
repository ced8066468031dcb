/*
 * Drives the Statement screen opened from the main window to check the shared form flow. It covers
 * loading, adding, a refused save, cancelling, editing and saving to the database, and buttons
 * enabled by the user's rights. A standalone lookup on that form's entity manager checks which
 * rows each lookup type lists, how a filter narrows them, and how typing, picking, cancelling and
 * losing focus set or clear its entity. Rows tagged I2 go in with INSERT IGNORE, so reruns keep
 * the existing ones.
 */
package form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Counter;
import entity.Customer;
import entity.Employee;

import form.transaction.CounterEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

/**
 * The form machinery and the lookups, through the Statement screen as the main window opens it.
 */
class BaseFormTest {

    @BeforeAll
    static void rows() {
        Db.exec("INSERT IGNORE INTO customer (CustomerCode, CustomerName, Type, Status, CreatedID, CreatedDate) VALUES ('I2C', 'I2 Customer', 'C', 'A', 'I2', NOW()), ('I2L', 'I2 Location', 'L', 'A', 'I2', NOW())");
        Db.exec("INSERT IGNORE INTO employee (EmployeeCode, EmployeeName, Position, Status, CreatedID, CreatedDate) VALUES ('I2D', 'I2 Driver', 'D', 'A', 'I2', NOW()), ('I2H', 'I2 Helper', 'H', 'A', 'I2', NOW())");
        // On a rerun I2S1 keeps the control number saved by the first run, so the edit test writes
        // it again rather than relying on its starting value.
        Db.exec("INSERT IGNORE INTO counter (CounterNo, CustomerCode, SiteCode, CounterDate, PreparedBy, CreatedID, CreatedDate) VALUES ('I2S1', 'I2C', 'BM', '2032-01-15', 'admin', 'admin', NOW())");
    }

    /**
     * Finds the form's button by its exact label.
     */
    private static JButton button(CounterEntry form, String text) {
        return Ui.find(form, JButton.class, b -> text.equals(b.getText()));
    }

    @Test
    void loadAddSaveErrorCancelEditAndSave() {
        MainMDI main = Ui.start("admin", "admin123");
        CounterEntry form = Ui.open(main, "Statement");
        // The statement list is the table whose first column is Statement #.
        JTable table = Ui.find(form, JTable.class, t -> "Statement #".equals(t.getColumnName(0)));
        Ui.run(() -> Ui.click(form, "Load"));
        // Scans the loaded table's first column for I2S1; -1 means it was not loaded.
        int row = Ui.get(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                if ("I2S1".equals(table.getValueAt(i, 0))) {
                    return i;
                }
            }
            return -1;
        });
        assertTrue(row >= 0);

        Ui.run(() -> Ui.click(form, "Add"));
        // Add puts a new Counter in the list with the logged-in user as creator. It also enables
        // Save and disables Add.
        Counter added = (Counter) form.fetchEntityFromList();
        assertEquals("admin", added.getCreatedID());
        assertTrue(button(form, "Save").isEnabled());
        assertFalse(button(form, "Add").isEnabled());
        // Saving with no customer is refused with one message and leaves the form in ADD.
        assertEquals(List.of("Cannot save. Customer is required."), Ui.run(() -> Ui.click(form, "Save")));
        assertEquals(BaseForm.FormState.ADD, form.formState);
        Ui.run(() -> Ui.click(form, "Cancel"));
        // Cancel drops the unsaved Counter, so the current entity is no longer that object.
        assertFalse(Ui.get(() -> form.fetchEntityFromList() == added));
        assertTrue(button(form, "Add").isEnabled());

        // Selects the I2S1 row so Edit works on it.
        Ui.run(() -> table.setRowSelectionInterval(row, row));
        Ui.run(() -> Ui.click(form, "Edit"));
        assertEquals(BaseForm.FormState.EDIT, form.formState);
        Ui.run(() -> ((Counter) form.fetchEntityFromList()).setControlNo("I2CTRL"));
        // Save writes the new control number and the updater, and returns the form to NORMAL.
        Ui.run(() -> Ui.click(form, "Save"));
        assertEquals(BaseForm.FormState.NORMAL, form.formState);
        assertEquals("I2CTRL", Db.value("SELECT ControlNo FROM counter WHERE CounterNo = 'I2S1'"));
        assertEquals("admin", Db.value("SELECT UpdatedID FROM counter WHERE CounterNo = 'I2S1'"));

        // The row is still selected, and Cancel must undo the unsaved change, restoring the saved
        // I2CTRL.
        Ui.run(() -> Ui.click(form, "Edit"));
        Ui.run(() -> ((Counter) form.fetchEntityFromList()).setControlNo("I2OTHER"));
        Ui.run(() -> Ui.click(form, "Cancel"));
        assertEquals("I2CTRL", ((Counter) form.fetchEntityFromList()).getControlNo());
        main.dispose();
    }

    @Test
    void buttonsFollowTheRightsOfTheUser() {
        // MainMDITest inserts the same group, so IGNORE lets either class run first. The user
        // holds only the view right of the Statement screen, written as "Screen - Action".
        Db.exec("INSERT IGNORE INTO usergroup (UserGroupCode, Description, CreatedID, CreatedDate) VALUES ('I2LIM', 'Limited', 'I2', NOW())");
        Db.exec("INSERT IGNORE INTO user (UserCode, UserName, Password, UserGroupCode, Status, CreatedID, CreatedDate) VALUES ('I2LIM', 'Limited User', 'limited1', 'I2LIM', 'A', 'I2', NOW())");
        Db.exec("INSERT IGNORE INTO usergroupright (UserGroupCode, RightName) VALUES ('I2LIM', 'Statement - View')");
        MainMDI main = Ui.start("I2LIM", "limited1");
        CounterEntry form = Ui.open(main, "Statement");
        // The view right alone leaves Add, Edit and Delete disabled.
        assertFalse(button(form, "Add").isEnabled());
        assertFalse(button(form, "Edit").isEnabled());
        assertFalse(button(form, "Delete").isEnabled());
        main.dispose();
    }

    @Test
    void lookupsListTheRowsOfTheirTypePickAndClear() {
        MainMDI main = Ui.start("admin", "admin123");
        CounterEntry form = Ui.open(main, "Statement");
        List<Object> keys = new ArrayList<Object>();
        Ui.Answer record = Ui.keys(keys);
        BaseLookup lookup = new BaseLookup();
        lookup.setEntityManager(form.getBaseEntityManager());
        // Each case gives a lookup type, a key its list must hold and a key it must not. Drivers
        // and helpers exclude each other, as do locations and customers.
        String[][] cases = {{"Driver", "I2D", "I2H"}, {"Helper", "I2H", "I2D"}, {"Location", "I2L", "I2C"}, {"Customer", "I2C", "-"}, {"Site", "BM", "-"}, {"User", "admin", "-"}};
        for (String[] c : cases) {
            keys.clear();
            lookup.setLookupType(BaseLookup.LookupType.valueOf(c[0]));
            Ui.run(lookup::showDialog, record);
            assertTrue(keys.contains(c[1]), c[0]);
            assertFalse(keys.contains(c[2]), c[0]);
        }
        lookup.setLookupType(BaseLookup.LookupType.Customer);
        // The filter, a condition beginning with AND, keeps only type C customers, so the location
        // I2L drops out.
        lookup.setFilter("AND customer.Type = 'C'");
        keys.clear();
        Ui.run(lookup::showDialog, record);
        assertFalse(keys.contains("I2L"));
        // Picking I2C in the list sets the lookup's entity; typing an empty code then clears it to
        // null.
        Ui.run(lookup::showDialog, Ui.pick("I2C"));
        assertEquals("I2C", ((Customer) lookup.getEntity()).getCustomerCode());
        JTextField text = Ui.find(lookup, JTextField.class, t -> true);
        Ui.run(() -> Ui.type(lookup, ""));
        assertNull(lookup.getEntity());
        // a typed code picks only a row of the field's own list; any other opens the list, and
        // Cancel there shows the field's record again
        lookup.setLookupType(BaseLookup.LookupType.Driver);
        lookup.setFilter(null);
        // A code found in the driver list is taken without any window being shown.
        assertEquals(List.of(), Ui.run(() -> Ui.type(lookup, "I2D")));
        assertEquals("I2D", ((Employee) lookup.getEntity()).getEmployeeCode());
        // A helper's code is not in the driver list, so the Driver List opens. Cancel there
        // restores I2D and its name in the field.
        assertEquals(List.of("Driver List"), Ui.run(() -> Ui.type(lookup, "I2H"), Ui.button("Cancel")));
        assertEquals(List.of("I2D", "I2 Driver"), List.of(((Employee) lookup.getEntity()).getEmployeeCode(), text.getText()));
        // leaving the emptied field clears its record once; leaving it again, as for its own
        // button in a table cell, clears nothing
        List<Object> changes = new ArrayList<Object>();
        // Records the new value of every change of the entity property.
        lookup.addPropertyChangeListener("entity", evt -> changes.add(evt.getNewValue()));
        // Empties the text and sends focus lost twice straight to every focus listener. The
        // assertion expects a single change, to null.
        Ui.run(() -> {
            text.setText("");
            for (int i = 0; i < 2; i++) {
                for (java.awt.event.FocusListener listener : text.getFocusListeners()) {
                    listener.focusLost(new java.awt.event.FocusEvent(text, java.awt.event.FocusEvent.FOCUS_LOST));
                }
            }
        });
        assertEquals(Collections.singletonList(null), changes);
        main.dispose();
    }
}
