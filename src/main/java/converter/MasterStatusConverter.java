/*
 * Translates a master record's status between its stored one-letter Character code and its label,
 * through a two-way map. getModel offers Active, then Inactive, for a combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Status of a master record. One-letter code <-> label.
 */
public class MasterStatusConverter extends BaseConverter {

    BidiMap map;

    public MasterStatusConverter() {
        map = new DualHashBidiMap();
        map.put('A', "Active");
        map.put('I', "Inactive");
    }

    public Object convertForward(Object arg) {
        // Null, empty or all-blank input maps to no label.
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // The first character alone is used, so "I" gives Inactive. A letter with no entry gives
        // null.
        Object result = map.get(arg.toString().charAt(0));
        return result == null ? null : result.toString();
    }

    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        Object result = map.getKey(arg.toString());
        // The key is returned as a char: Active gives 'A', and an unknown label gives null.
        return result == null ? null : result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement(map.get('A'));
        model.addElement(map.get('I'));
        return model;
    }
}
