/*
 * Maps a return against a receiving document: one header row in receivingreturn that points to a
 * Receivingsummary and owns a list of Receivingreturndetail lines. The constructor calls the base
 * create() and then sets today's date, the user from LoginInfo, status 'N' and an empty line list.
 * Each setter stores the value and then passes the old and new value to
 * changeSupport.firePropertyChange under the field's name. Identity, equality and toString all
 * rest on returnNo, and getSaveError checks the header before deferring to the lines.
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
@Table(name = "receivingreturn")
@NamedQueries({
    @NamedQuery(name = "Receivingreturn.findAll", query = "SELECT r FROM Receivingreturn r")})
public class Receivingreturn extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "ReturnNo", nullable = false, length = 15)
    private String returnNo;
    // Required link to the receiving document. The join column is non-null, so the header cannot
    // be persisted without it, and getSaveError reports it first.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    // Stored as a date only, so any time of day on returnDate is dropped on save, unlike the audit
    // timestamps below.
    @Basic(optional = false)
    @Column(name = "ReturnDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date returnDate;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @Column(name = "Remarks", length = 200)
    private String remarks;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Because of mappedBy, each detail's own returnNo field writes the ReturnNo column, so a line
    // added here must also have setReturnNo called with this header. Cascade ALL carries persist,
    // merge and remove from the header to its lines.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "returnNo")
    private List<Receivingreturndetail> receivingreturndetailList;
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

    // The preparedBy user is read once here, so an instance built under one login keeps that user
    // until setPreparedBy changes it.
    public Receivingreturn() {
        create();
        this.returnDate = new Date();
        this.preparedBy = LoginInfo.getUser();
        this.status = 'N';
        this.receivingreturndetailList = new ArrayList<>();
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        String old = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", old, returnNo);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary old = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", old, receivingNo);
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        Date old = this.returnDate;
        this.returnDate = returnDate;
        changeSupport.firePropertyChange("returnDate", old, returnDate);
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

    public List<Receivingreturndetail> getReceivingreturndetailList() {
        return receivingreturndetailList;
    }

    // Replaces the whole list object rather than its contents. Listeners get the old and new list,
    // and the new list is the one that cascading and getSaveError then see.
    public void setReceivingreturndetailList(List<Receivingreturndetail> receivingreturndetailList) {
        List<Receivingreturndetail> old = this.receivingreturndetailList;
        this.receivingreturndetailList = receivingreturndetailList;
        changeSupport.firePropertyChange("receivingreturndetailList", old, receivingreturndetailList);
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

    // Hashes on returnNo alone and gives 0 while it is null. Changing returnNo after the object is
    // in a hash-based collection leaves it in the wrong bucket.
    @Override
    public int hashCode() {
        return returnNo != null ? returnNo.hashCode() : 0;
    }

    // True when both are Receivingreturn with the same returnNo. Two instances whose returnNo is
    // still null compare equal, and a null argument fails the instanceof test and returns false.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receivingreturn)) {
            return false;
        }
        Receivingreturn other = (Receivingreturn) object;
        return returnNo == null ? other.returnNo == null : returnNo.equals(other.returnNo);
    }

    // Shows the return number, which is null for a return not yet numbered.
    @Override
    public String toString() {
        return returnNo;
    }

    @Override
    public Object getPrimarykey() {
        return returnNo;
    }

    // Only the header field receivingNo is checked here, with the label Receiving No. When it is
    // set, the result of the inherited getSaveError over the detail list is returned unchanged.
    @Override
    public String getSaveError() {
        if (receivingNo == null) {
            return msgValueRequired("Receiving No");
        }
        return getSaveError(receivingreturndetailList);
    }
}
