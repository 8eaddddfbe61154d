package com.quasato.adelia.jdbc.hsql;

import com.quasato.adelia.jdbc.HaSQLDriverManager;

import java.io.PrintStream;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/***************************************************************
** classe HSQL, inteface d'accès à la BD clientes
***************************************************************/

public class CmdConnect extends CommandLine
{
	// ==	==	==	==	==	==	==	==
	// ==	constructeur
	// ==	==	==	==	==	==	==	==

	public CmdConnect (HsqlConEnv con, PrintStream out, String cmd)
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
			// récupération des parametres
			GetFirstToken (); // on zappe le premier token (CONNECT)			
			// The tokens after CONNECT are url, user and password. A missing token reads as null,
			// and the user/password form of getConnection is used only when both are present.
			String url = GetNextToken();
			String usr = GetNextToken();
			String pas = GetNextToken();

			// réinitialisation la connection
			if (con.con != null)
			{
				// Any previous con.con is rolled back, not committed, before reconnecting. Errors
				// here are ignored so that the new connection is still attempted.
				try {
					if (!con.con.isAutoCommit()) con.con.rollback();
					con.con.close();
					con.con = null;
				}
				catch (SQLException e) {} // ignore les erreurs possible							
			 }

			// ouverture de la connection
			if (usr != null && pas != null)
				con.con = HaSQLDriverManager.getConnection (url, usr, pas);
			else
				con.con = HaSQLDriverManager.getConnection (url);

			if (con.con.getLogger() != null)
				con.con.getLogger().setDebugPrefix ("HSQLJ");
			// con.autoCommit is reapplied here because AUTOCOMMIT typed before any CONNECT is
			// stored only in con.autoCommit.
			con.con.setAutoCommit (con.autoCommit);
			con.con.setTimeout (5000);

			// préparation du texte de sortie
			DatabaseMetaData data = con.con.getMetaData();
			errText = "Connected to "+data.getDatabaseProductName()+" Release "+data.getDatabaseProductVersion()+
				"\n\n  Database = "+con.con.getDatabaseName().toUpperCase()+
				"\n  User     = "+data.getUserName();
		 }
		 // erreur SQL
		 catch (SQLException e) {	errText = e.getMessage()+"\n\nConnection failed, SQLCODE "+String.valueOf(e.getErrorCode())+", SQLSTATE "+e.getSQLState()+"."; }
		 catch (Exception e) { errText = "Connection failed."; }
	}
}

// fin de classe
