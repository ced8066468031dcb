package form.transaction;

import entity.Counter;
import entity.Item;
import entity.Payment;
import entity.Paymentsummary;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.List;

import javax.persistence.FlushModeType;
import javax.swing.JButton;
import javax.swing.JOptionPane;

import lookup.BaseLookup;

/**
 * Receipts: money received from a customer for the customer's statements. Payable: money paid to a
 * supplier for the supplier's approved receivings, or for an expense. Each line is a Payment; its
 * paid amount and adjustment are spread over the paid document (a statement over its bookings,
 * oldest first), and a cancelled document's payments spread nothing.
 */
public class PaymentEntry extends DocumentEntry {

    public enum FormFunction {
        RECEIVABLE, PAYABLE
    }

    private final boolean payable;
    private final JButton addExpenseButton = button("Add Expense", 'x');

    public PaymentEntry(FormFunction formFunction) {
        super(Paymentsummary.class, Payment.class, "paymentNo", "paymentDate", formFunction == FormFunction.PAYABLE ? "PV" : "OR",
                formFunction == FormFunction.PAYABLE ? "Voucher #" : "Receipt #");
        payable = formFunction == FormFunction.PAYABLE;
        // the Payment property that points at the paid document
        String documentProperty = payable ? "receivingNo" : "counterNo";
        partyField(payable ? "supplierCode" : "customerCode", payable ? BaseLookup.LookupType.Supplier : BaseLookup.LookupType.Customer);
        textField("Remarks:", "remarks", true);
        rightColumn();
        dateField("Date:");
        totalField();
        summaryColumn("totalAmount", "Amount", Double.class);
        lineColumn(documentProperty + "." + documentProperty, payable ? "Receiving #" : "Statement #", String.class, false);
        lineColumn(documentProperty + (payable ? ".documentDate" : ".counterDate"), "Date", Date.class, false);
        lineColumn(documentProperty + (payable ? ".totalAmount" : ".amount"), "Amount", Double.class, false);
        lineColumn(documentProperty + ".paidAmount", "Total Paid", Double.class, false);
        lineColumn("paidAmount", "Paid Amount", Double.class, true);
        lineColumn("adjustment", "Adjustment", Double.class, true);
        addExpenseButton.addActionListener(evt -> addExpenseButtonActionPerformed(evt));
        addExpenseButton.setVisible(payable);
        addBaseEditableAlways(addExpenseButton);
        initComponents(addExpenseButton);
    }

    /**
     * Spreads the payments of the line's statement over its bookings, or sums those of its
     * receiving.
     */
    private static void spread(Payment payment) {
        if (payment.getCounterNo() != null) {
            payment.getCounterNo().recomputePayments();
            payment.getCounterNo().reassignPayments();
        }
        if (payment.getReceivingNo() != null) {
            payment.getReceivingNo().reassignPayments();
        }
    }

    /**
     * An expense line carries a receiving of its own, numbered with the payment's number on save.
     */
    private static boolean isExpense(Payment payment) {
        Receivingsummary receiving = payment.getReceivingNo();
        return receiving != null && (receiving.getReceivingNo() == null || receiving.getReceivingNo().equals(payment.getPaymentNo().getPaymentNo()));
    }

    /**
     * Adds a line that pays the document's balance; the user may change the amount.
     */
    private void addLine(Paymentsummary summary, Payment payment, double balance) {
        addLine(summary, payment);
        payment.setPaidAmount(balance);
    }

    /**
     * Adds the customer's statements, or the supplier's approved receivings, that still have a
     * balance and are not on the document yet.
     */
    @Override
    protected void addLines(Object document) {
        List<Object> params = partyParameter();
        String sql = payable
                ? "SELECT r.ReceivingNo 'Receiving #', r.DocumentDate 'Date', r.ReceiptNo 'Receipt #', SUM(l.ReceivedQuantity * l.Price) 'Amount', r.PaidAmount 'Paid' "
                + "FROM receivingsummary r JOIN receiving l ON l.ReceivingNo = r.ReceivingNo "
                + "WHERE r.SupplierCode = ? AND r.Status = 'A' AND r.ReceivingNo NOT IN (" + listed(params, l -> ((Payment) l).getReceivingNo().getReceivingNo()) + ") "
                + "GROUP BY r.ReceivingNo, r.DocumentDate, r.ReceiptNo, r.PaidAmount HAVING SUM(l.ReceivedQuantity * l.Price) > r.PaidAmount ORDER BY r.DocumentDate, r.ReceivingNo"
                : "SELECT CounterNo 'Statement #', CounterDate 'Date', Amount, PaidAmount 'Paid' FROM counter "
                + "WHERE CustomerCode = ? AND Amount > PaidAmount AND CounterNo NOT IN (" + listed(params, l -> ((Payment) l).getCounterNo().getCounterNo()) + ") "
                + "ORDER BY CounterDate, CounterNo";
        for (Object key : pick(payable ? "Receivings" : "Statements", sql, params)) {
            Payment payment = new Payment();
            // the document is read again, so that payments made to it meanwhile are counted
            if (payable) {
                Receivingsummary receiving = entityManager.find(Receivingsummary.class, key);
                entityManager.refresh(receiving);
                payment.setReceivingNo(receiving);
                receiving.getPaymentList().add(payment);
                addLine((Paymentsummary) document, payment, receiving.getTotalAmount() - receiving.getPaidAmount());
            } else {
                Counter counter = entityManager.find(Counter.class, key);
                entityManager.refresh(counter);
                payment.setCounterNo(counter);
                counter.getPaymentList().add(payment);
                addLine((Paymentsummary) document, payment, counter.getAmount() - counter.getPaidAmount());
            }
        }
    }

    /**
     * Pays an expense that has no receiving: the line gets a receiving of its own for the picked
     * item and company, whose price follows the paid amount. A payment pays one expense.
     */
    private void addExpenseButtonActionPerformed(ActionEvent evt) {
        Paymentsummary summary = (Paymentsummary) fetchEntityFromList();
        if (!isPartyChosen()) {
            return;
        }
        for (Payment payment : summary.getPaymentList()) {
            if (isExpense(payment)) {
                JOptionPane.showMessageDialog(this, "This payment already has an expense.");
                return;
            }
        }
        List items = pick("Expense Items", "SELECT ItemCode 'Code', ItemDesc 'Description' FROM item ORDER BY ItemDesc", List.of());
        // not flushed: the new lines cannot be written before the document is saved
        Object[] sites = entityManager.createQuery("SELECT s FROM Site s ORDER BY s.siteCode").setFlushMode(FlushModeType.COMMIT).getResultList().toArray();
        Object site = items.isEmpty() ? null : JOptionPane.showInputDialog(this, "Company:", "Expense", JOptionPane.QUESTION_MESSAGE, null, sites, sites[0]);
        if (site == null) {
            return;
        }
        Receivingsummary receiving = new Receivingsummary();
        receiving.setSupplierCode(summary.getSupplierCode());
        receiving.setSiteCode((Site) site);
        receiving.setDocumentDate(summary.getPaymentDate());
        Receiving line = new Receiving();
        line.setReceivingNo(receiving);
        line.setItemCode(entityManager.find(Item.class, items.get(0)));
        line.setReceivedQuantity(1.0);
        receiving.getReceivingList().add(line);
        Payment payment = new Payment();
        payment.setReceivingNo(receiving);
        receiving.getPaymentList().add(payment);
        // the receiving's amount follows the paid amount; the Amount column is told so
        payment.addPropertyChangeListener("paidAmount", e -> receiving.firePropertyChange("totalAmount", null, receiving.getTotalAmount()));
        addLine(summary, payment, 0);
    }

    /**
     * Takes the line off its document, drops an expense's own receiving, and spreads the
     * document's payments again.
     */
    @Override
    protected void removeLine(Object line) {
        Payment payment = (Payment) line;
        if (payment.getCounterNo() != null) {
            payment.getCounterNo().getPaymentList().removeIf(p -> p == payment);
        } else {
            payment.getReceivingNo().getPaymentList().removeIf(p -> p == payment);
        }
        if (isExpense(payment) && entityManager.contains(payment.getReceivingNo())) {
            entityManager.remove(payment.getReceivingNo());
        }
        spread(payment);
    }

    /**
     * An expense's own receiving follows the document; each line's document is read again, so
     * that payments made to it meanwhile are counted, and its payments spread again.
     */
    @Override
    protected String statusChanged(Object document, char status) {
        for (Payment payment : ((Paymentsummary) document).getPaymentList()) {
            entityManager.refresh(payment.getCounterNo() != null ? payment.getCounterNo() : payment.getReceivingNo());
            if (isExpense(payment)) {
                payment.getReceivingNo().setStatus(status);
            }
            spread(payment);
        }
        return null;
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        Paymentsummary summary = (Paymentsummary) super.performAdd(evt);
        summary.setType(payable ? 'P' : 'R');
        return summary;
    }

    /**
     * Numbers a new document and the receiving of its expense, and spreads every line's document.
     */
    @Override
    protected void customSave() {
        super.customSave();
        Paymentsummary summary = (Paymentsummary) fetchEntityFromList();
        for (Payment payment : summary.getPaymentList()) {
            if (isExpense(payment) && !entityManager.contains(payment.getReceivingNo())) {
                payment.getReceivingNo().setReceivingNo(summary.getPaymentNo());
                entityManager.persist(payment.getReceivingNo());
            }
            spread(payment);
        }
    }
}
