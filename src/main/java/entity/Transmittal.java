/*
 * Maps the transmittal table to a JPA entity: a header keyed by a caller-supplied transmittal
 * number that points to one customer, an optional preparing user, a date, a one-character status,
 * and the customer counter rows that belong to it. A new instance fills in the current date, the
 * user returned by LoginInfo.getUser() and status 'N', and starts with an empty counter list.
 * Setters report each change through the inherited changeSupport. getSaveError validates in two
 * stages: the customer must be set first, and then checking the counter list is handed to the
 * inherited getSaveError(List).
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
@Table(name = "transmittal")
@NamedQueries({
    @NamedQuery(name = "Transmittal.findAll", query = "SELECT t FROM Transmittal t")})
public class Transmittal extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "TransmittalNo", nullable = false, length = 15)
    private String transmittalNo;
    // This required many-to-one link is stored in the CustomerCode column, which holds the
    // Customer's CustomerCode. The field holds the Customer entity itself, not the code string.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    // The DATE temporal type keeps only the calendar date, so the time of day from new Date() in
    // the constructor is dropped when the row is stored.
    @Basic(optional = false)
    @Column(name = "TransmittalDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date transmittalDate;
    // This optional link is stored as the user's UserCode. The column allows null, and
    // getSaveError does not check it.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // mappedBy makes each Customercounter's transmittalNo field the owner of the link. A counter
    // added to this list is tied to this transmittal in the database only once that counter's
    // transmittalNo also points here. Cascade ALL carries persist, merge, remove and refresh from
    // the transmittal to its counters.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "transmittalNo")
    private List<Customercounter> customercounterList;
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

    // JPA also calls this constructor when loading a row and then overwrites these defaults with
    // the stored values, but LoginInfo.getUser() is still called each time.
    public Transmittal() {
        create();
        this.transmittalDate = new Date();
        this.preparedBy = LoginInfo.getUser();
        this.status = 'N';
        this.customercounterList = new ArrayList<>();
    }

    public String getTransmittalNo() {
        return transmittalNo;
    }

    public void setTransmittalNo(String transmittalNo) {
        String old = this.transmittalNo;
        this.transmittalNo = transmittalNo;
        changeSupport.firePropertyChange("transmittalNo", old, transmittalNo);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer old = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", old, customerCode);
    }

    public Date getTransmittalDate() {
        return transmittalDate;
    }

    public void setTransmittalDate(Date transmittalDate) {
        Date old = this.transmittalDate;
        this.transmittalDate = transmittalDate;
        changeSupport.firePropertyChange("transmittalDate", old, transmittalDate);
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

    public List<Customercounter> getCustomercounterList() {
        return customercounterList;
    }

    // Replaces the whole list reference, and the change event carries the previous list as its old
    // value.
    public void setCustomercounterList(List<Customercounter> customercounterList) {
        List<Customercounter> old = this.customercounterList;
        this.customercounterList = customercounterList;
        changeSupport.firePropertyChange("customercounterList", old, customercounterList);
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

    @Override
    public int hashCode() {
        return transmittalNo != null ? transmittalNo.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transmittal)) {
            return false;
        }
        Transmittal other = (Transmittal) object;
        // Equality and hashing use the transmittal number only, so the counter rows and other
        // fields play no part.
        return transmittalNo == null ? other.transmittalNo == null : transmittalNo.equals(other.transmittalNo);
    }

    @Override
    public String toString() {
        // Returns the transmittal number, which is null on a new instance until one is set.
        return transmittalNo;
    }

    @Override
    public Object getPrimarykey() {
        return transmittalNo;
    }

    @Override
    public String getSaveError() {
        if (customerCode == null) {
            return msgValueRequired("Customer");
        }
        // A missing customer is reported first. Only when a customer is set does the counter list
        // get validated, and whatever that check returns becomes this method's result.
        return getSaveError(customercounterList);
    }
}
