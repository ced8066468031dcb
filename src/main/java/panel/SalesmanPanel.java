/*
 * Edits a Salesman through the container's salesman property: the code is editable only on add,
 * and the status combo shows MasterStatusConverter's labels for the stored status.
 */
package panel;

import converter.MasterStatusConverter;

import entity.Salesman;

/**
 * Code, name and status of an installer.
 */
public class SalesmanPanel extends BasePanel {

    public SalesmanPanel() {
        layoutRows("Code", codeField("${salesman.salesmanCode}"),
                "Name", textField("${salesman.salesmanName}"),
                "Status", comboField("${salesman.status}", new MasterStatusConverter()));
    }

    @Override
    public Object getEntity() {
        return container.getSalesman();
    }

    @Override
    public void setEntity(Object entity) {
        container.setSalesman((Salesman) entity);
    }
}
