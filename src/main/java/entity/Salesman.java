/*
 * Maps a salesman record in the salesman table, keyed by salesmanCode, that starts with status 'A'
 * after the base create() call. Setters store each value and pass the old and new value to
 * changeSupport.firePropertyChange. The code drives identity, toString shows the name, and
 * getSaveError requires both code and name.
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
@Table(name = "salesman")
@NamedQueries({
    @NamedQuery(name = "Salesman.findAll", query = "SELECT s FROM Salesman s")})
public class Salesman extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "SalesmanCode", nullable = false, length = 15)
    private String salesmanCode;
    // Non-null in the table, and getSaveError rejects both null and the empty string for it.
    @Basic(optional = false)
    @Column(name = "SalesmanName", nullable = false, length = 100)
    private String salesmanName;
    // Required one-character status. A new salesman starts at 'A', and getSaveError does not check
    // it.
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

    // Only status gets a default. Code and name stay null until set, so a fresh instance fails
    // getSaveError at the code check.
    public Salesman() {
        create();
        this.status = 'A';
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public void setSalesmanCode(String salesmanCode) {
        String old = this.salesmanCode;
        this.salesmanCode = salesmanCode;
        changeSupport.firePropertyChange("salesmanCode", old, salesmanCode);
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        String old = this.salesmanName;
        this.salesmanName = salesmanName;
        changeSupport.firePropertyChange("salesmanName", old, salesmanName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char old = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", old, status);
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

    // Hash and equality rest on salesmanCode, so renaming a salesman keeps it equal to its earlier
    // self, while two instances without a code are equal to each other.
    @Override
    public int hashCode() {
        return salesmanCode != null ? salesmanCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Salesman)) {
            return false;
        }
        Salesman other = (Salesman) object;
        return salesmanCode == null ? other.salesmanCode == null : salesmanCode.equals(other.salesmanCode);
    }

    // Returns the name rather than the key, so displays show names. It is null while no name is
    // set.
    @Override
    public String toString() {
        return salesmanName;
    }

    @Override
    public Object getPrimarykey() {
        return salesmanCode;
    }

    // Checks run in order and stop at the first failure, so a missing code is reported before a
    // missing name. isEmpty does not trim, so a name of one space passes.
    @Override
    public String getSaveError() {
        if (salesmanCode == null || salesmanCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (salesmanName == null || salesmanName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
