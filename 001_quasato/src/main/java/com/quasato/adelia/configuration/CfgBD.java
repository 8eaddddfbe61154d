/*
 * Holds one database entry: name, designation, profile, password, database system, database name
 * and driver name, all empty at start. The default and password-modified flags both start false.
 */
package com.quasato.adelia.configuration;

/**
 * Nom : CfgBD.java<br>
 */
class CfgBD 
{
  /**
   * Nothing in this class checks field lengths against these constants. Only code that reads the
   * constants can apply them.
   */
  protected static final int BD_LG_NAME = 30;
  protected static final int BD_LG_DESCRIPTION = 50;
  protected static final int BD_LG_PROFIL = 128;
  protected static final int BD_LG_PASSWORD = 128;
  protected static final int BD_LG_SGBD = 20;
  protected static final int BD_LG_BDNAME = 256;
  protected static final int BD_LG_DRIVERNAME = 256;

  protected static final String DEFAULT_VALUE = "@@@@@@@@@@";

  protected String m_Name;
  protected String m_Designation;
  protected String m_Profil;
  protected String m_Password;
  protected String m_SGBD;
  protected String m_BDName;
  protected String m_DriverName;
  protected boolean m_Default;
  protected boolean m_PasswordModified;
  
  protected CfgBD()
  {
    m_Name ="";
    m_Designation = "";
    m_Profil = "";
    m_Password = "";
    m_SGBD = "";
    m_BDName = "";
    m_DriverName = "";
    m_Default = false;
    m_PasswordModified = false;
  }
}
