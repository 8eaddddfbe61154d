/*
 * Runs one end of a socket middleware protocol in either role. As a daemon, main binds a listening
 * socket and hands each accepted client to a session: a new MwServerThread in MT and DBG modes, or
 * the current process in MP mode after it launches a replacement JVM. A server session in
 * MwServerProc sends a fixed-width header, reads credentials, an optional session id and client
 * details, answers with version and user verdicts, then loops dispatching service calls to
 * built-in handlers or to program classes it loads. As a client, makeConnection performs the
 * mirror exchange. Both roles reuse m_Trame and m_Data for every frame and decode text through
 * static code page names that main sets.
 */
package com.quasato.middleware;

import com.quasato.adelia.common.QuasatoClassLoader;
import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.configuration.Cipher;
import com.quasato.adelia.configuration.LstConfigServer;
import com.quasato.adelia.debugger.server.DebugListener;
import com.quasato.adelia.debugger.server.DebugStarter;
import com.quasato.adelia.debugger.server.DebugStaticHelper;
import com.quasato.adelia.debugger.server.DebugStop;
import com.quasato.adelia.execprobe.iAdeliaExecProbe;
import com.quasato.adelia.jdbc.HaSQLConnection;
import com.quasato.adelia.jdbc.HaSQLDriverManager;
import com.quasato.common.type.Format;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.naming.InitialContext;

/**
 * One instance per connection. The two socket constructors build a server session around an
 * accepted socket, and the name/host constructor builds a client that has no socket until
 * makeConnection dials the server. Static fields hold daemon-wide settings that every instance in
 * the JVM shares.
 */
public class MwServer {

    /**
     * Peer socket, either handed to a server constructor or opened by pv_ConnectToServer; close()
     * sets it back to null.
     */
    Socket m_Socket;

    /**
     * Read only through readFromSocket, which loops until the requested byte count has arrived.
     */
    DataInputStream m_ForReadingStream;

    /**
     * Wraps a BufferedOutputStream, so nothing reaches the peer until writeIntoSocket flushes.
     */
    DataOutputStream m_ForWritingStream;

    /**
     * Single frame object reused for every framed read and write; each send rebuilds its m_Data,
     * and the bytes of the last read stay in m_Byte until the next read replaces them.
     */
    MwTrameIntoSocket m_Trame;

    int m_Port;

    String m_User;

    String m_Password;

    String m_ServerName;

    /**
     * Scratch buffer that each sender clears with setLength(0) before filling it;
     * pv_SendAcceptedUser also replaces it with the buffer returned by add4BytesInString_Reverse.
     */
    StringBuffer m_Data;

    /**
     * Set on the client when the server answers the PTF5 version reply, and on the server when the
     * extra-infos frame carries a seventh token; it selects the alpha handling in
     * TrameOut.initTrameToSend and in received frames.
     */
    protected boolean m_OptimisationAlphas;

    /**
     * Drawn from the lifecycle manager in the server constructor; the same number is sent as the
     * session id, reported as cle and pid by MWVERSIONPROTO, and compared with the id the client
     * echoes back.
     */
    public int m_NumServer;

    public int m_PidServer;

    /**
     * Client side: the four bytes read by pv_RecvSessionId, later encrypted into the extra infos.
     * Server side: the value decrypted from the extra infos, or -1 when that token is absent.
     */
    private int m_SessionId = 0;

    String m_Host;

    String m_Name;

    /**
     * One of the MW_HOST_* constants, decoded from the connection header; sendTrame converts
     * descriptions to EBCDIC only when this is MW_HOST_AS_400.
     */
    int m_Type;

    /**
     * Allocated by pv_ReadAcceptedUser with the size given in the reply, and left null when that
     * size is zero; readTrame passes it to every received frame.
     */
    int[] m_ConversionTable;

    /**
     * True when the third word of the accepted-user reply equals 2; it selects the ANSI variant of
     * the EBCDIC conversion in sendTrame.
     */
    boolean m_As400Ansi;

    /**
     * Server message text taken from the accepted-user reply in PTF5 mode; it is set only when the
     * announced length is positive.
     */
    String m_MsgErreur;

    private int m_ErrorCode;

    boolean m_ViaHttp = false;

    long m_date, m_time;

    /**
     * Zero means no timeout: main resets any value under 60 to this and then prints "Timeout
     * disable".
     */
    static final int MW_TIMEOUT_DFT = 0;

    /**
     * When the interface parsed from the port argument equals this address, main binds the
     * listener without an explicit local address.
     */
    static final String MW_ALL_INTERFACE = "0.0.0.0";

    /**
     * Static, so every session in the JVM shares it; main may overwrite it from MW_ASCII_CODEPAGE,
     * and it is combined with a "Cp" prefix to form Java charset names.
     */
    private static String m_codeASCII = "850";


    /**
     * Static ANSI code page, overridden from MW_ANSI_CODEPAGE in main; readTrame decodes every
     * received description with "Cp" plus this value.
     */
    private static String m_codeANSI = "1252";


    /**
     * Server sessions create it at level 1 and client instances at level 0 unless a trace is
     * supplied; EndServer and KillServer end it last, after their other steps have logged.
     */
    private MwTrace m_Trace = null;

    /**
     * Optional hook notified of session start, service entry and exit, exceptions and termination;
     * every call site checks it for null first.
     */
    private iAdeliaExecProbe m_AdelExecProbe = null;

    public int m_timeoutClient = 0;

    /**
     * Path of the server configuration read by LstConfigServer; it falls back to the built-in path
     * when CfgConfiguration lacks ID_FILE_CONFIG_SRV.
     */
    private String m_ConfigFile = null;


    /**
     * Server-side source of user checks, user contexts and database URLs, filled once in the
     * server constructor.
     */
    private LstConfigServer m_ConfigServer = null;

    /**
     * Epoch milliseconds that getDateAdeliaServer and getTimeAdeliaServer turn into the date and
     * time reported by the MWVERSIONPROTO service.
     */
    public long m_DateStart;

    /**
     * Ctrl1 of the authentication frame, which the client fills with its ASCII code page number.
     */
    private long m_CodePage;

    private long m_CodePageAnsi;

    /**
     * Ctrl2 of the authentication frame; MwServerProc rejects values below MW_OPTION_EXTRASINFOS
     * and sends a session id when it is at least MW_OPTION_OPTION_IDSESSION.
     */
    private long m_Option;

    /**
     * Fourth authentication token with its last character removed, which strips the terminating
     * null sent by the client.
     */
    private String m_SpyUdp;

    protected String m_ClientAdressIP;

    protected String m_NameClientProcess;

    /**
     * Holds one of the aMwCommon.MW_USEROK_* verdicts; it is sent back as the first word of the
     * accepted-user reply and decides whether MwServerProc enters its service loop.
     */
    private int m_UserOK;

    /**
     * Set when the client announces 10.x with x above 0 or any version above 10; the client is
     * still told the verdict before the session ends.
     */
    private boolean m_VersionClientTooHigh;

    private char m_TypePgm;

    private short m_VersionClient;

    private short m_ReleaseClient;

    protected int m_ClientProcessID;

    /**
     * Context name taken from the configuration for the authenticated user; outside the debugger
     * it selects the class loader used for service programs.
     */
    private String m_Context;

    /**
     * Per-session state handed to each program instance through its constructor; it carries the
     * trace, the exec probe, the database connection, the variable pool and the stop flag that
     * KillServer raises.
     */
    private InfosSrvPart m_InfosSrvPart = null;

    /**
     * Obtained once per session after authentication; outside the debugger a reference is
     * registered under the current thread name and released under the same name by EndServer.
     */
    private QuasatoClassLoader ClassLoader = null;

    /**
     * Client side only: true when the header version parses to at least 10, or fails to parse, so
     * that pv_SendAuthentification then reads a four-byte session id.
     */
    private boolean m_ModeSessionId = false;

    /**
     * Decides whether the VARUNTME database connection request carries the two extra control
     * parameters; MwServerProc sets it to true only for major version 10.
     */
    public boolean m_ClientVersionN = true;

    /**
     * Server timeout in seconds taken from the -o argument; values under 60 or unparsable ones
     * become MW_TIMEOUT_DFT.
     */
    public static int m_timeoutServer = 0;

    /**
     * True in DBG mode or when an MT daemon attaches a debugger; it suppresses MwBoot and makes
     * sessions use the empty-context class loader.
     */
    public static boolean m_IsDebugger = false;

    /**
     * Installed once by initLifecycleManager in main; the server constructor draws session numbers
     * from it, so it must be set before any session is built.
     */
    private static iMwLifecycleManager lifecycleManager = null;

    /**
     * Success code shared by most private helpers and by the frame status fields.
     */
    private static final int TRAME_TRADUITE = 0;

    private static final int TRAME_NON_TRADUITE = 255;

    private static final char MW_CLIENT_PTF5 = '1';

    static final int MW_HOST_AS_400 = 1;

    static final int MW_HOST_LINUX = 3;

    static final int MW_HOST_NT = 4;

    static final int MW_HOST_SOLARIS = 5;

    static final int MW_HOST_AIX = 7;

    static final int MW_HOST_JAVA = 8;

    private static final char MW_TYPE_PGM_INTERACTIF = 'I';

    private static final char MW_TYPE_PGM_BATCH = 'B';

    /**
     * Replies of the version handshake: the server sends one of these three strings with a
     * trailing null, and pv_RecvClientVersionAccepted maps them back to the CLIENTVERSION_* codes.
     */
    private static final String MW_CLIENTVERSION_OK = "OK";

    private static final String MW_CLIENTVERSION_TOO_HIGH = "NO";

    private static final String MW_CLIENTVERSION_PTF5 = "55";

    private static final String MW_SPY_OPTION = "*NONE";

    /**
     * Sent by the client as the third authentication token.
     */
    private static final String MW_SERVER_NAME = "MWRPGSVR";

    private static final String MW_SERVER_DBG = "MWDEBUG";

    /**
     * Connection header layout: a 6-character version, 1 space, a 2-digit host type, 1 space and
     * an 80-character comment fill the first 90 of the 91 header bytes.
     */
    private static final int MW_LG_NUM_IDENT_SERVER = 6;

    private static final int MW_LG_HOST = 2;

    private static final int MW_LG_COMMENT = 80;

    private static final int MW_LG_ESPACES = 1;

    private static final int MW_LG_HEADER_CONNECT = 91;


    /**
     * Fixed sizes of the accepted-user reply: 524 is three 4-byte words plus the 512-byte table;
     * 784 adds a 4-byte message length, 255 message bytes and a null, the exact size
     * pv_SendAcceptedUser writes.
     */
    private static final int MW_LG_RCV_CONNECT = 524;

    private static final int MW_LG_RCV_CONNECT2 = 784;

    /**
     * Size of the session id exchanged right after authentication.
     */
    private static final int MW_LG_SESSION_ID = 4;

    private static final int MW_OPTION_EXTRAINFOS = 2;


    /**
     * Option threshold at or above which the server sends a session id after authentication; the
     * client sends 10 here, so it always gets one.
     */
    private static final int MW_OPTION_OPTION_IDSESSION = 8;


    private static final int MW_OPTION_EXTRASINFOS = 2;

    /**
     * Size in bytes of the conversion table block inside the accepted-user reply.
     */
    private static final int LG_TABLE_CONVERSION = 512;

    /**
     * Passed as a frame size or control value when no fixed length applies.
     */
    private static final int MW_SIZE_UNKNOWN = 0;

    private static final int MW_VERSION_NOT_FOUND = 2;

    /**
     * Control value sent back when a loaded program rejects the requested version in
     * pv_VerifVersion.
     */
    private static final int MW_PROGRAM_BAD_VERSION = 3;

    /**
     * Returned by the built-in handler when the service is not one of its VARUNTME entries, so
     * MwServerProc goes on to normal program loading.
     */
    private static final int MW_NO_CALL_TO_VARUNTME = -1;

    /**
     * Control value sent when the program class cannot be loaded.
     */
    private static final int MW_PGM_NOT_FOUND = 1;

    /**
     * Internal results of pv_RecvClientVersionAccepted; any reply other than the three known
     * strings maps to CLIENTVERSION_TOO_HIGH.
     */
    private static final int CLIENTVERSION_OK = 1;

    private static final int CLIENTVERSION_TOO_HIGH = 0;

    private static final int CLIENTVERSION_PTF5 = 2;

    /**
     * Accepted-user status that pv_ReadAcceptedUser turns into 5, which makeConnection treats as a
     * password change request.
     */
    private static final int MW_PASSWORD_EXPIRED = 2;

    private static final String ImplProbePropertyName = "ImplAdeliaExecProbe";

    /**
     * Read once at class initialisation; main forwards it as a -D option to each replacement MP
     * process so children load the same probe.
     */
    private static final String implProbeClassName = System.getProperty(ImplProbePropertyName);

    public static final int VM_CLIENT = 0;

    public static final int VM_MULTITHREADED_SERVER = 1;

    public static final int VM_MULTIPROCESS_SERVER = 2;

    /**
     * Reported by getVmType; main changes it to MP or multithreaded (MT and DBG) before any client
     * is accepted.
     */
    private static int vmType = VM_CLIENT;

    /**
     * Server session that also reports to the given probe; the probe is assigned only after the
     * delegated constructor returns, so failures while opening the streams are not reported to it.
     */
    protected MwServer(Socket Client, int Port, iAdeliaExecProbe adelExecProbe) {
        this(Client, Port);
        m_AdelExecProbe = adelExecProbe;
    }

    protected MwServer(Socket Client, int Port) {
        // Requires initLifecycleManager to have run, since the session number comes from the
        // static manager.
        m_NumServer = getLifecycleManager().generateMwServerNumServer();
        m_Socket = Client;
        m_Port = Port;
        m_Trame = new MwTrameIntoSocket();
        m_Data = new StringBuffer();
        m_InfosSrvPart = new InfosSrvPart();
        // The trace is keyed by this object's hash code in hexadecimal, so entries from concurrent
        // sessions can be told apart.
        m_Trace = new MwTrace(Integer.toHexString(hashCode()), 1);
        try {
            // Failures here are only printed; the object is still built and later socket calls
            // fail on their own.
            m_ForReadingStream = new DataInputStream(m_Socket.getInputStream());
            m_ForWritingStream = new DataOutputStream(new BufferedOutputStream(m_Socket.getOutputStream()));
        }
        catch (Exception e) {
            if (m_AdelExecProbe != null) {
                m_AdelExecProbe.adelProbeExceptionRaised(e, null);
            }
            QuasatoMsgErreur.ErrPrintStackTrace(e);
        }
        try {
            // A missing bundle or key throws, and the catch falls back to the built-in
            // configuration path.
            ResourceBundle config = ResourceBundle.getBundle("CfgConfiguration");
            m_ConfigFile = config.getString("ID_FILE_CONFIG_SRV");
        } catch (Exception e) {
            m_ConfigFile = "C:\\adeliws\\MwServer.ini";
        }
        m_ConfigServer = new LstConfigServer();
        // Starts true so that an exception inside read prints its message once from the catch,
        // while a false return prints it from the check below.
        boolean lecture = true;
        try {
            lecture = m_ConfigServer.read(m_ConfigFile, null);
        } catch (Exception e) {
            System.out.println("Error when reading server configuration file " + m_ConfigFile + " !");
        }
        if (!lecture) {
            System.out.println("Error when reading server configuration file " + m_ConfigFile + " !");
        }
    }

    /**
     * Client instance: no socket is opened here; makeConnection dials Host and Port, and the
     * fields set below announce client version 10.0 and the MW_SERVER_NAME service name.
     */
    protected MwServer(String Name, String Host, int Port, String User, String Password, MwTrace Trace) {
        // With no trace supplied the client traces at level 0.
        if (Trace == null) {
            m_Trace = new MwTrace(Integer.toHexString(hashCode()), 0);
        }
        else {
            m_Trace = Trace;
        }
        m_Name = Name;
        m_Host = Host;
        m_Port = Port;
        m_User = User;
        m_Password = Password;
        m_ServerName = MW_SERVER_NAME;
        m_Data = new StringBuffer();
        m_Trame = new MwTrameIntoSocket();
        m_VersionClient = 10;
        m_ReleaseClient = 0;
    }

    public static int getVmType() {
        return vmType;
    }

    /**
     * On Windows the command string goes straight to Runtime.exec, which splits it on whitespace;
     * elsewhere it runs through sh -c so the shell interprets the quotes around the java path and
     * class path.
     */
    private static Process execCommand(String command) throws IOException {
        String osName = System.getProperty("os.name");
        if (osName != null && osName.toLowerCase().startsWith("windows")) {
            return Runtime.getRuntime().exec(command);
        }
        else {
            return Runtime.getRuntime().exec(new String[] { "sh", "-c", command });
        }
    }

    /**
     * Daemon entry point, with arguments port[:interface], mode MT, MP or DBG, and an optional
     * -o<seconds>. It sets the locale and code pages, may launch helper JVMs for debugging, starts
     * MwBoot, binds the listener and then accepts clients forever.
     */
    public static void main(String args[]) {
        ServerSocket Connection = null;
        Socket ClientSocket = null;
        int Port = 3400;
        String Interface = null;
        MwBoot boot = null;
        String CtrlLanguage;
        ResourceBundle RessourceCtrl = null;
        String ConfigFile = "C:\\adeliws\\MwServer.ini";
        iAdeliaExecProbe AdelExecProbe = null;
        try {
            // A missing ExecutionControls bundle leaves the control language at FR, which sets the
            // French default locale; any other language value selects the US locale.
            RessourceCtrl = ResourceBundle.getBundle("ExecutionControls");
        } catch (Exception e) {
            System.out.println("ExecutionControls.properties file not found.");
        }
        if (RessourceCtrl != null) {
            CtrlLanguage = RessourceCtrl.getString("CTRL_LANGUAGE");
        }
        else {
            CtrlLanguage = "FR";
        }
        if (CtrlLanguage.equalsIgnoreCase("FR")) {
            Locale.setDefault(Locale.FRANCE);
        }
        else {
            Locale.setDefault(Locale.US);
        }

        // Both the port and the execution mode are required, and the mode is checked against the
        // three accepted values just below.
        if (args.length < 2) {
            usage();
            System.exit(1);
        }

        if (!args[1].equals("MT") && !args[1].equals("MP") && !args[1].equals("DBG")) {
            System.out.println("Execution mode " + args[1] + " is not correct.");
            System.out.println("You have to choose beetween \"MT\" for multi-thread, \"MP\" for multi-process or \"DBG\" for debugging support.");
            System.exit(1);
        }
        // DBG is counted as multithreaded because the debugging front JVM serves clients on
        // threads.
        vmType = args[1].equals("MP") ? VM_MULTIPROCESS_SERVER : VM_MULTITHREADED_SERVER;

        // For example -o120 gives 120 seconds, -o30 is below the 60-second minimum and -oabc fails
        // to parse; both of those become MW_TIMEOUT_DFT, that is no timeout.
        if (args.length > 2) {
            if (args[2].startsWith("-o") || args[2].startsWith("-O")) {
                try {
                    m_timeoutServer = (new Integer(args[2].substring(2))).intValue();
                } catch (Exception e) {
                    m_timeoutServer = MW_TIMEOUT_DFT;
                }
                if (m_timeoutServer < 60) {
                    m_timeoutServer = MW_TIMEOUT_DFT;
                }
            }
        }

        try {
            ResourceBundle config;
            try {
                // The configuration is first looked up as a JNDI URL resource and read over that
                // connection; any failure falls back to the CfgConfiguration bundle on the class
                // path.
                InitialContext initCtx = new InitialContext();
                URL url = (URL)initCtx.lookup("java:comp/env/url/adelia/CfgConfiguration");
                URLConnection conn = url.openConnection();
                InputStream is = conn.getInputStream();
                PropertyResourceBundle PropertyRes = new PropertyResourceBundle(is);
                config = (ResourceBundle)PropertyRes;
            } catch (Exception e0) {
                config = ResourceBundle.getBundle("CfgConfiguration");
            }
            // Each key is optional and reverts to its built-in default when missing; only a
            // failure to find the bundle at all ends the daemon.
            try {
                m_codeANSI = config.getString("MW_ANSI_CODEPAGE");
            } catch (Exception e) {
                m_codeANSI = "1252";
            }
            try {
                m_codeASCII = config.getString("MW_ASCII_CODEPAGE");
            } catch (Exception e) {
                m_codeASCII = "850";
            }
            try {
                ConfigFile = config.getString("ID_FILE_CONFIG_SRV");
            } catch (Exception e) {
                ConfigFile = "C:\\adeliws\\MwServer.ini";
            }
        } catch (Exception e) {
            System.out.println("CfgConfiguration.properties file not found.");
            System.exit(1);
        }
        try {
            int Index = args[0].indexOf(':');
            if (Index != -1) {
                Interface = args[0].substring(0, Index);
                Port = Integer.parseInt(args[0].substring(Index + 1));
            }
            else {
                Interface = MW_ALL_INTERFACE;
                Port = Integer.parseInt(args[0]);
            }
        } catch (Exception e) {
            System.out.println("Usage : java mwserver port mode_execution");
            System.exit(1);
        }
        String ModeExec = args[1];

        // With "3400 DBG" this JVM opens a debug listener on 3403, launches an MP daemon on 3400
        // whose debug agent connects to localhost:3403, and then serves clients itself on 3402.
        if (ModeExec.equals("DBG")) {
            try {

                DebugListener.createInstance(Port + 3);

                execCommand("\"" + System.getProperty("java.home") + File.separator + "bin" + File.separator + "java\" -cp \""
                        + System.getProperty("java.class.path") + "\" -Xrunjdwp:transport=dt_socket,address=localhost:" + (Port + 3)
                        + " -Xdebug -Xnoagent -Djava.compiler=NONE -Dadelia.debuggingsupport com.quasato.middleware.MwServer " + args[0] + " MP");
            } catch (Exception e) {
                QuasatoMsgErreur.ErrPrintStackTrace(e);
                System.exit(1);
            }
            Port += 2;
            m_IsDebugger = true;
        }
        if (ModeExec.equals("MT")) {
            // The jdiport property is the only input that triggers the MT debugging paths; without
            // it MT starts normally.
            String jdiPort = System.getProperty("adelia.jdiport");
            if (jdiPort != null) {
                try {
                    if (DebugStaticHelper.isDebugSupported()) {
                        // Launches a second MT daemon on Port + 2 that inherits the jdiport
                        // property, and relays its output; this JVM keeps running as an ordinary
                        // MT daemon on Port.
                        Process process = execCommand("java -cp \"" + System.getProperty("java.class.path") + "\" -Dadelia.jdiport=" + jdiPort
                                + " com.quasato.middleware.MwServer " + (Port + 2) + " MT");
                        displayRemoteOutput(process.getErrorStream());
                        displayRemoteOutput(process.getInputStream());
                    }
                    else {
                        // Otherwise this JVM attaches the debugger itself and is flagged as a
                        // debugger, which skips MwBoot below.
                        DebugStarter.attachInstance(jdiPort);
                        m_IsDebugger = true;
                    }
                } catch (Exception e) {
                    QuasatoMsgErreur.ErrPrintStackTrace(e);
                    System.exit(1);
                }
            }
        }
        if (ModeExec.equals("MP")) {
            Calendar cal = Calendar.getInstance();
            // The date is built as yyyymmdd and the time as HHmmss followed by milliseconds;
            // 14:05:09.123 gives 140000000 + 500000 + 9000 + 123 = 140509123.
            long date = cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
            long heure = cal.get(Calendar.HOUR_OF_DAY) * 10000000 + cal.get(Calendar.MINUTE) * 100000 + cal.get(Calendar.SECOND) * 1000
                    + cal.get(Calendar.MILLISECOND);
            try {
                // Each MP process writes its console output to its own timestamped out_ and err_
                // log files; failures here are ignored.
                System.out.close();
                System.err.close();
                System.setOut(new PrintStream(new FileOutputStream("out_" + date + "_" + heure + ".log")));
                System.setErr(new PrintStream(new FileOutputStream("err_" + date + "_" + heure + ".log")));
            } catch (Exception e) {

            }
            System.out.println("Start Acme middleware java daemon");
            System.out.println("Socket TCP on IP binding " + Interface + ":" + Port);
            System.out.println("Daemon ready to connect clients...");
        }
        // Must come before any session is built, since the server constructor draws its number
        // from the lifecycle manager.
        initLifecycleManager();
        // MwBoot runs only for non-debugger MT and MP daemons, and a failure to start it is
        // printed and tolerated.
        if (!m_IsDebugger && (ModeExec.equals("MT") || ModeExec.equals("MP"))) {
            try {
                boot = new MwBoot(Port, Interface, ConfigFile, m_codeANSI, m_timeoutServer);
            } catch (Exception e) {
                System.out.println("MwBoot can't start.");
                boot = null;
            }
            if (boot != null && ModeExec.equals("MT")) {
                if (m_timeoutServer > MW_TIMEOUT_DFT) {
                    System.out.println("Timeout " + m_timeoutServer + " seconds");
                }
                else {
                    System.out.println("Timeout disable");
                }
                System.out.println("Running MWBOOT on IP binding " + Interface + ":" + Port);
            }
            else if (boot != null && ModeExec.equals("MP")) {
                System.out.println("Running MWBOOT on IP binding " + Interface + ":" + Port);
            }
        }
        try {
            // The all-interfaces address binds without a local address; any other interface string
            // is resolved and bound with the default backlog.
            if (Interface.compareTo(MW_ALL_INTERFACE) == 0) {
                Connection = new ServerSocket(Port);
            }
            else {
                Connection = new ServerSocket(Port, 0, InetAddress.getByName(Interface));
            }
        } catch (IOException e) {
            System.out.println("IOException when creating the connection => there is already a daemon on IP binding " + Interface + ":" + Port
                    + " or");
            System.out.println("                                            the IP binding (" + Interface + ":" + Port + ") is invalid.");
            System.exit(1);
        } catch (SecurityException e) {
            System.out.println("SecurityException when creating the connection");
            System.exit(1);
        }
        // Loaded once and shared by every session this daemon creates.
        AdelExecProbe = MwServer.pv_LoadAdeliaExecProbeImpl();
        if (ModeExec.equals("MT")) {
            System.out.println("Socket TCP on IP binding " + Interface + ":" + Port);
            System.out.println("Daemon ready to connect clients...");
        }
        while (true) {
            try {
                // An accept failure terminates the whole daemon rather than just the current
                // client.
                ClientSocket = Connection.accept();
            } catch (IOException e) {
                System.out.println("IOException when accepting a connection");
                System.exit(1);
            } catch (SecurityException e) {
                System.out.println("SecurityException when accepting a connection");
                System.exit(1);
            }
            if (ModeExec.equals("MT")) {
                System.out.println("Accept client " + ClientSocket.getInetAddress() + ":" + ClientSocket.getPort() + " on "
                        + ClientSocket.getLocalPort());
            }

            if (ModeExec.equals("MT") || ModeExec.equals("DBG")) {
                try {
                    // One MwServerThread per accepted client in MT and DBG modes; a constructor
                    // failure is reported and the loop keeps accepting.
                    new MwServerThread(ClientSocket, Port, AdelExecProbe);
                } catch (Exception e) {
                    if (AdelExecProbe != null) {
                        AdelExecProbe.adelProbeExceptionRaised(e, null);
                    };
                    QuasatoMsgErreur.ErrPrintStackTrace(e);
                }
            }
            else {
                // MP serves exactly one client per process. The listener and MwBoot sockets are
                // closed first so the replacement JVM launched next can bind the same port, then
                // this process runs the session and exits.
                try {
                    Connection.close();
                    if (boot != null) {
                        boot.socket.close();
                    }
                } catch (Exception e) {
                    QuasatoMsgErreur.ErrPrintStackTrace(e);
                }
                // Built before the replacement is launched; the session itself starts only after
                // the launch attempt.
                MwServerProcess server = new MwServerProcess(ClientSocket, Port, AdelExecProbe);
                try {
                    // When debugging is supported the replacement JVM runs under a debug agent on
                    // Port + 3; otherwise it gets the same port argument, the probe property and
                    // the optional timeout argument.
                    if (DebugStaticHelper.isDebugSupported()) {
                        execCommand("\"" + System.getProperty("java.home") + File.separator + "bin" + File.separator + "java\" -cp \""
                                + System.getProperty("java.class.path") + "\" -Xrunjdwp:transport=dt_socket,address=localhost:" + (Port + 3)
                                + " -Xdebug -Xnoagent -Djava.compiler=NONE -Dadelia.debuggingsupport com.quasato.middleware.MwServer " + args[0] + " MP");
                    }
                    else {
                        execCommand("\"" + System.getProperty("java.home") + File.separator + "bin" + File.separator + "java\" -cp \""
                                + System.getProperty("java.class.path") + "\"" + (implProbeClassName != null ? " -D" + ImplProbePropertyName + "=" + implProbeClassName : "")
                                + " com.quasato.middleware.MwServer " + args[0] + " MP" + (args.length > 2 ? " " + args[2] : ""));
                    }
                } catch (Exception e) {
                    System.err.println(e.toString());
                }
                // Runs the whole client session on the main thread, then exits the process with
                // status 0.
                server.MwServerProc();
                System.exit(0);
            }
        }
    }


    /**
     * Server session. In order: send the header; read authentication, with an optional session id
     * sent in between; read the extra infos; send the version verdict; check the user and send the
     * accepted-user reply; then serve requests until a failure or disconnect ends the session
     * through EndServer. Only DebugStop and Error are caught at this level; any other runtime
     * exception is not caught here.
     */
    protected void MwServerProc() {

        MwService Service = new MwService();
        Class Program = null;
        // Caches one program instance per program name for the session; an entry is removed when
        // the program's end service runs or when the connection drops.
        Hashtable TabPrograms = new Hashtable();

        // Request and reply frames are reused for every service, and both get the session code
        // pages here.
        MwTrame TrameIn = new MwTrame(true);
        MwTrame TrameOut = new MwTrame(true);
        int j;
        int i;

        try {

            m_InfosSrvPart.setMwTrace(m_Trace);
            m_Trace.SendMsgToSpy(4096, this, false, "*START MWSERVER");
            m_Trace.SendMsgToSpy(8, this, false, "CODEPAGES : " + m_codeANSI + " / " + m_codeASCII);
            m_Trace.SendMsgToSpy(4096, this, false, "*START CONNEXION");
            TrameIn.setCodepages(m_codeANSI, m_codeASCII);
            TrameOut.setCodepages(m_codeANSI, m_codeASCII);
            // The header must go first, because the client begins by reading exactly
            // MW_LG_HEADER_CONNECT bytes.
            if (pv_SendHeaderConnect() != TRAME_TRADUITE) {
                System.out.println("\tSocket error when sending connection header !");
                EndServer();
                return;
            }
            // Counts checks whose result matches none of the known codes; after 4 of them the user
            // is invalidated and the session ends.
            int nbessais = 0;
            do {
                if ((j = pv_RecvAuthentification()) != TRAME_TRADUITE) {
                    m_Trace.SendMsgToSpy(1, this, true, m_Trace.getStrFromResourceBundle("ID_END_CONN_AUTH") + " [" + m_NumServer
                            + "]");
                    EndServer();
                    return;
                }


                // Clients sending an option below MW_OPTION_EXTRASINFOS never send extra infos, so
                // they are refused before that frame is awaited.
                if (m_Option >= MW_OPTION_EXTRASINFOS) {
                }
                else {
                    m_Trace.SendMsgToSpy(1, this, true, "Client version is too low (8.0) !!!");
                    EndServer();
                    return;
                }
                // The session id must follow the authentication frame directly, since a client
                // expecting it reads four raw bytes before sending anything else.
                if (m_Option >= MW_OPTION_OPTION_IDSESSION) {
                    pv_SendSessionId(m_NumServer);
                }
                if (pv_RecvExtraInfos() != TRAME_TRADUITE) {
                    EndServer();
                    return;
                }

                if (m_AdelExecProbe != null) {
                    m_AdelExecProbe.adelProbeInitializeServer(this);
                    m_InfosSrvPart.setAdelExecProbe(m_AdelExecProbe);
                };
                // Client details are available only after the extra infos have been read, so the
                // trace is tagged with them here.
                m_Trace.setInfoForTrace(m_ClientProcessID, m_Socket.getInetAddress(), m_NameClientProcess);

                m_Trace.SendMsgToSpy(1, this, false, m_Trace.getStrFromResourceBundle("ID_AUTH_RECUE") + " " + m_VersionClient + "."
                        + m_ReleaseClient);
                // For example 10.1 and 11.0 are flagged too high, 8.2 is refused at once, and 10.0
                // or 9.x pass on.
                if ((m_VersionClient == 10 && m_ReleaseClient > 0)
                        || (m_VersionClient > 10)) {
                    m_VersionClientTooHigh = true;
                }
                else {
                    if ((m_VersionClient == 8 && m_ReleaseClient == 2)) {
                        m_Trace.SendMsgToSpy(4, this, true, "Client version is too low (" + m_VersionClient + "." + m_ReleaseClient
                                + ") !!!");
                        EndServer();
                        return;
                    }
                }
                // Traced case by case, this is true only for major version 10: 9 + 1 equals 10 and
                // gives false, 8 + 1 is below 10, and 11 is above 10.
                if (((m_VersionClient + 1) < 10 || m_VersionClient > 10)) {
                    m_ClientVersionN = false;
                }
                else {
                    if (((m_VersionClient + 1) == 10)) {
                        m_ClientVersionN = false;
                    }
                    else {
                        m_ClientVersionN = true;
                    }
                }
                TrameIn.setClientVersionN(m_ClientVersionN);
                TrameOut.setClientVersionN(m_ClientVersionN);

                // Sent before the too-high check so the client reads the NO verdict before the
                // socket closes.
                pv_SendClientVersionAccepted();

                if (m_VersionClientTooHigh)
                {
                    m_Trace.SendMsgToSpy(4, this, true, "ERROR : Client version is too high !!!");
                    EndServer();
                    return;
                }

                else {
                    m_Trace.SendMsgToSpy(1, this, false, "Client version OK");

                }

                // Clients from version 10 must echo the session id sent earlier, which
                // pv_RecvExtraInfos decrypted; a mismatch skips the password check.
                if (m_VersionClient >= 10 && m_SessionId != m_NumServer) {
                    m_UserOK = aMwCommon.MW_USEROK_INVALID_SESSIONID;
                }
                else {

                    // Codes from IsUserPasswordOK: 0 authenticated (the user's context is looked
                    // up), 2 invalid, 4 unsupported mode, 5 no configuration; any other value
                    // counts one more attempt.
                    int Result = m_ConfigServer.IsUserPasswordOK(m_User, m_Password);
                    if (Result == 0) {
                        m_UserOK = aMwCommon.MW_USEROK_AUTHENTIFIE;
                        m_Context = m_ConfigServer.getContext(m_User);
                        if (m_Trace.m_TraceLevel > 0) {
                            m_Trace.SendMsgToSpy(1, this, false, m_Trace.getStrFromResourceBundle("ID_CONN_PROFILE") + " " + m_User
                                    + " => " + m_Trace.getStrFromResourceBundle("ID_CONTEXTE") + " = " + m_Context);
                        }
                    }
                    else if (Result == 2) {
                        m_UserOK = aMwCommon.MW_USEROK_INVALID;
                    }
                    else if (Result == 4) {
                        m_UserOK = aMwCommon.MW_USEROK_UNSUPPORT_MODE;
                    }
                    else if (Result == 5) {
                        m_UserOK = aMwCommon.MW_USEROK_NOCONFIG;
                    }
                    else
                        nbessais++;
                }


                // The verdict is sent in every case, so the client always gets the reply it waits
                // for.
                pv_SendAcceptedUser();

                if (m_UserOK == aMwCommon.MW_USEROK_AUTHENTIFIE) {
                    m_Trace.SendMsgToSpy(1, this, false, "User OK");
                    // Kept across retries of the loop, so the loader is looked up at most once per
                    // session.
                    if (ClassLoader == null) {
                        if (m_IsDebugger) {
                            ClassLoader = QuasatoClassLoader.getContextClassloader("");
                        }
                        else {
                            ClassLoader = QuasatoClassLoader.getContextClassloader(m_Context);
                            if (ClassLoader != null) {
                                // Registered under the thread name that pv_RecvExtraInfos has just
                                // set; EndServer releases it under that same name, so the thread
                                // must not be renamed in between.
                                ClassLoader.AddReference(Thread.currentThread().getName());
                            }
                        }
                    }

                    m_Trace.SendMsgToSpy(4096, this, false, "*END CONNEXION");
                    m_Trace.SendMsgToSpy(4096, this, false, "*START EXECUTION");
                    // Each iteration serves one request: read the service header, let
                    // MWVERSIONPROTO and then VARUNTME handle it if it is theirs, otherwise load
                    // or reuse the program, read the request frame and send the reply.
                    while (true) {
                        if (Service.recvService(this)
                                != TRAME_TRADUITE) {
                            m_Trace.SendMsgToSpy(1, this, true, m_Trace.getStrFromResourceBundle("ID_END_CONN_RECV_SRV") + " "
                                    + m_NumServer + ".");
                            TabPrograms.remove(Service.m_ProgramName);
                            EndServer();

                            return;
                        }

                        m_Trace.SendMsgToSpy(4096, this, false, "*START SERVICE " + Service.m_ProgramName + " N°" + Service.m_NumService);


                        // Built-in handlers return 0 when they served the request, -1 when it is
                        // not theirs, and any other value ends the session.
                        i = pv_CallMWVERSIONPROTOService(TrameIn, TrameOut, m_Trame, Service);
                        if (i == 0)
                            continue;
                        else if (i != -1) {
                            EndServer();
                            return;
                        }

                        i = pv_CallVaruntmeService(TrameIn, TrameOut, m_Trame, Service);
                        if (i == 0)
                            continue;
                        else if (i != -1) {
                            EndServer();
                            return;
                        }

                        // A program already cached for this session is reused, which skips
                        // loading, version checking and the load acknowledgement.
                        iService Pgm_instance = (iService)TabPrograms.get(Service.m_ProgramName);
                        if (Pgm_instance == null)
                        {
                            try {
                                // An exception while loading is traced and treated like a class
                                // that was not found.
                                Program = ClassLoader.quasatoLoadClass(Service.m_ProgramName, Service.m_Package);
                            } catch (Exception e) {
                                if (m_AdelExecProbe != null) {
                                    m_AdelExecProbe.adelProbeExceptionRaised(e, null);
                                };
                                Program = null;
                                m_Trace.SendMsgToSpy(8, this, false, e);
                            }
                            // The client is told the program was not found; with no instance, no
                            // request frame is read for this service.
                            if (Program == null)
                                m_Trame.initTrameToSend(0, MW_PGM_NOT_FOUND, MW_SIZE_UNKNOWN, null);
                            else {
                                try {
                                    try {
                                        Class[] Param = { InfosSrvPart.class };
                                        Object[] Args = { m_InfosSrvPart };
                                        // Programs may take either the InfosSrvPart or just the
                                        // database connection; the InfosSrvPart constructor is
                                        // tried first and the other only on NoSuchMethodException.
                                        Constructor PgmConstructor = Program.getConstructor(Param);
                                        Pgm_instance = (iService)PgmConstructor.newInstance(Args);
                                    } catch (NoSuchMethodException ie) {
                                        Class[] Param = { HaSQLConnection.class };
                                        Object[] Args = { m_InfosSrvPart.getBdConnection() };
                                        Constructor PgmConstructor = Program.getConstructor(Param);
                                        Pgm_instance = (iService)PgmConstructor.newInstance(Args);
                                    }
                                } catch (Exception e) {
                                    if (m_AdelExecProbe != null) {
                                        m_AdelExecProbe.adelProbeExceptionRaised(e, null);
                                    };
                                    m_Trace.SendMsgToSpy(8, this, false, m_Trace.getStrFromResourceBundle("ID_ERROR_LOAD_PGM") + " "
                                            + Service.m_ProgramName + " N°" + Service.m_NumService + " !");
                                    m_Trace.SendMsgToSpy(32, this, false, e);
                                    EndServer();
                                    return;
                                }

                                m_Trace.SendMsgToSpy(8, this, false, "Program instance loaded : "
                                        + Pgm_instance.getClass().getName());

                                // A version rejection clears the instance and sends the rejection
                                // code in place of the acknowledgement, so the program is not
                                // cached.
                                j = pv_VerifVersion(Pgm_instance, Service);
                                if (j != TRAME_TRADUITE) {
                                    Pgm_instance = null;
                                    m_Trame.initTrameToSend(0, j, MW_SIZE_UNKNOWN, null);
                                }
                                else {

                                    // Cached only after the version check succeeds, and the
                                    // session user is then passed to it as its middleware profile.
                                    TabPrograms.put(Service.m_ProgramName, Pgm_instance);
                                    m_Trame.initTrameToSend(0, TRAME_TRADUITE, MW_SIZE_UNKNOWN, null);
                                    j = pv_SetProfilMid(Pgm_instance);
                                    if (j != TRAME_TRADUITE) {
                                        m_Trace.SendMsgToSpy(4, this, true, "tERROR when setting middleware profile, "
                                                + "service not found !!");
                                        EndServer();
                                        return;
                                    }
                                }

                            }
                            // This acknowledgement answers the load step; the request frame itself
                            // follows in a separate read.
                            try {
                                writeIntoSocket(m_Trame.m_Data);
                            } catch (Exception e) {
                                if (m_AdelExecProbe != null) {
                                    m_AdelExecProbe.adelProbeExceptionRaised(e, null);
                                };
                                m_Trace.SendMsgToSpy(4, this, true, "ERROR when writing into socket "
                                        + "after loading the service !!");
                                m_Trace.SendMsgToSpy(4, this, true, e);
                                EndServer();
                                return;
                            }
                        }
                        // Reached for a cached program or one just loaded and accepted; the reply
                        // frame copies the conversion mode and target machine of the request.
                        if (Pgm_instance != null) {
                            readTrame(TrameIn, true);
                            Pgm_instance = (iService)TabPrograms.get(Service.m_ProgramName);
                            TrameOut.initTrameToSend(TrameIn.m_Conversion, TrameIn.m_TargetMachine, m_OptimisationAlphas);

                            // The end service releases the program: cursors are closed, pending
                            // variable pool changes are written, the instance leaves the cache and
                            // an empty reply is sent.
                            if (Service.m_NumService == aMwLogicalServer.MW_NUM_SERVICE_END)
                            {
                                if (m_AdelExecProbe != null) {
                                    m_AdelExecProbe.adelProbeServiceEntering(this, Service);
                                };
                                try {
                                    m_InfosSrvPart.getVarPool().dispstats("[" + Service.m_ProgramName + "] : end service");
                                    m_Trace.SendMsgToSpy(8, this, "", false, "Program instance released : "
                                            + Pgm_instance.getClass().getName());

                                    Pgm_instance.closeCursors();
                                    Pgm_instance.updateDirtyVarPool();

                                    m_InfosSrvPart.getVarPool().dispstats("[/" + Service.m_ProgramName + "]");

                                    TabPrograms.remove(Service.m_ProgramName);

                                    m_InfosSrvPart.getVarPool().dispstatsStrDirty(TabPrograms);

                                    if (m_AdelExecProbe != null) {
                                        m_AdelExecProbe.adelProbeServiceExiting(this, Service, 0, (Exception)null);
                                    };

                                    sendTrame(TrameOut, TRAME_TRADUITE, TRAME_TRADUITE, TRAME_TRADUITE);

                                }
                                catch (Exception e) {
                                    if (m_AdelExecProbe != null) {
                                        m_AdelExecProbe.adelProbeServiceExiting(this, Service, 0, e);
                                    };
                                    m_Trace.SendMsgToSpy(4, this, true, m_Trace.getStrFromResourceBundle("ID_ERROR_LOAD_SERVICE")
                                            + " " + Service.m_ProgramName + " N°" + Service.m_NumService + " !");
                                    m_Trace.SendMsgToSpy(4, this, true, e);

                                    QuasatoMsgErreur.ErrPrintStackTrace(e);

                                    EndServer();
                                    return;
                                }
                            }

                            else {
                                try {

                                    m_InfosSrvPart.getVarPool().dispstats("[" + Service.m_ProgramName + "][Service:" + Service.m_NumService + "]");

                                    if (m_AdelExecProbe != null) {
                                        m_AdelExecProbe.adelProbeServiceEntering(this, Service);
                                    };

                                    // The program reads its arguments from TrameIn and writes its
                                    // results into TrameOut, which is sent only after the call
                                    // returns.
                                    Pgm_instance.callService(Service.m_NumService, TrameIn, TrameOut);

                                    if (m_AdelExecProbe != null) {
                                        m_AdelExecProbe.adelProbeServiceExiting(this, Service, 0, (Exception)null);
                                    };

                                    sendTrame(TrameOut, TRAME_TRADUITE, TRAME_TRADUITE, TRAME_TRADUITE);
                                } catch (Exception e) {
                                    if (m_AdelExecProbe != null) {
                                        m_AdelExecProbe.adelProbeServiceExiting(this, Service, 1, e);
                                    };
                                    m_Trace.SendMsgToSpy(4, this, true, m_Trace.getStrFromResourceBundle("ID_ERROR_LOAD_SERVICE")
                                            + " " + Service.m_ProgramName + " N°" + Service.m_NumService + " !");
                                    m_Trace.SendMsgToSpy(4, this, true, e);
                                    QuasatoMsgErreur.ErrPrintStackTrace(e);

                                    // On a failure the client gets a reply with control value 1,
                                    // except after a SocketException, when the connection is
                                    // treated as unusable; the session ends either way.
                                    if (!(e instanceof SocketException)) {
                                        sendTrame(TrameOut,
                                                TRAME_TRADUITE,
                                                TRAME_TRADUITE,
                                                1);
                                    }

                                    EndServer();
                                    return;

                                }
                            }
                        }
                        m_Trace.SendMsgToSpy(4096, this, false, "*END SERVICE " + Service.m_ProgramName + " N°" + Service.m_NumService);
                    }

                }

                // Each rejection path ends the session with its own trace message; the
                // INVALID_SESSIONID verdict and the unknown result codes do not stop the loop.
                if (m_UserOK == aMwCommon.MW_USEROK_INVALID) {
                    m_Trace.SendMsgToSpy(1, this, true, m_Trace.getStrFromResourceBundle("ID_CONN_PROFILE") + " " + m_User + " => "
                            + m_Trace.getStrFromResourceBundle("ID_ERROR_UNAUTHORIZED_USER"));
                    EndServer();
                    return;
                }

                if (m_UserOK == aMwCommon.MW_USEROK_UNSUPPORT_MODE) {
                    m_Trace.SendMsgToSpy(1, this, true, m_Trace.getStrFromResourceBundle("ID_CONN_PROFILE") + " " + m_User + " => "
                            + m_Trace.getStrFromResourceBundle("ID_ERROR_UNSUPPORT_MODE"));
                    EndServer();
                    return;
                }

                if (m_UserOK == aMwCommon.MW_USEROK_NOCONFIG) {
                    m_Trace.SendMsgToSpy(1, this, true, m_Trace.getStrFromResourceBundle("ID_CONN_PROFILE") + " " + m_User + " => "
                            + m_Trace.getStrFromResourceBundle("ID_ERROR_CONFIG") + " " + m_ConfigFile);
                    EndServer();
                    return;
                }

            } while ((m_UserOK != aMwCommon.MW_USEROK_AUTHENTIFIE) && (nbessais != 4));

            // Four unknown results in a row invalidate the user in the configuration before the
            // session ends.
            if ((nbessais == 4)) {
                m_Trace.SendMsgToSpy(1, this, true, m_Trace.getStrFromResourceBundle("ID_CONN_PROFILE") + " " + m_User + " => "
                        + m_Trace.getStrFromResourceBundle("ID_ERROR_CANCEL_BY_USER"));
                m_ConfigServer.invalidUser(m_User);
                EndServer();
                return;
            }

        } catch (DebugStop d) {
            System.out.println(d.getMessage());
            EndServer();
        } catch (Error e) {
            if (m_AdelExecProbe != null) {
                m_AdelExecProbe.adelProbeErrorRaised(e, null);
            }
            EndServer();
            throw e;
        }
    }

    public int getNumServer() {
        return m_NumServer;
    }

    public final String getConfigFileName() {
        return m_ConfigFile;
    }


    public String getUser() {
        return m_User;
    }

    public String getClientAdressIP() {
        return m_ClientAdressIP;
    }

    public int getClientProcessID() {
        return m_ClientProcessID;
    }

    public char getTypePgm() {
        return m_TypePgm;
    }

    public String getNameClientProcess() {
        return m_NameClientProcess;
    }

    public short getVersionClient() {
        return m_VersionClient;
    }

    public short getReleaseClient() {
        return m_ReleaseClient;
    }

    /**
     * Client connection. It may prompt for credentials, then dials the server, reads the header
     * and runs the authentication exchange, retrying with a prompt on bad or expired passwords. It
     * returns 0 on success, otherwise an aMwCommon error code or the server verdict.
     */
    protected int makeConnection(String ansiCodepage, String asciiCodepage) {
        int ReponseServeur = 0;
        boolean changePassword = false;

        // MW_WEB_APPLICATION set to "0" enables the connect box; any other value, a missing key or
        // a missing bundle disables it.
        String webapp = "1";
        boolean showConnectBox = true;


        try {
            ResourceBundle res;

            try {
                InitialContext initCtx = new InitialContext();
                URL url = (URL)initCtx.lookup("java:comp/env/url/adelia/CfgConfiguration");
                URLConnection conn = url.openConnection();
                InputStream is = conn.getInputStream();
                PropertyResourceBundle PropertyRes;
                try {
                    PropertyRes = new PropertyResourceBundle(is);
                } finally {
                    is.close();
                }
                res = (ResourceBundle)PropertyRes;
            } catch (Exception e0) {
                res = ResourceBundle.getBundle("CfgConfiguration");
            }
            try {
                webapp = res.getString("MW_WEB_APPLICATION");
                if (webapp.equals("0"))
                    showConnectBox = true;
                else
                    showConnectBox = false;
            } catch (Exception e) {
                showConnectBox = false;
            }
        } catch (Exception e) {
            showConnectBox = false;
        }

        // Credentials are kept encrypted with the user name as key, so the password is decrypted
        // for the box and re-encrypted under the user name the box returns. With the box disabled,
        // empty credentials fail at once.
        if (showConnectBox && (m_User.equals("") || m_Password.equals(""))) {

            try {
                MwConnectBox connectBox = new MwConnectBox(false);
                Cipher c = new Cipher(2);
                StringBuffer pwd = new StringBuffer();
                c.DeCryptage(m_User, m_Password, pwd);
                connectBox.editAndCreate(m_Name, m_User, pwd.toString());
                m_User = connectBox.m_User;
                c.Cryptage(m_User, connectBox.m_Password, pwd);
                m_Password = pwd.toString();
            } catch (Exception e) {
                if (m_AdelExecProbe != null) {
                    m_AdelExecProbe.adelProbeExceptionRaised(e, null);
                };
                m_Trace.SendMsgToSpy(8, this, false, e);
            }
        }
        else if (m_User.equals("") || m_Password.equals(""))
            return aMwCommon.MW_ERROR_BAD_USER_PWD;
        // A failed dial or an unreadable header returns before anything is sent.
        m_ErrorCode = pv_ConnectToServer();
        if (m_ErrorCode != TRAME_TRADUITE) {
            return m_ErrorCode;
        }
        m_ErrorCode = pv_ReadConnectedHeader();
        if (m_ErrorCode != TRAME_TRADUITE)
            return m_ErrorCode;

        // For example: attempt 1 fails and the counter becomes 2, attempt 2 fails and it becomes
        // 3, attempt 3 fails and 3 > 2 closes the socket, so at most three attempts are made.
        int nbEssais = 1;
        boolean Fin = false;
        // Fin is never set, so the loop ends only through the break on success or one of the
        // returns.
        do {
            int UserConnecte = TRAME_TRADUITE;
            int UserAccepte = TRAME_TRADUITE;

            // Each attempt resends authentication and extra infos over the same socket, and the
            // server rereads them in its own loop.
            m_ErrorCode = pv_SendAuthentification(asciiCodepage);
            if (m_ErrorCode != TRAME_TRADUITE)
                return m_ErrorCode;

            m_ErrorCode = pv_SendExtrasInfos(ansiCodepage);
            if (m_ErrorCode != TRAME_TRADUITE)
                return m_ErrorCode;

            // The PTF5 reply enables alpha optimisation for the rest of the connection; NO or an
            // unknown reply becomes MW_ERROR_BAD_CLIENT_VERSION, and a read error code is returned
            // unchanged.
            UserConnecte = pv_RecvClientVersionAccepted();

            if (UserConnecte == CLIENTVERSION_PTF5)
            {
                m_OptimisationAlphas = true;
                m_Trace.SendMsgToSpy(1, this, false, m_Trace.getStrFromResourceBundle("ID_OPTIMISATION_ALPHAS"));
            }
            else if (UserConnecte == CLIENTVERSION_TOO_HIGH)
            {
                m_ErrorCode = aMwCommon.MW_ERROR_BAD_CLIENT_VERSION;
                return m_ErrorCode;
            }
            else if (UserConnecte != CLIENTVERSION_OK) {
                m_ErrorCode = UserConnecte;
                return m_ErrorCode;
            }

            m_Trace.SendMsgToSpy(1, this, false, m_Trace.getStrFromResourceBundle("ID_USER_CONNECT"));
            // The reply length depends on the version verdict: 784 bytes after PTF5, otherwise
            // 524.
            UserAccepte = pv_ReadAcceptedUser(UserConnecte);

            if (m_As400Ansi)
                m_Trace.SendMsgToSpy(1, this, false, m_Trace.getStrFromResourceBundle("ID_AS400_ANSI"));

            if (UserAccepte == aMwCommon.MW_USEROK_AUTHENTIFIE) {
                break;
            }
            else {
                if (UserAccepte == 5)
                    changePassword = true;
                // Only bad-password and expired-password verdicts are retried, and only while the
                // box is enabled and fewer than three attempts have been made; every other verdict
                // closes the socket and is returned.
                if (!((UserAccepte == aMwCommon.MW_ERROR_BAD_USER_PWD) || (UserAccepte == 5)) || (nbEssais > 2)
                        || !showConnectBox) {
                    close();
                    return UserAccepte;
                }

                nbEssais++;
                // Prompts again, opening the box in password-change mode once an expired password
                // has been seen; a failure in the box is traced and the retry goes ahead with the
                // current credentials.
                try {
                    MwConnectBox connectBox = new MwConnectBox(changePassword);
                    Cipher c = new Cipher(2);
                    StringBuffer pwd = new StringBuffer();
                    c.DeCryptage(m_User, m_Password, pwd);
                    connectBox.editAndCreate(m_Name, m_User, pwd.toString());
                    m_User = connectBox.m_User;
                    c.Cryptage(m_User, connectBox.m_Password, pwd);
                    m_Password = pwd.toString();
                } catch (Exception e) {
                    if (m_AdelExecProbe != null) {
                        m_AdelExecProbe.adelProbeExceptionRaised(e, null);
                    };
                    QuasatoMsgErreur.ErrPrintStackTrace(e);
                    m_Trace.SendMsgToSpy(8, this, false, e);
                }

            }

        }
        while (Fin != true);
        m_Trace.SendMsgToSpy(1, this, false, m_Trace.getStrFromResourceBundle("ID_USER_PROFIL_ACCEPT"));
        return ReponseServeur;
    }

    /**
     * Closing the socket also closes the streams obtained from it; the field is cleared even when
     * closing fails.
     */
    protected void close() {
        try {
            if (m_Socket != null) {
                m_Socket.close();
            }
        } catch (IOException e) {
            if (m_AdelExecProbe != null) {
                m_AdelExecProbe.adelProbeExceptionRaised(e, null);
            };
            QuasatoMsgErreur.ErrPrintStackTrace(e);
        }
        m_Socket = null;
    }

    /**
     * Sends a request or reply as two frames: first the description, carrying Attrib, Ctrl1 and
     * Ctrl2, then the raw data flow carrying only Attrib. Returns 0, or 106 when the socket write
     * fails.
     */
    protected int sendTrame(MwTrame T, int Attrib, int Ctrl1, int Ctrl2) {
        try {
            m_Trace.SendMsgToSpy(8, this, false, "ENVOI TRAME IN");
            m_Data.setLength(0);
            m_Data.append(T.m_Description);
            // Descriptions are converted from Unicode to EBCDIC only for the MW_HOST_AS_400 host
            // type when the frame's conversion mode is 0.
            if (m_Type == MW_HOST_AS_400 && (T.m_Conversion == 0)) {
                aMwCommon.convertUnicodeToEBCDIC(T.m_ConversionTable, m_Data, m_As400Ansi, m_codeANSI, m_codeASCII);
            }
            m_Trame.m_Data.setLength(0);
            m_Trame.initTrameToSend2(Attrib, Ctrl1, Ctrl2, m_Data);
            // The trace shows the description from its third character on.
            m_Trace.SendMsgToSpy(2, this, false, "Description envoyée (length " + T.m_Description.length() + ") = "
                    + T.m_Description.substring(2));

            // The data flow is widened byte by byte into chars 0 to 255 by pv_FormatData, so
            // writeIntoSocket restores the exact bytes.
            m_Data.setLength(0);
            if (T.m_OutputByteArray != null) {
                pv_FormatData(T.m_OutputByteArray.toByteArray(), m_Data);
            }
            m_Trame.initTrameToSend2(Attrib,
                    MW_SIZE_UNKNOWN, MW_SIZE_UNKNOWN, m_Data);
            writeIntoSocket(m_Trame.m_Data);
            m_Trace.SendMsgToSpy(2, this, false, "Dataflow envoyé (length " + m_Data.length() + ")");
            m_Trace.SendMsgToSpy(2, this, false, "FIN ENVOI TRAME IN");
        } catch (IOException e) {
            if (m_AdelExecProbe != null) {
                m_AdelExecProbe.adelProbeExceptionRaised(e, null);
            };
            QuasatoMsgErreur.ErrPrintStackTrace(e);
            m_Trace.SendMsgToSpy(8, this, false, e);
            return 106;
        }
        return TRAME_TRADUITE;
    }

    /**
     * Reads the two frames written by sendTrame, description first and data flow second, and hands
     * both to T to decode. serveur selects the side: the server ignores the peer's control values,
     * and the client maps them into a status and a return code.
     */
    protected int readTrame(MwTrame T, boolean serveur) {
        try {
            m_Trace.SendMsgToSpy(8, this, false, "RECEPTION TRAME OUT");
            m_Trame.initTrameByRead(this, MW_SIZE_UNKNOWN);
            // Client side only: a non-zero Ctrl1 aborts with 50 added, for example Ctrl1 3 returns
            // 53, before the data flow is read.
            if (m_Trame.m_Ctrl1 != TRAME_TRADUITE && !serveur) {
                return (int)(50 + m_Trame.m_Ctrl1);
            }
            if (!serveur)
                T.m_RetourCallService = m_Trame.m_Ctrl2;
            else {
                T.m_RetourCallService = 0;

            }
            m_Data.setLength(0);
            // An unsupported code page name raises UnsupportedEncodingException, which is an
            // IOException and so also ends here with 105.
            m_Data.append(new String(m_Trame.m_Byte, "Cp" + m_codeANSI));
            m_Trace.SendMsgToSpy(2, this, false, "Description (length " + m_Data.length() + ") = " + m_Data.substring(2));
            m_Trame.initTrameByRead(this, MW_SIZE_UNKNOWN);
            m_Trace.SendMsgToSpy(2, this, false, "Dataflow (length " + m_Trame.m_Byte.length + ")");
            m_Trace.SendMsgToSpy(8, this, false, "FIN RECEPTION TRAME OUT");
            // Peers from version 8.3 on, or any version from 9, get the newer decoding; for
            // example 10.0 qualifies and 8.2 does not.
            if ((m_VersionClient >= 8 && m_ReleaseClient >= 3) || (m_VersionClient >= 9)) {
                return T.initReceivedTrame(m_Data, m_Trame.m_Byte, m_ConversionTable, true, m_OptimisationAlphas, m_Trace);
            }
            else {
                return T.initReceivedTrame(m_Data, m_Trame.m_Byte, m_ConversionTable, false, m_OptimisationAlphas, m_Trace);
            }

        } catch (IOException e) {
            if (m_AdelExecProbe != null) {
                m_AdelExecProbe.adelProbeExceptionRaised(e, null);
            };
            QuasatoMsgErreur.ErrPrintStackTrace(e);
            m_Trace.SendMsgToSpy(8, this, false, e);
            return 105;
        }
    }

    /**
     * Blocks until exactly lg bytes have been stored into b; for example a 91-byte header arriving
     * as 60 and then 31 bytes takes two reads.
     */
    protected void readFromSocket(byte[] b, int lg) throws IOException {
        try {

            int dec = 0;
            int nbLu;


            while (lg > 0)
            {
                nbLu = m_ForReadingStream.read(b, dec, lg);

                // read returns -1 at end of stream, which is turned into an IOException so the
                // loop cannot spin on a closed peer.
                if (nbLu <= 0)
                    throw new IOException();

                dec += nbLu;
                lg -= nbLu;
            }
        }
        catch (IOException e) {
            throw (e);
        }
    }

    /**
     * Each char is narrowed to its low 8 bits, so only chars 0 to 255 cross the wire unchanged;
     * the flush pushes the data through the buffered stream.
     */
    protected void writeIntoSocket(StringBuffer s) throws IOException {
        try {
            int lg = s.length();

            byte[] b = new byte[lg];
            for (int i = 0; i < lg; i++)
                b[i] = (byte)s.charAt(i);
            m_ForWritingStream.write(b);
            m_ForWritingStream.flush();
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Opens the client socket and both streams, mapping each failure to its own aMwCommon error
     * code.
     */
    private int pv_ConnectToServer() {
        try {
            m_Socket = new Socket(m_Host, m_Port);

            m_ForWritingStream = new DataOutputStream(new BufferedOutputStream(m_Socket.getOutputStream()));
            m_ForReadingStream = new DataInputStream(m_Socket.getInputStream());
        }
        catch (UnknownHostException e) {
            return aMwCommon.MW_ERROR_UNKNOW_HOST;
        }
        catch (SocketException e) {
            // ConnectException is a SocketException, so a refused connection reports
            // MW_ERROR_CANT_CONNECT; the IOException catch must follow the more specific ones.
            return aMwCommon.MW_ERROR_CANT_CONNECT;
        }
        catch (SecurityException e) {
            return aMwCommon.MW_ERROR_SECURITY;
        }
        catch (IOException e) {
            return aMwCommon.MW_ERROR_SOCKET;
        }

        return TRAME_TRADUITE;
    }

    /**
     * Sends the 91-byte header that the client parses in pv_ReadConnectedHeader; returns 101 on
     * any failure.
     */
    private int pv_SendHeaderConnect() {
        try {

            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTime(new Date(System.currentTimeMillis()));
            DateFormat df = DateFormat.getDateInstance();

            // Laid out by the client's offsets: characters 0 to 5 hold " 10.0 ", which parses as
            // 10.0 and turns session ids on; 7 and 8 hold "05", host type 5, that is MW_HOST_JAVA;
            // the comment starts at 10.
            StringBuffer h = new StringBuffer(" 10.0  05 Serveur middleware JAVA Acme v10.0.0 : " + (df.format(cal.getTime())));

            // Shorter headers are space-padded up to MW_LG_HEADER_CONNECT so the client's
            // fixed-size read completes.
            for (int i = h.length(); i < MW_LG_HEADER_CONNECT; i++) {
                h.append(" ");
            }

            writeIntoSocket(h);

        } catch (Exception e) {
            return 101;
        }
        return TRAME_TRADUITE;
    }


    /**
     * Writes id as four bytes via add4BytesInString_Reverse, the form that pv_RecvSessionId
     * decodes with get4BytesInTrame_Reverse on the client.
     */
    private int pv_SendSessionId(long id) {
        m_Data.setLength(0);

        try {
            StringBuffer Id_Str = aMwCommon.add4BytesInString_Reverse(m_Data, id);
            writeIntoSocket(Id_Str);
        } catch (Exception e) {
            return 101;
        }
        return TRAME_TRADUITE;

    }

    /**
     * Client side: reads the four-byte session id that follows authentication when the server
     * announced version 10 or later.
     */
    private int pv_RecvSessionId() {
        byte b[] = new byte[MW_LG_SESSION_ID];

        try {
            readFromSocket(b, MW_LG_SESSION_ID);
        } catch (IOException e) {
            return 105;
        }
        int off = 0;
        m_SessionId = (int)aMwCommon.get4BytesInTrame_Reverse(b, off);

        return TRAME_TRADUITE;
    }

    /**
     * Client side: reads the fixed 91-byte header and records whether the server uses session ids
     * and which host type it runs on; an unknown host digit returns
     * MW_ERROR_BAD_HEADER_CONNECTION.
     */
    private int pv_ReadConnectedHeader() {
        byte b[] = new byte[MW_LG_HEADER_CONNECT];

        String Resultat = new String();
        String VersionServer;
        int Type;
        int off;

        try {
            readFromSocket(b, MW_LG_HEADER_CONNECT);
            off = 0;

        } catch (IOException e) {
            return aMwCommon.MW_ERROR_SOCKET_WHILE_READING;
        }

        try {
            // Text is decoded with the ANSI code page, falling back to the platform charset when
            // that name is unsupported.
            VersionServer = new String(b, off, MW_LG_NUM_IDENT_SERVER, "Cp" + m_codeANSI);
        } catch (Exception e) {
            VersionServer = new String(b, off, MW_LG_NUM_IDENT_SERVER);
        }
        Resultat = "Version : " + VersionServer;

        // parseDouble trims the surrounding spaces; for example " 10.0 " gives 10.0 and enables
        // session ids, and unparsable text enables them too.
        try {
            m_ModeSessionId = Double.parseDouble(VersionServer) >= 10.0 ? true : false;
        } catch (Exception e) {
            m_ModeSessionId = true;
        }

        off += MW_LG_NUM_IDENT_SERVER + MW_LG_ESPACES;
        try {
            Type = Integer.parseInt(new String(b, off, MW_LG_HOST, "Cp" + m_codeANSI));
        } catch (Exception e) {
            Type = Integer.parseInt(new String(b, off, MW_LG_HOST));
        }
        // Wire digits differ from the constants they select: 0 NT, 1 MW_HOST_AS_400, 2 Linux, 3
        // Solaris, 4 AIX, 5 MW_HOST_JAVA.
        if (Type == 0) {
            m_Type = MW_HOST_NT;
        }
        else {
            if (Type == 1) {
                m_Type = MW_HOST_AS_400;
            }
            else {
                if (Type == 2) {
                    m_Type = MW_HOST_LINUX;
                }
                else {
                    if (Type == 3) {
                        m_Type = MW_HOST_SOLARIS;
                    }
                    else {
                        if (Type == 4) {
                            m_Type = MW_HOST_AIX;
                        }
                        else {
                            if (Type == 5) {
                                m_Type = MW_HOST_JAVA;
                            }
                            else {
                                return aMwCommon.MW_ERROR_BAD_HEADER_CONNECTION;
                            }
                        }
                    }
                }
            }
        }
        Resultat += " Host : " + m_Type;
        // The next space is skipped so the comment field starts at offset 10.
        off += MW_LG_HOST + MW_LG_ESPACES;

        try {
            Resultat += (" Comment : " + new String(b, off, MW_LG_COMMENT, "Cp" + m_codeANSI));
        } catch (Exception e) {
            Resultat += (" Comment : " + new String(b, off, MW_LG_COMMENT));
        }

        m_Trace.SendMsgToSpy(1, this, false, Resultat);

        return TRAME_TRADUITE;
    }

    /**
     * Client side: sends user, encrypted password, service name and spy option in one frame, then
     * reads the session id when the header announced one.
     */
    private int pv_SendAuthentification(String asciiCodepage) {
        m_Data.setLength(0);

        // Space separators are used unless the user name contains a space; the server splits on
        // newlines first and on spaces second, needing exactly four tokens either way.
        if (m_User.indexOf(" ") == -1)
        {
            m_Data.append(new StringBuffer().append(m_User).append(" ").append(m_Password).append(" ").append(m_ServerName).append(" ").toString());
        }
        else {
            m_Data.append(new StringBuffer().append(m_User).append("\n").append(m_Password).append("\n").append(m_ServerName).append("\n").toString());
        }

        // The trailing null ends the fourth token, and the server removes that last character.
        m_Data.append(MW_SPY_OPTION);
        m_Data.append('\0');
        // Ctrl1 carries the ASCII code page as a number, for example "850" gives 850; Ctrl2 is the
        // option 10, at or above the session id threshold, so the server always replies with an
        // id.
        int val = (new Integer(asciiCodepage)).intValue();
        m_Trame.initTrameToSend(0, val, 10, m_Data);

        try {
            writeIntoSocket(m_Trame.m_Data);
        } catch (IOException e) {
            return aMwCommon.MW_ERROR_SOCKET_WHILE_WRITING;
        }
        if (m_ModeSessionId)
            pv_RecvSessionId();

        return TRAME_TRADUITE;
    }

    /**
     * Server side: fills user, password, service name and spy option from the authentication
     * frame; returns 105 on a read failure and 1 when neither split yields four tokens.
     */
    private int pv_RecvAuthentification() {
        try {
            m_Trame.initTrameByRead(this, MW_SIZE_UNKNOWN);

            m_CodePage = m_Trame.m_Ctrl1;
            m_Option = m_Trame.m_Ctrl2;

        } catch (Exception e) {
            return 105;
        }


        // For example "user pwd MWRPGSVR *NONE" plus a null has no newline, so the split on
        // newlines gives one token and the split on spaces gives the four fields.
        StringTokenizer ST = new StringTokenizer(new String(m_Trame.m_Byte), "\n");
        if (ST.countTokens() == 4) {
            m_User = ST.nextToken();
            m_Password = ST.nextToken();
            m_ServerName = ST.nextToken();
            String Tmp = ST.nextToken();
            m_SpyUdp = Tmp.substring(0, Tmp.length() - 1);
            return TRAME_TRADUITE;
        }
        else {
            StringTokenizer ST2 = new StringTokenizer(new String(m_Trame.m_Byte), " ");
            if (ST2.countTokens() == 4) {
                m_User = ST2.nextToken();
                m_Password = ST2.nextToken();
                m_ServerName = ST2.nextToken();
                String Tmp = ST2.nextToken();
                m_SpyUdp = Tmp.substring(0, Tmp.length() - 1);
                return TRAME_TRADUITE;
            }
            else
                return 1;
        }
    }

    /**
     * Client side: sends version 10 release 0, process id 00000000, local IP, program type I, the
     * ANSI code page, a flag token, the name JAVA and the encrypted session id, all
     * space-separated and null-terminated.
     */
    private int pv_SendExtrasInfos(String ansiCodepage) {
        m_Data.setLength(0);

        m_Data.append("10 0 ");

        try {
            m_Data.append(new StringBuffer().append("00000000 ").append(InetAddress.getLocalHost().getHostAddress()).append(" ").append(MW_TYPE_PGM_INTERACTIF).toString());
        }
        catch (UnknownHostException e) {
            return aMwCommon.MW_ERROR_UNKNOW_HOST;
        }
        m_Data.append(" " + ansiCodepage);

        // The server treats any seventh token as a request for alpha optimisation, so it then
        // answers with the PTF5 reply.
        m_Data.append(" 1");

        m_Data.append(" JAVA");

        StringBuffer SessionIdCrypt_Str = new StringBuffer();
        Cipher c = new Cipher(2);
        // The session id received earlier is encrypted with the same fixed key that
        // pv_RecvExtraInfos uses to decrypt it, and the server compares the result with its own
        // number.
        c.Cryptage("CHANGEME", (new Integer(m_SessionId)).toString(), SessionIdCrypt_Str);
        m_Data.append(new StringBuffer().append(" ").append(SessionIdCrypt_Str).append(" ").toString());

        m_Data.append('\0');


        m_Trame.initTrameToSend(0, 0, 0, m_Data);
        try {
            writeIntoSocket(m_Trame.m_Data);
        } catch (IOException e) {
            return aMwCommon.MW_ERROR_SOCKET_WHILE_WRITING;
        }
        return TRAME_TRADUITE;
    }

    /**
     * Client side: reads the version verdict, dropping the trailing null counted in m_Length, and
     * maps the text to a CLIENTVERSION_* code; a read failure returns
     * MW_ERROR_SOCKET_WHILE_READING.
     */
    private int pv_RecvClientVersionAccepted() {
        try {
            m_Trame.initTrameByRead(this, MW_SIZE_UNKNOWN);
        } catch (IOException e) {
            return aMwCommon.MW_ERROR_SOCKET_WHILE_READING;
        }

        m_Data.setLength(0);
        String s;
        try {
            s = new String(m_Trame.m_Byte, 0, (int)m_Trame.m_Length - 1, "Cp" + m_codeANSI);
        } catch (Exception e) {
            s = new String(m_Trame.m_Byte, 0, (int)m_Trame.m_Length - 1);
        }
        m_Data.append(s);

        if (m_Data.toString().compareTo(MW_CLIENTVERSION_OK) == 0) {
            return CLIENTVERSION_OK;
        }
        else if (m_Data.toString().compareTo(MW_CLIENTVERSION_TOO_HIGH) == 0) {
            return CLIENTVERSION_TOO_HIGH;
        }
        else if (m_Data.toString().compareTo(MW_CLIENTVERSION_PTF5) == 0) {
            return CLIENTVERSION_PTF5;
        }
        else {
            // Any unrecognised reply is treated as too high, which makes makeConnection fail with
            // MW_ERROR_BAD_CLIENT_VERSION.
            return CLIENTVERSION_TOO_HIGH;
        }
    }

    /**
     * Server side: parses the space-separated client details, of which the first five tokens are
     * required (returns 7 otherwise) and the rest are read in order when present; then renames the
     * thread with the session details.
     */
    private int pv_RecvExtraInfos() {
        Thread ThreadMwerver = Thread.currentThread();
        try {
            m_Trame.initTrameByRead(this, MW_SIZE_UNKNOWN);

            StringTokenizer ST = new StringTokenizer(new String(m_Trame.m_Byte), " ");
            if (ST.countTokens() < 5)
                return 7;
            m_VersionClient = Short.parseShort(ST.nextToken());
            m_ReleaseClient = Short.parseShort(ST.nextToken());
            m_ClientProcessID = Integer.parseInt(ST.nextToken());
            m_ClientAdressIP = ST.nextToken();
            m_TypePgm = ST.nextToken().charAt(0);

            // The optional tokens are positional: ANSI code page, the alpha optimisation flag, the
            // client process name, and the encrypted session id.
            if (ST.countTokens() >= 1) {
                m_CodePageAnsi = Long.parseLong(ST.nextToken());
            }

            if (ST.countTokens() >= 1) {
                String Tmp = ST.nextToken();
                Tmp = Tmp.substring(0, Tmp.length() - 1);
                m_OptimisationAlphas = true;
            }
            if (ST.countTokens() >= 1) {
                m_NameClientProcess = ST.nextToken();
            }
            else
                m_NameClientProcess = "";

            if (ST.countTokens() >= 1) {
                String SessionId_Str;
                StringBuffer SessionId_sb = new StringBuffer();
                String SessionIdCrypt_Str = ST.nextToken();
                Cipher C = new Cipher(2);
                C.DeCryptage("CHANGEME", SessionIdCrypt_Str, SessionId_sb);
                SessionId_Str = SessionId_sb.toString();
                m_SessionId = (new Integer(SessionId_Str)).intValue();
            }
            else {
                // -1 marks a missing session id, which never matches a session number when the
                // client is at version 10 or above.
                m_SessionId = -1;
            }

            // The thread name is also the key under which the session's class loader reference is
            // registered and released.
            ThreadMwerver.setName(new StringBuffer().append("Mwserver Thread : Id = ").append(m_NumServer).append(" : Port = ").append(m_Port).append(" : ProfilMid = ")
                    .append(m_User).append(" : @IPClient = ").append(m_ClientAdressIP).append(" : pIDClient = ").append(m_ClientProcessID).append(" : TimeOut   = ")
                    .append((m_timeoutServer <= 0) ? "no" : (new StringBuffer().append(m_timeoutServer).append("s").toString())).toString());
        } catch (IOException e) {
            return 105;
        }
        return TRAME_TRADUITE;
    }

    /**
     * Server side: sends exactly one verdict, with too high taking precedence over PTF5 and PTF5
     * over OK; returns 106 when the write fails.
     */
    private int pv_SendClientVersionAccepted() {
        try {
            m_Data.setLength(0);

            if (m_VersionClientTooHigh) {
                m_Data.append(MW_CLIENTVERSION_TOO_HIGH + '\0');
                m_Trame.initTrameToSend(0, 0, 0, m_Data);
            }
            else if (m_OptimisationAlphas) {
                m_Data.append(MW_CLIENTVERSION_PTF5 + '\0');
                m_Trame.initTrameToSend(0, 0, 0, m_Data);
            }
            else {
                m_Data.append(MW_CLIENTVERSION_OK + '\0');
                m_Trame.initTrameToSend(0, 0, 0, m_Data);

            }
            writeIntoSocket(m_Trame.m_Data);
        } catch (IOException e) {
            return 106;
        }
        return TRAME_TRADUITE;
    }

    /**
     * Server side: writes the 784-byte reply that the client reads in PTF5 mode: verdict, table
     * size 0, mode word 1, 512 zero bytes, message length 0, 255 zero bytes and a null.
     */
    private int pv_SendAcceptedUser() {
        char[] tabvide = new char[LG_TABLE_CONVERSION];
        char[] tabvide2 = new char[255];
        m_Data.setLength(0);
        m_Data = aMwCommon.add4BytesInString_Reverse(m_Data, m_UserOK);
        // A table size of 0 tells the client not to allocate a conversion table.
        m_Data = aMwCommon.add4BytesInString_Reverse(m_Data, 0);
        // The client treats 0 in this word as an error and 2 as the ANSI variant, so 1 selects the
        // plain conversion.
        m_Data = aMwCommon.add4BytesInString_Reverse(m_Data, 1);
        m_Data.append(tabvide);
        m_Data = aMwCommon.add4BytesInString_Reverse(m_Data, 0);
        m_Data.append(tabvide2);

        m_Data.append('\0');

        try {
            writeIntoSocket(m_Data);
        } catch (Exception e) {
            return 106;
        }
        return TRAME_TRADUITE;
    }

    /**
     * Client side: decodes the accepted-user reply at its fixed offsets (status, table size, mode
     * word, the 512-byte table, then in PTF5 mode a message) and maps the status to the value
     * makeConnection acts on.
     */
    private int pv_ReadAcceptedUser(int UserConnecte) {
        try {
            if (UserConnecte == CLIENTVERSION_PTF5)
                m_Trame.initTrameByRead(this, MW_LG_RCV_CONNECT2);
            else
                m_Trame.initTrameByRead(this, MW_LG_RCV_CONNECT);
        } catch (IOException e) {
            return aMwCommon.MW_ERROR_SOCKET_WHILE_READING;
        }


        int ReponseServeur = 0;
        int indice, off;

        off = 0;
        long i;

        i = aMwCommon.get4BytesInTrame_Reverse(m_Trame.m_Byte, off);
        ReponseServeur = (int)i;
        off += 4;

        // The table is allocated only for a positive size; the copy below then fills it from the
        // 512-byte block.
        i = aMwCommon.get4BytesInTrame_Reverse(m_Trame.m_Byte, off);
        if (i > 0)
            m_ConversionTable = new int[(int)i];
        off += 4;

        // A mode word of 0 aborts with MW_ERROR_RECV_TABLE_CONVERSION before the status is mapped.
        i = aMwCommon.get4BytesInTrame_Reverse(m_Trame.m_Byte, off);
        if (i == 0) {
            return aMwCommon.MW_ERROR_RECV_TABLE_CONVERSION;
        }
        if (i == 2) {
            m_As400Ansi = true;
        }
        else {
            m_As400Ansi = false;
        }
        off += 4;

        if (m_ConversionTable != null) {
            indice = 0;
            for (int j = off; j < (off + LG_TABLE_CONVERSION - 1); j++) {
                m_ConversionTable[indice] = m_Trame.m_Byte[j] & 0xFF;
                indice++;
            }
        }
        off += LG_TABLE_CONVERSION;

        // Only the PTF5 reply carries the message length and text, after the 12 header bytes and
        // the table.
        if (UserConnecte == CLIENTVERSION_PTF5) {
            i = aMwCommon.get4BytesInTrame_Reverse(m_Trame.m_Byte, off);
            off += 4;
            try {
                if (i > 0)
                    m_MsgErreur = new String(m_Trame.m_Byte, off, (int)i, "Cp" + m_codeANSI);
            } catch (Exception e) {
                if (i > 0)
                    m_MsgErreur = new String(m_Trame.m_Byte, off, (int)i);
            }
        }
        // Statuses other than authenticated, expired password, unsupported mode and submit error
        // all map to MW_ERROR_BAD_USER_PWD, which makeConnection may retry.
        if (ReponseServeur == aMwCommon.MW_USEROK_AUTHENTIFIE)
            return ReponseServeur;
        else if (ReponseServeur == MW_PASSWORD_EXPIRED) {
            return 5;
        }
        else if (ReponseServeur == aMwCommon.MW_USEROK_UNSUPPORT_MODE) {
            return aMwCommon.MW_ERROR_UNSUPPORT_AUTHEN_MODE;
        }
        else if (ReponseServeur == aMwCommon.MW_USEROK_SUBMIT_ERR) {
            return aMwCommon.MW_ERROR_UNABLE_CREATE_PROCESS_SRV;
        }
        else {
            return aMwCommon.MW_ERROR_BAD_USER_PWD;
        }
    }

    /**
     * Widens each byte to a char from 0 to 255; for example byte -1 becomes char 255, which
     * writeIntoSocket narrows back to -1.
     */
    private void pv_FormatData(byte[] b, StringBuffer Data) {
        char c;
        for (int i = 0; i < b.length; i++) {
            c = (char)(b[i] & 0xFF);
            Data.append(c);
        }
    }


    /**
     * Handles the built-in VARUNTME services: database connection, database disconnection and
     * service 2, which returns process information. Each one acknowledges a new load when needed,
     * reads the request and sends one reply. Returns 0 when handled, MW_NO_CALL_TO_VARUNTME when
     * the service is not one of these, and other codes on failure.
     */
    private int pv_CallVaruntmeService(MwTrame TrameIn, MwTrame TrameOut, MwTrameIntoSocket m_Trame, MwService Service) {

        if (Service.m_ProgramName.equals("VARUNTME") && (Service.m_NumService == aMwLogicalServer.MW_NUM_SERVICE_CONNEXION_BD)) {
            short CtrlParamMAJ = 2;
            short CtrlParamMIN = 2;

            String NomBD = null;
            String NomPgm = null;

            StringBuffer tUser;
            StringBuffer tPassword;
            StringBuffer tUrlBD;
            StringBuffer tDriver;

            String FormatHeure = null;
            String FormatDate = null;
            String SepDecimal = null;
            String FormatNbNeg = null;

            boolean IgnoreCommit;

            int t;
            if (m_AdelExecProbe != null) {
                m_AdelExecProbe.adelProbeServiceEntering(this, Service);
            };

            // For a first call (m_New equal to 1) the client first waits for the load
            // acknowledgement that MwServerProc otherwise sends after loading a program.
            if (Service.m_New == 1) {
                m_Trame.initTrameToSend(0, TRAME_TRADUITE, MW_SIZE_UNKNOWN, null);
                try {
                    writeIntoSocket(m_Trame.m_Data);
                } catch (Exception e) {
                    if (m_AdelExecProbe != null) {
                        m_AdelExecProbe.adelProbeServiceExiting(this, Service, 106, e);
                    };
                    return 106;
                }
            }

            readTrame(TrameIn, true);
            TrameOut.initTrameToSend(TrameIn.m_Conversion, TrameIn.m_TargetMachine, m_OptimisationAlphas, m_Trace);
            // Request fields are read in a fixed order: database name, program name, ignore-commit
            // flag, time format, date format, decimal separator, negative number format, then the
            // two control parameters.
            NomBD = TrameIn.getALPHAInTrame(NomBD);
            NomPgm = TrameIn.getALPHAInTrame(NomPgm);

            IgnoreCommit = TrameIn.getBOOLInTrame();

            FormatHeure = TrameIn.getALPHAInTrame(FormatHeure);
            FormatDate = TrameIn.getALPHAInTrame(FormatDate);
            SepDecimal = TrameIn.getALPHAInTrame(SepDecimal);
            FormatNbNeg = TrameIn.getALPHAInTrame(FormatNbNeg);

            // Only version-10 clients send the control parameters; other clients get the defaults
            // 2 and 2.
            if (m_ClientVersionN) {
                CtrlParamMAJ = TrameIn.getNUM_BIN_2InTrame();
                CtrlParamMIN = TrameIn.getNUM_BIN_2InTrame();
            }
            Format.updateClientParam(Format.IND_TIMEFORMAT, FormatHeure);
            Format.updateClientParam(Format.IND_DATEFORMAT, FormatDate);
            Format.updateClientParam(Format.IND_DECIMALSEPARATOR, SepDecimal);
            Format.updateClientParam(Format.IND_NEGNUMBERFORMAT, FormatNbNeg);

            Format.updateClientParam(Format.IND_CTRLPARAM_MAJ, new Short(CtrlParamMAJ));
            Format.updateClientParam(Format.IND_CTRLPARAM_MIN, new Short(CtrlParamMIN));

            tUser = new StringBuffer();
            tPassword = new StringBuffer();
            tUrlBD = new StringBuffer();
            tDriver = new StringBuffer();
            // getUrlBD fills driver, URL, user and password for the named database; -1 means not
            // found, 0 means use the configured credentials, and 2 means use the session user with
            // its decrypted password.
            t = m_ConfigServer.getUrlBD(NomBD, tDriver, tUrlBD, tUser, tPassword);
            try {
                if (t == -1) {
                    m_Trace.SendMsgToSpy(4, this, false, m_Trace.getStrFromResourceBundle("ID_ERROR_BD_NOT_FOUND") + " (" + NomBD
                            + ")");
                    System.out.println("\t" + m_Trace.getStrFromResourceBundle("ID_ERROR") + " " + -1 + " "
                            + m_Trace.getStrFromResourceBundle("ID_APPEL_SERVICE_CONNBD") + " (" + NomBD + ")");
                    // The reply carries a single 4-byte status: 0 on success, -1 when the database
                    // is unknown, and on SQL failure the SQL error code, replaced by -2 when that
                    // code is 0.
                    TrameOut.addSimpleDataInTrame(4, -1);
                    sendTrame(TrameOut, TRAME_TRADUITE, TRAME_TRADUITE, TRAME_TRADUITE);
                    if (m_AdelExecProbe != null) {
                        m_AdelExecProbe.adelProbeServiceExiting(this, Service, -1, null);
                    }
                    return -1;
                }
                else if (t == 0) {
                    m_Trace.SendMsgToSpy(1, this, false, m_Trace.getStrFromResourceBundle("ID_CONNEXION_BD") + " " + NomBD
                            + " (Driver=" + tDriver + "; URL=" + tUrlBD + "; User=" + tUser + ")");
                    m_InfosSrvPart.setBdConnection(HaSQLDriverManager.getConnection(tDriver.toString(), tUrlBD.toString(), tUser.toString(),
                            tPassword.toString(), IgnoreCommit, m_InfosSrvPart.getAdelExecProbe()));
                }
                else if (t == 2) {
                    // Decrypts the session password, keyed by the user name, into the password
                    // buffer before connecting as the session user.
                    Cipher C = new Cipher(2);
                    C.DeCryptage(m_User, m_Password, tPassword);
                    m_Trace.SendMsgToSpy(1, this, false, m_Trace.getStrFromResourceBundle("ID_CONNEXION_BD") + " " + NomBD
                            + " (Driver=" + tDriver + "; URL=" + tUrlBD + "; User=" + m_User + ")");
                    m_InfosSrvPart.setBdConnection(HaSQLDriverManager.getConnection(tDriver.toString(), tUrlBD.toString(), m_User, tPassword.toString(),
                            IgnoreCommit, m_InfosSrvPart.getAdelExecProbe()));
                }
                TrameOut.addSimpleDataInTrame(4, TRAME_TRADUITE);
                sendTrame(TrameOut, TRAME_TRADUITE, TRAME_TRADUITE, TRAME_TRADUITE);
            }
            catch (SQLException e) {
                m_Trace.SendMsgToSpy(8, this, false, e);
                m_Trace.SendMsgToSpy(4, this, true, m_Trace.getStrFromResourceBundle("ID_ERROR") + " " + e.getErrorCode() + " "
                        + m_Trace.getStrFromResourceBundle("ID_APPEL_SERVICE_CONNBD") + " => " + e.getMessage());
                if (e.getErrorCode() == 0) {
                    TrameOut.addSimpleDataInTrame(4, -2);
                }
                else {
                    TrameOut.addSimpleDataInTrame(4, e.getErrorCode());
                }
                sendTrame(TrameOut, TRAME_TRADUITE, TRAME_TRADUITE, TRAME_TRADUITE);
                if (m_AdelExecProbe != null) {
                    m_AdelExecProbe.adelProbeServiceExiting(this, Service, -2, e);
                }
                return -2;

            } catch (Exception e) {
                m_Trace.SendMsgToSpy(8, this, false, e);
                m_Trace.SendMsgToSpy(4, this, true, m_Trace.getStrFromResourceBundle("ID_ERROR") + " " + -2 + " "
                        + m_Trace.getStrFromResourceBundle("ID_APPEL_SERVICE_CONNBD") + " => " + e.getMessage());
                TrameOut.addSimpleDataInTrame(4, -2);
                sendTrame(TrameOut, TRAME_TRADUITE, TRAME_TRADUITE, TRAME_TRADUITE);
                if (m_AdelExecProbe != null) {
                    m_AdelExecProbe.adelProbeServiceExiting(this, Service, -2, e);
                }
                return -2;
            }

            if (m_AdelExecProbe != null) {
                m_AdelExecProbe.adelProbeServiceExiting(this, Service, 0, (Exception)null);
            }
            return TRAME_TRADUITE;
        }
        else if (Service.m_ProgramName.equals("VARUNTME") && (Service.m_NumService == aMwLogicalServer.MW_NUM_SERVICE_DECONNEXION_BD)) {
            // The disconnect closes the session's database connection when one exists and replies
            // 0, or replies the SQL error code and returns -3.
            if (m_AdelExecProbe != null) {
                m_AdelExecProbe.adelProbeServiceEntering(this, Service);
            };

            if (Service.m_New == 1) {
                m_Trame.initTrameToSend(0, TRAME_TRADUITE, MW_SIZE_UNKNOWN, null);
                try {
                    writeIntoSocket(m_Trame.m_Data);
                } catch (Exception e) {
                    m_Trace.SendMsgToSpy(8, this, false, e);
                    m_Trace.SendMsgToSpy(4, this, true, m_Trace.getStrFromResourceBundle("ID_ERROR") + " " + 106 + " "
                            + m_Trace.getStrFromResourceBundle("ID_APPEL_SERVICE_DECONNBD"));
                    if (m_AdelExecProbe != null) {
                        m_AdelExecProbe.adelProbeServiceExiting(this, Service, 106, e);
                    };
                    return 106;
                }
            }
            readTrame(TrameIn, true);

            TrameOut.initTrameToSend(TrameIn.m_Conversion, TrameIn.m_TargetMachine, m_OptimisationAlphas, m_Trace);

            try {
                if (m_InfosSrvPart.getBdConnection() != null) {
                    m_InfosSrvPart.getBdConnection().close();
                }
            } catch (SQLException e) {
                m_Trace.SendMsgToSpy(8, this, false, e);
                m_Trace.SendMsgToSpy(4, this, true, m_Trace.getStrFromResourceBundle("ID_ERROR") + " " + e.getErrorCode() + " "
                        + m_Trace.getStrFromResourceBundle("ID_APPEL_SERVICE_DECONNBD") + " => " + e.getMessage());
                TrameOut.addSimpleDataInTrame(4, e.getErrorCode());
                sendTrame(TrameOut, TRAME_TRADUITE, TRAME_TRADUITE, TRAME_TRADUITE);
                if (m_AdelExecProbe != null) {
                    m_AdelExecProbe.adelProbeServiceExiting(this, Service, -3, e);
                }
                return -3;
            }
            TrameOut.addSimpleDataInTrame(4, TRAME_TRADUITE);
            sendTrame(TrameOut, TRAME_TRADUITE, TRAME_TRADUITE, TRAME_TRADUITE);
            if (m_AdelExecProbe != null) {
                m_AdelExecProbe.adelProbeServiceExiting(this, Service, 0, (Exception)null);
            }
            return TRAME_TRADUITE;
        }
        else if (Service.m_ProgramName.equals("VARUNTME") && (Service.m_NumService == 2)) {

            // Service 2 replies with "JAVA:" followed by the debug helper's id as a single alpha
            // value.
            if (m_AdelExecProbe != null) {
                m_AdelExecProbe.adelProbeServiceEntering(this, Service);
            };
            if (Service.m_New == 1) {
                m_Trame.initTrameToSend(0, TRAME_TRADUITE, MW_SIZE_UNKNOWN, null);
                try {

                    writeIntoSocket(m_Trame.m_Data);
                } catch (Exception e) {
                    if (m_AdelExecProbe != null) {
                        m_AdelExecProbe.adelProbeServiceExiting(this, Service, 106, e);
                    };
                    return 106;
                }
            }

            readTrame(TrameIn, true);

            TrameOut.initTrameToSend(TrameIn.m_Conversion, TrameIn.m_TargetMachine, m_OptimisationAlphas, m_Trace);

            String processInfo = "JAVA:" + DebugStaticHelper.getInstance().getHelperId();
            TrameOut.addSimpleDataInTrame(1, processInfo, processInfo.length());
            sendTrame(TrameOut, TRAME_TRADUITE, TRAME_TRADUITE, TRAME_TRADUITE);
            if (m_AdelExecProbe != null) {
                m_AdelExecProbe.adelProbeServiceExiting(this, Service, TRAME_TRADUITE, (Exception)null);
            }
            return TRAME_TRADUITE;
        }
        return MW_NO_CALL_TO_VARUNTME;
    }

    /**
     * Answers service 0 of MWVERSIONPROTO: skips three 2-byte numbers and the client version text,
     * then replies version 10.0.0 and a text giving timeout, session number and start date and
     * time. Returns 0 when handled, -1 for any other service, and 106 when the acknowledgement
     * write fails.
     */
    private int pv_CallMWVERSIONPROTOService(MwTrame TrameIn, MwTrame TrameOut, MwTrameIntoSocket m_Trame, MwService Service) {
        String VersInfoClt = null;
        String VersInfoSrv = null;

        if (Service.m_ProgramName.equals("MWVERSIONPROTO") && (Service.m_NumService == 0)) {

            if (Service.m_New == 1) {
                m_Trame.initTrameToSend(0, TRAME_TRADUITE, MW_SIZE_UNKNOWN, null);
                try {
                    writeIntoSocket(m_Trame.m_Data);
                } catch (Exception e) {

                    return 106;
                }
            }

            readTrame(TrameIn, true);

            TrameOut.initTrameToSend(TrameIn.m_Conversion, TrameIn.m_TargetMachine, m_OptimisationAlphas, m_Trace);
            TrameIn.getNextElementInTrame();
            TrameIn.getNUM_BIN_2InTrame();

            TrameIn.getNextElementInTrame();
            TrameIn.getNUM_BIN_2InTrame();

            TrameIn.getNextElementInTrame();
            TrameIn.getNUM_BIN_2InTrame();

            TrameIn.getNextElementInTrame();
            VersInfoClt = TrameIn.getALPHAInTrame(VersInfoClt);


            TrameOut.addSimpleDataInTrame(3, (short)10);
            TrameOut.addSimpleDataInTrame(3, (short)0);
            TrameOut.addSimpleDataInTrame(3, (short)0);

            // For example timeout 0, session 7 and a start at 09:07:03 give "d=0 cle=7 pid=7
            // date=<yyyymmdd> time=90703".
            VersInfoSrv = new String("d=" + m_timeoutServer + " cle=" + m_NumServer + " pid=" + m_NumServer + " date=" + getDateAdeliaServer()
                    + " time=" + getTimeAdeliaServer());

            TrameOut.addSimpleDataInTrame(1, VersInfoSrv, VersInfoSrv.length());
            sendTrame(TrameOut, TRAME_TRADUITE, TRAME_TRADUITE, TRAME_TRADUITE);

            return TRAME_TRADUITE;
        }
        return -1;
    }

    /**
     * A program whose f_getVersion returns 0 for the requested version is rejected with
     * MW_PROGRAM_BAD_VERSION; any other result accepts it.
     */
    private int pv_VerifVersion(iService Pgm_instance, MwService Service) {
        int j;

        j = Pgm_instance.f_getVersion(Service.m_Version);
        if (j == 0) {
            return MW_PROGRAM_BAD_VERSION;
        }
        else
            return TRAME_TRADUITE;
    }

    private int pv_SetProfilMid(iService Pgm_instance) {
        Pgm_instance.SetProfilMid(m_User);
        return TRAME_TRADUITE;
    }

    /**
     * Instantiates the class named by the ImplAdeliaExecProbe property with its no-argument
     * constructor; returns null when the property is unset or loading fails, after printing
     * whether the probe is active.
     */
    private static iAdeliaExecProbe pv_LoadAdeliaExecProbeImpl()
    {
        iAdeliaExecProbe iExec = null;

        try {
            if (implProbeClassName != null)
                iExec = (iAdeliaExecProbe)Class.forName(implProbeClassName).newInstance();

        } catch (ClassNotFoundException ClassNotFExp) {
            System.out.println("AdeliaExecProbe [" + implProbeClassName + "] implementation specific class not found");
        } catch (Exception Expt) {
            Expt.printStackTrace();
        }
        try {
            if (iExec == null)
                System.out.println("AdeliaExecProbe is inactive");
            else {
                System.out.println("AdeliaExecProbe : " + implProbeClassName + " implementation is loaded and active");
            }
        } catch (Exception Expt) {
            Expt.printStackTrace();
        }

        return iExec;
    }

    /**
     * Tears down a session in a fixed order: trace markers, streams and socket, database
     * connection, debug session event, class loader reference, probe, and the trace itself last,
     * since the earlier steps still log. Failures while closing are ignored so later steps still
     * run.
     */
    public void EndServer() {

        m_Trace.SendMsgToSpy(1, this, false, "*END EXECUTION");
        m_Trace.SendMsgToSpy(8192, this, false, "*END MWSERVER");

        try {
            m_ForReadingStream.close();
            m_ForWritingStream.close();
            if (!m_Socket.isClosed())
                m_Socket.close();
        } catch (Exception e) {
            ;
        }

        try {
            if (!m_InfosSrvPart.getBdConnection().isClosed()) {
                m_InfosSrvPart.getBdConnection().close();
            }
        } catch (Exception e) {
            ;
        }

        if (DebugStaticHelper.isDebugSupported()) {
            DebugStaticHelper.getInstance().debugSessionEndEvent();
        }
        // Released under the current thread name, which must match the name used for AddReference
        // in MwServerProc.
        if (!m_IsDebugger && ClassLoader != null) {
            ClassLoader.ReleaseReference(Thread.currentThread().getName());
        }
        if (m_AdelExecProbe != null) {
            m_AdelExecProbe.adelProbeTermServer(this);
        }

        m_Trace.EndMwTrace();


    }

    /**
     * Stops a session from another thread. It raises the stop flag, interrupts the database
     * connection and closes the socket to unblock reads, then waits 500 ms and another 1000 ms if
     * needed before stopping the thread outright, so it may block for about 1.5 seconds.
     */
    @SuppressWarnings("deprecation")
    protected void KillServer(Thread threadMwserver) {
        m_InfosSrvPart.setStopThread(true);
        HaSQLConnection ConnexionBd;
        if ((ConnexionBd = m_InfosSrvPart.getBdConnection()) != null) {
            ConnexionBd.interrupt();
        }

        try {
            m_ForReadingStream.close();
            m_ForWritingStream.close();
            if (!m_Socket.isClosed())
                m_Socket.close();
        } catch (Exception e) {
            ;
        }
        if (m_AdelExecProbe != null) {
            m_AdelExecProbe.adelProbeTermServer(this);
        }
        m_Trace.EndMwTrace();
        try {
            Thread.currentThread();
            Thread.sleep(500);
        } catch (InterruptedException e) {
            ;
        }

        // The thread is stopped only if it is still alive after both waits.
        if (threadMwserver.isAlive()) {
            try {
                Thread.currentThread();
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                ;
            }

            if (threadMwserver.isAlive()) {
                m_Trace.SendMsgToSpy(1, this, true, "Kill Mwserver by call ThreadMwserver.stop ");
                threadMwserver.stop();
            }
        }
    }

    /**
     * Encodes the start date as yyyymmdd; Calendar months start at 0, hence the + 1.
     */
    public int getDateAdeliaServer() {
        Date tmp = new Date(m_DateStart);
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(tmp);
        return cal.get(Calendar.YEAR) * 10000 + ((cal.get(Calendar.MONTH) + 1) * 100) + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Encodes the start time as HHmmss; for example 09:07:03 gives 9 * 10000 + 7 * 100 + 3 =
     * 90703.
     */
    public int getTimeAdeliaServer() {
        Date tmp = new Date(m_DateStart);
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(tmp);
        return cal.get(Calendar.HOUR_OF_DAY) * 10000 + (cal.get(Calendar.MINUTE) * 100) + cal.get(Calendar.SECOND);
    }

    /**
     * Installs the lifecycle manager named by the com.quasato.adelia.lifecyclemanager property, or
     * MwLifecycleManagerLocal when that property is unset.
     */
    private static void initLifecycleManager() {
        String mwLifecycleManagerImpl = System.getProperty("com.quasato.adelia.lifecyclemanager");
        try {
            if (mwLifecycleManagerImpl != null) {
                Class klass = Class.forName(mwLifecycleManagerImpl);
                lifecycleManager = (iMwLifecycleManager)klass.newInstance();
                System.out.println("Lifecyclemanager loaded : " + lifecycleManager);
            }
            if (lifecycleManager == null) {
                lifecycleManager = new MwLifecycleManagerLocal();
            }
        } catch (Exception e) {
            System.err.println("Unable to load custom lifecyclemanager class \"" + mwLifecycleManagerImpl
                    + "\" of \"com.quasato.adelia.lifecyclemanager\" property. ");
            QuasatoMsgErreur.ErrPrintStackTrace(e);
        }
    }

    public static iMwLifecycleManager getLifecycleManager() {
        return lifecycleManager;
    }

    private static void usage() {
        System.out.println("Usage : java mwserver <port> <execution_mode> [-o<timeout>] \n"
                + "execution_mode = \"MT\" for multi-thread,\"MP\" for multi-process or \"DBG\" for debugging support. \n"
                + "timeout : timeout in seconds\n");
    }

    /**
     * Copies a child process stream line by line to this JVM's standard output on its own thread,
     * which also keeps the child's pipe drained so it does not block on a full buffer.
     */
    private static void displayRemoteOutput(final InputStream stream) {
        Thread th = new Thread("output reader") {
            public void run() {
                BufferedReader br = new BufferedReader(new InputStreamReader(stream));
                String line;
                try {
                    while ((line = br.readLine()) != null) {
                        System.out.println(line);
                    }
                } catch (IOException e) {
                    QuasatoMsgErreur.ErrPrintStackTrace(e);
                } finally {
                    try {
                        br.close();
                    } catch (IOException e) {
                    }
                }
            }
        };
        th.setPriority(Thread.MAX_PRIORITY - 1);
        th.start();
    }

}
