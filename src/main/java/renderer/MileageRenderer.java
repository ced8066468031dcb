package renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a mileage or a distance right-aligned with one decimal, e.g. 12345 as 12,345.0.
 */
public class MileageRenderer extends DefaultTableCellRenderer {

    DecimalFormat format = new DecimalFormat("#,##0.0");

    public MileageRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Number ? format.format(((Number) value).doubleValue()) : (value == null ? "" : value.toString()));
    }
}
