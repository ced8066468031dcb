package form.transaction;

import com.toedter.calendar.JDateChooser;

import control.JasperViewPanel;

import form.BaseForm;
import form.MainMDI;

import java.awt.Component;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import javax.persistence.EntityManager;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import support.Db;
import support.Ui;

/**
 * Opens the screen of the menu for each test, and the rows the booking and statement tests rest
 * on (codes I3..., dates in 2033): customers I3C1 (statement code I3S) and I3C2 (none), locations
 * I3L1-I3L3, trucks I3V1 (group I3G1, price level 2) and I3V2 (group I3G2, level 3), driver I3D1,
 * helper I3H1, rates, and I3V1's trips of 2033-03-01.
 */
abstract class BookingFixture<S extends BaseForm> {

    private static MainMDI main;
    private static int next;
    private final String menu;
    S screen;
    EntityManager em;

    BookingFixture(String menu) {
        this.menu = menu;
    }

    @BeforeAll
    static void start() {
        // the bookings, statements and trips of earlier runs go first
        Db.exec("DELETE FROM booking WHERE BookingNo IN (SELECT BookingNo FROM bookingsummary WHERE Truck LIKE 'I3%')");
        Db.exec("UPDATE bookingsummary SET CounterNo = NULL WHERE Truck LIKE 'I3%'");
        Db.exec("DELETE FROM counter WHERE CustomerCode LIKE 'I3%'");
        Db.exec("DELETE FROM bookingsummary WHERE Truck LIKE 'I3%'");
        Db.exec("DELETE FROM daily WHERE VehicleNo LIKE 'I3%'");
        Db.exec("DELETE FROM rate WHERE CustomerCode1 LIKE 'I3%'");
        Db.exec("INSERT IGNORE INTO customer (CustomerCode, CustomerName, Type, StatementCode, CreatedID, CreatedDate) VALUES "
                + "('I3C1', 'I3 Customer One', 'C', 'I3S', 'admin', NOW()), ('I3C2', 'I3 Customer Two', 'C', NULL, 'admin', NOW()), "
                + "('I3L1', 'I3 Port', 'L', NULL, 'admin', NOW()), ('I3L2', 'I3 Depot', 'L', NULL, 'admin', NOW()), ('I3L3', 'I3 Store', 'L', NULL, 'admin', NOW())");
        Db.exec("INSERT IGNORE INTO vehiclegroup (VehicleGroupCode, VehicleGroupName, CreatedID, CreatedDate) VALUES "
                + "('I3G1', 'I3 Ten Wheeler', 'admin', NOW()), ('I3G2', 'I3 Trailer', 'admin', NOW())");
        Db.exec("INSERT IGNORE INTO vehicle (VehicleNo, Description, VehicleGroupCode, PriceLevel, PlateNo, CreatedID, CreatedDate) VALUES "
                + "('I3V1', 'I3 Truck', 'I3G1', 2, 'I3P1', 'admin', NOW()), ('I3V2', 'I3 Trailer', 'I3G2', 3, 'I3P2', 'admin', NOW())");
        Db.exec("INSERT IGNORE INTO employee (EmployeeCode, EmployeeName, Position, CreatedID, CreatedDate) VALUES "
                + "('I3D1', 'I3 Driver', 'D', 'admin', NOW()), ('I3H1', 'I3 Helper', 'H', 'admin', NOW())");
        Db.exec("INSERT INTO rate (CustomerCode1, CustomerCode2, Price1, Price2, Price3, CreatedID, CreatedDate) VALUES "
                + "('I3L1', 'I3L2', 100, 200, 300, 'admin', NOW()), ('I3L2', 'I3L3', 10, 50, 70, 'admin', NOW())");
        // the return leg first
        Db.exec("INSERT INTO daily (VehicleNo, EmployeeCode, Date, LocationFrom, LocationTo, TravelTime, BreakTime, Kilometers, CreatedID, CreatedDate) VALUES "
                + "('I3V1', 'I3D1', '2033-03-01', 'I3L2', 'I3L3', 1.5, 0.5, 12, 'admin', NOW()), ('I3V1', 'I3D1', '2033-03-01', 'I3L1', 'I3L2', 2, 0, 30, 'admin', NOW())");
        main = Ui.start("admin", "admin123");
    }

    @AfterAll
    static void stop() {
        main.dispose();
    }

    @BeforeEach
    void open() {
        screen = Ui.open(main, menu);
        em = screen.getBaseEntityManager();
    }

    @AfterEach
    void close() {
        Ui.run(() -> screen.dispose());
    }

    /**
     * A booking of site BM with one line I3L1 to I3L2 on a trip of I3V1, its charges 0 but the
     * rate; returns its number.
     */
    static String booking(String truck, String billTo, String date, char status, Double rate, boolean tat) {
        String no = "I3B" + (++next);
        Db.exec("INSERT INTO bookingsummary (BookingNo, Site, WaybillNo, Truck, Driver, BookingDate, Type, Tat, Status, BillTo, Shipper, Rate, TotalAmount, "
                + "Stripping, Demurrage, VehiclePass, WaitingCharge, ScaleFee, Sop, Redelivery, UpdatedAmount, PaidAmount, CreatedID, CreatedDate) "
                + "VALUES (?, 'BM', ?, ?, 'I3D1', ?, 'F', ?, ?, ?, ?, ?, ?, 0, 0, 0, 0, 0, 0, 0, 0, 0, 'admin', NOW())",
                no, "I3W" + next, truck, date, tat, String.valueOf(status), billTo, billTo, rate, rate);
        Db.exec("INSERT INTO booking (BookingNo, Seq, LocationFrom, LocationTo, Type, Amount, Trip, CreatedID, CreatedDate) "
                + "SELECT ?, 1, 'I3L1', 'I3L2', 'F', ?, MIN(DfaID), 'admin', NOW() FROM daily WHERE VehicleNo = 'I3V1'", no, rate);
        return no;
    }

    /**
     * A statement of I3C1 over August 2033 holding the bookings, its amount their total; returns
     * its number.
     */
    static String statement(boolean tat, String controlNo, String... bookings) {
        String no = "I3K" + (++next);
        Db.exec("INSERT INTO counter (CounterNo, CustomerCode, SiteCode, CounterDate, FromDate, ToDate, PreparedBy, ControlNo, Tat, CreatedID, CreatedDate) "
                + "VALUES (?, 'I3C1', 'BM', '2033-08-31', '2033-08-01', '2033-08-31', 'admin', ?, ?, 'admin', NOW())", no, controlNo, tat);
        for (String booking : bookings) {
            Db.exec("UPDATE bookingsummary SET CounterNo = ? WHERE BookingNo = ?", no, booking);
        }
        Db.exec("UPDATE counter SET Amount = (SELECT IFNULL(SUM(TotalAmount), 0) FROM bookingsummary WHERE CounterNo = ?) WHERE CounterNo = ?", no, no);
        return no;
    }

    static Object waybill(String booking) {
        return Db.value("SELECT WaybillNo FROM bookingsummary WHERE BookingNo = ?", booking);
    }

    /**
     * Clicks the button; returns the messages of the dialogs answered.
     */
    List<String> click(String button, Ui.Answer... answers) {
        return Ui.run(() -> Ui.click(screen, button), answers);
    }

    <T> T field(String name) {
        return (T) Ui.find(screen, Component.class, c -> name.equals(c.getName()));
    }

    /**
     * Puts values in the named fields (name, value, ...) as the user would; dates as yyyy-mm-dd.
     */
    void set(Object... values) {
        Ui.run(() -> {
            for (int i = 0; i < values.length; i += 2) {
                Object field = field((String) values[i]);
                Object value = values[i + 1];
                if (field instanceof BaseLookup) {
                    ((BaseLookup) field).setEntity(value);
                } else if (field instanceof JDateChooser) {
                    ((JDateChooser) field).setDate(Date.valueOf((String) value));
                } else if (field instanceof JComboBox) {
                    ((JComboBox) field).setSelectedItem(value);
                } else if (field instanceof JCheckBox) {
                    ((JCheckBox) field).setSelected((Boolean) value);
                } else if (field instanceof JFormattedTextField) {
                    ((JFormattedTextField) field).setValue(value);
                } else {
                    ((JTextField) field).setText((String) value);
                }
            }
        });
    }

    /**
     * Picks the record of the key from the lookup field's list, as the user does with "...".
     */
    void pick(String field, String key) {
        Ui.run(() -> this.<BaseLookup>field(field).showDialog(), Ui.pick(key));
    }

    /**
     * Sets the filters (name, value, ...) and loads; returns the first column of the list.
     */
    List<Object> listed(Object... filters) {
        set(filters);
        click("Load");
        return Ui.get(() -> {
            JTable table = field("summaryTable");
            return IntStream.range(0, table.getRowCount()).mapToObj(row -> table.getValueAt(row, 0)).toList();
        });
    }

    void select(Object... filters) {
        listed(filters);
        Ui.run(() -> this.<JTable>field("summaryTable").setRowSelectionInterval(0, 0));
    }

    /**
     * The texts of the report last shown in the main window; its window is closed.
     */
    static List<String> shownReport(String name) {
        return Ui.get(() -> {
            JasperViewPanel panel = Ui.find(MainMDI.getDesktopPane(), JasperViewPanel.class, p -> p.getJasperPrint().getName().equals(name));
            List<String> texts = new ArrayList<>();
            for (JRPrintPage page : panel.getJasperPrint().getPages()) {
                for (JRPrintElement element : page.getElements()) {
                    if (element instanceof JRPrintText) {
                        texts.add(((JRPrintText) element).getFullText());
                    }
                }
            }
            ((JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, panel)).dispose();
            return texts;
        });
    }
}
