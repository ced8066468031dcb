/*
 * Checks that a stock adjustment is refused without a reason, and that a saved adjustment changes
 * stock only once it is approved. It reuses the receiving test's start, stop and helpers, so both
 * classes share one setup.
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

import support.Ui;

class AdjustmentEntryTest {

    @BeforeAll
    static void start() {
        ReceivingEntryTest.start();
    }

    @AfterAll
    static void stop() {
        ReceivingEntryTest.stop();
    }

    @Test
    void approvedAdjustmentCorrectsTheStockAndNeedsAReason() {
        String item = ReceivingEntryTest.item();
        ReceivingEntryTest.received(item, 10, "2035-04-01");
        AdjustmentEntry screen = Ui.open(main, "Adjustment");
        // One line of the created item with quantity -3.0, which is a decrease of three.
        Object[] line = {find(screen, Item.class, item), -3.0};
        // With only the site in the header, the save is refused for the missing reason, so the
        // remarks field is what supplies it here.
        assertEquals(List.of("Cannot save. Reason is required."), add(screen, new Object[] {"siteCode", find(screen, Site.class, "BM")}, line));
        // Cancel drops the refused document, so the next add starts from a fresh Add.
        Ui.run(() -> Ui.click(screen, "Cancel"));
        assertEquals(List.of(), add(screen, new Object[] {"siteCode", find(screen, Site.class, "BM"), "remarks", "I5 count", "documentDate", ReceivingEntryTest.date(4, 2)}, line));
        // The adjustment is saved but not approved, so the stock received earlier is still 10.
        assertEquals(10.0, ReceivingEntryTest.stock(item));
        Ui.run(() -> Ui.click(screen, "Approve"));
        // Approval applies the line's quantity: 10 + (-3) = 7.
        assertEquals(7.0, ReceivingEntryTest.stock(item));
    }
}
