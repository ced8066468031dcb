package panel;

import converter.BaseConverter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;

/**
 * The fields of one entity, bound through an EntityContainer. A master screen shows the selected
 * record in it and enables its fields while the record is added or edited.
 */
public abstract class BasePanel extends JPanel {

    protected String dateFormat = "MM/dd/yyyy";
    private final List<JComponent> editableAlways = new ArrayList<JComponent>();
    private final List<JComponent> editableOnAdd = new ArrayList<JComponent>();
    /**
     * Root of the bindings of a panel built with the helpers below.
     */
    protected final EntityContainer container = new EntityContainer();
    private final BindingGroup bindingGroup = new BindingGroup();

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);

    /**
     * Reads again the records a panel offers to choose from; called while no record is shown.
     */
    public void loadChoices(EntityManager entityManager) {
    }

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

    /**
     * Binds the field's property READ_WRITE to a path of the container, e.g. "${site.siteName}";
     * while no record is shown the field is emptied.
     */
    protected void bind(JComponent field, String property, String path, Converter converter) {
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, container, ELProperty.create(path), field, BeanProperty.create(property));
        binding.setSourceUnreadableValue(null);
        binding.setConverter(converter);
        bindingGroup.addBinding(binding);
    }

    /**
     * A code field, editable only while a record is added.
     */
    protected JTextField codeField(String path) {
        JTextField field = textField(path);
        addBaseEditableOnAdd(field);
        return field;
    }

    protected JTextField textField(String path) {
        JTextField field = new JTextField();
        bind(field, "text", path, null);
        return field;
    }

    /**
     * A number field in the pattern, e.g. "#,##0.00", its value passed through the converter.
     */
    protected JFormattedTextField numberField(String path, String pattern, BaseConverter converter) {
        JFormattedTextField field = new JFormattedTextField(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat(pattern))));
        bind(field, "value", path, converter);
        return field;
    }

    /**
     * A combo of the converter's labels.
     */
    protected JComboBox comboField(String path, BaseConverter converter) {
        JComboBox field = new JComboBox(converter.getModel());
        bind(field, "selectedItem", path, converter);
        return field;
    }

    protected BaseLookup lookupField(String path, BaseLookup.LookupType lookupType) {
        BaseLookup field = new BaseLookup();
        field.setLookupType(lookupType);
        bind(field, "entity", path, null);
        return field;
    }

    /**
     * Offers the records of the query in the combo, after an empty choice.
     */
    protected static void setChoices(JComboBox field, EntityManager entityManager, String query) {
        Vector choices = new Vector(entityManager.createQuery(query).getResultList());
        choices.add(0, null);
        field.setModel(new DefaultComboBoxModel(choices));
    }

    /**
     * Lays out the rows, each a label text and its field (or a scroll pane around it): labels
     * trailing-aligned in one column, fields in the next. Each field is named after its label and
     * enabled while a record is added or edited, unless registered before as editable on add
     * only; then the bindings are bound.
     */
    protected void layoutRows(Object... rows) {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        GroupLayout.ParallelGroup labels = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
        GroupLayout.ParallelGroup fields = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup().addContainerGap();
        for (int i = 0; i < rows.length; i += 2) {
            JLabel label = new JLabel(rows[i] + ":");
            JComponent component = (JComponent) rows[i + 1];
            JComponent field = component instanceof JScrollPane ? (JComponent) ((JScrollPane) component).getViewport().getView() : component;
            field.setName((String) rows[i]);
            if (!editableOnAdd.contains(field)) {
                addBaseEditableAlways(field);
            }
            labels.addComponent(label);
            fields.addComponent(component, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE);
            vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(label)
                    .addComponent(component, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        }
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap().addGroup(labels)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(fields).addContainerGap());
        layout.setVerticalGroup(vertical.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        bindingGroup.bind();
    }
}
