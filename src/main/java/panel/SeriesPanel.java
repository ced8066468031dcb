/*
 * Edits a Series through the container's series property; the prefix acts as its code, editable
 * only on add, and lastNo shows as a whole number through IntegerConverter.
 */
package panel;

import converter.IntegerConverter;

import entity.Series;

/**
 * Prefix and last number given of a series.
 */
public class SeriesPanel extends BasePanel {

    public SeriesPanel() {
        layoutRows("Prefix", codeField("${series.prefix}"),
                "Last No", numberField("${series.lastNo}", "#0", new IntegerConverter()));
    }

    @Override
    public Object getEntity() {
        return container.getSeries();
    }

    @Override
    public void setEntity(Object entity) {
        container.setSeries((Series) entity);
    }
}
