package com.quasato.middleware;
import java.util.Hashtable;

/**
 * Holds a class-wide table from Unicode code points to single-byte codes. The table is static, so
 * every subclass and every instance sees the same entries, and a fill done for one of them changes
 * lookups for all.
 */
public abstract class aMwCommon 
{

    /**
     * Shared by all callers and by both fill methods. Keys are Integer code points of Unicode
     * characters, and values are Integer single-byte codes from 0x80 to 0xFF. The table starts
     * empty and gets entries only from the pv_convDeUnic_ methods. Lookups must use an Integer
     * key, because an Integer never equals a Character or Short of the same value. Any code point
     * never put, including everything below 0x80, gives null from get. Each put is synchronized on
     * the table, but a fill is 128 separate puts, so a lookup on another thread while a fill runs
     * can see some new entries and not others.
     */
    private static Hashtable tab_Ascii = new Hashtable ();
    
	//-------------------------------------------------------------------------------
	
	private static void pv_convDeUnic_865 ()
	{
		// Fills the shared table with 128 entries, one per byte value from 0x80 to 0xFF in
		// ascending order. Within this method no two keys share a byte, so each byte traces back
		// to exactly one character. Neither fill method clears the table first, so entries from an
		// earlier call stay. After pv_convDeUnic_866 and then this method, both 0x0410 and 0x00C7
		// map to 0x80.
		tab_Ascii.put ( new Integer ( 0x00C7 ) , new Integer ( 0x80 ) ); // LATIN1 C WITH CEDILLA
		tab_Ascii.put ( new Integer ( 0x00FC ) , new Integer ( 0x81 ) ); // LATIN1 u WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00E9 ) , new Integer ( 0x82 ) ); // LATIN1 E WITH ACCENT AIGU
		tab_Ascii.put ( new Integer ( 0x00E2 ) , new Integer ( 0x83 ) ); // LATIN1 a WITH CIRCUMFLEX
		tab_Ascii.put ( new Integer ( 0x00E4 ) , new Integer ( 0x84 ) ); // LATIN1 a WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00E0 ) , new Integer ( 0x85 ) ); // LATIN1 a WITH GRAVE
		tab_Ascii.put ( new Integer ( 0x00E5 ) , new Integer ( 0x86 ) ); // LATIN1 a WITH RING ABOVE
		tab_Ascii.put ( new Integer ( 0x00E7 ) , new Integer ( 0x87 ) ); // LATIN1 c WITH CEDILLA
		tab_Ascii.put ( new Integer ( 0x00EA ) , new Integer ( 0x88 ) ); // LATIN1 E WITH CIRCUMFLEX
		tab_Ascii.put ( new Integer ( 0x00EB ) , new Integer ( 0x89 ) ); // LATIN1 E WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00E8 ) , new Integer ( 0x8a ) ); // LATIN1 E WITH GRAVE
		tab_Ascii.put ( new Integer ( 0x00EF ) , new Integer ( 0x8b ) ); // LATIN1 i WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00EE ) , new Integer ( 0x8c ) ); // LATIN1 i WITH CIRCUMFLEX
		tab_Ascii.put ( new Integer ( 0x00EC ) , new Integer ( 0x8d ) ); // LATIN1 i WITH GRAVE
		tab_Ascii.put ( new Integer ( 0x00C4 ) , new Integer ( 0x8e ) ); // LATIN1 A WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00C5 ) , new Integer ( 0x8f ) ); // LATIN1 A WITH RING ABOVE
		tab_Ascii.put ( new Integer ( 0x00C9 ) , new Integer ( 0x90 ) ); // LATIN1 E WITH ACCENT AIGU
		tab_Ascii.put ( new Integer ( 0x00e6 ) , new Integer ( 0x91 ) ); // LATIN1 ae DIPHTONG
		tab_Ascii.put ( new Integer ( 0x00c6 ) , new Integer ( 0x92 ) ); // LATIN1 AE DIPHTONG
		tab_Ascii.put ( new Integer ( 0x00f4 ) , new Integer ( 0x93 ) ); // LATIN1 o WITH CIRCUMFLEX
		tab_Ascii.put ( new Integer ( 0x00f6 ) , new Integer ( 0x94 ) ); // LATIN1 o WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00F2 ) , new Integer ( 0x95 ) ); // LATIN1 o WITH GRAVE
		tab_Ascii.put ( new Integer ( 0x00fb ) , new Integer ( 0x96 ) ); // LATIN1 u WITH CIRCUMFLEX
		tab_Ascii.put ( new Integer ( 0x00f9 ) , new Integer ( 0x97 ) ); // LATIN1 u WITH GRAVE
		tab_Ascii.put ( new Integer ( 0x00FF ) , new Integer ( 0x98 ) );
		tab_Ascii.put ( new Integer ( 0x00D6 ) , new Integer ( 0x99 ) ); // LATIN1 O WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00DC ) , new Integer ( 0x9a ) ); // LATIN1 U WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00F8 ) , new Integer ( 0x9b ) ); // LATIN1 o WITH SLASH
		tab_Ascii.put ( new Integer ( 0x00A3 ) , new Integer ( 0x9c ) ); // LATIN1 POUND STERLING
		tab_Ascii.put ( new Integer ( 0x00D8 ) , new Integer ( 0x9d ) ); // LATIN1 O WITH SLASH
		tab_Ascii.put ( new Integer ( 0x20A7 ) , new Integer ( 0x9e ) ); // OUTSIDE *LATIN2 SIGNE PESETA
		tab_Ascii.put ( new Integer ( 0x0192 ) , new Integer ( 0x9f ) ); // OUTSIDE *LATIN2 FLORIN SIGN
		tab_Ascii.put ( new Integer ( 0x00E1 ) , new Integer ( 0xa0 ) ); // LATIN1 a WITH ACCENT AIGU
		tab_Ascii.put ( new Integer ( 0x00ED ) , new Integer ( 0xa1 ) ); // LATIN1 i WITH ACCENT AIGU
		tab_Ascii.put ( new Integer ( 0x00f3 ) , new Integer ( 0xa2 ) ); // LATIN1 o WITH ACCENT AIGU
		tab_Ascii.put ( new Integer ( 0x00FA ) , new Integer ( 0xa3 ) ); // LATIN1 u WITH ACCENT AIGU
		tab_Ascii.put ( new Integer ( 0x00f1 ) , new Integer ( 0xa4 ) ); // LATIN1 n WITH TILDE
		tab_Ascii.put ( new Integer ( 0x00D1 ) , new Integer ( 0xa5 ) ); // LATIN1 N WITH TILDE
		tab_Ascii.put ( new Integer ( 0x00AA ) , new Integer ( 0xa6 ) ); // LATIN1 FEMININE ORDINAL INDICATOR
		tab_Ascii.put ( new Integer ( 0x00BA ) , new Integer ( 0xa7 ) );
		tab_Ascii.put ( new Integer ( 0x00BF ) , new Integer ( 0xa8 ) ); // LATIN1 INVERTED QUESTION MARK
		tab_Ascii.put ( new Integer ( 0x2310 ) , new Integer ( 0xa9 ) ); // OUTSIDE *LATIN2 REVERSED NOT
		tab_Ascii.put ( new Integer ( 0x00AC ) , new Integer ( 0xaa ) ); // LATIN1 NOT SIGN
		tab_Ascii.put ( new Integer ( 0x00BD ) , new Integer ( 0xab ) ); // LATIN1 1/2
		tab_Ascii.put ( new Integer ( 0x00BC ) , new Integer ( 0xac ) ); // LATIN1 1/4
		tab_Ascii.put ( new Integer ( 0x00A1 ) , new Integer ( 0xad ) ); // LATIN1 INVERTED EXCLAMATION MARK
		tab_Ascii.put ( new Integer ( 0x00AB ) , new Integer ( 0xae ) ); // LATIN1 DOUBLE ANGE JETE OUVRANT
		// pv_convDeUnic_866 puts this same key with 0xfd, so whichever fill method runs later
		// overwrites this value.
		tab_Ascii.put ( new Integer ( 0x00A4 ) , new Integer ( 0xaf ) ); // LATIN1 MONNAIE SIGN ANY
		// Start of the 48 entries, up to 0xdf, that pv_convDeUnic_866 repeats with identical keys
		// and bytes. Keep the two copies in step so call order stays irrelevant for them.
		tab_Ascii.put ( new Integer ( 0x2591 ) , new Integer ( 0xb0 ) ); // OUTSIDE *LATIN2 LIGHT ZONE
		tab_Ascii.put ( new Integer ( 0x2592 ) , new Integer ( 0xb1 ) ); // OUTSIDE *LATIN2 ZONE MOYENNE
		tab_Ascii.put ( new Integer ( 0x2593 ) , new Integer ( 0xb2 ) ); // OUTSIDE *LATIN2 ZONE SOMBRE
		tab_Ascii.put ( new Integer ( 0x2502 ) , new Integer ( 0xb3 ) ); // CADRE LIGNE TOUTE
		tab_Ascii.put ( new Integer ( 0x2524 ) , new Integer ( 0xb4 ) ); // SURROUND LIGNE TOUTE CHARACTER FERMANTE
		tab_Ascii.put ( new Integer ( 0x2561 ) , new Integer ( 0xb5 ) ); // OUTSIDE *LATIN2 DROITE SIMPLE ET A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2562 ) , new Integer ( 0xb6 ) ); // OUTSIDE *LATIN2 DROITE DOUBLE ET A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2556 ) , new Integer ( 0xb7 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2555 ) , new Integer ( 0xb8 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2563 ) , new Integer ( 0xb9 ) ); // OUTSIDE *LATIN2 A DROITE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2551 ) , new Integer ( 0xba ) ); // CADRE DOUBLE LIGNE VERTICALE
		tab_Ascii.put ( new Integer ( 0x2557 ) , new Integer ( 0xbb ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x255d ) , new Integer ( 0xbc ) ); // OUTSIDE *LATIN2 EN BAS AUDIBLE DROIT DOUBLE
		tab_Ascii.put ( new Integer ( 0x255c ) , new Integer ( 0xbd ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE SIMPLE
		tab_Ascii.put ( new Integer ( 0x255b ) , new Integer ( 0xbe ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2510 ) , new Integer ( 0xbf ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2514 ) , new Integer ( 0xc0 ) ); // CADRE DEGRADE BAS EST
		tab_Ascii.put ( new Integer ( 0x2534 ) , new Integer ( 0xc1 ) ); // CADRE VERS LE HAUT LIGNE TOUTE
		tab_Ascii.put ( new Integer ( 0x252c ) , new Integer ( 0xc2 ) ); // CADRE DE LIGNE ENTIER VERS LE BAS
		tab_Ascii.put ( new Integer ( 0x251c ) , new Integer ( 0xc3 ) ); // CADRE OUEST TOUTE LIGNE
		tab_Ascii.put ( new Integer ( 0x2500 ) , new Integer ( 0xc4 ) ); // CADRE HORIZONTAL TOUTE LIGNE
		tab_Ascii.put ( new Integer ( 0x253c ) , new Integer ( 0xc5 ) ); // BORDURE CROIX TOUTE LIGNE
		tab_Ascii.put ( new Integer ( 0x255e ) , new Integer ( 0xc6 ) ); // OUTSIDE *LATIN2 CADRE OUEST SIMPLE A DOUBLE
		tab_Ascii.put ( new Integer ( 0x255f ) , new Integer ( 0xc7 ) ); // OUTSIDE *LATIN2 CADRE OUEST DOUBLE A SIMPLE
		tab_Ascii.put ( new Integer ( 0x255a ) , new Integer ( 0xc8 ) ); // OUTSIDE *LATIN2 EN BAS AUDIBLE DROIT DOUBLE
		tab_Ascii.put ( new Integer ( 0x2554 ) , new Integer ( 0xc9 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2569 ) , new Integer ( 0xca ) ); // OUTSIDE *LATIN2 SIMPLE HORIZONTAL CADRE UP
		tab_Ascii.put ( new Integer ( 0x2566 ) , new Integer ( 0xcb ) ); // OUTSIDE *LATIN2 CADRE HORIZONTAL EN HAUT DOUBLE
		tab_Ascii.put ( new Integer ( 0x2560 ) , new Integer ( 0xcc ) ); // OUTSIDE *LATIN2 CADRE OUEST DOUBLE AUCUN
		tab_Ascii.put ( new Integer ( 0x2550 ) , new Integer ( 0xcd ) ); // OUTSIDE *LATIN2 DOUBLE CADRE HORIZONTAL AUCUN
		tab_Ascii.put ( new Integer ( 0x256c ) , new Integer ( 0xce ) ); // OUTSIDE *LATIN2 CADRE SIMPLE CROIX DOUBLE
		tab_Ascii.put ( new Integer ( 0x2567 ) , new Integer ( 0xcf ) ); // OUTSIDE *LATIN2 CADRE SIMPLES HORIZONTALEMENT LE HAUT
		tab_Ascii.put ( new Integer ( 0x2568 ) , new Integer ( 0xd0 ) ); // OUTSIDE *LATIN2 DOUBLE HORIZONTALEMENT CADRE UP
		tab_Ascii.put ( new Integer ( 0x2564 ) , new Integer ( 0xd1 ) ); // OUTSIDE *LATIN2 SIMPLE HORIZONTAL LE CADRE DOWN
		tab_Ascii.put ( new Integer ( 0x2565 ) , new Integer ( 0xd2 ) ); // OUTSIDE *LATIN2 DOUBLE HORIZONTALEMENT CADRE DOWN
		tab_Ascii.put ( new Integer ( 0x2559 ) , new Integer ( 0xd3 ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2558 ) , new Integer ( 0xd4 ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2552 ) , new Integer ( 0xd5 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2553 ) , new Integer ( 0xd6 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x256b ) , new Integer ( 0xd7 ) ); // OUTSIDE *LATIN2 CADRE SIMPLE CROIX DOUBLE
		tab_Ascii.put ( new Integer ( 0x256a ) , new Integer ( 0xd8 ) ); // OUTSIDE *LATIN2 CADRE SIMPLE CROIX DOUBLE
		tab_Ascii.put ( new Integer ( 0x2518 ) , new Integer ( 0xd9 ) ); // OUTSIDE *LATIN2 BAS DROIT AUDIBLE SIMPLE
		tab_Ascii.put ( new Integer ( 0x250c ) , new Integer ( 0xda ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2588 ) , new Integer ( 0xdb ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE PLEINE
		tab_Ascii.put ( new Integer ( 0x2584 ) , new Integer ( 0xdc ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE BAS BLOC
		tab_Ascii.put ( new Integer ( 0x258c ) , new Integer ( 0xdd ) ); // *LATIN2 CADRE DE BLOC DE LEFT BLOC 
		tab_Ascii.put ( new Integer ( 0x2590 ) , new Integer ( 0xde ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE DROIT BLOC
		tab_Ascii.put ( new Integer ( 0x2580 ) , new Integer ( 0xdf ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE TOP BLOC
		tab_Ascii.put ( new Integer ( 0x03B1 ) , new Integer ( 0xe0 ) ); // LATIN2 ALPHA
		tab_Ascii.put ( new Integer ( 0x00DF ) , new Integer ( 0xe1 ) ); // LATIN1 SHARP S OU BETA
		tab_Ascii.put ( new Integer ( 0x0393 ) , new Integer ( 0xe2 ) ); // LATIN2 GAMMA MAJUSCULE
		tab_Ascii.put ( new Integer ( 0x03C0 ) , new Integer ( 0xe3 ) ); // GREEK PI
		tab_Ascii.put ( new Integer ( 0x03A3 ) , new Integer ( 0xe4 ) ); // LATIN2 SIGMA MAJUSCULE
		tab_Ascii.put ( new Integer ( 0x03C3 ) , new Integer ( 0xe5 ) ); // GREEK SIGMA
		tab_Ascii.put ( new Integer ( 0x00B5 ) , new Integer ( 0xe6 ) ); // LATIN1 MICRO SIGN
		tab_Ascii.put ( new Integer ( 0x03C4 ) , new Integer ( 0xe7 ) ); // GREEK TAU
		tab_Ascii.put ( new Integer ( 0x03A6 ) , new Integer ( 0xe8 ) ); // OUTSIDE *LATIN2 PHI GREC MAJUSCULE
		tab_Ascii.put ( new Integer ( 0x0398 ) , new Integer ( 0xe9 ) ); // OUTSIDE *LATIN2 THETA GREC MAJUSCULE
		tab_Ascii.put ( new Integer ( 0x03A9 ) , new Integer ( 0xea ) ); // OUTSIDE *LATIN2 OMEGA MAJUSCULE
		tab_Ascii.put ( new Integer ( 0x03B4 ) , new Integer ( 0xeb ) ); // OUTSIDE *LATIN2 DELTA GRECK MINUSCULE
		tab_Ascii.put ( new Integer ( 0x221E ) , new Integer ( 0xec ) ); // OUTSIDE *LATIN2 INFINI CHARACTER
		tab_Ascii.put ( new Integer ( 0x03C6 ) , new Integer ( 0xed ) ); // OUTSIDE *LATIN2 PHI GREC MINUSCULE
		tab_Ascii.put ( new Integer ( 0x03B5 ) , new Integer ( 0xee ) ); // OUTSIDE *LATIN2 EPSILON GREC MINUSCULE
		tab_Ascii.put ( new Integer ( 0x2229 ) , new Integer ( 0xef ) ); // OUTSIDE *LATIN2 CROISEMENT
		tab_Ascii.put ( new Integer ( 0x2261 ) , new Integer ( 0xf0 ) ); // OUTSIDE *LATIN2 identique TO CHARACTER
		tab_Ascii.put ( new Integer ( 0x00B1 ) , new Integer ( 0xf1 ) ); // LATIN1 PLUS-MINUS SIGN
		tab_Ascii.put ( new Integer ( 0x2265 ) , new Integer ( 0xf2 ) ); // OUTSIDE *LATIN2 GREATER CHARACTER THAN OR EQUAL TO EQUAL
		tab_Ascii.put ( new Integer ( 0x2264 ) , new Integer ( 0xf3 ) ); // OUTSIDE *LATIN2 LESS THAN OR EQUAL TO CHARACTER
		tab_Ascii.put ( new Integer ( 0x2320 ) , new Integer ( 0xf4 ) ); // OUTSIDE *LATIN2 PARTIE SUPERIEURE INTEGRALE
		tab_Ascii.put ( new Integer ( 0x2321 ) , new Integer ( 0xf5 ) ); // OUTSIDE *LATIN2 PARTIE INFERIEURE INTEGRALE
		tab_Ascii.put ( new Integer ( 0x00F7 ) , new Integer ( 0xf6 ) ); // LATIN1 DIVISION SIGN
		tab_Ascii.put ( new Integer ( 0x2248 ) , new Integer ( 0xf7 ) ); // OUTSIDE *LATIN2 APPROXIMATELY EQUAL TO CHARACTER
		// From 0xf8 to 0xfb, and again at 0xfe and 0xff, pv_convDeUnic_866 puts the same keys with
		// the same bytes. In this range only the 0xfc and 0xfd entries depend on which method ran
		// last.
		tab_Ascii.put ( new Integer ( 0x00B0 ) , new Integer ( 0xf8 ) ); // LATIN1 degre SIGN
		tab_Ascii.put ( new Integer ( 0x2219 ) , new Integer ( 0xf9 ) ); // OUTSIDE *LATIN2 OPERATEUR BULLET
		tab_Ascii.put ( new Integer ( 0x00B7 ) , new Integer ( 0xfa ) ); // LATIN1 MIDDLE DOT
		tab_Ascii.put ( new Integer ( 0x221A ) , new Integer ( 0xfb ) ); // OUTSIDE *LATIN2 SQUARE ROOT CHARACTER
		tab_Ascii.put ( new Integer ( 0x207F ) , new Integer ( 0xfc ) ); // OUTSIDE *LATIN2 EXPOSANT SUPERIEUR-N
		tab_Ascii.put ( new Integer ( 0x00B2 ) , new Integer ( 0xfd ) ); // LATIN1 2 SUPERIEUR
		tab_Ascii.put ( new Integer ( 0x25A0 ) , new Integer ( 0xfe ) ); // OUTSIDE *LATIN2 SYMBOLE DEMI DE BLOC CARRE DEMI
		// Closes the range at 0xff. Every byte from 0x80 up already has one key in this method, so
		// any further entry would give some byte two source characters.
		tab_Ascii.put ( new Integer ( 0x00A0 ) , new Integer ( 0xff ) ); // LATIN1 NON-BREAKING SPACE
	}

	//-------------------------------------------------------------------------------
	
	private static void pv_convDeUnic_866 ()
	{
		// Same layout as pv_convDeUnic_865: 128 entries with distinct keys, and each byte from
		// 0x80 to 0xFF used once. Entries the other method put for keys not listed here stay in
		// the table after this call. The table then holds more than 128 characters, and several
		// bytes have two source characters.
		tab_Ascii.put ( new Integer ( 0x0410 ) , new Integer ( 0x80 ) ); // CYRILLIC A
		tab_Ascii.put ( new Integer ( 0x0411 ) , new Integer ( 0x81 ) ); // CYRILLIC BE
		tab_Ascii.put ( new Integer ( 0x0412 ) , new Integer ( 0x82 ) ); // CYRILLIC VE
		tab_Ascii.put ( new Integer ( 0x0413 ) , new Integer ( 0x83 ) ); // CYRILLIC GHE
		tab_Ascii.put ( new Integer ( 0x0414 ) , new Integer ( 0x84 ) ); // CYRILLIC DE
		tab_Ascii.put ( new Integer ( 0x0415 ) , new Integer ( 0x85 ) ); // CYRILLIC IE
		tab_Ascii.put ( new Integer ( 0x0416 ) , new Integer ( 0x86 ) ); // CYRILLIC ZHE
		tab_Ascii.put ( new Integer ( 0x0417 ) , new Integer ( 0x87 ) ); // CYRILLIC ZE
		tab_Ascii.put ( new Integer ( 0x0418 ) , new Integer ( 0x88 ) ); // CYRILLIC I
		tab_Ascii.put ( new Integer ( 0x0419 ) , new Integer ( 0x89 ) ); // CYRILLIC I BREVE
		tab_Ascii.put ( new Integer ( 0x041a ) , new Integer ( 0x8a ) ); // CYRILLIC KA
		tab_Ascii.put ( new Integer ( 0x041b ) , new Integer ( 0x8b ) ); // CYRILLIC EL
		tab_Ascii.put ( new Integer ( 0x041c ) , new Integer ( 0x8c ) ); // CYRILLIC EM
		tab_Ascii.put ( new Integer ( 0x041d ) , new Integer ( 0x8d ) ); // CYRILLIC EN
		tab_Ascii.put ( new Integer ( 0x041e ) , new Integer ( 0x8e ) ); // CYRILLIC O
		tab_Ascii.put ( new Integer ( 0x041f ) , new Integer ( 0x8f ) ); // CYRILLIC PE
		tab_Ascii.put ( new Integer ( 0x0420 ) , new Integer ( 0x90 ) ); // CYRILLIC ER
		tab_Ascii.put ( new Integer ( 0x0421 ) , new Integer ( 0x91 ) ); // CYRILLIC ES
		tab_Ascii.put ( new Integer ( 0x0422 ) , new Integer ( 0x92 ) ); // CYRILLIC TE
		tab_Ascii.put ( new Integer ( 0x0423 ) , new Integer ( 0x93 ) ); // CYRILLIC U
		tab_Ascii.put ( new Integer ( 0x0424 ) , new Integer ( 0x94 ) ); // CYRILLIC EF
		tab_Ascii.put ( new Integer ( 0x0425 ) , new Integer ( 0x95 ) ); // CYRILLIC HA
		tab_Ascii.put ( new Integer ( 0x0426 ) , new Integer ( 0x96 ) ); // CYRILLIC TSE
		tab_Ascii.put ( new Integer ( 0x0427 ) , new Integer ( 0x97 ) ); // *CYRILLIC LETTER CHE
		tab_Ascii.put ( new Integer ( 0x0428 ) , new Integer ( 0x98 ) ); // CYRILLIC LETTER SHA
		tab_Ascii.put ( new Integer ( 0x0429 ) , new Integer ( 0x99 ) ); // CYRILLIC LETTER SHCHA
		tab_Ascii.put ( new Integer ( 0x042a ) , new Integer ( 0x9a ) ); // CYRILLIC HARD SIGN
		tab_Ascii.put ( new Integer ( 0x042b ) , new Integer ( 0x9b ) ); // CYRILLIC YERU
		tab_Ascii.put ( new Integer ( 0x042c ) , new Integer ( 0x9c ) ); // CYRILLIC MUET SIGN SOFT SIGN
		tab_Ascii.put ( new Integer ( 0x042d ) , new Integer ( 0x9d ) ); // CYRILLIC LETTER E
		tab_Ascii.put ( new Integer ( 0x042e ) , new Integer ( 0x9e ) ); // CYRILLIC LETTER YU
		tab_Ascii.put ( new Integer ( 0x042f ) , new Integer ( 0x9f ) ); // CYRILLIC LETTER YA
		// Lowercase entries start here, at 0xa0, and run to 0xaf. They resume at 0xe0 after the
		// block shared with pv_convDeUnic_865, so the Cyrillic keys of this method do not form one
		// contiguous byte range.
		tab_Ascii.put ( new Integer ( 0x0430 ) , new Integer ( 0xa0 ) ); // CYRILLIC A
		tab_Ascii.put ( new Integer ( 0x0431 ) , new Integer ( 0xa1 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If B
		tab_Ascii.put ( new Integer ( 0x0432 ) , new Integer ( 0xa2 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If V
		tab_Ascii.put ( new Integer ( 0x0433 ) , new Integer ( 0xa3 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If G
		tab_Ascii.put ( new Integer ( 0x0434 ) , new Integer ( 0xa4 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If D
		tab_Ascii.put ( new Integer ( 0x0435 ) , new Integer ( 0xa5 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If YE
		tab_Ascii.put ( new Integer ( 0x0436 ) , new Integer ( 0xa6 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If ZH
		tab_Ascii.put ( new Integer ( 0x0437 ) , new Integer ( 0xa7 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If ZE
		tab_Ascii.put ( new Integer ( 0x0438 ) , new Integer ( 0xa8 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If I
		tab_Ascii.put ( new Integer ( 0x0439 ) , new Integer ( 0xa9 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If I
		tab_Ascii.put ( new Integer ( 0x043a ) , new Integer ( 0xaa ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If K
		tab_Ascii.put ( new Integer ( 0x043b ) , new Integer ( 0xab ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If L
		tab_Ascii.put ( new Integer ( 0x043c ) , new Integer ( 0xac ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If M
		tab_Ascii.put ( new Integer ( 0x043d ) , new Integer ( 0xad ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If N
		tab_Ascii.put ( new Integer ( 0x043e ) , new Integer ( 0xae ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If O
		tab_Ascii.put ( new Integer ( 0x043f ) , new Integer ( 0xaf ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If P
		// From here to 0xdf, the 48 entries match pv_convDeUnic_865 key for key and byte for byte.
		// For these characters the result does not depend on which method ran or in what order.
		// Changing one copy without the other would make it depend on call order.
		tab_Ascii.put ( new Integer ( 0x2591 ) , new Integer ( 0xb0 ) ); // OUTSIDE *LATIN2 LIGHT ZONE
		tab_Ascii.put ( new Integer ( 0x2592 ) , new Integer ( 0xb1 ) ); // OUTSIDE *LATIN2 ZONE MOYENNE
		tab_Ascii.put ( new Integer ( 0x2593 ) , new Integer ( 0xb2 ) ); // OUTSIDE *LATIN2 ZONE SOMBRE
		tab_Ascii.put ( new Integer ( 0x2502 ) , new Integer ( 0xb3 ) ); // CADRE LIGNE TOUTE
		tab_Ascii.put ( new Integer ( 0x2524 ) , new Integer ( 0xb4 ) ); // SURROUND LIGNE TOUTE CHARACTER FERMANTE
		tab_Ascii.put ( new Integer ( 0x2561 ) , new Integer ( 0xb5 ) ); // OUTSIDE *LATIN2 DROITE SIMPLE ET A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2562 ) , new Integer ( 0xb6 ) ); // OUTSIDE *LATIN2 DROITE DOUBLE ET A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2556 ) , new Integer ( 0xb7 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2555 ) , new Integer ( 0xb8 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2563 ) , new Integer ( 0xb9 ) ); // OUTSIDE *LATIN2 A DROITE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2551 ) , new Integer ( 0xba ) ); // CADRE DOUBLE LIGNE VERTICALE
		tab_Ascii.put ( new Integer ( 0x2557 ) , new Integer ( 0xbb ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x255d ) , new Integer ( 0xbc ) ); // OUTSIDE *LATIN2 EN BAS AUDIBLE DROIT DOUBLE
		tab_Ascii.put ( new Integer ( 0x255c ) , new Integer ( 0xbd ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE SIMPLE
		tab_Ascii.put ( new Integer ( 0x255b ) , new Integer ( 0xbe ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2510 ) , new Integer ( 0xbf ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2514 ) , new Integer ( 0xc0 ) ); // CADRE DEGRADE BAS EST
		tab_Ascii.put ( new Integer ( 0x2534 ) , new Integer ( 0xc1 ) ); // CADRE VERS LE HAUT LIGNE TOUTE
		tab_Ascii.put ( new Integer ( 0x252c ) , new Integer ( 0xc2 ) ); // CADRE DE LIGNE ENTIER VERS LE BAS
		tab_Ascii.put ( new Integer ( 0x251c ) , new Integer ( 0xc3 ) ); // CADRE OUEST TOUTE LIGNE
		tab_Ascii.put ( new Integer ( 0x2500 ) , new Integer ( 0xc4 ) ); // CADRE HORIZONTAL TOUTE LIGNE
		tab_Ascii.put ( new Integer ( 0x253c ) , new Integer ( 0xc5 ) ); // BORDURE CROIX TOUTE LIGNE
		tab_Ascii.put ( new Integer ( 0x255e ) , new Integer ( 0xc6 ) ); // OUTSIDE *LATIN2 CADRE OUEST SIMPLE A DOUBLE
		tab_Ascii.put ( new Integer ( 0x255f ) , new Integer ( 0xc7 ) ); // OUTSIDE *LATIN2 CADRE OUEST DOUBLE A SIMPLE
		tab_Ascii.put ( new Integer ( 0x255a ) , new Integer ( 0xc8 ) ); // OUTSIDE *LATIN2 EN BAS AUDIBLE DROIT DOUBLE
		tab_Ascii.put ( new Integer ( 0x2554 ) , new Integer ( 0xc9 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2569 ) , new Integer ( 0xca ) ); // OUTSIDE *LATIN2 SIMPLE HORIZONTAL CADRE UP
		tab_Ascii.put ( new Integer ( 0x2566 ) , new Integer ( 0xcb ) ); // OUTSIDE *LATIN2 CADRE HORIZONTAL EN HAUT DOUBLE
		tab_Ascii.put ( new Integer ( 0x2560 ) , new Integer ( 0xcc ) ); // OUTSIDE *LATIN2 CADRE OUEST DOUBLE AUCUN
		tab_Ascii.put ( new Integer ( 0x2550 ) , new Integer ( 0xcd ) ); // OUTSIDE *LATIN2 DOUBLE CADRE HORIZONTAL AUCUN
		tab_Ascii.put ( new Integer ( 0x256c ) , new Integer ( 0xce ) ); // OUTSIDE *LATIN2 CADRE SIMPLE CROIX DOUBLE
		tab_Ascii.put ( new Integer ( 0x2567 ) , new Integer ( 0xcf ) ); // OUTSIDE *LATIN2 CADRE SIMPLES HORIZONTALEMENT LE HAUT
		tab_Ascii.put ( new Integer ( 0x2568 ) , new Integer ( 0xd0 ) ); // OUTSIDE *LATIN2 DOUBLE HORIZONTALEMENT CADRE UP
		tab_Ascii.put ( new Integer ( 0x2564 ) , new Integer ( 0xd1 ) ); // OUTSIDE *LATIN2 SIMPLE HORIZONTAL LE CADRE DOWN
		tab_Ascii.put ( new Integer ( 0x2565 ) , new Integer ( 0xd2 ) ); // OUTSIDE *LATIN2 DOUBLE HORIZONTALEMENT CADRE DOWN
		tab_Ascii.put ( new Integer ( 0x2559 ) , new Integer ( 0xd3 ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2558 ) , new Integer ( 0xd4 ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2552 ) , new Integer ( 0xd5 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2553 ) , new Integer ( 0xd6 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x256b ) , new Integer ( 0xd7 ) ); // OUTSIDE *LATIN2 CADRE SIMPLE CROIX DOUBLE
		tab_Ascii.put ( new Integer ( 0x256a ) , new Integer ( 0xd8 ) ); // OUTSIDE *LATIN2 CADRE SIMPLE CROIX DOUBLE
		tab_Ascii.put ( new Integer ( 0x2518 ) , new Integer ( 0xd9 ) ); // OUTSIDE *LATIN2 BAS DROIT AUDIBLE SIMPLE
		tab_Ascii.put ( new Integer ( 0x250c ) , new Integer ( 0xda ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2588 ) , new Integer ( 0xdb ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE PLEINE
		tab_Ascii.put ( new Integer ( 0x2584 ) , new Integer ( 0xdc ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE BAS BLOC
		tab_Ascii.put ( new Integer ( 0x258c ) , new Integer ( 0xdd ) ); // *LATIN2 CADRE DE BLOC DE LEFT BLOC 
		tab_Ascii.put ( new Integer ( 0x2590 ) , new Integer ( 0xde ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE DROIT BLOC
		tab_Ascii.put ( new Integer ( 0x2580 ) , new Integer ( 0xdf ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE TOP BLOC
		// Second run of lowercase entries, 0xe0 to 0xef, picking up after 0x043f at 0xaf. Together
		// with 0xa0 to 0xaf, it covers 0x0430 to 0x044f in key order.
		tab_Ascii.put ( new Integer ( 0x0440 ) , new Integer ( 0xe0 ) ); // OUTSIDE *CYRILLIC LETTER If ER
		tab_Ascii.put ( new Integer ( 0x0441 ) , new Integer ( 0xe1 ) ); // OUTSIDE *CYRILLIC LETTER If ES
		tab_Ascii.put ( new Integer ( 0x0442 ) , new Integer ( 0xe2 ) ); // OUTSIDE *CYRILLIC LETTER If TE
		tab_Ascii.put ( new Integer ( 0x0443 ) , new Integer ( 0xe3 ) ); // OUTSIDE *CYRILLIC LETTER If U
		tab_Ascii.put ( new Integer ( 0x0444 ) , new Integer ( 0xe4 ) ); // OUTSIDE *CYRILLIC LETTER If EF
		tab_Ascii.put ( new Integer ( 0x0445 ) , new Integer ( 0xe5 ) ); // OUTSIDE *CYRILLIC LETTER If HA
		tab_Ascii.put ( new Integer ( 0x0446 ) , new Integer ( 0xe6 ) ); // OUTSIDE *CYRILLIC LETTER If TSE
		tab_Ascii.put ( new Integer ( 0x0447 ) , new Integer ( 0xe7 ) ); // CYRILLIC MINUSCULE LETTER TRANSLITERATION If CHE
		tab_Ascii.put ( new Integer ( 0x0448 ) , new Integer ( 0xe8 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If SHA
		tab_Ascii.put ( new Integer ( 0x0449 ) , new Integer ( 0xe9 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If SHCHA
		tab_Ascii.put ( new Integer ( 0x044a ) , new Integer ( 0xea ) ); // OUTSIDE *CYRILLIC MINUSCULE HARD SIGN
		tab_Ascii.put ( new Integer ( 0x044b ) , new Integer ( 0xeb ) ); // OUTSIDE *CYRILLIC MINUSCULE YERU
		tab_Ascii.put ( new Integer ( 0x044c ) , new Integer ( 0xec ) ); // OUTSIDE *CYRILLIC MINUSCULE TRANSLITERATION LETTER MUET SIGN If SOFT SIGN
		tab_Ascii.put ( new Integer ( 0x044d ) , new Integer ( 0xed ) ); // OUTSIDE *CYRILLIC MINUSCULE LETTER E
		tab_Ascii.put ( new Integer ( 0x044e ) , new Integer ( 0xee ) ); // OUTSIDE *CYRILLIC MINUSCULE LETTER TRANSLITERATION If YU
		tab_Ascii.put ( new Integer ( 0x044f ) , new Integer ( 0xef ) ); // OUTSIDE *CYRILLIC LETTER MINUSCULE YA
		tab_Ascii.put ( new Integer ( 0x0401 ) , new Integer ( 0xf0 ) ); // OUTSIDE *CYRILLIC CAPITAL LETTER YO
		tab_Ascii.put ( new Integer ( 0x0451 ) , new Integer ( 0xf1 ) ); // OUTSIDE *CYRILLIC LETTER MINUSCULE If YO
		tab_Ascii.put ( new Integer ( 0x0404 ) , new Integer ( 0xf2 ) ); // OUTSIDE *CYRILLIC MAJUSCULES LETTERS CAPITALE UKRAINIAN YE
		tab_Ascii.put ( new Integer ( 0x0454 ) , new Integer ( 0xf3 ) ); // OUTSIDE *CYRILLIC MINUSCULES LETTERS UKRAINIAN ye
		tab_Ascii.put ( new Integer ( 0x0407 ) , new Integer ( 0xf4 ) ); // OUTSIDE *CYRILLIC CAPITALE UKRAINIAN YI
		tab_Ascii.put ( new Integer ( 0x0457 ) , new Integer ( 0xf5 ) ); // OUTSIDE *CYRILLIC MINUSCULES LETTERS UKRAINIAN YI
		tab_Ascii.put ( new Integer ( 0x040e ) , new Integer ( 0xf6 ) ); // OUTSIDE *CYRILLIC CAPITAL LETTER SHORT U
		tab_Ascii.put ( new Integer ( 0x045e ) , new Integer ( 0xf7 ) ); // OUTSIDE *CYRILLIC MINUSCULE SHORT U
		// These four entries, and the 0xfe and 0xff entries below, repeat the pv_convDeUnic_865
		// entries exactly. In this range only the 0xfc and 0xfd entries differ between the two
		// methods.
		tab_Ascii.put ( new Integer ( 0x00B0 ) , new Integer ( 0xf8 ) ); // LATIN1 degre SIGN
		tab_Ascii.put ( new Integer ( 0x2219 ) , new Integer ( 0xf9 ) ); // OUTSIDE *LATIN2 OPERATEUR BULLET
		tab_Ascii.put ( new Integer ( 0x00B7 ) , new Integer ( 0xfa ) ); // LATIN1 MIDDLE DOT
		tab_Ascii.put ( new Integer ( 0x221A ) , new Integer ( 0xfb ) ); // OUTSIDE *LATIN2 SQUARE ROOT CHARACTER
		tab_Ascii.put ( new Integer ( 0x2116 ) , new Integer ( 0xfc ) ); // OUTSIDE *LATIN2 NUMERO SIGN
		// pv_convDeUnic_865 also puts this key, with 0xaf. Hashtable.put replaces the value of an
		// existing key, so the method called last decides. Calling 865 then 866 leaves 0x00A4 ->
		// 0xfd, and 866 then 865 leaves 0x00A4 -> 0xaf. It is the only key the two methods map to
		// different bytes.
		tab_Ascii.put ( new Integer ( 0x00A4 ) , new Integer ( 0xfd ) ); // LATIN1 MONNAIE SIGN ANY
		tab_Ascii.put ( new Integer ( 0x25A0 ) , new Integer ( 0xfe ) ); // OUTSIDE *LATIN2 SYMBOLE DEMI DE BLOC CARRE DEMI
		// 0xff is 255 as an Integer, but cast to a Java byte it becomes -1, and 0x80 becomes -128.
		// Code that stores these values as bytes must not compare them against the unsigned
		// numbers.
		tab_Ascii.put ( new Integer ( 0x00A0 ) , new Integer ( 0xff ) ); // LATIN1 NON-BREAKING SPACE
	}
}
