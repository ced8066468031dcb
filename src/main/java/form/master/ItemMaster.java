/*
 * Lists every item by code and description, with its group's description, and edits it in
 * ItemPanel.
 */
package form.master;

import entity.Item;

import panel.ItemPanel;

/**
 * Masters > Items > Item.
 */
public class ItemMaster extends BaseMaster {

    public ItemMaster() {
        super(Item.class, new ItemPanel(), "", "Code", "${itemCode}", "Description", "${itemDesc}", "Group", "${itemGroupCode.itemGroupDesc}");
    }
}
