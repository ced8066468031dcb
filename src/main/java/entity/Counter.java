/*
 * Maps one row of the counter table: a customer's statement covering a period, the bookings billed
 * on it and the payments against it. New counters start with zero amounts, today's date, the
 * logged-in user as preparer and empty lists. recomputePayments totals the counted payments into
 * the paid amount. reassignPayments then spreads that amount over the bookings, so call it after
 * recomputePayments whenever payments change, or it works from a stale total.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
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
 * A statement of account: the bookings billed to a customer together and the payments on it.
 */
@Entity
@Table(name = "counter")
@NamedQueries({
    // Loads every counter, with no filter or order.
    @NamedQuery(name = "Counter.findAll", query = "SELECT c FROM Counter c")})
public class Counter extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "CounterNo", nullable = false, length = 15)
    private String counterNo;
    // Required by the column and by getSaveError. The join stores the customer's code.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    // Required as well; getSaveError's message calls it Company.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @Column(name = "CounterDate")
    @Temporal(TemporalType.DATE)
    private Date counterDate;
    @Column(name = "FromDate")
    @Temporal(TemporalType.DATE)
    private Date fromDate;
    @Column(name = "ToDate")
    @Temporal(TemporalType.DATE)
    private Date toDate;
    // Set to the logged-in user by the constructor, and null when nobody is logged in.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @JoinColumn(name = "VehicleGroup", referencedColumnName = "VehicleGroupCode")
    @ManyToOne
    private Vehiclegroup vehicleGroup;
    @Column(name = "ControlNo", length = 15)
    private String controlNo;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "UpdateAmount", nullable = false)
    private Double updateAmount;
    // Derived rather than typed: recomputePayments writes the total here, and reassignPayments
    // reads it.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private Double paidAmount;
    @Basic(optional = false)
    @Column(name = "Tat", nullable = false)
    private Boolean tat;
    // Both lists are the inverse side of their relations. JPA stores the link each booking or
    // payment holds in its own counterNo, so adding a row to these lists alone does not link it.
    @OneToMany(mappedBy = "counterNo")
    private List<Bookingsummary> bookingsummaryList;
    @OneToMany(mappedBy = "counterNo")
    private List<Payment> paymentList;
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

    // The not-null amount columns start at 0.0 and tat starts false, so a new record meets the
    // table's constraints. The empty lists let recomputePayments and reassignPayments loop before
    // anything is added. For a loaded row, JPA replaces these defaults with stored values.
    public Counter() {
        create();
        this.counterDate = new Date();
        this.amount = 0.0;
        this.updateAmount = 0.0;
        this.paidAmount = 0.0;
        this.tat = false;
        this.preparedBy = LoginInfo.getUser();
        this.bookingsummaryList = new ArrayList<>();
        this.paymentList = new ArrayList<>();
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String old = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", old, counterNo);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer old = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", old, customerCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site old = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", old, siteCode);
    }

    public Date getCounterDate() {
        return counterDate;
    }

    public void setCounterDate(Date counterDate) {
        Date old = this.counterDate;
        this.counterDate = counterDate;
        changeSupport.firePropertyChange("counterDate", old, counterDate);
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

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User old = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", old, preparedBy);
    }

    public Vehiclegroup getVehicleGroup() {
        return vehicleGroup;
    }

    public void setVehicleGroup(Vehiclegroup vehicleGroup) {
        Vehiclegroup old = this.vehicleGroup;
        this.vehicleGroup = vehicleGroup;
        changeSupport.firePropertyChange("vehicleGroup", old, vehicleGroup);
    }

    public String getControlNo() {
        return controlNo;
    }

    public void setControlNo(String controlNo) {
        String old = this.controlNo;
        this.controlNo = controlNo;
        changeSupport.firePropertyChange("controlNo", old, controlNo);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double old = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", old, amount);
    }

    public Double getUpdateAmount() {
        return updateAmount;
    }

    public void setUpdateAmount(Double updateAmount) {
        Double old = this.updateAmount;
        this.updateAmount = updateAmount;
        changeSupport.firePropertyChange("updateAmount", old, updateAmount);
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        Double old = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", old, paidAmount);
    }

    public Boolean getTat() {
        return tat;
    }

    public void setTat(Boolean tat) {
        Boolean old = this.tat;
        this.tat = tat;
        changeSupport.firePropertyChange("tat", old, tat);
    }

    public List<Bookingsummary> getBookingsummaryList() {
        return bookingsummaryList;
    }

    public void setBookingsummaryList(List<Bookingsummary> bookingsummaryList) {
        List<Bookingsummary> old = this.bookingsummaryList;
        this.bookingsummaryList = bookingsummaryList;
        changeSupport.firePropertyChange("bookingsummaryList", old, bookingsummaryList);
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        List<Payment> old = this.paymentList;
        this.paymentList = paymentList;
        changeSupport.firePropertyChange("paymentList", old, paymentList);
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

    // Gives the vehicle group's code, or null when no group is set.
    public String getVehicleGroupNo() {
        return vehicleGroup != null ? vehicleGroup.getVehicleGroupCode() : null;
    }

    // Paid amount = paid plus adjustment of every payment whose receipt is not cancelled.
    public void recomputePayments() {
        // Payments with no receipt always count. Those whose receipt status is 'C' are skipped.
        // For example, 500 with adjustment 0, 300 with adjustment 20 under a 'C' receipt, and 200
        // with adjustment -10 sum to 690.
        double sum = 0;
        for (Payment p : paymentList) {
            if (p.getPaymentNo() == null || p.getPaymentNo().getStatus() != 'C') {
                sum += p.getPaidAmount() + p.getAdjustment();
            }
        }
        // Going through the setter fires a paidAmount change, so a bound total refreshes.
        setPaidAmount(sum);
    }

    // Spreads the paid amount over the bookings, oldest first (then by waybill no); each takes at
    // most its amount due (updated amount when above 0, else total amount).
    public void reassignPayments() {
        // Sorting a copy leaves the entity's own list, and any view bound to it, in its original
        // order.
        List<Bookingsummary> list = new ArrayList<>(bookingsummaryList);
        // Bookings with no date come after all dated ones. Ties on date are broken by waybill
        // number, again with nulls last.
        list.sort(Comparator.comparing(Bookingsummary::getBookingDate, Comparator.nullsLast(Comparator.<Date>naturalOrder()))
                .thenComparing(Bookingsummary::getWaybillNo, Comparator.nullsLast(Comparator.<String>naturalOrder())));
        // A null paid amount is treated as 0, which sets every booking's paid amount to 0.
        double left = paidAmount != null ? paidAmount : 0;
        for (Bookingsummary b : list) {
            // An updated amount of 0 or less falls back to the total. For example, updated 0 and
            // total 1000 gives a due of 1000, while updated 900 gives 900.
            Double due = b.getUpdatedAmount() != null && b.getUpdatedAmount() > 0 ? b.getUpdatedAmount() : b.getTotalAmount();
            // Each booking takes the smaller of what is left and its due. With 1500 paid and dues
            // of 1000, 800 and 300 by date, the bookings get 1000, 500 and 0. Every booking is
            // written, so later ones are reset to 0, and any excess over the total due stays
            // unassigned.
            double paid = Math.min(left, due != null ? due : 0);
            b.setPaidAmount(paid);
            left -= paid;
        }
    }

    @Override
    public int hashCode() {
        // Based only on the counter number, consistent with equals.
        return counterNo != null ? counterNo.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Counter)) {
            return false;
        }
        Counter other = (Counter) object;
        return counterNo == null ? other.counterNo == null : counterNo.equals(other.counterNo);
    }

    @Override
    public String toString() {
        // The counter number is the display text.
        return counterNo;
    }

    @Override
    public Object getPrimarykey() {
        return counterNo;
    }

    @Override
    public String getSaveError() {
        // Customer is checked before site. The counter number and the amounts are not checked
        // here.
        if (customerCode == null) {
            return msgValueRequired("Customer");
        }
        if (siteCode == null) {
            return msgValueRequired("Company");
        }
        return msgNoError();
    }
}
