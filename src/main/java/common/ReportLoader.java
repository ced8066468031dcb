/*
 * Builds parameter maps for named compiled JasperReports and hands them to loadReport overloads.
 * Each overload loads "report/<name>.jasper" from the system class path, fills it, and opens the
 * result in JasperViewPanel. Database-backed fills use the JDBC Connection unwrapped from the
 * given EntityManager. If no transaction is active, one is begun for the fill and rolled back
 * afterwards, so nothing is committed. The TableModel overloads fill from Swing table data instead
 * and touch no database. Two private paths send output elsewhere: saveReportAsPDF writes a PDF
 * into the temp directory, and printReportLX300 exports plain text to the default printer. The
 * public show methods differ mainly in report name, parameter keys, and whether failures go to a
 * dialog, to stdout, or to the caller.
 */
package common;

import control.JasperViewPanel;

import entity.Bank;
import entity.Site;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;

/**
 * Holds no fields, so every call loads its compiled report from the class path and fills it
 * afresh, with no shared state between calls.
 */
public class ReportLoader {

    /**
     * Passes the range and status as "start", "end" and "status". Any failure, including a fill
     * error, is caught as Exception and shown in a message dialog with no parent window.
     */
    public static void showWaybillBooklet(Integer start, Integer end, String status,  EntityManager entityManager){
        try {
            // Map keys are case-sensitive and must match the report's parameter names exactly. For
            // example, this class uses "Date" in one method, "date" in another, and both
            // "StartDate" and "startDate" elsewhere.
            HashMap map = new HashMap();
            map.put("start", start);
            map.put("end", end);
            map.put("status", status);
            // The three-argument loadReport adds a "logo" entry, then delegates with maxPages 0,
            // so the "Full" variant is never chosen for this report.
            loadReport("WaybillBooklet", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    public static void showVehicleList(String vehicleNo,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("vehicleNo", vehicleNo);
            loadReport("VehicleList", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * The key is "Date" with a capital letter. showLedger uses the same key, while showCheck uses
     * lowercase "date".
     */
    public static void showDeliveryMonitoring(Date date,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("Date", date);
            loadReport("DeliveryMonitoring", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    public static void showTruckProfitability(Date startDate, Date endDate, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            loadReport("TruckProfitability", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * The map starts empty, but the downstream overloads still add "logo", "SUBREPORT_DIR" and
     * "IS_IGNORE_PAGINATION" before the fill.
     */
    public static void showAgingReport(EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            loadReport("Aging", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Uses the same empty parameters as showAgingReport but fills a different compiled report
     * file.
     */
    public static void showAgingExcelReport(EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            loadReport("AgingForExcelExport", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Capitalised "StartDate"/"EndDate" keys, matching showTruckProfitability rather than the
     * lowercase keys used by the maintenance reports further down.
     */
    public static void showAgingMonthlyReport(Date startDate, Date endDate, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            loadReport("Aging_1New", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Same inputs and keys as showAgingMonthlyReport; only the compiled report differs.
     */
    public static void showAgingSummaryMonthlyReport(Date startDate, Date endDate, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            loadReport("AgingSummaryNew", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Dates are passed through unchanged; the report receives them exactly as the caller supplied
     * them.
     */
    public static void showTripPerStore(Date startdate, Date enddate,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startdate);
            map.put("EndDate", enddate);
            loadReport("TripsPerStore", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }       
    }


    /**
     * Fills from the given TableModel via JRTableModelDataSource with an empty parameter map. No
     * EntityManager or transaction is involved, and no logo or SUBREPORT_DIR is added.
     */
    public static void loadReport(String reportName, TableModel model) throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap(), new JRTableModelDataSource(model));
        JasperViewPanel.viewReport(jasperPrint);
    }    
    
    /**
     * Adds a "logo" image chosen from the persistence unit's JDBC URL, then delegates with
     * maxPages 0. The surrounding catch swallows any Exception, for example from a missing image
     * or URL property, so the report still fills, just without "logo".
     */
    public static void loadReport(String reportName, HashMap map,  EntityManager entityManager) throws JRException {

        try {
            EntityManagerFactory emf = entityManager.getEntityManagerFactory();

            // "javax.persistence.jdbc.url" is the standard JPA property name, read here from the
            // factory's properties rather than from the EntityManager.
            Map<String, Object> emfProperties = emf.getProperties();
            String url = (String) emfProperties.get("javax.persistence.jdbc.url");

            // pick the logo according to the database the application is connected to
            if (map != null) {
                // The test is a case-sensitive substring check anywhere in the URL. A URL without
                // the substring gets form/bmi.jpg, and one containing it gets form/cbi.jpg, loaded
                // as a BufferedImage.
                if(!url.contains("cargobayan"))
                    map.put("logo", ImageIO.read(ClassLoader.getSystemResource("form/bmi.jpg")));
                else
                    map.put("logo", ImageIO.read(ClassLoader.getSystemResource("form/cbi.jpg")));
            }
        }

        catch(Exception e) {

        }
        
        // maxPages 0 fails the "maxPages > 0" test in the four-argument overload, so every report
        // going through here is filled once and shown as-is.
        loadReport(reportName, map, entityManager, 0);
    }

    /**
     * Fills a compiled report against the JDBC connection behind the EntityManager and opens it in
     * the viewer. A maxPages above zero is a page limit. When the first fill exceeds it, the
     * report named with a "Full" suffix is filled with the same parameters and shown instead. Zero
     * or below never switches.
     */
    public static void loadReport(String reportName, HashMap map, EntityManager entityManager, int maxPages) throws JRException {
      
        // A null map is replaced locally, so a caller that passed null never sees the entries
        // added below.
        if (map == null) {
            map = new HashMap();
        }
        
        // Set on every fill, overwriting any value the caller put under this key.
        map.put("SUBREPORT_DIR", "report/");
        // Records whether this call opened the transaction. The finally block then rolls back only
        // a transaction begun here and leaves a caller's active transaction alone.
        boolean beganTransaction = false;

        if (!entityManager.getTransaction().isActive()) {

            // Rollback, not commit, ends this transaction, so nothing done through the connection
            // during the fill is persisted.
            entityManager.getTransaction().begin();
            beganTransaction = true;

        }

       
        try {
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+ reportName + ".jasper"));

            // Sets this JasperReports export property on the loaded report object, so spreadsheet
            // exports from the viewer detect numeric and date cell types instead of writing text.
            jasperReport.getPropertiesMap().setProperty("net.sf.jasperreports.export.xls.detect.cell.type", "true");

            // IS_IGNORE_PAGINATION is a built-in JasperReports parameter. Copying the report's own
            // flag into it makes the fill use the setting compiled into the report and overrides
            // any caller value.
            map.put("IS_IGNORE_PAGINATION", jasperReport.isIgnorePagination());

            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));

            // too many pages for the compact layout: refill with the "Full" variant of the report
            if(maxPages > 0 && jasperPrint.getPages().size() > maxPages){
                jasperReport =  (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+ reportName + "Full.jasper"));
                jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
            }

            // The print is named with the base report name even when the Full variant was filled.
            jasperPrint.setName(reportName);
            JasperViewPanel.viewReport(jasperPrint);
        } finally {
            // Runs whether the fill succeeded or threw, so a JRException still rolls back a
            // transaction begun here before it propagates.
            if (beganTransaction) {
                entityManager.getTransaction().rollback();
            }
        }

    }

  

  
    /**
     * Fills from table data with the caller's parameters as given. Unlike the EntityManager path,
     * it adds no logo, SUBREPORT_DIR or pagination flag.
     */
    public static void loadReport(String reportName, HashMap map, TableModel model) throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, new JRTableModelDataSource(model));
        JasperViewPanel.viewReport(jasperPrint);
    }

    
    /**
     * Same transaction handling as the viewer overload, but the result goes to a PDF file in
     * java.io.tmpdir. No logo, SUBREPORT_DIR or IS_IGNORE_PAGINATION is added to the map.
     */
    private static void saveReportAsPDF(String reportName, HashMap map, EntityManager entityManager, int maxPages) throws JRException {
              
        String tempDir = System.getProperty("java.io.tmpdir");
        
        boolean beganTransaction = false;

        if (!entityManager.getTransaction().isActive()) {

            entityManager.getTransaction().begin();
            beganTransaction = true;

        }
        
        // A zero limit becomes 1, so zero here means "switch to Full when the first fill has more
        // than one page". Negative values such as savePurchase's -1 stay negative and skip the
        // check entirely.
        if(maxPages == 0)
            maxPages ++;
        
        try {
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+ reportName + ".jasper"));

            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));

            if(maxPages > 0 && jasperPrint.getPages().size() > maxPages){
                jasperReport =  (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+ reportName + "Full.jasper"));
                jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
            }

            // The file name comes from "purchasingNo" if it is a non-empty String, otherwise from
            // "customercode". A missing "customercode" concatenates as "null", giving "null.pdf",
            // and a non-String value under either key throws ClassCastException.
            if(map.get("purchasingNo") != null && !((String) map.get("purchasingNo")).isEmpty())
                JasperExportManager.exportReportToPdfFile(jasperPrint,tempDir + "/" + (String)map.get("purchasingNo") + ".pdf");
            else
                JasperExportManager.exportReportToPdfFile(jasperPrint,tempDir + "/" + (String)map.get("customercode") + ".pdf");
        } finally {
            if (beganTransaction) {
                entityManager.getTransaction().rollback();
            }
        }
    }
    
    /**
     * Fills the report, exports it as fixed-width text, and sends that file to the default
     * printer. JRException, IOException and PrintException are printed to stdout and not rethrown,
     * so callers never see them. Unchecked exceptions still propagate after the finally block
     * rolls back.
     */
    private static void printReportLX300(String reportName, HashMap map, EntityManager entityManager){
            
        boolean beganTransaction = false;
        
        try {
            // The transaction is begun inside the try here, unlike the viewer and PDF paths, so an
            // exception from begin() is handled by the same finally.
            if (!entityManager.getTransaction().isActive()) {

              entityManager.getTransaction().begin();
              beganTransaction = true;

            } 

            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+ reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));

            // Created in the default temp directory. printFile deletes it only after its print
            // call returns, so a failed export or print leaves the file in place.
            File file = File.createTempFile("temp", ".txt");
            
            JRTextExporter exporter = new JRTextExporter();
            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, file);

            // JRTextExporter maps report coordinates to a character grid. Each 5 units across
            // become one column and each 15 units down one row, so an element 100 wide spans 20
            // columns.
            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, 5f);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, 15f);

            exporter.exportReport();
            
            printFile(file);

        } catch (JRException e) {
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } catch (PrintException e) {
            System.out.println(e.getMessage());
        } finally {
            if (beganTransaction)
            entityManager.getTransaction().rollback();
        }
    }
    
    /**
     * Streams the file to the default print service and then deletes it. AUTOSENSE lets the
     * service work out the document format from the bytes.
     */
    private static void printFile(File file) throws PrintException, IOException{
       
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        // Thrown before the file is opened, so with no default printer the temp file is not
        // deleted.
        if (printService == null) {
            throw new PrintException("No default printer.");
        }
        DocPrintJob job = printService.createPrintJob();
        // try-with-resources closes the stream before the delete below; the result of delete is
        // not checked.
        try (FileInputStream fis = new FileInputStream(file)) {
            Doc doc = new SimpleDoc(fis, flavor, null);

            job.print(doc, pras);
        }
        file.delete();
        
    }
        
    /**
     * Unlike most show methods, failures here are printed to stdout and the user sees no dialog.
     */
    public static void showPurchaseOrder(String purchasingNo, EntityManager entityManager){    
        try {
            HashMap map = new HashMap();
            map.put("purchasingNo", purchasingNo);           
            loadReport("PurchaseOrder", map, entityManager);

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }        
    } 
    
    /**
     * Passes -1, which disables the Full switch. The PDF lands in the temp directory as
     * "<purchasingNo>.pdf", and fill or export errors reach the caller.
     */
    public static void savePurchase(String purchasingNo, EntityManager entityManager) throws JRException{
        HashMap map = new HashMap();
        map.put("purchasingNo", purchasingNo);
        
        saveReportAsPDF("PurchaseOrder", map, entityManager, -1);
       
    }
    
    /**
     * Only image-loading errors are shown here. Fill errors still reach the caller.
     */
    public static void showWaybill(String bookingNo, EntityManager entityManager) throws JRException {
        // The signature image comes from report/ rather than form/ and is read before any fill. A
        // missing resource gives ImageIO.read a null URL, which throws IllegalArgumentException,
        // and that is not caught here.
        try {
            HashMap map = new HashMap();
            map.put("BookingNo", bookingNo);
            map.put("signature", ImageIO.read(ClassLoader.getSystemResource("report/signature.PNG")));
            loadReport("Waybill", map, entityManager);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        } 
    }
    
    /**
     * "amountInWords" is computed from amount by NumberToWordsConverter before the fill. Any
     * exception from that call or from the fill is printed to stdout.
     */
    public static void showBilling(String controlNo, Double amount, String user, Date counterDate, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("controlNo", controlNo);        
            map.put("amount", amount);
            map.put("counterDate", counterDate);
            map.put("amountInWords", NumberToWordsConverter.convert(amount));
            map.put("user", user);
            loadReport("Billing", map, entityManager);

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }        
    } 
     
    /**
     * "Logo" with a capital L is a separate key from the "logo" the three-argument loadReport
     * adds, so the report receives both images.
     */
    public static void showSalesInvoice(String withdrawalNo, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);        
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResource("report/logo.png")));
            loadReport("SalesInvoice", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }        
    } 
    
    /**
     * Only the withdrawal number is passed; the logo comes solely from the downstream "logo"
     * entry.
     */
    public static void showPullOut(String withdrawalNo, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);

            loadReport("PullOut", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }        
    } 
    
    /**
     * Calls the four-argument overload directly, so no "logo" is added. With limit 2, a 1- or
     * 2-page fill shows "ReturnForm", while 3 or more pages show "ReturnFormFull".
     */
    public static void showReturnForm(String returnNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("returnNo", returnNo);
            
            loadReport("ReturnForm", map, entityManager, 2);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }        
    }  
    
    /**
     * Both the image read and the fill throw to the caller; the image is loaded before any
     * transaction is begun.
     */
    public static void showOfficialReceipt(String receiptNo, EntityManager entityManager) throws JRException, IOException {
        HashMap map = new HashMap();
        map.put("receiptNo", receiptNo);        
        map.put("Logo", ImageIO.read(ClassLoader.getSystemResource("report/logo.png")));
        loadReport("OfficialReceipt", map, entityManager);        
    } 
    
    public static void showAcknowledgementReceipt(String receiptNo, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("receiptNo", receiptNo);       
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResource("report/logo.png")));
            loadReport("AcknowledgementReceipt", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }        
    } 
    
    public static void showInventoryReport(EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
              
            loadReport("Inventory", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }        
    }  
    
    /**
     * Same "withdrawalNo" key as showSalesInvoice, but here it holds a List, so the report's
     * parameter must accept a collection.
     */
    public static void showDeliverySlip(List withdrawalNos, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNos);

            loadReport("DeliverySlip", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }        
    }  
    
    /**
     * printReportLX300 handles its own checked exceptions, so this catch only ever sees unchecked
     * ones. That path never goes through loadReport, so no logo is added.
     */
    public static void showDeliverySlipLX300(List withdrawalNos, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNos);

            printReportLX300("DeliverySlip", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }        
    }  
    
    /**
     * Declares IOException although only the fill can throw here; JRException reaches the caller.
     */
    public static void showChecklist(String receivingNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);        
        loadReport("Checklist", map, entityManager);
        
    }
    
     public static void showReceivingReport(String receivingNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        
        // Picks the report by case-sensitive prefix. "RR…" gives ReceivingReport, "PC…" gives
        // PettyCashReport, and anything else gives Voucher. A null number throws
        // NullPointerException before any fill. PettyCashReport gets only "receivingNo" here, not
        // the user and date keys from showPettyCashReport.
        if(receivingNo.startsWith("RR"))
            loadReport("ReceivingReport", map, entityManager);
        else if(receivingNo.startsWith("PC"))
            loadReport("PettyCashReport", map, entityManager);
        else
            loadReport("Voucher", map, entityManager);
        
    }
     
    /**
     * Lowercase "startDate"/"endDate" keys, unlike the capitalised keys in showTripPerStore.
     */
    public static void showPettyCashReport(String user, Date startdate, Date enddate,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("user", user);
            map.put("startDate", startdate);
            map.put("endDate", enddate);            
            loadReport("PettyCashReport", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }         
    }       
    
    /**
     * Like showPettyCashReport, failures here are shown to the user in a dialog.
     */
    public static void showPettyCashReport_1(String user, Date startdate, Date enddate,  EntityManager entityManager){
        // Builds the same three parameters as showPettyCashReport, filled into a separately
        // compiled report.
        try {
            HashMap map = new HashMap();
            map.put("user", user);
            map.put("startDate", startdate);
            map.put("endDate", enddate);            
            loadReport("PettyCashReport_1", map, entityManager);

        } catch (Exception e) {

            JOptionPane.showMessageDialog(null, e.getMessage());

        }         
    } 
    
    /**
     * Dates only; any exception, including an unchecked one from the transaction calls, ends in
     * the dialog.
     */
    public static void showDriverAllowance(Date startDate, Date endDate,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("startDate", startDate);
            map.put("endDate", endDate);            
            loadReport("DriverAllowance", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }         
    }    
    
    /**
     * Fill errors propagate; nothing is caught here.
     */
    public static void showTransfers(String transferNo, EntityManager entityManager) throws JRException{
        HashMap map = new HashMap();
        map.put("transferNo", transferNo);
        
        loadReport("Transfer", map, entityManager);
        
    }
    /**
     * Fills the same "Aging" report as showAgingReport, but with site and salesman filters instead
     * of an empty map.
     */
    public static void showAging(String siteCode, String salesManCode, EntityManager entityManager) throws JRException{
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("salesManCode", salesManCode);       
        loadReport("Aging", map, entityManager);
    }
    public static void showAgingWithDetails(String siteCode, String salesManCode, EntityManager entityManager) throws JRException{
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("salesManCode", salesManCode);
        loadReport("AgingWithDetails", map, entityManager);
    }  
    /**
     * Payables variants take a site filter only, with no salesman key.
     */
    public static void showAgingPayables(String siteCode, EntityManager entityManager) throws JRException{
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReport("AgingPayables", map, entityManager);
    }
    public static void showAgingWithDetailPayables(String siteCode, EntityManager entityManager) throws JRException{
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReport("AgingWithDetailPayables", map, entityManager);
    }
    
    /**
     * "receivingID" holds a List of identifiers, so the report parameter must be collection-typed.
     */
    public static void showLabel(List receivingIds, EntityManager entityManager) throws JRException{
        HashMap map = new HashMap();
        map.put("receivingID",receivingIds );
        loadReport("Label", map, entityManager);
    }
    
    public static void showRequest(String requestNo, EntityManager entityManager) throws JRException{
        HashMap map = new HashMap();
        map.put("requestNo",requestNo );
        loadReport("Request", map, entityManager);        
    }
    
    /**
     * Only JRException is caught. Unchecked exceptions, for example from beginning the
     * transaction, propagate to the caller.
     */
    public static void showMemo(String memoNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("memoNo", memoNo);
            loadReport("Memo", map, entityManager);

        } catch (JRException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    
    public static void showPayment(String paymentNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("paymentNo", paymentNo);
            loadReport("Payment", map, entityManager);

        } catch (JRException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    
    /**
     * A single counter number, caught the same way as showMemo.
     */
    public static void showStatementOfAccountNew(String counterNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            
            loadReport("StatementOfAccountNew", map, entityManager);

        } catch (JRException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    
    /**
     * Like showSalesInvoice, the map carries both "Logo" and the downstream "logo".
     */
    public static void showPayslip(String payrollNo, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("payrollNo", payrollNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResource("report/logo.png")));
            loadReport("Payslip", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    
        
    /**
     * Fills from table data; no database connection or transaction is used.
     */
    public static void showHold(TableModel model) throws JRException{

        loadReport("Hold", new HashMap(), model);
    }
    
    
    /**
     * The bank code itself is the report name, so a check layout is loaded from
     * "report/<bankCode>.jasper" for each bank.
     */
    public static void showCheck(String bankCode, String supplierName, Date date, Double amount, EntityManager entityManager) throws IOException, JRException{
        HashMap map = new HashMap();
        
        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        map.put("amountInWords", NumberToWordsConverter.convert(amount));
               
        loadReport(bankCode, map, entityManager);
        
    }
     
    /**
     * Same parameters as showCheck, but always the "Check" layout, sent to the printer as text.
     * Converter exceptions propagate, while fill and print errors are printed to stdout inside
     * printReportLX300.
     */
    public static void printCheck(Date date, String supplierName, Double amount, EntityManager entityManager){
        HashMap map = new HashMap();
        
        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        map.put("amountInWords", NumberToWordsConverter.convert(amount));

               
        printReportLX300("Check", map, entityManager);
        
        
    }    
        
    public static void showCheckVoucher(String paymentNo, EntityManager entityManager) throws IOException, JRException{
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);        
        loadReport("CheckVoucher", map, entityManager);
        
    }
    
    public static void showInvoice(String paymentNo, EntityManager entityManager) throws IOException, JRException{
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);        
        loadReport("Invoice", map, entityManager);
        
    }    
    
    /**
     * The int bounds are autoboxed to Integer when stored in the map.
     */
    public static void showWinners(String raffleNo, int start, int end,  EntityManager entityManager) throws JRException{
        HashMap map = new HashMap();
        map.put("raffleNo", raffleNo);
        map.put("start", start);
        map.put("end", end);      
               
        loadReport("Winners", map, entityManager);
    }
        
    
    public static void showDailySummary(Date startDate, Date endDate, EntityManager entityManager) {

        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);            
            loadReport("DailySummary", map, entityManager);

        } catch (JRException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }
    
    /**
     * year is stored as a boxed Integer under "year".
     */
    public static void showYearlySummary(int year, EntityManager entityManager) throws IOException, JRException{
        HashMap map = new HashMap();
        
        map.put("year", year);
      
        loadReport("YearlySummary", map, entityManager);
        
    }
    
    /**
     * Catches only JRException; anything else reaches the caller.
     */
    public static void showCounter(String counterNo, Site site, EntityManager entityManager) {

        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);      
            loadReport("Counter", map, entityManager);

        } catch (JRException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }
    
    /**
     * A null bank throws NullPointerException at the first getter, before any fill, and it is not
     * caught.
     */
    public static void showLedger(Bank bank, Date date, EntityManager entityManager) {

        try {
            HashMap map = new HashMap();
            map.put("Bank", bank.getBankCode());
            map.put("BankName", bank.getBankName());
            map.put("AccountNo", bank.getBranch());
            map.put("Date", date);            
            loadReport("Ledger", map, entityManager);

        } catch (JRException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }
    
    /**
     * The boolean is boxed under "showDetail" for the report to read.
     */
    public static void showIncomeStatement(String siteCode, Date startDate, Date endDate, boolean detail, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        
        map.put("siteCode", siteCode);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("showDetail", detail);        
        loadReport("IncomeStatement", map, entityManager);
        
    }
    
    /**
     * Fills two reports in sequence with one shared map, opening a viewer for each. The second
     * fill runs only if the first succeeds. Each loadReport call begins and rolls back its own
     * transaction when none is active.
     */
    public static void showStatementOfAccountWithTATNew(String counterNo,  EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("counterNo", counterNo);
        loadReport("StatementOfAccountWithTATNew", map, entityManager);

        loadReport("CostDistribution", map, entityManager);
        
    }    
    
    /**
     * Four filters under capitalised keys; null values are passed through as null parameters.
     */
    public static void showTruckDowntime(Date datefrom, Date dateto , String vehicle, String status, EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            
            map.put("FromDate", datefrom);
            map.put("ToDate", dateto);
            map.put("Vehicle", vehicle);
            map.put("Status", status);
            loadReport("TruckDowntime", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }         
    }
    
    /**
     * No parameters beyond the ones loadReport adds itself.
     */
    public static void showChangeOil(EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            loadReport("ChangeOilSchedule", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }         
    }
    
    /**
     * Lowercase date keys, shared with the availability, maintenance and fuel reports below.
     */
    public static void showKPIReport(Date startdate, Date enddate,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("startDate", startdate);
            map.put("endDate", enddate);
            loadReport("KPIReport", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }       
    }
    
    public static void showAvailabilityReport(Date startdate, Date enddate,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("startDate", startdate);
            map.put("endDate", enddate);
            loadReport("Availability", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }       
    }
    
    public static void showMaintenanceReport(Date startdate, Date enddate,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("startDate", startdate);
            map.put("endDate", enddate);
            loadReport("PreventiveMaintenance", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }       
    }
    
    public static void showFuelMonitoring(Date startdate, Date enddate,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("startDate", startdate);
            map.put("endDate", enddate);
            loadReport("FuelMonitoringNew", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }       
    }
    
    /**
     * The vehicle number is passed under "PlateNo". Only JRException is caught, so unchecked
     * exceptions propagate.
     */
    public static void showTruckTransactions(String vehicleNo,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("PlateNo", vehicleNo);
            loadReport("TruckTransactions", map, entityManager);

        } catch (JRException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    
    /**
     * tat is an Integer and may be null; it is stored under "Tat" as given.
     */
    public static void showUnbilledWaybill(Date startDate, Date endDate, Integer tat,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            map.put("Tat", tat);      
            loadReport("UnbilledWaybill", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }        
    }
    
    /**
     * Mixed key casing: "Vehicle" is capitalised, while "fromDate"/"toDate" are not.
     */
    public static void showIssuanceReport(String vehicle, Date fromDate, Date toDate,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("Vehicle", vehicle);
            map.put("fromDate", fromDate);
            map.put("toDate", toDate);             
            loadReport("IssuancePerItem", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }        
    }
    
    /**
     * Fills the same "IncomeStatement" report as showIncomeStatement, but with "vehicleNo" instead
     * of "siteCode" and no "showDetail". Parameters left out of the map take the report's default
     * values.
     */
    public static void showTruckIncome(String vehicle, Date startDate, Date endDate,  EntityManager entityManager){
        try {
            HashMap map = new HashMap();
            map.put("vehicleNo", vehicle);
            map.put("startDate", startDate);
            map.put("endDate", endDate);             
            loadReport("IncomeStatement", map, entityManager);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }        
    }
}
