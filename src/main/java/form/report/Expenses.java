package form.report;

// PLACEHOLDER until its issue is done
public class Expenses extends BaseReport {
}
