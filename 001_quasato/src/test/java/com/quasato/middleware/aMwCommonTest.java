package com.quasato.middleware;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Code-page conversions of the middleware (Unicode to the ANSI / ASCII code page of the other side
 * and back), which go through the sun.io converters.
 */
public class aMwCommonTest {

    private static String back(StringBuffer converted, boolean ansi, String codepage) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < converted.length(); i++) {
            int b = (byte) converted.charAt(i);
            sb.append((char) (ansi ? aMwCommon.convertANSIToUnicode(b, codepage)
                    : aMwCommon.convertASCIIToUnicode(b, codepage)));
        }
        return sb.toString();
    }

    @Test
    public void unicodeToAnsiCodepageAndBack() {
        StringBuffer data = new StringBuffer("Prix: 5€, café");
        aMwCommon.convertUnicodeToANSI(data, "1252");
        // one byte a character, in Cp1252: € is 0x80, é is 0xE9
        assertEquals(14, data.length());
        assertEquals(0x80, data.charAt(7) & 0xFF);
        assertEquals(0xE9, data.charAt(13) & 0xFF);
        assertEquals("Prix: 5€, café", back(data, true, "1252"));
    }

    @Test
    public void unicodeToAsciiCodepageAndBack() {
        StringBuffer data = new StringBuffer("Größe à Noël");
        aMwCommon.convertUnicodeToASCII(data, "850");
        // in Cp850 ö is 0x94, ß is 0xE1, à is 0x85
        assertEquals(0x94, data.charAt(2) & 0xFF);
        assertEquals(0xE1, data.charAt(3) & 0xFF);
        assertEquals(0x85, data.charAt(6) & 0xFF);
        assertEquals("Größe à Noël", back(data, false, "850"));
    }
}
