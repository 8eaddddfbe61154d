package com.quasato.adelia.debugger.control;

import com.quasato.adelia.configuration.HaSession;
import com.quasato.adelia.debugger.tools.DebuggerXMLParser;
import com.quasato.adelia.services.EventDispatcher;

import java.util.ArrayList;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

//
// Classe reprensentant un contexte de debogage (session de debogage).
//
//=========================================================================================================
public final class DebuggingContext {

   // Pour le type de debogueur
   public static final int DBG_TYPE_CLIENT_C    = 0;
   public static final int DBG_TYPE_CLIENT_JAVA = 1;

	// Pour le status du debogage
	public static final int DBG_ACTIVE = 0;
	/**
	 * Status only moves forward: ACTIVE, then STOPPING while stopDebugging runs, then STOPPED.
	 * Release, startServer and stopDebugging throw error 8 once it has left ACTIVE.
	 */
	public static final int DBG_STOPPING = 1;
	public static final int DBG_STOPPED = 2;

   // Parser de documents XML
   public static DebuggerXMLParser parser = new DebuggerXMLParser();

   // Session
   private HaSession session;

   // Pour la gestion des détachements et rattachements
   private int currentMode = 0;

   // Debogueur pour le programme client
   private Debugger clientDebugger  = null;
   /**
    * Set to null by svc_call and svr_return events, and to the event's debugger by svc_return,
    * svr_call and breakpoint events; see waitNextEvent.
    */
   private Debugger currentDebugger = null;
   
   // Conteneur pour les debogueurs distants
   private ArrayList debuggers = new ArrayList();

   // Liste des événements de débogage
   private LinkedList waitingEvents = new LinkedList();

   // Le status de la session de débogage
   protected int dbgStatus = DBG_ACTIVE;

   //-------------------------------------------------------------------------------------------------------
   public DebuggingContext(int debuggerType) throws DebuggerException {
      // The C client port defaults to 10000. The Java client ignores it.
      this(debuggerType, 10000);
   }
	
	//-------------------------------------------------------------------------------------------------------
	public DebuggingContext(int debuggerType, int portDebuggerC) throws DebuggerException {
		// Only the client debugger is built here; startServer adds remote server debuggers later.
		// An unknown type throws error 1 before any debugger exists.
		try {
			// Neuve id de session
			session = new HaSession(false);

			// Creation du debogueur pour le programme client
			switch (debuggerType) {
				case DBG_TYPE_CLIENT_C:
					currentDebugger = clientDebugger = new DebuggerClientC(this, portDebuggerC);
					break;
				case DBG_TYPE_CLIENT_JAVA:
					currentDebugger = clientDebugger = new DebuggerClientJava(this);
					break;
				default:
					throw new DebuggerException("UNKNOWN", DebuggerException.EXP_DEBUGGER_INIT_FAILED);
			}
		} catch(DebuggerException e) {
			throw e;
		}
	}
   
   //-------------------------------------------------------------------------------------------------------
   public DebuggingContext(EventDispatcher VM) throws DebuggerException {
      // This variant always builds a Java client, wrapped around the given EventDispatcher.
      try {
         // Nouvelle id de session
         session = new HaSession(false);

         // Creation du debogueur pour le programme client
         currentDebugger = clientDebugger = new DebuggerClientJava(this,VM);

      } catch(DebuggerException e) {
         throw e;
      }
   }
      
   //-------------------------------------------------------------------------------------------------------
   // Retourne l'ID de la session de debogage.
   //-------------------------------------------------------------------------------------------------------
   protected final HaSession getSession() {
      return session;
   }



   //-------------------------------------------------------------------------------------------------------
   // Remet le debogueur dans le mode spécifié.
   //-------------------------------------------------------------------------------------------------------
   public final void releaseDebugger(Debugger debugger, int mode) throws DebuggerException {

      // The mode goes into currentMode before the release, so it is kept even if releaseExecution
      // throws.
      if(dbgStatus != DBG_ACTIVE) 
         throw new DebuggerException("", DebuggerException.EXP_DEBUGGER_INVALID_STATE);
		
      try {
         currentMode = mode;
         debugger.releaseExecution(mode);
      } catch(DebuggerException e) {
         throw e;	
      }
   }

   //-----------------------------------------------------------------------------------
   // Remet le debogueur dans le mode spécifié avec un niveau de debogage
   //-----------------------------------------------------------------------------------
   public final void releaseDebugger(Debugger debugger, int mode, int stepLevel) throws DebuggerException {

      // Same rules as the two-argument form; the step level is passed through.
      if(dbgStatus != DBG_ACTIVE) 
         throw new DebuggerException("", DebuggerException.EXP_DEBUGGER_INVALID_STATE);
		
      try {
         currentMode = mode;
         debugger.releaseExecution(mode, stepLevel);
      } catch(DebuggerException e) {
         throw e;	
      }
   }
   
   //-------------------------------------------------------------------------------------------------------
   // Attente du prochain evenement. Tout suspend s'il n'y a pas d'evenement, c'est le debogueur
   // ayant généré l'evenement qui est concerné par le releaseDebugger suivant.
   //-------------------------------------------------------------------------------------------------------
   public final synchronized DebuggerEvent waitNextEvent() throws DebuggerException {
   	
      // Blocks until an event is queued. While the session is STOPPING, queued events are held
      // back. A caller therefore sees nothing until stopDebugging has cleared the queue and posted
      // dbg_exit.
      boolean forwardEvent = false;
      DebuggerEvent event = null;

      while(!forwardEvent) { 
         // wait() releases the monitor so signalEvent can append and notify. Interrupts are
         // swallowed and the condition is checked again, so an interrupt never ends the wait.
         while(waitingEvents.isEmpty() || dbgStatus == DBG_STOPPING) {
            try {
               wait();  // Suspend le client
            } catch(InterruptedException ex) {}
         }
         forwardEvent = true;

         // Events come out in FIFO order. The root's first child, and that child's first child,
         // must be elements; a text node there makes the cast throw ClassCastException.
         event = (DebuggerEvent)waitingEvents.removeFirst();
				
         // Preparation
         Element resultNode = (Element)event.getEvent().getDocumentElement().getFirstChild();
				
         // Seuls les noeuds "event" changent le debogueur courant
         if(resultNode.getNodeName().equalsIgnoreCase("event")) {
            Element eventNode = (Element)resultNode.getFirstChild();
						
            // Names compare case-insensitively. Other event names, and results that are not
            // "event", leave currentDebugger unchanged.
            if(eventNode.getNodeName().equalsIgnoreCase("svc_call"))
               currentDebugger = null;
            else {
               if(eventNode.getNodeName().equalsIgnoreCase("svc_return"))
                  currentDebugger = event.getDebugger();
               else {
                  if(eventNode.getNodeName().equalsIgnoreCase("svr_call"))
                     currentDebugger = event.getDebugger();
                  else {
                     if(eventNode.getNodeName().equalsIgnoreCase("svr_return"))
                        currentDebugger = null;
                     else {
                        if(eventNode.getNodeName().equalsIgnoreCase("breakpoint")){
                           if(currentDebugger != event.getDebugger())
                              currentDebugger = event.getDebugger();
                        }
                     }
                  }
               }
            }
         }
         if(!forwardEvent)
            releaseDebugger(event.getDebugger(), currentMode);
      }
      // The returned event has already been removed from the queue.
      return event;
   }

   //-------------------------------------------------------------------------------------------------------
   // Demarre le debogage sur le programme Server fourni en parametre (l'URL d'un programme, exemple
   // "//203.0.113.10/CURLIBRARY/FDEBUG").
   //-------------------------------------------------------------------------------------------------------
   public final Debugger startServer(String server, String platForm, String hostName, String port, String userName, String password, String pid) throws DebuggerException {

      if(dbgStatus != DBG_ACTIVE) 
         throw new DebuggerException("", DebuggerException.EXP_DEBUGGER_INVALID_STATE);

      // For a JAVA platform the port is raised by two, e.g. "8000" becomes "8002". A port that
      // does not parse as an integer is passed on unchanged.
      if(platForm.equalsIgnoreCase("JAVA")) {
         // Add 2 to the service port number
         try {
            port = String.valueOf( Integer.parseInt(port) + 2 );
         } catch (Exception e) {
            // NOP : port = original port
         }
		}		

      // The debugger is built first and then attached. It enters the list only when the attach
      // succeeds.
      Debugger newServer = new DebuggerServer(this, server, platForm, hostName, port, userName, password, pid);

      // Tentative de charger le programme 
      Document command = parser.fromString("<command><attach><process platform=\"" + platForm + "\" pid=\"" + pid + "\" type=\"server\"/></attach></command>");
		
      Document result = null;
      try {
         // If the attach throws, the new debugger is unloaded before the error propagates, so a
         // failed attach never stays registered.
         result = newServer.runCommand(command);
      } catch(DebuggerException e) {
         newServer.unload();
         newServer = null;
         throw e;
      }

      // An empty result element means success. Any child is taken as an error report and wrapped,
      // with the result, in error 1.
      if(result.getDocumentElement().getFirstChild() != null) {
         newServer.unload();
         newServer = null;
         throw new DebuggerException(server, DebuggerException.EXP_DEBUGGER_INIT_FAILED, result);
      }

      // Tout est ok => memorisation de l'objet
      debuggers.add(newServer);
		
      return newServer;
   }

   //-------------------------------------------------------------------------------------------------------
   // Retourne le debogueur responsable de l'evenement actuel.
   //-------------------------------------------------------------------------------------------------------
   public final Debugger getCurrentDebugger() {
      return currentDebugger;
   }

   //-------------------------------------------------------------------------------------------------------
   // Retourne le debogueur concernant le server indique.
   //-------------------------------------------------------------------------------------------------------
   public final Debugger getDebugger(String server) {
   
      // null, "" or the client's own server string select the client debugger. clientDebugger must
      // be non-null here, so this throws NullPointerException after stopDebugging.
      if(server==null || server.equals("") || server.equals(clientDebugger.server))
         return clientDebugger;
      else {
         try {
            // Linear search. The first registered debugger with an equal server wins; null if none
            // matches.
            for(int i=0; i<debuggers.size(); i++) {
               if(server.equals(((Debugger)debuggers.get(i)).server)) {
                  return (Debugger)debuggers.get(i);
               }
            }
            return null;
         } catch(Exception e) {
            return null;
         }
      }
   }

   //-------------------------------------------------------------------------------------------------------
   // Retourne le debogueur concernant le programme client.
   //-------------------------------------------------------------------------------------------------------
   public final Debugger getClientDebugger() {
      return clientDebugger;
   }

   //-----------------------------------------------------------------------------------
   // Ajoute un evenement a la liste.
   //-----------------------------------------------------------------------------------
   protected final synchronized void signalEvent(Debugger debugger, Document event) {

      // Events that arrive while stopping are dropped, and the sender's active flag is left as is.
      // Otherwise the flag is cleared, and stopDebugging uses it to choose how to stop that
      // debugger.
      if(dbgStatus != DBG_STOPPING) {
         waitingEvents.add(new DebuggerEvent(debugger, event));
         debugger.active = false;
         // notify wakes only one thread blocked in waitNextEvent.
         notify();  // reveille le client
      }
   }

   //-----------------------------------------------------------------------------------
   // Retire un debogueur de la liste.
   //-----------------------------------------------------------------------------------
   protected final void removeDebugger(Debugger debugger) {
      try {
         // Any exception is ignored, and removing an unknown debugger does nothing.
         debuggers.remove(debugger); 
      } catch(Exception ex) {}
   }

   //-------------------------------------------------------------------------------------------------------
   public final void stopDebugging(boolean forced) throws DebuggerException {
   	
      // Runs once: a second call throws error 8. Switching to STOPPING first makes signalEvent
      // drop late events and keeps waitNextEvent blocked.
      if(dbgStatus != DBG_ACTIVE)
         throw new DebuggerException("", DebuggerException.EXP_DEBUGGER_INVALID_STATE);

      // Nouveau status de la session de debogage
      synchronized(this) {
         dbgStatus = DBG_STOPPING;
      }

      // First pass walks the remote servers from newest to oldest and skips the current one.
      // Active servers are stopped now, with OS/400 ones killed instead; inactive ones are
      // deferred.
      if (forced) {
      	
         // Envoye d'un <stop/> a la queue des remote servers actifs
         LinkedList delayedDebuggers = new LinkedList();

         for(int i = debuggers.size() - 1; i >= 0; i--) {
            Debugger theDebugger = (Debugger)debuggers.get(i);
            if(theDebugger != currentDebugger) {
               if(theDebugger.active) {
                  try {
                     if (theDebugger.getPlatform().equals("OS/400"))
                        ((DebuggerServer)theDebugger).killServer();
                     else
                        theDebugger.runCommandOnSocket(parser.fromString("<command><stop/></command>"));
                  } catch(DebuggerException e) {
                     // NOP...
                  }
               } else
                  delayedDebuggers.add(theDebugger);
            }
         }

         // Client
         delayedDebuggers.add(clientDebugger);
         
         // The deferred list then takes the client, and last the current debugger if it is a
         // remote server. The debugger holding the current event is thus stopped after all the
         // others.
         if(currentDebugger != null && currentDebugger != clientDebugger) {
            delayedDebuggers.add(currentDebugger);
         }

         while(delayedDebuggers.size() > 0) {
            Debugger theDebugger = (Debugger)delayedDebuggers.remove(0);
            try {
               // Active debuggers get the stop on the socket, or a kill on OS/400. Inactive ones
               // get it through runCommand. Errors are ignored so one failure does not block the
               // rest.
               if(theDebugger.active) {
                  if (theDebugger.getPlatform().equals("OS/400"))
                     ((DebuggerServer)theDebugger).killServer();
                  else
                     theDebugger.runCommandOnSocket(parser.fromString("<command><stop/></command>"));
               } 
               else 
                  theDebugger.runCommand(parser.fromString("<command><stop/></command>"));
            } catch(DebuggerException e) {
               // NOP...
            }
         }
      }

      // Destruction de tous les remote servers...pour tout le monde.
      for(int i = debuggers.size() - 1; i >= 0; i--) {
         ((Debugger)debuggers.get(i)).unload();
      }

      // The queue is cleared before the status turns STOPPED, so a waiter wakes only for the
      // dbg_exit below. signalEvent accepts that event only because the status is no longer
      // STOPPING.
      synchronized(this) {
         waitingEvents.clear();
		
         // On indique que la session de debogage s'arrête.
         dbgStatus = DBG_STOPPED;
      }
		
      // On remet un événement dbg_exit dans la queue des événements
      // pour débloquer une attente externe éventuelle de tout événement.
      signalEvent(clientDebugger, parser.fromString("<result><event><dbg_exit/></event></result>"));

      // Destruction de l'objet client
      clientDebugger.unload();
      // From here on, getClientDebugger returns null and isWebDebugger returns false.
      clientDebugger = null;
   }
	
	//-------------------------------------------------------------------------------------------------------
	public final boolean isWebDebugger() {
		
		// False when there is no client, such as after stopDebugging, or when the client is the C
		// debugger.
		Debugger client = getClientDebugger();
		return ((client != null) 
			&& (client instanceof DebuggerClientJava)
			&&	((DebuggerClientJava)client).isWebDebugger());
	}

}
