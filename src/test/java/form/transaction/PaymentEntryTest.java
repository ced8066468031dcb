/*
 * Checks receipts and payables on rows inserted straight into the database. A receipt's amount
 * goes to the statement's oldest booking first and is taken back when the receipt is cancelled. A
 * payable pays a receiving and stores an added expense as a new receiving under the voucher's own
 * number. Each test starts and disposes of its own main window. Document numbers end in RUN, so
 * repeated runs don't collide.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import entity.Customer;
import entity.Supplier;

import form.MainMDI;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

class PaymentEntryTest {

    /** Makes this run's documents unique in the shared database. */
    static final String RUN = Long.toString(System.currentTimeMillis() % 2000000000L, 36);

    /**
     * A statement of customer I6C1 and its bookings, the newer one given first.
     */
    static String statement(String name, double... newerAndOlderBooking) {
        // INSERT IGNORE lets repeated runs pass over codes that already exist.
        Db.exec("INSERT IGNORE INTO customer (CustomerCode, CustomerName, Type, CreatedID, CreatedDate) VALUES ('I6C1', 'I6 Customer', 'C', 'admin', NOW())");
        Db.exec("INSERT IGNORE INTO vehiclegroup (VehicleGroupCode, VehicleGroupName, CreatedID, CreatedDate) VALUES ('I6VG', 'I6 Group', 'admin', NOW())");
        Db.exec("INSERT IGNORE INTO vehicle (VehicleNo, Description, VehicleGroupCode, CreatedID, CreatedDate) VALUES ('I6V1', 'I6 Truck', 'I6VG', 'admin', NOW())");
        Db.exec("INSERT IGNORE INTO employee (EmployeeCode, EmployeeName, CreatedID, CreatedDate) VALUES ('I6D1', 'I6 Driver', 'admin', NOW())");
        // RUN is below 2,000,000,000 and written in base 36, so it is at most six characters,
        // since 36^6 = 2,176,782,336.
        String counterNo = "I6" + name + RUN;
        // Both totals are the sum of the bookings; for example, 200 and 100 give 300.
        Db.exec("INSERT INTO counter (CounterNo, CustomerCode, SiteCode, CounterDate, Amount, UpdateAmount, CreatedID, CreatedDate) VALUES (?, 'I6C1', 'BM', '2036-02-01', ?, ?, 'admin', NOW())",
                counterNo, Arrays.stream(newerAndOlderBooking).sum(), Arrays.stream(newerAndOlderBooking).sum());
        // Booking i is dated 2036-01-(20 - i), so the first amount is the newer booking: 200 on
        // the 20th and 100 on the 19th.
        for (int i = 0; i < newerAndOlderBooking.length; i++) {
            Db.exec("INSERT INTO bookingsummary (BookingNo, Site, WaybillNo, Truck, Driver, BookingDate, Type, TotalAmount, PaidAmount, CounterNo, Status, BillTo, CreatedID, CreatedDate) "
                    + "VALUES (?, 'BM', ?, 'I6V1', 'I6D1', ?, 'D', ?, 0, ?, 'A', 'I6C1', 'admin', NOW())",
                    counterNo + i, counterNo + i, "2036-01-" + (20 - i), newerAndOlderBooking[i], counterNo);
        }
        // Each booking's number is the statement's number followed by its index.
        return counterNo;
    }

    /**
     * Adds a document of the party and its lines picked from the list.
     */
    static void add(DocumentEntry screen, Object party, Object... lines) {
        Ui.run(() -> Ui.click(screen, "Add"));
        BaseLookup lookup = Ui.find(screen, BaseLookup.class, l -> "partyField".equals(l.getName()));
        Ui.run(() -> lookup.setEntity(party));
        // The lines are picked from the Add Details list by their numbers.
        Ui.run(() -> Ui.click(screen, "Add Details"), Ui.pick(lines));
    }

    private static void pay(PaymentEntry screen, int line, double amount) {
        // Column 4 of the line table holds the amount paid on a line.
        JTable lines = Ui.find(screen, JTable.class, t -> "lineTable".equals(t.getName()));
        Ui.run(() -> lines.setValueAt(amount, line, 4));
    }

    /** Paid amounts of the statement's bookings, oldest first, and the statement's. */
    private static List<Object> paid(String counterNo) {
        // Sorting by date puts the oldest booking first, and the statement's own paid amount is
        // added at the end.
        List<Object> paid = Db.rows("SELECT PaidAmount FROM bookingsummary WHERE CounterNo = ? ORDER BY BookingDate", counterNo).stream().map(r -> r[0]).collect(Collectors.toList());
        paid.add(Db.value("SELECT PaidAmount FROM counter WHERE CounterNo = ?", counterNo));
        return paid;
    }

    private static Object status(String paymentNo) {
        return Db.value("SELECT Status FROM paymentsummary WHERE PaymentNo = ?", paymentNo);
    }

    @Test
    void receiptsPayTheOldestBookingsFirstAndACancelledReceiptPaysNothing() {
        String statement = statement("S", 200, 100);
        MainMDI main = Ui.start("admin", "admin123");
        PaymentEntry receipts = Ui.open(main, "Receipts");
        Customer customer = receipts.getBaseEntityManager().find(Customer.class, "I6C1");
        add(receipts, customer, statement);
        // Of 150, the older booking takes all of its 100 and the newer one the remaining 50, which
        // gives [100, 50, 150].
        pay(receipts, 0, 150);
        Ui.run(() -> Ui.click(receipts, "Save"));
        // The highest payment number on the statement is taken as the receipt just saved.
        String first = (String) Db.value("SELECT MAX(PaymentNo) FROM payment WHERE CounterNo = ?", statement);
        assertEquals(Arrays.asList(100.0, 50.0, 150.0), paid(statement));
        Ui.run(() -> Ui.click(receipts, "Approve"));
        assertEquals("A", status(first));
        // An approved receipt can no longer be deleted.
        assertFalse(Ui.get(() -> Ui.find(receipts, javax.swing.JButton.class, b -> "Delete".equals(b.getText())).isEnabled()));

        // a second receipt pays on; cancelling it takes its payment back off the bookings
        add(receipts, customer, statement);
        // The older booking is already fully paid, so the newer one rises from 50 to 150 and the
        // statement to 250.
        pay(receipts, 0, 100);
        Ui.run(() -> Ui.click(receipts, "Save"));
        assertEquals(Arrays.asList(100.0, 150.0, 250.0), paid(statement));
        // Deleting marks the receipt C and takes its 100 back off the bookings.
        Ui.run(() -> Ui.click(receipts, "Delete"));
        assertEquals("C", status((String) Db.value("SELECT MAX(PaymentNo) FROM payment WHERE CounterNo = ?", statement)));
        assertEquals(Arrays.asList(100.0, 50.0, 150.0), paid(statement));
        main.dispose();
    }

    @Test
    void payablePaysAReceivingAndAnExpenseUnderItsOwnNumber() {
        Db.exec("INSERT IGNORE INTO supplier (SupplierCode, SupplierName, CreatedID, CreatedDate) VALUES ('I6SUP', 'I6 Supplier', 'admin', NOW())");
        Db.exec("INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, CreatedID, CreatedDate) VALUES ('I6G', 'I6 Group', 'admin', NOW())");
        Db.exec("INSERT IGNORE INTO item (ItemCode, ItemDesc, ItemGroupCode, CreatedID, CreatedDate) VALUES ('I6ITEM', 'I6 Expense', 'I6G', 'admin', NOW())");
        String receiving = "I6R" + RUN;
        // An approved receiving at site SC with one line of 2 × 150 = 300.
        Db.exec("INSERT INTO receivingsummary (ReceivingNo, SupplierCode, SiteCode, DocumentDate, Status, CreatedID, CreatedDate) VALUES (?, 'I6SUP', 'SC', '2036-03-01', 'A', 'admin', NOW())", receiving);
        Db.exec("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, CreatedID, CreatedDate) VALUES (?, 'I6ITEM', 2, 150, 'admin', NOW())", receiving);
        MainMDI main = Ui.start("admin", "admin123");
        PaymentEntry payable = Ui.open(main, "Payable");
        add(payable, payable.getBaseEntityManager().find(Supplier.class, "I6SUP"), receiving);
        // Only 120 of the 300 is paid.
        pay(payable, 0, 120);
        // The expense item is picked and the dialog is confirmed with OK, which adds a second
        // line.
        Ui.run(() -> Ui.click(payable, "Add Expense"), Ui.pick("I6ITEM"), Ui.button("OK"));
        pay(payable, 1, 50);
        Ui.run(() -> Ui.click(payable, "Save"));
        String voucher = (String) Db.value("SELECT PaymentNo FROM payment WHERE ReceivingNo = ?", receiving);
        assertEquals(120.0, Db.value("SELECT PaidAmount FROM receivingsummary WHERE ReceivingNo = ?", receiving));
        String expense = "SELECT s.SupplierCode, s.SiteCode, s.Status, l.ItemCode, l.ReceivedQuantity * l.Price, s.PaidAmount FROM receivingsummary s JOIN receiving l ON l.ReceivingNo = s.ReceivingNo WHERE s.ReceivingNo = ?";
        // The expense is stored as a receiving numbered like the voucher: site BM, status N, and
        // 50 both as its value and as paid.
        assertEquals(Arrays.asList("I6SUP", "BM", "N", "I6ITEM", 50.0, 50.0), Arrays.asList(Db.rows(expense, voucher).get(0)));
        Ui.run(() -> Ui.click(payable, "Approve"));
        assertEquals("A", status(voucher));
        // Approving the voucher also approves its expense receiving.
        assertEquals("A", Db.rows(expense, voucher).get(0)[2]);
        main.dispose();
    }
}
