/*
 * Maps a user-group row to an entity keyed by a group code, with an optional name, a status flag
 * and audit columns. Setters store each field and then report old and new values through the
 * inherited changeSupport. equals, hashCode and getPrimarykey depend on the group code alone, and
 * getSaveError requires a code and then a name.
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
 * User group. Its rights are the usergroupright rows read by LoginInfo.
 */
@Entity
@Table(name = "usergroup")
@NamedQueries({
    // Selects every user group, regardless of status, in no set order.
    @NamedQuery(name = "Usergroup.findAll", query = "SELECT u FROM Usergroup u")})
public class Usergroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // A caller-assigned key of up to 45 characters. User rows refer to it through their
    // UserGroupCode column.
    @Id
    @Basic(optional = false)
    @Column(name = "UserGroupCode", nullable = false, length = 45)
    private String userGroupCode;
    // The column may be null, but getSaveError requires a non-empty name.
    @Column(name = "UserGroupName")
    private String userGroupName;
    // The no-argument constructor sets this to 'A'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // Not nullable and stored as date and time.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Assigning status after create() makes the new group start with 'A'.
    public Usergroup() {
        create();
        status = 'A';
    }

    // Skips create(), leaving status at char zero and the audit fields null.
    public Usergroup(String userGroupCode) {
        this.userGroupCode = userGroupCode;
    }

    public String getUserGroupCode() {
        return userGroupCode;
    }

    public void setUserGroupCode(String userGroupCode) {
        String oldUserGroupCode = this.userGroupCode;
        this.userGroupCode = userGroupCode;
        // Assigned before the event fires. Changing the code also changes hashCode, so sets or
        // maps that already hold the group lose track of it.
        changeSupport.firePropertyChange("userGroupCode", oldUserGroupCode, userGroupCode);
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName) {
        String oldUserGroupName = this.userGroupName;
        this.userGroupName = userGroupName;
        changeSupport.firePropertyChange("userGroupName", oldUserGroupName, userGroupName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    // Hash comes only from the key, so every unsaved instance with a null key hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        // A group coded "ADMIN" hashes exactly as the String "ADMIN" does, and a null code gives
        // 0.
        hash += (userGroupCode != null ? userGroupCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usergroup)) {
            return false;
        }
        Usergroup other = (Usergroup) object;
        // For example, a code against null fails on the second test, while two null codes compare
        // equal.
        if ((this.userGroupCode == null && other.userGroupCode != null) || (this.userGroupCode != null && !this.userGroupCode.equals(other.userGroupCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, so lookups and combo boxes show names. It is null until a name is set.
    @Override
    public String toString() {
        return userGroupName;
    }

    @Override
    public Object getPrimarykey() {
        return userGroupCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // isEmpty tests length only, so a code of spaces passes, and the name is checked only
        // after the code passes.
        if (userGroupCode == null || userGroupCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (userGroupName == null || userGroupName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
