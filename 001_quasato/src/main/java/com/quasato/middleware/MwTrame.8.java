package com.quasato.middleware;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;
import com.quasato.common.type.HaTimeStamp;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Builds one frame: values are written to m_OutputStream, while a text description of their types
 * accumulates in m_Description. m_ServerPart, m_TargetMachine and m_Conversion together choose
 * byte order, character conversion and filler. Several methods share m_Tmp, so calls must not
 * interleave.
 */
public final class MwTrame {
    
    /** La description comprend le type de données avec les tailles si nécessaire.
     */
    protected StringBuffer m_Description;
    /** Table de conversion utilisée pour la conversion des chaînes de caractères vers l'EBCDIC.
     */
    protected int[] m_ConversionTable = new int[512];
    /** Code de conversion. <I>Short</I> */
    protected int m_Conversion;
    /** Le code décrivant le type de la machine cible. <I>Byte</I> */
    protected int m_TargetMachine;
    /** la taille de la description de la trame à envoyer
     */
    private long m_DescriptionLength;
    /** Début de la position de la description */
    private int m_DebutDescription;
    /** Flux de sortie dans lequel la trame est écrite */
    private DataOutputStream m_OutputStream;
    /** <I>StringBuffer</I> temporaire de travail utilisé dans certaines méthodes pour manipuler des valeurs de types différents,
     * ou pour des conversions. Il faut impérativement l'initialiser avant de l'utiliser (<I>pv_InitTempString</I>).
     */
    private StringBuffer m_Tmp;
    /** <b>true</b> si on demande une conversion vers ANSI, <b>false</b> si on demande une 
     * conversion vers ASCII
     */
    private boolean m_As400GerantANSI;
    /** <b>true</b> si la trame est émise par la <I>part server</I>
     */
    private boolean m_ServerPart;
    /** <b>true</b> si l'optimisation des données alphanumériques est demandée : la longueur réelle
     * de la chaîne est alors écrite en <I>short</I> avant la chaîne, sans remplissage.
     */
    private boolean m_OptimisationAlphas;
    /** Code ASCII utilisé pour les conversions vers ASCII.
     */
    private String m_CodeASCII;        
    /** Code ANSI utilisé pour les conversions vers ANSI.
     */
    private String m_CodeANSI;        
    /** Trace des erreurs d'écriture.
     */
    private MwTrace m_Trace;
    /** Détermine la description écrite pour le type objet (11).
     */
    private boolean m_ClientVersionN = true;

    private void pv_AddDataInTrame(int Data) {
        // DataOutputStream writes the high byte first. flipInt is applied for the server part
        // toward target 4, and for the client part toward targets 4 and 3, only when m_Conversion
        // is 0. The two tests exclude each other on m_ServerPart, so a value is flipped at most
        // once.
        if (this.m_ServerPart == true && this.m_Conversion == 0 && this.m_TargetMachine == 4) {
            Data = aMwCommon.flipInt(Data);
        }
        if (this.m_ServerPart == false && this.m_Conversion == 0 && (this.m_TargetMachine == 4 || this.m_TargetMachine == 3)) {
            Data = aMwCommon.flipInt(Data);
        }
        try {
            this.m_OutputStream.writeInt(Data);
        } catch (IOException e) {
            this.m_Trace.SendMsgToSpy(8, this, false, e);
        }
    }

    private void pv_AddDataInTrame(short Data) {
        if (this.m_ServerPart == true && this.m_Conversion == 0 && this.m_TargetMachine == 4) {
            Data = aMwCommon.flipShort(Data);
        }
        if (this.m_ServerPart == false && this.m_Conversion == 0 && (this.m_TargetMachine == 4 || this.m_TargetMachine == 3)) {
            Data = aMwCommon.flipShort(Data);
        }
        try {
            this.m_OutputStream.writeShort(Data);
        } catch (IOException e) {
            this.m_Trace.SendMsgToSpy(8, this, false, e);
        }
    }

    private void pv_AddDataInTrame(boolean Data) {
        // boolean sur 16 bits
        short dataTmp;
        // A boolean travels as a 16-bit 1 or 0 and follows the same flip rules as a short.
        if( Data == true )
            dataTmp = 1;
        else
            dataTmp = 0;

        if(this.m_ServerPart == true && this.m_Conversion == 0 && this.m_TargetMachine == 4)
        {
            dataTmp = aMwCommon.flipShort(dataTmp);
        }
        if(this.m_ServerPart == false && this.m_Conversion == 0 && (this.m_TargetMachine == 4 || this.m_TargetMachine == 3))
        {
            dataTmp = aMwCommon.flipShort(dataTmp);
        }
        try {
            this.m_OutputStream.writeShort(dataTmp);
        } catch(IOException e) {
            this.m_Trace.SendMsgToSpy(8, this, false, e);
        }
    }

    /** Rajoute un <I>StringBuffer</I> dans la trame, complété jusqu'à la longueur <B>Length</B>.
     * 
     * @param Data
     * @param Length
     */
    private void pv_AddDataInTrame(StringBuffer Data, int Length) {
        // A null Data writes nothing at all, not even padding, unlike the HaString overload.
        if (Data != null) {
            this.pv_InitTempString();
            // Conversion works on the m_Tmp copy, so the caller's Data keeps its original text.
            // m_Tmp must be emptied by pv_InitTempString just above, because other methods share
            // it.
            this.m_Tmp.append(Data.toString());
            try {
                // si serveur : conversion unicode to ANSI
                if(this.m_ServerPart == true && this.m_Conversion == 0 && this.m_TargetMachine == 4)
                {
                    aMwCommon.convertUnicodeToANSI(this.m_Tmp, this.m_CodeANSI);
                }
                if(this.m_ServerPart == false) // client
                {
                    // conversion Unicode to EBCDIC
                    if(this.m_TargetMachine == 1 && this.m_Conversion == 0 )
                    {
                        aMwCommon.convertUnicodeToEBCDIC(this.m_ConversionTable, this.m_Tmp, this.m_As400GerantANSI, this.m_CodeANSI, this.m_CodeASCII);
                    }
                    // si as400 ascii : Unicode to ASCII
                    else
                        if(this.m_TargetMachine == 1 && this.m_Conversion == 255
                                && !this.m_As400GerantANSI)
                        {
                            aMwCommon.convertUnicodeToASCII(this.m_Tmp, this.m_CodeASCII);
                        }
                        else
                            // sinon Unicode to ANSI, sauf pour la cible unicode
                            if(this.m_TargetMachine != 8)
                                aMwCommon.convertUnicodeToANSI(this.m_Tmp, this.m_CodeANSI);
                }
                if(this.m_TargetMachine == 8)
                    // on ecrit des chars (seul format unicode)
                    this.m_OutputStream.writeChars(this.m_Tmp.toString());
                else
                    this.m_OutputStream.writeBytes(this.m_Tmp.toString());
                /* il faut alors combler les <I>length</I> - <I>Data.length()</I> caractères avec 
                 * des espaces ou de NUL
                 */
                if (Length > this.m_Tmp.length())
                    for (int i = this.m_Tmp.length(); i < Length; i++)
                        if( this.m_TargetMachine == 1 && this.m_Conversion == 0 )
                            this.m_OutputStream.writeByte(64);
                        else
                            if(this.m_TargetMachine == 8)
                                this.m_OutputStream.writeChar(0);
                            else
                                this.m_OutputStream.writeByte(32);
            } catch (IOException e) {
                this.m_Trace.SendMsgToSpy(8, this, false, e);
            }
        }
    }

    /** Rajoute une <I>HaString</I> dans la trame, optimisée ou non.
     * Si la string est null et optimisée, on écrit une longueur 0 en short.
     */
    private void pv_AddDataInTrame(HaString Data, int Length, boolean InListOrTable) {
        StringBuffer sbTmp = null;
        
        if (Data != null) {
            sbTmp = new StringBuffer(Data.m_String.toString());
            try {
                // si serveur : conversion unicode to ANSI
                if(this.m_ServerPart == true && this.m_TargetMachine == 4)
                {
                    aMwCommon.convertUnicodeToANSI(sbTmp, this.m_CodeANSI);
                }
                if(this.m_ServerPart == false) // client
                {
                    // conversion Unicode to EBCDIC
                    if(this.m_TargetMachine == 1 && this.m_Conversion == 0 )
                    {
                        aMwCommon.convertUnicodeToEBCDIC(this.m_ConversionTable, sbTmp, this.m_As400GerantANSI, this.m_CodeANSI, this.m_CodeASCII);
                    }
                    // si as400 ascii : Unicode to ASCII
                    else
                        if(this.m_TargetMachine == 1 && this.m_Conversion == 255
                                && !this.m_As400GerantANSI)
                        {
                            aMwCommon.convertUnicodeToASCII(sbTmp, this.m_CodeASCII);
                        }
                        else
                            // sinon Unicode to ANSI, sauf pour la cible unicode
                            if(this.m_TargetMachine != 8)
                                aMwCommon.convertUnicodeToANSI(sbTmp, this.m_CodeANSI);
                }

                //--------------------------------------------------------------------------------------
                // si la string est optimisé et si la taille est valide alors la size est écrite au 
                // préalable en short :

                if((InListOrTable == true) && (this.m_OptimisationAlphas == true) && (Length >= 10) && (Length <= 65535 ))
                {
                    // The cast keeps the low 16 bits, and writeShort sends those same 16 bits.
                    // Lengths up to 65535 therefore reach the receiver as an unsigned value, even
                    // though the short is negative above 32767.
                    short value = (short)sbTmp.length();
                    if(this.m_ServerPart == true && this.m_Conversion == 0 && this.m_TargetMachine == 4)
                    {
                        value = aMwCommon.flipShort(value);
                    }
                    if(this.m_ServerPart == false && this.m_Conversion == 0 && (this.m_TargetMachine == 4 || this.m_TargetMachine == 3))
                    {
                        value = aMwCommon.flipShort(value);
                    }
                    this.m_OutputStream.writeShort(value);
                    if(this.m_TargetMachine == 8)
                        // on ecrit des chars (seul format unicode)
                        this.m_OutputStream.writeChars(sbTmp.toString());
                    else
                        this.m_OutputStream.writeBytes(sbTmp.toString());
                    
                }
                else // data alphanumerique non optimisé
                {
                    if(this.m_TargetMachine == 8)
                        // on ecrit des chars (seul format unicode)
                        this.m_OutputStream.writeChars(sbTmp.toString());
                    else
                        this.m_OutputStream.writeBytes(sbTmp.toString());
                    /* il faut alors combler les <I>length</I> - <I>Data.length()</I> caractères avec 
                     * des espaces ou de NUL
                     */
                    if (Length > sbTmp.length())
                        for (int i = sbTmp.length(); i < Length; i++)
                            if( this.m_TargetMachine == 1 && this.m_Conversion == 0 )
                                this.m_OutputStream.writeByte(64);
                            else
                                if( this.m_TargetMachine == 1 && this.m_Conversion == 255)
                                    this.m_OutputStream.writeByte(32);
                                else
                                    if(this.m_TargetMachine == 8)
                                        this.m_OutputStream.writeChar(0);
                                    else
                                        this.m_OutputStream.writeByte(0);
                }
            } catch (IOException e) {
                this.m_Trace.SendMsgToSpy(8, this, false, e);
            }
        } // if Data != null
        else { // chaine null
            try {
                // si string optimisé, on ecrit 0 et on sort
                if((InListOrTable == true) && (this.m_OptimisationAlphas == true) && (Length >= 10) && (Length <= 65535 ))
                {
                    // Zero reads the same in either byte order, so this prefix needs no flip.
                    this.m_OutputStream.writeShort(0);
                    
                }
                else if (Length > 0) // cas d'une string inclue dans une structure, array...
                { // on ecrit les blancs ( = longueur defini dans la structure...tableau...)
                    for (int i = 0; i < Length; i++)
                    {
                        if( this.m_TargetMachine == 1 && this.m_Conversion == 0 )
                            this.m_OutputStream.writeByte(64);
                        else
                            if( this.m_TargetMachine == 1 && this.m_Conversion == 255)
                                this.m_OutputStream.writeByte(32);
                            else
                                if(this.m_TargetMachine == 8)
                                    this.m_OutputStream.writeChar(0);
                                else
                                    this.m_OutputStream.writeByte(0);
                    }
                }
                
            } catch (IOException e) {
                this.m_Trace.SendMsgToSpy(8, this, false, e);
            }
        }
    }

    /** Rajoute une <B>String</B>  dans la trame.
     * Si la <I>String</I> <B>Data</B> a une longueur inférieure à la longueur <B>Length</B>, on  
     * complète la trame avec des espaces ou des &lt;NUL&gt; jusqu'à atteindre la longueur <B>Length</B>.
     * On ne se préoccupe pas des optimisations de data string ici.
     * @param Data : La <I>String</I> que l'on ajoute dans la trame.
     * @param Length : la longueur totale avec remplissage si necessaire de la <I>String Data</I> dans la trame.
     */
    private void pv_AddDataInTrame(String Data, int Length) {
        StringBuffer sbTmp = null;
        
        if (Data != null) {
            sbTmp = new StringBuffer(Data);
            try {
                // si serveur : conversion unicode to ANSI
                if(this.m_ServerPart == true && this.m_Conversion == 0 && this.m_TargetMachine == 4)
                {
                    aMwCommon.convertUnicodeToANSI(sbTmp, this.m_CodeANSI);
                }
                if(this.m_ServerPart == false) // client
                {
                    // conversion Unicode to EBCDIC
                    if(this.m_TargetMachine == 1 && this.m_Conversion == 0 )
                    {
                        aMwCommon.convertUnicodeToEBCDIC(this.m_ConversionTable, sbTmp, this.m_As400GerantANSI, this.m_CodeANSI, this.m_CodeASCII);
                    }
                    // si as400 ascii : Unicode to ASCII
                    else
                        if( this.m_TargetMachine == 1 && this.m_Conversion == 255
                                && !this.m_As400GerantANSI)
                        {
                            aMwCommon.convertUnicodeToASCII(sbTmp, this.m_CodeASCII);
                        }
                        else
                            // sinon Unicode to ANSI, sauf pour la cible unicode
                            if(this.m_TargetMachine != 8)
                                aMwCommon.convertUnicodeToANSI(sbTmp, this.m_CodeANSI);
                }
                if(this.m_TargetMachine == 8)
                    // on ecrit des chars (= format unicode)
                    this.m_OutputStream.writeChars(sbTmp.toString());
                else
                    this.m_OutputStream.writeBytes(sbTmp.toString());
                
                /* il faut alors combler les <I>length</I> - <I>Data.length()</I> caractères avec 
                 * des espaces ou de NUL
                 */
                if (Length > sbTmp.length())
                    for (int i = sbTmp.length(); i < Length; i++)
                        if( this.m_TargetMachine == 1 && this.m_Conversion == 0 )                        
                            this.m_OutputStream.writeByte(64);
                        else
                            if(this.m_TargetMachine == 8)
                            {
                                this.m_OutputStream.writeChar(0);
                            }
                            else
                            {
                                this.m_OutputStream.writeByte(32);
                            }
            } catch (IOException e) {
                this.m_Trace.SendMsgToSpy(8, this, false, e);
            }
        }
    }

    private void pv_AddDataInTrame(double Data) {
        double d = Data;
        if (this.m_ServerPart == true && this.m_Conversion == 0
                                        && this.m_TargetMachine == 4) {
            // The flip works on the raw 64-bit pattern of the double.
            long l = Double.doubleToLongBits(Data);
            l = aMwCommon.flipLong(l);
            d = Double.longBitsToDouble(l);
        }
        if (this.m_ServerPart == false && this.m_Conversion == 0
                                        && (this.m_TargetMachine == 4 || this.m_TargetMachine == 3))
        {
            long l = Double.doubleToLongBits(Data);
            l = aMwCommon.flipLong(l);
            d = Double.longBitsToDouble(l);
        }  
        try {
            this.m_OutputStream.writeDouble(d);
        } catch (IOException e) {
            // Unlike most writers here, a write failure is printed through QuasatoMsgErreur rather
            // than sent to m_Trace.
            QuasatoMsgErreur.ErrPrintStackTrace(e);
        }
    }

    private void pv_AddDataInTrame(long Data) {
        // A long goes on the wire as an 8-byte IEEE double, not as a long, so the receiver must
        // read a double. Magnitudes above 2^53 are rounded to the nearest representable double.
        double d = Data;
        if (this.m_ServerPart == true && this.m_Conversion == 0
                                        && this.m_TargetMachine == 4) {
            long l = Double.doubleToLongBits(d);
            l = aMwCommon.flipLong(l);
            d = Double.longBitsToDouble(l);
        }
        if (this.m_ServerPart == false && this.m_Conversion == 0
                                        && (this.m_TargetMachine == 4 || this.m_TargetMachine == 3))
        {
            long l = Double.doubleToLongBits(d);
            l = aMwCommon.flipLong(l);
            d = Double.longBitsToDouble(l);
        }  
        try {
            this.m_OutputStream.writeDouble(d);
        } catch (IOException e) {
            QuasatoMsgErreur.ErrPrintStackTrace(e);
        }
    }

    private void pv_AddDataInTrame(HaBlob Data, boolean IsBlob) {
        try {
            if (IsBlob == true) {
                if (Data == null)
                    /* 0000000000 pour le blob null */
                    this.m_OutputStream.writeBytes("0000000000");
                else {
                   this.pv_InitTempString();
                   // The length travels as ten ASCII digits, left-padded with '0'. Example: a
                   // length of 1234 gives "0000001234", and a null blob gives "0000000000".
                   this.m_Tmp.append(Data.getLength());
                   int lg = this.m_Tmp.length();
                   // longueur du blob sur 10 caractères, complétée à gauche par des '0'
                   for (int i = 0; i < 10 - lg; i++)
                       this.m_OutputStream.writeByte(48);                      
                   this.m_OutputStream.writeBytes(this.m_Tmp.toString());
                   // The blob form sends the whole array returned by getBuffer. The non-blob form
                   // below sends only its first getLength() bytes, and writes nothing when Data is
                   // null.
                   this.m_OutputStream.write(Data.getBuffer());
                }
            } else
                if (Data != null)
                    this.m_OutputStream.write(Data.getBuffer(), 0, Data.getLength());
        } catch (IOException e) {
            this.m_Trace.SendMsgToSpy(8, this, false, e);
        }
    }

    private void pv_AddDataInTrame(byte[] Data) {
        try {
            if (Data != null)
                this.m_OutputStream.write(Data);
        } catch (IOException e) {
            QuasatoMsgErreur.ErrPrintStackTrace(e);
        }
    }

    private void pv_AddDataInTrame(HaTimeStamp Data) {
       try {
            // A null timestamp still takes three ints (12 bytes), so the fields after it keep
            // their offsets. Zeros need no flip.
            if (Data == null) {
                /* données TIMESTAMP nulles */
                this.m_OutputStream.writeInt(0);
                this.m_OutputStream.writeInt(0);
                this.m_OutputStream.writeInt(0);
            } else {
                // The timestamp has its own flip rule. For targets 4 and 3 it flips whatever
                // m_ServerPart and m_Conversion are, and it also flips for targets 1, 5 and 7 when
                // m_Conversion is 255. The int and short writers flip only when m_Conversion is 0.
                // The same test is repeated for the time and milliseconds parts below.
                if(this.m_TargetMachine == 4
                        || this.m_TargetMachine == 3
                        || (this.m_TargetMachine == 1
                                && this.m_Conversion == 255)
                        || (this.m_TargetMachine == 5
                                && this.m_Conversion == 255)
                        || (this.m_TargetMachine == 7
                                && this.m_Conversion == 255))
                    this.m_OutputStream.writeInt(aMwCommon.flipInt(Data.queryDateInt()));
                else
                    this.m_OutputStream.writeInt(Data.queryDateInt());
                if(this.m_TargetMachine == 4
                        || this.m_TargetMachine == 3
                        || (this.m_TargetMachine == 1
                                && this.m_Conversion == 255)
                        || (this.m_TargetMachine == 5
                                && this.m_Conversion == 255)
                        || (this.m_TargetMachine == 7
                                && this.m_Conversion == 255))                    
                    this.m_OutputStream.writeInt(aMwCommon.flipInt(Data.queryTimeInt()));
                else
                    this.m_OutputStream.writeInt(Data.queryTimeInt());
                if(this.m_TargetMachine == 4
                        || this.m_TargetMachine == 3
                        || (this.m_TargetMachine == 1
                                && this.m_Conversion == 255)
                        || (this.m_TargetMachine == 5
                                && this.m_Conversion == 255)
                        || (this.m_TargetMachine == 7
                                && this.m_Conversion == 255))                    
                    this.m_OutputStream.writeInt(aMwCommon.flipInt(Data.queryMilliSecondsInt()));
                else
                    this.m_OutputStream.writeInt(Data.queryMilliSecondsInt());
            }
        } catch (IOException e) {
            this.m_Trace.SendMsgToSpy(8, this, false, e);
        }
    }

    /** 
     * @param Data : La <I>StringBuffer</I> que l'on ajoute dans la trame
     * @param Length : la longueur totale avec remplissage si necessaire de la <I>StringBuffer</I>
     * @param InListOrTable : la chaîne appartient-elle à une liste ou à un tableau :<br>
     * &nbsp;<b>true ==> </b>la chaîne peut être optimisée (longueur en short puis la chaîne).<br>
     * &nbsp;<b>false ==></b> la chaîne n'est pas optimisée.<br>
     */
    private void pv_AddDataInTrame(StringBuffer Data, int Length, boolean InListOrTable) 
    {
        StringBuffer sbTmp = null;
        
        if (Data != null) 
        {
            sbTmp = new StringBuffer(Data.toString());
            try 
            {
                // conversion Unicode to EBCDIC
                if(this.m_TargetMachine == 1 && this.m_Conversion == 0 )
                {
                    aMwCommon.convertUnicodeToEBCDIC(this.m_ConversionTable, sbTmp, this.m_As400GerantANSI, this.m_CodeANSI, this.m_CodeASCII);
                }
                // si as400 ascii : Unicode to ASCII
                else
                    if( this.m_TargetMachine == 1 && this.m_Conversion == 255
                            && !this.m_As400GerantANSI)
                    {
                        aMwCommon.convertUnicodeToASCII(sbTmp, this.m_CodeASCII);
                    }
                    // sinon Unicode to ANSI
                    else aMwCommon.convertUnicodeToANSI(sbTmp, this.m_CodeANSI);

                //--------------------------------------------------------------------------------------
                // si la string est optimisé et si la taille est valide alors la size est écrite au 
                // préalable en short :
                if((InListOrTable == true) && (this.m_OptimisationAlphas == true) && (Length >= 10) && (Length <= 65535 ))
                {
                    short value = (short)sbTmp.length();

                    // check si need de flip du short... 
                    if(this.m_TargetMachine == 4
                        || this.m_TargetMachine == 3
                        || (this.m_TargetMachine == 1
                                && this.m_Conversion == 255)
                        || (this.m_TargetMachine == 5
                                && this.m_Conversion == 255)
                        || (this.m_TargetMachine == 7
                                && this.m_Conversion == 255))
                    {
                        value = aMwCommon.flipShort(value);
                    }
                    this.m_OutputStream.writeShort(value);
                    this.m_OutputStream.writeBytes(new String(sbTmp));
                }
                else // data alphanumerique non optimisé
                {
                    this.m_OutputStream.writeBytes(new String(sbTmp));
                    /* il faut alors compléter la trame avec <I>length - Data.length()</I> caractères 
                     * blancs
                     */
                    if (Length > sbTmp.length() && (InListOrTable == true || this.m_OptimisationAlphas == false))
                        for (int i = sbTmp.length(); i < Length; i++)
                            if( this.m_TargetMachine == 1 && this.m_Conversion == 0 )
                                this.m_OutputStream.writeByte(64);
                            else
                                this.m_OutputStream.writeByte(32);
                }
            } catch (IOException e) {
                this.m_Trace.SendMsgToSpy(8, this, false, e);
            }
        } // if != null
    }

    /** Ajoute la description d'une donnée ne nécessitant pas d'informations supplémentaires.
     * @param KindOfData : La constante spécifique du type de la donnée.
     */
    private void pv_AddDescriptionInTrame(int KindOfData) {
        // The first switch appends the type code. The second adds to m_DescriptionLength: two for
        // I2 and I4, one for B, T, D, M and the object kind. Unknown kinds add nothing to either.
        switch (KindOfData) {
        case 3:
            this.m_Description = this.m_Description.append("I2");
            break;
        case 4:
            this.m_Description = this.m_Description.append("I4");
            break;
        case 5:
            this.m_Description = this.m_Description.append("B");
            break;
        case 8:
            this.m_Description = this.m_Description.append("T");
            break;
        case 9:
            this.m_Description = this.m_Description.append("D");
            break;
        case 10:
            this.m_Description = this.m_Description.append("M");
            break;
        case 11:
            // With m_ClientVersionN true nothing is appended here, and the sized "O(n)" form comes
            // from the three-argument overload instead.
            if(this.m_ClientVersionN == false)
                this.m_Description = this.m_Description.append("O");
            break;
        default:
        }
        switch (KindOfData) {
        case 3: 
        case 4:
            this.m_DescriptionLength += 2L;
            break;
        
        case 5:
        case 8:
        case 9:
        case 10:
        case 11:
            this.m_DescriptionLength += 1L;
            break;
        default:
        }
    }

    /** Ajoute la description d'une donnée nécessitant des informations supplémentaires (longueurs, etc...)
     * @param KindOfData : La constante spécifique du type de la donnée.
     * @param Value1 : première valeur de la parenthèse.
     * @param Value2 : deuxième valeur de la parenthèse, pour les données numériques.
     */
    private void pv_AddDescriptionInTrame(int KindOfData, int Value1, int Value2) {
        // m_Tmp is used below only to count the digits of Value1 and Value2, so it must start
        // empty.
        this.pv_InitTempString();
        switch (KindOfData) {
        case 1:
            this.m_Description = this.m_Description.append("A(" + Value1 + ")");
            break;
        case 6:
            this.m_Description = this.m_Description.append("P(" + Value1 + "," + Value2 + ")");
            break;
        case 7:
            this.m_Description = this.m_Description.append("S(" + Value1 + "," + Value2 + ")");
            break;
        case 11:
            // With m_ClientVersionN true the object is described as "O(n)", otherwise as "X(n)"
            // like case 12. Both forms have the same length.
            if(this.m_ClientVersionN == true)
                this.m_Description = this.m_Description.append("O(" + Value1 + ")");
            else
                this.m_Description = this.m_Description.append("X(" + Value1 + ")");
            break;
        case 12:
            this.m_Description = this.m_Description.append("X(" + Value1 + ")");
            break;
        default:
        }
        switch (KindOfData) {
        case 1:
        case 11:
        case 12:
            /* lettre + parenthèses : longueur de Value1 + 3
            */
            this.m_Tmp.append(Value1);
            // Example: Value1 25 gives "A(25)", that is 2 digits + 3 = 5 characters. A negative
            // value counts its minus sign too, since the text comes from StringBuffer.append(int).
            this.m_DescriptionLength += this.m_Tmp.length() + 3;
            break;
        
        case 6:
        case 7:
            this.m_Tmp.append(Value1);
            this.m_DescriptionLength += this.m_Tmp.length();
            // m_Tmp is emptied again so that Value2's digits are counted on their own.
            this.pv_InitTempString();
            this.m_Tmp.append(Value2);
            // The letter, both parentheses and the comma add 4 to the two digit counts. Example:
            // P(15,2) is 2 + 1 + 4 = 7 characters.
            this.m_DescriptionLength += this.m_Tmp.length() + 4;
            break;
        default:
        }
    }

    /** Elle ajoute la description d'un tableau dans la trame.
     * <li>R&lt;x,n,T&gt;</li>
     * @param NbLignes : le nombre de lignes.
     * @param NbColonnes : le nombre de colonnes.
     * @param kindOfData : le type de donnée à décrire.
     */
    private void pv_AddTableDescriptionInTrame(int NbLignes, int NbColonnes, int kindOfData) {
        this.pv_InitTempString();
        // Columns come before lines in the text, the opposite of the parameter order. Example: 3
        // lines of 12 I4 columns give "R<12,3,I4>".
        this.m_Description = this.m_Description.append("R<" + NbColonnes + "," + NbLignes + ",");
        this.pv_AddDescriptionInTrame(kindOfData);
        this.m_Description = this.m_Description.append(">");
        this.m_Tmp.append(NbLignes);
        // The digit counts of this header go to m_DebutDescription. The element code's length goes
        // to m_DescriptionLength through the nested call above.
        this.m_DebutDescription += this.m_Tmp.length();
        this.pv_InitTempString();
        this.m_Tmp.append(NbColonnes);
        this.m_DebutDescription += this.m_Tmp.length() + 4;
    }
}
