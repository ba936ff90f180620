/*
 * Maps one withdrawal summary row: a header with site, customer, terms, dates, status and audit
 * fields that owns lists of withdrawal lines, payments and payment details. Setters record the old
 * value, assign, then fire a change event through the inherited changeSupport, so bound listeners
 * see each edit. Some setters go further: setEwt makes the lines recompute, and setCustomerCode
 * also reports the changed credit. Quantities, amounts and balances are not stored on the header;
 * they are summed from withdrawalList each time they are asked for. reassignPayments spreads
 * payments plus the header discount over the lines in list order, and recomputePaymentAmount
 * rebuilds payment amounts from the detail rows.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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
 *
 * The Withdrawalsummary class is the class for the withdrawal summary table
 */
@Entity
@Table(name = "withdrawalsummary")
@NamedQueries({
    // Returns every summary row, with no filter and no ordering.
    @NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w")})
public class Withdrawalsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Primary key. equals, hashCode, toString and getPrimarykey all rely on this field alone.
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false)
    private String withdrawalNo;
    // Required join. The no-argument constructor fills it from the login session, and getSaveError
    // rejects a null value before any other check.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // The column is non-null, but a primitive char never holds null, so a record that never set it
    // saves the zero character.
    @Column(name = "DocumentType", nullable = false)
    private char documentType;
    @Column(name = "DocumentNo")
    private String documentNo;
    // The no-argument constructor sets this to the moment of construction. getSaveError requires
    // it to be present and not later than the current instant.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    // Optional. When it is set, getSaveError refuses a value later than now.
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    // A flat amount rather than a rate: reassignPayments adds it to the payment pool as if it were
    // money already paid.
    @Column(name = "Discount")
    private float discount;
    // Toggling this through setEwt makes every line recompute its amount.
    @Basic(optional = false)
    @Column(name = "EWT", nullable = false)
    private boolean ewt;
    @Column(name = "StatementNo")
    private String statementNo;
    @Column(name = "PlateNo")
    private String plateNo;
    @Column(name = "Remarks")
    private String remarks;
    // Mapped as DATE, so only the calendar day is stored, unlike the other date fields, which keep
    // the time.
    @Column(name = "StatementDate")
    @Temporal(TemporalType.DATE)
    private Date statementDate;
    @Column(name = "CounterNo")
    private String counterNo;
    // The no-argument constructor sets 'N'. The one-argument constructor leaves the zero
    // character.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Required, limited to 15 characters, and exposed through BaseEntity overrides.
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
    // mappedBy means each Withdrawal's withdrawalNo field owns the foreign key. Persist and merge
    // cascade to the lines, but remove does not. The list order decides which lines
    // reassignPayments pays first.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    // Unlike the other many-to-one links, persist and merge cascade here, so saving a summary can
    // also insert or merge its customer.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST})
    private Customer customerCode;
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    // Matched against line items by getDiscountID1, and likewise for code 2 by getDiscountID2.
    @JoinColumn(name = "DiscountCode1", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode1;
    @JoinColumn(name = "DiscountCode2", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode2;
    // Refresh also cascades here and on paymentdetailsList, so refreshing a summary reloads its
    // payments.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Payment> paymentList;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Paymentdetails> paymentdetailsList;
    // The column allows null, but the primitive field loads and saves only true or false.
    @Column(name = "Internal")
    private boolean internal;
    @Column(name = "JONo")
    private String joNo;
    
    // This constructor is for new records entered by the logged-in session. It starts with status
    // 'N', the current user as preparer, the current site and empty lists.
    public Withdrawalsummary() {
        create();
        status = 'N';
        preparedBy = LoginInfo.getUser();
        documentDate = new Date();
        ewt = false;
        discount = 0;
        siteCode = LoginInfo.getSite();
        deliveryDate = new Date();
        internal = false;
        // Empty lists let setEwt, getBalance, reassignPayments and recomputePaymentAmount iterate
        // on a fresh record without null checks.
        withdrawalList = new java.util.ArrayList<>();
        paymentList = new java.util.ArrayList<>();
        paymentdetailsList = new java.util.ArrayList<>();
    }

    // Leaves all three lists null and status as the zero character. setEwt, getBalance,
    // getDiscountID1, reassignPayments and recomputePaymentAmount throw until the lists are set.
    public Withdrawalsummary(String withdrawalNo) {
        this.withdrawalNo = withdrawalNo;
    }

    // status is unboxed into the char field, so passing null throws NullPointerException. The
    // lists stay null, as in the one-argument constructor.
    public Withdrawalsummary(String withdrawalNo, Date documentDate, Character status, String createdID, Date createdDate) {
        this.withdrawalNo = withdrawalNo;
        this.documentDate = documentDate;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getWithdrawalNo() {
        return this.withdrawalNo;
    }

    public void setWithdrawalNo(String withdrawalNo) {
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        // Every setter takes this shape: the old value is captured before assignment so that
        // listeners receive both the old and the new value.
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Site getSiteCode() {
        return this.siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getJoNo() {
        return joNo;
    }

    public void setJoNo(String joNo) {
        String oldJONo = this.joNo;
        this.joNo = joNo;
        changeSupport.firePropertyChange("joNo", oldJONo, joNo);
    }

    public char getDocumentType() {
        return this.documentType;
    }

    public void setDocumentType(char documentType) {
        char oldDocumentType = this.documentType;
        this.documentType = documentType;
        changeSupport.firePropertyChange("documentType", oldDocumentType, documentType);
    }

    public String getDocumentNo() {
        return this.documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getDocumentDate() {
        return this.documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return this.deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Date getApprovedDate() {
        return this.approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public Transactiontype getTypeCode() {
        return this.typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public float getDiscount() {
        return this.discount;
    }

    public void setDiscount(float discount) {
        float oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public boolean isEwt() {
        return this.ewt;
    }

    // Changing EWT makes every line recompute its amount. The no-argument constructor starts
    // withdrawalList empty, so a new record can toggle EWT before lines are attached.
    public void setEwt(boolean ewt) {
        boolean oldEwt = this.ewt;
        this.ewt = ewt;
        changeSupport.firePropertyChange("ewt", oldEwt, ewt);
        // The ewt event fires before the lines recompute, so a listener reacting to it still sees
        // the old line amounts.
        for (int i = 0; i < this.withdrawalList.size(); i++) {
            this.withdrawalList.get(i).recomputeAmount();
        }
    }

    public String getStatementNo() {
        return this.statementNo;
    }

    public void setStatementNo(String statementNo) {
        String oldStatementNo = this.statementNo;
        this.statementNo = statementNo;
        changeSupport.firePropertyChange("statementNo", oldStatementNo, statementNo);
    }

    public String getPlateNo() {
        return this.plateNo;
    }

    public void setPlateNo(String plateNo) {
        String oldPlateNo = this.plateNo;
        this.plateNo = plateNo;
        changeSupport.firePropertyChange("plateNo", oldPlateNo, plateNo);
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Date getStatementDate() {
        return this.statementDate;
    }

    public void setStatementDate(Date statementDate) {
        Date oldStatementDate = this.statementDate;
        this.statementDate = statementDate;
        changeSupport.firePropertyChange("statementDate", oldStatementDate, statementDate);
    }

    public String getCounterNo() {
        return this.counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public char getStatus() {
        return this.status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public String getCreatedID() {
        return this.createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return this.createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return this.updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return this.updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public List<Withdrawal> getWithdrawalList() {
        return this.withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        // Replacing the whole list fires no event. Listeners attached to the old lines through
        // addUpdateListener are not moved to the new ones.
        this.withdrawalList = withdrawalList;
    }

    // Returns 0 for a null list, so it is safe on records built with the short constructors.
    public int getNumberOfItems() {
        if (this.withdrawalList != null) {
            return this.withdrawalList.size();
        } else {
            return 0;
        }
    }

    public Double getOriginalAmount() {
        Double totalAmount = 0.0;
        if (this.withdrawalList != null) {
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getReleasedQuantity() != null && withdrawal.getPrice() != null) {
                    totalAmount += withdrawal.getReleasedQuantity() * withdrawal.getPrice();
                }
            }
        }
        return totalAmount;
    }

    // Sums each line's stored amount as the line currently holds it, skipping nulls. Unlike
    // getOriginalAmount, it reflects whatever recomputeAmount last produced.
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        if (this.withdrawalList != null) {
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getAmount() != null) {
                    totalAmount += withdrawal.getAmount();
                }
            }
        }
        return totalAmount;
    }

    // The five percentages compound as fractions rather than adding up. Example: quantity 2, price
    // 50, percentage1 0.1, percentage2 0.2, the rest 0 gives 100 × 0.9 × 0.8 = 72.0. The same null
    // skip as getOriginalAmount applies.
    public Double getDiscountedAmount() {
        Double discountedAmount = 0.0;
        if (this.withdrawalList != null) {
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getReleasedQuantity() != null && withdrawal.getPrice() != null) {
                    discountedAmount += withdrawal.getReleasedQuantity() * withdrawal.getPrice() * (1.0F - withdrawal.getPercentage1()) * (1.0F - withdrawal.getPercentage2()) * (1.0F - withdrawal.getPercentage3()) * (1.0F - withdrawal.getPercentage4()) * (1.0F - withdrawal.getPercentage5());
                }
            }
        }
        return discountedAmount;
    }

    public Terms getTermCode() {
        return this.termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public User getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public User getPreparedBy() {
        return this.preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Customer getCustomerCode() {
        return this.customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        // Credit is read before the customer changes, so the second event carries the credits of
        // both the old and the new customer.
        Double oldCredit = getCredit();
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
        changeSupport.firePropertyChange("credit", oldCredit, getCredit());
        setDiscountAndEWT();
    }

    public Salesman getSalesManCode() {
        return this.salesManCode;
    }

    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public Item getDiscountCode1() {
        return this.discountCode1;
    }

    public void setDiscountCode1(Item discountCode1) {
        Item oldDiscountCode1 = this.discountCode1;
        this.discountCode1 = discountCode1;
        changeSupport.firePropertyChange("discountCode1", oldDiscountCode1, discountCode1);
    }

    public boolean isInternal() {
        return this.internal;
    }

    public void setInternal(boolean internal) {
        boolean oldInternal = this.internal;
        this.internal = internal;
        changeSupport.firePropertyChange("internal", oldInternal, internal);
    }

    public Withdrawal getDiscountID1() {
        if (discountCode1 != null) {
            for (int i = 0; i < this.withdrawalList.size(); i++) {
                // Compares with Item.equals and returns the first matching line, or null when no
                // code is set or nothing matches. The list must be non-null whenever discountCode1
                // is set.
                if (this.withdrawalList.get(i).getItemCode().equals(discountCode1)) {
                    return this.withdrawalList.get(i);
                }
            }
        }
        return null;
    }

    public Item getDiscountCode2() {
        return this.discountCode2;
    }

    public void setDiscountCode2(Item discountCode2) {
        Item oldDiscountCode2 = this.discountCode2;
        this.discountCode2 = discountCode2;
        changeSupport.firePropertyChange("discountCode2", oldDiscountCode2, discountCode2);
    }

    public Withdrawal getDiscountID2() {
        if (discountCode2 != null) {
            for (int i = 0; i < this.withdrawalList.size(); i++) {
                // Same lookup as getDiscountID1, but for discountCode2.
                if (this.withdrawalList.get(i).getItemCode().equals(discountCode2)) {
                    return this.withdrawalList.get(i);
                }
            }
        }
        return null;
    }

    public double getCredit() {
        double credit = 0;
        // Credit is the credit limit minus the customer's balance, and 0 when there is no customer
        // or no limit. Example: limit 5000 and balance 1200 give 3800. A balance above the limit
        // gives a negative result.
        if (this.customerCode != null && this.customerCode.getCreditLimit() != null) {
            credit = this.customerCode.getCreditLimit() - this.customerCode.getBalance();
        }
        return credit;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the key feeds the hash, so every summary without a number hashes to 0. Changing
        // withdrawalNo while the object sits in a hash set or map strands it there.
        hash += (this.withdrawalNo != null ? this.withdrawalNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        // Two summaries with null numbers compare equal. Any two with the same number compare
        // equal whatever their other fields hold.
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null while the number is unset.
        return this.withdrawalNo;
    }

    @Override
    public Object getPrimarykey() {
        return this.withdrawalNo;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and return the first failure's message. The lines are validated only
        // after all header checks pass.
        if (siteCode == null) {
            return msgValueRequired("Site Code");
        }
        if (documentDate == null) {
            return msgValueRequired("DR Date");
        }
        // The comparison is against the current instant, not the current day, so a date even a
        // minute ahead is refused.
        if (documentDate.after(new Date())) {
            return msgValueCannotBeLater("DR Date", "Today");
        }
        if (approvedDate != null && approvedDate.after(new Date())) {
            return msgValueCannotBeLater("Approved Date", "Today");
        }
        return getSaveError(withdrawalList);
    }

    private void setDiscountAndEWT() {
    }

    @Override
    public void addUpdateListener() {
        // Registers the header's own listener first, then each line's. A null list skips the
        // lines.
        super.addUpdateListener();
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                withdrawalList.get(i).addUpdateListener();
            }
        }
    }

    public void reassignPayments() {
        // The old balance is taken before any paid amounts change so that the final event reports
        // the real before and after values.
        double oldBalance = getBalance();
        double balance = 0;
        double amount = 0;
        for (int i = 0; i < this.paymentList.size(); i++) {
            amount += this.paymentList.get(i).getPaidAmount();
        }
        // The pool is every payment's paid amount plus the discount. Example: payments 150 and
        // discount 10 give a pool of 160.
        amount += discount;
        for (int i = 0; i < withdrawalList.size(); i++) {
            withdrawalList.get(i).setPaidAmount(0.0D);
            // A line is paid in full only while the pool covers it. Otherwise it takes whatever is
            // left and the pool drops to 0, so every later line gets 0. Example: a pool of 160
            // over lines of 100 and 80 pays 100, then 60, leaving a balance of 20.
            if (amount >= withdrawalList.get(i).getAmount() && amount > 0) {
                withdrawalList.get(i).setPaidAmount(withdrawalList.get(i).getAmount());
                amount -= withdrawalList.get(i).getAmount();
            } else {
                withdrawalList.get(i).setPaidAmount(amount);
                amount = 0;
            }
            // The balance is summed after each line's paid amount is set, so it reflects the new
            // allocation.
            balance += withdrawalList.get(i).getBalance();
        }
        if (amount > 0) {
            // Leftover money goes onto the last line as overpayment and lowers the reported
            // balance below zero. Example: a pool of 200 over lines of 100 and 80 leaves 20, the
            // last line shows 100 paid and the balance becomes -20. With no lines and a positive
            // pool, this lookup throws IndexOutOfBoundsException.
            Withdrawal withdrawal = withdrawalList.get(withdrawalList.size() - 1);
            withdrawal.setPaidAmount(withdrawal.getPaidAmount() + amount);
            balance -= amount;
        }
        // Fired with the locally computed total rather than a fresh getBalance call.
        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }

    // Sum of line balances. The header discount is not subtracted here, because reassignPayments
    // already spreads it over the lines' paid amounts with the payments. Example: lines of 100 and
    // 80, a payment of 50 and discount 10 leave line balances 40 and 80, giving 120. Throws if
    // withdrawalList is null.
    public double getBalance() {
        double amount = 0;
        for (Withdrawal withdrawal : this.withdrawalList) {
            amount += withdrawal.getBalance();
        }
        return amount;
    }

    public List<Payment> getPaymentList() {
        return this.paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public List<Paymentdetails> getPaymentdetailsList() {
        return this.paymentdetailsList;
    }

    public void setPaymentdetailsList(List<Paymentdetails> paymentdetailsList) {
        this.paymentdetailsList = paymentdetailsList;
    }

    // Each detail row that has a withdrawal number adds its amount once to the total, and the
    // payment under the same payment summary as the rows (this record's own payment) gets that
    // total; the lines are then spread again (Payment.setPaidAmount). Payments made under another
    // summary keep their amounts. Example: rows of 20 and 30 set the own payment to 50.
    public void recomputePaymentAmount() {
        // amt is never reset between rows, so a payment matched at a row receives the running
        // total up to that row. A later match overwrites it. Rows without a withdrawal number add
        // nothing, and an empty detail list leaves every payment untouched.
        double amt = 0;
        for (Paymentdetails details : paymentdetailsList) {
            if (details.getWithdrawalNo() != null) {
                amt += details.getAmount();
                for (Payment payment : paymentList) {
                    // Matching uses ==, so when getPaymentNo returns an object, a row and a
                    // payment match only if they hold the same instance.
                    if (payment.getPaymentNo() == details.getPaymentNo()) {
                        payment.setPaidAmount(amt);
                    }
                }
            }
        }
    }
}
