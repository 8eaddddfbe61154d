package com.quasato.adelia.debugger.control;

import com.quasato.adelia.services.AWSDBV;
import com.quasato.adelia.services.EventDispatcher;

import java.net.Socket;
import java.util.LinkedList;

/**
 * Debugger that runs the AWSDBV service in-process, with no middleware.
 */
public final class DebuggerClientJava extends Debugger {

	/**
	 * AWSDBV (Java) local server
	 **/
	private AWSDBV localServer;

	/**
	 * Debugger (AWSDBV) is running in the web debugger
	 **/
	private boolean isWebDebugger;

	/** Debugger constructor
	 * 
	 *  
	 */
	public DebuggerClientJava(DebuggingContext context)
			throws DebuggerException {
		this(context, null);
	}

	/** Debugger constructor
	 * 
	 *  
	 */
	public DebuggerClientJava(DebuggingContext context, EventDispatcher dispatcher)
			throws DebuggerException {
		super(context, "*LOCAL", "JAVA");

		try {
			// Add local server
			localServer = new AWSDBV(dispatcher);

			// Get socket interface port
			int debugSocketPort = getSocketInterface();

			if (debugSocketPort != 0) {
				// Connect to socket interface, if any
				try {
					socket = new Socket("localhost", debugSocketPort);
				} catch (Throwable exc) {
				}
			}
			
			// A non-null dispatcher marks the web debugger case.
			isWebDebugger = dispatcher != null;

		} catch (Throwable exc) {
			throw new DebuggerException("JAVA",
					DebuggerException.EXP_DEBUGGER_INIT_FAILED);
		}
	}

	/**
	 * Removes (unloads) debugger
	 * 
	 **/
	public final void unload() {
		// First delete generic part
		super.unload();

		// Unload Java debugging specific content
		localServer = null;
	}

	/**
	 * Executes pending commands, unsynchronized
	 * 
	 **/
	protected final void execute() {
		// The count is taken before the call because the service receives the queue itself.
		int nbCmd = commands.size();
		int nbRes = 0;

		// Execute the commands
		results = localServer.f_Service_0001(commands);

		if (results == null) {
			// Report local service failure
			results = new LinkedList();
			results.add(parser
					.fromString("<result><exception code=\"-1\" message=\"Local service did not return as expected.\"/></result>"));
		}

		else {
			nbRes = results.size();
			// A count mismatch discards all results in favour of one code 2 exception.
			if (nbCmd != nbRes) {
				// Remove current result list
				results.clear();
				results.add(parser.fromString("<result><exception code=\"2\""
						+ " message=\"Received " + nbRes + " when expecting"
						+ nbCmd + "\" p1=\"" + nbRes + "\" p2=\"" + nbCmd
						+ "\"/></result>"));
			}
		}

	}
	
	public final boolean isWebDebugger() {
		return this.isWebDebugger;
	}
}
