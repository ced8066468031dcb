package form.transaction;

import static form.transaction.BookingData.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Customer;
import entity.Employee;
import entity.Vehicle;

import form.MainMDI;

import java.sql.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

class BookingEntryTest {

    static MainMDI main;
    BookingEntry screen;
    EntityManager em;

    @BeforeAll
    static void start() {
        BookingData.reset();
        main = Ui.start("admin", "admin123");
    }

    @AfterAll
    static void stop() {
        main.dispose();
    }

    @BeforeEach
    void open() {
        screen = Ui.open(main, "Booking - Bayan");
        em = screen.getBaseEntityManager();
    }

    @AfterEach
    void close() {
        Ui.run(() -> screen.dispose());
    }

    @Test
    void addedBookingIsNumberedPricedAtTheTrucksLevelLinkedToItsTripsAndApproved() {
        Ui.run(() -> Ui.click(screen, "Add"));
        Ui.run(() -> {
            BookingData.<BaseLookup>field(screen, "truckField").setEntity(em.find(Vehicle.class, "I3V1"));
            BookingData.<BaseLookup>field(screen, "driverField").setEntity(em.find(Employee.class, "I3D1"));
            BookingData.<BaseLookup>field(screen, "helperField").setEntity(em.find(Employee.class, "I3H1"));
            BookingData.<BaseLookup>field(screen, "billToField").setEntity(em.find(Customer.class, "I3C1"));
            BookingData.<BaseLookup>field(screen, "shipperField").setEntity(em.find(Customer.class, "I3C1"));
            BookingData.<JDateChooser>field(screen, "bookingDateField").setDate(Date.valueOf("2033-03-01"));
            BookingData.<JComboBox>field(screen, "typeField").setSelectedItem("FCL");
        });
        Ui.run(() -> Ui.click(screen, "Add Location"), Ui.fill("2"));
        String[][] lines = {{"I3L1", "I3L2"}, {"I3L2", "I3L3"}};
        Ui.run(() -> {
            JTable table = field(screen, "bookingTable");
            for (int row = 0; row < 2; row++) {
                for (int column = 1; column <= 2; column++) {
                    assertTrue(table.editCellAt(row, column));
                    ((BaseLookup) table.getEditorComponent()).setEntity(em.find(Customer.class, lines[row][column - 1]));
                }
            }
            assertTrue(table.isCellEditable(0, 4));
        });
        assertEquals(List.of(), Ui.run(() -> Ui.click(screen, "Load Trips")));
        assertEquals(List.of("Do you want to approve this waybill?"), Ui.run(() -> Ui.click(screen, "Save"), Ui.button("Yes")));

        Object[] saved = Db.rows("SELECT BookingNo, WaybillNo, Status, Rate, TotalAmount, TotalKilometers FROM bookingsummary "
                + "WHERE Truck = 'I3V1' AND BookingDate = '2033-03-01'").get(0);
        assertEquals("BM" + String.format("%06d", Db.value("SELECT LastNo FROM series WHERE Prefix = 'BM'")), saved[0]);
        assertEquals("W-" + Db.value("SELECT LastNo FROM series WHERE Prefix = 'W-'"), saved[1]);
        assertEquals(List.of("A", 250.0, 250.0, 42.0), List.of(saved).subList(2, 6));
        assertEquals(2L, Db.value("SELECT COUNT(*) FROM booking b JOIN daily d ON d.DfaID = b.Trip WHERE b.BookingNo = ? "
                + "AND d.LocationFrom = b.LocationFrom AND d.LocationTo = b.LocationTo", saved[0]));
    }

    @Test
    void eachFilterNarrowsTheList() {
        String a = BookingData.booking("I3V1", "I3C1", "2033-05-02", 'N', 100.0, false);
        String b = BookingData.booking("I3V2", "I3C2", "2033-05-03", 'A', 100.0, false);
        Ui.run(() -> {
            BookingData.<JTextField>field(screen, "documentNoFilter").setText("I3B");
            BookingData.<JDateChooser>field(screen, "fromDateFilter").setDate(Date.valueOf("2033-05-01"));
            BookingData.<JDateChooser>field(screen, "toDateFilter").setDate(Date.valueOf("2033-05-31"));
        });
        assertEquals(List.of(a), listed(() -> { }));
        assertEquals(List.of(a, b), listed(() -> BookingData.<JComboBox>field(screen, "statusFilter").setSelectedItem("All")));
        assertEquals(List.of(b), listed(() -> BookingData.<BaseLookup>field(screen, "truckFilter").setEntity(em.find(Vehicle.class, "I3V2"))));
        assertEquals(List.of(), listed(() -> BookingData.<BaseLookup>field(screen, "billToFilter").setEntity(em.find(Customer.class, "I3C1"))));
        assertEquals(List.of(a), listed(() -> BookingData.<BaseLookup>field(screen, "truckFilter").setEntity(null)));
        assertEquals(List.of(), listed(() -> BookingData.<JDateChooser>field(screen, "fromDateFilter").setDate(Date.valueOf("2033-05-03"))));
    }

    @Test
    void editRelinksTheLinesToTheirTripsAndSavesTheCharges() {
        String no = BookingData.booking("I3V1", "I3C1", "2033-03-01", 'N', 100.0, false);
        select(no);
        Ui.run(() -> Ui.click(screen, "Edit"));
        Ui.run(() -> BookingData.<JFormattedTextField>field(screen, "strippingField").setValue(25.0));
        assertEquals(List.of("Do you want to approve this waybill?"), Ui.run(() -> Ui.click(screen, "Save"), Ui.button("No")));
        assertEquals(List.of("N", 125.0, 30.0, 2.0, "I3L1"), List.of(Db.rows("SELECT s.Status, s.TotalAmount, s.TotalKilometers, s.TotalDuration, d.LocationFrom "
                + "FROM bookingsummary s JOIN booking b ON b.BookingNo = s.BookingNo JOIN daily d ON d.DfaID = b.Trip WHERE s.BookingNo = ?", no).get(0)));
    }

    @Test
    void approveNeedsARateAndDeleteCancelsOnlyANewBooking() {
        String noRate = BookingData.booking("I3V1", "I3C1", "2033-04-05", 'N', null, false);
        String priced = BookingData.booking("I3V1", "I3C1", "2033-04-05", 'N', 100.0, false);
        String other = BookingData.booking("I3V1", "I3C1", "2033-04-05", 'N', 100.0, false);
        select(noRate);
        assertEquals(List.of("Cannot save. Rate is required."), Ui.run(() -> Ui.click(screen, "Approve")));
        select(priced);
        assertEquals(List.of(priced + " has been approved."), Ui.run(() -> Ui.click(screen, "Approve")));
        assertEquals(List.of("Cannot delete approved booking."), Ui.run(() -> Ui.click(screen, "Delete")));
        select(other);
        assertEquals(List.of(other + " has been cancelled."), Ui.run(() -> Ui.click(screen, "Delete")));
        assertEquals(List.of("N", "A", "C"), Db.rows("SELECT Status FROM bookingsummary WHERE BookingNo IN (?, ?, ?) ORDER BY BookingNo", noRate, priced, other)
                .stream().map(r -> r[0]).toList());
    }

    @Test
    void removeLocationNeverRemovesTheLastLine() {
        select(BookingData.booking("I3V1", "I3C1", "2033-03-01", 'N', 100.0, false));
        Ui.run(() -> Ui.click(screen, "Edit"));
        Ui.run(() -> Ui.click(screen, "Add Location"), Ui.fill("1"));
        Ui.run(() -> BookingData.<JTable>field(screen, "bookingTable").setRowSelectionInterval(0, 1));
        assertEquals(List.of("Cannot delete the last remaining detail. You may delete the header instead."), Ui.run(() -> Ui.click(screen, "Remove Location")));
        assertEquals(1, (int) Ui.get(() -> BookingData.<JTable>field(screen, "bookingTable").getRowCount()));
        Ui.run(() -> Ui.click(screen, "Cancel"));
    }

    @Test
    void saveRefusesAWaybillNoThatAnotherBookingNotCancelledHas() {
        String taken = BookingData.booking("I3V1", "I3C1", "2033-03-01", 'A', 100.0, false);
        String cancelled = BookingData.booking("I3V1", "I3C1", "2033-03-01", 'C', 100.0, false);
        String no = BookingData.booking("I3V1", "I3C1", "2033-03-01", 'N', 100.0, false);
        select(no);
        Ui.run(() -> Ui.click(screen, "Edit"));
        String waybill = (String) Db.value("SELECT WaybillNo FROM bookingsummary WHERE BookingNo = ?", taken);
        Ui.run(() -> BookingData.<JTextField>field(screen, "waybillNoField").setText(waybill));
        assertEquals(List.of("Waybill # " + waybill + " already exist."), Ui.run(() -> Ui.click(screen, "Save")));
        String free = (String) Db.value("SELECT WaybillNo FROM bookingsummary WHERE BookingNo = ?", cancelled);
        Ui.run(() -> BookingData.<JTextField>field(screen, "waybillNoField").setText(free));
        Ui.run(() -> Ui.click(screen, "Save"), Ui.button("No"));
        assertEquals(free, Db.value("SELECT WaybillNo FROM bookingsummary WHERE BookingNo = ?", no));
    }

    @Test
    void printWaybillCountsEveryPrintWarnsFromTheSecondAndShowsTheBooking() {
        String no = BookingData.booking("I3V1", "I3C1", "2033-04-07", 'A', 100.0, false);
        select(no);
        assertEquals(List.of(), Ui.run(() -> Ui.click(screen, "Print Waybill")));
        List<String> texts = BookingData.shownReport("Waybill");
        assertTrue(texts.get(1).contains("Booking No: " + no) && texts.contains("I3 Port") && texts.contains("I3 Depot") && texts.contains("100.00"), texts.toString());
        assertEquals(List.of("Waybill previously printed."), Ui.run(() -> Ui.click(screen, "Print Waybill")));
        Ui.run(() -> Ui.click(screen, "Print Waybill"));
        assertEquals(3, Db.value("SELECT PrintCount FROM bookingsummary WHERE BookingNo = ?", no));
    }

    /**
     * Loads the bookings matched by the filters after the change; returns their numbers.
     */
    private List<Object> listed(Runnable change) {
        return Ui.get(() -> {
            change.run();
            Ui.click(screen, "Load");
            JTable table = field(screen, "summaryTable");
            return java.util.stream.IntStream.range(0, table.getRowCount()).mapToObj(row -> table.getValueAt(row, 0)).toList();
        });
    }

    private void select(String no) {
        Ui.run(() -> {
            BookingData.<JComboBox>field(screen, "statusFilter").setSelectedItem("All");
            BookingData.<JTextField>field(screen, "documentNoFilter").setText(no);
            Ui.click(screen, "Load");
            BookingData.<JTable>field(screen, "summaryTable").setRowSelectionInterval(0, 0);
        });
    }
}
