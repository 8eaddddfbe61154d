package com.quasato.adelia.debugger.server;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.IllegalConnectorArgumentsException;
import com.sun.jdi.connect.ListeningConnector;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class représentant un listener de debug. Il sert de passerelle pour
 * le debugger externe.
 *
 */
public final class DebugListener extends Thread {
	/**
	 * Le protocole de communication
	 */
	public static final String SUN_TCP_LISTENER = "com.sun.jdi.SocketListen";

	/**
	 * L'argument de définition du numéro de port
	 */
	public static final String ARG_TCP_PORT = "port";

	/**
	 * La liste des VM attachées
	 */
	public static Hashtable attachedVMs = new Hashtable();

	/**
	 * S'il faut continuer à attendre de nouvelles VM
	 */
	private boolean looping = true;

	/**
	 * Le connecteur abrégé
	 */
	private ListeningConnector listener = null;

	/**
	 * Les arguments du protocole JDI
	 */
	private Map arguments = null;

	/**
	 * L'instance du debugListener
	 */
	private static DebugListener instance = null;

	static {
		System.out.println("DebugListener instanciating...");
	}

	/**
	 * Constructeur du DebugListener.
	 *
	 * @param port    le port de debug
	 * @throws Exception  si la connection JDI pose problème
	 */
	public DebugListener(int port) throws Exception {
		// Scans every JDI connector and keeps the first one named as the socket listener; the loop
		// stops at that match.
		List connectors = Bootstrap.virtualMachineManager().allConnectors();
		Connector connector;
		Iterator iter = connectors.iterator();

		while (iter.hasNext()) {
			connector = (Connector) iter.next();

			if (connector.name().equals(DebugListener.SUN_TCP_LISTENER)) {
				this.listener = (ListeningConnector) connector;

				break;
			}
		}

		// Without a socket listening connector, construction fails here, before any port is opened
		// or thread started.
		if (this.listener == null) {
			throw new Exception("Unable to allocate listening connector");
		}

		// Only the port is overridden; every other connector argument keeps its default value.
		this.arguments = this.listener.defaultArguments();
		Connector.Argument argument =
			(Connector.Argument) this.arguments.get(DebugListener.ARG_TCP_PORT);
		argument.setValue(String.valueOf(port));
		// startListening returns the address actually bound, printed so the external debugger
		// knows where to connect.
		System.out.println(
			"Listening at address: " + this.listener.startListening(this.arguments));
		// The accept loop starts only after listening has begun, so run never calls accept on a
		// connector that is not listening.
		start();
	}

	/**
	 * Méthode permettant de terminer le listening.
	 */
	public final void terminate() {
		try {
			// looping is cleared only when stopListening succeeds; any exception is ignored and
			// the loop flag stays set.
			this.listener.stopListening(this.arguments);
			this.looping = false;
		} catch (Exception e) {}
	}

	/**
	 * Thread reproduisant le comportement du listener
	 */
	public final void run() {
		try {
			this.looping = true;
			while (this.looping) {
				// accept blocks until a VM connects, and the DebugListenerThread constructor
				// blocks until the helper id is read, so the key used below is that id; a VM gone
				// before its helper started has none and gets no entry.
				VirtualMachine vm = this.listener.accept(this.arguments);
				DebugListenerThread thread = new DebugListenerThread(vm);
				if (thread.getThreadId() != null)
					attachedVMs.put(thread.getThreadId(), thread);
			}
		} catch (IOException ioe) {
			QuasatoMsgErreur.ErrPrintStackTrace(ioe);
			System.out.println("Unable to attach to target VM.");
		} catch (IllegalConnectorArgumentsException icae) {
			QuasatoMsgErreur.ErrPrintStackTrace(icae);
			System.out.println("Internal debugger error.");
		}
	}

	/**
	 * Permet de retourner le thread associé à une id debug
	 *
	 * @param threadId  le thread voulu
	 * @return DebugListenerThread    le DLT associé
	 */
	public static DebugListenerThread queryThread(String threadId) {
		// The entry is removed, so each id can be fetched once; a second query for the same id
		// returns null.
		return (DebugListenerThread) DebugListener.attachedVMs.remove(threadId);
	}

	/**
	 * Création-instanciation du DebugListener
	 *
	 * @param port    le port de debug
	 * @throws Exception  si la connection JDI pose problème
	 */
	public static void createInstance(int port) throws Exception {
		// Only the first call creates the listener; the port passed to later calls is ignored.
		if (DebugListener.instance == null) {
			DebugListener.instance = new DebugListener(port);
		}
	}

	/**
	 * Permet de retourner l'instance associée au DebugListener
	 *
	 * @return DebugListener    l'instance associée
	 */
	public static DebugListener getInstance() {
		return DebugListener.instance;
	}
}
