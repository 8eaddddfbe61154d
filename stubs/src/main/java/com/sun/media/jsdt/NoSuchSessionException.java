/*
 * Stand-in for JSDT's com.sun.media.jsdt.NoSuchSessionException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class NoSuchSessionException extends JSDTException {
    public NoSuchSessionException(String message) {
        super(message);
    }
}
