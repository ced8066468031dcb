package form.transaction;

// PLACEHOLDER until its issue is done
public class PurchaseEntry extends BaseTransaction {
}
