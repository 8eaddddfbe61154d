/*
 * Holds one value tagged with a short type code, either as a scalar in typed fields or as an
 * object or array, and converts it to and from VisualInteger, VisualLong, VisualDouble,
 * VisualShort and VisualBoolean objects. Each constructor stores the code and the value, and the
 * scalar constructors also record the matching boxed class. getVisualValue compares against that
 * class to decide whether to wrap the long, double or boolean field or to return the stored
 * object. setVisualValue goes the other way, unwrapping a matching wrapper into a scalar field and
 * otherwise storing the argument as the object. The Class objects used in these comparisons are
 * looked up by name once and kept in static fields shared by all instances.
 */
package com.quasato.adelia.visualObj.tools;

/**
 * <font color="#CC3300"><b>&nbsp;&nbsp;&nbsp;VisualVariant</b></font>
 * <p> <i><font color="#000066">Variant class (almost analog to datum class except for visual) for visual objects</font></i>
 */
public class VisualVariant
{
 /**
  * Type code that picks the branch in getArrayLengthValue, getVisualValue and setVisualValue;
  * codes outside the listed cases fall back to plain object handling.
  */
 private  short         m_AdeliaType;
 /**
  * Object or array value; when non-null, its runtime class takes precedence over m_ClassValue in
  * getClassValue.
  */
 private Object         m_ObjValue;
 private boolean        m_BoolValue;
 /**
  * Shared storage for short, int and long values, so the narrowing getters keep only the low bits;
  * for example, 70000 read through getShortValue gives 4464.
  */
 private long           m_LongValue;
 private double         m_DoubleValue;
 /**
  * Boxed class recorded only by the scalar constructors; the Object and no-argument constructors
  * leave it null, and getVisualValue then returns m_ObjValue.
  */
 private Class          m_ClassValue;  

 /**
 * No argument constructor
 */
 public VisualVariant()
 {
  // Code 13 matches no case in any of the switches, so this instance acts as a plain object holder
  // and reports an array length of 0.
  m_AdeliaType = 13;
 }
 /**
 * Object constructor <br>
 * <dl>
 * <dt>parameter</dt>
 * <dd>short <var>AdeliaType</var></dd>
 * <dd>Object <var>Value</var></dd>
 * </dl>
 */
 public VisualVariant(short AdeliaType, Object Value)
 {
  m_AdeliaType = AdeliaType;
  // m_ClassValue stays null here, so getClassValue derives the class from the value instead and
  // returns null when the value is null.
  m_ObjValue = Value;
 }
 /**
 * Boolean constructor <br>
 * <dl>
 * <dt>parameter</dt>
 * <dd>short <var>AdeliaType</var></dd>
 * <dd>boolean <var>Value</var></dd>
 * </dl>
 */
 public VisualVariant(short AdeliaType, boolean Value)
 {
  m_AdeliaType = AdeliaType;
  m_BoolValue = Value;
      // Looks up Boolean on first use and caches it in the static field; later constructions reuse
      // the cached class without another lookup.
      m_ClassValue = (booleanClass == null) ? booleanClass =  classForName("java.lang.Boolean") : booleanClass;
 }
 /**
 * Short constructor<br>
 * <dl>
 * <dt>parameter</dt>
 * <dd>short <var>AdeliaType</var></dd>
 * <dd>short <var>Value</var></dd>
 * </dl>
 */
 public VisualVariant(short AdeliaType, short Value)
 {
  m_AdeliaType = AdeliaType;
  // A short widens into the shared long field, and getShortValue narrows it back.
  m_LongValue = Value;
      m_ClassValue = (shortClass == null) ? shortClass = classForName("java.lang.Short") : shortClass;
 }
 /**
 * Integer constructor <br>
 * <dl>
 * <dt>parameter</dt>
 * <dd>short <var>AdeliaType</var></dd>
 * <dd>int <var>Value</var></dd>
 * </dl>
 */
 public VisualVariant(short AdeliaType, int Value)
 {
  m_AdeliaType = AdeliaType;
  m_LongValue = Value;
  m_ClassValue = (integerClass == null) ? integerClass = classForName("java.lang.Integer") : integerClass;
 }
 /**
 * Long constructor <br>
 * <dl>
 * <dt>parameter</dt>
 * <dd>short <var>AdeliaType</var></dd>
 * <dd>long <var>Value</var></dd>
 * </dl>
 */
 public VisualVariant(short AdeliaType, long Value)
 {
  m_AdeliaType = AdeliaType;
  m_LongValue = Value;
      m_ClassValue = (longClass == null) ? longClass = classForName("java.lang.Long") : longClass;
 }
 /**
 * Double constructor <br>
 * <dl>
 * <dt>parameter</dt>
 * <dd>short <var>AdeliaType</var></dd>
 * <dd>double <var>Value</var></dd>
 * </dl>
 */
 public VisualVariant(short AdeliaType, double Value)
 {
  m_AdeliaType = AdeliaType;
  m_DoubleValue = Value;
      m_ClassValue = (doubleClass == null) ? doubleClass = classForName("java.lang.Double") : doubleClass;
 }
 public short getAdeliaType()
 {
  return m_AdeliaType;
 }
 public Class getClassValue()
 {
  if (m_ObjValue != null)
   return m_ObjValue.getClass();
  return m_ClassValue;
 }
 /**
  * Gives the element type when the stored object is an array, for example int for an int[], and
  * null for scalars or non-array objects.
  */
 public Class getClassArrayValue()
 {
  if (m_ObjValue != null && m_ObjValue.getClass().isArray())
      return m_ObjValue.getClass().getComponentType();
  return null;
 }
 public int getArrayLengthValue()
 {
  // The length is read by casting to the array type expected for m_AdeliaType; a non-array value
  // or an unlisted code yields 0.
  if (m_ObjValue != null && m_ObjValue.getClass().isArray())
  {
   Class tabClass;
   switch(m_AdeliaType)
   {
    case 0:
    case 1:
    case 6:
      int [] tabInt = (int[])m_ObjValue;
      return tabInt.length;
    case 2:
    case 10:
      Object[] tabObj = (Object[])m_ObjValue;
      return tabObj.length;
        // Codes 3 and 4 may hold int, long or double arrays, so the component type selects the
        // cast, and any other component type is taken as double.
        case 3:
        case 4:
             // numeric arrays are primitive: compare against the primitive component types
             tabClass = m_ObjValue.getClass().getComponentType();
             if (tabClass == int.class)
              {
                  tabInt = (int[])m_ObjValue;
                  return tabInt.length;
              }
             else if (tabClass == long.class)
              {
                  long[] tabLong = (long[])m_ObjValue;
                  return tabLong.length;
              }
              else 
              {
               double[] tabDouble = (double[])m_ObjValue;
               return tabDouble.length;
              }
    case 5:
      short[] tabShort = (short[])m_ObjValue;
      return tabShort.length;
    case 7:
      boolean[] tabBool = (boolean[])m_ObjValue;
      return tabBool.length;
    case 8:
           // Code 8 is read as a long array, the same cast used for long components under codes 3
           // and 4.
           long[] tabLong = (long[])m_ObjValue;
           return tabLong.length;
   }
  }
  return 0;
 }
 public Object getObjectValue()
 {
  return m_ObjValue;
 }
 public boolean getBooleanValue()
 {
  return m_BoolValue;
 }
 public short getShortValue()
 {
  return (short)m_LongValue;
 }
 public int getIntegerValue()
 {
  // The narrowing cast keeps the low 32 bits, so a stored long of 4294967301 returns 5.
  return (int)m_LongValue;
 }
 public long getLongValue()
 {
  return m_LongValue;
 }
 public double getDoubleValue()
 {
  return m_DoubleValue;
 }
 public Object getObjectArrayValue(int Index)
 {
  // Each indexed accessor casts m_ObjValue to its own array type on every call, so the stored
  // array must have exactly that type and Index must be in bounds, or the cast or the index
  // throws.
  Object[] tab = (Object[])m_ObjValue;
  return tab[Index];
 }
 public boolean getBooleanArrayValue(int Index)
 {
  boolean[] tab = (boolean[])m_ObjValue;
  return tab[Index];
 }
 public short getShortArrayValue(int Index)
 {
  short[] tab = (short[])m_ObjValue;
  return tab[Index];
 }
 public int getIntArrayValue(int Index)
 {
  int[] tab = (int[])m_ObjValue;
  return tab[Index];
 }
 public long getLongArrayValue(int Index)
 {
  long[] tab = (long[])m_ObjValue;
  return tab[Index];
 }
 public double getDoubleArrayValue(int Index)
 {
  double[] tab = (double[])m_ObjValue;
  return tab[Index];
 }
 public void setObjectValue(Object Value)
 {
  // Replaces only the object; m_ClassValue and m_AdeliaType keep their constructor values.
  m_ObjValue = Value;
 }
 public void setBooleanValue(boolean Value)
 {
  m_BoolValue =  Value;
 }
 public void setShortValue(short Value)
 {
  m_LongValue = Value;
 }
 public void setIntegerValue(int Value)
 {
  m_LongValue = Value;
 }
 public void setLongValue(long Value)
 {
  m_LongValue = Value;
 }
 public void setDoubleValue(double Value)
 {
  m_DoubleValue = Value;
 }
 public void setObjectArrayValue(Object Value, int Index)
 {
  // Writes into the stored array in place, so any other holder of the same array reference sees
  // the change.
  Object[] tab = (Object[])m_ObjValue;
  tab[Index] = Value;
 }
 public void setBooleanArrayValue(boolean Value, int Index)
 {
  boolean[] tab = (boolean[])m_ObjValue;
  tab[Index] = Value;
 }
 public void setShortArrayValue(short Value, int Index)
 {
  short[] tab = (short[])m_ObjValue;
  tab[Index] = Value;
 }
 public void setIntArrayValue(int Value, int Index)
 {
  int[] tab = (int[])m_ObjValue;
  tab[Index] = Value;
 }
 public void setLongArrayValue(long Value, int Index)
 {
  long[] tab = (long[])m_ObjValue;
  tab[Index] = Value;
 }
 public void setDoubleArrayValue(double Value, int Index)
 {
  double[] tab = (double[])m_ObjValue;
  tab[Index] = Value;
 }

 public Object getVisualValue()
 {
  // A value is wrapped only when the recorded boxed class is one accepted for this code;
  // otherwise, and for codes with no case, the stored object is returned as is.
  switch(m_AdeliaType)
  {
   case 0:
   case 1:
   case 6:
           // Example: new VisualVariant((short)0, 42) records Integer, so this returns a
           // VisualInteger built from 42, while an instance from the Object constructor returns
           // its object.
           if (m_ClassValue == ((integerClass == null) ? integerClass = classForName("java.lang.Integer") : integerClass))
            return new VisualInteger((int)m_LongValue);
           else
            return m_ObjValue;
   case 3:
   case 4:
           // Codes 3 and 4 accept Integer, Long and Double scalars, checked in that order, and
           // each reads its own field.
           if (m_ClassValue == ((integerClass == null) ? integerClass = classForName("java.lang.Integer") : integerClass))
            return new VisualInteger((int)m_LongValue);
           else if (m_ClassValue == ((longClass == null) ? longClass = classForName("java.lang.Long") : longClass))
            return new VisualLong(m_LongValue);
           else if (m_ClassValue == ((doubleClass == null) ? doubleClass = classForName("java.lang.Double") : doubleClass))
            return new VisualDouble(m_DoubleValue);
           else
            return m_ObjValue;
   case 5:
           if (m_ClassValue == ((shortClass == null) ? shortClass = classForName("java.lang.Short") : shortClass))
            return new VisualShort((short)m_LongValue);
           else
            return m_ObjValue;
   case 7:
           if (m_ClassValue == ((booleanClass == null) ? booleanClass = classForName("java.lang.Boolean") : booleanClass))
            return new VisualBoolean(m_BoolValue);
           else
            return m_ObjValue;
   case 8:
           if (m_ClassValue == ((longClass == null) ? longClass = classForName("java.lang.Long") : longClass))
            return new VisualLong(m_LongValue);
           else
            return m_ObjValue;
  }
 return m_ObjValue;
 }
 public void setVisualValue(Object Value)
 {
  // Value.getClass() is called for every listed code, so a null Value throws NullPointerException
  // there; only the default branch stores null.
  switch(m_AdeliaType)
  {
   case 0:
   case 1:
   case 6:
           // A matching wrapper updates only the scalar field and leaves m_ClassValue unchanged,
           // so getVisualValue wraps the value again only if the constructor recorded a matching
           // class.
           if (Value.getClass() == ((visualIntegerClass == null) ? visualIntegerClass = classForName("com.quasato.adelia.visualObj.tools.VisualInteger") : visualIntegerClass))
            {
                m_LongValue = ((VisualInteger)Value).m_Value;
            }
           else
                m_ObjValue = Value;
           break;
   case 3:
   case 4:
           if (Value.getClass() == ((visualIntegerClass == null) ? visualIntegerClass = classForName("com.quasato.adelia.visualObj.tools.VisualInteger") : visualIntegerClass))
            {
                m_LongValue = ((VisualInteger)Value).m_Value;
            }
           else if (Value.getClass() == ((visualLongClass == null) ? visualLongClass = classForName("com.quasato.adelia.visualObj.tools.VisualLong") : visualLongClass))
            {
                m_LongValue = ((VisualLong)Value).m_Value;
            }
           else if (Value.getClass() == ((visualDoubleClass == null) ? visualDoubleClass = classForName("com.quasato.adelia.visualObj.tools.VisualDouble") : visualDoubleClass))
            {
                // A double wrapper fills m_DoubleValue, not the shared long field.
                m_DoubleValue = ((VisualDouble)Value).m_Value;
            }
           else
                m_ObjValue = Value;
        break;
   case 5:
           if (Value.getClass() == ((visualShortClass == null) ? visualShortClass = classForName("com.quasato.adelia.visualObj.tools.VisualShort") : visualShortClass))
            {
                m_LongValue = ((VisualShort)Value).m_Value;
            }
           else
            m_ObjValue = Value;
        break;
   case 7:
           if (Value.getClass() == ((visualBooleanClass == null) ? visualBooleanClass = classForName("com.quasato.adelia.visualObj.tools.VisualBoolean") : visualBooleanClass))
            {
                m_BoolValue = ((VisualBoolean)Value).m_Value;
            }
           else
            m_ObjValue = Value;
        break;
   case 8:
           if (Value.getClass() == ((visualLongClass == null) ? visualLongClass = classForName("com.quasato.adelia.visualObj.tools.VisualLong") : visualLongClass))
            {
                m_LongValue = ((VisualLong)Value).m_Value;
            }
           else
            m_ObjValue = Value;
        break;
   // Codes with no case, including the 13 set by the no-argument constructor, always store the
   // argument as the object.
   default:
        m_ObjValue = Value;
        break;
  }
 }

    /**
     * Cached class lookups
     */
    static Class booleanClass = null;
    static Class shortClass = null;
    static Class integerClass = null;
    static Class longClass = null;
    static Class doubleClass = null;
    static Class visualShortClass = null;
    static Class visualIntegerClass = null;
    static Class visualBooleanClass = null; 
    static Class visualLongClass = null;
    static Class visualDoubleClass= null;

    /**
     * Resolves a class by name and turns the checked ClassNotFoundException into a
     * NoClassDefFoundError, so the lazy lookups in the ternaries above need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
