/*
 * Stand-in for JSDT's com.sun.media.jsdt.NameInUseException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class NameInUseException extends JSDTException {
}
