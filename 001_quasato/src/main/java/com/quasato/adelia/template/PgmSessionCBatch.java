/*
 * Builds a batch client session that reuses the runtime objects of an existing session instead of
 * setting up new ones. The no-argument constructor runs the full PgmSessionCPart setup (class
 * loader from configuration, optional profiler). Each copying constructor calls super(false) to
 * skip that setup, then assigns the source session's fields, so both sessions point at the same
 * SQL connection, variable pool, message lists and traces. Each source kind hands over a different
 * set of fields, and any field not assigned keeps the default it got from the superclass
 * constructors.
 */
package com.quasato.adelia.template;

public class PgmSessionCBatch extends PgmSessionCPart {

    public PgmSessionCBatch() {
		super();
	}

    /**
     * Copying from an interactive session also takes its mouse listener, property tables and RTF
     * help, so that PgmSessionCInter(PgmSessionCBatch) finds and reuses them when converting back.
     */
    public PgmSessionCBatch(PgmSessionCInter Session) {
		super(false);

		m_ClientLoader			= Session.m_ClientLoader;
		m_HaSqlConnection		= Session.m_HaSqlConnection;
		m_LstMsgErrCltSrv		= Session.m_LstMsgErrCltSrv;
		m_MwSession				= Session.m_MwSession;
		m_StructLstMsgErrCltSrv	= Session.m_StructLstMsgErrCltSrv;
		m_VarPool				= Session.m_VarPool;
		m_LDA					= Session.m_LDA;
		m_ProfilerTrace			= Session.m_ProfilerTrace;
		m_LstMsg				= Session.m_LstMsg;
		m_MwTrace				= Session.m_MwTrace;
		m_HashLoadClass			= Session.m_HashLoadClass;
		m_MousePosition			= Session.m_MousePosition;
		m_tabPpty				= Session.m_tabPpty;
		m_tabPptyFen			= Session.m_tabPptyFen;
		// The counters are ints and are copied by value, while the tables themselves are shared,
		// so adding properties through one session afterwards does not move the other session's
		// counter.
		m_tabPptyCnt			= Session.m_tabPptyCnt;
		m_tabPptyFenCnt			= Session.m_tabPptyFenCnt;
		m_RtfHelp				= Session.m_RtfHelp;
	}

    /**
     * Only these fields are taken from a server program session: the class loader, mouse listener
     * and property tables keep their defaults, and the execution probe is carried over.
     */
    public PgmSessionCBatch(PgmSessionSPgm Session) {
		super(false);

		m_HaSqlConnection 	= Session.m_HaSqlConnection;
		m_MwSession			= Session.m_MwSession;
		m_VarPool			= Session.m_VarPool;
        m_LDA				= Session.m_LDA;
		m_ProfilerTrace		= Session.m_ProfilerTrace;
        m_MwTrace			= Session.m_MwTrace;
        m_HashLoadClass 	= Session.m_HashLoadClass;
        m_AdelExecProbe 	= Session.m_AdelExecProbe;
		m_LstMsgErrCltSrv   = Session.m_LstMsgErrCltSrv;
		m_StructLstMsgErrCltSrv = (StructLstMsgErrCltSrv) Session.m_StructLstMsgErrCltSrv;
	}

    public PgmSessionCBatch(PgmSessionSPart Session) {
		super(false);

		m_HaSqlConnection 	= Session.m_HaSqlConnection;
		m_MwSession			= Session.m_MwSession;
		m_VarPool			= Session.m_VarPool;
        m_LDA				= Session.m_LDA;
        m_LstMsgErrCltSrv   = Session.m_LstMsgErrCltSrv;
        m_StructLstMsgErrCltSrv = Session.m_StructLstMsgErrCltSrv;
		m_ProfilerTrace		= Session.m_ProfilerTrace;
        m_MwTrace			= Session.m_MwTrace;
        m_HashLoadClass 	= Session.m_HashLoadClass;
        m_AdelExecProbe 	= Session.m_AdelExecProbe;
	}

    /**
     * From a web session the HTTP session id and debug helper are copied, but not the profiler
     * trace or the property tables.
     */
    public PgmSessionCBatch(PgmSessionCWeb Session) {
		super(false);

		m_ClientLoader			= Session.m_ClientLoader;
		m_HaSqlConnection		= Session.m_HaSqlConnection;
		m_LstMsgErrCltSrv		= Session.m_LstMsgErrCltSrv;
		m_MwSession				= Session.m_MwSession;
		m_StructLstMsgErrCltSrv	= Session.m_StructLstMsgErrCltSrv;
		m_VarPool				= Session.m_VarPool;
		m_LDA					= Session.m_LDA;
		m_HttpSessionId			= Session.m_HttpSessionId;
		m_MwTrace				= Session.m_MwTrace;
		m_HashLoadClass			= Session.m_HashLoadClass;
		m_DebugHelper			= Session.m_DebugHelper;
	}


}
