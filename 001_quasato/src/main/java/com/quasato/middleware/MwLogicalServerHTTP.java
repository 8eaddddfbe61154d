package com.quasato.middleware;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.configuration.CfgPhysicalServer;
import com.quasato.adelia.configuration.CfgPhysicalServerHttp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

/**<p>Cette classe permet d'établir une connexion via une URL de servlet avec un serveur Adélia.</p>
 *<p>Les datas des requetes et des trames réponses sont encodées et décodées  par les classes "MwObjectToSend" et "MwObjectToReceive".<p/> 
 *  */

public final class MwLogicalServerHTTP extends aMwLogicalServer {

	/**
	 * Replaced by pv_InitHttpRequest before each request and never used for two exchanges.
	 */
	private URLConnection	m_Connection ;	// connexion HTTP
	private URL 			m_Servlet ;		// Adresse de la servlet à appeler
	private MwObjectToSend 		m_ObjectToSend ;	// data à envoyer
	protected MwObjectToReceive	m_ObjectToReceive ;	// data à recevoir
	
	// Attributs spécifiques à HTTP
	
	/** Infos sur le serveur HTTP */
	protected CfgPhysicalServerHttp m_ServerHTTP	= null ;
	/** Table de conversion reçue du serveur à la connexion */
	protected int[] m_ConversionTable				=  null;
	/** Option des champs alphas reçue du serveur à la connexion */
	protected boolean m_OptAlphas ;
	/** Indique le type de machine atteinte par la connexion */
	protected int m_TargetTCPMachine ;
	/** Etat de la propriété "AS400Ansi" reçue du serveur à la connexion */
	protected boolean m_As400Ansi ;
	
	private String m_URL ;
	

/** Constructeur de la classe 
 * @param Name libellé dans la liste des serveurs logiques de MiddleWare
 * @param Conversion conversion pour les trames envoyées
 * @param IgnoreCommit indique si le serveur ne me permet pas de faire de commit explicite
 * @param AsciiCodepage codepage en Ascii de la machine cliente
 * @param AnsiCodepage codepage en Ansi de la machine cliente
 * @param Trace gestion des traces par les différents condtructeurs
 */
public MwLogicalServerHTTP(String Name, int Conversion, boolean IgnoreCommit, String AsciiCodepage, String AnsiCodepage, MwTrace Trace) {
		m_Name = Name;
		m_Conversion = Conversion ;
		m_IgnoreCommit = IgnoreCommit;
		m_AsciiCodepage = AsciiCodepage ;
		m_AnsiCodepage = AnsiCodepage ;
		m_Trace = Trace ;
		m_IsConnect = false ;
		m_Trame = new MwTrame(false) ;
		m_ObjectToSend = new MwObjectToSend() ;
		m_ErrorCode = 0 ;
}
/** Constructeur de la classe 
 * @param Name libellé dans la liste des serveurs logiques de MiddleWare
 * @param ServerHTTP descripteur du serveur où on se connecte
 * @param Conversion conversion pour les trames envoyées
 * @param IgnoreCommit indique si le serveur ne me permet pas de faire de commit explicite
 * @param AsciiCodepage codepage en Ascii de la machine cliente
 * @param AnsiCodepage codepage en Ansi de la machine cliente
 * @param Trace gestion des traces par les différents condtructeurs
 */
public MwLogicalServerHTTP(String Name, CfgPhysicalServerHttp ServerHTTP, int Conversion, boolean IgnoreCommit, String AsciiCodepage, String AnsiCodepage, MwTrace Trace) {
	this(Name, Conversion , IgnoreCommit , AsciiCodepage , AnsiCodepage , Trace) ;
	// Exactly one of m_ServerHTTP and m_ServerTCP is non-null; error messages take the server name
	// from whichever one is set.
	m_ServerHTTP = ServerHTTP;
	m_ServerTCP = null;
	m_BdName = "*NONE" ;
	try 
	{
		// A malformed URL leaves m_Servlet null; the object is still built and every later request
		// ends with code 109.
		m_Servlet = new URL(ServerHTTP.m_Url);	// Création de l'objet servlet
	}
	catch(Exception e)
	{
		if (m_Trace != null) m_Trace.SendMsgToSpy(4, this, false, e);
		QuasatoMsgErreur.ErrPrintStackTrace(e);
	}
}
/** Constructeur de la classe 
 * @param Name libellé dans la liste des serveurs logiques de MiddleWare
 * @param Server descripteur du serveur où on se connecte
 * @param BdName nom de la BD atteinte
 * @param Conversion conversion pour les trames envoyées
 * @param IgnoreCommit indique si le serveur ne me permet pas de faire de commit explicite
 * @param AsciiCodepage codepage en Ascii de la machine cliente
 * @param AnsiCodepage codepage en Ansi de la machine cliente
 * @param Trace gestion des traces par les différents condtructeurs
 */
public MwLogicalServerHTTP(String Name, CfgPhysicalServer Server, String BdName, int Conversion, boolean IgnoreCommit, String AsciiCodepage, String AnsiCodepage, MwTrace Trace) {
	this(Name, Conversion , IgnoreCommit , AsciiCodepage , AnsiCodepage , Trace) ;
	m_ServerTCP = Server;
	m_ServerHTTP = null;
	m_BdName = BdName ;
	try 
	{
		// Same rule as the HTTP constructor: a bad URL leaves m_Servlet null and requests then end
		// with code 109.
		m_Servlet = new URL(Server.m_ViaURL);	// Création de l'objet servlet
	}
	catch(Exception e)
	{
		if (m_Trace != null) m_Trace.SendMsgToSpy(4, this, false, e);
		QuasatoMsgErreur.ErrPrintStackTrace(e);
	}
}

	/** Cette méthode permet de réaliser une connexion à un serveur physique (et non pas logique comme 
	 * précédemment). Après la connexion au serveur physique, le serveur logique est connecté. <br>
	 * On initialise également un certains nombre de variables grâce aux informations reçues dans la trame de retour.<br><br>
	 * Format de la trame retournée par le serveur (à mettre en cohérence avec la méthode "writeTrameNewConnection" de MwObjectToReceive) :<br>
	 * - int contenant le numéro de client alloué<br>
	 * - int contenant le code erreur<br>
	 * - int contenant le nombre de données de la table de conversion<br>
	 * - (tableau de int) contenant la table de conversion (ou rien si pas de table)<br>
	 * - boolean contenant l'option des champs alphas<br>
	 * - boolean contenant l'état de la propriété "AS400Ansi"<br>
	 * - int contenant le code machine du système d'exploitation<br><br>
	 * @param Trace classe permettant de gérer les traces
	 * @return 0 si tout s'est bien passé (sinon code d'erreur)
	 */
public int connectToPhysicalServer(MwTrace Trace) { return connectToPhysicalServer(Trace,false) ; }

/** Cette méthode permet de réaliser une connexion à un serveur physique (et non pas logique comme 
 * précédemment). Après la connexion au serveur physique, le serveur logique est connecté. <br>
 * On initialise également un certains nombre de variables grâce aux informations reçues dans la trame de retour.<br><br>
 * Format de la trame retournée par le serveur (à mettre en cohérence avec la méthode "writeTrameNewConnection" de MwObjectToReceive) :<br>
 * - int contenant le numéro de client alloué<br>
 * - int contenant le code erreur<br>
 * - int contenant le nombre de données de la table de conversion<br>
 * - (tableau de int) contenant la table de conversion (ou rien si pas de table)<br>
 * - boolean contenant l'option des champs alphas<br>
 * - boolean contenant l'état de la propriété "AS400Ansi"<br>
 * - int contenant le code machine du système d'exploitation<br><br>
 * @param Trace classe permettant de gérer les traces
 * @param DbgServer non utilisé
 * @return 0 si tout s'est bien passé (sinon code d'erreur)
 */
public int connectToPhysicalServer(MwTrace Trace, boolean DbgServer) 
{
	Trace.SendMsgToSpy(8, this, false, "MWLOGICALSERVER_connectToPhysicalServer");

	m_Trame.initTrameToSend(this) ;
	
	
	this.pv_InitHttpRequest(Trace) ;
		
	ByteArrayOutputStream baos = null ;
	DataOutputStream out = null ;
	
	try 
	{
		baos = new ByteArrayOutputStream() ;
		out = new DataOutputStream(baos) ;
	
		// Objet de comlan chargé d'écrire les données sur le flux en sortie du serveur
	
		m_ObjectToSend.writeTrameConnection(out, this, m_Trame);
		
	} 
	catch(Exception e)
	{
		Trace.SendMsgToSpy(4, this, false, e);
		QuasatoMsgErreur.ErrPrintStackTrace(e);
	}

	DataInputStream dis = pv_SendHttpRequest(baos, Trace) ;
	
	// Null means no complete response was received; 109 is the code this class uses for that case.
	if (dis == null)
	{
		m_ErrorCode = aMwCommon.MW_ERROR_CANT_CONNECT_HTTP ;
		Trace.SendMsgToSpy(4, this, false, ID_ERROR+" "+m_ErrorCode+" "+ID_CONNEXION+" "+(m_ServerTCP == null ? m_ServerHTTP.m_Name : m_ServerTCP.m_Name)+" => "+aMwCommon.queryErrorMessage(m_ErrorCode)); 
		return m_ErrorCode ;
	}
	
	// This object is created only here and reused by every later callService, so a successful
	// connection must come first.
	m_ObjectToReceive =  new MwObjectToReceive() ;
	
	// Objet chargé de lire les données sur le flux en entrée du serveur
	
	try 
	{
		m_ObjectToReceive.readTrameNewConnection(dis) ;
		dis.close() ;
	} 
	catch(Exception e) 
	{
		Trace.SendMsgToSpy(8, this, false, e);
		QuasatoMsgErreur.ErrPrintStackTrace(e);
		m_ErrorCode = aMwCommon.MW_ERROR_CANT_CONNECT_HTTP ;
		return m_ErrorCode ;
	}
	
	if (m_ObjectToReceive.m_CodeErreur != 0)
	{
		m_ErrorCode = m_ObjectToReceive.m_CodeErreur ;

		if (m_ServerTCP == null)
		{
			Trace.SendMsgToSpy(4, this, false, ID_ERROR+" "+m_ObjectToReceive.m_CodeErreur+" "+ID_CONNEXION+" "+m_ServerHTTP.m_Name+" => "+aMwCommon.queryErrorMessage(m_ObjectToReceive.m_CodeErreur)+"<BR>") ;
		}
		else
		{
			Trace.SendMsgToSpy(4, this, false, ID_ERROR+" "+m_ObjectToReceive.m_CodeErreur+" "+ID_CONNEXION+" "+m_ServerTCP.m_Name+" => "+aMwCommon.queryErrorMessage(m_ObjectToReceive.m_CodeErreur)+"<BR>") ;
		}

		return m_ObjectToReceive.m_CodeErreur ;
	}
	
	// Stays null when the server sent an empty or absent table.
	m_ConversionTable = m_ObjectToReceive.m_ConversionTable ;
	m_OptAlphas = m_ObjectToReceive.m_OptAlphas ;
	m_TargetTCPMachine = m_ObjectToReceive.m_TypeMachine ;
	m_As400Ansi = m_ObjectToReceive.m_AS400Ansi ;
	// Every later request carries the client number allocated by the server. m_IsConnect becomes
	// true only after all connection data has been copied.
	m_ObjectToSend.setConnexion(m_ObjectToReceive.m_NumClient) ;	// Le numéro de client alloué par le serveur
   	m_IsConnect = true ;
	m_ErrorCode = 0 ;
	return 0 ;
}

/** Cette méthode permet d'exécuter une fonction sur le serveur sur lequel on est connecté.<br><br>
 * Format de la trame retournée par le serveur (à mettre en cohérence avec la méthode "writeTrameCallService" de MwObjectToReceive) :<br>
 * - int contenant le nombre de données de la trame de donnée<br>
 * - (tableau de byte) contenant la trame de données<br>
 * - int contenant le nombre de données de la description<br> 
 * - (tableau de char) contenant la description de la trame de retour<br>
 * - int contenant le code erreur<br>
 * - long contenant le retour du service<br><br>
 * @param Name nom du programme
 * @param Version n°version du programme
 * @param NumService n° de service
 * @param TrameIn : contenant la trame à envoyer au serveur
 * @param TrameOut : contenant la trame issue du serveur
 * @param Trace : classe permettant de gérer les traces
 * @return code retour 
*/
public final int callService (String Name, String Version, int NumService, MwTrame TrameIn, MwTrame TrameOut, MwTrace Trace)
	{
	this.pv_InitHttpRequest(Trace) ;
	
	ByteArrayOutputStream baos = null ;
	DataOutputStream out = null ;

	try 
	{
		baos = new ByteArrayOutputStream() ;
		out = new DataOutputStream(baos) ;
	
		// Objet de comlan chargé d'écrire les données sur le flux en sortie du serveur
	
		
		m_ObjectToSend.writeTrameCallService(out, TrameIn, Name, Version, NumService, null) ;
	} 
	catch(Exception e) 
	{
		Trace.SendMsgToSpy(8, this, false, e);
		QuasatoMsgErreur.ErrPrintStackTrace(e);
	}

	DataInputStream dis = pv_SendHttpRequest(baos, Trace) ;
	
	if (dis == null)
	{
		m_ErrorCode = aMwCommon.MW_ERROR_CANT_CONNECT_HTTP ;
		Trace.SendMsgToSpy(4, this, false, ID_ERROR+" "+m_ErrorCode+" "+ID_CONNEXION+" "+(m_ServerTCP == null ? m_ServerHTTP.m_Name : m_ServerTCP.m_Name)+" => "+aMwCommon.queryErrorMessage(m_ErrorCode)+"<BR>") ; 
		return m_ErrorCode ;
	}
	
	// Objet chargé de lire les données sur le flux en entrée du serveur
	
	try 
	{
		m_ObjectToReceive.readTrameCallService(dis) ;
		dis.close() ;
	} 
	catch(Exception e) 
	{
		Trace.SendMsgToSpy(8, this, false, e);
		QuasatoMsgErreur.ErrPrintStackTrace(e);
		m_ErrorCode = aMwCommon.MW_ERROR_CANT_CONNECT_HTTP ;
		return m_ErrorCode ;
	}
	
	
	// Décodage des données récupérées en envoi
	if (m_ObjectToReceive.m_CodeErreur != 0)
	{
		m_ErrorCode = m_ObjectToReceive.m_CodeErreur ;

		// Only connection-level errors mark the logical server as disconnected; other codes leave
		// it usable for the next call.
		if (aMwCommon.IsConnectionError(m_ObjectToReceive.m_CodeErreur))
		{
			m_IsConnect = false ;
		}
			
		Trace.SendMsgToSpy(4, this, false, " "+ID_ERROR+" "+m_ObjectToReceive.m_CodeErreur+" "+ID_RECEPTION_TRAME+" => "+aMwCommon.queryErrorMessage(m_ObjectToReceive.m_CodeErreur)) ;
		TrameOut = null ;
		return m_ObjectToReceive.m_CodeErreur ;
	}
	
	// Without a description the received data is not loaded into TrameOut; the codepages are still
	// set.
	if (m_ObjectToReceive.m_Description != null)
	{
		TrameOut.initReceivedTrame(m_ObjectToReceive.m_Description, m_ObjectToReceive.m_Data, m_ConversionTable, true, m_OptAlphas, Trace, true) ;
	}

	TrameOut.setCodepages(m_AnsiCodepage, m_AsciiCodepage) ;
	// Updated only on success, so after an error it still holds the return value of the previous
	// call.
	m_RetourCallService = m_ObjectToReceive.m_RetourCallService ;
	Trace.SendMsgToSpy(1, this, false, ID_EXECUTION_SERVICE_OK) ;
	m_ErrorCode = 0 ;
	return 0 ;
	}
/** Cette méthode permet d'exécuter une fonction sur le serveur sur lequel on est connecté.<br><br>
 * Format de la trame retournée par le serveur (à mettre en cohérence avec la méthode "writeTrameCallService" de MwObjectToReceive) :<br>
 * - int contenant le nombre de données de la trame de donnée<br>
 * - (tableau de byte) contenant la trame de données<br>
 * - int contenant le nombre de données de la description<br> 
 * - (tableau de char) contenant la description de la trame de retour<br>
 * - int contenant le code erreur<br>
 * - long contenant le retour du service<br><br>
 * @param Name nom du programme
 * @param Version n°version du programme
 * @param NumService n° de service
 * @param TrameIn : contenant la trame à envoyer au serveur
 * @param TrameOut : contenant la trame issue du serveur
 * @param Trace : classe permettant de gérer les traces
 * @param packagePgm package du programme
 * @return code retour 
*/
public final int callService (String Name, String Version, int NumService, MwTrame TrameIn, MwTrame TrameOut, MwTrace Trace, String packagePgm)
	{
	// Same exchange as the six-argument callService with packagePgm added to the request; the two
	// bodies must stay in step.
	this.pv_InitHttpRequest(Trace) ;
	
	ByteArrayOutputStream baos = null ;
	DataOutputStream out = null ;

	try 
	{
		baos = new ByteArrayOutputStream() ;
		out = new DataOutputStream(baos) ;
	
		// Objet de comlan chargé d'écrire les données sur le flux en sortie du serveur
	
		
		m_ObjectToSend.writeTrameCallService(out, TrameIn, Name, Version, NumService, packagePgm) ;
	} 
	catch(Exception e) 
	{
		Trace.SendMsgToSpy(8, this, false, e);
		QuasatoMsgErreur.ErrPrintStackTrace(e);
	}

	DataInputStream dis = pv_SendHttpRequest(baos, Trace) ;
	
	if (dis == null)
	{
		m_ErrorCode = aMwCommon.MW_ERROR_CANT_CONNECT_HTTP ;
		Trace.SendMsgToSpy(4, this, false, ID_ERROR+" "+m_ErrorCode+" "+ID_CONNEXION+" "+(m_ServerTCP == null ? m_ServerHTTP.m_Name : m_ServerTCP.m_Name)+" => "+aMwCommon.queryErrorMessage(m_ErrorCode)+"<BR>") ; 
		return m_ErrorCode ;
	}
	
	// Objet chargé de lire les données sur le flux en entrée du serveur
	
	try 
	{
		m_ObjectToReceive.readTrameCallService(dis) ;
		dis.close() ;
	} 
	catch(Exception e) 
	{
		Trace.SendMsgToSpy(8, this, false, e);
		QuasatoMsgErreur.ErrPrintStackTrace(e);
		m_ErrorCode = aMwCommon.MW_ERROR_CANT_CONNECT_HTTP ;
		return m_ErrorCode ;
	}
	
	
	// Décodage des données récupérées en envoi
	if (m_ObjectToReceive.m_CodeErreur != 0)
	{
		m_ErrorCode = m_ObjectToReceive.m_CodeErreur ;

		if (aMwCommon.IsConnectionError(m_ObjectToReceive.m_CodeErreur))
		{
			m_IsConnect = false ;
		}
			
		Trace.SendMsgToSpy(4, this, false, " "+ID_ERROR+" "+m_ObjectToReceive.m_CodeErreur+" "+ID_RECEPTION_TRAME+" => "+aMwCommon.queryErrorMessage(m_ObjectToReceive.m_CodeErreur)+"<BR>") ;
		TrameOut = null ;
		return m_ObjectToReceive.m_CodeErreur ;
	}
	
	if (m_ObjectToReceive.m_Description != null)
	{
		TrameOut.initReceivedTrame(m_ObjectToReceive.m_Description, m_ObjectToReceive.m_Data, m_ConversionTable, true, m_OptAlphas, Trace, true) ;
	}

	TrameOut.setCodepages(m_AnsiCodepage, m_AsciiCodepage) ;
	m_RetourCallService = m_ObjectToReceive.m_RetourCallService ;
	Trace.SendMsgToSpy(1, this, false, ID_EXECUTION_SERVICE_OK) ;
	m_ErrorCode = 0 ;
	return 0 ;
}

/** Cette méthode permet de décharger tous les services en mémoire du serveur.
 * @param Trace classe permettant de gérer les traces
 * @return 0 si tout s'est bien passé (sinon code d'erreur)
*/
public final int releaseAll(MwTrace Trace)
{
	if (m_IsConnect)
	{
		m_Trame.initTrameToSend(this) ;
		// Control requests use m_Trame as both input and output, a reserved program name and
		// service number 9999.
		return this.callService("*ALL", "000000000000000", MW_NUM_SERVICE_END, m_Trame, m_Trame, Trace) ;
	}
	else return 0 ;
}

/** Cette méthode permet de décharger un ou plusieurs services en mémoire du serveur. 
 * @param Trace classe permettant de gérer les traces
 * @param PgmName nom du programme à décharger (ou *ALL si on souhaite effectuer le déchargement de tous les services).
*/
public final void releaseServices(MwTrace Trace, String PgmName)
{
	if (m_IsConnect)
	{
		m_Trame.initTrameToSend(this) ;
		this.callService(PgmName, "000000000000000", MW_NUM_SERVICE_END, m_Trame, m_Trame, Trace) ;
		Trace.SendMsgToSpy(1, this, false, ID_DECHARGEMENT+PgmName); 
	}
}

/** Cette méthode permet de décharger un ou plusieurs services en mémoire du serveur. 
 * @param Trace classe permettant de gérer les traces
 * @param PgmName nom du programme à décharger (ou *ALL si on souhaite effectuer le déchargement de tous les services).
 * @param SuffSLUsed suffixes ajoutés au nom du programme pour chaque service à décharger
 */
public final void releaseServices(MwTrace Trace, String PgmName, Vector SuffSLUsed)
{
	// With a null suffix list or a null name nothing is sent, even for "*ALL".
	if (SuffSLUsed == null || PgmName == null) return ;
	
	// "*ALL" already unloads every service, so the suffixes are ignored; the comparison is
	// case-sensitive.
	if (PgmName.compareTo("*ALL") == 0)
	{
		this.releaseServices(Trace, PgmName) ;
		return ;
	}
	
	if (m_IsConnect)
	{		
		StringBuffer CompletePgmName = new StringBuffer() ;
		// One round trip per suffix, and an empty vector sends nothing. The result of each call is
		// not checked, so the loop always runs to the end.
		for (int i=0; i <= SuffSLUsed.size()-1; i++)
		{
			CompletePgmName.setLength(0) ;
			CompletePgmName.append(PgmName+(String)SuffSLUsed.elementAt(i)) ;

			m_Trame.initTrameToSend(this) ;
			this.callService(CompletePgmName.toString(), "000000000000000", MW_NUM_SERVICE_END, m_Trame, m_Trame, Trace) ;
			Trace.SendMsgToSpy(1, this, false, ID_DECHARGEMENT+CompletePgmName) ;
		}
	} 
}

/** Cette méthode permet de se déconnecter de la BD physique sur laquelle on est connecté.
 * @param Trace classe permettant de gérer les traces
 * @return 0 si tout s'est bien passé (sinon code d'erreur)
 */
public final int deconnectBD(MwTrace Trace)
{
	if (m_IsConnect)
	{
		m_Trame.initTrameToSend(this) ;
		// The database disconnect is an ordinary service call, service 1 of VARUNTME in the given
		// package. When not connected, the method reports success without contacting the server.
		int rc = this.callService("VARUNTME", "000000000000000", MW_NUM_SERVICE_DECONNEXION_BD, m_Trame, m_Trame, Trace, "com.quasato.adelia.services") ;
		if(rc != 0)
		{
			m_ErrorCode = rc ;

			if (aMwCommon.IsConnectionError(rc))
			{
				m_IsConnect = false ;
			}
			
			Trace.SendMsgToSpy(4, this, false, ID_ERROR+" "+rc+" "+ID_APPEL_SERVICE_DECONNBD+" "+m_BdName+" => "+aMwCommon.queryErrorMessage(rc)) ;
			return rc ;
		}
	}
	m_ErrorCode = 0 ;
	return 0 ;
}
/** Cette méthode permet de fermer la connexion sur laquelle on est connecté. 
 * @param Trace classe permettant de gérer les traces
 */
public final void closeConnection(MwTrace Trace)
{
	if (m_IsConnect)
	{
		m_Trame.initTrameToSend(this) ;
		this.callService("*CLOSE", "000000000000000", MW_NUM_SERVICE_END, m_Trame, m_Trame, Trace) ;
		// The connection is marked closed whatever the result of the "*CLOSE" request.
		m_IsConnect = false ;
	}

	if (m_ServerTCP != null)
	{
		Trace.SendMsgToSpy(1, this, false, ID_CONNEXION_BIS+" "+m_ServerTCP.m_Name+" "+ID_FERMEE); 
	}
	else if (m_ServerHTTP != null)
	{
		Trace.SendMsgToSpy(1, this, false, ID_CONNEXION_BIS+" "+m_ServerHTTP.m_Name+" "+ID_FERMEE); 
	}

}

public final boolean IsConnected() { return m_IsConnect ; }

/**
 * Copies the credentials into the caller's buffers, replacing their content; when m_Server is null
 * the caller's buffers are left unchanged.
 */
public void queryConnection(StringBuffer user, StringBuffer password) 
{
	if (m_Server != null)
	{
		user.setLength(0) ;
		user.append(m_Server.m_User) ;
		password.setLength(0) ;
		password.append(m_Server.m_Password) ;
	}
	else
	{
		user = null ;
		password = null ;
	}
}	
/**
 * Opens a new URLConnection for every request, because one URLConnection carries a single
 * exchange; it must run before each pv_SendHttpRequest. Returns 0 on success and 109 if the
 * connection cannot be prepared.
 */
private int pv_InitHttpRequest(MwTrace Trace)
{
	try 
	{
		m_Connection = m_Servlet.openConnection();	// Ouverture d'une connexion sur la servlet
		m_Connection.setUseCaches(false);			// On n'utilise pas de caches
		m_Connection.setDoOutput(true);				// On positionne le type de connexion en output
		m_Connection.setDoInput(true);				// On positionne le type de connexion en input
		// On positionne le type de contenu envoyé à la servlet
		m_Connection.setRequestProperty("CONTENT_TYPE", "application/octet-stream");
		return 0 ;
    } 
	catch (Exception e) 
	{
		Trace.SendMsgToSpy(8, this, false, e);
		QuasatoMsgErreur.ErrPrintStackTrace(e);
	}
    return aMwCommon.MW_ERROR_CANT_CONNECT_HTTP ;
}
/**
 * Sends the request body as a 4-byte big-endian length followed by the bytes, then reads a
 * response framed the same way and returns it fully buffered in memory. Returns null on any I/O
 * failure or if the stream ends before the announced length; every caller turns null into error
 * 109.
 */
private DataInputStream pv_SendHttpRequest(ByteArrayOutputStream baos, MwTrace Trace)
{
	try 
	{
		DataOutputStream out2 = new DataOutputStream(m_Connection.getOutputStream()) ;		// On récupère le flux en sortie de la servlet
		// On écrit les données qu'on a prévu d'envoyer, précédées de leur longueur.
		byte[] b = baos.toByteArray() ;
		out2.writeInt(b.length);
		out2.write(b) ;
		out2.flush();
		// The request body must be complete before getInputStream, which is where the exchange
		// with the servlet takes place.
		out2.close();
		DataInputStream dis = new DataInputStream(m_Connection.getInputStream()) ;
		
		// La réponse est précédée de sa longueur
		int len = dis.readInt() ;				
		// A negative length cannot be a valid frame; the exception is caught below and ends as a
		// null return.
		if (len < 0) throw new IOException("Invalid response length: " + len) ;
		int read = 0 ;
		// Buffers start at no more than 8192 bytes and grow only as data arrives, so a large
		// announced length is never allocated up front. For len = 20000 the loop reads at most
		// 8192, 8192, then 3616 bytes.
		ByteArrayOutputStream response = new ByteArrayOutputStream(Math.min(len, 8192)) ;
		b = new byte[Math.min(len, 8192)] ;
		while (len > 0)
		{
			// With len and b.length both positive, read returns at least one byte or -1 at end of
			// stream, so the else branch means a truncated response.
			if ((read = dis.read(b, 0, Math.min(len, b.length))) > 0)
			{
				response.write(b, 0, read) ;
				len -= read ;
			}
		    else 
		    {
		    	dis.close() ;
		    	return null ;
		    }
		}		
		
		dis.close() ;
		ByteArrayInputStream bais = new ByteArrayInputStream(response.toByteArray()) ;
		return new DataInputStream(bais) ;	
	}
	catch (Exception e) 
	{
		Trace.SendMsgToSpy(8, this, false, e);
		QuasatoMsgErreur.ErrPrintStackTrace(e);
		return null ;
	}
}
}
