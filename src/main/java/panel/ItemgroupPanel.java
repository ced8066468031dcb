package panel;

import converter.IntegerConverter;

import entity.Itemgroup;

/**
 * Code, description and inventory value of an item group (the Inventory screen lists the groups of value 2).
 */
public class ItemgroupPanel extends BasePanel {

    public ItemgroupPanel() {
        layoutRows("Code", codeField("${itemgroup.itemGroupCode}"),
                "Description", textField("${itemgroup.itemGroupDesc}"),
                "Inventory", numberField("${itemgroup.inventory}", "#0", new IntegerConverter()));
    }

    @Override
    public Object getEntity() {
        return container.getItemgroup();
    }

    @Override
    public void setEntity(Object entity) {
        container.setItemgroup((Itemgroup) entity);
    }
}
