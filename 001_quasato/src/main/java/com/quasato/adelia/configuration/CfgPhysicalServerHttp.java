/*
 * Holds one physical server reached by URL: name, description, URL, user and password, all empty
 * at start. The password-modified and ciphered flags start false and the SSL flag starts at 0.
 */
package com.quasato.adelia.configuration;

import java.io.Serializable;

/**
 * Nom : CfgPhysicalServerHttp.java<br>
 * Description : Informations accessibles via la classe de fichiers<br>
 */
public class CfgPhysicalServerHttp implements Serializable
{
  /**
   * All constants here are protected, so unlike in CfgPhysicalServer, no user or password length
   * can be read outside the package or subclasses.
   */
  protected static final int SRVPHY_LG_NAME = 30;
  protected static final int SRVPHY_LG_DESCRIPTION = 50;
  protected static final int SRVPHY_LG_URL = 255;
  protected static final int SRVPHY_LG_USER = 10;
  protected static final int SRVPHY_LG_PASSWORD = 10;

  protected static final String DEFAULT_VALUE = "@@@@@@@@@@";

  public String m_Name;
  public String m_Description;
  public String m_Url;
  public String m_User;
  public String m_Password;
  public boolean m_PasswordModified;
  public boolean m_Ciphered;
  public int m_FlagSSL;
  
  public CfgPhysicalServerHttp()
  {
    m_Name = "";
    m_Description = "";
    m_Url = "";
    m_User = "";
    m_Password = "";
    m_PasswordModified = false;
    m_Ciphered = false;
    m_FlagSSL = 0;
  }
}
