package com.quasato.middleware;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

public class MwBoot extends Thread {
  protected DatagramSocket socket =  null;

  private int m_Port;
  private Thread m_MyThread ;
  private MwBootThreadAnalyser m_MyThreadTrm;
  private MwBootThreadMonitor m_MyThreadCtrl;

  private boolean stop = false;
  private Vector tblTrames ;

  public MwBoot(int port
  						 ,String Interface
  						 ,String ConfigFileServer
  						 ,String     codeANSI
  						 ,int        TimeOut) throws IOException {
    super("MwBoot");

    m_Port=port;

    socket = new DatagramSocket(m_Port,InetAddress.getByName(Interface));

    tblTrames = new Vector();

		// run() executes on this second Thread wrapping the object; MwBoot's own Thread is not
		// started here. It is started last, once the analyser it wakes is there.
		m_MyThread = new Thread(this, "MwBoot Thread");

    if (TimeOut > 0) {
    	m_MyThreadCtrl = new MwBootThreadMonitor(TimeOut);
    	m_MyThreadCtrl.start();
    }

		// m_MyThreadCtrl is null here when TimeOut is 0 or less.
		m_MyThreadTrm = new MwBootThreadAnalyser(ConfigFileServer,tblTrames,codeANSI,m_MyThreadCtrl,m_Port);
		m_MyThreadTrm.start();
		m_MyThread.start();

  }

	@Override
  public void run() {
    System.out.println("MwBoot   : Ready");

    // Queue each received datagram and wake the analyser thread
    while (!stop) {
      try {
        // A fresh buffer for each packet, because queued packets are read later by the analyser.
        // Datagrams over 2048 bytes are truncated.
        byte[] buf = new byte[2048];

        DatagramPacket packetIn = new DatagramPacket(buf, buf.length);

        socket.receive(packetIn);

        synchronized (tblTrames) {
            tblTrames.add(packetIn) ;
        }

        m_MyThreadTrm.UnSuspendedthread();

      } catch (Exception e) {
        QuasatoMsgErreur.ErrPrintStackTrace(e);
        break;
      }
    }

    socket.close();

    System.out.println("MwBoot : End.");

  }

}
