package form.master;

import entity.Rate;

import panel.RatePanel;

/**
 * Masters > Rate: the booking rates from one location to another.
 */
public class RateMaster extends BaseMaster {

    public RateMaster() {
        super(Rate.class, new RatePanel(), "", "From", "${customerCode1.customerName}", "To", "${customerCode2.customerName}", "Price 1", "${price1}");
    }
}
