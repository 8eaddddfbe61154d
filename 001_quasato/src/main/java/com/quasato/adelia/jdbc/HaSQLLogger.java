package com.quasato.adelia.jdbc;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.io.FileWriter;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Element implementing the logging/debugging based on the thread's HaSQLConfig configuration
 */
public final class HaSQLLogger implements HaSQLRQTSorter {

    /*
     * Shared lock for trace file writes
     */
    private static Object lock = new Object();

    /**
     * Default trace level (-1)
     */
    public final static int DFT_TRC_LVL = -1;

    /*
     * No trace
     */
    public  final static int TRC_LVL_NONE = 0;

    /*
     * Error trace level
     */
    public  final static int TRC_LVL_ERR = 1;

    /*
     * Function trace level
     */
    public  final static int TRC_LVL_FCT = 2;

    /*
     * Value trace level
     */
    public  final static int TRC_LVL_VAL = 3;

    // Class members
    protected int traceLevel = TRC_LVL_NONE;
    protected String traceFile = null;
    protected String debugPrefix = null;
    protected GregorianCalendar cal = null;
    protected String lineSep = null;
    protected String countersFile = null;
    protected String requestFile = null;
    protected boolean enableCounters = false;
    protected boolean enableTimers = false;
    protected Method nanoTime = null;
    protected int sortOrder = HaSQLConsts.SORT_BY_SINGLE_TIME;
    protected String dumpFile = null;
    protected FileWriter dump = null;
    protected static int baseId = 0;
    protected String logId = "";
    /**
     * Taken once per instance, in milliseconds. Together with logId it keeps the files of separate
     * loggers and separate runs apart.
     */
    private String baseTime = String.valueOf(System.currentTimeMillis());

    /**
     * Constructor
     */
    public HaSQLLogger() {
        // The cast selects the String constructor; a null id means an automatic number.
        this((String) null);
    }

    /**
     * Constructor
     * @param anId Used id for all files to make a difference for several instances
     */
    public HaSQLLogger(String anId) {
        debugPrefix = "";
        traceLevel = TRC_LVL_NONE;
        traceFile = null;
        enableCounters = false;

        if (anId != null) {
            logId = anId;
        } else {
            // Without an id, instances are numbered 1, 2, 3 and so on from a counter shared by the
            // whole class.
            synchronized (HaSQLLogger.class) {
                logId = String.valueOf(++baseId);
            }
        }

        try {
            try {
                lineSep = System.getProperty("line.separator");
            } catch (Exception e) {
                lineSep = null;
            }

            // Falls back to "\n" when the property is missing or unreadable.
            if (lineSep == null) {
                lineSep = "\n";
            }

            // Each setting is read in its own try, so a missing or non-numeric value only leaves
            // that field at its default. For example, no MessageLevel keeps TRC_LVL_NONE.
            try {
                traceLevel = Integer.valueOf(HaSQLConfig.getThreadConfig().getProperty("MessageLevel"));
            } catch (Exception e) {
            }

            try {
                traceFile = HaSQLConfig.getThreadConfig().getProperty("MessageFile");
            } catch (Exception e) {
            }

            // PerformanceInfoLevel 1 enables counters only. A value of 2 or more also enables
            // timers, so "2" sets both flags.
            try {
                enableCounters = (Integer.valueOf(HaSQLConfig.getThreadConfig().getProperty("PerformanceInfoLevel")).intValue() > 0);
            } catch (Exception e) {
            }

            try {
                enableTimers = (Integer.valueOf(HaSQLConfig.getThreadConfig().getProperty("PerformanceInfoLevel")).intValue() > 1);
            } catch (Exception e) {
            }

            try {
                countersFile = HaSQLConfig.getThreadConfig().getProperty("PerformanceInfoFile");
            } catch (Exception e) {
            }

            try {
                requestFile = HaSQLConfig.getThreadConfig().getProperty("PerformanceInfoRequestFile");
            } catch (Exception e) {
            }

            try {
                dumpFile = HaSQLConfig.getThreadConfig().getProperty("SessionDumpFile");
            } catch (Exception e) {
            }

            // Add the log id to the filename to be able to have several files for differents jdbc connections
            countersFile = postFixFileName(countersFile);
            // Only these three names get the time and id suffix. The trace file keeps its
            // configured name and is shared by all instances.
            requestFile = postFixFileName(requestFile);
            dumpFile = postFixFileName(dumpFile);
        } catch (Exception e) {
            QuasatoMsgErreur.ErrPrintStackTrace(e);
        }

        cal = new GregorianCalendar();

        // Declared outside the try so the catch can close it.
        FileWriter f = null;
        // Check if JVM 1.5 or >
        try {
            // Looks up System.nanoTime by reflection, caching the System class in systemClass. If
            // the lookup throws, timers are turned off.
            nanoTime = (systemClass == null ? (systemClass = HaSQLLogger.classForName("java.lang.System")) : systemClass)
                .getMethod("nanoTime",null);
            if (nanoTime == null) {
                enableTimers = false;
                if ((traceLevel >= TRC_LVL_ERR) &&
                    (traceFile != null)) {
                    // Takes the shared trace file lock, like every other trace file write.
                    synchronized(lock) {
                        f = new FileWriter(traceFile, true);
                        f.write("E--" + lineSep);
                        writeDebugPrefix(f);
                        writeTimestamp(f);
                        f.write("Performance timers disabled, you need JVM 1.5 or > to use." + lineSep);
                        f.close();
                    }
                }
            }
        } catch(Exception e) {
            enableTimers = false;
            try {
                if (f != null) f.close();
            } catch(Exception err) {
            }
        }
    }
    /* End of HaSQLLogger */

    private String postFixFileName(String fileName) {
        if (fileName != null) {
            int index = fileName.lastIndexOf('.');
            // The test is index > 0, so a name whose only dot is its first character, like
            // ".perf", gets the suffix at the end.
            if (index > 0) {
                // For example, "perf.log" with logId "3" becomes "perf_<baseTime>_3.log". The
                // suffix goes before the last dot so the extension is kept.
                return fileName.substring(0,index) + "_" + baseTime + "_" + logId + fileName.substring(index);
            } else {
                return fileName + "_" + baseTime + "_" + logId;
            }
        } else {
            return null;
        }
    }

    // Interface for JVM 1.4
    /**
     * Returns the internal JVM timeline in nanoseconds if JVM 1.5 or > is running
     * @return long Timeline in nanosceond or -1 if JVM below 1.5
     */
    public long nanoTime() {
        // Returns -1 when no nanoTime method was found or the call fails, so callers must read -1
        // as "no timing".
        if (nanoTime != null) {
            try {
                // Java 1.5
                return ((Long) nanoTime.invoke(null,null)).longValue();
            } catch (Exception e) {
                // Java 1.4 or other...
                return -1;
            }
        } else {
            return -1;
        }
    }

    // Interface
    /**
     * Returns the trace level ({@link #TRC_LVL_NONE}, {@link #TRC_LVL_ERR} or {@link #TRC_LVL_FCT} or {@link #TRC_LVL_VAL})
     * @return int Trace level
     */
    public int getTraceLevel() {
        return traceLevel;
    }
    /**
     * Sets the trace level ({@link #TRC_LVL_NONE}, {@link #TRC_LVL_ERR} or {@link #TRC_LVL_FCT} or {@link #TRC_LVL_VAL})
     * @param traceLevel Trace level
     */
    public void setTraceLevel(int traceLevel) {
        this.traceLevel = traceLevel;
    }

    // Interface
    /**
     * Returns the trace file
     * @return String Trace file
     */
    public String getTraceFile() {
        return traceFile;
    }
    /**
     * Sets the trace file
     * @param fileName Trace file
     */
    public void setTraceFile(String fileName) {
        // An empty name turns this output off by storing null. The argument itself must not be
        // null.
        traceFile = (fileName.equals("") ? null : fileName );
    }
    // Interface
    /**
     * Sets a string prefix used into trace file, especially usefull when several instances are concurrent
     * @param prefix Prefix used employed
     */
    public void setDebugPrefix(String prefix) {
        debugPrefix = prefix;
    }

    // Interface
    /**
     * Returns the performance tracing level ({@link #TRC_LVL_NONE}, {@link #TRC_LVL_ERR} or {@link #TRC_LVL_FCT})
     * @return int Performance tracing level
     */
    public int getCountersLevel() {
        // Maps the two flags back to a level: timers give 2, counters alone give 1, neither gives
        // 0. This matches setCountersLevel.
        if (enableTimers) {
        	return TRC_LVL_FCT;
        }
        else if (enableCounters) {
        	return TRC_LVL_ERR;
        }
        else {
        	return TRC_LVL_NONE;
        }
    }

    // Interface
    /**
     * Sets the performance tracing level ({@link #TRC_LVL_NONE}, {@link #TRC_LVL_ERR}, {@link #TRC_LVL_FCT} or {@link #TRC_LVL_VAL})
     * @param countersLevel Performance tracing level
     */
    public void setCountersLevel(int countersLevel) {
    	// Level 1 enables counters only; 2 or more enables both counters and timers.
    	enableCounters = (countersLevel > TRC_LVL_NONE);
    	enableTimers = (countersLevel > TRC_LVL_ERR);
    }

    // Interface
    /**
     * Returns the performance tracing file
     * @return String Performance tracing file
     */
    public String getCountersFile() {
        return countersFile;
    }

    // Interface
    /**
     * Sets the performance tracing file
     * @param fileName Performance tracing file
     */
    public void setCountersFile(String fileName) {
        countersFile = (fileName.equals("") ? null : fileName );
    }

    // Interface
    /**
     * Returns the performance tracing file for records (if performance tracing level is set to 2)
     * @return String Performance tracing file used for records
     */
    public String getRequestFile() {
        return requestFile;
    }
    // Interface
    /**
     * Sets the performance tracing file for records (if performance tracing level is set to 2)
     * @param fileName Performance tracing file for records
     */
    public void setRequestFile(String fileName) {
        requestFile = (fileName.equals("") ? null : fileName );
    }

    /**
     * Returns the dump file (on for SQLCODEs, etc ...)
     * @return String The dump file name
     */
    public String getDumpFile() {
        return dumpFile;
    }
    /**
     * Sets the dump file along with the session values
     * @param fileName The dump file name
     */
    public void setDumpFile(String fileName) {
        dumpFile = (fileName.equals("") ? null : fileName );
        // Close if currently opened to prevent from mixing differents dump session in the same file
        closeDump();
    }

    private void writeDebugPrefix(FileWriter f) {
        try {
            // A null prefix makes compareTo throw, which is caught, so nothing is written.
            if (debugPrefix.compareTo("") != 0) {
                f.write("[" + debugPrefix + "] ");
            }
        } catch (Exception e) {
        // Error while displaying
        }
    }

    private String timestampString(Date date) {
        try {
        	// Reuses this instance's calendar rather than building one per call.
        	cal.setTime(date);
            // Calendar months are zero-based, hence the +1.
            Object[] arguments = { new Integer(cal.get(GregorianCalendar.YEAR)), new Integer(cal.get(GregorianCalendar.MONTH) + 1), new Integer(cal.get(GregorianCalendar.DATE)),
                new Integer(cal.get(GregorianCalendar.HOUR_OF_DAY)), new Integer(cal.get(GregorianCalendar.MINUTE)), new Integer(cal.get(GregorianCalendar.SECOND))
            };
          	// Produces "yyyy/MM/dd HH:mm:ss" with every field zero-padded to its width. Any
          	// failure yields "invalid date" rather than an exception.
          	return MessageFormat.format("{0,number,0000}/{1,number,00}/{2,number,00} {3,number,00}:{4,number,00}:{5,number,00}", arguments);
        } catch (Exception e) {
          	return "invalid date";
        }
    }

    private void writeTimestamp(FileWriter f) {
        try {
            f.write(timestampString(new Date()) + " => ");
        } catch (Exception e) {
            // Error while displaying
        }
    }

    /**
     * Returns the string representation of the delay in nanoseconds from the internal JVM timeline
     * @param timer Timer value
     * @return String Textual representation
     */
    public String strTimer(long timer) {
        String seconds, nanosecs;

        // For example, 1500000000 gives "1.500000000 seconds". The remainder is below one billion,
        // so the int cast cannot overflow.
        seconds = String.valueOf(timer / 1000000000l);
        nanosecs = strInt((int)(timer % 1000000000l),9);

        return seconds + "." + nanosecs + " seconds";
    }

    // Interface
    public void dumpCounters(HaSQLConnection con) {
        // Nothing is written unless counters are enabled. The per-request CSV additionally needs
        // timers.
        if (enableCounters) {
            // This is a copy of the connection's map values, so the sorts below and the clear at
            // the end never touch con.requestMap.
            ArrayList requests = new ArrayList(con.requestMap.values());
            // File for session information ?
            if (countersFile != null) {
                FileWriter f = null;
                try {
                    int i;

                    int nb;
                    HaSQLRequestPerfInfo info;
                    // Opened in append mode, so successive dumps pile up in the same file.
                    f = new FileWriter(countersFile, true);
                    // Affiche Timestamp
                    f.write("I--" + lineSep);
                    writeTimestamp(f);
                    f.write("   ");
                    writeDebugPrefix(f);
                    f.write(lineSep);
                    f.write(lineSep);
                    f.write("  User " + con.getUser()  + " connected to " + con.getDatabaseName()  + lineSep);
                    f.write(lineSep);
                    f.write("  Total execution time     : " + strTimer(con.totalTime)  + lineSep);
                    f.write(lineSep);
                    f.write("  SQL Instructions         : " + con.nbSQLInstruction  + lineSep);
                    f.write("  SELECT (Updatable)       : " + con.nbSelectUpdate  + lineSep);
                    f.write("  SELECT (Read only)       : " + con.nbSelectReadOnly  + lineSep);
                    f.write("  INSERT                   : " + con.nbInsert  + lineSep);
                    f.write("  UPDATE                   : " + con.nbUpdate  + lineSep);
                    f.write("  DELETE                   : " + con.nbDelete  + lineSep);
                    f.write("  Others                   : " + con.nbOthers  + lineSep);
                    f.write(lineSep);
                    // Without a cache, zeros are written so the report keeps the same lines.
                    if (con.getCache() != null) {
                        f.write("  Cache enabled            : yes"  + lineSep);
                        f.write("  Cache size               : " + con.getCache().size()  + lineSep);
                        f.write("  Cache hits               : " + con.getCache().hits()  + lineSep);
                    } else {
                        f.write("  Cache enabled            : no"  + lineSep);
                        f.write("  Cache size               : 0"  + lineSep);
                        f.write("  Cache hits               : 0"  + lineSep);
                    }
                    f.write(lineSep);
                    f.write("  Selected rows            : " + con.nbSelected  + lineSep);
                    f.write("  Inserted rows            : " + con.nbInserted  + lineSep);
                    f.write("  Updated rows             : " + con.nbUpdated  + lineSep);
                    f.write("  Deleted rows             : " + con.nbDeleted  + lineSep);
                    f.write(lineSep);
                    f.write("  Max. concurrent cursors  : " + con.nbMaxConcurrentCursors  + lineSep);
                    f.write(lineSep);
                    f.write("  Commits                  : " + con.nbCommits  + lineSep);
                    f.write("  Commit time              : " + strTimer(con.commitTime)  + lineSep);
                    f.write("  Rollbacks                : " + con.nbRollbacks  + lineSep);
                    f.write("  Rollback time            : " + strTimer(con.rollbackTime) + lineSep);
                    f.write(lineSep);

                    if (enableTimers) {
                        // Each section lists at most the first ten requests, and the same bound
                        // serves all three passes. An empty list writes only the headings.
                        nb = Math.min(10,requests.size());
                        // Display the requests by order of single execution time
                        sortOrder = HaSQLConsts.SORT_BY_SINGLE_TIME;
                        Collections.sort(requests);
                        f.write("  - Single SQL instructions by exec time" + lineSep + lineSep);
                        for (i = 0; i < nb; i++) {
                            info = (HaSQLRequestPerfInfo) requests.get(i);
                            f.write("    Debug information        : " + info.longestPrefix  + lineSep);
                            f.write("    Interpreted request      : " + expandRequest(info.request, info.longestParameters)  + lineSep);
                            f.write("    Request start time       : " + timestampString(info.longestStartTime) +  lineSep);
                            f.write("    Total request time       : " + strTimer(info.longestExecTime+info.longestFetchTime)  + lineSep);
                            f.write("    Request execution time   : " + strTimer(info.longestExecTime)  + lineSep);
                            f.write("    Fetch time               : " + strTimer(info.longestFetchTime)  + lineSep);
                            f.write("    Rows processed           : " + info.longestProcessed  + lineSep);
                            f.write(lineSep);
                        }

                        // Display the requests by order of global execution time
                        sortOrder = HaSQLConsts.SORT_BY_MULTIPLE_TIME;
                        Collections.sort(requests);
                        f.write("  - Multiple SQL instructions by exec time" + lineSep + lineSep);
                        for (i = 0; i < nb; i++) {
                            info = (HaSQLRequestPerfInfo) requests.get(i);
                            f.write("    Request                  : " + info.request  + lineSep);
                            f.write("    Number of executions     : " + info.nbExecution  + lineSep);
                            f.write("    Global requests time     : " + strTimer(info.totalTime) +  lineSep);
                            f.write("    Total rows processed     : " + info.totalProcessed +  lineSep);
                            f.write(lineSep);
                        }

                        // Display the requests by number of execution
                        sortOrder = HaSQLConsts.SORT_BY_NUM_EXECUTION;
                        Collections.sort(requests);
                        f.write("  - Multiple SQL instructions by number of executions" + lineSep + lineSep);
                        for (i = 0; i < nb; i++) {
                            info = (HaSQLRequestPerfInfo) requests.get(i);
                            f.write("    Request                  : " + info.request  + lineSep);
                            f.write("    Number of executions     : " + info.nbExecution  + lineSep);
                            f.write("    Global requests time     : " + strTimer(info.totalTime) +  lineSep);
                            f.write("    Total rows processed     : " + info.totalProcessed +  lineSep);
                            f.write(lineSep);
                        }
                    }
                    // Ferme fichier
                    f.close();
                } catch(Exception e) {
                    try {
                        if (f != null) f.close();
                    } catch(Exception err) { }
                }
            }
            // File for requests details ?
            if (enableTimers) {
                if (requestFile != null) {
                    FileWriter f = null;
                    try {
                        int i,j;
                        int len,len1,len2;
                        int c;
                        String expanded;
                        HaSQLRequestPerfInfo info;
                        f = new FileWriter(requestFile, true);
                        f.write(lineSep + "Prefix, ID, Request, Nb executions, Total time, Total processed rows, LE instance, LE start time, LE parameters, LE execution time, LE fetch time, LE processed rows" + lineSep + lineSep);
                        // Rows follow the list's current order. That is the last sort (by number
                        // of executions) when the counters file was written with timers on,
                        // otherwise the map's own order.
                        for (i = 0; i < requests.size(); i++) {
                            info = (HaSQLRequestPerfInfo) requests.get(i);
                            // The "ID" column holds the time of this dump, the same for every row
                            // of one call.
                            f.write("\"" + info.longestPrefix + "\",\"" + timestampString(new Date()) + "\",\"");
                            len = info.request.length();
                            // Embedded double quotes are doubled so each field stays one quoted
                            // CSV value.
                            for (j = 0; j < len; j++) {
                                c = info.request.charAt(j);
                                if (c == '"') {
                                    f.write("\"\"");
                                }else {
                                    f.write(c);
                                }
                            }
                            // Times in this file are raw nanosecond counts, unlike the formatted
                            // seconds of the counters file.
                            f.write("\"," + info.nbExecution + "," + info.totalTime + "," + info.totalProcessed + ",\"");
                            expanded = expandRequest(info.request, info.longestParameters);
                            len1 = expanded.length();
                            for (j = 0; j < len1; j++) {
                                c = expanded.charAt(j);
                                if (c == '"') {
                                    f.write("\"\"");
                                }else {
                                    f.write(c);
                                }
                            }
                            f.write("\",\"" + timestampString(info.longestStartTime) + "\",\"");
                            expanded = expandParams(info.longestParameters);
                            len2 = expanded.length();
                            for (j = 0; j < len2; j++) {
                                c = expanded.charAt(j);
                                if (c == '"') {
                                    f.write("\"\"");
                                }else {
                                    f.write(c);
                                }
                            }
                            f.write("\"," + info.longestExecTime + "," + info.longestFetchTime + "," + info.longestProcessed + lineSep);
                        }
                        // Ferme fichier
                        f.close();
                    } catch(Exception e) {
                        try {
                            if (f != null) f.close();
                        } catch(Exception err) { }
                    }
                }
            }
            // Empties only the local copy; the connection's request map stays as it was.
            requests.clear();
        }
    }

    /**
     * Traces an function into trace files indicating a functon has just been called with additional parameters
     * @param functionName Function name called
     * @param additionalInfo Additional information
     */
    public void registerFunctionCall(String functionName, String additionalInfo) {
        // Call traces need TRC_LVL_FCT and a non-empty file name. The arguments are added only at
        // TRC_LVL_VAL.
        if ((traceLevel >= TRC_LVL_FCT) &&
            (traceFile != null) && (traceFile.compareTo("") != 0)) {
            FileWriter f = null;
            try {
                synchronized(lock) {
                    f = new FileWriter(traceFile, true);
                    f.write("I--" + lineSep);
                    writeDebugPrefix(f);
                    writeTimestamp(f);
                    f.write(functionName + " called");
                    if (traceLevel >= TRC_LVL_VAL) {
                        if (additionalInfo != null) f.write("(" + additionalInfo + ")");
                    }
                    f.write( "." + lineSep);
                    f.close();
                }
            }
            catch(Exception e) {
                try {
                    if (f != null) f.close();
                } catch(Exception err) {
                }
            }
        }
    }
    /**
     * Traces an function into trace files indicating a functon has just been called without any aditional parameter
     * @param functionName Function name called
     */
    public void registerFunctionCall(String functionName) {
        registerFunctionCall(functionName, (String) null);
    }

    /**
     * Traces an function into trace files indicating a functon has just been left with additionnal parameters
     * @param functionName Function name called
     * @param result Function result as string
     */
    public void registerFunctionResult(String functionName, String result) {
        // Results are traced only at TRC_LVL_VAL.
        if ((traceLevel >= TRC_LVL_VAL) &&
            (traceFile != null)) {
            FileWriter f = null;
            try {
                synchronized(lock) {
                    f = new FileWriter(traceFile, true);
                    f.write("I--" + lineSep);
                    writeDebugPrefix(f);
                    writeTimestamp(f);
                    f.write(functionName + " returned");
                    // A null or empty result writes just "returned.".
                    if ((result != null) && (result.compareTo("") != 0)) {
                        f.write(" " + result);
                    }
                    f.write("." + lineSep);
                    f.close();
                }
            }
            catch(Exception e) {
                try {
                    if (f != null) f.close();
                } catch(Exception err) {
                }
            }
        }
    }
    /**
     * Traces an function into trace files indicating a functon has just been left without any result
     * @param functionName Function name called
     */
    public void registerFunctionResult( String functionName) {
        registerFunctionResult(functionName, "");
    }
    /**
     * Traces an function into trace files indicating a functon has just been left with a boolean result
     * @param functionName Function name called
     * @param result Boolean retunred
     */
    public void registerFunctionResult(String functionName, boolean result) {
        registerFunctionResult(functionName, (result ? "true" : "false"));
    }
    /**
     * Traces an function into trace files indicating a functon has just been left with a short integer result
     * @param functionName Function name called
     * @param result Short integer returned
     */
    public void registerFunctionResult(String functionName, short result) {
        registerFunctionResult(functionName, String.valueOf(result));
    }
    /**
     * Traces an function into trace files indicating a functon has just been left with an integer result
     * @param functionName Function name called
     * @param result Integer returned
     */
    public void registerFunctionResult(String functionName, int result) {
        registerFunctionResult(functionName, String.valueOf(result));
    }
    /**
     * Traces an function into trace files indicating a functon has just been left with a long integer result
     * @param functionName Function name called
     * @param result Long integer returned
     */
    public void registerFunctionResult(String functionName, long result) {
        registerFunctionResult(functionName, String.valueOf(result));
    }
    /**
     * Traces an function into trace files indicating a functon has just been left with a floating point result
     * @param functionName Function name called
     * @param result Floating point returned
     */
    public void registerFunctionResult(String functionName, double result) {
        registerFunctionResult(functionName, String.valueOf(result));
    }
    /**
     * Traces an function into trace files indicating a functon has just been left with a HaString result
     * @param functionName Function name called
     * @param result HaString returned
     */
    public void registerFunctionResult(String functionName, HaString result) {
        // Text longer than 255 characters is replaced by a placeholder so large fields do not
        // flood the trace. The getAdelLength value is still shown.
        registerFunctionResult(functionName, "HaString(" + String.valueOf(result.getAdelLength()) + ", " + "\"" + (result.toString().length() > 255 ? "- long character field -" : result.toString() ) + "\")");
    }
    /**
     * Traces an function into trace files indicating a functon has just been left with a HaBlob result
     * @param functionName Function name called
     * @param result HaBlob returned
     */
    public void registerFunctionResult(String functionName, HaBlob result) {
        registerFunctionResult(functionName, "HaBlob(" + String.valueOf(result.getLength()) + ")");
    }

    /**
     * Traces an SQLException that occured into trace files without any additional information
     * @param functionName Function name called
     * @param exception SQLException returned
     */
    public void registerSQLException(String functionName, SQLException exception) {
        registerSQLException(functionName, null, (HaSQLRequestParam[]) null, exception);
    }

    /**
     * Traces an SQLException that occured into trace files with its subqquently built request
     * @param functionName Function name called
     * @param request Built request
     * @param exception SQLException returned
     */
    public void registerSQLException(String functionName, String request, SQLException exception) {
        registerSQLException(functionName, request, (HaSQLRequestParam[]) null, exception);
    }

    /**
     * Traces an SQLException that occured into trace files with its subsequently built request and the parameters to copy inside the request in order to make it "reentrant"
     * @param functionName Function name called
     * @param request Built request
     * @param parameters Parameters to copy inside request, in order to reproduce the request
     * @param exception SQLException returned
     */
    public void registerSQLException(String functionName, String request, HaSQLRequestParam parameters[], SQLException exception) {
        if ((traceLevel >= TRC_LVL_ERR) &&
            (traceFile != null)) {
            FileWriter f = null;
            try {
                synchronized(lock) {
                    f = new FileWriter(traceFile, true);
                    f.write("E--" + lineSep);
                    writeDebugPrefix(f);
                    writeTimestamp(f);

                    StringBuffer message = new StringBuffer(String.valueOf(exception.getMessage()));
                    for (int i = 0; i < message.length(); i++) {
                        // Control characters, line breaks included, become spaces so the message
                        // stays on the sqlcode line.
                        if (message.charAt(i) < ' ') {
                            message.setCharAt(i,' ');
                        }
                    }
                    f.write("exception in function " + functionName + lineSep);
                    writeDebugPrefix(f);
                    f.write("                       sqlcode " + String.valueOf(exception.getErrorCode()) + ", sqlstate '" + exception.getSQLState() + "', sqlmsg '" + message  + "'" + lineSep);
                    // Parameters are written only together with a request.
                    if (request != null) {
                        f.write(request + lineSep);
                        if (parameters != null) {
                            f.write(expandParams(parameters));
                        }
                    }
                    f.close();
                }
            }
            catch(Exception e) {
                try {
                    if (f != null) f.close();
                } catch(Exception err) {
                }
            }
        }
        // Exception code entry in dump file
        if (dump != null) {
            dumpSQLCode(exception.getErrorCode());
        }
    }

    /**
     * Opens the dump file if not yet opened
     * @return boolean True for success
     */
    public boolean openDump() {
        // If a file name is defined
        if (dumpFile != null) {
            try {
                if (dump == null) {
                    // Open the dump file (do not append)
                    dump = new FileWriter(dumpFile);
                }
                // Also true when the file was already open. It is false only when no name is set
                // or the open failed.
                return true;
            } catch (Exception e) {
                // Open error
                dump = null;
                return false;
            }
        } else {
            // No file name
            return false;
        }
    }

    /**
     * Closes the dump file
     */
    public void closeDump() {
        if (dump != null) {
            try {
                dump.close();
            } catch (Exception e) {
            }
            dump = null;
        }
    }

    /**
     * Open dump file if not yet openned, and writes the current statement SQLCODE
     * @param sqlcode SQLCODE
     */
    public void dumpSQLCode(int sqlcode) {
        openDump();
        if (dump != null) {
            try {
                writeDebugPrefix(dump);
                dump.write("                       Status code  : " + sqlcode + lineSep + lineSep);
            } catch (Exception e) {
                try {
                    dump.close();
                } catch (Exception err) {
                }
            }
        }
    }
    /**
     * Open dump file if not yet openned, and writes the current statement SQL text in the dump file
     * @param cursorName Cursor name
     * @param sql SQL statement
     */
    public void dumpCursorPrepare (String cursorName, String sql){
        openDump();
        if (dump != null) {
            try {
                writeDebugPrefix(dump);
                dump.write(timestampString(new Date()) + " => Cursor       : " + cursorName + lineSep);
                writeDebugPrefix(dump);
                dump.write("                       Request      : " + sql + lineSep);
            } catch (Exception e) {
                try {
                    dump.close();
                } catch (Exception err) {
                }
            }
        }
    }

    /**
     * Open dump file if not yet openned, and writes the current fetch on the specified cursor
     * @param cursorName Cursor name
     */
    public void dumpFetch (String cursorName){
        openDump();
        if (dump != null) {
            try {
                writeDebugPrefix(dump);
                dump.write(timestampString(new Date()) + " => Cursor       : " + cursorName + lineSep);
            } catch (Exception e) {
                try {
                    dump.close();
                } catch (Exception err) {
                }
            }
        }
    }
    /**
     * Open dump file if not yet openned, and writes the specified parameters in the current statement SQL text in the dump file
     * @param parameters Parameter array
     */
    public void dumpParameters(HaSQLRequestParam[] parameters){
        openDump();
        if (dump != null) {
            try {
                writeDebugPrefix(dump);
                dump.write("                       Parameters   : " + expandParams(parameters) + lineSep);
            } catch (Exception e) {
                try {
                    dump.close();
                } catch (Exception err) {
                }
            }
        }
    }
    /**
     * Open dump file if not yet openned, and writes the specified selected output from the current statement SQL text in the dump file
     * @param results Selected data
     */
    public void dumpResults(HaSQLRequestParam[] results) {
        openDump();
        if (dump != null) {
            try {
                writeDebugPrefix(dump);
                dump.write("                       Fetched data : ");
                // A null result array means no row and is recorded as SQLCODE 100; a row is
                // recorded as SQLCODE 0. Either way the code follows the data line.
                if (results!=null) {
                    dump.write(expandParams(results) + lineSep);
                    // Write the equivalent SQLCODE (0 = record found)
                    dumpSQLCode(HaSQLConsts.CODE_NORMAL);
                }
                else {
                    dump.write("*** no data ***" + lineSep);
                    // Write the equivalent SQLCODE (100 = record not found)
                    dumpSQLCode(HaSQLConsts.CODE_NON_TROUVE);
                }
            } catch (Exception e) {
                try {
                    dump.close();
                } catch (Exception err) {
                }
            }
        }
    }

    /**
     * Returns the type of the request 'sort by' algorithm
     * @return int Current sort order
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Converts a number from an integer to a string of len characters, filled with leading 0
     * @param value Integer value
     * @param len Desired string length
     * @return String Converted value
     */
    public static String strInt(int value, int len) {
        String res;
        res = String.valueOf(value);
        // Pads only and never truncates: strInt(42,5) is "00042" and strInt(1234,2) is "1234".
        while (res.length() < len) {
            res = "0" + res;
        }
        return res;
    }

    /**
     * Converts the SQL request into a string where the parameters are injected instead of the 'tag' characters.
     * '?' characters inside quoted strings are left untouched.
	 * <p>
     * For instance, we can pass from :<br>
     * SELECT * FROM TablExa WHERE Descript = ? AND Champ1 = ?<br>
     * to<br>
     * SELECT * FROM TablExa WHERE Descript = 'Some text' AND Champ1 = 'Search here'
     * @param request SQL text
     * @param parameters Values of parameters to be inserted
     * @return String Resulting request
     */
    public String expandRequest(String request,HaSQLRequestParam parameters[]) {
        // A null request comes back as null. With no parameters the text is returned unchanged,
        // markers included.
        if ((request == null) || (parameters == null) || (parameters.length == 0)) {
            return request;
        }

        char current;

        String result;

        int p;

        int i,len;
        String disp;

        result = request;
        p = 0;

        len = result.length();
        for (i = 0; i < len; i++) {
            current = result.charAt(i);
            switch(current) {
                case '?':
                    // '?' found (not in a string)
                    disp = (parameters != null && p < parameters.length && parameters[p] != null ? parameters[p].displayValue() : "<not set>");
                    // Splices the display value over the '?' and moves i to the last inserted
                    // character, so a '?' or quote inside a value is never taken as a marker. For
                    // example, "a = ? AND b = '?'" with one parameter 5 gives "a = 5 AND b = '?'".
                    result = result.substring(0,i) + disp + result.substring(i+1);
                    i += disp.length() - 1;
                    len = result.length();
                    p++;
                    break;
                case'"':
                case'\'':
                    // Beginning of a string
                    for(i++; i < result.length(); i++) {
                        if (result.charAt(i) == current) {
                            // End of the string
                            break;
                        }
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Converts the parameters referenced in the request into a string
	 * <p>
     * By default the format is:<br>
     * ?(type)[value] ?(type)[value] ?(type)[value]... <i>value</i> is null for unset parameters.
     * @param parameters Parameters to display
     * @return String String representation
     */
    public String expandParams(HaSQLRequestParam[] parameters) {
        String result;
        result = "";
        if (parameters != null) {
            for (int i=0;i<parameters.length;i++) {
                // Entries are joined without a separator, so logValue supplies its own spacing. A
                // null array gives "".
                result += (parameters[i] == null ? "?(<not set>)" : parameters[i].logValue());
            }
        }
        return result;
    }

    /**
     * Object destructor
     * @throws Throwable Possible error
     */
    protected void finalize() throws Throwable {
        // Releases the dump file if it is still open when the logger is collected.
        closeDump();
    }

    //--------------------------------------------------------------------------
    /**
     * Get the class with the classname className.
     *
     * @param className name of the searched class
     * @return the class searched
     * @exception NoClassDefFoundError get only if the class is not found.
     */
    /*package*/ static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an Error, which the catch (Exception) blocks in the constructor do not
            // catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    static Class systemClass;

}
/* End of HaSQLLogger */

/* End of source */
