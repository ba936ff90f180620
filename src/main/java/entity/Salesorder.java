/*
 * Maps the salesorder table as a JPA entity that holds only a database-generated Long key and the
 * created and updated ID and timestamp columns. Setters store the value, then pass the old and new
 * value under the property name to the inherited changeSupport. The no-argument constructor runs
 * the inherited create(), whereas the key constructor sets only the key. The key drives hashCode,
 * equals, toString and getPrimarykey, and getSaveError always reports no error.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Sales order, the target of Withdrawal.salesOrderID. Its key comes from a database identity
 * column, so it is null until the row is saved.
 */
@Entity
@Table(name = "salesorder")
@NamedQueries({
    // findAll returns every sales order row, unfiltered and in no set order.
    @NamedQuery(name = "Salesorder.findAll", query = "SELECT s FROM Salesorder s")})
public class Salesorder extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SalesOrderID", nullable = false)
    private Long salesOrderID;
    // CreatedID and CreatedDate are NOT NULL columns, so both need values before an insert. The
    // updated pair may remain null, as on a row that has never been edited.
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

    public Salesorder() {
        create();
    }

    // Sets only the key and does not call create(), so every other field keeps its Java default of
    // null.
    public Salesorder(Long salesOrderID) {
        this.salesOrderID = salesOrderID;
    }

    public Long getSalesOrderID() {
        return salesOrderID;
    }

    public void setSalesOrderID(Long salesOrderID) {
        // The previous value is captured first so the event can report the old and new values;
        // without this, listeners would receive the new value as both.
        Long oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesOrderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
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
        hash += (salesOrderID != null ? salesOrderID.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Salesorder)) {
            return false;
        }
        Salesorder other = (Salesorder) object;
        if ((this.salesOrderID == null && other.salesOrderID != null) || (this.salesOrderID != null && !this.salesOrderID.equals(other.salesOrderID))) {
            return false;
        }
        return true;
    }

    // There is no name, so the generated ID is shown (null until saved).
    @Override
    public String toString() {
        return salesOrderID == null ? null : salesOrderID.toString();
    }

    // Returns the same Long that equals and hashCode read.
    @Override
    public Object getPrimarykey() {
        return salesOrderID;
    }

    // No field is validated, so a sales order never fails this check.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
