/*
 * Holds a short that equals a DataShort or VisualShort with the same value.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualShort;

final class DataShort extends Data
{
  short m_RealData;

  public DataShort()
  {
  }

  public boolean equals(Object Obj)
  {
    return (Obj instanceof DataShort ?  m_RealData == ((DataShort)Obj).m_RealData :
           (Obj instanceof VisualShort ?  m_RealData == ((VisualShort)Obj).m_Value :
            false));
  }

  public int compareTo(Object Obj)
  {
    DataShort temp = (DataShort)Obj;

    // Both values widen to int, so the difference always fits: 3 against 7 gives -4.
    return m_RealData - temp.m_RealData;
  }
}
