/*
 * Maps the truckdowntime table to a JPA entity in which each row ties one vehicle to a status over
 * a date range. The range starts on fromDate and can be left open with a null toDate. The key is
 * an identity value the database fills in on insert, so a new object has a null ID until it is
 * saved. A new instance runs the inherited create() and starts with status "DOWN", and each setter
 * fires a property change through the inherited changeSupport. getSaveError requires the vehicle,
 * the start date and a non-empty status, checked in that order.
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
 * A span of days a truck is out of service (or back in).
 */
@Entity
@Table(name = "truckdowntime")
@NamedQueries({
    @NamedQuery(name = "Truckdowntime.findAll", query = "SELECT t FROM Truckdowntime t")})
public class Truckdowntime extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // With IDENTITY the database picks the number on insert. Until then truckDowntimeID is null,
    // and equals and hashCode treat every unsaved instance as the same.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "TruckDowntimeID", nullable = false)
    private Integer truckDowntimeID;
    // This required link is stored in the VehicleNo column and holds the Vehicle entity.
    // getSaveError reports it as "Plate No" when it is missing.
    @JoinColumn(name = "VehicleNo", referencedColumnName = "VehicleNo", nullable = false)
    @ManyToOne(optional = false)
    private Vehicle vehicleNo;
    // Only the calendar date is kept for both ends of the range. fromDate is required, and toDate
    // may be null.
    @Basic(optional = false)
    @Column(name = "FromDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date fromDate;
    @Column(name = "ToDate")
    @Temporal(TemporalType.DATE)
    private Date toDate;
    // Status is free text of up to 30 characters rather than a fixed code, so any non-empty string
    // passes getSaveError.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false, length = 30)
    private String status;
    @Column(name = "Remarks", length = 200)
    private String remarks;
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

    // "DOWN" is only the starting value, and setStatus can replace it with any string.
    public Truckdowntime() {
        create();
        this.status = "DOWN";
    }

    public Integer getTruckDowntimeID() {
        return truckDowntimeID;
    }

    public void setTruckDowntimeID(Integer truckDowntimeID) {
        Integer old = this.truckDowntimeID;
        this.truckDowntimeID = truckDowntimeID;
        changeSupport.firePropertyChange("truckDowntimeID", old, truckDowntimeID);
    }

    public Vehicle getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(Vehicle vehicleNo) {
        Vehicle old = this.vehicleNo;
        this.vehicleNo = vehicleNo;
        changeSupport.firePropertyChange("vehicleNo", old, vehicleNo);
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        Date old = this.fromDate;
        this.fromDate = fromDate;
        changeSupport.firePropertyChange("fromDate", old, fromDate);
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        Date old = this.toDate;
        this.toDate = toDate;
        changeSupport.firePropertyChange("toDate", old, toDate);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        String old = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", old, status);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String old = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", old, remarks);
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
        return truckDowntimeID != null ? truckDowntimeID.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Truckdowntime)) {
            return false;
        }
        Truckdowntime other = (Truckdowntime) object;
        return truckDowntimeID == null ? other.truckDowntimeID == null : truckDowntimeID.equals(other.truckDowntimeID);
    }

    @Override
    public String toString() {
        // String concatenation turns a null ID into the text "null", so an unsaved downtime prints
        // as "null" and a saved one with ID 17 prints as "17".
        return "" + truckDowntimeID;
    }

    @Override
    public Object getPrimarykey() {
        return truckDowntimeID;
    }

    @Override
    public String getSaveError() {
        // toDate and remarks are not checked. For example, with the vehicle set, fromDate null and
        // status "", this returns msgValueRequired("From Date"), because the checks stop at the
        // first failure.
        if (vehicleNo == null) {
            return msgValueRequired("Plate No");
        }
        if (fromDate == null) {
            return msgValueRequired("From Date");
        }
        // The constructor sets "DOWN", so this check fails only if setStatus was called with null
        // or an empty string.
        if (status == null || status.isEmpty()) {
            return msgValueRequired("Status");
        }
        return msgNoError();
    }
}
