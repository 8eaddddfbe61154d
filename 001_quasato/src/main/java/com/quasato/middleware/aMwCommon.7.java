package com.quasato.middleware;
import java.util.Hashtable;

public abstract class aMwCommon {



    /**
     * Shared by all users of the class and empty until a fill method runs. Keys are Integer code
     * points and values are Integer byte values in 128..255. Lookups must pass an Integer: a
     * Character key is never equal to an Integer, so get() returns null. Hashtable rejects null
     * keys and values, and get() returns null for any code point not entered.
     */
    private static Hashtable tab_Ascii = new Hashtable();
    // Fills tab_Ascii with the Unicode code point -> code page 857 byte mapping
    private static void pv_convDeUnic_857() {

        // Only bytes 128..255 are entered, so code points below 128 have no entry here. Values
        // above 127 do not fit a signed Java byte: casting 128 gives -128 and 255 gives -1.
        tab_Ascii.put( (new Integer(199)), (new Integer(128))); 	
        tab_Ascii.put( (new Integer(252)), (new Integer(129))); 	
        tab_Ascii.put( (new Integer(233)), (new Integer(130))); 	
        tab_Ascii.put( (new Integer(226)), (new Integer(131))); 	
        tab_Ascii.put( (new Integer(228)), (new Integer(132))); 	
        tab_Ascii.put( (new Integer(224)), (new Integer(133))); 	
        tab_Ascii.put( (new Integer(229)), (new Integer(134))); 	
        tab_Ascii.put( (new Integer(231)), (new Integer(135))); 	
        tab_Ascii.put( (new Integer(234)), (new Integer(136))); 	
        tab_Ascii.put( (new Integer(235)), (new Integer(137))); 	
        tab_Ascii.put( (new Integer(232)), (new Integer(138))); 	
        tab_Ascii.put( (new Integer(239)), (new Integer(139))); 	
        tab_Ascii.put( (new Integer(238)), (new Integer(140))); 	
        // Keys can exceed 255 (305, 304, 286, 287, 350, 351). A lookup must use the full char
        // value. Masking it to 8 bits would turn 305 into 49, which is not a key.
        tab_Ascii.put( (new Integer(305)), (new Integer(141))); 	
        tab_Ascii.put( (new Integer(196)), (new Integer(142))); 	
        tab_Ascii.put( (new Integer(197)), (new Integer(143))); 	
        tab_Ascii.put( (new Integer(201)), (new Integer(144))); 	
        tab_Ascii.put( (new Integer(230)), (new Integer(145))); 	
        tab_Ascii.put( (new Integer(198)), (new Integer(146))); 	
        tab_Ascii.put( (new Integer(244)), (new Integer(147))); 	
        tab_Ascii.put( (new Integer(246)), (new Integer(148))); 	
        tab_Ascii.put( (new Integer(242)), (new Integer(149))); 	
        tab_Ascii.put( (new Integer(251)), (new Integer(150))); 	
        tab_Ascii.put( (new Integer(249)), (new Integer(151))); 	
        tab_Ascii.put( (new Integer(304)), (new Integer(152))); 	
        tab_Ascii.put( (new Integer(214)), (new Integer(153))); 	
        tab_Ascii.put( (new Integer(220)), (new Integer(154))); 	
        tab_Ascii.put( (new Integer(248)), (new Integer(155))); 	
        tab_Ascii.put( (new Integer(163)), (new Integer(156))); 	
        tab_Ascii.put( (new Integer(216)), (new Integer(157))); 	
        tab_Ascii.put( (new Integer(350)),  (new Integer(158)));
        tab_Ascii.put( (new Integer(351)),  (new Integer(159)));

        tab_Ascii.put( (new Integer(225)), (new Integer(160))); 	
        tab_Ascii.put( (new Integer(237)), (new Integer(161))); 	
        tab_Ascii.put( (new Integer(243)), (new Integer(162))); 	
        tab_Ascii.put( (new Integer(250)), (new Integer(163))); 	
        tab_Ascii.put( (new Integer(241)), (new Integer(164))); 	
        tab_Ascii.put( (new Integer(209)), (new Integer(165))); 	

        tab_Ascii.put( (new Integer(286)), (new Integer(166))); 	
        tab_Ascii.put( (new Integer(287)), (new Integer(167))); 	

        tab_Ascii.put( (new Integer(191)), (new Integer(168))); 	
        tab_Ascii.put( (new Integer(174)), (new Integer(169))); 	
        tab_Ascii.put( (new Integer(172)), (new Integer(170))); 	
        tab_Ascii.put( (new Integer(189)), (new Integer(171))); 	
        tab_Ascii.put( (new Integer(188)), (new Integer(172))); 	
        tab_Ascii.put( (new Integer(161)), (new Integer(173))); 	
        tab_Ascii.put( (new Integer(171)), (new Integer(174))); 	
        tab_Ascii.put( (new Integer(187)), (new Integer(175))); 	
        // Box and shade keys run from 9472 to 9632, which is why the table is a hash map keyed by
        // code point rather than an array indexed by one byte.
        tab_Ascii.put( (new Integer(9617)), (new Integer(176))); 	
        tab_Ascii.put( (new Integer(9618)), (new Integer(177))); 	
        tab_Ascii.put( (new Integer(9619)), (new Integer(178))); 	
        tab_Ascii.put( (new Integer(9474)), (new Integer(179))); 	
        tab_Ascii.put( (new Integer(9508)), (new Integer(180))); 	
        tab_Ascii.put( (new Integer(193)), (new Integer(181))); 	
        tab_Ascii.put( (new Integer(194)), (new Integer(182))); 	
        tab_Ascii.put( (new Integer(192)), (new Integer(183))); 	
        tab_Ascii.put( (new Integer(169)), (new Integer(184))); 	
        tab_Ascii.put( (new Integer(9571)), (new Integer(185))); 	
        tab_Ascii.put( (new Integer(9553)), (new Integer(186))); 	
        tab_Ascii.put( (new Integer(9559)), (new Integer(187))); 	
        tab_Ascii.put( (new Integer(9565)), (new Integer(188))); 	
        tab_Ascii.put( (new Integer(162)), (new Integer(189))); 	
        tab_Ascii.put( (new Integer(165)), (new Integer(190))); 	
        tab_Ascii.put( (new Integer(9488)), (new Integer(191))); 	
        tab_Ascii.put( (new Integer(9492)), (new Integer(192))); 	
        tab_Ascii.put( (new Integer(9524)), (new Integer(193))); 	
        tab_Ascii.put( (new Integer(9516)), (new Integer(194))); 	
        tab_Ascii.put( (new Integer(9500)), (new Integer(195))); 	
        tab_Ascii.put( (new Integer(9472)), (new Integer(196))); 	
        tab_Ascii.put( (new Integer(9532)), (new Integer(197))); 	

        tab_Ascii.put( (new Integer(227)), (new Integer(198))); 
        tab_Ascii.put( (new Integer(195)), (new Integer(199))); 	

        tab_Ascii.put( (new Integer(9562)), (new Integer(200))); 	
        tab_Ascii.put( (new Integer(9556)), (new Integer(201))); 	
        tab_Ascii.put( (new Integer(9577)), (new Integer(202))); 	
        tab_Ascii.put( (new Integer(9574)), (new Integer(203))); 	
        tab_Ascii.put( (new Integer(9568)), (new Integer(204))); 	
        tab_Ascii.put( (new Integer(9552)), (new Integer(205))); 	
        tab_Ascii.put( (new Integer(9580)), (new Integer(206)));
        tab_Ascii.put( (new Integer(164)), (new Integer(207)) ); 	

        tab_Ascii.put( (new Integer(186)), (new Integer(208)));
        tab_Ascii.put( (new Integer(170)), (new Integer(209))); 	
        tab_Ascii.put( (new Integer(202)), (new Integer(210))); 	
        tab_Ascii.put( (new Integer(203)), (new Integer(211))); 	
        tab_Ascii.put( (new Integer(200)), (new Integer(212))); 	

        // Code point 65533 is put three times in this table, at 213, 231 and 242. Hashtable.put
        // replaces the earlier value, so only the last put (242) is kept, and a lookup never
        // returns 213 or 231. Moving these lines changes which byte wins.
        tab_Ascii.put( (new Integer(65533)), (new Integer(213))); 	

        tab_Ascii.put( (new Integer(205)), (new Integer(214))); 	
        tab_Ascii.put( (new Integer(206)), (new Integer(215))); 	

        tab_Ascii.put( (new Integer(207)), (new Integer(216))); 

        tab_Ascii.put( (new Integer(9496)), (new Integer(217)));
        tab_Ascii.put( (new Integer(9484)), (new Integer(218)));
        tab_Ascii.put( (new Integer(9608)), (new Integer(219)));
        tab_Ascii.put( (new Integer(9604)), (new Integer(220)));
        tab_Ascii.put( (new Integer(166)), (new Integer(221)));

        tab_Ascii.put( (new Integer(204)), (new Integer(222))); 	

        tab_Ascii.put( (new Integer(9600)), (new Integer(223)));


        tab_Ascii.put( (new Integer(211)), (new Integer(224)));
        tab_Ascii.put( (new Integer(223)), (new Integer(225)));

        tab_Ascii.put( (new Integer(212)), (new Integer(226))); 	

        tab_Ascii.put( (new Integer(210)), (new Integer(227))); 
        tab_Ascii.put( (new Integer(245)), (new Integer(228))); 
        tab_Ascii.put( (new Integer(213)), (new Integer(229)));
        tab_Ascii.put( (new Integer(181)), (new Integer(230))); 

        // This put replaces the 65533 -> 213 entry set above.
        tab_Ascii.put( (new Integer(65533)), (new Integer(231))); 

        tab_Ascii.put( (new Integer(215)), (new Integer(232))); 
        tab_Ascii.put( (new Integer(218)), (new Integer(233))); 
        tab_Ascii.put( (new Integer(219)), (new Integer(234))); 
        tab_Ascii.put( (new Integer(217)), (new Integer(235)));

        // Key 255 is a code point, not a byte. It maps to byte 237, while byte 255 comes from key
        // 160 below.
        tab_Ascii.put( (new Integer(255)), (new Integer(237))); 
        tab_Ascii.put( (new Integer(175)), (new Integer(238))); 
        tab_Ascii.put( (new Integer(180)), (new Integer(239))); 
        tab_Ascii.put( (new Integer(173)), (new Integer(240)));
        tab_Ascii.put( (new Integer(177)), (new Integer(241)));

        // This put replaces the 65533 -> 231 entry set above. It is the value a lookup of 65533
        // returns after this fill.
        tab_Ascii.put( (new Integer(65533)), (new Integer(242))); 	

        tab_Ascii.put( (new Integer(190)), (new Integer(243))); 
        tab_Ascii.put( (new Integer(182)), (new Integer(244))); 
        tab_Ascii.put( (new Integer(167)), (new Integer(245)));
        tab_Ascii.put( (new Integer(247)), (new Integer(246))); 
        tab_Ascii.put( (new Integer(184)), (new Integer(247))); 
        tab_Ascii.put( (new Integer(176)), (new Integer(248))); 
        tab_Ascii.put( (new Integer(168)), (new Integer(249)));
        tab_Ascii.put( (new Integer(183)), (new Integer(250))); 
        tab_Ascii.put( (new Integer(185)), (new Integer(251))); 
        tab_Ascii.put( (new Integer(179)), (new Integer(252))); 
        tab_Ascii.put( (new Integer(178)), (new Integer(253)));
        tab_Ascii.put( (new Integer(9632)), (new Integer(254))); 	
        tab_Ascii.put( (new Integer(160)), (new Integer(255)));


    }
    // Fills tab_Ascii with the Unicode code point -> code page 860 byte mapping
    private static void pv_convDeUnic_860() {

        // This fill adds to tab_Ascii without clearing it. If the 857 fill ran first, keys both
        // tables share are overwritten: 227 goes from 198 to 132. Keys only the 857 table has stay
        // in place, so 305 still gives 141 and 236 now also gives 141. Clear the table before
        // switching code pages.
        tab_Ascii.put( (new Integer(199)), (new Integer(128))); 
        tab_Ascii.put( (new Integer(252)), (new Integer(129))); 
        tab_Ascii.put( (new Integer(233)), (new Integer(130))); 
        tab_Ascii.put( (new Integer(226)), (new Integer(131))); 
        tab_Ascii.put( (new Integer(227)), (new Integer(132)));
        tab_Ascii.put( (new Integer(224)), (new Integer(133))); 
        tab_Ascii.put( (new Integer(193)), (new Integer(134))); 
        tab_Ascii.put( (new Integer(231)), (new Integer(135)));
        tab_Ascii.put( (new Integer(234)), (new Integer(136))); 
        tab_Ascii.put( (new Integer(202)), (new Integer(137))); 
        tab_Ascii.put( (new Integer(232)), (new Integer(138)));
        tab_Ascii.put( (new Integer(205)), (new Integer(139))); 
        tab_Ascii.put( (new Integer(212)), (new Integer(140))); 
        tab_Ascii.put( (new Integer(236)), (new Integer(141)));
        tab_Ascii.put( (new Integer(195)), (new Integer(142))); 
        tab_Ascii.put( (new Integer(194)), (new Integer(143))); 
        tab_Ascii.put( (new Integer(201)), (new Integer(144)));
        tab_Ascii.put( (new Integer(192)), (new Integer(145))); 
        tab_Ascii.put( (new Integer(200)), (new Integer(146)));
        tab_Ascii.put( (new Integer(244)), (new Integer(147))); 
        tab_Ascii.put( (new Integer(245)), (new Integer(148))); 
        tab_Ascii.put( (new Integer(242)), (new Integer(149)));
        tab_Ascii.put( (new Integer(218)), (new Integer(150))); 
        tab_Ascii.put( (new Integer(249)), (new Integer(151))); 
        tab_Ascii.put( (new Integer(204)), (new Integer(152)));
        tab_Ascii.put( (new Integer(213)), (new Integer(153))); 
        tab_Ascii.put( (new Integer(220)), (new Integer(154))); 
        tab_Ascii.put( (new Integer(162)), (new Integer(155)));
        tab_Ascii.put( (new Integer(163)), (new Integer(156))); 
        tab_Ascii.put( (new Integer(217)), (new Integer(157))); 
        // This key, 8359, lies above the Latin-1 range, like the box and Greek keys further down,
        // so the same full-char lookup rule applies.
        tab_Ascii.put( (new Integer(8359)), (new Integer(158)));
        tab_Ascii.put( (new Integer(211)), (new Integer(159)));

        tab_Ascii.put( (new Integer(225)), (new Integer(160))); 	
        tab_Ascii.put( (new Integer(237)), (new Integer(161))); 	
        tab_Ascii.put( (new Integer(243)), (new Integer(162))); 	
        tab_Ascii.put( (new Integer(250)), (new Integer(163))); 	
        tab_Ascii.put( (new Integer(241)), (new Integer(164))); 
        tab_Ascii.put( (new Integer(209)), (new Integer(165))); 
        tab_Ascii.put( (new Integer(170)), (new Integer(166)));
        tab_Ascii.put( (new Integer(186)), (new Integer(167))); 
        tab_Ascii.put( (new Integer(191)), (new Integer(168))); 
        tab_Ascii.put( (new Integer(210)), (new Integer(169)));
        tab_Ascii.put( (new Integer(172)), (new Integer(170))); 
        tab_Ascii.put( (new Integer(189)), (new Integer(171))); 
        tab_Ascii.put( (new Integer(188)), (new Integer(172)));
        tab_Ascii.put( (new Integer(161)), (new Integer(173))); 
        tab_Ascii.put( (new Integer(171)), (new Integer(174))); 
        tab_Ascii.put( (new Integer(187)), (new Integer(175)));

        tab_Ascii.put( (new Integer(9617)), (new Integer(176))); 	
        tab_Ascii.put( (new Integer(9618)), (new Integer(177))); 	
        tab_Ascii.put( (new Integer(9619)), (new Integer(178))); 	
        tab_Ascii.put( (new Integer(9474)), (new Integer(179))); 	
        tab_Ascii.put( (new Integer(9508)), (new Integer(180))); 	
        tab_Ascii.put( (new Integer(9569)), (new Integer(181))); 	
        tab_Ascii.put( (new Integer(9570)), (new Integer(182))); 	
        tab_Ascii.put( (new Integer(9558)), (new Integer(183))); 	
        tab_Ascii.put( (new Integer(9557)), (new Integer(184))); 	
        tab_Ascii.put( (new Integer(9571)), (new Integer(185))); 	
        tab_Ascii.put( (new Integer(9553)), (new Integer(186))); 	
        tab_Ascii.put( (new Integer(9559)), (new Integer(187))); 
        tab_Ascii.put( (new Integer(9565)), (new Integer(188))); 
        tab_Ascii.put( (new Integer(9564)), (new Integer(189))); 
        tab_Ascii.put( (new Integer(9563)), (new Integer(190))); 
        tab_Ascii.put( (new Integer(9488)), (new Integer(191))); 
        tab_Ascii.put( (new Integer(9492)), (new Integer(192))); 
        tab_Ascii.put( (new Integer(9524)), (new Integer(193))); 
        tab_Ascii.put( (new Integer(9516)), (new Integer(194))); 
        tab_Ascii.put( (new Integer(9500)), (new Integer(195))); 
        tab_Ascii.put( (new Integer(9472)), (new Integer(196))); 
        tab_Ascii.put( (new Integer(9532)), (new Integer(197))); 
        tab_Ascii.put( (new Integer(9566)), (new Integer(198))); 
        tab_Ascii.put( (new Integer(9567)), (new Integer(199))); 

        tab_Ascii.put( (new Integer(9562)), (new Integer(200))); 	
        tab_Ascii.put( (new Integer(9556)), (new Integer(201))); 	
        tab_Ascii.put( (new Integer(9577)), (new Integer(202))); 	
        tab_Ascii.put( (new Integer(9574)), (new Integer(203))); 	
        tab_Ascii.put( (new Integer(9568)), (new Integer(204))); 	
        tab_Ascii.put( (new Integer(9552)), (new Integer(205))); 	
        tab_Ascii.put( (new Integer(9580)), (new Integer(206)));
        tab_Ascii.put( (new Integer(9575)), (new Integer(207)) ); 
        tab_Ascii.put( (new Integer(9576)), (new Integer(208)));
        tab_Ascii.put( (new Integer(9572)), (new Integer(209))); 
        tab_Ascii.put( (new Integer(9573)), (new Integer(210))); 
        tab_Ascii.put( (new Integer(9561)), (new Integer(211))); 	
        tab_Ascii.put( (new Integer(9560)), (new Integer(212))); 		
        tab_Ascii.put( (new Integer(9554)), (new Integer(213))); 	
        tab_Ascii.put( (new Integer(9555)), (new Integer(214))); 
        tab_Ascii.put( (new Integer(9579)), (new Integer(215))); 
        tab_Ascii.put( (new Integer(9578)), (new Integer(216))); 

        tab_Ascii.put( (new Integer(9496)), (new Integer(217)));
        tab_Ascii.put( (new Integer(9484)), (new Integer(218)));
        tab_Ascii.put( (new Integer(9608)), (new Integer(219)));
        tab_Ascii.put( (new Integer(9604)), (new Integer(220)));
        tab_Ascii.put( (new Integer(9612)), (new Integer(221))); 	
        tab_Ascii.put( (new Integer(9616)), (new Integer(222))); 	

        tab_Ascii.put( (new Integer(9600)), (new Integer(223)));

        // The keys from here to 9632 are Greek and mathematical code points. They have no
        // counterpart in the 857 table, so after both fills they stay present even if the 857 fill
        // runs second.
        tab_Ascii.put( (new Integer(945)), (new Integer(224))); 	
        tab_Ascii.put( (new Integer(223)), (new Integer(225))); 	
        tab_Ascii.put( (new Integer(915)), (new Integer(226))); 	
        tab_Ascii.put( (new Integer(960)), (new Integer(227))); 	
        tab_Ascii.put( (new Integer(931)), (new Integer(228))); 	
        tab_Ascii.put( (new Integer(963)), (new Integer(229))); 	
        tab_Ascii.put( (new Integer(181)), (new Integer(230))); 	
        tab_Ascii.put( (new Integer(964)), (new Integer(231))); 	
        tab_Ascii.put( (new Integer(934)), (new Integer(232))); 	
        tab_Ascii.put( (new Integer(920)), (new Integer(233)));
        tab_Ascii.put( (new Integer(937)), (new Integer(234))); 
        tab_Ascii.put( (new Integer(948)), (new Integer(235)));
        tab_Ascii.put( (new Integer(8734)), (new Integer(236)));
        tab_Ascii.put( (new Integer(966)), (new Integer(237)));
        tab_Ascii.put( (new Integer(949)), (new Integer(238)));
        tab_Ascii.put( (new Integer(8745)), (new Integer(239)));
        tab_Ascii.put( (new Integer(8801)), (new Integer(240)));
        tab_Ascii.put( (new Integer(177)), (new Integer(241)));
        tab_Ascii.put( (new Integer(8805)), (new Integer(242)));
        tab_Ascii.put( (new Integer(8804)), (new Integer(243)));
        tab_Ascii.put( (new Integer(8992)), (new Integer(244)));
        tab_Ascii.put( (new Integer(8993)), (new Integer(245)));
        tab_Ascii.put( (new Integer(247)), (new Integer(246))); 	
        tab_Ascii.put( (new Integer(8776)), (new Integer(247))); 	
        tab_Ascii.put( (new Integer(176)), (new Integer(248))); 	
        tab_Ascii.put( (new Integer(8729)), (new Integer(249)));
        tab_Ascii.put( (new Integer(183)), (new Integer(250)));
        tab_Ascii.put( (new Integer(8730)), (new Integer(251)));
        tab_Ascii.put( (new Integer(8319)), (new Integer(252)));
        tab_Ascii.put( (new Integer(178)), (new Integer(253)));
        tab_Ascii.put( (new Integer(9632)), (new Integer(254))); 	
        // Byte 255 comes from code point 160 in both fill methods, so running them in either order
        // gives the same value here.
        tab_Ascii.put( (new Integer(160)), (new Integer(255)));

    }
}
