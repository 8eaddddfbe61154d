/*
 * Stand-in for JSDT's com.sun.media.jsdt.NoSuchChannelException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class NoSuchChannelException extends JSDTException {
}
