/*
 * Checks the entry-field rules of InputControlMgr: static type checks that return 0 or a named
 * error code, the characters each typing rule allows, case conversion, and maximum text lengths.
 * Date, time and number texts come from VisualEditMgr formatting in the JVM default locale, so the
 * tests do not depend on where they run. givenLocale and part of negativeWithCR use the Loc
 * variants, which take their locale from the constructor instead.
 */
package com.quasato.adelia.visualObj.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.junit.Test;

/**
 * The type checks and typing rules of the entry fields, with the default locale (texts built by
 * VisualEditMgr) and with a given locale (InputControlMgrLoc).
 */
public class InputControlMgrTest {

	/**
	 * The decimal separator of the JVM default locale, so the number texts match what
	 * checkNumberType expects there.
	 */
	private static final char DEC = new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator();

	@Test
	public void alpha() {
		// Control 6 accepts ABC 12, control 5 refuses Abc and control 7 refuses 1AB; eleven
		// characters exceed the length of 10.
		assertEquals(0, InputControlMgr.checkAlphaType("ABC 12", 10, false, (short) 6));
		assertEquals(InputControlMgr.ALPHA_LG_INCORRECTE, InputControlMgr.checkAlphaType("ABCDEFGHIJK", 10, false, (short) 0));
		assertEquals(InputControlMgr.ALPHA_INCORRECTE, InputControlMgr.checkAlphaType("Abc", 10, false, (short) 5));
		// With the fourth argument true, an empty text gives ALPHA_VIDE.
		assertEquals(InputControlMgr.ALPHA_VIDE, InputControlMgr.checkAlphaType("", 10, true, (short) 5));
		assertEquals(InputControlMgr.ALPHA_INCORRECTE, InputControlMgr.checkAlphaType("1AB", 10, false, (short) 7));
	}

	@Test
	public void numberWithDecimals() {
		// 7 digits with 2 decimals leave 5 digits before the separator: 12345.67 fits, 1.234 has
		// one decimal too many and 123456 has one digit too many.
		assertEquals(0, InputControlMgr.checkNumberType("12345" + DEC + "67", 7, (short) 2, false, (short) 3));
		assertEquals(InputControlMgr.NUM_LG_NBDEC_INCORRECTE, InputControlMgr.checkNumberType("1" + DEC + "234", 7, (short) 2, false, (short) 3));
		assertEquals(InputControlMgr.NUM_LG_NBDEC_INCORRECTE, InputControlMgr.checkNumberType("123456", 7, (short) 2, false, (short) 3));
		assertEquals(InputControlMgr.NUM_INCORRECTE, InputControlMgr.checkNumberType("12a", 7, (short) 2, false, (short) 3));
		// a sign only with the extended control
		assertEquals(InputControlMgr.NUM_INCORRECTE, InputControlMgr.checkNumberType("-12" + DEC + "5", 7, (short) 2, false, (short) 3));
		// Control 4 takes the minus before or after the number.
		assertEquals(0, InputControlMgr.checkNumberType("-12" + DEC + "5", 7, (short) 2, false, (short) 4));
		assertEquals(0, InputControlMgr.checkNumberType("12" + DEC + "5-", 7, (short) 2, false, (short) 4));
		// With the fourth argument true, an empty number gives NUM_VIDE.
		assertEquals(InputControlMgr.NUM_VIDE, InputControlMgr.checkNumberType("", 7, (short) 2, true, (short) 3));
	}

	@Test
	public void date() {
		assertEquals(0, InputControlMgr.checkDateType(VisualEditMgr.formatDateNumber(20240229), true, (short) 8));
		// A text of the right form with no such day (29 February 2023) or month (13) gives
		// DATE_VAL_INCORRECTE, while 12ab fails the form itself.
		assertEquals(InputControlMgr.DATE_VAL_INCORRECTE, InputControlMgr.checkDateType(VisualEditMgr.formatDateNumber(20230229), true, (short) 8));
		assertEquals(InputControlMgr.DATE_VAL_INCORRECTE, InputControlMgr.checkDateType(VisualEditMgr.formatDateNumber(20241301), true, (short) 8));
		assertEquals(InputControlMgr.DATE_INCORRECTE, InputControlMgr.checkDateType("12ab", true, (short) 8));
		assertEquals(InputControlMgr.DATE_VIDE, InputControlMgr.checkDateType("", true, (short) 8));
		String digits = VisualEditMgr.formatDateNumber(20240229).replaceAll("[^0-9]", "");
		// Control 9 accepts the same date as bare digits.
		assertEquals(0, InputControlMgr.checkDateType(digits, true, (short) 9));
		// 2000 is divisible by 400 and has 29 February; 1900 is a century year that is not, so it
		// has none.
		assertEquals(0, InputControlMgr.checkDateValue(20000229));
		assertEquals(InputControlMgr.DATE_VAL_INCORRECTE, InputControlMgr.checkDateValue(19000229));
	}

	@Test
	public void timeAndTimestamp() {
		assertEquals(0, InputControlMgr.checkTimeType(VisualEditMgr.formatTimeNumber(235959), true));
		// 24:00:00 is accepted, while 60 minutes is not; 1230 is too short for the time form.
		assertEquals(0, InputControlMgr.checkTimeType(VisualEditMgr.formatTimeNumber(240000), true));
		assertEquals(InputControlMgr.TIME_VAL_INCORRECTE, InputControlMgr.checkTimeType(VisualEditMgr.formatTimeNumber(126000), true));
		assertEquals(InputControlMgr.TIME_INCORRECTE, InputControlMgr.checkTimeType("1230", true));
		assertEquals(0, InputControlMgr.checkTimeStampType(VisualEditMgr.formatTimeStampNumber(20240229235959123L), true));
		// 30 February is refused; 24:00:00 with one millisecond more is refused, although 24:00:00
		// passes as a time; a date alone fails the timestamp form.
		assertEquals(InputControlMgr.TIMESTAMP_VAL_INCORRECTE, InputControlMgr.checkTimeStampType(VisualEditMgr.formatTimeStampNumber(20240230120000000L), true));
		assertEquals(InputControlMgr.TIMESTAMP_VAL_INCORRECTE, InputControlMgr.checkTimeStampValue(20240229240000001L));
		assertEquals(InputControlMgr.TIMESTAMP_INCORRECTE, InputControlMgr.checkTimeStampType(VisualEditMgr.formatDateNumber(20240229), true));
	}

	@Test
	public void typingRules() {
		// convertCtrlSaisie turns a type and control into the typing rule isCharAutorise checks:
		// numeric with control 0 allows digits and the minus, with control 3 it refuses the minus,
		// as in the sign checks above.
		int num = InputControlMgr.convertCtrlSaisie(VisualAdeliaType.TA_NUM_P, 0);
		assertFalse(InputControlMgr.isCharAutorise(num, 'a'));
		assertTrue(InputControlMgr.isCharAutorise(num, '7'));
		assertTrue(InputControlMgr.isCharAutorise(num, '-'));
		assertFalse(InputControlMgr.isCharAutorise(InputControlMgr.convertCtrlSaisie(VisualAdeliaType.TA_NUM_P, 3), '-'));
		assertTrue(InputControlMgr.isCharAutorise(InputControlMgr.convertCtrlSaisie(VisualAdeliaType.TA_CHAINE, 0), 'a'));
		// Mode 1 forces upper case and mode 2 lower case.
		assertEquals("ABC", InputControlMgr.updateUpperLowerChar("aBc", 1));
		assertEquals("abc", InputControlMgr.updateUpperLowerChar("aBc", 2));
		// A date with control 0 maps to 8, the control the date tests pass.
		assertEquals(8, InputControlMgr.convertCtrlSaisie(VisualAdeliaType.TA_DATE, 0));
		// 9 digits, 2 decimals, code A: "1,234,567.89CR"
		assertEquals(14, InputControlMgr.getMaxInputTextLength(VisualAdeliaType.TA_NUM_P, VisualEditMgr.CODE_EDIT_A, "", 9, (short) 2));
		// A string field's maximum is its own length.
		assertEquals(20, InputControlMgr.getMaxInputTextLength(VisualAdeliaType.TA_CHAINE, (short) 0, "", 20, (short) 0));
	}

	@Test
	public void typedValues() {
		// 31 February is refused; 99999.99 is the largest value with 7 digits and 2 decimals, so
		// 100000 is refused.
		assertFalse(InputControlMgr.checkAdeliaTypeValue(null, new VisualInteger(20240231), false, VisualAdeliaType.TA_DATE, 8, (short) 0, (short) 8));
		assertTrue(InputControlMgr.checkAdeliaTypeValue(null, new VisualDouble(99999.99), false, VisualAdeliaType.TA_NUM_P, 7, (short) 2, (short) 0));
		assertFalse(InputControlMgr.checkAdeliaTypeValue(null, new VisualDouble(100000), false, VisualAdeliaType.TA_NUM_P, 7, (short) 2, (short) 0));
		// a numeric field without input control refuses letters
		assertFalse(InputControlMgr.checkAdeliaTypeValue(null, "12ab", false, VisualAdeliaType.TA_NUM_P, 7, (short) 2, (short) 0));
	}

	@Test
	public void givenLocale() {
		VisualEditMgrLoc fr = new VisualEditMgrLoc(Locale.FRANCE);
		InputControlMgrLoc ctrl = new InputControlMgrLoc(Locale.FRANCE);
		// France orders dates day, month, year.
		assertEquals(0, ctrl.checkDateType(fr, "29/02/2024", true, (short) 8));
		assertEquals(InputControlMgr.DATE_VAL_INCORRECTE, ctrl.checkDateType(fr, "31/04/2024", true, (short) 8));
		assertEquals(InputControlMgr.DATE_INCORRECTE, ctrl.checkDateType(fr, "29-02-2024", true, (short) 8));
		assertEquals(0, ctrl.checkTimeType(fr, "23:59:59", true));
		// The French comma is the decimal separator; three decimals are refused.
		assertEquals(0, ctrl.checkNumberType(fr, "-1234,5", 7, (short) 2, false, (short) 4));
		assertEquals(InputControlMgr.NUM_LG_NBDEC_INCORRECTE, ctrl.checkNumberType(fr, "1234,567", 7, (short) 2, false, (short) 4));
		// Position 1 of the French date pattern is the day and position 3 the year; in the US
		// position 1 is the month.
		assertEquals('d', InputControlMgr.getDatePatternCharOrder(1, Locale.FRANCE));
		assertEquals('y', InputControlMgr.getDatePatternCharOrder(3, Locale.FRANCE));
		assertEquals('M', InputControlMgr.getDatePatternCharOrder(1, Locale.US));
		// the fields are read in the given locale, not the JVM's ("24.12" is no decimal number here)
		VisualEditMgrLoc de = new VisualEditMgrLoc(Locale.GERMANY);
		InputControlMgrLoc deCtrl = new InputControlMgrLoc(Locale.GERMANY);
		assertEquals(0, deCtrl.checkDateType(de, "24.12.2026", true, (short) 8));
		assertEquals(0, deCtrl.checkTimeStampType(de, "24.12.2026-18:30:00:250000", true));
	}

	@Test
	public void negativeWithCR() {
		// edit code A writes a negative value with a trailing CR; read back, it stays negative
		String texte = VisualEditMgr.formatDoubleNumber(-1234.5, VisualEditMgr.CODE_EDIT_A, 9, (short) 2);
		assertTrue(texte, texte.endsWith("CR"));
		// The trailing CR reads back as a minus, in the default locale and then in the French one.
		assertEquals(-1234.5, VisualEditMgr.extractDoubleNumber(texte), 0);
		VisualEditMgrLoc fr = new VisualEditMgrLoc(Locale.FRANCE);
		assertEquals(-1234.5, fr.extractDoubleNumber(fr.formatDoubleNumber(-1234.5, VisualEditMgr.CODE_EDIT_A, 9, (short) 2)), 0);
	}
}
