package com.quasato.adelia.debugger.control;

import org.w3c.dom.Document;

/**
 * Pairs the debugger that raised an event with the event's XML document. Package code may replace
 * the document with setEvent.
 */
public final class DebuggerEvent {

	/**
	 * Debugger to which event happened
	 **/
	private Debugger debugger;

	/**
	 * Event's XML data
	 **/
	private Document event;

	/** 
	 * Debugger event constructor
	 * 
	 * @param debugger Event's debugger
	 * @param event Event's XML data
	 */
	public DebuggerEvent(Debugger debugger, Document event) {
		super();

		this.debugger = debugger;
		this.event = event;
	}

	/**
	 * Returns debugger
	 * 
	 * @return DebuggerEvent's debugger
	 **/
	public final Debugger getDebugger() {
		return debugger;
	}

	/**
	 * Returns event's XML data
	 * 
	 * @return Event's XML data
	 **/
	public final Document getEvent() {
		return event;
	}

	/**
	 * Changes event
	 * 
	 * @param event Event's XML data
	 **/
	protected final void setEvent(Document event) {
		this.event = event;
	}
	
}
