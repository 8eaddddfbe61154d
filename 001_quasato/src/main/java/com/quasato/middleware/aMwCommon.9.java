package com.quasato.middleware;
import java.util.Hashtable;

// Lookup table from Unicode code points to single-byte code page values,
// filled by the pv_convDeUnic_* methods.
public abstract class aMwCommon {
	/**
	 * Static, so one table is shared by every subclass and thread. Hashtable locks each single put
	 * and get, but a whole fill is not atomic, so a reader running during a fill can see only part
	 * of it. Keys and values are Integer, and Integer.equals matches only another Integer, so a
	 * lookup with a Character or Long key finds nothing.
	 */
	private static Hashtable tab_Ascii = new Hashtable();
	/**
	 * Makes 128 puts whose values run in ascending order from 0x80 to 0xFF, so each of those
	 * values is assigned exactly once. It adds nothing for code points that are not listed here.
	 */
	private static void pv_convDeUnic_863 (){
		tab_Ascii.put(new Integer(0x00C7),new Integer(0x0080));
		tab_Ascii.put(new Integer(0x00FC),new Integer(0x0081));
		tab_Ascii.put(new Integer(0x00E9),new Integer(0x0082));
		tab_Ascii.put(new Integer(0x00E2),new Integer(0x0083));
		tab_Ascii.put(new Integer(0x00C2),new Integer(0x0084));
		tab_Ascii.put(new Integer(0x00E0),new Integer(0x0085));
		tab_Ascii.put(new Integer(0x00B6),new Integer(0x0086));
		tab_Ascii.put(new Integer(0x00E7),new Integer(0x0087));
		tab_Ascii.put(new Integer(0x00EA),new Integer(0x0088));
		tab_Ascii.put(new Integer(0x00EB),new Integer(0x0089));
		tab_Ascii.put(new Integer(0x00E8),new Integer(0x008A));
		tab_Ascii.put(new Integer(0x00EF),new Integer(0x008B));
		tab_Ascii.put(new Integer(0x00EE),new Integer(0x008C));
		tab_Ascii.put(new Integer(0x2017),new Integer(0x008D));
		tab_Ascii.put(new Integer(0x00C0),new Integer(0x008E));
		tab_Ascii.put(new Integer(0x00A7),new Integer(0x008F));
		tab_Ascii.put(new Integer(0x00C9),new Integer(0x0090));
		tab_Ascii.put(new Integer(0x00C8),new Integer(0x0091));
		tab_Ascii.put(new Integer(0x00CA),new Integer(0x0092));
		tab_Ascii.put(new Integer(0x00F4),new Integer(0x0093));
		tab_Ascii.put(new Integer(0x00CB),new Integer(0x0094));
		tab_Ascii.put(new Integer(0x00CF),new Integer(0x0095));
		tab_Ascii.put(new Integer(0x00FB),new Integer(0x0096));
		tab_Ascii.put(new Integer(0x00F9),new Integer(0x0097));
		tab_Ascii.put(new Integer(0x00A4),new Integer(0x0098));
		tab_Ascii.put(new Integer(0x00D4),new Integer(0x0099));
		tab_Ascii.put(new Integer(0x00DC),new Integer(0x009A));
		tab_Ascii.put(new Integer(0x00A2),new Integer(0x009B));
		tab_Ascii.put(new Integer(0x00A3),new Integer(0x009C));
		tab_Ascii.put(new Integer(0x00D9),new Integer(0x009D));
		tab_Ascii.put(new Integer(0x00DB),new Integer(0x009E));
		tab_Ascii.put(new Integer(0x0192),new Integer(0x009F));
		tab_Ascii.put(new Integer(0x00A6),new Integer(0x00A0));
		tab_Ascii.put(new Integer(0x00B4),new Integer(0x00A1));
		tab_Ascii.put(new Integer(0x00F3),new Integer(0x00A2));
		tab_Ascii.put(new Integer(0x00FA),new Integer(0x00A3));
		tab_Ascii.put(new Integer(0x00A8),new Integer(0x00A4));
		tab_Ascii.put(new Integer(0x00B8),new Integer(0x00A5));
		tab_Ascii.put(new Integer(0x00B3),new Integer(0x00A6));
		tab_Ascii.put(new Integer(0x00AF),new Integer(0x00A7));
		tab_Ascii.put(new Integer(0x00CE),new Integer(0x00A8));
		tab_Ascii.put(new Integer(0x2310),new Integer(0x00A9));
		tab_Ascii.put(new Integer(0x00AC),new Integer(0x00AA));
		tab_Ascii.put(new Integer(0x00BD),new Integer(0x00AB));
		tab_Ascii.put(new Integer(0x00BC),new Integer(0x00AC));
		tab_Ascii.put(new Integer(0x00BE),new Integer(0x00AD));
		tab_Ascii.put(new Integer(0x00AB),new Integer(0x00AE));
		tab_Ascii.put(new Integer(0x00BB),new Integer(0x00AF));
		tab_Ascii.put(new Integer(0x2591),new Integer(0x00B0));
		tab_Ascii.put(new Integer(0x2592),new Integer(0x00B1));
		tab_Ascii.put(new Integer(0x2593),new Integer(0x00B2));
		tab_Ascii.put(new Integer(0x2502),new Integer(0x00B3));
		tab_Ascii.put(new Integer(0x2524),new Integer(0x00B4));
		tab_Ascii.put(new Integer(0x2561),new Integer(0x00B5));
		tab_Ascii.put(new Integer(0x2562),new Integer(0x00B6));
		tab_Ascii.put(new Integer(0x2556),new Integer(0x00B7));
		tab_Ascii.put(new Integer(0x2555),new Integer(0x00B8));
		tab_Ascii.put(new Integer(0x2563),new Integer(0x00B9));
		tab_Ascii.put(new Integer(0x2551),new Integer(0x00BA));
		tab_Ascii.put(new Integer(0x2557),new Integer(0x00BB));
		tab_Ascii.put(new Integer(0x255D),new Integer(0x00BC));
		tab_Ascii.put(new Integer(0x255C),new Integer(0x00BD));
		tab_Ascii.put(new Integer(0x255B),new Integer(0x00BE));
		tab_Ascii.put(new Integer(0x2510),new Integer(0x00BF));
		tab_Ascii.put(new Integer(0x2514),new Integer(0x00C0));
		tab_Ascii.put(new Integer(0x2534),new Integer(0x00C1));
		tab_Ascii.put(new Integer(0x252C),new Integer(0x00C2));
		tab_Ascii.put(new Integer(0x251C),new Integer(0x00C3));
		tab_Ascii.put(new Integer(0x2500),new Integer(0x00C4));
		tab_Ascii.put(new Integer(0x253C),new Integer(0x00C5));
		tab_Ascii.put(new Integer(0x255E),new Integer(0x00C6));
		tab_Ascii.put(new Integer(0x255F),new Integer(0x00C7));
		tab_Ascii.put(new Integer(0x255A),new Integer(0x00C8));
		tab_Ascii.put(new Integer(0x2554),new Integer(0x00C9));
		tab_Ascii.put(new Integer(0x2569),new Integer(0x00CA));
		tab_Ascii.put(new Integer(0x2566),new Integer(0x00CB));
		tab_Ascii.put(new Integer(0x2560),new Integer(0x00CC));
		tab_Ascii.put(new Integer(0x2550),new Integer(0x00CD));
		tab_Ascii.put(new Integer(0x256C),new Integer(0x00CE));
		tab_Ascii.put(new Integer(0x2567),new Integer(0x00CF));
		tab_Ascii.put(new Integer(0x2568),new Integer(0x00D0));
		tab_Ascii.put(new Integer(0x2564),new Integer(0x00D1));
		tab_Ascii.put(new Integer(0x2565),new Integer(0x00D2));
		tab_Ascii.put(new Integer(0x2559),new Integer(0x00D3));
		tab_Ascii.put(new Integer(0x2558),new Integer(0x00D4));
		tab_Ascii.put(new Integer(0x2552),new Integer(0x00D5));
		tab_Ascii.put(new Integer(0x2553),new Integer(0x00D6));
		tab_Ascii.put(new Integer(0x256B),new Integer(0x00D7));
		tab_Ascii.put(new Integer(0x256A),new Integer(0x00D8));
		tab_Ascii.put(new Integer(0x2518),new Integer(0x00D9));
		tab_Ascii.put(new Integer(0x250C),new Integer(0x00DA));
		tab_Ascii.put(new Integer(0x2588),new Integer(0x00DB));
		tab_Ascii.put(new Integer(0x2584),new Integer(0x00DC));
		tab_Ascii.put(new Integer(0x258C),new Integer(0x00DD));
		tab_Ascii.put(new Integer(0x2590),new Integer(0x00DE));
		tab_Ascii.put(new Integer(0x2580),new Integer(0x00DF));
		tab_Ascii.put(new Integer(0x03B1),new Integer(0x00E0));
		tab_Ascii.put(new Integer(0x00DF),new Integer(0x00E1));
		tab_Ascii.put(new Integer(0x0393),new Integer(0x00E2));
		tab_Ascii.put(new Integer(0x03C0),new Integer(0x00E3));
		tab_Ascii.put(new Integer(0x03A3),new Integer(0x00E4));
		tab_Ascii.put(new Integer(0x03C3),new Integer(0x00E5));
		tab_Ascii.put(new Integer(0x00B5),new Integer(0x00E6));
		tab_Ascii.put(new Integer(0x03C4),new Integer(0x00E7));
		tab_Ascii.put(new Integer(0x03A6),new Integer(0x00E8));
		tab_Ascii.put(new Integer(0x0398),new Integer(0x00E9));
		tab_Ascii.put(new Integer(0x03A9),new Integer(0x00EA));
		tab_Ascii.put(new Integer(0x03B4),new Integer(0x00EB));
		tab_Ascii.put(new Integer(0x221E),new Integer(0x00EC));
		tab_Ascii.put(new Integer(0x03C6),new Integer(0x00ED));
		tab_Ascii.put(new Integer(0x03B5),new Integer(0x00EE));
		tab_Ascii.put(new Integer(0x2229),new Integer(0x00EF));
		tab_Ascii.put(new Integer(0x2261),new Integer(0x00F0));
		tab_Ascii.put(new Integer(0x00B1),new Integer(0x00F1));
		tab_Ascii.put(new Integer(0x2265),new Integer(0x00F2));
		tab_Ascii.put(new Integer(0x2264),new Integer(0x00F3));
		tab_Ascii.put(new Integer(0x2320),new Integer(0x00F4));
		tab_Ascii.put(new Integer(0x2321),new Integer(0x00F5));
		tab_Ascii.put(new Integer(0x00F7),new Integer(0x00F6));
		tab_Ascii.put(new Integer(0x2248),new Integer(0x00F7));
		tab_Ascii.put(new Integer(0x00B0),new Integer(0x00F8));
		tab_Ascii.put(new Integer(0x2219),new Integer(0x00F9));
		tab_Ascii.put(new Integer(0x00B7),new Integer(0x00FA));
		tab_Ascii.put(new Integer(0x221A),new Integer(0x00FB));
		tab_Ascii.put(new Integer(0x207F),new Integer(0x00FC));
		tab_Ascii.put(new Integer(0x00B2),new Integer(0x00FD));
		tab_Ascii.put(new Integer(0x25A0),new Integer(0x00FE));
		tab_Ascii.put(new Integer(0x00A0),new Integer(0x00FF));
	}
	/**
	 * Writes into the same tab_Ascii as pv_convDeUnic_863 and never clears it. A key that both
	 * methods map takes its value from whichever method ran last. For example, 0x00B0 gives 0xF8
	 * after pv_convDeUnic_863 but 0x80 after this one, and 0x2500 gives 0xC4 or 0x85. Keys that
	 * only the earlier call mapped stay in the table.
	 */
	private static void pv_convDeUnic_864 (){
		// This is the only value below 0x80 that either method stores; every other value lies in
		// 0x80 through 0xFF. Any other code point in the 0x00 to 0x7F range has no key, so
		// Hashtable.get returns null for it.
		tab_Ascii.put(new Integer(0x066A),new Integer(0x0025));
		tab_Ascii.put(new Integer(0x00B0),new Integer(0x0080));
		tab_Ascii.put(new Integer(0x00B7),new Integer(0x0081));
		tab_Ascii.put(new Integer(0x2219),new Integer(0x0082));
		tab_Ascii.put(new Integer(0x221A),new Integer(0x0083));
		tab_Ascii.put(new Integer(0x2592),new Integer(0x0084));
		tab_Ascii.put(new Integer(0x2500),new Integer(0x0085));
		tab_Ascii.put(new Integer(0x2502),new Integer(0x0086));
		tab_Ascii.put(new Integer(0x253C),new Integer(0x0087));
		tab_Ascii.put(new Integer(0x2524),new Integer(0x0088));
		tab_Ascii.put(new Integer(0x252C),new Integer(0x0089));
		tab_Ascii.put(new Integer(0x251C),new Integer(0x008A));
		tab_Ascii.put(new Integer(0x2534),new Integer(0x008B));
		tab_Ascii.put(new Integer(0x2510),new Integer(0x008C));
		tab_Ascii.put(new Integer(0x250C),new Integer(0x008D));
		tab_Ascii.put(new Integer(0x2514),new Integer(0x008E));
		tab_Ascii.put(new Integer(0x2518),new Integer(0x008F));
		tab_Ascii.put(new Integer(0x03B2),new Integer(0x0090));
		tab_Ascii.put(new Integer(0x221E),new Integer(0x0091));
		tab_Ascii.put(new Integer(0x03C6),new Integer(0x0092));
		tab_Ascii.put(new Integer(0x00B1),new Integer(0x0093));
		tab_Ascii.put(new Integer(0x00BD),new Integer(0x0094));
		tab_Ascii.put(new Integer(0x00BC),new Integer(0x0095));
		tab_Ascii.put(new Integer(0x2248),new Integer(0x0096));
		tab_Ascii.put(new Integer(0x00AB),new Integer(0x0097));
		tab_Ascii.put(new Integer(0x00BB),new Integer(0x0098));
		tab_Ascii.put(new Integer(0xFEF7),new Integer(0x0099));
		tab_Ascii.put(new Integer(0xFEF8),new Integer(0x009A));
		// 0xFFFD is put here, on the next line, at 0x9F, at 0xA6 and 0xA7, and once more at the
		// end. Hashtable keeps one value per key, so each put replaces the one before, and when
		// this method returns 0xFFFD maps only to 0xFF. No Unicode key leads to 0x9B, 0x9C, 0x9F,
		// 0xA6 or 0xA7 afterwards.
		tab_Ascii.put(new Integer(0xFFFD),new Integer(0x009B));
		tab_Ascii.put(new Integer(0xFFFD),new Integer(0x009C));
		tab_Ascii.put(new Integer(0xFEFB),new Integer(0x009D));
		tab_Ascii.put(new Integer(0xFEFC),new Integer(0x009E));
		tab_Ascii.put(new Integer(0xFFFD),new Integer(0x009F));
		// The values skip from 0x9F to 0xA1 and from 0xA2 to 0xA5. No key in this method produces
		// 0xA0, 0xA3 or 0xA4.
		tab_Ascii.put(new Integer(0x00AD),new Integer(0x00A1));
		tab_Ascii.put(new Integer(0xFE82),new Integer(0x00A2));
		tab_Ascii.put(new Integer(0xFE84),new Integer(0x00A5));
		tab_Ascii.put(new Integer(0xFFFD),new Integer(0x00A6));
		tab_Ascii.put(new Integer(0xFFFD),new Integer(0x00A7));
		tab_Ascii.put(new Integer(0xFE8E),new Integer(0x00A8));
		tab_Ascii.put(new Integer(0xFE8F),new Integer(0x00A9));
		tab_Ascii.put(new Integer(0xFE95),new Integer(0x00AA));
		tab_Ascii.put(new Integer(0xFE99),new Integer(0x00AB));
		tab_Ascii.put(new Integer(0x060C),new Integer(0x00AC));
		tab_Ascii.put(new Integer(0xFE9D),new Integer(0x00AD));
		tab_Ascii.put(new Integer(0xFEA1),new Integer(0x00AE));
		tab_Ascii.put(new Integer(0xFEA5),new Integer(0x00AF));
		tab_Ascii.put(new Integer(0x0660),new Integer(0x00B0));
		tab_Ascii.put(new Integer(0x0661),new Integer(0x00B1));
		tab_Ascii.put(new Integer(0x0662),new Integer(0x00B2));
		tab_Ascii.put(new Integer(0x0663),new Integer(0x00B3));
		tab_Ascii.put(new Integer(0x0664),new Integer(0x00B4));
		tab_Ascii.put(new Integer(0x0665),new Integer(0x00B5));
		tab_Ascii.put(new Integer(0x0666),new Integer(0x00B6));
		tab_Ascii.put(new Integer(0x0667),new Integer(0x00B7));
		tab_Ascii.put(new Integer(0x0668),new Integer(0x00B8));
		tab_Ascii.put(new Integer(0x0669),new Integer(0x00B9));
		tab_Ascii.put(new Integer(0xFED1),new Integer(0x00BA));
		tab_Ascii.put(new Integer(0x061B),new Integer(0x00BB));
		tab_Ascii.put(new Integer(0xFEB1),new Integer(0x00BC));
		tab_Ascii.put(new Integer(0xFEB5),new Integer(0x00BD));
		tab_Ascii.put(new Integer(0xFEB9),new Integer(0x00BE));
		tab_Ascii.put(new Integer(0x061F),new Integer(0x00BF));
		tab_Ascii.put(new Integer(0x00A2),new Integer(0x00C0));
		tab_Ascii.put(new Integer(0xFE80),new Integer(0x00C1));
		tab_Ascii.put(new Integer(0xFE81),new Integer(0x00C2));
		tab_Ascii.put(new Integer(0xFE83),new Integer(0x00C3));
		tab_Ascii.put(new Integer(0xFE85),new Integer(0x00C4));
		tab_Ascii.put(new Integer(0xFECA),new Integer(0x00C5));
		tab_Ascii.put(new Integer(0xFE8B),new Integer(0x00C6));
		tab_Ascii.put(new Integer(0xFE8D),new Integer(0x00C7));
		tab_Ascii.put(new Integer(0xFE91),new Integer(0x00C8));
		tab_Ascii.put(new Integer(0xFE93),new Integer(0x00C9));
		tab_Ascii.put(new Integer(0xFE97),new Integer(0x00CA));
		tab_Ascii.put(new Integer(0xFE9B),new Integer(0x00CB));
		tab_Ascii.put(new Integer(0xFE9F),new Integer(0x00CC));
		tab_Ascii.put(new Integer(0xFEA3),new Integer(0x00CD));
		tab_Ascii.put(new Integer(0xFEA7),new Integer(0x00CE));
		tab_Ascii.put(new Integer(0xFEA9),new Integer(0x00CF));
		tab_Ascii.put(new Integer(0xFEAB),new Integer(0x00D0));
		tab_Ascii.put(new Integer(0xFEAD),new Integer(0x00D1));
		tab_Ascii.put(new Integer(0xFEAF),new Integer(0x00D2));
		tab_Ascii.put(new Integer(0xFEB3),new Integer(0x00D3));
		tab_Ascii.put(new Integer(0xFEB7),new Integer(0x00D4));
		tab_Ascii.put(new Integer(0xFEBB),new Integer(0x00D5));
		tab_Ascii.put(new Integer(0xFEBF),new Integer(0x00D6));
		tab_Ascii.put(new Integer(0xFEC1),new Integer(0x00D7));
		tab_Ascii.put(new Integer(0xFEC5),new Integer(0x00D8));
		tab_Ascii.put(new Integer(0xFECB),new Integer(0x00D9));
		tab_Ascii.put(new Integer(0xFECF),new Integer(0x00DA));
		tab_Ascii.put(new Integer(0x00A6),new Integer(0x00DB));
		tab_Ascii.put(new Integer(0x00AC),new Integer(0x00DC));
		tab_Ascii.put(new Integer(0x00F7),new Integer(0x00DD));
		tab_Ascii.put(new Integer(0x00D7),new Integer(0x00DE));
		tab_Ascii.put(new Integer(0xFEC9),new Integer(0x00DF));
		tab_Ascii.put(new Integer(0x0640),new Integer(0x00E0));
		tab_Ascii.put(new Integer(0xFED3),new Integer(0x00E1));
		tab_Ascii.put(new Integer(0xFED7),new Integer(0x00E2));
		tab_Ascii.put(new Integer(0xFEDB),new Integer(0x00E3));
		tab_Ascii.put(new Integer(0xFEDF),new Integer(0x00E4));
		tab_Ascii.put(new Integer(0xFEE3),new Integer(0x00E5));
		tab_Ascii.put(new Integer(0xFEE7),new Integer(0x00E6));
		tab_Ascii.put(new Integer(0xFEEB),new Integer(0x00E7));
		tab_Ascii.put(new Integer(0xFEED),new Integer(0x00E8));
		tab_Ascii.put(new Integer(0xFEEF),new Integer(0x00E9));
		tab_Ascii.put(new Integer(0xFEF3),new Integer(0x00EA));
		tab_Ascii.put(new Integer(0xFEBD),new Integer(0x00EB));
		tab_Ascii.put(new Integer(0xFECC),new Integer(0x00EC));
		tab_Ascii.put(new Integer(0xFECE),new Integer(0x00ED));
		tab_Ascii.put(new Integer(0xFECD),new Integer(0x00EE));
		tab_Ascii.put(new Integer(0xFEE1),new Integer(0x00EF));
		tab_Ascii.put(new Integer(0xFE7D),new Integer(0x00F0));
		tab_Ascii.put(new Integer(0x0651),new Integer(0x00F1));
		tab_Ascii.put(new Integer(0xFEE5),new Integer(0x00F2));
		tab_Ascii.put(new Integer(0xFEE9),new Integer(0x00F3));
		tab_Ascii.put(new Integer(0xFEEC),new Integer(0x00F4));
		tab_Ascii.put(new Integer(0xFEF0),new Integer(0x00F5));
		tab_Ascii.put(new Integer(0xFEF2),new Integer(0x00F6));
		tab_Ascii.put(new Integer(0xFED0),new Integer(0x00F7));
		tab_Ascii.put(new Integer(0xFED5),new Integer(0x00F8));
		tab_Ascii.put(new Integer(0xFEF5),new Integer(0x00F9));
		tab_Ascii.put(new Integer(0xFEF6),new Integer(0x00FA));
		tab_Ascii.put(new Integer(0xFEDD),new Integer(0x00FB));
		tab_Ascii.put(new Integer(0xFED9),new Integer(0x00FC));
		tab_Ascii.put(new Integer(0xFEF1),new Integer(0x00FD));
		tab_Ascii.put(new Integer(0x25A0),new Integer(0x00FE));
		// This final put is what leaves 0xFFFD mapped to 0xFF. Moving it above the earlier 0xFFFD
		// puts would leave that key on 0xA7 instead.
		tab_Ascii.put(new Integer(0xFFFD),new Integer(0x00FF));
	}
}
