/*
 * Maps one row of the itemitem table: a database-generated Long key, a many-to-one link to the
 * owning Item joined on ItemCode, and four audit columns. Setters keep the old value, assign, then
 * pass both to changeSupport. Because the key exists only after the insert, equals falls back to
 * reference identity for unsaved rows, and hashCode moves from 0 to the key's hash once it is
 * assigned. getSaveError demands only the item link.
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
 * A row of an item's item list (Item.itemitemList); only the key and the item are used.
 */
@Entity
@Table(name = "itemitem")
@NamedQueries({
    @NamedQuery(name = "Itemitem.findAll", query = "SELECT i FROM Itemitem i")})
public class Itemitem extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // With IDENTITY, the database assigns the value when the row is inserted, so on a new object
    // this stays null until that insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemItemID", nullable = false)
    private Long itemItemID;
    // Owning side of Item.itemitemList.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item item1;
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

    // This is the only constructor, so every instance built in code goes through create().
    public Itemitem() {
        create();
    }

    public Long getItemItemID() {
        return itemItemID;
    }

    // Changing the id changes hashCode and equals, so it should not change while the row is in a
    // hash-based collection.
    public void setItemItemID(Long itemItemID) {
        Long oldItemItemID = this.itemItemID;
        this.itemItemID = itemItemID;
        changeSupport.firePropertyChange("itemItemID", oldItemItemID, itemItemID);
    }

    public Item getItem1() {
        return item1;
    }

    // Only this side of the link is set; Item.itemitemList is not touched here, so a caller that
    // needs both sides in memory adds the row to that list itself.
    public void setItem1(Item item1) {
        Item oldItem1 = this.item1;
        this.item1 = item1;
        changeSupport.firePropertyChange("item1", oldItem1, item1);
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

    @Override
    public int hashCode() {
        int hash = 0;
        // An unsaved row hashes to 0, and after the insert it hashes to the Long's hash; for
        // example, id 7 gives 7. A row kept in a hash set across its insert ends up under the
        // wrong hash.
        hash += (itemItemID != null ? itemItemID.hashCode() : 0);
        return hash;
    }

    // Unsaved rows (no id yet) are equal only to themselves.
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Itemitem)) {
            return false;
        }
        Itemitem other = (Itemitem) object;
        // A null id here yields false, so two distinct unsaved rows never match; only the
        // reference check above lets an unsaved row equal itself. Ids 7 and 7 match, but 7 and
        // null do not.
        return this.itemItemID != null && this.itemItemID.equals(other.itemItemID);
    }

    @Override
    public String toString() {
        // An unsaved row prints as itemItemID=null.
        return "entity.Itemitem[ itemItemID=" + itemItemID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return itemItemID;
    }

    @Override
    public String getSaveError() {
        // Only the item link is required, so a new row with an item passes before it has an id.
        if (item1 == null) {
            return msgValueRequired("Item");
        }
        return msgNoError();
    }
}
