/*
 * Edits a Supplier through the container's supplier property: the code is editable only on add,
 * and the status combo shows MasterStatusConverter's labels for the stored status.
 */
package panel;

import converter.MasterStatusConverter;

import entity.Supplier;

/**
 * Code, name and status of a supplier.
 */
public class SupplierPanel extends BasePanel {

    public SupplierPanel() {
        layoutRows("Code", codeField("${supplier.supplierCode}"),
                "Name", textField("${supplier.supplierName}"),
                "Status", comboField("${supplier.status}", new MasterStatusConverter()));
    }

    @Override
    public Object getEntity() {
        return container.getSupplier();
    }

    @Override
    public void setEntity(Object entity) {
        container.setSupplier((Supplier) entity);
    }
}
