package com.quasato.middleware;

import java.util.Hashtable;

/**
 * Abstract base holding one static table shared by every subclass and by both fill methods.
 * Filling never clears it, so entries from one code page stay when the other is loaded. Keys are
 * boxed Integer code points, so lookups must also use Integer keys: a Character with the same
 * value is not equal to an Integer and finds nothing.
 */
public abstract class aMwCommon 
{
       ///////////////////////////////////
      //////////////////////////////////
     //// Factorisation interne ////////
    ///////////////////////////////////
   ///////////////////////////////////

  /** Table de codage Unicode vers page de code */
  private static Hashtable tab_Ascii = new Hashtable();

  /** Remplissage table de codage pour la page de code 855 (cyrillique) */
  private static void pv_convDeUnic_855() {
    // Values run from 0x80 to 0xff in order, one per line, so only the upper half of the code page
    // is listed. Hashtable.get returns null for any character whose code is not a key, including
    // everything below 0x80. Most Cyrillic keys come in pairs differing by 0x50 or 0x20, with the
    // higher key on the even byte, e.g. 0x0452 to 0x80 and 0x0402 to 0x81. A break in that pattern
    // is worth checking before editing a value.
    tab_Ascii.put(new Integer(0x0452),new Integer(0x0080));
    tab_Ascii.put(new Integer(0x0402),new Integer(0x0081));
    tab_Ascii.put(new Integer(0x0453),new Integer(0x0082));
    tab_Ascii.put(new Integer(0x0403),new Integer(0x0083));
    tab_Ascii.put(new Integer(0x0451),new Integer(0x0084));
    tab_Ascii.put(new Integer(0x0401),new Integer(0x0085));
    tab_Ascii.put(new Integer(0x0454),new Integer(0x0086));
    tab_Ascii.put(new Integer(0x0404),new Integer(0x0087));
    tab_Ascii.put(new Integer(0x0455),new Integer(0x0088));
    tab_Ascii.put(new Integer(0x0405),new Integer(0x0089));
    tab_Ascii.put(new Integer(0x0456),new Integer(0x008a));
    tab_Ascii.put(new Integer(0x0406),new Integer(0x008b));
    tab_Ascii.put(new Integer(0x0457),new Integer(0x008c));
    tab_Ascii.put(new Integer(0x0407),new Integer(0x008d));
    tab_Ascii.put(new Integer(0x0458),new Integer(0x008e));
    tab_Ascii.put(new Integer(0x0408),new Integer(0x008f));
    tab_Ascii.put(new Integer(0x0459),new Integer(0x0090));
    tab_Ascii.put(new Integer(0x0409),new Integer(0x0091));
    tab_Ascii.put(new Integer(0x045a),new Integer(0x0092));
    tab_Ascii.put(new Integer(0x040a),new Integer(0x0093));
    tab_Ascii.put(new Integer(0x045b),new Integer(0x0094));
    tab_Ascii.put(new Integer(0x040b),new Integer(0x0095));
    tab_Ascii.put(new Integer(0x045c),new Integer(0x0096));
    tab_Ascii.put(new Integer(0x040c),new Integer(0x0097));
    tab_Ascii.put(new Integer(0x045e),new Integer(0x0098));
    tab_Ascii.put(new Integer(0x040e),new Integer(0x0099));
    tab_Ascii.put(new Integer(0x045f),new Integer(0x009a));
    tab_Ascii.put(new Integer(0x040f),new Integer(0x009b));
    tab_Ascii.put(new Integer(0x044e),new Integer(0x009c));
    tab_Ascii.put(new Integer(0x042e),new Integer(0x009d));
    tab_Ascii.put(new Integer(0x044a),new Integer(0x009e));
    tab_Ascii.put(new Integer(0x042a),new Integer(0x009f));
    tab_Ascii.put(new Integer(0x0430),new Integer(0x00a0));
    tab_Ascii.put(new Integer(0x0410),new Integer(0x00a1));
    tab_Ascii.put(new Integer(0x0431),new Integer(0x00a2));
    tab_Ascii.put(new Integer(0x0411),new Integer(0x00a3));
    tab_Ascii.put(new Integer(0x0446),new Integer(0x00a4));
    tab_Ascii.put(new Integer(0x0426),new Integer(0x00a5));
    tab_Ascii.put(new Integer(0x0434),new Integer(0x00a6));
    tab_Ascii.put(new Integer(0x0414),new Integer(0x00a7));
    tab_Ascii.put(new Integer(0x0435),new Integer(0x00a8));
    tab_Ascii.put(new Integer(0x0415),new Integer(0x00a9));
    tab_Ascii.put(new Integer(0x0444),new Integer(0x00aa));
    tab_Ascii.put(new Integer(0x0424),new Integer(0x00ab));
    tab_Ascii.put(new Integer(0x0433),new Integer(0x00ac));
    tab_Ascii.put(new Integer(0x0413),new Integer(0x00ad));
    // From here on, the non-Cyrillic keys (0x00ab, 0x00bb, the shade and box-drawing codes,
    // 0x00a4, 0x00ad) take the same bytes as in the 856 table. Reloading either page leaves them
    // unchanged; only 0x00a7 differs.
    tab_Ascii.put(new Integer(0x00ab),new Integer(0x00ae));
    tab_Ascii.put(new Integer(0x00bb),new Integer(0x00af));
    tab_Ascii.put(new Integer(0x2591),new Integer(0x00b0));
    tab_Ascii.put(new Integer(0x2592),new Integer(0x00b1));
    tab_Ascii.put(new Integer(0x2593),new Integer(0x00b2));
    tab_Ascii.put(new Integer(0x2502),new Integer(0x00b3));
    tab_Ascii.put(new Integer(0x2524),new Integer(0x00b4));
    tab_Ascii.put(new Integer(0x0445),new Integer(0x00b5));
    tab_Ascii.put(new Integer(0x0425),new Integer(0x00b6));
    tab_Ascii.put(new Integer(0x0438),new Integer(0x00b7));
    tab_Ascii.put(new Integer(0x0418),new Integer(0x00b8));
    tab_Ascii.put(new Integer(0x2563),new Integer(0x00b9));
    tab_Ascii.put(new Integer(0x2551),new Integer(0x00ba));
    tab_Ascii.put(new Integer(0x2557),new Integer(0x00bb));
    tab_Ascii.put(new Integer(0x255d),new Integer(0x00bc));
    tab_Ascii.put(new Integer(0x0439),new Integer(0x00bd));
    tab_Ascii.put(new Integer(0x0419),new Integer(0x00be));
    tab_Ascii.put(new Integer(0x2510),new Integer(0x00bf));
    tab_Ascii.put(new Integer(0x2514),new Integer(0x00c0));
    tab_Ascii.put(new Integer(0x2534),new Integer(0x00c1));
    tab_Ascii.put(new Integer(0x252c),new Integer(0x00c2));
    tab_Ascii.put(new Integer(0x251c),new Integer(0x00c3));
    tab_Ascii.put(new Integer(0x2500),new Integer(0x00c4));
    tab_Ascii.put(new Integer(0x253c),new Integer(0x00c5));
    tab_Ascii.put(new Integer(0x043a),new Integer(0x00c6));
    tab_Ascii.put(new Integer(0x041a),new Integer(0x00c7));
    tab_Ascii.put(new Integer(0x255a),new Integer(0x00c8));
    tab_Ascii.put(new Integer(0x2554),new Integer(0x00c9));
    tab_Ascii.put(new Integer(0x2569),new Integer(0x00ca));
    tab_Ascii.put(new Integer(0x2566),new Integer(0x00cb));
    tab_Ascii.put(new Integer(0x2560),new Integer(0x00cc));
    tab_Ascii.put(new Integer(0x2550),new Integer(0x00cd));
    tab_Ascii.put(new Integer(0x256c),new Integer(0x00ce));
    tab_Ascii.put(new Integer(0x00a4),new Integer(0x00cf));
    tab_Ascii.put(new Integer(0x043b),new Integer(0x00d0));
    tab_Ascii.put(new Integer(0x041b),new Integer(0x00d1));
    tab_Ascii.put(new Integer(0x043c),new Integer(0x00d2));
    tab_Ascii.put(new Integer(0x041c),new Integer(0x00d3));
    tab_Ascii.put(new Integer(0x043d),new Integer(0x00d4));
    tab_Ascii.put(new Integer(0x041d),new Integer(0x00d5));
    tab_Ascii.put(new Integer(0x043e),new Integer(0x00d6));
    tab_Ascii.put(new Integer(0x041e),new Integer(0x00d7));
    tab_Ascii.put(new Integer(0x043f),new Integer(0x00d8));
    tab_Ascii.put(new Integer(0x2518),new Integer(0x00d9));
    tab_Ascii.put(new Integer(0x250c),new Integer(0x00da));
    tab_Ascii.put(new Integer(0x2588),new Integer(0x00db));
    tab_Ascii.put(new Integer(0x2584),new Integer(0x00dc));
    tab_Ascii.put(new Integer(0x041f),new Integer(0x00dd));
    tab_Ascii.put(new Integer(0x044f),new Integer(0x00de));
    tab_Ascii.put(new Integer(0x2580),new Integer(0x00df));
    tab_Ascii.put(new Integer(0x042f),new Integer(0x00e0));
    tab_Ascii.put(new Integer(0x0440),new Integer(0x00e1));
    tab_Ascii.put(new Integer(0x0420),new Integer(0x00e2));
    tab_Ascii.put(new Integer(0x0441),new Integer(0x00e3));
    tab_Ascii.put(new Integer(0x0421),new Integer(0x00e4));
    tab_Ascii.put(new Integer(0x0442),new Integer(0x00e5));
    tab_Ascii.put(new Integer(0x0422),new Integer(0x00e6));
    tab_Ascii.put(new Integer(0x0443),new Integer(0x00e7));
    tab_Ascii.put(new Integer(0x0423),new Integer(0x00e8));
    tab_Ascii.put(new Integer(0x0436),new Integer(0x00e9));
    tab_Ascii.put(new Integer(0x0416),new Integer(0x00ea));
    tab_Ascii.put(new Integer(0x0432),new Integer(0x00eb));
    tab_Ascii.put(new Integer(0x0412),new Integer(0x00ec));
    tab_Ascii.put(new Integer(0x044c),new Integer(0x00ed));
    tab_Ascii.put(new Integer(0x042c),new Integer(0x00ee));
    tab_Ascii.put(new Integer(0x2116),new Integer(0x00ef));
    tab_Ascii.put(new Integer(0x00ad),new Integer(0x00f0));
    tab_Ascii.put(new Integer(0x044b),new Integer(0x00f1));
    tab_Ascii.put(new Integer(0x042b),new Integer(0x00f2));
    tab_Ascii.put(new Integer(0x0437),new Integer(0x00f3));
    tab_Ascii.put(new Integer(0x0417),new Integer(0x00f4));
    tab_Ascii.put(new Integer(0x0448),new Integer(0x00f5));
    tab_Ascii.put(new Integer(0x0428),new Integer(0x00f6));
    tab_Ascii.put(new Integer(0x044d),new Integer(0x00f7));
    tab_Ascii.put(new Integer(0x042d),new Integer(0x00f8));
    tab_Ascii.put(new Integer(0x0449),new Integer(0x00f9));
    tab_Ascii.put(new Integer(0x0429),new Integer(0x00fa));
    tab_Ascii.put(new Integer(0x0447),new Integer(0x00fb));
    tab_Ascii.put(new Integer(0x0427),new Integer(0x00fc));
    // 0x00a7 is the only key the two fill methods map to different bytes: 0xfd here, 0xf5 in the
    // 856 table. Both write into the same table, so whichever method runs last decides its byte.
    tab_Ascii.put(new Integer(0x00a7),new Integer(0x00fd));
    tab_Ascii.put(new Integer(0x25a0),new Integer(0x00fe));
    // Both fill methods end with 0x25a0 to 0xfe and 0x00a0 to 0xff, so these two entries do not
    // depend on fill order.
    tab_Ascii.put(new Integer(0x00a0),new Integer(0x00ff));
  }

  /** Remplissage table de codage pour la page de code 856 (hebreu) */
  private static void pv_convDeUnic_856() {
    // Les codes non definis (0xfffd) s'ecrasent : seul le dernier reste dans la table
    tab_Ascii.put(new Integer(0x05d0),new Integer(0x0080));
    // With the line above, 0x05d0 to 0x05ea map contiguously to 0x80 to 0x9a, a fixed offset of
    // 0x0550: 0x05d0 - 0x0550 = 0x80 and 0x05ea - 0x0550 = 0x9a.
    tab_Ascii.put(new Integer(0x05d1),new Integer(0x0081));
    tab_Ascii.put(new Integer(0x05d2),new Integer(0x0082));
    tab_Ascii.put(new Integer(0x05d3),new Integer(0x0083));
    tab_Ascii.put(new Integer(0x05d4),new Integer(0x0084));
    tab_Ascii.put(new Integer(0x05d5),new Integer(0x0085));
    tab_Ascii.put(new Integer(0x05d6),new Integer(0x0086));
    tab_Ascii.put(new Integer(0x05d7),new Integer(0x0087));
    tab_Ascii.put(new Integer(0x05d8),new Integer(0x0088));
    tab_Ascii.put(new Integer(0x05d9),new Integer(0x0089));
    tab_Ascii.put(new Integer(0x05da),new Integer(0x008a));
    tab_Ascii.put(new Integer(0x05db),new Integer(0x008b));
    tab_Ascii.put(new Integer(0x05dc),new Integer(0x008c));
    tab_Ascii.put(new Integer(0x05dd),new Integer(0x008d));
    tab_Ascii.put(new Integer(0x05de),new Integer(0x008e));
    tab_Ascii.put(new Integer(0x05df),new Integer(0x008f));
    tab_Ascii.put(new Integer(0x05e0),new Integer(0x0090));
    tab_Ascii.put(new Integer(0x05e1),new Integer(0x0091));
    tab_Ascii.put(new Integer(0x05e2),new Integer(0x0092));
    tab_Ascii.put(new Integer(0x05e3),new Integer(0x0093));
    tab_Ascii.put(new Integer(0x05e4),new Integer(0x0094));
    tab_Ascii.put(new Integer(0x05e5),new Integer(0x0095));
    tab_Ascii.put(new Integer(0x05e6),new Integer(0x0096));
    tab_Ascii.put(new Integer(0x05e7),new Integer(0x0097));
    tab_Ascii.put(new Integer(0x05e8),new Integer(0x0098));
    tab_Ascii.put(new Integer(0x05e9),new Integer(0x0099));
    tab_Ascii.put(new Integer(0x05ea),new Integer(0x009a));
    // This is the first of the repeated 0xfffd keys. Hashtable keeps one value per key, so each
    // later put replaces this value.
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x009b));
    tab_Ascii.put(new Integer(0x00a3),new Integer(0x009c));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x009d));
    tab_Ascii.put(new Integer(0x00d7),new Integer(0x009e));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x009f));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a0));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a1));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a2));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a3));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a4));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a5));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a6));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a7));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a8));
    tab_Ascii.put(new Integer(0x00ae),new Integer(0x00a9));
    tab_Ascii.put(new Integer(0x00ac),new Integer(0x00aa));
    tab_Ascii.put(new Integer(0x00bd),new Integer(0x00ab));
    tab_Ascii.put(new Integer(0x00bc),new Integer(0x00ac));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00ad));
    tab_Ascii.put(new Integer(0x00ab),new Integer(0x00ae));
    tab_Ascii.put(new Integer(0x00bb),new Integer(0x00af));
    // Like the 855 table, this method stores the same bytes for 0x00ab, 0x00bb and the shade and
    // box-drawing keys, so a second fill only adds the keys this page has and the other lacks.
    tab_Ascii.put(new Integer(0x2591),new Integer(0x00b0));
    tab_Ascii.put(new Integer(0x2592),new Integer(0x00b1));
    tab_Ascii.put(new Integer(0x2593),new Integer(0x00b2));
    tab_Ascii.put(new Integer(0x2502),new Integer(0x00b3));
    tab_Ascii.put(new Integer(0x2524),new Integer(0x00b4));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00b5));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00b6));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00b7));
    tab_Ascii.put(new Integer(0x00a9),new Integer(0x00b8));
    tab_Ascii.put(new Integer(0x2563),new Integer(0x00b9));
    tab_Ascii.put(new Integer(0x2551),new Integer(0x00ba));
    tab_Ascii.put(new Integer(0x2557),new Integer(0x00bb));
    tab_Ascii.put(new Integer(0x255d),new Integer(0x00bc));
    tab_Ascii.put(new Integer(0x00a2),new Integer(0x00bd));
    tab_Ascii.put(new Integer(0x00a5),new Integer(0x00be));
    tab_Ascii.put(new Integer(0x2510),new Integer(0x00bf));
    tab_Ascii.put(new Integer(0x2514),new Integer(0x00c0));
    tab_Ascii.put(new Integer(0x2534),new Integer(0x00c1));
    tab_Ascii.put(new Integer(0x252c),new Integer(0x00c2));
    tab_Ascii.put(new Integer(0x251c),new Integer(0x00c3));
    tab_Ascii.put(new Integer(0x2500),new Integer(0x00c4));
    tab_Ascii.put(new Integer(0x253c),new Integer(0x00c5));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00c6));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00c7));
    tab_Ascii.put(new Integer(0x255a),new Integer(0x00c8));
    tab_Ascii.put(new Integer(0x2554),new Integer(0x00c9));
    tab_Ascii.put(new Integer(0x2569),new Integer(0x00ca));
    tab_Ascii.put(new Integer(0x2566),new Integer(0x00cb));
    tab_Ascii.put(new Integer(0x2560),new Integer(0x00cc));
    tab_Ascii.put(new Integer(0x2550),new Integer(0x00cd));
    tab_Ascii.put(new Integer(0x256c),new Integer(0x00ce));
    tab_Ascii.put(new Integer(0x00a4),new Integer(0x00cf));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d0));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d1));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d2));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d3));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d4));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d5));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d6));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d7));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d8));
    tab_Ascii.put(new Integer(0x2518),new Integer(0x00d9));
    tab_Ascii.put(new Integer(0x250c),new Integer(0x00da));
    tab_Ascii.put(new Integer(0x2588),new Integer(0x00db));
    tab_Ascii.put(new Integer(0x2584),new Integer(0x00dc));
    tab_Ascii.put(new Integer(0x00a6),new Integer(0x00dd));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00de));
    tab_Ascii.put(new Integer(0x2580),new Integer(0x00df));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e0));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e1));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e2));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e3));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e4));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e5));
    tab_Ascii.put(new Integer(0x00b5),new Integer(0x00e6));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e7));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e8));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e9));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00ea));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00eb));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00ec));
    // This is the last 0xfffd put in the method, so after filling, 0xfffd maps to 0x00ed. The
    // earlier 0xfffd bytes (0x9b, 0x9d, 0x9f to 0xa8 and the others) end up with no key mapping to
    // them.
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00ed));
    // The keys from here to the end of the method, except 0x00ad, 0x25a0 and 0x00a0, exist only in
    // this table. Loading 855 afterwards leaves them in place, so a character from this page can
    // still find a byte after the Cyrillic page is loaded.
    tab_Ascii.put(new Integer(0x203e),new Integer(0x00ee));
    tab_Ascii.put(new Integer(0x00b4),new Integer(0x00ef));
    tab_Ascii.put(new Integer(0x00ad),new Integer(0x00f0));
    tab_Ascii.put(new Integer(0x00b1),new Integer(0x00f1));
    tab_Ascii.put(new Integer(0x2017),new Integer(0x00f2));
    tab_Ascii.put(new Integer(0x00be),new Integer(0x00f3));
    tab_Ascii.put(new Integer(0x00b6),new Integer(0x00f4));
    // This is the same key as the 0x00a7 entry of the 855 table, which stores 0xfd. Running this
    // method after that one turns the stored byte into 0xf5.
    tab_Ascii.put(new Integer(0x00a7),new Integer(0x00f5));
    tab_Ascii.put(new Integer(0x00f7),new Integer(0x00f6));
    tab_Ascii.put(new Integer(0x00b8),new Integer(0x00f7));
    tab_Ascii.put(new Integer(0x00b0),new Integer(0x00f8));
    tab_Ascii.put(new Integer(0x00a8),new Integer(0x00f9));
    tab_Ascii.put(new Integer(0x2022),new Integer(0x00fa));
    tab_Ascii.put(new Integer(0x00b9),new Integer(0x00fb));
    tab_Ascii.put(new Integer(0x00b3),new Integer(0x00fc));
    tab_Ascii.put(new Integer(0x00b2),new Integer(0x00fd));
    tab_Ascii.put(new Integer(0x25a0),new Integer(0x00fe));
    tab_Ascii.put(new Integer(0x00a0),new Integer(0x00ff));
  }

}
