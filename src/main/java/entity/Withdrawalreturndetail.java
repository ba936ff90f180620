/*
 * A JPA entity maps one row of the withdrawalreturndetail table: a returned quantity tied to a
 * Withdrawal and to a return number, plus audit stamps. Every setter stores the new value and then
 * reports the old and new values through the inherited changeSupport, so bound views follow each
 * change. getSaveError checks the line before it is stored, and equality and hashing rest only on
 * the database-generated key.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One returned quantity against one withdrawal line, belonging to one withdrawal return (the
 * return header is kept as its number only).
 */
@Entity
@Table(name = "withdrawalreturndetail")
@NamedQueries({
    @NamedQuery(name = "Withdrawalreturndetail.findAll", query = "SELECT w FROM Withdrawalreturndetail w")})
public class Withdrawalreturndetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns this key on insert, so it stays null on a line that has not been
    // persisted yet.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalReturnDetailID", nullable = false)
    private Long withdrawalReturnDetailID;
    // The join column itself may be null, but getSaveError refuses to save a line without a
    // withdrawal.
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID")
    @ManyToOne
    private Withdrawal withdrawalID;
    // The return is referenced only by this number of up to 45 characters, with no link to a
    // return entity.
    @Column(name = "ReturnNo", length = 45)
    private String returnNo;
    // As a primitive, the quantity starts at 0.0 on a new line, and 0 passes getSaveError.
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private double quantity;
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

    // Every new line, whether built by code or by reflection through the no-arg constructor, runs
    // the inherited create() before any setter.
    public Withdrawalreturndetail() {
        create();
    }

    public Long getWithdrawalReturnDetailID() {
        return withdrawalReturnDetailID;
    }

    public void setWithdrawalReturnDetailID(Long withdrawalReturnDetailID) {
        Long oldWithdrawalReturnDetailID = this.withdrawalReturnDetailID;
        this.withdrawalReturnDetailID = withdrawalReturnDetailID;
        // PropertyChangeSupport sends no event when the old and new values are equal and not null,
        // so re-setting the same id notifies nobody.
        changeSupport.firePropertyChange("withdrawalReturnDetailID", oldWithdrawalReturnDetailID,
                withdrawalReturnDetailID);
    }

    public Withdrawal getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Withdrawal withdrawalID) {
        Withdrawal oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        String oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        // The doubles are boxed for the event, so setQuantity(2.0) on a line already holding 2.0
        // fires nothing.
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
    }

    // These four audit accessors implement the BaseEntity contract on this class's own mapped
    // columns.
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

    @Override
    public int hashCode() {
        // Every unsaved line hashes to 0, and after the key is assigned the hash becomes the key's
        // hash.
        int hash = 0;
        hash += (withdrawalReturnDetailID != null ? withdrawalReturnDetailID.hashCode() : 0);
        return hash;
    }

    // Unsaved lines (no id yet) are equal only to themselves.
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Withdrawalreturndetail)) {
            return false;
        }
        Withdrawalreturndetail other = (Withdrawalreturndetail) object;
        return this.withdrawalReturnDetailID != null
                && this.withdrawalReturnDetailID.equals(other.withdrawalReturnDetailID);
    }

    @Override
    public String toString() {
        // Only the key is printed, which shows "null" before the line is saved.
        return "entity.Withdrawalreturndetail[ withdrawalReturnDetailID=" + withdrawalReturnDetailID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalReturnDetailID;
    }

    @Override
    public String getSaveError() {
        // The checks run in order and the first failure is returned; for example, a line with no
        // withdrawal and a quantity of -1 reports only the missing withdrawal.
        if (withdrawalID == null) {
            return msgValueRequired("Withdrawal");
        }
        if (quantity < 0D) {
            return msgValueCannotBeNegative("Quantity");
        }
        // Callers compare the result with msgNoError() to decide that the line may be saved.
        return msgNoError();
    }
}
