/*
 * Stand-in for JSDT's com.sun.media.jsdt.Client (shared-data sessions; small in-process
 * replacement): a party that joins sessions and byte arrays under its name.
 */
package com.sun.media.jsdt;

public interface Client {
    Object authenticate(AuthenticationInfo info);

    String getName();
}
