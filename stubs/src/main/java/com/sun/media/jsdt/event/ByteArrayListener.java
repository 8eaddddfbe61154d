/*
 * Stand-in for JSDT's com.sun.media.jsdt.event.ByteArrayListener (shared-data sessions; small
 * in-process replacement).
 */
package com.sun.media.jsdt.event;

import java.util.EventListener;

public interface ByteArrayListener extends EventListener {
    void byteArrayJoined(ByteArrayEvent event);

    void byteArrayLeft(ByteArrayEvent event);

    void byteArrayValueChanged(ByteArrayEvent event);

    void byteArrayInvited(ByteArrayEvent event);

    void byteArrayExpelled(ByteArrayEvent event);
}
