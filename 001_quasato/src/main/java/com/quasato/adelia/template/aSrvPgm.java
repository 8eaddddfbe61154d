/*
 * Base for server programs with a server-program session and a javaEntry body.
 */
package com.quasato.adelia.template;

abstract public class aSrvPgm  extends aMetaPgm
{
	public String m_Version;
	public PgmSessionSPgm      m_Session;

	/**
	 * m_Session stays null here until setPgmSession is called.
	 */
	public aSrvPgm()
	{
	}

	public aSrvPgm(PgmSessionSPgm Session)
	{
	    super(Session==null ? new PgmSessionSPgm() : Session);
	    m_Session = (PgmSessionSPgm)super.m_Session;
	}

	public final void setPgmSession(PgmSessionSPgm Session)
	{
		super.setPgmSession(Session);
		m_Session = (PgmSessionSPgm)super.m_Session;
	}

	abstract protected int javaEntry();
}
