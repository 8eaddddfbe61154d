/*
 * Fallback driver for an unrecognized database. It reports version 0.0 and offers only the PAR
 * parameter-marker substitution. Its create and drop methods ignore tables and indexes outside the
 * "*TEMP" schema and refuse temporary ones.
 */
package com.quasato.adelia.jdbc;

import java.sql.SQLException;
import java.util.Vector;

public class HaSQLDriverUnknownDBMS extends HaSQLDriver
   {
   public HaSQLDriverUnknownDBMS(HaSQLConnection con)
      throws SQLException
      {
      super(con);

      dbmsType=HaSQLConsts.DBMS_UNKNOWN;
      dbmsName="Unknown";
      }

   /** Création d'une index **/
   protected void driverCreateIndex(HaSQLIndex infosIndex, HaSQLCursor cur)
      throws SQLException
      {
      // Non-temporary indexes return silently while temporary ones raise an SQLException; the
      // table and drop methods below follow the same rule.
      if (!infosIndex.getIndexSchema().equals("*TEMP")) return;
      throw new SQLException("Fonctions de tables temporaire non supportées, SGBD inconnu");
      }

   /** Création d'une table **/
   protected void driverCreateTable(HaSQLTable infosTable, HaSQLCursor cur)
      throws SQLException
      {
      if (!infosTable.getSchema().equals("*TEMP")) return;
      throw new SQLException("Fonctions de tables temporaire non supportées, SGBD inconnu");
      }

   /** Suppression d'un index **/
   protected void driverDeleteIndex(HaSQLIndex infosIndex, HaSQLCursor cur)
      throws SQLException
      {
      if (!infosIndex.getIndexSchema().equals("*TEMP")) return;
      throw new SQLException("Fonctions de tables temporaire non supportées, SGBD inconnu");
      }

   /** Suppression d'une table **/
   protected void driverDeleteTable(HaSQLTable infosTable, HaSQLCursor cur)
      throws SQLException
      {
      if (!infosTable.getSchema().equals("*TEMP")) return;
      throw new SQLException("Fonctions de tables temporaire non supportées, SGBD inconnu");
      }

   /** Remplissage des motifs de substitution **/
   protected void initializeSubstitutions()
      {
      // Unlike the SQL Server driver, there is no TMP entry, so only parameter markers are
      // substituted.
      substitutions=new Vector<DrvSubstitution>();
      substitutions.add(new DrvSubstitution(HaSQLConsts.ESC_TYPE_STD, "ax", "PAR", "?", 1));
      }

   /** Recherche de la version du SGBD **/
   protected void loadDBMSVersion() throws SQLException
      {
      // Version inconnue
      dbmsVersion=0.0f;
      }
   }
