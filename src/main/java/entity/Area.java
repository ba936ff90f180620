/*
 * Maps the area table as a JPA entity keyed by AreaCode. Each setter stores the new value and then
 * fires a property change through the inherited changeSupport, so listeners see every edit with
 * its old and new value. The no-argument constructor prepares a new record and sets its status to
 * 'A'; the one-argument constructor sets only the key. Equality and hashing use the key alone, and
 * getPrimarykey and getSaveError override BaseEntity members so common code can read the key and
 * check the record before saving.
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
 * Sales area ("01" car, "02" bike). Salesmen, sites, suppliers and customers point to it.
 */
@Entity
@Table(name = "area")
@NamedQueries({
    // Returns all areas whatever their status; any filtering by status is left to the caller.
    @NamedQuery(name = "Area.findAll", query = "SELECT a FROM Area a")})
public class Area extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is a code typed by the user, up to 45 characters. hashCode and equals read it, so
    // changing it on an instance held in a hash-based collection makes that instance unreachable
    // there.
    @Id
    @Basic(optional = false)
    @Column(name = "AreaCode", nullable = false, length = 45)
    private String areaCode;
    @Basic(optional = false)
    @Column(name = "AreaName", nullable = false)
    private String areaName;
    // A single character. The no-argument constructor sets 'A'; the one-argument constructor
    // leaves it at the char default.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // createdID and createdDate are mapped as not null and limited to 15 characters for the ID, so
    // they must be set before an insert.
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    // The update columns are nullable and stay null until a setter fills them.
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Area() {
        // create() runs first and the status is set after it, so 'A' is the status a new record
        // starts with.
        create();
        status = 'A';
    }

    public Area(String areaCode) {
        // Neither create() nor the status default runs here.
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        String oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        // PropertyChangeSupport fires nothing when the old and new values are equal and not null.
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        String oldAreaName = this.areaName;
        this.areaName = areaName;
        changeSupport.firePropertyChange("areaName", oldAreaName, areaName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The chars are boxed to Character, so setting the same status again fires no event.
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
        hash += (areaCode != null ? areaCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Area)) {
            return false;
        }
        Area other = (Area) object;
        if ((this.areaCode == null && other.areaCode != null) || (this.areaCode != null && !this.areaCode.equals(other.areaCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, so lookups and combo boxes show names. It is null until a name is set.
    @Override
    public String toString() {
        return areaName;
    }

    @Override
    public Object getPrimarykey() {
        return areaCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // isEmpty does not trim, so a code of spaces passes. For example code "01" with a null
        // name returns msgValueRequired("Name").
        if (areaCode == null || areaCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (areaName == null || areaName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
