package form.report;

// PLACEHOLDER until its issue is done
public class Receiving extends BaseReport {
}
