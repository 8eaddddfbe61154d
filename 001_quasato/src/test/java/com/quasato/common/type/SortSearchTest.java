/*
 * Exercises the sorting and searching helpers on a small HacList of Row objects, on HaDate arrays
 * and on int date tables. It also checks text written by HaString formatters, a date format round
 * trip, a timestamp array written through a HaDS into a string buffer and read back, and a short
 * stored in a HaVariant. In the list test, order flattens the list into its quantity column, so
 * each sort result can be compared as one string. The date format test changes a client parameter
 * and sets it back to empty at the end.
 */
package com.quasato.common.type;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Sorting and searching of Adelia lists, date arrays and date tables (HArrays under HacList,
 * aHaDateTime and HaDateTimeStamp), and numbers and text written into HaString and HaVariant.
 */
public class SortSearchTest {

    /** A list row as generated code declares it: one int column and one alpha column. */
    public static class Row extends aHacObjLst {
        public int m_Qte;
        public HaString m_Nom;

        /**
         * super(lst, 2) declares two columns, matching the two names queryIndFromName knows (m_Qte
         * at 0, m_Nom at 1); any other name gives -1.
         */
        public Row(HacList lst, int qte, String nom) {
            super(lst, 2);
            m_Qte = qte;
            m_Nom = new HaString(nom, 10);
        }

        public int queryIndFromName(String name) {
            return name.equals("m_Qte") ? 0 : name.equals("m_Nom") ? 1 : -1;
        }

        /**
         * Position 1 is reported as an int and any other position as a string; queryFieldAdelType
         * makes the same split, with four-byte binary and alpha.
         */
        public byte queryFieldType(int pos) {
            return pos == 1 ? VTP_INT : VTP_STRING;
        }

        public byte queryFieldAdelType(int pos) {
            return pos == 1 ? VTP_ADEL_NUM_BIN_4 : VTP_ADEL_ALPHA;
        }
    }

    /**
     * Reads rows 0 to getNbItem()-1 and joins their m_Qte values with spaces; trim drops the
     * trailing space, so rows 5, 1, 9, 3 give "5 1 9 3".
     */
    private static String order(HacList lst) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < lst.getNbItem(); i++)
            sb.append(((Row) lst.getList(i)).m_Qte).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void listSortedOnAColumnBothWays() {
        HacList lst = new HacList();
        int[] qte = { 5, 1, 9, 3 };
        String[] nom = { "B", "D", "A", "C" };
        for (int i = 0; i < qte.length; i++)
            lst.add(HacList.ADD_LAST, new Row(lst, qte[i], nom[i]), false, false);

        lst.sortList(1, true);
        assertEquals("1 3 5 9", order(lst));
        assertEquals("the cursor is set back on the first row", 1, lst.getRow());
        lst.sortList(1, false);
        assertEquals("9 5 3 1", order(lst));
        // Column 2 holds the names: sorting them ascending as A, B, C, D carries quantities 9, 5,
        // 3, 1, and the descending sort below gives the reverse.
        lst.sortList(2, true);
        assertEquals("9 5 3 1", order(lst));
        lst.sortList(2, false);
        assertEquals("1 3 5 9", order(lst));
    }

    @Test
    public void dateArraysSortedAndSearched() {
        HaDate[] dates = { new HaDate(20240315), new HaDate(19991231), new HaDate(20240101) };
        // false sorts newest first and true oldest first, as the asserts on both ends show.
        HaDate.sortArray(dates, false);
        assertEquals(20240315, dates[0].toInt());
        assertEquals(19991231, dates[2].toInt());
        HaDate.sortArray(dates, true);
        assertEquals(19991231, dates[0].toInt());
        assertEquals(20240315, dates[2].toInt());
        assertTrue(HaDate.findArray(dates, new HaDate(20240101)));
        assertFalse(HaDate.findArray(dates, new HaDate(20240102)));

        int[] tab = { 19991231, 20240101, 20240315 };
        assertTrue(HaDateTimeStamp.findArray(tab, 20240315));
        assertFalse(HaDateTimeStamp.findArray(tab, 20000101));
    }

    @Test
    public void systemFormatDateReadBackAsWritten() {
        for (String pattern : new String[] { "dd/MM/yy", "MM-dd-yyyy", "yyyy.MM.dd" }) {
            Format.updateClientParam(Format.IND_DATEFORMAT, pattern);
            String text = new HaString(10).pfDateAlpha("*SYS", 20240315).toString();
            assertEquals(pattern, "2024.03.15", new HaString(10).pfDateStringToISO(text, "*SYS", null).toString());
        }
        // Resets the pattern so that the last one used in the loop does not carry over to other
        // tests.
        Format.updateClientParam(Format.IND_DATEFORMAT, "");
    }

    @Test
    public void timestampArrayOfADataStructureWrittenAndReadBack() {
        long[] tms = { 20240315103000123L, 19991231235959999L };
        HaString buffer = new HaString(52);
        HaDS ds = new HaDS(new VarPool(), buffer);
        ds.addField((byte) 9, 26, 0, HaDS.DSTYP_DIM1, 1, tms, 0, HaDS.DSREP_TMS);
        ds.update(0);
        // Two 26-character fields fill the 52-character buffer; 20240315103000123 becomes
        // 2024-03-15-10.30.00.123000, the three millisecond digits padded to six.
        assertEquals("2024-03-15-10.30.00.1230001999-12-31-23.59.59.999000", buffer.toString());
        tms[0] = 0;
        tms[1] = 0;
        // With the array zeroed, this update without an argument reads the buffer back into tms
        // and restores both values.
        ds.update();
        assertArrayEquals(new long[] { 20240315103000123L, 19991231235959999L }, tms);
    }

    @Test
    public void numbersAndMarginsWrittenAsText() {
        // 0.0005 with four decimals and a comma gives 0,0005; below, 12345678.9 in ten digits with
        // two decimals gives 1234567890 with no separator, and -3.5 in four digits with two
        // decimals gives -03,50.
        assertEquals("0,0005", new HaString(10).pfNumAlpha(0.0005, ",", 6, 4).toString());
        assertEquals("1234567890", new HaString(10).moveLeft(12345678.9, 10, 2).toString());
        assertEquals("-03,50", new HaString(6).moveLeft(-3.5, 4, 2, ',').toString());
        assertEquals("ab", new HaString(5).pfDoJustification("ab", 0, 4, 1).toString());
    }

    @Test
    public void shortVariantReadBack() {
        HaVariant v = new HaVariant(null);
        v.set((short) 7);
        assertEquals(7, v.getShortValue());
    }
}
