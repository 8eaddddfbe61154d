/*
 * Stand-in for JAI's com.sun.media.jai.codec.ImageEncodeParam: marks the parameters of an encoder.
 */
package com.sun.media.jai.codec;

public interface ImageEncodeParam {
}
