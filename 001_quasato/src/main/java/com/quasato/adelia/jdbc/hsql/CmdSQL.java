/*
 * Runs one line typed at the prompt against the open connection and prints the outcome. A line
 * equal to commit or rollback, ignoring case, ends or cancels the transaction. Any other line is
 * prepared on an HaSQLCursor, its '?' markers are filled from typed type and value pairs, and it
 * is executed. A result set is printed as a padded table with a header and a dash line, then a row
 * count; an update prints the number of lines affected. The status goes into errText, which the
 * caller prints through PrintStatus.
 */
package com.quasato.adelia.jdbc.hsql;

import com.quasato.adelia.jdbc.HaSQLCursor;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.MessageFormat;

/***************************************************************
** classe HSQL, inteface d'accès à la BD clientes
***************************************************************/

public class CmdSQL extends CommandLine
{
	// ==	==	==	==	==	==	==	==
	// ==	constructeur
	// ==	==	==	==	==	==	==	==

	public CmdSQL (HsqlConEnv con, PrintStream out, String cmd)
	{
		super (con, out, cmd);
	}

	// ==	==	==	==	==	==	==	==
	// ==	exécution de la commande
	// ==	==	==	==	==	==	==	==

	public void Execute (  )
	{
		int i, j;

		try
		{
			// Without a connection errCode becomes -1 and nothing is run.
			if (con.con == null) {	errCode = -1; errText = "Not connected..."; }
			else
			{
				// commande spéciale = commit
				if (cmd.compareToIgnoreCase ("commit") == 0)
				{
					// Only a line that is exactly commit, ignoring case, takes this path; extra
					// words or surrounding spaces send it to the SQL branch instead.
					con.con.commit();
					errText = "Statement committed successfully.";
				}

				// commande spéciale = rollback
				else if (cmd.compareToIgnoreCase ("rollback") == 0)
				{
					con.con.rollback();
					errText = "Statement cancelled successfully.";
				}

				// commande SQL classique
				else
				{
					// The cursor is closed in the finally block below whether execution succeeds
					// or throws.
					HaSQLCursor cur = new HaSQLCursor (con.con);
					try {
					// lob is the HaBlob passed into every getHaBlob call below and replaced by its
					// result.
					HaBlob lob = new HaBlob(0);
					cur.prepareStatement (cmd);

					// pour simplifier les tests, on accepte les paramètres
					int p = 1;
					// instr tracks whether the scan is inside a single-quoted literal, so a '?'
					// within quotes is not taken as a parameter marker; p numbers the markers from
					// 1 in the order found.
					boolean instr = false;

					// Seven slots are enough for the timestamp format; the date and time formats
					// use only the first three.
					Integer[] arguments = new Integer [7];
						 
					// Parameter answers come from the same reader as the main prompt, so they take
					// the next input lines.
					BufferedReader    cmdReader = con.cmdReader;

					for (i = 0; i < cmd.length(); i++)
					{
						if (cmd.charAt(i) == '\'') instr = !instr;
						if (instr == false && cmd.charAt(i) == '?')
						{
							String typeString;
									
							// The type prompt repeats until the answer is one of the nine names
							// tested below, in any case; at end of input the answer is null, the
							// comparison throws and the command fails.
							do { // boucle pour lire un type correct
								System.out.print (String.valueOf(p)+" parameter type  > ");
								typeString = cmdReader.readLine();
							}
							while (typeString.compareToIgnoreCase("smallint") != 0 &&
										typeString.compareToIgnoreCase("int") != 0 &&
										typeString.compareToIgnoreCase("long") != 0 &&
										typeString.compareToIgnoreCase("double") != 0 &&
										typeString.compareToIgnoreCase("string") != 0 &&
										typeString.compareToIgnoreCase("date") != 0 &&
										typeString.compareToIgnoreCase("time") != 0 &&
										typeString.compareToIgnoreCase("timestamp") != 0 &&
										typeString.compareToIgnoreCase("lob") != 0);
										
							System.out.print (String.valueOf(p)+" parameter value > ");
							String valueString = cmdReader.readLine();
							
							// A value that does not parse as the chosen number type throws
							// NumberFormatException, which ends as a failure with a stack trace.
							// Date and time values are typed as int numbers and timestamps as long
							// numbers.
							if (typeString.compareToIgnoreCase("smallint") == 0)
								cur.setShort (p, Short.valueOf(valueString).shortValue());
							else if (typeString.compareToIgnoreCase("int") == 0)
								cur.setInt (p, Integer.valueOf(valueString).intValue());
							else if (typeString.compareToIgnoreCase("long") == 0)
								cur.setLong (p, Long.valueOf(valueString).longValue());
							else if (typeString.compareToIgnoreCase("double") == 0)
								cur.setDouble(p, Double.valueOf(valueString).doubleValue());
							else if (typeString.compareToIgnoreCase("string") == 0)
								cur.setHaString(p, new HaString(valueString, valueString.length()));
							else if (typeString.compareToIgnoreCase("date") == 0)
								cur.setHaDate(p, Integer.valueOf(valueString).intValue());
							else if (typeString.compareToIgnoreCase("time") == 0)
								cur.setHaTime (p, Integer.valueOf(valueString).intValue());
							else if (typeString.compareToIgnoreCase("timestamp") == 0)
								cur.setHaTimestamp (p, Long.valueOf(valueString).longValue());
							else if (typeString.compareToIgnoreCase("lob") == 0)
							{
								File f = new File (valueString);
								// The value prompt repeats until the path names a readable file.
								while (f.canRead() == false)
								{
									System.out.print (String.valueOf(p)+" parameter value > ");
									valueString = cmdReader.readLine();
									f = new File (valueString);
								}
								FileInputStream is = new FileInputStream (f);
								HaBlob bl = new HaBlob (0);
								byte buf[] = new byte[4096];
								// len starts at 1 only to enter the loop; the file is copied into
								// the blob in 4096-byte chunks until read returns 0 or -1 at end
								// of file.
								int len = 1;
								do
								{
									if ((len = is.read (buf)) > 0)
										bl.write (buf, 0, len);
								} while (len > 0);
								is.close();

								cur.setHaBlob (p, bl);
							}

							p++;
						}
					} // for i

					// exécution de la commande
					int resCount = cur.execute();
					
					// execute returns -1 when the statement produced a result set; any other value
					// is an update count, and resCount is then reused as the row counter.
					if (resCount == -1) // type ResultSet effectivement retourné
					{
						// récupération des meta données
						ResultSetMetaData dta = cur.getMetaData();
						// Rows are fetched 25 at a time.
						cur.setFetchSize (25);
						// fetch par bloc pour commencer

						// récupération des labels de colonne, ainsi que de la zone d'affichage associée à chaque colonne
						int cc = dta.getColumnCount();
						int labelWidth[] = new int[cc];
						int displayWidth[] = new int[cc];
						// tp holds each column's java.sql.Types code. It is read once in the
						// header loop and chooses the format of every row value.
						int tp[] = new int[cc];
						String s;

						System.out.println ("");
						for (i = 0; i < cc; i++)
						{
							s = dta.getColumnName(i+1);
							labelWidth[i] = s.length();
							displayWidth[i] = dta.getColumnDisplaySize(i+1);
							// A display size of -1, or the unbounded size PostgreSQL gives text
							// columns, falls back to a width of 15.
							if (displayWidth[i] == -1 || displayWidth[i] == Integer.MAX_VALUE) displayWidth[i] = 15;

							System.out.print (s);
							// A label longer than the display size is not cut. The dashes and
							// value padding below use the larger of labelWidth and displayWidth,
							// so columns stay aligned.
							for (j = labelWidth[i]; j < displayWidth[i]; j++)
								System.out.print (" ");

							// les champs texte sont en guillemets en mode strdebug
							tp[i] = dta.getColumnType(i+1);
							// In strdebug mode text columns get two extra header spaces to match
							// the quotes printed around their values, which the value padding does
							// not count.
							if (con.stringDebugging &&
								(tp[i] == java.sql.Types.CHAR || 
								 tp[i] == java.sql.Types.LONGVARCHAR ||
								tp[i] == java.sql.Types.VARCHAR))
								System.out.print ("  ");
							s = " ";
							System.out.print (s);
						} // for (i)

						System.out.println ("");
						for (i = 0; i < cc; i++)
						{
							// Each dash line is as long as the larger of the label and display
							// widths; for example, a 4-letter label with display size 10 gives 10
							// dashes.
							for (j = 0; j < labelWidth[i] || j < displayWidth[i]; j++)
								System.out.print ("-");

							// les champs texte sont en guillemets en mode strdebug
							if (con.stringDebugging &&
								(tp[i] == java.sql.Types.CHAR || 
								 tp[i] == java.sql.Types.LONGVARCHAR ||
								tp[i] == java.sql.Types.VARCHAR))
								System.out.print ("--");
							s = " ";
							System.out.print (s);
						} // for (i)
						System.out.println ("");

						// parcours des lignes du résultat
						resCount = 0;

						// A result with no columns reads no rows and reports that no results were
						// returned.
						if (cc > 0) while (cur.next() == true)
						{
							// pour chaque colonne, affichage selon le format
							for (i = 0; i < cc; i++)
							{
								switch (tp[i])
								{
									case java.sql.Types.SMALLINT : // smallint
										s = String.valueOf (cur.getShort(i+1));
										System.out.print (s);
										break;

									case java.sql.Types.INTEGER : // integer
										s = String.valueOf (cur.getInt(i+1));
										System.out.print (s);
										break;

									case java.sql.Types.BIGINT : // bigint
										s = String.valueOf (cur.getLong(i+1));
										System.out.print (s);
										break;

									case java.sql.Types.REAL : // real
									case java.sql.Types.DECIMAL : // decimal
									case java.sql.Types.DOUBLE : // double
									case java.sql.Types.NUMERIC : // numeric
										s = String.valueOf (cur.getDouble(i+1));
										System.out.print (s);
										break;

									case java.sql.Types.DATE : // aaaammjj
										int dt = cur.getHaDate (i+1);
										// A date comes back as one yyyymmdd number split by
										// division; for example, 12345678 prints as 1234/56/78.
										arguments[0] = new Integer (dt / 10000);
										arguments[1] = new Integer ((dt / 100) % 100);
										arguments[2] = new Integer (dt % 100);
										s = MessageFormat.format ("{0,number,0000}/{1,number,00}/{2,number,00}", arguments);
										System.out.print (s);
										break;

									case java.sql.Types.TIME : // hhmmss
										int tm = cur.getHaTime (i+1);
										// A time is one hhmmss number; for example, 93005 prints
										// as 09:30:05.
										arguments[0] = new Integer (tm / 10000);
										arguments[1] = new Integer ((tm / 100) % 100);
										arguments[2] = new Integer (tm % 100);
										s = MessageFormat.format ("{0,number,00}:{1,number,00}:{2,number,00}", arguments);
										System.out.print (s);
										break;

									case java.sql.Types.TIMESTAMP: // aaaammjjhhmmss
										long ts = cur.getHaTimestamp (i+1);
										// The timestamp number holds 17 digits, from year down to
										// milliseconds; for example, 12345678901234567 splits into
										// 1234, 56, 78, 90, 12, 34 and 567 and prints as
										// 1234/56/78 90:12:34:567.
										arguments[0] = new Integer ((int)(ts / 10000000000000L));
										arguments[1] = new Integer ((int)((ts / 100000000000L) % 100));
										arguments[2] = new Integer ((int)((ts / 1000000000L) % 100));
										arguments[3] = new Integer ((int)((ts / 10000000L) % 100));
										arguments[4] = new Integer ((int)((ts / 100000L) % 100));
										arguments[5] = new Integer ((int)((ts / 1000L) % 100));
										arguments[6] = new Integer ((int)(ts % 1000L));
										s = MessageFormat.format ("{0,number,0000}/{1,number,00}/{2,number,00} {3,number,00}:{4,number,00}:{5,number,00}:{6,number,000}", arguments);
										System.out.print (s);
										break;

									case java.sql.Types.CHAR : // char
									case java.sql.Types.VARCHAR :
										// In strdebug mode the quotes mark where each text value
										// starts and ends, so leading and trailing spaces are
										// visible.
										if (con.stringDebugging) System.out.print ("\"");
										s = cur.getString (i+1);
										System.out.print (s);
										if (con.stringDebugging) System.out.print ("\"");
										break;

									case java.sql.Types.LONGVARBINARY : // lob
									case java.sql.Types.BINARY :
									case java.sql.Types.VARBINARY :
									case java.sql.Types.LONGVARCHAR :
									case java.sql.Types.BLOB :
									case java.sql.Types.CLOB : // lob
										// Binary, long text and lob columns print only their
										// length as VAR[n]. Their bytes are written to a file
										// named from the row index, so several such columns in one
										// row write the same file in turn.
										lob  = cur.getHaBlob (i+1, lob);
										s = "VAR["+String.valueOf(lob.getLength())+"]";
										System.out.print (s);

										try
										{
											// Any failure writing the file is ignored and the row
											// still prints.
											FileOutputStream f = new FileOutputStream(new File("LOB"+String.valueOf(resCount)+".bmp"));
											f.write (lob.getBuffer(), 0, lob.getLength());
											f.close();
										}
										catch (Exception e) {}
										break;

									default :
										// Column types with no format here print as ?.
										s = "?";
										System.out.print (s);
										break;
								} // switch

								// affichage des blancs de fin de valeur retournée
								for (j = s.length(); j < labelWidth[i] || j < displayWidth[i]; j++)
									System.out.print (" ");

								s = " "; // séparateur de champ
								System.out.print (s);
							} // for (i)

							System.out.println ("");
							resCount++;
						} // while (next)

						// affichage du nombre d'objets lus
						switch (resCount)
						{
							case 0 : errText = "Command completed successfully, no results returned."; break;
							case 1 : errText = "Command completed successfully, 1 line read."; break;
							default : errText = "Command completed successfully, "+resCount+" lines read."; break;
						}
					} // if (resCount == -1)						

					else // if (resCount != -1)
					{
						// affichage du nombre de lignes affectées
						switch (resCount)
						{
							// A count of 0 gets the plain success text with no count.
							case 0 : errText = "Command completed successfully."; break;
							case 1 : errText = "Command completed successfully, 1 line affected."; break;
							default : errText = "Command completed successfully, "+resCount+" lines affected."; break;
						}
					} // if (resCount == -1)						
					} finally { cur.close(); }
				} // if (commandline)
			} // if (con)
		 }
		 // erreur SQL
		 catch (Exception e)
		 {
			// SQL errors report the driver message with its SQLCODE and SQLSTATE. Any other
			// failure, such as a bad number or the end of input, prints a stack trace and a plain
			// failure text.
			if (e instanceof SQLException)
			{
				errText = e.getMessage()+"\nCommand failed, SQLCODE "+String.valueOf(((SQLException)e).getErrorCode())+", SQLSTATE "+((SQLException)e).getSQLState()+".";
			}
			else
			{
				errText =    "\nCommand failed.\n";
				e.printStackTrace();
			}
		}
	 }
}

// fin de classe
