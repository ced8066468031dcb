/*
 * Lists every salesman record by code and name and edits it in SalesmanPanel.
 */
package form.master;

import entity.Salesman;

import panel.SalesmanPanel;

/**
 * Masters > Installer.
 */
public class SalesmanMaster extends BaseMaster {

    public SalesmanMaster() {
        super(Salesman.class, new SalesmanPanel(), "", "Code", "${salesmanCode}", "Name", "${salesmanName}");
    }
}
