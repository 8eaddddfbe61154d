package com.quasato.middleware;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.naming.InitialContext;
import com.quasato.adelia.template.vStructLstMsgErrCltSrv;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaDate;
import com.quasato.common.type.HaString;
import com.quasato.common.type.HaTime;
import com.quasato.common.type.HaTimeStamp;
import com.quasato.common.type.HaVariant;
import com.quasato.common.type.HacList;
import com.quasato.common.type.VarPool;
import com.quasato.common.type.aHacObjLst;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.Vector;

public final class MwTrame {
    private final static int MW_HOST_AS_400 = 1;
    private final static int MW_HOST_LINUX = 3;
    private final static int MW_HOST_NT = 4;
    private final static int MW_HOST_SOLARIS = 5;
    private final static int MW_HOST_AS_400_ANSI = 6;
    private final static int MW_HOST_AIX = 7;
    private final static int MW_HOST_JAVA = 8;
    
    private final static int TRAME_TRADUITE = 0;
    private final static int TRAME_NON_TRADUITE = 255;

    public final static int TRM_TYPE_ALPHA = 1;
    public final static int TRM_TYPE_NUM_BIN_2 = 3;
    public final static int TRM_TYPE_NUM_BIN_4 = 4;
    public final static int TRM_TYPE_BOOLEAN = 5;
    public final static int TRM_TYPE_PAQUET = 6;
    public final static int TRM_TYPE_ETENDU = 7;
    public final static int TRM_TYPE_TIME = 8;
    public final static int TRM_TYPE_DATE = 9;
    public final static int TRM_TYPE_TIMESTAMP = 10;
    public final static int TRM_TYPE_BLOB = 11;
    public final static int TRM_TYPE_HEXA = 12;

    public final static char TRM_LETTRE_TYPE_ALPHA = 'A';
    public final static char TRM_LETTRE_TYPE_NUM_BIN_2 = '2';
    public final static char TRM_LETTRE_TYPE_NUM_BIN_4 = '4';
    public final static char TRM_LETTRE_TYPE_BOOLEAN = 'B';
    public final static char TRM_LETTRE_TYPE_PAQUET = 'P';
    public final static char TRM_LETTRE_TYPE_ETENDU = 'S';
    public final static char TRM_LETTRE_TYPE_TIME = 'T';
    public final static char TRM_LETTRE_TYPE_DATE = 'D';
    public final static char TRM_LETTRE_TYPE_TIMESTAMP = 'M';
    public final static char TRM_LETTRE_TYPE_BLOB = 'O';
    public final static char TRM_LETTRE_TYPE_LISTE = 'L';
    public final static char TRM_LETTRE_TYPE_TABLE = 'R';
    public final static char TRM_LETTRE_TYPE_HEXA = 'H';
    public final static char TRM_LETTRE_TYPE_UNKNOWN = '?';

    private final static int SIZE_SIMPLE_TYPE_DESCRIPTION = 1;
    private final static int SIZE_ALPHA_TYPE_DESCRIPTION = 3;
    private final static int SIZE_ALPHA_OPT_TYPE_DESCRIPTION = 4;
    private final static int SIZE_LIST_ARRAY_TYPE_DESCRIPTION = 4;
    private final static int SIZE_NUM_BIN_TYPE_DESCRIPTION = 2;

    // Description de la zone de donnée
    // description de la table dans la trame d'appel
    /** La description comprend le type de données avec les tailles si nécessaire.
     */
    protected StringBuffer m_Description;
    /**
     * Replaced by null or by a caller table on every initialisation.
     */
    /** Table de conversion utilisée pour la conversion des chaînes de caractères vers l'EBCDIC.
     */
    protected int m_ConversionTable[] = new int[ 512 ];
    /** Code de conversion. <I>Short</I> */
    protected int m_Conversion;
    protected ByteArrayOutputStream m_OutputByteArray;
    /** Le code décrivant le type de la machine cible. <I>Byte</I> */
    protected int m_TargetMachine;
    protected long m_RetourCallService;
    protected ByteArrayInputStream m_InputByteArray;
    /** la taille de la description de la trame à envoyer
     */
    private long m_DescriptionLength;
    /**
     * The list header code advances this by the header text length plus one. "L<12," is 5
     * characters and adds 6.
     */
    // Compteur sur Description
    /** Début de la position de la description */
    private int m_DebutDescription;
    protected DataInputStream m_InputStream;
    /** Flux de sortie dans lequel la trame est écrite */
    private DataOutputStream m_OutputStream;

    // Le resultat du dernier appel a pv_GetDescriptionInTrame (v0: longueur de l'element lu)
    /**
     * The table description fills this array: index 0 is the element width for strings, index 2
     * the row count and index 3 the column count. Index 1 is not read in this class.
     */
    // Indicateur de type, nombre d'elements du tableau,
    // et du vecteur de la description
    private int m_Result[] = new int[ 4 ];
    /**
     * A scratch buffer used only to count digits or split a timestamp, each time after
     * pv_InitTempString.
     */
    // Saisie temporaire pour conversion entier-string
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
    // Objet de trace
    /**
     * The get... readers call m_Trace without a null check, so it must be set before reading. The
     * addTableInTrame writers tolerate a null m_Trace.
     */
    // Trace dans la sortie Spy
    /** Trace des erreurs d'écriture.
     */
    private MwTrace m_Trace;
    /**
     * This decides whether variable-format fields are described with length and decimals.
     */
    // Client en version N
    /**
     * This defaults to a version N client, which changes how 'O' entries are parsed in
     * getListDescriptionInTrame.
     */
    // Le client dispose de la version N d'Adelia
    // et peut interpreter le type objet passe par reference
    /** Détermine la description écrite pour le type objet (11).
     */
    private boolean m_ClientVersionN = true;

    public MwTrame( boolean ServerPart ) {
        m_Description = new StringBuffer( "" );
        m_DescriptionLength = 0;
        m_DebutDescription = 0;
        m_ServerPart = ServerPart;
    }

    public MwTrame() {
        m_Description = new StringBuffer( "" );
        m_DescriptionLength = 0;
        m_DebutDescription = 0;
        m_ServerPart = false;
    }

    /**
     * Closing the byte array streams has no effect on their content, and the fields are kept, so
     * the same object can be initialised again afterwards.
     */
    public void releaseTrame(){
        try {
            if (this.m_OutputByteArray!=null)
                this.m_OutputByteArray.close();
            if (this.m_OutputStream!=null)
                this.m_OutputStream.close();
            if (this.m_InputByteArray!=null)
                this.m_InputByteArray.close();
            if (this.m_InputStream!=null)
                this.m_InputStream.close();
        } catch (IOException e) {
            QuasatoMsgErreur.ErrPrintStackTrace(e);
        }
    }

    public void setClientVersionN( boolean b ) {
        m_ClientVersionN = b;
    }

    /**
     * Bytes written since the last reset.
     */
    public int getDataFlowLengthOut() {
        if ( m_OutputByteArray != null )
            return m_OutputByteArray.size();
        else
            return 0;
    }

    /**
     * Bytes not yet read, not the total frame size.
     */
    public int getDataFlowLengthIn() {
        if ( m_InputByteArray != null )
            try {
                return m_InputByteArray.available();
            }
            catch ( Exception e ) {
                return 0;
            }
        else
            return 0;
    }

    public final void setCodepages( String ansiCodepage, String asciiCodepage ) {
        m_CodeANSI = ansiCodepage;
        m_CodeASCII = asciiCodepage;
    }

    public final void initTrameToSend() {
        // Truncating to 2 keeps the two header characters from the previous initialisation, so
        // target and conversion stay as they were; on a fresh object they are '\0' padding.
        m_Description.setLength(2);
        m_DescriptionLength = 2;
        m_DebutDescription = 2;

        // Streams are created once and reused; reset() empties the buffer and keeps its capacity,
        // and m_OutputStream keeps writing into the same array.
        if ( m_OutputByteArray == null ) {
            m_OutputByteArray = new ByteArrayOutputStream();
            m_OutputStream = new DataOutputStream( m_OutputByteArray );
        }
        else {
            m_OutputByteArray.reset();
        }
    }

    public final void initTrameToSend( int conv, int target, boolean OptimisationAlphas, MwTrace trace ) {
        if ( trace != null )
            m_Trace = trace;
        initTrameToSend( conv, target, OptimisationAlphas );
    }

    public final void initTrameToSend( int conv, int target, boolean OptimisationAlphas ) {
        // conv 0 means the frame is not translated (255); any other value means translated (0).
        if ( conv == 0 )
            m_Conversion = TRAME_NON_TRADUITE;
        else
            m_Conversion = TRAME_TRADUITE;
        m_TargetMachine = target;
        m_As400GerantANSI = false;
        m_ConversionTable = null;
        m_OptimisationAlphas = OptimisationAlphas;

        // The null path only reloads codepages from configuration and rebuilds the header; target,
        // conversion and alpha optimisation set above survive it.
        initTrameToSend( null );
    }

    public final void initTrameToSend( aMwLogicalServer LS ) {
        if ( LS != null ) {
            m_CodeANSI = LS.m_AnsiCodepage;
            m_CodeASCII = LS.m_AsciiCodepage;
            m_Conversion = LS.m_Conversion;
            m_ConversionTable = null;
            // Defaults when the logical server has no server attached; overridden below when it
            // has one.
            m_TargetMachine = MW_HOST_NT;
            m_As400GerantANSI = true;
            m_OptimisationAlphas = true;
            if ( LS.m_Trace != null )
                m_Trace = LS.m_Trace;
            if ( LS.m_Server != null ) {
                m_TargetMachine = LS.m_Server.m_Type;
                m_As400GerantANSI = LS.m_Server.m_As400Ansi;
                m_OptimisationAlphas = LS.m_Server.m_OptimisationAlphas;
                if ( LS.m_Server.m_ConversionTable != null )
                    m_ConversionTable = LS.m_Server.m_ConversionTable;
                else
                    m_ConversionTable = null;
            }
            else {
                // Without a server, an HTTP logical server that is receiving supplies the target settings
                if ( LS.getClass() == MwLogicalServerHTTP.class )
                    if ( ( (MwLogicalServerHTTP)LS ).m_ObjectToReceive != null ) {
                        m_ConversionTable = ( (MwLogicalServerHTTP)LS ).m_ConversionTable;
                        m_TargetMachine = ( (MwLogicalServerHTTP)LS ).m_TargetTCPMachine;
                        m_As400GerantANSI = ( (MwLogicalServerHTTP)LS ).m_As400Ansi;
                        m_OptimisationAlphas = ( (MwLogicalServerHTTP)LS ).m_OptAlphas;
                    }
            }
        } else {
            ResourceBundle res;
            try
            {
                // The configuration URL is looked up through JNDI first; any failure there falls
                // back to the CfgConfiguration bundle on the classpath.
                InitialContext initCtx = new InitialContext();
                try {
                java.net.URL url = (java.net.URL)initCtx.lookup("java:comp/env/url/adelia/CfgConfiguration");                
                URLConnection conn = url.openConnection();
                InputStream is = conn.getInputStream();
                try {
                PropertyResourceBundle PropertyRes = new PropertyResourceBundle(is);
                res= PropertyRes;
                } finally { is.close(); }
                } finally { initCtx.close(); }
            }catch(Exception e0)
            {
                res = ResourceBundle.getBundle("CfgConfiguration");
            }
            try
            {
                // Each key defaults on its own, so a missing ASCII key still keeps a configured
                // ANSI codepage.
                try{
                m_CodeANSI = res.getString("MW_ANSI_CODEPAGE");
                }catch(Exception e){m_CodeANSI = "1252";}
                try{
                m_CodeASCII = res.getString("MW_ASCII_CODEPAGE");
                }catch(Exception e){m_CodeASCII = "850";}
            }catch( Exception e) {
                m_CodeANSI = "1252";
                m_CodeASCII = "850";
            }
            m_ConversionTable = null;
        }

        m_Description.setLength( 2 );
        // Header layout: character 0 is the sender host type, character 1 the conversion flag;
        // type descriptions start at offset 2.
        m_Description.setCharAt( 0, (char)MW_HOST_JAVA );
        // Only the low byte is sent, so the conversion value lands in 0..255: 255 for
        // TRAME_NON_TRADUITE, 0 for TRAME_TRADUITE.
        m_Description.setCharAt( 1, (char)( m_Conversion & 0x000000FF ) );
        m_DescriptionLength = 2;
        m_DebutDescription = 2;

        if ( m_OutputByteArray == null ) {
            m_OutputByteArray = new ByteArrayOutputStream();
            m_OutputStream = new DataOutputStream( m_OutputByteArray );
        }
        else {
            m_OutputByteArray.reset();
        }
    }

    /**
     * Loads a received frame: returns -6 when the description lacks the two header characters, 0
     * otherwise.
     */
    public int initReceivedTrame( StringBuffer Description, byte[] b, int[] ConversionTable, boolean TargetKnowsJava, boolean OptimisationAlphas, MwTrace trace, boolean viaHttp ) {
        m_Trace = trace;

        if ( Description.length() < 2 )
            return aMwCommon.MW_ERROR_EMPTY_TRAME;

        // The host and conversion flags are read from the raw header before any EBCDIC conversion
        // below.
        m_TargetMachine = (int)Description.charAt( 0 );
        // AS/400 in ANSI mode is stored as a plain AS/400 target with the ANSI flag set; any other
        // frame clears the flag.
        m_As400GerantANSI = ( m_TargetMachine == MW_HOST_AS_400_ANSI );
        if ( m_As400GerantANSI ) {
            m_TargetMachine = MW_HOST_AS_400;
        }
        m_Conversion = (int)Description.charAt( 1 );

        m_OptimisationAlphas = OptimisationAlphas;

        if ( ConversionTable != null )
            m_ConversionTable = ConversionTable;
        else
            m_ConversionTable = null;

        // Only an untranslated AS/400 frame not received over HTTP is converted, and the
        // conversion is applied to the caller's buffer before it is copied.
        if ( !viaHttp )
            if (    ( m_TargetMachine == MW_HOST_AS_400 )
            && ( m_Conversion == TRAME_NON_TRADUITE ) ) {
                aMwCommon.convertEBCDICToASCII( m_ConversionTable, Description );
            }

        m_Description.setLength( 0 );
        m_Description.append( Description );
        // Reading of type descriptions starts after the two header characters.
        m_DebutDescription = 2;
        m_DescriptionLength = Description.length();

        // With no data bytes, the input streams from the previous frame are left in place.
        if ( b != null ) {
            m_InputByteArray = new ByteArrayInputStream( b );
            m_InputStream = new DataInputStream( m_InputByteArray );
        }

        return 0;
    }

    public int initReceivedTrame( StringBuffer Description, byte[] b, int[] ConversionTable, boolean TargetKnowsJava, boolean OptimisationAlphas, MwTrace trace ) {
        return initReceivedTrame( Description, b, ConversionTable, TargetKnowsJava, OptimisationAlphas, trace, false );
    }


    /**
     * Writes a type entry in the description, then the value as an int.
     */
    public final void addSimpleDataInTrame( int kindOfData, boolean Data ) {
        if ( m_Trace != null ) {
            if ( Data == true )
                m_Trace.SendMsgToSpy( 32, this, false, "<-BOOL=*VRAI" );
            else
                m_Trace.SendMsgToSpy( 32, this, false, "<-BOOL=*FAUX" );
        }
        pv_AddDescriptionInTrame( kindOfData );
        pv_AddDataInTrame( pv_ConvertBoolToInt( Data ) );
    }

    /**
     * Writes only the value, with no type entry in the description.
     */
    public final void addSimpleDataInTrame( boolean Data ) {
        if ( m_Trace != null ) {
            if ( Data == true )
                m_Trace.SendMsgToSpy( 32, this, false, "<-BOOL=*VRAI" );
            else
                m_Trace.SendMsgToSpy( 32, this, false, "<-BOOL=*FAUX" );
        }
        pv_AddDataInTrame( pv_ConvertBoolToInt( Data ) );
    }

    public final void addSimpleDataInTrame( int kindOfData, int Data ) {
        if ( m_Trace != null ) {
            // Only NUM_BIN_4, DATE and TIME are traced; other kinds are written without a trace
            // line.
            if ( kindOfData == MwTrame.TRM_TYPE_NUM_BIN_4 )
                m_Trace.SendMsgToSpy( 32, this, false, "<-NUM_BIN_4=" + Data );
            else
                if ( kindOfData == MwTrame.TRM_TYPE_DATE )
                    m_Trace.SendMsgToSpy( 32, this, false, "<-DATE=" + Data );
                else
                    if ( kindOfData == MwTrame.TRM_TYPE_TIME )
                        m_Trace.SendMsgToSpy( 32, this, false, "<-TIME=" + Data );
        }
        pv_AddDescriptionInTrame( kindOfData );
        pv_AddDataInTrame( Data );
    }

    /**
     * Writes only the value, with no type entry in the description.
     */
    public final void addSimpleDataInTrame( int Data ) {
        if ( m_Trace != null )
            m_Trace.SendMsgToSpy( 32, this, false, "<-NUM=" + Data );
        pv_AddDataInTrame( Data );
    }

    public final void addSimpleDataInTrame( int kindOfData, short Data ) {
        if ( m_Trace != null )
            m_Trace.SendMsgToSpy( 32, this, false, "<-NUM_BIN_2=" + Data );
        pv_AddDescriptionInTrame( kindOfData );
        pv_AddDataInTrame( Data );
    }

    /**
     * Writes only the value, with no type entry in the description.
     */
    public final void addSimpleDataInTrame( short Data ) {
        if ( m_Trace != null )
            m_Trace.SendMsgToSpy( 32, this, false, "<-NUM=" + Data );
        pv_AddDataInTrame( Data );
    }


  //Variants in frame
  final public void addSimpleDataInTrame(HaVariant Data)
  {
    // A null variant is sent as an empty kind-1 description with no data following it.
    if (Data == null) {
       pv_AddDescriptionInTrame(1, 0, 0);
       return;
    }

    switch (Data.getAdeliaType()) {
      case 2 :
           pv_AddDescriptionInTrame(6, Data.m_LongueurAdelia, Data.m_NbDecAdelia);
           // Any decimals force the double slot. Otherwise the integer width is chosen from the
           // declared length.
           if (Data.m_NbDecAdelia > 0) {
             pv_AddDataInTrame(Data.m_DoubleValue[0]);
             if (m_Trace != null)
               m_Trace.SendMsgToSpy(32, this, false, "<-NUM_P(" + Data.m_LongueurAdelia + "," + Data.m_NbDecAdelia +")=" + Data.m_DoubleValue[0]);
           }
           else {
             // More than 9 digits may exceed the int range (2147483647 has 10 digits), so the long
             // slot is sent instead.
             if (Data.m_LongueurAdelia > 9) {
               pv_AddDataInTrame(Data.m_LongValue[0]);
               if (m_Trace != null)
                 m_Trace.SendMsgToSpy(32, this, false, "<-NUM_P(" + Data.m_LongueurAdelia + "," + Data.m_NbDecAdelia +")=" + Data.m_LongValue[0]);
             }
             else {
               pv_AddDataInTrame(Data.m_IntValue[0]);
               if (m_Trace != null)
                 m_Trace.SendMsgToSpy(32, this, false, "<-NUM_P(" + Data.m_LongueurAdelia + "," + Data.m_NbDecAdelia +")=" + Data.m_IntValue[0]);
             }
           }
           break;
      case 1 :
           pv_AddDescriptionInTrame(7, Data.m_LongueurAdelia, Data.m_NbDecAdelia);
           if (Data.m_NbDecAdelia > 0) {
             pv_AddDataInTrame(Data.m_DoubleValue[0]);
             if (m_Trace != null)
               m_Trace.SendMsgToSpy(32, this, false, "<-NUM_E(" + Data.m_LongueurAdelia + "," + Data.m_NbDecAdelia +")=" + Data.m_DoubleValue[0]);
           }
           else {
             if (Data.m_LongueurAdelia > 9) {
               pv_AddDataInTrame(Data.m_LongValue[0]);
               if (m_Trace != null)
                 m_Trace.SendMsgToSpy(32, this, false, "<-NUM_E(" + Data.m_LongueurAdelia + "," + Data.m_NbDecAdelia +")=" + Data.m_LongValue[0]);
             }
             else {
               pv_AddDataInTrame(Data.m_IntValue[0]);
               if (m_Trace != null)
                 m_Trace.SendMsgToSpy(32, this, false, "<-NUM_E(" + Data.m_LongueurAdelia + "," + Data.m_NbDecAdelia +")=" + Data.m_IntValue[0]);
             }
           }
           break;
      case 5 :
           // The pool lookup is repeated for every use. A null result sends an empty kind-1
           // description and no data.
           if (Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia) == null)
              pv_AddDescriptionInTrame(1, 0, 0);
           else
              pv_AddDescriptionInTrame(1, Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia).toString().length(), Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia).toString().length());

           if (Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia) != null)
              pv_AddDataInTrame(Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia), Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia).toString().length(), false);
           if (m_Trace != null) {
              if (Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia) != null)
                 m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA='" + Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia).toString() + "'");
              else m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA=NULL");
           }
           break;
      case 6 :
           pv_AddDescriptionInTrame(5);
           // Booleans travel as an int through pv_ConvertBoolToInt rather than as a byte.
           pv_AddDataInTrame(pv_ConvertBoolToInt(Data.m_BoolValue[0]));
           if (m_Trace != null) {
              if (Data.m_BoolValue[0])
                 m_Trace.SendMsgToSpy(32, this, false, "<-BOOL=*VRAI");
              else m_Trace.SendMsgToSpy(32, this, false, "<-BOOL=*FAUX");
           }  
           break;
      case 3 :
           pv_AddDescriptionInTrame(3);
           pv_AddDataInTrame(Data.m_ShortValue[0]);
           if (m_Trace != null)
              m_Trace.SendMsgToSpy(32, this, false, "<-NUM_BIN_2=" + Data.m_ShortValue[0]);
           break;
      case 4 :
           pv_AddDescriptionInTrame(4);
           pv_AddDataInTrame(Data.m_IntValue[0]);
           if (m_Trace != null)
              m_Trace.SendMsgToSpy(32, this, false, "<-NUM_BIN_4=" + Data.m_IntValue[0]);
           break;
      case 7 :
           pv_AddDescriptionInTrame(9);
           pv_AddDataInTrame(Data.m_IntValue[0]);
           if (m_Trace != null)
              m_Trace.SendMsgToSpy(32, this, false, "<-DATE=" + Data.m_IntValue[0]);
           break;
      case 8 :
           pv_AddDescriptionInTrame(8); 
           pv_AddDataInTrame(Data.m_IntValue[0]);
           if (m_Trace != null)
              m_Trace.SendMsgToSpy(32, this, false, "<-TIME=" + Data.m_IntValue[0]);
           break;
      case 10 :
           pv_AddDescriptionInTrame(10);
           int date;
           int time;
           int msecond;

           try {
              pv_InitTempString();
              m_Tmp.append(Data.m_LongValue[0]);

              int i = m_Tmp.length();
              i = 17-i;

              // Digits are read from the right: the last 3 are milliseconds, the 6 before them the
              // time, and the rest the date. Because i = 17 - digit count, a value that lost
              // leading zeros still splits correctly. For example, 10101000000000 has 14 digits,
              // so i = 3, which gives date 10101, time 0 and msecond 0.
              msecond = Integer.parseInt(m_Tmp.substring(14-i)) * 1000;
              time = Integer.parseInt(m_Tmp.substring(8-i,14-i));
              date = Integer.parseInt(m_Tmp.substring(0,8-i));
           }
           catch (Exception e) {
             // A value too long or too short for these substrings, or with non-digit characters,
             // throws here. It then falls back to date 10101, time 0 and msecond 0, so three ints
             // are always written.
             date = 10101;
             time = 0;
             msecond = 0;
           }
           pv_AddDataInTrame(date);
           pv_AddDataInTrame(time);
           pv_AddDataInTrame(msecond);

           if (m_Trace != null)
              m_Trace.SendMsgToSpy(32, this, false, "<-TIMESTAMP=" + date + "::" + time + "::" + msecond);
           break;
      // Unknown Adelia types still write a kind-3 description with a short 0, so the reader sees
      // one value per call.
      default :
           pv_AddDescriptionInTrame(3);
           pv_AddDataInTrame((short)0);
           break;
    }
  }

  final public void addSimpleDataInTrame(int kindOfData, StringBuffer Data)
  {
    // A null buffer sends a zero-length description and no data. Otherwise the buffer length fills
    // both the length and the decimals field.
    if (Data == null)
      pv_AddDescriptionInTrame(kindOfData, 0, 0);
    else
      pv_AddDescriptionInTrame(kindOfData, Data.length(), Data.length());

    if (m_Trace != null && Data != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA='" + Data.toString() + "'");
    else if (m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA=NULL");
    if (Data != null)
       pv_AddDataInTrame(Data, Data.length());
  }

  //Longs in frame
  final public void addSimpleDataInTrame(int kindOfData, long Data)
  {
    pv_AddDescriptionInTrame(kindOfData);

    if (kindOfData == TRM_TYPE_TIMESTAMP) {
      int date;
      int time;
      int msecond;

      try {
         pv_InitTempString();
         m_Tmp.append(Data);

         int i = m_Tmp.length();
         i = 17-i;

         // Same right-to-left split as the variant timestamp case. The millisecond digits are
         // multiplied by 1000 before sending.
         msecond = Integer.parseInt(m_Tmp.substring(14-i)) * 1000;
         time = Integer.parseInt(m_Tmp.substring(8-i,14-i));
         date = Integer.parseInt(m_Tmp.substring(0,8-i));
      }
      catch (Exception e) {
         date = 10101;
         time = 0;
         msecond = 0;
      }
      pv_AddDataInTrame(date);
      pv_AddDataInTrame(time);
      pv_AddDataInTrame(msecond);

      if (m_Trace != null)
         m_Trace.SendMsgToSpy(32, this, false, "<-TIMESTAMP=" + date + "::" + time + "::" + msecond);
    }
    else {
      if (m_Trace != null) {
        if (kindOfData == TRM_TYPE_PAQUET)
           m_Trace.SendMsgToSpy(32, this, false, "<-NUM_P=" + Data);
        else if (kindOfData == TRM_TYPE_ETENDU)
           m_Trace.SendMsgToSpy(32, this, false, "<-NUM_E=" + Data);
      }
      pv_AddDataInTrame(Data);
    }
  }

  final public void addSimpleDataInTrame(long Data, boolean timestamp)
  {
    if (timestamp) {
      int date;
      int time;
      int msecond;

      try {
         pv_InitTempString();
         m_Tmp.append(Data);

         int i = m_Tmp.length();
         i = 17-i;

         // Same split and fallback as the other timestamp encoders. Any failure yields 10101/0/0
         // rather than a partial frame.
         msecond = Integer.parseInt(m_Tmp.substring(14-i)) * 1000;
         time = Integer.parseInt(m_Tmp.substring(8-i,14-i));
         date = Integer.parseInt(m_Tmp.substring(0,8-i));
      }
      catch (Exception e) {
         date = 10101;
         time = 0;
         msecond = 0;
      }
      pv_AddDataInTrame(date);
      pv_AddDataInTrame(time);
      pv_AddDataInTrame(msecond);

      if (m_Trace != null)
         m_Trace.SendMsgToSpy(32, this, false, "<-TIMESTAMP=" + date + "::" + time + "::" + msecond);
    }
    else {
      if (m_Trace != null)
         m_Trace.SendMsgToSpy(32, this, false, "<-NUM=" + Data);

      pv_AddDataInTrame(Data);
    }
  }

  //Blobs in frame
  final public void addSimpleDataInTrame(int kindOfData, HaBlob Data)
  {
  if (Data == null)
      pv_AddDescriptionInTrame(kindOfData, 0, 0);
  else
      pv_AddDescriptionInTrame(kindOfData, Data.getLength(), 0);

  if (m_Trace != null && Data != null)
     m_Trace.SendMsgToSpy(32, this, false, "<-BLOB=" + new String(Data.toByteArray()));
  else if (m_Trace != null)
     m_Trace.SendMsgToSpy(32, this, false, "<-BLOB=NULL");

  // Unlike the string overloads, the data call is made even when Data is null. Its second argument
  // is false here and true in the overload without a description.
  pv_AddDataInTrame(Data, false);
  }

  /**
   * Writes no description. The caller must already have added one for this value.
   */
  final public void addSimpleDataInTrame(HaBlob Data)
  {
    if (m_Trace != null && Data != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-BLOB=" + new String(Data.toByteArray()));
    else if (m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-BLOB=NULL");

    pv_AddDataInTrame(Data, true);
  }

  /**
   * Writes raw bytes with no description and no trace.
   */
  final public void addSimpleDataInTrame(byte[] Data)
  {
    pv_AddDataInTrame(Data);
  }

  //Chars in frame
  final public void addSimpleDataInTrame(char[] Data)
  {
    // Each char goes out as a 2-byte short, so the declared length is twice the char count. For
    // example, 3 chars declare 6.
    pv_AddDescriptionInTrame(12, ( (Data!=null) ? Data.length * 2 : 0 ), 0);

    if (Data != null) {
      for (int nbcar = 0; nbcar < Data.length; nbcar++) {
         pv_AddDataInTrame((short) Data[nbcar]);
      }
    }
  }

  //Strings in frame
  final public void addSimpleDataInTrame(int kindOfData, HaString Data)
  {
    if (Data == null)
      pv_AddDescriptionInTrame(kindOfData, 0, 0);
    else
      pv_AddDescriptionInTrame(kindOfData, Data.toString().length(), Data.toString().length());

    if (m_Trace != null && Data != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA='" + Data.m_String.toString() + "'");
    else if (m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA=NULL");

    if (Data != null)
       pv_AddDataInTrame(Data, Data.toString().length(), false);
  }

  final public void addSimpleDataInTrame(HaString Data)
  {
    if (m_Trace != null && Data != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA='" + Data.m_String.toString() + "'");
    else if (m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA=NULL");

    // Uses getAdelLength, not the string length as the described overload does.
    if (Data != null)
       pv_AddDataInTrame(Data, Data.getAdelLength(), true);
  }

  //time and date in frame
  final public void addSimpleDataInTrame(int kindOfData, HaTimeStamp Data)
  {
    pv_AddDescriptionInTrame(kindOfData);
    // Passed through as-is, including null, with no trace.
    pv_AddDataInTrame(Data);
  }

  final public void addSimpleDataInTrame(int kindOfData, HaDate Data)
  {
    pv_AddDescriptionInTrame(kindOfData);

    // A null date or time is sent as 0. The long value is narrowed to int, so digits beyond the
    // int range are lost.
    if (Data == null)
       pv_AddDataInTrame(0);
    else pv_AddDataInTrame((int)Data.toLong());
  }

  final public void addSimpleDataInTrame(int kindOfData, HaTime Data)
  {
    pv_AddDescriptionInTrame(kindOfData);

    if (Data == null)
       pv_AddDataInTrame(0);
    else pv_AddDataInTrame((int)Data.toLong());
  }

  //Doubles in frame
  final public void addSimpleDataInTrame(int kindOfData, double Data, int NbDigit, int NbDec)
  {
    if (kindOfData == TRM_TYPE_PAQUET && m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-NUM_P(" + NbDigit + "," + NbDec + ")=" + Data);
    else if (kindOfData == TRM_TYPE_ETENDU && m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-NUM_E(" + NbDigit + "," + NbDec + ")=" + Data);

    pv_AddDescriptionInTrame(kindOfData, NbDigit, NbDec);
    pv_AddDataInTrame(Data);
  }

  /**
   * Writes only the double, with no description. The caller supplies it beforehand.
   */
  final public void addSimpleDataInTrame(double Data)
  {
    if (m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-NUM_?=" + Data);

    pv_AddDataInTrame(Data);
  }

// Builds the description and data parts of a frame and writes matching trace messages
// to the spy when a trace is attached.
    /**
     * Cette méthode permet d'ajouter une donnée simple dans une trame     <BR>
     * @param kindOfData       Type de l'information à ajouter             <BR>
     * @param Data             Information à ajouter dans la trame         <BR>
     * @param NbDigit          Longueur de la donnée                       <BR>
     * @param NbDec            Nombre de décimales                         <BR>
     */
    public final void addSimpleDataInTrame( int  kindOfData,
					    long Data,
					    int  NbDigit,
					    int  NbDec   )

    {				// début de construction de la description et des données

	//***********************************************************************
	// Ajout d'une info dans une trame pour ADELIA
	//***********************************************************************
	if ( kindOfData == TRM_TYPE_PAQUET && null != m_Trace )
	{ m_Trace.SendMsgToSpy(32,this,false,"<-NUM_P("+NbDigit+","+NbDec+")="+Data);   }
	else if ( kindOfData == TRM_TYPE_ETENDU && null !=m_Trace )

	{ m_Trace.SendMsgToSpy(32,this,false,"<-NUM_E("+NbDigit+","+NbDec+")="+Data); }



	//***********************************************************************
	// Description des données dans la trame
	//***********************************************************************
	pv_AddDescriptionInTrame (kindOfData, NbDigit, NbDec);

	//***********************************************************************
	// Ajout des données dans la trame
	//***********************************************************************
	pv_AddDataInTrame (Data);

    }				// fin de construction de la description et des données



    /**
     * Cette méthode permet d'ajouter une donnée simple dans une trame     <BR>
     * @param kindOfData       Type de l'information à ajouter             <BR>
     * @param Data             Information à ajouter dans la trame         <BR>
     * @param NbDigit          Longueur de la donnée                       <BR>
     * @param NbDec            Nombre de décimales                         <BR>
     */
    public final void addSimpleDataInTrame( int  kindOfData,
					    int  Data,
					    int  NbDigit,
					    int  NbDec   )

    {				// début de construction de la description et des données

	//***********************************************************************
	// Ajout d'une info dans une trame pour ADELIA
	//***********************************************************************
	if ( kindOfData == TRM_TYPE_PAQUET && null != m_Trace )
	{ m_Trace.SendMsgToSpy(32,this,false,"<-NUM_P("+NbDigit+","+NbDec+")="+Data);   }
	else if ( kindOfData == TRM_TYPE_ETENDU && null !=m_Trace )
	{ m_Trace.SendMsgToSpy(32,this,false,"<-NUM_E("+NbDigit+","+NbDec+")="+Data); }



	//***********************************************************************
	// Description des données dans la trame
	//***********************************************************************
	pv_AddDescriptionInTrame (kindOfData, NbDigit, NbDec);

	//***********************************************************************
	// Ajout des données dans la trame
	//***********************************************************************
	pv_AddDataInTrame (Data);

    }				// fin de construction de la description et des données


    /**
     * Cette méthode permet d'ajouter une donnée simple dans une trame     <BR>
     * @param kindOfData       Type de l'information à ajouter             <BR>
     * @param Data             Information à ajouter dans la trame         <BR>
     * @param Length           Longueur de la donnée                       <BR>
     */
    public final void addSimpleDataInTrame( int kindOfData,
					    String Data,
					    int Length )
    {				// début de construction de la description et des données
	//***********************************************************************
	// Description des données dans la trame
	//***********************************************************************
	if (Data == null)
	    pv_AddDescriptionInTrame (kindOfData, 0, 0);
	else
	    pv_AddDescriptionInTrame (kindOfData, Length, Length);

	//***********************************************************************
	// Ajout des données dans la trame
	//***********************************************************************
	if (Data != null)
	    pv_AddDataInTrame (Data, Length);
    } // fin de construction de la description et des données

    // ---------------------------------------------------------------------------------------
    /**
     * Cette méthode permet d'ajouter une liste dans une trame             <BR>
     * Elle effectue une lecture du premier au dernier élément de la liste <BR>
     * L'état de la liste est restauré à la fin.                           <BR>
     * @param L                   Liste à transformer                           <BR>
     * @param DescriptionElem     Description d'un élément de la liste          <BR>
     * @return 0 si l'ajout de la liste est OK                                  <BR>
     *         -4 si la description de la liste n'a pas été fournie             <BR>
     */
    public final int addListInTrame (HacList L,   aHacObjLst DescriptionElem)
    {	// début de la construction de la description des données de la trame

	//***********************************************************************
	// A.1 - Variables de travail
	//***********************************************************************
	int NbFields       = 0;                    // Nombre de champs dans un élément
	int returnCode = 0;
	int currentIndex = 0;
	int nextIndex = 0;
	int previousIndex = 0;
	boolean sortUp = false;
	int sortIndex = 0, KindData;
	// When a list is given, its cursor and sort
	// state are saved here because the reads below move them.
	if (L != null) {
	returnCode = L.getReturnCode ();
	currentIndex = L.getCurrentIndex ();
	nextIndex = L.getNextIndex ();
	previousIndex = L.getPreviousIndex ();
	sortUp = L.isSortUp ();
	sortIndex = L.getSortIndex (); }

	//***********************************************************************
	// A.2 - Variables pour lecture de la liste
	//***********************************************************************
	aHacObjLst Elem;     // Elément brut de la liste

	Elem    = null;

	//***********************************************************************
	// B - Controles des paramètres d'entrée
	//***********************************************************************
	if (DescriptionElem==null) return (-4);    // description élément nulle

	//***********************************************************************
	// C - Construction de la description de la liste dans la trame
	//***********************************************************************

	//-----------------------------------------------------------------------
	// c.1 - Description du début de liste
	//-----------------------------------------------------------------------
	if (L==null)
	{ m_Description = m_Description.append("L<0,") ;
		 // "L<0," is 4 characters and the counter takes 5, following the same length-plus-one
		 // rule.
		 m_DebutDescription = m_DebutDescription + 5 ;          }
	else
	{ m_Description = m_Description.append("L<"+L.getNbItem()+",");
	  // Only the digit count of the item number is needed here. 12 items give 2 digits, so the
	  // counter gains 6.
	  pv_InitTempString ();
	  m_Tmp.append (L.getNbItem());
	  m_DebutDescription = m_DebutDescription + m_Tmp.length() + 4; }
		  // Description de la trame pour un élément
		  // Récupération du nombre de champs
	NbFields = DescriptionElem.queryNbFields();
	// Field positions start at 1 and run up to the field count.
	for ( int i=1; i<= NbFields; i++ )
	{ KindData=DescriptionElem.queryFieldAdelType (i);   // Type de donnée
		// Maps the Adelia field type to the frame description code. Unknown types add no
		// description entry, although the data loop below still follows the storage type.
		switch (KindData)

     {
		// Alpha fields carry their length and no decimals.
		case 1: pv_AddDescriptionInTrame (1,DescriptionElem.queryFieldAdelLength (i),0);
		  break;
		     // NUM_E
		case 2: pv_AddDescriptionInTrame (7,DescriptionElem.queryFieldAdelLength (i),DescriptionElem.queryFieldAdelNbDec (i));
		  break;
		     // NUM_P
		case 3: pv_AddDescriptionInTrame (6,DescriptionElem.queryFieldAdelLength (i),DescriptionElem.queryFieldAdelNbDec (i));
		  break;
		    // BOOL
		case 4: pv_AddDescriptionInTrame (3);
		  break;
	    // NUM_BIN_4
		case 5: pv_AddDescriptionInTrame (4);
		  break;
	    // NUM_BIN_2
		case 6: pv_AddDescriptionInTrame (5);
		  break;
		 // DATE
		case 7: pv_AddDescriptionInTrame (9);
		  break;
		 // TIME
		case 8: pv_AddDescriptionInTrame (8);
		  break;
		 // TIMESTAMP
		case 9: pv_AddDescriptionInTrame (10);
		  break;
      // Format Variable
		case 10:if (m_ClientVersionN)
			pv_AddDescriptionInTrame (11,0,0);
		  else
		    pv_AddDescriptionInTrame (11);
		  break;
     }
	}
	// These two type-3 entries describe the selected and updated flags that follow each element's
	// fields. The data side decides by class name, so both tests must pick out the same elements
	// or description and data fall out of step.
	if ( !(DescriptionElem instanceof vStructLstMsgErrCltSrv) )
	{ pv_AddDescriptionInTrame (3);
	  pv_AddDescriptionInTrame (3);           }
	// This closes the description of one element, which all items share.
	m_Description = m_Description.append(">");            // Fin de la description de la trame pour un élément
	//-----------------------------------------------------------------------
	// c.2 - Ajoute des données dans la trame
	//-----------------------------------------------------------------------
	if (L!=null)
	 if (L.getNbItem()!=0)
	  { 			 // Décomposition des informations à ajouter dans la trame
	    // An empty list gets a description but no data and no trace.
	    if ( null != m_Trace )
		{ m_Trace.SendMsgToSpy(32,this,false,
		"AJOUT LISTE : "+L.getNbItem()+" éléments, "+NbFields+
		" champs."); }

	    // Accès au premier élément
	    Elem = L.read (0,(short)0,(short)0,false);
	    // The item count is read again on every pass, and each pass ends by reading the next
	    // element.
	    for (int i=1; i <= L.getNbItem(); i++)
	    { if ( null != m_Trace )
	      { m_Trace.SendMsgToSpy(32,this,false,"<-ELEMENT "+i+" : "); }
		// Data is written field by field in the same order as the description. The switch uses the
		// storage type, which can differ from the Adelia type used above.
		for (int j=1; j<= NbFields; j++)
		{ KindData = Elem.queryFieldType (j);
		  switch (KindData)
		  { case 1 : // Cas HaString
		     try {
			     if ( null != m_Trace )
			     { m_Trace.SendMsgToSpy(32,this,false,"<-ALPHA='"+(HaString) Elem.queryAttrObject (j)+"'"); }
			     pv_AddDataInTrame ((HaString) Elem.queryAttrObject (j),Elem.queryFieldAdelLength (j),true);
		     }
		    catch (Exception e)
		     { if ( null != m_Trace )
		       { m_Trace.SendMsgToSpy(32,this,false,"<-ALPHA='"+(StringBuffer) Elem.queryAttrObject (j)+"'"); }
		       pv_AddDataInTrame ((StringBuffer) Elem.queryAttrObject (j),Elem.queryFieldAdelLength (j),true);
		     }
		   break;
		    case 2 : // Cas 16 bits
		    if ( null != m_Trace )
		      { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_BIN_2="+Elem.queryAttrShort(j)); }
		    // The 16-bit value is written through the short overload.
		    pv_AddDataInTrame (Elem.queryAttrShort(j));
		   break;
		    case 3:  // Cas 32 bits
		      if ( null != m_Trace )
		       { if ( Elem.queryFieldAdelType (j) == 2 )
	    	 { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_E="+Elem.queryAttrInt(j)); }
		       else
	    	{ if ( Elem.queryFieldAdelType (j) == 3 )
	    	{ m_Trace.SendMsgToSpy(32,this,false,"<-NUM_P="+Elem.queryAttrInt(j)); }
		 else
		  { if ( Elem.queryFieldAdelType (j) == 5 )
    	    { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_BIN_4="+Elem.queryAttrInt(j)); }
    	    else
    	     { if ( Elem.queryFieldAdelType (j) == 7 )
    	      { m_Trace.SendMsgToSpy(32,this,false,"<-DATE="+Elem.queryAttrInt(j)); }
    	      else if ( Elem.queryFieldAdelType (j) == 8 )
    	      { m_Trace.SendMsgToSpy(32,this,false,"<-TIME="+Elem.queryAttrInt(j)); }
      	     }
		  }
		}
	      }
		    pv_AddDataInTrame (Elem.queryAttrInt(j));
		    break;
		    case 4: // Cas 64 bits
		      // A Adelia TIMESTAMP field is stored as a long whose decimal digits are split into
		      // date, time and milliseconds, and sent as three ints in that order.
		      if ( Elem.queryFieldAdelType (j) == 9 )
		       { int ms, hms, amjhms;
	     	    try
		{ pv_InitTempString ();
		    // The digits are aligned to a 17-digit layout. 12345678901234567 gives amjhms
		    // 12345678, hms 901234 and ms 567000. The 16-digit 1234567890123456 shifts by one and
		    // gives 1234567, 890123 and 456000.
		    m_Tmp.append (Elem.queryAttrLong (j));
		    int k = m_Tmp.length();
		    k=17-k;
		 ms = Integer.parseInt(m_Tmp.substring(14-k))*1000;
		 hms = Integer.parseInt(m_Tmp.substring(8-k,14-k));
		 amjhms = Integer.parseInt(m_Tmp.substring(0,8-k));
		}
		catch (Exception e)
		{
		 // Any value that cannot be split or parsed, such as one too short for the substrings, is
		 // sent as 10101, 0, 0 instead of failing the frame.
		 ms = 0;
		 hms = 0;
		 amjhms = 10101;
		}
		pv_AddDataInTrame (amjhms);
		pv_AddDataInTrame (hms);
		 pv_AddDataInTrame (ms);
		 if ( null != m_Trace )
    	    { m_Trace.SendMsgToSpy(32,this,false,"<-TIMESTAMP="+amjhms+"::"+hms+"::"+ms); }
		       }
		  else
		   { if ( null != m_Trace )
    	     { if ( Elem.queryFieldAdelType (j) == 2 )
    	      { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_E="+Elem.queryAttrLong(j)); }
	      else
	    	{ if ( Elem.queryFieldAdelType (j) == 3 )
	    	  { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_P="+Elem.queryAttrLong(j)); }
	       }
		     }
		   // Other 64-bit numbers are written whole.
		   pv_AddDataInTrame (Elem.queryAttrLong(j));
		   }
		    break;
		    case 5: // Réel
		     if ( null != m_Trace )
		      { if ( Elem.queryFieldAdelType (j) == 2 )
	    	 { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_E="+Elem.queryAttrDouble(j)); }
		else
	 	 { if ( Elem.queryFieldAdelType (j) == 3 )
	    	 { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_P="+Elem.queryAttrDouble(j)); }
		 }
	       }
		    pv_AddDataInTrame (Elem.queryAttrDouble(j));
		    break;
		    case 6: // Booléen
		      if ( null != m_Trace )
			 { if ( Elem.queryAttrBool(j) == true )
			    { m_Trace.SendMsgToSpy(32,this,false,"<-BOOL=*VRAI"); }
		else
	      	   { m_Trace.SendMsgToSpy(32,this,false,"<-BOOL=*FAUX"); }
		     }
		    // A boolean is sent as an int, not a short as the element flags are.
		    pv_AddDataInTrame (pv_ConvertBoolToInt(Elem.queryAttrBool(j)));
		    break;
		    // A variable-size blob is written through its own overload. The trace shows its bytes
		    // decoded with the platform default charset.
		    case 10: // Blob de taille variable dans une liste
		      if ( null != m_Trace )
		       { m_Trace.SendMsgToSpy(32,this,false,"<-ALPHA='"+new String(((HaBlob) Elem.queryAttrObject (j)).toByteArray ())+"'"); }
		     pv_AddDataInTrame ((HaBlob) Elem.queryAttrObject (j),true);
		    break;
		    case 7: // HaDate
		    pv_AddDataInTrame (Elem.queryAttrObject (j) == null ? 0 : (int)((HaDate) Elem.queryAttrObject (j)).toLong());
		    break;
		    case 8: // HaTime
		    pv_AddDataInTrame (Elem.queryAttrObject (j) == null ? 0 : (int)((HaTime) Elem.queryAttrObject (j)).toLong());
		    break;
		    case 9: // HaTimeStamp
		    pv_AddDataInTrame ((HaTimeStamp) Elem.queryAttrObject (j));
		    break;
		  }
		}
		// The selected and updated flags are written as shorts after the fields, matching the two
		// type-3 entries in the element description.
		if (!((Elem.getClass ().getName ()).compareTo ("com.quasato.adelia.template.PgmSessionCltSvr$StructLstMsgErrCltSrv")==0))
		{ pv_AddDataInTrame ((short) pv_ConvertBoolToInt(Elem.querySelected()));
    	  pv_AddDataInTrame ((short) pv_ConvertBoolToInt(Elem.queryUpdated ( ))); }

      // Accès à l'élément suivant
      Elem = L.read(2,(short)0,(short)0,false);

       if ( null != m_Trace )
	   { m_Trace.SendMsgToSpy(32,this,false,"<-FIN ELEMENT "+i+"."); }
	}
    }

	//***********************************************************************
	// Restauration de l'état de la liste et retour OK
	//***********************************************************************
	if (L != null) {
	L.setReturnCode (returnCode);
	// The saved state is put back so the caller finds the list positioned as before. For a
	// non-null list this runs on every path except the -4 return, which happens before any read.
	L.setCurrentIndex (currentIndex);
	L.setNextIndex (nextIndex);
	L.setPreviousIndex (previousIndex);
	L.setSortUp (sortUp);
	L.setSortIndex (sortIndex); }
	// A successful build always returns 0.
	return 0;
    } // Fin de la construction de la description des données de la trame


    // ---------------------------------------------------------------------------------------
    /**
     * Cette méthode permet d'ajouter une description de la liste dans une trame<BR>
     * @param kindOfData Valeur à insérer dans la Liste : Type Mw, 0 pour le début
     *        de liste, -1 pour la fin de liste                                 <BR>
     * @param length Longueur de la donnée                                      <BR>
     * @param nbdec Nombre de décimales                                         <BR>
     * @param nbelem Nombre d'éléments, utilisé pour le début de liste          <BR>
     * @return 0                                                                <BR>
     */
    public final int AddListDescriptionInTrame (int kindOfData, int length, int nbdec, int nbelem)
    {	// Début de la méthode
	    //***********************************************************************
	    // C - Construction de la description de la liste dans la trame
     if (kindOfData==0)             // DEBLIST
     {   m_Description = m_Description.append("L<"+nbelem+",");
	       // Same counter rule as in addListInTrame: a header for 250 elements adds 3 + 4 = 7.
	       pv_InitTempString ();
	       m_Tmp.append (nbelem);
	       m_DebutDescription = m_DebutDescription + m_Tmp.length() + 4; }
     else if (kindOfData==-1)        // FINLIST
     { m_Description = m_Description.append(">"); }              // Fin de la description de la trame pour un élément
     else                                   // Autre type de donnée
     {   if ((kindOfData==TRM_TYPE_ALPHA)||
      (kindOfData==TRM_TYPE_ETENDU)||
      (kindOfData==TRM_TYPE_PAQUET)||
      (kindOfData==TRM_TYPE_HEXA)||
      ((kindOfData==TRM_TYPE_BLOB)&&(m_ClientVersionN == true)))
     pv_AddDescriptionInTrame (kindOfData,length,nbdec);
 else pv_AddDescriptionInTrame (kindOfData);
     }

	    //***********************************************************************
	    // Retour OK
	    //***********************************************************************
	    return (0);

    } // Fin de la méthode


    /**
     * Cette méthode permet d'ajouter un tableau dans une trame             <BR>
     *                                                                      <BR>
     * @param Tableau   Tableau à ajouter                                   <BR>
     * @param NbLignes  Nombre de lignes                                    <BR>
     * @param kindOfData       Type de l'information à ajouter              <BR>
     */
    public final void addTableInTrame ( int [] Tableau, int NbLignes, int kindOfData )
    {				// début la construction de la description des données de la trame
	//-----------------------------------------------------------------------
	// c.1 -description du début de tableau
	//-----------------------------------------------------------------------
	if ( null != m_Trace )
	{ if (kindOfData == TRM_TYPE_NUM_BIN_4)
	{ m_Trace.SendMsgToSpy(32,this,false,"<-TABLEAU NUM_BIN_4 : "+NbLignes+" lignes."); }
    else
    { if (kindOfData == TRM_TYPE_DATE)
      { m_Trace.SendMsgToSpy(32,this,false,"<-TABLEAU DATE : "+NbLignes+" lignes."); }
    else
    { if (kindOfData == TRM_TYPE_TIME)
      { m_Trace.SendMsgToSpy(32,this,false,"<-TABLEAU TIME : "+NbLignes+" lignes."); }
    }
  }
     }
	// A one-dimensional table is described as a single column.
	pv_AddTableDescriptionInTrame (NbLignes,1,kindOfData);
	//-----------------------------------------------------------------------
	// c.2 - Ajoute des données dans la trame
	//-----------------------------------------------------------------------
				 // Décomposition des informations à ajouter dans la trame
	for (int i=0; i < NbLignes; i++)
	{ if ( null != m_Trace )
	  { m_Trace.SendMsgToSpy(32,this,false,"<-ELEM "+i+" : "+Tableau[i]); }
	    // NbLignes must not exceed the array length, or the loop indexes past its end.
	    pv_AddDataInTrame (Tableau[i]);
	}
    }				// fin la construction de la description des données de la trame

    // ---------------------------------------------------------------------------------------
    /**
     * Cette méthode permet d'ajouter un tableau dans une trame             <BR>
     *                                                                      <BR>
     * @param Tableau   Tableau à ajouter                                   <BR>
     * @param NbLignes  Nombre de lignes                                    <BR>
     * @param NbColonnes Nombre de colonnes                                 <BR>
     * @param kindOfData       Type de l'information à ajouter              <BR>
     */
    public final void addTableInTrame ( int [][] Tableau, int NbLignes, int NbColonnes, int kindOfData )
    {				// début la construction de la description des données de la trame
	//-----------------------------------------------------------------------
	// c.1 -description du début de tableau
	//-----------------------------------------------------------------------
	if ( null != m_Trace )
	{ if (kindOfData == TRM_TYPE_NUM_BIN_4)
	{ m_Trace.SendMsgToSpy(32,this,false,"<-TABLEAU NUM_BIN_4 : "+NbLignes+" lignes, "+NbColonnes+" colonnes."); }
    else
    { if (kindOfData == TRM_TYPE_DATE)
      { m_Trace.SendMsgToSpy(32,this,false,"<-TABLEAU DATE : "+NbLignes+" lignes, "+NbColonnes+" colonnes."); }
    else
    { if (kindOfData == TRM_TYPE_TIME)
      { m_Trace.SendMsgToSpy(32,this,false,"<-TABLEAU TIME : "+NbLignes+" lignes, "+NbColonnes+" colonnes."); }
    }
  }
     }
	// The description carries both dimensions ahead of the values.
	pv_AddTableDescriptionInTrame (NbLignes,NbColonnes,kindOfData);
	//-----------------------------------------------------------------------
	// c.2 - Ajoute des données dans la trame
	//-----------------------------------------------------------------------
				 // Décomposition des informations à ajouter dans la trame
	for (int i=0; i < NbLignes; i++)
	{ for (int j=0; j <NbColonnes; j++)
	  { if ( null != m_Trace )
	    { m_Trace.SendMsgToSpy(32,this,false,"<-ELEM "+i+","+j+" : "+Tableau[i][j]); }
	      // Values go row by row, each row's columns in order. Both counts must fit the array.
	      pv_AddDataInTrame (Tableau[i][j]);
	  }
	}
    }				// fin la construction de la description des données de la trame

/*
 * Writes typed tables into a frame. Each table is a description (row count, column count, kind,
 * and optional size and decimals) followed by its elements. Two-dimensional tables are written row
 * by row.
 */
  // Trace level 32 is used for every spy message below.
  // kindOfData: 10 = timestamp, 7 = NUM_E, 6 = NUM_P.

  public final void addTableInTrame(long[] Tableau, int NbLignes, int kindOfData)
  {
    int j;
    
    int temps = 0;
    int date = 0;
    int msecond = 0;
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU TIMESTAMP : " +NbLignes + " lignes.");
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData);
    for (j = 0; j < NbLignes; j++)
    {
      if (kindOfData == TRM_TYPE_TIMESTAMP)
      {
        try
        {
          pv_InitTempString();
          m_Tmp.append(Tableau[j]);
          // The value is split by its decimal digits, with 17 digits as the reference length:
          // date, then time, then three sub-second digits. Example: 12345678901234567 gives date
          // 12345678, temps 901234 and msecond 567 * 1000 = 567000. A shorter value shrinks only
          // the date. With 15 digits, 123456789012345 gives date 123456, temps 789012 and msecond
          // 345000.
          int k = m_Tmp.length();
          k = 17 - k;
          // With fewer than 10 digits, the date substring is empty or has a negative end, and
          // parsing throws. With 19 digits, the 10-digit date can overflow int. Both cases land in
          // the catch.
          msecond = (Integer.parseInt(m_Tmp.substring(14 - k))) * 1000;
          temps = (Integer.parseInt(m_Tmp.substring(8 - k, 14 - k)));
          date = (Integer.parseInt(m_Tmp.substring(0, 8 - k)));
        }
        catch (Exception e)
        {
          // The fallback still writes exactly three values, so every element takes the same number
          // of entries in the frame whether or not parsing succeeded.
          date = 10101;
          temps = 0;
          msecond = 0;
        }
        // The order is date, time, then sub-second, and it is the same on both paths.
        pv_AddDataInTrame(date);
        pv_AddDataInTrame(temps);
        pv_AddDataInTrame(msecond);
        if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : " + date + "::"+temps+"::"+msecond);
      }
      else
      {
        // Non-timestamp kinds write the long as is, with no per-element trace.
        pv_AddDataInTrame(Tableau[j]);
      }

    }
  }

  public final void addTableInTrame(long[][] Tableau, int NbLignes, int NbColonnes, int kindOfData)
  {
    int i;
    int j;
    int temps = 0;
    int date = 0;
    int msecond = 0;
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU TIMESTAMP : " + NbLignes + " lignes, " + NbColonnes + " colonnes.");
    pv_AddTableDescriptionInTrame(NbLignes, NbColonnes, kindOfData);
    for (i = 0; i < NbLignes; i++)
    {
      for (j = 0; j < NbColonnes; j++)
      {
        if (kindOfData == TRM_TYPE_TIMESTAMP)
        {
          try
          {
            pv_InitTempString();
            m_Tmp.append(Tableau[i][j]);
            // Same digit split as the one-dimensional timestamp table, applied to each cell in row
            // order.
            int k = m_Tmp.length();
            k = 17 - k;
            msecond = (Integer.parseInt(m_Tmp.substring(14 - k))) * 1000;
            temps = (Integer.parseInt(m_Tmp.substring(8 - k, 14 - k)));
            date = (Integer.parseInt(m_Tmp.substring(0, 8 - k)));
          }
          catch (Exception e)
          {
            date = 10101;
            temps = 0;
            msecond = 0;
          }
          pv_AddDataInTrame(date);
          pv_AddDataInTrame(temps);
          pv_AddDataInTrame(msecond);
          if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +i +","+j + " : " + date + "::" + temps + "::" + msecond);
        }
        else
        {
          pv_AddDataInTrame(Tableau[i][j]);
        }
      }
    }
  }

  public final void addTableInTrame(boolean[] Tableau, int NbLignes, int kindOfData)
  {
    int j;
    
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU BOOL : " + NbLignes + " lignes.");
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData);
    for (j = 0; j < NbLignes; j++)
    {
      // Without braces, the else binds to the inner if. When m_Trace is null, nothing is logged
      // and the value is still written.
      if(m_Trace!=null)
    	  if (Tableau[j])
    		  m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : *VRAI");
    	  else
    		  m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : *FAUX");
      // Booleans go through pv_ConvertBoolToInt rather than being written directly.
      pv_AddDataInTrame(pv_ConvertBoolToInt(Tableau[j]));
    }
  }

  public final void addTableInTrame(boolean[][] Tableau, int NbLignes, int NbColonnes, int kindOfData)
  {
    int i;
    int j;
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU BOOL : " + NbLignes + " lignes, " + NbColonnes + " colonnes.");
    pv_AddTableDescriptionInTrame(NbLignes, NbColonnes, kindOfData);
    for (i = 0; i < NbLignes; i++)
    {
      for (j = 0; j < NbColonnes; j++)
      {
    	  // Same dangling-else binding as the one-dimensional boolean table. Only the trace
    	  // depends on m_Trace.
    	  if(m_Trace!=null)
        	  if (Tableau[i][j])
        		  m_Trace.SendMsgToSpy(32, this, false, "<-ELEM "+ i +"," +j + " : *VRAI");
        	  else
        		  m_Trace.SendMsgToSpy(32, this, false, "<-ELEM "+ i +"," +j + " : *FAUX");
 
        pv_AddDataInTrame(pv_ConvertBoolToInt(Tableau[i][j]));
      }
    }
  }

  public final void addTableInTrame(short[] Tableau, int NbLignes, int kindOfData)
  {
    int j;
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_BIN_2 : " + NbLignes + " lignes.");
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData);
    for (j = 0; j < NbLignes; j++)
    {
      if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : "+Tableau[j]);
      pv_AddDataInTrame(Tableau[j]);
    }

  }

  public final void addTableInTrame(short[][] Tableau, int NbLignes, int NbColonnes, int kindOfData)
  {
    int i;
    int j;
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_BIN_2 : " + NbLignes + " lignes, " + NbColonnes + " colonnes.");
    pv_AddTableDescriptionInTrame(NbLignes, NbColonnes, kindOfData);
    for (i = 0; i < NbLignes; i++)
    {
      for (j = 0; j < NbColonnes; j++)
      {
        if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +i+"," + j + " : "+Tableau[i][j]);
        pv_AddDataInTrame(Tableau[i][j]);
      }
    }

  }

  public final void addTableInTrame(int[] Tableau, int NbLignes, int kindOfData, int NbDigit, int NbDec)
  {
    int j;
    if(m_Trace!=null){
      // Only kinds 7 and 6 produce a header trace. Any other kind still writes its description and
      // elements, and each element is still traced.
      if (kindOfData==TRM_TYPE_ETENDU) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_E("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes.");
      if (kindOfData==TRM_TYPE_PAQUET) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_P("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes.");
    }
    // NbDigit and NbDec go into the description so the elements can be read with the right size
    // and decimals.
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData, NbDigit, NbDec);
    for (j = 0; j < NbLignes; j++)
    {
      if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : "+Tableau[j]);
      pv_AddDataInTrame(Tableau[j]);
    }

  }

  public final void addTableInTrame(int[][] Tableau, int NbLignes, int NbColonnes, int kindOfData, int NbDigit, int NbDec)
  {
    int i;
    int j;
    if(m_Trace!=null){
      if (kindOfData==TRM_TYPE_ETENDU) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_E("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");
      if (kindOfData==TRM_TYPE_PAQUET) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_P("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");
    }
    pv_AddTableDescriptionInTrame(NbLignes, NbColonnes, kindOfData, NbDigit, NbDec);
    for (i = 0; i < NbLignes; i++)
    {
      for (j = 0; j < NbColonnes; j++)
      {
        if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +i+","+j + " : "+Tableau[i][j]);
        pv_AddDataInTrame(Tableau[i][j]);
      }
    }

  }

  public final void addTableInTrame(long[] Tableau, int NbLignes, int kindOfData, int NbDigit, int NbDec)
  {
    int j;
    if(m_Trace!=null){
      if (kindOfData==TRM_TYPE_ETENDU) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_E("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes.");
      if (kindOfData==TRM_TYPE_PAQUET) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_P("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes.");
    }
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData, NbDigit, NbDec);
    for (j = 0; j < NbLignes; j++)
    {
      if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : "+Tableau[j]);
      pv_AddDataInTrame(Tableau[j]);
    }
  }

  public final void addTableInTrame(long[][] Tableau, int NbLignes, int NbColonnes, int kindOfData, int NbDigit, int NbDec)
  {
    int i;
    int j;
    if(m_Trace!=null){
      if (kindOfData==TRM_TYPE_ETENDU) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_E("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");
      if (kindOfData==TRM_TYPE_PAQUET) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_P("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");
    }
    pv_AddTableDescriptionInTrame(NbLignes, NbColonnes, kindOfData, NbDigit, NbDec);
    for (i = 0; i < NbLignes; i++)
    {
      for (j = 0; j < NbColonnes; j++)
      {
        if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +i+","+j + " : "+Tableau[i][j]);
        pv_AddDataInTrame(Tableau[i][j]);
      }
    }

  }

 
  public final void addTableInTrame(double[] Tableau, int NbLignes, int kindOfData, int NbDigit, int NbDec)
  {
    int j;
    if(m_Trace!=null){
      if (kindOfData==TRM_TYPE_ETENDU) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_E("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes.");
      if (kindOfData==TRM_TYPE_PAQUET) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_P("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes.");
    }
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData, NbDigit, NbDec);
    for (j = 0; j < NbLignes; j++)
    {
      if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : "+Tableau[j]);
      pv_AddDataInTrame(Tableau[j]);
    }
  }

  public final void addTableInTrame(double[][] Tableau, int NbLignes, int NbColonnes, int kindOfData, int NbDigit, int NbDec)
  {
    int i;
    int j;
    if(m_Trace!=null){
      if (kindOfData==TRM_TYPE_ETENDU) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_E("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");
      if (kindOfData==TRM_TYPE_PAQUET) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_P("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");
    }
    pv_AddTableDescriptionInTrame(NbLignes, NbColonnes, kindOfData, NbDigit, NbDec);
    for (i = 0; i < NbLignes; i++)
    {
      for (j = 0; j < NbColonnes; j++)
      {
        if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +i+","+j + " : "+Tableau[i][j]);
        pv_AddDataInTrame(Tableau[i][j]);
      }
    }

  }

  public final void addTableInTrame(HaString[] Tableau, int NbLignes, int kindOfData, int Length)
  {
    int i;
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU ALPHA("+ Length+") : "+NbLignes+" lignes.");
    // Length takes the place of the digit count in the description, and the decimals are set to 0.
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData, Length, 0);
    for (i = 0; i < NbLignes; i++)
    {
      if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +i + " : "+Tableau[i]);
      // Length is passed again for each element, so every string is written with the length
      // announced in the description.
      pv_AddDataInTrame(Tableau[i],Length,true);
    }
  }

/*
 * Builds and reads a trame as a sequence of elements. Each addTableInTrame overload writes one
 * table description and then exactly NbLignes x NbColonnes values, row by row. Each get...InTrame
 * reads one description into m_Result and then the value. The order of calls on both sides must
 * match element for element.
 */
    /**
	* Permet d'ajouter un tableau de HaString dans une trame.
	* @param Tableau Tableau d'objets HaString a ajouter dans la trame
	* @param NbLignes Nombre de lignes du tableau
	* @param NbColonnes Nombre de colonnes du tableau
    * @param kindOfData le type d'objets contenus dans le tableau
	* @param Length Longueur des HaString
	*/
    public final void addTableInTrame(HaString Tableau[][], int NbLignes, int NbColonnes, int kindOfData,int Length)
    {
        if(m_Trace!=null)m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU ALPHA("+Length+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");

        // The description carries Length, and the same Length is passed for every element. The
        // loops below must write exactly NbLignes * NbColonnes elements to match the declared
        // size.
        pv_AddTableDescriptionInTrame(NbLignes,NbColonnes,kindOfData,Length,0);

        for(int i=0;i<NbLignes;i++)
        {
	        for(int j=0;j<NbColonnes;j++)
            {
                if(m_Trace!=null)m_Trace.SendMsgToSpy(32, this, false, "<-ELEM "+i+","+j+" : "+Tableau[i][j]);
               	pv_AddDataInTrame(Tableau[i][j],Length,true);
      		}
        }
    }

	/**
	* Permet d'ajouter un tableau de HaBlob dans une trame.
	* @param Tableau Tableau de HaBlob a ajouter dans la trame
	* @param NbLignes Nombre d'elements a ajouter
	* @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame 
	*/
    public final void addTableInTrame(HaBlob Tableau[], int NbLignes, int kindOfData)
    {
    	if(m_Trace!=null)m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU BLOB : "+NbLignes+" lignes.");

   		// A one-dimensional blob table is declared as NbLignes rows of 1 column. The
   		// one-dimensional HaDate, HaTime and HaTimeStamp tables are declared as 1 row of
   		// NbColonnes columns instead.
   		pv_AddTableDescriptionInTrame(NbLignes,1,kindOfData);

        for(int i=0;i<NbLignes;i++)
        {
            // toByteArray is only called when tracing is on. The bytes are decoded with the
            // platform default charset, for display only.
            if(m_Trace!=null)m_Trace.SendMsgToSpy(32, this, false, "<-ELEM "+i+" : "+new String(Tableau[i].toByteArray()));
			pv_AddDataInTrame(Tableau[i], true);
	    }
    }
    
	/**
	* Permet d'ajouter un tableau de HaBlob dans une trame.
	* @param Tableau Tableau de HaBlob a ajouter dans la trame
	* @param NbLignes Nombre de lignes du tableau
	* @param NbColonnes Nombre de colonnes du tableau
	* @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame 
	*/
    public final void addTableInTrame(HaBlob Tableau[][], int NbLignes, int NbColonnes, int kindOfData)
    {
    	if(m_Trace!=null)m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU BLOB : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");

   		pv_AddTableDescriptionInTrame(NbLignes,NbColonnes,kindOfData);

        for(int i=0;i<NbLignes;i++)
        {
	        for(int j=0;j<NbColonnes;j++)
	        {
                if(m_Trace!=null)m_Trace.SendMsgToSpy(32, this, false, "<-ELEM "+i+","+j+" : "+new String(Tableau[i][j].toByteArray()));
    			pv_AddDataInTrame(Tableau[i][j], true);
		    }
	    }
    }
    
    /**
	* Permet d'ajouter un tableau de StringBuffer dans une trame.
	* @param Tableau Le tableau de StringBuffer a ajouter
	* @param NbLignes Le nombre d'elements du tableau
	* @param kindOfData Le type d'objets contenus dans le tableau
	* @param Length Longueur des StringBuffer
	*/
    public final void addTableInTrame(StringBuffer Tableau[], int NbLignes, int kindOfData,int Length)
    {
   		pv_AddTableDescriptionInTrame(NbLignes,1,kindOfData,Length,0);

        for(int i=0;i<NbLignes;i++)
        {
			pv_AddDataInTrame(Tableau[i],Length);
	    }
    }
    
    
    /**
	* Permet d'ajouter un tableau de StringBuffer dans une trame.
	* @param Tableau Le tableau de StringBuffer a ajouter
	* @param NbLignes Le nombre de lignes du tableau
	* @param NbColonnes Le nombre de colonnes du tableau
	* @param kindOfData Le type d'objets contenus dans le tableau
	* @param Length Longueur des StringBuffer
	*/
    public final void addTableInTrame(StringBuffer Tableau[][], int NbLignes, int NbColonnes, int kindOfData,int Length)
    {
   		pv_AddTableDescriptionInTrame(NbLignes,NbColonnes,kindOfData,Length,0);

        for(int i=0;i<NbLignes;i++)
        {
	        for(int j=0;j<NbColonnes;j++)
            {
    			pv_AddDataInTrame(Tableau[i][j],Length);
		    }
        }
    }


    /**
	* Permet d'ajouter une sélection du pool de variables indices dans une trame. 
	* kindOfData peut prendre les valeurs ALPHA (1) ou BLOB (11).
    * @param indices la liste des indices a ajouter à la trame
	* @param VP le VarPool contenant les variables à lire
	* @param length Longueur des valeurs des variables du Pool
	* @param kindOfData le type d'objet contenu dans le pool de variables
	*/
	public final void addTableInTrame(int indices[],VarPool VP,  int length, int kindOfData)
	{
		// Only kinds 1 and 11 are handled. Any other value writes neither a description nor any
		// data. ALPHA descriptions carry the length and BLOB descriptions do not.
		if(kindOfData==TRM_TYPE_ALPHA)
		{
    		pv_AddTableDescriptionInTrame(indices.length,1,kindOfData,length,0);
        }
		else if(kindOfData==TRM_TYPE_BLOB)
		{
    		pv_AddTableDescriptionInTrame(indices.length,1,kindOfData);
		}
		
		for(int j=0; j<indices.length;j++)
		{
			if(kindOfData==TRM_TYPE_ALPHA)
				pv_AddDataInTrame(VP.queryAlphaVar(indices,j,length),length,true);
			else if(kindOfData==TRM_TYPE_BLOB)
				pv_AddDataInTrame(VP.queryImageVar(indices,j,length),true);
		}
	}

	/**
	* Permet d'ajouter un tableau d'indices de variables du VarPool dans une trame. 
	* kindOfData peut prendre les valeurs ALPHA (1) ou BLOB (11).
    * @param indices le tableau d'indices de variables du Pool à lire
	* @param VP le VarPool contenant les variables à lire
	* @param length Longueur des valeurs des variables du Pool	
	* @param kindOfData le type d'objet contenu dans le pool de variables
	*/
	public final void addTableInTrame(int indices[][],VarPool VP,  int length, int kindOfData)
	{
		if(kindOfData==TRM_TYPE_ALPHA)
		{
    		// Every row uses the column count of indices[0]. Rows must therefore be at least that
    		// long, and indices must not be empty, or indexing throws.
    		pv_AddTableDescriptionInTrame(indices.length,indices[0].length,kindOfData,length,0);
        }
		else if(kindOfData==TRM_TYPE_BLOB)
		{
    		pv_AddTableDescriptionInTrame(indices.length,indices[0].length,kindOfData);
		}
			
		for(int i=0; i<indices.length;i++)
		{
			for(int j=0; j<indices[0].length;j++)
			{
				if(kindOfData==TRM_TYPE_ALPHA)
					pv_AddDataInTrame(VP.queryAlphaVar(indices,i,j,length),length,true);
				else if(kindOfData==TRM_TYPE_BLOB)
					pv_AddDataInTrame(VP.queryImageVar(indices,i,j,length),true);
			}
		}
	}

    /**
	* Permet d'ajouter un tableau de HaTimeStamp dans une trame.
	* @param Tableau Le tableau d'objets HaTimeStamp a ajouter
	* @param NbColonnes Le nombre d'elements du tableau
    * @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame
	*/
    public final void addTableInTrame(HaTimeStamp Tableau[], int NbColonnes, int kindOfData)
    {
   		pv_AddTableDescriptionInTrame(1,NbColonnes,kindOfData);

        for(int j=0;j<NbColonnes;j++)
        {
	        pv_AddDataInTrame(Tableau[j]);
		}
    }
 
    /**
	* Permet d'ajouter un tableau de HaTimeStamp dans une trame.
	* @param Tableau Le tableau d'objets HaTimeStamp a ajouter
	* @param NbLignes Le nombre de lignes du tableau
	* @param NbColonnes Le nombre de colonnes du tableau
    * @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame
	*/
   public final void addTableInTrame(HaTimeStamp Tableau[][], int NbLignes, int NbColonnes, int kindOfData)
    {
   		pv_AddTableDescriptionInTrame(NbLignes,NbColonnes,kindOfData);

        for(int i=0;i<NbLignes;i++)
        {
	        for(int j=0;j<NbColonnes;j++)
            {
                pv_AddDataInTrame(Tableau[i][j]);
		    }
        }
    }
 
    /**
	* Permet d'ajouter un tableau de HaDate dans une trame.
	* @param Tableau le tableau d'objets HaDate a ajouter
	* @param NbColonnes le nombre d'elements du tableau
    * @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame 
	*/
   public final void addTableInTrame(HaDate Tableau[], int NbColonnes, int kindOfData)
    {
   		pv_AddTableDescriptionInTrame(1,NbColonnes,kindOfData);

        for(int j=0;j<NbColonnes;j++)
        {
	        // toLong is narrowed to int. Values outside the int range lose their high bits.
	        pv_AddDataInTrame((int)Tableau[j].toLong());
		}
    }
 
    /**
	* Permet d'ajouter un tableau de HaDate dans une trame.
	* @param Tableau le tableau d'objets HaDate a ajouter
	* @param NbLignes le nombre de lignes du tableau
	* @param NbColonnes le nombre de colonnes du tableau
    * @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame 
	* @see MwTrame#addTableInTrame(HaDate[], int ,  int)  
	*/
   public final void addTableInTrame(HaDate Tableau[][], int NbLignes, int NbColonnes, int kindOfData)
    {
   		pv_AddTableDescriptionInTrame(NbLignes,NbColonnes,kindOfData);

        for(int i=0;i<NbLignes;i++)
        {
	        for(int j=0;j<NbColonnes;j++)
            {
	           pv_AddDataInTrame((int)Tableau[i][j].toLong());
		    }
        }
    }

    /**
	* Permet d'ajouter un tableau d'HaTime dans une trame.
	* @param Tableau le tableau d'objets HaTime a ajouter
	* @param NbColonnes le nombre d'elements du tableau
    * @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame 
	*/
    public final void addTableInTrame(HaTime Tableau[], int NbColonnes, int kindOfData)
    {
   		pv_AddTableDescriptionInTrame(1,NbColonnes,kindOfData);

        for(int j=0;j<NbColonnes;j++)
        {
	        pv_AddDataInTrame((int)Tableau[j].toLong());
		}
    }
 
    /**
	* Permet d'ajouter un tableau d'HaTime dans une trame.
	* @param Tableau le tableau d'objets HaTime a ajouter
	* @param NbLignes le nombre de lignes du tableau
	* @param NbColonnes le nombre de colonnes du tableau
    * @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame 
	* @see MwTrame#addTableInTrame(HaTime[], int ,  int)  
	*/
    public final void addTableInTrame(HaTime Tableau[][], int NbLignes, int NbColonnes, int kindOfData)
    {
   		pv_AddTableDescriptionInTrame(NbLignes,NbColonnes,kindOfData);

        for(int i=0;i<NbLignes;i++)
        {
	        for(int j=0;j<NbColonnes;j++)
            {
	            pv_AddDataInTrame((int)Tableau[i][j].toLong());
		    }
        }
    }


	/**
	* BASE. <BR>
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un nombre quelconque sous forme d'entier.
	* @return la variable lue entiere
	*/
    public final int getINT_ETENDU_PAQUETInTrame()
    {
		int value;
        
		// If the description cannot be read, the getters return a default value without reading
		// the payload: 0, false, "", an empty blob, or 10101 for dates.
		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "NUM_?(int) : erreur de lecture => data=0");
            return 0;
        }
		else
			value = pv_GetINTInTrame();

        m_Trace.SendMsgToSpy(32, this, false, "->NUM_?(int)="+value);
		return value;
	}

	/**
	* BASE. <BR>
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un nombre quelconque sous forme de long.
	* @return le long lu
	*/
	public final long getLONG_ETENDU_PAQUETInTrame()
	{
		long value=0;
		
		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "NUM_?(long) : erreur de lecture => data=0");
            return 0;
        }
		else
		{
			// m_Result[0] is the length of the element just described. An element of 8 or more is
			// read as a double and converted, shorter ones as a long.
			if(m_Result[0]>=8)
			{
				double valued = pv_GetDOUBLEInTrame();
				value = pv_FormatDoubleToLong(valued);
			}
			else
				value = pv_GetLONGInTrame();
		}	

        m_Trace.SendMsgToSpy(32, this, false, "->NUM_?(long)="+value);
		return value;
	}

	/**
	* BASE. <BR>
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un nombre quelconque sous forme de double.
	* @return le double lu
	*/
	public final double getDOUBLE_ETENDU_PAQUETInTrame()
	{
		double value;
     
		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "NUM_?(double) : erreur de lecture => data=0");
            return 0;
        }
		else
			value = pv_GetDOUBLEInTrame();

        m_Trace.SendMsgToSpy(32, this, false, "->NUM_?(double)="+value);
		return value;
	}

	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un NUM_BIN2.<BR>
	* @return le short lu
	*/
    public final short getNUM_BIN_2InTrame()
    {
		short value = 0;

		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "NUM_BIN_2 : erreur de lecture => data=0");
            return value;
        }
		else
			value = pv_GetSHORTInTrame();

        m_Trace.SendMsgToSpy(32, this, false, "->NUM_BIN_2="+value);
		return value;
	}


	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un NUM_BIN4.
	* @return le int lu
	*/
    public final int getNUM_BIN_4InTrame()
    {
		int value = 0;

		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "NUM_BIN_4 : erreur de lecture => data=0");
            return value;
        }
		else
			value = pv_GetINTInTrame();

        m_Trace.SendMsgToSpy(32, this, false, "->NUM_BIN_4="+value);
		return value;
	}


	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un BOOLEAN.
	* @return le boolean lu
	*/
    public final boolean getBOOLInTrame()
    {
    	boolean value = false;

		if( this.pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "BOOL : erreur de lecture => data=*FAUX");
            return value;
        }
        else
        {
            value = pv_ConvertIntToBool(pv_GetINTInTrame());
			if(value)
				m_Trace.SendMsgToSpy(32, this, false, "->BOOL=*VRAI");
			else
				m_Trace.SendMsgToSpy(32, this, false, "->BOOL=*FAUX");
        }

        return value;
	}

	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un StringBuffer initialise avec le contenu d'un ALPHA.
	* @return le StringBuffer rempli, un StringBuffer vide si erreur
	* @param SB String Buffer a modifier.
	*				Si SB est null, il est construit avec une capacite m_Result[0] (longueur du champs dans la trame).
	*/
	public final StringBuffer getALPHAInTrame(StringBuffer SB) 
	{
		if( this.pv_GetDescriptionInTrame(true) == false )
			return new StringBuffer(""); 

		if(SB==null)
		{
			// On a failed read the caller's SB is left unchanged and a new empty buffer is
			// returned, with no trace message.
			SB = new StringBuffer(m_Result[0]);   // construction d'un StringBuffer de la longueur demandee
		}

		// Clearing the buffer is needed because a reused SB may still hold an earlier value. The
		// read text is then appended from position 0.
		SB.setLength(0);					// vidage du sb pour le remplir a nouveau (valable aussi pour la 1ere fois, si construction du sb avec une capa donnee)

		SB.append(pv_GetSTRINGInTrame(m_Result[0],false)); 

		return SB;
	}
	
	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un HaString initialise avec le contenu retourne.
	* @return un HaString
	* @param S le HaString a modifier.
	* 			Si S est null, il est construit avec une longueur m_Result[0].
	*/
	public final HaString getALPHAInTrame(HaString S)
	{
   		if(S==null)
			S = new HaString(m_Result[0]);   // construction d'un String de la longueur demandee

   		if(this.pv_GetDescriptionInTrame(true)==false)
   		{
            m_Trace.SendMsgToSpy(4, this, true, "ALPHA : erreur de lecture => data=\"\"");
            S.set("");
   		}
   		else
   		{
			S.set(pv_GetSTRINGInTrame(m_Result[0],false)); 
            m_Trace.SendMsgToSpy(32, this, false, "->ALPHA("+m_Result[0]+")="+S.m_String.toString());
   		}
        
		return S;
	}
	
	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un String initialise avec le contenu retourne.
	* @return un String avec le contenu de ALPHA, une chaine vide si erreur
	* @param S le String a remplacer.
	*/
	public final String getALPHAInTrame(String S)
	{
   		// Strings are immutable, so the argument S is never changed. Callers must use the returned
   		// value.
   		if(this.pv_GetDescriptionInTrame(true)==false)
   		{
            m_Trace.SendMsgToSpy(4, this, true, "ALPHA : erreur de lecture => data=\"\"");
			return "";
   		}

		if(S==null)
			S = new String();

		S = pv_GetSTRINGInTrame(m_Result[0],false); 

               
        m_Trace.SendMsgToSpy(32, this, false, "->ALPHA("+m_Result[0]+")="+S);
		return S;
	}

	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un HaBlob initialise avec le contenu retourne.
	* @return HaBlob le HaBlob rempli, un HaBlob vide si erreur
	* @param B This input parameter is modified (construit s'il est null)
	*/
	public final HaBlob getBLOBInTrame(HaBlob B) 
	{
		// On failure a new zero-length HaBlob is returned and B is left untouched. Callers that
		// ignore the return value keep their old content.
		if(!this.pv_GetDescriptionInTrame(true))
		{
   			m_Trace.SendMsgToSpy(4, this, true, "BLOB : erreur de lecture => data=0");
			return new HaBlob(0) ;
		}
			
		if(B==null)
			B	=	new	HaBlob(m_Result[0],pv_GetBLOBInTrame(m_Result[0])) ;   // construction d'un HaBlob de la longueur demandee
		else
			B.set(m_Result[0],pv_GetBLOBInTrame(m_Result[0])) ;     
		

		m_Trace.SendMsgToSpy(32, this, false, "->BLOB="+new String(B.toByteArray()));
		return B;
	}

	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un tableau d'octets.
	* @return un tableau d'octets
	*/
    public final byte[] getHEXAInTrame()
    {
		// No trace is sent on failure here, unlike the other getters.
		if(this.pv_GetDescriptionInTrame(true)==false)
			return new byte[0];

		return pv_GetBLOBInTrame(m_Result[0]);
    }

	/**
	* Permet de lire et de recuperer la valeur d'un element d'une trame, dont le type est inconnu ou variable.
	* @param lPool le VarPool dans lequel la donnee lue va etre placee
	* @return le HaVariant rempli - si le type lu n'est pas gere, le type du HaVariant n'est pas positionne
	*/
	public final HaVariant getHaVariantInTrame(VarPool  lPool)
	{
		int []		kod		= new int[1];
		int []		len		= new int[1];
		int [] 		nbdec	= new int[1];

		HaVariant	lHav = new HaVariant(lPool);

        // The kind, length and decimal count of the next element decide which getter runs. That
        // getter then reads the element itself.
        pv_QueryNextElement(kod,len,nbdec);

		// kod est le type d'objet Ado
		switch(kod[0])
		{
			case 1:		// ALPHA
				// The value is written into the pool variable passed in. The returned HaString is
				// not needed.
				getALPHAInTrame(lHav.m_VariantVarPool.queryAlphaVar((lHav.m_PoolAlphaValue),0,len[0]));
				lHav.SetAdeliaType((short) 5);
				break;
			case 5:		// BOOL
				lHav.m_BoolValue[0] = this.getBOOLInTrame();
   				lHav.SetAdeliaType((short) 6);	
				break;
			case 3:		// NUM_BIN_2
				lHav.m_ShortValue[0] = this.getNUM_BIN_2InTrame();
   				lHav.SetAdeliaType((short) 3);	
				break;				
			case 4:		// NUM_BIN_4
				lHav.m_IntValue[0] = this.getNUM_BIN_4InTrame();
   				lHav.SetAdeliaType((short) 4);	
				break;
			case 7:
				// Decimals select the double slot. Otherwise a length above 9 selects the long
				// slot and a length of 9 or less selects the int slot. Kinds 6 and 7 differ only
				// in the Adelia type set afterwards.
				if(nbdec[0]>0)
					lHav.m_DoubleValue[0] = this.getDOUBLE_ETENDU_PAQUETInTrame();	
				else if(len[0]>9 )
					lHav.m_LongValue[0] = this.getLONG_ETENDU_PAQUETInTrame();		
				else
					lHav.m_IntValue[0]= this.getINT_ETENDU_PAQUETInTrame();

   				lHav.SetAdeliaType((short) 1);	
				break;				
			case 6:
				if(nbdec[0]>0)
					lHav.m_DoubleValue[0] = this.getDOUBLE_ETENDU_PAQUETInTrame();
				else if(len[0]>9)
					lHav.m_LongValue[0] = this.getLONG_ETENDU_PAQUETInTrame();		
				else
					lHav.m_IntValue[0]= this.getINT_ETENDU_PAQUETInTrame();
					
   				lHav.SetAdeliaType((short) 2);	
				break;				
			case 8:		// TIME
				lHav.m_IntValue[0] = this.getTIMEInTrame();
   				lHav.SetAdeliaType((short) 8);	
				break;				
			case 9:		// DATE
				lHav.m_IntValue[0] = this.getDATEInTrame();
   				lHav.SetAdeliaType((short) 7);	
				break;			
			case 10:	// TIMESTAMP
				lHav.m_LongValue[0] = this.getTIMESTAMPInTrame();
   				lHav.SetAdeliaType((short) 10);	
				break;
		}

		return lHav;
	}

	/*
	* GETTEUR
	* Permet de recuperer l'heure.
	* @return le int lu
	*/
    public final int getTIMEInTrame()
    {
		int value = 0;

		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "TIME : erreur de lecture => data=0");
            return value;
        }
		else
			value = pv_GetINTInTrame();

        m_Trace.SendMsgToSpy(32, this, false, "->TIME="+value);
		return value;
	}

	/*
	* GETTEUR
	* Permet de recuperer la date.
	* @return le int lu
	*/
    public final int getDATEInTrame()
    {
		int value = 0;

		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "DATE : erreur de lecture => data=10101");
            // The date fallback is 10101, not 0. getTIMESTAMPInTrame uses the same date part in
            // its fallback.
            return 10101;
        }
		else
			value = pv_GetINTInTrame();

        m_Trace.SendMsgToSpy(32, this, false, "->DATE="+value);
		return value;
	}

	/*
	* GETTEUR
	* Permet de recuperer le Timestamp.
	* @return le long lu
	*/
    public final long getTIMESTAMPInTrame()
    {
		int Date = 0;
		int Time = 0;
		int Microseconde = 0;

		// This is the fallback date 10101 shifted by 10^9, with zero time and zero milliseconds.
		long value = 10101000000000L;

		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "TIMESTAMP : erreur de lecture => data=10101::000000::000");
            return value;
        }
		else
		{
  			// The three ints are read in a fixed order: date, time, microseconds. Reordering these
  			// reads would swap the fields.
  			Date = pv_GetINTInTrame();
  			Time = pv_GetINTInTrame();
  			Microseconde = pv_GetINTInTrame();
		}

        // The trace shows raw microseconds. The returned value holds milliseconds.
        m_Trace.SendMsgToSpy(32, this, false, "->TIMESTAMP="+Date+"::"+Time+"::"+Microseconde);

		/* conversion des microsecondes en millisecondes */
		if (Microseconde != 0)
			Microseconde = Microseconde/1000;

		// value = Date * 10^9 + Time * 1000 + Microseconde / 1000 (integer division, truncated).
		// For example, Date=20, Time=30 and Microseconde=4500 give 20,000,000,000 + 30,000 + 4 =
		// 20,000,030,004. The fields only stay separate while Time is below 1,000,000.
		value = (long)Date;
		value = value * 1000000000L;
		value = value + ((long)Time )*1000L;
		value = value + ((long)Microseconde );
		
		return value;
	}

	public final HaTimeStamp getTIMESTAMPInTrame(HaTimeStamp TS) {
		// When no description is found, a new default object is returned. The caller's TS is left
		// unchanged and is not the object returned.
		if (!pv_GetDescriptionInTrame(true))
			return new HaTimeStamp(10101, 0, 0);
		// The three ints must be read in frame order date, heure, micro. Sub-millisecond precision
		// is dropped when the time is built.
		int date = pv_GetINTInTrame();
		int heure = pv_GetINTInTrame();
		int micro = pv_GetINTInTrame();
		// A non-null argument is updated in place and returned, so the caller's instance is
		// reused.
		if (TS == null)
			TS = new HaTimeStamp(date, heure, micro / 1000);
		else
			TS.set(date, heure, micro / 1000);
		return TS;
	}

	public final HaTime getTIMEInTrame(HaTime T) {
		// When no description is found, a new HaTime(0) is returned and T is left unchanged.
		if (!pv_GetDescriptionInTrame(true))
			return new HaTime(0);
		if (T == null)
			T = new HaTime(pv_GetINTInTrame());
		else
			T.set(pv_GetINTInTrame());
		return T;
	}

	public final HaDate getDATEInTrame(HaDate D) {
		// When no description is found, a new default HaDate is returned and D is left unchanged.
		if (!pv_GetDescriptionInTrame(true))
			return new HaDate(10101);
		if (D == null)
			D = new HaDate(pv_GetINTInTrame());
		else
			D.set(pv_GetINTInTrame());
		return D;
	}

	public final boolean getNextElementInTrame() {
		return pv_GetDescriptionInTrame(false);
	}

	public final void getTableInTrame(int[] Tableau) {
		// Tableau must have at least m_Result[2] slots, or an ArrayIndexOutOfBoundsException is
		// thrown partway through the read.
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU INT : " + m_Result[2] + " lignes.");
		for (int j = 0; j < m_Result[2]; j++) {
			Tableau[j] = pv_GetINTInTrame();
			if (m_Trace != null)
				m_Trace.SendMsgToSpy(32, this, false, "->ELEM "
						+ j + " : " + Tableau[j]);
		}
	}

	public final void getTableInTrame(int[][] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU INT : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		// Elements arrive row by row, and each row array needs at least m_Result[3] slots. The
		// trace calls consume nothing from the frame.
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++) {
				Tableau[i][j] = pv_GetINTInTrame();
				if (m_Trace != null)
					m_Trace.SendMsgToSpy(32, this, false,
							"->ELEM " + i + "," + j + " : " + Tableau[i][j]);
			}
	}

	public final void getTableInTrame(short[] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU NUM_BIN_2 : " + m_Result[2] + " lignes.");
		for (int j = 0; j < m_Result[2]; j++) {
			Tableau[j] = pv_GetSHORTInTrame();
			if (m_Trace != null)
				m_Trace.SendMsgToSpy(32, this, false, "->ELEM "
						+ j + " : " + Tableau[j]);
		}
	}

	public final void getTableInTrame(short[][] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU NUM_BIN_2 : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++) {
				Tableau[i][j] = pv_GetSHORTInTrame();
				if (m_Trace != null)
					m_Trace
							.SendMsgToSpy(32, this, false,
									"->ELEM " + i + "," + j + " : "
											+ Tableau[i][j]);
			}
	}

	public final void getTableInTrame(boolean[] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU BOOL : " + m_Result[2] + " lignes.");
		for (int j = 0; j < m_Result[2]; j++) {
			// Each boolean travels as an int and is converted element by element.
			Tableau[j] = pv_ConvertIntToBool(pv_GetINTInTrame());
			if (m_Trace != null)
				if (Tableau[j])
					m_Trace.SendMsgToSpy(32, this, false,
							"->ELEM " + j + " : *VRAI");
				else
					m_Trace.SendMsgToSpy(32, this, false,
							"->ELEM " + j + " : *FAUX");
		}
	}

	public final void getTableInTrame(boolean[][] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU BOOL : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++) {
				Tableau[i][j] = pv_ConvertIntToBool(pv_GetINTInTrame());
				if (m_Trace != null)
					if (Tableau[i][j])
						m_Trace
								.SendMsgToSpy(32, this, false,
										"->ELEM " + i + "," + j + " : *VRAI");
					else
						m_Trace
								.SendMsgToSpy(32, this, false,
										"->ELEM " + i + "," + j + " : *FAUX");
			}
	}

	public final void getTableInTrame(HaString[] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU ALPHA(" + m_Result[0] + ") : " + m_Result[2]
							+ " lignes.");
		for (int j = 0; j < m_Result[2]; j++) {
			// A null slot gets a new HaString sized to the described width. Existing slots are
			// reused and overwritten.
			if (Tableau[j] == null)
				Tableau[j] = new HaString(m_Result[0]);
			Tableau[j].set(pv_GetSTRINGInTrame(m_Result[0], true));
			if (m_Trace != null)
				m_Trace.SendMsgToSpy(32, this, false, "->ELEM "
						+ j + " : " + Tableau[j].m_String.toString());
		}
	}

	public final void getTableInTrame(HaString[][] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU ALPHA(" + m_Result[0] + ") : " + m_Result[2]
							+ " lignes, " + m_Result[3] + " colonnes.");
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++) {
				if (Tableau[i][j] == null)
					Tableau[i][j] = new HaString(m_Result[0]);
				Tableau[i][j].set(pv_GetSTRINGInTrame(m_Result[0], true));
				if (m_Trace != null)
					m_Trace.SendMsgToSpy(32, this, false,
							"->ELEM " + i + "," + j + " : "
									+ Tableau[i][j].m_String.toString());
			}
	}

	public final void getTableInTrame(double[] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU DOUBLE : " + m_Result[2] + " lignes.");
		for (int j = 0; j < m_Result[2]; j++) {
			Tableau[j] = pv_GetDOUBLEInTrame();
			if (m_Trace != null)
				m_Trace.SendMsgToSpy(32, this, false, "->ELEM "
						+ j + " : " + Tableau[j]);
		}
	}

	public final void getTableInTrame(double[][] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU DOUBLE : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++) {
				Tableau[i][j] = pv_GetDOUBLEInTrame();
				if (m_Trace != null)
					m_Trace
							.SendMsgToSpy(32, this, false,
									"->ELEM " + i + "," + j + " : "
											+ Tableau[i][j]);
			}
	}

	public final void getTableInTrame(long[] Tableau) {
		// The flag returned by the table description picks the element layout. When it is true,
		// each element is three ints (date, heure, micro); otherwise each element is one long.
		boolean timestamp = pv_GetTableDescriptionInTrame();
		if (m_Trace != null && timestamp)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU TIMESTAMP : " + m_Result[2] + " lignes.");
		else if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU LONG : " + m_Result[2] + " lignes.");
		for (int j = 0; j < m_Result[2]; j++)
			if (timestamp) {
				int date = pv_GetINTInTrame();
				int heure = pv_GetINTInTrame();
				int milli = pv_GetINTInTrame();
				// The third int is in microseconds and integer division truncates it to
				// milliseconds, so 7999 becomes 7.
				if (milli != 0)
					milli /= 1000;
				// Packs a timestamp into one long as date * 1000000000 + heure * 1000 + milli. For
				// example, date 3, heure 45 and micro 7000 give milli 7 and the value 3000045007.
				// The multiplications use long literals, so a large date does not overflow int.
				long l = date * 1000000000L;
				l += heure * 1000L;
				l += milli;
				if (m_Trace != null)
					m_Trace.SendMsgToSpy(32, this, false,
							"->ELEM " + j + " : " + date + "::" + heure + "::"
									+ milli);
				Tableau[j] = l;
			} else {
				Tableau[j] = pv_GetLONGInTrame();
				if (m_Trace != null)
					m_Trace.SendMsgToSpy(32, this, false,
							"->ELEM " + j + " : " + Tableau[j]);
			}
	}

	public final void getTableInTrame(long[][] Tableau) {
		boolean timestamp = pv_GetTableDescriptionInTrame();
		if (m_Trace != null && timestamp)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU TIMESTAMP : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		else if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU LONG : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++)
				if (timestamp) {
					int date = pv_GetINTInTrame();
					int heure = pv_GetINTInTrame();
					int milli = pv_GetINTInTrame();
					if (milli != 0)
						milli /= 1000;
					long l = date * 1000000000L;
					l += heure * 1000L;
					l += milli;
					Tableau[i][j] = l;
					if (m_Trace != null)
						m_Trace.SendMsgToSpy(32, this, false,
								"->ELEM " + i + "," + j + " : " + date + "::"
										+ heure + "::" + milli);
				} else {
					Tableau[i][j] = pv_GetLONGInTrame();
					if (m_Trace != null)
						m_Trace.SendMsgToSpy(32, this, false,
								"->ELEM " + i + "," + j + " : " + Tableau[i][j]);
				}
	}

	public final void getTableInTrame(HaBlob[] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU BLOB : " + m_Result[2] + " lignes.");
		for (int j = 0; j < m_Result[2]; j++) {
			byte[] b = pv_GetBLOBInTrame();
			// The element length always comes from the received bytes, whether the slot is new or
			// reused.
			if (Tableau[j] == null)
				Tableau[j] = new HaBlob(b.length, b);
			else
				Tableau[j].set(b.length, b);
			// The trace text decodes the bytes with the platform default charset. This affects
			// only the trace, not the stored blob.
			if (m_Trace != null)
				m_Trace.SendMsgToSpy(32, this, false, "->ELEM "
						+ j + " : " + new String(Tableau[j].toByteArray()));
		}
	}

	public final void getTableInTrame(HaBlob[][] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU BLOB : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++) {
				byte[] b = pv_GetBLOBInTrame();
				if (Tableau[i][j] == null)
					Tableau[i][j] = new HaBlob(b.length, b);
				else
					Tableau[i][j].set(b.length, b);
				if (m_Trace != null)
					m_Trace
							.SendMsgToSpy(32, this, false,
									"->ELEM " + i + "," + j + " : "
											+ new String(Tableau[i][j].toByteArray()));
			}
	}

	// kindOfData: 1 = alpha, 11 = image
	public final void getTableInTrame(int Numero[], VarPool VP,
			int IniBuffSize, int kindOfData) {
		pv_GetTableDescriptionInTrame();
		// Only kinds 1 and 11 read element values. Any other kind consumes the table description
		// but no elements.
		for (int j = 0; j < m_Result[2]; j++) {
			if (kindOfData == TRM_TYPE_ALPHA)
				VP.queryAlphaVar(Numero, j, IniBuffSize).set(
						pv_GetSTRINGInTrame(m_Result[0], true));
			else if (kindOfData == TRM_TYPE_BLOB) {
				byte[] b = pv_GetBLOBInTrame();
				VP.queryImageVar(Numero, j, IniBuffSize).set(b.length, b);
			}

		}
	}

	public final void getTableInTrame(int Numero[][], VarPool VP,
			int IniBuffSize, int kindOfData) {
		pv_GetTableDescriptionInTrame();
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++)
				if (kindOfData == TRM_TYPE_ALPHA)
					VP.queryAlphaVar(Numero, i, j, IniBuffSize).set(
							pv_GetSTRINGInTrame(m_Result[0], true));
				else if (kindOfData == TRM_TYPE_BLOB) {
					byte[] b = pv_GetBLOBInTrame();
					VP.queryImageVar(Numero, i, j, IniBuffSize).set(b.length, b);
				}
	}

/*
 * Fonctions permettant de manipuler le contenu des trames.
 * 
 */

/**
 * Récupère une table d'heures.
 * <P>
 */

public	final	void	getTableInTrame(HaTime[] Tableau)
{
	pv_GetTableDescriptionInTrame();
	for (int j=0 ; j < m_Result[2];j++)
	{
		// Empty slots get a new object, and existing objects are updated in place, so references
		// the caller holds stay valid. The array must have at least m_Result[2] entries.
		if (Tableau[j] == null)
			Tableau[j] = new HaTime();
		Tableau[j].set(pv_GetINTInTrame());
	}
}


/**
 * Récupère une table de table d'heures.
 * <P>
 */

public	final	void	getTableInTrame(HaTime[][] Tableau)
{
	pv_GetTableDescriptionInTrame();
	// The outer bound is m_Result[2] and the inner bound m_Result[3]. Both come from the
	// description read just before, and the array must be at least that large in both dimensions.
	for (int i=0 ; i < m_Result[2];i++)
		for (int j=0 ; j < m_Result[3];j++)
		{
			if (Tableau[i][j] == null)
				Tableau[i][j] = new HaTime();
			Tableau[i][j].set(pv_GetINTInTrame());
		}
}


/**
 * Récupère une table de dates.
 * <P>
 */

public	final	void	getTableInTrame(HaDate[] Tableau)
{
	pv_GetTableDescriptionInTrame();
	for (int j=0 ; j < m_Result[2];j++)
	{
		if (Tableau[j] == null)
			Tableau[j] = new HaDate();
		Tableau[j].set(pv_GetINTInTrame());
	}
}


/**
 * Récupère une table de table de dates.
 * <P>
 */

public	final	void	getTableInTrame(HaDate[][] Tableau)
{
	pv_GetTableDescriptionInTrame();
	for (int i=0 ; i < m_Result[2];i++)
		for (int j=0 ; j < m_Result[3];j++)
		{
			if (Tableau[i][j] == null)
				Tableau[i][j] = new HaDate();
			Tableau[i][j].set(pv_GetINTInTrame());
		}
}



/**
 * Récupère une table d'horodatages.
 * <P>
 */

public	final	void	getTableInTrame(HaTimeStamp[] Tableau)
{
	int date,heure,micro;
	
	pv_GetTableDescriptionInTrame();
	for (int j=0 ; j < m_Result[2];j++)
	{
		// All three integers are read before the null test so the frame advances by three per
		// element whether the slot is reused or created.
		date = pv_GetINTInTrame();	// on recupere les 3 valeurs
		heure = pv_GetINTInTrame();
		micro = pv_GetINTInTrame();
		if (Tableau[j] == null)
			Tableau[j] = new HaTimeStamp(date,heure,micro);
		else
			Tableau[j].set(date,heure,micro);
	}
}


/**
 * Récupère une table de table d'horodatages.
 * <P>
 */

public	final	void	getTableInTrame(HaTimeStamp[][] Tableau)
{
	int date,heure,micro;
	pv_GetTableDescriptionInTrame();
	for (int i=0 ; i < m_Result[2];i++)
		for (int j=0 ; j < m_Result[3];j++)
		{
			date = pv_GetINTInTrame();	// on recupere les 3 valeurs
			heure = pv_GetINTInTrame();
			micro = pv_GetINTInTrame();
			if (Tableau[i][j] == null)
				Tableau[i][j] = new HaTimeStamp(date,heure,micro);
			else
				Tableau[i][j].set(date,heure,micro);
		}
}





/** 
 * 	Obtention du nombre d'elements d'une liste (description terminee par ',').
 * 	@return nombre e'lements de la liste
 */

public	final	int getNbElemOfListInTrame2()
{
	int	RetFct;
	// If the description is not at an 'L', 0 is returned and the description position is left
	// unchanged. A caller cannot tell this from an empty list except through the trace.
	if ( m_Description.charAt(m_DebutDescription) != 'L' ){
		if ( m_Trace != null ){
			m_Trace.SendMsgToSpy( 4, this, true, "LECTURE LISTE : erreur de lecture." );
		} 
		return 0;
	} // if 
	// The count starts just after "L(". The position then moves to the ',' that ends this form of
	// list description.
	RetFct = pv_GetIntFromStringInTrame( m_DebutDescription+2 );
	pv_GoToInDescription(',');
	if ( m_Trace != null ){
		m_Trace.SendMsgToSpy( 32, this, false, 
			"->LISTE : " + RetFct + " \u00e9l\u00e9ments." );
	} // if
	return RetFct;
} // getNbElemOfListInTrame2


/** 
 * 	Obtention de la description d'une liste (ordre et type des champs). La liste 
 * 	est decoupe'e en elements, chaque element peut etre un element simple, ou une 
 * 	table.
 * 	@return vecteur des descriptions des elements de la liste.
 */

public	final	Vector getListDescriptionInTrame()
{
int i=0;
Vector LstDescription = new Vector();

	while ( m_Description.charAt(m_DebutDescription) != '>' )
	{
		// A fresh array is needed on each pass because the vector keeps a reference to it; reusing
		// one array would make every entry show the last field parsed.
		m_Result = new int[4];
		switch( m_Description.charAt(m_DebutDescription) )
		{
			case 'I':
				m_DebutDescription += 1;
				// 'I2' maps to type code 3 and any other 'I' form to 4. Both forms take up exactly
				// two characters of the description.
				if( m_Description.charAt(m_DebutDescription) == '2' )
					m_Result[0] = 3;
				else
					m_Result[0] = 4;
				m_DebutDescription += 1;
				break;
			case 'D':
				m_Result[0] = 9;				
				m_DebutDescription += 1;
				break;
		    case 'B':
				m_Result[0] = 5;
				m_DebutDescription += 1;
				break;

			case 'A': 
				m_DebutDescription += 2;
				m_Result[0] = 1;
				// For A(lg) the two characters "A(" are skipped and the length is read. The
				// element count is 0 for a plain field.
				m_Result[1] = pv_GetIntFromStringInTrame(m_DebutDescription);
				m_Result[2] = 0;
				pv_GoToInDescription(')');
				break;

			case 'O': 
				// Only a version N client sends the length as O(lg). For an older client just the
				// letter is consumed, and m_Result[1] stays 0.
				if (m_ClientVersionN==true)	{ // le client est en version N
					m_DebutDescription += 2;
					m_Result[0] = 11; 	// type OBJET		
					m_Result[1] = pv_GetIntFromStringInTrame(m_DebutDescription); // longueur de l'objet
					m_Result[2] = 0;
					pv_GoToInDescription(')');}
				else	{ // le client est en version M, on ne sait pas interpreter 'O(lg)'
					m_Result[0] = 11; 	// type OBJET			
					m_DebutDescription += 1;
					}
				break;

			case 'X':	// le champ est sous la forme X(lg)
				m_DebutDescription += 2;
				m_Result[0] = 12;
				m_Result[1] = pv_GetIntFromStringInTrame(m_DebutDescription); // longueur
				m_Result[2] = 0;
				pv_GoToInDescription(')');
				break;

			case 'M':	// le champ est simple
				m_Result[0] = 10;
				m_DebutDescription += 1;
				break;

			// For P(l,c), m_Result[1] takes l and m_Result[2] takes c. The ',' separates them and
			// the ')' ends the field.
			case 'P':		// le champ est sous la forme P(l,c)
				m_Result[0] = 6; 
				m_DebutDescription += 2;
				m_Result[1] = pv_GetIntFromStringInTrame(m_DebutDescription);
				pv_GoToInDescription(',');
				m_Result[2] = pv_GetIntFromStringInTrame(m_DebutDescription);
				pv_GoToInDescription(')');
				break;
			case 'S':		// le champ est sous la forme S(l,c)
				m_Result[0] = 7; 
				m_DebutDescription += 2;
				m_Result[1] = pv_GetIntFromStringInTrame(m_DebutDescription);
				pv_GoToInDescription(',');
				m_Result[2] = pv_GetIntFromStringInTrame(m_DebutDescription);
				pv_GoToInDescription(')');
				break;
			case 'T':	// le champ est simple
				m_Result[0] = 8;
				m_DebutDescription += 1;
				break;
			default :
		}
		LstDescription.add(i,m_Result);
		i++;
	}
	
	// This steps past the closing '>' so the next read starts after the list description.
	m_DebutDescription += 1;
	return LstDescription;
																			
}

/** 
 * 	Lecture d'un element entier d'une liste.
 * 	@return valeur lue
 */

public	final	int getListElementIntInTrame()
{
	return pv_GetINTInTrame();
}

/** 
 * 	Lecture d'un element short d'une liste.
 * 	@return valeur lue
 */

public	final	short getListElementShortInTrame()
{
	return pv_GetSHORTInTrame();
}

/** 
 * 	Lecture d'un element long d'une liste.
 * 	@return valeur lue
 */

public	final	long getListElementLongInTrame()
{
	return pv_GetLONGInTrame();
}

/** 
 * 	Lecture d'un element double d'une liste.
 * 	@return valeur lue
 */

public	final	double getListElementDoubleInTrame()
{
	return pv_GetDOUBLEInTrame();
}

/** 
 * 	Lecture d'un element horodatage d'une liste (date, heure, micro)
 * 	combine en un long.
 * 	@return valeur lue
 */
public	final	long getListElementTimestampInTrame()
{
	int date,heure,milli;
	
	date = pv_GetINTInTrame();	// on recupere les 3 valeurs
	heure = pv_GetINTInTrame();
	milli = pv_GetINTInTrame();
	
	if (milli!=0)
			milli /=1000;
	
	// The three wire integers are packed as date*1000000000 + heure*1000 + micro/1000, with long
	// casts so the products do not overflow int. For example, date 7, heure 123456 and micro
	// 789000 give 7123456789. The parts stay separate only while heure*1000 + micro/1000 is below
	// 1000000000.
	long l = (long)date*1000000000L;
	l+= (long)heure*1000L;
	l+=(long)milli;
	
	return l;
}

/** 
 * 	Lecture d'un element booleen d'une liste.
 * 	@return valeur lue
 */

public	final	boolean getListElementBooleanInTrame()
{
int i;
boolean b;
	i = pv_GetINTInTrame();
	b = pv_ConvertIntToBool(i);
	return b;
}

/** 
 * 	Lecture d'un element alphanumerique d'une liste.
 * 	@return valeur lue
 */

public	final	HaString getListElementAlphaInTrame(int length)
{
HaString S = new HaString(length);
	S.set(pv_GetSTRINGInTrame(length, true));
	return S;
}

/** 
 * 	Lecture d'un element blob d'une liste.
 * 	@return valeur lue
 */
public	final	HaBlob getListElementBlobInTrame(int length)
{
byte[] b;
	// The blob size is taken from the frame, not from the argument.
	b = pv_GetBLOBInTrame();

	return new HaBlob( b.length , b );
}

/** 
 * 	Lecture d'un element hexa d'une liste.
 * 	@return valeur lue
 */
public	final	byte[] getListElementHexaInTrame(int length)
{
byte[] b;

	// Exactly length bytes are read here, unlike the blob read, which takes its size from the
	// frame.
	b = pv_GetBLOBInTrame(length);
	return b;
}








/** 
 * 	Obtention du nombre d'elements d'une liste (description terminee par '>').
 * 	@return nombre e'lements de la liste
 */

public	final	int getNbElemOfListInTrame()
{
	int	RetFct;
	if ( m_Description.charAt(m_DebutDescription) != 'L' ) {
		if ( m_Trace != null ){
			m_Trace.SendMsgToSpy( 4, this, true, "LECTURE LISTE : erreur de lecture." );
		} 
		return 0;
	} // if 
	RetFct = pv_GetIntFromStringInTrame( m_DebutDescription+2 );
	// This variant differs from getNbElemOfListInTrame2 only in moving to '>' instead of ','.
	pv_GoToInDescription('>');
	if ( m_Trace != null ) {
		m_Trace.SendMsgToSpy( 32, this, false, 
			"->LISTE : " + RetFct + " \u00e9l\u00e9ments." );
	} // if
	return RetFct;
} // getNbElemOfListInTrame


/** 
 * 	Obtention du prochain element d'une liste
 * 	@return code de retour
 *	@param Elem en entree/sortie : element de la liste
 */

public	final	int getListElementInTrame(aHacObjLst Elem)
{
int i;
byte b[];

	if ( Elem != null )
	{
		if ( m_Trace != null )
		{
			m_Trace.SendMsgToSpy(32, this, false, "->ELEM : ");
		} 
		// Field indexes are 1-based for the aHacObjLst queries, while queryFields() returns a
		// 0-based array, so the field array is read at i-1.
		for( i=1;i<=Elem.queryNbFields();i++ )
			switch(Elem.queryFieldType(i))
			{
				case 3:int n = pv_GetINTInTrame();
									if ( m_Trace != null )
									{
										if ( Elem.queryFieldAdelType(i) == 7 )
												m_Trace.SendMsgToSpy( 32, this, false, "->DATE=" + n);
										else if ( Elem.queryFieldAdelType(i) == 8 )
												m_Trace.SendMsgToSpy( 32, this, false, "->TIME=" + n);
										else if ( Elem.queryFieldAdelType(i) == 5 )
												m_Trace.SendMsgToSpy( 32, this, false, "->NUM_BIN_4=" + n);										
										else if ( Elem.queryFieldAdelType(i) == 2 ) 
												m_Trace.SendMsgToSpy( 32, this, false, "->NUM_E=" + n);										
										else if ( Elem.queryFieldAdelType(i) == 3 )
												m_Trace.SendMsgToSpy( 32, this, false, "->NUM_P=" + n);
										else m_Trace.SendMsgToSpy( 32, this, false, "->INT=" + n);
									} // if
									Elem.updateAttrInt( n,i);
									
									break;
				case 2:short s = pv_GetSHORTInTrame();
									if ( m_Trace != null )
										m_Trace.SendMsgToSpy( 32, this, false, "->NUM_BIN_2=" + s);										
									Elem.updateAttrShort( s,i );
									break;
				case 4:
									// horodatage transmis en 3 entiers, combine en un long
									if ( Elem.queryFieldAdelType(i) == 9 )
									{
										int date2 = pv_GetINTInTrame();
										int heure2 = pv_GetINTInTrame();
										int micro2 = pv_GetINTInTrame();
										if (micro2!=0)
											micro2 /=1000;
										// This uses the same packing as
										// getListElementTimestampInTrame, so both paths give equal
										// longs for the same three integers.
										long l3 = (long)date2*1000000000L;
										l3+= (long)heure2*1000L;
										l3+=(long)micro2;
										Elem.updateAttrLong( l3,i );
										if ( m_Trace != null ) 
											m_Trace.SendMsgToSpy( 32, this, false, "->TIMESTAMP=" + date2 + "::"+ heure2 +"::" + micro2);
										break;
									}
									long l2 = pv_GetLONGInTrame();
									if ( m_Trace != null ) 
									{									
										if ( Elem.queryFieldAdelType(i) == 2 )
											m_Trace.SendMsgToSpy( 32, this, false, "->NUM_E=" + l2 );										
										else if ( Elem.queryFieldAdelType(i) == 3 )
											m_Trace.SendMsgToSpy( 32, this, false, "->NUM_P=" + l2 );
										else m_Trace.SendMsgToSpy( 32, this, false, "->LONG=" + l2 );
									} // if
									Elem.updateAttrLong( l2,i );
									break;
				case 5:double d = pv_GetDOUBLEInTrame();
									if ( m_Trace != null ) 
									{									
										if ( Elem.queryFieldAdelType(i) == 2 )
											m_Trace.SendMsgToSpy( 32, this, false, "->NUM_E=" + d );										
										else if ( Elem.queryFieldAdelType(i) == 3 )
											m_Trace.SendMsgToSpy( 32, this, false, "->NUM_P=" + d );
										else m_Trace.SendMsgToSpy( 32, this, false, "->DOUBLE=" + d);
									} // if
									Elem.updateAttrDouble(d,i);
									break;
				case 6:	boolean b2 = pv_ConvertIntToBool(pv_GetINTInTrame());
									if ( m_Trace != null ) 
									{
										if( b2 )
											m_Trace.SendMsgToSpy( 32, this, false, "->BOOL=*VRAI");										
										else
											m_Trace.SendMsgToSpy( 32, this, false, "->BOOL=*FAUX");										
									} // if
									Elem.updateAttrBool(b2,i); 
									break;
				case 1:
					StringBuffer S;
					Field f[] = Elem.queryFields();
					// Only StringBuffer and HaString fields are filled. Each takes exactly
					// queryFieldAdelLength(i) characters from the frame.
					if ( f[i-1].getType() == StringBuffer.class )
					{						
						S = new StringBuffer( Elem.queryFieldAdelLength(i));
						S.append(pv_GetSTRINGInTrame(Elem.queryFieldAdelLength(i),true));
						Elem.updateAttrObject(S,i);
						if ( m_Trace != null ) 
						{
							m_Trace.SendMsgToSpy( 32, this, false, "->ALPHA='"+ S.toString() +"'");										
						}
					}
					else if ( f[i-1].getType() == HaString.class )
					{						
						HaString S3 = new HaString(Elem.queryFieldAdelLength(i));
						S3.set(pv_GetSTRINGInTrame(Elem.queryFieldAdelLength(i),true));
						Elem.updateAttrObject(S3,i);
						if ( m_Trace != null ) 
						{
							m_Trace.SendMsgToSpy( 32, this, false, "->ALPHA='"+ S3.m_String.toString() +"'");										
						}
					}
					break;
			case 7:int t = pv_GetINTInTrame();
								if ( m_Trace != null ) 
									m_Trace.SendMsgToSpy( 32, this, false, "->DATE=" + t);										
								Elem.updateAttrObject(new HaDate( t),i); 
								break;
			case 8:int t2 = pv_GetINTInTrame();
								if ( m_Trace != null ) 
									m_Trace.SendMsgToSpy( 32, this, false, "->TIME=" + t2);										
								Elem.updateAttrObject(new HaTime( t2),i); 
								break;
			case 10 : b = pv_GetBLOBInTrame();									
									Elem.updateAttrObject(new HaBlob(b.length,b),i); 
									if ( m_Trace != null ) 
										m_Trace.SendMsgToSpy( 32, this, false, "->BLOB="+new String(b));										
									break;
			case 9:
										int date,heure,micro;
										date = pv_GetINTInTrame();
										heure = pv_GetINTInTrame();
										micro = pv_GetINTInTrame();
										if ( m_Trace != null ) 
										{									
											m_Trace.SendMsgToSpy( 32, this, false, "->TIMESTAMP=" + date + "::"+ heure +"::" + micro);
										} // if
										Elem.updateAttrObject(new HaTimeStamp(date,heure,micro),i); 
										break;										
			} // switch

			if ( m_Trace != null ) {
				m_Trace.SendMsgToSpy( 32, this, false, "->FIN ELEM");
			} // if
			// Every element except those of this class, matched by its full name, is followed by
			// two shorts: the selected flag, then the updated flag. They must be read here to keep
			// the frame aligned.
			if (!Elem.getClass().getName().equals("com.quasato.adelia.template.PgmSessionCltSvr$StructLstMsgErrCltSrv"))
			{
				Elem.updateSelected( pv_ConvertIntToBool(pv_GetSHORTInTrame()));
				Elem.updateUpdated( pv_ConvertIntToBool(pv_GetSHORTInTrame()));
			}
			// One call reads a single element. The caller loops for as many elements as
			// getNbElemOfListInTrame returned.
			return 0;
  }
  else return (-5);
}

/*
 * Builds one frame: values are written to m_OutputStream, while a text description of their types
 * accumulates in m_Description. m_ServerPart, m_TargetMachine and m_Conversion together choose
 * byte order, character conversion and filler. Several methods share m_Tmp, so calls must not
 * interleave.
 */
    private void pv_AddDataInTrame(int Data) {
        // DataOutputStream writes the high byte first. flipInt is applied for the server part
        // toward target 4, and for the client part toward targets 4 and 3, only when m_Conversion
        // is 0. The two tests exclude each other on m_ServerPart, so a value is flipped at most
        // once.
        if (this.m_ServerPart == true && this.m_Conversion == TRAME_TRADUITE && this.m_TargetMachine == MW_HOST_NT) {
            Data = aMwCommon.flipInt(Data);
        }
        if (this.m_ServerPart == false && this.m_Conversion == TRAME_TRADUITE && (this.m_TargetMachine == MW_HOST_NT || this.m_TargetMachine == MW_HOST_LINUX)) {
            Data = aMwCommon.flipInt(Data);
        }
        try {
            this.m_OutputStream.writeInt(Data);
        } catch (IOException e) {
            this.m_Trace.SendMsgToSpy(8, this, false, e);
        }
    }

    private void pv_AddDataInTrame(short Data) {
        if (this.m_ServerPart == true && this.m_Conversion == TRAME_TRADUITE && this.m_TargetMachine == MW_HOST_NT) {
            Data = aMwCommon.flipShort(Data);
        }
        if (this.m_ServerPart == false && this.m_Conversion == TRAME_TRADUITE && (this.m_TargetMachine == MW_HOST_NT || this.m_TargetMachine == MW_HOST_LINUX)) {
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

        if(this.m_ServerPart == true && this.m_Conversion == TRAME_TRADUITE && this.m_TargetMachine == MW_HOST_NT)
        {
            dataTmp = aMwCommon.flipShort(dataTmp);
        }
        if(this.m_ServerPart == false && this.m_Conversion == TRAME_TRADUITE && (this.m_TargetMachine == MW_HOST_NT || this.m_TargetMachine == MW_HOST_LINUX))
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
                if(this.m_ServerPart == true && this.m_Conversion == TRAME_TRADUITE && this.m_TargetMachine == MW_HOST_NT)
                {
                    aMwCommon.convertUnicodeToANSI(this.m_Tmp, this.m_CodeANSI);
                }
                if(this.m_ServerPart == false) // client
                {
                    // conversion Unicode to EBCDIC
                    if(this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_TRADUITE )
                    {
                        aMwCommon.convertUnicodeToEBCDIC(this.m_ConversionTable, this.m_Tmp, this.m_As400GerantANSI, this.m_CodeANSI, this.m_CodeASCII);
                    }
                    // si as400 ascii : Unicode to ASCII
                    else
                        if(this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_NON_TRADUITE
                                && !this.m_As400GerantANSI)
                        {
                            aMwCommon.convertUnicodeToASCII(this.m_Tmp, this.m_CodeASCII);
                        }
                        else
                            // sinon Unicode to ANSI, sauf pour la cible unicode
                            if(this.m_TargetMachine != MW_HOST_JAVA)
                                aMwCommon.convertUnicodeToANSI(this.m_Tmp, this.m_CodeANSI);
                }
                if(this.m_TargetMachine == MW_HOST_JAVA)
                    // on ecrit des chars (seul format unicode)
                    this.m_OutputStream.writeChars(this.m_Tmp.toString());
                else
                    this.m_OutputStream.writeBytes(this.m_Tmp.toString());
                /* il faut alors combler les <I>length</I> - <I>Data.length()</I> caractères avec 
                 * des espaces ou de NUL
                 */
                if (Length > this.m_Tmp.length())
                    for (int i = this.m_Tmp.length(); i < Length; i++)
                        if( this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_TRADUITE )
                            this.m_OutputStream.writeByte(64);
                        else
                            if(this.m_TargetMachine == MW_HOST_JAVA)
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
                if(this.m_ServerPart == true && this.m_TargetMachine == MW_HOST_NT)
                {
                    aMwCommon.convertUnicodeToANSI(sbTmp, this.m_CodeANSI);
                }
                if(this.m_ServerPart == false) // client
                {
                    // conversion Unicode to EBCDIC
                    if(this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_TRADUITE )
                    {
                        aMwCommon.convertUnicodeToEBCDIC(this.m_ConversionTable, sbTmp, this.m_As400GerantANSI, this.m_CodeANSI, this.m_CodeASCII);
                    }
                    // si as400 ascii : Unicode to ASCII
                    else
                        if(this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_NON_TRADUITE
                                && !this.m_As400GerantANSI)
                        {
                            aMwCommon.convertUnicodeToASCII(sbTmp, this.m_CodeASCII);
                        }
                        else
                            // sinon Unicode to ANSI, sauf pour la cible unicode
                            if(this.m_TargetMachine != MW_HOST_JAVA)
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
                    if(this.m_ServerPart == true && this.m_Conversion == TRAME_TRADUITE && this.m_TargetMachine == MW_HOST_NT)
                    {
                        value = aMwCommon.flipShort(value);
                    }
                    if(this.m_ServerPart == false && this.m_Conversion == TRAME_TRADUITE && (this.m_TargetMachine == MW_HOST_NT || this.m_TargetMachine == MW_HOST_LINUX))
                    {
                        value = aMwCommon.flipShort(value);
                    }
                    this.m_OutputStream.writeShort(value);
                    if(this.m_TargetMachine == MW_HOST_JAVA)
                        // on ecrit des chars (seul format unicode)
                        this.m_OutputStream.writeChars(sbTmp.toString());
                    else
                        this.m_OutputStream.writeBytes(sbTmp.toString());
                    
                }
                else // data alphanumerique non optimisé
                {
                    if(this.m_TargetMachine == MW_HOST_JAVA)
                        // on ecrit des chars (seul format unicode)
                        this.m_OutputStream.writeChars(sbTmp.toString());
                    else
                        this.m_OutputStream.writeBytes(sbTmp.toString());
                    /* il faut alors combler les <I>length</I> - <I>Data.length()</I> caractères avec 
                     * des espaces ou de NUL
                     */
                    if (Length > sbTmp.length())
                        for (int i = sbTmp.length(); i < Length; i++)
                            if( this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_TRADUITE )
                                this.m_OutputStream.writeByte(64);
                            else
                                if( this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_NON_TRADUITE)
                                    this.m_OutputStream.writeByte(32);
                                else
                                    if(this.m_TargetMachine == MW_HOST_JAVA)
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
                        if( this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_TRADUITE )
                            this.m_OutputStream.writeByte(64);
                        else
                            if( this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_NON_TRADUITE)
                                this.m_OutputStream.writeByte(32);
                            else
                                if(this.m_TargetMachine == MW_HOST_JAVA)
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
                if(this.m_ServerPart == true && this.m_Conversion == TRAME_TRADUITE && this.m_TargetMachine == MW_HOST_NT)
                {
                    aMwCommon.convertUnicodeToANSI(sbTmp, this.m_CodeANSI);
                }
                if(this.m_ServerPart == false) // client
                {
                    // conversion Unicode to EBCDIC
                    if(this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_TRADUITE )
                    {
                        aMwCommon.convertUnicodeToEBCDIC(this.m_ConversionTable, sbTmp, this.m_As400GerantANSI, this.m_CodeANSI, this.m_CodeASCII);
                    }
                    // si as400 ascii : Unicode to ASCII
                    else
                        if( this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_NON_TRADUITE
                                && !this.m_As400GerantANSI)
                        {
                            aMwCommon.convertUnicodeToASCII(sbTmp, this.m_CodeASCII);
                        }
                        else
                            // sinon Unicode to ANSI, sauf pour la cible unicode
                            if(this.m_TargetMachine != MW_HOST_JAVA)
                                aMwCommon.convertUnicodeToANSI(sbTmp, this.m_CodeANSI);
                }
                if(this.m_TargetMachine == MW_HOST_JAVA)
                    // on ecrit des chars (= format unicode)
                    this.m_OutputStream.writeChars(sbTmp.toString());
                else
                    this.m_OutputStream.writeBytes(sbTmp.toString());
                
                /* il faut alors combler les <I>length</I> - <I>Data.length()</I> caractères avec 
                 * des espaces ou de NUL
                 */
                if (Length > sbTmp.length())
                    for (int i = sbTmp.length(); i < Length; i++)
                        if( this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_TRADUITE )                        
                            this.m_OutputStream.writeByte(64);
                        else
                            if(this.m_TargetMachine == MW_HOST_JAVA)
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
        if (this.m_ServerPart == true && this.m_Conversion == TRAME_TRADUITE
                                        && this.m_TargetMachine == MW_HOST_NT) {
            // The flip works on the raw 64-bit pattern of the double.
            long l = Double.doubleToLongBits(Data);
            l = aMwCommon.flipLong(l);
            d = Double.longBitsToDouble(l);
        }
        if (this.m_ServerPart == false && this.m_Conversion == TRAME_TRADUITE
                                        && (this.m_TargetMachine == MW_HOST_NT || this.m_TargetMachine == MW_HOST_LINUX))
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
        if (this.m_ServerPart == true && this.m_Conversion == TRAME_TRADUITE
                                        && this.m_TargetMachine == MW_HOST_NT) {
            long l = Double.doubleToLongBits(d);
            l = aMwCommon.flipLong(l);
            d = Double.longBitsToDouble(l);
        }
        if (this.m_ServerPart == false && this.m_Conversion == TRAME_TRADUITE
                                        && (this.m_TargetMachine == MW_HOST_NT || this.m_TargetMachine == MW_HOST_LINUX))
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
                if(this.m_TargetMachine == MW_HOST_NT
                        || this.m_TargetMachine == MW_HOST_LINUX
                        || (this.m_TargetMachine == MW_HOST_AS_400
                                && this.m_Conversion == TRAME_NON_TRADUITE)
                        || (this.m_TargetMachine == MW_HOST_SOLARIS
                                && this.m_Conversion == TRAME_NON_TRADUITE)
                        || (this.m_TargetMachine == MW_HOST_AIX
                                && this.m_Conversion == TRAME_NON_TRADUITE))
                    this.m_OutputStream.writeInt(aMwCommon.flipInt(Data.queryDateInt()));
                else
                    this.m_OutputStream.writeInt(Data.queryDateInt());
                if(this.m_TargetMachine == MW_HOST_NT
                        || this.m_TargetMachine == MW_HOST_LINUX
                        || (this.m_TargetMachine == MW_HOST_AS_400
                                && this.m_Conversion == TRAME_NON_TRADUITE)
                        || (this.m_TargetMachine == MW_HOST_SOLARIS
                                && this.m_Conversion == TRAME_NON_TRADUITE)
                        || (this.m_TargetMachine == MW_HOST_AIX
                                && this.m_Conversion == TRAME_NON_TRADUITE))                    
                    this.m_OutputStream.writeInt(aMwCommon.flipInt(Data.queryTimeInt()));
                else
                    this.m_OutputStream.writeInt(Data.queryTimeInt());
                if(this.m_TargetMachine == MW_HOST_NT
                        || this.m_TargetMachine == MW_HOST_LINUX
                        || (this.m_TargetMachine == MW_HOST_AS_400
                                && this.m_Conversion == TRAME_NON_TRADUITE)
                        || (this.m_TargetMachine == MW_HOST_SOLARIS
                                && this.m_Conversion == TRAME_NON_TRADUITE)
                        || (this.m_TargetMachine == MW_HOST_AIX
                                && this.m_Conversion == TRAME_NON_TRADUITE))                    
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
                if(this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_TRADUITE )
                {
                    aMwCommon.convertUnicodeToEBCDIC(this.m_ConversionTable, sbTmp, this.m_As400GerantANSI, this.m_CodeANSI, this.m_CodeASCII);
                }
                // si as400 ascii : Unicode to ASCII
                else
                    if( this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_NON_TRADUITE
                            && !this.m_As400GerantANSI)
                    {
                        aMwCommon.convertUnicodeToASCII(sbTmp, this.m_CodeASCII);
                    }
                    // sinon Unicode to ANSI, sauf pour la cible unicode
                    else if(this.m_TargetMachine != MW_HOST_JAVA) aMwCommon.convertUnicodeToANSI(sbTmp, this.m_CodeANSI);

                //--------------------------------------------------------------------------------------
                // si la string est optimisé et si la taille est valide alors la size est écrite au 
                // préalable en short :
                if((InListOrTable == true) && (this.m_OptimisationAlphas == true) && (Length >= 10) && (Length <= 65535 ))
                {
                    short value = (short)sbTmp.length();

                    // check si need de flip du short... 
                    if(this.m_TargetMachine == MW_HOST_NT
                        || this.m_TargetMachine == MW_HOST_LINUX
                        || (this.m_TargetMachine == MW_HOST_AS_400
                                && this.m_Conversion == TRAME_NON_TRADUITE)
                        || (this.m_TargetMachine == MW_HOST_SOLARIS
                                && this.m_Conversion == TRAME_NON_TRADUITE)
                        || (this.m_TargetMachine == MW_HOST_AIX
                                && this.m_Conversion == TRAME_NON_TRADUITE))
                    {
                        value = aMwCommon.flipShort(value);
                    }
                    this.m_OutputStream.writeShort(value);
                    if(this.m_TargetMachine == MW_HOST_JAVA)
                        this.m_OutputStream.writeChars(sbTmp.toString());
                    else
                        this.m_OutputStream.writeBytes(new String(sbTmp));
                }
                else // data alphanumerique non optimisé
                {
                    if(this.m_TargetMachine == MW_HOST_JAVA)
                        this.m_OutputStream.writeChars(sbTmp.toString());
                    else
                        this.m_OutputStream.writeBytes(new String(sbTmp));
                    /* il faut alors compléter la trame avec <I>length - Data.length()</I> caractères 
                     * blancs
                     */
                    if (Length > sbTmp.length() && (InListOrTable == true || this.m_OptimisationAlphas == false))
                        for (int i = sbTmp.length(); i < Length; i++)
                            if( this.m_TargetMachine == MW_HOST_AS_400 && this.m_Conversion == TRAME_TRADUITE )
                                this.m_OutputStream.writeByte(64);
                            else
                                if(this.m_TargetMachine == MW_HOST_JAVA)
                                    this.m_OutputStream.writeChar(0);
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

//<fichier> MwTrame.java
//
// Classe repr&#233;sentant le d&#233;coupage de la trame pendant un fetch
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
            if (m_ServerPart && m_Conversion == TRAME_NON_TRADUITE && m_TargetMachine == MW_HOST_NT)
                i = aMwCommon.flipInt(i);
            if (!m_ServerPart && m_Conversion == TRAME_NON_TRADUITE &&
                (m_TargetMachine == MW_HOST_NT || m_TargetMachine == MW_HOST_LINUX))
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
            if (m_ServerPart && m_Conversion == TRAME_NON_TRADUITE && m_TargetMachine == MW_HOST_NT)
                s = aMwCommon.flipShort(s);
            if (!m_ServerPart && m_Conversion == TRAME_NON_TRADUITE &&
                (m_TargetMachine == MW_HOST_NT || m_TargetMachine == MW_HOST_LINUX))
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
            if (m_ServerPart && m_Conversion == TRAME_NON_TRADUITE && m_TargetMachine == MW_HOST_NT)
                s = aMwCommon.flipShort(s);
            if (!m_ServerPart && m_Conversion == TRAME_NON_TRADUITE &&
                (m_TargetMachine == MW_HOST_NT || m_TargetMachine == MW_HOST_LINUX))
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
            if (m_ServerPart && m_Conversion == TRAME_NON_TRADUITE && m_TargetMachine == MW_HOST_NT)
            {
                long l1 = Double.doubleToLongBits(d);
                l1 = aMwCommon.flipLong(l1);
                d = Double.longBitsToDouble(l1);
            }
            if (!m_ServerPart && m_Conversion == TRAME_NON_TRADUITE &&
                (m_TargetMachine == MW_HOST_NT || m_TargetMachine == MW_HOST_LINUX))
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
        return (long) d;
    }    // Get a double in the middle of the tram

    private double pv_GetDOUBLEInTrame()
    {
        try
        {
            double d = m_InputStream.readDouble();
            if (m_ServerPart && m_Conversion == TRAME_NON_TRADUITE && m_TargetMachine == MW_HOST_NT)
            {
                long l1 = Double.doubleToLongBits(d);
                l1 = aMwCommon.flipLong(l1);
                d = Double.longBitsToDouble(l1);
            }
            if (!m_ServerPart && m_Conversion == TRAME_NON_TRADUITE &&
                (m_TargetMachine == MW_HOST_NT || m_TargetMachine == MW_HOST_LINUX))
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
                if (m_ServerPart && m_Conversion == TRAME_NON_TRADUITE && m_TargetMachine == MW_HOST_NT)
                    shortLu = aMwCommon.flipShort(shortLu);
                if (!m_ServerPart && m_Conversion == TRAME_NON_TRADUITE &&
                    (m_TargetMachine == MW_HOST_NT || m_TargetMachine == MW_HOST_LINUX))
                    shortLu = aMwCommon.flipShort(shortLu);
                Length = shortLu & 0xFFFF;
            }

            // Instanciation du tableau de caract&#232;res
            buf_string = new char[Length];

            if (m_Trace.m_TraceLevel == 32)
                trace_conv = new String();
            for (int j = 0; j < Length; j++)
            {
                int unCaractereLu;
                if (m_TargetMachine == MW_HOST_JAVA)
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
                    if (m_TargetMachine == MW_HOST_NT)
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
                    if (m_TargetMachine == MW_HOST_AS_400 && m_Conversion == TRAME_TRADUITE && m_As400GerantANSI)
                    {
                        if (unCaractereLu == 32 && nbCharNul == -1)
                            nbCharNul = j;
                        if (unCaractereLu != 32 && nbCharNul != -1)
                            nbCharNul = -1;
                    }
                    else if (m_TargetMachine == MW_HOST_AS_400)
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

                    if ((m_TargetMachine == MW_HOST_AS_400) &&
                        (m_Conversion == TRAME_NON_TRADUITE))
                    {
                        unCaractere =
                        (char) aMwCommon.convertEBCDICToUnicode(m_ConversionTable,
                                                                unCaractereLu,
                                                                m_As400GerantANSI,
                                                                m_CodeANSI,
                                                                m_CodeASCII);
                    }
                    else if ((m_TargetMachine == MW_HOST_AS_400) && (m_Conversion == TRAME_TRADUITE) &&
                             (m_As400GerantANSI))
                    {
                        unCaractere = (char) aMwCommon.convertANSIToUnicode(unCaractereLu,
                                m_CodeANSI);
                    }
                    else if ((m_TargetMachine == MW_HOST_AS_400) && (m_Conversion == TRAME_NON_TRADUITE))
                    {
                        unCaractere = (char) aMwCommon.convertASCIIToUnicode(unCaractereLu,
                                m_CodeASCII);
                    }
                    else if (m_TargetMachine != MW_HOST_JAVA)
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
            if (m_TargetMachine == MW_HOST_AS_400 && m_Conversion == TRAME_NON_TRADUITE)
                m_Trace.SendMsgToSpy(32, this, false,
                    new StringBuffer().
                                     append("Conversion EBCDIC-Unicode (AS400, remote, ").
                                     append(m_CodeANSI).append(", ").
                                     append(m_CodeASCII).append(") : ").
                                     append(trace_conv).toString());
            else if (m_TargetMachine == MW_HOST_AS_400 && m_Conversion == TRAME_TRADUITE && m_As400GerantANSI)
                m_Trace.SendMsgToSpy(32, this, false,
                    new StringBuffer().append("Conversion ANSI-Unicode (AS400, locale, ").
                                     append(m_CodeANSI).append(") : ").
                                     append(trace_conv).toString());
            else if (m_TargetMachine == MW_HOST_AS_400 && m_Conversion == TRAME_TRADUITE)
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
        return new byte[0];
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
