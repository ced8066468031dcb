package form.master;

import entity.Brand;

import panel.BrandPanel;

/**
 * Masters > Items > Category: the categories (table brand) items refer to through item.Type.
 */
public class CategoryMaster extends BaseMaster {

    public CategoryMaster() {
        super(Brand.class, new BrandPanel(), "", "Code", "${brandCode}", "Name", "${brand}");
    }
}
