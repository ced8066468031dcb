/*
 * Checks the Purchasing screen. A purchase order with two lines for one new item is saved with no
 * messages, its total is read from the screen, and then it is approved. Its status and quantity
 * are read back from the database, and its stock is read from the Inventory Report. Setup,
 * teardown and every helper come from ReceivingEntryTest, which logs in once and shares its main
 * window through the static import of main.
 */
package form.transaction;

import static form.transaction.ReceivingEntryTest.add;
import static form.transaction.ReceivingEntryTest.find;
import static form.transaction.ReceivingEntryTest.main;
import static org.junit.jupiter.api.Assertions.assertEquals;

import entity.Item;
import entity.Site;
import entity.Supplier;

import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

class PurchaseEntryTest {

    @BeforeAll
    static void start() {
        ReceivingEntryTest.start();
    }

    @AfterAll
    static void stop() {
        ReceivingEntryTest.stop();
    }

    @Test
    void approvedPurchaseOrderKeepsItsTotalAndMovesNoStock() {
        String item = ReceivingEntryTest.item();
        PurchaseEntry screen = Ui.open(main, "Purchasing");
        assertEquals(List.of(), add(screen, new Object[] {"supplierCode", find(screen, Supplier.class, "I5SUP"), "siteCode", find(screen, Site.class, "BM"),
            "purchaseDate", ReceivingEntryTest.date(3, 1)}, new Object[] {find(screen, Item.class, item), 4.0, 2.5}, new Object[] {find(screen, Item.class, item), 1.0, 5.0}));
        // The total is the sum of quantity times price over the lines, with the cells read as
        // item, quantity, price: 4.0 × 2.5 + 1.0 × 5.0 = 10 + 5 = 15.
        assertEquals(15.0, Ui.get(() -> ((Number) Ui.find(screen, JFormattedTextField.class, f -> "totalAmountField".equals(f.getName())).getValue()).doubleValue()));
        String number = ReceivingEntryTest.number(screen);
        assertEquals(List.of(number + " has been approved."), Ui.run(() -> Ui.click(screen, "Approve")));
        assertEquals("A", Db.value("SELECT Status FROM purchasesummary WHERE PurchaseNo = ?", number));
        // Only quantities are summed here, so the two lines give 4 + 1 = 5, whatever their prices.
        assertEquals(5.0, Db.value("SELECT SUM(Quantity) FROM purchase WHERE PurchaseNo = ?", number));
        // Approving a purchase order adds nothing to stock, so the report shows 0 for the new
        // item, or stock falls back to 0 when the item is not listed.
        assertEquals(0.0, ReceivingEntryTest.stock(item));
    }
}
