package form.transaction;

// PLACEHOLDER until its issue is done
public class PaymentEntry extends BaseTransaction {

    public enum FormFunction {
        RECEIVABLE, PAYABLE
    }

    public PaymentEntry(FormFunction formFunction) {
    }
}
