package com.quasato.adelia.sessionPrep;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.configuration.HaSession;
import com.quasato.adelia.pool.ErrorManager;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.PropertyResourceBundle;

import javax.naming.InitialContext;

/**
 * <p> Gestionnaire de sessions préparées.
 * <br> Client de la classe sessionPreparator </p>
 * <br>
 * <br>Application Middleware
 * <br>Projet : Applicatifs
 */
public class SessionPrepManager
{
	private Hashtable ps = new Hashtable();
	
	// le nom de la config prepSession par defaut. SessionPrep_Default.properties.
	private final String m_SessionPrepName = "Default"; 

	// La liste des Hasession utilisees afin de pas les perdres.
	private ArrayList m_ListHaSessionUsed = new ArrayList(); 

	//Codepage utiliser lor de la création des haseesion.
	private String m_Mw_Ansi_CodePage = null;
	private String m_Mw_Ascii_CodePage = null;
	// Codepages lues pour chaque sessionPreparator : { ANSI, ASCII }.
	private Hashtable m_CodePages = new Hashtable();

	private final String ID_FILE_CONFIG = new String("ID_FILE_CONFIG"); 
	private final String ID_FILE_CONFIG_SRV = new String("ID_FILE_CONFIG_SRV"); 
	private final String MW_NB_SESSIONS = new String("MW_NB_SESSIONS");
	private final String CFG_CONFIG_FILE = new String("CfgConfiguration");
	private final String CFG_PREPSESSION_FILE = new String("SessionPrep_");
	private final int MW_DFT_NB_SESSION = 2;

	/**
	 * Initialisation du gestionnaire d'erreurs à partir du properties de configuration.
	 * <br>
	 */
	public SessionPrepManager() 
    {    
		 /* initialisation du errer manager by the way */
		ErrorManager.initialize(CFG_CONFIG_FILE);
		ErrorManager.log(ErrorManager.DEBUG, this, " Properties : using = " + CFG_CONFIG_FILE, null);
    }
	        
	/**
	 * Retourne une Hasession
	 * Si pas encore cree alors on la creer
	 * <br>
	 * @param AliasPrepSess
	 * @return une session cree si elle n'existe pas.
	 */
	public HaSession getSession(String AliasPrepSess) 
    {
		HaSession Session = null;
		sessionPreparator unPs = null;
		if (AliasPrepSess==null)
		{
        	unPs =  (sessionPreparator)ps.get(m_SessionPrepName);
		}
		else
		{
        	unPs =  (sessionPreparator)ps.get(AliasPrepSess);
		}
		if (unPs==null)
		{
			unPs = createPrepSession(AliasPrepSess);
		}
		String[] codePages = (String[])m_CodePages.get(unPs);
		Session = unPs.getSession(codePages[0], codePages[1] );
		m_ListHaSessionUsed.add(Session);
        return Session; 
    }
	
	/**
	 * Permet de fermer les HaSession qui ont été utilisées
	 * <br>
	 */
	public void closeSessionUsed()
	{
	    for (int i=0; i < m_ListHaSessionUsed.size();i++)
	    {
	    	HaSession haSessionTemp = (HaSession)m_ListHaSessionUsed.get(i);
	    	pv_CloseHaSession(haSessionTemp);
	    }
		m_ListHaSessionUsed.clear();
	}
	
	
	/*-----------------------------------------------------------------------
	// closeSessionNotUsed - Fermeture des session non utilisees =>libres.
	//-----------------------------------------------------------------------*/
	public void closeSessionNotUsed() 
   	{ 
       	Enumeration enumSessionPrep = ps.elements();
       	while( enumSessionPrep.hasMoreElements() )
       	{
       		sessionPreparator prepa = (sessionPreparator)enumSessionPrep.nextElement();
			Enumeration enumHaSession = prepa.SessionLibre.elements(); 
			for (;enumHaSession.hasMoreElements();)
			{
				HaSession haSessionTemp = (HaSession)enumHaSession.nextElement();
				pv_CloseHaSession(haSessionTemp);
			}
       		prepa.SessionLibre.setSize(0);
       	}
   	}

    /*-----------------------------------------------------------------------
	// pv_CloseHaSession - fermeture de la session
	//-----------------------------------------------------------------------*/
	private void pv_CloseHaSession(HaSession ses)
	{
		try
		{
			if (ses != null )
			{
				if (ses.getLocalHaSQLConnection() != null)
					ses.getLocalHaSQLConnection().close();
				else
					ses.releaseLogicalsServers();
			}
		}
		catch(Exception e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
	}

	/**
	 * Methode creant le sessionPreparator associe a un alias :
	 * <br> Les caracteristiques sont definies dans le fichier de ressource :
	 * SessionPrep_<Alias>.properties (recherche d'abord dans le JNDI)
	 * Les parametres sont :
	 * <br> MW_NB_SESSIONS : le nombre de sessions preparees
	 * <br> ID_FILE_CONFIG : ptr sur le fichier de config de HaSession...
	 * <br> ID_FILE_CONFIG_SRV : ptr sur le fichier de config HaSession Srv
	 * <br> MW_ANSI_CODEPAGE : Code page par defaut pour les sessions.
	 * <br> MW_ASCII_CODEPAGE : Code page par defaut pour les sessions.
	 * <br> 
	 * S'il n'existe pas SessionPrep_<Alias>.properties alors 
	 * <br> on prend les caracteristiques de CfgConfiguration.properties
	 * et s'il n'existe pas non plus, les valeurs par defaut.
	 */
	private sessionPreparator createPrepSession(String AliasPrepSess)
	{
		
		Properties PropFile = null;
		String fileCfg = null;
		String fileCfgSrv = null;
		String data = null;
		String Alias = null;
		int nbSessions = MW_DFT_NB_SESSION;
		
		PropertyResourceBundle res = null;
		
 		if (AliasPrepSess==null)
		{
			Alias = m_SessionPrepName;
		}
		else
		{
			Alias = AliasPrepSess;
		}
		 
 		try{
			
				try {
					//En J2EE on va chercher le properties 
					//dans le Jndi
					InitialContext initCtx = new InitialContext();
					URL cfgPrep = (URL)initCtx.lookup("java:comp/env/url/adelia/"+CFG_PREPSESSION_FILE+Alias);
					URLConnection conn = cfgPrep.openConnection();
					InputStream is = conn.getInputStream();
					res = new PropertyResourceBundle(is);
				}
				catch(Exception e2)
				{
					//il ne le trouve pas dans le jndi
					//on le prend au même endroit que pour charger le prepSession
					res = (PropertyResourceBundle) PropertyResourceBundle.getBundle ( CFG_PREPSESSION_FILE+Alias );
				}
			
			try
			{
				fileCfg = res.getString(ID_FILE_CONFIG) ;				
			}
			catch (Exception e)
			{
				fileCfg = null;
			}
			
			try
			{
				fileCfgSrv = res.getString(ID_FILE_CONFIG_SRV) ;
			}
			catch (Exception e)
			{
				fileCfgSrv = null;
			}
			try
			{
				data = res.getString(MW_NB_SESSIONS);
				nbSessions = new Integer(data).intValue();
			}
			catch (Exception e)
			{
				nbSessions = MW_DFT_NB_SESSION;
			}
			
			try
			{
				m_Mw_Ansi_CodePage = res.getString("MW_ANSI_CODEPAGE");
			}
			catch (Exception e)
			{
				m_Mw_Ansi_CodePage = null ;
			}

			try
			{
				m_Mw_Ascii_CodePage = res.getString("MW_ASCII_CODEPAGE");
			}
			catch (Exception e)
			{
				m_Mw_Ascii_CodePage = null ;
			}
		}
		catch(Exception e)
		{
			try{
				
					try{
						InitialContext initCtx = new InitialContext();
						URL config = (URL)initCtx.lookup("java:comp/env/url/adelia/"+CFG_CONFIG_FILE);
						URLConnection conn = config.openConnection();
						InputStream is = conn.getInputStream();
						res = new PropertyResourceBundle(is);
					}
					catch(Exception e2)
					{
						res = (PropertyResourceBundle) PropertyResourceBundle.getBundle ( CFG_CONFIG_FILE );
					}

				
				try
				{
					fileCfg = res.getString(ID_FILE_CONFIG) ;
				}
				catch (Exception e1)
				{
					fileCfg = null;
				}
				try
				{
					fileCfgSrv = res.getString(ID_FILE_CONFIG_SRV) ;
				}
				catch (Exception e1)
				{
					fileCfgSrv = null;
				}
				try
				{
					data = res.getString(MW_NB_SESSIONS);
					nbSessions = new Integer(data).intValue();
				}
				catch (Exception e1)
				{
					nbSessions = MW_DFT_NB_SESSION;
				}
				try
				{
					m_Mw_Ansi_CodePage = res.getString("MW_ANSI_CODEPAGE");
				}
				catch (Exception e1)
				{
					m_Mw_Ansi_CodePage = null ;
				}
				try
				{
					m_Mw_Ascii_CodePage = res.getString("MW_ASCII_CODEPAGE");
				}
				catch (Exception e1)
				{
					m_Mw_Ascii_CodePage = null ;
				}
			}
			catch(Exception ex)
			{
				nbSessions = MW_DFT_NB_SESSION;
				fileCfg = null;
				fileCfgSrv = null;
			}
		}

		ErrorManager.log(ErrorManager.DEBUG, this, " SessionPrep : " + Alias , null);
		ErrorManager.log(ErrorManager.DEBUG, this, "   Nombre de session : " + nbSessions , null);
		if (fileCfg != null)
			ErrorManager.log(ErrorManager.DEBUG, this, "   Fichier de configuration : " + fileCfg , null);
		if (fileCfgSrv != null)
			ErrorManager.log(ErrorManager.DEBUG, this, "   Fichier de configuration Serveur : " + fileCfgSrv , null);

		sessionPreparator prepa = new sessionPreparator( nbSessions, Alias, fileCfg, fileCfgSrv );
       	ps.put( Alias, prepa );
       	m_CodePages.put( prepa, new String[] { m_Mw_Ansi_CodePage, m_Mw_Ascii_CodePage } );
       	return prepa;
	}

	/**
	 * methode de finalisation
	 * <br>
	 */
	protected void finalize() throws Throwable  
	{ 
		ErrorManager.log(ErrorManager.DEBUG, this, " SessionPrepManager : FINALIZE", null);
	} 
}
