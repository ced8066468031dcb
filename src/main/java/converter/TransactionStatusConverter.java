/*
 * Converts single-letter transaction status codes to display labels and back through a
 * bidirectional map filled in the constructor, and gives the labels to a combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class TransactionStatusConverter extends BaseConverter {

    BidiMap map;

    public TransactionStatusConverter() {
        map = new DualHashBidiMap();
        map.put('A', "Approved");
        map.put('C', "Cancelled");
        map.put('N', "New");
        map.put('P', "Pre-Approved");

    }

    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // The first character of any input picks the label, so "A" and "Approved" both give
        // "Approved".
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return null;
        } else {
            return result.toString();
        }
    }

    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        // The exact label is needed, case included: "New" gives 'N', while "new" gives null.
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        } else {
            return result.toString().charAt(0);
        }
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // Labels appear in hash iteration order, not insertion order.
        Object[] values = map.values().toArray();
        for (int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
}
