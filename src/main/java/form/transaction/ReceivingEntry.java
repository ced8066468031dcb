/*
 * Sets up the receiving screen on DocumentEntry for either function; the function changes only the
 * number prefix, RR or PC, so both share the same fields, line columns and save check. Every field
 * and column is registered before initComponents is called.
 */
package form.transaction;

import entity.BaseEntity;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Vehicle;

import lookup.BaseLookup;

/**
 * Items received from a supplier (RR) or bought from petty cash (PC); the lines of an approved
 * document are stock.
 */
public class ReceivingEntry extends DocumentEntry {

    public enum FormFunction {
        Receiving, PettyCash
    }

    public ReceivingEntry(FormFunction formFunction) {
        super(Receivingsummary.class, Receiving.class, "receivingNo", "documentDate", formFunction == FormFunction.Receiving ? "RR" : "PC", "Receiving No");
        summaryColumn("supplierCode", "Supplier", Supplier.class);
        lookupField("Supplier:", "supplierCode", BaseLookup.LookupType.Supplier);
        lookupField("Company:", "siteCode", BaseLookup.LookupType.Site);
        dateField("Document Date:");
        textField("Receipt No:", "receiptNo", true);
        totalField();
        preparedByField();
        lineColumn("itemCode", "Item", Item.class, true);
        lineColumn("vehicleNo", "Vehicle", Vehicle.class, true);
        lineColumn("receivedQuantity", "Quantity", Double.class, true);
        lineColumn("price", "Price", Double.class, true);
        initComponents();
    }

    @Override
    protected boolean canSave() {
        return check(((Receivingsummary) fetchEntityFromList()).getSupplierCode() == null ? BaseEntity.msgValueRequired("Supplier") : null);
    }
}
