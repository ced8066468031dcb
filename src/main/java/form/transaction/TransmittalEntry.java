package form.transaction;

// PLACEHOLDER until its issue is done
public class TransmittalEntry extends BaseTransaction {
}
