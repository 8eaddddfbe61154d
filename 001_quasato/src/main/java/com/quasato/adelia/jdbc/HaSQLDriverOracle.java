package com.quasato.adelia.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

/**
  * This class defines the driver for database <b>ORACLE</b>.
  * <br><br>
  * SQL errors raised while setting the sort sequence in the constructor are sent to the logger.
  * <ul>
  * <li>Constructors :<br>
  *    - {@link #HaSQLDriverOracle <b>HaSQLDriverOracle</b>(HaSQLConnection connect)}.<br><br></li>
  * <li>Initializations :<br>
  *    - {@link #initializeSubstitutions <b>initializeSubstitutions()</b>}.<br><br></li>
  * <li>Query management :<br>
  *    - {@link #manageOptimizations <b>manageOptimizations</b>}.<br>
  *    - {@link #substituteEscapeString <b>substituteEscapeString</b>}.<br><br></li>
  * <li>Database objects creation/deletion :<br>
  *    - {@link #driverCreateIndex <b>driverCreateIndex</b>}.<br>
  *    - {@link #driverDeleteIndex <b>driverDeleteIndex</b>}.<br>
  *    - {@link #driverCreateTable <b>driverCreateTable</b>}.<br>
  *    - {@link #driverDeleteTable <b>driverDeleteTable</b>}.<br></li>
  * </ul>
  */
public class HaSQLDriverOracle extends HaSQLDriver {
/* *************************************************************************************************** */
/*                                          Variables de classe                                        */
/* *************************************************************************************************** */
  /**
    * Index for the naming rule of temporary indexes.
    */
  public static int idxId = 0;
/* *************************************************************************************************** */
/*                                          Variables d'instance                                       */
/* *************************************************************************************************** */
  /**
    * Collection of substitutions associated to data types.
    */
  protected Hashtable typesSubstitutions;
  /**
    * Collection of temporary tables states.
    */
  protected Vector temporaryTables; // of DrvOracleTempTable
  /**
    * Session number.
    */
  protected String sessionID;
/* *************************************************************************************************** */
/*                                          Class : DrvOracleTempTable                                 */
/* *************************************************************************************************** */
  /**
    * The structure for handling tables' states.
    */
  protected class DrvOracleTempTable {
    /** The name of the table in AS/400 syntax. */
    private String adeliaName;
    /** The name of the table in Oracle syntax. */
    private String oracleName;

    /**
      * Building an empty object.
      * @param anAdeliaName AS/400 name of the table.
      * @param anOracleName Oracle name of the table.
      */
    public DrvOracleTempTable(String anAdeliaName, String anOracleName) {
      adeliaName = anAdeliaName;
      oracleName = anOracleName;
    }

    /**
      * Returns the name of the table in AS/400 syntax.
      * @return The table name.
      */
    public String getAdeliaName() {
      return adeliaName;
    }

    /**
      * Returns the name of the table in Oracle syntax.
      * @return The table name.
      */
    public String getOracleName() {
      return oracleName;
    }
  }
/* *************************************************************************************************** */
/*                                          Constructeurs                                              */
/* *************************************************************************************************** */
  /**
    * Constructor for a connection Oracle.
    * @param connect The connection to the database.
    * @exception java.sql.SQLException Exception raised in case of error (connection invalid...)
    * <br>-> May be raised by method <i>getMetaData <b>getMetaData</b></i> from interface 
    * <i>Connection</i> in package JAVA.SQL.
    * <br>->Peut √™tre lanc√© par la m√©thode <i>getDatabaseProductVersion <b>getDatabaseProductVersion</b></i> 
    * de l'interface <i>DatabaseMetaData</i> dans le package JAVA.SQL.
    * <br>-> Peut √™tre lanc√© par les m√©thodes <i>prepareStatement, execute</i> et <i>close</i> de 
    * l'interface <i>Statement</i> dans le package JAVA.SQL.
    */
  public HaSQLDriverOracle(HaSQLConnection connect) throws SQLException {
    super(connect);
    String               query = null;
    Statement            statement;
    String               concurrence;

    // Le type de la base de donnÈes est Oracle
    dbmsType = HaSQLConsts.DBMS_ORACLE;
    
    // RÈcupÈration du nom de la base de donnÈes
    databaseNameSQL = "SELECT NAME FROM V$DATABASE";
    
    // Initialisation du nom du DBMS
    if ((dbmsVersion > 7) && (dbmsVersion < 8)) {
      dbmsName = "Oracle 7";
    } else {
      // The chain is tested in rising order, so 8.17 gives "Oracle 8i", 10.2 gives "Oracle 10g"
      // and 11.2 gives plain "Oracle".
      if (dbmsVersion < 8.1)
        dbmsName = "Oracle 8";
      else {
        if (dbmsVersion < 9)
          dbmsName = "Oracle 8i";
        else {
          if (dbmsVersion < 10)
            dbmsName = "Oracle 9i";
          else {
            if (dbmsVersion < 11)
              dbmsName = "Oracle 10g";
            else
              dbmsName = "Oracle";
          }
        }
      }
    }
    // Pr√©cision sur les tables temporaires
    fixedTempTables = true;
    // The list must exist before any temporary table call. sessionID, loaded next, is needed by
    // every generated table and index name.
    temporaryTables = new Vector();
    // R√©cup√©ration du SessionID
    loadSessionID(connect);
    
    try {
      concurrence = HaSQLConfig.getThreadConfig().getProperty("Oracle.SortSequence");
      if (concurrence != null && !concurrence.equals("")) {
        statement = connect.getConnection().createStatement();
        // The configured value is pasted into the statement as written. The NLS_SORT setting
        // applies to the whole session.
        query = "ALTER SESSION SET NLS_SORT="+concurrence;
        try {
          statement.execute(query);
        } finally {
          statement.close();
        }
      }
    } catch (SQLException e) {
      // SQL errors are only logged, and any other exception is dropped, so a bad sort sequence
      // never stops the driver from being built.
      if (connect.getLogger() != null) {
        connect.getLogger().registerSQLException("HaSQLDriverOracle.<constructor>", query, e);
      }
    } catch (Exception e) {
    }
  }
/* *************************************************************************************************** */
/*                                          M√©thodes                                                   */
/* *************************************************************************************************** */
  /**
    * Replaces a string representing a temporary table into a unique associated name.
    * @param informations The current escape string.
    * @return The new name of the temporary table.
    */
  protected String convertTempTables(DrvEscapeString informations) {
    int                   i;
    boolean               found;
    DrvOracleTempTable    temp;
    String                name;

    // VÈrification que la table n'a pas dÈj‡ ÈtÈ utilisÈe en temporaire
    found = false; i = 0; temp = null;
    while ((i < temporaryTables.size()) && !found) {
      temp = (DrvOracleTempTable)temporaryTables.get(i);
      // Parameter 0 is the Adelia table name, matched ignoring case. A name this driver did not
      // create is returned unchanged.
      if (temp.getAdeliaName().compareToIgnoreCase((String)informations.getParameters().get(0)) == 0)
        found = true;
      else
        i++;
    }
    if (!found)
      name = (String)informations.getParameters().get(0);
    else
      name = temp.getOracleName();
    return name;
  }
/* ******************************************************************************************** */
/*                                       R√©cup√©ration des informations                          */
/* ******************************************************************************************** */
  /**
    * This method creates an index on a temporary table already created by this driver.<br><br>
    * @param infosIndex The index to create.
    * @param cur The cursor to use.
    * @exception SQLException Throws an exception on failure.
    */
  protected void driverCreateIndex(HaSQLIndex infosIndex, HaSQLCursor cur) throws SQLException {
    int                            i, nbChars;
    String                         query;
    boolean                        found;
    DrvOracleTempTable             temp;
    HaSQLIndexProperty             field;
    String                         nomIndex;

    // On v√©rifie d'abord si on doit cr√©er un index ou non
    if (!infosIndex.getIndexSchema().equals("*TEMP") || dbmsVersion <= 8)
      return;
      
    // V√©rification que la cl√© porte sur une table temporaire
    i = 0; found = false; temp = null;
    while ((i < temporaryTables.size()) && (!found)) {
      temp = (DrvOracleTempTable)temporaryTables.get(i);
      if (temp.getAdeliaName().compareToIgnoreCase(infosIndex.getTableName()) == 0)
        found = true;
      else
        i++;
    }
    // The table must have been created by this driver instance. An unknown name means no index is
    // created, silently.
    if (!found) return;
    
    // Debut de la requete de creation de l'index
    query = "CREATE ";
    if (infosIndex.isUniqueKey())
      query += "UNIQUE ";
    // Construction du nom de l'index
    nomIndex = "IDX_";
    // idxId is static, so every driver instance and both table and index names draw from one
    // counter. The loop counts its digits and pads with zeros to eight digits: if idxId becomes
    // 42, the name is IDX_00000042_ followed by the session id. A value with more than eight
    // digits gets no padding.
    i = ++idxId; nbChars = 8;
    while (i > 0) {
      i /= 10; nbChars--;
    }
    for (i = nbChars; i > 0; i--)
      nomIndex += '0';
    nomIndex += idxId+"_"+sessionID;
    // Construction du reste de la requete de crÈation de l'index
    query += "INDEX "+quoteIndentifier(nomIndex)+" ON "+temp.getOracleName()+" (";
    for (i = 0; i < infosIndex.getProperties().size(); i++) {
      field = (HaSQLIndexProperty)infosIndex.getProperties().get(i);
      if (i > 0) query += ", ";
      query += quoteIndentifier(field.getName());
      if (field.isDescOrder()) query += " DESC";
    }
    query += ")";
    cur.prepareStatement(query);
    cur.execute();
    cur.close();
  }
  /**
    * This method creates a physical table corresponding to the table defined in the request data.<br><br>
    * @param infosTable The table to create.
    * @param cur The cursor to use.
    * @exception SQLException Throws an exception on failure.
    */
  protected void driverCreateTable(HaSQLTable infosTable, HaSQLCursor cur) throws SQLException {
    boolean              found;
    int                  i, nbChars, j, k, nbElements, type;
    DrvOracleTempTable   temp;
    String               query, nomTable;
    HaSQLTableProperty   field, fieldPK;

    // V√©rification que ce soit bien une table temporaire
    if (!infosTable.getSchema().equals("*TEMP"))
      return;
    // Recherche d'un √©ventuel nom de table en m√©moire
    found = false; temp = null;
    nbElements = temporaryTables.size();
    for (i = 0; (!found) && (i < nbElements); i++) {
      temp = (DrvOracleTempTable)temporaryTables.get(i);
      if (infosTable.getName().compareToIgnoreCase(temp.getAdeliaName()) == 0)
        found = true;
    }
    // A name already recorded for this Adelia table is reused instead of drawing a new counter
    // value. Matching ignores case.
    if (found)
      nomTable = temp.getOracleName();
    else {
      nomTable = "TEMP_";
      // Same naming rule as for indexes, with one shared counter: a new table taking idxId 7 is
      // named TEMP_00000007_ followed by the session id. The session id suffix keeps names from
      // different sessions apart.
      i = ++idxId; nbChars = 8;
      while (i > 0) {
        i /= 10; nbChars--;
      }
      for (i = nbChars; i > 0; i--)
        nomTable += '0';
      nomTable += idxId+"_"+sessionID;
    }
    // Construction de la requete de creation de la table
    query = "CREATE GLOBAL TEMPORARY TABLE "+nomTable+" (";
    // firstElement throws NoSuchElementException when the table has no properties, so at least one
    // column is required.
    field = (HaSQLTableProperty)infosTable.getProperties().firstElement();
    found = false; k = 0; nbElements = infosTable.getProperties().size();
    for (i = 0; i < nbElements; i++) {
      field = (HaSQLTableProperty)infosTable.getProperties().elementAt(i);
      if (i > 0) query += ", ";
      query += quoteIndentifier(field.getName());
      type = field.getSQLType();
      switch (type) {
        case Types.CHAR :
          // Widths above the CHAR limit fall through to the variable-length case. For version 8 or
          // above, CHAR(3000) becomes VARCHAR2(3000) and CHAR(5000) becomes LONG. For versions
          // below 8 the limits are 255 and 2000.
          if (((dbmsVersion < 8) && (field.getWidth() <= 255)) || (dbmsVersion >= 8) && (field.getWidth() <= 2000)) {
            query += " CHAR ("+field.getWidth()+")";
            break;
          }
          // Au-dela de la taille maximale d'un CHAR : traitement comme une chaine variable
        case Types.LONGVARCHAR :
        case Types.VARCHAR :
          if (((dbmsVersion < 8) && (field.getWidth() <= 2000)) || (dbmsVersion >= 8) && (field.getWidth() <= 4000)) 
            query += " VARCHAR2 ("+field.getWidth()+")";
          else query += " LONG";
          break;
        case Types.INTEGER :
          query += " NUMBER (10)";
          break;
        case Types.SMALLINT :
          query += " NUMBER (5)";
          break;
        case Types.FLOAT :
          query += " NUMBER ("+field.getWidth()+", "+field.getScale()+")";
          break;
        case Types.DATE :
        case Types.TIME :
        case Types.TIMESTAMP :
          query += " DATE";
          break;
        case Types.BLOB :
          query += " LONG RAW";
          break;
        case Types.CLOB :
          query += " LONG";
          break;
      }
      // Date and time columns default to the current SYSDATE, not the fixed date from
      // getDefaultValue.
      if (field.isDefaultValue()) {
        if ((field.getSQLType() == Types.DATE) || (field.getSQLType() == Types.TIME) || (field.getSQLType() == Types.TIMESTAMP))
          query += " DEFAULT SYSDATE";
        else
          query += " DEFAULT "+getDefaultValue(field.getSQLType());
      }
      if (field.isNotNull()) query += " NOT NULL";
      if (field.getOrder() > 0) found = true;
    }
    // Primary key columns are added by rank 1, 2, 3 and so on, stopping at the first missing rank.
    // With ranks 1, 2 and 4, only the first two columns are used. For a repeated rank, only the
    // first column carrying it is taken.
    if (found) {
      found = true; query += ", PRIMARY KEY (";
      // Ajout des colonnes de la cle dans l'ordre, tant que le rang suivant existe
      while (found) {
        found = false; k++;
        for (j = 0; (j < nbElements) && (!found); j++) {
          fieldPK = (HaSQLTableProperty)infosTable.getProperties().elementAt(j);
          if ((fieldPK.getOrder() == k) && (k == 1)) {
            query += quoteIndentifier(fieldPK.getName());
            found = true;
          } else {
            if (fieldPK.getOrder() == k) {
              query += ", "+quoteIndentifier(fieldPK.getName());
              found = true;
            }
          }
        }
      }
      query += ")";
    }
    // With ON COMMIT PRESERVE ROWS, rows survive commits and last until the session ends. The
    // Adelia-to-Oracle mapping is recorded before the statement runs, so it exists even if CREATE
    // fails.
    query += ") ON COMMIT PRESERVE ROWS";
    // Mise en mÈmoire de la table temporaire
    temporaryTables.add(new DrvOracleTempTable(infosTable.getName(), nomTable));
    // Passage de la requÍte
    cur.prepareStatement(query);
    cur.execute();
    cur.close();
  }
  /**
    * This method drops the index for the field corresponding to the list of values defined in the request data.<br><br>
    * @param infosIndex The index to drop.
    * @param cur The cursor to use.
    * @exception SQLException Throws an exception on failure.
    */
  protected void driverDeleteIndex(HaSQLIndex infosIndex, HaSQLCursor cur) throws SQLException {
    // Les options de cette m√©thode ne sont pas encore impl√©ment√©es
    throw new SQLException("not implemented");
  }
  /**
    * This method drops the physical table corresponding to the table defined in the request data.<br><br>
    * @param infosTable The table to drop.
    * @param cur The cursor to use.
    * @exception SQLException Throws an exception on failure.
    */
  protected void driverDeleteTable(HaSQLTable infosTable, HaSQLCursor cur) throws SQLException {
    int                  nbElements, i;
    String               query;
    boolean              found;
    DrvOracleTempTable   temp;

    // V√©rification que ce soit bien une table temporaire
    if (!infosTable.getSchema().equals("*TEMP"))
      return;
    // Recherche d'un √©ventuel nom de table en m√©moire
    i = 0; nbElements = temporaryTables.size();
    found = false; temp = null;
    while ((i < nbElements) && !found) {
      temp = (DrvOracleTempTable)temporaryTables.get(i);
      if (infosTable.getName().compareToIgnoreCase(temp.getAdeliaName()) == 0)
        found = true;
      else i++;
    }
    if (!found) return;
    // Suppression des donn√©es dans la table
    query = "TRUNCATE TABLE "+temp.getOracleName();
    // Errors from TRUNCATE are ignored. Oracle will not drop a global temporary table while the
    // session still holds rows in it, so clearing them first lets the DROP go through.
    try {
      cur.prepareStatement(query);
      cur.execute();
      cur.close();
    } catch (SQLException e) {
    }
    // Suppression de la table
    query = "DROP TABLE "+temp.getOracleName();
    // Passage de la requÍte
    cur.prepareStatement(query);
    cur.execute();
    cur.close();
    // The mapping is removed only after DROP succeeds. If DROP throws, the entry stays and the
    // same name is found again on the next attempt.
    temporaryTables.remove(i);
  }
  /**
    * Returns the default value for a database field.
    * @param sqlType The data type.
    * @return The default value of the field.
    */
  private String getDefaultValue(int sqlType) {
    // Any type not listed, character types included, defaults to a single blank.
    switch (sqlType) {
      case Types.BINARY :
      case Types.BLOB :
        return "HEXTORAW('00')";
      case Types.INTEGER :
      case Types.SMALLINT :
        return "0";
      case Types.FLOAT :
        return "0.0";
      case Types.DATE :
      case Types.TIME :
      case Types.TIMESTAMP :
        return "TO_DATE ('0001-01-01-00.00.00', 'YYYY-MM-DD-HH24.MI.SS')";
      case Types.CHAR :
      case Types.LONGVARCHAR :
      case Types.VARCHAR :
      default :
        return "' '";
    }
  }
/* *************************************************************************************************** */
/*                                          Initialisations                                            */
/* *************************************************************************************************** */
  /**
    * Initializes substitution items and types substitution items.
    */
  protected void initializeSubstitutions() {
    String pi;
    // One literal for pi is shared by PI, RADIANS and DEGREES so all three use the same precision.
    pi = "3.141592653589793238462643383279502884";
    substitutions = new Vector();

    // Substistutions which apply to several purposes
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "ts", null,
                     "TO_DATE('%0.1.19%','YYYY-MM-DD HH24:MI:SS')", 0));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "d", null,
                     "TO_DATE('%0.1.10% 00:00:00','YYYY-MM-DD HH24:MI:SS')", 0));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "t", null,
                     "TO_DATE('0001-01-01 %0.1.8%','YYYY-MM-DD HH24:MI:SS')", 0));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "escape", null,
                     "ESCAPE %0%", 0));

    // String functions
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "CHAR", 
                     "CHR(%1%)", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "CHAR_LENGTH",
                     "LENGTH(%1%)", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "CHARACTER_LENGTH",
                     "LENGTH(%1%)", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "CONCAT",
                     "%1% || %2%", 2));
    // INSERT('abcdef', 2, 3, 'X') gives 'a' || 'X' || SUBSTR('abcdef', 5) = 'aXef'.
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "INSERT",
                     "SUBSTR(%1%,1,%2%-1) || %4% || SUBSTR(%1%,%2%+%3%)", 4));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "LCASE",
                     "LOWER(%1%)", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "LEFT",
                     "SUBSTR(%1%,1,%2%)", 2));
    // LENGTH ignores trailing blanks through RTRIM, while CHAR_LENGTH and CHARACTER_LENGTH count
    // them.
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "LENGTH",
                     "LENGTH(RTRIM(%1%))", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "OCTET_LENGTH",
                     "LENGTHB(%1%)", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "POSITION",
                     "INSTR(%3%, %1%)", 3));
    // REPEAT('ab', 3) pads to 3 * 2 = 6 characters with 'ab', giving 'ababab'.
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "REPEAT",
                     "RPAD(%1%, %2% * LENGTH(%1%), %1%)", 2));
    // RIGHT('hello', 2) gives SUBSTR('hello', 4, 2) = 'lo'.
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "RIGHT",
                     "SUBSTR(%1%,LENGTH(%1%)-%2%+1,%2%)", 2));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "SPACE",
                     "RPAD(' ', %1%)", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "SUBSTRING",
                     "SUBSTR(%1%,%2%,%3%)", 3));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "UCASE",
                     "UPPER(%1%)", 1));

    // Numerical functions
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "CEILING",
                     "CEIL(%1%)", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "COT",
                     "1/TAN(%1%)", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "LOG",
                     "LN(%1%)", 1));
    // Oracle's LOG takes the base first, so LOG10(100) becomes LOG(10, 100) = 2.
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "LOG10",
                     "LOG(10,%1%)", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "PI",
                     pi, 0));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "TRUNCATE",
                     "TRUNC(%1%,%2%)", 2));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "RADIANS",
                     "(%1% * "+pi+") / 180", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "DEGREES",
                     "(%1% / "+pi+") * 180", 1));

    // Date functions
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "CURRENT_DATE",
                     "SYSDATE", 0));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "CURRENT_TIME",
                     "SYSDATE", 0));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "CURRENT_TIMESTAMP",
                     "SYSDATE", 0));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "CURDATE",
                     "SYSDATE", 0));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "CURTIME",
                     "SYSDATE", 0));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "DAYNAME",
                     "TO_CHAR(%1%,'day')", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "DAYOFMONTH",
                     "TO_NUMBER(TO_CHAR(%1%,'DD'))", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "DAYOFWEEK",
                     "TO_NUMBER(TO_CHAR(%1%,'D'))", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "DAYOFYEAR",
                     "TO_NUMBER(TO_CHAR(%1%,'DDD'))", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "HOUR",
                     "TO_NUMBER(TO_CHAR(%1%,'HH24'))", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "MINUTE",
                     "TO_NUMBER(TO_CHAR(%1%,'MI'))", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "MONTH",
                     "TO_NUMBER(TO_CHAR(%1%,'MM'))", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "MONTHNAME",
                     "TO_CHAR(%1%,'month')", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "NOW",
                     "SYSDATE", 0));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "QUARTER",
                     "TO_NUMBER(TO_CHAR(%1%,'Q'))", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "SECOND",
                     "TO_NUMBER(TO_CHAR(%1%,'SS'))", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "WEEK",
                     "TO_NUMBER(TO_CHAR(%1%,'IW'))", 1));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "YEAR",
                     "TO_NUMBER(TO_CHAR(%1%,'YYYY'))", 1));

    // Ohter functions
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "USER",
                     "USER", 0));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "DATABASE",
                     "(SELECT NAME FROM V$DATABASE)", 0));
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "fn", "IFNULL",
                     "NVL(%1%,%2%)", 2));

    // Substitution for '?' proc. Escape section.
    substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "ax", "PAR",
                     "?", 3));

    // Types substitutions
    typesSubstitutions = new Hashtable();
    typesSubstitutions.put("SQL_BIGINT", "NUMBER(38)");
    typesSubstitutions.put("SQL_BINARY", "RAW(2000)");
    typesSubstitutions.put("SQL_BIT", "NUMBER(38)");
    typesSubstitutions.put("SQL_CHAR", "VARCHAR(4000)");
    typesSubstitutions.put("SQL_DATE", "DATE");
    typesSubstitutions.put("SQL_DECIMAL", "NUMBER");
    typesSubstitutions.put("SQL_DOUBLE", "NUMBER");
    typesSubstitutions.put("SQL_FLOAT", "NUMBER");
    // Entries that map to their own name are passed into the CAST as written.
    typesSubstitutions.put("SQL_GUID", "SQL_GUID");
    typesSubstitutions.put("SQL_INTEGER", "NUMBER(38)");
    typesSubstitutions.put("SQL_INTERVAL_DAY", "SQL_INTERVAL_DAY");
    typesSubstitutions.put("SQL_INTERVAL_DAY_TO_HOUR", "SQL_INTERVAL_DAY_TO_HOUR");
    typesSubstitutions.put("SQL_INTERVAL_DAY_TO_MINUTE", "SQL_INTERVAL_DAY_TO_MINUTE");
    typesSubstitutions.put("SQL_INTERVAL_DAY_TO_SECOND", "SQL_INTERVAL_DAY_TO_SECOND");
    typesSubstitutions.put("SQL_INTERVAL_HOUR", "SQL_INTERVAL_HOUR");
    typesSubstitutions.put("SQL_INTERVAL_HOUR_TO_MINUTE", "SQL_INTERVAL_HOUR_TO_MINUTE");
    typesSubstitutions.put("SQL_INTERVAL_HOUR_TO_SECOND", "SQL_INTERVAL_HOUR_TO_SECOND");
    typesSubstitutions.put("SQL_INTERVAL_MINUTE", "SQL_INTERVAL_MINUTE");
    typesSubstitutions.put("SQL_INTERVAL_MINUTE_TO_SECOND", "SQL_INTERVAL_MINUTE_TO_SECOND");
    typesSubstitutions.put("SQL_INTERVAL_MONTH", "SQL_INTERVAL_MONTH");
    typesSubstitutions.put("SQL_INTERVAL_SECOND", "SQL_INTERVAL_SECOND");
    typesSubstitutions.put("SQL_INTERVAL_YEAR", "SQL_INTERVAL_YEAR");
    typesSubstitutions.put("SQL_INTERVAL_YEAR_TO_MONTH", "SQL_INTERVAL_YEAR_TO_MONTH");
    typesSubstitutions.put("SQL_LONGVARBINARY", "LONG RAW");
    typesSubstitutions.put("SQL_LONGVARCHAR", "LONG");
    typesSubstitutions.put("SQL_NUMERIC", "NUMBER");
    typesSubstitutions.put("SQL_REAL", "NUMBER");
    typesSubstitutions.put("SQL_SMALLINT", "NUMBER(38)");
    typesSubstitutions.put("SQL_TIME", "DATE");
    typesSubstitutions.put("SQL_TIMESTAMP", "DATE");
    typesSubstitutions.put("SQL_TINYINT", "NUMBER(38)");
    typesSubstitutions.put("SQL_VARBINARY", "RAW(2000)");
    typesSubstitutions.put("SQL_VARCHAR", "VARCHAR(4000)");
    typesSubstitutions.put("SQL_WCHAR", "SQL_WCHAR");
    typesSubstitutions.put("SQL_WLONGVARCHAR", "SQL_WLONGVARCHAR");
    typesSubstitutions.put("SQL_WVARCHAR", "SQL_WVARCHAR");
  }
/* *************************************************************************************************** */
/*                                          Gestion de la requete                                      */
/* *************************************************************************************************** */
  /**
    * This method retrieves the version of the database and stores it into the driver.<br><br>
    * @exception java.sql.SQLException Exception raised in case of error (connection invalid...)<br>
    * <br>-> May be raised by method <b>getMetaData</b> from interface <i>Connection</i> in package 
    * JAVA.SQL.<br>->May be raised by method <b>getDatabaseProductVersion</b> from interface <i>DatabaseMetaData</i> 
    * in package JAVA.SQL.
    */
  protected void loadDBMSVersion() throws SQLException {
    int               i, j, length, div;
    boolean           found;
    String            version;

    // RÈcupÈration de la rÈponse
    version = con.getMetaData().getDatabaseProductVersion();
    // Recherche du premier nombre
    length = version.length();
    found = false;
    for (i = 0; (i < length) && !found; i++) {
      if (version.charAt(i) == '.') {
        for (j = i-1; (j >= 0) && (version.charAt(j) >= '0') && (version.charAt(j) <= '9'); j--);
        dbmsVersion = Integer.parseInt(version.substring(j+1, i));
        // Recherche des sous versions
        div = 1;
        while ((i < length) && (version.charAt(i) == '.')) {
          for (j = i+1; (j < length) && (version.charAt(j) >= '0') && (version.charAt(j) <= '9'); j++)
            div *= 10;
          // An empty digit group, as in "10..2" or a trailing dot, makes Integer.parseInt throw
          // NumberFormatException.
          dbmsVersion += (float)Integer.parseInt(version.substring(i+1, j))/(float)div;
          i = j;
        } 
        found = true; 
      }
    }
  }
  /**
    * This method retrieves the session number of the current connection.<br><br>
    * @param con The connection to the database.
    * @exception java.sql.SQLException Exception raised in case of error (connection invalid,...)<br>
    * <br>-> May be raised by methods <i>prepareStatement</i> and <i>executeQuery</i> from interface 
    * <i>Statement</i> in package JAVA.SQL.<br>-> May be raised by methods <i>getString</i>, <i>next</i> and 
    * <i>close</i> from interface <i>ResultSet</i> in package JAVA.SQL.<br>->May be raised by method <i>close</i> from 
    * interface <i>Statement</i> in package JAVA.SQL.
    */
  protected void loadSessionID(HaSQLConnection con) throws SQLException {
    PreparedStatement           statement = null;
    ResultSet                   result = null;

    try {
      // RÈcupÈration de l'identifient de l'utilisateur
      statement = con.getConnection().prepareStatement("SELECT DBMS_SESSION.UNIQUE_SESSION_ID FROM DUAL");
      result = statement.executeQuery();
      statement.clearParameters();
      result.next();
      // DBMS_SESSION.UNIQUE_SESSION_ID returns an id unique among the sessions connected at the
      // same time. It is used as a name suffix.
      sessionID = result.getString(1);
    } catch (SQLException e) {
      throw e;
    } finally {
      try {
        if (result != null) result.close();
        if (statement != null) statement.close();
      } finally {
        // LibÈration du connecteur courant
        con.releaseConnection(false);
      }
    }
  }
  /**
    * Adds optimization when necessary.
    * @param query The current query.
    * @param attr The request data.
    * @return The new query to execute.
    */
  protected String manageOptimizations(String query, HaSQLRequestData attr) {
    boolean         inString;
    int             i, j, k, pos, queryLength, nbRows;
    String          tempQuery, finalQuery;

    // A query may start with a %...% prefix of directives, such as "%O(10)R(5)%SELECT ...". The
    // prefix is always removed before the query is returned. An empty query makes charAt(0) throw.
    finalQuery = query;
    // Recherche d'une Èventuelle syntaxe d'optimisation par l'utilisateur
    if (finalQuery.charAt(0) == '%') {
      // i stops on the closing '%'. The blank-skipping step cannot move past a '%', so i always
      // marks the end of the prefix. Without a closing '%', i equals the length and the query is
      // returned with its prefix.
      queryLength = finalQuery.length();
      // Recherche de la fin de la chaine
      i = 1;
      while ((i < queryLength) && (finalQuery.charAt(i) != '%')) i++;
      // Saute les blancs
      while ((i < queryLength) && Character.isWhitespace(finalQuery.charAt(i))) i++;
      // Si la requ√™te ne contient que l'instruction d'optimisation c'est une erreur
      if (i == queryLength) return finalQuery;
      // D√©cryptage de la chaine
      j = 1;
      while (j != i) {
        switch (finalQuery.charAt(j)) {
          case 'O' :
            // V√©rification de la syntaxe
            queryLength = finalQuery.length();
            if ((j+1 < queryLength) && (finalQuery.charAt(j+1) == '(')) {
              // Recherche du nombre d'enregistrements
              k = j+2;
              while ((k < queryLength) && (finalQuery.charAt(k) >= '0') && (finalQuery.charAt(k) <= '9')) k++;
              // Traitement de la chaine si elle est coherente
              if ((k != queryLength) && (finalQuery.charAt(k) == ')') && (k != j+2)) {
                // A count too large for an int makes Integer.valueOf throw NumberFormatException.
                // A count of zero leaves the query unchanged but still consumes the directive.
                nbRows = Integer.valueOf(finalQuery.substring(j+2, k)).intValue();
                if (nbRows > 0) {
                  tempQuery = finalQuery.toLowerCase();
                  pos = tempQuery.indexOf("select");
                  if (pos > 0) {
                    pos = pos + "select".length();
                    // Versions below 8 get the hint without a row count.
                    if (dbmsVersion >= 8) {
                      finalQuery = finalQuery.substring(0, pos)+" /*+ FIRST_ROWS("+nbRows+") */"+finalQuery.substring(pos);
                    } else {
                      finalQuery = finalQuery.substring(0, pos)+" /*+ FIRST_ROWS */"+finalQuery.substring(pos);
                    }
                  }
                }
                j = k+1;
              } else
                j = k;
            } else
              j++;
            break;
          case 'R' :
            // V√©rification de la syntaxe
            queryLength = finalQuery.length();
            if ((j+1 < queryLength) && (finalQuery.charAt(j+1) == '(')) {
              // Recherche du nombre d'enregistrements
              k = j+2;
              while ((k < queryLength) && (finalQuery.charAt(k) >= '0') && (finalQuery.charAt(k) <= '9')) k++;
              // Traitement de la chaine si elle est coherente
              if ((k != queryLength) && (finalQuery.charAt(k) == ')') && (k != j+2)) {
                nbRows = Integer.valueOf(finalQuery.substring(j+2, k)).intValue();
                if (nbRows > 0) {
                  // R(n) wraps everything after the prefix, so "%R(5)%SELECT A FROM T" becomes
                  // "SELECT * FROM (SELECT A FROM T) WHERE ROWNUM <= 5". The prefix stays in front
                  // until the final strip.
                  finalQuery = finalQuery.substring(0, i+1)+"SELECT * FROM ("+finalQuery.substring(i+1)+") WHERE ROWNUM <= "+nbRows;
                }
                j = k+1;
              } else
                j = k;
            } else
              j++;
            break;
          case 'o' :
            // V√©rification de la syntaxe
            queryLength = finalQuery.length();
            if ((j+1 < queryLength) && (finalQuery.charAt(j+1) == '(')) {
              // Recherche du nombre d'enregistrements
              k = j+2;
              while ((k < queryLength) && (finalQuery.charAt(k) >= '0') && (finalQuery.charAt(k) <= '9')) k++;
              // Traitement de la chaine si elle est coherente
              if ((k != queryLength) && (finalQuery.charAt(k) == ')') && (k != j+2)) {
                nbRows = Integer.valueOf(finalQuery.substring(j+2, k)).intValue();
                if (nbRows > 0) {
                  tempQuery = finalQuery.toLowerCase();
                  // Neutralisation du contenu des litteraux
                  inString = false;
                  // Literal contents are blanked in the lower-cased copy only. A "select" or
                  // "first_rows" inside quotes then cannot match. Positions stay the same because
                  // each character is replaced one for one.
                  for (pos = 0; pos < queryLength; pos++) {
                    if (tempQuery.charAt(pos) == '\'')
                      inString = !inString;
                    else if (tempQuery.charAt(pos) == '\'')
                      inString = false;
                    else if (inString)
                      tempQuery = tempQuery.substring(0, pos)+' '+tempQuery.substring(pos+1);
                  }
                  // Pas d'ajout si une directive FIRST_ROWS est deja presente
                  pos = tempQuery.indexOf("first_rows");
                  // Unlike O, o adds no hint when a FIRST_ROWS hint is already written in the
                  // query.
                  if (pos == -1) {
                    pos = tempQuery.indexOf("select");
                    if (pos != -1) {
                      pos = pos + "select".length();
                      if (dbmsVersion >= 8) {
                        finalQuery = finalQuery.substring(0, pos)+" /*+ FIRST_ROWS("+nbRows+") */"+finalQuery.substring(pos);
                      } else {
                        finalQuery = finalQuery.substring(0, pos)+" /*+ FIRST_ROWS */"+finalQuery.substring(pos);
                      }
                    }
                  }
                }
                j = k+1;
              } else
                j = k;
            } else
              j++;
            break;
          default :
            j++;
            break;
        }
      }
      // Supprime la chaine d'optimisation de la requ√™te effective
      queryLength = finalQuery.length();
      // Only the text after the closing '%' is kept. Blanks between the prefix and the statement
      // are kept too.
      if (i+1 < queryLength)
        finalQuery = finalQuery.substring(i+1);
    }
    return finalQuery;
  }
  /**
    * Substitutes a substitution in this current escape string with Oracle corresponding syntax.
    * @param escapeString The current escape string.
    * @param informations The informations defining the substitution to use.
    * @return The new escape string to use.
    */
  protected String oraSubstitute(String escapeString, DrvEscapeString informations) {
    // Handles CONVERT(value, type) as CAST(value AS type). {fn CONVERT(x, SQL_INTEGER)} gives
    // CAST(x AS NUMBER(38)).
    String              subs;

    // VÈrifie si le nombre de paramËtres est le bon
    if (informations.getParameters().size() < 2)
      return escapeString;
    // Recherche de la substitution
    subs = (String)typesSubstitutions.get(((String)informations.getParameters().get(1)).toUpperCase());
    // Fewer than two parameters or an unknown type name leaves the escape unchanged. Lookup is
    // upper-case, so sql_integer also matches.
    if (subs == null) return escapeString;
    // Retourne la nouvelle expression
    return "CAST("+informations.getParameters().get(0)+" AS "+subs+")";
  }
  /**
    * Substitutes a group of parameters in this current escape string.
    * @param escapeString The current escape string.
    * @param attr The request data.
    * @return The new escape string to use.
    */
  protected String substituteEscapeString(String escapeString, HaSQLRequestData attr) {
    DrvEscapeString             informations;
    DrvSubstitution             sub;

    // Ouvre la zone d'Èchappement
    informations = peelEscapeString(escapeString);
    if (informations == null) return escapeString;
    // Recherche de la substitution
    sub = findSubstitution(informations);
    // Applique la substitution si elle est trouvÈe
    if (sub == null) {
      if (informations.getEscape().compareToIgnoreCase("fn") == 0) {
        if (informations.getFunction().compareToIgnoreCase("CONVERT") == 0) {
          return oraSubstitute(escapeString, informations);
        } else {
          // Any other fn function without a substitution is passed through without its first three
          // characters. With a single blank after the keyword, these are "fn" and that blank,
          // leaving the call as written.
          return escapeString.substring(3);
        }
      } else {
        // The resolved name depends on this driver's session and its table list. The query is
        // therefore marked not cacheable.
        if ((informations.getEscape().compareToIgnoreCase("ax") == 0) &&
            (informations.getFunction().compareToIgnoreCase("TMP") == 0)) {
          // Indique que l'on ne peut pas mettre la chaine en cache
          if (attr != null) attr.setCacheable(false);
          // Cas particulier des tables temporaires : on rÈÈcrit la chaine
          return convertTempTables(informations);
        } else {
          // Escapes that no rule handles are returned with their braces restored.
          return '{'+escapeString+'}';
        }
      }
    } else
      return buildSubstitution(informations, sub);
  }
}
