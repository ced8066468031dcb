package form.transaction;

import entity.Item;
import entity.Receiving;
import entity.Vehicle;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.util.List;

import javax.persistence.LockModeType;

import lookup.BaseLookup;

/**
 * Issuance: items issued from stock to a truck. Approving takes each line's quantity from the
 * item's approved receiving lines in the company, oldest document first.
 */
public class SalesEntry extends DocumentEntry {

    public SalesEntry() {
        super(Withdrawalsummary.class, Withdrawal.class, "withdrawalNo", "deliveryDate", "IS", "Issuance No");
        summaryColumn("vehicleNo", "Truck", Vehicle.class);
        lookupField("Company:", "siteCode", BaseLookup.LookupType.Site);
        lookupField("Truck:", "vehicleNo", BaseLookup.LookupType.Vehicle);
        dateField("Delivery Date:");
        textField("Document No:", "documentNo", true);
        totalField();
        preparedByField();
        lineColumn("itemCode", "Item", Item.class, true);
        lineColumn("releasedQuantity", "Quantity", Double.class, true);
        lineColumn("price", "Price", Double.class, true);
        initComponents();
    }

    /**
     * Approving refuses a line larger than the stock on hand, which counts every approved line of
     * the item in the company as the Inventory screen does; the lines are read locked and fresh.
     */
    @Override
    protected String statusChanged(Object document, char status) {
        if (status != 'A') {
            return null;
        }
        Withdrawalsummary issuance = (Withdrawalsummary) document;
        for (Withdrawal line : issuance.getWithdrawalList()) {
            List<Receiving> lots = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item AND r.receivingNo.siteCode = :site AND r.receivingNo.status = 'A' "
                    + "ORDER BY r.receivingNo.documentDate, r.receivingNo.receivingNo, r.receivingID", Receiving.class)
                    .setParameter("item", line.getItemCode())
                    .setParameter("site", issuance.getSiteCode())
                    .setLockMode(LockModeType.PESSIMISTIC_WRITE)
                    .getResultList();
            double onHand = 0;
            for (Receiving lot : lots) {
                onHand += lot.getReceivedQuantity() - lot.getIssuedQuantity();
            }
            double quantity = line.getReleasedQuantity();
            if (quantity <= 0 || quantity > onHand) {
                return "Cannot issue " + quantity + " of " + line.getItemCode() + ": " + onHand + " on hand.";
            }
            for (Receiving lot : lots) {
                double taken = Math.max(0, Math.min(quantity, lot.getReceivedQuantity() - lot.getIssuedQuantity()));
                lot.setIssuedQuantity(lot.getIssuedQuantity() + taken);
                quantity -= taken;
            }
        }
        return null;
    }
}
