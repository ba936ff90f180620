/*
 * Maps a unit-of-measure row to an entity keyed by a unit code, with an optional description, a
 * status flag and audit columns. Setters assign each field and then report the old and new values
 * through the inherited changeSupport. Identity and hashing use the code. toString shows the
 * description, and getSaveError requires a code and then a description.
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
 * Unit of measure ("PCS"); the target of the item units.
 */
@Entity
@Table(name = "unitofmeasure")
@NamedQueries({
    // Selects every unit row without filtering by status and without ordering.
    @NamedQuery(name = "Unitofmeasure.findAll", query = "SELECT u FROM Unitofmeasure u")})
public class Unitofmeasure extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // A caller-assigned key of up to 45 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureCode", nullable = false, length = 45)
    private String unitOfMeasureCode;
    // Nullable in the column, yet required by getSaveError. It is also what toString returns.
    @Column(name = "UnitOfMeasureDesc")
    private String unitOfMeasureDesc;
    // The no-argument constructor sets this to 'A'. The key constructor leaves it at char zero.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // Not nullable and stored as a TIMESTAMP with both date and time.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    // Both update columns allow null, so a row that was never edited can leave them empty.
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Status is assigned after create(), so it ends as 'A' whatever create() did.
    public Unitofmeasure() {
        create();
        status = 'A';
    }

    // Skips create() and sets only the key, leaving the audit fields null and status at char zero.
    public Unitofmeasure(String unitOfMeasureCode) {
        this.unitOfMeasureCode = unitOfMeasureCode;
    }

    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode;
    }

    public void setUnitOfMeasureCode(String unitOfMeasureCode) {
        String oldUnitOfMeasureCode = this.unitOfMeasureCode;
        this.unitOfMeasureCode = unitOfMeasureCode;
        // Assigns before firing, so listeners reading the getter see the new code. A changed code
        // means a changed hashCode for instances already in hash collections.
        changeSupport.firePropertyChange("unitOfMeasureCode", oldUnitOfMeasureCode, unitOfMeasureCode);
    }

    public String getUnitOfMeasureDesc() {
        return unitOfMeasureDesc;
    }

    public void setUnitOfMeasureDesc(String unitOfMeasureDesc) {
        String oldUnitOfMeasureDesc = this.unitOfMeasureDesc;
        this.unitOfMeasureDesc = unitOfMeasureDesc;
        // Because toString returns this field, changing it changes how the unit is displayed
        // wherever toString is used.
        changeSupport.firePropertyChange("unitOfMeasureDesc", oldUnitOfMeasureDesc, unitOfMeasureDesc);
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
        // For example, "PCS" gives 80 × 961 + 67 × 31 + 83 = 79040.
        hash += (unitOfMeasureCode != null ? unitOfMeasureCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Unitofmeasure)) {
            return false;
        }
        Unitofmeasure other = (Unitofmeasure) object;
        // For example, "PCS" against null fails on the second test, and null against null reaches
        // true.
        if ((this.unitOfMeasureCode == null && other.unitOfMeasureCode != null) || (this.unitOfMeasureCode != null && !this.unitOfMeasureCode.equals(other.unitOfMeasureCode))) {
            return false;
        }
        return true;
    }

    // Returns the description, so lookups show it. It is null until one is set.
    @Override
    public String toString() {
        return unitOfMeasureDesc;
    }

    @Override
    public Object getPrimarykey() {
        return unitOfMeasureCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // A code of only spaces passes because isEmpty checks length alone.
        if (unitOfMeasureCode == null || unitOfMeasureCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (unitOfMeasureDesc == null || unitOfMeasureDesc.isEmpty()) {
            // The message names "Description" rather than "Name", matching the field this class
            // requires.
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
