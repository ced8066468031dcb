/*
 * JPA entity for the rate table, pairing two required Customer rows with up to ten optional prices
 * and audit fields for who created and last updated the row and when. Each setter records the
 * previous value and passes old and new values to changeSupport, which comes from BaseEntity, so
 * listeners on a Rate see every property change. Identity is the database-generated rateNo alone:
 * equals, hashCode and getPrimarykey all read it. Before a save, getSaveError reports the first
 * missing customer.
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

@Entity
@Table(name = "rate")
@NamedQueries({
    // Rate.findAll selects every Rate row, with no filter or ordering.
    @NamedQuery(name = "Rate.findAll", query = "SELECT r FROM Rate r")})
public class Rate extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database generates this key on insert, so the application must not assign it for new
    // rows.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "RateNo", nullable = false)
    private Integer rateNo;
    // Both customer links join to Customer's CustomerCode column, and both are marked non-optional
    // and non-nullable, so a Rate cannot be stored without both. getSaveError checks these two
    // fields in this order.
    @JoinColumn(name = "CustomerCode1", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode1;
    @JoinColumn(name = "CustomerCode2", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode2;
    // The ten price columns are independent nullable Doubles, and nothing here ties one to
    // another.
    @Column(name = "Price1")
    private Double price1;
    @Column(name = "Price2")
    private Double price2;
    @Column(name = "Price3")
    private Double price3;
    @Column(name = "Price4")
    private Double price4;
    @Column(name = "Price5")
    private Double price5;
    @Column(name = "Price6")
    private Double price6;
    @Column(name = "Price7")
    private Double price7;
    @Column(name = "Price8")
    private Double price8;
    @Column(name = "Price9")
    private Double price9;
    @Column(name = "Price10")
    private Double price10;
    // Creation audit fields are required columns, but the update pair that follows may stay null.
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

    // Only this constructor calls the inherited create(). The int-taking constructors set fields
    // directly, so Rate(7) holds rateNo 7 with every other field null.
    public Rate() {
        create();
    }

    public Rate(int rateNo) {
        this.rateNo = rateNo;
    }

    public Rate(int rateNo, String createdID, Date createdDate) {
        this.rateNo = rateNo;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    // Null until the database assigns the identity key, for example on a Rate from the no-arg
    // constructor.
    public Integer getRateNo() {
        return rateNo;
    }

    public Customer getCustomerCode1() {
        return customerCode1;
    }

    public void setCustomerCode1(Customer customerCode1) {
        // The old value is read before assignment so the change event can carry both values. Every
        // setter in this class follows the same three steps.
        Customer oldCustomerCode1 = this.customerCode1;
        this.customerCode1 = customerCode1;
        changeSupport.firePropertyChange("customerCode1", oldCustomerCode1, customerCode1);
    }

    public Customer getCustomerCode2() {
        return customerCode2;
    }

    public void setCustomerCode2(Customer customerCode2) {
        Customer oldCustomerCode2 = this.customerCode2;
        this.customerCode2 = customerCode2;
        changeSupport.firePropertyChange("customerCode2", oldCustomerCode2, customerCode2);
    }

    public Double getPrice1() {
        return price1;
    }

    public void setPrice1(Double price1) {
        Double oldPrice1 = this.price1;
        this.price1 = price1;
        changeSupport.firePropertyChange("price1", oldPrice1, price1);
    }

    public Double getPrice2() {
        return price2;
    }

    public void setPrice2(Double price2) {
        Double oldPrice2 = this.price2;
        this.price2 = price2;
        changeSupport.firePropertyChange("price2", oldPrice2, price2);
    }

    public Double getPrice3() {
        return price3;
    }

    public void setPrice3(Double price3) {
        Double oldPrice3 = this.price3;
        this.price3 = price3;
        changeSupport.firePropertyChange("price3", oldPrice3, price3);
    }

    public Double getPrice4() {
        return price4;
    }

    public void setPrice4(Double price4) {
        Double oldPrice4 = this.price4;
        this.price4 = price4;
        changeSupport.firePropertyChange("price4", oldPrice4, price4);
    }

    public Double getPrice5() {
        return price5;
    }

    public void setPrice5(Double price5) {
        Double oldPrice5 = this.price5;
        this.price5 = price5;
        changeSupport.firePropertyChange("price5", oldPrice5, price5);
    }

    public Double getPrice6() {
        return price6;
    }

    public void setPrice6(Double price6) {
        Double oldPrice6 = this.price6;
        this.price6 = price6;
        changeSupport.firePropertyChange("price6", oldPrice6, price6);
    }

    public Double getPrice7() {
        return price7;
    }

    public void setPrice7(Double price7) {
        Double oldPrice7 = this.price7;
        this.price7 = price7;
        changeSupport.firePropertyChange("price7", oldPrice7, price7);
    }

    public Double getPrice8() {
        return price8;
    }

    public void setPrice8(Double price8) {
        Double oldPrice8 = this.price8;
        this.price8 = price8;
        changeSupport.firePropertyChange("price8", oldPrice8, price8);
    }

    public Double getPrice9() {
        return price9;
    }

    public void setPrice9(Double price9) {
        Double oldPrice9 = this.price9;
        this.price9 = price9;
        changeSupport.firePropertyChange("price9", oldPrice9, price9);
    }

    public Double getPrice10() {
        return price10;
    }

    public void setPrice10(Double price10) {
        Double oldPrice10 = this.price10;
        this.price10 = price10;
        changeSupport.firePropertyChange("price10", oldPrice10, price10);
    }

    // These audit accessors override BaseEntity's, which gives the base class access to this
    // entity's audit columns.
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

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash depends only on rateNo, so it matches equals. An unsaved Rate hashes to 0, and
        // Rate 42 hashes to Integer.valueOf(42).hashCode(), which is 42.
        hash += (rateNo != null ? rateNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Rate)) {
            return false;
        }
        Rate other = (Rate) object;
        // Keys are compared by value. A null rateNo matches only another null rateNo, so two
        // unsaved Rates compare equal. A Rate with key 5 is not equal to one with key 6 or with a
        // null key.
        if ((this.rateNo == null && other.rateNo != null) || (this.rateNo != null && !this.rateNo.equals(other.rateNo))) {
            return false;
        }
        return true;
    }

    @Override
    public Object getPrimarykey() {
        // This returns the same key as getRateNo, including null before the first insert.
        return rateNo;
    }

    @Override
    public String getSaveError() {
        // Only the first problem is reported. If both customers are null, the message names "From
        // Location", and "To Location" appears only once customerCode1 is set.
        if (customerCode1 == null) {
            return msgValueRequired("From Location");
        } else if (customerCode2 == null) {
            return msgValueRequired("To Location");
        }
        return msgNoError();
    }
}
