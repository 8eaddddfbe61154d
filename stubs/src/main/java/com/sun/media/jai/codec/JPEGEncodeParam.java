/*
 * Stand-in for JAI's com.sun.media.jai.codec.JPEGEncodeParam: the JPEG encoder's parameters
 * (the callers keep the defaults).
 */
package com.sun.media.jai.codec;

public class JPEGEncodeParam implements ImageEncodeParam {
}
