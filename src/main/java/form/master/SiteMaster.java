/*
 * Lists every site by code and name and edits it in SitePanel.
 */
package form.master;

import entity.Site;

import panel.SitePanel;

/**
 * Masters > System > Company: the sites.
 */
public class SiteMaster extends BaseMaster {

    public SiteMaster() {
        super(Site.class, new SitePanel(), "", "Code", "${siteCode}", "Name", "${siteName}");
    }
}
