package form.transaction;

// PLACEHOLDER until its issue is done
public class AdjustmentEntry extends BaseTransaction {
}
