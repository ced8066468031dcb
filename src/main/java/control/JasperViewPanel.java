/*
 * Shows a filled report in a report viewer. viewReport wraps the report in this panel and opens it
 * as an internal frame on the main window's desktop, or in a window of its own when that desktop
 * is not available.
 */
package control;

import form.MainMDI;

import java.awt.BorderLayout;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

/**
 * Shows a filled report in a viewer window inside the main window.
 */
public class JasperViewPanel extends JPanel {

    private final JasperPrint jasperPrint;

    public JasperViewPanel(JasperPrint jasperPrint) {
        super(new BorderLayout());
        this.jasperPrint = jasperPrint;
        add(new JRViewer(jasperPrint), BorderLayout.CENTER);
    }

    public JasperPrint getJasperPrint() {
        return jasperPrint;
    }

    public static void viewReport(JasperPrint jasperPrint) {
        JDesktopPane desktopPane = MainMDI.getDesktopPane();
        if (desktopPane != null) {
            // The four flags make the frame resizable, closable, maximizable and iconifiable. The
            // title is the report's name.
            JInternalFrame frame = new JInternalFrame(jasperPrint.getName(), true, true, true, true);
            frame.add(new JasperViewPanel(jasperPrint));
            frame.setSize(900, 600);
            // The frame is added to the desktop before it is shown and raised, so it opens above
            // any frames already open there.
            desktopPane.add(frame);
            frame.setVisible(true);
            frame.toFront();
        } else {
            JFrame frame = new JFrame(jasperPrint.getName());
            frame.add(new JasperViewPanel(jasperPrint));
            frame.setSize(900, 600);
            frame.setVisible(true);
        }
    }
}
