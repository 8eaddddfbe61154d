package com.quasato.adelia.visualProcess;

import com.quasato.adelia.visualObj.VaFenMgr;
import com.quasato.middleware.MwTrace;
import com.quasato.middleware.MwTrame;
import com.quasato.middleware.aMwLogicalServer;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.event.PaintEvent;

import javax.swing.SwingUtilities;

/**
 * Classe qui permet d'effectuer des appels de service sans bloquer l'affichage de
 * l'interface graphique; l'appel est fait dans un nouveau Thread.
 * La classe fournit une methode (statique) generique qui permet de convertir un appel classique 
 * de service en appel dans un thread, en continuant a traiter les evenements de la file AWT (EventQueue).
 */
public final class VisualThreadService {

    /**
     * Effectue un appel au service de maniere non bloquante pour l'interface graphique
     * 
     * @param LogicalServer Serveur logique (aMwLogicalServer)
     * @param Name   Code transaction
     * @param Version  Version
     * @param NumService  Numero de service
     * @param TrameIn  Trame Incoming (MwTrame)
     * @param TrameOut  Trame Outgoing (MwTrame)
     * @param Trace  Trace   (MwTrace)
     *
     * @return Code erreur Middleware
     */
    public static int callServiceWithThread(aMwLogicalServer LogicalServer,
                                            String Name,
                                            String Version, 
                                            int NumService,
                                            MwTrame TrameIn, 
                                            MwTrame TrameOut, 
                                            MwTrace Trace) {

        // An empty PackageName is passed to the full overload.
        return callServiceWithThread(LogicalServer,Name,Version, NumService,TrameIn,TrameOut,Trace,"");
    }

    /**
     * Effectue un appel au service de maniere non bloquante pour l'interface graphique
     * 
     * @param LogicalServer Serveur logique (aMwLogicalServer)
     * @param Name   Code transaction
     * @param Version  Version
     * @param NumService  Numero de service
     * @param TrameIn  Trame Incoming (MwTrame)
     * @param TrameOut  Trame Outgoing (MwTrame)
     * @param Trace  Trace   (MwTrace)
     * @param PackageName String effectivement passee au serveur Adelia
     *
     * @return Code erreur Middleware
     */
    public static int callServiceWithThread(aMwLogicalServer LogicalServer,
                                            String Name,
                                            String Version, 
                                            int NumService,
                                            MwTrame TrameIn, 
                                            MwTrame TrameOut, 
                                            MwTrace Trace, 
                                            String PackageName) {

        /* on regarde si l'on est dans le thread dispatcher Event, si tel n'est pas
         * le cas, on peut faire un appel normal
         */
        boolean isEventDispatchThread;
        // If the check throws anything, the code treats the current thread as not the event thread
        // and makes the plain blocking call.
        try {
            isEventDispatchThread = SwingUtilities.isEventDispatchThread();
        } catch (Throwable e) {
            isEventDispatchThread = false;
        }

        // Off the event thread a blocking call does not freeze the display, so callService is used
        // directly.
        if (isEventDispatchThread) {
            // l'appel dans un thread n'est fait que si la fenetre appelante existe et est visible
            boolean isVisible = true;
            if (VaFenMgr.getVaFenCalling() != null)
                isVisible = VaFenMgr.getVaFenCalling().getPropertyBoolean((short) 1);
            // The threaded call needs a calling window whose boolean property 1 is true. Without
            // it, the call blocks the event thread.
            if ((VaFenMgr.getVaFenCalling() != null) && isVisible) {
                int resMw = 0;

                ServiceWithThread newService = new ServiceWithThread(LogicalServer, 
                                                                    Name, 
                                                                    Version, 
                                                                    NumService,
                                                                    TrameIn, 
                                                                    TrameOut, 
                                                                    Trace,
                                                                    PackageName);

                // lancement du service dans son propre thread
                newService.start();

                // curseur d'attente sur la fenetre appelante
                VaFenMgr.getVaFenCalling().getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // tant que t_EnCours n'est pas positionne, seuls les evenements actifs et de dessin sont traites
                EventQueue theQueue = VaFenMgr.getVaFenCalling().getComponent().getToolkit().getSystemEventQueue();
                // This is a local event pump. Active events and paint events are dispatched, while
                // all other events are taken off the queue and dropped, so user input made during
                // the call is lost.
                while (!newService.t_EnCours) {
                    try {
                        // getNextEvent blocks until an event arrives, so t_EnCours is only
                        // re-checked after some event is queued.
                        AWTEvent event = theQueue.getNextEvent();
                        Object src = event.getSource();
                        if (event instanceof ActiveEvent) {
                           ((ActiveEvent) event).dispatch();
                        } else if (src instanceof Component){
                           if( event instanceof PaintEvent )
                               ((Component) src).dispatchEvent(event);
                        } else if (src instanceof MenuComponent) {
                           if( event instanceof PaintEvent )
                               ((MenuComponent) src).dispatchEvent(event);
                        }
                     } catch (InterruptedException ie) {}
                  }   

                // The wait cursor set before the loop is restored before the result is read.
                VaFenMgr.getVaFenCalling().getComponent().setCursor(Cursor.getDefaultCursor());

                // The error code is read only after the loop, once t_EnCours has become true.
                resMw = newService.t_MwError;
                // on detruit le ServiceWithThread
                newService.stop();

                return resMw;
            }
            return LogicalServer.callService(Name, Version, NumService, TrameIn, TrameOut, Trace, PackageName);              
        }
        return LogicalServer.callService(Name, Version, NumService, TrameIn, TrameOut, Trace, PackageName);
    }
}
