/*
 * Holds a long that equals a DataLong or VisualLong with the same value. It orders by numeric
 * value, returning only -1, 0 or 1.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualLong;

final class DataLong extends Data
{
  long m_RealData;

  public DataLong()
  {
  }

  public boolean equals(Object Obj)
  {
    return (Obj instanceof DataLong ?  m_RealData == ((DataLong)Obj).m_RealData :
           (Obj instanceof VisualLong ?  m_RealData == ((VisualLong)Obj).m_Value :
            false));
  }

  public int compareTo(Object Obj)
  {
    // A non-DataLong argument throws ClassCastException at this cast.
    DataLong temp = (DataLong)Obj;

    final long val1 = m_RealData;
    final long val2 = temp.m_RealData;

    return (val1 < val2 ? -1 : (val1 == val2 ? 0 : 1));
  }
}
