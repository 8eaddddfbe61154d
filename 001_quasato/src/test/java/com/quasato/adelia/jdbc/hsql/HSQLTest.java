/*
 * Runs the HSQL console's main on a script fed through System.in, captures what it prints to
 * System.out, and checks the output. The script connects, runs statements, lists tables, toggles
 * autocommit, disconnects and then tries a statement while not connected. A statement with ?
 * placeholders is followed by one type line and one value line per parameter.
 */
package com.quasato.adelia.jdbc.hsql;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The console: a script piped into HSQL against the local MariaDB (database quasato_test, user
 * quasato, started by .ci/services).
 */
public class HSQLTest
{
	private static String run (String script) throws Exception
	{
		// The real streams are kept so that finally can restore them even when main throws; later
		// tests then print to the real console.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try
		{
			System.setIn (new ByteArrayInputStream (script.getBytes ("UTF-8")));
			// Autoflush and the same UTF-8 encoding as the input, so buf holds all output and
			// decodes cleanly below.
			System.setOut (new PrintStream (buf, true, "UTF-8"));
			HSQL.main (new String[0]);
		}
		finally
		{
			System.setIn (in);
			System.setOut (out);
		}
		// Decoded only after the streams are restored.
		return buf.toString ("UTF-8");
	}

	@Test
	public void pipedScriptAgainstMariaDB () throws Exception
	{
		String res = run (
			"connect jdbc:mysql://127.0.0.1:3306/quasato_test quasato quasato\n" +
			"drop table if exists hsqlt1\n" +
			"create table hsqlt1 (id int, name varchar(20), born date)\n" +
			"insert into hsqlt1 values (?, ?, ?)\nint\n1\nstring\nAlice\ndate\n19800131\n" +
			"insert into hsqlt1 values (?, ?, ?)\nint\n2\nstring\nBob\ndate\n20240229\n" +
			"commit\n" +
			"select * from hsqlt1 where id >= ? order by id\nint\n1\n" +
			"lsttbl\n" +
			"autocommit\n" +
			"autocommit on\n" +
			"drop table hsqlt1\n" +
			"disconnect\n" +
			"select 1\n" +
			"quit\n");
		assertTrue (res, res.contains ("Connected to MySQL"));
		// the parameter lines are read as parameters, not run as SQL
		assertFalse (res, res.contains ("SQLCODE"));
		assertTrue (res, res.contains ("1 line affected"));
		assertTrue (res, res.contains ("Statement committed successfully."));
		// (?s) lets .* span lines; rows print as space-padded columns, with dates as yyyy/mm/dd.
		assertTrue (res, res.matches ("(?s).*\n1 +Alice +1980/01/31 *\n2 +Bob +2024/02/29 *\n.*"));
		assertTrue (res, res.contains ("2 lines read."));
		// lsttbl prints a TABLE_NAMES header, a line of dashes, then one table name per line, and
		// hsqlt1 must be among them.
		assertTrue (res, res.matches ("(?s).*TABLE_NAMES\n-+\n(\\w+\n)*hsqlt1\n.*"));
		assertTrue (res, res.contains ("Command failed."));
		// with autocommit on, disconnect closes without the rollback the driver refuses
		assertTrue (res, res.contains ("Disconnected."));
		// select 1 after disconnect must be refused with this message rather than run.
		assertTrue (res, res.contains ("Not connected..."));
		assertTrue (res, res.trim ().endsWith ("bye."));
	}
}
