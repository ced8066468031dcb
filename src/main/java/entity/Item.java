/*
 * Maps one item row to a JPA entity keyed by the caller-assigned ItemCode. It has a required
 * many-to-one to Itemgroup and an optional one to Brand, stored in the Type column. Setters store
 * the value and then fire a property change through the inherited changeSupport. New instances run
 * create() and start with selling price and stock level at 0.0, so both not-null numeric columns
 * have values. getSaveError checks code, description and group in that order, and equality,
 * hashing and getPrimarykey use only the code.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Item entity whose description doubles as its display text.
 */
@Entity
@Table(name = "item")
@NamedQueries({
    // Loads every item, unfiltered and unsorted.
    @NamedQuery(name = "Item.findAll", query = "SELECT i FROM Item i")})
public class Item extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // No generator, so the code must be set before persisting. It also drives equals and hashCode.
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 15)
    private String itemCode;
    @Basic(optional = false)
    @Column(name = "ItemDesc", nullable = false, length = 100)
    private String itemDesc;
    // Optional text of up to 100 characters; size below allows up to 45.
    @Column(name = "ItemSpecs", length = 100)
    private String itemSpecs;
    @Column(name = "Size", length = 45)
    private String size;
    // Required join to Itemgroup through ItemGroupCode, also checked by getSaveError.
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Itemgroup itemGroupCode;
    // The column named Type holds a BrandCode. The join is optional, so an item may have no brand
    // and this field may be null.
    @JoinColumn(name = "Type", referencedColumnName = "BrandCode")
    @ManyToOne
    private Brand type;
    // Not-null columns mapped to boxed Doubles. The constructor sets 0.0, but a setter can still
    // put null back, and getSaveError does not catch that.
    @Basic(optional = false)
    @Column(name = "SellingPrice", nullable = false)
    private Double sellingPrice;
    @Basic(optional = false)
    @Column(name = "StockLevel", nullable = false)
    private Double stockLevel;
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

    // Defaults are written straight to the fields after create(), so no change events fire for
    // them.
    public Item() {
        create();
        this.sellingPrice = 0.0;
        this.stockLevel = 0.0;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        String old = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", old, itemCode);
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        String old = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", old, itemDesc);
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
        String old = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", old, itemSpecs);
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        String old = this.size;
        this.size = size;
        changeSupport.firePropertyChange("size", old, size);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup old = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", old, itemGroupCode);
    }

    public Brand getType() {
        return type;
    }

    // Takes a Brand despite the field name and fires under the property name 'type'.
    public void setType(Brand type) {
        Brand old = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", old, type);
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        Double old = this.sellingPrice;
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", old, sellingPrice);
    }

    public Double getStockLevel() {
        return stockLevel;
    }

    // Stored as given; negative or null values are not rejected here.
    public void setStockLevel(Double stockLevel) {
        Double old = this.stockLevel;
        this.stockLevel = stockLevel;
        changeSupport.firePropertyChange("stockLevel", old, stockLevel);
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
        // Returns 0 while no code is set.
        return itemCode != null ? itemCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Item)) {
            return false;
        }
        Item other = (Item) object;
        // Items without codes compare equal to each other.
        return itemCode == null ? other.itemCode == null : itemCode.equals(other.itemCode);
    }

    @Override
    public String toString() {
        // The description is the display text and is null until set.
        return itemDesc;
    }

    @Override
    public Object getPrimarykey() {
        return itemCode;
    }

    @Override
    public String getSaveError() {
        // The first failure wins. For example, code 'I01' with description 'Bolt' and no group
        // returns the 'Group' message. Whitespace-only strings pass the isEmpty checks.
        if (itemCode == null || itemCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (itemDesc == null || itemDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        if (itemGroupCode == null) {
            return msgValueRequired("Group");
        }
        // Brand, specs, size, price and stock level are not checked.
        return msgNoError();
    }
}
