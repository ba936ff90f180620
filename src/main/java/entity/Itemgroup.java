/*
 * Maps one row of the itemgroup table, keyed by a user-set ItemGroupCode, with a description, an
 * integer Inventory value, a one-character status and four audit columns. Every setter captures
 * the old value before assigning and hands both values to changeSupport, so a bound form sees each
 * edit. Equality and hashing rest on the code alone, and toString yields the description for
 * display. getSaveError asks for the code first and then the description, returning the first one
 * missing. The no-argument constructor runs create() and sets status 'A'; the code-only
 * constructor does neither.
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
 * Item group. Inventory tells the lookups which groups carry stock (the SQL tests
 * Inventory > 0 and Inventory = 2).
 */
@Entity
@Table(name = "itemgroup")
@NamedQueries({
    @NamedQuery(name = "Itemgroup.findAll", query = "SELECT i FROM Itemgroup i")})
public class Itemgroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ItemGroupCode", nullable = false, length = 45)
    private String itemGroupCode;
    @Column(name = "ItemGroupDesc")
    private String itemGroupDesc;
    // Both constructors leave this at 0, which passes neither the > 0 nor the = 2 lookup test
    // until setInventory runs. getSaveError does not check it.
    @Basic(optional = false)
    @Column(name = "Inventory", nullable = false)
    private int inventory;
    // This is 'A' from the no-argument constructor and zero from the code-only one; getSaveError
    // does not check it.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // The created pair must be non-null in the table and the updated pair may be null;
    // getSaveError ignores all four.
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

    public Itemgroup() {
        create();
        status = 'A';
    }

    // Sets the key only: create() is skipped, status stays zero and inventory stays 0.
    public Itemgroup(String itemGroupCode) {
        this.itemGroupCode = itemGroupCode;
    }

    public String getItemGroupCode() {
        return itemGroupCode;
    }

    // The code feeds hashCode, so changing it while the group is held in a hash-based set or map
    // loses it there.
    public void setItemGroupCode(String itemGroupCode) {
        String oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public String getItemGroupDesc() {
        return itemGroupDesc;
    }

    public void setItemGroupDesc(String itemGroupDesc) {
        String oldItemGroupDesc = this.itemGroupDesc;
        this.itemGroupDesc = itemGroupDesc;
        changeSupport.firePropertyChange("itemGroupDesc", oldItemGroupDesc, itemGroupDesc);
    }

    public int getInventory() {
        return inventory;
    }

    // The old int is read first, so the event carries both values, for example 0 then 2.
    public void setInventory(int inventory) {
        int oldInventory = this.inventory;
        this.inventory = inventory;
        changeSupport.firePropertyChange("inventory", oldInventory, inventory);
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
        // Equal codes give equal String hashes, which keeps this consistent with equals.
        hash += (itemGroupCode != null ? itemGroupCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof, so the result is false.
        if (!(object instanceof Itemgroup)) {
            return false;
        }
        Itemgroup other = (Itemgroup) object;
        // False when one code is null and the other is not, or when the codes differ, for example
        // "G1" against "G2".
        if ((this.itemGroupCode == null && other.itemGroupCode != null) || (this.itemGroupCode != null && !this.itemGroupCode.equals(other.itemGroupCode))) {
            return false;
        }
        return true;
    }

    // Returns the description, so lookups show it. It is null until one is set.
    @Override
    public String toString() {
        return itemGroupDesc;
    }

    @Override
    public Object getPrimarykey() {
        return itemGroupCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // Code is checked before description; Inventory and Status are never validated here.
        if (itemGroupCode == null || itemGroupCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (itemGroupDesc == null || itemGroupDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
