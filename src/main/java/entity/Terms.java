/*
 * Maps a payment-terms row to an entity keyed by a term code, with an optional display name, a
 * status flag and audit columns for creation and last update. Each setter stores the value and
 * then reports old and new values through the inherited changeSupport. Equality and hashing rest
 * on the code alone, and getSaveError requires a code and then a name before saving.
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
 * Payment terms ("CASH", "CHARGE").
 */
@Entity
@Table(name = "terms")
@NamedQueries({
    // Selects every terms row, unfiltered and unordered.
    @NamedQuery(name = "Terms.findAll", query = "SELECT t FROM Terms t")})
public class Terms extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // A key of up to 45 characters, assigned by the caller rather than generated.
    @Id
    @Basic(optional = false)
    @Column(name = "TermCode", nullable = false, length = 45)
    private String termCode;
    // The column accepts null, but getSaveError rejects a null or empty name, so any save that
    // runs that check needs one.
    @Column(name = "TermName")
    private String termName;
    // Only the no-argument constructor sets this to 'A'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // TIMESTAMP keeps both date and time. This column is not nullable, while UpdatedDate below may
    // stay null.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // create() runs before status is assigned, so 'A' overrides anything create() left in the
    // field.
    public Terms() {
        create();
        status = 'A';
    }

    // Skips create(), so the audit fields stay null and status stays at char zero.
    public Terms(String termCode) {
        this.termCode = termCode;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        String oldTermCode = this.termCode;
        this.termCode = termCode;
        // Reassigning the code changes hashCode, so an instance already stored in a hash-based
        // collection is not found there afterwards.
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        String oldTermName = this.termName;
        this.termName = termName;
        changeSupport.firePropertyChange("termName", oldTermName, termName);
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
        // For example, code "CASH" gives 2061107, the same for every Terms with that code.
        hash += (termCode != null ? termCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Terms)) {
            return false;
        }
        Terms other = (Terms) object;
        // The comparison uses String.equals, so case matters: "cash" and "CASH" are different
        // terms.
        if ((this.termCode == null && other.termCode != null) || (this.termCode != null && !this.termCode.equals(other.termCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, so lookups and combo boxes show names. It is null until a name is set.
    @Override
    public String toString() {
        return termName;
    }

    @Override
    public Object getPrimarykey() {
        return termCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // A code of only spaces has nonzero length and passes this check.
        if (termCode == null || termCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (termName == null || termName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
