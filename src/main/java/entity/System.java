/*
 * Maps the system table to a JPA entity with a key the database generates, a required version
 * string, and audit columns that, unlike those of the other entities here, accept null. The class
 * is named System, so any unqualified System inside package entity means this class, and calls on
 * the standard class must be written as java.lang.System. Setters report every change through the
 * inherited changeSupport, and getSaveError requires only a non-empty version.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The program version the database is at; the table holds one row.
 */
@Entity
@Table(name = "system")
@NamedQueries({
    @NamedQuery(name = "System.findAll", query = "SELECT s FROM System s")})
public class System extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // With IDENTITY the database assigns the key on insert, so systemID stays null on a new object
    // until the row is written and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SystemID", nullable = false)
    private Integer systemID;
    @Basic(optional = false)
    @Column(name = "Version", nullable = false, length = 10)
    private String version;
    // These audit columns accept null, so a row built with the no-arg constructor, which never
    // calls create(), still fits the schema.
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // The no-arg constructor is for JPA; System(true) stamps a new row.
    public System() {
    }

    // Passing false behaves like the no-arg constructor and leaves every field of this class null.
    public System(boolean stamp) {
        if (stamp) {
            create();
        }
    }

    public Integer getSystemID() {
        return systemID;
    }

    public void setSystemID(Integer systemID) {
        Integer old = this.systemID;
        this.systemID = systemID;
        changeSupport.firePropertyChange("systemID", old, systemID);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        String old = this.version;
        this.version = version;
        changeSupport.firePropertyChange("version", old, version);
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
        // Before insert, every new System has a null ID and hashes to 0.
        return systemID != null ? systemID.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof System)) {
            return false;
        }
        System other = (System) object;
        // Until the database assigns IDs, any two unsaved System objects compare equal because
        // both IDs are null.
        return systemID == null ? other.systemID == null : systemID.equals(other.systemID);
    }

    @Override
    public String toString() {
        // Returns the version text, so a row whose version is "1.2" prints as "1.2".
        return version;
    }

    @Override
    public Object getPrimarykey() {
        return systemID;
    }

    @Override
    public String getSaveError() {
        // Version is the only field checked. systemID is not checked because the database supplies
        // it.
        if (version == null || version.isEmpty()) {
            return msgValueRequired("Version");
        }
        return msgNoError();
    }
}
