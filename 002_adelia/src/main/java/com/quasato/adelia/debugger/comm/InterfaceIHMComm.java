package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.control.Debugger;
import com.quasato.adelia.debugger.control.DebuggerException;
import com.quasato.adelia.debugger.tools.BreakPoint;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.VarL4GNode;
import com.quasato.adelia.services.EventDispatcher;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

import org.w3c.dom.Document;

/**
 * <br><br>
 * Classe INTERFACE de la COUCHE MCD vers la COUCHE IHM.<br><br>
 * <br><br>
 * Cette classe CONTIENT :<br>
 * - LE FILE ATTENTE DE COMMUNICATION avec le SERVEUR DE DEBOGAGE<br>
 * - LE THREAD DE COMMUNICATION associ&eacute; &agrave; la classe<br>
 * <br>
 * <br>
 * Cette classe implante la VETOABLE CHANGE LISTENER des points d'arr&ecirc;t.<br>
 */


public class InterfaceIHMComm implements VetoableChangeListener{
 
    /**
     * File d'attente des commandes.
     */
    private FileAttenteComm		file = null;

    /**
     * Thread de communication.
     */
    private ThreadComm			thread = null;
    
    
    /**
     * Infos communes.
     */
    private	InfosIHMComm				infosCommunes = null;

    
    /**
     * The queue is created before the communication thread because the thread receives it at
     * construction.
     */
    public InterfaceIHMComm(MainInfo mainInfos){

    	infosCommunes = new InfosIHMComm(this, mainInfos);
    	
	    // Construire la file des commandes
	    file = new FileAttenteComm();
	
	    // Construire le Thread MCD
	    thread = new ThreadComm(file);
    
    }
    
	/**
	 * Notification de la fermeture du d&eacute;bogueur <br>
	 *  le thread de communication est arr&ecirc;t&eacute; <br>
	 */
    public void notifFermetureDebogueur(){

    	try
    	{
    		// Any exception from stopping the thread is dropped, so closing the debugger never
    		// fails from here.
    		thread.stopperSVP();
    	}
    	catch(Exception e) {}
    	    
    }


	/**
	 * Notification de fermeture d'une session de d&eacute;bogage<br>
	 * les param&egrave;tres techniques des serveurs sont vid&eacute;s <br>
	 */
    public void notifFermetureSession() {

    	// This is a static call, so it clears the server parameters held at class level and not
    	// only those of this instance.
    	InfosIHMComm.viderServeurs();

	 }

    /**
     * Notification d'ouverture d'un programme.
     * la repr&eacute;sentation interne du programme est cr&eacute;e et mise &agrave; jour <br>
     */
    public void notifOuverturePgm(InfosPgm infosPgm) {
    	    	
    	// The blocking section is always closed in finally, even if building the PgmComm throws.
    	InfosIHMComm.debutTraitementBloquant();
    	try {
    		    	
			// Cr&eacute;er une nouvelle repr&eacute;sentation interne du programme
    		InfosIHMComm.addPgm(new PgmComm(infosPgm));
    		
    	}
		finally {
	    	InfosIHMComm.finTraitementBloquant();
    	}
    	
    }


    /**
     * Notification de fermeture d'un programme.
     * la repr&eacute;sentation interne du programme est d&eacute;truite  <br>
     * et la liste des points d'arr&ecirc;t clients &agrave; activer est mise &agrave; jour<br>
     * @param infosPgm Infos techniques du programme *local ou distant
     */
    public void notifFermeturePgm(InfosPgm infosPgm) {
    	// The steps run in a fixed order: first the queued orders for the file, then the
    	// breakpoints waiting to be activated, then the program itself. Any exception, such as a
    	// program not found, skips the remaining steps and is dropped, but the blocking section is
    	// still closed.
    	PgmComm		pgmComm;
    	
    	InfosIHMComm.debutTraitementBloquant();
    	try {
	
			// Supprimer les ordres du MCD sur le Programme
    		file.supprimerOrdresFicObj(infosPgm.getNomFicObj());
    	
			// R&eacute;cup&eacute;rer la repr&eacute;sentation interne du Programme
    		pgmComm = InfosIHMComm.getPgmDepuisNomFichier(infosPgm.getNomFicObj());
    
			// Supprimer les points d'arr&ecirc;t &agrave; activer
    		InfosIHMComm.bpClienteEnAttente.removeToActivateForPgm(pgmComm);
    		pgmComm.removeBreakPointsToActivateForAllServers();
    		
			// Supprimer la repr&eacute;sentation interne du Programme
    		InfosIHMComm.removePgm(pgmComm);
    		
    	}
    	catch(Exception e) {
    	}
		finally {
	    	InfosIHMComm.finTraitementBloquant();
    	}

	}
  
  
    /**
     * Notification de changement du contexte de la pile. <br>
     *  les variables doivent &ecirc;tre mise &agrave; jour <br>
     */
    public void notifChangementContextePile() {
    	
    	// Only pending value requests are removed, because they were built for the previous stack
    	// context. Other queued orders are kept.
    	file.supprimerOrdresDemandeValeur();

    }


    
// ---------------------------------------------------------------------------
// Services avec envoi d'ordre au serveur de d&eacute;bogage
// ---------------------------------------------------------------------------
    
	/**
	 * Attacher le d&eacute;bogueur &agrave; un processus C ou Java 
	 * @param pid (PID de la commande appelante)
	 */
    public void attacher(int pid) {
    	
	    // Orders are only queued here and are processed later by the communication thread, so this
	    // returns before the attach is done.
	    OrdreAttacher ordre = new OrdreAttacher(pid);
	    file.ajouter(ordre);
	
    }

	/** 
	 * Attacher le d&eacute;bogueur &agrave; une VM distante sur laquelle un <br>
	 * serveur de d&eacute;bogage associ&eacute; <br>
	 * @param VM l'interface du serveur JDI permettant l'attachement
	 * @param sessionId l'identifiant de la session &agrave; attacher
	 */
    public void attacher(EventDispatcher VM, String	sessionId) {

	    OrdreAttacher ordre = new OrdreAttacher(VM, sessionId);
	    file.ajouter(ordre);

    }

	/**
	 * D&eacute;marrer un processus C ou Java<br>
	 */
    public void demarrer() {

    	OrdreDemarrer ordre = new OrdreDemarrer();
	    file.ajouter(ordre);

    }
    
    
    
	/**
	 * Arr&ecirc;ter le processus courant en mode SYNCHRONE <br>
	 */
	public void arreterSynchrone() {

		// Notifier "Action en Cours"
	    InfosIHMComm.notifActionEnCours();
	
	    // Effacer les ordres en attente sur le file d'attente
	    file.supprimerTousLesOrdres();
	
	    // The queue has already been emptied at this point, so pending orders are discarded even
	    // when there is no context and only an exception is notified.
	    if(InfosIHMComm.dbgCtxt == null) {
	    	// Notifier "Exception"
	    	InfosIHMComm.notifException();
	        return;
	    }
		
		InfosIHMComm.afficheINFO_MSG(MainInfo.m_ResMgr.getString("222"));

	    // Lever le flag de demande d'arr&ecirc;t
	    InfosIHMComm.demandeArret = true;
	
	    // stopDebugging is called directly only when no debugger is waiting for an event.
	    // Otherwise this method does nothing beyond raising demandeArret.
	    if(InfosIHMComm.dbgEnAttenteEvenement == null) {
	    
	    	try {
		    	InfosIHMComm.dbgCtxt.stopDebugging(true);
	    	}
	    	catch (DebuggerException e) {
	        
	    		// Ne pas afficher d'erreur pour le code 8 (pas de session)
	    		if (e.getErrorCode() == DebuggerException.EXP_DEBUGGER_INVALID_STATE) return;
	
	        	// Afficher l'erreur
	    		if(e.getServerName().equals("*LOCAL")) {
			        InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("220") + " " + e.toString());
		        }
	        else {
	    		Object [] parametres = {e.getServerName()} ;
		        InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("221", parametres) + " " + e.toString());
	        }
	        
	    	}
	    
	        
	        // Stop processing and the follow-up message apply only when a debugger is marked
	        // suspended after the stop call.
	        if(InfosIHMComm.dbgSuspendu != null) {
	        
		    	// Traiter l'ex&eacute;cution
	    		InfosIHMComm.traiterArretExecution();
	            
	    		InfosIHMComm.afficheINFO_MSG(MainInfo.m_ResMgr.getString("223"));
	    	}
	    }
	    
	}
  
	/**
	 * Arr&ecirc;ter le processus courant en mode ASYNCHRONE <br>
	 */
	public void arreter() {
	
		// Each call starts a new thread, so the caller never blocks. Two calls are not serialised
		// against each other here.
		Thread threadArretExecution = new Thread ( 
				
				new Runnable() {
					
					public void run() {
						InterfaceIHMComm.this.arreterSynchrone(); 
					}
				});

		threadArretExecution.start();
		
	}



	/**
	 * Suspendre le processus courant<br>
	 * @return boolean = false si le contexte de d&eacute;bogage n'est pas initialis&eacute;
	 */
	public boolean suspendre() {

        // Returns false without raising demandeSuspension. Any other path returns true, even if
        // the break later fails.
        if(InfosIHMComm.dbgCtxt == null) {

            InfosIHMComm.afficheDEBUG_MSG (" ");

            InfosIHMComm.afficheDEBUG_MSG ("ERREUR : Contexte de d\u00e9bogage non intialis\u00e9");

            InfosIHMComm.afficheDEBUG_MSG (" ");

            return(false);

        }

		InfosIHMComm.afficheINFO_MSG(MainInfo.m_ResMgr.getString("224"));

		// Lever le flag de demande de suspension
		InfosIHMComm.demandeSuspension = true;

		// As in arreterSynchrone, the break is sent only when no debugger is waiting for an event.
		// It is sent from a worker thread so this method returns at once.
		if (InfosIHMComm.dbgEnAttenteEvenement == null) {

			Thread threadSuspensionExecution = new Thread(
				new Runnable() {
		
					public void run() {

				        // Notifier "Action en Cours"
				    	InfosIHMComm.notifActionEnCours();

				        // A NullPointerException anywhere in the worker, for example from a null
				        // current debugger, is shown and the execution state is restored.
				        try {

					        Document resultat ;
					    	Debugger dbg;
					        
					        dbg = InfosIHMComm.dbgCtxt.getCurrentDebugger();


					        // Serveur OS/400 : afficher un avertissement, sinon envoyer la commande "break"
				    		if( dbg.getPlatform().equals("OS/400") )  {

				    			Object [] parametres = {dbg.getServerName()} ;
				    			InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("226", parametres));

				    		}
				    		else {
	
				    			// Cr&eacute;er la commande
				    			Document cmdBreak = InfosIHMComm.parserCmd.newCommand();

						    	// Envoyer la commande au service courant
						    	cmdBreak.getDocumentElement().appendChild(cmdBreak.createElement("break"));

						    	// Ex&eacute;cuter la commande
						    	try {
					        		resultat = dbg.runCommandOnSocket(cmdBreak);
						    		
						    		// Analyser le retour et v&eacute;rifier que l'execution est suspendue
							    	if (!Ordre.analyserResultatCmd(resultat))
							    		InfosIHMComm.notifExecutionEnCours();
							    
						    	}
						    	catch (DebuggerException e) {
								        
						    		// Afficher l'erreur
						    		if(e.getServerName().equals("*LOCAL")) {
								        InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("220") + 
								        		" " + e.toString());
							        }
							        else {
							    		Object [] parametres = {e.getServerName()} ;
								        InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("221", parametres) + 
								        		" " + e.toString());
							        }
							        
								    // Niveau de trace 8 : afficher le document d'erreur
								    if ( (InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0) {
							            InfosIHMComm.afficheDEBUG_MSG(" => "+InfosIHMComm.parserCmd.fromDocument(e.getDocument()));
								        InfosIHMComm.afficheDEBUG_MSG(" ");
								    }

								    InfosIHMComm.notifExecutionEnCours();
							        
						    	}
					        
				    		}

						} catch (NullPointerException e) {
							InfosIHMComm.afficheERROR_MSG(e.toString());
							InfosIHMComm.notifExecutionEnCours();
						}


					}
					
		});

			threadSuspensionExecution.start();

			
		}

		return(true);

	}


	/**
	 * Reprendre l'ex&eacute;cution d'un session d&eacute;bogueur suspendue<br>
	 */
    public void reprendre() {
		
    	OrdreReprendre ordre = new OrdreReprendre();
		file.ajouter(ordre);
		
    }

    
	/**
	 * D&eacute;bogueur PAS A PAS non r&eacute;cursif <br>
	 */
    public void pasApas() {
    	
    	OrdrePasAPas ordre = new OrdrePasAPas();
		file.ajouter(ordre);
		
    }

	/**
	 * D&eacute;bogueur PAS A PAS approfondi <br>
	 */
    public void pasApasApprofondi() {
    	
    	OrdrePasAPasApprofondi ordre = new OrdrePasAPasApprofondi();
		file.ajouter(ordre);
	
    }
    	
	/**
	 * D&eacute;bogueur SORTIR DE L'ELEMENT <br>
	 * Sortir de la proc&eacute;dure courante <br>
	 */
    public void sortirDuContexte() {
    	
    	OrdreSortirContexte ordre = new OrdreSortirContexte();
		file.ajouter(ordre);

    }

    
	/**
	 * D&eacute;bogueur JUSQU'AU CURSEUR <br>
	 * Ex&eacute;cuter le programme jusqu'au curseur <br>
	 * @param nomFicObj Nom du fichier objet
	 * @param numLigL4G num&eacute;ro de ligne du curseur
	 */
    public void jusquAuCurseur(String	 nomFicObj,
    						   int	        numLigL4G) {
    	
    	OrdreJusquAuCurseur ordre = new OrdreJusquAuCurseur(nomFicObj, numLigL4G);
		file.ajouter(ordre);

	 }


	/**
	 * V&eacute;rificateur de contexte pour demande de valeur <br>
	 * @return boolean = true si le contexte de la variable <br>
	 * correspond au contexte du programme courant
	 * @param nodeSuivi
	 */
	boolean contexteVariableCorrespondAuContextePile(VarL4GNode nodeSuivi) {

		// -2 : contexte ind&eacute;termin&eacute;
		if (nodeSuivi.getContextAdelia() == -2) return (false);

		// A ContextException from the stack yields false, so no value is requested.
		try {
				
			// A context of -1 is global and matches any stack context.
			StackVA.Context ctxt = getStack().getCurrentContext();
			
			// retourner VRAI si le contexte est global (-1) ou identique au contexte courant de la pile
			if ( (nodeSuivi.getContextAdelia() == -1) || 
				 (nodeSuivi.getContextAdelia() == ctxt.getAdeliaContext()) )
					return (true);

			// Retourner false si les contextes ne correspondent pas
			return(false);
				

		} catch (StackVA.ContextException erreur) {}

		return(false);
				
	}
	
	
	/**
	 * Demander les valeurs des fils du node suivi <br>
	 * @param nodeSuivi
	 */
    public void demanderValeursDesFils(VarL4GNode nodeSuivi) {
		VarL4GNode child;
		
		// Each child goes through demanderValeur with traiterFils true, so the whole subtree is
		// walked recursively.
		for (int i = 0; i < nodeSuivi.getChildCount(); i++) {
			child = nodeSuivi.getChildren(i);
			demanderValeur(child);
		}

    }

    
	/**
	 * Demander la valeur de cette variable et de ses fils<br>
	 * @param nodeSuivi
	 */
    public void demanderValeur(VarL4GNode nodeSuivi) {
    	
    	demanderValeur(nodeSuivi, true);

	}


	/**
	 * Demander la valeur de cette variable et &eacute;ventuellement de ses fils<br>
	 * @param nodeSuivi
	 * @param traiterFils
	 */
    public void demanderValeur(VarL4GNode nodeSuivi, boolean traiterFils) {
    	
    	// Children are still walked when this node is outside the current context or already has a
    	// value.
    	if (contexteVariableCorrespondAuContextePile(nodeSuivi)) {
    		
	    	// Mettre la valeur &agrave; jour si n&eacute;cessaire
			if(nodeSuivi.mustHaveValue() && !nodeSuivi.hasValue()) {
			    
				// An order is queued only for a node that must have a value and does not have one
				// yet, so a node that already has a value is not requested again.
				OrdreDemanderValeur ordre = new OrdreDemanderValeur(nodeSuivi);
	    	    file.ajouter(ordre);
	    	    
			}
    	}
		
	
	    if (traiterFils)
	    	demanderValeursDesFils(nodeSuivi);

    }

	
	/**
	 * Modifier la valeur de la variable cod&eacute;e<br>
	 * @param nodeSuivi
	 * @param valeur
	 */
    public void modifierValeur(VarL4GNode nodeSuivi, Object	valeur) {
        
    	try {
    	    // Unlike the other orders, this one runs synchronously on the caller's thread instead
    	    // of being queued.
    	    OrdreModifierValeur ordre = new OrdreModifierValeur(nodeSuivi, valeur);
        	ordre.traiter();
        }
        catch (Exception ex) {
            
        	try {
        		StringWriter	sw;
    
                sw = new StringWriter();
        		PrintWriter		pw;

        		pw = new PrintWriter(sw);
        		ex.printStackTrace(pw);

                // Each stack-trace line becomes its own error message, with tabs replaced by '-'.
                StringTokenizer trace = new StringTokenizer(sw.toString(),"\n\r");
                
                while (trace.hasMoreTokens()) {
			        InfosIHMComm.afficheERROR_MSG((trace.nextToken()).replace('\t','-'));
                }
                InfosIHMComm.afficheDEBUG_MSG("EXCEPTION intercept\u00e9e sur le OrdreModifierValeur.traiter()");
        	}
        	catch (Exception ex2) {
		        // If formatting the trace fails, both exceptions are shown in short form.
		        // notifException runs in every case.
		        InfosIHMComm.afficheERROR_MSG(ex.toString());
		        InfosIHMComm.afficheERROR_MSG(ex2.toString());
        	}
		    finally {
				// Traiter l'exception
		        InfosIHMComm.notifException();
		    }
        }
    }


//  ---------------------------------------------------------------------------
//  Gestion des changements d'&eacute;tat des points d'arr&ecirc;t PROCESS client
//  ---------------------------------------------------------------------------
	
	/**
	 * vetoableChange des points d'arr&ecirc;t PROCESS client<br>
	 * @param change
	 */
	public void vetoableChange(PropertyChangeEvent	change)
	   throws PropertyVetoException
	{
		BreakPoint      bp;
	    int             nouvelEtat;
	  	String          nomPropriete;
	  	PgmComm         pgmComm;
	

		nomPropriete = change.getPropertyName();
		
		
		// Only BreakPointStateProp is examined. Changes to any other property are accepted without
		// a check.
		if (nomPropriete.equals("BreakPointStateProp")) {
			

			bp = (BreakPoint) change.getSource();
			bp.getLigne();
	        // The new value must be an Integer. Any other type throws ClassCastException out of
	        // the listener.
	        nouvelEtat = ((Integer) change.getNewValue()).intValue();
			
			// Les &eacute;tats 2 et -1 ne sont pas transmis
		    if (nouvelEtat == 2 || nouvelEtat == -1)
		    	return;
	    
	    

		    if ( (InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
		    {

		    	InfosIHMComm.afficheDEBUG_MSG(" ");
		    	InfosIHMComm.afficheDEBUG_MSG("--- d\u00e9but TRANSMISSION DE POINT D'ARRET ---");
		    	InfosIHMComm.afficheDEBUG_MSG("Point d'arr\u00eat = <pgm=" + bp.getNomAdeliaPgm() +
				                              "/ligne=" + bp.getNumLigne() + ">");
		    	
		    	InfosIHMComm.afficheDEBUG_MSG(" => \u00e9tat actuel = " +  
		    			bp.getEtat() + "(" + 
						((Integer)change.getOldValue()).toString() + ")" +
						" / \u00e9tat \u00e0 transmettre = " +
						((Integer)change.getNewValue()).toString());
		    }

			// R&eacute;cup&eacute;rer la repr&eacute;sentation interne du Programme
			pgmComm = InfosIHMComm.getPgmDepuisNomFichier(bp.getNomFichierPgm());
		
			// The breakpoint is sent to the server before the veto decision. A failure in any
			// state other than 0 is still accepted.
			boolean breakpointOk = pgmComm.gererBreakPoint(bp,nouvelEtat); 

			// Unlike the opening lines, these closing lines are printed whatever the message
			// level.
			InfosIHMComm.afficheDEBUG_MSG("--- fin   TRANSMISSION DE POINT D'ARRET ---");
			InfosIHMComm.afficheDEBUG_MSG(" ");
			
			// Refuser le changement si l'activation (&eacute;tat 0) a &eacute;chou&eacute;
			if (!breakpointOk && nouvelEtat == 0) {
				throw new PropertyVetoException("Activation Impossible", change);
			}
			
		}
	  		
	}


	/**
	 * Ajout d'un &eacute;couteur au mod&egrave;le <br>
	 * @param notif
	 */
    public void addSuspendedPgmListener(SuspendedPgmListener notif)  {
    	 
    	InfosIHMComm.addSuspendedPgmListener(notif);
    	
    }

	
	/**
	 * Ajout d'un &eacute;couteur au mod&egrave;le <br>
	 * @param notif
	 */
    public void addExecStateListener(ExecStateListener notif)  {
    	 
    	// The listener is set, not added, so a later call replaces the previous one.
    	InfosIHMComm.setExecStateListener(notif);
    	
    }

	
	/**
	 * Ajout d'un &eacute;couteur au mod&egrave;le (StackVA) <br>
	 * @param notif
	 */
    public void addStackStateListener(StackVAStateListener notif)  {
    	 
    	// getStack returns the stack shared at class level, so the listener is attached to that
    	// shared stack.
    	getStack().addStateListener(notif);
    	
    }


	/**
	 * Retourne la pile d'appels ADELIA <br>
	 */
    public StackVA getStack()  {
    	 
    	return(InfosIHMComm.stack);
    	
    }

    
 }
