package lookup;

import control.ResultSetTable;

import form.BaseForm;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A modal list of rows to pick from. A subclass builds the native SQL in query; its first column
 * is the primary key of entityClass.
 */
public class LookupDialog extends JDialog {

    protected StringBuilder query = new StringBuilder();
    protected JTable table = new ResultSetTable();
    protected Class entityClass;
    protected EntityManager entityManager;
    private final List primaryKeyList = new ArrayList();

    public LookupDialog(Frame parent, EntityManager entityManager) {
        super(parent, true);
        this.entityManager = entityManager;
        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(evt -> pick());
        cancelButton.addActionListener(evt -> dispose());
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    pick();
                }
            }
        });
        setSize(600, 400);
        setLocationRelativeTo(parent);
    }

    /**
     * Runs the query and lists its rows.
     */
    public void loadData() {
        ((ResultSetTable) table).loadResultSet(BaseForm.getResultSet(entityManager, query.toString()));
        format();
    }

    protected void format() {
    }

    private void pick() {
        for (int row : table.getSelectedRows()) {
            primaryKeyList.add(table.getModel().getValueAt(table.convertRowIndexToModel(row), 0));
        }
        dispose();
    }

    /**
     * The primary keys of the rows the user picked; empty when the dialog was cancelled.
     */
    public List getPrimaryKeyList() {
        return primaryKeyList;
    }

    /**
     * The first picked row as an entity, or null.
     */
    public Object getEntity() {
        return primaryKeyList.isEmpty() ? null : entityManager.find(entityClass, primaryKeyList.get(0));
    }
}
