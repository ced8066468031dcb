/*
 * Swing report window that lists trip records from the daily table, joined to vehicle and
 * employee, and filtered by status, date range, driver, vehicle and locations. The constructor
 * builds the widgets, registers the result table and entity manager with the inherited BaseReport,
 * and presets the start date. Pressing Load builds a SQL string from whichever filters are set and
 * passes it to the inherited getResultSet. It then loads the rows into the ResultSetTable and
 * attaches cell renderers by column position. Copy hands the shown rows to the inherited
 * copyToClipboard.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import control.ResultSetTable;

import entity.Customer;
import entity.Employee;
import entity.Vehicle;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import lookup.BaseLookup;

import renderer.MileageRenderer;
import renderer.TimeRenderer;

public class Trips extends BaseReport {

    /**
     * Builds the form and sets its defaults, so the window opens with the start date set and the
     * end date left empty.
     */
    public Trips() {
        initComponents();
        // These must follow initComponents because resultTable and entityManager are still null
        // until it runs.
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);

        // Works out the first day of the previous month at midnight. Example: on 15 March, setting
        // the day to 1 gives 1 March, subtracting a day gives the last day of February, and
        // setting the day to 1 gives 1 February. On 10 January the subtraction rolls back into
        // December, giving 1 December of the prior year.
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(new Date());
        dateCal.set(Calendar.DAY_OF_MONTH, 1);
        dateCal.set(Calendar.HOUR_OF_DAY, 0);
        dateCal.set(Calendar.MINUTE, 0);
        dateCal.set(Calendar.SECOND, 0);
        dateCal.set(Calendar.MILLISECOND, 0);
        dateCal.add(Calendar.DATE, -1);
        dateCal.set(Calendar.DATE, 1);
        fromDateField.setDate(dateCal.getTime());
        // The inherited setFieldProperties is applied to both date choosers only after the start
        // date has been set.
        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);
    }

    /**
     * Creates every widget, wires the two buttons to their handlers and lays them out with
     * GroupLayout. The constructor relies on all fields being non-null once this returns.
     */
    private void initComponents() {

        // At design time no persistence unit is opened, so a GUI builder can show the form without
        // a database. At run time each Trips instance creates its own factory for unit "PU".
        entityManager = Beans.isDesignTime()
                        ? null
                        : Persistence.createEntityManagerFactory("PU").createEntityManager();

        jScrollPane1   = new JScrollPane();
        resultTable    = new ResultSetTable();
        copyButton     = new JButton();
        loadButton     = new JButton();
        statusField    = new JComboBox<>();
        jLabel4        = new JLabel();
        vehicleField   = new BaseLookup();
        driverField    = new BaseLookup();
        jLabel5        = new JLabel();
        jLabel10       = new JLabel();
        fromDateField  = new JDateChooser();
        jLabel3        = new JLabel();
        jLabel6        = new JLabel();
        jLabel7        = new JLabel();
        locationFromField = new BaseLookup();
        locationToField   = new BaseLookup();
        toDateField       = new JDateChooser();
        jLabel8           = new JLabel();

        jScrollPane1.setName("jScrollPane1");

        resultTable.setAutoCreateRowSorter(true);
        // The table starts with no columns. Columns and rows appear only after the first Load
        // replaces the model contents.
        resultTable.setModel(new DefaultTableModel(new Object[][]{},
                                                   new String[]{}));
        resultTable.setName("resultTable");
        jScrollPane1.setViewportView(resultTable);

        copyButton.setMnemonic('C');
        copyButton.setText("Copy");
        copyButton.setName("copyButton");
        copyButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            copyButtonActionPerformed(evt);
                        }
                    });
        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton");
        loadButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            loadButtonActionPerformed(evt);
                        }
                    });
        // These labels are matched by string equality in loadButtonActionPerformed, so renaming
        // one here means changing that comparison as well.
        statusField.setModel(new DefaultComboBoxModel<>(new String[]{"All", "Approved", "New"}));
        statusField.setName("statusField");

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4");

        // The lookup type sets what kind of entity each lookup returns. Load casts vehicleField to
        // Vehicle, driverField to Employee and both location fields to Customer.
        vehicleField.setLookupType(BaseLookup.LookupType.Vehicle);
        vehicleField.setName("vehicleField");

        driverField.setLookupType(BaseLookup.LookupType.Driver);
        driverField.setName("driverField");

        jLabel5.setText("Driver:");
        jLabel5.setName("jLabel5");

        jLabel10.setText("Vehicle:");
        jLabel10.setName("jLabel10");

        // Both choosers only display dates as MM/dd/yy. The SQL text uses the inherited
        // sqlDateFormat instead.
        fromDateField.setDateFormatString("MM/dd/yy");
        fromDateField.setName("fromDateField");
        jLabel3.setText("Date From:");
        jLabel3.setName("jLabel3");

        jLabel6.setText("Location From:");
        jLabel6.setName("jLabel6");

        jLabel7.setText("To:");
        jLabel7.setName("jLabel7");

        locationFromField.setLookupType(BaseLookup.LookupType.Location);
        locationFromField.setName("locationFromField");

        locationToField.setLookupType(BaseLookup.LookupType.Location);
        locationToField.setName("locationToField");

        toDateField.setDateFormatString("MM/dd/yy");
        toDateField.setName("toDateField");
        jLabel8.setText("Date To:");
        jLabel8.setName("jLabel8");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal layout. The table spans the full width, and below it the labels run in two
        // columns with the lookups left and the status and date fields right. The two location
        // lookups share a row around the "To:" label.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(39, 39, 39).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel5).addComponent(jLabel10))).addComponent(jLabel6)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(loadButton, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(copyButton)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(driverField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(locationFromField, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel7).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(locationToField, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)).addComponent(vehicleField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel3).addComponent(jLabel4).addComponent(jLabel8)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(fromDateField, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE).addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(1, 1, 1)).addComponent(toDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))).addContainerGap()));
        // Vertical layout. The filter rows come first, then the two buttons on one baseline, then
        // the scroll pane, which takes all spare height from a preferred 298.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(6, 6, 6).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(statusField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel3).addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(0, 5, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(layout.createSequentialGroup().addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)).addGroup(layout.createSequentialGroup().addComponent(vehicleField, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE).addGap(3, 3, 3))).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel5).addComponent(driverField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jLabel6).addComponent(locationToField, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE).addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(locationFromField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(toDateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel8, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(loadButton).addComponent(copyButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE).addContainerGap()));
        // Gives the status label and combo box the same height so they line up in their row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel4, statusField});
        pack();
    }

    private void copyButtonActionPerformed(ActionEvent evt) {
        copyToClipboard();
    }

    // Makes a value safe to place inside a single-quoted SQL literal
    private static String escapeSql(Object value) {
        // Doubles each backslash and each single quote, so O'Brien becomes O''Brien and a\b
        // becomes a\\b. String.valueOf turns a null argument into the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Builds one SQL string with a fixed column list and appends an AND clause for each filter
     * that has a value, ordering rows by creation time. It then loads the result into the table
     * and attaches the renderers again.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {

        StringBuilder sb = new StringBuilder();

        sb.append("SELECT   vehicle.PlateNo 'Vehicle' ");
        sb.append("         ,employee.EmployeeName 'Driver' ");
        sb.append("         ,daily.BreakTime 'Break Time' ");
        sb.append("         ,daily.LocationFrom 'Location From' ");
        sb.append("         ,daily.Date 'Date' ");
        sb.append("         ,daily.TravelStart 'Departure Time' ");
        sb.append("         ,daily.LocationTo 'Location To' ");
        sb.append("         ,daily.TravelFinish 'Arrival Time' ");
        sb.append("         ,daily.TravelTime 'Travel Time' ");
        sb.append("         ,daily.PreviousMileage 'Previous Mileage' ");
        sb.append("         ,daily.CurrentMileage 'Current Mileage' ");
        sb.append("         ,daily.Kilometers 'Kilometers' ");
        sb.append("         ,daily.LoadStart 'Load Start' ");
        sb.append("         ,daily.LoadFinish 'Load Finish' ");
        sb.append("         ,daily.LoadingTime 'Load Time' ");
        sb.append("         ,daily.WaitingTime 'Waiting' ");
        sb.append("         ,daily.Remarks 'Remarks' ");

        sb.append("     FROM daily ");
        sb.append("     JOIN vehicle");
        sb.append("       ON vehicle.VehicleNo = daily.VehicleNo ");
        sb.append("     JOIN employee");
        sb.append("       ON employee.EmployeeCode = daily.EmployeeCode ");
        // The WHERE clause repeats the JOIN conditions, which every joined row already meets. It
        // gives a base condition so each optional filter below can start with AND.
        sb.append("    WHERE vehicle.VehicleNo = daily.VehicleNo AND employee.EmployeeCode = daily.EmployeeCode  ");

        // "All" matches neither branch, so it adds no status condition. "Approved" maps to status
        // code 'A' and "New" to 'N'.
        if (statusField.getSelectedItem().equals("Approved")) {
            sb.append("  AND daily.Status = 'A' ");
        } else if (statusField.getSelectedItem().equals("New")) {
            sb.append("  AND daily.Status = 'N' ");
        }

        // Both date bounds are inclusive and are added independently, so either one can be empty
        // for an open-ended range. Date values are formatted, not escaped.
        if (fromDateField.getDate() != null) {
            sb.append("  AND daily.Date >= '").append(sqlDateFormat.format(fromDateField.getDate())).append(
                    "' ");
        }

        if (toDateField.getDate() != null) {
            sb.append("  AND daily.Date <= '").append(sqlDateFormat.format(toDateField.getDate())).append(
                    "' ");
        }

        // A lookup with no entity selected adds no condition. The driver filter compares the
        // employee code rather than the name.
        if (driverField.getEntity() != null) {
            sb.append("  AND daily.EmployeeCode = '").append(escapeSql(((Employee)driverField.getEntity()).getEmployeeCode())).append(
                    "' ");
        }

        // The vehicle filter compares the plate number on the joined vehicle row, not
        // daily.VehicleNo.
        if (vehicleField.getEntity() != null) {
            sb.append("  AND vehicle.PlateNo = '").append(escapeSql(((Vehicle)vehicleField.getEntity()).getPlateNo())).append(
                    "' ");
        }

        // The location filters compare daily.LocationFrom and LocationTo with the chosen
        // Customer's code.
        if (locationFromField.getEntity() != null) {
            sb.append("  AND daily.LocationFrom = '").append(escapeSql(((Customer)locationFromField.getEntity()).getCustomerCode())).append(
                    "' ");
        }

        if (locationToField.getEntity() != null) {
            sb.append("  AND daily.LocationTo = '").append(escapeSql(((Customer)locationToField.getEntity()).getCustomerCode())).append(
                    "' ");
        }

        sb.append("ORDER BY daily.CreatedDate ");

        // Loading a new result set can rebuild the table's columns, which is why the renderers are
        // set again after every load.
        resultTable.loadResultSet(getResultSet(sb.toString()));

        // Date CellRenderer
        resultTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);

        // Time CellRenderer
        resultTable.getColumnModel().getColumn(2).setCellRenderer(new TimeRenderer());
        // Time renderer indices follow the SELECT order: 2 Break Time, 5 Departure, 7 Arrival, 8
        // Travel Time, 12 Load Start, 13 Load Finish, 14 Load Time, 15 Waiting. Adding or moving a
        // selected column shifts these positions, and column 4 (Date) gets the inherited
        // dateRenderer.
        resultTable.getColumnModel().getColumn(5).setCellRenderer(new TimeRenderer());
        resultTable.getColumnModel().getColumn(7).setCellRenderer(new TimeRenderer());
        resultTable.getColumnModel().getColumn(8).setCellRenderer(new TimeRenderer());
        resultTable.getColumnModel().getColumn(12).setCellRenderer(new TimeRenderer());
        resultTable.getColumnModel().getColumn(13).setCellRenderer(new TimeRenderer());
        resultTable.getColumnModel().getColumn(14).setCellRenderer(new TimeRenderer());
        resultTable.getColumnModel().getColumn(15).setCellRenderer(new TimeRenderer());

        // Mileage CellRenderer
        resultTable.getColumnModel().getColumn(9).setCellRenderer(new MileageRenderer());
        // Columns 9 to 11 are Previous Mileage, Current Mileage and Kilometers. Vehicle, Driver,
        // both locations and Remarks keep the table's default rendering.
        resultTable.getColumnModel().getColumn(10).setCellRenderer(new MileageRenderer());
        resultTable.getColumnModel().getColumn(11).setCellRenderer(new MileageRenderer());
    }

    private BaseLookup driverField;
    /**
     * This is null when the form is built at design time, and it is the same instance passed to
     * setBaseEntityManager.
     */
    private EntityManager entityManager;
    private BaseLookup locationFromField;
    private BaseLookup locationToField;
    private BaseLookup vehicleField;
    private ResultSetTable resultTable;
    private JButton copyButton;
    private JButton loadButton;

    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel10;

    /**
     * Raw combo box holding the three fixed status labels, read back through getSelectedItem
     * during Load.
     */
    private JComboBox statusField;
    /**
     * Empty by default, which leaves the report with no upper date bound until the user picks one.
     */
    private JDateChooser toDateField;
    /**
     * Preset by the constructor to the first day of the previous month.
     */
    private JDateChooser fromDateField;
    private JScrollPane jScrollPane1;
}
