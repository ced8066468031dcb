/*
 * Builds the return-to-supplier screen and keeps every return within what each receiving line has
 * left, its received minus its issued quantity. addLines fills the document from one picked
 * receiving, canSave runs the limit check on each save, and statusChanged repeats it on approval
 * against freshly read, locked receiving lines before adding the returned quantities to their
 * issued quantities. Save and approval share the one check in overReturn.
 */
package form.transaction;

import entity.Item;
import entity.Receiving;
import entity.Receivingreturn;
import entity.Receivingreturndetail;
import entity.Receivingsummary;

import java.util.List;

import javax.persistence.LockModeType;

/**
 * Return to Supplier: items of an approved receiving sent back. Its lines are picked from the
 * receiving; approving adds each quantity to the receiving line's issued quantity.
 */
public class ReceivingReturnEntry extends DocumentEntry {

    public ReceivingReturnEntry() {
        super(Receivingreturn.class, Receivingreturndetail.class, "returnNo", "returnDate", "RT", "Return No");
        summaryColumn("receivingNo", "Receiving No", Receivingsummary.class);
        textField("Receiving No:", "receivingNo.receivingNo", false);
        textField("Supplier:", "receivingNo.supplierCode.supplierName", false);
        dateField("Return Date:");
        textField("Remarks:", "remarks", true);
        preparedByField();
        // Only quantity is editable; item, received and issued come from the receiving line
        // through receivingID.
        lineColumn("receivingID.itemCode", "Item", Item.class, false);
        lineColumn("receivingID.receivedQuantity", "Received", Double.class, false);
        lineColumn("receivingID.issuedQuantity", "Issued", Double.class, false);
        lineColumn("quantity", "Quantity", Double.class, true);
        // The add-line button becomes the receiving picker, since lines come only from a picked
        // receiving.
        addLineButton.setText("Pick Receiving");
        addBaseEditableOnAdd(addLineButton);
        initComponents();
    }

    /**
     * Picks an approved receiving or petty cash purchase; its lines with something left become the lines, each returning
     * all that is left.
     */
    @Override
    protected void addLines(Object document) {
        // Only approved documents numbered RR or PC are offered, sorted by receiving number; only
        // the first picked key is used.
        List picked = pick("Receiving List", "SELECT ReceivingNo 'Receiving No', DocumentDate 'Date', SupplierName 'Supplier' FROM receivingsummary "
                + "JOIN supplier ON supplier.SupplierCode = receivingsummary.SupplierCode WHERE receivingsummary.Status = 'A' "
                + "AND (ReceivingNo LIKE 'RR%' OR ReceivingNo LIKE 'PC%') ORDER BY 1", List.of());
        if (!picked.isEmpty()) {
            Receivingsummary receiving = entityManager.find(Receivingsummary.class, picked.get(0));
            // Reading the receiving again counts issued quantities changed since it was loaded.
            entityManager.refresh(receiving);
            ((Receivingreturn) document).setReceivingNo(receiving);
            // Both the entity's lines and the screen's lineList are emptied, so lines of an
            // earlier pick never remain.
            lines(document).clear();
            lineList.clear();
            for (Receiving received : receiving.getReceivingList()) {
                // Fully issued lines are skipped; received 10 and issued 4 gives a line returning
                // 6.
                if (received.getReceivedQuantity() > received.getIssuedQuantity()) {
                    Receivingreturndetail line = new Receivingreturndetail();
                    line.setReceivingID(received);
                    line.setQuantity(received.getReceivedQuantity() - received.getIssuedQuantity());
                    addLine(document, line);
                }
            }
        }
    }

    /**
     * A quantity may be neither negative nor more than is left of its receiving line.
     */
    private String overReturn(Receivingreturn document) {
        for (Receivingreturndetail line : document.getReceivingreturndetailList()) {
            Receiving received = line.getReceivingID();
            double left = received.getReceivedQuantity() - received.getIssuedQuantity();
            // The first bad line stops the check with its message; null means every line passes.
            // With received 10 and issued 7, 3 are left: returning 4 fails, returning 3 passes.
            if (line.getQuantity() < 0 || line.getQuantity() > left) {
                return "Cannot return " + line.getQuantity() + " of " + received.getItemCode() + ": " + left + " left.";
            }
        }
        return null;
    }

    @Override
    protected boolean canSave() {
        return check(overReturn((Receivingreturn) fetchEntityFromList()));
    }

    /**
     * Approving: the receiving lines are read again, locked, before the check.
     */
    @Override
    protected String statusChanged(Object document, char status) {
        // Only approval changes issued quantities; any other status returns null, with no error.
        if (status != 'A') {
            return null;
        }
        Receivingreturn receivingReturn = (Receivingreturn) document;
        for (Receivingreturndetail line : receivingReturn.getReceivingreturndetailList()) {
            // The pessimistic write lock keeps others from changing these lines until the
            // transaction ends, so the check below sees current values.
            entityManager.refresh(line.getReceivingID(), LockModeType.PESSIMISTIC_WRITE);
        }
        String error = overReturn(receivingReturn);
        // Issued quantities change only when every line passes, so a refused approval leaves them
        // untouched.
        if (error == null) {
            for (Receivingreturndetail line : receivingReturn.getReceivingreturndetailList()) {
                line.getReceivingID().setIssuedQuantity(line.getReceivingID().getIssuedQuantity() + line.getQuantity());
            }
        }
        return error;
    }
}
