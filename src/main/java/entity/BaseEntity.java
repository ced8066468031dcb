package entity;

import common.LoginInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

import javax.persistence.Transient;

/**
 * Common base of every entity: bound-property support for the bindings, the audit stamps and the
 * save checks a form runs before it writes a record. An empty save error means the record can be
 * saved.
 */
public abstract class BaseEntity {

    @Transient
    protected transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);

    public abstract Object getPrimarykey();

    public abstract String getSaveError();

    /**
     * Stamps a new record with the logged-in user and the time.
     */
    public final void create() {
        setCreatedID(LoginInfo.getUser() != null ? LoginInfo.getUser().getUserCode() : null);
        setCreatedDate(new Date());
    }

    /**
     * Stamps an edited record with the logged-in user and the time.
     */
    public final void update() {
        setUpdatedID(LoginInfo.getUser() != null ? LoginInfo.getUser().getUserCode() : null);
        setUpdatedDate(new Date());
    }

    /**
     * The first save error among the given records, or no error when all of them can be saved.
     */
    public String getSaveError(List list) {
        if (list != null) {
            for (Object o : list) {
                String error = ((BaseEntity) o).getSaveError();
                if (!error.isEmpty()) {
                    return error;
                }
            }
        }
        return msgNoError();
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public static String msgValueRequired(String field) {
        return "Cannot save. " + field + " is required.";
    }

    public static String msgNoError() {
        return "";
    }

    public static String msgStringMustBeAtLeast(String field, String length) {
        return field + " must be at least " + length + " characters.";
    }
}
