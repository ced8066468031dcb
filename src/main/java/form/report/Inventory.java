/*
 * A report window that lists the net stock of each inventory item, with optional site, group,
 * description and specs filters. The constructor and the Load button both call loadData, which
 * builds a SQL text from the filters, loads the result into resultTable, sets the column renderers
 * and then calls refreshTotal to sum the quantity and amount columns into two read-only fields.
 * Print sends the table's filtered model to the "Inventory" report, and Copy calls the inherited
 * copyToClipboard. View Stock Card, or a double click on a row, opens a StockCardDialog for the
 * selected item with the chosen site and date range. The one EntityManager made in initComponents
 * is used both to find the item and by that dialog.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Item;
import entity.Itemgroup;
import entity.Site;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.StockCardDialog;

import net.sf.jasperreports.engine.JRException;

import renderer.BelowMinimumRenderer;
import renderer.QuantityRenderer;

public class Inventory extends BaseReport {
    /**
     * Column index of Quantity in the loaded result, read by refreshTotal, which also reads the
     * column two to its right as the amount; it stays -1 until loadData sets it, so refreshTotal
     * must not run before then.
     */
    int totalColIndex = -1;
    private JButton copyButton;
    private JDateChooser endDateField;
    private EntityManager entityManager;
    private JButton filterButton;
    private BaseLookup groupField;
    /**
     * Distinct item descriptions from itemDescQuery, with "ALL" appended by the constructor.
     */
    private List itemDescList;
    private Query itemDescQuery;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JScrollPane jScrollPane1;
    private ButtonGroup meatOrSupplies;
    private JButton printButton;
    private ResultSetTable resultTable;
    private JTextField searchField;
    private BaseLookup siteCodeField;
    private JTextField specsField;
    private JDateChooser startDateField;
    private ButtonGroup summaryOrDetail;
    private JFormattedTextField totalAmountField;
    private JFormattedTextField totalField;
    private JButton viewStockCardButton;

    /**
     * The order matters: initComponents creates every field that the later calls use, and the
     * table and entity manager are passed to the inherited setters before loadData fills the
     * table.
     */
    public Inventory() {
        initComponents();
        itemDescList.add("ALL");
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setFieldProperties(startDateField);
        setFieldProperties(endDateField);
        loadData();
    }

    private void initComponents() {
        // At design time no persistence unit is opened, so the entity manager and the description
        // query below stay null and the list is empty; at run time an EntityManager is made from
        // the "PU" unit.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        summaryOrDetail = new ButtonGroup();
        meatOrSupplies = new ButtonGroup();
        // JPQL over the Item entity that returns each item description once, in alphabetical
        // order.
        itemDescQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT DISTINCT i.itemDesc FROM Item i ORDER BY i.itemDesc");
        itemDescList = Beans.isDesignTime() ? Collections.emptyList() : itemDescQuery.getResultList();
        copyButton = new JButton();
        printButton = new JButton();
        totalField = new JFormattedTextField();
        jLabel1 = new JLabel();
        viewStockCardButton = new JButton();
        jLabel4 = new JLabel();
        specsField = new JTextField();
        jLabel5 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel6 = new JLabel();
        startDateField = new JDateChooser();
        endDateField = new JDateChooser();
        jLabel7 = new JLabel();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        jLabel8 = new JLabel();
        groupField = new BaseLookup();
        totalAmountField = new JFormattedTextField();
        jLabel2 = new JLabel();
        searchField = new JTextField();

        setResizable(true);

        copyButton.setMnemonic('c');
        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        printButton.setMnemonic('p');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        totalField.setEditable(false);
        // Both total fields show numbers with thousands separators and two decimals, so 1234.5
        // shows as 1,234.50.
        totalField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalField.setName("totalField"); // NOI18N

        jLabel1.setText("Total Quantity:");
        jLabel1.setName("jLabel1"); // NOI18N

        viewStockCardButton.setMnemonic('V');
        viewStockCardButton.setText("View Stock Card");
        viewStockCardButton.setName("viewStockCardButton"); // NOI18N
        viewStockCardButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                viewStockCardButtonActionPerformed(evt);
            }
        });

        jLabel4.setText("Description:");
        jLabel4.setName("jLabel4"); // NOI18N

        specsField.setName("specsField"); // NOI18N

        jLabel5.setText("Specs:");
        jLabel5.setName("jLabel5"); // NOI18N

        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        jLabel6.setText("Site:");
        jLabel6.setName("jLabel6"); // NOI18N

        startDateField.setDateFormatString(dateFormat);
        startDateField.setName("startDateField"); // NOI18N

        endDateField.setDateFormatString(dateFormat);
        endDateField.setName("endDateField"); // NOI18N

        jLabel7.setText("to");
        jLabel7.setName("jLabel7"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        // The model starts with no rows and no columns; loadResultSet fills it later.
        resultTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        // Only the click count is checked, so a double click anywhere on the table acts like the
        // View Stock Card button for the selected row.
        resultTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                resultTableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(resultTable);

        jLabel8.setText("Group:");
        jLabel8.setName("jLabel8"); // NOI18N

        groupField.setLookupType(BaseLookup.LookupType.Itemgroup);
        groupField.setName("groupField"); // NOI18N

        totalAmountField.setEditable(false);
        totalAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalAmountField.setName("totalAmountField"); // NOI18N

        jLabel2.setText("Total Amount:");
        jLabel2.setName("jLabel2"); // NOI18N

        searchField.setName("searchField"); // NOI18N

        // Horizontally, the table spans the width, with the stock card button, the date range and
        // the two totals on one trailing row below it. The labels sit in a column to the left of
        // the filter lookups, the text fields and the Load, Copy and Print buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(viewStockCardButton, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(startDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(endDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalAmountField))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel6)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5)
                            .addComponent(jLabel8))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(searchField)
                            .addComponent(specsField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(filterButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(copyButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printButton))
                            .addComponent(siteCodeField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                            .addComponent(groupField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE))
                        .addGap(320, 320, 320)))
                .addContainerGap())
        );
        // Vertically, the filter rows come first, then the buttons, then the table, which takes
        // any extra height (375 preferred). The totals, the stock card button and the date fields
        // share the bottom row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(groupField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(specsField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(copyButton)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(totalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1)
                        .addComponent(viewStockCardButton)
                        .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2))
                    .addComponent(startDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(endDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Sizes the window to the layout's preferred sizes.
        pack();
    }

    private void copyButtonActionPerformed(ActionEvent evt) {
        copyToClipboard();
    }

    /**
     * The report gets resultTable's filtered model, so it prints the rows as the table currently
     * holds them. A JRException is shown to the user as a message box rather than thrown.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.loadReport("Inventory", resultTable.getFilteredModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Reached from the button and also from a double click, which passes null, so the event is
     * never read.
     */
    private void viewStockCardButtonActionPerformed(ActionEvent evt) {
        // With no row selected, nothing happens.
        if (resultTable.getSelectedRow() != -1) {
            // Column 0 is the 'Code' column of the query, which is the Item primary key passed to
            // find.
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString();
            Item item = entityManager.find(Item.class, itemCode);

            // With no site chosen, siteCode stays null and is passed to the dialog that way.
            String siteCode = null;
            if (siteCodeField.getEntity() != null) {
                siteCode = ((Site) siteCodeField.getEntity()).getSiteCode();
            }
            
            // The dialog gets the item's description and both chosen dates, and it shares this
            // window's entity manager.
            StockCardDialog dialog = new StockCardDialog(null, siteCode, itemCode, item.getItemDesc(), startDateField.getDate(), endDateField.getDate(), entityManager);
            // Places the dialog so that its bottom edge sits 5 pixels above the button's top. For
            // example, with the button at y = 600 and a 400-pixel dialog, the dialog's top is at
            // 195.
            Point p = viewStockCardButton.getLocationOnScreen();
            p.move(p.x, p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);
            // Data is loaded before setVisible, so the dialog shows with its rows in place.
            dialog.loadData();
            dialog.setVisible(true);
        }
    }

    private void resultTableMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            viewStockCardButtonActionPerformed(null);
        }
    }

    /**
     * Re-runs the query with the current filter values.
     */
    private void filterButtonActionPerformed(ActionEvent evt) {
        loadData();
    }

    /**
     * Sums two columns over every row the table reports. For quantities 3.0 and 2.5 with amounts
     * 30 and 25, the totals show as 5.50 and 55.00. With no rows, both fields show 0.00.
     */
    private void refreshTotal() {
        double total = 0;
        double totalAmount = 0;
        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                // Each cell must hold a Double, because the cast from Object unboxes it; a cell of
                // another type throws ClassCastException here.
                total += (double) resultTable.getValueAt(i, totalColIndex);
                // totalColIndex + 2 is the Amount column, which is 7 when Quantity is 5.
                totalAmount += (double) resultTable.getValueAt(i, totalColIndex + 2);
            }
        }
        totalField.setValue(total);
        totalAmountField.setValue(totalAmount);
    }

    // Escapes a value for use inside a single-quoted SQL string literal.
    private static String escapeSql(String value) {
        // A null value comes back as null, and StringBuilder then appends it as the text "null".
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes are not doubled
        // again. Each single quote is doubled: O'Brien becomes O''Brien, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * The SQL is built as text, and every user value passes through escapeSql before it goes
     * between single quotes. The query result replaces the table's contents, and the totals are
     * recomputed from it.
     */
    private void loadData() {
        StringBuilder sb = new StringBuilder();
        sb.append("   SELECT item.ItemCode 'Code' ");
        sb.append("         ,Brand ");
        sb.append("         ,ItemDesc 'Description' ");
        sb.append("         ,ItemSpecs 'Specs' ");
        sb.append("         ,item.Size ");
        // Net quantity for each item is the sum of received minus issued over all of its receiving
        // rows, 0 when it has none.
        sb.append("         ,IFNULL(SUM(receiving.ReceivedQuantity - IssuedQuantity), 0) 'Quantity' ");
        sb.append("         ,SellingPrice 'Cost' ");
        // Amount repeats the quantity expression times SellingPrice. For 12 received minus 4
        // issued at 2.50, the quantity is 8 and the amount is 20.00. An item with no joined rows
        // gets 0 for both.
        sb.append("         ,(IFNULL(SUM(ReceivedQuantity - IssuedQuantity ), 0)) * SellingPrice 'Amount' ");
        sb.append("         ,StockLevel 'Min Qty' ");
        sb.append("     FROM item ");
        sb.append("     JOIN itemgroup ");
        sb.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        // Only the rows of approved documents join, so an item with none stays with 0.
        sb.append("LEFT JOIN (receiving ");
        sb.append("     JOIN receivingsummary ");
        sb.append("       ON receivingsummary.ReceivingNo = receiving.ReceivingNo AND receivingsummary.status = 'A') ");
        sb.append("       ON receiving.ItemCode = item.ItemCode ");
        sb.append("    left JOIN brand ");
        sb.append("       ON brand.BrandCode = item.Type ");
        // Only items whose Inventory column equals 2 are listed, and each optional filter below is
        // added with AND.
        sb.append("    WHERE Inventory = 2 ");
        
        // Matches the group by its description text rather than by its code.
        if (groupField.getEntity() != null) {
            sb.append("  AND ItemGroupDesc = '").append(escapeSql(((Itemgroup) groupField.getEntity()).getItemGroupDesc())).append("' ");
        }
        // The specs text is matched against both specs and description, and the parentheses keep
        // the OR from loosening the other conditions. For example, "bolt" adds AND (ItemSpecs LIKE
        // '%bolt%' OR ItemDesc LIKE '%bolt%').
        if (!specsField.getText().isEmpty()) {
            sb.append("  AND (ItemSpecs LIKE '%").append(escapeSql(specsField.getText())).append("%' ");
            sb.append("  OR ItemDesc LIKE '%").append(escapeSql(specsField.getText())).append("%') ");
        }
        // The description filter matches any item whose description contains the text.
        if (!searchField.getText().isEmpty()) {
            sb.append("  AND ItemDesc LIKE '%").append(escapeSql(searchField.getText())).append("%' ");
        }
        // This condition is tested in WHERE on the joined receivingsummary columns. So when a site
        // is chosen, only receiving rows from that site count, and items with no approved rows
        // there are dropped instead of being shown with 0.
        if (siteCodeField.getEntity() != null) {
            sb.append("  AND receivingsummary.SiteCode = '").append(escapeSql(((Site) siteCodeField.getEntity()).getSiteCode())).append("' ");
        }
        
        // Grouping by item code collapses each item's joined receiving rows into one row, so the
        // SUMs above give per-item totals.
        sb.append("GROUP BY item.ItemCode ");
        sb.append("ORDER BY ItemDesc ");
        resultTable.loadResultSet(getResultSet(sb.toString()));
        // The renderers are set on the columns the query just produced, with indices that follow
        // the SELECT order: 5 Quantity, 6 Cost, 7 Amount, 8 Min Qty. Reordering the SELECT list
        // means changing these indices and totalColIndex too.
        resultTable.getColumnModel().getColumn(5).setCellRenderer(new BelowMinimumRenderer());
        resultTable.getColumnModel().getColumn(8).setCellRenderer(new QuantityRenderer());
        // Cost and Amount both use the inherited amountRenderer.
        resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        // This is set before refreshTotal, which reads it for Quantity and reads index 7 for
        // Amount.
        totalColIndex = 5;
        refreshTotal();
    }
}
