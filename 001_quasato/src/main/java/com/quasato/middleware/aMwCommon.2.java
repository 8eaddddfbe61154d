package com.quasato.middleware;

/**
 * All conversion state is static, so the tables and flags are shared by every use of this class
 * and its subclasses within one class loader. A table built for one caller's codepage is the one
 * every later caller in the same range reads.
 */
public abstract class aMwCommon {

	/**
	 * The array has 256 slots indexed by the byte value read from the message. A zero slot means
	 * no mapping, and the value is returned unchanged. It holds the table of whichever codepage
	 * from 1250 up first completed a build.
	 */
	private static int[] tab1;  
	// Correspondance value/car. unicode (pour codepages Windows)
	private static int[] tab1_Ascii;  
	// Correspondance value/car. unicode (pour codepages Ascii)

	private static boolean tableConvInitialisee1 = false;
	/**
	 * This method only ever sets the two flags to true, and only after a table is fully built.
	 * Once a flag is true, its table is never rebuilt here, and tab1 or tab1_Ascii keeps the
	 * entries of the codepage that built it.
	 */
	private static boolean tableConvInitialisee1_Ascii = false;

	/* ---------------------------------------------------------------------
	 *  pv_ConvertirVersUnicode permet de convertir une valeur lue dans un message
	 *  Middleware dans le caractere Unicode correspondant.
	 *  La correspondance (valeur/carac. unicode) est decrite dans la table de
	 *  conversion de la codepage (Windows 125x ou ASCII). La table n'est
	 *  construite qu'une fois; les valeurs absentes de la table sont
	 *  retournees telles quelles.
	 * --------------------------------------------------------------------- */

	static private char pv_ConvertirVersUnicode(int val, String codepage) {

		/* Cas des codepages finissant par 125x - Codepages Windows - */  
		if (Integer.parseInt(codepage) >= 1250 && tableConvInitialisee1 == false) {

			// This array is allocated before the codepage is matched, so every call that reaches
			// this block while the flag is false gets a new all-zero tab1, including calls that
			// leave early below. Only one flag guards tab1 for every codepage from 1250 up. The
			// first Windows codepage to finish a build therefore fixes the table, and later calls
			// skip this block whatever codepage they pass. Example: after a call with "1251", a
			// call with "1250" and val 200 returns 1048 (the 1251 slot), not 268.
			tab1 = new int[256];

			// Codepage 1252 fills only slots 128 to 159. Every higher slot stays zero and would
			// pass through anyway, which is why the early return for 160 and above gives the same
			// result as a lookup.
			if (codepage.equals("1252")) {                                
				// For 1252, values from 160 up come back unchanged, so this return comes before
				// any slot is filled. It also leaves tableConvInitialisee1 false and tab1 all
				// zero. The next call with any codepage from 1250 up enters the build block again
				// and allocates a new array.
				if (val >= 160  ) {
					// Example: on a first call with "1252" and val 200, the method returns 200
					// without building anything.
					return (char) val;
				}

				// The (char) cast narrows and then widens back into the int slot. For values below
				// 65536 the stored int equals the literal, so (char)8364 stores 8364. The plain
				// literals used in other branches store exactly the same thing.
				tab1[128] = (char)8364;
				// Slots holding 65533 are nonzero, so the lookup returns 65533 for them instead of
				// val. A slot left at zero returns val itself. Example: with 1252 built, val 129
				// returns 65533, while val 65 returns 65.
				tab1[129] = (char)65533;
				tab1[130] = (char)8218;
				tab1[131] = (char)402;
				tab1[132] = (char)8222;
				tab1[133] = (char)8230;
				tab1[134] = (char)8224;
				tab1[135] = (char)8225;
				tab1[136] = (char)710;
				tab1[137] = (char)8240;
				tab1[138] = (char)352;
				tab1[139] = (char)8249;
				tab1[140] = (char)338;
				tab1[141] = (char)65533;
				tab1[142] = (char)381;
				tab1[143] = (char)65533;

				tab1[144] = (char)65533;
				tab1[145] = (char)8216;
				tab1[146] = (char)8217;
				tab1[147] = (char)8220;
				tab1[148] = (char)8221;
				tab1[149] = (char)8226;
				tab1[150] = (char)8211;
				tab1[151] = (char)8212;
				tab1[152] = (char)732;
				tab1[153] = (char)8482;
				tab1[154] = (char)353;
				tab1[155] = (char)8250;
				tab1[156] = (char)339;
				tab1[157] = (char)65533;
				tab1[158] = (char)382;
				tab1[159] = (char)376;

			} else
				if (codepage.equals("1250")) {                                   
					// Codepage 1250 sets every slot from 128 to 159 but only selected slots above.
					// Unset upper slots such as 160, 164 and 193 stay zero and return val
					// unchanged. Example: a first call with "1250" and val 138 builds the table,
					// sets the flag and returns 352.
					tab1[128] = 8364;
					tab1[129] = (char)65533;
					tab1[130] = 8218;
					tab1[131] = (char)65533;
					tab1[132] = 8222;
					tab1[133] = 8230;
					tab1[134] = 8224;
					tab1[135] = 8225;
					tab1[136] = (char)65533;
					tab1[137] = 8240;
					tab1[138] = 352;
					tab1[139] = 8249;
					tab1[140] = 346;
					tab1[141] = 356;
					tab1[142] = 381;
					tab1[143] = 377;

					tab1[144] = (char)65533;
					tab1[145] = 8216;
					tab1[146] = 8217;
					tab1[147] = 8220;
					tab1[148] = 8221;
					tab1[149] = 8226;
					tab1[150] = 8211;
					tab1[151] = 8212;
					tab1[152] = (char)65533;
					tab1[153] = 8482;
					tab1[154] = 353;
					tab1[155] = 8250;
					tab1[156] = 347;
					tab1[157] = 357;
					tab1[158] = 382;
					tab1[159] = 378;

					tab1[161] = 711;
					tab1[162] = 728;
					tab1[163] = 321;
					tab1[165] = 260;
					tab1[170] = 350;
					tab1[175] = 379;
					tab1[178] = 731;
					tab1[179] = 322;
					tab1[185] = 261;
					tab1[186] = 351;
					tab1[188] = 317;
					tab1[189] = 733;
					tab1[190] = 318;
					tab1[191] = 380;
					tab1[192] = 340;
					tab1[195] = 258;
					tab1[197] = 313;
					tab1[198] = 262;
					tab1[200] = 268;
					tab1[202] = 280;
					tab1[204] = 282;
					tab1[207] = 270;
					tab1[208] = 272;
					tab1[209] = 323;
					tab1[210] = 327;
					tab1[213] = 336;
					tab1[216] = 344;
					tab1[217] = 366;
					tab1[219] = 368;
					tab1[222] = 354;
					tab1[224] = 341;
					tab1[227] = 259;
					tab1[229] = 314;
					tab1[230] = 263;
					tab1[232] = 269;
					tab1[234] = 281;
					tab1[236] = 283;
					tab1[239] = 271;
					tab1[240] = 273;
					tab1[241] = 324;
					tab1[242] = 328;
					tab1[245] = 337;
					tab1[248] = 345;
					tab1[249] = 367;
					tab1[251] = 369;
					tab1[254] = 355;
					tab1[255] = 729;

				} else
					if (codepage.equals("1251")) {

						// Codepage 1251 sets 128 to 159 and all of 192 to 255, but only part of
						// 160 to 191. Slots such as 160, 164, 166, 167, 169 and 187 stay zero and
						// return val.
						tab1[128] = 1026;
						tab1[129] = 1027;
						tab1[130] = 8218;
						tab1[131] = 1107;
						tab1[132] = 8222;
						tab1[133] = 8230;
						tab1[134] = 8224;
						tab1[135] = 8225;
						tab1[136] = 8364;
						tab1[137] = 8240;
						tab1[138] = 1033;
						tab1[139] = 8249;
						tab1[140] = 1034;
						tab1[141] = 1036;
						tab1[142] = 1035;
						tab1[143] = 1039;

						tab1[144] = 1106;
						tab1[145] = 8216;
						tab1[146] = 8217;
						tab1[147] = 8220;
						tab1[148] = 8221;
						tab1[149] = 8226;
						tab1[150] = 8211;
						tab1[151] = 8212;
						tab1[152] = (char)65533;
						tab1[153] = 8482;
						tab1[154] = 1113;
						tab1[155] = 8250;
						tab1[156] = 1114;
						tab1[157] = 1116;
						tab1[158] = 1115;
						tab1[159] = 1119;

						tab1[161] = 1038;
						tab1[162] = 1118;
						tab1[163] = 1032;
						tab1[165] = 1168;
						tab1[168] = 1025;
						tab1[170] = 1028;
						tab1[175] = 1031;
						tab1[178] = 1030;
						tab1[179] = 1110;
						tab1[180] = 1169;
						tab1[184] = 1105;
						tab1[185] = 8470;
						tab1[186] = 1108;
						tab1[188] = 1112;
						tab1[189] = 1029;
						tab1[190] = 1109;
						tab1[191] = 1111;

						tab1[192] = 1040;
						tab1[193] = 1041;
						tab1[194] = 1042;
						tab1[195] = 1043;
						tab1[196] = 1044;
						tab1[197] = 1045;
						tab1[198] = 1046;
						tab1[199] = 1047;
						tab1[200] = 1048;
						tab1[201] = 1049;
						tab1[202] = 1050;
						tab1[203] = 1051;
						tab1[204] = 1052;
						tab1[205] = 1053;
						tab1[206] = 1054;
						tab1[207] = 1055;

						tab1[208] = 1056;
						tab1[209] = 1057;
						tab1[210] = 1058;
						tab1[211] = 1059;
						tab1[212] = 1060;
						tab1[213] = 1061;
						tab1[214] = 1062;
						tab1[215] = 1063;
						tab1[216] = 1064;
						tab1[217] = 1065;
						tab1[218] = 1066;
						tab1[219] = 1067;
						tab1[220] = 1068;
						tab1[221] = 1069;
						tab1[222] = 1070;
						tab1[223] = 1071;

						tab1[224] = 1072;
						tab1[225] = 1073;
						tab1[226] = 1074;
						tab1[227] = 1075;
						tab1[228] = 1076;
						tab1[229] = 1077;
						tab1[230] = 1078;
						tab1[231] = 1079;
						tab1[232] = 1080;
						tab1[233] = 1081;
						tab1[234] = 1082;
						tab1[235] = 1083;
						tab1[236] = 1084;
						tab1[237] = 1085;
						tab1[238] = 1086;
						tab1[239] = 1087;

						tab1[240] = 1088;
						tab1[241] = 1089;
						tab1[242] = 1090;
						tab1[243] = 1091;
						tab1[244] = 1092;
						tab1[245] = 1093;
						tab1[246] = 1094;
						tab1[247] = 1095;
						tab1[248] = 1096;
						tab1[249] = 1097;
						tab1[250] = 1098;
						tab1[251] = 1099;
						tab1[252] = 1100;
						tab1[253] = 1101;
						tab1[254] = 1102;
						tab1[255] = 1103;

					} else         

						if (codepage.equals("1254")) {                               

							// Codepage 1254 repeats most of the 1252 layout for 128 to 159 and
							// sets only six upper slots: 208, 221, 222, 240, 253 and 254. Every
							// other value from 160 up passes through unchanged.
							tab1[128] = (char)8364;
							tab1[129] = (char)65533;
							tab1[130] = (char)8218;
							tab1[131] = (char)402;
							tab1[132] = (char)8222;
							tab1[133] = (char)8230;
							tab1[134] = (char)8224;
							tab1[135] = (char)8225;
							tab1[136] = (char)710;
							tab1[137] = (char)8240;
							tab1[138] = (char)352;
							tab1[139] = (char)8249;
							tab1[140] = (char)338;
							tab1[141] = (char)65533;
							tab1[142] = (char)65533;
							tab1[143] = (char)65533;
							tab1[144] = (char)65533;
							tab1[145] = (char)8216;
							tab1[146] = (char)8217;
							tab1[147] = (char)8220;
							tab1[148] = (char)8221;
							tab1[149] = (char)8226;
							tab1[150] = (char)8211;
							tab1[151] = (char)8212;
							tab1[152] = (char)732;
							tab1[153] = (char)8482;
							tab1[154] = (char)353;
							tab1[155] = (char)8250;
							tab1[156] = (char)339;
							tab1[157] = (char)65533;
							tab1[158] = (char)65533;
							tab1[159] = (char)376;

							tab1[208] = (char)286;
							tab1[221] = (char)304;
							tab1[222] = (char)350;
							tab1[240] = (char)287;
							tab1[253] = (char)305;
							tab1[254] = (char)351;

						} else

							if (codepage.equals("1255")) {                              

								// Codepage 1255 fills 128 to 159 and all of 192 to 255, and only
								// 164, 170 and 186 between 160 and 191. The other values in that
								// range return val unchanged.
								tab1[128] = 8364;
								tab1[129] = (char)65533;
								tab1[130] = 8218;
								tab1[131] = 402;
								tab1[132] = 8222;
								tab1[133] = 8230;
								tab1[134] = 8224;
								tab1[135] = 8225;
								tab1[136] = 710;
								tab1[137] = 8240;
								tab1[138] = (char)65533;
								tab1[139] = 8249;
								tab1[140] = (char)65533;
								tab1[141] = (char)65533;
								tab1[142] = (char)65533;
								tab1[143] = (char)65533;

								tab1[144] = (char)65533;
								tab1[145] = 8216;
								tab1[146] = 8217;
								tab1[147] = 8220;
								tab1[148] = 8221;
								tab1[149] = 8226;
								tab1[150] = 8211;
								tab1[151] = 8212;
								tab1[152] = 732;
								tab1[153] = 8482;
								tab1[154] = (char)65533;
								tab1[155] = 8250;
								tab1[156] = (char)65533;
								tab1[157] = (char)65533;
								tab1[158] = (char)65533;
								tab1[159] = (char)65533;

								tab1[164] = 8362;
								tab1[170] = 215;
								tab1[186] = 247;

								tab1[192] = 1456;
								tab1[193] = 1457;
								tab1[194] = 1458;
								tab1[195] = 1459;
								tab1[196] = 1460;
								tab1[197] = 1461;
								tab1[198] = 1462;
								tab1[199] = 1463;
								tab1[200] = 1464;
								tab1[201] = 1465;
								tab1[202] = (char)65533;
								tab1[203] = 1467;
								tab1[204] = 1468;
								tab1[205] = 1469;
								tab1[206] = 1470;
								tab1[207] = 1471;

								tab1[208] = 1472;
								tab1[209] = 1473;
								tab1[210] = 1474;
								tab1[211] = 1475;
								tab1[212] = 1520;
								tab1[213] = 1521;
								tab1[214] = 1522;
								tab1[215] = 1523;
								tab1[216] = 1524;
								tab1[217] = (char)65533;
								tab1[218] = (char)65533;
								tab1[219] = (char)65533;
								tab1[220] = (char)65533;
								tab1[221] = (char)65533;
								tab1[222] = (char)65533;
								tab1[223] = (char)65533;

								tab1[224] = 1488;
								tab1[225] = 1489;
								tab1[226] = 1490;
								tab1[227] = 1491;
								tab1[228] = 1492;
								tab1[229] = 1493;
								tab1[230] = 1494;
								tab1[231] = 1495;
								tab1[232] = 1496;
								tab1[233] = 1497;
								tab1[234] = 1498;
								tab1[235] = 1499;
								tab1[236] = 1500;
								tab1[237] = 1501;
								tab1[238] = 1502;
								tab1[239] = 1503;

								tab1[240] = 1504;
								tab1[241] = 1505;
								tab1[242] = 1506;
								tab1[243] = 1507;
								tab1[244] = 1508;
								tab1[245] = 1509;
								tab1[246] = 1510;
								tab1[247] = 1511;
								tab1[248] = 1512;
								tab1[249] = 1513;
								tab1[250] = 1514;
								tab1[251] = (char)65533;
								tab1[252] = (char)65533;
								tab1[253] = 8206;
								tab1[254] = 8207;
								tab1[255] = (char)65533;

							} else

								if (codepage.equals("1256")) {                                

									// Codepage 1256 fills 128 to 159 completely but leaves gaps
									// above. Slots such as 215, 224, 226 and 231 stay zero and
									// return val rather than a mapped value.
									tab1[128] = 8364;
									tab1[129] = 1662;
									tab1[130] = 8218;
									tab1[131] = 402;
									tab1[132] = 8222;
									tab1[133] = 8230;
									tab1[134] = 8224;
									tab1[135] = 8225;
									tab1[136] = 710;
									tab1[137] = 8240;
									tab1[138] = 1657;
									tab1[139] = 8249;
									tab1[140] = 338;
									tab1[141] = 1670;
									tab1[142] = 1688;
									tab1[143] = 1672;

									tab1[144] = 1711;
									tab1[145] = 8216;
									tab1[146] = 8217;
									tab1[147] = 8220;
									tab1[148] = 8221;
									tab1[149] = 8226;
									tab1[150] = 8211;
									tab1[151] = 8212;
									tab1[152] = 1705;
									tab1[153] = 8482;
									tab1[154] = 1681;
									tab1[155] = 8250;
									tab1[156] = 339;
									tab1[157] = 8204;
									tab1[158] = 8205;
									tab1[159] = 1722;

									tab1[161] = 1548;
									tab1[170] = 1726;
									tab1[186] = 1563;
									tab1[191] = 1567;

									tab1[192] = 1729;
									tab1[193] = 1569;
									tab1[194] = 1570;
									tab1[195] = 1571;
									tab1[196] = 1572;
									tab1[197] = 1573;
									tab1[198] = 1574;
									tab1[199] = 1575;
									tab1[200] = 1576;
									tab1[201] = 1577;
									tab1[202] = 1578;
									tab1[203] = 1579;
									tab1[204] = 1580;
									tab1[205] = 1581;
									tab1[206] = 1582;
									tab1[207] = 1583;

									tab1[208] = 1584;
									tab1[209] = 1585;
									tab1[210] = 1586;
									tab1[211] = 1587;
									tab1[212] = 1588;
									tab1[213] = 1589;
									tab1[214] = 1590;
									tab1[216] = 1591;
									tab1[217] = 1592;
									tab1[218] = 1593;
									tab1[219] = 1594;
									tab1[220] = 1600;
									tab1[221] = 1601;
									tab1[222] = 1602;
									tab1[223] = 1603;

									tab1[225] = 1604;
									tab1[227] = 1605;
									tab1[228] = 1606;
									tab1[229] = 1607;
									tab1[230] = 1608;
									tab1[236] = 1609;
									tab1[237] = 1610;

									tab1[240] = 1611;
									tab1[241] = 1612;
									tab1[242] = 1613;
									tab1[243] = 1614;
									tab1[245] = 1615;
									tab1[246] = 1616;
									tab1[248] = 1617;
									tab1[250] = 1618;

									tab1[253] = 8206;
									tab1[254] = 8207;
									tab1[255] = 1746;

								}  else
									return (char) val; 


			// The flag is set only after a known codepage has filled every slot it uses. An
			// unknown Windows codepage such as "1253" returns val from the final else without
			// reaching this line, so it neither builds nor locks the table. A later known codepage
			// can still build it.
			tableConvInitialisee1 = true; 

		} else  

			if (Integer.parseInt(codepage) <= 866 && tableConvInitialisee1_Ascii == false) {
				// This is the same pattern as the Windows block. The array is allocated before the
				// codepage is matched, and one flag covers every codepage at or below 866. The
				// first such codepage to finish a build fixes tab1_Ascii for all later calls.
				// Example: after a call with "437", a call with "850" and val 155 returns 162 (the
				// 437 slot) rather than 248.
				tab1_Ascii = new int[256];

				// The string match is exact even though the range test is numeric. "0850" parses
				// to 850 and enters this block, but it matches no branch. It gets val back from
				// the final else, and the flag stays false.
				if (codepage.equals("850")) {  

					// Codepage 850 sets every slot from 128 to 255, so every value in that range
					// is remapped and only 0 to 127 pass through.
					tab1_Ascii[128] = (int) 199;
					tab1_Ascii[129] = (int) 252;
					tab1_Ascii[130] = (int) 233;
					tab1_Ascii[131] = (int) 226;
					tab1_Ascii[132] = (int) 228;
					tab1_Ascii[133] = (int) 224;
					tab1_Ascii[134] = (int) 229;
					tab1_Ascii[135] = (int) 231;
					tab1_Ascii[136] = (int) 234;
					tab1_Ascii[137] = (int) 235;
					tab1_Ascii[138] = (int) 232;
					tab1_Ascii[139] = (int) 239;
					tab1_Ascii[140] = (int) 238;
					tab1_Ascii[141] = (int) 236;
					tab1_Ascii[142] = (int) 196;
					tab1_Ascii[143] = (int) 197;
					tab1_Ascii[144] = (int) 201;
					tab1_Ascii[145] = (int) 230;
					tab1_Ascii[146] = (int) 198;
					tab1_Ascii[147] = (int) 244;
					tab1_Ascii[148] = (int) 246;
					tab1_Ascii[149] = (int) 242;
					tab1_Ascii[150] = (int) 251;
					tab1_Ascii[151] = (int) 249;
					tab1_Ascii[152] = (int) 255;
					tab1_Ascii[153] = (int) 214;
					tab1_Ascii[154] = (int) 220;
					tab1_Ascii[155] = (int) 248;
					tab1_Ascii[156] = (int) 163;
					tab1_Ascii[157] = (int) 216;
					tab1_Ascii[158] = (int) 215;
					tab1_Ascii[159] = (int) 402;
					tab1_Ascii[160] = (int) 225;
					tab1_Ascii[161] = (int) 237;
					tab1_Ascii[162] = (int) 243;
					tab1_Ascii[163] = (int) 250;
					tab1_Ascii[164] = (int) 241;
					tab1_Ascii[165] = (int) 209;
					tab1_Ascii[166] = (int) 170;
					tab1_Ascii[167] = (int) 186;
					tab1_Ascii[168] = (int) 191;
					tab1_Ascii[169] = (int) 174;
					tab1_Ascii[170] = (int) 172;
					tab1_Ascii[171] = (int) 189;
					tab1_Ascii[172] = (int) 188;
					tab1_Ascii[173] = (int) 161;
					tab1_Ascii[174] = (int) 171;
					tab1_Ascii[175] = (int) 187;
					tab1_Ascii[176] = (int) 9617;
					tab1_Ascii[177] = (int) 9618;
					tab1_Ascii[178] = (int) 9619;
					tab1_Ascii[179] = (int) 9474;
					tab1_Ascii[180] = (int) 9508;
					tab1_Ascii[181] = (int) 193;
					tab1_Ascii[182] = (int) 194;
					tab1_Ascii[183] = (int) 192;
					tab1_Ascii[184] = (int) 169;
					tab1_Ascii[185] = (int) 9571;
					tab1_Ascii[186] = (int) 9553;
					tab1_Ascii[187] = (int) 9559;
					tab1_Ascii[188] = (int) 9565;
					tab1_Ascii[189] = (int) 162;
					tab1_Ascii[190] = (int) 165;
					tab1_Ascii[191] = (int) 9488;
					tab1_Ascii[192] = (int) 9492;
					tab1_Ascii[193] = (int) 9524;
					tab1_Ascii[194] = (int) 9516;
					tab1_Ascii[195] = (int) 9500;
					tab1_Ascii[196] = (int) 9472;
					tab1_Ascii[197] = (int) 9532;
					tab1_Ascii[198] = (int) 227;
					tab1_Ascii[199] = (int) 195;
					tab1_Ascii[200] = (int) 9562;
					tab1_Ascii[201] = (int) 9556;
					tab1_Ascii[202] = (int) 9577;
					tab1_Ascii[203] = (int) 9574;
					tab1_Ascii[204] = (int) 9568;
					tab1_Ascii[205] = (int) 9552;
					tab1_Ascii[206] = (int) 9580;
					tab1_Ascii[207] = (int) 164;
					tab1_Ascii[208] = (int) 240;
					tab1_Ascii[209] = (int) 208;
					tab1_Ascii[210] = (int) 202;
					tab1_Ascii[211] = (int) 203;
					tab1_Ascii[212] = (int) 200;
					tab1_Ascii[213] = (int) 305;
					tab1_Ascii[214] = (int) 205;
					tab1_Ascii[215] = (int) 206;
					tab1_Ascii[216] = (int) 207;
					tab1_Ascii[217] = (int) 9496;
					tab1_Ascii[218] = (int) 9484;
					tab1_Ascii[219] = (int) 9608;
					tab1_Ascii[220] = (int) 9604;
					tab1_Ascii[221] = (int) 166;
					tab1_Ascii[222] = (int) 204;
					tab1_Ascii[223] = (int) 9600;
					tab1_Ascii[224] = (int) 211;
					tab1_Ascii[225] = (int) 223;
					tab1_Ascii[226] = (int) 212;
					tab1_Ascii[227] = (int) 210;
					tab1_Ascii[228] = (int) 245;
					tab1_Ascii[229] = (int) 213;
					tab1_Ascii[230] = (int) 181;
					tab1_Ascii[231] = (int) 254;
					tab1_Ascii[232] = (int) 222;
					tab1_Ascii[233] = (int) 218;
					tab1_Ascii[234] = (int) 219;
					tab1_Ascii[235] = (int) 217;
					tab1_Ascii[236] = (int) 253;
					tab1_Ascii[237] = (int) 221;
					tab1_Ascii[238] = (int) 175;
					tab1_Ascii[239] = (int) 180;
					tab1_Ascii[240] = (int) 173;
					tab1_Ascii[241] = (int) 177;
					tab1_Ascii[242] = (int) 8215;
					tab1_Ascii[243] = (int) 190;
					tab1_Ascii[244] = (int) 182;
					tab1_Ascii[245] = (int) 167;
					tab1_Ascii[246] = (int) 247;
					tab1_Ascii[247] = (int) 184;
					tab1_Ascii[248] = (int) 176;
					tab1_Ascii[249] = (int) 168;
					tab1_Ascii[250] = (int) 183;
					tab1_Ascii[251] = (int) 185;
					tab1_Ascii[252] = (int) 179;
					tab1_Ascii[253] = (int) 178;
					tab1_Ascii[254] = (int) 9632;
					tab1_Ascii[255] = (int) 160;

				} else
					if (codepage.equals("437")) { //USA

						// Codepage 437 also sets every slot from 128 to 255. Where its slots
						// differ from 850, the first of the two to be built decides the result for
						// both.
						tab1_Ascii[128] = (int) 199;
						tab1_Ascii[129] = (int) 252;
						tab1_Ascii[130] = (int) 233;
						tab1_Ascii[131] = (int) 226;
						tab1_Ascii[132] = (int) 228;
						tab1_Ascii[133] = (int) 224;
						tab1_Ascii[134] = (int) 229;
						tab1_Ascii[135] = (int) 231;
						tab1_Ascii[136] = (int) 234;
						tab1_Ascii[137] = (int) 235;
						tab1_Ascii[138] = (int) 232;
						tab1_Ascii[139] = (int) 239;
						tab1_Ascii[140] = (int) 238;
						tab1_Ascii[141] = (int) 236;
						tab1_Ascii[142] = (int) 196;
						tab1_Ascii[143] = (int) 197;
						tab1_Ascii[144] = (int) 201;
						tab1_Ascii[145] = (int) 230;
						tab1_Ascii[146] = (int) 198;
						tab1_Ascii[147] = (int) 244;
						tab1_Ascii[148] = (int) 246;
						tab1_Ascii[149] = (int) 242;
						tab1_Ascii[150] = (int) 251;
						tab1_Ascii[151] = (int) 249;
						tab1_Ascii[152] = (int) 255;
						tab1_Ascii[153] = (int) 214;
						tab1_Ascii[154] = (int) 220;
						tab1_Ascii[155] = (int) 162;
						tab1_Ascii[156] = (int) 163;
						tab1_Ascii[157] = (int) 165;
						tab1_Ascii[158] = (int) 8359;
						tab1_Ascii[159] = (int) 402;
						tab1_Ascii[160] = (int) 225;
						tab1_Ascii[161] = (int) 237;
						tab1_Ascii[162] = (int) 243;
						tab1_Ascii[163] = (int) 250;
						tab1_Ascii[164] = (int) 241;
						tab1_Ascii[165] = (int) 209;
						tab1_Ascii[166] = (int) 170;
						tab1_Ascii[167] = (int) 186;
						tab1_Ascii[168] = (int) 191;
						tab1_Ascii[169] = (int) 8976;
						tab1_Ascii[170] = (int) 172;
						tab1_Ascii[171] = (int) 189;
						tab1_Ascii[172] = (int) 188;
						tab1_Ascii[173] = (int) 161;
						tab1_Ascii[174] = (int) 171;
						tab1_Ascii[175] = (int) 187;
						tab1_Ascii[176] = (int) 9617;
						tab1_Ascii[177] = (int) 9618;
						tab1_Ascii[178] = (int) 9619;
						tab1_Ascii[179] = (int) 9474;
						tab1_Ascii[180] = (int) 9508;
						tab1_Ascii[181] = (int) 9569;
						tab1_Ascii[182] = (int) 9570;
						tab1_Ascii[183] = (int) 9558;
						tab1_Ascii[184] = (int) 9557;
						tab1_Ascii[185] = (int) 9571;
						tab1_Ascii[186] = (int) 9553;
						tab1_Ascii[187] = (int) 9559;
						tab1_Ascii[188] = (int) 9565;
						tab1_Ascii[189] = (int) 9564;
						tab1_Ascii[190] = (int) 9563;
						tab1_Ascii[191] = (int) 9488;
						tab1_Ascii[192] = (int) 9492;
						tab1_Ascii[193] = (int) 9524;
						tab1_Ascii[194] = (int) 9516;
						tab1_Ascii[195] = (int) 9500;
						tab1_Ascii[196] = (int) 9472;
						tab1_Ascii[197] = (int) 9532;
						tab1_Ascii[198] = (int) 9566;
						tab1_Ascii[199] = (int) 9567;
						tab1_Ascii[200] = (int) 9562;
						tab1_Ascii[201] = (int) 9556;
						tab1_Ascii[202] = (int) 9577;
						tab1_Ascii[203] = (int) 9574;
						tab1_Ascii[204] = (int) 9568;
						tab1_Ascii[205] = (int) 9552;
						tab1_Ascii[206] = (int) 9580;
						tab1_Ascii[207] = (int) 9575;
						tab1_Ascii[208] = (int) 9576;
						tab1_Ascii[209] = (int) 9572;
						tab1_Ascii[210] = (int) 9573;
						tab1_Ascii[211] = (int) 9561;
						tab1_Ascii[212] = (int) 9560;
						tab1_Ascii[213] = (int) 9554;
						tab1_Ascii[214] = (int) 9555;
						tab1_Ascii[215] = (int) 9579;
						tab1_Ascii[216] = (int) 9578;
						tab1_Ascii[217] = (int) 9496;
						tab1_Ascii[218] = (int) 9484;
						tab1_Ascii[219] = (int) 9608;
						tab1_Ascii[220] = (int) 9604;
						tab1_Ascii[221] = (int) 9612;
						tab1_Ascii[222] = (int) 9616;
						tab1_Ascii[223] = (int) 9600;
						tab1_Ascii[224] = (int) 945;
						tab1_Ascii[225] = (int) 223;
						tab1_Ascii[226] = (int) 915;
						tab1_Ascii[227] = (int) 960;
						tab1_Ascii[228] = (int) 931;
						tab1_Ascii[229] = (int) 963;
						tab1_Ascii[230] = (int) 181;
						tab1_Ascii[231] = (int) 964;
						tab1_Ascii[232] = (int) 934;
						tab1_Ascii[233] = (int) 920;
						tab1_Ascii[234] = (int) 937;
						tab1_Ascii[235] = (int) 948;
						tab1_Ascii[236] = (int) 8734;
						tab1_Ascii[237] = (int) 966;
						tab1_Ascii[238] = (int) 949;
						tab1_Ascii[239] = (int) 8745;
						tab1_Ascii[240] = (int) 8801;
						tab1_Ascii[241] = (int) 177;
						tab1_Ascii[242] = (int) 8805;
						tab1_Ascii[243] = (int) 8804;
						tab1_Ascii[244] = (int) 8992;
						tab1_Ascii[245] = (int) 8993;
						tab1_Ascii[246] = (int) 247;
						tab1_Ascii[247] = (int) 8776;
						tab1_Ascii[248] = (int) 176;
						tab1_Ascii[249] = (int) 8729;
						tab1_Ascii[250] = (int) 183;
						tab1_Ascii[251] = (int) 8730;
						tab1_Ascii[252] = (int) 8319;
						tab1_Ascii[253] = (int) 178;
						tab1_Ascii[254] = (int) 9632;
						tab1_Ascii[255] = (int) 160;



					} else   

						if (codepage.equals("852")) { // Europe Centrale

							// Codepage 852 sets every slot from 128 to 255. Only values below 128
							// come back unchanged.
							tab1_Ascii[128] = 199;
							tab1_Ascii[129] = 252;
							tab1_Ascii[130] = 233;
							tab1_Ascii[131] = 226;
							tab1_Ascii[132] = 228;
							tab1_Ascii[133] = 367;
							tab1_Ascii[134] = 263;
							tab1_Ascii[135] = 231;
							tab1_Ascii[136] = 322;
							tab1_Ascii[137] = 235;
							tab1_Ascii[138] = 336;
							tab1_Ascii[139] = 337;
							tab1_Ascii[140] = 238;
							tab1_Ascii[141] = 377;
							tab1_Ascii[142] = 196;
							tab1_Ascii[143] = 262;
							tab1_Ascii[144] = 201;
							tab1_Ascii[145] = 313;
							tab1_Ascii[146] = 314;
							tab1_Ascii[147] = 244;
							tab1_Ascii[148] = 246;
							tab1_Ascii[149] = 317;
							tab1_Ascii[150] = 318;
							tab1_Ascii[151] = 346;
							tab1_Ascii[152] = 347;
							tab1_Ascii[153] = 214;
							tab1_Ascii[154] = 220;
							tab1_Ascii[155] = 356;
							tab1_Ascii[156] = 357;
							tab1_Ascii[157] = 321;
							tab1_Ascii[158] = 215;
							tab1_Ascii[159] = 269;
							tab1_Ascii[160] = 225;
							tab1_Ascii[161] = 237;
							tab1_Ascii[162] = 243;
							tab1_Ascii[163] = 250;
							tab1_Ascii[164] = 260;
							tab1_Ascii[165] = 261;
							tab1_Ascii[166] = 381;
							tab1_Ascii[167] = 382;
							tab1_Ascii[168] = 280;
							tab1_Ascii[169] = 281;
							tab1_Ascii[170] = 172;
							tab1_Ascii[171] = 378;
							tab1_Ascii[172] = 268;
							tab1_Ascii[173] = 351;
							tab1_Ascii[174] = 171;
							tab1_Ascii[175] = 187;
							tab1_Ascii[176] = 9617;
							tab1_Ascii[177] = 9618;
							tab1_Ascii[178] = 9619;
							tab1_Ascii[179] = 9474;
							tab1_Ascii[180] = 9508;
							tab1_Ascii[181] = 193;
							tab1_Ascii[182] = 194;
							tab1_Ascii[183] = 282;
							tab1_Ascii[184] = 350;
							tab1_Ascii[185] = 9571;
							tab1_Ascii[186] = 9553;
							tab1_Ascii[187] = 9559;
							tab1_Ascii[188] = 9565;
							tab1_Ascii[189] = 379;
							tab1_Ascii[190] = 380;
							tab1_Ascii[191] = 9488;
							tab1_Ascii[192] = 9492;
							tab1_Ascii[193] = 9524;
							tab1_Ascii[194] = 9516;
							tab1_Ascii[195] = 9500;
							tab1_Ascii[196] = 9472;
							tab1_Ascii[197] = 9532;
							tab1_Ascii[198] = 258;
							tab1_Ascii[199] = 259;
							tab1_Ascii[200] = 9562;
							tab1_Ascii[201] = 9556;
							tab1_Ascii[202] = 9577;
							tab1_Ascii[203] = 9574;
							tab1_Ascii[204] = 9568;
							tab1_Ascii[205] = 9552;
							tab1_Ascii[206] = 9580;
							tab1_Ascii[207] = 164;
							tab1_Ascii[208] = 273;
							tab1_Ascii[209] = 272;
							tab1_Ascii[210] = 270;
							tab1_Ascii[211] = 203;
							tab1_Ascii[212] = 271;
							tab1_Ascii[213] = 327;
							tab1_Ascii[214] = 205;
							tab1_Ascii[215] = 206;
							tab1_Ascii[216] = 283;
							tab1_Ascii[217] = 9496;
							tab1_Ascii[218] = 9484;
							tab1_Ascii[219] = 9608;
							tab1_Ascii[220] = 9604;
							tab1_Ascii[221] = 354;
							tab1_Ascii[222] = 366;
							tab1_Ascii[223] = 9600;
							tab1_Ascii[224] = 211;
							tab1_Ascii[225] = 223;
							tab1_Ascii[226] = 212;
							tab1_Ascii[227] = 323;
							tab1_Ascii[228] = 324;
							tab1_Ascii[229] = 328;
							tab1_Ascii[230] = 352;
							tab1_Ascii[231] = 353;
							tab1_Ascii[232] = 340;
							tab1_Ascii[233] = 218;
							tab1_Ascii[234] = 341;
							tab1_Ascii[235] = 368;
							tab1_Ascii[236] = 253;
							tab1_Ascii[237] = 221;
							tab1_Ascii[238] = 355;
							tab1_Ascii[239] = 180;
							tab1_Ascii[240] = 173;
							tab1_Ascii[241] = 733;
							tab1_Ascii[242] = 731;
							tab1_Ascii[243] = 711;
							tab1_Ascii[244] = 728;
							tab1_Ascii[245] = 167;
							tab1_Ascii[246] = 247;
							tab1_Ascii[247] = 184;
							tab1_Ascii[248] = 176;
							tab1_Ascii[249] = 168;
							tab1_Ascii[250] = 729;
							tab1_Ascii[251] = 369;
							tab1_Ascii[252] = 344;
							tab1_Ascii[253] = 345;
							tab1_Ascii[254] = 9632;
							tab1_Ascii[255] = 160;

						} else

							if (codepage.equals("855")) { // alphabet cyrillique (IBM)

								// Codepage 855 sets every slot from 128 to 255, so no value in
								// that range passes through.
								tab1_Ascii[128]= 1106;
								tab1_Ascii[129]= 1026;
								tab1_Ascii[130]= 1107;
								tab1_Ascii[131]= 1027;
								tab1_Ascii[132]= 1105;
								tab1_Ascii[133]= 1025;
								tab1_Ascii[134]= 1108;
								tab1_Ascii[135]= 1028;
								tab1_Ascii[136]= 1109;
								tab1_Ascii[137]= 1029;
								tab1_Ascii[138]= 1110;
								tab1_Ascii[139]= 1030;
								tab1_Ascii[140]= 1111;
								tab1_Ascii[141]= 1031;
								tab1_Ascii[142]= 1112;
								tab1_Ascii[143]= 1032;
								tab1_Ascii[144]= 1113;
								tab1_Ascii[145]= 1033;
								tab1_Ascii[146]= 1114;
								tab1_Ascii[147]= 1034;
								tab1_Ascii[148]= 1115;
								tab1_Ascii[149]= 1035;
								tab1_Ascii[150]= 1116;
								tab1_Ascii[151]= 1036;
								tab1_Ascii[152]= 1118;
								tab1_Ascii[153]= 1038;
								tab1_Ascii[154]= 1119;
								tab1_Ascii[155]= 1039;
								tab1_Ascii[156]= 1102;
								tab1_Ascii[157]= 1070;
								tab1_Ascii[158]= 1098;
								tab1_Ascii[159]= 1066;
								tab1_Ascii[160]= 1072;
								tab1_Ascii[161]= 1040;
								tab1_Ascii[162]= 1073;
								tab1_Ascii[163]= 1041;
								tab1_Ascii[164]= 1094;
								tab1_Ascii[165]= 1062;
								tab1_Ascii[166]= 1076;
								tab1_Ascii[167]= 1044;
								tab1_Ascii[168]= 1077;
								tab1_Ascii[169]= 1045;
								tab1_Ascii[170]= 1092;
								tab1_Ascii[171]= 1060;
								tab1_Ascii[172]= 1075;
								tab1_Ascii[173]= 1043;
								tab1_Ascii[174]= 171;
								tab1_Ascii[175]= 187;
								tab1_Ascii[176]= 9617;
								tab1_Ascii[177]= 9618;
								tab1_Ascii[178]= 9619;
								tab1_Ascii[179]= 9474;
								tab1_Ascii[180]= 9508;
								tab1_Ascii[181]= 1093;
								tab1_Ascii[182]= 1061;
								tab1_Ascii[183]= 1080;
								tab1_Ascii[184]= 1048;
								tab1_Ascii[185]= 9571;
								tab1_Ascii[186]= 9553;
								tab1_Ascii[187]= 9559;
								tab1_Ascii[188]= 9565;
								tab1_Ascii[189]= 1081;
								tab1_Ascii[190]= 1049;
								tab1_Ascii[191]= 9488;
								tab1_Ascii[192]= 9492;
								tab1_Ascii[193]= 9524;
								tab1_Ascii[194]= 9516;
								tab1_Ascii[195]= 9500;
								tab1_Ascii[196]= 9472;
								tab1_Ascii[197]= 9532;
								tab1_Ascii[198]= 1082;
								tab1_Ascii[199]= 1050;
								tab1_Ascii[200]= 9562;
								tab1_Ascii[201]= 9556;
								tab1_Ascii[202]= 9577;
								tab1_Ascii[203]= 9574;
								tab1_Ascii[204]= 9568;
								tab1_Ascii[205]= 9552;
								tab1_Ascii[206]= 9580;
								tab1_Ascii[207]= 164;
								tab1_Ascii[208]= 1083;
								tab1_Ascii[209]= 1051;
								tab1_Ascii[210]= 1084;
								tab1_Ascii[211]= 1052;
								tab1_Ascii[212]= 1085;
								tab1_Ascii[213]= 1053;
								tab1_Ascii[214]= 1086;
								tab1_Ascii[215]= 1054;
								tab1_Ascii[216]= 1087;
								tab1_Ascii[217]= 9496;
								tab1_Ascii[218]= 9484;
								tab1_Ascii[219]= 9608;
								tab1_Ascii[220]= 9604;
								tab1_Ascii[221]= 1055;
								tab1_Ascii[222]= 1103;
								tab1_Ascii[223]= 9600;
								tab1_Ascii[224]= 1071;
								tab1_Ascii[225]= 1088;
								tab1_Ascii[226]= 1056;
								tab1_Ascii[227]= 1089;
								tab1_Ascii[228]= 1057;
								tab1_Ascii[229]= 1090;
								tab1_Ascii[230]= 1058;
								tab1_Ascii[231]= 1091;
								tab1_Ascii[232]= 1059;
								tab1_Ascii[233]= 1078;
								tab1_Ascii[234]= 1046;
								tab1_Ascii[235]= 1074;
								tab1_Ascii[236]= 1042;
								tab1_Ascii[237]= 1100;
								tab1_Ascii[238]= 1068;
								tab1_Ascii[239]= 8470;
								tab1_Ascii[240]= 173;
								tab1_Ascii[241]= 1099;
								tab1_Ascii[242]= 1067;
								tab1_Ascii[243]= 1079;
								tab1_Ascii[244]= 1047;
								tab1_Ascii[245]= 1096;
								tab1_Ascii[246]= 1064;
								tab1_Ascii[247]= 1101;
								tab1_Ascii[248]= 1069;
								tab1_Ascii[249]= 1097;
								tab1_Ascii[250]= 1065;
								tab1_Ascii[251]= 1095;
								tab1_Ascii[252]= 1063;
								tab1_Ascii[253]= 167;
								tab1_Ascii[254]= 9632;
								tab1_Ascii[255]= 160;


							} else                               
								if (codepage.equals("856")) { 

									// Codepage 856 sets every slot from 128 to 255. Many are
									// 65533, so those values return 65533 rather than themselves.
									tab1_Ascii[128]= 1488;
									tab1_Ascii[129]= 1489;
									tab1_Ascii[130]= 1490;
									tab1_Ascii[131]= 1491;
									tab1_Ascii[132]= 1492;
									tab1_Ascii[133]= 1493;
									tab1_Ascii[134]= 1494;
									tab1_Ascii[135]= 1495;
									tab1_Ascii[136]= 1496;
									tab1_Ascii[137]= 1497;
									tab1_Ascii[138]= 1498;
									tab1_Ascii[139]= 1499;
									tab1_Ascii[140]= 1500;
									tab1_Ascii[141]= 1501;
									tab1_Ascii[142]= 1502;
									tab1_Ascii[143]= 1503;
									tab1_Ascii[144]= 1504;
									tab1_Ascii[145]= 1505;
									tab1_Ascii[146]= 1506;
									tab1_Ascii[147]= 1507;
									tab1_Ascii[148]= 1508;
									tab1_Ascii[149]= 1509;
									tab1_Ascii[150]= 1510;
									tab1_Ascii[151]= 1511;
									tab1_Ascii[152]= 1512;
									tab1_Ascii[153]= 1513;
									tab1_Ascii[154]= 1514;
									// Here 65533 is stored instead of leaving the slot zero. The
									// result for val 155 is therefore 65533, not 155.
									tab1_Ascii[155]= 65533;
									tab1_Ascii[156]= 163;
									tab1_Ascii[157]= 65533;
									tab1_Ascii[158]= 215;
									tab1_Ascii[159]= 65533;
									tab1_Ascii[160]= 65533;
									tab1_Ascii[161]= 65533;

									tab1_Ascii[162]= 65533;
									tab1_Ascii[163]= 65533;
									tab1_Ascii[164]= 65533;
									tab1_Ascii[165]= 65533;
									tab1_Ascii[166]= 65533;
									tab1_Ascii[167]= 65533;
									tab1_Ascii[168]= 65533;
									tab1_Ascii[169]= 174;
									tab1_Ascii[170]= 172;
									tab1_Ascii[171]= 189;
									tab1_Ascii[172]= 188;
									tab1_Ascii[173]= 65533;
									tab1_Ascii[174]= 171;
									tab1_Ascii[175]= 187;
									tab1_Ascii[176]= 9617;
									tab1_Ascii[177]= 9618;
									tab1_Ascii[178]= 9619;
									tab1_Ascii[179]= 9474;
									tab1_Ascii[180]= 9508;
									tab1_Ascii[181]= 65533;
									tab1_Ascii[182]= 65533;
									tab1_Ascii[183]= 65533;
									tab1_Ascii[184]= 169;
									tab1_Ascii[185]= 9571;
									tab1_Ascii[186]= 9553;
									tab1_Ascii[187]= 9559;
									tab1_Ascii[188]= 9565;
									tab1_Ascii[189]= 162;
									tab1_Ascii[190]= 165;
									tab1_Ascii[191]= 9488;
									tab1_Ascii[192]= 9492;
									tab1_Ascii[193]= 9524;
									tab1_Ascii[194]= 9516;
									tab1_Ascii[195]= 9500;
									tab1_Ascii[196]= 9472;
									tab1_Ascii[197]= 9532;
									tab1_Ascii[198]= 65533;
									tab1_Ascii[199]= 65533;
									tab1_Ascii[200]= 9562;
									tab1_Ascii[201]= 9556;
									tab1_Ascii[202]= 9577;
									tab1_Ascii[203]= 9574;
									tab1_Ascii[204]= 9568;
									tab1_Ascii[205]= 9552;
									tab1_Ascii[206]= 9580;
									tab1_Ascii[207]= 164;
									tab1_Ascii[208]= 65533;
									tab1_Ascii[209]= 65533;
									tab1_Ascii[210]= 65533;
									tab1_Ascii[211]= 65533;
									tab1_Ascii[212]= 65533;
									tab1_Ascii[213]= 65533;
									tab1_Ascii[214]= 65533;
									tab1_Ascii[215]= 65533;
									tab1_Ascii[216]= 65533;
									tab1_Ascii[217]= 9496;
									tab1_Ascii[218]= 9484;
									tab1_Ascii[219]= 9608;
									tab1_Ascii[220]= 9604;
									tab1_Ascii[221]= 166;
									tab1_Ascii[222]= 65533;
									tab1_Ascii[223]= 9600;
									tab1_Ascii[224]= 65533;
									tab1_Ascii[225]= 65533;
									tab1_Ascii[226]= 65533;
									tab1_Ascii[227]= 65533;
									tab1_Ascii[228]= 65533;
									tab1_Ascii[229]= 65533;
									tab1_Ascii[230]= 181;
									tab1_Ascii[231]= 65533;
									tab1_Ascii[232]= 65533;
									tab1_Ascii[233]= 65533;
									tab1_Ascii[234]= 65533;
									tab1_Ascii[235]= 65533;
									tab1_Ascii[236]= 65533;
									tab1_Ascii[237]= 65533;
									tab1_Ascii[238]= 8254;
									tab1_Ascii[239]= 180;
									tab1_Ascii[240]= 173;
									tab1_Ascii[241]= 177;
									tab1_Ascii[242]= 8215;
									tab1_Ascii[243]= 190;
									tab1_Ascii[244]= 182;
									tab1_Ascii[245]= 167;
									tab1_Ascii[246]= 247;
									tab1_Ascii[247]= 184;
									tab1_Ascii[248]= 176;
									tab1_Ascii[249]= 168;
									tab1_Ascii[250]= 8226;
									tab1_Ascii[251]= 185;
									tab1_Ascii[252]= 179;
									tab1_Ascii[253]= 178;
									tab1_Ascii[254]= 9632;
									tab1_Ascii[255]= 160;

								} else                       

									if (codepage.equals("857")) {

										// Codepage 857 sets every slot from 128 to 255 except 236.
										// That slot stays zero, so val 236 is returned as 236.
										tab1_Ascii[128]= 199; //Ç
										tab1_Ascii[129]= 252; //ü
										tab1_Ascii[130]= 233; //é
										tab1_Ascii[131]= 226; //â
										tab1_Ascii[132]= 228; //ä
										tab1_Ascii[133]= 224; //à
										tab1_Ascii[134]= 229; //å
										tab1_Ascii[135]= 231; //ç
										tab1_Ascii[136]= 234; //ê 
										tab1_Ascii[137]= 235; //ë 
										tab1_Ascii[138]= 232; //è 
										tab1_Ascii[139]= 239; //ï 
										tab1_Ascii[140]= 238; //î 
										tab1_Ascii[141]= 305; //ı
										tab1_Ascii[142]= 196; //Ä
										tab1_Ascii[143]= 197; //Å
										tab1_Ascii[144]= 201; //É 
										tab1_Ascii[145]= 230; //æ 
										tab1_Ascii[146]= 198; //Æ
										tab1_Ascii[147]= 244; //ô 
										tab1_Ascii[148]= 246; //ö 
										tab1_Ascii[149]= 242; //ò 
										tab1_Ascii[150]= 251; //û 
										tab1_Ascii[151]= 249; //ù
										tab1_Ascii[152]= 304; //İ
										tab1_Ascii[153]= 214; //Ö 
										tab1_Ascii[154]= 220; //Ü 
										tab1_Ascii[155]= 248; //ø 
										tab1_Ascii[156]= 163;
										tab1_Ascii[157]= 216; //Ø
										tab1_Ascii[158]= 350; //Ş
										tab1_Ascii[159]= 351; //ş 
										tab1_Ascii[160]= 225; //á 
										tab1_Ascii[161]= 237; //í 
										tab1_Ascii[162]= 243; //ó 
										tab1_Ascii[163]= 250; //ú 
										tab1_Ascii[164]= 241; //ñ 
										tab1_Ascii[165]= 209; //Ñ 
										tab1_Ascii[166]= 286; //Ğ
										tab1_Ascii[167]= 287; //ğ 
										tab1_Ascii[168]= 191; //¿ 
										tab1_Ascii[169]= 174; //®
										tab1_Ascii[170]= 172; //¬ 
										tab1_Ascii[171]= 189; //½ 
										tab1_Ascii[172]= 188; //¼ 
										tab1_Ascii[173]= 161; //¡ 
										tab1_Ascii[174]= 171; //« 
										tab1_Ascii[175]= 187; //» 
										tab1_Ascii[176]= 9617; //░
										tab1_Ascii[177]= 9618; //▒
										tab1_Ascii[178]= 9619; //▓
										tab1_Ascii[179]= 9474; //│
										tab1_Ascii[180]= 9508; //┤
										tab1_Ascii[181]= 193; //Á 
										tab1_Ascii[182]= 194; //Â 
										tab1_Ascii[183]= 192; //À
										tab1_Ascii[184]= 169; //© 
										tab1_Ascii[185]= 9571; //╣
										tab1_Ascii[186]= 9553; //║
										tab1_Ascii[187]= 9559; //╗
										tab1_Ascii[188]= 9565; //╝
										tab1_Ascii[189]= 162; //¢
										tab1_Ascii[190]= 165; //¥
										tab1_Ascii[191]= 9488; //┐ 
										tab1_Ascii[192]= 9492; //└ 
										tab1_Ascii[193]= 9524; //┴ 
										tab1_Ascii[194]= 9516; //┬
										tab1_Ascii[195]= 9500; //├
										tab1_Ascii[196]= 9472; //─
										tab1_Ascii[197]= 9532; //┼ 
										tab1_Ascii[198]= 227; //ã
										tab1_Ascii[199]= 195; //Ã
										tab1_Ascii[200]= 9562; //╚ 
										tab1_Ascii[201]= 9556; //╔ 
										tab1_Ascii[202]= 9577; //╩ 
										tab1_Ascii[203]= 9574; //╦ 
										tab1_Ascii[204]= 9568; //╠ 
										tab1_Ascii[205]= 9552; //═ 
										tab1_Ascii[206]= 9580; //╬ 
										tab1_Ascii[207]= 164; //¤

										tab1_Ascii[208]= 186; //º
										tab1_Ascii[209]= 170; //ª 

										tab1_Ascii[210]= 202; //Ê
										tab1_Ascii[211]= 203; //Ë 
										tab1_Ascii[212]= 200; //È 
										// This slot is set to 65533 rather than left zero, so val
										// 213 returns 65533 instead of 213.
										tab1_Ascii[213]= 65533;
										tab1_Ascii[214]= 205; //Í 
										tab1_Ascii[215]= 206; //Î 
										tab1_Ascii[216]= 207; //Ï 
										tab1_Ascii[217]= 9496; //┘ 

										tab1_Ascii[218]= 9484; //┌ 
										tab1_Ascii[219]= 9608; //  █ 
										tab1_Ascii[220]= 9604; //  ▄ 
										tab1_Ascii[221]= 166; // ¦ 
										tab1_Ascii[222]= 204;
										tab1_Ascii[223]= 9600; // ▀
										tab1_Ascii[224]= 211; //Ó 
										tab1_Ascii[225]= 223; //ß 
										tab1_Ascii[226]= 212; //Ô 
										tab1_Ascii[227]= 210; //Ò 
										tab1_Ascii[228]= 245; //õ 
										tab1_Ascii[229]= 213; //Õ
										tab1_Ascii[230]= 181; //µ 

										tab1_Ascii[231]= 65533;

										tab1_Ascii[232]= 215; //× 
										tab1_Ascii[233]= 218; //Ú 
										tab1_Ascii[234]= 219; //Û 
										tab1_Ascii[235]= 217; //Ù 

										tab1_Ascii[237]= 255; //ÿ 
										tab1_Ascii[238]= 175;
										tab1_Ascii[239]= 180; //  ´
										tab1_Ascii[240]= 173; //  ­
										tab1_Ascii[241]= 177; // ±    
										tab1_Ascii[242]= 65533;
										tab1_Ascii[243]= 190; // ¾ 

										tab1_Ascii[244]= 182; // ¶ 
										tab1_Ascii[245]= 167; //§ 
										tab1_Ascii[246]= 247; //÷ 
										tab1_Ascii[247]= 184; //¸ 
										tab1_Ascii[248]= 176; //° 
										tab1_Ascii[249]= 168; //¨ 
										tab1_Ascii[250]= 183; //· 
										tab1_Ascii[251]= 185; //¹
										tab1_Ascii[252]= 179; //³ 
										tab1_Ascii[253]= 178; //²
										tab1_Ascii[254]= 9632; //■ 
										tab1_Ascii[255]= 160;

									} else                             

										if (codepage.equals("860")) {
											// Codepage 860 sets every slot from 128 to 255, so
											// every value in that range is remapped.
											tab1_Ascii[128]= 199; //Ç   0x80
											tab1_Ascii[129]= 252; //ü   0x81
											tab1_Ascii[130]= 233; //é   0x82
											tab1_Ascii[131]= 226; //â   0x83
											tab1_Ascii[132]= 227; //ã   0x84
											tab1_Ascii[133]= 224; //à 224   0x85
											tab1_Ascii[134]= 193; //Á 193   0x86
											tab1_Ascii[135]= 231; //ç 231   0x87
											tab1_Ascii[136]= 234; //ê 234   0x88
											tab1_Ascii[137]= 202; //Ê 202   0x89
											tab1_Ascii[138]= 232; //è 232   0x8a
											tab1_Ascii[139]= 205; //Í   0x8b
											tab1_Ascii[140]= 212; //Ô   0x8c
											tab1_Ascii[141]= 236; //ì 236   0x8d
											tab1_Ascii[142]= 195; //Ã 195   0x8e
											tab1_Ascii[143]= 194; //Â  0x8f
											tab1_Ascii[144]= 201; //É 201   0x90
											tab1_Ascii[145]= 192; //À 192   0x91
											tab1_Ascii[146]= 200; //È 200   0x92
											tab1_Ascii[147]= 244; //ô   0x93
											tab1_Ascii[148]= 245; //õ   0x94
											tab1_Ascii[149]= 242; //ò   0x95
											tab1_Ascii[150]= 218; //Ú 218   0x96
											tab1_Ascii[151]= 249; //ù   0x97
											tab1_Ascii[152]= 204; //Ì 204   0x98
											tab1_Ascii[153]= 213; //Õ 213   0x99
											tab1_Ascii[154]= 220; //Ü   0x9a
											tab1_Ascii[155]= 162; //¢ 162   0x9b
											tab1_Ascii[156]= 163; //0x9c
											tab1_Ascii[157]= 217; //Ù   0x9d
											tab1_Ascii[158]= 8359; //₧ 8359   0x9e
											tab1_Ascii[159]= 211; //Ó   0x9f
											tab1_Ascii[160]= 225; //á 225   0xA0 0xa0
											tab1_Ascii[161]= 237; //í 237   0xA1
											tab1_Ascii[162]= 243; //ó   0xA2 0xa2
											tab1_Ascii[163]= 250; //ú 250   0xA3 0xa3
											tab1_Ascii[164]= 241; //ñ   0xA4 0xa4
											tab1_Ascii[165]= 209; //Ñ   0xA5 0xa5
											tab1_Ascii[166]= 170; //ª   0xA6 0xa6
											tab1_Ascii[167]= 186; //º   0xA7 0xa7
											tab1_Ascii[168]= 191; //¿ 191   0xA8 0xa8
											tab1_Ascii[169]= 210; //Ò   0xA9 0xa9
											tab1_Ascii[170]= 172; //¬   0xAa 0xaa
											tab1_Ascii[171]= 189; //½ 189   0xAb 0xab
											tab1_Ascii[172]= 188; //¼ 188   0xAc 0xac
											tab1_Ascii[173]= 161; //¡   0xAd 0xad
											tab1_Ascii[174]= 171; //«   0xAe 0xae
											tab1_Ascii[175]= 187; //»   0xAf 0xaf
											tab1_Ascii[176]= 9617; //░ 9617   0xB0
											tab1_Ascii[177]= 9618; //▒ 9618   0xB1 0xb1
											tab1_Ascii[178]= 9619; //▓ 9619   0xB2 0xb2
											tab1_Ascii[179]= 9474; //│ 9474   0xB3 0xb3
											tab1_Ascii[180]= 9508; //┤ 9508   0xB4 0xb4
											tab1_Ascii[181]= 9569; //╡ 9569   0xb5 0xb5
											tab1_Ascii[182]= 9570; //╢ 9570   0xb6 0xb6
											tab1_Ascii[183]= 9558; //╖ 9558   0xb7 0xb7
											tab1_Ascii[184]= 9557; //╕ 9557   0xb8 0xb8
											tab1_Ascii[185]= 9571; //╣ 9571   0xb9 0xb9
											tab1_Ascii[186]= 9553; //║ 9553   0xbA 0xba
											tab1_Ascii[187]= 9559; //╗ 9559   0xbb 0xBB
											tab1_Ascii[188]= 9565; //╝ 9565   0xbc 0xbc
											tab1_Ascii[189]= 9564; //╜ 9564   0xbd 0xbd
											tab1_Ascii[190]= 9563; //╛ 9563   0xbe 0xbe
											tab1_Ascii[191]= 9488; //┐ 9488   0xbf 0xbf
											tab1_Ascii[192]= 9492; //└ 9492   0xc0 0xc0
											tab1_Ascii[193]= 9524; //┴ 9524   0xc1 0xc1
											tab1_Ascii[194]= 9516; //┬ 9516   0xc2 0xc2
											tab1_Ascii[195]= 9500; //├ 9500   0xc3 0xc3
											tab1_Ascii[196]= 9472; //─ 9472   0xc4 0xc4
											tab1_Ascii[197]= 9532; //┼ 9532   0xc5 0xc5
											tab1_Ascii[198]= 9566; //╞ 9566   0xc6 0xc6
											tab1_Ascii[199]= 9567; //╟ 9567   0xc7 0xc7
											tab1_Ascii[200]= 9562; //╚ 9562   0xc8 0xc8
											tab1_Ascii[201]= 9556; //╔ 9556   0xc9 0xc9
											tab1_Ascii[202]= 9577; //╩ 9577   0xcA 0xca
											tab1_Ascii[203]= 9574; //╦ 9574   0xcb 0xcb
											tab1_Ascii[204]= 9568; //╠ 9568   0xcc 0xcc
											tab1_Ascii[205]= 9552; //═ 9552   0xcd 0xcd
											tab1_Ascii[206]= 9580; //╬ 9580   0xce 0xce
											tab1_Ascii[207]= 9575; //╧ 9575   0xcf 0xcf
											tab1_Ascii[208]= 9576; //╨ 9576   0xd0 0xd0
											tab1_Ascii[209]= 9572; //╤ 9572   0xd1 0xd1
											tab1_Ascii[210]= 9573; //╥ 9573   0xd2 0xd2
											tab1_Ascii[211]= 9561; //╙ 9561   0xd3 0xd3
											tab1_Ascii[212]= 9560; //╘ 9560   0xd4 0xd4
											tab1_Ascii[213]= 9554; //╒ 9554   0xd5 0xd5
											tab1_Ascii[214]= 9555; //╓ 9555   0xd6 0xd6
											tab1_Ascii[215]= 9579; //╫ 9579   0xd7 0xd7
											tab1_Ascii[216]= 9578; //╪ 9578   0xd8 0xd8
											tab1_Ascii[217]= 9496; //┘ 9496   0xd9 0xd9
											tab1_Ascii[218]= 9484; //┌ 9484   0xda 0xda
											tab1_Ascii[219]= 9608; //█ 9608   0xdb 0xdb
											tab1_Ascii[220]= 9604; //▄ 9604   0xdc 0xdc
											tab1_Ascii[221]= 9612; //▌ 9612   0xdd 0xdd
											tab1_Ascii[222]= 9616; //▐ 9616   0xde 0xde
											tab1_Ascii[223]= 9600; //▀ 9600   0xdf 0xdf
											tab1_Ascii[224]= 945; //α 945   0xe0 Greek
											tab1_Ascii[225]= 223; //ß 223   0xe1 0xe1
											tab1_Ascii[226]= 915; //Γ 915   0xe2 0xe2
											tab1_Ascii[227]= 960; //π 960   0xe3 0xe3
											tab1_Ascii[228]= 931; //Σ 931   0xe4 0xe4
											tab1_Ascii[229]= 963; //σ 963   0xe5 0xe5
											tab1_Ascii[230]= 181; //µ 181   0xe6 0xe6
											tab1_Ascii[231]= 964; //τ 964   0xe7 0xe7
											tab1_Ascii[232]= 934; //Φ 934   0xe8 0xe8
											tab1_Ascii[233]= 920; //Θ 920   0xe9 0xe9
											tab1_Ascii[234]= 937; //Ω 937   0xea 0xea
											tab1_Ascii[235]= 948; //δ 948   0xeb 0xeb
											tab1_Ascii[236]= 8734; //∞ 8734   0xec math 0xec
											tab1_Ascii[237]= 966; //φ 966   0xed 0xed
											tab1_Ascii[238]= 949; //ε 949   0xee 0xee
											tab1_Ascii[239]= 8745; //∩ 8745   0xef  0xef
											tab1_Ascii[240]= 8801; //≡ 8801   0xf0 0xf0
											tab1_Ascii[241]= 177; //± 177   0xf1 0xf1
											tab1_Ascii[242]= 8805; //≥ 8805   0xf2 0xf2
											tab1_Ascii[243]= 8804; //≤ 8804   0xf3 0xf3
											tab1_Ascii[244]= 8992; //⌠ 8992   0xf4 0xf4
											tab1_Ascii[245]= 8993; //⌡ 8993   0xf5 0xf5
											tab1_Ascii[246]= 247; //÷ 247   0xf6 0xf6
											tab1_Ascii[247]= 8776; //≈ 8776   0xf7 0xf7
											tab1_Ascii[248]= 176; //° 176   0xf8 0xf8
											tab1_Ascii[249]= 8729; //∙ 8729   0xf9 0xf9
											tab1_Ascii[250]= 183; //· 183   0xfa
											tab1_Ascii[251]= 8730; //√ 8730   0xfb
											tab1_Ascii[252]= 8319; //ⁿ 8319   0xfc
											tab1_Ascii[253]= 178; //² 178   0xfd 0xfd
											tab1_Ascii[254]= 9632; //■  254   0xfe 0xfe
											tab1_Ascii[255]= 160; //0xff

										} else                             

											if (codepage.equals("861")) /* --- Islandeses --- */
											{
												// Codepage 861 sets every slot from 128 to 255.
												tab1_Ascii[128]= 199; //Ç
												tab1_Ascii[129]= 252; //ü 
												tab1_Ascii[130]= 233; //é
												tab1_Ascii[131]= 226; //â
												tab1_Ascii[132]= 228; //ä
												tab1_Ascii[133]= 224; //à
												tab1_Ascii[134]= 229; //å
												tab1_Ascii[135]= 231; //ç
												tab1_Ascii[136]= 234; //ê
												tab1_Ascii[137]= 235; //ë
												tab1_Ascii[138]= 232; //è
												tab1_Ascii[139]= 208; //Ð
												tab1_Ascii[140]= 240; //ð
												tab1_Ascii[141]= 222; //Þ
												tab1_Ascii[142]= 196; //Ä
												tab1_Ascii[143]= 197; //Å
												tab1_Ascii[144]= 201; //É
												tab1_Ascii[145]= 230; //æ
												tab1_Ascii[146]= 198; //Æ
												tab1_Ascii[147]= 244; //ô
												tab1_Ascii[148]= 246; //ö
												tab1_Ascii[149]= 254; //þ
												tab1_Ascii[150]= 251; //û
												tab1_Ascii[151]= 221; //Ý
												tab1_Ascii[152]= 253; //ý
												tab1_Ascii[153]= 214; //Ö
												tab1_Ascii[154]= 220; //Ü
												tab1_Ascii[155]= 248; //ø
												tab1_Ascii[156]= 163;
												tab1_Ascii[157]= 216; //Ø
												tab1_Ascii[158]= 8359; //₧
												tab1_Ascii[159]= 402; //ƒ
												tab1_Ascii[160]= 225; //á
												tab1_Ascii[161]= 237; //í
												tab1_Ascii[162]= 243; //ó
												tab1_Ascii[163]= 250; //ú
												tab1_Ascii[164]= 193; //Á
												tab1_Ascii[165]= 205; //Í
												tab1_Ascii[166]= 211; //Ó
												tab1_Ascii[167]= 218; //Ú
												tab1_Ascii[168]= 191; //¿
												tab1_Ascii[169]= 8976;
												tab1_Ascii[170]= 172; //¬
												tab1_Ascii[171]= 189; //½
												tab1_Ascii[172]= 188; //¼
												tab1_Ascii[173]= 161; //¡
												tab1_Ascii[174]= 171; //«
												tab1_Ascii[175]= 187; //»
												tab1_Ascii[176]= 9617; //░
												tab1_Ascii[177]= 9618; //▒
												tab1_Ascii[178]= 9619; //▓
												tab1_Ascii[179]= 9474; //│
												tab1_Ascii[180]= 9508; //┤
												tab1_Ascii[181]= 9569;
												tab1_Ascii[182]= 9570;
												tab1_Ascii[183]= 9558;
												tab1_Ascii[184]= 9557;
												tab1_Ascii[185]= 9571;
												tab1_Ascii[186]= 9553; //║
												tab1_Ascii[187]= 9559;
												tab1_Ascii[188]= 9565;
												tab1_Ascii[189]= 9564;
												tab1_Ascii[190]= 9563;
												tab1_Ascii[191]= 9488;
												tab1_Ascii[192]= 9492;
												tab1_Ascii[193]= 9524;
												tab1_Ascii[194]= 9516;
												tab1_Ascii[195]= 9500;
												tab1_Ascii[196]= 9472;
												tab1_Ascii[197]= 9532;
												tab1_Ascii[198]= 9566;
												tab1_Ascii[199]= 9567;
												tab1_Ascii[200]= 9562;
												tab1_Ascii[201]= 9556;
												tab1_Ascii[202]= 9577;
												tab1_Ascii[203]= 9574;
												tab1_Ascii[204]= 9568;
												tab1_Ascii[205]= 9552;
												tab1_Ascii[206]= 9580;
												tab1_Ascii[207]= 9575;
												tab1_Ascii[208]= 9576;
												tab1_Ascii[209]= 9572;
												tab1_Ascii[210]= 9573;
												tab1_Ascii[211]= 9561;
												tab1_Ascii[212]= 9560;
												tab1_Ascii[213]= 9554;
												tab1_Ascii[214]= 9555;
												tab1_Ascii[215]= 9579;
												tab1_Ascii[216]= 9578;
												tab1_Ascii[217]= 9496;
												tab1_Ascii[218]= 9484;
												tab1_Ascii[219]= 9608;
												tab1_Ascii[220]= 9604;
												tab1_Ascii[221]= 9612;
												tab1_Ascii[222]= 9616;
												tab1_Ascii[223]= 9600;
												tab1_Ascii[224]= 945; //α
												tab1_Ascii[225]= 223; //ß
												tab1_Ascii[226]= 915;
												tab1_Ascii[227]= 960; //π
												tab1_Ascii[228]= 931; //Σ
												tab1_Ascii[229]= 963; //σ
												tab1_Ascii[230]= 181; //µ
												tab1_Ascii[231]= 964;
												tab1_Ascii[232]= 934; //Φ
												tab1_Ascii[233]= 920; //Θ
												tab1_Ascii[234]= 937; //Ω
												tab1_Ascii[235]= 948; //δ
												tab1_Ascii[236]= 8734;
												tab1_Ascii[237]= 966; //φ
												tab1_Ascii[238]= 949; //ε
												tab1_Ascii[239]= 8745;
												tab1_Ascii[240]= 8801;
												tab1_Ascii[241]= 177; //±
												tab1_Ascii[242]= 8805;
												tab1_Ascii[243]= 8804;
												tab1_Ascii[244]= 8992;
												tab1_Ascii[245]= 8993;
												tab1_Ascii[246]= 247; //÷
												tab1_Ascii[247]= 8776;
												tab1_Ascii[248]= 176; //°
												tab1_Ascii[249]= 8729;
												tab1_Ascii[250]= 183; // ·
												tab1_Ascii[251]= 8730; // √
												tab1_Ascii[252]= 8319;
												tab1_Ascii[253]= 178;
												tab1_Ascii[254]= 9632;
												tab1_Ascii[255]= 160;

											} else                        

												if (codepage.equals("862"))
												{
													// Codepage 862 sets every slot from 128 to 255.
													// Slots 128 to 154 hold a consecutive run from 1488
													// to 1514, one per value.
													tab1_Ascii[128]= 1488; //א
													tab1_Ascii[129]= 1489;
													tab1_Ascii[130]= 1490; //ג
													tab1_Ascii[131]= 1491; //ד 
													tab1_Ascii[132]= 1492; //ה
													tab1_Ascii[133]= 1493; //ו
													tab1_Ascii[134]= 1494; //ז
													tab1_Ascii[135]= 1495; //ח
													tab1_Ascii[136]= 1496; //ט
													tab1_Ascii[137]= 1497; //י
													tab1_Ascii[138]= 1498; //ך
													tab1_Ascii[139]= 1499; //כ
													tab1_Ascii[140]= 1500; //ל
													tab1_Ascii[141]= 1501; //ם
													tab1_Ascii[142]= 1502; //מ
													tab1_Ascii[143]= 1503; //ן
													tab1_Ascii[144]= 1504; //נ
													tab1_Ascii[145]= 1505; //ס
													tab1_Ascii[146]= 1506; //ע
													tab1_Ascii[147]= 1507; //ף
													tab1_Ascii[148]= 1508; //פ
													tab1_Ascii[149]= 1509; //ץ
													tab1_Ascii[150]= 1510; //צ
													tab1_Ascii[151]= 1511; //ק
													tab1_Ascii[152]= 1512; //ר
													tab1_Ascii[153]= 1513; //sh
													tab1_Ascii[154]= 1514; //t
													tab1_Ascii[155]= 162;
													tab1_Ascii[156]= 163;
													tab1_Ascii[157]= 165;
													tab1_Ascii[158]= 8359;
													tab1_Ascii[159]= 402; //ƒ
													tab1_Ascii[160]= 225; //á
													tab1_Ascii[161]= 237; //í
													tab1_Ascii[162]= 243; //ó
													tab1_Ascii[163]= 250; //ú
													tab1_Ascii[164]= 241; //ñ
													tab1_Ascii[165]= 209; //Ñ
													tab1_Ascii[166]= 170; //ª
													tab1_Ascii[167]= 186; //º
													tab1_Ascii[168]= 191; //¿
													tab1_Ascii[169]= 8976;
													tab1_Ascii[170]= 172; //¬
													tab1_Ascii[171]= 189; //½
													tab1_Ascii[172]= 188; //¼
													tab1_Ascii[173]= 161; //¡
													tab1_Ascii[174]= 171; //«
													tab1_Ascii[175]= 187; //»
													tab1_Ascii[176]= 9617; //░
													tab1_Ascii[177]= 9618; //▒
													tab1_Ascii[178]= 9619; //▓
													tab1_Ascii[179]= 9474; //│
													tab1_Ascii[180]= 9508; //┤
													tab1_Ascii[181]= 9569;
													tab1_Ascii[182]= 9570;
													tab1_Ascii[183]= 9558;
													tab1_Ascii[184]= 9557;
													tab1_Ascii[185]= 9571;
													tab1_Ascii[186]= 9553; //║
													tab1_Ascii[187]= 9559;
													tab1_Ascii[188]= 9565;
													tab1_Ascii[189]= 9564;
													tab1_Ascii[190]= 9563;
													tab1_Ascii[191]= 9488;
													tab1_Ascii[192]= 9492;
													tab1_Ascii[193]= 9524;
													tab1_Ascii[194]= 9516;
													tab1_Ascii[195]= 9500;
													tab1_Ascii[196]= 9472;
													tab1_Ascii[197]= 9532;
													tab1_Ascii[198]= 9566;
													tab1_Ascii[199]= 9567;
													tab1_Ascii[200]= 9562;
													tab1_Ascii[201]= 9556;
													tab1_Ascii[202]= 9577;
													tab1_Ascii[203]= 9574;
													tab1_Ascii[204]= 9568;
													tab1_Ascii[205]= 9552;
													tab1_Ascii[206]= 9580;
													tab1_Ascii[207]= 9575;
													tab1_Ascii[208]= 9576;
													tab1_Ascii[209]= 9572;
													tab1_Ascii[210]= 9573;
													tab1_Ascii[211]= 9561;
													tab1_Ascii[212]= 9560;
													tab1_Ascii[213]= 9554;
													tab1_Ascii[214]= 9555;
													tab1_Ascii[215]= 9579;
													tab1_Ascii[216]= 9578;
													tab1_Ascii[217]= 9496;
													tab1_Ascii[218]= 9484;
													tab1_Ascii[219]= 9608;
													tab1_Ascii[220]= 9604;
													tab1_Ascii[221]= 9612;
													tab1_Ascii[222]= 9616;
													tab1_Ascii[223]= 9600;
													tab1_Ascii[224]= 945; //α
													tab1_Ascii[225]= 223; //ß
													tab1_Ascii[226]= 915;
													tab1_Ascii[227]= 960; //π
													tab1_Ascii[228]= 931; //Σ
													tab1_Ascii[229]= 963; //σ
													tab1_Ascii[230]= 181; //µ
													tab1_Ascii[231]= 964;
													tab1_Ascii[232]= 934; //Φ
													tab1_Ascii[233]= 920; //Θ
													tab1_Ascii[234]= 937; //Ω
													tab1_Ascii[235]= 948; //δ
													tab1_Ascii[236]= 8734;
													tab1_Ascii[237]= 966; //φ
													tab1_Ascii[238]= 949; //ε
													tab1_Ascii[239]= 8745;
													tab1_Ascii[240]= 8801;
													tab1_Ascii[241]= 177; //±
													tab1_Ascii[242]= 8805;
													tab1_Ascii[243]= 8804;
													tab1_Ascii[244]= 8992;
													tab1_Ascii[245]= 8993;
													tab1_Ascii[246]= 247; //÷
													tab1_Ascii[247]= 8776;
													tab1_Ascii[248]= 176; //°
													tab1_Ascii[249]= 8729;
													tab1_Ascii[250]= 183; // ·
													tab1_Ascii[251]= 8730; // √
													tab1_Ascii[252]= 8319;
													tab1_Ascii[253]= 178;
													tab1_Ascii[254]= 9632;
													tab1_Ascii[255]= 160;

												} else                         

													if (codepage.equals("863"))
													{
														// Codepage 863 sets every slot from 128 to 255.
														tab1_Ascii[128]=199; //Ç
														tab1_Ascii[129]=252; //ü
														tab1_Ascii[130]=233; //é
														tab1_Ascii[131]=226; //â
														tab1_Ascii[132]=194;
														tab1_Ascii[133]=224; //à
														tab1_Ascii[134]=182;
														tab1_Ascii[135]=231; //ç
														tab1_Ascii[136]=234; //ê
														tab1_Ascii[137]=235; //ë
														tab1_Ascii[138]=232; //è 
														tab1_Ascii[139]=239; //ï
														tab1_Ascii[140]=238; //î
														tab1_Ascii[141]=8215;
														tab1_Ascii[142]=192; //À
														tab1_Ascii[143]=167; //§
														tab1_Ascii[144]=201; //É
														tab1_Ascii[145]=200; //È
														tab1_Ascii[146]=202; //Ê
														tab1_Ascii[147]=244; //ô
														tab1_Ascii[148]=203; //Ë
														tab1_Ascii[149]=207; //Ï
														tab1_Ascii[150]=251; //û
														tab1_Ascii[151]=249; //ù
														tab1_Ascii[152]=164; //¤
														tab1_Ascii[153]=212; //Ô
														tab1_Ascii[154]=220; //Ü
														tab1_Ascii[155]=162; //¢
														tab1_Ascii[156]=163; //£
														tab1_Ascii[157]=217;
														tab1_Ascii[158]=219; //Û
														tab1_Ascii[159]=402; //ƒ
														tab1_Ascii[160]=166; //¦
														tab1_Ascii[161]=180; //´
														tab1_Ascii[162]=243; //ó
														tab1_Ascii[163]=250; //ú
														tab1_Ascii[164]=168; //¨
														tab1_Ascii[165]=184; //¸
														tab1_Ascii[166]=179; //³
														tab1_Ascii[167]=175;
														tab1_Ascii[168]=206; //Î
														tab1_Ascii[169]=8976;
														tab1_Ascii[170]=172; //¬
														tab1_Ascii[171]=189; //½
														tab1_Ascii[172]=188; //¼
														tab1_Ascii[173]=190; //¾
														tab1_Ascii[174]=171; //«
														tab1_Ascii[175]=187; //»
														tab1_Ascii[176]=9617; //░
														tab1_Ascii[177]=9618; //▒
														tab1_Ascii[178]=9619; //▓
														tab1_Ascii[179]=9474; //│
														tab1_Ascii[180]=9508; //┤
														tab1_Ascii[181]=9569;
														tab1_Ascii[182]=9570;
														tab1_Ascii[183]=9558;
														tab1_Ascii[184]=9557;
														tab1_Ascii[185]=9571;
														tab1_Ascii[186]=9553; //║
														tab1_Ascii[187]=9559;
														tab1_Ascii[188]=9565;
														tab1_Ascii[189]=9564;
														tab1_Ascii[190]=9563;
														tab1_Ascii[191]=9488;
														tab1_Ascii[192]=9492;
														tab1_Ascii[193]=9524;
														tab1_Ascii[194]=9516;
														tab1_Ascii[195]=9500;
														tab1_Ascii[196]=9472;
														tab1_Ascii[197]=9532;
														tab1_Ascii[198]=9566;
														tab1_Ascii[199]=9567;
														tab1_Ascii[200]=9562;
														tab1_Ascii[201]=9556;
														tab1_Ascii[202]=9577;
														tab1_Ascii[203]=9574;
														tab1_Ascii[204]=9568;
														tab1_Ascii[205]=9552;
														tab1_Ascii[206]=9580;
														tab1_Ascii[207]=9575;
														tab1_Ascii[208]=9576;
														tab1_Ascii[209]=9572;
														tab1_Ascii[210]=9573;
														tab1_Ascii[211]=9561;
														tab1_Ascii[212]=9560;
														tab1_Ascii[213]=9554;
														tab1_Ascii[214]=9555;
														tab1_Ascii[215]=9579;
														tab1_Ascii[216]=9578;
														tab1_Ascii[217]=9496;
														tab1_Ascii[218]=9484;
														tab1_Ascii[219]=9608;
														tab1_Ascii[220]=9604;
														tab1_Ascii[221]=9612;
														tab1_Ascii[222]=9616;
														tab1_Ascii[223]=9600;
														tab1_Ascii[224]=945; //α
														tab1_Ascii[225]=223; //ß
														tab1_Ascii[226]=915;
														tab1_Ascii[227]=960; //π
														tab1_Ascii[228]=931; //Σ
														tab1_Ascii[229]=963; //σ
														tab1_Ascii[230]=181; //µ
														tab1_Ascii[231]=964;
														tab1_Ascii[232]=934; //Φ
														tab1_Ascii[233]=920; //Θ
														tab1_Ascii[234]=937; //Ω
														tab1_Ascii[235]=948; //δ
														tab1_Ascii[236]=8734;
														tab1_Ascii[237]=966; //φ
														tab1_Ascii[238]=949; //ε
														tab1_Ascii[239]=8745;
														tab1_Ascii[240]=8801;
														tab1_Ascii[241]=177; //±
														tab1_Ascii[242]=8805;
														tab1_Ascii[243]=8804;
														tab1_Ascii[244]=8992;
														tab1_Ascii[245]=8993;
														tab1_Ascii[246]=247; //÷
														tab1_Ascii[247]=8776;
														tab1_Ascii[248]=176; //°
														tab1_Ascii[249]=8729;
														tab1_Ascii[250]=183; // ·
														tab1_Ascii[251]=8730; // √
														tab1_Ascii[252]=8319;
														tab1_Ascii[253]=178;
														tab1_Ascii[254]=9632;
														tab1_Ascii[255]=160;

													} else                      

														if (codepage.equals("864"))
														{
															// This is the only slot below 128 set in any table.
															// With codepage 864, val 37 returns 1642 instead of
															// 37. In every other table slots 0 to 127 stay zero,
															// so those values always come back unchanged.
															tab1_Ascii[37] = (int) 1642;

															// Apart from slot 37, codepage 864 leaves slots 160,
															// 163 and 164 unset, so those values return val.
															// Slots 155, 156, 159, 166, 167 and 255 hold 65533
															// and return that instead.
															tab1_Ascii[128] = 176; //° 
															tab1_Ascii[129] = 183; //· 
															tab1_Ascii[130] = 8729; //∙ 
															tab1_Ascii[131] = 8730; //√ 
															tab1_Ascii[132] = 9618; //▒
															tab1_Ascii[133] = 9472; //─ 
															tab1_Ascii[134] = 9474; //│ 
															tab1_Ascii[135] = 9532; //┼
															tab1_Ascii[136] = 9508; //┤ 
															tab1_Ascii[137] = 9516; //┬
															tab1_Ascii[138] = 9500; //├
															tab1_Ascii[139] = 9524; //┴ 
															tab1_Ascii[140] = 9488; //┐ 
															tab1_Ascii[141] = 9484; //┌ 
															tab1_Ascii[142] = 9492; //└ 
															tab1_Ascii[143] = 9496; //┘ 
															tab1_Ascii[144] = 946; //β 
															tab1_Ascii[145] = 8734; //∞ 
															tab1_Ascii[146] = 966; //φ 
															tab1_Ascii[147] = 177; //± 
															tab1_Ascii[148] = 189; //½ 
															tab1_Ascii[149] = 188; //¼ 
															tab1_Ascii[150] = 8776; //≈ 
															tab1_Ascii[151] = 171; //« 
															tab1_Ascii[152] = 187; //» 
															tab1_Ascii[153] = 65271; //ﻷ 
															tab1_Ascii[154] = 65272; //ﻸ 
															tab1_Ascii[155] = 65533;
															tab1_Ascii[156] = 65533;
															tab1_Ascii[157] = 65275; //ﻻ 
															tab1_Ascii[158] = 65276; //ﻼ 
															tab1_Ascii[159] = 65533;
															tab1_Ascii[161] = 173; //­ 
															tab1_Ascii[162] = 65154; //ﺂ 
															tab1_Ascii[165] = 65156; //ﺄ 
															tab1_Ascii[166] = 65533;
															tab1_Ascii[167] = 65533;
															tab1_Ascii[168] = 65166; //ﺎ 
															tab1_Ascii[169] = 65167; //ﺏ 
															tab1_Ascii[170] = 65173; //ﺕ 
															tab1_Ascii[171] = 65177; //ﺙ 
															tab1_Ascii[172] = 1548; //، 
															tab1_Ascii[173] = 65181; //ﺝ 
															tab1_Ascii[174] = 65185; //ﺡ 
															tab1_Ascii[175] = 65189; //ﺥ 
															tab1_Ascii[176] = 1632;
															tab1_Ascii[177] = 1633;
															tab1_Ascii[178] = 1634;
															tab1_Ascii[179] = 1635;
															tab1_Ascii[180] = 1636;
															tab1_Ascii[181] = 1637;
															tab1_Ascii[182] = 1638;
															tab1_Ascii[183] = 1639;
															tab1_Ascii[184] = 1640;
															tab1_Ascii[185] = 1641;
															tab1_Ascii[186] = 65233;
															tab1_Ascii[187] = 1563; //؛ 
															tab1_Ascii[188] = 65201; //ﺱ 
															tab1_Ascii[189] = 65205; //ﺵ 
															tab1_Ascii[190] = 65209; //ﺹ 
															tab1_Ascii[191] = 1567; //؟ 
															tab1_Ascii[192] = 162; //¢ 
															tab1_Ascii[193] = 65152; //ﺀ 
															tab1_Ascii[194] = 65153; //ﺁ 
															tab1_Ascii[195] = 65155; //ﺃ 
															tab1_Ascii[196] = 65157; //ﺅ 
															tab1_Ascii[197] = 65226;
															tab1_Ascii[198] = 65163; //ﺋ 
															tab1_Ascii[199] = 65165; //ﺍ 
															tab1_Ascii[200] = 65169; //ﺑ 
															tab1_Ascii[201] = 65171; //ﺓ 
															tab1_Ascii[202] = 65175; //ﺗ 
															tab1_Ascii[203] = 65179; //ﺛ 
															tab1_Ascii[204] = 65183; //ﺟ 
															tab1_Ascii[205] = 65187; //ﺣ 
															tab1_Ascii[206] = 65191; //ﺧ 
															tab1_Ascii[207] = 65193; //ﺩ 
															tab1_Ascii[208] = 65195; //ﺫ 
															tab1_Ascii[209] = 65197; //ﺭ 
															tab1_Ascii[210] = 65199; //ﺯ 
															tab1_Ascii[211] = 65203; //ﺳ 
															tab1_Ascii[212] = 65207; //ﺷ 
															tab1_Ascii[213] = 65211; //ﺻ 
															tab1_Ascii[214] = 65215; //ﺿ 
															tab1_Ascii[215] = 65217; //ﻁ 
															tab1_Ascii[216] = 65221; //ﻅ 
															tab1_Ascii[217] = 65227;
															tab1_Ascii[218] = 65231;
															tab1_Ascii[219] = 166; //¦ 
															tab1_Ascii[220] = 172; //¬ 
															tab1_Ascii[221] = 247; //÷ 
															tab1_Ascii[222] = 215; //× 
															tab1_Ascii[223] = 65225; //ﻉ 
															tab1_Ascii[224] = 1600; //ـ 
															tab1_Ascii[225] = 65235;
															tab1_Ascii[226] = 65239;
															tab1_Ascii[227] = 65243;
															tab1_Ascii[228] = 65247;
															tab1_Ascii[229] = 65251;
															tab1_Ascii[230] = 65255;
															tab1_Ascii[231] = 65259;
															tab1_Ascii[232] = 65261; //ﻭ 
															tab1_Ascii[233] = 65263; //ﻯ 
															tab1_Ascii[234] = 65267; //ﻳ 
															tab1_Ascii[235] = 65213;
															tab1_Ascii[236] = 65228; //ﻌ 
															tab1_Ascii[237] = 65230; //ﻎ 
															tab1_Ascii[238] = 65229; //ﻍ 
															tab1_Ascii[239] = 65249;
															tab1_Ascii[240] = 65149;
															tab1_Ascii[241] = 1617; //ّ 
															tab1_Ascii[242] = 65253; //ﻥ 
															tab1_Ascii[243] = 65257; //ﻩ 
															tab1_Ascii[244] = 65260; //ﻬ 
															tab1_Ascii[245] = 65264; //ﻰ 
															tab1_Ascii[246] = 65266; //ﻲ 
															tab1_Ascii[247] = 65232; //ﻐ 
															tab1_Ascii[248] = 65237;
															tab1_Ascii[249] = 65269; //ﻵ 
															tab1_Ascii[250] = 65270; //ﻶ 
															tab1_Ascii[251] = 65245;
															tab1_Ascii[252] = 65241;
															tab1_Ascii[253] = 65265; //ﻱ 
															tab1_Ascii[254] = 9632; //■ 
															tab1_Ascii[255] = 65533;

														} else               

															if (codepage.equals("865"))
															{
																// Codepage 865 sets every slot from 128 to 255.
																tab1_Ascii[128] = 199; //Ç
																tab1_Ascii[129] = 252; //ü
																tab1_Ascii[130] = 233; //é
																tab1_Ascii[131] = 226; //â
																tab1_Ascii[132] = 228; //ä
																tab1_Ascii[133] = 224; //à
																tab1_Ascii[134] = 229; //å
																tab1_Ascii[135] = 231; //ç
																tab1_Ascii[136] = 234; //ê
																tab1_Ascii[137] = 235; //ë
																tab1_Ascii[138] = 232; //è
																tab1_Ascii[139] = 239; //ï
																tab1_Ascii[140] = 238; //î
																tab1_Ascii[141] = 236; //ì
																tab1_Ascii[142] = 196; //Ä
																tab1_Ascii[143] = 197; //Å
																tab1_Ascii[144] = 201; //É
																tab1_Ascii[145] = 230; //æ
																tab1_Ascii[146] = 198; //Æ
																tab1_Ascii[147] = 244; //ô
																tab1_Ascii[148] = 246; //ö
																tab1_Ascii[149] = 242; //ò
																tab1_Ascii[150] = 251; //û
																tab1_Ascii[151] = 249; //ù
																tab1_Ascii[152] = 255; //ÿ
																tab1_Ascii[153] = 214; //Ö
																tab1_Ascii[154] = 220; //Ü
																tab1_Ascii[155] = 248; //ø
																tab1_Ascii[156] = 163;
																tab1_Ascii[157] = 216; //Ø
																tab1_Ascii[158] = 8359; //₧
																tab1_Ascii[159] = 402; //ƒ
																tab1_Ascii[160] = 225; //á
																tab1_Ascii[161] = 237; //í
																tab1_Ascii[162] = 243; //ó
																tab1_Ascii[163] = 250; //ú
																tab1_Ascii[164] = 241; //ñ
																tab1_Ascii[165] = 209; //Ñ
																tab1_Ascii[166] = 170; //ª
																tab1_Ascii[167] = 186; //º

																tab1_Ascii[168] = 191; //¿
																tab1_Ascii[169] = 8976;
																tab1_Ascii[170] = 172; //¬
																tab1_Ascii[171] = 189; //½
																tab1_Ascii[172] = 188; //¼
																tab1_Ascii[173] = 161; //¡
																tab1_Ascii[174] = 171; //«
																tab1_Ascii[175] = 164; //¤
																tab1_Ascii[176] = 9617; //░
																tab1_Ascii[177] = 9618; //▒
																tab1_Ascii[178] = 9619; //▓
																tab1_Ascii[179] = 9474; // │
																tab1_Ascii[180] = 9508; //┤
																tab1_Ascii[181] = 9569;
																tab1_Ascii[182] = 9570;
																tab1_Ascii[183] = 9558;
																tab1_Ascii[184] = 9557;
																tab1_Ascii[185] = 9571;
																tab1_Ascii[186] = 9553; //║
																tab1_Ascii[187] = 9559;
																tab1_Ascii[188] = 9565;
																tab1_Ascii[189] = 9564;
																tab1_Ascii[190] = 9563;
																tab1_Ascii[191] = 9488;
																tab1_Ascii[192] = 9492;
																tab1_Ascii[193] = 9524;
																tab1_Ascii[194] = 9516;
																tab1_Ascii[195] = 9500;
																tab1_Ascii[196] = 9472;
																tab1_Ascii[197] = 9532;
																tab1_Ascii[198] = 9566;
																tab1_Ascii[199] = 9567;
																tab1_Ascii[200] = 9562;
																tab1_Ascii[201] = 9556;
																tab1_Ascii[202] = 9577;
																tab1_Ascii[203] = 9574;
																tab1_Ascii[204] = 9568;
																tab1_Ascii[205] = 9552;
																tab1_Ascii[206] = 9580;
																tab1_Ascii[207] = 9575;
																tab1_Ascii[208] = 9576;
																tab1_Ascii[209] = 9572;
																tab1_Ascii[210] = 9573;
																tab1_Ascii[211] = 9561;
																tab1_Ascii[212] = 9560;
																tab1_Ascii[213] = 9554;
																tab1_Ascii[214] = 9555;
																tab1_Ascii[215] = 9579;
																tab1_Ascii[216] = 9578;
																tab1_Ascii[217] = 9496;
																tab1_Ascii[218] = 9484;
																tab1_Ascii[219] = 9608;
																tab1_Ascii[220] = 9604;
																tab1_Ascii[221] = 9612;
																tab1_Ascii[222] = 9616;
																tab1_Ascii[223] = 9600;
																tab1_Ascii[224] = 945; //α
																tab1_Ascii[225] = 223; //ß
																tab1_Ascii[226] = 915;
																tab1_Ascii[227] = 960; //π
																tab1_Ascii[228] = 931; //Σ
																tab1_Ascii[229] = 963; //σ
																tab1_Ascii[230] = 181; //µ
																tab1_Ascii[231] = 964;
																tab1_Ascii[232] = 934; //Φ
																tab1_Ascii[233] = 920; //Θ
																tab1_Ascii[234] = 937; //Ω
																tab1_Ascii[235] = 948; //δ
																tab1_Ascii[236] = 8734;
																tab1_Ascii[237] = 966; //φ
																tab1_Ascii[238] = 949; //ε
																tab1_Ascii[239] = 8745;
																tab1_Ascii[240] = 8801;
																tab1_Ascii[241] = 177; //±
																tab1_Ascii[242] = 8805;
																tab1_Ascii[243] = 8804;
																tab1_Ascii[244] = 8992;
																tab1_Ascii[245] = 8993;
																tab1_Ascii[246] = 247; //÷
																tab1_Ascii[247] = 8776;
																tab1_Ascii[248] = 176; //°
																tab1_Ascii[249] = 8729;
																tab1_Ascii[250] = 183; // ·
																tab1_Ascii[251] = 8730; // √
																tab1_Ascii[252] = 8319;
																tab1_Ascii[253] = 178;
																tab1_Ascii[254] = 9632;
																tab1_Ascii[255] = 160;

															} else                

																if (codepage.equals("866"))
																{
																	// Codepage 866 sets every slot from 128 to 255.
																	// Slots 128 to 175 hold a consecutive run from 1040
																	// to 1087, so val 130 returns 1042.
																	tab1_Ascii[128] = 1040; //А 1040
																	tab1_Ascii[129] = 1041; //Б 1041
																	tab1_Ascii[130] = 1042; //В 1042
																	tab1_Ascii[131] = 1043;
																	tab1_Ascii[132] = 1044;
																	tab1_Ascii[133] = 1045;
																	tab1_Ascii[134] = 1046;
																	tab1_Ascii[135] = 1047;
																	tab1_Ascii[136] = 1048;
																	tab1_Ascii[137] = 1049;
																	tab1_Ascii[138] = 1050;
																	tab1_Ascii[139] = 1051;
																	tab1_Ascii[140] = 1052;
																	tab1_Ascii[141] = 1053;
																	tab1_Ascii[142] = 1054;
																	tab1_Ascii[143] = 1055;
																	tab1_Ascii[144] = 1056;
																	tab1_Ascii[145] = 1057;
																	tab1_Ascii[146] = 1058;
																	tab1_Ascii[147] = 1059;
																	tab1_Ascii[148] = 1060;
																	tab1_Ascii[149] = 1061;
																	tab1_Ascii[150] = 1062;
																	tab1_Ascii[151] = 1063;
																	tab1_Ascii[152] = 1064;
																	tab1_Ascii[153] = 1065;
																	tab1_Ascii[154] = 1066;
																	tab1_Ascii[155] = 1067;
																	tab1_Ascii[156] = 1068;
																	tab1_Ascii[157] = 1069;
																	tab1_Ascii[158] = 1070;
																	tab1_Ascii[159] = 1071;
																	tab1_Ascii[160] = 1072;
																	tab1_Ascii[161] = 1073;
																	tab1_Ascii[162] = 1074;
																	tab1_Ascii[163] = 1075;
																	tab1_Ascii[164] = 1076;
																	tab1_Ascii[165] = 1077;
																	tab1_Ascii[166] = 1078; //ж 1078
																	tab1_Ascii[167] = 1079; //з 1079
																	tab1_Ascii[168] = 1080; //и 1080
																	tab1_Ascii[169] = 1081;
																	tab1_Ascii[170] = 1082;
																	tab1_Ascii[171] = 1083;
																	tab1_Ascii[172] = 1084;
																	tab1_Ascii[173] = 1085;
																	tab1_Ascii[174] = 1086;
																	tab1_Ascii[175] = 1087; //п 1087
																	tab1_Ascii[176] = 9617; //░ 176    
																	tab1_Ascii[177] = 9618; //▒ 177
																	tab1_Ascii[178] = 9619; //▓ 178
																	tab1_Ascii[179] = 9474; //│
																	tab1_Ascii[180] = 9508; //┤
																	tab1_Ascii[181] = 9569;
																	tab1_Ascii[182] = 9570;
																	tab1_Ascii[183] = 9558;
																	tab1_Ascii[184] = 9557;
																	tab1_Ascii[185] = 9571;
																	tab1_Ascii[186] = 9553; //║ 186    
																	tab1_Ascii[187] = 9559; //╗ 187
																	tab1_Ascii[188] = 9565; //╝ 188
																	tab1_Ascii[189] = 9564; //╜ 189
																	tab1_Ascii[190] = 9563; //╛ 190
																	tab1_Ascii[191] = 9488; //┐ 191  
																	tab1_Ascii[192] = 9492; //└ 192
																	tab1_Ascii[193] = 9524; //┴ 193
																	tab1_Ascii[194] = 9516; //┬ 194
																	tab1_Ascii[195] = 9500; //├ 195
																	tab1_Ascii[196] = 9472; //─ 196
																	tab1_Ascii[197] = 9532; //┼ 197
																	tab1_Ascii[198] = 9566; //╞ 198
																	tab1_Ascii[199] = 9567; //╟ 199
																	tab1_Ascii[200] = 9562; //╚ 200
																	tab1_Ascii[201] = 9556; //╔ 201
																	tab1_Ascii[202] = 9577; //╩ 202
																	tab1_Ascii[203] = 9574; //╦ 203
																	tab1_Ascii[204] = 9568; //╠ 204
																	tab1_Ascii[205] = 9552; //═ 205
																	tab1_Ascii[206] = 9580; //╬ 206
																	tab1_Ascii[207] = 9575; //╧ 207
																	tab1_Ascii[208] = 9576; //╨ 208
																	tab1_Ascii[209] = 9572; //╤ 209
																	tab1_Ascii[210] = 9573; //╥ 210
																	tab1_Ascii[211] = 9561; //╙ 211
																	tab1_Ascii[212] = 9560; //╘ 212
																	tab1_Ascii[213] = 9554; //╒ 213
																	tab1_Ascii[214] = 9555; //╓ 214
																	tab1_Ascii[215] = 9579; //╫ 215
																	tab1_Ascii[216] = 9578; //╪ 216
																	tab1_Ascii[217] = 9496; //┘ 217
																	tab1_Ascii[218] = 9484; //┌ 218
																	tab1_Ascii[219] = 9608; //█ 219
																	tab1_Ascii[220] = 9604; //▄ 220
																	tab1_Ascii[221] = 9612; //▌ 221
																	tab1_Ascii[222] = 9616; //▐ 222
																	tab1_Ascii[223] = 9600; //▀ 223
																	tab1_Ascii[224] = 1088; //р 1088
																	tab1_Ascii[225] = 1089; //с 1089
																	tab1_Ascii[226] = 1090; //т 
																	tab1_Ascii[227] = 1091;
																	tab1_Ascii[228] = 1092;
																	tab1_Ascii[229] = 1093;
																	tab1_Ascii[230] = 1094;
																	tab1_Ascii[231] = 1095;
																	tab1_Ascii[232] = 1096;
																	tab1_Ascii[233] = 1097;
																	tab1_Ascii[234] = 1098;
																	tab1_Ascii[235] = 1099;
																	tab1_Ascii[236] = 1100;
																	tab1_Ascii[237] = 1101; //э 1101
																	tab1_Ascii[238] = 1102; //ю 1102
																	tab1_Ascii[239] = 1103; //я 1103
																	tab1_Ascii[240] = 1025; //Ё 1025
																	tab1_Ascii[241] = 1105; //ё 1105
																	tab1_Ascii[242] = 1028; //Є 1028
																	tab1_Ascii[243] = 1108;
																	tab1_Ascii[244] = 1031;
																	tab1_Ascii[245] = 1111;
																	tab1_Ascii[246] = 1038;
																	tab1_Ascii[247] = 1118;
																	tab1_Ascii[248] = 176; //° 176
																	tab1_Ascii[249] = 8729; //∙ 8729
																	tab1_Ascii[250] = 183; //· 183
																	tab1_Ascii[251] = 8730; //√
																	tab1_Ascii[252] = 8470; //№ 252
																	tab1_Ascii[253] = 164; //¤ 253
																	tab1_Ascii[254] = 9632; //■ 254
																	tab1_Ascii[255] = 160;
																} else
																	return (char) val;

				// As with the Windows flag, this is reached only after a known codepage has filled
				// its table. An unknown codepage such as "437 " with a trailing space never gets
				// here, because Integer.parseInt rejects it with NumberFormatException before any
				// table work. Unknown numeric values such as "737" return val through the final
				// else and leave the flag false.
				tableConvInitialisee1_Ascii = true;

			}

			// The lookup is chosen again by numeric range, not by which block just ran, so it also
			// serves calls that skipped building because the flag was already true. codepage must
			// be a decimal integer string; the first Integer.parseInt in the method throws
			// NumberFormatException for null or non-numeric text. Codepages from 867 to 1249 match
			// neither range here or above and fall straight to the pass-through return.
			if (Integer.parseInt(codepage) >= 1250 && tableConvInitialisee1) {

				// val is used directly as an index into a 256-slot array, so it must be 0 to 255
				// here; a negative value or one above 255 throws ArrayIndexOutOfBoundsException. A
				// zero slot means "no mapping" and falls through to the plain return. So no byte
				// can be mapped to code point 0, and a slot must never be set to 0 on purpose.
				if (tab1[val] != 0) {
					// Every stored value must stay within 0 to 65535, because the int is narrowed
					// to char here and a larger value would lose its upper bits.
					return (char) tab1[val];
				}

			} else if (Integer.parseInt(codepage) <= 866 && tableConvInitialisee1_Ascii) {
				// The same range rule holds here: val must be 0 to 255, or the array access throws
				// ArrayIndexOutOfBoundsException. A zero slot falls through to returning val.
				if (tab1_Ascii[val] != 0) {
					// As with tab1, every value stored in tab1_Ascii must fit in a char, because
					// it is narrowed on return.
					return (char) tab1_Ascii[val];
				}
			}

			/* Par defaut, unicode = caractere iso-8859-1 
     * car les 256 premiers caracteres Unicode sont les memes que iso-8859-1*/
			return (char) val;
	}
}
