/*
 * Maps one row of the itemgroup table to a bean whose setters each report the old and new value
 * through the inherited changeSupport, so bound views see edits. A new instance runs the inherited
 * create() and then sets inventory to 2. The code column is the key that drives equality, hashing
 * and getPrimarykey, while the description is what toString shows. Before saving, getSaveError
 * returns the first missing required value, or the inherited no-error message when nothing is
 * missing.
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
 * A group of items; inventory 2 marks the groups the inventory report counts.
 */
@Entity
@Table(name = "itemgroup")
@NamedQueries({
    // findAll loads every group with no filter and no ORDER BY, so callers that need a fixed order
    // must sort the result themselves.
    @NamedQuery(name = "Itemgroup.findAll", query = "SELECT i FROM Itemgroup i")})
public class Itemgroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // The code is assigned by the user rather than generated, so it must be set before saving;
    // getSaveError rejects both null and empty codes.
    @Id
    @Basic(optional = false)
    @Column(name = "ItemGroupCode", nullable = false, length = 15)
    private String itemGroupCode;
    @Basic(optional = false)
    @Column(name = "ItemGroupDesc", nullable = false, length = 45)
    private String itemGroupDesc;
    @Basic(optional = false)
    @Column(name = "Inventory", nullable = false)
    private Integer inventory;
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

    // Because inventory is set after create(), the default of 2 wins over any value create() might
    // assign; new groups therefore start out counted unless the caller changes it.
    public Itemgroup() {
        create();
        this.inventory = 2;
    }

    public String getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(String itemGroupCode) {
        String old = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        // The literal property name must match the bean property name so that listeners bound to
        // itemGroupCode receive the event; every setter below follows the same pattern.
        changeSupport.firePropertyChange("itemGroupCode", old, itemGroupCode);
    }

    public String getItemGroupDesc() {
        return itemGroupDesc;
    }

    public void setItemGroupDesc(String itemGroupDesc) {
        String old = this.itemGroupDesc;
        this.itemGroupDesc = itemGroupDesc;
        changeSupport.firePropertyChange("itemGroupDesc", old, itemGroupDesc);
    }

    public Integer getInventory() {
        return inventory;
    }

    public void setInventory(Integer inventory) {
        Integer old = this.inventory;
        this.inventory = inventory;
        changeSupport.firePropertyChange("inventory", old, inventory);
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
        // Hashing uses only the code, which matches equals; a group with no code hashes to 0.
        return itemGroupCode != null ? itemGroupCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemgroup)) {
            return false;
        }
        Itemgroup other = (Itemgroup) object;
        return itemGroupCode == null ? other.itemGroupCode == null : itemGroupCode.equals(other.itemGroupCode);
    }

    @Override
    public String toString() {
        // toString returns the description, so it is null until a description has been set.
        return itemGroupDesc;
    }

    @Override
    public Object getPrimarykey() {
        return itemGroupCode;
    }

    @Override
    public String getSaveError() {
        // The checks run in order and the first failure wins, so a group missing both code and
        // description reports only the code. An empty string counts as missing, but a string of
        // spaces passes.
        if (itemGroupCode == null || itemGroupCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (itemGroupDesc == null || itemGroupDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
