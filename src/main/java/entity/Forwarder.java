/*
 * Maps a row of the forwarder table as a JPA entity whose integer ID the database assigns, with a
 * name, a status letter and audit fields. Only the ID and name setters report changes through the
 * inherited changeSupport. The status and audit setters assign silently, so bound views are not
 * told of those edits. Identity, hash and primary key all rest on the ID, and getSaveError
 * requires only a name.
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

@Entity
@Table(name = "forwarder")
@NamedQueries({
    @NamedQuery(name = "Forwarder.findAll", query = "SELECT f FROM Forwarder f")})
public class Forwarder extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves the ID null on a new Forwarder until its row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ForwarderID")
    private Integer forwarderID;
    @Column(name = "ForwarderName")
    private String forwarderName;
    @Column(name = "Status")
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID")
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Used for new records: runs the inherited create() and starts status at 'A'.
    public Forwarder() {
        create();
        status = 'A';
    }

    public Forwarder(Integer forwarderID) {
        this.forwarderID = forwarderID;
    }

    public Forwarder(Integer forwarderID, String createdID, Date createdDate) {
        this.forwarderID = forwarderID;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getForwarderID() {
        return forwarderID;
    }

    public void setForwarderID(Integer forwarderID) {
        Integer oldForwarderID = this.forwarderID;
        this.forwarderID = forwarderID;
        changeSupport.firePropertyChange("forwarderID", oldForwarderID, forwarderID);
    }

    public String getForwarderName() {
        return forwarderName;
    }

    public void setForwarderName(String forwarderName) {
        String oldForwarderName = this.forwarderName;
        this.forwarderName = forwarderName;
        changeSupport.firePropertyChange("forwarderName", oldForwarderName, forwarderName);
    }

    public char getStatus() {
        return status;
    }

    // No change event fires here, unlike setForwarderName.
    public void setStatus(char status) {
        this.status = status;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    // The audit setters below also assign without an event.
    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    // A null ID hashes to 0, so every unsaved Forwarder shares one hash value.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (forwarderID != null ? forwarderID.hashCode() : 0);
        return hash;
    }

    // Two unsaved Forwarders both have a null ID and so compare equal, whatever their names.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Forwarder)) {
            return false;
        }
        Forwarder other = (Forwarder) object;
        if ((this.forwarderID == null && other.forwarderID != null) || (this.forwarderID != null && !this.forwarderID.equals(other.forwarderID))) {
            return false;
        }
        return true;
    }

    // Shows the name in lists; it is null until a name is set.
    @Override
    public String toString() {
        return forwarderName;
    }

    @Override
    public Object getPrimarykey() {
        return forwarderID;
    }

    // A null or empty name is rejected.
    @Override
    public String getSaveError() {
        // A name of a single space passes, since only null and empty are tested.
        if (forwarderName == null || forwarderName.isEmpty()) {
            return msgValueRequired("Forwarder");
        }
        return msgNoError();
    }

}
