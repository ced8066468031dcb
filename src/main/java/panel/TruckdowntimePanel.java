/*
 * Edits a Truckdowntime through the container's truckdowntime property. The date choosers and the
 * status combo are bound by hand before layoutRows, which binds the whole group at its end and
 * enables every row for editing.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import entity.Truckdowntime;

import javax.swing.JComboBox;

import lookup.BaseLookup;

/**
 * A vehicle's time out of service: vehicle, from and to dates, status (the values the Truck
 * Downtimes report offers) and remarks.
 */
public class TruckdowntimePanel extends BasePanel {

    public TruckdowntimePanel() {
        // Starts with no date and shows dates in the panel's dateFormat, MM/dd/yyyy.
        JDateChooser fromDateField = new JDateChooser(null, dateFormat);
        JDateChooser toDateField = new JDateChooser(null, dateFormat);
        // A fixed list with no converter, so the status is stored as the chosen string itself.
        JComboBox statusField = new JComboBox(new String[] {"DOWN", "STAND-BY", "TEMPORARY OPERATIONAL", "OPERATIONAL"});
        bind(fromDateField, "date", "${truckdowntime.fromDate}", null);
        bind(toDateField, "date", "${truckdowntime.toDate}", null);
        // Bound before layoutRows, because layoutRows binds the group and any binding added after
        // it would stay unbound.
        bind(statusField, "selectedItem", "${truckdowntime.status}", null);
        layoutRows("Plate No", lookupField("${truckdowntime.vehicleNo}", BaseLookup.LookupType.Vehicle),
                "From Date", fromDateField,
                "To Date", toDateField,
                "Status", statusField,
                "Remarks", textField("${truckdowntime.remarks}"));
    }

    @Override
    public Object getEntity() {
        return container.getTruckdowntime();
    }

    @Override
    public void setEntity(Object entity) {
        container.setTruckdowntime((Truckdowntime) entity);
    }
}
