/*
 * Swing form for entering truck bookings of one site: a left panel filters Bookingsummary records
 * into a table, and a right panel edits the selected record and its Booking lines. Header fields
 * are bound to the summary table's selected element, while the lines table is bound to
 * bookingList, which rowSelectionChanged refills from the selected summary. One EntityManager
 * serves every query and transaction, and the overrides here adjust the inherited add, edit, save,
 * delete and filter steps. Status goes from 'N' to 'A' on approval or to 'C' on deletion, and
 * updateButtonState gates the buttons on that status, the form state and the user's rights. Trips
 * from Daily records fill in kilometers and duration, and Rate records price each line.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.DoubleConverter;
import converter.PickupDeliveryConverter;
import converter.TransactionStatusConverter;

import editor.FloatEditor;
import editor.IntegerEditor;
import editor.LocationEditor;

import entity.BaseEntity;
import entity.Booking;
import entity.Bookingsummary;
import entity.Daily;
import entity.Employee;
import entity.Rate;
import entity.Site;
import entity.Vehicle;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.persistence.TemporalType;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

public class BookingEntry extends BaseTransaction {

    /**
     * Site whose bookings this form lists and creates: performFilter limits the query to it,
     * performAdd stamps it on new records, and customSave takes its code for the booking number
     * series.
     */
    Site site;
    private JButton addButton;
    private JButton addItemButton;
    private JButton approveButton;
    private BaseLookup billToField;
    private BaseLookup billToFilter;
    private JDateChooser bookingDateField;
    /**
     * Lines of the selected booking shown in bookingTable. The table binding watches this very
     * list object, so code clears and refills it or changes single elements, never assigning a new
     * list; rowSelectionChanged rebuilds it from the selected summary's own line list.
     */
    private List<Booking> bookingList;
    private JTextField bookingNoField;
    /**
     * Used only in initComponents, to seed bookingList with an empty result.
     */
    private Query bookingQuery;
    private JTable bookingTable;
    /**
     * Records listed in summaryTable and the source of every selectedElement binding.
     * performFilter clears and refills it in place, and the print and error paths replace single
     * elements with set, so the table binding sees each change.
     */
    private List<Bookingsummary> bookingsummaryList;
    /**
     * Replaced by a freshly built query on every performFilter run; the initial query only seeds
     * an empty list.
     */
    private Query bookingsummaryQuery;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JFormattedTextField demurrageField;
    private JTextField documentNoFilter;
    private BaseLookup driverField;
    private BaseLookup driverFilter;
    private JButton editButton;
    /**
     * The single persistence context of the form: every query, the approve, delete and print
     * transactions, the merges after a failure and the waybill report all go through this
     * instance, so the entities shown in both tables are managed by it.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup helperField;
    private BaseLookup helperFilter;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JButton loadTripsButton;
    /**
     * One editor instance shared by the Location From and Location To columns of bookingTable.
     */
    private LocationEditor locationEditor;
    private JButton printButton;
    private JFormattedTextField rateField;
    private JFormattedTextField redeliveryField;
    private JPanel rightPanel;
    private JButton saveButton;
    private JFormattedTextField scaleFeeField;
    private BaseLookup shipperField;
    private JFormattedTextField sopField;
    private JComboBox statusFilter;
    private JFormattedTextField strippingField;
    private JTable summaryTable;
    private JCheckBox tatField;
    private JDateChooser toDateFilter;
    private JFormattedTextField totalAmountField;
    private JFormattedTextField totalDurationField;
    private JFormattedTextField totalKilometersField;
    private BaseLookup truckField;
    private BaseLookup truckFilter;
    private JComboBox typeField;
    private JCheckBox vatField;
    private JFormattedTextField vehiclePassField;
    private JFormattedTextField waitingChargeField;
    private JTextField waybillNoField;
    private JLabel bookingNoLabel;
    /**
     * Collects every binding created in initComponents; it is bound at the end of initComponents
     * and handed to the base form in the constructor.
     */
    private BindingGroup bindingGroup;

    /**
     * Creates new form BookingEntry
     */
    public BookingEntry(Site site) {
        // Stored before anything else because performFilter at the end of the constructor puts it
        // into the query as the :site parameter.
        this.site = site;

        // Must run before the setBase calls below, which pass the fields it creates; called later,
        // those calls would hand over null references.
        initComponents();
        // Hands the filter button, summary table, summary list, entity class, entity manager and
        // binding group to the inherited form, which uses Bookingsummary as the entity type for
        // this screen.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(bookingsummaryList);
        setBaseClass(Bookingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);

        // The six record buttons go to the inherited form; Add, Save, Cancel and Delete have no
        // local listeners apart from the empty addButton one, so their work is done through the
        // overrides further down.
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        // Most of these components start disabled in initComponents; this registration is the only
        // place they are handed to the inherited form, alongside the line buttons and the lines
        // table.
        addBaseEditableAlways(truckField);
        addBaseEditableAlways(driverField);
        addBaseEditableAlways(helperField);
        addBaseEditableAlways(bookingDateField);
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(rateField);
        addBaseEditableAlways(vehiclePassField);
        addBaseEditableAlways(strippingField);
        addBaseEditableAlways(demurrageField);
        addBaseEditableAlways(waitingChargeField);
        addBaseEditableAlways(scaleFeeField);
        addBaseEditableAlways(sopField);
        addBaseEditableAlways(tatField);
        addBaseEditableAlways(billToField);
        addBaseEditableAlways(shipperField);
        addBaseEditableAlways(redeliveryField);
        addBaseEditableAlways(vatField);
        addBaseEditableAlways(loadTripsButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(bookingTable);

        // Both date filters get the inherited field settings; a null date in either means
        // performFilter adds no bound for that side.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // The status model comes from TransactionStatusConverter; "All" is appended so
        // performFilter can skip the status clause, and "New" is preselected, so the first load
        // lists only records with status 'N'.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");

        // Runs the first load with a null event, which performFilter never reads. performFilter is
        // final, so no subclass override can run here before a subclass has finished construction.
        performFilter(null);
    }

    /**
     * Initializes the form components, bindings and layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Created first because every binding below is added to it.
        bindingGroup = new BindingGroup();

        // At design time no persistence is touched and the lists below are empty constants; at run
        // time each form builds its own factory for the "PU" unit and one entity manager from it.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 is never true, so this query returns no rows; it only provides an
        // empty result to wrap in an observable list for the table binding.
        bookingsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bookingsummary b Where 0 = 1");
        // The observable wrapper fires change events on add, remove, set and clear, which is how
        // the later refills in performFilter reach summaryTable.
        bookingsummaryList = Beans.isDesignTime() ? Collections.<Bookingsummary>emptyList() : ObservableCollections.observableList(bookingsummaryQuery.getResultList());
        // Same empty seed for the lines list bound to bookingTable.
        bookingQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Booking b Where 0 = 1");
        bookingList = Beans.isDesignTime() ? Collections.<Booking>emptyList() : ObservableCollections.observableList(bookingQuery.getResultList());
        locationEditor = new LocationEditor();
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        bookingNoField = new JTextField();
        editButton = new JButton();
        addButton = new JButton();
        bookingNoLabel = new JLabel();
        jScrollPane2 = new JScrollPane();
        bookingTable = new JTable();
        deleteDetailButton = new JButton();
        approveButton = new JButton();
        jLabel11 = new JLabel();
        jSeparator1 = new JSeparator();
        truckField = new BaseLookup();
        bookingDateField = new JDateChooser();
        totalDurationField = new JFormattedTextField();
        cancelButton = new JButton();
        waybillNoField = new JTextField();
        jLabel1 = new JLabel();
        deleteButton = new JButton();
        jLabel22 = new JLabel();
        addItemButton = new JButton();
        driverField = new BaseLookup();
        jLabel8 = new JLabel();
        totalKilometersField = new JFormattedTextField();
        jLabel23 = new JLabel();
        loadTripsButton = new JButton();
        rateField = new JFormattedTextField();
        jLabel24 = new JLabel();
        typeField = new JComboBox<>();
        jLabel3 = new JLabel();
        tatField = new JCheckBox();
        billToField = new BaseLookup();
        jLabel4 = new JLabel();
        totalAmountField = new JFormattedTextField();
        jLabel7 = new JLabel();
        jLabel10 = new JLabel();
        helperField = new BaseLookup();
        jLabel25 = new JLabel();
        strippingField = new JFormattedTextField();
        jLabel26 = new JLabel();
        vehiclePassField = new JFormattedTextField();
        printButton = new JButton();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        scaleFeeField = new JFormattedTextField();
        jLabel29 = new JLabel();
        waitingChargeField = new JFormattedTextField();
        sopField = new JFormattedTextField();
        jLabel30 = new JLabel();
        demurrageField = new JFormattedTextField();
        jLabel12 = new JLabel();
        shipperField = new BaseLookup();
        redeliveryField = new JFormattedTextField();
        jLabel31 = new JLabel();
        vatField = new JCheckBox();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel14 = new JLabel();
        toDateFilter = new JDateChooser();
        driverFilter = new BaseLookup();
        truckFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel6 = new JLabel();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel18 = new JLabel();
        statusFilter = new JComboBox<>();
        billToFilter = new BaseLookup();
        jLabel5 = new JLabel();
        helperFilter = new BaseLookup();
        jLabel9 = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        // Puts the divider 500 pixels from the left, giving the filter panel and summary table
        // that width.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Truck:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        bookingNoField.setEnabled(false);
        bookingNoField.setName("bookingNoField"); // NOI18N

        // Each auto binding below takes the summary table's selectedElement as source: selecting a
        // row fills the field, and READ_WRITE bindings write edits back into the selected
        // Bookingsummary. With no row selected the source is null or unreadable, which shows here
        // as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.bookingNo}"), bookingNoField, BeanProperty.create("text"), "bookingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        bookingNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        bookingNoLabel.setText("Booking No:");
        bookingNoLabel.setName("bookingNoLabel"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Lets the user sort the lines by clicking a header; rowSelectionChanged replaces this
        // sorter with a fresh one, so each newly selected booking starts in list order.
        bookingTable.setAutoCreateRowSorter(true);
        bookingTable.setName("bookingTable"); // NOI18N
        bookingTable.setRowHeight(20);
        bookingTable.setRowSelectionAllowed(false);

        // The binding order fixes the model column indexes used below and in the line handlers: 0
        // #, 1 Location From, 2 Location To, 3 Container, 4 Container Size (bound to padlockNo), 5
        // Remarks, 6 Super, 7 Soft, 8 Hard. setColumnSelectionInterval(3, 3) therefore lands on
        // Container.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, bookingList, bookingTable, "bookingTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${locationFrom}"));
        columnBinding.setColumnName("Location From");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${locationTo}"));
        columnBinding.setColumnName("Location To");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${container}"));
        columnBinding.setColumnName("Container");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${padlockNo}"));
        columnBinding.setColumnName("Container Size");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supermarket}"));
        columnBinding.setColumnName("Super");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${softLine}"));
        columnBinding.setColumnName("Soft");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${hardLine}"));
        columnBinding.setColumnName("Hard");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(bookingTable);
        // Guarded because the column model is empty if no columns were created. Columns 1 and 2
        // share the location editor, and columns 6 to 8 edit and show floats with two decimals,
        // drawn by the inherited amountRenderer.
        if (bookingTable.getColumnModel().getColumnCount() > 0) {
            bookingTable.getColumnModel().getColumn(0).setPreferredWidth(20);
            bookingTable.getColumnModel().getColumn(0).setCellEditor(new IntegerEditor("#"));
            bookingTable.getColumnModel().getColumn(1).setPreferredWidth(170);
            bookingTable.getColumnModel().getColumn(1).setCellEditor(locationEditor);
            bookingTable.getColumnModel().getColumn(2).setPreferredWidth(170);
            bookingTable.getColumnModel().getColumn(2).setCellEditor(locationEditor);
            bookingTable.getColumnModel().getColumn(6).setPreferredWidth(50);
            bookingTable.getColumnModel().getColumn(6).setCellEditor(new FloatEditor("#,###.00"));
            bookingTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            bookingTable.getColumnModel().getColumn(7).setPreferredWidth(50);
            bookingTable.getColumnModel().getColumn(7).setCellEditor(new FloatEditor("#,###.00"));
            bookingTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
            bookingTable.getColumnModel().getColumn(8).setPreferredWidth(50);
            bookingTable.getColumnModel().getColumn(8).setCellEditor(new FloatEditor("#,###.00"));
            bookingTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        }

        // Removes the selected lines; its handler refuses to remove the last remaining one.
        deleteDetailButton.setMnemonic('R');
        deleteDetailButton.setText("Remove Location");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        // Approves the selected record from status 'N' to 'A'; updateButtonState enables it only
        // for 'N' records and users with the Approve right.
        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Booking Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        // Vehicle lookup bound to the selected record's truck, which
        // loadTripsButtonActionPerformed uses to find trips and getTotalRate uses for the price
        // level.
        truckField.setEnabled(false);
        truckField.setFilter("");
        truckField.setLookupType(BaseLookup.LookupType.Vehicle);
        truckField.setName("truckField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.truck}"), truckField, BeanProperty.create("entity"), "truckFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Uses the inherited dateFormat so the booking date shows like the date filters.
        bookingDateField.setDateFormatString(dateFormat);
        bookingDateField.setEnabled(false);
        bookingDateField.setName("bookingDateField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.bookingDate}"), bookingDateField, BeanProperty.create("date"), "bookingDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        totalDurationField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalDurationField.setHorizontalAlignment(SwingConstants.LEFT);
        totalDurationField.setEnabled(false);
        totalDurationField.setName("totalDurationField");
        // READ only: the field follows the record but user edits never flow back; the duration
        // changes only through recomputeTotalDuration on the record.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.totalDuration}"), totalDurationField, BeanProperty.create("value"), "totalDurationFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        waybillNoField.setEnabled(false);
        waybillNoField.setName("waybillNoField"); // NOI18N
        // Waybill number of the selected record; canSave rejects a value already used by another
        // record that is not cancelled, and customSave fills it for new records.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.waybillNo}"), waybillNoField, BeanProperty.create("text"), "waybillNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Waybill No:");
        jLabel1.setName("jLabel1"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        jLabel22.setText("Total Duration:");
        jLabel22.setName("jLabel22"); // NOI18N

        // Adds blank lines to the selected record, asking how many first.
        addItemButton.setMnemonic('A');
        addItemButton.setText("Add Location");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        driverField.setEnabled(false);
        driverField.setLookupType(BaseLookup.LookupType.Driver);
        driverField.setName("driverField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.driver}"), driverField, BeanProperty.create("entity"), "driverFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("Driver:");
        jLabel8.setName("jLabel8"); // NOI18N

        totalKilometersField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalKilometersField.setHorizontalAlignment(SwingConstants.LEFT);
        totalKilometersField.setEnabled(false);
        totalKilometersField.setName("totalKilometersField");
        // Shown with two decimals; loadTripsButtonActionPerformed overwrites it through
        // recomputeTotalKilometers after assigning trips.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.totalKilometers}"), totalKilometersField, BeanProperty.create("value"), "totalKilometersFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel23.setText("Total Kilometers:");
        jLabel23.setName("jLabel23"); // NOI18N

        // Assigns trips to the lines; performEdit also runs its handler each time editing starts.
        loadTripsButton.setMnemonic('A');
        loadTripsButton.setText("Load Trips");
        loadTripsButton.setDisplayedMnemonicIndex(0);
        loadTripsButton.setName("loadTripsButton"); // NOI18N
        loadTripsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadTripsButtonActionPerformed(evt);
            }
        });

        rateField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        rateField.setHorizontalAlignment(SwingConstants.LEFT);
        rateField.setEnabled(false);
        rateField.setName("rateField");
        // The DoubleConverter sits between the field value and the record's rate. The approve
        // handler refuses a record whose rate is null, so an empty field here blocks approval, and
        // getTotalRate overwrites the value for new records.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.rate}"), rateField, BeanProperty.create("value"), "rateFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("Rate:");
        jLabel24.setName("jLabel24"); // NOI18N

        // The same converter class supplies both the combo items and the conversion between a
        // selected item and the stored type.
        typeField.setModel(new PickupDeliveryConverter().getModel());
        typeField.setEnabled(false);
        typeField.setName("typeField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new PickupDeliveryConverter());
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Type:");
        jLabel3.setName("jLabel3"); // NOI18N

        // A null or unreadable source shows as unchecked rather than failing the binding.
        tatField.setText("with TAT");
        tatField.setName("tatField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.tat}"), tatField, BeanProperty.create("selected"), "tatFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        // Customer lookup for the party billed, narrowed by a filter fragment on customer type;
        // the left-side billToFilter uses the same fragment.
        billToField.setEnabled(false);
        billToField.setFilter("AND customer.Type = 'C'");
        billToField.setLookupType(BaseLookup.LookupType.Customer);
        billToField.setName("billToField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.billTo}"), billToField, BeanProperty.create("entity"), "billToFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // This "Shipper:" label is laid out beside shipperField, and the "Bill To:" label below it
        // beside billToField.
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Shipper:");
        jLabel4.setName("jLabel4"); // NOI18N

        totalAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setHorizontalAlignment(SwingConstants.LEFT);
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField");
        // Shown with two decimals; performEdit refreshes it through recomputeTotalAmount.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Total Amount:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setText("Helper:");
        jLabel10.setName("jLabel10"); // NOI18N

        helperField.setEnabled(false);
        helperField.setLookupType(BaseLookup.LookupType.Helper);
        helperField.setName("helperField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.helper}"), helperField, BeanProperty.create("entity"), "helperFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel25.setText("Stripping:");
        jLabel25.setName("jLabel25"); // NOI18N

        // Numeric charge fields all share the two-decimal format, left alignment, a disabled start
        // and a DoubleConverter on their binding.
        strippingField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        strippingField.setHorizontalAlignment(SwingConstants.LEFT);
        strippingField.setEnabled(false);
        strippingField.setName("strippingField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.stripping}"), strippingField, BeanProperty.create("value"), "strippingFieldValue");
        binding.setSourceNullValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        // The "Other Charges:" label is laid out beside vehiclePassField, so that field is what
        // users see under that caption.
        jLabel26.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel26.setText("Other Charges:");
        jLabel26.setName("jLabel26"); // NOI18N

        vehiclePassField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        vehiclePassField.setHorizontalAlignment(SwingConstants.LEFT);
        vehiclePassField.setEnabled(false);
        vehiclePassField.setName("vehiclePassField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.vehiclePass}"), vehiclePassField, BeanProperty.create("value"), "vehiclePassFieldValue");
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        // Prints the waybill of the selected record and counts each print; updateButtonState
        // enables it for records not in status 'A' when the user has the Print right.
        printButton.setMnemonic('v');
        printButton.setText("Print Waybill");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Demurrage:");
        jLabel27.setName("jLabel27"); // NOI18N

        jLabel28.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel28.setText("Scale Fee:");
        jLabel28.setName("jLabel28"); // NOI18N

        scaleFeeField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        scaleFeeField.setHorizontalAlignment(SwingConstants.LEFT);
        scaleFeeField.setEnabled(false);
        scaleFeeField.setName("scaleFeeField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.scaleFee}"), scaleFeeField, BeanProperty.create("value"), "scaleFeeField");
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        // The "Arrastre:" label is laid out beside waitingChargeField.
        jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel29.setText("Arrastre:");
        jLabel29.setName("jLabel29"); // NOI18N

        waitingChargeField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        waitingChargeField.setHorizontalAlignment(SwingConstants.LEFT);
        waitingChargeField.setEnabled(false);
        waitingChargeField.setName("waitingChargeField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.waitingCharge}"), waitingChargeField, BeanProperty.create("value"), "waitingChargeField");
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        sopField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        sopField.setHorizontalAlignment(SwingConstants.LEFT);
        sopField.setEnabled(false);
        sopField.setName("sopField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.sop}"), sopField, BeanProperty.create("value"), "sopFieldValue");
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel30.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel30.setText("SOP:");
        jLabel30.setName("jLabel30"); // NOI18N

        demurrageField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        demurrageField.setHorizontalAlignment(SwingConstants.LEFT);
        demurrageField.setEnabled(false);
        demurrageField.setName("demurrageField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.demurrage}"), demurrageField, BeanProperty.create("value"), "demurrageField");
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Bill To:");
        jLabel12.setName("jLabel12"); // NOI18N

        // Shipper lookup with the same customer-type filter as billToField.
        shipperField.setEnabled(false);
        shipperField.setFilter("AND customer.Type = 'C'");
        shipperField.setLookupType(BaseLookup.LookupType.Customer);
        shipperField.setName("shipperField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.shipper}"), shipperField, BeanProperty.create("entity"), "shipperFieldEntity");
        bindingGroup.addBinding(binding);

        redeliveryField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        redeliveryField.setHorizontalAlignment(SwingConstants.LEFT);
        redeliveryField.setEnabled(false);
        redeliveryField.setName("redeliveryField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.redelivery}"), redeliveryField, BeanProperty.create("value"), "redeliveryFieldValue");
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel31.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel31.setText("Re Delivery:");
        jLabel31.setName("jLabel31"); // NOI18N

        // A null or unreadable source shows as unchecked.
        vatField.setText("VAT");
        vatField.setName("vatField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.vat}"), vatField, BeanProperty.create("selected"), "vatFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        // Horizontal layout of the right panel: two label-and-field columns for the header, then
        // full-width rows for the separator, the lines table, the line buttons and the record
        // buttons.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGap(17, 17, 17)
                                .addComponent(jLabel23))
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel29, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel30, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel31, GroupLayout.Alignment.TRAILING))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(sopField)
                            .addComponent(waitingChargeField)
                            .addComponent(totalKilometersField)
                            .addComponent(typeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(redeliveryField)))
                    .addGroup(GroupLayout.Alignment.LEADING, rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel22, GroupLayout.Alignment.TRAILING)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGap(43, 43, 43)
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel8, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(bookingNoLabel)))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(totalDurationField, GroupLayout.Alignment.TRAILING)
                            .addComponent(bookingNoField)
                            .addComponent(truckField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(driverField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(helperField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addComponent(jLabel26))
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGap(48, 48, 48)
                                .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(rateField)
                            .addComponent(vehiclePassField)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(rightPanelLayout.createSequentialGroup()
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel25, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)))
                                .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                                    .addGap(16, 16, 16)
                                    .addComponent(jLabel27)
                                    .addGap(1, 1, 1)))
                            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                                .addGap(24, 24, 24)
                                .addComponent(jLabel28)
                                .addGap(1, 1, 1)))
                        .addGap(6, 6, 6)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(bookingDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(shipperField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalAmountField, GroupLayout.Alignment.TRAILING)
                            .addComponent(scaleFeeField, GroupLayout.Alignment.TRAILING)
                            .addComponent(demurrageField, GroupLayout.Alignment.TRAILING)
                            .addComponent(strippingField)
                            .addComponent(billToField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(waybillNoField))))
                .addContainerGap())
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane2)
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(loadTripsButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addItemButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(vatField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(tatField)
                        .addGap(40, 40, 40)
                        .addComponent(printButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(approveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))))
        );
        // Vertical layout: header rows at the top, the record buttons with the VAT and TAT boxes
        // on one baseline, then the separator, the lines table, which takes the extra height, and
        // the line buttons at the bottom.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(bookingNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(bookingNoLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(truckField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(waybillNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(bookingDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(driverField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(helperField, GroupLayout.PREFERRED_SIZE, 25, Short.MAX_VALUE)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                            .addComponent(shipperField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                            .addComponent(billToField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))))
                .addGap(7, 7, 7)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(totalKilometersField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addGap(6, 6, 6)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(waitingChargeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel29, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(sopField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel30, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(rateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGap(35, 35, 35)
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel25, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(strippingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(vehiclePassField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(demurrageField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(scaleFeeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(redeliveryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel31, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel7)
                            .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(totalDurationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(deleteButton)
                    .addComponent(tatField)
                    .addComponent(printButton)
                    .addComponent(vatField))
                .addGap(3, 3, 3)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addItemButton)
                    .addComponent(loadTripsButton))
                .addContainerGap())
        );

        // Gives each of these label and field pairs the same height so their rows line up.
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {bookingNoField, bookingNoLabel});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {driverField, jLabel8});

        // The edit panel goes on the right of the split pane; the filter panel and summary table
        // go on the left.
        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel14.setText("Truck:");
        jLabel14.setName("jLabel14"); // NOI18N

        // Date filters share the inherited dateFormat with the booking date field.
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        driverFilter.setLookupType(BaseLookup.LookupType.Driver);
        driverFilter.setName("driverFilter"); // NOI18N

        truckFilter.setFilter(null);
        truckFilter.setLookupType(BaseLookup.LookupType.Vehicle);
        truckFilter.setName("truckFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel6.setText("Driver:");
        jLabel6.setName("jLabel6"); // NOI18N

        // No listener is added here; it is passed to the inherited form as the filter button in
        // the constructor, and filtering runs through performFilter.
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel18.setText("Type:");
        jLabel18.setName("jLabel18"); // NOI18N

        // The combo items come from TransactionStatusConverter; the constructor appends "All", and
        // performFilter maps "New" to 'N', "Approved" to 'A' and anything else to 'C'.
        statusFilter.setModel(new TransactionStatusConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        billToFilter.setFilter("AND customer.Type = 'C'");
        billToFilter.setLookupType(BaseLookup.LookupType.Customer);
        billToFilter.setName("billToFilter"); // NOI18N

        jLabel5.setText("Bill To:");
        jLabel5.setName("jLabel5"); // NOI18N

        helperFilter.setLookupType(BaseLookup.LookupType.Helper);
        helperFilter.setName("helperFilter"); // NOI18N

        jLabel9.setText("Helper:");
        jLabel9.setName("jLabel9"); // NOI18N

        // Filter panel layout: lookups with their labels on the left, status and date range on the
        // right, and the search text with the Load button on the last row.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5)
                            .addComponent(jLabel14)
                            .addComponent(jLabel6)
                            .addComponent(jLabel9)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel17)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(documentNoFilter, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(billToFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(truckFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(helperFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(driverFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(35, 35, 35)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel18)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(fromDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                                    .addComponent(toDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Makes the status combo and the two date choosers the same width.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {fromDateFilter, statusFilter, toDateFilter});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel18)
                        .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(driverFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(helperFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(truckFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5)
                            .addComponent(billToFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel16))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(11, 11, 11)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addContainerGap())
        );

        // Each filter field is linked in height to its label so the rows stay even.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {driverFilter, jLabel6});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel14, truckFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {billToFilter, jLabel5});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The summary table's selected row drives every header binding, and the inherited form
        // listens to it through setBaseTable.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Column order fixes the indexes used below: 0 Booking No, 1 Waybill No, 2 Truck, 3
        // Driver, 4 Helper, 5 Booking Date, 6 Status.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, bookingsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bookingNo}"));
        columnBinding.setColumnName("Booking No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${waybillNo}"));
        columnBinding.setColumnName("Waybill No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${truck}"));
        columnBinding.setColumnName("Truck");
        columnBinding.setColumnClass(Vehicle.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${driver}"));
        columnBinding.setColumnName("Driver");
        columnBinding.setColumnClass(Employee.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${helper}"));
        columnBinding.setColumnName("Helper");
        columnBinding.setColumnClass(Employee.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bookingDate}"));
        columnBinding.setColumnName("Booking Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Guarded because the column model is empty if no columns were created; the date column
        // uses the inherited dateRenderer and the status column the inherited statusRenderer.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(5).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(6).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(6).setCellRenderer(statusRenderer);
        }

        // The left panel stacks the filter panel above the summary table, which takes all the
        // extra height.
        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(jScrollPane1)
                .addContainerGap())
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        // The frame's content pane holds only the split pane.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1)
                .addGap(6, 6, 6))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binds all the auto bindings collected above; the two table bindings were already bound
        // when created, before their column widths and editors were set.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes of the layouts.
        pack();
    }

    private void approveButtonActionPerformed(ActionEvent evt) {

        // Continues only when the inherited performEdit call returns true; every path below then
        // ends the entity manager's transaction with commit or rollback, so none stays open.
        if (performEdit(entityManager, summaryTable, bookingsummaryList)) {

            Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
            // Only status 'N' can be approved; any other status falls to the else branch, which
            // rolls back.
            if (bookingsummary.getStatus() == 'N') {
                // A rate is required before approval; rolling back and returning leaves the record
                // as it was.
                if (bookingsummary.getRate() == null) {
                    JOptionPane.showMessageDialog(this, BaseEntity.msgValueRequired("Rate"));
                    entityManager.getTransaction().rollback();
                    return;
                }
                // The change of status and any other pending change of the record are written in
                // the same commit.
                bookingsummary.setStatus('A');
                entityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, bookingsummary.getBookingNo() + " has been approved.");
            }
            else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }

            // Reloads the lines and button state; the record is now 'A', so updateButtonState
            // leaves Approve disabled.
            rowSelectionChanged();
        }
    }

    private void deleteDetailButtonActionPerformed(ActionEvent evt) {

        // Selected rows are collected as entities first, converting each view index to a model
        // index because the table can be sorted; removing while reading indexes would shift the
        // later ones.
        List<Booking> selected = new ArrayList<>();
        for (int i = 0; i < bookingTable.getSelectedRows().length; i++) {
            selected.add(bookingList.get(bookingTable.convertRowIndexToModel(bookingTable.getSelectedRows()[i])));
        }

        for (int i = 0; i < selected.size(); i++) {
            // Checked on every pass against the current row count: with all three lines of a
            // record selected, the first two are removed and the third gets this message, since
            // only one row is left.
            if (bookingTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            }
            else {
                Booking booking = selected.get(i);
                // Each line is removed in three places: the table's list, the persistence context
                // and the owning record's own line list, which rowSelectionChanged rebuilds
                // bookingList from.
                bookingList.remove(booking);
                entityManager.remove(booking);

                // Refresh booking (for table)
                Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
                bookingsummary.getBookingList().remove(booking);

                for (int k = 0; k < bookingList.size(); k++) {
                    bookingList.get(k).setSeq(k + 1);
                }

                // Moves the selection to the last line and puts the cell cursor on column 3,
                // Container.
                selectRow(bookingTable, bookingList.size() - 1);
                bookingTable.requestFocusInWindow();
                bookingTable.setColumnSelectionInterval(3, 3);
            }
        }
    }

    private void addItemButtonActionPerformed(ActionEvent evt) {

        // The new lines attach to the record selected in the summary table.
        Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();

        try {
            String rows = JOptionPane.showInputDialog("# of rows");
            // The dialog returns null when cancelled. Integer.valueOf then throws, and the first
            // catch block below adds nothing. A count of zero or less skips the loop too.
            int count = Integer.valueOf(rows);

            for (int i = 0; i < count; i++) {
                // Each line is linked both ways, to the record through setBookingNo and into the
                // record's line list, so it is saved with it and survives the next
                // rowSelectionChanged.
                Booking booking = new Booking();
                booking.setBookingNo(bookingsummary);
                bookingsummary.getBookingList().add(booking);
                // The sequence is computed before the add: with 3 lines present, a request for 2
                // rows gives seq 4 and then 5.
                booking.setSeq(bookingList.size() + 1);
                bookingList.add(booking);

                // Each new line is selected in turn with the cell cursor on column 3, Container,
                // so after the loop the last added line is ready to type into.
                selectRow(bookingTable, bookingList.size() - 1);
                bookingTable.requestFocusInWindow();
                bookingTable.setColumnSelectionInterval(3, 3);
            }
        }
        catch (NumberFormatException e) {
            // cancelled, or not a number: no rows are added and the edits stay
        }
        catch (Exception e) {
            // Any other exception ends up here. The rollback is followed at once by begin, so a
            // transaction is still open and the form can stay in edit mode.
            JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
            entityManager.getTransaction().rollback();
            entityManager.getTransaction().begin();
            // merge returns managed instances, which replace the record in the summary list and
            // each line in bookingList, so both tables show entities of the current persistence
            // context.
            bookingsummaryList.set(bookingsummaryList.indexOf(fetchEntityFromList()), (Bookingsummary) entityManager.merge(fetchEntityFromList()));

            for (int i = 0; i < bookingList.size(); i++) {
                bookingList.set(i, entityManager.merge(bookingList.get(i)));
            }
        }
    }

    /**
     * Links each line to a trip of the booking's truck on the booking date: the trip between the
     * line's locations, else the next unused trip in order. The totals then follow the trips.
     */
    private void loadTripsButtonActionPerformed(ActionEvent evt) {
        // Trips are the Daily rows of the selected record's truck on its booking date; binding
        // with TemporalType.DATE compares only the date part, and the ordering by dfaID sets which
        // unused trip comes next.
        Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
        Query query = entityManager.createQuery("SELECT d FROM Daily d WHERE d.vehicleNo = :truck AND d.date = :date ORDER BY d.dfaID");
        query.setParameter("truck", bookingsummary.getTruck());
        query.setParameter("date", bookingsummary.getBookingDate(), TemporalType.DATE);
        // Copied into a modifiable list because matched trips are removed from it, so no trip is
        // given to two lines.
        List<Daily> trips = new ArrayList<>(query.getResultList());
        List<Booking> unmatched = new ArrayList<>();
        List<Integer> missing = new ArrayList<>();

        for (Booking booking : bookingList) {
            Daily match = null;
            for (Daily daily : trips) {
                // Objects.equals makes two null locations match each other, so a line with no
                // locations can match a trip with none.
                if (Objects.equals(daily.getLocationFrom(), booking.getLocationFrom()) && Objects.equals(daily.getLocationTo(), booking.getLocationTo())) {
                    match = daily;
                    break;
                }
            }
            if (match == null) {
                unmatched.add(booking);
            }
            else {
                trips.remove(match);
                booking.setTrip(match);
            }
        }
        // A line left without a trip keeps the one it had.
        for (Booking booking : unmatched) {
            if (trips.isEmpty()) {
                missing.add(booking.getSeq());
            }
            else {
                booking.setTrip(trips.remove(0));
            }
        }

        // The message lists the seq numbers, for instance [3, 4]. The early return leaves the
        // totals as they were, although lines matched above already carry their new trips.
        if (!missing.isEmpty()) {
            JOptionPane.showMessageDialog(this, "No trip of the truck on the booking date for location # " + missing + ".");
            return;
        }
        // Kilometers and duration are worked out by the record from its lines' trips.
        bookingsummary.recomputeTotalKilometers();
        bookingsummary.recomputeTotalDuration();
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();

            // The print count is written in its own transaction, before the report opens.
            entityManager.getTransaction().begin();
            // A booking detached by an earlier report is replaced by its managed copy, which
            // carries the count.
            bookingsummaryList.set(bookingsummaryList.indexOf(bookingsummary), bookingsummary = entityManager.merge(bookingsummary));
            bookingsummary.setPrintCount(bookingsummary.getPrintCount() + 1);
            entityManager.getTransaction().commit();

            // A count above 1 after the increment means this waybill was printed before; the
            // report is still shown.
            if (bookingsummary.getPrintCount() > 1) {
                JOptionPane.showMessageDialog(null, "Waybill previously printed.");
            }

            // The report is looked up by booking number through the same entity manager, so it can
            // read the count just committed.
            ReportLoader.showWaybill(bookingsummary.getBookingNo(), entityManager);
        }
        catch (JRException ex) {
            // Only report errors are caught here; the count has already been committed when they
            // occur.
            Logger.getLogger(BookingEntry.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void addButtonActionPerformed(ActionEvent evt) {
    }

    @Override
    protected boolean canDelete() {
        // Always allows the inherited delete; performDelete itself refuses records that are not in
        // status 'N'.
        return true;
    }

    @Override
    protected boolean canSave() {

        // Checks the waybill number of the record being saved against all other records.
        Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
        // The bookingNo clause skips the record itself once it has a number, while a new record
        // with a null number is compared against all; an empty waybill fails the '' <> test, and
        // cancelled records ('C') are ignored. Example: saving with waybill number 123 while
        // another record still in 'N' or 'A' has 123 returns a row.
        Query query = entityManager.createQuery("SELECT w FROM Bookingsummary w WHERE w.waybillNo = :waybillNo AND( :bookingNo IS NULL OR w.bookingNo <> :bookingNo) AND '' <> :waybillNo AND w.status <> 'C' ");
        query.setParameter("waybillNo", bookingsummary.getWaybillNo());
        query.setParameter("bookingNo", bookingsummary.getBookingNo());

        List<Bookingsummary> list = query.getResultList();

        // Any match rejects the save with a message; returning false leaves the form as it is.
        if (list.size() > 0) {
            JOptionPane.showMessageDialog(this, "Waybill # " + bookingsummary.getWaybillNo() + " already exist.");
            return false;
        }

        return true;
    }

    @Override
    protected void rowSelectionChanged() {

        // A fresh sorter has no sort keys, so after a change of record the lines show in the order
        // of the sorted list below instead of the user's last column sort.
        if (bookingTable.getRowSorter() != null) {
            bookingTable.setRowSorter(new TableRowSorter<TableModel>(bookingTable.getModel()));
        }

        // Null when no row is selected; the lines table is then left empty.
        Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
        // Cleared and refilled in place so the table binding, which holds this list object, shows
        // the new record's lines.
        bookingList.clear();
        if (bookingsummary != null) {
            bookingList.addAll(bookingsummary.getBookingList());
            // Booking is compared with its own ordering, so the lines show in that order whatever
            // order the record's list holds.
            Collections.sort(bookingList);
        }

        // Button state is set before the inherited step runs.
        updateButtonState();
        super.rowSelectionChanged();
    }

    private void updateButtonState() {
        // Recomputes the buttons and line column state from scratch on each call, so the result
        // depends only on the current record, form state and rights.
        Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();

        // Approve, Edit and Delete start disabled and are switched on below only when a record is
        // selected in the NORMAL state.
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        // Every named column is first set editable; the block below turns the listed ones back off
        // in the NORMAL state, so they stay on while adding or editing.
        enableColumn(bookingTable, "#", true);
        enableColumn(bookingTable, "Type", true);
        enableColumn(bookingTable, "Amount", true);
        enableColumn(bookingTable, "Paid Amount", true);
        enableColumn(bookingTable, "Location From", true);
        enableColumn(bookingTable, "Location To", true);
        enableColumn(bookingTable, "Container", true);
        enableColumn(bookingTable, "Container Size", true);
        enableColumn(bookingTable, "Remarks", true);
        enableColumn(bookingTable, "Super", true);
        enableColumn(bookingTable, "Soft", true);
        enableColumn(bookingTable, "Hard", true);
        enableColumn(bookingTable, "Appointment", true);
        enableColumn(bookingTable, "Arrival 1", true);
        enableColumn(bookingTable, "Departure 1", true);
        enableColumn(bookingTable, "Vehicle Pass 1", true);
        enableColumn(bookingTable, "Arrival 2", true);
        enableColumn(bookingTable, "Departure 2", true);
        enableColumn(bookingTable, "Vehicle Pass 2", true);

        // Without a selected record, or outside the NORMAL state, the buttons keep the disabled
        // state set above.
        if (bookingsummary != null && formState == BaseForm.FormState.NORMAL) {
            // Rights are looked up by the form's title plus an action suffix, so each action has
            // its own right.
            if (bookingsummary.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }
            if (bookingsummary.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            // Records in 'A' can be edited only with the separate Edit Approved right.
            if (bookingsummary.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }
            if (bookingsummary.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Print")) {
                printButton.setEnabled(true);
            }
            // Any record not yet in 'C' can be deleted with the right, though performDelete then
            // refuses those in 'A'.
            if (bookingsummary.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }

            // A record in 'C' gets Edit whatever the user's rights.
            if (bookingsummary.getStatus() == 'C') {
                editButton.setEnabled(true);
            }

            // The order of these checks matters: a set counter number turns Edit off again even
            // after the 'C' rule or a right turned it on.
            if (bookingsummary.getCounterNo() != null) {
                editButton.setEnabled(false);
            }

            // For one fixed user code, Edit comes back on even when a counter number is set.
            if (bookingsummary.getCounterNo() != null && LoginInfo.getUser().getUserCode().equals("ASAMPLE")) {
                editButton.setEnabled(true);
            }

            // In the NORMAL state the line columns are read-only, so lines change only while the
            // form is adding or editing.
            enableColumn(bookingTable, "#", false);
            enableColumn(bookingTable, "Type", false);
            enableColumn(bookingTable, "Amount", false);
            enableColumn(bookingTable, "Paid Amount", false);
            enableColumn(bookingTable, "Location From", false);
            enableColumn(bookingTable, "Location To", false);
            enableColumn(bookingTable, "Container", false);
            enableColumn(bookingTable, "Container Size", false);
            enableColumn(bookingTable, "Remarks", false);
            enableColumn(bookingTable, "Super", false);
            enableColumn(bookingTable, "Soft", false);
            enableColumn(bookingTable, "Hard", false);
        }
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // The inherited add creates the new record; it is cast to Bookingsummary because
        // setBaseClass registered that class.
        Bookingsummary bookingsummary = (Bookingsummary) super.performAdd(evt);

        // The site is set here because customSave reads its code for the booking number and
        // performFilter lists only this site's records.
        bookingsummary.setSite(site);

        return bookingsummary;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // The record and the selected line are taken before the inherited edit runs, so both refer
        // to what the user had selected.
        Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
        int row = bookingTable.getSelectedRow();

        // The inherited edit may reset the lines table's selection, so the line selected before is
        // selected again afterwards.
        super.performEdit(evt);

        selectRow(bookingTable, row);

        // Starting an edit reassigns trips and refreshes kilometers and duration; the null event
        // is never read by the handler.
        loadTripsButtonActionPerformed(null);

        // The total is recomputed after the trips, so it reflects the record as it stands when
        // editing begins.
        bookingsummary.recomputeTotalAmount();
    }

    @Override
    protected void performDelete(ActionEvent evt) {

        // Continues only when the inherited performEdit call returns true; both branches then end
        // the transaction with commit or rollback.
        if (performEdit(entityManager, summaryTable, bookingsummaryList)) {
            Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
            if (bookingsummary.getStatus() == 'N') {
                // The record is not removed; its status becomes 'C', which hides it from the "New"
                // and "Approved" filters and from the waybill check in canSave.
                bookingsummary.setStatus('C');
                entityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, bookingsummary.getBookingNo() + " has been cancelled.");
            }
            else {
                // Any status other than 'N' is refused here, including records already in 'C'.
                JOptionPane.showMessageDialog(this, "Cannot delete approved booking.");
                entityManager.getTransaction().rollback();
            }

            // Refreshes the lines and button state for the changed status.
            rowSelectionChanged();
        }
    }

    @Override
    protected void customSave() {

        Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();

        // Numbers are given only to new records, so editing keeps the existing booking and waybill
        // numbers.
        if (formState == BaseForm.FormState.ADD) {
            // The booking number series is built from the site code set in performAdd.
            bookingsummary.setBookingNo(generateTransactionSeries(bookingsummary.getSite().getSiteCode()));
            // The waybill series is requested with the "W-" prefix.
            bookingsummary.setWaybillNo(generateSeries("W-"));
            // Prices the lines and sets the record's rate, so a new record reaches the approval
            // prompt with a rate.
            getTotalRate();
        }

        // Offers approval only for records still in 'N' with a waybill number; answering No saves
        // the record unchanged in 'N'.
        if (bookingsummary.getStatus() == 'N' && bookingsummary.getWaybillNo() != null && !bookingsummary.getWaybillNo().isEmpty()) {
            if (JOptionPane.showConfirmDialog(this, "Do you want to approve this waybill?", "Confirmation", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                bookingsummary.setStatus('A');
            }
        }
    }

    @Override
    protected final void performFilter(ActionEvent evt) {
        // Cleared first so the summary table empties even when the query below fails.
        bookingsummaryList.clear();
        // Parameters are collected by name while the text is built, so each clause and its value
        // are added together and none is bound without its clause.
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // DISTINCT keeps each record once; the site clause is always present, and a fixed date
        // literal keeps older records out of every result.
        query.append(" SELECT DISTINCT bookingsummary ");
        query.append("   FROM Bookingsummary bookingsummary ");
        query.append("  WHERE bookingsummary.site = :site ");
        query.append("  AND bookingsummary.bookingDate > '2015-12-31' ");
        param.put("site", site);

        // Each lookup filter adds its clause only when an entity is chosen; an empty lookup does
        // not narrow the result.
        if (driverFilter.getEntity() != null) {
            query.append("AND bookingsummary.driver = :driver ");
            param.put("driver", (Employee) driverFilter.getEntity());
        }

        if (helperFilter.getEntity() != null) {
            query.append("AND bookingsummary.helper = :helper ");
            param.put("helper", (Employee) helperFilter.getEntity());
        }

        if (truckFilter.getEntity() != null) {
            query.append("AND bookingsummary.truck = :truck ");
            param.put("truck", truckFilter.getEntity());
        }

        if (billToFilter.getEntity() != null) {
            query.append("AND bookingsummary.billTo = :billTo ");
            param.put("billTo", billToFilter.getEntity());
        }

        // The search text is matched as a substring of the booking number, the waybill number or
        // the truck's plate: text 12 becomes the pattern %12% for all three.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (bookingsummary.bookingNo LIKE :filter ");
            query.append("OR bookingsummary.waybillNo LIKE :filter ");
            query.append("OR bookingsummary.truck.plateNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive, and either may be left empty.
        if (fromDateFilter.getDate() != null) {
            query.append("AND bookingsummary.bookingDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND bookingsummary.bookingDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // "All" skips the status clause; "New" binds 'N', "Approved" binds 'A', and any other item
        // binds 'C'.
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND bookingsummary.status = :status ");
            if (statusFilter.getSelectedItem().toString().equals("New")) {
                param.put("status", 'N');
            }
            else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
                param.put("status", 'A');
            }
            else {
                param.put("status", 'C');
            }
        }
        // Results are ordered by booking date, oldest first.
        query.append(" ORDER BY bookingsummary.bookingDate ");
        // The field is replaced with the new query, and each collected parameter is then bound by
        // name.
        bookingsummaryQuery = entityManager.createQuery(query.toString());
        for (Iterator<String> keys = param.keySet().iterator(); keys.hasNext();) {
            String key = keys.next();
            bookingsummaryQuery.setParameter(key, param.get(key));
        }

        // Added into the same observable list so the table binding shows the new rows.
        bookingsummaryList.addAll(bookingsummaryQuery.getResultList());

        // The list change can leave no row selected, so the buttons are recomputed.
        updateButtonState();
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // The inherited state change runs first, because updateButtonState reads formState to
        // decide what to enable.
        super.setFormState(formState);

        updateButtonState();
    }

    @Override
    protected void formLoad() {
        super.formLoad();
    }

    /**
     * Prices each line from the Rate row of its locations at the truck's price level; the booking's
     * rate is their sum. A line without a rate is left unpriced.
     */
    public void getTotalRate() {
        // Works on the record selected in the summary table; customSave calls it only while adding
        // a record.
        Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
        // The truck's price level picks one of the ten price columns of a Rate row, counting from
        // 1.
        int level = bookingsummary.getTruck().getPriceLevel().intValue();
        // One query is reused for every line, with new parameter values on each pass.
        Query query = entityManager.createQuery("SELECT r FROM Rate r WHERE r.customerCode1.customerCode = :from AND r.customerCode2.customerCode = :to");
        double total = 0;

        for (Booking booking : bookingsummary.getBookingList()) {
            query.setParameter("from", booking.getLocationFrom());
            query.setParameter("to", booking.getLocationTo());
            List<Rate> rates = query.getResultList();
            Double price = null;
            if (!rates.isEmpty()) {
                Rate r = rates.get(0);
                // The level is a 1-based index into price1 to price10: level 3 takes getPrice3().
                // When several Rate rows match, the first one returned is used.
                price = new Double[] {r.getPrice1(), r.getPrice2(), r.getPrice3(), r.getPrice4(), r.getPrice5(), r.getPrice6(), r.getPrice7(), r.getPrice8(), r.getPrice9(), r.getPrice10()}[level - 1];
            }
            booking.setAmount(price);
            // An unpriced line adds nothing: lines priced 1500, unpriced and 800 give a rate of
            // 2300.
            total += price != null ? price : 0;
        }
        // The sum replaces any rate the record had, including one typed into rateField.
        bookingsummary.setRate(total);
        // the lines now have their amounts, which the duration counts
        if (bookingsummary.getBookingList().stream().allMatch(b -> b.getTrip() != null)) {
            bookingsummary.recomputeTotalDuration();
        }
    }

}
