/*
 * Stand-in for JSDT's com.sun.media.jsdt.event.ByteArrayEvent (shared-data sessions; small
 * in-process replacement): a byte array's value changed in a session.
 */
package com.sun.media.jsdt.event;

import com.sun.media.jsdt.Session;
import java.util.EventObject;

public class ByteArrayEvent extends EventObject {
    /** Event mask of a value change (the mask Vadde enables). */
    public static final int VALUE_CHANGED = 4;

    public ByteArrayEvent(Session session) {
        super(session);
    }
}
