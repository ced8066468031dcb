package editor;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import lookup.BaseLookup;

/**
 * Table cell editor of a column holding a master record: the cell takes the record the user picks
 * (or clears) in a lookup field.
 */
public class LookupEditor extends AbstractCellEditor implements TableCellEditor {

    private final BaseLookup lookup = new BaseLookup();
    private boolean picking;

    public LookupEditor(BaseLookup.LookupType lookupType) {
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
