/*
 * Maps one row of daily as a JPA entity keyed by a database-generated DfaID, tying a Vehicle and
 * an Employee to a date plus optional route and time figures. Each setter stores its value and
 * fires a property change through the inherited changeSupport. New instances call create(), then
 * start with status 'N' and the current date. getSaveError checks truck, driver and date in that
 * order and returns the first missing one. The numeric fields are never validated.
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
 * One leg of a truck's trips; the other columns of daily are read by SQL only.
 */
@Entity
@Table(name = "daily")
@NamedQueries({
    // Reads every daily row unfiltered and unsorted, so the whole table is loaded.
    @NamedQuery(name = "Daily.findAll", query = "SELECT d FROM Daily d")})
public class Daily extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // Assigned by the database identity column on insert and null on new instances. This affects
    // equals, hashCode and toString.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "DfaID", nullable = false)
    private Integer dfaID;
    // Required join to Vehicle by VehicleNo, labelled 'Truck' in getSaveError.
    @JoinColumn(name = "VehicleNo", referencedColumnName = "VehicleNo", nullable = false)
    @ManyToOne(optional = false)
    private Vehicle vehicleNo;
    // Required join to Employee by EmployeeCode, labelled 'Driver' in getSaveError. Any Employee
    // position is accepted here.
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode", nullable = false)
    @ManyToOne(optional = false)
    private Employee employeeCode;
    // Defaults to 'N' in the constructor; no other value is assigned in this class.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // TemporalType.DATE keeps only the calendar date, so the time part of the constructor's new
    // Date() is dropped when the row is stored.
    @Basic(optional = false)
    @Column(name = "Date", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date date;
    // Plain strings of up to 15 characters rather than entity references. Either may be null.
    @Column(name = "LocationFrom", length = 15)
    private String locationFrom;
    @Column(name = "LocationTo", length = 15)
    private String locationTo;
    // The four figures are boxed Doubles and may be null. Nothing here requires them or checks
    // their sign or range.
    @Column(name = "BreakTime")
    private Double breakTime;
    @Column(name = "TravelTime")
    private Double travelTime;
    @Column(name = "Kilometers")
    private Double kilometers;
    @Column(name = "WaitingTime")
    private Double waitingTime;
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

    // Status and date are written straight to the fields after create(), so no change events fire
    // for these defaults.
    public Daily() {
        create();
        this.status = 'N';
        // Holds the current date and time, but only the date survives persistence because of the
        // DATE mapping.
        this.date = new Date();
    }

    public Integer getDfaID() {
        return dfaID;
    }

    public void setDfaID(Integer dfaID) {
        Integer old = this.dfaID;
        this.dfaID = dfaID;
        changeSupport.firePropertyChange("dfaID", old, dfaID);
    }

    public Vehicle getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(Vehicle vehicleNo) {
        Vehicle old = this.vehicleNo;
        this.vehicleNo = vehicleNo;
        changeSupport.firePropertyChange("vehicleNo", old, vehicleNo);
    }

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(Employee employeeCode) {
        Employee old = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", old, employeeCode);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char old = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", old, status);
    }

    public Date getDate() {
        return date;
    }

    // Setting null here is allowed, but getSaveError then fails with the 'Date' message.
    public void setDate(Date date) {
        Date old = this.date;
        this.date = date;
        changeSupport.firePropertyChange("date", old, date);
    }

    public String getLocationFrom() {
        return locationFrom;
    }

    public void setLocationFrom(String locationFrom) {
        String old = this.locationFrom;
        this.locationFrom = locationFrom;
        changeSupport.firePropertyChange("locationFrom", old, locationFrom);
    }

    public String getLocationTo() {
        return locationTo;
    }

    public void setLocationTo(String locationTo) {
        String old = this.locationTo;
        this.locationTo = locationTo;
        changeSupport.firePropertyChange("locationTo", old, locationTo);
    }

    public Double getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(Double breakTime) {
        Double old = this.breakTime;
        this.breakTime = breakTime;
        changeSupport.firePropertyChange("breakTime", old, breakTime);
    }

    public Double getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(Double travelTime) {
        Double old = this.travelTime;
        this.travelTime = travelTime;
        changeSupport.firePropertyChange("travelTime", old, travelTime);
    }

    public Double getKilometers() {
        return kilometers;
    }

    public void setKilometers(Double kilometers) {
        Double old = this.kilometers;
        this.kilometers = kilometers;
        changeSupport.firePropertyChange("kilometers", old, kilometers);
    }

    public Double getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(Double waitingTime) {
        Double old = this.waitingTime;
        this.waitingTime = waitingTime;
        changeSupport.firePropertyChange("waitingTime", old, waitingTime);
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
        // Hashes to 0 until the identity is assigned, so a new instance's hash changes after
        // insert. An instance kept in a hash set across the save will no longer be found.
        return dfaID != null ? dfaID.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Daily)) {
            return false;
        }
        Daily other = (Daily) object;
        // Two unsaved rows both have null IDs and are treated as equal.
        return dfaID == null ? other.dfaID == null : dfaID.equals(other.dfaID);
    }

    @Override
    public String toString() {
        // Concatenation yields "null" for an unsaved row and the number otherwise, for example
        // "42".
        return "" + dfaID;
    }

    @Override
    public Object getPrimarykey() {
        return dfaID;
    }

    @Override
    public String getSaveError() {
        // The order decides which message appears. With neither truck nor driver set, only 'Truck'
        // is reported.
        if (vehicleNo == null) {
            return msgValueRequired("Truck");
        }
        if (employeeCode == null) {
            return msgValueRequired("Driver");
        }
        if (date == null) {
            return msgValueRequired("Date");
        }
        // Reached when truck, driver and date are all set. Locations, status and the four figures
        // are not checked.
        return msgNoError();
    }
}
