/*
 * Stand-in for JSDT's com.sun.media.jsdt.event.ByteArrayEvent (shared-data sessions; small
 * in-process replacement): what happened to a byte array, and by which client.
 */
package com.sun.media.jsdt.event;

import com.sun.media.jsdt.ByteArray;
import com.sun.media.jsdt.Session;
import java.util.EventObject;

public class ByteArrayEvent extends EventObject {
    /** Event mask of a value change (the mask Vadde enables). */
    public static final int VALUE_CHANGED = 4;

    private final String clientName;
    private final ByteArray byteArray;
    private final int type;

    public ByteArrayEvent(Session session, String clientName, ByteArray byteArray, int type) {
        super(session);
        this.clientName = clientName;
        this.byteArray = byteArray;
        this.type = type;
    }
}
