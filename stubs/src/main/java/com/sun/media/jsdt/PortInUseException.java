/*
 * Stand-in for JSDT's com.sun.media.jsdt.PortInUseException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class PortInUseException extends JSDTException {
}
