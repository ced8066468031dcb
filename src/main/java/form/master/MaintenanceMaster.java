/*
 * Lists every maintenance record by its vehicle's plate number, date and current mileage, and
 * edits it in MaintenancePanel.
 */
package form.master;

import entity.Maintenance;

import panel.MaintenancePanel;

/**
 * Transactions > PMS: the maintenance of the vehicles.
 */
public class MaintenanceMaster extends BaseMaster {

    public MaintenanceMaster() {
        super(Maintenance.class, new MaintenancePanel(), "", "Plate No", "${vehicleNo.plateNo}", "Date", "${maintenanceDate}", "Mileage", "${currentMileage}");
    }
}
