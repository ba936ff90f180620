/*
 * Maps the series table as a JPA entity keyed by a caller-supplied string code. It also holds two
 * int values, lastSeries and seriesLength, and created and updated ID and timestamp columns.
 * Setters store the value, then report the old and new value under the property name through the
 * inherited changeSupport. The no-argument constructor runs the inherited create(), while the key
 * constructor only sets the code. hashCode, equals, toString and getPrimarykey all read the code,
 * and getSaveError validates the code alone.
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

/**
 * Number series: the code is the prefix, lastSeries the last number given out and
 * seriesLength the total length of a generated code (prefix plus zero-padded number).
 */
@Entity
@Table(name = "series")
@NamedQueries({
    // findAll loads every series row with no filter and no order.
    @NamedQuery(name = "Series.findAll", query = "SELECT s FROM Series s")})
public class Series extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator is declared, so the key comes only from setSeriesCode or the key constructor
    // and must be set before an insert.
    @Id
    @Basic(optional = false)
    @Column(name = "SeriesCode", nullable = false, length = 45)
    private String seriesCode;
    // lastSeries and seriesLength are primitive ints, so they can never be null and hold 0 until
    // they are set or loaded.
    @Basic(optional = false)
    @Column(name = "LastSeries", nullable = false)
    private int lastSeries;
    @Basic(optional = false)
    @Column(name = "SeriesLength", nullable = false)
    private int seriesLength;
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

    public Series() {
        create();
    }

    // Sets only the code and skips create(); lastSeries and seriesLength stay at 0.
    public Series(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    // The code is the key that hashCode and equals read, so changing it changes both results. An
    // instance put into a hash-based set or map before the change will not be found there
    // afterwards.
    public void setSeriesCode(String seriesCode) {
        String oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
    }

    public int getLastSeries() {
        return lastSeries;
    }

    public void setLastSeries(int lastSeries) {
        // The old int is kept before the assignment so the change event carries both the previous
        // and the new value.
        int oldLastSeries = this.lastSeries;
        this.lastSeries = lastSeries;
        changeSupport.firePropertyChange("lastSeries", oldLastSeries, lastSeries);
    }

    public int getSeriesLength() {
        return seriesLength;
    }

    public void setSeriesLength(int seriesLength) {
        int oldSeriesLength = this.seriesLength;
        this.seriesLength = seriesLength;
        changeSupport.firePropertyChange("seriesLength", oldSeriesLength, seriesLength);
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
        hash += (seriesCode != null ? seriesCode.hashCode() : 0);
        return hash;
    }

    // Identity is the key alone. Two instances with null keys count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Series)) {
            return false;
        }
        Series other = (Series) object;
        if ((this.seriesCode == null && other.seriesCode != null) || (this.seriesCode != null && !this.seriesCode.equals(other.seriesCode))) {
            return false;
        }
        return true;
    }

    // A series has no name, so the code is shown.
    @Override
    public String toString() {
        return seriesCode;
    }

    @Override
    public Object getPrimarykey() {
        return seriesCode;
    }

    // Checks run in order and only the first failure is reported.
    @Override
    public String getSaveError() {
        // The code must be non-null and non-empty. A code made only of spaces passes, because
        // isEmpty checks length alone.
        if (seriesCode == null || seriesCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        // lastSeries and seriesLength are not checked, so any int value is accepted, including 0
        // or a negative.
        return msgNoError();
    }
}
