package com.quasato.middleware;

import java.util.Hashtable;

/**
 * Both fill methods write into the same static Hashtable, and neither clears it first. If both
 * run, keys present in both keep the value from whichever ran last. Keys that only the earlier one
 * added stay behind, so the table becomes a blend of the two. Load only one of them per process
 * unless that mix is wanted.
 */
public abstract class aMwCommon {

	// ========================================================================
	// ==                  DECLARATIONS  STATIC                              ==
	// ========================================================================
	private static Hashtable tab_Ascii = new Hashtable();

	/**
	 * -------------------------------------------------------------------<br>
	 * Description : Tableau de caracteres stocke en memoire centrale<br>
	 * -------------------------------------------------------------------
	 */
	private static void pv_convDeUnic_437() {

		// Each row maps an int code to a value in 128..255. The values rise by one per row from
		// 128 to 255 and no key repeats, so there are exactly 128 rows and the map can be inverted
		// one to one. Codes below 128 get no row, and Hashtable.get returns null for them and for
		// any unlisted code. Callers must check for null before unboxing. Keys are Integer
		// objects, so a lookup with a Character or Long key never matches, because equals also
		// compares the boxed type. Widen a char to int before boxing it. Each put locks the table
		// on its own, but the fill as a whole is not atomic: a reader running during it can see
		// only some of the rows.
		tab_Ascii.put(new Integer(199), new Integer(128));
		tab_Ascii.put(new Integer(252), new Integer(129));
		tab_Ascii.put(new Integer(233), new Integer(130));
		tab_Ascii.put(new Integer(226), new Integer(131));
		tab_Ascii.put(new Integer(228), new Integer(132));
		tab_Ascii.put(new Integer(224), new Integer(133));
		tab_Ascii.put(new Integer(229), new Integer(134));
		tab_Ascii.put(new Integer(231), new Integer(135));
		tab_Ascii.put(new Integer(234), new Integer(136));
		tab_Ascii.put(new Integer(235), new Integer(137));
		tab_Ascii.put(new Integer(232), new Integer(138));
		tab_Ascii.put(new Integer(239), new Integer(139));
		tab_Ascii.put(new Integer(238), new Integer(140));
		tab_Ascii.put(new Integer(236), new Integer(141));
		tab_Ascii.put(new Integer(196), new Integer(142));
		tab_Ascii.put(new Integer(197), new Integer(143));
		tab_Ascii.put(new Integer(201), new Integer(144));
		tab_Ascii.put(new Integer(230), new Integer(145));
		tab_Ascii.put(new Integer(198), new Integer(146));
		tab_Ascii.put(new Integer(244), new Integer(147));
		tab_Ascii.put(new Integer(246), new Integer(148));
		tab_Ascii.put(new Integer(242), new Integer(149));
		tab_Ascii.put(new Integer(251), new Integer(150));
		tab_Ascii.put(new Integer(249), new Integer(151));
		tab_Ascii.put(new Integer(255), new Integer(152));
		tab_Ascii.put(new Integer(214), new Integer(153));
		tab_Ascii.put(new Integer(220), new Integer(154));
		// A number can be both a key and a value here: key 162 maps to 155, while key 243 maps to
		// 162. Passing an already converted value through the table again would therefore change
		// it a second time.
		tab_Ascii.put(new Integer(162), new Integer(155));
		tab_Ascii.put(new Integer(163), new Integer(156));
		tab_Ascii.put(new Integer(165), new Integer(157));
		// Keys are not limited to one byte: 8359 maps to 158 and 9617 to 176. The lookup key must
		// therefore be the full code value. Masking 8359 to its low byte gives 167, a different
		// key that this table does not hold.
		tab_Ascii.put(new Integer(8359), new Integer(158));
		tab_Ascii.put(new Integer(402), new Integer(159));
		tab_Ascii.put(new Integer(225), new Integer(160));
		tab_Ascii.put(new Integer(237), new Integer(161));
		tab_Ascii.put(new Integer(243), new Integer(162));
		tab_Ascii.put(new Integer(250), new Integer(163));
		tab_Ascii.put(new Integer(241), new Integer(164));
		tab_Ascii.put(new Integer(209), new Integer(165));
		tab_Ascii.put(new Integer(170), new Integer(166));
		tab_Ascii.put(new Integer(186), new Integer(167));
		tab_Ascii.put(new Integer(191), new Integer(168));
		tab_Ascii.put(new Integer(8976), new Integer(169));
		tab_Ascii.put(new Integer(172), new Integer(170));
		tab_Ascii.put(new Integer(189), new Integer(171));
		tab_Ascii.put(new Integer(188), new Integer(172));
		tab_Ascii.put(new Integer(161), new Integer(173));
		tab_Ascii.put(new Integer(171), new Integer(174));
		tab_Ascii.put(new Integer(187), new Integer(175));
		tab_Ascii.put(new Integer(9617), new Integer(176));
		tab_Ascii.put(new Integer(9618), new Integer(177));
		tab_Ascii.put(new Integer(9619), new Integer(178));
		tab_Ascii.put(new Integer(9474), new Integer(179));
		tab_Ascii.put(new Integer(9508), new Integer(180));
		tab_Ascii.put(new Integer(9569), new Integer(181));
		tab_Ascii.put(new Integer(9570), new Integer(182));
		tab_Ascii.put(new Integer(9558), new Integer(183));
		tab_Ascii.put(new Integer(9557), new Integer(184));
		tab_Ascii.put(new Integer(9571), new Integer(185));
		tab_Ascii.put(new Integer(9553), new Integer(186));
		tab_Ascii.put(new Integer(9559), new Integer(187));
		tab_Ascii.put(new Integer(9565), new Integer(188));
		tab_Ascii.put(new Integer(9564), new Integer(189));
		tab_Ascii.put(new Integer(9563), new Integer(190));
		tab_Ascii.put(new Integer(9488), new Integer(191));
		tab_Ascii.put(new Integer(9492), new Integer(192));
		tab_Ascii.put(new Integer(9524), new Integer(193));
		tab_Ascii.put(new Integer(9516), new Integer(194));
		tab_Ascii.put(new Integer(9500), new Integer(195));
		tab_Ascii.put(new Integer(9472), new Integer(196));
		tab_Ascii.put(new Integer(9532), new Integer(197));
		tab_Ascii.put(new Integer(9566), new Integer(198));
		tab_Ascii.put(new Integer(9567), new Integer(199));
		tab_Ascii.put(new Integer(9562), new Integer(200));
		tab_Ascii.put(new Integer(9556), new Integer(201));
		tab_Ascii.put(new Integer(9577), new Integer(202));
		tab_Ascii.put(new Integer(9574), new Integer(203));
		tab_Ascii.put(new Integer(9568), new Integer(204));
		tab_Ascii.put(new Integer(9552), new Integer(205));
		tab_Ascii.put(new Integer(9580), new Integer(206));
		tab_Ascii.put(new Integer(9575), new Integer(207));
		tab_Ascii.put(new Integer(9576), new Integer(208));
		tab_Ascii.put(new Integer(9572), new Integer(209));
		tab_Ascii.put(new Integer(9573), new Integer(210));
		tab_Ascii.put(new Integer(9561), new Integer(211));
		tab_Ascii.put(new Integer(9560), new Integer(212));
		tab_Ascii.put(new Integer(9554), new Integer(213));
		tab_Ascii.put(new Integer(9555), new Integer(214));
		tab_Ascii.put(new Integer(9579), new Integer(215));
		tab_Ascii.put(new Integer(9578), new Integer(216));
		tab_Ascii.put(new Integer(9496), new Integer(217));
		tab_Ascii.put(new Integer(9484), new Integer(218));
		tab_Ascii.put(new Integer(9608), new Integer(219));
		tab_Ascii.put(new Integer(9604), new Integer(220));
		tab_Ascii.put(new Integer(9612), new Integer(221));
		tab_Ascii.put(new Integer(9616), new Integer(222));
		tab_Ascii.put(new Integer(9600), new Integer(223));
		tab_Ascii.put(new Integer(945), new Integer(224));
		tab_Ascii.put(new Integer(223), new Integer(225));
		tab_Ascii.put(new Integer(915), new Integer(226));
		tab_Ascii.put(new Integer(960), new Integer(227));
		tab_Ascii.put(new Integer(931), new Integer(228));
		tab_Ascii.put(new Integer(963), new Integer(229));
		tab_Ascii.put(new Integer(181), new Integer(230));
		tab_Ascii.put(new Integer(964), new Integer(231));
		tab_Ascii.put(new Integer(934), new Integer(232));
		tab_Ascii.put(new Integer(920), new Integer(233));
		tab_Ascii.put(new Integer(937), new Integer(234));
		tab_Ascii.put(new Integer(948), new Integer(235));
		tab_Ascii.put(new Integer(8734), new Integer(236));
		tab_Ascii.put(new Integer(966), new Integer(237));
		tab_Ascii.put(new Integer(949), new Integer(238));
		tab_Ascii.put(new Integer(8745), new Integer(239));
		tab_Ascii.put(new Integer(8801), new Integer(240));
		tab_Ascii.put(new Integer(177), new Integer(241));
		tab_Ascii.put(new Integer(8805), new Integer(242));
		tab_Ascii.put(new Integer(8804), new Integer(243));
		tab_Ascii.put(new Integer(8992), new Integer(244));
		tab_Ascii.put(new Integer(8993), new Integer(245));
		tab_Ascii.put(new Integer(247), new Integer(246));
		tab_Ascii.put(new Integer(8776), new Integer(247));
		tab_Ascii.put(new Integer(176), new Integer(248));
		tab_Ascii.put(new Integer(8729), new Integer(249));
		tab_Ascii.put(new Integer(183), new Integer(250));
		tab_Ascii.put(new Integer(8730), new Integer(251));
		tab_Ascii.put(new Integer(8319), new Integer(252));
		tab_Ascii.put(new Integer(178), new Integer(253));
		tab_Ascii.put(new Integer(9632), new Integer(254));
		// This row closes the 128..255 range. Any further row would have to reuse a value already
		// given to another key, which breaks the one-to-one inverse.
		tab_Ascii.put(new Integer(160), new Integer(255));

	} // -- FIN pv_convDeUnic_437 --

	/**
	 * -------------------------------------------------------------------<br>
	 * Description : Tableau de caracteres stocke en memoire centrale<br>
	 * -------------------------------------------------------------------
	 */
	private static void pv_convDeUnic_852() {

		// Same layout as the 437 table: 128 rows, values rising by one from 128 to 255, and no
		// repeated key. The first five rows (keys 199, 252, 233, 226, 228 to values 128..132)
		// match the 437 table exactly. From value 133 on the rows differ in places; for example,
		// key 224 maps to 133 in the 437 table and has no row here.
		tab_Ascii.put(new Integer(199), new Integer(128));
		tab_Ascii.put(new Integer(252), new Integer(129));
		tab_Ascii.put(new Integer(233), new Integer(130));
		tab_Ascii.put(new Integer(226), new Integer(131));
		tab_Ascii.put(new Integer(228), new Integer(132));
		tab_Ascii.put(new Integer(367), new Integer(133));
		tab_Ascii.put(new Integer(263), new Integer(134));
		tab_Ascii.put(new Integer(231), new Integer(135));
		tab_Ascii.put(new Integer(322), new Integer(136));
		tab_Ascii.put(new Integer(235), new Integer(137));
		tab_Ascii.put(new Integer(336), new Integer(138));
		tab_Ascii.put(new Integer(337), new Integer(139));
		tab_Ascii.put(new Integer(238), new Integer(140));
		tab_Ascii.put(new Integer(377), new Integer(141));
		tab_Ascii.put(new Integer(196), new Integer(142));
		tab_Ascii.put(new Integer(262), new Integer(143));
		tab_Ascii.put(new Integer(201), new Integer(144));
		tab_Ascii.put(new Integer(313), new Integer(145));
		tab_Ascii.put(new Integer(314), new Integer(146));
		tab_Ascii.put(new Integer(244), new Integer(147));
		tab_Ascii.put(new Integer(246), new Integer(148));
		tab_Ascii.put(new Integer(317), new Integer(149));
		tab_Ascii.put(new Integer(318), new Integer(150));
		tab_Ascii.put(new Integer(346), new Integer(151));
		tab_Ascii.put(new Integer(347), new Integer(152));
		tab_Ascii.put(new Integer(214), new Integer(153));
		tab_Ascii.put(new Integer(220), new Integer(154));
		tab_Ascii.put(new Integer(356), new Integer(155));
		tab_Ascii.put(new Integer(357), new Integer(156));
		tab_Ascii.put(new Integer(321), new Integer(157));
		tab_Ascii.put(new Integer(215), new Integer(158));
		tab_Ascii.put(new Integer(269), new Integer(159));
		tab_Ascii.put(new Integer(225), new Integer(160));
		tab_Ascii.put(new Integer(237), new Integer(161));
		tab_Ascii.put(new Integer(243), new Integer(162));
		tab_Ascii.put(new Integer(250), new Integer(163));
		tab_Ascii.put(new Integer(260), new Integer(164));
		tab_Ascii.put(new Integer(261), new Integer(165));
		tab_Ascii.put(new Integer(381), new Integer(166));
		tab_Ascii.put(new Integer(382), new Integer(167));
		tab_Ascii.put(new Integer(280), new Integer(168));
		tab_Ascii.put(new Integer(281), new Integer(169));
		tab_Ascii.put(new Integer(172), new Integer(170));
		tab_Ascii.put(new Integer(378), new Integer(171));
		tab_Ascii.put(new Integer(268), new Integer(172));
		tab_Ascii.put(new Integer(351), new Integer(173));
		tab_Ascii.put(new Integer(171), new Integer(174));
		tab_Ascii.put(new Integer(187), new Integer(175));
		tab_Ascii.put(new Integer(9617), new Integer(176));
		tab_Ascii.put(new Integer(9618), new Integer(177));
		tab_Ascii.put(new Integer(9619), new Integer(178));
		tab_Ascii.put(new Integer(9474), new Integer(179));
		tab_Ascii.put(new Integer(9508), new Integer(180));
		tab_Ascii.put(new Integer(193), new Integer(181));
		tab_Ascii.put(new Integer(194), new Integer(182));
		tab_Ascii.put(new Integer(282), new Integer(183));
		tab_Ascii.put(new Integer(350), new Integer(184));
		tab_Ascii.put(new Integer(9571), new Integer(185));
		tab_Ascii.put(new Integer(9553), new Integer(186));
		tab_Ascii.put(new Integer(9559), new Integer(187));
		tab_Ascii.put(new Integer(9565), new Integer(188));
		tab_Ascii.put(new Integer(379), new Integer(189));
		tab_Ascii.put(new Integer(380), new Integer(190));
		tab_Ascii.put(new Integer(9488), new Integer(191));
		tab_Ascii.put(new Integer(9492), new Integer(192));
		tab_Ascii.put(new Integer(9524), new Integer(193));
		tab_Ascii.put(new Integer(9516), new Integer(194));
		tab_Ascii.put(new Integer(9500), new Integer(195));
		tab_Ascii.put(new Integer(9472), new Integer(196));
		tab_Ascii.put(new Integer(9532), new Integer(197));
		tab_Ascii.put(new Integer(258), new Integer(198));
		tab_Ascii.put(new Integer(259), new Integer(199));
		tab_Ascii.put(new Integer(9562), new Integer(200));
		tab_Ascii.put(new Integer(9556), new Integer(201));
		tab_Ascii.put(new Integer(9577), new Integer(202));
		tab_Ascii.put(new Integer(9574), new Integer(203));
		tab_Ascii.put(new Integer(9568), new Integer(204));
		tab_Ascii.put(new Integer(9552), new Integer(205));
		tab_Ascii.put(new Integer(9580), new Integer(206));
		tab_Ascii.put(new Integer(164), new Integer(207));
		tab_Ascii.put(new Integer(273), new Integer(208));
		tab_Ascii.put(new Integer(272), new Integer(209));
		tab_Ascii.put(new Integer(270), new Integer(210));
		tab_Ascii.put(new Integer(203), new Integer(211));
		tab_Ascii.put(new Integer(271), new Integer(212));
		tab_Ascii.put(new Integer(327), new Integer(213));
		tab_Ascii.put(new Integer(205), new Integer(214));
		tab_Ascii.put(new Integer(206), new Integer(215));
		tab_Ascii.put(new Integer(283), new Integer(216));
		tab_Ascii.put(new Integer(9496), new Integer(217));
		tab_Ascii.put(new Integer(9484), new Integer(218));
		tab_Ascii.put(new Integer(9608), new Integer(219));
		tab_Ascii.put(new Integer(9604), new Integer(220));
		tab_Ascii.put(new Integer(354), new Integer(221));
		tab_Ascii.put(new Integer(366), new Integer(222));
		tab_Ascii.put(new Integer(9600), new Integer(223));
		tab_Ascii.put(new Integer(211), new Integer(224));
		tab_Ascii.put(new Integer(223), new Integer(225));
		tab_Ascii.put(new Integer(212), new Integer(226));
		tab_Ascii.put(new Integer(323), new Integer(227));
		tab_Ascii.put(new Integer(324), new Integer(228));
		tab_Ascii.put(new Integer(328), new Integer(229));
		tab_Ascii.put(new Integer(352), new Integer(230));
		tab_Ascii.put(new Integer(353), new Integer(231));
		tab_Ascii.put(new Integer(340), new Integer(232));
		tab_Ascii.put(new Integer(218), new Integer(233));
		tab_Ascii.put(new Integer(341), new Integer(234));
		tab_Ascii.put(new Integer(368), new Integer(235));
		tab_Ascii.put(new Integer(253), new Integer(236));
		tab_Ascii.put(new Integer(221), new Integer(237));
		tab_Ascii.put(new Integer(355), new Integer(238));
		tab_Ascii.put(new Integer(180), new Integer(239));
		tab_Ascii.put(new Integer(173), new Integer(240));
		tab_Ascii.put(new Integer(733), new Integer(241));
		tab_Ascii.put(new Integer(731), new Integer(242));
		tab_Ascii.put(new Integer(711), new Integer(243));
		tab_Ascii.put(new Integer(728), new Integer(244));
		tab_Ascii.put(new Integer(167), new Integer(245));
		tab_Ascii.put(new Integer(247), new Integer(246));
		tab_Ascii.put(new Integer(184), new Integer(247));
		tab_Ascii.put(new Integer(176), new Integer(248));
		tab_Ascii.put(new Integer(168), new Integer(249));
		tab_Ascii.put(new Integer(729), new Integer(250));
		tab_Ascii.put(new Integer(369), new Integer(251));
		tab_Ascii.put(new Integer(344), new Integer(252));
		tab_Ascii.put(new Integer(345), new Integer(253));
		tab_Ascii.put(new Integer(9632), new Integer(254));
		tab_Ascii.put(new Integer(160), new Integer(255));

	} // -- FIN pv_convDeUnic_852 --

} // -- Fin Classe --
