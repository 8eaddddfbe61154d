package com.quasato.adelia.jdbc;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.execprobe.iAdeliaExecProbe;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;

/**
 * Create a cursor for a SQL Request.
 */
public final class HaSQLCursor {

   /** Undefined type for a SQL request */
   public final static int STMT_TYPE_UNDEFINED = -1;
   /** SQL request type : read-only SELECT */
   public final static int STMT_TYPE_SELECT_RO = 1;
   /** SQL request type : SELECT ... FOR UPDATE */
   public final static int STMT_TYPE_SELECT_RW = 2;
   /** SQL request type : INSERT */
   public final static int STMT_TYPE_INSERT = 3;
   /** SQL request type : UPDATE */
   public final static int STMT_TYPE_UPDATE = 4;
   /** SQL request type : DELETE */
   public final static int STMT_TYPE_DELETE = 5;

   /** SQL keywords */
   public static final char[] SELECT_KEYWORD = "SELECT".toCharArray();
   public static final char[] INSERT_KEYWORD = "INSERT".toCharArray();
   public static final char[] UPDATE_KEYWORD = "UPDATE".toCharArray();
   public static final char[] DELETE_KEYWORD = "DELETE".toCharArray();
   /**
    * The clause keywords are searched in the upper-cased copy of the request, so they must stay in
    * upper case.
    */
   public static final char[] FROM_KEYWORD = "FROM".toCharArray();
   public static final char[] WHERE_KEYWORD = "WHERE".toCharArray();
   public static final char[] ORDER_KEYWORD = "ORDER".toCharArray();
   public static final char[] GROUP_KEYWORD = "GROUP".toCharArray();
   public static final char[] HAVING_KEYWORD = "HAVING".toCharArray();
   public static final char[] OPTION_KEYWORD = "OPTION".toCharArray();

   /** Cursor name index (generator) */
   private static long nameIndex = 1;

   /** Connection used for this cursor */
   protected HaSQLConnection con;

   /** JDBC Statement object */
   protected Statement stmt;

   /** JDBC ResultSet object */
   protected ResultSet res;

   /** Status codes object */
   protected iSqlStatusCodes status;

   /** Currently used cursor name */
   protected String cursorName;

   /** SQL request */
   protected String sql;

   /** request string in upper case content */
   protected char[] sqlUpArray;

   /** Cursor type */
   protected int cursorType = ResultSet.TYPE_FORWARD_ONLY;

   /** Cursor concurrency. */
   protected int concurrency = ResultSet.CONCUR_READ_ONLY;

   /** Reference cursor (for UPDATE ... WHERE CURRENT OF cursor) */
   protected HaSQLCursor refStmt;

   /** Statement type */
   protected int stmtType;

   /**
    * May be null: every trace, timer, dump and counter step checks it first.
    */
   protected HaSQLLogger log;
   /**
    * Optional probe, notified on entering and leaving execute, fetch and close.
    */
   protected iAdeliaExecProbe adelExecProbe = null;
   /** Number of parameters used for this cursor */
   protected int nbParameters = 0;

   /** Array of parameters */
   protected HaSQLRequestParam[] parameters;

   /** Number of results of the cursor */
   protected int nbResults = 0;

   /** Array of fetched values */
   protected HaSQLRequestParam[] results;

   /** Flag storing the result for dump */
   protected boolean dumpPending = false;

   /** Request execution date (for counters) */
   private Date startDate;

   /** Request execution time (for counters, in nanoseconds) */
   private long executionTime;

   /** Data fetch time (for counters, in nanoseconds) */
   private long fetchTime;

   /** Number of modified rows */
   private int affectedRows;

   /** Current fetched row id (ORACLE only) */
   private String rowId = null;

   /** Request optimization data */
   private HaSQLRequestData reqData = null;

   /**
    * Constructor.
    * @param con connection object
    */
   public HaSQLCursor(HaSQLConnection con) {
      // The name comes from the class-wide counter, giving CUR1, CUR2 and so on. Without a status
      // holder, errors are reported only through exceptions.
      this.con = con;
      log = con.getLogger();
      adelExecProbe = con.getAdeliaExecProbe();
      stmt = null;
      res = null;
      status = null;
      stmtType = STMT_TYPE_UNDEFINED;
      cursorName = new StringBuffer().append("CUR").append(nameIndex++).toString(); // make a name for the cursor

      parameters = null;
      results = null;
   }

   /**
    * Constructor.
    * @param con connection object
    * @param status status codes holder
    */
   public HaSQLCursor(HaSQLConnection con, iSqlStatusCodes status) {
      this.con = con;
      log = con.getLogger();
      adelExecProbe = con.getAdeliaExecProbe();
      stmt = null;
      res = null;
      this.status = status;
      stmtType = STMT_TYPE_UNDEFINED;
      cursorName = new StringBuffer().append("CUR").append(nameIndex++).toString(); // make a name for the cursor

      parameters = null;
      results = null;
   }

   /**
    * Compare a part of a char array, starting at the specified index, with another char array.
    * @param baseString array of char
    * @param beginIndex start index in baseString
    * @param compareTo compared chars
    */
   private static final boolean arrayCompare(char[] baseString, int beginIndex, char[] compareTo) {
      // A keyword that would run past the end of the text is no match, so the loop never reads out
      // of bounds.
      if (beginIndex + compareTo.length > baseString.length) {
         return false;
      }

      for (int i = 0 ; i < compareTo.length ; i++) {
         if (baseString[beginIndex + i] != compareTo[i]) {
            return false;
         }
      }

      return true;
   }

   /**
    * Fast test for a whitespace character.
    */
   private final static boolean fastWhitespace(char c) {
      // Characters 33 to 255 return false without calling Character.isWhitespace. Only control
      // characters, the space and characters above 255 go through the full test.
      return (c > 32 && c <= 255) ? false : Character.isWhitespace(c);
   }

   /**
    * Supplies the index within this char array at which the specified substring was first found.
    * The search starts at the beginIndex char.
    * @param baseString The string to be searched.
    * @param beginIndex start index of the search
    * @param searched searched chars
    * @return int index of first occurrence of the string in baseString, -1 if not found.
    */
   private final static int arrayIndexOf (char[] baseString, int beginIndex, char[] searched) {
      int j;

      // searched must hold at least one char. A match cut short by the end of the text leaves j
      // below searched.length and is not reported.
      for (int i = beginIndex ; i < baseString.length ; i++) {
         if (baseString[i] == searched[0]) {
            for (j = 1 ; (j < searched.length) && (i+j < baseString.length) && searched[j] == baseString[i+j] ; j++)
               ;
            if (j == searched.length) {
               return i;
            }
         }
      }

      return -1;
   }

   /**
    * Supply the type of the current statement from its first keyword.
    * @return statement type (numeric value)
    */
   private int checkStatementType() {
      // Only the very first characters are compared, with no word boundary check, so leading
      // spaces give UNDEFINED. reqData must already be set.
      if (arrayCompare(sqlUpArray, 0, SELECT_KEYWORD)) {
         if (reqData.isForUpdate()) {
            return STMT_TYPE_SELECT_RW;
         }
         return STMT_TYPE_SELECT_RO;
      }

      if (arrayCompare(sqlUpArray, 0, INSERT_KEYWORD)) {
         return STMT_TYPE_INSERT;
      }

      if (arrayCompare(sqlUpArray, 0, UPDATE_KEYWORD)) {
         return STMT_TYPE_UPDATE;
      }

      if (arrayCompare(sqlUpArray, 0, DELETE_KEYWORD)) {
         return STMT_TYPE_DELETE;
      }

      return STMT_TYPE_UNDEFINED;
   }

   /**
    * Setter for the optimized data for current request.
    */
   private void setReqData(HaSQLRequestData attr) {
      reqData = attr;
      // Both sql and sqlUpArray come from the expanded query, not from the text the caller passed
      // in.
      setSql(attr.getQuery());
   }

   /**
    * Set the current SQL string.
    * @param sql request string
    */
   private void setSql(String sql) {
      this.sql = sql;
      // Only ASCII a to z are shifted to upper case, one char for one char, so the copy always has
      // exactly the length of sql. Any index found in sqlUpArray can therefore be used on sql
      // directly, and the rewrites in prepareStatement rely on this. Quoted literals are
      // upper-cased too, but only in the copy.
      sqlUpArray = sql.toCharArray();
      int l = sqlUpArray.length;

      for (int i = 0 ; i < l ; i++) {
         if (sqlUpArray[i] >= 'a' && sqlUpArray[i] <= 'z') {
            sqlUpArray[i] -= 32;
         }
      }
   }

   /**
    * Counts '?' markers outside '...' and "..." literals: WHERE A = ? AND B = '?' gives 1. A
    * doubled quote closes and reopens the literal, so it is skipped as well. An unclosed quote
    * hides every marker after it.
    */
   private int getNbParameters() {
      int nb = 0;
      for (int i = 0 ; i < sqlUpArray.length ; i++) {
         char current = sqlUpArray[i];
         switch (current) {
            case '\'':
            case '"':
               i++;
               while ((i < sqlUpArray.length) && (sqlUpArray[i] != current)) {
                  i++;
               }
               break;
            case '?':
               nb++;
               break;
         }
      }
      return nb;
   }

   /**
    * A request with any marker outside literals is always cacheable. One without markers is
    * cacheable only when its first keyword was recognised.
    */
   private boolean isCacheable() {
      for (int i = 0 ; i < sqlUpArray.length ; i++) {
         char current = sqlUpArray[i];
         switch (current) {
            case '\'':
            case '"':
               i++;
               while ((i < sqlUpArray.length) && (sqlUpArray[i] != current)) {
                  i++;
               }
               break;
            case '?':
               return true;
         }
      }

      // cacheable if the statement type is known
      return stmtType != STMT_TYPE_UNDEFINED;
   }

   // Check if statement is ready (prepared)
   private void checkStatement() throws SQLException {
      // Reports code 15 with state 99999. As a HaSQLException, it does not cause callers to free
      // the cursor.
      if (stmt == null) {
         if (status != null) {
            status.setSqlStatusCodes(15, "99999");
         }
         throw new HaSQLException("cursor has not been prepared", "99999", 15);
      }
   }

   // Check if a result set is accessible
   private void checkResultSet() throws SQLException {
      // Reports code 6 when no result set is open, which is the case before execution and after
      // close.
      if (res == null) {
         if (status != null) {
            status.setSqlStatusCodes(6, "99999");
         }
         throw new HaSQLException("no result set opened", "99999", 6);
      } else if (log != null && log.dumpFile != null && results == null) { // dump results
         nbResults = res.getMetaData().getColumnCount();
         results = new HaSQLRequestParam[nbResults];
         for (int i = 0 ; i < results.length ; i++) {
            results[i] = null; // force unknown
         }
         dumpPending = false;

         // On an Oracle SELECT FOR UPDATE the last column is the ROWID appended by
         // prepareStatement. nbResults excludes it, so the row is dumped when the last user column
         // is stored. The array still keeps a slot for it at rank nbResults + 1, which next()
         // fills.
         if ((stmtType == STMT_TYPE_SELECT_RW) && (con.getDriver() instanceof HaSQLDriverOracle)) {
            nbResults--;  // do not expose the ROWID real column
         }
      }
   }

   // Test if a given position in the SQL buffer is inside a quoted literal
   private boolean notInStrDef(int pos) {
      // Skips quoted runs from the start of the text up to pos. A pos sitting on the closing quote
      // counts as outside. In SELECT 'FROM' FROM T, the first FROM, at 8, is inside and rejected.
      for (int i = 0 ; i < pos ;) {
         char current = sqlUpArray[i];
         if ((current == '\'') || (current == '\"')) {
            i++; // begin string ...
            while ((i < pos) && (sqlUpArray[i] != current)) {
               i++;
            }
            if ((i == pos) && (sqlUpArray[i] != current)) { // the pos is inside the string...
               return false;
            }
         }
         i++;
      }
      return true;
   }

   // Check if a position in a SQL request corresponds to a keyword
   private boolean isKeyWord(int pos, int len) {
      // A hit counts only at the start of the text or after whitespace, so FROM inside an
      // identifier such as XFROM is skipped.
      return (((pos == 0) || fastWhitespace(sqlUpArray[pos - 1]))
                  && ((pos + len) == sqlUpArray.length || fastWhitespace(sqlUpArray[pos + len])));
   }

   /**
    * Returns the first position of keyword as a word outside literals, or -1. After a rejected
    * hit, the search resumes one char further. Any exception is reported to the probe and printed,
    * and the keyword is then treated as absent. Callers test for > 0, so a hit at position 0 also
    * counts as absent.
    */
   private int scanSqlForKeyword(char[] keyword) {
      try {
         int length = sqlUpArray.length;
         for (int position = 0 ; position < length && ((position = arrayIndexOf(sqlUpArray, position, keyword)) >= 0) ; position++) {
            if (isKeyWord(position, keyword.length) && notInStrDef(position)) {
               return position;
            }
         }
      } catch (Exception e) {
         if (adelExecProbe != null) {
            adelExecProbe.adelProbeExceptionRaised(e, null);
         }
         QuasatoMsgErreur.ErrPrintStackTrace(e);
      }
      return -1;
   }

   // Analyse statement for dump or parameters
   private void analyseRequest() {
      // Parameter values are recorded only when there is at least one marker and either tracing is
      // at level 1 or more or a probe is attached. Otherwise the setters record nothing.
      nbParameters = getNbParameters();
      if (((((log != null) && (log.traceLevel >= 1))) || (adelExecProbe != null)) && (nbParameters > 0)) {
         parameters = new HaSQLRequestParam[nbParameters];
         for (int i = 0 ; i < nbParameters ; i++) {
            parameters[i] = null; // undefined parameter
         }
      } else {
         parameters = null;
      }
      // The result dump array is rebuilt on the first column read of the new request.
      results = null;

      if ((log != null) && (log.dumpFile != null)) {
         log.dumpCursorPrepare(cursorName, sql);
      }
   }

   /**
    * Prepare a statement.
    * @param request request string
    * @exception SQLException JDBC related exception
    */
   public void prepareStatement(String request) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            startDate = new Date();
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.prepareStatement", new StringBuffer().append("\"").append(request).append("\"").toString());
         }
      }

      try {
         if (stmt != null) { // prepareStatement() called twice on same cursor
            throw new HaSQLException("cursor has already been prepared", "99999", 5);
         }

         // optimize & expand requests
         setReqData(con.getDriver().expandQuery(request));

         // checkStatementType needs reqData and the upper-cased expanded text, so it must come
         // after setReqData. The type it returns decides the rewrites and the isCacheable test
         // below.
         stmtType = checkStatementType();
         stmt = null;
         refStmt = null;
         analyseRequest();
         // analyseRequest has already counted the markers and dumped the text. The rewrites below
         // add no '?', so the count stays right, but the dump shows the request before ROWID or
         // the lock hint were added.
         if (stmtType == STMT_TYPE_SELECT_RW) { // SELECT ... FOR UPDATE
            concurrency = ResultSet.CONCUR_UPDATABLE;
            // select the ROWID as an additional column
            if (con.getDriver() instanceof HaSQLDriverOracle) {
               int indexFrom = scanSqlForKeyword(FROM_KEYWORD);
               if (indexFrom > 0) {
                  // indexFrom - 1 is the character just before FROM, so the ROWID column goes in
                  // front of it and becomes the last selected column, which next() reads by column
                  // count. For SELECT A FROM T the text becomes SELECT A, ROWID  FROM T. A result
                  // of -1 or 0 leaves the request unchanged.
                  setSql(new StringBuffer().append(sql.substring(0, indexFrom - 1)).append(", ROWID ").append(sql.substring(indexFrom - 1)).toString());
               }
            }
            // JTDS driver : lock the selected rows using WITH (UPDLOCK)
            else if (con.getDriver() instanceof HaSQLDriverSQLServer && con.getMetaData().getURL().trim().indexOf(":jtds:") > 0) {
               // The lock hint goes before the first clause found in the order WHERE, ORDER,
               // GROUP, HAVING, OPTION. That is not necessarily the earliest clause in the text.
               // With none of them, the hint goes at the end.
               int insertionIndex = sql.length();
               int indexKeyword;
               if ((indexKeyword = scanSqlForKeyword(WHERE_KEYWORD)) > 0) {
                  insertionIndex = indexKeyword;
               } else if ((indexKeyword = scanSqlForKeyword(ORDER_KEYWORD)) > 0) {
                  insertionIndex = indexKeyword;
               } else if ((indexKeyword = scanSqlForKeyword(GROUP_KEYWORD)) > 0) {
                  insertionIndex = indexKeyword;
               } else if ((indexKeyword = scanSqlForKeyword(HAVING_KEYWORD)) > 0) {
                  insertionIndex = indexKeyword;
               } else if ((indexKeyword = scanSqlForKeyword(OPTION_KEYWORD)) > 0) {
                  insertionIndex = indexKeyword;
               }

               // For SELECT A FROM T WHERE B = ? the WHERE is at 16, and the text becomes SELECT A
               // FROM T  WITH (UPDLOCK) WHERE B = ?.
               setSql(new StringBuffer().append(sql.substring(0, insertionIndex)).append(" WITH (UPDLOCK) ").append(sql.substring(insertionIndex)).toString());
            }
         }

         // The statement type must be known before this test. An unparameterised request of
         // unknown type goes to a plain Statement that executes sql as text. Everything else
         // becomes a PreparedStatement, looked up first in the connection cache by its final,
         // rewritten text.
         if (isCacheable()) {
            if (con.getCache() != null) {
               stmt = (PreparedStatement)con.getCache().get(sql);
            }
            if (stmt == null) {
               // Only SQL Server statements are created with the cursor's type and concurrency;
               // other drivers get the JDBC defaults even for an updatable cursor.
               if (con.getDriver() instanceof HaSQLDriverSQLServer) {
                  stmt = con.getConnection().prepareStatement(sql, cursorType, concurrency);
               } else {
                  stmt = con.getConnection().prepareStatement(sql);
               }
               // Oracle updates go through ROWID instead, so no cursor name is set there. A
               // statement taken from the cache skips this block and keeps the name it was given
               // when it was first prepared.
               if ((concurrency == ResultSet.CONCUR_UPDATABLE) && !(con.getDriver() instanceof HaSQLDriverOracle)) { // allows update DELETE ... WHERE CURRENT OF <cursorName>
                  stmt.setCursorName(cursorName);
               }
            }
         } else {
            stmt = con.getConnection().createStatement();
         }
         // Paired with removeBlocker in freeResources.
         con.addBlocker(stmt);

         if (status != null) {
            status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
         }

         if (log != null) {
            if (log.enableTimers) {
               executionTime = log.nanoTime() - counter;
               fetchTime = 0;
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.prepareStatement");
            }
         }
         // next() uses affectedRows as the count of rows fetched so far for the fetch-first limit,
         // so it starts at zero.
         affectedRows = 0;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }

         if (log != null) {
            log.registerSQLException("HaSQLCursor.prepareStatement", sql, parameters, e);
         }

         // HaSQLException failures, such as a second prepare, leave the cursor as it is. Any other
         // failure closes the statement without caching it and clears the cursor state.
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Prepare a UPDATE ... WHERE CURRENT OF statement, using the cursor used in SELECT FOR UPDATE request.
    * @param request request string
    * @param refStmt object cursor on reference request
    * @exception SQLException JDBC related exception
    */
   public void prepareStatement(String request, HaSQLCursor refStmt) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            startDate = new Date();
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.prepareStatement", new StringBuffer().append("\"").append(request).append("\"").toString());
         }
      }

      try {
         if (stmt != null) { // prepareStatement() called twice on same cursor
            throw new HaSQLException("cursor has already been prepared", "99999", 5);
         }

         // optimize & expand request
         setReqData(con.getDriver().expandQuery(request));

         stmtType = checkStatementType();
         stmt = null;
         this.refStmt = refStmt;
         // The update is tied to the reference row by appending a clause to the end of the
         // expanded text. On Oracle this is a ROWID marker, bound in executeUpdate from refStmt's
         // current row. Elsewhere it is WHERE CURRENT OF with the name refStmt's result set
         // reports, so refStmt must have an open result set or getCursorName fails with code 6.
         if (con.getDriver() instanceof com.quasato.adelia.jdbc.HaSQLDriverOracle) {
            setSql(sql = new StringBuffer().append(sql).append(" WHERE ROWID = ?").toString());
            nbParameters++; // for ROWID parameter
         } else {
            setSql(sql = new StringBuffer().append(sql).append(" WHERE CURRENT OF ").append(refStmt.getCursorName()).toString());
         }
         // analyseRequest recounts the markers in the rewritten text, so on Oracle nbParameters
         // already includes the appended ROWID marker. That marker is the last one, and setRowId
         // binds at that index.
         analyseRequest();

         // This path always yields a PreparedStatement, whatever the statement type, so the ROWID
         // or the caller's values can be bound.
         if (con.getCache() != null) {
            stmt = (PreparedStatement)con.getCache().get(sql);
         }
         if (stmt == null) {
            stmt = con.getConnection().prepareStatement(sql);
         }
         con.addBlocker(stmt);

         if (status != null) {
            status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
         }

         if (log != null) {
            if (log.enableTimers) {
               executionTime = log.nanoTime() - counter;
               fetchTime = 0;
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.prepareStatement");
            }
         }
         affectedRows = 0;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }

         if (log != null) {
            log.registerSQLException("HaSQLCursor.prepareStatement", sql, parameters, e);
         }

         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Set a SMALLINT parameter in a prepared statement.
    * @param index parameter rank
    * @param value parameter value
    * @exception SQLException JDBC related exception
    */
   public void setShort(int index, short value) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.setShort", new StringBuffer().append(String.valueOf(index)).append(", ").append(String.valueOf(value)).toString());
         }
      }

      try {
         checkStatement();
         ((PreparedStatement)stmt).setShort(index, value);

         // Values are recorded for traces and dumps only when analyseRequest built the array.
         // Ranks are 1-based, so rank n is kept in slot n - 1, and ranks past the number of
         // markers are bound but not recorded.
         if (parameters != null && parameters.length >= index) {
            parameters[index - 1] = new HaSQLRequestParam(value);
         }

         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.setShort");
            }
         }
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }

         if (log != null) {
            log.registerSQLException("HaSQLCursor.setShort", sql, parameters, e);
         }

         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Set an INTEGER parameter in a prepared statement.
    * @param index parameter rank
    * @param value parameter value
    * @exception SQLException JDBC related exception
    */
   public void setInt(int index, int value) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.setInt", new StringBuffer().append(String.valueOf(index)).append(", ").append(String.valueOf(value)).toString());
         }
      }

      try {
         checkStatement();
         ((PreparedStatement)stmt).setInt(index, value);

         if (parameters != null && parameters.length >= index) {
            parameters[index - 1] = new HaSQLRequestParam(Types.INTEGER, value);
         }
         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.setInt");
            }
         }
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }

         if (log != null) {
            log.registerSQLException("HaSQLCursor.setInt", sql, parameters, e);
         }

         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Set a LARGEINT parameter in a prepared statement.
    * @param index parameter rank
    * @param value parameter value
    * @exception SQLException JDBC related exception
    */
   public void setLong(int index, long value) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.setLong", new StringBuffer().append(String.valueOf(index)).append(", ").append(String.valueOf(value)).toString());
         }
      }

      try {
         checkStatement();
         ((PreparedStatement)stmt).setLong(index, value);

         if (parameters != null && parameters.length >= index) {
            parameters[index - 1] = new HaSQLRequestParam(Types.BIGINT, value);
         }
         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.setLong");
            }
         }
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.setLong", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Set an FLOAT parameter in a prepared statement.
    * @param index parameter rank
    * @param value parameter value
    * @exception SQLException JDBC related exception
    */
   public void setDouble(int index, double value) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.setDouble", new StringBuffer().append(String.valueOf(index)).append(", ").append(String.valueOf(value)).toString());
         }
      }

      try {
         checkStatement();
         ((PreparedStatement)stmt).setDouble(index, value);
         if (parameters != null && parameters.length >= index) {
            parameters[index - 1] = new HaSQLRequestParam(value);
         }
         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.setDouble");
            }
         }
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            log.registerSQLException("HaSQLCursor.setDouble", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Set a CHAR parameter in a prepared statement.
    * @param index parameter rank
    * @param value parameter value
    * @exception SQLException JDBC related exception
    */
   public void setHaString(int index, HaString value) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.setHaString", new StringBuffer().append(String.valueOf(index)).append(", HaString(").append(String.valueOf(value.getAdelLength())).append(", ").append(value.toString()).append(")").toString());
         }
      }

      try {
         checkStatement();
         // With the connection's patch option on, an empty value is sent as a single space. The
         // recorded parameter keeps the caller's value.
         if (   con.getPatchStrings()
                && value.toString().equals("")) {
            ((PreparedStatement)stmt).setString(index, " "); // put a " " instead of ""
         } else {
            ((PreparedStatement)stmt).setString(index, value.toString());
         }
         if (parameters != null && parameters.length >= index) {
            parameters[index - 1] = new HaSQLRequestParam(value);
         }
         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.setHaString");
            }
         }
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.setHaString", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Set a DATE parameter in a prepared statement.
    * @param index parameter rank
    * @param value parameter value
    * @exception SQLException JDBC related exception
    */
   public void setHaDate(int index, int value) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.setHaDate", new StringBuffer().append(String.valueOf(index)).append(", ").append(String.valueOf(value)).toString());
         }
      }

      try {
         checkStatement();
         // value is YYYYMMDD: 20240315 gives year 2024, Calendar month 2 (March, since months
         // count from 0) and day 15. The time of day on the connection's shared calendar is reset
         // to midnight, so the milliseconds sent hold the date only.
         con.getCal().set(value / 10000, ((value / 100) % 100) - 1, (value % 100), 0, 0, 0);
         con.getCal().set(Calendar.MILLISECOND, 0);
         ((PreparedStatement)stmt).setDate(index, new java.sql.Date(con.getCal().getTime().getTime()));
         if (parameters != null && parameters.length >= index) {
            parameters[index - 1] = new HaSQLRequestParam(java.sql.Types.DATE, value);
         }
         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.setHaDate");
            }
         }
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.setHaDate", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Set a TIME parameter in a prepared statement.
    * @param index parameter rank
    * @param value parameter value
    * @exception SQLException JDBC related exception
    */
   public void setHaTime(int index, int value) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.setHaTime", new StringBuffer().append(String.valueOf(index)).append(", ").append(String.valueOf(value)).toString());
         }
      }

      try {
         checkStatement();
         // value is HHMMSS: 143005 gives 14:30:05. The date is fixed to 1980, Calendar month 1
         // (February), day 1. The millisecond field of the shared calendar is reset to 0.
         con.getCal().set(1980, 1, 1, value / 10000, (value / 100) % 100, (value % 100));
         con.getCal().set(Calendar.MILLISECOND, 0);
         ((PreparedStatement)stmt).setTime(index, new java.sql.Time(con.getCal().getTime().getTime()));

         if (parameters != null && parameters.length >= index) {
            parameters[index - 1] = new HaSQLRequestParam(java.sql.Types.TIME, value);
         }
         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.setHaTime");
            }
         }
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.setHaTime", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Set a TIMESTAMP parameter in a prepared statement.
    * @param index parameter rank
    * @param value parameter value
    * @exception SQLException JDBC related exception
    */
   public void setHaTimestamp(int index, long value) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.setHaTimestamp", new StringBuffer().append(String.valueOf(index)).append(", ").append(String.valueOf(value)).toString());
         }
      }

      try {
         checkStatement();
         // value is YYYYMMDDhhmmssSSS. For example, 20240315143005123 splits into 2024, month 3
         // (passed as 2), day 15, 14:30:05 and 123 ms. The divisors are long constants, so the
         // 17-digit value is not cut to int before each remainder is taken.
         con.getCal().set((int)(value / 10000000000000L),
                          (int)((value / 100000000000L) % 100L) - 1,
                          (int)(value / 1000000000L % 100L),
                          (int)(value / 10000000L % 100L),
                          (int)(value / 100000L % 100L),
                          (int)(value / 1000L % 100L));
         java.sql.Timestamp ts = new java.sql.Timestamp(con.getCal().getTime().getTime());
         // setNanos replaces the whole fraction of a second. The 123 ms become 123000000 ns, and
         // any millisecond left in the shared calendar is dropped.
         ts.setNanos((int)(value % 1000L * 1000000L));
         ((PreparedStatement)stmt).setTimestamp(index, ts);
         if (parameters != null && parameters.length >= index) {
            parameters[index - 1] = new HaSQLRequestParam(java.sql.Types.TIMESTAMP, value);
         }
         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.setHaTimestamp");
            }
         }
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.setHaTimestamp", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Set a BLOB parameter in a prepared statement.
    * @param index parameter rank
    * @param value parameter value
    * @exception SQLException JDBC related exception
    */
   public void setHaBlob(int index, HaBlob value) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.setHaBlob", new StringBuffer().append(String.valueOf(index)).append(", HaBlob(").append(String.valueOf(value.getLength())).append(")").toString());
         }
      }

      try {
         checkStatement();
         ((PreparedStatement)stmt).setBinaryStream(index, new ByteArrayInputStream(value.getBuffer(), 0, value.getLength()), value.getLength());

         if (parameters != null && parameters.length >= index) {
            parameters[index - 1] = new HaSQLRequestParam(value);
         }

         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.setHaBlob");
            }
         }
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.setHaBlob", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Set a NULL parameter in a prepared statement.
    * @param index parameter rank
    * @param sqlType SQL type
    * @exception SQLException JDBC related exception
    */
   public void setNull(int index, int sqlType) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.setNull", new StringBuffer().append(String.valueOf(index)).append(", ").append(String.valueOf(sqlType)).toString());
         }
      }

      try {
         checkStatement();
         ((PreparedStatement)stmt).setNull(index, sqlType);

         if (parameters != null && parameters.length >= index) {
            parameters[index - 1] = new HaSQLRequestParam(sqlType, null);
         }

         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.setNull");
            }
         }
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.setNull", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Set a ROW_ID parameter in a prepared UPDATE statement
    * ORACLE SPECIFIC
    * @param rowId row identifier string
    * @exception SQLException JDBC related exception
    */
   public void setRowId(String rowId) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.setRowId", String.valueOf(rowId));
         }
      }

      try {
         // The ROWID marker is the last '?' of the request, so its 1-based rank equals
         // nbParameters.
         checkStatement();
         ((PreparedStatement)stmt).setString(nbParameters, rowId); // 1..n !

         // The ROWID is recorded in the last slot for the dump, typed BIGINT but holding the
         // string.
         if (parameters != null) {
            parameters[nbParameters - 1] = new HaSQLRequestParam(Types.BIGINT, rowId);
         }

         if (log != null) {
            log.registerFunctionResult("HaSQLCursor.setRowId");
         }
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            log.registerSQLException("HaSQLCursor.setRowId", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Execute a prepared statement.
    * @return number of rows affected by this cursor
    * @exception SQLException JDBC related exception
    */
   public int execute() throws SQLException {
      try {
         // An interrupted connection refuses new executions with code 1 before any probe or log
         // call. As a plain SQLException, this also frees the cursor.
         if (con.isInterrupted()) {
            throw new SQLException("interrupted", "99999", 1);
         }
         long counter = 0;
         if (adelExecProbe != null) {
            adelExecProbe.adelProbeSQLExecuteEntering(this);
         }
         if (log != null) {
            if (log.enableTimers) {
               counter = log.nanoTime();
            }
            if (traceFunctionCalls()) {
               log.registerFunctionCall("HaSQLCursor.execute");
            }
            if (log.dumpFile != null) {
               if (parameters != null) {
                  log.dumpParameters(parameters);
               }
            }
         }
         checkStatement();
         // The connection's timeout is applied on every execution, including for a statement
         // reused from the cache.
         stmt.setQueryTimeout(con.getTimeout());

         // The connection sees this statement as current only while the driver call runs; the
         // catch clears it as well.
         con.setCurrentStatement(stmt);
         // A result set of an earlier run, not closed, is already counted as an open cursor.
         boolean counted = res != null;
         if (stmt instanceof PreparedStatement) {
            ((PreparedStatement)stmt).execute();
            // Bound values are cleared after each run, so every execution must bind all markers
            // again.
            if (nbParameters > 0) {
               ((PreparedStatement)stmt).clearParameters();
            }
         } else {
            stmt.execute(sql);
         }
         con.setCurrentStatement(null);
         int value = stmt.getUpdateCount();
         // -1 means the execution produced a result set rather than a count. A request of unknown
         // type that returns one is then treated as a read-only SELECT for status, dump and
         // counters. A count is kept as the affected rows for the counters, as executeUpdate does.
         if (value == -1) { // this could be a select ...
            res = stmt.getResultSet();
            if (res != null && !counted && ++con.nbOpenedCursors > con.nbMaxConcurrentCursors) {
               con.nbMaxConcurrentCursors = con.nbOpenedCursors;
            }
         } else {
            affectedRows = value;
         }
         if ((res != null) && (stmtType == STMT_TYPE_UNDEFINED)) { // the statement is a SELECT
            stmtType = STMT_TYPE_SELECT_RO;
         }

         if (status != null) {
            // A count of 0 on a known statement type reports no data (100, 02000). A SELECT
            // returns -1 here and reports success even when it has no rows; next() reports the end
            // of data later.
            if (value == 0 && stmtType != STMT_TYPE_UNDEFINED) {
               status.setSqlStatusCodes(HaSQLConsts.CODE_NON_TROUVE, HaSQLConsts.SQLST_NON_TROUVE);
            } else {
               status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
            }
         }

         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.execute", value);
            }
            if (log.dumpFile != null) {
               if (value == 0 && stmtType != STMT_TYPE_UNDEFINED) {
                  log.dumpSQLCode(HaSQLConsts.CODE_NON_TROUVE); // no data
               } else {
                  log.dumpSQLCode(HaSQLConsts.CODE_NORMAL);
               }
            }
         }
         if (adelExecProbe != null) {
            adelExecProbe.adelProbeSQLExecuteExiting(this, null);
         }
         return value;
      } catch (SQLException e) {
         con.setCurrentStatement(null);
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.execute", sql, parameters, e);
         }
         if (adelExecProbe != null) {
            adelExecProbe.adelProbeSQLExecuteExiting(this, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Execute a prepared statement, and expect to get a JDBC ResultSet.
    * @exception SQLException JDBC related exception
    */
   public void executeQuery() throws SQLException {
      try {
         if (con.isInterrupted()) {
            throw new SQLException("interrupted", "99999", 1);
         }
         long counter = 0;
         if (adelExecProbe != null) {
            adelExecProbe.adelProbeSQLExecuteEntering(this);
         }
         if (log != null) {
            if (log.enableTimers) {
               counter = log.nanoTime();
            }
            if (traceFunctionCalls()) {
               log.registerFunctionCall("HaSQLCursor.executeQuery");
            }
            if (log.dumpFile != null) {
               if (parameters != null) {
                  log.dumpParameters(parameters);
               }
            }
         }

         checkStatement();
         stmt.setQueryTimeout(con.getTimeout());

         con.setCurrentStatement(stmt);
         boolean counted = res != null;
         if (stmt instanceof PreparedStatement) {
            res = ((PreparedStatement)stmt).executeQuery();
            if (nbParameters > 0) {
               ((PreparedStatement)stmt).clearParameters();
            }
         } else {
            res = stmt.executeQuery(sql);
         }
         // A driver returning no result set is turned into a plain SQLException, which frees the
         // cursor.
         if (res == null) {
            throw new SQLException("invalid result", "99999", 1);
         }
         if (!counted && ++con.nbOpenedCursors > con.nbMaxConcurrentCursors) {
            con.nbMaxConcurrentCursors = con.nbOpenedCursors;
         }
         con.setCurrentStatement(null);

         // Success is reported even for an empty result; end of data is reported by next().
         if (status != null) {
            status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
         }

         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            if (log.dumpFile != null) {
               log.dumpSQLCode(HaSQLConsts.CODE_NORMAL);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.executeQuery");
            }
         }
         if (adelExecProbe != null) {
            adelExecProbe.adelProbeSQLExecuteExiting(this, null);
         }
      } catch (SQLException e) {
         con.setCurrentStatement(null);
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.executeQuery", sql, parameters, e);
         }
         if (adelExecProbe != null) {
            adelExecProbe.adelProbeSQLExecuteExiting(this, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }

         throw e;
      }
   }

   /**
    * Execute a prepared statement, and expect to get a number of rows affected is this a INSERT, UPDATE or DELETE statement.
    * The number of modified rows will be returned.
    * @return number of rows affected
    * @exception SQLException JDBC related exception
    */
   public int executeUpdate() throws SQLException {
      try {
         if (con.isInterrupted()) {
            throw new SQLException("interrupted", "99999", 1);
         }
         long counter = 0;
         if (adelExecProbe != null) {
            adelExecProbe.adelProbeSQLExecuteEntering(this);
         }
         if (log != null) {
            if (log.enableTimers) {
               counter = log.nanoTime();
            }
            if (traceFunctionCalls()) {
               log.registerFunctionCall("HaSQLCursor.executeUpdate");
            }
         }
         checkStatement();
         if ((con.getDriver() instanceof HaSQLDriverOracle) && (refStmt != null)) {
            // For an update prepared against a reference cursor on Oracle, the ROWID of the
            // reference cursor's current row is bound here. This comes after the caller's values
            // and before they are dumped, so the caller never binds it.
            setRowId(refStmt.getRowId());
         }
         if (log != null && log.dumpFile != null) {
            if (parameters != null) {
               log.dumpParameters(parameters);
            }
         }

         int value = 0;

         stmt.setQueryTimeout(con.getTimeout());

         con.setCurrentStatement(stmt);
         if (stmt instanceof PreparedStatement) {
            value = ((PreparedStatement)stmt).executeUpdate();
            if (nbParameters > 0) {
               ((PreparedStatement)stmt).clearParameters();
            }
         } else {
            value = stmt.executeUpdate(sql);
         }
         con.setCurrentStatement(null);

         // Timing is taken before close(false), which adds its own release time and then records
         // the counters.
         if (log != null && log.enableTimers) { // only if measuring time
            executionTime += (log.nanoTime() - counter);
         }

         // affectedRows must hold the count before close(false), because freeResources records it
         // in the counters and then resets it. The statement goes back to the cache, and the
         // cursor must be prepared again before another execution. Passing false leaves the status
         // codes to the lines below.
         affectedRows = value;
         close(false); // set affectedRows to 0

         if (status != null) {
            // An update touching no row reports no data (100, 02000).
            if (value == 0) {
               status.setSqlStatusCodes(HaSQLConsts.CODE_NON_TROUVE, HaSQLConsts.SQLST_NON_TROUVE);
            } else {
               status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
            }
         }

         if (log != null) {
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.executeUpdate", value);
            }
            if (log.dumpFile != null) {
               if (value == 0) {
                  log.dumpSQLCode(HaSQLConsts.CODE_NON_TROUVE); // no data
               } else {
                  log.dumpSQLCode(HaSQLConsts.CODE_NORMAL);
               }
            }
         }

         if (adelExecProbe != null) {
            adelExecProbe.adelProbeSQLExecuteExiting(this, null);
         }
         return value;
      } catch (SQLException e) {
         con.setCurrentStatement(null);
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }

         if (log != null) {
            log.registerSQLException("HaSQLCursor.executeUpdate", sql, parameters, e);
         }
         if (adelExecProbe != null) {
            adelExecProbe.adelProbeSQLExecuteExiting(this, e);
         }

         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }

         throw e;
      }
   }

   // Store a fetched result for dump
   public void storeResult(int index, HaSQLRequestParam result) {
      // storeResult reads res.wasNull, so it must run right after the getter has read this column.
      // A NULL is recorded with a null value, whatever the getter returned. Callers invoke it only
      // when log is set and results exists.
      try {
         if (res.wasNull()) {
            result.value = null;
         }
      } catch (SQLException e) {}
      dumpPending = true;
      results[index - 1] = result;
      // A row is dumped as soon as the column of rank nbResults is stored. Columns still pending
      // are flushed by next() before the following fetch.
      if (index == nbResults) {
         log.dumpResults(results);
         dumpPending = false;
      }
   }

   /**
    * Get a named SMALLINT value. Raises an unrecoverable exception if the column is not of a suitable type.
    * @param index column rank
    * @return corresponding SMALLINT value
    * @exception Exception JDBC/ODBC failure or exception
    */
   public short getShort(int index) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.getShort", String.valueOf(index));
         }
      }

      try {
         checkResultSet();
         short value = res.getShort(index);

         if (log != null) {
            if (log.enableTimers) {
               fetchTime += (log.nanoTime() - counter);
            }
            if (results != null) {
               storeResult(index, new HaSQLRequestParam(value));
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.getShort", value);
            }
         }
         return value;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getShort", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Get a named INTEGER value. Raises an unrecoverable exception if the column is not of a suitable type.
    * @param index column rank
    * @return corresponding INTEGER value, 0 if no data
    * @exception Exception JDBC/ODBC failure or exception
    */
   public int getInt(int index) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.getInt", String.valueOf(index));
         }
      }

      try {
         checkResultSet();
         int value = res.getInt(index);
         if (log != null) {
            if (log.enableTimers) {
               fetchTime += (log.nanoTime() - counter);
            }
            if (results != null) {
               storeResult(index, new HaSQLRequestParam(Types.INTEGER, value));
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.getInt", value);
            }
         }
         return value;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getInt", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Get a named LARGEINT value. Raises an unrecoverable exception if the column is not of a suitable type.
    * @param index column rank
    * @return corresponding LARGEINT value, 0 if no data
    * @exception Exception JDBC/ODBC failure or exception
    */
   public long getLong(int index) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.getLong", String.valueOf(index));
         }
      }

      try {
         checkResultSet();
         long value = res.getLong(index);

         if (log != null) {
            if (log.enableTimers) {
               fetchTime += (log.nanoTime() - counter);
            }
            if (results != null) {
               storeResult(index, new HaSQLRequestParam(java.sql.Types.BIGINT, value));
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.getLong", value);
            }
         }
         return value;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getLong", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Get a named FLOAT value. Raises an unrecoverable exception if the column is not of a suitable type.
    * @param index column rank
    * @return corresponding FLOAT value, 0 if no data
    * @exception Exception JDBC/ODBC failure or exception
    */
   public double getDouble(int index) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.getDouble", String.valueOf(index));
         }
      }

      try {
         checkResultSet();
         double value = res.getDouble(index);
         if (log != null) {
            if (log.enableTimers) {
               fetchTime += (log.nanoTime() - counter);
            }
            if (results != null) {
               storeResult(index, new HaSQLRequestParam(value));
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.getDouble", value);
            }
         }
         return value;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getDouble", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Get a named CHAR value, without trailing spaces. Raises an unrecoverable exception if the column is not of a suitable type.
    * @param index column rank
    * @return corresponding CHAR value, empty if no data
    * @exception Exception JDBC/ODBC failure or exception
    */
   public String getString(int index) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.getString", String.valueOf(index));
         }
      }

      try {
         checkResultSet();
         String value = res.getString(index); // Be aware of UNICODE Fields

         if (value == null) {
            value = "";   // Don't allow null Strings
         }

         StringBuffer buffer = new StringBuffer(value);
         // Only trailing ' ' characters are removed: AB followed by two spaces returns AB. The
         // dump records the untrimmed value, while the trace records the trimmed one.
         while (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == ' ') {
            buffer.setLength(buffer.length() - 1);
         }
         if (log != null) {
            if (log.enableTimers) {
               fetchTime += (log.nanoTime() - counter);
            }
            if (results != null) {
               storeResult(index, new HaSQLRequestParam(value));
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.getString", buffer.toString());
            }
         }
         return buffer.toString();
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getString", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Get a named CHAR value. Raises an unrecoverable exception if the column is not of a suitable type.
    * @param index column rank
    * @param value object string to set (newly created if null)
    * @return same object as value (or the new one), holding the CHAR value, empty if no data
    * @exception Exception JDBC/ODBC failure or exception
    */
   public HaString getHaString(int index, HaString value) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.getHaString", new StringBuffer().append(String.valueOf(index)).append(", HaString(").append(value == null ? "null" : String.valueOf(value.getAdelLength())).append(")").toString());
         }
      }

      try {
         checkResultSet();
         String st = res.getString(index); // Be aware of UNICODE Fields

         if (st == null) {
            st = "";  // Don't allow null Strings
         }

         // Without a target, the new HaString is sized to the fetched text, so no truncation can
         // occur.
         if (value == null) {
            value = new HaString(st.length());
         }

         // A value longer than the target's declared length fails with -99999 instead of being
         // cut, and the target is left unchanged. As a plain SQLException it also goes through the
         // catch below, which reports it and frees the cursor.
         if (st.length() > value.getAdelLength()) {
            throw new SQLException(new StringBuffer().append("HaSQLCursor.getHaString : truncation error").toString(), HaSQLConsts.SQLST_ERREUR, HaSQLConsts.CODE_ERREUR);
         }
         value.set(st);
         if (log != null) {
            if (log.enableTimers) {
               fetchTime += (log.nanoTime() - counter);
            }
            if (results != null) {
               storeResult(index, new HaSQLRequestParam(value));
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.getHaString", value);
            }
         }
         return value;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getHaString", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Get a named DATE value. Raises an unrecoverable exception if the column is not of a suitable type.
    * @param index column rank
    * @return corresponding DATE value, 10101 if no data
    * @exception Exception JDBC/ODBC failure or exception
    */
   public int getHaDate(int index) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.getHaDate", String.valueOf(index));
         }
      }

      try {
         checkResultSet();
         java.sql.Date dt = res.getDate(index);
         int value = 10101; // map a NULL as 0001-01-01
         if (dt != null) {
            con.getCal().setTime(dt);
            // Builds YYYYMMDD from the shared calendar, adding 1 because Calendar months count
            // from 0: 2024-03-15 gives 20240315. A NULL gives 1 * 10000 + 1 * 100 + 1 = 10101.
            value = (con.getCal().get(Calendar.YEAR) * 10000)
                    + ((con.getCal().get(Calendar.MONTH) + 1) * 100)
                    + con.getCal().get(Calendar.DAY_OF_MONTH);
         }
         if (log != null) {
            if (log.enableTimers) {
               fetchTime += (log.nanoTime() - counter);
            }
            if (results != null) {
               storeResult(index, new HaSQLRequestParam(java.sql.Types.DATE, value));
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.getHaDate", value);
            }
         }
         return value;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getHaDate", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Get a named TIME value. Raises an unrecoverable exception if the column is not of a suitable type.
    * @param index column rank
    * @return corresponding TIME value, 0 if no data
    * @exception Exception JDBC/ODBC failure or exception
    */
   public int getHaTime(int index) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.getHaTime", String.valueOf(index));
         }
      }

      try {
         checkResultSet();
         java.sql.Time tm = res.getTime(index);
         int value = 0; // map a NULL as 00:00:00
         if (tm != null) {
            con.getCal().setTime(tm);
            // Builds HHMMSS: 14:30:05 gives 143005. The date part and milliseconds are ignored.
            value =   (con.getCal().get(Calendar.HOUR_OF_DAY) * 10000)
                      + (con.getCal().get(Calendar.MINUTE) * 100)
                      + con.getCal().get(Calendar.SECOND);
         }

         if (log != null) {
            if (log.enableTimers) {
               fetchTime += (log.nanoTime() - counter);
            }
            if (results != null) {
               storeResult(index, new HaSQLRequestParam(java.sql.Types.TIME, value));
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.getHaTime", value);
            }
         }
         return value;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getHaTime", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Get a named TIMESTAMP value. Raises an unrecoverable exception if the column is not of a suitable type.
    * @param index column rank
    * @return corresponding TIMESTAMP value, 10101000000000 if no data
    * @exception Exception JDBC/ODBC failure or exception
    */
   public long getHaTimestamp(int index) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.getHaTimestamp", String.valueOf(index));
         }
      }

      try {
         checkResultSet();
         java.sql.Timestamp ts = res.getTimestamp(index);
         long value = 10101000000000L; // map a NULL as 0001-01-01 00:00:00
         if (ts != null) {
            con.getCal().setTime(ts);
            // Builds YYYYMMDDhhmmssSSS: 2024-03-15 14:30:05.123 gives 20240315143005123. The long
            // multipliers keep the products out of int overflow, and getNanos() / 1000000 drops
            // anything under a millisecond. The NULL value 10101000000000 is year, month and day 1
            // with a zero time.
            value =   con.getCal().get(Calendar.YEAR) * 10000000000000L
                      + (con.getCal().get(Calendar.MONTH) + 1) * 100000000000L
                      + con.getCal().get(Calendar.DAY_OF_MONTH) * 1000000000L
                      + con.getCal().get(Calendar.HOUR_OF_DAY) * 10000000L
                      + con.getCal().get(Calendar.MINUTE) * 100000L
                      + con.getCal().get(Calendar.SECOND) * 1000L
                      + ts.getNanos() / 1000000L;
         }
         if (log != null) {
            if (log.enableTimers) {
               fetchTime += (log.nanoTime() - counter);
            }
            if (results != null) {
               storeResult(index, new HaSQLRequestParam(java.sql.Types.TIMESTAMP, value));
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.getHaTimestamp", value);
            }
         }
         return value;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getHaTimestamp", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Get a named BLOB value. Raises an unrecoverable exception if the column is not of a suitable type.
    * @param index column rank
    * @param blob object blob to fill (newly created if null)
    * @return corresponding BLOB value, empty if no data
    * @exception SQLException JDBC failure or I/O error
    */
   public HaBlob getHaBlob(int index, HaBlob blob) throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.getHaBlob", String.valueOf(index));
         }
      }

      try {
         checkResultSet();
         // A blob passed in is emptied first and then filled, so the same object is returned.
         if (blob == null) {
            blob = new HaBlob(0);
         } else {
            blob.reset();
         }
         // len starts at 1 only to enter the loop, and reading stops when read returns -1 at end
         // of stream. The chunks go through the connection's shared buffer. A NULL column gives a
         // null stream and an empty blob.
         int len = 1;
         InputStream is = res.getBinaryStream(index);
         if (is != null) {
            while (len > 0) { // read all bytes
               len = is.read(con.getBuf());
               if (len > 0) {
                  blob.write(con.getBuf(), 0, len);
               }
            }
            is.close();
         }
         if (log != null) {
            if (log.enableTimers) {
               fetchTime += (log.nanoTime() - counter);
            }
            if (results != null) {
               storeResult(index, new HaSQLRequestParam(blob));
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.getHaBlob", blob);
            }
         }
         return blob;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getHaBlob", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      } catch (java.io.IOException ie) {
         // An I/O failure while reading is turned into a SQLException with code -99999, so callers
         // handle a single exception type. It also frees the cursor.
         SQLException e = new SQLException(new StringBuffer().append("HaSQLCursor.getHaBlob : i/o error ").append(ie.getMessage()).toString(), HaSQLConsts.SQLST_ERREUR, HaSQLConsts.CODE_ERREUR);
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getHaBlob", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Get current fetched row identifier (ORACLE only).
    * @return internal rowId
    * @exception SQLException JDBC/ODBC failure or exception
    */
   public String getRowId() throws SQLException {
      // Set by next() only on Oracle SELECT FOR UPDATE cursors with a current row; null otherwise,
      // and after close.
      return rowId;
   }

   /**
    * Return true if the last read column was a null value.
    * @return true if the last read column was a null value
    * @exception SQLException JDBC Exception
    */
   public boolean wasNull() throws SQLException {
      long counter = 0;
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.wasNull");
         }
      }

      try {
         checkResultSet();
         boolean value = res.wasNull();

         if (log != null) {
            if (log.enableTimers) {
               fetchTime += (log.nanoTime() - counter);
            }
            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.wasNull", value);
            }
         }
         return value;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.wasNull", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Gives the JDBC driver a hint as to the number of rows that should be fetched from the database when more rows are needed.
    * Does not raise any exception (in case of non SELECT statement).
    * @param rows number of rows to be fetched
    * @exception SQLException general JDBC exceptions
    */
   public void setFetchSize(int rows) throws SQLException {
      // Updatable cursors ignore the hint and report nothing.
      if (concurrency != ResultSet.CONCUR_READ_ONLY) {
         return;
      }

      if (traceFunctionCalls()) {
         log.registerFunctionCall("HaSQLCursor.setFetchSize", String.valueOf(rows));
      }

      try {
         if (res != null) {
            // With a result set open, the hint goes to it; otherwise it goes to the statement for
            // the next execution.
            checkResultSet();
            res.setFetchSize(rows);
         } else {
            checkStatement();
            stmt.setFetchSize(rows);
         }
         if (status != null) {
            status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
         }
         if (traceFunctionCalls()) {
            log.registerFunctionResult("HaSQLCursor.setFetchSize");
         }
      } catch (SQLException e) {
         // Failures are not passed on: status is reset to success, the error is only logged, and
         // the cursor is not freed. The AbstractMethodError catch covers drivers that lack this
         // JDBC method.
         if (status != null) {
            status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.setFetchSize", sql, parameters, e);
         }
      } catch (AbstractMethodError e) {
         if (status != null) {
            status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
         }
         if (traceFunctionCalls()) {
            log.registerFunctionResult("HaSQLCursor.setFetchSize");
         }
      }
   }

   /**
    * Sets the current row position to the next row. For a SELECT cursor, the first call to this function will
    * set the position on the first row, the second call on the second row, etc...
    * @return true if the current row contains valid data
    * @exception SQLException JDBC Exception
    */
   public boolean next() throws SQLException {
      long counter = 0;
      if (adelExecProbe != null) {
         adelExecProbe.adelProbeSQLFetchEntering(this);
      }
      if (log != null) {
         if (log.enableTimers) {
            counter = log.nanoTime();
         }
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.next");
         }
         // A row whose columns were only partly read is dumped before the next fetch.
         if (log != null && log.dumpFile != null) {
            if (results != null && dumpPending) {
               log.dumpResults(results);
               dumpPending = false;
            }
            log.dumpFetch(cursorName);
         }
      }

      try {
         checkResultSet();

         boolean rowFetched = false;
         // A limit of 0 or less means no limit. With a limit of 10, the 11th call does not touch
         // the result set and reports no data. affectedRows counts the rows fetched so far.
         if (reqData.getLimit() <= 0 || affectedRows < reqData.getLimit()) { // FetchFirst
            rowFetched = res.next();
         }

         if (rowFetched) {
            affectedRows++;
         }

         if (rowFetched && stmtType == STMT_TYPE_SELECT_RW && (con.getDriver() instanceof HaSQLDriverOracle)) {
            // The ROWID appended at prepare is the last column of the result set. It is captured
            // at every fetch, with NULL turned into an empty string, so an update prepared against
            // this cursor can bind it in executeUpdate.
            rowId = res.getString(res.getMetaData().getColumnCount());
            if (rowId == null) {
               rowId = "";   // Don't allow null Strings
            }
            if (results != null) {
               // Rank nbResults + 1 is the array's last slot, past the columns counted for the
               // dump, so storing the ROWID never triggers the row dump by itself.
               storeResult(nbResults + 1, new HaSQLRequestParam(Types.BIGINT, rowId));
            }
         } else {
            // With no row, or outside an Oracle SELECT FOR UPDATE, no ROWID is kept.
            rowId = null;
         }

         if (status != null) {
            if (rowFetched) {
               status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
            } else {
               status.setSqlStatusCodes(HaSQLConsts.CODE_NON_TROUVE, HaSQLConsts.SQLST_NON_TROUVE);
            }
         }
         if (log != null) {
            if (log.enableTimers) {
               fetchTime += (log.nanoTime() - counter);
            }
            // A call that fetches no row closes the dump of this cursor's results.
            if (log != null && log.dumpFile != null && !rowFetched) { // terminate row
               log.dumpResults(null);
            }

            if (traceFunctionCalls()) {
               log.registerFunctionResult("HaSQLCursor.next", rowFetched);
            }
         }
         if (adelExecProbe != null) {
            adelExecProbe.adelProbeSQLFetchExiting(this, null);
         }
         return rowFetched;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.next", sql, parameters, e);
         }
         if (adelExecProbe != null) {
            adelExecProbe.adelProbeSQLFetchExiting(this, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Return the name of the current cursor for this statement.
    * @exception Exception SQL failure or exception
    */
   public String getCursorName() throws SQLException {
      if (traceFunctionCalls()) {
         log.registerFunctionCall("HaSQLCursor.getCursorName");
      }

      try {
         // The name comes from the JDBC result set, so it is only available after execution. An
         // update prepared with WHERE CURRENT OF takes it from here.
         checkResultSet();

         String value = res.getCursorName();

         if (status != null) {
            status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
         }
         if (traceFunctionCalls()) {
            log.registerFunctionResult("HaSQLCursor.getCursorName", value);
         }
         return value;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getCursorName", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Return the cursor ID.
    * @return quasato cursor name
    */
   public String getCursorID() {
      return cursorName;
   }

   /**
    * Get the array of request parameters
    * @return array of request parameters
    */
   public HaSQLRequestParam[] getRequestParams() {
      return parameters;
   }

   /**
    * Retrieve the SQL request used in SQLPrepare
    * @return String of SQL statement prepared
    */
   public String getRequest() {
      return sql;
   }

   /**
    * Close current cursor. All sub-objects stored in this class will be freed.
    * The cursor <b>can</b> be re-opened again using {@link #prepareStatement(String)}.
    * @exception SQLException general JDBC exceptions
    */
   public void close() throws SQLException {
      // Returns the statement to the cache and resets the status to success.
      close(true);
   }

   /**
    * Close current cursor. All sub-objects stored in this class will be freed.
    * The cursor <b>can</b> be re-opened again using {@link #prepareStatement(String)}.
    * @param updateStatus change the status codes of the parent connection
    * @exception SQLException general JDBC exceptions
    */
   public void close(boolean updateStatus) throws SQLException {
      if (adelExecProbe != null) {
         adelExecProbe.adelProbeCloseSQLCursorEntering(this);
      }
      if (log != null) {
         if (traceFunctionCalls()) {
            log.registerFunctionCall("HaSQLCursor.close");
         }
      }
      // The cursor name is not reset here, so a cursor prepared again keeps its name.
      freeResources(true);

      if (updateStatus && status != null) {
         status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
      }
      if (log != null) {
         if (traceFunctionCalls()) {
            log.registerFunctionResult("HaSQLCursor.close");
         }
      }
      if (adelExecProbe != null) {
         adelExecProbe.adelProbeCloseSQLCursorExiting(this);
      }
   }

   /**
    * Release the cursor resources, putting the statement back into the cache if requested.
    */
   private void freeResources(boolean cacheStatement) {
      // sql is non-null only between a prepare and the next release, so a second call, such as
      // close() after executeUpdate, does nothing.
      if (sql != null) { // not already freed
         long counter = 0;
         if (log != null && log.enableTimers) {
            counter = log.nanoTime();
         }

         rowId = null;

         // Close failures are ignored so the rest of the release always runs.
         try {
            if (res != null) {
               con.nbOpenedCursors--;
               res.close();
            }
         } catch (Exception e) {}

         try {
            // Only a PreparedStatement goes back to the cache, keyed by its final text. A plain
            // Statement, or any release after a failure, is closed instead.
            if (cacheStatement && con.getCache() != null && stmt instanceof PreparedStatement) {
               con.getCache().put(sql, (PreparedStatement)stmt);
            } else {
               stmt.close();
            }
         } catch (Exception e) {}
         try {
            con.removeBlocker(stmt);
         } catch (Exception e) {}

         if (log != null) {
            if (log.enableTimers) {
               executionTime += (log.nanoTime() - counter);
            }
            // Counters are recorded before the fields are reset. After executeUpdate, or execute
            // giving a count, affectedRows is the updated row count; after fetching, it is the
            // number of rows fetched.
            if (log.enableCounters) {
               con.registerRequestExecution(stmtType, sql, startDate, executionTime, fetchTime, affectedRows, parameters);
            }
         }
         sql = null;
         sqlUpArray = null;
         res = null;
         stmt = null;
         // Type and concurrency go back to read-only forward-only, so a later prepare starts from
         // the defaults.
         cursorType = ResultSet.TYPE_FORWARD_ONLY;
         concurrency = ResultSet.CONCUR_READ_ONLY;
         refStmt = null;
         stmtType = STMT_TYPE_UNDEFINED;
         nbParameters = 0;
         parameters = null;
         nbResults = 0;
         results = null;
         dumpPending = false;

         startDate = null;
         executionTime = 0;
         fetchTime = 0;
         affectedRows = 0;
      }
   }

   /**
    * Test if the current cursor exists and prepared.
    * @return true if open, false if not
    */
   public boolean isOpen() {
      return stmt != null;
   }

   /**
    * Gets the number, types and properties of a ResultSet's columns.
    * @return ResultSetMetaData object
    * @exception SQLException JDBC Exception
    */
   public ResultSetMetaData getMetaData() throws SQLException {
      if (traceFunctionCalls()) {
         log.registerFunctionCall("HaSQLCursor.getResMetaData");
      }

      try {
         checkStatement();

         ResultSetMetaData dta = null;
         // Before execution the metadata comes from the prepared statement; a plain Statement with
         // no result set gives null.
         if (res != null) {
            dta = res.getMetaData();
         } else if (stmt instanceof PreparedStatement) {
            dta = ((PreparedStatement)stmt).getMetaData();
         }

         if (status != null) {
            status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
         }
         if (traceFunctionCalls()) {
            log.registerFunctionResult("HaSQLCursor.getResMetaData", "ResultSetMetaData");
         }

         return dta;
      } catch (SQLException e) {
         if (status != null) {
            status.setSqlStatusCodes(e.getErrorCode(), e.getSQLState());
         }
         if (log != null) {
            log.registerSQLException("HaSQLCursor.getResMetaData", sql, parameters, e);
         }
         if (!(e instanceof HaSQLException)) {
            freeResources(false);
         }
         throw e;
      }
   }

   /**
    * Test if all tracing features have to be performed, as specified in trace level.
    */
   private final boolean traceFunctionCalls() {
      // Level 2 traces every call and result. Level 1 is already enough for analyseRequest to
      // record parameter values.
      return log != null && log.traceLevel >= 2;
   }
}
