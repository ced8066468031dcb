package panel;

import entity.Maintenance;
import entity.Vehicle;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Root bean of a panel's bindings; each property holds the record one panel shows.
 */
public class EntityContainer {

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Vehicle vehicle;
    private Maintenance maintenance;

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
