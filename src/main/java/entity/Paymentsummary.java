/*
 * Holds the header of one payment document: its number as the key, a type char that decides
 * whether a customer or a supplier is required, the date, remarks, preparer, a status char and the
 * list of Payment lines. The constructor fills in defaults, including the logged-in user from
 * LoginInfo and an empty line list, so totals and validation can run before anything is loaded.
 * getTotalAmount adds up the lines' paid amounts. getSaveError checks the party that matches the
 * type, then passes the lines to the inherited list check.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A receipt from a customer (type 'R') or a payment to a supplier (type 'P'); its lines are Payment.
 */
@Entity
@Table(name = "paymentsummary")
@NamedQueries({
    @NamedQuery(name = "Paymentsummary.findAll", query = "SELECT p FROM Paymentsummary p")})
public class Paymentsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "PaymentNo", nullable = false, length = 15)
    private String paymentNo;
    // type is a primitive char, so it is never null; only 'R' and 'P' trigger a party check in
    // getSaveError.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    // Both party links are nullable in the mapping; which one must be filled is decided by type in
    // getSaveError.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    // TemporalType.DATE keeps only the calendar day, so the time part of the constructor's new
    // Date() is not stored.
    @Basic(optional = false)
    @Column(name = "PaymentDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date paymentDate;
    @Column(name = "Remarks", length = 200)
    private String remarks;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // mappedBy makes each Payment's paymentNo field the owner of the link, so a line added to this
    // list is stored against this summary only if its paymentNo is also set. CascadeType.ALL
    // carries persist, merge and remove from the summary to its lines.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "paymentNo")
    private List<Payment> paymentList;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // The defaults are a receipt dated now, status 'N', the current LoginInfo user as preparer,
    // and an empty list, so getTotalAmount and getSaveError do not meet a null list on a fresh
    // record.
    public Paymentsummary() {
        create();
        this.type = 'R';
        this.paymentDate = new Date();
        // The preparer is read once, at construction; a later change of login does not update it.
        this.preparedBy = LoginInfo.getUser();
        this.status = 'N';
        this.paymentList = new ArrayList<>();
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        String old = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", old, paymentNo);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char old = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", old, type);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer old = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", old, customerCode);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier old = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", old, supplierCode);
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        Date old = this.paymentDate;
        this.paymentDate = paymentDate;
        changeSupport.firePropertyChange("paymentDate", old, paymentDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String old = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", old, remarks);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User old = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", old, preparedBy);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char old = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", old, status);
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    // Replacing the list fires a single event that carries both list references; the lines in the
    // new list are not re-linked to this summary here.
    public void setPaymentList(List<Payment> paymentList) {
        List<Payment> old = this.paymentList;
        this.paymentList = paymentList;
        changeSupport.firePropertyChange("paymentList", old, paymentList);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String old = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", old, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date old = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", old, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String old = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", old, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date old = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", old, updatedDate);
    }

    // Sums getPaidAmount over every line in list order. For lines paying 100.0 and 25.5 the result
    // is 125.5, and an empty list gives 0.0. The primitive sum is boxed to Double on return.
    public Double getTotalAmount() {
        double sum = 0;
        for (Payment p : paymentList) {
            sum += p.getPaidAmount();
        }
        return sum;
    }

    @Override
    public int hashCode() {
        // Hashing uses only the payment number, which matches equals; a summary with no number
        // hashes to 0.
        return paymentNo != null ? paymentNo.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Paymentsummary)) {
            return false;
        }
        Paymentsummary other = (Paymentsummary) object;
        return paymentNo == null ? other.paymentNo == null : paymentNo.equals(other.paymentNo);
    }

    @Override
    public String toString() {
        return paymentNo;
    }

    @Override
    public Object getPrimarykey() {
        return paymentNo;
    }

    @Override
    public String getSaveError() {
        // A receipt needs a customer and a payment needs a supplier. With type 'R' and no
        // customer, the customer message is returned before the lines are looked at. Any other
        // type skips both party checks, and the inherited getSaveError(paymentList) then decides
        // the result for the lines.
        if (type == 'R' && customerCode == null) {
            return msgValueRequired("Customer");
        }
        if (type == 'P' && supplierCode == null) {
            return msgValueRequired("Supplier");
        }
        return getSaveError(paymentList);
    }
}
