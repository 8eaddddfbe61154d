package com.quasato.adelia.jdbc.hsql;

import java.io.PrintStream;
import java.io.StreamTokenizer;
import java.io.StringReader;

// classe abstaite de base
abstract public class CommandLine
{
	// les variables
	protected HsqlConEnv con; // l'environnement
	protected PrintStream out;
	protected String cmd;

	/**
	 * Starts at 0 and at the success message. Subclasses overwrite errText, and PrintStatus prints
	 * only errText.
	 */
	protected int errCode;
	protected String errText; // code/message  de retour

	protected StringReader cmdStream;
	protected StreamTokenizer cmdTokens;

	// ==	==	==	==	==	==	==	==
	// ==	constructeur
	// ==	==	==	==	==	==	==	==

	public CommandLine (HsqlConEnv con, PrintStream out, String cmd)
	{
		this.con = con;
		this.out = out;
		this.cmd = cmd;
		this.errCode = 0;
		this.errText = "Command completed successfully.";
	}

	// ==	==	==	==	==	==	==	==
	// ==	lecture de la ligne de commande
	// ==	==	==	==	==	==	==	==

	final protected String GetFirstToken ()
	{
		// Restarts tokenizing from the start of cmd and must come before GetNextToken. Without it
		// cmdTokens is null and GetNextToken returns null.
		cmdStream = new StringReader(cmd);
		cmdTokens = new StreamTokenizer(cmdStream);
		cmdTokens.eolIsSignificant (false);
		// These characters become word characters so that a URL with ':', '/', '@', ';' and '='
		// stays a single token, and so does a name pattern with '%'.
		cmdTokens.wordChars (':', ':');
		cmdTokens.wordChars ('@', '@');
		cmdTokens.wordChars ('_', '_');
		cmdTokens.wordChars ('/', '/');
		cmdTokens.wordChars (';', ';');
		cmdTokens.wordChars ('=', '=');
		cmdTokens.wordChars ('%', '%');
		
		// A token starting with a digit is parsed as a number and returned as int text, so "1.9"
		// comes back as "1". At end of line sval is null, so missing parameters read as null.
		try { cmdTokens.nextToken(); return(cmdTokens.ttype == StreamTokenizer.TT_NUMBER ? (""+(int)cmdTokens.nval) : cmdTokens.sval); }
		catch (Exception e) { return(null); }
	 }

	final protected String GetNextToken ()
	{
		try { cmdTokens.nextToken(); return(cmdTokens.ttype == StreamTokenizer.TT_NUMBER ? (""+(int)cmdTokens.nval) : cmdTokens.sval); }
		catch (Exception e) { return(null); }
	}

	// ==	==	==	==	==	==	==	==
	// ==	exécution de la commande
	// ==	==	==	==	==	==	==	==

	abstract public void Execute ();

	// ==	==	==	==	==	==	==	==
	// ==	affichage du code de retour
	// ==	==	==	==	==	==	==	==

	public void PrintStatus ()
	{
		try { out.println ("\n"+errText+"\n"); }
		catch (Exception e) { e.printStackTrace(); }
	}
}
