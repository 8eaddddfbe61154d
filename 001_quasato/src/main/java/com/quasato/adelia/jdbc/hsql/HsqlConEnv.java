package com.quasato.adelia.jdbc.hsql;

import com.quasato.adelia.jdbc.HaSQLConnection;
import com.quasato.adelia.jdbc.HaSQLConsts;
import com.quasato.adelia.jdbc.HaSQLLogger;

import java.io.BufferedReader;

/**
 * HsqlConEnv est une structure contenant une instance de connection JDBC-HSQL et
 * l'environnement de cette connection.
 **/

public class HsqlConEnv
{
    /**Référence sur l'objet HaSQLLogger*/
	public HaSQLLogger log                = null;
	
	/**Référence sur l'objet HaSQLConnection*/
    public HaSQLConnection con        = null;

    /**Mode d'engagement des transactions SQL : non par défaut*/
    public boolean autoCommit         = false;

    /**Enregistrement des chaînes de caractères : non par défaut*/
    public boolean stringDebugging    = false;

    /**Lecteur de l'entrée standard de HSQL, partagé avec la saisie des paramètres de CmdSQL*/
    public BufferedReader cmdReader   = null;

    /**
     * Builds the console prompt "[DBMS][database.user] " from the connection. It never throws: any
     * failure while reading names gives the error prompt instead.
     */
    public final String getPrompt ()
    {
        // Without a connection, a generic prompt is returned before any driver call is made.
        if (con == null ) return ("[JDBC] ");
        try
        {
        	String prompt;
        	switch(con.getDriver().getDBMSType())
        		{
        		// Type -1 takes the product name from JDBC metadata. That costs a metadata call on
        		// every prompt.
        		case HaSQLConsts.DBMS_UNKNOWN:
        			// Type -1 : libellé issu des métadonnées JDBC, sans mise en majuscules
            		prompt= "["+con.getMetaData().getDatabaseProductName() + "]["+ con.getDatabaseName()+
                                        "." + con.getUser() + "] ";
            		break;
        		// Every other type upper-cases all three parts. For example, database "mydb" and
        		// user "sa" give "[...][MYDB.SA] ".
        		default:
            		prompt = "["+con.getDriver().getDBMSName().toUpperCase() + "]["+ con.getDatabaseName().toUpperCase() +
                                        "." + con.getUser().toUpperCase() + "] ";
            		break;
        		}
            return prompt;
        }
        catch (Exception e)
        {
            // Reached on any exception, including a null database or user name in the upper-cased
            // branch.
            return ("[*Erreur*] ");
        }
    }

}
