/*
 * Maps one row of the employee table, keyed by EmployeeCode, with a name, a one-character status
 * and four audit columns. Each setter reads the old value, assigns the new one and passes both to
 * changeSupport under the property name. Equality and hashing use the code alone. getSaveError
 * reports the first missing required value. The no-argument constructor runs create() and sets
 * status to 'A', while the code-only constructor sets just the key.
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
 * Employee master, picked through the Employee lookup.
 */
@Entity
@Table(name = "employee")
@NamedQueries({
    @NamedQuery(name = "Employee.findAll", query = "SELECT e FROM Employee e")})
public class Employee extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is not generated, so it must be set before saving; getSaveError rejects it when null
    // or empty, and the column holds at most 45 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "EmployeeCode", nullable = false, length = 45)
    private String employeeCode;
    @Column(name = "EmployeeName")
    private String employeeName;
    // This column is required, but getSaveError never checks it. The no-argument constructor
    // starts it at 'A'; otherwise it keeps the char default of zero until setStatus runs.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // The created pair is non-null in the table and the updated pair may stay null; getSaveError
    // checks none of the four.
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

    public Employee() {
        create();
        status = 'A';
    }

    // Sets only the key. Unlike the no-argument constructor, it skips create() and leaves status
    // at zero.
    public Employee(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    // hashCode follows the code, so re-keying an Employee while it sits in a hash-based set or map
    // leaves it unreachable there.
    public void setEmployeeCode(String employeeCode) {
        String oldEmployeeCode = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        String oldEmployeeName = this.employeeName;
        this.employeeName = employeeName;
        changeSupport.firePropertyChange("employeeName", oldEmployeeName, employeeName);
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
        // For example, code "E01" always yields "E01".hashCode(), so equal codes give equal
        // hashes, as equals requires.
        hash += (employeeCode != null ? employeeCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false; a subclass instance passes.
        if (!(object instanceof Employee)) {
            return false;
        }
        Employee other = (Employee) object;
        // This is false when exactly one code is null or the codes differ. For example, "E01"
        // against "E02" gives false, and "E01" against "E01" reaches true.
        if ((this.employeeCode == null && other.employeeCode != null) || (this.employeeCode != null && !this.employeeCode.equals(other.employeeCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, so lookups and combo boxes show names. It is null until a name is set.
    @Override
    public String toString() {
        return employeeName;
    }

    @Override
    public Object getPrimarykey() {
        return employeeCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // Code is tested before name, so an employee missing both reports only the code.
        if (employeeCode == null || employeeCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (employeeName == null || employeeName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
