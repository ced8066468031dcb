/*
 * Starts the main window through its login dialog and checks the title, the user label and the
 * enabled menu items for admin. It also checks the refusals of an unknown user and a wrong
 * password, the change-password checks, logout and login again, and the look-and-feel,
 * always-on-top, About and Website items. The lists that Ui.run returns are read by position,
 * matching the order in which the answers are given.
 */
package form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jtattoo.plaf.noire.NoireLookAndFeel;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Ui;

class MainMDITest {

    @BeforeAll
    static void users() {
        Db.exec("INSERT IGNORE INTO usergroup (UserGroupCode, Description, CreatedID, CreatedDate) VALUES ('I2LIM', 'Limited', 'I2', NOW())");
        Db.exec("INSERT IGNORE INTO user (UserCode, UserName, Password, UserGroupCode, Status, CreatedID, CreatedDate) VALUES ('I2PW', 'Password User', 'secret1', 'I2LIM', 'A', 'I2', NOW())");
        // INSERT IGNORE keeps a user left by an earlier run whose password the change test
        // altered, so this resets it.
        Db.exec("UPDATE user SET Password = 'secret1' WHERE UserCode = 'I2PW'");
    }

    @Test
    void adminLogsInAndEveryMenuItemIsEnabled() {
        MainMDI main = Ui.start("admin", "admin123");
        assertEquals("Alpha Haulers Ver 2.42", main.getTitle());
        assertTrue(Ui.get(() -> Ui.find(main, JLabel.class, l -> "admin - Administrator".equals(l.getText())) != null));
        // No menu item found under admin's menu bar may be disabled.
        assertTrue(Ui.get(() -> Ui.findAll(main.getJMenuBar(), javax.swing.JMenuItem.class, i -> !i.isEnabled()).isEmpty()));
        main.dispose();
    }

    @Test
    void unknownUserAndWrongPasswordAreRefusedAndAskedAgain() {
        MainMDI[] main = new MainMDI[1];
        // The answers meet five windows in turn: login, the Invalid User. message, login again,
        // the Invalid Password. message, and a correct login.
        List<String> messages = Ui.run(() -> main[0] = new MainMDI(),
                Ui.fill("nobody", "x"), Ui.button("OK"),
                Ui.fill("admin", "wrong"), Ui.button("OK"),
                Ui.fill("admin", "admin123"));
        assertEquals("Invalid User.", messages.get(1));
        assertEquals("Invalid Password.", messages.get(3));
        assertEquals(5, messages.size());
        main[0].dispose();
    }

    @Test
    void changePasswordChecksOldLengthAndMatchThenTheNewOneIsNeeded() {
        MainMDI main = Ui.start("I2PW", "secret1");
        // Each attempt opens the change dialog and fills the old, new and confirm fields; index 1
        // is the message that follows. The checks run in the order wrong old password, length
        // under 6, then mismatch.
        Runnable change = () -> Ui.menuItem(main, "Change Password").doClick(0);
        assertEquals("Invalid Password.", Ui.run(change, Ui.fill("wrong", "abcdefg", "abcdefg")).get(1));
        assertEquals("New Password must be at least 6 characters.", Ui.run(change, Ui.fill("secret1", "abc", "abc")).get(1));
        assertEquals("Passwords did not match.", Ui.run(change, Ui.fill("secret1", "abcdefg", "abcdefh")).get(1));
        assertEquals("Password successfully changed.", Ui.run(change, Ui.fill("secret1", "abcdefg", "abcdefg")).get(1));
        assertEquals("abcdefg", Db.value("SELECT Password FROM user WHERE UserCode = 'I2PW'"));
        // After logout the old password is refused and the new one logs in, three windows in all.
        List<String> messages = Ui.run(() -> Ui.menuItem(main, "Logout").doClick(0),
                Ui.fill("I2PW", "secret1"), Ui.button("OK"), Ui.fill("I2PW", "abcdefg"));
        assertEquals("Invalid Password.", messages.get(1));
        assertEquals(3, messages.size());
        main.dispose();
    }

    @Test
    void settingsAndHelpMenus() throws Exception {
        MainMDI main = Ui.start("admin", "admin123");
        // Selecting Noire switches the look and feel, and each click on Always on Top toggles it.
        Ui.run(() -> Ui.menuItem(main, "Noire").doClick(0));
        assertTrue(UIManager.getLookAndFeel() instanceof NoireLookAndFeel);
        Ui.run(() -> Ui.menuItem(main, "Always on Top").doClick(0));
        assertTrue(main.isAlwaysOnTop());
        Ui.run(() -> Ui.menuItem(main, "Always on Top").doClick(0));
        assertFalse(main.isAlwaysOnTop());
        assertTrue(Ui.run(() -> Ui.menuItem(main, "About").doClick(0)).get(0).contains("Version 2.42"));
        // Website raises exactly one window.
        assertEquals(1, Ui.run(() -> Ui.menuItem(main, "Website").doClick(0)).size());
        main.dispose();
    }
}
