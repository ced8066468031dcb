/*
 * Lists each received line of RR and PC documents with its quantity, price and computed amount,
 * newest filters applied by the report base. The fields declared below become the report's filter
 * inputs. loadData hands the base a fixed query, its ordering and pairs of a condition with the
 * field whose value fills its ? mark. Every field must be paired there for its filter to reach the
 * query.
 */
package form.report;

import javax.swing.JComboBox;

import lookup.BaseLookup;

/**
 * The received lines of the receiving (RR) and petty cash (PC) documents, adjustments (AJ) left
 * out, with their quantities, prices and amounts.
 */
public class Receiving extends FilterReport {

    private final BaseLookup supplierField = addLookup("Supplier:", BaseLookup.LookupType.Supplier);
    private final BaseLookup itemField = addLookup("Item:", BaseLookup.LookupType.Item);
    private final BaseLookup vehicleField = addLookup("Vehicle:", BaseLookup.LookupType.Vehicle);
    private final BaseLookup siteField = addLookup("Company:", BaseLookup.LookupType.Site);
    /**
     * The status filter compares against receivingsummary.Status, the same code the documents
     * carry.
     */
    private final JComboBox statusField = addStatusFilter();

    @Override
    protected void loadData() {
        // Amount is quantity times price per line, e.g. 3 × 50.00 gives 150.00. The prefix test
        // keeps only RR and PC numbers, so AJ adjustments never appear. The inner join on item
        // drops lines whose item code has no item row. The left joins keep lines without a
        // supplier or vehicle, with those columns empty. The ordering is passed apart from the
        // base query because the condition pairs must come before it.
        load("   SELECT receivingsummary.DocumentDate 'Date' "
                + "      ,receivingsummary.ReceivingNo 'Number' "
                + "      ,supplier.SupplierName 'Supplier' "
                + "      ,item.ItemDesc 'Item' "
                + "      ,vehicle.PlateNo 'Vehicle' "
                + "      ,receiving.ReceivedQuantity 'Quantity' "
                + "      ,receiving.Price 'Price' "
                + "      ,receiving.ReceivedQuantity * receiving.Price 'Amount' "
                + "      ,receivingsummary.SiteCode 'Company' "
                + "      ,receivingsummary.Status 'Status' "
                + "  FROM receivingsummary "
                + "  JOIN receiving ON receiving.ReceivingNo = receivingsummary.ReceivingNo "
                + "  JOIN item ON item.ItemCode = receiving.ItemCode "
                + "  LEFT JOIN supplier ON supplier.SupplierCode = receivingsummary.SupplierCode "
                + "  LEFT JOIN vehicle ON vehicle.VehicleNo = receiving.VehicleNo "
                + " WHERE LEFT(receivingsummary.ReceivingNo, 2) IN ('RR', 'PC') ",
                "ORDER BY receivingsummary.DocumentDate, receivingsummary.ReceivingNo",
                "receivingsummary.DocumentDate >= ?", fromDateField,
                "receivingsummary.DocumentDate <= ?", toDateField,
                "receivingsummary.SupplierCode = ?", supplierField,
                "receiving.ItemCode = ?", itemField,
                "receiving.VehicleNo = ?", vehicleField,
                "receivingsummary.SiteCode = ?", siteField,
                "receivingsummary.Status = ?", statusField);
    }
}
