/*
 * Maps a user group row, keyed by a code of at most 15 characters, with a description and the
 * names of its rights, which are stored in a separate usergroupright table. Each setter stores the
 * value and then reports the old and new values through the inherited changeSupport, so bound
 * screen fields follow the change. Hashing, equality and the primary key handed to BaseForm all
 * rest on the code alone. getSaveError is what BaseForm.performSave checks before it commits.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An access group; rightList holds the names of the rights its users have.
 */
@Entity
@Table(name = "usergroup")
@NamedQueries({
    @NamedQuery(name = "Usergroup.findAll", query = "SELECT u FROM Usergroup u")})
public class Usergroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "UserGroupCode", nullable = false, length = 15)
    private String userGroupCode;
    @Column(name = "Description", length = 45)
    private String description;
    // Each right name becomes its own usergroupright row, joined back by UserGroupCode. No order
    // column is mapped, so the order of the list after a reload is not fixed by this mapping.
    @ElementCollection
    @CollectionTable(name = "usergroupright", joinColumns = @JoinColumn(name = "UserGroupCode"))
    @Column(name = "RightName", length = 100)
    private List<String> rightList;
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

    // create() runs before the list is set. Starting with an empty list lets callers add rights
    // without checking for null first.
    public Usergroup() {
        create();
        this.rightList = new ArrayList<>();
    }

    public String getUserGroupCode() {
        return userGroupCode;
    }

    public void setUserGroupCode(String userGroupCode) {
        String old = this.userGroupCode;
        this.userGroupCode = userGroupCode;
        // The event name must stay equal to the bean property name, because bound listeners pick
        // up changes under that name.
        changeSupport.firePropertyChange("userGroupCode", old, userGroupCode);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String old = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", old, description);
    }

    public List<String> getRightList() {
        return rightList;
    }

    public void setRightList(List<String> rightList) {
        List<String> old = this.rightList;
        this.rightList = rightList;
        changeSupport.firePropertyChange("rightList", old, rightList);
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
        // Only the code is hashed, matching equals. A group without a code hashes to 0.
        return userGroupCode != null ? userGroupCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usergroup)) {
            return false;
        }
        Usergroup other = (Usergroup) object;
        // Two groups whose codes are both null count as equal, so two unsaved groups compare equal
        // until their codes are set.
        return userGroupCode == null ? other.userGroupCode == null : userGroupCode.equals(other.userGroupCode);
    }

    @Override
    public String toString() {
        // The description serves as the text shown for a group. It is null until a description is
        // set.
        return description;
    }

    @Override
    public Object getPrimarykey() {
        // BaseForm.performCancel passes this value to find when it reads an edited group back.
        return userGroupCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the description, so a group missing both reports only the
        // code. BaseForm.performSave shows any non-empty result and stops the save.
        if (userGroupCode == null || userGroupCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (description == null || description.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
