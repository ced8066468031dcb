/*
 * Maps a row of the vehiclegroup table to a JPA entity keyed by vehicleGroupCode, the column that
 * Vehicle's many-to-one join references. Each setter reports its change through the inherited
 * changeSupport with the old and new values. Identity rests on the code alone, and getSaveError
 * requires a code and a name before saving. toString returns the group name, which also forms the
 * left half of Vehicle.toString.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The findAll named query loads every group with no filter or ordering.
 */
@Entity
@Table(name = "vehiclegroup")
@NamedQueries({
    @NamedQuery(name = "Vehiclegroup.findAll", query = "SELECT v FROM Vehiclegroup v")})
public class Vehiclegroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // The caller assigns this key, since no generator is declared; it holds at most 15 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "VehicleGroupCode", nullable = false, length = 15)
    private String vehicleGroupCode;
    @Basic(optional = false)
    @Column(name = "VehicleGroupName", nullable = false, length = 45)
    private String vehicleGroupName;
    // The constructor starts this at 0.0 and getSaveError leaves it out, so the column's non-null
    // rule is met by that default or by callers.
    @Basic(optional = false)
    @Column(name = "Consumption", nullable = false)
    private Double consumption;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // Calls the inherited create() and then defaults consumption to 0.0 and status to 'A'. As the
    // only constructor, it gives every new group these starting values.
    public Vehiclegroup() {
        create();
        this.consumption =0.0;
        this.status='A';
    }

    public String getVehicleGroupCode() {
        return vehicleGroupCode;
    }

    public void setVehicleGroupCode(String vehicleGroupCode) {
        String oldVehicleGroupCode = this.vehicleGroupCode;
        this.vehicleGroupCode = vehicleGroupCode;
        changeSupport.firePropertyChange("vehicleGroupCode", oldVehicleGroupCode, vehicleGroupCode);
    }

    public String getVehicleGroupName() {
        return vehicleGroupName;
    }

    public void setVehicleGroupName(String vehicleGroupName) {
        String oldVehicleGroupName = this.vehicleGroupName;
        this.vehicleGroupName = vehicleGroupName;
        changeSupport.firePropertyChange("vehicleGroupName", oldVehicleGroupName, vehicleGroupName);
    }

    public Double getConsumption() {
        return consumption;
    }

    public void setConsumption(Double consumption) {
        Double oldConsumption = this.consumption;
        this.consumption = consumption;
        changeSupport.firePropertyChange("consumption", oldConsumption, consumption);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }


    // These audit accessors override BaseEntity's, so base-class calls reach the mapped columns of
    // this class.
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public int hashCode() {
        // Uses only the code's hash, or 0 when the code is null, matching equals.
        int hash = 0;
        hash += (vehicleGroupCode != null ? vehicleGroupCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Vehiclegroup)) {
            return false;
        }
        Vehiclegroup other = (Vehiclegroup) object;
        // Equal when both codes are null or both are equal strings. Two groups with code "VAN"
        // compare equal even when their names differ, and two groups without a code also compare
        // equal.
        if ((this.vehicleGroupCode == null && other.vehicleGroupCode != null) || (this.vehicleGroupCode != null && !this.vehicleGroupCode.equals(other.vehicleGroupCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null when no name is set, so Vehicle.toString then shows "null" for the group.
        return vehicleGroupName;
    }

    @Override
    public Object getPrimarykey() {
        return this.vehicleGroupCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the name, and each fails when null or empty; the name's
        // message uses the label "Description". Status, consumption and audit fields are not
        // checked here.
        if (vehicleGroupCode == null || vehicleGroupCode.isEmpty()) {
            return msgValueRequired("Code");
        } else if (vehicleGroupName == null || vehicleGroupName.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }


}
