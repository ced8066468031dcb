/*
 * Base screen for reports built from one SQL query: a filter grid that starts with a date range,
 * Load and Copy buttons, and a ResultSetTable in a scroll pane. A subclass adds its own filters as
 * field initialisers and implements loadData by calling load with its select, its tail, and pairs
 * of a condition and a field. load appends the conditions of the filled fields and runs the query
 * through getResultSet with their values as parameters. It then picks each column's renderer by
 * the column's name or type. Copy calls copyToClipboard.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import control.ResultSetTable;

import converter.TransactionStatusConverter;

import entity.BaseEntity;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import renderer.QuantityRenderer;

/**
 * A report of one query: a date range and the filters a screen adds, Load and Copy, and the rows
 * in a table. Each filled filter adds its condition with its value as a parameter.
 */
public abstract class FilterReport extends BaseReport {

    /**
     * Null while a GUI builder shows the form at design time, so the form can be drawn without a
     * database.
     */
    protected EntityManager entityManager;
    protected JDateChooser fromDateField;
    protected JDateChooser toDateField;
    protected ResultSetTable resultTable;
    private JPanel filterPanel;
    private JButton loadButton;
    private JButton copyButton;
    private JScrollPane jScrollPane1;
    private final QuantityRenderer quantityRenderer = new QuantityRenderer();

    /**
     * initComponents must run first, since it creates every field the following calls use; the two
     * date filters then take the first grid row.
     */
    protected FilterReport() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);
        addFilter("Date From:", fromDateField);
        addFilter("Date To:", toDateField);
    }

    private void initComponents() {
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        fromDateField = new JDateChooser();
        toDateField = new JDateChooser();
        filterPanel = new JPanel();
        loadButton = new JButton();
        copyButton = new JButton();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();

        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N
        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        filterPanel.setLayout(new GridBagLayout());
        filterPanel.setName("filterPanel"); // NOI18N

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        // FilterReport itself loads no rows until Load is pressed.
        loadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                loadData();
            }
        });

        copyButton.setMnemonic('C');
        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                copyToClipboard();
            }
        });

        resultTable.setAutoCreateRowSorter(true);
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(loadButton, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(loadButton)
                    .addComponent(copyButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addContainerGap())
        );
        pack();
    }

    /**
     * Adds a labelled filter field; the fields fill two columns, row by row.
     */
    protected <T extends JComponent> T addFilter(String label, T field) {
        // Each filter adds one label and one field, so half the component count is the number of
        // filters already placed. Filter n goes to grid column n % 2 * 2 and row n / 2; for
        // example, the third filter (n = 2) starts at column 0, row 1, and the fourth at column 2,
        // row 1.
        int count = filterPanel.getComponentCount() / 2;
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = count % 2 * 2;
        c.gridy = count / 2;
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.EAST;
        filterPanel.add(new JLabel(label), c);
        // The field sits to the right of its label and alone takes the spare width; the
        // constraints can be changed after the label is added because GridBagLayout keeps its own
        // copy.
        c.gridx++;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        filterPanel.add(field, c);
        pack();
        return field;
    }

    protected BaseLookup addLookup(String label, BaseLookup.LookupType lookupType) {
        BaseLookup lookup = new BaseLookup();
        lookup.setLookupType(lookupType);
        return addFilter(label, lookup);
    }

    /**
     * The selected text goes through TransactionStatusConverter in valueOf, and a choice that
     * converts to null adds no condition.
     */
    protected JComboBox addStatusFilter() {
        return addFilter("Status:", new JComboBox(new DefaultComboBoxModel(new String[]{"All", "New", "Approved", "Cancelled"})));
    }

    /**
     * Loads the rows of the select, narrowed by each pair of a condition with one ? and the filter
     * field holding its value, then the tail (GROUP BY, ORDER BY); an empty field adds nothing.
     */
    protected void load(String select, String tail, Object... conditionsAndFields) {
        // The select must already end in a WHERE clause, since every condition is joined with AND.
        // For example, with only Date From filled, Deliveries runs its select plus " AND
        // withdrawalsummary.DeliveryDate >= ?" and then ORDER BY, with that date as the single
        // parameter.
        StringBuilder sql = new StringBuilder(select);
        List<Object> params = new ArrayList<Object>();
        for (int i = 0; i < conditionsAndFields.length; i += 2) {
            Object value = valueOf(conditionsAndFields[i + 1]);
            // Values go into params in the order their conditions are appended, which keeps them
            // lined up with the ? marks.
            if (value != null) {
                sql.append(" AND ").append(conditionsAndFields[i]);
                params.add(value);
            }
        }
        resultTable.loadResultSet(getResultSet(sql.append(' ').append(tail).toString(), params.toArray()));
        // loading replaces the columns; their renderers follow their names, other numbers are amounts
        for (int i = 0; i < resultTable.getColumnCount(); i++) {
            String name = resultTable.getColumnName(i);
            // Names are matched exactly: Date, Status and Quantity get their own renderers, and
            // any other column the table reports as a Number subclass gets the amount renderer.
            // The rest get null, which leaves the table's default renderer for the class.
            resultTable.getColumnModel().getColumn(i).setCellRenderer(name.equals("Date") ? dateRenderer : name.equals("Status") ? statusRenderer
                    : name.equals("Quantity") ? quantityRenderer : Number.class.isAssignableFrom(resultTable.getColumnClass(i)) ? amountRenderer : null);
        }
    }

    // The date of a date field, the code of a lookup's record, the status code of the status field
    private static Object valueOf(Object field) {
        // Dates are passed as a java.sql.Date built from the chosen time's milliseconds; an empty
        // picker gives null.
        if (field instanceof JDateChooser) {
            return ((JDateChooser) field).getDate() == null ? null : new java.sql.Date(((JDateChooser) field).getDate().getTime());
        } else if (field instanceof BaseLookup) {
            // The lookup's record must be a BaseEntity, and its primary key is the value compared.
            return ((BaseLookup) field).getEntity() == null ? null : ((BaseEntity) ((BaseLookup) field).getEntity()).getPrimarykey();
        }
        // Every other field is taken as a JComboBox, so any other component type passed to load
        // fails its cast here; the status is passed as text.
        Object status = new TransactionStatusConverter().convertReverse(((JComboBox) field).getSelectedItem());
        return status == null ? null : status.toString();
    }

    /**
     * Runs the report's query with the filters as they are.
     */
    protected abstract void loadData();
}
