/*
 * Maps one line of a purchase: the item bought, its quantity and unit price, and the
 * Purchasesummary it belongs to, which totals quantity times price over its lines. The key is an
 * integer the database generates on insert, so it is null on a new instance, and equality,
 * hashing, toString and getPrimarykey all follow that state. Setters report old and new values
 * through changeSupport, and getSaveError requires only an item.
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
@Table(name = "purchase")
@NamedQueries({
    @NamedQuery(name = "Purchase.findAll", query = "SELECT p FROM Purchase p")})
public class Purchase extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // IDENTITY leaves the ID null until the provider inserts the row, so nothing should rely on it
    // before the entity has been persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchaseID", nullable = false)
    private Integer purchaseID;
    // This side holds the PurchaseNo foreign key that Purchasesummary.purchaseList is mapped by,
    // so setting this field is what ties the line to its summary when it is saved.
    @JoinColumn(name = "PurchaseNo", referencedColumnName = "PurchaseNo", nullable = false)
    @ManyToOne(optional = false)
    private Purchasesummary purchaseNo;
    // Both links are marked optional = false with NOT NULL columns, so the mapping requires a
    // summary and an item; getSaveError reports a missing item earlier, with a readable message.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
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

    // Quantity and price start at 0.0 rather than null, so a blank line adds 0 to the summary
    // total and still fills the non-null columns.
    public Purchase() {
        create();
        this.quantity = 0.0;
        this.price = 0.0;
    }

    public Integer getPurchaseID() {
        return purchaseID;
    }

    public void setPurchaseID(Integer purchaseID) {
        Integer old = this.purchaseID;
        this.purchaseID = purchaseID;
        changeSupport.firePropertyChange("purchaseID", old, purchaseID);
    }

    public Purchasesummary getPurchaseNo() {
        return purchaseNo;
    }

    public void setPurchaseNo(Purchasesummary purchaseNo) {
        Purchasesummary old = this.purchaseNo;
        this.purchaseNo = purchaseNo;
        changeSupport.firePropertyChange("purchaseNo", old, purchaseNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item old = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", old, itemCode);
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        Double old = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", old, quantity);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double old = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", old, price);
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
        // Before insert the ID is null, so the hash is 0, and equals treats lines that have not
        // been inserted as equal to each other.
        return purchaseID != null ? purchaseID.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Purchase)) {
            return false;
        }
        Purchase other = (Purchase) object;
        return purchaseID == null ? other.purchaseID == null : purchaseID.equals(other.purchaseID);
    }

    @Override
    public String toString() {
        // Concatenating with an empty string turns a null ID into the text null instead of
        // throwing.
        return "" + purchaseID;
    }

    @Override
    public Object getPrimarykey() {
        return purchaseID;
    }

    @Override
    public String getSaveError() {
        // Only the item is checked here; a line with zero quantity and zero price passes.
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        return msgNoError();
    }
}
