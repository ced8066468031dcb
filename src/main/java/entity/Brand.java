/*
 * Maps one row of the brand table: a typed code as key, the brand label and the audit stamps.
 * Setters fire property changes so bindings see each edit. The constructor stamps who created the
 * record and when, equality follows the code, and getSaveError names the first required value that
 * is missing.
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
@Table(name = "brand")
@NamedQueries({
    // Loads every brand, with no filter or order.
    @NamedQuery(name = "Brand.findAll", query = "SELECT b FROM Brand b")})
public class Brand extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // The code is entered by the user rather than generated, and an empty code blocks saving
    // through getSaveError.
    @Id
    @Basic(optional = false)
    @Column(name = "BrandCode", nullable = false, length = 15)
    private String brandCode;
    // Required both by the column and by getSaveError, which reports it as Brand.
    @Basic(optional = false)
    @Column(name = "Brand", nullable = false, length = 45)
    private String brand;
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

    // Runs for new records and for rows JPA loads. For loaded rows, the field-level mapping then
    // overwrites the creation stamps with the stored ones.
    public Brand() {
        create();
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        String old = this.brandCode;
        this.brandCode = brandCode;
        // Listeners receive old and new values. Nothing is sent when the two are equal and
        // non-null.
        changeSupport.firePropertyChange("brandCode", old, brandCode);
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        String old = this.brand;
        this.brand = brand;
        changeSupport.firePropertyChange("brand", old, brand);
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
        // Based only on the code, matching equals, so a brand without a code hashes to 0.
        return brandCode != null ? brandCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Brand)) {
            return false;
        }
        Brand other = (Brand) object;
        return brandCode == null ? other.brandCode == null : brandCode.equals(other.brandCode);
    }

    @Override
    public String toString() {
        // The brand label serves as the display text, and is null until it is set.
        return brand;
    }

    @Override
    public Object getPrimarykey() {
        return brandCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the label. A brand with code "BR1" and no label returns
        // "Cannot save. Brand is required.".
        if (brandCode == null || brandCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (brand == null || brand.isEmpty()) {
            return msgValueRequired("Brand");
        }
        return msgNoError();
    }
}
