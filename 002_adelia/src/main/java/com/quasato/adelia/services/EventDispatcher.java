/*
 * Connects to a target VM through JDI and runs as a daemon thread that reads its event queue. Each
 * event is passed to the HelperDebugger whose request produced it, while the dispatcher handles
 * helper-class loading, the start of a launched program and VM death itself. The four constructors
 * launch a VM, attach by socket, reuse an existing VM, or take one from a listener thread; each
 * then calls initialize, which starts the thread. dispatchRequests links requests to debuggers,
 * and resumableSets keeps delivered event sets suspended until resumeEvent. In launch mode
 * getDebugger and run meet through startSync: getDebugger resumes the VM and waits until run has
 * stopped the first helper thread.
 */
package com.quasato.adelia.services;

import com.quasato.adelia.debugger.server.DebugListener;
import com.quasato.adelia.debugger.server.DebugListenerThread;
import com.quasato.adelia.debugger.server.DebugStarter;
import com.quasato.middleware.MwServer;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.ClassType;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.Location;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StringReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.AttachingConnector;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.LaunchingConnector;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.ExceptionRequest;

import java.rmi.server.UID;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public final class EventDispatcher extends Thread {
	/**
	 * Cached by getServerDispatcher once made from DebugStarter's VM, and returned by every later
	 * call.
	 */
	private static EventDispatcher defaultInstance = null;

	private VirtualMachine vm = null;
	/**
	 * 1 when launched, 2 when attached by socket, 3 when given an existing VM; it chooses the
	 * behaviour of getDebugger, run and terminate.
	 */
	private int vmType = 0;
	/**
	 * Maps each EventRequest to the HelperDebugger that created it; accessed while synchronized on
	 * the table.
	 */
	private Hashtable dispatchRequests = new Hashtable();
	/**
	 * Holds each delivered event's suspended EventSet until resumeEvent removes and resumes it.
	 */
	private Hashtable resumableSets = new Hashtable();
	/**
	 * Loaded DebugStaticHelper class types; guarded by its own lock, and classes found collected
	 * are removed.
	 */
	private HashSet helperClasses = new HashSet();
	private ClassPrepareRequest helperLoad = null;
	/**
	 * Created only in launch mode; getDebugger waits on it and run notifies it when the start
	 * breakpoint is hit.
	 */
	private Object startSync = null;
	private BreakpointRequest startRequest = null;
	private BreakpointEvent startEvent = null;
	private String identifier = new UID().toString();
	/**
	 * Set only by the listener-thread constructor; it keeps run from ending the whole process when
	 * the VM goes away.
	 */
	private boolean multiprocess = false;
	private HashSet debuggers = new HashSet();

	/**
	 * Interrupts and joins the listener thread, so that thread has ended before this dispatcher
	 * starts reading the VM's events. A null thread leaves vm null, and initialize then throws.
	 */
	public EventDispatcher(DebugListenerThread listenerThread) throws Exception {
		if (listenerThread != null) {
			this.vm = listenerThread.getVm();
			this.vmType = 3;
			listenerThread.interrupt();
			try {
				listenerThread.join();
			}
			catch (Exception e) {
				throw e;
			}
		}
		this.multiprocess = true;
		this.initialize();
	}
	
	public EventDispatcher(VirtualMachine vm) throws Exception {
		this.vm = vm;
		this.vmType = 3;
		this.initialize();
	}



	/**
	 * Launches a new VM running commandLine with the default launching connector and shows its
	 * error and output streams through DebugStarter.
	 */
	public EventDispatcher(String commandLine) throws Exception {
		LaunchingConnector connector = Bootstrap.virtualMachineManager().defaultConnector();
		Map arguments = null;
		if (connector == null) {
			throw new Exception("Unable to allocate connector");
		}
		arguments = connector.defaultArguments();
		Connector.Argument argument = (Connector.Argument)arguments.get("main");
		argument.setValue(commandLine);
		argument = (Connector.Argument)arguments.get("options");
		argument.setValue("-Dadelia.debuggingsupport -Dadelia.client");
		this.vm = connector.launch(arguments);
		this.vmType = 1;
		DebugStarter.displayRemoteOutput(vm.process().getErrorStream());
		DebugStarter.displayRemoteOutput(vm.process().getInputStream());
		this.initialize();
	}

	/**
	 * Attaches through the socket connector; the constructor fails if the platform offers none.
	 */
	public EventDispatcher(String host, String port) throws Exception {
		AttachingConnector connector = getAttachingConnector();
		Map arguments = null;
		if (connector == null) {
			throw new Exception("Unable to allocate connector");
		}
		arguments = connector.defaultArguments();
		Connector.Argument argument = (Connector.Argument)arguments.get("hostname");
		argument.setValue(host);
		argument = (Connector.Argument)arguments.get("port");
		argument.setValue(port);
		this.vm = connector.attach(arguments);
		this.vmType = 2;		
		this.initialize();
	}
	

	/**
	 * Must run last in each constructor: it throws if no VM was obtained, and it starts the event
	 * thread, which reads the fields set here.
	 */
	public void initialize() throws Exception {
		if (this.vm == null) {
			throw new Exception("Unable to debug target vm");
		}
		// Reports helper classes loaded later, suspending only the loading thread. The request is
		// enabled before the scan below, so a class loaded in between is still reported, and the
		// set ignores a duplicate.
		this.helperLoad = this.vm.eventRequestManager().createClassPrepareRequest();
		this.helperLoad.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
		this.helperLoad.addClassFilter("com.quasato.adelia.debugger.server.DebugStaticHelper");
		this.helperLoad.enable();
		if (this.vmType == 1) {
			this.startSync = new Object();
		}
		Iterator iter = this.vm.classesByName("com.quasato.adelia.debugger.server.DebugStaticHelper").iterator();
		while(iter.hasNext()) {
			this.helperClasses.add((ClassType)iter.next());
		}
		this.setName("Adelia Debugger Event Dispatcher");
		// Priority 9, so event handling is not delayed by other debugger threads.
		this.setPriority(NORM_PRIORITY + 4);
		this.setDaemon(true);
		this.start();
	}
	
	/**
	 * Finds or waits for the helper thread, starts it, and returns a registered HelperDebugger, or
	 * null if no helper is found or it cannot be started.
	 */
	public HelperDebugger getDebugger(String helperId) {
		ThreadReference helper = null;
		HelperDebugger debugger = null;
		if (this.vmType != 1) {
			// multithreaded debugging, try to find helper thread
			synchronized (this.helperClasses) {
				Iterator iterClasses = this.helperClasses.iterator();
				while(iterClasses.hasNext() && helper == null) {
					ClassType helperClass = (ClassType)iterClasses.next();
					try {
						// Each helper class keeps its threads in the static instanceArray; the
						// thread whose helperId field equals helperId is chosen.
						Iterator instanceIter = ((ArrayReference)helperClass.getValue(helperClass.fieldByName("instanceArray"))).getValues().iterator();
						while(instanceIter.hasNext() && helper == null) {
							try {
								ThreadReference candidate = (ThreadReference)instanceIter.next();
								if (candidate != null) {
									StringReference refStr = (StringReference)candidate.getValue(candidate.referenceType().fieldByName("helperId"));
									if (refStr != null) {
										String value = refStr.value();
										if (value.equals(helperId)) {
											helper = candidate;
										}
									}
								}
							}
							catch (ObjectCollectedException e) {
								helper = null;
							}
						} 
					}
					catch (ObjectCollectedException e) {
						// The class itself was collected, so it is dropped from helperClasses.
						iterClasses.remove();
					}	
				}
			}
		}
		else {
			// single threaded debugging, wait for first thread to start
			synchronized (this.startSync) {
				try {
					// The launched VM is resumed here and run notifies startSync once the start
					// breakpoint suspends the first thread; that thread's top frame this object is
					// taken as the helper.
					this.vm.resume();
					this.startSync.wait();
					this.startSync = null;
					helper = (ThreadReference)this.startEvent.thread().frame(0).thisObject();
				}
				catch (Exception e) {
					e.printStackTrace();
					helper = null;
				}
			}
		}
		if (helper != null) {
			if (this.startHelperThread(helper)) {
				debugger = new HelperDebugger(helper,this);
			}
		}
		// The start event is resumed only after the helper is started, so the stopped thread
		// continues only once its debugger exists.
		if (this.startEvent != null) {
			this.resumeEvent(this.startEvent);
			this.startEvent = null;
		}
		if (debugger != null) {
			synchronized (debuggers) {
				// Registered debuggers receive a FakeDeathEvent when the VM exits.
				debuggers.add(debugger);
			}
		}
		return debugger;
	}
	
	public class HttpSession {
		public String sessionId;
		public String clientHostName;
		public String clientProgram;
	}
	
	/**
	 * Lists helpers whose session field is set, using helperId as the session id; a missing client
	 * host or program becomes an empty string.
	 */
	public LinkedList getHttpSessions() {
		LinkedList sessions = new LinkedList();
		synchronized (this.helperClasses) {
			Iterator iterClasses = this.helperClasses.iterator();
			while(iterClasses.hasNext()) {
				ClassType helperClass = (ClassType)iterClasses.next();
				try {
					Iterator instanceIter = ((ArrayReference)helperClass.getValue(helperClass.fieldByName("instanceArray"))).getValues().iterator();
					while(instanceIter.hasNext()) {
						ObjectReference helper = (ObjectReference)instanceIter.next();
						try {
							if (helper != null) {
								if (helper.getValue(helper.referenceType().fieldByName("session")) != null) {
									HttpSession session = new HttpSession();
									StringReference refStr = (StringReference)helper.getValue(helper.referenceType().fieldByName("helperId"));
									session.sessionId = refStr.value();
									refStr = (StringReference)helper.getValue(helper.referenceType().fieldByName("sessionClient"));
									session.clientHostName = refStr != null ? refStr.value() : "";
									refStr = (StringReference)helper.getValue(helper.referenceType().fieldByName("sessionProgram"));
									session.clientProgram = refStr != null ? refStr.value() : "";
									sessions.add(session);
								}	
							}
						}
						catch (ObjectCollectedException e) {
							// this helper is gone: the others of its class are still listed
						}
					} 
				}
				catch (ObjectCollectedException e) {
					iterClasses.remove();
				}	
			}
		}
		return sessions;		
	}
	
	public void run() {
		boolean eventLoop = true;		
		HelperDebugger debugger = null;
		EventSet eventSet = null;
		Event event = null;
		while (eventLoop) {
			try {
				// Blocks until the next event set. Only its first event is examined, but the whole
				// set is resumed or held.
				eventSet = vm.eventQueue().remove();
				if (eventSet != null) {
					event = eventSet.eventIterator().nextEvent();				
					synchronized (dispatchRequests) {
						debugger = (event.request() != null ? (HelperDebugger)dispatchRequests.get(event.request()) : null);
					}
					if (debugger != null) {
						// The set stays suspended until the debugger calls resumeEvent for this
						// event.
						resumableSets.put(event,eventSet);
						debugger.sendEvent(event);
					}
					else if (event instanceof ClassPrepareEvent) {
						ClassType classType = (ClassType)((ClassPrepareEvent)event).referenceType();
						if (event.request() == this.helperLoad) {
							synchronized (this.helperClasses) {
								this.helperClasses.add(classType);
							}
							// In launch mode the class watch is replaced by a breakpoint at the
							// first location of debugStartEvent, which marks the start of the
							// program.
							if (this.vmType == 1) {
								// reception of first classLoad, program started
								this.helperLoad.disable();
								vm.eventRequestManager().deleteEventRequest(this.helperLoad);
								this.helperLoad = null;
								Method method = classType.methodsByName("debugStartEvent").get(0);
								this.startRequest = vm.eventRequestManager().createBreakpointRequest(method.location());
								this.startRequest.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
								this.startRequest.enable();								
							}
						}
						// Helper class loads suspend only the loading thread, which is resumed
						// after the class is recorded.
						eventSet.resume();
					}
					else if (event instanceof BreakpointEvent) {
						if (event.request().equals(this.startRequest)) {
							// first thread started on single threaded vm
							this.startRequest.disable();
							vm.eventRequestManager().deleteEventRequest(this.startRequest);
							this.startRequest = null;
							// The set stays suspended; getDebugger resumes it after starting the
							// helper.
							resumableSets.put(event,eventSet);							
							this.startEvent = (BreakpointEvent)event;
							synchronized (this.startSync) {
								this.startSync.notify();	
							}
						}
						else {
							// Breakpoints without a registered debugger are resumed at once.
							eventSet.resume();	
						}
					}
					else if ((event instanceof VMDeathEvent) || (event instanceof VMDisconnectEvent)) {
						System.out.println("Debugged vm exited...");
						synchronized (this.debuggers) {
							// generate a debugger end event
							Iterator iter = this.debuggers.iterator();
							while(iter.hasNext()) {
								((HelperDebugger)iter.next()).sendEvent(new FakeDeathEvent(this.vm));
							}
							eventLoop = false;
						}
					}
					else {
						eventSet.resume();
					}
				}
			}
			catch (VMDisconnectedException e) {
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// For an existing VM outside multiprocess mode, the process waits in 100 ms steps until
		// MwServer lists no killable threads, then exits.
		if ((this.vmType == 3) && (! this.multiprocess)) {
			try {
				while(! MwServer.getLifecycleManager().listKillableMwServerThreads().isEmpty()) {
					Thread.sleep(100);
				}
			}
			catch (InterruptedException e) {
			}
			System.out.println("Ending debugger process");
			System.exit(0);
		}
	}

	/**
	 * Removing the set before resuming it means each set is resumed at most once; an unknown event
	 * is ignored.
	 */
	public void resumeEvent(Event event) {
		EventSet eventSet = null;
		eventSet = (EventSet)resumableSets.remove(event);
		// the VM may be gone by now (end of the program): its death event follows
		try {
			if (eventSet != null)
				eventSet.resume();
		}
		catch (VMDisconnectedException e) {
		}
	}
	
	public final VirtualMachine getVm() {
		return vm;
	}
	
	public int getVmType() {
		return vmType;
	}
	
	public String toString() {
		return this.identifier;
	}
	
	/**
	 * Launch mode exits the target VM. Attach mode notifies the helper thread with 2 and drops the
	 * connection. Otherwise only this debugger's requests are removed and its thread is stopped,
	 * and in every case the debugger is then unregistered.
	 */
	public void terminate(HelperDebugger debugger, Event event) {
		switch(this.vmType) {
			case 1 : {
				// the launched VM may already be gone (end of the program)
				try {
					vm.exit(0);
				}
				catch (VMDisconnectedException e) {
				}
			}
			break;
			case 2 : {
				debugger.notifyHelperThread(2);
				this.vm.dispose();
				
			}
			break;
			default : {
				// remove all requests of this debugger
				synchronized (this.dispatchRequests) {
					Enumeration iter = this.dispatchRequests.keys();
					while (iter.hasMoreElements()) {
						// The key is checked against this debugger, so requests of other debuggers
						// on the same VM stay active.
						EventRequest request = (EventRequest)iter.nextElement();
						if (dispatchRequests.get(request) == debugger) {
							dispatchRequests.remove(request);
							request.disable();
							vm.eventRequestManager().deleteEventRequest(request);					
						}
					}
				}
				// send FakeDeathEvent to debugger
				debugger.sendEvent(new FakeDeathEvent(this.vm));
				if (event != null) {
					try {
						// The debugged thread is stopped with the helper's stopException object;
						// resuming the event below lets the thread go on so the exception is
						// raised.
						debugger.getAdelThread().stop((ObjectReference)debugger.getHelper().getValue(debugger.getHelper().referenceType().fieldByName("stopException")));
					}
					catch (InvalidTypeException e) {
						e.printStackTrace();
					}
					this.resumeEvent(event);
				}
			}
		}
		synchronized (this.debuggers) {
			this.debuggers.remove(debugger);
		}
	}
	
	public void dispose() {
		this.vm.dispose(); 
	}

	/* Methods called by debugger */
	
	protected ExceptionRequest createExceptionRequest(HelperDebugger debugger, ThreadReference eventThread, ReferenceType exceptionType, boolean onCaught, boolean onUncaught, boolean enabled) {
		// The request suspends only the thread where it fires. A null eventThread applies it to
		// all threads, and addDispatchRequest sends its events to this debugger.
		ExceptionRequest request = vm.eventRequestManager().createExceptionRequest(exceptionType, onCaught, onUncaught);
		request.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
		if (eventThread != null) {
			request.addThreadFilter(eventThread);
		}
		request.setEnabled(enabled);
		addDispatchRequest(debugger, request);
		return request;
	}

	
	// create request and add it to list

	protected BreakpointRequest createBreakpointRequest(HelperDebugger debugger, ObjectReference instance, Location location, boolean enabled) {
		// The instance filter limits hits to code running for that object; the request is mapped
		// to the debugger so run sends its events there.
		BreakpointRequest request = vm.eventRequestManager().createBreakpointRequest(location);
		request.addInstanceFilter(instance);
		request.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
		request.setEnabled(enabled);
		addDispatchRequest(debugger, request);
		return request;
	}
	
	// deactivate request and remove it from list
	
	protected void deleteEventRequest(EventRequest request) {
		// Disabled, deleted from the VM and then unmapped, so a late event finds no debugger and
		// is resumed by run.
		request.setEnabled(false);
		vm.eventRequestManager().deleteEventRequest(request);
		removeDispatchRequest(request);
	}
	
	/**
	 * Uses, in order, the cached instance, a new cached one for DebugStarter's VM, and a new
	 * uncached dispatcher for the listener thread of processId. It throws NullPointerException
	 * when none applies.
	 */
	protected static EventDispatcher getServerDispatcher(String processId) throws Exception {		
		if (defaultInstance != null) {
			// case multithread
			return defaultInstance;
		}
		DebugStarter multithreadAttach = DebugStarter.getInstance();
		if (multithreadAttach != null) {
			// case multithread
			defaultInstance = new EventDispatcher(multithreadAttach.getVm());
			return defaultInstance;
		}
		// case multiprocess
		DebugListenerThread thread = DebugListener.queryThread(processId);
		if (thread != null) {
			return new EventDispatcher(thread);
		}
		throw new NullPointerException();
	}	
	
	/**
	 * When the helper class has a starterThread, puts helper into its threadToStart field and
	 * interrupts it. It returns false if either step fails, and true if there is no starter.
	 */
	public synchronized boolean startHelperThread(ThreadReference helper) {
		ThreadReference starter = (ThreadReference)helper.referenceType().getValue(helper.referenceType().fieldByName("starterThread"));
		if (starter != null) {
			try {
				starter.setValue(starter.referenceType().fieldByName("threadToStart"),helper);
			}
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			try {
				starter.interrupt();
			}
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	private static AttachingConnector getAttachingConnector() {
		Iterator iter = Bootstrap.virtualMachineManager().attachingConnectors().iterator();
		while(iter.hasNext()) {
			AttachingConnector connector = (AttachingConnector)iter.next();
			// Only the connector named com.sun.jdi.SocketAttach is used; null means none is
			// available.
			if (connector.name().equals("com.sun.jdi.SocketAttach")) {
				return connector;
			}
		}
		return null;
		
	}

	private void addDispatchRequest(HelperDebugger debugger, EventRequest request) {
		synchronized (dispatchRequests) {
			dispatchRequests.put(request, debugger);
		}
	}

	private void removeDispatchRequest(EventRequest request) {
		synchronized (dispatchRequests) {
			dispatchRequests.remove(request);
		}
	}

}
