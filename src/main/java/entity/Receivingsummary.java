/*
 * Maps the header row of receivingsummary, which owns its Receiving lines and is referenced by
 * Payment rows. The constructor calls the base create() and then sets today's date, the user from
 * LoginInfo, paid amount 0.0, status 'N' and empty line and payment lists. Setters store the value
 * and pass the old and new value to changeSupport.firePropertyChange. Two figures are derived from
 * the lists: getTotalAmount sums quantity times price over the lines, and reassignPayments
 * rebuilds paidAmount from the payments. Equality and toString use receivingNo, and getSaveError
 * checks the site before deferring to the lines.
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
 * A receiving (RR), petty cash (PC) or stock adjustment (AJ) document; its lines are Receiving.
 */
@Entity
@Table(name = "receivingsummary")
@NamedQueries({
    @NamedQuery(name = "Receivingsummary.findAll", query = "SELECT r FROM Receivingsummary r")})
public class Receivingsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "ReceivingNo", nullable = false, length = 15)
    private String receivingNo;
    // Optional supplier: the join column may be null, and getSaveError does not require it.
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    // Required site. Its absence is the only header error getSaveError reports, under the label
    // Company.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // Date-only column, so the time part of documentDate is not stored.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date documentDate;
    @Column(name = "ReceiptNo", length = 45)
    private String receiptNo;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @Column(name = "Remarks", length = 200)
    private String remarks;
    // Held as a stored field, not computed on read. reassignPayments is the method that brings it
    // in line with paymentList.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private Double paidAmount;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Receiving's receivingNo field owns the link, and cascade ALL spreads persist, merge and
    // remove to the lines, so each added Receiving must point back to this summary.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingNo")
    private List<Receiving> receivingList;
    // There is no cascade here, so payments listed on a summary are not saved or removed with it.
    // The list is read by reassignPayments.
    @OneToMany(mappedBy = "receivingNo")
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

    // preparedBy is taken from the login at construction time. The empty lists let getTotalAmount
    // and reassignPayments run on a new document, where both give 0.
    public Receivingsummary() {
        create();
        this.documentDate = new Date();
        this.preparedBy = LoginInfo.getUser();
        this.paidAmount = 0.0;
        this.status = 'N';
        this.receivingList = new ArrayList<>();
        this.paymentList = new ArrayList<>();
    }

    public String getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(String receivingNo) {
        String old = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", old, receivingNo);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier old = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", old, supplierCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site old = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", old, siteCode);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date old = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", old, documentDate);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String old = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", old, receiptNo);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User old = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", old, preparedBy);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String old = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", old, remarks);
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        Double old = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", old, paidAmount);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char old = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", old, status);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        List<Receiving> old = this.receivingList;
        this.receivingList = receivingList;
        changeSupport.firePropertyChange("receivingList", old, receivingList);
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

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

    // A null quantity or price counts as 0, and an empty list gives 0.0. For example, a line of 3
    // at 2.5 plus a line of 4 with a null price totals 7.5. receivingList must be non-null; the
    // constructor ensures this unless setReceivingList is later given null.
    public Double getTotalAmount() {
        double sum = 0;
        for (Receiving l : receivingList) {
            sum += (l.getReceivedQuantity() != null ? l.getReceivedQuantity() : 0) * (l.getPrice() != null ? l.getPrice() : 0);
        }
        return sum;
    }

    // Paid amount = paid plus adjustment of every payment whose summary is not cancelled.
    public void reassignPayments() {
        double sum = 0;
        // A payment with no payment summary is always counted. For example, one payment of 100
        // with 0 adjustment, plus one of 50 with a -5 adjustment whose summary has status 'C',
        // gives 100. The sum replaces the stored paidAmount rather than adding to it, and
        // setPaidAmount fires the change.
        for (Payment p : paymentList) {
            if (p.getPaymentNo() == null || p.getPaymentNo().getStatus() != 'C') {
                sum += p.getPaidAmount() + p.getAdjustment();
            }
        }
        setPaidAmount(sum);
    }

    // Hash and equality use receivingNo alone. An unnumbered summary hashes to 0 and equals any
    // other unnumbered one.
    @Override
    public int hashCode() {
        return receivingNo != null ? receivingNo.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        return receivingNo == null ? other.receivingNo == null : receivingNo.equals(other.receivingNo);
    }

    @Override
    public String toString() {
        return receivingNo;
    }

    @Override
    public Object getPrimarykey() {
        return receivingNo;
    }

    // Only siteCode is checked here. Once it is set, the inherited getSaveError result over
    // receivingList is returned as is, so line errors surface only after the site is filled.
    @Override
    public String getSaveError() {
        if (siteCode == null) {
            return msgValueRequired("Company");
        }
        return getSaveError(receivingList);
    }
}
