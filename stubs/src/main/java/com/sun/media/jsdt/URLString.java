/*
 * Stand-in for JSDT's com.sun.media.jsdt.URLString (shared-data sessions; small in-process
 * replacement): the name of a session, jsdt://host:port/type/Session/name.
 */
package com.sun.media.jsdt;

public class URLString {
    private final String url;

    private URLString(String url) {
        this.url = url;
    }

    public static URLString createSessionURL(String host, int port, String connectionType, String sessionName) {
        return new URLString("jsdt://" + host + ":" + port + "/" + connectionType + "/Session/" + sessionName);
    }

    public String toString() {
        return url;
    }

    public boolean equals(Object o) {
        return o instanceof URLString && ((URLString) o).url.equals(url);
    }

    public int hashCode() {
        return url.hashCode();
    }
}
