package form.transaction;

import entity.Counter;
import entity.Customercounter;
import entity.Transmittal;

import java.util.Date;
import java.util.List;

import lookup.BaseLookup;

/**
 * Records which statements were handed to a customer. Each line is a Customercounter; a statement
 * is on one transmittal only, unless that transmittal is cancelled.
 */
public class TransmittalEntry extends DocumentEntry {

    public TransmittalEntry() {
        super(Transmittal.class, Customercounter.class, "transmittalNo", "transmittalDate", "TR", "Transmittal #");
        partyField("customerCode", BaseLookup.LookupType.Customer);
        rightColumn();
        dateField("Date:");
        lineColumn("counterNo.counterNo", "Statement #", String.class, false);
        lineColumn("counterNo.counterDate", "Date", Date.class, false);
        lineColumn("counterNo.amount", "Amount", Double.class, false);
        initComponents();
    }

    /**
     * Adds statements of the customer that are on no transmittal but cancelled ones, nor on this one.
     */
    @Override
    protected void addLines(Object document) {
        List<Object> params = partyParameter();
        String sql = "SELECT CounterNo 'Statement #', CounterDate 'Date', Amount FROM counter WHERE CustomerCode = ? "
                + "AND CounterNo NOT IN (" + listed(params, l -> ((Customercounter) l).getCounterNo().getCounterNo()) + ") "
                + "AND CounterNo NOT IN (SELECT c.CounterNo FROM customercounter c JOIN transmittal t ON t.TransmittalNo = c.TransmittalNo WHERE t.Status <> 'C') "
                + "ORDER BY CounterDate, CounterNo";
        for (Object key : pick("Statements", sql, params)) {
            Customercounter customercounter = new Customercounter();
            customercounter.setCounterNo(entityManager.find(Counter.class, key));
            addLine(document, customercounter);
        }
    }
}
