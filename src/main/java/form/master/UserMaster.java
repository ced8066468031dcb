package form.master;

import entity.User;

import panel.UserPanel;

/**
 * Masters > System > User Account: the users who log in.
 */
public class UserMaster extends BaseMaster {

    public UserMaster() {
        super(User.class, new UserPanel(), "", "User Code", "${userCode}", "Name", "${userName}", "Access Group", "${userGroupCode.description}");
    }
}
