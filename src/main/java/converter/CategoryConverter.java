/*
 * Translates a vehicle category between its stored one-letter Character code and the label shown
 * to the user, through a two-way map. getModel lists Company Owned, then Subcontracted, for a
 * combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Category of a vehicle. One-letter code <-> label.
 */
public class CategoryConverter extends BaseConverter {

    BidiMap map;

    public CategoryConverter() {
        map = new DualHashBidiMap();
        map.put('A', "Company Owned");
        map.put('S', "Subcontracted");
    }

    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // Only the first character is looked up, boxed as a Character to match the keys. "A" gives
        // Company Owned; a letter with no entry gives null.
        Object result = map.get(arg.toString().charAt(0));
        return result == null ? null : result.toString();
    }

    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        // The lookup is by label, and the key found is turned back into a char, so Subcontracted
        // gives 'S'. A label not in the map gives null.
        Object result = map.getKey(arg.toString());
        return result == null ? null : result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement(map.get('A'));
        model.addElement(map.get('S'));
        return model;
    }
}
