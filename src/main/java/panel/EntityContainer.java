/*
 * Holds the record a panel shows as bound bean properties. Each setter stores the new value and
 * fires a change event named after its property. BasePanel's bindings use this object as their
 * source through paths such as ${brand.brandCode}, and they register through the listener methods
 * so that they can re-read on those events. Each panel in this package sets only its own property,
 * so the other properties stay null in that panel's instance. The name each setter fires must
 * match the root of its EL paths, or the fields bound to it won't refresh.
 */
package panel;

import entity.Brand;
import entity.Customer;
import entity.Employee;
import entity.Item;
import entity.Itemgroup;
import entity.Maintenance;
import entity.Rate;
import entity.Salesman;
import entity.Series;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.Truckdowntime;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Vehicle;
import entity.Vehiclegroup;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Root bean of a panel's bindings; each property holds the record one panel shows.
 */
public class EntityContainer {

    /**
     * Delivers the events to the registered listeners; it fires nothing when the old and new
     * values are equal and non-null, so setting the same record again leaves the fields as they
     * are.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Each field is null until a panel's setEntity sets it; while it is null its paths can't be
     * read, and BasePanel's bindings then empty their fields.
     */
    private Vehicle vehicle;
    private Maintenance maintenance;
    private Vehiclegroup vehiclegroup;
    private Rate rate;
    private Customer customer;
    private Employee employee;
    private Supplier supplier;
    private Item item;
    private Itemgroup itemgroup;
    private Brand brand;
    private Unitofmeasure unitofmeasure;
    private Truckdowntime truckdowntime;
    private Salesman salesman;
    private User user;
    private Usergroup usergroup;
    private Series series;
    private Transactiontype transactiontype;
    private Site site;

    public Vehicle getVehicle() {
        return vehicle;
    }

    /**
     * The old value is read before the assignment so that the event carries both the previous
     * record and the new one.
     */
    public void setVehicle(Vehicle vehicle) {
        Vehicle oldVehicle = this.vehicle;
        this.vehicle = vehicle;
        // The name "vehicle" matches the getter, which lets bindings on ${vehicle...} paths react.
        changeSupport.firePropertyChange("vehicle", oldVehicle, vehicle);
    }

    public Maintenance getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(Maintenance maintenance) {
        Maintenance oldMaintenance = this.maintenance;
        this.maintenance = maintenance;
        changeSupport.firePropertyChange("maintenance", oldMaintenance, maintenance);
    }

    public Vehiclegroup getVehiclegroup() {
        return vehiclegroup;
    }

    public void setVehiclegroup(Vehiclegroup vehiclegroup) {
        Vehiclegroup oldVehiclegroup = this.vehiclegroup;
        this.vehiclegroup = vehiclegroup;
        changeSupport.firePropertyChange("vehiclegroup", oldVehiclegroup, vehiclegroup);
    }

    public Rate getRate() {
        return rate;
    }

    /**
     * RatePanel's twelve bound fields, two lookups and ten prices, all re-read on this single
     * event.
     */
    public void setRate(Rate rate) {
        Rate oldRate = this.rate;
        this.rate = rate;
        changeSupport.firePropertyChange("rate", oldRate, rate);
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * CustomerPanel binds here both as a customer panel and as a location panel, which shows only
     * the first two rows.
     */
    public void setCustomer(Customer customer) {
        Customer oldCustomer = this.customer;
        this.customer = customer;
        changeSupport.firePropertyChange("customer", oldCustomer, customer);
    }

    public Employee getEmployee() {
        return employee;
    }

    /**
     * EmployeePanel's position and status combos convert what they read from here.
     */
    public void setEmployee(Employee employee) {
        Employee oldEmployee = this.employee;
        this.employee = employee;
        changeSupport.firePropertyChange("employee", oldEmployee, employee);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        Supplier oldSupplier = this.supplier;
        this.supplier = supplier;
        changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
    }

    public Item getItem() {
        return item;
    }

    /**
     * ItemPanel's category combo writes its selected choice back through item.type under this
     * property.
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

    public Brand getBrand() {
        return brand;
    }

    /**
     * Read by BrandPanel; ItemPanel's category choices are Brand records as well, but it loads
     * them through a query rather than from here.
     */
    public void setBrand(Brand brand) {
        Brand oldBrand = this.brand;
        this.brand = brand;
        changeSupport.firePropertyChange("brand", oldBrand, brand);
    }

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure unitofmeasure) {
        Unitofmeasure oldUnitofmeasure = this.unitofmeasure;
        this.unitofmeasure = unitofmeasure;
        changeSupport.firePropertyChange("unitofmeasure", oldUnitofmeasure, unitofmeasure);
    }

    public Truckdowntime getTruckdowntime() {
        return truckdowntime;
    }

    /**
     * The date choosers and the status combo of TruckdowntimePanel bind under this property.
     */
    public void setTruckdowntime(Truckdowntime truckdowntime) {
        Truckdowntime oldTruckdowntime = this.truckdowntime;
        this.truckdowntime = truckdowntime;
        changeSupport.firePropertyChange("truckdowntime", oldTruckdowntime, truckdowntime);
    }

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman salesman) {
        Salesman oldSalesman = this.salesman;
        this.salesman = salesman;
        changeSupport.firePropertyChange("salesman", oldSalesman, salesman);
    }

    public User getUser() {
        return user;
    }

    /**
     * UserPanel's password field and access-group combo also bind here, alongside its code, name
     * and status.
     */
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

    public Series getSeries() {
        return series;
    }

    /**
     * SeriesPanel shows the prefix and lastNo read from here.
     */
    public void setSeries(Series series) {
        Series oldSeries = this.series;
        this.series = series;
        changeSupport.firePropertyChange("series", oldSeries, series);
    }

    public Transactiontype getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(Transactiontype transactiontype) {
        Transactiontype oldTransactiontype = this.transactiontype;
        this.transactiontype = transactiontype;
        changeSupport.firePropertyChange("transactiontype", oldTransactiontype, transactiontype);
    }

    public Site getSite() {
        return site;
    }

    /**
     * SitePanel's code and name fields re-read when this fires.
     */
    public void setSite(Site site) {
        Site oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    /**
     * An unnamed listener receives the events of every property of this container.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * The named form limits a listener to the events of one property, such as "item".
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }
}
