package com.quasato.middleware;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;

//<fichier> MwTrame.java
//
// Classe repr&#233;sentant le d&#233;coupage de la trame pendant un fetch


public final class MwTrame
{

    // Description de la ligne
    protected StringBuffer m_Description;
    protected DataInputStream m_InputStream;

    // Indicateur et table de conversion des caract&#232;res
    protected int m_Conversion;
    protected int m_ConversionTable[] = new int[512];
    protected int m_TargetMachine;

    // Param&#232;tres pour la description
    private int m_Result[] = new int[4];
    private boolean m_ServerPart;
    private boolean m_As400GerantANSI;
    private boolean m_OptimisationAlphas;
    private boolean m_ClientVersionN = true;

    // Variables diverses
    private long m_DescriptionLength;
    private int m_DebutDescription;
    private StringBuffer m_Tmp;

    private MwTrace m_Trace;
    private String m_CodeANSI;
    private String m_CodeASCII;

    // Add a table description in the description trame

    private void pv_AddTableDescriptionInTrame(int NbLignes, int NbColonnes, int kindOfData,
                                               int Length, int NbDec)
    {
        pv_InitTempString();
        m_Description = m_Description.append(new StringBuffer().append("R<").append(NbColonnes).
                                             append(",").append(NbLignes).
                                             append(",").toString());
        pv_AddDescriptionInTrame(kindOfData, Length, NbDec);
        m_Description = m_Description.append(">");
        m_Tmp.append(NbLignes);
        m_DebutDescription += m_Tmp.length();
        pv_InitTempString();
        m_Tmp.append(NbColonnes);
        m_DebutDescription += (m_Tmp.length() + 4);
    }    // Get an int in the middle of the trame

    private int pv_GetINTInTrame()
    {
        try
        {
            int i = m_InputStream.readInt();
            if (m_ServerPart && m_Conversion == 255 && m_TargetMachine == 4)
                i = aMwCommon.flipInt(i);
            if (!m_ServerPart && m_Conversion == 255 &&
                (m_TargetMachine == 4 || m_TargetMachine == 3))
                i = aMwCommon.flipInt(i);
            return i;
        }
        catch (Exception e)
        {
            m_Trace.SendMsgToSpy(8, this, false, e);
        }
        return 0;
    }    // Get a boolean in the middle of the trame

    private boolean pv_GetBOOLInTrame()
    {
        short s = 0;
        try
        {
            s = m_InputStream.readShort();
            if (m_ServerPart && m_Conversion == 255 && m_TargetMachine == 4)
                s = aMwCommon.flipShort(s);
            if (!m_ServerPart && m_Conversion == 255 &&
                (m_TargetMachine == 4 || m_TargetMachine == 3))
                s = aMwCommon.flipShort(s);
        }
        catch (Exception e)
        {
            m_Trace.SendMsgToSpy(8, this, false, e);
        }
        return s > 0;
    }    // Get a short in the middle of the tram

    private short pv_GetSHORTInTrame()
    {
        try
        {
            short s = m_InputStream.readShort();
            if (m_ServerPart && m_Conversion == 255 && m_TargetMachine == 4)
                s = aMwCommon.flipShort(s);
            if (!m_ServerPart && m_Conversion == 255 &&
                (m_TargetMachine == 4 || m_TargetMachine == 3))
                s = aMwCommon.flipShort(s);
            return s;
        }
        catch (Exception e)
        {
            m_Trace.SendMsgToSpy(8, this, false, e);
        }
        return 0;
    }    // Get a long in the middle of the trame

    private long pv_GetLONGInTrame()
    {
        double d;
        try
        {
            d = m_InputStream.readDouble();
            if (m_ServerPart && m_Conversion == 255 && m_TargetMachine == 4)
            {
                long l1 = Double.doubleToLongBits(d);
                l1 = aMwCommon.flipLong(l1);
                d = Double.longBitsToDouble(l1);
            }
            if (!m_ServerPart && m_Conversion == 255 &&
                (m_TargetMachine == 4 || m_TargetMachine == 3))
            {
                long l2 = Double.doubleToLongBits(d);
                l2 = aMwCommon.flipLong(l2);
                d = Double.longBitsToDouble(l2);
            }
        }
        catch (Exception e)
        {
            m_Trace.SendMsgToSpy(8, this, false, e);
            return 0L;
        }
        long l = (long) d;
        return l;
    }    // Get a double in the middle of the tram

    private double pv_GetDOUBLEInTrame()
    {
        try
        {
            double d = m_InputStream.readDouble();
            if (m_ServerPart && m_Conversion == 255 && m_TargetMachine == 4)
            {
                long l1 = Double.doubleToLongBits(d);
                l1 = aMwCommon.flipLong(l1);
                d = Double.longBitsToDouble(l1);
            }
            if (!m_ServerPart && m_Conversion == 255 &&
                (m_TargetMachine == 4 || m_TargetMachine == 3))
            {
                long l2 = Double.doubleToLongBits(d);
                l2 = aMwCommon.flipLong(l2);
                d = Double.longBitsToDouble(l2);
            }
            return d;
        }
        catch (Exception e)
        {
            m_Trace.SendMsgToSpy(8, this, false, e);
        }
        return 0;
    }    // Get a String in the middle of the trame

    private String pv_GetSTRINGInTrame(int Length, boolean InListOrTable)
    {
        int nbCharNul = -1;
        boolean lecteurEnListOuEnTableauEtLongueurAlpha = InListOrTable;
        int lengthInitiale = Length;
        char buf_string[] = null;
        char unCaractere = 0;
        String trace_conv = null;

        try
        {
            // R&#233;cup&#233;ration de la longueur de la chaine pour les alphas en liste ou en tableau (&gt;= 10 caract&#232;res)
            if (lecteurEnListOuEnTableauEtLongueurAlpha && m_OptimisationAlphas &&
                Length >= 10 && Length <= 65535)
            {
                short shortLu;
                shortLu = m_InputStream.readShort();
                if (m_ServerPart && m_Conversion == 255 && m_TargetMachine == 4)
                    shortLu = aMwCommon.flipShort(shortLu);
                if (!m_ServerPart && m_Conversion == 255 &&
                    (m_TargetMachine == 4 || m_TargetMachine == 3))
                    shortLu = aMwCommon.flipShort(shortLu);
                Length = (int) shortLu;
            }

            // Instanciation du tableau de caract&#232;res
            buf_string = new char[Length];

            if (m_Trace.m_TraceLevel == 32)
                trace_conv = new String();
            for (int j = 0; j < Length; j++)
            {
                int unCaractereLu;
                if (m_TargetMachine == 8)
                {
                    unCaractere = m_InputStream.readChar();
                    unCaractereLu = (int) unCaractere;
                }
                else
                    unCaractereLu = m_InputStream.readUnsignedByte();
                if (m_Trace.m_TraceLevel == 32)
                    trace_conv = new StringBuffer().append(trace_conv).append(unCaractereLu).append("-").toString();

                if (m_ServerPart)
                {
                    if (m_TargetMachine == 4)
                    {
                        unCaractere = (char) aMwCommon.convertANSIToUnicode(unCaractereLu,
                                m_CodeANSI);
                    }
                    if (m_Trace.m_TraceLevel == 32)
                        trace_conv = new StringBuffer().append(trace_conv).append((int) unCaractere).append(";").toString();
                }

                if (!m_ServerPart)
                {
                    // Recherche des caract&#232;res de fin (blancs ou nuls)
                    if (m_TargetMachine == 1 && m_Conversion == 0 && m_As400GerantANSI)
                    {
                        if (unCaractereLu == 32 && nbCharNul == -1)
                            nbCharNul = j;
                        if (unCaractereLu != 32 && nbCharNul != -1)
                            nbCharNul = -1;
                    }
                    else if (m_TargetMachine == 1)
                    {
                        if (unCaractereLu == 64 && nbCharNul == -1)
                            nbCharNul = j;
                        if (unCaractereLu != 64 && nbCharNul != -1)
                            nbCharNul = -1;
                    }
                    else
                    {
                        if (unCaractereLu == 0 && nbCharNul == -1)
                            nbCharNul = j;
                    }

                    if ((m_TargetMachine == 1) &&
                        (m_Conversion == 255))
                    {
                        unCaractere =
                        (char) aMwCommon.convertEBCDICToUnicode(m_ConversionTable,
                                                                unCaractereLu,
                                                                m_As400GerantANSI,
                                                                m_CodeANSI,
                                                                m_CodeASCII);
                    }
                    else if ((m_TargetMachine == 1) && (m_Conversion == 0) &&
                             (m_As400GerantANSI))
                    {
                        unCaractere = (char) aMwCommon.convertANSIToUnicode(unCaractereLu,
                                m_CodeANSI);
                    }
                    else if ((m_TargetMachine == 1) && (m_Conversion == 255))
                    {
                        unCaractere = (char) aMwCommon.convertASCIIToUnicode(unCaractereLu,
                                m_CodeASCII);
                    }
                    else if (m_TargetMachine != 8)
                        unCaractere = (char) aMwCommon.convertANSIToUnicode(unCaractereLu,
                                m_CodeANSI);

                    if (m_Trace.m_TraceLevel == 32)
                        trace_conv = new StringBuffer().append(trace_conv).append((int) unCaractere).append(";").toString();
                }
                else
                {
                    // Recherche des caract&#232;res nuls sur le serveur
                    if (lecteurEnListOuEnTableauEtLongueurAlpha &&
                        (lengthInitiale < 10 || lengthInitiale > 65535) && unCaractereLu == 0 &&
                        nbCharNul == -1)
                        nbCharNul = j;
                }

                // Ajout du caract&#232;re dans le tableau la chaine
                buf_string[j] = unCaractere;
            }
            if (m_TargetMachine == 1 && m_Conversion == 255)
                m_Trace.SendMsgToSpy(32, this, false,
                    new StringBuffer().
                                     append("Conversion EBCDIC-Unicode (AS400, remote, ").
                                     append(m_CodeANSI).append(", ").
                                     append(m_CodeASCII).append(") : ").
                                     append(trace_conv).toString());
            else if (m_TargetMachine == 1 && m_Conversion == 0 && m_As400GerantANSI)
                m_Trace.SendMsgToSpy(32, this, false,
                    new StringBuffer().append("Conversion ANSI-Unicode (AS400, locale, ").
                                     append(m_CodeANSI).append(") : ").
                                     append(trace_conv).toString());
            else if (m_TargetMachine == 1 && m_Conversion == 0)
                m_Trace.SendMsgToSpy(32, this, false,
                    new StringBuffer().append("Conversion ASCII-Unicode (AS400, locale, ").
                                     append(m_CodeASCII).
                                     append(") : ").
                                     append(trace_conv).toString());
            else
                m_Trace.SendMsgToSpy(32, this, false,
                    new StringBuffer().append("Conversion ANSI-Unicode (").
                                     append(m_CodeANSI).append(") : ").
                                     append(trace_conv).toString());
        }
        catch (Exception e)
        {
            m_Trace.SendMsgToSpy(8, this, false, e);
        }

        // G&#233;n&#233;ration de la valeur &#224; retourner (tronqu&#233;e ou non)
        if (nbCharNul != -1)
            return new String(buf_string, 0, nbCharNul);
        else
            return new String(buf_string);
    }    // Get a Blob in the tram

    private byte[] pv_GetBLOBInTrame(int length)
    {
        try
        {
            return pv_ReadBytesInTrame(length);
        }
        catch (IOException e)
        {
            m_Trace.SendMsgToSpy(8, this, false, e);
        }
        return null;
    }    // Get a Blob preceded by its length on 10 characters in the tram

    private byte[] pv_GetBLOBInTrame()
    {
        try
        {
            char buf_Taille[] = new char[10];
            for (int i = 0; i < 10; i++)
                buf_Taille[i] = (char) m_InputStream.readUnsignedByte();
            String str_Taille = new String(buf_Taille);
            long LongueurBlob = Long.parseLong(str_Taille);
            return pv_ReadBytesInTrame(LongueurBlob);
        }
        catch (IOException e)
        {
            m_Trace.SendMsgToSpy(8, this, false, e);
        }
        return null;
    }    // Read the given number of bytes in the tram, growing the buffer as data arrives

    private byte[] pv_ReadBytesInTrame(long length) throws IOException
    {
        if (length < 0 || length > Integer.MAX_VALUE)
            throw new IOException("Longueur de blob invalide : " + length);
        byte[] chunk = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(length, chunk.length));
        long remaining = length;
        while (remaining > 0)
        {
            int n = (int) Math.min(remaining, chunk.length);
            m_InputStream.readFully(chunk, 0, n);
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }    // Get the next element of the description

    private boolean pv_GetDescriptionInTrame(boolean avance)
    {
        m_Result[0] = 0;
        m_Result[1] = 0;
        // Si on est arriv&#233; &#224; la fin de la description
        if (m_DebutDescription == m_DescriptionLength)
            return false;

        // Si on veut seulement savoir s'il reste un &#233;l&#233;ment, sans le lire
        if (!avance)
            return true;

        switch (m_Description.charAt(m_DebutDescription))
        {
            case 'A':
                m_DebutDescription += 2;
                m_Result[0] = pv_GetIntFromStringInTrame(m_DebutDescription);
                m_Result[1] = 0;
                pv_GoToInDescription(')');
                break;
            case 'B':
            case 'D':
            case 'T':
                m_DebutDescription++;
                break;
            case 'I':
                m_DebutDescription += 2;
                break;
            case 'M':
                m_DebutDescription++;
                break;
            case 'O':
                if (m_ClientVersionN)
                {
                    m_DebutDescription += 2;
                    m_Result[0] = pv_GetIntFromStringInTrame(m_DebutDescription);
                    m_Result[1] = 0;
                    pv_GoToInDescription(')');
                }
                else
                    m_DebutDescription++;
                break;
            case 'P':
            case 'S':
                m_DebutDescription += 2;
                m_Result[0] = pv_GetIntFromStringInTrame(m_DebutDescription);
                pv_GoToInDescription(',');
                m_Result[1] = pv_GetIntFromStringInTrame(m_DebutDescription);
                pv_GoToInDescription(')');
                break;
            case 'X':
                m_DebutDescription += 2;
                m_Result[0] = pv_GetIntFromStringInTrame(m_DebutDescription);
                m_Result[1] = 0;
                pv_GoToInDescription(')');
                break;
        }
        return true;
    }    // Get the kind, length and number of decimals of the next element of the description,
//	without moving in the description

    private boolean pv_QueryNextElement(int[] KindOfData, int[] len, int[] nbDec)
    {
        // Si on est arriv&#233; &#224; la fin de la description
        if (m_DebutDescription == m_DescriptionLength)
            return false;
        int pos = m_DebutDescription;
        switch (m_Description.charAt(m_DebutDescription))
        {
            case 'A':
                KindOfData[0] = 1;
                len[0] = pv_GetIntFromStringInTrame(pos + 2);
                nbDec[0] = 0;
                break;
            case 'B':
                KindOfData[0] = 5;
                len[0] = 0;
                nbDec[0] = 0;
                break;
            case 'D':
                KindOfData[0] = 9;
                len[0] = 0;
                nbDec[0] = 0;
                break;
            case 'H':
                KindOfData[0] = 12;
                len[0] = 0;
                nbDec[0] = 0;
                break;
            case 'I':
                if (m_Description.charAt(pos + 1) == '2')
                    KindOfData[0] = 3;
                else if (m_Description.charAt(pos + 1) == '4')
                    KindOfData[0] = 4;
                len[0] = 0;
                nbDec[0] = 0;
                break;
            case 'M':
                KindOfData[0] = 10;
                len[0] = 0;
                nbDec[0] = 0;
                break;
            case 'O':
                KindOfData[0] = 11;
                len[0] = 0;
                nbDec[0] = 0;
                break;
            case 'P':
                KindOfData[0] = 6;
                pos = m_DebutDescription + 2;
                len[0] = pv_GetIntFromStringInTrame(pos);
                while (m_Description.charAt(pos) != ',')
                    pos++;
                pos++;
                nbDec[0] = pv_GetIntFromStringInTrame(pos);
                break;
            case 'S':
                KindOfData[0] = 7;
                pos = m_DebutDescription + 2;
                len[0] = pv_GetIntFromStringInTrame(pos);
                while (m_Description.charAt(pos) != ',')
                    pos++;
                pos++;
                nbDec[0] = pv_GetIntFromStringInTrame(pos);
                break;
            case 'T':
                KindOfData[0] = 8;
                len[0] = 0;
                nbDec[0] = 0;
                break;
        }
        return true;
    }    // Get if the next element of the description is a timestamp
//		After return : true ou false

    private boolean isNextElementTimestamp()
    {

        // Si on est arriv&#233; &#224; la fin de la description
        if (m_DebutDescription == m_DescriptionLength)
            return false;
        else if (m_Description.charAt(m_DebutDescription) == 'M')
            return true;
        else
            return false;
    }    // Get the next element of the table in the description

    private boolean pv_GetTableDescriptionInTrame()
    {
        boolean timestamp = false;
        m_Result[0] = 0;
        m_Result[1] = 0;
        m_Result[2] = 0;
        m_Result[3] = 0;
        m_DebutDescription += 2;
        m_Result[3] = pv_GetIntFromStringInTrame(m_DebutDescription);
        pv_GoToInDescription(',');
        m_Result[2] = pv_GetIntFromStringInTrame(m_DebutDescription);
        pv_GoToInDescription(',');
        timestamp = isNextElementTimestamp();
        if (pv_GetDescriptionInTrame(true))
            m_DebutDescription++;
        return timestamp;
    }    // Move just past the next occurrence of the given character in the description

    private void pv_GoToInDescription(char c)
    {
        while (m_Description.charAt(m_DebutDescription) != c)
        {
            m_DebutDescription++;
        }
        m_DebutDescription++;
    }    // Get an int in the description

    private int pv_GetIntFromStringInTrame(int Begin)
    {
        int i, TailleData = 0, t;
        char Chaine[] = new char[(int) m_DescriptionLength - Begin];
        m_Description.getChars(Begin, (int) m_DescriptionLength, Chaine, 0);

        for (int j = 0; ; j++)
        {
            t = Chaine[j] - '0';
            i = j + 1;
            while (Chaine[i] != ',' && Chaine[i] != ')')
            {
                t *= 10;
                i++;
            }
            TailleData += t;
            if (i == j + 1)
                break;
        }
        return TailleData;
    }    // Converts a double into its exact decimal digits, without the decimal point

    private long pv_FormatDoubleToLong(double value)
    {
        long valBits = Double.doubleToLongBits(value);
        int sign = ((valBits >> 63) == 0) ? 1 : -1;
        int exponent = (int) ((valBits >> 52) & 0x7ffL);
        long mantissa = (exponent == 0) ? (valBits & 0xfffffffffffffL) << 1
                        : (valBits & 0xfffffffffffffL) | 0x10000000000000L;
        exponent -= 1075;
        if (mantissa == 0)
        {
            return 0;
        }
        while ((mantissa & 1) == 0)
        {
            mantissa >>= 1;
            exponent++;
        }
        long result = sign * mantissa;
        if (exponent < 0)
        {
            result *= (BigInteger.valueOf(5).pow(-exponent)).longValue();
        }
        else if (exponent > 0)
        {
            result *= (BigInteger.valueOf(2).pow(exponent)).longValue();
        }
        return result;
    }    // Convert a boolean to an int

    private int pv_ConvertBoolToInt(boolean b)
    {
        if (b)
            return 1;
        else
            return 0;
    }    // Convert an int to a boolean

    private boolean pv_ConvertIntToBool(int i)
    {
        if (i == 1)
            return true;
        else
            return false;
    }    // Initialize the temporary String

    private void pv_InitTempString()
    {
        if (m_Tmp == null)
            m_Tmp = new StringBuffer();
        else
            m_Tmp.setLength(0);
    }

}
//</fichier>
