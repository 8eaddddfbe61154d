/*
 * Execution order that attaches the debugger to a client process that is already running: either a
 * local process given by its pid, or a remote VM reached through an EventDispatcher and a session
 * id. traiter passes the order to traiterAsync, and executer does the work. It resets the shared
 * service state, builds an "attach" command and creates a new DebuggingContext in
 * InfosIHMComm.dbgCtxt, then sends the command. Only when the reply has no exception does it
 * record the client debugger in InfosIHMComm's static fields and call poursuivreExecution. Both a
 * rejected reply and a DebuggerException end as an ExecutionArreteeException, which is handled by
 * its own traiter.
 */
package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.control.DebuggerException;
import com.quasato.adelia.debugger.control.DebuggingContext;
import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.services.EventDispatcher;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Ordre ATTACHER<br>
 * D&eacute;rive de la classe <code>OrdreExecution</code>.<br>
 *
 */

class OrdreAttacher extends OrdreExecution {

    /**
     * Read only when VM is null; a remote attach sends sessionId instead.
     */
    int pid = 0;

    /**
     * Dispatcher d'&eacute;v&eacute;nements de la VM distante
     */
    EventDispatcher VM = null;

	/**
	 * L'identifiant de la session &agrave; attacher
	 */
    String			sessionId = null;


    /**
     * Local attach by process id, in RUN_MODE_CONTINUE.
     */
    OrdreAttacher(int pid) {
  
        super(DebugConsts.RUN_MODE_CONTINUE);
        this.pid = pid;

    }

    /**
     * Remote attach; the session id later goes in the same "pid" attribute that a local attach
     * uses.
     */
    OrdreAttacher(EventDispatcher VM, String sessionId) {

        super(DebugConsts.RUN_MODE_CONTINUE);
        this.VM = VM;
        this.sessionId = sessionId;
	}
    

	/**
	 * @return String toString
	 */
    public String toString() {
    	
        // The description comes from resource key "239" and serves both as the info message and in
        // the start and end trace lines.
        return MainInfo.m_ResMgr.getString("239");
    }

    
    void traiter() { 
    	
    	traiterAsync();
    	
    }

    
    void executer() {
    	
        Document 	cmdAttacher;
        Element 	eltAttach;
        Element		eltProcess;
        
        try {
	            
	        InfosIHMComm.afficheDEBUG_MSG(" ");
	        InfosIHMComm.afficheDEBUG_MSG(" ");
		    InfosIHMComm.afficheDEBUG_MSG(">>>> Traitement de l'ordre " + toString());

		    // Notifier "Titre Ex&eacute;cution en Cours"
	    	InfosIHMComm.afficheINFO_MSG(toString());
	    	
	        // Initialiser les programmes
	        InfosIHMComm.initialisationPgmsAvantDemarrage();
		    
	        // Cr&eacute;er la commande
		    cmdAttacher = InfosIHMComm.parserCmd.newCommand();

        	// Cr&eacute;er les &eacute;tiquettes
		    eltAttach = cmdAttacher.createElement("attach");
		    eltProcess = cmdAttacher.createElement("process");
		
        	// Ins&eacute;rer les attributs
	        eltProcess.setAttribute("type", "client");

	    	// The VM field picks the form: with no VM, pid 1234 is sent as "1234"; otherwise the
	    	// sessionId string is sent as it stands.
	    	if (VM == null)
		        eltProcess.setAttribute("pid", Integer.toString(pid));
		    else {
		        eltProcess.setAttribute("pid", sessionId);
		    }

	        // Ins&eacute;rer le noeud PROCESS dans le noeud ATTACH
		    eltAttach.appendChild(eltProcess);
		
		    // Ins&eacute;rer le noeud ATTACH dans la commande
		    cmdAttacher.getDocumentElement().appendChild(eltAttach);
		
		    // Niveau de trace 8 : afficher la commande
		    if ( (InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
		    	InfosIHMComm.afficheDEBUG_MSG(" ORDRE = "+InfosIHMComm.parserCmd.fromDocument(cmdAttacher));

	        try {
	        	
			    // Cr&eacute;er un contexte de d&eacute;bogage
	        	InfosIHMComm.ficObjPgmAvantServiceAS400 = null;
	        	// The shared fields are cleared before the new context is made, so values left
	        	// over from a previous session do not carry over into this one.
	        	InfosIHMComm.numService = -1;
		    	// A local attach opens a C client context on the configured debugger port; a
		    	// remote one builds the context from the dispatcher.
		    	if (VM == null)
		    		InfosIHMComm.dbgCtxt = new DebuggingContext (DebuggingContext.DBG_TYPE_CLIENT_C,
					        			InfosIHMComm.mainInfos.m_ParamDebogueur.getDebuggerPort());
		    	
			    else {
		    	InfosIHMComm.dbgCtxt = new DebuggingContext (VM);
		    	}
		    	
		        // Ex&eacute;cuter la commande
		    	// ------------
		    	// Analyser le retour de la commande "attach"
		    	if (! Ordre.analyserResultatCmd(InfosIHMComm.dbgCtxt.getClientDebugger().runCommand(cmdAttacher)))
		    		throw(new OrdreExecution.ExecutionArreteeException(true));
						    	
		    	// These shared fields are set only after analyserResultatCmd has accepted the
		    	// reply. dbgSuspendu points at the client, so the client is the suspended debugger
		    	// when poursuivreExecution is called.
		    	InfosIHMComm.dbgClient = InfosIHMComm.dbgCtxt.getClientDebugger();
		    	InfosIHMComm.dbgClientPlateforme = InfosIHMComm.dbgCtxt.getClientDebugger().getPlatform();
		    	InfosIHMComm.dbgClientEtat = InfosIHMComm.CLIENT_INITIALISE;
			    InfosIHMComm.dbgSuspendu = InfosIHMComm.dbgClient;
		        InfosIHMComm.transmitMonitoringFlag();
	
		        // Poursuivre l'ex&eacute;cution
		    	poursuivreExecution();

	        }
	        catch (DebuggerException e) {
			        
	    		// Afficher l'erreur
	    		if(e.getServerName().equals("*LOCAL")) {
			        InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("220") + 
			        		" " + e.toString());
		        }
		        else {
		    		// For a remote server, its name is put into message "221".
		    		Object [] parametres = {e.getServerName()} ;
			        InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("221", parametres) + 
			        		" " + e.toString());
		        }
		        
			    // Bit 8 of the message level adds the error code and the server's error document
			    // to the trace.
			    if ( (InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0) {
		            InfosIHMComm.afficheDEBUG_MSG("DEBUGGER_EXCEPTION : " + e.getErrorCode() + " - " + e.toString());
		            InfosIHMComm.afficheDEBUG_MSG("  => "+InfosIHMComm.parserCmd.fromDocument(e.getDocument()));
			        }
		        	// The debugger failure is turned into the same exception as a rejected reply,
		        	// so the outer catch handles both in one place.
		        	throw(new OrdreExecution.ExecutionArreteeException(true));
		        
	    	}
	        
        }
        catch (OrdreExecution.ExecutionException ex) {

        	// The finally block still writes the closing trace after this return.
        	ex.traiter();
        	return;

        }
        finally {

		    InfosIHMComm.afficheDEBUG_MSG("<<<< Fin du traitement de l'ordre " + toString());
		    InfosIHMComm.afficheDEBUG_MSG(" ");

	    }
        
		return;
        
    }
      
}
