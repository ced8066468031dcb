/*
 * Edits a Site through the container's site property; the code is editable only on add, the name
 * whenever a record is edited.
 */
package panel;

import entity.Site;

/**
 * Code and name of a company site.
 */
public class SitePanel extends BasePanel {

    public SitePanel() {
        layoutRows("Code", codeField("${site.siteCode}"),
                "Name", textField("${site.siteName}"));
    }

    @Override
    public Object getEntity() {
        return container.getSite();
    }

    @Override
    public void setEntity(Object entity) {
        container.setSite((Site) entity);
    }
}
