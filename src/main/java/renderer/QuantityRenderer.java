package renderer;

/**
 * Shows a quantity right-aligned with grouping and at most two decimals, e.g. 12.5 as 12.5.
 */
public class QuantityRenderer extends AmountRenderer {

    public QuantityRenderer() {
        super("#,##0.##");
    }
}
