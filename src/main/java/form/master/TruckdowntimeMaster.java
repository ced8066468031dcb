/*
 * Lists every downtime record by its vehicle's plate number, from and to dates and status, and
 * edits it in TruckdowntimePanel.
 */
package form.master;

import entity.Truckdowntime;

import panel.TruckdowntimePanel;

/**
 * Masters > Truck Downtime.
 */
public class TruckdowntimeMaster extends BaseMaster {

    public TruckdowntimeMaster() {
        super(Truckdowntime.class, new TruckdowntimePanel(), "", "Plate No", "${vehicleNo.plateNo}", "From", "${fromDate}", "To", "${toDate}", "Status", "${status}");
    }
}
