/*
 * Holds a client middleware configuration in memory as four lists (logical servers, TCP physical
 * servers, HTTP physical servers, and logical-to-physical associations) plus a trace settings
 * object, loads them from an INI file or a URL, and writes them back. readConfig rebuilds every
 * list by scanning numbered sections such as LogSrv0000, LogSrv0001 until the first one without a
 * name. write rewrites the file from the lists using the same numbering, so sections stay
 * contiguous from 0000. Lookup methods resolve a logical server name through the associations,
 * with a *ALL entry as fallback, to a physical server, and report failure through the public
 * Erreur field. Single-entry adds and removes go through addItem and deleteItem, which set the
 * inherited m_ListeModified flag that write clears again.
 */
package com.quasato.adelia.configuration;

import com.quasato.adelia.common.BufferedIniFileMgr;
import com.quasato.adelia.common.IniFileMgr;
import com.quasato.middleware.MwTrace;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * LstConfigClient: Classe permettant la gestion des fichiers de configuration.
 */

public class LstConfigClient extends aLstConfig
                    implements Serializable {

private static final long serialVersionUID = 808439444168453415L;

    /**
     * Selector codes for getListe, getListeSize, addItem, deleteItem, getItem and saveItemsToFile.
     * The first five send OBJECT_ASSOC and any unknown code to the association list, while
     * saveItemsToFile saves the traces for an unknown code.
     */
    protected static final int OBJECT_SRVLOG = 1;
    protected static final int OBJECT_SRVPHY_TCP = 2;
    protected static final int OBJECT_ASSOC = 3;
    protected static final int OBJECT_SRVPHY_HTTP = 4;
    
    /**
     * Values left in Erreur by the lookup methods and addAssociation; 0 there means success.
     */
    private static final int MW_ERROR_ASSOC_NOT_FOUND = 3;
    private static final int MW_ERROR_SERVPHY_NOT_FOUND = 4;
    
    /**
     * Reserved names: *ALL as the logical name of an association makes it the fallback for any
     * logical server. *LOCAL and *REMOTE are the two Conversion-site values written. *SAME in
     * updatePhysicalServer means keep the current value.
     */
    private static final String ID_STAR_ALL = new String("*ALL");
    private static final String ID_STAR_LOCAL = new String("*LOCAL");
    private static final String ID_STAR_REMOTE = new String("*REMOTE");
    private static final String ID_STAR_SAME = new String("*SAME");

    /**
     * Each list is replaced by a fresh Vector on every readConfig, so a reference obtained earlier
     * from getListe no longer reflects the loaded configuration.
     */
    private Vector ListeAssociations       = new Vector();
    private Vector ListeServeursLogiques   = new Vector();
    private Vector ListeServeursPhysiquesTcp   = new Vector();
    private Vector ListeServeursPhysiquesHttp   = new Vector();
    /**
     * Path stored only by the path-based readConfig and used by write as its target. While it is
     * null, write returns at once; the URL variant of readConfig leaves it unchanged.
     */
    private String ConfigFile = null;
    /**
     * Result code of the last lookup or addAssociation: 0, MW_ERROR_ASSOC_NOT_FOUND or
     * MW_ERROR_SERVPHY_NOT_FOUND. Only those methods reset it, so read it right after the call.
     */
    public int Erreur;
    /**
     * Trace settings loaded from and saved to the same file as the server lists.
     */
    private CfgTrace Traces = new CfgTrace();

 /**
  * Constructeur
  */
  public LstConfigClient() {
    // The field initialisers already created these lists, so the constructor only replaces them
    // with new empty Vectors and starts unmodified.
    m_ListeModified = false;
    ListeAssociations = new Vector();
    ListeServeursLogiques = new Vector();
    ListeServeursPhysiquesTcp = new Vector();
    ListeServeursPhysiquesHttp = new Vector();
  }

  protected boolean read(String FileToEdit, MwTrace trace) throws IOException {
    // Delegates to the path-based readConfig and returns its result.
    return readConfig(FileToEdit, trace);
  }

 /**
  * Lecture du fichier de configuration.
  */
  public boolean readConfig(String FileToEdit, MwTrace trace) throws IOException {
    // State is reset before parsing so a reload never mixes old and new entries. loadFile is
    // called once up front, and every later lookup passes the same FileToEdit.
    DecimalFormat Mask = new DecimalFormat();

    // Remembered so write saves back to the same path.
    ConfigFile = new String(FileToEdit);
    m_ListeModified = false;
    ListeAssociations = new Vector();
    ListeServeursLogiques = new Vector();
    ListeServeursPhysiquesTcp = new Vector();
    ListeServeursPhysiquesHttp = new Vector();
    BufferedIniFileMgr.loadFile(FileToEdit);

    // Section indexes are zero-padded to four digits, e.g. 7 gives LogSrv0007; the loops stop at
    // 10000, the first index that would need five digits.
    Mask.applyPattern("0000");

  // lecture des serveurs logiques

    boolean trouve = true;
    // Reads LogSrv0000, LogSrv0001 and so on, stopping at the first section whose Name is empty,
    // which is also the default passed here. Sections after a gap are never read: with sections
    // 0000, 0001 and 0003, only two servers load.
    for (int i = 0 ; i< 10000 && trouve ; i++) {
      CfgLogicalServer ServLog = new CfgLogicalServer();
      String Section = new StringBuffer().append("LogSrv").append(Mask.format(i)).toString();

      ServLog.m_Name = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Name","");

      ServLog.m_Description =
                        BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Description","");

      // Conversion is local when the value equals *LOCAL exactly, which is also the default
      // passed. Any other value, e.g. *REMOTE or a lower-case *local, makes it remote.
      ServLog.m_LocalConversion =
                        BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Conversion-site",
                        ID_STAR_LOCAL).compareTo(ID_STAR_LOCAL) == 0;

      if (ServLog.m_Name.length() > 0)    // En cas d'absence de nom dans le fichier de configuration
        ListeServeursLogiques.addElement(ServLog);
      else
        trouve = false;
    }

  // lecture des serveurs physiques HTTP
    trouve = true;
    // Same contiguous scan over PhySrvHttp sections; this prefix differs from the TCP one, so
    // PhySrvHttp0000 and PhySrv0000 are distinct sections.
    for (int i = 0 ; i< 10000 && trouve ; i++) {
      CfgPhysicalServerHttp ServPhy = new CfgPhysicalServerHttp();
      String Section = new StringBuffer().append("PhySrvHttp").append(Mask.format(i)).toString();

      ServPhy.m_Name = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Name","");

      ServPhy.m_Description =
                        BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Description","");

      ServPhy.m_Url =
                          BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"URL","");

      ServPhy.m_User =
                          BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"User","");

      ServPhy.m_Password =
                          BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Password","");
      
      // FlagSSL uses the integer overload of getSectionKeyValue with default 0.
      ServPhy.m_FlagSSL =
                           BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"FlagSSL", 0 );

      // Marks the stored value as already ciphered, so saveItemsToFile writes it back unchanged
      // instead of ciphering it a second time.
      ServPhy.m_PasswordModified = false;   // le mot de passe est chiffré dans le fichier
      if (ServPhy.m_Name.length() > 0)    // En cas d'absence de nom dans le fichier de configuration
        ListeServeursPhysiquesHttp.addElement(ServPhy);
      else
        trouve = false;
    }

  // lecture des serveurs physiques TCP/IP
    trouve = true;
    // TCP servers follow the same stop-at-first-empty-name rule; Port is kept as the raw string
    // and is not parsed.
    for (int i = 0 ; i < 10000 && trouve ; i++) {
      CfgPhysicalServer ServPhy = new CfgPhysicalServer();
      String Section = new StringBuffer().append("PhySrv").append(Mask.format(i)).toString();

      ServPhy.m_Name = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Name","");

      ServPhy.m_Description =
                        BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Description","");

      ServPhy.m_HostName =
                          BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Host","");

      ServPhy.m_User =
                          BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"User","");

      ServPhy.m_Password =
                          BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Password","");

      ServPhy.m_Port =
                          BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Port","");

      // Only an exact upper-case Y sets m_Ciphered; an absent key, N or a lower-case y leave it
      // false.
      ServPhy.m_Ciphered =
                          BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Cipher","").compareTo("Y") == 0;

      ServPhy.m_ViaURL =
                          BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Via_URL","");
      
      ServPhy.m_FlagSSL =
                           BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"FlagSSL", 0 );

      if (ServPhy.m_Name.length() > 0)    // En cas d'absence de nom dans le fichier de configuration
        ListeServeursPhysiquesTcp.addElement(ServPhy);
      else
        trouve = false;
    }

  // lecture des Associations
    trouve = true;
    // An association is kept only when both Logique and Physique are non-empty. The first section
    // missing either one ends the scan, even if later sections are complete.
    for (int i = 0 ; i < 10000 && trouve ; i++) {
      CfgAssociation Assoc = new CfgAssociation();
      String Section = new StringBuffer().append("Assoc").append(Mask.format(i)).toString();

      Assoc.m_LogSrvName =
                        BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Logique","");

      Assoc.m_LogSrvDescription =
                        BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"DesignationLog","");

      Assoc.m_PhySrvName =
                        BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Physique","");

      Assoc.m_PhySrvDescription =
                        BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"DesignationPhy","");

      Assoc.m_UsedDB =
                        BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"Nom BD","");

      // Any positive integer enables IgnoreCommit; 0, a negative value or the default 0 leave it
      // off.
      Assoc.m_IgnoreCommit =
                        BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Section,"IgnoreCommit", 0) > 0;

      if ((Assoc.m_LogSrvName.length() > 0) && (Assoc.m_PhySrvName.length() > 0))    // En cas d'absence de nom dans le fichier de configuration
        ListeAssociations.addElement(Assoc);
      else
        trouve = false;
    }

    // Traces come from the same file once all four lists are read.
    Traces.LoadTracesFromFile(FileToEdit);

    // No path returns false; problems surface only as exceptions thrown by the calls above.
    return true;
  }


  /**
   * Lecture du fichier de configuration depuis une URL.
   */
  public boolean readConfig(URL is, MwTrace trace) throws IOException {
    // Mirror of the path-based readConfig, with the URL as the key for every lookup. ConfigFile is
    // not set here, so write keeps targeting a path from an earlier file read, or does nothing if
    // there was none.
    DecimalFormat Mask = new DecimalFormat();

    m_ListeModified = false;
    ListeAssociations = new Vector();
    ListeServeursLogiques = new Vector();
    ListeServeursPhysiquesTcp = new Vector();
    ListeServeursPhysiquesHttp = new Vector();
    BufferedIniFileMgr.loadFile(is);

    Mask.applyPattern("0000");

  // lecture des serveurs logiques

    boolean trouve = true;
    // Same contiguous LogSrv scan and *LOCAL rule as the path-based variant.
    for (int i = 0 ; i< 10000 && trouve ; i++) {
      CfgLogicalServer ServLog = new CfgLogicalServer();
      String Section = new StringBuffer().append("LogSrv").append(Mask.format(i)).toString();

      ServLog.m_Name = BufferedIniFileMgr.getSectionKeyValue(is, Section,"Name","");

      ServLog.m_Description =
                        BufferedIniFileMgr.getSectionKeyValue(is, Section,"Description","");

      ServLog.m_LocalConversion =
                        BufferedIniFileMgr.getSectionKeyValue(is, Section,"Conversion-site",
                        ID_STAR_LOCAL).compareTo(ID_STAR_LOCAL) == 0;

      if (ServLog.m_Name.length() > 0)    // En cas d'absence de nom dans le fichier de configuration
        ListeServeursLogiques.addElement(ServLog);
      else
        trouve = false;
    }

  // lecture des serveurs physiques HTTP
    trouve = true;
    for (int i = 0 ; i< 10000 && trouve ; i++) {
      CfgPhysicalServerHttp ServPhy = new CfgPhysicalServerHttp();
      String Section = new StringBuffer().append("PhySrvHttp").append(Mask.format(i)).toString();

      ServPhy.m_Name = BufferedIniFileMgr.getSectionKeyValue(is, Section,"Name","");

      ServPhy.m_Description =
                        BufferedIniFileMgr.getSectionKeyValue(is, Section,"Description","");

      ServPhy.m_Url =
                          BufferedIniFileMgr.getSectionKeyValue(is, Section,"URL","");

      ServPhy.m_User =
                          BufferedIniFileMgr.getSectionKeyValue(is, Section,"User","");

      ServPhy.m_Password =
                          BufferedIniFileMgr.getSectionKeyValue(is, Section,"Password","");

      ServPhy.m_FlagSSL =
                           BufferedIniFileMgr.getSectionKeyValue(is, Section,"FlagSSL", 0 );

      // Same already-ciphered marking as in the path-based variant, so the password is not
      // ciphered again on save.
      ServPhy.m_PasswordModified = false;   // le mot de passe est chiffré dans le fichier
      if (ServPhy.m_Name.length() > 0)    // En cas d'absence de nom dans le fichier de configuration
        ListeServeursPhysiquesHttp.addElement(ServPhy);
      else
        trouve = false;
    }

  // lecture des serveurs physiques TCP/IP
    trouve = true;
    for (int i = 0 ; i < 10000 && trouve ; i++) {
      CfgPhysicalServer ServPhy = new CfgPhysicalServer();
      String Section = new StringBuffer().append("PhySrv").append(Mask.format(i)).toString();

      ServPhy.m_Name = BufferedIniFileMgr.getSectionKeyValue(is, Section,"Name","");

      ServPhy.m_Description =
                        BufferedIniFileMgr.getSectionKeyValue(is, Section,"Description","");

      ServPhy.m_HostName =
                          BufferedIniFileMgr.getSectionKeyValue(is, Section,"Host","");

      ServPhy.m_User =
                          BufferedIniFileMgr.getSectionKeyValue(is, Section,"User","");

      ServPhy.m_Password =
                          BufferedIniFileMgr.getSectionKeyValue(is, Section,"Password","");

      ServPhy.m_Port =
                          BufferedIniFileMgr.getSectionKeyValue(is, Section,"Port","");


      // Same exact-Y rule for Cipher as in the path-based variant.
      ServPhy.m_Ciphered =
                          BufferedIniFileMgr.getSectionKeyValue(is, Section,"Cipher","").compareTo("Y") == 0;

      ServPhy.m_ViaURL =
                          BufferedIniFileMgr.getSectionKeyValue(is, Section,"Via_URL","");

      ServPhy.m_FlagSSL =
                           BufferedIniFileMgr.getSectionKeyValue(is, Section,"FlagSSL", 0 );

      if (ServPhy.m_Name.length() > 0)    // En cas d'absence de nom dans le fichier de configuration
        ListeServeursPhysiquesTcp.addElement(ServPhy);
      else
        trouve = false;
    }

  // lecture des Associations
    trouve = true;
    for (int i = 0 ; i < 10000 && trouve ; i++) {
      CfgAssociation Assoc = new CfgAssociation();
      String Section = new StringBuffer().append("Assoc").append(Mask.format(i)).toString();

      Assoc.m_LogSrvName =
                        BufferedIniFileMgr.getSectionKeyValue(is, Section,"Logique","");

      Assoc.m_LogSrvDescription =
                        BufferedIniFileMgr.getSectionKeyValue(is, Section,"DesignationLog","");

      Assoc.m_PhySrvName =
                        BufferedIniFileMgr.getSectionKeyValue(is, Section,"Physique","");

      Assoc.m_PhySrvDescription =
                        BufferedIniFileMgr.getSectionKeyValue(is, Section,"DesignationPhy","");

      Assoc.m_UsedDB =
                        BufferedIniFileMgr.getSectionKeyValue(is, Section,"Nom BD","");

      Assoc.m_IgnoreCommit =
                        BufferedIniFileMgr.getSectionKeyValue(is, Section,"IgnoreCommit", 0) > 0;

      if ((Assoc.m_LogSrvName.length() > 0) && (Assoc.m_PhySrvName.length() > 0))    // En cas d'absence de nom dans le fichier de configuration
        ListeAssociations.addElement(Assoc);
      else
        trouve = false;
    }

    // Traces are loaded from the same URL after the lists.
    Traces.LoadTracesFromFile(is);
    return true;
  }

  /**
   * Rewrites the file at ConfigFile from the in-memory lists.
   */
  protected void write() throws IOException {
    if (ConfigFile == null)     return;                   // Pas encore chargé.
    // Opening a FileOutputStream truncates the file, and closing it at once leaves it empty. The
    // section writes below therefore start from a blank file, so sections no longer in the lists
    // do not linger, e.g. a former LogSrv0003 after the list shrank to three entries.
    FileOutputStream OutputFile =
                  new FileOutputStream(new File(ConfigFile).getCanonicalPath());

    DataOutputStream DataOutput = new DataOutputStream (OutputFile);
    BufferedWriter BuffWriter = new BufferedWriter (new OutputStreamWriter (DataOutput));
    BuffWriter.flush ();
    BuffWriter.close();
    // The header is written first, then the four lists and the traces. m_ListeModified is cleared
    // only after every write succeeds; an IOException leaves it set.
    IniFileMgr.setSectionKeyValue(ConfigFile, "QUASATO_HEADER_SECTION", "Version", "v1.2.0");
    saveItemsToFile(OBJECT_SRVLOG,ConfigFile);
    saveItemsToFile(OBJECT_SRVPHY_TCP,ConfigFile);
    saveItemsToFile(OBJECT_ASSOC,ConfigFile);
    saveItemsToFile(OBJECT_SRVPHY_HTTP,ConfigFile);
    Traces.saveTracesToFile(ConfigFile);
    m_ListeModified = false;
  }
  
  /**
   * OBJECT_ASSOC and unknown codes return the association list. The Vector returned is the live
   * list, so changes made directly through it do not set m_ListeModified.
   */
  protected Vector getListe(int ObjetTraite) {
    switch (ObjetTraite) {
      case OBJECT_SRVLOG :
        return ListeServeursLogiques;
      case OBJECT_SRVPHY_TCP :
        return ListeServeursPhysiquesTcp;
      case OBJECT_SRVPHY_HTTP :
        return ListeServeursPhysiquesHttp;
      default :
        return ListeAssociations;
    }
  }
  /**
   * Retourne les trace du fichier de conf.
   * @return CfgTrace
   */
  protected CfgTrace getTrace() {
    // Returns the live trace object, so changes made to it are saved by the next write.
    return Traces;
  }
  protected int getListeSize(int ObjetTraite) {
    // Uses the same code-to-list mapping as getListe.
    switch (ObjetTraite) {
      case OBJECT_SRVLOG :
        return ListeServeursLogiques.size();
      case OBJECT_SRVPHY_TCP :
        return ListeServeursPhysiquesTcp.size();
      case OBJECT_SRVPHY_HTTP :
        return ListeServeursPhysiquesHttp.size();
      default :
        return ListeAssociations.size();
    }
  }
  protected void addItem(int ObjetTraite, Object Item) {
    // Appends without checking for duplicates; callers such as addLogicalServer first remove an
    // entry with the same name. The item type is not checked, and a wrong type fails later when
    // the lookup methods cast the elements.
    switch (ObjetTraite) {
      case OBJECT_SRVLOG :
        ListeServeursLogiques.addElement(Item);
        break;
      case OBJECT_SRVPHY_TCP :
        ListeServeursPhysiquesTcp.addElement(Item);
        break;
      case OBJECT_SRVPHY_HTTP :
        ListeServeursPhysiquesHttp.addElement(Item);
        break;
      default :
        ListeAssociations.addElement(Item);
        break;
    }
    m_ListeModified = true;
  }
  protected void deleteItem(int ObjetTraite, int Numero) {
    // Numero is a zero-based index. Vector.remove throws ArrayIndexOutOfBoundsException when it is
    // out of range, and later elements shift down by one.
    switch (ObjetTraite) {
      case OBJECT_SRVLOG :
        ListeServeursLogiques.remove(Numero);
        break;
      case OBJECT_SRVPHY_TCP :
        ListeServeursPhysiquesTcp.remove(Numero);
        break;
      case OBJECT_SRVPHY_HTTP :
        ListeServeursPhysiquesHttp.remove(Numero);
        break;
      default :
        ListeAssociations.remove(Numero);
        break;
    }
    m_ListeModified = true;
  }
  protected Object getItem(int ObjetTraite, int Numero) {
    // Same index rule as deleteItem; returns the element held in the list, not a copy.
    switch (ObjetTraite) {
      case OBJECT_SRVLOG :
        return ListeServeursLogiques.elementAt(Numero);
      case OBJECT_SRVPHY_TCP :
        return ListeServeursPhysiquesTcp.elementAt(Numero);
      case OBJECT_SRVPHY_HTTP :
        return ListeServeursPhysiquesHttp.elementAt(Numero);
      default :
        return ListeAssociations.elementAt(Numero);
    }
  }

  /**
   * Finds the association for logSrvName, then the HTTP server it names. An exact logical match
   * ends the scan at once, while a *ALL entry is only remembered, and the last *ALL seen before an
   * exact match wins. With entries [*ALL to A, X to B], X resolves to B and Y resolves to A.
   */
  public CfgPhysicalServerHttp getPhysicalServerHttpAssociated( String logSrvName ) {
    CfgPhysicalServerHttp phySrv=null;
    CfgAssociation assoc=null;
    this.Erreur=0 ;
    for (int i = 0 ; i < this.ListeAssociations.size() ; i++) {
      CfgAssociation assocVar = (CfgAssociation)ListeAssociations.elementAt(i);
        if (assocVar.m_LogSrvName.equals(logSrvName)) {
          assoc = assocVar;
          break;
        }
      if (assocVar.m_LogSrvName.equals(this.ID_STAR_ALL)) {
          assoc = assocVar;
        }
    }
    // Neither an exact nor a *ALL association exists: Erreur becomes 3 and null is returned.
    if( assoc==null ) {
      this.Erreur=this.MW_ERROR_ASSOC_NOT_FOUND;
      return null;
    }
    else {
      // Returns the first HTTP server whose name equals the association's physical name.
      for (int i = 0 ; i < this.ListeServeursPhysiquesHttp.size() ; i++) {
        phySrv = (CfgPhysicalServerHttp)this.ListeServeursPhysiquesHttp.elementAt(i);
          if (assoc.m_PhySrvName.equals(phySrv.m_Name)) {
            // A URL containing $$SERVER is rewritten by JavaWebStart.analyse and stored back into
            // the list entry, so later calls and a later write see the rewritten URL.
            if( phySrv.m_Url.lastIndexOf("$$SERVER")!=-1 ) {//cas du JWS 
              JavaWebStart jnlp=new JavaWebStart();
              phySrv.m_Url=jnlp.analyse(phySrv.m_Url);
            }
            return phySrv;
        }
      }
      // An association exists but no HTTP server has that name: Erreur becomes 4 and null is
      // returned.
      this.Erreur=this.MW_ERROR_SERVPHY_NOT_FOUND;
      return null;
    }
  }
  
  /**
   * Same resolution as getPhysicalServerHttpAssociated, but against the TCP list and without URL
   * rewriting. Erreur is 0 on success, 3 when no association matches, and 4 when the named TCP
   * server is absent.
   */
  public CfgPhysicalServer getPhysicalServerAssociated( String logSrvName ) {
    CfgPhysicalServer phySrv=null;
    CfgAssociation assoc=null;
    this.Erreur=0 ;
    for (int i = 0 ; i < this.ListeAssociations.size() ; i++) {
      CfgAssociation assocVar = (CfgAssociation)ListeAssociations.elementAt(i);
        if (assocVar.m_LogSrvName.equals(logSrvName)) {
          assoc = assocVar;
          break;
        }
      if (assocVar.m_LogSrvName.equals(ID_STAR_ALL)) {
          assoc = assocVar;
        }
    }
    if( assoc==null ) {
      this.Erreur=this.MW_ERROR_ASSOC_NOT_FOUND;
      return null;
    }
    else {
      for (int i = 0 ; i < this.ListeServeursPhysiquesTcp.size() ; i++) {
        phySrv = (CfgPhysicalServer)this.ListeServeursPhysiquesTcp.elementAt(i);
          if (assoc.m_PhySrvName.equals(phySrv.m_Name)) {
            return phySrv;
        }
      }
      this.Erreur=this.MW_ERROR_SERVPHY_NOT_FOUND;
      return null;
    }
  }

 /**
  * Retourne la valeur de la conversion Site assocée à un serveur logique
  *
  * @param LogSrvName (IN)Nom du serveur logique
  * @return 0 si la conversion est locale ou si le serveur est inconnu,
  *         255 sinon.
  */
  public int queryConversionSite(String LogSrvName) {
    CfgLogicalServer LogSrvVar;

    // The first logical server with this exact name decides: 0 for local conversion, 255
    // otherwise. An unknown name also gives 0.
    for (int i = 0; i < ListeServeursLogiques.size() ; i++) {
      LogSrvVar = (CfgLogicalServer)ListeServeursLogiques.elementAt(i);
      if (LogSrvVar.m_Name.equals(LogSrvName)) {
        if (LogSrvVar.m_LocalConversion)
          return 0;
        else
          return 255;
      }
    }
  // Si on n'a rien trouvé par défaut c'est CONV_LOCAL
    return 0;
  }

 /**
  * Retourne le nom de la base associé à un couple d'associations
  *
  * @param LogSrvName (IN)Nom du serveur logique
  *
  * @param PhySrvName (IN)Nom du serveur Physique
  *
  * @return Le nom de la base de l'association s'il en existe une
  *         (ou de l'association *ALL), chaîne vide sinon.
  */
  public String queryBDName(String LogSrvName, String PhySrvName) {
    CfgAssociation AssocVar;
    CfgAssociation Assoc = null;

    // Unlike the server lookups, both names must match, and a *ALL entry is a fallback only when
    // its physical name equals PhySrvName. With entries [*ALL/P1 db1, L1/P1 db2]: L1/P1 gives db2,
    // L2/P1 gives db1, and L2/P2 gives an empty string.
    for (int i = 0; i < ListeAssociations.size() ; i++) {
      AssocVar = (CfgAssociation)ListeAssociations.elementAt(i);
      if (AssocVar.m_LogSrvName.equals(LogSrvName)
          && AssocVar.m_PhySrvName.equals(PhySrvName)) {
        Assoc = AssocVar;
        break;
      }
      if (AssocVar.m_LogSrvName.equals(ID_STAR_ALL) &&
          AssocVar.m_PhySrvName.equals(PhySrvName)) {
        Assoc = AssocVar;
      }
    }
    if (Assoc != null) {
      return Assoc.m_UsedDB;
    } else
    return "";
  }

  public void addLogicalServer(String Name, String Description, boolean LocalConversion) {
    // Any server with the same name is removed first, so names stay unique; the replacement goes
    // to the end of the list and takes a new section number on the next write.
    removeLogicalServer(Name);
    CfgLogicalServer SrvLog = new CfgLogicalServer();
    SrvLog.m_Description = Description;
    SrvLog.m_Name = Name;
    SrvLog.m_LocalConversion = LocalConversion;
    addItem(OBJECT_SRVLOG,SrvLog);
  }

  public void addPhysicalServer(String name, String description, String hostName, String port, String user, String password) {
    // Delegates with a null URL, which is stored as m_ViaURL.
    addPhysicalServer(name, description, hostName, port, user, password, null);
  }

  public void addPhysicalServer(String name, String description, String hostName, String port, String user, String password, String URL) {
    // Replaces any TCP server with the same name.
    removePhysicalServer(name);
    CfgPhysicalServer srvPhy = new CfgPhysicalServer();
    srvPhy.m_Description = description;
    srvPhy.m_Name = name;
    srvPhy.m_HostName = hostName;
    srvPhy.m_Port = port;
    srvPhy.m_User = user;

    // Cryptage receives the user and the clear password and fills pwd; only that result is kept in
    // m_Password.
    Cipher C = new Cipher(2);
    StringBuffer pwd = new StringBuffer();
    C.Cryptage(user, password, pwd);
    srvPhy.m_Password = pwd.toString();

    srvPhy.m_ViaURL = URL;

    addItem(OBJECT_SRVPHY_TCP,srvPhy);
  }
  
 /**
  * Mise à jour configuration serveur.
  *
  * @param name           (IN) nom du serveur
  * @param hostName       (IN) adresse IP/nom de la machine (ou littéral IP V6)
  * @param port           (IN) numéro de port IP
  * @param user           (IN) Nom user pour soumission (chaine vide si config sans mot de passe)
  * @param password       (IN) Mot de passe pour soumission (chaine vide si config sans mot de passe)
  */
  public boolean updatePhysicalServer(String name, String hostName, String port, 
          String user, String password) {
    CfgPhysicalServer srvPhy;
    
    // Returns false when no TCP server has this name. Otherwise, each argument that is not *SAME
    // (case ignored) replaces its field. All four arguments must be non-null, since
    // equalsIgnoreCase is called on each.
    for (int i = 0; i < ListeServeursPhysiquesTcp.size(); i++) {
        srvPhy = (CfgPhysicalServer) ListeServeursPhysiquesTcp.elementAt(i);
        if (srvPhy.m_Name.equals(name)) {
            // Mise à jour des informations si différentes de ID_STAR_SAME (=*SAME)
            if (!hostName.equalsIgnoreCase(ID_STAR_SAME)) {
                srvPhy.m_HostName = hostName;
            }
            if (!port.equalsIgnoreCase(ID_STAR_SAME)) {
                srvPhy.m_Port = port;
            }
            if (!user.equalsIgnoreCase(ID_STAR_SAME)) {
                srvPhy.m_User = user;
            }
            // Runs after the user update, so when both change, the new password is ciphered with
            // the new user.
            if (!password.equalsIgnoreCase(ID_STAR_SAME)) {
                Cipher C = new Cipher(2);
                StringBuffer pwd = new StringBuffer();
                C.Cryptage(srvPhy.m_User, password, pwd);
                srvPhy.m_Password = pwd.toString();
            }
            return true;
        }
    }
    
    return false;
  }

  public void addPhysicalServerHttp(String name, String description, String URL, String user, String password) {
    // Replaces any HTTP server with the same name; the password is ciphered the same way as for
    // TCP servers.
    removePhysicalServerHTTP(name);
    CfgPhysicalServerHttp srvPhy = new CfgPhysicalServerHttp();
    srvPhy.m_Description = description;
    srvPhy.m_Name = name;
    srvPhy.m_Url = URL;
    srvPhy.m_User = user;

    Cipher C = new Cipher(2);
    StringBuffer pwd = new StringBuffer();
    C.Cryptage(user, password, pwd);

    srvPhy.m_Password = pwd.toString();

    addItem(OBJECT_SRVPHY_HTTP,srvPhy);
  }

 /**
  * Mise à jour ou ajout d'une associations entre un serveur physique
  * préexistant et un serveur logique.
  *
  * @param LogSrvName (IN) Nom du serveur logique à associer
  *
  * @param LogSrvDescription (IN) Description du serveur logique à associer
  *
  * @param PhySrvName (IN) Nom du serveur Physique à associer
  *
  * @param PhySrvDescription (IN) Description du serveur Physique à associer
  *
  * @param UsedDB (IN) Nom de la base utilisée.
  */
  public void addAssociation(
                        String LogSrvName,
                        String LogSrvDescription,
                        String PhySrvName,
                        String PhySrvDescription,
                        String UsedDB) {
    // Erreur ends as 0 on success, or as MW_ERROR_SERVPHY_NOT_FOUND when no TCP server has
    // PhySrvName.
    CfgPhysicalServer phySrv=null;
    CfgLogicalServer logSrv=null;
    // Any existing pair with these names is removed first, so the pair appears only once. Empty
    // names are passed on as they are, and removeAssociation treats them as wildcards: an empty
    // PhySrvName drops every association of LogSrvName.
    this.removeAssociation(LogSrvName,PhySrvName);
    Erreur=0;

    
    for (int i = 0 ; i < ListeServeursLogiques.size() ; i++) {
      CfgLogicalServer srvLogVar = (CfgLogicalServer)ListeServeursLogiques.elementAt(i);
        if (srvLogVar.m_Name.equals(LogSrvName)) {
          logSrv= srvLogVar;
          break;
        }
    }
    // A missing logical server is created with its name as description and local conversion,
    // before the physical server is checked.
    if( logSrv==null ) {
        logSrv = new CfgLogicalServer();
        logSrv.m_Name=LogSrvName;
        logSrv.m_Description=LogSrvName;
        logSrv.m_LocalConversion = true;    /* Pas d'autre choix */
        addItem(OBJECT_SRVLOG,logSrv );
    }
        
    // phySrv is reset to null after each non-matching entry, so after the loop it holds the match
    // or null, including when the list is empty.
    for (int i = 0 ; i < ListeServeursPhysiquesTcp.size() ; i++) {
      phySrv = (CfgPhysicalServer)ListeServeursPhysiquesTcp.elementAt(i);
          if (phySrv.m_Name.equals(PhySrvName)) {
            break;
        }
      phySrv=null;
    }
    
    // Only TCP servers are searched, so an HTTP server name ends here. By this point the old
    // association is already removed and any missing logical server has been added; those changes
    // remain.
    if (phySrv==null) {
      Erreur=this.MW_ERROR_SERVPHY_NOT_FOUND;
      return;
    }

    CfgAssociation Assoc = new CfgAssociation();
    Assoc.m_LogSrvName = LogSrvName;
    Assoc.m_LogSrvDescription = LogSrvDescription;
    Assoc.m_PhySrvName = PhySrvName;
    Assoc.m_PhySrvDescription = PhySrvDescription;
    // A null or empty UsedDB is stored as *DFT.
    if (UsedDB != null && !(UsedDB.equals("")))
      Assoc.m_UsedDB = UsedDB;
    else
      Assoc.m_UsedDB = "*DFT";
    this.addItem(OBJECT_ASSOC,Assoc);
  }

 /**
  * Supprime un serveur logique
  *
  * @param Name (IN) Nom du serveur logique à supprimer
  *
  */
  public boolean removeLogicalServer(String Name) {
    CfgLogicalServer SrvLog;

    // Removes only the first server with this name and returns whether one was found; associations
    // naming that server stay in the list.
    for (int i = 0; i < ListeServeursLogiques.size() ; i++) {
      SrvLog = (CfgLogicalServer)ListeServeursLogiques.elementAt(i);
      if (SrvLog.m_Name.equals(Name)) {
        deleteItem(OBJECT_SRVLOG,i);
        return true;
      }
    }
    return false;
  }

 /**
  * Supprime un serveur physique
  *
  * @param Name (IN) Nom du serveur physique à supprimer:
  *
  */
  public boolean removePhysicalServer(String Name) {
    CfgPhysicalServer SrvPhy;

    // Same first-match removal rule, applied to TCP servers.
    for (int i = 0; i < ListeServeursPhysiquesTcp.size() ; i++) {
      SrvPhy = (CfgPhysicalServer)ListeServeursPhysiquesTcp.elementAt(i);
      if (SrvPhy.m_Name.equals(Name)) {
        deleteItem(OBJECT_SRVPHY_TCP,i);
        return true;
      }
    }
    return false;
  }

  public boolean removePhysicalServerHTTP(String Name) {
    CfgPhysicalServerHttp SrvPhy;

    // Same first-match removal rule, applied to HTTP servers.
    for (int i = 0; i < ListeServeursPhysiquesHttp.size() ; i++) {
      SrvPhy = (CfgPhysicalServerHttp)ListeServeursPhysiquesHttp.elementAt(i);
      if (SrvPhy.m_Name.equals(Name)) {
        deleteItem(OBJECT_SRVPHY_HTTP,i);
        return true;
      }
    }
    return false;
  }
  public void clearConfiguration()
  {
  	// Empties the lists in place, so references from getListe stay valid; neither m_ListeModified
  	// nor the traces change.
  	ListeAssociations.clear();
  	ListeServeursLogiques.clear();
  	ListeServeursPhysiquesTcp.clear();
  	ListeServeursPhysiquesHttp.clear();
  }
 /**
  * Supprime toutes les associations entre un serveur physique
  * et un serveur logique.
  *
  */
  protected void removeAllAssociations() {
    // Clears the list in place without setting m_ListeModified.
    ListeAssociations.clear();
  }

 /**
  * Supprime une associations entre un serveur physique et un serveur logique.
  *
  * @param LogSrvName (IN) (="" -> Tous les serveurs logiques)
  *
  * @param PhySrvName (IN) (="" -> Tous les serveurs physiques)
  *
  */
  public boolean removeAssociation(String LogSrvName, String PhySrvName) {
    CfgAssociation AssocVar;

    // Two empty names remove every association, and one empty name acts as a wildcard for that
    // side. Otherwise only the first exact pair is removed. The wildcard branches return true even
    // when nothing matched.
    if (LogSrvName.compareTo("") == 0
          && PhySrvName.compareTo("") == 0) {
      ListeAssociations.removeAllElements();
      return true;
    }

    if (LogSrvName.compareTo("") == 0) {
      for (int i = 0; i < ListeAssociations.size() ; i++) {
        AssocVar = (CfgAssociation)ListeAssociations.elementAt(i);
        if (AssocVar.m_PhySrvName.equals(PhySrvName)) {
          deleteItem(OBJECT_ASSOC,i);
          // Steps back because the removal shifted the next element into index i; without this,
          // that element would be skipped.
          i--;
        }
      }
      return true;
    } else if (PhySrvName.compareTo("") == 0) {
      for (int i = 0; i < ListeAssociations.size() ; i++) {
        AssocVar = (CfgAssociation)ListeAssociations.elementAt(i);
        if (AssocVar.m_LogSrvName.equals(LogSrvName)) {
          deleteItem(OBJECT_ASSOC,i);
          i--;
        }
      }
      return true;
    } else {
      for (int i = 0; i < ListeAssociations.size() ; i++) {
        AssocVar = (CfgAssociation)ListeAssociations.elementAt(i);
        if (AssocVar.m_LogSrvName.equals(LogSrvName) && AssocVar.m_PhySrvName.equals(PhySrvName)) {
          deleteItem(OBJECT_ASSOC,i);
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Ecriture d'un fichier de configuration.
   */
  protected void saveItemsToFile(int ObjetTraite, String File) throws IOException {
    // Each element goes to a section numbered by its list position, e.g. the third TCP server goes
    // to PhySrv0002, matching the contiguous scan in readConfig.
    DecimalFormat Mask = new DecimalFormat();

    Mask.applyPattern("0000");
    switch (ObjetTraite) {
      case OBJECT_SRVLOG :
        for (int i = 0; i < ListeServeursLogiques.size() ; i++) {
          CfgLogicalServer ServLog = (CfgLogicalServer)ListeServeursLogiques.elementAt(i);
          String Section = new StringBuffer().
                                    append("LogSrv").append(Mask.format(i)).toString();
          IniFileMgr.setSectionKeyValue(File,Section,"Description",ServLog.m_Description);
          IniFileMgr.setSectionKeyValue(File,Section,"Conversion-site",(ServLog.m_LocalConversion)
            ? ID_STAR_LOCAL : ID_STAR_REMOTE );
          IniFileMgr.setSectionKeyValue(File,Section,"Name",ServLog.m_Name);
        }
        break;

      case OBJECT_SRVPHY_TCP :
        for (int i = 0; i < ListeServeursPhysiquesTcp.size() ; i++) {
          CfgPhysicalServer ServPhy = (CfgPhysicalServer)ListeServeursPhysiquesTcp.elementAt(i);
          String Section = new StringBuffer().
                                    append("PhySrv").append(Mask.format(i)).toString();
          IniFileMgr.setSectionKeyValue(File,Section,"Description",ServPhy.m_Description);
          IniFileMgr.setSectionKeyValue(File,Section,"Host",ServPhy.m_HostName);
          IniFileMgr.setSectionKeyValue(File,Section,"User",ServPhy.m_User);
          // A password flagged as modified is treated as clear text and ciphered here; otherwise
          // m_Password is written exactly as stored.
          if (ServPhy.m_PasswordModified) {
            Cipher Chiffrement = new Cipher(2);
            StringBuffer CipheredString = new StringBuffer();
            Chiffrement.Cryptage(ServPhy.m_User, ServPhy.m_Password, CipheredString);
            IniFileMgr.setSectionKeyValue(File,Section,"Password",CipheredString.toString());
          } else {
            IniFileMgr.setSectionKeyValue(File,Section,"Password",ServPhy.m_Password);
          }
          // ServerPgm is written with a fixed value and is not read back by readConfig.
          IniFileMgr.setSectionKeyValue(File,Section,"ServerPgm","MWRPGSVR");
          IniFileMgr.setSectionKeyValue(File,Section,"Port",ServPhy.m_Port);
          IniFileMgr.setSectionKeyValue(File,Section,"Cipher",ServPhy.m_Ciphered?"Y":"N");
          IniFileMgr.setSectionKeyValue(File,Section,"Via_URL",ServPhy.m_ViaURL);
          // FlagSSL is written as decimal text, e.g. 1 gives "1", for the integer lookup in
          // readConfig.
          IniFileMgr.setSectionKeyValue(File,Section,"FlagSSL", new Integer(ServPhy.m_FlagSSL).toString() );
          IniFileMgr.setSectionKeyValue(File,Section,"Name",ServPhy.m_Name);
        }
        break;

      case OBJECT_ASSOC :
        for (int i = 0; i < ListeAssociations.size() ; i++) {
          CfgAssociation Assoc = (CfgAssociation)ListeAssociations.elementAt(i);
          String Section = new StringBuffer().append("Assoc").append(Mask.format(i)).toString();
          IniFileMgr.setSectionKeyValue(File,Section,"DesignationLog",Assoc.m_LogSrvDescription);
          IniFileMgr.setSectionKeyValue(File,Section,"DesignationPhy",Assoc.m_PhySrvDescription);
          IniFileMgr.setSectionKeyValue(File,Section,"Nom BD",Assoc.m_UsedDB);
          IniFileMgr.setSectionKeyValue(File,Section,"Nom BD",Assoc.m_UsedDB);
          // IgnoreCommit is written as 1 or 0, which the greater-than-zero test in readConfig maps
          // back to the same boolean.
          IniFileMgr.setSectionKeyValue(File,Section,"IgnoreCommit", Assoc.m_IgnoreCommit ? "1" : "0");
          IniFileMgr.setSectionKeyValue(File,Section,"Physique",Assoc.m_PhySrvName);
          IniFileMgr.setSectionKeyValue(File,Section,"Logique",Assoc.m_LogSrvName);
        }
        break;

      case OBJECT_SRVPHY_HTTP :
        for (int i = 0; i < ListeServeursPhysiquesHttp.size() ; i++) {
          CfgPhysicalServerHttp ServPhy = (CfgPhysicalServerHttp)ListeServeursPhysiquesHttp.elementAt(i);
          String Section = new StringBuffer().
                                    append("PhySrvHttp").append(Mask.format(i)).toString();
          IniFileMgr.setSectionKeyValue(File,Section,"Description",ServPhy.m_Description);
          IniFileMgr.setSectionKeyValue(File,Section,"URL",ServPhy.m_Url);
          IniFileMgr.setSectionKeyValue(File,Section,"User",ServPhy.m_User);

          if (ServPhy.m_PasswordModified) {
            Cipher Chiffrement = new Cipher(2);
            StringBuffer CipheredString = new StringBuffer();
            Chiffrement.Cryptage(ServPhy.m_User, ServPhy.m_Password,CipheredString);
            IniFileMgr.setSectionKeyValue(File,Section,"Password",CipheredString.toString());
          } else {
            IniFileMgr.setSectionKeyValue(File,Section,"Password",ServPhy.m_Password);
          }
          IniFileMgr.setSectionKeyValue(File,Section,"ServerPgm","MWRPGSVR");
          // HTTP sections also get a Cipher key, although readConfig does not read it for HTTP
          // servers.
          IniFileMgr.setSectionKeyValue(File,Section,"Cipher",ServPhy.m_Ciphered?"Y":"N");
          IniFileMgr.setSectionKeyValue(File,Section,"FlagSSL", new Integer(ServPhy.m_FlagSSL).toString() );
          IniFileMgr.setSectionKeyValue(File,Section,"Name",ServPhy.m_Name);
        }
        break;
     // Reached only for codes other than the four list codes.
     default:
       Traces.saveTracesToFile(File);
    }
  }

    void getSL(String f,int i){
    // Builds the LogSrv section name for index i the same way readConfig does, then looks up its
    // Name key in file f without keeping the value.
    DecimalFormat sform = new DecimalFormat("0000");
    BufferedIniFileMgr.getSectionKeyValue(f, new StringBuffer().
                  append("LogSrv").append(sform.format(i)).toString(),"Name","");
  }
}
