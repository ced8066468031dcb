/*
 * Runs the application's main window: a frame whose desktop pane holds internal forms, with a menu
 * bar and a status bar that lists the open forms. The constructor builds the components and one
 * shared EntityManager, sets the branding from the JDBC URL, and numbers every menu entry in
 * loadShortcuts. It then reconciles the stored schema version in checkVer and blocks in login,
 * which enables items according to the user's rights. Menu handlers either open a BaseForm
 * subclass by reflection through showMenu, or collect report parameters in a JOptionPane and pass
 * them, with the EntityManager, to ReportLoader.
 */
package form;

import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.mint.MintLookAndFeel;
import com.jtattoo.plaf.noire.NoireLookAndFeel;
import com.jtattoo.plaf.smart.SmartLookAndFeel;
import com.jtattoo.plaf.texture.TextureLookAndFeel;
import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import entity.Site;
import entity.User;
import entity.Vehicle;

import form.master.CategoryMaster;
import form.master.CustomerMaster;
import form.master.EmployeeMaster;
import form.master.ItemMaster;
import form.master.ItemgroupMaster;
import form.master.ItemmergeMaster;
import form.master.LocationMaster;
import form.master.MaintenanceMaster;
import form.master.RateMaster;
import form.master.SalesmanMaster;
import form.master.SeriesMaster;
import form.master.SiteMaster;
import form.master.SupplierMaster;
import form.master.TransactionTypeMaster;
import form.master.TruckdowntimeMaster;
import form.master.UnitofmeasureMaster;
import form.master.UserMaster;
import form.master.UsergroupMaster;
import form.master.VehicleMaster;
import form.master.VehiclegroupMaster;
import form.report.Expenses;
import form.report.Inventory;
import form.report.Receiving;
import form.report.Sales;
import form.transaction.AdjustmentEntry;
import form.transaction.BookingEntry;
import form.transaction.CounterEntry;
import form.transaction.PaymentEntry;
import form.transaction.PurchaseEntry;
import form.transaction.ReceivingEntry;
import form.transaction.ReceivingReturnEntry;
import form.transaction.SalesEntry;
import form.transaction.TransmittalEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Forms opened through showMenu are internal frames added to the static desktopPane of this frame.
 * Closing the frame ends the process, because initComponents sets EXIT_ON_CLOSE.
 */
public class MainMDI extends JFrame {

    /**
     * Cursor position inside the frame, recorded on mouse press. formMouseDragged subtracts it
     * from each drag position so the frame keeps the same offset under the cursor.
     */
    private Point point = new Point();
    /**
     * Filled once by loadShortcuts in menu-bar order, and holds every numbered menu, submenu and
     * item. setMenuEnabled walks it to apply access rights. Nothing removes entries, so a second
     * loadShortcuts call would add duplicates and double the prefixes.
     */
    private List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
    /**
     * Branding text picked in the constructor from the JDBC URL. It appears in the frame title and
     * the About dialog.
     */
    private String title = "";
    /**
     * Compared with the database row in checkVer after the dot is removed, so "2.42" becomes 242.
     * Stored versions need the same digit layout for the integer comparison to order them: "2.5"
     * would become 25 and count as older.
     */
    private final String version = "2.42";
    /**
     * Page opened from the Help menu, and by checkVer when the database is newer than the program.
     * The constructor sets it together with title.
     */
    private String website = "";
    Image img = new ImageIcon().getImage();

    /**
     * Creates new form MainMDI
     */
    public MainMDI() {
        // These defaults are set before initComponents creates any component, because Swing reads
        // UIManager values when a component installs its UI. Components built earlier would not
        // see them.
        UIManager.put("nimbusDisabledText", Color.BLACK);
        UIManager.put("MenuItem[Disabled].textForeground", Color.decode("#8e8f91"));
        UIManager.put("\"JCalendar\".background", Color.BLACK);

        // Any failure from here on ends in two message dialogs and System.exit(0). That covers the
        // icon resource, creating the EntityManager, and a missing URL property, which makes
        // contains throw.
        try {
            // The icon comes from a classpath resource through the system class loader, so the
            // image must ship on the application classpath.
            this.setIconImage(new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("form/VadeFinalLogo_1.png"))).getImage());
            initComponents();

            // The URL is read from the factory's configured properties, not from a live
            // connection. Its text alone decides which background, title and website are used.
            EntityManagerFactory emf = entityManager.getEntityManagerFactory();
            Map<String, Object> emfProperties = emf.getProperties();
            String url = (String) emfProperties.get("javax.persistence.jdbc.url");
            // URLs without the fixed substring get the first background image, title and website.
            // URLs containing it get the second set, chosen in the else branch.
            if (!url.contains("cargobayan")) {
                backgroundLabel.setIcon(new ImageIcon(ClassLoader.getSystemResource("form/BMI_BG.jpg")));
                this.title = "Alpha Haulers";
                this.website = "http://vendor.example/wp/alpha-haulers";
            } else {
                backgroundLabel.setIcon(new ImageIcon(ClassLoader.getSystemResource("form/CargoBayan_BG.jpg")));
                this.title = "Beta Freight";
                this.website = "http://vendor.example/wp/beta-freight";
            }
        } catch (Exception e) {
            javax.swing.JOptionPane.showMessageDialog(null, "Connection to the server could not be established.");
            javax.swing.JOptionPane.showMessageDialog(null, e.getMessage());
            System.exit(0);
        }
        // Order matters here. loadShortcuts must add the "[n] " prefixes before login calls
        // setMenuEnabled, which strips four characters from each action command. checkVer runs
        // before login, so a program older than the database exits before any login prompt.
        loadShortcuts();
        checkVer();
        // The title reads, for example, "<title> Ver 2.42", using the branding chosen above.
        this.setTitle(title + " Ver " + version);
        // login shows modal dialogs and returns only after a successful login, because every
        // failure re-prompts and cancelling exits. So main makes the frame visible only with a
        // user logged in.
        login();
    }

    /**
     * Stored in frame coordinates and used as the anchor for the drag handler below.
     */
    private void formMousePressed(java.awt.event.MouseEvent evt) {
        point.x = evt.getX();
        point.y = evt.getY();
    }

    /**
     * Moves the frame by how far the cursor has moved from the pressed point. Example: pressed at
     * (10,5), dragged to (30,5), so the frame shifts 20 pixels right.
     */
    private void formMouseDragged(java.awt.event.MouseEvent evt) {
        Point p = getLocation();
        setLocation(p.x + evt.getX() - point.x, p.y + evt.getY() - point.y);
    }

    /**
     * Desktop.browse opens the branding page in the system browser. Any failure, such as a
     * platform without desktop browsing or an empty URI, is shown as a message instead of being
     * thrown.
     */
    private void websiteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            java.awt.Desktop.getDesktop().browse(java.net.URI.create(website));
        } catch (Exception e) {
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showAbout();
    }

    /**
     * The radio item text carries the prefix added by loadShortcuts, for example "[6] Graphite".
     * That is why setSkin matches with contains rather than equals.
     */
    private void skinChanged(java.awt.event.ActionEvent evt) {
        setSkin(((JRadioButtonMenuItem) evt.getSource()).getText());
    }

    /**
     * Like the other one-line handlers, passes a form class and the event to showMenu. showMenu
     * builds the form with its no-argument constructor and titles it from the event's action
     * command.
     */
    private void issuanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(form.report.Deliveries.class, evt);
    }

    private void inventoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(Inventory.class, evt);
    }

    private void receivingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(Receiving.class, evt);
    }

    private void issuanceTransactionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(SalesEntry.class, evt);
    }

    /**
     * The FormFunction argument makes showMenu look up the ReceivingEntry constructor that takes
     * that enum type. The petty cash handler opens the same form class with PettyCash instead.
     */
    private void receivingTransactionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(ReceivingEntry.class, evt, ReceivingEntry.FormFunction.Receiving);
    }

    private void transactionTypeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(TransactionTypeMaster.class, evt);
    }

    private void seriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(SeriesMaster.class, evt);
    }

    private void accessGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(UsergroupMaster.class, evt);
    }

    private void userAccountMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(UserMaster.class, evt);
    }

    private void locationMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(LocationMaster.class, evt);
    }

    private void supplierMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(SupplierMaster.class, evt);
    }

    private void unitOfMeasureMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(UnitofmeasureMaster.class, evt);
    }

    private void itemGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(ItemgroupMaster.class, evt);
    }

    private void itemMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(ItemMaster.class, evt);
    }

    /**
     * login and checkVer also reach this handler through exitMenuItem.doClick, so those paths end
     * the process here.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        System.exit(0);
    }

    private void changePasswordMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        changePassword();
    }

    /**
     * Logout only re-prompts. Menu enablement keeps its current state until a new login succeeds,
     * and cancelling the prompt exits the application.
     */
    private void logoutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        login();
    }

    private void siteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(SiteMaster.class, evt);
    }

    private void categoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(CategoryMaster.class, evt);
    }

    private void vehicleMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(VehicleMaster.class, evt);
    }

    private void driverMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(EmployeeMaster.class, evt);
    }

    /**
     * find returns null when no Site has key "BM". showMenu then treats the argument as absent and
     * uses BookingEntry's no-argument constructor instead of the Site one.
     */
    private void bookingBayanMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(BookingEntry.class, evt, entityManager.find(Site.class, "BM"));
    }

    private void purchasingTransactionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(PurchaseEntry.class, evt);
    }

    /**
     * Opens a modal prompt for a date range. The choosers start empty here, so an untouched
     * chooser gives a null date, which is passed on unchanged.
     */
    private void tripsReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");
        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Aging Summary Report");
        dialog.setVisible(true);

        // getValue is null when the dialog is closed from its title bar, so the null test has to
        // come first. equals compares the boxed Integer with OK_OPTION, so Cancel does nothing.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            ReportLoader.showTripPerStore(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }

    private void counterReceiptMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(CounterEntry.class, evt);
    }

    /**
     * Runs the report named "DriverTrips" with no parameter map. A JRException from loading or
     * filling it is shown as a message.
     */
    private void driverNoOfTripsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ReportLoader.loadReport("DriverTrips", null, entityManager);
        } catch (JRException ex) {
            javax.swing.JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * The single date defaults to today, so pressing OK at once reports the current day.
     */
    private void DeliveryMonitoringMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        JDateChooser dateField = new JDateChooser();
        dateField.setDateFormatString("MM/dd/yyyy");
        dateField.setDate(new Date());
        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("Date: "), dateField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Delivery Monitoring");
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {

            ReportLoader.showDeliveryMonitoring(dateField.getDate(), entityManager);
        }
    }

    /**
     * Both ends default to today. A one-day range is therefore what runs if the user just presses
     * OK.
     */
    private void TruckProfitabilityMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        startdateField.setDate(new Date());
        enddateField.setDate(new Date());

        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Truck Profitability");
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {

            ReportLoader.showTruckProfitability(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }

    private void installerMenuItemMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void installerMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(SalesmanMaster.class, evt);
    }

    private void adjustmentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(AdjustmentEntry.class, evt);
    }

    /**
     * The same PaymentEntry form serves receipts here and payables in
     * payableMenuItemActionPerformed; only the FormFunction constant passed through showMenu
     * differs.
     */
    private void paymentsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(PaymentEntry.class, evt, PaymentEntry.FormFunction.RECEIVABLE);
    }

    private void salesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(Sales.class, evt);
    }

    private void customerMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(CustomerMaster.class, evt);
    }

    private void transmittalMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(TransmittalEntry.class, evt);
    }

    /**
     * From and To use DecimalFormat("#"), which has no grouping, so committed values appear as
     * plain digits such as 1200. Integer.valueOf below still throws on empty or non-numeric text,
     * and the catch shows that as a message.
     */
    private void waybillBookletSeriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        javax.swing.JFormattedTextField start = new javax.swing.JFormattedTextField(new java.text.DecimalFormat("#"));
        javax.swing.JFormattedTextField end = new javax.swing.JFormattedTextField(new java.text.DecimalFormat("#"));
        javax.swing.JComboBox statusField = new javax.swing.JComboBox();
        statusField.addItem("ALL");
        statusField.addItem("Cancelled");
        statusField.addItem("Approved");
        // Label and field pairs in an Object array are laid out top to bottom by JOptionPane as
        // the message body, above the OK and Cancel buttons.
        javax.swing.JOptionPane jop = new javax.swing.JOptionPane(new Object[]{new javax.swing.JLabel("From: "), start,
            new javax.swing.JLabel("To: "), end,
            new javax.swing.JLabel("Status: "), statusField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE,
                javax.swing.JOptionPane.OK_CANCEL_OPTION
        );

        javax.swing.JDialog dialog = jop.createDialog("Waybill Booklet Series");
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            try {
                // The report receives the chosen status text itself, for example "Cancelled" or
                // "ALL", not an index or code.
                ReportLoader.showWaybillBooklet(Integer.valueOf(start.getText()), Integer.valueOf(end.getText()),
                        statusField.getSelectedItem().toString(), entityManager);
            } catch (NumberFormatException e) {
                javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
            }
        }
    }

    /**
     * Same as the other booking handler, but with the Site keyed "SC". A missing site falls back
     * to the no-argument constructor.
     */
    private void bookingSubconMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(BookingEntry.class, evt, entityManager.find(Site.class, "SC"));
    }

    /**
     * Both dates default to today, and the range is passed to ReportLoader only on OK.
     */
    private void driverAllowanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        startdateField.setDate(new Date());
        enddateField.setDate(new Date());

        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Driver Allowance");
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {

            ReportLoader.showDriverAllowance(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }

    private void pettycashTransactionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(ReceivingEntry.class, evt, ReceivingEntry.FormFunction.PettyCash);
    }

    private void rateMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(RateMaster.class, evt);
    }

    /**
     * Asks for a user and a date range. The BaseLookup gets its lookup type and EntityManager
     * before the dialog opens, so it can search users while the dialog is shown.
     */
    private void pettycashReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        startdateField.setDate(new Date());
        enddateField.setDate(new Date());

        final BaseLookup userField = new BaseLookup();
        userField.setLookupType(BaseLookup.LookupType.User);
        userField.setEntityManager(entityManager);

        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("User: "), userField,
            new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Petty Cash");
        dialog.setVisible(true);

        // The report needs a chosen user. Pressing OK with the lookup empty closes the dialog
        // silently, and no report is produced.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION) && userField.getEntity() != null) {
            ReportLoader.showPettyCashReport(((User) userField.getEntity()).getUserCode(), startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }

    private void expensesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        showMenu(Expenses.class, evt);
    }

    /**
     * Unlike most range prompts, these choosers have no default date. Empty ones reach
     * showFuelMonitoring as null.
     */
    private void fuelMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Fuel Monitoring");
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {

            ReportLoader.showFuelMonitoring(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }

    /**
     * The status choices are passed as plain strings, and the vehicle filter is optional.
     */
    private void truckDowntimeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        javax.swing.JComboBox statusField = new javax.swing.JComboBox();
        statusField.addItem("ALL");
        statusField.addItem("DOWN");
        statusField.addItem("STAND-BY");
        statusField.addItem("TEMPORARY OPERATIONAL");
        statusField.addItem("OPERATIONAL");

        final BaseLookup vehicleField = new BaseLookup();
        vehicleField.setLookupType(BaseLookup.LookupType.Vehicle);
        vehicleField.setEntityManager(entityManager);

        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("Plate No:"), vehicleField,
            new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField,
            new javax.swing.JLabel("Status: "), statusField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE,
                javax.swing.JOptionPane.OK_CANCEL_OPTION
        );

        javax.swing.JDialog dialog = jop.createDialog("Truck Downtime");
        dialog.setVisible(true);

        // Read after the dialog closes, whichever button was pressed. With no vehicle chosen, the
        // report receives null as the plate number.
        Vehicle vehicle = (Vehicle) vehicleField.getEntity();
        String vehicleNo = (vehicle != null ? vehicle.getVehicleNo() : null);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {

            ReportLoader.showTruckDowntime(startdateField.getDate(), enddateField.getDate(), vehicleNo, statusField.getSelectedItem().toString(), entityManager);
        }
    }

    private void TruckdowntimeItemMenuActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(TruckdowntimeMaster.class, evt);
    }

    /**
     * The KPI range has no default dates, so an untouched chooser passes null.
     */
    private void kpiReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();

        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Performance Report");
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {

            ReportLoader.showKPIReport(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }

    /**
     * Runs without a prompt. Any exception from building the report is caught here and shown as a
     * message, not only JRException.
     */
    private void agingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ReportLoader.showAgingReport(entityManager);
        } catch (Exception e) {
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * The start and end dates are passed to showAvailabilityReport only when OK is pressed.
     */
    private void availabilityReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();

        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Truck Availability");
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {

            ReportLoader.showAvailabilityReport(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }

    /**
     * Same range prompt as the summary variant in agingSummaryMonthlyMenuItemActionPerformed, but
     * it calls showAgingMonthlyReport.
     */
    private void agingMonthlyMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Aging Report");
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {

            ReportLoader.showAgingMonthlyReport(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }

    /**
     * Runs the report named "ControlNumbers" with no parameters. Any exception is shown as a
     * message.
     */
    private void controlnoMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ReportLoader.loadReport("ControlNumbers", null, entityManager);
        } catch (Exception e) {
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());

        }
    }

    /**
     * Tat must be a whole number. Typing 7 passes Integer 7, while empty or non-numeric text
     * raises NumberFormatException, which the catch shows.
     */
    private void unbilledWaybillMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        javax.swing.JFormattedTextField tat = new javax.swing.JFormattedTextField(new java.text.DecimalFormat("#"));
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField,
            new javax.swing.JLabel("Tat: "), tat},
                javax.swing.JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Unbilled Waybills");
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {

            try {
                ReportLoader.showUnbilledWaybill(startdateField.getDate(), enddateField.getDate(), Integer.valueOf(tat.getText()), entityManager);
            } catch (NumberFormatException e) {
                javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
            }
        }
    }

    /**
     * A vehicle is required here. The dates default to today, and the report runs only on OK with
     * a lookup selection.
     */
    private void issuanceReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        startdateField.setDate(new Date());
        enddateField.setDate(new Date());

        final BaseLookup vehicleField = new BaseLookup();
        vehicleField.setLookupType(BaseLookup.LookupType.Vehicle);
        vehicleField.setEntityManager(entityManager);

        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("PlateNo: "), vehicleField,
            new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Issuance Report");
        dialog.setVisible(true);

        // The lookup's entity is cast to Vehicle because the lookup type was set to Vehicle above.
        // Its plate number, not the entity, goes to the report.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION) && vehicleField.getEntity() != null) {
            ReportLoader.showIssuanceReport(((Vehicle) vehicleField.getEntity()).getVehicleNo(), startdateField.getDate(), enddateField.getDate(), entityManager);
        }

    }

    /**
     * Runs the report named "ScheduleChangeOil" without parameters. Failures are shown as a
     * message.
     */
    private void changeOilScheduleMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ReportLoader.loadReport("ScheduleChangeOil", null, entityManager);
        } catch (Exception e) {
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void itemmergeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(ItemmergeMaster.class, evt);
    }

    private void returntoSupplierMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(ReceivingReturnEntry.class, evt);
    }

    /**
     * Opens PaymentEntry in its PAYABLE role. showMenu finds the constructor by the enum's runtime
     * class.
     */
    private void payableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(PaymentEntry.class, evt, PaymentEntry.FormFunction.PAYABLE);
    }

    private void pmsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(MaintenanceMaster.class, evt);
    }

    /**
     * The Excel variant of the year-round aging report. Any exception is shown as a message rather
     * than thrown.
     */
    private void agingExcelMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ReportLoader.showAgingExcelReport(entityManager);
        } catch (Exception e) {
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Dates start empty. OK passes them, possibly null, to showAgingSummaryMonthlyReport.
     */
    private void agingSummaryMonthlyMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Aging Summary Report");
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {

            ReportLoader.showAgingSummaryMonthlyReport(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }

    /**
     * In this report the vehicle is optional. The dates default to today.
     */
    private void truckIncomeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");

        startdateField.setDate(new Date());
        enddateField.setDate(new Date());

        final BaseLookup vehicleField = new BaseLookup();
        vehicleField.setLookupType(BaseLookup.LookupType.Vehicle);
        vehicleField.setEntityManager(entityManager);

        javax.swing.JOptionPane jop = new JOptionPane(new Object[]{new javax.swing.JLabel("PlateNo: "), vehicleField,
            new javax.swing.JLabel("Start Date: "), startdateField,
            new javax.swing.JLabel("End Date: "), enddateField},
                javax.swing.JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        javax.swing.JDialog dialog = jop.createDialog("Truck Income Report");
        dialog.setVisible(true);
        // The plate number stays null when no vehicle is chosen, and that null is passed on as it
        // is.
        String vehicleNo = null;
        if (vehicleField.getEntity() != null) {
            vehicleNo = ((Vehicle) vehicleField.getEntity()).getVehicleNo();
        }

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            ReportLoader.showTruckIncome(vehicleNo, startdateField.getDate(), enddateField.getDate(), entityManager);
        }

    }

    private void vehicleGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        showMenu(VehiclegroupMaster.class, evt);
    }

    /**
     * Main method
     *
     * @param args the command line arguments
     */
    public static void main(String args[]) throws InterruptedException, InvocationTargetException {

        // invokeAndWait installs the Graphite look and feel on the event thread before any
        // component exists, so everything built later uses it. A failure is ignored, leaving the
        // default look and feel in place.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    UIManager.setLookAndFeel(new GraphiteLookAndFeel());
                } catch (Exception e) {
                }
            }
        });

        // The frame is built on the event thread. Its constructor blocks there in the modal login
        // dialog, and returns only after a successful login.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // create and display the form
                MainMDI main = new MainMDI();
                // The OR keeps any existing state bits and adds maximizing in both directions. It
                // runs after pack, so the packed size is what the frame returns to when restored.
                main.setExtendedState(main.getExtendedState() | JFrame.MAXIMIZED_BOTH);
                main.setVisible(true);
            }
        });
    }

    /**
     * JTattoo skins are matched first by substring. Then the first installed look and feel whose
     * name appears in the text is applied; for example "[1] Metal" selects Metal. If nothing
     * matches, the current look and feel stays, but the tree is still refreshed.
     */
    private void setSkin(String skin) {
        try {
            if (skin.contains("Graphite")) {
                UIManager.setLookAndFeel(new GraphiteLookAndFeel());
            }
            if (skin.contains("Noire")) {
                UIManager.setLookAndFeel(new NoireLookAndFeel());
            }
            if (skin.contains("Smart")) {
                UIManager.setLookAndFeel(new SmartLookAndFeel());
            }
            if (skin.contains("Texture")) {
                UIManager.setLookAndFeel(new TextureLookAndFeel());
            }
            if (skin.contains("Mint")) {
                UIManager.setLookAndFeel(new MintLookAndFeel());
            }
            // Installed look and feel names come from the platform, so which entries beyond the
            // JTattoo ones take effect depends on the runtime.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if (skin.contains(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
            // Reinstalls the UI delegates of this frame and everything inside it, including open
            // internal frames. Dialogs created later pick up the new default as they are built.
            SwingUtilities.updateComponentTreeUI(this);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void setImage() {
        java.net.URL url = ClassLoader.getSystemResource("images/icon.png");
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.createImage(url);
        this.getFrames()[0].setIconImage(img);
    }

    /**
     * Compares the schema version stored in the first System row with the program version. It
     * upgrades an older database, or exits when the database is newer.
     */
    private void checkVer() {
        // An empty System table means a fresh database. A row with version "1.00" is persisted and
        // added to the list, so every upgrade step below applies.
        if (systemList.isEmpty()) {
            entityManager.getTransaction().begin();
            entity.System s = new entity.System(true);
            s.setVersion("1.00");
            systemList.add(s);
            entityManager.persist(s);
            entityManager.getTransaction().commit();
        }
        // The dots are removed and the rest is parsed as an integer, so "1.00" gives 100 and
        // "2.42" gives 242. A null version or non-numeric text would throw here.
        int dbVer = Integer.parseInt(systemList.get(0).getVersion().replace(".", ""));
        int progVer = Integer.parseInt(this.version.replace(".", ""));
        // When the program is newer, every step whose threshold is above the stored version runs,
        // oldest first, inside one transaction. The row is then stamped with the program version.
        // Example: a stored "1.10" (110) skips the step below 101 and runs the one below 117.
        if (progVer > dbVer) {
            entityManager.getTransaction().begin();
            // Each step sends raw DDL through the JDBC Connection unwrapped from the
            // EntityManager. An SQLException is shown in a dialog, and the later steps and the
            // version stamp still go ahead.
            if (dbVer < 101) {
                try {
                    Connection conn = entityManager.unwrap(Connection.class);
                    Statement stmt = conn.createStatement();
                    stmt.execute("ALTER TABLE `bayanmovers`.`bookingsummary` ADD COLUMN `TotalAmount` DOUBLE NULL AFTER `TotalKilometers`, ADD COLUMN `PaidAmount` DOUBLE NULL AFTER `TotalAmount`;");
                } catch (SQLException ex) {
                    javax.swing.JOptionPane.showMessageDialog(this, ex.getMessage());
                }
            }
            if (dbVer < 117) {
                try {
                    Connection conn = entityManager.unwrap(Connection.class);
                    Statement stmt = conn.createStatement();
                    stmt.execute("ALTER TABLE `bayanmovers`.`booking` DROP FOREIGN KEY `FK_Booking_Container`;");
                } catch (SQLException ex) {
                    javax.swing.JOptionPane.showMessageDialog(this, ex.getMessage());
                }
            }
            //add other version specific updates below...
            systemList.get(0).setVersion(version);
            // Commits the version change made to the managed System row, together with anything
            // the steps did inside the transaction.
            entityManager.getTransaction().commit();
            javax.swing.JOptionPane.showMessageDialog(this, "Successfully updated to version " + this.version);
        } else if (dbVer != progVer) {
            javax.swing.JOptionPane.showMessageDialog(this, "Current installed version is " + this.version + ". Newer version is required to proceed. Redirecting to download site.");
            try {
                java.awt.Desktop.getDesktop().browse(java.net.URI.create(website));
            } catch (Exception e) {
                javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
            }
            exitMenuItem.doClick();
        }
    }

    /**
     * Gives each menu and item a 1-based position among its siblings, shown as a "[n] " text
     * prefix, and uses the number's first digit as its mnemonic. Example: File's entries become
     * "[1] Logout", "[2] Change Password" and "[3] Exit". Separators are skipped because they are
     * not JMenuItems. The counters restart for every parent.
     */
    private void loadShortcuts() {
        Integer count1 = 1;
        Integer count2 = 1;
        Integer count3 = 1;
        Component[] level1 = menuBar.getComponents();
        for (int i = 0; i < level1.length; i++) {
            if (level1[i] instanceof JMenu) {
                Component[] level2 = ((JMenu) (level1[i])).getMenuComponents();
                for (int j = 0; j < level2.length; j++) {
                    // A submenu's children are numbered before the submenu itself. The check after
                    // this block then numbers the submenu, because JMenu is also a JMenuItem.
                    if (level2[j] instanceof JMenu) {
                        Component[] level3 = ((JMenu) (level2[j])).getMenuComponents();
                        for (int k = 0; k < level3.length; k++) {
                            // No item sets an explicit action command, so getActionCommand falls
                            // back to the text. The prefix therefore shows up in every action
                            // command that showMenu and setMenuEnabled read.
                            if (level3[k] instanceof JMenuItem || level3[k] instanceof JMenu) {
                                ((JMenuItem) level3[k]).setText("[" + count3 + "] " + ((JMenuItem) level3[k]).getText());
                                ((JMenuItem) level3[k]).setMnemonic(count3.toString().charAt(0));
                                // Position 10 or above still gets only its first digit as
                                // mnemonic. Under Masters, "[10] System" shares '1' with "[1]
                                // Items".
                                menuItems.add(((JMenuItem) level3[k]));
                                count3++;
                            }
                        }
                        // Resets before the next submenu, so numbering restarts at 1 under each
                        // one.
                        count3 = 1;
                    }
                    if (level2[j] instanceof JMenuItem || level2[j] instanceof JMenu) {
                        ((JMenuItem) level2[j]).setText("[" + count2 + "] " + ((JMenuItem) level2[j]).getText());
                        ((JMenuItem) level2[j]).setMnemonic(count2.toString().charAt(0));
                        menuItems.add(((JMenuItem) level2[j]));
                        count2++;
                    }
                }
                count2 = 1;
            }
            // Top-level menus are numbered last for each index, giving File through Help the
            // prefixes "[1] " to "[6] ".
            if (level1[i] instanceof JMenuItem || level1[i] instanceof JMenu) {
                ((JMenuItem) level1[i]).setText("[" + count1 + "] " + ((JMenuItem) level1[i]).getText());
                ((JMenuItem) level1[i]).setMnemonic(count1.toString().charAt(0));
                menuItems.add(((JMenuItem) level1[i]));
                count1++;
            }
        }
    }

    /**
     * Public entry for opening a form with its no-argument constructor. The event's action command
     * must carry a prefix of at least four characters, because showMenu strips that many for the
     * title.
     */
    public void showMenu(Class formClass, final java.awt.event.ActionEvent evt) {
        showMenu(formClass, evt, null);
    }

    /**
     * Instantiates the form, adds it to the desktop, and links it to a radio button in the status
     * bar. Clicking the radio activates the form, activating the form selects the radio, and
     * closing the form removes the radio.
     */
    private void showMenu(Class formClass, final java.awt.event.ActionEvent evt, Object arg) {
        try {
            BaseForm newForm;
            // A null argument, for example a Site that find did not locate, takes the no-argument
            // path.
            if (arg != null) {
                // getConstructor needs a public constructor whose parameter type equals the
                // argument's runtime class exactly. A constructor declared for a supertype is not
                // found, and a NoSuchMethodException is shown instead.
                newForm = (BaseForm) formClass.getConstructor(arg.getClass()).newInstance(arg);
            } else {
                newForm = (BaseForm) formClass.newInstance();
            }
            // The form must be added to the desktop pane before it is shown, so that it renders as
            // an internal frame inside this window.
            desktopPane.add(newForm);
            newForm.setVisible(true);
            // Strips the four-character prefix, so "[2] Item" becomes "Item". Positions of 10 or
            // more leave a leading space: "[10] X" gives " X".
            newForm.setBaseTitle(evt.getActionCommand().substring(4));
            // The trailing spaces separate the buttons, which BoxLayout places next to each other
            // without gaps.
            final JRadioButton radio = new JRadioButton(newForm.getBaseTitle() + "   ");
            // Sharing one ButtonGroup keeps at most one form's radio selected at a time.
            windowButtonGroup.add(radio);
            radioPanel.add(radio);
            // updateUI makes the panel lay out and repaint at once, so the new button appears
            // immediately.
            radioPanel.updateUI();
            radio.setSelected(true);
            radio.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    radio.setSelected(true);
                    // Goes through the desktop manager so the frame is brought to the front and
                    // selected the same way as a click on its title bar.
                    desktopPane.getDesktopManager().activateFrame(newForm);
                    newForm.requestFocus();
                }
            });
            // Only closing and activation matter here. The other callbacks are empty because
            // InternalFrameListener requires all seven methods.
            newForm.addInternalFrameListener(new InternalFrameListener() {
                @Override
                public void internalFrameOpened(InternalFrameEvent ife) {
                }

                @Override
                public void internalFrameClosing(InternalFrameEvent ife) {
                    // Runs on closing rather than closed, so the radio disappears as soon as the
                    // user closes the form.
                    radioPanel.remove(radio);
                    radioPanel.updateUI();
                }

                @Override
                public void internalFrameClosed(InternalFrameEvent ife) {
                }

                @Override
                public void internalFrameIconified(InternalFrameEvent ife) {
                }

                @Override
                public void internalFrameDeiconified(InternalFrameEvent ife) {
                }

                @Override
                public void internalFrameActivated(InternalFrameEvent ife) {
                    // Keeps the status bar in step when a form is activated by clicking it
                    // directly rather than through its radio.
                    radio.setSelected(true);
                }

                @Override
                public void internalFrameDeactivated(InternalFrameEvent ife) {
                }
            });
        } catch (NoSuchMethodException e) {
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (SecurityException e) {
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (InstantiationException e) {
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (IllegalAccessException e) {
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (IllegalArgumentException e) {
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (InvocationTargetException e) {
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * With false, only the top-level menus are disabled, which blocks everything beneath them.
     * With true, the top menus are enabled and each leaf item is enabled only when LoginInfo
     * grants the right "<item text> - View".
     */
    public final void setMenuEnabled(boolean val) {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menuBar.getMenu(i).setEnabled(val);
        }
        // Leaf items are only updated on enable, so their enabled state from the previous user
        // stays until this loop runs for the next one.
        if (val) {
            for (int i = 0; i < menuItems.size(); i++) {
                // Submenus, skin radios and the File, Help and always-on-top entries are excluded,
                // so they stay usable whatever the user's rights. contains works even with the
                // "[n] " prefix in the command.
                if (!(menuItems.get(i) instanceof JMenu) && !(menuItems.get(i) instanceof JRadioButtonMenuItem) && !menuItems.get(i).getActionCommand().contains("Logout")
                        && !menuItems.get(i).getActionCommand().contains("Exit") && !menuItems.get(i).getActionCommand().contains("Change Password")
                        && !menuItems.get(i).getActionCommand().contains("About") && !menuItems.get(i).getActionCommand().contains("Website") && !menuItems.get(i).getActionCommand().contains("Always on Top")) {
                    // Removes the four-character prefix. Example: "[2] Item" gives the right name
                    // "Item - View".
                    String mName = menuItems.get(i).getActionCommand().substring(4);
                    // Two-digit positions leave a space after the stripped prefix, and this trims
                    // it, so "[10] X" still asks for "X - View". Empty text would throw here.
                    if (Character.isWhitespace(mName.charAt(0))) {
                        mName = mName.substring(1);
                    }
                    if (LoginInfo.hasRights(mName + " - View")) {
                        menuItems.get(i).setEnabled(true);
                    } else {
                        menuItems.get(i).setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Prompts for credentials until a login succeeds, and exits on cancel. Each failed attempt
     * opens a new prompt through a nested call.
     */
    private void login() {
        final JTextField userField = new JTextField();
        JPasswordField passwordField = new JPasswordField();

        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Enter User Name: "), userField,
            new JLabel("Enter Password: "), passwordField},
                JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Login");
        // Focus is requested after the dialog is shown, deferred with invokeLater, so the request
        // runs after the dialog has set its own initial focus and the cursor lands in the user
        // name field.
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        userField.requestFocusInWindow();
                    }
                });
            }
        });
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // The typed user name is used directly as the User primary key. An unknown name yields
            // null and a new prompt.
            User u = entityManager.find(User.class, userField.getText());
            if (u == null) {
                JOptionPane.showMessageDialog(this, "Invalid User.");
                login();
            } else {
                // refresh reloads the row from the database, so a password changed since the
                // entity was cached is the one checked.
                entityManager.refresh(u);
                String correctPassword = u.getPassword();
                // getPassword returns a char array, which is turned into a String for equals. A
                // null stored password would throw here.
                if (correctPassword.equals(new String(passwordField.getPassword()))) {
                    // Records the user first, because setMenuEnabled right after consults
                    // LoginInfo for each item's View right.
                    LoginInfo.setUser(u, entityManager);
                    setMenuEnabled(true);
                    userLabel.setText(u.getUserCode() + " - " + u.toString());
                } else {
                    JOptionPane.showMessageDialog(this, "Invalid Password.");
                    login();
                }
            }
        } else {
            // Cancel or closing the dialog ends the application, so no part of the program runs
            // without a logged-in user.
            exitMenuItem.doClick();
        }
    }

    /**
     * Changes the logged-in user's password after checking the old one, a minimum length of 6 and
     * a matching second entry. Each failed check only shows a message; nothing is written.
     */
    private void changePassword() {
        JPasswordField oldPasswordField = new JPasswordField();
        JPasswordField newPasswordField = new JPasswordField();
        JPasswordField verifyPasswordField = new JPasswordField();
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Enter Old Password: "), oldPasswordField,
            new JLabel("Enter New Password: "), newPasswordField,
            new JLabel("Verify New Password: "), verifyPasswordField}, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Password:");
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        oldPasswordField.requestFocusInWindow();
                    }
                });
            }
        });
        dialog.setVisible(true);

        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // merge returns the instance managed by this EntityManager, so changes made to u are
            // tracked and written by the commit below.
            User u = entityManager.merge(LoginInfo.getUser());
            String oldPassword = new String(oldPasswordField.getPassword());
            if (u.getPassword().equals(oldPassword)) {
                String newPassword1 = new String(newPasswordField.getPassword());
                // Fewer than six characters is rejected, so "abc12" fails and "abc123" passes. The
                // message text comes from the User entity.
                if (!(newPassword1.length() >= 6)) {
                    JOptionPane.showMessageDialog(this, u.msgStringMustBeAtLeast("New Password", "6"));
                } else {
                    String newPassword2 = new String(verifyPasswordField.getPassword());
                    if (newPassword1.equals(newPassword2)) {
                        // The transaction wraps both the update call and setPassword, so the
                        // commit writes the new password in one step.
                        entityManager.getTransaction().begin();
                        u.update();
                        u.setPassword(newPassword1);
                        // LoginInfo is handed the updated managed user, so later reads through it
                        // see the new password.
                        LoginInfo.setUser(u, entityManager);
                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, "Password successfully changed.");
                    } else {
                        JOptionPane.showMessageDialog(this, "Passwords did not match.");
                    }
                }
            } else {
                JOptionPane.showMessageDialog(this, "Invalid Password.");
            }
        }
    }

    /**
     * Shows a modal About dialog with the branding title, program version and website text.
     * DEFAULT_OPTION gives a single OK button.
     */
    private void showAbout() {
        Icon iconVade = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("form/VadeFinalLogo_2.png")));
        Icon iconCompany = new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("form/VadeFinalLogo_2.png")));
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel(iconCompany),
            new JLabel("Alpha Haulers Logistics Inc."),
            new JLabel(title),
            new JLabel("Version " + version),
            new JLabel(website),
            new JLabel(" "),
            new JLabel(iconVade),
            new JLabel(" "),
            new JLabel("Example Software Co."),
            new JLabel("555 0100 (Cebu)"),
            new JLabel("555 0101 (Manila)"),
            new JLabel("support@vendor.example")},
                javax.swing.JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION
        );

        JDialog dialog = jop.createDialog("About");
        dialog.setVisible(true);
    }

    /**
     * Makes formatted text fields commit on every valid edit and strips the
     * time of day from dates picked in date choosers.
     */
    protected static void setFieldProperties(Component component) {
        // Works on a single component. Callers pass each field they want these behaviours on.
        if (component instanceof JFormattedTextField) {
            // The cast assumes the field uses a DefaultFormatterFactory. A null factory skips the
            // reset below.
            DefaultFormatterFactory factory = (DefaultFormatterFactory) ((JFormattedTextField) component).getFormatterFactory();

            if (factory != null) {
                // Clearing the display and edit formatters makes the factory fall back to its
                // default formatter while the field has focus as well as when it does not. Setting
                // the factory again makes the field pick the change up.
                factory.setDisplayFormatter(null);
                factory.setEditFormatter(null);
                ((JFormattedTextField) component).setFormatterFactory(factory);
            }

            // The value commits on every valid keystroke rather than on focus loss, invalid text
            // may be typed while editing, and typing inserts rather than overwrites.
            if (((JFormattedTextField) component).getFormatter() instanceof DefaultFormatter) {
                ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setCommitsOnValidEdit(true);
                ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setAllowsInvalid(true);
                ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setOverwriteMode(false);
            }
        }
        // Every date chosen or typed is normalised to midnight, so dates compare and filter by day
        // alone.
        if (component instanceof JDateChooser) {
            ((JDateChooser) component).addPropertyChangeListener(new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent pce) {
                    Calendar date = Calendar.getInstance();

                    // Only "date" changes with a value are handled. Clearing the chooser sends
                    // null and is left alone.
                    if (pce.getPropertyName().equals("date") && pce.getNewValue() != null) {
                        date.setTime((Date) pce.getNewValue());
                        date.set(Calendar.HOUR_OF_DAY, 0);
                        date.set(Calendar.MINUTE, 0);
                        date.set(Calendar.SECOND, 0);
                        date.set(Calendar.MILLISECOND, 0);
                        // Two-digit years parse as years 0 to 99, so 2000 is added: "01/15/24"
                        // becomes 2024. Setting the date again raises another "date" event, which
                        // carries the already normalised value.
                        if (date.get(Calendar.YEAR) < 100) {
                            date.add(Calendar.YEAR, 2000);
                        }
                        ((JDateChooser) pce.getSource()).setDate(date.getTime());
                    }
                }
            });
        }
    }

    /**
     * Lets forms reach the shared desktop without a reference to this frame. It returns null until
     * a MainMDI has run initComponents.
     */
    public static JDesktopPane getDesktopPane() {
        return desktopPane;
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private BindingGroup bindingGroup;

    private JRadioButtonMenuItem CDEMotifRadioButtonMenuItem;
    private JMenuItem DeliveryMonitoringMenuItem;
    private JMenuItem TruckProfitabilityMenuItem;
    private JMenuItem TruckdowntimeItemMenu;
    private JRadioButtonMenuItem WindowsClassicRadioButtonMenuItem;
    private JRadioButtonMenuItem WindowsRadioButtonMenuItem;
    private JMenuItem aboutMenuItem;
    private JMenuItem accessGroupMenuItem;
    private JMenuItem adjustmentMenuItem;
    private JMenuItem agingMenuItem;
    private JMenuItem agingExcelMenuItem;
    private JMenuItem agingMonthlyMenuItem;
    private JMenuItem agingSummaryMonthlyMenuItem;
    private JCheckBoxMenuItem alwaysOnTopMenuItem;
    private JMenuItem availabilityReportMenuItem;
    private JMenuItem bookingBayanMenuItem;
    private JMenuItem bookingSubconMenuItem;
    private JMenuItem categoryMenuItem;
    private JMenuItem changeOilScheduleMenuItem;
    private JMenuItem changePasswordMenuItem;
    private JMenuItem controlnoMenuItem;
    private JMenuItem counterReceiptMenuItem;
    private JMenuItem customerMenuItem;
    /**
     * Static so getDesktopPane can return it. Each new MainMDI replaces it in initComponents.
     */
    private static javax.swing.JDesktopPane desktopPane;
    private JMenuItem driverAllowanceMenuItem;
    private JMenuItem driverMenuItem;
    private JMenuItem driverNoOfTripsMenuItem;
    /**
     * The single EntityManager shared by the menus, lookups, forms and ReportLoader calls. It is
     * created in initComponents from the "PU" persistence unit and is null at design time.
     */
    private javax.persistence.EntityManager entityManager;
    private JMenuItem exitMenuItem;
    private JMenuItem expensesMenuItem;
    private JMenu fileMenu;
    private JMenuItem fuelMenuItem;
    private JRadioButtonMenuItem noireRadioButtonMenuItem;
    private JMenu helpMenu;
    private JMenuItem installerMenuItem;
    private JMenuItem inventoryMenuItem;
    private JMenuItem issuanceMenuItem;
    private JMenuItem issuanceTransactionMenuItem;
    private JMenuItem itemGroupMenuItem;
    private JMenuItem itemMenuItem;
    private JMenuItem itemmergeMenuItem;
    private javax.swing.JLabel backgroundLabel;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenu jMenu4;
    private javax.swing.JMenu jMenu5;
    private javax.swing.JMenu jMenu6;
    private javax.swing.JMenuItem issuanceReportMenuItem;
    private javax.swing.JMenuItem pmsMenuItem;
    private javax.swing.JRadioButtonMenuItem graphiteRadioButtonMenuItem;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JPopupMenu.Separator jSeparator8;
    private JMenuItem kpiReportMenuItem;
    private JMenuItem locationMenuItem;
    private JMenuItem logoutMenuItem;
    private JMenu mastersMenu;
    private JMenuBar menuBar;
    private JRadioButtonMenuItem metalRadioButtonMenuItem;
    private JRadioButtonMenuItem mintRadioButtonMenuItem;
    private JRadioButtonMenuItem nimbusRadioButtonMenuItem;
    private JMenuItem payableMenuItem;
    private JMenuItem paymentsMenuItem;
    private JMenuItem truckIncomeMenuItem;
    private JMenuItem pettycashReportMenuItem;
    private JMenuItem pettycashTransactionMenuItem;
    private JMenu transactionsMenu;
    private JMenuItem purchasingTransactionMenuItem;
    /**
     * Holds one radio button per open form, added by showMenu and removed when that form closes.
     */
    private javax.swing.JPanel radioPanel;
    private JMenuItem rateMenuItem;
    private JMenuItem receivingMenuItem;
    private JMenuItem receivingTransactionMenuItem;
    private JMenu reportsMenu;
    private JMenuItem returntoSupplierMenuItem;
    private JMenuItem salesMenuItem;
    private JMenuItem seriesMenuItem;
    private JMenu settingsMenu;
    private JMenuItem siteMenuItem;
    private ButtonGroup skinsButtonGroup;
    private JMenu skinsMenu;
    private javax.swing.JPanel statusPanel;
    private JMenu vehicleTransactionsMenu;
    private JMenuItem supplierMenuItem;
    /**
     * The System rows loaded at startup. checkVer reads and updates only the first element, and
     * adds a row when the table is empty.
     */
    private java.util.List<entity.System> systemList;
    private JMenu systemMenu;
    private javax.persistence.Query systemQuery;
    private JRadioButtonMenuItem textureRadioButtonMenuItem;
    private JMenuItem transactionTypeMenuItem;
    private JMenuItem transmittalMenuItem;
    private JMenuItem tripsReportMenuItem;
    private JMenuItem truckDowntimeMenuItem;
    private JMenuItem unbilledWaybillMenuItem;
    private JMenuItem unitOfMeasureMenuItem;
    private JMenuItem userAccountMenuItem;
    private javax.swing.JLabel userLabel;
    private JMenuItem vehicleMenuItem;
    private JMenuItem vehicleGroupMenuItem;
    private JMenuItem waybillBookletSeriesMenuItem;
    private JMenuItem websiteMenuItem;
    /**
     * Holds the radios of all open forms, so that selecting one clears the others.
     */
    private javax.swing.ButtonGroup windowButtonGroup;
// End of variables declaration

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        skinsButtonGroup = new javax.swing.ButtonGroup();
        // At design time no persistence unit is opened, and the query and list below fall back to
        // null and an empty list.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        systemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM System s");
        // The query runs once here. checkVer later relies on this list, not on a fresh query.
        systemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : systemQuery.getResultList();
        windowButtonGroup = new javax.swing.ButtonGroup();
        statusPanel = new javax.swing.JPanel();
        userLabel = new javax.swing.JLabel();
        radioPanel = new javax.swing.JPanel();
        desktopPane = new javax.swing.JDesktopPane();
        backgroundLabel = new javax.swing.JLabel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        logoutMenuItem = new JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        changePasswordMenuItem = new JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        exitMenuItem = new JMenuItem();
        mastersMenu = new JMenu();
        jMenu2 = new javax.swing.JMenu();
        categoryMenuItem = new javax.swing.JMenuItem();
        itemMenuItem = new javax.swing.JMenuItem();
        itemGroupMenuItem = new javax.swing.JMenuItem();
        unitOfMeasureMenuItem = new javax.swing.JMenuItem();
        itemmergeMenuItem = new javax.swing.JMenuItem();
        driverMenuItem = new javax.swing.JMenuItem();
        jMenu6 = new javax.swing.JMenu();
        vehicleMenuItem = new javax.swing.JMenuItem();
        vehicleGroupMenuItem = new javax.swing.JMenuItem();
        TruckdowntimeItemMenu = new javax.swing.JMenuItem();
        installerMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        supplierMenuItem = new javax.swing.JMenuItem();
        customerMenuItem = new javax.swing.JMenuItem();
        locationMenuItem = new javax.swing.JMenuItem();
        rateMenuItem = new javax.swing.JMenuItem();
        jSeparator8 = new javax.swing.JPopupMenu.Separator();
        systemMenu = new javax.swing.JMenu();
        userAccountMenuItem = new javax.swing.JMenuItem();
        accessGroupMenuItem = new javax.swing.JMenuItem();
        seriesMenuItem = new javax.swing.JMenuItem();
        transactionTypeMenuItem = new javax.swing.JMenuItem();
        siteMenuItem = new javax.swing.JMenuItem();
        transactionsMenu = new JMenu();
        vehicleTransactionsMenu = new javax.swing.JMenu();
        purchasingTransactionMenuItem = new JMenuItem();
        receivingTransactionMenuItem = new JMenuItem();
        returntoSupplierMenuItem = new JMenuItem();
        pettycashTransactionMenuItem = new javax.swing.JMenuItem();
        issuanceTransactionMenuItem = new javax.swing.JMenuItem();
        adjustmentMenuItem = new javax.swing.JMenuItem();
        payableMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        bookingBayanMenuItem = new javax.swing.JMenuItem();
        bookingSubconMenuItem = new javax.swing.JMenuItem();
        counterReceiptMenuItem = new JMenuItem();
        transmittalMenuItem = new JMenuItem();
        paymentsMenuItem = new JMenuItem();
        pmsMenuItem = new javax.swing.JMenuItem();
        reportsMenu = new JMenu();
        jMenu3 = new javax.swing.JMenu();
        receivingMenuItem = new javax.swing.JMenuItem();
        inventoryMenuItem = new javax.swing.JMenuItem();
        issuanceMenuItem = new javax.swing.JMenuItem();
        issuanceReportMenuItem = new javax.swing.JMenuItem();
        pettycashReportMenuItem = new javax.swing.JMenuItem();
        expensesMenuItem = new javax.swing.JMenuItem();
        fuelMenuItem = new javax.swing.JMenuItem();
        changeOilScheduleMenuItem = new javax.swing.JMenuItem();
        truckIncomeMenuItem = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        tripsReportMenuItem = new javax.swing.JMenuItem();
        driverNoOfTripsMenuItem = new javax.swing.JMenuItem();
        driverAllowanceMenuItem = new javax.swing.JMenuItem();
        truckDowntimeMenuItem = new javax.swing.JMenuItem();
        kpiReportMenuItem = new javax.swing.JMenuItem();
        availabilityReportMenuItem = new javax.swing.JMenuItem();
        jMenu4 = new javax.swing.JMenu();
        salesMenuItem = new javax.swing.JMenuItem();
        DeliveryMonitoringMenuItem = new javax.swing.JMenuItem();
        TruckProfitabilityMenuItem = new javax.swing.JMenuItem();
        jMenu5 = new javax.swing.JMenu();
        agingMonthlyMenuItem = new javax.swing.JMenuItem();
        agingSummaryMonthlyMenuItem = new javax.swing.JMenuItem();
        agingMenuItem = new javax.swing.JMenuItem();
        agingExcelMenuItem = new javax.swing.JMenuItem();
        waybillBookletSeriesMenuItem = new javax.swing.JMenuItem();
        unbilledWaybillMenuItem = new javax.swing.JMenuItem();
        controlnoMenuItem = new javax.swing.JMenuItem();
        settingsMenu = new JMenu();
        skinsMenu = new JMenu();
        metalRadioButtonMenuItem = new JRadioButtonMenuItem();
        nimbusRadioButtonMenuItem = new JRadioButtonMenuItem();
        CDEMotifRadioButtonMenuItem = new JRadioButtonMenuItem();
        WindowsRadioButtonMenuItem = new JRadioButtonMenuItem();
        WindowsClassicRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        graphiteRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        noireRadioButtonMenuItem = new JRadioButtonMenuItem();
        textureRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        mintRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        alwaysOnTopMenuItem = new javax.swing.JCheckBoxMenuItem();
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem();
        websiteMenuItem = new JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Mouse listeners on the frame itself feed the drag handlers. They fire only for presses
        // that reach the frame rather than a child component.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });

        statusPanel.setBackground(new java.awt.Color(232, 232, 232));
        statusPanel.setFont(new java.awt.Font("sansserif", 0, 10)); // NOI18N

        userLabel.setText("Not logged in");
        userLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        radioPanel.setBackground(new java.awt.Color(232, 232, 232));
        // LINE_AXIS lays out the form radios in one horizontal row inside the status bar.
        radioPanel.setLayout(new javax.swing.BoxLayout(radioPanel, javax.swing.BoxLayout.LINE_AXIS));

        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // userLabel is fixed at 202 pixels wide, and radioPanel takes the remaining width,
        // stretching without limit.
        statusPanelLayout.setHorizontalGroup(
                statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(statusPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(userLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 202, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(radioPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE))
        );
        statusPanelLayout.setVerticalGroup(
                statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(statusPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(userLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(radioPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        desktopPane.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        desktopPane.setMaximumSize(null);

        backgroundLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        backgroundLabel.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        backgroundLabel.setIconTextGap(0);
        // The background image sits in the desktop's default layer. Forms added by showMenu are
        // placed in the same pane.
        desktopPane.setLayer(backgroundLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        javax.swing.GroupLayout desktopPaneLayout = new javax.swing.GroupLayout(desktopPane);
        desktopPane.setLayout(desktopPaneLayout);
        // The background label stretches to fill the whole desktop, with 774 pixels as its
        // preferred height.
        desktopPaneLayout.setHorizontalGroup(
                desktopPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(backgroundLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        desktopPaneLayout.setVerticalGroup(
                desktopPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(backgroundLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 774, Short.MAX_VALUE)
        );

        menuBar.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        fileMenu.setText("File");

        logoutMenuItem.setText("Logout");
        logoutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                logoutMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(logoutMenuItem);
        fileMenu.add(jSeparator4);

        changePasswordMenuItem.setText("Change Password");
        changePasswordMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changePasswordMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(changePasswordMenuItem);
        fileMenu.add(jSeparator5);

        // loadShortcuts later replaces this mnemonic with '3', the item's position in the File
        // menu.
        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        mastersMenu.setText("Masters");

        jMenu2.setText("Items");

        categoryMenuItem.setText("Category");
        categoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                categoryMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(categoryMenuItem);

        itemMenuItem.setText("Item");
        itemMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemMenuItem);

        itemGroupMenuItem.setText("Item Group");
        itemGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemGroupMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemGroupMenuItem);

        unitOfMeasureMenuItem.setText("Unit of Measure");
        unitOfMeasureMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unitOfMeasureMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(unitOfMeasureMenuItem);

        itemmergeMenuItem.setText("Item merge");
        itemmergeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemmergeMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemmergeMenuItem);

        mastersMenu.add(jMenu2);

        driverMenuItem.setText("Employee");
        driverMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                driverMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(driverMenuItem);

        jMenu6.setText("Vehicle");

        vehicleMenuItem.setText("Vehicle");
        vehicleMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vehicleMenuItemActionPerformed(evt);
            }
        });
        jMenu6.add(vehicleMenuItem);

        vehicleGroupMenuItem.setText("Vehicle Group");
        vehicleGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vehicleGroupMenuItemActionPerformed(evt);
            }
        });
        jMenu6.add(vehicleGroupMenuItem);

        mastersMenu.add(jMenu6);

        TruckdowntimeItemMenu.setText("Truck Downtime");
        TruckdowntimeItemMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TruckdowntimeItemMenuActionPerformed(evt);
            }
        });
        mastersMenu.add(TruckdowntimeItemMenu);

        installerMenuItem.setText("Installer");
        // The mouse handler is empty, so only the action listener below does anything for this
        // item.
        installerMenuItem.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                installerMenuItemMouseClicked(evt);
            }
        });
        installerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                installerMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(installerMenuItem);
        mastersMenu.add(jSeparator3);

        supplierMenuItem.setText("Supplier");
        supplierMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supplierMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(supplierMenuItem);

        customerMenuItem.setText("Customer");
        customerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(customerMenuItem);

        locationMenuItem.setText("Location");
        locationMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                locationMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(locationMenuItem);

        rateMenuItem.setText("Rate");
        rateMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rateMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(rateMenuItem);
        mastersMenu.add(jSeparator8);

        systemMenu.setText("System");

        userAccountMenuItem.setText("User Account");
        userAccountMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userAccountMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(userAccountMenuItem);

        accessGroupMenuItem.setText("Access Group");
        accessGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accessGroupMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(accessGroupMenuItem);

        seriesMenuItem.setText("Series");
        seriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                seriesMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(seriesMenuItem);

        transactionTypeMenuItem.setText("Transaction Type");
        transactionTypeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transactionTypeMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(transactionTypeMenuItem);

        siteMenuItem.setText("Company");
        siteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siteMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(siteMenuItem);

        mastersMenu.add(systemMenu);

        menuBar.add(mastersMenu);

        transactionsMenu.setText("Transactions");

        vehicleTransactionsMenu.setText("Vehicle Transactions");

        purchasingTransactionMenuItem.setText("Purchasing");
        purchasingTransactionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                purchasingTransactionMenuItemActionPerformed(evt);
            }
        });
        vehicleTransactionsMenu.add(purchasingTransactionMenuItem);

        receivingTransactionMenuItem.setText("Receiving");
        receivingTransactionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingTransactionMenuItemActionPerformed(evt);
            }
        });
        vehicleTransactionsMenu.add(receivingTransactionMenuItem);

        returntoSupplierMenuItem.setText("Return to Supplier");
        returntoSupplierMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                returntoSupplierMenuItemActionPerformed(evt);
            }
        });
        vehicleTransactionsMenu.add(returntoSupplierMenuItem);

        pettycashTransactionMenuItem.setText("Petty Cash");
        pettycashTransactionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pettycashTransactionMenuItemActionPerformed(evt);
            }
        });
        vehicleTransactionsMenu.add(pettycashTransactionMenuItem);

        issuanceTransactionMenuItem.setText("Issuance");
        issuanceTransactionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                issuanceTransactionMenuItemActionPerformed(evt);
            }
        });
        vehicleTransactionsMenu.add(issuanceTransactionMenuItem);

        adjustmentMenuItem.setText("Adjustment");
        adjustmentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adjustmentMenuItemActionPerformed(evt);
            }
        });
        vehicleTransactionsMenu.add(adjustmentMenuItem);

        payableMenuItem.setText("Payable");
        payableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payableMenuItemActionPerformed(evt);
            }
        });
        vehicleTransactionsMenu.add(payableMenuItem);

        transactionsMenu.add(vehicleTransactionsMenu);
        transactionsMenu.add(jSeparator2);

        bookingBayanMenuItem.setText("Booking - Bayan");
        bookingBayanMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bookingBayanMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(bookingBayanMenuItem);

        bookingSubconMenuItem.setText("Booking - Subcon");
        bookingSubconMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bookingSubconMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(bookingSubconMenuItem);

        counterReceiptMenuItem.setText("Statement");
        counterReceiptMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                counterReceiptMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(counterReceiptMenuItem);

        transmittalMenuItem.setText("Transmittal");
        transmittalMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transmittalMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(transmittalMenuItem);

        paymentsMenuItem.setText("Receipts");
        paymentsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paymentsMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(paymentsMenuItem);

        pmsMenuItem.setText("PMS");
        pmsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pmsMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(pmsMenuItem);

        menuBar.add(transactionsMenu);

        reportsMenu.setText("Reports");

        jMenu3.setText("Vehicle Transactions Reports");

        receivingMenuItem.setText("Receiving Report");
        receivingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(receivingMenuItem);

        inventoryMenuItem.setText("Inventory Report");
        inventoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(inventoryMenuItem);

        issuanceMenuItem.setText("Issuance");
        issuanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                issuanceMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(issuanceMenuItem);

        issuanceReportMenuItem.setText("Issuance Report");
        issuanceReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                issuanceReportMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(issuanceReportMenuItem);

        pettycashReportMenuItem.setText("Petty Cash Report");
        pettycashReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pettycashReportMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(pettycashReportMenuItem);

        expensesMenuItem.setText("Expenses Report");
        expensesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expensesMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(expensesMenuItem);

        fuelMenuItem.setText("Fuel Report");
        fuelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fuelMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(fuelMenuItem);

        changeOilScheduleMenuItem.setText("Change Oil Schedule Report");
        changeOilScheduleMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeOilScheduleMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(changeOilScheduleMenuItem);

        truckIncomeMenuItem.setText("Truck Income");
        truckIncomeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                truckIncomeMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(truckIncomeMenuItem);

        reportsMenu.add(jMenu3);

        jMenu1.setText("Travel Reports");

        tripsReportMenuItem.setText("Trips Report");
        tripsReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tripsReportMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(tripsReportMenuItem);

        driverNoOfTripsMenuItem.setText("Drivers No of Trips Report");
        driverNoOfTripsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                driverNoOfTripsMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(driverNoOfTripsMenuItem);

        driverAllowanceMenuItem.setText("Driver Allowance Report");
        driverAllowanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                driverAllowanceMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(driverAllowanceMenuItem);

        truckDowntimeMenuItem.setText("Truck Downtimes Report");
        truckDowntimeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                truckDowntimeMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(truckDowntimeMenuItem);

        kpiReportMenuItem.setText("KPI Reports");
        kpiReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kpiReportMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(kpiReportMenuItem);

        availabilityReportMenuItem.setText("Availability Report");
        availabilityReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                availabilityReportMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(availabilityReportMenuItem);
        // Added with a lambda but before loadShortcuts runs, so it is still numbered "[7] Trips"
        // and its action command carries that prefix for showMenu.
        javax.swing.JMenuItem tripsMenuItem = new javax.swing.JMenuItem("Trips");
        tripsMenuItem.addActionListener(evt -> showMenu(form.report.Trips.class, evt));
        jMenu1.add(tripsMenuItem);

        reportsMenu.add(jMenu1);

        jMenu4.setText("Sales Reports");

        salesMenuItem.setText("Sales Report");
        salesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesMenuItemActionPerformed(evt);
            }
        });
        jMenu4.add(salesMenuItem);

        DeliveryMonitoringMenuItem.setText("Delivery Monitoring Report");
        DeliveryMonitoringMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DeliveryMonitoringMenuItemActionPerformed(evt);
            }
        });
        jMenu4.add(DeliveryMonitoringMenuItem);

        TruckProfitabilityMenuItem.setText("Truck Profitability Report");
        TruckProfitabilityMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TruckProfitabilityMenuItemActionPerformed(evt);
            }
        });
        jMenu4.add(TruckProfitabilityMenuItem);

        reportsMenu.add(jMenu4);

        jMenu5.setText("Accounting Reports");

        agingMonthlyMenuItem.setText("Aging Monthly Report");
        agingMonthlyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                agingMonthlyMenuItemActionPerformed(evt);
            }
        });
        jMenu5.add(agingMonthlyMenuItem);

        agingSummaryMonthlyMenuItem.setText("Aging Summary Monthly Report");
        agingSummaryMonthlyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                agingSummaryMonthlyMenuItemActionPerformed(evt);
            }
        });
        jMenu5.add(agingSummaryMonthlyMenuItem);

        agingMenuItem.setText("Aging Year-round Report");
        agingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                agingMenuItemActionPerformed(evt);
            }
        });
        jMenu5.add(agingMenuItem);

        agingExcelMenuItem.setText("Aging Year-round Excel Report");
        agingExcelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                agingExcelMenuItemActionPerformed(evt);
            }
        });
        jMenu5.add(agingExcelMenuItem);

        reportsMenu.add(jMenu5);

        waybillBookletSeriesMenuItem.setText("Waybill Booklet Series Report");
        waybillBookletSeriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                waybillBookletSeriesMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(waybillBookletSeriesMenuItem);

        unbilledWaybillMenuItem.setText("Unbilled Waybills Report");
        unbilledWaybillMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unbilledWaybillMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(unbilledWaybillMenuItem);

        controlnoMenuItem.setText("Control No Series Report");
        controlnoMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                controlnoMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(controlnoMenuItem);

        menuBar.add(reportsMenu);

        settingsMenu.setText("Settings");

        skinsMenu.setText("Skins");

        skinsButtonGroup.add(metalRadioButtonMenuItem);
        metalRadioButtonMenuItem.setText("Metal");
        metalRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(metalRadioButtonMenuItem);

        skinsButtonGroup.add(nimbusRadioButtonMenuItem);
        // Starts selected in the skin group. main installs Graphite separately and does not
        // consult this selection.
        nimbusRadioButtonMenuItem.setSelected(true);
        nimbusRadioButtonMenuItem.setText("Nimbus");
        nimbusRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(nimbusRadioButtonMenuItem);

        skinsButtonGroup.add(CDEMotifRadioButtonMenuItem);
        CDEMotifRadioButtonMenuItem.setText("CDE/Motif");
        CDEMotifRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(CDEMotifRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsRadioButtonMenuItem);
        WindowsRadioButtonMenuItem.setText("Windows");
        WindowsRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsClassicRadioButtonMenuItem);
        WindowsClassicRadioButtonMenuItem.setText("Windows Classic");
        WindowsClassicRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsClassicRadioButtonMenuItem);

        skinsButtonGroup.add(graphiteRadioButtonMenuItem);
        graphiteRadioButtonMenuItem.setText("Graphite");
        graphiteRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(graphiteRadioButtonMenuItem);

        skinsButtonGroup.add(noireRadioButtonMenuItem);
        noireRadioButtonMenuItem.setText("Noire");
        noireRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(noireRadioButtonMenuItem);

        skinsButtonGroup.add(textureRadioButtonMenuItem);
        textureRadioButtonMenuItem.setText("Texture");
        textureRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(textureRadioButtonMenuItem);

        skinsButtonGroup.add(mintRadioButtonMenuItem);
        mintRadioButtonMenuItem.setText("Mint");
        mintRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(mintRadioButtonMenuItem);

        settingsMenu.add(skinsMenu);

        alwaysOnTopMenuItem.setText("Always on Top");
        // A READ_WRITE binding keeps the frame's alwaysOnTop property and the checkbox's selected
        // state in step in both directions.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${alwaysOnTop}"), alwaysOnTopMenuItem, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        settingsMenu.add(alwaysOnTopMenuItem);

        menuBar.add(settingsMenu);

        helpMenu.setText("Help");

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        websiteMenuItem.setText("Website");
        websiteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                websiteMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(websiteMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The status bar and the desktop both stretch to the full width of the content pane.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(statusPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(desktopPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The status bar sits at the top at its preferred height, and the desktop fills the height
        // below it.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(desktopPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );

        // The bindings added above take effect only from this call on, so the checkbox reflects
        // alwaysOnTop from now.
        bindingGroup.bind();

        // pack sets the initial size from the preferred sizes. main then maximizes the frame after
        // the constructor returns.
        pack();
    }// </editor-fold>

}
