package form.transaction;

import entity.BaseEntity;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;

import lookup.BaseLookup;

/**
 * Corrects the stock of items in a company: a receiving document (AJ) without supplier whose
 * lines hold a signed quantity, a negative one lowering the stock; the reason is its remarks.
 */
public class AdjustmentEntry extends DocumentEntry {

    public AdjustmentEntry() {
        super(Receivingsummary.class, Receiving.class, "receivingNo", "documentDate", "AJ", "Adjustment No");
        lookupField("Company:", "siteCode", BaseLookup.LookupType.Site);
        dateField("Date:");
        textField("Reason:", "remarks", true);
        preparedByField();
        lineColumn("itemCode", "Item", Item.class, true);
        lineColumn("receivedQuantity", "Quantity", Double.class, true);
        initComponents();
    }

    @Override
    protected boolean canSave() {
        String reason = ((Receivingsummary) fetchEntityFromList()).getRemarks();
        return check(reason == null || reason.trim().isEmpty() ? BaseEntity.msgValueRequired("Reason") : null);
    }
}
