package com.quasato.adelia.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quasato.adelia.configuration.Cipher;
import com.quasato.adelia.configuration.HaSession;
import com.quasato.adelia.sessionPrep.SessionPrepManager;
import com.quasato.middleware.MwServerTest;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * A session pool whose client ini leads to a MwServer daemon started on loopback.
 */
public class PoSessionPoolTest {

    @AfterClass
    public static void stopDaemon() {
        MwServerTest.stopDaemons();
    }

    @Test
    public void minSizeSessionsReservedBeforeAnyIsTaken() throws Exception {
        MwServerTest.startDaemon(26010, "MT", true);
        StringBuffer pwd = new StringBuffer();
        new Cipher(2).Cryptage("QUSER", "secret", pwd);
        File ini = File.createTempFile("MWCLIENT", ".INI");
        Files.write(ini.toPath(), ("[LogSrv0000]\r\nName=LOGSRV\r\n[PhySrv0000]\r\nName=PHYSRV\r\nHost=127.0.0.1\r\nPort=26010\r\n"
                + "User=QUSER\r\nPassword=" + pwd + "\r\n[Assoc0000]\r\nLogique=LOGSRV\r\nPhysique=PHYSRV\r\nNom BD=*NONE\r\n")
                .getBytes("ISO-8859-1"));

        PoSessionPool pool = new PoSessionPool("Orders", 3, 600000, 60000, 2, ini.getPath());
        assertEquals(2, pool.getFreeSessions());
        assertEquals(2, pool.getTotalSessions());
        // both reserved sessions are taken and reach the daemon; none is created for the second
        assertNotNull(pool.getSession().getSession().getLogicalServer("LOGSRV", false));
        assertNotNull(pool.getSession().getSession().getLogicalServer("LOGSRV", false));
        assertEquals(2, pool.getTotalSessions());
    }

    @Test(timeout = 10000)
    public void sessionsRemovedFromThePoolMakeRoomForOthers() throws Exception {
        File ini = File.createTempFile("MWCLIENT", ".INI");
        Files.write(ini.toPath(), "[LogSrv0000]\r\nName=LOGSRV\r\n".getBytes("ISO-8859-1"));
        // at most one session: each one the debugger takes out of the pool leaves room for the next
        PoSessionPool pool = new PoSessionPool("Debug", 1, 600000, 60000, 1, ini.getPath());
        for (int i = 0; i < 3; i++)
            pool.removeFromPool(pool.getSession());
    }

    @Test
    public void preparedSessionsTakeTheCodePagesOfTheirAlias() throws Exception {
        // SessionPrep_CE / SessionPrep_WE (test resources): no session made ahead, code pages of their own
        SessionPrepManager manager = new SessionPrepManager();
        manager.getSession("CE");
        manager.getSession("WE");
        HaSession session = manager.getSession("CE");
        Field ansi = HaSession.class.getDeclaredField("m_AnsiCodepage");
        Field ascii = HaSession.class.getDeclaredField("m_AsciiCodepage");
        ansi.setAccessible(true);
        ascii.setAccessible(true);
        assertEquals("1250", ansi.get(session));
        assertEquals("852", ascii.get(session));
    }
}
