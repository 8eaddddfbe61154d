package com.quasato.adelia.pool;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.PropertyResourceBundle;
import java.util.Stack;
import java.util.Vector;

import javax.naming.InitialContext;

/**
 * 
 * gère les pools de connexions
 * il gere l'ensemble des sessions en memoire
 * il utilise différent fichier de configuration    
 *
 */
public class PoSessionPool {


  /* debug */
  private String getStats() {
    StringBuffer sb = new StringBuffer();
    // The counts are concatenated without separators.
    sb.append("Utilise:").append(m_vect_Locked.size());
    sb.append("Libre:").append(m_vect_Free.size());
    sb.append("Total:").append(this.m_i_CheckedSessions);
    return sb.toString();
  }
  /** total sessions */
  private int m_i_CheckedSessions = 0;
  /**  maximum nombre de session */
  private int m_i_maxConns;

  /** fichier de configuration des acces base de donnés*/
  private String m_str_fileCfg = null;
  /** fichier de configuration des des codes pages */
  private String m_str_fileCfgSrv = null;

  /** le nom du pool */
  private String m_str_FileName;
  private String m_Mw_Ansi_CodePage = null;
  private String m_Mw_Ascii_CodePage = null;
  /** session libre */
  private Stack m_vect_Free = new Stack();
  /** session utilisé */
  private Stack m_vect_Locked = new Stack();

  private final long TIME_OUT_ATTENTE = 200;

  /**
   * Constructeur du PoSessionPool
   */
  public PoSessionPool() {
    this("Pool");
  }

  /**
   * Constructeur du PoSessionPool
   * @param FileName String
   */
  public PoSessionPool(String FileName) {
    initialize(FileName);
  }

  /**
   * Constructeur du PoSessionPool
   * @param AliasPool String
   * @param maxConns int
   * @param timeOut int
   * @param HangTimeOut int
   * @param MinSize int
   * @param FileCfg String
   */
  public PoSessionPool(
    String AliasPool,
    int maxConns,
    int timeOut,
    int HangTimeOut,
    int MinSize,
    String FileCfg) {
    this(AliasPool, maxConns, timeOut, HangTimeOut, MinSize, FileCfg, null);
  }

  /**
   * Constructeur du PoSessionPool
   * @param AliasPool String
   * @param maxConns int
   * @param timeOut int
   * @param HangTimeOut int
   * @param MinSize int
   * @param FileCfg String
   * @param FileCfgSrv String
   */
  public PoSessionPool(
    String AliasPool,
    int maxConns,
    int timeOut,
    int HangTimeOut,
    int MinSize,
    String FileCfg,
    String FileCfgSrv) {
    String erreur=null;
    m_str_FileName = AliasPool;
    m_i_maxConns = maxConns;
    m_l_timeOut = timeOut;
    m_l_HangTimeOut = HangTimeOut;
    m_i_MinSize = MinSize;
    m_str_fileCfg=FileCfg;
    m_str_fileCfgSrv=FileCfgSrv;
    erreur=new StringBuffer().append("Init Max=").append(m_i_maxConns).append("to=").
                       append(m_l_timeOut).append("ht=").append(m_l_HangTimeOut) .append("fileCfg").append(
                       m_str_fileCfg).toString();
    ErrorManager.log( ErrorManager.DEBUG,this, erreur,null);
    startReaper();
    if (m_vect_Free != null)
      releaseAll();
    m_vect_Free = new Stack();
    m_vect_Locked = new Stack();
    reserveSession();
  }

  /**
   * Retourne le nom du pool
   *
   * @return java.lang.String
   */
  public String getFileName() {
    return this.m_str_FileName;
  }

  /**
   * Retourne le nombre maximum de connexion
   *
   * @return int
   */
  public int getMaxConns() {
    return this.m_i_maxConns;
  }

  /**
   * Libere toutes les sessions.
   *
   */
  public void releaseAll() {
    releaseFreeSessions();
    releaseLockedSession();
  }

  /**
   * Libere les session libre
   *
   */
  private synchronized void releaseFreeSessions() {
    Enumeration Sessions = m_vect_Free.elements();
    while (Sessions.hasMoreElements()) {
      PoSession session = (PoSession) Sessions.nextElement();

      try {
        session.releaseSession();
       
      } catch (Exception e) {
    	  ErrorManager.log( ErrorManager.ERREUR,this, "Erreur : ne peut liberer la session ",e);
      }
      this.m_i_CheckedSessions--;
    }
    ErrorManager.log( ErrorManager.DEBUG,this, "liberation session libre",null);
    m_vect_Free.removeAllElements();
  }

  /**
   * Libere les sessions verouillées.
   *
   */
  private synchronized void releaseLockedSession() {
    ErrorManager.log( ErrorManager.DEBUG,this, "liberation session Verrouillée",null);
    Enumeration Sessions = m_vect_Locked.elements();
    while (Sessions.hasMoreElements()) {
      PoSession session = (PoSession) Sessions.nextElement();
      // Sessions still held by callers are only marked invalid, not released; when they come back,
      // freeSession releases them instead of pooling them.
      session.setValidSession(false);
      this.m_i_CheckedSessions--;
     
    }
    m_vect_Locked.removeAllElements();
  }

  
  private Object stallSync=new Object();

  /**
   * Invalide les sessions utilisées depuis plus que le HangTimeOut.
   */
  private void releaseStalledSession() {
  	synchronized(stallSync) {
	    Vector invalide=new Vector();
	    Enumeration Sessions = m_vect_Locked.elements();
	    while (Sessions.hasMoreElements()) {
	      PoSession session = (PoSession) Sessions.nextElement();
	              // -1 marks a session that sits in the free stack (set by freeSession), so only
	              // handed-out sessions are timed.
	              if (session.getTimeInUse() != -1 ) {
	                  if(System.currentTimeMillis() - session.getTimeInUse() > m_l_HangTimeOut) {
	
	                      session.invalidateSession(117);
	                      this.m_i_CheckedSessions--;
	                      invalide.addElement(session);
	                      ErrorManager.log( ErrorManager.ERREUR,this, "Invalidating session (hangtime exceeded)",null);
	                  }
	              }
	          }
	
	          // Removal runs in a second pass because removing from a Vector while enumerating it
	          // makes the enumeration skip elements.
	          Sessions = invalide.elements();
	          while (Sessions.hasMoreElements()) {
	              PoSession session = (PoSession) Sessions.nextElement();
	              m_vect_Free.removeElement(session);
	              m_vect_Locked.removeElement(session);
	
	          }	
  	}
	// Waiters are woken because invalidated sessions lowered the total, which may let
	// getPooledSession create new ones. The caller reaperJob holds the pool monitor that notifyAll
	// needs.
	notifyAll();
    }



  /**
   * Permet de liberer les sessions invalides.
   *
   */
  private synchronized void reaperJob() {
    ErrorManager.log( ErrorManager.DEBUG,this, "Mise a niveau du pool",null);

    releaseStalledSession();
    releaseOldSessions();
  }

  
  public void removeFromPool(PoSession session) {
  	synchronized (this) {
  		if (m_vect_Locked.remove(session))
  			this.m_i_CheckedSessions--;
  	}
  }
  
  /**
   * Permet de positionner le nom du pool
   *
   */
  public void setFileName(String newFileName) {
    m_str_FileName = newFileName;
  }

  /**
   * permet de positionner le nombre maximum de connexion
   *
   */
  public void setMaxConns(int newConns) {
    m_i_maxConns = newConns;
    // Lowering the maximum below the current total releases every session, both free and in use.
    if (newConns < m_i_CheckedSessions)
      releaseAll();
  }

  /** nombre minimum de session dans le pool */
  private int m_i_MinSize = 1;

  /* nombre de thread en attente */
  private int m_i_Waiting = 0;
  /*  time out exedé  */
  private long m_l_HangTimeOut;
  private long m_l_timeOut;

  private PoolReaper reaper = null;

  /**
   * 
   * Description : Permet de traiter Les sessions invalide.
   *
   *
   */
  public static class PoolReaper extends Thread {
    private PoSessionPool pool;
    private long TimeOut;
    private long HangTime;
    private Thread theThread;
    private volatile boolean stopped = false;
    private final PoSessionPool owner;

    public PoolReaper(
      PoSessionPool owner,
      PoSessionPool p,
      long t,
      long h) {
      this.owner = owner;
      pool = null;
      TimeOut = 0L;
      HangTime = 0L;
      pool = p;
      TimeOut = t;
      HangTime = h;
    }

    public void stopIt() {
      stopped = true;
      theThread = null;
      interrupt();
    }

    public void run() {
      theThread = Thread.currentThread();
      // stopIt clears theThread, so this loop ends after the current pass. The interrupt cuts the
      // sleep short.
      while (!stopped && theThread == Thread.currentThread()) {
        try {
          // HangTime is copied when the reaper is built, so changing the hang timeout only affects
          // the interval once a new reaper is started.
          sleep(HangTime);
        } catch (InterruptedException e) {
        }
        try {

          pool.reaperJob();
        } catch (Exception e) {
          // Any exception from a pass stops the reaper for good.
          ErrorManager.log( ErrorManager.DEBUG,this, "Arret du reaper",null);
          return;
        }
      }
    }
  }

  /**
   * Permet de libere une session.
   *
   * @param session PoSession
   */
  public synchronized void freeSession(PoSession session) {
    if (session == null) {
      return;
    }
    
    if (session.isValidSession()) {
      session.NotifyFreeSessionByPool();
      m_vect_Free.push(session);
      // Resetting the in-use time to -1 keeps releaseStalledSession from invalidating a session
      // that is back in the free stack.
      session.setTimeInUse(-1);
      m_vect_Locked.removeElement(session);
      if (m_i_Waiting > 0)
        notify();
        ErrorManager.log( ErrorManager.DEBUG,this, "Session libérée ",null);
        ErrorManager.log( ErrorManager.DEBUG,this,"Pool: "+ getStats() ,null);
    } else {
      try {
        session.releaseSession();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Retourne le nombre de session libre
   *
   * @return int
   */
  public int getFreeSessions() {
    return m_vect_Free.size();
  }

  /**
   * Retourne le temps au dela duquel une session est automatiquement "libérée"
   *
   * @return long
   */
  public long getHangTimeOut() {
    return m_l_HangTimeOut;
  }

  /**
   * Retourne le Nombre de session utilisé
   *
   * @return int
   */
  public int getLockedSessions() {
    return m_vect_Locked.size();
  }

  /**
   * Retourne le nombre minimum de session
   *
   * @return int
   */
  public int getMinSize() {
    return m_i_MinSize;
  }

  /**
   * Permet de retouner une session .
   *
   * @return PoSession
   */
  private PoSession getPooledSession() {
    PoSession session = null;
    try {
      // Stack.pop throws on an empty stack; the catch leaves session null so the creation branch
      // below is tried.
      session = (PoSession) m_vect_Free.pop();
    } catch (Exception e) {

    }
    if (session != null) {
      m_vect_Locked.push(session);
      session.setTimeInUse(System.currentTimeMillis());
      session.setTimeStamp(System.currentTimeMillis());
      return session;
    }

    // m_i_maxConns of 0 means no limit. Otherwise creation stops once the total reaches the
    // maximum, and null is returned.
    if (m_i_maxConns == 0 || this.m_i_CheckedSessions < m_i_maxConns){
      session = new PoSession();
      this.m_i_CheckedSessions++;
      m_vect_Locked.push(session);
      session.setTimeStamp(System.currentTimeMillis());
      session.setTimeInUse(System.currentTimeMillis());
      ErrorManager.log( ErrorManager.DEBUG,this,"Session creer"+getStats(),null);
    }
    return session;
  }

  /**
   * Permet de retourner une session via le pool.
   *
   * @return PoSession
   */
  public PoSession getSession() {
    PoSession session = null;
    synchronized (this) {
      m_i_Waiting++;
      // getPooledSession returns null only when the free stack is empty and m_i_maxConns is
      // reached. m_i_Waiting stays raised for the whole loop so freeSession knows to notify.
      while ((session = getPooledSession()) == null) {
        try {
        	ErrorManager.log( ErrorManager.DEBUG,this,"en attente de session "  ,null);
          // The wait is bounded at TIME_OUT_ATTENTE (200 ms), so a waiting thread polls again even
          // if no notify arrives, for instance after the reaper drops stalled sessions and room
          // opens under m_i_maxConns.
          wait(TIME_OUT_ATTENTE);
        } catch (InterruptedException e) {
        }
      }
      m_i_Waiting--;
	  if(!isSessionValid(session)) {
			ErrorManager.log( ErrorManager.ERREUR,this, "Session invalide "  ,null);
			if (m_vect_Locked.removeElement(session))
				this.m_i_CheckedSessions--;
		  	// An invalid session is never handed out; the call starts over to obtain another.
		  	return getSession();  	
	  } else {
		  if (session.getSession() != null && session.getSession().getLocalHaSQLConnection() != null ) {
				  try {
					  // A local HA connection that reports closed is closed again and detached, so
					  // the caller does not receive a session holding a closed connection.
					  if(session.getSession().getLocalHaSQLConnection().isClosed()) {
						  try {
							session.getSession().getLocalHaSQLConnection().close(); 
						  } catch (SQLException e) {}
						  session.getSession().setLocalHaSQLConnection(null);
					  }
				  } catch (SQLException e) {
					  e.printStackTrace();
				  }			  
		  }
	  }
   }

    // Only a session that has never been set up has no inner session. Setup runs outside the pool
    // monitor, so other threads can still get and free sessions meanwhile.
    if (session.getSession() == null) {
      session.initialize(m_str_fileCfg,m_str_fileCfgSrv,m_Mw_Ansi_CodePage,m_Mw_Ascii_CodePage);
    }
    ErrorManager.log( ErrorManager.DEBUG,this,"Rendu une session",null);
    ErrorManager.log( ErrorManager.DEBUG,this,"Pool: "+ getStats() ,null);

    return session;
  }

  /**
   * Retourne la valeur par defaut
   *
   * @return long
   */
  public long getTimeOut() {
    return m_l_timeOut;
  }

  /**
   * Retourne le nombre total des sessions.
   *
   * @return int
   */
  public int getTotalSessions() {
    return m_i_CheckedSessions;
  }

  /**
   * Retourne le nombre de thread en attente
   *
     * @return int
     */
  public int getWaiting() {
    return m_i_Waiting;
  }

  /**
   * Permet d'initialiser les paramètres.
   *
   * @param FileName String
   */
  public void initialize(String FileName) {
    String erreur=null;
    m_str_FileName = FileName;
    PropertyResourceBundle bd = null;
	try {
		try {
		  InitialContext initCtx = new InitialContext();
		  // The default pool name "Pool" is looked up as
		  // java:comp/env/url/adelia/poolSession_Pool; any other name is used as given.
		  URL url = (URL) initCtx.lookup("java:comp/env/url/adelia/" + (FileName.equals("Pool") ? "poolSession_" + FileName : FileName)) ;
		  URLConnection conn = url.openConnection();
		  InputStream is = conn.getInputStream();
		  try {
		    bd = new PropertyResourceBundle(is);
		  } finally {
		    try {
		      is.close();
		    } catch (Exception eClose) {
		    }
		  }
		} catch (Exception e0) {
		  // If the JNDI lookup or read fails, the bundle is loaded from the classpath as
		  // FileName.properties. If that also fails, the outer catch applies every default.
		  bd = (PropertyResourceBundle) PropertyResourceBundle.getBundle(FileName);
		}
		try {
		  // Each key falls back on its own default when it is missing or not an int. The times are
		  // in milliseconds, since they are compared with System.currentTimeMillis.
		  m_i_maxConns = (new java.lang.Integer(bd.getString("MaxConns"))).intValue();
		} catch (Exception ex2) {
		  m_i_maxConns = 10;
		}
		try {
		  m_l_timeOut = (new java.lang.Integer(bd.getString("TimeOut"))).intValue();
		} catch (Exception ex2) {
		  m_l_timeOut = 1000000;
		}
		try {
		  m_l_HangTimeOut = (new java.lang.Integer(bd.getString("HangTime"))).intValue();
		} catch (Exception ex2) {
		  m_l_HangTimeOut = 100000;
		}
		try {
		  m_i_MinSize = (new java.lang.Integer(bd.getString("MinSize"))).intValue();
		} catch (Exception ex2) {
		  this.m_i_MinSize = 1;
		}
		try {
		  m_str_fileCfg=bd.getString("FileCfg");
		} catch (Exception ex) {
		  m_str_fileCfg=null;
		}
		try {
		  m_str_fileCfgSrv=bd.getString("FileCfgSrv");
		} catch (Exception ex2) {
		  m_str_fileCfgSrv=null;
		}
		try {
		  m_Mw_Ansi_CodePage=bd.getString("MW_ANSI_CODEPAGE");
		} catch (Exception ex2) {
		  m_Mw_Ansi_CodePage=null;
		}
		try {
		  m_Mw_Ascii_CodePage=bd.getString("MW_ASCII_CODEPAGE");
		} catch (Exception ex2) {
		  m_Mw_Ascii_CodePage=null;
		}
	} catch(Exception e) {
		m_i_maxConns = 10;
		m_l_timeOut = 1000000;
		m_l_HangTimeOut = 100000;
		m_i_MinSize = 1;
		m_str_fileCfg=null;
		m_str_fileCfgSrv=null;
		m_Mw_Ansi_CodePage=null;
		m_Mw_Ascii_CodePage=null;
    	ErrorManager.log( ErrorManager.DEBUG,this, new StringBuffer().append("File : [").append(FileName).append("].properties not found.").toString(),null);
    	ErrorManager.log( ErrorManager.DEBUG,this, "pool created with default values",null);
	}

    erreur=new StringBuffer().append("Init Max=").append(m_i_maxConns).append("to=").
                       append(m_l_timeOut).append("ht=").append(
                       m_l_HangTimeOut) .append("fileCfg=").append(
                       m_str_fileCfg).append("fileCfgSrv=").append(m_str_fileCfgSrv).
                       append("Mw_ascii_CodePage=").append(m_Mw_Ascii_CodePage).
                       append("Mw_Ansi_CodePage=").append(m_Mw_Ansi_CodePage).
                       toString();
    ErrorManager.log( ErrorManager.DEBUG,this,erreur,null);
    // The reaper is restarted, current sessions are released, and both stacks are replaced before
    // MinSize sessions are reserved again.
    startReaper();
    if (m_vect_Free != null)
      releaseAll();
    m_vect_Free = new Stack();
    m_vect_Locked = new Stack();
    reserveSession();
  }

 
  /**
   * Permet de tester la validite d'une session
   *
   * @return boolean
   * @param session PoSession
   */
  private boolean isSessionValid(PoSession session) {
  	return (session.isValidSession());

  }

  /**
   * Permet de liberer les sessions anciennes selon le time out.
   *
   */
  private void releaseOldSessions() {
    Vector old=new Vector();
    Enumeration Sessions = m_vect_Free.elements();
	while (Sessions.hasMoreElements()) {
    // Idle sessions are dropped only while the total stays above m_i_MinSize. With the default
    // TimeOut of 1000000 ms, a free session is dropped about 16.7 minutes after it was last handed
    // out.
    if(this.m_i_CheckedSessions<=this.m_i_MinSize) break;
      PoSession session = (PoSession) Sessions.nextElement();
      if (System.currentTimeMillis() - session.getTimeStamp() > m_l_timeOut) {
        try {
        	
          session.releaseSession();
          
        } catch (Exception e) {
        }
        this.m_i_CheckedSessions--;
        old.add(session);
      }
    }
    Sessions = old.elements();
    while (Sessions.hasMoreElements()) {
    
      PoSession session = (PoSession) Sessions.nextElement();
      m_vect_Free.removeElement(session);
    }
    old.removeAllElements();
    ErrorManager.log( ErrorManager.DEBUG,this, "liberation session ancienne",null);
  }

  /**
   * reserve des session .
   *
   */
  private synchronized void reserveSession() {
    Vector reserved = new Vector();
    // Each reserved session goes through the normal get/free path, so the count and both stacks
    // stay consistent. All are taken before any is freed, so MinSize sessions end in the free
    // stack. A null from a full pool is ignored by freeSession.
    for (int i = 0; i < m_i_MinSize; i++) {
      reserved.add(getPooledSession());
    }
    Enumeration Sessions = reserved.elements();
    while (Sessions.hasMoreElements()) {
      freeSession((PoSession) Sessions.nextElement());
    }
  }

  /**
   * Permet de positionner le temps au dela duquel une session est automatiquement "libérée"
   *
   */
  public void setHangTimeOut(long newHangTimeOut) {
    m_l_HangTimeOut = newHangTimeOut;
    // The reaper is restarted so it picks up the current timeout values.
    startReaper();
  }

  /**
   * Permet de definir le nombre minimum de session dans le pool
   *
   */
  public void setMinSize(int newMinSize) {
    m_i_MinSize = newMinSize;
  }

  /**
   * Permet de definir la valeur par defaut .
   *
   */
  public void setTimeOut(long newOut) {
    m_l_timeOut = newOut;
    startReaper();
  }

  /**
   * Permet de demarer le service.
   *
   */
  private void startReaper() {

    if (reaper != null) {
      reaper.stopIt();
      reaper = null;
    }
    reaper = new PoolReaper(this, this, m_l_timeOut, m_l_HangTimeOut);
    reaper.start();

  }
}
