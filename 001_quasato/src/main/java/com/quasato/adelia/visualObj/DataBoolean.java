/*
 * Holds a boolean that equals another DataBoolean or a VisualBoolean with the same value.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualBoolean;

final class DataBoolean extends Data
{
  boolean m_RealData;

  public DataBoolean()
  {
  }

  public boolean equals(Object Obj)
  {
    return (Obj instanceof DataBoolean ?  m_RealData == ((DataBoolean)Obj).m_RealData :
           (Obj instanceof VisualBoolean ?  m_RealData == ((VisualBoolean)Obj).m_Value :
            false));
  }

  /**
   * Orders false before true, so false against true gives -1. A non-DataBoolean argument throws
   * ClassCastException at the cast.
   */
  public int compareTo(Object Obj)
  {
    int eResult;
    DataBoolean temp = (DataBoolean)Obj;

    if (temp.m_RealData == m_RealData)
    {
      eResult = 0;
    }
    else
      if (temp.m_RealData && !m_RealData)
      {
        eResult = -1;
      }
      else
      {
        eResult = 1;
      }

    return eResult;
  }
}
