package com.quasato.adelia.debugger.control;

import com.quasato.middleware.MwTrame;
import com.quasato.middleware.aMwLogicalServer;

import java.net.Socket;

import org.w3c.dom.Document;

/**
 * Debugger for a remote server process, reached through a middleware logical, physical and
 * association entry, all named after the server.
 */
public final class DebuggerServer extends Debugger {

	/**
	 * Debugger (AWSDBV) logical server
	 **/
	private aMwLogicalServer logicalServer;

	private String hostName;
	private String port;
	private String user;
	private String password;

	private String processId;

	/**
	 * Input/Output middleware trame
	 **/
	private MwTrame trameIn = new MwTrame();
	private MwTrame trameOut = new MwTrame();

	/** Debugger constructor
	 * 
	 *  
	 */
	public DebuggerServer(DebuggingContext context, String server,
			String platForm, String hostName, String port, String user,
			String password, String processId) throws DebuggerException {
		super(context, server, platForm);

		try {
			this.hostName = hostName;
			this.port = port;
			this.user = user;
			this.password = password;

			// The connection settings and pid are kept so that killServer can open a second
			// connection later.
			this.processId = processId;

			// Add logical server
			context.getSession().addLogicalServer(server, "", true);
			// Add phyiscal server (write physical server connection parameters)
			context.getSession().addPhysicalServer(server, "", hostName, port,
					user, password);
			// Add association between logical server outlet and physical server
			context.getSession().addAssociation(server, "", server, "",
					"*NONE");

			// Get AWSDBV logical server
			logicalServer = context.getSession().getLogicalServer(server, true,
					true);

			if (logicalServer == null)
				throw new DebuggerException(server,
						DebuggerException.EXP_DEBUGGER_INIT_FAILED);

			// Get socket interface port
			int debugSocketPort = getSocketInterface();

			if (debugSocketPort != 0) {
				// Connect to socket interface, if any
				try {
					socket = new Socket(hostName, debugSocketPort);
				} catch (Throwable exc) {
				}
			}
		} catch (Throwable exc) {
			try {
				removeServer();
			} catch (Throwable ignored) {
			}
			// Errors from setup report the platform, not the server name, as the exception's
			// server.
			throw new DebuggerException(platForm,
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

		// Unload server debugging specific content
		if (logicalServer != null) {
			removeServer();
			
			// Remove debugger from parent context
			context.removeDebugger(this);
		}
	}

	/**
	 * Closes the connection, if any, and removes the debugger server from the session
	 **/
	private void removeServer() {
		if (logicalServer != null) {
			// Terminate (unallocate) server
			logicalServer.closeConnection(context.getSession().m_Trace);
			// Null control logical server code
			logicalServer = null;
		}

		// Remove debugger server
		context.getSession().removeAssociation(server, server);
		context.getSession().removeLogicalServer(server);
		context.getSession().removePhysicalServer(server);
	}

	/**
	 * Executes pending commands, unsynchronized
	 * 
	 **/
	protected final void execute() {
		// try to run the debugger service
		try {
			int nbCmd = 0;
			int nbRes = 0;

			// Initialisze data buffer
			trameIn.initTrameToSend(logicalServer);

			// Add each command to input buffer
			while (commands.size() > 0) {
				Document command = (Document) commands.removeFirst();
				String strCmd = parser.fromDocument(command);
				// Add command to TREAM IN
				trameIn.addSimpleDataInTrame(1, strCmd, strCmd.length());
				nbCmd++;
			}

			int err = 0;
			// Call service, and gets result trame
			if ((err = logicalServer.callService("AWSDBV", "0.0.0.1", 1,
					trameIn, trameOut, context.getSession().m_Trace,
					"com.quasato.adelia.services")) != 0) {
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
			results.add(parser
					.fromString("<result><exception code=\"2\"/></result>"));
		}

	}

	/**
	 * Sends a stop for processId over a separate logical server. Function 2 goes through that
	 * connection, not the main one.
	 */
	public final void killServer() {
		aMwLogicalServer aMwLS;

		// Add secondary logical server
		context.getSession().addLogicalServer("KIKI 1", "", true);
		// Add phyiscal server (write physical server connection parameters)
		context.getSession().addPhysicalServer("KIKI 1", "", hostName, port,
				user, password);
		// Add association between logical server outlet and physical server
		context.getSession().addAssociation("KIKI 1", "", "KIKI 1", "",
				"*NONE");
		try {
			// Get AWSDBV logical server
			aMwLS = context.getSession().getLogicalServer("KIKI 1", true);

			if (aMwLS != null) {

				MwTrame trameIn = new MwTrame();
				MwTrame trameOut = new MwTrame();

				// Initialisze data buffer
				trameIn.initTrameToSend(aMwLS);

				String strCmd = "<command><stop><process pid=\"" + processId
						+ "\"/></stop></command>";

				// Add command to input trame
				trameIn.addSimpleDataInTrame(1, strCmd, strCmd.length());

				try {
					// Call service
					aMwLS.callService("AWSDBV", "0.0.0.1", 1, trameIn, trameOut,
							context.getSession().m_Trace);
				} finally {
					// Terminate (unallocate) connection
					aMwLS.releaseAll(context.getSession().m_Trace);
				}
			}
		} catch (Exception exc) {
		}

		context.getSession().removeAssociation("KIKI 1", "KIKI 1");
		context.getSession().removeLogicalServer("KIKI 1");
		context.getSession().removePhysicalServer("KIKI 1");
	}

}
