/*
 * Full date and time with milliseconds, kept in the inherited calendar m_DateTime. It converts to
 * and from three ints (YYYYMMDD, HHMMSS and milliseconds) and a 17-digit long YYYYMMDDHHMMSSmmm.
 * The copy constructor and set(HaTimeStamp) pass through the three ints. evaluate turns the
 * inherited compareTo result into the answer for a comparison operator written as a string. The
 * LOVAL and HIVAL helpers compare against timestamps built from aHaDateTime's long constants.
 */
package com.quasato.common.type;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class HaTimeStamp extends aHaDateTime {


	public HaTimeStamp() {
		super();
	}

	public HaTimeStamp(GregorianCalendar GCalend) {
		super(GCalend);
	}

	public HaTimeStamp(HaTimeStamp TimeStamp) {
		this(TimeStamp.queryDateInt(), TimeStamp.queryTimeInt(), TimeStamp.queryMilliSecondsInt());
	}

	public HaTimeStamp(int DateInit, int TimeInit, int MilliSecondsInit) {

		super();
		// Int values : YYYYMMDD and HHMMSS
		m_DateTime.set(DateInit  / 10000,                 // Year
		(DateInit % 10000) / 100 - 1,   // Month, -1 because range is 0-11
		DateInit % 100,                 // Day of month
		TimeInit  / 10000,    // Hour of day
		TimeInit % 10000 / 100,    // Minute
		TimeInit % 100);    // Second

		m_DateTime.set(Calendar.MILLISECOND, MilliSecondsInit);
	}


	public HaTimeStamp(long lTimeStamp) {

		// Dividing by 10^9 keeps the leading YYYYMMDD. Dividing by 1000 and then taking % 10^6
		// extracts HHMMSS, and % 1000 extracts the milliseconds.
		this((int)(lTimeStamp / 1000000000), // YYYYMMDDHHMMSSmmm : the 9 rightmost digits hold HHMMSSmmm
		(int)((lTimeStamp  / 1000) % 1000000),
		(int)(lTimeStamp % 1000));
	}


	public final void set(int Date, int Time, int MilliSeconds) {

		m_DateTime.set(Date  / 10000,                 // Year
		(Date % 10000) / 100 - 1,   // Month, -1 because range is 0-11
		Date % 100,                 // Day of month
		Time  / 10000,    // Hour of day
		Time % 10000 / 100,    // Minute
		Time % 100);    // Second

		m_DateTime.set(Calendar.MILLISECOND, MilliSeconds);
	}

	public final void set(HaTimeStamp TimeStamp) {
		set(TimeStamp.queryDateInt(),
		TimeStamp.queryTimeInt(),
		TimeStamp.queryMilliSecondsInt());
	}

	public final int queryDateInt() {
		return m_DateTime.get(Calendar.YEAR)        * 10000 +
		(m_DateTime.get(Calendar.MONTH) + 1) * 100 +
		m_DateTime.get(Calendar.DAY_OF_MONTH);
	}

	// Return an int value : HHMMSS
	public final int queryTimeInt() {
		return m_DateTime.get(Calendar.HOUR_OF_DAY)  * 10000 +
		m_DateTime.get(Calendar.MINUTE)       * 100 +
		m_DateTime.get(Calendar.SECOND);
	}

	public final int queryMilliSecondsInt() {
		return m_DateTime.get(Calendar.MILLISECOND);
	}

	public final long toLong() {
		// Each field is shifted into place: year ×10^13, month ×10^11, day ×10^9, hour ×10^7,
		// minute ×10^5, second ×10^3, then milliseconds. This makes the result the exact input of
		// the long constructor. The long literals keep the larger products from overflowing int,
		// while minute × 100000 is at most 5,900,000 and fits.
		return m_DateTime.get(Calendar.YEAR)         * 10000000000000l +
		(m_DateTime.get(Calendar.MONTH) + 1)  * 100000000000l +
		m_DateTime.get(Calendar.DAY_OF_MONTH) * 1000000000l +
		m_DateTime.get(Calendar.HOUR_OF_DAY)  * 10000000l +
		m_DateTime.get(Calendar.MINUTE)       * 100000 +
		m_DateTime.get(Calendar.SECOND)       * 1000 +
		m_DateTime.get(Calendar.MILLISECOND);
	}

	/**
	* toString
	* Rough converting function for debugging
	*
	*/
	public final String toString() {
		return new StringBuffer().append(m_DateTime.get(Calendar.DAY_OF_MONTH)).append("\\").
		append(m_DateTime.get(Calendar.MONTH) + 1).append("\\").
		append(m_DateTime.get(Calendar.YEAR   )).append("  ").
		append(m_DateTime.get(Calendar.HOUR_OF_DAY)).append(":").
		append(m_DateTime.get(Calendar.MINUTE)).append(":").
		append(m_DateTime.get(Calendar.SECOND)).append("::").
		append(m_DateTime.get(Calendar.MILLISECOND)).toString();
	}


	public final boolean evaluate(HaTimeStamp TimeStamp, String StrEval) {

		// A negative result means this timestamp is earlier than the argument.
		int ReturnComp = compareTo(TimeStamp);

		if (StrEval.equals("<"))
		return (ReturnComp < 0);

		if (StrEval.equals("<="))
		return (ReturnComp <= 0);

		if (StrEval.equals("=="))
		return (ReturnComp == 0);

		if (StrEval.equals(">="))
		return (ReturnComp >= 0);

		if (StrEval.equals(">"))
		return (ReturnComp > 0);

		if (StrEval.equals("!="))
		return (ReturnComp != 0);

		// An operator string other than the six listed returns false. A null string throws
		// NullPointerException.
		return false;
	}
	public final boolean evaluateLOVAL(String StrEval) {
		// Builds a timestamp from aHaDateTime.LOVAL through the long constructor and compares
		// against it.
		return evaluate(new HaTimeStamp(aHaDateTime.LOVAL), StrEval);
	}
	public final boolean evaluateHIVAL(String StrEval) {
		return evaluate(new HaTimeStamp(aHaDateTime.HIVAL), StrEval);
	}
}
