/*
 * A JPA entity for one row of the booking table: a sequenced entry under a booking summary, tied
 * to a trip, holding container details, locations, appointment, arrival, departure and demurrage
 * times, amounts and three category values. Most setters keep the old value and fire a
 * property-change event through the inherited changeSupport so listeners see each change, while
 * the amount, paid amount, booking summary and audit setters do not. The three category getters
 * return the stored value scaled by the summary's rate. Identity rests on the generated id plus
 * seq, ordering on seq, and getSaveError reports the first required field left empty.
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
 * Mapped to the booking table; Booking.findAll loads every row.
 */
@Entity
@Table(name = "booking")
@NamedQueries({
    @NamedQuery(name = "Booking.findAll", query = "SELECT b FROM Booking b")})
public class Booking extends BaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    // Filled by the database's identity column on insert, so it stays null on a new instance until
    // it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "BookingID", nullable = false)
    private Integer bookingID;
    @Basic(optional = false)
    @Column(name = "Seq", nullable = false)
    private Integer seq;
    @Column(name = "Container")
    private String container;
    @Column(name = "PadlockNo")
    private String padlockNo;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "LocationFrom")
    private String locationFrom;
    @Column(name = "LocationTo")
    private String locationTo;
    // A primitive char, so it can't be null; getSaveError treats a space as the unset value.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Column(name = "Amount", precision = 22)
    private Double amount;
    @Column(name = "PaidAmount", precision = 22)
    private Double paidAmount;
    // Required link to the Daily row whose DfaID equals this row's Trip column.
    @JoinColumn(name = "Trip", referencedColumnName = "DfaID", nullable = false)
    @ManyToOne(optional = false)
    private Daily trip;
    // Stored raw; the getter returns it multiplied by the summary's rate, so the getter and setter
    // are not inverses.
    @Column(name = "Supermarket")
    private Float supermarket;
    @Column(name = "SoftLine")
    private Float softLine;
    @Column(name = "Hardline")
    private Float hardLine;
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
    // Required link to the booking summary by BookingNo; the category getters read its total
    // amount and rate.
    @JoinColumn(name = "BookingNo", referencedColumnName = "BookingNo", nullable = false)
    @ManyToOne(optional = false)
    private Bookingsummary bookingNo;
    @Column(name = "Appointment1")
    @Temporal(TemporalType.TIMESTAMP)
    private Date appointment1;
    @Column(name = "Arrival1")
    @Temporal(TemporalType.TIMESTAMP)
    private Date arrival1;
    @Column(name = "Departure1")
    @Temporal(TemporalType.TIMESTAMP)
    private Date departure1;
    @Column(name = "Demurrage1")
    private Double demurrage1;
    @Column(name = "Arrival2")
    @Temporal(TemporalType.TIMESTAMP)
    private Date arrival2;
    @Column(name = "Departure2")
    @Temporal(TemporalType.TIMESTAMP)
    private Date departure2;
    @Column(name = "Demurrage2")
    private Double demurrage2;

    // Calls the inherited create(), which the two other constructors skip.
    public Booking() {
        create();
    }

    // Leaves every other field, including seq and both links, unset.
    public Booking(Integer bookingID) {
        this.bookingID = bookingID;
    }

    // Sets only the columns declared non-null, apart from the trip and summary links; seq is boxed
    // from int.
    public Booking(Integer bookingID, int seq, char type, String createdID, Date createdDate) {
        this.bookingID = bookingID;
        this.seq = seq;
        this.type = type;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getBookingID() {
        return bookingID;
    }

    public void setBookingID(Integer bookingID) {
        this.bookingID = bookingID;
    }

    public Integer getSeq() {
        return seq;
    }

    // Keeps the old value so the property-change event carries both old and new; most setters
    // below follow the same pattern.
    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        String oldContainer = this.container;
        this.container = container;
        changeSupport.firePropertyChange("container", oldContainer, container);
    }

    public String getPadlockNo() {
        return padlockNo;
    }

    public void setPadlockNo(String padlockNo) {
        String oldPadlockNo = this.padlockNo;
        this.padlockNo = padlockNo;
        changeSupport.firePropertyChange("padlockNo", oldPadlockNo, padlockNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getLocationFrom() {
        return locationFrom;
    }

    public void setLocationFrom(String locationFrom) {
        String oldLocationFrom = this.locationFrom;
        this.locationFrom = locationFrom;
        changeSupport.firePropertyChange("locationFrom", oldLocationFrom, locationFrom);
    }

    public String getLocationTo() {
        return locationTo;
    }

    public void setLocationTo(String locationTo) {
        String oldLocationTo = this.locationTo;
        this.locationTo = locationTo;
        changeSupport.firePropertyChange("locationTo", oldLocationTo, locationTo);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        // The chars are boxed to Character for the event.
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Double getAmount() {
        return amount;
    }

    // Unlike most setters, this one and setPaidAmount fire no property-change event, so listeners
    // are not told of the change.
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public Daily getTrip() {
        return trip;
    }

    public void setTrip(Daily trip) {
        Daily oldTrip = this.trip;
        this.trip = trip;
        changeSupport.firePropertyChange("trip", oldTrip, trip);
    }

    // Returns null unless both the stored value and the summary's total amount are set; the
    // summary itself must be non-null once a value is stored.
    public Float getSupermarket() {
        if (supermarket != null //booking  is filled in 
                && bookingNo.getTotalAmount() != null) //bookingno is filled in
        {
            // Multiplies by the summary's rate and casts the product to float, e.g. a stored 2.5
            // with rate 4 returns 10.0.
            return (float) (supermarket * bookingNo.getRate());
        }
        return null;
    }

    public void setSupermarket(Float supermarket) {
        Float oldSupermarket = this.supermarket;
        this.supermarket = supermarket;
        changeSupport.firePropertyChange("supermarket", oldSupermarket, supermarket);
    }

    // Same rule and scaling as getSupermarket, applied to softLine.
    public Float getSoftLine() {
        if (softLine != null //booking  is filled in 
                && bookingNo.getTotalAmount() != null) //bookingno is filled in
        {
            return (float) (softLine * bookingNo.getRate());
        }
        return null;
    }

    public void setSoftLine(Float softLine) {
        Float oldSoftLine = this.softLine;
        this.softLine = softLine;
        changeSupport.firePropertyChange("softLine", oldSoftLine, softLine);
    }

    // Same rule and scaling as getSupermarket, applied to hardLine.
    public Float getHardLine() {
        if (hardLine != null //booking  is filled in 
                && bookingNo.getTotalAmount() != null) //bookingno is filled in
        {
            return (float) (hardLine * bookingNo.getRate());
        }
        return null;
    }

    public void setHardLine(Float hardLine) {
        Float oldHardLine = this.hardLine;
        this.hardLine = hardLine;
        changeSupport.firePropertyChange("hardLine", oldHardLine, hardLine);
    }

    public Date getAppointment1() {
        return appointment1;
    }

    public void setAppointment1(Date appointment1) {
        Date oldAppointment1 = this.appointment1;
        this.appointment1 = appointment1;
        changeSupport.firePropertyChange("appointment1", oldAppointment1, appointment1);
    }

    public Date getArrival1() {
        return arrival1;
    }

    public void setArrival1(Date arrival1) {
        Date oldArrival1 = this.arrival1;
        this.arrival1 = arrival1;
        changeSupport.firePropertyChange("arrival1", oldArrival1, arrival1);
    }

    public Date getDeparture1() {
        return departure1;
    }

    public void setDeparture1(Date departure1) {
        Date oldDeparture1 = this.departure1;
        this.departure1 = departure1;
        changeSupport.firePropertyChange("departure1", oldDeparture1, departure1);
    }

    public Double getDemurrage1() {
        return demurrage1;
    }

    public void setDemurrage1(Double demurrage1) {
        Double oldDemurrage1 = this.demurrage1;
        this.demurrage1 = demurrage1;
        changeSupport.firePropertyChange("demurrage1", oldDemurrage1, demurrage1);
    }

    public Date getArrival2() {
        return arrival2;
    }

    public void setArrival2(Date arrival2) {
        Date oldArrival2 = this.arrival2;
        this.arrival2 = arrival2;
        changeSupport.firePropertyChange("arrival2", oldArrival2, arrival2);
    }

    public Date getDeparture2() {
        return departure2;
    }

    public void setDeparture2(Date departure2) {
        Date oldDeparture2 = this.departure2;
        this.departure2 = departure2;
        changeSupport.firePropertyChange("departure2", oldDeparture2, departure2);
    }

    public Double getDemurrage2() {
        return demurrage2;
    }

    public void setDemurrage2(Double demurrage2) {
        Double oldDemurrage2 = this.demurrage2;
        this.demurrage2 = demurrage2;
        changeSupport.firePropertyChange("demurrage2", oldDemurrage2, demurrage2);
    }

    // The audit accessors override the base entity's and fire no events.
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

    public Bookingsummary getBookingNo() {
        return bookingNo;
    }

    // No event here either, although the category getters depend on this link.
    public void setBookingNo(Bookingsummary bookingNo) {
        this.bookingNo = bookingNo;
    }

    // Hashes only the id, which equal objects share since equals demands equal ids; every unsaved
    // booking hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (bookingID != null ? bookingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Booking)) {
            return false;
        }
        Booking other = (Booking) object;
        // Ids must match, both null counting as a match, and then seq must match too: two unsaved
        // bookings with seq 2 are equal, while id 5 seq 1 and id 5 seq 2 are not.
        if ((this.bookingID == null && other.bookingID != null) || (this.bookingID != null && !this.bookingID.equals(other.bookingID))) {
            return false;
        }
        if ((this.seq == null && other.seq != null) || (this.seq != null && !this.seq.equals(other.seq))) {
            return false;
        }
        return true;
    }

    // Shows only the id, so unsaved bookings all print as bookingID=null.
    @Override
    public String toString() {
        return "entity.Booking[ bookingID=" + bookingID + " ]";
    }

    // Returns the generated id, null before the first insert.
    @Override
    public Object getPrimarykey() {
        return bookingID;
    }

    @Override
    public int compareTo(Object t) {
        // Orders by seq, e.g. 1 against 3 gives a negative result; when either seq is null the two
        // count as equal, and a non-Booking argument throws ClassCastException from the cast.
        if (seq != null && ((Booking) t).getSeq() != null) {
            return seq.compareTo(((Booking) t).getSeq());
        }
        return 0;
    }

    @Override
    public String getSaveError() {
        // Checks run in this order and only the first missing field is reported; seq is reported
        // under the label "#".
        if (bookingNo == null) {
            return msgValueRequired("Booking No");
        }
        if (seq == null) {
            return msgValueRequired("#");
        }
        if (type == ' ') {
            return msgValueRequired("Type");
        }
        if (trip == null) {
            return msgValueRequired("Trip");
        }
        // Reached only when none of the four checks above fails.
        return msgNoError();
    }
}
