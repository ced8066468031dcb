/*
 * Edits an Item through the container's item property. The category combo is bound by hand before
 * layoutRows, which binds the whole group at its end. loadChoices fills the combo with Brand
 * records, and layoutRows also enables it for editing.
 */
package panel;

import converter.DoubleConverter;

import entity.Item;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;

import lookup.BaseLookup;

/**
 * An item: code, description, specs, size, item group, category, selling price and stock level
 * (the level below which the Inventory screen marks it).
 */
public class ItemPanel extends BasePanel {

    /**
     * Kept as a field rather than a local because loadChoices replaces its model after
     * construction.
     */
    private final JComboBox categoryField = new JComboBox();

    public ItemPanel() {
        // Has no converter: the selected choice, a Brand or the empty first entry, is written to
        // item.type as it is.
        bind(categoryField, "selectedItem", "${item.type}", null);
        layoutRows("Code", codeField("${item.itemCode}"),
                "Description", textField("${item.itemDesc}"),
                "Specs", textField("${item.itemSpecs}"),
                "Size", textField("${item.size}"),
                "Item Group", lookupField("${item.itemGroupCode}", BaseLookup.LookupType.Itemgroup),
                "Category", categoryField,
                "Selling Price", numberField("${item.sellingPrice}", "#,##0.00", new DoubleConverter()),
                "Stock Level", numberField("${item.stockLevel}", "#,##0.00", new DoubleConverter()));
    }

    @Override
    public void loadChoices(EntityManager entityManager) {
        // Brands sorted by name, after the null choice that setChoices puts first.
        setChoices(categoryField, entityManager, "SELECT b FROM Brand b ORDER BY b.brand");
    }

    @Override
    public Object getEntity() {
        return container.getItem();
    }

    @Override
    public void setEntity(Object entity) {
        container.setItem((Item) entity);
    }
}
