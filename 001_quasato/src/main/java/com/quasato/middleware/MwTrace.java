/*
 * Sends middleware trace messages to up to three outputs: standard output, a log file that is
 * reopened for each message (plain text, or CSV when the path ends in "csv"), and a UDP spy
 * endpoint. The constructor first reads the trace settings from an INI file, then loads the
 * localized level names, traces its own settings and opens the datagram socket. Every SendMsgToSpy
 * overload ends in the six-argument version, which filters on the level bitmask and then prints,
 * appends to the file and sends or queues a datagram, in that order. On the server side, spy
 * messages are queued until setInfoForTrace supplies a client process ID. EndMwTrace closes the
 * socket.
 */
package com.quasato.middleware;

import com.quasato.adelia.common.BufferedIniFileMgr;
import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.InitialContext;

public final class MwTrace implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Bitmask of MW_SPY_* flags checked by pv_IsCheckLevel; zero lets through only forced,
	 * TRC_SPY_ALWAYS messages.
	 */
	public int m_TraceLevel;
    public boolean m_TraceStdOut;
	/**
	 * An empty string turns off both the UDP sends and the server-side queue in SendMsgToSpy.
	 */
	public String m_TraceAdresseSpy;
	/**
	 * Defaults to 913 when no INI section or key provides a value.
	 */
	public int m_TracePortSpy;

	/**
	 * Holds "CLI" or "SRV"; it selects the configuration key, the spy routing and several datagram
	 * fields.
	 */
	private String m_Type;
	private File m_TraceFile;
	/**
	 * Empty means no file output. The suffix "csv" (any case) picks the CSV format. OpenFileTrace
	 * may rewrite this path, and its String object is the lock for file writes.
	 */
	private String m_PathFile;
	private String m_Ident;

	private String m_IPClient = "";
	private String m_HostNameClient = "";
	private String m_HostNameClientShort = "";
	private String m_NameProcessClient = "";
	/**
	 * -1 means the client process is still unknown; on the server this keeps spy messages queued.
	 */
	private int m_ClientProcessID = -1;

	/**
	 * Static, so all instances share it and each constructor replaces it; before the first
	 * instance is built it is null, so Level2String and getStrFromResourceBundle cannot work yet.
	 */
	private static ResourceBundle res;

	/**
	 * Parallel queues: the same index holds a trace text and its level, in arrival order.
	 */
	private Vector TraceInitialeData = null;
	private Vector TraceInitialeType = null;

	/**
	 * Splits a configured value such as "[URL]cfg/ini;MWSERVER.INI" into {"cfg/ini",
	 * "MWSERVER.INI"}. A plain file name fails to parse and is used as it is.
	 */
	private static final MessageFormat FORMAT_URL_AND_FILE = new MessageFormat("[URL]{0};{1}");

	/**
	 * Static local host name, rewritten by each constructor; pv_sendMsg truncates it to 30
	 * characters.
	 */
	private static String m_Host;

	/**
	 * Connected UDP socket, or null when no spy address or port is configured; in that case
	 * pv_sendMsg builds the packet but sends nothing.
	 */
	private DatagramSocket socketSpy = null;

	
	/**
	 * Only MW_TRACE_CLIENT yields "CLI"; any other value, MW_TRACE_SERVLET included, yields "SRV".
	 */
	public static final int MW_TRACE_CLIENT = 0;
	public static final int MW_TRACE_SERVEUR = 1;
	public static final int MW_TRACE_SERVLET = 2;

	/**
	 * Single-bit flags, combined both in m_TraceLevel and in the typeMsg of a message.
	 */
	public static final int MW_SPY_INFORMATIONS = 1;
	public static final int MW_SPY_STATISTIQUES = 2;
	public static final int MW_SPY_ERREURS = 4;
	public static final int MW_SPY_DEBUG = 8;
	public static final int MW_SPY_USER = 16;
	public static final int MW_SPY_HOTLINE = 32;
	/**
	 * A TAG message passes when the level has DEBUG, STATISTIQUES or HOTLINE set; an ALWAYS
	 * message passes whatever the level.
	 */
	public static final int TRC_SPY_TAG = 4096;
	public static final int TRC_SPY_ALWAYS = 8192;

	/**
	 * Widths of the zero-padded datagram fields. Longer values keep their leftmost characters, so
	 * 123456789 becomes "12345678".
	 */
	public static final int MSG_LG_NUMPROCESS = 8;
	public static final int MSG_LG_TYPEMSG = 8;
	public static final int MSG_LG_NOMAPPLI = 50;

	/**
	 * Fallback INI names, used when the configuration bundle has no ID_FILE_CONFIG or
	 * ID_FILE_CONFIG_SRV key.
	 */
	public static final String FILE_CONFIG = "MWCLIENT.INI";
	public static final String FILE_CONFIG_SVR = "MWSERVER.INI";
	public static final int NB_SECTIONS = 6;
    public static final String CSV_SEP = ",";


	/**
	 * The order matters: m_Type must be set before pv_readConfiguration picks its key, and res
	 * must be loaded before SendMsgToSpy calls Level2String.
	 */
	public MwTrace(String ident, int where)
	{
		m_Ident = ident;
        try
		{
			m_Host = InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException e5)
		{
			m_Host = "";
		}

        switch (where)
		{
		case MW_TRACE_CLIENT:
			m_Type = "CLI";
			break;
		default:
			m_Type = "SRV";
		}

		// It runs while the client fields are still empty, so the only section names that can
		// match are "Trace_" variants with empty parts, and "Trace".
		pv_readConfiguration();

		ResourceBundle RessourceCtrl = null;
		String CtrlLanguage;
        // The ExecutionControls bundle is optional; without it the language is empty and English
        // is used.
        try
		{
			RessourceCtrl = ResourceBundle.getBundle("ExecutionControls");
		}
		catch (MissingResourceException MissError)
		{
		}
		if (RessourceCtrl != null)
		{
			CtrlLanguage = RessourceCtrl.getString("CTRL_LANGUAGE");
		}
		else
		{
			CtrlLanguage = "";
		}
		Locale Contexte;
        // Only the exact value "FR" selects French; anything else, including the empty string,
        // selects en_US.
        if (CtrlLanguage.equals("FR"))
		{
			Contexte = new Locale("fr", "FR");
		}
		else
		{
			Contexte = new Locale("en", "US");
		}
		res = ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable", Contexte);

		// This startup line goes through the normal level filter, so with level 0 and console
		// output off it is dropped.
		SendMsgToSpy(MW_SPY_INFORMATIONS, this, "", false, "Trace level [(" + m_TraceLevel + ")" + Level2String(m_TraceLevel) + "] - Spy address [" + m_TraceAdresseSpy +":" + m_TracePortSpy + "] - File [" + m_PathFile +"]");
		try
		{
			// The socket is opened only when both an address and a non-zero port are set.
			// Connecting fixes the destination, so pv_sendMsg builds packets without an address.
			// Errors are printed and do not stop construction.
			if (m_TraceAdresseSpy.compareTo("") != 0 && m_TracePortSpy != 0)
			{
				socketSpy = new DatagramSocket();
				socketSpy.connect(InetAddress.getByName(m_TraceAdresseSpy), m_TracePortSpy);
			}
		}
		catch (Exception e4)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e4);
		}
	}

	/**
	 * Looks the key up in the shared bundle; ResourceBundle.getString throws
	 * MissingResourceException for an unknown key.
	 */
	public String getStrFromResourceBundle(String Str)
	{
		return res.getString(Str);
	}

	/**
	 * Nulls the field after closing, so later messages skip the send and a second call does
	 * nothing.
	 */
	public void EndMwTrace()
	{
		if (socketSpy != null)
		{
			try
			{
				if (!socketSpy.isClosed())
					socketSpy.close();
			}
			catch (Exception e)
			{
			}
			socketSpy = null;
		}
	}

	/**
	 * Sets the ID, IP and process name but leaves the host-name fields as they are. An ID other
	 * than -1 ends the server-side queueing at the next message.
	 */
	public final void setInfoForTrace(int Id, String Ip, String ClientName)
	{
		m_ClientProcessID = Id;
		m_IPClient = new String(Ip);
		m_NameProcessClient = new String(ClientName);
	}

	/**
	 * Uses the textual IP as both host names, so the datagram's client-host field carries the IP
	 * string.
	 */
	public final void setInfoForTrace(int Id, InetAddress Ip, String ClientName)
	{
		m_ClientProcessID = Id;
		m_IPClient = Ip.getHostAddress();
		m_HostNameClient = new String(m_IPClient);
		m_HostNameClientShort = new String(m_IPClient);
		m_NameProcessClient = new String(ClientName);
	}


	/**
	 * The Object overloads pass the caller's runtime class name as Appelant. Missing arguments
	 * become "" for Method and null for the trace or the exception.
	 */
	public final void SendMsgToSpy(int typeMsg, String Appelant, String Method, boolean forceStdOut, Exception e)
	{
		SendMsgToSpy(typeMsg, Appelant, Method, forceStdOut, (String) null, e);
	}

	public final void SendMsgToSpy(int typeMsg, Object Appelant, String Method, boolean forceStdOut, Exception e)
	{
		SendMsgToSpy(typeMsg, Appelant.getClass().getName(), Method, forceStdOut, (String) null, e);
	}

	public final void SendMsgToSpy(int typeMsg, String Appelant, boolean forceStdOut, Exception e)
	{
		SendMsgToSpy(typeMsg, Appelant, "", forceStdOut, (String) null, e);
	}

	public final void SendMsgToSpy(int typeMsg, Object Appelant, boolean forceStdOut, Exception e)
	{
		SendMsgToSpy(typeMsg, Appelant.getClass().getName(), "", forceStdOut, (String) null, e);
	}

	public final void SendMsgToSpy(int typeMsg, String Appelant, boolean forceStdOut, String Trace)
	{
		SendMsgToSpy(typeMsg, Appelant, "", forceStdOut, Trace, (Exception) null);
	}

	public final void SendMsgToSpy(int typeMsg, String Appelant, String Method, boolean forceStdOut, String Trace)
	{
		SendMsgToSpy(typeMsg, Appelant, Method, forceStdOut, Trace, (Exception) null);
	}

	public final void SendMsgToSpy(int typeMsg, Object Appelant, String Method, boolean forceStdOut, String Trace)
	{
		SendMsgToSpy(typeMsg, Appelant.getClass().getName(),  Method, forceStdOut, Trace, (Exception) null);
	}

	public final void SendMsgToSpy(int typeMsg, Object Appelant, boolean forceStdOut, String Trace)
	{
		SendMsgToSpy(typeMsg, Appelant.getClass().getName(), "", forceStdOut, Trace, (Exception) null);
	}

	/**
	 * Checks run in this order: level filter, console, file, spy. A failure in one output is
	 * printed and the next output is still tried.
	 */
	public final void SendMsgToSpy(int typeMsg, String Appelant, String Method, boolean forceStdOut, String Trace, Exception e)
	{
		FileWriter Writer = null;
		
		// Example: with level 4 (ERREURS), typeMsg 8 gives 4&8 = 0 and is neither ALWAYS nor TAG,
		// so the message is dropped unless forced; with level 8 it passes.
		if (!pv_IsCheckLevel(typeMsg) && forceStdOut == false) 
			return;

		if (m_TraceStdOut || forceStdOut)
		{
			// When only an exception is passed, the trace prints as "null".
			System.out.println("[" + new Date() + "] <" + Level2String(typeMsg) + "> Class->" + Appelant +" Method->" +Method + " : " + Trace);
			// The stack trace is printed only when HOTLINE is set in the configured level,
			// whatever the message's own type.
			if ((m_TraceLevel & MW_SPY_HOTLINE) != 0 && e != null)
			{
				QuasatoMsgErreur.ErrPrintStackTrace(e);
			}
			
			// A forced message with level 0 stops after the console. A forced message that fails
			// the filter under a non-zero level still goes on to the file and the spy.
			if (forceStdOut && m_TraceLevel == 0) { 
                return;
			}
				
		}

		try
		{
	        // An empty path disables file output. The file is opened for each message, and
	        // saveFileTrace closes it afterwards.
	        if (m_PathFile.compareTo((new String(""))) != 0) {
	            Writer = OpenFileTrace();
			
		        if (Writer != null)
				{
	        		// Writers that hold the same path String object take turns here.
	        		synchronized(m_PathFile)
	        		{
	        			// With both null nothing is written, but the file is still opened or
	        			// created and then closed.
	        			if (Trace != null || e != null)
	        			{
	                    	if (m_PathFile.toLowerCase().endsWith("csv") == true) {
	        					// The header's ten columns; the process column stays empty. The level
	        					// names and the message, which may hold commas, are quoted.
	        					Writer.write(   m_Type + CSV_SEP
	        								  + "\"" + Level2String(typeMsg) + "\"" + CSV_SEP
			            	                  + Calendar.getInstance().getTime().toString() + CSV_SEP
			            	                  + m_Ident + CSV_SEP
			            	                  + CSV_SEP
			            	                  + m_ClientProcessID + CSV_SEP
			            	                  + m_NameProcessClient + CSV_SEP
			            	                  + Appelant + CSV_SEP
			            	                  + Method + CSV_SEP
			            	                  + "\"" + String.valueOf(Trace).replace("\"", "\"\"") + "\"" + "\n");
	                    	} else {
	        					Writer.write("[" + m_Type + "] "
			            	                  + Level2String(typeMsg) + " "
			            	                  + Calendar.getInstance().getTime().toString() + ""
			            	                  + m_Ident + "<->" + m_NameProcessClient + "(" + m_ClientProcessID + ") "
			            	                  + Appelant + "[" + Method + "] => \t"
			            	                  + Trace + "\n");
	          	                // The exception's toString goes on its own line, only when HOTLINE
	          	                // is set.
	          	                if ((m_TraceLevel & MW_SPY_HOTLINE) != 0 && e != null)
	            	            {
	                                Writer.write(e.toString() + "\n");
	            	            }
	                    	}
	        			}
	                    Writer.flush();
	                }
	                saveFileTrace(Writer);
	            }
	        }
		}
		catch (IOException e2)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e2);
		}

		// The branch depends on the address only; without a socket, pv_sendMsg builds the packet
		// and sends nothing.
		if (m_TraceAdresseSpy.compareTo("") != 0)
		{
			if (m_Type.equalsIgnoreCase("CLI"))
			{
				// The client side sends at once, with no queueing.
				pv_sendMsg(typeMsg, Trace);
			}
			else if (m_ClientProcessID == -1)
			{
				// Server side: keep the traces until the client process is known
				if (TraceInitialeData == null)
				{
					TraceInitialeData = new Vector();
					TraceInitialeType = new Vector();
				}
				TraceInitialeData.add(Trace);
				TraceInitialeType.add(new Integer(typeMsg));
			}
			else
			{
				// The first message after the ID is known sends the queue in order, then itself.
				// Example: two messages queued, then setInfoForTrace(42, ...) and a third message
				// give three datagrams, each with 42 in the header, because headers are built at
				// send time.
				if (TraceInitialeData != null)
				{
					for (int i = 0; i < TraceInitialeData.size(); i++)
					{
						pv_sendMsg(((Integer) TraceInitialeType.elementAt(i)).intValue(), ((String) TraceInitialeData.elementAt(i)));
					}
					TraceInitialeData = null;
					TraceInitialeType = null;
				}

				pv_sendMsg(typeMsg, Trace);
			}
		}
	}

	/**
	 * Records the trace as an INFORMATIONS message through the normal filter and all outputs.
	 */
	public final void addTraceInFile(boolean DoGras, boolean DoRed, String Trace)
	{
		SendMsgToSpy(MW_SPY_INFORMATIONS, this, "" , false, Trace);
	}


	/**
	 * Flushes and closes the writer that OpenFileTrace opened; null is ignored and errors are
	 * printed.
	 */
	public final void saveFileTrace(FileWriter fw)
	{
		if (fw != null)
		{
			try
			{
				fw.flush();
				fw.close();
			}
			catch (IOException e)
			{
				QuasatoMsgErreur.ErrPrintStackTrace(e);
			}
		}
	}

	/**
	 * Overwrites the settings read from the INI file; the spy socket opened by the constructor is
	 * left as it is. The value is always true. A null Host or File throws NullPointerException.
	 */
	public final boolean SetInfoTrace(int Level, String Host, short Port, String File, boolean ForceStdOut)
	{
		m_TraceLevel = Level;
		m_TraceAdresseSpy = new String(Host);
		m_TracePortSpy = Port;
		m_PathFile = new String(File);
		m_TraceStdOut = ForceStdOut;
		return true;
	}

	/**
	 * Returns an open writer, or null when it could not be created; the caller must close it
	 * through saveFileTrace.
	 */
	private final FileWriter OpenFileTrace()
	{
		FileWriter fw = null;
		try
		{
			m_TraceFile = new File(m_PathFile);
			try
			{
				// getParent is null for a bare file name; such a name is prefixed with user.dir
				// and stored back in m_PathFile, so "trace.csv" becomes user.dir + "//trace.csv".
				String Directory = m_TraceFile.getParent();
				if (Directory != null)
				{
					File Tmp = new File(Directory);
					if (!Tmp.exists())
						Tmp.mkdirs();
				}
				else
				{
					m_PathFile = System.getProperty("user.dir") + "//" + m_PathFile;
				}
				// A readable existing file is appended to; otherwise the file is created or
				// truncated and the header written.
				if (m_TraceFile.canRead())
				{
					fw = new FileWriter(m_PathFile, true);
				}
				else
				{
					// New file: write the header first
					fw = new FileWriter(m_PathFile, false);

					synchronized(m_PathFile)
					{
				        if (m_PathFile.toLowerCase().endsWith("csv") == true) {
				        	// These ten column names follow the order of the fields in each CSV
				        	// message line.
				        	fw.write("Side"+CSV_SEP+"Level"+CSV_SEP+"Date/time"+CSV_SEP+"Pid"+CSV_SEP+"process"+CSV_SEP+"PidAssocied"+CSV_SEP+"ProcessAssocied"+CSV_SEP+"Module"+CSV_SEP+"Fonction"+CSV_SEP+"Message"+"\n");
				            } else {
				            
				            // Only the text header is flushed here; the CSV header reaches the
				            // file with the first message flush.
				            fw.write( "Middleware Java Log " + Calendar.getInstance().getTime().toString() + "\n");
				            fw.write ( "------------------------------------------------------------------------------------------------------------------" + "\n" );
				            fw.write( "[C/S] Level XX/XX/XX-XX:XX:XX [MWDAEMON/MWBOOT/MWSERVER/XXXX](PID)<->[MWSERVER/XXXX](PID_PROCESS_ASSOCIED) Module[Fonction] => \tMessage" + "\n" );
				            fw.write ( "------------------------------------------------------------------------------------------------------------------" + "\n" + "\n" );
							fw.flush();
				        }
					}
				}
			}
			catch (IOException e)
			{
				// The error is printed and the writer, if one was created, is still returned.
				QuasatoMsgErreur.ErrPrintStackTrace(e);
			}
		}
		catch (SecurityException se)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(se);
		}

		return fw;
	}

	/**
	 * Resolves the INI file name and source, then copies the trace settings from the first
	 * candidate section found. When none matches, it falls back to defaults.
	 */
	private void pv_readConfiguration()
	{
		ResourceBundle config;
		String IniFile = null;
		String UrlIniFile = null;
		String[] SectionPossible = new String[NB_SECTIONS];
		String SectionDispo = new String();
		// Separator between the section names in the single string that
		// BufferedIniFileMgr.getSections returns.
		String fileSeparator = new String("\001");
		InputStream is = null;
		URL UrlIniFile2 = null;
		
		try
		{
			// The configuration bundle comes from a JNDI URL, or from the classpath when the
			// lookup fails.
			InitialContext initCtx = new InitialContext();
			URL url = (URL) initCtx.lookup("java:comp/env/url/adelia/CfgConfiguration");

			URLConnection conn = url.openConnection();
			is = conn.getInputStream();

			PropertyResourceBundle PropertyRes = new PropertyResourceBundle(is);
			config = PropertyRes;
			 
		}
		catch (Exception e0)
		{
			// Classpath fallback, used when the JNDI lookup, the connection or the properties read
			// fails.
			config = ResourceBundle.getBundle("CfgConfiguration");
		}
		finally
		{
			if (is != null)
			{
				try { is.close(); } catch (IOException e3) { }
			}
		}
		
		// Clients read ID_FILE_CONFIG and servers read ID_FILE_CONFIG_SRV; a missing key falls
		// back to the default INI name.
		if (m_Type.equalsIgnoreCase("CLI"))
		{
			try
			{
				IniFile = config.getString("ID_FILE_CONFIG");
				try 
				{
					// Example: "[URL]cfg/ini;MWCLIENT.INI" gives UrlIniFile
					// "java:comp/env/cfg/ini" and IniFile "MWCLIENT.INI".
					Object[] tabParam=FORMAT_URL_AND_FILE.parse(IniFile);
					if (tabParam.length>1)
					{
						UrlIniFile = "java:comp/env/"+ (String) tabParam[0];
						IniFile = (String) tabParam[1];
					}
				}
				catch (Exception e2) { }
			}
			catch (Exception e1)
			{
				IniFile = MwTrace.FILE_CONFIG;
			}
		}
		else
		{
			try
			{
				IniFile = config.getString("ID_FILE_CONFIG_SRV");
				try 
				{
					Object[] tabParam=FORMAT_URL_AND_FILE.parse(config.getString("ID_FILE_CONFIG_SRV"));
					if (tabParam.length>1)
					{
						UrlIniFile = "java:comp/env/"+ (String) tabParam[0];
						IniFile = (String) tabParam[1];
					}
						
				}
				catch (Exception e2) { }
			}
			catch (Exception e1)
			{
				IniFile = MwTrace.FILE_CONFIG_SVR;
			}
		}
		// If the lookup fails, UrlIniFile2 stays null and the file part alone is loaded by name
		// below.
		try
		{
			if (UrlIniFile != null)
			{
				InitialContext initCtx = new InitialContext();
				UrlIniFile2 = (URL) initCtx.lookup(UrlIniFile);
			}
		}
		catch (Exception e0)
		{
			is = null;
		}
		
		if (UrlIniFile2 != null)
		{	
			BufferedIniFileMgr.loadFile(UrlIniFile2);
		}
		else
		{
			BufferedIniFileMgr.loadFile(IniFile);
		}
		// Candidate sections, from the most specific to the most generic
		SectionPossible[0] = "Trace_" + m_IPClient + "_" + m_NameProcessClient;
		SectionPossible[1] = "Trace_" + m_HostNameClientShort+ "_" + m_NameProcessClient;
		SectionPossible[2] = "Trace_" + m_IPClient;
		SectionPossible[3] = "Trace_" + m_HostNameClientShort;
		SectionPossible[4] = "Trace_" + m_NameProcessClient;
		SectionPossible[5] = "Trace";

		if (UrlIniFile2 != null)
		{
			SectionDispo = BufferedIniFileMgr.getSections(UrlIniFile2);
		}
		else
		{
			SectionDispo = BufferedIniFileMgr.getSections(IniFile);
		}

		// Splits the section list into names so each can be compared with the candidates.
		StringTokenizer ST = new StringTokenizer(SectionDispo, fileSeparator);
		String[] SectionFichier = new String[ST.countTokens()];
		for (int i = 0; i < SectionFichier.length; i++)
			SectionFichier[i] = ST.nextToken();

		boolean trouve = false;
		for (int i = 0; i < SectionPossible.length && !trouve; i++)
		{
			for (int j = 0; j < SectionFichier.length; j++)
			{
				if (SectionPossible[i].compareToIgnoreCase(SectionFichier[j]) == 0)
				{
					if (UrlIniFile2 != null)
					{
						m_TraceLevel = BufferedIniFileMgr.getSectionKeyValue(UrlIniFile2, SectionPossible[i], "MW_TRACE_LEVEL", 0);
						m_PathFile = BufferedIniFileMgr.getSectionKeyValue(UrlIniFile2, SectionPossible[i], "MW_TRACE_FILE", "");
						m_TraceAdresseSpy = BufferedIniFileMgr.getSectionKeyValue(UrlIniFile2, SectionPossible[i], "MW_TRACE_SPY_ADRESS", "");
						m_TracePortSpy = BufferedIniFileMgr.getSectionKeyValue(UrlIniFile2, SectionPossible[i], "MW_TRACE_SPY_PORT", 913);
						// new Boolean(String) is true only for "true" in any case, so "1" and the
						// default "0" both leave console output off.
						m_TraceStdOut = new Boolean(BufferedIniFileMgr.getSectionKeyValue(UrlIniFile2, SectionPossible[i], "MW_TRACE_STDOUT", "0")).booleanValue();
					}
					else
					{
						m_TraceLevel = BufferedIniFileMgr.getSectionKeyValue(IniFile, SectionPossible[i], "MW_TRACE_LEVEL", 0);
						m_PathFile = BufferedIniFileMgr.getSectionKeyValue(IniFile, SectionPossible[i], "MW_TRACE_FILE", "");
						m_TraceAdresseSpy = BufferedIniFileMgr.getSectionKeyValue(IniFile, SectionPossible[i], "MW_TRACE_SPY_ADRESS", "");
						m_TracePortSpy = BufferedIniFileMgr.getSectionKeyValue(IniFile, SectionPossible[i], "MW_TRACE_SPY_PORT", 913);
						m_TraceStdOut = new Boolean(BufferedIniFileMgr.getSectionKeyValue(IniFile, SectionPossible[i], "MW_TRACE_STDOUT", "0")).booleanValue();
					}
					trouve = true;
					break;
				}
			}
		}
		// With no matching section, only forced or ALWAYS messages reach the console, and no file
		// or spy output occurs.
		if (!trouve) {
			m_TraceLevel = 0;
			m_PathFile = "";
			m_TraceAdresseSpy = "";
			m_TracePortSpy = 913;
			m_TraceStdOut = false;			
			System.out.println("Set defaut value Informations traces");
		}
	}

	// Builds the fixed-width spy datagram header, followed by the trace text
	private void pv_sendMsg(int typeMsg, String Trace)
	{
		// Layout: "JAVA" padded to 10, typeMsg in 8 digits, m_Ident in 8, m_Type, local host in
		// 30, client host, process ID in 8, application name in 50, then the trace. Text fields
		// are padded with NUL characters.
		int j;
		StringBuffer data = new StringBuffer();
		StringBuffer tmp_sb = new StringBuffer();
		data.setLength(0);
		data.setLength(0);

		data.append("JAVA      ");

		tmp_sb.setLength(0);
		// Example: typeMsg 4 becomes "00000004", and an ident "MWSRV" becomes "000MWSRV".
		tmp_sb.append(typeMsg);

		for (j = tmp_sb.length(); j < MSG_LG_TYPEMSG; j++)
			tmp_sb.insert(0, '0');
		data.append(tmp_sb.substring(0, MSG_LG_TYPEMSG));

		tmp_sb.setLength(0);
		tmp_sb.append(m_Ident);
		for (j = tmp_sb.length(); j < MSG_LG_NUMPROCESS; j++)
			tmp_sb.insert(0, '0');
		data.append(tmp_sb.substring(0, MSG_LG_NUMPROCESS));

		data.append(m_Type);

		// A host name longer than 30 is cut and gets no padding, since the loop below starts at
		// its full length.
		data.append(m_Host.length() > 30 ? m_Host.substring(0, 30) : m_Host);

		for (j = m_Host.length(); j < 30; j++)
			data.append((char) 0);

		data.append(m_HostNameClientShort);
		for (j = m_HostNameClientShort.length(); j < 30; j++)
			data.append((char) 0);

		// The server writes the client's process ID and name; the client repeats its own ident in
		// both fields.
		if (m_Type.compareTo("SRV") == 0)
		{
			tmp_sb.setLength(0);
			tmp_sb.append(m_ClientProcessID);
			for (j = tmp_sb.length(); j < MSG_LG_NUMPROCESS; j++)
				tmp_sb.insert(0, '0');
			data.append(tmp_sb.substring(0, MSG_LG_NUMPROCESS));
		}
		else
		{
			tmp_sb.setLength(0);
			tmp_sb.append(m_Ident);
			for (j = tmp_sb.length(); j < MSG_LG_NUMPROCESS; j++)
				tmp_sb.insert(0, '0');
			data.append(tmp_sb.substring(0, MSG_LG_NUMPROCESS));
		}

		if (m_Type.compareTo("SRV") == 0)
		{
			data.append(m_NameProcessClient);
			for (j = m_NameProcessClient.length(); j < MSG_LG_NOMAPPLI; j++)
				data.append((char) 0);
		}
		else
		{
			data.append(m_Ident);
			for (j = m_Ident.length(); j < MSG_LG_NOMAPPLI; j++)
				data.append((char) 0);
		}

		// The header is built even without a socket, but the trace is appended and sent only when
		// one exists.
		if (socketSpy != null)
		{
			data.append(Trace);
			byte[] buf = new byte[data.length() + 1];
			// getBytes uses the platform default charset, so non-ASCII text takes more bytes than
			// the character widths above.
			buf = data.toString().getBytes();
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			try
			{
				packet.setData(buf);
				// Send errors are printed; the message is not retried.
				socketSpy.send(packet);
			}
			catch (Exception e4)
			{
				QuasatoMsgErreur.ErrPrintStackTrace(e4);
            }
		}
	}

	/**
	 * The rule: a shared bit with the level, or the ALWAYS bit, or the TAG bit when the level has
	 * DEBUG, STATISTIQUES or HOTLINE.
	 */
	private boolean pv_IsCheckLevel(int typeMsg)
	{
		int tmpLevel = m_TraceLevel;
		return ((tmpLevel & typeMsg) > 0 || (typeMsg & MwTrace.TRC_SPY_ALWAYS) > 0 || ((typeMsg & MwTrace.TRC_SPY_TAG) > 0 && ((tmpLevel & MW_SPY_DEBUG) > 0 || (tmpLevel & MW_SPY_STATISTIQUES) > 0 || (tmpLevel & MW_SPY_HOTLINE) > 0)));
	}

	/**
	 * Joins the localized names of the set bits with ", " in a fixed order. Example: 12 gives the
	 * ERREURS name, then the DEBUG name. With no known bit, such as 0 or 64, it returns the number
	 * as decimal text.
	 */
	private String Level2String(int level)
	{
		StringBuffer level_str = new StringBuffer("");
		if ((level & MW_SPY_INFORMATIONS) > 0)
		{
			if (level_str.length() != 0)
				level_str.append(", ");
			level_str.append(res.getString("CHN_LVL_INFORMATIONS"));
		}
		if ((level & MW_SPY_STATISTIQUES) > 0)
		{
			if (level_str.length() != 0)
				level_str.append(", ");
			level_str.append(res.getString("CHN_LVL_STATISTIQUES"));
		}
		if ((level & MW_SPY_ERREURS) > 0)
		{
			if (level_str.length() != 0)
				level_str.append(", ");
			level_str.append(res.getString("CHN_LVL_ERREURS"));
		}
		if ((level & MW_SPY_DEBUG) > 0)
		{
			if (level_str.length() != 0)
				level_str.append(", ");
			level_str.append(res.getString("CHN_LVL_DEBUG"));
		}
		if ((level & MW_SPY_USER) > 0)
		{
			if (level_str.length() != 0)
				level_str.append(", ");
			level_str.append(res.getString("CHN_LVL_USER"));
		}
		if ((level & MW_SPY_HOTLINE) > 0)
		{
			if (level_str.length() != 0)
				level_str.append(", ");
			level_str.append(res.getString("CHN_LVL_HOTLINE"));
		}
		if ((level & TRC_SPY_ALWAYS) > 0)
		{
			if (level_str.length() != 0)
				level_str.append(", ");
			level_str.append(res.getString("CHN_LVL_ALWAYS"));
		}
		if ((level & TRC_SPY_TAG) > 0)
		{
			if (level_str.length() != 0)
				level_str.append(", ");
			level_str.append(res.getString("CHN_LVL_TAG"));
		}
		if (level_str.length() == 0)
			return new Integer(level).toString();
		else
			return level_str.toString();
	}
}
