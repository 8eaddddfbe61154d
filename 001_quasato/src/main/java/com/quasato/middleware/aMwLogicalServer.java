/*
 * Declares the shared state and operations of a logical connection to a database carried over a
 * physical MwServer. Subclasses implement service calls, connection to the physical server,
 * database disconnection, release of loaded services and closing, all taking an MwTrace for
 * logging. The final query methods only read fields the subclasses fill in. The static ID_ strings
 * supply localised trace texts loaded once from the MwTraceStringTable resource bundle.
 */
package com.quasato.middleware;

import com.quasato.adelia.configuration.CfgPhysicalServer;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Abstract with no constructor of its own, so every instance field starts at its Java default
 * (null, 0 or false) until a subclass sets it.
 */
public abstract class aMwLogicalServer {
  
  //-------------------------------------------------------------------------------------
  //      
  //  MWLOGICALSERVER
  //
  //  Description
  //      Objet Mid Ware permettant de dialogueer avec une base donnees
  //
  //-------------------------------------------------------------------------------------
  
  //    Attributs d'instance
  
  protected String              m_Name;
  
  /**
   * queryNamePhysicalServer reads m_Server.m_Name, so it throws NullPointerException while
   * m_Server is null.
   */
  protected MwServer            m_Server;             //  Adresse du serveur physique contenant cette connexion
  protected int                 m_Conversion;         //  Valeur conversion colonnes
  /**
   * The only public field, so any class of the program can read and overwrite it.
   */
  public int                    m_ErrorCode;          //  Code erreur base de donnees
  protected String              m_ErrorMessage;       //  Message d'erreur correspondant
  /**
   * An int identifier, so it reads 0 before any subclass assigns it.
   */
  protected int                 m_LastIdProgram;      //  Identificateur dernier programme de service sous AdEL lance dans cette connexion
  protected String              m_BdName;             //  Nom de la BD logique
  protected String              m_User;               //  User de la connexion
  protected String              m_AnsiCodepage;       //  cl loader
  protected String              m_AsciiCodepage;      //  cl loader
  protected int                 m_Attrib;             // Attribut de la logical Server 
  protected boolean             m_IsConnect;          // flag pour savoir si la connexion logique est active sur serveur
  protected MwTrame             m_Trame;
  /**
   * Raw Vector with no element type, so the compiler does not check its contents; the
   * releaseServices overload taking a Vector receives a list of the same raw kind.
   */
  protected Vector m_ServicesVector;
  /**
   * Kept as a long and returned as is by queryCallServiceError, unlike m_ErrorCode which is an
   * int.
   */
  protected long                m_RetourCallService;
  protected boolean             m_IgnoreCommit;
  protected MwTrace             m_Trace;
  
  // config. port tcp
  
  protected CfgPhysicalServer m_ServerTCP ;

  //---------------------------------------------------------------------------------------

  // Constantes locales aux classes Mid Ware

  protected static ResourceBundle res = ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable") ;

  /**
   * Fixed program name, version text, database placeholder and service numbers for subclasses;
   * none of them is read inside this class.
   */
  protected final static String MW_PROGRAM_NAME_VARUNTME         = "VARUNTME";
  /**
   * A string of fifteen '0' characters; as a String its leading zeros and length are kept exactly.
   */
  protected final static String MW_VERSION_VARUNTME              = "000000000000000";
  protected final static String MW_BD_NONE                       = "*NONE";
  protected final static int MW_NUM_SERVICE_END                  = 9999;
  protected final static int MW_NUM_SERVICE_CONNEXION_BD         = 0;
  protected final static int MW_NUM_SERVICE_DECONNEXION_BD       = 1;

  /**
   * These initializers run in textual order when the class is first used, after res has been
   * loaded above; getString throws MissingResourceException for an absent key, which makes class
   * initialisation fail.
   */
  protected final static String ID_ERROR                    = res.getString("ID_ERROR"); 
  protected final static String ID_CONNEXION                = res.getString("ID_CONNEXION"); 
  protected final static String ID_CONNEXION_BIS            = res.getString("ID_CONNEXION_BIS"); 
  protected final static String ID_APPEL_SERVICE_DECONNBD   = res.getString("ID_APPEL_SERVICE_DECONNBD"); 
  protected final static String ID_RECONNEXION              = res.getString("ID_RECONNEXION"); 
  protected final static String ID_CONNEXION_SRVPHY         = res.getString("ID_CONNEXION_SRVPHY"); 
  protected final static String ID_EFFECTUEE                = res.getString("ID_EFFECTUEE"); 
  protected final static String ID_APPEL_SERVICE_CONNBD     = res.getString("ID_APPEL_SERVICE_CONNBD"); 
  protected final static String ID_CONNEXION_BD             = res.getString("ID_CONNEXION_BD"); 
  protected final static String ID_DECONNEXION_BD           = res.getString("ID_DECONNEXION_BD"); 
  protected final static String ID_RECONNEXION_SRVPHY       = res.getString("ID_RECONNEXION_SRVPHY"); 
  protected final static String ID_CHARGEMENT               = res.getString("ID_CHARGEMENT"); 
  protected final static String ID_CHARGEMENT_BIS           = res.getString("ID_CHARGEMENT_BIS"); 
  protected final static String ID_RECHARGEMENT             = res.getString("ID_RECHARGEMENT"); 
  protected final static String ID_DEJA_CHARGE              = res.getString("ID_DEJA_CHARGE");  
  protected final static String ID_ENVOI_TRAME              = res.getString("ID_ENVOI_TRAME"); 
  protected final static String ID_RECEPTION_TRAME          = res.getString("ID_RECEPTION_TRAME");  
  protected final static String ID_EXECUTION_SERVICE_OK     = res.getString("ID_EXECUTION_SERVICE_OK"); 
  protected final static String ID_EXECUTION_SERVICE_KO     = res.getString("ID_EXECUTION_SERVICE_KO"); 
  protected final static String ID_DECHARGEMENT             = res.getString("ID_DECHARGEMENT");
  protected final static String ID_FERMEE                   = res.getString("ID_FERMEE"); 

  //---------------------------------------------------------------------------------------
  
  public abstract int callService(String CallingService, 
                                  String ServiceName, 
                                  int ServiceVersion,
                                  MwTrame trameIn,
                                  MwTrame trameOut,
                                  MwTrace trace);
  
  //---------------------------------------------------------------------------------------

  public abstract int callService(String CallingService,
                                  String ServiceName,
                                  int ServiceVersion,
                                  MwTrame trameIn,
                                  MwTrame trameOut,
                                  MwTrace trace, 
                                  String termId);
             
  //---------------------------------------------------------------------------------------
                                        
  public abstract int releaseAll(MwTrace trace);
       
  //---------------------------------------------------------------------------------------
  
  public abstract void releaseServices(MwTrace trace, String BdName);
  
  //---------------------------------------------------------------------------------------
  
  public abstract void releaseServices(MwTrace trace, String BdName, Vector ServiceVector);
  
  //---------------------------------------------------------------------------------------
    
  public abstract int deconnectBD(MwTrace trace);
        
   //---------------------------------------------------------------------------------------
        
  public abstract void closeConnection(MwTrace trace);
        
  //---------------------------------------------------------------------------------------
        
  public abstract void queryConnection(StringBuffer qRepons, StringBuffer qZoneData);
             
  //---------------------------------------------------------------------------------------

  public abstract int connectToPhysicalServer(MwTrace trace);

  //---------------------------------------------------------------------------------------
             
  public abstract int connectToPhysicalServer(MwTrace trace, boolean reconnect);
        
  //---------------------------------------------------------------------------------------
             
  public final String queryName(){
    // Each query method is final, so subclasses cannot change what it returns, and each returns
    // its field directly, null or 0 until set.
    return m_Name;
  }

  //---------------------------------------------------------------------------------------

  public final String queryNameBd(){
    return m_BdName;
  }

  //---------------------------------------------------------------------------------------

  public final String queryNamePhysicalServer(){
    return m_Server.m_Name;
  }

  //---------------------------------------------------------------------------------------

  public final long queryCallServiceError(){
    // Holds whatever the last subclass service call stored; nothing in this class resets it
    // between calls.
    return m_RetourCallService;
  }

  //---------------------------------------------------------------------------------------
  
  public final CfgPhysicalServer queryPhysicalServerTCP(){
    // Returns the CfgPhysicalServer reference itself, so changes made through it are seen by this
    // logical server.
    return this.m_ServerTCP;
  }

  //---------------------------------------------------------------------------------------
        
}
