/*
 * Maps a row of the brand table as a JPA entity keyed by a text brand code, with a name, a type
 * letter and created/updated audit fields. Each setter stores the new value and reports old and
 * new values through the inherited changeSupport, so bound views see every edit. equals, hashCode
 * and getPrimarykey all use the code alone, and getSaveError checks the code, then the name,
 * before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "brand")
@NamedQueries({
    // Brand.findAll reads every brand with no filter or ordering.
    @NamedQuery(name = "Brand.findAll", query = "SELECT b FROM Brand b")})
public class Brand extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "BrandCode", nullable = false)
    private String brandCode;
    @Basic(optional = false)
    @Column(name = "BrandName", nullable = false, length = 45)
    private String brandName;
    @Basic(optional = false)
    @Column(name = "BrandType")
    private char brandType;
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

    // This is the only constructor, which JPA also uses when loading rows, so every Brand runs the
    // inherited create() first.
    public Brand() {
        create();
    }

    public String getBrandCode() {
        return brandCode;
    }

    // The old value is captured before assignment so listeners receive both; the same pattern
    // repeats in every setter below.
    public void setBrandCode(String brandCode) {
        String oldBrandCode = this.brandCode;
        this.brandCode = brandCode;
        changeSupport.firePropertyChange("brandCode", oldBrandCode, brandCode);
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        String oldBrandName = this.brandName;
        this.brandName = brandName;
        changeSupport.firePropertyChange("brandName", oldBrandName, brandName);
    }

    public char getBrandType() {
        return brandType;
    }

    public void setBrandType(char brandType) {
        char oldBrandType = this.brandType;
        this.brandType = brandType;
        // The char values are boxed to Character for the event.
        changeSupport.firePropertyChange("brandType", oldBrandType, brandType);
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

    // Built from brandCode only, matching equals; a null code hashes to 0, so the code must not
    // change while the Brand sits in a hash-based set.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (brandCode != null ? brandCode.hashCode() : 0);
        return hash;
    }

    // Two Brands are equal when their codes match, whatever their names or types; two Brands with
    // null codes are equal, and a non-Brand never is.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Brand)) {
            return false;
        }
        Brand other = (Brand) object;
        if ((this.brandCode == null && other.brandCode != null) || (this.brandCode != null && !this.brandCode.equals(other.brandCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name, so lists and combo boxes show the name rather than the code; it is
        // null until a name is set.
        return brandName;
    }

    @Override
    public Object getPrimarykey() {
        return brandCode;
    }

    // Checks run in order and only the first failure is reported. An empty code or name does not
    // pass.
    @Override
    public String getSaveError() {
        // With code "B1" and an empty name, the first test passes and the Brand Name message is
        // returned.
        if (brandCode == null || brandCode.isEmpty()) {
            return msgValueRequired("Brand Code");
        } else if (brandName == null || brandName.isEmpty()) {
            return msgValueRequired("Brand Name");
        } else {
            return msgNoError();
        }
    }

}
