package form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import support.Ui;

class MainMDITest {

    @Test
    void adminLogsInAndEveryMenuItemIsEnabled() {
        MainMDI main = Ui.start("admin", "admin123");
        assertEquals("Alpha Haulers Ver 2.42", main.getTitle());
        assertTrue(Ui.get(() -> Ui.find(main, JLabel.class, l -> "admin - Administrator".equals(l.getText())) != null));
        assertTrue(Ui.get(() -> Ui.menuItem(main, "Customer").isEnabled()));
        assertTrue(Ui.get(() -> Ui.menuItem(main, "Trips Report").isEnabled()));
        main.dispose();
    }

    @Test
    void unknownUserAndWrongPasswordAreRefusedAndAskedAgain() {
        MainMDI[] main = new MainMDI[1];
        List<String> messages = Ui.run(() -> main[0] = new MainMDI(),
                Ui.fill("nobody", "x"), Ui.button("OK"),
                Ui.fill("admin", "wrong"), Ui.button("OK"),
                Ui.fill("admin", "admin123"));
        assertEquals("Invalid User.", messages.get(1));
        assertEquals("Invalid Password.", messages.get(3));
        assertEquals(5, messages.size());
        main[0].dispose();
    }
}
