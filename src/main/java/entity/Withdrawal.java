/*
 * Maps one line of an issuance: the item released, its quantity and unit price, an optional memo
 * number, and the Withdrawalsummary header it belongs to through the WithdrawalNo column. Its
 * numeric ID comes from the database when the row is inserted, so it stays null while the line
 * exists only in memory. Setters store each value and report the old and new values through the
 * inherited changeSupport for bound fields. Hashing, equality and the primary key rest on the ID,
 * and getSaveError demands only an item.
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
@Table(name = "withdrawal")
@NamedQueries({
    @NamedQuery(name = "Withdrawal.findAll", query = "SELECT w FROM Withdrawal w")})
public class Withdrawal extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // With IDENTITY generation the value is filled in from the database insert. Until then it is
    // null.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID", nullable = false)
    private Integer withdrawalID;
    // This is the owning side of Withdrawalsummary.withdrawalList, so the foreign key is written
    // from this field. A line added to a header's list must also have this field set to that
    // header, or the insert fails on the non-null column.
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;
    @Column(name = "MemoNo", length = 15)
    private String memoNo;
    // The line refers to the Item by its ItemCode, and getSaveError refuses a line without one.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @Basic(optional = false)
    @Column(name = "ReleasedQuantity", nullable = false)
    private Double releasedQuantity;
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

    // Quantity and price start at 0.0 because both columns are non-null. A fresh line therefore
    // adds 0.0 × 0.0 = 0.0 to its header's total until real values are entered.
    public Withdrawal() {
        create();
        this.releasedQuantity = 0.0;
        this.price = 0.0;
    }

    public Integer getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Integer withdrawalID) {
        Integer old = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", old, withdrawalID);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary old = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", old, withdrawalNo);
    }

    public String getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(String memoNo) {
        String old = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", old, memoNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item old = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", old, itemCode);
    }

    public Double getReleasedQuantity() {
        return releasedQuantity;
    }

    public void setReleasedQuantity(Double releasedQuantity) {
        Double old = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        // Like every setter here, it fires the event under the field's own name after the value is
        // stored, so listeners already read the new value.
        changeSupport.firePropertyChange("releasedQuantity", old, releasedQuantity);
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
        // A line not yet inserted has a null ID, so it hashes to 0 and equals every other line in
        // the same state. Lines can be told apart by equals only once the database has assigned
        // their IDs.
        return withdrawalID != null ? withdrawalID.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawal)) {
            return false;
        }
        Withdrawal other = (Withdrawal) object;
        return withdrawalID == null ? other.withdrawalID == null : withdrawalID.equals(other.withdrawalID);
    }

    @Override
    public String toString() {
        // Concatenation turns the ID into text, e.g. 42 gives "42". Before the insert it gives
        // "null".
        return "" + withdrawalID;
    }

    @Override
    public Object getPrimarykey() {
        // BaseForm.performCancel finds the saved line again by this value. For a line never
        // inserted it is null, and the lookup has nothing to find.
        return withdrawalID;
    }

    @Override
    public String getSaveError() {
        // Only the item is required here, so a quantity or price of 0.0 passes.
        // Withdrawalsummary.getSaveError hands all its lines to the inherited list check.
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        return msgNoError();
    }
}
