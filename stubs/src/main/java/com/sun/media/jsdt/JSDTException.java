/*
 * Stand-in for JSDT's com.sun.media.jsdt.JSDTException (shared-data sessions; small in-process
 * replacement): the root of the JSDT exceptions.
 */
package com.sun.media.jsdt;

public class JSDTException extends Exception {
    public JSDTException() {
    }

    public JSDTException(String message) {
        super(message);
    }
}
