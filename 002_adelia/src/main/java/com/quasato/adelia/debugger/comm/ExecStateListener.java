package com.quasato.adelia.debugger.comm;

import java.util.EventListener;

/**
 * <p>Title: ExecStateListener</p>
 * <p>Description: listener enregistré sur l'évênement état de l'intepréteur</p>
 */
public interface ExecStateListener extends EventListener {

    /**
     * Code à exécuter en cas de changement d'état de l'intepréteur
     * @param eventExecState Evênement
     */
    void execStateChange( ExecState.Event eventExecState );
}
