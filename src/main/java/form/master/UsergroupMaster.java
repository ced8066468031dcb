package form.master;

import entity.Usergroup;

import panel.UsergroupPanel;

/**
 * Masters > System > Access Group: the groups and the rights their users get at login.
 */
public class UsergroupMaster extends BaseMaster {

    public UsergroupMaster() {
        super(Usergroup.class, new UsergroupPanel(), "", "Code", "${userGroupCode}", "Description", "${description}");
    }
}
