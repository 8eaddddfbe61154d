/*
 * Abstract base for list items whose declared fields are read and written through reflection by a
 * 1-based position, using the Field array held by the owning HacList. Subclasses map positions to
 * type codes and names to positions, while the typed query and update accessors turn position i
 * into array slot i-1 and report any reflection failure through QuasatoMsgErreur instead of
 * throwing it. affect copies an item field by field, and compare orders two items on the list's
 * current sort index and direction, so one item can act as both Comparator and Comparable.
 */
package com.quasato.common.type;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class aHacObjLst
implements HaComparator, HaComparable, Serializable
{
  /**
   * Type codes returned by queryFieldType; affect and compare choose their typed accessor from
   * them, and VTP_ERROR makes compare treat any two items as equal.
   */
  public static final byte VTP_ERROR = 0;
  public static final byte VTP_STRING = 1;
  public static final byte VTP_SHORT = 2;
  public static final byte VTP_INT = 3;
  public static final byte VTP_LONG = 4;
  public static final byte VTP_DOUBLE = 5;
  public static final byte VTP_BOOL = 6;
  public static final byte VTP_DATE = 7;
  public static final byte VTP_TIME = 8;
  public static final byte VTP_TIMESTAMP = 9;
  public static final byte VTP_BLOB = 10;
  /**
   * Codes returned by queryFieldAdelType; they reuse the values 0 to 10 of the VTP_* codes, so a
   * bare value does not tell which family it came from.
   */
  public static final byte VTP_ADEL_ERROR = 0;
  public static final byte VTP_ADEL_ALPHA = 1;
  public static final byte VTP_ADEL_NUM_E = 2;
  public static final byte VTP_ADEL_NUM_P = 3;
  public static final byte VTP_ADEL_NUM_BIN_2 = 4;
  public static final byte VTP_ADEL_NUM_BIN_4 = 5;
  public static final byte VTP_ADEL_BOOL = 6;
  public static final byte VTP_ADEL_DATE = 7;
  public static final byte VTP_ADEL_TIME = 8;
  public static final byte VTP_ADEL_TIMESTAMP = 9;
  public static final byte VTP_ADEL_BLOB = 10;
  /**
   * Defaults returned by queryFieldAdelLength and queryFieldAdelNbDec when a subclass does not
   * override them.
   */
  public static final int VTP_LG_MEANINGLESS = 0;
  public static final int VTP_NBDEC_MEANINGLESS = 0;

  private boolean m_Selected = false;

  private boolean m_Updated = false;

  /**
   * Owning list, the shared source of the Field array, the name-to-index map and the sort settings
   * read by compare; with a null list, every accessor that calls queryFields throws
   * NullPointerException.
   */
  private HacList m_List;

  public aHacObjLst(HacList Lst)
  {
    m_List = Lst;
  }

  /**
   * Unlike the one-argument constructor, this one also passes the new item and the allocation
   * count to the list's setSortedFields.
   */
  public aHacObjLst(HacList Lst,
                    int     NbElementsAlloc)
  {
    m_List = Lst;

    m_List.setSortedFields(this, NbElementsAlloc);
  }

  /**
   * The array comes from the list rather than from this object, so every item of one list uses the
   * same position order, and position p is element p-1.
   */
  public Field[]queryFields()
  {
    return m_List.getSortedFields();
  }

  /**
   * Walks positions 1 to n, reading from ObjLst and writing to this item with the accessor chosen
   * by this item's type code. Date, time, timestamp and error positions are skipped, and a null
   * source leaves the item unchanged.
   */
  public void affect(aHacObjLst ObjLst)
  {
    if(ObjLst == null) return;

    // Starts at 1 because the accessors subtract 1; with three fields, i takes 1, 2 and 3 and
    // reaches slots 0, 1 and 2.
    for(int i=1;i<=queryFields().length;i++)
    {
      switch(queryFieldType(i))
      {
        case aHacObjLst.VTP_STRING :
        case aHacObjLst.VTP_BLOB :            updateAttrObject(ObjLst.queryAttrObject(i), i);
                                              break;
        case aHacObjLst.VTP_SHORT :           updateAttrShort(ObjLst.queryAttrShort(i), i);
                                              break;
        case aHacObjLst.VTP_INT :             updateAttrInt(ObjLst.queryAttrInt(i), i);
                                              break;
        case aHacObjLst.VTP_LONG :            updateAttrLong(ObjLst.queryAttrLong(i), i);
                                              break;
        case aHacObjLst.VTP_DOUBLE :          updateAttrDouble(ObjLst.queryAttrDouble(i), i);
                                              break;
        case aHacObjLst.VTP_BOOL :            updateAttrBool(ObjLst.queryAttrBool(i), i);
                                              break;
        default:break;
      }
    }
  }


  public abstract int queryIndFromName(String FieldName);

  public abstract byte queryFieldType(int Position);

  public abstract byte queryFieldAdelType(int Position);

  public int queryFieldAdelLength(int Position)
  {
    return VTP_LG_MEANINGLESS;
  }

  public int queryFieldAdelNbDec(int Position)
  {
    return VTP_NBDEC_MEANINGLESS;
  }

  /**
   * The field count is narrowed to short.
   */
  public short queryNbFields()
  {
    return (short)(queryFields().length);
  }

  public HacList queryList()
  {
    return m_List;
  }




  /**
   * Returns null when the name is not a key of the list's map; this reads that map directly and
   * does not call the subclass's queryIndFromName.
   */
  public Integer getIndFromFieldName(String strName)
  {
    return (Integer)m_List.getHashMapFields().get(strName);
  }

  
  
  /**
   * ind is 1-based, so ind 1 writes Field[0]. The update methods catch any exception, including an
   * out-of-range index or a value of the wrong type. They report it and return normally, leaving
   * the field unchanged without telling the caller.
   */
  public void updateAttrObject(Object ValObject,
                               int    ind)
  {
    try
    {
      queryFields()[ind - 1].set(this, ValObject);
    }
    catch (Exception Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
    }
  }

  public void updateAttrBool(boolean ValBool,
                             int     ind)
  {
    try
    {
      queryFields()[ind - 1].setBoolean(this, ValBool);
    }
    catch (Exception Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
    }
  }

  public void updateAttrShort(short ValShort, int ind)
  {
    try
    {
      queryFields()[ind - 1].setShort(this, ValShort);
    }
    catch (Exception Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
    }
  }

  public void updateAttrInt(int ValInt,
                            int ind)
  {
    try
    {
      queryFields()[ind - 1].setInt(this, ValInt);
    }
    catch (Exception Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
    }
  }

  public void updateAttrLong(long ValLong,
                             int ind)
  {
    try
    {
      queryFields()[ind - 1].setLong(this, ValLong);
    }
    catch (Exception Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
    }
  }

  public void updateAttrDouble(double ValDouble,
                               int    ind)
  {
    try
    {
      queryFields()[ind-1].setDouble(this,ValDouble);
    }
    catch (Exception Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
    }
  }

  /**
   * The query methods follow the same 1-based rule. On any failure they report it and return null,
   * false or 0, so a failure cannot be told apart from a stored zero.
   */
  public Object queryAttrObject(int ind)
  {
    try
    {
      return queryFields()[ind - 1].get(this);
    }
    catch (Exception Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
    }

    return null;
  }

  public boolean queryAttrBool(int ind)
  {
    try
    {
      return queryFields()[ind - 1].getBoolean(this);
    }
    catch (Exception Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
    }

    return false;
  }

  public short queryAttrShort(int ind)
  {
    try
    {
      return queryFields()[ind - 1].getShort(this);
    }
    catch (Exception Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
    }

    return 0;
  }

  public int queryAttrInt(int ind)
  {
    try
    {
      return queryFields()[ind - 1].getInt(this);
    }
    catch (Exception Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
    }

    return 0;
  }

  public long queryAttrLong(int ind)
  {
    try
    {
      return queryFields()[ind - 1].getLong(this);
    }
    catch (Exception Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
    }

    return 0;
  }

  public double queryAttrDouble(int ind)
  {
    try
    {
      return queryFields()[ind - 1].getDouble(this);
    }
    catch (Exception Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
    }

    return 0;
  }

  /**
   * Each value is added after " : ", so an item with the values "A" and 5 gives "Item ->  : A :
   * 5". A null value throws inside the try and is reported, leaving only its separator. The loop
   * indexes the array from 0, unlike the accessors.
   */
  public final String toString()
  {
    StringBuffer StrBuff = new StringBuffer();
    StrBuff.append("Item -> ");

    for (short i = 0; i < queryFields().length; i++)
    {
      StrBuff.append(" : ");

      try
      {
        StrBuff.append(queryFields()[i].get(this).toString());
      }
      catch (Exception Ex)
      {
        QuasatoMsgErreur.ErrPrintStackTrace(Ex);
      }
    }

    return StrBuff.toString();
  }

  /**
   * The selected and updated flags are only stored here; nothing in this class sets them.
   */
  public boolean querySelected()
  {
    return m_Selected;
  }

  public void updateSelected(boolean Selected)
  {
    m_Selected = Selected;
  }

  public boolean queryUpdated()
  {
    return m_Updated;
  }

  public void updateUpdated(boolean Updated)
  {
    m_Updated = Updated;
  }

  /**
   * Delegates with this item as the first argument, so natural ordering follows whatever sort
   * index and direction the list holds at call time.
   */
  public int compareTo(Object Obj)
  {
    return compare(this,Obj);
  }

  /**
   * The type code is taken from this item's queryFieldType, not from either argument's. Both
   * arguments must be aHacObjLst instances, or the casts throw ClassCastException. Numeric and
   * boolean cases yield -1, 0 or 1.
   */
  public int compare(Object Obj1,
                     Object Obj2)
  {
    int SortIndex = m_List.getSortIndex();
    boolean SortUp = m_List.isSortUp();
    short FieldType = (short)queryFieldType(SortIndex);
    int Ret = 0;

    // Returning before the direction is applied keeps an unusable sort field equal in both
    // directions.
    if(FieldType==VTP_ERROR) return Ret;

    // Types not handled below compare as equal
    switch (FieldType)
    {
      // A null HaString in Obj1 makes compareTo throw NullPointerException, which is not caught
      // here.
      case VTP_STRING : HaString Str1 = (HaString)((aHacObjLst)Obj1).queryAttrObject(SortIndex);
                        HaString Str2 = (HaString)((aHacObjLst)Obj2).queryAttrObject(SortIndex);

                        Ret = Str1.compareTo(Str2);

                        break;
      case VTP_SHORT : short Short1 = ((aHacObjLst)Obj1).queryAttrShort(SortIndex);
                       short Short2 = ((aHacObjLst)Obj2).queryAttrShort(SortIndex);

                       if (Short1 == Short2)
                       {
                         Ret = 0;
                       }
                       else
                       {
                         if (Short1 < Short2)
                         {
                           Ret = -1;
                         }
                         else
                         {
                           Ret = 1;
                         }
                       }

                       break;
      case VTP_INT : int Int1 = ((aHacObjLst)Obj1).queryAttrInt(SortIndex);
                     int Int2 = ((aHacObjLst)Obj2).queryAttrInt(SortIndex);

                     if (Int1 < Int2)
                     {
                       Ret = -1;
                     }
                     else
                     {
                       if (Int1 == Int2)
                       {
                         Ret = 0;
                       }
                       else
                       {
                         Ret = 1;
                       }
                     }

                     break;
      case VTP_LONG : long Long1 = ((aHacObjLst)Obj1).queryAttrLong(SortIndex);
                      long Long2 = ((aHacObjLst)Obj2).queryAttrLong(SortIndex);

                      if (Long1 < Long2)
                      {
                        Ret = -1;
                      }
                      else
                      {
                        if (Long1 == Long2)
                        {
                          Ret = 0;
                        }
                        else
                        {
                          Ret = 1;
                        }
                      }

                      break;
      // NaN is neither less than nor equal to anything, so it falls to 1: both NaN against 2.0 and
      // 2.0 against NaN give 1.
      case VTP_DOUBLE : double Dbl1 = ((aHacObjLst)Obj1).queryAttrDouble(SortIndex);
                        double Dbl2 = ((aHacObjLst)Obj2).queryAttrDouble(SortIndex);

                        if (Dbl1 < Dbl2)
                        {
                          Ret = -1;
                        }
                        else
                        {
                          if (Dbl1 == Dbl2)
                          {
                            Ret = 0;
                          }
                          else
                          {
                            Ret = 1;
                          }
                        }

                        break;
      // false sorts before true in ascending order.
      case VTP_BOOL : boolean Bool1 = ((aHacObjLst)Obj1).queryAttrBool(SortIndex);
                      boolean Bool2 = ((aHacObjLst)Obj2).queryAttrBool(SortIndex);

                      if (Bool1 == Bool2)
                      {
                        Ret = 0;
                      }
                      else
                      {
                        if (Bool1 == false)
                        {
                          Ret = -1;
                        }
                        else
                        {
                          Ret = 1;
                        }
                      }

                      break;
    }

    // Descending order negates the ascending result, so ints 3 and 7 give -1 when sorting up and 1
    // when sorting down.
    return (SortUp ? Ret : -Ret);
  }

}
