/*
 * Checks that frames built by the sending side of MwTrame decode to the same values on the
 * receiving side. Each test writes values with initTrameToSend and the add methods. It then hands
 * the sender's description text and data bytes to a new receiving MwTrame through receive, and
 * reads the values back with the get methods in the order they were written. Beyond scalars and
 * tables, it covers reading past the end, a bad header, a list of Row objects and a
 * 40000-character alpha. It also shows how the first description character picks the code page
 * used for alphas.
 */
package com.quasato.middleware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasato.common.type.HaDate;
import com.quasato.common.type.HaString;
import com.quasato.common.type.HaTime;
import com.quasato.common.type.HaTimeStamp;
import com.quasato.common.type.HacList;
import com.quasato.common.type.aHacObjLst;

import org.junit.Test;

/**
 * A frame written by the server part for a Java client, then read back by the client part as the
 * middleware hands it over (description + data bytes).
 */
public class MwTrameTest {

    /**
     * Host kind passed to initTrameToSend, so the frames are written for a Java client.
     */
    private static final int MW_HOST_JAVA = 8;

    /**
     * Receives without alpha optimisation, for frames written with that flag set to false.
     */
    private static MwTrame receive(MwTrame sent, MwTrace trace) {
        return receive(sent, trace, false);
    }

    private static MwTrame receive(MwTrame sent, MwTrace trace, boolean optimisationAlphas) {
        MwTrame in = new MwTrame(false);
        // The receiver gets a copy of the description plus the sender's bytes. A nonzero return
        // fails the test before any read.
        assertEquals(0, in.initReceivedTrame(new StringBuffer(sent.m_Description), sent.m_OutputByteArray.toByteArray(),
                null, true, optimisationAlphas, trace));
        return in;
    }

    /** A list row as generated code declares it: a date, a time, a timestamp, an alpha(12) held in a StringBuffer, an int. */
    public static class Row extends aHacObjLst {
        public HaDate m_Date;
        public HaTime m_Heure;
        public HaTimeStamp m_Horo;
        public StringBuffer m_Nom;
        public int m_Qte;

        public Row(HacList lst) {
            super(lst);
            // Names are listed in declaration order, so the 1-based positions used by the query
            // methods below run from 1 = m_Date to 5 = m_Qte.
            lst.setHashMapFields(new String[] { "m_Date", "m_Heure", "m_Horo", "m_Nom", "m_Qte" });
            lst.setSortedFields(this, 5);
        }

        public int queryIndFromName(String name) {
            Integer i = getIndFromFieldName(name);
            // An unknown field name gives -1.
            return i == null ? -1 : i.intValue();
        }

        public byte queryFieldType(int pos) {
            // pos is 1-based, so pos 4 gives VTP_STRING, for m_Nom.
            return new byte[] { VTP_DATE, VTP_TIME, VTP_TIMESTAMP, VTP_STRING, VTP_INT }[pos - 1];
        }

        public byte queryFieldAdelType(int pos) {
            return new byte[] { VTP_ADEL_DATE, VTP_ADEL_TIME, VTP_ADEL_TIMESTAMP, VTP_ADEL_ALPHA, VTP_ADEL_NUM_BIN_4 }[pos - 1];
        }

        public int queryFieldAdelLength(int pos) {
            // Only the alpha m_Nom has a declared length, 12; every other position gives 0.
            return pos == 4 ? 12 : 0;
        }
    }

    @Test
    public void frameWrittenAndReadBack() {
        MwTrace trace = new MwTrace("MwTrameTest", MwTrace.MW_TRACE_SERVEUR);
        MwTrame out = new MwTrame(true);
        // The third argument is false (alpha optimisation off), which matches the two-argument
        // receive.
        out.initTrameToSend(1, MW_HOST_JAVA, false, trace);
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_NUM_BIN_4, 123456);
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_NUM_BIN_2, (short) -7);
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_BOOLEAN, true);
        // The text is 9 characters, including accented letters and the euro sign, in an alpha
        // declared 12 long. The assert below expects exactly those 9 characters back.
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_ALPHA, "Déjà vu €", 12);
        // 123456789012 has 12 digits, which fills the declared 12 with 0 decimals.
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_PAQUET, 123456789012L, 12, 0);
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_DATE, 1240517);
        // A table of 3 NUM_BIN_4 elements, one of them negative.
        out.addTableInTrame(new int[] { 3, -1, 42 }, 3, MwTrame.TRM_TYPE_NUM_BIN_4);

        MwTrame in = receive(out, trace);
        assertEquals(123456, in.getNUM_BIN_4InTrame());
        assertEquals(-7, in.getNUM_BIN_2InTrame());
        assertTrue(in.getBOOLInTrame());
        assertEquals("Déjà vu €", in.getALPHAInTrame((String) null));
        assertEquals(123456789012L, in.getLONG_ETENDU_PAQUETInTrame());
        assertEquals(1240517, in.getDATEInTrame());
        int[] table = new int[3];
        in.getTableInTrame(table);
        assertArrayEquals(new int[] { 3, -1, 42 }, table);
        // After the seven written elements, no further element remains.
        assertFalse(in.getNextElementInTrame());
    }

    @Test
    public void readingPastTheEndOrABadHeader() {
        MwTrace trace = new MwTrace("MwTrameTest", MwTrace.MW_TRACE_SERVEUR);
        MwTrame out = new MwTrame(true);
        out.initTrameToSend(1, MW_HOST_JAVA, false, trace);
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_NUM_BIN_4, 5);

        MwTrame in = receive(out, trace);
        assertEquals(5, in.getNUM_BIN_4InTrame());
        // nothing left: the readers give their defaults
        assertEquals(0, in.getNUM_BIN_4InTrame());
        // When nothing is left, the date reader gives 10101, not 0.
        assertEquals(10101, in.getDATEInTrame());
        assertEquals("", in.getALPHAInTrame((String) null));

        // a description without its two header characters is refused
        assertEquals(-6, new MwTrame(false).initReceivedTrame(new StringBuffer("x"), new byte[0], null, true, false, trace));
    }

    @Test
    public void listOfDatesAndAlphasWrittenAndReadBack() {
        MwTrace trace = new MwTrace("MwTrameTest", MwTrace.MW_TRACE_SERVEUR);
        HacList list = new HacList();
        Row row = new Row(list);
        row.m_Date = new HaDate(20240315);
        row.m_Heure = new HaTime(103015);
        row.m_Horo = new HaTimeStamp(20240315, 103015, 123);
        row.m_Nom = new StringBuffer("Zoé");
        row.m_Qte = 42;
        list.add(HacList.ADD_LAST, row, false, false);
        MwTrame out = new MwTrame(true);
        // Alpha optimisation is on here, so receive must be given true as well.
        out.initTrameToSend(1, MW_HOST_JAVA, true, trace);
        // A null list is written using an empty Row as its layout and reads back as a count of 0.
        assertEquals(0, out.addListInTrame(null, new Row(new HacList())));
        assertEquals(0, out.addListInTrame(list, row));

        MwTrame in = receive(out, trace, true);
        assertEquals(0, in.getNbElemOfListInTrame());
        // The counts come back in the order the two lists were written: first the null list, then
        // the one-row list.
        assertEquals(1, in.getNbElemOfListInTrame());
        Row read = new Row(new HacList());
        // Values are read into a fresh Row through its field layout, so every value checked below
        // came from the frame.
        assertEquals(0, in.getListElementInTrame(read));
        assertEquals(20240315, read.m_Date.toInt());
        assertEquals(103015, read.m_Heure.toInt());
        assertEquals(20240315, read.m_Horo.queryDateInt());
        assertEquals(103015, read.m_Horo.queryTimeInt());
        assertEquals("Zoé", read.m_Nom.toString());
        assertEquals(42, read.m_Qte);
    }

    @Test
    public void tablesOfTimestampsAndOfLongAlphasReadBack() {
        MwTrace trace = new MwTrace("MwTrameTest", MwTrace.MW_TRACE_SERVEUR);
        MwTrame out = new MwTrame(true);
        out.initTrameToSend(1, MW_HOST_JAVA, true, trace);
        out.addTableInTrame(new HaTimeStamp[] { new HaTimeStamp(20240315, 103015, 0) }, 1, MwTrame.TRM_TYPE_TIMESTAMP);
        StringBuffer text = new StringBuffer();
        // The letters cycle from a to z, so a misplaced chunk would change the text; for example,
        // i = 27 gives 'b'.
        for (int i = 0; i < 40000; i++)
            text.append((char) ('a' + i % 26));
        out.addTableInTrame(new HaString[] { new HaString(text.toString(), 40000) }, 1, MwTrame.TRM_TYPE_ALPHA, 40000);

        MwTrame in = receive(out, trace, true);
        HaTimeStamp[] stamps = new HaTimeStamp[1];
        in.getTableInTrame(stamps);
        assertEquals(20240315, stamps[0].queryDateInt());
        assertEquals(103015, stamps[0].queryTimeInt());
        HaString[] alphas = new HaString[1];
        in.getTableInTrame(alphas);
        assertEquals(text.toString(), alphas[0].toString());
    }

    @Test
    public void plainAs400FrameReadAfterAnAnsiOne() {
        MwTrace trace = new MwTrace("MwTrameTest", MwTrace.MW_TRACE_SERVEUR);
        MwTrame out = new MwTrame(true);
        out.initTrameToSend(0, 1, false, trace); // AS/400 host (1), frame not translated
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_ALPHA, "\u0082", 1);
        StringBuffer description = new StringBuffer(out.m_Description);
        byte[] data = out.m_OutputByteArray.toByteArray();
        MwTrame in = new MwTrame(false);
        // Two code pages are given. Which one decodes alphas depends on the first description
        // character, as the two reads below show.
        in.setCodepages("1252", "850");
        description.setCharAt(0, (char) 6); // the same frame from an AS/400 in ANSI mode
        // Each initReceivedTrame call starts reading again from the first element, so the same
        // data bytes are decoded a second time after the header change.
        in.initReceivedTrame(description, data, null, true, false, trace, true);
        assertEquals("\u201a", in.getALPHAInTrame((String) null)); // byte 0x82 in code page 1252
        description.setCharAt(0, (char) 1);
        in.initReceivedTrame(description, data, null, true, false, trace, true);
        assertEquals("\u00e9", in.getALPHAInTrame((String) null)); // byte 0x82 in code page 850
    }
}
