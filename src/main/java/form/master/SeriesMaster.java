package form.master;

import entity.Series;

import panel.SeriesPanel;

/**
 * Masters > System > Series: the last numbers the document series continue from.
 */
public class SeriesMaster extends BaseMaster {

    public SeriesMaster() {
        super(Series.class, new SeriesPanel(), "", "Prefix", "${prefix}", "Last No", "${lastNo}");
    }
}
