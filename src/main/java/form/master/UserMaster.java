package form.master;

import form.BaseForm;

// PLACEHOLDER until its issue is done
public class UserMaster extends BaseForm {
}
