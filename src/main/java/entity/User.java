/*
 * Maps the user table to a JPA entity with a caller-assigned user code as its key, a display name,
 * a password string, an optional user group and a one-character status, plus audit columns. A new
 * instance runs the inherited create() and starts with status 'A', and each setter stores the
 * value and then fires a property change with the old and new values through the inherited
 * changeSupport. getSaveError requires the code, the name and the password to be non-empty, in
 * that order, and does not check the group or the status. Equality and hashing rest on the user
 * code alone, and toString returns the user name.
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

@Entity
@Table(name = "user")
@NamedQueries({
    // Selects every user row with no ORDER BY and no filter, so users of every status come back.
    @NamedQuery(name = "User.findAll", query = "SELECT u FROM User u")})
public class User extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // The code is not generated, so it must be set before saving and must fit in 15 characters.
    // Other tables reference it, as the UserCode join column in Transmittal shows.
    @Id
    @Basic(optional = false)
    @Column(name = "UserCode", nullable = false, length = 15)
    private String userCode;
    @Basic(optional = false)
    @Column(name = "UserName", nullable = false, length = 45)
    private String userName;
    // Stored as given to setPassword. The column holds at most 45 characters and must not be null.
    @Basic(optional = false)
    @Column(name = "Password", nullable = false, length = 45)
    private String password;
    // This optional link is stored as the group's UserGroupCode. Null is allowed, and getSaveError
    // does not require it.
    @JoinColumn(name = "UserGroupCode", referencedColumnName = "UserGroupCode")
    @ManyToOne
    private Usergroup userGroupCode;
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

    // JPA also uses this constructor when loading a row, and then replaces these defaults with the
    // stored values.
    public User() {
        create();
        this.status = 'A';
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        String old = this.userCode;
        this.userCode = userCode;
        changeSupport.firePropertyChange("userCode", old, userCode);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        String old = this.userName;
        this.userName = userName;
        changeSupport.firePropertyChange("userName", old, userName);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        String old = this.password;
        this.password = password;
        changeSupport.firePropertyChange("password", old, password);
    }

    public Usergroup getUserGroupCode() {
        return userGroupCode;
    }

    public void setUserGroupCode(Usergroup userGroupCode) {
        Usergroup old = this.userGroupCode;
        this.userGroupCode = userGroupCode;
        changeSupport.firePropertyChange("userGroupCode", old, userGroupCode);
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
        // A null code hashes to 0, so all users without a code are equal and share that hash.
        return userCode != null ? userCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof User)) {
            return false;
        }
        User other = (User) object;
        return userCode == null ? other.userCode == null : userCode.equals(other.userCode);
    }

    @Override
    public String toString() {
        // Returns the display name, which is null until setUserName is called.
        return userName;
    }

    @Override
    public Object getPrimarykey() {
        return userCode;
    }

    @Override
    public String getSaveError() {
        // The checks stop at the first failure. For example, code "U1", name "Admin" and password
        // "" return msgValueRequired("Password"), while an empty code returns
        // msgValueRequired("User Code") whatever the other fields hold.
        if (userCode == null || userCode.isEmpty()) {
            return msgValueRequired("User Code");
        }
        if (userName == null || userName.isEmpty()) {
            return msgValueRequired("Name");
        }
        if (password == null || password.isEmpty()) {
            return msgValueRequired("Password");
        }
        return msgNoError();
    }
}
