package com.quasato.middleware;
import java.util.Hashtable;

/**
 * Converts a Unicode value to a single-byte codepage value using tables built on first use.
 * Windows codepages (≥ 1250) use one table and codepages ≤ 866 use the other.
 */
public abstract class aMwCommon {
	/**
	 * Shared by every codepage ≥ 1250 and filled at most once, by the first supported codepage
	 * requested.
	 */
	static private Hashtable tab = new Hashtable();
	/**
	 * Lookup table for codepages ≤ 866. Like tab, it is filled at most once.
	 */
	static private Hashtable tab_Ascii = new Hashtable();

	static private boolean tableConvInitialisee = false;
	static private boolean tableConvInitialisee_Ascii = false;

	/**
	 * Returns the byte value for val in the given codepage, or val itself when no mapping exists.
	 * The codepage must be a decimal string. Integer.parseInt throws NumberFormatException
	 * otherwise, and also on null.
	 */
	private static char pv_ConvertirDeUnicode(int val, String codepage) {
		if (Integer.parseInt(codepage) >= 1250) {
			if (!tableConvInitialisee) {

				// An unrecognised codepage returns the value unchanged and leaves the flag false.
				// The table is then not filled, and this branch runs again on every call.
				if (codepage.equals("1252"))
					pv_convDeUnic_1252();
				else if (codepage.equals("1250"))
					pv_convDeUnic_1250();
				else if (codepage.equals("1251"))
					pv_convDeUnic_1251();
				else if (codepage.equals("1254"))
					pv_convDeUnic_1254();
				else if  (codepage.equals("1255"))
					pv_convDeUnic_1255();
				else if  (codepage.equals("1256"))
					pv_convDeUnic_1256();
				else
					return (char) val;
				
				// The flag is set once and never reset, so whichever codepage ≥ 1250 arrives first
				// fills tab for good. A later call with another codepage in that range reuses the
				// first table.
				tableConvInitialisee = true;
			}
		} else if (Integer.parseInt(codepage) <= 866) {
			// Same once-only rule as above. The first supported codepage ≤ 866 decides the
			// contents for all later calls.
			if (!tableConvInitialisee_Ascii) {

				if (codepage.equals("850"))
					pv_convDeUnic_850();
				else if (codepage.equals("437"))
					pv_convDeUnic_437();
				else if (codepage.equals("852"))
					pv_convDeUnic_852();
				else if (codepage.equals("855"))
					pv_convDeUnic_855();
				else if (codepage.equals("856"))
					pv_convDeUnic_856();
				else if (codepage.equals("857"))
					pv_convDeUnic_857();
				else if (codepage.equals("860"))
					pv_convDeUnic_860(); 
				else if (codepage.equals("861"))
					pv_convDeUnic_861();
				else if (codepage.equals("862"))
					pv_convDeUnic_862();
				else if (codepage.equals("863"))
					pv_convDeUnic_863();
				else if (codepage.equals("864"))
					pv_convDeUnic_864();
				else if (codepage.equals("865"))
					pv_convDeUnic_865();
				else if (codepage.equals("866"))
					pv_convDeUnic_866();

				else
					return (char) val;
 
				// Set only after a recognised codepage. An unsupported one returns early above and
				// is retried next call.
				tableConvInitialisee_Ascii = true;
			}
		}

		// The range test is repeated so the lookup reads the same table family that was filled
		// above.
		if (Integer.parseInt(codepage) >= 1250) {
			// containsKey followed by get does two lookups. It still works because entries are
			// only added, never removed.
			if (tab.containsKey(new Integer(val))) {
				return (char) ((Integer) tab.get(new Integer(val))).intValue();
			}
		} else if (Integer.parseInt(codepage) <= 866) {
			if (tab_Ascii.containsKey(new Integer(val))) {
				return (char) ((Integer) tab_Ascii.get(new Integer(val))).intValue();
			}
		}

		// Values with no entry pass through as is. The cast keeps only the low 16 bits, so 65601
		// (65536 + 65) comes back as 65.
		return (char) val;
	}

	/**
	 * Only 128 to 159 are listed. Unlisted values pass through unchanged, so only positions whose
	 * byte differs from its Unicode value need an entry. Example: 8364 converts to 128.
	 */
	private static void pv_convDeUnic_1252() {

		// Correspondance Unicode -> code page 1252
		tab.put(new Integer(8364), new Integer(128));
		// Key 65533 is put again at 141, 143, 144 and 157. Hashtable keeps only the last put, so
		// 65533 converts to 157, not 129.
		tab.put(new Integer(65533), new Integer(129));
		tab.put(new Integer(8218), new Integer(130));
		tab.put(new Integer(402), new Integer(131));
		tab.put(new Integer(8222), new Integer(132));
		tab.put(new Integer(8230), new Integer(133));
		tab.put(new Integer(8224), new Integer(134));
		tab.put(new Integer(8225), new Integer(135));
		tab.put(new Integer(710), new Integer(136));
		tab.put(new Integer(8240), new Integer(137));
		tab.put(new Integer(352), new Integer(138));
		tab.put(new Integer(8249), new Integer(139));
		tab.put(new Integer(338), new Integer(140));
		tab.put(new Integer(65533), new Integer(141));
		tab.put(new Integer(381), new Integer(142));
		tab.put(new Integer(65533), new Integer(143));
		tab.put(new Integer(65533), new Integer(144));
		tab.put(new Integer(8216), new Integer(145));
		tab.put(new Integer(8217), new Integer(146));
		tab.put(new Integer(8220), new Integer(147));
		tab.put(new Integer(8221), new Integer(148));
		tab.put(new Integer(8226), new Integer(149));
		tab.put(new Integer(8211), new Integer(150));
		tab.put(new Integer(8212), new Integer(151));
		tab.put(new Integer(732), new Integer(152));
		tab.put(new Integer(8482), new Integer(153));
		tab.put(new Integer(353), new Integer(154));
		tab.put(new Integer(8250), new Integer(155));
		tab.put(new Integer(339), new Integer(156));
		tab.put(new Integer(65533), new Integer(157));
		tab.put(new Integer(382), new Integer(158));
		tab.put(new Integer(376), new Integer(159));
	}

	/**
	 * Entries also run from 161 to 255 because here many upper-half bytes differ from their
	 * Unicode value. Positions that match, such as 160, are left out and pass through.
	 */
	private static void pv_convDeUnic_1250() {

		// Correspondance Unicode -> code page 1250
		tab.put(new Integer(8364), new Integer(128));
		// Key 65533 repeats at 131, 136, 144 and 152. The last put wins, so 65533 converts to 152.
		tab.put(new Integer(65533), new Integer(129));
		tab.put(new Integer(8218), new Integer(130));
		tab.put(new Integer(65533), new Integer(131));
		tab.put(new Integer(8222), new Integer(132));
		tab.put(new Integer(8230), new Integer(133));
		tab.put(new Integer(8224), new Integer(134));
		tab.put(new Integer(8225), new Integer(135));
		tab.put(new Integer(65533), new Integer(136));
		tab.put(new Integer(8240), new Integer(137));
		tab.put(new Integer(352), new Integer(138));
		tab.put(new Integer(8249), new Integer(139));
		tab.put(new Integer(346), new Integer(140));
		tab.put(new Integer(356), new Integer(141));
		tab.put(new Integer(381), new Integer(142));
		tab.put(new Integer(377), new Integer(143));
		tab.put(new Integer(65533), new Integer(144));
		tab.put(new Integer(8216), new Integer(145));
		tab.put(new Integer(8217), new Integer(146));
		tab.put(new Integer(8220), new Integer(147));
		tab.put(new Integer(8221), new Integer(148));
		tab.put(new Integer(8226), new Integer(149));
		tab.put(new Integer(8211), new Integer(150));
		tab.put(new Integer(8212), new Integer(151));
		tab.put(new Integer(65533), new Integer(152));
		tab.put(new Integer(8482), new Integer(153));
		tab.put(new Integer(353), new Integer(154));
		tab.put(new Integer(8250), new Integer(155));
		tab.put(new Integer(347), new Integer(156));
		tab.put(new Integer(357), new Integer(157));
		tab.put(new Integer(382), new Integer(158));
		tab.put(new Integer(378), new Integer(159));
		tab.put(new Integer(711), new Integer(161));
		tab.put(new Integer(728), new Integer(162));
		tab.put(new Integer(321), new Integer(163));
		tab.put(new Integer(260), new Integer(165));
		tab.put(new Integer(350), new Integer(170));
		tab.put(new Integer(379), new Integer(175));
		tab.put(new Integer(731), new Integer(178));
		tab.put(new Integer(322), new Integer(179));
		tab.put(new Integer(261), new Integer(185));
		tab.put(new Integer(351), new Integer(186));
		tab.put(new Integer(317), new Integer(188));
		tab.put(new Integer(733), new Integer(189));
		tab.put(new Integer(318), new Integer(190));
		tab.put(new Integer(380), new Integer(191));
		tab.put(new Integer(340), new Integer(192));
		tab.put(new Integer(258), new Integer(195));
		tab.put(new Integer(313), new Integer(197));
		tab.put(new Integer(262), new Integer(198));
		tab.put(new Integer(268), new Integer(200));
		tab.put(new Integer(280), new Integer(202));
		tab.put(new Integer(282), new Integer(204));
		tab.put(new Integer(270), new Integer(207));
		tab.put(new Integer(272), new Integer(208));
		tab.put(new Integer(323), new Integer(209));
		tab.put(new Integer(327), new Integer(210));
		tab.put(new Integer(336), new Integer(213));
		tab.put(new Integer(344), new Integer(216));
		tab.put(new Integer(366), new Integer(217));
		tab.put(new Integer(368), new Integer(219));
		tab.put(new Integer(354), new Integer(222));
		tab.put(new Integer(341), new Integer(224));
		tab.put(new Integer(259), new Integer(227));
		tab.put(new Integer(314), new Integer(229));
		tab.put(new Integer(263), new Integer(230));
		tab.put(new Integer(269), new Integer(232));
		tab.put(new Integer(281), new Integer(234));
		tab.put(new Integer(283), new Integer(236));
		tab.put(new Integer(271), new Integer(239));
		tab.put(new Integer(273), new Integer(240));
		tab.put(new Integer(324), new Integer(241));
		tab.put(new Integer(328), new Integer(242));
		tab.put(new Integer(337), new Integer(245));
		tab.put(new Integer(345), new Integer(248));
		tab.put(new Integer(367), new Integer(249));
		tab.put(new Integer(369), new Integer(251));
		tab.put(new Integer(355), new Integer(254));
		tab.put(new Integer(729), new Integer(255));
	}

	/**
	 * Cyrillic letters occupy 192 to 255 in order. Example: 1040 converts to 192 and 1103 converts
	 * to 255, a constant offset of 848.
	 */
	private static void pv_convDeUnic_1251() {


		// Correspondance Unicode -> code page 1251
		tab.put(new Integer(1026), new Integer(128));
		tab.put(new Integer(1027), new Integer(129));
		tab.put(new Integer(8218), new Integer(130));
		tab.put(new Integer(1107), new Integer(131));
		tab.put(new Integer(8222), new Integer(132));
		tab.put(new Integer(8230), new Integer(133));
		tab.put(new Integer(8224), new Integer(134));
		tab.put(new Integer(8225), new Integer(135));
		tab.put(new Integer(8364), new Integer(136));
		tab.put(new Integer(8240), new Integer(137));
		tab.put(new Integer(1033), new Integer(138));
		tab.put(new Integer(8249), new Integer(139));
		tab.put(new Integer(1034), new Integer(140));
		tab.put(new Integer(1036), new Integer(141));
		tab.put(new Integer(1035), new Integer(142));
		tab.put(new Integer(1039), new Integer(143));
		tab.put(new Integer(1106), new Integer(144));
		tab.put(new Integer(8216), new Integer(145));
		tab.put(new Integer(8217), new Integer(146));
		tab.put(new Integer(8220), new Integer(147));
		tab.put(new Integer(8221), new Integer(148));
		tab.put(new Integer(8226), new Integer(149));
		tab.put(new Integer(8211), new Integer(150));
		tab.put(new Integer(8212), new Integer(151));
		// This is the only 65533 entry here, so 65533 converts to 152.
		tab.put(new Integer(65533), new Integer(152));
		tab.put(new Integer(8482), new Integer(153));
		tab.put(new Integer(1113), new Integer(154));
		tab.put(new Integer(8250), new Integer(155));
		tab.put(new Integer(1114), new Integer(156));
		tab.put(new Integer(1116), new Integer(157));
		tab.put(new Integer(1115), new Integer(158));
		tab.put(new Integer(1119), new Integer(159));
		tab.put(new Integer(1038), new Integer(161));
		tab.put(new Integer(1118), new Integer(162));
		tab.put(new Integer(1032), new Integer(163));
		tab.put(new Integer(1168), new Integer(165));
		tab.put(new Integer(1025), new Integer(168));
		tab.put(new Integer(1028), new Integer(170));
		tab.put(new Integer(1031), new Integer(175));
		tab.put(new Integer(1030), new Integer(178));
		tab.put(new Integer(1110), new Integer(179));
		tab.put(new Integer(1169), new Integer(180));
		tab.put(new Integer(1105), new Integer(184));
		tab.put(new Integer(8470), new Integer(185));
		tab.put(new Integer(1108), new Integer(186));
		tab.put(new Integer(1112), new Integer(188));
		tab.put(new Integer(1029), new Integer(189));
		tab.put(new Integer(1109), new Integer(190));
		tab.put(new Integer(1111), new Integer(191));
		tab.put(new Integer(1040), new Integer(192));
		tab.put(new Integer(1041), new Integer(193));
		tab.put(new Integer(1042), new Integer(194));
		tab.put(new Integer(1043), new Integer(195));
		tab.put(new Integer(1044), new Integer(196));
		tab.put(new Integer(1045), new Integer(197));
		tab.put(new Integer(1046), new Integer(198));
		tab.put(new Integer(1047), new Integer(199));
		tab.put(new Integer(1048), new Integer(200));
		tab.put(new Integer(1049), new Integer(201));
		tab.put(new Integer(1050), new Integer(202));
		tab.put(new Integer(1051), new Integer(203));
		tab.put(new Integer(1052), new Integer(204));
		tab.put(new Integer(1053), new Integer(205));
		tab.put(new Integer(1054), new Integer(206));
		tab.put(new Integer(1055), new Integer(207));
		tab.put(new Integer(1056), new Integer(208));
		tab.put(new Integer(1057), new Integer(209));
		tab.put(new Integer(1058), new Integer(210));
		tab.put(new Integer(1059), new Integer(211));
		tab.put(new Integer(1060), new Integer(212));
		tab.put(new Integer(1061), new Integer(213));
		tab.put(new Integer(1062), new Integer(214));
		tab.put(new Integer(1063), new Integer(215));
		tab.put(new Integer(1064), new Integer(216));
		tab.put(new Integer(1065), new Integer(217));
		tab.put(new Integer(1066), new Integer(218));
		tab.put(new Integer(1067), new Integer(219));
		tab.put(new Integer(1068), new Integer(220));
		tab.put(new Integer(1069), new Integer(221));
		tab.put(new Integer(1070), new Integer(222));
		tab.put(new Integer(1071), new Integer(223));
		tab.put(new Integer(1072), new Integer(224));
		tab.put(new Integer(1073), new Integer(225));
		tab.put(new Integer(1074), new Integer(226));
		tab.put(new Integer(1075), new Integer(227));
		tab.put(new Integer(1076), new Integer(228));
		tab.put(new Integer(1077), new Integer(229));
		tab.put(new Integer(1078), new Integer(230));
		tab.put(new Integer(1079), new Integer(231));
		tab.put(new Integer(1080), new Integer(232));
		tab.put(new Integer(1081), new Integer(233));
		tab.put(new Integer(1082), new Integer(234));
		tab.put(new Integer(1083), new Integer(235));
		tab.put(new Integer(1084), new Integer(236));
		tab.put(new Integer(1085), new Integer(237));
		tab.put(new Integer(1086), new Integer(238));
		tab.put(new Integer(1087), new Integer(239));
		tab.put(new Integer(1088), new Integer(240));
		tab.put(new Integer(1089), new Integer(241));
		tab.put(new Integer(1090), new Integer(242));
		tab.put(new Integer(1091), new Integer(243));
		tab.put(new Integer(1092), new Integer(244));
		tab.put(new Integer(1093), new Integer(245));
		tab.put(new Integer(1094), new Integer(246));
		tab.put(new Integer(1095), new Integer(247));
		tab.put(new Integer(1096), new Integer(248));
		tab.put(new Integer(1097), new Integer(249));
		tab.put(new Integer(1098), new Integer(250));
		tab.put(new Integer(1099), new Integer(251));
		tab.put(new Integer(1100), new Integer(252));
		tab.put(new Integer(1101), new Integer(253));
		tab.put(new Integer(1102), new Integer(254));
		tab.put(new Integer(1103), new Integer(255));
	}

	private static void pv_convDeUnic_1254() {


		// Correspondance Unicode -> code page 1254

		tab.put(new Integer(8364), new Integer(128));
		// Key 65533 repeats at 141 to 144, 157 and 158. The last put wins, so 65533 converts to
		// 158.
		tab.put(new Integer(65533), new Integer(129));

		tab.put(new Integer(8218), new Integer(130));
		tab.put(new Integer(402), new Integer(131));
		tab.put(new Integer(8222), new Integer(132));
		tab.put(new Integer(8230), new Integer(133));
		tab.put(new Integer(8224), new Integer(134));
		tab.put(new Integer(8225), new Integer(135));
		tab.put(new Integer(710), new Integer(136));
		tab.put(new Integer(8240), new Integer(137));
		tab.put(new Integer(352), new Integer(138));
		tab.put(new Integer(8249), new Integer(139));
		tab.put(new Integer(338), new Integer(140));

		tab.put(new Integer(65533), new Integer(141));
		tab.put(new Integer(65533), new Integer(142));
		tab.put(new Integer(65533), new Integer(143));
		tab.put(new Integer(65533), new Integer(144));

		tab.put(new Integer(8216), new Integer(145));
		tab.put(new Integer(8217), new Integer(146));
		tab.put(new Integer(8220), new Integer(147));
		tab.put(new Integer(8221), new Integer(148));
		tab.put(new Integer(8226), new Integer(149));
		tab.put(new Integer(8211), new Integer(150));
		tab.put(new Integer(8212), new Integer(151));
		tab.put(new Integer(732), new Integer(152));
		tab.put(new Integer(8482), new Integer(153));
		tab.put(new Integer(353), new Integer(154));
		tab.put(new Integer(8250), new Integer(155));
		tab.put(new Integer(339), new Integer(156));

		tab.put(new Integer(65533), new Integer(157));
		tab.put(new Integer(65533), new Integer(158));

		tab.put(new Integer(376), new Integer(159));

		// Only six upper-half positions differ from their Unicode value in this codepage, so only
		// they get entries above 159.
		tab.put(new Integer(286), new Integer(208));
		tab.put(new Integer(304), new Integer(221));
		tab.put(new Integer(350), new Integer(222));
		tab.put(new Integer(287), new Integer(240));
		tab.put(new Integer(305), new Integer(253));
		tab.put(new Integer(351), new Integer(254));
	}

}
