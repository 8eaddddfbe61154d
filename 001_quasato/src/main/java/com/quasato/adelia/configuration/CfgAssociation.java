/*
 * Holds one association record: a logical server name and description, a physical server name and
 * description, the database used and a flag to ignore commits. The text fields start empty and the
 * flag starts false.
 */
package com.quasato.adelia.configuration;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * Nom : CfgAssociation.java<br>
 * Description : Informations accessibles via la classe de fichiers<br>
 */
class CfgAssociation implements Serializable
{
  protected String m_LogSrvName;
  protected String m_LogSrvDescription;
  protected String m_PhySrvName;
  protected String m_PhySrvDescription;
  protected String m_UsedDB;
  protected boolean m_IgnoreCommit;
  
  private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");
  private final String ID_STAR_DFT = res.getString("ID_STAR_DFT");
  
  protected CfgAssociation()
  {
    m_LogSrvName = "";
    m_LogSrvDescription = "";
    m_PhySrvName = "";
    m_PhySrvDescription = "";
    // The database field starts as the ID_STAR_DFT text from the CfgSetupStringTable bundle, which
    // is read when each instance is built; a missing key throws MissingResourceException.
    m_UsedDB = ID_STAR_DFT;
    m_IgnoreCommit = false;
  }
}
