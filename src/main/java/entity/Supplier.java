/*
 * Maps each supplier row to an entity keyed by a supplier code. The entity holds a name, an
 * optional address, a link to an Area row, a one-character status flag, and audit columns
 * recording who created and last updated the row and when. Each setter stores the new value and
 * then reports the old and new values through the inherited changeSupport, so bound views follow
 * edits. equals and hashCode use only the code, and getPrimarykey hands that code to BaseEntity.
 * getSaveError checks the code and then the name before a save.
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
 * Supplier master. The lookups filter suppliers by area code.
 */
@Entity
@Table(name = "supplier")
@NamedQueries({
    // The named query selects every supplier with no WHERE clause and no ORDER BY, so callers that
    // want only one area or status must filter the results themselves.
    @NamedQuery(name = "Supplier.findAll", query = "SELECT s FROM Supplier s")})
public class Supplier extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code is the primary key, limited to 45 characters by the column. Nothing here generates
    // it, so it must be set before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "SupplierCode", nullable = false, length = 45)
    private String supplierCode;
    @Basic(optional = false)
    @Column(name = "SupplierName", nullable = false)
    private String supplierName;
    @Column(name = "Address")
    private String address;
    // Holds the Area entity itself, not its code string. The join writes Area's AreaCode into this
    // row's AreaCode column. The mapping has no optional=false, so the link may be null.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    // The no-argument constructor sets this flag to 'A'. The key-only constructor leaves it at the
    // char default, which is code zero.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // TemporalType.TIMESTAMP stores both date and time. The column rejects null, so this must be
    // set before the row is inserted.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // create() runs first and status is assigned afterwards, so the field ends as 'A' whatever
    // create() did.
    public Supplier() {
        create();
        status = 'A';
    }

    // Sets only the key and skips create(). Status stays at char zero and the audit fields stay
    // null.
    public Supplier(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        String oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        // The field is assigned before the event fires, so a listener that calls the getter
        // already sees the new code. Changing the code also changes hashCode, so an instance
        // already held in a HashSet or used as a map key is no longer found there.
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        String oldSupplierName = this.supplierName;
        this.supplierName = supplierName;
        changeSupport.firePropertyChange("supplierName", oldSupplierName, supplierName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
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
        // For example, code "S1" hashes to 83 × 31 + 49 = 2622, and every other Supplier with code
        // "S1" gives the same value, as equals requires.
        hash += (supplierCode != null ? supplierCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false before the cast.
        if (!(object instanceof Supplier)) {
            return false;
        }
        Supplier other = (Supplier) object;
        // Fails when only this key is null, or when this key is set and differs. For example, "S1"
        // against null fails the second test. Null against null passes both tests and falls
        // through to true.
        if ((this.supplierCode == null && other.supplierCode != null) || (this.supplierCode != null && !this.supplierCode.equals(other.supplierCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, so lookups and combo boxes show names. It is null until a name is set.
    @Override
    public String toString() {
        return supplierName;
    }

    @Override
    public Object getPrimarykey() {
        // Returns the same String held in supplierCode. It is null on an instance built with the
        // no-argument constructor until a code is set.
        return supplierCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // isEmpty only tests for zero length, so a code made of spaces passes. Address, area and
        // status are not checked at all.
        if (supplierCode == null || supplierCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (supplierName == null || supplierName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
