/*
 * Holds an object value, and equality and order both delegate to it, so it must be non-null. A
 * HaString is matched through its string form, and compareTo needs a Comparable value.
 */
package com.quasato.adelia.visualObj;

import com.quasato.common.type.HaString;

final class DataObject extends Data
{
  Object  m_RealData;

  public DataObject()
  {
  }

  public boolean equals(Object Obj)
  {
    return (Obj instanceof DataObject ?
            m_RealData.equals(((DataObject )Obj).m_RealData) :
            (Obj instanceof HaString ? m_RealData.equals(Obj.toString()) : false));
  }

  public int compareTo(Object Obj)
  {
    return ((Comparable )m_RealData).compareTo(((DataObject )Obj).m_RealData);
  }
}
