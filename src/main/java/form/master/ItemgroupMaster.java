/*
 * Lists every item group by code, description and inventory value, and edits each one in
 * ItemgroupPanel.
 */
package form.master;

import entity.Itemgroup;

import panel.ItemgroupPanel;

/**
 * Masters > Items > Item Group.
 */
public class ItemgroupMaster extends BaseMaster {

    public ItemgroupMaster() {
        super(Itemgroup.class, new ItemgroupPanel(), "", "Code", "${itemGroupCode}", "Description", "${itemGroupDesc}", "Inventory", "${inventory}");
    }
}
