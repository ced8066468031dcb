/*
 * Converts pickup and delivery codes to display labels and back using a bidirectional map filled
 * in the constructor, and lists the labels for a combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class PickupDeliveryConverter extends BaseConverter {

    BidiMap map;

    public PickupDeliveryConverter() {
        map = new DualHashBidiMap();
        map.put('I', "In-house");
        map.put('C', "Client");
        map.put('O', "Outside Client");
        map.put('L', "LCL");
        map.put('F', "FCL");
    }

    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // The argument itself is the key, so only a Character such as 'I' matches; a String "I"
        // finds nothing and returns null.
        Object result = map.get(arg);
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
        // Takes the label's first letter as a key and returns that label's first letter
        // upper-cased, e.g. "Outside Client" -> 'O' -> "Outside Client" -> 'O'; this holds only
        // while every label starts with its own code.
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return null;
        } else {
            return result.toString().toUpperCase().charAt(0);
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
