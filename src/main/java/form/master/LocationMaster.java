package form.master;

import entity.Customer;

import java.awt.event.ActionEvent;

import panel.CustomerPanel;

/**
 * Masters > Location: the customer rows of type 'L', the places trips and rates run between.
 */
public class LocationMaster extends BaseMaster {

    public LocationMaster() {
        super(Customer.class, new CustomerPanel(true), "WHERE e.type = 'L'", "Code", "${customerCode}", "Name", "${customerName}");
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        Customer location = (Customer) super.performAdd(evt);
        location.setType('L');
        return location;
    }
}
