/*
 * Interactive variant of the client program base: it carries an interactive session and a window
 * event adapter. It moves the session's server-to-client messages into the dialog message list,
 * and shows that list when a window reports an error. Mode 6, used by processVerifXfertMsgErr,
 * handles every entry and then empties the list. Other modes handle only entries outside the
 * error, warning, anomaly and none types, and afterwards keep just the error, warning and anomaly
 * entries.
 */
package com.quasato.adelia.template;

import com.quasato.adelia.visualObj.VaFenAdapter;

abstract public class aProgramI extends aProgram
{
	public   PgmSessionCInter  m_Session;
    public   VaFenAdapter      EvtFenAdapter = null;

	public aProgramI()
	{
	}

	public aProgramI(PgmSessionCInter Session)
	{
		super(Session==null ? new PgmSessionCInter() : Session);
		m_Session = (PgmSessionCInter)super.m_Session;
	}

	public final void setPgmSession(PgmSessionCInter Session)
	{
		super.setPgmSession(Session);
		m_Session = (PgmSessionCInter)super.m_Session;
	}

	public final void globalxfertMsgErrSrvToCl(int TypeMessage)
	{
	    boolean Ok=false;

	    if ( m_Session.m_LstMsgErrCltSrv.getNbItem() == 0 )
	    {
    		return;
	    }

	    for ( Ok = m_Session.readFirstMsgErrCltSrvElement() ; Ok ; Ok = m_Session.readNextMsgErrCltSrvElement() )
	    {
    	    int TypeCurrentMessage = m_Session.getCurrentTypeMsgErrCltSrvElement();
	        if (    (    ( TypeCurrentMessage != PgmSessionCltSvr.TYPEVAMSG_ADELIA_ERREUR )
	        	      && ( TypeCurrentMessage != PgmSessionCltSvr.TYPEVAMSG_ADELIA_AVERTISSEMENT )
	        	      && ( TypeCurrentMessage != PgmSessionCltSvr.TYPEVAMSG_ADELIA_ANOMALIE )
	        	      && ( TypeCurrentMessage != PgmSessionCltSvr.TYPEVAMSG_NONE )
	                )
	        	 || ( TypeMessage == 6 )
	           )
	        {
	        	// Monitoring entries are formatted by pt_processMonitoringMsg, and a clear entry
	        	// empties the dialog list. Anything else, including error types under mode 6, goes
	        	// to the user hook with its id.
	        	if ( TypeCurrentMessage == PgmSessionCltSvr.TYPEVAMSG_MONITORING )
	        	{
	               	int NumCurrentMessage = m_Session.getCurrentNumMsgErrCltSrvElement();
	              	pt_processMonitoringMsg(NumCurrentMessage);
	        	}
				else if ( TypeCurrentMessage == PgmSessionCltSvr.TYPEVAMSG_ADELIA_CLEAR )
				{
			        m_Session.getMsgList().cleanDlgBoxLstMsg();
				}
				else
				{
		        	int IdCurrentMessage = m_Session.getCurrentIdMsgErrCltSrvElement();
			        globalxfertUserMsgErrSrvToCl(TypeMessage,IdCurrentMessage);
	        	}
	        }
	    }
	    if ( TypeMessage == 6 )
	    {
	        m_Session.m_LstMsgErrCltSrv.clear();
	    }
	    else
	    {
	    	// Second pass removes everything except the three kept types. Entries of type none,
	    	// skipped by the first pass, are removed here too.
	    	for ( Ok = m_Session.readFirstMsgErrCltSrvElement() ; Ok ; Ok = m_Session.readNextMsgErrCltSrvElement() )
	        {
	        	int TypeCurrentMessage = m_Session.getCurrentTypeMsgErrCltSrvElement();
	            if (    ( TypeCurrentMessage == PgmSessionCltSvr.TYPEVAMSG_ADELIA_ERREUR )
                     || ( TypeCurrentMessage == PgmSessionCltSvr.TYPEVAMSG_ADELIA_AVERTISSEMENT )
                     || ( TypeCurrentMessage == PgmSessionCltSvr.TYPEVAMSG_ADELIA_ANOMALIE )
               )
	            {
	            	// messages of types 0, 1 and 2 are kept
	            }
	            else
	            {
	              	m_Session.removeMsgErrCltSrvElement();
	            }
	        }
	    }
	}

	/**
	 * Returns the window's stop flag. Before that, it transfers and shows messages when the
	 * window's error flag is set or any message is pending.
	 */
	public boolean processVerifXfertMsgErr( int numWindow )
	{
	    if ( getWindow(numWindow).m_PgmError || (m_Session.m_LstMsgErrCltSrv.getNbItem() > 0) )
	    {
	        globalxfertMsgErrSrvToCl(6);
	        m_Session.getMsgList().showDlgBoxLstMsg();
	    }

	    if ( getWindow(numWindow).m_PgmStop )
	    {
	        return true;
	    }
	    else
	    {
	       return false;
	    }
	}

	public abstract aWindowTemplate getWindow(int numWindow);
}
