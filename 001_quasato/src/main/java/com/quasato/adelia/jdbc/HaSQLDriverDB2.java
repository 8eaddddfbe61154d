package com.quasato.adelia.jdbc;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * 	IBM DB2 database driver class.<br>
 */
public class HaSQLDriverDB2 extends HaSQLDriver
{
	//************** MEMBERS *************************************************
	
	/** Counter used to build temporary index names */
	public static int idxId = 0;

	//************** METHODS *************************************************
	
    /**
     *  Constructor, initializes common values.<br>
     */
    public HaSQLDriverDB2(HaSQLConnection con) throws SQLException
    {
	    super(con);
	    
		//Database Management System type
		dbmsType = HaSQLConsts.DBMS_DB2;
		
		//Database Management System name
		dbmsName = "DB2 UDB";
		
		//Query for databaseName
		databaseNameSQL = "VALUES CURRENT SERVER";
    }

	/**
	 * 	Creates an index.
	 * 
	 *  @param	infosIndex				Index definition.
	 *  @param  cur                     Cursor to be used.
	 */
	protected void driverCreateIndex (HaSQLIndex infosIndex, HaSQLCursor cur) throws SQLException
	{
		//Local index
		if	(infosIndex.getIndexSchema ().equals ("*TEMP") && dbmsVersion > 8.0)
		{
			// An index is created only for *TEMP tables on a version above 8.0; any other case
			// does nothing.
			String sql = "CREATE ";
			//Unique ?
			if	(infosIndex.isUniqueKey ())
				sql += "UNIQUE ";
			//Build the index
			sql += "INDEX SESSION." + quoteIndentifier ("$I_" + (++idxId)) + " ON SESSION." + quoteIndentifier (infosIndex.getTableName ()) + " (";
			// The index name uses the static counter shared by every driver instance, incremented
			// first, so the first name is $I_1 and each call gets a new suffix.
			for	(int i = 0; i < infosIndex.getProperties ().size (); i++)
			{
				HaSQLIndexProperty prop = (HaSQLIndexProperty) infosIndex.getProperties ().get (i);
				//Separator
				if	(i > 0)
					sql += ", ";
				//Name
				sql += quoteIndentifier (prop.getName ());
				//Sort order
				if	(prop.isDescOrder ())
					sql += " DESC";
			}
			sql += ")";
			//Execute the statement
			cur.prepareStatement (sql);
			cur.execute ();
			cur.close ();
		}
	}

	/**
	 * 	Creates a table.
	 * 
	 *  @param	infosTable				Table definition.
	 *  @param  cur                     Cursor to be used.
	 */
	protected void driverCreateTable (HaSQLTable infosTable, HaSQLCursor cur) throws SQLException
	{
		//Local table ?
		if	(infosTable.getSchema ().equals ("*TEMP"))
		{
			//Create global temporary table
			String sql = "DECLARE GLOBAL TEMPORARY TABLE SESSION." + quoteIndentifier (infosTable.getName ()) + " (";
			//For each property
			HaSQLTableProperty prop = (HaSQLTableProperty) infosTable.getProperties ().firstElement ();
			int nbProperties = infosTable.getProperties ().size ();
			for	(int index = 0; index < nbProperties; index++)
			{
				//Get the property and its type
				prop = (HaSQLTableProperty) infosTable.getProperties ().elementAt (index);
				//Add the property to the SQL string
				if	(index > 0)
					sql += ", ";
				sql += quoteIndentifier (prop.getName ());
				//Populate the SQL string with the property type
				switch (prop.getSQLType ())
				{
					case Types.CHAR :
						// CHAR wider than 254 falls through and is typed by the VARCHAR width
						// rules below.
						if	(prop.getWidth () <= 254)
						{
							sql += " CHAR" + "(" + prop.getWidth () + ")";
							//No FALLTHROUGH
							break;
						}
						//Wider CHAR columns are handled as VARCHAR
					case Types.LONGVARCHAR :
					case Types.VARCHAR :
						if	(prop.getWidth () <= 3098)
							sql += " VARCHAR" + "(" + prop.getWidth () + ")";
						else if	(prop.getWidth () <= 32700)
							sql += " LONG VARCHAR";
						else
							sql += " CLOB(1G) COMPACT";
						break;
					case Types.INTEGER :
						sql += " INTEGER";
						break;
					case Types.SMALLINT :
						sql += " SMALLINT";
						break;
					case Types.FLOAT :
						// FLOAT is declared as exact NUMERIC using the property's width and scale.
						sql += " NUMERIC" + "(" + prop.getWidth () + ", " + prop.getScale () + ")";
						break;
					case Types.DATE :
						sql += " DATE";
						break;
					case Types.TIME :
						sql += " TIME";
						break;
					case Types.TIMESTAMP :
						sql += " TIMESTAMP";
						break;
					case Types.BLOB :
						sql += " BLOB(1G) COMPACT";
						// SQL types not listed add no type text after the column name.
						break;
				}
				//Add NOT NULL clause if necessary
				if	(prop.isNotNull ())
					sql += " NOT NULL";
				//Add the default value, if specified
				if	(prop.isDefaultValue ())
					sql += " WITH DEFAULT ";
			}
			// PRESERVE ROWS keeps the temporary rows across commits.
			sql += ") ON COMMIT PRESERVE ROWS NOT LOGGED";
			//Execute the statement
			cur.prepareStatement (sql);
			cur.execute ();
			cur.close ();
		}
	}

	/**
	 * 	Deletes an index.
	 * 
	 *  @param	infosIndex				Index definition.
	 *  @param  cur                     Cursor to be used.
	 */
	protected void driverDeleteIndex (HaSQLIndex infosIndex, HaSQLCursor cur) throws SQLException
	{
		throw new SQLException ("not implemented");
	}

	/**
	 * 	Deletes a table.
	 * 
	 *  @param	infosTable				Table definition.
	 *  @param  cur                     Cursor to be used.
	 */
	protected void driverDeleteTable (HaSQLTable infosTable, HaSQLCursor cur) throws SQLException
	{
		//Local table
		if	(infosTable.getSchema ().equals ("*TEMP"))
		{
			// Only SESSION temporary tables are dropped; other schemas are left alone.
			String sql = "DROP TABLE SESSION." + quoteIndentifier (infosTable.getName ());
			cur.prepareStatement (sql);
			cur.execute ();
			cur.close ();
		}
	}

	/**
	 * 	Initializes the driver with DB2 specific substitutions.<br>
	 */	
	protected void initializeSubstitutions ()
	{
		//Create common substitution list
		substitutions = new Vector<DrvSubstitution> ();
				
		//Add substitutions
		substitutions.add (new HaSQLDriver.DrvSubstitution (HaSQLConsts.ESC_TYPE_STD, "fn", "WEEK", "WEEK_ISO(%1%)", 1));
		
		substitutions.add (new HaSQLDriver.DrvSubstitution (HaSQLConsts.ESC_TYPE_STD, "fn", "DAYOFWEEK", "DAYOFWEEK_ISO(%1%)", 1));
		// DB2's ATAN2 takes its arguments in the opposite order, so they are swapped.
		substitutions.add (new HaSQLDriver.DrvSubstitution (HaSQLConsts.ESC_TYPE_STD, "fn", "ATAN2", "ATAN2(%2%,%1%)", 2));
		
		substitutions.add (new HaSQLDriver.DrvSubstitution (HaSQLConsts.ESC_TYPE_STD, "fn", "DAYOFMONTH", "DAY(%1%)", 1));
		
		// IFNULL becomes a CASE expression, which evaluates the first argument twice.
		substitutions.add (new HaSQLDriver.DrvSubstitution (HaSQLConsts.ESC_TYPE_STD, "fn", "IFNULL", "CASE WHEN %1% IS NULL THEN %2% ELSE %1% END", 2));
		
		substitutions.add (new HaSQLDriver.DrvSubstitution (HaSQLConsts.ESC_TYPE_STD, "fn", "USER", "USER", 0));//USER has no parenthesis
		
		// ax.TMP refers to a temporary table, which is qualified with the SESSION schema.
		substitutions.add (new HaSQLDriver.DrvSubstitution (HaSQLConsts.ESC_TYPE_STD, "ax", "TMP", "SESSION.%1%", 1));
	}
	
	/**
	 *	Substitutes escape strings.<br>
	 *
	 *  @param  escapeString			Escape string to be substituted.
	 *  @param  attr					Request properties.
	 */
	protected String substituteEscapeString (String escapeString, HaSQLRequestData attr)
	{
		//Peels escape string
		HaSQLDriver.DrvEscapeString informations = peelEscapeString (escapeString);
		// A string that cannot be peeled is returned without braces.
		if	(informations == null)
			return escapeString;
		//Look for substitution
		HaSQLDriver.DrvSubstitution sub = findSubstitution (informations);
		//No substitution found
		if (sub == null)
		{
			//Rewrite ax.PAR parameter markers
			if	(informations.getEscape ().compareToIgnoreCase ("ax") == 0 && informations.getFunction ().compareToIgnoreCase ("PAR") == 0)
				return db2RewriteParams (escapeString, informations);
			//Don't substitute anything
			else
				return '{' + escapeString + '}';
		}
		//Build substituted string
		else
			return buildSubstitution (informations, sub);
	}

	/**
	 * 	Loads DBMS version.<br>
	 *
	 * 	@throws SQLException
	 */
	protected void loadDBMSVersion () throws SQLException
	{
		//Get database product version from driver
		String version = con.getMetaData ().getDatabaseProductVersion ();
		
		//The first dotted number gives the major version, the following dotted parts are added as decimals
		int i = 0;
		int length = version.length ();
		boolean found = false;
		for	(; i < length && !found; i++)
			if	(version.charAt (i) == '.')
			{
				int j = i - 1;
				for	(; j >= 0 && (version.charAt (j) >= '0' && version.charAt (j) <= '9') ; j--);
				// The digits just before the first dot give the major version; "8.2.3" gives 8,
				// then 0.2, then 0.03, so 8.23. If the string has no dot, dbmsVersion keeps its
				// previous value.
				dbmsVersion = Integer.parseInt (version.substring (j + 1, i));
				int div = 1;
				for	(; i < length && version.charAt (i) == '.'; i = j)
				{
					j = i + 1;
					// div is never reset between dotted parts, so each later part lands further
					// right: "9.10.1" gives 9 + 0.10 + 0.001.
					for	(; j < length && (version.charAt (j) >= '0' && version.charAt (j) <= '9') ; j++, div*=10);
					dbmsVersion += ((float)Integer.parseInt (version.substring (i + 1, j))/(float)div);
				}
				found = true;
			}
	}
	
	/**
	 *	Substitutes escape strings used for optimization.<br>
	 *  @param  query                   Long Query string
	 *  @param  attr					Request properties.
	 */
	protected String manageOptimizations (String query, HaSQLRequestData attr)
	{
		String finalQuery = query;
		// The query must be non-empty because charAt(0) is read without a check. Only a leading
		// '%' starts a marker prefix, as in "%o(50)R(10)%SELECT ...".
		if	(finalQuery.charAt (0) == '%')
		{
			//Seek for end of optimization parameters
			int queryLength = finalQuery.length ();
			int i = 1;
			// The markers run from index 1 up to the closing '%'. Without a closing '%', i reaches
			// the end and the query is returned untouched.
			for	(; i < queryLength && finalQuery.charAt (i) != '%'; i++);
			for	(; i < queryLength && Character.isWhitespace (finalQuery.charAt (i)); i++);
			if	(i == queryLength)
				return finalQuery;
			//Replace markers if any
			for	(int j = 1; j != i;)
				switch (finalQuery.charAt (j))
				{
					case 'o' :
						queryLength = finalQuery.length ();
						if	(j + 1 < queryLength && finalQuery.charAt (j + 1) == '(')
						{
							//Find end of parameter
							int k = j + 2;
							for	(; k < queryLength && finalQuery.charAt (k) >= '0' && finalQuery.charAt (k) <= '9'; k++);
							//No parameter
							if	(k == queryLength || finalQuery.charAt (k) != ')' || k == j + 2)
								j = k;
							else
							{
								//Fast atoi ... 
								int nbRows = Integer.valueOf (finalQuery.substring (j + 2, k));
								if	(nbRows <= 0)
									j = k + 1;
								else
								{
									//Blank out the content of string literals
									String tempQuery = finalQuery.toLowerCase();
									boolean inString = false;
									// Blanking what lies inside quotes keeps an OPTIMIZE FOR ...
									// ROWS written in a literal from counting as an existing
									// clause.
									for (int pos = 0; pos < queryLength; pos++)
										if (tempQuery.charAt(pos) == '\'')
											inString = !inString;
										else if (tempQuery.charAt(pos) == '\'')
											inString = false;
										else if (inString)
											tempQuery = tempQuery.substring(0, pos) + ' ' + tempQuery.substring(pos + 1);
									//Skip if an OPTIMIZE FOR ... ROWS clause is already present
									int tempPos = tempQuery.lastIndexOf ("optimize");
									// A clause already written by the caller is kept, and this
									// marker then adds nothing.
									if (tempPos != -1)
									{
										tempPos += "optimize".length();
										while (tempPos < tempQuery.length() && Character.isWhitespace(tempQuery.charAt(tempPos)))
											tempPos++;
										if (tempQuery.substring(tempPos).startsWith("for"))
										{
											tempPos += "for".length();
											tempPos = tempQuery.indexOf("rows", tempPos);
											if (tempPos != -1)
											{
												j = k + 1;
												break;
											}
										}
									}
									//Build query
									finalQuery = new StringBuffer().append(finalQuery).append(" OPTIMIZE FOR ").append(nbRows).append(" ROWS").toString();
									j = k + 1;
								}
							}
						}
						else
							j++;
						break;
					// Unlike 'o', this marker appends OPTIMIZE FOR even if the query already has
					// one.
					case 'O' :
						queryLength = finalQuery.length ();
						if	(j + 1 < queryLength && finalQuery.charAt (j + 1) == '(')
						{
							int k = j + 2;
							for	(; k < queryLength && finalQuery.charAt (k) >= '0' && finalQuery.charAt (k) <= '9'; k++);
							if	(k == queryLength || finalQuery.charAt (k) != ')' || k == j + 2)
								j = k;
							else
							{
								//Fast atoi ... 
								int nbRows = Integer.valueOf (finalQuery.substring (j + 2, k));
								if	(nbRows <= 0)
									j = k + 1;
								else
								{
									//Build query
									finalQuery = new StringBuffer ().append (finalQuery).append (" OPTIMIZE FOR ").append (nbRows).append (" ROWS").toString ();
									j = k + 1;
								}
							}
						}
						else
							j++;
						break;
					case 'R' :
						queryLength = finalQuery.length ();
						if	(j + 1 < queryLength && finalQuery.charAt (j + 1) == '(')
						{
							int k = j + 2;
							for	(; k < queryLength && finalQuery.charAt (k) >= '0' && finalQuery.charAt (k) <= '9'; k++);
							if	(k == queryLength || finalQuery.charAt (k) != ')' || k == j + 2)
								j = k;
							else
							{
								//Fast atoi ... 
								int nbRows = Integer.valueOf (finalQuery.substring (j + 2, k));
								if	(nbRows <= 0)
									j = k + 1;
								else
								{
									//Finds where to place fetch first
									String tempQuery = finalQuery.toLowerCase ();
									int pos = tempQuery.lastIndexOf ("optimize");
									//Check whether an OPTIMIZE FOR clause is already present
									int tempPos = -1;
									if	(pos != -1)
									{
										tempPos = pos + "optimize".length();
										while (tempPos < tempQuery.length() && Character.isWhitespace(tempQuery.charAt(tempPos)))
											tempPos++;
										if (!tempQuery.substring(tempPos).startsWith("for"))
											tempPos = -1;
									}
									//If OPTIMIZE FOR, inserts the syntax before OPTIMIZE FOR
									if	(tempPos >= 0)
										finalQuery = new StringBuffer ().append (finalQuery.substring (0, pos - 1)).append (" FETCH FIRST ").append (nbRows).append (" ROWS ONLY ").append (finalQuery.substring (pos)).toString ();
									else
										//Build query
										finalQuery = new StringBuffer ().append (finalQuery).append (" FETCH FIRST ").append (nbRows).append (" ROWS ONLY").toString ();
									// Every clause is added after the closing '%', so the marker
									// indices j and i still point into the unchanged prefix.
									j = k + 1;
								}
							}
						}
						else
							j++;
						break;
					default :
						j++;
				}
			//Strips optimization parameters
			queryLength = finalQuery.length ();
			// This removes the prefix up to and including the closing '%'.
			if	(i + 1 < queryLength)
				finalQuery = finalQuery.substring (i + 1);
		}
		return finalQuery;
	}

	/**
	 *	Rewrites ax.PAR markers as typed parameter markers.<br>
	 *	Parameters :  type code, length, scale<br>
	 *
	 *  @param  escapeString			Escape string to be substituted.
	 *  @param  informations			Peeled information.
	 */
	protected String db2RewriteParams (String escapeString, HaSQLDriver.DrvEscapeString informations)
	{
		// Anything other than exactly three parameters gives a plain '?'. Only the first character
		// of the type code is read.
		if	(informations.getParameters ().size () == 3)
		{
			char c = ((String) informations.getParameters ().get (0)).charAt (0);
			switch (c)
			{
				case 'M' :
					return "CAST(? AS TIMESTAMP)";
				case 'P' :
				case 'S' :
					//Scale
					return new StringBuffer ().append ("CAST(? AS DEC(").append ((String) informations.getParameters ().get (1)).append (",").append ((String) informations.getParameters ().get (2)).append ("))").toString ();
				case 'H' :
				case 'O' :
					return "CAST(? AS BLOB(1G))";
				case 'D' :
					return "CAST(? AS DATE)";
				case 'T' :
					return "CAST(? AS TIME)";
				case 'B' :
					return "CAST(? AS INTEGER)";
				case '4' : 
					return "CAST(? AS INTEGER)";
				case '2' :
					return "CAST(? AS SMALLINT)";
				case 'A' :
					//Max Varchar size
					int l = Integer.valueOf ((String) informations.getParameters ().get (1));
					// Before version 7 a VARCHAR marker is capped at 4000. From version 7 it is
					// capped at 32672. Longer values up to 32700 become LONG VARCHAR, and anything
					// longer becomes CLOB.
					if	(dbmsVersion < 7.0)
					{
						if	(l <= 4000)
							return new StringBuffer ().append ("CAST(? AS VARCHAR(").append (l).append ("))").toString ();
						if	(l <= 32700)
							return "CAST(? AS LONG VARCHAR)";
						return "CAST(? AS CLOB(1G))";
					}
					else
					{
						if	(l <= 32672)
							return new StringBuffer ().append ("CAST(? AS VARCHAR(").append (l).append ("))").toString ();
						if	(l <= 32700)
							return "CAST(? AS LONG VARCHAR)";
						return "CAST(? AS CLOB(1G))";
					}
			}
		}
		// Type codes not listed above also end here, as an untyped marker.
		return '?' + "";
	}
}
