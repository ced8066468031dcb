package panel;

import converter.MasterStatusConverter;

import entity.Customer;

import java.util.Arrays;

/**
 * A customer row: a customer (code, name, statement code, phone, status) or a location, which
 * shows its code and name only.
 */
public class CustomerPanel extends BasePanel {

    public CustomerPanel(boolean location) {
        Object[] rows = {"Code", codeField("${customer.customerCode}"),
                "Name", textField("${customer.customerName}"),
                "Statement Code", textField("${customer.statementCode}"),
                "Phone No", textField("${customer.phoneNo4}"),
                "Status", comboField("${customer.status}", new MasterStatusConverter())};
        layoutRows(location ? Arrays.copyOf(rows, 4) : rows);
    }

    @Override
    public Object getEntity() {
        return container.getCustomer();
    }

    @Override
    public void setEntity(Object entity) {
        container.setCustomer((Customer) entity);
    }
}
