/*
 * Holds the authentication settings (mode, host, port, log, DN filter, default domain, a default
 * flag and a context) and moves them to and from the AUTHEN_INFO section of an INI file. The save
 * method writes through IniFileMgr. The two load methods read through BufferedIniFileMgr, either
 * from a file name or from a URL. Each key name and default is shared between save and load, so
 * renaming a key on one side alone would make the other side fall back to its default.
 */
package com.quasato.adelia.configuration;

import com.quasato.adelia.common.BufferedIniFileMgr;
import com.quasato.adelia.common.IniFileMgr;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * Nom : CfgLdap.java<br>
 * Description : Informations accessibles via la classe CfgLdap<br>
 */
class CfgLdap implements Serializable
{
  private static final long serialVersionUID = -4747404973703250943L;

  protected int m_Mode; 
  protected String m_Host;
  protected int m_Port;
  protected String m_Log; 
  protected String m_DNFilter; 
  protected String m_DefautDomain;
  protected boolean m_DefautLdap;
  protected String m_DefautContext; 

  /**
   * These starting values equal the defaults the load methods use for absent keys. An unsaved
   * instance and one loaded from an empty section therefore look the same; for example, the port
   * is 389 in both cases.
   */
  protected CfgLdap()
  {
    m_Mode = 0;
    m_Host = "";
    m_Port = 389;
    m_Log = "";
    m_DNFilter = "";
    m_DefautDomain = "";
    m_DefautLdap = false;
    m_DefautContext = "";
  }
  
  /**
   * Enregistre les informations Ldap dans le fichier passé en argument
   * @param File nom du fichier à mettre à jour
   */
  protected void saveTracesToFile( String File ) throws IOException
  {
    // Grouping is turned off so numbers are written as plain digits. With grouping, a port of
    // 10000 could be written as "10,000" or "10 000" depending on the default locale.
    DecimalFormat Mask = new DecimalFormat();
    Mask.setGroupingUsed(false);
    IniFileMgr.setSectionKeyValue( File, "AUTHEN_INFO", "Mode", 
                                    Mask.format(m_Mode));

    IniFileMgr.setSectionKeyValue( File, "AUTHEN_INFO", "Host", m_Host);
    IniFileMgr.setSectionKeyValue( File, "AUTHEN_INFO", "Port", 
                                    Mask.format(m_Port));
    IniFileMgr.setSectionKeyValue( File, "AUTHEN_INFO", "Log", m_Log);
    IniFileMgr.setSectionKeyValue( File, "AUTHEN_INFO", "DNFilter", m_DNFilter);
    IniFileMgr.setSectionKeyValue( File, "AUTHEN_INFO", "DefautDomain", 
                                    m_DefautDomain);
    // The field m_DefautLdap is stored under the key "DefaultLdap" and m_DefautContext under
    // "ContextLdap". The boolean is written as 1 or 0, which the loaders read back.
    IniFileMgr.setSectionKeyValue( File, "AUTHEN_INFO", "DefaultLdap", 
                                    Mask.format(m_DefautLdap?1L:0L));
    IniFileMgr.setSectionKeyValue( File, "AUTHEN_INFO", "ContextLdap", 
                                    m_DefautContext);
  }

  /**
   * Charge les informations Ldap à partir d'un fichier
   * @param FileToEdit nom du fichier source
   */
  protected void LoadTracesFromFile( String FileToEdit ) throws IOException
  {
    m_Mode = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                                    "AUTHEN_INFO", "Mode", 0 );
    m_Host = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                                    "AUTHEN_INFO", "Host", "" );
    m_Port = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                                    "AUTHEN_INFO", "Port", 389 );
    m_Log = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                                    "AUTHEN_INFO", "Log", "" );
    m_DNFilter = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                                    "AUTHEN_INFO", "DNFilter", "" );
    m_DefautDomain = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                              "AUTHEN_INFO", "DefautDomain", "" );
    int tmp = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                              "AUTHEN_INFO", "DefaultLdap", 0 );
    // Any positive stored value counts as true. For example, 1 and 5 both give true, while 0 or a
    // negative value gives false.
    m_DefautLdap = (tmp>0);
    m_DefautContext = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                              "AUTHEN_INFO", "ContextLdap", "" );
  }
  /**
   * Charge les informations Ldap à partir d'un fichier désigné par une URL
   * (le fichier source peut provenir d'un serveur WEB distant)
   * @param FileToEdit java.net.URL du fichier source
   */
  protected void LoadTracesFromFile( URL FileToEdit ) throws IOException
  {
    m_Mode = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                                    "AUTHEN_INFO", "Mode", 0 );
    m_Host = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                                    "AUTHEN_INFO", "Host", "" );
    m_Port = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                                    "AUTHEN_INFO", "Port", 389 );
    m_Log = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                                    "AUTHEN_INFO", "Log", "" );
    m_DNFilter = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                                    "AUTHEN_INFO", "DNFilter", "" );
    m_DefautDomain = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                              "AUTHEN_INFO", "DefautDomain", "" );
    int tmp = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                              "AUTHEN_INFO", "DefaultLdap", 0 );
    m_DefautLdap = (tmp>0);
    m_DefautContext = BufferedIniFileMgr.getSectionKeyValue( FileToEdit, 
                                              "AUTHEN_INFO", "ContextLdap", "" );
  }
}
