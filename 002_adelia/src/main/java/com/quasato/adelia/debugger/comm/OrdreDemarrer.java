/*
 * Starts a debugging session. executer first prepares the programs, then builds the start command
 * from LigneCommande. It creates a DebuggingContext of the type the command line gives, on the
 * configured debugger port, and runs the command through its client debugger. On success it
 * records that client as the current, initialised and suspended client in InfosIHMComm, sends the
 * monitoring flag and continues execution. A failed command or a DebuggerException stops the run
 * through ExecutionArreteeException.
 */
package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.control.DebuggerException;
import com.quasato.adelia.debugger.control.DebuggingContext;
import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.MainInfo;

import org.w3c.dom.Document;

/**
 * Ordre DEMARRER<br>
 * Le type du debogueur (C ou Java) vient de la session ; la commande "start" porte la
 * ligne de commande du programme.
 */
class OrdreDemarrer extends OrdreExecution {

	OrdreDemarrer() {
		super(DebugConsts.RUN_MODE_CONTINUE);
	}

	public String toString() {
		return MainInfo.m_ResMgr.getString("238");
	}

	void executer() {

		Document cmdDemarrer;
		LigneCommande ligneCommande;

		try {

			InfosIHMComm.afficheDEBUG_MSG(" ");
			InfosIHMComm.afficheDEBUG_MSG(">>>> Traitement de l'ordre " + toString());
			InfosIHMComm.afficheINFO_MSG(toString());

			// Initialiser les programmes
			InfosIHMComm.initialisationPgmsAvantDemarrage();

			// Creer la commande
			ligneCommande = new LigneCommande();
			cmdDemarrer = ligneCommande.construireCommandeStart();

			// The XML of the command is logged only when the message level has the bit of value 8
			// set.
			if ( (InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
				InfosIHMComm.afficheDEBUG_MSG(" ORDRE = "+InfosIHMComm.parserCmd.fromDocument(cmdDemarrer));

			try {

				// Creer un contexte de debogage
				InfosIHMComm.ficObjPgmAvantServiceAS400 = null;
				InfosIHMComm.numService = -1;
				InfosIHMComm.dbgCtxt = new DebuggingContext(ligneCommande.getTypeDbgContexte(),
						InfosIHMComm.mainInfos.m_ParamDebogueur.getDebuggerPort());

				// Executer la commande
				if (! Ordre.analyserResultatCmd(InfosIHMComm.dbgCtxt.getClientDebugger().runCommand(cmdDemarrer)))
					throw(new OrdreExecution.ExecutionArreteeException(true));

				// The client is recorded only after runCommand succeeded, so a failed start leaves
				// dbgClient as it was.
				InfosIHMComm.dbgClient = InfosIHMComm.dbgCtxt.getClientDebugger();
				InfosIHMComm.dbgClientPlateforme = InfosIHMComm.dbgClient.getPlatform();
				InfosIHMComm.dbgClientEtat = InfosIHMComm.CLIENT_INITIALISE;
				// The freshly started client is also the one treated as suspended.
				InfosIHMComm.dbgSuspendu = InfosIHMComm.dbgClient;
				InfosIHMComm.transmitMonitoringFlag();

				// Poursuivre l'execution
				poursuivreExecution();

			}
			catch (DebuggerException e) {

				// A local debugger gets a message without a server name; any other gets the
				// message with the server name filled in.
				if(e.getServerName().equals("*LOCAL")) {
					InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("220") + " " + e.toString());
				}
				else {
					Object [] parametres = {e.getServerName()} ;
					InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("221", parametres) + " " + e.toString());
				}
				throw(new OrdreExecution.ExecutionArreteeException(true));
			}
		}
		catch (OrdreExecution.ExecutionException ex) {
			// Execution exceptions deal with their own outcome through traiter.
			ex.traiter();
		}
		finally {
			// The closing trace line runs whether the start succeeded or not.
			InfosIHMComm.afficheDEBUG_MSG("<<<< Fin du traitement de l'ordre " + toString());
			InfosIHMComm.afficheDEBUG_MSG(" ");
		}
	}

}
