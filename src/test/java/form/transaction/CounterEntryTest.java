package form.transaction;

import static form.transaction.BookingData.booking;
import static form.transaction.BookingData.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Customer;
import entity.Site;
import entity.Vehiclegroup;

import form.MainMDI;

import java.sql.Date;
import java.util.List;
import java.util.stream.IntStream;

import javax.persistence.EntityManager;
import javax.swing.JCheckBox;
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

class CounterEntryTest {

    static MainMDI main;
    CounterEntry screen;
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
        screen = Ui.open(main, "Statement");
        em = screen.getBaseEntityManager();
    }

    @AfterEach
    void close() {
        Ui.run(() -> screen.dispose());
    }

    @Test
    void saveCollectsTheApprovedBookingsOfCustomerSiteTatGroupAndRangeAndNumbersFromTheStatementCode() {
        String truck = booking("I3V1", "I3C1", "2033-06-05", 'A', 100.0, false);
        String trailer = booking("I3V2", "I3C1", "2033-06-30", 'A', 200.0, false);
        String tat = booking("I3V1", "I3C1", "2033-06-01", 'A', 400.0, true);
        booking("I3V1", "I3C2", "2033-06-06", 'A', 1.0, false);
        booking("I3V1", "I3C1", "2033-07-01", 'A', 2.0, false);
        booking("I3V1", "I3C1", "2033-06-07", 'N', 4.0, false);
        Db.exec("UPDATE bookingsummary SET Site = 'SC' WHERE BookingNo = ?", booking("I3V1", "I3C1", "2033-06-08", 'A', 8.0, false));
        String picked = booking("I3V1", "I3C1", "2033-09-01", 'A', 70.0, false);

        add("I3C1", "I3G1", false);
        Ui.run(() -> Ui.click(screen, "Print SOA"));
        assertTrue(BookingData.shownReport("StatementOfAccountNew").contains(Db.value("SELECT WaybillNo FROM bookingsummary WHERE BookingNo = ?", truck)));
        assertEquals(List.of(), Ui.run(() -> Ui.click(screen, "Save")));
        add("I3C1", null, false);
        Ui.run(() -> Ui.click(screen, "Save"));
        add("I3C1", null, true);
        Ui.run(() -> Ui.click(screen, "Add Details"), Ui.pick(tat, picked));
        Ui.run(() -> Ui.click(screen, "Save"));

        List<Object[]> saved = Db.rows("SELECT c.CounterNo, c.Amount, GROUP_CONCAT(b.BookingNo ORDER BY b.BookingDate) FROM counter c LEFT JOIN bookingsummary b ON b.CounterNo = c.CounterNo "
                + "WHERE c.CustomerCode = 'I3C1' AND c.FromDate = '2033-06-01' GROUP BY c.CounterNo ORDER BY c.CounterNo");
        int last = (Integer) Db.value("SELECT LastNo FROM series WHERE Prefix = 'I3S'");
        assertEquals(List.of("I3S" + String.format("%06d", last - 2), 100.0, truck), List.of(saved.get(0)));
        assertEquals(List.of("I3S" + String.format("%06d", last - 1), 200.0, trailer), List.of(saved.get(1)));
        assertEquals(List.of("I3S" + String.format("%06d", last), 470.0, tat + "," + picked), List.of(saved.get(2)));
    }

    @Test
    void aCustomerWithoutStatementCodeIsRefused() {
        add("I3C2", null, false);
        assertEquals(List.of("Cannot save. Customer has no Statement no."), Ui.run(() -> Ui.click(screen, "Save")));
        Ui.run(() -> Ui.click(screen, "Cancel"));
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM counter WHERE CustomerCode = 'I3C2'"));
    }

    @Test
    void addDetailsAndDeleteDetailChangeTheBookingsAndTheAmount() {
        String kept = booking("I3V1", "I3C1", "2033-08-02", 'A', 100.0, false);
        String added = booking("I3V1", "I3C1", "2033-08-03", 'A', 50.0, false);
        String no = BookingData.statement(false, null, kept);
        select(no);
        Ui.run(() -> Ui.click(screen, "Edit"));
        Ui.run(() -> Ui.click(screen, "Add Details"), Ui.pick(added));
        assertEquals(150.0, amount());
        Ui.run(() -> BookingData.<JTable>field(screen, "detailTable").setRowSelectionInterval(0, 0));
        Ui.run(() -> Ui.click(screen, "Delete Detail"));
        assertEquals(50.0, amount());
        Ui.run(() -> Ui.click(screen, "Save"));
        assertEquals(List.of(50.0, added), List.of(Db.rows("SELECT c.Amount, GROUP_CONCAT(b.BookingNo) FROM counter c JOIN bookingsummary b ON b.CounterNo = c.CounterNo "
                + "WHERE c.CounterNo = ? GROUP BY c.CounterNo", no).get(0)));
    }

    @Test
    void changeStatementNoRenamesItUnlessTheNumberExists() {
        String booking = booking("I3V1", "I3C1", "2033-08-04", 'A', 100.0, false);
        String other = BookingData.statement(false, null);
        select(BookingData.statement(false, null, booking));
        Ui.run(() -> Ui.click(screen, "Edit"));
        assertEquals(List.of("Enter Statement #", "That OR # already exists."), Ui.run(() -> Ui.click(screen, "Change Statement #"), Ui.fill(other)));
        Ui.run(() -> Ui.click(screen, "Change Statement #"), Ui.fill("I3RENAMED"));
        Ui.run(() -> Ui.click(screen, "Save"));
        assertEquals("I3RENAMED", Db.value("SELECT CounterNo FROM bookingsummary WHERE BookingNo = ?", booking));
        assertEquals("I3RENAMED", Ui.get(() -> BookingData.<JTable>field(screen, "summaryTable").getValueAt(0, 0)));
    }

    @Test
    void deleteDetachesTheBookingsAndRemovesTheStatement() {
        String booking = booking("I3V1", "I3C1", "2033-08-05", 'A', 100.0, false);
        String no = BookingData.statement(false, null, booking);
        select(no);
        assertEquals(List.of("Are you sure you want to delete this record?", "Record deleted."), Ui.run(() -> Ui.click(screen, "Delete"), Ui.button("Yes")));
        assertEquals(List.of(0L, 1L), List.of(Db.value("SELECT COUNT(*) FROM counter WHERE CounterNo = ?", no),
                Db.value("SELECT COUNT(*) FROM bookingsummary WHERE BookingNo = ? AND CounterNo IS NULL", booking)));
    }

    @Test
    void eachFilterNarrowsTheList() {
        String booking = booking("I3V1", "I3C1", "2033-08-06", 'A', 100.0, false);
        String withBooking = BookingData.statement(false, null, booking);
        String withControlNo = BookingData.statement(false, "I3CTL-F");
        Ui.run(() -> {
            BookingData.<BaseLookup>field(screen, "customerCodeFilter").setEntity(em.find(Customer.class, "I3C1"));
            BookingData.<JDateChooser>field(screen, "fromDateFilter").setDate(Date.valueOf("2033-08-31"));
        });
        assertTrue(listed("statementNoFilter", "I3K").containsAll(List.of(withBooking, withControlNo)));
        assertEquals(List.of(withBooking), listed("waybillNoFilter", (String) Db.value("SELECT WaybillNo FROM bookingsummary WHERE BookingNo = ?", booking)));
        assertEquals(List.of(withControlNo), listed("controlNoFilter", "I3CTL-F", "waybillNoFilter", ""));
        Ui.run(() -> BookingData.<JDateChooser>field(screen, "toDateFilter").setDate(Date.valueOf("2033-08-30")));
        assertEquals(List.of(), listed());
    }

    @Test
    void printShowsTheStatementOfAccountItsCostDistributionWithTatAndTheBilling() {
        String first = booking("I3V1", "I3C1", "2033-08-07", 'A', 100.0, false);
        String second = booking("I3V1", "I3C1", "2033-08-08", 'A', 200.0, false);
        String withTat = booking("I3V1", "I3C1", "2033-08-09", 'A', 400.0, true);
        select(BookingData.statement(false, "I3CTL-P", first, second));
        Ui.run(() -> Ui.click(screen, "Print SOA"));
        assertTrue(BookingData.shownReport("StatementOfAccountNew").containsAll(List.of(waybill(first), waybill(second), "300.00")));
        Ui.run(() -> Ui.click(screen, "Print Billing"));
        List<String> billing = BookingData.shownReport("Billing");
        assertTrue(billing.contains("300.00") && billing.get(billing.size() - 1).contains("Three Hundred and 00/100"), billing.toString());

        select(BookingData.statement(true, null, withTat));
        Ui.run(() -> Ui.click(screen, "Print SOA"));
        assertTrue(BookingData.shownReport("StatementOfAccountWithTATNew").containsAll(List.of(waybill(withTat), "400.00")));
        assertTrue(BookingData.shownReport("CostDistributionNew").containsAll(List.of(waybill(withTat), "400.00")));
        assertEquals(List.of("There is no control number."), Ui.run(() -> Ui.click(screen, "Print Billing")));
    }

    private static String waybill(String booking) {
        return (String) Db.value("SELECT WaybillNo FROM bookingsummary WHERE BookingNo = ?", booking);
    }

    private double amount() {
        return Ui.get(() -> ((Number) BookingData.<javax.swing.JFormattedTextField>field(screen, "amountField").getValue()).doubleValue());
    }

    /**
     * Sets the filter fields (name, text, ...) and loads; returns the statements listed.
     */
    private List<Object> listed(String... filters) {
        return Ui.get(() -> {
            for (int i = 0; i < filters.length; i += 2) {
                BookingData.<JTextField>field(screen, filters[i]).setText(filters[i + 1]);
            }
            Ui.click(screen, "Load");
            JTable table = field(screen, "summaryTable");
            return IntStream.range(0, table.getRowCount()).mapToObj(row -> table.getValueAt(row, 0)).toList();
        });
    }

    private void select(String no) {
        listed("statementNoFilter", no);
        Ui.run(() -> BookingData.<JTable>field(screen, "summaryTable").setRowSelectionInterval(0, 0));
    }

    private void add(String customer, String group, boolean tat) {
        Ui.run(() -> Ui.click(screen, "Add"));
        Ui.run(() -> {
            BookingData.<BaseLookup>field(screen, "siteCodeField").setEntity(em.find(Site.class, "BM"));
            BookingData.<BaseLookup>field(screen, "customerCodeField").setEntity(em.find(Customer.class, customer));
            BookingData.<BaseLookup>field(screen, "vehicleGroupField").setEntity(group == null ? null : em.find(Vehiclegroup.class, group));
            BookingData.<JCheckBox>field(screen, "tatField").setSelected(tat);
            BookingData.<JDateChooser>field(screen, "fromDateField").setDate(Date.valueOf("2033-06-01"));
            BookingData.<JDateChooser>field(screen, "toDateField").setDate(Date.valueOf("2033-06-30"));
        });
    }
}
