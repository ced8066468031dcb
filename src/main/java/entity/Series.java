/*
 * Maps one row of the series table, keyed by a prefix string with an integer lastNo beside it. The
 * constructor calls the base create() and sets lastNo to 0, and each setter stores the value and
 * passes the old and new value to changeSupport.firePropertyChange. Identity and toString both use
 * the prefix, and getSaveError requires only that the prefix be non-empty.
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
 * The last number given out for a document prefix.
 */
@Entity
@Table(name = "series")
@NamedQueries({
    @NamedQuery(name = "Series.findAll", query = "SELECT s FROM Series s")})
public class Series extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // The prefix is the primary key, so each prefix has at most one row and one lastNo.
    @Id
    @Basic(optional = false)
    @Column(name = "Prefix", nullable = false, length = 15)
    private String prefix;
    // A boxed Integer on a non-null column. The constructor's 0 keeps a new row storable, and
    // within this class only setLastNo changes it.
    @Basic(optional = false)
    @Column(name = "LastNo", nullable = false)
    private Integer lastNo;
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

    // A new series has lastNo 0 and no prefix, so it fails getSaveError until setPrefix is called.
    public Series() {
        create();
        this.lastNo = 0;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        String old = this.prefix;
        this.prefix = prefix;
        changeSupport.firePropertyChange("prefix", old, prefix);
    }

    public Integer getLastNo() {
        return lastNo;
    }

    public void setLastNo(Integer lastNo) {
        Integer old = this.lastNo;
        this.lastNo = lastNo;
        changeSupport.firePropertyChange("lastNo", old, lastNo);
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

    // Two Series with the same prefix are equal whatever their lastNo, matching the key.
    @Override
    public int hashCode() {
        return prefix != null ? prefix.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Series)) {
            return false;
        }
        Series other = (Series) object;
        return prefix == null ? other.prefix == null : prefix.equals(other.prefix);
    }

    @Override
    public String toString() {
        return prefix;
    }

    @Override
    public Object getPrimarykey() {
        return prefix;
    }

    // lastNo is not validated, and a prefix of any non-empty text, including spaces, passes.
    @Override
    public String getSaveError() {
        if (prefix == null || prefix.isEmpty()) {
            return msgValueRequired("Prefix");
        }
        return msgNoError();
    }
}
