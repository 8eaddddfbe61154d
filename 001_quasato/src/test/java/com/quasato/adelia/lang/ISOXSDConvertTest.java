/*
 * Converts XSD text values with ISOXSDConvert.ISOXSDStringToAny. The XSD type name picks the
 * result: numeric dates, times and timestamps, Java numbers, booleans, byte arrays, or the text
 * unchanged. Each refused value must throw ISOConvertException with a given error code.
 */
package com.quasato.adelia.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.TimeZone;

import org.junit.Test;

/**
 * XSD values (as a web service sends them) converted to the program's values.
 */
public class ISOXSDConvertTest {

	/**
	 * Passes only if the conversion throws ISOConvertException with the expected code; the
	 * AssertionError from fail is not caught, so a value that converts fails the test.
	 */
	private static void assertRefused(int code, String value, String xsdType) {
		try {
			ISOXSDConvert.ISOXSDStringToAny(value, xsdType);
			fail(value + " as " + xsdType);
		} catch (ISOConvertException e) {
			assertEquals(code, e.getConvertErrNum());
		}
	}

	@Test
	public void datesAndTimes() {
		TimeZone tz = TimeZone.getDefault();
		// Pinning the default zone to UTC makes the Z-suffixed dateTime read back as 14:30:15
		// wherever the JVM runs; finally puts the old zone back.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			assertEquals(20240315, ISOXSDConvert.ISOXSDStringToAny("2024-03-15", "date"));
			assertEquals(143015, ISOXSDConvert.ISOXSDStringToAny("14:30:15", "time"));
			// The result is the date 20240305, then hhmmss 143015, then the 250 milliseconds.
			assertEquals(20240305143015250L, ISOXSDConvert.ISOXSDStringToAny("2024-03-05T14:30:15.250Z", "dateTime"));
			// A year-month gets day 01: 2024-07 becomes 20240701.
			assertEquals(20240701, ISOXSDConvert.ISOXSDStringToAny("2024-07", "gYearMonth"));
			// The month-day 07-14 gives 10714, the same result as the XSD form --07-14 in the last
			// test.
			assertEquals(10714, ISOXSDConvert.ISOXSDStringToAny("07-14", "gMonthDay"));
		} catch (ISOConvertException e) {
			throw new AssertionError(e);
		} finally {
			TimeZone.setDefault(tz);
		}
		// A year alone is refused for gYearMonth, and a one-digit month is refused for gMonthDay.
		assertRefused(ISOConvertException.CONVERT_ERR_STRING_YEARMONTH_WRONG_FORMAT, "2024", "gYearMonth");
		assertRefused(ISOConvertException.CONVERT_ERR_STRING_MONTHDAY_WRONG_FORMAT, "7-14", "gMonthDay");
	}

	@Test
	public void numbersBooleansAndBinary() throws ISOConvertException {
		assertEquals(-42, ISOXSDConvert.ISOXSDStringToAny("-42", "int"));
		assertEquals(9000000000L, ISOXSDConvert.ISOXSDStringToAny("9000000000", "long"));
		// unsignedByte comes back as a short and decimal as a Double.
		assertEquals((short) 7, ISOXSDConvert.ISOXSDStringToAny("7", "unsignedByte"));
		assertEquals(2.5, (Double) ISOXSDConvert.ISOXSDStringToAny("2.5", "decimal"), 0);
		assertEquals(true, ISOXSDConvert.ISOXSDStringToAny("TRUE", "boolean"));
		assertEquals(true, ISOXSDConvert.ISOXSDStringToAny("1", "boolean"));
		// TRUE in any case and 1 give true; an unaccepted word such as yes gives false rather than
		// an error.
		assertEquals(false, ISOXSDConvert.ISOXSDStringToAny("yes", "boolean"));
		// The same five bytes come from the base64 and the hex spellings.
		assertArrayEquals("Hello".getBytes(), (byte[]) ISOXSDConvert.ISOXSDStringToAny("SGVsbG8=", "base64Binary"));
		assertArrayEquals("Hello".getBytes(), (byte[]) ISOXSDConvert.ISOXSDStringToAny("48656C6C6F", "hexBinary"));
		// any other type is text
		assertEquals("12a", ISOXSDConvert.ISOXSDStringToAny("12a", "token"));

		assertRefused(ISOConvertException.CONVERT_ERR_STRING_INT_NUMBER_WRONG_FORMAT, "12a", "int");
		// integer is parsed as a long, so 1.5 is refused with the long code; 70000 is above the
		// short maximum of 32767; a comma is no decimal separator for double.
		assertRefused(ISOConvertException.CONVERT_ERR_STRING_LONG_NUMBER_WRONG_FORMAT, "1.5", "integer");
		assertRefused(ISOConvertException.CONVERT_ERR_STRING_SHORT_NUMBER_WRONG_FORMAT, "70000", "short");
		assertRefused(ISOConvertException.CONVERT_ERR_STRING_DOUBLE_NUMBER_WRONG_FORMAT, "1,5", "double");
		try {
			// Unlike ISOXSDStringToAny, which returns text for types it does not map, the int
			// variant refuses string as an unknown XSD type.
			ISOXSDConvert.ISOXSDStringToInt("1", "string");
			fail("string as an int");
		} catch (ISOConvertException e) {
			assertEquals(ISOConvertException.CONVERT_ERR_UNKNOW_XSD_TYPE, e.getConvertErrNum());
		}
	}

	@Test
	public void gDayGMonthAndGMonthDayInTheirXsdForm() throws ISOConvertException {
		// XSD writes gDay and gMonth with leading dashes: ---15 gives 15 and --07 gives 7.
		assertEquals(15, ISOXSDConvert.ISOXSDStringToAny("---15", "gDay"));
		assertEquals(7, ISOXSDConvert.ISOXSDStringToAny("--07", "gMonth"));
		assertEquals(10714, ISOXSDConvert.ISOXSDStringToAny("--07-14", "gMonthDay"));
	}
}
