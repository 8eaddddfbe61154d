package com.quasato.middleware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A frame written by the server part for a Java client, then read back by the client part as the
 * middleware hands it over (description + data bytes).
 */
public class MwTrameTest {

    private static final int MW_HOST_JAVA = 8;

    private static MwTrame receive(MwTrame sent, MwTrace trace) {
        MwTrame in = new MwTrame(false);
        assertEquals(0, in.initReceivedTrame(new StringBuffer(sent.m_Description), sent.m_OutputByteArray.toByteArray(),
                null, true, false, trace));
        return in;
    }

    @Test
    public void frameWrittenAndReadBack() {
        MwTrace trace = new MwTrace("MwTrameTest", MwTrace.MW_TRACE_SERVEUR);
        MwTrame out = new MwTrame(true);
        out.initTrameToSend(1, MW_HOST_JAVA, false, trace);
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_NUM_BIN_4, 123456);
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_NUM_BIN_2, (short) -7);
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_BOOLEAN, true);
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_ALPHA, "Déjà vu €", 12);
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_PAQUET, 123456789012L, 12, 0);
        out.addSimpleDataInTrame(MwTrame.TRM_TYPE_DATE, 1240517);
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
        assertEquals(10101, in.getDATEInTrame());
        assertEquals("", in.getALPHAInTrame((String) null));

        // a description without its two header characters is refused
        assertEquals(-6, new MwTrame(false).initReceivedTrame(new StringBuffer("x"), new byte[0], null, true, false, trace));
    }
}
