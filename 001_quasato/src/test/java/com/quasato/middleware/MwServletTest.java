/*
 * Runs a full round trip through the HTTP tunnel. The class setup starts a MwServer daemon, then
 * Jetty hosting MwServlet, whose own ini routes LOGSRV to that daemon over TCP. It also writes a
 * client ini that routes the same LOGSRV to the servlet's URL. The tests open HaSession objects on
 * that client ini and call HELLOSRV, checking the greeting and the user profile it returns: once
 * alone, then under twelve rounds of six concurrent logins by two users. A final test sends a
 * hand-built POST that no session set up. The daemon, Jetty and the client ini are shared by every
 * test and torn down once after all of them.
 */
package com.quasato.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quasato.adelia.configuration.Cipher;
import com.quasato.adelia.configuration.HaSession;
import com.quasato.example.WebHost;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Locale;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The HTTP tunnel: a client whose ini names an HTTP physical server calls a server program of a
 * MwServer daemon through MwServlet hosted by Jetty, both on loopback.
 */
public class MwServletTest {

    /**
     * The port here is the one given to WebHost.start below, and every client ini puts this string
     * in its URL key.
     */
    private static final String URL_SERVLET = "http://127.0.0.1:18010/adelia/MwServlet";
    private static Server jetty;
    private static File clientIni;
    /**
     * Saved at class load, before Jetty starts, so stop() can put the default locale back.
     */
    private static Locale locale = Locale.getDefault();

    private static String ini(String name, String text) throws Exception {
        // Each call creates its own temporary directory, so the servlet's and the clients' files
        // can all be named MWCLIENT.INI without overwriting each other.
        File f = new File(Files.createTempDirectory("mwservlet").toFile(), name);
        // Each line ends in CRLF, and the text is stored one byte per character as ISO-8859-1.
        Files.write(f.toPath(), text.replace("\n", "\r\n").getBytes("ISO-8859-1"));
        return f.getPath();
    }

    @BeforeClass
    public static void startDaemonAndJetty() throws Exception {
        StringBuffer pwd = new StringBuffer();
        // Cryptage writes the encoded form of the password into pwd, and that encoded form, not
        // the plain text, goes into the Password keys below.
        new Cipher(2).Cryptage("QUSER", "secret", pwd);
        // The daemon port must equal the Port key of the servlet's PhySrv section.
        MwServerTest.startDaemon(18020, "MT", true);
        // the servlet's client ini: the logical server goes to the daemon over TCP
        String servletIni = ini("MWCLIENT.INI", "[LogSrv0000]\nName=LOGSRV\nDescription=test\n[PhySrv0000]\nName=PHYSRV\n"
                + "Description=daemon\nHost=127.0.0.1\nPort=18020\nUser=QUSER\nPassword=" + pwd + "\n"
                + "[Assoc0000]\nLogique=LOGSRV\nPhysique=PHYSRV\nNom BD=*NONE\n");
        // ID_FILE_CONFIG and ID_FILE_CONFIG_SRV both point at the servlet's ini.
        String settings = ini("web.properties", "ID_FILE_CONFIG=" + servletIni + "\nID_FILE_CONFIG_SRV=" + servletIni
                + "\nMW_START_ADMIN_SERVLET=0\n");
        // The daemon is already listening when Jetty starts, so the servlet can reach its TCP
        // physical server from the first request.
        jetty = WebHost.start(18010, new File(settings));
        // the client's ini: the same logical server through the servlet
        clientIni = new File(ini("MWCLIENT.INI", "[LogSrv0000]\nName=LOGSRV\nDescription=test\n[PhySrvHttp0000]\nName=WEBSRV\n"
                + "Description=jetty\nURL=" + URL_SERVLET + "\nUser=QUSER\nPassword=" + pwd + "\n"
                + "[Assoc0000]\nLogique=LOGSRV\nPhysique=WEBSRV\nNom BD=*NONE\n"));
    }

    @AfterClass
    public static void stop() throws Exception {
        // Jetty is stopped before the daemons it forwards to.
        jetty.stop();
        MwServerTest.stopDaemons();
        // MwServlet.init sets the default locale of the JVM (CTRL_LANGUAGE)
        Locale.setDefault(locale);
    }

    @Test
    public void serverProgramCalledThroughTheServlet() throws Exception {
        HaSession session = new HaSession(clientIni.getPath());
        aMwLogicalServer ls = session.getLogicalServer("LOGSRV", false);
        assertNotNull(ls);
        // A PhySrvHttp section in the ini must yield the HTTP logical server rather than a TCP
        // one.
        assertEquals(MwLogicalServerHTTP.class, ls.getClass());
        MwTrame in = new MwTrame(false);
        MwTrame out = new MwTrame(false);
        in.initTrameToSend(ls);
        in.addSimpleDataInTrame(1, new StringBuffer("Zoé"));
        // A return of 0 means the call succeeded. The out frame then holds two alphas, read in
        // order below: the greeting, then the user profile from the ini.
        assertEquals(0, ls.callService("HELLOSRV", "HELLO-1.0", 1, in, out, session.m_Trace, "com.quasato.example"));
        assertEquals("Hello Zoé", out.getALPHAInTrame((String)null));
        assertEquals("QUSER", out.getALPHAInTrame((String)null));
        session.releaseLogicalsServers();
    }

    /** The profile HELLOSRV gives to a session opened through the servlet with the client ini given. */
    private static String profile(String ini) {
        HaSession session = new HaSession(ini);
        aMwLogicalServer ls = session.getLogicalServer("LOGSRV", false);
        MwTrame in = new MwTrame(false);
        MwTrame out = new MwTrame(false);
        in.initTrameToSend(ls);
        in.addSimpleDataInTrame(1, new StringBuffer("x"));
        ls.callService("HELLOSRV", "HELLO-1.0", 1, in, out, session.m_Trace, "com.quasato.example");
        // The greeting is read and dropped, so the next read returns the profile.
        out.getALPHAInTrame((String)null);
        String profile = out.getALPHAInTrame((String)null);
        session.releaseLogicalsServers();
        return profile;
    }

    @Test
    public void usersLoggingInTogetherKeepTheirProfiles() throws Exception {
        StringBuffer pwd2 = new StringBuffer();
        new Cipher(2).Cryptage("QUSER2", "secret", pwd2);
        // Index 0 logs in as QUSER, and index 1 logs in as QUSER2 with its own encoded password.
        final String[] inis = { clientIni.getPath(), ini("MWCLIENT.INI", "[LogSrv0000]\nName=LOGSRV\nDescription=test\n"
                + "[PhySrvHttp0000]\nName=WEBSRV\nDescription=jetty\nURL=" + URL_SERVLET + "\nUser=QUSER2\nPassword=" + pwd2 + "\n"
                + "[Assoc0000]\nLogique=LOGSRV\nPhysique=WEBSRV\nNom BD=*NONE\n") };
        // six logins at once, of the two users in turn, twelve times
        for (int round = 0; round < 12; round++) {
            final String[] profiles = new String[6];
            Thread[] logins = new Thread[6];
            for (int i = 0; i < 6; i++) {
                final int n = i;
                // Thread n uses inis[n % 2], so threads 0, 2 and 4 are QUSER and threads 1, 3 and
                // 5 are QUSER2; for example, n = 3 picks inis[1].
                logins[i] = new Thread(() -> profiles[n] = profile(inis[n % 2]));
                logins[i].start();
            }
            for (int i = 0; i < 6; i++) {
                // join both waits for the thread and makes its write to profiles[i] visible here.
                // A mismatch therefore means a login got the other user's profile back.
                logins[i].join();
                assertEquals(i % 2 == 0 ? "QUSER" : "QUSER2", profiles[i]);
            }
        }
    }

    @Test
    public void callOfAnUnknownClientAnswered116() throws Exception {
        // Talks to the servlet directly, without HaSession, so no client session exists for this
        // request.
        HttpURLConnection c = (HttpURLConnection) new URL(URL_SERVLET).openConnection();
        c.setDoOutput(true);
        DataOutputStream out = new DataOutputStream(c.getOutputStream());
        out.writeInt(4);
        out.writeInt(99);
        out.close();
        DataInputStream in = new DataInputStream(c.getInputStream());
        // The reply is an int length followed by that many bytes, which are parsed as a
        // call-service frame.
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        MwObjectToReceive reply = new MwObjectToReceive();
        reply.readTrameCallService(new DataInputStream(new ByteArrayInputStream(b)));
        assertEquals(116, reply.m_CodeErreur);
    }
}
