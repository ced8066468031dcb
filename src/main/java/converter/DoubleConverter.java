package converter;

/**
 * Double property <-> value of a formatted text field, whose formatter may give a Long or a Double.
 */
public class DoubleConverter extends BaseConverter {

    public Object convertForward(Object arg) {
        return arg;
    }

    public Object convertReverse(Object arg) {
        return arg == null ? null : ((Number) arg).doubleValue();
    }
}
