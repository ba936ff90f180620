package entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of the item upload spreadsheet, held in memory only (no table). The Check step counts a
 * row as uploadable only when getSaveError() returns exactly msgNoError() ("OK"); getError() shows
 * why a row cannot be uploaded in the table's Error column.
 */
public class ItemTemp extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private Double quantity;
    private String itemDesc;
    private Double sellingPrice;
    private Double cost;
    private String remarks;
    private String category;
    private String itemSpecs;
    private String brand;
    private String yearModel;
    private String size;
    private String groupset;
    private String material;
    private String color;
    private String serial;
    private String createdID;
    private Date createdDate;
    private String updatedID;
    private Date updatedDate;

    // Prices start at 0, as on a new Item, because rows whose trailing cells are empty never call
    // their setters, and an Item cannot take a null price or cost.
    public ItemTemp() {
        // 0 counts as a valid price here. getSaveError rejects only null, so a row left at 0
        // passes the check.
        create();
        sellingPrice = 0d;
        cost = 0d;
    }

    public Double getQuantity() {
        return quantity;
    }

    /**
     * Quantity is not part of getSaveError, so no error event is fired. A row with a null quantity
     * still counts as uploadable.
     */
    public void setQuantity(Double quantity) {
        Double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
    }

    public String getItemDesc() {
        return itemDesc;
    }

    // The row's error depends on the description, so the Error column is told as well.
    public void setItemDesc(String itemDesc) {
        // The old error must be read before the field changes. Read afterwards, it would equal the
        // new one, and PropertyChangeSupport drops the event when both values are equal and
        // non-null.
        String oldError = getError();
        String oldItemDesc = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
        changeSupport.firePropertyChange("error", oldError, getError());
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        // Same order as setItemDesc. Passing null here turns the row's error into the Price
        // message.
        String oldError = getError();
        Double oldSellingPrice = this.sellingPrice;
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
        changeSupport.firePropertyChange("error", oldError, getError());
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        // Same order again. A null cost makes the row fail with the Cost message once name and
        // price pass.
        String oldError = getError();
        Double oldCost = this.cost;
        this.cost = cost;
        changeSupport.firePropertyChange("cost", oldCost, cost);
        changeSupport.firePropertyChange("error", oldError, getError());
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * The fields from here to serial do not feed getSaveError, so their setters fire only their
     * own property.
     */
    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        String oldCategory = this.category;
        this.category = category;
        changeSupport.firePropertyChange("category", oldCategory, category);
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
        String oldItemSpecs = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        String oldBrand = this.brand;
        this.brand = brand;
        changeSupport.firePropertyChange("brand", oldBrand, brand);
    }

    public String getYearModel() {
        return yearModel;
    }

    public void setYearModel(String yearModel) {
        String oldYearModel = this.yearModel;
        this.yearModel = yearModel;
        changeSupport.firePropertyChange("yearModel", oldYearModel, yearModel);
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        String oldSize = this.size;
        this.size = size;
        changeSupport.firePropertyChange("size", oldSize, size);
    }

    public String getGroupset() {
        return groupset;
    }

    public void setGroupset(String groupset) {
        String oldGroupset = this.groupset;
        this.groupset = groupset;
        changeSupport.firePropertyChange("groupset", oldGroupset, groupset);
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        String oldMaterial = this.material;
        this.material = material;
        changeSupport.firePropertyChange("material", oldMaterial, material);
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        String oldColor = this.color;
        this.color = color;
        changeSupport.firePropertyChange("color", oldColor, color);
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        String oldSerial = this.serial;
        this.serial = serial;
        changeSupport.firePropertyChange("serial", oldSerial, serial);
    }

    // The Error column: why the row cannot be uploaded, or null for a row that can.
    public String getError() {
        // Recomputed on every call with nothing cached, so it always follows the current fields.
        String error = getSaveError();
        return error.equals(msgNoError()) ? null : error;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        // The audit setters fire no change event, unlike the other setters in this class.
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

    // equals and hashCode are deliberately not overridden: rows have no key, and the upload
    // form finds a row with indexOf, so two rows with the same values must stay distinct.

    @Override
    public String toString() {
        return itemDesc;
    }

    // A row has no key until it becomes an Item.
    @Override
    public Object getPrimarykey() {
        return null;
    }

    // The rules an uploaded Item must meet (Item.getSaveError): a non-empty name and a price;
    // the cost must be set too, since the Item recomputes its markup from price and cost. The
    // upload itself supplies the item code, type and unit.
    @Override
    public String getSaveError() {
        // isEmpty tests length only, so a name made of spaces passes.
        if (itemDesc == null || itemDesc.isEmpty()) {
            return msgValueRequired("Item Name");
        }
        // With the constructor's 0 defaults, price and cost are null only after a setter has been
        // given null.
        if (sellingPrice == null) {
            return msgValueRequired("Price");
        }
        if (cost == null) {
            return msgValueRequired("Cost");
        }
        return msgNoError();
    }
}
