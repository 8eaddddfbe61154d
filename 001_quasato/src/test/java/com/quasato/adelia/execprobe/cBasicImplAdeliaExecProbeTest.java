package com.quasato.adelia.execprobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quasato.adelia.configuration.Cipher;
import com.quasato.adelia.configuration.HaSession;
import com.quasato.middleware.MwTrame;
import com.quasato.middleware.aMwLogicalServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A MwServer daemon started with the probe on logs the services it runs to a CSV file. */
public class cBasicImplAdeliaExecProbeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void servicesOfAServerAreLoggedToCsv() throws Exception {
        File logs = tmp.newFolder("logs");
        Process daemon = startDaemon(tmp.newFolder("daemon"), logs, "17103");
        try {
            HaSession session = connect("17103");
            assertEquals(0, callHello(session));
            session.releaseLogicalsServers();

            // the server thread ends with the connection and the probe writes its last lines
            List<String> lines = null;
            for (int i = 0; i < 100; i++) {
                File[] csv = logs.listFiles((d, n) -> n.startsWith("PerfLog_") && n.endsWith(".csv"));
                if (csv.length == 1 && (lines = Files.readAllLines(csv[0].toPath())).toString().contains("End Probe"))
                    break;
                Thread.sleep(100);
            }
            String log = String.valueOf(lines);
            assertTrue(log, log.contains("->Service[HELLOSRV_1];ClientIP=127.0.0.1;"));
            assertTrue(log, log.contains("service[getVersion()]:HELLO-1.0"));
            assertTrue(log, log.contains("<-Service[HELLOSRV_1];exitCode=0;"));
            assertTrue(log, log.contains("End Probe;Elapsed time="));
        } finally {
            daemon.destroy();
        }
    }

    @Test
    public void servicesRunWhenTheTraceFileCannotBeCreated() throws Exception {
        Process daemon = startDaemon(tmp.newFolder("daemon2"), new File(tmp.getRoot(), "no-such-folder"), "27310");
        // a server thread that dies leaves the login waiting: the daemon is stopped after 60 s
        new Thread(() -> { try { if (!daemon.waitFor(60, TimeUnit.SECONDS)) daemon.destroy(); } catch (InterruptedException e) {} }).start();
        try {
            HaSession session = connect("27310");
            assertTrue("no session with the daemon", session != null);
            // the probe writes no file, and the service still runs
            assertEquals(0, callHello(session));
            session.releaseLogicalsServers();
        } finally {
            daemon.destroy();
        }
    }

    /** Starts a MwServer daemon with the probe on, in dir (which gets its MWSERVER.INI), tmpdir as its temporary folder */
    private static Process startDaemon(File dir, File tmpdir, String port) throws Exception {
        StringBuffer pwd = new StringBuffer();
        new Cipher(2).Cryptage("QUSER", "secret", pwd);
        Files.write(new File(dir, "MWSERVER.INI").toPath(), ("[User0000]\r\nUser=QUSER\r\nDescription=test\r\nContext=\r\n"
                + "Password=" + pwd + "\r\nAlive=1\r\n").getBytes("ISO-8859-1"));
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        return new ProcessBuilder(java, "-DImplAdeliaExecProbe=" + cBasicImplAdeliaExecProbe.class.getName(),
                "-Djava.io.tmpdir=" + tmpdir.getPath(), "-cp", System.getProperty("java.class.path"),
                "com.quasato.middleware.MwServer", "127.0.0.1:" + port, "MT").directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(dir, "daemon.log")).start();
    }

    /** The session logged in to the daemon once it listens (null if it never does) */
    private static HaSession connect(String port) throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            HaSession session = new HaSession(false);
            session.addLogicalServer("LOGSRV", "test", false);
            session.addPhysicalServer("PHYSRV", "daemon", "127.0.0.1", port, "QUSER", "secret");
            session.addAssociation("LOGSRV", "test", "PHYSRV", "daemon", "*NONE");
            if (session.getLogicalServer("LOGSRV", false) != null)
                return session;
        }
        return null;
    }

    /** Calls the example server program HELLOSRV's service 1 through the session: its return code */
    private static int callHello(HaSession session) {
        aMwLogicalServer ls = session.getLogicalServer("LOGSRV", false);
        MwTrame in = new MwTrame(false);
        MwTrame out = new MwTrame(false);
        in.initTrameToSend(ls);
        in.addSimpleDataInTrame(1, new StringBuffer("Ada"));
        return ls.callService("HELLOSRV", "HELLO-1.0", 1, in, out, session.m_Trace, "com.quasato.example");
    }
}
