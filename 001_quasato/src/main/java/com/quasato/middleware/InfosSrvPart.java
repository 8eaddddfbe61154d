/*
 * Holds one server part's shared state: a variable pool, an SQL connection, an LDA buffer, a
 * profiler trace, a stop flag, a middleware trace, a class-loading table and an execution probe.
 * The final getters and setters store and return these without checks.
 */
package com.quasato.middleware;

import com.quasato.adelia.common.profiler.ProfilerTrace;
import com.quasato.adelia.execprobe.iAdeliaExecProbe;
import com.quasato.adelia.jdbc.HaSQLConnection;
import com.quasato.common.type.VarPool;

import java.util.Hashtable;

public class InfosSrvPart 
{
  /**
   * Only the initial capacity of the LDA StringBuffer; the buffer grows past it when more is
   * appended.
   */
  private final int LDA_MAX_LENGTH = 1024; 

  private VarPool m_VarPool = null;

  private HaSQLConnection m_BDConnection = null;
  
	private StringBuffer 		m_LDA = null;

  private ProfilerTrace m_ProfilerTrace = null;

  private boolean[] m_StopThread = null;

  private MwTrace m_MwTrace = null;

  private Hashtable m_HashLoadClass = null ;
  
  private iAdeliaExecProbe m_AdelExecProbe = null ;

  /**
   * The connection, MwTrace and execution probe start as null and stay null until their setters
   * are called.
   */
  public InfosSrvPart()
  {
    m_VarPool = new VarPool();

    m_BDConnection = null;
  
	  m_LDA = new StringBuffer(LDA_MAX_LENGTH);

    m_ProfilerTrace = new ProfilerTrace();

    // Single-element array so the stop flag can be shared by reference
    m_StopThread = new boolean[1];
    m_StopThread[0] = false;

    m_HashLoadClass = new Hashtable();
  
  }
  
	public final void setProfilerTrace(ProfilerTrace trace) { m_ProfilerTrace = trace; }

	public final ProfilerTrace getProfilerTrace() { return m_ProfilerTrace; }
  
	public final void setBdConnection(HaSQLConnection SqlConnect) { m_BDConnection = SqlConnect; }
  
	public final HaSQLConnection getBdConnection() { return m_BDConnection; }
  
	public final void setVarPool(VarPool VarP) { m_VarPool = VarP; } 

	public final VarPool getVarPool() { return m_VarPool; }

  /**
   * Replaces the buffer object, so code that fetched the earlier one through getLDABuffer keeps
   * writing to the old buffer.
   */
  public final void setLDABuffer(StringBuffer LDABuff ){ m_LDA = LDABuff; }

	public final StringBuffer getLDABuffer() { return m_LDA; }

	public final boolean isStopThread() { return m_StopThread[0]; }

	public final void setStopThread(boolean BlValue) { m_StopThread[0] = BlValue; }

	/**
	 * Returns the array itself, so a caller holding it sees later setStopThread values, and its
	 * own writes show up in isStopThread.
	 */
	public final boolean[] getStopThread() { return m_StopThread; }

	public final MwTrace getMwTrace() { return m_MwTrace; }

	public final void setMwTrace(MwTrace trace) { m_MwTrace = trace; }

	public final Hashtable getHashLoadClass() { return m_HashLoadClass; }

	public final void setHashLoadClass(Hashtable HashLoadClass) { m_HashLoadClass = HashLoadClass; }

	public final void setAdelExecProbe(iAdeliaExecProbe execProbe) { m_AdelExecProbe = execProbe ; }
  
	public final iAdeliaExecProbe getAdelExecProbe() { return m_AdelExecProbe ; }

}
