/*
 * Holds a double whose equals accepts a DataDouble or VisualDouble with an == equal value. Its
 * compareTo follows the same total order as Double.compare.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualDouble;

final class DataDouble extends Data
{
  double m_RealData;

  public DataDouble()
  {
  }

  public boolean equals(Object Obj)
  {
    return (Obj instanceof DataDouble ?  m_RealData == ((DataDouble)Obj).m_RealData :
           (Obj instanceof VisualDouble ?  m_RealData == ((VisualDouble)Obj).m_Value :
            false));
  }

  public int compareTo(Object Obj)
  {
    // A non-DataDouble argument throws ClassCastException here.
    DataDouble temp = (DataDouble)Obj;

    if (m_RealData < temp.m_RealData)
    {
      return -1;
    }
    else
    if (m_RealData > temp.m_RealData)
    {
      return 1;
    }
    else
    {
      // Ties under < and > still need the bit comparison: it is what makes two NaN values compare
      // as 0.
      final long thisBits    = Double.doubleToLongBits(m_RealData);
      final long anotherBits = Double.doubleToLongBits(temp.m_RealData);

      return (thisBits == anotherBits ?  0 : // Values are equal
           (thisBits < anotherBits ? -1 : // (-0.0, 0.0) or (!NaN, NaN)
            1));                          // (0.0, -0.0) or (NaN, !NaN)
    }
  }
}
