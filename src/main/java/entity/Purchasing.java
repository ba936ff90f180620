package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One purchase order line: an ordered quantity of one item. Receiving lines point back at it, and
 * their received quantities make up its received quantity.
 */
@Entity
@Table(name = "purchasing")
@NamedQueries({
    @NamedQuery(name = "Purchasing.findAll", query = "SELECT p FROM Purchasing p")})
public class Purchasing extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns the identity on insert. Lookups find the line by the raw
    // PurchasingID read from SQL, so the key is a Long to match a signed BIGINT.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchasingID", nullable = false)
    private Long purchasingID;
    // The PO number of the purchasing summary, kept as plain text (the summary has no entity).
    @Column(name = "PurchasingNo", length = 45)
    private String purchasingNo;
    // Required: the join column is not nullable, and getSaveError rejects a missing item before
    // save.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // Optional: a line may have no customer.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    // Never null after recomputeReceivedQuantity, which always stores a number.
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    // Starts at 0 from the no-arg constructor.
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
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
    // Receiving lines added to this list are saved with it; they are also saved through their
    // receiving summary.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, mappedBy = "purchasingID")
    private List<Receiving> receivingList;

    // New lines start with zero quantities and price, so the outstanding quantity (ordered minus
    // received) can be computed at once.
    public Purchasing() {
        // create() runs first, then the quantities and price are set to zero.
        create();
        orderQuantity = 0D;
        receivedQuantity = 0D;
        price = 0D;
    }

    public Long getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Long purchasingID) {
        Long oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
    }

    public String getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(String purchasingNo) {
        String oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Double orderQuantity) {
        Double oldOrderQuantity = this.orderQuantity;
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        // Stores the list as given, not a copy, and unlike the other setters fires no property
        // change.
        this.receivingList = receivingList;
    }

    // Received quantity is the sum of the received quantities of the receiving lines linked to
    // this PO line; lines without a quantity count as 0. For example, ordered 10 with receivings
    // of 4 and 3 gives 7 received, leaving 3 outstanding. Callers remove a deleted line from
    // receivingList before calling this, so it no longer counts.
    public void recomputeReceivedQuantity() {
        // Starts at 0, so a null or empty list gives a received quantity of 0.
        Double total = 0D;

        if (receivingList != null) {
            for (Receiving receiving : receivingList) {
                if (receiving.getReceivedQuantity() != null) {
                    total = total + receiving.getReceivedQuantity();
                }
            }
        }

        // Set through the setter so listeners see the new total.
        setReceivedQuantity(total);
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
        // Unsaved lines all hash to 0, which stays consistent with equals treating them as
        // unequal. The hash changes once the database assigns the key, so a line put in a hash set
        // before saving is not found afterwards.
        hash += (purchasingID != null ? purchasingID.hashCode() : 0);
        return hash;
    }

    // Unsaved lines (no id yet) are equal only to themselves, so list removal and lookups never
    // confuse two new lines.
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // A null argument fails here and gives false.
        if (!(object instanceof Purchasing)) {
            return false;
        }
        Purchasing other = (Purchasing) object;
        return this.purchasingID != null && this.purchasingID.equals(other.purchasingID);
    }

    // Shows the PO number, which is what the purchasing lookup displays.
    @Override
    public String toString() {
        // Null when no PO number is set.
        return purchasingNo;
    }

    @Override
    public Object getPrimarykey() {
        return purchasingID;
    }

    // Checks run in order and only the first failure is reported. Received quantity and price are
    // not checked.
    @Override
    public String getSaveError() {
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        // Checked before the comparison below, which unboxes the Double and would throw on null.
        if (orderQuantity == null) {
            return msgValueRequired("Order Quantity");
        }
        // Zero passes; only a negative quantity is rejected.
        if (orderQuantity < 0D) {
            return msgValueCannotBeNegative("Order Quantity");
        }
        return msgNoError();
    }
}
