package form.report;

// PLACEHOLDER until its issue is done
public class Sales extends BaseReport {
}
