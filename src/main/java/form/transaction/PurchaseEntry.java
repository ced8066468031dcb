/*
 * Sets up the purchase order screen on DocumentEntry: the constructor passes the summary and line
 * classes with their number and date properties, registers the list column, header fields and line
 * columns, and calls initComponents only after all of them are registered.
 */
package form.transaction;

import entity.Item;
import entity.Purchase;
import entity.Purchasesummary;
import entity.Supplier;

import lookup.BaseLookup;

/**
 * Purchase orders: supplier, company, date and lines of item, quantity and price. Approving one
 * moves no stock.
 */
public class PurchaseEntry extends DocumentEntry {

    public PurchaseEntry() {
        super(Purchasesummary.class, Purchase.class, "purchaseNo", "purchaseDate", "PO", "PO No");
        summaryColumn("supplierCode", "Supplier", Supplier.class);
        lookupField("Supplier:", "supplierCode", BaseLookup.LookupType.Supplier);
        lookupField("Company:", "siteCode", BaseLookup.LookupType.Site);
        dateField("Date:");
        textField("Remarks:", "remarks", true);
        totalField();
        preparedByField();
        // All three line columns pass true, so item, quantity and price stay editable.
        lineColumn("itemCode", "Item", Item.class, true);
        lineColumn("quantity", "Quantity", Double.class, true);
        lineColumn("price", "Price", Double.class, true);
        initComponents();
    }
}
