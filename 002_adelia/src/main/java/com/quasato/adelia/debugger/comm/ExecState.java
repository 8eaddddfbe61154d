package com.quasato.adelia.debugger.comm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.EventObject;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * CLASS ExecState
 * Classe gérant l'état de l'interface IHM d'exécution
 */
public class ExecState {

    /**
     * INDEFINI is -1, so tabEtatIHM is indexed with etat + 1. A new state needs its text at the
     * matching position in tabEtatIHM.
     */
    private static final int INDEFINI           = -1;  // utilisé en interne uniquement

    static final int EXEC_BLOQUANTE             =  0;  // mise en attente d'une éxécution bloquante
    static final int EXEC_ACTION_EN_COURS       =  1;  // exécution d'une action
    static final int EXEC_EN_COURS              =  2;  // méthode en cours d'éxécution
    static final int EXEC_SUSPENDUE             =  3;  // auto-suspendu sur point d'arrêt
    static final int EXEC_ARRETEE               =  4;  // exécution arrêtéee (en attente d'un source à afficher)

    /**
     * Retourne l'état deboguage sous forme de chaine
     * @return l'état deboguage sous forme de chaine
     */
    public String getTraceEtatIHM() {
        return (tabEtatIHM[etat + 1]);
    }
    // Tableau des états en clair pour messages de debug
    private static final String [] tabEtatIHM = {
        "Indéfinie",          // INDEFINI
        "Inhibée",            // EXEC_BLOQUANTE
        "En attente",         // EXEC_ACTION_EN_COURS
        "En cours",           // EXEC_EN_COURS
        "Suspendue",          // EXEC_SUSPENDUE
        "Arrêtée"             // EXEC_ARRETEE
    };


    //----------------------------------------------------------------------------------------------------
    // Données membres
    private int etat;                                          // état courant
    /**
     * State to apply when the last blocking treatment ends. While blocking, each new state
     * overwrites it, so the last one wins.
     */
    private int etatEnAttente;                                 // état en attente (si état EXEC_BLOQUANTE)
    private int nbEnAttente;                                   // nb de traitements bloquants en attente pour le débogueur
    /**
     * True while the listener runs. State setters called from inside the listener then return
     * without effect.
     */
    private boolean execStateChangeInProcess;
    private ExecStateListener listener = null;                 // récepteur des changements d'état
    private Event event; 
    

    /**
     * Evènement de changement d'état de l'interpréteur
     */
    public static class Event extends EventObject {
        private final ExecState owner;

        /**
         * Crée une nouvelle instance de Event
         * @param owner l'état propriétaire de l'évènement
         * @param execEtat l'état de l'interpréteur
         */
        public Event( ExecState owner, ExecState execEtat ) {
            super(execEtat);
            this.owner = owner;
        }
    }

    //----------------------------------------------------------------------------------------------------
    // Constructeur
    /**
     * Crée une nouvelle instance de ExecState
     */
    public ExecState() {
        etat = INDEFINI;
        etatEnAttente = INDEFINI;
        nbEnAttente = 0;
        execStateChangeInProcess = false;
        // One event instance is reused for every notification; source and owner are both this
        // object.
        event = new Event(this,this);
    }


    //----------------------------------------------------------------------------------------------------
    // Méthodes publiques
    /**
     * Permet d'enregistrer un listener
     * @param listener l'écouteur à enregistrer
     */
    public void setExecStateListener(ExecStateListener listener) {
        this.listener = listener;
    }

    // Etats de l'IHM
    public final static int IHM_INHIBEE              = 1;
    public final static int IHM_EXECUTION_EN_COURS   = 2;
    public final static int IHM_EXECUTION_SUSPENDUE  = 3;
    public final static int IHM_EXECUTION_ARRETEE    = 4;

    /**
     * Retourne l'état de l'interface IHM d'éxécution
     * @return l'état de l'interface IHM d'éxécution
     */
    public int getEtatIHM() {
        // EXEC_BLOQUANTE, EXEC_ACTION_EN_COURS and INDEFINI all show as IHM_INHIBEE.
        switch (etat) {
            case EXEC_EN_COURS:       return IHM_EXECUTION_EN_COURS;
            case EXEC_SUSPENDUE:      return IHM_EXECUTION_SUSPENDUE;
            case EXEC_ARRETEE:        return IHM_EXECUTION_ARRETEE;
            default:                  return IHM_INHIBEE;
        }
    }

    /**
     * Retourne l'état courant
     * @return l'état courant
     */
    int get()         { return etat; }

    // Utilisation de l'état de l'IHM (cette méthode doit être synchronisée)
    private void set(final int etat) {
        final int ancienEtat = this.etat;
        // While blocking, a new state is only memorised: it is neither applied nor notified.
        if (this.etat == EXEC_BLOQUANTE) {
            etatEnAttente = etat;
            return;
        }
        this.etat = etat;  // utilisation de l'état (par les différentes méthodes)
        // Si l'ancien état est différent du nouvel état
        if (ancienEtat != this.etat) {
            execStateChangeInProcess = true;
            // on effectue les traitements asscociés au changement d'état.
            try {
                // Si le processus courant est celui de Swing, on effectue le
                // traitement sans délai.
                if (SwingUtilities.isEventDispatchThread()) {
                    // A listener must be registered before the first state change.
                    listener.execStateChange(event);

                } else {
                    // sinon on effectue un traitement synchrone dans le thread Swing
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            listener.execStateChange(event);
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception from the listener is logged one line at a time, with tabs shown as
                // '-'. The debug server is then stopped, even if the logging itself fails.
                try {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    StringTokenizer trace = new StringTokenizer (sw.toString(), "\n\r");
                    while (trace.hasMoreTokens())
                        InfosIHMComm.afficheERROR_MSG(trace.nextToken().replace('\t','-'));
                    InfosIHMComm.afficheDEBUG_MSG("EXCEPTION interceptée dans le thread d'exécution au moment du positionnement de l'état de l'exécution.");
                } catch (Exception e2) {
                    InfosIHMComm.afficheERROR_MSG(e.toString());
                    InfosIHMComm.afficheERROR_MSG(e2.toString());
                } finally {
                    // Dans le cadre du debug, on demande au serveur debugger de s'arreter
                    InfosIHMComm.interfaceIHMComm.arreterSynchrone();
                }
            } finally {
                execStateChangeInProcess = false;
            }
        }
    }

    // Passage à l'état BLOQUANT pour toute une série d'instruction (nestée) le debogueur
    synchronized void setBloquant()  {
        // Each call must be matched by one removeBloquant. Only the first nested call saves the
        // current state and switches to EXEC_BLOQUANTE.
        if (execStateChangeInProcess) return;
        nbEnAttente++;
        if (etat != EXEC_BLOQUANTE ) {
            etatEnAttente = etat;
            set(EXEC_BLOQUANTE);
        }
    }

    // Supprime un état bloquant 
    synchronized void removeBloquant() {
        if (execStateChangeInProcess) return;
        if (nbEnAttente>0) {
            if (--nbEnAttente == 0) {
                // etat is moved off EXEC_BLOQUANTE first, so that set applies etatEnAttente
                // instead of memorising it. If etatEnAttente is EXEC_ACTION_EN_COURS, no change is
                // notified.
                etat = EXEC_ACTION_EN_COURS; // No more BLOQUANT
                set(etatEnAttente);
            }
        }
   }
    
    // Réétablit l'état de l'IHM suite à une erreur inattendue
    synchronized void restoreIHMafterException() {
        // When blocking, the counter is forced to 1 so that a single removeBloquant ends every
        // nesting level and lands on EXEC_ARRETEE.
        if (etat == EXEC_ACTION_EN_COURS) setExecutionArretee();
        else if (etat == EXEC_BLOQUANTE ) {
            etatEnAttente = EXEC_ARRETEE;
            nbEnAttente = 1;
            removeBloquant();
        }
    }

    synchronized void setActionEnCours() {
        if (execStateChangeInProcess) return;
        set(EXEC_ACTION_EN_COURS);
    }
    synchronized void setExecutionEnCours() {
        if (execStateChangeInProcess) return;
        set(EXEC_EN_COURS);
    }
    synchronized void setExecutionSuspendue() {
        if (execStateChangeInProcess) return;
        set(EXEC_SUSPENDUE);
    }
    synchronized void setExecutionArretee() {
        if (execStateChangeInProcess) return;
        set(EXEC_ARRETEE);
    }
}
