package form.report;

import form.BaseForm;

/**
 * Base of the report screens: a query's rows in a ResultSetTable that can be copied.
 */
public abstract class BaseReport extends BaseForm {
}
