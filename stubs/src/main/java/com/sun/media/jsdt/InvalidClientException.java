/*
 * Stand-in for JSDT's com.sun.media.jsdt.InvalidClientException (shared-data sessions; small in-process replacement).
 */
package com.sun.media.jsdt;

public class InvalidClientException extends JSDTException {
    public InvalidClientException(String message) {
        super(message);
    }
}
