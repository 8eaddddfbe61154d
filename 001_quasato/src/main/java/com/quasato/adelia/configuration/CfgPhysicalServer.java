/*
 * Holds one physical server reached by host and port: name, description, host name, port, user and
 * password. It also holds the password-modified and ciphered flags, a via-URL text and an SSL
 * flag. The constructor sets every string field except m_Port to empty, so m_Port stays null until
 * a caller assigns it. The flags start false and the SSL flag starts at 0.
 */
package com.quasato.adelia.configuration;

import java.io.Serializable;

/**
 * Nom : CfgPhysicalServer.java<br>
 * Description : Informations accessibles via la classe de fichiers<br>
 */
public class CfgPhysicalServer implements Serializable
{
  protected static final int SRVPHY_LG_NAME = 30;
  protected static final int SRVPHY_LG_DESCRIPTION = 50;
  protected static final int SRVPHY_LG_HOST = 70;
  protected static final int SRVPHY_LG_PORT = 8;
  /**
   * Unlike the other length constants, the user and password lengths are public, so code outside
   * the package can read them.
   */
  public static final int SRVPHY_LG_USER = 10;
  public static final int SRVPHY_LG_PASSWORD = 10;

  protected static final String DEFAULT_VALUE = "@@@@@@@@@@";

  public String m_Name;
  public String m_Description;
  public String m_HostName;
  public String m_Port;
  public String m_User;
  public String m_Password;
  public boolean m_PasswordModified;
  public boolean m_Ciphered;
  public String m_ViaURL;
  public int m_FlagSSL;
  
  public CfgPhysicalServer()
  {
    m_Name = "";
    m_Description = "";
    m_HostName = "";
    m_User = "";
    m_Password = "";
    m_PasswordModified = false;
    m_Ciphered = false;
    m_ViaURL = "";
    m_FlagSSL = 0;
  }
}
