/*
 * Maps the transactiontype table to a JPA entity with a caller-assigned code string as its key, a
 * description of up to 45 characters, and audit columns. Every setter stores the value and then
 * fires a property change with the old and new values through the inherited changeSupport.
 * getSaveError is stricter than the schema: the description column allows null, yet saving
 * requires a non-empty description. That check runs after the code check, so only the first
 * failure is reported.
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

@Entity
@Table(name = "transactiontype")
@NamedQueries({
    // Selects every transaction type with no ORDER BY, so the list order is whatever the database
    // returns.
    @NamedQuery(name = "Transactiontype.findAll", query = "SELECT t FROM Transactiontype t")})
public class Transactiontype extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // The key is never generated, so it must be set before saving and must fit in 15 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "TransactionTypeCode", nullable = false, length = 15)
    private String transactionTypeCode;
    // This column allows null, so a row loaded from the database can carry a null description even
    // though getSaveError refuses to save one.
    @Column(name = "Description", length = 45)
    private String description;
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

    // Runs the inherited create() for a new instance. JPA calls this constructor too when it loads
    // a row, then overwrites the fields with the stored values.
    public Transactiontype() {
        create();
    }

    public String getTransactionTypeCode() {
        return transactionTypeCode;
    }

    public void setTransactionTypeCode(String transactionTypeCode) {
        String old = this.transactionTypeCode;
        this.transactionTypeCode = transactionTypeCode;
        changeSupport.firePropertyChange("transactionTypeCode", old, transactionTypeCode);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String old = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", old, description);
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
        // The hash follows the code only, and a null code gives 0.
        return transactionTypeCode != null ? transactionTypeCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transactiontype)) {
            return false;
        }
        Transactiontype other = (Transactiontype) object;
        // Equality is by code alone, so a changed description does not make two instances unequal,
        // and two instances with null codes are equal.
        return transactionTypeCode == null ? other.transactionTypeCode == null : transactionTypeCode.equals(other.transactionTypeCode);
    }

    @Override
    public String toString() {
        // Returns the description, so toString returns null when the description is unset.
        return description;
    }

    @Override
    public Object getPrimarykey() {
        return transactionTypeCode;
    }

    @Override
    public String getSaveError() {
        // With code "" this returns msgValueRequired("Code") whatever the description is. With
        // code "IN" and a null description it passes this check and returns
        // msgValueRequired("Description").
        if (transactionTypeCode == null || transactionTypeCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (description == null || description.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
