/*
 * Runs as a worker thread that takes queued UDP request datagrams from a shared Vector, decodes an
 * 8-byte big-endian header (message type, then size) and answers each request on its own socket.
 * The replies cover the host identity, the configured database list, paged listings of killable
 * server threads, kill acknowledgements, and checking or storing the kill password. Frames are
 * removed from the head of the Vector under the Vector's lock. When the Vector is empty the thread
 * waits on its own monitor, so whatever queues a frame must call UnSuspendedthread to wake it. An
 * MW_QUIT frame ends the loop, closes the socket and stops the paired monitor thread.
 */
package com.quasato.middleware;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.configuration.LstConfigServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class MwBootThreadAnalyser extends Thread {
    
    /**
     * True while run is parked waiting for frames; it is set and cleared only under this object's
     * lock, by run and by UnSuspendedthread.
     */
    private boolean threadSuspended = false;    
    /**
     * Queue of received DatagramPacket objects shared with the thread that fills it; run always
     * removes the head element while holding the Vector's lock.
     */
    private java.util.Vector tblTrames;
    /**
     * Set only by the MW_QUIT case inside run; the loop tests it once per iteration, so the
     * current frame finishes before the thread ends.
     */
    private boolean stop = false;
    /**
     * One socket reused for every reply: it is connected to the requester just before each send
     * and disconnected afterwards, so consecutive replies can go to different peers.
     */
    protected java.net.DatagramSocket socketOut = null;
    private String m_ConfigFileServer;
    private String m_codeANSI;
    /**
     * Paired timeout monitor; may be null, and is stopped when this thread's loop ends.
     */
    private MwBootThreadMonitor m_ThreadCtrl;
    private int m_Port;
    private static final boolean MWBOOT_DEBUG = false;
    
    /**
     * Byte sizes of frame parts: MW_TRAME_LISTE_SIZE is the four-int MW_LIST header (16 bytes),
     * MW_TRAME_CLE_SIZE the three-int acknowledgement frames (12 bytes), and MW_ELT_LISTE_SIZE
     * equals one list entry with the V9 user width (28 + 30 + 10 + 2 = 70).
     */
    protected final static int MW_ELT_LISTE_SIZE       = 70;
    protected final static int MW_TRAME_CLE_SIZE       = 12;
    protected final static int MW_TRAME_LISTE_SIZE     = 16;
    protected final static int MW_TRAME_REPONSE_SIZE   = 45;
    
    // les messages envoyés par RpcBoot aux serveurs
    protected final static int MW_QUERY_SRV      = 0;
    protected final static int MW_QUIT           = 1;
    protected final static int MW_QUERY_BD       = 2;
    protected final static int MW_INIT_SYNCHRO   = 3;
    protected final static int MW_SYNCHRO        = 4;
    protected final static int MW_STOP_SYNCHRO   = 5;
    protected final static int MW_QUERY_LIST     = 6;
    protected final static int MW_LIST           = 7;
    protected final static int MW_KILL           = 8;
    protected final static int MW_RETRAIT        = 9;
    protected final static int MW_KILL_AR        = 10;
    protected final static int MW_KILL_CHECK_PWD = 11;
    protected final static int MW_KILL_SET_PWD   = 12;
	  /**
	   * These three header values are also passed unchanged as the selection mode to
	   * listKillableMwServersByMode.
	   */
	  public final static int MW_KILL_ALL        = 13;
	  public final static int MW_KILL_ALL_USR    = 14;
	  public final static int MW_KILL_ALL_WKS    = 15;
	
    // les messages envoyés par les serveurs à RpcBoot
    protected final static int MW_JAVA           = 7;
    /**
     * Key of the kill password, both in the MwKill resource bundle and in the MwKill.properties
     * file written by MW_KILL_SET_PWD.
     */
    protected final static String MW_BOOT_PASSWORD = new String("MW_BOOT_PASSWORD");
    /**
     * Password field width; the read loops keep at most MWBOOT_LG_PASSWD - 1 = 9 characters.
     */
    protected final static int  MWBOOT_LG_PASSWD = 10;
    protected final static int  MWBOOT_LG_NOM    = 30;
    /**
     * User field width in MW_QUERY_LIST entries; MWBOOT_LG_USER_V9 replaces it when the request's
     * size field is 8.
     */
    protected final static int  MWBOOT_LG_USER   = 128;
    protected final static int  MWBOOT_LG_USER_V9 = 10;
    
    /**
     * Constructor
     */
    
    public MwBootThreadAnalyser(String ConfigFileServer, Vector trames, String codeANSI,com.quasato.middleware.MwBootThreadMonitor ThreadCtrl, int Port)
    throws IOException
    {
        m_Port = Port;
        tblTrames = trames;
        // Unbound socket on an ephemeral port; a creation failure propagates as the constructor's
        // IOException.
        socketOut = new DatagramSocket();
        m_ConfigFileServer = ConfigFileServer;
        m_codeANSI = codeANSI;
        m_ThreadCtrl = ThreadCtrl;
        
        // This name prefixes the log lines printed by run.
        setName("MwBootAnalyser Thread");
    }
    
    /**
     * Main loop: pop one frame, dispatch on its header, reply if needed; on an empty queue, park
     * until UnSuspendedthread.
     */
    public void run()
    {
        // Count of frames with an unrecognised header, used only to throttle logging.
        long NbMsgInconnu = 0;
        
        // Buffer d'emission des trames
        byte [] bufOut = new byte[2048];
        DatagramPacket packetOut = new DatagramPacket(bufOut, bufOut.length);
        while(!stop) {
            // Any exception in one iteration, such as an EOFException from a frame shorter than
            // its fields, is printed and the loop goes on with the next frame.
            try {
                if (tblTrames.size() > 0) {
                    DatagramPacket packetIn;
                    synchronized(tblTrames) {
                        packetIn = (DatagramPacket) tblTrames.firstElement();
                        tblTrames.remove(0);
                    }
                    byte [] buf = packetIn.getData();
                    // Reads from the start of the packet's whole backing array, in big-endian
                    // order as DataInputStream defines.
                    DataInputStream dis =  new DataInputStream(new ByteArrayInputStream(buf));
                    // En-tete
                    int header  = dis.readInt();
                    int size    = dis.readInt();
                    switch(header)
                    {
                        case MW_QUERY_SRV:
                            {
                                // While connected, DatagramSocket rejects packets aimed elsewhere,
                                // so packetOut's address and port are set to the same requester.
                                socketOut.connect(packetIn.getAddress(), packetIn.getPort());
                                packetOut.setAddress(packetIn.getAddress());
                                packetOut.setPort(packetIn.getPort());
                                ByteArrayOutputStream    baos = new ByteArrayOutputStream();
                                DataOutputStream         dos  = new DataOutputStream(baos);
                                // header, size, name (30 bytes at 8), daemon port (at 38), type (at 42)
                                dos.writeInt(MW_QUERY_SRV);
                                dos.writeInt(MW_TRAME_REPONSE_SIZE);
                                InetAddress ia = InetAddress.getLocalHost();
                                // The host name is cut to 29 characters; together with the padding
                                // and the terminating NUL below, the name field is always 30
                                // bytes.
                                dos.writeBytes(ia.getHostName().substring(0, Math.min(MWBOOT_LG_NOM-1, ia.getHostName().length())));
                                // Example: host name "srv01" (5 chars) gives 5 chars + 24 spaces +
                                // NUL = 30 bytes, so the port lands at offset 38 and the type at
                                // 42, for 46 bytes in all.
                                for(int j=ia.getHostName().length(); j<MWBOOT_LG_NOM-1; j++)
                                    dos.writeByte(' ');
                                dos.writeByte('\0');
                                dos.writeInt(m_Port);
                                dos.writeInt(MW_JAVA);
                                dos.flush();
                                baos.flush();
                                
                                // setData with the exact byte array makes the datagram length
                                // equal to the reply length.
                                packetOut.setData(baos.toByteArray());
                                socketOut.send(packetOut);
                                dos.close();
                                baos.close();
                                // Disconnecting lets the next reply be connected to another
                                // requester.
                                socketOut.disconnect();
                            }
                            break;
							
                        case MW_QUIT:
                            stop = true;
                            break;
						
                        case MW_QUERY_BD:
                            {
                            // ReadBd returns null on any configuration read failure; then no
                            // packet is sent at all.
                            String[] tabBD = ReadBd(m_ConfigFileServer);
                            socketOut.connect(packetIn.getAddress(), packetIn.getPort());
                            packetOut.setAddress(packetIn.getAddress());
                            packetOut.setPort(packetIn.getPort());
                            ByteArrayOutputStream   baos = new ByteArrayOutputStream();
                            DataOutputStream        dos  = new DataOutputStream(baos);
                            // One datagram per database, with the second int set to 1 only on the
                            // last. Example: three names give flags 0, 0, 1; an empty or null list
                            // sends nothing.
                            for(int i=0; tabBD != null && i<tabBD.length; i++)
                            {
                                // header, last reply flag, name (30 bytes at 8)
                                dos.writeInt(MW_QUERY_BD);
                                dos.writeInt(i == tabBD.length - 1 ? 1 : 0);
                                dos.writeBytes(tabBD[i]);
                                // Names are right-padded with spaces to 30 bytes, with no NUL; a
                                // longer name is sent whole.
                                for(int j=tabBD[i].length(); j<MWBOOT_LG_NOM; j++)
                                    dos.writeByte(' ');
                                dos.flush();
                                baos.flush();
                                packetOut.setData(baos.toByteArray());
                                socketOut.send(packetOut);
                                // Resetting the buffer keeps each datagram to a single header and
                                // name.
                                baos.reset();
                            }
                            dos.close();
                            baos.close();
                            socketOut.disconnect();
                            }
                            break;
                            
                        // Both messages are consumed without any reply or action.
                        case MW_INIT_SYNCHRO:
                        case MW_RETRAIT:
                            break;
                            
                        case MW_SYNCHRO:
                            {
                            // The server key follows the 8-byte header.
                            int cle = dis.readInt();
                            MwServer.getLifecycleManager().setMwServerLastSynchroAvecClient(cle);
                            }
                            break;
							
                        case MW_STOP_SYNCHRO:
                            {
                            int cle = dis.readInt();
                            MwServer.getLifecycleManager().setMwServerModeSynchro(cle, false);
                            }
                            break;
							
                        case MW_QUERY_LIST:
                            {
                            int nb = 0;
                            int TailleUser = MWBOOT_LG_USER;
                            
                            // A request whose size field is 8 selects the 10-byte user field
                            // instead of 128.
                            if(size==8)  // On est sous la version V9 !!!
                                TailleUser = MWBOOT_LG_USER_V9;
                            socketOut.connect(packetIn.getAddress(), packetIn.getPort());
                            packetOut.setAddress(packetIn.getAddress());
                            packetOut.setPort(packetIn.getPort());
                            ByteArrayOutputStream   baos = new ByteArrayOutputStream();
                            DataOutputStream        dos  = new DataOutputStream(baos);
                            ByteArrayOutputStream   baosHeader = new ByteArrayOutputStream();
                            DataOutputStream        dosHeader  = new DataOutputStream(baosHeader);
                            List queryList = MwServer.getLifecycleManager().listKillableMwServerThreads();
                            Iterator i = queryList.iterator();
                            while (i.hasNext()) {
                                MwServerThread S = (MwServerThread)i.next();
                                // trame pleine : on l'envoie avant d'ajouter l'element courant
                                if(MW_TRAME_LISTE_SIZE+baos.size()+28+MWBOOT_LG_NOM+TailleUser+2>2048)
                                {
                                    dosHeader.writeInt(MW_LIST);
                                    dosHeader.writeInt(MW_TRAME_LISTE_SIZE);
                                    // A last flag of 0 marks an intermediate page; the fourth int
                                    // is the entry count of this page.
                                    dosHeader.writeInt(0);
                                    dosHeader.writeInt(nb);
                                    
                                    dosHeader.flush();
                                    baosHeader.flush();
                                    dos.flush();
                                    baos.flush();
                                    
                                    byte[] tabHeader  = baosHeader.toByteArray();
                                    byte[] tabData    = baos.toByteArray();
                                    
                                    // The header and the entries are built in separate streams
                                    // because the count is known only when the page is flushed,
                                    // and they are joined here into one datagram.
                                    byte[] tabAllData = new byte[tabHeader.length+tabData.length];
                                    int j;
                                    for(j=0; j<tabHeader.length; j++)
                                        tabAllData[j] = tabHeader[j];
                                    for(j=0; j<tabData.length; j++)
                                        tabAllData[tabHeader.length+j] = tabData[j];
                                    
                                    packetOut.setData(tabAllData);
                                    socketOut.send(packetOut);
                                    
                                    baosHeader.reset();
                                    baos.reset();
                                    // The count restarts for the next page, whose header is
                                    // rebuilt from the reset header stream.
                                    nb=0;
                                }
                                // The server number fills both of the first two int fields.
                                dos.writeInt(S.m_NumServer);
                                dos.writeInt(S.m_NumServer);
                                // Client address field: text padded with spaces to 30 bytes plus
                                // NUL, or 30 spaces plus NUL when the address is null.
                                if(S.m_ClientAdressIP != null)
                                {
                                    dos.writeBytes(S.m_ClientAdressIP);
                                    for(int j=S.m_ClientAdressIP.length(); j<MWBOOT_LG_NOM; j++)
                                        dos.writeByte(' ');
                                    dos.writeByte('\0');
                                }
                                else
                                {
                                    for(int j=0; j<MWBOOT_LG_NOM; j++)
                                        dos.writeByte(' ');
                                    dos.writeByte('\0');
                                }
                                dos.writeInt(S.m_ClientProcessID);
                                // Date and time as ints from the server thread, then the user
                                // field.
                                dos.writeInt(S.getDateAdeliaServer());
                                dos.writeInt(S.getTimeAdeliaServer());
                                if(S.m_User != null)
                                {
                                    // The user name is cut to TailleUser, padded with spaces and
                                    // NUL-terminated, so the field is TailleUser + 1 bytes.
                                    dos.writeBytes(S.m_User.substring(0, Math.min(TailleUser, S.m_User.length())));
                                    for(int j=S.m_User.length(); j<TailleUser; j++)
                                        dos.writeByte(' ');
                                    dos.writeByte('\0');
                                }
                                else
                                {
                                    for(int j=0; j<TailleUser; j++)
                                        dos.writeByte(' ');
                                    dos.writeByte('\0');
                                }
                                int syn;
                                if(S.isSynchroAvecClient())
                                    syn = 1;
                                else
                                    syn = 0;
                                // A zero int precedes the synchro flag (1 when the thread is
                                // synchronised with its client).
                                dos.writeInt(0);
                                dos.writeInt(syn);
                                nb++;
                            }
                            // The final page carries last flag 1 and is sent even when it holds no
                            // entries, for example when the list is empty.
                            dosHeader.writeInt(MW_LIST);
                            dosHeader.writeInt(MW_TRAME_LISTE_SIZE);
                            dosHeader.writeInt(1);
                            dosHeader.writeInt(nb);
                            dosHeader.flush();
                            baosHeader.flush();
                            dos.flush();
                            baos.flush();
                            byte[] tabHeader  = baosHeader.toByteArray();
                            byte[] tabData    = baos.toByteArray();
                            
                            byte[] tabAllData = new byte[tabHeader.length+tabData.length];
                            int k;
                            for(k=0; k<tabHeader.length; k++)
                                tabAllData[k] = tabHeader[k];
                            for(k=0; k<tabData.length; k++)
                                tabAllData[tabHeader.length+k] = tabData[k];
                            
                            packetOut.setData(tabAllData);
                            socketOut.send(packetOut);
                            
                            dos.close();
                            baos.close();
                            dosHeader.close();
                            baosHeader.close();
                            socketOut.disconnect();
                            }
                            break;
                            
                        case MW_KILL:
                            {
                            // Body: a last flag, a key count, then that many int keys.
                            int last = dis.readInt();
                            int nb = dis.readInt();
                            // Only when the last flag is set is an MW_KILL_AR acknowledgement with
                            // value 1 sent, and it goes out before the kills below run.
                            if(last>0) {
                                socketOut.connect(packetIn.getAddress(), packetIn.getPort());
                                packetOut.setAddress(packetIn.getAddress());
                                packetOut.setPort(packetIn.getPort());
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                DataOutputStream dos  = new DataOutputStream(baos);
                                dos.writeInt(MW_KILL_AR);
                                dos.writeInt(MW_TRAME_CLE_SIZE);
                                dos.writeInt(1);
                                dos.flush();
                                baos.flush();
                                packetOut.setData(baos.toByteArray());
                                socketOut.send(packetOut);
                                dos.close();
                                baos.close();
                                socketOut.disconnect();
                            }
                            // Each key is read in turn and killed with mode 2; a count larger than
                            // the keys present ends in an EOFException caught by the loop.
                            for(int j=0; j<nb; j++) {
                                int cleTokill = dis.readInt();
                                MwServer.getLifecycleManager().killMwServer(cleTokill, 2);
                            }
                            }
                            break;
                            
                        case MW_KILL_CHECK_PWD:{
                            StringBuffer pwdRecv = new StringBuffer();
                            pwdRecv.setLength(0);
                            int c;
                            // LectureMot de passe
                            int cAnsi = dis.readUnsignedByte();
                            // Reads bytes until a NUL or 9 characters, converting each through the
                            // configured ANSI code page; the byte after the ninth character is
                            // still read.
                            for (int i = 0;(i < (MWBOOT_LG_PASSWD -1)) && (cAnsi!=0); i++)
                            {
                                c = aMwCommon.convertANSIToUnicode(cAnsi,m_codeANSI);
                                pwdRecv.setLength(i+1);
                                pwdRecv.setCharAt(i,(char)c);
                                cAnsi = dis.readUnsignedByte();
                            }
                            String pwdTmp;
                            try
                            {
                                // Clearing the bundle cache forces a reload, so a password just
                                // stored by MW_KILL_SET_PWD is seen.
                                ResourceBundle.clearCache();
                                ResourceBundle config = ResourceBundle.getBundle("MwKill");
                                pwdTmp = config.getString(MW_BOOT_PASSWORD);
                            }
                            catch (Exception  E)
                            {
                                // A missing bundle or key gives an empty expected password, which
                                // matches a request whose first password byte is NUL.
                                pwdTmp = "";
                            }
                            socketOut.connect(packetIn.getAddress(), packetIn.getPort());
                            packetOut.setAddress(packetIn.getAddress());
                            packetOut.setPort(packetIn.getPort());

                            int cr;
                            // The result is 1 on an exact, case-sensitive match, else 0.
                            if (pwdTmp.compareTo(pwdRecv.toString())==0)
                                cr = 1;
                            else
                                cr = 0;

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            DataOutputStream dos  = new DataOutputStream(baos);
                            // The reply is three ints: MW_JAVA as header, size 12, then the
                            // result.
                            dos.writeInt(MW_JAVA);
                            dos.writeInt(MW_TRAME_CLE_SIZE);
                            dos.writeInt(cr);
                            dos.flush();
                            baos.flush();
                            packetOut.setData(baos.toByteArray());
                            socketOut.send(packetOut);
                            dos.close();
                            baos.close();
                            socketOut.disconnect();


                            }
                            break;

                        case MW_KILL_SET_PWD:
                            {
                            StringBuffer pwdRecv = new StringBuffer();
                            pwdRecv.setLength(0);
                            int c;
                            // LectureMot de passe
                            int cAnsi = dis.readUnsignedByte();
                            for (int i = 0;(i < (MWBOOT_LG_PASSWD -1)) && (cAnsi!=0); i++)
                            {
                                c = aMwCommon.convertANSIToUnicode(cAnsi,m_codeANSI);
                                pwdRecv.setLength(i+1);
                                pwdRecv.setCharAt(i,(char)c);
                                cAnsi = dis.readUnsignedByte();
                            }
                            // ecriture dans MwKill.properties
                            int cr;
                            try
                            {
                                FileOutputStream out;
                                // The file is located through the context class loader; if it is
                                // not found there, it is written into the working directory.
                                URL pathFile = getContextClassLoader().getResource("MwKill.properties");
                                if (pathFile==null)
                                    out = new FileOutputStream((new StringBuffer()).append(System.getProperty("user.dir")).append("//MwKill.properties").toString());
                                else
                                    out = new FileOutputStream(new File(pathFile.toURI()));
                                Properties PropFile = new Properties();
                                // A fresh Properties holding only the password key is stored, so
                                // the file is rewritten with just this entry.
                                PropFile.setProperty(MW_BOOT_PASSWORD,pwdRecv.toString());
                                PropFile.store(out,null);
                                out.close();
                                cr = 1;
                            }
                            catch(Exception ex)
                            {
                                // Any failure while writing the file reports 0 to the requester.
                                cr = 0;
                            }
                            socketOut.connect(packetIn.getAddress(), packetIn.getPort());
                            packetOut.setAddress(packetIn.getAddress());
                            packetOut.setPort(packetIn.getPort());
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            DataOutputStream dos  = new DataOutputStream(baos);
                            dos.writeInt(MW_JAVA);
                            dos.writeInt(MW_TRAME_CLE_SIZE);
                            dos.writeInt(cr);
                            dos.flush();
                            baos.flush();
                            packetOut.setData(baos.toByteArray());
                            socketOut.send(packetOut);
                            dos.close();
                            baos.close();
                            socketOut.disconnect();
                            }
                            break;
                        
						case MW_KILL_ALL:
						case MW_KILL_ALL_USR:                 
						case MW_KILL_ALL_WKS:
						  {
						  int c;
						  StringBuffer UserOrWorkstation = new StringBuffer();
						  UserOrWorkstation.setLength(0);
						  int cAnsi = dis.readUnsignedByte();
						  // The user or workstation name is read like the password, but up to
						  // MWBOOT_LG_NOM - 1 = 29 characters.
						  for (int i = 0;(i < (MWBOOT_LG_NOM-1)) && (cAnsi!=0); i++)
						  {
							c = aMwCommon.convertANSIToUnicode(cAnsi,m_codeANSI);
							UserOrWorkstation.setLength(i+1);
							UserOrWorkstation.setCharAt(i,(char)c);
							cAnsi = dis.readUnsignedByte();
						  }
						  
						  // The message type itself selects whether servers are chosen by all,
						  // user or workstation.
						  List MwServerToKill = MwServer.getLifecycleManager().listKillableMwServersByMode(header, UserOrWorkstation.toString());
						  socketOut.connect(packetIn.getAddress(), packetIn.getPort());
						  packetOut.setAddress(packetIn.getAddress());
						  packetOut.setPort(packetIn.getPort());
						  ByteArrayOutputStream baos     = new ByteArrayOutputStream();
						  DataOutputStream dos = new DataOutputStream(baos);	    
						  dos.writeInt(MW_KILL_AR);
						  dos.writeInt(MW_TRAME_CLE_SIZE);
						  // The acknowledgement carries the number of servers about to be killed,
						  // and is sent before any kill runs.
						  dos.writeInt(MwServerToKill.size());	// nombre de cle tuees
						  dos.flush();
                          baos.flush();
                          packetOut.setData(baos.toByteArray());
                          socketOut.send(packetOut);
                          dos.close();
                          baos.close();
                          socketOut.disconnect();
					  
						  Iterator iter = MwServerToKill.iterator();

						  while(iter.hasNext()) {
							Integer numServer = (Integer)iter.next();
							// Each listed server number is killed with the same mode 2 used by
							// MW_KILL.
							MwServer.getLifecycleManager().killMwServer(numServer, 2);
						  }
						  MwServerToKill.clear();
						  }
						  break;


						  
                        default :
                        ++NbMsgInconnu;
                        // Logs unknown messages 1 to 99, then only every 500th. Example: counts
                        // 100 to 499 stay silent and 500 is printed.
                        if((NbMsgInconnu < 100) || (NbMsgInconnu % 500 == 0)) System.out.println("[" + new Date() + "] " + getName() +
                                " has received a unknown message (IdMessage = \"" + header +
                                "\" - Number of unknown msg received =  " + NbMsgInconnu + ")");
                    }
                }
                else {
                    synchronized(this) {
                        // The queue is re-checked under this lock, so a frame already queued
                        // prevents the wait.
                        threadSuspended = tblTrames.size() == 0;
                        while(threadSuspended)
                            try {
                            // wait releases this object's lock until UnSuspendedthread notifies;
                            // an interrupt is ignored and the flag is tested again.
                            wait();
                        }
                        catch(InterruptedException e) { }
                    }
                }
            } catch(Exception e) { QuasatoMsgErreur.ErrPrintStackTrace(e); }
        }
        // Reached only after MW_QUIT; the socket is closed before the monitor is told to stop.
        socketOut.close();
        if (m_ThreadCtrl != null)
            m_ThreadCtrl.Stop();
        System.out.println("[" + new Date() + "] " + getName() + " stopped.");
        
    }
    
    /**
     * Wakes run after a frame has been queued; it must run under this object's lock, which
     * synchronized provides, for notify to be legal.
     */
    synchronized void UnSuspendedthread() {
        threadSuspended = false;
        notify();
    }
    
    /**
     * Delegates a kill by server name with the same mode 2 used by the kill messages.
     */
    public static boolean killMwserverByName(String mwserverName) {
        return MwServer.getLifecycleManager().killMwServerByName(mwserverName, 2);
    }
	
    /**
     * Interprete la liste des base
     */
    
    private String[] ReadBd(String ConfigFileServer)
    {
        // Any exception while reading the configuration file gives null instead of a list, which
        // MW_QUERY_BD treats as no databases.
        LstConfigServer ConfigServer = new LstConfigServer();
        try {
            ConfigServer.read(ConfigFileServer,null);
            return ConfigServer.getListBD();
        } catch(Exception e) {
            return null;
        }
    }
    
}
