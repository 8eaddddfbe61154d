/*
 * Stand-in for JAI's com.sun.media.jai.codec.TIFFEncodeParam: the TIFF encoder's parameters
 * (the callers keep the defaults).
 */
package com.sun.media.jai.codec;

public class TIFFEncodeParam implements ImageEncodeParam {
}
