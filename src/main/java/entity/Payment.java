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
 * One paid document of a payment: the amount paid against a receiving (payable) or a withdrawal
 * (receivable). The document spreads the paid amounts of all its payments over its lines
 * (reassignPayments), which is what lowers its balance.
 */
@Entity
@Table(name = "payment")
@NamedQueries({
    @NamedQuery(name = "Payment.findAll", query = "SELECT p FROM Payment p")})
public class Payment extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns the id on insert, so every new payment has a null id until it is saved.
    // equals and hashCode depend on that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentID", nullable = false)
    private Long paymentID;
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo")
    @ManyToOne
    private Paymentsummary paymentNo;
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    // A primitive, because the documents' reassignPayments add it up unboxed.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    // Unlike paidAmount, this may be null. The header's getTotalAmount sums paidAmount only, so
    // this value is not part of that total.
    @Column(name = "Adjustment")
    private Double adjustment;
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

    public Payment() {
        create();
        // Starting at 0 means a fresh line adds nothing to its header's total or to its document's
        // spread until a paid amount is entered.
        paidAmount = 0;
    }

    public Long getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(Long paymentID) {
        Long oldPaymentID = this.paymentID;
        this.paymentID = paymentID;
        changeSupport.firePropertyChange("paymentID", oldPaymentID, paymentID);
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

    // Linking to a receiving lets that receiving spread its payments again, so a payment already
    // in its payment list counts with its current paid amount, whichever of the two is set first.
    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
        // Compared by identity, so setting the same document again spreads nothing. Setting null
        // spreads nothing either, because reassignPayments skips a null document.
        if (receivingNo != oldReceivingNo) {
            reassignPayments(receivingNo);
        }
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    // The same as setReceivingNo, for a withdrawal.
    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
        if (withdrawalNo != oldWithdrawalNo) {
            reassignPayments(withdrawalNo);
        }
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    // A new paid amount is spread again over the lines of the linked receiving or withdrawal, as a
    // Receiving line's setters recompute their summary. With a receiving of lines 100 and 80 and
    // this payment (in its payment list) set to 150, the lines end at 100 and 50 paid, and the
    // receiving's balance drops from 180 to 30. The header's total is reported as changed too.
    public void setPaidAmount(double paidAmount) {
        Double oldTotalAmount = paymentNo != null ? paymentNo.getTotalAmount() : null;
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);

        // Both are called, and each skips a null or unready document, so a payment linked to only
        // one of them spreads only that one.
        reassignPayments(receivingNo);
        reassignPayments(withdrawalNo);

        if (paymentNo != null) {
            paymentNo.firePropertyChange("totalAmount", oldTotalAmount, paymentNo.getTotalAmount());
        }
    }

    public Double getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(Double adjustment) {
        Double oldAdjustment = this.adjustment;
        this.adjustment = adjustment;
        changeSupport.firePropertyChange("adjustment", oldAdjustment, adjustment);
    }

    // Runs the receiving's own redistribution once it has both lists and at least one line to
    // spread over (a header still being built has neither). The receiving fires "balance".
    private static void reassignPayments(Receivingsummary receivingsummary) {
        // The null checks come before isEmpty, so a header with no lists yet is skipped instead of
        // failing.
        if (receivingsummary != null && receivingsummary.getPaymentList() != null
                && receivingsummary.getReceivingList() != null
                && !receivingsummary.getReceivingList().isEmpty()) {
            receivingsummary.reassignPayments();
        }
    }

    // The same for a withdrawal.
    private static void reassignPayments(Withdrawalsummary withdrawalsummary) {
        if (withdrawalsummary != null && withdrawalsummary.getPaymentList() != null
                && withdrawalsummary.getWithdrawalList() != null
                && !withdrawalsummary.getWithdrawalList().isEmpty()) {
            withdrawalsummary.reassignPayments();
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
        // Every unsaved payment hashes to 0, and the hash changes once the id is assigned. A
        // payment placed in a hash-based set or map before saving is therefore filed under its old
        // hash afterwards.
        hash += (paymentID != null ? paymentID.hashCode() : 0);
        return hash;
    }

    // Unsaved payments (no id yet) are equal only to themselves, so removing one new line from a
    // list never removes another.
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Payment)) {
            return false;
        }
        Payment other = (Payment) object;
        return this.paymentID != null && this.paymentID.equals(other.paymentID);
    }

    @Override
    public String toString() {
        return "entity.Payment[ paymentID=" + paymentID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return paymentID;
    }

    @Override
    public String getSaveError() {
        // Either document is enough, and the document check comes first. A paid amount of 0
        // passes; only a negative amount is refused.
        if (receivingNo == null && withdrawalNo == null) {
            return msgValueRequired("Document");
        }
        if (paidAmount < 0D) {
            return msgValueCannotBeNegative("Paid Amount");
        }
        return msgNoError();
    }
}
