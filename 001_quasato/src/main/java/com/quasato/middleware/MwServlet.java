package com.quasato.middleware;

import com.quasato.adelia.common.BrowserControl;
import com.quasato.adelia.common.DlgBoxAbout;
import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.configuration.CfgPhysicalServer;
import com.quasato.adelia.configuration.LstConfigClient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

public class MwServlet extends HttpServlet {
	// stream id
  private static final long serialVersionUID = 1L;
	// fichier de message pour la trace
	private static ResourceBundle m_MwTrace;
	// vecteur des clients
	Vector m_TabClients = new Vector();
	// vecteur des indices disponibles
	Vector m_TabIndices = new Vector();
	// code retour
	int m_Error;
	// mécanisme de trace
	MwTrace m_Trace;
	LstConfigClient m_cfgClient = new LstConfigClient();
	
    public void init() throws ServletException {
		ResourceBundle RessourceCtrl = null;
		try
		{
	      RessourceCtrl= ResourceBundle.getBundle("ExecutionControls");
		}
		catch (Exception e)
		{System.out.println("ExecutionControl.properties not found, default values will be used");			}
	    // CONTEXTE LOCAL
	    String CtrlLanguage;
		if (RessourceCtrl!=null)
			CtrlLanguage = RessourceCtrl.getString("CTRL_LANGUAGE");
		else
		{
			// langue française par défaut
			CtrlLanguage = "FR";
		}
		try
		{
			if (CtrlLanguage.equals("FR"))
			{
				Locale Contexte = new Locale("fr","FR");
				Locale.setDefault(Contexte);
			} 
			else
			{
				Locale Contexte = new Locale("en","US");
				Locale.setDefault(Contexte);
			}
		}
		catch  (SecurityException e)
		{;};
    	// message trace
		m_MwTrace = ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable");
    	ResourceBundle res;
		// lecture de la configuration
    	try {                
    	     InitialContext initCtx = new InitialContext();
    	     URL url = (URL) initCtx.lookup( "java:comp/env/url/adelia/CfgConfiguration");
    	     URLConnection conn = url.openConnection();
    	     InputStream is=conn.getInputStream();
    	     PropertyResourceBundle PropertyRes = new PropertyResourceBundle(is);
    	     res= PropertyRes;
       } catch (Exception e0)
       {
    	   	// fichier de configuration par défaut
    	   	res = ResourceBundle.getBundle("CfgConfiguration");
       }
		// *** lancer la servlet d'administration ?
		String startAdminServlet;
		try {
			startAdminServlet = res.getString("MW_START_ADMIN_SERVLET");
		}
		catch (Exception e)
		{
			startAdminServlet = "1";
		}
		if (startAdminServlet.equals("1"))
		{	
			String sessionTimeout = "1000000";
			
			try {
					sessionTimeout = res.getString("MW_SESSION_TIMEOUT");
				}
			catch (Exception e)
				{}
			String refreshCycleTime;
			
			try {
					refreshCycleTime = res.getString("MW_ADMIN_SERVLET_CYCLE");
			}
			catch (Exception e)
			{
					refreshCycleTime = "60000";
			}
			
			// lancer la servlet d'administration
			new MwAdminServlet(this, Integer.parseInt(sessionTimeout), Integer.parseInt(refreshCycleTime));
		}
		this.m_Trace = new MwTrace(Integer.toHexString(this.hashCode()), 2);
	}
    
   private void initMiddleware()
   {
	  MessageFormat FORMAT_URL_AND_FILE = new MessageFormat("[URL]{0};{1}");
	  String configFile=null;
	  String URLconfigFile=null;
	  String classpath, currentDir;
	  boolean lecture = false; 
	  classpath = System.getProperty("java.class.path");
	  currentDir = System.getProperty("user.dir");
	  this.m_Trace.SendMsgToSpy(1, this , false, "New");
	  this.m_Trace.SendMsgToSpy(1, this , false, "CLASSPATH = " + classpath);
	  this.m_Trace.SendMsgToSpy(1, this , false, "CURRENT DIRECTORY = " + currentDir);
	  ResourceBundle res;
		// lecture de la configuration
   try {                
	     InitialContext initCtx = new InitialContext();
	     URL url = (URL) initCtx.lookup( "java:comp/env/url/adelia/CfgConfiguration");
	     URLConnection conn = url.openConnection();
	     InputStream is=conn.getInputStream();
	     PropertyResourceBundle PropertyRes = new PropertyResourceBundle(is);
	     res= PropertyRes;
      } catch (Exception e0)
      {
   	   	// fichier de configuration par défaut
   	   	res = ResourceBundle.getBundle("CfgConfiguration");
      }
	  try
		  {
			  configFile = res.getString("ID_FILE_CONFIG");
			  // *** URL ?
			  try {
					Object[] tabParam = FORMAT_URL_AND_FILE.parse(configFile);
					// si la taille du tableau est superieur à 1, URL
					if (tabParam.length > 1)
				    {
						URLconfigFile = "java:comp/env/" + (String)tabParam[0];
						configFile = (String)tabParam[1];
				    }
			  }
			  catch (Exception ex)
			  {
			  }
			}
			catch (Exception e)
			{
				configFile = "C:\\ADELIWS\\ADELRUN\\WIN32\\MWCLIENT.INI";
			}
		  
		  // *** lire le fichier de configuration et la table logique sur le poste client
		  // ----------------------------------------------------------
	      if (URLconfigFile != null)
		  {
			  try
			  {
					InitialContext initCtx = new InitialContext();
					URL url = (URL) initCtx.lookup(URLconfigFile);
					lecture = this.m_cfgClient.readConfig(url, this.m_Trace);
			        if (lecture == false)
			        	this.m_Trace.SendMsgToSpy(4, this , false, this.m_MwTrace.getString("ID_PATH_CONFIG_FILE") + URLconfigFile + " => " + this.m_MwTrace.getString("ID_ERROR_CONFIG"));
			  }
			  catch (Exception ex)
			  {
		             // trace
		             try
		             {
			  	        // lire les données du fichier sur le client
			            lecture = this.m_cfgClient.readConfig(configFile, this.m_Trace);
			             if (lecture == false)
			     	        this.m_Trace.SendMsgToSpy(4, this , false, this.m_MwTrace.getString("ID_PATH_CONFIG_FILE") + configFile + " => " + this.m_MwTrace.getString("ID_ERROR_CONFIG"));
		             }
		 	  	     catch (Exception e)
		 	  	     {
		 	  	 	    // mettre la trace avec le chemin d'accès ainsi que la raison de l'erreur
		               QuasatoMsgErreur.ErrPrintStackTrace(ex);
		               this.m_Trace.SendMsgToSpy(8, this , false, e);
		 	  	 	   this.m_Trace.SendMsgToSpy(4, this , false, this.m_MwTrace.getString("ID_PATH_CONFIG_FILE") + configFile + " => " + this.m_MwTrace.getString("ID_ERROR_CONFIG"));
		 	  	     }
			 }
		 }
	      else
	      {
	    	  try
	    	  {
		        lecture = this.m_cfgClient.readConfig(configFile, this.m_Trace);
		        if (lecture == false)
			        this.m_Trace.SendMsgToSpy(4, this , false, this.m_MwTrace.getString("ID_PATH_CONFIG_FILE") + configFile + " => " + this.m_MwTrace.getString("ID_ERROR_CONFIG"));
	    	  }
	 	  	 catch (Exception e)
	 	  	 {
	 	  	 	// mettre la trace avec le chemin d'accès ainsi que la raison de l'erreur
	 	  	 	QuasatoMsgErreur.ErrPrintStackTrace(e);
	 	  	 	this.m_Trace.SendMsgToSpy(8, this , false, e);
	 	   	   	this.m_Trace.SendMsgToSpy(4, this , false, this.m_MwTrace.getString("ID_PATH_CONFIG_FILE") + configFile + " => " + this.m_MwTrace.getString("ID_ERROR_CONFIG"));
	 	  	 }
	      }
   }

   public void service(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
    {
      try
      {
        request.getSession(true);
        DataInputStream dis = new DataInputStream(request.getInputStream());
        int len = dis.readInt();
        // lue au fil des octets reçus : la longueur annoncée par le client n'est pas allouée d'avance
        byte [] b = dis.readNBytes(len);
    
        if (b.length < len)
          throw new IOException();
    
        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        DataInputStream in = new DataInputStream(bais);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);
        DataOutputStream out2 = new DataOutputStream(response.getOutputStream());
    
        // numClient = -1 => 1ere connexion
        int numClient = in.readInt();
        if (numClient == -1)
          makeConnection(in, out);
        else
          callService(in, out, numClient);
    
        b = baos.toByteArray();
        out2.writeInt(b.length);
        out2.write(b);
    
        out2.flush();
        out2.close();
    
      } catch (Exception e)
      {
      	QuasatoMsgErreur.ErrPrintStackTrace(e);
      }
    }
	
/**
 * Initialise une connection au serveur physique via le serveur logique,
 * appelé automatiquement lors du lancement d'une connection HTTP. Une
 * trame composée du 1er nombre entier (-1), du nom du serveur logique, 
 * de la description (ddb fichier), de la conversion et de la liste des
 * fichiers est en entrée de la fonction.
 *
 * @return trame sortante avec numéro client ainsi que le code erreur
 *          0 sur la connection au serveur physique, autre sinon
 */	
protected synchronized MwObjectToReceive makeConnection(DataInputStream in,
    DataOutputStream out)
  {
    MwObjectToReceive objOut = null;
    MwTrame trameIn = null;
    MwLogicalServerTCP LS;
    MwObjectToSend objIn = new MwObjectToSend();
    // lire info client et serveur depuis le fichier de configuration
   	this.initMiddleware();
    try
    {
      objIn.readTrameConnection(in);
    }catch (Exception e)
    {
      this.m_Trace.SendMsgToSpy(8, this, false, e);
    }
    
    if (objIn.m_Description != null && objIn.m_Data != null)
    {
      trameIn = new MwTrame();
      trameIn.initTrameToSend();
      try
      {
        trameIn.m_OutputByteArray.write(objIn.m_Data);
      }catch (Exception e)
      {
      	QuasatoMsgErreur.ErrPrintStackTrace(e);
      }
      trameIn.m_Description.setLength(0);
      trameIn.m_Description.append(objIn.m_Description);
      trameIn.m_Conversion = objIn.m_Conversion;
    }
    
    if (objIn.m_ServerTCP == null)
      LS = getLogicalServer(objIn.m_SrvLogName, objIn.m_IgnoreCommit,
          objIn.m_ServerHTTP.m_User, objIn.m_ServerHTTP.m_Password, objIn.m_AsciiCodepage, objIn.m_AnsiCodepage, trameIn);
    else
      LS = getLogicalServer(objIn.m_SrvLogName, objIn.m_IgnoreCommit, objIn.m_ServerTCP,
          "*NONE", objIn.m_Conversion, objIn.m_AsciiCodepage, objIn.m_AnsiCodepage, trameIn);
        
    objOut = new MwObjectToReceive();
    if (LS != null && m_Error == 0)
    {
      LS.m_IPClient = objIn.m_IPClient;
      LS.m_LastAccess = System.currentTimeMillis();
      int indice;
      if (objIn.m_NumClient == -1)
        indice = getIndice();
      else // RECONNEXION
        indice = objIn.m_NumClient;
      LS.m_Server.m_ViaHttp = true;
      	
      try
      {
        objOut.writeTrameNewConnection(out, indice, 0, LS.m_Server.m_ConversionTable, LS.m_Server.m_OptimisationAlphas, LS.m_Server.m_As400Ansi, LS.m_Server.m_Type);
      }catch (Exception e)
      {
        this.m_Trace.SendMsgToSpy(8, this, false, e);
      }
      
      if (indice >= m_TabClients.size())
        m_TabClients.setSize(indice + 1);
      m_TabClients.set(indice, LS);
    }
    else
    {
      try
      {
        objOut.writeTrameNewConnection(out, 0, m_Error, null, false, false, 0);
      }catch (Exception e)
      {
        this.m_Trace.SendMsgToSpy(8, this, false, e);
      }      
     }
    return objOut;
  }

/**
 * Appelle un service, méthode appelée
 * par un client HTTP.
 *
 * @param  in          trame qui contient le nom du serveur logique,
 *                     le n° client, la trame d'appel de service,
 *                     la description ainsi que la conversion
 *
 * @param  numClient,  n° client qui est donné lors de la connection avec
				     le MW
 * @return MwObjectToReceive, trame de retour comprenant la trame out.
 */
  public final MwObjectToReceive callService(DataInputStream in,
      DataOutputStream out, int numClient)
  {
    MwObjectToReceive objOut = null;
    MwTrame trameIn = null;
    MwTrame trameOut = null;
    MwObjectToSend objIn = new MwObjectToSend();
    try
    {
      objIn.readTrameCallService(in);
    }catch (Exception e)
    {
      this.m_Trace.SendMsgToSpy(8, this, false, e);
    }
    
    if (numClient >= m_TabClients.size()) // la session a été supprimée
    {
      objOut = new MwObjectToReceive();
      try
      {
        objOut.writeTrameCallService(out, null, null,
            aMwCommon.MW_ERROR_HTTP_SERVER, 1L);
      }catch (Exception e)
      {
        this.m_Trace.SendMsgToSpy(8, this, false, e);
      }      
      return objOut;
    }
    
    MwLogicalServerTCP LS = (MwLogicalServerTCP) m_TabClients.get(numClient);
    if (LS == null) // la session a été supprimée
    {
      objOut = new MwObjectToReceive();
      try
      {
        objOut.writeTrameCallService(out, null, null,
            aMwCommon.MW_ERROR_HTTP_SERVER, 1L);
      }catch (Exception e)
      {
        this.m_Trace.SendMsgToSpy(8, this, false, e);
      }      
      return objOut;
    }
    
    if (objIn.m_Description != null && objIn.m_Data != null)
    {
      trameIn = new MwTrame();
      trameIn.initTrameToSend();
      this.m_Trace.SendMsgToSpy(8, this, false, "objIn.m_Data =" + objIn.m_Data);
      try
      {
        trameIn.m_OutputByteArray.write(objIn.m_Data);
      }catch (Exception e)
      {
      	QuasatoMsgErreur.ErrPrintStackTrace(e);
      }
      trameIn.m_Description.setLength(0);
      trameIn.m_Description.append(objIn.m_Description);
      trameIn.m_Conversion = objIn.m_Conversion;
      int erreur;
      trameOut = new MwTrame();
      trameIn.setCodepages(objIn.m_AnsiCodepage, objIn.m_AsciiCodepage);
      trameOut.setCodepages(objIn.m_AnsiCodepage, objIn.m_AsciiCodepage);
    
      objOut = new MwObjectToReceive();
      if (objIn.m_Version.compareTo("000000000000000") == 0)
      {
          erreur = 0;
          if (objIn.m_NumService == aMwLogicalServer.MW_NUM_SERVICE_END && objIn.m_ProgramName.compareTo("*ALL") == 0)
          {
            // relacher les services et supprimer le client
            LS.releaseAll(LS.m_Trace);
            supprimerClient(numClient);
          }
          else
          if (objIn.m_NumService == aMwLogicalServer.MW_NUM_SERVICE_END && objIn.m_ProgramName.compareTo("*CLOSE") == 0)
          {
            // fermer le serveur physique et supprimer le client
            LS.closeConnection(LS.m_Trace);
            supprimerClient(numClient);
          }
          else
          if (objIn.m_NumService == aMwLogicalServer.MW_NUM_SERVICE_END)
          {
            // relacher les services
            LS.releaseServices(LS.m_Trace, objIn.m_ProgramName);
          }
          else
          if (objIn.m_ProgramName.compareTo("VARUNTME") == 0
              && objIn.m_NumService == aMwLogicalServer.MW_NUM_SERVICE_DECONNEXION_BD)
            erreur = LS.deconnectBD(LS.m_Trace);
        
          try
          {
            objOut.writeTrameCallService(out, null, null, erreur, 0L);
          }catch (Exception e)
          {
            this.m_Trace.SendMsgToSpy(8, this, false, e);
          }              
       }
      else
      {
        erreur = LS.callService(objIn.m_ProgramName, objIn.m_Version,
            objIn.m_NumService, trameIn, trameOut, LS.m_Trace, objIn.m_PackagePgm);
      }
      
      if (erreur == 0 && trameOut != null && trameOut.m_InputByteArray != null)
      {     
        byte [] b = new byte[trameOut.m_InputByteArray.available()];
	    try {
			  trameOut.m_InputByteArray.read(b);
		  } catch (Exception e) {
      		  QuasatoMsgErreur.ErrPrintStackTrace(e);
		  }
        try
        {
          objOut.writeTrameCallService(out, b, trameOut.m_Description, erreur,
              trameOut.m_RetourCallService);
        }catch (Exception e)
        {
          this.m_Trace.SendMsgToSpy(8, this, false, e);
        }              
      }
      else
      {
        try
        {
          objOut.writeTrameCallService(out, null, null, erreur, trameOut.m_RetourCallService);
        }catch (Exception e)
        {
          this.m_Trace.SendMsgToSpy(8, this, false, e);
        }      
      }
      LS.m_LastAccess = System.currentTimeMillis();
      objOut.m_NumClient = numClient;
      return objOut;
    }
    
    // trame d'appel incomplète
    objOut = new MwObjectToReceive();
    try
    {
      objOut.writeTrameCallService(out, null, null, -6, 1L);
    }catch (Exception e)
    {
      this.m_Trace.SendMsgToSpy(8, this, false, e);
    }
    return objOut;
  }
  
  /**
   * Retourne un indice disponible : un indice libéré s'il en existe,
   * sinon la taille du vecteur des clients.
   *
   * @return indice pour identifier le client.
   */
  int getIndice()
  {
    synchronized (this)
    {
      if (this.m_TabIndices.size() > 0)
      {
    	int t = ((Integer)this.m_TabIndices.elementAt(0)).intValue();
        this.m_TabIndices.remove(0);
        return t;
      }
      return m_TabClients.size();
    }
  }
  
  /**
   * Suppression d'un client du vecteur.
   *
   * @param  indice client.
   */
  void supprimerClient(int indice)
  {
    if (indice == this.m_TabClients.size() - 1)
      this.m_TabClients.remove(indice);
    else
    {
      this.m_TabClients.set(indice, null);
      this.m_TabIndices.add(this.m_TabIndices.size(), new Integer(indice));
    }
  }
  
  /**
   * Recherche un serveur logique en initialisant le serveur physique
   * correspondant, appelé par makeConnection.
   *
   * @param  name          nom du serveur logique
   *
   * @param  ignoreCommit  vrai si ignorer le commit, faux sinon
   * \                     Ignorer le commit permet de ne pas mettre
   *                       autocommit à false.
   *                       Cette fonctionnalité est utilisée lors d'un upgrade
   *                       du serveur pour créer les tables.
   * @param  server        objet sérialisable qui contient les données du
   *                       serveur physique
   *
   * @param  bdName        nom de la source de données
   * 
   * @param  Conversion	type de conversion
   *                         0 pour site en codepage 1252
   *                         1 pour site en codepage 850
   * @return MwLogicalServerTCP, serveur qui a été ajouté au vecteur
   *          : cet objet sera utilisé pour tous les appels
   */
  public final MwLogicalServerTCP getLogicalServer(String name, boolean ignoreCommit,
      CfgPhysicalServer server, String bdName, int Conversion, String ascii, String ansi,
      MwTrame trame)
  {
    // créer le serveur logique
	MwLogicalServerTCP LS;
    LS = new MwLogicalServerTCP(name, server, bdName, Conversion, ignoreCommit, ascii, ansi, m_Trace);
    this.m_Trace.SendMsgToSpy(1, this, false, m_MwTrace.getString("ID_CONNEXION_SRVPHY") + " " + server.m_Name + "...");
    m_Error = LS.connectToPhysicalServer(this.m_Trace);
    if (this.m_cfgClient.Erreur != 0)
    {
    	m_Error = this.m_cfgClient.Erreur;
        m_Trace.SendMsgToSpy(4, this, false, m_MwTrace.getString("ID_ERROR") + " "
  			       	+ m_Error + " " + m_MwTrace.getString("ID_ERROR_LECTURE_CONFIG") + " => "+aMwCommon.queryErrorMessage(m_Error)+ " (Logical server " +
  			        name + ")<BR>");
  		return null;
    }
    if (m_Error != 0)
    {
      	return null;
    }

    this.m_Trace.SendMsgToSpy(1, this, false, m_MwTrace.getString("ID_CONNEXION_OK"));
    return LS;
  }

  /**
   * Recherche un serveur logique en initialisant le serveur physique
   * correspondant, appelé par makeConnection.
   *
   * @param  name          nom du serveur logique
   *
   * @param  ignoreCommit  vrai si ignorer le commit, faux sinon
   * \                     Ignorer le commit permet de ne pas mettre
   *                       autocommit à false.
   *                       Cette fonctionnalité est utilisée lors d'un upgrade
   *                       du serveur pour créer les tables.
   * 
   * @param  user			nom de l'utilisateur
   * 
   * @param  password		mot de passe
   * 
   * @param  ascii			codepage ASCII
   * 
   * @param  ansi			codepage ANSI
   * 
   * @return MwLogicalServerTCP, serveur qui a été ajouté au vecteur           *       avec le type de conversion.
   *                         0 pour site en codepage 1252
   *                         1 pour site en codepage 850
   */
  public final MwLogicalServerTCP getLogicalServer(String name, boolean ignoreCommit,
		  								String user, String password, String ascii, String ansi, MwTrame trame) {
	  
	  // recherche du serveur
	  CfgPhysicalServer server = this.m_cfgClient.getPhysicalServerAssociated(name);
	  // recherche du type de conversion
	  int conversion = this.m_cfgClient.queryConversionSite(name);
	  MwLogicalServerTCP LS;
	  if (server != null) {
		// Pour les connexions http, l'utilisateur et le
		// mot de passe sont passés en paramètre.
		if (user.equals("") == false && password.equals("") == false) {
			server.m_User = user;
			server.m_Password = password;
			LS = new MwLogicalServerTCP(name, server, this.m_cfgClient.queryBDName(name, server.m_Name), conversion, ignoreCommit, ascii, ansi, this.m_Trace);
		}
		else
		{
			// créer le serveur logique
			LS = new MwLogicalServerTCP(name, server, this.m_cfgClient.queryBDName(name, server.m_Name), conversion, ignoreCommit, ascii, ansi, this.m_Trace);
		}
			m_Error = LS.connectToPhysicalServer(this.m_Trace);
		    if (this.m_cfgClient.Erreur != 0)
		    {
		    	m_Error = this.m_cfgClient.Erreur;
		        m_Trace.SendMsgToSpy(4, this, false, m_MwTrace.getString("ID_ERROR") + " "
		  			       	+ m_Error + " " + m_MwTrace.getString("ID_ERROR_LECTURE_CONFIG") + " => "+aMwCommon.queryErrorMessage(m_Error)+ " (Logical server " +
		  			        name + ")<BR>");
		  		return null;
		    }
		    if (m_Error != 0) {
		      	return null;
		    }
		    this.m_Trace.SendMsgToSpy(1, this, false, m_MwTrace.getString("ID_CONNEXION_SRVPHY") + " " + server.m_Name + "...");
		    return LS;
	  }
	  m_Error = this.m_cfgClient.Erreur;
	  return null;
}


  static Class integerClass;
  static Class stringClass;
  static Class mwServletClass;

  static Class classForName(String className) {
      try {
	  return Class.forName(className);
      } catch (ClassNotFoundException e) {
	  throw new NoClassDefFoundError(e.getMessage());
      }
  }


static class MwAdminServlet extends Thread {
    private Thread m_MyThread;
    private int m_Timeout;
    private int m_RefreshCycleTime;
    Vector m_ConnexionsEditees;
    boolean stop;
    
    private ResourceBundle res;
    private final String [] TITRES_COLONNES;
    private final Class [] CLASS_COLONNES;

    private JFrame m_Frame;
    JTable m_TableConnexions;
    ConnexionTableModel m_TableModel;
    private JPopupMenu m_MenuContextuel;
    private PopupListener m_MenuListener;
    private String ID_MENU_SESSION;
    private String ID_MENU_RAFRAICHIR;
    private String ID_MENU_SUPPRIMER;
    private String ID_MENU_QUITTER;
    private String ID_MENU_A_PROPOS;
    private String ID_MENU_AIDE;
    private String ID_MENU_AIDE_GENERALE;
    private String ID_TITLE_ADMIN;
    private String ID_TITLE_A_PROPOS;
    private String ID_TITLE_APPLI;

    private final MwServlet servlet;
     
    MwAdminServlet(MwServlet servlet, int timeout, int refreshCycleTime)
    {
	super("MwAdminServlet");
	this.servlet = servlet;
	m_ConnexionsEditees = new Vector();
	stop = false;

	// Fichier de resource pour les messages de trace
	res = ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable");

	TITRES_COLONNES = new String [] {res.getString("ID_MENU_IDENT"), 
					 res.getString("ID_MENU_CLIENT"), 
					 res.getString("ID_MENU_SERVEUR"), 
					 res.getString("ID_MENU_TEMPS_UTIL")};

	CLASS_COLONNES = new Class [] {MwServlet.integerClass == null ? 
				       (MwServlet.integerClass = MwServlet.classForName("java.lang.Integer")) : MwServlet.integerClass, 
				       MwServlet.stringClass == null ? 
				       (MwServlet.stringClass = MwServlet.classForName("java.lang.String")) : MwServlet.stringClass, 
				       MwServlet.stringClass == null ? 
				       (MwServlet.stringClass = MwServlet.classForName("java.lang.String")) : MwServlet.stringClass, 
				       MwServlet.stringClass == null ? 
				       (MwServlet.stringClass = MwServlet.classForName("java.lang.String")) : MwServlet.stringClass};

	    
	m_Frame = new JFrame();
	m_TableModel = new ConnexionTableModel(this);
	m_MenuContextuel = new JPopupMenu();
	m_MenuListener = new PopupListener(this);

	// définir les menus contextuels et les menus déroulants
    ID_MENU_SESSION = res.getString("ID_MENU_SESSION");
    ID_MENU_RAFRAICHIR = res.getString("ID_MENU_RAFRAICHIR");
    ID_MENU_SUPPRIMER = res.getString("ID_MENU_SUPPRIMER");
    ID_MENU_QUITTER = res.getString("ID_MENU_QUITTER");
    ID_MENU_A_PROPOS = res.getString("ID_MENU_A_PROPOS");
    ID_MENU_AIDE = res.getString("ID_MENU_AIDE");
    ID_MENU_AIDE_GENERALE = res.getString("ID_MENU_AIDE_GENERALE");
	ID_TITLE_ADMIN = res.getString("ID_TITRE_ADMIN_SERVLET");
	ID_TITLE_A_PROPOS = res.getString("ID_TITRE_A_PROPOS");
	ID_TITLE_APPLI = res.getString("ID_TITRE_APPLI");

	m_Timeout = timeout;
	m_RefreshCycleTime = refreshCycleTime;
	// lancer l'administration
	m_MyThread = new Thread(this);
	m_MyThread.start();
    }
    
    public void run()
    {
    	URL iconURL= (mwServletClass==null?
    	        (mwServletClass = classForName("com.quasato.middleware.MwServlet")):mwServletClass
    	).getClassLoader().getResource("com/quasato/middleware/MwServletIcon.gif");
		ImageIcon icone = null;
    	if (iconURL != null )
    		icone= new ImageIcon(iconURL);

	// définir le menu central 
	if (icone!=null)m_Frame.setIconImage(icone.getImage());
	JMenuBar Menu = new JMenuBar();
	// première option de menu
	JMenu Titre = new JMenu(ID_MENU_SESSION);
	Titre.setMnemonic(KeyEvent.VK_S);
	Menu.add(Titre);
	// définir les items de menu
	JMenuItem optionRafraichir = new JMenuItem(ID_MENU_RAFRAICHIR);
	optionRafraichir.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
	Titre.add(optionRafraichir);
	JMenuItem optionSupprimer = new JMenuItem(ID_MENU_SUPPRIMER);
	optionSupprimer.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
	Titre.add(optionSupprimer);
	Titre.addSeparator();
	JMenuItem optionQuitter = new JMenuItem(ID_MENU_QUITTER);
	Titre.add(optionQuitter);

	// option aide
	Titre = new JMenu(ID_MENU_AIDE);
	Titre.setMnemonic(KeyEvent.VK_E);
	Menu.add(Titre);
	// définir les items de menu
	JMenuItem optionAideGenerale = new JMenuItem(ID_MENU_AIDE_GENERALE);
	optionAideGenerale.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
	Titre.add(optionAideGenerale);
	Titre.addSeparator();
	JMenuItem optionAPropos = new JMenuItem(ID_MENU_A_PROPOS);
	Titre.add(optionAPropos);
	m_Frame.setJMenuBar(Menu);

	// objet d'écoute des menus
	PopupActionListener MenuActionListener = new PopupActionListener();
	// gestion des options de menu déroulant
	optionRafraichir.addActionListener(MenuActionListener);
	optionQuitter.addActionListener(MenuActionListener);
	optionSupprimer.addActionListener(MenuActionListener);
	optionAideGenerale.addActionListener(MenuActionListener);
	optionAPropos.addActionListener(MenuActionListener);
	m_TableConnexions = new JTable(m_TableModel);
	// ajouter le menu contextuel sur le jtable
	m_TableConnexions.addMouseListener(m_MenuListener);
	// Créer un panel qui va contenir la jtable
	JPanel panel = new JPanel(false);
	// Créer une scrollPane et l'ajouter à la jtable
	JScrollPane scrollPane= new JScrollPane(m_TableConnexions);
	// ajouter la souris à la ScrollPane pour obtenir le menu contextuel sur elle
	scrollPane.getViewport().addMouseListener(m_MenuListener);
	// Ajouter le scroll pane dans notre panel
	panel.setLayout(new BorderLayout());
	panel.add(scrollPane);
	m_Frame.setTitle(ID_TITLE_ADMIN);

	// ajouter un gestionnaire de tri sur la table
	JTableHeader tableHeader = m_TableConnexions.getTableHeader();
	// créer un menu
	JMenuItem optionRafraichir2 = new JMenuItem(ID_MENU_RAFRAICHIR);
	JMenuItem optionSupprimer2 = new JMenuItem(ID_MENU_SUPPRIMER);
	JMenuItem optionQuitter2 = new JMenuItem(ID_MENU_QUITTER);
	// mettre ce menu à l'écoute
	optionRafraichir2.addActionListener(MenuActionListener);
	optionQuitter2.addActionListener(MenuActionListener);
	optionSupprimer2.addActionListener(MenuActionListener);

	// l'ajouter au menu contextuel
	m_MenuContextuel.add(optionRafraichir2);
	m_MenuContextuel.add(optionSupprimer2);
	m_MenuContextuel.addSeparator();
	m_MenuContextuel.add(optionQuitter2);

	// trier la colonne en cliquant sur l'en-tête de la table
	tableHeader.addMouseListener(new MouseAdapter() {
		boolean sens = false;
		boolean sens0 = false;
		boolean sens1 = false;
		boolean sens2 = false;
		boolean sens3 = false;
		public void mouseClicked(MouseEvent event) {
		    ObjetTri [] objTri = new ObjetTri[m_ConnexionsEditees.size()];
		    int tableColumn = m_TableConnexions.columnAtPoint(event.getPoint());
		    int modelColumn = m_TableConnexions.convertColumnIndexToModel(tableColumn);
		    switch(modelColumn)
		        {
			case 0 : sens0 = !sens0; sens = sens0; break;
			case 1 : sens1 = !sens1; sens = sens1; break;
			case 2 : sens2 = !sens2; sens = sens2; break;
			case 3 : sens3 = !sens3; sens = sens3; break;
			}
		    for (int i=0;i < m_ConnexionsEditees.size(); i++)
			objTri[i] = new ObjetTri((AffichageConnexion)m_ConnexionsEditees.elementAt(i), modelColumn, sens);
		    Arrays.sort(objTri);
		    for (int i=0;i < objTri.length; i++)
			m_ConnexionsEditees.removeElementAt(0);
		    for (int i=0;i < objTri.length; i++)
			m_ConnexionsEditees.addElement(objTri[i].m_Connexion);
		    m_TableModel.fireTableDataChanged();
		}
	    });

	m_Frame.getContentPane().add(panel,BorderLayout.CENTER);

	Dimension TailleEcran = Toolkit.getDefaultToolkit().getScreenSize();	
	int LargeurFenetre = 700;
	int HauteurFenetre = 360;
	int xPos = (TailleEcran.width - LargeurFenetre) / 2;
	int yPos = (TailleEcran.height - HauteurFenetre) / 2;

	// gérer l'évènement de fermeture de la fenêtre
	m_Frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e)
		{
		    stop = true;
		}
	    });
	// centrer la fenêtre à l'écran
	m_Frame.setSize(LargeurFenetre, HauteurFenetre);
	m_Frame.setLocation(xPos, yPos);
	m_Frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	m_Frame.setVisible(true);

	while (stop == false)
	    {
		// attendre 6 s avant de rafraichir
		try { Thread.sleep(6000L);} catch (InterruptedException ex){}
		refresh();
	    }
	m_Frame.dispose();
    }
    
    void refresh()
    {
	m_ConnexionsEditees = new Vector();
	int indice = 0;
	for (int i=0; i < servlet.m_TabClients.size(); i++)
	    {
		MwLogicalServerTCP LS = (MwLogicalServerTCP) servlet.m_TabClients.elementAt(i);
		if (LS != null)
		    {
			long t = System.currentTimeMillis();
			long lastAccess = LS.m_LastAccess;

			if ((t - lastAccess) > m_Timeout)
			{
				LS.releaseAll(LS.m_Trace);
				servlet.supprimerClient(i);
			}
			else
			{
			    long l = t - lastAccess;
			    int s = (int) l / 1000;
			    int m = s / 60;
			    int h = m / 60;
			    m -= h * 60;
			    s = s - h * 60 * 60 - m * 60;

			    m_ConnexionsEditees.add(indice, new AffichageConnexion(i, LS.m_IPClient, 
									   new StringBuffer().append(LS.m_Server.m_Host).append(" (").append(LS.m_Server.m_Port).append(")").toString(), 
									   new String(new StringBuffer().append(h).append(":").append(m).append(":").append(s).toString())));
			    indice++;

			}
		    }
	    }
	m_TableModel.fireTableDataChanged();

    }

    static class ConnexionTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		
    	private final MwAdminServlet adminServlet;
    	ConnexionTableModel(MwAdminServlet adminServlet) {
    		this.adminServlet = adminServlet;
    	}
        public int getColumnCount() { 
                return adminServlet.TITRES_COLONNES.length; 
        }
        
        public int getRowCount() { 
                return adminServlet.m_ConnexionsEditees.size(); 
        }
        
        public String getColumnName(int col) { 
        	return adminServlet.TITRES_COLONNES[col]; 
        }
        
        public Object getValueAt(int row, int col) 
        {
                AffichageConnexion S;
                Object Objet;
                S = (AffichageConnexion) adminServlet.m_ConnexionsEditees.elementAt(row);
                switch (col) {
                case 0 : Objet = S.m_Ident; break;
                case 1 : Objet = S.m_IPClient; break;
                case 2 : Objet = S.m_IPServeur; break;
                default: Objet = S.m_LifeTime; break;
                } 
                return Objet;
        }
                    
         // classe d'affichage de la colonne
        public Class getColumnClass(int c) 
        {
        	return adminServlet.CLASS_COLONNES[c];
        }
        
         // aucune cellule n'est modifiable
        public boolean isCellEditable(int row, int col)
        {
        	return false;
        }
    }
        
    class AffichageConnexion
    {
        Integer m_Ident;
        String m_IPClient;
        String m_IPServeur;
        String m_LifeTime;
        AffichageConnexion (int Ident, String IPClient, String IPServeur, String LifeTime)
        { m_Ident = new Integer(Ident); m_IPClient = IPClient; m_IPServeur = IPServeur; m_LifeTime = LifeTime; };
    }

    class ObjetTri implements Comparable
    {
        AffichageConnexion m_Connexion;
        int m_numColATrier;
        boolean m_sens;
        ObjetTri( AffichageConnexion c, int num, boolean sens) 
        { m_Connexion= c; m_numColATrier=num; m_sens = sens; } 
        public int compareTo(Object o)
        {
            ObjetTri tmp = (ObjetTri)o;
            switch (m_numColATrier)
            {
            case 0 : { 
            	if (m_sens==true)
            		return m_Connexion.m_Ident.compareTo(tmp.m_Connexion.m_Ident);
            	else
            		return m_Connexion.m_Ident.compareTo(tmp.m_Connexion.m_Ident)*-1; }
            case 1 : {
            	if (m_sens==true)
            		return m_Connexion.m_IPClient.compareTo(tmp.m_Connexion.m_IPClient);
            	else
            		return m_Connexion.m_IPClient.compareTo(tmp.m_Connexion.m_IPClient)*-1; }
            case 2 : {
            	if (m_sens==true)
            		return m_Connexion.m_IPServeur.compareTo(tmp.m_Connexion.m_IPServeur);
            	else
            		return m_Connexion.m_IPServeur.compareTo(tmp.m_Connexion.m_IPServeur)*-1; }
            case 3 : {
            	if (m_sens==true)
            		return m_Connexion.m_LifeTime.compareTo(tmp.m_Connexion.m_LifeTime);
            	else
            		return m_Connexion.m_LifeTime.compareTo(tmp.m_Connexion.m_LifeTime)*-1; }
            }
            return 0;
        }
    }
    
    private class PopupActionListener implements ActionListener 
    {
        public void actionPerformed(ActionEvent e) 
        {
            JMenuItem source = (JMenuItem)(e.getSource());
            if (source.getText() == ID_MENU_RAFRAICHIR)
            	refresh();
            else
            	if (source.getText() == ID_MENU_SUPPRIMER)
                {                    				
				    int i = m_TableConnexions.getSelectedRow();
				    if (i != -1) 
				    {
						AffichageConnexion s = (AffichageConnexion) m_ConnexionsEditees.elementAt(i);
						// supprimer le client et son serveur logique
						MwLogicalServerTCP LS = (MwLogicalServerTCP) servlet.m_TabClients.elementAt(s.m_Ident.intValue());
						LS.releaseAll(LS.m_Trace);                    	
						if (s.m_Ident.intValue() == servlet.m_TabClients.size() - 1)
						    servlet.m_TabClients.remove(s.m_Ident.intValue());
						else
						{
						    servlet.m_TabClients.set(s.m_Ident.intValue(), null);
						    servlet.m_TabIndices.add(servlet.m_TabIndices.size(), s.m_Ident);
						}
						// rafraichir la table
						refresh();
				    }
                }
                else
            	if (source.getText() == ID_MENU_QUITTER)
                {
            		stop = true;
                }
                else
            	if (source.getText() == ID_MENU_A_PROPOS)
                    new DlgBoxAbout(m_Frame, ID_TITLE_A_PROPOS, ID_TITLE_APPLI, "com/quasato/middleware/MwServletIcon.gif");
                else
            	if (source.getText() == ID_MENU_AIDE_GENERALE)
                {
                    BrowserControl bc = new BrowserControl();
                    if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
                    	bc.displayURL("administrer_les_sessions.htm");
                    else
                    	bc.displayURL("administrer_les_sessions.htm");
                }
        }
    }
    
    private static class PopupListener extends MouseAdapter 
    {
    	private final MwAdminServlet adminServlet;
    	
      	private PopupListener(MwAdminServlet adminServlet) {
    		this.adminServlet = adminServlet;
		}
        public void mousePressed(MouseEvent e) 
        {
            if (e.isPopupTrigger()) 
            	adminServlet.m_MenuContextuel.show(e.getComponent(), e.getX(), e.getY());
        }
        
        public void mouseReleased(MouseEvent e) 
        {
            if (e.isPopupTrigger())
            	adminServlet.m_MenuContextuel.show(e.getComponent(), e.getX(), e.getY());
        }
        
        public void mouseClicked(MouseEvent e) 
        {
            if (e.isPopupTrigger())
            	adminServlet.m_MenuContextuel.show(e.getComponent(), e.getX(), e.getY());
        }
    }
};  
}
