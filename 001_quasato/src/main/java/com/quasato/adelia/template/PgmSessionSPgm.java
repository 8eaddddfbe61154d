/*
 * Session for a called program that reuses its caller's state instead of creating its own. Each
 * constructor that takes a caller session calls super(true) and then copies the caller's
 * references: SQL connection, middleware session, variable pool, LDA, traces, loaded-class table
 * and error list. Messages added here through addMsgErrCltSrvElement therefore go into the same
 * list object the caller holds. The no-argument constructor instead starts an empty list with a
 * vStructLstMsgErrCltSrv template.
 */
package com.quasato.adelia.template;

import com.quasato.common.type.HaString;
import com.quasato.common.type.HacList;

public class PgmSessionSPgm extends PgmSession {

    /**
     * Same value as in PgmSessionCltSvr, so String buffers are sized alike in both session types.
     */
    private static short LG_BUFFVAR_MSGERR = (short) 204;

    public HacList m_LstMsgErrCltSrv = null;// Liste des message d'erreur
    public vStructLstMsgErrCltSrv m_StructLstMsgErrCltSrv = null;// Structure d'un message d'erreur

    public PgmSessionSPgm() {
        m_LstMsgErrCltSrv = new HacList();
        m_StructLstMsgErrCltSrv = new vStructLstMsgErrCltSrv(m_LstMsgErrCltSrv);
    }

    /**
     * Of the caller-session constructors, only this one copies m_AdelExecProbe. The CInter and
     * CBatch constructors do not copy it.
     */
    public PgmSessionSPgm(PgmSessionSPart Session) {
        super(true);

        m_HaSqlConnection = Session.m_HaSqlConnection;
        m_MwSession = Session.m_MwSession;
        m_VarPool = Session.m_VarPool;
        m_LDA = Session.m_LDA;
        m_ProfilerTrace = Session.m_ProfilerTrace;
        m_LstMsgErrCltSrv = Session.m_LstMsgErrCltSrv;
        m_StructLstMsgErrCltSrv = Session.m_StructLstMsgErrCltSrv;
        m_MwTrace = Session.m_MwTrace;
        m_HashLoadClass = Session.m_HashLoadClass;
        m_AdelExecProbe = Session.m_AdelExecProbe;
    }

    public PgmSessionSPgm(PgmSessionCInter Session) {
        super(true);

        m_HaSqlConnection = Session.m_HaSqlConnection;
        m_MwSession = Session.m_MwSession;
        m_VarPool = Session.m_VarPool;
        m_LDA = Session.m_LDA;
        m_ProfilerTrace = Session.m_ProfilerTrace;
        m_LstMsgErrCltSrv = Session.m_LstMsgErrCltSrv;
        m_StructLstMsgErrCltSrv = Session.m_StructLstMsgErrCltSrv;
        m_MwTrace = Session.m_MwTrace;
        m_HashLoadClass = Session.m_HashLoadClass;

    }

    public PgmSessionSPgm(PgmSessionCBatch Session) {
        super(true);

        m_HaSqlConnection = Session.m_HaSqlConnection;
        m_MwSession = Session.m_MwSession;
        m_VarPool = Session.m_VarPool;
        m_LDA = Session.m_LDA;
        m_ProfilerTrace = Session.m_ProfilerTrace;
        m_LstMsgErrCltSrv = Session.m_LstMsgErrCltSrv;
        m_StructLstMsgErrCltSrv = Session.m_StructLstMsgErrCltSrv;
        m_MwTrace = Session.m_MwTrace;
        m_HashLoadClass = Session.m_HashLoadClass;

    }

    /**
     * The web source additionally passes m_HttpSessionId and m_DebugHelper, but not
     * m_AdelExecProbe.
     */
    public PgmSessionSPgm(PgmSessionCWeb Session) {
        super(true);

        m_HaSqlConnection = Session.m_HaSqlConnection;
        m_MwSession = Session.m_MwSession;
        m_VarPool = Session.m_VarPool;
        m_LDA = Session.m_LDA;
        m_ProfilerTrace = Session.m_ProfilerTrace;
        m_HttpSessionId = Session.m_HttpSessionId;
        m_LstMsgErrCltSrv = Session.m_LstMsgErrCltSrv;
        m_StructLstMsgErrCltSrv = Session.m_StructLstMsgErrCltSrv;
        m_MwTrace = Session.m_MwTrace;
        m_HashLoadClass = Session.m_HashLoadClass;
        m_DebugHelper = Session.m_DebugHelper;
    }

    /**
     * Builds a plain vStructLstMsgErrCltSrv with no session back-reference, unlike
     * PgmSessionCltSvr, and adds it with index argument 0.
     */
    public final void addMsgErrCltSrvElement(int TypeErr, int idMsg,
                                             int numMsg) {
        m_LstMsgErrCltSrv
                .add(
                        0,
                        new vStructLstMsgErrCltSrv(m_LstMsgErrCltSrv,
                                                   TypeErr, idMsg, numMsg),
                        false, false);
    }

    /**
     * Converts BufferVar to an HaString of length LG_BUFFVAR_MSGERR and then delegates to the
     * HaString overload.
     */
    public final void addMsgErrCltSrvElement(int TypeErr, int idMsg,
                                             int numMsg, String BufferVar) {
        this.addMsgErrCltSrvElement(TypeErr, idMsg, numMsg, new HaString(
                BufferVar, LG_BUFFVAR_MSGERR));
    }

    public final void addMsgErrCltSrvElement(int TypeErr, int idMsg,
                                             int numMsg, HaString BufferVar) {

        m_LstMsgErrCltSrv
                .add(
                        0,
                        new vStructLstMsgErrCltSrv(m_LstMsgErrCltSrv,
                                                   TypeErr, idMsg, numMsg,
                BufferVar), false, false);
    }
}
