package editor;

/**
 * Table cell editor for an Integer column; the cell is typed with the given pattern.
 */
public class IntegerEditor extends FloatEditor {

    public IntegerEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected Object toValue(Number number) {
        return number.intValue();
    }
}
