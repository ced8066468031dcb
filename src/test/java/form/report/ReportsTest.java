/*
 * Checks the report screens against rows inserted once with I7 codes and dates in 2037. Each test
 * opens a screen through its menu and loads it. It keeps only the rows carrying I7 codes and
 * asserts which documents or trucks remain as lookups, combos and dates narrow the result. All
 * tests share one admin main window, opened after the inserts and disposed after the last test.
 * The inventory test also reads the stock card dialog and the texts of the printed Jasper report
 * to check balances, order and totals.
 */
package form.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.toedter.calendar.JDateChooser;

import control.JasperViewPanel;
import control.ResultSetTable;

import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Site;
import entity.Supplier;
import entity.Vehicle;

import form.BaseForm;
import form.MainMDI;

import java.awt.Color;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

class ReportsTest {

    /**
     * One window for the whole class, opened only after all rows are inserted.
     */
    static MainMDI main;

    @BeforeAll
    static void rows() {
        // Earlier I7 transaction rows are deleted first, because the plain inserts below have no
        // IGNORE and must start from none. Master rows use INSERT IGNORE and are kept if already
        // present.
        for (String table : new String[]{"receiving", "withdrawal", "receivingsummary", "withdrawalsummary", "bookingsummary", "daily"}) {
            Db.exec("DELETE FROM " + table + " WHERE CreatedID = 'I7'");
        }
        insert("INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc)", "'I7G1', 'I7 Group 1'", "'I7G2', 'I7 Group 2'");
        // Stock levels drive the red marking. I7ITEM2 ends with 4 on hand, below its level of 5,
        // while I7ITEM1 has 9 against 1. I7ITEM3 is never received.
        insert("INSERT IGNORE INTO item (ItemCode, ItemDesc, ItemSpecs, ItemGroupCode, SellingPrice, StockLevel)",
                "'I7ITEM1', 'I7 Oil', 'SAE40', 'I7G1', 100, 1", "'I7ITEM2', 'I7 Tire', 'R22', 'I7G2', 50, 5", "'I7ITEM3', 'I7X Belt', 'B1', 'I7G1', 20, 1");
        insert("INSERT IGNORE INTO supplier (SupplierCode, SupplierName)", "'I7SUP1', 'I7 Supplier 1'", "'I7SUP2', 'I7 Supplier 2'");
        insert("INSERT IGNORE INTO vehiclegroup (VehicleGroupCode, VehicleGroupName)", "'I7VG', 'I7 Group'");
        insert("INSERT IGNORE INTO vehicle (VehicleNo, Description, VehicleGroupCode, PlateNo)", "'I7V1', 'I7 Truck 1', 'I7VG', 'I7P1'",
                "'I7V2', 'I7 Truck 2', 'I7VG', 'I7P2'");
        insert("INSERT IGNORE INTO customer (CustomerCode, CustomerName, Type)", "'I7C1', 'I7 Customer 1', 'C'", "'I7C2', 'I7 Customer 2', 'C'",
                "'I7L1', 'I7 Place', 'L'");
        insert("INSERT IGNORE INTO employee (EmployeeCode, EmployeeName)", "'I7D1', 'I7 Driver'");
        // Status C marks cancelled documents, as the Cancelled filter and the issuance list show.
        // RRI72 is not approved and AJI71 has no supplier.
        insert("INSERT INTO receivingsummary (ReceivingNo, SiteCode, SupplierCode, DocumentDate, Status)",
                "'RRI71', 'BM', 'I7SUP1', '2037-01-05', 'A'", "'PCI71', 'SC', 'I7SUP2', '2037-01-10', 'A'",
                "'AJI71', 'BM', NULL, '2037-01-12', 'A'", "'RRI72', 'BM', 'I7SUP1', '2037-01-20', 'N'");
        insert("INSERT INTO receiving (ReceivingNo, ItemCode, VehicleNo, ReceivedQuantity, IssuedQuantity, Price)",
                "'RRI71', 'I7ITEM1', 'I7V1', 10, 6, 100", "'RRI71', 'I7ITEM2', NULL, 4, 0, 50", "'PCI71', 'I7ITEM1', 'I7V2', 2, 0, 100",
                "'AJI71', 'I7ITEM1', 'I7V1', 3, 0, 100", "'RRI72', 'I7ITEM1', 'I7V1', 7, 0, 100");
        insert("INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, VehicleNo, DeliveryDate, Status)",
                "'WDI71', 'BM', 'I7V1', '2037-01-15', 'A'", "'WDI72', 'BM', 'I7V1', '2037-01-16', 'N'",
                "'WDI73', 'SC', 'I7V2', '2037-01-18', 'N'", "'WDI74', 'BM', 'I7V1', '2037-01-19', 'C'");
        insert("INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price)",
                "'WDI71', 'I7ITEM1', 6, 100", "'WDI72', 'I7ITEM1', 1, 100", "'WDI73', 'I7ITEM2', 1, 50", "'WDI74', 'I7ITEM1', 1, 100");
        insert("INSERT INTO bookingsummary (BookingNo, Site, WaybillNo, Truck, Driver, BookingDate, Type, Status, BillTo, TotalAmount, PaidAmount)",
                "'BKI71', 'BM', 'I71', 'I7V1', 'I7D1', '2037-03-01', 'D', 'A', 'I7C1', 5000, 2000",
                "'BKI72', 'SC', 'I72', 'I7V1', 'I7D1', '2037-03-05', 'D', 'N', 'I7C2', 3000, 0",
                "'BKI73', 'BM', 'I73', 'I7V2', 'I7D1', '2037-03-10', 'D', 'C', 'I7C1', 1000, 0");
        insert("INSERT INTO daily (VehicleNo, EmployeeCode, Status, Date, LocationFrom, Kilometers)",
                "'I7V1', 'I7D1', 'A', '2037-02-01', 'I7L1', 42");
        main = Ui.start("admin", "admin123");
    }

    // Inserts the rows, stamped as created by I7
    private static void insert(String into, String... rows) {
        for (String row : rows) {
            // replace changes every ')' in the string, so each column list must contain only its
            // closing one. Each row is then ended with 'I7' and NOW().
            Db.exec(into.replace(")", ", CreatedID, CreatedDate)") + " VALUES (" + row + ", 'I7', NOW())");
        }
    }

    @AfterAll
    static void close() {
        main.dispose();
    }

    // Opens the screen of the nth menu item of the text, with the dates of 2037
    private static <T extends BaseForm> T open(String menu, int nth) {
        // Menu items are matched by text ending in "] " plus the name, and nth chooses among
        // several matches. Issuance uses 1.
        Ui.run(() -> Ui.findAll(main.getJMenuBar(), JMenuItem.class, i -> i.getText().endsWith("] " + menu)).get(nth).doClick(0));
        // The new screen is taken as the desktop's selected frame, so the click must have opened
        // and selected it. The first date chooser gets the start of 2037 and the second gets its
        // end.
        T screen = (T) MainMDI.getDesktopPane().getSelectedFrame();
        set(screen, JDateChooser.class, 0, d -> d.setDate(Date.valueOf("2037-01-01")));
        set(screen, JDateChooser.class, 1, d -> d.setDate(Date.valueOf("2037-12-31")));
        return screen;
    }

    private static <T extends java.awt.Component> void set(BaseForm screen, Class<T> type, int index, java.util.function.Consumer<T> change) {
        // index counts components of the type in the order Ui.findAll returns them.
        Ui.run(() -> change.accept(Ui.findAll(screen, type, c -> true).get(index)));
    }

    /**
     * Sets the lookup's entity directly, as the screen's entity manager finds it for the key,
     * without typing into the lookup. A null key clears it.
     */
    private static void pick(BaseForm screen, int index, Class type, Object key) {
        set(screen, BaseLookup.class, index, l -> l.setEntity(key == null ? null : screen.getBaseEntityManager().find(type, key)));
    }

    private static ResultSetTable table(BaseForm screen) {
        // The first ResultSetTable found on the screen.
        return Ui.find(screen, ResultSetTable.class, t -> true);
    }

    private static JTextField named(BaseForm screen, String name) {
        // The first text field with that name. The casts to JFormattedTextField later rely on it
        // being that subclass.
        return Ui.find(screen, JTextField.class, f -> name.equals(f.getName()));
    }

    // The cells of the columns in the row whose column 1 is the key
    private static List<Object> cells(BaseForm screen, String key, int... columns) {
        JTable table = table(screen);
        List<Object> cells = new ArrayList<Object>();
        for (int row = 0; row < table.getRowCount(); row++) {
            // Only rows whose column 1 equals the key contribute, compared with equals, in row
            // order. A key found on two rows gives the columns of both.
            for (int column = 0; key.equals(table.getValueAt(row, 1)) && column < columns.length; column++) {
                cells.add(table.getValueAt(row, columns[column]));
            }
        }
        return cells;
    }

    // Loads and gives the cells of the column, of the rows whose column holds an I7 code
    private static List<Object> load(BaseForm screen, int column) {
        Ui.run(() -> Ui.click(screen, "Load"));
        List<Object> keys = new ArrayList<Object>();
        JTable table = table(screen);
        for (int row = 0; row < table.getRowCount(); row++) {
            // Rows from other data in the shared database are dropped by requiring I7 in the
            // cell's string form. Kept rows stay in table order, duplicates included.
            if (String.valueOf(table.getValueAt(row, column)).contains("I7")) {
                keys.add(table.getValueAt(row, column));
            }
        }
        return keys;
    }

    @Test
    void receivingListsReceivedLinesAndEachFilterNarrowsThem() {
        Receiving screen = open("Receiving Report", 0);
        // AJI71 is not listed. RRI71 appears twice, once for each of its lines.
        assertEquals(Arrays.asList("RRI71", "RRI71", "PCI71", "RRI72"), load(screen, 1));
        assertEquals(Arrays.asList("I7 Supplier 2", "I7 Oil", "I7P2", 2.0, 100.0, 200.0), cells(screen, "PCI71", 2, 3, 4, 5, 6, 7));
        set(screen, JComboBox.class, 0, c -> c.setSelectedItem("Approved"));
        // Approved drops RRI72, whose status is N.
        assertEquals(Arrays.asList("RRI71", "RRI71", "PCI71"), load(screen, 1));
        pick(screen, 0, Supplier.class, "I7SUP1");
        assertEquals(Arrays.asList("RRI71", "RRI71"), load(screen, 1));
        pick(screen, 1, Item.class, "I7ITEM2");
        assertEquals(Arrays.asList("RRI71"), load(screen, 1));
        pick(screen, 0, Supplier.class, null);
        pick(screen, 1, Item.class, null);
        pick(screen, 2, Vehicle.class, "I7V2");
        assertEquals(Arrays.asList("PCI71"), load(screen, 1));
        pick(screen, 3, Site.class, "BM");
        // PCI71 is at site SC, so adding site BM leaves nothing.
        assertEquals(Arrays.asList(), load(screen, 1));
        pick(screen, 2, Vehicle.class, null);
        set(screen, JDateChooser.class, 0, d -> d.setDate(Date.valueOf("2037-01-06")));
        // With the vehicle cleared and the start moved to 01-06, RRI71 (dated 01-05) falls out,
        // and RRI72 was already dropped as unapproved.
        assertEquals(Arrays.asList(), load(screen, 1));
    }

    @Test
    void issuanceListsIssuedLinesNotCancelledAndEachFilterNarrowsThem() {
        Deliveries screen = open("Issuance", 1);
        // WDI74 is cancelled and is left out. WDI71's 6 at 100 gives 600.
        assertEquals(Arrays.asList("WDI71", "WDI72", "WDI73"), load(screen, 1));
        assertEquals(Arrays.asList(6.0, 600.0), cells(screen, "WDI71", 4, 6));
        pick(screen, 0, Vehicle.class, "I7V1");
        assertEquals(Arrays.asList("WDI71", "WDI72"), load(screen, 1));
        pick(screen, 1, Item.class, "I7ITEM2");
        assertEquals(Arrays.asList(), load(screen, 1));
        pick(screen, 0, Vehicle.class, null);
        pick(screen, 2, Site.class, "SC");
        assertEquals(Arrays.asList("WDI73"), load(screen, 1));
        set(screen, JDateChooser.class, 1, d -> d.setDate(Date.valueOf("2037-01-17")));
        // WDI73 is dated 01-18, after the new end date of 01-17.
        assertEquals(Arrays.asList(), load(screen, 1));
    }

    @Test
    void expensesTotalTheApprovedReceivingAndPettyCashLinesPerTruck() {
        Expenses screen = open("Expenses Report", 0);
        assertEquals(Arrays.asList("I7P1", "I7P2"), load(screen, 1));
        // I7P1's 1000 is RRI71's I7V1 line, 10 at 100. I7P2's 200 is PCI71's 2 at 100, in the next
        // column. Column 5 is their sum. AJI71 and the unapproved RRI72 add nothing.
        assertEquals(Arrays.asList(1000.0, 0.0, 1000.0), cells(screen, "I7P1", 3, 4, 5));
        assertEquals(Arrays.asList(0.0, 200.0, 200.0), cells(screen, "I7P2", 3, 4, 5));
        set(screen, JDateChooser.class, 1, d -> d.setDate(Date.valueOf("2037-01-08")));
        // An end date of 01-08 keeps only RRI71, dated 01-05.
        assertEquals(Arrays.asList("I7P1"), load(screen, 1));
    }

    @Test
    void salesListsBookingsWithAmountsAndEachFilterNarrowsThem() {
        Sales screen = open("Sales Report", 0);
        List<Object> customers = new ArrayList<Object>();
        // The customer lookup's dialog is opened, and Ui.keys collects the keys it lists. Customer
        // I7C1 must be listed and location I7L1 must not.
        Ui.run(() -> Ui.findAll(screen, BaseLookup.class, l -> true).get(0).showDialog(), Ui.keys(customers));
        assertEquals(List.of(true, false), List.of(customers.contains("I7C1"), customers.contains("I7L1")));
        assertEquals(Arrays.asList("BKI71", "BKI72", "BKI73"), load(screen, 1));
        assertEquals(Arrays.asList("I7 Customer 1", 5000.0, 2000.0), cells(screen, "BKI71", 3, 7, 8));
        pick(screen, 0, Customer.class, "I7C1");
        // I7C1 is billed on BKI71 and BKI73.
        assertEquals(Arrays.asList("BKI71", "BKI73"), load(screen, 1));
        set(screen, JComboBox.class, 0, c -> c.setSelectedItem("Cancelled"));
        assertEquals(Arrays.asList("BKI73"), load(screen, 1));
        pick(screen, 0, Customer.class, null);
        set(screen, JComboBox.class, 0, c -> c.setSelectedItem("All"));
        pick(screen, 1, Site.class, "SC");
        // BKI72 is the only SC booking. It is dated 03-05, so an end date of 03-04 excludes it.
        assertEquals(Arrays.asList("BKI72"), load(screen, 1));
        set(screen, JDateChooser.class, 1, d -> d.setDate(Date.valueOf("2037-03-04")));
        assertEquals(Arrays.asList(), load(screen, 1));
    }

    @Test
    void tripsOpenFromTheTravelReportsMenuAndLoadTrips() {
        Trips screen = open("Trips", 0);
        // The daily row for I7V1 shows as plate I7P1 in column 0.
        assertEquals(Arrays.asList("I7P1"), load(screen, 0));
    }

    @Test
    void inventoryTotalsFiltersBelowMinimumStockCardAndPrint() {
        Inventory screen = Ui.open(main, "Inventory Report");
        // The trailing space in "I7 " leaves I7ITEM3 ('I7X Belt') out, as the load shows.
        Ui.run(() -> named(screen, "searchField").setText("I7 "));
        ResultSetTable table = table(screen);
        assertEquals(Arrays.asList("I7ITEM1", "I7ITEM2"), load(screen, 0));
        // I7ITEM1's 9 matches the approved receivings 10 + 2 + 3 less the approved issuance of 6,
        // which at 100 gives 900. I7ITEM2 has 4 received, and its only issuance, WDI73, is not
        // approved, giving 4 and 200.
        assertEquals(Arrays.asList(9.0, 900.0, 4.0, 200.0), Arrays.asList(table.getValueAt(0, 5), table.getValueAt(0, 7), table.getValueAt(1, 5), table.getValueAt(1, 7)));
        assertEquals(Arrays.asList(13.0, 1100.0), Arrays.asList(((JFormattedTextField) named(screen, "totalField")).getValue(),
                ((JFormattedTextField) named(screen, "totalAmountField")).getValue()));
        assertNotEquals(Color.red, Ui.get(() -> table.prepareRenderer(table.getCellRenderer(0, 5), 0, 5).getForeground()));
        assertEquals(Color.red, Ui.get(() -> table.prepareRenderer(table.getCellRenderer(1, 5), 1, 5).getForeground()));

        // the stock card runs a balance over its receivings and issuances; the dates keep their rows only
        assertEquals(Arrays.asList("RRI71", 10.0, "PCI71", 12.0, "WDI71", 6.0, "WDI72", 5.0, "WDI74", 4.0), stockCard(screen));
        set(screen, JDateChooser.class, 0, d -> d.setDate(Date.valueOf("2037-01-08")));
        set(screen, JDateChooser.class, 1, d -> d.setDate(Date.valueOf("2037-01-12")));
        // PCI71 (01-10) is the only row shown. Its balance of 12 still counts RRI71 from before
        // the range.
        assertEquals(Arrays.asList("PCI71", 12.0), stockCard(screen));

        // printed as shown: sorted by code descending
        Ui.run(() -> table.getRowSorter().setSortKeys(Arrays.asList(new RowSorter.SortKey(0, SortOrder.DESCENDING))));
        Ui.run(() -> Ui.click(screen, "Print"));
        // The viewer panel is looked up on the desktop after Print.
        JasperPrint print = Ui.get(() -> Ui.find(MainMDI.getDesktopPane(), JasperViewPanel.class, p -> true).getJasperPrint());
        List<String> texts = new ArrayList<String>();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    texts.add(((JRPrintText) element).getFullText());
                }
            }
        }
        // Sorted descending, I7ITEM2 must come nine text elements before I7ITEM1.
        assertEquals(texts.indexOf("I7ITEM1") - 9, texts.indexOf("I7ITEM2"));
        // The report must end with the total row: 9 + 4 = 13 and 900 + 200 = 1,100.00.
        assertEquals(Arrays.asList("Total", "13", "1,100.00"), texts.subList(texts.indexOf("Total"), texts.size()));

        pick(screen, 0, Site.class, "SC");
        assertEquals(Arrays.asList("I7ITEM1"), load(screen, 0));
        // Only PCI71's 2 units are at SC.
        assertEquals(2.0, table.getValueAt(0, 5));
        pick(screen, 0, Site.class, null);
        pick(screen, 1, Itemgroup.class, "I7G2");
        assertEquals(Arrays.asList("I7ITEM2"), load(screen, 0));
        pick(screen, 1, Itemgroup.class, null);
        Ui.run(() -> named(screen, "specsField").setText("SAE40"));
        assertEquals(Arrays.asList("I7ITEM1"), load(screen, 0));

        // an item never received is listed with none on hand
        Ui.run(() -> named(screen, "specsField").setText(""));
        Ui.run(() -> named(screen, "searchField").setText("I7X"));
        assertEquals(Arrays.asList("I7ITEM3"), load(screen, 0));
        // I7ITEM3 is listed with zero on hand even though no receiving names it.
        assertEquals(0.0, table.getValueAt(0, 5));
    }

    // Selects the first row and gives each stock card row's number and balance
    private static List<Object> stockCard(Inventory screen) {
        List<Object> rows = new ArrayList<Object>();
        // The first row is selected before View Stock Card. After the "I7 " search, that row is
        // I7ITEM1.
        Ui.run(() -> table(screen).setRowSelectionInterval(0, 0));
        // The dialog callback reads the card table and then disposes the dialog, so later clicks
        // reach the screen.
        Ui.run(() -> Ui.click(screen, "View Stock Card"), dialog -> {
            JTable card = Ui.find(dialog, JTable.class, t -> true);
            for (int row = 0; row < card.getRowCount(); row++) {
                rows.add(card.getValueAt(row, 0));
                rows.add(card.getValueAt(row, 6));
            }
            dialog.dispose();
        });
        return rows;
    }
}
