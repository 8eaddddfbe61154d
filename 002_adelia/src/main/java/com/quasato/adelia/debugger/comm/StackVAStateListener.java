package com.quasato.adelia.debugger.comm;

import java.util.EventListener;

/**
 * Ecouteur des changements d'etat de la pile d'appels (contexte courant).
 */
public interface StackVAStateListener extends EventListener {

	void stackVAStateChanged(StackVA.State.Event e);

}
