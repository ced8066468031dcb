/*
 * Edits a User through the container's user property. The password and access-group fields are
 * bound by hand before layoutRows binds the group, and loadChoices fills the access-group combo
 * with Usergroup records.
 */
package panel;

import converter.MasterStatusConverter;

import entity.User;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;

/**
 * A user account: user code, name, password, access group (whose rights the user gets at login)
 * and status.
 */
public class UserPanel extends BasePanel {

    /**
     * Kept as a field so that loadChoices can replace its model after construction.
     */
    private final JComboBox userGroupField = new JComboBox();

    public UserPanel() {
        JPasswordField passwordField = new JPasswordField();
        // The password is read and written as plain text through the field's text property.
        bind(passwordField, "text", "${user.password}", null);
        // The selected Usergroup, or null for the empty first choice, is written to
        // user.userGroupCode as it is, with no converter.
        bind(userGroupField, "selectedItem", "${user.userGroupCode}", null);
        layoutRows("User Code", codeField("${user.userCode}"),
                "Name", textField("${user.userName}"),
                "Password", passwordField,
                "Access Group", userGroupField,
                "Status", comboField("${user.status}", new MasterStatusConverter()));
    }

    @Override
    public void loadChoices(EntityManager entityManager) {
        // Replaces the combo's model with the groups sorted by code, after an empty first choice.
        setChoices(userGroupField, entityManager, "SELECT g FROM Usergroup g ORDER BY g.userGroupCode");
    }

    @Override
    public Object getEntity() {
        return container.getUser();
    }

    @Override
    public void setEntity(Object entity) {
        container.setUser((User) entity);
    }
}
