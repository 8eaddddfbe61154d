/*
 * Batch variant of the client program base: it keeps a batch-typed session and handles only the
 * monitoring entries of the server-to-client message list.
 */
package com.quasato.adelia.template;

public abstract class aProgramB extends aProgram
{
	public      PgmSessionCBatch    m_Session;

	/**
	 * m_Session stays null here until setPgmSession is called.
	 */
	public aProgramB()
	{
	}

	public aProgramB(PgmSessionCBatch Session)
	{
	    super(Session==null ? new PgmSessionCBatch() : Session);
	    m_Session = (PgmSessionCBatch)super.m_Session;
	 }

	public final void setPgmSession(PgmSessionCBatch Session)
	{
		super.setPgmSession(Session);
		m_Session = (PgmSessionCBatch)super.m_Session;
	}

	/**
	 * TypeMessage is not read. Each monitoring entry is processed while the cursor is on it and
	 * then removed, while other types stay in the list.
	 */
	public final void globalxfertMsgErrSrvToCl(int TypeMessage)
	{

		if ( m_Session.m_LstMsgErrCltSrv.getNbItem() == 0 )
		{
			return;
		}

		for ( boolean Ok = m_Session.readFirstMsgErrCltSrvElement() ; Ok ; Ok = m_Session.readNextMsgErrCltSrvElement() )
		{
			if ( m_Session.getCurrentTypeMsgErrCltSrvElement() == PgmSessionCltSvr.TYPEVAMSG_MONITORING )
			{
		       	int NumCurrentMessage = m_Session.getCurrentNumMsgErrCltSrvElement();
			   	pt_processMonitoringMsg(NumCurrentMessage);
				m_Session.removeMsgErrCltSrvElement();
    		}
		}
	}
}
