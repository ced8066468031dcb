package form.master;

import entity.Customer;

import panel.CustomerPanel;

/**
 * Masters > Customer: the customer rows of type 'C'.
 */
public class CustomerMaster extends BaseMaster {

    public CustomerMaster() {
        super(Customer.class, new CustomerPanel(false), "WHERE e.type = 'C'", "Code", "${customerCode}", "Name", "${customerName}", "Statement Code", "${statementCode}");
    }
}
