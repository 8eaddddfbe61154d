/*
 * Implements VMDeathEvent with a null request and the given VM, so the dispatcher can send
 * debuggers its own end event.
 */
package com.quasato.adelia.services;

import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.request.EventRequest;

public class FakeDeathEvent implements VMDeathEvent {
	
	VirtualMachine vm = null;
	
	public FakeDeathEvent(VirtualMachine vm) {
		this.vm = vm;
	}

	public EventRequest request() {
		return null;
	}

	public VirtualMachine virtualMachine() {
		return this.vm;
	}

}
