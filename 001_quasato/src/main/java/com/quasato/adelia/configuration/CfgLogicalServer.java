/*
 * Holds a logical server's name and description, both empty at start, and a local-conversion flag
 * that starts true.
 */
package com.quasato.adelia.configuration;

import java.io.Serializable;

/**
 * Nom : CfgLogicalServer.java<br>
 * Description : Informations accessibles via la classe de fichiers<br>
 */
class CfgLogicalServer implements Serializable
{
  protected static final int SRVLOG_LG_NAME = 15;
  protected static final int SRVLOG_LG_DESCRIPTION = 50;
  
  protected String m_Name;
  protected String m_Description;

  protected boolean m_LocalConversion;

  protected CfgLogicalServer()
  {
    m_Name ="";
    m_Description ="";
    m_LocalConversion = true;
  }
}
