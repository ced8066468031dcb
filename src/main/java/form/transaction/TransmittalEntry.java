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
        super(Transmittal.class, "Transmittal #", "transmittalNo", "transmittalDate", "customerCode", BaseLookup.LookupType.Customer);
        initComponents();
    }

    private void initComponents() {
        addColumn(summaryBinding, "${transmittalNo}", "Transmittal #", String.class);
        addColumn(summaryBinding, "${customerCode.customerName}", "Customer", String.class);
        addColumn(summaryBinding, "${transmittalDate}", "Date", Date.class);
        addColumn(summaryBinding, "${status}", "Status", Character.class);
        addColumn(detailBinding, "${counterNo.counterNo}", "Statement #", String.class);
        addColumn(detailBinding, "${counterNo.counterDate}", "Date", Date.class);
        addColumn(detailBinding, "${counterNo.amount}", "Amount", Double.class);
        initForm();
    }

    /**
     * Adds statements of the customer that are on no transmittal but cancelled ones, nor on this one.
     */
    @Override
    protected void addDetails(Object document) {
        List<Object> params = partyParameter();
        String sql = "SELECT CounterNo 'Statement #', CounterDate 'Date', Amount FROM counter WHERE CustomerCode = ? "
                + "AND CounterNo NOT IN (" + listed(params, l -> ((Customercounter) l).getCounterNo().getCounterNo()) + ") "
                + "AND CounterNo NOT IN (SELECT c.CounterNo FROM customercounter c JOIN transmittal t ON t.TransmittalNo = c.TransmittalNo WHERE t.Status <> 'C') "
                + "ORDER BY CounterDate, CounterNo";
        for (Object key : pick("Statements", sql, params)) {
            Customercounter customercounter = new Customercounter();
            customercounter.setTransmittalNo((Transmittal) document);
            customercounter.setCounterNo(entityManager.find(Counter.class, key));
            addLine(document, customercounter);
        }
    }

    @Override
    protected char getStatus(Object document) {
        return ((Transmittal) document).getStatus();
    }

    @Override
    protected void setStatus(Object document, char status) {
        ((Transmittal) document).setStatus(status);
    }

    @Override
    protected List getLines(Object document) {
        return ((Transmittal) document).getCustomercounterList();
    }

    @Override
    protected void customSave() {
        Transmittal transmittal = (Transmittal) fetchEntityFromList();
        if (formState == FormState.ADD) {
            transmittal.setTransmittalNo(generateTransactionSeries("TR"));
        }
    }
}
