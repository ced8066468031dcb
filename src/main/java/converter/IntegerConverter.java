package converter;

/**
 * Integer property <-> value of a formatted text field, whose formatter may give a Long or a Double.
 */
public class IntegerConverter extends BaseConverter {

    public Object convertForward(Object arg) {
        return arg;
    }

    public Object convertReverse(Object arg) {
        return arg == null ? null : ((Number) arg).intValue();
    }
}
