/*
 * Builds one SQL query that lists every stock movement of a single item as rows with In and Out
 * quantities, then turns the loaded table into a stock card. Receipts and returns fill the In
 * column, withdrawals and memos fill Out, and rows are sorted by date. Once the table holds the
 * rows, format adds a running balance over all of them and only then drops rows outside the
 * requested date range, so the first visible balance already includes earlier movements.
 */
package lookup;

import java.awt.Frame;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.table.DefaultTableModel;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class StockCardDialog extends LookupDialog {
	
	/**
	 * Optional bounds used only by format to hide rows; a null bound leaves that side open, and
	 * both bounds are inclusive because only dates strictly before the start or after the end are
	 * removed.
	 */
	Date dateStart;
	Date dateEnd;
	
	public StockCardDialog(Frame parent, String siteCode, String itemCode, String itemDesc, Date dateStart, Date dateEnd, EntityManager entityManager) {
		super(parent, entityManager);
		
		this.dateStart = dateStart;
		this.dateEnd = dateEnd;

		setTitle("STOCK CARD OF " + itemDesc);
		
		// Column names come from this first SELECT only, so every later branch of the UNION ALL
		// must keep the same nine columns in the same order.
		query.append("   SELECT receiving.ReceivingNo 'System #' ");
		query.append("         ,DocumentDate 'Date' ");
		query.append("         ,PlateNo 'PlateNo' ");
		query.append("         ,ReceiptNo 'Document #' ");
		query.append("         ,SUM(ReceivedQuantity) 'In' ");
		query.append("         ,NULL 'Out' ");
		query.append("         ,NULL 'Balance' ");
		query.append("         ,Price ");
		query.append("         ,PreparedBy 'User' ");
		query.append("     FROM receivingsummary ");
		query.append("     JOIN receiving ");
		query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
		query.append("     LEFT JOIN vehicle ");
		query.append("       ON vehicle.VehicleNo = receiving.VehicleNo ");
		query.append("     JOIN supplier ");
		query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
		query.append("    WHERE receivingsummary.Status = 'A' ");
		query.append("    AND ItemCode = '").append(escape(itemCode)).append("' ");
		// A null site code drops the site condition, so movements from all sites are combined into
		// one card.
		if(siteCode != null) {
			query.append("      AND SiteCode = '").append(escape(siteCode)).append("' "); 
		}
		query.append(" GROUP BY receiving.ReceivingNo ");
		query.append("    UNION ALL ");
		query.append("   SELECT withdrawal.WithdrawalNo ");
		query.append("         ,DeliveryDate ");
		query.append("         ,PhoneNo4 ");
		query.append("         ,DocumentNo ");
		query.append("         ,NULL ");
		query.append("         ,SUM(ReleasedQuantity) ");
		query.append("         ,NULL ");
		query.append("         ,Price ");
		query.append("         ,PreparedBy ");
		query.append("     FROM withdrawalsummary ");
		query.append("     JOIN withdrawal ");
		query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
		query.append("    LEFT JOIN customer ");
		query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
		// WHERE 1=1 lets every condition below start with AND.
		query.append("    WHERE 1=1 ");
		query.append("    AND ItemCode = '").append(escape(itemCode)).append("' ");
		if(siteCode != null) {
			query.append("      AND SiteCode = '").append(escape(siteCode)).append("' "); 
		}
		query.append("      AND ReleasedQuantity > 0 ");
		// Withdrawals linked to a memo are left out here because the memo branch reports them
		// under the memo number, so no release is counted twice.
		query.append("      AND MemoNo IS NULL ");
		query.append(" GROUP BY withdrawal.WithdrawalNo ");
		query.append("    UNION ALL ");
		// Returns put their quantity in the In column so they add back to the balance; this branch
		// has no GROUP BY, so each return detail line becomes its own row.
		query.append("   SELECT withdrawalreturn.ReturnNo ");
		query.append("         ,ReturnDate ");
		query.append("         ,PhoneNo4 ");
		query.append("         ,withdrawalreturn.Remarks ");
		query.append("         ,withdrawalreturndetail.Quantity ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,withdrawal.Price ");
		query.append("         ,PreparedBy ");
		query.append("     FROM withdrawalreturn ");
		query.append("     JOIN withdrawalreturndetail ");
		query.append("       ON withdrawalreturndetail.ReturnNo = withdrawalreturn.ReturnNo ");
		query.append("     JOIN withdrawal ");
		query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
		query.append("     JOIN customer ");
		query.append("       ON customer.CustomerCode = withdrawalreturn.CustomerCode ");
		query.append("    WHERE withdrawalreturn.Status = 'A' ");
		query.append("    AND ItemCode = '").append(escape(itemCode)).append("' ");
		if(siteCode != null) {
			query.append("      AND SiteCode = '").append(escape(siteCode)).append("' "); 
		}
		query.append("    UNION ALL ");
		query.append("   SELECT memo.MemoNo ");
		query.append("         ,MemoDate ");
		query.append("         ,PhoneNo4 ");
		query.append("         ,DocumentNo ");
		query.append("         ,NULL ");
		query.append("         ,SUM(ReleasedQuantity) ");
		query.append("         ,NULL ");
		query.append("         ,Price ");
		query.append("         ,memo.PreparedBy ");
		query.append("     FROM memo ");
		query.append("     JOIN withdrawal ");
		query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
		query.append("     JOIN withdrawalsummary ");
		query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
		query.append("     JOIN customer ");
		query.append("       ON customer.CustomerCode = memo.CustomerCode ");
		query.append("    WHERE withdrawalsummary.Status = 'A' ");
		query.append("    AND ItemCode = '").append(escape(itemCode)).append("' ");
		if(siteCode != null) {
			query.append("      AND memo.SiteCode = '").append(escape(siteCode)).append("' "); 
		}
		query.append("      AND ReleasedQuantity > 0 ");
		query.append(" GROUP BY memo.MemoNo ");
		// Sorting by date and then by system number puts movements in time order, which the
		// running balance in format relies on.
		query.append(" ORDER BY 2, 1 ");
	}
	
	// Escapes a value for use inside a quoted SQL string literal
	private static String escape(String value) {
		// Doubles backslashes and single quotes so a value such as A'B becomes A''B and cannot end
		// the literal early; a null value is returned as null.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
	
	@Override
	protected void format() {
		AmountRenderer amountRenderer = new AmountRenderer();
		QuantityRenderer quantityRenderer = new QuantityRenderer();
				
		// Column indexes follow the query: 1 is the date, 4 In, 5 Out, 6 Balance and 7 Price.
		table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
		table.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);							
		table.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
		table.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
		table.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
		
		table.getColumnModel().getColumn(0).setPreferredWidth(100);
		table.getColumnModel().getColumn(1).setPreferredWidth(80);
		table.getColumnModel().getColumn(2).setPreferredWidth(150);
		
		// Running balance: add quantities in, subtract quantities out
		double running = 0.0;
		// The balance is built over every loaded row before any filtering; for example In 10, Out
		// 4, In 3 give balances 10, 6 and 9. Null cells are skipped, so a row with neither
		// quantity repeats the previous balance.
		for(int i = 0; i < table.getRowCount(); i++) {
			if(table.getValueAt(i, 4) != null) 
				running += Double.valueOf(table.getValueAt(i, 4).toString());
			if(table.getValueAt(i, 5) != null) 
				running -= Double.valueOf(table.getValueAt(i, 5).toString());
			table.setValueAt(running, i, 6);
		}
		
		// Remove all the rows outside this range
		for(int i = 0; i < table.getRowCount(); i++) {
			// Rows without a date are never removed, whatever the bounds.
			if(table.getValueAt(i, 1) != null) {
				if(dateStart != null && (dateStart.after((Date) table.getValueAt(i, 1)))) {
					((DefaultTableModel) table.getModel()).removeRow(i);
					// Removing a row shifts the following rows up, so i is stepped back to check
					// the row that moved into this index.
					i--;
				} else if(dateEnd != null && (dateEnd.before((Date) table.getValueAt(i, 1)))) {
					((DefaultTableModel) table.getModel()).removeRow(i);
					i--;
				}
			}
		}
		
		table.doLayout();
	}
}
