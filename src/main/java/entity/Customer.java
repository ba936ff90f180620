/*
 * Customer maps one customer row: a code key, an optional name and contact details, many-to-one
 * links to a Salesman, a Terms and an Area, a credit limit, a status character and the audit
 * columns. Every setter pushes its old and new value through the inherited change support, so
 * bound forms and any update listener see each edit. getBalance() walks the inverse withdrawal
 * list and sums the documents that count. Equality, hashing and getPrimarykey() depend on the code
 * alone.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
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
 * Customer master. Only the code and the name are required, because SiteMaster saves a
 * customer mirror of each site with nothing else set. The balance is derived from the
 * customer's withdrawal documents.
 */
@Entity
@Table(name = "customer")
@NamedQueries({
    // Loads every customer regardless of status; no filtering on 'A' happens in this query.
    @NamedQuery(name = "Customer.findAll", query = "SELECT c FROM Customer c")})
public class Customer extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code is the primary key, at most 45 characters, and getSaveError() refuses a null or
    // empty one.
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false, length = 45)
    private String customerCode;
    @Column(name = "CustomerName")
    private String customerName;
    @Column(name = "Address")
    private String address;
    @Column(name = "ContactPerson")
    private String contactPerson;
    @Column(name = "PhoneNo1")
    private String phoneNo1;
    @Column(name = "PhoneNo2")
    private String phoneNo2;
    @Column(name = "PhoneNo4")
    private String phoneNo4;
    @Column(name = "CellNo")
    private String cellNo;
    @Column(name = "Email")
    private String email;
    // Holds the whole Salesman record, not a code string; JPA writes that record's SalesManCode
    // key into this table's SalesManCode column, and null leaves the column empty.
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    // Like the salesman link, this holds the Terms record itself and is stored through its
    // TermCode key.
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    // A boxed Double that may stay null; getSaveError() does not check it.
    @Column(name = "CreditLimit")
    private Double creditLimit;
    // Holds the Area record itself, stored through its AreaCode key; null is allowed.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    // Becomes 'A' only through the no-argument constructor; getBalance() reads the status of the
    // withdrawal documents, not this one.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // create() fills this from the logged-in user's code, or null when nobody is logged in; the
    // column holds at most 15 characters.
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    // Only update() fills the two update stamps, for example through the listener added by
    // addUpdateListener(); a new customer leaves them null.
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * The customer's withdrawal documents (the inverse of Withdrawalsummary.customerCode). Read
     * only by getBalance(); it is loaded lazily, on the first balance query.
     */
    @OneToMany(mappedBy = "customerCode")
    private List<Withdrawalsummary> withdrawalsummaryList;

    // JPA also runs this constructor when it loads a row and then fills the mapped fields from the
    // row, so these stamps and the 'A' last only on new records.
    public Customer() {
        create();
        status = 'A';
    }

    // Sets the key alone: no audit stamps are made and status stays at the zero char.
    public Customer(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    // No event fires when old and new codes are equal and non-null; a new code also changes
    // hashCode() and equals().
    public void setCustomerCode(String customerCode) {
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", oldCustomerName, customerName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        String oldContactPerson = this.contactPerson;
        this.contactPerson = contactPerson;
        changeSupport.firePropertyChange("contactPerson", oldContactPerson, contactPerson);
    }

    public String getPhoneNo1() {
        return phoneNo1;
    }

    public void setPhoneNo1(String phoneNo1) {
        String oldPhoneNo1 = this.phoneNo1;
        this.phoneNo1 = phoneNo1;
        changeSupport.firePropertyChange("phoneNo1", oldPhoneNo1, phoneNo1);
    }

    public String getPhoneNo2() {
        return phoneNo2;
    }

    public void setPhoneNo2(String phoneNo2) {
        String oldPhoneNo2 = this.phoneNo2;
        this.phoneNo2 = phoneNo2;
        changeSupport.firePropertyChange("phoneNo2", oldPhoneNo2, phoneNo2);
    }

    public String getPhoneNo4() {
        return phoneNo4;
    }

    public void setPhoneNo4(String phoneNo4) {
        String oldPhoneNo4 = this.phoneNo4;
        this.phoneNo4 = phoneNo4;
        changeSupport.firePropertyChange("phoneNo4", oldPhoneNo4, phoneNo4);
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        String oldCellNo = this.cellNo;
        this.cellNo = cellNo;
        changeSupport.firePropertyChange("cellNo", oldCellNo, cellNo);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String oldEmail = this.email;
        this.email = email;
        changeSupport.firePropertyChange("email", oldEmail, email);
    }

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    // Listeners receive the old and new Salesman records, not their codes.
    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    // Equal old and new values fire nothing, while a change from null to a value does fire.
    public void setCreditLimit(Double creditLimit) {
        Double oldCreditLimit = this.creditLimit;
        this.creditLimit = creditLimit;
        changeSupport.firePropertyChange("creditLimit", oldCreditLimit, creditLimit);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public char getStatus() {
        return status;
    }

    // The char is boxed for the event, so setting a status to the value it already has fires
    // nothing.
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
        // The property name starts with "updated", so the listener from addUpdateListener() does
        // not call update() again in response.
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

    /**
     * Outstanding balance, derived (there is no Balance column): the sum of
     * Withdrawalsummary.getBalance() (line amounts less paid amounts, the header discount counted as paid)
     * over this customer's documents that are not cancelled ('C') and are not quotations (type
     * "QT", which the stock queries also leave out). New ('N') documents count as well as approved
     * ones, so Withdrawalsummary.getCredit() (credit limit minus this balance) already reflects
     * orders that are saved but not yet approved. A document without a line list counts as 0.
     */
    public double getBalance() {
        // A customer built in code and never loaded has a null list, so it reports 0.
        double balance = 0;
        if (withdrawalsummaryList != null) {
            for (Withdrawalsummary withdrawalsummary : withdrawalsummaryList) {
                // A document counts only when all three tests hold: its status is not 'C', its
                // line list is non-null, and it has no type at all or a type code other than "QT".
                // A document with a null type is therefore counted. Example: balances of 100
                // (approved), 40 (new), 25 (status 'C') and 60 (type "QT") give 100 + 40 = 140.
                if (withdrawalsummary.getStatus() != 'C'
                        && withdrawalsummary.getWithdrawalList() != null
                        && (withdrawalsummary.getTypeCode() == null
                        || !"QT".equals(withdrawalsummary.getTypeCode().getTypeCode()))) {
                    // The figures are added as plain doubles without round2(), and a negative
                    // document balance lowers the total.
                    balance += withdrawalsummary.getBalance();
                }
            }
        }
        return balance;
    }

    // Hash comes only from the key, so every unsaved instance with a null key hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (customerCode != null ? customerCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        if ((this.customerCode == null && other.customerCode != null) || (this.customerCode != null && !this.customerCode.equals(other.customerCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, so lookups show names. It is null until a name is set.
    @Override
    public String toString() {
        return customerName;
    }

    @Override
    public Object getPrimarykey() {
        return customerCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // isEmpty() only catches zero length, so a code or name made of spaces passes.
        if (customerCode == null || customerCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (customerName == null || customerName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
