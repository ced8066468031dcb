package form.transaction;

// PLACEHOLDER until its issue is done
public class SalesEntry extends BaseTransaction {
}
