/*
 * Stand-in for JSDT's com.sun.media.jsdt.ByteArray (shared-data sessions; small in-process
 * replacement): a named value shared by the clients of a session. Setting it tells every listener
 * that enabled the value-changed event.
 */
package com.sun.media.jsdt;

import com.sun.media.jsdt.event.ByteArrayEvent;
import com.sun.media.jsdt.event.ByteArrayListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one shared value as Java-serialized bytes, along with the clients that joined it and an
 * event mask for each listener. Every public method except the two value getters first calls
 * session.check(). A listener is added with mask 0 and hears nothing until enableListenerEvents
 * sets VALUE_CHANGED. setValue accepts only a joined client, serializes the object and then calls
 * the listeners chosen under the lock after releasing it.
 */
public class ByteArray {
    private final Session session;
    private final String name;
    private final List<Client> clients = new ArrayList<>();
    /** listener -> mask of the events it wants (ByteArrayEvent constants) */
    private final Map<ByteArrayListener, Integer> listeners = new LinkedHashMap<>();
    private byte[] value = new byte[0];

    ByteArray(Session session, String name) {
        this.session = session;
        this.name = name;
    }

    public synchronized void join(Client client)
            throws ConnectionException, InvalidClientException, NameInUseException, NoSuchByteArrayException,
            NoSuchChannelException, NoSuchClientException, NoSuchSessionException, NoSuchTokenException,
            PermissionDeniedException, TimedOutException {
        session.check();
        if (client == null)
            throw new InvalidClientException("null client");
        add(client);
    }

    synchronized void add(Client client) {
        if (!clients.contains(client))
            clients.add(client);
    }

    public synchronized void leave(Client client)
            throws ConnectionException, InvalidClientException, NoSuchByteArrayException, NoSuchChannelException,
            NoSuchClientException, NoSuchSessionException, NoSuchTokenException, TimedOutException {
        session.check();
        if (!clients.remove(client))
            throw new NoSuchClientException(client.getName());
    }

    public synchronized void addByteArrayListener(ByteArrayListener listener)
            throws ConnectionException, NoSuchByteArrayException, NoSuchSessionException, TimedOutException {
        session.check();
        if (!listeners.containsKey(listener))
            listeners.put(listener, 0);
    }

    public synchronized void removeByteArrayListener(ByteArrayListener listener)
            throws ConnectionException, NoSuchByteArrayException, NoSuchListenerException, NoSuchSessionException,
            TimedOutException {
        session.check();
        if (listeners.remove(listener) == null)
            throw new NoSuchListenerException(name);
    }

    public synchronized void enableListenerEvents(ByteArrayListener listener, int eventMask)
            throws ConnectionException, NoSuchByteArrayException, NoSuchChannelException, NoSuchListenerException,
            NoSuchSessionException, NoSuchTokenException, TimedOutException {
        session.check();
        Integer mask = listeners.get(listener);
        if (mask == null)
            throw new NoSuchListenerException(name);
        listeners.put(listener, mask | eventMask);
    }

    /** The value as it was set (the serialized object); empty while nothing was set. */
    public synchronized byte[] getValueAsBytes() throws NoSuchByteArrayException {
        return value.clone();
    }

    /** The value as the object it was set from; null while nothing was set. */
    public synchronized Object getValueAsObject()
            throws NoSuchByteArrayException, StreamCorruptedException, ClassNotFoundException {
        if (value.length == 0)
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(value))) {
            return in.readObject();
        } catch (StreamCorruptedException e) {
            throw e;
        } catch (IOException e) {
            throw new StreamCorruptedException(e.toString());
        }
    }

    /** Sets the value to the serialized object, then tells the listeners. */
    public void setValue(Client client, Object object)
            throws ConnectionException, InvalidClientException, NoSuchByteArrayException, NoSuchClientException,
            NoSuchSessionException, PermissionDeniedException, TimedOutException {
        List<ByteArrayListener> told = new ArrayList<>();
        synchronized (this) {
            session.check();
            if (!clients.contains(client))
                throw new NoSuchClientException(client == null ? null : client.getName());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bos)) {
                out.writeObject(object);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
            value = bos.toByteArray();
            for (Map.Entry<ByteArrayListener, Integer> e : listeners.entrySet())
                if ((e.getValue() & ByteArrayEvent.VALUE_CHANGED) != 0)
                    told.add(e.getKey());
        }
        ByteArrayEvent ev = new ByteArrayEvent(session);
        for (ByteArrayListener l : told)
            l.byteArrayValueChanged(ev);
    }
}
