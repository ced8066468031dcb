/*
 * Renders right-aligned table cells: a Date as hour and minute, a Number of hours as h:mm, null as
 * empty and anything else by toString.
 */
package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a time of day as HH:mm, and a duration in hours as h:mm (1.5 shows as 1:30).
 */
public class TimeRenderer extends DefaultTableCellRenderer {

    SimpleDateFormat format = new SimpleDateFormat("HH:mm");

    public TimeRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Date) {
            setText(format.format((Date) value));
        } else if (value instanceof Number) {
            // Rounds to whole minutes before splitting, so 0.999 hours becomes 59.94, rounds to
            // 60, and shows as 1:00 rather than 0:60.
            long minutes = Math.round(((Number) value).doubleValue() * 60);
            setText(String.format("%d:%02d", minutes / 60, minutes % 60));
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}
