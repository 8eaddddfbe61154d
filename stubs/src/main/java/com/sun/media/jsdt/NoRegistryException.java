/*
 * Stand-in for JSDT's com.sun.media.jsdt.NoRegistryException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class NoRegistryException extends JSDTException {
}
