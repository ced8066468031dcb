/*
 * Checks the Return to Supplier screen against a receiving of 10 put straight into the database. A
 * return larger than what is left is refused at save and again at approval, and a saved return
 * moves no stock. Approval adds the returned quantity to the receiving's issued quantity, so stock
 * drops by that amount.
 */
package form.transaction;

import static form.transaction.ReceivingEntryTest.main;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

class ReceivingReturnEntryTest {

    @BeforeAll
    static void start() {
        ReceivingEntryTest.start();
    }

    @AfterAll
    static void stop() {
        ReceivingEntryTest.stop();
    }

    @Test
    void approvedReturnLeavesTheStockButNeverMoreThanIsLeft() {
        String item = ReceivingEntryTest.item();
        String receiving = ReceivingEntryTest.received(item, 10, "2035-07-01");
        ReceivingReturnEntry screen = Ui.open(main, "Return to Supplier");
        JTable lines = ReceivingEntryTest.table(screen, "lineTable");
        Ui.run(() -> Ui.click(screen, "Add"));
        Ui.run(() -> Ui.click(screen, "Pick Receiving"), Ui.pick(receiving));
        assertEquals(10.0, Ui.get(() -> lines.getValueAt(0, 3)));
        Ui.run(() -> lines.setValueAt(11.0, 0, 3));
        assertEquals(List.of("Cannot return 11.0 of " + item + ": 10.0 left."), Ui.run(() -> Ui.click(screen, "Save")));
        Ui.run(() -> lines.setValueAt(4.0, 0, 3));
        assertEquals(List.of(), Ui.run(() -> Ui.click(screen, "Save")));
        assertEquals(10.0, ReceivingEntryTest.stock(item));

        String number = ReceivingEntryTest.number(screen);
        // What is left is received minus issued: with 8 issued, 10 − 8 = 2 remain, so approving
        // the saved return of 4 is refused; setting the issued quantity back to 0 lets it through.
        Db.exec("UPDATE receiving SET IssuedQuantity = 8 WHERE ReceivingNo = ?", receiving);
        assertEquals(List.of("Cannot return 4.0 of " + item + ": 2.0 left."), Ui.run(() -> Ui.click(screen, "Approve")));
        Db.exec("UPDATE receiving SET IssuedQuantity = 0 WHERE ReceivingNo = ?", receiving);
        assertEquals(List.of(number + " has been approved."), Ui.run(() -> Ui.click(screen, "Approve")));
        // Approval records the return as issued, 0 + 4 = 4, which leaves 10 − 4 = 6 in stock.
        assertEquals(4.0, Db.value("SELECT IssuedQuantity FROM receiving WHERE ReceivingNo = ?", receiving));
        assertEquals(6.0, ReceivingEntryTest.stock(item));
    }
}
