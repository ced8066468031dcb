package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import control.ResultSetTable;

import converter.TransactionStatusConverter;

import entity.BaseEntity;

import java.awt.event.ActionEvent;
import java.beans.Beans;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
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
 * Base of the Receipts, Payable and Transmittal screens: a numbered document of a party (a customer
 * or a supplier), New, Approved or Cancelled, whose lines are picked from lists. Only a New
 * document can be edited, approved or cancelled (Delete). A screen adds its columns to
 * summaryBinding and detailBinding, then calls initForm.
 */
abstract class DocumentEntry extends BaseTransaction {

    private final Class documentClass;
    private final String numberProperty;
    private final String dateProperty;
    private final String partyProperty;
    /**
     * The header's rows: labelled fields on the left and on the right.
     */
    private final List<JComponent[]> leftHeader = new ArrayList<>();
    private final List<JComponent[]> rightHeader = new ArrayList<>();

    DocumentEntry(Class documentClass, String number, String numberProperty, String dateProperty, String partyProperty, BaseLookup.LookupType partyType) {
        this.documentClass = documentClass;
        this.numberProperty = numberProperty;
        this.dateProperty = dateProperty;
        this.partyProperty = partyProperty;
        for (BaseLookup lookup : new BaseLookup[] {partyFilter, partyField}) {
            lookup.setLookupType(partyType);
            lookup.setFilter(partyType == BaseLookup.LookupType.Customer ? "AND customer.Type = 'C'" : "");
        }
        partyField.setName("partyField");
        detailTable.setName("detailTable");
        for (JDateChooser dateChooser : new JDateChooser[] {fromDateFilter, toDateFilter, dateField}) {
            dateChooser.setDateFormatString(dateFormat);
            setFieldProperties(dateChooser);
        }
        // "All" adds no status condition; the first load shows the New documents
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        approveButton.addActionListener(evt -> changeStatus('A', "approved"));
        addDetailButton.addActionListener(evt -> {
            if (isPartyChosen()) {
                addDetails(fetchEntityFromList());
            }
        });
        deleteDetailButton.addActionListener(evt -> deleteDetailButtonActionPerformed(evt));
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
        addBaseEditableOnAdd(partyField);
        addBaseEditableAlways(dateField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        numberField.setEnabled(false);
        bind(numberProperty, numberField, "text");
        bind(partyProperty, partyField, "entity");
        bind(dateProperty, dateField, "date");
        numberFilterLabel.setText(number + ":");
        partyFilterLabel.setText(partyType.name() + ":");
        leftHeader.add(new JComponent[] {new JLabel(number + ":"), numberField});
        leftHeader.add(new JComponent[] {new JLabel(partyType.name() + ":"), partyField});
        rightHeader.add(new JComponent[] {new JLabel("Date:"), dateField});
    }

    // what a screen adds

    protected abstract char getStatus(Object document);

    /**
     * Sets the status of a New document being approved or cancelled.
     */
    protected abstract void setStatus(Object document, char status);

    protected abstract List getLines(Object document);

    /**
     * Adds lines picked from a list; the party is chosen.
     */
    protected abstract void addDetails(Object document);

    /**
     * Undoes what the line did to the documents it points at; the line is already off the document.
     */
    protected void removeLine(Object line) {
    }

    /**
     * A condition on the listed documents beside the filters.
     */
    protected void addFilter(StringBuilder query, Map<String, Object> param) {
    }

    // building the form

    /**
     * A header field under the number and the party (left) or under the date (right).
     */
    protected void addHeaderField(String label, JComponent field, boolean right) {
        (right ? rightHeader : leftHeader).add(new JComponent[] {new JLabel(label), field});
    }

    /**
     * A read-only column; a screen makes a column editable with enableColumn.
     */
    protected static void addColumn(JTableBinding tableBinding, String property, String name, Class type) {
        JTableBinding.ColumnBinding columnBinding = tableBinding.addColumnBinding(ELProperty.create(property));
        columnBinding.setColumnName(name);
        columnBinding.setColumnClass(type);
        columnBinding.setEditable(false);
    }

    /**
     * Binds the field to the property of the selected document; nothing selected shows empty.
     */
    protected void bind(String property, JComponent field, String fieldProperty) {
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement." + property + "}"), field, BeanProperty.create(fieldProperty));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
    }

    /**
     * Lays out the filters over the list of documents on the left and the selected document on the
     * right, its header, buttons and lines, and loads the New documents. The extra buttons go
     * between Add Details and Delete Detail.
     */
    @SuppressWarnings("unchecked")
    protected void initForm(JButton... detailButtons) {
        bindingGroup.addBinding(summaryBinding);
        bindingGroup.addBinding(detailBinding);
        for (JTable table : new JTable[] {summaryTable, detailTable}) {
            table.setDefaultRenderer(Date.class, dateRenderer);
            table.setDefaultRenderer(Double.class, amountRenderer);
            table.setDefaultRenderer(Character.class, statusRenderer);
        }
        summaryTable.setAutoCreateRowSorter(true);
        detailTable.setRowHeight(20);
        bindingGroup.bind();
        summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);

        JPanel filterPanel = new JPanel();
        GroupLayout filterLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterLayout);
        JLabel statusFilterLabel = new JLabel("Status:");
        JLabel fromDateFilterLabel = new JLabel("Date:");
        JLabel toDateFilterLabel = new JLabel("To:");
        filterLayout.setAutoCreateGaps(true);
        filterLayout.setAutoCreateContainerGaps(true);
        filterLayout.setHorizontalGroup(filterLayout.createSequentialGroup()
            .addGroup(filterLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(partyFilterLabel)
                .addComponent(numberFilterLabel)
                .addComponent(statusFilterLabel))
            .addGroup(filterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(partyFilter, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addGroup(filterLayout.createSequentialGroup()
                    .addGroup(filterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(numberFilter)
                        .addComponent(statusFilter))
                    .addGroup(filterLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(fromDateFilterLabel)
                        .addComponent(toDateFilterLabel))
                    .addGroup(filterLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                        .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))));
        filterLayout.setVerticalGroup(filterLayout.createSequentialGroup()
            .addGroup(filterLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(partyFilterLabel)
                .addComponent(partyFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(filterLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(numberFilterLabel)
                .addComponent(numberFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(fromDateFilterLabel)
                .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(filterLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(statusFilterLabel)
                .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(toDateFilterLabel)
                .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(filterButton));

        JPanel detailPanel = new JPanel();
        GroupLayout detailLayout = new GroupLayout(detailPanel);
        detailPanel.setLayout(detailLayout);
        detailLayout.setAutoCreateGaps(true);
        detailLayout.setAutoCreateContainerGaps(true);
        GroupLayout.ParallelGroup leftLabels = detailLayout.createParallelGroup(GroupLayout.Alignment.TRAILING);
        GroupLayout.ParallelGroup leftFields = detailLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup rightLabels = detailLayout.createParallelGroup(GroupLayout.Alignment.TRAILING);
        GroupLayout.ParallelGroup rightFields = detailLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup rows = detailLayout.createSequentialGroup();
        for (int i = 0; i < leftHeader.size(); i++) {
            GroupLayout.ParallelGroup row = detailLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(leftHeader.get(i)[0])
                .addComponent(leftHeader.get(i)[1], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
            leftLabels.addComponent(leftHeader.get(i)[0]);
            leftFields.addComponent(leftHeader.get(i)[1], GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE);
            if (i < rightHeader.size()) {
                row.addComponent(rightHeader.get(i)[0]).addComponent(rightHeader.get(i)[1], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
                rightLabels.addComponent(rightHeader.get(i)[0]);
                rightFields.addComponent(rightHeader.get(i)[1], GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE);
            }
            rows.addGroup(row);
        }
        JButton[] buttons = {addButton, editButton, deleteButton, approveButton, saveButton, cancelButton};
        List<JButton> lineButtons = new ArrayList<>();
        lineButtons.add(addDetailButton);
        lineButtons.addAll(Arrays.asList(detailButtons));
        lineButtons.add(deleteDetailButton);
        GroupLayout.SequentialGroup buttonRow = detailLayout.createSequentialGroup();
        GroupLayout.ParallelGroup buttonLine = detailLayout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        for (JButton button : buttons) {
            buttonRow.addComponent(button);
            buttonLine.addComponent(button);
        }
        GroupLayout.SequentialGroup lineButtonRow = detailLayout.createSequentialGroup();
        GroupLayout.ParallelGroup lineButtonLine = detailLayout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        for (JButton button : lineButtons) {
            lineButtonRow.addComponent(button);
            lineButtonLine.addComponent(button);
        }
        JScrollPane detailScrollPane = new JScrollPane(detailTable);
        detailLayout.setHorizontalGroup(detailLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(detailLayout.createSequentialGroup()
                .addGroup(leftLabels)
                .addGroup(leftFields)
                .addGap(20)
                .addGroup(rightLabels)
                .addGroup(rightFields))
            .addGroup(buttonRow)
            .addComponent(detailScrollPane, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
            .addGroup(lineButtonRow));
        detailLayout.setVerticalGroup(rows
            .addGap(12)
            .addGroup(buttonLine)
            .addComponent(detailScrollPane, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
            .addGroup(lineButtonLine));

        JScrollPane summaryScrollPane = new JScrollPane(summaryTable);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(summaryScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
            .addComponent(detailPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(summaryScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(detailPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        pack();
        performFilter(null);
    }

    // helpers of the screens

    /**
     * Whether the document has its party; if not, the user is told to choose one.
     */
    protected boolean isPartyChosen() {
        if (partyField.getEntity() == null) {
            JOptionPane.showMessageDialog(this, "Please select " + partyField.getLookupType().name().toLowerCase() + ".");
        }
        return partyField.getEntity() != null;
    }

    /**
     * The code of the document's party, the first parameter of a list of its documents.
     */
    protected List<Object> partyParameter() {
        List<Object> params = new ArrayList<>();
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

    /**
     * Adds the line to the document and to the table.
     */
    protected void addLine(Object document, Object line) {
        getLines(document).add(line);
        lineList.add(line);
    }

    // the form's work

    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        Object document = fetchEntityFromList();
        List selected = new ArrayList();
        for (int row : detailTable.getSelectedRows()) {
            selected.add(lineList.get(detailTable.convertRowIndexToModel(row)));
        }
        for (Object line : selected) {
            // new lines equal one another, so they are dropped by identity
            getLines(document).removeIf(l -> l == line);
            lineList.removeIf(l -> l == line);
            entityManager.remove(line);
            removeLine(line);
        }
    }

    /**
     * Approves ('A') or cancels ('C') the selected document, which must be New.
     */
    private void changeStatus(char status, String done) {
        if (performEdit(entityManager, summaryTable, documentList)) {
            Object document = fetchEntityFromList();
            if (getStatus(document) == 'N') {
                setStatus(document, status);
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, ((BaseEntity) document).getPrimarykey() + " has been " + done + ".");
            } else {
                entityManager.getTransaction().rollback();
                JOptionPane.showMessageDialog(this, "Only a new document can be " + done + ".");
            }
            rowSelectionChanged();
        }
    }

    @Override
    protected void performDelete(ActionEvent evt) {
        changeStatus('C', "cancelled");
    }

    @Override
    protected void rowSelectionChanged() {
        lineList.clear();
        Object document = fetchEntityFromList();
        if (document != null) {
            lineList.addAll(getLines(document));
        }
        updateButtonState();
        super.rowSelectionChanged();
    }

    private void updateButtonState() {
        Object document = fetchEntityFromList();
        boolean isNew = document != null && getStatus(document) == 'N' && formState == FormState.NORMAL;
        approveButton.setEnabled(isNew && LoginInfo.hasRights(baseTitle + " - Approve"));
        editButton.setEnabled(isNew && LoginInfo.hasRights(baseTitle + " - Edit"));
        deleteButton.setEnabled(isNew && LoginInfo.hasRights(baseTitle + " - Delete"));
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        documentList.clear();
        Map<String, Object> param = new HashMap<>();
        StringBuilder query = new StringBuilder("SELECT d FROM " + documentClass.getSimpleName() + " d WHERE 1 = 1 ");
        addFilter(query, param);
        if (partyFilter.getEntity() != null) {
            query.append("AND d.").append(partyProperty).append(" = :party ");
            param.put("party", partyFilter.getEntity());
        }
        if (!numberFilter.getText().isEmpty()) {
            query.append("AND d.").append(numberProperty).append(" LIKE :number ");
            param.put("number", "%" + numberFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            query.append("AND d.").append(dateProperty).append(" >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND d.").append(dateProperty).append(" <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        if (!"All".equals(statusFilter.getSelectedItem())) {
            query.append("AND d.status = :status ");
            param.put("status", new TransactionStatusConverter().convertReverse(statusFilter.getSelectedItem()));
        }
        query.append("ORDER BY d.").append(dateProperty).append(", d.").append(numberProperty);
        Query documentQuery = entityManager.createQuery(query.toString());
        param.forEach(documentQuery::setParameter);
        documentList.addAll(documentQuery.getResultList());
        updateButtonState();
    }

    protected final EntityManager entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
    protected final BindingGroup bindingGroup = new BindingGroup();
    /**
     * The listed documents, filled by performFilter.
     */
    protected final List documentList = ObservableCollections.observableList(new ArrayList());
    /**
     * The lines of the selected document, rebuilt on every selection change.
     */
    protected final List lineList = ObservableCollections.observableList(new ArrayList());
    protected final JTable summaryTable = new JTable();
    protected final JTable detailTable = new JTable();
    protected final JTableBinding summaryBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, documentList, summaryTable);
    protected final JTableBinding detailBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, lineList, detailTable);
    protected final BaseLookup partyField = new BaseLookup();
    private final BaseLookup partyFilter = new BaseLookup();
    private final JTextField numberField = new JTextField();
    private final JTextField numberFilter = new JTextField();
    private final JLabel numberFilterLabel = new JLabel();
    private final JLabel partyFilterLabel = new JLabel();
    private final JDateChooser dateField = new JDateChooser();
    private final JDateChooser fromDateFilter = new JDateChooser();
    private final JDateChooser toDateFilter = new JDateChooser();
    private final JComboBox statusFilter = new JComboBox(new TransactionStatusConverter().getModel());
    private final JButton filterButton = button("Load", 'L');
    private final JButton addButton = button("Add", 'A');
    private final JButton editButton = button("Edit", 'E');
    private final JButton deleteButton = button("Delete", 'D');
    private final JButton approveButton = button("Approve", 'v');
    private final JButton saveButton = button("Save", 'S');
    private final JButton cancelButton = button("Cancel", 'C');
    private final JButton addDetailButton = button("Add Details", 't');
    private final JButton deleteDetailButton = button("Delete Detail", 'l');

    protected static JButton button(String text, char mnemonic) {
        JButton button = new JButton(text);
        button.setMnemonic(mnemonic);
        return button;
    }
}
