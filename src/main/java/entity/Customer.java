/*
 * Maps one row of the customer table to a JPA entity keyed by the caller-assigned CustomerCode.
 * Each setter stores the new value and then fires a property change through the inherited
 * changeSupport, so registered listeners can react. New instances run the inherited create() and
 * then default type to 'C' and status to 'A'. Before saving, callers can ask getSaveError for the
 * first missing required field. Equality, hashing and getPrimarykey all use only the code.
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
 * A customer (type 'C') or a delivery location (type 'L').
 */
@Entity
@Table(name = "customer")
@NamedQueries({
    // Loads every customer row, whatever its type or status, with no filter or ordering.
    @NamedQuery(name = "Customer.findAll", query = "SELECT c FROM Customer c")})
public class Customer extends BaseEntity implements Serializable {

    // Fixed, so serialized instances stay readable across recompiles until this value is changed.
    private static final long serialVersionUID = 1L;

    // No generator, so the caller must set the code before persisting. It is also the only value
    // that equals, hashCode and getPrimarykey look at.
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false, length = 15)
    private String customerCode;
    @Basic(optional = false)
    @Column(name = "CustomerName", nullable = false, length = 100)
    private String customerName;
    // Single character. The constructor defaults it to 'C', and the class comment names 'L' for
    // delivery locations.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Column(name = "StatementCode", length = 10)
    private String statementCode;
    @Column(name = "PhoneNo4", length = 45)
    private String phoneNo4;
    // Single-character status, 'A' on new instances. No other value is assigned anywhere in this
    // class.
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

    // Calls the inherited create() first, then writes type and status straight to the fields,
    // bypassing the setters, so no change events fire during construction.
    public Customer() {
        create();
        this.type = 'C';
        this.status = 'A';
    }

    public String getCustomerCode() {
        return customerCode;
    }

    // Changing the key of a customer already held in a hash-based collection breaks lookups,
    // because equals and hashCode follow the code.
    public void setCustomerCode(String customerCode) {
        String old = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", old, customerCode);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String old = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", old, customerName);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char old = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", old, type);
    }

    public String getStatementCode() {
        return statementCode;
    }

    public void setStatementCode(String statementCode) {
        String old = this.statementCode;
        this.statementCode = statementCode;
        changeSupport.firePropertyChange("statementCode", old, statementCode);
    }

    public String getPhoneNo4() {
        return phoneNo4;
    }

    public void setPhoneNo4(String phoneNo4) {
        String old = this.phoneNo4;
        this.phoneNo4 = phoneNo4;
        changeSupport.firePropertyChange("phoneNo4", old, phoneNo4);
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

    @Override
    public int hashCode() {
        // Keyed on customerCode alone, so a customer without a code hashes to 0.
        return customerCode != null ? customerCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        // Two instances that both have null codes compare equal, so customers without codes cannot
        // be told apart here.
        return customerCode == null ? other.customerCode == null : customerCode.equals(other.customerCode);
    }

    @Override
    public String toString() {
        // The name serves as the text form and is null until one is set.
        return customerName;
    }

    @Override
    public Object getPrimarykey() {
        // The same value that equals and hashCode use.
        return customerCode;
    }

    @Override
    public String getSaveError() {
        // Checks run in this order and the first failure is returned. For example, code 'C01' with
        // name '' yields the 'Name' message. Whitespace-only values pass because only isEmpty is
        // tested.
        if (customerCode == null || customerCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (customerName == null || customerName.isEmpty()) {
            return msgValueRequired("Name");
        }
        // Reached only when both code and name are non-empty. The statement code, phone and audit
        // fields are not checked.
        return msgNoError();
    }
}
