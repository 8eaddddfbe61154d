/*
 * Drives the SQL layer against PostgreSQL by naming its JDBC driver class, which gives an
 * HaSQLDriverUnknownDBMS. connect drops and recreates table hsqlpg and commits, and disconnect
 * rolls back pending rows before dropping it, so each test starts on an empty table. exec and
 * insert each open one HaSQLCursor, run it and close it. insert binds dates as yyyymmdd, times as
 * hhmmss and timestamps with milliseconds appended.
 */
package com.quasato.adelia.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.sql.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.quasato.common.type.HaString;

/**
 * The SQL layer against the local PostgreSQL (quasato_test, user quasato), which it drives through
 * the Unknown-DBMS driver.
 */
public class HaSQLPostgreSQLTest
{
	private HaSQLConnection con;

	@Before
	public void connect () throws SQLException
	{
		con = HaSQLDriverManager.getConnection ("org.postgresql.Driver",
			"jdbc:postgresql://127.0.0.1:5432/quasato_test", "quasato", "quasato", false);
		exec ("drop table if exists hsqlpg");
		exec ("create table hsqlpg (id int, name varchar(20), born date, at time, stamp timestamp, amount double precision)");
		// Committing the fresh table means later rollbacks, in rowLimitAndRollback and disconnect,
		// undo only rows and never the table.
		con.commit ();
	}

	@After
	public void disconnect () throws SQLException
	{
		// Pending inserts are rolled back first, so the drop runs in a clean transaction.
		con.rollback ();
		exec ("drop table hsqlpg");
		con.commit ();
		con.close ();
	}

	private int exec (String sql) throws SQLException
	{
		HaSQLCursor cur = new HaSQLCursor (con);
		cur.prepareStatement (sql);
		// The count execute returns: 1 for a one-row insert, -1 for a select.
		int n = cur.execute ();
		cur.close ();
		return n;
	}

	private void insert (int id, String name, int born) throws SQLException
	{
		HaSQLCursor cur = new HaSQLCursor (con);
		cur.prepareStatement ("insert into hsqlpg values (?, ?, ?, ?, ?, ?)");
		cur.setInt (1, id);
		cur.setHaString (2, new HaString (name, 20));
		cur.setHaDate (3, born);
		// 93005 is 09:30:05; the numeric form drops the leading zero.
		cur.setHaTime (4, 93005);
		// 2024-01-31 09:30:05.250: date digits, then hhmmss, then three digits of milliseconds.
		cur.setHaTimestamp (5, 20240131093005250L);
		cur.setDouble (6, 2.5);
		assertEquals (1, cur.execute ());
		cur.close ();
	}

	@Test
	public void parametersRoundTripThroughUnknownDriver () throws SQLException
	{
		assertTrue (con.getDriver () instanceof HaSQLDriverUnknownDBMS);
		assertEquals ("quasato_test", con.getDatabaseName ());
		insert (1, "Alice", 19800131);
		// 29 February 2024 checks that a leap day survives the round trip.
		insert (2, "Bob", 20240229);
		con.commit ();

		HaSQLCursor cur = new HaSQLCursor (con);
		cur.prepareStatement ("select name, born, at, stamp, amount from hsqlpg where id = ?");
		cur.setInt (1, 2);
		// A select gives -1 from execute, not a row count.
		assertEquals (-1, cur.execute ());
		assertTrue (cur.next ());
		// The HaString has a fixed length of 20 and comes back padded, hence the trim.
		assertEquals ("Bob", cur.getHaString (1, new HaString (20)).toString ().trim ());
		assertEquals (20240229, cur.getHaDate (2));
		assertEquals (93005, cur.getHaTime (3));
		assertEquals (20240131093005250L, cur.getHaTimestamp (4));
		assertEquals (2.5, cur.getDouble (5), 0);
		assertFalse (cur.next ());
		cur.close ();
	}

	@Test
	public void rowLimitAndRollback () throws SQLException
	{
		insert (1, "a", 20000101);
		insert (2, "b", 20000102);
		insert (3, "c", 20000103);

		HaSQLCursor cur = new HaSQLCursor (con);
		// R(2) keeps two of the three ordered rows.
		cur.prepareStatement ("%R(2)% select id from hsqlpg order by id");
		cur.execute ();
		int rows = 0;
		while (cur.next ()) rows++;
		cur.close ();
		assertEquals (2, rows);

		// The three inserts were never committed, so the rollback leaves the table empty.
		con.rollback ();
		cur = new HaSQLCursor (con);
		cur.prepareStatement ("select count(*) from hsqlpg");
		cur.execute ();
		assertTrue (cur.next ());
		assertEquals (0, cur.getInt (1));
		cur.close ();
	}

	@Test
	public void performanceCountersOfExecute () throws SQLException
	{
		// Level 1 turns on the connection counters checked at the end.
		con.getLogger ().setCountersLevel (1);
		insert (1, "a", 20000101);
		HaSQLCursor c1 = new HaSQLCursor (con);
		c1.prepareStatement ("select id from hsqlpg");
		c1.execute ();
		HaSQLCursor c2 = new HaSQLCursor (con);
		c2.prepareStatement ("select name from hsqlpg");
		c2.executeQuery ();
		// executed again without a close, each stays one open cursor
		c1.execute ();
		c2.executeQuery ();
		c1.close ();
		c2.close ();
		assertEquals (1, con.nbInserted);
		// c1 and c2 were open together, so the peak is 2; after both close no cursor is open.
		assertEquals (2, con.nbMaxConcurrentCursors);
		assertEquals (0, con.nbOpenedCursors);
	}

	@Test
	public void temporaryTablesAreRefused () throws SQLException
	{
		HaSQLTable tmp = new HaSQLTable ("*TEMP", "hsqltmp");
		tmp.addTableProperty (new HaSQLTableProperty ("id", Types.INTEGER, 9, (short) 0, (short) 1, false, false));
		try
		{
			con.getDriver ().createTable (tmp, new HaSQLCursor (con));
			// Reached only if createTable did not throw; the SQLException catch is what passes the
			// test.
			fail ("the Unknown-DBMS driver has no temporary tables");
		}
		catch (SQLException e) {}
	}
}
