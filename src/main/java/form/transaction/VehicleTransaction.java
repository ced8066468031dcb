package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import converter.TransactionStatusConverter;

import entity.BaseEntity;
import entity.Item;
import entity.Vehicle;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.Introspector;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.AbstractCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Base of the vehicle transaction screens: the documents of one number prefix on the left, filtered
 * by number, date and status; on the right the selected document's header fields, its lines and
 * the Add, Edit, Delete (cancels), Save, Cancel and Approve buttons. A screen names its header
 * fields and columns, then calls initComponents; approve says what approving moves.
 */
public abstract class VehicleTransaction extends BaseTransaction {

    private static final BeanProperty<Object, Object> STATUS = BeanProperty.create("status");

    protected final EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
    protected final List<Object> lineList = ObservableCollections.observableList(new ArrayList<Object>());
    protected final JButton addLineButton = new JButton("Add Line");
    private final List<Object> documentList = ObservableCollections.observableList(new ArrayList<Object>());
    private final JTable summaryTable = new JTable();
    private final JTable lineTable = new JTable();
    private final JButton addButton = new JButton("Add");
    private final JButton editButton = new JButton("Edit");
    private final JButton deleteButton = new JButton("Delete");
    private final JButton saveButton = new JButton("Save");
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton approveButton = new JButton("Approve");
    private final JButton removeLineButton = new JButton("Remove Line");
    private final JButton filterButton = new JButton("Load");
    private final JTextField documentNoFilter = new JTextField();
    private final JDateChooser fromDateFilter = new JDateChooser();
    private final JDateChooser toDateFilter = new JDateChooser();
    private final JComboBox statusFilter = new JComboBox();
    private final BindingGroup bindingGroup = new BindingGroup();
    private final JTableBinding summaryBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, documentList, summaryTable, "summaryTableElements");
    private final JTableBinding lineBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, lineList, lineTable, "lineTableElements");
    private final List<JComponent[]> headerRows = new ArrayList<JComponent[]>();
    private final Class documentClass;
    private final Class lineClass;
    private final String numberProperty;
    private final String dateProperty;
    private final String prefix;
    private final BeanProperty<Object, Object> lines;
    private final BeanProperty<Object, Object> number;

    /**
     * As the entities are mapped, a document's lines are its "<line class>List" and each line
     * points back to it by a property named like the document's number.
     */
    protected VehicleTransaction(Class documentClass, Class lineClass, String numberProperty, String dateProperty, String prefix, String numberLabel) {
        this.documentClass = documentClass;
        this.lineClass = lineClass;
        this.numberProperty = numberProperty;
        this.dateProperty = dateProperty;
        this.prefix = prefix;
        lines = BeanProperty.create(Introspector.decapitalize(lineClass.getSimpleName()) + "List");
        number = BeanProperty.create(numberProperty);
        summaryColumn(numberProperty, numberLabel, String.class);
        textField(numberLabel + ":", numberProperty, false);
    }

    /**
     * Binds and lays out the fields and columns the screen has named, hands the form to the base
     * and lists the new documents.
     */
    protected final void initComponents() {
        summaryColumn(dateProperty, "Date", Date.class);
        summaryColumn("status", "Status", Character.class);
        BaseLookup preparedByField = new BaseLookup();
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        header("Prepared By:", preparedByField, "preparedBy", "entity", false);

        bindingGroup.addBinding(summaryBinding);
        bindingGroup.addBinding(lineBinding);
        bindingGroup.bind();
        summaryTable.setName("summaryTable");
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setDefaultRenderer(Date.class, dateRenderer);
        summaryTable.setDefaultRenderer(Character.class, statusRenderer);
        lineTable.setName("lineTable");
        lineTable.setRowHeight(20);
        lineTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        lineTable.setDefaultEditor(Item.class, new LookupEditor(BaseLookup.LookupType.Item));
        lineTable.setDefaultEditor(Vehicle.class, new LookupEditor(BaseLookup.LookupType.Vehicle));
        // the total is read again whenever a line changes
        lineTable.getModel().addTableModelListener(e -> {
            Object document = fetchEntityFromList();
            if (document != null) {
                ((BaseEntity) document).firePropertyChange("totalAmount", null, null);
            }
        });

        statusFilter.setModel(new TransactionStatusConverter().getModel());
        // "All" has no status code, so performFilter adds no status condition for it
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        fromDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setDateFormatString(dateFormat);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        JPanel leftPanel = new JPanel();
        JPanel rightPanel = new JPanel();
        layoutPanel(leftPanel, Arrays.asList(row("Document #:", documentNoFilter), row("From:", fromDateFilter), row("To:", toDateFilter), row("Status:", statusFilter)),
                new JComponent[] {filterButton}, summaryTable, new JComponent[0]);
        layoutPanel(rightPanel, headerRows, new JComponent[] {addButton, editButton, deleteButton, saveButton, cancelButton, approveButton},
                lineTable, new JComponent[] {addLineButton, removeLineButton});
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel));
        pack();

        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(documentList);
        setBaseClass(documentClass);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        addBaseEditableAlways(lineTable);
        addBaseEditableAlways(addLineButton);
        addBaseEditableAlways(removeLineButton);
        approveButton.addActionListener(evt -> changeStatus('A', "approved"));
        addLineButton.addActionListener(evt -> addLines(fetchEntityFromList()));
        removeLineButton.addActionListener(evt -> removeLines());
        performFilter(null);
    }

    // layout helpers

    private static JComponent[] row(String label, JComponent field) {
        return new JComponent[] {new JLabel(label), field};
    }

    /**
     * Lays out label and field pairs in two columns, then a row of buttons, a table and a second
     * row of buttons across the whole width, the buttons on the right.
     */
    private static void layoutPanel(JPanel panel, List<JComponent[]> rows, JComponent[] buttons, JTable table, JComponent[] tableButtons) {
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        JScrollPane scrollPane = new JScrollPane(table);
        GroupLayout.ParallelGroup labels = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
        GroupLayout.ParallelGroup fields = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        for (JComponent[] row : rows) {
            labels.addComponent(row[0]);
            fields.addComponent(row[1], GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
            vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(row[0])
                    .addComponent(row[1], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        }
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGroup(labels).addGroup(fields))
                .addGroup(GroupLayout.Alignment.TRAILING, buttonRow(layout.createSequentialGroup(), buttons))
                .addComponent(scrollPane)
                .addGroup(GroupLayout.Alignment.TRAILING, buttonRow(layout.createSequentialGroup(), tableButtons)));
        layout.setVerticalGroup(vertical
                .addGroup(buttonRow(layout.createParallelGroup(GroupLayout.Alignment.BASELINE), buttons))
                .addComponent(scrollPane)
                .addGroup(buttonRow(layout.createParallelGroup(GroupLayout.Alignment.BASELINE), tableButtons)));
    }

    private static GroupLayout.Group buttonRow(GroupLayout.Group group, JComponent[] buttons) {
        for (JComponent button : buttons) {
            group.addComponent(button);
        }
        return group;
    }

    /**
     * A header field bound to the selected document's property; an editable one is enabled while
     * adding or editing.
     */
    private void header(String label, JComponent field, String property, String fieldProperty, boolean editable) {
        field.setName(property + "Field");
        Binding binding = Bindings.createAutoBinding(editable ? AutoBinding.UpdateStrategy.READ_WRITE : AutoBinding.UpdateStrategy.READ,
                summaryTable, ELProperty.create("${selectedElement." + property + "}"), field, BeanProperty.create(fieldProperty));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        headerRows.add(row(label, field));
        if (editable) {
            addBaseEditableAlways(field);
        } else {
            field.setEnabled(false);
        }
    }

    protected JTextField textField(String label, String property, boolean editable) {
        JTextField field = new JTextField();
        header(label, field, property, "text", editable);
        return field;
    }

    protected void dateField(String label, String property) {
        JDateChooser field = new JDateChooser();
        field.setDateFormatString(dateFormat);
        header(label, field, property, "date", true);
    }

    protected void lookupField(String label, String property, BaseLookup.LookupType lookupType) {
        BaseLookup field = new BaseLookup();
        field.setLookupType(lookupType);
        header(label, field, property, "entity", true);
    }

    protected void totalField() {
        JFormattedTextField field = new JFormattedTextField(new DecimalFormat("#,##0.00"));
        field.setHorizontalAlignment(JTextField.RIGHT);
        header("Total:", field, "totalAmount", "value", false);
    }

    protected void summaryColumn(String property, String name, Class columnClass) {
        JTableBinding.ColumnBinding column = summaryBinding.addColumnBinding(ELProperty.create("${" + property + "}"));
        column.setColumnName(name);
        column.setColumnClass(columnClass);
        column.setEditable(false);
    }

    /**
     * A column of the lines; an Item or Vehicle column is edited by picking the record.
     */
    protected void lineColumn(String property, String name, Class columnClass, boolean editable) {
        JTableBinding.ColumnBinding column = lineBinding.addColumnBinding(ELProperty.create("${" + property + "}"));
        column.setColumnName(name);
        column.setColumnClass(columnClass);
        column.setEditable(editable);
    }

    // lines

    protected List<Object> lines(Object document) {
        return (List<Object>) lines.getValue(document);
    }

    /**
     * Add Line: a blank line; a screen that fills its lines otherwise overrides this.
     */
    protected void addLines(Object document) {
        try {
            addLine(document, lineClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void addLine(Object document, Object line) {
        number.setValue(line, document);
        lines(document).add(line);
        lineList.add(line);
        selectRow(lineTable, lineList.size() - 1);
    }

    private void removeLines() {
        Object document = fetchEntityFromList();
        int[] rows = lineTable.getSelectedRows();
        for (int i = rows.length - 1; i >= 0; i--) {
            Object line = lineList.remove(rows[i]);
            // unsaved lines equal each other, so the document drops this very line
            lines(document).removeIf(l -> l == line);
            if (entityManager.contains(line)) {
                entityManager.remove(line);
            }
        }
    }

    // status

    /**
     * What approving the document moves, inside the open transaction; a message refuses it and
     * nothing is saved.
     */
    protected String approve(Object document) {
        return null;
    }

    /**
     * Approve and Delete: only a New document changes, to Approved or Cancelled.
     */
    private void changeStatus(char status, String done) {
        if (performEdit(entityManager, summaryTable, documentList)) {
            Object document = fetchEntityFromList();
            String message = (Character) STATUS.getValue(document) != 'N' ? "Only a new document can be " + done + "."
                    : status == 'A' ? approve(document) : null;
            if (message == null) {
                STATUS.setValue(document, status);
                entityManager.getTransaction().commit();
                message = document + " has been " + done + ".";
            } else {
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
            JOptionPane.showMessageDialog(this, message);
        }
    }

    @Override
    protected void performDelete(ActionEvent evt) {
        changeStatus('C', "cancelled");
    }

    /**
     * Shows the message, if any, and says whether there was none.
     */
    protected boolean check(String error) {
        if (error != null) {
            JOptionPane.showMessageDialog(this, error);
        }
        return error == null;
    }

    /**
     * A new document is numbered from the screen's prefix.
     */
    @Override
    protected void customSave() {
        if (formState == FormState.ADD) {
            number.setValue(fetchEntityFromList(), generateTransactionSeries(prefix));
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        documentList.clear();
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuilder jpql = new StringBuilder("SELECT d FROM " + documentClass.getSimpleName() + " d WHERE d." + numberProperty + " LIKE :number ");
        params.put("number", prefix + "%" + documentNoFilter.getText() + "%");
        if (fromDateFilter.getDate() != null) {
            jpql.append("AND d.").append(dateProperty).append(" >= :fromDate ");
            params.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            jpql.append("AND d.").append(dateProperty).append(" <= :toDate ");
            params.put("toDate", toDateFilter.getDate());
        }
        Object status = new TransactionStatusConverter().convertReverse(statusFilter.getSelectedItem());
        if (status != null) {
            jpql.append("AND d.status = :status ");
            params.put("status", status);
        }
        Query query = entityManager.createQuery(jpql.append("ORDER BY d.").append(numberProperty).toString());
        params.forEach(query::setParameter);
        documentList.addAll(query.getResultList());
        updateButtonState();
    }

    @Override
    protected void rowSelectionChanged() {
        lineList.clear();
        Object document = fetchEntityFromList();
        if (document != null) {
            lineList.addAll(lines(document));
        }
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Only a New document can be edited, cancelled or approved, by a user with the right.
     */
    private void updateButtonState() {
        Object document = fetchEntityFromList();
        boolean isNew = formState == FormState.NORMAL && document != null && (Character) STATUS.getValue(document) == 'N';
        approveButton.setEnabled(isNew && LoginInfo.hasRights(baseTitle + " - Approve"));
        editButton.setEnabled(isNew && LoginInfo.hasRights(baseTitle + " - Edit"));
        deleteButton.setEnabled(isNew && LoginInfo.hasRights(baseTitle + " - Delete"));
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Cell editor of an item or vehicle column: the cell takes the record the user picks.
     */
    private static class LookupEditor extends AbstractCellEditor implements TableCellEditor {

        private final BaseLookup lookup = new BaseLookup();
        private boolean picking;

        LookupEditor(BaseLookup.LookupType lookupType) {
            lookup.setLookupType(lookupType);
            lookup.addPropertyChangeListener("entity", evt -> {
                if (picking) {
                    stopCellEditing();
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            picking = false;
            lookup.setEntity(value);
            picking = true;
            return lookup;
        }

        @Override
        public Object getCellEditorValue() {
            return lookup.getEntity();
        }
    }
}
