package com.quasato.middleware;
import java.util.Hashtable;

// ------------------------------------------------------------
/**
 * Conversion tables mapping Unicode code points to single-byte code page
 * values (Windows 1255 and 1256, and DOS 850), with the routines that fill them.
 */
public abstract class aMwCommon {

	// Private data
	private static Hashtable tab = new Hashtable<>();
	/**
	 * Unlike tab, which the 1255 and 1256 methods share, this table is filled only by
	 * pv_convDeUnic_850. One code point can need a different byte per code page: 0x00D7 is 0x9E
	 * here but 0xAA in tab from the 1255 method. Keys and values are boxed Integers, so a lookup
	 * must pass an Integer; a Character or Long with the same numeric value is not equal to an
	 * Integer key. Hashtable locks each put on its own, so a lookup made while a fill method is
	 * running can see a partly filled table.
	 */
	private static Hashtable tab_Ascii = new Hashtable<>();

	// --------------------------------------------------------------------
	/**
	 * Initialize the conversion table Unicode to Windows 1255.
	 * Unmapped positions are entered with the replacement character 0xFFFD.
	 */
	private static void pv_convDeUnic_1255()
	{

		// This method writes into tab, the same table pv_convDeUnic_1256 fills. Keys both methods
		// put (euro sign, quotation marks, dashes, dagger, bullet, trade mark, directional marks)
		// get the same byte in each. Every other key from whichever method ran first stays, so
		// after both calls tab holds Hebrew and Arabic code points side by side.
		tab.put( new Integer(0x20AC), new Integer(0x80) ); // - EURO SIGN
		// Every put with key 0xFFFD replaces the one before it, so these placeholder entries
		// collapse into one key. Only the last of them, for byte 0xFF, remains once the method
		// returns.
		tab.put( new Integer(0xFFFD), new Integer(0x81) ); // - ??? manquant
		tab.put( new Integer(0x201A), new Integer(0x82) ); // - SINGLE LOW-9 QUOTATION MARK
		tab.put( new Integer(0x0192), new Integer(0x83) ); // - LATIN SMALL LETTER F WITH HOOK
		tab.put( new Integer(0x201E), new Integer(0x84) ); // - DOUBLE LOW-9 QUOTATION MARK
		tab.put( new Integer(0x2026), new Integer(0x85) ); // - HORIZONTAL ELLIPSIS
		tab.put( new Integer(0x2020), new Integer(0x86) ); // - DAGGER
		tab.put( new Integer(0x2021), new Integer(0x87) ); // - DOUBLE DAGGER
		tab.put( new Integer(0x02C6), new Integer(0x88) ); // - MODIFIER LETTER CIRCUMFLEX ACCENT
		tab.put( new Integer(0x2030), new Integer(0x89) ); // - PER MILLE SIGN
		tab.put( new Integer(0xFFFD), new Integer(0x8A) ); // - ??? manquant
		tab.put( new Integer(0x2039), new Integer(0x8B) ); // - SINGLE LEFT-POINTING ANGLE QUOTATION MARK
		tab.put( new Integer(0xFFFD), new Integer(0x8C) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x8D) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x8E) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x8F) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x90) ); // - ??? manquant
		tab.put( new Integer(0x2018), new Integer(0x91) ); // - LEFT SINGLE QUOTATION MARK
		tab.put( new Integer(0x2019), new Integer(0x92) ); // - RIGHT SINGLE QUOTATION MARK
		tab.put( new Integer(0x201C), new Integer(0x93) ); // - LEFT DOUBLE QUOTATION MARK
		tab.put( new Integer(0x201D), new Integer(0x94) ); // - RIGHT DOUBLE QUOTATION MARK
		tab.put( new Integer(0x2022), new Integer(0x95) ); // - BULLET
		tab.put( new Integer(0x2013), new Integer(0x96) ); // - EN DASH
		tab.put( new Integer(0x2014), new Integer(0x97) ); // - EM DASH
		tab.put( new Integer(0x02DC), new Integer(0x98) ); // - SMALL TILDE
		tab.put( new Integer(0x2122), new Integer(0x99) ); // - TRADE MARK SIGN
		tab.put( new Integer(0xFFFD), new Integer(0x9A) ); // - ??? manquant
		tab.put( new Integer(0x203A), new Integer(0x9B) ); // - SINGLE RIGHT-POINTING ANGLE QUOTATION MARK
		tab.put( new Integer(0xFFFD), new Integer(0x9C) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x9D) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x9E) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x9F) ); // - ??? manquant
		// Only three keys fall in bytes 0xA0 to 0xBF. A code point not listed here, or any code
		// point below 0x80, has no key, and get returns null for it.
		tab.put( new Integer(0x20AA), new Integer(0xA4) ); // - new sheqel sign
		tab.put( new Integer(0x00D7), new Integer(0xAA) ); // - MULTIPLICATION SIGN
		tab.put( new Integer(0x00F7), new Integer(0xBA) ); // - DIVISION SIGN
		// From 0x05B0 to 0x05C3 the byte is the code point minus 0x4F0, so 0x05B0 gives 0xC0 and
		// 0x05C3 gives 0xD3. 0x05BA has no key. Because the 0xFFFD entry for 0xCA is overwritten,
		// no key yields 0xCA.
		tab.put( new Integer(0x05B0), new Integer(0xC0) ); //   - HEBREW POINT SHEVA
		tab.put( new Integer(0x05B1), new Integer(0xC1) ); //   - HEBREW POINT HATAF SEGOL
		tab.put( new Integer(0x05B2), new Integer(0xC2) ); //   - HEBREW POINT HATAF PATAH
		tab.put( new Integer(0x05B3), new Integer(0xC3) ); //   - HEBREW POINT HATAF QAMATS
		tab.put( new Integer(0x05B4), new Integer(0xC4) ); //   - HEBREW POINT HIRIQ
		tab.put( new Integer(0x05B5), new Integer(0xC5) ); //   - HEBREW POINT TSERE
		tab.put( new Integer(0x05B6), new Integer(0xC6) ); //   - HEBREW POINT SEGOL
		tab.put( new Integer(0x05B7), new Integer(0xC7) ); //   - HEBREW POINT PATAH
		tab.put( new Integer(0x05B8), new Integer(0xC8) ); //   - HEBREW POINT QAMATS
		tab.put( new Integer(0x05B9), new Integer(0xC9) ); //   - HEBREW POINT HOLAM
		tab.put( new Integer(0xFFFD), new Integer(0xCA) ); //   - ??? manquant
		tab.put( new Integer(0x05BB), new Integer(0xCB) ); //   - HEBREW POINT QUBUTS
		tab.put( new Integer(0x05BC), new Integer(0xCC) ); //   - HEBREW POINT DAGESH OR MAPIQ
		tab.put( new Integer(0x05BD), new Integer(0xCD) ); //   - HEBREW POINT METEG
		tab.put( new Integer(0x05BE), new Integer(0xCE) ); //   - HEBREW PUNCTUATION MAQAF
		tab.put( new Integer(0x05BF), new Integer(0xCF) ); //   - HEBREW POINT RAFE
		tab.put( new Integer(0x05C0), new Integer(0xD0) ); //   - HEBREW PUNCTUATION PASEQ
		tab.put( new Integer(0x05C1), new Integer(0xD1) ); //   - HEBREW POINT SHIN DOT
		tab.put( new Integer(0x05C2), new Integer(0xD2) ); //   - HEBREW POINT SIN DOT
		tab.put( new Integer(0x05C3), new Integer(0xD3) ); //   - HEBREW PUNCTUATION SOF PASUQ
		// These five code points, 0x05F0 to 0x05F4, fill bytes 0xD4 to 0xD8 and do not follow the
		// 0x4F0 offset.
		tab.put( new Integer(0x05F0), new Integer(0xD4) ); //   - HEBREW LIGATURE YIDDISH DOUBLE VAV
		tab.put( new Integer(0x05F1), new Integer(0xD5) ); //   - HEBREW LIGATURE YIDDISH VAV YOD
		tab.put( new Integer(0x05F2), new Integer(0xD6) ); //   - HEBREW LIGATURE YIDDISH DOUBLE YOD
		tab.put( new Integer(0x05F3), new Integer(0xD7) ); //   - HEBREW PUNCTUATION GERESH
		tab.put( new Integer(0x05F4), new Integer(0xD8) ); //   - HEBREW PUNCTUATION GERSHAYIM
		tab.put( new Integer(0xFFFD), new Integer(0xD9) ); //   - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xDA) ); //   - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xDB) ); //   - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xDC) ); //   - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xDD) ); //   - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xDE) ); //   - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xDF) ); //   - ??? manquant
		// The letters 0x05D0 to 0x05EA map in order to 0xE0 to 0xFA with the same 0x4F0 offset,
		// for example 0x05E9 minus 0x4F0 gives 0xF9.
		tab.put( new Integer(0x05D0), new Integer(0xE0) ); // - HEBREW LETTER ALEF
		tab.put( new Integer(0x05D1), new Integer(0xE1) ); // - HEBREW LETTER BET
		tab.put( new Integer(0x05D2), new Integer(0xE2) ); // - HEBREW LETTER GIMEL
		tab.put( new Integer(0x05D3), new Integer(0xE3) ); // - HEBREW LETTER DALET
		tab.put( new Integer(0x05D4), new Integer(0xE4) ); // - HEBREW LETTER HE
		tab.put( new Integer(0x05D5), new Integer(0xE5) ); // - HEBREW LETTER VAV
		tab.put( new Integer(0x05D6), new Integer(0xE6) ); // - HEBREW LETTER ZAYIN
		tab.put( new Integer(0x05D7), new Integer(0xE7) ); // - HEBREW LETTER HET
		tab.put( new Integer(0x05D8), new Integer(0xE8) ); // - HEBREW LETTER TET
		tab.put( new Integer(0x05D9), new Integer(0xE9) ); // - HEBREW LETTER YOD
		tab.put( new Integer(0x05DA), new Integer(0xEA) ); // - HEBREW LETTER FINAL KAF
		tab.put( new Integer(0x05DB), new Integer(0xEB) ); // - HEBREW LETTER KAF
		tab.put( new Integer(0x05DC), new Integer(0xEC) ); // - HEBREW LETTER LAMED
		tab.put( new Integer(0x05DD), new Integer(0xED) ); // - HEBREW LETTER FINAL MEM
		tab.put( new Integer(0x05DE), new Integer(0xEE) ); // - HEBREW LETTER MEM
		tab.put( new Integer(0x05DF), new Integer(0xEF) ); // - HEBREW LETTER FINAL NUN
		tab.put( new Integer(0x05E0), new Integer(0xF0) ); // - HEBREW LETTER NUN
		tab.put( new Integer(0x05E1), new Integer(0xF1) ); // - HEBREW LETTER SAMEKH
		tab.put( new Integer(0x05E2), new Integer(0xF2) ); // - HEBREW LETTER AYIN
		tab.put( new Integer(0x05E3), new Integer(0xF3) ); // - HEBREW LETTER FINAL PE
		tab.put( new Integer(0x05E4), new Integer(0xF4) ); // - HEBREW LETTER PE
		tab.put( new Integer(0x05E5), new Integer(0xF5) ); // - HEBREW LETTER FINAL TSADI
		tab.put( new Integer(0x05E6), new Integer(0xF6) ); // - HEBREW LETTER TSADI
		tab.put( new Integer(0x05E7), new Integer(0xF7) ); // - HEBREW LETTER QOF
		tab.put( new Integer(0x05E8), new Integer(0xF8) ); // - HEBREW LETTER RESH
		tab.put( new Integer(0x05E9), new Integer(0xF9) ); // - HEBREW LETTER SHIN
		tab.put( new Integer(0x05EA), new Integer(0xFA) ); // - HEBREW LETTER TAV
		tab.put( new Integer(0xFFFD), new Integer(0xFB) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xFC) ); // - ??? manquant
		tab.put( new Integer(0x200E), new Integer(0xFD) ); // - LEFT-TO-RIGHT MARK
		tab.put( new Integer(0x200F), new Integer(0xFE) ); // - RIGHT-TO-LEFT MARK
		// This is the 0xFFFD put that survives, so looking up U+FFFD in tab returns 0xFF.
		tab.put( new Integer(0xFFFD), new Integer(0xFF) ); // - ??? manquant

		return;
	}

	// --------------------------------------------------------------------
	/**
	 * Initialize the conversion table Unicode to Windows 1256.
	 */
	private static void pv_convDeUnic_1256()
	{

		// No placeholder keys are used here. Every byte from 0x80 to 0x9F gets its own distinct
		// code point.
		tab.put( new Integer(0x20AC), new Integer(0x80) ); // euro sign
		tab.put( new Integer(0x067E), new Integer(0x81) ); // ARABIC LETTER PEH
		tab.put( new Integer(0x201A), new Integer(0x82) ); // quotesinglbase
		tab.put( new Integer(0x0192), new Integer(0x83) ); // florin
		tab.put( new Integer(0x201E), new Integer(0x84) ); // quotedblbase
		tab.put( new Integer(0x2026), new Integer(0x85) ); // ellipsis
		tab.put( new Integer(0x2020), new Integer(0x86) ); // dagger
		tab.put( new Integer(0x2021), new Integer(0x87) ); // daggerdbl
		tab.put( new Integer(0x02C6), new Integer(0x88) ); // circumflex
		tab.put( new Integer(0x2030), new Integer(0x89) ); // perthousand
		tab.put( new Integer(0x0679), new Integer(0x8A) ); // ARABIC LETTER TTEH
		tab.put( new Integer(0x2039), new Integer(0x8B) ); // guilsinglleft
		tab.put( new Integer(0x0152), new Integer(0x8C) ); // OE
		tab.put( new Integer(0x0686), new Integer(0x8D) ); // ARABIC LETTER TCHEH
		tab.put( new Integer(0x0698), new Integer(0x8E) ); // ARABIC LETTER JEH
		tab.put( new Integer(0x0688), new Integer(0x8F) ); // Urdu
		tab.put( new Integer(0x06AF), new Integer(0x90) ); // Urdu, Pashto
		tab.put( new Integer(0x2018), new Integer(0x91) ); // quoteleft
		tab.put( new Integer(0x2019), new Integer(0x92) ); // quoteright
		tab.put( new Integer(0x201C), new Integer(0x93) ); // quotedblleft
		tab.put( new Integer(0x201D), new Integer(0x94) ); // quotedblright
		tab.put( new Integer(0x2022), new Integer(0x95) ); // bullet
		tab.put( new Integer(0x2013), new Integer(0x96) ); // endash
		tab.put( new Integer(0x2014), new Integer(0x97) ); // emdash
		tab.put( new Integer(0x06A9), new Integer(0x98) ); // ARABIC LETTER KEHEH
		tab.put( new Integer(0x2122), new Integer(0x99) ); // trademark
		tab.put( new Integer(0x0691), new Integer(0x9A) ); // ARABIC LETTER RREH
		tab.put( new Integer(0x203A), new Integer(0x9B) ); // guilsinglright
		tab.put( new Integer(0x0153), new Integer(0x9C) ); // oe
		tab.put( new Integer(0x200C), new Integer(0x9D) ); // Zero Width Non-Joiner
		tab.put( new Integer(0x200D), new Integer(0x9E) ); // Zero Width Joiner
		tab.put( new Integer(0x06BA), new Integer(0x9F) ); // Urdu
		// In bytes 0xA0 to 0xBF only 0xA1, 0xAA, 0xBA and 0xBF are given keys by this method.
		tab.put( new Integer(0x060C), new Integer(0xA1) ); // arabic comma
		tab.put( new Integer(0x06BE), new Integer(0xAA) ); // ARABIC LETTER HEH DOACHASHMEE
		tab.put( new Integer(0x061B), new Integer(0xBA) ); // arabic semicolon
		tab.put( new Integer(0x061F), new Integer(0xBF) ); // arabic question mark
		tab.put( new Integer(0x06C1), new Integer(0xC0) ); // ARABIC LETTER HEH GOAL
		// 0x0621 to 0x0636 map to 0xC1 to 0xD6, the code point minus 0x560, for example 0x062A
		// gives 0xCA. The next letter, 0x0637, goes to 0xD8, so no key yields 0xD7.
		tab.put( new Integer(0x0621), new Integer(0xC1) );
		tab.put( new Integer(0x0622), new Integer(0xC2) );
		tab.put( new Integer(0x0623), new Integer(0xC3) );
		tab.put( new Integer(0x0624), new Integer(0xC4) );
		tab.put( new Integer(0x0625), new Integer(0xC5) );
		tab.put( new Integer(0x0626), new Integer(0xC6) );
		tab.put( new Integer(0x0627), new Integer(0xC7) );
		tab.put( new Integer(0x0628), new Integer(0xC8) );
		tab.put( new Integer(0x0629), new Integer(0xC9) );
		tab.put( new Integer(0x062A), new Integer(0xCA) );
		tab.put( new Integer(0x062B), new Integer(0xCB) );
		tab.put( new Integer(0x062C), new Integer(0xCC) );
		tab.put( new Integer(0x062D), new Integer(0xCD) );
		tab.put( new Integer(0x062E), new Integer(0xCE) );
		tab.put( new Integer(0x062F), new Integer(0xCF) );
		tab.put( new Integer(0x0630), new Integer(0xD0) );
		tab.put( new Integer(0x0631), new Integer(0xD1) );
		tab.put( new Integer(0x0632), new Integer(0xD2) );
		tab.put( new Integer(0x0633), new Integer(0xD3) );
		tab.put( new Integer(0x0634), new Integer(0xD4) );
		tab.put( new Integer(0x0635), new Integer(0xD5) );
		tab.put( new Integer(0x0636), new Integer(0xD6) );
		tab.put( new Integer(0x0637), new Integer(0xD8) );
		tab.put( new Integer(0x0638), new Integer(0xD9) );
		tab.put( new Integer(0x0639), new Integer(0xDA) );
		tab.put( new Integer(0x063A), new Integer(0xDB) );
		// 0x063B to 0x063F have no key. 0x0640 to 0x0643 fill 0xDC to 0xDF, the code point minus
		// 0x564.
		tab.put( new Integer(0x0640), new Integer(0xDC) ); //Kashida
		tab.put( new Integer(0x0641), new Integer(0xDD) );
		tab.put( new Integer(0x0642), new Integer(0xDE) );
		tab.put( new Integer(0x0643), new Integer(0xDF) );
		// From here the bytes are not contiguous. This method gives no key for 0xE0, 0xE2, 0xE7 to
		// 0xEB, 0xEE, 0xEF, 0xF4, 0xF7, 0xF9, 0xFB or 0xFC, so no offset rule applies and each
		// pair must be kept as listed.
		tab.put( new Integer(0x0644), new Integer(0xE1) );
		tab.put( new Integer(0x0645), new Integer(0xE3) );
		tab.put( new Integer(0x0646), new Integer(0xE4) );
		tab.put( new Integer(0x0647), new Integer(0xE5) );
		tab.put( new Integer(0x0648), new Integer(0xE6) );
		tab.put( new Integer(0x0649), new Integer(0xEC) );
		tab.put( new Integer(0x064A), new Integer(0xED) );
		// The marks 0x064B to 0x0652 also skip bytes: 0xF4, 0xF7 and 0xF9 get no key between them.
		tab.put( new Integer(0x064B), new Integer(0xF0) ); // arabic fathatan
		tab.put( new Integer(0x064C), new Integer(0xF1) );
		tab.put( new Integer(0x064D), new Integer(0xF2) );
		tab.put( new Integer(0x064E), new Integer(0xF3) );
		tab.put( new Integer(0x064F), new Integer(0xF5) );
		tab.put( new Integer(0x0650), new Integer(0xF6) );
		tab.put( new Integer(0x0651), new Integer(0xF8) );
		tab.put( new Integer(0x0652), new Integer(0xFA) );
		tab.put( new Integer(0x200E), new Integer(0xFD) ); // left-to-right
		tab.put( new Integer(0x200F), new Integer(0xFE) ); // right-to-left
		tab.put( new Integer(0x06D2), new Integer(0xFF) ); // Urdu

		return;
	}

	// --------------------------------------------------------------------
	/**
	 * Initialize the conversion table Unicode to DOS 850.
     */
	private static void pv_convDeUnic_850()
	{

		// Each byte from 0x80 to 0xFF appears exactly once, with 128 distinct keys, so the mapping
		// is one-to-one over that range. Code points below 0x80 have no key.
		tab_Ascii.put( new Integer(0x00C7), new Integer(0x80) ); // C cedilla
		tab_Ascii.put( new Integer(0x00FC), new Integer(0x81) );
		tab_Ascii.put( new Integer(0x00E9), new Integer(0x82) );
		tab_Ascii.put( new Integer(0x00E2), new Integer(0x83) );
		tab_Ascii.put( new Integer(0x00E4), new Integer(0x84) );
		tab_Ascii.put( new Integer(0x00E0), new Integer(0x85) );
		tab_Ascii.put( new Integer(0x00E5), new Integer(0x86) );
		tab_Ascii.put( new Integer(0x00E7), new Integer(0x87) );
		tab_Ascii.put( new Integer(0x00EA), new Integer(0x88) );
		tab_Ascii.put( new Integer(0x00EB), new Integer(0x89) );
		tab_Ascii.put( new Integer(0x00E8), new Integer(0x8A) );
		tab_Ascii.put( new Integer(0x00EF), new Integer(0x8B) );
		tab_Ascii.put( new Integer(0x00EE), new Integer(0x8C) );
		tab_Ascii.put( new Integer(0x00EC), new Integer(0x8D) );
		tab_Ascii.put( new Integer(0x00C4), new Integer(0x8E) );
		tab_Ascii.put( new Integer(0x00C5), new Integer(0x8F) );
		tab_Ascii.put( new Integer(0x00C9), new Integer(0x90) );
		tab_Ascii.put( new Integer(0x00E6), new Integer(0x91) );
		tab_Ascii.put( new Integer(0x00C6), new Integer(0x92) );
		tab_Ascii.put( new Integer(0x00F4), new Integer(0x93) );
		tab_Ascii.put( new Integer(0x00F6), new Integer(0x94) );
		tab_Ascii.put( new Integer(0x00F2), new Integer(0x95) );
		tab_Ascii.put( new Integer(0x00FB), new Integer(0x96) );
		tab_Ascii.put( new Integer(0x00F9), new Integer(0x97) );
		tab_Ascii.put( new Integer(0x00FF), new Integer(0x98) );
		tab_Ascii.put( new Integer(0x00D6), new Integer(0x99) );
		tab_Ascii.put( new Integer(0x00DC), new Integer(0x9A) );
		tab_Ascii.put( new Integer(0x00F8), new Integer(0x9B) );
		tab_Ascii.put( new Integer(0x00A3), new Integer(0x9C) );
		tab_Ascii.put( new Integer(0x00D8), new Integer(0x9D) ); // O-stroke
		// 0x00D7 and 0x0192 are also keys in tab with other bytes (0xAA and 0x83 there). This is
		// why the 850 mapping lives in its own table.
		tab_Ascii.put( new Integer(0x00D7), new Integer(0x9E) ); // MULTIPLICATION SIGN
		tab_Ascii.put( new Integer(0x0192), new Integer(0x9F) ); // florin
		tab_Ascii.put( new Integer(0x00E1), new Integer(0xA0) );
		tab_Ascii.put( new Integer(0x00ED), new Integer(0xA1) );
		tab_Ascii.put( new Integer(0x00F3), new Integer(0xA2) );
		tab_Ascii.put( new Integer(0x00FA), new Integer(0xA3) );
		tab_Ascii.put( new Integer(0x00F1), new Integer(0xA4) );
		tab_Ascii.put( new Integer(0x00D1), new Integer(0xA5) );
		tab_Ascii.put( new Integer(0x00AA), new Integer(0xA6) ); // feminine ordinal indicator
		tab_Ascii.put( new Integer(0x00BA), new Integer(0xA7) ); // masculine ordinal indicator
		tab_Ascii.put( new Integer(0x00BF), new Integer(0xA8) ); // inverted question mark
		tab_Ascii.put( new Integer(0x00AE), new Integer(0xA9) ); // REGISTERED SIGN
		tab_Ascii.put( new Integer(0x00AC), new Integer(0xAA) ); // NOT SIGN
		tab_Ascii.put( new Integer(0x00BD), new Integer(0xAB) ); // Fraction 1/2
		tab_Ascii.put( new Integer(0x00BC), new Integer(0xAC) ); // Fraction 1/4
		tab_Ascii.put( new Integer(0x00A1), new Integer(0xAD) ); // inverted exclamation mark
		tab_Ascii.put( new Integer(0x00AB), new Integer(0xAE) );
		tab_Ascii.put( new Integer(0x00BB), new Integer(0xAF) );
		// Box-drawing characters are interleaved with Latin letters (0xB5 to 0xB7, 0xC6, 0xC7 and
		// more). Byte order does not follow code point order, so no offset arithmetic holds in
		// this half.
		tab_Ascii.put( new Integer(0x2591), new Integer(0xB0) );
		tab_Ascii.put( new Integer(0x2592), new Integer(0xB1) );
		tab_Ascii.put( new Integer(0x2593), new Integer(0xB2) ); // DARK SHADE
		tab_Ascii.put( new Integer(0x2502), new Integer(0xB3) );
		tab_Ascii.put( new Integer(0x2524), new Integer(0xB4) );
		tab_Ascii.put( new Integer(0x00C1), new Integer(0xB5) );
		tab_Ascii.put( new Integer(0x00C2), new Integer(0xB6) );
		tab_Ascii.put( new Integer(0x00C0), new Integer(0xB7) );
		tab_Ascii.put( new Integer(0x00A9), new Integer(0xB8) ); // COPYRIGHT SIGN
		tab_Ascii.put( new Integer(0x2563), new Integer(0xB9) );
		tab_Ascii.put( new Integer(0x2551), new Integer(0xBA) );
		tab_Ascii.put( new Integer(0x2557), new Integer(0xBB) );
		tab_Ascii.put( new Integer(0x255D), new Integer(0xBC) ); // BOX DRAWINGS DOUBLE UP AND LEFT
		tab_Ascii.put( new Integer(0x00A2), new Integer(0xBD) ); // CENT SIGN
		tab_Ascii.put( new Integer(0x00A5), new Integer(0xBE) ); // YEN SIGN
		tab_Ascii.put( new Integer(0x2510), new Integer(0xBF) );
		tab_Ascii.put( new Integer(0x2514), new Integer(0xC0) );
		tab_Ascii.put( new Integer(0x2534), new Integer(0xC1) );
		tab_Ascii.put( new Integer(0x252C), new Integer(0xC2) );
		tab_Ascii.put( new Integer(0x251C), new Integer(0xC3) );
		tab_Ascii.put( new Integer(0x2500), new Integer(0xC4) );
		tab_Ascii.put( new Integer(0x253C), new Integer(0xC5) );
		tab_Ascii.put( new Integer(0x00E3), new Integer(0xC6) );
		tab_Ascii.put( new Integer(0x00C3), new Integer(0xC7) );
		tab_Ascii.put( new Integer(0x255A), new Integer(0xC8) );
		tab_Ascii.put( new Integer(0x2554), new Integer(0xC9) );
		tab_Ascii.put( new Integer(0x2569), new Integer(0xCA) );
		tab_Ascii.put( new Integer(0x2566), new Integer(0xCB) );
		tab_Ascii.put( new Integer(0x2560), new Integer(0xCC) );
		tab_Ascii.put( new Integer(0x2550), new Integer(0xCD) );
		tab_Ascii.put( new Integer(0x256C), new Integer(0xCE) );
		tab_Ascii.put( new Integer(0x00A4), new Integer(0xCF) ); // currency sign
		tab_Ascii.put( new Integer(0x00F0), new Integer(0xD0) ); // eth
		tab_Ascii.put( new Integer(0x00D0), new Integer(0xD1) ); // Eth
		tab_Ascii.put( new Integer(0x00CA), new Integer(0xD2) );
		tab_Ascii.put( new Integer(0x00CB), new Integer(0xD3) );
		tab_Ascii.put( new Integer(0x00C8), new Integer(0xD4) );
		tab_Ascii.put( new Integer(0x0131), new Integer(0xD5) ); // dotless i
		tab_Ascii.put( new Integer(0x00CD), new Integer(0xD6) );
		tab_Ascii.put( new Integer(0x00CE), new Integer(0xD7) );
		tab_Ascii.put( new Integer(0x00CF), new Integer(0xD8) );
		tab_Ascii.put( new Integer(0x2518), new Integer(0xD9) );
		tab_Ascii.put( new Integer(0x250C), new Integer(0xDA) );
		tab_Ascii.put( new Integer(0x2588), new Integer(0xDB) );
		tab_Ascii.put( new Integer(0x2584), new Integer(0xDC) );
		tab_Ascii.put( new Integer(0x00A6), new Integer(0xDD) ); // broken bar
		tab_Ascii.put( new Integer(0x00CC), new Integer(0xDE) );
		tab_Ascii.put( new Integer(0x2580), new Integer(0xDF) );
		tab_Ascii.put( new Integer(0x00D3), new Integer(0xE0) );
		tab_Ascii.put( new Integer(0x00DF), new Integer(0xE1) ); // sharp s
		tab_Ascii.put( new Integer(0x00D4), new Integer(0xE2) );
		tab_Ascii.put( new Integer(0x00D2), new Integer(0xE3) );
		tab_Ascii.put( new Integer(0x00F5), new Integer(0xE4) );
		tab_Ascii.put( new Integer(0x00D5), new Integer(0xE5) );
		tab_Ascii.put( new Integer(0x00B5), new Integer(0xE6) );
		tab_Ascii.put( new Integer(0x00FE), new Integer(0xE7) ); // thorn
		tab_Ascii.put( new Integer(0x00DE), new Integer(0xE8) ); // Thorn
		tab_Ascii.put( new Integer(0x00DA), new Integer(0xE9) );
		tab_Ascii.put( new Integer(0x00DB), new Integer(0xEA) );
		tab_Ascii.put( new Integer(0x00D9), new Integer(0xEB) );
		tab_Ascii.put( new Integer(0x00FD), new Integer(0xEC) );
		tab_Ascii.put( new Integer(0x00DD), new Integer(0xED) );
		tab_Ascii.put( new Integer(0x00AF), new Integer(0xEE) ); // macron
		tab_Ascii.put( new Integer(0x00B4), new Integer(0xEF) ); // acute accent
		tab_Ascii.put( new Integer(0x00AD), new Integer(0xF0) ); // soft hyphen
		tab_Ascii.put( new Integer(0x00B1), new Integer(0xF1) ); // plus-minus sign
		tab_Ascii.put( new Integer(0x2017), new Integer(0xF2) ); // double low line
		tab_Ascii.put( new Integer(0x00BE), new Integer(0xF3) ); // Fraction 3/4
		tab_Ascii.put( new Integer(0x00B6), new Integer(0xF4) ); // pilcrow
		tab_Ascii.put( new Integer(0x00A7), new Integer(0xF5) ); // section sign
		tab_Ascii.put( new Integer(0x00F7), new Integer(0xF6) );
		tab_Ascii.put( new Integer(0x00B8), new Integer(0xF7) ); // cedilla
		tab_Ascii.put( new Integer(0x00B0), new Integer(0xF8) ); // degree sign
		tab_Ascii.put( new Integer(0x00A8), new Integer(0xF9) );
		tab_Ascii.put( new Integer(0x00B7), new Integer(0xFA) ); // middle dot
		tab_Ascii.put( new Integer(0x00B9), new Integer(0xFB) ); // superscript one
		tab_Ascii.put( new Integer(0x00B3), new Integer(0xFC) ); // superscript three
		tab_Ascii.put( new Integer(0x00B2), new Integer(0xFD) ); // superscript two
		tab_Ascii.put( new Integer(0x25A0), new Integer(0xFE) ); // BLACK SQUARE
		// The non-breaking space fills the last byte, 0xFF, which completes the 0x80 to 0xFF
		// range.
		tab_Ascii.put( new Integer(0x00A0), new Integer(0xFF) ); // NON-BREAKING SPACE
 
  return;
 }

};
