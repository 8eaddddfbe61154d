/*
 * Encodes Adelia type descriptors as a type code, a length and a decimal count, and maps each
 * descriptor to a mutable visual value holder. The create, copy and initialize methods share one
 * mapping: DATE, TIME and BINAIRE_4 use VisualInteger, CHAINE uses HaString sized to the length,
 * numeric types pick VisualInteger, VisualLong or VisualDouble from length and decimals, BINAIRE_2
 * uses VisualShort, BOOL VisualBoolean and TIME_STAMP VisualLong. copyVisualValue and
 * initializeVisualValue cast their arguments by that mapping, so holders must have been created
 * with the same descriptor.
 */
package com.quasato.adelia.visualObj.tools;

import com.quasato.common.type.HaDateTimeStamp;
import com.quasato.common.type.HaString;

import java.util.StringTokenizer;

public final class VisualAdeliaType
{

    public final static short TA_DATE = (short) 0;

    public final static short TA_TIME = (short) 1;

    public final static short TA_CHAINE = (short) 2;

    public final static short TA_NUM_P = (short) 3;

    public final static short TA_NUM_E = (short) 4;

    public final static short TA_BINAIRE_2 = (short) 5;

    public final static short TA_BINAIRE_4 = (short) 6;

    public final static short TA_BOOL = (short) 7;

    public final static short TA_TIME_STAMP = (short) 8;

    /**
     * Codes LISTE through AUCUN have no visual value: the create methods return null for them and
     * copy and initialize do nothing.
     */
    public final static short TA_LISTE = (short) 9;

    public final static short TA_BLOB = (short) 10;

    public final static short TA_REFERENCE = (short) 11;

    public final static short TA_VARIANT = (short) 12;

    public final static short TA_AUCUN = (short) 13;

    public final static int TAILLE_MAX_TYPE_ADELIA = (12 + 6 + 2);


    /**
     * Fields of the string form are separated by one space; the parse methods also accept repeated
     * spaces, since StringTokenizer skips empty tokens.
     */
    private final static char SEPARATEUR_TYPE_ADELIA = ' ';

    private final static char[] TAB_SEPARATEUR_TYPE_ADELIA = {SEPARATEUR_TYPE_ADELIA};


    /**
     * Example: TA_NUM_P, length 9 and 2 decimals give "3 9 2"; getAdeliaType, getAdeliaTypeLength
     * and getAdeliaTypeNbDec read the first, second and third fields back.
     */
    public static String convertAdeliaTypeToString(short TypeAdelia, int AdeliaTypeLength, short AdeliaTypeNbDec)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(TypeAdelia);
        sb.append(SEPARATEUR_TYPE_ADELIA);
        sb.append(AdeliaTypeLength);
        sb.append(SEPARATEUR_TYPE_ADELIA);
        sb.append(AdeliaTypeNbDec);
        return sb.toString();
    }

    public static short getAdeliaType(String Chaine)
    {
        // Each getter tokenizes from the start; a string with too few fields throws
        // NoSuchElementException and a non-numeric field NumberFormatException.
        StringTokenizer st = new StringTokenizer(Chaine, new String(TAB_SEPARATEUR_TYPE_ADELIA));
        return Short.parseShort(st.nextToken());
    }

    public static int getAdeliaTypeLength(String Chaine)
    {
        StringTokenizer st = new StringTokenizer(Chaine, new String(TAB_SEPARATEUR_TYPE_ADELIA));
        st.nextToken();
        return Integer.parseInt(st.nextToken());
    }

    public static short getAdeliaTypeNbDec(String Chaine)
    {
        StringTokenizer st = new StringTokenizer(Chaine, new String(TAB_SEPARATEUR_TYPE_ADELIA));
        st.nextToken();
        st.nextToken();
        return Short.parseShort(st.nextToken());
    }

    /**
     * Builds a holder already set to its starting value: current date or time for DATE and TIME,
     * current timestamp for TIME_STAMP, zero for numbers, an empty string, and true for BOOL.
     */
    public static Object createInitialVisualValue(short AdeliaType, int AdeliaTypeLength, short AdeliaTypeNbDec)
    {
        switch (AdeliaType)
        {
            case TA_DATE:
                return new VisualInteger(HaDateTimeStamp.getCurrentDate());
            case TA_TIME:
                return new VisualInteger(HaDateTimeStamp.getCurrentTime());
            case TA_CHAINE:
                return new HaString("", AdeliaTypeLength);
            case TA_NUM_E:
            case TA_NUM_P:
                // Length decides the integer width: length 9 with 0 decimals gives VisualInteger,
                // length 10 or more gives VisualLong, and any decimals give VisualDouble, e.g.
                // length 15 with 2 decimals.
                if (AdeliaTypeNbDec == 0)
                {
                    if (AdeliaTypeLength < 10)
                    {
                        return new VisualInteger(0);
                    }
                    else
                    {
                        return new VisualLong(0L);
                    }
                }
                else
                    return new VisualDouble(0D);
            case TA_BINAIRE_2:
                return new VisualShort((short) 0);
            case TA_BINAIRE_4:
                return new VisualInteger(0);
            case TA_BOOL:
                return new VisualBoolean(true);
            case TA_TIME_STAMP:
                return new VisualLong(HaDateTimeStamp.getCurrentTimeStamp());
        }
        return null;
    }

    /**
     * Same holder classes as createInitialVisualValue but built with their no-argument
     * constructors, so date, time and timestamp holders are not set to the current moment here.
     */
    public static Object createVisualValue(short AdeliaType, int AdeliaTypeLength, short AdeliaTypeNbDec)
    {
        switch (AdeliaType)
        {
            case TA_DATE:
            case TA_TIME:
            case TA_BINAIRE_4:
                return new VisualInteger();
            case TA_CHAINE:
                return new HaString("", AdeliaTypeLength);
            case (TA_NUM_P):
            case (TA_NUM_E):
                if (AdeliaTypeNbDec == 0)
                {
                    if (AdeliaTypeLength < 10)
                    {
                        return new VisualInteger();
                    }
                    else
                    {
                        return new VisualLong();
                    }
                }
                else
                    return new VisualDouble();
            case (TA_BINAIRE_2):
                return new VisualShort();
            case (TA_BOOL):
                return new VisualBoolean();
            case (TA_TIME_STAMP):
                return new VisualLong();
        }
        return null;
    }

    /**
     * Copies only the value between two existing holders of the descriptor's class; a holder of
     * another class makes the cast throw ClassCastException. Strings are re-set with the
     * descriptor length.
     */
    public static void copyVisualValue(short AdeliaType, int AdeliaTypeLength, short AdeliaTypeNbDec, Object VisualValueSource, Object VisualValueDest)
    {
        switch (AdeliaType)
        {
            case TA_DATE:
            case TA_TIME:
            case TA_BINAIRE_4:
                ((VisualInteger) VisualValueDest).m_Value = ((VisualInteger) VisualValueSource).m_Value;
                break;
            case TA_CHAINE:
                ((HaString) VisualValueDest).set(((HaString) VisualValueSource).toString(), AdeliaTypeLength);
                break;
            case TA_NUM_P:
            case TA_NUM_E:
                // The same length and decimal test as at creation must pick the holder class, or
                // the cast fails.
                if (AdeliaTypeNbDec == 0)
                {
                    if (AdeliaTypeLength < 10)
                    {
                        ((VisualInteger) VisualValueDest).m_Value = ((VisualInteger) VisualValueSource).m_Value;
                    }
                    else
                    {
                        ((VisualLong) VisualValueDest).m_Value = ((VisualLong) VisualValueSource).m_Value;
                    }
                }
                else
                    ((VisualDouble) VisualValueDest).m_Value = ((VisualDouble) VisualValueSource).m_Value;
                break;
            case TA_BINAIRE_2:
                ((VisualShort) VisualValueDest).m_Value = ((VisualShort) VisualValueSource).m_Value;
                break;
            case TA_BOOL:
                ((VisualBoolean) VisualValueDest).m_Value = ((VisualBoolean) VisualValueSource).m_Value;
                break;
            case TA_TIME_STAMP:
                ((VisualLong) VisualValueDest).m_Value = ((VisualLong) VisualValueSource).m_Value;
                break;
        }
    }

    /**
     * Resets an existing holder to the values createInitialVisualValue would give, except that a
     * string is set to empty without passing the length.
     */
    public static void initializeVisualValue(Object VisualValue, short AdeliaType, int AdeliaTypeLength, short AdeliaTypeNbDec)
    {
        switch (AdeliaType)
        {
            case TA_DATE:
                ((VisualInteger) VisualValue).m_Value = HaDateTimeStamp.getCurrentDate();
                break;
            case TA_TIME:
                ((VisualInteger) VisualValue).m_Value = HaDateTimeStamp.getCurrentTime();
                break;
            case TA_CHAINE:
                ((HaString) VisualValue).set("");
                break;
            case TA_NUM_E:
            case TA_NUM_P:
                if (AdeliaTypeNbDec == 0)
                {
                    if (AdeliaTypeLength < 10)
                    {
                        ((VisualInteger) VisualValue).m_Value = 0;
                    }
                    else
                    {
                        ((VisualLong) VisualValue).m_Value = 0;
                    }
                }
                else
                    ((VisualDouble) VisualValue).m_Value = 0.0D;
                break;
            case TA_BINAIRE_2:
                ((VisualShort) VisualValue).m_Value = 0;
                break;
            case TA_BINAIRE_4:
                ((VisualInteger) VisualValue).m_Value = 0;
                break;
            case TA_BOOL:
                ((VisualBoolean) VisualValue).m_Value = true;
                break;
            case TA_TIME_STAMP:
                ((VisualLong) VisualValue).m_Value = HaDateTimeStamp.getCurrentTimeStamp();
                break;
        }
    }



    private VisualAdeliaType()
    {
    }
}
