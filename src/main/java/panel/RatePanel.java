/*
 * Edits a Rate through the container's rate property: two location lookups and ten price fields
 * built in a loop, laid out as label and field pairs.
 */
package panel;

import converter.DoubleConverter;

import entity.Rate;

import lookup.BaseLookup;

/**
 * The rate of a trip from one location to another, at price levels 1 to 10.
 */
public class RatePanel extends BasePanel {

    public RatePanel() {
        // 24 slots: two lookup rows plus ten price rows, each a label and a field.
        Object[] rows = new Object[24];
        rows[0] = "From Location";
        rows[1] = lookupField("${rate.customerCode1}", BaseLookup.LookupType.Location);
        rows[2] = "To Location";
        rows[3] = lookupField("${rate.customerCode2}", BaseLookup.LookupType.Location);
        for (int level = 1; level <= 10; level++) {
            // Level n fills slots 2+2n and 3+2n, so level 1 takes 4 and 5 and level 10 takes 22
            // and 23, the last index.
            rows[2 + 2 * level] = "Price " + level;
            rows[3 + 2 * level] = numberField("${rate.price" + level + "}", "#,##0.00", new DoubleConverter());
        }
        layoutRows(rows);
    }

    @Override
    public Object getEntity() {
        return container.getRate();
    }

    @Override
    public void setEntity(Object entity) {
        container.setRate((Rate) entity);
    }
}
