package form.transaction;

// PLACEHOLDER until its issue is done
public class ReceivingReturnEntry extends BaseTransaction {
}
