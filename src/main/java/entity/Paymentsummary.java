/*
 * Persistent header of a payment, holding two cascaded child lists: payment lines, which say which
 * documents are paid and by how much, and payment details, which say by what means. The children
 * own the foreign key through their own paymentNo, so a child added to a list must also point back
 * to this header. Both totals are summed afresh on every call rather than stored, and the
 * children's setPaidAmount and setAmount make this header fire "totalAmount" and
 * "totalAmountDetails". The constructor fills defaults from LoginInfo, and getSaveError checks the
 * header fields first and then hands both lists to the inherited list check.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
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
 * Header of a payment: type 'P' pays a supplier's receivings (check voucher), type 'R' collects
 * a customer's withdrawals. Its payments say which documents are paid and how much, its payment
 * details say how (cash, check, ...).
 */
@Entity
@Table(name = "paymentsummary")
@NamedQueries({
    @NamedQuery(name = "Paymentsummary.findAll", query = "SELECT p FROM Paymentsummary p")})
public class Paymentsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // A String key with no generator, so the number has to be assigned before saving; equals,
    // hashCode and toString all rest on it.
    @Id
    @Basic(optional = false)
    @Column(name = "PaymentNo", nullable = false, length = 45)
    private String paymentNo;
    // 'P' payable or 'R' receivable.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    // Defaulted from the login site in the constructor and required by getSaveError.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    // Only one of customer and supplier is required, chosen by type: 'R' needs the customer and
    // 'P' the supplier.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @Column(name = "PaymentDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date paymentDate;
    @Column(name = "PreparedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    // Left null by the constructor, as is approvedDate; nothing in this class sets them on a
    // status change.
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    // 'N' new, 'A' approved, 'C' cancelled.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Shown as "Remarks" on the payment form.
    @Column(name = "DocumentNo")
    private String documentNo;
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
    // Lines added on the form are only linked to this header, so they are saved, merged and
    // deleted together with it.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "paymentNo")
    private List<Payment> paymentList;
    // As with the payment lines, mappedBy makes each detail's own paymentNo the owning side, so a
    // detail added here must also be given setPaymentNo(this) for its foreign key to be written.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "paymentNo")
    private List<Paymentdetails> paymentdetailsList;

    // New records start with status 'N', the logged-in user and site, today's dates and two empty
    // lists, so lines can be added right after Add.
    public Paymentsummary() {
        create();
        status = 'N';
        // The user and site are read once when the object is built, not when it is saved.
        preparedBy = LoginInfo.getUser();
        // preparedDate and paymentDate get separate Date instances, so changing one Date object in
        // place cannot alter the other.
        preparedDate = new Date();
        paymentDate = new Date();
        siteCode = LoginInfo.getSite();
        // Empty lists rather than null let form code add lines at once, and let getTotalAmount and
        // getTotalAmountDetails return 0.0 before anything is loaded.
        paymentList = new ArrayList<Payment>();
        paymentdetailsList = new ArrayList<Paymentdetails>();
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        String oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        Date oldPaymentDate = this.paymentDate;
        this.paymentDate = paymentDate;
        changeSupport.firePropertyChange("paymentDate", oldPaymentDate, paymentDate);
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    public void setPreparedDate(Date preparedDate) {
        Date oldPreparedDate = this.preparedDate;
        this.preparedDate = preparedDate;
        changeSupport.firePropertyChange("preparedDate", oldPreparedDate, preparedDate);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        // Replaces the list without firing any change, so listeners hear about new totals only on
        // the next child event.
        this.paymentList = paymentList;
    }

    public List<Paymentdetails> getPaymentdetailsList() {
        return paymentdetailsList;
    }

    public void setPaymentdetailsList(List<Paymentdetails> paymentdetailsList) {
        // Like setPaymentList, this swaps the list silently, so no "totalAmountDetails" change is
        // fired.
        this.paymentdetailsList = paymentdetailsList;
    }

    // Sum of the paid amounts of the payment lines, 0.0 when there are none. Payment.setPaidAmount
    // fires the "totalAmount" change on this header.
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        if (paymentList != null) {
            for (Payment payment : paymentList) {
                // Each paid amount is unboxed and added to the boxed sum; lines paying 100 and
                // 50.5 give 150.5.
                totalAmount += payment.getPaidAmount();
            }
        }
        return totalAmount;
    }

    // Sum of the amounts of the payment details; details without an amount count as zero.
    // Paymentdetails.setAmount fires the "totalAmountDetails" change on this header.
    public Double getTotalAmountDetails() {
        Double totalAmount = 0.0;
        if (paymentdetailsList != null) {
            for (Paymentdetails details : paymentdetailsList) {
                if (details.getAmount() != null) {
                    totalAmount += details.getAmount();
                }
            }
        }
        return totalAmount;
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
        // A header without a number hashes to 0, which agrees with equals treating it as equal
        // only to itself.
        hash += (paymentNo != null ? paymentNo.hashCode() : 0);
        return hash;
    }

    // A header without a number yet (new, unsaved) is equal only to itself.
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Paymentsummary)) {
            return false;
        }
        Paymentsummary other = (Paymentsummary) object;
        return this.paymentNo != null && this.paymentNo.equals(other.paymentNo);
    }

    @Override
    public String toString() {
        // Returns the bare number, which is null for a header that has not been numbered yet.
        return paymentNo;
    }

    @Override
    public Object getPrimarykey() {
        return paymentNo;
    }

    // A payable needs a supplier and a receivable a customer. At least one payment line is
    // required (a header is found again only through its lines); payment details are optional,
    // but each one present is checked.
    @Override
    public String getSaveError() {
        // Header checks come before the list checks, and only the first failure is returned.
        if (siteCode == null) {
            return msgValueRequired("Site");
        }
        // A type other than 'P' or 'R' requires neither a supplier nor a customer.
        if (type == 'P' && supplierCode == null) {
            return msgValueRequired("Supplier");
        }
        if (type == 'R' && customerCode == null) {
            return msgValueRequired("Customer");
        }
        if (paymentDate == null) {
            return msgValueRequired("Payment Date");
        }
        // The inherited list check returns a message string, compared by equals with msgNoError(),
        // so the first failing payment line stops the save check.
        String error = getSaveError(paymentList);
        if (!error.equals(msgNoError())) {
            return error;
        }
        // The detail list's result is returned as it stands, so it covers both the success case
        // and the first failing detail.
        if (paymentdetailsList != null && !paymentdetailsList.isEmpty()) {
            return getSaveError(paymentdetailsList);
        }
        return msgNoError();
    }
}
