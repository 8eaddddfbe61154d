/*
 * Stand-in for JSDT's com.sun.media.jsdt.SessionFactory (shared-data sessions; small in-process
 * replacement): sessions are kept by URL in this JVM, and every client that creates the session of
 * one URL gets the same session.
 */
package com.sun.media.jsdt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SessionFactory {
    private static final Map<URLString, Session> SESSIONS = new LinkedHashMap<>();

    private SessionFactory() {
    }

    public static Session createSession(Client client, URLString url, boolean autoJoin)
            throws ConnectionException, InvalidClientException, InvalidURLException, NameInUseException,
            NoRegistryException, NoSuchClientException, NoSuchHostException, NoSuchSessionException,
            PermissionDeniedException, PortInUseException, TimedOutException {
        if (client == null)
            throw new InvalidClientException("null client");
        Session s;
        synchronized (SESSIONS) {
            s = SESSIONS.get(url);
            if (s == null)
                SESSIONS.put(url, s = new Session(url));
        }
        if (autoJoin)
            s.join(client);
        return s;
    }

    public static URLString[] listSessions() throws ConnectionException, NoRegistryException, TimedOutException {
        synchronized (SESSIONS) {
            return SESSIONS.keySet().toArray(new URLString[0]);
        }
    }

    static void remove(Session s) {
        synchronized (SESSIONS) {
            SESSIONS.remove(s.getURL());
        }
    }

    static void clear() {
        synchronized (SESSIONS) {
            SESSIONS.clear();
        }
    }
}
