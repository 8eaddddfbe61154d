package com.quasato.adelia.jdbc;

/**
 * One indexed column: its name and whether it sorts descending.
 */
public class HaSQLIndexProperty
   {
   String name;
   boolean descOrder;

   /** Constructeur **/
   public HaSQLIndexProperty(String name, boolean descOrder)
      {
      this.name=name;
      this.descOrder=descOrder;
      }

   /** Retourne le nom de la propriété **/
   public String getName()
      {return name;}

   /** Retourne true si l'ordre est descendant **/
   public boolean isDescOrder()
      {return descOrder;}
   }
