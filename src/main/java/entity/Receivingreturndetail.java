/*
 * Maps one line of a return in receivingreturndetail: a quantity of a Receiving line taken back
 * under a Receivingreturn header. The constructor calls the base create() and starts quantity at
 * 0.0, and each setter stores the value and passes the old and new value to
 * changeSupport.firePropertyChange. Identity rests on a database-generated returnDetailID, and
 * getSaveError requires only the Receiving link.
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
@Table(name = "receivingreturndetail")
@NamedQueries({
    @NamedQuery(name = "Receivingreturndetail.findAll", query = "SELECT r FROM Receivingreturndetail r")})
public class Receivingreturndetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // IDENTITY generation leaves returnDetailID null until the row is inserted and the database
    // assigns it, so nothing keyed on it is stable before then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReturnDetailID", nullable = false)
    private Integer returnDetailID;
    // This is the owning side of the header's detail list: this field writes ReturnNo. The column
    // is non-null, so it must be set before the line is saved.
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingreturn returnNo;
    // Required reference to the Receiving line being returned. getSaveError reports it as Item
    // when it is missing.
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID", nullable = false)
    @ManyToOne(optional = false)
    private Receiving receivingID;
    // A boxed Double, so a caller can set null, but the column is non-null. The constructor's 0.0
    // keeps a fresh line storable.
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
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

    public Receivingreturndetail() {
        create();
        this.quantity = 0.0;
    }

    public Integer getReturnDetailID() {
        return returnDetailID;
    }

    public void setReturnDetailID(Integer returnDetailID) {
        Integer old = this.returnDetailID;
        this.returnDetailID = returnDetailID;
        changeSupport.firePropertyChange("returnDetailID", old, returnDetailID);
    }

    public Receivingreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Receivingreturn returnNo) {
        Receivingreturn old = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", old, returnNo);
    }

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        Receiving old = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", old, receivingID);
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        Double old = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", old, quantity);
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

    // Until the insert assigns an ID, every detail hashes to 0, and through equals all unsaved
    // details equal each other. For example, two new lines added to one return compare equal.
    @Override
    public int hashCode() {
        return returnDetailID != null ? returnDetailID.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receivingreturndetail)) {
            return false;
        }
        Receivingreturndetail other = (Receivingreturndetail) object;
        return returnDetailID == null ? other.returnDetailID == null : returnDetailID.equals(other.returnDetailID);
    }

    // String concatenation turns a null ID into the text null rather than throwing.
    @Override
    public String toString() {
        return "" + returnDetailID;
    }

    @Override
    public Object getPrimarykey() {
        return returnDetailID;
    }

    // Only the Receiving link is checked. Any quantity, including the constructor's 0.0, reaches
    // msgNoError().
    @Override
    public String getSaveError() {
        if (receivingID == null) {
            return msgValueRequired("Item");
        }
        return msgNoError();
    }
}
