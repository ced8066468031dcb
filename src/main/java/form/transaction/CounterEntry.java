/*
 * Maintains statements of account, stored as Counter entities, each tying a customer, a company
 * site and an optional vehicle group to a set of Bookingsummary rows over a booking date range.
 * The filter panel builds a JPQL query whose results fill counterList, which Beans Binding shows
 * in the summary table and mirrors into the edit fields through the table's selected element.
 * Selecting a statement copies its bookings into bookingsummaryList for the detail table. Add
 * Details and Delete Detail keep both sides of the counter-to-booking link in step and recompute
 * the statement totals, while saving a new statement also pulls in every matching unassigned
 * booking and gives it a number. A renumbering runs as a bulk update and is carried to afterSave
 * through newStatementNo, and one EntityManager is shared by the form, the base class, the booking
 * dialog and the report loader.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Bookingsummary;
import entity.Counter;
import entity.Customer;
import entity.Customercounter;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.BookingSummaryDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.observablecollections.ObservableCollections;

public class CounterEntry extends BaseTransaction 
{	
	/**
	 * Set only by changeStatementNoButtonActionPerformed after a successful renumbering. It is
	 * read and reset to null in afterSave and also reset in performEdit, so a number entered
	 * during one edit is not applied to a later save.
	 */
	String newStatementNo = null;

    /** Creates new form CounterEntry */
    public CounterEntry() 
    {
        // This must run first, because every set and add call below passes components and lists
        // that initComponents creates, and those fields are still null before it returns.
        initComponents();
        // Hands the base class the Load button, the summary table with its bound list, the entity
        // class, the shared entity manager, the binding group and the five record buttons it works
        // with.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(counterList);
        setBaseClass(Counter.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        // Statement number, company and customer go through addBaseEditableOnAdd, while dates,
        // control number, vehicle group, TAT and the detail buttons go through
        // addBaseEditableAlways. To move a field between these two sets, change which call
        // registers it.
        addBaseEditableOnAdd(counterNoField);
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(controlNoField);
        addBaseEditableAlways(counterDateField);
        addBaseEditableAlways(fromDateField);
        addBaseEditableAlways(toDateField);
        addBaseEditableOnAdd(customerCodeField);
        addBaseEditableAlways(vehicleGroupField);
        addBaseEditableAlways(tatField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(changeStatementNoButton);
        // Only the two filter date pickers are passed to setFieldProperties. The edit panel's date
        // pickers get their format directly from setDateFormatString in initComponents.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every binding created below is added to this group, and the group is bound once near the
        // end of initComponents. Until that call, no field follows the table selection.
        bindingGroup = new BindingGroup();

        // In a GUI builder Beans.isDesignTime is true, so no persistence unit is opened and the
        // lists become empty placeholders. At runtime a factory is built from the persistence unit
        // named "PU", and its single entity manager serves the whole form.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 never matches, so the form starts with empty lists. They are wrapped
        // as observable lists so the table bindings react to the clear, add, addAll, set and
        // remove calls made later in performFilter, rowSelectionChanged, the detail handlers and
        // afterSave.
        counterQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Counter c WHERE 0 = 1");
        counterList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(counterQuery.getResultList());
        bookingsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bookingsummary b WHERE 0 = 1");
        bookingsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(bookingsummaryQuery.getResultList());
        customercounterQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Customercounter c WHERE 0 = 1");
        customercounterList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(customercounterQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        addDetailButton = new JButton();
        editButton = new JButton();
        cancelButton = new JButton();
        jLabel12 = new JLabel();
        counterDateField = new JDateChooser();
        counterNoField = new JTextField();
        preparedByField = new BaseLookup();
        statementNoLabel = new JLabel();
        preparedByLabel = new JLabel();
        addButton = new JButton();
        printButton = new JButton();
        jScrollPane2 = new JScrollPane();
        detailTable = new ResultSetTable();
        amountField = new JFormattedTextField();
        jLabel2 = new JLabel();
        fromDateField = new JDateChooser();
        toDateField = new JDateChooser();
        jLabel3 = new JLabel();
        jLabel1 = new JLabel();
        customerCodeField = new BaseLookup();
        deleteDetailButton = new JButton();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        tatField = new JCheckBox();
        siteCodeField = new BaseLookup();
        jLabel6 = new JLabel();
        changeStatementNoButton = new JButton();
        controlNoLabel = new JLabel();
        controlNoField = new JTextField();
        printBillingButton = new JButton();
        deleteButton = new JButton();
        vehicleGroupField = new BaseLookup();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        statementNoFilter = new JTextField();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        customerSupplierLabel = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        filterButton = new JButton();
        jLabel16 = new JLabel();
        waybillNoFilter = new JTextField();
        jLabel7 = new JLabel();
        jLabel18 = new JLabel();
        controlNoFilter = new JTextField();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With a row sorter the view order can differ from counterList, which is why afterSave
        // maps the selected view row back with convertRowIndexToModel before replacing an element.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // A READ_WRITE binding of counterList to the summary table. All three columns are marked
        // non-editable, so statements are changed only through the fields on the right, which bind
        // to the table's selectedElement.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, counterList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${counterNo}"));
        columnBinding.setColumnName("Statement #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${counterDate}"));
        columnBinding.setColumnName("Counter Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The column model has columns only after the binding has created them. Index 1 is the
        // Customer column, which is widened, and index 2 is Counter Date, which gets the shared
        // date renderer.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Details");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel12.setText("Counter Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        counterDateField.setDateFormatString(dateFormat);
        counterDateField.setEnabled(false);
        counterDateField.setName("counterDateField"); // NOI18N

        // READ_WRITE from summaryTable's ${selectedElement.counterDate}: a date picked here is
        // written back to the selected Counter. The null values leave the picker empty when no row
        // is selected or the property cannot be read.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.counterDate}"), counterDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "counterDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        counterNoField.setEnabled(false);
        counterNoField.setName("counterNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.counterNo}"), counterNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "counterNoFieldText");
        // An empty string rather than null is used as the source value, so the statement number
        // field shows blank text when nothing is selected instead of keeping the last statement's
        // number.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        // The preparer lookup is of type User and binds through its entity property, so the
        // Counter receives the looked-up entity itself. printButton and printBillingButton later
        // pass that entity's toString as the user.
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        statementNoLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        statementNoLabel.setText("Statement #:");
        statementNoLabel.setName("statementNoLabel"); // NOI18N

        preparedByLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        preparedByLabel.setText("Prepared By:");
        preparedByLabel.setName("preparedByLabel"); // NOI18N

        addButton.setMnemonic('a');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        printButton.setMnemonic('S');
        printButton.setText("Print SOA");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // The detail table is bound to bookingsummaryList, not to the Counter's own booking list.
        // rowSelectionChanged and the detail handlers keep the two lists in step by hand.
        detailTable.setName("detailTable"); // NOI18N
        detailTable.setRowHeight(20);

        // This is the same READ_WRITE pattern as the summary table. Waybill, date and total amount
        // are all non-editable columns, and each Bookingsummary shows once per entry in
        // bookingsummaryList.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, bookingsummaryList, detailTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${waybillNo}"));
        columnBinding.setColumnName("Waybill No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${bookingDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(detailTable);
        // Index 1 is the Date column, which gets the date renderer, and index 2 is the Amount
        // column, which gets the amount renderer. The guard again waits for the binding to create
        // the columns.
        if (detailTable.getColumnModel().getColumnCount() > 0) {
            detailTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            detailTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        }

        // The pattern "#,##0.00" groups thousands and keeps exactly two decimals, so a statement
        // amount of 1234.5 is shown as 1,234.50 and 0 is shown as 0.00.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        // The amount field is disabled because the value is computed: recomputeAmount and
        // customSave set it on the selected Counter, and this binding carries it to the field.
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.amount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Amount:");
        jLabel2.setName("jLabel2"); // NOI18N

        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N

        // The from and to dates are the booking date range that customSave uses in add mode to
        // select unassigned bookings. Both are bound READ_WRITE to the selected Counter like the
        // other fields.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.fromDate}"), fromDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "fromDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.toDate}"), toDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "toDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("To:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel1.setText("Booking Date From:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The lookup receives the extra condition "AND customer.Type = 'C'", so only customers
        // with Type C can be chosen. The filter panel's customer lookup uses the same condition.
        customerCodeField.setFilter("AND customer.Type = 'C'");
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // The lookup binds the selected Counter's customerCode entity.
        // addDetailButtonActionPerformed and customSave both read this customer, and the Add
        // Details handler refuses to run while it is null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jLabel4.setText("Vehicle Type:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel5.setText("Customer:");
        jLabel5.setName("jLabel5"); // NOI18N

        tatField.setText("TAT");
        tatField.setName("tatField"); // NOI18N

        // A null or unreadable tat shows as an unchecked box. The checkbox state also chooses
        // which reports printButtonActionPerformed loads.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.tat}"), tatField, org.jdesktop.beansbinding.BeanProperty.create("selected"), "tatFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        siteCodeField.setFilter("");
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // The company (site) binds by entity. Both the Add Details filter and the add-mode booking
        // query restrict bookings to this site.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Company:");
        jLabel6.setName("jLabel6"); // NOI18N

        changeStatementNoButton.setText("Change Statement #");
        changeStatementNoButton.setName("changeStatementNoButton"); // NOI18N
        changeStatementNoButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                changeStatementNoButtonActionPerformed(evt);
            }
        });

        controlNoLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        controlNoLabel.setText("Control #:");
        controlNoLabel.setName("controlNoLabel"); // NOI18N

        controlNoField.setEnabled(false);
        controlNoField.setName("controlNoField"); // NOI18N

        // Unlike the other text binding, this one sets no source null value.
        // printBillingButtonActionPerformed reads the control number from the Counter directly.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.controlNo}"), controlNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "controlNoFieldText");
        bindingGroup.addBinding(binding);

        printBillingButton.setMnemonic('B');
        printBillingButton.setText("Print Billing");
        printBillingButton.setName("printBillingButton"); // NOI18N
        printBillingButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printBillingButtonActionPerformed(evt);
            }
        });

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        vehicleGroupField.setFilter("");
        vehicleGroupField.setLookupType(BaseLookup.LookupType.Vehiclegroup);
        vehicleGroupField.setName("vehicleGroupField"); // NOI18N

        // The vehicle group binds by entity to the selected Counter. customSave passes both this
        // entity and the Counter's vehicle group number to the booking query.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.vehicleGroup}"), vehicleGroupField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The editing panel lays out, from top to bottom, the header fields, then the renumber and
        // print buttons beside the record buttons, then the detail table and its two detail
        // buttons.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(statementNoLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(counterNoField)
                                    .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(vehicleGroupField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(tatField))
                                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(controlNoLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(controlNoField)))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(52, 52, 52)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel12)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(counterDateField, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE))))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel3)
                                    .addComponent(jLabel1)
                                    .addComponent(preparedByLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(toDateField, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                                    .addComponent(fromDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                    .addComponent(jScrollPane2)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(changeStatementNoButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printBillingButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 61, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(addDetailButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteDetailButton))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(addButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)))))
                .addContainerGap())
        );
        // The horizontal link gives the Counter Date, Statement # and Prepared By labels one
        // common width, so their fields start in the same column.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel12, statementNoLabel, preparedByLabel});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6))
                    .addComponent(counterDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(5, 5, 5))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(preparedByLabel, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2))
                        .addGap(4, 4, 4))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(counterNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(statementNoLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(controlNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(controlNoLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel4)
                                .addComponent(tatField))
                            .addComponent(vehicleGroupField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(changeStatementNoButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(printButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(printBillingButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton)
                            .addComponent(deleteButton))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addDetailButton)
                    .addComponent(deleteDetailButton))
                .addContainerGap())
        );
        // Each vertical link makes a field and its label the same height, so they line up in the
        // header rows.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {counterDateField, jLabel12});
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {counterNoField, statementNoLabel});
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {preparedByField, preparedByLabel});
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, siteCodeField});

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Statement #:");
        jLabel17.setName("jLabel17"); // NOI18N

        statementNoFilter.setName("statementNoFilter"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        // The customer filter has the same Type C restriction as the edit field, so the filter can
        // only pick customers that a statement can hold.
        customerCodeFilter.setFilter("AND customer.Type = 'C'");
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        customerSupplierLabel.setText("Customer:");
        customerSupplierLabel.setName("customerSupplierLabel"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        waybillNoFilter.setName("waybillNoFilter"); // NOI18N

        jLabel7.setText("Waybill #:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel18.setText("Control #:");
        jLabel18.setName("jLabel18"); // NOI18N

        controlNoFilter.setName("controlNoFilter"); // NOI18N

        // The filter panel places the customer lookup across the top, with waybill, statement and
        // control number fields on the left and the date range and Load button on the right.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jLabel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerSupplierLabel)
                    .addComponent(jLabel7)
                    .addComponent(jLabel18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(statementNoFilter)
                            .addComponent(waybillNoFilter)
                            .addComponent(controlNoFilter))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel15)
                            .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(toDateFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                            .addComponent(fromDateFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(customerCodeFilter, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customerSupplierLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(waybillNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(statementNoFilter)
                    .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterButton)
                    .addComponent(controlNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, customerSupplierLabel});

        // The content pane places the filter panel above the summary table on the left. The
        // editing panel sits on the right at a fixed preferred width of 699 and spans the full
        // height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 699, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 577, Short.MAX_VALUE)
        );

        // Binding the group here starts every binding created above at once, after all components
        // and lists exist.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Loads the statement-of-account report for the selected statement, with the parameters read
	 * from the Counter as it is currently held in memory.
	 */
	private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
		Counter counter = (Counter)fetchEntityFromList();

		try 
		{
			// "saved" is true only in NORMAL state, so an add or edit in progress is reported as
			// not saved. Customer and site are passed as their codes, not as entities.
			HashMap map = new HashMap();
			map.put("customer", counter.getCustomerCode().getCustomerCode());
			map.put("counterDate", counter.getCounterDate());
			map.put("fromDate", counter.getFromDate());
			map.put("toDate", counter.getToDate());
			map.put("user", counter.getPreparedBy().toString());
			map.put("group", counter.getVehicleGroupNo());
			map.put("statementNo",counter.getCounterNo());
			map.put("site", counter.getSiteCode().getSiteCode());
			map.put("saved", formState == BaseForm.FormState.NORMAL);
			// The TAT checkbox, not the stored flag, chooses the reports: unchecked loads one
			// statement report, and checked loads the TAT statement followed by the cost
			// distribution report.
			if(!tatField.isSelected())
				ReportLoader.loadReport("StatementOfAccountNew", map, entityManager);
			else
			{
				ReportLoader.loadReport("StatementOfAccountWithTATNew", map, entityManager);
				ReportLoader.loadReport("CostDistributionNew", map, entityManager);
			}
			
		} catch (JRException ex) {
		    // Only JRException is caught, and its message is shown in a dialog. The report loader
		    // is given the form's entity manager.
		    JOptionPane.showMessageDialog(this, ex.getMessage());
		}
	}//GEN-LAST:event_printButtonActionPerformed

	/**
	 * Lets the user pick extra bookings for the selected statement from a dialog, links each
	 * picked booking to the statement, and recomputes the totals.
	 */
	private void addDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
		Counter counter = (Counter)fetchEntityFromList();
		// A customer is required because the dialog filter is built from the customer code. The
		// totals are still recomputed below even when this message is shown.
		if(counter.getCustomerCode() == null)
			JOptionPane.showMessageDialog(this, "Please select customer.");
		else
		{
			// Every clause starts with AND, so the dialog can append it to its own query. It keeps
			// bookings billed to this customer at this site that have status 'A' and are not yet
			// on any statement.
			String filter = " AND BillTo = '" + counter.getCustomerCode().getCustomerCode() + "' AND CounterNo IS NULL AND Site = '" + counter.getSiteCode().getSiteCode() +"' AND bookingsummary.Status = 'A'";
			BookingSummaryDialog dialog = new BookingSummaryDialog(null, filter, entityManager);
			Point p = addDetailButton.getLocationOnScreen();
			// The dialog's right edge is aligned with the button's right edge, and its bottom edge
			// is placed 5 px above the button. For a 100 px button at (600, 700) and a 400x300
			// dialog, the dialog goes to (300, 395).
			p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
			dialog.setLocation(p);
		    dialog.loadData();
		    dialog.setVisible(true);

		    // The dialog's primary key list is read after setVisible returns. Each key is resolved
		    // with find on the shared entity manager, so the booking added is the managed
		    // instance.
		    for(int i=0; i<dialog.getPrimaryKeyList().size(); i++)
		    {
		        String pk = dialog.getPrimaryKeyList().get(i).toString();
		        Bookingsummary bookingsummary = entityManager.find(Bookingsummary.class, pk);

		        // Both sides of the link are set: the booking joins the Counter's list, which
		        // recomputeAmount sums, and it points back through counterNo. It is then added to
		        // bookingsummaryList so the detail table shows it.
		        counter.getBookingsummaryList().add(bookingsummary);
		        bookingsummary.setCounterNo(counter);
		        
		        bookingsummaryList.add(bookingsummary);
		    } 
		}
		// Amount and updated amount are rebuilt from the Counter's booking list rather than
		// adjusted step by step, so they match the list after any number of additions.
		recomputeAmount();
		recomputeUpdatedAmount();
	}//GEN-LAST:event_addDetailButtonActionPerformed

	/**
	 * Detaches the selected bookings from the statement by clearing their counter link and
	 * dropping them from the detail list and the statement's list, which the amounts are
	 * recomputed from.
	 */
	private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
		// collect the selected rows first, removing them shifts the table selection
		int[] selectedRows = detailTable.getSelectedRows();
		List<Bookingsummary> selected = new ArrayList<>();
		for (int i = 0; i < selectedRows.length; i++) 
		{
			// convertRowIndexToModel maps each selected view row to its position in
			// bookingsummaryList. The two positions differ whenever the detail table is sorted or
			// filtered.
			selected.add(bookingsummaryList.get(detailTable.convertRowIndexToModel(selectedRows[i])));
		}
		for (Bookingsummary b : selected) 
		{
			// Clearing counterNo and removing the booking from both lists mirrors the linking in
			// addDetailButtonActionPerformed, so the booking shows up again as unassigned in a
			// later Add Details search.
			b.setCounterNo(null);
			bookingsummaryList.remove(b);
			((Counter)fetchEntityFromList()).getBookingsummaryList().remove(b);
		}	
		// The totals are rebuilt after the removals, so deleting bookings of 100 and 40 from a 500
		// statement leaves an amount of 360.
		recomputeAmount();
		recomputeUpdatedAmount();
	}//GEN-LAST:event_deleteDetailButtonActionPerformed

	/**
	 * Renumbers the selected statement to a number typed by the user, provided that no statement
	 * already has that number.
	 */
	private void changeStatementNoButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_changeStatementNoButtonActionPerformed
		String statementNo = JOptionPane.showInputDialog("Enter Statement #");
		// showInputDialog returns null when the user cancels, and nothing changes in that case.
		if(statementNo == null)
			return;
		// The entered text is looked up as a Counter key first, and the update runs only when no
		// statement has that key. Otherwise the user sees a message and the number stays as it
		// was.
		if(entityManager.find(Counter.class, statementNo) == null)
		{
			Counter counter = (Counter)fetchEntityFromList();
			String old = counter.getCounterNo();
			// A JPQL bulk UPDATE goes straight to the database and leaves the managed Counter
			// instance untouched, so that instance still carries the old number. newStatementNo records
			// the new number so afterSave can load the row again under it. Like any JPA bulk
			// update, this needs an active transaction.
			Query query = entityManager.createQuery("UPDATE Counter p SET p.counterNo = :or WHERE p.counterNo = :old");
			query.setParameter("or", statementNo);
			query.setParameter("old", old);
			query.executeUpdate();
			// Stored for afterSave, which replaces the selected list entry with the Counter found
			// under this number after the base save finishes.
			newStatementNo = statementNo;
		}
		else
			JOptionPane.showMessageDialog(this, "That OR # already exists.");
	}//GEN-LAST:event_changeStatementNoButtonActionPerformed

	/**
	 * Shows the billing for the selected statement using its control number, amount, preparer and
	 * counter date. A statement without a control number gets a message and no billing.
	 */
	private void printBillingButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printBillingButtonActionPerformed
		Counter counter = (Counter)fetchEntityFromList();
		if(counter.getControlNo() != null)
			ReportLoader.showBilling(counter.getControlNo(), counter.getAmount(), counter.getPreparedBy().toString(), counter.getCounterDate(), entityManager);
		else
			JOptionPane.showMessageDialog(this, "There is no control number.");
	}//GEN-LAST:event_printBillingButtonActionPerformed

	/**
	 * Returns true with no checks, so deleting depends only on the checks inside performDelete.
	 */
	@Override
	protected boolean canDelete(){
		return true;
	}
	/**
	 * Returns true with no checks. Any refusal in add mode comes from the rollback inside
	 * customSave when the customer has no statement code.
	 */
	@Override
	protected boolean canSave() {
		return true;
	}
	
	/**
	 * Clearing first means the detail table is empty whenever no statement is selected, instead of
	 * keeping the previous statement's rows.
	 */
	@Override
	protected void rowSelectionChanged()
	{
		bookingsummaryList.clear();
		Counter counter = (Counter)fetchEntityFromList();
		if(counter != null)
		{
			// The detail list receives the same Bookingsummary instances as the Counter's list, so
			// changes made through the table affect the entities the Counter holds.
			bookingsummaryList.addAll(counter.getBookingsummaryList());
			// Collections.sort needs Bookingsummary to be Comparable, and the detail rows appear
			// in its natural order. The base handler runs only after the details are in place.
			Collections.sort(bookingsummaryList);
		}
		super.rowSelectionChanged();
	}
	
	/**
	 * Called after every state change and every filter. Print SOA is disabled only in EDIT, and
	 * the column named "Updated Amount" is enabled in ADD and EDIT and disabled again in NORMAL.
	 */
	private void updateButtonState()
	{
		enableColumn(detailTable, "Updated Amount", true);
    	printButton.setEnabled(formState != BaseForm.FormState.EDIT);
    	if(formState == BaseForm.FormState.NORMAL)
    		enableColumn(detailTable, "Updated Amount", false);
	}
	
	/**
	 * Rebuilds counterList from the filter fields. Each filter that is set adds one AND clause,
	 * and its value goes into a named parameter, never into the query text.
	 */
	@Override
	protected void performFilter(ActionEvent evt)
	{
		counterList.clear();
		HashMap param = new HashMap();
		StringBuilder query = new StringBuilder();
		// DISTINCT is needed because of the join below: a statement with three bookings whose
		// waybill matches would otherwise appear three times in the summary table.
		query.append(" SELECT DISTINCT counter ");
		query.append("   FROM Counter counter ");
		// The join to the bookings is added only when a waybill filter is entered. The waybill
		// clause further down uses the same isEmpty test, because it refers to the alias
		// bookingsummary that this join defines.
		if(!waybillNoFilter.getText().isEmpty())
			query.append("   JOIN counter.bookingsummaryList bookingsummary ");
		// The condition 1 = 1 always holds, so every clause after it can start with AND whichever
		// filters are set.
		query.append("  WHERE 1 = 1 ");
		// A fixed lower bound on the counter date is applied on every load, in addition to any
		// date range the user enters.
		query.append("AND counter.counterDate > '2015-12-31' ");
		if(customerCodeFilter.getEntity() != null)
		{
			query.append("AND counter.customerCode = :customer ");
			param.put("customer", (Customer)customerCodeFilter.getEntity());
		}
		if(!waybillNoFilter.getText().isEmpty())
		{
			query.append("AND (bookingsummary.waybillNo LIKE :waybillNo) ");	
			// Each text filter is wrapped in % signs for a substring match, so entering 123 finds
			// waybill numbers such as A1234 as well as 123.
			param.put("waybillNo", "%" + waybillNoFilter.getText() + "%");
		}
		if(!statementNoFilter.getText().isEmpty())
		{
			query.append("AND (counter.counterNo LIKE :statementNo) ");	
			param.put("statementNo", "%" + statementNoFilter.getText() + "%");
		}
		if(!controlNoFilter.getText().isEmpty())
		{
			query.append("AND (counter.controlNo LIKE :controlNo) ");	
			param.put("controlNo", "%" + controlNoFilter.getText() + "%");
		}
		if(fromDateFilter.getDate() != null)
		{
			// Both date bounds are inclusive, and the filter dates are compared exactly as the
			// pickers return them, without truncating the time of day.
			query.append("AND counter.counterDate >= :fromDate ");
			param.put("fromDate", fromDateFilter.getDate());			
		}
		if(toDateFilter.getDate() != null)
		{
			query.append("AND counter.counterDate <= :toDate ");
			param.put("toDate", toDateFilter.getDate());
		}
		// counterQuery is replaced by the query built here. Each key in the map matches a named
		// parameter appended above, so the loop binds exactly the parameters that appear in the
		// text.
		counterQuery = entityManager.createQuery(query.toString());
		Iterator<String> keys = param.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			counterQuery.setParameter(key, param.get(key));
		}
		// addAll on the observable list refreshes the summary table, after which the button and
		// column states are set for the current form state.
		counterList.addAll(counterQuery.getResultList());
		updateButtonState();
	}
	
	@Override
	protected void customSave()
	{
		// Accumulates only the total amounts of bookings found by the add-mode query that are not
		// already in the Counter's list, and is added after recomputeAmount has summed that list.
		double amount = 0;
		Counter counter = (Counter)fetchEntityFromList();
		if(formState == BaseForm.FormState.ADD)
		{
			// In add mode the new statement takes every active booking that has no statement yet
			// and matches the customer, site and TAT flag within the booking date range. A null
			// vehicle group matches any group through ":groupNo IS NULL", its code being bound
			// there since the driver cannot bind an entity.
			Query query = entityManager.createQuery("SELECT b FROM Bookingsummary b WHERE b.billTo = :customer AND b.bookingDate BETWEEN :fromDate AND :toDate AND b.tat = :tat AND (b.truck.vehicleGroupCode = :group OR :groupNo IS NULL) AND b.site = :site AND b.counterNo IS NULL AND b.status = 'A'");
			// Bookings picked by Add Details point at the statement not saved yet, so nothing is
			// written before the commit.
			query.setFlushMode(FlushModeType.COMMIT);
			// Both bounds are cut back to 00:00:00.000 of their day before binding, so a from date
			// picked at 14:25 becomes midnight of the same day.
			Calendar cal = Calendar.getInstance();
			cal.setTime(counter.getFromDate());
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);		
			query.setParameter("fromDate",cal.getTime());
			cal.setTime(counter.getToDate());
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			query.setParameter("toDate",cal.getTime());
			// The customer, site and vehicle group are bound as entities, and the TAT flag as the
			// Counter's value. Only bookings with the same TAT setting as the statement qualify.
			query.setParameter("customer", counter.getCustomerCode());
			query.setParameter("tat", counter.getTat());
			query.setParameter("group", counter.getVehicleGroup());
			query.setParameter("groupNo", counter.getVehicleGroupNo());
			query.setParameter("site", counter.getSiteCode());
			// The bookings found here are linked to the counter but are not added to the detail
			// table list.
			List<Bookingsummary> unassignedBookings = query.getResultList();
			// Bookings matched here get counterNo set but are not added to the Counter's list or
			// to bookingsummaryList. The detail table shows them after afterSave refreshes the
			// Counter and rowSelectionChanged runs.
			for(Bookingsummary bookingsummary : unassignedBookings)
			{
				// A booking picked by Add Details is already counted by recomputeAmount.
				if(counter.getBookingsummaryList().contains(bookingsummary))
					continue;
				bookingsummary.setCounterNo(counter);
				// A null total counts as 0. A missing or zero updated amount is set to the total,
				// so a booking with total 250 and updated amount 0 leaves with 250 as both values.
				amount = amount + (bookingsummary.getTotalAmount() != null ? bookingsummary.getTotalAmount().doubleValue() : 0);
				if(bookingsummary.getUpdatedAmount() == null || bookingsummary.getUpdatedAmount().doubleValue() == 0)
					bookingsummary.setUpdatedAmount(bookingsummary.getTotalAmount());
			}
			recomputeAmount();
			recomputeUpdatedAmount();
			// Example: Add Details picked bookings of 100 and 50, and the query finds those two
			// plus one of 30. The loop skips the two and adds 30, recomputeAmount sets 150, and
			// the saved amount is 180.
			counter.setAmount(counter.getAmount() + amount);
			// The statement number comes from generateTransactionSeries for the customer's
			// statement code. Without a code the user is told, and the entity manager's
			// transaction is rolled back here.
			if(counter.getCustomerCode().getStatementCode() != null)
				counter.setCounterNo(generateTransactionSeries(counter.getCustomerCode().getStatementCode()));	
			else
			{
				JOptionPane.showMessageDialog(this, "Cannot save. Customer has no Statement no.");
				entityManager.getTransaction().rollback();
			}
		}
		// In edit mode only the bookings in the detail list are visited. Each missing or zero
		// updated amount is set to its total before both sums are rebuilt from the Counter's list.
		if(formState == BaseForm.FormState.EDIT)
		{
			for(Bookingsummary bookingsummary : bookingsummaryList)
			{
				if(bookingsummary.getUpdatedAmount() == null || bookingsummary.getUpdatedAmount().doubleValue() == 0)
					bookingsummary.setUpdatedAmount(bookingsummary.getTotalAmount());
			}
			recomputeAmount();
			recomputeUpdatedAmount();
			// amount is still 0 on this path, so the updated amount stays as
			// recomputeUpdatedAmount set it.
			counter.setUpdateAmount(counter.getUpdateAmount() + amount);
			
		}
	}
	
	/**
	 * Runs after a save. It reloads the selected statement so the form shows what the database now
	 * holds.
	 */
	@Override
	protected void afterSave()
	{		
		if(newStatementNo != null)
		{
			// After a renumbering, the managed Counter still has the old key, so the list element
			// at the selected model row is replaced by the Counter found under the new number, and
			// refreshRow redraws it.
			counterList.set(summaryTable.convertRowIndexToModel(summaryTable.getSelectedRow()), entityManager.find(Counter.class, newStatementNo));
			newStatementNo = null;
			refreshRow();
		}
		else
		{
			Counter counter = (Counter)fetchEntityFromList();
			// merge returns the managed instance for the selected Counter, and refresh reloads its
			// state from the database. rowSelectionChanged then rebuilds the detail list from the
			// reloaded bookings.
			entityManager.refresh(entityManager.merge(counter));
			rowSelectionChanged();
		}
	}
	
	/**
	 * The base state change runs first, so updateButtonState reads the new formState when it sets
	 * the print button and the updated-amount column.
	 */
	@Override
	protected void setFormState(BaseForm.FormState formState)
	{
		super.setFormState(formState);
		updateButtonState();
	}
	
	/**
	 * Sums the total amounts of the bookings in the selected Counter's own list and stores the
	 * result as its amount. A null total counts as 0, so totals of 120.50, null and 79.50 give
	 * 200.00.
	 */
	private void recomputeAmount()
	{
		Counter counter = (Counter)fetchEntityFromList();
		double amount = 0;
		for(Bookingsummary bs : counter.getBookingsummaryList())
		{
			amount = amount + (bs.getTotalAmount() == null ? 0 : bs.getTotalAmount().doubleValue());
		}
		counter.setAmount(amount);
	}
	
	/**
	 * Sums the updated amounts of the selected statement's bookings into its updated amount, a
	 * missing or zero updated amount counting as the booking's total amount.
	 */
	private void recomputeUpdatedAmount()
	{
		Counter counter = (Counter)fetchEntityFromList();
		double amount = 0;
		for(Bookingsummary bs : counter.getBookingsummaryList())
		{
			// Only a positive updated amount is used, and anything else falls back to the total.
			// Updated 95 with total 80 gives 95, and updated 0 or negative with total 80 gives 80.
			Double due = bs.getUpdatedAmount() != null && bs.getUpdatedAmount() > 0 ? bs.getUpdatedAmount() : bs.getTotalAmount();
			amount = amount + (due == null ? 0 : due.doubleValue());
		}
		counter.setUpdateAmount(amount);
	}
	
	/**
	 * The selected row is captured before the base edit runs and selected again afterwards, so the
	 * same statement stays current. newStatementNo is cleared so that only a rename made during this edit
	 * reaches afterSave.
	 */
	@Override
	protected void performEdit(ActionEvent evt)
	{
		int row = summaryTable.getSelectedRow();
		super.performEdit(evt);
		selectRow(summaryTable, row);
		newStatementNo = null;
	}

	/**
	 * Deletes the selected statement after a confirmation. The bookings and payments that pointed
	 * at it stay, but with their counter link cleared.
	 */
	@Override
	protected void performDelete(ActionEvent evt)
	{
		// With no selected row, only a message is shown. Otherwise the base performEdit overload
		// is called with the entity manager, table and list, and deletion goes ahead only if it
		// returns true.
		if(summaryTable.getSelectedRow() == -1)
			JOptionPane.showMessageDialog(this, "No record selected to delete.");
		else
			if(performEdit(entityManager, summaryTable, counterList))
			{
				// fetchEntityFromList is read after the base performEdit, so the Counter removed
				// below is the one selected at that point.
				Counter counter = (Counter)fetchEntityFromList();
				if(JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
				{
					// bookingsummaryList holds the selected statement's bookings, filled by
					// rowSelectionChanged. Clearing their counterNo before removal leaves them as
					// unassigned bookings instead of pointing at a removed row.
					for(int i=0; i<bookingsummaryList.size(); i++)
					{
						bookingsummaryList.get(i).setCounterNo(null);
					}
					// Payments linked to the statement are unlinked the same way, through the
					// Counter's own payment list.
					for(int i=0; i<counter.getPaymentList().size(); i++)
					{
						counter.getPaymentList().get(i).setCounterNo(null);			
					}
					// The removal and the unlinking are committed together in one step. On No, the
					// same transaction is rolled back, which discards nothing because no change
					// has been made yet.
					entityManager.remove(counter);
					entityManager.getTransaction().commit();
					// The deleted Counter is removed from the observable list so the summary table
					// drops its row.
					counterList.remove(counter);
					JOptionPane.showMessageDialog(this, "Record deleted.");
				}
				else
					entityManager.getTransaction().rollback();
			}
	}
	
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JButton addDetailButton;
    private JFormattedTextField amountField;
    /**
     * Backs the detail table. It is filled from the selected Counter in rowSelectionChanged and
     * changed by the detail buttons, and it must hold the same instances as the Counter's booking
     * list.
     */
    private List<Bookingsummary> bookingsummaryList;
    private Query bookingsummaryQuery;
    private JButton cancelButton;
    private JButton changeStatementNoButton;
    private JTextField controlNoField;
    private JTextField controlNoFilter;
    private JDateChooser counterDateField;
    /**
     * Backs the summary table and is handed to the base class. performFilter refills it, afterSave
     * replaces elements in it, and performDelete removes from it.
     */
    private List<Counter> counterList;
    private JTextField counterNoField;
    /**
     * Starts as the empty query from initComponents and is replaced with a new query object on
     * every performFilter call.
     */
    private Query counterQuery;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JLabel customerSupplierLabel;
    private List<Customercounter> customercounterList;
    private Query customercounterQuery;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private ResultSetTable detailTable;
    private JButton editButton;
    /**
     * The single entity manager for the form. Queries, find, merge, refresh, bulk updates and the
     * delete commit all go through it, and the base class, booking dialog and report loader
     * receive it too.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateField;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;

    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private BaseLookup preparedByField;
    private JButton printBillingButton;
    private JButton printButton;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private JTextField statementNoFilter;
    private JTable summaryTable;
    private JCheckBox tatField;
    private JDateChooser toDateField;
    private JDateChooser toDateFilter;
    private BaseLookup vehicleGroupField;
    private JTextField waybillNoFilter;
    private JLabel statementNoLabel;
    private JLabel controlNoLabel;
    private JLabel preparedByLabel;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
