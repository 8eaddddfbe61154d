package com.quasato.adelia.jdbc.hsql;

import java.io.PrintStream;
import java.sql.SQLException;

/***************************************************************
** classe HSQL, inteface d'accès à la BD clientes
***************************************************************/

public class CmdDisconnect extends CommandLine
{
	// ==	==	==	==	==	==	==	==
	// ==	constructeur
	// ==	==	==	==	==	==	==	==

	public CmdDisconnect (HsqlConEnv con, PrintStream out, String cmd)
	{
		super (con, out, cmd);
	}

	// ==	==	==	==	==	==	==	==
	// ==	exécution de la commande
	// ==	==	==	==	==	==	==	==

	public void Execute (  )
	{
		try
		{
			// Pending work is rolled back, not committed, before closing (there is none in
			// autocommit mode, where the drivers refuse a rollback). When nothing is
			// connected, con.con is null and the exception ends as "Command failed."
			if (!con.con.isAutoCommit()) con.con.rollback();
			con.con.close();
			con.con = null;

			errText = "Disconnected.";
		 }
		 // erreur SQL
		 catch (SQLException e) {	errText = e.getMessage(); }
		 catch (Exception e) { errText = "Command failed."; }
	 }
}

// fin de classe
