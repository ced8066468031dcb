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

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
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

    public void setVehicle(Vehicle vehicle) {
        Vehicle oldVehicle = this.vehicle;
        this.vehicle = vehicle;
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
        changeSupport.firePropertyChange("vehiclegroup", this.vehiclegroup, this.vehiclegroup = vehiclegroup);
    }

    public Rate getRate() {
        return rate;
    }

    public void setRate(Rate rate) {
        changeSupport.firePropertyChange("rate", this.rate, this.rate = rate);
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        changeSupport.firePropertyChange("customer", this.customer, this.customer = customer);
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        changeSupport.firePropertyChange("employee", this.employee, this.employee = employee);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        changeSupport.firePropertyChange("supplier", this.supplier, this.supplier = supplier);
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        changeSupport.firePropertyChange("item", this.item, this.item = item);
    }

    public Itemgroup getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(Itemgroup itemgroup) {
        changeSupport.firePropertyChange("itemgroup", this.itemgroup, this.itemgroup = itemgroup);
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        changeSupport.firePropertyChange("brand", this.brand, this.brand = brand);
    }

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure unitofmeasure) {
        changeSupport.firePropertyChange("unitofmeasure", this.unitofmeasure, this.unitofmeasure = unitofmeasure);
    }

    public Truckdowntime getTruckdowntime() {
        return truckdowntime;
    }

    public void setTruckdowntime(Truckdowntime truckdowntime) {
        changeSupport.firePropertyChange("truckdowntime", this.truckdowntime, this.truckdowntime = truckdowntime);
    }

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman salesman) {
        changeSupport.firePropertyChange("salesman", this.salesman, this.salesman = salesman);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        changeSupport.firePropertyChange("user", this.user, this.user = user);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        changeSupport.firePropertyChange("usergroup", this.usergroup, this.usergroup = usergroup);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        changeSupport.firePropertyChange("series", this.series, this.series = series);
    }

    public Transactiontype getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(Transactiontype transactiontype) {
        changeSupport.firePropertyChange("transactiontype", this.transactiontype, this.transactiontype = transactiontype);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        changeSupport.firePropertyChange("site", this.site, this.site = site);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }
}
