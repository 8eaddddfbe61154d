/*
 * Adapts the generic HaSQLDriver to Microsoft SQL Server. It turns the product version from JDBC
 * metadata into a float and prepares the session in initialize. That step reads the user name,
 * adds an ISOweek fallback for {fn week}, makes Monday the first weekday and sets day-month-year
 * dates. For tables and indexes whose schema is "*TEMP", it builds CREATE and DROP statements on
 * '#'-prefixed temporary tables. Escape strings are rewritten through the table filled by
 * initializeSubstitutions. manageOptimizations turns a leading %...% option block into TOP or
 * OPTION (FAST n) hints.
 */
package com.quasato.adelia.jdbc;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class HaSQLDriverSQLServer extends HaSQLDriver
   {
   /**
    * Database user name read in initialize, used to qualify the ISOweek call built in
    * substituteEscapeString; it stays null if the metadata call fails.
    */
   String SQLUser;
   /** Constructeur **/
   public HaSQLDriverSQLServer(HaSQLConnection con)
      throws SQLException
      {
      super(con);
   
      dbmsType=HaSQLConsts.DBMS_SQL_SERVER;
      databaseNameSQL="SELECT DB_NAME()";
   
      // dbmsVersion is a float such as 8.0 or 10.5. Values strictly between 7.0 and 8.0 name
      // version 7, any other value below 9.0 gives "SQL Server 2000", and 9.0 and above the
      // generic name.
      if (dbmsVersion>7.0 && dbmsVersion<8.0) dbmsName="SQL Server 7";
      else if (dbmsVersion<9.0) dbmsName="SQL Server 2000";
      else dbmsName="SQL Server";
      }

   /** Initialisation du drivers **/
   public void initialize()
      {
      HaSQLCursor cur=new HaSQLCursor(con);

      // A failure here is ignored, leaving SQLUser unset.
      try {SQLUser=con.getMetaData().getUserName();}
      catch (SQLException e) {}

      try
         {
         // Probes whether the server accepts the {fn week} escape on a sample date; only when this
         // throws is the ISOweek replacement function created.
         cur.prepareStatement("select {fn week({d '2003-02-15'})}");
         cur.executeQuery();
         cur.close(false);
         }
      catch (SQLException e)
         {
         try
            {
            // The function derives the week from DATEPART, then corrects early-January dates by a
            // recursive call on the previous year and late-December dates by a day-of-week test;
            // any failure creating it is swallowed.
            cur.prepareStatement("CREATE FUNCTION ISOweek(@DATE datetime)\n"+
               "RETURNS int\n"+
               "AS\n"+
               "BEGIN\n"+
               "   DECLARE @ISOweek int\n"+
               "   SET @ISOweek= DATEPART(wk,@DATE)+1\n"+
               "      -DATEPART(wk,CAST(DATEPART(yy,@DATE) as CHAR(4))+'0104')\n"+
               "--Special cases: Jan 1-3 may belong to the previous year\n"+
               "   IF (@ISOweek=0) \n"+
               "      SET @ISOweek=dbo.ISOweek(CAST(DATEPART(yy,@DATE)-1 \n"+
               "         AS CHAR(4))+'12'+ CAST(24+DATEPART(DAY,@DATE) AS CHAR(2)))+1\n"+
               "--Special case: Dec 29-31 may belong to the next year\n"+
               "   IF ((DATEPART(mm,@DATE)=12) AND \n"+
               "      ((DATEPART(dd,@DATE)-DATEPART(dw,@DATE))>= 28))\n"+
               "      SET @ISOweek=1\n"+
               "   RETURN(@ISOweek)\n"+
               "END\n");
            cur.executeUpdate();
            // Commits the CREATE FUNCTION on the connection.
            con.commit();
            }
         catch (SQLException e2) {}
         }

      try
         {
         // Makes Monday day 1 for DATEPART(dw) in this session, which the ISOweek late-December
         // test relies on; a failure is ignored.
         cur.prepareStatement("set DATEFIRST 1");
         cur.executeUpdate();
         }
      catch (SQLException e) {}

      try
         {
         // Date literals in this session are then read as day-month-year; a failure is ignored.
         cur.prepareStatement("set DATEFORMAT DMY");
         cur.executeUpdate();
         }
      catch (SQLException e) {}
      }

   /** Création d'une index **/
   protected void driverCreateIndex(HaSQLIndex infosIndex, HaSQLCursor cur)
      throws SQLException
      {
      String sql;
   
      // Only temporary indexes are built, and only when dbmsVersion exceeds 8.0, so on a server
      // reporting exactly 8.0 the call returns without issuing SQL.
      if (!infosIndex.getIndexSchema().equals("*TEMP") || dbmsVersion<=8.0) return;

      sql="CREATE ";
      if (infosIndex.isUniqueKey()) sql+="UNIQUE ";
      // The '#' prefix targets the session-local temporary table that driverCreateTable builds
      // under the same name.
      sql+="INDEX "+quoteIndentifier(infosIndex.getIndexName())+" ON "+quoteIndentifier("#"+infosIndex.getTableName())+" (";
   
      for (int i=0; i<infosIndex.getProperties().size(); i++)
         {
         HaSQLIndexProperty prop = (HaSQLIndexProperty) infosIndex.getProperties().get(i);
         if (i>0) sql+=", ";
         sql+=quoteIndentifier(prop.getName());
         }
      sql+=")";
   
      cur.prepareStatement(sql);
      cur.execute();
      cur.close();
      }

   /** Création d'une table **/
   protected void driverCreateTable(HaSQLTable infosTable, HaSQLCursor cur)
      throws SQLException
      {
      String sql;
      
      // Tables outside the "*TEMP" schema are left untouched.
      if (!infosTable.getSchema().equals("*TEMP")) return;
      sql="CREATE TABLE "+quoteIndentifier("#"+infosTable.getName())+" (";
   
      // firstElement throws on an empty property vector, so a table needs at least one column; the
      // loop overwrites this value anyway.
      HaSQLTableProperty prop = (HaSQLTableProperty) infosTable.getProperties().firstElement();
      int nbProperties=infosTable.getProperties().size();
   
      for (int index=0; index<nbProperties; index++)
         {
         prop=(HaSQLTableProperty) infosTable.getProperties().elementAt(index);
         if (index>0) sql+=", ";
         sql+=quoteIndentifier(prop.getName());
         switch (prop.getSQLType())
            {
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
               // Widths above getMaxStringSize fall back to TEXT: a width of 300 gives
               // VARCHAR(300) from version 8.0 on, but TEXT below it.
               if (prop.getWidth()<=getMaxStringSize())
                  sql+=" VARCHAR("+prop.getWidth()+")";
               else sql+=" TEXT";
               break;
            case Types.CHAR:
               if (prop.getWidth()<=getMaxStringSize())
                  sql+=" CHAR("+prop.getWidth()+")";
               else sql+=" TEXT";
               break;
            case Types.SMALLINT:
               sql+=" SMALLINT";
               break;
            case Types.INTEGER:
               sql+=" INT";
               break;
            case Types.FLOAT:
               // FLOAT columns become fixed-point NUMERIC using the property's width and scale.
               sql+=" NUMERIC("+prop.getWidth()+", "+prop.getScale()+")";
               break;
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
               sql+=" DATETIME";
               break;
            case Types.BLOB:
               sql+=" IMAGE";
               break;
            }
         // Date-like columns default to GETDATE(); every other type takes its literal from
         // getDefaultValue.
         if (prop.isDefaultValue() && (prop.getSQLType()==Types.DATE ||
            prop.getSQLType()==Types.TIME || prop.getSQLType()==Types.TIMESTAMP)) sql+=" DEFAULT GETDATE()";
         else if (prop.isDefaultValue()) sql+=" DEFAULT "+getDefaultValue(prop.getSQLType());
         if (prop.isNotNull()) sql+=" NOT NULL";
         }
   
      sql+=")";
   
      cur.prepareStatement(sql);
      cur.execute();
      cur.close();
      }

   /** Suppression d'un index **/
   protected void driverDeleteIndex(HaSQLIndex infosIndex, HaSQLCursor cur)
      throws SQLException
      {
      String sql;
   
      // Same schema and version guard as driverCreateIndex, so this drops only indexes that method
      // could have created.
      if (!infosIndex.getIndexSchema().equals("*TEMP") || dbmsVersion<=8.0) return;
   
      // Uses the table.index form of DROP INDEX on the '#' temporary table.
      sql="DROP INDEX "+quoteIndentifier("#"+infosIndex.getTableName())+"."+quoteIndentifier(infosIndex.getIndexName());   
   
      cur.prepareStatement(sql);
      cur.execute();
      cur.close();
      }

   /** Suppression d'une table **/
   protected void driverDeleteTable(HaSQLTable infosTable, HaSQLCursor cur)
      throws SQLException
      {
      String sql;
  
      if (!infosTable.getSchema().equals("*TEMP")) return;
      sql="DROP TABLE "+quoteIndentifier("#"+infosTable.getName());
   
      cur.prepareStatement(sql);
      cur.execute();
      cur.close();
      }

   /** Défaut de valeur pour une table **/
   private String getDefaultValue(int sqlType)
      {
      // Maps a JDBC type to the literal placed after DEFAULT; unlisted types get the single-space
      // string used for character types.
      switch (sqlType)
         {
         case Types.INTEGER:   // INT4
         case Types.SMALLINT:  // INT2
            return "0";
         case Types.FLOAT:
            return "0.0";
         case Types.DATE:
         case Types.TIME:
         case Types.TIMESTAMP:
            return "TO_DATE ('0001-01-01-00.00.00', 'YYYY-MM-DD-HH24.MI.SS')";
         case Types.CHAR:
         case Types.CLOB:
         case Types.VARCHAR:
         case Types.LONGVARCHAR:
            return "' '";
         case Types.BLOB:
         case Types.BINARY:
            return "0x00";
         default:
            return "' '";
         }
      }

   /** Retourne la taille maximum d'une chaine **/
   private int getMaxStringSize()
      {
      // driverCreateTable compares declared widths against this limit to choose between
      // VARCHAR/CHAR and TEXT.
      if (dbmsVersion>=8.0) return 8000;
      else return 255;
      }

   /** Remplissage des motifs de substitution **/
   protected void initializeSubstitutions()
      {
      substitutions=new Vector<DrvSubstitution>();
      // PAR becomes a JDBC parameter marker; TMP becomes a one-parameter template carrying the '#'
      // temporary-table prefix.
      substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "ax", "PAR", "?", 1));
      substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "ax", "TMP", "#%1%", 1));
      }

   /** Modification d'un escape string **/
   protected String substituteEscapeString(String escapeString, HaSQLRequestData attr)
      {
      DrvEscapeString informations=peelEscapeString(escapeString);
      // An escape string that peelEscapeString cannot parse is returned as is.
      if (informations==null) return escapeString;

      DrvSubstitution sub=findSubstitution(informations);
      if (sub==null)
         {
         // With no table entry, only {fn week(x)} is rewritten, into SQLUser.ISOweek(x); any other
         // escape is re-wrapped in braces and left for the server.
         if (informations.getEscape().compareToIgnoreCase("fn")==0 &&
            informations.getFunction().compareToIgnoreCase("week")==0)
            return SQLUser+".ISOweek("+informations.getParameters().get(0)+")";
         else return '{'+escapeString+'}';
         }

      return buildSubstitution(informations, sub);
      }

   /** Recherche de la version du SGBD **/
   protected void loadDBMSVersion() throws SQLException
      {
      // Only the first dotted number in the version string is used. The digits before its first
      // '.' give the integer part, and each following dotted group adds its value divided by a
      // growing power of ten.
      String version=con.getMetaData().getDatabaseProductVersion();

      boolean found = false;
      int length=version.length();

      for (int i=0; i<length && !found; i++)
         {
         if (version.charAt(i)!='.') continue;

         // Revenir au début
         int j=i-1;
         while (j>=0 && version.charAt(j)>='0' && version.charAt(j)<='9') j--;
         dbmsVersion=Integer.parseInt(version.substring(j+1, i));

         // Bénéficier des autres chiffres
         int div=1;
         // div keeps growing across groups, so "10.50.1600" gives 10 + 50/100 + 1600/1000000 =
         // 10.5016.
         while (i<length && version.charAt(i)=='.')
            {
            j=i+1;
            while (j<length && version.charAt(j)>='0' && version.charAt(j)<='9') {j++; div*=10;}
            dbmsVersion+=(float)Integer.parseInt(version.substring(i+1, j)) / div;
            i=j;
            }

         // A version string with no '.' never reaches this point and leaves dbmsVersion unchanged.
         found=true;
         }
      }

   /** Gestion de l'option % PREFIX **/
   protected String manageOptimizations(String query, HaSQLRequestData attr)
      {
      // Reads a leading block such as "%R(10)%" one letter at a time and rewrites the SQL that
      // follows it; the block itself is cut off at the end.
      int queryLength, i, j, k, nbRows;
      String finalQuery, tempQuery;
   
      finalQuery=query;
   
      if (finalQuery.charAt(0)!='%') return finalQuery; // Sortie si pas d'option

      // Recherche du pointeur de fin d'option
      queryLength=finalQuery.length();
      // i stops on the closing '%'. The whitespace loop below does not move it, because the
      // character at i is then '%'.
      for (i=1; i<queryLength && finalQuery.charAt(i)!='%'; i++);
      for (; i<queryLength && Character.isWhitespace(finalQuery.charAt(i)); i++);
      // A block with no closing '%' returns the query unchanged, block included.
      if (i==queryLength) return finalQuery; // Si requête vide

      // Interprétation des options
      j=1;
      // j walks the letters between the two '%' signs. Every branch moves j forward, and unknown
      // letters are skipped one at a time.
      while (j!=i)
         {
         switch (finalQuery.charAt(j))
            {
            case 'o':   // Optimize for %o(nb)%
               queryLength=finalQuery.length();
               if (j+1>=queryLength || finalQuery.charAt(j+1)!='(') j++;
               else
                  {
                  // On recherche la parenthèse fermante
                  k=j+2;
                  while (k<queryLength && finalQuery.charAt(k)>='0' && finalQuery.charAt(k)<='9') k++;
                  // A missing ')' or an empty digit run skips the option without changing the
                  // query.
                  if (k==queryLength || finalQuery.charAt(k)!=')' || k==j+2) j=k;
                  else
                  {
                     nbRows=Integer.valueOf(finalQuery.substring(j+2, k)).intValue();
                     // Only digits are accepted, so this rejects a count of zero.
                     if (nbRows<=0) j=k+1;
                     else
                     {
                     // Mettre le tout en minuscule pour être insensible à la casse
                     tempQuery=finalQuery.toLowerCase();

                     // Supprimer les chaines de la requête pour ne pas gêner la suite
                     boolean inString=false;
                     // Replaces each character inside single quotes with a blank in the lowercase
                     // copy, keeping its length, so words inside string literals do not match the
                     // searches below.
                     for (int pos=0; pos<queryLength; pos++)
                        {
                        if (tempQuery.charAt(pos)=='\'') inString=!inString;
                        else if (tempQuery.charAt(pos)=='\'') inString=false;
                        else if (inString) tempQuery=tempQuery.substring(0, pos)+' '+tempQuery.substring(pos+1);
                        }

                        // Recherche du OPTION dans la requête SQL
                        boolean option=false;
                        // For "... OPTION (MAXDOP 1)" with count 20 the hint goes right after the
                        // '(', giving "OPTION (FAST 20, MAXDOP 1)"; with no OPTION clause, "
                        // OPTION (FAST 20)" is appended.
                        int pos=tempQuery.indexOf("option");
                        if (pos!=-1)
                           {
                           pos+="option".length();
                           while (pos<queryLength && Character.isWhitespace(tempQuery.charAt(pos))) pos++;
                           if (pos>=queryLength) pos=-1;
                           else if (tempQuery.charAt(pos)=='(')
                              {
                              option=true;
                              pos++;
                              
                              // Si un FAST est déjà présent, ne rien ajouter
                              int testPos=tempQuery.indexOf("fast", pos);
                              // Any "fast" after that parenthesis means a FAST hint is already
                              // present, so nothing is added.
                              if (testPos>=0) {j=k+1; continue;}
                              }
                           }

                        // Ajout du FAST en fonction de la position de l'option
                        if (!option)
                           finalQuery=finalQuery+" OPTION (FAST "+nbRows+")";
                        else
                           finalQuery=finalQuery.substring(0, pos)+"FAST "+nbRows+", "+finalQuery.substring(pos);

                        j=k+1;
                        }
                     }
                  }
                  break;

               case 'O':   // Optimize for %O(nb)%
               queryLength=finalQuery.length();
               if (j+1>=queryLength || finalQuery.charAt(j+1)!='(') j++;
               else
                  {
                  // On recherche la parenthèse fermante
                  k=j+2;
                  while (k<queryLength && finalQuery.charAt(k)>='0' && finalQuery.charAt(k)<='9') k++;
                  if (k==queryLength || finalQuery.charAt(k)!=')' || k==j+2) j=k;
                  else
                  {
                  nbRows=Integer.valueOf(finalQuery.substring(j+2, k)).intValue();
                  if (nbRows<=0) j=k+1;
                  else
                  {
                  // Unlike 'o', this appends the clause without looking for an existing OPTION.
                  finalQuery=finalQuery+" OPTION (FAST "+nbRows+")";
                  j=k+1;
                  }
                  }
                  }
                  break;

               case 'R':   // Rows %R(nb)%
               queryLength=finalQuery.length();
               if (j+1>=queryLength || finalQuery.charAt(j+1)!='(') j++;
               else
                  {
                  // On recherche la parenthèse fermante
                  k=j+2;
                  while (k<queryLength && finalQuery.charAt(k)>='0' && finalQuery.charAt(k)<='9') k++;
                  if (k==queryLength || finalQuery.charAt(k)!=')' || k==j+2) j=k;
                  else
                  {
                  nbRows=Integer.valueOf(finalQuery.substring(j+2, k)).intValue();
                  if (nbRows<=0) j=k+1;
                  else
                  {
                  // On recherche le SELECT
                  tempQuery=finalQuery.toLowerCase();
                  int pos=tempQuery.indexOf("select");
                  if (pos<=0) j=k+1;
                  else
                     {
                     // Ajout du TOP devant le SELECT
                     pos+="select".length();
                     // "%R(10)% select a from t" becomes "%R(10)% select TOP 10 a from t"; only
                     // the first "select" is changed.
                     finalQuery=finalQuery.substring(0, pos)+" TOP "+nbRows+finalQuery.substring(pos);
                     j=k+1;
                     }
                  }
                  }
                  }
                  break;

            default:
               j++;
            }
         }
   
      // Supprimer les options traitées
      queryLength=finalQuery.length();
      // Drops everything up to and including the closing '%', so the example above returns "
      // select TOP 10 a from t" with its leading space.
      if (i+1<queryLength) finalQuery=finalQuery.substring(i+1);
   
      return finalQuery;
      }
   }
