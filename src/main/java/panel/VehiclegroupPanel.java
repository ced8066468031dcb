/*
 * Edits a vehicle group's code, name, consumption and status through fields bound to the
 * container's vehiclegroup. Consumption shows with grouping and two decimals, and status uses a
 * combo converted by MasterStatusConverter.
 */
package panel;

import converter.DoubleConverter;
import converter.MasterStatusConverter;

import entity.Vehiclegroup;

/**
 * Code, name, fuel consumption and status of a vehicle group.
 */
public class VehiclegroupPanel extends BasePanel {

    public VehiclegroupPanel() {
        layoutRows("Code", codeField("${vehiclegroup.vehicleGroupCode}"),
                "Name", textField("${vehiclegroup.vehicleGroupName}"),
                "Consumption", numberField("${vehiclegroup.consumption}", "#,##0.00", new DoubleConverter()),
                "Status", comboField("${vehiclegroup.status}", new MasterStatusConverter()));
    }

    @Override
    public Object getEntity() {
        return container.getVehiclegroup();
    }

    @Override
    public void setEntity(Object entity) {
        container.setVehiclegroup((Vehiclegroup) entity);
    }
}
