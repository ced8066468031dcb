package editor;

import entity.Customer;

import java.awt.Component;

import javax.swing.JTable;

import lookup.BaseLookup;

/**
 * Table cell editor of a location column: the user picks a location (a customer row) and the cell
 * receives its code.
 */
public class LocationEditor extends LookupEditor {

    public LocationEditor() {
        super(BaseLookup.LookupType.Location);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // the cell holds a code, not a record
        return super.getTableCellEditorComponent(table, null, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return super.getCellEditorValue() == null ? null : ((Customer) super.getCellEditorValue()).getCustomerCode();
    }
}
