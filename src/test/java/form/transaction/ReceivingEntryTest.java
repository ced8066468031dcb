/*
 * Drives the Receiving and Petty Cash screens through the shared Ui and Db helpers and checks when
 * a receiving counts as stock. Saving and editing add nothing, approval adds the line quantity,
 * and Delete cancels the document rather than removing it. The static members form the fixture
 * that the other transaction test classes reuse: start logs in and seeds an item group and a
 * supplier; item and received create data; add, number and stock drive a screen as a user would.
 * Because main is a static field, the classes that use it call start first and stop at the end to
 * dispose it.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import control.ResultSetTable;

import entity.Item;
import entity.Site;
import entity.Supplier;

import form.MainMDI;
import form.report.Inventory;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import com.toedter.calendar.JDateChooser;

import lookup.BaseLookup;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

/**
 * Receiving and Petty Cash; the helpers serve the tests of the other vehicle transaction screens.
 */
class ReceivingEntryTest {

    /**
     * Main window set by start and disposed by stop; other test classes reach it by static import.
     */
    static MainMDI main;
    /**
     * Suffix appended to generated codes so that two codes made in the same millisecond still
     * differ.
     */
    private static int count;

    @BeforeAll
    static void start() {
        main = Ui.start("admin", "admin123");
        // INSERT IGNORE skips rows that would duplicate a key, so start can run once per test
        // class without failing on the group and supplier already inserted.
        Db.exec("INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CreatedID, CreatedDate) VALUES ('I5GRP', 'I5 Parts', 2, 'admin', NOW())");
        Db.exec("INSERT IGNORE INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('I5SUP', 'I5 Supplier', 'A', 'admin', NOW())");
    }

    @AfterAll
    static void stop() {
        main.dispose();
    }

    /**
     * A new item of an inventory group, its code unique to this run.
     */
    static String item() {
        // The code is the current time in base 36, upper-cased, followed by the counter; for
        // example, a time of 35 ms is "Z" in base 36, which gives "I5Z0" for the first item.
        String code = "I5" + Long.toString(System.currentTimeMillis(), 36).toUpperCase() + count++;
        // The code doubles as the description, and the item goes into the group that start
        // inserts.
        Db.exec("INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, CreatedID, CreatedDate) VALUES (?, ?, 'I5GRP', 'admin', NOW())", code, code);
        return code;
    }

    /**
     * An approved receiving of the item at company BM, put in the database; its number.
     */
    static String received(String item, double quantity, String date) {
        // Uses the same scheme as item, with an RR prefix like the numbers the Receiving screen
        // assigns.
        String number = "RRI5" + Long.toString(System.currentTimeMillis(), 36).toUpperCase() + count++;
        // Status 'A' puts the document in approved, so its quantity is stock without passing
        // through the screen.
        Db.exec("INSERT INTO receivingsummary (ReceivingNo, SupplierCode, SiteCode, DocumentDate, Status, CreatedID, CreatedDate) VALUES (?, 'I5SUP', 'BM', ?, 'A', 'admin', NOW())", number, date);
        // IssuedQuantity starts at 0; the return and issuance checks read and change it to see how
        // much of this receiving is left.
        Db.exec("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, CreatedID, CreatedDate) VALUES (?, ?, ?, 0, 1, 'admin', NOW())", number, item, quantity);
        return number;
    }

    static Date date(int month, int day) {
        // GregorianCalendar counts months from 0, so month 3 becomes index 2 (March); the year is
        // fixed so that dates never depend on today.
        return new GregorianCalendar(2035, month - 1, day).getTime();
    }

    static <T> T find(DocumentEntry screen, Class<T> type, Object key) {
        // Loads the entity through the screen's own entity manager, so the values put in fields
        // come from the screen's persistence context.
        return screen.getBaseEntityManager().find(type, key);
    }

    static JTable table(DocumentEntry screen, String name) {
        return Ui.find(screen, JTable.class, t -> name.equals(t.getName()));
    }

    /**
     * Sets the header field of the property as the user would.
     */
    static void set(DocumentEntry screen, String property, Object value) {
        // Fields follow the rule property + "Field"; for example, "siteCode" finds
        // "siteCodeField". Lookups take an entity and date choosers take a Date; any other field
        // is cast to a text component and needs a String.
        JComponent field = Ui.find(screen, JComponent.class, c -> (property + "Field").equals(c.getName()));
        if (field instanceof BaseLookup) {
            ((BaseLookup) field).setEntity(value);
        } else if (field instanceof JDateChooser) {
            ((JDateChooser) field).setDate((Date) value);
        } else {
            ((JTextComponent) field).setText((String) value);
        }
    }

    /**
     * Adds a document with the header values (property, value, ...) and one line per row of cells,
     * then saves it; returns the save's messages.
     */
    static List<String> add(DocumentEntry screen, Object[] header, Object[]... lines) {
        // Each step is a separate run, so any dialog that Add opens is answered (with OK) before
        // the fields are filled.
        Ui.run(() -> Ui.click(screen, "Add"));
        Ui.run(() -> {
            // header alternates name and value, so it needs an even length: index i is the
            // property and i + 1 its value.
            for (int i = 0; i < header.length; i += 2) {
                set(screen, (String) header[i], header[i + 1]);
            }
            JTable table = table(screen, "lineTable");
            for (Object[] cells : lines) {
                // Add Line appends a row, so the cells go into the last row, cell j into column j;
                // a null cell writes null into that column.
                Ui.click(screen, "Add Line");
                for (int column = 0; column < cells.length; column++) {
                    table.setValueAt(cells[column], table.getRowCount() - 1, column);
                }
            }
        });
        // The list is empty when Save opens no dialog; an error dialog's text, such as "Cannot
        // save. Supplier is required.", comes back as the element.
        return Ui.run(() -> Ui.click(screen, "Save"));
    }

    /**
     * The number of the selected document.
     */
    static String number(DocumentEntry screen) {
        // Reads column 0 of the selected summary row, so the result depends on the screen
        // selecting the document just saved.
        return Ui.get(() -> (String) table(screen, "summaryTable").getValueAt(table(screen, "summaryTable").getSelectedRow(), 0));
    }

    static boolean enabled(DocumentEntry screen, String button) {
        // Buttons are matched by their text, and the first match in component order wins.
        return Ui.get(() -> Ui.find(screen, JButton.class, b -> button.equals(b.getText())).isEnabled());
    }

    /**
     * The item's quantity on the Inventory Report, 0 when it is not listed.
     */
    static double stock(String item) {
        // A fresh report is opened on each call so it reflects the database at that moment, and it
        // is disposed on the event thread before returning.
        Inventory inventory = Ui.open(main, "Inventory Report");
        return Ui.get(() -> {
            ResultSetTable table = Ui.find(inventory, ResultSetTable.class, t -> true);
            double quantity = 0;
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 0 holds the item code and column 5 its quantity; if the item is on
                // several rows, the last row's value is kept.
                if (item.equals(table.getValueAt(row, 0))) {
                    quantity = ((Number) table.getValueAt(row, 5)).doubleValue();
                }
            }
            inventory.dispose();
            return quantity;
        });
    }

    @Test
    void editedAndApprovedReceivingIsStockAndNewOrCancelledIsNot() {
        String item = item();
        ReceivingEntry screen = Ui.open(main, "Receiving");
        Object[] header = {"supplierCode", find(screen, Supplier.class, "I5SUP"), "siteCode", find(screen, Site.class, "BM"), "documentDate", date(1, 10), "receiptNo", "I5-OR-1"};
        // The line holds the item, an empty second column, 10.0 and 2.5; a saved receiving that is
        // not approved adds no stock, as the next checks show.
        assertEquals(List.of(), add(screen, header, new Object[] {find(screen, Item.class, item), null, 10.0, 2.5}));
        String number = number(screen);
        assertTrue(number.startsWith("RR"), number);
        assertEquals("admin", Db.value("SELECT PreparedBy FROM receivingsummary WHERE ReceivingNo = ?", number));
        assertEquals(0.0, stock(item));

        Ui.run(() -> Ui.click(screen, "Edit"));
        Ui.run(() -> {
            JTable lines = table(screen, "lineTable");
            Ui.click(screen, "Add Line");
            // The added line is row 1 after the existing row 0, and removing row 0 leaves only the
            // 12.0 line, so the saved sum is 12, not 22.
            lines.setValueAt(find(screen, Item.class, item), 1, 0);
            lines.setValueAt(12.0, 1, 2);
            lines.setRowSelectionInterval(0, 0);
            Ui.click(screen, "Remove Line");
        });
        assertEquals(List.of(), Ui.run(() -> Ui.click(screen, "Save")));
        assertEquals(12.0, Db.value("SELECT SUM(ReceivedQuantity) FROM receiving WHERE ReceivingNo = ?", number));
        assertEquals(List.of(number + " has been approved."), Ui.run(() -> Ui.click(screen, "Approve")));
        assertEquals(12.0, stock(item));
        // Once approved, the document is locked: Edit, Delete and Approve are all disabled.
        assertFalse(enabled(screen, "Edit") || enabled(screen, "Delete") || enabled(screen, "Approve"));

        // A second receiving with the same header; Delete sets its status to C instead of removing
        // it, and the stock stays at the 12 from the approved one.
        add(screen, header, new Object[] {find(screen, Item.class, item), null, 4.0, 2.5});
        String cancelled = number(screen);
        assertEquals(List.of(cancelled + " has been cancelled."), Ui.run(() -> Ui.click(screen, "Delete")));
        assertEquals("C", Db.value("SELECT Status FROM receivingsummary WHERE ReceivingNo = ?", cancelled));
        assertFalse(enabled(screen, "Approve"));
        assertEquals(12.0, stock(item));
    }

    @Test
    void pettyCashIsNumberedPcAndCountsOnceApproved() {
        String item = item();
        ReceivingEntry screen = Ui.open(main, "Petty Cash");
        // Only supplier and site are set, with no date or receipt number, and the number must
        // still get the PC prefix.
        add(screen, new Object[] {"supplierCode", find(screen, Supplier.class, "I5SUP"), "siteCode", find(screen, Site.class, "BM")},
                new Object[] {find(screen, Item.class, item), null, 3.0, 100.0});
        assertTrue(number(screen).startsWith("PC"), number(screen));
        Ui.run(() -> Ui.click(screen, "Approve"));
        assertEquals(3.0, stock(item));
    }

    @Test
    void receivingWithoutSupplierIsRefused() {
        ReceivingEntry screen = Ui.open(main, "Receiving");
        // With no lines and no supplier, Save returns the single refusal message; Cancel then
        // abandons the unsaved document.
        assertEquals(List.of("Cannot save. Supplier is required."), add(screen, new Object[] {"siteCode", find(screen, Site.class, "BM")}));
        Ui.run(() -> Ui.click(screen, "Cancel"));
    }
}
