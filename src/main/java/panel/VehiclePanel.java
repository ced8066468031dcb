/*
 * Shows one vehicle record as a form of text, number, date, combo and lookup fields. Each field is
 * tied two-way to a property of the Vehicle held in an EntityContainer, using Beans Binding.
 * initComponents builds the widgets, attaches a READ_WRITE binding from each field to a
 * vehicle.<property> path, lays the labels and fields out in two label/field column pairs with
 * GroupLayout, and activates all bindings with one call at the end. The constructor then passes
 * the editable fields to the superclass through addBaseEditableAlways. getEntity and setEntity
 * read and replace the vehicle in the container, so callers exchange whole Vehicle objects instead
 * of touching individual fields.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import converter.CategoryConverter;
import converter.DoubleConverter;
import converter.IntegerConverter;
import converter.MasterStatusConverter;

import entity.Vehicle;

import java.awt.Component;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;

/**
 * Overrides getEntity and setEntity from BasePanel so code holding a BasePanel can move a Vehicle
 * in and out of this form; all widget, binding and layout setup happens in initComponents, called
 * from the constructor.
 */
public class VehiclePanel extends BasePanel {

    /**
     * Date chooser for the acquisition date; its date property is bound to
     * vehicle.acquisitionDate, and a null or unreadable source leaves the chooser without a date.
     */
    private JDateChooser acquisitionDate;
    /**
     * One instance serves as both the category combo's model supplier and that combo's binding
     * converter, so the items offered and the values converted come from the same object.
     */
    private CategoryConverter categoryConverter;
    private JComboBox categoryField;
    private JDateChooser changeOilDateField;
    private JTextField descriptionField;
    private JTextField engineNoField;
    /**
     * Source bean of every binding in this panel: all EL paths begin with "vehicle", so whatever
     * Vehicle this container holds is what the form displays and what edits are written into.
     */
    private EntityContainer entityContainer;
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel25;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JFormattedTextField kmRunField;
    private JFormattedTextField operationDaysField;
    private JFormattedTextField originalMileage;
    private JTextField plateNoField;
    private JFormattedTextField priceLevelField;
    private JFormattedTextField rateField;
    private JTextField sizeField;
    /**
     * Combo with a fixed two-item model that starts with no selection.
     */
    private JComboBox statusComboBox;
    /**
     * Status combo whose items come from a MasterStatusConverter model and whose selected item is
     * bound to vehicle.status through another MasterStatusConverter.
     */
    private JComboBox statusField;
    private JFormattedTextField targetRevenueField;
    private JFormattedTextField tripsPerMonthField;
    /**
     * Lookup component configured for the Vehiclegroup lookup type; its entity property is bound
     * directly to vehicle.vehicleGroupCode with no converter.
     */
    private BaseLookup vehicleGroupCodeField;
    private JTextField vehicleNoField;
    /**
     * Collects every binding created in initComponents so they are activated together by the
     * single bind() call at its end.
     */
    private BindingGroup bindingGroup;

    /**
     * Builds the form, then registers fields with the superclass; initComponents must run first
     * because every field is null until it assigns them, and registering before that would hand
     * nulls to addBaseEditableAlways.
     */
    public VehiclePanel() {
        initComponents();
        // Sixteen fields are registered here; vehicleNoField is the one bound field left out of
        // this list, so whatever addBaseEditableAlways arranges for the others does not apply to
        // it.
        addBaseEditableAlways(descriptionField);
        addBaseEditableAlways(plateNoField);
        addBaseEditableAlways(engineNoField);
        addBaseEditableAlways(acquisitionDate);
        addBaseEditableAlways(originalMileage);
        addBaseEditableAlways(rateField);
        addBaseEditableAlways(vehicleGroupCodeField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(sizeField);
        addBaseEditableAlways(categoryField);
        addBaseEditableAlways(priceLevelField);
        addBaseEditableAlways(kmRunField);
        addBaseEditableAlways(tripsPerMonthField);
        addBaseEditableAlways(changeOilDateField);
        addBaseEditableAlways(targetRevenueField);
        addBaseEditableAlways(operationDaysField);
    }

    /**
     * Returns whatever vehicle the container holds now; because the bindings are READ_WRITE, edits
     * that the fields have pushed back through their bindings are already on this object.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getVehicle();
    }

    /**
     * Stores the given object as the container's vehicle; a non-Vehicle argument throws
     * ClassCastException at the cast before the container is touched, while null passes the cast
     * and is stored.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setVehicle((Vehicle) entity);
    }

    /**
     * Creates widgets, creates one binding per field, builds the layout, and only then binds the
     * group; every binding must be added before bindingGroup.bind() at the end, or that call will
     * not activate it.
     */
    private void initComponents() {
        // The binding group and the container must exist before the first createAutoBinding call,
        // which takes entityContainer as its source and whose result is added to bindingGroup.
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        statusComboBox = new javax.swing.JComboBox();
        categoryConverter = new converter.CategoryConverter();
        descriptionField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        acquisitionDate = new com.toedter.calendar.JDateChooser();
        jLabel8 = new javax.swing.JLabel();
        plateNoField = new javax.swing.JTextField();
        vehicleNoField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        originalMileage = new javax.swing.JFormattedTextField();
        statusField = new javax.swing.JComboBox<String>();
        jLabel12 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        rateField = new javax.swing.JFormattedTextField();
        jLabel5 = new javax.swing.JLabel();
        engineNoField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        categoryField = new javax.swing.JComboBox<String>();
        sizeField = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        priceLevelField = new javax.swing.JFormattedTextField();
        jLabel11 = new javax.swing.JLabel();
        tripsPerMonthField = new javax.swing.JFormattedTextField();
        jLabel14 = new javax.swing.JLabel();
        kmRunField = new javax.swing.JFormattedTextField();
        jLabel15 = new javax.swing.JLabel();
        changeOilDateField = new com.toedter.calendar.JDateChooser();
        targetRevenueField = new javax.swing.JFormattedTextField();
        jLabel16 = new javax.swing.JLabel();
        operationDaysField = new javax.swing.JFormattedTextField();
        jLabel17 = new javax.swing.JLabel();
        vehicleGroupCodeField = new lookup.BaseLookup();

        statusComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "A", "I" }));
        statusComboBox.setSelectedIndex(-1);
        statusComboBox.setName("statusComboBox"); // NOI18N

        // Hints that a mouse click should not move focus to the panel itself, leaving focus to its
        // fields.
        setRequestFocusEnabled(false);

        // Every input field in this form starts disabled.
        descriptionField.setEnabled(false);
        descriptionField.setName("descriptionField"); // NOI18N

        // READ_WRITE copies vehicle.description into the text field and typed text back into the
        // vehicle; the trailing string names the binding within the group.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.description}"), descriptionField, org.jdesktop.beansbinding.BeanProperty.create("text"), "descriptionFieldText");
        // A null description shows as empty text, and an unreadable path, such as when the
        // container has no vehicle, also shows empty text instead of leaving stale text in the
        // field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Plate No.:");
        jLabel3.setName("jLabel3"); // NOI18N

        // dateFormat is not declared in this class, so it is an inherited field; both date
        // choosers use it for display.
        acquisitionDate.setDateFormatString(dateFormat);
        acquisitionDate.setEnabled(false);
        acquisitionDate.setName("acquisitionDate"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.acquisitionDate}"), acquisitionDate, org.jdesktop.beansbinding.BeanProperty.create("date"), "acquisitionDateFieldDate");
        // For date bindings the substitute is null, so a missing vehicle or missing date clears
        // the chooser.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel8.setText("Acquisition Date:");
        jLabel8.setName("jLabel8"); // NOI18N

        plateNoField.setEnabled(false);
        plateNoField.setName("plateNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.plateNo}"), plateNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "plateNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        vehicleNoField.setEnabled(false);
        vehicleNoField.setName("vehicleNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.vehicleNo}"), vehicleNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "vehicleNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Vehicle No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel25.setText("Original Mileage:");
        jLabel25.setName("jLabel25"); // NOI18N

        // Pattern "#.#" shows at most one decimal and no grouping, e.g. 1500.57 displays as
        // "1500.6" and 1500 as "1500", with no trailing ".0".
        originalMileage.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#.#"))));
        originalMileage.setEnabled(false);
        originalMileage.setName("originalMileage"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.originalMileage}"), originalMileage, org.jdesktop.beansbinding.BeanProperty.create("value"), "originalMileageFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter sits between the vehicle's originalMileage property and the formatted
        // field's value in both directions of this READ_WRITE binding.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        // Items come from the converter's own model, so the selectable entries line up with what
        // the binding's converter maps to and from vehicle.status.
        statusField.setModel(new MasterStatusConverter().getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Binds selectedItem rather than the combo's index, so the converter, not item position,
        // decides which entry matches the vehicle's status.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new MasterStatusConverter());
        bindingGroup.addBinding(binding);

        jLabel12.setText("Status:");
        jLabel12.setName("jLabel12"); // NOI18N

        jLabel4.setText("Group:");
        jLabel4.setName("jLabel4"); // NOI18N

        // Pattern "#,##0.00" always shows two decimals and groups thousands, e.g. 1234.5 displays
        // as "1,234.50" and 0.5 as "0.50"; the grouping and decimal symbols follow the default
        // locale.
        rateField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        rateField.setEnabled(false);
        rateField.setName("rateField"); // NOI18N
        rateField.setSelectionEnd(10);

        // Rate goes through a DoubleConverter like the other decimal-valued fields, while the
        // formatter only governs how the number is shown and parsed as text.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.rate}"), rateField, org.jdesktop.beansbinding.BeanProperty.create("value"), "rateFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel5.setText("Rate:");
        jLabel5.setName("jLabel5"); // NOI18N

        engineNoField.setEnabled(false);
        engineNoField.setName("engineNoField"); // NOI18N

        // Engine number is bound text-to-text with no converter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.engineNo}"), engineNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "engineNoFieldText");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Engine No:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel7.setText("Size:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel13.setText("Category:");
        jLabel13.setName("jLabel13"); // NOI18N

        // Both the model and the converter use the categoryConverter field, which is created
        // earlier in initComponents and so is never null here.
        categoryField.setModel(categoryConverter.getModel());
        categoryField.setEnabled(false);
        categoryField.setName("categoryField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.category}"), categoryField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "categoryFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(categoryConverter);
        bindingGroup.addBinding(binding);

        sizeField.setEnabled(false);
        sizeField.setName("sizeField"); // NOI18N

        // Size is bound text-to-text with no converter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.size}"), sizeField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel9.setText("Price Level:");
        jLabel9.setName("jLabel9"); // NOI18N

        // Pattern "#0" shows whole numbers only, e.g. a price level of 22.4 displays as "22", even
        // though the binding below passes it through a DoubleConverter.
        priceLevelField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        priceLevelField.setEnabled(false);
        priceLevelField.setName("priceLevelField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.priceLevel}"), priceLevelField, org.jdesktop.beansbinding.BeanProperty.create("value"), "priceLevelFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel11.setText("Trips/Month:");
        jLabel11.setName("jLabel11"); // NOI18N

        tripsPerMonthField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        tripsPerMonthField.setEnabled(false);
        tripsPerMonthField.setName("tripsPerMonthField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.tripsPerMonth}"), tripsPerMonthField, org.jdesktop.beansbinding.BeanProperty.create("value"), "tripsPerMonthFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Trips per month uses an IntegerConverter, unlike the DoubleConverter used by the other
        // "#0" fields, so the entity property is converted as an integer count.
        binding.setConverter(new IntegerConverter());
        bindingGroup.addBinding(binding);

        jLabel14.setText("Desired KM Run:");
        jLabel14.setName("jLabel14"); // NOI18N

        kmRunField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        kmRunField.setEnabled(false);
        kmRunField.setName("kmRunField"); // NOI18N

        // Desired KM run is bound through a DoubleConverter and displayed with the whole-number
        // "#0" pattern, so 1250.8 displays as "1251".
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.kmRun}"), kmRunField, org.jdesktop.beansbinding.BeanProperty.create("value"), "kmRunFieldValue");
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel15.setText("Change Oil Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        changeOilDateField.setDateFormatString(dateFormat);
        changeOilDateField.setEnabled(false);
        changeOilDateField.setName("changeOilDateField"); // NOI18N

        // Change-oil date uses the same inherited date format and the same null substitute as the
        // acquisition date.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.changeOilDate}"), changeOilDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "changeOilDateField");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        targetRevenueField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        targetRevenueField.setEnabled(false);
        targetRevenueField.setName("targetRevenueField"); // NOI18N

        // Target revenue is shown as a whole number with "#0", e.g. 48500.0 displays as "48500",
        // and converted with a DoubleConverter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.targetRevenue}"), targetRevenueField, org.jdesktop.beansbinding.BeanProperty.create("value"), "targetRevenueField");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel16.setText("Target Revenue:");
        jLabel16.setName("jLabel16"); // NOI18N

        operationDaysField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        operationDaysField.setEnabled(false);
        operationDaysField.setName("operationDaysField"); // NOI18N

        // The field labelled as desired operation days is bound to the entity property
        // operationalDay, so a rename on either side must keep this EL path in step.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.operationalDay}"), operationDaysField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setConverter(new IntegerConverter());
        bindingGroup.addBinding(binding);

        jLabel17.setText("Desired Operation Days:");
        jLabel17.setName("jLabel17"); // NOI18N

        vehicleGroupCodeField.setEnabled(false);
        // The lookup type must be set so the component looks up vehicle groups; the bound value
        // then flows through its entity property.
        vehicleGroupCodeField.setLookupType(lookup.BaseLookup.LookupType.Vehiclegroup);
        vehicleGroupCodeField.setName("vehicleGroupCodeField"); // NOI18N

        // Binds the lookup's entity property, so the value exchanged is whatever object
        // vehicle.vehicleGroupCode holds, not display text.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.vehicleGroupCode}"), vehicleGroupCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        // The panel uses GroupLayout, so each component must appear in both the horizontal and the
        // vertical group below, or the layout cannot place it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally: a left label column right-aligned against a left field column, an 11-pixel
        // gap, then a right label column and right field column; statusField sits in the outer
        // parallel group, so it stretches from the left field column to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jLabel25, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel5)
                        .addComponent(jLabel2)
                        .addComponent(jLabel1)
                        .addComponent(jLabel7)
                        .addComponent(jLabel11)
                        .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel16)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(tripsPerMonthField)
                            .addComponent(vehicleNoField)
                            .addComponent(originalMileage, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE)
                            .addComponent(descriptionField)
                            .addComponent(rateField)
                            .addComponent(sizeField, GroupLayout.Alignment.TRAILING)
                            .addComponent(targetRevenueField)
                            .addComponent(changeOilDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(11, 11, 11)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel8)
                                    .addComponent(jLabel3)
                                    .addComponent(jLabel4)
                                    .addComponent(jLabel6)
                                    .addComponent(jLabel9))
                                .addComponent(jLabel14)
                                .addComponent(jLabel13, GroupLayout.Alignment.TRAILING))
                            .addComponent(jLabel17))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(kmRunField)
                            .addComponent(plateNoField)
                            .addComponent(acquisitionDate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(engineNoField, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
                            .addComponent(priceLevelField)
                            .addComponent(categoryField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(operationDaysField)
                            .addComponent(vehicleGroupCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the rows pair left and right fields: vehicle no with group, description with
        // price level, mileage/rate/size beside plate/engine/acquisition date, trips/revenue
        // beside KM run/operation days, then category with change-oil date, and status alone at
        // the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(vehicleGroupCodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(vehicleNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1)
                        .addComponent(jLabel4)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel9)
                        .addComponent(priceLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(originalMileage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel25))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(rateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(sizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(plateNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(engineNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(acquisitionDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.Alignment.TRAILING))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(tripsPerMonthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(targetRevenueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(kmRunField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(operationDaysField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(categoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel13))
                    .addComponent(changeOilDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addContainerGap())
        );

        // Linking heights makes each label as tall as its partner field, so rows such as the
        // acquisition date, which is aligned LEADING rather than on a baseline, keep label and
        // field level.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {acquisitionDate, jLabel8});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {categoryField, jLabel13});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {jLabel12, statusField});

        // Sets the panel as accessible parent for the first nine components created; assistive
        // tools then report them as children of this panel.
        descriptionField.getAccessibleContext().setAccessibleParent(this);
        jLabel3.getAccessibleContext().setAccessibleParent(this);
        acquisitionDate.getAccessibleContext().setAccessibleParent(this);
        jLabel8.getAccessibleContext().setAccessibleParent(this);
        plateNoField.getAccessibleContext().setAccessibleParent(this);
        vehicleNoField.getAccessibleContext().setAccessibleParent(this);
        jLabel2.getAccessibleContext().setAccessibleParent(this);
        jLabel1.getAccessibleContext().setAccessibleParent(this);
        jLabel25.getAccessibleContext().setAccessibleParent(this);

        // Activates every binding at once and copies current container values into the fields; if
        // the container has no vehicle yet, the paths are unreadable and the fields get their
        // unreadable substitutes, empty text or no date.
        bindingGroup.bind();
    }
}
