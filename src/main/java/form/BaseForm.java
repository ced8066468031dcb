package form;

import common.LoginInfo;

import converter.TransactionStatusConverter;

import entity.BaseEntity;
import entity.Series;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableCellRenderer;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.AmountRenderer;
import renderer.DateRenderer;

/**
 * Base of every screen the main window opens. A screen hands over its list table, the list behind
 * it, the entity class, its entity manager and its buttons; the base then runs Add, Edit, Save,
 * Cancel, Delete and Load through the hooks the screen overrides, keeps the buttons and fields in
 * step with the form state and the user's rights, and numbers new records from the series table.
 */
public abstract class BaseForm extends JInternalFrame {

    public enum FormState {
        NORMAL, ADD, EDIT
    }

    protected FormState formState = FormState.NORMAL;
    protected String baseTitle;
    protected String dateFormat = "MM/dd/yyyy";
    protected SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    protected DateRenderer dateRenderer = new DateRenderer();
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected DefaultTableCellRenderer statusRenderer = new DefaultTableCellRenderer() {
        private final TransactionStatusConverter converter = new TransactionStatusConverter();

        @Override
        protected void setValue(Object value) {
            Object label = converter.convertForward(value);
            setText(label != null ? label.toString() : (value == null ? "" : value.toString()));
        }
    };

    private JTable baseTable;
    private List baseList;
    private Class baseClass;
    private EntityManager baseEntityManager;
    private BindingGroup baseBindingGroup;
    private JButton addButton;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton printButton;
    private JButton filterButton;
    private final List<JComponent> editableAlways = new ArrayList<JComponent>();
    private final List<JComponent> editableOnAdd = new ArrayList<JComponent>();

    public BaseForm() {
        setClosable(true);
        setMaximizable(true);
        setIconifiable(true);
        setResizable(true);
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameOpened(InternalFrameEvent e) {
                formLoad();
            }
        });
    }

    public void setBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;
        setTitle(baseTitle);
        // the rights are named after the title, so the buttons are set again
        setFormState(formState);
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    protected void setBaseTable(JTable table) {
        this.baseTable = table;
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                rowSelectionChanged();
            }
        });
    }

    protected void setBaseList(List list) {
        this.baseList = list;
    }

    protected void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    protected void setBaseEntityManager(EntityManager entityManager) {
        this.baseEntityManager = entityManager;
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    protected void setBaseBindingGroup(BindingGroup bindingGroup) {
        this.baseBindingGroup = bindingGroup;
    }

    protected void setBaseFilterButton(JButton button) {
        filterButton = button;
        button.addActionListener(evt -> performFilter(evt));
    }

    protected void setBaseAddButton(JButton button) {
        addButton = button;
        button.addActionListener(evt -> performAdd(evt));
    }

    protected void setBaseSaveButton(JButton button) {
        saveButton = button;
        button.addActionListener(evt -> performSave());
    }

    protected void setBaseCancelButton(JButton button) {
        cancelButton = button;
        button.addActionListener(evt -> performCancel());
    }

    protected void setBaseEditButton(JButton button) {
        editButton = button;
        button.addActionListener(evt -> performEdit(evt));
    }

    protected void setBaseDeleteButton(JButton button) {
        deleteButton = button;
        button.addActionListener(evt -> performDelete(evt));
    }

    protected void setBasePrintButton(JButton button) {
        printButton = button;
    }

    /**
     * A field enabled while a record is added or edited.
     */
    protected void addBaseEditableAlways(JComponent component) {
        editableAlways.add(component);
    }

    /**
     * A field enabled only while a new record is added.
     */
    protected void addBaseEditableOnAdd(JComponent component) {
        editableOnAdd.add(component);
    }

    protected void setFieldProperties(Component component) {
        MainMDI.setFieldProperties(component);
    }

    // hooks

    protected void formLoad() {
        setFormState(formState);
    }

    protected boolean canDelete() {
        return true;
    }

    protected boolean canSave() {
        return true;
    }

    protected void rowSelectionChanged() {
    }

    protected void customSave() {
    }

    protected void afterSave() {
    }

    /**
     * Buttons and fields follow the state: in NORMAL the list can be browsed and Add, Edit, Delete
     * and Print follow the user's rights; while adding or editing only Save and Cancel work.
     */
    protected void setFormState(FormState formState) {
        this.formState = formState;
        boolean normal = formState == FormState.NORMAL;
        for (JComponent component : editableAlways) {
            component.setEnabled(!normal);
        }
        for (JComponent component : editableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
        enable(addButton, normal && LoginInfo.hasRights(baseTitle + " - Add"));
        enable(editButton, normal && LoginInfo.hasRights(baseTitle + " - Edit"));
        enable(deleteButton, normal && LoginInfo.hasRights(baseTitle + " - Delete"));
        enable(printButton, normal && LoginInfo.hasRights(baseTitle + " - Print"));
        enable(saveButton, !normal);
        enable(cancelButton, !normal);
        enable(filterButton, normal);
        if (baseTable != null) {
            baseTable.setEnabled(normal);
        }
    }

    private static void enable(JComponent component, boolean enabled) {
        if (component != null) {
            component.setEnabled(enabled);
        }
    }

    /**
     * Lists every record of the base class.
     */
    protected void performFilter(ActionEvent evt) {
        baseList.clear();
        baseList.addAll(baseEntityManager.createQuery("SELECT e FROM " + baseClass.getSimpleName() + " e").getResultList());
    }

    /**
     * Starts a new record of the base class, stamped by its constructor, and selects it.
     */
    protected Object performAdd(ActionEvent evt) {
        try {
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
            }
            Object entity = baseClass.getDeclaredConstructor().newInstance();
            baseList.add(entity);
            setFormState(FormState.ADD);
            selectRow(baseTable, baseTable.convertRowIndexToView(baseList.size() - 1));
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void performEdit(ActionEvent evt) {
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            rowSelectionChanged();
            setFormState(FormState.EDIT);
        }
    }

    /**
     * Begins a transaction on the selected record, read again from the database. Returns false,
     * with the transaction not begun, when there is no selected record or it cannot be read.
     */
    protected boolean performEdit(EntityManager entityManager, JTable table, List list) {
        if (table.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected.");
            return false;
        }
        int index = table.convertRowIndexToModel(table.getSelectedRow());
        try {
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            Object entity = entityManager.merge(list.get(index));
            entityManager.refresh(entity);
            if (entity != list.get(index)) {
                list.set(index, entity);
                // the bound fields follow the managed instance
                reselect(table);
            }
            return true;
        } catch (RuntimeException e) {
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
            return false;
        }
    }

    /**
     * Removes the selected record after the user confirms.
     */
    protected void performDelete(ActionEvent evt) {
        if (canDelete() && performEdit(baseEntityManager, baseTable, baseList)) {
            Object entity = fetchEntityFromList();
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                try {
                    baseEntityManager.remove(entity);
                    baseEntityManager.getTransaction().commit();
                    baseList.remove(entity);
                    JOptionPane.showMessageDialog(this, "Record deleted.");
                } catch (RuntimeException e) {
                    if (baseEntityManager.getTransaction().isActive()) {
                        baseEntityManager.getTransaction().rollback();
                    }
                    JOptionPane.showMessageDialog(this, "Cannot delete. " + rootMessage(e));
                }
            } else {
                baseEntityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Saves the selected record: its save error stops the save; else canSave and customSave run
     * and the transaction is committed. A customSave that rolls back keeps the form as it is.
     */
    protected void performSave() {
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        String error = entity.getSaveError();
        if (!error.isEmpty()) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }
        if (!canSave()) {
            return;
        }
        customSave();
        // customSave refuses a save by rolling the transaction back
        if (!baseEntityManager.getTransaction().isActive()) {
            takeBack(entity);
            return;
        }
        try {
            if (formState == FormState.ADD) {
                baseEntityManager.persist(entity);
            } else {
                entity.update();
            }
            baseEntityManager.getTransaction().commit();
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, "Cannot save. " + rootMessage(e));
            if (baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().rollback();
            }
            takeBack(entity);
            return;
        }
        setFormState(FormState.NORMAL);
        afterSave();
    }

    /**
     * After a refused save: the rollback detached every record, so a new transaction begins and
     * the record on screen takes the records it refers to from it; a new one stays unmanaged until
     * saved again.
     */
    private void takeBack(BaseEntity entity) {
        baseEntityManager.getTransaction().begin();
        Object copy = baseEntityManager.merge(entity);
        if (formState == FormState.ADD) {
            baseEntityManager.detach(copy);
        }
        baseList.set(baseList.indexOf(entity), copy);
        reselect(baseTable);
    }

    /**
     * Drops a new record, or reads an edited one back from the database.
     */
    protected void performCancel() {
        Object entity = fetchEntityFromList();
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        if (formState == FormState.ADD) {
            baseList.remove(entity);
        } else if (entity != null) {
            Object saved = baseEntityManager.find(baseClass, ((BaseEntity) entity).getPrimarykey());
            if (saved != null) {
                baseEntityManager.refresh(saved);
                baseList.set(baseList.indexOf(entity), saved);
            }
        }
        setFormState(FormState.NORMAL);
        rowSelectionChanged();
    }

    private static String rootMessage(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        return e.getMessage();
    }

    // helpers

    /**
     * The record of the selected row, or null.
     */
    protected Object fetchEntityFromList() {
        int row = baseTable.getSelectedRow();
        if (row < 0 || row >= baseTable.getRowCount()) {
            return null;
        }
        int index = baseTable.convertRowIndexToModel(row);
        return index < baseList.size() ? baseList.get(index) : null;
    }

    /**
     * Reads the selected record again from the database and selects it again, so the bound fields
     * show it.
     */
    protected void refreshRow() {
        Object entity = fetchEntityFromList();
        if (entity != null) {
            baseEntityManager.refresh(entity);
        }
        reselect(baseTable);
    }

    /**
     * Selects the selected row again, so that what is bound to the selection reads its record anew.
     */
    private void reselect(JTable table) {
        int row = table.getSelectedRow();
        table.clearSelection();
        selectRow(table, row);
    }

    protected void selectRow(JTable table, int row) {
        if (row >= 0 && row < table.getRowCount()) {
            table.setRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    /**
     * Makes the named column of a bound table editable or read-only; a name the table does not
     * have changes nothing.
     */
    protected void enableColumn(JTable table, String columnName, boolean editable) {
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && binding.getTargetObject() == table) {
                for (Object column : ((JTableBinding) binding).getColumnBindings()) {
                    if (columnName.equals(((JTableBinding.ColumnBinding) column).getColumnName())) {
                        ((JTableBinding.ColumnBinding) column).setEditable(editable);
                    }
                }
            }
        }
    }

    /**
     * The next number of the series kept for the prefix, e.g. "W-" gives W-1, W-2, ...
     */
    protected String generateSeries(String prefix) {
        return prefix + nextNumber(prefix);
    }

    /**
     * The next document number of the series kept for the prefix, e.g. "BM" gives BM000001.
     */
    protected String generateTransactionSeries(String prefix) {
        return prefix + String.format("%06d", nextNumber(prefix));
    }

    /**
     * Takes the next number in a transaction of its own that locks the series row, so no two
     * records get the same number, whatever screen or machine asks.
     */
    private int nextNumber(String prefix) {
        EntityManager entityManager = baseEntityManager.getEntityManagerFactory().createEntityManager();
        try {
            entityManager.getTransaction().begin();
            Series series = entityManager.find(Series.class, prefix, LockModeType.PESSIMISTIC_WRITE);
            if (series == null) {
                series = new Series();
                series.setPrefix(prefix);
                series.setLastNo(0);
                entityManager.persist(series);
            }
            series.setLastNo(series.getLastNo() + 1);
            entityManager.getTransaction().commit();
            return series.getLastNo();
        } finally {
            entityManager.close();
        }
    }

    /**
     * Runs a query, the values of its ? marks given in order, and returns its rows.
     */
    protected ResultSet getResultSet(String sql, Object... params) {
        return getResultSet(baseEntityManager, sql, params);
    }

    /**
     * Runs a query and returns its rows, read inside the open transaction when there is one, else
     * on a connection of its own.
     */
    public static ResultSet getResultSet(EntityManager entityManager, String sql, Object... params) {
        try {
            CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
            if (entityManager.getTransaction().isActive()) {
                populate(rowSet, entityManager.unwrap(Connection.class), sql, params);
            } else {
                Map<String, Object> properties = entityManager.getEntityManagerFactory().getProperties();
                try (Connection connection = DriverManager.getConnection((String) properties.get("javax.persistence.jdbc.url"),
                        (String) properties.get("javax.persistence.jdbc.user"), (String) properties.get("javax.persistence.jdbc.password"))) {
                    populate(rowSet, connection, sql, params);
                }
            }
            return rowSet;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static void populate(CachedRowSet rowSet, Connection connection, String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            rowSet.populate(statement.executeQuery());
        }
    }

    /**
     * Puts the rows of the list table on the clipboard, tab separated, headers first.
     */
    protected void copyToClipboard() {
        StringBuilder text = new StringBuilder();
        for (int column = 0; column < baseTable.getColumnCount(); column++) {
            text.append(column > 0 ? "\t" : "").append(baseTable.getColumnName(column));
        }
        for (int row = 0; row < baseTable.getRowCount(); row++) {
            text.append("\n");
            for (int column = 0; column < baseTable.getColumnCount(); column++) {
                Object value = baseTable.getValueAt(row, column);
                text.append(column > 0 ? "\t" : "").append(value == null ? "" : value);
            }
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
    }
}
