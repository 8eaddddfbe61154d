/*
 * Stand-in for JSDT's com.sun.media.jsdt.NoSuchClientException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class NoSuchClientException extends JSDTException {
    public NoSuchClientException(String message) {
        super(message);
    }
}
