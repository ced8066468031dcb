/*
 * Reports every withdrawal line whose summary is not in status 'C', with its date, number, truck
 * plate, item, quantity, price, amount and company, ordered by date and then number. The date
 * range from FilterReport comes first, followed by truck, item and company filters. Each filter
 * narrows the rows only when it is filled.
 */
package form.report;

import lookup.BaseLookup;

/**
 * The issued lines (withdrawal) of the issuances not cancelled, with their quantities and amounts.
 */
public class Deliveries extends FilterReport {

    /**
     * These initialisers run after FilterReport's constructor, so the three lookups land after the
     * date fields in the filter grid.
     */
    private final BaseLookup vehicleField = addLookup("Truck:", BaseLookup.LookupType.Vehicle);
    private final BaseLookup itemField = addLookup("Item:", BaseLookup.LookupType.Item);
    private final BaseLookup siteField = addLookup("Company:", BaseLookup.LookupType.Site);

    @Override
    protected void loadData() {
        // The LEFT JOIN keeps lines that have no vehicle, leaving Truck empty; Amount is quantity
        // times price, so 3 at 50 gives 150.
        load("   SELECT withdrawalsummary.DeliveryDate 'Date' "
                + "      ,withdrawalsummary.WithdrawalNo 'Number' "
                + "      ,vehicle.PlateNo 'Truck' "
                + "      ,item.ItemDesc 'Item' "
                + "      ,withdrawal.ReleasedQuantity 'Quantity' "
                + "      ,withdrawal.Price 'Price' "
                + "      ,withdrawal.ReleasedQuantity * withdrawal.Price 'Amount' "
                + "      ,withdrawalsummary.SiteCode 'Company' "
                + "      ,withdrawalsummary.Status 'Status' "
                + "  FROM withdrawalsummary "
                + "  JOIN withdrawal ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo "
                + "  JOIN item ON item.ItemCode = withdrawal.ItemCode "
                + "  LEFT JOIN vehicle ON vehicle.VehicleNo = withdrawalsummary.VehicleNo "
                + " WHERE withdrawalsummary.Status <> 'C' ",
                "ORDER BY withdrawalsummary.DeliveryDate, withdrawalsummary.WithdrawalNo",
                "withdrawalsummary.DeliveryDate >= ?", fromDateField,
                "withdrawalsummary.DeliveryDate <= ?", toDateField,
                "withdrawalsummary.VehicleNo = ?", vehicleField,
                "withdrawal.ItemCode = ?", itemField,
                "withdrawalsummary.SiteCode = ?", siteField);
    }
}
