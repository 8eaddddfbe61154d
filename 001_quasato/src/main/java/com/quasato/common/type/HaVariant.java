/*
 * Holds one typed value whose kind, length and decimal count are described by type codes, keeping
 * each kind of scalar in its own slot and text through a VarPool. Callers set the type with
 * UpdateVariantProperty or SetAdeliaType and then write or read the slot that matches it, since
 * the setters and getters never look at the type. CopyVariantProperty and
 * UpdateVariantPropertyFromGenericValue pick the slot from the type code, length and decimals.
 * CheckTypesVariantProperty tells whether two such descriptions match.
 */
package com.quasato.common.type;

public class HaVariant
{
    /**
     * Type codes.
     */
    public static final short PS_TV_AUCUN = 0;
    public static final short PS_TV_NUM_E = 1;
    public static final short PS_TV_NUM_P = 2;
    public static final short PS_TV_NUM_BIN_2 = 3;
    public static final short PS_TV_NUM_BIN_4 = 4;
    public static final short PS_TV_ALPHA = 5;
    public static final short PS_TV_BOOL = 6;
    public static final short PS_TV_DATE = 7;
    public static final short PS_TV_TIME = 8;
    public static final short PS_TV_MIXTE = 9;
    public static final short PS_TV_TIME_STAMP = 10;
    public static final short PS_TV_LISTE = 11;
    public static final short PS_TV_BLOB = 12;
    public static final short PS_TV_POINTEUR = 13;
    /**
     * Type code, read by getAdeliaType and changed only by SetAdeliaType, UpdateVariantProperty
     * and CopyVariantProperty.
     */
    private short m_TypeAdelia;
    public int m_LongueurAdelia;
    public int m_NbDecAdelia;
    /**
     * Each value lives in element 0 of a one-element array, so code holding one of these public
     * array references sees later writes through the setters.
     */
    public boolean m_BoolValue[] = new boolean[1];
    public short m_ShortValue[] = new short[1];
    public int m_IntValue[] = new int[1];
    public long m_LongValue[] = new long[1];
    public double m_DoubleValue[] = new double[1];
    public VarPool m_VariantVarPool;
    /**
     * Index slot handed to the pool with offset 0 on every text lookup; -1 means no index is set,
     * which print checks before reading text.
     */
    public int m_PoolAlphaValue[] = new int[1];

    public HaVariant(VarPool varpool)
    {
        m_TypeAdelia = PS_TV_AUCUN;
        m_VariantVarPool = varpool;
        m_PoolAlphaValue[0] = -1;
    }

    public short getAdeliaType()
    {
        return m_TypeAdelia;
    }

    public boolean getBooleanValue()
    {
        return m_BoolValue[0];
    }

    /**
     * Reads the short slot, which set(short) and a copied binary-2 variant fill.
     */
    public short getShortValue()
    {
        return m_ShortValue[0];
    }

    public int getIntegerValue()
    {
        return m_IntValue[0];
    }

    public long getLongValue()
    {
        return m_LongValue[0];
    }

    public double getDoubleValue()
    {
        return m_DoubleValue[0];
    }

    /**
     * Looks the text up through the pool using the index slot and the current length, so changing
     * m_LongueurAdelia first changes the length passed.
     */
    public HaString getHaStringValue()
    {
        return m_VariantVarPool.queryAlphaVar(m_PoolAlphaValue, 0, m_LongueurAdelia);
    }

    public void set(boolean Value)
    {
        m_BoolValue[0] = Value;
    }

    public void set(short Value)
    {
        m_ShortValue[0] = Value;
    }

    public void set(int Value)
    {
        m_IntValue[0] = Value;
    }

    public void set(long Value)
    {
        m_LongValue[0] = Value;
    }

    public void set(double Value)
    {
        m_DoubleValue[0] = Value;
    }

    /**
     * A null argument is ignored and leaves the pooled text as it was.
     */
    public void set(HaString Value)
    {
        if(Value != null)
            m_VariantVarPool.queryAlphaVar(m_PoolAlphaValue, 0, m_LongueurAdelia).set(Value);
    }

    public void SetAdeliaType(short type)
    {
        m_TypeAdelia = type;
    }

    /**
     * Changes only the description; no value slot is cleared or converted.
     */
    public void UpdateVariantProperty(int NewTypeAdelia, int NewLgAdelia, int NewNbDecAdelia)
    {
        m_TypeAdelia = (short)NewTypeAdelia;
        m_LongueurAdelia = NewLgAdelia;
        m_NbDecAdelia = NewNbDecAdelia;
    }

    public void CopyVariantProperty(HaVariant PropertyToCopy)
    {
        // The self check matters: without it the zeroing below would wipe the very slots that are
        // then read back.
        if(PropertyToCopy == null)
            return;
        if(this == PropertyToCopy)
            return;
        // Every scalar slot is cleared first, so after the copy only the slot matching the source
        // type holds a value; pooled text is not cleared.
        m_BoolValue[0] = false;
        m_ShortValue[0] = 0;
        m_IntValue[0] = 0;
        m_LongValue[0] = 0L;
        m_DoubleValue[0] = 0.0D;
        if(PropertyToCopy.m_TypeAdelia == PS_TV_ALPHA)
            m_VariantVarPool.queryAlphaVar(m_PoolAlphaValue, 0, m_LongueurAdelia).set(PropertyToCopy.m_VariantVarPool.queryAlphaVar(PropertyToCopy.m_PoolAlphaValue, 0, PropertyToCopy.m_LongueurAdelia));
        else
        if(PropertyToCopy.m_TypeAdelia == PS_TV_NUM_P || PropertyToCopy.m_TypeAdelia == PS_TV_NUM_E)
        {
            // Decimals choose the slot before length does: 2 decimals give the double slot, 0
            // decimals with length 9 give the int slot, and 0 decimals with length 12 give the
            // long slot.
            if(PropertyToCopy.m_NbDecAdelia > 0)
                m_DoubleValue[0] = PropertyToCopy.m_DoubleValue[0];
            else
            if(PropertyToCopy.m_LongueurAdelia < 10)
                m_IntValue[0] = PropertyToCopy.m_IntValue[0];
            else
                m_LongValue[0] = PropertyToCopy.m_LongValue[0];
        } else
        if(PropertyToCopy.m_TypeAdelia == PS_TV_BOOL)
            m_BoolValue[0] = PropertyToCopy.m_BoolValue[0];
        else
        if(PropertyToCopy.m_TypeAdelia == PS_TV_NUM_BIN_2)
            m_ShortValue[0] = PropertyToCopy.m_ShortValue[0];
        else
        if(PropertyToCopy.m_TypeAdelia == PS_TV_NUM_BIN_4 || PropertyToCopy.m_TypeAdelia == PS_TV_DATE || PropertyToCopy.m_TypeAdelia == PS_TV_TIME)
            m_IntValue[0] = PropertyToCopy.m_IntValue[0];
        else
        if(PropertyToCopy.m_TypeAdelia == PS_TV_TIME_STAMP)
            m_LongValue[0] = PropertyToCopy.m_LongValue[0];
        else
        if(PropertyToCopy.m_TypeAdelia == PS_TV_BLOB);
        // The description is copied for every source type, including ones with no value slot
        // copied above.
        m_TypeAdelia = PropertyToCopy.m_TypeAdelia;
        m_LongueurAdelia = PropertyToCopy.m_LongueurAdelia;
        m_NbDecAdelia = PropertyToCopy.m_NbDecAdelia;
    }

    /**
     * Writes only a value slot and leaves type, length and decimals unchanged, so callers describe
     * the variant separately; unlike CopyVariantProperty, other slots are not cleared.
     */
    public void UpdateVariantPropertyFromGenericValue(Object NewValue[], int TypeAdeliaNewValue, int LongueurAdeliaNewValue, int NbDecAdeliaNewValue)
    {
        // A mixed type code returns at once and changes nothing.
        if(TypeAdeliaNewValue == PS_TV_MIXTE)
            return;
        if(TypeAdeliaNewValue == PS_TV_AUCUN || TypeAdeliaNewValue == PS_TV_LISTE || TypeAdeliaNewValue == PS_TV_BLOB || TypeAdeliaNewValue == PS_TV_POINTEUR);
        // Element 0 must be the wrapper matching the type code, or the cast throws
        // ClassCastException; a null Boolean or number element throws NullPointerException on
        // unboxing.
        if(TypeAdeliaNewValue == PS_TV_ALPHA)
            m_VariantVarPool.queryAlphaVar(m_PoolAlphaValue, 0, m_LongueurAdelia).set((String)NewValue[0]);
        else
        if(TypeAdeliaNewValue == PS_TV_BOOL)
            m_BoolValue[0] = ((Boolean)NewValue[0]).booleanValue();
        else
        if(TypeAdeliaNewValue == PS_TV_NUM_BIN_4 || TypeAdeliaNewValue == PS_TV_DATE || TypeAdeliaNewValue == PS_TV_TIME)
            m_IntValue[0] = ((Integer)NewValue[0]).intValue();
        else
        if(TypeAdeliaNewValue == PS_TV_TIME_STAMP)
            m_LongValue[0] = ((Long)NewValue[0]).longValue();
        else
        if(TypeAdeliaNewValue == PS_TV_NUM_BIN_2)
            m_ShortValue[0] = ((Short)NewValue[0]).shortValue();
        else
        if(TypeAdeliaNewValue == PS_TV_NUM_E || TypeAdeliaNewValue == PS_TV_NUM_P)
            if(NbDecAdeliaNewValue > 0)
                m_DoubleValue[0] = ((Double)NewValue[0]).doubleValue();
            else
            if(LongueurAdeliaNewValue < 10)
                m_IntValue[0] = ((Integer)NewValue[0]).intValue();
            else
                m_LongValue[0] = ((Long)NewValue[0]).longValue();
    }

    /**
     * Matching type codes are required in every case. For example, ALPHA with lengths 10 and 12
     * gives false, while two DATE codes give true whatever their lengths.
     */
    public static final boolean CheckTypesVariantProperty(int TypeAdelia1, int TypeAdelia2, int LgAdelia1, int LgAdelia2, int NbDecAdelia1, 
            int NbDecAdelia2)
    {
        if(TypeAdelia1 == TypeAdelia2)
        {
            if(TypeAdelia1 == PS_TV_DATE || TypeAdelia1 == PS_TV_TIME || TypeAdelia1 == PS_TV_TIME_STAMP || TypeAdelia1 == PS_TV_NUM_BIN_2 || TypeAdelia1 == PS_TV_NUM_BIN_4 || TypeAdelia1 == PS_TV_BOOL || TypeAdelia1 == PS_TV_BLOB)
                return true;
            if(TypeAdelia1 == PS_TV_ALPHA)
            {
                if(LgAdelia1 == LgAdelia2)
                    return true;
                else
                    return false;
            }
            // Reached by the numeric codes and any code not listed above, which all need equal
            // length and equal decimals.
            if(LgAdelia1 == LgAdelia2 && NbDecAdelia1 == NbDecAdelia2)
                return true;
            else
                return false;
        } else
        {
            return false;
        }
    }

    public final void print()
    {
        System.out.println("\n--------------- HaVariant Description ---------------");
        System.out.println("   m_TypeAdelia       = " + m_TypeAdelia);
        System.out.println("   m_LongueurAdelia   = " + m_LongueurAdelia);
        System.out.println("   m_NbDecAdelia      = " + m_NbDecAdelia);
        System.out.println("   m_BoolValue        = " + m_BoolValue[0]);
        System.out.println("   m_ShortValue       = " + m_ShortValue[0]);
        System.out.println("   m_IntValue         = " + m_IntValue[0]);
        System.out.println("   m_LongValue        = " + m_LongValue[0]);
        System.out.println("   m_DoubleValue      = " + m_DoubleValue[0]);
        System.out.println("   m_PoolAlphaValue[0]= " + m_PoolAlphaValue[0]);
        if(m_VariantVarPool == null)
            System.out.println("   m_VariantVarPool = NULL !?!");
        else
        if(m_PoolAlphaValue[0] != -1)
            if(m_VariantVarPool.queryAlphaVar(m_PoolAlphaValue, 0, m_LongueurAdelia) != null)
                System.out.println("   m_..(ALPHA)        = '" + m_VariantVarPool.queryAlphaVar(m_PoolAlphaValue, 0, m_LongueurAdelia).toString() + "' avec getAdelLength=" + m_VariantVarPool.queryAlphaVar(m_PoolAlphaValue, 0, m_LongueurAdelia).getAdelLength());
            else
                System.out.println("   m_..(ALPHA)        = NULL");
        System.out.println("-------------------------------------------------");
    }
}
