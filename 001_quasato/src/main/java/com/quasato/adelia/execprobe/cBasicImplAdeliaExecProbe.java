/*
 * Records a per-thread performance trace of a middleware server's services, programs, external
 * modules, SQL operations and exceptions as text lines, and writes them to a CSV file in the JVM
 * temp directory. adelProbeInitializeServer creates a ServData for the calling thread, keyed by
 * the thread's name. ServData opens the file and starts a background thread that writes the queued
 * lines every five seconds. Every other hook looks up that ServData, so it must run on the thread
 * that initialised the server. The hooks time operations by pairing an Entering call, which stamps
 * a start time, with the matching Exiting call, which logs the difference. adelProbeTermServer
 * stops the background thread, writes the remaining lines and closes the file.
 */
package com.quasato.adelia.execprobe;

import com.quasato.adelia.common.RunAdelException;
import com.quasato.adelia.jdbc.HaSQLConnection;
import com.quasato.adelia.jdbc.HaSQLCursor;
import com.quasato.adelia.jdbc.HaSQLRequestParam;
import com.quasato.adelia.template.PgmSession;
import com.quasato.adelia.template.aMetaPgm;
import com.quasato.common.type.HaBlob;
import com.quasato.middleware.MwServer;
import com.quasato.middleware.MwService;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

public class cBasicImplAdeliaExecProbe implements iAdeliaExecProbe {

  /**
   * Milliseconds the background thread sleeps between two writes of the queued lines.
   */
  private final static int DEFAULT_FLUSH_PERIOD = 5000;
  private final static char DEFAULT_SEP_CSV = ';';

  /**
   * Maps a thread name (see makeKey) to that thread's ServData; Hashtable operations are
   * synchronized, so lookups from hooks need no extra lock.
   */
  private Hashtable m_ServTable = null;

  public cBasicImplAdeliaExecProbe() {
    m_ServTable = new Hashtable();
  }

  public final void adelProbeInitializeServer(MwServer server) {
    ServData srvM;
    // The check and the put run under one lock, so two concurrent initialisations on the same key
    // create only one ServData and one file. A repeat call on an initialised thread reuses the
    // existing entry but still logs another ClientVersion line.
    synchronized (m_ServTable) {
      if (m_ServTable.get(makeKey()) == null) {
        m_ServTable.put(makeKey(), new ServData(server));
      }
    }
    srvM = getPrivateData();
    srvM.m_strVct.add("ClientVersion:" + server.getVersionClient() + "." + server.getReleaseClient());
  }

  public final void adelProbeTransactionEntering(MwServer server, long numTrs) {
  }

  public final void adelProbeTransactionExiting(MwServer server, long numTrs) {
  }

  public void adelProbeTermDaemon() {

  }

  public final void adelProbeTermServer(MwServer server) {
    ServData srvM = getPrivateData();
    // Total probe lifetime in milliseconds since startProbe stamped m_ProbeStartingTime.
    srvM.m_strVct.add("End Probe;Elapsed time=" + Long.toString(System.currentTimeMillis() - srvM.m_ProbeStartingTime));
    try {
      // The order matters: interrupting and joining ensures the background thread has finished its
      // last write before the final flush and close, so the stream is never written while closing.
      // If startProbe failed, the thread or stream is null; the resulting exception is printed
      // here and the entry is still removed below.
      srvM.m_ThreadFlush.interrupt();
      srvM.m_ThreadFlush.join();
      srvM.flushTraces();
      srvM.m_fos.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    synchronized (m_ServTable) {
      m_ServTable.remove(makeKey());
    }
  }

  public final void adelProbeServiceEntering(MwServer server, MwService service) {
    ServData srvM = getPrivateData();
    // Only the first service of a connection logs client details (IP, pid, process name, program
    // type); later services log just the elapsed time since the probe started.
    if (service.getNumService() == 1) {
      srvM.m_strVct.add("->Service[" + service.getProgramName() + "_" + service.getNumService() + "]" + ';'
          + "ClientIP=" + server.getClientAdressIP() + ';' + "ClientPid=" + server.getClientProcessID() + ';'
          + "ClientProcessName=" + server.getNameClientProcess() + ';' + "ClientTypePgm" + server.getTypePgm() + ';'
          + "Elapsed time from start=" + Long.toString(System.currentTimeMillis() - srvM.m_ProbeStartingTime));
    } else {
      srvM.m_strVct.add("->Service[" + service.getProgramName() + "_" + service.getNumService() + "]" + ';'
          + "Elapsed time  from start=" + Long.toString(System.currentTimeMillis() - srvM.m_ProbeStartingTime));
    }
    srvM.m_strVct.add("service[getIdProgram()]:" + service.getIdProgram());
    srvM.m_strVct.add("service[getVersion()]:" + service.getVersion());

  }

  public final void adelProbeServiceExiting(MwServer server, MwService service, int exitCode, Exception e) {
    ServData srvM = getPrivateData();
    srvM.m_strVct.add("<-Service[" + service.getProgramName() + "_" + service.getNumService() + "]" + ';'
        + "exitCode=" + exitCode + ';' + "Elapsed time  from start="
        + Long.toString(System.currentTimeMillis() - srvM.m_ProbeStartingTime));
    if (e != null) {
      srvM.m_strVct.add("Service_Exception:" + e.getMessage());
    }

  }

  public final void adelProbeProgramEntering(aMetaPgm program, String MethodName, String ParamEff, Object[] Args) {
    ServData srvM = getPrivateData();
    // m_buff is one scratch buffer per thread, shared with the SQL execute and external module
    // hooks, so it is reset before each use.
    srvM.m_buff.setLength(0);
    srvM.m_buff.append("->Program[" + program.getPgmName() + "_" + MethodName + "]");
    // Appends one ";pm_n=type:value" pair per parameter decoded from Args according to the type
    // list in ParamEff.
    srvM.PgmArgsToBuff(program, ParamEff, Args);
    srvM.m_buff.append(";Elapsed time  from start"
        + Long.toString(System.currentTimeMillis() - srvM.m_ProbeStartingTime));
    srvM.m_strVct.add(srvM.m_buff.toString());
  }

  public final void adelProbeProgramExiting(aMetaPgm program, String MethodName, String ParamEff, Object[] Args) {
    ServData srvM = getPrivateData();
    srvM.m_strVct.add("<-Program[" + program.getPgmName() + "_" + MethodName + "]" + ';' + "Elapsed time  from start="
        + Long.toString(System.currentTimeMillis() - srvM.m_ProbeStartingTime));
  }

  public final void adelProbeOpenSQLConnectionEntering(String driverClass, String URL, String user, boolean autoCommit) {
    ServData srvM = getPrivateData();
    // m_ProbeSQLStartTime is a single slot shared by every SQL Entering/Exiting pair, so each
    // Exiting call measures from the most recent Entering call on this thread.
    srvM.m_ProbeSQLStartTime = System.currentTimeMillis();
  }

  public final void adelProbeOpenSQLConnectionExiting(HaSQLConnection HaSQLCon, SQLException e) {
    ServData srvM = getPrivateData();
    // A failed open hands a null connection with the exception.
    if (HaSQLCon != null)
    srvM.m_strVct.add("OpenSQLConnection;" + "Database=" + HaSQLCon.getDatabaseName() + ';' + "URL=" + HaSQLCon.getURL()
        + ';' + "user=" + HaSQLCon.getUser() + ';' + "autocommit=" + HaSQLCon.isAutoCommit() + ';'
        + "OpenSQLConnection time=" + Long.toString(System.currentTimeMillis() - srvM.m_ProbeSQLStartTime));
    // The exception line is added independently of the connection line, so a failed open logs only
    // the exception.
    if (e != null) {
      srvM.m_strVct.add("OpenSQLConnectiont_Exception:" + e.getMessage());
    }

  }

  public final void adelProbeSQLExecuteEntering(HaSQLCursor HaSQLCur) {
    ServData srvM = getPrivateData();
    try {
      // The execute line is started here and only completed and queued by
      // adelProbeSQLExecuteExiting. No other hook that resets m_buff may run on this thread in
      // between, or this part of the line is lost.
      srvM.m_ProbeSQLStartTime = System.currentTimeMillis();
      HaSQLRequestParam[] reqParms = HaSQLCur.getRequestParams();
      srvM.m_buff.setLength(0);
      srvM.m_buff.append("SQLExecute");
      srvM.m_buff.append(";Request=" + HaSQLCur.getRequest());
      // A null parameter array is logged as nbParms=0, and no pm_ entries are appended.
      srvM.m_buff.append(";nbParms=" + (reqParms == null ? 0 : reqParms.length));
      if (reqParms != null) {
        for (int iParm = 0; iParm < reqParms.length; iParm++)
          srvM.m_buff.append(";pm_" + (iParm + 1) + "=" + reqParms[iParm].logValue());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public final void adelProbeSQLExecuteExiting(HaSQLCursor HaSQLCur, SQLException e) {
    ServData srvM = getPrivateData();
    try {
      // Completes the buffer begun in adelProbeSQLExecuteEntering with the elapsed milliseconds
      // and queues the whole line.
      srvM.m_buff.append(";Execute time=" + Long.toString(System.currentTimeMillis() - srvM.m_ProbeSQLStartTime));
      srvM.m_strVct.add(srvM.m_buff.toString());
      if (e != null) {
        srvM.m_strVct.add("SQLExecute_Exception:" + e.getMessage());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public final void adelProbeSQLFetchEntering(HaSQLCursor HaSQLCur) {
    ServData srvM = getPrivateData();
    srvM.m_ProbeSQLStartTime = System.currentTimeMillis();
  }

  public final void adelProbeSQLFetchExiting(HaSQLCursor HaSQLCur, SQLException e) {
    ServData srvM = getPrivateData();
    srvM.m_strVct.add("SQLFectch;Fetch time=" + Long.toString(System.currentTimeMillis() - srvM.m_ProbeSQLStartTime));
    if (e != null) {
      srvM.m_strVct.add("SQLFetch_Exception:" + e.getMessage());
    }
  }

  public final void adelProbeCloseSQLCursorEntering(HaSQLCursor HaSQLCur) {
    ServData srvM = getPrivateData();
    srvM.m_ProbeSQLStartTime = System.currentTimeMillis();
  }

  public final void adelProbeCloseSQLCursorExiting(HaSQLCursor HaSQLCur) {
    ServData srvM = getPrivateData();
    srvM.m_strVct.add("CloseSQLCursor;ClosingCursor time="
        + Long.toString(System.currentTimeMillis() - srvM.m_ProbeSQLStartTime));
  }

  public final void adelProbeCloseSQLConnectionEntering(HaSQLConnection HaSQLCon) {
    ServData srvM = getPrivateData();
    srvM.m_ProbeSQLStartTime = System.currentTimeMillis();
  }

  public final void adelProbeCloseSQLConnectionExiting(SQLException e) {
    ServData srvM = getPrivateData();
    srvM.m_strVct.add("CloseSQLConnection;CloseSQLConnection time="
        + Long.toString(System.currentTimeMillis() - srvM.m_ProbeSQLStartTime));
  }

  /**
   * The commit, rollback, transaction and procedure hooks record nothing.
   */
  public void adelProbeSQLCommitEntering(HaSQLConnection HaSQLCon) {
  }

  public void adelProbeSQLCommitExiting(HaSQLConnection HaSQLCon, SQLException e) {

  }

  public void adelProbeSQLRollbackEntering(HaSQLConnection HaSQLCon) {

  }

  public void adelProbeSQLRollbackExiting(HaSQLConnection HaSQLCon, SQLException e) {

  }

  public final void adelProbeProcedureEntering(aMetaPgm program, String MethodName) {
  }

  public final void adelProbeProcedureExiting(aMetaPgm program, String MethodName) {
  }

  public final void adelProbeExtModuleEntering(String ModuleName, String MethodName, String ParamEff, Object[] Args) {
    ServData srvM = getPrivateData();
    srvM.m_buff.setLength(0);
    srvM.m_buff.append("->ExtModule[" + ModuleName + "_" + MethodName + "]");
    // Unlike program parameters, external module arguments are logged from their values directly,
    // as ";pmN=" without an underscore.
    srvM.ModExtArgsToBuff(ParamEff, Args);
    srvM.m_buff.append(";Elapsed time" + Long.toString(System.currentTimeMillis() - srvM.m_ProbeStartingTime));
    srvM.m_strVct.add(srvM.m_buff.toString());
  }

  public final void adelProbeExtModuleExiting(String ModuleName, String MethodName, String ParamEff, Object[] Args) {
    ServData srvM = getPrivateData();
    srvM.m_strVct.add("<-ExtModule[" + ModuleName + "_" + MethodName + "]" + ';' + "Elapsed time="
        + Long.toString(System.currentTimeMillis() - srvM.m_ProbeStartingTime));
  }

  public final void adelProbeExceptionRaised(Exception exc, Object[] contextObj) {
    ServData srvM = getPrivateData();

    if (exc instanceof SQLException) {
      // Without a connection as first context object, every SQLException is logged. With a
      // connection, only those that the connection reports as timeouts are logged, and any other
      // SQLException produces no line.
      if (contextObj == null || contextObj[0] == null || !(contextObj[0] instanceof HaSQLConnection)) {
        srvM.m_strVct.add("SQLException : " + ((SQLException) exc).getMessage());
      } else if (((HaSQLConnection) contextObj[0]).isTimeoutException((SQLException) exc)) {
        srvM.m_strVct.add("SQLException : Timeout detected [" + ((SQLException) exc).getMessage() + "]");
      }
    } else if (exc instanceof RunAdelException) {
      srvM.m_strVct.add("RunAdelException : " + (((RunAdelException) exc).getMessage()));
    } else {
      srvM.m_strVct.add("GeneralException : " + exc.getMessage());
    }
  }

  /**
   * Logs an Error raised during execution
   */
  public void adelProbeErrorRaised(Error err, Object[] contextObj) {
    ServData srvM = getPrivateData();
    srvM.m_strVct.add("Error : " + err.getMessage());
  }

  // ///////////////////////////////////////////////////////////////////////////
  /**
   * Retreive the private data for the current Server
   */
  private ServData getPrivateData() {
    // Returns null when the calling thread never ran adelProbeInitializeServer, or after
    // adelProbeTermServer removed its entry.
    return (ServData) m_ServTable.get(makeKey());
  }

  // ///////////////////////////////////////////////////////////////////////////
  /**
   * Make the HashTable key
   * 
   * @return The key for the current Server
   */
  private String makeKey() {
    // Threads sharing the same name share one ServData and one output file.
    return Thread.currentThread().getName();
  }

  private class ServData implements Runnable {
    /**
     * Per-thread probe state: the queued trace lines, the output file, the background flush thread
     * and the timing stamps used by the hooks.
     */
    private int m_FlushPeriod = DEFAULT_FLUSH_PERIOD;
    private Thread m_ThreadFlush = null;
    private FileOutputStream m_fos = null;
    private long m_ProbeStartingTime = 0;
    private long m_ProbeSQLStartTime = 0;
    /**
     * Lines are appended by hooks on the probe's thread and drained by the flush thread. Vector's
     * methods are synchronized, and flushTraces also holds its lock while draining.
     */
    private Vector m_strVct = new Vector();
    private GregorianCalendar m_cal = new GregorianCalendar();
    private StringBuffer m_buff = new StringBuffer();

    ServData(final MwServer server) {
      startProbe(server);
    }

    private boolean startProbe(final MwServer server) {
      try {
        // Opens PerfLog_<server number>_<current millis>.csv in java.io.tmpdir; the millisecond
        // suffix keeps successive files for the same server number distinct.
        m_fos = new FileOutputStream( System.getProperty("java.io.tmpdir")
         + File.separator
         + "PerfLog_"  
         + server.getNumServer() + "_" 
         + System.currentTimeMillis() + ".csv");
        
        m_ProbeStartingTime = System.currentTimeMillis();
        m_strVct = new Vector();
        m_strVct.add("----------------------------------------------------------------");
        m_strVct.add(" Adelia Probe : " + timestampString(new java.util.Date()));
        m_strVct.add(" Thread Name  : " + Thread.currentThread().getName());
        m_strVct.add("----------------------------------------------------------------");
      } catch (Exception e) {
        e.printStackTrace();
        // On failure no flush thread is started and lines stay in m_strVct unwritten.
        return false;
      }
      // The flush thread is started only after the file and header are ready, so run never sees a
      // null stream.
      m_ThreadFlush = new Thread(this);
      m_ThreadFlush.start();
      return true;
    }

    private void flushTraces() {
      // Holding the Vector's lock for the whole drain keeps hooks from adding lines between the
      // write loop and clear(). Without it, such lines could be cleared without ever being
      // written.
      synchronized (m_strVct) {
      try {

        for (int i = 0; i < m_strVct.size(); i++) {
          m_fos.write(((String) m_strVct.elementAt(i)).getBytes());
          m_fos.write("\r\n".getBytes());
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // The queue is cleared whether or not the writes succeeded, so each line is written at
        // most once.
        m_strVct.clear();
      }
      }
    }

    private void PgmArgsToBuff(aMetaPgm program, final String ParamEff, final Object[] Args) {
      int realParamNum = 0;
      // iArgs is a one-element array so that paramToString can advance the shared Args cursor by
      // as many slots as each parameter consumes. With ParamEff "A;I4" and Args {alphaPool, 3,
      // intPool, 5, x}, pm_1 consumes slots 0-1 and pm_2 slots 2-3; the cursor then reaches 4,
      // which is not below length-1, so the last slot is never read as a parameter.
      for (int[] iArgs = new int[1]; iArgs[0] < Args.length - 1;) {
        int iStart = iArgs[0];
        m_buff.append(";pm_" + (realParamNum + 1) + "=" + paramToString(program, ParamEff, realParamNum, Args, iArgs));
        ++realParamNum;
        // Stops when a parameter consumed no slot, for example an unknown type letter, which would
        // otherwise loop forever on the same position.
        if (iArgs[0] == iStart)
          break;
      }
    }

    /**
     * @param ParamEff
     *          la chaine des types des parametres effectifs
     * @param numParmEff
     *          le numero du parametre effectif (commence a 0) dans la chaine de
     *          type ( typeParam0;typeParam1;...;typeParamN)
     * @param Args
     *          le tableau contenant la valeur du parametre numero numParmEff
     * @param iArgs
     *          l'indice courant dans le tableau des arguments (a incrementer au gré
     *          des appels)
     * @return la representation texte du parametre
     */
    private String paramToString(aMetaPgm program, final String ParamEff, int numParmEff, final Object[] Args,
        int[] iArgs) {
      String strTypeParam;
      // The first letter of the type selects how many Args slots the value uses and how it is
      // read. Most types use two slots, a pool array followed by an Integer index into it.
      if ((strTypeParam = getTypeParamEff(ParamEff, numParmEff)) == null)
        return null;
      StringBuffer strResult = new StringBuffer();
      int index0 = -1;
      switch (strTypeParam.charAt(0)) {
      case 'A':
        // les Args contiennent dans l'ordre :
        // 1.le pointeur vers le int[] qui contient le tableau d'index
        // 2.et l'indice du parametre dans PoolAlpha
        strResult.append(strTypeParam + ":");
        final int[] PoolAlpha = (int[]) Args[iArgs[0]++];
        index0 = ((Integer) Args[iArgs[0]++]).intValue();
        // Alpha values are read from the session's variable pool using the index table and
        // position taken from Args, and are logged in quotes.
        strResult.append("\"" + program.m_Session.m_VarPool.queryAlphaVar(PoolAlpha, index0, 0) + "\"");
        break;
      case 'O':
        // les Args contiennent dans l'ordre :
        // 1.le pointeur vers le int[] qui contient le tableau d'index
        // 2.et l'indice du parametre dans PoolImage
        strResult.append(strTypeParam + ":");
        final int[] PoolImage = (int[]) Args[iArgs[0]++];
        index0 = ((Integer) Args[iArgs[0]++]).intValue();
        HaBlob hab = program.m_Session.m_VarPool.queryImageVar(PoolImage, index0, 0);
        // Image values are logged only by length, as l(n), with l(0) when the pool returns no
        // blob.
        strResult.append("l(" + ((hab != null) ? hab.getLength() : 0) + ")");
        break;
      case 'N':
      case 'P':
      case 'S':
        // les Args contiennent dans l'ordre : d'abord le pointeur vers le int[]
        // Pool
        // puis l'indice du parametre dans le Pool en question
        final short[] LgDecPForm = new short[2];
        // The length and decimal count parsed from the type select the pool's element type.
        // "N(7:2)" has 2 decimals and reads a double[], "N(7:0)" has length 7 < 10 and reads an
        // int[], and "P(12:0)" reads a long[]. A type without "(len:dec)" leaves both at 0 and
        // reads an int[].
        getLgthNbDec(strTypeParam, LgDecPForm);
        strResult.append(strTypeParam + ":");
        if (LgDecPForm[1] != 0) {
          // valeur sur codee sur double => Pool==double[]
          final double[] array_double = (double[]) Args[iArgs[0]++];
          index0 = ((Integer) Args[iArgs[0]++]).intValue();
          strResult.append(Double.toString(array_double[index0]));
        } else if (LgDecPForm[0] < 10) {
          // valeur sur codee sur int => Pool==int[]
          final int[] array_int = (int[]) Args[iArgs[0]++];
          index0 = ((Integer) Args[iArgs[0]++]).intValue();

          strResult.append(Integer.toString(array_int[index0]));
        } else {
          // valeur sur codee sur long => Pool==long[]
          final long[] array_long = (long[]) Args[iArgs[0]++];
          index0 = ((Integer) Args[iArgs[0]++]).intValue();
          strResult.append(Long.toString(array_long[index0]));
        }
        break;
      case 'I':
        // les Args contiennent dans l'ordre : d'abord le pointeur vers le int[]
        // Pool
        // puis l'indice du parametre dans le Pool en question
        strResult.append(strTypeParam + ":");
        // The second letter gives the integer width: 2 reads a short[], 4 an int[], and 8 a
        // long[]. Any other width appends only the prefix and consumes no slot, which ends
        // PgmArgsToBuff's loop.
        switch (strTypeParam.charAt(1)) {
        case '2':
          final short[] array_short = (short[]) Args[iArgs[0]++];
          index0 = ((Integer) Args[iArgs[0]++]).intValue();
          strResult.append(Short.toString(array_short[index0]));
          break;
        case '4':
          final int[] array_int = (int[]) Args[iArgs[0]++];
          index0 = ((Integer) Args[iArgs[0]++]).intValue();
          strResult.append(Integer.toString(array_int[index0]));
          break;
        case '8':
          final long[] array_long = (long[]) Args[iArgs[0]++];
          index0 = ((Integer) Args[iArgs[0]++]).intValue();
          strResult.append(Long.toString(array_long[index0]));
          break;
        }
        break;
      case 'H':
      case 'L':
      case 'V':
        strResult.append(strTypeParam);
        // These types occupy one slot whose value is skipped; only the type name is logged.
        iArgs[0]++;
        break;
      case 'M':
        // les Args contiennent dans l'ordre : d'abord le pointeur vers le long[]
        // Pool
        // puis l'indice du parametre dans le Pool en question
        final long[] array_long = (long[]) Args[iArgs[0]++];
        strResult.append(strTypeParam + ":");
        index0 = ((Integer) Args[iArgs[0]++]).intValue();
        strResult.append(Long.toString(array_long[index0]));
        break;
      case 'B':
        // les Args contiennent dans l'ordre : d'abord le pointeur vers le boolean[]
        // Pool
        // puis l'indice du parametre dans le Pool en question
        boolean[] array_bool = (boolean[]) Args[iArgs[0]++];
        strResult.append(strTypeParam + ":");
        index0 = ((Integer) Args[iArgs[0]++]).intValue();
        strResult.append(new Boolean(array_bool[index0]));
        break;
      case 'Y':
        // un seul argument, non pris en compte
        iArgs[0]++;
        strResult.append(strTypeParam);
        break;
      case 'T':
      case 'D':
        // les Args contiennent dans l'ordre : d'abord le pointeur vers le int[] qui
        // contient le tableau d'index
        // puis l'indice du parametre dans le tableau en question
        final int[] array_int = (int[]) Args[iArgs[0]++];
        strResult.append(strTypeParam + ":");
        index0 = ((Integer) Args[iArgs[0]++]).intValue();
        strResult.append(Integer.toString(array_int[index0]));
        break;
      }
      return strResult.toString();
    }

    /**
     * Skips numParam semicolons and returns the text up to the next one or to the end. For
     * "A;I4;B", index 0 gives "A" (start -1, end 1), index 1 gives "I4" (start 1, end 4), and
     * index 2 gives "B" (start 4, no further ';').
     */
    private String getTypeParamEff(final String ParamEff, int numParam) {
      int i = 0, start = -1, end = -1;
      while (i++ < numParam)
        start = ParamEff.indexOf(';', (start + 1));
      if ((end = ParamEff.indexOf(';', (start + 1))) != -1)
        return ParamEff.substring((start + 1), end);
      else
        return ParamEff.substring(start + 1);
    }

    private final void getLgthNbDec(final String StrParam, short[] tLgNbDec) {
      // Expects the form "X(len:dec)". If any of the three delimiters is missing, the array is
      // left as it was. A parse failure sets both values to 0, so the caller falls back to the
      // int[] branch.
      int idxOuv = StrParam.indexOf('('), idx2Point = StrParam.indexOf(':'), idxFer = StrParam.indexOf(')');
      try {
        if (idxOuv != -1 && idx2Point != -1 && idxFer != -1) {
          tLgNbDec[0] = Short.parseShort(StrParam.substring(idxOuv + 1, idx2Point));
          tLgNbDec[1] = Short.parseShort(StrParam.substring(idx2Point + 1, idxFer));
        }
      } catch (Exception e) {
        tLgNbDec[1] = 0;
        tLgNbDec[0] = 0;
      }
    }

    private void ModExtArgsToBuff(final String ParamEff, final Object[] Args) {
      // Args[0] holds the method's own argument array, whose values are logged directly rather
      // than via pools as in PgmArgsToBuff.
      final Object[] MethodArgs = (Args != null) ? (Object[]) Args[0] : null;
      if (MethodArgs != null) {
        String strTypeParam = null;
        StringBuffer strResult = new StringBuffer();
        for (int i = 0; i < MethodArgs.length; i++) {
          // Logging stops at the first PgmSession argument, so it and any later arguments are not
          // logged.
          if ((MethodArgs[i] instanceof PgmSession)) // pas besoin d'aller plus loin
                                                     // une fois arrive la Session
            break;
          strTypeParam = getTypeParamEff(ParamEff, i);
          strResult.setLength(0);// purge
          switch (strTypeParam.charAt(0)) {
          case 'A':
          case 'C':
            // String.valueOf renders a null argument as the text "null" instead of failing.
            strResult.append(strTypeParam + ":\"" + String.valueOf(MethodArgs[i]) + "\"");
            break;
          case 'H':
          case 'L':
          case 'O':
          case 'V':
          case 'Y':
            strResult.append(strTypeParam);
            break;
          default:
            strResult.append(strTypeParam + ":" + String.valueOf(MethodArgs[i]) + "");
          }
          m_buff.append(";pm" + (i + 1) + "=" + strResult);
        }
      }
    }

    private String timestampString(java.util.Date dt) {
      try {
        // m_cal is reused between calls. The pattern gives zero-padded year/month/day
        // hour:minute:second, and the month is shifted by one because Calendar months start at 0.
        m_cal.setTime(dt);
        Object[] arguments = new Object[] { new Integer(m_cal.get(Calendar.YEAR)),
            new Integer(m_cal.get(Calendar.MONTH) + 1), new Integer(m_cal.get(Calendar.DATE)),
            new Integer(m_cal.get(Calendar.HOUR_OF_DAY)), new Integer(m_cal.get(Calendar.MINUTE)),
            new Integer(m_cal.get(Calendar.SECOND)), };
        return MessageFormat.format("{0,number,0000}/{1,number,00}/{2,number,00} {3,number,00}:{4,number,00}:{5,number,00}",
            arguments);
      } catch (Exception e) {
        return "invalid date";
      }
    }

    public void run() {
      try {
        // Loops until interrupted. An interrupt during sleep throws immediately. An interrupt
        // during flushTraces leaves the flag set, so the next sleep throws and the thread exits.
        // The final write is left to adelProbeTermServer after join.
        for (;;) {
          Thread.sleep(m_FlushPeriod);
          flushTraces();
        }
      } catch (Exception GenEx) {
        return;
      }
    }
  }

}
