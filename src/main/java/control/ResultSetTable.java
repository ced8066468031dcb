/*
 * Shows query results in a table. loadResultSet builds a new read-only model from the result set's
 * column labels and rows. getFilteredModel copies out the rows the table currently displays, in
 * the order they are shown.
 */
package control;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A read-only table that shows the rows of a query; its columns are the query's column labels.
 */
public class ResultSetTable extends JTable {

    public ResultSetTable() {
        super();
    }

    /**
     * Replaces the columns and rows with those of the result set.
     */
    public void loadResultSet(ResultSet resultSet) {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            // A column's class is the class of its first non-null value, so a numeric column is
            // rendered and sorted as numbers. With no rows, or only nulls, the class is Object.
            @Override
            public Class<?> getColumnClass(int column) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (getValueAt(row, column) != null) {
                        return getValueAt(row, column).getClass();
                    }
                }
                return Object.class;
            }
        };
        try {
            ResultSetMetaData metaData = resultSet.getMetaData();
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                // JDBC columns are numbered from 1. A label gives the column's alias when the
                // query sets one.
                model.addColumn(metaData.getColumnLabel(i));
            }
            while (resultSet.next()) {
                Object[] row = new Object[metaData.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = resultSet.getObject(i + 1);
                }
                model.addRow(row);
            }
        } catch (SQLException e) {
            // On failure the exception is rethrown unchecked and setModel is never reached, so the
            // table keeps its previous model.
            throw new IllegalStateException(e.getMessage(), e);
        }
        setModel(model);
    }

    /**
     * The rows as shown (sorted and filtered), with the model's columns.
     */
    public TableModel getFilteredModel() {
        DefaultTableModel model = new DefaultTableModel();
        for (int column = 0; column < getModel().getColumnCount(); column++) {
            model.addColumn(getModel().getColumnName(column));
        }
        // getRowCount counts view rows, so rows hidden by a filter are left out.
        // convertRowIndexToModel maps each shown row to its model row; after sorting, view row 0
        // may be model row 5. Columns are read in model order, whatever order they are shown in.
        for (int row = 0; row < getRowCount(); row++) {
            Object[] values = new Object[getModel().getColumnCount()];
            for (int column = 0; column < values.length; column++) {
                values[column] = getModel().getValueAt(convertRowIndexToModel(row), column);
            }
            model.addRow(values);
        }
        return model;
    }
}
