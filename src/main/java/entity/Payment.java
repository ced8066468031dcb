/*
 * JPA entity for one row of the payment table, holding a paid amount and an adjustment that belong
 * to a required payment summary and may also point to a withdrawal summary, a counter and a
 * receiving summary. Each setter records the old value and fires a property-change event through
 * changeSupport, inherited from BaseEntity. The amount and adjustment setters also make the linked
 * records reassign their payments. setPaidAmount additionally has the counter recompute first and
 * re-announces the summary's totalAmount. getSaveError repeats the withdrawal and receiving
 * reassignment before reporting no error.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "payment")
@NamedQueries({
    @NamedQuery(name = "Payment.findAll", query = "SELECT p FROM Payment p")})
public class Payment extends BaseEntity implements Serializable {
    @Transient
    private static final long serialVersionUID = 1L;
    
    // The database assigns the ID on insert, so it stays null on a new payment until it is
    // persisted and flushed; hashCode, equals and getPrimarykey all read it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentID", nullable = false)
    private Long paymentID;
    
    // The three links that follow are optional many-to-one joins; each may be null, and every
    // method that uses them checks for null first.
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    
    @JoinColumn(name = "CounterNo", referencedColumnName = "CounterNo")
    @ManyToOne
    private Counter counterNo;
    
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;
    
    // A primitive double, so a new payment starts at 0.0 rather than null, and so does the
    // adjustment below.
    @Column(name = "PaidAmount",precision = 22)
    private double paidAmount;
    
    @Column(name = "Adjustment",precision = 22)
    private double adjustment;
    
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false,length=15)
    private String createdID;   
    
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date createdDate;
    
    @Column(name = "UpdatedID",length=15)
    private String updatedID;
    
    @Column(name = "UpdatedDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date updatedDate;
    
    // Unlike the other links, this join is mandatory at both the JPA and column level, so a
    // payment summary must be set before the entity is persisted.
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false)
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;
    
    // JPA providers build loaded rows through this no-arg constructor, so create() also runs for
    // payments read from the database, not only for new ones.
    public Payment() {
        super();
        create();
    }


    public Long getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(Long paymentID) {
        Long oldPaymentID = this.paymentID;
        this.paymentID = paymentID;
        changeSupport.firePropertyChange("paymentID", oldPaymentID, paymentID);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Counter getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(Counter counterNo) {
        Counter oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        // The summary's total is read before the amount changes, so the totalAmount event at the
        // end carries the before and after values around this assignment.
        Double oldTotalAmount = null;
        double oldPaidAmount = this.paidAmount;
        if(this.paymentNo != null)
            oldTotalAmount = this.paymentNo.getTotalAmount();
        // The field is set before the linked records are told to reassign, so any of them that
        // read this payment see the new amount.
        this.paidAmount = paidAmount;
        if(withdrawalNo!=null){
            withdrawalNo.reassignPayments();
        }
        // The counter recomputes before it reassigns, and this order is kept.
        if (counterNo != null){
            counterNo.recomputePayments();
            counterNo.reassignPayments();
        }
            
        if(receivingNo != null){
            // A receiving not numbered yet, or numbered with the number of this payment's summary,
            // is the payment's own expense: its list must hold at least one line, and the first
            // line's price is overwritten with the paid amount.
            if(receivingNo.getReceivingNo() == null || (paymentNo != null && receivingNo.getReceivingNo().equals(paymentNo.getPaymentNo())))
                receivingNo.getReceivingList().get(0).setPrice(paidAmount);
            // Reassignment runs for any linked receiving, whether or not the check above rewrote
            // its first line's price.
            receivingNo.reassignPayments();
        }
        // PropertyChangeSupport skips events whose old and new values are equal, so setting 50.0
        // over 50.0 still runs every reassignment above but fires no paidAmount event.
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
        if(this.paymentNo != null)
            paymentNo.firePropertyChange("totalAmount", oldTotalAmount, paymentNo.getTotalAmount());
    }

    public double getAdjustment() {
        return adjustment;
    }

    // Here the event fires before the linked records reassign, the reverse of setPaidAmount, and
    // the counter is neither recomputed nor reassigned.
    public void setAdjustment(double adjustment) {
        double oldAdjustment = this.adjustment;
        this.adjustment = adjustment;
        changeSupport.firePropertyChange("adjustment", oldAdjustment, adjustment);
        if(withdrawalNo!=null)
        {
            withdrawalNo.reassignPayments();
        }
        if(receivingNo!=null)
        {
            receivingNo.reassignPayments();
        }
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
    
    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(Paymentsummary paymentNo) {
        Paymentsummary oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    @Override
    public int hashCode() {
        // Only the ID feeds the hash, so every unsaved payment hashes to 0; equal payments always
        // have equal IDs, which keeps the hash consistent with equals.
        int hash = 0;
        hash += (paymentID != null ? paymentID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Payment)) {
            return false;
        }
        Payment other = (Payment) object;
        // Payments are equal only when the ID, the receiving link and the withdrawal link all
        // match, with two nulls counting as a match. For example, two unsaved payments with null
        // IDs, no receiving and the same withdrawal are equal; counter, amounts and summary are
        // ignored.
        if ((this.paymentID == null && other.paymentID != null) || (this.paymentID != null && !this.paymentID.equals(other.paymentID))) {
            return false;
        }
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Payment[ paymentID=" + paymentID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return paymentID;
    }

    @Override
    public String getSaveError() {
        if(withdrawalNo!=null)
        {
            withdrawalNo.reassignPayments();
        }
        if(receivingNo!=null)
        {
            receivingNo.reassignPayments();
        }
        return msgNoError();
    }
}
