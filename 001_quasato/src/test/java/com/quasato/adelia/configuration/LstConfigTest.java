/*
 * Drives LstConfigClient and LstConfigServer against ini files in a temporary folder. Each read
 * helper first drops the file from BufferedIniFileMgr's cache, so a read after a write sees what
 * is on disk. Dialog tests open the modal dialog on the test thread while a helper thread answers
 * it: it finds the showing JDialog, edits its fields through reflection and clicks its default
 * button. Stored passwords are checked by deciphering them with Cipher(2), keyed by the user name.
 */
package com.quasato.adelia.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quasato.adelia.common.BufferedIniFileMgr;
import com.quasato.adelia.jdbc.HaSQLConnection;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The lists behind CfgSetup /C and /S, driven as EditWindow and its tabs drive them: read (a missing
 * file gives empty lists), addItem / deleteItem / getItem by list code, trace and LDAP settings,
 * write, then a fresh read as the next start of the editor does; a tab's list and a dialog as their
 * user drives them.
 */
public class LstConfigTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The tests take display strings from this bundle wherever the configuration expects a DBMS
     * name or a special value such as *SAME, *DFT or *NONE.
     */
    private static final ResourceBundle RES = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");

    /** A new process starts with an empty ini cache. */
    private static LstConfigClient readClient(String file) throws Exception {
        // Without this, the read could be served from cache entries left by an earlier write or
        // read in the same JVM.
        BufferedIniFileMgr.unloadFile(file);
        LstConfigClient cfg = new LstConfigClient();
        cfg.read(file, null);
        return cfg;
    }

    private static LstConfigServer readServer(String file) throws Exception {
        BufferedIniFileMgr.unloadFile(file);
        LstConfigServer cfg = new LstConfigServer();
        cfg.read(file, null);
        return cfg;
    }

    /**
     * Passwords in the configuration are ciphered with the user name as the key, so callers pass
     * the user name here.
     */
    private static String decipher(String key, String ciphered) {
        StringBuffer out = new StringBuffer();
        new Cipher(2).DeCryptage(key, ciphered, out);
        return out.toString();
    }

    private static String cipher(String key, String plain) {
        StringBuffer out = new StringBuffer();
        new Cipher(2).Cryptage(key, plain, out);
        return out.toString();
    }

    /** Answers the next modal dialog as its user would: edit runs on it once shown, then its default button. */
    private static void answer(Consumer<JDialog> edit) {
        // answer must be called before the dialog opens, because opening a modal dialog blocks the
        // test thread until it closes. The thread polls all windows every 50 ms until a JDialog is
        // showing.
        new Thread(() -> {
            try {
                while (true) {
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog && w.isShowing()) {
                            // a JOptionPane resets its value when its "shown" event comes, which show()
                            // posts just after the dialog is showing: a click before that is lost
                            Thread.sleep(300);
                            // invokeAndWait runs the edit and the click on the event thread, where
                            // Swing components are meant to be touched. The default button stands
                            // for the user's confirmation.
                            SwingUtilities.invokeAndWait(() -> {
                                edit.accept((JDialog) w);
                                ((JDialog) w).getRootPane().getDefaultButton().doClick();
                            });
                            return;
                        }
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // The exception ends only this thread. The test stays blocked in the dialog unless
                // it has a timeout.
                throw new RuntimeException(e);
            }
        }).start();
    }

    /**
     * getDeclaredField sees only fields declared by the object's own class, not inherited ones, so
     * name must belong to that exact class.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void deletingTheLastRowLeavesNoSelection() throws Exception {
        File file = new File(dir.getRoot(), "MWCLIENT.INI");
        // Two logical servers, in sections 0000 and 0001. Row 1 is the last row of the table.
        Files.write(file.toPath(), "[LogSrv0000]\r\nName=A\r\n[LogSrv0001]\r\nName=B\r\n".getBytes("ISO-8859-1"));
        // EditWindow reads the file through the cache, so the content just written must not be
        // hidden by an older entry.
        BufferedIniFileMgr.unloadFile(file.getPath());
        EditWindow window = new EditWindow(new JFrame(), true, dir.getRoot().getPath(), file.getPath());
        GraLstLogicalServer list = (GraLstLogicalServer) field(window, "GraListeDesSrvLog");
        list.TableSrvLog.setRowSelectionInterval(1, 1);
        // The empty edit just accepts the dialog the deletion shows.
        answer(d -> { });
        assertTrue(list.deleteSelectedItem());
        // the popup shown by the next right-click asks these
        assertFalse(list.hasASelectedItem());
        assertNull(list.getSelectedItem());
    }

    @Test
    public void profileChangedWithoutRetypingThePassword() throws Exception {
        String file = new File(dir.getRoot(), "MWCLIENT.INI").getPath();
        LstConfigClient cfg = readClient(file);
        // The password pwd1 is stored ciphered under the key USER1.
        cfg.addPhysicalServer("PHY1", "tcp", "127.0.0.1", "4500", "USER1", "pwd1");
        cfg.write();
        // Reading again makes the dialog work on the stored, ciphered password.
        cfg = readClient(file);
        // Only the profile field is changed; the password field is left as read.
        answer(d -> ((JTextField) field(d, "IdefProfil")).setText("USER2"));
        assertTrue(new DlgBoxPhysicalServer(new JFrame(), cfg).editAndModify(0));
        cfg.write();
        CfgPhysicalServer phy = (CfgPhysicalServer) readClient(file).getItem(LstConfigClient.OBJECT_SRVPHY_TCP, 0);
        assertEquals("USER2", phy.m_User);
        // The untouched password must be re-ciphered under the new user name: deciphering with
        // USER2 gives pwd1 back.
        assertEquals("pwd1", decipher("USER2", phy.m_Password));
    }

    @Test
    public void clientIniCreatedEditedAndReadBack() throws Exception {
        String file = new File(dir.getRoot(), "MWCLIENT.INI").getPath();
        LstConfigClient cfg = readClient(file);
        // The file does not exist yet, and the lists start empty.
        assertEquals(0, cfg.getListeSize(LstConfigClient.OBJECT_SRVLOG));

        CfgLogicalServer ls1 = new CfgLogicalServer();
        ls1.m_Name = "LSRV1";
        ls1.m_Description = "first";
        ls1.m_LocalConversion = true;
        cfg.addItem(LstConfigClient.OBJECT_SRVLOG, ls1);
        // EditWindow.askToCloseAndQuit asks before quitting when this flag (aLstConfig's) is set
        assertTrue(((aLstConfig) cfg).m_ListeModified);
        CfgLogicalServer ls2 = new CfgLogicalServer();
        ls2.m_Name = "LSRV2";
        ls2.m_LocalConversion = false;
        cfg.addItem(LstConfigClient.OBJECT_SRVLOG, ls2);
        cfg.addPhysicalServer("PHY1", "tcp", "127.0.0.1", "4500", "USER1", "pwd1");
        cfg.addPhysicalServerHttp("WEB1", "http", "http://127.0.0.1:8080/mw", "USER2", "pwd2");
        cfg.addAssociation("LSRV1", "first", "PHY1", "tcp", "");
        cfg.getTrace().m_PortSpy = 1025;
        // Writing clears the modified flag, so the editor would quit without asking.
        cfg.write();
        assertFalse(((aLstConfig) cfg).m_ListeModified);

        cfg = readClient(file);
        assertEquals(2, cfg.getListeSize(LstConfigClient.OBJECT_SRVLOG));
        // ls2 was saved with m_LocalConversion false, which reads back as 255.
        assertEquals(255, cfg.queryConversionSite("LSRV2"));
        CfgPhysicalServer phy = cfg.getPhysicalServerAssociated("LSRV1");
        assertEquals("4500", phy.m_Port);
        assertEquals("pwd1", decipher("USER1", phy.m_Password));
        // The association was added with an empty database name, which reads back as *DFT.
        assertEquals("*DFT", cfg.queryBDName("LSRV1", "PHY1"));
        assertEquals("http://127.0.0.1:8080/mw", ((CfgPhysicalServerHttp) cfg.getItem(LstConfigClient.OBJECT_SRVPHY_HTTP, 0)).m_Url);
        assertEquals(1025, cfg.getTrace().m_PortSpy);

        // modify one, delete two: the sections are renumbered from 0000 on the next save
        ((CfgLogicalServer) cfg.getItem(LstConfigClient.OBJECT_SRVLOG, 1)).m_Description = "second";
        // After LSRV1 at index 0 is deleted, the server modified at index 1 moves to index 0.
        cfg.deleteItem(LstConfigClient.OBJECT_SRVLOG, 0);
        assertTrue(cfg.removePhysicalServerHTTP("WEB1"));
        cfg.write();
        cfg = readClient(file);
        assertEquals(1, cfg.getListeSize(LstConfigClient.OBJECT_SRVLOG));
        assertEquals("second", ((CfgLogicalServer) cfg.getItem(LstConfigClient.OBJECT_SRVLOG, 0)).m_Description);
        assertEquals(0, cfg.getListeSize(LstConfigClient.OBJECT_SRVPHY_HTTP));
        // Only one logical server is left, so no section LogSrv0001 may remain; the default "" is
        // returned.
        assertEquals("", BufferedIniFileMgr.getSectionKeyValue(file, "LogSrv0001", "Name", ""));
    }

    @Test
    public void readingStopsAtTheFirstMissingNumber() throws Exception {
        File file = new File(dir.getRoot(), "MWCLIENT.INI");
        // Numbering stops at the gap after 0000, so the section LogSrv0002 is never read and the
        // count is 1.
        Files.write(file.toPath(), "[LogSrv0000]\r\nName=A\r\n[LogSrv0002]\r\nName=C\r\n".getBytes("ISO-8859-1"));
        assertEquals(1, readClient(file.getPath()).getListeSize(LstConfigClient.OBJECT_SRVLOG));
    }

    @Test
    public void sameValuesKeptByUpdatePhysicalServer() throws Exception {
        LstConfigClient cfg = readClient(new File(dir.getRoot(), "MWCLIENT.INI").getPath());
        cfg.addPhysicalServer("PHY1", "tcp", "host1", "4500", "USER1", "pwd1");
        // *SAME keeps the stored host and user. The port becomes 4600, and pwd2 is ciphered under
        // the kept user USER1.
        assertTrue(cfg.updatePhysicalServer("PHY1", "*SAME", "4600", "*SAME", "pwd2"));
        CfgPhysicalServer phy = (CfgPhysicalServer) cfg.getItem(LstConfigClient.OBJECT_SRVPHY_TCP, 0);
        assertEquals("host1", phy.m_HostName);
        assertEquals("4600", phy.m_Port);
        assertEquals("pwd2", decipher("USER1", phy.m_Password));
    }

    @Test
    public void serverIniCreatedEditedAndReadBack() throws Exception {
        String file = new File(dir.getRoot(), "MWSERVER.INI").getPath();
        LstConfigServer cfg = readServer(file);
        for (String name : new String[] {"ALICE", "BOB"}) {
            CfgUser user = new CfgUser();
            user.m_Name = name;
            user.m_Password = name.toLowerCase() + "-pwd";
            // Because the password is flagged as modified, the plain text set here is stored
            // ciphered, as the checks after the read show.
            user.m_PasswordModified = true;
            cfg.addItem(LstConfigServer.OBJECT_USER, user);
        }
        CfgBD db = new CfgBD();
        db.m_Name = "DB1";
        // the DBMS name as DlgBoxBD takes it from its own copy of the bundle
        db.m_SGBD = new String(RES.getString("ID_DB_MYSQL"));
        // The database test uses a MariaDB URL.
        db.m_BDName = "jdbc:mariadb://127.0.0.1:3306/quasato_test";
        db.m_Profil = "quasato";
        db.m_Password = "quasato";
        db.m_PasswordModified = true;
        db.m_Default = true;
        cfg.addItem(LstConfigServer.OBJECT_BD, db);
        cfg.getTrace().m_PortSpy = 2000;
        cfg.getLdapInfo().m_Port = 1389;
        // Users, database, trace port and LDAP port all go to the one file in a single write.
        cfg.write();

        cfg = readServer(file);
        assertEquals(2, cfg.getListeSize(LstConfigServer.OBJECT_USER));
        // The MySQL display name is stored as the number 7, not as the display string.
        assertEquals("7", BufferedIniFileMgr.getSectionKeyValue(file, "BdSrv0000", "DB_Manager", ""));
        assertEquals(2000, cfg.getTrace().m_PortSpy);
        assertEquals(1389, cfg.getLdapInfo().m_Port);
        // BOB's own password gives 0, ALICE's password under BOB gives 3, and an unknown user
        // gives 1.
        assertEquals(0, cfg.IsUserPasswordOK("BOB", cipher("BOB", "bob-pwd")));
        assertEquals(3, cfg.IsUserPasswordOK("BOB", cipher("BOB", "alice-pwd")));
        assertEquals(1, cfg.IsUserPasswordOK("CAROL", cipher("CAROL", "x")));
        assertFalse(BufferedIniFileMgr.getSectionKeyValue(file, "User0000", "Password", "").contains("alice-pwd"));

        // invalidUser writes to the file itself, since a fresh read without any write sees ALICE
        // disabled (code 2).
        cfg.invalidUser("ALICE");
        assertEquals(2, readServer(file).IsUserPasswordOK("ALICE", cipher("ALICE", "alice-pwd")));
    }

    @Test
    public void unknownLdapLoginKeepsTheUsers() throws Exception {
        LstConfigServer cfg = readServer(new File(dir.getRoot(), "MWSERVER.INI").getPath());
        CfgUser user = new CfgUser();
        user.m_Name = "BOB";
        cfg.addItem(LstConfigServer.OBJECT_USER, user);
        CfgLdap ldap = cfg.getLdapInfo();
        // LDAP mode 1 is set with LDAP as the default, and the default context is the temporary
        // folder.
        ldap.m_Mode = 1;
        ldap.m_Host = "127.0.0.1";
        ldap.m_Port = 27201;    // no directory there: the login is refused
        ldap.m_DefautLdap = true;
        ldap.m_DefautContext = dir.getRoot().getPath();
        // CAROL is neither a local user nor found through LDAP, so the code is 1. The assertion
        // after it checks that the failed lookup left the local user list as it was.
        assertEquals(1, cfg.IsUserPasswordOK("CAROL", cipher("CAROL", "x")));
        assertEquals("BOB", ((CfgUser) cfg.getItem(LstConfigServer.OBJECT_USER, 0)).m_Name);
    }

    @Test
    public void defaultAndSameDatabaseProfile() throws Exception {
        String file = new File(dir.getRoot(), "MWSERVER.INI").getPath();
        LstConfigServer cfg = readServer(file);
        CfgBD db = new CfgBD();
        db.m_Name = "DB1";
        db.m_SGBD = RES.getString("ID_DB_JDBC");
        db.m_BDName = "jdbc:postgresql://127.0.0.1:5432/quasato_test?user=quasato&password=quasato";
        db.m_DriverName = "org.postgresql.Driver";
        // *SAME as the profile: the user and password come from the JDBC URL itself.
        db.m_Profil = RES.getString("ID_STAR_SAME");
        db.m_Default = true;
        cfg.addItem(LstConfigServer.OBJECT_BD, db);
        cfg.write();

        cfg = readServer(file);
        StringBuffer driver = new StringBuffer(), url = new StringBuffer(), user = new StringBuffer(), pwd = new StringBuffer();
        // an association's database as DlgBoxAssociation writes it (*DFT) names the default one
        assertEquals(2, cfg.getUrlBD(RES.getString("ID_STAR_DFT"), driver, url, user, pwd));
        assertEquals(db.m_BDName, url.toString());
        // *NONE gives 1, and a database name that is not configured gives -1.
        assertEquals(1, cfg.getUrlBD(RES.getString("ID_STAR_NONE"), driver, url, user, pwd));
        assertEquals(-1, cfg.getUrlBD("DB2", driver, url, user, pwd));

        // the local connection of a *SAME default database opens with an empty user
        HaSession session = new HaSession(new File(dir.getRoot(), "MWCLIENT.INI").getPath(), file);
        HaSQLConnection con = session.getLogicalServerLocal(false);
        assertNotNull(con);
        assertEquals(0, session.getError());
        con.close();
    }

    @Test(timeout = 20000)
    public void databaseOfAnUnknownDbmsModified() throws Exception {
        File file = new File(dir.getRoot(), "MWSERVER.INI");
        // no DB_Manager: a DBMS the dialog's list does not hold
        Files.write(file.toPath(), "[BdSrv0000]\r\nName=DB1\r\nDB_Name=base1\r\n".getBytes("ISO-8859-1"));
        LstConfigServer cfg = readServer(file.getPath());
        // The dialog's only edit is the designation field; the DBMS combo is left on whatever the
        // dialog shows for an unknown DBMS.
        answer(d -> ((JTextField) field(d, "IdefDesignation")).setText("first"));
        assertTrue(new DlgBoxBD(new JFrame(), cfg).editAndModify(0));
        // The edit is saved even though the DBMS is not in the dialog's list.
        assertEquals("first", ((CfgBD) cfg.getItem(LstConfigServer.OBJECT_BD, 0)).m_Designation);
    }

    @Test(timeout = 20000)
    public void databaseProfileKeptWhenTheDbmsChanges() throws Exception {
        LstConfigServer cfg = readServer(new File(dir.getRoot(), "MWSERVER.INI").getPath());
        CfgBD db = new CfgBD();
        db.m_Name = "DB1";
        db.m_SGBD = RES.getString("ID_DB_MYSQL");
        db.m_BDName = "jdbc:mariadb://127.0.0.1:3306/quasato_test";
        db.m_Profil = "quasato";
        cfg.addItem(LstConfigServer.OBJECT_BD, db);
        // The DBMS is selected after the profile is typed. The assertion shows that the DBMS
        // change does not reset the profile.
        answer(d -> {
            ((JComboBox) field(d, "IdcbProfil")).setSelectedItem("other");
            ((JComboBox) field(d, "IdcbSGBD")).setSelectedItem(RES.getString("ID_DB_JDBC"));
        });
        assertTrue(new DlgBoxBD(new JFrame(), cfg).editAndModify(0));
        // "other" was typed before the DBMS change and is still the stored profile.
        assertEquals("other", ((CfgBD) cfg.getItem(LstConfigServer.OBJECT_BD, 0)).m_Profil);
    }
}
