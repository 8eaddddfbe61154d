/*
 * Holds one database connection entry in six public string fields, set together by the
 * constructor; it stores the values and does nothing else.
 */
package com.quasato.adelia.profiler;

/**
 * Bean pour stocker les différentes connexions à la base de données
 */
public class profilerServeurLog {

       public String nom;
       public String designation;
       public String host;
       /**
        * Kept as text like every other field, so the port is not checked as a number here.
        */
       public String port;
       public String user;
       public String bd;

       public profilerServeurLog(String nom, String designation,String host, String port, String user, String bd){
            this.nom=nom;
            this.designation=designation ;
            this.host=host;
            this.port=port;
            this.user=user;
            this.bd=bd;            
       }

}
