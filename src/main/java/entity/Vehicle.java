/*
 * Maps one row of the vehicle table to a JPA entity keyed by the caller-supplied vehicleNo string.
 * Each vehicle links many-to-one to a required Vehiclegroup and one-to-many to its Daily records.
 * Every setter except setDailyList keeps the old value, assigns the new one and reports both
 * through the inherited changeSupport under the field's name. Identity in equals and hashCode
 * rests on vehicleNo alone. getSaveError walks the business fields in a fixed order and returns
 * the BaseEntity message for the first missing value, or the no-error message when none is
 * missing.
 */
package entity;

import java.io.Serializable;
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
 * The findAll named query loads every vehicle with no filter or ordering.
 */
@Entity
@Table(name = "vehicle")
@NamedQueries({
    @NamedQuery(name = "Vehicle.findAll", query = "SELECT v FROM Vehicle v")})
public class Vehicle extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // No generator annotation is present, so the caller must set this key before persisting; the
    // column holds at most 15 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "VehicleNo", nullable = false, length = 15)
    private String vehicleNo;
    @Basic(optional = false)
    @Column(name = "Description", nullable = false, length = 45)
    private String description;
    // Holds the whole Vehiclegroup entity, not a code string: the VehicleGroupCode foreign key
    // references Vehiclegroup's key column, and optional=false makes the link required.
    @JoinColumn(name = "VehicleGroupCode", referencedColumnName = "VehicleGroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Vehiclegroup vehicleGroupCode;
    @Column(name = "PriceLevel")
    private Double priceLevel;
    // Primitive char, so a Vehicle built with the one-argument constructor holds the char zero
    // value here until set; the no-argument constructor sets 'A'.
    @Column(name = "Category")
    private char category;

    @Column(name = "Size")
    private String size;
    @Column(name = "PlateNo", length = 15)
    private String plateNo;
    @Column(name = "EngineNo", length = 15)
    private String engineNo;
    // TIMESTAMP mapping keeps the time of day as well as the date.
    @Column(name = "AcquisitionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date acquisitionDate;
    // Primitive double, so it reads 0.0 when never set, unlike the nullable Double fields around
    // it.
    @Column(name = "OriginalMileage", precision = 22)
    private double originalMileage;
    @Column(name = "Rate", precision = 22)
    private Double rate;
    // Required column; only the no-argument constructor gives it a default ('A').
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "TripsPerDay")
    private Integer tripsPerDay;
    @Column(name = "TripsPerMonth")
    private Integer tripsPerMonth;
    @Column(name = "KmRun")
    private Double kmRun;
    @Column(name = "TargetRevenue")
    private Double targetRevenue;
    @Column(name = "ChangeOilDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date changeOilDate;
    @Column(name = "ChangeOil")
    private Double changeOil;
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
    // Inverse side of the relation: Daily's vehicleNo property owns the foreign key, so adding to
    // this list alone writes no link. CascadeType.ALL carries every entity operation on a Vehicle,
    // including remove, to each Daily in the list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "vehicleNo")
    private List<Daily> dailyList;
    @Column(name = "OperationalDay")
    private Integer operationalDay;

    // Calls the inherited create() first, then defaults status and category to 'A'. The other two
    // constructors do neither.
    public Vehicle() {
        create();
        this.status = 'A';
        this.category='A';
    }

    // Sets only the key, leaving status and category at the char zero value and every object field
    // null.
    public Vehicle(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    // Fills the key, text fields, codes and creation audit values. The group, which its join
    // column requires, must still be set before persisting.
    public Vehicle(String vehicleNo, String description, String size, char category, char status, String createdID, Date createdDate) {
        this.vehicleNo = vehicleNo;
        this.description = description;
        this.size = size;
        this.category = category;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    // Pattern shared by the setters below: read the old value, assign the new one, then fire a
    // change event named after the field with both values.
    public void setVehicleNo(String vehicleNo) {
        String oldVehicleNo = this.vehicleNo;
        this.vehicleNo = vehicleNo;
        changeSupport.firePropertyChange("vehicleNo", oldVehicleNo, vehicleNo);
    }

    public char getCategory() {
        return category;
    }

    public void setCategory(char category) {
        char oldCategory = this.category;
        this.category = category;
        changeSupport.firePropertyChange("category", oldCategory, category);
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        String oldSize = this.size;
        this.size = size;
        changeSupport.firePropertyChange("size", oldSize, size);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
    }

    public Vehiclegroup getVehicleGroupCode() {
        return vehicleGroupCode;
    }

    public void setVehicleGroupCode(Vehiclegroup vehicleGroupCode) {
        Vehiclegroup oldVehiclegroupCode = this.vehicleGroupCode;
        this.vehicleGroupCode = vehicleGroupCode;
        changeSupport.firePropertyChange("vehicleGroupCode", oldVehiclegroupCode, vehicleGroupCode);
    }

    public Double getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(Double priceLevel) {
        Double oldPriceLevel = this.priceLevel;
        this.priceLevel = priceLevel;
        changeSupport.firePropertyChange("priceLevel", oldPriceLevel, priceLevel);
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        String oldPlateNo = this.plateNo;
        this.plateNo = plateNo;
        changeSupport.firePropertyChange("plateNo", oldPlateNo, plateNo);
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        String oldEngineNo = this.engineNo;
        this.engineNo = engineNo;
        changeSupport.firePropertyChange("engineNo", oldEngineNo, engineNo);
    }

    public Date getAcquisitionDate() {
        return acquisitionDate;
    }

    public void setAcquisitionDate(Date acquisitionDate) {
        Date oldAcquisitionDate = this.acquisitionDate;
        this.acquisitionDate = acquisitionDate;
        changeSupport.firePropertyChange("acquisitionDate", oldAcquisitionDate, acquisitionDate);
    }

    public double getOriginalMileage() {
        return originalMileage;
    }

    public void setOriginalMileage(double originalMileage) {
        double oldOriginalMileage = this.originalMileage;
        this.originalMileage = originalMileage;
        changeSupport.firePropertyChange("originalMileage", oldOriginalMileage, originalMileage);
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        Double oldRate = this.rate;
        this.rate = rate;
        changeSupport.firePropertyChange("rate", oldRate, rate);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Integer getTripsPerDay() {
        return tripsPerDay;
    }

    public void setTripsPerDay(Integer tripsPerDay) {
        Integer oldTripsPerDay = this.tripsPerDay;
        this.tripsPerDay = tripsPerDay;
        changeSupport.firePropertyChange("tripsPerDay", oldTripsPerDay, tripsPerDay);
    }

    public Integer getTripsPerMonth() {
        return tripsPerMonth;
    }

    public void setTripsPerMonth(Integer tripsPerMonth) {
        Integer oldTripsPerMonth = this.tripsPerMonth;
        this.tripsPerMonth = tripsPerMonth;
        changeSupport.firePropertyChange("tripsPerMonth", oldTripsPerMonth, tripsPerMonth);
    }

    public Double getKmRun() {
        return kmRun;
    }

    public void setKmRun(Double kmRun) {
        Double OldKmRun = this.kmRun;
        this.kmRun = kmRun;
        changeSupport.firePropertyChange("kmRun", OldKmRun, kmRun);
    }

    public Double getTargetRevenue() {
        return targetRevenue;
    }

    public void setTargetRevenue(Double targetRevenue) {
        Double OldTargetRevenue = this.targetRevenue;
        this.targetRevenue = targetRevenue;
        changeSupport.firePropertyChange("targetRevenue", OldTargetRevenue, targetRevenue);
    }

    public Double getChangeOil() {
        return changeOil;
    }

    public void setChangeOil(Double changeOil) {
        Double oldChangeOil = this.changeOil;
        this.changeOil = changeOil;
        changeSupport.firePropertyChange("changeOil", oldChangeOil, changeOil);
    }

    public Date getChangeOilDate() {
        return changeOilDate;
    }

    public void setChangeOilDate(Date changeOilDate) {
        Date oldChangeOilDate = this.changeOilDate;
        this.changeOilDate = changeOilDate;
        changeSupport.firePropertyChange("changeOilDate", oldChangeOilDate, changeOilDate);
    }

    // These audit accessors override BaseEntity's, so base-class calls read and write the mapped
    // columns of this class.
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public List<Daily> getDailyList() {
        return dailyList;
    }

    // Unlike the other setters, this one replaces the list without firing a change event.
    public void setDailyList(List<Daily> dailyList) {
        this.dailyList = dailyList;
    }

    public Integer getOperationalDay() {
        return operationalDay;
    }

    public void setOperationalDay(Integer operationalDay) {
        Integer oldOperationalDay = this.operationalDay;
        this.operationalDay = operationalDay;
        changeSupport.firePropertyChange("operationalDay", oldOperationalDay, operationalDay);
    }

    @Override
    public int hashCode() {
        // Uses only vehicleNo's hash, or 0 when the key is null, so it agrees with equals.
        // Changing vehicleNo while the object sits in a hash-based set or map leaves it in the
        // wrong bucket.
        int hash = 0;
        hash += (vehicleNo != null ? vehicleNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Vehicle)) {
            return false;
        }
        Vehicle other = (Vehicle) object;
        // Equal when both keys are null or both are equal strings. For example, two vehicles with
        // key "V1" compare equal whatever their other fields hold, and two vehicles with no key
        // yet also compare equal.
        if ((this.vehicleNo == null && other.vehicleNo != null) || (this.vehicleNo != null && !this.vehicleNo.equals(other.vehicleNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The group part prints through Vehiclegroup.toString, which gives the group name. A group
        // "Van" with plate "ABC123" yields "Van | ABC123", and an unset group or plate prints as
        // "null".
        return vehicleGroupCode + " | " + plateNo;
    }

    @Override
    public Object getPrimarykey() {
        // Exposes vehicleNo as the key through the BaseEntity contract.
        return this.vehicleNo;
    }

    @Override
    public String getSaveError() {
        // Checks run in this order and stop at the first failure, so a vehicle missing both group
        // and plate reports only Group. String fields also fail when empty, while the Double,
        // Integer and Date fields fail only when null. The labels are user-facing and some differ
        // from field names: kmRun is "Desired KM Run" and operationalDay is "Desired Operation
        // Days". vehicleNo, tripsPerDay and changeOil are not checked here.
        if (vehicleGroupCode == null) {
            return msgValueRequired("Group");
        } else if (description == null || description.isEmpty()) {
            return msgValueRequired("Description");
        } else if (priceLevel == null) {
            return msgValueRequired("Price Level");
        } else if (plateNo == null || plateNo.isEmpty()) {
            return msgValueRequired("Plate No.");
        }else if (rate == null) {
            return msgValueRequired("Rate");
        }else if (engineNo == null || engineNo.isEmpty()) {
            return msgValueRequired("Engine No.");
        } 
        else if (size == null || size.isEmpty()) {
            return msgValueRequired("Size");
        } else if (acquisitionDate == null) {
            return msgValueRequired("Acquisition Date");
        } else if (tripsPerMonth == null) {
            return msgValueRequired("Trips Per Month");
        } else if (kmRun == null) {
            return msgValueRequired("Desired KM Run");
        } else if (targetRevenue == null) {
            return msgValueRequired("Target Revenue");
        } else if (operationalDay == null) {
            return msgValueRequired("Desired Operation Days");
        }  else if (changeOilDate == null) {
            return msgValueRequired("Change Oil Date");
        } 

        // Reached only when every check above passes.
        return msgNoError();

    }

}
