package com.quasato.adelia.jdbc.hsql;

import com.quasato.adelia.jdbc.HaSQLDriverManager;

import java.io.PrintStream;

/***************************************************************
** classe HSQL, inteface d'accès à la BD clientes
***************************************************************/

public class CmdLoadDriver extends CommandLine
{
	// ==	==	==	==	==	==	==	==
	// ==	constructeur
	// ==	==	==	==	==	==	==	==
	public CmdLoadDriver (HsqlConEnv con, PrintStream out, String cmd)
	{
		super (con, out, cmd);
	}

	// ==	==	==	==	==	==	==	==
	// ==	exécution de la commande
	// ==	==	==	==	==	==	==	==

	public void Execute ()
	{
		// récupération des parametres
		GetFirstToken (); // on zappe le premier token (LOAD)			
		// The driver is the token after LOAD, or null when absent. Any failure prints a stack
		// trace and "Command failed", and errCode stays 0.
		String driver = GetNextToken();

		try
		{
			HaSQLDriverManager.registerDriver( driver );
			errText = "Command completed successfully";
		}
		catch (Exception e) {
			errText = "Command failed";
			e.printStackTrace();
		}
	}

}

// fin de classe
