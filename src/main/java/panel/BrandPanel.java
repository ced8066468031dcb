/*
 * Edits a Brand through the container's brand property: the code is editable only while a record
 * is added, and the name whenever one is added or edited.
 */
package panel;

import entity.Brand;

/**
 * Code and name of a category of items.
 */
public class BrandPanel extends BasePanel {

    public BrandPanel() {
        layoutRows("Code", codeField("${brand.brandCode}"),
                "Name", textField("${brand.brand}"));
    }

    @Override
    public Object getEntity() {
        return container.getBrand();
    }

    @Override
    public void setEntity(Object entity) {
        container.setBrand((Brand) entity);
    }
}
