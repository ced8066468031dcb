package panel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The fields of one entity, bound through an EntityContainer. A master screen shows the selected
 * record in it and enables its fields while the record is added or edited.
 */
public abstract class BasePanel extends JPanel {

    protected String dateFormat = "MM/dd/yyyy";
    private final List<JComponent> editableAlways = new ArrayList<JComponent>();
    private final List<JComponent> editableOnAdd = new ArrayList<JComponent>();

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);

    /**
     * A field enabled while a record is added or edited.
     */
    public void addBaseEditableAlways(JComponent component) {
        editableAlways.add(component);
    }

    /**
     * A field enabled only while a new record is added, such as its code.
     */
    public void addBaseEditableOnAdd(JComponent component) {
        editableOnAdd.add(component);
    }

    public List<JComponent> getBaseEditableAlways() {
        return editableAlways;
    }

    public List<JComponent> getBaseEditableOnAdd() {
        return editableOnAdd;
    }
}
