/*
 * Edits numeric table cells in a right-aligned formatted field that parses with the given
 * DecimalFormat pattern. A replacement delegate commits the typed text and passes the number
 * through toValue, which a subclass overrides to return another type.
 */
package editor;

import java.text.DecimalFormat;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Table cell editor for a Float column; the cell is typed with the given pattern.
 */
public class FloatEditor extends DefaultCellEditor {

    public FloatEditor(String pattern) {
        super(new JFormattedTextField());
        JFormattedTextField field = (JFormattedTextField) getComponent();
        field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat(pattern))));
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        // The delegate is replaced so that the cell gets the formatter's parsed number rather than
        // the raw text.
        delegate = new EditorDelegate() {
            @Override
            public void setValue(Object value) {
                field.setValue(value);
            }

            @Override
            public Object getCellEditorValue() {
                try {
                    field.commitEdit();
                } catch (java.text.ParseException e) {
                    field.setValue(null);
                }
                // Whatever Number type the formatter hands back, toValue sets the cell's type.
                // Here a parsed 12 becomes 12.0f.
                return field.getValue() == null ? null : toValue((Number) field.getValue());
            }
        };
        // Pressing Enter fires the field's action, and the delegate turns that into stopping the
        // edit.
        field.addActionListener(delegate);
    }

    protected Object toValue(Number number) {
        return number.floatValue();
    }
}
