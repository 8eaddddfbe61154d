package com.quasato.adelia.jdbc.hsql;

import com.quasato.adelia.jdbc.HaSQLDriverManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.StringTokenizer;

/***************************************************************
** classe HSQL, inteface d'accès à la BD clientes
***************************************************************/

public class HSQL
{
	// ==	==	==	==	==	==	==	==
	// ==	exécution de la commande
	// ==	==	==	==	==	==	==	==

	public static void main (String args[])
	{
		int logDft;
		CommandLine cmdLine = null;
		HsqlConEnv con = new HsqlConEnv();

		// annonce de départ
		System.out.println ("\nHSQL 10.0.0.0 (Java Version)\n");

		// load des principaux drivers
		logDft = HaSQLDriverManager.log.getTraceLevel();
		// Tracing is off while probing drivers so absent ones stay quiet. The level is restored
		// afterwards.
		HaSQLDriverManager.log.setTraceLevel (0);

		// Each driver has its own try so that a missing class does not stop the rest. Failures are
		// silently ignored.
		try { HaSQLDriverManager.registerDriver ("COM.ibm.db2.jdbc.app.DB2Driver"); } catch (Exception e) {}
		try { HaSQLDriverManager.registerDriver ("com.ibm.db2.jdbc.app.DB2Driver"); } catch (Exception e) {}
		try { HaSQLDriverManager.registerDriver ("oracle.jdbc.driver.OracleDriver"); } catch (Exception e) {}
		try { HaSQLDriverManager.registerDriver ("com.microsoft.jdbc.sqlserver.SQLServerDriver"); } catch (Exception e) {}
		try { HaSQLDriverManager.registerDriver ("net.sourceforge.jtds.jdbc.Driver"); } catch (Exception e) {}
		try { HaSQLDriverManager.registerDriver ("sun.jdbc.odbc.JdbcOdbcDriver"); } catch (Exception e) {}
		try { HaSQLDriverManager.registerDriver ("com.ibm.db2.jcc.DB2Driver"); } catch (Exception e) {}
		try { HaSQLDriverManager.registerDriver ("com.mysql.jdbc.Driver"); } catch (Exception e) {}

		HaSQLDriverManager.log.setTraceLevel (logDft);
		HaSQLDriverManager.log.setDebugPrefix ("HSQLJ");
		
		StringTokenizer   cmdTokens;
		BufferedReader    cmdReader = new BufferedReader (new InputStreamReader (System.in));
		con.cmdReader = cmdReader;
		String command;
		String cmd;
	
		// boucle principale
		while (true)
		{
			command = "x";
			System.out.print (con.getPrompt());
			// A read error or end of input (null) acts as "exit", so piped input ends through the
			// rollback below. EXIT and QUIT must be the whole line, case ignored.
			try { command = cmdReader.readLine(); }
			catch (Exception e) { command = "exit"; }
			// fin de l'entrée standard
			if (command == null) command = "exit";

			// end of 'exit or quit' command
			if (command.compareToIgnoreCase ("exit") == 0 || command.compareToIgnoreCase ("quit") == 0) break;

			// on découpe la ligne de commande
			cmdTokens = new StringTokenizer (command);

			// isolate the command name
			try { cmd = cmdTokens.nextToken(); } 
			catch (Exception e) { cmd = null; }

			// non vide
			if (cmd != null && cmd.compareToIgnoreCase("") != 0)
			{
				// instentiation de l'objet correspondant à la commande
				cmdLine = null;
				// The first whitespace-separated word picks the command, and the whole line is
				// passed on to be re-tokenized. Any word not listed is run as SQL.
				if (cmd.compareToIgnoreCase("connect") == 0)
					cmdLine = new CmdConnect (con, System.out, command);
				else if (cmd.compareToIgnoreCase("disconnect") == 0)
					cmdLine = new CmdDisconnect (con, System.out, command);
				else if (cmd.compareToIgnoreCase("autocommit") == 0 || cmd.compareToIgnoreCase ("strdebug") == 0)
					cmdLine = new CmdSetFlag (con, System.out, command);
				else if (cmd.compareToIgnoreCase("list_tables") == 0 || cmd.compareToIgnoreCase("lsttbl") == 0)
					cmdLine = new CmdListTables (con, System.out, command);
				else if (cmd.compareToIgnoreCase("load") == 0)
					cmdLine = new CmdLoadDriver (con, System.out, command);
				else
					cmdLine = new CmdSQL (con, System.out, command);

				// if command line object
				if (cmdLine != null)
				{
					// exécution de la commande
					cmdLine.Execute();

					// affichage du code retour
					cmdLine.PrintStatus();
				}

				// ou commande inconnue
				else System.out.println ("\nCommande inconnue : "+cmd+"\n");
				cmdLine = null;
			} // if (cmd !=)
		} // while (true)

		// on nettoie tout
		if (con.con != null)
		{
			try
			{
				// On leaving, pending work is rolled back, not committed (none in autocommit
				// mode). Close errors are ignored.
				if (!con.con.isAutoCommit()) con.con.rollback();
				con.con.close();
			}
			catch (SQLException e) { }
		}

		// au revoir...
		System.out.println ("bye.");
		
		return;
	}
}

// fin de classe
