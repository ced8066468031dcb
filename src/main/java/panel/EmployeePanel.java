/*
 * Edits an Employee through the container's employee property. The code is editable only on add,
 * and the position and status combos use converters to map stored values to labels.
 */
package panel;

import converter.BaseConverter;
import converter.MasterStatusConverter;

import entity.Employee;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * Code, name, position (the Driver and Helper lookups list 'D' and 'H') and status of an employee.
 */
public class EmployeePanel extends BasePanel {

    private final BaseConverter positionConverter = new BaseConverter() {
        @Override
        public Object convertForward(Object position) {
            // Only the Character 'H' shows as Helper; every other stored value shows as Driver.
            return position.equals('H') ? "Helper" : "Driver";
        }

        @Override
        public Object convertReverse(Object label) {
            // Any label but Helper is stored as 'D', so the combo only ever writes 'D' or 'H'.
            return "Helper".equals(label) ? 'H' : 'D';
        }

        @Override
        public ComboBoxModel getModel() {
            // A new model on each call, holding the same two labels that the forward mapping
            // produces.
            return new DefaultComboBoxModel(new String[] {"Driver", "Helper"});
        }
    };

    public EmployeePanel() {
        layoutRows("Code", codeField("${employee.employeeCode}"),
                "Name", textField("${employee.employeeName}"),
                "Position", comboField("${employee.position}", positionConverter),
                "Status", comboField("${employee.status}", new MasterStatusConverter()));
    }

    @Override
    public Object getEntity() {
        return container.getEmployee();
    }

    @Override
    public void setEntity(Object entity) {
        container.setEmployee((Employee) entity);
    }
}
