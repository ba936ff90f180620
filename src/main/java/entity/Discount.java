/*
 * Discount maps one discount row: a code key, an optional name, a status character and the four
 * audit columns. Building one with the no-argument constructor stamps the creator via
 * BaseEntity.create() and sets status 'A'. Each setter hands its old and new values to the
 * inherited change support, which bindings and any update listener receive. getSaveError() runs
 * before a save, and equals(), hashCode() and getPrimarykey() use the code only.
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
 * Discount master, picked through the Discount lookup.
 */
@Entity
@Table(name = "discount")
@NamedQueries({
    // Loads every discount whatever its status; this query does no filtering on 'A'.
    @NamedQuery(name = "Discount.findAll", query = "SELECT d FROM Discount d")})
public class Discount extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code is the primary key, at most 45 characters, and getSaveError() rejects a null or
    // empty value.
    @Id
    @Basic(optional = false)
    @Column(name = "DiscountCode", nullable = false, length = 45)
    private String discountCode;
    @Column(name = "DiscountName")
    private String discountName;
    // Only the no-argument constructor sets this to 'A'; getSaveError() does not read it.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // create() takes this from the logged-in user's code, or null with no user logged in; the
    // column allows 15 characters.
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

    // JPA also uses this constructor when loading a row and afterwards fills the mapped fields
    // from it, so the stamps and 'A' set here last only on new records.
    public Discount() {
        create();
        status = 'A';
    }

    // Only the key is set: no audit stamps are made, and status keeps the zero char.
    public Discount(String discountCode) {
        this.discountCode = discountCode;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    // Equal non-null old and new codes produce no event; a new code changes hashCode() and
    // equals() as well.
    public void setDiscountCode(String discountCode) {
        String oldDiscountCode = this.discountCode;
        this.discountCode = discountCode;
        changeSupport.firePropertyChange("discountCode", oldDiscountCode, discountCode);
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        String oldDiscountName = this.discountName;
        this.discountName = discountName;
        changeSupport.firePropertyChange("discountName", oldDiscountName, discountName);
    }

    public char getStatus() {
        return status;
    }

    // The char is boxed for the event, so repeating the current status fires nothing.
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
        // Because the name starts with "updated", the listener from addUpdateListener() does not
        // call update() again for this change.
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
        hash += (discountCode != null ? discountCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Discount)) {
            return false;
        }
        Discount other = (Discount) object;
        if ((this.discountCode == null && other.discountCode != null) || (this.discountCode != null && !this.discountCode.equals(other.discountCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, so lookups and combo boxes show names. It is null until a name is set.
    @Override
    public String toString() {
        return discountName;
    }

    @Override
    public Object getPrimarykey() {
        return discountCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // isEmpty() rejects only zero length, so a code or name of blanks still passes.
        if (discountCode == null || discountCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (discountName == null || discountName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
