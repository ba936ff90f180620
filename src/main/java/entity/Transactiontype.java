/*
 * Maps a transaction-type row to an entity keyed by a type code, with an optional name, an
 * optional series code, a status flag and audit columns. Setters store each value and then publish
 * old and new values through the inherited changeSupport. equals, hashCode and getPrimarykey all
 * work from the type code. getSaveError requires a code and a name and leaves the series code
 * unchecked.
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
 * Transaction type ("RR", "ADJ", "EXPENSES", "DR", ...). seriesCode is the prefix the
 * document numbers of this type are generated with.
 */
@Entity
@Table(name = "transactiontype")
@NamedQueries({
    // Returns all transaction types with no filter or ordering, including rows whose status is not
    // 'A'.
    @NamedQuery(name = "Transactiontype.findAll", query = "SELECT t FROM Transactiontype t")})
public class Transactiontype extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // A caller-assigned key of at most 45 characters. Two instances with the same code are treated
    // as the same type.
    @Id
    @Basic(optional = false)
    @Column(name = "TypeCode", nullable = false, length = 45)
    private String typeCode;
    // The column allows null, but getSaveError rejects a null or empty name.
    @Column(name = "TypeName")
    private String typeName;
    // Nullable and limited to 45 characters. Nothing in this class checks or derives it, so a type
    // can be saved without a series code.
    @Column(name = "SeriesCode", length = 45)
    private String seriesCode;
    // Set to 'A' by the no-argument constructor only.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // Required by the column and stored with date and time. The no-argument path must fill it
    // before an insert succeeds.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Calls create() before setting status, so the final status is 'A' regardless of create().
    public Transactiontype() {
        create();
        status = 'A';
    }

    // Sets only the key. Status keeps the char default of code zero and the audit fields remain
    // null.
    public Transactiontype(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        String oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        // The new value is assigned before the event fires. Changing the code also moves the
        // instance to a different hash bucket, so it is lost from hash collections that already
        // hold it.
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        String oldTypeName = this.typeName;
        this.typeName = typeName;
        changeSupport.firePropertyChange("typeName", oldTypeName, typeName);
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        String oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        // Listeners receive the property name "seriesCode" with the previous and new values,
        // either of which may be null.
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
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
        // For example, "RR" hashes to 82 × 31 + 82 = 2624.
        hash += (typeCode != null ? typeCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transactiontype)) {
            return false;
        }
        Transactiontype other = (Transactiontype) object;
        // For example, "ADJ" against "adj" returns false because String.equals is case-sensitive.
        // Two null codes return true.
        if ((this.typeCode == null && other.typeCode != null) || (this.typeCode != null && !this.typeCode.equals(other.typeCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, so lookups and combo boxes show names. It is null until a name is set.
    @Override
    public String toString() {
        return typeName;
    }

    @Override
    public Object getPrimarykey() {
        return typeCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // Only code and name are checked, in that order, so seriesCode may be null or empty here.
        if (typeCode == null || typeCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (typeName == null || typeName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
