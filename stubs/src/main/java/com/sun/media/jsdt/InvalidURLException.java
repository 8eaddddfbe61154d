/*
 * Stand-in for JSDT's com.sun.media.jsdt.InvalidURLException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class InvalidURLException extends JSDTException {
}
