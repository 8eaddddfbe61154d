package com.quasato.adelia.services;

import com.quasato.adelia.debugger.tools.DebugConsts;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.ClassType;
import com.sun.jdi.Field;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.Location;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.ExceptionEvent;
import com.sun.jdi.event.LocatableEvent;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.ExceptionRequest;

import java.util.LinkedList;
import java.util.List;

/**
 * Helper debugger : contains all the services used by adelia proxy debugger.
 *
 */
public class HelperDebugger {

    /** The main JVM. */
    private VirtualMachine vm = null;

    /** Constant that determines the JVM type of execution. */
    private int vmType = 1;

    /** Helper mirror. */
    private ThreadReference helper = null;

    /** Helper mirror type. */
    private ReferenceType helperType = null;

    /** Event dispatcher. */
    private EventDispatcher dispatcher = null;

    /** Event queue. */
    private LinkedList eventqueue = new LinkedList();

    /** Event sent to front end. */
    private Event transmittedEvent = null;

    /** Front end debugger mode. */
    private int mode = DebugConsts.RUN_MODE_CONTINUE;

    /** Front end debugger step level. */
    private int stepLevel = 0;

    /** Request for program registration. */
    private BreakpointRequest registerProgram = null;

    /** Request for program unregistration. */
    private BreakpointRequest unregisterProgram = null;

    /** Exception surveillance request. */
    private ExceptionRequest exceptionRequest = null;

    /** Entry into a service method. */
    private BreakpointRequest methodEntry = null;

    /** Exit from a service method. */
    private BreakpointRequest methodExit = null;

    /** End of step request. */
    private BreakpointRequest stepRequest = null;

    /** For specific processing in case of free mode. */
    private BreakpointRequest sessionEndRequest = null;

    /** For specific processing in case of free mode. */
    private BreakpointRequest webEntryRequest = null;

    /** For specific processing in case of free mode. */
    private BreakpointRequest webExitRequest = null;

    /** Current event thread. */
    private ThreadReference eventThread = null;

    /** Thread ADELIA used for execution. */
    private ThreadReference adelThread = null;

    /** Main thread (either ADT in case of ADELIA or web thread in case of full web). */
    private ThreadReference mainThread = null;

    /** Breakpoints manager. */
    private BreakpointManager breakpointManager = null;

    /**
     * Initializes an instance of this class.
     * @param helper Helper mirror.
     * @param dispatcher Event dispatcher.
     */
    public HelperDebugger(final ThreadReference helper, final EventDispatcher dispatcher) {
        this.vm = dispatcher.getVm();
        this.helper = helper;
        this.helperType = helper.referenceType();
        this.dispatcher = dispatcher;
        this.vmType = dispatcher.getVmType();
        // This can be null. VM type 2 then waits for a web entry event to set it.
        this.adelThread = (ThreadReference) helper.getValue(helper.referenceType().fieldByName("helperThread"));

        // Initializes the main thread in case of ADT
        if (this.vmType == 1) {
            // For VM type 1, the main thread and the ADELIA thread are the same.
            this.mainThread = this.adelThread;
        }

        // Creates service breakpoints used by the proxy
        this.methodEntry = createServiceBreakpoint("debugMethodEntryEvent", false);
        this.methodExit = createServiceBreakpoint("debugMethodExitEvent", false);
        this.stepRequest = createServiceBreakpoint("debugStepEvent", false);
        // Register and unregister breakpoints stay enabled for the whole session. Entry, exit and
        // step breakpoints are toggled only through activateRequests.
        this.registerProgram = createServiceBreakpoint("registerProgramObject", true);
        this.unregisterProgram = createServiceBreakpoint("unregisterProgramObject", true);
        this.registerProgram.enable();
        this.unregisterProgram.enable();

        // Initializes requests depending on the JVM type
        switch (this.vmType) {
          case 1:

              // Activate exception track on all exceptions
              this.exceptionRequest = dispatcher.createExceptionRequest(this, null, null, true, true, true);

              break;

          case 2:

              // Activates debug session end request
              this.sessionEndRequest = createServiceBreakpoint("debugSessionEndEvent", true);
              this.sessionEndRequest.enable();

              // Activate web entry exit request
              this.webEntryRequest = createServiceBreakpoint("debugWebEntryEvent", true);
              this.webEntryRequest.enable();
              this.webExitRequest = createServiceBreakpoint("debugWebExitEvent", true);
              this.webExitRequest.enable();

              // Activates web exception request only if an adelia session is already active
              if (this.adelThread != null) {
                  // With no active session, the exception request is created later by the web
                  // entry event.
                  this.exceptionRequest = dispatcher.createExceptionRequest(this,
                                                                            this.adelThread,
                                                                            null,
                                                                            true,
                                                                            true,
                                                                            true);
              }

              break;

          default:

              // Exception track restricted to the adelia thread
              this.exceptionRequest = dispatcher.createExceptionRequest(this,
                                                                        this.adelThread,
                                                                        null,
                                                                        true,
                                                                        true,
                                                                        true);

              break;
        }

        // Initializes breakpoint request manager
        this.breakpointManager = new BreakpointManager(this);

        // Activates requests depending on the current mode and step level
        activateRequests();
    }

    /**
     * Receives en event.
     * @param event Event to be processed
     */
    public void sendEvent(final Event event) {
        synchronized (this.eventqueue) {
            this.eventqueue.add(event);
            // This wakes the thread blocked in waitEvent.
            this.eventqueue.notify();
        }
    }

    /**
     * Waits for an event in the queue. If an event comes from an unexpected source,
     * it is immediately finished and current treatment is awaited.
     * @return First event in the queue.
     */
    protected Event waitEvent() {

        try {

            // Loops while returned event is discard (this allows to process some specific events
            // without aborting current treatment)
            while (this.transmittedEvent == null) {
                Event event = null;
                EventRequest request = null;

                // Waits for an event on the queue
                synchronized (this.eventqueue) {
                    if (this.eventqueue.isEmpty()) {
                        this.eventqueue.wait();
                    }

                    // Event received
                    if (this.eventqueue.isEmpty()) {
                        // Reached when the wait ends with an empty queue. Null is returned and the
                        // exception request is left enabled.
                        return null;
                    }

                    event = (Event) this.eventqueue.removeFirst();
                    request = event.request();

                    // Case where the event is not a thread related event
                    if (!(event instanceof LocatableEvent) || (request == this.sessionEndRequest)) {
                        this.transmittedEvent = event;
                    } else if ((request == this.registerProgram) || (request == this.unregisterProgram)) {

                        // Program register / unregister request
                        final BreakpointEvent bp = (BreakpointEvent) event;
                        try {
                            final List args = bp.location().method().arguments();
                            // The breakpoint sits on the last line of the register/unregister
                            // method, so frame 0 is that method and its first argument is the
                            // program object. Without local variable information the event is
                            // consumed without any registration.
                            final ObjectReference program = (ObjectReference) bp.thread().frame(0).getValue((LocalVariable) args.get(0));

                            if (request == this.registerProgram) {
                                this.breakpointManager.programRegistered(program);
                            } else {
                                this.breakpointManager.programUnregistered(program);
                            }
                        } catch (AbsentInformationException e) {
                        } catch (IncompatibleThreadStateException e) {
                        }
                    } else if (request == this.methodEntry) {

                        // Method entry
                        this.stepLevel++;
                        activateRequests();
                    } else if (request == this.methodExit) {

                        // Method exit
                        this.stepLevel--;
                        activateRequests();
                    } else if (request == this.webEntryRequest) {

                        // Entry into the service pool in free web mode
                        this.adelThread = ((LocatableEvent) event).thread();
                        this.exceptionRequest = this.dispatcher.createExceptionRequest(this,
                                                                                       this.adelThread,
                                                                                       null,
                                                                                       true,
                                                                                       true,
                                                                                       true);
                    } else if (request == this.webExitRequest) {

                        // Exit from the service pool in free web mode
                        this.dispatcher.deleteEventRequest(this.exceptionRequest);
                        this.exceptionRequest = null;
                        this.adelThread = null;
                    } else if (this.adelThread == null) {

                        // No adelia session is active: the event is ignored
                    } else if (request == this.exceptionRequest) {

                        // Exception processing
                        final ExceptionEvent exception = (ExceptionEvent) event;
                        final String className = exception.exception().referenceType().name();

                        // Only uncaught exceptions are reported, plus the two named types even
                        // when caught. Every other exception event falls through and is resumed
                        // below.
                        if ((exception.catchLocation() == null)
                                || className.equals("com.quasato.adelia.common.RunAdelException")
                                || className.equals("com.quasato.adelia.debugger.server.DebugRuntimeWarning")) {

                            final ThreadReference thread = ((ExceptionEvent) event).thread();
                            // In VM type 3 any thread qualifies. Otherwise the thread must be the
                            // session thread, the main thread or an AWT event queue thread, or the
                            // event is resumed without being reported.
                            if (this.vmType == 3
                                    || thread == this.adelThread
                                    || thread == this.mainThread
                                    || thread.name().startsWith("AWT-EventQueue")) {
                                // The exception comes from a source belonging to the current session
                                this.transmittedEvent = event;
                            }
                        }
                    } else if (event instanceof BreakpointEvent) {

                        // In case of breakpoints
                        if ((request == this.stepRequest)
                                || this.breakpointManager.isServiceBreakpointRequest((BreakpointRequest) request)) {
                            this.transmittedEvent = event;
                        } else {
                            // Other breakpoint: stop at the next step
                            this.mode = DebugConsts.RUN_MODE_STEPIN;
                            // A breakpoint not known to the manager is not reported itself. It
                            // switches to mode 2, so the next step breakpoint reached will stop,
                            // and this event is resumed below.
                            activateRequests();
                        }
                    }
                }

                // Resumes execution if the event is ignored
                if (this.transmittedEvent == null) {
                    // Events handled internally are resumed here, outside the queue lock, and the
                    // loop waits for the next one.
                    this.dispatcher.resumeEvent(event);
                } else if (event instanceof LocatableEvent) {

                    // If an event comes from thread different from the current thread, it becomes
                    // responsibility of the new thread to resume execution
                    this.eventThread = ((LocatableEvent) event).thread();
                    // An event on the helper thread itself does not replace the ADELIA thread.
                    if (((LocatableEvent) event).thread() != this.helper) {
                        this.adelThread = this.eventThread;
                    }

                    // Suspends all other threads
                    suspendThreadIf(this.adelThread, this.eventThread, true);
                    // This runs after the ADELIA thread is updated. The main thread is suspended
                    // only when it differs from the ADELIA thread.
                    suspendThreadIf(this.mainThread, this.adelThread, true);
                }
            }
        } catch (InterruptedException e) {
            // Event waiting has failed
            this.transmittedEvent = null;
        } catch (VMDisconnectedException e) {
            // A late event of a VM already gone (end of the program): reported as its death event
            this.transmittedEvent = new FakeDeathEvent(this.vm);
        }

        // Returns the event if it was not filtered
        if (this.exceptionRequest != null) {
            // While the front end holds the event, the exception request stays disabled until
            // releaseExecution enables it again. If the request can no longer be changed, it is
            // dropped and never touched again.
            try {
                // Disables the exception event, it will be reactivated after the thread resumes
                this.exceptionRequest.setEnabled(false);
            } catch (Exception e) {
                this.exceptionRequest = null;
            }
        }
        return this.transmittedEvent;
    }

    /**
     * Updates the event queue and resumes execution from the specified thread.
     * @param newmode New requested execution mode.
     */
    public void releaseExecution(final int newmode) {

        // Returns if nothing to do
        if (this.transmittedEvent == null) {
            return;
        }

        // Unsuspends all threads (except current event thread that is still suspended)
        suspendThreadIf(this.adelThread, this.eventThread, false);
        suspendThreadIf(this.mainThread, this.adelThread, false);

        // Withdraw the event to ensure that no more events are raised on the current thread
        final Event event = this.transmittedEvent;
        this.eventThread = null;
        // Clearing the event makes the next waitEvent loop wait for a new event. It also turns a
        // second releaseExecution into a no-op.
        this.transmittedEvent = null;

        // Updates the current mode
        this.mode = newmode;
        // The new mode must be applied before the thread resumes, so the step breakpoints match it
        // from the first executed line.
        activateRequests();

        // Activate exception track if it is deactivated
        if (this.exceptionRequest != null) {
            try {
                // Re-enables the exception event before the thread resumes
                this.exceptionRequest.setEnabled(true);
            } catch (Exception e) {
                this.exceptionRequest = null;
            }
        }

        // Sends signal to thread
        this.dispatcher.resumeEvent(event);
    }

    /**
     * Update step level.
     * @param newLevel New step level value.
     */
    public final void setStepLevel(final int newLevel) {
        this.stepLevel = newLevel;
    }

    /**
     * Invokes an helper method.
     * @param methodName Name of the method.
     * @param arguments Arguments.
     * @return Method output.
     */
    public final Value invokeHelperMethod(final String methodName, final List arguments) {
        try {
            // This needs the transmitted event to be locatable, and it runs on that event's
            // suspended thread. Other threads stay suspended during the call. Any failure,
            // including having no transmitted event, gives null. Only the first method with the
            // given name is used.
            return this.helper.invokeMethod(((LocatableEvent) this.transmittedEvent).thread(),
                                            this.helper.referenceType().methodsByName(methodName).get(0),
                                            arguments,
                                            ObjectReference.INVOKE_SINGLE_THREADED);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Exit current session.
     */
    public final void exit() {
        this.dispatcher.terminate(this, this.transmittedEvent);
    }

    /**
     * Called in case of request to pause following invoke menu.
     */
    public final void pause() {

        // First pass the debugger to waiting mode
        if (this.mode != DebugConsts.RUN_MODE_STEPIN) {
            this.mode = DebugConsts.RUN_MODE_STEPIN;
            activateRequests();
        }

        // Then, notifies the helper thread
        notifyHelperThread(1);
    }

    /**
     * Notify a thread.
     * @param notificationCode notification code of the helper.
     */
    public void notifyHelperThread(final int notificationCode) {
        try {
            final Field vmIdentifier = this.helper.referenceType().fieldByName("threadNotification");
            // The code is written before the interrupt, so the helper thread can read it once it
            // wakes.
            this.helper.setValue(vmIdentifier,  this.vm.mirrorOf(notificationCode));
            this.helper.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the current stack. The stack is based on the location of current mirror and its current thread.
     * @param fullstack false if we want to get only adelia stack frames (for filling breakpoints in ADELIA user interface), true
     *        if we want to get the whole execution stack (on click from user).
     * @return Current stack.
     */
    public final List getStack(final boolean fullstack) {
        final LinkedList list = new LinkedList();

        try {
            if (this.adelThread != null) {
                // ADELIA frames come first. A failure on either thread is printed and leaves the
                // list partial or empty.
                list.addAll(this.adelThread.frames());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (fullstack) {
                // This skips the main thread when it is the ADELIA thread, so frames are not
                // listed twice.
                if ((this.mainThread != null) && (this.mainThread != this.adelThread)) {
                    list.addAll(this.mainThread.frames());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Sets the debugging configuration flags on the helper.
     * @param configurationFlags Flags that determines the debugging options to be used.
     * @exception Exception Thrown if the flags cannot be set.
     */
    public final void setConfigurationFlags(final int configurationFlags) throws Exception {
        // warningFilter is set on the helper class rather than on the thread object.
        if (this.helper != null) {
            ((ClassType) this.helper.referenceType()).setValue(this.helper.referenceType().fieldByName("warningFilter"),
                                                               this.vm.mirrorOf(configurationFlags));
        }
    }

    /**
     * Returns the VM mirror.
     * @return VM mirror.
     */
    public final VirtualMachine getVm() {
        return this.vm;
    }

    /**
     * Returns the VM type.
     * @return VM type.
     */
    public final int getVmType() {
        return this.vmType;
    }

    /**
     * Returns the event dispatcher.
     * @return Event dispatcher.
     */
    public final EventDispatcher getDispatcher() {
        return this.dispatcher;
    }

    /**
     * Returns the helper mirror.
     * @return Helper mirror.
     */
    public final ThreadReference getHelper() {
        return this.helper;
    }

    /**
     * Returns the current step level.
     * @return Current step level.
     */
    public final int getStepLevel() {
        return this.stepLevel;
    }

    /**
     * Returns the breakpoint manager.
     * @return Breakpoint manager.
     */
    public final BreakpointManager getBreakpointManager() {
        return this.breakpointManager;
    }

    /**
     * Returns the ADELIA thread.
     * @return ADELIA thread.
     */
    public final ThreadReference getAdelThread() {
        return this.adelThread;
    }

    /**
     * Unsuspends or suspends a thread.
     * @param thread thread.
     * @param exception Thread that is left unchanged.
     * @param suspend Thread suspend action if true, thread unsuspend action if false.
     */
    private final void suspendThreadIf(final ThreadReference thread, final ThreadReference exception, final boolean suspend) {
        // Null threads and the excepted thread are skipped, so the event thread keeps only the
        // suspension from its own event.
        if ((thread != null) && (thread != exception)) {
            try {

                if (suspend) {
                    thread.suspend();
                } else {
                    thread.resume();
                }

                // Ignore exceptions at this stage, the original thread can be terminated at this time
            } catch (Exception e) {
            }
        }
    }

    /**
     * Activates requests in function of the current execution mode.
     */
    private void activateRequests() {

        // In case of ask for a step level reset, update level to 0 value
        if ((this.mode == DebugConsts.RUN_MODE_STEP) && (this.stepLevel < 0)) {
            // Only mode 1 clamps a negative level back to 0. Mode 3 relies on the level going
            // below 0, so it must not be clamped there.
            this.stepLevel = 0;
        }

        // Enable proxy requests in function of mode and level
        this.methodEntry.setEnabled(this.mode == DebugConsts.RUN_MODE_STEP || this.mode == DebugConsts.RUN_MODE_STEPOUT);
        this.methodExit.setEnabled(this.mode == DebugConsts.RUN_MODE_STEP || this.mode == DebugConsts.RUN_MODE_STEPOUT);
        // The step breakpoint stops in mode 2 at any level, in mode 1 while stepLevel is 0 or
        // less, and in mode 3 only once stepLevel is below 0. For example, in mode 3 at level 0,
        // one method exit makes the level -1 and enables it.
        this.stepRequest.setEnabled((this.mode == DebugConsts.RUN_MODE_STEPIN)
                                    || (this.mode == DebugConsts.RUN_MODE_STEP && this.stepLevel <= 0)
                                    || (this.mode == DebugConsts.RUN_MODE_STEPOUT && this.stepLevel < 0));
    }

    /**
     * Create a service breakpoint and Returns it.
     * @param service Name of the service to add to the breakpoint.
     * @param enable Mode of the breakpoint.
     * @return Created request if successful, null otherwise
     */
    private BreakpointRequest createServiceBreakpoint(final String service, final boolean enable) {

        try {

            // The breakpoint uses the first method of that name and is placed on its last
            // executable line.
            final Method method = this.helperType.methodsByName(service).get(0);
            final List locations = method.allLineLocations();
            return this.dispatcher.createBreakpointRequest(this,
                                                           this.helper,
                                                           (Location) locations.get(locations.size() - 1),
                                                           enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failure is printed and null is returned.
        return null;
    }
}
