package com.quasato.adelia.jdbc;

import java.util.Vector;

/**
 * Describes an index. An index schema of "*TEMP" selects the drivers' temporary-table handling.
 */
public class HaSQLIndex
   {
   private String indexSchema;
   private String indexName;
   private String tableSchema;
   private String tableName;
   private boolean uniqueKey;
   /**
    * Drivers cast each element to HaSQLIndexProperty.
    */
   private Vector properties;

   /** Constructeur **/
   public HaSQLIndex(String indexSchema, String indexName, String tableSchema, String tableName, boolean uniqueKey, Vector properties)
      {
      this.indexSchema=indexSchema;
      this.indexName=indexName;
      this.tableSchema=tableSchema;
      this.tableName=tableName;
      this.uniqueKey=uniqueKey;
      // The vector is kept by reference, so addIndexProperty also adds to the caller's vector.
      this.properties=properties;
      }

   /** Constructeur **/
   public HaSQLIndex(String indexSchema, String indexName, String tableSchema, String tableName, boolean uniqueKey)
      {
      this.indexSchema=indexSchema;
      this.indexName=indexName;
      this.tableSchema=tableSchema;
      this.tableName=tableName;
      this.uniqueKey=uniqueKey;
      // Starts empty; columns are added through addIndexProperty.
      properties=new Vector();
      }

   /** Retourne le schéma de l'index **/
   public String getIndexSchema()
      {return indexSchema;}

   /** Retourne le nom de l'index **/
   public String getIndexName()
      {return indexName;}

   /** Retourne le schéma de la table **/
   public String getTableSchema()
      {return tableSchema;}

   /** Retourne le nom de la table **/
   public String getTableName()
      {return tableName;}

   /** Retourne les propriétés de l'index **/
   public Vector getProperties()
      {return properties;}

   /** Retourne true si l'index est une clé **/
   public boolean isUniqueKey()
      {return uniqueKey;}

   /** Ajoute une propriété à l'index **/
   public void addIndexProperty(HaSQLIndexProperty property)
      {properties.add(property);}
   }
