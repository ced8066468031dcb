/*
 * Drives the booking screen as a user would, on the rows that BookingFixture inserts. It covers
 * adding with locations and trips, saves that are refused, list filters, editing, the approve and
 * delete rules, removing lines, waybill uniqueness and waybill printing. The fixture opens a new
 * screen before each test and disposes of it after. Bookings that a test only needs to select are
 * inserted by booking(), which numbers them I3B1, I3B2 and so on.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Customer;
import entity.Employee;
import entity.Vehicle;

import java.util.List;

import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

class BookingEntryTest extends BookingFixture<BookingEntry> {

    BookingEntryTest() {
        // The fixture opens the screen through this menu caption.
        super("Booking - Bayan");
    }

    @Test
    void addNumbersPricesLinksTripsAndApproves() {
        click("Add");
        set("truckField", em.find(Vehicle.class, "I3V1"), "driverField", em.find(Employee.class, "I3D1"), "helperField", em.find(Employee.class, "I3H1"),
                "billToField", em.find(Customer.class, "I3C1"), "shipperField", em.find(Customer.class, "I3C1"), "bookingDateField", "2033-03-01", "typeField", "FCL");
        // Answering "2" adds two rows. The loop then fills four cells: i / 2 gives the row and 1 +
        // i % 2 the column, so i=0..3 sets (0,1)=I3L1, (0,2)=I3L2, (1,1)=I3L2 and (1,2)=I3L3,
        // which are the two legs of I3V1's trips on 2033-03-01.
        click("Add Location", Ui.fill("2"));
        String[] locations = {"I3L1", "I3L2", "I3L2", "I3L3"};
        Ui.run(() -> {
            JTable table = field("bookingTable");
            for (int i = 0; i < 4; i++) {
                assertTrue(table.editCellAt(i / 2, 1 + i % 2));
                ((BaseLookup) table.getEditorComponent()).setEntity(em.find(Customer.class, locations[i]));
            }
            assertTrue(table.isCellEditable(0, 4));
        });
        // No message is shown, because both legs have a trip of I3V1 on the booking date.
        assertEquals(List.of(), click("Load Trips"));
        // The approval question is answered Yes, so the booking is saved with status A.
        assertEquals(List.of("Do you want to approve this waybill?"), click("Save", Ui.button("Yes")));

        Object[] saved = Db.rows("SELECT BookingNo, WaybillNo, Status, Rate, TotalAmount, TotalKilometers FROM bookingsummary "
                + "WHERE Truck = 'I3V1' AND BookingDate = '2033-03-01' AND Status = 'A'").get(0);
        // The number is BM followed by the series counter padded to six digits; for example,
        // LastNo 42 gives BM000042.
        assertEquals("BM" + String.format("%06d", Db.value("SELECT LastNo FROM series WHERE Prefix = 'BM'")), saved[0]);
        assertEquals("W-" + Db.value("SELECT LastNo FROM series WHERE Prefix = 'W-'"), saved[1]);
        // The total of 250 matches the level 2 prices of the two legs, 200 + 50 (I3V1 has price
        // level 2), and the kilometres match the trips, 30 + 12.
        assertEquals(List.of("A", 250.0, 250.0, 42.0), List.of(saved).subList(2, 6));
        // Both lines must be linked to a trip with the same from and to locations.
        assertEquals(2L, Db.value("SELECT COUNT(*) FROM booking b JOIN daily d ON d.DfaID = b.Trip WHERE b.BookingNo = ? "
                + "AND d.LocationFrom = b.LocationFrom AND d.LocationTo = b.LocationTo", saved[0]));
    }

    /**
     * Adds a booking of I3V1 on 2033-03-01 with a line I3L1 to I3L2, each picked from its list as
     * a user does, the bill to and the type too when given.
     */
    private void add(String billTo, String type) {
        // Unlike set(), the lookups here go through their pick dialogs, the way a user fills them.
        click("Add");
        pick("truckField", "I3V1");
        pick("driverField", "I3D1");
        // The bill to may be left empty so that the database, not the screen, refuses the save.
        if (billTo != null) {
            pick("billToField", billTo);
        }
        set("bookingDateField", "2033-03-01");
        if (type != null) {
            set("typeField", type);
        }
        // One row is added; the loop below fills its from and to columns.
        click("Add Location", Ui.fill("1"));
        for (int column = 1; column <= 2; column++) {
            // The loop variable is copied because the lambda can only capture an effectively final
            // local.
            int cell = column;
            Ui.run(() -> {
                JTable table = field("bookingTable");
                table.editCellAt(0, cell);
                ((BaseLookup) table.getEditorComponent()).showDialog();
            }, Ui.pick("I3L" + column));
        }
    }

    @Test
    void savesRefusedByTheDatabaseLeaveTheBookingToCorrectAndLaterSavesWork() {
        // The count is taken first, so the check at the end holds whatever rows other tests left.
        Object before = Db.value("SELECT COUNT(*) FROM bookingsummary WHERE Truck = 'I3V1' AND BookingDate = '2033-03-01'");
        add(null, null);
        assertEquals(List.of("Cannot save. Type is required."), click("Save"));
        set("typeField", "FCL");
        assertEquals(List.of("Cannot save. Trip is required."), click("Save"));
        click("Load Trips");
        // The screen's own checks pass and the approval question is answered No. The second
        // message is the database refusing the null BillTo.
        assertTrue(click("Save", Ui.button("No")).get(1).endsWith("Column 'BillTo' cannot be null"));
        pick("billToField", "I3C1");
        // After the refusal, the same booking saves once the bill to is filled in.
        assertEquals(List.of("Do you want to approve this waybill?"), click("Save", Ui.button("No")));
        add("I3C1", "FCL");
        assertEquals(List.of(), click("Load Trips"));
        assertEquals(List.of("Do you want to approve this waybill?"), click("Save", Ui.button("No")));
        // Exactly two bookings are added: the one refused and then corrected, and the second one.
        assertEquals((Long) before + 2, Db.value("SELECT COUNT(*) FROM bookingsummary WHERE Truck = 'I3V1' AND BookingDate = '2033-03-01'"));
    }

    @Test
    void filtersNarrowTheList() {
        String a = booking("I3V1", "I3C1", "2033-05-02", 'N', 100.0, false);
        String b = booking("I3V2", "I3C2", "2033-05-03", 'A', 100.0, false);
        // Only the new booking a is listed while the status filter is still at its starting value;
        // the approved b appears only once "All" is chosen.
        assertEquals(List.of(a), listed("documentNoFilter", "I3B", "fromDateFilter", "2033-05-01", "toDateFilter", "2033-05-31"));
        assertEquals(List.of(a, b), listed("statusFilter", "All"));
        assertEquals(List.of(b), listed("truckFilter", em.find(Vehicle.class, "I3V2")));
        // Filters are kept between calls, so the truck I3V2 together with bill to I3C1 matches
        // nothing.
        assertEquals(List.of(), listed("billToFilter", em.find(Customer.class, "I3C1")));
        // With the truck cleared and bill to I3C1 still set, only a matches.
        assertEquals(List.of(a), listed("truckFilter", null));
        // a is dated 2033-05-02, before the new from date, and b is billed to I3C2, so nothing is
        // left.
        assertEquals(List.of(), listed("fromDateFilter", "2033-05-03"));
    }

    @Test
    void editRelinksTripsAndSavesCharges() {
        // The inserted line runs I3L1 to I3L2, but it is linked to the daily row with the lowest
        // id of I3V1.
        String no = booking("I3V1", "I3C1", "2033-03-01", 'N', 100.0, false);
        select("statusFilter", "All", "documentNoFilter", no);
        click("Edit");
        set("strippingField", 25.0);
        assertEquals(List.of("Do you want to approve this waybill?"), click("Save", Ui.button("No")));
        // After the edit the line is linked to the I3L1 trip with its 30 km. The amount is the
        // rate plus stripping, 100 + 25 = 125, and the status stays N because approval was
        // declined.
        assertEquals(List.of("N", 125.0, 30.0, 2.0, "I3L1"), List.of(Db.rows("SELECT s.Status, s.TotalAmount, s.TotalKilometers, s.TotalDuration, d.LocationFrom "
                + "FROM bookingsummary s JOIN booking b ON b.BookingNo = s.BookingNo JOIN daily d ON d.DfaID = b.Trip WHERE s.BookingNo = ?", no).get(0)));
    }

    @Test
    void approveNeedsRateDeleteCancelsOnlyNew() {
        String noRate = booking("I3V1", "I3C1", "2033-04-05", 'N', null, false);
        String priced = booking("I3V1", "I3C1", "2033-04-05", 'N', 100.0, false);
        String other = booking("I3V1", "I3C1", "2033-04-05", 'N', 100.0, false);
        select("statusFilter", "All", "documentNoFilter", noRate);
        // The booking without a rate can't be approved.
        assertEquals(List.of("Cannot save. Rate is required."), click("Approve"));
        select("documentNoFilter", priced);
        assertEquals(List.of(priced + " has been approved."), click("Approve"));
        // An approved booking is not deleted.
        assertEquals(List.of("Cannot delete approved booking."), click("Delete"));
        select("documentNoFilter", other);
        // Deleting a new booking marks it C instead of removing the row, which the query below
        // checks.
        assertEquals(List.of(other + " has been cancelled."), click("Delete"));
        // Sorting by length first keeps creation order; for example, I3B9 comes before I3B10.
        assertEquals(List.of("N", "A", "C"), Db.rows("SELECT Status FROM bookingsummary WHERE BookingNo IN (?, ?, ?) ORDER BY LENGTH(BookingNo), BookingNo", noRate, priced, other)
                .stream().map(r -> r[0]).toList());
    }

    @Test
    void removeLocationKeepsTheLastLine() {
        select("statusFilter", "All", "documentNoFilter", booking("I3V1", "I3C1", "2033-03-01", 'N', 100.0, false));
        click("Edit");
        // The booking now has two lines, and both are selected below.
        click("Add Location", Ui.fill("1"));
        Ui.run(() -> this.<JTable>field("bookingTable").setRowSelectionInterval(0, 1));
        assertEquals(List.of("Cannot delete the last remaining detail. You may delete the header instead."), click("Remove Location"));
        // With both rows selected, the table still ends with one row, so the last line is kept.
        assertEquals(1, (int) Ui.get(() -> this.<JTable>field("bookingTable").getRowCount()));
        click("Cancel");
    }

    @Test
    void waybillNoMustBeUniqueAmongBookingsNotCancelled() {
        Object taken = waybill(booking("I3V1", "I3C1", "2033-04-06", 'A', 100.0, false));
        Object free = waybill(booking("I3V1", "I3C1", "2033-04-06", 'C', 100.0, false));
        String no = booking("I3V1", "I3C1", "2033-04-06", 'N', 100.0, false);
        select("statusFilter", "All", "documentNoFilter", no);
        // The fixture's trips are all on 2033-03-01, so there is no trip for this date; the edit
        // still goes ahead after the message.
        assertEquals(List.of("No trip of the truck on the booking date for location # [1]."), click("Edit"));
        set("waybillNoField", taken);
        // This waybill number belongs to the approved booking, so the save is refused.
        assertEquals(List.of("Waybill # " + taken + " already exist."), click("Save"));
        set("waybillNoField", free);
        // The cancelled booking's waybill number is accepted.
        click("Save", Ui.button("No"));
        assertEquals(free, waybill(no));
    }

    @Test
    void printWaybillCountsWarnsAndShowsTheBooking() {
        String no = booking("I3V1", "I3C1", "2033-04-07", 'A', 100.0, false);
        select("statusFilter", "All", "documentNoFilter", no);
        // The first print shows no message.
        assertEquals(List.of(), click("Print Waybill"));
        List<String> texts = shownReport("Waybill");
        assertTrue(texts.get(1).contains("Booking No: " + no) && texts.containsAll(List.of("I3 Port", "I3 Depot", "100.00")), texts.toString());
        // Each later print warns that the waybill was already printed.
        assertEquals(List.of("Waybill previously printed."), click("Print Waybill"));
        click("Print Waybill");
        // The count is three, so the prints that warned were counted too.
        assertEquals(3, Db.value("SELECT PrintCount FROM bookingsummary WHERE BookingNo = ?", no));
    }
}
