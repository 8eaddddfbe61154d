package com.quasato.adelia.jdbc;

/**
 * Constants used by the classes of this package.
 */
public final class HaSQLConsts {

    /**
     * Property file containing configuration elements used by the driver.
     */
    public static final String PROPERTY_FILE = "apiva.properties";

    /** Size of the request cache. */
    public static final String CACHE_SIZE = "CacheSize";

    /** Display cache activity information. */
    public static final String DEBUG_CACHE = "DebugCache";

    /** Size of the request cache for each kind of DBMS. */
    public static final String STR_REQ_CACHE_SIZE = "StringCacheSize";

    /** Level of execution information log. */
    public static final String DBG_LEVEL = "MessageLevel";

    /** Log file. */
    public static final String LOG_FILE = "MessageFile";

    /** Level of performance information managed. */
    public static final String DBG_COUNTERS = "PerformanceInfoLevel";

    /** Performance information file. */
    public static final String DBG_COUNTERS_FILE = "PerformanceInfoFile";

    /**
     * Performance information file for requests.
     */
    public static final String DBG_REQUEST_FILE = "PerformanceInfoRequestFile";

    /** File used to record dumps. */
    public static final String DBG_DUMP_FILE = "SessionDumpFile";

    /** Sequence used for sorting operations. */
    public static final String SORT_SEQUENCE = "SortSequence";

    /** Returned code for success. */
    public static final int CODE_NORMAL = 0;

    /** Returned code for an error. */
    public static final int CODE_ERREUR = -99999;

    /** Returned code when nothing is found. */
    public static final int CODE_NON_TROUVE = 100;

    /**
     * JDBC errors.
     */

    public static final int API_ERROR = 1;

    public static final int API_NO_MORE_CURSORS = 2;

    public static final int API_CURSOR_EXIST = 3;

    public static final int API_CURSOR_NOT_EXIST = 4;

    public static final int API_CURSOR_IS_OPEN = 5;

    public static final int API_CURSOR_NOT_OPEN = 6;

    public static final int API_CURSOR_NOT_UPDATE = 7;

    public static final int API_NO_RESULT_COLS = 8;

    public static final int API_NOT_CONNECTED = 9;

    public static final int API_NOT_LOADED = 10;

    public static final int API_BAD_CONNECT_NUMBER = 11;

    public static final int API_SCHEMA_REQ_ERROR = 12;

    public static final int API_REQUEST_TIMEOUT = 13;

    public static final int API_BATCH_REJECTED = 14;

    public static final int API_CURSOR_NOT_PREPARED = 15;

    public static final int API_OBJET_NOT_EXISTS = 20;

    public static final int API_ODBC_DRIVER_UNSUPP = 30;

    public static final int API_ODBC_FUNC_UNSUPP = 31;

    /* SQLSTATE */
    public static final String SQLST_NORMAL = "00000";

    /**
     * SQLSTATE counterpart of CODE_ERREUR: the same five nines, once as a negative number and once
     * as a string.
     */
    public static final String SQLST_ERREUR = "99999";

    /**
     * 02000 is the standard SQLSTATE for no data, the state that goes with the SQLCODE 100 held in
     * CODE_NON_TROUVE.
     */
    public static final String SQLST_NON_TROUVE = "02000";

    // Auxiliary constants
    /** Block size. */
    public static final int BLOCK_SZ = 65536;

    /** Maximum length of an identifier. */
    public static final int SQL_LG_NOM = 128;

    /** DBMS identification. */
    public static final int DBMS_UNKNOWN = -1;

    /**
     * This is the default of HaSQLDriver.dbmsType, so a driver that never assigns dbmsType reports
     * DB2 rather than DBMS_UNKNOWN.
     */
    public static final int DBMS_DB2 = 0;

    public static final int DBMS_ORACLE = 1;

    public static final int DBMS_SQL_SERVER = 2;

    public static final int DBMS_DB2_400 = 3;

    public static final int DBMS_MYSQL = 4;

    /**
     * HaSQLDriver.buildSubstitution expands only substitutions of this type. For an entry of any
     * other type, ESC_TYPE_CBK included, it returns an empty string, so the whole escape sequence
     * vanishes from the query.
     */
    public static final short ESC_TYPE_STD = 1;

    public static final short ESC_TYPE_CBK = 2;

    /** Schema name for temporary tables. */
    public static final String TEMPORARY_SCHEMA = "*TEMP";

    /** Sort by request. */
    public static final int SORT_BY_REQUEST = 0;

    /** Sort by single execution timing. */
    public static final int SORT_BY_SINGLE_TIME = 1;

    /** Sort by multiple execution timing. */
    public static final int SORT_BY_MULTIPLE_TIME = 2;

    /** Sort by number of executions. */
    public static final int SORT_BY_NUM_EXECUTION = 3;
}
