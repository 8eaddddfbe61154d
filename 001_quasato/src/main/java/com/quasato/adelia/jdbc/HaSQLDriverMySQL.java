/*
 * Adapts the generic HaSQLDriver to MySQL. The constructor switches the session to ANSI mode, and
 * loadDBMSVersion reads the server version into dbmsVersion, which later sets the widest VARCHAR
 * allowed when temporary tables are built. Table and index DDL is generated only for objects whose
 * schema is "*TEMP", and it is run through the caller's cursor as prepare, execute, close. Escape
 * sequences are rewritten using the table built by initializeSubstitutions, and a leading %...%
 * option block is stripped from queries, possibly setting an optimisation count or appending
 * LIMIT.
 */
package com.quasato.adelia.jdbc;

import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

public class HaSQLDriverMySQL extends HaSQLDriver 
{
	/**
	 * Counter shared by every instance, pre-incremented to name temporary indexes $I_1, $I_2 and
	 * so on; it is never reset, so names stay distinct for as long as the class stays loaded.
	 */
	public static int idxId = 0;     
	
	public HaSQLDriverMySQL( HaSQLConnection con ) throws SQLException {
		super(con);
		
		dbmsType = HaSQLConsts.DBMS_MYSQL;
		dbmsName = "MYSQL";
		databaseNameSQL = "SELECT UPPER(DATABASE())";
		
		String sql=null;
		try {
			// set session sql_mode=ansi;
			Statement stmt = con.getConnection().createStatement();
			// ANSI mode makes MySQL accept standard SQL syntax in this session, such as
			// double-quoted identifiers; a failure is logged when a logger exists, and
			// construction still succeeds.
			sql = "set session sql_mode = 'ansi'";
			stmt.execute( sql );
			stmt.close();
		} catch(SQLException e) {
			if (con.getLogger()!=null) con.getLogger().registerSQLException("HaSQLDriverMySQL.<constructor>", sql, e);
		}catch( Exception e ) {
		}		
	}
	
	protected void driverCreateIndex( HaSQLIndex infosIndex, HaSQLCursor cur ) throws SQLException 
	{
		// only indexes of temporary tables are created here
		if ( infosIndex.getIndexSchema().equals("*TEMP") ) {
			
			String sql = "CREATE ";
			if (infosIndex.isUniqueKey()) sql += "UNIQUE ";
			// build sql index creation request
			sql += "INDEX "+quoteIndentifier("$I_"+(++idxId))+" ON "+quoteIndentifier(infosIndex.getTableName())+" (";
			
			// Key columns are separated by commas, and a descending column gets DESC; e.g. columns
			// A and B, with B descending, give (A, B DESC) once quoted.
			for ( int i = 0; i < infosIndex.getProperties().size(); i++ ) {	 
				HaSQLIndexProperty prop = (HaSQLIndexProperty)infosIndex.getProperties().get(i);
				if ( i > 0 ) {
					sql += ", ";
				}
				sql += quoteIndentifier(prop.getName());
				if (prop.isDescOrder()) sql += " DESC";
			} 
			sql += ")";
			cur.prepareStatement( sql ); 
			cur.execute();		
			cur.close();
		}
	}
	protected void driverCreateTable( HaSQLTable infosTable, HaSQLCursor cur ) throws SQLException 
	{
		// only temporary tables are created here
		if ( infosTable.getSchema().equals("*TEMP") ) {
	
			// build sql table creation request
			String sql = "CREATE TEMPORARY TABLE "+quoteIndentifier(infosTable.getName())+" (";
			HaSQLTableProperty prop = (HaSQLTableProperty)infosTable.getProperties().firstElement();
			int nbProperties = infosTable.getProperties().size();
			for ( int index = 0; index < nbProperties; index++ ) {
				prop = (HaSQLTableProperty)infosTable.getProperties().elementAt( index );
				if ( index > 0 ) sql += ", ";
				sql += quoteIndentifier(prop.getName());
				
				// Servers older than version 5 cap VARCHAR at 255 characters, while newer ones
				// allow up to 65532.
				int maxCharLength = (dbmsVersion < 5 ? 255 : 65532);
				switch ( prop.getSQLType() ) {
				case Types.BIT	:		sql += " BIT";
					break;
				case Types.TINYINT	:	sql += " TINYINT";
					break;
				case Types.SMALLINT	:	sql += " SMALLINT";
					break;
				case Types.INTEGER	:	sql += " INT";
					break;
				case Types.BIGINT	:	sql += " BIGINT";
					break;
				case Types.FLOAT	:	sql += " FLOAT("+prop.getWidth()+", "+prop.getScale()+")";
					break;
				case Types.REAL	:	sql += " REAL";
					break;
				case Types.DOUBLE	:			sql += " DOUBLE";
					break;
				case Types.NUMERIC	:		sql += " DECIMAL("+prop.getWidth()+", "+prop.getScale()+")";
					break;
				case Types.DECIMAL	:	sql += " DECIMAL("+prop.getWidth()+", "+prop.getScale()+")";
					break;
				// CHAR columns too wide for CHAR fall through to the text types
				case Types.CHAR	:			if (prop.getWidth() <= 255) { sql += " CHAR("+prop.getWidth()+")"; break; }
				case Types.LONGVARCHAR	:	
				// Widths up to maxCharLength become VARCHAR, and larger ones get the smallest text
				// type that fits; e.g. CHAR(300) becomes VARCHAR(300) on version 5, but TEXT on
				// version 4.x, since 300 exceeds 255 and is at most 65536.
				case Types.VARCHAR	:		if (prop.getWidth() <= maxCharLength) sql += " VARCHAR("+prop.getWidth()+")";
											else if (prop.getWidth() <= 256) sql += " TINYTEXT";
											else if (prop.getWidth() <= 65536) sql += " TEXT";
											else if (prop.getWidth() <= 16777216) sql += " MEDIUMTEXT";
											else sql += " LONGTEXT";
					break;
				case Types.DATE	:			sql += " DATE";
					break;
				case Types.TIME	:			sql += " TIME";
					break;
				case Types.TIMESTAMP	:	sql += " TIMESTAMP";
					break;
				case Types.BINARY	:		sql += " BINARY("+prop.getWidth()+")";
					break;
				case Types.VARBINARY	:	sql += " VARBINARY("+prop.getWidth()+")";
					break;
				case Types.LONGVARBINARY	:	sql += " LONGBLOB";
					break;
				case Types.BLOB	:	sql += " LONGBLOB";
					break;
				// Any other SQL type adds no type name, leaving only the column name in the
				// definition.
				default: break;
				}
				if ( prop.isNotNull() ) { 	
					sql += " NOT NULL";
				}
				// The default literal depends only on the SQL type, not on any value held by the
				// property.
				if ( prop.isDefaultValue() ) { 	
					sql += " DEFAULT "+getDefaultValue(prop.getSQLType());
				}
			} 
			sql += ")";
			cur.prepareStatement( sql );
			cur.execute();
			cur.close();
		}
	}
	protected void driverDeleteIndex( HaSQLIndex infosIndex, HaSQLCursor cur ) throws SQLException 
	{
		// Deleting indexes is unsupported: every call fails with an SQLException.
		throw new SQLException("not implemented");
	}
	protected void driverDeleteTable( HaSQLTable infosTable, HaSQLCursor cur ) throws SQLException 
	{
		// only temporary tables are dropped here
		if ( infosTable.getSchema().equals("*TEMP") ) {
			String sql = "DROP TABLE "+quoteIndentifier(infosTable.getName());
			cur.prepareStatement( sql ); 
			cur.execute();		
			cur.close();
		}
	}
	
	/**
	 * Returns the literal written after DEFAULT: 0 for integer and decimal types, 0.0 for floating
	 * types, a zero date, time or timestamp for temporal types, and an empty string literal for
	 * everything else, character types included.
	 */
	private String getDefaultValue( int sqlType ) {
		switch ( sqlType ) {
		    case Types.SMALLINT	:	
		    case Types.INTEGER	:	
		    case Types.TINYINT	:	
		    case Types.BIGINT	:	
		    case Types.NUMERIC	:	
		    case Types.DECIMAL	:	
				return "0";
		    case Types.FLOAT	:	
		    case Types.REAL	:	
		    case Types.DOUBLE	:	
				return "0.0";
		    case Types.DATE	:			
		    	return "'0001-01-01'";
		    case Types.TIME	:			
		    	return "'00:00:00'";
		    case Types.TIMESTAMP	:	
		    	return "'0000-00-00 00:00:00'";
			default: break;
		}
		return "''"; // empty string by default
	}	
	 
	/**
	 * Builds the rewrite table that findSubstitution consults; the last constructor argument is
	 * the argument count each replacement takes, matching the %1% marker where one is used.
	 */
	protected void initializeSubstitutions() {
		// Fonctions SYNONYMES
		String pi = "3.141592653589793238462643383279502884"; 
		substitutions = new Vector<DrvSubstitution>();
		// USER() returns "login@host": keep only the login
		substitutions.add( new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "USER", "CAST(SUBSTRING_INDEX(USER(),_UTF8'@',1) AS CHAR)", 0 ) ); 	
		substitutions.add( new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "PI", pi, 0 ) ); 	
		// MySQL WEEKDAY counts Monday as 0, so adding 1 gives 1 for Monday up to 7 for Sunday.
		substitutions.add( new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "DAYOFWEEK", "(WEEKDAY(%1%)+1)", 1 ) ); 	
		// Mode 3 of WEEK gives ISO week numbers, with Monday as the first day of the week.
		substitutions.add( new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "WEEK", "WEEK(%1%,3)", 1 ) ); 	

		substitutions.add( new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "ax", "PAR", "?", 1 ) ); 	// parameter marker
		substitutions.add( new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "ax", "TMP", "%1%", 1 ) ); 	// dynamic replacement
	}
	
	/**
	 * Rewrites one escape sequence: an unparseable one is returned as is, an unmatched fn sequence
	 * loses its first three characters (the "fn " prefix), and any other unmatched sequence is
	 * wrapped back in braces.
	 */
	protected String substituteEscapeString( String escapeString, HaSQLRequestData attr ) {
		DrvEscapeString informations = peelEscapeString( escapeString );
		if ( informations == null ) {
			return escapeString;
		}
		DrvSubstitution sub = findSubstitution( informations );
		if ( sub == null ) {
			// Suppression prefixe fn
			if ( informations.getEscape().compareToIgnoreCase("fn") == 0 ) {
				return escapeString.substring(3);
			} 
			return '{' + escapeString + '}';
		}
		return buildSubstitution( informations, sub );
	}
	
	/**
	 * Digits before the first dot form the integer part, and each later dotted group is added as a
	 * fraction whose divisor grows by ten per digit read, across all groups; e.g. "5.7.30" gives 5
	 * + 7/10 + 30/1000 = 5.73, and "8.0.33-log" gives 8.033, stopping at the first character that
	 * is neither digit nor dot.
	 */
	protected void loadDBMSVersion() throws SQLException 
	{
		String version = con.getMetaData().getDatabaseProductVersion();
		int length = version.length();
		boolean found = false;
		for ( int i = 0; i < length && ! found; i++ ) {
			if ( version.charAt(i) == '.' ) {
				int j = i-1;
				while ( j >= 0 && (version.charAt(j) >= '0' && version.charAt(j) <= '9') ) {
					j--;
				}	
				int div = 1;
				dbmsVersion = Integer.parseInt( version.substring( j+1, i ) );
				while ( i < length && version.charAt(i) == '.' ) {
					j = i+1;
					while ( j < length && (version.charAt(j) >= '0' && version.charAt(j) <= '9') ) {
						j++;
						div *= 10;
					}
					dbmsVersion += (float)Integer.parseInt( version.substring( i+1, j ) ) / div ;
					i = j;
				}	
				found = true;
			}	
		}
	}
	// A leading "%...%" block holds options, removed from the query:
	//	O(nn)  sets the optimisation row count
	//	R(nn)  appends a LIMIT nn to the query
	//	o(nn)  accepted and ignored
	protected String manageOptimizations( String query, HaSQLRequestData attr ) {
		String finalQuery = query;

		// Only a query starting with % carries options; e.g. "%R(10)%SELECT * FROM T" appends "
		// LIMIT 10" and then drops the block, giving "SELECT * FROM T LIMIT 10".
		if ( finalQuery.charAt(0) == '%' ) {
			int index;
			int j;
			int k;
			int nnn;
			int queryLength = finalQuery.length();

			index = 1;
			// index stops on the closing %; the whitespace loop that follows starts on that % and
			// so never moves it, and without a closing % the query is returned unchanged.
			while ( index < queryLength && finalQuery.charAt(index) != '%' ) {
				index++;
			}
			while ( index < queryLength && Character.isWhitespace(finalQuery.charAt(index)) ) {
				index++;
			}
			if ( index == queryLength ) {
				return finalQuery;
			}	
			// Scans the option letters between the two % signs; each O, R or o handler needs "(",
			// at least one digit and ")", and it skips malformed or non-positive values without
			// applying them.
			j = 1;
			while ( j != index ) {
				switch ( finalQuery.charAt(j) ) {
				
				case 'O' : // O(nn)
					queryLength = finalQuery.length();
					if ( j+1 >= queryLength || finalQuery.charAt(j+1) != '(' ) { 
						j ++;
						break;
					}
					k = j+2;
					while ( k < queryLength && 
							finalQuery.charAt(k) >= '0' && finalQuery.charAt(k) <= '9' ) {
						k++;
					}
					if ( k == queryLength || finalQuery.charAt(k) != ')' || k == j+2 ) {
						j = k;
						break;
					}
					nnn = Integer.valueOf( finalQuery.substring( j+2, k ) );
					if ( nnn <= 0 ) {
						j = k+1;
						break;
					}
					// attr receives the row count; e.g. O(50) calls setOptimise(50).
					attr.setOptimise( nnn );
					j = k+1;
					break;
					
				case 'R' : // R(nn)
					queryLength = finalQuery.length();
					if ( j+1 >= queryLength || finalQuery.charAt(j+1) != '(' ) { 
						j ++;
						break;
					}
					k = j+2;
					while ( k < queryLength && 
							finalQuery.charAt(k) >= '0' && finalQuery.charAt(k) <= '9' ) {
						k++;
					}
					if ( k == queryLength || finalQuery.charAt(k) != ')' || k == j+2 ) {
						j = k;
						break;
					}
					nnn = Integer.valueOf( finalQuery.substring( j+2, k ) );
					if ( nnn <= 0 ) {
						j = k+1;
						break;
					}
					// LIMIT is appended before the option block is cut off, so the appended text
					// survives the final substring.
					finalQuery += " LIMIT " + nnn; 
					j = k+1;
					break;

				case 'o' : // o(nn)
					queryLength = finalQuery.length();
					if ( j+1 >= queryLength || finalQuery.charAt(j+1) != '(' ) { 
						j ++;
						break;
					}
					k = j+2;
					while ( k < queryLength && 
							finalQuery.charAt(k) >= '0' && finalQuery.charAt(k) <= '9' ) {
						k++;
					}
					if ( k == queryLength || finalQuery.charAt(k) != ')' || k == j+2 ) {
						j = k;
						break;
					}
					nnn = Integer.valueOf( finalQuery.substring( j+2, k ) );
					if ( nnn <= 0 ) {
						j = k+1;
						break;
					}
					j = k+1;
					break;

				default :
					j++;
					break;
				}	
			}
			queryLength = finalQuery.length();
			// Cutting after index drops the block and its closing %; if nothing follows the block,
			// the query keeps it.
			if ( index+1 < queryLength ) {
				finalQuery = finalQuery.substring( index+1 );
			}	
		}
		return finalQuery;
	}

}
