/*
 * Maps the payrollhours table as a JPA entity that holds only a database-generated Long key plus
 * created and updated ID and timestamp columns. Each setter stores the new value, then reports the
 * old and new value under the property name through the inherited changeSupport. The no-argument
 * constructor runs the inherited create(), while the key constructor only sets the key. hashCode,
 * equals, toString and getPrimarykey all read the key, and getSaveError has no check that can
 * fail.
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
 * Payroll hours row. Its key comes from a database identity column, so it is null until the
 * row is saved.
 */
@Entity
@Table(name = "payrollhours")
@NamedQueries({
    // findAll selects every row with no filter and no ordering, so the database decides the order
    // of the result.
    @NamedQuery(name = "Payrollhours.findAll", query = "SELECT p FROM Payrollhours p")})
public class Payrollhours extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PayrollHoursID", nullable = false)
    private Long payrollHoursID;
    // CreatedID and CreatedDate are mapped as NOT NULL, so both need values before an insert;
    // UpdatedID and UpdatedDate below may stay null.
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

    public Payrollhours() {
        create();
    }

    // Builds an instance around an existing key and, unlike the no-argument constructor, skips
    // create(), so only the key is set.
    public Payrollhours(Long payrollHoursID) {
        this.payrollHoursID = payrollHoursID;
    }

    public Long getPayrollHoursID() {
        return payrollHoursID;
    }

    public void setPayrollHoursID(Long payrollHoursID) {
        // The old value is read before the assignment so the change event carries both values;
        // reading it afterwards would report the new value twice.
        Long oldPayrollHoursID = this.payrollHoursID;
        this.payrollHoursID = payrollHoursID;
        changeSupport.firePropertyChange("payrollHoursID", oldPayrollHoursID, payrollHoursID);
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
        hash += (payrollHoursID != null ? payrollHoursID.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Payrollhours)) {
            return false;
        }
        Payrollhours other = (Payrollhours) object;
        if ((this.payrollHoursID == null && other.payrollHoursID != null) || (this.payrollHoursID != null && !this.payrollHoursID.equals(other.payrollHoursID))) {
            return false;
        }
        return true;
    }

    // There is no name, so the generated ID is shown (null until saved).
    @Override
    public String toString() {
        return payrollHoursID == null ? null : payrollHoursID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return payrollHoursID;
    }

    // No field is validated here, so saving a payroll hours row is never blocked by this check.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
