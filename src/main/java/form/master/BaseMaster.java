/*
 * Builds a generic master screen for one entity class: a read-only table bound to an observable
 * list, the entity's own panel beside it, and a row of six buttons. The table, list, class, entity
 * manager, binding group and buttons are all handed to BaseForm. Subclasses pass only the class,
 * the panel, a JPQL condition and the column pairs. Loading goes through performFilter, which
 * refills the list the table is bound to, and selecting a row hands that record to the panel. Each
 * screen creates its own entity manager from the unit PU and keeps it for its whole life.
 */
package form.master;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.BasePanel;

/**
 * A master screen: the list of records on the left, the selected record in its panel on the
 * right, and Add, Edit, Save, Cancel, Delete and Load run by BaseForm.
 */
public abstract class BaseMaster extends BaseForm {

    private final EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
    protected final BasePanel panel;
    /**
     * The table binding reads this list, so clearing it or adding to it redraws the rows; it
     * remains the same list object for the life of the screen.
     */
    private final List list = ObservableCollections.observableList(new ArrayList());
    private final Class entityClass;
    private final String where;

    /**
     * Lists the records of the class that meet the JPQL condition on e (or "" for all), a column
     * for each header and EL path given, e.g. "Code", "${siteCode}".
     */
    protected BaseMaster(Class entityClass, BasePanel panel, String where, String... columns) {
        this.entityClass = entityClass;
        this.panel = panel;
        this.where = where;
        JTable table = new JTable();
        table.setDefaultRenderer(Object.class, dateRenderer);
        BindingGroup bindingGroup = new BindingGroup();
        JTableBinding tableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, list, table);
        // Columns come in pairs of a header then an EL path, so four strings make two columns (i =
        // 0, then 2); an odd count makes columns[i + 1] run past the end of the array.
        for (int i = 0; i < columns.length; i += 2) {
            tableBinding.addColumnBinding(ELProperty.create(columns[i + 1])).setColumnName(columns[i]).setEditable(false);
        }
        bindingGroup.addBinding(tableBinding);
        bindingGroup.bind();
        JButton addButton = new JButton("Add");
        JButton editButton = new JButton("Edit");
        JButton saveButton = new JButton("Save");
        JButton cancelButton = new JButton("Cancel");
        JButton deleteButton = new JButton("Delete");
        JButton loadButton = new JButton("Load");
        setBaseTable(table);
        setBaseList(list);
        setBaseClass(entityClass);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseFilterButton(loadButton);
        panel.getBaseEditableAlways().forEach(this::addBaseEditableAlways);
        panel.getBaseEditableOnAdd().forEach(this::addBaseEditableOnAdd);

        JScrollPane scrollPane = new JScrollPane(table);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The table starts 240 wide and grows; the panel stays at its preferred size, and the
        // buttons sit in one row beneath both.
        layout.setHorizontalGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                        .addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton).addComponent(editButton).addComponent(saveButton)
                        .addComponent(cancelButton).addComponent(deleteButton).addComponent(loadButton)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup()
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(addButton).addComponent(editButton).addComponent(saveButton)
                        .addComponent(cancelButton).addComponent(deleteButton).addComponent(loadButton)));
        // Fills the table once the bindings and the layout exist, before pack sizes the window.
        performFilter(null);
        pack();
    }

    @Override
    protected void rowSelectionChanged() {
        // the panel announces only a record that is not equal to the one it shows, and a record
        // read again is equal to it
        panel.setEntity(null);
        panel.setEntity(fetchEntityFromList());
    }

    /**
     * Clears the rows first, lets the panel reload its choices from this screen's entity manager,
     * and then queries the entity by its class's simple name under the alias e. The where text is
     * appended as it is, so "WHERE e.type = 'C'" gives SELECT e FROM Customer e WHERE e.type =
     * 'C'.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        list.clear();
        panel.loadChoices(entityManager);
        list.addAll(entityManager.createQuery("SELECT e FROM " + entityClass.getSimpleName() + " e " + where).getResultList());
    }
}
