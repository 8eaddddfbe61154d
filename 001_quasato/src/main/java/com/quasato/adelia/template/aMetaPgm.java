/*
 * Abstract base for generated programs, holding the program session, the SQL status reserved words
 * and helpers that send tracing, debugging, profiling and SQL exception handling through that
 * session. Most helpers read m_Session, so it must be set by the session constructor or
 * setPgmSession first, since the no-argument constructor leaves it null. Connection access splits
 * on aProgramW: those programs use querySession().getLocalHaSQLConnection(), and others use
 * m_Session.getHaSQLConnection(). getPgmName, closeCursors, getVersion and
 * callCurrentSessionExInit default to doing nothing or returning null or an empty string.
 */
package com.quasato.adelia.template;

import com.quasato.adelia.debugger.server.DebugStaticHelper;
import com.quasato.adelia.jdbc.iSqlStatusCodes;
import com.quasato.adelia.lang.ReservedWords;
import com.quasato.common.type.HaString;
import com.quasato.middleware.MwTrace;

import java.sql.SQLException;

public abstract class aMetaPgm extends aProgramObject
        implements iSqlStatusCodes {

    public static final int MW_NO_ERROR = 0;

    public PgmSession m_Session;
    protected int m_ErrorCode;
    protected String m_Version;
    public String m_ErrorMessage;

    public double m_divisionNumerator = 0;

    public double m_divisionDenumerator = 0;

    public int m_searchResult = 0;

    public int m_NumSequence_EDITER_IMPRIMER = 0;

    public Object[] m_MessageParameter;

    //Variables Reservees Globales au programme
    public ReservedWords m_VarReservedWords = new ReservedWords();

    public aMetaPgm() {
        super(null);
    }

    /**
     * Logs a creation line to the variable pool's statistics, tagged SVC for aSrvPart subclasses
     * and SAD otherwise. Session and its m_VarPool must be non-null.
     */
    public aMetaPgm(PgmSession Session) {
        super(Session);
        m_Session = Session;
        m_Session.m_VarPool.dispstats(
                "[New - " + this.getClass().getName() + " - " + ((this instanceof aSrvPart) ? "SVC" : "SAD") + "]");
    }

    public void setPgmSession(PgmSession Session) {
        m_Session = Session;
    }

    public void updateDirtyVarPool() {
    }

    //Fermeture des curseurs applicatifs du programme ; vide par défaut
    public void closeCursors() {
    }

    public String getVersion(Object[] TabParameter) {
        return "";
    }

    /**
     * Stores the code and state in the reserved words, where manageDebugSQLException later reads
     * the code through querySQLCode.
     */
    public final void setSqlStatusCodes(int sqlCode, String sqlState) {
        m_VarReservedWords.updateSQLCode(sqlCode);
        m_VarReservedWords.updateSQLState(sqlState);
        return;
    }

    /**
     * Returns null when there is no session or no middleware session, even if m_MwTrace is set.
     */
    public final MwTrace queryTrace() {
        if (m_Session == null || m_Session.m_MwSession == null) {
            return null;
        } else {
            return m_Session.m_MwTrace;
        }
    }

    //La redéfinir dans la couche application
    public String getPgmName() {
        return null;
    }

    /**
     * Any exception, for example from a null session or trace, is caught and ignored.
     */
    public final void addExecTraceInFileErr(int ErrType, String Trace) {
        try {
            m_Session.m_MwTrace.SendMsgToSpy(ErrType, getPgmName(), false,
                                             Trace);

        }
        catch (Exception cEx) {
            {
            }
        }
    }

    /**
     * Trace.toString() runs outside the delegate's try block, so a null Trace throws here.
     */
    public final void addExecTraceInFileErr(int ErrType, HaString Trace) {
        this.addExecTraceInFileErr(ErrType, Trace.toString());
    }

    /**
     * When another thread has requested a stop, the session's runThreadDeath is invoked.
     */
    public final void testStopThread() {
        //Arrêt demandé par un autre thread
        if (this.m_Session.isStopThread()) {
            this.m_Session.runThreadDeath();
        }
    }

    /**
     * Checks each link of the session, connection and logger chain and sets the prefix only when
     * all are non-null. Otherwise nothing happens.
     */
    public final void SetDebugPrefix(String prefix) {
        if (this instanceof aProgramW) {
            if ( ((aProgramW) this).querySession() != null)
                if ( ((aProgramW) this).querySession().getLocalHaSQLConnection() != null)
                    if ( ((aProgramW) this).querySession().getLocalHaSQLConnection().getLogger() != null)
                        ((aProgramW) this).querySession().getLocalHaSQLConnection().
                                getLogger().setDebugPrefix(prefix);
        } else {
            if (m_Session.getHaSQLConnection() != null)
                if (m_Session.getHaSQLConnection().getLogger() != null)
                    m_Session.getHaSQLConnection().getLogger().setDebugPrefix(prefix);
        }
        return;
    } // SetDebugPrefix

    /**
     * Sets reserved word BLOQUE to 1 when the connection classifies e as a timeout. Programs that
     * are not aProgramW first report the exception to the execution probe when one is set. The
     * connection must be non-null here, because this chain is not checked.
     */
    public final void manageSQLException(SQLException e) {
        if (this instanceof aProgramW) {

            //Timeout : positionnement de la variable réservée BLOQUE
            if ( ( (aProgramW) this).querySession().getLocalHaSQLConnection().
                isTimeoutException(e)) {
                m_VarReservedWords.updateBloque("1");
            }
        } else {
            if (m_Session.m_AdelExecProbe != null) {
                // Appel de la sonde
                Object[] args = {m_Session.getHaSQLConnection()};
                m_Session.m_AdelExecProbe.adelProbeExceptionRaised(e, args);
            }
            //Timeout : positionnement de la variable réservée BLOQUE
            if (m_Session.getHaSQLConnection().isTimeoutException(e)) {
                m_VarReservedWords.updateBloque("1");
            }
        }
    } // manageSQLException

    /**
     * Sends a runtime warning to the debugger with the fixed value 1, the current SQLCODE from the
     * reserved words and the exception message. setSqlStatusCodes must run first for that SQLCODE
     * to be current.
     */
    public final void manageDebugSQLException(String pgmName, int adeliaLine,
                                              SQLException e) {
        m_Session.getDebugHelper().debugRuntimeWarningEvent(pgmName,
                adeliaLine,
                1,
                m_VarReservedWords.querySQLCode(), e.getMessage());
    }

    public final void generateDebugStepEvent() {
        m_Session.getDebugHelper().debugStepEvent();
    }

    //Wrapper permettant d'appeler dynamiquement le programme
    public void callCurrentSessionEx(Object[] TabParams) {
        callCurrentSessionExInit(TabParams, true);
    }

    //Ce wrapper permet d'initialiser ou non les propriétés applicatifs avant l'exécution
    public void callCurrentSessionExInit(Object[] TabParams,
                                         boolean isInitPgmSession) {
        //Fonction de 'classe' redéfinie dans chaque pgm
    }

    /**
     * Falls back to DebugStaticHelper.getInstance() when no session is attached, as for programs
     * built with the no-argument constructor.
     */
    public DebugStaticHelper getProgramHelper() {

        if (m_Session != null) {
            return m_Session.getDebugHelper();
        } else {
            return DebugStaticHelper.getInstance();
        }
    }

    /**
     * Like the other Profiler methods below, this one forwards to the session's profiler trace
     * only when one is set, so profiling does nothing without it. m_Session itself must be
     * non-null.
     */
    public void ProfilerAddTrace(String bloc, int action, int type_bloc)
    {
        if(this.m_Session.getProfilerTrace()!=null)
            this.m_Session.getProfilerTrace().ProfilerAddTrace(bloc, action, type_bloc);
    }

    public void ProfilerAddTrameToTrace(int lengthTrame, int action, int type_bloc)
    {
        if(this.m_Session.getProfilerTrace()!=null)
            this.m_Session.getProfilerTrace().ProfilerAddTrameToTrace(lengthTrame, action, type_bloc);
    }

    public void ProfilerInPgm(String nomsPgm)
    {
        if(this.m_Session.getProfilerTrace()!=null)
            this.m_Session.getProfilerTrace().ProfilerInPgm(nomsPgm);
    }

    public void ProfilerOutPgm(String nomsPgm, MwTrace com)
    {
        if(this.m_Session.getProfilerTrace()!=null)
            this.m_Session.getProfilerTrace().ProfilerOutPgm(nomsPgm, com);
    }

}
