/*
 * Stand-in for JSDT's com.sun.media.jsdt.PermissionDeniedException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class PermissionDeniedException extends JSDTException {
}
