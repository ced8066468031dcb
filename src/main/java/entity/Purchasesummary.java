/*
 * Holds the header of one purchase: its number as the key, the supplier and site it is bought for,
 * the date, preparer, remarks, a status char and the list of Purchase lines. The constructor sets
 * defaults, taking the preparer from LoginInfo and starting an empty line list. getTotalAmount
 * multiplies quantity by price on every line and adds the products, treating a missing value as
 * zero. getSaveError checks supplier and site before passing the lines to the inherited list
 * check. Setters report old and new values through changeSupport.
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

@Entity
@Table(name = "purchasesummary")
@NamedQueries({
    @NamedQuery(name = "Purchasesummary.findAll", query = "SELECT p FROM Purchasesummary p")})
public class Purchasesummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // The purchase number is a plain assigned key, so the caller has to set it before the record
    // is saved.
    @Id
    @Basic(optional = false)
    @Column(name = "PurchaseNo", nullable = false, length = 15)
    private String purchaseNo;
    // Supplier and site are both optional = false with NOT NULL columns; getSaveError reports
    // either one missing with its own message.
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // Stored as a date only, so the time part of the constructor's new Date() is not kept.
    @Basic(optional = false)
    @Column(name = "PurchaseDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date purchaseDate;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @Column(name = "Remarks", length = 200)
    private String remarks;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // The lines own the PurchaseNo link through Purchase.purchaseNo, so each added line needs that
    // field set to this summary. CascadeType.ALL carries persist, merge and remove from the
    // summary to its lines.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "purchaseNo")
    private List<Purchase> purchaseList;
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

    // The defaults are dated now, status 'N', the current LoginInfo user as preparer, and a
    // non-null empty list for getTotalAmount and getSaveError to walk.
    public Purchasesummary() {
        create();
        this.purchaseDate = new Date();
        this.preparedBy = LoginInfo.getUser();
        this.status = 'N';
        this.purchaseList = new ArrayList<>();
    }

    public String getPurchaseNo() {
        return purchaseNo;
    }

    public void setPurchaseNo(String purchaseNo) {
        String old = this.purchaseNo;
        this.purchaseNo = purchaseNo;
        changeSupport.firePropertyChange("purchaseNo", old, purchaseNo);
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

    public Date getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(Date purchaseDate) {
        Date old = this.purchaseDate;
        this.purchaseDate = purchaseDate;
        changeSupport.firePropertyChange("purchaseDate", old, purchaseDate);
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

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char old = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", old, status);
    }

    public List<Purchase> getPurchaseList() {
        return purchaseList;
    }

    // Setting a new list fires one event for the whole list; the Purchase lines in it keep
    // whatever summary they already point to.
    public void setPurchaseList(List<Purchase> purchaseList) {
        List<Purchase> old = this.purchaseList;
        this.purchaseList = purchaseList;
        changeSupport.firePropertyChange("purchaseList", old, purchaseList);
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

    // Each line contributes quantity times price, with a null factor taken as 0. For lines of 2 at
    // 5.0 and 3 at a null price, the total is 10.0 + 0 = 10.0. An empty list returns 0.0.
    public Double getTotalAmount() {
        double sum = 0;
        for (Purchase l : purchaseList) {
            sum += (l.getQuantity() != null ? l.getQuantity() : 0) * (l.getPrice() != null ? l.getPrice() : 0);
        }
        return sum;
    }

    @Override
    public int hashCode() {
        // Hashing and equality rest only on the purchase number; a null number hashes to 0.
        return purchaseNo != null ? purchaseNo.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Purchasesummary)) {
            return false;
        }
        Purchasesummary other = (Purchasesummary) object;
        return purchaseNo == null ? other.purchaseNo == null : purchaseNo.equals(other.purchaseNo);
    }

    @Override
    public String toString() {
        // toString shows the purchase number, which stays null on a new summary until one is
        // assigned.
        return purchaseNo;
    }

    @Override
    public Object getPrimarykey() {
        return purchaseNo;
    }

    @Override
    public String getSaveError() {
        // The supplier is checked first, then the site, whose message is labelled Company. Only
        // when both are set does the inherited getSaveError(purchaseList) decide the result for
        // the lines.
        if (supplierCode == null) {
            return msgValueRequired("Supplier");
        }
        if (siteCode == null) {
            return msgValueRequired("Company");
        }
        return getSaveError(purchaseList);
    }
}
