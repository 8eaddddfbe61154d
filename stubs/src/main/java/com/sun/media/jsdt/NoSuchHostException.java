/*
 * Stand-in for JSDT's com.sun.media.jsdt.NoSuchHostException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class NoSuchHostException extends JSDTException {
}
