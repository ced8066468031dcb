/*
 * Drives the application's master screens end to end against a live database. One parameterized
 * case per menu adds a record field by field, and before each required value is filled it checks
 * that Save names that value as missing. The case then confirms the row with a SQL count, finds it
 * in the list and deletes it. Fixed rows keyed with the I4 prefix are inserted once for the whole
 * class and removed by the same cleanup before and after, so every row a test creates must carry
 * that prefix to be removed. Each test logs in as admin on a new main window and disposes it
 * afterwards, and helpers select list rows by key and enter values the way each component kind
 * expects.
 */
package form.master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Component;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import lookup.BaseLookup;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import support.Db;
import support.Ui;

class MasterTest {

    /**
     * Main window of the current test. The private logIn logs out and back in within this same
     * window, so menu checks after a user switch still read it.
     */
    private MainMDI main;

    @BeforeAll
    static void insertRows() {
        // Cleanup runs first so I4 rows left from an interrupted run cannot collide with these
        // inserts.
        cleanUp();
        // Parent rows are inserted before the rows that name them. The cases rely on these codes:
        // Vehicle picks group I4VG, PMS and Truck Downtime type vehicle I4V, Rate uses I4L1 and
        // I4L2, Item uses I4IG and brand 'I4 Brand', and User Account uses 'I4 Group'.
        Db.exec("INSERT INTO vehiclegroup (VehicleGroupCode, VehicleGroupName, CreatedID, CreatedDate) VALUES ('I4VG', 'I4 Trucks', 'I4', NOW())");
        Db.exec("INSERT INTO vehicle (VehicleNo, Description, VehicleGroupCode, PlateNo, CreatedID, CreatedDate) VALUES ('I4V', 'I4 Truck', 'I4VG', 'I4PLATE', 'I4', NOW())");
        Db.exec("INSERT INTO customer (CustomerCode, CustomerName, Type, CreatedID, CreatedDate) VALUES ('I4L1', 'I4 Location 1', 'L', 'I4', NOW()), ('I4L2', 'I4 Location 2', 'L', 'I4', NOW())");
        Db.exec("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, CreatedID, CreatedDate) VALUES ('I4IG', 'I4 Items', 'I4', NOW())");
        Db.exec("INSERT INTO brand (BrandCode, Brand, CreatedID, CreatedDate) VALUES ('I4B', 'I4 Brand', 'I4', NOW())");
        Db.exec("INSERT INTO usergroup (UserGroupCode, Description, CreatedID, CreatedDate) VALUES ('I4G', 'I4 Group', 'I4', NOW())");
    }

    @AfterAll
    static void cleanUp() {
        // Each pair is a table and the column whose I4 prefix marks the test's rows. Tables are
        // listed with the referring rows first, such as detail lines before their summaries,
        // maintenance and vehicle before vehicle group, user before user group, and rate before
        // customer.
        String[][] rows = {{"maintenance", "VehicleNo"}, {"truckdowntime", "VehicleNo"}, {"receiving", "ItemCode"}, {"receivingsummary", "ReceivingNo"},
            {"withdrawal", "ItemCode"}, {"withdrawalsummary", "WithdrawalNo"}, {"purchase", "ItemCode"}, {"purchasesummary", "PurchaseNo"},
            {"rate", "CustomerCode1"}, {"vehicle", "PlateNo"}, {"vehiclegroup", "VehicleGroupCode"}, {"item", "ItemCode"}, {"itemgroup", "ItemGroupCode"},
            {"brand", "BrandCode"}, {"user", "UserCode"}, {"usergroup", "UserGroupCode"}, {"customer", "CustomerCode"}, {"employee", "EmployeeCode"},
            {"supplier", "SupplierCode"}, {"salesman", "SalesmanCode"}, {"unitofmeasure", "UnitCode"}, {"transactiontype", "TransactionTypeCode"},
            {"site", "SiteCode"}, {"series", "Prefix"}};
        for (String[] row : rows) {
            // Vehicle is matched by PlateNo because the Vehicle case gets a generated VehicleNo, V
            // plus six digits, and only its plate I4NEW carries the prefix.
            Db.exec("DELETE FROM `" + row[0] + "` WHERE " + row[1] + " LIKE 'I4%'");
        }
    }

    @BeforeEach
    void logIn() {
        // Every test starts from a new admin session, so open screens and menu rights do not carry
        // over.
        main = Ui.start("admin", "admin123");
    }

    @AfterEach
    void close() {
        // An AfterEach method runs even when the test fails, so the window is always disposed.
        Ui.run(main::dispose);
    }

    /**
     * A step of filling a panel: the save error while the field is empty (null: not checked), the
     * field's name and its value.
     */
    private static Object[] step(String error, String field, Object value) {
        // For example, step("Code", "Code", "I4C") expects the required-value message for Code,
        // then types I4C into the component named Code.
        return new Object[] {error, field, value};
    }

    /**
     * Each case gives the menu text, a COUNT query with one placeholder, the key bound to it, and
     * the steps in the order Save reports missing values. The query also checks values from the
     * optional steps, for example Consumption 7 and Status 'I' for Vehicle Group, where the combo
     * choice was Inactive.
     */
    static Stream<Arguments> masters() {
        // One fixed date serves every date step. The Truck Downtime query expects FromDate to
        // equal it.
        Date date = Date.valueOf("2034-02-01");
        // Vehicle accepts only a number of V plus six digits that is not above LastNo of series V.
        // PMS and Truck Downtime type vehicle code I4V into a plate field but match by plate
        // I4PLATE through a join. Access Group's rights are typed with a blank line between them,
        // yet they must be stored as exactly 'Customer - View,Rate - View'.
        return Stream.of(
            Arguments.of("Vehicle", "SELECT COUNT(*) FROM vehicle WHERE PlateNo = ? AND VehicleNo REGEXP '^V[0-9]{6}$' AND SUBSTRING(VehicleNo, 2) <= (SELECT LastNo FROM series WHERE Prefix = 'V')", "I4NEW", new Object[][] {
                step("Group", "vehicleGroupCodeField", "I4VG"), step("Description", "descriptionField", "I4 Truck"), step("Price Level", "priceLevelField", 1.0),
                step("Plate No.", "plateNoField", "I4NEW"), step("Rate", "rateField", 100.0), step("Engine No.", "engineNoField", "I4E"), step("Size", "sizeField", "10W"),
                step("Acquisition Date", "acquisitionDate", date), step("Trips Per Month", "tripsPerMonthField", 20), step("Desired KM Run", "kmRunField", 900.0),
                step("Target Revenue", "targetRevenueField", 5000.0), step("Desired Operation Days", "operationDaysField", 25), step("Change Oil Date", "changeOilDateField", date)}),
            Arguments.of("Vehicle Group", "SELECT COUNT(*) FROM vehiclegroup WHERE Consumption = 7 AND Status = 'I' AND VehicleGroupCode = ?", "I4VG2", new Object[][] {
                step("Code", "Code", "I4VG2"), step("Description", "Name", "I4 Vans"), step(null, "Consumption", 7.0), step(null, "Status", "Inactive")}),
            Arguments.of("PMS", "SELECT COUNT(*) FROM maintenance m JOIN vehicle v ON v.VehicleNo = m.VehicleNo WHERE m.CurrentMileage = 1234 AND m.Status = 'R' AND v.PlateNo = ?", "I4PLATE", new Object[][] {
                step("Plate No", "plateNoField", "I4V"), step(null, "scheduleDateField", date), step(null, "currentMileageField", 1234.0), step(null, "statusField", "Repair")}),
            Arguments.of("Rate", "SELECT COUNT(*) FROM rate r JOIN customer c ON c.CustomerCode = r.CustomerCode1 WHERE r.CustomerCode2 = 'I4L2' AND r.Price10 = 10 AND c.CustomerName = ?", "I4 Location 1", new Object[][] {
                step("From Location", "From Location", "I4L1"), step("To Location", "To Location", "I4L2"), step(null, "Price 1", 1.0), step(null, "Price 10", 10.0)}),
            Arguments.of("Customer", "SELECT COUNT(*) FROM customer WHERE Type = 'C' AND StatementCode = 'I4S' AND PhoneNo4 = '555' AND CustomerCode = ?", "I4C", new Object[][] {
                step("Code", "Code", "I4C"), step("Name", "Name", "I4 Customer"), step(null, "Statement Code", "I4S"), step(null, "Phone No", "555")}),
            Arguments.of("Location", "SELECT COUNT(*) FROM customer WHERE Type = 'L' AND CustomerCode = ?", "I4L3", new Object[][] {
                step("Code", "Code", "I4L3"), step("Name", "Name", "I4 Location 3")}),
            Arguments.of("Employee", "SELECT COUNT(*) FROM employee WHERE Position = 'H' AND EmployeeCode = ?", "I4E", new Object[][] {
                step("Code", "Code", "I4E"), step("Name", "Name", "I4 Helper"), step(null, "Position", "Helper")}),
            Arguments.of("Supplier", "SELECT COUNT(*) FROM supplier WHERE Status = 'A' AND SupplierCode = ?", "I4S", new Object[][] {
                step("Code", "Code", "I4S"), step("Name", "Name", "I4 Supplier")}),
            Arguments.of("Item", "SELECT COUNT(*) FROM item WHERE ItemSpecs = 'Spec' AND Size = 'L' AND ItemGroupCode = 'I4IG' AND Type = 'I4B' AND SellingPrice = 50 AND StockLevel = 5 AND ItemCode = ?", "I4I", new Object[][] {
                step("Code", "Code", "I4I"), step("Description", "Description", "I4 Item"), step("Group", "Item Group", "I4IG"), step(null, "Specs", "Spec"),
                step(null, "Size", "L"), step(null, "Category", "I4 Brand"), step(null, "Selling Price", 50.0), step(null, "Stock Level", 5.0)}),
            Arguments.of("Item Group", "SELECT COUNT(*) FROM itemgroup WHERE Inventory = 1 AND ItemGroupCode = ?", "I4IG2", new Object[][] {
                step("Code", "Code", "I4IG2"), step("Description", "Description", "I4 Supplies"), step(null, "Inventory", 1)}),
            Arguments.of("Category", "SELECT COUNT(*) FROM brand WHERE Brand = 'I4 Brand 2' AND BrandCode = ?", "I4B2", new Object[][] {
                step("Code", "Code", "I4B2"), step("Brand", "Name", "I4 Brand 2")}),
            Arguments.of("Unit of Measure", "SELECT COUNT(*) FROM unitofmeasure WHERE UnitCode = ?", "I4U", new Object[][] {
                step("Code", "Code", "I4U"), step("Description", "Description", "I4 Box")}),
            Arguments.of("Truck Downtime", "SELECT COUNT(*) FROM truckdowntime t JOIN vehicle v ON v.VehicleNo = t.VehicleNo WHERE t.FromDate = '2034-02-01' AND t.ToDate = '2034-02-03' AND t.Status = 'STAND-BY' AND t.Remarks = 'I4' AND v.PlateNo = ?", "I4PLATE", new Object[][] {
                step("Plate No", "Plate No", "I4V"), step("From Date", "From Date", date), step(null, "To Date", Date.valueOf("2034-02-03")), step(null, "Status", "STAND-BY"), step(null, "Remarks", "I4")}),
            Arguments.of("Installer", "SELECT COUNT(*) FROM salesman WHERE SalesmanCode = ?", "I4SM", new Object[][] {
                step("Code", "Code", "I4SM"), step("Name", "Name", "I4 Installer")}),
            Arguments.of("User Account", "SELECT COUNT(*) FROM user WHERE Password = 'pw4' AND UserGroupCode = 'I4G' AND UserCode = ?", "I4USER", new Object[][] {
                step("User Code", "User Code", "I4USER"), step("Name", "Name", "I4 User"), step("Password", "Password", "pw4"), step(null, "Access Group", "I4 Group")}),
            Arguments.of("Access Group", "SELECT COUNT(*) FROM usergroup g WHERE (SELECT GROUP_CONCAT(RightName ORDER BY RightName) FROM usergroupright r WHERE r.UserGroupCode = g.UserGroupCode) = 'Customer - View,Rate - View' AND g.UserGroupCode = ?", "I4G2", new Object[][] {
                step("Code", "Code", "I4G2"), step("Description", "Description", "I4 Group 2"), step(null, "Rights", "Customer - View\n\nRate - View")}),
            Arguments.of("Series", "SELECT COUNT(*) FROM series WHERE LastNo = 41 AND Prefix = ?", "I4SER", new Object[][] {
                step("Prefix", "Prefix", "I4SER"), step(null, "Last No", 41)}),
            Arguments.of("Transaction Type", "SELECT COUNT(*) FROM transactiontype WHERE TransactionTypeCode = ?", "I4T", new Object[][] {
                step("Code", "Code", "I4T"), step("Description", "Description", "I4 Type")}),
            Arguments.of("Company", "SELECT COUNT(*) FROM site WHERE SiteCode = ?", "I4SITE", new Object[][] {
                step("Code", "Code", "I4SITE"), step("Name", "Name", "I4 Site")}));
    }

    /**
     * Adds a record through the master, Save naming the first missing value until it is filled,
     * finds it in the database and, after Load, in the list, then deletes it.
     */
    @ParameterizedTest(name = "{0}")
    @MethodSource("masters")
    void addSaveFindAndDelete(String menu, String query, String key, Object[][] steps) {
        // Ui.open gives the screen reached from the menu text.
        BaseForm screen = Ui.open(main, menu);
        // Ui.run gives back a list of messages for each click, and the Save checks below compare
        // that list.
        Ui.run(() -> Ui.click(screen, "Add"));
        for (Object[] step : steps) {
            // A null error marks a value Save does not demand, so no Save is pressed before it.
            // The expected text comes from BaseEntity.msgValueRequired, so the step order must
            // match the order in which validation reports missing values.
            if (step[0] != null) {
                assertEquals(List.of(BaseEntity.msgValueRequired((String) step[0])), Ui.run(() -> Ui.click(screen, "Save")));
            }
            // The value goes in after the check, so the next Save sees it present and must name
            // the next missing value.
            Ui.run(() -> fill(screen, step[1], step[2]));
        }
        // An empty list means the final Save raised no message at all.
        assertEquals(List.of(), Ui.run(() -> Ui.click(screen, "Save")));
        // COUNT may come back as any Number subtype, so it is compared as a long. A result of 1
        // proves the row exists with every column the query checks.
        assertEquals(1L, ((Number) Db.value(query, key)).longValue());
        // Load refreshes the list so that selectRow can find the new key.
        Ui.run(() -> Ui.click(screen, "Load"));
        selectRow(screen, key);
        // Ui.button("Yes") answers the confirmation. Both the question and the result message must
        // appear, in that order.
        assertEquals(List.of("Are you sure you want to delete this record?", "Record deleted."), Ui.run(() -> Ui.click(screen, "Delete"), Ui.button("Yes")));
        // A zero count shows the row left the database, not just the list.
        assertEquals(0L, ((Number) Db.value(query, key)).longValue());
    }

    @Test
    void itemMergeMovesTheDuplicateLinesToTheKeptItemAndRemovesIt() {
        // Both items use group I4IG from insertRows. Each of the three document types below then
        // gets one line pointing at I4DUP.
        Db.exec("INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, CreatedID, CreatedDate) VALUES ('I4KEEP', 'I4 Keep', 'I4IG', 'I4', NOW()), ('I4DUP', 'I4 Dup', 'I4IG', 'I4', NOW())");
        Db.exec("INSERT INTO supplier (SupplierCode, SupplierName, CreatedID, CreatedDate) VALUES ('I4SUP', 'I4 Supplier', 'I4', NOW())");
        // Summaries go in before their lines, and the purchase summary comes after supplier I4SUP,
        // which it names.
        Db.exec("INSERT INTO receivingsummary (ReceivingNo, SiteCode, DocumentDate, CreatedID, CreatedDate) VALUES ('I4RR', 'BM', '2034-03-01', 'I4', NOW())");
        Db.exec("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, CreatedID, CreatedDate) VALUES ('I4RR', 'I4DUP', 3, 'I4', NOW())");
        Db.exec("INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, DeliveryDate, CreatedID, CreatedDate) VALUES ('I4WS', 'BM', '2034-03-02', 'I4', NOW())");
        Db.exec("INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, CreatedID, CreatedDate) VALUES ('I4WS', 'I4DUP', 1, 'I4', NOW())");
        Db.exec("INSERT INTO purchasesummary (PurchaseNo, SupplierCode, SiteCode, PurchaseDate, CreatedID, CreatedDate) VALUES ('I4PO', 'I4SUP', 'BM', '2034-03-01', 'I4', NOW())");
        Db.exec("INSERT INTO purchase (PurchaseNo, ItemCode, Quantity, CreatedID, CreatedDate) VALUES ('I4PO', 'I4DUP', 3, 'I4', NOW())");
        BaseForm screen = Ui.open(main, "Item merge");
        // Both lookups are filled in one Ui.run before Merge is clicked.
        Ui.run(() -> {
            fill(screen, "Item to keep", "I4KEEP");
            fill(screen, "Duplicate", "I4DUP");
        });
        // get(1) is the message after Yes is answered. The first message, the confirmation
        // question, is not checked.
        assertEquals("Items merged.", Ui.run(() -> Ui.click(screen, "Merge"), Ui.button("Yes")).get(1));
        // The receiving, withdrawal and purchase lines must all now point at I4KEEP.
        assertEquals(List.of("I4KEEP", "I4KEEP", "I4KEEP"), List.of(Db.value("SELECT ItemCode FROM receiving WHERE ReceivingNo = 'I4RR'"),
                Db.value("SELECT ItemCode FROM withdrawal WHERE WithdrawalNo = 'I4WS'"), Db.value("SELECT ItemCode FROM purchase WHERE PurchaseNo = 'I4PO'")));
        // The duplicate item row itself must be gone.
        assertEquals(0L, ((Number) Db.value("SELECT COUNT(*) FROM item WHERE ItemCode = 'I4DUP'")).longValue());
    }

    @Test
    void cancelAfterEditShowsTheRecordAsSaved() {
        // Brand I4B named 'I4 Brand' comes from insertRows.
        BaseForm screen = Ui.open(main, "Category");
        // The field is found once and read through Ui.get after each step.
        JTextField name = Ui.find(screen, JTextField.class, f -> "Name".equals(f.getName()));
        selectRow(screen, "I4B");
        Ui.run(() -> Ui.click(screen, "Edit"));
        Ui.run(() -> fill(screen, "Name", "ZZZ"));
        Ui.run(() -> Ui.click(screen, "Cancel"));
        // Cancel must bring back the saved name, not leave ZZZ showing.
        assertEquals("I4 Brand", Ui.get(name::getText));
        Ui.run(() -> Ui.click(screen, "Edit"));
        // A second Edit must also start from the saved value, proving ZZZ was not kept in the
        // form.
        assertEquals("I4 Brand", Ui.get(name::getText));
        Ui.run(() -> Ui.click(screen, "Cancel"));
    }

    @Test
    void userAddedLogsInAndLosesARightTakenFromItsGroupAtNextLogin() {
        BaseForm groups = Ui.open(main, "Access Group");
        Ui.run(() -> Ui.click(groups, "Add"));
        // Rights are typed one per line. The group grants the Customer and Location views but not
        // the Rate view.
        Ui.run(() -> fill(groups, "Code", "I4RG", "Description", "I4 Rights", "Rights", "Customer - View\nLocation - View"));
        Ui.run(() -> Ui.click(groups, "Save"));
        BaseForm users = Ui.open(main, "User Account");
        Ui.run(() -> Ui.click(users, "Add"));
        // Access Group is given the group's description, 'I4 Rights', which fill matches against
        // the choices shown.
        Ui.run(() -> fill(users, "User Code", "I4LOGIN", "Name", "I4 Login", "Password", "pw4", "Access Group", "I4 Rights"));
        Ui.run(() -> Ui.click(users, "Save"));

        // logIn reuses main, so its menu now reflects I4LOGIN's rights.
        logIn("I4LOGIN", "pw4");
        assertTrue(Ui.get(() -> Ui.menuItem(main, "Customer").isEnabled() && Ui.menuItem(main, "Location").isEnabled()));
        // Rate is not among the group's rights, so its menu item stays disabled.
        assertFalse(Ui.get(() -> Ui.menuItem(main, "Rate").isEnabled()));

        // The logout is done as admin so the group can be edited. The groups screen opened earlier
        // is used again afterwards.
        logIn("admin", "admin123");
        selectRow(groups, "I4RG");
        Ui.run(() -> Ui.click(groups, "Edit"));
        // The rights are replaced by Location alone, which drops Customer.
        Ui.run(() -> fill(groups, "Rights", "Location - View"));
        Ui.run(() -> Ui.click(groups, "Save"));
        // The changed rights apply at the next login: Customer becomes disabled and Location stays
        // enabled.
        logIn("I4LOGIN", "pw4");
        assertFalse(Ui.get(() -> Ui.menuItem(main, "Customer").isEnabled()));
        assertTrue(Ui.get(() -> Ui.menuItem(main, "Location").isEnabled()));
    }

    /**
     * Logs out and in again as the user.
     */
    private void logIn(String user, String password) {
        // Ui.fill answers the login prompt that Logout brings up. doClick(0) clicks without
        // holding the button pressed.
        Ui.run(() -> Ui.menuItem(main, "Logout").doClick(0), Ui.fill(user, password));
    }

    private static void selectRow(BaseForm screen, String key) {
        Ui.run(() -> {
            // The first table found on the screen is taken as the list.
            JTable table = Ui.find(screen, JTable.class, t -> true);
            List<Integer> rows = new ArrayList<Integer>();
            // Every cell is compared by its string form, so the key may sit in any column, and a
            // null cell reads as "null".
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    if (key.equals(String.valueOf(table.getValueAt(row, column)))) {
                        rows.add(row);
                    }
                }
            }
            // Exactly one matching cell is required. A missing key fails, and so does a key found
            // in two cells, even in the same row, with the key named in the message.
            assertEquals(1, rows.size(), key + " in the list");
            table.setRowSelectionInterval(rows.get(0), rows.get(0));
        });
    }

    /**
     * Enters values as a user would, each in the field of the name before it: a lookup takes the
     * code typed and Enter, a combo the choice shown as the value.
     */
    private static void fill(BaseForm screen, Object... namesAndValues) {
        // Arguments come as name and value pairs. An odd count fails when reading the value past
        // the end of the array.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object name = namesAndValues[i];
            Object value = namesAndValues[i + 1];
            // The first component with the given name is used. JFormattedTextField is tested
            // before the general text case because it is itself a text component. Anything else
            // must be a text component given a String, or the cast fails.
            Component field = Ui.find(screen, Component.class, c -> name.equals(c.getName()));
            if (field instanceof BaseLookup) {
                // Ui.type enters the code into the lookup as typed text.
                Ui.type((BaseLookup) field, (String) value);
            } else if (field instanceof JDateChooser) {
                ((JDateChooser) field).setDate((Date) value);
            } else if (field instanceof JComboBox) {
                // Items are matched by their string form. When none matches, the selection is left
                // unchanged, and when several match, the last one wins.
                JComboBox combo = (JComboBox) field;
                for (int item = 0; item < combo.getItemCount(); item++) {
                    if (value.equals(String.valueOf(combo.getItemAt(item)))) {
                        combo.setSelectedIndex(item);
                    }
                }
            } else if (field instanceof JFormattedTextField) {
                ((JFormattedTextField) field).setValue(value);
            } else {
                ((JTextComponent) field).setText((String) value);
            }
        }
    }
}
