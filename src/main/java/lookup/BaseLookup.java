package lookup;

import entity.Customer;
import entity.Employee;
import entity.Item;
import entity.Itemgroup;
import entity.Site;
import entity.Supplier;
import entity.User;
import entity.Vehicle;
import entity.Vehiclegroup;

import form.BaseForm;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A field that holds one record of a master table. The button lists the records of its type
 * (narrowed by the filter, a native SQL fragment such as "AND customer.Type = 'C'") to pick from;
 * typing a code of that list and pressing Enter picks its record; emptying the text clears it.
 * The picked record is the bound property "entity".
 */
public class BaseLookup extends JPanel {

    public enum LookupType {
        Customer(Customer.class, "SELECT CustomerCode 'Code', CustomerName 'Name' FROM customer WHERE Status = 'A' "),
        Driver(Employee.class, "SELECT EmployeeCode 'Code', EmployeeName 'Name' FROM employee WHERE Position = 'D' AND Status = 'A' "),
        Helper(Employee.class, "SELECT EmployeeCode 'Code', EmployeeName 'Name' FROM employee WHERE Position = 'H' AND Status = 'A' "),
        Item(Item.class, "SELECT ItemCode 'Code', ItemDesc 'Description', ItemSpecs 'Specs' FROM item WHERE 1 = 1 "),
        Itemgroup(Itemgroup.class, "SELECT ItemGroupCode 'Code', ItemGroupDesc 'Description' FROM itemgroup WHERE 1 = 1 "),
        Location(Customer.class, "SELECT CustomerCode 'Code', CustomerName 'Name' FROM customer WHERE customer.Type = 'L' AND Status = 'A' "),
        Site(Site.class, "SELECT SiteCode 'Code', SiteName 'Name' FROM site WHERE 1 = 1 "),
        Supplier(Supplier.class, null),
        User(User.class, "SELECT UserCode 'Code', UserName 'Name' FROM user WHERE Status = 'A' "),
        Vehicle(Vehicle.class, "SELECT VehicleNo 'Vehicle No', PlateNo 'Plate No', Description FROM vehicle WHERE Status = 'A' "),
        Vehiclegroup(Vehiclegroup.class, null);

        private final Class entityClass;
        private final String query;

        LookupType(Class entityClass, String query) {
            this.entityClass = entityClass;
            this.query = query;
        }
    }

    private LookupType lookupType;
    private String filter;
    private Object entity;
    private EntityManager entityManager;
    private final JTextField textField = new JTextField();
    private final JButton lookupButton = new JButton("...");

    public BaseLookup() {
        super(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        add(lookupButton, BorderLayout.EAST);
        lookupButton.addActionListener(evt -> showDialog());
        textField.addActionListener(evt -> textEntered());
        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                if (textField.getText().trim().isEmpty() && entity != null) {
                    setEntity(null);
                }
            }
        });
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    public LookupType getLookupType() {
        return lookupType;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    /**
     * The manager set on the field, else the one of the screen the field sits in.
     */
    private EntityManager getEntityManager() {
        if (entityManager == null) {
            BaseForm form = (BaseForm) SwingUtilities.getAncestorOfClass(BaseForm.class, this);
            return form != null ? form.getBaseEntityManager() : null;
        }
        return entityManager;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        Object oldEntity = this.entity;
        this.entity = entity;
        textField.setText(entity == null ? "" : entity.toString());
        firePropertyChange("entity", oldEntity, entity);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        lookupButton.setEnabled(enabled);
    }

    /**
     * A typed code picks the record of its row in the list; any other code opens the list.
     */
    private void textEntered() {
        String text = textField.getText().trim();
        if (text.isEmpty()) {
            setEntity(null);
        } else if (entity == null || !text.equals(entity.toString())) {
            LookupDialog dialog = createDialog();
            for (int row = 0; row < dialog.table.getModel().getRowCount(); row++) {
                Object key = dialog.table.getModel().getValueAt(row, 0);
                if (text.equalsIgnoreCase(String.valueOf(key))) {
                    dialog.dispose();
                    setEntity(getEntityManager().find(lookupType.entityClass, key));
                    return;
                }
            }
            showDialog(dialog);
        }
    }

    /**
     * Lists the records of this field's type and sets the one the user picks.
     */
    public void showDialog() {
        showDialog(createDialog());
    }

    private void showDialog(LookupDialog dialog) {
        dialog.setVisible(true);
        if (!dialog.getPrimaryKeyList().isEmpty()) {
            setEntity(dialog.getEntity());
        } else {
            // cancelled: the field shows its record again
            textField.setText(entity == null ? "" : entity.toString());
        }
    }

    /**
     * The list of the records of this field's type, narrowed by the filter, loaded.
     */
    private LookupDialog createDialog() {
        Window window = SwingUtilities.getWindowAncestor(this);
        Frame frame = window instanceof Frame ? (Frame) window : null;
        LookupDialog dialog;
        if (lookupType == LookupType.Vehiclegroup) {
            dialog = new VehiclegroupDialog(frame, filter, getEntityManager());
        } else if (lookupType == LookupType.Supplier) {
            dialog = new SupplierDialog(frame, filter, getEntityManager());
        } else {
            dialog = new LookupDialog(frame, getEntityManager());
            dialog.setTitle(lookupType.name() + " List");
            dialog.query.append(lookupType.query);
            if (filter != null) {
                dialog.query.append(filter);
            }
            dialog.entityClass = lookupType.entityClass;
        }
        dialog.loadData();
        return dialog;
    }
}
