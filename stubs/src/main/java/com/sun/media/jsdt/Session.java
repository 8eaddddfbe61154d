/*
 * Stand-in for JSDT's com.sun.media.jsdt.Session (shared-data sessions; small in-process
 * replacement): the clients that joined it and its byte arrays by name. Closing the session once no
 * client is left in it removes it from the registry.
 */
package com.sun.media.jsdt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {
    private final URLString url;
    private final List<Client> clients = new ArrayList<>();
    private final Map<String, ByteArray> byteArrays = new HashMap<>();
    private boolean removed;

    Session(URLString url) {
        this.url = url;
    }

    URLString getURL() {
        return url;
    }

    public synchronized ByteArray createByteArray(Client client, String name, boolean autoJoin)
            throws ConnectionException, InvalidClientException, NameInUseException, NoSuchSessionException,
            NoSuchClientException, NoSuchHostException, PermissionDeniedException, TimedOutException {
        check();
        if (client == null)
            throw new InvalidClientException("null client");
        ByteArray b = byteArrays.get(name);
        if (b == null)
            byteArrays.put(name, b = new ByteArray(this, name));
        if (autoJoin)
            b.add(client);
        return b;
    }

    public synchronized void join(Client client)
            throws ConnectionException, InvalidClientException, NameInUseException, NoSuchSessionException,
            NoSuchClientException, PermissionDeniedException, TimedOutException {
        check();
        if (client == null)
            throw new InvalidClientException("null client");
        if (!clients.contains(client))
            clients.add(client);
    }

    public synchronized void leave(Client client)
            throws ConnectionException, InvalidClientException, NoSuchSessionException, NoSuchClientException,
            TimedOutException {
        check();
        if (!clients.remove(client))
            throw new NoSuchClientException(client.getName());
    }

    public synchronized String[] listClientNames()
            throws ConnectionException, NoSuchSessionException, NoSuchChannelException, NoSuchByteArrayException,
            NoSuchTokenException, TimedOutException {
        check();
        String[] names = new String[clients.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = clients.get(i).getName();
        return names;
    }

    /**
     * closeConnection is ignored in this stub, which has no connection; in JSDT, true also closes
     * the underlying connection.
     */
    public synchronized void close(boolean closeConnection) throws ConnectionException, NoSuchSessionException {
        check();
        if (clients.isEmpty()) {
            removed = true;
            SessionFactory.remove(this);
        }
    }

    void check() throws NoSuchSessionException {
        if (removed)
            throw new NoSuchSessionException(url.toString());
    }
}
