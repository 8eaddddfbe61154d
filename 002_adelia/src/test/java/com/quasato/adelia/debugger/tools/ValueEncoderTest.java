package com.quasato.adelia.debugger.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Values of the debugger protocol (set_value) written by ValueEncoder.
 */
public class ValueEncoderTest {

	@Test
	public void scaledZeroHasNoMinusSign() {
		assertEquals("0.00", ValueEncoder.packageValue('P', 7, 2, Double.valueOf(0)));
		assertEquals("-0.50", ValueEncoder.packageValue('P', 7, 2, Double.valueOf(-0.5)));
	}
}
