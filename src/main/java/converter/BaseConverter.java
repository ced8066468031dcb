package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/**
 * Base of the converters the bindings use; a converter that maps codes to labels also offers the
 * labels as a combo box model.
 */
public abstract class BaseConverter extends Converter {

    public ComboBoxModel getModel() {
        return new DefaultComboBoxModel();
    }
}
