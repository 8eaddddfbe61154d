/*
 * Each cell value lives in a type-specific subclass, and this class moves values between those
 * holders and the visual value wrappers. createInstance picks the subclass from a numeric type
 * code, a length and a decimal count. The copy and compare methods must then get the same three
 * arguments. Each of them repeats the same switch and casts both sides to the classes it picked,
 * so a mismatch throws ClassCastException.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.common.type.HaString;

/**
 * Each subclass's compareTo only accepts its own type; compareToVisualValue below compares a
 * holder against a visual wrapper instead.
 */
abstract class Data implements Comparable
{
  /**
   * Of the methods here, only copyVisualValue for type code 2 fills this field, with the same
   * string it stores as the real value.
   */
  String m_TextData;

  Data()
  {
  }

  /**
   * Returns a new, empty holder for the type code; the length and decimal count only matter for
   * codes 3 and 4.
   */
  static Data createInstance(short AdeliaType, int AdeliaTypeLength, short AdeliaTypeNbDec)
  {
    Data eResult;

    switch (AdeliaType)
    {
    case 7:
      eResult = new DataBoolean();
      break;

    case 0:
      eResult = new DataInt();
      break;

    case 1:
      eResult = new DataInt();
      break;

    // Codes 3 and 4 choose by precision. With no decimals, a length below 10 gives DataInt and a
    // length of 10 or more gives DataLong, so (3, 12, 0) yields DataLong. Any nonzero decimal
    // count, as in (4, 9, 2), yields DataDouble.
    case 3:
    case 4:
      if (AdeliaTypeNbDec == 0)
      {
        if (AdeliaTypeLength < 10)
        {
          eResult = new DataInt();
        }
        else
        {
          eResult = new DataLong();
        }
      }
      else
      {
        eResult = new DataDouble();
      }
      break;

    case 2:
      eResult = new DataObject();
      break;

    case 6:
      eResult = new DataInt();
      break;

    case 8:
      eResult = new DataLong();
      break;

    case 5:
      eResult = new DataShort();
      break;

    // An unknown code yields null, so the caller gets no holder to copy into.
    default:
      eResult = null;
    }

    return eResult;
  }

  /**
   * Copies a visual wrapper's value into a holder made by createInstance with the same arguments;
   * an unknown code leaves the holder unchanged.
   */
  static void copyVisualValue(short          AdeliaType,
                              int            AdeliaTypeLength,
                              short          AdeliaTypeNbDec,
                              Object         VisualValueSource,
                              Data           ObjDataDest)
  {
    switch (AdeliaType)
    {
    case 7:
      ((DataBoolean )ObjDataDest).m_RealData = ((VisualBoolean )VisualValueSource).m_Value;
      break;

    case 0:
      ((DataInt )ObjDataDest).m_RealData = ((VisualInteger )VisualValueSource).m_Value;
      break;

    case 1:
      ((DataInt )ObjDataDest).m_RealData = ((VisualInteger )VisualValueSource).m_Value;
      break;

    case 3:
    case 4:
      if (AdeliaTypeNbDec == 0)
      {
        if (AdeliaTypeLength < 10)
        {
          ((DataInt )ObjDataDest).m_RealData = ((VisualInteger )VisualValueSource).m_Value;
        }
        else
        {
          ((DataLong )ObjDataDest).m_RealData = ((VisualLong )VisualValueSource).m_Value;
        }
      }
      else
      {
        ((DataDouble )ObjDataDest).m_RealData = ((VisualDouble )VisualValueSource).m_Value;
      }
      break;

    // The HaString's string form goes to both the real value and the text, so for this code
    // m_RealData holds a String.
    case 2:
      ((DataObject )ObjDataDest).m_RealData = ((DataObject )ObjDataDest).m_TextData = ((HaString )VisualValueSource).toString();
      break;

    case 6:
      ((DataInt )ObjDataDest).m_RealData = ((VisualInteger )VisualValueSource).m_Value;
      break;

    case 8:
      ((DataLong )ObjDataDest).m_RealData = ((VisualLong )VisualValueSource).m_Value;
      break;

    case 5:
      ((DataShort )ObjDataDest).m_RealData = ((VisualShort )VisualValueSource).m_Value;
      break;
    }
  }

  /**
   * Works in the reverse direction of copyVisualValue: it writes the holder's value into a visual
   * wrapper of the class that matches the code.
   */
  static void copyDataValue(short          AdeliaType,
                            int            AdeliaTypeLength,
                            short          AdeliaTypeNbDec,
                            Data           ObjDataSource,
                            Object         VisualValueDest)
  {
    switch (AdeliaType)
    {
    case 7:
      ((VisualBoolean )VisualValueDest).m_Value = ((DataBoolean )ObjDataSource).m_RealData;
      break;

    case 0:
      ((VisualInteger )VisualValueDest).m_Value = ((DataInt )ObjDataSource).m_RealData;
      break;

    case 1:
      ((VisualInteger )VisualValueDest).m_Value = ((DataInt )ObjDataSource).m_RealData;
      break;

    case 3:
    case 4:
      if (AdeliaTypeNbDec == 0)
      {
        if (AdeliaTypeLength < 10)
        {
          ((VisualInteger )VisualValueDest).m_Value = ((DataInt )ObjDataSource).m_RealData;
        }
        else
        {
          ((VisualLong )VisualValueDest).m_Value = ((DataLong )ObjDataSource).m_RealData;
        }
      }
      else
      {
        ((VisualDouble )VisualValueDest).m_Value = ((DataDouble )ObjDataSource).m_RealData;
      }
      break;

    // Relies on m_RealData being a String, as copyVisualValue leaves it; any other object type
    // throws ClassCastException.
    case 2:
      ((HaString )VisualValueDest).set((String )((DataObject )ObjDataSource).m_RealData);
      break;

    case 6:
      ((VisualInteger )VisualValueDest).m_Value = ((DataInt )ObjDataSource).m_RealData;
      break;

    case 8:
      ((VisualLong )VisualValueDest).m_Value = ((DataLong )ObjDataSource).m_RealData;
      break;

    case 5:
      ((VisualShort )VisualValueDest).m_Value = ((DataShort )ObjDataSource).m_RealData;
      break;
    }
  }

  /**
   * Copies between two holders built for the same type code; an unknown code copies nothing.
   */
  static void copyDataValue(short          AdeliaType,
                            int            AdeliaTypeLength,
                            short          AdeliaTypeNbDec,
                            Data           ObjDataSource,
                            Data           ObjDataDest)
  {
    switch (AdeliaType)
    {
    case 7:
      ((DataBoolean )ObjDataDest).m_RealData = ((DataBoolean )ObjDataSource).m_RealData;
      break;

    case 0:
      ((DataInt )ObjDataDest).m_RealData = ((DataInt )ObjDataSource).m_RealData;
      break;

    case 1:
      ((DataInt )ObjDataDest).m_RealData = ((DataInt )ObjDataSource).m_RealData;
      break;

    case 3:
    case 4:
      if (AdeliaTypeNbDec == 0)
      {
        if (AdeliaTypeLength < 10)
        {
          ((DataInt )ObjDataDest).m_RealData = ((DataInt )ObjDataSource).m_RealData;
        }
        else
        {
          ((DataLong )ObjDataDest).m_RealData = ((DataLong )ObjDataSource).m_RealData;
        }
      }
      else
      {
        ((DataDouble )ObjDataDest).m_RealData = ((DataDouble )ObjDataSource).m_RealData;
      }
      break;

    // Only the reference is assigned, so both holders then point to the same object.
    case 2:
      ((DataObject )ObjDataDest).m_RealData = ((DataObject )ObjDataSource).m_RealData;
      break;

    case 6:
      ((DataInt )ObjDataDest).m_RealData = ((DataInt )ObjDataSource).m_RealData;
      break;

    case 8:
      ((DataLong )ObjDataDest).m_RealData = ((DataLong )ObjDataSource).m_RealData;
      break;

    case 5:
      ((DataShort )ObjDataDest).m_RealData = ((DataShort )ObjDataSource).m_RealData;
      break;
    }
  }

  /**
   * Returns a negative, zero or positive int as the holder's value is below, equal to or above the
   * visual value. Callers should test only the sign, because some branches return a difference
   * rather than -1, 0 or 1.
   */
  static int compareToVisualValue(short          AdeliaType,
                                  int            AdeliaTypeLength,
                                  short          AdeliaTypeNbDec,
                                  Data           ObjData,
                                  Object         VisualValue)
  {
    int         eResult;

    switch (AdeliaType)
    {
    case 7:
      boolean   b1 = ((DataBoolean )ObjData).m_RealData;
      boolean   b2 = ((VisualBoolean )VisualValue).m_Value;

      // false orders before true: a holder of false against a visual true gives -1, and the
      // reverse gives 1.
      if (b2 == b1)
      {
        eResult = 0;
      }
      else
        if (b2 && !b1)
        {
          eResult = -1;
        }
        else
        {
          eResult = 1;
        }
      break;

    case 0:
      {
        final int val1 = ((DataInt )ObjData).m_RealData;
        final int val2 = ((VisualInteger )VisualValue).m_Value;

        eResult = (val1 < val2 ? -1 : (val1 == val2 ? 0 : 1));
      }
      break;

    case 1:
      {
        final int val1 = ((DataInt )ObjData).m_RealData;
        final int val2 = ((VisualInteger )VisualValue).m_Value;

        eResult = (val1 < val2 ? -1 : (val1 == val2 ? 0 : 1));
      }
      break;

    case 3:
    case 4:
      if (AdeliaTypeNbDec == 0)
      {
        if (AdeliaTypeLength < 10)
        {
          // Returns the plain difference of the two ints: a holder of 5 against a visual 8 gives
          // -3.
          eResult = ((DataInt )ObjData).m_RealData - ((VisualInteger )VisualValue).m_Value;
        }
        else
        {
          final long val1 = ((DataLong )ObjData).m_RealData;
          final long val2 = ((VisualLong )VisualValue).m_Value;

          eResult = (val1 < val2 ? -1 : (val1 == val2 ? 0 : 1));
        }
      }
      else
      {
        final double val1 = ((DataDouble )ObjData).m_RealData;
        final double val2 = ((VisualDouble )VisualValue).m_Value;

        if (val1 < val2)
        {
          eResult = -1;
        }
        else
          if (val1 > val2)
          {
            eResult = 1;
          }
          else
          {
            // This branch is reached only when neither value is below the other: equal values,
            // -0.0 against 0.0, or a NaN. Comparing bit patterns puts -0.0 before 0.0 and NaN
            // after every other value, as Double.compare does.
            final long thisBits    = Double.doubleToLongBits(val1);
            final long anotherBits = Double.doubleToLongBits(val2);

            eResult = (thisBits == anotherBits ?  0 :(thisBits < anotherBits ? -1 :  1));
          }
      }
      break;

    case 6:
      {
        final int val1 = ((DataInt )ObjData).m_RealData;
        final int val2 = ((VisualInteger )VisualValue).m_Value;

        eResult = (val1 < val2 ? -1 : (val1 == val2 ? 0 : 1));
      }
      break;

    case 8:
      {
        final long val1 = ((DataLong )ObjData).m_RealData;
        final long val2 = ((VisualLong )VisualValue).m_Value;

        eResult = (val1 < val2 ? -1 : (val1 == val2 ? 0 : 1));
      }
      break;

    case 5:
      // Both shorts widen to int, so the difference always fits: -32768 against 32767 gives
      // -65535.
      eResult = ((DataShort )ObjData).m_RealData - ((VisualShort )VisualValue).m_Value;
      break;

    case 2:
      // Uses String order on the visual value's string form, so "10" sorts before "9".
      eResult = ((String )((DataObject )ObjData).m_RealData).compareTo(VisualValue.toString());
      break;

    default:
      // An unknown code always reports the holder as the greater value.
      eResult = 1;
      break;
    }

    return eResult;
  }
}
