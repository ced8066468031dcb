package form.transaction;

import form.BaseForm;

/**
 * Base of the transaction screens: a list of documents with their lines.
 */
public abstract class BaseTransaction extends BaseForm {
}
