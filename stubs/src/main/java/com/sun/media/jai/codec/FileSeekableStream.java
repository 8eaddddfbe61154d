/*
 * Stand-in for JAI's com.sun.media.jai.codec.FileSeekableStream: a seekable stream over the
 * content of a file.
 */
package com.sun.media.jai.codec;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileSeekableStream extends SeekableStream {

    public FileSeekableStream(String name) throws IOException {
        super(Files.readAllBytes(Paths.get(name)));
    }
}
