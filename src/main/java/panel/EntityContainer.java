/*
 * Holds one current instance of each entity type the panels edit, each exposed as a bean property
 * whose setter fires a PropertyChangeEvent named after that property. Each panel creates its own
 * container and binds Swing fields to EL paths rooted here, such as ${item.itemDesc}. To change
 * the edited record, a panel calls a setter, and the event makes the bindings re-read their paths
 * from the new record. Setters store the value before they notify, so a listener reading back
 * through the getter sees the new value. The class never sets a field itself, so every slot starts
 * as null.
 */
package panel;

import entity.Area;
import entity.Bank;
import entity.Brand;
import entity.Category;
import entity.Customer;
import entity.Customeritem;
import entity.Discount;
import entity.Employee;
import entity.Forwarder;
import entity.Item;
import entity.Itemgroup;
import entity.Payrollhours;
import entity.Receiving;
import entity.Receivingreturn;
import entity.Receivingreturndetail;
import entity.Salesman;
import entity.Series;
import entity.Shipper;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class EntityContainer {

    /**
     * Keeps the listeners registered through addPropertyChangeListener and delivers every event
     * from the setters, with the container as the event source. PropertyChangeSupport skips
     * delivery when old and new values are non-null and equal by equals, so setting the same
     * record again notifies nobody. Setting null over null still fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * One slot per entity type, each null until its setter is called. Nothing here keeps the slots
     * consistent with one another, so setting a customer does not clear or change the site, item
     * or any other slot.
     */
    private Area area;
    private Bank bank;
    private Brand brand;
    private Category category;
    private Customer customer;
    private Customeritem customeritem;
    private Discount discount;
    private Employee employee;
    private Forwarder forwarder;
    private Item item;
    private Itemgroup itemgroup;
    private Payrollhours payrollhours;
    private Receiving receiving;
    private Receivingreturn receivingreturn;
    private Receivingreturndetail receivingreturndetail;
    private Salesman salesman;
    private Series series;
    private Shipper shipper;
    private Site site;
    private Supplier supplier;
    private Unitofmeasure unitofmeasure;
    private User user;
    private Usergroup usergroup;
    private Terms terms;
    private Transactiontype transactiontype;
    private Withdrawal withdrawal;
    private Withdrawalsummary withdrawalsummary;

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        // The previous value is captured before the assignment because the event must carry both
        // values. Reading it afterwards would make old and new identical and, for a non-null
        // record, suppress the event.
        Area oldArea = this.area;
        this.area = area;
        // The property name must match the getter/setter pair exactly, because bound EL paths such
        // as ${area.x} watch for changes under this name; a mismatch leaves fields showing the old
        // record. The event fires after the assignment, so listeners calling getArea() get the new
        // value.
        changeSupport.firePropertyChange("area", oldArea, area);
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        Bank oldBank = this.bank;
        this.bank = bank;
        changeSupport.firePropertyChange("bank", oldBank, bank);
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        Brand oldBrand = this.brand;
        this.brand = brand;
        changeSupport.firePropertyChange("brand", oldBrand, brand);
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        Category oldCategory = this.category;
        this.category = category;
        changeSupport.firePropertyChange("category", oldCategory, category);
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        Customer oldCustomer = this.customer;
        this.customer = customer;
        changeSupport.firePropertyChange("customer", oldCustomer, customer);
    }

    public Customeritem getCustomeritem() {
        return customeritem;
    }

    public void setCustomeritem(Customeritem customeritem) {
        Customeritem oldCustomeritem = this.customeritem;
        this.customeritem = customeritem;
        changeSupport.firePropertyChange("customeritem", oldCustomeritem, customeritem);
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        Discount oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        Employee oldEmployee = this.employee;
        this.employee = employee;
        changeSupport.firePropertyChange("employee", oldEmployee, employee);
    }

    public Forwarder getForwarder() {
        return forwarder;
    }

    /**
     * ForwarderPanel.setEntity arrives here, and this event refreshes its ID, name and status
     * fields bound under ${forwarder...}.
     */
    public void setForwarder(Forwarder forwarder) {
        Forwarder oldForwarder = this.forwarder;
        this.forwarder = forwarder;
        changeSupport.firePropertyChange("forwarder", oldForwarder, forwarder);
    }

    public Item getItem() {
        return item;
    }

    /**
     * ExpensesPanel.setEntity routes here. When this event fires, its four bound fields re-read
     * item.itemDesc, item.itemSpecs, item.sellingPrice and item.status.
     */
    public void setItem(Item item) {
        Item oldItem = this.item;
        this.item = item;
        changeSupport.firePropertyChange("item", oldItem, item);
    }

    public Itemgroup getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(Itemgroup itemgroup) {
        Itemgroup oldItemgroup = this.itemgroup;
        this.itemgroup = itemgroup;
        changeSupport.firePropertyChange("itemgroup", oldItemgroup, itemgroup);
    }

    public Payrollhours getPayrollhours() {
        return payrollhours;
    }

    /**
     * Same store-then-fire pattern as every other setter. Passing null clears the slot and fires
     * an event whose new value is null, which bound fields show through their null or unreadable
     * source value.
     */
    public void setPayrollhours(Payrollhours payrollhours) {
        Payrollhours oldPayrollhours = this.payrollhours;
        this.payrollhours = payrollhours;
        changeSupport.firePropertyChange("payrollhours", oldPayrollhours, payrollhours);
    }

    public Receiving getReceiving() {
        return receiving;
    }

    public void setReceiving(Receiving receiving) {
        Receiving oldReceiving = this.receiving;
        this.receiving = receiving;
        changeSupport.firePropertyChange("receiving", oldReceiving, receiving);
    }

    public Receivingreturn getReceivingreturn() {
        return receivingreturn;
    }

    public void setReceivingreturn(Receivingreturn receivingreturn) {
        Receivingreturn oldReceivingreturn = this.receivingreturn;
        this.receivingreturn = receivingreturn;
        changeSupport.firePropertyChange("receivingreturn", oldReceivingreturn, receivingreturn);
    }

    public Receivingreturndetail getReceivingreturndetail() {
        return receivingreturndetail;
    }

    public void setReceivingreturndetail(Receivingreturndetail receivingreturndetail) {
        Receivingreturndetail oldReceivingreturndetail = this.receivingreturndetail;
        this.receivingreturndetail = receivingreturndetail;
        changeSupport.firePropertyChange("receivingreturndetail", oldReceivingreturndetail, receivingreturndetail);
    }

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman salesman) {
        Salesman oldSalesman = this.salesman;
        this.salesman = salesman;
        changeSupport.firePropertyChange("salesman", oldSalesman, salesman);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        Series oldSeries = this.series;
        this.series = series;
        changeSupport.firePropertyChange("series", oldSeries, series);
    }

    public Shipper getShipper() {
        return shipper;
    }

    public void setShipper(Shipper shipper) {
        Shipper oldShipper = this.shipper;
        this.shipper = shipper;
        changeSupport.firePropertyChange("shipper", oldShipper, shipper);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        Site oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        Supplier oldSupplier = this.supplier;
        this.supplier = supplier;
        changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
    }

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure unitofmeasure) {
        Unitofmeasure oldUnitofmeasure = this.unitofmeasure;
        this.unitofmeasure = unitofmeasure;
        changeSupport.firePropertyChange("unitofmeasure", oldUnitofmeasure, unitofmeasure);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        User oldUser = this.user;
        this.user = user;
        changeSupport.firePropertyChange("user", oldUser, user);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        Usergroup oldUsergroup = this.usergroup;
        this.usergroup = usergroup;
        changeSupport.firePropertyChange("usergroup", oldUsergroup, usergroup);
    }

    public Terms getTerms() {
        return terms;
    }

    public void setTerms(Terms terms) {
        Terms oldTerms = this.terms;
        this.terms = terms;
        changeSupport.firePropertyChange("terms", oldTerms, terms);
    }

    public Transactiontype getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(Transactiontype transactiontype) {
        Transactiontype oldTransactiontype = this.transactiontype;
        this.transactiontype = transactiontype;
        changeSupport.firePropertyChange("transactiontype", oldTransactiontype, transactiontype);
    }

    public Withdrawal getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(Withdrawal withdrawal) {
        Withdrawal oldWithdrawal = this.withdrawal;
        this.withdrawal = withdrawal;
        changeSupport.firePropertyChange("withdrawal", oldWithdrawal, withdrawal);
    }

    public Withdrawalsummary getWithdrawalsummary() {
        return withdrawalsummary;
    }

    /**
     * Last of the entity properties. A new property needs a field, a getter and a setter firing
     * under the same name, or bindings to it will not update.
     */
    public void setWithdrawalsummary(Withdrawalsummary withdrawalsummary) {
        Withdrawalsummary oldWithdrawalsummary = this.withdrawalsummary;
        this.withdrawalsummary = withdrawalsummary;
        changeSupport.firePropertyChange("withdrawalsummary", oldWithdrawalsummary, withdrawalsummary);
    }

    /**
     * A listener registered here receives events for every property, not just one. The binding
     * framework finds this method by reflection to watch the container, so its name and signature
     * must stay as they are.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the given listener. A listener added twice must be removed
     * twice, and removing one that was never added does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

}
