package com.quasato.adelia.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.quasato.middleware.MwServerTest;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.junit.Test;

/**
 * Search of CfgSetup's physical servers tab (EditWindow.SearchPhySrv) finding a MwServer daemon
 * listening on loopback on the Java search port 1025, through its MwBoot reply.
 */
public class NetworkSearchTest {

    private static Object field(EditWindow window, String name) throws Exception {
        Field f = EditWindow.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(window);
    }

    @Test
    public void searchFindsTheDaemonOfThisMachine() throws Exception {
        // the search is sent to the local host address: only where that one is a loopback address
        assumeTrue(InetAddress.getLocalHost().isLoopbackAddress());
        Process daemon = MwServerTest.startDaemon(1025, "MT", true);
        try {
            File dir = Files.createTempDirectory("mwclient").toFile();
            EditWindow window = new EditWindow(new JFrame(), true, dir.getPath(), new File(dir, "MWCLIENT.INI").getPath());
            // the physical servers tab, where the search is offered
            ((JTabbedPane)field(window, "FenetreAOnglets")).setSelectedIndex(1);
            Vector servers = ((LstConfigClient)field(window, "ConfigEditee")).getListe(LstConfigClient.OBJECT_SRVPHY_TCP);
            new EditWindow.SearchPhySrv(window);
            for (int i = 0; i < 50 && servers.size() == 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(1, servers.size());
            CfgPhysicalServer found = (CfgPhysicalServer)servers.elementAt(0);
            assertEquals(InetAddress.getLocalHost().getHostName().toUpperCase(), found.m_Name);
            assertEquals("1025", found.m_Port);
            assertEquals(InetAddress.getLocalHost().getHostAddress(), found.m_HostName);
        } finally {
            daemon.destroy();
        }
    }
}
