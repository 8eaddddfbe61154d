/*
 * Mutable boolean holder used as a visual value, defaulting to true, that orders false before
 * true.
 */
package com.quasato.adelia.visualObj.tools;

import com.quasato.common.type.HaComparable;

public final class VisualBoolean implements HaComparable
{
    public boolean m_Value;

    public VisualBoolean()
    {
        this.m_Value = true;
    }

    public VisualBoolean(boolean Value)
    {
        this.m_Value = Value;
    }

    public VisualBoolean(VisualBoolean Val)
    {
        this.m_Value = Val.m_Value;
    }


    @Override
    public boolean equals(Object Value)
    {
        if (Value == null)
        {
            return false;
        }

        // Only a VisualBoolean can be equal; a Boolean with the same value never is.
        if (Value.getClass().equals(VisualBoolean.class))
        {
            return this.m_Value == ((VisualBoolean) Value).m_Value;
        }
        else
        {
            return false;
        }
    }

    @Override
    public String toString()
    {
        return (this.m_Value ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
    }

    /**
     * The argument must be a VisualBoolean: anything else throws ClassCastException and null
     * throws NullPointerException. Example: a false holder compared with a true one gives -1.
     */
    public int compareTo(Object Value)
    {
        VisualBoolean vb = (VisualBoolean) Value;
        if (vb.m_Value == this.m_Value)
        {
            return 0;
        }
        if (vb.m_Value && !this.m_Value)
        {
            return -1;
        }
        return 1;
    }
}
