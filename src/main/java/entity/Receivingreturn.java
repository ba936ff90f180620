/*
 * Maps one supplier return header to the receivingreturn table, holding its number, dates,
 * supplier, forwarder, waybill, approvers and the list of returned lines. A new instance is filled
 * from the logged-in session, and several setters publish old and new values through the inherited
 * changeSupport so that bound views can follow edits. The detail lines feed back into this header:
 * each one's quantity times its receiving's price is summed by recomputeAmount, and getSaveError
 * checks the header fields and then that every line comes from a receiving of the same supplier
 * before handing the lines to the inherited check.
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

@Entity
@Table(name = "receivingreturn")
@NamedQueries({
    @NamedQuery(name = "Receivingreturn.findAll", query = "SELECT r FROM Receivingreturn r")})
public class Receivingreturn extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The return number is the primary key and is not generated, so it must be assigned before the
    // row is saved; it is at most 20 characters and is the only field used by equals, hashCode and
    // getPrimarykey.
    @Id
    @Basic(optional = false)
    @Column(name = "ReturnNo", nullable = false, length = 20)
    private String returnNo;
    @Basic(optional = false)
    @Column(name = "ReturnDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date returnDate;
    @Column(name = "PreparedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    // Kept as a derived total: recomputeAmount overwrites it from the detail lines, so a value set
    // by hand lasts only until the next recompute.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    // Stored as a single character; the constructor starts every new return at 'N', and no other
    // value is set anywhere in this class.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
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
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    // The supplier is required by both the mapping and getSaveError, and every detail line's
    // receiving must carry this same supplier before the return can be saved.
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "WaybillNo")
    private String waybillNo;
    @JoinColumn(name = "Forwarder", referencedColumnName = "ForwarderID")
    @ManyToOne
    private Forwarder forwarder;
    // The lines own the link through their returnNo field. Persist, merge and refresh cascade from
    // the header, so saving the header also saves new lines, but removal does not cascade.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH, CascadeType.PERSIST}, mappedBy = "returnNo")
    private List<Receivingreturndetail> receivingreturndetailList;

    // create() runs before the defaults are assigned. The site and preparer are then copied from
    // the current login, the status is set to 'N' and the return date to the moment of
    // construction.
    public Receivingreturn() {
        create();
        siteCode = LoginInfo.getSite();
        status = 'N';
        preparedBy = LoginInfo.getUser();
        returnDate = new Date();
    }

    public String getReturnNo() {
        return returnNo;
    }

    // Only this setter and those for return date, amount, supplier, approver, waybill and
    // forwarder fire change events; the other setters assign silently, so a bound listener does
    // not see those changes.
    public void setReturnNo(String returnNo) {
        String oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        Date oldReturnDate = this.returnDate;
        this.returnDate = returnDate;
        changeSupport.firePropertyChange("returnDate", oldReturnDate, returnDate);
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    public void setPreparedDate(Date preparedDate) {
        this.preparedDate = preparedDate;
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        this.siteCode = siteCode;
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        this.preparedBy = preparedBy;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        String oldWaybillNo = this.waybillNo;
        this.waybillNo = waybillNo;
        changeSupport.firePropertyChange("waybillNo", oldWaybillNo, waybillNo);
    }

    public Forwarder getForwarder() {
        return forwarder;
    }

    public void setForwarder(Forwarder forwarder) {
        Forwarder oldForwarder = this.forwarder;
        this.forwarder = forwarder;
        changeSupport.firePropertyChange("forwarder", oldForwarder, forwarder);
    }

    public List<Receivingreturndetail> getReceivingreturndetailList() {
        return receivingreturndetailList;
    }

    public void setReceivingreturndetailList(List<Receivingreturndetail> receivingreturndetailList) {
        this.receivingreturndetailList = receivingreturndetailList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (returnNo != null ? returnNo.hashCode() : 0);
        return hash;
    }

    // Two returns are equal when their numbers match, and two returns whose numbers are both still
    // null also compare equal and both hash to 0.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receivingreturn)) {
            return false;
        }
        Receivingreturn other = (Receivingreturn) object;
        if ((this.returnNo == null && other.returnNo != null) || (this.returnNo != null && !this.returnNo.equals(other.returnNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Receivingreturn[ returnNo=" + returnNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return returnNo;
    }

    // The checks run in a fixed order and the first failure's message is returned. A forwarder
    // must be present before its name is read, and the waybill number is required for every
    // forwarder except the one whose name equals the literal below.
    @Override
    public String getSaveError() {
        if (supplierCode == null) {
            return msgValueRequired("Supplier Code");
        }
        if (forwarder == null) {
            return msgValueRequired("Forwarder");
        }
        if (!forwarder.getForwarderName().equals("Cebu Purchased") && waybillNo == null) {
            return msgValueRequired("Waybill No");
        }
        if (returnDate == null) {
            return msgValueRequired("Return Date");
        }

        // Walks from each line to its receiving and then to that receiving's header to compare
        // suppliers; the first mismatch returns a message naming that receiving number.
        for (Receivingreturndetail rrd : receivingreturndetailList) {
            if (!supplierCode.equals(rrd.getReceivingID().getReceivingNo().getSupplierCode())) {
                return rrd.getReceivingID().getReceivingNo().getReceivingNo() + " belongs to a different customer. Please remove.";
            }
        }

        // Only after the header checks and the supplier loop pass is the detail list handed to the
        // inherited overload, whose result becomes this method's result.
        return getSaveError(receivingreturndetailList);
    }

    // Sums quantity times the linked receiving's price over all lines and stores it through
    // setAmount, so an amount event fires. For example, lines of 2 at 10.0 and 3 at 5.0 give 20.0
    // + 15.0 = 35.0.
    public void recomputeAmount() {
        Double totalAmount = 0d;
        for (Receivingreturndetail rd : receivingreturndetailList) {
            totalAmount += rd.getQuantity() * rd.getReceivingID().getPrice();
        }
        setAmount(totalAmount);
    }
}
