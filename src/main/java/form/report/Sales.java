/*
 * Lists bookings with billed customer, truck, company, status, total and paid amounts, filtered by
 * date range, customer, company and status. Each filter field is paired in loadData with the
 * condition it fills, and the customer lookup is narrowed to type C customers.
 */
package form.report;

import javax.swing.JComboBox;

import lookup.BaseLookup;

/**
 * The bookings of the date range with their total and paid amounts.
 */
public class Sales extends FilterReport {

    private final BaseLookup customerField = addLookup("Customer:", BaseLookup.LookupType.Customer);
    private final BaseLookup siteField = addLookup("Company:", BaseLookup.LookupType.Site);
    private final JComboBox statusField = addStatusFilter();

    public Sales() {
        // Only customers of type C can be picked, as on the document screens for customers.
        customerField.setFilter("AND customer.Type = 'C'");
    }

    @Override
    protected void loadData() {
        // WHERE 1 = 1 holds for every row, so the base query has a WHERE clause with no condition
        // of its own. The inner joins leave out bookings whose BillTo or Truck matches no customer
        // or vehicle row.
        load("   SELECT bookingsummary.BookingDate 'Date' "
                + "      ,bookingsummary.BookingNo 'Booking No' "
                + "      ,bookingsummary.WaybillNo 'Waybill No' "
                + "      ,customer.CustomerName 'Customer' "
                + "      ,vehicle.PlateNo 'Truck' "
                + "      ,bookingsummary.Site 'Company' "
                + "      ,bookingsummary.Status 'Status' "
                + "      ,bookingsummary.TotalAmount 'Total Amount' "
                + "      ,bookingsummary.PaidAmount 'Paid Amount' "
                + "  FROM bookingsummary "
                + "  JOIN customer ON customer.CustomerCode = bookingsummary.BillTo "
                + "  JOIN vehicle ON vehicle.VehicleNo = bookingsummary.Truck "
                + " WHERE 1 = 1 ",
                "ORDER BY bookingsummary.BookingDate, bookingsummary.BookingNo",
                "bookingsummary.BookingDate >= ?", fromDateField,
                "bookingsummary.BookingDate <= ?", toDateField,
                "bookingsummary.BillTo = ?", customerField,
                "bookingsummary.Site = ?", siteField,
                "bookingsummary.Status = ?", statusField);
    }
}
