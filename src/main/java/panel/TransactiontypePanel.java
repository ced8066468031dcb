/*
 * Edits a Transactiontype through the container's transactiontype property; the code is editable
 * only while adding, the description whenever a record is added or edited.
 */
package panel;

import entity.Transactiontype;

/**
 * Code and description of a transaction type.
 */
public class TransactiontypePanel extends BasePanel {

    public TransactiontypePanel() {
        layoutRows("Code", codeField("${transactiontype.transactionTypeCode}"),
                "Description", textField("${transactiontype.description}"));
    }

    @Override
    public Object getEntity() {
        return container.getTransactiontype();
    }

    @Override
    public void setEntity(Object entity) {
        container.setTransactiontype((Transactiontype) entity);
    }
}
