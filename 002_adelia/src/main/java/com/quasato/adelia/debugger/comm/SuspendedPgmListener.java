package com.quasato.adelia.debugger.comm;

import java.util.EventListener;

/**
 * Ecouteur du changement de programme suspendu (source de l'evenement : fichier objet du programme).
 */
public interface SuspendedPgmListener extends EventListener {

	void suspendedPgmChanged(InfosIHMComm.SuspendedPgmListenerList.Event e);

}
