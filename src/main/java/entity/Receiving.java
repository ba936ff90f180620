/*
 * A persistent line item under a receiving summary that records quantities received, issued and
 * returned, a price raised by five compounded percentages, and the resulting amount and balance.
 * Most setters fire bound property events through the inherited changeSupport, and the quantity,
 * price and percentage setters also call recomputeAmount, which rewrites amount and fires
 * totalAmount and originalAmount events on the parent summary. recomputeIssuedQuantity and
 * recomputeReturnQuantity rebuild the counters from the child withdrawal and return-detail lists.
 * receivingNo must be set before any setter that recomputes the amount, because recomputeAmount
 * reads it without a null check.
 */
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

@Entity
@Table(name = "receiving")
@NamedQueries({
    @NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r")})
public class Receiving extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;
    // Optional link to a purchasing record; when set, getSaveError asks it to recompute its
    // received quantity, and equals compares it.
    @JoinColumn(name = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "Memo")
    private String memo;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Parent summary for this line; its type code switches price behaviour ("RR", "AS"), and
    // recomputeAmount fires its total events.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "IssuedQuantity", nullable = false)
    private Double issuedQuantity;
    @Basic(optional = false)
    @Column(name = "ReturnQuantity", nullable = false)
    private Double returnQuantity;
    @Basic(optional = false)
    @Column(name = "OriginalPrice", nullable = false)
    private Double originalPrice;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // Percentages are fractions applied by multiplication, so 0.1 adds ten percent; as primitives
    // they start at 0, which adds nothing.
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
    private float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
    private float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
    private float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
    private float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
    private float percentage5;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    // Primitive, so it starts at 0 and getBalance can subtract it without a null check.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    @Column(name = "BatchNo")
    private String batchNo;
    @Column(name = "PreviousMileage")
    private Double previousMileage;
    @Column(name = "CurrentMileage")
    private Double currentMileage;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Owned by the receivingID field of Withdrawal; only merge and refresh cascade, so persisting
    // or removing this line does not cascade to withdrawals.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingID")
    private List<Withdrawal> withdrawalList;
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingID")
    private List<Receivingreturndetail> receivingreturndetailList;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional = false)
    private Customer customerCode;
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;
    @Column(name = "ExpiryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date expiryDate;
    @Column(name = "Sent")
    private boolean sent;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;

    // Fields are assigned directly rather than through setters, so no events fire and
    // recomputeAmount is not reached while receivingNo is still null. Issued, return and price
    // start at 0 so later arithmetic has operands, while receivedQuantity and amount stay null
    // until set.
    public Receiving() {
        this.create();
        this.issuedQuantity = 0D;
        this.returnQuantity = 0D;
        this.originalPrice = 0D;
        this.price = 0D;

        this.sent = false;
    }

    public Long getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Long receivingID) {
        Long oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        String oldMemo = this.memo;
        this.memo = memo;
        changeSupport.firePropertyChange("memo", oldMemo, memo);
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        boolean oldSent = this.sent;
        this.sent = sent;
        changeSupport.firePropertyChange("sent", oldSent, sent);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    // The available value is captured before the change so the "available" event carries both
    // derived values; with 4 issued, changing received from 10 to 12 reports 6 then 8. The amount
    // is then recomputed, which needs receivingNo.
    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldAvailable = this.getAvailable();
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, this.getAvailable());

        recomputeAmount();
    }

    public Double getIssuedQuantity() {
        return issuedQuantity;
    }

    // Only the available value depends on issued quantity, so no amount recompute is needed here.
    public void setIssuedQuantity(Double issuedQuantity) {
        Double oldAvailable = this.getAvailable();
        Double oldIssuedQuantity = this.issuedQuantity;
        this.issuedQuantity = issuedQuantity;
        changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, this.getAvailable());
    }

    public Double getReturnQuantity() {
        return returnQuantity;
    }

    // Fires only its own event; recomputeReturnQuantity recomputes the amount after calling this.
    public void setReturnQuantity(Double returnQuantity) {
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
    }

    // Received minus issued, rounded by the inherited round2; null when either operand is null,
    // which getSaveError treats as passing its availability check.
    public Double getAvailable() {
        if (receivedQuantity != null && issuedQuantity != null) {
            return round2(receivedQuantity - issuedQuantity);
        }
        return null;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    // On a summary of type "RR" the value is copied into the item's selling price, so itemCode
    // must be non-null in that case; other types leave the item alone.
    public void setOriginalPrice(Double originalPrice) {
        Double oldOriginalPrice = this.originalPrice;
        this.originalPrice = originalPrice;
        changeSupport.firePropertyChange("originalPrice", oldOriginalPrice, originalPrice);

        if (receivingNo != null && receivingNo.getTypeCode().getTypeCode().equals("RR")) {
            itemCode.setSellingPrice(originalPrice);
        }
    }

    public Double getPrice() {
        return price;
    }

    // On a summary of type "RR" the value becomes the item's cost, so itemCode must be non-null
    // then; the amount is recomputed either way.
    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);

        if (receivingNo != null && receivingNo.getTypeCode().getTypeCode().equals("RR")) {
            itemCode.setCost(price);
        }

        recomputeAmount();
    }

    public float getPercentage1() {
        return percentage1;
    }

    // No property event is fired for the percentage itself; listeners see the change only through
    // the amount and parent-total events that recomputeAmount fires.
    public void setPercentage1(float percentage1) {
        this.percentage1 = percentage1;

        recomputeAmount();
    }

    public float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(float percentage2) {
        this.percentage2 = percentage2;

        recomputeAmount();
    }

    public float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(float percentage3) {
        this.percentage3 = percentage3;

        recomputeAmount();
    }

    public float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(float percentage4) {
        this.percentage4 = percentage4;

        recomputeAmount();
    }

    public float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(float percentage5) {
        this.percentage5 = percentage5;

        this.recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        String oldBatchNo = this.batchNo;
        this.batchNo = batchNo;
        changeSupport.firePropertyChange("batchNo", oldBatchNo, batchNo);
    }

    public Double getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(Double currentMileage) {
        Double oldCurrentMileage = this.currentMileage;
        this.currentMileage = currentMileage;
        changeSupport.firePropertyChange("currentMileage", oldCurrentMileage, currentMileage);
    }

    public Double getPreviousMileage() {
        return previousMileage;
    }

    public void setPreviousMileage(Double previousMileage) {
        Double oldPreviousMileage = this.previousMileage;
        this.previousMileage = previousMileage;
        changeSupport.firePropertyChange("previousMileage", oldPreviousMileage, previousMileage);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Memo getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(Memo memoNo) {
        Memo oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        Date oldExpiryDate = this.expiryDate;
        this.expiryDate = expiryDate;
        changeSupport.firePropertyChange("expiryDate", oldExpiryDate, expiryDate);
    }

    // Parent totals are read before setAmount so the parent's events carry before and after
    // values. Example: price 100, percentage1 0.1 and percentage2 0.05 give 100 to 110 to 115.5,
    // and received 10 with 2 returned gives an amount of 8 × 115.5 = 924. A null price still
    // yields an amount of 0 through the else branch.
    public void recomputeAmount() {
        Double oldTotalAmount = receivingNo.getTotalAmount();
        Double oldOriginalAmount = receivingNo.getOriginalAmount();

        // each percentage is applied on top of the price already raised by the previous ones
        Double tempPrice = (price == null) ? 0D : price;
        tempPrice = tempPrice + (tempPrice * percentage1);
        tempPrice = tempPrice + (tempPrice * percentage2);
        tempPrice = tempPrice + (tempPrice * percentage3);
        tempPrice = tempPrice + (tempPrice * percentage4);
        tempPrice = tempPrice + (tempPrice * percentage5);

        // Returned units are excluded by multiplying only received minus returned; any null
        // operand resets the amount to 0 instead of failing.
        if (receivedQuantity != null && returnQuantity != null && price != null) {
            setAmount((receivedQuantity - returnQuantity) * tempPrice);
        } else {
            setAmount(0D);
        }

        receivingNo.firePropertyChange("originalAmount", oldOriginalAmount, receivingNo.getOriginalAmount());
        receivingNo.firePropertyChange("totalAmount", oldTotalAmount, receivingNo.getTotalAmount());
    }

    // Sums getReceivedQuantity of every linked withdrawal, skipping nulls; the list must be
    // non-null, and an empty list sets issued to 0. Going through setIssuedQuantity fires the
    // issuedQuantity and available events.
    public void recomputeIssuedQuantity() {
        Double total = 0D;

        for (int i = 0; i < withdrawalList.size(); i++) {
            if (withdrawalList.get(i).getReceivedQuantity() != null) {
                total = total + withdrawalList.get(i).getReceivedQuantity();
            }
        }

        this.setIssuedQuantity(total);
    }

    // Uses only the id, so every unsaved line hashes to 0; lines that equals treats as equal share
    // an id and therefore a hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receiving)) {
            return false;
        }

        Receiving other = (Receiving) object;

        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Batch number is prefixed only when present, giving "B1 | item | number" or "item |
        // number"; item and receivingNo must be non-null.
        return (this.getBatchNo() == null ? "" : this.getBatchNo() + " | ") + this.getItemCode().toString() + " | " + this.getReceivingNo().getReceivingNo();
    }

    @Override
    public Object getPrimarykey() {
        return this.receivingID;
    }

    // Checks run in a fixed order and the first failure returns its message. Price may be null
    // only on an "AS" summary, and may be negative only when a memo is linked. The purchasing
    // recompute is a side effect reached only when every earlier check passes.
    @Override
    public String getSaveError() {
        if (receivingNo == null) {
            return msgValueRequired("Receiving Report No.");
        } else if (itemCode == null) {
            return msgValueRequired("Item");
        } else if ((itemCode != null && itemCode.isExpiry()) && expiryDate == null) {
            return msgValueRequired("Expiry Date");
        } else if (receivedQuantity == null) {
            return msgValueRequired("Quantity");
        } else if (receivedQuantity == 0D) {
            return msgValueCannotBeZero("Quantity");
        } else if (receivedQuantity < 0D) {
            return msgValueCannotBeNegative("Quantity");
        } else if (price == null && !receivingNo.getTypeCode().getTypeCode().equals("AS")) {
            return msgValueRequired("Price");
        } else if (price != null && memoNo == null && price < 0D) {
            return msgValueCannotBeNegative("Price");
        } else if (purchasingID != null) {
            purchasingID.recomputeReceivedQuantity();
        }

        // Issued quantity beyond received fails here; with 5 received and 7 issued, available is
        // -2.
        if (this.getAvailable() != null && this.getAvailable() < 0D) {
            return "Received quantity cannot be less than Issued quantity.";
        } else if (expiryDate != null && !itemCode.isExpiry()) {
            return "This item is non-expiry. Please erase Expiry Date";
        }

        return msgNoError();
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    public List<Receivingreturndetail> getReceivingreturndetailList() {
        return receivingreturndetailList;
    }

    public void setReceivingreturndetailList(List<Receivingreturndetail> receivingreturndetailList) {
        this.receivingreturndetailList = receivingreturndetailList;
    }

    // Amount minus paid, e.g. 924 - 400 = 524; null while the amount is unset.
    public Double getBalance() {
        if (amount != null) {
            return amount - paidAmount;
        }

        return null;
    }

    // Return quantity is the sum of the linked return details' quantities. The list must be
    // non-null, and an empty list resets the quantity to 0. The amount, which excludes returned
    // units, is recomputed with it.
    public void recomputeReturnQuantity() {
        Double total = 0D;

        for (int i = 0; i < receivingreturndetailList.size(); i++) {
            total = total + receivingreturndetailList.get(i).getQuantity();
        }

        this.setReturnQuantity(total);
        recomputeAmount();
    }
}
