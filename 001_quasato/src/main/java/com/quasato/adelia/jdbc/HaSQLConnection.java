/*
 * Wraps one JDBC connection for the SQL layer: either a Connection handed in directly, or one
 * borrowed on demand from a DataSource. At construction, initialize picks a DBMS-specific
 * HaSQLDriver from configuration and database metadata, reads per-product options and remembers
 * the autocommit mode. In DataSource mode, getConnection reopens the physical connection lazily.
 * releaseConnection and removeBlocker hand it back once no registered blocker holds it and no
 * transaction can be pending, and commit and rollback force that release. The class also keeps
 * statistics counters and per-SQL timings fed by registerRequestExecution, a permanent and a
 * one-shot timeout, and an interrupt that cancels the registered statement.
 */
package com.quasato.adelia.jdbc;

import com.quasato.adelia.execprobe.iAdeliaExecProbe;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;

import javax.sql.DataSource;


public class HaSQLConnection
{

    /**
     * DataSource mode without credentials: user and password stay null, so getConnection asks the
     * DataSource for a connection with no arguments and initialize fills user from the
     * connection's metadata.
     */
    public HaSQLConnection(final DataSource ds, final HaSQLLogger log) throws SQLException
    {
        dataSource = ds;
        this.log   = log;

        if (traceFunctionCalls())
        {
            this.log.registerFunctionCall("HaSQLConnection", new StringBuffer().append("DataSource, \"").append(user).append("\", \"********\"").toString());
        }

        // initialize opens a DataSource connection only long enough to detect the DBMS and read
        // settings, then releases it, so no physical connection is held once construction
        // succeeds.
        initialize();

        if (traceFunctionCalls())
        {
            this.log.registerFunctionResult("HaSQLConnection");
        }
    }

    /**
     * DataSource mode with credentials; because password is non-null, every later reopen in
     * getConnection calls getConnection(user, password).
     */
    public HaSQLConnection(final DataSource ds, final String user, final String password, final HaSQLLogger log) throws SQLException
    {
        dataSource     = ds;
        this.user      = user;
        this.password  = password;
        this.log       = log;

        if (traceFunctionCalls())
        {
            // The trace shows a fixed mask in place of the password, so credentials are not
            // written to the log.
            this.log.registerFunctionCall("HaSQLConnection", new StringBuffer().append("DataSource, \"").append(user).append("\", \"********\"").toString());
        }

        initialize();

        if (traceFunctionCalls())
        {
            this.log.registerFunctionResult("HaSQLConnection");
        }
    }

    /**
     * Direct mode: the caller's Connection is kept for the object's whole life and closed by
     * close, blockers stay null, and releaseConnection does nothing. A non-null probe is notified
     * on entry and exit of close, commit and rollback.
     */
    public HaSQLConnection(final String URL, final Connection con, final String user, final String password, final HaSQLLogger log, final iAdeliaExecProbe adelExecProbe) throws SQLException
    {
        connection      = con;
        this.URL        = URL;
        this.user       = user;
        this.password   = password;
        this.log        = log;

        this.adelExecProbe = adelExecProbe;


        if (traceFunctionCalls())
        {
        	this.log.registerFunctionCall("HaSQLConnection", new StringBuffer().append("\"").append(URL).append("\", \"").append(user).append("\", \"********\"").toString());
        }

        initialize();

        if (traceFunctionCalls())
        {
            this.log.registerFunctionResult("HaSQLConnection");
        }
    }

    public HaSQLConnection(final String URL, final Connection con, final String user, final String password, final HaSQLLogger log) throws SQLException
    {
    	// Same as the full direct-mode constructor, with no execution probe.
    	this(URL, con, user, password, log, null);    	
    }
    
    /**
     * Direct mode without credentials: user is read from the connection metadata in initialize,
     * and password stays null.
     */
    public HaSQLConnection(final String URL, final Connection con, final HaSQLLogger log) throws SQLException
    {
        connection = con;
        this.URL   = URL;
        this.log   = log;
        
        if (traceFunctionCalls())
        {
        	this.log.registerFunctionCall("HaSQLConnection", new StringBuffer().append("\"").append(URL).append("\"").toString());
        }

        initialize();

        if (traceFunctionCalls())
        {
            this.log.registerFunctionResult("HaSQLConnection");
        }
    }

    /**
     * Looks the key up in the calling thread's HaSQLConfig on every call, so results depend on the
     * thread; an absent key yields defaultValue.
     */
    private String getParam(final String paramName, final String defaultValue)
    {
        final String res = HaSQLConfig.getThreadConfig().getProperty(paramName);
        return (res == null ? defaultValue : res);
    }

    private void initialize() throws SQLException
    {
        String productName = "";
        String cfgKey;

        try
        {
            // Set before getConnection so a freshly opened connection keeps its own autocommit
            // mode instead of being switched to the not-yet-read autoCommit field, and so
            // releaseConnection cannot close it halfway through setup.
            lockConnection = true;

            if (dataSource != null)
            {
                // The blocker set exists only in DataSource mode; every method that touches it
                // checks dataSource first.
                blockers = new HashSet();
            }

            // In DataSource mode this opens the physical connection; forceUR is still false at
            // this point, so the isolation override only applies to connections reopened later.
            final Connection connection = getConnection();


            // The key is the JDBC driver name followed by .forceOracle, e.g. X.forceOracle for a
            // driver named X; only the exact value true selects the Oracle dialect without looking
            // at the product name.
            cfgKey = getParam(new StringBuffer().append(getConnection().getMetaData().getDriverName()).append(".forceOracle").toString(), "false");

            if (cfgKey.equals("true"))
            {
                productName = "ORACLE";

                driver = new HaSQLDriverOracle(this);
            }
            else
            {
                // The product name is upper-cased so the prefix tests below match regardless of
                // case.
                productName = connection.getMetaData().getDatabaseProductName().toUpperCase();

                // This test must stay ahead of the plain DB2 one: a name such as DB2 UDB FOR
                // AS/400 V5 also starts with DB2 and would otherwise get the generic DB2 driver.
                if (productName.startsWith("DB2 UDB FOR AS/400"))
                {
                    driver = new HaSQLDriverDB2_400(this);
                }
                else if (productName.startsWith("DB2"))
                {
                    driver = new HaSQLDriverDB2(this);
                }
                else if (productName.startsWith("MICROSOFT SQL SERVER"))
                {
                    driver = new HaSQLDriverSQLServer(this);
                }
                else if (productName.startsWith("ORACLE"))
                {
                    driver = new HaSQLDriverOracle(this);
                }
                else if (productName.startsWith("MYSQL"))
                {
                    driver = new HaSQLDriverMySQL(this);
                }
                else
                {
                    // Unrecognized product: the DBMS may be forced by configuration for this JDBC driver
                    if
                    (
                        ((cfgKey = getParam(new StringBuffer().append(getConnection().getMetaData().getDriverName()).append(".forceSGBD").toString(), null)) != null) &&
                            ((cfgKey = cfgKey.toUpperCase()) != null)
                    )
                    {
                        // The forced value was upper-cased, so db2_400 and DB2_400 both match; an
                        // unlisted value leaves driver null and falls through to the unknown-DBMS
                        // driver below.
                        if (cfgKey.equals("DB2"))
                        {
                            driver = new HaSQLDriverDB2(this);
                        }
                        else if (cfgKey.equals ("DB2_400"))
                        {
                            driver = new HaSQLDriverDB2_400(this);
                        }
                        else if (cfgKey.equals ("SQLSERVER"))
                        {
                            driver = new HaSQLDriverSQLServer(this);
                        }
                        else if (cfgKey.equals ("ORACLE"))
                        {
                            driver = new HaSQLDriverOracle(this);
                        }
                        else if (cfgKey.equals ("MYSQL"))
                        {
                            driver = new HaSQLDriverMySQL(this);
                        }
                    }
                }
            }

            // Reached when no prefix matched and no usable forceSGBD entry was set; from here on
            // driver is non-null.
            if (driver == null)
            {
                driver = new HaSQLDriverUnknownDBMS(this);
            }

            // Driver-specific setup runs once the dialect is chosen and before getDBMSType is
            // relied on below.
            driver.initialize();

            if (dataSource == null)
            {
                // The statement cache is only built in direct mode, sized by CacheSize with
                // default 0 meaning none; e.g. CacheSize=50 on Oracle allocates 50 entries, while
                // on SQL Server any size is ignored.
                final int cacheSize = Integer.valueOf(getParam("CacheSize",  "0")).intValue();

                if (driver.getDBMSType() != HaSQLConsts.DBMS_SQL_SERVER && cacheSize > 0)
                {
                    cache = new HaSQLObjectCache(cacheSize, false, log);
                    System.out.println(new StringBuffer().append("HaSQLConnection : cache allocated for ").append(String.valueOf(cacheSize)).append(" prepared statements.").toString());
                }
                else
                {
                    System.out.println("HaSQLConnection : statement cache disabled.");
                }
            }

            // Falls back to the metadata user name when no user was given to the constructor.
            if (user == null)
            {
                user = connection.getMetaData().getUserName();
            }

            try
            {
                // patchStrings defaults to true only on Oracle; the key is the upper-cased product
                // name plus .patchStrings, so with forceOracle set it is ORACLE.patchStrings. Any
                // failure leaves it false.
                final String dft = (getDriver().getDBMSType() == HaSQLConsts.DBMS_ORACLE) ? "true" : "false";
                patchStrings = getParam(new StringBuffer().append(productName).append(".patchStrings").toString(), dft).equals("true");
            }
            catch (final Exception exc)
            {
            }

            try
            {
                // When DataSource.forceUncommittedRead is true, each connection opened later by
                // getConnection is switched to READ_UNCOMMITTED; a failure here leaves forceUR
                // false.
                forceUR = getParam("DataSource.forceUncommittedRead", "false").equals("true");
            }
            catch (final Exception exc)
            {
            }

            // Captures the connection's own initial mode; getConnection reapplies this remembered
            // mode to every reopened DataSource connection.
            autoCommit = connection.getAutoCommit();

            lockConnection = false;

            // With the lock lifted and no blockers, this closes the DataSource connection opened
            // above; in direct mode it has no effect.
            releaseConnection(true);
        }
        catch (final SQLException sqe)
        {
            // The lock is lifted and the connection released on failure too, so a failed
            // constructor does not leave a DataSource connection open.
            lockConnection = false;
            releaseConnection(true);
            throw sqe;
        }
    }

    /**
     * Acts only on a DataSource-obtained connection: the driver is notified first, then the
     * connection is closed and nulled so the next getConnection opens a fresh one.
     */
    private void dataSourceClose() throws SQLException
    {
        if (traceFunctionCalls())
        {
            log.registerFunctionCall("HaSQLConnection.dataSourceClose");
        }

        if (dataSource != null && connection != null)
        {
            if (driver != null)
            {
                driver.onDataSourceClose();
            }
            connection.close();
            connection = null;
        }

        if (traceFunctionCalls())
        {
            log.registerFunctionResult("HaSQLConnection.dataSourceClose");
        }
    }

    /**
     * Drops every blocker and closes the DataSource connection even when autocommit is off or
     * blockers were registered; in direct mode only the trace is written.
     */
    public void resetConnection() throws SQLException
    {
        if (traceFunctionCalls())
        {
            log.registerFunctionCall("HaSQLConnection.resetConnection");
        }

        try
        {
            if (dataSource != null)
            {
                blockers.clear();
                dataSourceClose();
            }

            if (traceFunctionCalls())
            {
                log.registerFunctionResult("HaSQLConnection.resetConnection");
            }
        }
        catch (final SQLException sqe)
        {
            if (log != null)
            {
                log.registerSQLException("HaSQLConnection.resetConnection", sqe);
            }

            throw sqe;
        }
    }


    public void close() throws SQLException
    {
        if (adelExecProbe != null)
        {
        	adelExecProbe.adelProbeCloseSQLConnectionEntering(this);
        }
        
        if (log != null)
        {
            if (traceFunctionCalls())
            {
                log.registerFunctionCall("HaSQLConnection.close");
            }

            // Counters are dumped and then zeroed before the connection goes away, so the dump
            // reports the activity since the last reset.
            log.dumpCounters(this);
            resetCounters();
        }

        try
        {
            // The driver is told of the close before either the DataSource path or the direct path
            // runs.
            driver.onConnectionClose();

            if (dataSource != null)
            {

                // A statement still registered through setCurrentStatement is cancelled before the
                // connection is handed back; a failing cancel is ignored.
                if (currentStatement != null)
	            {
	                try
	                {
	                    currentStatement.cancel();
	                }
	                catch (final SQLException ex)
	                {
	                }
	            }

                blockers.clear();

	            dataSourceClose();
            }
            else
            {
                if (cache != null)
                {
                    cache.clear();
                }

                // In direct mode pending work is rolled back before closing, and a rollback
                // failure does not prevent the close.
                try { connection.rollback(); } catch (Exception ex) { }

                connection.close();
            }

            if (log != null)
            {
                log.closeDump();

                if (traceFunctionCalls())
                {
                    log.registerFunctionResult("HaSQLConnection.close");
                }
            }
            if (adelExecProbe != null)
	        {
            	// On success the probe's exiting call receives null; the catch below passes the
            	// exception instead and rethrows it.
            	adelExecProbe.adelProbeCloseSQLConnectionExiting((SQLException) null);
	        }
        }
        catch (final SQLException ex)
        {
            if (log != null)
            {
                log.registerSQLException("HaSQLConnection.close", ex);
                log.closeDump();
            }
            if (adelExecProbe != null)
	        {
            	adelExecProbe.adelProbeCloseSQLConnectionExiting(ex);
	        }
            throw ex;
        }
    }

    /**
     * In DataSource mode this opens a connection when none is held, applying forceUR and the
     * remembered autocommit mode. Otherwise it returns the held connection as is, which in direct
     * mode may already be closed.
     */
    public Connection getConnection() throws SQLException
    {
        if (connection == null && dataSource != null)
        {
            if (password == null)
            {
                if (traceFunctionCalls())
                {
                    log.registerFunctionCall("HaSQLConnection.getConnection");
                }

                connection = dataSource.getConnection();
            }
            else
            {
                if (traceFunctionCalls())
                {
                    log.registerFunctionCall("HaSQLConnection.getConnection", new StringBuffer().append("\"").append(user).append("\", \"********\"").toString());
                }

                connection = dataSource.getConnection(user, password);
            }

            try
            {
                // Isolation errors are swallowed, so a driver that refuses READ_UNCOMMITTED still
                // yields a connection at its default level.
                if (forceUR && connection.getTransactionIsolation() != Connection.TRANSACTION_READ_UNCOMMITTED)
                {
                    connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
                }
            }
            catch (final SQLException ex)
            {
            }

            // Skipped during initialize, which has not yet read autoCommit. Afterwards each
            // reopened connection gets the mode last chosen, e.g. false after
            // setAutoCommit(false), even if the DataSource hands out autocommit connections.
            if (!lockConnection && connection.getAutoCommit() != autoCommit)
            {
                connection.setAutoCommit(autoCommit);
            }

            if (traceFunctionCalls())
            {
                log.registerFunctionResult("HaSQLConnection.getConnection");
            }
        }

        return connection;
    }

    /**
     * Hands the DataSource connection back only when it is unlocked and open, no blocker remains,
     * and either forcedClose is true or autocommit is on. With autocommit off a transaction may
     * still be pending, so commit, rollback and initialize are the callers that pass true.
     */
    protected void releaseConnection(final boolean forcedClose) throws SQLException
    {
        if (!lockConnection && dataSource != null && connection != null && blockers.isEmpty() && (forcedClose || connection.getAutoCommit()))
        {
            blockers.clear();
            dataSourceClose();
        }
    }

    /**
     * Registers an object that needs the DataSource connection kept open; the set ignores
     * duplicates, so one removeBlocker frees an object added twice.
     */
    protected void addBlocker(final Object blocked)
    {
        if (dataSource != null)
        {
            blockers.add(blocked);
        }
    }

    /**
     * Removing the last blocker closes the connection only in autocommit mode; with autocommit off
     * it stays open until commit or rollback releases it.
     */
    protected void removeBlocker(final Object blocked) throws SQLException
    {
        if (dataSource != null)
        {
            blockers.remove(blocked);

            if (blockers.isEmpty() && connection.getAutoCommit())
            {
                dataSourceClose();
            }
        }
    }

    public boolean isClosed() throws SQLException
    {
        if (traceFunctionCalls())
        {
            log.registerFunctionCall("HaSQLConnection.isClosed");
        }

        try
        {
            // Holding no connection counts as closed, which in DataSource mode is also the normal
            // state between uses.
            final boolean rc = (connection == null ? true : connection.isClosed());

            if (traceFunctionCalls())
            {
                log.registerFunctionResult("HaSQLConnection.isClosed", rc);
            }

            return rc;
        }
        catch (final SQLException sqe)
        {
            if (log != null)
            {
                log.registerSQLException("HaSQLConnection.isClosed", sqe);
            }

            throw sqe;
        }
    }

    /**
     * The calendar is created on first use and then reused by every caller on this connection.
     */
    protected GregorianCalendar getCal()
    {
        if (cal == null)
        {
            cal = new GregorianCalendar();
        }

        return cal;
    }

    /**
     * One 64 KiB scratch buffer per connection, allocated on first use and shared by every caller,
     * so its contents only last until the next caller writes into it.
     */
    protected byte[] getBuf()
    {
        if (buf == null)
        {
            buf = new byte[65536];
        }

        return buf;
    }

    public HaSQLObjectCache getCache()
    {
        return cache;
    }

    public HaSQLLogger getLogger()
    {
        return log;
    }

    public iAdeliaExecProbe getAdeliaExecProbe()
    {
        return adelExecProbe;
    }
    
    public void setLogger(final HaSQLLogger log)
    {
        this.log = log;
    }

    public void setAdeliaExecProbe(iAdeliaExecProbe execProbe)
    {
    	this.adelExecProbe = execProbe;
    }
    
    /**
     * The remembered mode changes only after the connection accepts it, so a failed switch leaves
     * autoCommit untouched; in DataSource mode this call may open a connection.
     */
    public void setAutoCommit(final boolean autoCommit) throws SQLException
    {
        if (traceFunctionCalls())
        {
            log.registerFunctionCall("HaSQLConnection.setAutoCommit", new StringBuffer().append("autocommit mode ").append(autoCommit ? "on" : "off").toString());
        }

        try
        {
            getConnection().setAutoCommit(autoCommit);
            this.autoCommit = autoCommit;

            if (traceFunctionCalls())
            {
                log.registerFunctionResult("HaSQLConnection.setAutoCommit");
            }
        }
        catch (final SQLException sqe)
        {
            if (log != null)
            {
                log.registerSQLException("HaSQLConnection.setAutoCommit", sqe);
            }

            throw sqe;
        }
    }

    public void commit() throws SQLException
    {
        commit(null);
    }

    /**
     * With no held connection there is nothing to commit, yet the normal status is still reported;
     * after a real commit, releaseConnection(true) hands a DataSource connection back even with
     * autocommit off.
     */
    public void commit(final iSqlStatusCodes status) throws SQLException
    {
    	long counter = 0;
    	
        if (adelExecProbe != null)
        {
        	adelExecProbe.adelProbeSQLCommitEntering(this);
        }
        
        if (log != null)
        {
            if (log.enableTimers)
            {
                counter = log.nanoTime();
            }
            
            if (traceFunctionCalls())
            {
                log.registerFunctionCall("HaSQLConnection.commit");
            }
        }
        
        try
        {
            if (connection != null)
            {
                connection.commit();
                
                releaseConnection(true);
            }
            
            if (status != null)
            {
                status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
            }

            if (log != null)
            {
                if (log.enableTimers)
                {
                    // Elapsed time is the nanoTime difference: a start of 1000 and an end of 4500
                    // add 3500 to both totalTime and commitTime.
                    counter = log.nanoTime()- counter;
                }
                
                if (log.enableTimers)
                {
                    ++nbCommits;
                    totalTime += counter;
                    commitTime += counter;
                }
                
                if (traceFunctionCalls())
                {
                    log.registerFunctionResult("HaSQLConnection.commit");
                }
            }
            if (adelExecProbe != null)
	        {
	        	adelExecProbe.adelProbeSQLCommitExiting(this, (SQLException) null);
	        }
        }
        catch (final SQLException sqe)
        {
            if (status != null)
            {
                // On failure the status receives the driver's error code and SQLState before the
                // exception is rethrown.
                status.setSqlStatusCodes(sqe.getErrorCode(), sqe.getSQLState());
            }

            if (log != null)
            {
                log.registerSQLException("HaSQLConnection.commit", sqe);
            }
            if (adelExecProbe != null)
	        {
	        	adelExecProbe.adelProbeSQLCommitExiting(this, sqe);
	        }
            throw sqe;
        }
    }

    public void rollback() throws SQLException
    {
        rollback(null);
    }

    /**
     * Mirrors commit: same release, status, timer and probe handling, with the results accumulated
     * into nbRollbacks and rollbackTime.
     */
    public void rollback(final iSqlStatusCodes status) throws SQLException
    {
    	long counter = 0;
    	
        if (adelExecProbe != null)
        {
        	adelExecProbe.adelProbeSQLRollbackEntering(this);
        }
        
        if (log != null)
        {
            if (log.enableTimers)
            {
                counter = log.nanoTime();
            }
            
            if (traceFunctionCalls())
            {
                log.registerFunctionCall("HaSQLConnection.rollback");
            }
        }
        
        try
        {
            if (connection != null)
            {
                connection.rollback();
                
                releaseConnection(true);
            }
            
            if (status != null)
            {
                status.setSqlStatusCodes(HaSQLConsts.CODE_NORMAL, HaSQLConsts.SQLST_NORMAL);
            }

            if (log != null)
            {
                if (log.enableTimers)
                {
                    counter = log.nanoTime() - counter;
                }
                
                if (log.enableTimers)
                {
                    ++nbRollbacks;
                    totalTime += counter;
                    rollbackTime += counter;
                }
                
                if (traceFunctionCalls())
                {
                    log.registerFunctionResult("HaSQLConnection.rollback");
                }
            }
            if (adelExecProbe != null)
	        {
	        	adelExecProbe.adelProbeSQLRollbackExiting(this, (SQLException)null);
	        }
        }
        catch (final SQLException sqe)
        {
            if (status != null)
            {
                status.setSqlStatusCodes(sqe.getErrorCode(), sqe.getSQLState());
            }

            if (log != null)
            {
                log.registerSQLException("HaSQLConnection.rollback", sqe);
            }
            if (adelExecProbe != null)
	        {
	        	adelExecProbe.adelProbeSQLRollbackExiting(this, sqe);
	        }
            throw sqe;
        }
    }

    /**
     * Sets the permanent timeout and also replaces any pending one-shot value with it.
     */
    public void setTimeout(final int timeout)
    {
        this.timeout = timeout;
        tempTimeout = this.timeout;
    }

    /**
     * The one-shot value serves only the next getTimeout; e.g. setTimeout(30) then
     * setTempTimeout(5) makes getTimeout return 5, then 30.
     */
    public void setTempTimeout(final int timeout)
    {
        tempTimeout = timeout;
    }

    // Returns the pending timeout once, then falls back to the permanent one
    public int getTimeout()
    {
        final int timeout = tempTimeout;
        tempTimeout = this.timeout;

        // Negative values are returned as 0.
        return (timeout > 0 ? timeout : 0);
    }

    /**
     * Treats an exception as a timeout when its SQLState matches one of the listed values ignoring
     * case, or, only with the SQL Server driver, when the vendor code is 1222; a null SQLState
     * goes straight to the code test.
     */
    public boolean isTimeoutException(final SQLException sqe)
    {
        if
        (
            (sqe.getSQLState() != null) &&
            (
                (sqe.getSQLState().equalsIgnoreCase("HY008")) ||
                (sqe.getSQLState().equalsIgnoreCase("HYT00")) ||
                (sqe.getSQLState().equalsIgnoreCase("40001")) ||
                (sqe.getSQLState().equalsIgnoreCase("72000")) ||
                (sqe.getSQLState().equalsIgnoreCase("57014"))
            )
        )
        {
            return true;
        }
        else if (getDriver() instanceof HaSQLDriverSQLServer && sqe.getErrorCode() == 1222)
        {
            return true;
        }
        else
        {
        	return false;
        }
    }

    public DatabaseMetaData getMetaData() throws SQLException
    {
        if (traceFunctionCalls())
        {
            log.registerFunctionCall("HaSQLConnection.getDatabaseMetaData");
        }

        try
        {
            final DatabaseMetaData meta = getConnection().getMetaData();

            if (traceFunctionCalls())
            {
                log.registerFunctionResult("HaSQLConnection.getDatabaseMetaData", "DatabaseMetaData");
            }

            return meta;
        }
        catch (final SQLException sqe)
        {
            if (traceFunctionCalls())
            {
                log.registerSQLException("HaSQLConnection.getDatabaseMetaData", sqe);
            }

            throw sqe;
        }
    }

    public HaSQLDriver getDriver()
    {
        return driver;
    }

    public String getUser()
    {
        return user;
    }

    public String getPassword()
    {
        return password;
    }

    /**
     * Driver failures are swallowed and give an empty string.
     */
    public String getDatabaseName()
    {
        try
        {
            return driver.getDatabaseName();
        }
        catch (final SQLException ex)
        {}
        return "";
    }

    /**
     * The URL given to the constructor wins; otherwise it is read from the current connection, and
     * no current connection or a metadata failure gives an empty string.
     */
    public String getURL()
    {
        if (URL != null)
        {
            return URL;
        }
        else
        {
            try
            {
                if (connection != null)
                {
                    return connection.getMetaData().getURL();
                }
            }
            catch (final SQLException ex)
            {}
            return "";
        }
    }

    public boolean isAutoCommit()
    {
        return autoCommit;
    }

    public boolean getPatchStrings()
    {
        return patchStrings;
    }


    /**
     * Counts the statement by type and adds processed to the matching row total; e.g. a
     * STMT_TYPE_INSERT with processed 3 adds 1 to nbInsert and 3 to nbInserted, while unlisted
     * types only add 1 to nbOthers.
     */
    public void registerRequestExecution(final int stmtType, final String sql, final Date startTime, final long executionTime, final long fetchTime, final int processed, final HaSQLRequestParam[] parameters)
    {
        if (log.enableCounters)
        {
            ++nbSQLInstruction;

            switch (stmtType)
            {
                case HaSQLCursor.STMT_TYPE_SELECT_RO:
                    ++nbSelectReadOnly;
                    nbSelected += processed;
                    break;
                case HaSQLCursor.STMT_TYPE_SELECT_RW:
                    ++nbSelectUpdate;
                    nbSelected += processed;
                    break;
                case HaSQLCursor.STMT_TYPE_INSERT:
                    ++nbInsert;
                    nbInserted += processed;
                    break;
                case HaSQLCursor.STMT_TYPE_UPDATE:
                    ++nbUpdate;
                    nbUpdated += processed;
                    break;
                case HaSQLCursor.STMT_TYPE_DELETE:
                    ++nbDelete;
                    nbDeleted += processed;
                    break;
                default:
                    ++nbOthers;
            }

            if (log.enableTimers)
            {
                // Timings are kept per SQL text: the first execution of a string creates its
                // HaSQLRequestPerfInfo, and later executions with identical text accumulate into
                // it.
                final HaSQLRequestPerfInfo info = (HaSQLRequestPerfInfo) requestMap.get(sql);

                if (info != null)
                {
                    info.registerExecution(log.debugPrefix, startTime, executionTime, fetchTime, processed, parameters);
                }
                else
                {
                    requestMap.put(sql, new HaSQLRequestPerfInfo(log, log.debugPrefix, sql, startTime, executionTime, fetchTime, processed, parameters));
                }

                // totalTime thus mixes execution and fetch time with the commit and rollback times
                // added in commit and rollback.
                totalTime += (executionTime + fetchTime);
            }
        }
    }

    /**
     * Zeroes every counter and drops the per-SQL timings; close calls it right after dumping them.
     */
    public void resetCounters()
    {
        nbSQLInstruction = 0;
        nbSelectUpdate = 0;
        nbSelectReadOnly = 0;
        nbInsert = 0;
        nbUpdate = 0;
        nbDelete = 0;
        nbOthers = 0;

        nbSelected = 0;
        nbInserted = 0;
        nbUpdated = 0;
        nbDeleted = 0;

        nbCommits = 0;
        nbRollbacks = 0;

        nbMaxConcurrentCursors = 0;
        nbOpenedCursors = 0;

        totalTime = 0;
        commitTime = 0;
        rollbackTime = 0;

        requestMap.clear();
    }

    /**
     * Function-call tracing needs a logger at trace level 2 or higher.
     */
    private final boolean traceFunctionCalls()
    {
        return (log != null && log.traceLevel >= 2);
    }


    /**
     * Integer keys grouped by range: 0 to 16 driver and DBMS parameters, 20 to 25 cache, 40 cursor
     * buffer, 50 to 71 counters, and 80 to 85 trace settings, with unassigned gaps between groups.
     */
    public final static int API_PAR_DRIVER_NAME = 0;
    public final static int API_PAR_DRIVER_VER_HIGH = 1;
    public final static int API_PAR_DRIVER_VER_LOW = 2;
    public final static int API_PAR_DRIVER_COR_HIGH = 3;
    public final static int API_PAR_DRIVER_COR_LOW = 4;
    public final static int API_PAR_DRIVER_CAPAPILITIES = 5;
    public final static int API_PAR_DRIVER_RESERVED_EXT = 6;
    public final static int API_PAR_COMPAT_DRIVER_NUMBER = 7;

    public final static int API_PAR_DBMS_TYPE = 8;
    public final static int API_PAR_DBMS_BANNER = 9;
    public final static int API_PAR_DB_SERVER = 10;
    public final static int API_PAR_DB_NAME = 11;
    public final static int API_PAR_DB_USER = 12;
    public final static int API_PAR_DBMS_VERSION = 13;
    public final static int API_PAR_DBMS_RELEASE = 14;
    public final static int API_PAR_DB_HOSTNAME = 15;
    public final static int API_PAR_DB_URL = 16;

    public final static int API_CACHE_HANDLE = 20;
    public final static int API_CACHE_SIZE = 21;
    public final static int API_CACHE_USAGE = 22;
    public final static int API_CACHE_EXPIRE_TIME = 23;
    public final static int API_CACHE_EXPIRE_COUNT = 24;
    public final static int API_CACHE_EXPIRE_DERIVE = 25;

    public final static int API_CURSOR_BUFFER_SIZE = 40;

    public final static int API_CNT_DB_TIME = 50;
    public final static int API_CNT_DB_SQL_INSTR = 51;
    public final static int API_CNT_DB_SELECT_UPDATE = 52;
    public final static int API_CNT_DB_SELECT_READONLY = 53;
    public final static int API_CNT_DB_INSERT = 54;
    public final static int API_CNT_DB_UPDATE = 55;
    public final static int API_CNT_DB_DELETE = 56;
    public final static int API_CNT_DB_OTHERS = 57;
    public final static int API_CNT_DB_CACHE_HITS = 58;
    public final static int API_CNT_DB_CACHE_EXPIRATIONS = 59;
    public final static int API_CNT_DB_SELECTED = 60;
    public final static int API_CNT_DB_INSERTED = 61;
    public final static int API_CNT_DB_UPDATED = 62;
    public final static int API_CNT_DB_DELETED = 63;
    public final static int API_CNT_DB_COMMITS = 64;
    public final static int API_CNT_DB_ROLLBACKS = 65;

    public final static int API_CNT_DB_CONCURRENT_CURSORS = 66;
    public final static int API_CNT_DB_CONCURRENT_MAX = 67;

    public final static int API_CNT_NB_POTENTIAL_LOCKS = 68;
    public final static int API_CNT_RQT_HANDLE = 69;
    public final static int API_CNT_DB_COMMIT_TIME = 70;
    public final static int API_CNT_DB_ROLLBACK_TIME = 71;

    public final static int API_TRC_MESSAGE_LEVEL = 80;
    public final static int API_TRC_MESSAGE_FILE = 81;
    public final static int API_TRC_PERF_INFO_LEVEL = 82;
    public final static int API_TRC_PERF_INFO_FILE = 83;
    public final static int API_TRC_PERF_INFO_REQ_FILE = 84;
    public final static int API_TRC_DUMP_FILE = 85;

    /**
     * True only while initialize runs; it blocks releaseConnection and the autocommit switch in
     * getConnection.
     */
    private boolean lockConnection = false;

    /**
     * A non-null value selects DataSource mode, in which connections are borrowed and handed back
     * instead of held for the object's life.
     */
    private DataSource dataSource = null;
    /**
     * The current physical connection; in DataSource mode null means none is borrowed at the
     * moment.
     */
    private Connection connection = null;
    /**
     * URL given to a direct-mode constructor; null in DataSource mode, where getURL reads it from
     * the connection instead.
     */
    private String URL = null;
    private String user = null;
    private String password = null;
    /**
     * Permanent timeout and the one-shot value that getTimeout consumes and then resets.
     */
    private int timeout = 0;
    private int tempTimeout = 0;

    /**
     * Both are read once in initialize from configuration and keep false when that read fails.
     */
    private boolean patchStrings = false;
    private boolean forceUR = false;

    private HaSQLDriver driver = null;
    /**
     * Autocommit mode remembered for reapplying to each reopened DataSource connection.
     */
    private boolean autoCommit = false;

    private GregorianCalendar cal = null;

    private byte[] buf = null;

    private HaSQLLogger log = null;

    /**
     * Statement cache, built only in direct mode with a positive CacheSize on a DBMS other than
     * SQL Server; otherwise null.
     */
    private HaSQLObjectCache cache = null;

    /**
     * Objects currently holding the DataSource connection open; null in direct mode.
     */
    private HashSet blockers = null;

    private iAdeliaExecProbe adelExecProbe = null;
    
    /**
     * Public statistics, all zeroed by resetCounters; the statement and row counts come from
     * registerRequestExecution, the commit and rollback counts and times from commit and rollback.
     */
    public int nbSQLInstruction = 0;
    public int nbSelectUpdate = 0;
    public int nbSelectReadOnly = 0;
    public int nbInsert = 0;
    public int nbUpdate = 0;
    public int nbDelete = 0;
    public int nbOthers = 0;
    public int nbSelected = 0;
    public int nbInserted = 0;
    public int nbUpdated = 0;
    public int nbDeleted = 0;
    public int nbCommits = 0;
    public int nbRollbacks = 0;
    public int nbMaxConcurrentCursors = 0;
    public int nbOpenedCursors = 0;
    public long totalTime = 0;
    public long commitTime = 0;
    public long rollbackTime = 0;

    /**
     * Maps SQL text to its HaSQLRequestPerfInfo, so two statements with identical text share one
     * entry.
     */
    protected HashMap requestMap = new HashMap();



    /**
     * Volatile so a call to interrupt from another thread is seen by isInterrupted without
     * locking; interrupt sets it and nothing in this class clears it.
     */
    protected volatile boolean interrupted = false;
    protected Statement currentStatement = null;

    public final boolean isInterrupted()
    {
        return interrupted;
    }

    /**
     * Guarded by this object's lock so interrupt never cancels a reference while it is being
     * replaced.
     */
    protected final void setCurrentStatement(final Statement statement)
    {
        synchronized(this)
        {
            currentStatement = statement;
        }
    }

    /**
     * The flag is set before taking the lock, so it is visible even while setCurrentStatement
     * holds the lock; the cancel then targets whichever statement is registered, and any failure
     * is ignored.
     */
    public final void interrupt()
    {
        interrupted = true;

        synchronized(this)
        {
            if (currentStatement != null)
            {
                try
                {
                    currentStatement.cancel();
                }
                catch (final Exception e)
                {}
            }
        }
    }
}
