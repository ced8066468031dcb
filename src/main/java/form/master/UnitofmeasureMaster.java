/*
 * Lists every unit of measure by code and description, with no condition, and edits it in
 * UnitofmeasurePanel.
 */
package form.master;

import entity.Unitofmeasure;

import panel.UnitofmeasurePanel;

/**
 * Masters > Items > Unit of Measure.
 */
public class UnitofmeasureMaster extends BaseMaster {

    public UnitofmeasureMaster() {
        super(Unitofmeasure.class, new UnitofmeasurePanel(), "", "Code", "${unitCode}", "Description", "${description}");
    }
}
