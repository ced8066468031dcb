/*
 * Lists every transaction type by code and description, with no condition on the rows, and edits
 * it in TransactiontypePanel.
 */
package form.master;

import entity.Transactiontype;

import panel.TransactiontypePanel;

/**
 * Masters > System > Transaction Type.
 */
public class TransactionTypeMaster extends BaseMaster {

    public TransactionTypeMaster() {
        super(Transactiontype.class, new TransactiontypePanel(), "", "Code", "${transactionTypeCode}", "Description", "${description}");
    }
}
