/*
 * Stand-in for JSDT's com.sun.media.jsdt.ConnectionException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class ConnectionException extends JSDTException {
}
