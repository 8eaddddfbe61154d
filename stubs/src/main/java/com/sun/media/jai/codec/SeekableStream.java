/*
 * Stand-in for JAI's com.sun.media.jai.codec.SeekableStream (no jar on a registry): here an input
 * stream over the whole image held in memory, which the stand-in decoders hand to javax.imageio.
 */
package com.sun.media.jai.codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class SeekableStream extends ByteArrayInputStream {

    protected SeekableStream(byte[] data) {
        super(data);
    }

    /** Reads the rest of the given stream into a new seekable stream. */
    public static SeekableStream wrapInputStream(InputStream is, boolean canSeekBackwards) throws IOException {
        return new ByteArraySeekableStream(is.readAllBytes());
    }

    /** The whole content, whatever has been read so far. */
    byte[] getData() {
        return java.util.Arrays.copyOf(buf, count);
    }
}
