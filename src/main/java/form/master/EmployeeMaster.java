/*
 * Lists every employee by code, name and position and edits each one in EmployeePanel, with no
 * condition on the rows.
 */
package form.master;

import entity.Employee;

import panel.EmployeePanel;

/**
 * Masters > Employee: the drivers and helpers.
 */
public class EmployeeMaster extends BaseMaster {

    public EmployeeMaster() {
        super(Employee.class, new EmployeePanel(), "", "Code", "${employeeCode}", "Name", "${employeeName}", "Position", "${position}");
    }
}
