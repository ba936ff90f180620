/*
 * Maps the bank table as a JPA entity keyed by BankCode, with a name, an optional branch and a
 * one-character status. Each setter stores the new value and then fires a property change through
 * the inherited changeSupport. The no-argument constructor prepares a new record with status 'A';
 * the one-argument constructor sets only the key. Equality and hashing use the key alone. toString
 * joins name and branch; DocxManipulator prints that text as the first line of a check, so
 * changing its format changes the printed check.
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
 * Bank branch used for check payments. The bank code also names the check report.
 */
@Entity
@Table(name = "bank")
@NamedQueries({
    // Returns all banks whatever their status.
    @NamedQuery(name = "Bank.findAll", query = "SELECT b FROM Bank b")})
public class Bank extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Free-text code up to 45 characters. hashCode and equals read it, so changing it on an
    // instance held in a hash set or map key loses that entry.
    @Id
    @Basic(optional = false)
    @Column(name = "BankCode", nullable = false, length = 45)
    private String bankCode;
    @Basic(optional = false)
    @Column(name = "BankName", nullable = false)
    private String bankName;
    // The only optional business field; it may be null or empty, and toString handles both the
    // same way.
    @Column(name = "Branch")
    private String branch;
    // Set to 'A' by the no-argument constructor and left at the char default by the one-argument
    // constructor.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // createdID and createdDate are mapped as not null, so they must hold values before an insert.
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    // Nullable, so a record that was never updated keeps both columns null.
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Bank() {
        // create() runs first, then the status is set, so a new bank starts as 'A'.
        create();
        status = 'A';
    }

    public Bank(String bankCode) {
        // Neither create() nor the status default runs here.
        this.bankCode = bankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        String oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        // No event fires when the old and new values are equal and not null.
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        String oldBankName = this.bankName;
        this.bankName = bankName;
        changeSupport.firePropertyChange("bankName", oldBankName, bankName);
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        String oldBranch = this.branch;
        this.branch = branch;
        changeSupport.firePropertyChange("branch", oldBranch, branch);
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
        hash += (bankCode != null ? bankCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Bank)) {
            return false;
        }
        Bank other = (Bank) object;
        if ((this.bankCode == null && other.bankCode != null) || (this.bankCode != null && !this.bankCode.equals(other.bankCode))) {
            return false;
        }
        return true;
    }

    // Name and branch, since the payment combo lists the same bank once per branch.
    @Override
    public String toString() {
        // For example name "City Bank" with branch "Main" gives "City Bank - Main", and with a
        // null or empty branch just "City Bank". A null name yields null when there is no branch,
        // and otherwise "null - Main".
        return branch == null || branch.isEmpty() ? bankName : bankName + " - " + branch;
    }

    @Override
    public Object getPrimarykey() {
        return bankCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // isEmpty does not trim, so a code of only spaces passes; the branch is never checked.
        if (bankCode == null || bankCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (bankName == null || bankName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
