/*
 * Maps one row of the receivingsummary table: a receiving document header, keyed by its receiving
 * number. Each row holds dates, site, terms, supplier, shipper, forwarder and the users involved,
 * plus child lists of receiving lines, payment details and payments. Most setters fire a property
 * change through the inherited changeSupport, so listeners see edits. Money flows from payments to
 * lines: recomputePaymentAmount sets matching payments from the detail rows, and reassignPayments
 * spreads all payments over the lines and fires a balance change. getBalance, getTotalAmount and
 * getOriginalAmount total the lines. getSaveError checks header fields by transaction type, then
 * hands off to the lines.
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
 * The named query Receivingsummary.findAll selects every header with no filter or ordering.
 */
@Entity
@Table(name = "receivingsummary")
@NamedQueries(@NamedQuery(name = "Receivingsummary.findAll", query = "SELECT r FROM Receivingsummary r"))
public class Receivingsummary extends BaseEntity implements Serializable {

    /**
     * Required column, set to the construction time by the constructor. getSaveError rejects a
     * null value or one later than the moment of the check.
     */
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;

    /**
     * Its setter assigns without firing a property change, so listeners are not told of edits to
     * this date.
     */
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;

    /**
     * Set to the construction time by the constructor. getSaveError requires it and rejects a
     * value later than the moment of the check.
     */
    @Column(name = "ActualReceivedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualReceivedDate;

    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;

    @Column(name = "ContainerNo")
    private String containerNo;

    @Column(name = "Remarks")
    private String remarks;

    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;

    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    /**
     * The constructor never sets this primary key, so it stays null until setReceivingNo is
     * called. hashCode, equals, toString and getPrimarykey all read only this field.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "ReceivingNo", nullable = false, length = 45)
    private String receivingNo;
    /**
     * Required site, filled from LoginInfo.getSite() when the object is built.
     */
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    /**
     * Optional transaction type. Its code string chooses which getSaveError rules apply.
     */
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
            private Transactiontype typeCode;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;
    /**
     * Defaults to 'N' in the constructor.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    @Column(name = "ReceiptNo", length = 45)
    private String receiptNo;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
            private Supplier supplierCode;
    @JoinColumn(name = "ReceivedBy", referencedColumnName = "UserCode")
    @ManyToOne
            private User receivedBy;
    /**
     * Required user, filled from LoginInfo.getUser() when the object is built.
     */
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;

    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;

    @JoinColumn(name = "ShipperCode", referencedColumnName = "ShipperCode")
    @ManyToOne
    private Shipper shipperCode;
    /**
     * Receiving rows own the join through their receivingNo field. Persist, merge and refresh
     * cascade to them, but removal does not.
     */
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE,
        CascadeType.REFRESH}, mappedBy = "receivingNo")
    private List<Receiving> receivingList;
    /**
     * Same cascade set as receivingList, without removal. recomputePaymentAmount sums these rows.
     */
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE,
        CascadeType.REFRESH}, mappedBy = "receivingNo")
    private List<Paymentdetails> paymentdetailsList;
    /**
     * Cascades every operation, removal included, so payments follow the header's persistence life
     * cycle.
     */
    @OneToMany(cascade = {CascadeType.ALL}, mappedBy = "receivingNo")
    private List<Payment> paymentList;
    @JoinColumn(name = "Forwarder", referencedColumnName = "ForwarderID")
    @ManyToOne
    private Forwarder forwarder;


    @Column(name = "Waybill", nullable = false)
    private String waybill;
    @Column(name = "InvoiceDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date invoiceDate;
    /**
     * Starts as false in the constructor.
     */
    @Column(name = "Internal")
    private boolean internal;

    /**
     * A JPA provider also calls this no-arg constructor before filling fields from a row, so these
     * defaults and the LoginInfo reads run on load too. The three dates are separate Date objects,
     * each taken at construction time.
     */
    public Receivingsummary() {
        // Runs before the defaults below, so the assignments that follow win over anything
        // create() sets on the same fields.
        create();
        status = 'N';
        preparedBy = LoginInfo.getUser();
        documentDate = new Date();
        deliveryDate = new Date();
        actualReceivedDate = new Date();
        siteCode = LoginInfo.getSite();
        internal = false;
        // The lists start empty rather than null, so the list-based methods work on a new header.
        receivingList = new java.util.ArrayList<>();
        paymentdetailsList = new java.util.ArrayList<>();
        paymentList = new java.util.ArrayList<>();
    }

    public String getReceivingNo() {
        return receivingNo;
    }

    /**
     * The old value is captured before assignment so the event carries both old and new values.
     * The other firing setters follow the same pattern.
     */
    public void setReceivingNo(String receivingNo) {
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo,
                receivingNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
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
        changeSupport.firePropertyChange("createdID", oldCreatedID,
                createdID);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID,
                updatedID);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode,
                supplierCode);
    }

    public Shipper getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(Shipper shipperCode) {
        Shipper oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode,
                shipperCode);
    }

    public User getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(User receivedBy) {
        User oldReceivedBy = this.receivedBy;
        this.receivedBy = receivedBy;
        changeSupport.firePropertyChange("receivedBy", oldReceivedBy,
                receivedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy,
                preparedBy);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo",
                oldReceiptNo, receiptNo);
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        Date oldInvoiceDate = this.invoiceDate;
        this.invoiceDate = invoiceDate;
        changeSupport.firePropertyChange("invoiceDate",
                oldInvoiceDate, invoiceDate);
    }

    public boolean isInternal() {
        return internal;
    }

    public void setInternal(boolean internal) {
        boolean oldInternal = this.internal;
        this.internal = internal;
        changeSupport.firePropertyChange("internal",
                oldInternal, internal);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy",
                oldApprovedBy, approvedBy);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    /**
     * Replaces the reference without firing a change. getBalance and reassignPayments read the
     * list without a null check, so it must not be set to null.
     */
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    public List<Paymentdetails> getPaymentdetailsList() {
        return paymentdetailsList;
    }

    public void setPaymentdetailsList(
            List<Paymentdetails> paymentdetailsList) {
        this.paymentdetailsList = paymentdetailsList;
    }

    /**
     * Returns 0 when the list is null.
     */
    public int getNumberOfItems() {
        if (receivingList != null) {
            return receivingList.size();
        } else {
            return 0;
        }
    }

    /**
     * Sums only lines that have an amount and no memo number. For example, lines of 100 (no memo)
     * and 30 (with memo) give 100.0.
     */
    public Double getOriginalAmount() {
        Double totalAmount = 0.0;
        if (receivingList != null) {
            for (Receiving receiving : receivingList) {
                if (receiving.getAmount() != null && 
                        receiving.getMemoNo() == null) {
                    totalAmount += receiving.getAmount();
                }
            }
        }
        return totalAmount;
    }

    /**
     * Sums every line amount that is not null, memo or not. The same lines of 100 and 30 give
     * 130.0 here.
     */
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getAmount() != null) {
                    totalAmount += receivingList.get(i).
                            getAmount();
                }
            }
        }
        return totalAmount;
    }

    /**
     * Sets the paid amount of this header's own payment, the one under the given payment summary
     * (the one that holds its payment rows), to the sum of those rows, 0 when none is left; the
     * lines are then spread again (Payment.setPaidAmount). Payments made on this header under
     * another summary keep their amounts. Only detail rows with a receiving number contribute.
     */
    public void recomputePaymentAmount(Paymentsummary paymentNo) {
        double amt = 0;
        // The sum covers every detail row in the list that has a receiving number; the argument is
        // used only to choose which payments get it. For example, rows of 40 and 60 with numbers
        // and one of 25 without give 100.
        for (Paymentdetails details : paymentdetailsList) {
            if (details.getReceivingNo() != null) {
                amt += details.getAmount();
            }
        }
        for (Payment payment : paymentList) {
            // Compares by reference, so only payments holding the very same Paymentsummary
            // instance are updated.
            if (payment.getPaymentNo() == paymentNo) {
                payment.setPaidAmount(amt);
            }
        }
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate",
                oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getActualReceivedDate() {
        return actualReceivedDate;
    }

    public void setActualReceivedDate(Date actualReceivedDate) {
        Date oldActualReceivedDate = this.actualReceivedDate;
        this.actualReceivedDate = actualReceivedDate;
        changeSupport.firePropertyChange("actualReceivedDate",
                oldActualReceivedDate, actualReceivedDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate",
                oldApprovedDate, approvedDate);
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        String oldContainerNo = this.containerNo;
        this.containerNo = containerNo;
        changeSupport.firePropertyChange("containerNo",
                oldContainerNo, containerNo);
    }

    public Forwarder getForwarder() {
        return forwarder;
    }

    public void setForwarder(Forwarder forwarder) {
        Forwarder oldForwarder = this.forwarder;
        this.forwarder = forwarder;
        changeSupport.firePropertyChange("forwarder",
                oldForwarder, forwarder);
    }

    public String getWaybill() {
        return waybill;
    }

    public void setWaybill(String waybill) {
        String oldWaybill = this.waybill;
        this.waybill = waybill;
        changeSupport.firePropertyChange("waybill",
                oldWaybill, waybill);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                receivingList.get(i).addUpdateListener();
            }
        }
    }

    // Spreads the total paid amount over the receiving lines in order;
    // whatever is left over is added to the last line.
    public void reassignPayments() {
        // Taken before any line changes, so the event at the end reports the balance from before
        // the redistribution.
        double oldBalance = getBalance();
        double balance = 0;
        double amount = 0;
        // The pool is the sum of every payment's paid amount, whatever payment summary it belongs
        // to.
        for (int i = 0; i < paymentList.size(); i++) {
            amount += paymentList.get(i).getPaidAmount();
        }
        for (int i = 0; i < receivingList.size(); i++) {
            // Reset first so each line starts from zero; a skipped line keeps zero.
            receivingList.get(i).setPaidAmount(0.0);
            // A line without an amount yet takes nothing and leaves the pool to the later lines.
            if (receivingList.get(i).getAmount() == null) {
                continue;
            }
            // A line is paid in full only when the pool covers it and the pool is positive. For
            // example, a pool of 150 over lines of 100 and 80 pays 100 and then 50.
            if (amount >= receivingList.get(i).getAmount() && amount > 0) {
                receivingList.get(i).setPaidAmount(receivingList.get(i).
                        getAmount());
                amount -= receivingList.get(i).getAmount();
            } else {
                receivingList.get(i).setPaidAmount(amount);
                amount = 0;
            }
            balance += receivingList.get(i).getBalance();
        }
        // Money still left after every line is filled goes onto the last line. For example, a pool
        // of 200 over lines of 100 and 80 leaves 20, so the last line's paid amount becomes 100.
        // The list must not be empty here, since its last element is read.
        if (amount > 0) {
            Receiving receiving = receivingList.get(receivingList.size() - 1);
            receiving.setPaidAmount(receiving.getPaidAmount() + amount);
            // The overpayment lowers the reported new balance by the same amount, as it was added
            // after that line's balance was counted.
            balance -= amount;
        }
        // The new value passed is the balance built in the loop, not the result of a fresh
        // getBalance call.
        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }

    /**
     * Lines whose balance is null add nothing. The list itself must not be null.
     */
    public double getBalance() {
        double amount = 0;
        for (int i = 0; i < receivingList.size(); i++) {
            if (receivingList.get(i).getBalance() != null) {
                amount += receivingList.get(i).getBalance();
            }
        }
        return amount;
    }

    /**
     * The string's hash code, or 0 when the receiving number is null.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingNo != null ? receivingNo.hashCode() : 0);
        return hash;
    }

    /**
     * Two headers that both have a null receiving number count as equal. Objects of any other type
     * never do.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.
                equals(other.receivingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null for a header whose number has not been assigned.
        return receivingNo;
    }

    @Override
    public Object getPrimarykey() {
        return receivingNo;
    }

    /**
     * Checks run in a fixed order and the first failure's message is returned, so the order
     * decides which message the user sees.
     */
    @Override
    public String getSaveError() {
        // A forwarder is required unless the type code is EXPENSES, ADJ or RRU. A missing type
        // counts as requiring it.
        if (forwarder == null && (typeCode == null || !(typeCode.getTypeCode().equals("EXPENSES") || 
                typeCode.getTypeCode().equals("ADJ")
                || typeCode.getTypeCode().equals("RRU")))) {
            return msgValueRequired("Forwarder");
        }
        // A supplier is required unless the type code is ADJ, RRU or TRANS. A missing type counts
        // as requiring it.
        if ((typeCode == null || !(typeCode.getTypeCode().equals("ADJ")
                || typeCode.getTypeCode().equals("RRU")
                || typeCode.getTypeCode().equals("TRANS")))
                && supplierCode == null) {
            return msgValueRequired("Supplier");
        }
        // This null check must come before the after() comparison further down, which calls a
        // method on this date.
        if (documentDate == null) {
            return msgValueRequired("Document Date");
        }
        // With a forwarder set, waybill, invoice number and invoice date are all required, unless
        // the forwarder has the one exempt name or the type is EXPENSES, ADJ or RRU. A TRANS
        // header with a non-exempt forwarder therefore needs all three.
        if (forwarder != null && !(forwarder.getForwarderName().equals("Cebu Purchased")
                || typeCode != null && (typeCode.getTypeCode().equals("EXPENSES")
                || typeCode.getTypeCode().equals("ADJ")
                || typeCode.getTypeCode().equals("RRU")))) {
            if (waybill == null) {
                return msgValueRequired("Waybill No");
            }
            if (receiptNo == null) {
                return msgValueRequired("Invoice No");
            }
            if (invoiceDate == null) {
                return msgValueRequired("Invoice Date");
            }
        }
        // Compared with the clock at validation time, so a date valid when entered stays valid
        // later.
        if (documentDate.after(new Date())) {
            return msgValueCannotBeLater("Document Date",
                    "Today");
        }
        if (actualReceivedDate == null) {
            return msgValueRequired("Received Date");
        }
        if (actualReceivedDate.after(new Date())) {
            return msgValueCannotBeLater("Received Date",
                    "Today");
        }
        // TRANS, ADJ and RRU headers pass here without the receiving lines being checked.
        if (typeCode != null && (typeCode.getTypeCode().equals("TRANS")
                || typeCode.getTypeCode().equals("ADJ")
                || typeCode.getTypeCode().equals("RRU"))) {
            return msgNoError();
        }
        // For every other type, the inherited list check on the receiving lines decides the
        // result.
        return getSaveError(receivingList);
    }
}
