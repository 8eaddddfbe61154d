/*
 * Mutable carrier that pairs a property ID with one slot each for a boolean, long, double and
 * object value. Readers pick the slot that suits the ID; the Progress constructor, for example,
 * uses m_Long, m_Boolean or m_Object. extraireValeur and extraireValeurEx wrap the stored value in
 * a Visual* object chosen from a type code, a length and a decimal count. The two methods differ
 * only for codes 3 and 4.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;

public class Property1 implements Cloneable
{
    public Property1()
    {
    }
    public Property1(short IdProp, boolean BooleanValue, long LongValue, double DoubleValue, Object ObjectValue)
    {
        m_IdProp = IdProp;
        m_Boolean = BooleanValue;
        m_Long = LongValue;
        m_Double = DoubleValue;
        m_Object = ObjectValue;
    }
    public short m_IdProp;
    public long m_Long;
    public double m_Double;
    public boolean m_Boolean;
    public Object m_Object;

    /**
     * Shallow copy: the clone shares the same m_Object reference. The null path is unreachable in
     * practice because the class implements Cloneable.
     */
    public Object clone()
    {
        try
        {
            Property1 P = (Property1) super.clone();
            P.m_IdProp = m_IdProp;
            P.m_Boolean = m_Boolean;
            P.m_Long = m_Long;
            P.m_Double = m_Double;
            P.m_Object = m_Object;
            return P;
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }

    /**
     * For codes 3 and 4 with no decimals, a length below 10 gives a VisualInteger built from the
     * truncated m_Long, and a length of 10 or more gives a VisualLong; with decimals, m_Double is
     * used. Unknown codes return null.
     */
    public Object extraireValeur(short AdeliaType, int AdeliaTypeLength, short AdeliaTypeNbDec)
    {
        switch(AdeliaType)
        {
            case 2:
                return m_Object;

            case 3:
            case 4:
                if(AdeliaTypeNbDec == 0)
                {
                    if(AdeliaTypeLength < 10)
                    {
                        return new VisualInteger((int)m_Long);
                    }
                    else
                    {
                        return new VisualLong(m_Long);
                    }
                }
                else
                {
                    return new VisualDouble(m_Double);
                }

            case 8:
                return new VisualLong( m_Long);

            case 5:
                return new VisualShort((short)m_Long);

            case 7:
                return new VisualBoolean(m_Boolean);

            case 0:
            case 1:
            case 6:
                return new VisualInteger((int)m_Long);
        }
        return null;
    }

    /**
     * Codes 3 and 4 read m_Double instead of m_Long, so without decimals the fraction is dropped,
     * for example 12.7 becomes VisualInteger 12. Every other code is handled by extraireValeur.
     */
    public Object extraireValeurEx(short AdeliaType, int AdeliaTypeLength, short AdeliaTypeNbDec)
    {
        switch(AdeliaType)
        {
            case 2:
            case 8:
            case 5:
            case 7:
            case 0:
            case 1:
            case 6:
                return extraireValeur(AdeliaType, AdeliaTypeLength, AdeliaTypeNbDec);

            case 3:
            case 4:
                if(AdeliaTypeNbDec == 0)
                {
                    if(AdeliaTypeLength < 10)
                    {
                        return new VisualInteger((int)m_Double);
                    }
                    else
                    {
                        return new VisualLong((long)m_Double);
                    }
                }
                else
                {
                    return new VisualDouble(m_Double);
                }
        }
        return null;
    }
}
