/*
 * Maps one row of the memo table, keyed by a user-set MemoNo, with an optional date and optional
 * many-to-one links to a Customer, a Site and the preparing User, plus four audit columns. Setters
 * read the old value, assign the new one and give both to changeSupport, so bound forms see each
 * change. Equality and hashing use the memo number alone, and toString shows it. getSaveError
 * requires only that the number be present; the date and the three links may all be left empty.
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
 * Memo header. Receiving and withdrawal lines point to it through MemoNo; the stock card lists
 * its withdrawals by MemoDate.
 */
@Entity
@Table(name = "memo")
@NamedQueries({
    @NamedQuery(name = "Memo.findAll", query = "SELECT m FROM Memo m")})
public class Memo extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is not generated: it must be set before saving, holds at most 45 characters, and
    // getSaveError rejects null or empty.
    @Id
    @Basic(optional = false)
    @Column(name = "MemoNo", nullable = false, length = 45)
    private String memoNo;
    // This is nullable and not checked by getSaveError, so a memo can be saved without a date and
    // then falls outside any date-based listing.
    @Column(name = "MemoDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date memoDate;
    // Each of the three links is optional, with no nullable=false, and getSaveError checks none of
    // them; the column stores the referenced row's key.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    // The PreparedBy column holds the preparing user's UserCode.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    // The created pair is non-null in the table, while the updated pair may stay null;
    // getSaveError does not check them.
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

    // Memo has no status field, so create() is the only setup a new memo gets.
    public Memo() {
        create();
    }

    // Sets only the key and skips create(), leaving the audit fields unset here.
    public Memo(String memoNo) {
        this.memoNo = memoNo;
    }

    public String getMemoNo() {
        return memoNo;
    }

    // The number feeds hashCode, so a memo must not be renumbered while it is held in a hash-based
    // set or map.
    public void setMemoNo(String memoNo) {
        String oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }

    public Date getMemoDate() {
        return memoDate;
    }

    public void setMemoDate(Date memoDate) {
        Date oldMemoDate = this.memoDate;
        this.memoDate = memoDate;
        changeSupport.firePropertyChange("memoDate", oldMemoDate, memoDate);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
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
        // Equal numbers give equal String hashes, which matches equals.
        hash += (memoNo != null ? memoNo.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false.
        if (!(object instanceof Memo)) {
            return false;
        }
        Memo other = (Memo) object;
        // False when one number is null and the other is not, or when they differ; for example,
        // "M-1" against "M-2".
        if ((this.memoNo == null && other.memoNo != null) || (this.memoNo != null && !this.memoNo.equals(other.memoNo))) {
            return false;
        }
        return true;
    }

    // Returns the memo number, as the document headers do.
    @Override
    public String toString() {
        // This is null until a number is set.
        return memoNo;
    }

    @Override
    public Object getPrimarykey() {
        return memoNo;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // A memo with a number passes even with no date, customer, site or preparer.
        if (memoNo == null || memoNo.isEmpty()) {
            return msgValueRequired("Memo No");
        }
        return msgNoError();
    }
}
