/*
 * Runs one server connection on its own thread: each constructor registers the instance with
 * aMwLifecycleManager and starts the thread, whose run executes the inherited handling loop. When
 * the inherited timeout is nonzero the server starts in synchro mode, and isTimeout reports
 * whether more than that many seconds have passed since the last client synchronisation. Both
 * EndServer variants stop the server and unregister it.
 */
package com.quasato.middleware;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.execprobe.iAdeliaExecProbe;

import java.net.Socket;

public class MwServerThread extends MwServer implements Runnable
{
//---------------------------------------------------------
// Caractéristiques du thread serveur
//---------------------------------------------------------
  protected Thread				m_MyThread;		        // Thread
  private long					m_DateLastSynchro;  //date gmt du dernier synchro con cs en ml
  private boolean				m_synchro ;

//---------------------------------------------------------------------
// Constructeur
//---------------------------------------------------------------------
  protected MwServerThread (Socket Client,int Port)
  {
  	super (Client,Port);
  	
  	// A timeout of 0 turns synchro mode off, so isTimeout stays false until
  	// SetModeSynchroAvecClient(true) is called.
  	m_synchro 			 = m_timeoutServer != 0;
  	// The start time and the last synchro share one timestamp, so the timeout is measured from
  	// creation until the first synchronisation.
  	m_DateLastSynchro= m_DateStart = System.currentTimeMillis();
	  m_MyThread 			 = new Thread(this);
    System.out.println("New server : thread " + m_NumServer);
    aMwLifecycleManager.addMwServerThread (this);
    // Lancement du thread
	  m_MyThread.start();
  }
  
  protected MwServerThread (Socket Client,int Port, iAdeliaExecProbe adelExecProbe)
  {
  	super (Client,Port, adelExecProbe);
  	
  	m_synchro 			 = m_timeoutServer != 0;
  	m_DateLastSynchro= m_DateStart = System.currentTimeMillis();
	  m_MyThread 			 = new Thread(this);
    System.out.println("New server : thread " + m_NumServer);
    aMwLifecycleManager.addMwServerThread (this);
    // Lancement du thread
	  m_MyThread.start();
  }
  
  /*----------------------------------------------------------------------------
   * Boucle de gestion
   *----------------------------------------------------------------------------*/
  public void run()
  {
    try
    {
      // Priority 5 equals Thread.NORM_PRIORITY.
      m_MyThread.setPriority(5);
      MwServerProc();
    }
    catch (Exception e)
    {
      // Any exception from the loop is printed and ends the thread; the instance is not
      // unregistered here.
      QuasatoMsgErreur.ErrPrintStackTrace(e);
    }
  }

//--------------------------------------------------------------------------
  // Méthode EndServer
  // Fin du serveur en plan prévu (Disconnect demandé) 
  //--------------------------------------------------------------------------		
  public void EndServer ()
  { 
	super.EndServer();
	aMwLifecycleManager.removeMwServerThread (this);
  }
  
  
  //--------------------------------------------------------------------------
  // Méthode EndServer
  // Fin du serveur selon le type : 0 normal, 1 time out, 2 kill
  //--------------------------------------------------------------------------		
  public void EndServer (int type)
  { 
	// Type 0 calls the normal superclass EndServer, while types 1 (timeout) and 2 (kill) both
	// force KillServer on this thread; any other value stops nothing but still unregisters the
	// server.
	switch (type)
	{
	case aMwCommon.MW_END_NORMAL:
	  System.out.println("Normal end server thread " +m_NumServer);
	  super.EndServer();
	  break;
	  
	case aMwCommon.MW_END_TIMEOUT:
	  System.out.println("End by time out server thread " +m_NumServer);
	  super.KillServer(m_MyThread);
	  break;
	 
	case aMwCommon.MW_END_KILL:
	  System.out.println("End by kill server thread " +m_NumServer);
	  super.KillServer(m_MyThread);
	  break;
	}
	  
	aMwLifecycleManager.removeMwServerThread (this);
  }

  public void SetLastSynchroAvecClient ()
  {
	  m_DateLastSynchro=System.currentTimeMillis();
  }

  public void SetModeSynchroAvecClient (boolean b)
  {
	  // Turning synchro on refreshes the timestamp first, so time spent with synchro off cannot
	  // trigger an immediate timeout.
	  if (b)
		  SetLastSynchroAvecClient();
	  m_synchro = b;
  }
  
  public boolean isSynchroAvecClient ()
  {
	  return m_synchro;
  }

  public boolean isTimeout ()
  {
	  // With a timeout of 30, this is true once more than 30000 ms have passed since the last
	  // synchronisation, and only while synchro mode is on.
	  return m_synchro && (System.currentTimeMillis() - m_DateLastSynchro) > m_timeoutServer*1000;
  }

  public Thread getThread()
  {
	  return m_MyThread;
  }

}
