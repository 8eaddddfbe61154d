/*
 * Mutable holder for a double that can be compared, hashed and printed where an HaComparable is
 * needed.
 */
package com.quasato.adelia.visualObj.tools;

import com.quasato.common.type.HaComparable;

public class VisualDouble implements HaComparable
{
	public double m_Value;

	public VisualDouble()
	{
		m_Value = 0;
	}

	public VisualDouble(double val)
	{
		m_Value = val;
	}

	public VisualDouble(VisualDouble Val)
	{
		m_Value = Val.m_Value;
	}

	/**
	 * Equal only to an object of exactly this class whose value matches by ==, so 0.0 equals -0.0
	 * and NaN equals nothing.
	 */
	public boolean equals(Object Obj)
	{
		if (Obj == null)
		{
			return false;
		}
		if (Obj.getClass().equals(VisualDouble.class))
		{
			return (m_Value == ((VisualDouble) Obj).m_Value);
		}

		return false;
	}

	public int hashCode()
	{
		// -0.0 is mapped to 0.0 so that values equal under equals hash alike.
		long bits = Double.doubleToLongBits(m_Value == 0 ? 0.0 : m_Value);
		return (int) (bits ^ (bits >>> 32));
	}

	public String toString()
	{
		return Double.toString(m_Value);
	}

	/**
	 * Ties are broken by bit pattern: -0.0 sorts before 0.0, and NaN after all other values.
	 */
	public int compareTo(Object Value)
	{
		VisualDouble vd = (VisualDouble) Value;
		if (m_Value < vd.m_Value)
			return -1;
		else if (m_Value > vd.m_Value)
			return 1;
		else
		{
			long thisBits = Double.doubleToLongBits(m_Value);
			long anotherBits = Double.doubleToLongBits(vd.m_Value);
			return (thisBits == anotherBits ? 0
					: (thisBits < anotherBits ? -1 : 1));
		}
	}

}
