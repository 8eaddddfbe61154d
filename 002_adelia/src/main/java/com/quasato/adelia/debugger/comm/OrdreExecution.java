package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.control.Debugger;
import com.quasato.adelia.debugger.control.DebuggerEvent;
import com.quasato.adelia.debugger.control.DebuggerException;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserXML;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Classe mere des ordres d'EXECUTION (demarrer, attacher, reprendre, pas a pas...).<br>
 * Elle porte la boucle d'evenements : le debogueur suspendu est relance dans le mode
 * de l'ordre, puis l'evenement suivant est attendu et traite (suspension sur un point
 * d'arret avec lecture de la pile, fin du programme...).
 */
abstract class OrdreExecution extends Ordre {

	/**
	 * Exception interrompant le traitement d'un ordre d'execution.
	 */
	static class ExecutionException extends Exception {

		/**
		 * Traitement par defaut : l'IHM est restauree.
		 */
		void traiter() {
			InfosIHMComm.notifException();
		}
	}

	/**
	 * L'execution est terminee (fin du programme, erreur ou demande d'arret).
	 */
	static class ExecutionArreteeException extends ExecutionException {

		/**
		 * true si les debogueurs doivent recevoir l'ordre d'arret (programme encore actif)
		 */
		private boolean arretForce;

		ExecutionArreteeException(boolean arretForce) {
			this.arretForce = arretForce;
		}

		void traiter() {
			InfosIHMComm.dbgEnAttenteEvenement = null;
			if (InfosIHMComm.dbgCtxt != null) {
				try {
					InfosIHMComm.dbgCtxt.stopDebugging(arretForce);
				}
				catch (DebuggerException e) {
					// session deja arretee
				}
			}
			InfosIHMComm.traiterArretExecution();
			InfosIHMComm.afficheINFO_MSG(MainInfo.m_ResMgr.getString("223"));
		}
	}

	/**
	 * Mode d'execution (DebugConsts.RUN_MODE_*)
	 */
	protected int mode;

	OrdreExecution(int mode) {
		this.mode = mode;
	}

	boolean estTypeExecution() { return(true); }

	/**
	 * Traitement de l'ordre (son resultat arrive sous forme d'evenement)
	 */
	abstract void executer();

	void traiter() {
		traiterAsync();
	}

	/**
	 * Traitement d'un ordre dont le resultat est un evenement du debogueur
	 */
	void traiterAsync() {
		InfosIHMComm.notifActionEnCours();
		executer();
	}

	/**
	 * Relance le debogueur suspendu dans le mode de l'ordre (reprendre, pas a pas...)
	 */
	void relancerDebogueurSuspendu() {
		try {
			InfosIHMComm.afficheDEBUG_MSG(" ");
			InfosIHMComm.afficheDEBUG_MSG(">>>> Traitement de l'ordre " + toString());
			InfosIHMComm.afficheINFO_MSG(toString());
			if (InfosIHMComm.dbgCtxt == null || InfosIHMComm.dbgSuspendu == null) {
				InfosIHMComm.notifException();
				return;
			}
			poursuivreExecution();
		}
		catch (ExecutionException ex) {
			ex.traiter();
		}
		finally {
			InfosIHMComm.afficheDEBUG_MSG("<<<< Fin du traitement de l'ordre " + toString());
			InfosIHMComm.afficheDEBUG_MSG(" ");
		}
	}

	/**
	 * Boucle d'evenements : relance le debogueur suspendu et traite les evenements jusqu'a
	 * la prochaine suspension ou la fin de l'execution.
	 */
	void poursuivreExecution() throws ExecutionException {

		Debugger dbg = InfosIHMComm.dbgSuspendu;
		int modeCourant = mode;

		// Transmettre les points d'arret poses avant l'initialisation du client
		if (dbg != null && dbg == InfosIHMComm.dbgClient)
			InfosIHMComm.bpClienteEnAttente.sendAll(dbg);

		while (true) {

			if (InfosIHMComm.demandeArret)
				throw new ExecutionArreteeException(true);

			// Le programme repart : la pile et les valeurs suivies ne sont plus valides
			InfosIHMComm.stack.clear();
			InfosIHMComm.mainInfos.resetSuivis();
			InfosIHMComm.dbgSuspendu = null;
			InfosIHMComm.ctxtSuspendu = null;
			InfosIHMComm.notifExecutionEnCours();

			// Pendant l'execution aucun debogueur n'attend : suspendre et arreter passent
			// par la socket du debogueur
			DebuggerEvent event;
			try {
				InfosIHMComm.dbgEnAttenteEvenement = null;
				InfosIHMComm.dbgCtxt.releaseDebugger(dbg, modeCourant);
				event = InfosIHMComm.dbgCtxt.waitNextEvent();
			}
			catch (DebuggerException e) {
				// Code 8 : la session a ete arretee entre temps
				if (e.getErrorCode() != DebuggerException.EXP_DEBUGGER_INVALID_STATE)
					InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("220") + " " + e.toString());
				throw new ExecutionArreteeException(true);
			}

			// Le debogueur de l'evenement attend son traitement
			dbg = event.getDebugger();
			InfosIHMComm.dbgEnAttenteEvenement = dbg;
			Document docEvent = event.getEvent();

			if ( (InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
				InfosIHMComm.afficheDEBUG_MSG("  evenement => " + InfosIHMComm.parserCmd.fromDocument(docEvent));

			Element eltResult = docEvent == null ? null : docEvent.getDocumentElement();
			Element eltEvent = eltResult == null ? null : ParserXML.findFirstChild(eltResult, "event");

			// Pas d'evenement : erreur renvoyee par le serveur de debogage
			if (eltEvent == null) {
				if (eltResult == null)
					InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("10002") + " - " + MainInfo.m_ResMgr.getString("227"));
				else
					Ordre.gererEvenementException(docEvent);
				throw new ExecutionArreteeException(true);
			}

			Element elt = (Element) eltEvent.getFirstChild();
			String nom = elt == null ? "" : elt.getNodeName();

			// Arret demande pendant l'execution
			if (InfosIHMComm.demandeArret)
				throw new ExecutionArreteeException(!nom.equals("dbg_exit"));

			if (nom.equals("pgm_exit")) {
				InfosIHMComm.afficheINFO_MSG(MainInfo.m_ResMgr.getString("236"));
				throw new ExecutionArreteeException(false);
			}
			else if (nom.equals("dbg_exit")) {
				throw new ExecutionArreteeException(false);
			}
			else if (nom.equals("breakpoint") || nom.equals("exception")) {
				if (nom.equals("exception"))
					InfosIHMComm.afficheWARNING_MSG(elt.getAttribute("message"));
				if (suspendre(dbg))
					return;
			}
			else if (nom.equals("svc_call") || nom.equals("svc_return") ||
					 nom.equals("svr_call") || nom.equals("svr_return")) {
				InfosIHMComm.afficheDEBUG_MSG("  " + nom);
			}
			else if (nom.equals("link_srv")) {
				// Serveur distant : un debogueur serveur s'attache au processus qui sert le client
				Element eltSrv = ParserXML.findFirstChild(elt, "server");
				Element eltHost = ParserXML.findFirstChild(eltSrv, "host");
				Element eltProcess = ParserXML.findFirstChild(elt, "process");
				ServeurComm srv = InfosIHMComm.getSrv(eltSrv.getAttribute("name"));
				try {
					Debugger dbgSrv = InfosIHMComm.dbgCtxt.startServer(eltSrv.getAttribute("name"), eltSrv.getAttribute("platform"),
							eltHost.getAttribute("name"), eltHost.getAttribute("port"), eltHost.getAttribute("user"),
							eltHost.getAttribute("password"), eltProcess.getAttribute("pid"));
					if (srv != null) {
						srv.updateFromSuccesInitialisation(elt, dbgSrv);
						srv.sendAllFromBreakpointsEnAttente(dbgSrv);
						srv.tryToTransmitMonitoringFlag();
					}
					// Le debogueur serveur attend les evenements du serveur
					InfosIHMComm.dbgCtxt.releaseDebugger(dbgSrv, modeCourant);
				}
				catch (DebuggerException e) {
					if (srv != null)
						srv.updateFromEchecInitialisation(elt);
					Object [] parametres = {eltSrv.getAttribute("name")};
					InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("232", parametres) + " " + e.toString());
				}
			}
			else {
				InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("257") + " " + nom);
			}

			// Pas de suspension : l'execution continue dans le meme mode
		}
	}

	/**
	 * Suspension du programme : lecture de la pile et notification de l'IHM
	 * @return boolean = false si la pile ne contient aucun programme connu (l'execution continue)
	 */
	boolean suspendre(Debugger dbg) throws ExecutionException {

		InfosIHMComm.dbgSuspendu = dbg;
		InfosIHMComm.dbgEnAttenteEvenement = null;
		InfosIHMComm.demandeSuspension = false;

		// Lire la pile d'appels
		Document cmdPile = InfosIHMComm.parserCmd.newCommand();
		cmdPile.getDocumentElement().appendChild(cmdPile.createElement("get_stack"));
		Document pile;
		try {
			pile = dbg.runCommand(cmdPile);
		}
		catch (DebuggerException e) {
			InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("220") + " " + e.toString());
			throw new ExecutionArreteeException(true);
		}
		if (pile == null || pile.getDocumentElement() == null ||
			ParserXML.findFirstChild(pile.getDocumentElement(), "stack") == null) {
			Ordre.gererEvenementException(pile);
			throw new ExecutionArreteeException(true);
		}
		Ordre.affichePileDEBUG_MSG(pile);
		if (dbg == InfosIHMComm.dbgClient)
			InfosIHMComm.pileCliente = pile;
		else
			InfosIHMComm.pileServeur = pile;

		InfosIHMComm.stack.charger(pile, dbg);
		if (InfosIHMComm.stack.getContextCount() == 0)
			return false;

		String ficObj;
		try {
			ficObj = InfosIHMComm.stack.getContext(0).getFileObj();
		}
		catch (StackVA.ContextException e) {
			return false;
		}

		// L'IHM ouvre le source du programme suspendu s'il ne l'est pas encore
		InfosIHMComm.fireSuspendedPgm(ficObj);
		InfosIHMComm.stack.updateAllContextsForPgm(ficObj);

		// Fin d'un eventuel "jusqu'au curseur"
		InfosIHMComm.enleverPointDArretTemporaire();

		// Contexte courant : le sommet de la pile
		try {
			InfosIHMComm.stack.setCurrentContext(0);
		}
		catch (StackVA.ContextException e) {}

		InfosIHMComm.afficheINFO_MSG(MainInfo.m_ResMgr.getString("225"));
		InfosIHMComm.notifExecutionSuspendue();

		return true;
	}

}
