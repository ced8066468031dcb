/*
 * Edits a Unitofmeasure through the container's unitofmeasure property; the code is editable only
 * while adding, the description whenever a record is added or edited.
 */
package panel;

import entity.Unitofmeasure;

/**
 * Code and description of a unit of measure.
 */
public class UnitofmeasurePanel extends BasePanel {

    public UnitofmeasurePanel() {
        layoutRows("Code", codeField("${unitofmeasure.unitCode}"),
                "Description", textField("${unitofmeasure.description}"));
    }

    @Override
    public Object getEntity() {
        return container.getUnitofmeasure();
    }

    @Override
    public void setEntity(Object entity) {
        container.setUnitofmeasure((Unitofmeasure) entity);
    }
}
