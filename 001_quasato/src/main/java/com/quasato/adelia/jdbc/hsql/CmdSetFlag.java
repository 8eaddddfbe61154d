/*
 * Sets one of two session flags kept in the shared HsqlConEnv, autocommit or strdebug, from the
 * keyword and value on the command line, and reports the result in errText. The autocommit flag is
 * also applied at once to an open connection; strdebug only changes how CmdSQL prints text
 * columns. An unknown keyword sets errCode to -1.
 */
package com.quasato.adelia.jdbc.hsql;

import java.io.PrintStream;
import java.sql.SQLException;

/***************************************************************
** classe HSQL, inteface d'accès à la BD clientes
***************************************************************/

public class CmdSetFlag extends CommandLine
{
	// ==	==	==	==	==	==	==	==
	// ==	constructeur
	// ==	==	==	==	==	==	==	==

	public CmdSetFlag (HsqlConEnv con, PrintStream out, String cmd)
	{
		super (con, out, cmd);
	}

	// ==	==	==	==	==	==	==	==
	// ==	exécution de la commande
	// ==	==	==	==	==	==	==	==

	public void Execute (  )
	{
		// récupération des paramètres
		String flag = GetFirstToken (); // le mot-clé (AUTOCOMMIT ou strdebug)
		// A value of 1 is read as a number token and returned as the text "1", so it still matches
		// the checks below.
		String flagValue = GetNextToken();

		// ajuste le mode autocommit
		if (flag.compareToIgnoreCase ("autocommit") == 0)
		{
			try
			{
				// A missing value leaves flagValue null, so this call throws and the catch below
				// reports "Command failed." without changing the mode.
				if (flagValue.compareToIgnoreCase ("on") == 0 || flagValue.compareToIgnoreCase ("1") == 0)
				{
					con.autoCommit = true;
					errText = "Automatic commit mode set";
				}
				else if (flagValue.compareToIgnoreCase ("off") == 0 || flagValue.compareToIgnoreCase ("0") == 0)
				{
					con.autoCommit = false;
					errText = "Manual commit mode set";
				}
				else 
				{
					errText = "Usage : autocommit [on|off]";
					return;
				}

				// Without a connection only the stored flag changes; CmdConnect applies it when
				// the next connection opens.
				if (con.con != null)
				{
					con.con.setAutoCommit (con.autoCommit);
				}
			 }

			 // erreur SQL
			 catch (SQLException e) {	errText = e.getMessage(); }
			 catch (Exception e) { errText = "Command failed."; }
		}

		// ajuste le mode strdebug
		else if (flag.compareToIgnoreCase ("strdebug") == 0)
		{
			// Here a missing value is tested first, so it gets the usage text instead of an
			// exception; a usage reply leaves errCode at 0.
			if (flagValue != null && (flagValue.compareToIgnoreCase ("on") == 0 || flagValue.compareToIgnoreCase ("1") == 0))
			{
					con.stringDebugging = true;
					errText = "String output debug mode set";
			}
			else if (flagValue != null && (flagValue.compareToIgnoreCase ("off") == 0 || flagValue.compareToIgnoreCase ("0") == 0))
			{
					con.stringDebugging = false;
					errText = "String output debug mode disabled";
			}
			else 
			{
				errText = "Usage : strdebug [on|off]";
				return;
			}
		}

		// commande inconnue
		else
		{
			// erreur
			errCode = -1;
			errText = "Unknown flag "+flag;
		}
		
	}
}

// fin de classe
