/*
 * Sends SET_DATE_TOOLTIP parameter sets to AWSTagLibCalendar.setTooltipDate and reads the status
 * it writes into parameter 4: 0 when the expiration pattern is accepted, 2 when it is refused.
 * Only accepted calls are kept on the calendar's call stack.
 */
package com.quasato.adelia.visualObj;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Expiration patterns of a web calendar's SET_DATE_TOOLTIP, checked by the RegExp automaton.
 */
public class ExpDateCheckTest {

    private static short setTooltip(AWSTagLibCalendar cal, String pattern) {
        // Parameter 1 is the pattern, 2 the class and 3 the text; parameter 4 receives the status.
        AWSTagLibCalendar.ParamSetTooltipDate p = cal.new ParamSetTooltipDate();
        p.setNumberParameter(4);
        p.setObjectParam(pattern, 1);
        p.setObjectParam("cls", 2);
        p.setObjectParam("text", 3);
        cal.setTooltipDate(p);
        return p.getShortParam(4);
    }

    @Test
    public void expirationPatternsOfATooltip() {
        AWSTagLibCalendar cal = new AWSTagLibCalendar();
        assertEquals(0, setTooltip(cal, "A-12-25"));
        assertEquals(0, setTooltip(cal, "2024-A-" + AWSTagLibCalendar.EXPDATE_MONDAY));
        assertEquals(0, setTooltip(cal, "A-A-1"));
        // Refused: a two-digit year, a three-digit month, a non-numeric day and a trailing space.
        assertEquals(2, setTooltip(cal, "24-12-25"));
        assertEquals(2, setTooltip(cal, "A-123-1"));
        assertEquals(2, setTooltip(cal, "A-12-XYZ"));
        assertEquals(2, setTooltip(cal, "A-12-25 "));
        // Of the seven calls, the three that returned 0 are the ones kept.
        assertEquals("only the accepted patterns are kept", 3, cal.getCallStackSetTooltipDate().size());
    }
}
