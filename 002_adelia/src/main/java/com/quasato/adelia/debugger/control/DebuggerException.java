package com.quasato.adelia.debugger.control;

import org.w3c.dom.Document;

/**
 * The error codes run from 1 to 8. EXP_DEBUGGER_INIT_FAILED is also written as the code attribute
 * of the exception results built in execute().
 */
public final class DebuggerException extends Exception {

	/**
	 * Debugger creation failed
	 **/
	public static final int EXP_DEBUGGER_INIT_FAILED = 1;
	/**
	 * Debugger is active
	 **/
	public static final int EXP_DEBUGGER_BUSY = 2;
	/**
	 * Debugger not attached to a program
	 **/
	public static final int EXP_DEBUGGER_NOT_ATTACHED = 3;
	/**
	 * Malformed Command
	 **/
	public static final int EXP_MALFORMED_COMMAND = 4;
	/**
	 * Malformed result
	 **/
	public static final int EXP_MALFORMED_RESULT = 5;
	/**
	 * Socket interface unsupported or undefined
	 **/
	public static final int EXP_NO_SOCKET_INTERFACE = 6;
	/**
	 * Socket interface error
	 **/
	public static final int EXP_SOCKET_ERROR = 7;
	/**
	 * Debugger invalid state
	 **/
	public static final int EXP_DEBUGGER_INVALID_STATE = 8;

	/**
	 * Error debugger
	 **/
	private String server;

	/**
	 * Error code
	 **/
	private int error;

	/**
	 * Associated document (if applicable)
	 **/
	private Document document;

	/** Debugger exception constructor
	 * 
	 * @param error Error code
	 * @param Document (may be null)
	 */
	public DebuggerException(String server, int error, Document document) {
		super();

		this.server = server;
		this.error = error;
		this.document = document;
	}

	/** Debugger exception constructor 
	 * 
	 * @param error Error code
	 */
	public DebuggerException(String server, int error) {
		this(server, error, null);
	}

	/**
	 * Returns debugger's server name
	 * 
	 * @return Debugger's server name raising the exception
	 **/
	public final String getServerName() {
		return server;
	}

	/**
	 * Returns exception's error code
	 * 
	 * @return Exception's error code
	 **/
	public final int getErrorCode() {
		return error;
	}

	/**
	 * Returns associated document
	 * 
	 * @return Document (may be null)
	 **/
	public final Document getDocument() {
		return document;
	}

	/**
	 * Returns exception's description
	 * 
	 * @return Exception's description
	 **/
	public final String toString() {
		// Codes without a case, EXP_DEBUGGER_INVALID_STATE included, keep "Undefined error".
		String exception = "Undefined error";
		switch (error) {
		case EXP_DEBUGGER_INIT_FAILED:
			exception = "Debugger initialisation failed";
			break;
		case EXP_DEBUGGER_BUSY:
			exception = "Debugger is active";
			break;
		case EXP_DEBUGGER_NOT_ATTACHED:
			exception = "Debugger not attached to a program";
			break;
		case EXP_NO_SOCKET_INTERFACE:
			exception = "Socket interface unsupported or not defined";
			break;
		case EXP_MALFORMED_COMMAND:
			exception = "Invalid command";
			break;
		case EXP_MALFORMED_RESULT:
			exception = "Invalid result";
			break;
		case EXP_SOCKET_ERROR:
			exception = "Socket interface R/W error";
			break;
		}

		// The attached document is serialised through the shared context parser and appended in
		// parentheses.
		if (document != null) {
			exception = exception + " ("
					+ DebuggingContext.parser.fromDocument(document) + ")";
		}

		return exception + ".";
	}
}
