/*
 * Stand-in for JAI's com.sun.media.jai.codec.BMPEncodeParam: the BMP encoder's parameters
 * (the callers keep the defaults).
 */
package com.sun.media.jai.codec;

public class BMPEncodeParam implements ImageEncodeParam {
}
