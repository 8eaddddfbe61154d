/*
 * Keeps breakpoints on Adelia program lines and turns them into JDI breakpoint requests on the
 * Java program object that runs them. Each definition is stored under its program and line,
 * whether or not the class is running yet. When programRegistered sees an object of a matching
 * class, it builds the request from the stored Java line and limits it to that instance. It also
 * adds entry and exit breakpoints on the object's callService methods. programUnregistered deletes
 * all of these requests again. Every request is created and deleted through the dispatcher, so the
 * events it reports reach the HelperDebugger that owns this manager.
 */
package com.quasato.adelia.services;

import com.quasato.adelia.debugger.tools.DebugConsts;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.Location;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.request.BreakpointRequest;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BreakpointManager {

	/**
	 * Maps one Adelia line to a Java class and line; programInstance and breakpoint are both null
	 * while no request is active, and are set or cleared together.
	 */
	public class BreakpointDefinition {
		String programName;
		int adeliaLine;
		String className;
		int javaLine;
		ObjectReference programInstance;
		BreakpointRequest breakpoint;

		public BreakpointDefinition(String programName, int adeliaLine, String className, int javaLine) {
			this.programName = programName;
			this.adeliaLine = adeliaLine;
			this.className = className;
			this.javaLine = javaLine;
			this.programInstance = null;
			this.breakpoint = null;
		}
		
		/**
		 * Returns DBG_ERR_BREAKPOINT_NOT_VALID when the line has no code location (an empty list
		 * makes get(0) throw) or the request cannot be made; the definition then stays inactive.
		 */
		public synchronized int createRequest(ObjectReference program) {
			// Dropping any earlier request first means a definition never holds more than one live
			// request.
			destroyBreakpoint();
			ReferenceType classType = program.referenceType();
			try {
				// Only the first location of the Java line is used, even if the line maps to
				// several.
				Location location = classType.locationsOfLine(javaLine).get(0);
				programInstance = program;
				// The dispatcher adds an instance filter, so the breakpoint fires only when the
				// code runs for this program object.
				breakpoint = dispatcher.createBreakpointRequest(debugger,programInstance, location, true);
				return DebugConsts.DBG_ERR_OK;
			}
			catch (Exception e) {
				programInstance = null;
				breakpoint = null;
				return DebugConsts.DBG_ERR_BREAKPOINT_NOT_VALID;
			}
		}		
		
		
		public synchronized void destroyBreakpoint() {
			if (breakpoint != null) {
				breakpoint.disable();
				// Deleting through the dispatcher also removes the request from its routing table,
				// so no event for it can reach the debugger afterwards.
				dispatcher.deleteEventRequest(breakpoint);		
				programInstance = null;
				breakpoint = null;
			}	
		}
	}


	EventDispatcher dispatcher = null;
	HelperDebugger debugger = null;
	ThreadReference helper = null;
	/**
	 * Keyed by makeKey(program, line) and holding BreakpointDefinition values; all definitions
	 * live here, active or not.
	 */
	Hashtable adelBreakpoints = new Hashtable();
	/**
	 * BreakpointRequests on callService entry and last lines; guarded by synchronizing on the set
	 * itself, since the register methods do not lock the manager.
	 */
	HashSet serviceBreakoints = new HashSet();

	/**
	 * Maps a runtime class name to the one program object currently registered for it.
	 */
	Hashtable programs = new Hashtable();


	public BreakpointManager(HelperDebugger debugger) {
		super();
		this.debugger = debugger;
		this.dispatcher = debugger.getDispatcher();
		this.helper = debugger.getHelper();
		try {
			// Registers programs that exist before the manager was made, read from the helper
			// thread's programArray field; collected objects are skipped, and any other failure
			// ends the scan without an error.
			Iterator iter = ((ArrayReference)this.helper.getValue(this.helper.referenceType().fieldByName("programArray"))).getValues().iterator();
			while (iter.hasNext()) {
				try {
					programRegistered((ObjectReference)iter.next());
				}
				catch (ObjectCollectedException e) {
				}
			}
		}
		catch (Exception e) {
		}
	}



	public synchronized int addBreakpoint(String adeliaProgram, int adeliaLine, String javaClass, int javaLine) {
		String breakPointKey = makeKey(adeliaProgram,adeliaLine);
		if (adelBreakpoints.get(breakPointKey) != null) {
			return DebugConsts.DBG_ERR_BREAKPOINT_ALREADY_EXISTS;
		}
		BreakpointDefinition breakpoint = new BreakpointDefinition(adeliaProgram,adeliaLine,javaClass,javaLine);
		// The definition is kept even when no request can be made yet, so a later
		// programRegistered for javaClass activates it.
		adelBreakpoints.put(breakPointKey,breakpoint);
		ObjectReference program = (ObjectReference)programs.get(javaClass);
		if (program != null) {
			return breakpoint.createRequest(program);		
		}
		// No object of javaClass is registered yet; the request waits for programRegistered.
		return DebugConsts.DBG_ERR_BREAKPOINT_DEFERRED;
	}
	
	public synchronized int removeBreakpoint(String adeliaProgram, int adeliaLine) {
		// Removing the entry first means a second call for the same line returns
		// DBG_ERR_BREAKPOINT_NOT_EXISTS.
		BreakpointDefinition breakpoint = (BreakpointDefinition)adelBreakpoints.remove(makeKey(adeliaProgram,adeliaLine));
		if (breakpoint != null) {
			breakpoint.destroyBreakpoint();
			return DebugConsts.DBG_ERR_OK;
		}
		return DebugConsts.DBG_ERR_BREAKPOINT_NOT_EXISTS;	
	}
	
	public synchronized int removeAllBreakpoints() {
		Enumeration iter = adelBreakpoints.elements();
		while (iter.hasMoreElements()) {
			BreakpointDefinition breakpoint = (BreakpointDefinition)iter.nextElement();
			breakpoint.destroyBreakpoint();
		}
		adelBreakpoints.clear();
		return 0;
	}

	/**
	 * Returns every definition whose Java class name matches exactly, active or deferred.
	 */
	public synchronized List getJavaBreakpoints(String className) {
		LinkedList result = new LinkedList();
		Enumeration iter = adelBreakpoints.elements();
		while (iter.hasMoreElements()) {
			BreakpointDefinition javaBreakpoint = (BreakpointDefinition)iter.nextElement();
			if (javaBreakpoint.className.equals(className)) {
				result.add(javaBreakpoint);
			}
		}
		return result;
	}
	
	/**
	 * Replaces any object already registered for the same class name, re-creates the stored
	 * breakpoints on the new object and sets up its service breakpoints.
	 */
	public void programRegistered(ObjectReference program) {
		String programClass = program.referenceType().name();
		ObjectReference previous = (ObjectReference)programs.get(programClass);
		if (previous != null) {
			// Unregistering the old object first deletes its breakpoint and service requests
			// before they are rebuilt for the new one.
			programUnregistered(previous);
		}
		programs.put(programClass,program);

		//reactivate breakpoints
		Enumeration iter = adelBreakpoints.elements();
		while (iter.hasMoreElements()) {
			BreakpointDefinition breakpoint = (BreakpointDefinition)iter.nextElement();
			if (breakpoint.className.equals(programClass)) {
				try {
					breakpoint.createRequest(program);
				}
				catch (Exception e) {
					// A failure leaves that definition inactive; the other breakpoints are still
					// processed.
					breakpoint.destroyBreakpoint();
				}
			}
		}
		
		//create service breakpoints on entry and last line of callService methods
		Iterator iter1 = program.referenceType().methods().iterator();
		while (iter1.hasNext()) {
			Method method = (Method)iter1.next();
			// Every method whose name starts with callService gets two breakpoints: one at its
			// first location and one at its last line location.
			if (method.name().startsWith("callService")) {
				try {
					// Methods without line information make this throw, and are skipped without
					// service breakpoints.
					List locations = method.allLineLocations();
					synchronized (serviceBreakoints) {
						serviceBreakoints.add(dispatcher.createBreakpointRequest(debugger,program, method.location(), true));
						serviceBreakoints.add(dispatcher.createBreakpointRequest(debugger,program, (Location)locations.get(locations.size()-1), true));
					}
				}
				catch (Exception e) {
				}	
			}
		}
	}
	
	public void programUnregistered(ObjectReference program) {
		String programClass = program.referenceType().name();
		// Only the currently registered object for its class is handled; an older object that was
		// already replaced is ignored.
		if (program.equals(programs.get(programClass))) {

			//disable breakpoints
			Enumeration iter = adelBreakpoints.elements();
			while (iter.hasMoreElements()) {
				BreakpointDefinition breakpoint = (BreakpointDefinition)iter.nextElement();
				if (breakpoint.className.equals(programClass)) {
					try {
						breakpoint.destroyBreakpoint();
					}
					catch (Exception e) {
					}
				}
			}
			
			
			//stop service breakpoints
			synchronized (serviceBreakoints) {
				Iterator iter0 = serviceBreakoints.iterator();
				while (iter0.hasNext()) {
					BreakpointRequest request = (BreakpointRequest)iter0.next();
					// Service requests are matched by the type declaring their location, so those
					// of every callService method of this class are removed.
					if (request.location().declaringType() == program.referenceType()) {
						dispatcher.deleteEventRequest(request);		
						iter0.remove();
					}
				}
			}
			// Definitions stay in adelBreakpoints, so registering the class again re-creates them.
			programs.remove(programClass);
		}
	}
	
	/**
	 * Tells a service breakpoint request apart from a user breakpoint request for the same
	 * debugger.
	 */
	public boolean isServiceBreakpointRequest(BreakpointRequest request) {
		synchronized (serviceBreakoints) {
			return serviceBreakoints.contains(request);
		}

	}

	private final String makeKey(String adeliaProgram, int adeliaLine) {
		 return new StringBuffer().append(adeliaProgram).append(" ").append(adeliaLine).toString();
	}
	
}
