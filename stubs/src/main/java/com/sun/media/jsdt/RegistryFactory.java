/*
 * Stand-in for JSDT's com.sun.media.jsdt.RegistryFactory (shared-data sessions; small in-process
 * replacement). The registry of this replacement is the table of sessions inside this JVM, so it
 * always exists; stopping it forgets every session.
 */
package com.sun.media.jsdt;

public final class RegistryFactory {

    private RegistryFactory() {
    }

    public static boolean registryExists(String registryType) throws NoRegistryException {
        return true;
    }

    public static void stopRegistry(String registryType)
            throws NoRegistryException, ConnectionException, TimedOutException {
        SessionFactory.clear();
    }
}
