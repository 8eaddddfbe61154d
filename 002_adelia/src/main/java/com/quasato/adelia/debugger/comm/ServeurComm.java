/*
 * Holds the client-side state of one debug server: its name and prefix from a log element,
 * connection details from an initialisation reply, a lifecycle state, pending breakpoints and
 * OS/400 program files waiting to be unloaded. The initialisation-success, initialisation-failure
 * and stop updates set or reset these fields. isDebogable gates the OS/400 unload paths and the
 * monitoring transmission. Those only issue commands when this server's debugger is the one
 * InfosIHMComm marks as suspended or waiting for an event; otherwise unloads are queued for a
 * later retry. The monitoring flag pairs with a version counter under the object lock, so a
 * request made during a transmission is not lost.
 */
package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.control.Debugger;
import com.quasato.adelia.debugger.control.DebuggerException;
import com.quasato.adelia.debugger.tools.DbgErreur;
import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserXML;

import java.util.LinkedList;
import java.util.ListIterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ServeurComm {

	static private final int ETAT_SRV_NON_INITIALISE = 0;
	static private final int ETAT_SRV_INITIALISE = 1;
	/**
	 * States below this limit count as debuggable, so 0 and 1 qualify and 10 does not; isDebogable
	 * also requires a non-null debugger, so state 0 after a stop is not debuggable.
	 */
	static private final int LIMITE_SRV_DEBOGABLE = 9;
	static private final int ETAT_SRV_NON_DEBOGABLE = 10;

	private String nom = null;
	private String prefixe = null;
	private Debugger dbgServeur = null;
	private String plateforme = null;
	private String hostName = null;
	private String port = null;
	private String user = null;
	private String password = null;
	private String pid = null;
	/**
	 * Moves to 1 on successful initialisation, to 10 on failed initialisation, and back to 0 on
	 * stop.
	 */
	private int etat = ETAT_SRV_NON_INITIALISE;
	private BreakpointsEnAttente bpEnAttente;
	/**
	 * Raw list of file-name Strings; filled when an unload must wait, drained by
	 * tryToDisposeFromAS400PgmsNoMoreUsed.
	 */
	private LinkedList pgmsADecharger = null;
	/**
	 * Starts true so the first transmission attempt sends monitoring; versionMonitoring counts
	 * force requests so a stale success cannot clear a newer request.
	 */
	private boolean monitoringATransmettre = true;
	private int versionMonitoring = 0;

	public ServeurComm() {
		bpEnAttente = new BreakpointsEnAttente();
		pgmsADecharger = new LinkedList();
	}

	public ServeurComm(Element eltServeurLog) {
		this();
		updateFromServeurLog(eltServeurLog);
	}

	/**
	 * Only a log element sets the prefix, so a server built with the no-arg constructor stays
	 * incomplete until updateFromServeurLog runs.
	 */
	public boolean isIncomplet() {
		return prefixe == null;
	}

	public void updateFromServeurLog(Element eltServeurLog) {
		nom = new String(eltServeurLog.getAttribute("nom"));
		prefixe = new String(eltServeurLog.getAttribute("prefixe"));
	}

	/**
	 * Reads the server and host elements and the process element; absent DOM attributes come back
	 * as empty strings rather than null.
	 */
	private void updateFromInitialisation(Element retourInitialisation) {
		Element server = ParserXML.findFirstChild(retourInitialisation, "server");
		Element host = ParserXML.findFirstChild(server, "host");
		Element process = ParserXML.findFirstChild(retourInitialisation, "process");
		nom = new String(server.getAttribute("name"));
		plateforme = new String(server.getAttribute("platform"));
		hostName = new String(host.getAttribute("name"));
		port = new String(host.getAttribute("port"));
		user = new String(host.getAttribute("user"));
		password = new String(host.getAttribute("password"));
		pid = new String(process.getAttribute("pid"));
	}

	public void updateFromSuccesInitialisation(Element retourInitialisation, Debugger dbgSrv) {
		dbgServeur = dbgSrv;
		updateFromInitialisation(retourInitialisation);
		etat = ETAT_SRV_INITIALISE;
	}

	/**
	 * The reply's details are still recorded, but the debugger is dropped and all pending
	 * breakpoints and queued unloads are discarded, since nothing can be sent to a non-debuggable
	 * server.
	 */
	public void updateFromEchecInitialisation(Element retourInitialisation) {
		dbgServeur = null;
		updateFromInitialisation(retourInitialisation);
		etat = ETAT_SRV_NON_DEBOGABLE;
		clearBreakpointsEnAttente();
		pgmsADecharger.clear();
	}

	/**
	 * Name and prefix are kept, so a stopped server remains complete and can be initialised again.
	 */
	public void updateFromArret() {
		dbgServeur = null;
		plateforme = null;
		hostName = null;
		port = null;
		user = null;
		password = null;
		pid = null;
		etat = ETAT_SRV_NON_INITIALISE;
		clearBreakpointsEnAttente();
		pgmsADecharger.clear();
	}

	public String getNom() {
		return nom;
	}

	public String getPrefixe() {
		return prefixe;
	}

	public String getPlateforme() {
		return plateforme;
	}

	public Debugger getDebogueur() {
		return dbgServeur;
	}

	public boolean isDbgNonInitialise() {
		return etat == ETAT_SRV_NON_INITIALISE;
	}

	public boolean isDebogable() {
		return (etat < LIMITE_SRV_DEBOGABLE) && (dbgServeur != null);
	}

	public void toggleInBreakpointsEnAttente(BreakpointComm bp) {
		bpEnAttente.toggle(bp);
	}

	public void clearBreakpointsEnAttente() {
		bpEnAttente.clear();
	}

	public void removeToActivateForPgmFromBreakpointsEnAttente(PgmComm pgm) {
		bpEnAttente.removeToActivateForPgm(pgm);
	}

	public void removeAllForPgmFromBreakpointsEnAttente(PgmComm pgm) {
		bpEnAttente.removeAllForPgm(pgm);
	}

	public boolean hasBreakpointsEnAttente() {
		return !bpEnAttente.isEmpty();
	}

	public boolean hasBreakpointsEnAttenteToActivateForPgm(PgmComm pgm) {
		return !bpEnAttente.isEmptyForPgm(pgm);
	}

	public void sendAllFromBreakpointsEnAttente(Debugger dbg) {
		bpEnAttente.sendAll(dbg);
	}

	/**
	 * Unloads at once only when the debugger is waiting for an event or suspended; otherwise the
	 * name is queued and retried later from tryToDisposeFromAS400PgmsNoMoreUsed.
	 */
	public void tryToDisposePgmFromAS400(String nomFichierRPG) {
		if (!isDebogable() || !getPlateforme().equals("OS/400"))
			return;

		Debugger dbgAS400 = getDebogueur();

		if ((dbgAS400 != null) && ((dbgAS400 == InfosIHMComm.dbgEnAttenteEvenement) || (dbgAS400 == InfosIHMComm.dbgSuspendu)))
			disposePgmFromAS400(nomFichierRPG);
		else {
			InfosIHMComm.afficheDEBUG_MSG("** Le programme AS400 " + nomFichierRPG + " sur le serveur " + getNom() + " sera d\u00e9charg\u00e9 d\u00e8s que la partie serveur sera de nouveau atteinte.");
			pgmsADecharger.add(nomFichierRPG);
		}
	}

	/**
	 * Sends a dispose element carrying the file name in a new command document and runs it
	 * synchronously. Returns true only when the reply carries no error. A DIACT error is not shown
	 * to the user but still yields false, as does a DebuggerException.
	 */
	public boolean disposePgmFromAS400(String nomFichierRPG) {
		Document cmdeDispose = InfosIHMComm.parserCmd.newCommand();
		Element eltDispose = cmdeDispose.createElement("dispose");

		eltDispose.setAttribute("file", nomFichierRPG);
		cmdeDispose.getDocumentElement().appendChild(eltDispose);

		try {
			// Bit 8 of the message level enables the verbose command and reply trace.
			if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0) {
				InfosIHMComm.afficheDEBUG_MSG("Demande de d\u00e9chargement du programme AS400 " + nomFichierRPG + " sur le serveur " + getNom());
				InfosIHMComm.afficheDEBUG_MSG("---> " + InfosIHMComm.parserCmd.fromDocument(cmdeDispose));
			}

			Document result = getDebogueur().runCommand(cmdeDispose);

			if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
				InfosIHMComm.afficheDEBUG_MSG("---> " + InfosIHMComm.parserCmd.fromDocument(result));

			DbgErreur error = DbgErreur.fromResult(result);

			if (error == null)
				return true;

			if (error.getCode() != DebugConsts.DBG_ERR_AS400_DIACT)
				InfosIHMComm.afficheERROR_MSG(error.toString());
		} catch (DebuggerException e) {
			if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0) {
				InfosIHMComm.afficheDEBUG_MSG("***** DebuggerException => Exception sur runCommand(DISPOSE)");
				InfosIHMComm.afficheDEBUG_MSG("***** => Serveur " + e.getServerName() + " / Code erreur = " + e.getErrorCode() + " - " + e.toString());
				InfosIHMComm.afficheDEBUG_MSG("***** => " + InfosIHMComm.parserCmd.fromDocument(e.getDocument()));
			}
		}
		return false;
	}

	/**
	 * Uses the same readiness test as the immediate unload, so the queue is only drained when a
	 * command can actually be issued.
	 */
	public void tryToDisposeFromAS400PgmsNoMoreUsed() {
		if (!isDebogable() || !getPlateforme().equals("OS/400"))
			return;

		Debugger dbgAS400 = getDebogueur();

		if ((dbgAS400 != null) && ((dbgAS400 == InfosIHMComm.dbgEnAttenteEvenement) || (dbgAS400 == InfosIHMComm.dbgSuspendu))) {
			ListIterator i = pgmsADecharger.listIterator();

			while (i.hasNext()) {
				String pgmADechager = (String) i.next();

				// Only dispose programs no longer known, with or without the server prefix suffix
				if ((InfosIHMComm.mainInfos.getInfosPgmFromFicObj(pgmADechager) == null) && ((getPrefixe() == null) || !pgmADechager.endsWith(getPrefixe()) || (InfosIHMComm.mainInfos.getInfosPgmFromFicObj(pgmADechager.substring(0, pgmADechager.length() - getPrefixe().length())) == null)))
					disposePgmFromAS400(pgmADechager);
				// Each queued name is removed whether or not its dispose ran or succeeded, so a
				// failed unload is not retried.
				i.remove();
			}
		}
	}

	/**
	 * Acts only on an exception carrying the AS400 MAXPG code, whose parameters name program
	 * files. The loop stops at the first empty parameter or the first successful dispose, so at
	 * most one program is unloaded per call. Returns whether that happened.
	 */
	public boolean tryToDisposePgmFromException2004(Element exception2004, String exceptedPgm) {
		boolean atLeastOnePgmDisposed = false;

		if (!isDebogable() || !getPlateforme().equals("OS/400"))
			return atLeastOnePgmDisposed;

		DbgErreur infos = new DbgErreur(exception2004);

		if (infos.getCode() != DebugConsts.DBG_ERR_AS400_MAXPG)
			return atLeastOnePgmDisposed;

		Debugger dbgAS400 = getDebogueur();

		if ((dbgAS400 == null) || ((dbgAS400 != InfosIHMComm.dbgEnAttenteEvenement) && (dbgAS400 != InfosIHMComm.dbgSuspendu)))
			return atLeastOnePgmDisposed;

		for (int i = 0; (i < infos.getSizeParams()) && (infos.getParam(i).length() != 0) && !atLeastOnePgmDisposed; i++)
		{
			// Upper-cased before the lookup and the dispose, so the same form is used for both.
			String nomFichierRPG = infos.getParam(i).toUpperCase();
			PgmComm pgmADecharger = InfosIHMComm.getPgmDepuisNomFichier(nomFichierRPG);

			// Fallback for names carrying the server prefix as a suffix: with prefix "X1",
			// "PGMAX1" is looked up as "PGMA".
			if ((pgmADecharger == null) && (getPrefixe() != null) && nomFichierRPG.endsWith(getPrefixe()))
				pgmADecharger = InfosIHMComm.getPgmDepuisNomFichier(nomFichierRPG.substring(0, nomFichierRPG.length() - getPrefixe().length()));

			// Unknown to the client, so nothing is at stake locally and the file is unloaded
			// directly.
			if (pgmADecharger == null) {
				if (disposePgmFromAS400(nomFichierRPG)) {
					InfosIHMComm.afficheDEBUG_MSG("  => pgm " + nomFichierRPG + " (suppos\u00e9) d\u00e9charg\u00e9");
					atLeastOnePgmDisposed = true;
				}
			} else
			{
				// A known program is kept if it is the excepted one, has pending breakpoints to
				// activate, or has an active breakpoint on this server.
				if (!pgmADecharger.getNom().equals(exceptedPgm) && !hasBreakpointsEnAttenteToActivateForPgm(pgmADecharger) && !pgmADecharger.hasActiveBreakpointOnServer(this)) {
					if (disposePgmFromAS400(nomFichierRPG)) {
						// Once unloaded, its correspondences must be resent to this server, and
						// its pending breakpoints no longer apply.
						pgmADecharger.setCorrespondancesTransmitted(getNom(), false);
						removeAllForPgmFromBreakpointsEnAttente(pgmADecharger);
						InfosIHMComm.afficheDEBUG_MSG("  => pgm " + pgmADecharger.getNom() + " d\u00e9charg\u00e9");
						atLeastOnePgmDisposed = true;
					}
				}
			}
		}
		return atLeastOnePgmDisposed;
	}

	/**
	 * Raising the version makes any transmission already in flight stale, so its success will not
	 * clear the flag.
	 */
	public void forceMonitoringFlag() {
		synchronized (this) {
			monitoringATransmettre = true;
			versionMonitoring++;
		}
	}

	/**
	 * Returns early when nothing is pending, the server is uninitialised, a stop is in progress or
	 * requested, or the server is not debuggable. OS/400 additionally requires the debugger to be
	 * suspended or waiting.
	 */
	public void tryToTransmitMonitoringFlag() {
		if (!monitoringATransmettre)
			return;

		if ((isDbgNonInitialise()) || InfosIHMComm.arretEnCours || InfosIHMComm.demandeArret)
			return;

		if (!isDebogable())
			return;

		Debugger dbg = getDebogueur();

		if ((getPlateforme().equals("OS/400")) && (dbg != InfosIHMComm.dbgSuspendu) && (dbg != InfosIHMComm.dbgEnAttenteEvenement))
			return;

		InfosIHMComm.afficheDEBUG_MSG(" ");
		InfosIHMComm.afficheDEBUG_MSG("Transmission Monitoring - Serveur " + dbg.getServerName() + " sur " + dbg.getPlatform());

		// Version snapshot taken before the command is built, compared again after the reply.
		int versionTransmise;
		synchronized (this) {
			versionTransmise = versionMonitoring;
		}

		Document commande = InfosIHMComm.creerCommandeMonitoring(false);

		if (commande == null) {
			InfosIHMComm.afficheDEBUG_MSG(" ==> impossible de transmettre : \u00e9chec \u00e0 la construction de la commande.");
			return;
		}

		Document resultatCmd = null;

		try {
			// Other platforms fall through to runCommandOnSocket when their debugger is neither
			// suspended nor waiting.
			if ((dbg == InfosIHMComm.dbgSuspendu) || (dbg == InfosIHMComm.dbgEnAttenteEvenement))
			{
				InfosIHMComm.afficheDEBUG_MSG(">> => runCommand()");
				resultatCmd = dbg.runCommand(commande);
			}
			else
			{
				if (getPlateforme().equals("OS/400"))
				{
					InfosIHMComm.afficheDEBUG_MSG(" ==> transmission report\u00e9e : le d\u00e9bogueur sur AS400 n'est ni suspendu, ni en attente");
					return;
				}
				InfosIHMComm.afficheDEBUG_MSG(">> => runCommandOnSocket()");
				resultatCmd = dbg.runCommandOnSocket(commande);
			}

		} catch (DebuggerException e) {
			Object[] parametres = { e.getServerName() };
			InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("221", parametres) + " " + e.toString());
			if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0) {
				InfosIHMComm.afficheDEBUG_MSG(">> ServerComm.tryToTransmitMonitoringFlag() => Exception sur runCommand() ou runCommandOnSocket()");
				InfosIHMComm.afficheDEBUG_MSG(">>  => Serveur " + e.getServerName() + " / Code erreur = " + e.getErrorCode() + " - " + e.toString());
				InfosIHMComm.afficheDEBUG_MSG(">>  => " + InfosIHMComm.parserCmd.fromDocument(e.getDocument()));
			}
			return;
		}

		if ((resultatCmd == null) || (resultatCmd.getDocumentElement() == null)) {
			InfosIHMComm.afficheDEBUG_MSG(">> ERREUR : le r\u00e9sultat (retour de SET_FLAG) n'est pas renseign\u00e9");
			return;
		}

		if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
			InfosIHMComm.afficheDEBUG_MSG(">>  retour = " + InfosIHMComm.parserCmd.fromDocument(resultatCmd));

		// A reply root with no child means success; any child is expected to be an exception
		// element.
		Element exception = (Element) resultatCmd.getDocumentElement().getFirstChild();

		if (exception == null) {
			synchronized (this) {
				// For example, snapshot 3 with a force during the call making it 4 leaves the flag
				// set, so the next call resends.
				if (versionMonitoring == versionTransmise)
					monitoringATransmettre = false;
			}
			return;
		}

		String code;
		// An exception must carry a non-empty code; otherwise the reply is reported as malformed
		// and the flag stays set.
		if ((!exception.getNodeName().equals("exception")) || ((code = exception.getAttribute("code")).length() == 0)) {
			InfosIHMComm.afficheDEBUG_MSG(">> ERREUR : le r\u00e9sultat (retour de SET_FLAG) est mal form\u00e9 !");
			return;
		}

		DbgErreur error = new DbgErreur(exception);

		// On a reported error the flag is left set, so the next call tries again.
		InfosIHMComm.afficheERROR_MSG(error.toString());
	}
}
