/*
 * Persistent record of one means by which a payment header is paid, with optional links to the
 * header, to a receiving or withdrawal, to a bank, and with a deposit date and amount. Each setter
 * stores its value and then fires a property change with the old and new values through the
 * inherited changeSupport, so bound views follow every edit. setAmount also makes the linked
 * header report its recomputed detail total, which only works if the header is linked before the
 * amount is set. Identity rests on the generated id, and getSaveError checks the type and then the
 * amount.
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
 * One means of payment of a payment: type ('A' adjustment, 'M' cash, 'D' card, 'C' check), check
 * number and bank, deposit date and amount. A detail entered on a receiving report may exist
 * without a payment header until the report is saved.
 */
@Entity
@Table(name = "paymentdetails")
@NamedQueries({
    @NamedQuery(name = "Paymentdetails.findAll", query = "SELECT p FROM Paymentdetails p")})
public class Paymentdetails extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Filled in by the database identity column, so it stays null until the row is persisted;
    // equals and hashCode both depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentDetailsID", nullable = false)
    private Long paymentDetailsID;
    // The header whose detail total setAmount reads and announces; while it is null, amount
    // changes notify no header.
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo")
    @ManyToOne
    private Paymentsummary paymentNo;
    // Setting this or withdrawalNo only records the link and fires its own change; no document
    // balance is recomputed from a detail.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    // Boxed, so an unset type stays null, which getSaveError reports as a missing Payment Type.
    @Column(name = "PaymentType")
    private Character paymentType;
    @Column(name = "CheckNo")
    private String checkNo;
    // Joined on the bank's code rather than on a numeric id.
    @JoinColumn(name = "CheckBank", referencedColumnName = "BankCode")
    @ManyToOne
    private Bank checkBank;
    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;
    // Boxed, so it may be null: the header's detail total skips a null amount, while getSaveError
    // refuses to save one.
    @Column(name = "Amount")
    private Double amount;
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

    public Paymentdetails() {
        // Only the inherited create() runs; the links, type and amount stay null until set, so a
        // new detail fails getSaveError until both type and amount are given.
        create();
    }

    public Long getPaymentDetailsID() {
        return paymentDetailsID;
    }

    public void setPaymentDetailsID(Long paymentDetailsID) {
        Long oldPaymentDetailsID = this.paymentDetailsID;
        this.paymentDetailsID = paymentDetailsID;
        changeSupport.firePropertyChange("paymentDetailsID", oldPaymentDetailsID, paymentDetailsID);
    }

    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(Paymentsummary paymentNo) {
        Paymentsummary oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Character getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Character paymentType) {
        Character oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public Bank getCheckBank() {
        return checkBank;
    }

    public void setCheckBank(Bank checkBank) {
        Bank oldCheckBank = this.checkBank;
        this.checkBank = checkBank;
        changeSupport.firePropertyChange("checkBank", oldCheckBank, checkBank);
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public Double getAmount() {
        return amount;
    }

    // The header's detail total depends on this amount, so its old value is read first and the
    // header reports the change, as a Receiving line does for its summary's total.
    public void setAmount(Double amount) {
        // The old total must be read before the field changes, otherwise both values handed to the
        // header would already include the new amount. With details of 50 and 30, changing the 30
        // to 45 reports 80 as old and 95 as new.
        Double oldTotalAmountDetails = paymentNo != null ? paymentNo.getTotalAmountDetails() : null;
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        // Linking a header afterwards through setPaymentNo fires only "paymentNo", not
        // "totalAmountDetails", so the order of the two setters decides whether the header total
        // is announced.
        if (paymentNo != null) {
            paymentNo.firePropertyChange("totalAmountDetails", oldTotalAmountDetails,
                    paymentNo.getTotalAmountDetails());
        }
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
        // Every unsaved detail hashes to 0, which agrees with equals, since objects that are not
        // equal may still share a hash.
        hash += (paymentDetailsID != null ? paymentDetailsID.hashCode() : 0);
        return hash;
    }

    // Unsaved details (no id yet) are equal only to themselves, so removing one new row from a
    // list never removes another.
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Paymentdetails)) {
            return false;
        }
        Paymentdetails other = (Paymentdetails) object;
        // Two separately loaded instances carrying the same id are equal, even though they are
        // different objects.
        return this.paymentDetailsID != null && this.paymentDetailsID.equals(other.paymentDetailsID);
    }

    @Override
    public String toString() {
        return "entity.Paymentdetails[ paymentDetailsID=" + paymentDetailsID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return paymentDetailsID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and only the first failure is returned, so a detail missing both
        // type and amount reports only Payment Type. Check number, bank and deposit date are not
        // checked for any type.
        if (paymentType == null) {
            return msgValueRequired("Payment Type");
        }
        if (amount == null) {
            return msgValueRequired("Amount");
        }
        return msgNoError();
    }
}
