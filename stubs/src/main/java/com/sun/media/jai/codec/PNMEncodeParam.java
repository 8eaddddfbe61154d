/*
 * Stand-in for JAI's com.sun.media.jai.codec.PNMEncodeParam: the PNM encoder's parameters
 * (the callers keep the defaults).
 */
package com.sun.media.jai.codec;

public class PNMEncodeParam implements ImageEncodeParam {
}
