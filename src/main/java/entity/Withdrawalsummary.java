/*
 * Maps the header of an issuance: a number key, a required site, an optional customer, vehicle and
 * preparer, a delivery date, the amount paid and a one-character status. It owns its Withdrawal
 * lines, which are saved, merged and removed along with it, and it sees its Payment records
 * without cascading to them. A new header starts dated today, prepared by the user that
 * LoginInfo.getUser returns, unpaid and with empty lists. getTotalAmount derives a total from the
 * lines on each call, while reassignPayments recomputes the stored paid amount from the payments.
 * Setters report each change through the inherited changeSupport.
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
 * An issuance of stock; its lines are Withdrawal.
 */
@Entity
@Table(name = "withdrawalsummary")
@NamedQueries({
    @NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w")})
public class Withdrawalsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false, length = 15)
    private String withdrawalNo;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "VehicleNo", referencedColumnName = "VehicleNo")
    @ManyToOne
    private Vehicle vehicleNo;
    // The site is the only required reference, and getSaveError checks it before anything else.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // The DATE temporal type keeps only the calendar day, so the time of day taken from the
    // constructor's new Date() is dropped when the row is stored.
    @Basic(optional = false)
    @Column(name = "DeliveryDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date deliveryDate;
    @Column(name = "DocumentNo", length = 45)
    private String documentNo;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    // This value is not kept in step with the payments on its own. It changes only through
    // setPaidAmount, which reassignPayments calls with a fresh sum.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private Double paidAmount;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // CascadeType.ALL passes persist, merge, remove and refresh on to every line. When BaseForm
    // saves, deletes or refreshes a header, its lines follow, provided each line's withdrawalNo
    // points back to this header.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;
    // No cascade is set, so payments are stored on their own. This list holds only those payments
    // whose withdrawalNo refers to this header.
    @OneToMany(mappedBy = "withdrawalNo")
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

    // The defaults are set after create(). Status needs a value because its column is non-null,
    // and the empty lists let getTotalAmount and reassignPayments run on a new header.
    public Withdrawalsummary() {
        create();
        this.deliveryDate = new Date();
        // The preparer is taken when the header object is built, not when it is saved.
        this.preparedBy = LoginInfo.getUser();
        this.paidAmount = 0.0;
        this.status = 'N';
        this.withdrawalList = new ArrayList<>();
        this.paymentList = new ArrayList<>();
    }

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(String withdrawalNo) {
        String old = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", old, withdrawalNo);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer old = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", old, customerCode);
    }

    public Vehicle getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(Vehicle vehicleNo) {
        Vehicle old = this.vehicleNo;
        this.vehicleNo = vehicleNo;
        changeSupport.firePropertyChange("vehicleNo", old, vehicleNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site old = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", old, siteCode);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date old = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", old, deliveryDate);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String old = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", old, documentNo);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User old = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", old, preparedBy);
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

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        List<Withdrawal> old = this.withdrawalList;
        this.withdrawalList = withdrawalList;
        changeSupport.firePropertyChange("withdrawalList", old, withdrawalList);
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

    // The total is computed on each call and never stored, so no column and no change event track
    // it.
    public Double getTotalAmount() {
        double sum = 0;
        for (Withdrawal l : withdrawalList) {
            // Each line adds quantity × price, with a missing value counting as 0. For example,
            // lines of 2 × 5.0 and 3 × 1.5 give 10.0 + 4.5 = 14.5, and a header with no lines
            // gives 0.0.
            sum += (l.getReleasedQuantity() != null ? l.getReleasedQuantity() : 0) * (l.getPrice() != null ? l.getPrice() : 0);
        }
        return sum;
    }

    // Paid amount = paid plus adjustment of every payment whose summary is not cancelled.
    public void reassignPayments() {
        double sum = 0;
        for (Payment p : paymentList) {
            // A payment without a payment header is counted. For example, 100 paid with an
            // adjustment of 5 under an open header, plus 50 under a header with status 'C', gives
            // 105.
            if (p.getPaymentNo() == null || p.getPaymentNo().getStatus() != 'C') {
                sum += p.getPaidAmount() + p.getAdjustment();
            }
        }
        // Going through the setter fires the paidAmount event, so bound fields show the new sum.
        setPaidAmount(sum);
    }

    @Override
    public int hashCode() {
        // Only the number is hashed, matching equals. A header without a number hashes to 0.
        return withdrawalNo != null ? withdrawalNo.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        // Two headers whose numbers are both null count as equal until a number is assigned.
        return withdrawalNo == null ? other.withdrawalNo == null : withdrawalNo.equals(other.withdrawalNo);
    }

    @Override
    public String toString() {
        // The number is the text shown for a header. It is null before one is assigned.
        return withdrawalNo;
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalNo;
    }

    @Override
    public String getSaveError() {
        // The site is checked before the lines, so a header without a site reports only that.
        if (siteCode == null) {
            return msgValueRequired("Company");
        }
        // Otherwise the result is whatever the inherited check returns for the lines.
        // BaseForm.performSave treats any non-empty text as a refusal and keeps the form open.
        return getSaveError(withdrawalList);
    }
}
