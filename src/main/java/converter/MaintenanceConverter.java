/*
 * Converts single-letter maintenance codes to display labels and back through a bidirectional map
 * filled in the constructor; getModel offers the labels to a combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class MaintenanceConverter extends BaseConverter {

    BidiMap map;

    public MaintenanceConverter() {
        map = new DualHashBidiMap();
        map.put('P', "Preventive Maintenance");
        map.put('R', "Repair");
        map.put('O', "On hand Supply");
    }

    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // Only the first character is used, boxed to match the Character keys, so "P" and "Pxyz"
        // both give "Preventive Maintenance"; " P" looks up a space and returns null.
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
        // Labels come out in the hash map's iteration order, not in the order they were put.
        for (Object value : map.values()) {
            model.addElement(value.toString());
        }
        return model;
    }
}
