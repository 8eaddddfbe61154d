/*
 * Checks values a web form posts through aProgramW.checkAdeliaValueFromFORM, with the JVM default
 * locale set to France. The French locale makes dates dd/MM/yyyy, and numbers take a comma for
 * decimals and a space for grouping, as the values below show. frenchSession saves the old locale
 * and builds one aProgramW shared by both tests; restore puts the locale back after the class.
 * Each check returns an AWS_* status.
 */
package com.quasato.adelia.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Check of the values a web form posts (aProgramW.checkAdeliaValueFromFORM), through the input
 * automata and separators of the web session (PgmSessionCWeb) for a French locale.
 */
public class WebFormCheckTest {

    private static Locale dft;
    private static aProgramW pgm;

    @BeforeClass
    public static void frenchSession() {
        dft = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        // The cast picks the PgmSessionCWeb constructor for the null session; the anonymous
        // subclass only supplies a javaEntry that does nothing.
        pgm = new aProgramW((PgmSessionCWeb) null) {
            protected int javaEntry() {
                return 0;
            }
        };
    }

    @AfterClass
    public static void restore() {
        Locale.setDefault(dft);
    }

    /**
     * Narrows the decimal count to short and always passes true as the last argument.
     */
    private static short check(short type, String value, int lg, int dec, short ctrl) {
        return pgm.checkAdeliaValueFromFORM(type, value, lg, (short) dec, ctrl, true);
    }

    @Test
    public void datesTimesAndNumbersOfAForm() {
        // 29/02/2024 is a leap day; 29/02/2023 has the right form but no such day, while dashes
        // fail the form itself.
        assertEquals(aProgramW.AWS_OK, check(aProgramW.AWS_TA_DATE, "29/02/2024", 0, 0, aProgramW.AWS_CTRL_SAISIE_DATE_STANDARD));
        assertEquals(aProgramW.AWS_DATE_VAL_INCORRECTE, check(aProgramW.AWS_TA_DATE, "29/02/2023", 0, 0, aProgramW.AWS_CTRL_SAISIE_DATE_STANDARD));
        assertEquals(aProgramW.AWS_DATE_INCORRECTE, check(aProgramW.AWS_TA_DATE, "29-02-2024", 0, 0, aProgramW.AWS_CTRL_SAISIE_DATE_STANDARD));
        // With the numeric date control the eight digits come without separators.
        assertEquals(aProgramW.AWS_OK, check(aProgramW.AWS_TA_DATE, "31122024", 0, 0, aProgramW.AWS_CTRL_SAISIE_DATE_NUM));
        assertEquals(aProgramW.AWS_OK, check(aProgramW.AWS_TA_TIME, "23:59:59", 0, 0, (short) 0));
        // Dots instead of colons fail the time form.
        assertEquals(aProgramW.AWS_TIME_INCORRECTE, check(aProgramW.AWS_TA_TIME, "23.59.59", 0, 0, (short) 0));

        // Space grouping, comma decimals and a trailing minus pass under the extended control for
        // 7 digits with 2 decimals.
        assertEquals(aProgramW.AWS_OK, check(aProgramW.AWS_TA_NUM_P, "1 234,5-", 7, 2, aProgramW.AWS_CTRL_SAISIE_NUM_ETENDU));
        // The plain numeric control refuses any sign, and three decimals exceed the two allowed.
        assertEquals(aProgramW.AWS_NUM_INCORRECTE, check(aProgramW.AWS_TA_NUM_P, "-12", 7, 2, aProgramW.AWS_CTRL_SAISIE_NUM));
        assertEquals(aProgramW.AWS_NUM_LG_NBDEC_INCORRECTE, check(aProgramW.AWS_TA_NUM_P, "12,345", 7, 2, aProgramW.AWS_CTRL_SAISIE_NUM));
        // The upper-case-and-digits control takes ABC 12; the upper-case-only control refuses
        // lower-case letters.
        assertEquals(aProgramW.AWS_OK, check(aProgramW.AWS_TA_CHAINE, "ABC 12", 10, 0, aProgramW.AWS_CTRL_SAISIE_LETTRE_MAJ_CHIFFRE));
        assertEquals(aProgramW.AWS_ALPHA_INCORRECTE, check(aProgramW.AWS_TA_CHAINE, "abc", 10, 0, aProgramW.AWS_CTRL_SAISIE_LETTRE_MAJ));
    }

    @Test
    public void statefulProgramIsNotStateless() {
        // A new program is stateless; the last line sets it back because pgm is shared by both
        // tests.
        assertTrue(pgm.isStateless());
        pgm.setState(aProgramW.AWS_STATE_FULL);
        assertFalse(pgm.isStateless());
        pgm.setState(aProgramW.AWS_STATE_LESS);
    }
}
