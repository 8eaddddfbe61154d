/*
 * Stand-in for JSDT's com.sun.media.jsdt.NoSuchByteArrayException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class NoSuchByteArrayException extends JSDTException {
}
