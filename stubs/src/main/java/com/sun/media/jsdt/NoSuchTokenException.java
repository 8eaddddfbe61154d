/*
 * Stand-in for JSDT's com.sun.media.jsdt.NoSuchTokenException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class NoSuchTokenException extends JSDTException {
}
