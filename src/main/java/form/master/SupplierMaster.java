/*
 * Lists every supplier by code and name and edits it in SupplierPanel.
 */
package form.master;

import entity.Supplier;

import panel.SupplierPanel;

/**
 * Masters > Supplier.
 */
public class SupplierMaster extends BaseMaster {

    public SupplierMaster() {
        super(Supplier.class, new SupplierPanel(), "", "Code", "${supplierCode}", "Name", "${supplierName}");
    }
}
