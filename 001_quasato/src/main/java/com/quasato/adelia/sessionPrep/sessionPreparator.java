package com.quasato.adelia.sessionPrep;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.configuration.HaSession;
import com.quasato.adelia.pool.ErrorManager;

import java.util.Vector;

/**
 * <p> Les objets sessionPreparator preparent des sessions.
 * <br> Chaque session preparee etablit ses connexions a la creation.
 * </p>
 * <br>
 * Des que le constructeur est appele, le thread demarre et la (ou les) session(s) se preparent. 
 * Un objet sessionPreparator est caracterise par un vecteur de session(s) libre(s). 
 * <br> Une fois rempli, le thread attend d'etre notifie pour completer le vecteur, 
 * puis il se remet en attente.
 * <br> Les sessions sont creees a partir des fichiers de configuration fileCfg et fileCfgSrv.
 * <br>
 * <br>Application Middleware
 * <br>Projet : AdeliaWebServer
 */

public class sessionPreparator  implements Runnable
{
    protected Vector SessionLibre;

    private int nbSessions = 2;				// dft 2 sessions
	private String fileCfg = null;			// dft le nom de fichier est celui de la session par defaut
	private String fileCfgSrv = null;		// dft le nom de fichier est celui de la session par defaut
    private Thread t;
	/*-----------------------------------------------------------------------
	 // Constructeur
	 //-----------------------------------------------------------------------*/
    public sessionPreparator( int nbSessions, String aliasSession, String fileCfg, String fileCfgSrv )
	{
		this.fileCfg = fileCfg;
		this.fileCfgSrv = fileCfgSrv;
		if (nbSessions >=0)
		{
			this.nbSessions = nbSessions;
		}
        SessionLibre = new Vector();

        t = new Thread(this);
		ErrorManager.log(ErrorManager.DEBUG, this, " Thread SessionPrep : start", null);
		t.start();

	}
	
	
	public sessionPreparator( int nbSessions, String aliasSession, String fileCfg )
	{
		this( nbSessions, aliasSession, fileCfg, null);
	}
	
	public sessionPreparator( int nbSessions, String aliasSession )
	{
		this( nbSessions, aliasSession, null, null);
	}
	
	/*-----------------------------------------------------------------------
	 // GetSession - Appele par le Manager lors d'une demande
	 //-----------------------------------------------------------------------*/
	/**
	 * Prend une session libre et la retourne.
	 * <br> Si aucune session n'est libre, une nouvelle session est creee et tracee.
	 * <br> Sinon le thread de preparation est notifie pour completer les sessions libres.
	 * <br>
	 * @param m_Mw_Ansi_CodePage code page ANSI appliquee a une nouvelle session
	 * @param m_Mw_Ascii_CodePage code page ASCII appliquee a une nouvelle session
	 * @return HaSession
	 */
	public synchronized HaSession getSession( String m_Mw_Ansi_CodePage, String m_Mw_Ascii_CodePage) 
	{
		HaSession SessionAretourner = null;
		/* Si le pool est vide alors on n'attend pas le pool il cree une nouvelle sessions... */
		if ( (SessionAretourner = getSessionDispo()) == null )
		{
			SessionAretourner = new HaSession( fileCfg, fileCfgSrv );
			if (m_Mw_Ansi_CodePage != null)
				SessionAretourner.setAnsi_CodePage(m_Mw_Ansi_CodePage);
			if (m_Mw_Ascii_CodePage != null)
				SessionAretourner.setAscii_CodePage(m_Mw_Ascii_CodePage);
			ErrorManager.log(ErrorManager.DEBUG, this, " GetSession : Session non dispo => new(" + this.fileCfg + " " + fileCfgSrv + ") = " + SessionAretourner , null);
			/* on notifie aussi le thread pour recompleter les sessions libres */
			synchronized (t)
			{
				t.notify();
			}
		}
		else
		{
			ErrorManager.log(ErrorManager.DEBUG, this, " GetSession : Session dispo", null);
			/* puis on notifie le thread pour recompleter les sessions libres */
			synchronized (t)
			{
				ErrorManager.log(ErrorManager.DEBUG, this, " Thread SessionPrep : notify", null);
				t.notify();
			}
		}
		
		return SessionAretourner; 
	}

	/*-----------------------------------------------------------------------
	 // Run - boucle de preparation des sessions
	 //-----------------------------------------------------------------------*/
	public void run() 
	{
		ErrorManager.log(ErrorManager.DEBUG, this, " Run : In", null);

		for (;;)
		{
			try 
			{
				/* dans le cas ou le pool est defini a N sessions  et que le pool est plein alors rien n'est fait */
				while ( SessionLibre.size() < nbSessions ) 
				{
					HaSession ha = null;
					ha = new HaSession( fileCfg, fileCfgSrv );
					ErrorManager.log(ErrorManager.DEBUG, this, " Run : Creation Session => new(" + this.fileCfg + " " + fileCfgSrv + ") = " + ha, null);
					if (ha != null)
					{
						ha.makeConnections();
					}
					SessionLibre.add(ha);
				}
			}
			catch (Exception ex) 
			{
				QuasatoMsgErreur.ErrPrintStackTrace(ex);
    			ErrorManager.log(ErrorManager.ERREUR, this, " Exception : ", ex); 
			}

			try 
			{
				synchronized (t)
				{
					ErrorManager.log(ErrorManager.DEBUG, this, " Run : Wait", null);
					t.wait();
				}
			} 
			catch (InterruptedException e)
			{
				ErrorManager.log(ErrorManager.DEBUG, this, " Run : InterruptedException", e);
				Thread.currentThread().interrupt();
				return;
			}

		}
	}

	/**
	 * Methode privée servant à récupérer une session disponible
	 * <br>Si disponible, la retire des sessions libres
	 * <br>
	 * @return la session libre, ou null si aucune
	 */
	private synchronized HaSession getSessionDispo() 
	{
		if ( SessionLibre.size() > 0 )
		{
			HaSession ha = (HaSession)SessionLibre.firstElement();
			SessionLibre.remove(0);
			return ha;
		}
		else
		{
			return null;
		}
	}
}
