/*
 * Checks that a customer statement can be on only one live transmittal. Two statements are built
 * with PaymentEntryTest's helpers, and one of them is transmitted and approved. The approved
 * statement is then no longer offered, while cancelling a transmittal frees its statement for a
 * new one. Unlike the other transaction tests, this one starts and disposes its own main window.
 * transmitted joins customercounter to transmittal by number and filters on status.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import entity.Customer;

import form.MainMDI;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

class TransmittalEntryTest {

    /** The statements on the customer's transmittal of the given status. */
    private static List<Object> transmitted(String first, String second, char status) {
        // The char status is bound as a one-letter string, and only the two given numbers are
        // considered.
        return Db.rows("SELECT c.CounterNo FROM customercounter c JOIN transmittal t ON t.TransmittalNo = c.TransmittalNo WHERE c.CounterNo IN (?, ?) AND t.Status = ?",
                first, second, String.valueOf(status)).stream().map(r -> r[0]).collect(Collectors.toList());
    }

    @Test
    void aStatementIsTransmittedOnce() {
        String first = PaymentEntryTest.statement("T", 100);
        String second = PaymentEntryTest.statement("U", 100);
        MainMDI main = Ui.start("admin", "admin123");
        TransmittalEntry transmittal = Ui.open(main, "Transmittal");
        Customer customer = transmittal.getBaseEntityManager().find(Customer.class, "I6C1");
        PaymentEntryTest.add(transmittal, customer, first, second);
        JTable lines = Ui.find(transmittal, JTable.class, t -> "lineTable".equals(t.getName()));
        // Deleting row 1, the second statement, leaves only the first on the transmittal that is
        // approved.
        Ui.run(() -> lines.setRowSelectionInterval(1, 1));
        Ui.run(() -> Ui.click(transmittal, "Delete Detail"));
        Ui.run(() -> Ui.click(transmittal, "Save"));
        Ui.run(() -> Ui.click(transmittal, "Approve"));
        assertEquals(Arrays.asList(first), transmitted(first, second, 'A'));

        // the first statement is no longer listed; cancelling frees the second one again
        PaymentEntryTest.add(transmittal, customer, first, second);
        Ui.run(() -> Ui.click(transmittal, "Save"));
        // Delete on a saved transmittal that is not approved cancels it to status C; only the
        // second statement was on it, because the first is already transmitted.
        Ui.run(() -> Ui.click(transmittal, "Delete"));
        assertEquals(Arrays.asList(second), transmitted(first, second, 'C'));
        PaymentEntryTest.add(transmittal, customer, first, second);
        Ui.run(() -> Ui.click(transmittal, "Save"));
        // The cancelled transmittal no longer holds the second statement, so the statement can be
        // saved again on a new transmittal in status N.
        assertEquals(Arrays.asList(second), transmitted(first, second, 'N'));
        main.dispose();
    }
}
