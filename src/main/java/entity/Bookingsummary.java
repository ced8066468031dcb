/*
 * Maps one row of the bookingsummary table as a JPA entity: a header that links site, truck,
 * driver, customers and counter to a list of child Booking rows, and holds the charges and totals
 * for them. Most setters store the value and then report old and new values through the inherited
 * changeSupport, so bound listeners see each change. Setters for the charge fields and the rate
 * then call recomputeTotalAmount, which goes back through setTotalAmount, so a second
 * "totalAmount" event follows the field's own event. The other two recompute methods read the
 * child bookings' trips and store their sums through their setters. Equality and hashing use
 * bookingNo only, while sorting uses waybillNo.
 */
package entity;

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
 * The named query Bookingsummary.findAll selects every row with no filter or ordering, so callers
 * must sort the results themselves, for example with compareTo.
 */
@Entity
@Table(name = "bookingsummary")
@NamedQueries({
    @NamedQuery(name = "Bookingsummary.findAll", query = "SELECT b FROM Bookingsummary b")})
public class Bookingsummary extends BaseEntity 
       implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    
    // The primary key is a string of up to 15 characters that the caller assigns; no generator is
    // declared, so it must be set before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "BookingNo", nullable = false, length = 15)
    private String bookingNo;
    
    @JoinColumn(name = "Site", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site site;
    
    @Column(name = "WaybillNo", nullable = false)
    private String waybillNo;
    
    @Column(name = "Remarks")
    private String remarks;
    
    @JoinColumn(name = "Truck", referencedColumnName = "VehicleNo", nullable = false)
    @ManyToOne(optional = false)
    private Vehicle truck;
    
    @JoinColumn(name = "Driver", referencedColumnName = "EmployeeCode", nullable = false)
    @ManyToOne(optional = false)
    private Employee driver;
    
    // Helper is the only employee link without optional = false, so a booking may have a driver
    // and no helper.
    @JoinColumn(name = "Helper", referencedColumnName = "EmployeeCode")
    @ManyToOne
    private Employee helper;
    
    @Basic(optional = false)
    @Column(name = "BookingDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date bookingDate;
    
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    
    @Basic(optional = false)
    @Column(name = "Tat", nullable = false)
    private boolean tat;
    
    @Column(name = "Vat", nullable = false)
    private boolean vat;
    
    @Column(name = "TotalDuration", precision = 22)
    private Double totalDuration;
    
    @Column(name = "TotalKilometers", precision = 22)
    private Double totalKilometers;
    
    @Basic(optional = false)
    @Column(name = "TotalAmount", precision = 22)
    private Double totalAmount;
    
    @Column(name = "PaidAmount", precision = 22)
    private Double paidAmount;
    
    // The field name counterNo holds a whole Counter entity, joined through the CounterNo column,
    // not a bare number.
    @JoinColumn(name = "CounterNo", referencedColumnName = "CounterNo", nullable = false)
    @ManyToOne(optional = false)
    private Counter counterNo;
    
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
    
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    
    // mappedBy means the bookingNo field on Booking owns the foreign key, so adding a Booking here
    // without setting its bookingNo does not link it in the database. CascadeType.ALL passes
    // persist, merge, remove and refresh on to every child booking.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "bookingNo")
    private List<Booking> bookingList;
    
    @JoinColumn(name = "BillTo", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer billTo;
    
    @JoinColumn(name = "Shipper", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer shipper;
    
    @Column(name = "Rate")
    private Double rate;
    
    @Column(name = "Stripping")
    private Double stripping;
    
    @Column(name = "Demurrage")
    private Double demurrage;
    
    @Column(name = "VehiclePass")
    private Double vehiclePass;
    
    @Column(name = "WaitingCharge")
    private Double waitingCharge;
    
    @Column(name = "ScaleFee")
    private Double scaleFee;
    
    @Column(name = "Sop")
    private Double sop;
    
    @Column(name = "Redelivery")
    private Double redelivery;
    
    @Column(name = "UpdatedAmount")
    private Double updatedAmount;
    
    // printCount is a primitive int, so a missing value reads as 0, and its setter fires no change
    // event.
    @Column(name = "PrintCount")
    private int printCount;

    // Only this constructor fills in defaults. Each charge starts at 0.0 because
    // recomputeTotalAmount unboxes all eight Double fields, and a null would throw
    // NullPointerException on the first charge setter call.
    public Bookingsummary() {
        create();
        this.bookingDate = new Date();
        this.status = 'N';
        this.tat = false;
        this.stripping = 0.0;
        this.demurrage = 0.0;
        this.vehiclePass = 0.0;
        this.scaleFee = 0.0;
        this.waitingCharge = 0.0;
        this.sop = 0.0;
        this.redelivery = 0.0;
        this.rate = 0.0;
        this.updatedAmount = 0.0;
        this.paidAmount = 0.0;
        // An empty list lets setRate and the recompute methods loop from the start; with no
        // bookings, both totals come to 0.0.
        this.bookingList = new ArrayList<>();
    }

    // Leaves every other field null, including charges and bookingList, so setRate or a charge
    // setter on such an instance needs those fields set first.
    public Bookingsummary(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    // Sets the non-null columns but skips create(), the charge defaults and the booking list; the
    // charges and bookingList stay null until set.
    public Bookingsummary(String bookingNo, Date bookingDate, char status, String createdID, Date createdDate) {
        this.bookingNo = bookingNo;
        this.bookingDate = bookingDate;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }
    
    
    public String getBookingNo() {
        return bookingNo;
    }

    // Changing bookingNo changes hashCode and equals, so it must not be changed while the object
    // sits in a hash-based set or map.
    public void setBookingNo(String bookingNo) {
        String oldBookingNo = this.bookingNo;
        this.bookingNo = bookingNo;
        changeSupport.firePropertyChange("bookingNo", oldBookingNo, bookingNo);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        Site oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        String oldWaybillNo = this.waybillNo;
        this.waybillNo = waybillNo;
        changeSupport.firePropertyChange("waybillNo", oldWaybillNo, waybillNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Vehicle getTruck() {
        return truck;
    }

    public void setTruck(Vehicle truck) {
        Vehicle oldTruck = this.truck;
        this.truck = truck;
        changeSupport.firePropertyChange("truck", oldTruck, truck);
    }

    public Employee getDriver() {
        return driver;
    }

    public void setDriver(Employee driver) {
        Employee oldDriver = this.driver;
        this.driver = driver;
        changeSupport.firePropertyChange("driver", oldDriver, driver);
    }

    public Employee getHelper() {
        return helper;
    }

    public void setHelper(Employee helper) {
        Employee oldHelper = this.helper;
        this.helper = helper;
        changeSupport.firePropertyChange("helper", oldHelper, helper);
    }

    public Date getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(Date bookingDate) {
        Date oldBookingDate = this.bookingDate;
        this.bookingDate = bookingDate;
        changeSupport.firePropertyChange("bookingDate", oldBookingDate, bookingDate);
    }

    // type is a primitive char, so an unset value is the character 0; getSaveError treats that and
    // a space as missing.
    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public boolean isTat() {
        return tat;
    }

    public void setTat(boolean tat) {
        boolean oldTat = this.tat;
        this.tat = tat;
        changeSupport.firePropertyChange("tat", oldTat, tat);
    }

    public boolean isVat() {
        return vat;
    }

    public void setVat(boolean vat) {
        boolean oldVat = this.vat;
        this.vat = vat;
        changeSupport.firePropertyChange("vat", oldVat, vat);
    }

    public Double getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(Double totalDuration) {
        Double oldTotalDuration = this.totalDuration;
        this.totalDuration = totalDuration;
        changeSupport.firePropertyChange("totalDuration", oldTotalDuration, totalDuration);
    }

    public Double getTotalKilometers() {
        return totalKilometers;
    }

    public void setTotalKilometers(Double totalKilometers) {
        Double oldTotalKilometers = this.totalKilometers;
        this.totalKilometers = totalKilometers;
        changeSupport.firePropertyChange("totalKilometers", oldTotalKilometers, totalKilometers);
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        Double oldTotalAmount = this.totalAmount;
        this.totalAmount = totalAmount;
        changeSupport.firePropertyChange("totalAmount", oldTotalAmount, totalAmount);
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        Double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public Double getStripping() {
        return stripping;
    }

    // Each charge setter fires its own event and then recomputes the total. For example, with rate
    // 1000.0 and every other charge at 0.0, setting stripping to 200.0 fires "stripping" and then
    // "totalAmount" with 1200.0.
    public void setStripping(Double stripping) {
        Double oldStripping = this.stripping;
        this.stripping = stripping;
        changeSupport.firePropertyChange("stripping", oldStripping, stripping);
        recomputeTotalAmount();
    }

    public Double getDemurrage() {
        return demurrage;
    }

    public void setDemurrage(Double demurrage) {
        Double oldDemurrage = this.demurrage;
        this.demurrage = demurrage;
        changeSupport.firePropertyChange("demurrage", oldDemurrage, demurrage);
        recomputeTotalAmount();
    }

    public Double getVehiclePass() {
        return vehiclePass;
    }

    public void setVehiclePass(Double vehiclePass) {
        Double oldVehiclePass = this.vehiclePass;
        this.vehiclePass = vehiclePass;
        changeSupport.firePropertyChange("vehiclePass", oldVehiclePass, vehiclePass);
        recomputeTotalAmount();
    }

    public Double getWaitingCharge() {
        return waitingCharge;
    }

    public void setWaitingCharge(Double waitingCharge) {
        Double oldWaitingCharge = this.waitingCharge;
        this.waitingCharge = waitingCharge;
        changeSupport.firePropertyChange("waitingCharge", oldWaitingCharge, waitingCharge);
        recomputeTotalAmount();
    }

    public Double getScaleFee() {
        return scaleFee;
    }

    public void setScaleFee(Double scaleFee) {
        Double oldScaleFee = this.scaleFee;
        this.scaleFee = scaleFee;
        changeSupport.firePropertyChange("scaleFee", oldScaleFee, scaleFee);
        recomputeTotalAmount();
    }

    public Double getSop() {
        return sop;
    }

    public void setSop(Double sop) {
        Double oldSop = this.sop;
        this.sop = sop;
        changeSupport.firePropertyChange("sop", oldSop, sop);
        recomputeTotalAmount();
    }

    public Double getRedelivery() {
        return redelivery;
    }

    public void setRedelivery(Double redelivery) {
        Double oldRedelivery = this.redelivery;
        this.redelivery = redelivery;
        changeSupport.firePropertyChange("redelivery", oldRedelivery, redelivery);
        recomputeTotalAmount();
    }

    public Double getUpdatedAmount() {
        return updatedAmount;
    }

    // Unlike the charge setters, updatedAmount is not part of recomputeTotalAmount and does not
    // trigger it.
    public void setUpdatedAmount(Double updatedAmount) {
        Double oldUpdatedAmount = this.updatedAmount;
        this.updatedAmount = updatedAmount;
        changeSupport.firePropertyChange("updatedAmount", oldUpdatedAmount, updatedAmount);
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        Double oldRate = this.rate;
        this.rate = rate;
        changeSupport.firePropertyChange("rate", oldRate, rate);
        // A null rate skips the refresh of child bookings, but the call to recomputeTotalAmount
        // below still runs.
        if (rate != null) {
            // Each booking re-announces its supermarket, softLine and hardLine values with a null
            // old value. PropertyChangeSupport always delivers an event whose old value is null,
            // so listeners on the bookings run again even though those values have not changed.
            for (Booking booking : bookingList) {
                if (booking.getSupermarket() != null) {
                    booking.firePropertyChange("super", null, booking.getSupermarket());
                }
                if (booking.getSoftLine() != null) {
                    booking.firePropertyChange("soft", null, booking.getSoftLine());
                }
                if (booking.getHardLine() != null) {
                    booking.firePropertyChange("hard", null, booking.getHardLine());
                }
            }
        }
        // Runs after the child events, so the total reflects the new rate once this method
        // returns.
        recomputeTotalAmount();
    }

    public Counter getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(Counter counterNo) {
        Counter oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    // The audit setters in this group only assign the field and fire no change event.
    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public List<Booking> getBookingList() {
        return bookingList;
    }

    // Replaces the list itself without firing an event, and later totals read whatever list is
    // passed here.
    public void setBookingList(List<Booking> bookingList) {
        this.bookingList = bookingList;
    }

    public Customer getBillTo() {
        return billTo;
    }

    public void setBillTo(Customer billTo) {
        Customer oldBillTo = this.billTo;
        this.billTo = billTo;
        changeSupport.firePropertyChange("billTo", oldBillTo, billTo);
    }

    public Customer getShipper() {
        return shipper;
    }

    public void setShipper(Customer shipper) {
        Customer oldShipper = this.shipper;
        this.shipper = shipper;
        changeSupport.firePropertyChange("shipper", oldShipper, shipper);
    }
    // Uses only bookingNo, matching equals; every instance with a null bookingNo hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (bookingNo != null ? bookingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Bookingsummary)) {
            return false;
        }
        Bookingsummary other = (Bookingsummary) object;
        // Two summaries that both have a null bookingNo compare as equal here, because neither
        // branch returns false.
        if ((this.bookingNo == null && other.bookingNo != null) || (this.bookingNo != null && !this.bookingNo.equals(other.bookingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return bookingNo;
    }
    
    // The primary key the inherited code receives is the same bookingNo string that toString
    // returns.
    @Override
    public Object getPrimarykey() {
        return bookingNo;
    }

    // Checks the required links in the order Site, Truck, Driver, Type, and returns the message
    // for the first one missing.
    @Override
    public String getSaveError() {
        if (site == null) {
            return msgValueRequired("Site");
        } else if (truck == null) {
            return msgValueRequired("Truck");
        } else if (driver == null) {
            return msgValueRequired("Driver");
        } else if (site == null) {
            return msgValueRequired("Site");
        } else if (type == ' ' || type == 0) {
            return msgValueRequired("Type");
        }
        // When the header passes, validation moves on to the child bookings through the inherited
        // overload that takes a list.
        return getSaveError(bookingList);
    }
    
    // Sums rate and the seven charges and stores the result through setTotalAmount, which fires
    // "totalAmount". For example, rate 1500.0 with demurrage 250.0 and scaleFee 50.0 gives 1800.0;
    // updatedAmount and paidAmount are not part of the sum.
    public void recomputeTotalAmount() {
        setTotalAmount(rate + stripping + vehiclePass + waitingCharge + scaleFee + sop + redelivery + demurrage);
    }
    
    // Adds the kilometers of each booking's trip and stores the sum through setTotalKilometers.
    public void recomputeTotalKilometers() {
        double kilometers = 0;
        for (Booking booking : bookingList) {
            // A booking with no trip, or with a trip whose kilometers are null, adds nothing. For
            // example, trips of 12.5 and 7.5 plus a booking with no trip give 20.0.
            if (booking.getTrip() != null && booking.getTrip().getKilometers() != null) {
                kilometers += booking.getTrip().getKilometers();
            }
        }
        setTotalKilometers(kilometers);
    }
    
    // Sums the time of each booking's trip and stores it through setTotalDuration.
    public void recomputeTotalDuration() {
        double duration = 0;
        for (Booking booking : bookingList) {
            // Only bookings with a non-null amount count toward the duration.
            if (booking.getAmount() != null) {
                // A null break or waiting time counts as 0, while travel time is added as it is.
                // For example, break 0.5, travel 2.0 and waiting null give 2.5 for that booking.
                duration += (booking.getTrip().getBreakTime() != null ? booking.getTrip().getBreakTime() : 0)
                + booking.getTrip().getTravelTime() + (booking.getTrip().getWaitingTime() != null ? booking.getTrip().getWaitingTime() : 0);
            }
        }
        setTotalDuration(duration);
    }

    // The cast throws ClassCastException for any argument that is not a Bookingsummary; otherwise
    // summaries are ordered by the natural string order of waybillNo.
    @Override
    public int compareTo(Object o) {
        Bookingsummary other = (Bookingsummary)o;
        if (this.waybillNo != null && other.getWaybillNo() != null) {
            return this.waybillNo.compareTo(other.getWaybillNo());
        }
        // If either waybillNo is null, the two summaries are reported as tied, so such entries
        // keep no fixed position among the others when sorted.
        return 0;
    }
    
}
