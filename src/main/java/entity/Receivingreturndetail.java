/*
 * Maps one returned line, linking a receiving to a return header with the quantity being sent
 * back. Changing the quantity makes the receiving recompute its return quantity and amount, makes
 * the header recompute its total, and then publishes the before and after totals as events. Before
 * saving, getSaveError makes sure the receiving's own list contains this line, recomputes its
 * return quantity and rejects the line if more is returned than was received.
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

@Entity
@Table(name = "receivingreturndetail")
@NamedQueries({
    @NamedQuery(name = "Receivingreturndetail.findAll", query = "SELECT r FROM Receivingreturndetail r")})
public class Receivingreturndetail extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The id is an identity column filled in by the database on insert, so it stays null for an
    // unsaved line.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingReturnDetailID", nullable = false)
    private Long receivingReturnDetailID;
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
    // Both links must be set: the receiving supplies the price and received quantity, and the
    // header is read by setQuantity.
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID", nullable = false)
    @ManyToOne(optional = false)
    private Receiving receivingID;
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo", nullable = false)
    @ManyToOne
    private Receivingreturn returnNo;

    public Receivingreturndetail() {
        create();
    }

    public Long getReceivingReturnDetailID() {
        return receivingReturnDetailID;
    }

    public void setReceivingReturnDetailID(Long receivingReturnDetailID) {
        this.receivingReturnDetailID = receivingReturnDetailID;
    }

    public double getQuantity() {
        return quantity;
    }

    // Both returnNo and receivingID must be set before this is called, because their current
    // amounts are read first. The order is: capture the old totals, store the new quantity,
    // recompute the receiving and the header, and then fire events that carry old and new totals.
    public void setQuantity(double quantity) {
        Double oldAmount;
        double oldAmountReceiving;
        // Read before the quantity changes, so these hold the totals as they were before the edit.
        oldAmount = this.returnNo.getAmount();
        oldAmountReceiving = this.receivingID.getAmount();
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        if (receivingID != null) {
            receivingID.recomputeReturnQuantity();
            receivingID.recomputeAmount();
        }
        // The return's total is recomputed after the new quantity is stored; the amount events
        // follow the recomputes, so they carry the new totals.
        returnNo.recomputeAmount();
        changeSupport.firePropertyChange("amount", oldAmount, this.returnNo.getAmount());
        changeSupport.firePropertyChange("amountReceiving", oldAmountReceiving, this.receivingID.getAmount());
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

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

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        this.receivingID = receivingID;
    }

    public Receivingreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Receivingreturn returnNo) {
        this.returnNo = returnNo;
    }

    // Hash uses only the generated id, so unsaved lines all hash to 0 and are told apart by
    // equals: an unsaved line equals only itself.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingReturnDetailID != null ? receivingReturnDetailID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receivingreturndetail)) {
            return false;
        }
        Receivingreturndetail other = (Receivingreturndetail) object;
        if ((this.receivingReturnDetailID == null && other != this) || (this.receivingReturnDetailID != null && !this.receivingReturnDetailID.equals(other.receivingReturnDetailID))) {
            return false;
        }
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Receivingreturndetail[ receivingReturnDetailID=" + receivingReturnDetailID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return receivingReturnDetailID;
    }

    // Adds this line to the receiving's list only when it is absent, which avoids a duplicate
    // entry. The receiving's return quantity is recomputed only after that.
    @Override
    public String getSaveError() {
        if (!(receivingID.getReceivingreturndetailList().contains(this))) {
            receivingID.getReceivingreturndetailList().add(this);
        }
        receivingID.recomputeReturnQuantity();
        // Compares the total return quantity with the received quantity. For example, 10 received
        // with 12 returned fails, while exactly 10 returned passes.
        if (receivingID.getReturnQuantity() > receivingID.getReceivedQuantity()) {
            return msgValueCannotBeMoreThan("Return", "Received");
        }
        return msgNoError();
    }
}
