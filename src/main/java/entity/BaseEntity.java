package entity;

import common.LoginInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

/**
 * Base of every entity: property-change support for the bindings, the audit stamps and the
 * messages of getSaveError().
 */
public abstract class BaseEntity {

    /**
     * Transient keeps listeners out of serialized copies and out of the mapping. BaseEntity is not
     * Serializable itself, so on deserialization this initializer runs again and gives a fresh
     * support with no listeners.
     */
    protected transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Stamps the creator and the creation date. Only fields are set: JPA calls the constructors
     * that call this when it loads a record.
     */
    public void create() {
        setCreatedID(currentUserCode());
        setCreatedDate(new Date());
    }

    /**
     * Stamps the last updater and the update date.
     */
    public void update() {
        setUpdatedID(currentUserCode());
        setUpdatedDate(new Date());
    }

    /**
     * Stamps the update audit whenever a property of this record changes.
     */
    public void addUpdateListener() {
        // Each call registers one more listener, so calling this twice stamps twice per change.
        changeSupport.addPropertyChangeListener(evt -> {
            // update() sets updatedID and updatedDate, which fire events back into this listener.
            // Without this prefix check each stamp would trigger another, and the fresh Date each
            // time would recurse until the stack overflows.
            if (!evt.getPropertyName().startsWith("updated")) {
                update();
            }
        });
    }

    private static String currentUserCode() {
        // Gives null when nobody is logged in, so the stamps then hold null.
        return LoginInfo.getUser() == null ? null : LoginInfo.getUser().getUserCode();
    }

    public String msgNoError() {
        return "OK";
    }

    protected String msgValueRequired(String field) {
        return field + " is required.";
    }

    protected String msgValueCannotBeZero(String field) {
        return field + " cannot be zero.";
    }

    protected String msgValueCannotBeNegative(String field) {
        return field + " cannot be negative.";
    }

    protected String msgValueCannotBeLater(String field, String other) {
        return field + " cannot be later than " + other + ".";
    }

    protected String msgValueCannotBeMoreThan(String field, String other) {
        return field + " cannot be more than " + other + ".";
    }

    protected Double round2(double value) {
        // Example: 12.3456 becomes 1234.56, rounds to 1235, and returns 12.35. Math.round sends
        // ties toward positive infinity.
        return Math.round(value * 100) / 100.0;
    }

    /**
     * Checks a detail list: an empty (or null) list is refused, otherwise the first error of a
     * line is returned.
     */
    protected String getSaveError(List<? extends BaseEntity> list) {
        if (list == null || list.isEmpty()) {
            return "Record must have at least one detail.";
        }
        for (BaseEntity entity : list) {
            String error = entity.getSaveError();
            // A line whose getSaveError() returns null makes this comparison throw
            // NullPointerException.
            if (!error.equals(msgNoError())) {
                return error;
            }
        }
        return msgNoError();
    }

    public abstract String getSaveError();

    public abstract Object getPrimarykey();

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);
}
