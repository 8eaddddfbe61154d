package com.quasato.middleware;
import java.util.Hashtable;

/**
 * Holds one static Unicode-to-byte table shared by every subclass. Whatever either loader puts in
 * is seen by all users of this class and stays there, since nothing shown ever removes an entry.
 * Hashtable synchronizes each put and get, but a lookup made while a loader is still running can
 * see a partly filled table.
 */
public abstract class aMwCommon
{
  // ---------- Table Unicode->ASCII (code pages 861 / 862) ----------
  private static Hashtable tab_Ascii = new Hashtable();

  // Code page 861 : Unicode value -> byte 128 to 255
  private static void pv_convDeUnic_861()
  {
    // Puts exactly 128 entries, one for each byte from 0x80 to 0xff, in byte order. Keys are
    // Integer objects holding the character value, so a lookup must also pass an Integer. A
    // Character key never equals an Integer, so it finds nothing and gets null. No key in this
    // loader is below 0xa0, so plain ASCII characters, and any character not listed, also get
    // null.
    tab_Ascii.put(new Integer(0xc7),new Integer(0x80));
    tab_Ascii.put(new Integer(0xfc),new Integer(0x81));
    tab_Ascii.put(new Integer(0xe9),new Integer(0x82));
    tab_Ascii.put(new Integer(0xe2),new Integer(0x83));
    tab_Ascii.put(new Integer(0xe4),new Integer(0x84));
    tab_Ascii.put(new Integer(0xe0),new Integer(0x85));
    tab_Ascii.put(new Integer(0xe5),new Integer(0x86));
    tab_Ascii.put(new Integer(0xe7),new Integer(0x87));
    tab_Ascii.put(new Integer(0xea),new Integer(0x88));
    tab_Ascii.put(new Integer(0xeb),new Integer(0x89));
    tab_Ascii.put(new Integer(0xe8),new Integer(0x8a));
    tab_Ascii.put(new Integer(0xd0),new Integer(0x8b));
    tab_Ascii.put(new Integer(0xf0),new Integer(0x8c));
    tab_Ascii.put(new Integer(0xde),new Integer(0x8d));
    tab_Ascii.put(new Integer(0xc4),new Integer(0x8e));
    tab_Ascii.put(new Integer(0xc5),new Integer(0x8f));
    tab_Ascii.put(new Integer(0xc9),new Integer(0x90));
    tab_Ascii.put(new Integer(0xe6),new Integer(0x91));
    tab_Ascii.put(new Integer(0xc6),new Integer(0x92));
    tab_Ascii.put(new Integer(0xf4),new Integer(0x93));
    tab_Ascii.put(new Integer(0xf6),new Integer(0x94));
    tab_Ascii.put(new Integer(0xfe),new Integer(0x95));
    tab_Ascii.put(new Integer(0xfb),new Integer(0x96));
    tab_Ascii.put(new Integer(0xdd),new Integer(0x97));
    tab_Ascii.put(new Integer(0xfd),new Integer(0x98));
    tab_Ascii.put(new Integer(0xd6),new Integer(0x99));
    tab_Ascii.put(new Integer(0xdc),new Integer(0x9a));
    tab_Ascii.put(new Integer(0xf8),new Integer(0x9b));
    // Key 0xa3 is also loaded by the 862 loader, with the same byte 0x9c, so loading both leaves
    // this entry unchanged.
    tab_Ascii.put(new Integer(0xa3),new Integer(0x9c));
    tab_Ascii.put(new Integer(0xd8),new Integer(0x9d));
    // Keys 0x20a7 and 0x0192 map to 0x9e and 0x9f in both loaders. Like every other key in these
    // tables, they are no larger than 0x25a0, so each fits in a single Java char without a
    // surrogate pair.
    tab_Ascii.put(new Integer(0x20a7),new Integer(0x9e));
    tab_Ascii.put(new Integer(0x0192),new Integer(0x9f));
    // Bytes 0xa0 to 0xa3 come from the same four keys in both loaders, while bytes 0xa4 to 0xa7
    // differ between them.
    tab_Ascii.put(new Integer(0xe1),new Integer(0xa0));
    tab_Ascii.put(new Integer(0xed),new Integer(0xa1));
    tab_Ascii.put(new Integer(0xf3),new Integer(0xa2));
    tab_Ascii.put(new Integer(0xfa),new Integer(0xa3));
    tab_Ascii.put(new Integer(0xc1),new Integer(0xa4));
    tab_Ascii.put(new Integer(0xcd),new Integer(0xa5));
    tab_Ascii.put(new Integer(0xd3),new Integer(0xa6));
    tab_Ascii.put(new Integer(0xda),new Integer(0xa7));
    // From byte 0xa8 through 0xff, every entry matches the 862 loader entry for entry. A change
    // made to one of these lines has to be weighed against the matching line there.
    tab_Ascii.put(new Integer(0xbf),new Integer(0xa8));
    tab_Ascii.put(new Integer(0x2310),new Integer(0xa9));
    tab_Ascii.put(new Integer(0xac),new Integer(0xaa));
    tab_Ascii.put(new Integer(0xbd),new Integer(0xab));
    tab_Ascii.put(new Integer(0xbc),new Integer(0xac));
    tab_Ascii.put(new Integer(0xa1),new Integer(0xad));
    tab_Ascii.put(new Integer(0xab),new Integer(0xae));
    tab_Ascii.put(new Integer(0xbb),new Integer(0xaf));
    tab_Ascii.put(new Integer(0x2591),new Integer(0xb0));
    tab_Ascii.put(new Integer(0x2592),new Integer(0xb1));
    tab_Ascii.put(new Integer(0x2593),new Integer(0xb2));
    tab_Ascii.put(new Integer(0x2502),new Integer(0xb3));
    tab_Ascii.put(new Integer(0x2524),new Integer(0xb4));
    tab_Ascii.put(new Integer(0x2561),new Integer(0xb5));
    tab_Ascii.put(new Integer(0x2562),new Integer(0xb6));
    tab_Ascii.put(new Integer(0x2556),new Integer(0xb7));
    tab_Ascii.put(new Integer(0x2555),new Integer(0xb8));
    tab_Ascii.put(new Integer(0x2563),new Integer(0xb9));
    tab_Ascii.put(new Integer(0x2551),new Integer(0xba));
    tab_Ascii.put(new Integer(0x2557),new Integer(0xbb));
    tab_Ascii.put(new Integer(0x255d),new Integer(0xbc));
    tab_Ascii.put(new Integer(0x255c),new Integer(0xbd));
    tab_Ascii.put(new Integer(0x255b),new Integer(0xbe));
    tab_Ascii.put(new Integer(0x2510),new Integer(0xbf));
    tab_Ascii.put(new Integer(0x2514),new Integer(0xc0));
    tab_Ascii.put(new Integer(0x2534),new Integer(0xc1));
    tab_Ascii.put(new Integer(0x252c),new Integer(0xc2));
    tab_Ascii.put(new Integer(0x251c),new Integer(0xc3));
    tab_Ascii.put(new Integer(0x2500),new Integer(0xc4));
    tab_Ascii.put(new Integer(0x253c),new Integer(0xc5));
    tab_Ascii.put(new Integer(0x255e),new Integer(0xc6));
    tab_Ascii.put(new Integer(0x255f),new Integer(0xc7));
    tab_Ascii.put(new Integer(0x255a),new Integer(0xc8));
    tab_Ascii.put(new Integer(0x2554),new Integer(0xc9));
    tab_Ascii.put(new Integer(0x2569),new Integer(0xca));
    tab_Ascii.put(new Integer(0x2566),new Integer(0xcb));
    tab_Ascii.put(new Integer(0x2560),new Integer(0xcc));
    tab_Ascii.put(new Integer(0x2550),new Integer(0xcd));
    tab_Ascii.put(new Integer(0x256c),new Integer(0xce));
    tab_Ascii.put(new Integer(0x2567),new Integer(0xcf));
    tab_Ascii.put(new Integer(0x2568),new Integer(0xd0));
    tab_Ascii.put(new Integer(0x2564),new Integer(0xd1));
    tab_Ascii.put(new Integer(0x2565),new Integer(0xd2));
    tab_Ascii.put(new Integer(0x2559),new Integer(0xd3));
    tab_Ascii.put(new Integer(0x2558),new Integer(0xd4));
    tab_Ascii.put(new Integer(0x2552),new Integer(0xd5));
    tab_Ascii.put(new Integer(0x2553),new Integer(0xd6));
    tab_Ascii.put(new Integer(0x256b),new Integer(0xd7));
    tab_Ascii.put(new Integer(0x256a),new Integer(0xd8));
    tab_Ascii.put(new Integer(0x2518),new Integer(0xd9));
    tab_Ascii.put(new Integer(0x250c),new Integer(0xda));
    tab_Ascii.put(new Integer(0x2588),new Integer(0xdb));
    tab_Ascii.put(new Integer(0x2584),new Integer(0xdc));
    tab_Ascii.put(new Integer(0x258c),new Integer(0xdd));
    tab_Ascii.put(new Integer(0x2590),new Integer(0xde));
    tab_Ascii.put(new Integer(0x2580),new Integer(0xdf));
    tab_Ascii.put(new Integer(0x03b1),new Integer(0xe0));
    tab_Ascii.put(new Integer(0xdf),new Integer(0xe1));
    tab_Ascii.put(new Integer(0x0393),new Integer(0xe2));
    tab_Ascii.put(new Integer(0x03c0),new Integer(0xe3));
    tab_Ascii.put(new Integer(0x03a3),new Integer(0xe4));
    tab_Ascii.put(new Integer(0x03c3),new Integer(0xe5));
    tab_Ascii.put(new Integer(0xb5),new Integer(0xe6));
    tab_Ascii.put(new Integer(0x03c4),new Integer(0xe7));
    tab_Ascii.put(new Integer(0x03a6),new Integer(0xe8));
    tab_Ascii.put(new Integer(0x0398),new Integer(0xe9));
    tab_Ascii.put(new Integer(0x03a9),new Integer(0xea));
    tab_Ascii.put(new Integer(0x03b4),new Integer(0xeb));
    tab_Ascii.put(new Integer(0x221e),new Integer(0xec));
    tab_Ascii.put(new Integer(0x03c6),new Integer(0xed));
    tab_Ascii.put(new Integer(0x03b5),new Integer(0xee));
    tab_Ascii.put(new Integer(0x2229),new Integer(0xef));
    tab_Ascii.put(new Integer(0x2261),new Integer(0xf0));
    tab_Ascii.put(new Integer(0xb1),new Integer(0xf1));
    tab_Ascii.put(new Integer(0x2265),new Integer(0xf2));
    tab_Ascii.put(new Integer(0x2264),new Integer(0xf3));
    tab_Ascii.put(new Integer(0x2320),new Integer(0xf4));
    tab_Ascii.put(new Integer(0x2321),new Integer(0xf5));
    tab_Ascii.put(new Integer(0xf7),new Integer(0xf6));
    tab_Ascii.put(new Integer(0x2248),new Integer(0xf7));
    tab_Ascii.put(new Integer(0xb0),new Integer(0xf8));
    tab_Ascii.put(new Integer(0x2219),new Integer(0xf9));
    tab_Ascii.put(new Integer(0xb7),new Integer(0xfa));
    tab_Ascii.put(new Integer(0x221a),new Integer(0xfb));
    tab_Ascii.put(new Integer(0x207f),new Integer(0xfc));
    tab_Ascii.put(new Integer(0xb2),new Integer(0xfd));
    tab_Ascii.put(new Integer(0x25a0),new Integer(0xfe));
    // Every value is an Integer from 0x80 to 0xff. Cast to a Java byte, these become negative, for
    // example 0x80 gives -128 and 0xff gives -1.
    tab_Ascii.put(new Integer(0xa0),new Integer(0xff));
  }
  
  // Code page 862 : Unicode value -> byte 128 to 255
  private static void pv_convDeUnic_862()
  {
    // Writes into the same shared table as the 861 loader rather than a separate one. No key here
    // carries a different byte than it does in the 861 loader, so loading both keeps every key
    // consistent. Some bytes then have two keys, however. For example, 0x9d is reached from both
    // 0xd8 and 0xa5, 0xa4 from both 0xc1 and 0xf1, and 0x80 from both 0xc7 and 0x5d0. Once both
    // are loaded, a byte cannot be mapped back to a single character.
    tab_Ascii.put(new Integer(0x5d0),new Integer(0x80));
    // The 27 keys 0x5d0 to 0x5ea run without a gap onto bytes 0x80 to 0x9a, so here byte = key -
    // 0x550; for example, 0x5d4 gives 0x84.
    tab_Ascii.put(new Integer(0x5d1),new Integer(0x81));
    tab_Ascii.put(new Integer(0x5d2),new Integer(0x82));
    tab_Ascii.put(new Integer(0x5d3),new Integer(0x83));
    tab_Ascii.put(new Integer(0x5d4),new Integer(0x84));
    tab_Ascii.put(new Integer(0x5d5),new Integer(0x85));
    tab_Ascii.put(new Integer(0x5d6),new Integer(0x86));
    tab_Ascii.put(new Integer(0x5d7),new Integer(0x87));
    tab_Ascii.put(new Integer(0x5d8),new Integer(0x88));
    tab_Ascii.put(new Integer(0x5d9),new Integer(0x89));
    tab_Ascii.put(new Integer(0x5da),new Integer(0x8a));
    tab_Ascii.put(new Integer(0x5db),new Integer(0x8b));
    tab_Ascii.put(new Integer(0x5dc),new Integer(0x8c));
    tab_Ascii.put(new Integer(0x5dd),new Integer(0x8d));
    tab_Ascii.put(new Integer(0x5de),new Integer(0x8e));
    tab_Ascii.put(new Integer(0x5df),new Integer(0x8f));
    tab_Ascii.put(new Integer(0x5e0),new Integer(0x90));
    tab_Ascii.put(new Integer(0x5e1),new Integer(0x91));
    tab_Ascii.put(new Integer(0x5e2),new Integer(0x92));
    tab_Ascii.put(new Integer(0x5e3),new Integer(0x93));
    tab_Ascii.put(new Integer(0x5e4),new Integer(0x94));
    tab_Ascii.put(new Integer(0x5e5),new Integer(0x95));
    tab_Ascii.put(new Integer(0x5e6),new Integer(0x96));
    tab_Ascii.put(new Integer(0x5e7),new Integer(0x97));
    tab_Ascii.put(new Integer(0x5e8),new Integer(0x98));
    tab_Ascii.put(new Integer(0x5e9),new Integer(0x99));
    tab_Ascii.put(new Integer(0x5ea),new Integer(0x9a));
    // After the run ends at 0x9a, the keys no longer follow the byte order and are listed one by
    // one.
    tab_Ascii.put(new Integer(0xa2),new Integer(0x9b));
    tab_Ascii.put(new Integer(0xa3),new Integer(0x9c));
    tab_Ascii.put(new Integer(0xa5),new Integer(0x9d));
    tab_Ascii.put(new Integer(0x20a7),new Integer(0x9e));
    tab_Ascii.put(new Integer(0x192),new Integer(0x9f));
    // Bytes 0xa0 to 0xa3 come from the same four keys in both loaders, while bytes 0xa4 to 0xa7
    // differ between them.
    tab_Ascii.put(new Integer(0xe1),new Integer(0xa0));
    tab_Ascii.put(new Integer(0xed),new Integer(0xa1));
    tab_Ascii.put(new Integer(0xf3),new Integer(0xa2));
    tab_Ascii.put(new Integer(0xfa),new Integer(0xa3));
    tab_Ascii.put(new Integer(0xf1),new Integer(0xa4));
    tab_Ascii.put(new Integer(0xd1),new Integer(0xa5));
    tab_Ascii.put(new Integer(0xaa),new Integer(0xa6));
    tab_Ascii.put(new Integer(0xba),new Integer(0xa7));
    // From byte 0xa8 through 0xff, every entry matches the 861 loader entry for entry. A change
    // made to one of these lines has to be weighed against the matching line there.
    tab_Ascii.put(new Integer(0xbf),new Integer(0xa8));
    tab_Ascii.put(new Integer(0x2310),new Integer(0xa9));
    tab_Ascii.put(new Integer(0xac),new Integer(0xaa));
    tab_Ascii.put(new Integer(0xbd),new Integer(0xab));
    tab_Ascii.put(new Integer(0xbc),new Integer(0xac));
    tab_Ascii.put(new Integer(0xa1),new Integer(0xad));
    tab_Ascii.put(new Integer(0xab),new Integer(0xae));
    tab_Ascii.put(new Integer(0xbb),new Integer(0xaf));
    tab_Ascii.put(new Integer(0x2591),new Integer(0xb0));
    tab_Ascii.put(new Integer(0x2592),new Integer(0xb1));
    tab_Ascii.put(new Integer(0x2593),new Integer(0xb2));
    tab_Ascii.put(new Integer(0x2502),new Integer(0xb3));
    tab_Ascii.put(new Integer(0x2524),new Integer(0xb4));
    tab_Ascii.put(new Integer(0x2561),new Integer(0xb5));
    tab_Ascii.put(new Integer(0x2562),new Integer(0xb6));
    tab_Ascii.put(new Integer(0x2556),new Integer(0xb7));
    tab_Ascii.put(new Integer(0x2555),new Integer(0xb8));
    tab_Ascii.put(new Integer(0x2563),new Integer(0xb9));
    tab_Ascii.put(new Integer(0x2551),new Integer(0xba));
    tab_Ascii.put(new Integer(0x2557),new Integer(0xbb));
    tab_Ascii.put(new Integer(0x255d),new Integer(0xbc));
    tab_Ascii.put(new Integer(0x255c),new Integer(0xbd));
    tab_Ascii.put(new Integer(0x255b),new Integer(0xbe));
    tab_Ascii.put(new Integer(0x2510),new Integer(0xbf));
    tab_Ascii.put(new Integer(0x2514),new Integer(0xc0));
    tab_Ascii.put(new Integer(0x2534),new Integer(0xc1));
    tab_Ascii.put(new Integer(0x252c),new Integer(0xc2));
    tab_Ascii.put(new Integer(0x251c),new Integer(0xc3));
    tab_Ascii.put(new Integer(0x2500),new Integer(0xc4));
    tab_Ascii.put(new Integer(0x253c),new Integer(0xc5));
    tab_Ascii.put(new Integer(0x255e),new Integer(0xc6));
    tab_Ascii.put(new Integer(0x255f),new Integer(0xc7));
    tab_Ascii.put(new Integer(0x255a),new Integer(0xc8));
    tab_Ascii.put(new Integer(0x2554),new Integer(0xc9));
    tab_Ascii.put(new Integer(0x2569),new Integer(0xca));
    tab_Ascii.put(new Integer(0x2566),new Integer(0xcb));
    tab_Ascii.put(new Integer(0x2560),new Integer(0xcc));
    tab_Ascii.put(new Integer(0x2550),new Integer(0xcd));
    tab_Ascii.put(new Integer(0x256c),new Integer(0xce));
    tab_Ascii.put(new Integer(0x2567),new Integer(0xcf));
    tab_Ascii.put(new Integer(0x2568),new Integer(0xd0));
    tab_Ascii.put(new Integer(0x2564),new Integer(0xd1));
    tab_Ascii.put(new Integer(0x2565),new Integer(0xd2));
    tab_Ascii.put(new Integer(0x2559),new Integer(0xd3));
    tab_Ascii.put(new Integer(0x2558),new Integer(0xd4));
    tab_Ascii.put(new Integer(0x2552),new Integer(0xd5));
    tab_Ascii.put(new Integer(0x2553),new Integer(0xd6));
    tab_Ascii.put(new Integer(0x256b),new Integer(0xd7));
    tab_Ascii.put(new Integer(0x256a),new Integer(0xd8));
    tab_Ascii.put(new Integer(0x2518),new Integer(0xd9));
    tab_Ascii.put(new Integer(0x250c),new Integer(0xda));
    tab_Ascii.put(new Integer(0x2588),new Integer(0xdb));
    tab_Ascii.put(new Integer(0x2584),new Integer(0xdc));
    tab_Ascii.put(new Integer(0x258c),new Integer(0xdd));
    tab_Ascii.put(new Integer(0x2590),new Integer(0xde));
    tab_Ascii.put(new Integer(0x2580),new Integer(0xdf));
    tab_Ascii.put(new Integer(0x3b1),new Integer(0xe0));
    tab_Ascii.put(new Integer(0xdf),new Integer(0xe1));
    tab_Ascii.put(new Integer(0x393),new Integer(0xe2));
    tab_Ascii.put(new Integer(0x3c0),new Integer(0xe3));
    tab_Ascii.put(new Integer(0x3a3),new Integer(0xe4));
    tab_Ascii.put(new Integer(0x3c3),new Integer(0xe5));
    tab_Ascii.put(new Integer(0xb5),new Integer(0xe6));
    tab_Ascii.put(new Integer(0x3c4),new Integer(0xe7));
    tab_Ascii.put(new Integer(0x3a6),new Integer(0xe8));
    tab_Ascii.put(new Integer(0x398),new Integer(0xe9));
    tab_Ascii.put(new Integer(0x3a9),new Integer(0xea));
    tab_Ascii.put(new Integer(0x3b4),new Integer(0xeb));
    tab_Ascii.put(new Integer(0x221e),new Integer(0xec));
    tab_Ascii.put(new Integer(0x3c6),new Integer(0xed));
    tab_Ascii.put(new Integer(0x3b5),new Integer(0xee));
    tab_Ascii.put(new Integer(0x2229),new Integer(0xef));
    tab_Ascii.put(new Integer(0x2261),new Integer(0xf0));
    tab_Ascii.put(new Integer(0xb1),new Integer(0xf1));
    tab_Ascii.put(new Integer(0x2265),new Integer(0xf2));
    tab_Ascii.put(new Integer(0x2264),new Integer(0xf3));
    tab_Ascii.put(new Integer(0x2320),new Integer(0xf4));
    tab_Ascii.put(new Integer(0x2321),new Integer(0xf5));
    tab_Ascii.put(new Integer(0xf7),new Integer(0xf6));
    tab_Ascii.put(new Integer(0x2248),new Integer(0xf7));
    tab_Ascii.put(new Integer(0xb0),new Integer(0xf8));
    tab_Ascii.put(new Integer(0x2219),new Integer(0xf9));
    tab_Ascii.put(new Integer(0xb7),new Integer(0xfa));
    tab_Ascii.put(new Integer(0x221a),new Integer(0xfb));
    tab_Ascii.put(new Integer(0x207f),new Integer(0xfc));
    tab_Ascii.put(new Integer(0xb2),new Integer(0xfd));
    tab_Ascii.put(new Integer(0x25a0),new Integer(0xfe));
    tab_Ascii.put(new Integer(0xa0),new Integer(0xff));
  }

}
