/*
 * Stand-in for JAI's com.sun.media.jai.codec.ByteArraySeekableStream: a seekable stream over a
 * byte array.
 */
package com.sun.media.jai.codec;

import java.io.IOException;

public class ByteArraySeekableStream extends SeekableStream {

    public ByteArraySeekableStream(byte[] src) throws IOException {
        super(src);
    }
}
