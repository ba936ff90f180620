/*
 * Maps the shipper table as a JPA entity keyed by a caller-supplied string code, with a name, a
 * one-character status and created and updated ID and timestamp columns. Setters store the value,
 * then report the old and new value under the property name through the inherited changeSupport.
 * The no-argument constructor runs the inherited create() and sets status to 'A', while the key
 * constructor sets only the code. The code drives hashCode, equals and getPrimarykey, toString
 * shows the name, and getSaveError requires both code and name.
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
 * Shipper master, referenced by the receiving headers.
 */
@Entity
@Table(name = "shipper")
@NamedQueries({
    // findAll returns every shipper row without any filter on status.
    @NamedQuery(name = "Shipper.findAll", query = "SELECT s FROM Shipper s")})
public class Shipper extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator is declared, so the code is whatever the caller assigns, and it must be present
    // before an insert.
    @Id
    @Basic(optional = false)
    @Column(name = "ShipperCode", nullable = false, length = 45)
    private String shipperCode;
    // The column allows null, but getSaveError still rejects a missing or empty name before
    // saving.
    @Column(name = "ShipperName")
    private String shipperName;
    // A primitive char cannot be null. A Shipper built with the key constructor holds the char
    // default (the zero character) here until setStatus is called.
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

    public Shipper() {
        create();
        // This is assigned after create() returns, so a shipper built with this constructor always
        // starts with status 'A'.
        status = 'A';
    }

    public Shipper(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    // Changing the code changes hashCode and equals for this object, so it will not be found under
    // its old hash in a hash-based set or map it was put into earlier.
    public void setShipperCode(String shipperCode) {
        String oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        String oldShipperName = this.shipperName;
        this.shipperName = shipperName;
        changeSupport.firePropertyChange("shipperName", oldShipperName, shipperName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        // The old char is kept first so the change event reports both the previous and the new
        // status.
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
        hash += (shipperCode != null ? shipperCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Shipper)) {
            return false;
        }
        Shipper other = (Shipper) object;
        if ((this.shipperCode == null && other.shipperCode != null) || (this.shipperCode != null && !this.shipperCode.equals(other.shipperCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, so lookups and combo boxes show names. It is null until a name is set.
    @Override
    public String toString() {
        return shipperName;
    }

    @Override
    public Object getPrimarykey() {
        return shipperCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // isEmpty looks at length alone, so a code or a name made only of spaces passes both
        // checks.
        if (shipperCode == null || shipperCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (shipperName == null || shipperName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
