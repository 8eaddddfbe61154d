/*
 * Stand-in for JSDT's com.sun.media.jsdt.NoSuchListenerException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class NoSuchListenerException extends JSDTException {
    public NoSuchListenerException(String message) {
        super(message);
    }
}
