/*
 * Stand-in for JSDT's com.sun.media.jsdt.TimedOutException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class TimedOutException extends JSDTException {
}
