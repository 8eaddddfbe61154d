/*
 * Calls the static helpers that generated programs use: PredFunctions for dates given as numbers
 * in the order a format string names (YMD, DMY), and Instructions for numeric assignment and array
 * sorting. The last test positions an XmlFunctions cursor in a temporary XML file.
 */
package com.quasato.adelia.lang;

import static org.junit.Assert.assertEquals;

import com.quasato.common.type.HaString;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Language helpers that generated programs call: date functions and numeric assignments.
 */
public class LangFunctionsTest {

	@Test
	public void dateFunctions() {
		// Adding 2 days to 28 February 2024 passes the leap day and lands on 1 March.
		assertEquals(20240301, PredFunctions.pfCalculDate8("YMD", 20240228, 2));
		// From 1 January to 31 December of leap year 2024 the gap is 365 days.
		assertEquals(365, PredFunctions.pfEcartDate8("YMD", 20240101, 20241231));
		// 150124 read as DMY is 15/01/24 and comes out YMD as 240115.
		assertEquals(240115, PredFunctions.pfFormatDate6(150124, "DMY", "YMD"));
		// 1 is Sunday: 15 January 2024 is a Monday
		assertEquals(2, PredFunctions.pfJourSemaine6("DMY", 150124));
		// 1 March 2024 is day 31+29+1 = 61 of the year, giving 2024061.
		assertEquals(2024061, PredFunctions.pfJulien8("YMD", 20240301));
		// 126000 has 60 minutes and is refused with 0, while the valid 123456 passes unchanged.
		assertEquals(0, PredFunctions.pfNumTime(126000));
		assertEquals(123456, PredFunctions.pfNumTime(123456));
	}

	@Test
	public void numericAssignments() {
		// the high digits that do not fit the target are dropped
		assertEquals(345, Instructions.affectInt(3, 12345));
		// A negative long keeps its sign when its high digits are dropped.
		assertEquals(-345, Instructions.affectInt(3, -12345L));
		// 5 digits with 2 decimals: 12345.678 loses its two high digits and its third decimal,
		// giving 345.67, truncated rather than rounded.
		assertEquals(345.67, Instructions.affectDouble(5, 2, 12345.678), 1e-9);
	}

	@Test
	public void textToTimesAndTimestamps() {
		// 12:30 PM is 123000; 12:30 AM is 00:30, which prints as 3000 without its leading zeros.
		assertEquals(123000, PredFunctions.pfAlphatoTime("*USA", "12:30 PM"));
		assertEquals(3000, PredFunctions.pfAlphatoTime("*USA", "12:30 AM"));
		// Date, hours, minutes, seconds and milliseconds of the dashed, dotted text end up in one
		// 17-digit number.
		assertEquals(20240305143015250L, PredFunctions.pfAlphatoTimeStamp("2024-03-05-14.30.15.250"));
	}

	@Test
	public void booleanArraySortedAscending() {
		boolean[] t = { true, false, false, false };
		Instructions.sortArray(t, 0, Instructions.SORT_ASC);
		assertEquals("[false, false, false, true]", java.util.Arrays.toString(t));
	}

	@Test
	public void positioningOnAPathMatchingNoNodeFailsAndKeepsTheCursor() throws Exception {
		File f = File.createTempFile("doc", ".xml");
		// The file is removed when the JVM exits.
		f.deleteOnExit();
		Files.write(f.toPath(), "<r><a>x</a></r>".getBytes("UTF-8"));
		XmlFunctions x = new XmlFunctions();
		// 0 means the document was opened for reading.
		assertEquals(0, x.xmlInitialiserIdf(f.getPath(), null, XmlFunctions.XML_LECTURE, null, null, null, null, false));
		assertEquals(0, x.xmlPositionner("/r/a"));
		// The failed positioning returns the XPath error, and the fetch below still names element
		// a, so the cursor stayed on /r/a.
		assertEquals(XmlFunctions.XML_CR_ERR_EVAL_XPATH, x.xmlPositionner("/r/zz"));
		HaString nom = new HaString(10);
		assertEquals(0, x.xmlRecupVal(null, nom, false, true));
		assertEquals("a", nom.toString().trim());
	}
}
