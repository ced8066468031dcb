package form.report;

// PLACEHOLDER until its issue is done
public class Deliveries extends BaseReport {
}
