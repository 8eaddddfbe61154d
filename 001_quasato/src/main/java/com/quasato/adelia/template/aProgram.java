/*
 * Base for client-side programs: it keeps the program's client session, prepares a middleware
 * HaSession, runs the subclass's javaEntry and frees server resources afterwards. It also turns
 * monitoring entries of the server-to-client message list into message-list entries. A run goes
 * through call or call(HaSession), then javaEntry, then the release of servers or services.
 * releaseSession is the step that closes the connection and the trace file. Subclasses narrow the
 * session type with their own m_Session field, which they keep in step through setPgmSession.
 */
package com.quasato.adelia.template;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.configuration.HaSession;
import com.quasato.adelia.visualObj.iVisualObj;
import com.quasato.adelia.visualObj.tools.DlgBoxErrorMessage;
import com.quasato.common.type.Format;
import com.quasato.middleware.MwTrame;
import com.quasato.middleware.aMwCommon;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

abstract public class aProgram extends aMetaPgm
{
	protected   MwTrame             m_TrameIn        ;
	protected   MwTrame             m_TrameOut       ;
	public      PgmSessionCPart     m_Session         ;
    /**
     * Names passed to setSLUsed, in call order. It stays null until the first call, and a repeated
     * name is stored again.
     */
    public Vector m_SL_Suff =null;

	public aProgram()
	{
		this(null);
	}

	/**
	 * A null session is replaced by a new PgmSessionCPart, so m_Session is never null after this
	 * constructor. The cast reads back what the superclass stored, so both fields hold one
	 * session.
	 */
	public aProgram(PgmSessionCPart Session)
	{
		super(Session==null ? new PgmSessionCPart() : Session);
		m_Session = (PgmSessionCPart)super.m_Session;
		m_TrameIn     = new MwTrame(false);
		m_TrameOut    = new MwTrame(false);
	}

	public void setPgmSession(PgmSessionCPart Session)
	{
		super.setPgmSession(Session);
		m_Session = (PgmSessionCPart)super.m_Session;
	}

	/**
	 * Closes the local SQL connection if there is one, otherwise disconnects the database and the
	 * middleware connection. A failing close is only printed, so the statistics dump and the
	 * trace-file close still run.
	 */
	public int releaseSession()
	{
		if ( m_Session.m_HaSqlConnection != null )
		{
			try
			{
				m_Session.m_HaSqlConnection.close();
			}
			catch (Exception e)
			{
				QuasatoMsgErreur.ErrPrintStackTrace(e);
			}
		}
		else
		{
			m_Session.m_MwSession.deconnectBD ();
			m_Session.m_MwSession.closeConnection();
		}
		m_Session.m_VarPool.dispstats ("[End Pgm - " + this.getClass().getName() + " -]");
		m_Session.m_VarPool.closeTraceFile();

		return m_ErrorCode;
	}

	public final int queryError()                                        { return m_ErrorCode; }
	public final static String queryErrorMessage(int ErrorCode)          { return aMwCommon.queryErrorMessage(ErrorCode); }

	public final HaSession querySession()                                { return m_Session.m_MwSession; }
	public final static boolean IsConnectionError(int ErrorCode)         { return aMwCommon.IsConnectionError(ErrorCode); }

	/**
	 * The two flags do not change the call: the trace always goes to addExecTraceInFileErr with
	 * code 8.
	 */
	public final void addExecTraceInFile(boolean DoGras, boolean DoRed,
		String Trace)
	{
		addExecTraceInFileErr( 8, Trace);
	}
	/**
	 * A missing bundle or a missing key yields "String not found" instead of an exception.
	 */
	public final String getStringExecTrace(String IdChaineARecuperer)
	{
	    try
	    {
	    	ResourceBundle rb = ResourceBundle.getBundle("com.quasato.adelia.configuration.ExecTraceStringTable");
	    	return rb.getString(IdChaineARecuperer);
	    }
	    catch ( Exception cExp )
	    {
	    	return "String not found";
	    }
	}

	public final void setSLUsed(String SuffSL)
	{
    	if ( m_SL_Suff == null )
    	{
    	    m_SL_Suff = new Vector();
    	}
    	m_SL_Suff.add(SuffSL);
    }

	/**
	 * Empty hook that message transfer calls for entries that are neither monitoring nor clear
	 * entries.
	 */
	public void globalxfertUserMsgErrSrvToCl(int TypeCurrentMessage, int IdCurrentMessage)
	{
	}

	public final void setHaSession(HaSession aHaSession)
	{
		m_Session.setHaSession(aHaSession);
		// The trace follows the new session, or is cleared when that session is null.
		m_Session.m_MwTrace = aHaSession != null ? aHaSession.m_Trace : null;
	}

	/**
	 * An existing middleware session is reused. If creating one reports a nonzero error, javaEntry
	 * is skipped and that error is returned.
	 */
	public final int call()
	{
		if ( m_Session.m_MwSession == null )
		{
			if ( p_createSession() != 0 )
			{
				return m_ErrorCode;
			}
		}

		if ( m_Session.m_MwTrace != null )
		{
			m_Session.m_MwTrace.SendMsgToSpy( 1, this, "call", false, "CALL PROGRAM " +  this.getClass().getName() );
		}

		m_ErrorCode = javaEntry();
		m_Session.m_MwSession.releaseLogicalsServers();


		return m_ErrorCode;
	}

	public final int call(HaSession Session)
	{
		// A null argument always creates a new session, even if one is set. A given session whose
		// local SQL connection is null leaves the current connection in place.
		if ( Session == null )
		{
			if ( p_createSession() != 0 )
			{
				return m_ErrorCode;
			}
		}
		else
		{
			m_Session.m_MwSession = Session;
			if ( Session.getLocalHaSQLConnection() != null )
			{
			  	m_Session.m_HaSqlConnection = Session.getLocalHaSQLConnection();
			}
		}

		if ( m_Session.m_MwTrace != null )
		{
			m_Session.m_MwTrace.SendMsgToSpy( 1, this, "call", false, "CALL PROGRAM " +  this.getClass().getName() );
		}
		// Locking on the session serializes programs that share one HaSession, covering both
		// javaEntry and the release of all services.
		synchronized( m_Session.m_MwSession )
		{
	  		m_ErrorCode = javaEntry();
	  		m_Session.m_MwSession.releaseServices("*ALL");
		}


	  	return m_ErrorCode;
	}

	/**
	 * Reads its parameters from the entry the session list currently points at, so it belongs
	 * inside a read loop over that list. Numbers -17 to -3 are formatted from the Javarun bundle
	 * unless their mode is CTRL_PARAM_EXEC. Numbers -2 and -1 add the ID_ERR_1_BD message with
	 * severity 0. Any other number adds nothing.
	 */
	protected final void pt_processMonitoringMsg(int NumCurrentMessage)
	{
		switch ( NumCurrentMessage )
    	{
    		case -17:
    		case -16:
    		case -15:
    		case -14:
    		case -13:
    		case -12:
    		case -11:
    		case -10:
    		case -9:
    		case -8:
    		case -7:
    		case -6:
    		case -5:
    		case -4:
    		case -3:
				short   Mode    = m_Session.GetDspModeFromCtrlParamErr( NumCurrentMessage );
				boolean ErrMaj  = m_Session.isCtrlParamErrMaj( NumCurrentMessage );

				if ( Mode != Format.CTRL_PARAM_EXEC )
				{
					MessageFormat EMMessageFormat = new MessageFormat("");
					Object[]      parameters      = null;
					String        StrIdMsgErr     = "";
					String        MsgWithPattern  = null;

					StrIdMsgErr = m_Session.GetStrIdMsgCtrlErr( NumCurrentMessage );
					// A missing bundle or key leaves the pattern null, and then nothing is added.
					try
					{
					    ResourceBundle rb = ResourceBundle.getBundle ("com.quasato.adelia.lang.Javarun");
					    MsgWithPattern = rb.getString(StrIdMsgErr);
					}
					catch(Exception e1)
					{
					    MsgWithPattern = null;
					}

					if ( MsgWithPattern != null )
					{
						EMMessageFormat.applyPattern( MsgWithPattern );
						// messages -7 to -3 take two parameters, the others three
						if  (     (NumCurrentMessage != -3)
							   && (NumCurrentMessage != -4)
		 					   && (NumCurrentMessage != -6)
		 					   && (NumCurrentMessage != -5)
							   && (NumCurrentMessage != -7)
							)
						{
			  				// For message -10 with buffer parameters a, b and c, the placeholders
			  				// {0}, {1} and {2} receive a, b and c. ErrMaj selects severity 0,
			  				// otherwise 1.
			  				parameters = new Object[] { PgmSession.getStringFromStrParams(m_Session.getCurrentBufferVarMsgErrCltSrvElement(),0),
							  	                           PgmSession.getStringFromStrParams(m_Session.getCurrentBufferVarMsgErrCltSrvElement(),1),
							  	                           PgmSession.getStringFromStrParams(m_Session.getCurrentBufferVarMsgErrCltSrvElement(),2)};
			  				if ( this instanceof aProgramW )
			  				{
			  					((aProgramW)this).getWebMsgList().addMsgErrElement(EMMessageFormat.format(parameters)
			  																,""
			  																,(ErrMaj ? 0 : 1)
			  																,""
			  																,"");
			  				}
			  				else
			  				{
			  					m_Session.getMsgList().addMsgErrElement(EMMessageFormat.format(parameters)
			  																,""
			  																,(ErrMaj ? 0 : 1)
			  																,(iVisualObj)null
			  																,0);
			  				}
						}
						else
						{
							parameters = new Object[] { PgmSession.getStringFromStrParams(m_Session.getCurrentBufferVarMsgErrCltSrvElement(),0),
							                            PgmSession.getStringFromStrParams(m_Session.getCurrentBufferVarMsgErrCltSrvElement(),1)};
			  				if ( this instanceof aProgramW )
			  				{
			  					((aProgramW)this).getWebMsgList().addMsgErrElement(EMMessageFormat.format(parameters)
			  																,""
			  																,(ErrMaj ? 0 : 1)
			  																,""
			  																,"");
			  				}
			  				else
			  				{
			  					m_Session.getMsgList().addMsgErrElement(EMMessageFormat.format(parameters)
			  																,""
			  																,(ErrMaj ? 0 : 1)
			  																,(iVisualObj)null
			  																,0);
			  				}
						}
					}
				}
		    break;
		    case -2:
			case -1:
				if ( this instanceof aProgramW )
				{
					((aProgramW)this).getWebMsgList().addMsgErrElement( DlgBoxErrorMessage.getMessageRT("ID_ERR_1_BD"),
						                                                   "",
						                                                   0,
						                                                   "",
						                                                   "" );
				}
				else
				{
					m_Session.getMsgList().addMsgErrElement( DlgBoxErrorMessage.getMessageRT("ID_ERR_1_BD"),
					                                          "",
					                                          0,
					                                          (iVisualObj)null,
					                                          0 );
				}
		    break;
    	}
	}

	/**
	 * Stores the new session's error code in m_ErrorCode so that callers can return it directly.
	 */
	private final int p_createSession()
	{
		m_Session.m_MwSession = new HaSession( m_Session.m_MwTrace );
		m_ErrorCode = m_Session.m_MwSession.getError();

		return m_ErrorCode;
	}


	abstract protected int javaEntry();
}
