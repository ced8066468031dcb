/*
 * Seeds the database with rows tagged I8 and logs in once as admin. Each test then opens a report
 * from the main window's menu, answers its dialog, and flattens the pages shown into one string
 * checked with contains or endsWith. The report helper fills the dialog fields in order, and text
 * and append walk the filled print. The seeded amounts fix every expected total. The aging
 * bookings are dated relative to today, so their ages stay the same on any run.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;

import control.JasperViewPanel;

import form.MainMDI;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

/**
 * Prints each report of the Reports menu through its menu item, its dialog given the values, on
 * the I8 rows below (trips, bookings, statements and stock documents of January 2038), and reads
 * the pages the viewer shows.
 */
class ReportsTest {

    /**
     * Shared by every test: opened in rows and disposed in close.
     */
    private static MainMDI main;

    /**
     * The range most reports are given; a few trips, bookings and documents are placed after it to
     * show that they are left out.
     */
    private static final Date JAN1 = date("2038-01-01"), JAN31 = date("2038-01-31");

    @BeforeAll
    static void rows() {
        // Deleting any earlier run's I8 rows first lets the class run again on the same database.
        // Child tables such as booking, receiving and withdrawal are cleared before their
        // summaries, and vehicle and item before their groups.
        for (String table : new String[]{"booking", "bookingsummary", "counter", "daily", "receiving", "receivingsummary", "withdrawal",
            "withdrawalsummary", "truckdowntime", "vehicle", "vehiclegroup", "item", "itemgroup", "customer", "employee", "`user`"}) {
            Db.exec("DELETE FROM " + table + " WHERE CreatedID = 'I8'");
        }
        // Masters are inserted before the rows that point at them. The consumption of 5 is what
        // the fuel report divides kilometres by.
        insert("vehiclegroup (VehicleGroupCode, VehicleGroupName, Consumption", "'I8G', 'I8 Ten wheeler', 5");
        // TripsPerMonth, KmRun and TargetRevenue are the targets in the KPI report. ChangeOilDate
        // orders the change-oil schedule, and OperationalDay is the last column of the
        // availability report.
        insert("vehicle (VehicleNo, Description, VehicleGroupCode, PlateNo, TripsPerMonth, KmRun, TargetRevenue, ChangeOilDate, ChangeOil, OperationalDay",
                "'I8T1', 'I8 Truck 1', 'I8G', 'I8P-001', 20, 1000, 50000, '2038-03-01', 5000, 26",
                "'I8T2', 'I8 Truck 2', 'I8G', 'I8P-002', 10, 500, 20000, '2038-02-01', 6000, 24");
        insert("employee (EmployeeCode, EmployeeName", "'I8D1', 'I8 Driver One'", "'I8D2', 'I8 Driver Two'");
        // Type C rows are customers, and type L rows are the locations the trips run from and to.
        insert("customer (CustomerCode, CustomerName, Type", "'I8C1', 'I8 Customer One', 'C'", "'I8C2', 'I8 Customer Two', 'C'",
                "'I8C3', 'I8 Aging Customer', 'C'", "'I8L1', 'I8 Warehouse', 'L'", "'I8L2', 'I8 Store', 'L'");
        insert("itemgroup (ItemGroupCode, ItemGroupDesc", "'I8IG', 'I8 Parts'");
        insert("item (ItemCode, ItemDesc, ItemGroupCode", "'I8I1', 'I8 Oil filter', 'I8IG'", "'I8I2', 'I8 Tire', 'I8IG'");
        insert("`user` (UserCode, UserName, Password", "'I8U', 'I8 Clerk', 'x'");
        // Three trips fall in the range (two of I8T1 by I8D1, one of I8T2 by I8D2) and two fall
        // after it. Range reports therefore count three, while the driver trip count, which has no
        // range, gives I8D1 three and I8D2 two.
        insert("daily (VehicleNo, EmployeeCode, Date, LocationFrom, LocationTo, TravelTime, Kilometers",
                "'I8T1', 'I8D1', '2038-01-10', 'I8L1', 'I8L2', 2, 100", "'I8T1', 'I8D1', '2038-01-11', 'I8L1', 'I8L2', 3, 150",
                "'I8T2', 'I8D2', '2038-01-12', 'I8L2', 'I8L1', 1.5, 80", "'I8T1', 'I8D2', '2038-02-15', 'I8L1', 'I8L2', 4, 200",
                "'I8T2', 'I8D1', '2038-02-20', 'I8L2', 'I8L1', 1, 60");
        // I8S1 is the statement I8B2 points at. I8S3 has no control number, and the control
        // numbers run opposite to the statement numbers so that ordering by control number shows.
        insert("counter (CounterNo, CustomerCode, SiteCode, CounterDate, ControlNo, Amount",
                "'I8S1', 'I8C1', 'BM', '2038-01-20', 'I8-0002', 5000", "'I8S2', 'I8C2', 'BM', '2038-01-25', 'I8-0001', 2500",
                "'I8S3', 'I8C2', 'BM', '2038-01-26', NULL, 100");
        String booking = "bookingsummary (Site, Type, BookingNo, WaybillNo, Truck, Driver, BookingDate, Status, BillTo, Tat, TotalAmount, PaidAmount, CounterNo";
        // Approved and in the range are I8B1 (I8T1, 10,000, TAT 1, no statement) and I8B2 and I8B5
        // (I8T2, 5,000 and 2,000). I8B3 is cancelled and I8B4 falls after the range, so booking
        // revenue is 10,000 for I8T1 and 7,000 for I8T2.
        insert(booking, "'BM', 'D', 'I8B1', 'W-880000001', 'I8T1', 'I8D1', '2038-01-10', 'A', 'I8C1', 1, 10000, 4000, NULL",
                "'BM', 'D', 'I8B2', 'W-880000002', 'I8T2', 'I8D2', '2038-01-12', 'A', 'I8C1', 0, 5000, 0, 'I8S1'",
                "'BM', 'D', 'I8B3', 'W-880000003', 'I8T1', 'I8D1', '2038-01-10', 'C', 'I8C2', 0, 3000, 0, NULL",
                "'BM', 'D', 'I8B4', 'W-880000004', 'I8T1', 'I8D2', '2038-02-15', 'A', 'I8C2', 0, 7000, 0, NULL",
                "'BM', 'D', 'I8B5', 'W-880000005', 'I8T2', 'I8D2', '2038-01-12', 'A', 'I8C2', 0, 2000, 500, NULL");
        // balances aged from today: 10, 45, 75 and 120 days; a paid and a cancelled one
        insert(booking, "'BM', 'D', 'I8A1', 'W-880000011', 'I8T1', 'I8D1', CURDATE() - INTERVAL 10 DAY, 'A', 'I8C3', 0, 100, 0, NULL",
                "'BM', 'D', 'I8A2', 'W-880000012', 'I8T1', 'I8D1', CURDATE() - INTERVAL 45 DAY, 'A', 'I8C3', 0, 250, 50, NULL",
                "'BM', 'D', 'I8A3', 'W-880000013', 'I8T1', 'I8D1', CURDATE() - INTERVAL 75 DAY, 'A', 'I8C3', 0, 300, 0, NULL",
                "'BM', 'D', 'I8A4', 'W-880000014', 'I8T1', 'I8D1', CURDATE() - INTERVAL 120 DAY, 'A', 'I8C3', 0, 400, 0, NULL",
                "'BM', 'D', 'I8A5', 'W-880000015', 'I8T1', 'I8D1', CURDATE() - INTERVAL 20 DAY, 'A', 'I8C3', 0, 999, 999, NULL",
                "'BM', 'D', 'I8A6', 'W-880000016', 'I8T1', 'I8D1', CURDATE() - INTERVAL 20 DAY, 'C', 'I8C3', 0, 555, 0, NULL");
        // Sets Trip on both bookings to the lowest daily id of I8T1. I8B3's arrival and departure
        // are left null.
        insert("booking (Seq, BookingNo, LocationFrom, LocationTo, Appointment1, Arrival1, Departure1, Trip",
                "1, 'I8B1', 'I8L1', 'I8L2', '2038-01-10 08:00', '2038-01-10 08:30', '2038-01-10 10:15', (SELECT MIN(DfaID) FROM daily WHERE VehicleNo = 'I8T1')",
                "1, 'I8B3', 'I8L1', 'I8L2', '2038-01-10 09:00', NULL, NULL, (SELECT MIN(DfaID) FROM daily WHERE VehicleNo = 'I8T1')");
        // The RR, PC and AJ documents feed different reports. PCI8002 is cancelled, PCI8003 lies
        // after the range, and AJI8001 has no receipt number.
        insert("receivingsummary (SiteCode, PreparedBy, ReceivingNo, DocumentDate, Status, ReceiptNo",
                "'BM', 'I8U', 'RRI8001', '2038-01-15', 'A', 'SI-1'", "'BM', 'I8U', 'PCI8001', '2038-01-16', 'A', 'OR-1'",
                "'BM', 'I8U', 'PCI8002', '2038-01-17', 'C', 'OR-2'", "'BM', 'I8U', 'AJI8001', '2038-01-18', 'A', NULL",
                "'BM', 'I8U', 'PCI8003', '2038-02-10', 'A', 'OR-3'");
        // Lines counted per truck in the range: I8T1 gets 2 × 1,500 + 300 = 3,300 and I8T2 gets
        // 200. The line without a truck, PCI8002, PCI8003 and AJI8001's 777 add nothing to those
        // totals.
        insert("receiving (ReceivingNo, ItemCode, VehicleNo, ReceivedQuantity, Price",
                "'RRI8001', 'I8I2', 'I8T1', 2, 1500", "'RRI8001', 'I8I1', NULL, 10, 50", "'PCI8001', 'I8I1', 'I8T2', 1, 200",
                "'PCI8001', 'I8I2', 'I8T1', 1, 300", "'PCI8002', 'I8I1', 'I8T1', 1, 999", "'AJI8001', 'I8I1', 'I8T1', 1, 777",
                "'PCI8003', 'I8I1', 'I8T1', 1, 111");
        // I8W2 is cancelled, so I8W1 is the only withdrawal that counts for I8T1 in the issuance
        // report.
        insert("withdrawalsummary (SiteCode, WithdrawalNo, VehicleNo, DeliveryDate, Status",
                "'BM', 'I8W1', 'I8T1', '2038-01-20', 'A'", "'BM', 'I8W2', 'I8T1', '2038-01-21', 'C'", "'BM', 'I8W3', 'I8T2', '2038-01-20', 'A'");
        // I8W1 holds the oil filter twice (2 and 1 at 50), which the report sums into one line of
        // 3.00 and 150.00.
        insert("withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price", "'I8W1', 'I8I1', 2, 50", "'I8W1', 'I8I1', 1, 50",
                "'I8W1', 'I8I2', 1, 1500", "'I8W2', 'I8I1', 5, 50", "'I8W3', 'I8I2', 1, 1500");
        // I8T1's DOWN row spans three days inside the range, then an OPERATIONAL row with no end
        // date follows. I8T2 is on stand-by inside the range and is DOWN only after it.
        insert("truckdowntime (VehicleNo, FromDate, ToDate, Status, Remarks", "'I8T1', '2038-01-05', '2038-01-07', 'DOWN', 'I8 engine'",
                "'I8T1', '2038-01-08', NULL, 'OPERATIONAL', 'I8 fixed'", "'I8T2', '2038-01-20', '2038-01-21', 'STAND-BY', 'I8 idle'",
                "'I8T2', '2038-03-01', '2038-03-02', 'DOWN', 'I8 brakes'");
        // Admin is the user whose menu items are all enabled, so every report can be opened.
        main = Ui.start("admin", "admin123");
    }

    /**
     * Inserts each row of values into the table and columns, with the audit columns.
     */
    private static void insert(String tableColumns, String... rows) {
        // Each row is its own statement. The column text is left unclosed so the audit columns can
        // be appended, e.g. itemgroup gives INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc,
        // CreatedID, CreatedDate) VALUES ('I8IG', 'I8 Parts', 'I8', NOW()), which is the CreatedID
        // that rows deletes.
        for (String row : rows) {
            Db.exec("INSERT INTO " + tableColumns + ", CreatedID, CreatedDate) VALUES (" + row + ", 'I8', NOW())");
        }
    }

    private static Date date(String text) {
        // Parses yyyy-mm-dd text to local midnight and wraps it as a plain java.util.Date, the
        // type handed to the date choosers.
        return new Date(java.sql.Date.valueOf(text).getTime());
    }

    private static Date daysAgo(int days) {
        // Subtracts whole days of 86,400,000 ms from now. The long literal keeps the product in
        // long: 100 days is 8,640,000,000 ms, beyond int.
        return new Date(System.currentTimeMillis() - days * 86400000L);
    }

    @AfterAll
    static void close() {
        main.dispose();
    }

    /**
     * Clicks the menu item, gives the fields of its dialog the values in order (a lookup takes the
     * code typed and Enter, a date chooser its date, a combo its choice, a text field its text) and
     * clicks OK; returns the text of the report shown, and closes its window.
     */
    private static String report(String menu, Object... values) {
        // Runs when the report's dialog appears and walks the components of its JOptionPane
        // message in order. Labels take no value and every other field takes the next one, so
        // values must match the dialog's input fields one for one.
        Ui.Answer answer = dialog -> {
            int i = 0;
            for (Object field : (Object[]) Ui.find(dialog, JOptionPane.class, p -> true).getMessage()) {
                // A null value leaves a lookup empty, which the truck reports take as all trucks.
                // A text field gets String.valueOf, so 880000001 becomes "880000001" and 1 becomes
                // "1".
                Object value = field instanceof JLabel ? null : values[i++];
                if (field instanceof BaseLookup && value != null) {
                    Ui.type((BaseLookup) field, (String) value);
                } else if (field instanceof JDateChooser) {
                    ((JDateChooser) field).setDate((Date) value);
                } else if (field instanceof JComboBox) {
                    ((JComboBox) field).setSelectedItem(value);
                } else if (field instanceof JTextField) {
                    ((JTextField) field).setText(String.valueOf(value));
                }
            }
            Ui.click(dialog, "OK");
        };
        // Reports without a dialog are opened with no answer; otherwise the single answer fills
        // the dialog the menu item shows.
        JInternalFrame frame = Ui.open(main, menu, values.length == 0 ? new Ui.Answer[0] : new Ui.Answer[]{answer});
        // Closes the report window so none stays open for the next test, then reads the print held
        // by its viewer panel.
        return Ui.get(() -> {
            frame.dispose();
            return text(Ui.find(frame, JasperViewPanel.class, p -> true).getJasperPrint());
        });
    }

    /**
     * The texts of the filled pages, in order, one space between them.
     */
    private static String text(JasperPrint print) {
        // Pages are read in order and every non-empty text gets a leading space. The result
        // therefore starts with a space, and assertions match phrases joined by single spaces.
        StringBuilder text = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            append(text, page.getElements());
        }
        return text.toString();
    }

    private static void append(StringBuilder text, List<JRPrintElement> elements) {
        for (JRPrintElement element : elements) {
            // Frames hold further elements, so their texts are read recursively in element order.
            // Empty texts are skipped so blank cells add no extra spaces.
            if (element instanceof JRPrintFrame) {
                append(text, ((JRPrintFrame) element).getElements());
            } else if (element instanceof JRPrintText && !((JRPrintText) element).getFullText().isEmpty()) {
                text.append(' ').append(((JRPrintText) element).getFullText());
            }
        }
    }

    @Test
    void issuanceReportSumsTheApprovedItemsIssuedToTheTruckInTheRange() {
        // I8T1's only approved withdrawal in the range is I8W1: oil filter 2 + 1 = 3 at 50 = 150,
        // tire 1 at 1,500, totals 4 and 1,650. A range with no withdrawals ends in No rows.
        String text = report("Issuance Report", "I8T1", JAN1, JAN31);
        assertTrue(text.contains("I8I1 I8 Oil filter 3.00 150.00 I8I2 I8 Tire 1.00 1,500.00 Total 4.00 1,650.00"), text);
        assertTrue(report("Issuance Report", "I8T1", date("2038-12-01"), date("2038-12-31")).endsWith("No rows"));
    }

    @Test
    void cancelledOrWithoutTheirUserOrTruckTheDialogsShowNoReport() {
        // Cancel on each dialog opens no report window, so open returns null.
        for (String menu : new String[]{"Petty Cash Report", "Issuance Report", "Truck Income"}) {
            assertNull(Ui.open(main, menu, Ui.button("Cancel")), menu);
        }
        // OK with the user or truck lookup left empty opens no report either.
        assertNull(Ui.open(main, "Petty Cash Report", Ui.button("OK")));
        assertNull(Ui.open(main, "Issuance Report", Ui.button("OK")));
    }

    @Test
    void aReportThatCannotBeFilledLeavesNoTransactionOpen() {
        // A separate manager from the PU unit, so the transaction state checked below belongs to
        // these calls alone.
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // no layout for this bank's check, for the purchase order, nor for the check printed as text
        assertThrows(Exception.class, () -> ReportLoader.showCheck("I8BANK", "I8 Supplier", JAN1, 100.0, em));
        // After each failing call the manager must have no open transaction.
        assertFalse(em.getTransaction().isActive());
        assertThrows(Exception.class, () -> ReportLoader.savePurchase("I8PO", em));
        assertFalse(em.getTransaction().isActive());
        assertThrows(Exception.class, () -> ReportLoader.printCheck(JAN1, "I8 Supplier", 100.0, em));
        assertFalse(em.getTransaction().isActive());
    }

    @Test
    void pettyCashReportListsTheUsersPettyCashLinesInTheRange() {
        // Only PCI8001 is an approved PC document of I8U in the range: 200 + 300 = 500. The
        // cancelled, later and RR documents stay out.
        String text = report("Petty Cash Report", "I8U", JAN1, JAN31);
        assertTrue(text.contains("PCI8001 01/16/2038 OR-1 I8I1 I8 Oil filter I8T2 1.00 200.00 200.00"
                + " PCI8001 01/16/2038 OR-1 I8I2 I8 Tire I8T1 1.00 300.00 300.00 Total 500.00"), text);
        assertFalse(text.contains("PCI8002") || text.contains("PCI8003") || text.contains("RRI8001"), text);
    }

    @Test
    void fuelReportTurnsEachTrucksKilometresIntoLitresAtItsGroupsConsumption() {
        // Litres are kilometres divided by consumption. I8T1 runs 100 + 150 = 250 km, 250 / 5 =
        // 50; I8T2 runs 80 km, 16 litres; totals are 330 and 66.
        String text = report("Fuel Report", JAN1, JAN31);
        assertTrue(text.contains("I8T1 I8P-001 5.00 250.00 50.00 I8T2 I8P-002 5.00 80.00 16.00 Total 330.00 66.00"), text);
    }

    @Test
    void changeOilScheduleListsTheSoonestFirst() {
        // No dialog. I8T2's earlier change oil date puts it before I8T1.
        String text = report("Change Oil Schedule Report");
        assertTrue(text.indexOf("I8T2 I8P-002 I8 Truck 2 02/01/2038 6,000") < text.indexOf("I8T1 I8P-001 I8 Truck 1 03/01/2038 5,000"), text);
        assertTrue(text.contains("I8T1 I8P-001 I8 Truck 1 03/01/2038 5,000"), text);
    }

    @Test
    void truckIncomeIsApprovedBookingsLessApprovedReceivingAndPettyCashLines() {
        // A null truck means all trucks. I8T1 earns 10,000 less 3,300 = 6,700 and I8T2 7,000 less
        // 200 = 6,800, totalling 17,000, 3,500 and 13,500. Naming I8T2 leaves only its row.
        String text = report("Truck Income", null, JAN1, JAN31);
        assertTrue(text.contains("I8T1 I8P-001 10,000.00 3,300.00 6,700.00 I8T2 I8P-002 7,000.00 200.00 6,800.00"), text);
        assertTrue(text.endsWith("Total 17,000.00 3,500.00 13,500.00"), text);
        text = report("Truck Income", "I8T2", JAN1, JAN31);
        assertTrue(text.endsWith("I8T2 I8P-002 7,000.00 200.00 6,800.00 Total 7,000.00 200.00 6,800.00"), text);
    }

    @Test
    void truckProfitabilityShowsEveryTrucksRevenueExpensesAndProfit() {
        // The same revenue, expenses and profit as truck income for the range.
        String text = report("Truck Profitability Report", JAN1, JAN31);
        assertTrue(text.contains("I8T1 I8P-001 10,000.00 3,300.00 6,700.00 I8T2 I8P-002 7,000.00 200.00 6,800.00"), text);
    }

    @Test
    void driverTripsCountsEveryTripOfEachDriver() {
        // No range, so the trips after the range count as well: three for I8D1 and two for I8D2.
        String text = report("Drivers No of Trips Report");
        assertTrue(text.contains("I8D1 I8 Driver One 3 I8D2 I8 Driver Two 2"), text);
    }

    @Test
    void driverAllowanceListsEachDriversTripsInTheRangeWithTheirTotals() {
        // I8D1 has 2 + 3 = 5.00 hours and 100 + 150 = 250 km over two trips, and I8D2 has 1.50
        // hours and 80 km, giving totals of 6.50 and 330.00. An empty range ends with the last
        // column header and No rows.
        String text = report("Driver Allowance Report", JAN1, JAN31);
        assertTrue(text.contains("I8D1 I8 Driver One 01/10/2038 I8T1 I8L1 I8L2 2.00 100.00 01/11/2038 I8T1 I8L1 I8L2 3.00 150.00 Trips: 2 5.00 250.00"
                + " I8D2 I8 Driver Two 01/12/2038 I8T2 I8L2 I8L1 1.50 80.00 Trips: 1 1.50 80.00 Total 6.50 330.00"), text);
        text = report("Driver Allowance Report", date("2038-12-01"), date("2038-12-31"));
        assertTrue(text.endsWith("Kilometres No rows"), text);
    }

    @Test
    void truckDowntimeShowsTheRowsOfTheStatusAndTruckOverlappingTheRange() {
        // The values fill truck (null for all), the range and the status. DOWN keeps only I8T1's
        // engine row and leaves out stand-by, operational and the later brakes row. ALL for I8T1
        // lists both its rows, the second with no end date.
        String text = report("Truck Downtimes Report", null, JAN1, JAN31, "DOWN");
        assertTrue(text.contains("I8T1 I8P-001 01/05/2038 01/07/2038 DOWN I8 engine"), text);
        assertFalse(text.contains("I8 brakes") || text.contains("I8 idle") || text.contains("I8 fixed"), text);
        text = report("Truck Downtimes Report", "I8T1", JAN1, JAN31, "ALL");
        assertTrue(text.endsWith("DOWN I8 engine I8T1 I8P-001 01/08/2038 OPERATIONAL I8 fixed Downtimes: 2"), text);
    }

    @Test
    void kpiReportSetsEachTrucksTripsKilometresAndRevenueAgainstItsTargets() {
        // Actuals against targets: I8T1 has 2 of 20 trips, 250 of 1,000 km and 10,000 of 50,000
        // revenue; I8T2 has 1 of 10, 80 of 500 and 7,000 of 20,000.
        String text = report("KPI Reports", JAN1, JAN31);
        assertTrue(text.contains("I8T1 I8P-001 2 20 250.00 1,000.00 10,000.00 50,000.00 I8T2 I8P-002 1 10 80.00 500.00 7,000.00 20,000.00"), text);
    }

    @Test
    void availabilityTakesTheDaysDownFromTheDaysOfTheRange() {
        // The range has 31 days. I8T1's DOWN row takes 3, leaving 28, shown beside its 26
        // operational days; I8T2's stand-by row takes none.
        String text = report("Availability Report", JAN1, JAN31);
        assertTrue(text.contains("I8T1 I8P-001 31 3 28 26 I8T2 I8P-002 31 0 31 24"), text);
    }

    @Test
    void deliveryMonitoringShowsTheBookingsOfTheDateWithTheirTimes() {
        // I8B1 shows with its appointment, arrival and departure times. I8B3 (cancelled) and I8B2
        // (another date) stay out.
        String text = report("Delivery Monitoring Report", date("2038-01-10"));
        assertTrue(text.contains("I8B1 W-880000001 I8T1 I8 Driver One I8 Warehouse I8 Store 01/10 08:00 01/10 08:30 01/10 10:15"), text);
        assertFalse(text.contains("I8B3") || text.contains("I8B2"), text);
    }

    @Test
    void agingMonthlyPutsTheBalancesOfTheRangeInAgeColumnsByCustomer() {
        // The last 100 days take I8A1 (10 days, 100), I8A2 (45 days, 250 less 50 paid = 200) and
        // I8A3 (75 days, 300) into successive age columns, totalling 600. I8A4 is older than the
        // range, I8A5 is fully paid and I8A6 is cancelled.
        String text = report("Aging Monthly Report", daysAgo(100), daysAgo(0));
        assertTrue(text.contains("75 0.00 0.00 300.00 0.00 300.00"), text);
        assertTrue(text.contains("Total I8 Aging Customer 100.00 200.00 300.00 0.00 600.00"), text);
        assertFalse(text.contains("I8A4") || text.contains("I8A5") || text.contains("I8A6") || text.contains("I8B1"), text);
    }

    @Test
    void agingSummaryMonthlyTotalsTheBalancesOfTheRangeByCustomer() {
        // The same balances as the monthly report, on one line per customer.
        String text = report("Aging Summary Monthly Report", daysAgo(100), daysAgo(0));
        assertTrue(text.contains("I8 Aging Customer 100.00 200.00 300.00 0.00 600.00"), text);
    }

    @Test
    void agingYearRoundShowsEveryUnpaidBalance() {
        // With no range, I8A4's 400 at 120 days fills the last age column and raises the total to
        // 1,000. Customer Two owes 7,000 on I8B4 plus 2,000 less 500 on I8B5, 8,500 in all, with
        // cancelled I8B3 left out.
        String text = report("Aging Year-round Report");
        assertTrue(text.contains("Total I8 Aging Customer 100.00 200.00 300.00 400.00 1,000.00"), text);
        assertTrue(text.contains("Total I8 Customer Two 8,500.00 0.00 0.00 0.00 8,500.00"), text);
    }

    @Test
    void agingYearRoundExcelListsEachUnpaidBookingWithItsAge() {
        // Each unpaid booking gets its own line with its age in days; I8A4 shows 120 with its 400
        // in the last age column.
        String text = report("Aging Year-round Excel Report");
        assertTrue(text.contains("I8 Aging Customer I8A4 W-880000014"), text);
        assertTrue(text.contains(" 120 0.00 0.00 0.00 400.00 400.00 "), text);
    }

    @Test
    void waybillBookletListsTheWaybillsOfTheSeriesWithTheStatus() {
        // The series bounds go into text fields. ALL lists four waybills, 10,000 + 5,000 + 3,000 +
        // 7,000 = 25,000, while Cancelled keeps only W-880000003.
        String text = report("Waybill Booklet Series Report", 880000001, 880000004, "ALL");
        assertTrue(text.contains("W-880000001 I8B1 01/10/2038 I8 Customer One I8T1 Approved 10,000.00"), text);
        assertTrue(text.endsWith("W-880000004 I8B4 02/15/2038 I8 Customer Two I8T1 Approved 7,000.00 Waybills: 4 25,000.00"), text);
        text = report("Waybill Booklet Series Report", 880000001, 880000004, "Cancelled");
        assertTrue(text.endsWith("W-880000003 I8B3 01/10/2038 I8 Customer Two I8T1 Cancelled 3,000.00 Waybills: 1 3,000.00"), text);
    }

    @Test
    void unbilledWaybillsAreTheApprovedBookingsOnNoStatementWithTheTat() {
        // The 1 fills the TAT field. Of the approved range bookings without a statement, only I8B1
        // has TAT 1; I8B2 is on I8S1 and I8B5 has TAT 0.
        String text = report("Unbilled Waybills Report", JAN1, JAN31, 1);
        assertTrue(text.endsWith("W-880000001 I8B1 01/10/2038 I8 Customer One I8T1 10,000.00 Total 10,000.00"), text);
    }

    @Test
    void controlNumbersListTheStatementsInControlNumberOrder() {
        // I8S2 sorts first by control number even though its statement number is higher. I8S3 has
        // no control number and is left out.
        String text = report("Control No Series Report");
        assertTrue(text.contains("I8-0001 I8S2 I8 Customer Two 01/25/2038 2,500.00 I8-0002 I8S1 I8 Customer One 01/20/2038 5,000.00"), text);
        assertFalse(text.contains("I8S3"), text);
    }

    @Test
    void tripsReportShowsTheTripsPerDestination() {
        // Range trips per destination: I8L2 twice and I8L1 once, total 3.
        String text = report("Trips Report", JAN1, JAN31);
        assertTrue(text.contains("I8L2 I8 Store 2 I8L1 I8 Warehouse 1 Total 3"), text);
    }
}
