package com.quasato.adelia.debugger.control;

import com.quasato.middleware.MwTrame;
import com.quasato.middleware.aMwLogicalServer;

import java.net.Socket;

import org.w3c.dom.Document;

/**
 * Debugger for the local C runtime, reached through a middleware logical server registered under
 * LOCAL_C.
 */
public final class DebuggerClientC extends Debugger {

	/**
	 * Debugger (AWSDBV) logical server name
	 **/
	private static String LOCAL_SERVER_NAME = "LOCAL_C";

	/**
	 * AWSDBV logical server
	 **/
	private aMwLogicalServer logicalServer;

	/**
	 * Input/Output middleware trame
	 **/
	private MwTrame trameIn = new MwTrame();
	private MwTrame trameOut = new MwTrame();

	/**
	 * Constructor with default port
	 * 
	 */
	public DebuggerClientC(DebuggingContext context) throws DebuggerException {
		// The port is 10000 when none is given.
		this(context, 10000);
	}

	/** Debugger constructor for debugging
	 * 
	 *  
	 */
	public DebuggerClientC(DebuggingContext context, int port)
			throws DebuggerException {
		super(context, "*LOCAL", "WINDOWS");

		// Every failure in setup, including a null logical server, is rethrown as
		// EXP_DEBUGGER_INIT_FAILED for "WINDOWS".
		try {
			// Register local C server
			try {
				// First (try) try to launch Visual C middleware debugger (may
				// fail if already launched)
				Runtime.getRuntime().exec(
						"mwdaemon -q mwserverdbg " + String.valueOf(port));
			} catch (Throwable exc) {
			}

			// Creste logical server controlling server
			context.getSession().addLogicalServer(LOCAL_SERVER_NAME, "", true);
			// Creste physical server (local C server)
			context.getSession().addPhysicalServer(LOCAL_SERVER_NAME, "",
					"localhost", String.valueOf(port), "DBGUSER", "<PASSWORD>");
			// Add association between logical server
			// (LOCAL_SERVER_NAME outlet ) and physical server
			context.getSession().addAssociation(LOCAL_SERVER_NAME, "",
					LOCAL_SERVER_NAME, "", "*NONE");

			// Get AWSDBV logical server
			logicalServer = context.getSession().getLogicalServer(
					LOCAL_SERVER_NAME, true);

			if (logicalServer == null)
				throw new DebuggerException("WINDOWS",
						DebuggerException.EXP_DEBUGGER_INIT_FAILED);

			// Get socket interface port
			int debugSocketPort = getSocketInterface();

			if (debugSocketPort != 0) {
				// Connect to socket interface, if any
				try {
					socket = new Socket("localhost", debugSocketPort);
				} catch (Throwable exc) {
				}
			}
		} catch (Throwable exc) {
			throw new DebuggerException("WINDOWS",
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

		// Unload C debugging specific content
		if (logicalServer != null) {
			// Terminate (unallocate) server
			logicalServer.closeConnection(context.getSession().m_Trace);
			// Null control logical server code
			logicalServer = null;

			// Remove local server
			context.getSession().removeAssociation(server, server);
			context.getSession().removeLogicalServer(server);
			context.getSession().removePhysicalServer(server);
		}
	}

	/**
	 * Executes pending commands, unsynchronized
	 * 
	 **/
	protected final void execute() {
		int nbCmd = 0;
		int nbRes = 0;

		// try to run the debugger service
		try {
			// Initialisze data buffer
			trameIn.initTrameToSend(logicalServer);

			// Add each command to input buffer
			while (commands.size() > 0) {
				// The queue is drained before the service call, so commands are consumed even when
				// the call fails.
				Document command = (Document) commands.removeFirst();
				String strCmd = parser.fromDocument(command);
				// Add command to TREAM IN
				trameIn.addSimpleDataInTrame(1, strCmd, strCmd.length());
				nbCmd++;
			}

			int err = 0;
			// Call service, and gets result trame
			if ((err = logicalServer.callService("AWSDBV", "0.0.0.1", 1,
					trameIn, trameOut, context.getSession().m_Trace)) != 0) {

				// Create an middleware exception
				results.add(parser.fromString("<result><exception code=\""
						+ DebuggerException.EXP_DEBUGGER_INIT_FAILED
						+ "\" message=\"Middleware error " + err + "\" p1=\""
						+ err + "\"/></result>"));

				// Error occured close connection
				logicalServer.closeConnection(context.getSession().m_Trace);
			}

			else {
				String data = null;
				Document result = null;

				// Analyse results
				for (; nbRes < nbCmd; nbRes++) {
					data = trameOut.getALPHAInTrame(data);
					result = parser.fromString(data);
					results.add(result);
				}

				if (nbCmd != nbRes) {
					// Remove current result list
					results.clear();
					results.add(parser.fromString("<result><exception code=\"2\""
							+ " message=\"Received " + nbRes
							+ " when expecting" + nbCmd + "\" p1=\"" + nbRes
							+ "\" p2=\"" + nbCmd + "\"/></result>"));
				}
			}
		} catch (NullPointerException exc) {
			// Remove current result list
			results.clear();
			// A null anywhere in the call, such as a missing logical server, becomes a single code
			// 2 exception result.
			results.add(parser
					.fromString("<result><exception code=\"2\"/></result>"));
		}

	}
}
