/*
 * Lists every vehicle group by code, name and consumption, with no row filter, and edits it in
 * VehiclegroupPanel.
 */
package form.master;

import entity.Vehiclegroup;

import panel.VehiclegroupPanel;

/**
 * Masters > Vehicle > Vehicle Group.
 */
public class VehiclegroupMaster extends BaseMaster {

    public VehiclegroupMaster() {
        super(Vehiclegroup.class, new VehiclegroupPanel(), "", "Code", "${vehicleGroupCode}", "Name", "${vehicleGroupName}", "Consumption", "${consumption}");
    }
}
