/*
 * Date kept in the inherited calendar m_DateTime and exchanged as an int of the form YYYYMMDD.
 * toLong widens that int so dates compare by numeric order. The no-argument constructor sets the
 * time fields to their minimums.
 */
package com.quasato.common.type;

import java.util.Calendar;

public class HaDate extends aHaDateTime {

	public HaDate() {
		super();
		m_DateTime.set(Calendar.HOUR_OF_DAY, m_DateTime.getMinimum(Calendar.HOUR_OF_DAY));
		m_DateTime.set(Calendar.MINUTE, m_DateTime.getMinimum(Calendar.MINUTE));
		m_DateTime.set(Calendar.SECOND, m_DateTime.getMinimum(Calendar.SECOND));
		m_DateTime.set(Calendar.MILLISECOND, 0);
	}
	public HaDate(int DateInit) {
		super();
		// Splits YYYYMMDD: dividing by 10000 gives the year, the middle two digits minus one give
		// Calendar's 0-based month, and modulo 100 gives the day. Time fields keep whatever
		// super() set.
		m_DateTime.set(Calendar.YEAR, DateInit / 10000);
		m_DateTime.set(Calendar.MONTH, ((DateInit % 10000) / 100) - 1);
		m_DateTime.set(Calendar.DAY_OF_MONTH, DateInit % 100);
	}
	public HaDate(HaDate DateInit) {
		this(DateInit.toInt());
	}

    public final void set(int DateInit) {
		m_DateTime.set(Calendar.YEAR, DateInit / 10000);
		m_DateTime.set(Calendar.MONTH, ((DateInit % 10000) / 100) - 1);
		m_DateTime.set(Calendar.DAY_OF_MONTH, DateInit % 100);
	}
    public final void set(HaDate DateInit) {
		set(DateInit.toInt());
	}

	public final int toInt() {
		// Rebuilds YYYYMMDD, adding 1 back to the 0-based month.
		return ((m_DateTime.get(Calendar.YEAR)) * 10000 +
        		(m_DateTime.get(Calendar.MONTH) + 1) * 100 +
        		m_DateTime.get(Calendar.DAY_OF_MONTH));
    }
	public final long toLong() {
		return toInt();
    }
    
    public final String toString() {
        // Formats day\month\year with backslashes and no zero padding.
        return(new StringBuffer().append(m_DateTime.get(Calendar.DAY_OF_MONTH)).append("\\").
        		append(m_DateTime.get(Calendar.MONTH) + 1).append("\\").
        		append(m_DateTime.get(Calendar.YEAR)).toString());
    }
}
