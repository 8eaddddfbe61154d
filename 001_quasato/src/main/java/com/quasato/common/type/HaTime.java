package com.quasato.common.type;

import java.util.Calendar;

/**
 * Time of day kept in the inherited calendar m_DateTime and exchanged as an int of the form
 * HHMMSS. toLong widens it for numeric comparison. The no-argument constructor sets the date
 * fields to their minimums so only the time part varies.
 */
public class HaTime extends aHaDateTime {

	public HaTime() {
		super();
		m_DateTime.set(Calendar.YEAR, m_DateTime.getMinimum(Calendar.YEAR));
		m_DateTime.set(Calendar.MONTH, m_DateTime.getMinimum(Calendar.MONTH));
		m_DateTime.set(Calendar.DAY_OF_MONTH, m_DateTime.getMinimum(Calendar.DAY_OF_MONTH));
		m_DateTime.set(Calendar.MILLISECOND, 0);
	}
	public HaTime(int TimeInit) {
		super();
		// Splits HHMMSS. For example, 93005 gives hour 9, minute 30 and second 5. The % 100 on the
		// hour ignores any digits above it.
		m_DateTime.set(Calendar.HOUR_OF_DAY, ((TimeInit / 10000) % 100));
		m_DateTime.set(Calendar.MINUTE, ((TimeInit / 100) % 100));
		m_DateTime.set(Calendar.SECOND, TimeInit % 100);
	}
	public HaTime(HaTime TimeInit) {
		this(TimeInit.toInt());
	}

	public final void set(int TimeInit) {
		m_DateTime.set(Calendar.HOUR_OF_DAY, ((TimeInit / 10000) % 100));
		m_DateTime.set(Calendar.MINUTE, ((TimeInit / 100) % 100));
		m_DateTime.set(Calendar.SECOND, TimeInit % 100);
	}
	public final void set(HaTime TimeInit) {
		set(TimeInit.toInt());
	}

	public final int toInt() {
		// Inverse of the split above: hour 9, minute 30 and second 5 give 93005.
		return ((m_DateTime.get(Calendar.HOUR_OF_DAY)) * 10000 +
	        	(m_DateTime.get(Calendar.MINUTE)) * 100 +
	        	m_DateTime.get(Calendar.SECOND));
    }
	public final long toLong() {
		return toInt();
    }

    public final String toString() {
        // Formats hour:minute:second without zero padding, so the example above prints 9:30:5.
        return(new StringBuffer().append(m_DateTime.get(Calendar.HOUR_OF_DAY)).append(":").
        		append(m_DateTime.get(Calendar.MINUTE)).append(":").
        		append(m_DateTime.get(Calendar.SECOND)).toString());
    }
}
