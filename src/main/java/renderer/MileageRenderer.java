package renderer;

/**
 * Shows a mileage or a distance right-aligned with one decimal, e.g. 12345 as 12,345.0.
 */
public class MileageRenderer extends AmountRenderer {

    public MileageRenderer() {
        super("#,##0.0");
    }
}
