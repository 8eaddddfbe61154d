/*
 * Opens JDBC connections and wraps them in HaSQLConnection, through static overloads that funnel
 * into a few core methods. A connection comes either from java.sql.DriverManager through
 * createConnection, which also requests READ_UNCOMMITTED isolation, or from a DataSource passed to
 * HaSQLConnection. The overloads without a logger reload the thread's HaSQLConfig and create a new
 * HaSQLLogger before delegating, while those given a logger skip the reload. A raw connection
 * whose wrapping fails is closed before the error is rethrown.
 */
package com.quasato.adelia.jdbc;

import com.quasato.adelia.execprobe.iAdeliaExecProbe;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.sql.DataSource;

public final class HaSQLDriverManager
{
    /**
     * Default logger used by registerDriver; methods with a log parameter use that parameter
     * instead, because it shadows this field.
     */
    public static HaSQLLogger log = new HaSQLLogger("dft");

    private static void reloadConfiguration()
    {
        // Reloads the configuration held for the calling thread; the convenience overloads call
        // this before each connect.
        HaSQLConfig.getThreadConfig().reloadConfiguration();
    }

    public static void registerDriver(String driverClass)
        throws SQLException
    {
        if (traceFunctionCalls(log))
            log.registerFunctionCall(
                "HaSQLDriverManager.registerDriver", "\"" + driverClass + "\"");

        try
        {
            // Loading the class runs its static initializer, which is where a JDBC driver normally
            // registers itself with DriverManager.
            Class.forName(driverClass);
        }
        catch (Exception e)
        {
            SQLException e1;

            // A non-SQL exception such as ClassNotFoundException is wrapped in an SQLException
            // carrying the class name, the cause message and the generic error state and code.
            if (e instanceof SQLException)
                e1 = (SQLException)e;
            else
                e1 = new SQLException(
                             driverClass + " internal error (" + e.getMessage() + ")",
                             HaSQLConsts.SQLST_ERREUR, HaSQLConsts.CODE_ERREUR);

            if (log != null)
                log.registerSQLException(
                    "HaSQLDriverManager.registerDriver", e1);

            throw e1;
        }
    }

    public static HaSQLConnection getConnection(String URL, HaSQLLogger log)
        throws SQLException
    {
        if (traceFunctionCalls(log))
            log.registerFunctionCall(
                "HaSQLDriverManager.getConnection",

                    "\"" +
                    URL +
                    "\"");

        // Passing null user and password selects the URL-only DriverManager call.
        Connection con = createConnection(URL, null, null, log);
        try
        {
            return new HaSQLConnection(URL, con, log);
        }
        catch (SQLException e)
        {
            if (log != null)
                log.registerSQLException(
                    "HaSQLDriverManager.getConnection", e);

            // If the wrapper cannot be built, the raw connection is closed, and a failure while
            // closing is ignored so that the original exception reaches the caller.
            try
            {
                con.close();
            }
            catch (SQLException e2) {}

            throw e;
        }
    }

    public static HaSQLConnection getConnection(String URL, String user, String password, HaSQLLogger log)
        throws SQLException
    {
        // The password is traced only as ****, while the URL and user appear as given.
        if (traceFunctionCalls(log))
            log.registerFunctionCall(
                "HaSQLDriverManager.getConnection",

                    "\"" +
                    URL +
                    "\", \"" +
                    user +
                    "\", \"****\"");

        Connection con = createConnection(URL, user, password, log);
        try
        {
            return new HaSQLConnection(URL, con, user, password, log);
        }
        catch (SQLException e)
        {
            if (log != null)
                log.registerSQLException(
                    "HaSQLDriverManager.getConnection", e);

            try
            {
                con.close();
            }
            catch (SQLException e2) {}

            throw e;
        }
    }

    public static HaSQLConnection getConnection(String  driverClass,
                                                 String  URL,
                                                 String  user,
                                                 String  password,
                                                 boolean autoCommit,
                                                 HaSQLLogger log,
                                                 iAdeliaExecProbe adelExecProbe)
        throws SQLException
    {
        // con stays null until createConnection succeeds, which tells the catch block whether
        // there is a raw connection to close.
        Connection con = null;
        try
        {
            if (traceFunctionCalls(log))
                log.registerFunctionCall(
                    "HaSQLDriverManager.getConnection",

                        "\"" +
                        URL +
                        "\", \"" +
                        user +
                        "\", \"****\", " +
                        (autoCommit ? "true" : "false"));

            // The steps run in a fixed order: trace, probe entering, optional driver registration,
            // connect, wrap, set auto-commit, then probe exiting with the new connection.
            if (adelExecProbe != null)
            {
                adelExecProbe.adelProbeOpenSQLConnectionEntering(driverClass, URL, user, autoCommit);
            }

            // A null or empty class name skips registration, so the driver must already be known
            // to DriverManager.
            if ((driverClass != null) && (driverClass.compareTo("") != 0))
                registerDriver(driverClass);

            con = createConnection(URL, user, password, log);

            HaSQLConnection connection = 
                new HaSQLConnection(
                    URL, con, user, password, log, adelExecProbe);

            // Auto-commit is set on the wrapper after it is built, and an SQLException from this
            // call also goes through the cleanup below.
            connection.setAutoCommit(autoCommit);

            if (adelExecProbe != null)
            {
                adelExecProbe.adelProbeOpenSQLConnectionExiting(connection, null);
            }

            return connection;
        }
        catch (SQLException e)
        {
            if (log != null)
                log.registerSQLException(
                    "HaSQLDriverManager.getConnection", e);

            if (adelExecProbe != null)
            {
                // On this path the probe receives the exiting call with a null connection and the
                // error, so the entering call made above is still matched.
                adelExecProbe.adelProbeOpenSQLConnectionExiting(null, e);
            }

            if (con != null)
            {
                try
                {
                    con.close();
                }
                catch (SQLException e2) {}
            }

            throw e;
        }
    }

    public static HaSQLConnection getConnection(String  driverClass,
                                                 String  URL,
                                                 String  user,
                                                 String  password,
                                                 boolean autoCommit,
                                                 HaSQLLogger log)
        throws SQLException
    {
        // Delegates with no probe; the caller's logger is used and the configuration is not
        // reloaded.
        return getConnection(
            driverClass, URL, user, password, autoCommit, log, null);
    }

    public static HaSQLConnection getConnection(String URL)
        throws SQLException
    {
        // This overload and the other convenience overloads reload the thread configuration and
        // use a new default HaSQLLogger for every connection.
        reloadConfiguration();
        return getConnection(URL, new HaSQLLogger());
    }

    public static HaSQLConnection getConnection(String URL, String user, String password)
        throws SQLException
    {
        reloadConfiguration();
        return getConnection(URL, user, password, new HaSQLLogger());
    }

    public static HaSQLConnection getConnection(String driverClass,
                                                 String  URL,
                                                 String  user,
                                                 String  password,
                                                 boolean autoCommit,
                                                 iAdeliaExecProbe adelExecProbe)
        throws SQLException
    {
        reloadConfiguration();
        return getConnection(driverClass, URL, user, password, autoCommit, new HaSQLLogger(),  adelExecProbe);
    }

    public static HaSQLConnection getConnection(String driverClass,
                                                 String  URL,
                                                 String  user,
                                                 String  password,
                                                 boolean autoCommit)
        throws SQLException
    {
        reloadConfiguration();
        return getConnection(driverClass, URL, user, password, autoCommit, new HaSQLLogger());
    }

    private static Connection createConnection(String URL, String user, String password, HaSQLLogger log)
        throws SQLException
    {
        Connection con = null;
        if (traceFunctionCalls(log))
            log.registerFunctionCall(
                "HaSQLDriverManager.createConnection",

                    "\"" +
                    URL +
                    "\"");

        try
        {
            // The URL-only form is used only when both user and password are null; if just one is
            // null, the three-argument form receives that null.
            if (user == null && password == null)
            {
                con = DriverManager.getConnection(
                          URL);
            }
            else con = DriverManager.getConnection(
                           URL, user, password);
        }
        catch (SQLException e)
        {
            if (log != null)
                log.registerSQLException(
                    "HaSQLDriverManager.createConnection", e);

            throw e;
        }

           try
           {
              // READ_UNCOMMITTED is requested; if the driver refuses, the error is dropped and the
              // connection keeps its existing isolation level.
              con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
           }
           catch (SQLException e) {}

        // The result is traced only on success, since failures leave through the rethrow above.
        if (traceFunctionCalls(log))
            log.registerFunctionResult(
                "HaSQLDriverManager.createConnection");

        return con;
    }

    public static HaSQLConnection getConnection(DataSource dataSource, HaSQLLogger log)
        throws SQLException
    {
        if (traceFunctionCalls(log))
            log.registerFunctionCall(
                "HaSQLDriverManager.getConnection",

                "DataSource");

        try
        {
            // No DriverManager connection is made here, so there is no raw connection to close on
            // failure, and this class makes no isolation request.
            return new HaSQLConnection(dataSource, log);
        }
        catch (SQLException e)
        {
            if (log != null)
                log.registerSQLException(
                    "HaSQLDriverManager.getConnection", e);

            throw e;
        }
    }

    public static HaSQLConnection getConnection(DataSource dataSource, String user, String password, HaSQLLogger log)
        throws SQLException
    {
        if (traceFunctionCalls(log))
            log.registerFunctionCall(
                "HaSQLDriverManager.getConnection",

                    "DataSource, \"" +
                    user +
                    "\", \"****\"");

        try
        {
            return new HaSQLConnection(dataSource, user, password, log);
        }
        catch (SQLException e)
        {
            if (log != null)
                log.registerSQLException(
                    "HaSQLDriverManager.getConnection", e);

            throw e;
        }
    }

    public static HaSQLConnection getConnection(DataSource dataSource)
        throws SQLException
    {
        // Reloads the configuration and uses a new logger, like the URL-based convenience
        // overloads.
        reloadConfiguration();
        return getConnection(dataSource, new HaSQLLogger());
    }

    public static HaSQLConnection getConnection(DataSource dataSource, String user, String password)
        throws SQLException
    {
        reloadConfiguration();
        return getConnection(dataSource, user, password, new HaSQLLogger());
    }

    private static final boolean traceFunctionCalls(HaSQLLogger log)
    {
        // Tracing needs a non-null logger at trace level 2 or higher. Exception logging elsewhere
        // checks only for null, so exceptions are logged at every level.
        return (log != null) && (log.traceLevel >= 2);
    }
}
