/*
 * JPA entity for one withdrawal line, tied to a withdrawal summary, a receiving, a sales order, an
 * optional item and an optional memo. Every setter fires a property-change event through the
 * inherited changeSupport. The release quantity, return quantity, price, percentage and discount
 * setters chain into recomputeAmount, which stores released quantity times price in amount and
 * re-fires the summary's balance, credit, originalAmount and totalAmount. Received quantity is
 * kept as released minus returned, and the return quantity can be rebuilt from the return details.
 * Before a save, getSaveError registers the line with its receiving and refuses the save when that
 * receiving's available balance would go negative or when quantity or price is missing.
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
import javax.persistence.Transient;

@Entity
@Table(name = "withdrawal")
@NamedQueries({
    // Loads every row with no filter and no ordering; callers that need sequence order can sort
    // with compareTo.
    @NamedQuery(name = "Withdrawal.findAll", query = "SELECT w FROM Withdrawal w")})
public class Withdrawal extends BaseEntity implements Serializable, Comparable {   
    private static final long serialVersionUID = 1L;
    // Generated by the database on insert, so it stays null until the row is persisted; hashCode
    // and equals both depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID", nullable = false)
    private Long withdrawalID;
    // Sort key used by compareTo; a null here makes this row compare equal to any other row.
    @Column(name = "Seq")
    private Integer seq;
    // Multiplied by price in recomputeAmount to give amount; setting it also rewrites
    // receivedQuantity.
    @Basic(optional = false)
    @Column(name = "ReleasedQuantity", nullable = false)
    private Double releasedQuantity;
    // Derived value kept equal to releasedQuantity minus returnQuantity by the two setters that
    // change either input.
    @Column(name = "ReceivedQuantity", precision = 22)
    private Double receivedQuantity;
    // Total of the linked return details' quantities when rebuilt by recomputeReturnQuantity.
    @Column(name = "ReturnQuantity", precision = 22)
    private Double returnQuantity;
    @Column(name = "VariancePercent")
    private Float variancePercent;
    @Column(name = "Cost", nullable = false)
    private Double cost;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    @Column(name = "Price1", nullable = false)
    private Double price1;
    // The percentages are fractions applied as (1 - p), so 0.1 means ten percent; only the first
    // three feed getDiscountedPrice, and none feed amount.
    @Basic(optional = false)
    @Column(name = "Percentage1")
    private Float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2")
    private Float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3")
    private Float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4")
    private Float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5")
    private Float percentage5;
    @Column(name = "Discount")
    private Double discount;  
    // Primitive, so it is never null; getBalance subtracts it from amount.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "Remarks", length = 100)
    private String remarks;
     @Column(name = "Memo", length = 100)
    private String memo;
    // Parent summary; amount changes are announced on it as balance, credit, originalAmount and
    // totalAmount events.
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;
    // Receiving the quantity is drawn from; its available balance is checked in getSaveError.
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID", nullable = false)
    @ManyToOne(optional = false)
    private Receiving receivingID;
    @JoinColumn(name = "ItemCode", referencedColumnName="ItemCode")
    @ManyToOne
    private Item itemCode;
    @JoinColumn(name = "SalesOrderID", referencedColumnName = "SalesOrderID", nullable = false)
    @ManyToOne(optional = false)
    private Salesorder salesOrderID;
    // Inverse side owned by the detail's withdrawalID field; only merge and refresh cascade, so
    // persisting or removing this row does not cascade to the details.
    @OneToMany(cascade={CascadeType.MERGE, CascadeType.REFRESH},mappedBy = "withdrawalID")
    private List<Withdrawalreturndetail> withdrawalreturndetailList;
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;
    // Not stored in the table; it is held only in memory for binding.
    @Transient
    private Double available;
    @Column(name = "AutoCreate")
    private boolean autoCreate;
    
    // Fields are assigned directly rather than through setters, so no events fire and no amount is
    // recomputed here; releasedQuantity, receivedQuantity and seq stay null.
    public Withdrawal() {      
        create();
        amount = Double.valueOf(0);
        paidAmount = 0;
        price = Double.valueOf(0);
        price1 = Double.valueOf(0);
        cost = Double.valueOf(0);
        percentage1 = Float.valueOf(0);
        percentage2 = Float.valueOf(0);
        percentage3 = Float.valueOf(0);
        percentage4 = Float.valueOf(0);
        percentage5 = Float.valueOf(0);
        discount = Double.valueOf(0);
        returnQuantity = Double.valueOf(0);
        autoCreate = false;
    }

    // Unlike the no-argument constructor, this one neither calls create() nor zeroes the money and
    // percentage fields, so they stay null.
    public Withdrawal(Long withdrawalID) {
        this.withdrawalID = withdrawalID;
    }

    // Sets amount as given without recomputing it from releasedQuantity and price, and skips the
    // defaults set by the no-argument constructor.
    public Withdrawal(Long withdrawalID, Double releasedQuantity, Double price, Double amount) {
        this.withdrawalID = withdrawalID;
        this.releasedQuantity = releasedQuantity;
        this.price = price;
        this.amount = amount;
    }

    public Long getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Long withdrawalID) {
        Long oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }
    
    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Double getReleasedQuantity() {
        return releasedQuantity;
    }

    public void setReleasedQuantity(Double releasedQuantity) {
        Double oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
        // A null return quantity counts as zero; for example released 10 and returned 2 give a
        // received quantity of 8, and setReceivedQuantity then recomputes amount.
        if (releasedQuantity != null) {
            setReceivedQuantity(releasedQuantity - (returnQuantity==null?0:returnQuantity));
        }
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    // recomputeAmount multiplies released quantity, not received quantity, by price, so the
    // received value set here does not itself change amount.
    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        recomputeAmount();
    }

    public Double getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(Double returnQuantity) {
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
        // Received quantity is only refreshed when a released quantity exists; a null return
        // quantity counts as zero, the same rule setReleasedQuantity uses.
        if (releasedQuantity != null) {
            setReceivedQuantity(releasedQuantity - (returnQuantity==null?0:returnQuantity));
        }
    }

    public Salesorder getSalesOrderID() {
        return salesOrderID;
    }

    public void setSalesOrderID(Salesorder salesOrderID) {
        Salesorder oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesOrderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
    }

    public Float getVariancePercent() {
        return variancePercent;
    }

    public void setVariancePercent(Float variancePercent) {
        Float oldVariancePercent = this.variancePercent;
        this.variancePercent = variancePercent;
        changeSupport.firePropertyChange("variancePercent", oldVariancePercent, variancePercent);
    }
    
    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        Double oldCost = this.cost;
        this.cost = cost;
        changeSupport.firePropertyChange("cost", oldCost, cost);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
    }
    
    public Double getPrice1() {
        return price1;
    }

    public void setPrice1(Double price1) {
        Double oldPrice1 = this.price1;
        this.price1 = price1;
        changeSupport.firePropertyChange("price1", oldPrice1, price1);
    }

    public Float getPercentage1() {
        return percentage1;
    }

    public void setPercentage1(Float percentage1) {
        Float oldPercentage1 = this.percentage1;
        this.percentage1 = percentage1;
        changeSupport.firePropertyChange("percentage1", oldPercentage1, percentage1);
        recomputeAmount();
    }

    public Float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(Float percentage2) {
        Float oldPercentage2 = this.percentage2;
        this.percentage2 = percentage2;
        changeSupport.firePropertyChange("percentage2", oldPercentage2, percentage2);
        recomputeAmount();
    }

    public Float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(Float percentage3) {
        Float oldPercentage3 = this.percentage3;
        this.percentage3 = percentage3;
        changeSupport.firePropertyChange("percentage3", oldPercentage3, percentage3);
        recomputeAmount();
    }

    public Float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(Float percentage4) {
        Float oldPercentage4 = this.percentage4;
        this.percentage4 = percentage4;
        changeSupport.firePropertyChange("percentage4", oldPercentage4, percentage4);
        recomputeAmount();
    }

    public Float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(Float percentage5) {
        Float oldPercentage5 = this.percentage5;
        this.percentage5 = percentage5;
        changeSupport.firePropertyChange("percentage5", oldPercentage5, percentage5);
        recomputeAmount();
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        Double oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
        recomputeAmount();
    }
    
    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }
    
    // Unboxes amount, so amount must be non-null; for example an amount of 500 with 200 paid gives
    // 300.
    public Double getBalance() {
        return amount - paidAmount;
    }
    
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        // The summary's balance and credit are read before the change so the events below carry
        // real old values.
        Double oldBalance = null;
        Double oldCredit = null;
        
        if (withdrawalNo != null) {
            oldBalance = withdrawalNo.getBalance();
            oldCredit = withdrawalNo.getCredit();
        }
        
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        
        if (withdrawalNo != null) {
            // These events let listeners bound to the summary refresh after a line amount changes.
            withdrawalNo.firePropertyChange("balance", oldBalance, withdrawalNo.getBalance());
            withdrawalNo.firePropertyChange("credit", oldCredit, withdrawalNo.getCredit());
            // The old value is passed as null, so PropertyChangeSupport fires this event even when
            // the summary's original amount is unchanged.
            withdrawalNo.firePropertyChange("originalAmount", null, withdrawalNo.getOriginalAmount());
        }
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

    public Double getAvailable() {
        return available;
    }

    public void setAvailable(Double available) {
        Double oldAvailable = this.available;
        this.available = available;
        changeSupport.firePropertyChange("available", oldAvailable, available);
    }
    
    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        Receiving oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
        // Detaches this line from the previous receiving and recomputes that receiving's issued
        // quantity; adding the line to the new receiving's list happens later, in getSaveError.
        if (oldReceivingID != null) {
            oldReceivingID.getWithdrawalList().remove(this);
            oldReceivingID.recomputeIssuedQuantity();
        }
    }
    
    public List<Withdrawalreturndetail> getWithdrawalreturndetailList() {
        return withdrawalreturndetailList;
    }

    public void setWithdrawalreturndetailList(List<Withdrawalreturndetail> withdrawalreturndetailList) {
        this.withdrawalreturndetailList = withdrawalreturndetailList;
    }
    
    @Override
    public int hashCode() {
        // Built only from the ID, so every unsaved row hashes to 0 and rows with equal IDs hash
        // alike regardless of receiving.
        int hash = 0;
        hash += (withdrawalID != null ? withdrawalID.hashCode() : 0);
        return hash;
    }

    // Two rows are equal only when both the ID and the receiving match. An unsaved row (no ID yet)
    // is equal only to itself, so two unsaved rows on the same receiving are both counted. hashCode
    // uses only the ID, which stays consistent with this.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawal)) {
            return false;
        }
        Withdrawal other = (Withdrawal) object;
        if ((this.withdrawalID == null && (other.withdrawalID != null || this != other)) || (this.withdrawalID != null && !this.withdrawalID.equals(other.withdrawalID))) {
            return false;
        } else if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the parent summary's text, or an empty string when no summary is linked yet.
        return withdrawalNo == null ? "" : withdrawalNo.toString();
    }
    
    // Null released quantity or price yields an amount of 0; otherwise for example 10 released at
    // 12.5 gives 125, and setAmount fires the summary events.
    public void recomputeAmount() {
        // The summary total is read before setAmount so the totalAmount event below carries the
        // value from before the change.
        Double oldTotalAmount = null;
        
        if (withdrawalNo != null)
            oldTotalAmount = withdrawalNo.getTotalAmount();
        
        if (releasedQuantity == null || price == null) {
            setAmount(Double.valueOf(0));
        } else {
            setAmount(releasedQuantity * price);
        }
        
        if (withdrawalNo != null)
            withdrawalNo.firePropertyChange("totalAmount", oldTotalAmount, withdrawalNo.getTotalAmount());
    }
    
    // For example price 100 with percentages 0.1, 0.05 and 0 gives 100 × 0.9 × 0.95 × 1 = 85.5;
    // percentages 4 and 5 and discount are not applied.
    public double getDiscountedPrice() {
        if (price == null)
            return 0;
        else
            return price * (1-percentage1) * (1-percentage2) * (1-percentage3);
    }
    
    @Override
    public Object getPrimarykey() {
        return withdrawalID;
    }

    @Override
    public String getSaveError() {
        // The line is added to its receiving's list first so that recomputeIssuedQuantity counts
        // this line's quantity before available is checked; contains relies on equals, so a row
        // already present is not added twice.
        if (receivingID != null) {
            if (!receivingID.getWithdrawalList().contains(this))
                receivingID.getWithdrawalList().add(this);
            receivingID.recomputeIssuedQuantity();
            
            // A negative available balance means the withdrawals on this receiving exceed what it
            // holds; the list change above remains even when this error is returned.
            if (receivingID.getAvailable() < 0)
                return "Cannot deliver more than available balance.";
        }
        
        // Checks run in order and the first failure is returned, so the availability message takes
        // precedence over a missing quantity or price.
        if (releasedQuantity == null)
            return msgValueRequired("Quantity");
        
        if (price == null)
            return msgValueRequired("Price");
        
        return msgNoError();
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

    public boolean isAutoCreate() {
        return autoCreate;
    }

    public void setAutoCreate(boolean autoCreate) {
        boolean oldAutoCreate = this.autoCreate;
        this.autoCreate = autoCreate;
        changeSupport.firePropertyChange("autoCreate", oldAutoCreate, autoCreate);
    }
    
    public void recomputeReturnQuantity() {
        // For example return details of 1.5 and 2 total 3.5, and with 10 released the received
        // quantity becomes 6.5; an empty list resets the return quantity to 0.
        Double total = 0.0;
        
        // Each detail's quantity is unboxed while summing, and the list must already be set.
        for (int i=0; i<withdrawalreturndetailList.size(); i++)
            total += withdrawalreturndetailList.get(i).getQuantity();
        
        setReturnQuantity(total);
    }

    @Override
    public int compareTo(Object t) {
        // A missing seq on either side makes the rows compare equal, so a sort keeps their
        // existing relative order; otherwise for example seq 3 sorts before seq 5.
        if (seq == null || ((Withdrawal)t).getSeq() == null)
            return 0;
        else
            return seq.compareTo(((Withdrawal)t).getSeq());
    }
}
