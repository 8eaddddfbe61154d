/*
 * Prints the names of the tables visible through the current connection, one per line under a
 * header, then sets errText to a count of them. Optional second and third tokens give the schema
 * and a name pattern. Without a connection the null con.con ends as "Command failed."
 */
package com.quasato.adelia.jdbc.hsql;

import java.io.PrintStream;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/***************************************************************
** classe HSQL, inteface d'accès à la BD clientes
***************************************************************/

public class CmdListTables extends CommandLine
{
	// ==	==	==	==	==	==	==	==
	// ==	constructeur
	// ==	==	==	==	==	==	==	==

	public CmdListTables (HsqlConEnv con, PrintStream out, String cmd)
	{
		super (con, out, cmd);
	}

	// ==	==	==	==	==	==	==	==
	// ==	exécution de la commande
	// ==	==	==	==	==	==	==	==

	public void Execute (  )
	{
		int cnt = 0;
		
		try
		{
			DatabaseMetaData dta = con.con.getMetaData();

			// récupération des paramètres
			GetFirstToken ();
			String cat = con.con.getConnection().getCatalog();
			String sch = GetNextToken();
			// Without a schema token, the connection's user name is used as the schema.
			if (sch == null) sch = dta.getUserName();
			String flt = GetNextToken();
			// Without a pattern token, "%" matches every name.
			if (flt == null) flt  ="%";
			String typ[];
				typ = new String[1];
				typ[0] = "TABLE";

			ResultSet res = dta.getTables (cat, sch, flt, typ);
			try
			{

			out.println ("\nTABLE_NAMES");
			int labelWidth = 11;
			int maxNameLength = dta.getMaxTableNameLength();
			// The dash line matches the 11-letter header but is cut to the driver's maximum table
			// name length, so a driver reporting 0 prints no dashes.
			for (int i = 0; i < labelWidth && i < maxNameLength; i++)
				out.print("-");
			out.println("");

			// boucle sur les objets
			while (res.next())
			{ 
				// Column 3 of a JDBC getTables row is TABLE_NAME.
				String tbl = res.getString(3);
				out.println (tbl);
				cnt++;
			}

			}
			finally { res.close(); }

			// affichage du nombre d'objets lus
			switch (cnt)
			{
				case 0 : errText = "Command completed successfully, no tables found."; break;
				case 1 : errText = "Command completed successfully, 1 table found."; break;
				default : errText = "Command completed successfully, "+ cnt +" tables found."; break;
			}
		 }
		 // erreur SQL
		 catch (SQLException e) {	errText = e.getMessage(); }
		 catch (Exception e) { errText = "Command failed."; }
	 }
}

// fin de classe
