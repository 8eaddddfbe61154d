/*
 * Builds a client middleware session. Construction picks a message locale, resolves configuration
 * names and codepages from a JNDI URL or the `CfgConfiguration` bundle, creates a trace, and can
 * load the client configuration into `m_LstConfigClient`. `getLogicalServer` turns a configured
 * logical-server name into a connected TCP or HTTP server object and caches it in
 * `m_LogicalsServers`. The release, deconnect and close methods then walk that cache.
 * `getLogicalServerLocal` separately opens one local database connection, from a JNDI `DataSource`
 * or a driver URL, and keeps it for reuse. The outcome of each operation is stored in `m_Error`
 * and read back through `getError`.
 */
package com.quasato.adelia.configuration;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.jdbc.HaSQLConnection;
import com.quasato.adelia.jdbc.HaSQLDriverManager;
import com.quasato.middleware.MwLogicalServerHTTP;
import com.quasato.middleware.MwLogicalServerTCP;
import com.quasato.middleware.MwTrace;
import com.quasato.middleware.aMwCommon;
import com.quasato.middleware.aMwLogicalServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Title:        Session ADELIS<p>
 * Description:  Session ADELIS
 */

public class HaSession implements Serializable {

  /**
   * Both fields are static, so every session shares them, and each new session's initialization
   * replaces them. `res` is later read for file names and codepages.
   */
  private static ResourceBundle res;
  private static PropertyResourceBundle PropertyRes;
  /**
   * Client configuration path. It may arrive as "[URL]jndiName;filePath", and initialization
   * splits that form into `m_URLConfigFile` and this plain path.
   */
  private String m_ConfigFile = null;
  private String m_URLConfigFile = null;
  /**
   * Server-side configuration path, read by `getLogicalServerLocal`. It may use the same
   * "[URL]jndiName;filePath" form as the client path and is split the same way.
   */
  private String m_ConfigFileSrv = null;
  private String m_URLConfigFileSrv = null;
  /**
   * Codepages are held as strings and passed to every logical server this session creates. A null
   * value is filled from the configuration bundle or from fixed defaults at initialization.
   */
  private String m_AnsiCodepage = null;
  private String m_AsciiCodepage = null;
  /**
   * Parses a combined resource name. For example, "[URL]url/cfg;C:\\a.ini" yields {"url/cfg",
   * "C:\\a.ini"}. Text without the "[URL]" prefix makes `parse` throw `ParseException`, which
   * callers catch, and the name is then used as a plain file path.
   */
  private static final MessageFormat FORMAT_URL_AND_FILE = new MessageFormat("[URL]{0};{1}");

  static final int HTTP_USAGE = 0;
  static final int TCP_USAGE = 1;
  /**
   * Error codes this class writes into `m_Error` itself. Other codes come from
   * `m_LstConfigClient`, from logical-server connects, or from `aMwCommon`.
   */
  private final int MW_ERROR_CONFIG = 2;
  private final int MW_ERROR_CONNEXION_BD = 16;
  
  /**
   * Always set by the end of `pv_initHaSession`, either to the supplied trace or to a new one.
   * Most methods call it without a null check, while `getLogicalServerLocal` tests it first.
   */
  public MwTrace m_Trace = null;
  public ExecTrace m_ExecTrace  = null;
  /**
   * Cache of connected logical servers. `getLogicalServer` appends an entry only after a
   * successful connect. Every loop over it stops at the first null element.
   */
  public Vector m_LogicalsServers = null;

  /**
   * Status of the last operation, where 0 means success. Many methods overwrite it, so read it
   * with `getError` right after the call of interest.
   */
  private int m_Error = 0;
  /**
   * This flag and the next one are serialized so that `readObject` can rebuild the local
   * connection with the same commit setting.
   */
  private boolean m_IgnoreCommitLocal = false;
  private boolean m_isBDConnectionLocal = false;
  /**
   * The local connection is opened once by `getLogicalServerLocal` and returned again on later
   * calls while it is non-null.
   */
  private HaSQLConnection BDConnectionLocal = null;
  /**
   * Set only on the data-source path. `NotifyFreeSessionByPool` resets the connection only when
   * this is non-null.
   */
  private DataSource m_DataSource = null;

  /**
   * Localized trace messages, loaded in `pv_initHaSession`. It is static, so the most recently
   * created session decides the language for all sessions.
   */
  private static ResourceBundle m_StrTable = null;
  public LstConfigClient m_LstConfigClient = new LstConfigClient();

  /**
   * Loads the configuration with a new trace, through the same path as `HaSession(true)`.
   */
  public HaSession() {
    this(true);
  }

  public HaSession(MwTrace trace) {
    this(true, trace);
  }

  /**
   * @param AnsiCodepage long
   * @param AsciiCodepage long
   */
  public HaSession(long AnsiCodepage, long AsciiCodepage) {
    // The codepages are set before initialization, whose null checks then keep them instead of
    // reading the bundle.
    this.m_AnsiCodepage = String.valueOf(AnsiCodepage);
    this.m_AsciiCodepage = String.valueOf(AsciiCodepage);
    pv_initHaSession(true);
  }

  public HaSession(String fileConfig, String fileConfigURL, String fileConfigSrv, String fileConfigSrvURL) {
    
	  // The explicit URLs set here can still be overwritten during initialization if the matching
	  // file name uses the "[URL]jndiName;filePath" form. A null argument leaves that field to be
	  // filled from the bundle.
	  if(fileConfigURL != null) m_URLConfigFile = fileConfigURL;
	  if(fileConfigSrvURL != null) m_URLConfigFileSrv = fileConfigSrvURL;
	    
	  if(fileConfig != null) m_ConfigFile = fileConfig;
	  if(fileConfigSrv != null) m_ConfigFileSrv = fileConfigSrv;
	  
	  pv_initHaSession(true);
  }
  
  public HaSession(String fileConfig, String fileConfigSrv) {
    
	  if(fileConfig != null) m_ConfigFile = fileConfig;
	  if(fileConfigSrv != null) m_ConfigFileSrv = fileConfigSrv;
	  
	  pv_initHaSession(true);
  }
  
  public HaSession(String fileConfig) {
    if(fileConfig != null) m_ConfigFile = fileConfig;
    pv_initHaSession(true);
  }

  /**
   * Create a new session:
   * @param initConfig boolean false if not to load configuration
   */
  public HaSession(boolean initConfig) {
    // With `initConfig` false, the configuration is not read and `m_LstConfigClient` stays empty
    // until `lecturecfg`, `SetConfigFileName` or the add methods fill it.
    pv_initHaSession(initConfig);
  }

  /**
   * Create a new session:
   * @param initConfig boolean false if not to load configuration
   * @param trace - MwTrace
   */
  public HaSession(boolean initConfig, MwTrace trace) {
    pv_initHaSession(initConfig, trace);
  }

  /**
   *  Read the configuration
   */
  public void lecturecfg() {
    try {
      // A false return and a thrown exception both end as `MW_ERROR_CONFIG` in `m_Error`. The
      // method itself never throws.
      if(m_LstConfigClient.readConfig(m_ConfigFile, m_Trace) == false){
        m_Trace.SendMsgToSpy(1, this, "lecturecfg", false,
                             m_StrTable.getString("ID_PATH_CONFIG_FILE") + m_ConfigFile +
                             " => "+ m_StrTable.getString("ID_ERROR_CONFIG"));
        m_Error = MW_ERROR_CONFIG;
      }
    }
    catch(Exception e) {
      m_Trace.SendMsgToSpy(1, this, "lecturecfg", false,
                            m_StrTable.getString("ID_PATH_CONFIG_FILE") + " => "+m_StrTable.getString("ID_ERROR_CONFIG"));
      m_Error = MW_ERROR_CONFIG;
      QuasatoMsgErreur.ErrPrintStackTrace(e);
    }
  }

  /**
   * Release all the logical servers:
   */
  public final void releaseLogicalsServers() {

    m_Trace.SendMsgToSpy(8, this, "releaseLogicalsServers", false,
                         "HASESSION_releaseLogicalsServers");

    // Visits entries in insertion order and stops at the first null element, so any entries after
    // a null are not released.
    for(int i=0; i <= m_LogicalsServers.size()-1; i++) {
      if(m_LogicalsServers.elementAt(i) != null) {
        ((aMwLogicalServer)m_LogicalsServers.elementAt(i)).releaseAll(m_Trace);
      }
      else {
        break;
      }
    }
  }


  /**
   * Release the services of the program:
   * @param PgmName java.lang.String
   */
  public final void releaseServices(String PgmName) {

    m_Trace.SendMsgToSpy(8, this, "releaseServices", false,
                        "Start release Services");

   // The same null-terminated walk is used here; each logical server releases the services tied to
   // `PgmName`.
   for(int i=0; i <= m_LogicalsServers.size()-1; i++) {
      if(m_LogicalsServers.elementAt(i) != null) {
        ((aMwLogicalServer)m_LogicalsServers.elementAt(i)).releaseServices(m_Trace, PgmName);
      }
      else {
        break;
      }
    }
  }

  /**
   * Release the services of the program:
   * @param PgmName java.lang.String
   * @param suffSLUsed 
   */
  public final void releaseServices(String PgmName,Vector suffSLUsed) {

    m_Trace.SendMsgToSpy(8, this, "releaseServices", false,
                         "Start release services");

    // The `suffSLUsed` vector is forwarded unchanged to each logical server.
    for(int i=0; i <= m_LogicalsServers.size()-1; i++) {
      if(m_LogicalsServers.elementAt(i) != null) {
        ((aMwLogicalServer)m_LogicalsServers.elementAt(i)).releaseServices(m_Trace, PgmName,suffSLUsed);
      }
      else {
        break;
      }
    }
  }
  /**
   * Deconnect Databases
   */
  public final void deconnectBD() {
    m_Trace.SendMsgToSpy(8, this, "deconnectBD", false,
                         "Start deconnect BD");

    // Asks each cached logical server to deconnect its database, using the same stop-at-null walk
    // as the release methods.
    for(int i=0; i <= m_LogicalsServers.size()-1; i++) {
      if(m_LogicalsServers.elementAt(i) != null) {
        ((aMwLogicalServer)m_LogicalsServers.elementAt(i)).deconnectBD(m_Trace);
      }
      else {
        break;
      }
    }
  }

  /**
   * Close all the connections:
   */
  public final void closeConnection() {
    m_Trace.SendMsgToSpy(8, this, "closeConnection", false,
                         "Start close Connection");

    // Closes the connection of each cached server. The entries stay in `m_LogicalsServers`, so a
    // later `getLogicalServer` finds them and, for TCP, reconnects.
    for(int i=0; i <= m_LogicalsServers.size()-1; i++) {
      if(m_LogicalsServers.elementAt(i) != null) {
        ((aMwLogicalServer)m_LogicalsServers.elementAt(i)).closeConnection(m_Trace);
      }
      else {
        break;
      }
    }
  }

  /**
   * Return the logical server:
   * @param name java.lang.String
   */
  public final aMwLogicalServer getLogicalServer(String name, boolean ignoreCommit) {
    // Delegates with the debug-server flag set to false.
    return getLogicalServer(name, ignoreCommit, false);
  }



  /**
   * Return the logical server or create it if not exists:<br>
   * @param name java.lang.String
   */
  public final aMwLogicalServer getLogicalServer(String name, boolean ignoreCommit, boolean DbgServer) {
    CfgPhysicalServer server;
    CfgPhysicalServerHttp serverHTTP;
    // Lookup is by exact, case-sensitive name (`compareTo` returns 0). A hit skips all
    // configuration reading and goes to the reconnect branch at the end.
    aMwLogicalServer LS=pv_FindLogicalServer(name);
    int conversion = 0;

    /* si le LS n'a pas encore été utilisé */
    if (LS == null) {
      server = m_LstConfigClient.getPhysicalServerAssociated(name);
      conversion = m_LstConfigClient.queryConversionSite(name);
      /* si un serveur physique est associé */
      if (server != null) {
        /* connexion directe en TCP */
	    if(server.m_ViaURL == null || server.m_ViaURL.compareTo("") == 0) {
    	              			
          // A null or empty `m_ViaURL` selects a direct TCP connection. Any other value selects
          // HTTP, using the same physical-server record plus the database name configured for the
          // pair.
          LS = new MwLogicalServerTCP(name, server, 
        		  				      m_LstConfigClient.queryBDName(name, server.m_Name), 
        		  				      conversion, ignoreCommit, m_AsciiCodepage, m_AnsiCodepage, m_Trace);
        }
	    else {	
	      /* connexion via une URL (HTTP) */
	      LS = new MwLogicalServerHTTP(name, server, 
	    		  	      	 m_LstConfigClient.queryBDName(name, server.m_Name), 
	    		  	      	 conversion, ignoreCommit, m_AsciiCodepage, m_AnsiCodepage, m_Trace);
	    }
	    /* Trace les serveurs */
	    m_Trace.SendMsgToSpy(1, this, "getLogicalServer", false,
    			  m_StrTable.getString("ID_CONNEXION_SRVPHY") +
	    			  " " + server.m_Name + "AsciiCodepage="+m_AsciiCodepage +" AnsiCodepage="+m_AnsiCodepage+" ...");
        // Logs the chosen physical server's name, host, port and user to the trace.
        pv_AddPhysicalServerDescriptionInTraceFile(server, name);
      }
      /* si le transport est du HTTP */
      else {
        // With no direct physical server configured, falls back to an HTTP physical-server record.
        // If that is also missing, the configuration's error code becomes the session error.
        serverHTTP = m_LstConfigClient.getPhysicalServerHttpAssociated(name);
        if(serverHTTP != null) {
          LS = new MwLogicalServerHTTP(name, serverHTTP, conversion, ignoreCommit, m_AsciiCodepage, m_AnsiCodepage, m_Trace);
          pv_AddPhysicalServerDescriptionInTraceFile(serverHTTP, name);
        }
        /* aucun serveur physique associé n'a été trouvé */
        else {
          m_Error = m_LstConfigClient.Erreur;
          m_Trace.SendMsgToSpy(4, this, "getLogicalServer", false,
                               m_StrTable.getString("ID_ERROR")+" "+m_Error+" "+m_StrTable.getString("ID_ERROR_LECTURE_CONFIG")+
                               " => "+aMwCommon.queryErrorMessage(m_Error)+" (Logical server "+
                               name + ")"+"<BR>");
          return null;
        }
      }
      if(LS != null){
        // The server is created first and connected here. The configuration error is checked after
        // connecting because, per the comment below, bad parameter retrieval shows up in
        // `m_LstConfigClient.Erreur`.
        m_Error = LS.connectToPhysicalServer(m_Trace, DbgServer);
        /* problème récupération des paramètres SP=> mauvais logical server */
        if(m_LstConfigClient.Erreur != 0){
          m_Error = m_LstConfigClient.Erreur;
          m_Trace.SendMsgToSpy(4, this, "getLogicalServer", false,
                               m_StrTable.getString("ID_ERROR")+" "+m_Error+" "+m_StrTable.getString("ID_ERROR_LECTURE_CONFIG")+
                               " => "+aMwCommon.queryErrorMessage(m_Error)+" (Logical server "+
                               name + ")"+"<BR>");
          return null;
        }
        /* la connexion a échoué */
        if(m_Error != 0) return null;
        m_Trace.SendMsgToSpy(1, this, "getLogicalServer", false,
                             m_StrTable.getString("ID_CONNEXION_OK"));
        // Only a server that connected with error 0 and no configuration error is cached. A failed
        // attempt is not stored, so the next call creates and connects a fresh server.
        m_LogicalsServers.addElement(LS);
        return LS;
      }
      else {
        return null;
      }
    }
    else {
      // This is an exact class test. Any other class, including a subclass of the TCP class, takes
      // the else branch and is cast to the HTTP class.
      if (LS.getClass() == MwLogicalServerTCP.class) {
    	  if(((MwLogicalServerTCP)LS).IsConnected() == false){
			  m_Trace.SendMsgToSpy(4, this, "getLogicalServer", false,
				  m_StrTable.getString("ID_CONN_SRVLOG_SRVPHY")+" "+name+" "+m_StrTable.getString("ID_CONN_ROMPUE"));

			  // A cached TCP server that is not connected is reconnected in place. On failure it
			  // stays cached and null is returned with the connect error.
			  m_Error = ((MwLogicalServerTCP)LS).connectToPhysicalServer(m_Trace);
			  if(m_Error != 0) return null;
			  m_Trace.SendMsgToSpy(1, this, "getLogicalServer", false,
			                       m_StrTable.getString("ID_RECONN_OK"));

			} else {
		     m_Trace.SendMsgToSpy(1, this, "getLogicalServer", false,
			 m_StrTable.getString("ID_CONN_SRVLOG_SRVPHY")+" "+name+" "+m_StrTable.getString("ID_DEJA_ETABLIE"));
		}
    	  return LS;
      } else {
    	  // Cached HTTP servers are never reconnected here. The stored error code is copied, and
    	  // null is returned when the server reports itself not connected.
    	  m_Error = LS.m_ErrorCode;
    	  if(((MwLogicalServerHTTP)LS).IsConnected() == false) {
    		  return null;
    	  } else {
        	  return LS;
          }
      }
    }

  }


  public final HaSQLConnection getLogicalServerLocal(boolean IgnoreCommit) {

	  // Reads the server-side configuration on every call, even when a cached connection will be
	  // returned below.
	  LstConfigServer CS = new LstConfigServer();
	  URL url = null;
	  m_Error = 0;
	  // Saved so that `readObject` can reopen the local connection with the same commit choice.
	  m_IgnoreCommitLocal = IgnoreCommit;
	  
	  if(m_Trace != null) {
		  m_Trace.SendMsgToSpy(8, this, "getLogicalServerLocal", false,
			"Récupération SP + BD");
	  }

	  // The connection is opened once; later calls with any `IgnoreCommit` value return the
	  // existing connection.
	  if(BDConnectionLocal == null) {
        
		  try {
			  InputStream is = null;

			  //Get info from context.xml LinkId	si utilisation du contexte

			  try{

				  // When a JNDI name is configured, the lookup result must be a `java.net.URL`.
				  // Opening its stream checks that the resource can be reached before `CS.read` is
				  // given the URL.
				  if(m_URLConfigFileSrv != null) {
					InitialContext initCtx = new InitialContext ();
					url = (URL)initCtx.lookup(m_URLConfigFileSrv);
					URLConnection conn = url.openConnection();
					is  = conn.getInputStream();					
				  }
				  
				  // With no URL, or if the lookup or stream open throws (the catch below), the ini
				  // file path is used instead. Only a failure of that fallback read reaches the
				  // outer catch and returns `MW_ERROR_CONFIG`.
				  if(is == null) {
					  /* utilisation du fichier ini */
					  CS.read(m_ConfigFileSrv, m_Trace);
				  } else {
					  /* utilisation du contexte */
					  try { is.close(); } catch(IOException ce) {}
					  // The probe stream is closed first because `CS.read` receives the URL, not
					  // the stream.
					  CS.read(url, m_Trace);
				  }
			  }
			  catch(Exception e) {
				  /* si erreur on tente d'utiliser le fichier ini */
				  CS.read(m_ConfigFileSrv, m_Trace);
			  }
		  }catch(Exception e) {
			  m_Error = MW_ERROR_CONFIG;
			  if(m_Trace != null) {
				  m_Trace.SendMsgToSpy(4, this, "getLogicalServerLocal", false,
					                    m_StrTable.getString("ID_ERROR_CONFIG"));
				  QuasatoMsgErreur.ErrPrintStackTrace(e);
			  }
			  return null;
		  }

        // The server configuration decides between a container `DataSource` and a direct driver
        // connection.
        if (CS.IsDataSource()) {
          // gestion DataSource
          try {
            Context ctx = new InitialContext();
            if (ctx != null) {
              // The configured data-source name is resolved under "java:comp/env/". For example,
              // "jdbc/app" becomes "java:comp/env/jdbc/app".
              m_DataSource = (DataSource) ctx.lookup("java:comp/env/" + CS.GetDefaultDataSourceName());
              if (m_DataSource != null) {
                // An empty profile uses the data source's own credentials; otherwise the
                // configured profile and password are passed.
                if (CS.GetDefaultDataSourceProfil().equals("")) {
                  BDConnectionLocal = HaSQLDriverManager.getConnection(m_DataSource);
                }
                else {
                  BDConnectionLocal = HaSQLDriverManager.getConnection(m_DataSource, CS.GetDefaultDataSourceProfil(), CS.GetDefaultDataSourcePassword());
                }
                if (BDConnectionLocal == null) {
                    // Every failure on the data-source path reports MW_ERROR_DATA_SOURCE_ERROR
                    // (123), never MW_ERROR_CONFIG or MW_ERROR_CONNEXION_BD.
                    m_Error = aMwCommon.MW_ERROR_DATA_SOURCE_ERROR;
                    if (m_Trace != null) {
                        m_Trace.SendMsgToSpy(4, this, "getLogicalServerLocal", false,
                                m_StrTable.getString("ID_MSG_ERR_DATA_SOURCE"));
                    }
                    return null;
                }
                // A true `IgnoreCommit` turns auto-commit on, so each statement commits by itself.
                BDConnectionLocal.setAutoCommit(IgnoreCommit);
              }
              else
              {
                m_Error = aMwCommon.MW_ERROR_DATA_SOURCE_ERROR;
                if(m_Trace != null) {
                    m_Trace.SendMsgToSpy(4, this, "getLogicalServerLocal", false,
                                          m_StrTable.getString("ID_MSG_ERR_DATA_SOURCE"));
                }
                return null;
              }
            }
            else {
              m_Error = aMwCommon.MW_ERROR_DATA_SOURCE_ERROR;
              if(m_Trace != null) {
                  m_Trace.SendMsgToSpy(4, this, "getLogicalServerLocal", false,
                                       m_StrTable.getString("ID_MSG_ERR_NO_CONTEXT"));
              }
              return null;
            }
          }
          catch (Exception e) {
              m_Error = aMwCommon.MW_ERROR_DATA_SOURCE_ERROR;
              if(m_Trace != null) {
                 m_Trace.SendMsgToSpy(4, this, "getLogicalServerLocal", false,
                                      m_StrTable.getString("ID_MSG_ERR_DATA_SOURCE"));
                 m_Trace.SendMsgToSpy(4, this, "getLogicalServerLocal", false, e);
              }
              QuasatoMsgErreur.ErrPrintStackTrace(e);
              return null;
          }
        }
        else {

          // Connection base de données par défaut
          StringBuffer tUrlBD=new StringBuffer();
          StringBuffer tDriver=new StringBuffer();
          StringBuffer tUser=new StringBuffer();
          StringBuffer tPassword=new StringBuffer();

          // Fills the four buffers from the default database entry and returns a status code.
          m_Error = CS.getUrlBDDefault(tDriver, tUrlBD, tUser, tPassword);
          // The `MW_ERROR_CONFIG` status is not treated as failure: the error is cleared and the
          // user and password are emptied, so the driver connection is still attempted with empty
          // credentials.
          if(m_Error == MW_ERROR_CONFIG) {
            m_Error = 0;
            tUser.setLength(0);
            tUser.append("");
            tPassword.setLength(0);
            tPassword.append("");
          }
          else if (m_Error!=0) {
            return null;
          }
          try {
        	  // On this path the commit flag goes to `getConnection` rather than through
        	  // `setAutoCommit`.
        	  BDConnectionLocal = HaSQLDriverManager.getConnection(tDriver.toString(), tUrlBD.toString(), tUser.toString(), tPassword.toString(), IgnoreCommit);
          }
          catch(SQLException e) {
              if(m_Trace != null) {
                  m_Trace.SendMsgToSpy(4, this, "getLogicalServerLocal", false,
                            m_StrTable.getString("ID_ERROR_CONN_BD_DEFAULT")+" Code "+e.getErrorCode());
                  m_Trace.SendMsgToSpy(4, this, "getLogicalServerLocal", false, e);
              }
              m_Error = MW_ERROR_CONNEXION_BD;
              QuasatoMsgErreur.ErrPrintStackTrace(e);
              return null;
          }

          // `m_Error` is still 0 here on every path that reaches this line, because non-zero
          // statuses already returned above.
          if (m_Error!=0) {
              return null;
          }

          if(m_Trace != null) {
        	  m_Trace.SendMsgToSpy(1, this, "getLogicalServerLocal", false,
                               m_StrTable.getString("ID_CONNEXION_OK"));
          }
        }
      }
      // The flag is recomputed from the current connection, including when a cached one was
      // reused, so serialization always reflects whether a connection is held.
      m_isBDConnectionLocal=(BDConnectionLocal != null);
      return BDConnectionLocal;
  }

  /**
   * Return the error code:
   * @return int
   */
  public final int getError() {
    return m_Error;
  }


  /**
   * Set the error code:
   *@param codeErreur - java.lang.int
   */
  public final void setError(int codeErreur) {
    m_Error = codeErreur;
  }


  /**
   * Adds a logical server to Configuration:
   * @param Name java.lang.String
   * @param Description java.lang.String
   */
  public final void addLogicalServer(String Name, String Description, boolean LocalConversion) {
    m_LstConfigClient.addLogicalServer(Name, Description, LocalConversion);
  }


  /**
   * Adds physical server to configuration:
   * @param Name java.lang.String
   * @param User java.lang.String
   * @param Password java.lang.String
   */
  public final void addPhysicalServer(String Name, String Description, String HostName, String Port, String User, String Password) {
    m_LstConfigClient.addPhysicalServer(Name, Description, HostName, Port, User, Password);
  }


  /**
   * Adds an association in configuration:
   * @param LogSrvName java.lang.String
   * @param LogSrvDescription java.lang.String
   * @param PhySrvName java.lang.String
   * @param PhySrvDescription java.lang.String
   */
  public final void addAssociation(String LogSrvName, String LogSrvDescription,String PhySrvName, String PhySrvDescription,String UsedDB) {
    m_LstConfigClient.addAssociation(LogSrvName, LogSrvDescription, PhySrvName, PhySrvDescription, UsedDB);
  }


  /**
   * Delete the logical server:
   * @param Name java.lang.String
   */
  public boolean removeLogicalServer(String Name) {
    return m_LstConfigClient.removeLogicalServer(Name);
  }


  /**
   * Delete the physical server:
   * @param Name java.lang.String
   */
  public boolean removePhysicalServer(String Name) {
    return m_LstConfigClient.removePhysicalServer(Name);
  }


  /**
   * Delete the association:
   * @param LogSrvName java.lang.String
   * @param PhySrvName java.lang.String
   */
  public boolean removeAssociation(String LogSrvName, String PhySrvName){
    return m_LstConfigClient.removeAssociation(LogSrvName, PhySrvName);
  }


  /**
   * Query the login and password:
   * @param srvPhyName java.lang.String
   * @param user java.lang.StringBuffer
   * @param password java.lang.StringBuffer
   */
  public boolean queryConnection(String srvPhyName, StringBuffer user,StringBuffer password) {

    if (srvPhyName != null) {
      aMwLogicalServer mwLogicalServer;
      for(int i=0; i <= m_LogicalsServers.size()-1; i++) {
        mwLogicalServer = (aMwLogicalServer) m_LogicalsServers.elementAt(i);
        if (mwLogicalServer != null) {
          if (mwLogicalServer.queryNamePhysicalServer().equals(srvPhyName)) {
            mwLogicalServer.queryConnection(user,password);
            if (user != null && password != null) {
              Cipher c = new Cipher(2);
              c.DeCryptage(user.toString(),password.toString(),password);
              return true;
            }
            else {
              return false;
            }
          }
        }
        else {
          break;
        }
      }
    }
    return false;
  }


  /**
   * Clear the configuration:
   */
  public final void clearConfiguration() {
    m_LstConfigClient.clearConfiguration();
  }


  /**
   * Make all connections:
   */
  public final void makeConnections() {

    for(int i = 0; i < m_LstConfigClient.getListeSize(LstConfigClient.OBJECT_ASSOC); i++) {
      if (!((CfgAssociation)m_LstConfigClient.getItem(LstConfigClient.OBJECT_ASSOC, i)).m_LogSrvName.equalsIgnoreCase("*ALL")) {
        if(getLogicalServer(((CfgAssociation)m_LstConfigClient.getItem(LstConfigClient.OBJECT_ASSOC, i)).m_LogSrvName,
	                        ((CfgAssociation)m_LstConfigClient.getItem(LstConfigClient.OBJECT_ASSOC, i)).m_IgnoreCommit) == null) {
          m_Trace.SendMsgToSpy(4, this, "makeConnections", false, "Echec");
        }
        else {
          m_Trace.SendMsgToSpy(1, this, "makeConnections", false,
                               "OK: " + ((CfgAssociation)m_LstConfigClient.getItem(LstConfigClient.OBJECT_ASSOC, i)).m_LogSrvName);
        }
      }
    }
  }


  /**
   * Return the local connection:
   * @return com.quasato.adelia.jdbc.HaSQLConnection
   */
  public final HaSQLConnection getLocalHaSQLConnection() {
    return BDConnectionLocal;
  }


  /**
   * Return the configuration file name:
   * @return java.lang.String
   */
  public final String getConfigFileName() {
    return m_ConfigFile;
  }


  /**
   * Set the name of the configuration file :
   * @param FileName java.lang.String
   * @return the error code
   */
  public final short SetConfigFileName(String FileName) {

    // The return codes are 1 when the file does not exist, 3 when logical servers are already
    // cached, 4 when clearing or reading throws, and 0 otherwise.
    File fl = new File(FileName);

    if (!fl.exists()) {
      return 1;
    }

    // The configuration cannot be swapped while connected servers exist, because they were built
    // from the current one.
    if (m_LogicalsServers.size() > 0) {
      return 3;
    }
    else {
      // `lecturecfg` catches its own exceptions, so a read failure still returns 0 here. The
      // failure shows up only as `MW_ERROR_CONFIG` in `getError`.
      try {
        clearConfiguration();
        m_ConfigFile = new String(FileName);
        lecturecfg();
      }
      catch (Exception e) {
        return 4;
      }
    }
    return 0;
  }


  /**
  *  to indicates that session is invalid and can be freed
  */
  public final void NotifyFreeSessionByPool() {
    try {
      // Only connections obtained from a `DataSource` are reset. Driver-manager connections and a
      // null connection are left unchanged.
      if (m_DataSource!=null &&  BDConnectionLocal!=null) {
          BDConnectionLocal.resetConnection();
       }
    }
    catch (Exception e) {
        m_Trace.SendMsgToSpy(4, this, "NotifyFreeSessionByPool", false, e);
        QuasatoMsgErreur.ErrPrintStackTrace(e);
    }
  }


  /**
   * Set the local connection:
   * @param LocConnection com.quasato.adelia.jdbc.HaSQLConnection
   */
  public final void setLocalHaSQLConnection(HaSQLConnection LocConnection) {
    BDConnectionLocal = LocConnection;
  }


  /**
   * Set the trace object:
   * @param trace com.quasato.middleware.MwTrace
   */
  public final void setMwTrace(MwTrace trace) {
    m_Trace = trace;
  }

  /**
   * Query the logical server
   * @param name java.lang.String
   */
  private aMwLogicalServer pv_FindLogicalServer(String Name) {

    // Scans until the first null element. A duplicate name cannot be cached, because
    // `getLogicalServer` only adds a server after this search misses.
    for(int i=0; i <= m_LogicalsServers.size()-1; i++) {
      if(m_LogicalsServers.elementAt(i) != null) {
        if(((aMwLogicalServer)m_LogicalsServers.elementAt(i)).queryName().compareTo(Name) == 0) {
          return (aMwLogicalServer)m_LogicalsServers.elementAt(i);
        }
      }
      else {
        break;
      }
    }
    return null;
  }

  
  /**
   * Append description of a physical server in trace file:
   * @param PS com.quasato.middleware.CfgPhysicalServer
   * @param Name  - logical server concerned
   *              - use for internal traces only
   */
  private void pv_AddPhysicalServerDescriptionInTraceFile(CfgPhysicalServer PS,String Name) {
	  if(PS != null) {
		  m_Trace.SendMsgToSpy(8, this, "pv_AddPhysicalServerDescriptionInTraceFile", false,
			   m_StrTable.getString("ID_SRVPHY") + " " + Name + " : \n"+
			   "Name = "    + PS.m_Name     + "\n" +
			   "Host = "    + PS.m_HostName + "\n" +
			   "Port = "    + PS.m_Port     + "\n" +
			   "User = "    + PS.m_User     + "\n" +
			   (PS.m_ViaURL != null? "Via URL = "+PS.m_ViaURL:""));
	  }
}


  /**
   * Append description of a physical server via a http server in trace file:
   * @param PS com.quasato.middleware.CfgPhysicalServerHttp
   * @param Name  - logical server concerned
   *              - use for internal traces only
   */
  private void pv_AddPhysicalServerDescriptionInTraceFile(CfgPhysicalServerHttp PS,String Name) {
    if(PS != null) {
      m_Trace.SendMsgToSpy(8, this, "pv_AddPhysicalServerDescriptionInTraceFile", false,
                           m_StrTable.getString("ID_SRVPHY") + " " + Name + " : \n"+
                           "Name = " + PS.m_Name + "\n" +
                           "URL = "  + PS.m_Url  + "\n" +
                           "User = " + PS.m_User);
    }
  }


  /**
   * Initialization of internal variables:
   * @param initConfig boolean - true if read of configuration file have to be done
   */
  private void pv_initHaSession(boolean initConfig) {
    // Delegates with a null trace, so a new trace is created.
    pv_initHaSession(initConfig, null);
  }


  /**
   * Initialization of internal variables and read configuration:
   * @param initConfig boolean - true if read of configuration file have to be done
   * @param trace com.quasato.middleware.MwTrace
   */
  private void pv_initHaSession(boolean initConfig, MwTrace trace) {

    ResourceBundle RessourceCtrl = null;
    String CtrlLanguage = null;
    Locale Contexte;

    try{
      // The `ExecutionControls` bundle only selects the language. When it cannot be loaded, French
      // is used.
      RessourceCtrl = ResourceBundle.getBundle("ExecutionControls");
    }
    catch(Exception e) {}

    if(RessourceCtrl != null){
      CtrlLanguage = RessourceCtrl.getString("CTRL_LANGUAGE");
    }
    else {
      CtrlLanguage = "FR";
    }

    try {
      // Only the exact text "FR" selects fr_FR. For example, "fr" or "EN" both give en_US.
      if(CtrlLanguage.equals("FR")) {
        Contexte = new Locale("fr","FR");
      }
      else {
        Contexte = new Locale("en","US");
      }
    }
    catch(SecurityException e) {
        Contexte = new Locale("en","US");
        QuasatoMsgErreur.ErrPrintStackTrace(e);
    }

    // Loaded before anything is traced, because the message keys used later are read from this
    // table.
    m_StrTable = ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable", Contexte);

    try{

    	try {
    	    				
    		// Looks up a fixed JNDI name whose value must be a `java.net.URL` pointing at a
    		// properties file. Any failure on this path falls back to the classpath bundle.
    		InitialContext initCtx = new InitialContext ();
			URL url = (URL)initCtx.lookup("java:comp/env/url/adelia/CfgConfiguration");
			URLConnection conn = url.openConnection();
			InputStream is = conn.getInputStream();
			
			try {
				PropertyRes = new PropertyResourceBundle(is);
			} finally {
				try { is.close(); } catch(IOException ce) {}
			}
			res= (ResourceBundle)PropertyRes;
		}
		catch(Exception e){ 
			// If this classpath bundle is also missing, `getBundle` throws, and the outer catch
			// below applies the fixed defaults.
			res = ResourceBundle.getBundle("CfgConfiguration");
		}
    			
    	// A file name given to the constructor wins. Otherwise the bundle key is used, and a
    	// missing key falls back to a fixed path.
    	if (m_ConfigFile == null) {
    		try{
    			m_ConfigFile = res.getString("ID_FILE_CONFIG");
    		}
    		catch(Exception e) {
    			m_ConfigFile = "C:\\ADELIWS\\MWCLIENT.INI";
    		}
    	}
    	
    	// Recherche d'une résource
    	try {
    		// Analyse le nom de la ressource : [URL]cheminURL;cheminFichier
    		Object[] tabParam = FORMAT_URL_AND_FILE.parse(m_ConfigFile);
    		
    		// Si format identifié alors on split les parties
    		if (tabParam.length > 1) {
    			// For example, "[URL]url/cli;C:\\c.ini" gives a lookup name of
    			// "java:comp/env/url/cli" and a file path of "C:\\c.ini". This overwrites any URL
    			// passed to the constructor.
    			m_URLConfigFile  = "java:comp/env/" + (String)tabParam[0]; 
    			m_ConfigFile     = (String)tabParam[1];
    		}
			
		} catch(Exception e) {}

      // Same resolution as the client file: constructor value first, then the bundle key, then a
      // fixed path, followed by the "[URL]" split below.
      if (m_ConfigFileSrv == null) {
        try{
          m_ConfigFileSrv = res.getString("ID_FILE_CONFIG_SRV");
        }
        catch(Exception e){
          m_ConfigFileSrv = "C:\\ADELIWS\\MWSERVER.INI";
        }
      }
      
      // Recherche d'une résource
      try {
    	  
    	  // Analyse le nom de la ressource : [URL]cheminURL;cheminFichier
    	  Object[] tabParam = FORMAT_URL_AND_FILE.parse(m_ConfigFileSrv);
    	  
    	  // Si format identifié alors on split les parties
    	  if (tabParam.length > 1) {
    		  m_URLConfigFileSrv = "java:comp/env/" + (String)tabParam[0]; 
    		  m_ConfigFileSrv    = (String)tabParam[1];
    	  }

      } catch(Exception e) {}
      
      // Codepages passed to the long-argument constructor are kept. Otherwise each one comes from
      // its bundle key or a fixed default.
      if (m_AnsiCodepage == null) {
	    try{
		      m_AnsiCodepage = res.getString("MW_ANSI_CODEPAGE");
	    }
	    catch(Exception e){
	      m_AnsiCodepage = "1252";
	    }
      }

     if (m_AsciiCodepage == null) {
        try{
          m_AsciiCodepage = res.getString("MW_ASCII_CODEPAGE");
        }
        catch(Exception e){
          m_AsciiCodepage = "850";
        }
      }

    }
    catch(Exception e) {
      // Reached when no configuration bundle can be loaded at all. Each value still null gets the
      // same fixed default used above.
      System.out.println("CfgConfiguration.properties not found, default values will be used");

      if (m_ConfigFile == null) m_ConfigFile = "C:\\ADELIWS\\MWCLIENT.INI";
      if (m_ConfigFileSrv == null) m_ConfigFileSrv = "C:\\ADELIWS\\MWSERVER.INI";
	  if (m_AnsiCodepage == null) m_AnsiCodepage =  "1252";
      if (m_AsciiCodepage == null) m_AsciiCodepage =  "850";
    }

    // The trace is created only now, so any problem in the configuration lookups above is not
    // traced.
    if (trace != null) {
      m_Trace = trace;
    }
    else {
      // A trace created here is named after this object's identity hash in hexadecimal.
      m_Trace = new MwTrace(Integer.toHexString(this.hashCode()), 0);
    }

    m_Trace.SendMsgToSpy(1, this, false, "** NEW SESSION **");

    try {
        m_Trace.SendMsgToSpy(1, this, false, "CLASSPATH = "+System.getProperty("java.class.path"));
    }
    catch(SecurityException e) {}

    // Created on every path, so the later loops and `SetConfigFileName` can rely on it being
    // non-null.
    m_LogicalsServers = new Vector();

    if (initConfig) {
      try {
    	  
        /* si utilisation du contexte */
    	URL url = null;
        InputStream is = null;
        // A JNDI configuration URL exists only when the client file name used the "[URL]" form or
        // the four-argument constructor gave one.
        if(m_URLConfigFile != null) {
        	
           /* Récupèration du context */
        	try{
				InitialContext initCtx = new InitialContext ();
				url = (URL)initCtx.lookup(m_URLConfigFile);
				URLConnection conn = url.openConnection();
				is  = conn.getInputStream();					
			}
			catch(Exception e){ 
              is = null;
            }
           /* lecture du fichier ini */
           if(is != null && url != null)
           {
           	 // The stream only proves the URL can be opened. It is closed, and `readConfig` then
           	 // reads from the URL.
           	 try { is.close(); } catch(IOException ce) {}
           	 m_LstConfigClient.readConfig(url, m_Trace);
           }else {
    		 m_LstConfigClient.readConfig(m_ConfigFile, m_Trace);
    	   }
    						
           
        } else {
        	 m_LstConfigClient.readConfig(m_ConfigFile, m_Trace);
        }
        
      }catch(Exception e) {
        // Unlike `lecturecfg`, a false return from `readConfig` is not checked here. Only a thrown
        // exception sets `MW_ERROR_CONFIG`.
        m_Trace.SendMsgToSpy(4, this, false,
                             m_StrTable.getString("ID_PATH_CONFIG_FILE") + " => "+m_StrTable.getString("ID_ERROR_CONFIG"));
        m_Trace.SendMsgToSpy(4, this, false, e);
        QuasatoMsgErreur.ErrPrintStackTrace(e);
        m_Error = MW_ERROR_CONFIG;
      }
    }

    // The "session created" message is traced only when the configuration load left no error.
    if(m_Error == 0) {
      m_Trace.SendMsgToSpy(1, this, false, m_StrTable.getString("ID_SESSION_CREE") + "<BR>");
    }

  }

  private void writeObject(ObjectOutputStream s) throws IOException{
    // Serialization errors are swallowed, so writing never fails because of a member that cannot
    // be serialized. The stack trace is printed only when no local connection is held.
    try{
      // Write the non static, non transient fields in the ordinary way
      s.defaultWriteObject();
    }
    catch(Exception e){
      // Lors de l'erreur, on ne fait rien car un objet risque de ne pas être
      // sérialisable, mais ce n'est pas grave
      if (!m_isBDConnectionLocal) QuasatoMsgErreur.ErrPrintStackTrace(e);
    }
  }

  private void readObject(ObjectInputStream s) throws IOException {
    try{
      // Read the non static, non transient fields in the ordinary way
      s.defaultReadObject();
    }
    catch(Exception e){
      // Lors de l'erreur, on ne fait rien car un objet risque de ne pas être
      // sérialisable, mais ce n'est pas grave
      if (!m_isBDConnectionLocal) QuasatoMsgErreur.ErrPrintStackTrace(e);
    }
    // The saved flag records that a local connection existed, so one is requested again with the
    // saved commit setting.
    if (m_isBDConnectionLocal) {
      try {
            // `getLogicalServerLocal` opens a new connection only when the deserialized
            // `BDConnectionLocal` is null; otherwise it returns that field.
            BDConnectionLocal = getLogicalServerLocal(m_IgnoreCommitLocal);
      }
      catch (Exception e1) {
            QuasatoMsgErreur.ErrPrintStackTrace(e1);
      }
    }
  }

  /**
   * Affecte List code page pour les ANSI
   */

	public  void setAnsi_CodePage(String Mw_Ansi_CodePage)
	{
		// The new codepage affects only logical servers created after this call; servers already
		// cached keep the one they were built with.
		m_AnsiCodepage = Mw_Ansi_CodePage;

	}
	
	/**
	   * Affecte List code page pour les ASCII
	   */

		public  void setAscii_CodePage(String Mw_Ascii_CodePage)
		{
			m_AsciiCodepage = Mw_Ascii_CodePage;

		}
  
} // End HaSession
