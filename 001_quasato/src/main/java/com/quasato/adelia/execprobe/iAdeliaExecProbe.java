package com.quasato.adelia.execprobe;

import com.quasato.adelia.jdbc.HaSQLConnection;
import com.quasato.adelia.jdbc.HaSQLCursor;
import com.quasato.adelia.template.aMetaPgm;
import com.quasato.middleware.MwServer;
import com.quasato.middleware.MwService;

import java.sql.SQLException;

/*****************************************************************/
/**
 * Interface iAdeliaExecProbe
 * <p>
 *
 */
public interface iAdeliaExecProbe
{
    /**
     * Method adelProbeTermDaemon
     *
     */
    public void adelProbeTermDaemon () ;

    /**
     * Method adelProbeInitializeServer
     *
     *
     * @param mwSvr
     *
     */
    public void adelProbeInitializeServer (
        MwServer            mwSvr)        ;

    /**
     * Method adelProbeTermServer
     *
     *
     * @param mwSvr
     *
     */
    public void adelProbeTermServer (
        MwServer            mwSvr)        ;

    /**
     * Method adelProbeTransactionEntering
     *
     *
     * @param mwSvr
     *
     * @param mwTrn
     *
     */
    public void adelProbeTransactionEntering (
        MwServer            mwSvr,
        long                mwTrn)       ;

    /**
     * Method adelProbeTransactionExiting
     *
     *
     * @param mwSvr
     *
     * @param mwTrn
     *
     */
    public void adelProbeTransactionExiting (
        MwServer            mwSvr,
        long                mwTrn)       ;

    /**
     * Method adelProbeServiceEntering
     *
     *
     * @param mwSvr
     *
     * @param mwSvc
     *
     */
    public void adelProbeServiceEntering (
        MwServer            mwSvr,
        MwService           mwSvc)       ;

    /**
     * Method adelProbeServiceExiting
     *
     *
     * @param mwSvr
     *
     * @param mwSvc
     *
     * @param replyStatus
     *
     * @param mwSvcMustThrow
     *
     */
    public void adelProbeServiceExiting (
        MwServer            mwSvr,
        MwService           mwSvc,
        int                 replyStatus,
        Exception           mwSvcMustThrow) ;

    /**
     * Method adelProbeProgramEntering
     *
     *
     * @param pgmMeta
     *
     * @param pgmName
     *
     * @param pgmExt
     *
     * @param pgmArgs
     *
     */
    public void adelProbeProgramEntering (
        aMetaPgm            pgmMeta,
        String              pgmName,
        String              pgmExt,
        Object []           pgmArgs) ;

    /**
     * Method adelProbeProgramExiting
     *
     *
     * @param pgmMeta
     *
     * @param pgmName
     *
     * @param pgmExt
     *
     * @param pgmArgs
     *
     */
    public void adelProbeProgramExiting (
        aMetaPgm            pgmMeta,
        String              pgmName,
        String              pgmExt,
        Object []           pgmArgs) ;

    /**
     * Method adelProbeOpenSQLConnectionEntering
     *
     *
     * @param sqlDbURL
     *
     * @param sqlDbUSM
     *
     * @param sqlDbPWD
     *
     * @param sqlDbANC
     *
     */
    public void adelProbeOpenSQLConnectionEntering
                                 (String              sqlDbURL,
                                  String              sqlDbUSM,
                                  String              sqlDbPWD,
                                  boolean             sqlDbANC) ;

    /**
     * Method adelProbeOpenSQLConnectionExiting
     *
     *
     * @param sqlConn
     *
     * @param sqlExc
     *
     */
    public void adelProbeOpenSQLConnectionExiting
                                 (HaSQLConnection    sqlConn,
                                  SQLException       sqlExc) ;

    /**
     * Method adelProbeSQLExecuteEntering
     *
     *
     * @param sqlCrs
     *
     */
    public void adelProbeSQLExecuteEntering
                                 (HaSQLCursor        sqlCrs) ;

    /**
     * Method adelProbeSQLExecuteExiting
     *
     *
     * @param sqlCrs
     *
     * @param sqlExc
     *
     */
    public void adelProbeSQLExecuteExiting
                                 (HaSQLCursor        sqlCrs,
                                  SQLException       sqlExc) ;

    /**
     * Method adelProbeSQLFetchEntering
     *
     *
     * @param sqlCrs
     *
     */
    public void adelProbeSQLFetchEntering
                                 (HaSQLCursor        sqlCrs) ;

    /**
     * Method adelProbeSQLFetchExiting
     *
     *
     * @param sqlCrs
     *
     * @param sqlExc
     *
     */
    public void adelProbeSQLFetchExiting
                                 (HaSQLCursor        sqlCrs,
                                  SQLException       sqlExc) ;

    /**
     * Method adelProbeCloseSQLCursorEntering
     *
     *
     * @param sqlCrs
     *
     */
    public void adelProbeCloseSQLCursorEntering
                                 (HaSQLCursor        sqlCrs) ;

    /**
     * Method adelProbeCloseSQLCursorExiting
     *
     *
     * @param sqlCrs
     *
     */
    public void adelProbeCloseSQLCursorExiting
                                 (HaSQLCursor        sqlCrs) ;

    /**
     * Method adelProbeCloseSQLConnectionEntering
     *
     *
     * @param sqlConn
     *
     */
    public void adelProbeCloseSQLConnectionEntering
                                 (HaSQLConnection    sqlConn) ;

    /**
     * Method adelProbeCloseSQLConnectionExiting
     *
     *
     * @param sqlExc
     *
     */
    public void adelProbeCloseSQLConnectionExiting
                                 (SQLException       sqlExc) ;

    /**
     * Method adelProbeSQLCommitEntering
     *
     *
     * @param sqlConn
     *
     */
    public void adelProbeSQLCommitEntering
                                 (HaSQLConnection    sqlConn) ;

    /**
     * Method adelProbeSQLCommitExiting
     *
     *
     * @param sqlConn
     *
     * @param sqlExc
     *
     */
    public void adelProbeSQLCommitExiting
                                 (HaSQLConnection    sqlConn,
                                  SQLException       sqlExc) ;

    /**
     * Method adelProbeSQLRollbackEntering
     *
     *
     * @param sqlConn
     *
     */
    public void adelProbeSQLRollbackEntering
                                 (HaSQLConnection    sqlConn) ;

    /**
     * Method adelProbeSQLRollbackExiting
     *
     *
     * @param sqlConn
     *
     * @param sqlExc
     *
     */
    public void adelProbeSQLRollbackExiting
                                 (HaSQLConnection    sqlConn,
                                  SQLException       sqlExc) ;

    /**
     * Method adelProbeProcedureEntering
     *
     *
     * @param pgmMeta
     *
     * @param prcName
     *
     */
    public void adelProbeProcedureEntering
                                 (aMetaPgm           pgmMeta,
                                  String             prcName) ;

    /**
     * Method adelProbeProcedureExiting
     *
     *
     * @param pgmMeta
     *
     * @param prcName
     *
     */
    public void adelProbeProcedureExiting
                                 (aMetaPgm           pgmMeta,
                                  String             prcName) ;

    /**
     * Method adelProbeExtModuleEntering
     *
     *
     * @param extType
     *
     * @param extName
     *
     * @param extExt
     *
     * @param extArgs
     *
     */
    public void adelProbeExtModuleEntering (
        String              extType,
        String              extName,
        String              extExt,
        Object []           extArgs) ;

    /**
     * Method adelProbeExtModuleExiting
     *
     *
     * @param extType
     *
     * @param extName
     *
     * @param extExt
     *
     * @param extArgs
     *
     */
    public void adelProbeExtModuleExiting (
        String              extType,
        String              extName,
        String              extExt,
        Object []           extArgs) ;

    /**
     * Method adelProbeExceptionRaised
     *
     *
     * @param e
     *
     * @param context
     *
     */
    public void adelProbeExceptionRaised
                                 (Exception          e,
                                  Object []          context) ;

    /**
     * Method adelProbeErrorRaised
     *
     *
     * @param e
     *
     * @param context
     *
     */
    public void adelProbeErrorRaised
                                 (Error              e,
                                  Object []          context) ;
}

/* EOF */
