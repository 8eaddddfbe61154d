package com.quasato.adelia.debugger.tools;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * <p>Classe de gestion des parametres de l'outil de debug
 */
public class ParamDebogueur {

  /**
   * The parameter file is looked up under this name in the user's home directory.
   */
  static final String FILE_NAME = "paramDBG.xml";

  // Definition des styles, couleurs
  public static final short STYLE_FONT_NORMAL     = 1;
  /**
   * Each style is a single distinct bit (0x1, 0x10, 0x100, 0x1000), so styles can be ORed; italic
   * plus bold gives 16 | 256 = 272.
   */
  public static final short STYLE_FONT_ITALIC     = 16;
  public static final short STYLE_FONT_GRAS       = 256;
  public static final short STYLE_FONT_SOULIGNE   = 4096;
  /**
   * This value marks "use the system color" instead of an RGB value. -1 is also the int of opaque
   * white (0xFFFFFFFF), so a stored -1 is always read as this marker.
   */
  public static final int   COULEUR_SYSTEME       = -1;
  static final int TAILLE_INDENT                    = 20;
  static final String NOM_POLICE_BLOC               = "Lucida Sans";
  static final int TAILLE_POLICE_BLOC               = 12;
  static final short STYLE_POLICE_BLOC              = STYLE_FONT_NORMAL;
  /**
   * The color is a packed ARGB int, as Color.getRGB returns it, with alpha in the top byte.
   */
  static final int COULEUR_TEXTE_POLICE_BLOC        = Color.red.getRGB();
  static final int COULEUR_FOND_POLICE_BLOC         = COULEUR_SYSTEME;

  static final String NOM_POLICE_LIGNE_AC           = "Lucida Sans";
  static final int TAILLE_POLICE_LIGNE_AC           = 12;
  static final short STYLE_POLICE_LIGNE_AC          = STYLE_FONT_NORMAL;
  static final int COULEUR_TEXTE_POLICE_LIGNE_AC    = COULEUR_SYSTEME; // par defaut
  static final int COULEUR_FOND_POLICE_LIGNE_AC     = COULEUR_SYSTEME; // par defaut

  static final String NOM_POLICE_LIGNE_SC           = "Lucida Sans";
  static final int TAILLE_POLICE_LIGNE_SC           = 12;
  static final short STYLE_POLICE_LIGNE_SC          = STYLE_FONT_NORMAL;
  static final int COULEUR_TEXTE_POLICE_LIGNE_SC    = COULEUR_SYSTEME; // par defaut
  static final int COULEUR_FOND_POLICE_LIGNE_SC     = COULEUR_SYSTEME; // par defaut

  /**
   * This is the default upper bound on the entries kept in the list of debugged programs.
   */
  static final int TAILLE_LST_PGMS_DEBOGUES = 10;

  /** Niveaux des messages preferes dans la console de messages */
  public static final short PREF_ERROR_MSG  = 1;
  public static final short PREF_WARNING_MSG= 2;
  public static final short PREF_INFO_MSG   = 4;
  public static final short PREF_DEBUG_MSG  = 8;

  // ------------------------------------------------------------------------
  // Positions et tailles de la fenetre principale
  // ------------------------------------------------------------------------
  static final int XPOS = 0;
  static final int YPOS = 0;
  /**
   * The main window starts at the screen origin with a size of 600 by 500 pixels.
   */
  static final int DX   = 600;
  static final int DY   = 500;

  // ------------------------------------------------------------------------
  // Positions et tailles de la console de messages
  // ------------------------------------------------------------------------
  static final int MSG_XPOS = 600;
  static final int MSG_YPOS = 0;
  static final int MSG_DX   = 200;
  static final int MSG_DY   = 500;

  /**
   * This is a fraction, not a percent: with a 600 pixel wide window the first pane gets about 420
   * pixels.
   */
  static final double SPLIT_RATIO = 0.70;

  /**
   * Both are read once when the class is initialized, so they hold the working directory at that
   * moment, not when the defaults are applied.
   */
  static final String REP_FID = System.getProperty("user.dir");
  static final String REP_EXE = System.getProperty("user.dir");

  private ParserParamDebogueur m_ParserParamDebogueur = new ParserParamDebogueur(true);
  private File m_ParamDebugFile;

  public int                   m_OldIndentBloc;
  public JavaIntf              m_JavaToCIntf;

  /**
   * <p>Constructeur par defaut
   */
  public ParamDebogueur()
  {
    // Parameters are read before the native interface is created, so they are available even when
    // that creation fails.
    pv_ReadParamDebogueurFile();
    try
    {
      m_JavaToCIntf = new JavaIntf();
    }
    catch(java.lang.UnsatisfiedLinkError UnsatisfiedLinkErr)
    {
      m_JavaToCIntf = null;
    }
    catch(java.lang.Exception E)
    {
    	m_JavaToCIntf = null;
    }
  }

  /**
   * <br>Read file allowing debugger parameters loading.
   */
  private void pv_ReadParamDebogueurFile()
  {
    String fileSep = "", nomFich = "";
    boolean fileLoaded = false;

    // Initialisations de variables
    // Recuperer le repertoire dont on a besoin
    String home = System.getProperty("user.home");
    fileSep = System.getProperty("file.separator");
    // The file lives in the user's home directory, as <home>/paramDBG.xml. The File object is kept
    // even when the file does not exist, so writeParamDebogueur later writes to this same path.
    nomFich = home + fileSep + FILE_NAME;
    m_ParamDebugFile = new File(nomFich);
    // A missing or unreadable file falls back to defaults silently. Only a file that exists but
    // fails to load shows the error dialog.
    if (    m_ParamDebugFile.isFile() &&
            m_ParamDebugFile.exists() &&
            m_ParamDebugFile.canRead())
    {
      fileLoaded = m_ParserParamDebogueur.loadFile(m_ParamDebugFile);
      if (!fileLoaded)
      {
        //ERREUR : impossible de charger les parametres utilisateur
        //         chargement des valeurs par defaut.
        String [] tabMsg = {
          MainInfo.m_ResMgr.getString("339"),
          MainInfo.m_ResMgr.getString("340") };
        // The dialog is modal and has no parent window, so construction blocks until the user
        // closes it.
        JOptionPane.showMessageDialog(null,
                                      tabMsg,
                                      MainInfo.m_ResMgr.getString("161"),
                                      JOptionPane.ERROR_MESSAGE);
      }
    }
    // sinon => creer un document de preferences par defaut
    if (!fileLoaded)
    {
      // Only these values get defaults here. The source background, message level, port, visible
      // char count, path lists, recent projects and monitoring are not set, so they keep whatever
      // the new document holds.
      m_ParserParamDebogueur.createParamDebogueurDoc();
      m_ParserParamDebogueur.setIndentBloc(TAILLE_INDENT);
      m_ParserParamDebogueur.setNomPoliceBloc(NOM_POLICE_BLOC);
      m_ParserParamDebogueur.setTaillePoliceBloc(TAILLE_POLICE_BLOC);
      m_ParserParamDebogueur.setStylePoliceBloc(STYLE_POLICE_BLOC);
      m_ParserParamDebogueur.setCoulTextePoliceBloc(COULEUR_TEXTE_POLICE_BLOC);
      m_ParserParamDebogueur.setCoulFondPoliceBloc(COULEUR_FOND_POLICE_BLOC);

      m_ParserParamDebogueur.setNomPoliceLigneAC(NOM_POLICE_LIGNE_AC);
      m_ParserParamDebogueur.setTaillePoliceLigneAC(TAILLE_POLICE_LIGNE_AC);
      m_ParserParamDebogueur.setStylePoliceLigneAC(STYLE_POLICE_LIGNE_AC);
      m_ParserParamDebogueur.setCoulTextePoliceLigneAC(COULEUR_TEXTE_POLICE_LIGNE_AC);
      m_ParserParamDebogueur.setCoulFondPoliceLigneAC(COULEUR_FOND_POLICE_LIGNE_AC);

      m_ParserParamDebogueur.setNomPoliceLigneSC(NOM_POLICE_LIGNE_SC);
      m_ParserParamDebogueur.setTaillePoliceLigneSC(TAILLE_POLICE_LIGNE_SC);
      m_ParserParamDebogueur.setStylePoliceLigneSC(STYLE_POLICE_LIGNE_SC);
      m_ParserParamDebogueur.setCoulTextePoliceLigneSC(COULEUR_TEXTE_POLICE_LIGNE_SC);
      m_ParserParamDebogueur.setCoulFondPoliceLigneSC(COULEUR_FOND_POLICE_LIGNE_SC);

      m_ParserParamDebogueur.setTailleLstPgmsDeb(TAILLE_LST_PGMS_DEBOGUES);

      m_ParserParamDebogueur.setXPos(XPOS);
      m_ParserParamDebogueur.setYPos(YPOS);
      m_ParserParamDebogueur.setDX(DX);
      m_ParserParamDebogueur.setDY(DY);
      m_ParserParamDebogueur.setXPosMsg(MSG_XPOS);
      m_ParserParamDebogueur.setYPosMsg(MSG_YPOS);
      m_ParserParamDebogueur.setDXMsg(MSG_DX);
      m_ParserParamDebogueur.setDYMsg(MSG_DY);
      m_ParserParamDebogueur.setSplitRatio(SPLIT_RATIO);

      m_ParserParamDebogueur.setRepFID(REP_FID);
      m_ParserParamDebogueur.setRepExe(REP_EXE);
    }

    // Sauver la valeur initiale de l'indentation
    m_OldIndentBloc = m_ParserParamDebogueur.getIndentBloc();
  }

  /**
   * <br>Permet d'ecrire dans le fichier les donnees presentes courantes dans le parser
   */
  public void writeParamDebogueur()
  {
    // Saves the parser's current content to the path chosen at construction, even if no file
    // existed there at startup.
    m_ParserParamDebogueur.writeFile(m_ParamDebugFile);
  }

  /**
   * <br>Get the pathes list of IDE
   * @return the pathes of IDE
   */
  public String [] getListeRep() {
    return m_ParserParamDebogueur.getListeRep() ;
  }

  /**
   * <br>Define the pathes list of IDE
   * @param Tab : The new array of pathes.
   */
  public void setListeRep(Object[] Tab) {
    m_ParserParamDebogueur.setListeRep(Tab);
  }

  /**
   * <br>Gets indent value to apply on block elements (nesting)
   * @return the value of indentation.
   */
  public int getIndentBloc() {
    return m_ParserParamDebogueur.getIndentBloc() ;
  }

  /**
   * <br>Defines indent value for block elements (nesting)
   * @param Indent : Indentation value.
   */
  public void setIndentBloc(int Indent)
  {
    // The order matters: reading before the set keeps the indentation that was in effect until
    // now, so callers can compare old and new values to re-indent. Only the last change is
    // remembered.
    m_OldIndentBloc = m_ParserParamDebogueur.getIndentBloc();
    m_ParserParamDebogueur.setIndentBloc(Indent);
  }


  /**
   * <br>Gets the background color of source display component
   * @return int : the background color
   */
  public int getCoulFondSource()
  {
    return m_ParserParamDebogueur.getCoulFondSource() ;
  }

  /**
   * <br>Set the background color of source display component
   * @param  coulFond : the new background color
   */
  public void setCoulFondSource(int coulFond)
  {
    m_ParserParamDebogueur.setCoulFondSource(coulFond) ;
  }


  /**
   * <br>Gives font name for block element
   * @return font name .
   */
  public String getNomPoliceBloc(){
    return m_ParserParamDebogueur.getNomPoliceBloc() ;
  }

  /**
   * <br>Create font name for block element
   * @param Nom : font name.
   */
  public void setNomPoliceBloc(String Nom) {
    m_ParserParamDebogueur.setNomPoliceBloc(Nom);
  }

  /**
   * <br>Gives font size for block element
   * @return font size .
   */
  public int getTaillePoliceBloc(){
    return m_ParserParamDebogueur.getTaillePoliceBloc() ;
  }

  /**
   * <br>Create font size for block element
   * @param Taille : font size
   */
  public void setTaillePoliceBloc(int Taille) {
    m_ParserParamDebogueur.setTaillePoliceBloc(Taille);
  }

  /**
   * <br>Gives style for block element package
   * @return style
   */
  public short getStylePoliceBloc(){
    return m_ParserParamDebogueur.getStylePoliceBloc() ;
  }

  /**
   * <br>Create style for block element package
   * @param Style : style
   */
  public void setStylePoliceBloc(short Style) {
    m_ParserParamDebogueur.setStylePoliceBloc(Style);
  }

  /**
   * <br>Gets color for block element
   * @return font color (int value of color).
   */
  public int getCoulTextePoliceBloc(){
    return m_ParserParamDebogueur.getCoulTextePoliceBloc() ;
  }

  /**
   * <br>Creation color for block element
   * @param Coul : font color (int value of color).
   */
  public void setCoulTextePoliceBloc(int Coul) {
    m_ParserParamDebogueur.setCoulTextePoliceBloc(Coul);
  }

  /**
   * <br>Gives background color for block element
   * @return font color (int value of color).
   */
  public int getCoulFondPoliceBloc(){
    return m_ParserParamDebogueur.getCoulFondPoliceBloc() ;
  }

  /**
   * <br>Creation background color for block element
   * @param Coul : font color (int value of color).
   */
  public void setCoulFondPoliceBloc(int Coul) {
    m_ParserParamDebogueur.setCoulFondPoliceBloc(Coul);
  }

  /**
   * <br>Gives font name for source line element
   * @return font name .
   */
  public String getNomPoliceLigneAC(){
    return m_ParserParamDebogueur.getNomPoliceLigneAC() ;
  }

  /**
   * <br>Create font name for source line element
   * @param Nom : font name.
   */
  public void setNomPoliceLigneAC(String Nom) {
    m_ParserParamDebogueur.setNomPoliceLigneAC(Nom);
  }

  /**
   * <br>Gives font size for source line element
   * @return font size .
   */
  public int getTaillePoliceLigneAC(){
    return m_ParserParamDebogueur.getTaillePoliceLigneAC() ;
  }

  /**
   * <br>Create font size for source line element
   * @param Taille : font size
   */
  public void setTaillePoliceLigneAC(int Taille) {
    m_ParserParamDebogueur.setTaillePoliceLigneAC(Taille);
  }

  /**
   * <br>Gives style for source line element
   * @return style
   */
  public short getStylePoliceLigneAC(){
    return m_ParserParamDebogueur.getStylePoliceLigneAC() ;
  }

  /**
   * <br>Create style for source line element
   * @param Style : style
   */
  public void setStylePoliceLigneAC(short Style) {
    m_ParserParamDebogueur.setStylePoliceLigneAC(Style);
  }

  /**
   * <br>Gets color for source line element
   * @return font color (int value of color).
   */
  public int getCoulTextePoliceLigneAC(){
    return m_ParserParamDebogueur.getCoulTextePoliceLigneAC() ;
  }

  /**
   * <br>Creation color for source line element
   * @param Coul : font color (int value of color).
   */
  public void setCoulTextePoliceLigneAC(int Coul){
    m_ParserParamDebogueur.setCoulTextePoliceLigneAC(Coul);
  }

  /**
   * <br>Gives background color for source line element
   * @return font color (int value of color).
   */
  public int getCoulFondPoliceLigneAC(){
    return m_ParserParamDebogueur.getCoulFondPoliceLigneAC() ;
  }

  /**
   * <br>Creation background color for source line element
   * @param Coul : font color (int value of color).
   */
  public void setCoulFondPoliceLigneAC(int Coul) {
    m_ParserParamDebogueur.setCoulFondPoliceLigneAC(Coul);
  }

  /**
   * <br>Gives font name for source line element
   * @return font name .
   */
  public String getNomPoliceLigneSC(){
    return m_ParserParamDebogueur.getNomPoliceLigneSC() ;
  }

  /**
   * <br>Create font name for source line element
   * @param Nom : font name.
   */
  public void setNomPoliceLigneSC(String Nom) {
    m_ParserParamDebogueur.setNomPoliceLigneSC(Nom);
  }

  /**
   * <br>Gives font size for source line element
   * @return font size .
   */
  public int getTaillePoliceLigneSC(){
    return m_ParserParamDebogueur.getTaillePoliceLigneSC() ;
  }

  /**
   * <br>Create font size for source line element
   * @param Taille : font size
   */
  public void setTaillePoliceLigneSC(int Taille) {
    m_ParserParamDebogueur.setTaillePoliceLigneSC(Taille);
  }

  /**
   * <br>Gives style for source line element
   * @return style
   */
  public short getStylePoliceLigneSC(){
    return m_ParserParamDebogueur.getStylePoliceLigneSC() ;
  }

  /**
   * <br>Create style for source line element
   * @param Style : style
   */
  public void setStylePoliceLigneSC(short Style) {
    m_ParserParamDebogueur.setStylePoliceLigneSC(Style);
  }

  /**
   * <br>Gets color for source line element
   * @return font color (int value of color).
   */
  public int getCoulTextePoliceLigneSC(){
    return m_ParserParamDebogueur.getCoulTextePoliceLigneSC() ;
  }

  /**
   * <br>Creation color for source line element
   * @param Coul : font color (int value of color).
   */
  public void setCoulTextePoliceLigneSC(int Coul) {
    m_ParserParamDebogueur.setCoulTextePoliceLigneSC(Coul);
  }

  /**
   * <br>Gives background color for source line element
   * @return font color (int value of color).
   */
  public int getCoulFondPoliceLigneSC(){
    return m_ParserParamDebogueur.getCoulFondPoliceLigneSC() ;
  }

  /**
   * <br>Creation background color for source line element
   * @param Coul : font color (int value of color).
   */
  public void setCoulFondPoliceLigneSC(int Coul) {
    m_ParserParamDebogueur.setCoulFondPoliceLigneSC(Coul);
  }

  /**
   * <br>Gives level of messages sent to console.
   */
  public short getMsgLevel(){
    return m_ParserParamDebogueur.getMsgLevel();
  }

  /**
   * <br>Setup level of messages sent to console.
   * <br>Bitwise OR between PREF_*_MSG values.
   * <br>  (short)(PREF_ERROR_MSG | PREF_WARNING_MSG | PREF_INFO_MSG | PREF_DEBUG_MSG)
   */
  public void setMsgLevel(short msgLevel){
    m_ParserParamDebogueur.setMsgLevel(msgLevel);
  }

  /**
   * <br>Gives loading TCP port.
   */
  public int getDebuggerPort() {
    return m_ParserParamDebogueur.getDebuggerPort();
  }

  /**
   * <br>Setup loading TCP port.
   */
  public void setDebuggerPort(int Port) {
    m_ParserParamDebogueur.setDebuggerPort(Port);
  }

  /**
   * <br>Gives the Number of first char visible in edit.
   */
  public int getNbCharVisu() {
    return m_ParserParamDebogueur.getNbCharVisu();
  }

  /**
   * <br>Sets the Number of first char visible in edit
   */
  public void setNbCharVisu(int Port) {
    m_ParserParamDebogueur.setNbCharVisu(Port);
  }

  /**
   * <br>Gives Maximum number of items in list of debugged PGM.
   */
  public int getTailleLstPgmsDeb() {
    return m_ParserParamDebogueur.getTailleLstPgmsDeb();
  }

  /**
   * <br>Sets Maximum number of items (paths to PGM) in the list
   * <br>containing debugged programs.
   */
  public void setTailleLstPgmsDeb(int Taille) {
    m_ParserParamDebogueur.setTailleLstPgmsDeb(Taille);
  }

  /**
   * <br>Gives horizontal coord of application window origin.
   */
  public int getXPos(){
    return m_ParserParamDebogueur.getXPos();
  }
  /**
   * <br>Setup horizontal coord of application window origin.
   */
  public void setXPos(int Pos){
    m_ParserParamDebogueur.setXPos(Pos);
  }

  /**
   * <br>Gives vertical coord of application window origin.
   */
  public int getYPos(){
    return m_ParserParamDebogueur.getYPos();
  }

  /**
   * <br>Setup vertical coord of application window origin.
   */
  public void setYPos(int Pos){
    m_ParserParamDebogueur.setYPos(Pos);
  }

  /**
   * <br>Gives horizontal size of application window.
   */
  public int getDX(){
    return m_ParserParamDebogueur.getDX();
  }

  /**
   * <br>Setup horizontal size of application window.
   */
  public void setDX(int Delta){
    m_ParserParamDebogueur.setDX(Delta);
  }

  /**
   * <br>Gives vertical size of application window.
   */
  public int getDY(){
    return m_ParserParamDebogueur.getDY();
  }

  /**
   * <br>Setup vertical size of application window.
   */
  public void setDY(int Delta){
    m_ParserParamDebogueur.setDY(Delta);
  }

  /**
   * <br>Gives horizontal coord of message console window origin.
   */
  public int getXPosMsg(){

    return m_ParserParamDebogueur.getXPosMsg();
  }
  /**
   * <br>Setup horizontal coord of message console window origin.
   */
  public void setXPosMsg(int Pos){
    m_ParserParamDebogueur.setXPosMsg(Pos);
  }

  /**
   * <br>Gives vertical coord of message console window origin.
   */
  public int getYPosMsg(){
    return m_ParserParamDebogueur.getYPosMsg();
  }

  /**
   * <br>Setup vertical coord of message console window origin.
   */
  public void setYPosMsg(int Pos){
    m_ParserParamDebogueur.setYPosMsg(Pos);
  }

  /**
   * <br>Gives horizontal size of message console window.
   */
  public int getDXMsg(){
    return m_ParserParamDebogueur.getDXMsg();
  }

  /**
   * <br>Setup horizontal size of message console window.
   */
  public void setDXMsg(int Delta){
    m_ParserParamDebogueur.setDXMsg(Delta);
  }

  /**
   * <br>Gives vertical size of message console window.
   */
  public int getDYMsg(){
    return m_ParserParamDebogueur.getDYMsg();
  }

  /**
   * <br>Setup vertical size of message console window.
   */
  public void setDYMsg(int Delta){
    m_ParserParamDebogueur.setDYMsg(Delta);
  }

  /**
   * <br>Gets split ratio defining the percentage of source window
   * <br>width retained for split pane display. Percentage amount is
   * <br>given by double ratio.
   * @return Ratio : the split ratio.
   */
  public double getSplitRatio() {
    return m_ParserParamDebogueur.getSplitRatio();
  }

  /**
   * <br>Set split ratio defining the percentage of source window
   * <br>width retained for split pane display. Percentage
   * <br>amount is given by double ratio.
   * @param Ratio : the split ratio.
   */
  public void setSplitRatio(double Ratio){
    m_ParserParamDebogueur.setSplitRatio(Ratio);
  }

  /**
   * <br>Get the default path to FID
   * @return the path to FID
   */
  public String getRepFID() {
    return m_ParserParamDebogueur.getRepFID() ;
  }

  /**
   * <br>Define the path to FID
   * @param RepFID : the String containing path
   */
  public void setRepFID(String RepFID) {
    m_ParserParamDebogueur.setRepFID(RepFID) ;
  }

  /**
   * <br>Get the path to Executables
   * @return the path
   */
  public String getRepExe() {
    return m_ParserParamDebogueur.getRepExe() ;
  }


  /**
   * <br>Define the path to Executables
   * @param RepExe : the String containing the path
   */
  public void setRepExe(String RepExe) {
    m_ParserParamDebogueur.setRepExe(RepExe) ;
  }

  /**
   * <br>Fills the given list with the recent projects.
   */
  public void getListeProjetsRecents(ArrayList tab)
  {
      m_ParserParamDebogueur.getListeProjetsRecents(tab) ;
  }


  /**
   * <br>Stores the recent projects list.
   */
  public void setListeProjetsRecents(Object[] tabProjets)
  {
      m_ParserParamDebogueur.setListeProjetsRecents(tabProjets) ;
  }

  /**
   * Method which stores parameters for BD error monitoring
   */
  public void setMonitoringBD(String valueXML)
  {
      // The key "erreurBD" must match the one read in getMonitoringBD. The same pairing holds for
      // "erreurPGM" and "erreurMID".
      m_ParserParamDebogueur.setMonitoring("erreurBD",valueXML) ;
  }

  /**
   * Method which retrieves from parameters file the monitoring params
   * for BD errors.
   */
  public String getMonitoringBD()
  {
      return(m_ParserParamDebogueur.getMonitoring("erreurBD")) ;
  }

  /**
   * Method which stores parameters for Programs errors monitoring
   */
  public void setMonitoringPGM(String valueXML)
  {
      m_ParserParamDebogueur.setMonitoring("erreurPGM",valueXML) ;
  }

  /**
   * Method which retrieves from parameters file the monitoring params
   * for Programs errors.
   */
  public String getMonitoringPGM()
  {
      return(m_ParserParamDebogueur.getMonitoring("erreurPGM")) ;
  }

  /**
   * Method which stores parameters for MID files errors monitoring
   */
  public void setMonitoringMID(String valueXML)
  {
      m_ParserParamDebogueur.setMonitoring("erreurMID",valueXML) ;
  }

  /**
   * Method which retrieves from parameters file the monitoring params
   * for MID files errors.
   */
  public String getMonitoringMID()
  {
      return(m_ParserParamDebogueur.getMonitoring("erreurMID")) ;
  }


} // Fin de class
