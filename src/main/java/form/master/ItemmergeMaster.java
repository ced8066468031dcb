/*
 * Merges two items picked in lookups. After a confirmation, it repoints the receiving, withdrawal
 * and purchase lines from the duplicate's code to the kept item's code, then deletes the duplicate
 * row, all in one transaction through native SQL. A failure rolls everything back and reports the
 * message. A success clears the entity cache and the duplicate lookup. Each time the form state is
 * set, the Merge button is enabled or disabled by the user's Edit right for this screen's title.
 */
package form.master;

import common.LoginInfo;

import entity.Item;

import form.BaseForm;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import lookup.BaseLookup;

/**
 * Masters > Items > Item merge: moves every receiving, withdrawal and purchase line of a duplicate
 * item to the item kept, then removes the duplicate, so its stock shows under the kept item.
 */
public class ItemmergeMaster extends BaseForm {

    private final EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
    private final BaseLookup keepField = new BaseLookup();
    private final BaseLookup duplicateField = new BaseLookup();
    private final JButton mergeButton = new JButton("Merge");

    public ItemmergeMaster() {
        setBaseEntityManager(entityManager);
        keepField.setLookupType(BaseLookup.LookupType.Item);
        keepField.setName("Item to keep");
        duplicateField.setLookupType(BaseLookup.LookupType.Item);
        duplicateField.setName("Duplicate");
        mergeButton.addActionListener(evt -> merge());
        JLabel keepLabel = new JLabel("Item to keep:");
        JLabel duplicateLabel = new JLabel("Duplicate:");
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(keepLabel).addComponent(duplicateLabel))
                .addGroup(layout.createParallelGroup()
                        .addComponent(keepField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addComponent(duplicateField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addComponent(mergeButton)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(keepLabel).addComponent(keepField))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(duplicateLabel).addComponent(duplicateField))
                .addComponent(mergeButton));
        pack();
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        // Enabled only when LoginInfo.hasRights grants the screen title followed by " - Edit",
        // whatever state the form is put in.
        mergeButton.setEnabled(LoginInfo.hasRights(baseTitle + " - Edit"));
    }

    private void merge() {
        Item keep = (Item) keepField.getEntity();
        Item duplicate = (Item) duplicateField.getEntity();
        // Both items must be chosen and must differ; merging an item into itself would move no
        // lines and would then delete the item.
        if (keep == null || duplicate == null || keep.equals(duplicate)) {
            JOptionPane.showMessageDialog(this, "Pick the item to keep and a different duplicate.");
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Move every line of " + duplicate.getItemCode() + " to " + keep.getItemCode() + " and remove "
                + duplicate.getItemCode() + "?", "Item merge", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            entityManager.getTransaction().begin();
            // The lines are repointed before the item is deleted, so no line is left referring to
            // the removed code; the codes go in as parameters, and only the fixed table names are
            // concatenated.
            for (String table : new String[] {"receiving", "withdrawal", "purchase"}) {
                entityManager.createNativeQuery("UPDATE " + table + " SET ItemCode = ? WHERE ItemCode = ?")
                        .setParameter(1, keep.getItemCode()).setParameter(2, duplicate.getItemCode()).executeUpdate();
            }
            entityManager.createNativeQuery("DELETE FROM item WHERE ItemCode = ?").setParameter(1, duplicate.getItemCode()).executeUpdate();
            entityManager.getTransaction().commit();
        } catch (RuntimeException e) {
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, "Cannot merge. " + e.getMessage());
            return;
        }
        // the lines and the item read before hold the old codes
        entityManager.getEntityManagerFactory().getCache().evictAll();
        // The duplicate no longer exists, so its lookup is emptied; the kept item stays picked,
        // ready for another merge.
        duplicateField.setEntity(null);
        JOptionPane.showMessageDialog(this, "Items merged.");
    }
}
