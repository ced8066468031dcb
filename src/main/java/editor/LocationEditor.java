package editor;

import entity.Customer;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import lookup.BaseLookup;

/**
 * Table cell editor of a location column: the user picks a location (a customer row) and the cell
 * receives its code.
 */
public class LocationEditor extends AbstractCellEditor implements TableCellEditor {

    private final BaseLookup lookup = new BaseLookup();

    public LocationEditor() {
        lookup.setLookupType(BaseLookup.LookupType.Location);
        lookup.addPropertyChangeListener("entity", evt -> {
            if (evt.getNewValue() != null) {
                stopCellEditing();
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        lookup.setEntity(null);
        return lookup;
    }

    @Override
    public Object getCellEditorValue() {
        return lookup.getEntity() == null ? null : ((Customer) lookup.getEntity()).getCustomerCode();
    }
}
