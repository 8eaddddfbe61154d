/*
 * Manages one logical server session over a physical TCP server. connectToPhysicalServer opens the
 * MwServer link, exchanges protocol versions, starts a UDP keep-alive thread (run) and asks the
 * remote VARUNTME service to open the database named m_BdName. callService then routes each
 * request frame to a named remote program, loading it on first use and caching it in
 * m_ServicesVector with an id taken from m_LastIdProgram. Any failure that aMwCommon classifies as
 * a connection error clears m_IsConnect, so the next callService reconnects from scratch.
 * releaseAll tears down in order: database disconnection, unloading of every cached service, then
 * closeConnection, which interrupts the keep-alive thread so it sends its withdrawal packet.
 */
package com.quasato.middleware;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.configuration.CfgPhysicalServer;
import com.quasato.common.type.Format;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Both a logical server and the Runnable body of its own keep-alive thread; the thread reads
 * m_Server fields filled in by the version exchange, so it must only be started after that
 * exchange, as connectToPhysicalServer does.
 */
public final  class MwLogicalServerTCP extends aMwLogicalServer implements Runnable {
    
    
  protected long m_LastAccess = 0;
  protected String m_IPClient;
    
    /**
     * Keep-alive thread for the current connection; null until a version exchange succeeds, and
     * interrupted by closeConnection or by a reconnect in callService.
     */
    private Thread m_ThreadSynchro =null;
    
    
    /**
     * Only stores configuration; no network activity happens until connectToPhysicalServer, and
     * the object starts disconnected with an empty service cache.
     */
    public MwLogicalServerTCP (String pi_Name,
        CfgPhysicalServer pi_Server,
        String pi_BdName, 
        int pi_Conversion, 
        boolean pi_IgnoreCommit,
        String pi_Ascii,
        String pi_Ansi,
        MwTrace pi_Trace) {
        
        m_Name 		= pi_Name;
        m_ServerTCP     = pi_Server;
        m_BdName 		= pi_BdName;
        m_Conversion 	= pi_Conversion;
        m_IgnoreCommit 	= pi_IgnoreCommit;
        m_AsciiCodepage 	= pi_Ascii;
        m_AnsiCodepage 	= pi_Ansi;
        
        m_Trace         = pi_Trace;
        m_Attrib        = 0;
        // Ids handed to services loaded by callService start at 1; the internal version and
        // database services are loaded with id 0.
        m_LastIdProgram = 1;	
        m_IsConnect	= false;
        m_ServicesVector= new Vector<MwService>();
       
        // Shared frame reused by the internal version, database and unload exchanges; it is not
        // used for callService requests, which bring their own frames.
        m_Trame = new MwTrame(false);
        m_ErrorCode	= 0;	
        m_ErrorMessage	= new String();
    }
    
    /**
     * Connects with the debug flag false.
     */
    public int connectToPhysicalServer (MwTrace pi_Trace) {
        return connectToPhysicalServer(pi_Trace,false);
    }
    
    public int connectToPhysicalServer (MwTrace pi_Trace,boolean DbgServer) {
        int erreur = 0;
        // Defaults used when the CfgParamExec bundle does not supply a value.
        short CtrlParamErrMaj = Format.CTRL_PARAM_EXEC;
        short CtrlParamErrMin = Format.CTRL_PARAM_EXEC;
        // Empties the cache of loaded services because a new MwServer is created below, so no
        // entry from an earlier session is reused.
        m_ServicesVector.clear();
        pi_Trace.SendMsgToSpy(8,this,false,"MWLOGICALSERVER_connectToPhysicalServer");
        
        // The port is kept as text in the configuration; Integer.parseInt throws
        // NumberFormatException if it is not numeric, and that exception is not caught here.
        m_Server = new MwServer(m_ServerTCP.m_Name, m_ServerTCP.m_HostName,
            Integer.parseInt(m_ServerTCP.m_Port),
            m_ServerTCP.m_User,
            m_ServerTCP.m_Password, pi_Trace) ;
        
        // A failure here returns before m_IsConnect is set, leaving the session disconnected.
        erreur = m_Server.makeConnection(m_AnsiCodepage, m_AsciiCodepage);
        if ( erreur != 0) {
            
            m_ErrorCode	= erreur;
            pi_Trace.SendMsgToSpy(4,this,false,
                ID_ERROR + " " + erreur + " " + ID_CONNEXION + " " + m_ServerTCP.m_Name + " => " + aMwCommon.queryErrorMessage(erreur) + "<BR>" );
            return erreur;
        }
        pi_Trace.SendMsgToSpy(1,this,false,
            ID_CONNEXION_SRVPHY + " " + m_ServerTCP.m_Name + " " + ID_EFFECTUEE);
        m_IsConnect = true;
        
        short VersionCl         = 10;
        short ReleaseCl         = 0;
        short VersProtoCl       = 0;
        String VersInfoCl       = null;
        String VersInfoSrv      = null;
        
        MwService Service;
        // Version handshake. Its errors are not returned: if loading, sending or reading fails,
        // the code skips the keep-alive thread and goes on to the database connection, whose
        // result overwrites erreur.
        Service = new MwService ("MWVERSIONPROTO", "000000000000000",0,0);
        erreur = Service.loadService (m_Server, false, m_AnsiCodepage, m_AsciiCodepage, "com.quasato.adelia.services");
        if (erreur == 0) {
            // The conversion table is copied from the server before every send and read so the
            // frame encodes text with the codepages set up by makeConnection.
            m_Trame.m_ConversionTable = m_Server.m_ConversionTable;
            m_Trame.initTrameToSend(this);
            // Client version 10, release 0, protocol 0 and an empty info string are sent as three
            // type-3 shorts and one type-1 text.
            m_Trame.addSimpleDataInTrame(3, VersionCl);
            m_Trame.addSimpleDataInTrame(3, ReleaseCl);
            m_Trame.addSimpleDataInTrame(3, VersProtoCl);
            VersInfoCl= new String("");
            m_Trame.addSimpleDataInTrame(1, VersInfoCl, VersInfoCl.length());
            erreur = m_Server.sendTrame(m_Trame, this.m_Attrib, 0, 0);
            
            if (erreur == 0) {
                m_Trame.m_ConversionTable = m_Server.m_ConversionTable;
                erreur = m_Server.readTrame(m_Trame, false);
                if (erreur == 0) {
                    short VersionSrv;
                    short ReleaseSrv;
                    short VersProtoSrv;
                    
                    // Each getNextElementInTrame advances to the next reply field, so the read
                    // order must match the server's order: version, release, protocol, info text.
                    m_Trame.getNextElementInTrame();
                    VersionSrv = m_Trame.getNUM_BIN_2InTrame();
                    m_Trame.getNextElementInTrame();
                    ReleaseSrv = m_Trame.getNUM_BIN_2InTrame();
                    m_Trame.getNextElementInTrame();
                    VersProtoSrv = m_Trame.getNUM_BIN_2InTrame();
                    m_Trame.getNextElementInTrame();
                    VersInfoSrv = m_Trame.getALPHAInTrame(VersInfoSrv);
                    
                    // Versions are compared as one number: version 9, release 0, protocol 1 gives
                    // 9*10000+0*100+1 = 90001, the lowest value that takes this branch, while
                    // 8.99.99 gives 89999 and does not. Older servers get a zero timeout, so run
                    // then only waits until interrupted.
                    if ( VersionSrv*10000+ReleaseSrv*100+VersProtoSrv >=90001 ) {
                        // Fields are cut from the info text by marker: the timeout lies between
                        // the third character and " cle=", the server number after "cle=", the pid
                        // after "pid=", the date after "date=" and the time after "time=" up to
                        // the end. For example "cle=7 pid=42" yields m_NumServer 7 and m_PidServer
                        // 42. A missing marker or non-digit text throws an uncaught runtime
                        // exception.
                        m_Server.m_timeoutClient= new Integer(VersInfoSrv.substring(2,VersInfoSrv.indexOf(" cle="))).intValue();
                        m_Server.m_NumServer =new Integer(VersInfoSrv.substring(VersInfoSrv.indexOf("cle=")+4,VersInfoSrv.indexOf(" pid="))).intValue();
                        m_Server.m_PidServer =new Integer(VersInfoSrv.substring(VersInfoSrv.indexOf("pid=")+4,VersInfoSrv.indexOf(" date="))).intValue();
                        m_Server.m_date =new Integer(VersInfoSrv.substring(VersInfoSrv.indexOf("date=")+5,VersInfoSrv.indexOf(" time="))).intValue();
                        m_Server.m_time =new Integer(VersInfoSrv.substring(VersInfoSrv.indexOf("time=")+5,VersInfoSrv.length())).intValue();
                    } else
                        m_Server.m_timeoutClient=0;
                    
                    // Started only after a successful reply, because run builds its packets from
                    // the server number, pid, date and time parsed above.
                    m_ThreadSynchro = new Thread(this);
                    m_ThreadSynchro.start();
                    
                    
                }
            }
            
        }
        
        // Loads the remote VARUNTME service under the database-connection service number; from
        // here on, messages go to the m_Trace field rather than the pi_Trace argument.
        Service = new MwService ("VARUNTME", "000000000000000",MW_NUM_SERVICE_CONNEXION_BD,0);
        erreur = Service.loadService (m_Server, false, m_AnsiCodepage, m_AsciiCodepage, "com.quasato.adelia.services");
        
        if (erreur != 0) {
            m_ErrorCode = erreur;
            // Only connection-class errors mark the session disconnected; other failures keep
            // m_IsConnect true.
            if ( aMwCommon.IsConnectionError(erreur) == true ) {
                m_IsConnect = false;
            }
            
            m_Trace.SendMsgToSpy(4,this,false,
                ID_ERROR + " " + erreur + " " + ID_APPEL_SERVICE_CONNBD + " " + m_BdName + " => " + aMwCommon.queryErrorMessage(erreur) + "<BR>");
            return erreur;
        }
        
        m_Trame.m_ConversionTable = m_Server.m_ConversionTable;
        m_Trame.initTrameToSend(this);
        StringBuffer tmp = new StringBuffer(m_BdName);
        
        // The database name is sent twice, followed by the ignore-commit flag as a type-5 value.
        m_Trame.addSimpleDataInTrame(1, tmp);
        m_Trame.addSimpleDataInTrame(1, tmp);
        
        m_Trame.addSimpleDataInTrame(5, m_IgnoreCommit);
        
        tmp.setLength(0);
        // The time and date patterns come from the default locale (medium time, short date), so
        // the remote side receives the client's local formats.
        tmp.append(((SimpleDateFormat)DateFormat.getTimeInstance(DateFormat.MEDIUM)).toPattern());
        m_Trame.addSimpleDataInTrame(1, tmp);
        
        tmp.setLength(0);
        tmp.append(((SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT)).toPattern() );
        m_Trame.addSimpleDataInTrame(1, tmp);
        
        // Two type-1 fields each holding a single dot follow the patterns.
        tmp.setLength(0);
        tmp.append(".");
        m_Trame.addSimpleDataInTrame(1, tmp);

        tmp.setLength(0);
        tmp.append(".");
        m_Trame.addSimpleDataInTrame(1, tmp);

       // Any exception, such as a missing bundle, a missing key or non-numeric text, falls back to
       // Format.CTRL_PARAM_EXEC; the two keys are read independently.
       try {
            CtrlParamErrMaj = Short.parseShort(ResourceBundle.getBundle("CfgParamExec").getString("CtrlParamErrMaj"));}
        catch (Exception e){
            CtrlParamErrMaj = Format.CTRL_PARAM_EXEC;
        }

        try {
            CtrlParamErrMin = Short.parseShort(ResourceBundle.getBundle("CfgParamExec").getString("CtrlParamErrMin"));}
        catch (Exception e){
            CtrlParamErrMin = Format.CTRL_PARAM_EXEC;
        }


        m_Trame.addSimpleDataInTrame(3, CtrlParamErrMaj);
        m_Trame.addSimpleDataInTrame(3, CtrlParamErrMin);

        erreur = m_Server.sendTrame(m_Trame, m_Attrib, MW_NUM_SERVICE_CONNEXION_BD, 0);
        if (erreur != 0) {
            m_ErrorCode	= erreur;
            if ( aMwCommon.IsConnectionError(erreur) == true ) {
                m_IsConnect = false;
            }
            m_Trace.SendMsgToSpy(4,this,false,
                ID_ERROR + " " + erreur + " " + ID_APPEL_SERVICE_CONNBD + " " + m_BdName + " => " + aMwCommon.queryErrorMessage(erreur));
            
            return erreur;
        }
        
        m_Trame.m_ConversionTable = m_Server.m_ConversionTable;
        erreur = m_Server.readTrame(m_Trame, false);
        if (erreur != 0) {
            m_ErrorCode	= erreur;
            if ( aMwCommon.IsConnectionError(erreur) == true ) {
                m_IsConnect = false;
            }
            m_Trace.SendMsgToSpy(4,this,false,
                ID_ERROR + " " + erreur + " " + ID_APPEL_SERVICE_CONNBD + " " + m_BdName + " => " + aMwCommon.queryErrorMessage(erreur));
            return erreur;
        }
        
        
        // With "*NONE" in any case the reply status is not read, and the method returns 0 at once.
        if (m_BdName.equalsIgnoreCase("*NONE") == false) {
            // A 4-byte status from the remote side; 0 means the database opened.
            erreur = m_Trame.getNUM_BIN_4InTrame();
            if (erreur != 0) {
                m_ErrorCode	= erreur;
                // A rejected database closes the whole connection, which also interrupts the
                // keep-alive thread.
                closeConnection(m_Trace);
                
                
                // Only -1 is logged with a message from aMwCommon; any other code is logged bare.
                if (erreur == -1  ) {
                    m_Trace.SendMsgToSpy(4,this,false,
                        ID_ERROR + " " + erreur + " " + ID_APPEL_SERVICE_CONNBD + " " + m_BdName + " => " + aMwCommon.queryErrorMessage(erreur) + "<BR>");
                    
                } else {
                    m_Trace.SendMsgToSpy(4,this,false,
                        ID_ERROR + " " + erreur + " " + ID_APPEL_SERVICE_CONNBD + " " + m_BdName+".<BR>");
                }
                
            } else {
                m_Trace.SendMsgToSpy(1,this,false,
                    ID_CONNEXION_BD + " " + m_BdName + " " + ID_EFFECTUEE);
            }
        } else {
            m_ErrorCode	= 0;
            return m_ErrorCode;
        }
        m_ErrorCode = erreur;
        return erreur;
    }
    
    /**
     * Same as the seven-argument form, with a null package name passed to loadService.
     */
    final public int callService(
        String pi_NomService,
        String pi_Version,
        int pi_NumTrans,
        MwTrame pio_TrameIn,
        MwTrame pio_TrameOut,
        MwTrace pi_Trace) {
        
        return callService(pi_NomService,pi_Version,pi_NumTrans,pio_TrameIn,pio_TrameOut,pi_Trace,null);
        
    }
    
    /**
     * Returns 0 whenever the exchange itself succeeded; the remote program's own result is left in
     * pio_TrameOut.m_RetourCallService and copied to m_RetourCallService, so callers must check
     * that separately. A nonzero return is a transport, load or reconnection error, also kept in
     * m_ErrorCode.
     */
    final public int callService(
        String pi_NomService,
        String pi_Version,
        int pi_NumTrans,
        MwTrame pio_TrameIn,
        MwTrame pio_TrameOut,
        MwTrace pi_Trace,
        String pi_Package) {
        
        MwService Service = null;
        int erreur = 0;
        
        pi_Trace.SendMsgToSpy(1,this,false,
            "MWLOGICALSERVER_callService : " + pi_NomService + " n°" + pi_NumTrans);
        
        // Both frames take this session's codepages before any use.
        pio_TrameIn.setCodepages( m_AnsiCodepage, m_AsciiCodepage );
        pio_TrameOut.setCodepages( m_AnsiCodepage, m_AsciiCodepage );
        // Reconnects when a previous call hit a connection error; the old keep-alive thread is
        // interrupted first so it sends its withdrawal packet before connectToPhysicalServer may
        // start a new one.
        if (m_IsConnect == false) {
            pi_Trace.SendMsgToSpy(1,this, false,ID_RECONNEXION_SRVPHY);
            m_ServicesVector.clear();
            if (m_ThreadSynchro != null)
                m_ThreadSynchro.interrupt();
            erreur = connectToPhysicalServer(pi_Trace);
            if (erreur != 0) {
                m_ErrorCode	= erreur;
                m_IsConnect = false;
                pi_Trace.SendMsgToSpy(4,this,false,
                    " " + ID_ERROR + " " + erreur + " " + ID_RECONNEXION + " " + m_Server.m_Name + " => " + aMwCommon.queryErrorMessage(erreur) + "<BR>");
                
                pio_TrameOut = null;
                return erreur;
            }
            m_IsConnect = true;
        }
        // Lookup by exact program name in the cache.
        Service = pv_FindProgram(pi_NomService);
        if (Service == null) {
            // First use: the service gets the next id, and it is cached and the counter advanced
            // only if loading succeeded, so a failed load does not consume an id.
            Service = new MwService(pi_NomService, pi_Version, pi_NumTrans, m_LastIdProgram);
            erreur = Service.loadService(m_Server, false, m_AnsiCodepage, m_AsciiCodepage, pi_Package);
            if (erreur != 0) {
                m_ErrorCode	= erreur;
                if ( aMwCommon.IsConnectionError(erreur) == true ) {
                    m_IsConnect = false;
                }
                pi_Trace.SendMsgToSpy(4,this,false,
                    " " + ID_ERROR + " " + erreur + " " + ID_CHARGEMENT + " " + Service.m_ProgramName + " => " + aMwCommon.queryErrorMessage(erreur) + "<BR>");
                pio_TrameOut = null;
                return erreur;
            }
            pi_Trace.SendMsgToSpy(1,this,false,
                ID_CHARGEMENT_BIS + " " + Service.m_ProgramName + " Id " + Service.m_IdProgram );
            m_ServicesVector.addElement(Service);
            m_LastIdProgram++;
        }
        else    {
            // Already loaded: the transaction number may differ per call, so it is updated and the
            // service reloaded with the flag true instead of false.
            Service.m_NumService = pi_NumTrans;
            erreur = Service.loadService(m_Server, true, m_AnsiCodepage, m_AsciiCodepage, pi_Package);
            if (erreur != 0) {
                m_ErrorCode	= erreur;
                if ( aMwCommon.IsConnectionError(erreur) == true ) {
                    m_IsConnect = false;
                }
                pi_Trace.SendMsgToSpy(4,this,false,
                    ID_ERROR + " " + erreur + " " + ID_RECHARGEMENT + " " + Service.m_ProgramName + " => " + aMwCommon.queryErrorMessage(erreur) + "<BR>");
                pio_TrameOut = null;
                return erreur;
            }
            pi_Trace.SendMsgToSpy(1,this,false,Service.m_ProgramName + " " + ID_DEJA_CHARGE);
        }
        // The request goes out tagged with the service number and program id so the server routes
        // it to the loaded program.
        pio_TrameIn.m_ConversionTable = m_Server.m_ConversionTable;
        erreur = m_Server.sendTrame(pio_TrameIn, m_Attrib, Service.m_NumService, Service.m_IdProgram);
        
        
        if (erreur != 0) {
            m_ErrorCode	= erreur;
            if ( aMwCommon.IsConnectionError(erreur) == true ) {
                m_IsConnect = false;
            }
            pi_Trace.SendMsgToSpy(4,this,false,
                ID_ERROR + " " + erreur + " " + ID_ENVOI_TRAME + " => " + aMwCommon.queryErrorMessage(erreur) + "<BR>");
            pio_TrameOut = null;
            return erreur;
        }
        pio_TrameOut.m_ConversionTable = m_Server.m_ConversionTable;
        // The reply is read into the caller's output frame.
        erreur = m_Server.readTrame(pio_TrameOut, false);
        if (erreur != 0) {
            m_ErrorCode	= erreur;
            if ( aMwCommon.IsConnectionError(erreur) == true ) {
                m_IsConnect = false;
            }
            pi_Trace.SendMsgToSpy(4,this,false,
                ID_ERROR + " " + erreur + " " + ID_RECEPTION_TRAME + " => " + aMwCommon.queryErrorMessage(erreur) + "<BR>");
            pio_TrameOut = null;
            return erreur;
        }
        if (pio_TrameOut.m_RetourCallService == 0)
            pi_Trace.SendMsgToSpy(1,this,false,ID_EXECUTION_SERVICE_OK);
        else	{
            pi_Trace.SendMsgToSpy(1,this,false,
                ID_EXECUTION_SERVICE_KO + " : " + pio_TrameOut.m_RetourCallService);
        }
        
        m_RetourCallService = pio_TrameOut.m_RetourCallService;
        return 0;
    }
    
    
    /**
     * Each step runs regardless of the previous one's result; only the database disconnection
     * error is returned, since unloading and closing report nothing.
     */
    final public int releaseAll (MwTrace pi_Trace)
    {
        int erreur = 0;
        
        erreur = deconnectBD(pi_Trace);
        releaseServices(pi_Trace, "*ALL");
        closeConnection(pi_Trace);
        m_ErrorCode	= erreur;
        return erreur;
        
    }
    
    /**
     * Unloads every cached service whose program name equals pi_NomService exactly, or all of them
     * for "*ALL". Each is reloaded under the end service number with a zero version, then an end
     * frame carrying its id is sent and the reply read; errors from these calls are ignored and
     * the entry is removed anyway.
     */
    final public void releaseServices (MwTrace pi_Trace, String pi_NomService)
    {
        // Walking backward lets remove(i) run without shifting entries not yet visited; a null
        // element stops the walk.
        for (int i = m_ServicesVector.size()-1 ; i>=0; i--)
        {
            if (m_ServicesVector.elementAt(i) == null)
                break;
            if ((pi_NomService.compareTo(((MwService)m_ServicesVector.elementAt(i)).m_ProgramName) == 0) || (pi_NomService.compareTo("*ALL") == 0) )
            {
                ((MwService)m_ServicesVector.elementAt(i)).m_NumService = MW_NUM_SERVICE_END;
                ((MwService)m_ServicesVector.elementAt(i)).m_Version = new String ("000000000000000");
                ((MwService)m_ServicesVector.elementAt(i)).loadService(this.m_Server, true, m_AnsiCodepage, m_AsciiCodepage, "com.quasato.adelia.services");
                m_Trame.initTrameToSend (this);
                
                m_Server.sendTrame(m_Trame,
                    this.m_Attrib,
                    MW_NUM_SERVICE_END,
                    ( (MwService) m_ServicesVector.elementAt(i)).m_IdProgram);
                m_Server.readTrame(m_Trame, false);
                pi_Trace.SendMsgToSpy(1,this,false,
                    ID_DECHARGEMENT + ((MwService)m_ServicesVector.elementAt(i)).m_ProgramName +   " Id " + ((MwService)m_ServicesVector.elementAt(i)).m_IdProgram);
                m_ServicesVector.remove(i);
            }
        }
    }


 /**
  * Unloads the services named pi_NomService followed by each suffix in pi_Suffsl: for "PGM" with
  * suffixes "A" and "B" it looks for "PGMA" then "PGMB". "*ALL" ignores the suffixes and unloads
  * everything; a null name or list does nothing.
  */
 final public void releaseServices (MwTrace pi_Trace, String pi_NomService, Vector pi_Suffsl)
 {
    if (pi_Suffsl == null) return ;
    if (pi_NomService == null) return ;

    if (pi_NomService.compareTo("*ALL") == 0)
      { releaseServices(pi_Trace,pi_NomService); return ; } 

    StringBuffer pgmFull = new StringBuffer();
    for (int j = 0; j <= pi_Suffsl.size()-1; j++)
        {
           pgmFull.setLength(0) ;
           // Each suffix element must be a String, otherwise the cast throws ClassCastException.
           pgmFull.append( pi_NomService + ((String)pi_Suffsl.elementAt(j)) );
           // Same backward scan and unload sequence as the two-argument form, but matching only
           // the composed name.
           for (int i = m_ServicesVector.size()-1 ; i>=0; i--)
             {
                if (m_ServicesVector.elementAt(i) == null) break; 
                if ((pgmFull.toString().compareTo(((MwService)m_ServicesVector.elementAt(i)).m_ProgramName) == 0))
                 {
                    ((MwService)m_ServicesVector.elementAt(i)).m_NumService = MW_NUM_SERVICE_END;
                    ((MwService)m_ServicesVector.elementAt(i)).m_Version = new String ("000000000000000");
                    ((MwService)m_ServicesVector.elementAt(i)).loadService(this.m_Server, true, m_AnsiCodepage, m_AsciiCodepage, "com.quasato.adelia.services");
                    m_Trame.initTrameToSend (this);                
                    m_Server.sendTrame(m_Trame,
                                       this.m_Attrib,
                                       MW_NUM_SERVICE_END,
                                       ( (MwService) m_ServicesVector.elementAt(i)).m_IdProgram);
                    m_Server.readTrame(m_Trame, false);
                    pi_Trace.SendMsgToSpy(1,this,false,
                    ID_DECHARGEMENT + ((MwService)m_ServicesVector.elementAt(i)).m_ProgramName +   " Id " + ((MwService)m_ServicesVector.elementAt(i)).m_IdProgram);
                    m_ServicesVector.remove(i);
                 }
            }
        }
 }   

    
    /**
     * Asks the remote VARUNTME service to close the database; returns 0 straight away when
     * m_BdName is exactly "*NONE", this comparison being case-sensitive. A nonzero return is
     * either a transport error or the status read from the reply.
     */
    final public int deconnectBD (MwTrace pi_Trace)
    {
        MwService Service;
        int Erreur;
        
        if (m_BdName.compareTo("*NONE") != 0)
        {
            Service = new MwService ("VARUNTME", "000000000000000",MW_NUM_SERVICE_DECONNEXION_BD,0);
            Erreur = Service.loadService (this.m_Server, false, m_AnsiCodepage, m_AsciiCodepage, "com.quasato.adelia.services");
            if (Erreur != 0)
            {
                m_ErrorCode = Erreur;
                if ( aMwCommon.IsConnectionError(Erreur) == true )
                    m_IsConnect = false;
                pi_Trace.SendMsgToSpy(4,this,false,
                    ID_ERROR + " " + Erreur + " " + ID_APPEL_SERVICE_DECONNBD + " " + m_BdName +" => "+ aMwCommon.queryErrorMessage(Erreur) + "<BR>");
                
                return Erreur;
            }
            // The disconnect request carries no data, only the service number.
            m_Trame.initTrameToSend(this);
            Erreur = m_Server.sendTrame(m_Trame, this.m_Attrib, MW_NUM_SERVICE_DECONNEXION_BD, 0);
            if (Erreur != 0)
            {
                m_ErrorCode = Erreur;
                if ( aMwCommon.IsConnectionError(Erreur) == true )
                    m_IsConnect = false;
                pi_Trace.SendMsgToSpy(4,this,false,
                    ID_ERROR + " " + Erreur + " " + ID_APPEL_SERVICE_DECONNBD + " " + m_BdName +" => "+ aMwCommon.queryErrorMessage(Erreur));
                
                return Erreur;
            }
            Erreur = m_Server.readTrame(m_Trame, false);
            if (Erreur != 0)
            {
                m_ErrorCode = Erreur;
                if ( aMwCommon.IsConnectionError(Erreur) == true )
                    m_IsConnect = false;
                pi_Trace.SendMsgToSpy(4,this,false,
                    ID_ERROR + " " + Erreur + " " + ID_APPEL_SERVICE_DECONNBD + " " + m_BdName +" => "+ aMwCommon.queryErrorMessage(Erreur));
                
                return Erreur;
            }
            Erreur = m_Trame.getNUM_BIN_4InTrame();
            if (Erreur != 0)
            {
                m_ErrorCode = Erreur;
                
                // For status -1 the aMwCommon message for that code is logged; any other status is
                // logged with the -3 message followed by the raw code.
                if ( Erreur == -1 ) {
                    pi_Trace.SendMsgToSpy(4,this,false,
                        ID_ERROR + " " + Erreur + " " + ID_APPEL_SERVICE_DECONNBD + " " + m_BdName +" => "+ aMwCommon.queryErrorMessage(Erreur));
                }
                else pi_Trace.SendMsgToSpy(4,this,false,
                    ID_ERROR + " " + ID_APPEL_SERVICE_DECONNBD + " " + m_BdName +" => "+ aMwCommon.queryErrorMessage(-3)+Erreur);
                
                return Erreur;
            }
            pi_Trace.SendMsgToSpy(1,this,false,
                ID_DECONNEXION_BD + " " + m_BdName + " " + ID_EFFECTUEE);
        }
        m_ErrorCode = 0;
        return 0;
    }
    
    /**
     * Needs m_Server set by a prior connectToPhysicalServer. Interrupting the keep-alive thread
     * before closing makes it send its withdrawal packet and close its own UDP socket.
     */
    final public void closeConnection (MwTrace pi_Trace)
    {
        pi_Trace.SendMsgToSpy(1,this,false,
            ID_CONNEXION_BIS + " " + m_Server.m_Name + " " + ID_FERMEE);
        if (m_ThreadSynchro != null)
            m_ThreadSynchro.interrupt();
        m_Server.close();
        m_IsConnect = false;
    }
    
    /**
     * Goes false on close or on any connection-class error, and true after a successful reconnect.
     */
    final public boolean IsConnected()
    {
        return m_IsConnect;
    }
    /**
     * Copies the user and password held by the server into the caller's buffers; when no server
     * exists yet the caller's buffers are not modified.
     */
    public void queryConnection( StringBuffer pio_User
        , StringBuffer pio_Password
        )
    {
        if ( m_Server != null )
        {
            pio_User.setLength(0);
            pio_User.append(m_Server.m_User);
            
            pio_Password.setLength(0);
            pio_Password.append(m_Server.m_Password);
        }
        else
        {
            pio_User = null;
            pio_Password = null;
        }
    }
    // Registers with the server over UDP, sends periodic keep-alive packets
    // until interrupted, then sends a withdrawal packet.
    public void run() {
        
        // Three packets are prebuilt: registration, keep-alive and withdrawal; all go through
        // DataOutputStream, so ints are big-endian.
        int hostLen = 0;
        ByteArrayOutputStream baosInit = new ByteArrayOutputStream();
        DataOutputStream dosInit = new DataOutputStream(baosInit);
        ByteArrayOutputStream baosSynchro = new ByteArrayOutputStream();
        DataOutputStream dosSynchro = new DataOutputStream(baosSynchro);
        ByteArrayOutputStream baosRetrait = new ByteArrayOutputStream();
        DataOutputStream dosRetrait = new DataOutputStream(baosRetrait);
        DatagramSocket socket = null;
        
        try {
            
            
            // Registration layout: two leading ints, then server number, pid, date and time as
            // ints, the host name, zero bytes, an int 0, the user name, then zero bytes.
            dosInit.writeInt(3);
            dosInit.writeInt(12);
            dosInit.writeInt(m_Server.m_NumServer);
            dosInit.writeInt(m_Server.m_PidServer);
            dosInit.writeInt(new Long(m_Server.m_date).intValue());
            dosInit.writeInt(new Long(m_Server.m_time).intValue());
            try {
                // writeBytes keeps only the low byte of each character. If getLocalHost fails
                // nothing is written and hostLen stays 0, so the padding below supplies the whole
                // field.
                dosInit.writeBytes(InetAddress.getLocalHost().getHostName());
                hostLen = (InetAddress.getLocalHost().getHostName()).length();
            }
            catch (UnknownHostException e) {
                hostLen = 0;
            }
            // Pads the host name to 31 bytes: a 5-character name gets 26 zeros. A name of 31 or
            // more characters gets no padding and is not cut.
            for (int j = hostLen; j < 32 - 1 ; j++)
                    dosInit.writeByte(0);
            
            dosInit.writeInt(0);
            dosInit.writeBytes(m_Server.m_User);
            // Pads the user name to 129 bytes: "ADMIN" gets 124 zeros; longer names are written
            // whole.
            for (int j = m_Server.m_User.length() ; j < 128+1 ; j++) {
                dosInit.writeByte(0);
            }
            dosInit.flush();
            baosInit.flush();
            byte[] bufInit = baosInit.toByteArray();
            
            // The withdrawal and keep-alive packets are each three ints, 12 bytes, matching the
            // 3*4 written as their second int; they differ only in the first int.
            dosRetrait.writeInt(9);
            dosRetrait.writeInt(3*4);
            dosRetrait.writeInt(m_Server.m_NumServer);
            
            dosRetrait.flush();
            baosRetrait.flush();
            byte[] bufRetrait = baosRetrait.toByteArray();
            
            dosSynchro.writeInt(4);
            dosSynchro.writeInt(3*4);
            dosSynchro.writeInt(m_Server.m_NumServer);
            
            dosSynchro.flush();
            baosSynchro.flush();
            byte[] bufSynchro = baosSynchro.toByteArray();
            
            
            // One packet object is reused, with setData swapping in the buffer for each send;
            // connect fixes the destination to m_Server's host and port.
            DatagramPacket packet = new DatagramPacket(bufSynchro,bufSynchro.length);
            socket = new DatagramSocket();
            socket.connect(InetAddress.getByName(m_Server.m_Host), m_Server.m_Port);
            
            packet.setData(bufInit);
            socket.send(packet);
            
            // The else pairs with this if: with no timeout the thread only waits, in hour-long
            // sleeps, until interrupted.
            if (m_Server.m_timeoutClient > 0)
                
                
                while ( m_Server.m_timeoutClient >= 60 )
            {
                try {
                    // Integer division: a 90-second timeout gives 90/6 = 15, so a keep-alive every
                    // 15000 ms, six per timeout period.
                    Thread.sleep(m_Server.m_timeoutClient/6*1000);
                    
                } catch (InterruptedException e) {
                    // Interruption from closeConnection or a reconnect ends the loop and leads to
                    // the withdrawal packet below.
                    break;
                }
                
                try {
                    packet.setData(bufSynchro);
                    socket.send(packet);
                } catch (Exception e) {
                    QuasatoMsgErreur.ErrPrintStackTrace(e);
                    // A failed keep-alive send also stops the loop, and the withdrawal is still
                    // attempted.
                    break;
                }
                
            }
            else {
                try {
                    while(true)
                        Thread.sleep(3600000);
                }
                catch (InterruptedException e) {}
            }
            // Sent on every exit from the waiting phase, whether by interrupt or by send failure.
            packet.setData(bufRetrait);
            socket.send(packet);
            
            dosInit.close();
            baosInit.close();
            dosRetrait.close();
            baosRetrait.close();
            dosSynchro.close();
            baosSynchro.close();
            socket.disconnect();
            
        } catch ( Exception ex) {
            // Any I/O failure, including in the withdrawal send, is printed and the thread ends;
            // the finally block closes the socket in every case.
            QuasatoMsgErreur.ErrPrintStackTrace(ex);
        } finally {
            if (socket != null)
                socket.close();
        }
    }
    
    
    /**
     * Returns the first cached service whose name equals pi_NomService exactly, scanning from the
     * front; a null element ends the search with null.
     */
    private MwService pv_FindProgram(String pi_NomService) {
        
        for (int i = 0 ; i <= m_ServicesVector.size()-1 ; i++) {
            if (m_ServicesVector.elementAt(i) == null)
                return null;
            if(((MwService)m_ServicesVector.elementAt(i)).m_ProgramName.equals(pi_NomService))
                return (MwService)m_ServicesVector.elementAt(i);
        }
        return null;
    }
}
