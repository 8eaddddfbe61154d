/*
 * Adapts the generic HaSQLDriver to DB2 UDB. It creates and drops temporary tables and indexes in
 * the QTEMP library when their schema is *TEMP. It rewrites escape sequences and typed parameter
 * markers into DB2 syntax. It also turns a %...% option prefix on a query into OPTIMIZE FOR and
 * FETCH FIRST clauses. The base class supplies the cursor, the quoting helpers, escape peeling and
 * substitution lookup, and this class fills in the DB2 hooks. dbmsVersion, which loadDBMSVersion
 * parses from the product version string, decides whether temporary indexes are supported and
 * which VARCHAR limit the parameter casts use.
 */
package com.quasato.adelia.jdbc;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class HaSQLDriverDB2_400 extends HaSQLDriver
{
    public HaSQLDriverDB2_400(HaSQLConnection con) throws SQLException
    {
        // The base constructor runs first, and dbmsType and dbmsName are assigned only after it
        // returns.
        super(con);
        dbmsType = HaSQLConsts.DBMS_DB2;
        dbmsName = "DB2 UDB";
    }

    protected void driverCreateIndex(HaSQLIndex infosIndex, HaSQLCursor cur) throws SQLException
    {
        // Only *TEMP indexes on a server whose parsed version exceeds 8.0 are created here, in
        // QTEMP; for any other schema or an older server nothing runs. Example: a unique index IX
        // on table T over A ascending and B descending gives CREATE UNIQUE INDEX <IX> ON QTEMP.<T>
        // (<A>, <B> DESC), where <..> is the quoteIndentifier form.
        if (infosIndex.getIndexSchema().equals("*TEMP") && dbmsVersion > 8.0f)
        {
            String sql = "CREATE ";

            if (infosIndex.isUniqueKey()) sql += 	"UNIQUE ";

            sql += "INDEX ";
            sql += quoteIndentifier(infosIndex.getIndexName());
            sql += " ON QTEMP.";
            sql += quoteIndentifier(infosIndex.getTableName());
            sql += " (";

            // Columns are emitted in the order of the property list, with a comma before every
            // column after the first.
            for (int i = 0; i < infosIndex.getProperties().size(); i++ )
            {
                HaSQLIndexProperty prop = (HaSQLIndexProperty)infosIndex.getProperties().get(i);

                if (i > 0) sql += ", ";

                sql += quoteIndentifier(prop.getName());
                if (prop.isDescOrder()) sql += " DESC";
            }

            sql += ")";

            // Each statement is prepared, executed and then closed, so the cursor is released
            // before it is used again.
            cur.prepareStatement(sql);
            cur.execute();
            cur.close();
        }
    }

    protected void driverCreateTable(HaSQLTable infosTable, HaSQLCursor cur) throws SQLException
    {
        // Only *TEMP tables are handled, and they are created in QTEMP; for other schemas no
        // statement runs.
        if (infosTable.getSchema().equals("*TEMP"))
        {
            String sql = "CREATE TABLE QTEMP.";

            sql += quoteIndentifier(infosTable.getName());
            sql += " (";

            // firstElement throws NoSuchElementException on an empty property list, so at least
            // one column is required; the value it returns is replaced on the first loop pass.
            HaSQLTableProperty prop = (HaSQLTableProperty)infosTable.getProperties().firstElement();
            int nbProperties = infosTable.getProperties().size();

            for( int index = 0; index < nbProperties; index++)
            {
                prop = (HaSQLTableProperty)infosTable.getProperties().elementAt(index);

                if (index > 0) sql += ", ";

                sql += quoteIndentifier(prop.getName());

                // Any SQL type not listed in this switch adds no type text after the column name.
                switch (prop.getSQLType())
                {
                    case Types.BLOB:
                        sql += " BLOB(1G)";
                        break;
                    case Types.DATE:
                        sql += " DATE";
                        break;
                    // FLOAT columns become fixed-point NUMERIC built from the property's width and
                    // scale, e.g. width 15 and scale 2 gives NUMERIC(15, 2).
                    case Types.FLOAT:
                        sql += " NUMERIC(" + prop.getWidth() + ", " + prop.getScale() + ")";
                        break;
                    case Types.INTEGER:
                        sql += " INT";
                        break;
                    case Types.SMALLINT:
                        sql += " SMALLINT";
                        break;
                    case Types.TIME:
                        sql += " TIME";
                        break;
                    case Types.TIMESTAMP:
                        sql += " TIMESTAMP";
                        break;
                    // Character widths up to 32700 map directly. A wider CHAR or VARCHAR falls
                    // through the following cases to LONGVARCHAR, where a width above 32700 yields
                    // CLOB(1G). Example: a CHAR of width 40000 fails both width tests and ends as
                    // CLOB(1G), while a LONGVARCHAR of width 100 becomes LONG VARCHAR.
                    case Types.CHAR:
                        if (prop.getWidth() <= 32700L)
                        {
                            sql += " CHAR(" + prop.getWidth() + ")";
                            break;
                        }
                        // too wide: falls through to the larger types
                    case Types.VARCHAR:
                        if (prop.getWidth() <= 32700L)
                        {
                            sql += " VARCHAR(" + prop.getWidth() + ")";
                            break;
                        }
                        // too wide: falls through to the larger types
                    case Types.LONGVARCHAR:
                        if (prop.getWidth() <= 32700L)
                            sql += " LONG VARCHAR";
                        else
                            sql += " CLOB(1G)";
                        break;
                }

                // NOT NULL and WITH DEFAULT are appended independently, after whatever type text
                // the switch produced.
                if (prop.isNotNull()) sql += " NOT NULL";
                if (prop.isDefaultValue()) sql += " WITH DEFAULT ";
            }

            sql += ")";

            cur.prepareStatement(sql);
            cur.execute();
            cur.close();

            // Once the table exists, the external procedure HA2SLIB.HAJTBTMP is called with the
            // quoted table name.
            try
            {
                sql = "CALL HA2SLIB.HAJTBTMP(";
                sql += quoteString(infosTable.getName()) + ")";

                cur.prepareStatement(sql);
                cur.execute();
                cur.close();
            }
            catch (SQLException e)
            {
                // Only error code -204 is handled: the procedure is created as an external CL
                // program and the call is repeated once. Any other error, or a failure of the
                // create or of the retry, propagates to the caller, and the table created above is
                // not dropped.
                if (e.getErrorCode() != -204) throw e;

                sql = "CREATE PROCEDURE HA2SLIB.HAJTBTMP (IN nom CHAR ( 10)) ";
                sql += "LANGUAGE CL NOT DETERMINISTIC ";
                sql += "NO SQL ";
                sql += "EXTERNAL NAME HA2SLIB.HAJTBTMPJD PARAMETER STYLE GENERAL";

                cur.prepareStatement(sql);
                cur.execute();
                cur.close();

                sql = "CALL HA2SLIB.HAJTBTMP(";
                sql += quoteString(infosTable.getName()) + ")";

                cur.prepareStatement(sql);
                cur.execute();
                cur.close();
            }
        }
    }

    protected void driverDeleteIndex(HaSQLIndex infosIndex, HaSQLCursor cur) throws SQLException
    {
        // Uses the same *TEMP and version > 8.0 test as driverCreateIndex, so an index that method
        // would skip is not dropped here either.
        if (infosIndex.getIndexSchema().equals("*TEMP") && dbmsVersion > 8.0f)
        {
            String sql = "DROP INDEX QTEMP.";

            sql += quoteIndentifier(infosIndex.getIndexName());

            cur.prepareStatement(sql);
            cur.execute();
            cur.close();
        }
    }

    protected void driverDeleteTable(HaSQLTable infosTable, HaSQLCursor cur) throws SQLException
    {
        // Only *TEMP tables are dropped, from QTEMP; for other schemas the method does nothing.
        if (infosTable.getSchema().equals("*TEMP"))
        {
            String sql = "DROP TABLE QTEMP.";

            sql += quoteIndentifier(infosTable.getName());

            cur.prepareStatement(sql);
            cur.execute();
            cur.close();
       }
    }

    protected void initializeSubstitutions()
    {
        // A fresh list is built on each call, replacing any earlier list rather than adding to it.
        substitutions = new Vector<DrvSubstitution>();

        // The week and day-of-week functions are mapped to their ISO variants.
        substitutions.add(
            new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "WEEK", "WEEK_ISO(%1%)", 1));

        substitutions.add(
            new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "DAYOFWEEK", "DAYOFWEEK_ISO(%1%)", 1));

        // The ATAN2 template puts %2% before %1%, which reverses the order of the two arguments.
        substitutions.add(
            new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "ATAN2", "ATAN2(%2%,%1%)", 2));

        // The ax TMP escape qualifies its argument with QTEMP, the same library used for the *TEMP
        // tables and indexes above.
        substitutions.add(
            new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "ax", "TMP", "QTEMP.%1%", 1));
    }

    protected String substituteEscapeString(String escapeString,
                                             HaSQLRequestData attr)
    {
        DrvEscapeString informations;
        // An escape that cannot be peeled is returned exactly as received.
        informations = peelEscapeString(escapeString);
        if (informations == null) return escapeString;

        DrvSubstitution sub;
        sub = findSubstitution(informations);

        // With no table entry, an ax PAR escape is rewritten into a typed parameter marker by
        // db2RewriteParams, and any other unknown escape is passed on wrapped in braces again.
        if (sub == null)
        {
            if ((informations.getEscape().compareToIgnoreCase("ax") == 0) &&
                (informations.getFunction().compareToIgnoreCase("PAR") == 0))
            {
                return db2RewriteParams(escapeString, informations);
            }

            return "{" + escapeString + "}";
        }

        // A matching entry is expanded from the peeled escape by buildSubstitution.
        return buildSubstitution(informations, sub);
    }

    protected void loadDBMSVersion() throws SQLException
    {
        // Parses up to three numeric parts into one float. The first part is read from index 1 on.
        // The second is divided by 10 raised to its own digit count, and the third by 10 raised to
        // the digit counts of the second and third together. Example: "V7R3M0" gives 7, then 3/10,
        // then 0/100, so dbmsVersion is 7.3. Each part's first character is taken unchecked, so a
        // non-digit there makes Integer.parseInt throw NumberFormatException.
        String version = con.getMetaData().getDatabaseProductVersion();

        int i = 1;
        int length = version.length();

        int j = i + 1;
        while ( (j >= 0 ) && ( version.charAt(j) >= '0' ) && ( version.charAt(j) <= '9' ) )
            j++;
        dbmsVersion = (float)Integer.parseInt(version.substring(i, j));

        int div = 10;
        i = j + 1;
        j = i + 1;
        while ( (j < length ) && ( version.charAt(j) >= '0' ) && ( version.charAt(j) <= '9' ) )
        {
            j++;
            div *= 10;
        }
        dbmsVersion += ((float)Integer.parseInt(version.substring(i, j))) / div;

        div *= 10;
        i = j + 1;
        j = i + 1;
        while ( (j < length ) && ( version.charAt(j) >= '0' ) && ( version.charAt(j) <= '9' ) )
        {
            j++;
            div *= 10;
        }
        dbmsVersion += ((float)Integer.parseInt(version.substring(i, j))) / div;
    }

    /**
     * Strips a leading %...% option prefix and turns its options into DB2 clauses. O(n) appends
     * OPTIMIZE FOR n ROWS, o(n) does the same only if the query has no OPTIMIZE FOR ... ROWS yet,
     * and R(n) adds FETCH FIRST n ROWS ONLY. Other characters, malformed options and counts of
     * zero or less are skipped. A query without the prefix, or whose prefix has no closing %, is
     * returned unchanged. The query must be non-empty, because its first character is read without
     * a check.
     */
    protected String manageOptimizations(String query, HaSQLRequestData attr)
    {
        String finalQuery = query;
        int i;
        int j;
        int k;
        int pos;

        // Test if the request is begining by an optimization
        //
        if (finalQuery.charAt(0) == '%')
        {
            // Get the end of the optimization string
            //
            int queryLength = finalQuery.length();

            // i ends on the closing %, which bounds the option loop below and is cut off, together
            // with everything before it, at the end.
            i = 1;
            while (i < queryLength && finalQuery.charAt(i) != '%') i++;

            // Get the begin of the sql statement
            //
            while (i < queryLength && Character.isWhitespace(finalQuery.charAt(i))) i++;
            if (i == queryLength) return finalQuery;

            // Parse the optimization string
            //
            j = 1;
            // Options are applied in prefix order, and each one changes finalQuery before the next
            // is read. Example: for "%O(50)% SELECT * FROM T", i is 6, O(50) appends " OPTIMIZE
            // FOR 50 ROWS", and the final substring leaves " SELECT * FROM T OPTIMIZE FOR 50
            // ROWS".
            while (j != i)
            {
                switch(finalQuery.charAt(j))
                {
                    case 'O':
                    case 'o':
                        queryLength = finalQuery.length();
                        if (j + 1 < queryLength && finalQuery.charAt(j + 1) == '(')
                        {
                           k = j + 2;
                           while (k < queryLength && finalQuery.charAt(k) >= '0' && finalQuery.charAt(k) <= '9') k++;

                           // A missing ), an empty digit run or reaching the end leaves the option
                           // unapplied, and parsing resumes at the first character not consumed.
                           if (k == queryLength || finalQuery.charAt(k) != ')' || k == j + 2)
                           {
                               j = k;
                           }
                           else
                           {
                               // A digit run too large for an int makes Integer.valueOf throw
                               // NumberFormatException.
                               int nbRows = Integer.valueOf(finalQuery.substring(j + 2, k)).intValue();

                               if (nbRows <= 0)
                               {
                                   j = k + 1;
                               }
                               else
                               {
                                   // For lowercase o, string literals are blanked to spaces in a
                                   // lowercased copy so that quoted text cannot match. If the last
                                   // "optimize" is followed by "for" and a later "rows", the query
                                   // is left as it is.
                                   if (finalQuery.charAt(j) == 'o')
                                   {
                                        String tempQuery = finalQuery.toLowerCase();
                                        boolean inString = false;
                                        pos = 0;
                                        while (pos < queryLength)
                                        {
                                            if (tempQuery.charAt(pos) == '\'')
                                                inString = !inString;
                                            else if (tempQuery.charAt(pos) == '\'')
                                            {
                                                inString = false;
                                            }
                                            else if (inString)
                                            {
                                                tempQuery = tempQuery.substring(0, pos) + ' ' + tempQuery.substring(pos + 1);
                                            }

                                            pos++;
                                        }

                                        pos = tempQuery.lastIndexOf("optimize");
                                        if (pos != -1)
                                        {
                                           pos += "optimize".length();
                                           while (pos < tempQuery.length() && Character.isWhitespace(tempQuery.charAt(pos))) pos++;

                                            if (tempQuery.substring(pos).startsWith("for"))
                                            {
                                               pos += "for".length();
                                               pos = tempQuery.indexOf("rows", pos);
                                               if (pos != -1)
                                               {
                                                   j = k + 1;
                                                   // This break leaves the switch, which skips the
                                                   // append below.
                                                   break;
                                               }
                                           }
                                        }
                                   }

                                   // Uppercase O always reaches this append, even when the query
                                   // already has an OPTIMIZE clause.
                                   finalQuery = finalQuery +
                                                " OPTIMIZE FOR " + nbRows + " ROWS";

                                   j = k + 1;
                               }
                           }
                        }
                        else j++;

                        break;
                    // Only uppercase R is recognised here; a lowercase r falls to the default case
                    // and is skipped.
                    case 'R':
                        queryLength = finalQuery.length();
                        if (j + 1 < queryLength && finalQuery.charAt(j + 1) == '(')
                        {
                           k = j + 2;
                           while (k < queryLength && finalQuery.charAt(k) >= '0' && finalQuery.charAt(k) <= '9') k++;

                           if (k == queryLength || finalQuery.charAt(k) != ')' || k == j + 2)
                           {
                               j = k;
                           }
                           else
                           {
                               int nbRows = Integer.valueOf(finalQuery.substring(j + 2, k)).intValue();

                               if (nbRows <= 0)
                               {
                                   j = k + 1;
                               }
                               else
                               {
                                   String tempQuery = finalQuery.toLowerCase();
                                   int tempPos = -1;
                                   // An existing OPTIMIZE FOR is found in a lowercased copy, where
                                   // literals are not blanked. FETCH FIRST is then inserted before
                                   // it, and the one character in front of OPTIMIZE is dropped;
                                   // without such a clause it is appended. Example: "%O(20)R(10)%
                                   // SELECT * FROM T" becomes " SELECT * FROM T FETCH FIRST 10
                                   // ROWS ONLY OPTIMIZE FOR 20 ROWS".
                                   pos = tempQuery.lastIndexOf("optimize");
                                   if (pos != -1)
                                   {
                                      tempPos = pos + "optimize".length();
                                      while (tempPos < tempQuery.length() && Character.isWhitespace(tempQuery.charAt(tempPos))) tempPos++;

                                       if (!tempQuery.substring(tempPos).startsWith("for"))
                                       {
                                          tempPos = -1;
                                       }
                                   }

                                   if (tempPos >= 0)
                                       finalQuery = finalQuery.substring(0, pos - 1) +
                                                    " FETCH FIRST " + nbRows + " ROWS ONLY " +
                                                    finalQuery.substring(pos);
                                   else
                                       finalQuery = finalQuery +
                                                    " FETCH FIRST " + nbRows + " ROWS ONLY";

                                   j = k + 1;
                               }
                           }
                        }
                        else j++;

                        break;
                    default :
                         j++;
                }
            }

            // Keep associated SQL
            //
            queryLength = finalQuery.length();
            // Cuts the prefix through the closing %, keeping any whitespace before the statement.
            // If nothing follows the % and no clause was appended, the prefix stays in place.
            if (i + 1 < queryLength) finalQuery = finalQuery.substring(i + 1);
        }

        return finalQuery;
    }

    /**
     * Only escapes with exactly three parameters are typed, and the first character of the first
     * parameter picks the cast. Any other parameter count, or a letter not listed, yields a bare ?
     * marker.
     */
    protected String db2RewriteParams(String escapeString, DrvEscapeString informations)
    {
        if (informations.getParameters().size() == 3)
        {
            switch(((String)informations.getParameters().get(0)).charAt(0))
            {
                case '2': return "CAST(? AS SMALLINT)";  // SMALLINT
                case '4': return "CAST(? AS INTEGER)";   // INTEGER
                case 'B': return "CAST(? AS INTEGER)";
                case 'M': return "CAST(? AS TIMESTAMP)"; // datetime
                case 'T': return "CAST(? AS TIME)";      // time

                case 'D': return "CAST(? AS DATE)";     // date
                case 'P': ;
                // P falls through to S, and both cast to DEC with the second and third parameters
                // as precision and scale, e.g. (S, 9, 2) gives CAST(? AS DEC(9,2)).
                case 'S': return "CAST(? AS DEC(" + ((String)informations.getParameters().get(1)) +
                                  ","             + ((String)informations.getParameters().get(2)) + "))";

                case 'A':
                    // The second parameter is the length. VARCHAR is used up to 4000 below version
                    // 7 and up to 32672 from version 7 on; beyond that comes LONG VARCHAR up to
                    // 32700, then CLOB(1G). Example: length 5000 gives LONG VARCHAR on 6.1 but
                    // VARCHAR(5000) on 7.1. A non-numeric length throws NumberFormatException.
                    int l = Integer.valueOf((String)informations.getParameters().get(1)).intValue();

                    if (dbmsVersion < 7)
                    {
                        if (l <= 4000)
                            return "CAST(? AS VARCHAR(" + l + "))";
                        else if (l <= 32700)
                            return "CAST(? AS LONG VARCHAR)";
                        else
                            return "CAST(? AS CLOB(1G))";
                    }
                    else
                    {
                        if (l <= 32672)
                            return "CAST(? AS VARCHAR(" + l + "))";
                        else if (l <= 32700)
                            return "CAST(? AS LONG VARCHAR)";
                        else
                            return "CAST(? AS CLOB(1G))";
                    }

                case 'O': ;
                // O falls through to H, and both cast to BLOB(1G).
                case 'H': return "CAST(? AS BLOB(1G))";
            }
        }

        return "?";
    }
    
    public String getDatabaseName() throws SQLException
    {
    	// Returns a constant without consulting the connection.
    	return "";
    }
}
