/*
 * Stand-in for JAI's com.sun.media.jai.codec.ImageEncoder: writes an image to a stream in one
 * format, through ImageCodec.
 */
package com.sun.media.jai.codec;

import java.io.IOException;
import java.io.OutputStream;
import javax.media.jai.PlanarImage;

public class ImageEncoder {
    private final String format;
    private final OutputStream output;

    ImageEncoder(String format, OutputStream output) {
        this.format = format;
        this.output = output;
    }

    public void encode(PlanarImage im) throws IOException {
        ImageCodec.write(im.getAsBufferedImage(), format, output);
    }
}
