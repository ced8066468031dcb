package renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an amount right-aligned with grouping and two decimals, e.g. 1234.5 as 1,234.50.
 */
public class AmountRenderer extends DefaultTableCellRenderer {

    DecimalFormat format;

    public AmountRenderer() {
        this("#,##0.00");
    }

    /**
     * A number renderer of another pattern.
     */
    protected AmountRenderer(String pattern) {
        format = new DecimalFormat(pattern);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Number ? format.format(((Number) value).doubleValue()) : (value == null ? "" : value.toString()));
    }
}
