package com.quasato.adelia.debugger.server;

import com.sun.jdi.ClassType;
import com.sun.jdi.Method;
import com.sun.jdi.StringReference;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventIterator;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;

/**
 * Thread Serveur permettant d'exécuter le debug sur une VM sur
 * un poste distant. La communication est assurée par JDI.
 *
 */
public final class DebugListenerThread extends Thread {
	/**
	 * Le type ciblé
	 */
	public static final String CL_STATIC_HELPER =
		"com.quasato.adelia.debugger.server.DebugStaticHelper";

	/**
	 * Si le thread est en cours d'exécution
	 */
	private boolean running = false;

	/**
	 * L'id de debug
	 */
	private String id = null;

	/**
	 * La VM représentant l'accès décentralisé au debugger. Dès que
	 * le noeud de maîtrise disparaît, on détruit la VM. On s'en sert
	 * pour synchroniser l'attachement.
	 */
	private VirtualMachine vm = null;

	/**
	 * Le type ayant servi à instrumenter la VM distante.
	 */
	private ClassType helper = null;

	/**
	 * Le Thread serveur de gestion du debug. Constructeur.
	 *
	 * @param vm  la VM totalement instantiée mais pas running.
	 */
	public DebugListenerThread(VirtualMachine vm) {
		this.vm = vm;
		ClassPrepareRequest classLoad;
		// Stops at the loading of the helper class so a breakpoint can be set in it before it
		// runs.
		classLoad = this.vm.eventRequestManager().createClassPrepareRequest();
		// Only the thread loading the class is suspended; events.resume in run releases it.
		classLoad.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
		classLoad.addClassFilter(DebugListenerThread.CL_STATIC_HELPER);
		classLoad.enable();
		classLoad = null;
		// The constructor blocks until run reads the helper id, or sees the VM disconnect or
		// die, and notifies on vm; the loop starts under the lock so its notify cannot come
		// before the wait.
		synchronized (vm) {
			this.start();
			try {
				vm.wait();
			} catch (Exception e) {}
		}
	}

	/**
	 * Méthode permettant de rendre sous forme de String la valeur contenue
	 * dans l'instance courante (la valeur de la chaîne unique du thread).
	 *
	 * @return String   la valeur associée au thread
	 */
	public final String toString() {
		// Gives "null" while no helper id has been read yet.
		return String.valueOf(this.id);
	}

	/**
	 * Permet de récupérer la VM du debugger
	 *
	 * @return VirtualMachine   la VM du debugger
	 */
	public final VirtualMachine getVm() {
		return this.vm;
	}

	/**
	 * Permet de retourner la classe utilitaire de debug
	 *
	 * @return ClassType    la classe utilitaire de debug
	 */
	public final ClassType getHelper() {
		return this.helper;
	}

	/**
	 * Permet d'avoir l'id de debug VM associé au Thread
	 *
	 * @return String   l'id du thread
	 */
	public final String getThreadId() {
		return this.id;
	}

	/**
	 * Thread serveur de JDI. Attente du rendez-vous entre le debugger
	 * et le processus à debugger.
	 */
	public final void run() {
		EventSet events;
		EventIterator iterator;
		Event event;
		ClassType classType;
		BreakpointRequest bp;
		this.running = true;

		while (this.running) {
			try {
				events = this.vm.eventQueue().remove();
				iterator = events.eventIterator();

				while (iterator.hasNext()) {
					event = iterator.nextEvent();

					if (event instanceof ClassPrepareEvent) {
						classType = (ClassType) ((ClassPrepareEvent) event).referenceType();
						String className = classType.name();

						// Only the first prepare of the helper class is handled; its request is
						// deleted so it cannot fire again.
						if (this.helper == null) {
							if (className.equals(DebugListenerThread.CL_STATIC_HELPER)) {
								this.helper = classType;
								event.request().disable();
								this.vm.eventRequestManager().deleteEventRequest(event.request());
								// Uses the first method named debugStartEvent; if the helper has
								// none, get(0) throws.
								bp =
									this.vm.eventRequestManager().createBreakpointRequest(
										classType.methodsByName("debugStartEvent").get(0)
											.location());
								bp.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
								bp.enable();
							}
						}
					} else if (event instanceof BreakpointEvent) {
						BreakpointEvent bpEvent = (BreakpointEvent) event;
						try {
							// Reads the helperId string field of the object that is this in the
							// top frame of the stopped thread.
							this.id =
								((StringReference) bpEvent.thread().frame(0).thisObject().getValue(
									this.helper.fieldByName("helperId"))).value();
						} catch (Exception e) {
							System.out.println("DEBUG: setVmId FAILED");
							// A failure to read the id ends the whole process with status -1.
							System.exit(-1);
						}
						// The breakpoint is deleted after its first hit, so the id is set once.
						event.request().disable();
						this.vm.eventRequestManager().deleteEventRequest(event.request());
						synchronized (this.vm) {
							this.vm.notify();
						}
					} else if ((event instanceof VMDisconnectEvent) || (event instanceof VMDeathEvent)) {
						// Disposing a VM that is already gone may throw; that is ignored, since
						// the loop ends anyway.
						try {
							this.vm.dispose();
						} catch (Exception e) {}
						synchronized (this.vm) {
							this.vm.notify();
						}
						this.vm = null;
						this.running = false;
					}
				}

				events.resume();
			} catch (InterruptedException exc) {
				this.running = false;
			} catch (VMDisconnectedException exc) {
				synchronized (this.vm) {
					this.vm.notify();
				}
				try {
					this.vm.dispose();
				} catch (Exception e) {}
				this.vm = null;
				this.running = false;
			}
		}

		// The table entry is removed only when the VM was dropped; an interrupt leaves it. If no
		// id was read, Hashtable.remove(null) throws and the exception is swallowed.
		if (this.vm == null) {
			System.out.println("Destroying thread " + this.id);
			try {
				DebugListener.attachedVMs.remove(this.id);
			} catch (Exception e) {}
		}
	}
}
