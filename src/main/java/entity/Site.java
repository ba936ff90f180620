/*
 * Maps the site table as a JPA entity keyed by a caller-supplied string code. It holds a name, an
 * optional link to an Area row, a one-character status and created and updated ID and timestamp
 * columns. Setters store the value, then report the old and new value under the property name
 * through the inherited changeSupport. The no-argument constructor runs the inherited create() and
 * sets status to 'A', while the key constructor sets only the code. The code drives hashCode,
 * equals and getPrimarykey, toString shows the name, and getSaveError requires code and name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Site (branch) such as "BI" (bike) or "CA" (car). A supplier and a customer with the site
 * code as their key mirror every site.
 */
@Entity
@Table(name = "site")
@NamedQueries({
    // findAll returns every site row, whatever its status, with no ordering.
    @NamedQuery(name = "Site.findAll", query = "SELECT s FROM Site s")})
public class Site extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator is declared, so the caller assigns the code and that value is stored as the
    // key.
    @Id
    @Basic(optional = false)
    @Column(name = "SiteCode", nullable = false, length = 45)
    private String siteCode;
    // SiteName is a NOT NULL column; getSaveError matches this by rejecting a null or empty name
    // before any insert is tried.
    @Basic(optional = false)
    @Column(name = "SiteName", nullable = false)
    private String siteName;
    // The join column allows null, so a site may have no area. The stored AreaCode is taken from
    // the referenced Area's key.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    // As a primitive char the status is never null. With the key constructor it stays at the char
    // default (the zero character) until it is set.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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

    public Site() {
        create();
        // This is assigned after create() returns, so every site built this way starts with status
        // 'A'.
        status = 'A';
    }

    public Site(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    // The code is the key used by hashCode and equals, so changing it on an instance already held
    // in a hash-based collection leaves that instance filed under its old hash.
    public void setSiteCode(String siteCode) {
        String oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        String oldSiteName = this.siteName;
        this.siteName = siteName;
        changeSupport.firePropertyChange("siteName", oldSiteName, siteName);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        // The old Area reference is captured before the assignment so listeners get both the
        // previous and the new area.
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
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

    // Hash comes only from the key, so every unsaved instance with a null key hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (siteCode != null ? siteCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Site)) {
            return false;
        }
        Site other = (Site) object;
        if ((this.siteCode == null && other.siteCode != null) || (this.siteCode != null && !this.siteCode.equals(other.siteCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, so lookups and combo boxes show names. It is null until a name is set.
    @Override
    public String toString() {
        return siteName;
    }

    @Override
    public Object getPrimarykey() {
        return siteCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // A code or name made only of spaces passes, because isEmpty only tests for length 0.
        // areaCode and status are not checked at all.
        if (siteCode == null || siteCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (siteName == null || siteName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
