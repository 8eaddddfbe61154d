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

    protected StringBuffer m_Description;
    /**
     * Replaced by null or by a caller table on every initialisation.
     */
    protected int m_ConversionTable[] = new int[ 512 ];
    protected int m_Conversion;
    protected ByteArrayOutputStream m_OutputByteArray;
    protected int m_TargetMachine;
    protected long m_RetourCallService;
    protected ByteArrayInputStream m_InputByteArray;
    private long m_DescriptionLength;
    private int m_DebutDescription;
    protected DataInputStream m_InputStream;
    private DataOutputStream m_OutputStream;

    private int m_Result[] = new int[ 4 ];
    private StringBuffer m_Tmp;
    private boolean m_As400GerantANSI;
    private boolean m_ServerPart;
    private boolean m_OptimisationAlphas;
    private String m_CodeASCII;
    private String m_CodeANSI;
    private MwTrace m_Trace;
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
                java.net.URL url = (java.net.URL)initCtx.lookup("java:comp/env/url/adelia/CfgConfiguration");                
                URLConnection conn = url.openConnection();
                InputStream is = conn.getInputStream();
                PropertyResourceBundle PropertyRes = new PropertyResourceBundle(is);
                res= PropertyRes;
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
            return -6;

        // The host and conversion flags are read from the raw header before any EBCDIC conversion
        // below.
        m_TargetMachine = (int)Description.charAt( 0 );
        // AS/400 in ANSI mode is stored as a plain AS/400 target with the ANSI flag set.
        if ( m_TargetMachine == MW_HOST_AS_400_ANSI ) {
            m_As400GerantANSI = true;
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
            if (    ( m_TargetMachine == (int)MW_HOST_AS_400 )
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
            if ( kindOfData == (int)MwTrame.TRM_TYPE_NUM_BIN_4 )
                m_Trace.SendMsgToSpy( 32, this, false, "<-NUM_BIN_4=" + Data );
            else
                if ( kindOfData == (int)MwTrame.TRM_TYPE_DATE )
                    m_Trace.SendMsgToSpy( 32, this, false, "<-DATE=" + Data );
                else
                    if ( kindOfData == (int)MwTrame.TRM_TYPE_TIME )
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

}
