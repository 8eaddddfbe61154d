package com.quasato.adelia.debugger.control;

import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.DebuggerXMLParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import sun.io.ByteToCharConverter;
import sun.io.CharToByteConverter;

/**
 * Base for one remote or local debugger. It owns a worker thread that runs queued commands on
 * request, and the active flag allows only one pending action at a time.
 */
public abstract class Debugger implements Runnable {

	/**
	 * UTF-8 to Unicode UTF-16 character converter
	 **/
	protected static ByteToCharConverter toUTF16 = null;
	/**
	 * Unicode UTF-16 to UTF-8 character converter
	 **/
	protected static CharToByteConverter toUTF8 = null;

	/**
	 * Dedicated debugger thread
	 **/
	protected Thread thread = null;
	/**
	 * Thread run flag
	 **/
	protected boolean runThread = false;

	/**
	 * Socket interface
	 **/
	protected Socket socket = null;
	/**
	 * input stream
	 **/
	protected DataInputStream streamIn = null;
	/**
	 * output stream
	 **/
	protected DataOutputStream streamOut = null;

	/**
	 * Execution state
	 **/
	protected boolean active = false;
	/**
	 * Synchronous command running flag
	 **/
	protected boolean synchron = false;

	/**
	 * Debugger logical server
	 **/
	protected String server;
	/**
	 * Debugger's platform
	 **/
	protected String platForm;

	/**
	 * Debug commands list
	 **/
	protected LinkedList commands = new LinkedList();

	/**
	 * Debug commands result (list to keep REENTRANT accesses to this instance)
	 **/
	protected LinkedList results = new LinkedList();

	/**
	 * Parser used to generate Document objects from XML commands or events
	 **/
	protected DebuggerXMLParser parser = new DebuggerXMLParser();

	/**
	 * Debugging context (owner)
	 **/
	protected DebuggingContext context;

	/** Debugger constructor
	 * 
	 *  
	 */
	protected Debugger(DebuggingContext context, String server, String platForm) {
		super();

		this.context = context;
		this.server = server;
		this.platForm = platForm;

		// The thread waits on its own monitor, so it does nothing until releaseExecution notifies
		// it.
		thread = new Thread(this);

		// The thread is started before any subclass constructor body has run.
		thread.start(); // Auto-start
	}

	/**
	 * Returns debugger's server name
	 * 
	 * @return Debugger's server name
	 **/
	public final String getServerName() {
		return server;
	}

	/**
	 * Returns debugger's platform
	 * 
	 * @return Debugger's server platform
	 **/
	public final String getPlatform() {
		return platForm;
	}

	/**
	 * Removes (unloads) debugger
	 * 
	 **/
	public void unload() {
		// Kill thread
		if (this.thread != null)
			thread.interrupt();
	}

	/**
	 * Gets remote debugger socket interface port
	 * 
	 * @return 0 if socket is no supported or undefined, port else
	 **/
	protected final int getSocketInterface() {
		// Any failure here, including a missing or non-numeric port attribute, yields 0, meaning
		// no socket interface.
		Document cmdDoc;
		Document resDoc;
		Element resElement;
		Element resExec;
		int port;

		try {
			// Get debugger socket interface
			cmdDoc = parser.fromString("<command><get_interface/></command>");

			resDoc = runCommand(cmdDoc);
			resElement = resDoc.getDocumentElement();
			resExec = (Element) resElement.getFirstChild();

			resExec.getNodeName();

			// The result is expected to be shaped as <result><interface port="..."/></result>,
			// with the interface element as the first child.
			if (resExec == null || !resExec.getNodeName().equals("interface"))
				return 0;

			// Store socket interface port
			return Integer.valueOf(resExec.getAttribute("port"));

		} catch (Exception exc) {
			return 0;
		}
	}

	/**
	 * Returns true if an action is running (commands do not return)
	 * 
	 * @return True if an action is running
	 **/
	public final boolean active() {
		return active;
	}

	/**
	 * Returns true if socket interface is defined
	 * 
	 * @return True if socket interface is defined
	 **/
	public final boolean hasSocketInterface() {
		return socket != null;
	}

	/**
	 * Gets a string protected with 0 characters
	 * 
	 * @param value
	 *            Number value
	 * @param nbChars
	 *            Number of characters for packaging
	 * @return String packaged with 0
	 **/
	private final String packageNumeric(int value, int nbChars) {
		// Left-pads with zeros, e.g. (7, 3) gives "007". A value already longer, such as 1234, is
		// returned unchanged.
		String strValue = String.valueOf(value);

		while (strValue.length() < nbChars) {
			strValue = "0" + strValue;
		}

		return strValue;
	};

	/**
	 * Synchronized continue execution (non interactive)
	 * 
	 * @param executionMode
	 *            Execution mode
	 **/
	protected final synchronized void releaseExecution(int executionMode)
			throws DebuggerException {
		// active stays true after this call returns. The command is run later by the worker
		// thread, not by the caller.
		if (this.active)
			throw new DebuggerException(server,
					DebuggerException.EXP_DEBUGGER_BUSY);

		// Debugger is active until unloading
		active = true;

		// Put waiting command (will be run after method exithed)
		commands.add(parser.fromString("<command><wait_event mode=\""
				+ DebugConsts.modes[executionMode] + "\"/></command>"));

		// Wake up debugger thread
		synchronized (thread) {
			runThread = true;
			thread.notify();
		}

	}

	/**
	 * Synchronized continue execution
	 * 
	 * @param executionMode
	 *            Execution mode
	 * @param stepLevel
	 *            Step level (if applicable)
	 **/
	protected final synchronized void releaseExecution(int executionMode,
			int stepLevel) throws DebuggerException {
		// The OS/400 step level is zero-padded to three digits (5 becomes "005"). Other platforms
		// send it as is ("5").
		if (this.active)
			throw new DebuggerException(server,
					DebuggerException.EXP_DEBUGGER_BUSY);

		// Debugger is active until unloading
		active = true;

		// Put waiting command (will be run after method exithed)
		commands.add(parser.fromString("<command><wait_event mode=\""
				+ DebugConsts.modes[executionMode]
				+ "\" level=\""
				+ (platForm.equals("OS/400") ? packageNumeric(stepLevel, 3)
						: String.valueOf(stepLevel)) + "\"/></command>"));

		// Wake up debugger thread
		synchronized (thread) {
			runThread = true;
			thread.notify();
		}
	}

	/**
	 * Blocking execution of a command, returns result of the executed command
	 * 
	 * @param command
	 *            Command to execute
	 * @return Result of the executed command
	 **/
	public final synchronized Document runCommand(Document command)
			throws DebuggerException {
		// Runs on the caller's thread, unlike releaseExecution. Only the first result is returned,
		// and any others are dropped by the clear.
		if (this.active)
			throw new DebuggerException(server,
					DebuggerException.EXP_DEBUGGER_BUSY);

		// Debugger is active until result is available
		active = true;

		// Put waiting command (will be run after method exithed)
		commands.add(command);

		// Execute command
		execute();

		// Gets command result
		Document result = (Document) results.getFirst();

		// Remove result from list
		results.clear();

		// Debugger is free now
		active = false;

		return result;
	}

	/**
	 * Blocking execution of a command, returns results of the executed commands
	 * 
	 * @param commands
	 *            Commands to execute
	 * @return Results of the executed commands
	 **/
	public final synchronized LinkedList runCommandList(LinkedList commands)
			throws DebuggerException {
		// Each document is appended to the pending queue in order. execute() must return one
		// result per command, or a single exception result.
		if (this.active)
			throw new DebuggerException(server,
					DebuggerException.EXP_DEBUGGER_BUSY);

		// Debugger is active until result is available
		active = true;

		// Put waiting commands (will be run after method exithed)
		for (int i = 0; i < commands.size(); i++) {
			this.commands.add((Document) commands.get(i));
		}

		// Execute command
		execute();

		// Gets command result
		LinkedList results = (LinkedList) this.results.clone();

		// Remove result from list
		this.results.clear();

		// Debugger is free now
		active = false;

		return results;
	}

	/**
	 * Executes a command through the socket interface
	 * 
	 * @return Result of the command
	 **/
	public final Document runCommandOnSocket(Document command)
			throws DebuggerException {
		// Bypasses the command queue and the active flag, and is serialised only on the socket.
		Exception failure = null;
		if (socket != null)
			synchronized (socket) {
				try {
					if (streamOut == null)
						streamOut = new DataOutputStream(
								this.socket.getOutputStream());

					if (streamIn == null)
						streamIn = new DataInputStream(
								this.socket.getInputStream());

					byte[] commandBytes;
					synchronized (Debugger.class) {
						if (toUTF8 == null) {
							toUTF8 = CharToByteConverter.getConverter("UTF-8");
						}
						if (toUTF16 == null) {
							toUTF16 = ByteToCharConverter.getConverter("UTF-8");
						}
						commandBytes = toUTF8.convertAll(parser
								.fromDocument(command).toCharArray());
					}

					// Send comamnd
					streamOut.write(commandBytes);
					streamOut.writeByte(0);

					// Recieve result (terminated by a 0 byte), decoded once whole so that
					// multi-byte UTF-8 characters stay intact
					ByteArrayOutputStream resultBytes = new ByteArrayOutputStream();
					byte singleByte;
					for (int nbRead = 0; nbRead < 65535
							&& (singleByte = streamIn.readByte()) != 0; nbRead++) {
						resultBytes.write(singleByte);
					}
					// Return result
					char[] resultChars;
					synchronized (Debugger.class) {
						resultChars = toUTF16.convertAll(resultBytes.toByteArray());
					}
					return parser.fromString(new String(resultChars));

				} catch (Exception exc) {
					failure = exc;
				}
			}
		else
			throw new DebuggerException(server,
					DebuggerException.EXP_NO_SOCKET_INTERFACE);

		// Things went wrong
		throw (DebuggerException) new DebuggerException(server,
				DebuggerException.EXP_SOCKET_ERROR).initCause(failure);
	}

	/**
	 * Debugger thread main loop
	 * 
	 **/
	public final void run() {
		// Holds the thread's own monitor so that wait() and the notify in releaseExecution pair
		// up.
		synchronized (Thread.currentThread()) {
			try {
				while (true) {
					while (!runThread)
						Thread.currentThread().wait();

					runThread = false;

					if (thread != null) {
						// Call debugger
						execute();

						// Generate event when debugging status is 0
						if (context.dbgStatus == DebuggingContext.DBG_ACTIVE) {
							Document event = (Document) results.getFirst();
							results.clear();

							// Send event
							context.signalEvent(this, event);
						}

					}
				}
			} catch (InterruptedException exc) {
				// Interruption from unload is the only way out of the loop.
				thread = null;
			}
		}
	}

	/**
	 * Executes pending commands, unsynchronized
	 * 
	 **/
	protected abstract void execute();

}
