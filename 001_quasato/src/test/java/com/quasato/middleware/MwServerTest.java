/*
 * Tests the middleware client and server against real MwServer daemons and, separately, the
 * encoding of frames and service records on in-memory streams. Each daemon runs in its own JVM on
 * loopback, started by startDaemon in a new directory with a generated MWSERVER.INI. Clients build
 * an HaSession with one logical server associated with one physical server, then call the example
 * HELLOSRV program or the MWTOOLS service through it. The output of every daemon goes into one
 * shared buffer, which the configuration error test reads. Daemons and the processes they spawn
 * are collected in static lists and destroyed once after all the tests, and each test uses its own
 * port.
 */
package com.quasato.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quasato.adelia.configuration.Cipher;
import com.quasato.adelia.configuration.HaSession;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * A client's call of a server program through a MwServer daemon started on loopback in its own JVM,
 * in a working directory holding the server ini (CfgConfiguration: MWSERVER.INI).
 */
public class MwServerTest {

    /**
     * Every daemon started by startDaemon; each is destroyed in stopDaemons.
     */
    private static final List<Process> daemons = new ArrayList<Process>();

    /**
     * Descendants are recorded while their parents are still running, because a child whose parent
     * has ended is no longer listed among that parent's descendants.
     */
    private static final List<ProcessHandle> spawned = new ArrayList<ProcessHandle>();

    /**
     * Shared by the reader threads of all the daemons; the synchronized block keeps each line and
     * its newline together.
     */
    private static final StringBuffer output = new StringBuffer();

    /** Starts "MwServer 127.0.0.1:port mode" in a new directory, with the users QUSER and QUSER2 and the database MARIA when withUser. */
    public static Process startDaemon(int port, String mode, boolean withUser) throws Exception {
        // A new directory for each daemon, used as its working directory, where the daemon looks
        // for its ini.
        File dir = Files.createTempDirectory("mwserver").toFile();
        if (withUser) {
            StringBuffer pwd = new StringBuffer(), pwd2 = new StringBuffer(), dbPwd = new StringBuffer();
            // Each password is written in the form that Cipher(2).Cryptage produces for its user.
            new Cipher(2).Cryptage("QUSER", "secret", pwd);
            new Cipher(2).Cryptage("QUSER2", "secret", pwd2);
            new Cipher(2).Cryptage("quasato", "quasato", dbPwd);
            // Two users and one database server section, with CRLF line ends; the section name
            // MARIA is what connect passes as the database.
            Files.write(new File(dir, "MWSERVER.INI").toPath(), ("[User0000]\r\nUser=QUSER\r\nDescription=test\r\nContext=\r\n"
                    + "Password=" + pwd + "\r\nAlive=1\r\n[User0001]\r\nUser=QUSER2\r\nContext=\r\nPassword=" + pwd2 + "\r\nAlive=1\r\n[BdSrv0000]\r\nName=MARIA\r\nUser=quasato\r\nPassword=" + dbPwd
                    + "\r\nDB_Name=jdbc:mysql://127.0.0.1:3306/quasato_test\r\nDB_Manager=7\r\nJDBC_Driver=com.mysql.cj.jdbc.Driver\r\n")
                    .getBytes("ISO-8859-1"));
        }
        // The same java executable and class path as the test JVM, so the daemon runs the classes
        // under test.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        final Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "com.quasato.middleware.MwServer",
                "127.0.0.1:" + port, mode).directory(dir).redirectErrorStream(true).start();
        daemons.add(p);
        new Thread() {
            public void run() {
                // Reads until the daemon's output ends; an IOException just ends the thread.
                try {
                    BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String line;
                    while ((line = r.readLine()) != null) {
                        synchronized (output) {
                            output.append(line).append('\n');
                        }
                    }
                } catch (IOException e) {
                }
            }
        }.start();
        // an MP daemon (and the MP child of DBG) serves its first connection in full: it is waited for by connecting
        for (int i = 0; i < 100 && mode.equals("MT"); i++) {
            // For MT, up to 100 attempts 100 ms apart, about 10 s, until a connection opens, and
            // that connection is closed at once; for the other modes the loop does not run and
            // callers wait with connectWhenListening.
            try {
                new Socket("127.0.0.1", port).close();
                return p;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        // Returned even if the daemon never accepted a connection; the test's own connect then
        // fails.
        return p;
    }

    /** A new session connected to the daemon, waiting for it to listen; null if it refuses. */
    private static HaSession connectWhenListening(int port) throws Exception {
        // Up to 100 attempts 100 ms apart, each with a new session.
        for (int i = 0; i < 100; i++) {
            HaSession session = new HaSession(false);
            if (connect(session, port, "secret", "*NONE") != null) {
                return session;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * One logical server LOGSRV associated with the physical server PHYSRV at the port, as user
     * QUSER; it returns null when the connection fails, leaving the error in the session, which is
     * 8 for a refused login and -1 for an unknown database in the tests below.
     */
    private static aMwLogicalServer connect(HaSession session, int port, String password, String database) {
        session.addLogicalServer("LOGSRV", "test", false);
        session.addPhysicalServer("PHYSRV", "daemon", "127.0.0.1", Integer.toString(port), "QUSER", password);
        session.addAssociation("LOGSRV", "test", "PHYSRV", "daemon", database);
        return session.getLogicalServer("LOGSRV", false);
    }

    /** Calls the example server program: service 1 answers "Hello <name>" and the caller's profile. */
    private static String[] hello(HaSession session, aMwLogicalServer ls, String name) {
        // The name goes in as simple data 1; the reply holds two alphanumeric values, read in
        // order.
        MwTrame in = new MwTrame(false);
        MwTrame out = new MwTrame(false);
        in.initTrameToSend(ls);
        in.addSimpleDataInTrame(1, new StringBuffer(name));
        // A non-zero return fails the test at once; the last argument is the Java package of the
        // server program.
        assertEquals(0, ls.callService("HELLOSRV", "HELLO-1.0", 1, in, out, session.m_Trace, "com.quasato.example"));
        // Read in order: the greeting, then the caller's profile.
        return new String[] { out.getALPHAInTrame((String)null), out.getALPHAInTrame((String)null) };
    }

    /** The daemon port in MwBoot's reply to a Search (four zero bytes, as CfgSetup sends them); -1 without reply. */
    private static int search(int port) throws IOException {
        // A Search datagram sent to the daemon port, where MwBoot answers over UDP.
        DatagramSocket socket = new DatagramSocket();
        // A one-second timeout, so a missing reply gives -1 instead of blocking.
        socket.setSoTimeout(1000);
        socket.send(new DatagramPacket(new byte[4], 4, InetAddress.getByName("127.0.0.1"), port));
        DatagramPacket reply = new DatagramPacket(new byte[200], 200);
        try {
            socket.receive(reply);
            // The port is read as a big-endian int at offset 38 of the reply.
            return new DataInputStream(new ByteArrayInputStream(reply.getData(), 38, 4)).readInt();
        } catch (SocketTimeoutException e) {
            return -1;
        } finally {
            socket.close();
        }
    }

    @AfterClass
    public static void stopDaemons() {
        for (Process p : daemons) {
            // Descendants are taken before destroy, while they are still listed under the daemon.
            p.descendants().forEach(spawned::add);
            p.destroy();
        }
        spawned.forEach(ProcessHandle::destroy);
    }

    @Test
    public void callWithRightPasswordAndRefusalOfWrongOne() throws Exception {
        startDaemon(17010, "MT", true);

        HaSession session = new HaSession(false);
        aMwLogicalServer ls = connect(session, 17010, "secret", "*NONE");
        assertNotNull(ls);
        // A name with an accented letter must come back unchanged in the greeting.
        String[] reply = hello(session, ls, "Zoé");
        assertEquals("Hello Zoé", reply[0]);
        assertEquals("QUSER", reply[1]);

        MwTrame in = new MwTrame(false);
        MwTrame out = new MwTrame(false);
        in.initTrameToSend(ls);
        // MWTOOLS service 1 gets the port as text; its second reply value must appear again as the
        // fifth.
        in.addSimpleDataInTrame(1, new StringBuffer("17010"));
        assertEquals(0, ls.callService("MWTOOLS", "TOOLS-1.0.0", 1, in, out, session.m_Trace, "com.quasato.adelia.services"));
        assertEquals("JAVA-THREAD", out.getALPHAInTrame((String)null));
        String numServer = out.getALPHAInTrame((String)null);
        assertEquals("127.0.0.1", out.getALPHAInTrame((String)null));
        assertEquals("QUSER", out.getALPHAInTrame((String)null));
        assertEquals(numServer, out.getALPHAInTrame((String)null));
        // The connection is released before the refused attempt.
        session.releaseLogicalsServers();

        HaSession refused = new HaSession(false);
        // A wrong password gives no logical server and error 8.
        assertNull(connect(refused, 17010, "wrong", "*NONE"));
        assertEquals(8, refused.getError());
    }

    @Test
    public void callAfterReleaseAllConnectsAgain() throws Exception {
        startDaemon(27810, "MT", true);
        HaSession session = new HaSession(false);
        aMwLogicalServer ls = connect(session, 27810, "secret", "MARIA");
        assertNotNull(ls);
        // releaseAll returns 0, and the hello call after it must still succeed on the same logical
        // server.
        assertEquals(0, ls.releaseAll(session.m_Trace));
        String[] reply = hello(session, ls, "again");
        assertEquals("Hello again", reply[0]);
        assertEquals("QUSER", reply[1]);
        session.releaseLogicalsServers();
    }

    @Test
    public void multiProcessDaemonRespawnsForTheNextClient() throws Exception {
        // In MP mode startDaemon does not probe the port, so connectWhenListening does the
        // waiting.
        Process first = startDaemon(17011, "MP", true);

        HaSession session = connectWhenListening(17011);
        assertNotNull(session);
        assertEquals("Hello one", hello(session, session.getLogicalServer("LOGSRV", false), "one")[0]);
        // Recorded while the first process is alive, so the process it spawns is destroyed at the
        // end.
        first.descendants().forEach(spawned::add);
        session.releaseLogicalsServers();
        // the process that served the first client ends; the one it spawned serves the next
        assertTrue(first.waitFor(20, TimeUnit.SECONDS));
        // the second process holds MwBoot's UDP port, which the first released before starting it
        int found = -1;
        // Up to 10 searches of up to 1 s each, while the new process takes the UDP port.
        for (int i = 0; i < 10 && found < 0; i++) {
            found = search(17011);
        }
        assertEquals(17011, found);
        HaSession next = connectWhenListening(17011);
        assertNotNull(next);
        // A copy is iterated because spawned grows inside the loop; the processes spawned by the
        // recorded ones are added as well.
        new ArrayList<ProcessHandle>(spawned).forEach(h -> h.descendants().forEach(spawned::add));
        assertEquals("Hello two", hello(next, next.getLogicalServer("LOGSRV", false), "two")[0]);
        next.releaseLogicalsServers();
    }

    @Test
    public void debugDaemonStartsItsServerChildOnThePort() throws Exception {
        Process parent = startDaemon(21010, "DBG", true);
        // the parent listens on port + 2, its MP child (under jdwp, attached to port + 3) on the port
        HaSession session = connectWhenListening(21010);
        // Taken right after the connection, once the child exists.
        parent.descendants().forEach(spawned::add);
        assertNotNull(session);
        assertEquals("Hello dbg", hello(session, session.getLogicalServer("LOGSRV", false), "dbg")[0]);
        session.releaseLogicalsServers();
    }

    @Test
    public void databaseOfTheServerIniOpenedForTheSession() throws Exception {
        startDaemon(17013, "MT", true);
        // VARUNTME service 0 opens the JDBC connection of the association's database (local MariaDB)
        HaSession session = new HaSession(false);
        // The database at the JDBC URL written in the ini must be reachable; error 0 means it
        // opened.
        assertNotNull(connect(session, 17013, "secret", "MARIA"));
        assertEquals(0, session.getError());
        session.releaseLogicalsServers();
        HaSession unknown = new HaSession(false);
        // A database name with no section in the ini gives no server and error -1.
        assertNull(connect(unknown, 17013, "secret", "NODB"));
        assertEquals(-1, unknown.getError());
    }

    @Test
    public void serverWithoutIniEndsTheConnection() throws Exception {
        // Without an ini the daemon still starts, but the login fails with 8 and the daemon writes
        // a configuration error to its output.
        startDaemon(17012, "MT", false);
        HaSession session = new HaSession(false);
        assertNull(connect(session, 17012, "secret", "*NONE"));
        assertEquals(8, session.getError());
        // Waits up to 5 s for a reader thread to capture that line.
        for (int i = 0; i < 50 && output.indexOf("QUSER => Error in the configuration file") < 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(output.toString(), output.indexOf("QUSER => Error in the configuration file MWSERVER.INI") >= 0);
    }

    @Test
    public void serviceRecordReadAsWritten() throws Exception {
        // A client that is never connected; only its streams are used.
        MwServer client = new MwServer("PHYSRV", "127.0.0.1", 0, "QUSER", "", null);
        client.m_Type = MwServer.MW_HOST_JAVA;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        client.m_ForWritingStream = new DataOutputStream(sent);
        // Written with its code page arguments and package; the record written is 264 bytes long.
        new MwService("HELLOSRV", "HELLO-1.0", 1, 3).loadService(client, true, "1252", "850", "com.quasato.example");
        assertEquals(264, sent.size());

        // The written bytes are read back as a server would receive them.
        client.m_ForReadingStream = new DataInputStream(new ByteArrayInputStream(sent.toByteArray()));
        MwService read = new MwService();
        assertEquals(0, read.recvService(client));
        assertEquals("HELLOSRV", read.getProgramName());
        assertEquals("HELLO-1.0", read.getVersion());
        assertEquals("com.quasato.example", read.m_Package);
        assertEquals(1, read.getNumService());
        assertEquals(3, read.getIdProgram());
        assertEquals(0, read.m_New);
    }

    @Test(expected = IOException.class)
    public void frameWithUnknownAttributeIsRefused() throws Exception {
        MwServer server = new MwServer("PHYSRV", "127.0.0.1", 0, "QUSER", "", null);
        MwTrameIntoSocket frame = new MwTrameIntoSocket();
        // The attribute value 5 is the one the test treats as unknown, so reading the frame must
        // throw IOException.
        frame.initTrameToSend(5, 0, 0, new StringBuffer("x"));
        // Each char of m_Data holds one byte, so each char is cut to its low 8 bits.
        byte[] b = new byte[frame.m_Data.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte)frame.m_Data.charAt(i);
        }
        server.m_ForReadingStream = new DataInputStream(new ByteArrayInputStream(b));
        server.m_ForWritingStream = new DataOutputStream(new ByteArrayOutputStream());
        new MwTrameIntoSocket().initTrameByRead(server, 0);
    }

    @Test
    public void frameOfEightMegabytesReadWhole() throws Exception {
        MwServer server = new MwServer("PHYSRV", "127.0.0.1", 0, "QUSER", "", null);
        MwTrameIntoSocket frame = new MwTrameIntoSocket();
        StringBuffer data = new StringBuffer();
        data.setLength(0x800000);
        frame.initTrameToSend(1, 0, 0, data);
        byte[] b = new byte[frame.m_Data.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte)frame.m_Data.charAt(i);
        }
        server.m_ForReadingStream = new DataInputStream(new ByteArrayInputStream(b));
        MwTrameIntoSocket read = new MwTrameIntoSocket();
        // The whole body must come back: 0 is returned and the byte array holds all 0x800000
        // bytes.
        assertEquals(0, read.initTrameByRead(server, 0));
        assertEquals(0x800000, read.m_Byte.length);
    }

    @Test
    public void csvTraceRowsHaveTheHeadersColumns() throws Exception {
        File csv = new File(Files.createTempDirectory("mwtrace").toFile(), "trace.csv");
        MwTrace trace = new MwTrace("1a2b", MwTrace.MW_TRACE_SERVEUR);
        // The trace is pointed at the CSV file through SetInfoTrace.
        trace.SetInfoTrace(5, "", (short)0, csv.getPath(), false);
        // The message holds a comma and quotes, so the row keeps ten fields only if that field is
        // quoted and its inner quotes doubled.
        trace.SendMsgToSpy(MwTrace.MW_SPY_INFORMATIONS | MwTrace.MW_SPY_ERREURS, "Caller", "run", false, "a, \"b\"");
        List<String> lines = Files.readAllLines(csv.toPath());
        // Matches commas followed by an even number of quotes up to the end of the line, which are
        // the commas outside quoted fields; the -1 limit keeps trailing empty fields.
        String commaOutsideQuotes = ",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)";
        assertEquals(10, lines.get(0).split(commaOutsideQuotes, -1).length);
        String[] row = lines.get(1).split(commaOutsideQuotes, -1);
        assertEquals(10, row.length);
        assertEquals("-1", row[5]);
        assertEquals("Caller", row[7]);
        // The message field as written: wrapped in quotes, with each inner quote doubled.
        assertEquals("\"a, \"\"b\"\"\"", row[9]);
    }

    @Test(expected = IOException.class)
    public void frameEndingBeforeItsLengthIsRefused() throws Exception {
        // the greatest length a header may give, then the stream ends after 3 bytes
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(sent);
        // Integer.MAX_VALUE as the length, then the rest of the header, then only three bytes of
        // body.
        out.writeInt(Integer.MAX_VALUE);
        out.writeInt(1);
        out.writeLong(0);
        out.writeBytes("abc");
        MwServer server = new MwServer("PHYSRV", "127.0.0.1", 0, "QUSER", "", null);
        server.m_ForReadingStream = new DataInputStream(new ByteArrayInputStream(sent.toByteArray()));
        // The short stream must be reported as an IOException.
        new MwTrameIntoSocket().initTrameByRead(server, 0);
    }
}
