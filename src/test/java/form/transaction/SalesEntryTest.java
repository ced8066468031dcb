/*
 * Checks approval on the Issuance screen against receivings put straight into the database. An
 * issue draws on the oldest receiving first and spills into the next, and an issue above the stock
 * on hand is refused, leaving the document new and taking nothing. issue saves a one-line document
 * through the shared add helper and returns its number, and issued reads back how much of a
 * receiving has been taken.
 */
package form.transaction;

import static form.transaction.ReceivingEntryTest.add;
import static form.transaction.ReceivingEntryTest.find;
import static form.transaction.ReceivingEntryTest.main;
import static org.junit.jupiter.api.Assertions.assertEquals;

import entity.Item;
import entity.Site;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

class SalesEntryTest {

    @BeforeAll
    static void start() {
        ReceivingEntryTest.start();
    }

    @AfterAll
    static void stop() {
        ReceivingEntryTest.stop();
    }

    private static String issue(SalesEntry screen, String item, double quantity) {
        // Only the site and delivery date are set; the line is item, quantity and 1.0 in the third
        // column.
        add(screen, new Object[] {"siteCode", find(screen, Site.class, "BM"), "deliveryDate", ReceivingEntryTest.date(6, 1)}, new Object[] {find(screen, Item.class, item), quantity, 1.0});
        return ReceivingEntryTest.number(screen);
    }

    private static Object issued(String receivingNo) {
        return Db.value("SELECT IssuedQuantity FROM receiving WHERE ReceivingNo = ?", receivingNo);
    }

    @Test
    void approvedIssuanceTakesTheOldestReceivingFirst() {
        String item = ReceivingEntryTest.item();
        // The newer receiving is inserted first, so the order checked below comes from the
        // document dates, not from insertion order.
        String newer = ReceivingEntryTest.received(item, 5, "2035-05-20");
        String older = ReceivingEntryTest.received(item, 5, "2035-05-10");
        SalesEntry screen = Ui.open(main, "Issuance");
        String number = issue(screen, item, 7);
        assertEquals(10.0, ReceivingEntryTest.stock(item));
        assertEquals(List.of(number + " has been approved."), Ui.run(() -> Ui.click(screen, "Approve")));
        // 7 is taken oldest first: all 5 of the older receiving, then 7 − 5 = 2 of the newer,
        // leaving 10 − 7 = 3 in stock.
        assertEquals(5.0, issued(older));
        assertEquals(2.0, issued(newer));
        assertEquals(3.0, ReceivingEntryTest.stock(item));
    }

    @Test
    void issueLargerThanTheStockIsRefusedAndMovesNothing() {
        String item = ReceivingEntryTest.item();
        String receiving = ReceivingEntryTest.received(item, 5, "2035-05-10");
        SalesEntry screen = Ui.open(main, "Issuance");
        String number = issue(screen, item, 6);
        assertEquals(List.of("Cannot issue 6.0 of " + item + ": 5.0 on hand."), Ui.run(() -> Ui.click(screen, "Approve")));
        // The status stays N and no issued quantity is recorded, so a refused approval changes
        // nothing.
        assertEquals("N", Db.value("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = ?", number));
        assertEquals(0.0, issued(receiving));
        assertEquals(5.0, ReceivingEntryTest.stock(item));
    }
}
