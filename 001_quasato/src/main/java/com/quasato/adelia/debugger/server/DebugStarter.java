package com.quasato.adelia.debugger.server;

import com.sun.jdi.Bootstrap;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.AttachingConnector;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;

/**
 * Thread client s'attachant par JDI à une VM de debug locale et
 * arrêtant le processus lorsque la VM debuggée se termine.
 *
 */
public final class DebugStarter extends Thread {
	/**
	 * Tentative de singleton
	 */
	private static DebugStarter instance = null;

	/**
	 * La VM représentant l'accès décentralisé au debugger.
	 */
	private VirtualMachine vm = null;

	static {
		System.out.println("DebugStarter instanciating...");
	}

	/**
	 * Méthode statique permettant d'initialiser un objet de type AttachingConnector
	 *
	 * @return AttachingConnector   le connecteur d'attachement initialisé
	 */
	private static AttachingConnector getAttachingConnector() {
		AttachingConnector connector;
		// Returns the socket attaching connector, or null if the platform offers none.
		Iterator iter = Bootstrap.virtualMachineManager().attachingConnectors().iterator();

		while (iter.hasNext()) {
			connector = (AttachingConnector) iter.next();
			if (connector.name().equals("com.sun.jdi.SocketAttach")) {
				return connector;
			}
		}

		return null;
	}

	/**
	 * Le Thread client de gestion du debug. Constructeur.
	 *
	 * @param port  le port sur lequel se connecter
	 * @exception Exception - si on ne peut s'attacher au nouveau debugger
	 */
	public DebugStarter(String port) throws Exception {
		AttachingConnector connector = DebugStarter.getAttachingConnector();
		Map arguments = null;

		if (connector == null) {
			throw new Exception("Unable to allocate connector");
		}

		arguments = connector.defaultArguments();

		// Always attaches to the loopback address; only the port comes from the caller.
		Connector.Argument argument = (Connector.Argument) arguments.get("hostname");
		argument.setValue("127.0.0.1");
		argument = (Connector.Argument) arguments.get("port");
		argument.setValue(port);

		this.vm = connector.attach(arguments);

		if (this.vm == null) {
			throw new Exception("invalid parameters");
		}

		// The watcher thread is started first, then the attached VM is resumed.
		this.start();
		this.vm.resume();
	}

	/**
	 * Attente du premier événement de la VM debuggée ; le processus
	 * s'arrête si cette VM se termine.
	 */
	public final void run() {
		try {
			// Only the first event set is examined; afterwards the thread ends, so a later death
			// of the VM is not seen here.
			EventSet events = this.vm.eventQueue().remove();
			Event event;
			event = events.eventIterator().nextEvent();
			if ((event instanceof VMDisconnectEvent) || (event instanceof VMDeathEvent)) {
				System.out.println("Debugged vm exited...");
				// The current process exits with -1 when the debugged VM ends.
				System.exit(-1);
			}
			events.resume();
		} catch (InterruptedException exc) {
		} catch (VMDisconnectedException exc) {
			System.out.println("Debugged vm exited...");
			System.exit(-1);
		}
	}

	/**
	 * Retourne la VM du debugger
	 *
	 * @return VirtualMachine la VM debuggée
	 */
	synchronized public VirtualMachine getVm() {
		// Interrupts the watcher blocked on the event queue; its InterruptedException is caught
		// silently.
		if (this.isAlive()) {
			this.interrupt();
		}
		return vm;
	}

	/**
	 * Permet de rendre le singleton
	 *
	 * @param port String le port sur lequel se connecter
	 * @exception Exception le singleton ne peut-être créé
	 */
	static public void attachInstance(String port) throws Exception {
		// Only the first call attaches; the port passed to later calls is ignored.
		if (DebugStarter.instance == null)
			DebugStarter.instance = new DebugStarter(port);
	}

	/**
	 * Retourne le singleton associé
	 *
	 * @return DebugStarter le singleton de démarrage du débuggage
	 */
	static public DebugStarter getInstance() {
		return DebugStarter.instance;
	}

	/**
	 * Recopie le contenu du stream sur la sortie standard.
	 *
	 * @param stream InputStream le stream dont on veut afficher la sortie
	 */
	public static void displayRemoteOutput(final InputStream stream) {
		Thread th = new Thread("output reader") {
			public void run() {
				BufferedReader in = new BufferedReader(new InputStreamReader(stream));
				try {
					PrintStream outStream = System.out;
					String line;
					// Copies lines until end of stream; an IOException ends the copy silently.
					while ((line = in.readLine()) != null) {
						outStream.println(line);
					}
				} catch (IOException ex) {
				} finally {
					try {
						in.close();
					} catch (IOException ex) {
					}
				}
			}
		};
		// MAX_PRIORITY - 1 is 9.
		th.setPriority(Thread.MAX_PRIORITY - 1);
		th.start();
	}
}
