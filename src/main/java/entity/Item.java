/*
 * Defines the persistent item record mapped to the item table: its key code, the text parts of its
 * name, its prices and markups, its buy and use units, group and type, and its purchasing,
 * receiving, price and related-item collections. Most setters store the value and then fire a
 * property change through the inherited changeSupport, so bound views see each edit. Several
 * setters also trigger recomputation, so one edit can fire several events. Setting cost or
 * sellingPrice refreshes markupPercent, setting sellingPrice or markupAmount refreshes
 * salePercentage, setting color rebuilds itemName, and setting buyUnit also overwrites useUnit.
 * getSaveError reports the first missing or invalid required value, and identity rests on itemCode
 * alone.
 */
package entity;

import converter.ItemTypeConverter;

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
import javax.persistence.Transient;

/**
 * Persisted through JPA with itemCode as the primary key; the named query Item.findAll selects
 * every row with no filter or ordering.
 */
@Entity
@Table(name = "item")
@NamedQueries({
    @NamedQuery(name = "Item.findAll", query = "SELECT i FROM Item i")})
public class Item extends BaseEntity implements Serializable{
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
   // Must be non-null; the constructor starts it at 1 and getSaveError rejects 0.
   @Basic(optional = false)
   @Column(name = "Conversion", nullable = false)
   private Float conversion;
    @Column(name = "SellingPrice")
    private Double sellingPrice;
   @Column(name = "Cost")
    private Double cost;
   @Basic
   @Column(name = "Color")
    private String color;
   @Basic
   @Column(name = "Size")
   private String size;
   @Basic
   @Column(name = "YearModel")
    private String yearModel;
   @Basic
   @Column(name = "Material")
   private String material;
   @Basic
   @Column(name = "Catalogue")
   private String catalogue;
   @Basic
   @Column(name = "Remarks")
   private String remarks;
    @Column(name = "Category")
    private String category;
    @Column(name = "Brand")
    private String brand;
    @Column(name = "ItemName")
    private String itemName;   
    // Derived, not entered: recomputeMarkupPercent overwrites it whenever cost or sellingPrice is
    // set.
    @Column(name = "MarkupPercent")
    private Double markupPercent;
    // Derived by recomputeSalePercentage whenever sellingPrice or markupAmount is set.
    @Column(name = "SalePercentage")
    private Double salePercentage;
    // Entered value; null makes salePercentage 0 and changes the code returned by
    // getRemarksDetail.
    @Column(name = "MarkupAmount")
    private Double markupAmount;
    @Column(name = "Groupset")
    private String groupset;
    // Purchasing rows point back through their own itemCode field; only persist cascades, so
    // merging or removing this Item is not cascaded to them. The receiving list below is mapped
    // the same way.
    @OneToMany(cascade = CascadeType.PERSIST, mappedBy = "itemCode")
    private List<Purchasing> purchasingList;
    @OneToMany(cascade = CascadeType.PERSIST, mappedBy = "itemCode")
    private List<Receiving> receivingList;
    private static final long serialVersionUID = 1L;
    // Up to 45 characters and the sole input to equals and hashCode, so changing it while the Item
    // sits in a hash set or map key leaves it filed under the old hash.
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 45)
    private String itemCode;
    @Basic(optional = false)
    @Column(name = "ItemDesc", length = 100)
    private String itemDesc;
    @Basic
    @Column(name = "ItemSpecs", length = 100)
    private String itemSpecs;
   
    // Optional link to a Brand row, separate from the free-text brand string that feeds itemName.
    @JoinColumn(name = "BrandCode", referencedColumnName = "BrandCode")
    @ManyToOne
    private Brand brandCode;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
   
    // Required; setBuyUnit overwrites it with the buy unit, so a different use unit must be set
    // after the buy unit.
    @JoinColumn(name = "UseUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure useUnit;
   
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode")
    @ManyToOne(optional = false)
    private Itemgroup itemGroupCode;
   
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure buyUnit;
    // Not persisted; each instance creates its own converter.
    @Transient
    private ItemTypeConverter converter=new ItemTypeConverter();
    // Cascade ALL: persisting, merging or removing this Item does the same to its related-item
    // rows, which reference it through their item1 field. The price and customer-item lists below
    // cascade the same way.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "item1")
    private List<Itemitem> itemitemList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Itemprice> itempriceList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Customeritem> customeritemList;
    @Column(name = "Expiry")
    private boolean expiry;
    @JoinColumn(name = "ItemType", referencedColumnName = "CategoryCode")
    @ManyToOne
    private Category itemType;
    @Column(name = "Quantity")
    private Double quantity;
    @Column(name = "Sent")
    private boolean sent;
    @Column(name = "Inventory")
    private boolean inventory;
    @Column(name = "Serial", length = 45)
    private String serial;
    // create() runs before the defaults, so these assignments win over anything it sets for the
    // same fields. receivingList, purchasingList and customeritemList stay null until loaded or
    // set.
    public Item() {
        create();
        this.conversion = 1f;
        status = 'A';
        // Empty lists let callers add prices and related items to a new Item without null checks.
        itemitemList = new ArrayList<Itemitem>();
        itempriceList = new ArrayList<Itemprice>();
        // Prices are assigned directly rather than through the setters, so no events fire and
        // markupPercent and salePercentage stay null until a price, cost or markup setter runs.
        // Starting at 0 also means getSaveError's price check passes for a new item.
        sellingPrice = 0d;
        cost = 0d;
        sent = false;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        // Pattern shared by most setters: keep the old value, assign, then fire with both values
        // so listeners can compare them.
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        String oldItemDesc = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
        String oldItemSpecs = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public String getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(String catalogue) {
        String oldCatalogue = this.catalogue;
        this.catalogue = catalogue;
        changeSupport.firePropertyChange("catalogue", oldCatalogue, catalogue);
    }

    public String getRemarks() {
        return remarks;
    }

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

    public boolean isInventory() {
        return inventory;
    }

    // Fires no change event, so bound views are not told about this flag.
    public void setInventory(boolean inventory) {
        this.inventory = inventory;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        String oldBrand = this.brand;
        this.brand = brand;
        changeSupport.firePropertyChange("brand", oldBrand, brand);
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        String oldItemName = this.itemName;
        this.itemName = itemName;
        // Also called by recomputeItemName, so a color change fires this event too.
        changeSupport.firePropertyChange("itemName", oldItemName, itemName);      
    }

    public String getGroupset() {
        return groupset;
    }

    public void setGroupset(String groupset) {
        String oldGroupset = this.groupset;
        this.groupset = groupset;
        changeSupport.firePropertyChange("groupset", oldGroupset, groupset);
          
    }

    public Double getMarkupPercent() {
        return markupPercent;
    }

    public void setMarkupPercent(Double markupPercent) {
        Double oldMarkupPercent = this.markupPercent;
        this.markupPercent = markupPercent;
        changeSupport.firePropertyChange("markupPercent", oldMarkupPercent, markupPercent);
    }

    public Double getSalePercentage() {
        return salePercentage;
    }

    public void setSalePercentage(Double salePercentage) {
        Double oldSalePercentage= this.salePercentage;
        this.salePercentage = salePercentage;
        changeSupport.firePropertyChange("salePercentage", oldSalePercentage, salePercentage);

    }

    public Double getMarkupAmount() {
        return markupAmount;
    }

    public void setMarkupAmount(Double markupAmount) {
        Double oldMarkupAmount = this.markupAmount;
        this.markupAmount = markupAmount;
        changeSupport.firePropertyChange("markupAmount", oldMarkupAmount, markupAmount);
        // Only salePercentage depends on markupAmount; markupPercent is left as it is.
        recomputeSalePercentage();
        
    }
    public String getColor() {
        return color;
    }

    // Only a colour change rebuilds itemName. Changes to size, brand, model, category, specs or
    // description leave itemName stale until this setter or recomputeItemName runs.
    public void setColor(String color) {
        String oldColor = this.color;
        this.color = color;
        changeSupport.firePropertyChange("color", oldColor, color);
        // Runs after the color event, so listeners see the color change first and the itemName
        // change second.
        recomputeItemName();
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        String oldSize = this.size;
        this.size = size;
        changeSupport.firePropertyChange("size", oldSize, size);
    }

    public String getYearModel() {
        return yearModel;
    }

    public void setYearModel(String yearModel) {
        String oldYearModel = this.yearModel;
        this.yearModel = yearModel;
        changeSupport.firePropertyChange("yearModel", oldYearModel, yearModel);
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        String oldMaterial = this.material;
        this.material = material;
        changeSupport.firePropertyChange("material", oldMaterial, material);
    }

    public Brand getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(Brand brandCode) {
        Brand oldBrandCode = this.brandCode;
        this.brandCode = brandCode;
        changeSupport.firePropertyChange("brandCode", oldBrandCode, brandCode);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // Both chars are boxed to Character for the event.
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Category getItemType() {
        return itemType;
    }

    public void setItemType(Category itemType) {
        Category oldItemType = this.itemType;
        this.itemType = itemType;
        changeSupport.firePropertyChange("itemType", oldItemType, itemType);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Unitofmeasure getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(Unitofmeasure useUnit) {
        Unitofmeasure oldUseUnit = this.useUnit;
        this.useUnit = useUnit;
        changeSupport.firePropertyChange("useUnit", oldUseUnit, useUnit);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    public void setBuyUnit(Unitofmeasure buyUnit) {
        Unitofmeasure oldBuyUnit = this.buyUnit;
        this.buyUnit = buyUnit;
        changeSupport.firePropertyChange("buyUnit", oldBuyUnit, buyUnit);
        // Fires after the buyUnit event, so two events result and useUnit always ends up equal to
        // buyUnit.
        setUseUnit(buyUnit);
    }

    public List<Itemitem> getItemitemList() {
        return itemitemList;
    }

    // Replaces the list reference without firing an event; the same holds for the receiving,
    // purchasing and price list setters.
    public void setItemitemList(List<Itemitem> itemitemList) {
    	this.itemitemList=itemitemList;
    }

    public boolean isExpiry() {
        return expiry;
    }

    public void setExpiry(boolean expiry) {
        boolean oldExpiry = this.expiry;
        this.expiry = expiry;
        changeSupport.firePropertyChange("expiry", oldExpiry, expiry);
    }

    // Hash of itemCode alone, 0 when it is null, matching equals so equal items hash alike.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Item)) {
            return false;
        }
        Item other = (Item) object;
        // Two items both lacking an itemCode count as equal; "A1" against null is unequal because
        // "A1".equals(null) is false. instanceof lets a subclass instance equal an Item with the
        // same code.
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
         // The description is the display text, so lists and combo boxes show itemDesc, which may
         // be null.
         return itemDesc;
    }

    @Override
    public Object getPrimarykey() {
        return itemCode;
    }

    // Checks run in a fixed order and the first failure is returned, so a user fixes one field at
    // a time. An empty description is rejected, but a selling price of 0 passes because only null
    // is tested.
    @Override
    public String getSaveError() {
        if(itemDesc == null || itemDesc.isEmpty()){
           return msgValueRequired("Item Name");
        }
        if(this.buyUnit == null){
           return msgValueRequired("Buy Unit");
        }
        if(this.useUnit == null){
           return msgValueRequired("Use Unit");
        }
        if(sellingPrice== null){
           return msgValueRequired("Price");
        }
            
        // Compares the boxed Float against 0 by unboxing it.
        if(this.conversion == 0){
           return msgValueCannotBeZero("Conversion");
        }
         return msgNoError();
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    public Float getConversion() {
        return conversion;
    }

    public void setConversion(Float conversion) {
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        Double oldSellingPrice = this.sellingPrice;
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
        // markupPercent is refreshed before salePercentage; each fires its own event after the
        // sellingPrice event.
        recomputeMarkupPercent();
        recomputeSalePercentage();
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        Double oldCost = this.cost;
        this.cost = cost;
        changeSupport.firePropertyChange("cost", oldCost, cost);
        // salePercentage does not use cost, so it is not recomputed here.
        recomputeMarkupPercent();
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        Double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        boolean oldSent = this.sent;
        this.sent = sent;
        changeSupport.firePropertyChange("sent", oldSent, sent);
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        String oldSerial = this.serial;
        this.serial = serial;
        changeSupport.firePropertyChange("serial", oldSerial, serial);
    }

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    public List<Itemprice> getItempriceList() {
        return itempriceList;
    }

    public void setItempriceList(List<Itemprice> itempriceList) {
        this.itempriceList = itempriceList;
    }

    @Override
    public Date getCreatedDate() {
    return createdDate;
    }


    // The created and updated date setters fire no change event.
    @Override public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override public Date getUpdatedDate() {
        return updatedDate;
    }


    @Override public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    // Returns the largest current mileage across receivingList, or 0 when the list is empty. For
    // mileages 1200, 900 and 1500 the result is 1500. Negative values never beat the starting 0.
    // Needs receivingList to be loaded or set, since the constructor leaves it null.
    public Double getLastMileage() {
        Double mileage = 0d;
        for (int i = 0; i < receivingList.size(); i++) {
            if(receivingList.get(i).getCurrentMileage() > mileage){
               mileage = receivingList.get(i).getCurrentMileage();
            }
        }
        return mileage;
    }

    // A non-null itemDesc, even an empty one, is enough to build a name, while each other part
    // must be non-empty; && binds tighter than ||, so each null check pairs with its own isEmpty.
    // When nothing qualifies the name becomes "". Material, catalogue and groupset are never
    // included.
    public void recomputeItemName() {
       String name = "";
       if(this.itemDesc != null || this.brand != null && !this.brand.isEmpty() || this.yearModel != null && !this.yearModel.isEmpty()
        || this.color != null && !this.color.isEmpty() || this.size != null && !this.size.isEmpty() || this.category != null && !this.category.isEmpty() || 
               this.itemSpecs != null && !this.itemSpecs.isEmpty()){
         // Parts join in the order description, specs, brand, category, year model, color, size,
         // each followed by a space, with an extra space before color and before size. For desc
         // "Bike", brand "X", color "Red" and the rest null, the result is "Bike X  Red  ".
         name = (this.itemDesc == null ? "" : this.itemDesc + " ") 
                 + (this.itemSpecs == null ? "" : this.itemSpecs+ " ") 
                 + (this.brand == null ? "" : this.brand+ " ") 
                 + (this.category == null ? "" : this.category+ " ") 
                 + (this.yearModel== null ? "" : this.yearModel+ " ")
                 + " "
                 + (this.color == null ? "" : this.color+ " ") 
                 + " "
                 + (this.size== null ? "" : this.size+ " ");    
       }
         
         // Runs on every call, even when the name is unchanged or empty.
         setItemName(name);
    }

    // Stores markupPercent as a fraction of the selling price, not as a percentage. The
    // subtraction is rounded before the division. For example, price 150 and cost 100 give 50 /
    // 150 = 0.333.... If either price or cost is zero or null (a cleared field), the result is 0.
    // The constructor sets both to 0.
    public void recomputeMarkupPercent() {
       Double markup = 0d;
       if(sellingPrice != null && sellingPrice != 0d){
          if(cost != null && cost != 0d){
              markup = round2(sellingPrice - cost) / sellingPrice;
          }
       }
        // Going through the setter fires the markupPercent change event.
        setMarkupPercent(markup);
    }

    // Stores salePercentage as (sellingPrice - markupAmount) / sellingPrice. For example, price
    // 200 and markupAmount 50 give 150 / 200 = 0.75. The result is 0 when markupAmount is null or
    // the price is zero or null.
    public void recomputeSalePercentage() {
      Double sales = 0d;
      if(markupAmount != null){
         if(sellingPrice != null && sellingPrice != 0d){
             sales = round2(sellingPrice - markupAmount) / sellingPrice;
         }
      }
        // Going through the setter fires the salePercentage change event.
        setSalePercentage(sales);
    }

    // The three checks are mutually exclusive, so at most one overwrites the default: remarks set
    // and markupAmount null gives "W", both set gives "WA", only markupAmount set gives "WOA", and
    // neither set keeps "WO".
    public String getRemarksDetail() {
      String detail = "WO";
      if(this.remarks != null){
         if(markupAmount == null){
            detail = "W";
             
         }
      }
      if(this.remarks != null){
         if(markupAmount != null){
            detail = "WA";
             
         }
      }
      if(markupAmount != null){
         if(this.remarks == null){
             detail = "WOA";
         }
      }
      
      
      return detail;
    }


}
