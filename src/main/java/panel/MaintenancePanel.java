/*
 * Swing form for one Maintenance record, with a vehicle plate lookup, a date chooser, a current
 * mileage field and a status combo box. Each widget is bound READ_WRITE through Beans Binding to a
 * property path under the maintenance held by an EntityContainer. setEntity stores a record in
 * that container and getEntity reads it back, so values typed into the widgets end up in the
 * returned object's properties. All four inputs start disabled and are handed to BasePanel through
 * addBaseEditableAlways.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import converter.DoubleConverter;
import converter.MaintenanceConverter;

import entity.Maintenance;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class MaintenancePanel extends BasePanel {

    private javax.swing.JFormattedTextField currentMileageField;
    private EntityContainer entityContainer;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private lookup.BaseLookup plateNoField;
    private com.toedter.calendar.JDateChooser scheduleDateField;
    private javax.swing.JComboBox statusField;
    private BindingGroup bindingGroup;
    /**
     * One converter instance both supplies the combo's item model and converts the status binding,
     * so the listed items and the converted values come from the same place.
     */
    private final MaintenanceConverter statusConverter = new MaintenanceConverter();

    public MaintenancePanel() {
        // Must run first: the four fields stay null until initComponents creates them, and the
        // calls below need them.
        initComponents();

        addBaseEditableAlways(currentMileageField);
        addBaseEditableAlways(plateNoField);
        addBaseEditableAlways(scheduleDateField);
        addBaseEditableAlways(statusField);

    }

    @Override
    public Object getEntity() {
        // Returns whatever the container holds, so the caller gets the record with edits already
        // written back by the READ_WRITE bindings, or null if none was set.
        return entityContainer.getMaintenance();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for any other type but lets null through; every
        // binding reads its value through this container's maintenance property.
        entityContainer.setMaintenance((Maintenance) entity);
    }

    private void initComponents() {

        // Collects every binding created below so that one bind call at the end starts them
        // together.
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        scheduleDateField = new com.toedter.calendar.JDateChooser();
        jLabel5 = new javax.swing.JLabel();
        plateNoField = new lookup.BaseLookup();
        currentMileageField = new javax.swing.JFormattedTextField();

        jLabel3.setText("Current Mileage:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel2.setText("Plate No:");
        jLabel2.setName("jLabel2"); // NOI18N

        // Items come from the converter so the selectable values line up with what the status
        // binding converts.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${maintenance.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // When maintenance is null or status cannot be read, the combo gets a null selection
        // instead of the binding's default.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        // dateFormat is inherited from BasePanel, keeping the date pattern shared with other
        // panels.
        scheduleDateField.setDateFormatString(dateFormat);
        scheduleDateField.setEnabled(false);
        scheduleDateField.setName("scheduleDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${maintenance.maintenanceDate}"), scheduleDateField, BeanProperty.create("date"), "scheduleDateFieldDate");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        plateNoField.setEnabled(false);
        // Restricts the lookup to vehicles; the binding below writes the chosen entity to the
        // record's vehicleNo and shows vehicleNo as the selection.
        plateNoField.setLookupType(BaseLookup.LookupType.Vehicle);
        plateNoField.setName("plateNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${maintenance.vehicleNo}"), plateNoField, BeanProperty.create("entity"), "plateNoFieldEntity");
        bindingGroup.addBinding(binding);

        currentMileageField.setEnabled(false);
        currentMileageField.setName("currentMileageField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${maintenance.currentMileage}"), currentMileageField, BeanProperty.create("value"), "currentMileageValue");
        // Converts between the record's mileage value and the formatted field's value in both
        // directions.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);
        
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Two columns: labels aligned on their right edge, then the inputs, which grow with the
        // panel; statusField and plateNoField prefer a width of 308.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusField, 0, 308, Short.MAX_VALUE)
                    .addComponent(scheduleDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plateNoField, GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE)
                    .addComponent(currentMileageField))
                .addContainerGap())
        );
        // Rows run plate, date, mileage, status, while the labels above are listed in a different
        // order; the plate row is fixed at 29 pixels tall and the mileage label at 24.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(plateNoField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(scheduleDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(currentMileageField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                )
        );
        // Runs only after all four bindings are added, so activation copies the container's
        // current values into every widget at once.
        bindingGroup.bind();
    }
}
