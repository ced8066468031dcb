/*
 * Lists bookings for picking. The constructor builds native SQL whose first column, BookingNo, is
 * the key, and sets entityClass so that a pick can be found as a Bookingsummary; format then
 * styles the columns after loadData fills the table.
 */
package lookup;

import entity.Bookingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class BookingSummaryDialog extends LookupDialog {

    public BookingSummaryDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Bookings");

        query.append("SELECT BookingNo 'Booking No' ");
        query.append("      ,WaybillNo 'Waybill No' ");
        query.append("      ,BookingDate 'Date' ");
        query.append("      ,TotalAmount 'Amount' ");
        query.append("  FROM bookingsummary ");
        // The always-true WHERE lets the filter be appended as it stands, so a filter must begin
        // with a connective such as AND; a null filter lists every booking.
        query.append(" WHERE 1 = 1 ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY BookingDate, WaybillNo ");

        entityClass = Bookingsummary.class;
    }

    @Override
    protected void format() {
        // Counting the SELECT columns from 0, Date is column 2 and Amount is column 3.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
