/*
 * Tests the MySQL driver that HaSQLDriverManager returns for a jdbc:mysql URL. Each test gets its
 * own connection with autocommit off from connect, and disconnect closes it. Query rewriting is
 * checked through expandQuery: escapes, the %...% option prefix and the LIMIT it adds. Other tests
 * cover identifier quoting from two threads at once, temporary tables with an index, the database
 * name a connection reports, and autocommit on a connection built from a data source. The two
 * temporary-table tests drop their tables with removeTemporaryTables(true) before they end.
 */
package com.quasato.adelia.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.SQLException;
import java.sql.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Rules of the MySQL driver against the local MariaDB (quasato_test, user quasato): escapes,
 * %...% options and temporary tables.
 */
public class HaSQLDriverMySQLTest
{
	/**
	 * The URL has no options and names the test database; databaseNameWithoutDatabaseInURL builds
	 * its own URL that stops at the slash.
	 */
	private static final String URL = "jdbc:mysql://127.0.0.1:3306/quasato_test";

	private HaSQLConnection con;

	@Before
	public void connect () throws SQLException
	{
		con = HaSQLDriverManager.getConnection (URL, "quasato", "quasato");
		// With autocommit off, the inserts of the temporary-table tests are never committed by
		// this class.
		con.setAutoCommit (false);
	}

	@After
	public void disconnect () throws SQLException
	{
		con.close ();
	}

	/**
	 * Keeps only the rewritten SQL text of the HaSQLRequestData; the optimisation value parsed
	 * from a %O(n)% prefix is dropped here, so optionsPrefix reads it from the full result.
	 */
	private String expand (String sql)
	{
		return con.getDriver ().expandQuery (sql).getQuery ();
	}

	@Test
	public void escapesAreRewritten ()
	{
		// The expected strings below are the MySQL rewrites, so the driver type is asserted first.
		assertTrue (con.getDriver () instanceof HaSQLDriverMySQL);
		assertEquals ("select (WEEKDAY(d)+1), WEEK(d,3) from t", expand ("select {fn DAYOFWEEK(d)}, {fn WEEK(d)} from t"));
		// a function with no substitution loses its fn prefix
		assertEquals ("select UCASE(n) from t where '{fn x}' = ?", expand ("select {fn UCASE(n)} from t where '{fn x}' = {ax PAR(1)}"));
		// a replacement that opens with a quote is skipped whole: the escapes after it are still rewritten
		assertEquals ("select \"n\", 'x', WEEK(d,3) from t", expand ("select {ax TMP(\"n\")}, {ax TMP('x')}, {fn WEEK(d)} from t"));
	}

	@Test
	public void namesQuotedByTwoConnectionsAtOnce () throws Exception
	{
		// A second connection gives the other thread its own driver object, so two drivers quote
		// at the same time.
		final HaSQLConnection two = HaSQLDriverManager.getConnection (URL, "quasato", "quasato");
		// a holds no quote and must come back only wrapped in double quotes; b holds 5000 quotes,
		// each of which must be doubled, so a mix-up between the two threads shows in the result.
		final String a = "a".repeat (5000), b = "b\"".repeat (5000);
		// Each thread sets only its own slot, so the flags need no lock.
		final boolean[] mixed = new boolean[2];
		Thread other = new Thread (() -> { for (int i = 0; i < 300; i++) mixed[0] |= !two.getDriver ().quoteIndentifier (a).equals ('"' + a + '"'); });
		other.start ();
		for (int i = 0; i < 300; i++)
			mixed[1] |= !con.getDriver ().quoteIndentifier (b).equals ('"' + b.replace ("\"", "\"\"") + '"');
		// join makes the other thread's writes to mixed[0] visible before they are read.
		other.join ();
		two.close ();
		assertFalse (mixed[0] || mixed[1]);
	}

	@Test
	public void optionsPrefix ()
	{
		// O(50) sets the optimisation value to 50 and R(10) adds LIMIT 10; the prefix itself is
		// removed from the SQL.
		HaSQLRequestData data = con.getDriver ().expandQuery ("%O(50)R(10)%select a from t");
		assertEquals ("select a from t LIMIT 10", data.getQuery ());
		assertEquals (50, data.getOptim ());
		// an option letter without its (n) is skipped
		assertEquals ("select 1", expand ("%O%select 1"));
		// R has no (n) and O's argument is not a number, so neither has any effect, yet the whole
		// %...% prefix is still stripped.
		assertEquals ("select 2", expand ("%RO(x)%select 2"));
	}

	@Test
	public void rowLimit () throws SQLException
	{
		HaSQLCursor cur = new HaSQLCursor (con);
		// R(2) caps a three-row union at two rows, so the third next returns false.
		cur.prepareStatement ("%R(2)% select 1 union all select 2 union all select 3");
		cur.execute ();
		assertTrue (cur.next ());
		assertTrue (cur.next ());
		assertFalse (cur.next ());
		cur.close ();
	}

	@Test
	public void temporaryTable () throws SQLException
	{
		// The table is built under *TEMP and must be gone after removeTemporaryTables at the end
		// of the test.
		HaSQLTable tmp = new HaSQLTable ("*TEMP", "hsqltmp");
		tmp.addTableProperty (new HaSQLTableProperty ("id", Types.INTEGER, 9, (short) 0, (short) 1, true, true));
		tmp.addTableProperty (new HaSQLTableProperty ("name", Types.VARCHAR, 20, (short) 0, (short) 2, false, false));
		con.getDriver ().createTable (tmp, new HaSQLCursor (con));
		HaSQLIndex idx = new HaSQLIndex ("*TEMP", "i1", "*TEMP", "hsqltmp", true);
		idx.addIndexProperty (new HaSQLIndexProperty ("name", false));
		con.getDriver ().createIndex (idx, new HaSQLCursor (con));
		HaSQLCursor cur = new HaSQLCursor (con);
		cur.prepareStatement ("insert into hsqltmp (name) values ('a')");
		// Only name is inserted; the select below reads id back as 0.
		assertEquals (1, cur.execute ());
		cur.close ();

		cur = new HaSQLCursor (con);
		cur.prepareStatement ("select id, name from hsqltmp");
		cur.execute ();
		assertTrue (cur.next ());
		assertEquals (0, cur.getInt (1));
		cur.close ();

		// the tables created through the driver are dropped on request
		con.getDriver ().removeTemporaryTables (true);
		cur = new HaSQLCursor (con);
		try
		{
			cur.prepareStatement ("select id from hsqltmp");
			cur.execute ();
			// fail throws an AssertionError, which the SQLException catch does not take, so the
			// test passes only when the select fails.
			org.junit.Assert.fail ("hsqltmp still exists");
		}
		catch (SQLException e) {}
	}

	@Test
	public void temporaryTableWithDecimalAndBigintColumns () throws SQLException
	{
		HaSQLTable tmp = new HaSQLTable ("*TEMP", "hsqltmpn");
		tmp.addTableProperty (new HaSQLTableProperty ("amount", Types.DECIMAL, 9, (short) 2, (short) 1, true, true));
		tmp.addTableProperty (new HaSQLTableProperty ("total", Types.BIGINT, 18, (short) 0, (short) 2, false, false));
		con.getDriver ().createTable (tmp, new HaSQLCursor (con));
		HaSQLCursor cur = new HaSQLCursor (con);
		cur.prepareStatement ("insert into hsqltmpn (total) values (?)");
		// 12345678901 is above the int maximum of 2147483647, so the BIGINT column must keep it
		// whole through setLong and getLong.
		cur.setLong (1, 12345678901L);
		assertEquals (1, cur.execute ());
		cur.close ();

		cur = new HaSQLCursor (con);
		cur.prepareStatement ("select amount, total from hsqltmpn");
		cur.execute ();
		assertTrue (cur.next ());
		// amount was left out of the insert and reads back as 0.0.
		assertEquals (0.0, cur.getDouble (1), 0.0);
		assertEquals (12345678901L, cur.getLong (2));
		cur.close ();
		con.getDriver ().removeTemporaryTables (true);
	}

	@Test
	public void databaseNameWithoutDatabaseInURL () throws SQLException
	{
		HaSQLConnection noDb = HaSQLDriverManager.getConnection ("jdbc:mysql://127.0.0.1:3306/", "quasato", "quasato");
		try
		{
			// With no database in the URL, the whole URL is reported as the name; with one, it is
			// reported in upper case, as the next line shows.
			assertEquals ("jdbc:mysql://127.0.0.1:3306/", noDb.getDatabaseName ());
			assertEquals ("QUASATO_TEST", con.getDatabaseName ());
		}
		finally
		{
			noDb.close ();
		}
	}

	@Test
	public void dataSourceConnectionKeepsItsAutocommit () throws SQLException
	{
		com.mysql.cj.jdbc.MysqlDataSource ds = new com.mysql.cj.jdbc.MysqlDataSource ();
		ds.setURL (URL);
		HaSQLConnection dsCon = HaSQLDriverManager.getConnection (ds, "quasato", "quasato");
		try
		{
			// Unlike the connections from connect, a connection built from a data source keeps
			// autocommit on, both in the wrapper and in the JDBC connection under it.
			assertTrue (dsCon.isAutoCommit ());
			assertTrue (dsCon.getConnection ().getAutoCommit ());
		}
		finally
		{
			dsCon.close ();
		}
	}
}
