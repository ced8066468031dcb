package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import control.ResultSetTable;

import converter.TransactionStatusConverter;

import editor.LookupEditor;

import entity.BaseEntity;
import entity.Item;
import entity.Vehicle;

import java.awt.event.ActionEvent;
import java.beans.Introspector;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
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

import lookup.BaseLookup;
import lookup.LookupDialog;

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
 * Base of the document screens (vehicle transactions, Receipts, Payable, Transmittal): the
 * documents of one number prefix on the left, filtered by number, date and status; on the right
 * the selected document's header fields, its lines and the Add, Edit, Delete (cancels), Save,
 * Cancel and Approve buttons. Only a New document can be edited, approved or cancelled. A screen
 * names its header fields and columns, then calls initComponents; statusChanged says what a new
 * status moves.
 */
public abstract class DocumentEntry extends BaseTransaction {

    private static final BeanProperty<Object, Object> STATUS = BeanProperty.create("status");

    protected final EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
    protected final List<Object> lineList = ObservableCollections.observableList(new ArrayList<Object>());
    protected final JButton addLineButton = new JButton("Add Line");
    private final JButton removeLineButton = new JButton("Remove Line");
    private final List<Object> documentList = ObservableCollections.observableList(new ArrayList<Object>());
    private final JTable summaryTable = new JTable();
    private final JTable lineTable = new JTable();
    private final JButton addButton = button("Add", 'A');
    private final JButton editButton = button("Edit", 'E');
    private final JButton deleteButton = button("Delete", 'D');
    private final JButton saveButton = button("Save", 'S');
    private final JButton cancelButton = button("Cancel", 'C');
    private final JButton approveButton = button("Approve", 'v');
    private final JButton filterButton = button("Load", 'L');
    private final JTextField documentNoFilter = new JTextField();
    private final JDateChooser fromDateFilter = new JDateChooser();
    private final JDateChooser toDateFilter = new JDateChooser();
    private final JComboBox statusFilter = new JComboBox();
    private final BindingGroup bindingGroup = new BindingGroup();
    private final JTableBinding summaryBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, documentList, summaryTable, "summaryTableElements");
    private final JTableBinding lineBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, lineList, lineTable, "lineTableElements");
    /**
     * The header's rows: a label and a field, and a second pair where a right column is laid out.
     */
    private final List<JComponent[]> headerRows = new ArrayList<JComponent[]>();
    private int rightRow = -1;
    private final Class documentClass;
    private final Class lineClass;
    private final String numberProperty;
    private final String dateProperty;
    private final String prefix;
    private final String numberLabel;
    private final BeanProperty<Object, Object> lines;
    private final BeanProperty<Object, Object> number;
    private BaseLookup partyField;
    private BaseLookup partyFilter;
    private String partyProperty;

    /**
     * As the entities are mapped, a document's lines are its "<line class>List" and each line
     * points back to it by a property named like the document's number.
     */
    protected DocumentEntry(Class documentClass, Class lineClass, String numberProperty, String dateProperty, String prefix, String numberLabel) {
        this.documentClass = documentClass;
        this.lineClass = lineClass;
        this.numberProperty = numberProperty;
        this.dateProperty = dateProperty;
        this.prefix = prefix;
        this.numberLabel = numberLabel + ":";
        lines = BeanProperty.create(Introspector.decapitalize(lineClass.getSimpleName()) + "List");
        number = BeanProperty.create(numberProperty);
        summaryColumn(numberProperty, numberLabel, String.class);
        textField(this.numberLabel, numberProperty, false);
    }

    /**
     * Binds and lays out the fields and columns the screen has named, hands the form to the base
     * and lists the new documents. The extra buttons go between the add and remove line buttons.
     */
    protected final void initComponents(JButton... lineButtons) {
        summaryColumn("status", "Status", Character.class);
        bindingGroup.addBinding(summaryBinding);
        bindingGroup.addBinding(lineBinding);
        bindingGroup.bind();
        summaryTable.setName("summaryTable");
        summaryTable.setAutoCreateRowSorter(true);
        for (JTable table : new JTable[] {summaryTable, lineTable}) {
            table.setDefaultRenderer(Date.class, dateRenderer);
            table.setDefaultRenderer(Character.class, statusRenderer);
        }
        summaryTable.setDefaultRenderer(Double.class, amountRenderer);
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
        for (JDateChooser dateChooser : new JDateChooser[] {fromDateFilter, toDateFilter}) {
            dateChooser.setDateFormatString(dateFormat);
            setFieldProperties(dateChooser);
        }
        List<JComponent[]> filterRows = partyFilter == null
                ? Arrays.asList(row("Document #:", documentNoFilter), row("From:", fromDateFilter), row("To:", toDateFilter), row("Status:", statusFilter))
                : Arrays.asList(row(partyField.getLookupType().name() + ":", partyFilter), row(numberLabel, documentNoFilter, "Date:", fromDateFilter),
                        row("Status:", statusFilter, "To:", toDateFilter));
        List<JButton> tableButtons = new ArrayList<JButton>(Arrays.asList(lineButtons));
        tableButtons.add(0, addLineButton);
        tableButtons.add(removeLineButton);

        JPanel leftPanel = new JPanel();
        JPanel rightPanel = new JPanel();
        layoutPanel(leftPanel, filterRows, new JComponent[] {filterButton}, summaryTable, new JComponent[0]);
        layoutPanel(rightPanel, headerRows, new JComponent[] {addButton, editButton, deleteButton, saveButton, cancelButton, approveButton},
                lineTable, tableButtons.toArray(new JComponent[0]));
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
        addLineButton.addActionListener(evt -> {
            if (isPartyChosen()) {
                addLines(fetchEntityFromList());
            }
        });
        removeLineButton.addActionListener(evt -> removeLines());
        performFilter(null);
    }

    // layout helpers

    protected static JButton button(String text, char mnemonic) {
        JButton button = new JButton(text);
        button.setMnemonic(mnemonic);
        return button;
    }

    /**
     * Labels (given as text) and fields, in pairs.
     */
    private static JComponent[] row(Object... labelsAndFields) {
        JComponent[] row = new JComponent[labelsAndFields.length];
        for (int i = 0; i < row.length; i++) {
            row[i] = labelsAndFields[i] instanceof String ? new JLabel((String) labelsAndFields[i]) : (JComponent) labelsAndFields[i];
        }
        return row;
    }

    /**
     * Lays out rows of label and field pairs in one or two columns, then a row of buttons, a table
     * and a second row of buttons across the whole width, the buttons on the right.
     */
    private static void layoutPanel(JPanel panel, List<JComponent[]> rows, JComponent[] buttons, JTable table, JComponent[] tableButtons) {
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        JScrollPane scrollPane = new JScrollPane(table);
        GroupLayout.ParallelGroup[] columns = new GroupLayout.ParallelGroup[rows.stream().mapToInt(row -> row.length).max().orElse(0)];
        GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        for (int i = 0; i < columns.length; i++) {
            columns[i] = layout.createParallelGroup(i % 2 == 0 ? GroupLayout.Alignment.TRAILING : GroupLayout.Alignment.LEADING);
            if (i == 2) {
                horizontal.addGap(20);
            }
            horizontal.addGroup(columns[i]);
        }
        for (JComponent[] row : rows) {
            GroupLayout.ParallelGroup line = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            for (int i = 0; i < row.length; i++) {
                if (i % 2 == 0) {
                    columns[i].addComponent(row[i]);
                } else {
                    // the left column's fields take the width that is left
                    columns[i].addComponent(row[i], i == 1 ? GroupLayout.DEFAULT_SIZE : GroupLayout.PREFERRED_SIZE, i == 1 ? GroupLayout.DEFAULT_SIZE : 130,
                            i == 1 ? Short.MAX_VALUE : GroupLayout.PREFERRED_SIZE);
                }
                line.addComponent(row[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
            }
            vertical.addGroup(line);
        }
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(horizontal)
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

    // the screen's fields and columns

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
        if (rightRow < 0) {
            headerRows.add(row(label, field));
        } else {
            JComponent[] left = headerRows.get(rightRow);
            headerRows.set(rightRow++, row(left[0], left[1], label, field));
        }
        if (editable) {
            addBaseEditableAlways(field);
        } else {
            field.setEnabled(false);
        }
    }

    /**
     * The header fields named after this stand in a right column, beside the first rows.
     */
    protected void rightColumn() {
        rightRow = 0;
    }

    protected JTextField textField(String label, String property, boolean editable) {
        JTextField field = new JTextField();
        header(label, field, property, "text", editable);
        return field;
    }

    /**
     * The document's date, in the header and as a column of the list.
     */
    protected void dateField(String label) {
        JDateChooser field = new JDateChooser();
        field.setDateFormatString(dateFormat);
        setFieldProperties(field);
        header(label, field, dateProperty, "date", true);
        summaryColumn(dateProperty, "Date", Date.class);
    }

    private static BaseLookup lookup(BaseLookup.LookupType lookupType) {
        BaseLookup lookup = new BaseLookup();
        lookup.setLookupType(lookupType);
        return lookup;
    }

    protected BaseLookup lookupField(String label, String property, BaseLookup.LookupType lookupType) {
        BaseLookup field = lookup(lookupType);
        header(label, field, property, "entity", true);
        return field;
    }

    protected void preparedByField() {
        header("Prepared By:", lookup(BaseLookup.LookupType.User), "preparedBy", "entity", false);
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

    // a document of a party

    /**
     * The document belongs to a customer or a supplier, chosen on Add, listed and filtered on; its
     * lines are picked from lists of the party's documents (Add Details) and show amounts.
     */
    protected void partyField(String property, BaseLookup.LookupType partyType) {
        partyProperty = property;
        partyField = lookupField(partyType.name() + ":", property, partyType);
        partyField.setName("partyField");
        addBaseEditableOnAdd(partyField);
        partyFilter = lookup(partyType);
        for (BaseLookup lookup : new BaseLookup[] {partyFilter, partyField}) {
            lookup.setFilter(partyType == BaseLookup.LookupType.Customer ? "AND customer.Type = 'C'" : "");
        }
        summaryColumn(property + "." + partyType.name().toLowerCase() + "Name", partyType.name(), String.class);
        addLineButton.setText("Add Details");
        addLineButton.setMnemonic('t');
        removeLineButton.setText("Delete Detail");
        removeLineButton.setMnemonic('l');
        lineTable.setDefaultRenderer(Double.class, amountRenderer);
    }

    /**
     * Whether the document has its party, if it has one; if not, the user is told to choose one.
     */
    protected boolean isPartyChosen() {
        if (partyField != null && partyField.getEntity() == null) {
            JOptionPane.showMessageDialog(this, "Please select " + partyField.getLookupType().name().toLowerCase() + ".");
            return false;
        }
        return true;
    }

    /**
     * The code of the document's party, the first parameter of a list of its documents.
     */
    protected List<Object> partyParameter() {
        List<Object> params = new ArrayList<Object>();
        params.add(((BaseEntity) partyField.getEntity()).getPrimarykey());
        return params;
    }

    /**
     * "'', ?, ..." for the documents the lines point at (by the key), their keys added to the
     * parameters: a list leaves them out with NOT IN.
     */
    protected String listed(List<Object> params, Function<Object, Object> key) {
        StringBuilder listed = new StringBuilder("''");
        for (Object line : lineList) {
            if (key.apply(line) != null) {
                listed.append(", ?");
                params.add(key.apply(line));
            }
        }
        return listed.toString();
    }

    /**
     * Lists the rows of the query, its ? marks given in order, and returns the first column of the
     * rows the user picks.
     */
    protected List pick(String title, String sql, List<Object> params) {
        LookupDialog dialog = new LookupDialog(null, entityManager) {
            @Override
            public void loadData() {
                ((ResultSetTable) table).loadResultSet(getResultSet(entityManager, sql, params.toArray()));
            }
        };
        dialog.setTitle(title);
        dialog.loadData();
        dialog.setVisible(true);
        return dialog.getPrimaryKeyList();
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

    /**
     * Undoes what the line did to the documents it points at; the line is already off the document.
     */
    protected void removeLine(Object line) {
    }

    private void removeLines() {
        Object document = fetchEntityFromList();
        int[] rows = lineTable.getSelectedRows();
        for (int i = rows.length - 1; i >= 0; i--) {
            Object line = lineList.get(rows[i]);
            // unsaved lines equal each other, so the document drops this very line
            lines(document).removeIf(l -> l == line);
            lineList.remove(rows[i]);
            if (entityManager.contains(line)) {
                entityManager.remove(line);
            }
            removeLine(line);
        }
    }

    // status

    /**
     * What the document's new status (Approved or Cancelled, already set) moves, inside the open
     * transaction; a message refuses it and nothing is saved.
     */
    protected String statusChanged(Object document, char status) {
        return null;
    }

    /**
     * Approve and Delete: only a New document changes, to Approved or Cancelled.
     */
    private void changeStatus(char status, String done) {
        if (performEdit(entityManager, summaryTable, documentList)) {
            Object document = fetchEntityFromList();
            Object old = STATUS.getValue(document);
            STATUS.setValue(document, status);
            String message = (Character) old != 'N' ? "Only a new document can be " + done + "." : statusChanged(document, status);
            if (message == null) {
                entityManager.getTransaction().commit();
                message = document + " has been " + done + ".";
            } else {
                STATUS.setValue(document, old);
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
        if (partyFilter != null && partyFilter.getEntity() != null) {
            jpql.append("AND d.").append(partyProperty).append(" = :party ");
            params.put("party", partyFilter.getEntity());
        }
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
}
