package form.master;

import entity.Vehicle;

import panel.VehiclePanel;

/**
 * Masters > Vehicle > Vehicle. The vehicle number is not typed: a new vehicle is numbered from
 * the series "V" when it is saved.
 */
public class VehicleMaster extends BaseMaster {

    public VehicleMaster() {
        super(Vehicle.class, new VehiclePanel(), "", "Vehicle No", "${vehicleNo}", "Plate No", "${plateNo}", "Description", "${description}");
    }

    @Override
    protected void customSave() {
        if (formState == FormState.ADD) {
            ((Vehicle) panel.getEntity()).setVehicleNo(generateTransactionSeries("V"));
        }
    }
}
