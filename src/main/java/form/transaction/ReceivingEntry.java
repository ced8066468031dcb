package form.transaction;

// PLACEHOLDER until its issue is done
public class ReceivingEntry extends BaseTransaction {

    public enum FormFunction {
        Receiving, PettyCash
    }

    public ReceivingEntry(FormFunction formFunction) {
    }
}
