/*
 * Maps one row of customercounter, linking a Transmittal to a Counter through two required
 * many-to-one joins, keyed by a database-generated integer. Setters store each value and then fire
 * a property change through the inherited changeSupport. Because the ID comes from an identity
 * column, it stays null until the row is inserted, and equals, hashCode and getPrimarykey all
 * depend on it. getSaveError checks only that a counter is set.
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

/**
 * One statement handed over with a transmittal.
 */
@Entity
@Table(name = "customercounter")
@NamedQueries({
    // Loads every row with no filter or ordering.
    @NamedQuery(name = "Customercounter.findAll", query = "SELECT c FROM Customercounter c")})
public class Customercounter extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // IDENTITY means the database assigns the value when the row is inserted, so it is null on a
    // new instance until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CustomerCounterID", nullable = false)
    private Integer customerCounterID;
    // Joins on the Transmittal's TransmittalNo column and is required by the mapping, but
    // getSaveError does not check it.
    @JoinColumn(name = "TransmittalNo", referencedColumnName = "TransmittalNo", nullable = false)
    @ManyToOne(optional = false)
    private Transmittal transmittalNo;
    // Joins on the Counter's CounterNo column. It is required both by the mapping and by
    // getSaveError.
    @JoinColumn(name = "CounterNo", referencedColumnName = "CounterNo", nullable = false)
    @ManyToOne(optional = false)
    private Counter counterNo;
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

    // Only create() runs, so both joins start null and must be set before saving.
    public Customercounter() {
        create();
    }

    public Integer getCustomerCounterID() {
        return customerCounterID;
    }

    // Fires under 'customerCounterID' like the other setters. For new rows the value normally
    // comes from the database insert.
    public void setCustomerCounterID(Integer customerCounterID) {
        Integer old = this.customerCounterID;
        this.customerCounterID = customerCounterID;
        changeSupport.firePropertyChange("customerCounterID", old, customerCounterID);
    }

    public Transmittal getTransmittalNo() {
        return transmittalNo;
    }

    public void setTransmittalNo(Transmittal transmittalNo) {
        Transmittal old = this.transmittalNo;
        this.transmittalNo = transmittalNo;
        changeSupport.firePropertyChange("transmittalNo", old, transmittalNo);
    }

    public Counter getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(Counter counterNo) {
        Counter old = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", old, counterNo);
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
        // Every unsaved instance has a null ID and hashes to 0, so its hash changes once the
        // insert assigns an ID.
        return customerCounterID != null ? customerCounterID.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customercounter)) {
            return false;
        }
        Customercounter other = (Customercounter) object;
        // Two unsaved instances both have null IDs and compare equal, so sets or maps keyed by
        // equality treat all new rows as one until they are persisted.
        return customerCounterID == null ? other.customerCounterID == null : customerCounterID.equals(other.customerCounterID);
    }

    @Override
    public String toString() {
        // String concatenation turns a missing counter into the text "null" instead of throwing.
        // Otherwise the result is the Counter's own toString.
        return "" + counterNo;
    }

    @Override
    public Object getPrimarykey() {
        return customerCounterID;
    }

    @Override
    public String getSaveError() {
        // Only the counter is validated, labelled 'Statement No'. A missing transmittal is not
        // reported here.
        if (counterNo == null) {
            return msgValueRequired("Statement No");
        }
        return msgNoError();
    }
}
