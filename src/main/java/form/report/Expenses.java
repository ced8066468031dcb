package form.report;

/**
 * What was spent on each truck in the date range: the approved receiving (RR) and petty cash (PC)
 * lines charged to a vehicle, one row per truck with its total.
 */
public class Expenses extends FilterReport {

    @Override
    protected void loadData() {
        load("   SELECT vehicle.VehicleNo 'Vehicle No' "
                + "      ,vehicle.PlateNo 'Plate No' "
                + "      ,vehicle.Description 'Description' "
                + "      ,SUM(IF(LEFT(receiving.ReceivingNo, 2) = 'RR', receiving.ReceivedQuantity * receiving.Price, 0)) 'Receiving' "
                + "      ,SUM(IF(LEFT(receiving.ReceivingNo, 2) = 'PC', receiving.ReceivedQuantity * receiving.Price, 0)) 'Petty Cash' "
                + "      ,SUM(receiving.ReceivedQuantity * receiving.Price) 'Total' "
                + "  FROM receivingsummary "
                + "  JOIN receiving ON receiving.ReceivingNo = receivingsummary.ReceivingNo "
                + "  JOIN vehicle ON vehicle.VehicleNo = receiving.VehicleNo "
                + " WHERE receivingsummary.Status = 'A' "
                + "   AND LEFT(receivingsummary.ReceivingNo, 2) IN ('RR', 'PC') ",
                "GROUP BY vehicle.VehicleNo ORDER BY vehicle.PlateNo",
                "receivingsummary.DocumentDate >= ?", fromDateField,
                "receivingsummary.DocumentDate <= ?", toDateField);
    }
}
