/*
 * Drives the statement screen on the fixture's rows. It covers collecting approved bookings into
 * numbered statements, a customer without a statement code being refused, the amount being
 * recomputed as details change, renaming, deletion, list filters, and the SOA and billing reports.
 * Bookings and statements that a test only selects are inserted by booking() and statement().
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Customer;
import entity.Site;
import entity.Vehiclegroup;

import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.eclipse.persistence.jpa.JpaCache;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

class CounterEntryTest extends BookingFixture<CounterEntry> {

    CounterEntryTest() {
        super("Statement");
    }

    @Test
    void saveCollectsBookingsByCustomerSiteTatGroupRangeAndNumbers() {
        // Only some of these bookings should be collected. The I3C2 one has the wrong customer,
        // the July and September ones are outside June, the N one is not approved and the SC one
        // is at another site.
        String truck = booking("I3V1", "I3C1", "2033-06-05", 'A', 100.0, false);
        String trailer = booking("I3V2", "I3C1", "2033-06-30", 'A', 200.0, false);
        String tat = booking("I3V1", "I3C1", "2033-06-01", 'A', 400.0, true);
        booking("I3V1", "I3C2", "2033-06-06", 'A', 1.0, false);
        booking("I3V1", "I3C1", "2033-07-01", 'A', 2.0, false);
        booking("I3V1", "I3C1", "2033-06-07", 'N', 4.0, false);
        Db.exec("UPDATE bookingsummary SET Site = 'SC' WHERE BookingNo = ?", booking("I3V1", "I3C1", "2033-06-08", 'A', 8.0, false));
        String picked = booking("I3V1", "I3C1", "2033-09-01", 'A', 70.0, false);

        // Group I3G1 without TAT matches only the truck booking; the trailer is in group I3G2.
        add("I3C1", "I3G1", false);
        click("Print SOA");
        // The SOA can be printed before the statement is saved.
        assertTrue(shownReport("StatementOfAccountNew").contains(waybill(truck)));
        assertEquals(List.of(), click("Save"));
        // With no group, only the trailer remains, because the truck booking already belongs to
        // the first statement.
        add("I3C1", null, false);
        click("Save");
        add("I3C1", null, true);
        // The September booking is outside the range, so it is added by hand as a detail.
        click("Add Details", Ui.pick(tat, picked));
        click("Save");

        List<Object[]> saved = Db.rows("SELECT c.CounterNo, c.Amount, GROUP_CONCAT(b.BookingNo ORDER BY b.BookingDate) FROM counter c "
                + "LEFT JOIN bookingsummary b ON b.CounterNo = c.CounterNo WHERE c.CustomerCode = 'I3C1' AND c.FromDate = '2033-06-01' GROUP BY c.CounterNo ORDER BY c.CounterNo");
        // The three statements are numbered from the series named by the customer's statement code
        // I3S; for example, LastNo 12 gives I3S000010, I3S000011 and I3S000012.
        int last = (Integer) Db.value("SELECT LastNo FROM series WHERE Prefix = 'I3S'");
        // The third amount is 400 + 70 = 470, the TAT booking plus the one picked by hand.
        assertEquals(List.of(List.of(String.format("I3S%06d", last - 2), 100.0, truck), List.of(String.format("I3S%06d", last - 1), 200.0, trailer),
                List.of(String.format("I3S%06d", last), 470.0, tat + "," + picked)), saved.stream().map(List::of).toList());
    }

    @Test
    void statementRefusedForCustomerWithoutStatementCodeLeavesLaterStatementsToSave() {
        // nothing read yet, as just after the start
        ((JpaCache) em.getEntityManagerFactory().getCache()).clear();
        // The count before is taken so the check at the end holds whatever earlier runs left.
        Object before = Db.value("SELECT COUNT(*) FROM counter WHERE CustomerCode = 'I3C1'");
        pickSiteAndCustomer("I3C2");
        // The fixture gives I3C2 a NULL statement code.
        assertEquals(List.of("Cannot save. Customer has no Statement no."), click("Save"));
        pick("customerCodeField", "I3C1");
        // Changing the customer on the same refused record lets it save.
        assertEquals(List.of(), click("Save"));
        pickSiteAndCustomer("I3C1");
        assertEquals(List.of(), click("Save"));
        // Nothing is saved for I3C2 and two statements are saved for I3C1.
        assertEquals(List.of(0L, (Long) before + 2), List.of(Db.value("SELECT COUNT(*) FROM counter WHERE CustomerCode = 'I3C2'"),
                Db.value("SELECT COUNT(*) FROM counter WHERE CustomerCode = 'I3C1'")));
    }

    private void pickSiteAndCustomer(String customer) {
        click("Add");
        pick("siteCodeField", "BM");
        pick("customerCodeField", customer);
        set("fromDateField", "2033-10-01", "toDateField", "2033-10-31");
    }

    @Test
    void addAndDeleteDetailsRecomputeTheAmount() {
        String kept = booking("I3V1", "I3C1", "2033-08-02", 'A', 100.0, false);
        String added = booking("I3V1", "I3C1", "2033-08-03", 'A', 50.0, false);
        // UpdatedAmount is set apart from TotalAmount, so the statement's two totals can be told
        // apart.
        Db.exec("UPDATE bookingsummary SET UpdatedAmount = 40 WHERE BookingNo = ?", added);
        String no = statement(false, null, kept);
        select("statementNoFilter", no);
        click("Edit");
        click("Add Details", Ui.pick(added));
        // The statement held kept at 100; adding the booking of 50 makes 150.
        assertEquals(150.0, amount());
        Ui.run(() -> this.<JTable>field("detailTable").setRowSelectionInterval(0, 0));
        click("Delete Detail");
        // Removing the first row, kept, leaves 50.
        assertEquals(50.0, amount());
        click("Save");
        // UpdateAmount comes from the remaining booking's 40, and only the added booking stays
        // linked.
        assertEquals(List.of(50.0, 40.0, added), List.of(Db.rows("SELECT c.Amount, c.UpdateAmount, GROUP_CONCAT(b.BookingNo) FROM counter c "
                + "JOIN bookingsummary b ON b.CounterNo = c.CounterNo WHERE c.CounterNo = ? GROUP BY c.CounterNo", no).get(0)));
    }

    @Test
    void changeStatementNoUnlessItExists() {
        String booking = booking("I3V1", "I3C1", "2033-08-04", 'A', 100.0, false);
        String other = statement(false, null);
        select("statementNoFilter", statement(false, null, booking));
        click("Edit");
        // A number already in use is refused after the prompt.
        assertEquals(List.of("Enter Statement #", "That OR # already exists."), click("Change Statement #", Ui.fill(other)));
        click("Change Statement #", Ui.fill("I3RENAMED"));
        click("Save");
        // The bookings follow the statement to its new number.
        assertEquals("I3RENAMED", Db.value("SELECT CounterNo FROM bookingsummary WHERE BookingNo = ?", booking));
        assertEquals("I3RENAMED", Ui.get(() -> this.<JTable>field("summaryTable").getValueAt(0, 0)));
    }

    @Test
    void deleteDetachesBookingsAndRemoves() {
        String booking = booking("I3V1", "I3C1", "2033-08-05", 'A', 100.0, false);
        String no = statement(false, null, booking);
        select("statementNoFilter", no);
        // The confirmation is answered Yes.
        assertEquals(List.of("Are you sure you want to delete this record?", "Record deleted."), click("Delete", Ui.button("Yes")));
        assertEquals(List.of(0L, 1L), List.of(Db.value("SELECT COUNT(*) FROM counter WHERE CounterNo = ?", no),
                Db.value("SELECT COUNT(*) FROM bookingsummary WHERE BookingNo = ? AND CounterNo IS NULL", booking)));
    }

    @Test
    void filtersNarrowTheList() {
        String booking = booking("I3V1", "I3C1", "2033-08-06", 'A', 100.0, false);
        String withBooking = statement(false, null, booking);
        String withControlNo = statement(false, "I3CTL-F");
        // Statements from other tests can match as well, so only containment is checked.
        assertTrue(listed("customerCodeFilter", em.find(Customer.class, "I3C1"), "fromDateFilter", "2033-08-31", "statementNoFilter", "I3K")
                .containsAll(List.of(withBooking, withControlNo)));
        assertEquals(List.of(withBooking), listed("waybillNoFilter", waybill(booking)));
        // Filters are kept between calls, so the waybill filter is cleared with "".
        assertEquals(List.of(withControlNo), listed("controlNoFilter", "I3CTL-F", "waybillNoFilter", ""));
        // Both statements' dates are 2033-08-31, so an end of 2033-08-30 leaves nothing.
        assertEquals(List.of(), listed("toDateFilter", "2033-08-30"));
    }

    @Test
    void printSoaWithAndWithoutTatAndBilling() {
        String first = booking("I3V1", "I3C1", "2033-08-07", 'A', 100.0, false);
        String second = booking("I3V1", "I3C1", "2033-08-08", 'A', 200.0, false);
        String withTat = booking("I3V1", "I3C1", "2033-08-09", 'A', 400.0, true);
        select("statementNoFilter", statement(false, "I3CTL-P", first, second));
        click("Print SOA");
        // The amount 300.00 is the two bookings' 100 + 200.
        assertTrue(shownReport("StatementOfAccountNew").containsAll(List.of(waybill(first), waybill(second), "300.00")));
        click("Print Billing");
        List<String> billing = shownReport("Billing");
        // The last text of the billing spells the amount out in words.
        assertTrue(billing.contains("300.00") && billing.get(billing.size() - 1).contains("Three Hundred and 00/100"), billing.toString());

        select("statementNoFilter", statement(true, null, withTat));
        click("Print SOA");
        assertTrue(shownReport("StatementOfAccountWithTATNew").containsAll(List.of(waybill(withTat), "400.00")));
        // A TAT statement shows a second report as well, and each report is closed after it is
        // read.
        assertTrue(shownReport("CostDistributionNew").containsAll(List.of(waybill(withTat), "400.00")));
        // This statement was given no control number, so billing is refused.
        assertEquals(List.of("There is no control number."), click("Print Billing"));
    }

    private double amount() {
        // The field's value is read as a Number and widened to double.
        return Ui.get(() -> ((Number) this.<JFormattedTextField>field("amountField").getValue()).doubleValue());
    }

    /**
     * Adds a statement of site BM over June 2033.
     */
    private void add(String customer, String group, boolean tat) {
        // A null group clears the field, so bookings of any group can be collected.
        click("Add");
        set("siteCodeField", em.find(Site.class, "BM"), "customerCodeField", em.find(Customer.class, customer),
                "vehicleGroupField", group == null ? null : em.find(Vehiclegroup.class, group), "tatField", tat, "fromDateField", "2033-06-01", "toDateField", "2033-06-30");
    }
}
