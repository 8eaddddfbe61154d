/*
 * Keeps the debugger communication module's state in static fields: the known programs keyed by
 * object file name, the servers keyed by name, the client debugger and its state, the suspension
 * and stop flags, a temporary breakpoint and the call stacks. The constructor must run before the
 * static helpers are used, because it sets mainInfos, stack and the listener list that those
 * helpers dereference. Execution-state changes go through ExecState. traiterArretExecution resets
 * everything after a stop. transmitMonitoringFlag builds a set_flags command with
 * creerCommandeMonitoring and sends it to the client and then to each server.
 */
package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.control.Debugger;
import com.quasato.adelia.debugger.control.DebuggerException;
import com.quasato.adelia.debugger.control.DebuggingContext;
import com.quasato.adelia.debugger.tools.BreakPoint;
import com.quasato.adelia.debugger.tools.DbgErreur;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.MsgSender;

import java.util.EventObject;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InfosIHMComm {
    /**
     * Servers keyed by their name; Hashtable rejects null keys and values, so a server must have a
     * non-null name.
     */
    private static Hashtable<String, ServeurComm>      serveurs       = new Hashtable<>();
    /**
     * Known programs keyed by object file name; getPgmDepuisNomFichier tests for null before
     * lookup because Hashtable.get throws on a null key.
     */
    private static Hashtable<String, PgmComm>          pgms           = new Hashtable<>();
    private static ExecState                    etatExecution  = new ExecState();

    // Etats de l'attribut 'dbgClientEtat'
    static final int                            CLIENT_NON_INITIALISE = 0;
    static final int                            CLIENT_INITIALISE     = 1;
    /**
     * Threshold for isDbgClientDebogable: states strictly below 9 count as debuggable, so 0 and 1
     * are debuggable and 10 is not.
     */
    static final int                            LIMITE_CLIENT_DEBOGABLE = 9;
    static final int                            CLIENT_NON_DEBOGABLE    = 10;

    static Debugger                             dbgClient              = null;
    static String                               dbgClientPlateforme    = null;
    /**
     * Holds 0, the same value as CLIENT_NON_INITIALISE, until the constructor sets it explicitly.
     */
    static int                                  dbgClientEtat;
    static InterfaceIHMComm                     interfaceIHMComm;
    static MainInfo                             mainInfos;
    static MsgSender                            msg                    = null;
    static ParserCmde                           parserCmd              = new ParserCmde();
    static DebuggingContext                     dbgCtxt                = null;
    /**
     * Suspended debugger, compared by identity in pv_transmitMonitoringFlagToCliente to choose
     * runCommand over runCommandOnSocket.
     */
    public static Debugger                      dbgSuspendu            = null;
    public static String                        nomAdeliaPgmSuspendu   = null;
    public static StackVA.Context               ctxtSuspendu           = null;
    static Debugger                             dbgEnAttenteEvenement = null;
    static String                               ficObjPgmAvantServiceAS400 = null;
    static String                               ficObjDernierPgmTransmissionCorrespondances = null;
    static int                                  numService             = -1;

    static boolean                              demandeSuspension      = false;
    public static boolean                       suspensionAvantArret   = false;
    public static boolean                       demandeArret           = false;
    public static boolean                       arretEnCours           = false;
    // Point d'arret temporaire
    private static BreakPoint                   bpTemporaire           = null;
    private static String                       bpTemporaireNomFicObj = null;
    // Piles cliente et serveur
    static Document                             pileCliente            = null;
    static Document                             pileServeur            = null;
    // Pile pour VisualAge
    static StackVA                              stack                  = null;
    // Breakpoints client en attente
    static BreakpointsEnAttente                 bpClienteEnAttente     = new BreakpointsEnAttente();
    // Serveur logique actif
    static String                               currentLogicalServer   = null;

    //------------------------ Gestion des évènements ----------------------------

    static SuspendedPgmListenerList suspendedPgmListenerList;

    public static class SuspendedPgmListenerList extends EventListenerList {
        private final InfosIHMComm infosIHMComm;

        SuspendedPgmListenerList(InfosIHMComm infosIHMComm) {
            this.infosIHMComm = infosIHMComm;
        }
        void fireSuspendedPgm(String newFileObjPgm) {
            Object[] listeners = this.getListenerList();
            // getListenerList returns alternating class/listener pairs, so index i is the class
            // and i+1 the listener; walking from the end notifies listeners from the last added to
            // the first, each with its own Event.
            for (int i = listeners.length-2; i>=0; i-=2) {
                ((SuspendedPgmListener)listeners[i+1]).
                    suspendedPgmChanged(new Event(this, newFileObjPgm));
            }
        }

        public static class Event extends EventObject {
            private final SuspendedPgmListenerList list;
            
            public Event(SuspendedPgmListenerList list, String fileObjPgm) {
                // The event source is the object file name string, not the list; the list is only
                // kept in the private field.
                super(fileObjPgm);
                this.list = list;
            }
        }
    }
    
    
    //------------------------ Méthodes ----------------------------
    InfosIHMComm(InterfaceIHMComm fromInterfaceIHMComm, MainInfo mI) {
        // Although reached through an instance, these are static fields, so every new instance
        // replaces the shared IHM interface and MainInfo.
        this.interfaceIHMComm = fromInterfaceIHMComm;
        this.mainInfos = mI;
        msg = MainInfo.m_MsgSender;

        dbgClientEtat = CLIENT_NON_INITIALISE;
        // A new instance also replaces the stack and the listener list, which drops every listener
        // registered earlier.
        stack         = new StackVA(mI);
        suspendedPgmListenerList = new SuspendedPgmListenerList(this);
    }

    // Envoi de message
    static void afficheDEBUG_MSG(String msgToAdd) {
        mainInfos.afficheDEBUG_MSG(msgToAdd);
    }
    static void afficheINFO_MSG(String msgToAdd) {
        mainInfos.afficheINFO_MSG(msgToAdd);
    }
    static void afficheWARNING_MSG(String msgToAdd) {
        mainInfos.afficheWARNING_MSG(msgToAdd);
    }
    static void afficheERROR_MSG(String msgToAdd) {
        mainInfos.afficheERROR_MSG(msgToAdd);
    }

    static boolean isDbgClientNonInitialise() {
        // True only before a client debugger is registered, or again after traiterArretExecution
        // resets the state.
        return (dbgClientEtat == CLIENT_NON_INITIALISE);
    }
    static boolean isDbgClientDebogable() {
        return (dbgClientEtat<LIMITE_CLIENT_DEBOGABLE);
    }
    
    // --- gestion de la liste des pgms connus ---
    static PgmComm getPgmDepuisNomFichier(String nomFichier) {
        if (nomFichier == null) return null;
        return pgms.get(nomFichier);
    }
    /**
     * Linear scan comparing Adelia names with equals; returns the first match in Hashtable
     * iteration order, or null when none matches.
     */
    static PgmComm getPgmDepuisNomAdelia(String nomPgm) {
        Iterator<Map.Entry<String, PgmComm>> i = getIteratorProgrammes();
        while(i.hasNext()) {
            PgmComm pgm = i.next().getValue();
            if (pgm.getNom().equals(nomPgm)) return pgm;
        }
        return null;
    }
    // Ajout d'un programme
    static void addPgm(PgmComm pgmComm) {
        // put replaces any program already stored under the same file name without calling
        // removeTempFiles on the old entry.
        pgms.put(pgmComm.getNomFichier(), pgmComm);
        afficheDEBUG_MSG(" ");
        afficheDEBUG_MSG(">>> Ajout du pgm " + pgmComm.getNom() + " dans la liste de pgm connus");
        afficheDEBUG_MSG(" ");
    }
    static void removePgm(PgmComm pgmComm) {
        afficheDEBUG_MSG(" ");
        afficheDEBUG_MSG(">>> Retrait du pgm " + pgmComm.getNom() + " de la liste de pgm connus");
        afficheDEBUG_MSG(" ");
        // Temporary files are removed before the entry leaves the map, while the object is still
        // reachable here.
        pgmComm.removeTempFiles();
        pgms.remove(pgmComm.getNomFichier());
    }
    static Iterator<Map.Entry<String,PgmComm>> getIteratorProgrammes() {
        return pgms.entrySet().iterator();
    }

    // Initialisation de chaque pgm connu avant démarrage
    static void initialisationPgmsAvantDemarrage() {
        Iterator<Map.Entry<String,PgmComm>> i = getIteratorProgrammes();
        while(i.hasNext()) {
            PgmComm pgmComm = i.next().getValue();
            pgmComm.initialisationAvantDemarrage();
        }
    }
    
    // --- gestion des serveurs ---
    static ServeurComm getSrv(String nom) {
        return serveurs.get(nom);
    }
    static void addSrv(ServeurComm srv) {
        // A server whose name is already registered is ignored, so the first instance stays and
        // programs are not offered the duplicate.
        if (serveurs.containsKey(srv.getNom())) return;
        afficheDEBUG_MSG(" ");
        afficheDEBUG_MSG(">>> Ajout du serveur : " + srv.getNom());
        afficheDEBUG_MSG(" ");
        serveurs.put(srv.getNom(), srv);
        
        Iterator<Map.Entry<String,PgmComm>> i = getIteratorProgrammes();
        while(i.hasNext()) {
            PgmComm pgmComm = i.next().getValue();
            // Every known program is offered the new server; addSrvSiPgmSA decides whether it
            // applies.
            pgmComm.addSrvSiPgmSA(srv);
        }
    }
    static void viderServeurs() {
        serveurs.clear();
    }
    static Iterator<Map.Entry<String,ServeurComm>> getIteratorServeurs() {
        return serveurs.entrySet().iterator();
    }

    // Suspended pgm listener
    static void addSuspendedPgmListener(SuspendedPgmListener listener) {
        // Registered under the listener's runtime class; fireSuspendedPgm casts every stored
        // listener to SuspendedPgmListener regardless of that key.
        suspendedPgmListenerList.add((Class) listener.getClass(), listener);
    }
    public static void fireSuspendedPgm(String newFileObjPgm) {
        suspendedPgmListenerList.fireSuspendedPgm(newFileObjPgm);
    }

    // Enable execution state listener
    static void setExecStateListener(ExecStateListener execStateListener) {
        etatExecution.setExecStateListener(execStateListener);
        // Pushing the stopped state right away gives the new listener a known starting state.
        notifExecutionArretee();
    }
    static void notifActionEnCours() {
        // Only applied from a worker thread; a call on the Swing event dispatch thread is ignored,
        // as with notifException and the blocking markers below.
        if (!SwingUtilities.isEventDispatchThread()) etatExecution.setActionEnCours();
    }
    static void notifExecutionEnCours() {
        etatExecution.setExecutionEnCours();
    }
    static void notifExecutionSuspendue() {
        etatExecution.setExecutionSuspendue();
    }
    static void notifExecutionArretee() {
        etatExecution.setExecutionArretee();
    }
    static void notifException() {
        if (!SwingUtilities.isEventDispatchThread()) etatExecution.restoreIHMafterException();
    }

    static void debutTraitementBloquant() {
        if (!SwingUtilities.isEventDispatchThread()) etatExecution.setBloquant();
    }
    static void finTraitementBloquant() {
        if (!SwingUtilities.isEventDispatchThread()) etatExecution.removeBloquant();
    }

    static boolean noLoadedDebugger() {
        // Returns true only when there is no client debugger and no registered server holds a
        // debugger.
        if (dbgClient != null) return false;
        Iterator<Map.Entry<String,ServeurComm>> i = getIteratorServeurs();
        while(i.hasNext()) {
            ServeurComm srvComm = i.next().getValue();
            if (srvComm.getDebogueur() != null) return false;
        }
        return true;
    }

    // Réinitialisation des infos de debug suite à un arret d'exécution
    static void traiterArretExecution() {
        debutTraitementBloquant();
        // While set, pv_transmitMonitoringFlagToCliente returns without sending anything.
        arretEnCours = true;
        try {
            // Pile d'appels
            stack.clear();
        
            // Flag global
            mainInfos.resetSuivis();
            demandeSuspension = false;
            demandeArret = false;

            // remise à jour de l'écran
            notifExecutionArretee();

            // Reinit debogueur
            dbgClient               = null;
            // Returning to state 0 makes isDbgClientNonInitialise true, which blocks transmissions
            // to the client until a new client is set up.
            dbgClientEtat           = CLIENT_NON_INITIALISE;
            dbgClientPlateforme     = null;
            bpClienteEnAttente.clear();

            // Init des serveurs
            Iterator<Map.Entry<String,ServeurComm>> iSrv = getIteratorServeurs();
            while(iSrv.hasNext()) {
                ServeurComm srvComm = iSrv.next().getValue();
                srvComm.updateFromArret();
            }
            // et des programmes
            Iterator<Map.Entry<String,PgmComm>> iPgm = getIteratorProgrammes();
            while(iPgm.hasNext()) {
                PgmComm pgmComm = iPgm.next().getValue();
                // Every known program is made debuggable again after a stop.
                pgmComm.setDebogable(true);
            }

            // Gestion des points d'arrêts actifs dans l'IHM
            afficheDEBUG_MSG(" ");
            afficheDEBUG_MSG(">>> Gestion des points d'arrêts actifs dans l'IHM => pris en compte par le module de Comm");
            Iterator iBp = mainInfos.getBreakPointIterator();
            while(iBp.hasNext()) {
                BreakPoint bpIHM = (BreakPoint) ((Map.Entry) iBp.next()).getValue();
                // Inactive breakpoints stay inactive; every other state is reset to active so the
                // breakpoint is handled again on the next run.
                if (bpIHM.getEtat() == BreakPoint.ETAT_INACTIF) continue;
                bpIHM.setEtat(BreakPoint.ETAT_ACTIF);
            }
            afficheDEBUG_MSG("<<<");
            afficheDEBUG_MSG(" ");
        } finally {
            // Done in finally so the context is cleared, the stop flag lowered and the blocking
            // state ended even when a reset step throws.
            dbgCtxt = null;
            InfosIHMComm.arretEnCours = false;
            System.gc();
            finTraitementBloquant();
        }
    }

    // Positionnement d'un point d'arrêt temporaire sur une ligne L4G
    static void creerPointDArretTemporaire(String nomFicObj, int numLigL4G) {
        // The object file name is stored before the lookups so that a failure leaves both fields
        // cleared together in the catch.
        try {
            bpTemporaireNomFicObj = nomFicObj;
            InfosPgm infosPgm = mainInfos.getInfosPgmFromFicObj(nomFicObj);
            Object ligneL4G = infosPgm.getLigne(numLigL4G);
            bpTemporaire = new BreakPoint(infosPgm, (Element)ligneL4G, null, null);
            // gererBreakPoint is passed 0 here and 1 in enleverPointDArretTemporaire; a program
            // missing from the map makes this call throw NullPointerException.
            getPgmDepuisNomFichier(nomFicObj).gererBreakPoint(bpTemporaire, 0);
        } catch (NullPointerException e) {
            // Point d'arrêt non géré
            bpTemporaire = null;
            bpTemporaireNomFicObj = null;
        }
    }
    static void enleverPointDArretTemporaire() {
        // Nothing to remove when no temporary breakpoint was created or creation failed.
        if (bpTemporaire == null) return;
        try {
            getPgmDepuisNomFichier(bpTemporaireNomFicObj).gererBreakPoint(bpTemporaire, 1);
        } catch (NullPointerException e) {
            // Point d'arrêt temporaire inexistant ou supprimé entre temps
        } finally {
            // Cleared in finally, so a failed removal still forgets the temporary breakpoint.
            bpTemporaire = null;
            bpTemporaireNomFicObj = null;
        }
    }

    // Construction de la commande de demande de transmission des flags de tracage
    //    Attributs déterminés par les préférences
    static Document creerCommandeMonitoring(boolean isCliente) {
        try {
            Document doc = parserCmd.newCommand();
            Element nCommand = doc.getDocumentElement();
            Element nSetFlags= doc.createElement("set_flags");
            nCommand.appendChild(nSetFlags);
            boolean monitoring;
            // Monitoring BD ou LD
            monitoring = (!mainInfos.m_ParamDebogueur.getMonitoringBD().equals("I"));
            nSetFlags.setAttribute("db_warnings", monitoring ? "true" : "false");
            monitoring = (!mainInfos.m_ParamDebogueur.getMonitoringPGM().equals("I"));
            nSetFlags.setAttribute("ld_warnings", monitoring ? "true" : "false");
            // Monitoring MID
            if (isCliente) {
                monitoring = (!mainInfos.m_ParamDebogueur.getMonitoringMID().equals("I"));
                nSetFlags.setAttribute("mid_warnings", monitoring ? "true" : "false");
            }
            // Debug
            if ((mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0) afficheDEBUG_MSG(">> Commande : " + parserCmd.fromDocument(doc));
            return doc;
        } catch (Exception e) {
            afficheDEBUG_MSG(">> EXCEPTION lors de la construction de la commande SET_FLAGS: " + e.toString());
            // Any failure yields null, which pv_transmitMonitoringFlagToCliente checks before
            // sending.
            return null;
        }
    }

    private static void pv_transmitMonitoringFlagToCliente() {
        // Nothing is sent before a client exists, during a stop or after a stop was requested; a
        // client in a non-debuggable state is skipped too.
        if (isDbgClientNonInitialise() || arretEnCours || demandeArret) return;
        if (!isDbgClientDebogable()) return;
        Debugger dbg = dbgClient;
        afficheDEBUG_MSG(" ");
        afficheDEBUG_MSG("Transmission Monitoring - Cient sur " + dbg.getPlatform());

        // Construction de la commande
        Document commande = creerCommandeMonitoring(true);
        if (commande == null) {
            afficheDEBUG_MSG(" ==> impossible de transmettre : échec à la construction de la commande.");
            return;
        }

        // Transmission
        Document resultatCmd = null;
        try {
            // A client that is suspended or awaiting an event receives the command through
            // runCommand; any other client receives it over its socket.
            if ( (dbg == dbgSuspendu) || (dbg == dbgEnAttenteEvenement) ) {
                afficheDEBUG_MSG(">> => runCommand()");
                resultatCmd = dbg.runCommand(commande);
            } else {
                afficheDEBUG_MSG(">> => runCommandOnSocket()");
                resultatCmd = dbg.runCommandOnSocket(commande);
            }
        } catch (DebuggerException e) {
            afficheERROR_MSG(MainInfo.m_ResMgr.getString("220") + " " + e.toString());
            if ((mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0) {
                afficheDEBUG_MSG(">> InfosIHMComm.transmitMonitoringFlag() => Exception sur runCommand() ou runCommandOnSocket()");
                afficheDEBUG_MSG(">>  => Cliente / Code erreur = " + e.getErrorCode() + " - " + e.toString());
                afficheDEBUG_MSG(">>  => " + parserCmd.fromDocument(e.getDocument()));
            }
            // After reporting a transmission error the result is not analysed.
            return;
        }

        // Analyse du résultat
        if (resultatCmd == null || resultatCmd.getDocumentElement() == null) {
            afficheDEBUG_MSG(">> ERREUR : le résultat (retour de SET_FLAG) n'est pas renseigné");
            return;
        }
        if ((mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0) afficheDEBUG_MSG(">>  retour = " + parserCmd.fromDocument(resultatCmd));
        // A result with no first child counts as success and ends the method silently.
        Element exception = (Element) resultatCmd.getDocumentElement().getFirstChild();
        if (exception == null) return;
        String code;
        // The code attribute is read inside the condition; a node not named "exception" or an
        // empty code is reported as malformed.
        if (!exception.getNodeName().equals("exception") || ((code = exception.getAttribute("code")).length() == 0)) {
            afficheDEBUG_MSG(">> ERREUR : le résultat (retour de SET_FLAG) est mal formé !");
            return;
        }
        // A well-formed exception is turned into a DbgErreur and shown to the user as an error.
        DbgErreur error = new DbgErreur(exception);
        afficheERROR_MSG(error.toString());
    }

    /**
     * The client is handled first, then each registered server in turn.
     */
    public static void transmitMonitoringFlag() {
        // Flags de tracage vers Cliente
        pv_transmitMonitoringFlagToCliente();
        // Flags de tracage vers chaque serveur
        Iterator<Map.Entry<String,ServeurComm>> i = getIteratorServeurs();
        while(i.hasNext()) {
            ServeurComm srv = i.next().getValue();
            // The flag is forced on each server before the transmission attempt;
            // tryToTransmitMonitoringFlag decides whether it can be sent now.
            srv.forceMonitoringFlag();
            srv.tryToTransmitMonitoringFlag();
        }
    }
}
