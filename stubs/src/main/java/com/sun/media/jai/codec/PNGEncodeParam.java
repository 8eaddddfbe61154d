/*
 * Stand-in for JAI's com.sun.media.jai.codec.PNGEncodeParam: the PNG encoder's parameters
 * (the callers keep the defaults of the RGB form).
 */
package com.sun.media.jai.codec;

public abstract class PNGEncodeParam implements ImageEncodeParam {

    public static class RGB extends PNGEncodeParam {
    }
}
