package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualInteger;

final class DataInt extends Data
{
  int m_RealData;

  public DataInt()
  {
  }

  public boolean equals(Object Obj)
  {
    return (Obj instanceof DataInt ?  m_RealData == ((DataInt)Obj).m_RealData :
           (Obj instanceof VisualInteger ?  m_RealData == ((VisualInteger)Obj).m_Value :
            false));
  }

  /**
   * The sign of the result gives the order. The argument must be a DataInt.
   */
  public int compareTo(Object Obj)
  {
    DataInt temp = (DataInt)Obj;

    return (m_RealData < temp.m_RealData ? -1 : (m_RealData == temp.m_RealData ? 0 : 1));
  }
}
