/*
 * Maps an application-user row to an entity keyed by a user code, with a name, a password string,
 * links to a Site and a Usergroup, a status flag and audit columns. Setters assign each field and
 * then report old and new values through the inherited changeSupport. equals, hashCode and
 * getPrimarykey use the user code only. getSaveError requires nothing but that code.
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

/**
 * Application user. LoginInfo checks the password, takes the site from siteCode and the
 * rights from the user group.
 */
@Entity
@Table(name = "user")
@NamedQueries({
    // Selects every user row, unfiltered by status and unordered.
    @NamedQuery(name = "User.findAll", query = "SELECT u FROM User u")})
public class User extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is limited to 15 characters, the same length as the CreatedID and UpdatedID columns.
    @Id
    @Basic(optional = false)
    @Column(name = "UserCode", nullable = false, length = 15)
    private String userCode;
    // Nullable and not checked by getSaveError. toString returns it, so an unnamed user displays
    // as null.
    @Column(name = "UserName")
    private String userName;
    @Column(name = "Password")
    private String password;
    // Holds the Site entity. The join stores Site's SiteCode in this row's SiteCode column, and
    // the link may be null.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    // Holds the Usergroup entity, joined on UserGroupCode. It may be null, since getSaveError does
    // not check it.
    @JoinColumn(name = "UserGroupCode", referencedColumnName = "UserGroupCode")
    @ManyToOne
    private Usergroup userGroupCode;
    // The no-argument constructor sets this to 'A'. The key constructor leaves it at char zero.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // Required by the column and stored with both date and time.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // create() runs before status is set, so the status ends as 'A'.
    public User() {
        create();
        status = 'A';
    }

    // Sets only the key and skips create(), so the audit fields stay null.
    public User(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        String oldUserCode = this.userCode;
        this.userCode = userCode;
        // The field changes before the event fires. A new code also gives a new hashCode, so hash
        // collections holding this instance no longer find it.
        changeSupport.firePropertyChange("userCode", oldUserCode, userCode);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        String oldUserName = this.userName;
        this.userName = userName;
        changeSupport.firePropertyChange("userName", oldUserName, userName);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        String oldPassword = this.password;
        this.password = password;
        changeSupport.firePropertyChange("password", oldPassword, password);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        // Listeners receive whole Site objects as old and new values, not code strings.
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Usergroup getUserGroupCode() {
        return userGroupCode;
    }

    public void setUserGroupCode(Usergroup userGroupCode) {
        Usergroup oldUserGroupCode = this.userGroupCode;
        this.userGroupCode = userGroupCode;
        // As with the site, the event carries Usergroup objects, and either value may be null.
        changeSupport.firePropertyChange("userGroupCode", oldUserGroupCode, userGroupCode);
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
        // For example, any user code has the same hash as the String itself, and a null code gives
        // 0.
        hash += (userCode != null ? userCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof User)) {
            return false;
        }
        User other = (User) object;
        // Case-sensitive, so codes that differ only in letter case belong to different users.
        if ((this.userCode == null && other.userCode != null) || (this.userCode != null && !this.userCode.equals(other.userCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, so lookups show names. It is null until a name is set.
    @Override
    public String toString() {
        return userName;
    }

    @Override
    public Object getPrimarykey() {
        return userCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // Only the code is validated. A user can be saved with no name, password, site or group,
        // and a code of spaces still passes.
        if (userCode == null || userCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        return msgNoError();
    }
}
