package com.quasato.adelia.template;

import com.quasato.adelia.configuration.HaSession;
import com.quasato.adelia.debugger.server.DebugStaticHelper;
import com.quasato.adelia.pool.PoManager;
import com.quasato.adelia.pool.PoSession;
import com.quasato.adelia.visualObj.AWSTagLibObject;
import com.quasato.adelia.visualProcess.AdeliaWebMessageList;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaDS;
import com.quasato.common.type.HaString;
import com.quasato.common.type.HacList;
import com.quasato.common.type.aHacObjLst;
import com.quasato.middleware.aMwLogicalServer;

import java.beans.Beans;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
 * Classe generique pour les implementations du web.
 *<p> Contient les methodes necessaires a la generation des programmes en environnement internet
 */

public abstract class aProgramW extends aProgram
{

  static final public String DIRECTIVE_CALL = "CALL";
  static final public String DIRECTIVE_RETN = "RETURN";
  static final public String DIRECTIVE_FORWARD = "FORWARD";
  static final public String DIRECTIVE_SENDREDIRECT = "SENDREDIR";
  static final public String AWSDFT_POPUPCMDLINE = "resizable=yes,status=yes,screenX=300,left=300,screenY=200,top=200,height=400,width=180,scrollbars";

 /**
 * Constante indiquant qu'une zone est valide. Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_OK = 0;		
 /**
 * Constante indiquant qu'une zone est vide .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_ZONE_VIDE = 1;
 /**
 * Constante indiquant qu'une zone est incorrecte .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_ZONE_INCORRECTE = 2;
 /**
 * Constante indiquant qu'une zone numerique a une longueur ou une partie decimale incorrecte .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_NUM_LG_NBDEC_INCORRECTE = 3;
 /**
  * Constante indiquant qu'une zone alphanumerique a une longueur 
  * incorrecte .Ne devrait etre utilisee que pour le developpement en java 
  */
  static final public short  AWS_ALPHA_LG_INCORRECTE = 4;
 /**
 * Constante indiquant que le collage a ete incorrect .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_COLLER_INCORRECT = 5;
 /**
 * Constante indiquant que la zone numerique est vide .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_NUM_VIDE = 6;
 /**
 * Constante indiquant que la zone numerique est incorrecte .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_NUM_INCORRECTE = 7;
 /**
 * Constante indiquant que la zone alphanumerique est vide .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_ALPHA_VIDE = 8;
 /**
 * Constante indiquant que la zone alphanumerique est incorrecte .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_ALPHA_INCORRECTE = 9;
 /**
 * Constante indiquant que la zone date est vide .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_DATE_VIDE = 10;
 /**
 * Constante indiquant que la zone date est incorrecte .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_DATE_INCORRECTE = 11;
 /**
 * Constante indiquant que la valeur de la date est incorrecte .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_DATE_VAL_INCORRECTE = 12;
 /**
 * Constante indiquant que la zone time est vide .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_TIME_VIDE = 13;
 /**
 * Constante indiquant que la zone time est incorrecte .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_TIME_INCORRECTE = 14;
 /**
 * Constante indiquant que la valeur du time est incorrecte .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_TIME_VAL_INCORRECTE = 15;
 /**
 * Constante indiquant que la zone timeStamp est vide .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_TIMESTAMP_VIDE = 16;
 /**
  * Constante indiquant que la zone TimeStamp est incorrecte .Ne devrait etre utilisee que pour le developpement en java
  *   
  */
  static final public short  AWS_TIMESTAMP_INCORRECTE = 17;
 /**
 * Constante indiquant que la valeur du TimeStamp est incorrecte .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_TIMESTAMP_VAL_INCORRECTE = 18;

  static final public char  AWS_PATTERN_DAY_CHAR = 'd';
  static final public char  AWS_PATTERN_MONTH_CHAR  = 'M';
  static final public char  AWS_PATTERN_YEAR_CHAR = 'y';
  static final public char  AWS_PATTERN_DAY_CHAR_ADEL = 'D';
  static final public char  AWS_PATTERN_YEAR_CHAR_ADEL = 'Y';
  static final public char  AWS_PATTERN_HOUR_CHAR = 'H';
  static final public char  AWS_PATTERN_MINUTE_CHAR = 'm';
  static final public char  AWS_PATTERN_SECOND_CHAR = 's';
  static final public char  AWS_PATTERN_MILLISEC_CHAR = 'S';


  /**
  * Constante indiquant l'absence de controle de saisie .Ne devrait etre utilisee que pour le developpement en java   
  */
  static final public short  AWS_CTRL_SAISIE_AUCUN = 0;
  /**
  * Constante indiquant le controle de saisie en majuscule .Ne devrait etre utilisee que pour le developpement en java  
  */
  static final public short  AWS_CTRL_SAISIE_MAJ = 1;
  /**
  * Constante indiquant le controle de saisie en minuscule .Ne devrait etre utilisee que pour le developpement en java  
  */
  static final public short  AWS_CTRL_SAISIE_MIN = 2;
  /**
  * Constante indiquant le controle de saisie en numerique .Ne devrait etre utilisee que pour le developpement en java
  */
  static final public short  AWS_CTRL_SAISIE_NUM = 3;
  /**
  * Constante indiquant le controle de saisie en numerique etendu .Ne devrait etre utilisee que pour le developpement en java
  */
  static final public short  AWS_CTRL_SAISIE_NUM_ETENDU = 4;
  /**
  * Constante indiquant le controle de saisie en lettres majuscules .Ne devrait etre utilisee que pour le developpement en java  
  */
  static final public short  AWS_CTRL_SAISIE_LETTRE_MAJ = 5;
  /**
  * Constante indiquant le controle de saisie en chiffres et lettres majuscules .Ne devrait etre utilisee que pour le developpement en java  */
  static final public short  AWS_CTRL_SAISIE_LETTRE_MAJ_CHIFFRE = 6;
  /**
  * Constante indiquant le controle de saisie en lettres IBM .Ne devrait etre utilisee que pour le developpement en java  
  */
  static final public short  AWS_CTRL_SAISIE_ZONE_IBM = 7;
  /**
  * Constante indiquant le controle de saisie de la date standard (automate X^[-/.]X^[-/.]X^ ) .Ne devrait etre utilisee que pour le developpement en java  
  */
  static final public short  AWS_CTRL_SAISIE_DATE_STANDARD = 8;
  /**
  * Constante indiquant le controle de saisie de la date numerique JJMMAA ou AAMMJJ avec chiffres entre 0 et 9   
  */
  static final public short  AWS_CTRL_SAISIE_DATE_NUM = 9;
  /**
  * Constante indiquant le type date (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_DATE = 0;
  /**
  * Constante indiquant le type time DDS (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_TIME = 1;
  /**
  * Constante indiquant le type chaine DDS (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_CHAINE = 2;
  /**
  * Constante indiquant le type entier compacte DDS (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_NUM_P = 3;
  /**
  * Constante indiquant le type entier decompacte DDS (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_NUM_E = 4;
  /**
  * Constante indiquant le type sur deux octets DDS (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_BINAIRE_2 = 5;
  /**
  * Constante indiquant le type sur quatre octets DDS (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_BINAIRE_4 = 6;
  /**
  * Constante indiquant le type booleen DDS (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_BOOL = 7;
  /**
   * Constante indiquant le type Time_Stamp 
  */
  static final public short  AWS_TA_TIME_STAMP = 8;
  /**
  * Constante indiquant le type liste DDS (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_LISTE = 9;
  /**
  * Constante indiquant le type image DDS (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_BLOB = 10;
  /**
  * Constante indiquant le type reference DDS (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_REFERENCE = 11;
  /**
  * Constante indiquant le type variant DDS (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_VARIANT = 12;
  /**
  * Constante indiquant un type non defini dans DDS (Ne devrait etre utilisee que pour le developpement en java)   
  */
  static final public short  AWS_TA_AUCUN = 13;
 /**
  * Constante indiquant que le programme est Stateless 
  * 
  */
  static final public short AWS_STATE_LESS = 0;
 /**
  * Constante indiquant que le programme est StateFull 
  * 
  */
  static final public short AWS_STATE_FULL = 1;

  // Codes d'erreur du service de generation d'etats
  static final public int SVCGRAP_ERR_BASE_MIDDLEWARE = 10000;
  static final public int SVCGRAP_ERR_BASE_POST_SERVICE = 20000;
  static final public int SVCGRAP_ERR_UNDEFINED = 0;
  static final public int SVCGRAP_ERR_BUNDLE_MISRES = 1;
  static final public int SVCGRAP_ERR_IO_WRITEOUT_FILE = 2;
  static final public int SVCGRAP_ERR_FILE_NOT_FOUND_WRITEOUT_FILE = 3;
  static final public int SVCGRAP_ERR_SECURITY_WRITEOUT_FILE = 4;
  static final public int SVCGRAP_ERR_ILLEGAL_STATE_GET_OUTPUTSTREAM = 5;
  static final public int SVCGRAP_ERR_IO_GET_OUTPUTSTREAM = 6;
  static final public int SVCGRAP_ERR_INSTANCIATE_POOL_MANAGER = 7;
  static final public int SVCGRAP_ERR_INITIALIZE_POOL_MANAGER = 8;
  static final public int SVCGRAP_ERR_CREATE_DIR_SECURITY_EXCEPTION = 9;
  static final public int SVCGRAP_ERR_INVALID_EXPORT_FILENAME = 10;
  static final public int SVCGRAP_ERR_INVALID_SEND_REDIRECT = 11;

  
  static final public String SVCGRAP_DEFAULT_FILENAME = "Document";
  static final public String SVCGRAP_POOL_NAME = "aws_report_pool";
  static final public String SVCGRAP_DIR_HTML_EXPORT = "ExportedHTMLFiles";

  /**
   * Slots of the result vector that p_ReportGenTrameAdding fills for callReportGenService.
   */
  static final public int SVCGRAP_INDEX_REPORTNAME_RESVCT = 0;
  static final public int SVCGRAP_INDEX_FORMAT_RESVCT = 1;
  static final public int SVCGRAP_INDEX_DLMODE_RESVCT = 2;
  static final public int SVCGRAP_INDEX_PGMNAME_RESVCT = 3;
  static final public int SVCGRAP_INDEX_FILENAME_RESVCT = 4;
  static final public int SVCGRAP_INDEX_LAST = 5;  // Nombre d'elements du vecteur resultat


  /**
   * Constante interne indiquant le controle de saisie au temps 
  */
  static final protected short  AWS_CTRL_SAISIE_TIME = 10;
  /**
   * Constante interne indiquant le controle de saisie au time_stamp 
    */
  static final protected short  AWS_CTRL_SAISIE_TIME_STAMP = 11;
  /**
   * Constante interne indiquant le nombre de controles de saisie
    * 
  */
  static final protected short  AWS_NB_CTRL_SAISIE = 12;

  private static final char AWS_CAR_NEGATIF = '-';
  private static final char AWS_CAR_POSITIF = '+';
  private static final char AWS_CAR_ESPACE = ' ';
  private static final char AWS_CAR_ETOILE = '*';
  private static final char AWS_CAR_ZERO  = '0';
  private static final char AWS_CAR_CODE_SIGNE_NEG1 = (char)5;
  private static final char AWS_CAR_CODE_SIGNE_NEG2 = (char)6;
  private static final char AWS_CAR_SIGNE_NEGATIF_21 = 'C';
  private static final char AWS_CAR_SIGNE_NEGATIF_22 = 'R';
  private static final short AWS_SIGNE_FIRST = 0;
  private static final short AWS_SIGNE_LAST = 1;
  private static final short AWS_SIGNE_NONE = 2;
  private static final short AWS_SIGNE_LASTCR = 3;
  private static final short AWS_SIGNE_SGN1 = 0;
  private static final short AWS_SIGNE_SGN2 = 1;
  private static final int AWS_DECIMAL_SEPARATOR_CODE = 1;
  private static final int AWS_MILLIER_SEPARATOR_CODE = 2;
  private static final int AWS_DATE_SEPARATOR_CODE = 3;
  private static final char AWS_SEP_DATE_TIME = '-';
  private static final short AWS_CODE_EDIT_AUCUN = 0;
  private static final short AWS_CODE_EDIT_A = 1;
  private static final short AWS_CODE_EDIT_B = 2;
  private static final short AWS_CODE_EDIT_C = 3;
  private static final short AWS_CODE_EDIT_D = 4;
  private static final short AWS_CODE_EDIT_J = 5;
  private static final short AWS_CODE_EDIT_K = 6;
  private static final short AWS_CODE_EDIT_L = 7;
  private static final short AWS_CODE_EDIT_M = 8;
  private static final short AWS_CODE_EDIT_N = 9;
  private static final short AWS_CODE_EDIT_O = 10;
  private static final short AWS_CODE_EDIT_P = 11;
  private static final short AWS_CODE_EDIT_Q = 12;
  private static final short AWS_CODE_EDIT_Y = 13;
  private static final short AWS_CODE_EDIT_Z = 14;
  private static final short AWS_CODE_EDIT_1 = 15;
  private static final short AWS_CODE_EDIT_2 = 16;
  private static final short AWS_CODE_EDIT_3 = 17;
  private static final short AWS_CODE_EDIT_4 = 18;
  private static final short AWS_CODE_EDIT_BLV = 19;
  private static final short AWS_CODE_EDIT_LAST = 20;

  /**
   * Year 1, month 1, day 1 in the YYYYMMDD layout; used for an empty date field.
   */
  private static final int AWS_DATE_LOVAL = 10101;
  private static final int AWS_TIME_LOVAL = 0;
  /**
   * Lowest timestamp: AWS_DATE_LOVAL * 10^9 + AWS_TIME_LOVAL * 1000 = 10101000000000, which is
   * year 1, month 1, day 1 at 00:00:00.000.
   */
  private static final long AWS_TMS_LOVAL = (long)AWS_DATE_LOVAL*(long)1000000000 + (long)AWS_TIME_LOVAL*(long)1000;

  // Export Style
  private static final short CR_EXPORT_RPT = 1;
  private static final short CR_EXPORT_DOC = 14;
  private static final short CR_EXPORT_XLS = 29;
  private static final short CR_EXPORT_PDF = 31;
  private static final short CR_EXPORT_HTM = 32;
  private static final short CR_EXPORT_RTF = 35;
  private static final short CR_EXPORT_XML = 36;

  /**
   * ISO layouts read by the *ISONumber methods: "YYYY-MM-DD", "hh.mm.ss" and
   * "YYYY-MM-DD-hh.mm.ss.SSS".
   */
  private static final String AWS_DATE_PATTERN_ISO ="{0, number,0000}-{1, number,00}-{2, number,00}";
  private static final String AWS_TIME_PATTERN_ISO ="{0, number,00}.{1, number,00}.{2, number,00}";
  private static final String AWS_TIME_STAMP_PATTERN_ISO ="{0, number,0000}-{1, number,00}-{2, number,00}-{3, number,00}.{4, number,00}.{5, number,00}.{6, number,000}";


  /**
   * Entry 1 (February) holds the common-year count; sp_checkDateValue works out leap years itself.
   */
  private static final int[] AWS_TAB_JOUR_MOIS = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

  private static String[] m_TabPatternCodeEdit = new String[AWS_CODE_EDIT_LAST];



  public PgmSessionCWeb m_Session = null;					// {Pgm SessionCWeb}  Session d'execution
  public PageContext m_PageContext = null;					// {PageContext JSP} de la page en cours d'execution
  public int m_GoWindow = 0;								// {Code GoWindow si utile}
  public int m_CallLevel = 0;								// 0 par defaut
  public Vector m_CallParamsPgm = new Vector();				// Vecteur de parametres pour l'appel d'une page JSP
  public StringBuffer m_CallJspName = null;					// Prochaine page JSP en appel
  public StringBuffer m_CallDirective = null;				// "CALL", "RETURN", "FORWARD", "SENDREDIR"
  public StringBuffer m_CalledFromPgmName = null;			// NOM du programme appelant 
  public StringBuffer m_RootCall = null;					// "Monofenetre" ou nom de la page a laquelle renvoyer (pour decorer la page en retour)
  public boolean m_CalledFromPopup = false;					// appel depuis une popup
  public boolean m_CallReturn = false;						// appel par Call(..,true)
  public boolean m_CalledWithReturn = false;				// appele par Call(..,true) depuis un autre programme
  public boolean m_PopupCall = false;						// appel en popup
  public boolean m_PopupModalCall = false;					// appel de popup modale
  public boolean m_ParentCall = false;						// appel d'une page parent
  public boolean m_StillActive = false;						// appel d'une page comme inactive
  public Vector  m_Parameters = null;						// {Vector des parametres}
  public AdeliaWebMessageList m_LstMsgWeb = null;				// {JSPMessagesList} pour gestion des messages (liste des messages d'erreurs pour les WebEditor) 

  private short m_State = AWS_STATE_LESS;					// {Mode du programme} AWS_STATE_LESS/AWS_STATE_FULL (StateLess By Default)									
  private StringBuffer m_PopUpCmdLine = null;				// Chaine de parametres "ligne de commande" de la fenetre cliente 
  private StringBuffer m_PopRefPage = null;					// Chaine de la valeur <popup_reference> du cmdbar.jsp
  private StringBuffer m_CallPgmDDSName = null;				// Chaine du ddsname appele
  private long m_LevelNumber = 0;							// En cas de frame multi-niveaux
  private long m_FromLevelNumber = 0;						// En cas de frame multi-niveaux
  private Vector m_DSParameters = null;						// VCT De DS utilise en CallBack
  private Vector m_DSParametersZoneNumber = null;			// Vector des numeros de zones de la DS
  private boolean m_HTTPSessionAborted = false;
  private boolean registered = false; // enregistre aupres du debugger

  // Patterns de formatage par code d'edition
  static {
    // Indexed by edit code. Codes that share an entry differ only in their zero and sign rules in
    // sp_formatLongNumber and sp_formatDoubleNumber. The negative sub-patterns end in "CR" or "-".
    m_TabPatternCodeEdit[AWS_CODE_EDIT_AUCUN] = "0.#";
    m_TabPatternCodeEdit[AWS_CODE_EDIT_A] = "#,##0.###;#,##0.###CR";
    m_TabPatternCodeEdit[AWS_CODE_EDIT_B] = m_TabPatternCodeEdit[AWS_CODE_EDIT_A];
    m_TabPatternCodeEdit[AWS_CODE_EDIT_C] = "0.#;0.#CR";
    m_TabPatternCodeEdit[AWS_CODE_EDIT_D] = m_TabPatternCodeEdit[AWS_CODE_EDIT_C];
    m_TabPatternCodeEdit[AWS_CODE_EDIT_J] = "#,##0.###;#,##0.###-";
    m_TabPatternCodeEdit[AWS_CODE_EDIT_K] = m_TabPatternCodeEdit[AWS_CODE_EDIT_J];
    m_TabPatternCodeEdit[AWS_CODE_EDIT_L] = "0.#;0.#-";
    m_TabPatternCodeEdit[AWS_CODE_EDIT_M] = m_TabPatternCodeEdit[AWS_CODE_EDIT_L];
    m_TabPatternCodeEdit[AWS_CODE_EDIT_N] = "#,##0.###";
    m_TabPatternCodeEdit[AWS_CODE_EDIT_O] = m_TabPatternCodeEdit[AWS_CODE_EDIT_N];
    m_TabPatternCodeEdit[AWS_CODE_EDIT_P] = m_TabPatternCodeEdit[AWS_CODE_EDIT_AUCUN];
    m_TabPatternCodeEdit[AWS_CODE_EDIT_Q] = m_TabPatternCodeEdit[AWS_CODE_EDIT_AUCUN];
    m_TabPatternCodeEdit[AWS_CODE_EDIT_Y] = m_TabPatternCodeEdit[AWS_CODE_EDIT_AUCUN];
    m_TabPatternCodeEdit[AWS_CODE_EDIT_Z] = m_TabPatternCodeEdit[AWS_CODE_EDIT_AUCUN];
    m_TabPatternCodeEdit[AWS_CODE_EDIT_1] = m_TabPatternCodeEdit[AWS_CODE_EDIT_N];
    m_TabPatternCodeEdit[AWS_CODE_EDIT_2] = m_TabPatternCodeEdit[AWS_CODE_EDIT_N];
    m_TabPatternCodeEdit[AWS_CODE_EDIT_3] = m_TabPatternCodeEdit[AWS_CODE_EDIT_AUCUN];
    m_TabPatternCodeEdit[AWS_CODE_EDIT_4] = m_TabPatternCodeEdit[AWS_CODE_EDIT_AUCUN];
  }

  /**
   * Constructeur de classe 
   *
   */
  public aProgramW() {
    super();
  }
  
  /**
   * Constructeur de classe. 
   * 
   * @param		pageContext		PageContext JSP de la page
   */
  public aProgramW(PageContext pageContext) {
    // Every page of one HTTP session shares the PgmSessionCWeb stored under
    // "AdeliaKeyCallPgmSession". On the first page the attribute is null, the other constructor
    // creates a session, and it is stored for later pages.
    this((PgmSessionCWeb)pageContext.getSession().getAttribute("AdeliaKeyCallPgmSession")); 
    if (pageContext.getSession().getAttribute("AdeliaKeyCallPgmSession")==null ) // Set Attribut dans la session ...
      pageContext.getSession().setAttribute("AdeliaKeyCallPgmSession",m_Session);  		
  }
  
  /**
   * Constructeur de classe. 
   * 
   * @param		Session		SessionCWeb du programme
   */
  public aProgramW(PgmSessionCWeb Session) {
      // A null session is replaced by a new PgmSessionCWeb. m_Session then holds the same object
      // as the superclass field, typed as PgmSessionCWeb.
      super((Session == null)?new PgmSessionCWeb():Session);
    m_Session = (PgmSessionCWeb)super.m_Session;           // retypage WebType
  }

    
  /**
   * Recupere l'objet de nom ObjectName contenu dans la page de nom PageName.
   * 
   * @param		PageName		Nom de la page contenant l'objet
   * 
   * @param		ObjectName		Nom de l'objet reference par GoobjList
   *  
   * @return	Objet visuel
   */

  public AWSTagLibObject getObject(String PageName, String ObjectName) {
    return null;
  }

 /**
   * Mettre a jour la session du programme
   * 
   * @param		Session		Session du programme
   * 
   */
  public final void setPgmSession(PgmSessionCWeb Session)
  {
     // The superclass field is set first and then copied, so both fields always refer to the same
     // session.
     super.setPgmSession(Session); 
     m_Session = (PgmSessionCWeb)super.m_Session ;
  }
  

 /**
   * acces a la fenetre goWindow
   * 
	* @return Numero de la fenetre suivante (cf GOW_XXXX)
	* 
   */
  public final int  getGoWindow()
  {
		return m_GoWindow;
  }

 /**
   * Affectation de la fenetre suivante ("goWindow")
   * 
   * @param		val				Numero de la fenetre suivante
   * 
   * 
   */
  public final void setGoWindow(int val)
  {
      m_GoWindow = val;
  }
 
 /** 
   * Nom de la prochaine page JSP si  DIRECTIVE_CALL
   */ 
  
  public final String getCallPgmName() {
      return (m_CallJspName==null)?null:m_CallJspName.toString();
  }


 /** 
   * Valeur indiquant la prochaine page JSP si  DIRECTIVE_CALL
   * 
   * @param		val				Nom de la prochaine page JSP si DIRECTIVE_CALL
   * 
   */ 
  public final void setCallPgmName(String val) {
	  // The buffer is reused when it exists; null drops it, so the getter returns null.
	  if (val==null)
			m_CallJspName = null;
	  else
		  if (m_CallJspName==null) 	 
			 m_CallJspName = new StringBuffer(val);
		  else {
		     m_CallJspName.setLength(0);
			 m_CallJspName.append(val);
		  }
  }

 /** 
   * Acces au nom du programme appelant  
   * 
   */ 
  public final String getCalledFromPgmName() {
      return (m_CalledFromPgmName==null)?null:m_CalledFromPgmName.toString();
  }

 /** 
   * Mise a jour du nom du programme appelant  
   * 
   * @param		val				Nom du programme appelant
   * 
   */ 
  public final void setCalledFromPgmName(String val) {
	  if (val==null)
			m_CalledFromPgmName = null;
	  else
		  if (m_CalledFromPgmName==null) 	 
			 m_CalledFromPgmName = new StringBuffer(val);
		  else {
		     m_CalledFromPgmName.setLength(0);
			 m_CalledFromPgmName.append(val);
		  }
  }
  
 /** 
   * Type d'appel de la prochaine page:  "CALL", "RETURN", "FORWARD", "SENDREDIR"
   * 
   */ 
  public final String getCallDirective() {
      return (m_CallDirective==null)?null:m_CallDirective.toString();
  }

 /** 
   * Mise a jour du type d'appel de la prochaine page
   * 
   * @param		val				Chaine du type d'appel de la page:  "CALL", "RETURN", "FORWARD", "SENDREDIR"
   * 
   */ 
  public final void setCallDirective(String val) {
	  if (val==null)
			m_CallDirective = null;
	  else
		  if (m_CallDirective==null) 	 
			 m_CallDirective = new StringBuffer(val);
		  else {
		     m_CallDirective.setLength(0);
			 m_CallDirective.append(val);
		  }
  }

 /** 
   * true si appel par la directive  DIRECTIVE_CALL
   * 
   */ 
  public final boolean isCallDirective() {
  	// Exact, case-sensitive match against the directive constant; null means no directive.
  	if (m_CallDirective != null && m_CallDirective.toString().compareTo(DIRECTIVE_CALL)==0)
	    return true;
	else
		return false;
  }

 /** 
   * true si appel par la directive  DIRECTIVE_RETN
   * 
   */ 
  public final boolean isReturnDirective() {
  	if (m_CallDirective != null && m_CallDirective.toString().compareTo(DIRECTIVE_RETN)==0)
	    return true;
	else
		return false;
  }

 /** 
   * true si appel par la directive  DIRECTIVE_FORWARD
   * 
   */ 
  public final boolean isForwardDirective() {
  	if (m_CallDirective != null && m_CallDirective.toString().compareTo(DIRECTIVE_FORWARD)==0)
	    return true;
	else
		return false;
  }

 /** 
   * true si appel par la directive  DIRECTIVE_SENDREDIRECT
   * 
   */ 
  public final boolean isSendRedirectDirective() {
  	if (m_CallDirective != null && m_CallDirective.toString().compareTo(DIRECTIVE_SENDREDIRECT)==0)
	    return true;
	else
		return false;
  }
  
 /** 
   * "Monofenetre" ou nom de la page a laquelle renvoyer (pour decorer la page en retour)
   * 
   */ 
  public final String getRootCall() {
      return (m_RootCall==null)?null:m_RootCall.toString();
  }

 /** 
   * Mise a jour de la page a laquelle renvoyer si pop-up (pour decorer la page en retour)
   * 
   * @param		val				Chaine du nom de la page a appeler
   * 
   */ 
  public final void setRootCall(String val) {
	  if (val==null)
			m_RootCall = null;
	  else
		  if (m_RootCall==null) 	 
			 m_RootCall = new StringBuffer(val);
		  else {
		     m_RootCall.setLength(0);
			 m_RootCall.append(val);
		  }
  }

 /** 
   * true si appel par Call(..;true) de la prochaine JSP
   * 
   */ 
  public final boolean isCallReturn() {
    return m_CallReturn;
  }
  
 /** 
   * Mise a jour de l'indicateur de retour
   * 
   * @param		val				Valeur de l'indicateur
   * 
   */ 
  public final void  setCallReturn(boolean val) {
    m_CallReturn = val;
  }

 /** 
   * true si appel par Call(..;true) de la precedente JSP
   * 
   */ 
  public final boolean isCalledWithReturn() {
    return m_CalledWithReturn;
  }

 /** 
   * Mise a jour de l'indicateur de retour de la precedente JSP lors d'appel
   * 
   * @param		val				valeur de l'indicateur
   * 
   */ 
  public final void  setCalledWithReturn(boolean val) {
    m_CalledWithReturn = val;
  }


 /** 
   * Valeur de l'indicateur Popup lors d'appel 
   * 
   */ 
  public final boolean isPopupCall() {
    return m_PopupCall;
  }
  
 /** 
   * Valeur de l'indicateur ModalPopup lors d'appel 
   * 
   */ 
  public final boolean isPopupModalCall() {
    return m_PopupModalCall;
  }

 /** 
   * Mise a jour de l'indicateur Popup lors d'appel
   * 
   * @param		val				Valeur de l'indicateur
   * 
   */ 
  public final void  setPopupCall(boolean val) {
    m_PopupCall = val;
  }

  
 /** 
   * Mise a jour de l'indicateur ModalPopup lors d'appel
   * 
   * @param		val				Valeur de l'indicateur
   * 
   */ 

  public final void  setPopupModalCall(boolean val) {
    m_PopupModalCall = val;
  }

  
 /** 
   * Valeur de l'indicateur Parent lors d'appel 
   * 
   */ 
  public final boolean isParentCall() {
    return m_ParentCall;
  }
  
 /** 
   * Mise a jour de l'indicateur Parent lors d'appel
   * 
   * @param		val				Valeur de l'indicateur
   * 
   */ 
  public final void  setParentCall(boolean val) {
    m_ParentCall = val;
  }

 /** 
   * Valeur de l'indicateur Still Active
   * 
   */ 
  public final boolean isStillActive() {
    return m_StillActive;
  }
  
 /** 
   * Mise a jour de l'indicateur Still Active
   * 
   * @param		val				Valeur de l'indicateur
   * 
   */ 
  public final void  setStillActive(boolean val) {
    m_StillActive = val;
  }

 /** 
   * Valeur de l'indicateur d'appel depuis une popup
   * 
   */ 
  public final boolean isCalledFromPopup() {
    return m_CalledFromPopup;
  }
  
 /** 
   * Mise a jour de l'indicateur d'appel depuis une popup
   * 
   * @param		val				Valeur de l'indicateur
   * 
   */ 
  public final void  setCalledFromPopup(boolean val) {
    m_CalledFromPopup = val;
  }

 /** 
   * Parametres a passer a la prochaine JSP 
   * 
   */ 
  public final Vector getCallParamsPgm() {
    return m_CallParamsPgm;
  }

 /** 
   * Ajout d'une DS pour mise a jour apres retour "ClientCallBack"  
   * 
   * @param		DSParameter		Object DS
   * 
   * @param		ZoneNumber		Numero de la zone a mettre a jour (-1 : toute la DS)
   * 
   */ 
  public final void addDSParamCallBack(HaDS DSParameter, int ZoneNumber) {
	// The two vectors are parallel: entry i of m_DSParametersZoneNumber is the zone for DS i, and
	// -1 means the whole DS.
	if (m_DSParameters == null)
    	m_DSParameters = new Vector();
	if (m_DSParametersZoneNumber == null)
    	m_DSParametersZoneNumber = new Vector();
	m_DSParameters.add(DSParameter);
	m_DSParametersZoneNumber.add(new Integer(ZoneNumber));
  }
  
 /** 
   * Mise a jour des DS envoyees precedemment en callBack lors d'un appel.
   * 
   * 
   */ 
  public final void updateDSFromCallBack() {
  	HaDS DSToUpdate;
	int ZoneToUpdate;
	int index = 0;
  	
     if ((m_DSParameters == null)||(m_DSParameters == null))
	    return;
    
    try {
	    addExecTraceInFileErr(8,"{Adelia Runtime - updateDSFromCallBack ->}");
		// The first exception stops the remaining updates. The lists are still cleared below, so
		// each registration is applied at most once.
		for (index = 0; index < m_DSParameters.size(); index++) {
			DSToUpdate = (HaDS)m_DSParameters.get(index);
			ZoneToUpdate = ((Integer)m_DSParametersZoneNumber.get(index)).intValue();
			if (ZoneToUpdate == -1) {
			    if (DSToUpdate != null) 
				 DSToUpdate.update();
				addExecTraceInFileErr(8,"{Adelia Runtime - updateDSFromCallBack} : DS updated="+DSToUpdate.toString());
			}
			else {
				if (DSToUpdate != null)
               DSToUpdate.update(ZoneToUpdate);
				addExecTraceInFileErr(8,"{Adelia Runtime - updateDSFromCallBack} : Zone["+ZoneToUpdate+"] from DS : "+DSToUpdate.toString());
       }
			
		}
	}
    catch (Exception e) {
			addExecTraceInFileErr(4,"{Adelia Runtime - updateDSFromCallBack()} : "+e.toString()); 
    }
    // Emptied on every path, so a second call does nothing until new registrations are made.
    m_DSParameters.clear();
    m_DSParametersZoneNumber.clear();
   
  }

 /** 
   * Suppression des parametres a passer a la prochaine JSP 
   * 
   */ 
  public final void freeCallParamsPgm() {
    m_CallParamsPgm.clear();
  }

 /** 
   * Ajout d'un parametre a passer a la prochaine JSP
   * 
   * @param		obj				Parametre a ajouter
   */ 
  public final void addCallParamsPgm(Object obj)
  {
    m_CallParamsPgm.addElement(obj);
  }

 /** 
   * Indicateur de parametres renseignes
   */ 
  public final boolean isParamsNeeded()
  {
    return (m_CallParamsPgm!=null) && (m_CallParamsPgm.size()>0);
  }
  
 /** 
   *  Mise a jour du contexte de l'appel
   * 
   * @param		CallPgmName			Nom de la prochaine page JSP si  DIRECTIVE_CALL
   * 
   * @param		isReturn			appel avec retour
   * 
   * @param		isPopup				Valeur de l'indicateur si CALL
   */ 
  public final void setCallContext(String CallPgmName,
  		                           boolean isReturn,boolean isPopup) {
    // Call context
    setCallDirective(DIRECTIVE_CALL);
    setCallPgmName(CallPgmName);
    setCallReturn(isReturn);
    setPopupCall(isPopup);
	// The called page name is rewritten only when the attribute already exists; this method never
	// creates it.
	if (getHttpSession().getAttribute("AdeliaKeyPgmNameCalled") != null)
	{
		getHttpSession().removeAttribute("AdeliaKeyPgmNameCalled");
		getHttpSession().setAttribute("AdeliaKeyPgmNameCalled", getCallPgmName());
	}
  }

 /** 
   *  Mise a jour du contexte de l'appel de l'url
   * 
   * @param		newURL				URL de la jsp
   * 
   * @param		sameWebApplication	indicateur de changement d'application Web
   */ 
  public final void setForwardContext(String newURL, boolean sameWebApplication) {
	// Parameters are dropped because a forward or redirect passes none. Inside the same web
	// application the call is a forward; otherwise it is a redirect.
	freeCallParamsPgm();
    // Call context
    
    if (sameWebApplication)
		setCallDirective(DIRECTIVE_FORWARD);
    else
		setCallDirective(DIRECTIVE_SENDREDIRECT);
    setCallPgmName(newURL);
    setCallReturn(false);
    setPopupCall(false);
    setPopupModalCall(false);
	
  }
  

  
 /** 
   *  Mise a jour du contexte d'appel d'une page parent
   * 
   * @param		CallJSPPgmName		Nom de la page JSP du parent 
   * 
   * @param		isStillActive		indicateur de "mode inactif"
   */ 
 
  public final void setCallParentContext(String CallJSPPgmName,
                                         boolean isStillActive) {
    setCallDirective(DIRECTIVE_CALL);
    setCallPgmName(CallJSPPgmName);
    // Parent context
    setParentCall(true);
    // Clears the DDS name of any earlier call; setCallParentContextBis sets it again after this,
    // so the order of those two calls matters.
    setCallDDSPgmName("");
    setStillActive(isStillActive);
	if (getHttpSession().getAttribute("AdeliaKeyPgmNameCalled") != null)
	{
		getHttpSession().removeAttribute("AdeliaKeyPgmNameCalled");
		getHttpSession().setAttribute("AdeliaKeyPgmNameCalled", getCallPgmName());
	}
  	
  }
 
 /** 
   *  Mise a jour du contexte d'appel d'une page parent ("bis")
   * 
   * @param		CallJSPPgmName		Nom de la page JSP du parent 
   * 
   * @param		CallDDSPgmName		Nom de la DDS rattachee a la page parent
   * 
   * @param		isStillActive		indicateur de "mode inactif"
   */ 
 
  public final void setCallParentContextBis(String CallJSPPgmName,
                                         String CallDDSPgmName,
                                         boolean isStillActive) {
    setCallParentContext(CallJSPPgmName,isStillActive);
    setCallDDSPgmName(CallDDSPgmName);
  	
  }
  
 /** 
   *  Mise a jour du contexte de retour du programme
   * 
   * @param		CallPgmName			Nom du programme appelant
   */ 
  public final void setReturnContext(String CallPgmName) {
    setCallDirective(DIRECTIVE_RETN);
  }

 /** 
   *  Initialisation du contexte d'appel d'un programme
   */ 
  public final void initCallContext() {
      	// Call context
    setCallDirective("");
    // Put a false Return Flag by Default
    setCallReturn(false);
    setPopupCall(false);
    setPopupModalCall(false);
    // Parent context
    setParentCall(false);
    setStillActive(false);
  }
  
  
 /** 
   *  Mise a jour des listes graphiques du programme
   * 
   * @param		request				requete recue par le client
   */ 
  public final boolean callSelUpdateGraphicListEx(ServletRequest request) {
    
    Enumeration p_Enumeration = request.getParameterNames();
    String p_EnumerationName;
    String p_WindowName;
    String p_ListName;
    String p_ColumnName;
    int p_IndexElement = 0; // zero par defaut
    String p_RequestParameter;
    boolean selected;
	boolean	res = true;
	
    
    // Only parameters whose names start with ":lst:" are handled. Names are split on ':', so
    // ":lst:W:L:C:5" gives window W, list L, column C and index 5.
    while (p_Enumeration.hasMoreElements())
    {
      p_EnumerationName = (String)p_Enumeration.nextElement();
	  if (p_EnumerationName.startsWith(":lst:")) {
		addExecTraceInFileErr(8,"{Adelia Runtime - callSelUpdateGraphicListEx} : "+getStringExecTrace("ID_ELEMENT_TRAITE")+p_EnumerationName+"'");
		p_WindowName = getWindowNameFromObject(p_EnumerationName);
		p_ListName = getListNameFromObject(p_EnumerationName);
		p_IndexElement = getListIndexFromObject(p_EnumerationName);
		// A name that contains ":_FLAGSEL" (either case) is a selection flag rather than a cell
		// value. The value "off" means the line is not selected.
		if ((p_EnumerationName.lastIndexOf(":_FLAGSEL")==-1)&&(p_EnumerationName.lastIndexOf(":_flagsel")==-1)) {
			p_ColumnName = getColumnNameFromObject(p_EnumerationName);
			addExecTraceInFileErr(8,"{Adelia Runtime - callSelUpdateGraphicListEx} : item received : page='"+p_WindowName+"' list='"+p_ListName+"' column='"+p_ColumnName+"' index='"+p_IndexElement);
			p_RequestParameter= request.getParameter(p_EnumerationName);
			// The non-short-circuit &= keeps updating the remaining cells after a failure, while
			// the result still reports that one failed.
			res&=setValueGraphicListEx(p_WindowName,p_ListName,p_ColumnName,p_IndexElement,p_RequestParameter);
		}else{
			selected = request.getParameter(p_EnumerationName).compareTo("off")!=0;
			if(selected) {
				addExecTraceInFileErr(8,"{Adelia Runtime - callSelUpdateGraphicListEx} : selected line : page='"+p_WindowName+"' list='"+p_ListName+"' index='"+p_IndexElement);
				setMultiSelectionGraphicList(p_WindowName,p_ListName,p_IndexElement);
			}
		}
	  }
    }
	
	// true only if every cell update returned true.
	return res;
    
  }


  /**
   *  Mise a jour des listes graphiques du programme
   * 
   * @param		request				requete recue par le client
   */ 
  public final void callSelUpdateGraphicList(ServletRequest request) {
    
    Enumeration p_Enumeration = request.getParameterNames();
    String p_EnumerationName;
    String p_WindowName;
    String p_ListName;
    String p_ColumnName;
    int p_IndexElement = 0; // zero par defaut
    String p_RequestParameter;
    boolean selected;
    
    while (p_Enumeration.hasMoreElements())
    {
      p_EnumerationName = (String)p_Enumeration.nextElement();
	  if (p_EnumerationName.startsWith(":lst:")) {
		addExecTraceInFileErr(8,"{Adelia Runtime - callSelUpdateGraphicList} : "+getStringExecTrace("ID_ELEMENT_TRAITE")+p_EnumerationName+"'");
		p_WindowName = getWindowNameFromObject(p_EnumerationName);
		p_ListName = getListNameFromObject(p_EnumerationName);
		p_IndexElement = getListIndexFromObject(p_EnumerationName);
		if ((p_EnumerationName.lastIndexOf(":_FLAGSEL")==-1)&&(p_EnumerationName.lastIndexOf(":_flagsel")==-1)) {
			p_ColumnName = getColumnNameFromObject(p_EnumerationName);
			addExecTraceInFileErr(8,"{Adelia Runtime - callSelUpdateGraphicList} : item received : page='"+p_WindowName+"' list='"+p_ListName+"' column='"+p_ColumnName+"' index='"+p_IndexElement);
			p_RequestParameter= request.getParameter(p_EnumerationName);
			setValueGraphicList(p_WindowName,p_ListName,p_ColumnName,p_IndexElement,p_RequestParameter);
		}else{
			selected = request.getParameter(p_EnumerationName).compareTo("off")!=0;
			if(selected) {
				addExecTraceInFileErr(8,"{Adelia Runtime - callSelUpdateGraphicList} : selected line : page='"+p_WindowName+"' list='"+p_ListName+"' index='"+p_IndexElement);
				setMultiSelectionGraphicList(p_WindowName,p_ListName,p_IndexElement);
			}
		}
	  }
    }
    
  }
  

  
/** 
  * Indique si la case a cocher de la liste graphique n'est pas cochee
  * 
  * @param		request				requete recue par le client
  * @param			Window			Nom de la fenetre
  * @param			List			Nom de la liste
  * @param			Column			Nom de la colonne
  * @param			Index			Numero de ligne
  */ 

 public final boolean isCheckboxFromListIndexNotChecked(ServletRequest request,String Window,
                                                String List,String Column,int Index) {
                                                	
   // An unchecked HTML checkbox is not sent at all. So the box is unchecked exactly when no
   // parameter matches window, list, column and index, whatever value a matching parameter has.
   Enumeration p_Enumeration = request.getParameterNames();
   String p_EnumerationName;
   String p_WindowName;
   String p_ListName;
   String p_ColumnName;
   int p_IndexElement = 0; // zero par defaut
   
   while (p_Enumeration.hasMoreElements())
   {
     p_EnumerationName = (String)p_Enumeration.nextElement();
	 if (p_EnumerationName.startsWith(":lst:")) {
	   p_WindowName = getWindowNameFromObject(p_EnumerationName);
       p_ListName = getListNameFromObject(p_EnumerationName);
	   p_IndexElement = getListIndexFromObject(p_EnumerationName);
	   if ((p_EnumerationName.lastIndexOf(":_FLAGSEL")==-1)&&(p_EnumerationName.lastIndexOf(":_flagsel")==-1)) {
         p_ColumnName = getColumnNameFromObject(p_EnumerationName);
	   
           if (Window.compareTo(p_WindowName)==0 && List.compareTo(p_ListName)==0 &&
               Column.compareTo(p_ColumnName)==0 && (Index==p_IndexElement)) {
										addExecTraceInFileErr(8,"{Adelia Runtime - isCheckboxFromListIndexNotChecked} : checkbox["+Window+"]["+List+"]["+Column+"["+Index+"] checked");
                                        return false;
                                              }
       }
     }
    }
    addExecTraceInFileErr(8,"{Adelia Runtime - isCheckboxFromListIndexNotChecked} : checkbox["+Window+"]["+List+"]["+Column+"["+Index+"] unchecked");
	return true;
 }  

  
/** 
  * Indique si la case a cocher de la liste graphique est recue avec la valeur "off"
  * 
  * @param		request				requete recue par le client
  * @param		Window				Nom de la fenetre
  * @param		List				Nom de la liste
  * @param		Column				Nom de la colonne
  * @param		Index				Numero de ligne
  */ 

 public final boolean isCheckboxFromListIndexNotChecked2(ServletRequest request,String Window,
                                                 String List,String Column,int Index) {
                                                 	
   // Unlike isCheckboxFromListIndexNotChecked, a missing parameter returns false here; only the
   // explicit value "off" counts as unchecked.
   Enumeration p_Enumeration = request.getParameterNames();
   String p_EnumerationName;
   String p_WindowName;
   String p_ListName;
   String p_ColumnName;
   int p_IndexElement = 0; // zero par defaut
   
   while (p_Enumeration.hasMoreElements())
   {
     p_EnumerationName = (String)p_Enumeration.nextElement();
	 if (p_EnumerationName.startsWith(":lst:")) {
	   p_WindowName = getWindowNameFromObject(p_EnumerationName);
       p_ListName = getListNameFromObject(p_EnumerationName);
	   p_IndexElement = getListIndexFromObject(p_EnumerationName);
	   if ((p_EnumerationName.lastIndexOf(":_FLAGSEL")==-1)&&(p_EnumerationName.lastIndexOf(":_flagsel")==-1)) {
         p_ColumnName = getColumnNameFromObject(p_EnumerationName);
	   
           if (Window.compareTo(p_WindowName)==0 && List.compareTo(p_ListName)==0 &&
               Column.compareTo(p_ColumnName)==0 && (Index==p_IndexElement)) {
               	if (request.getParameter(p_EnumerationName).compareTo("off")==0) {
										addExecTraceInFileErr(8,"{Adelia Runtime - isCheckboxFromListIndexNotChecked2} : checkbox["+Window+"]["+List+"]["+Column+"["+Index+"] unchecked");
										return true;
               		            	}
									else {
										addExecTraceInFileErr(8,"{Adelia Runtime - isCheckboxFromListIndexNotChecked2} : checkbox["+Window+"]["+List+"]["+Column+"["+Index+"] checked");
                                        return false;
           		                     }
                                              }
       }
     }
    }
    addExecTraceInFileErr(8,"{Adelia Runtime - isCheckboxFromListIndexNotChecked2} : checkbox["+Window+"]["+List+"]["+Column+"["+Index+"] not found");
	return false;
 }  
  
 /** 
   *  Traitement du transfert des messages erreurs sur l'objet par defaut de la page jsp
   * 
   * @param		flagError		indique qu'un nouveau message d'erreur a ete propage
   * @param		flagStop		indique si le traitement doit s'arreter
   * 
   * @return	res			true si doit arreter
   */ 
  public boolean  processVerifXfertMsgErr(boolean flagError,boolean flagStop)
  {
  	// processing des messages
    if (flagError || m_Session.m_LstMsgErrCltSrv.getNbItem()>0) {
    	// Transfert de tous les messages (type 6)
		globalxfertMsgErrSrvToCl(6);
    }
    // The return value depends only on flagStop; the transfer is done in both cases.
    if (flagStop)
    	return true;
    return false;
  }
     
/** 
   *  Traitement du transfert des messages JSP (dialog) vers la version a afficher
   * 
   * @param		TypeMessage		Type du message (6 : transfert de tous les messages)
   *  
   */ 

   public final void globalxfertMsgErrSrvToCl(int TypeMessage)
   {
	  boolean Ok;
      int IdCurrentMessage, NumCurrentMessage;
	  int TypeCurrentMessage;

	  if (m_Session.m_LstMsgErrCltSrv.getNbItem() == 0)
		  return;                               // End if no Message

	  // First pass: with TypeMessage 6 every message is handled; otherwise types 0, 1, 2 and 6 are
	  // skipped. Type 4 goes to pt_processMonitoringMsg, type 5 empties the web message list, and
	  // any other type is sent as a user message.
	  Ok = m_Session.readFirstMsgErrCltSrvElement(); 							// Read First Message
	  while (Ok)									/* The list of Messages is not Empty*/
	  {
			TypeCurrentMessage = m_Session.getCurrentTypeMsgErrCltSrvElement();	// Gets the Type of the Message
			if ((TypeCurrentMessage != PgmSessionCltSvr.TYPEVAMSG_ADELIA_ERREUR &&
		  	 	 TypeCurrentMessage != PgmSessionCltSvr.TYPEVAMSG_ADELIA_AVERTISSEMENT &&
		  	 	 TypeCurrentMessage != PgmSessionCltSvr.TYPEVAMSG_ADELIA_ANOMALIE &&
			 	 TypeCurrentMessage != PgmSessionCltSvr.TYPEVAMSG_NONE ) || TypeMessage == 6)
			{
				if (TypeCurrentMessage == PgmSessionCltSvr.TYPEVAMSG_MONITORING) {
					NumCurrentMessage = 
					      m_Session.getCurrentNumMsgErrCltSrvElement();	// Gets the Number of the Message
				    pt_processMonitoringMsg(NumCurrentMessage);

				} else if (TypeCurrentMessage == PgmSessionCltSvr.TYPEVAMSG_ADELIA_CLEAR) {
					getWebMsgList().clean();
				} else {
					IdCurrentMessage =
					      m_Session.getCurrentIdMsgErrCltSrvElement();	// Gets the Identifiant of the Message
					globalxfertUserMsgErrSrvToCl(TypeMessage,IdCurrentMessage);	// Process the Message 
				}
			}
			Ok = m_Session.readNextMsgErrCltSrvElement(); 							// Next Message in the list
	 }

	// Second pass: with 6 the whole list is emptied; otherwise only types 0, 1 and 2 are kept for
	// a later transfer.
	if (TypeMessage == 6)
	{
		/* suppression de tous les messages de la liste */
		m_Session.m_LstMsgErrCltSrv.clear();
	}
	else
	{
		/* Suppression de tous les messages qui ne sont pas de type 0, 1 ou 2 */
		Ok = m_Session.readFirstMsgErrCltSrvElement(); 							// Read First Message
		while (Ok)									/* The list of Messages is not Empty*/
		{
			TypeCurrentMessage = m_Session.getCurrentTypeMsgErrCltSrvElement();
			if (TypeCurrentMessage != PgmSessionCltSvr.TYPEVAMSG_ADELIA_ERREUR &&
				TypeCurrentMessage != PgmSessionCltSvr.TYPEVAMSG_ADELIA_AVERTISSEMENT &&
				TypeCurrentMessage != PgmSessionCltSvr.TYPEVAMSG_ADELIA_ANOMALIE)
				m_Session.removeMsgErrCltSrvElement();
			Ok = m_Session.readNextMsgErrCltSrvElement(); 							// Read Next Message
	 	}
	}

   }


/** 
 * Translation of the IBM Format Value in Adelia Format and processing of the return code of the control
 * 
 * @param			AdeliaType			Type of the DDS Field 
 * 
 * @param			Value				The value of the field to check
 * 
 * @param			AdeliaTypeLength	The length of the field if alpha or num/para if numerical
 *  
 * @param			AdeliaTypeNbDec		The number of decimals if numerical
 *  
 * @param			CtrlSaisie			The value of the input control of the field for automaton check in DDS
 *  
 * @param			mandatory			Indicate if the field must be filled
 *  
 * @return		Error code if Error Check. If success return <b>AWS_OK</b>. 
 */ 

 public final short checkAdeliaValueFromFORM(short AdeliaType,String Value,
									int AdeliaTypeLength,short AdeliaTypeNbDec,
									short CtrlSaisie,boolean mandatory)
 {
	 // A null value is always AWS_ZONE_VIDE, even for an optional field. An empty optional value
	 // is AWS_OK without type checks. Types with no case here are accepted.
	 short res = -1;
	 
	 if (Value == null)
	 	return AWS_ZONE_VIDE;
		
	 switch (AdeliaType) {
			case AWS_TA_DATE:
							           	if (!mandatory && Value.length()==0)  			
													res = AWS_OK;
									  	else
									  	  	res = sp_checkDateType(Value,mandatory,CtrlSaisie);
										break;
			case AWS_TA_TIME:
										if (!mandatory && Value.length()==0)  			
													res = AWS_OK;
									  	else
									  	  	res = sp_checkTimeType(Value,mandatory);
										break;
			case AWS_TA_CHAINE:
							           		if (!mandatory && Value.length()==0)  			
													res = AWS_OK;
									  	else
											  	res = sp_checkAlphaType(Value,AdeliaTypeLength,mandatory,CtrlSaisie);
									  	
								    		break;
			case AWS_TA_NUM_P:
			case AWS_TA_NUM_E:
			case AWS_TA_BINAIRE_2:
			case AWS_TA_BINAIRE_4:
							           		if (!mandatory && Value.length()==0)  			
													res = AWS_OK;
									  	else										// Traitement Num Field
											  	res = sp_checkNumberType(Value,AdeliaTypeLength,AdeliaTypeNbDec,mandatory,CtrlSaisie);
								    		break;
			case AWS_TA_TIME_STAMP:
							               if (!mandatory && Value.length()==0)  			
													res = AWS_OK;
									  	else
											  	res = sp_checkTimeStampType(Value,mandatory);
										    break;
			default:
							               res = AWS_OK;
							               break;
	 }
	 addExecTraceInFileErr(8,"{Adelia Runtime - checkAdeliaValueFromFORM} : ["+res+"] => string='"+Value+"' "+sp_getStringType(AdeliaType,
							 AdeliaTypeLength,AdeliaTypeNbDec,CtrlSaisie));
		 						 
 	 return res;
 }

 /** 
 * Translation of the IBM Format 
 * 
 * @param		AdeliaType			Type of the DDS Field 
 * 
 * @param		Value				The value of the field to translate
 * 
 * @return    Translate value
 */ 

 public final  Object getAdeliaValueFromFORM(short AdeliaType,String Value,int AdeliaTypeLength,
									short AdeliaTypeNbDec,short CtrlSaisie)
 {
	 // An empty or null value gives the type's lowest value: AWS_DATE_LOVAL, AWS_TIME_LOVAL, 0 or
	 // AWS_TMS_LOVAL. Types with no case here, such as AWS_TA_BOOL, give null.
	 Object ObjRes = null;
	 
	
	 switch (AdeliaType) {
			case AWS_TA_DATE:  		ObjRes = ((Value == null)||(Value.length()==0))?new Integer(AWS_DATE_LOVAL):new Integer(sp_extractDateNumber(Value));
									  	break;
			case AWS_TA_TIME:	    ObjRes = ((Value == null)||(Value.length()==0))?new Integer(AWS_TIME_LOVAL):new Integer(sp_extractTimeNumber(Value));
									  	break;
			case AWS_TA_CHAINE:	    ObjRes = ((Value == null)||(Value.length()==0))?new String(""):new String(Value);
									  	break;
			case AWS_TA_NUM_P:
			case AWS_TA_NUM_E:		if (AdeliaTypeNbDec == 0)  {
										// Up to 9 digits always fit in an int (the int maximum has
										// 10 digits), so shorter fields are returned as Integer
										// and longer ones as Long. The casts keep the low bits, so
										// a value out of range wraps, for example 40000 becomes
										// -25536 as a short.
										if (AdeliaTypeLength < 10)
											ObjRes = ((Value == null)||(Value.length()==0))?new Integer(0):new Integer((int)p_parseLong(Value));
										else
											ObjRes = ((Value == null)||(Value.length()==0))?new Long(0):new Long(p_parseLong(Value));
									} else
									  		ObjRes = ((Value == null)||(Value.length()==0))?new Double(0):new Double(sp_extractDoubleNumber(Value));
									break;
			case AWS_TA_BINAIRE_2:  ObjRes = ((Value == null)||(Value.length()==0))?new Short((short)0):new Short((short)p_parseLongSimple(Value));
									  	break;
			case AWS_TA_BINAIRE_4:  ObjRes = ((Value == null)||(Value.length()==0))?new Integer(0):new Integer((int)p_parseLongSimple(Value));
									  	break;
			
			case AWS_TA_TIME_STAMP: ObjRes = ((Value == null)||(Value.length()==0))?new Long(AWS_TMS_LOVAL):new Long(sp_extractTimeStampNumber(Value));
									  	break;
	 }
		 						 
 	 return ObjRes;
 }

 /** 
 * Translation of the Adelia value in the format of the FORM, with edit code or edit word
 * 
 * @param		Value			Value to translate
 * 
 * @return    	Value translate
 */ 
 
 public final String setAdeliaValueToFORM(Object Value,short AdeliaType,
 										int AdeliaTypeLength, short AdeliaTypeNbDec, 
 										short EditCode, String EditWord)
 {
 	 // The object's class must match the branch: Integer for dates, times and integer fields under
 	 // 10 digits, Long for longer ones and timestamps, Double when there are decimals. Any
 	 // exception, including a wrong class, is logged and "" is returned.
 	 String StrRes = null;

 	 try {			
		 switch (AdeliaType) {
				case AWS_TA_DATE: 		StrRes = sp_formatDateNumber(((Integer)Value).intValue(),EditCode);
										break;
				case AWS_TA_TIME:   	StrRes = sp_formatTimeNumber(((Integer)Value).intValue(),EditCode);
										break;
				// Double quotes become &quot; so the text can sit inside a quoted HTML attribute.
				case AWS_TA_CHAINE:   	StrRes = HaString.replaceString(Value.toString(),"\"","&quot;");
										break;
				case AWS_TA_NUM_P:
				case AWS_TA_NUM_E:		if (AdeliaTypeNbDec == 0)  {
										  		if (AdeliaTypeLength < 10) // Cas entier
								        	  		if (EditWord != "")
					  	              		  		StrRes = sp_formatLongNumber(((Integer)Value).intValue(),EditWord,AdeliaTypeLength);
					  	              			else
										  		{
										  		StrRes = sp_formatLongNumber(((Integer)Value).intValue(),EditCode,AdeliaTypeLength);
										  			}
    				              		    	else // Cas long
								        	  		if (EditWord != "")
					  	              		  		StrRes = sp_formatLongNumber(((Long)Value).longValue(),EditWord,AdeliaTypeLength);
					  	              			else
										  		{
										  		StrRes = sp_formatLongNumber(((Long)Value).longValue(),EditCode,AdeliaTypeLength);
										  			}
					   							}
					   				  		else
					   				  		{
							          				if (EditWord != "")
							          			  		StrRes = sp_formatDoubleNumber(((Double)Value).doubleValue(),EditWord,AdeliaTypeLength,AdeliaTypeNbDec);
							          				else
								          		 	{
											 		StrRes = sp_formatDoubleNumber(((Double)Value).doubleValue(),EditCode,AdeliaTypeLength,AdeliaTypeNbDec);
						    	      				}
					  						}
					  						break;
				case AWS_TA_BINAIRE_2:
				case AWS_TA_BINAIRE_4:
				case AWS_TA_BOOL:
										StrRes = Value.toString();
										break;
				case AWS_TA_TIME_STAMP: StrRes = sp_formatTimeStampNumber(((Long)Value).longValue(),EditCode);
										break;
				default: 				return "";
		 }
        
	} catch (Exception e) {
		 		addExecTraceInFileErr(4,"{Adelia Runtime - setAdeliaValueToFORM("+Value+", "+AdeliaType+", "+AdeliaTypeLength+", "+AdeliaTypeNbDec+", "+EditCode+", "+EditWord+")} : "+e.toString()); 
			 return "";
	 }
	 addExecTraceInFileErr(8,"{Adelia Runtime - setAdeliaValueToFORM} : "+StrRes);						 
	 return StrRes;
 }

 /** 
 * Translation of the ISO Format in Adelia Format
 * 
 * @param			AdeliaType			Adelia type to translate (date, time or integer)
 *  
 * @param			Value				The value to translate of the field in ISO format 
 * 
 * @return		 Value translate
 */ 
 
 public int  getAdeliaIntValueISOFromFORM(short AdeliaType,String Value)
 {
 	
 	// null gives 0; a date or time that cannot be parsed also gives 0. The default branch lets
 	// NumberFormatException through.
 	if (Value == null)
	 	return 0;
		
	 switch (AdeliaType) {
	 	case AWS_TA_DATE:  		return sp_extractDateISONumber(Value);
			case AWS_TA_TIME:		return sp_extractTimeISONumber(Value);
			default:				return Integer.parseInt(Value);
	 }
	 
	 
 }

 /** 
 * Translation of the ISO Format of a short in Adelia Format
 * 
 * @param			Value	Value to translate
 *  
 * @return		 Value translate
 */ 
 
 public final short getAdeliaShortValueISOFromFORM(String Value)
 {
 	
 	// Short.parseShort throws NumberFormatException for text that is not a number or is outside
 	// the short range.
 	if (Value == null)
	 	return 0;
		
	 return Short.parseShort(Value);
 }

 /** 
 * Translation of the ISO Format of a double in Adelia Format
 * 
 * @param		Value			Value of the double in ISO format 
 * 
 * @return		 Value translate
 */ 
 
 public final double getAdeliaDoubleValueISOFromFORM(String Value)
 {
 	
 	if (Value == null)
	 	return (double)0;
		
	 return Double.parseDouble(Value);
 }


 /** 
 * Translate the ISO Format of a long in Adelia Format
 * 
 * @param		Value			Value to translate of the field in ISO format 
 * 
 * @return		 Value translate
 */ 
 public final long getAdeliaLongValueISOFromFORM(short AdeliaType,String Value)
 {
		
		// A timestamp is read in ISO form; any other type is parsed as a plain long.
		if (Value == null)
	 			return 0L;
		
		switch (AdeliaType) {

	 		case AWS_TA_TIME_STAMP: return sp_extractTimeStampISONumber(Value);
			default: return Long.parseLong(Value);
		}
 	
}

  /** 
 * Return the error message identifiant of error Adelia
 * 
 * @param		idError			Error number Adelia
 *  
 * @return		 Identifiant
 */ 
  public final String getIdErrorAdeliaValue(short idError)
  {
		// AWS_OK and unknown codes map to "".
		switch (idError) {
	 		case AWS_ZONE_VIDE:						return "ERROR_MSG_EMPTY_ZONE";
	 		case AWS_ZONE_INCORRECTE:				return "ERROR_MSG_WRONG_ZONE";
	 		case AWS_NUM_LG_NBDEC_INCORRECTE:		return "ERROR_MSG_WRONG_NUM_ZONE_LENGTH_OR_DEC_PART"; 
	 		case AWS_ALPHA_LG_INCORRECTE:			return "ERROR_MSG_WRONG_ALPHA_ZONE_LENGTH"; 
	 		case AWS_COLLER_INCORRECT:				return "ERROR_MSG_WRONG_PASTE";  
	 		case AWS_NUM_VIDE:						return "ERROR_MSG_EMPTY_NUM_ZONE";
	 		case AWS_NUM_INCORRECTE:				return "ERROR_MSG_WRONG_NUM_ZONE";
	 		case AWS_ALPHA_VIDE:					return "ERROR_MSG_EMPTY_ALPHA_ZONE";
	 		case AWS_ALPHA_INCORRECTE:				return "ERROR_MSG_WRONG_ALPHA_ZONE";
	 		case AWS_DATE_VIDE:						return "ERROR_MSG_EMPTY_DATE_ZONE";
	 		case AWS_DATE_INCORRECTE:				return "ERROR_MSG_WRONG_DATE_ZONE";
	 		case AWS_DATE_VAL_INCORRECTE:			return "ERROR_MSG_WRONG_DATE_ZONE_VALUE";
	 		case AWS_TIME_VIDE:						return "ERROR_MSG_EMPTY_TIME_ZONE";
	 		case AWS_TIME_INCORRECTE:				return "ERROR_MSG_WRONG_TIME_ZONE";
	 		case AWS_TIME_VAL_INCORRECTE:			return "ERROR_MSG_WRONG_TIME_ZONE_VALUE";
	 		case AWS_TIMESTAMP_VIDE:				return "ERROR_MSG_EMPTY_TIMESTAMP_ZONE";
	 		case AWS_TIMESTAMP_INCORRECTE:			return "ERROR_MSG_WRONG_TIMESTAMP_ZONE";
	 		case AWS_TIMESTAMP_VAL_INCORRECTE:		return "ERROR_MSG_WRONG_TIMESTAMP_ZONE_VALUE";
	 	}
		return "";
  }


  /** 
	* Methode de liberation des instances Adelia
	*
	* @param			aPageCtxt			Contexte de la page 
	* 
*/  

	public static final void releaseAdeliaInstances(PageContext aPageCtxt)
	{
		// A null page context does nothing.
		if(aPageCtxt != null)
		{
			// Names are gathered first and removed afterwards, as noted below. For each program
			// instance the order is: unregister from the debugger, close cursors, update the
			// variable pool, release services, then remove the attribute. The services key is the
			// attribute name without "AdeliaKeyInst", so "AdeliaKeyInstX" releases "X".
			Vector vctInst = new Vector(5);
			HaSession aHaSession = null;
			SessionBound SBound = null;
			String strInst = null;
			aProgramW instPgmW = null;
			Enumeration enumAttrSess = null;
			
			// Find the HaSession
			SBound = (SessionBound)aPageCtxt.getSession().getAttribute("_awsSessionBoundListener_" + aPageCtxt.getSession().getId());
			if(SBound != null)
				aHaSession = SBound.getHaSession();
				
			enumAttrSess = aPageCtxt.getSession().getAttributeNames();
	    while (enumAttrSess.hasMoreElements())
	    {
	      strInst = (String)enumAttrSess.nextElement();
	    	// Les attributs commencant par AdeliaKeyInst sont d'abord ranges dans un Vector car
	    	// on ne peut pas supprimer un attribut pendant l'enumeration de la session
				if(strInst.startsWith("AdeliaKeyInst"))
					vctInst.addElement(strInst);
	    }
	    
	    // removeAttribute de tous les objets trouves
			for(int i = 0; i < vctInst.size(); i++)
			{
				strInst = (String)vctInst.elementAt(i);
				if((instPgmW = (aProgramW)aPageCtxt.getSession().getAttribute(strInst)) != null)
				{	
					if(instPgmW.registered) {
						instPgmW.getProgramHelper().unregisterProgramObject(instPgmW);
						instPgmW.registered = false;
					}
					instPgmW.closeCursors();
					instPgmW.updateDirtyVarPool();
					if(aHaSession != null)
						if(instPgmW.m_SL_Suff != null)
							aHaSession.releaseServices(strInst.substring("AdeliaKeyInst".length()), instPgmW.m_SL_Suff);
				}
		    // The attribute is removed even when it holds null.
		    aPageCtxt.getSession().removeAttribute(strInst);
			}
		}
	
	}

  /** 
  * Method for releasing all the Instances of a level.
  *	
  * @param		aPageCtxt			Contexte of the page 
  * 
  * @param		lvlNumber			Level Number of which the Instances must be released
  * 
  */  

	public static final void releaseWholeLevel(PageContext aPageCtxt, long lvlNumber)
	{
	  Vector vctInst = new Vector(5);
	  String strInst = null;
	  aProgramW instPgmW = null;
	  Enumeration enumAttrSess = null;
	  
	  if(aPageCtxt == null)
	  	return;
			
	  enumAttrSess = aPageCtxt.getSession().getAttributeNames();
	  while (enumAttrSess.hasMoreElements())
	  {
	  	strInst = (String)enumAttrSess.nextElement();
	  	// Les attributs commencant par AdeliaKeyInst sont d'abord ranges dans un Vector car
	  	// on ne peut pas supprimer un attribut pendant l'enumeration de la session
			if(strInst.startsWith("AdeliaKeyInst"))
				vctInst.addElement(strInst);
	  }
		    
	  // removeAttribute des objets du niveau
		for(int i = 0; i < vctInst.size(); i++)
		{
			strInst = (String)vctInst.elementAt(i);
			if((instPgmW = (aProgramW)aPageCtxt.getSession().getAttribute(strInst)) != null)
			{	
				// Check the level number
				if((instPgmW.getLevelNumber() == lvlNumber)) {
					if(instPgmW.registered) {
						instPgmW.getProgramHelper().unregisterProgramObject(instPgmW);
						instPgmW.registered = false;
			   		}
					instPgmW.closeCursors();
					instPgmW.updateDirtyVarPool();
					if(instPgmW.querySession() != null)
						if(instPgmW.m_SL_Suff != null)
							instPgmW.querySession().releaseServices(strInst.substring("AdeliaKeyInst".length()), instPgmW.m_SL_Suff);
					aPageCtxt.getSession().removeAttribute(strInst);
				}
		  }
			else
				aPageCtxt.getSession().removeAttribute(strInst);
		}
	}

	
  /** 
  * Method for check the identity of current ddsname and ddsname of level number (always true)
  *	
  * @param		aPageCtxt			Contexte of the page 
  * 
  * @param		lvlNumber			Level Number
  * 
  * @param		pgmDDSName			JSP Page Name
  * 
  */  
  
public static final boolean isLevelPgmNameEquals(PageContext aPageCtxt, long lvlNumber, String pgmDDSName)
{
  	return true;
  }

  /** 
  * liberation de l'instance Adelia
  *
  * @param			aPageCtxt			Contexte de la page 
  * 
  * @param			instPgm			Nom de la Beans dans le contexte de session 
  * 
*/  

  public final void releaseInstance(PageContext aPageCtxt,String instPgm,boolean releaseAll)
  {
	addExecTraceInFileErr(8,"{Adelia Runtime - releaseInstance} :  HaSession="+querySession());

	if(aPageCtxt != null)
	{
	  setPageContext(aPageCtxt);
	}
	    
	if(registered) {
	  getProgramHelper().unregisterProgramObject(this);
	  registered = false;
	}

	closeCursors();
		
	updateDirtyVarPool();
	
	// Unlike the static release methods, services are released under getPgmName() and the session
	// from querySession().
	if(querySession() != null)
	  if(m_SL_Suff != null)
	  	querySession().releaseServices(getPgmName(), m_SL_Suff);
    	  
	getHttpSession().removeAttribute(instPgm);
		
			
  }

  /** 
  *  Avortement de la session Adelia sur programme
  *
  * 
  */ 

public final void AdeliaAbortSession()
{	    	
	addExecTraceInFileErr(8,"{Adelia Runtime - AdeliaAbortSession} :  HaSession="+querySession());
	
	try {

		// Liberation des instances de la session Http    	
		p_FreeInstPgm();
			
		// Liberation de l'instance de HaSession
		PoSession poolSession = (PoSession)getHttpSession().getAttribute("AdeliaKeyPoolSession");
		
		if (poolSession!= null)
		{
		    PoManager poolManager = (PoManager)getPageContext().getServletContext().getAttribute("AdeliaKeyPoolManager");
		    String poolName = (String)getHttpSession().getAttribute("AdeliaKeyPoolName");

		    // Ne restituer que si pool
		    if (poolManager != null) {
    			poolManager.getPool(poolName).freeSession(poolSession);
    	    	    	// The HaSession reference is dropped only when the pool session went back
    	    	    	// to a pool.
    	    	    	this.setHaSession(null); // Plus de reference
		    }
		}
 		
		// Destruction de la session http
		getHttpSession().invalidate();
		
		// Indique que la session http a ete avortee
		m_HTTPSessionAborted = true;



	} catch (Exception e) {
			addExecTraceInFileErr(4,"{Adelia Runtime - AdeliaAbortSession()} : "+e.toString()); 
	}
	
  }



  /** 
  *  Fin de la session Adelia sur programme
  *
  * @param			StateFull	Indicateur de programme statefull
  * 
*/  

  public final void releaseAdeliaSession(boolean StateFull)
  {
	try {
		// A stateful program uses its own HaSession; a stateless one uses the one stored under
		// "AdeliaKeyMiddlewareSession". In both cases the local SQL connection is closed before
		// the logical servers are released.
		if(StateFull)
		{
			HaSession S = querySession();
			if(S != null)
			{
				if (S.getLocalHaSQLConnection() != null) {
					S.getLocalHaSQLConnection().close();
					addExecTraceInFileErr(8,"{Adelia Runtime - releaseAdeliaSession} : (Local) BD connection closed...");
				}
				S.releaseLogicalsServers();
				addExecTraceInFileErr(8,"{Adelia Runtime - releaseAdeliaSession} : (Distant) Logicals Servers released...");
			}
		}
		else
		{
		
			HaSession S = (HaSession)getHttpSession().getAttribute("AdeliaKeyMiddlewareSession");
			
			if(S != null)
				{
					if (S.getLocalHaSQLConnection() != null)
						S.getLocalHaSQLConnection().close();
					S.releaseLogicalsServers();
				}
		}
		p_FreeInstPgm();

	} catch (Exception e) {
			addExecTraceInFileErr(4,"{Adelia Runtime - releaseAdeliaSession("+StateFull+")} : "+e.toString()); 
	}

  }


 /** 
 * Reference du contexte de la page
 * 
 * 
 */
 
  public final void setPageContext(PageContext aPageCtxt)
  {
		try {
	    // Must be set before getHttpSession, getServletRequest or any release method is called,
	    // since they all read m_PageContext.
	    m_PageContext = aPageCtxt;
	    m_Session.setHttpSessionId(m_PageContext.getSession().getId());
	    // The HaSession of the HTTP session is closed when the session ends, and
	    // releaseAdeliaInstances finds it under this name.
	    if (getHttpSession().getAttribute("_awsSessionBoundListener_" + getHttpSession().getId()) == null)
	      getHttpSession().setAttribute("_awsSessionBoundListener_" + getHttpSession().getId(), new SessionBound(m_Session.getHaSession()));

			if(DebugStaticHelper.isDebugSupported()) {
				// One debug helper is shared per HTTP session: the first page creates it and
				// stores both its binding listener and the instance, and later pages reuse the
				// instance.
				if(getHttpSession().getAttribute("AdeliaDbgStaticHelper") == null) {
					m_Session.setDebugHelper(new DebugStaticHelper(getHttpSession().getId()));
					getHttpSession().setAttribute("AdeliaDbgStaticHelper",m_Session.getDebugHelper().debugGetBindingListener());
					getHttpSession().setAttribute("AdeliaDbgHelperInstance",m_Session.getDebugHelper());
					m_Session.getDebugHelper().debugSetSessionInfo(getServletRequest().getRemoteHost(),getPgmName());
				} else {
					m_Session.setDebugHelper((DebugStaticHelper)getHttpSession().getAttribute("AdeliaDbgHelperInstance"));
				}
				// registered keeps a program from being registered twice; every release path
				// clears it after unregistering.
				if (!registered) {
					m_Session.getDebugHelper().registerProgramObject(this);
					registered = true;
				}
			}			
		} catch (Exception e) {
			addExecTraceInFileErr(4,"{Adelia Runtime - setPageContext("+aPageCtxt+")} : "+e.toString());
		}
  }


 /** 
 * Reference du contexte de la page (infos de session)
 * 
 * 
 */
  public final PageContext  getPageContext()
  {
	   return m_PageContext;
  }

 
 /** 
 * Session http de la page
 * 
 * 
 */  
  
  public final HttpSession  getHttpSession()
  {
      return  m_PageContext.getSession();  
 }

/** 
 * Requete Http
 * 
 * 
 */  
   
  public final ServletRequest  getServletRequest()
  {
      return  m_PageContext.getRequest();  
 }

 public final String getRemoteUser()
 {
	// getRemoteUser is called by reflection. Any failure, and a null user, both give "".
	try {
		Method p_MethRemoteUser = null;
		String authUser = null;
		Class p_classHttpServletReq = null;

		p_classHttpServletReq = getServletRequest().getClass();
		p_MethRemoteUser = p_classHttpServletReq.getMethod("getRemoteUser",null);
		authUser = (String) p_MethRemoteUser.invoke(getServletRequest(),null);
		if (authUser==null) {
			authUser="";
		}
		return authUser;
	} catch (Exception e) {
		return "";
	}
 }

  
/** 
  * Recupere le nom de la fenetre
  * 
 * 
 * @param		ObjectName			Nom de l'objet de la fenetre
 * 
 * @return		Nom de la fenetre trouvee
 * 
*/  
   
  
  public final String getWindowNameFromObject(String ObjectName) {
    String windowName = null;
    // StringTokenizer skips empty tokens, so the leading ':' yields no token and "lst" is token 1.
    // A name with fewer than 2 tokens gives "".
    StringTokenizer st = new StringTokenizer(  ObjectName, ":");
    int compteur = 0;
  // Parcours des jetons
  while (st.hasMoreTokens())
     {
  	   if (++compteur == 2) { 
  		   windowName = st.nextToken();
		   return windowName;
	   }
	   else st.nextToken(); // go to next Token
     }
    return "";
  }

  
/** 
  * Recupere le nom de la liste graphique.
  * 
 * 
 * @param		ObjectName			Nom de l'objet de la liste
 * 
 * @return		Nom de la liste trouvee
*/  
   
  public final String getListNameFromObject(String ObjectName) {
    String listName = null;
    StringTokenizer st = new StringTokenizer(  ObjectName, ":");
    int compteur = 0;
  // Parcours des jetons
  while (st.hasMoreTokens())
     {
  	   if (++compteur == 3) { 
  		   listName = st.nextToken();
	  	   return listName;
	   }
	   else st.nextToken(); // go to next Token
     }
    return "";
  }
  
/** 
  * Recupere le nom de la colonne de la liste graphique.
  * 
 * 
 * @param		ObjectName			Nom de l'objet a traiter
 * 
 * @return		Nom de la colonne
*/  
   

  public final String getColumnNameFromObject(String ObjectName) {
    String columnName = null;
    StringTokenizer st = new StringTokenizer(  ObjectName, ":");
    int compteur = 0;
  // Parcours des jetons
  while (st.hasMoreTokens())
     {
  	   if (++compteur == 4) { 
  		   columnName = st.nextToken();
	  	   return columnName;
	   }
	   else st.nextToken(); // go to next Token
     }
    return "";
  }

/** 
  * Recupere l'index des elements de la liste
  * 
 * 
 * @param		ObjectName			Nom de l'objet a traiter
 * 
 * @return		Index de la liste, -1 si absent
*/  
   
  
  
  public final int getListIndexFromObject(String ObjectName) {
    // Returns -1 when there are fewer than 5 tokens. A fifth token that is not a number throws
    // NumberFormatException.
    int listIndex = 0;
    StringTokenizer st = new StringTokenizer(  ObjectName, ":");
    int compteur = 0;
  // Parcours des jetons
  while (st.hasMoreTokens())
     {
  	   if (++compteur == 5) { 
  		   listIndex = Integer.valueOf(st.nextToken()).intValue();
	  	   return listIndex;
	   }
	   else st.nextToken(); // go to next Token
     }
    return -1;
  }
 
/** 
 * trace d'une chaine sur la console du serveur
 * 
 * 
 * @param		valStr			chaine a tracer
 * 
 
 */   

  public final void  trace(String valStr) {
  	 System.out.println("\ntrace => "+valStr);
  }

 /** 
  * Trace du contenu du ServletRequest dans la liste des messages de trace
  * 
  * 
  * @param		request			Requete courante
  
  */   
   
 public final void  traceParamsRequest(ServletRequest request)
 {
	String PName;
	String PValue;
 	
	addExecTraceInFileErr(8,"{Adelia Runtime - traceParamsRequest} : "+getStringExecTrace("ID_REQUEST_PARAM"));
	Enumeration enumP = request.getParameterNames();
	while(enumP.hasMoreElements()) {
		PName = (String)enumP.nextElement();
		PValue = request.getParameter(PName);
		addExecTraceInFileErr(8,"--> "+getStringExecTrace("ID_PARAMETRE")+PName+", "+PValue+")");
	}
 }

 /** 
  * Recupere la JSPMessagesList de la page courante
  * 
  * 
  * @return	Liste des messages pour la page pour le WebEditor
  * 
  */ 


public final AdeliaWebMessageList getWebMsgList()
{
    // Created on first use, so callers never get null.
    if (m_LstMsgWeb == null)
  	  m_LstMsgWeb = new AdeliaWebMessageList();
  
    return m_LstMsgWeb;
  }

 /** 
  * Recupere un message pour une zone d'une fenetre/liste
  * 
  * 
  *@return		Message d'erreur associe
  * 
  */ 

public final String  getErrorMessage(String Window,String Control,boolean Niveau2) {
  	return  getWebMsgList().getErrorMessageJSP(Window,Control,Niveau2);
  }

/** 
 * Recupere le message d'alerte pour la page
 * 
 * 
 * @return		Message d'alerte pour la fenetre en question
 * 
 */ 

public final String getErrorMessageAlert(String Window) {
   return  getWebMsgList().getErrorMessageJSPAlert(Window);
}

/** 
 * Recupere le nombre de messages d'alerte pour la page
 * 
 * 
 * @return	nombre de messages d'alerte propages pour une fenetre
 * 
*/ 

public final int  getNbErrorMessageAlert(String Window) {
  	return getWebMsgList().getNbErrorMessageJSPAlert(Window);
}

/** 
 * Nom de la prochaine zone a recevoir le focus
 * 
 * 
 *@return		Nom de la zone focus lors du retour
 * 
*/ 

public final String getFocusControl(String Window) {
  	return  getWebMsgList().getFocusControlJSP(Window);
 }
 
/** 
 * Methode de declenchement pour la simulation du ClientCallBack (a implementer par l'utilisateur)
 * 
*/ 

  public void callBackFromReturn(PageContext pageContext) {
  
  }
 
/** 
 * Methode de declenchement pour la simulation du ClientCallBack (a implementer par l'utilisateur)
 * 
*/ 

  public void callBackInitPgm() {
  
  }
  
/** 
 * Methode declaree par l'utilisateur pointant sur la methode setValueElementList() de la page Adelia correspondante.
 * 
 * 
 */ 

   public void setValueGraphicList(String Window, String List, String Column,
   		          int Index, String NewValue) {
   }
   
/** 
 * Methode declaree par l'utilisateur pointant sur la methode setValueElementList() de la page Adelia correspondante.
 * 
 */ 

   public boolean setValueGraphicListEx(String Window, String List, String Column,
   		          int Index, String NewValue) {
	return true;
   }
   
/** 
 * Methode declaree par l'utilisateur pointant sur la methode setMultiSelectionElementList() de la page Adelia correspondante.
 * 
 * 
 */ 
   
   public void setMultiSelectionGraphicList(String Window, String List, int Index)
   				{
   }
   
/** 
 * Methode declaree par l'utilisateur
 * 
 * @param 	Window				Nom de la fenetre
 * @param 	Object				Nom de l'objet
 */ 

   public void setMonoSelectionGraphicList(String Window, String Object)
   				{
   }
					
  
/** 
 * Set the mode for a program stateless or stateful
 * 
 * @param 	stateValue			New state mode
 */ 

   public void setState(short stateValue)
   				{
       m_State = stateValue;
   }
 
/** 
 * Return the mode of the program stateless or stateful
 * 
 * @return	current state mode
 */ 
   
   public short getState()
   	{
		return m_State;
   }					

/** 
 * true if the current program is stateless
 * 
 * 
 */ 
   
   public boolean isStateless()
   	{
		return (m_State==AWS_STATE_LESS)?true:false;
   }					
   
/** 
 * Return cmd line for last popup invocation
 * 
 * 
 * @return		Parameter cmd line of the running JSP
 * 
 */ 

   public String getPopupCmdLine()
   {
      // Same default line as AWSDFT_POPUPCMDLINE, used when no line has been set.
      if ((m_PopUpCmdLine==null)||(m_PopUpCmdLine.length()<=0))
	  return "resizable=yes,status=yes,screenX=300,left=300,screenY=200,top=200,height=400,width=180,scrollbars";
        else
	   return m_PopUpCmdLine.toString();
   }

/** 
 * Setting of the parameters cmd line of the running JSP
 * The actual line is completed with the attributes of the popup reference line found
 * in the AWSPageAttributes bundle of the called page, if there is one.
 * 
 * 
 * @param		newCmdLine			Parameter cmd line of the running JSP
 * 
 */ 
   
   public void setPopupCmdLine(String newCmdLine)
   {
	String cmdLinePage = null;
	String PageRef = getPopRefPage();
	String resultCmdLine = null;
	
	addExecTraceInFileErr(8,"{Adelia Runtime - setPopupCmdLine} : newCmdLine="+newCmdLine);
    try {
		// Without a popup reference, or when the bundle or key is missing, cmdLinePage stays null
		// and only newCmdLine is used. The key is "<ddsname>-<reference>", or "<ddsname>" alone
		// when the reference is empty.
		if (PageRef != null) {	
	        // Recherche dans les PageAttributes la ligne de la Popup Ref Page (si elle existe)
	        ResourceBundle resPageInf = ResourceBundle.getBundle("AWSPageAttributes."+getCallDDSPgmName());
			addExecTraceInFileErr(8,"{Adelia Runtime - setPopupCmdLine} : PageRef=["+PageRef+"]");
			if (PageRef.length()>0)
			    cmdLinePage = resPageInf.getString(getCallDDSPgmName()+"-"+PageRef);
			else
			    cmdLinePage = resPageInf.getString(getCallDDSPgmName());
			addExecTraceInFileErr(8,"{Adelia Runtime - setPopupCmdLine} : cmdLinePage=["+cmdLinePage+"]");
		}
	
	} catch (MissingResourceException Mex) {
			addExecTraceInFileErr(4,"{Adelia Runtime - setPopupCmdLine("+newCmdLine+")} : "+Mex.getMessage()+"]["+Mex.getClassName()+"]["+Mex.getKey()+"]"); 

	} catch (Exception ex) {
			addExecTraceInFileErr(4,"{Adelia Runtime - setPopupCmdLine("+newCmdLine+")} : "+ex.toString()); 
	}
	
	resultCmdLine = sp_CalculCmdLine(newCmdLine,cmdLinePage);
	
	addExecTraceInFileErr(8,"{Adelia Runtime - setPopupCmdLine("+newCmdLine+")} : resultCmdLine=["+resultCmdLine+"]");

    if (m_PopUpCmdLine == null)
       m_PopUpCmdLine = new StringBuffer(resultCmdLine);
    else {
       m_PopUpCmdLine.setLength(0);  // ras
       m_PopUpCmdLine.append(resultCmdLine);
 	}
      
   } 
   
/** 
 * Setting of the parameters cmd line du programme courant ("HaString" version )
 * 
 * @param		newCmdLine			Parameter cmd line of the running JSP

 */ 
   
   public void setPopupCmdLine(HaString newCmdLine)
   {
   		setPopupCmdLine(newCmdLine.toString());
   }


/** 
 * Valeur de la balise <popup_reference> de l'element appelant
 * 
 * @return	Valeur de la reference "Popup" de l'element appelant
*/ 
   
   public String getPopRefPage()
   {
     if (m_PopRefPage==null)
       return null;
     return m_PopRefPage.toString();
   }

/** 
 * Nom du ddsname courant appele
 *
 * @return     nom du ddsname courant, null si non renseigne
 *
 */

   public String getCallDDSPgmName()
   {
     // An empty name is reported as null, so setCallDDSPgmName("") clears it for readers.
     if ((m_CallPgmDDSName==null)||(m_CallPgmDDSName.length()<=0))
       return null;
       return m_CallPgmDDSName.toString();
   }    
   
/** 
 * Methode pour positionner le nom du ddsname courant appele
 *
 * @param		CallDDSPgmName			Nom du ddsname de la page a appeler
*/

   public void setCallDDSPgmName(String CallDDSPgmName)
  {
     if (m_CallPgmDDSName==null)
       m_CallPgmDDSName = new StringBuffer(CallDDSPgmName);
    else {
       m_CallPgmDDSName.setLength(0);  // ras
       m_CallPgmDDSName.append(CallDDSPgmName);
 	  }
  }
  

/** 
 * Methode pour positionner le nom du ddsname et le popup_reference en valeur courante
 *
 * @param		CallDDSPgmName			Nom du ddsname de la page a appeler
 * @param		newRefPage				Reference de la popup a appeler
*/

   public void setPopRefPage(String CallDDSPgmName,String newRefPage)
   {
     if (m_PopRefPage==null)
       m_PopRefPage = new StringBuffer(newRefPage);
    else {
       m_PopRefPage.setLength(0);  // ras
       m_PopRefPage.append(newRefPage);
 	  }
   
     // Mise a jour du nom du ddsname courant a appeler
     setCallDDSPgmName(CallDDSPgmName);
   } 	
   

 /** 
 * Methodes surchargees pour les differents typages des parametres d'appel (HaString)
 *
 * @param		CallDDSPgmName			HaString contenant le nom du ddsname de la page a appeler
 * @param		newRefPage				HaString contenant la reference de la popup a appeler
*/

   public void setPopRefPage(HaString CallDDSPgmName,HaString newRefPage)
   {
     setPopRefPage(CallDDSPgmName.toString(),newRefPage.toString());
   }
   
   public void setPopRefPage(HaString CallDDSPgmName,String newRefPage)
   {
     setPopRefPage(CallDDSPgmName.toString(),newRefPage);
   }
   
   
   public void setPopRefPage(String CallDDSPgmName,HaString newRefPage)
   {
     setPopRefPage(CallDDSPgmName,newRefPage.toString());
   }
   
   
  
/** 
 * 
  * Appel du service de generation d'etats
  *
  *
   * @param			ArgsIn      Parametres de la methode
  *
  * @return		0 si succes, sinon code d'erreur SVCGRAP_ERR_xxx
  */

  
  public final int callReportGenService(Vector  ArgsIn)
  {
		String LSName = "*WEB_REPORT";
		String Program = "SvcGenRap";
		int retCode = 0;								// Code retour par defaut
	 	PoSession[] S = {null}; 						// Instance stateless
	 	aMwLogicalServer LS = null; 
		PoManager AdeliaKeySvcGenRapPoManager = null;
		Vector  resVector = null;
  
	    addExecTraceInFileErr(8,"{Adelia Runtime - callReportGenService}");

		// Synchronized on the servlet context, so concurrent requests create and store only one
		// report pool manager per application.
		synchronized (m_PageContext.getServletContext()) {			
	 	    AdeliaKeySvcGenRapPoManager = (PoManager)m_PageContext.getAttribute(
	 				"AdeliaKeySvcGenRapPoManager",PageContext.APPLICATION_SCOPE);
	 	    // If Pool not exist, create it
	 	    if (AdeliaKeySvcGenRapPoManager == null) {
	 			try{
					addExecTraceInFileErr(8,"{Adelia Runtime - callReportGenService} : instantiating a new dedicated PoManager\n");
			  	    AdeliaKeySvcGenRapPoManager = (PoManager)Beans.instantiate(getClass().getClassLoader(),
			  								"com.quasato.adelia.pool.PoManager");
					
	 			}catch(Exception exc){
					addExecTraceInFileErr(4,"{Adelia Runtime - callReportGenService} : "+exc.toString());
					// Errors found here are SVCGRAP_ERR_BASE_POST_SERVICE plus a code, so a failed
					// initialization returns 20000 + 8 = 20008. Middleware errors use
					// SVCGRAP_ERR_BASE_MIDDLEWARE, for example 10000 + the session error.
					return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_INSTANCIATE_POOL_MANAGER;
	 			}
				if (!AdeliaKeySvcGenRapPoManager.initialize(SVCGRAP_POOL_NAME))
					return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_INITIALIZE_POOL_MANAGER;
				m_PageContext.setAttribute("AdeliaKeySvcGenRapPoManager",AdeliaKeySvcGenRapPoManager,
						  PageContext.APPLICATION_SCOPE);
			}
				
		}

		try {	 

 	        S[0] = AdeliaKeySvcGenRapPoManager.getPool(SVCGRAP_POOL_NAME).getSession();
 	        // When the logical server is not available, the pooled session is given back here
 	        // because this return skips the release at the end.
 	        if ((LS = S[0].getSession().getLogicalServer(LSName,true)) == null) {
				int intMsg = S[0].getSession().getError();
	 	       AdeliaKeySvcGenRapPoManager.getPool(SVCGRAP_POOL_NAME).freeSession(S[0]);
	
				return (SVCGRAP_ERR_BASE_MIDDLEWARE + intMsg);
			}

			m_TrameIn.initTrameToSend(LS);					

			resVector = new Vector(SVCGRAP_INDEX_LAST);
			// setSize is needed because Vector.setElementAt throws ArrayIndexOutOfBoundsException
			// for an index at or above the current size; all SVCGRAP_INDEX_LAST slots start as
			// null.
			resVector.setSize(SVCGRAP_INDEX_LAST);
			// Ajout des donnees dans la trame
			if ((retCode=p_ReportGenTrameAdding(ArgsIn,resVector)) == 0) {

				// Envoi de la trame
				addExecTraceInFileErr(8,"...----------------------------");
				addExecTraceInFileErr(8, "...CAlling service[" + Program + ", " + "1" +", "+m_Version+"]");
		        if ((retCode = LS.callService(Program,"1.0", 1,
			        		               m_TrameIn,m_TrameOut,
										   m_Session.getHaSession().m_Trace,"")) == 0) {
					// Traitement du resultat du service
					addExecTraceInFileErr(8,"...returning from service[error:"+LS.queryCallServiceError()+"]");
					// A service error of -1 or 0 both count as success.
					if ((LS.queryCallServiceError() == -1L) || (LS.queryCallServiceError() == 0L))  {
						boolean exportHTML = false;
						short shFormat = (short)0;
						boolean downloadMode = ((Boolean)resVector.elementAt(SVCGRAP_INDEX_DLMODE_RESVCT)).booleanValue();
						StringBuffer FileName = (StringBuffer)resVector.elementAt(SVCGRAP_INDEX_FILENAME_RESVCT);
						StringBuffer strbReportName = (StringBuffer)resVector.elementAt(SVCGRAP_INDEX_REPORTNAME_RESVCT);
						String strFormat = (String)resVector.elementAt(SVCGRAP_INDEX_FORMAT_RESVCT);
						shFormat = ((strFormat != null) && (strFormat.length() != 0))?p_getNumFormatExport(strFormat):(short)0;
						// HTML output may span several files and is handled separately; every
						// other format is a single blob.
						exportHTML = (shFormat == CR_EXPORT_HTM);
						retCode = exportHTML?p_ProcessHTMLExportedFile(((FileName != null)?FileName.toString():null)):p_ProcessGenericExportedFile(((FileName != null)?FileName.toString():null),downloadMode,strbReportName,strFormat);
					}
					else
						retCode = (int)LS.queryCallServiceError();
				} else // erreur middleware
					retCode += SVCGRAP_ERR_BASE_MIDDLEWARE;
			} 

		} catch (Exception GlobalEx) {
			addExecTraceInFileErr(4,"{Adelia Runtime - callReportGenService} : "+GlobalEx.toString());
			retCode = SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_UNDEFINED;
		}


		// Every path that obtained a pooled session in the try block releases the service and
		// frees the pooled session here, including after an exception.
		if (S[0] != null) {
		S[0].getSession().releaseServices(Program);

	 	AdeliaKeySvcGenRapPoManager.getPool(SVCGRAP_POOL_NAME).freeSession(S[0]);
		}
	 				
				 
		addExecTraceInFileErr(8,"{Adelia Runtime - callReportGenService} : "+retCode);

		return retCode;

  }

 /** 
 *  
 * Methode pour modifier la valeur du levelNumber
 *
 *  @param		level				valeur du niveau
 *  
*/

  public final void setLevelNumber(long level) {
    m_LevelNumber = level;
  }
  
  
 /** 
 *  
 * Methode pour modifier la valeur du niveau appelant
 *
 *  @param		level				valeur du niveau appelant
 *  
*/

  public final void setFromLevelNumber(long level) {
    m_FromLevelNumber = level;
  }


 /** 
 *  
 * Methode pour positionner les niveaux courant et appelant
 *
 *  @param		level				niveau courant
 *  @param		FromLevel			niveau appelant
 *  
*/

  public final void setLevels(long level,long FromLevel) {
    m_LevelNumber = level;
    m_FromLevelNumber = FromLevel;
  }
  
 /** 
 *  
 * Methode pour recuperer la valeur du levelNumber pour une frame
 *  
*/

  public final long getLevelNumber() {
    return m_LevelNumber;
  }
  
 /** 
 *  
 * Methode pour recuperer le niveau appelant (frame parent dans le levelling)
 *  
*/

  public final long getFromLevelNumber() {
    return m_FromLevelNumber;
  }
  

 /** 
 * Methode pour parametrer dynamiquement le levelling : cas des appels popup.
 *
 */
  public final void processLevellingPopup(PageContext pageContext)
  {
    String strNextLevel;
   
    if(pageContext == null)
      return;
    
    strNextLevel = (String)pageContext.getSession().getAttribute("AdeliaKeyNextLevel");
    
    // Without a stored next level, 2 is used. The page gets the current next level and the stored
    // one moves up by one: absent gives current "2" and next "3".
    long AWSNextLevel = ((strNextLevel!=null)?Long.parseLong(strNextLevel):2);
        
    // Le niveau appelant est le niveau courant
    pageContext.getSession().setAttribute("AdeliaKeyFromLevel",Long.toString(getLevelNumber()));
        
    pageContext.getSession().setAttribute("AdeliaKeyCurrentLevel",Long.toString(AWSNextLevel++));
    pageContext.getSession().setAttribute("AdeliaKeyNextLevel",Long.toString(AWSNextLevel));
  }


 /** 
 * Methode pour parametrer dynamiquement le levelling : cas des appels d'une page parente (ParentCall =  true).
 *
 */
  public final void processLevellingParent(PageContext pageContext)
  {
	processLevellingPopup(pageContext); // Identique a l'appel par popup
  }

 /** 
 * Methode pour parametrer dynamiquement le levelling : cas des appels standard.
 *
 */
  public final void processLevellingStdCall(PageContext pageContext)
  {
	if(pageContext == null)
		return;
				
	// A standard call stays on the caller's level, so current and calling level are the same.
	pageContext.getSession().setAttribute("AdeliaKeyCurrentLevel",Long.toString(getLevelNumber()));
	pageContext.getSession().setAttribute("AdeliaKeyFromLevel",Long.toString(getLevelNumber()));
  }


 /** 
 * Indicateur de session abort depuis le programme
 * 
 *
*/ 
	public final boolean isHTTPSessionAborted()
	{
		return m_HTTPSessionAborted;
	}  

    /**
     * ArgsIn is read in a fixed order that must match the frame expected by the service: report
     * name, format, then either the print options or the download flag and file name, then user,
     * program name, memo vector, constant positions, data list, then the sub-reports.
     */
    private final int p_ReportGenTrameAdding(Vector  ArgsIn,Vector resVector)
	{
		int cntArgsIn = 0;

		String strFormat = null;
		StringBuffer strbReportName = null;
		String strPgmName = null;
		String strArgsIn = null;
	 	short shFormat = 0;
		StringBuffer FileName = null;
		boolean downloadMode = false;
		int[] arrTrad = null;
		ResourceBundle resCstTrad = null;
		HacList LstData = null;
		int nbRecords = 0;
		Vector vctInf = null;

		int retCode = 0;				// Code retour par defaut

	    addExecTraceInFileErr(8,"{Adelia Runtime - p_ReportGenTrameAdding}");
		
		// ReportName
		strbReportName = new StringBuffer((String)ArgsIn.elementAt(cntArgsIn++));
		addExecTraceInFileErr(8,"...ReportName:"+strbReportName);
		m_TrameIn.addSimpleDataInTrame(1,strbReportName.toString(),strbReportName.toString().length());
		resVector.setElementAt(strbReportName,SVCGRAP_INDEX_REPORTNAME_RESVCT);

		// format a exporter
		strFormat = (String)ArgsIn.elementAt(cntArgsIn++);
		addExecTraceInFileErr(8,"...Format:"+strFormat);
		// An empty or null format gives 0, which selects printing instead of export.
		shFormat = ((strFormat != null) && (strFormat.length() != 0))?p_getNumFormatExport(strFormat):(short)0;
		resVector.setElementAt(strFormat,SVCGRAP_INDEX_FORMAT_RESVCT);
		m_TrameIn.addSimpleDataInTrame(3,shFormat);
			
		if (shFormat == 0)			// Pas de format : impression
			cntArgsIn =  p_ReportImpTrameAdding(ArgsIn,cntArgsIn);
		else {
			String strFileName = null;		// Export Edition
			
			// downloadMode : (Boolean)
			downloadMode = ((Boolean)ArgsIn.elementAt(cntArgsIn++)).booleanValue();
			addExecTraceInFileErr(8,"...Download mode:"+downloadMode);
			// alias du fichier si download, sinon fichier exporte (avec path)
			if ((strFileName = (String)ArgsIn.elementAt(cntArgsIn++)) != null)
				FileName = new StringBuffer(strFileName);
			// In download mode a missing or empty name becomes "Document". After the extension is
			// added it becomes "Document.pdf" for format "PDF".
			if (downloadMode) {
				if (FileName == null)
					FileName = new StringBuffer(SVCGRAP_DEFAULT_FILENAME);	// Nom par defaut si download 
				else if (FileName.length() == 0) 
						FileName.append(SVCGRAP_DEFAULT_FILENAME);	// Nom par defaut si download 
			}
			p_ProcessAliasFileName(FileName,strFormat.toLowerCase());
			resVector.setElementAt(FileName,SVCGRAP_INDEX_FILENAME_RESVCT);

			if (downloadMode)	
				addExecTraceInFileErr(8,"...Alias:"+FileName);
			else
				addExecTraceInFileErr(8,"...ExportFile:"+FileName);
		}
		// Stored on both branches, so the print path records false.
		resVector.setElementAt(new Boolean(downloadMode),SVCGRAP_INDEX_DLMODE_RESVCT);
		
		// *User
		strArgsIn = (String)ArgsIn.elementAt(cntArgsIn++);
		addExecTraceInFileErr(8,"...*User:"+strArgsIn);
		m_TrameIn.addSimpleDataInTrame(1,strArgsIn,strArgsIn.length());
		
		// *Pgm
		strPgmName = (String)ArgsIn.elementAt(cntArgsIn++);
		addExecTraceInFileErr(8,"...*Pgm:"+strPgmName);
		m_TrameIn.addSimpleDataInTrame(1,strPgmName,strPgmName.length());
		resVector.setElementAt(strPgmName,SVCGRAP_INDEX_PGMNAME_RESVCT);


		// Traitement du vecteur des memos (couples nom / position)
		addExecTraceInFileErr(8,"...----------------------------");
		if ((vctInf = (Vector)ArgsIn.elementAt(cntArgsIn++)) != null) {
			int i = 0;
			int nbMemoFields = vctInf.size();
			addExecTraceInFileErr(8,"...VctMemos not null ["+nbMemoFields+"] elements [of 2]");
			// The memo vector holds name and Integer position pairs, so it holds half as many
			// memos as elements.
			m_TrameIn.addSimpleDataInTrame(4,(nbMemoFields/2));
			while (i < nbMemoFields) {
				// nom du memo
				strArgsIn = (String)vctInf.elementAt(i++);
				addExecTraceInFileErr(8,"...VctMemos["+(i-1)+"]:"+strArgsIn);
				m_TrameIn.addSimpleDataInTrame(1,strArgsIn,strArgsIn.length());
				// position
				addExecTraceInFileErr(8,"...VctMemos["+i+"]:"+((Integer)vctInf.elementAt(i)).intValue());
				m_TrameIn.addSimpleDataInTrame(4,((Integer)vctInf.elementAt(i++)).intValue());
			}
		} else  {
			addExecTraceInFileErr(8,"...VctMemos is null");
			m_TrameIn.addSimpleDataInTrame(4,0);
		}

		// Traitement du vecteur des constantes
		addExecTraceInFileErr(8,"...----------------------------");
		if ((arrTrad = (int[])ArgsIn.elementAt(cntArgsIn++)) != null) {
			// Recherche des constantes traduites a partir de leur position
			int i = 0;
			try {
				Vector vstrTrad = new Vector();
				// The translations come from "AWSTranslation.AWSTrad_<program>" in the session
				// locale, with keys "<program>_<program>_<position>" for the main report. A
				// missing key aborts with SVCGRAP_ERR_BUNDLE_MISRES.
				resCstTrad = ResourceBundle.getBundle("AWSTranslation.AWSTrad_"+strPgmName,m_Session.getLocale());
				
				for (i=0;i<arrTrad.length;i++) 										// pour chaque constante, extraire la traduction
					vstrTrad.add(resCstTrad.getString(strPgmName+"_"+strPgmName+"_"+arrTrad[i]));
				addExecTraceInFileErr(8,"...VctMCstes not null ["+vstrTrad.size()+"] elements [of 2]");
				m_TrameIn.addSimpleDataInTrame(4,vstrTrad.size());
				for (i=0;i<vstrTrad.size();i++) {
					// Ajout de la Cst
					strArgsIn = (String)vstrTrad.elementAt(i);
		       		m_TrameIn.addSimpleDataInTrame(strArgsIn.toCharArray());	// Traduction de la Cst
					addExecTraceInFileErr(8,"...VctCstes["+i+"][Cste]:"+strArgsIn);
					addExecTraceInFileErr(8,"...VctCstes["+i+"][Pos]:"+arrTrad[i]);
					m_TrameIn.addSimpleDataInTrame(4,arrTrad[i]);		   // position de la cst
				}
			} catch (MissingResourceException MissResEx) {
				addExecTraceInFileErr(4,"{Adelia Runtime - p_ReportGenTrameAdding} : "+MissResEx.toString());
				return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_BUNDLE_MISRES;
			} catch (Exception Ex) {
				addExecTraceInFileErr(4,"{Adelia Runtime - p_ReportGenTrameAdding} : "+Ex.toString());
				return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_UNDEFINED;
			
			}
		} else { // Pas de Cstes
			addExecTraceInFileErr(8,"...VctCstes is null");
			m_TrameIn.addSimpleDataInTrame(4,0);
		}

   // Traitement de la liste de donnees
		LstData = (HacList)ArgsIn.elementAt(cntArgsIn++);
		nbRecords = (LstData==null)?0:LstData.getNbItem();
		addExecTraceInFileErr(8,"...----------------------------");
		addExecTraceInFileErr(8,"...LstData ["+nbRecords+"] records");
		m_TrameIn.addSimpleDataInTrame(4,nbRecords);		// NbRecords
		if (nbRecords > 0)
			p_ReportGenLstDataTrameAdding(LstData);
   		
		if ((retCode=p_ReportSsEtatsTrameAdding(ArgsIn,cntArgsIn,strPgmName)) != 0)
			return retCode;

		// Return value
		addExecTraceInFileErr(8,"{Adelia Runtime - p_ReportGenTrameAdding [OK] <- }");
		return retCode;
	}

    private final int p_ReportSsEtatsTrameAdding(Vector  ArgsIn,int cntArgsIn,String strPgmName)
	{
		int i=0;
		int j=0;
		int[] arrTrad = null;
		ResourceBundle resCstTrad = null;
		String strArgsIn = null;
		HacList LstData = null;
		int nbRecords = 0;
		short nbSubReports = 0;

	    addExecTraceInFileErr(8,"{Adelia Runtime - p_ReportSsEtatsTrameAdding ->}");

		// Traitement des sous etats
		nbSubReports = ((Short)ArgsIn.elementAt(cntArgsIn++)).shortValue();
		addExecTraceInFileErr(8,"...----------------------------");
		addExecTraceInFileErr(8,"...NbSubReports:"+nbSubReports);
		m_TrameIn.addSimpleDataInTrame(3,nbSubReports);		// NbSubReports
		for(i=0; i<nbSubReports; i++) {
			String strSubName = (String)ArgsIn.elementAt(cntArgsIn++);
			m_TrameIn.addSimpleDataInTrame(1,strSubName,strSubName.length());
			addExecTraceInFileErr(8,"...SubReportName:"+strSubName);
			
			if ((arrTrad = (int[])ArgsIn.elementAt(cntArgsIn++)) != null) {
				 // Recherche des constantes traduites a partir de leur position
				 try {
					Vector vstrTrad = new Vector();
					resCstTrad = ResourceBundle.getBundle("AWSTranslation.AWSTrad_"+strPgmName,m_Session.getLocale());
					
					for (j=0;j<arrTrad.length;j++) // pour chaque constante, extraire la traduction
						vstrTrad.add(resCstTrad.getString(strPgmName+"_"+strSubName+"_"+arrTrad[j]));
					addExecTraceInFileErr(8,"...VctMCstes not null ["+vstrTrad.size()+"] elements [of 2]");
					m_TrameIn.addSimpleDataInTrame(4,vstrTrad.size());
					for (j=0;j<vstrTrad.size();j++) {
						// Ajout de la Cst
						strArgsIn = (String)vstrTrad.elementAt(j);
			       		m_TrameIn.addSimpleDataInTrame(strArgsIn.toCharArray());	// Traduction de la Cst
						addExecTraceInFileErr(8,"...VctCstes["+j+"][Cste]:"+strArgsIn);
						addExecTraceInFileErr(8,"...VctCstes["+j+"][Pos]:"+arrTrad[j]);
						m_TrameIn.addSimpleDataInTrame(4,arrTrad[j]);	   // position de la cst
					}
				} catch (MissingResourceException MissResEx) {
					addExecTraceInFileErr(4,"{Adelia Runtime - p_ReportSsEtatsTrameAdding} : "+MissResEx.toString());
					return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_BUNDLE_MISRES;
				} catch (Exception Ex) {
					addExecTraceInFileErr(4,"{Adelia Runtime - p_ReportSsEtatsTrameAdding} : "+Ex.toString());
					return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_UNDEFINED;
			
				}
          	} else { // Pas de Cstes
				m_TrameIn.addSimpleDataInTrame(4,0);
			    addExecTraceInFileErr(8,"...NbConstantes : 0");
			}
			LstData = (HacList)ArgsIn.elementAt(cntArgsIn++);
   			nbRecords = (LstData==null)?0:LstData.getNbItem();
			m_TrameIn.addSimpleDataInTrame(4,nbRecords);		// NbRecords
		    addExecTraceInFileErr(8,"...NbRecords : "+nbRecords);
   			if (nbRecords > 0)
			  p_ReportGenLstDataTrameAdding(LstData);
		}
		addExecTraceInFileErr(8,"{Adelia Runtime - p_ReportSsEtatsTrameAdding [OK] <-}");
		return 0;
	}

	
	 private final void p_ReportGenLstDataTrameAdding(HacList LstData)
	 {
		aHacObjLst LstRcd = null;
		short nbItemsRcd = 0;
		int j = 0;
		int FieldLgth;
		int FieldDec;
		String strArgsIn = null;
		HaBlob imgField; 
		
	    addExecTraceInFileErr(8,"{Adelia Runtime - p_ReportGenLstDataTrameAdding ->}");
		// Parcourt la liste des records de 0 -> fin
		// Recupere le record et l'envoie
		LstRcd = LstData.read(0,(short)0,(short)0,false);
		nbItemsRcd = LstRcd.queryNbFields();
		addExecTraceInFileErr(8,"...LstData nbItemsPerRcd:"+(nbItemsRcd-2));
		m_TrameIn.addSimpleDataInTrame(3,(short)(nbItemsRcd-2));	// Record Format
																	// -2 pour ne pas compter les zones de reference

		while (LstData.getReturnCode()==0) {

				for(j=3;j<=nbItemsRcd;j++) { // les zones 1 et 2 sont les zones de reference
					switch (LstRcd.queryFieldAdelType(j)) {
						case 1: strArgsIn = ((HaString)LstRcd.queryAttrObject(j)).toString();
								addExecTraceInFileErr(8,"...Data["+(j-2)+"][ALPHA]:"+strArgsIn);
								m_TrameIn.addSimpleDataInTrame(strArgsIn.toCharArray());
								break;
						case 2: 
						case 3: {
								int Trmtype = 7;
								if(LstRcd.queryFieldType(j) == 3)
									Trmtype = 6;
								FieldLgth = LstRcd.queryFieldAdelLength(j);
								FieldDec = LstRcd.queryFieldAdelNbDec(j); 
								if(FieldDec > 0){
									addExecTraceInFileErr(8,"...Data["+(j-2)+"]["+((Trmtype==7)?"NUM_E":"NUM_P")+"]"+"("+FieldLgth+", "+FieldDec+"):"+LstRcd.queryAttrDouble(j));
									m_TrameIn.addSimpleDataInTrame(Trmtype,LstRcd.queryAttrDouble(j),FieldLgth,FieldDec);	// val a envoyer
								} else if(FieldLgth >= 10) {
									addExecTraceInFileErr(8,"...Data["+(j-2)+"]["+((Trmtype==7)?"NUM_E":"NUM_P")+"]"+"("+FieldLgth+", 0):"+LstRcd.queryAttrLong(j));
									m_TrameIn.addSimpleDataInTrame(Trmtype,LstRcd.queryAttrLong(j),FieldLgth,0);	// val a envoyer
								} else {			
									addExecTraceInFileErr(8,"...Data["+(j-2)+"]["+((Trmtype==7)?"NUM_E":"NUM_P")+"]"+"("+FieldLgth+", 0):"+LstRcd.queryAttrInt(j));
									m_TrameIn.addSimpleDataInTrame(Trmtype,LstRcd.queryAttrInt(j),FieldLgth,0);		// val a envoyer
								}
								break;
								}
						case 4: addExecTraceInFileErr(8,"...Data["+(j-2)+"][NB2]:"+LstRcd.queryAttrShort(j));
								m_TrameIn.addSimpleDataInTrame(3,LstRcd.queryAttrShort(j));				// val a envoyer
								break;
						case 5: addExecTraceInFileErr(8,"...Data["+(j-2)+"][NB4]:"+LstRcd.queryAttrInt(j));
								m_TrameIn.addSimpleDataInTrame(4,LstRcd.queryAttrInt(j));				// val a envoyer
								break;
						case 6: addExecTraceInFileErr(8,"...Data["+(j-2)+"][BOOL]:"+LstRcd.queryAttrBool(j));
								m_TrameIn.addSimpleDataInTrame(5,LstRcd.queryAttrBool(j));				// val a envoyer
								break;
						case 7: addExecTraceInFileErr(8,"...Data["+(j-2)+"][DATE]:"+LstRcd.queryAttrInt(j));
								m_TrameIn.addSimpleDataInTrame(9,LstRcd.queryAttrInt(j));				// val a envoyer
								break;
						case 8: addExecTraceInFileErr(8,"...Data["+(j-2)+"][TIME]:"+LstRcd.queryAttrInt(j));
								m_TrameIn.addSimpleDataInTrame(8,LstRcd.queryAttrInt(j));				// val a envoyer
								break;
						case 9: addExecTraceInFileErr(8,"...Data["+(j-2)+"][TMS]:"+LstRcd.queryAttrLong(j));
								m_TrameIn.addSimpleDataInTrame(10,LstRcd.queryAttrLong(j));				// val a envoyer
								break;
						case 10: imgField = (HaBlob)LstRcd.queryAttrObject(j);
								addExecTraceInFileErr(8,"...Data["+(j-2)+"][IMAGE]["+imgField.getLength()+"]");
								m_TrameIn.addSimpleDataInTrame(11,imgField);							// val a envoyer
								break; 
						default:
								break;
						}
				}

				// Read 0 gives the first record and read 2 the next one; the loop ends when the
				// list return code is no longer 0.
				LstRcd = LstData.read(2,(short)0,(short)0,false); // Lecture du record suivant
        
			}
			
			// The caller's list is emptied once its records are in the frame.
			LstData.clear(); // ras
			addExecTraceInFileErr(8,"{Adelia Runtime - p_ReportGenLstDataTrameAdding [OK] <-}");
  }

	/**
	 * Ten values are read in this order. A null Short or Integer is sent as 0. For assembly, true
	 * is sent as 2, false as 1 and null as 0. Returns the index of the first argument not
	 * consumed.
	 */
	private final int p_ReportImpTrameAdding(Vector  ArgsIn,int cntArgsIn)
	{
		Short ShVal = null;
		Integer IntVal = null;
		Boolean BlVal = null;
			
		short shVal = 0;
		int intVal = 0;
		String strArgsIn = null;
		
	    addExecTraceInFileErr(8,"{Adelia Runtime - p_ReportImpTrameAdding ->}");
		
		// numImpLog (Short)
		ShVal = (Short)ArgsIn.elementAt(cntArgsIn++);
		shVal = (ShVal != null)?ShVal.shortValue():(short)0;
		addExecTraceInFileErr(8,"...numImpLog:"+shVal);
		m_TrameIn.addSimpleDataInTrame(3,shVal);

		// nomRscImp (Chaine)
		strArgsIn = (String)ArgsIn.elementAt(cntArgsIn++);
		if (strArgsIn != null) {
			addExecTraceInFileErr(8,"...nomRscImp:"+strArgsIn);
			m_TrameIn.addSimpleDataInTrame(1,strArgsIn,strArgsIn.length());
		} else {
			addExecTraceInFileErr(8,"...nomRscImp:null");
			m_TrameIn.addSimpleDataInTrame(1,"",0);
		}

		// paysage / Portrait
		ShVal = (Short)ArgsIn.elementAt(cntArgsIn++);
		shVal = (ShVal != null)?ShVal.shortValue():(short)0;
		addExecTraceInFileErr(8,"...orientation:"+shVal);
		m_TrameIn.addSimpleDataInTrame(3,shVal);

		// Format
		ShVal = (Short)ArgsIn.elementAt(cntArgsIn++);
		shVal = (ShVal != null)?ShVal.shortValue():(short)0;
		addExecTraceInFileErr(8,"...Format:"+shVal);
		m_TrameIn.addSimpleDataInTrame(3,shVal);

		// Alimentation
		ShVal = (Short)ArgsIn.elementAt(cntArgsIn++);
		shVal = (ShVal != null)?ShVal.shortValue():(short)0;
		addExecTraceInFileErr(8,"...Alimentation:"+shVal);
		m_TrameIn.addSimpleDataInTrame(3,shVal);
				
		// Recto Verso
		ShVal = (Short)ArgsIn.elementAt(cntArgsIn++);
		shVal = (ShVal != null)?ShVal.shortValue():(short)0;
		addExecTraceInFileErr(8,"...Recto-verso:"+shVal);
		m_TrameIn.addSimpleDataInTrame(3,shVal);

		// Copies a imprimer
		IntVal = (Integer)ArgsIn.elementAt(cntArgsIn++);
		intVal = (IntVal != null)?IntVal.intValue():0;
		addExecTraceInFileErr(8,"...nbCopies:"+intVal);
		m_TrameIn.addSimpleDataInTrame(4,intVal);

		// Assemblage
		BlVal = (Boolean)ArgsIn.elementAt(cntArgsIn++);
		shVal = (BlVal != null)?((short)((BlVal.booleanValue())?2:1)):(short)(0);
		addExecTraceInFileErr(8,"...Assemblage:"+shVal);
		m_TrameIn.addSimpleDataInTrame(3,shVal);
		
		// Plage de pages a imprimer Debut	
		ShVal = (Short)ArgsIn.elementAt(cntArgsIn++);
		shVal = (ShVal != null)?ShVal.shortValue():(short)0;
		addExecTraceInFileErr(8,"...plage Debut:"+shVal);
		m_TrameIn.addSimpleDataInTrame(3,shVal);

		// Plage de pages a imprimer Fin
		ShVal = (Short)ArgsIn.elementAt(cntArgsIn++);		 
		shVal = (ShVal != null)?ShVal.shortValue():(short)0;
		addExecTraceInFileErr(8,"...plage Fin:"+shVal);
		m_TrameIn.addSimpleDataInTrame(3,shVal);
      
		addExecTraceInFileErr(8,"{Adelia Runtime - p_ReportImpTrameAdding [OK] <-}");

		return cntArgsIn;		
	}


	/**
	 * Unknown formats, including RPT, get the PDF type.
	 */
	private String p_getMimeType(short CrExport) {
		switch (CrExport) {
			case CR_EXPORT_XLS: return "application/vnd.ms-excel";
			case CR_EXPORT_PDF: return "application/pdf";
			case CR_EXPORT_HTM: return "text/html";
			case CR_EXPORT_DOC: return "application/msword";
			case CR_EXPORT_RTF: return "application/rtf";
			case CR_EXPORT_XML: return "text/xml";
			default: return "application/pdf";
		}	
	}
	
	/**
	 * Exact, case-sensitive names; anything else, including lower case, is exported as PDF.
	 */
	private short p_getNumFormatExport(String strArgs) {
		if (strArgs.compareTo("RTF")==0)
			return CR_EXPORT_RTF;
		else if (strArgs.compareTo("HTML")==0)
			return CR_EXPORT_HTM;
		else if (strArgs.compareTo("XLS")==0)
			return CR_EXPORT_XLS;
		else if (strArgs.compareTo("DOC")==0)
			return CR_EXPORT_DOC;
		else if (strArgs.compareTo("XML")==0)
			return CR_EXPORT_XML;
		else if (strArgs.compareTo("RPT")==0)
			return CR_EXPORT_RPT;
		else
			return CR_EXPORT_PDF;
	}

	/**
	 * A path is absolute when it starts with '/' or '\' or has ':' at index 1 (a drive letter). It
	 * is split at the last '/', or failing that the last '\'. Relative paths are resolved under
	 * the web root: "reports/out.pdf" gives root getRealPath("reports/") and name "out.pdf"; a
	 * bare "out.pdf" gives root getRealPath("/").
	 */
	private final int p_getSavingFileInfos(String FileName, StringBuffer strbRacine, 
															StringBuffer strbFileName) {
		int indSep = -1;

		try {
			if (FileName.startsWith("/")||FileName.startsWith("\\")||
					((FileName.length()>2)&&(FileName.indexOf(':')==1))) {
				if ((indSep=FileName.lastIndexOf('/')) == -1) {		// Traitement absolute path
					if ((indSep=FileName.lastIndexOf('\\')) == -1)
						return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_INVALID_EXPORT_FILENAME;
				}
				strbRacine.append(FileName.substring(0,indSep));
				strbFileName.append(FileName.substring(indSep+1));
			} else {
				if ((indSep = FileName.lastIndexOf('/')) == -1) {	// Traitement relative path
					if ((indSep = FileName.lastIndexOf('\\')) == -1) {
						strbFileName.append(FileName);
						strbRacine.append(m_PageContext.getServletContext().getRealPath("/"));
					} else {
						strbFileName.append(FileName.substring(indSep+1));
						strbRacine.append(m_PageContext.getServletContext().getRealPath(FileName.substring(0,indSep+1)));
					}
				} else {
					strbFileName.append(FileName.substring(indSep+1));
					strbRacine.append(m_PageContext.getServletContext().getRealPath(FileName.substring(0,indSep+1)));
				}
			}
			File createDir = new File(strbRacine.toString());
            // mkdir creates only the last directory level and does nothing when it already exists.
            createDir.mkdir(); // Cree le repertoire si besoin
            return 0;
        } catch (SecurityException sex) {
            	addExecTraceInFileErr(4,"{Adelia Runtime - p_getSavingFileInfos} : "+sex.toString()); 
				return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_CREATE_DIR_SECURITY_EXCEPTION;
		} catch (Exception gex) {
            	addExecTraceInFileErr(4,"{Adelia Runtime - p_getSavingFileInfos} : "+gex.toString()); 
				return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_INVALID_EXPORT_FILENAME;
		}
	}

	private final int p_ProcessHTMLExportedFile(String FileName)
	{
		short countFile = 0;			// nombre de fichiers a depiler
		String ExpFileName = null;		// nom du fichier en cours de depilement
		HaBlob resBlob = null;			// Blob resultat de l'appel
		StringBuffer strbRacine = null;
		StringBuffer strbHTMLFileName = null;
		boolean Redirect = false;
		String URLRedirect = null;
		int retCode = 0;

		addExecTraceInFileErr(8,"{Adelia Runtime - p_ProcessHTMLExportedFile("+FileName+") ->}");

		// Preciser le Path
		try {
			// Without a file name, the files go to ExportedHTMLFiles under the web root and the
			// browser is redirected to the .html file. With a name, the .html file takes that name
			// and the other files keep theirs next to it.
			if (FileName == null) {
				Redirect = true; 
				strbRacine = new StringBuffer(m_PageContext.getServletContext().getRealPath(SVCGRAP_DIR_HTML_EXPORT));
				File createDir = new File(strbRacine.toString());
            	createDir.mkdir(); // Cree le repertoire si besoin
			} else {
				if (FileName.length() <= 0)
					return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_INVALID_EXPORT_FILENAME;
				strbRacine = new StringBuffer();
				strbHTMLFileName = new StringBuffer();
				if ((retCode=p_getSavingFileInfos(FileName,strbRacine,strbHTMLFileName)) != 0)
					return retCode;
			}
        } catch (SecurityException sex) {
            	addExecTraceInFileErr(4,"{Adelia Runtime - p_ProcessHTMLExportedFile} : "+sex.toString()); 
				return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_CREATE_DIR_SECURITY_EXCEPTION;
		} catch (Exception gex) {
            	addExecTraceInFileErr(4,"{Adelia Runtime - p_ProcessHTMLExportedFile} : "+gex.toString()); 
				return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_INVALID_EXPORT_FILENAME;
		}
	
		// The reply holds a 2-byte count, then a name and a blob for each file.
		countFile = m_TrameOut.getNUM_BIN_2InTrame();
		while (countFile-- > 0) {
			ExpFileName = m_TrameOut.getALPHAInTrame(ExpFileName);
			if (ExpFileName.toString().endsWith(".html")) {
				if (Redirect) {
					HttpServletRequest req = (HttpServletRequest)m_PageContext.getRequest();
					// Built from the incoming request's scheme, host, port and context path; if
					// several .html files arrive, the last one is the redirect target.
					URLRedirect = new String(req.getScheme() + "://" + req.getServerName() + ":" +  
									req.getServerPort() + req.getContextPath() + "/"+SVCGRAP_DIR_HTML_EXPORT+"/"+ExpFileName);
				} else
					ExpFileName = strbHTMLFileName.toString();
			}
			if ((resBlob=m_TrameOut.getBLOBInTrame(resBlob)) != null) {
				String StockFile = new String(strbRacine.toString()+"/"+ExpFileName);
				try {
					resBlob.writeOut(StockFile);
				} catch (Exception e) {
					return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_FILE_NOT_FOUND_WRITEOUT_FILE;
				}
			}
		}

		try {
			if (URLRedirect != null)
				((HttpServletResponse)m_PageContext.getResponse()).sendRedirect(URLRedirect);
		} catch (IOException IOExc) {
			addExecTraceInFileErr(4,"{Adelia Runtime - p_ProcessHTMLExportedFile} : "+IOExc.toString()); 
			return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_INVALID_SEND_REDIRECT;
		}
		addExecTraceInFileErr(8,"{Adelia Runtime - p_ProcessHTMLExportedFile [OK] <-}");
		return 0;
	}

	
	private final int p_ProcessGenericExportedFile(String FileName,boolean downloadMode,
							StringBuffer strbReportName,String strFormat) {
		String SrvletCmdString;
		StringBuffer strbRacine = null;
		StringBuffer strbFileName = null;
		HaBlob resBlob = null;			// Blob resultat de l'appel

		int retCode = 0;

		addExecTraceInFileErr(8,"{Adelia Runtime - p_ProcessGenericExportedFile("+FileName+", "+downloadMode+", "+strbReportName+", "+strFormat+") ->}");

		if ((resBlob=m_TrameOut.getBLOBInTrame(resBlob)) != null) {
			// An empty or missing blob writes nothing and still returns 0.
			if ((resBlob.getLength() > 0)) {
				// In download mode, or when no file name was given, the blob is stored in the
				// session under "AdeliaKeyBLOBFile" and the browser is sent to LoadGenericFile.
				// Download uses an attachment, display uses inline with the MIME type of the
				// format.
				if (downloadMode || FileName==null) {
					try {
						SrvletCmdString = null;
						if (downloadMode) {
							SrvletCmdString = new String("../LoadGenericFile?MIME=application/x-download&FIL="
												+FileName+"&INATTACH="+"attachment"); 
						} else {
							short shFormat = ((strFormat != null) && (strFormat.length() != 0))?p_getNumFormatExport(strFormat):(short)0;
							p_ProcessAliasFileName(strbReportName,strFormat.toLowerCase());
							SrvletCmdString = new String("../LoadGenericFile?MIME="+p_getMimeType(shFormat)
												+"&FIL="+strbReportName+"&INATTACH="+"inline");
						}
						addExecTraceInFileErr(8,"...[sendRedirect("+SrvletCmdString+")]");
						m_PageContext.setAttribute("AdeliaKeyBLOBFile",resBlob,PageContext.SESSION_SCOPE);
						((HttpServletResponse)m_PageContext.getResponse()).sendRedirect(SrvletCmdString);
					} catch (IllegalStateException IllEx) { 
						addExecTraceInFileErr(4,"{Adelia Runtime - p_ProcessGenericExportedFile} : "+IllEx.toString()); 
						return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_ILLEGAL_STATE_GET_OUTPUTSTREAM;
					} catch (IOException IOEx) { 
						addExecTraceInFileErr(4,"{Adelia Runtime - p_ProcessGenericExportedFile} : "+IOEx.toString()); 
						return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_IO_GET_OUTPUTSTREAM;
					} catch (Exception Ex) {
						addExecTraceInFileErr(4,"{Adelia Runtime - p_ProcessGenericExportedFile} : "+Ex.toString()); 
						return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_UNDEFINED;
					}
				} else {
					if (FileName.toString().length() <= 0)
						return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_INVALID_EXPORT_FILENAME;
					String resFileName = null;
					strbRacine = new StringBuffer();
					strbFileName = new StringBuffer();
					if ((retCode=p_getSavingFileInfos(FileName,strbRacine,strbFileName)) != 0)
						return retCode;
					
					resFileName = new String(strbRacine.toString()+"/"+strbFileName.toString());
					addExecTraceInFileErr(8,"...[Copy file:'"+resFileName+"']");
					try {
						resBlob.writeOut(resFileName);
					} catch (FileNotFoundException FileEx) {
						addExecTraceInFileErr(4,"{Adelia Runtime - p_ProcessGenericExportedFile} : "+FileEx.toString()); 
						return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_FILE_NOT_FOUND_WRITEOUT_FILE;
					} catch (IOException IOEx) {
						addExecTraceInFileErr(4,"{Adelia Runtime - p_ProcessGenericExportedFile} : "+IOEx.toString()); 
						return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_IO_WRITEOUT_FILE;
					} catch (SecurityException SecEx) {
						addExecTraceInFileErr(4,"{Adelia Runtime - p_ProcessGenericExportedFile} : "+SecEx.toString()); 
						return SVCGRAP_ERR_BASE_POST_SERVICE + SVCGRAP_ERR_SECURITY_WRITEOUT_FILE;
					}
				}
			}
		}
			
		addExecTraceInFileErr(8,"{Adelia Runtime - p_ProcessGenericExportedFile [OK] <-}");
		return 0;
	}

		
	
  /**
   * Long.parseLong is tried first. Only when it fails is a leading sign applied and the text cut
   * at the first remaining '+' or '-'. So "-12-" gives -12 and "12+" gives 12. Text that still
   * does not parse after this throws NumberFormatException to the caller.
   */
  private final long p_parseLongSimple(String Value) {
      boolean signeNeg;
      int indexCarNeg;
      int indexCarPos;
      int indexCar;
      
      if ((Value==null)||(Value.length()==0)) return 0;
      
      long res = 0L;
      signeNeg = false;
      
      try {
      	res = Long.parseLong(Value);
      } catch (NumberFormatException e) { // Cas du signe a la fin
	      if ((Value.charAt(0) == '-') || (Value.charAt(0) == '+')) {
	           signeNeg = (Value.charAt(0) == '-');
		  	 	Value = Value.substring(1);
	      }
		
	      indexCarNeg = Value.indexOf('-');		// Suppression du signe a la fin
	      indexCarPos = Value.indexOf('+');
		
	      indexCar = ((indexCarNeg == -1)?indexCarPos:(indexCarPos == -1)?indexCarNeg:Math.min(indexCarPos,indexCarNeg)); 
	      if (indexCar != -1)
		  	 Value = Value.substring(0,indexCar);
			 
 	      res = Long.parseLong(Value)*((signeNeg)?-1:1);
	  }		
	  return res;
  }

  /**
   * Any detected sign, leading or trailing, makes the result negative; a '+' is not detected as a
   * sign. After the sign and the edit characters are stripped, "1 234-" parses as 1234 and the
   * method returns -1234. If the text cannot be parsed, the error is logged and 0 is returned.
   */
  private final long p_parseLong(String Value) {
      if ((Value==null)||(Value.length()==0)) return 0;
      
      StringBuffer sb = new StringBuffer(Value);
      long signe = 1;
      long val = 0L;
    
      if ((sp_whereIsSigne(sb) != AWS_SIGNE_NONE)) {
      	signe = -signe;	
		sp_SupprimeSigne(sb);
	  }		
      sp_supprEditWord(sb);
 
      try {
      	val = Long.parseLong(sb.toString());
      } catch (NumberFormatException e) {
  		addExecTraceInFileErr(4,"{Adelia Runtime - p_parseLong("+Value+")} : "+e.toString()); 
	  }		
	  return (signe*val);
  }

  /**
   * Same sign handling as p_parseLong. The session decimal separator is then changed to '.'
   * because Double.parseDouble only accepts '.'. With ',' as separator, "1 234,50-" gives -1234.5.
   * Text that cannot be parsed gives 0.0 and is logged.
   */
  private final double sp_extractDoubleNumber(String Value) {
      if ((Value==null)||(Value.length()==0))  {return 0.0;}
      
      StringBuffer sb = new StringBuffer(Value);
      double signe = 1;
      double val = 0;
    
      if ((sp_whereIsSigne(sb) != AWS_SIGNE_NONE)) {
      	signe = -signe;	
		sp_SupprimeSigne(sb);
	  }		
      sp_supprEditWord(sb);
      
      
      // On remplace le separateur decimal
      for (int index = 0; index < sb.length(); index++)
     	if (sb.charAt(index) == m_Session.getDecimalSeparatorChar()) {
     		sb.setCharAt(index,'.');  // Pour le parser Java
     	}
	
		 
	  try {
		val = Double.parseDouble(sb.toString());
	  } catch (NumberFormatException e) {
  		addExecTraceInFileErr(4,"{Adelia Runtime - sp_extractDoubleNumber("+Value+")} : "+e.toString()); 
	  }
	  
	  return (signe*val);
  }
  
  /**
   * The order of the tests decides precedence: a trailing '-' or AWS_CAR_CODE_SIGNE_NEG1, then a
   * trailing pair of AWS_CAR_CODE_SIGNE_NEG2, then a trailing "CR", and only then a leading '-' or
   * AWS_CAR_CODE_SIGNE_NEG1. So "-12-" counts as a trailing sign. An empty buffer has no sign.
   */
  private final short sp_whereIsSigne(StringBuffer Value) {
	int lg = Value.length();
	int index = lg-1;

  	if (lg == 0)
	  	return AWS_SIGNE_NONE;
	if ((Value.charAt(index) == AWS_CAR_CODE_SIGNE_NEG1) || 
		(Value.charAt(index) == AWS_CAR_NEGATIF)) 
		 return AWS_SIGNE_LAST;
	if ((lg >= 2) && (Value.charAt(index-1) == AWS_CAR_CODE_SIGNE_NEG2) && (Value.charAt(index) == AWS_CAR_CODE_SIGNE_NEG2)) 
	  	return AWS_SIGNE_LAST;
	if ((lg >= 2) && (Value.charAt(index-1) == AWS_CAR_SIGNE_NEGATIF_21) && (Value.charAt(index) == AWS_CAR_SIGNE_NEGATIF_22)) 
	  	return AWS_SIGNE_LASTCR;
    if ((Value.charAt(0) == AWS_CAR_CODE_SIGNE_NEG1) || 
			(Value.charAt(0) == AWS_CAR_NEGATIF)) 
 		return AWS_SIGNE_FIRST;
	else 	
		return AWS_SIGNE_NONE;
  }
  /**
   * A leading sign is replaced by a space, so the length does not change. A trailing sign of one
   * or two characters is cut off, and any leading sign is blanked too. A trailing "CR" is cut off.
   */
  private final void sp_SupprimeSigne (StringBuffer Value) {
  	  switch (sp_whereIsSigne(Value)) {
	  	case AWS_SIGNE_FIRST: Value.setCharAt(0,AWS_CAR_ESPACE);
		  		   break;
	  	case AWS_SIGNE_LAST: switch (sp_KindLastSigne(Value)) {
								case AWS_SIGNE_SGN1: Value.setLength(Value.length() - 1);
						   	   				break;
								case AWS_SIGNE_SGN2: Value.setLength(Value.length() - 2);
						   	   				break;
							 }
				 	   	     if (sp_ExistFirstSigne(Value)) 
						   		Value.setCharAt(0,AWS_CAR_ESPACE);
							 break;
		 case AWS_SIGNE_LASTCR: Value.setLength(Value.length() - 2);
		 				break;
		}
  }
  
  /**
   * The sign position is read before the strip, because the strip deletes the sign characters.
   * Only digits and the session decimal separator are kept, so grouping separators and edit
   * characters are removed. The sign is then written back in a normal form: a single trailing sign
   * becomes '-', a two-character trailing sign becomes "CR", and a leading sign becomes '-' in
   * front of the digits. With ',' as decimal separator, "1.234,5-" becomes "1234,5-".
   */
  private final void sp_supprEditWord(StringBuffer Value) 
  {
	short kindSign;
	
	boolean nbNegFin = (sp_whereIsSigne(Value)==AWS_SIGNE_LAST);
	boolean nbNegDebut = (sp_whereIsSigne(Value)==AWS_SIGNE_FIRST);
	if (nbNegFin) 
		 kindSign = sp_KindLastSigne(Value);
	else
		 kindSign = AWS_SIGNE_SGN1;
		 
	int index = 0;
	while (index < Value.length())
		if (Character.isDigit(Value.charAt(index))||
				(Value.charAt(index)==m_Session.getDecimalSeparatorChar())) index++;
		 											// keep Car
		else 
			Value.deleteCharAt(index);	 	 				// delete edition word 
	
	if (nbNegFin ) {
	  switch (kindSign) {
		case AWS_SIGNE_SGN1: Value.append(AWS_CAR_NEGATIF);
							 break;
		case AWS_SIGNE_SGN2: Value.append(AWS_CAR_SIGNE_NEGATIF_21);
							 Value.append(AWS_CAR_SIGNE_NEGATIF_22);
							 break;
		}
	} else
		if (nbNegDebut)
			sp_AddBeginingSigne(Value);
  }
  
  /**
   * Expects a buffer of at least one character that sp_whereIsSigne has already classed as
   * AWS_SIGNE_LAST. Any ending other than a single '-' or AWS_CAR_CODE_SIGNE_NEG1 is taken as the
   * two-character form.
   */
  private final short sp_KindLastSigne(StringBuffer Value)
  	{
	int lg = Value.length();
  	if ((Value.charAt(lg-1) == AWS_CAR_CODE_SIGNE_NEG1) || 
				(Value.charAt(lg-1) == AWS_CAR_NEGATIF)) 
		return AWS_SIGNE_SGN1;
	else
		return AWS_SIGNE_SGN2;
   } 

  private final boolean sp_ExistFirstSigne(StringBuffer Value) {
  	if (Value.length() == 0) return false;
	return (Value.charAt(0) == AWS_CAR_CODE_SIGNE_NEG1 ||	
   			Value.charAt(0) == AWS_CAR_NEGATIF); 
  }
   
  private final void sp_AddBeginingSigne(StringBuffer Value) {
    sp_ShiftStringLeft(Value);
    Value.insert(0,AWS_CAR_NEGATIF);
  }
  /**
   * Removes the run of leading spaces, so that a sign inserted at position 0 sits next to the
   * first digit.
   */
  private final void sp_ShiftStringLeft(StringBuffer Value) {
  	int index;
  	
	for (index = -1; (index < Value.length()) && (Value.charAt(index+1) == AWS_CAR_ESPACE);index++);
	if (index != -1)
		Value.delete(0,index+1);
   }

  
  private final int sp_extractDateNumber(String Value) {
	String DATE_PATTERN_FORMAT_STANDARD = sp_CreateDatePatternFormatStandard();
  	
	// A date typed without the session separator is taken as packed digits, and separators are
	// inserted according to the session field order.
	if(Value.indexOf(m_Session.getDateSeparatorChar()) == -1)
 		Value = sp_ConvertDateNumToDateStandard(Value); // Must contain a Separator Char
	
  	MessageFormat msgFormat = new MessageFormat(DATE_PATTERN_FORMAT_STANDARD);
  	Object[] tabObj;
  	try {
  		tabObj = msgFormat.parse(Value);  // AAAA, MM, JJ
  	} catch (ParseException e) {
  		addExecTraceInFileErr(4,"{Adelia Runtime - sp_extractDateNumber("+Value+")} : "+e.toString()); 
  		return 0;
  	}
  	
	// The year is argument 0, the month argument 1 and the day argument 2, whatever the display
	// order. So year 1, month 2, day 3 gives 10203, and year 1, month 1, day 1 gives
	// AWS_DATE_LOVAL. MessageFormat returns the integer fields as Long, hence the casts. Text that
	// cannot be parsed gives 0, which sp_checkDateValue rejects because month 0 is out of range.
	return (int)(((Long)tabObj[0]).longValue()*(long)10000 + ((Long)tabObj[1]).longValue()*(long)100 + ((Long)tabObj[2]).longValue());  // AAAAMMJJ  	
  }	

  private final int sp_extractDateISONumber(String Value) {

	MessageFormat msgFormat = new MessageFormat(AWS_DATE_PATTERN_ISO);
  	Object[] tabObj;
  	try {
  		tabObj = msgFormat.parse(Value);  // AAAA, MM, JJ
  	} catch (ParseException e) {
  		addExecTraceInFileErr(4,"{Adelia Runtime - sp_extractDateISONumber("+Value+")} : "+e.toString()); 
  		return 0;
  	}
  	
	return (int)(((Long)tabObj[0]).longValue()*(long)10000 + ((Long)tabObj[1]).longValue()*(long)100 + ((Long)tabObj[2]).longValue());  // AAAAMMJJ  	
  }	
  
  /**
   * Only the first two fields in the session order get a separator; the last field takes the rest
   * of the string. Day and month take 2 digits and the year 4. In day, month, year order,
   * "DDMMYYYY" becomes "DD/MM/YYYY" when '/' is the separator.
   */
  private final String sp_ConvertDateNumToDateStandard(String Date) {
  	StringBuffer sb = new StringBuffer(Date);
  	int index = 0;
  	
  	for (int i=1;i<=2;i++)
	  switch (m_Session.sp_getDatePatternCharOrder(i)) {
	  	case AWS_PATTERN_DAY_CHAR: index += 2;
							sb.insert(index++,m_Session.getDateSeparatorChar());	// Insert sep day
							break;	 							
	  	case AWS_PATTERN_MONTH_CHAR: index += 2;
							sb.insert(index++,m_Session.getDateSeparatorChar());	// Insert sep month
							break;	 							
	  	case AWS_PATTERN_YEAR_CHAR: index += 4;
							sb.insert(index++,m_Session.getDateSeparatorChar());	// Insert sep Year
							break;	 							
	  }

	return sb.toString();
  }
  
  
  
  private final int sp_extractTimeNumber(String Value) {
	String TIME_PATTERN_FORMAT = sp_CreateTimePatternFormat();
		
  	MessageFormat msgFormat = new MessageFormat(TIME_PATTERN_FORMAT);
  	Object[] tabObj;
  	try {
  		tabObj = msgFormat.parse(Value);  // Hour, Minute, Second 
  	} catch (ParseException e) {
  		addExecTraceInFileErr(4,"{Adelia Runtime - sp_extractTimeNumber("+Value+")} : "+e.toString()); 
  		return 0;
  	}
  	
	// The hour is argument 0, the minute argument 1 and the second argument 2, so 4:05:06 gives
	// 40506. A parse failure gives 0.
	return (int)( ((Long)tabObj[0]).longValue()*(long)10000 + ((Long)tabObj[1]).longValue()*(long)100 + ((Long)tabObj[2]).longValue());  // HHMMSS  	
  }	

  private final int sp_extractTimeISONumber(String Value) {

	MessageFormat msgFormat = new MessageFormat(AWS_TIME_PATTERN_ISO);
  	Object[] tabObj;
  	try {
  		tabObj = msgFormat.parse(Value);  // Hour, Minute, Second
  	} catch (ParseException e) {
  		addExecTraceInFileErr(4,"{Adelia Runtime - sp_extractTimeISONumber("+Value+")} : "+e.toString()); 
  		return 0;
  	}
  	
	return (int)( ((Long)tabObj[0]).longValue()*(long)10000 + ((Long)tabObj[1]).longValue()*(long)100 + ((Long)tabObj[2]).longValue());  // HHMMSS  	
  }	
  
  private final long sp_extractTimeStampNumber(String Value) {
	String TIMESTAMP_PATTERN_FORMAT = sp_CreateTimeStampPatternFormat();
		
  	MessageFormat msgFormat = new MessageFormat(TIMESTAMP_PATTERN_FORMAT);
  	Object[] tabObj;
  	try {
  		tabObj = msgFormat.parse(Value);  // Year, Month, Day, Hour, Minute, Second, millisecond 
  	} catch (ParseException e) {
  		addExecTraceInFileErr(4,"{Adelia Runtime - sp_extractTimeStampNumber("+Value+")} : "+e.toString()); 
  		return 0;
  	} 
  	// The timestamp layout is YYYYMMDDhhmmssSSS as one long: year * 10^13, month * 10^11, day *
  	// 10^9, hour * 10^7, minute * 10^5, second * 10^3, then milliseconds. Year 1, month 2, day 3,
  	// 4:05:06.007 gives 10203040506007. A parse failure gives 0.
  	return ( ((Long)tabObj[0]).intValue()*10000000000000L + ((Long)tabObj[1]).intValue()*100000000000L +
			((Long)tabObj[2]).intValue()*1000000000L + ((Long)tabObj[3]).intValue()*10000000L +
			((Long)tabObj[4]).intValue()*100000L + ((Long)tabObj[5]).intValue()*1000L + 
			((Long)tabObj[6]).intValue());  // AAAA MM JJ hh mm ss ms
  }	
  
  private final long sp_extractTimeStampISONumber(String Value) {

	MessageFormat msgFormat = new MessageFormat(AWS_TIME_STAMP_PATTERN_ISO);
  	Object[] tabObj;
  	try {
  		tabObj = msgFormat.parse(Value);  // Year, Month, Day, Hour, Minute, Second, millisecond 
  	} catch (ParseException e) {
  		addExecTraceInFileErr(4,"{Adelia Runtime - sp_extractTimeStampISONumber("+Value+")} : "+e.toString()); 
  		return 0;
  	}
  	
	// ISO form "YYYY-MM-DD-hh.mm.ss.SSS", packed into the same long layout as
	// sp_extractTimeStampNumber.
	return ( ((Long)tabObj[0]).intValue()*10000000000000L + ((Long)tabObj[1]).intValue()*100000000000L +
			((Long)tabObj[2]).intValue()*1000000000L + ((Long)tabObj[3]).intValue()*10000000L +
			((Long)tabObj[4]).intValue()*100000L + ((Long)tabObj[5]).intValue()*1000L + 
			((Long)tabObj[6]).intValue());  // AAAA MM JJ hh mm ss ms
  }	


  /**
   * The argument numbers are fixed (year {0}, month {1}, day {2}); only their order and the
   * separator follow the session. With day, month, year order and '/' this gives "{2,
   * number,00}/{1, number,00}/{0, number,0000}", which is used both to parse and to format.
   */
  private final String sp_CreateDatePatternFormatStandard() {
  	StringBuffer patternS = new StringBuffer();
  	
 	for (int i=1;i<=3;i++) {
 		switch (m_Session.sp_getDatePatternCharOrder(i)) {
 			case AWS_PATTERN_DAY_CHAR: patternS.append("{2, number,00}");
 				break;
 			case AWS_PATTERN_MONTH_CHAR: patternS.append("{1, number,00}");
 				break;
 			case AWS_PATTERN_YEAR_CHAR: patternS.append("{0, number,0000}");
 				break;
 		}
 		if (i != 3)
 			patternS.append(m_Session.getDateSeparatorChar());
 	}

	return patternS.toString();
  }

  private final String sp_CreateTimePatternFormat() {
  	StringBuffer patternS = new StringBuffer();
  	
 	for (int i=1;i<=3;i++) {
 		switch (sp_getTimePatternCharOrder(i)) {
 			case AWS_PATTERN_HOUR_CHAR: patternS.append("{0, number,00}");
 				break;
 			case AWS_PATTERN_MINUTE_CHAR: patternS.append("{1, number,00}");
 				break;
 			case AWS_PATTERN_SECOND_CHAR: patternS.append("{2, number,00}");
 				break;
 		}
 		if (i != 3)
 			patternS.append(m_Session.getTimeSeparatorChar());
 	}

	return patternS.toString();
  }

  /**
   * Layout: date pattern, then '-', then hour {3}, minute {4} and second {5} in locale order with
   * the time separator, then the time separator and milliseconds {6} on 3 digits.
   */
  private final String sp_CreateTimeStampPatternFormat() {
    String DATE_PATTERN_FORMAT_STANDARD = sp_CreateDatePatternFormatStandard();
  	StringBuffer patternS = new StringBuffer(new StringBuffer(DATE_PATTERN_FORMAT_STANDARD).append(AWS_SEP_DATE_TIME).toString());
  	
  	for (int i=1;i<=3;i++) {
 		switch (sp_getTimePatternCharOrder(i)) {
 			case AWS_PATTERN_HOUR_CHAR: patternS.append("{3, number,00}");
 				break;
 			case AWS_PATTERN_MINUTE_CHAR: patternS.append("{4, number,00}");
 				break;
 			case AWS_PATTERN_SECOND_CHAR: patternS.append("{5, number,00}");
 				break;
 		}
 		if (i != 3)
 			patternS.append(m_Session.getTimeSeparatorChar());
 	}
	patternS.append(m_Session.getTimeSeparatorChar());
	patternS.append("{6, number,000}");
	
	return patternS.toString();
  }
 

 /**
  * The order of hour, minute and second is read from the MEDIUM time pattern of the session locale
  * by comparing the first positions of 'H', 'm' and 's'. For "HH:mm:ss", order 1 is 'H', order 2
  * is 'm' and order 3 is 's'. Order 2 picks the middle of the three positions.
  */
 private final char sp_getTimePatternCharOrder(int order) {
	String timePattern = ((SimpleDateFormat)DateFormat.getTimeInstance (DateFormat.MEDIUM,m_Session.getLocale())).toPattern();
	int occValue = 0; 
	
	int firtOccPatternHourCar = timePattern.indexOf(AWS_PATTERN_HOUR_CHAR);
	int firtOccPatternMinuteCar = timePattern.indexOf(AWS_PATTERN_MINUTE_CHAR);
	int firtOccPatternSecondCar = timePattern.indexOf(AWS_PATTERN_SECOND_CHAR);
	
	switch (order) {
	 case 1: occValue = Math.min(firtOccPatternSecondCar,Math.min(firtOccPatternHourCar,firtOccPatternMinuteCar));
		 break;
	 case 2: if (firtOccPatternSecondCar < firtOccPatternHourCar) {
	 			if (firtOccPatternHourCar < firtOccPatternMinuteCar)
		 			occValue = firtOccPatternHourCar;
		 		else
				 	occValue = Math.max(firtOccPatternSecondCar,firtOccPatternMinuteCar);
 			 } else if (firtOccPatternSecondCar < firtOccPatternMinuteCar)
		 				occValue = firtOccPatternSecondCar;
		 		else 
				 	occValue = Math.max(firtOccPatternHourCar,firtOccPatternMinuteCar);
		 break;
	 case 3: occValue = Math.max(firtOccPatternSecondCar,Math.max(firtOccPatternHourCar,firtOccPatternMinuteCar));
		 break;
	}

	if (occValue == firtOccPatternSecondCar)
		return AWS_PATTERN_SECOND_CHAR;
	else if (occValue == firtOccPatternHourCar)
		return AWS_PATTERN_HOUR_CHAR;
	else
		return AWS_PATTERN_MINUTE_CHAR; 
 }
 
 
  
  
  private final String sp_formatDateNumber(int Value,short EditCode) 
  {
  	int jour,mois,annee;
   StringBuffer sb;
   
   // With the BLV edit code the lowest date is shown as an empty field.
   if((EditCode == AWS_CODE_EDIT_BLV) && (Value == AWS_DATE_LOVAL))
   		return "";
   		
  	// Splits YYYYMMDD: 10203 gives year 1, month 2, day 3.
  	annee = Value/10000;
  	mois = (Value%10000)/100;
  	jour = (Value%100);
  	sb = new StringBuffer();
  	Object[] tabObj = {new Integer(annee),new Integer(mois),new Integer(jour)};
	String DATE_PATTERN_FORMAT_STANDARD = sp_CreateDatePatternFormatStandard();
  	MessageFormat msgFormat = new MessageFormat(DATE_PATTERN_FORMAT_STANDARD);
  	msgFormat.format(tabObj,sb,null);
  	
  	return sb.toString();
  }
  
  
  private final String sp_formatTimeNumber(int Value,short EditCode)
  {
  	int heure,minute,seconde;
	StringBuffer sb;
   
   // With the BLV edit code midnight (0) is shown as an empty field.
   if((EditCode == AWS_CODE_EDIT_BLV) && (Value == AWS_TIME_LOVAL))
   		return "";

  	heure = Value/10000;
	minute = (Value/100)%100;
  	seconde = Value%100; 
  	Object[] tabObj = {new Integer(heure),new Integer(minute),new Integer(seconde)};
	sb = new StringBuffer();
	String TIME_PATTERN_FORMAT = sp_CreateTimePatternFormat();
  	MessageFormat msgFormat = new MessageFormat(TIME_PATTERN_FORMAT);
  	msgFormat.format(tabObj,sb,null);
  	
  	return sb.toString();
  }

  
  private final String sp_formatTimeStampNumber(long Value,short EditCode)
  {
  	int annee,mois,jour,heure,minute,seconde,millisec;
	StringBuffer sb;
  
   	// With the BLV edit code AWS_TMS_LOVAL is shown as an empty field.
   	if((EditCode == AWS_CODE_EDIT_BLV) && (Value == AWS_TMS_LOVAL))
	   	return "";

  	// Inverse of sp_extractTimeStampNumber: 10203040506007 splits into 1, 2, 3, 4, 5, 6, 7.
  	annee = (int)(Value/10000000000000L);
  	mois = (int)((Value/100000000000L)%100);
  	jour = (int)((Value/1000000000L)%100);

	heure = (int)((Value/10000000L)%100);
	minute = (int)((Value/100000L)%100);
	seconde = (int)((Value/1000)%100);
	millisec = (int)(Value%1000);

	Object[] tabObj = {new Integer(annee),new Integer(mois),new Integer(jour),new Integer(heure),
						new Integer(minute),new Integer(seconde),new Integer(millisec)};
 	sb = new StringBuffer();
	String TIMESTAMP_PATTERN_FORMAT = sp_CreateTimeStampPatternFormat();
  	MessageFormat msgFormat = new MessageFormat(TIMESTAMP_PATTERN_FORMAT);
  	msgFormat.format(tabObj,sb,null);
  	return sb.toString();
  }

  /**
   * Each edit code has a rule for zero and for the sign, on top of the pattern from
   * m_TabPatternCodeEdit. The grouping separator is replaced only when the session fixes one.
   */
  private final String sp_formatLongNumber(long Value, short CodeEdit,int AdeliaTypeLength) 
  {
  String resultFormat = "";
  String tempResult;
  int minIntegerDigits;
  NumberFormat nf = NumberFormat.getNumberInstance(m_Session.getLocale());
  DecimalFormat DEC_FORMAT = (DecimalFormat)nf;

  if (m_Session.m_FIXED_MILLIER_SEPARATOR_CAR) {       
	DecimalFormatSymbols dfs = DEC_FORMAT.getDecimalFormatSymbols();
   	if (m_Session.m_FIXED_MILLIER_SEPARATOR_CAR)
  		dfs.setGroupingSeparator(m_Session.m_MILLIER_SEPARATOR_CAR);
	DEC_FORMAT.setDecimalFormatSymbols(dfs);
 }
  DEC_FORMAT.applyPattern(m_TabPatternCodeEdit[CodeEdit]);
  
  switch (CodeEdit) {
		   // No edit code: the absolute value is padded with zeros to the field length, so -42 in
		   // a 5-digit field gives "00042". The previous minimum is put back because DEC_FORMAT is
		   // reconfigured per call.
		   case AWS_CODE_EDIT_AUCUN:	if (Value < 0) Value = -Value; 
		                                minIntegerDigits = DEC_FORMAT.getMinimumIntegerDigits();
						        				DEC_FORMAT.setMinimumIntegerDigits(AdeliaTypeLength);
	                            
	                                   resultFormat = DEC_FORMAT.format(Value);
	                                   
        						   DEC_FORMAT.setMinimumIntegerDigits(minIntegerDigits);
	                                   
	                                   break;
		   case AWS_CODE_EDIT_A:
	       case AWS_CODE_EDIT_J:
		   // A, J and N print zero as "" only for a one-digit field; B, D, K, M, O and Q print
		   // zero as "" for every length.
		   case AWS_CODE_EDIT_N: if((Value == 0) && (AdeliaTypeLength == 1))
		                          break;
		                       resultFormat = DEC_FORMAT.format(Value);
		                       break;
		   case AWS_CODE_EDIT_B:
		   case AWS_CODE_EDIT_D:
		   case AWS_CODE_EDIT_K:
		   case AWS_CODE_EDIT_M:
		   case AWS_CODE_EDIT_O:
		   case AWS_CODE_EDIT_Q: if (Value == 0)
		   							   break;
		   						   resultFormat = DEC_FORMAT.format(Value);
		   						   break;
		   
		                     
		   case AWS_CODE_EDIT_C:
		   case AWS_CODE_EDIT_L:
		   case AWS_CODE_EDIT_P: resultFormat = DEC_FORMAT.format(Value);
		                 		 break;
		   // Y splits digits with '/' from the right. The value is padded to length - 1 digits, so
		   // in a 6-digit field 123456 becomes "12/34/56" and 1234 in a 4-digit field becomes
		   // "12/34". Zero in a field of 2 digits or fewer gives "".
		   case AWS_CODE_EDIT_Y: if((AdeliaTypeLength > 2) || (Value != 0)) { 
  		               		        if (Value < 0) Value = -Value;    
  									minIntegerDigits = DEC_FORMAT.getMinimumIntegerDigits();
						        	 DEC_FORMAT.setMinimumIntegerDigits(AdeliaTypeLength-1);
					                     tempResult = DEC_FORMAT.format(Value);
				                   DEC_FORMAT.setMinimumIntegerDigits(minIntegerDigits);
					                     // separation des jours, mois et annees

                                       if (AdeliaTypeLength < 3)
                                      	resultFormat = tempResult;
                                       else {
										StringBuffer sbTemp = new StringBuffer(tempResult);
							           switch (AdeliaTypeLength) {	                              	
		                                  case 3:  sbTemp.insert(1,'/');
		                                  break;
		                                  
			                              case 4:  sbTemp.insert(tempResult.length()-2,'/');
			                              break;
			                              
			                              case 5: sbTemp.insert(tempResult.length()-1,'/');
                                          	sbTemp.insert(tempResult.length()-3,'/');
                                          break;
                                          
			                              default: sbTemp.insert(tempResult.length()-2,'/');
			                                       sbTemp.insert(tempResult.length()-4,'/');
                                           break;
							        	}
							        	resultFormat = sbTemp.toString();
							       }
							}
		               		break;
	       // Z, 2 and 4 print zero as "" and drop the sign; 1 drops the sign and blanks zero only
	       // in a one-digit field; 3 always prints the absolute value. Codes with no case here,
	       // such as AWS_CODE_EDIT_BLV, give "".
	       case AWS_CODE_EDIT_Z: if(Value == 0)
		   							  break;
		                        if (Value < 0) Value = -Value;                                      
	   	                    resultFormat = DEC_FORMAT.format(Value);
	   	                    break;
	   	                                 
	   	   case AWS_CODE_EDIT_1: if((Value == 0) && (AdeliaTypeLength == 1))
						  		  break;
							  if (Value < 0) Value = -Value;                                      
							  resultFormat = DEC_FORMAT.format(Value);
							  break;                                		                    	 
			
           case AWS_CODE_EDIT_2:
		   case AWS_CODE_EDIT_4: if(Value == 0)
		   							  break;
		                        if (Value < 0) Value = -Value;                                      
	   	                    resultFormat = DEC_FORMAT.format(Value);
	   	                    break;

		   case AWS_CODE_EDIT_3: if (Value < 0) Value = -Value;                                      
	   	                          resultFormat = DEC_FORMAT.format(Value);
				    	        break;
		   	                          
		default: break;
  }
  
  return resultFormat;
  }
  
  
  
  /**
   * An edit word starting with " 0" means "blank when zero": the space is removed for the fill,
   * and the whole result becomes "" when the value is 0. The value is formatted without sign,
   * padded to the field length, and its leading zeros are turned into spaces before
   * sp_ConstEditWord places them.
   */
  private final String sp_formatLongNumber(long Value, String WordEdit,int AdeliaTypeLength) {
 	boolean negativNumber = (Value < 0);
	boolean commenceParEspaceZero = false;

  	if ((WordEdit.length()>=2) && (WordEdit.charAt(0) == ' ') && (WordEdit.charAt(1) == '0')) {
		commenceParEspaceZero = true;
		WordEdit = WordEdit.substring(1, WordEdit.length());
	}
	NumberFormat nf = NumberFormat.getNumberInstance(m_Session.getLocale());
	DecimalFormat DEC_FORMAT = (DecimalFormat)nf;
	
   	if (m_Session.m_FIXED_MILLIER_SEPARATOR_CAR) {
   		DecimalFormatSymbols dfs = DEC_FORMAT.getDecimalFormatSymbols();
   		if (m_Session.m_FIXED_MILLIER_SEPARATOR_CAR)
  			dfs.setGroupingSeparator(m_Session.m_MILLIER_SEPARATOR_CAR);
 		DEC_FORMAT.setDecimalFormatSymbols(dfs);
   	}
	if (negativNumber) Value = -Value; // formatage en positif, le signe est traite par le mot d'edition

	DEC_FORMAT.applyPattern(m_TabPatternCodeEdit[0]); // pattern "0.#"

    int minIntegerDigits = DEC_FORMAT.getMinimumIntegerDigits();

	DEC_FORMAT.setMinimumIntegerDigits(AdeliaTypeLength);

   	String resultFormat = DEC_FORMAT.format(Value);

	DEC_FORMAT.setMinimumIntegerDigits(minIntegerDigits);
	
	StringBuffer sbResult = new StringBuffer(resultFormat);

	for (int index = 0; (index < sbResult.length()) && (sbResult.charAt(index) == '0'); index++)
	 	sbResult.setCharAt(index,' ');

	resultFormat = sp_ConstEditWord(WordEdit,AdeliaTypeLength,negativNumber,sbResult);
	return (commenceParEspaceZero && Value == 0)?"":resultFormat.trim();
  }

  
  /**
   * Fills the edit word from left to right. Each blank, '*' or '0' position of the word takes the
   * next character of Value. The first '*' turns on asterisk fill up to that position, and the
   * first '0' ends zero suppression from that position on. Finally the separator codes 1, 2 and 3
   * (the same values as AWS_DECIMAL_SEPARATOR_CODE, AWS_MILLIER_SEPARATOR_CODE and
   * AWS_DATE_SEPARATOR_CODE) become the session separators. Value arrives with its leading zeros
   * already turned into spaces.
   */
  private final String sp_ConstEditWord(String WordEdit,int AdeliaTypeLength, boolean isNegativ,StringBuffer Value) {
	int nbDigits = Value.length();
	int index = 0;
	int indexSearch = 0;
	int indiceEtoile = -1;
	int indiceZero = Integer.MAX_VALUE;
	int nbSpaces;

	StringBuffer sbWordEdit = new StringBuffer(WordEdit);
	boolean existSigneDebut;
	String stringSearch = " *0";
	boolean ZeroLead = false;
	boolean LeadToProcess = false;

	// A value that parses as zero is turned into all spaces, so a zero amount prints only the
	// literal characters of the word, plus any '0' or '*' fill.
	try {
		if (Double.parseDouble(Value.toString()) == 0)
			for (int i = 0; i < Value.length(); i++)
				Value.setCharAt(i,' ');
	} catch (NumberFormatException e) {
	 		addExecTraceInFileErr(4,"{Adelia Runtime - sp_ConstEditWord("+WordEdit+", "+AdeliaTypeLength+", "+isNegativ+", "+Value+")} : "+e.toString());
	}

	// ZeroLead is true when the word starts with '0' and the number of blank or '*' positions
	// after it equals the field length. The leading '0' is then only a marker: it is blanked and
	// takes no digit, which is why index is not advanced for it at 3802.
	if (WordEdit.charAt(0) == '0') {
		nbSpaces = 0;
		for (int i = 1; (i < WordEdit.length()); i++) 
			if ((WordEdit.charAt(i) == ' ') || (WordEdit.charAt(i) == '*'))
				nbSpaces++;			
		ZeroLead = (nbSpaces == AdeliaTypeLength);		
	} 
	
	// Before any '*' or '0' is met, the search looks for the first of " *0". After one of them is
	// found it looks only for blanks, so only the first '*' and the first '0' set indiceEtoile and
	// indiceZero. The loop stops when the digits run out or when no position is left
	// (sp_FindFirstIndexCar returns the length).
	while((index < nbDigits) && ((indexSearch = sp_FindFirstIndexCar(WordEdit,indexSearch,stringSearch)) != WordEdit.length())) {	  
		switch (WordEdit.charAt(indexSearch)) {
			case '*': indiceEtoile = indexSearch;
			          stringSearch = " ";
					  break;
			case '0': indiceZero = indexSearch;
				      stringSearch = " ";
					  LeadToProcess = true;
				      break;
		}
		
		if (ZeroLead && LeadToProcess) {
			sbWordEdit.setCharAt(indexSearch,' ');
			LeadToProcess = false;
		}
		else
			 sbWordEdit.setCharAt(indexSearch,Value.charAt(index));
	
		if (WordEdit.charAt(indexSearch) != '0' || !ZeroLead) 
		   index++;
		indexSearch++;
	}
	index = 0;
	// Asterisk protection: up to and including the first '*', every space or '0' that comes before
	// the first significant digit becomes '*'.
	while ((index <= indiceEtoile) && (!Character.isDigit(sbWordEdit.charAt(index)) || (sbWordEdit.charAt(index) == '0'))) {
		if ((sbWordEdit.charAt(index) ==  '0') ||
			(sbWordEdit.charAt(index) ==  ' '))
			sbWordEdit.setCharAt(index,'*');
		index++;
	}
	// From the '*' position onwards, blanks left between digits become '0' so the number has no
	// inner gaps.
	if (indiceEtoile >= 0) {
		index = indiceEtoile;
		while (index < sbWordEdit.length()) {
			if (sbWordEdit.charAt(index) ==  ' ') 
				sbWordEdit.setCharAt(index,'0');
			index++;
		}
	}
	// Right of the first '0' in the word, remaining blanks become '0'. Positions at or left of it
	// keep their suppressed blanks.
	index = sbWordEdit.length()-1;
	while (index > indiceZero) {
		if (sbWordEdit.charAt(index) ==  ' ') 
			sbWordEdit.setCharAt(index,'0');
		index-- ;
	}
	// The place of the sign is read before the leading characters are blanked, because blanking
	// can remove a leading '-'.
	existSigneDebut = (sp_whereIsSigne(sbWordEdit) == AWS_SIGNE_FIRST);

	// Everything before the first digit or '*' is blanked, except a decimal separator (session
	// character or code 1) just before a digit. That separator stays, so a value below one keeps
	// its separator. The blanking never goes past the first '0' of the word, so zero suppression
	// ends there.
	if ((index = sp_FindFirstIndexCar(sbWordEdit.toString(),0,"0123456789*")) != sbWordEdit.length()) {
		if (index != 0 && Character.isDigit(sbWordEdit.charAt(index)) && (sp_FindFirstIndexCar(sbWordEdit.toString(),index-1,""+m_Session.getDecimalSeparatorChar()+(char)1) == index-1))
			index--;			
		
		indexSearch = 0;
		while ((indexSearch < Math.min(index, (indiceZero == Integer.MAX_VALUE)?indiceZero:indiceZero+1))) {
			sbWordEdit.setCharAt(indexSearch,' ');
			indexSearch++;
		}
	} else {
			indexSearch = 0;
			while(indexSearch < sbWordEdit.length()) {
				sbWordEdit.setCharAt(indexSearch,' ');
				indexSearch++;
			}
	}
	// For a positive number the sign characters of the word are removed. For a negative number a
	// leading sign is moved against the digits, and a trailing one is rewritten as '-' or "CR".
	if (!isNegativ) {
		sp_SupprimeSigne(sbWordEdit);
	} else 
		if (existSigneDebut)
			sp_AddBeginingSigne(sbWordEdit);
		else
			sp_ModifySigne(sbWordEdit);

	// '&' in an edit word stands for a blank that must survive the filling pass, so it is turned
	// into a space only at the end.
	index = 0;
	while (index < sbWordEdit.length()) {
		if (sbWordEdit.charAt(index) == '&') sbWordEdit.setCharAt(index,' ');
		index++;
	}

	// Remplacement des codes de separateurs (date, milliers, decimal)
	index = 0;
	while (index < sbWordEdit.length()) {
		if (sbWordEdit.charAt(index) == (char)3) sbWordEdit.setCharAt(index,m_Session.getDateSeparatorChar());
		index++;
	}	
	
	index = 0;
	while (index < sbWordEdit.length()) {
		if (sbWordEdit.charAt(index) == (char)2) sbWordEdit.setCharAt(index,m_Session.getGroupingSeparatorChar());
		index++;
	}	
	
	index = 0;
	while (index < sbWordEdit.length()) {
		if (sbWordEdit.charAt(index) == (char)1) sbWordEdit.setCharAt(index,m_Session.getDecimalSeparatorChar());
		index++;
	}
	return sbWordEdit.toString();
   }	
  
  /**
   * Returns the smallest index at or after indexSearch where any character of carSearch occurs, or
   * searchString.length() when none does. Callers test against the length, not -1.
   */
  private final int sp_FindFirstIndexCar(String searchString, int indexSearch, String carSearch) {
	int indexCar;	
	int minIndex = searchString.length();
	int indexCarSearch;

	for (indexCarSearch = 0; indexCarSearch < carSearch.length(); indexCarSearch++) {
		indexCar = searchString.indexOf(carSearch.charAt(indexCarSearch), indexSearch);
		if ((indexCar != -1) && (indexCar < minIndex))
			minIndex = indexCar;	
	}
	return minIndex;
  }	

  /**
   * The same code rules as sp_formatLongNumber, applied to a field with decimals. Both separators
   * are replaced only when the session fixes them.
   */
  private final String sp_formatDoubleNumber(double Value, short CodeEdit,int AdeliaTypeLength, short AdeliaTypeNbDec) 
  {
  String resultFormat = "";
  String wordEdit;
  String tempRes;
  int indexDecimalChar;
  NumberFormat nf = NumberFormat.getNumberInstance(m_Session.getLocale());
  DecimalFormat DEC_FORMAT = (DecimalFormat)nf;
  
  int minIntegerDigits;
  int minFractionDigits;

  DEC_FORMAT.applyPattern(m_TabPatternCodeEdit[CodeEdit]);

  if ((m_Session.m_FIXED_DECIMAL_SEPARATOR_CAR)||(m_Session.m_FIXED_MILLIER_SEPARATOR_CAR)) {
     DecimalFormatSymbols dfs = DEC_FORMAT.getDecimalFormatSymbols();
 	   
   	if (m_Session.m_FIXED_DECIMAL_SEPARATOR_CAR) 
      	dfs.setDecimalSeparator(m_Session.m_DECIMAL_SEPARATOR_CAR);
   	if (m_Session.m_FIXED_MILLIER_SEPARATOR_CAR)
  			dfs.setGroupingSeparator(m_Session.m_MILLIER_SEPARATOR_CAR);
		DEC_FORMAT.setDecimalFormatSymbols(dfs);
  }
  
  switch (CodeEdit) {
  
	    // No edit code: absolute value, integer part padded to length - decimals, and the decimal
	    // separator removed. In a 5,2 field 3.5 becomes "003.50" and then "00350". The separator
	    // is looked up as the session character, so it must match the formatter's symbol.
	    case AWS_CODE_EDIT_AUCUN: 	if(Value < 0) Value = -Value; 
									minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();
									
						        	minIntegerDigits = DEC_FORMAT.getMinimumIntegerDigits();
						        	DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
						        	DEC_FORMAT.setMinimumIntegerDigits(AdeliaTypeLength - AdeliaTypeNbDec);
						        		
	                                tempRes = DEC_FORMAT.format(Value);
									
									// suppression du separateur decimal
									indexDecimalChar = tempRes.indexOf(m_Session.getDecimalSeparatorChar());
									resultFormat = tempRes.substring(0,indexDecimalChar);
									resultFormat = resultFormat + tempRes.substring(indexDecimalChar+1,tempRes.length());
									DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
						   			DEC_FORMAT.setMinimumIntegerDigits(minIntegerDigits);
									break;

		   case AWS_CODE_EDIT_A:
		   case AWS_CODE_EDIT_C:
	   	   case AWS_CODE_EDIT_J:
		   case AWS_CODE_EDIT_L:
	   	   case AWS_CODE_EDIT_N:
		   case AWS_CODE_EDIT_P:	minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();
		   							DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
			   						resultFormat = DEC_FORMAT.format(Value);
			   						DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
									break;
		
		   case AWS_CODE_EDIT_B:
		   case AWS_CODE_EDIT_D:
		   case AWS_CODE_EDIT_K:
		   case AWS_CODE_EDIT_M:
		   case AWS_CODE_EDIT_O:
	   	   case AWS_CODE_EDIT_Q: if(Value == 0)
		   							break;
	   	   						minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();
	   	   						DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
			   					resultFormat = DEC_FORMAT.format(Value);
			   					DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
			   					break;
						
		   // Y for a decimal field goes through an edit word built from the field length.
		   case AWS_CODE_EDIT_Y: 	wordEdit = sp_ConvertEditCodeToWordEdit(AWS_CODE_EDIT_Y,AdeliaTypeLength,AdeliaTypeNbDec);
									resultFormat = sp_formatDoubleNumber(Value,wordEdit,AdeliaTypeLength,AdeliaTypeNbDec);
									break;
			  
		   // Z blanks zero, drops the sign and removes the decimal separator, as the no-code case
		   // does, but without integer padding.
		   case AWS_CODE_EDIT_Z: if(Value == 0) 
						  		          break;
							if(Value < 0) Value = -Value;
                    		         minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();
                    		         DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
  					                 tempRes = DEC_FORMAT.format(Value);
  					                 indexDecimalChar = tempRes.indexOf(m_Session.getDecimalSeparatorChar());
					                 resultFormat = tempRes.substring(0,indexDecimalChar);
					                 resultFormat = resultFormat + tempRes.substring(indexDecimalChar+1,tempRes.length());
					                 DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
					                 break;

		   case AWS_CODE_EDIT_1:
		   case AWS_CODE_EDIT_3:				if(Value < 0) Value = -Value;
								 			minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();
								 			DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
									
											resultFormat = DEC_FORMAT.format(Value);
									
											DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
											break;
			  
           case AWS_CODE_EDIT_2:
		   case AWS_CODE_EDIT_4: if(Value == 0) 
						  		        break;
							   if(Value < 0) Value = -Value;
      		        			
                    		       minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();
                    		       DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
  			                       resultFormat = DEC_FORMAT.format(Value);
				                   DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
				                   break;

		  default: 	break;
  }
  return resultFormat;
  }


  
  private final String sp_formatDoubleNumber(double Value,String WordEdit,int AdeliaTypeLength,short AdeliaTypeNbDec) {
  	boolean negativNumber = (Value < 0);
	int minIntegerDigits;
	int minFractionDigits; 
    NumberFormat nf = NumberFormat.getNumberInstance(m_Session.getLocale());
    DecimalFormat DEC_FORMAT = (DecimalFormat)nf;
    
    if ((m_Session.m_FIXED_DECIMAL_SEPARATOR_CAR)||(m_Session.m_FIXED_MILLIER_SEPARATOR_CAR)) {
    		DecimalFormatSymbols dfs = DEC_FORMAT.getDecimalFormatSymbols();
    	    if (m_Session.m_FIXED_DECIMAL_SEPARATOR_CAR) 
       		   dfs.setDecimalSeparator(m_Session.m_DECIMAL_SEPARATOR_CAR);
    	    if (m_Session.m_FIXED_MILLIER_SEPARATOR_CAR)
   				dfs.setGroupingSeparator(m_Session.m_MILLIER_SEPARATOR_CAR);
  			DEC_FORMAT.setDecimalFormatSymbols(dfs);
    }
	    
	if (negativNumber) Value = -Value; // le signe est traite par le mot d'edition

 	// Index 17 is AWS_CODE_EDIT_3, whose pattern in the static table is the same "0.#" as
 	// AWS_CODE_EDIT_AUCUN.
 	DEC_FORMAT.applyPattern(m_TabPatternCodeEdit[17]); // pattern "0.#"

	minIntegerDigits = DEC_FORMAT.getMinimumIntegerDigits();
	minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();

	// setMinimumFractionDigits also raises the maximum when it is above the pattern's one digit.
	// With length 7 and 2 decimals, 3.5 becomes "00003.50" before blanking.
	DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
	DEC_FORMAT.setMinimumIntegerDigits(AdeliaTypeLength - AdeliaTypeNbDec);

   	String resultFormat = DEC_FORMAT.format(Value);

	DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
	DEC_FORMAT.setMinimumIntegerDigits(minIntegerDigits);
	
	StringBuffer sbResult = new StringBuffer(resultFormat);
	int index = 0;
	 				
	// Leading zeros are blanked up to, but not including, the zero just before the decimal
	// separator, so 0.50 keeps its "0". The decimal separator is then removed, because the edit
	// word carries its own separator code.
	while ((index < sbResult.length()) && (sbResult.charAt(index) == '0') && (sbResult.charAt(index+1) != m_Session.getDecimalSeparatorChar())) {
	  	sbResult.setCharAt(index,' ');
	  	index++;
	}
	
	for (index = 0; index < sbResult.length(); index++) 
		if (sbResult.charAt(index) == m_Session.getDecimalSeparatorChar())
			sbResult.deleteCharAt(index);	
	
	resultFormat = sp_ConstEditWord(WordEdit,AdeliaTypeLength,negativNumber,sbResult);
	return resultFormat.trim();
  }
  
  
  /**
   * For a leading sign, the sign and the spaces before the digits are removed and '-' is put back
   * at position 0. For a trailing sign, the last one or two characters are rewritten as '-' or
   * "CR", and any leading sign is blanked.
   */
  private final void sp_ModifySigne(StringBuffer Value) {
	switch (sp_whereIsSigne(Value)){
	  case AWS_SIGNE_FIRST: sp_SupprimeSigne(Value);
	  					   sp_ShiftStringLeft(Value);
	  					   Value.insert(0,AWS_CAR_NEGATIF);
	      			   break;
	  case AWS_SIGNE_LAST: 
	  				switch (sp_KindLastSigne(Value)){
	  				case AWS_SIGNE_SGN1: Value.setCharAt(Value.length()-1,AWS_CAR_NEGATIF);
	  							  		 break;
	  				case AWS_SIGNE_SGN2: Value.setCharAt(Value.length()-2,AWS_CAR_SIGNE_NEGATIF_21);
	  							  		 Value.setCharAt(Value.length()-1,AWS_CAR_SIGNE_NEGATIF_22);
							  			 break;
								  		
					}
	  		if (sp_ExistFirstSigne(Value)) 
	  			Value.setCharAt(0,AWS_CAR_ESPACE);
	  		break;
    }
   }

   	/**
   	 * For Y the template is chosen by field length and then cut from the right. The cut starts
   	 * where it has counted as many ' ' or '0' digit positions as the field length. For length 6
   	 * the template "...0 /  /  " is cut to "0 /  /  ".
   	 */
   	private final String sp_ConvertEditCodeToWordEdit(short CodeEdit,int AdeliaTypeLength, short AdeliaTypeNbDec) {
	   
		switch (CodeEdit) {
		  case AWS_CODE_EDIT_Y:  {
		  			String format7;
		  			switch (AdeliaTypeLength) {
			  			
			  			case 3: format7 = "                             0 / ";
							    format7 = format7.replace('/',(char)3);
							    break;
			  			case 4: format7 = "                            0 /  ";
							    format7 = format7.replace('/',(char)3);
							    break;
			  			case 5: format7 = "                         0 /  / ";
							    format7 = format7.replace('/',(char)3);
							    break;
			  			default: format7 = "                        0 /  /  ";
							     format7 = format7.replace('/',(char)3);
							     break;
					}
		  			// Garde autant de positions de chiffres que la longueur de la zone
		  			int index1 = AdeliaTypeLength;
					int index2 = format7.length();
					while (index1 > 0) {
		  					index2--;
		  					if((format7.charAt(index2) == ' ') || (format7.charAt(index2) == '0'))
		  						index1--;
		  			}
		            return format7.substring(index2);
		  }
		  
		  default: return "";	
		}
	}
  
   /**
    * Value is YYYYMMDD. The February length is computed on each call with the Gregorian rule, so
    * year 400 allows 29 days and year 100 allows 28.
    */
   private final short sp_checkDateValue(int Value) {
  	int jour,mois,annee;
  	
  	annee = Value/10000;
  	mois = (Value%10000)/100;
  	jour = (Value%100);
  	int joursFevrier = ((annee%400==0) || (annee%4==0 && annee%100!=0))?29:28;
		
	if ((mois >= 1 && mois <= 12) &&
		(jour >= 1 && jour <= ((mois == 2)?joursFevrier:AWS_TAB_JOUR_MOIS[mois-1])))
		return AWS_OK;
	else
		return AWS_DATE_VAL_INCORRECTE;
  }

  /**
   * 24:00:00 is accepted as the only value with hour 24.
   */
  private final short sp_checkTimeValue(int Value) {
  	int heure,minute,seconde;
  	
  	heure = Value/10000;
  	minute = (Value/100)%100;
  	seconde = Value%100;
  	
	if ((heure <= 23) && (minute <= 59) && (seconde <= 59) || 
		(heure == 24) && (minute == 0)  && (seconde == 0))
		return AWS_OK;
	else
		return AWS_TIME_VAL_INCORRECTE;
  }

  /**
   * The date part is Value / 10^9 and the time part (Value / 1000) % 10^6. With hour 24, the
   * milliseconds must be 0.
   */
  private final short sp_checkTimeStampValue(long Value) {
  	int date,time;

  	date = (int)(Value/(long)1000000000);
  	time = (int)((Value/(long)1000)%(long)1000000);
  	if (sp_checkDateValue(date) != AWS_OK)
  	 	 return AWS_TIMESTAMP_VAL_INCORRECTE;
  	if (sp_checkTimeValue(time) != AWS_OK)
  	 	 return AWS_TIMESTAMP_VAL_INCORRECTE;
	if (time == 240000) {
  	 	 if ((Value%1000) != 0)
		 	return AWS_TIMESTAMP_VAL_INCORRECTE;
	}

	
	return AWS_OK;
  }

  /**
   * The input control is checked before the length, so a value that is both badly formed and too
   * long reports AWS_ALPHA_INCORRECTE.
   */
  private final short sp_checkAlphaType(String Value,int AdeliaTypeLength,boolean Obligatoire,short CtrlSaisie) {
	short error = AWS_OK;	
	
	if (CtrlSaisie != AWS_CTRL_SAISIE_AUCUN) {
		if ((error = sp_CheckType(Value,CtrlSaisie,Obligatoire)) != AWS_OK) {
			switch(error) {
					case AWS_ZONE_VIDE: return AWS_ALPHA_VIDE;
					default: return AWS_ALPHA_INCORRECTE;		
					}
		}
	}
	else
		if (Obligatoire && (Value == null || Value.length() == 0)) 
			return AWS_ALPHA_VIDE;
	if (Value.length() > AdeliaTypeLength)
		return AWS_ALPHA_LG_INCORRECTE;
	
	return error;
	
  } 		


  
  private final short sp_checkNumberType(String Value,int AdeliaTypeLength,short AdeliaTypeNbDec,boolean Obligatoire,short CtrlSaisie) {
	short error = AWS_OK;	
	// Edit characters are stripped first, so grouping separators and blanks do not count against
	// the field length.
	StringBuffer sb = new StringBuffer(Value);
	
	sp_supprEditWord(sb);
	if (CtrlSaisie != AWS_CTRL_SAISIE_AUCUN)
	 	if((error = sp_CheckType(sb.toString(),CtrlSaisie,Obligatoire)) != AWS_OK) 
	        switch(error) {
				case AWS_ZONE_VIDE: 	return AWS_NUM_VIDE;
				case AWS_ZONE_INCORRECTE: return AWS_NUM_INCORRECTE;
		    	}

	if (!sp_checkLengthNbDec(sb,AdeliaTypeLength,AdeliaTypeNbDec))
		error = AWS_NUM_LG_NBDEC_INCORRECTE;
	
	return error;
	
  } 		

  private final short sp_checkDateType(String Value,boolean Obligatoire,short CtrlSaisie) {
	short error = AWS_OK;	
	
	int date;
	
	if((error = sp_CheckType(Value,CtrlSaisie,Obligatoire)) != AWS_OK) 
        switch(error) {
			case AWS_ZONE_VIDE: 	return AWS_DATE_VIDE;
			case AWS_ZONE_INCORRECTE: return AWS_DATE_INCORRECTE;
	    	}

	date = sp_extractDateNumber(Value);
	error = sp_checkDateValue(date);
	return error;
	
  } 		

  private final short sp_checkTimeType(String Value,boolean Obligatoire) {
	short error = AWS_OK;	
	int time;

	if((error = sp_CheckType(Value,AWS_CTRL_SAISIE_TIME,Obligatoire)) != AWS_OK) 
        switch(error) {
			case AWS_ZONE_VIDE: 	return AWS_TIME_VIDE;
			case AWS_ZONE_INCORRECTE: return AWS_TIME_INCORRECTE;
	    	}
	
	time = sp_extractTimeNumber(Value);
	error = sp_checkTimeValue(time);
	
	return error;
  } 		

  private final short sp_checkTimeStampType(String Value,boolean Obligatoire) {
	short error = AWS_OK;	
	long timeStamp;

	if((error = sp_CheckType(Value,AWS_CTRL_SAISIE_TIME_STAMP,Obligatoire)) != AWS_OK) 
        switch(error) {
			case AWS_ZONE_VIDE: 	return AWS_TIMESTAMP_VIDE;
			case AWS_ZONE_INCORRECTE: return AWS_TIMESTAMP_INCORRECTE;
	    	}
	
	timeStamp = sp_extractTimeStampNumber(Value);
	error = sp_checkTimeStampValue(timeStamp);
	
	return error;
  } 		

  /**
   * With no input control nothing is checked here, not even a mandatory empty value. Upper and
   * lower case controls only test emptiness. Every other control is checked by the session
   * automaton indexed by CtrlSaisie.
   */
  private final short sp_CheckType(String Value,short CtrlSaisie,boolean Obligatoire) {
	short error = AWS_OK;	
	
	if (CtrlSaisie != AWS_CTRL_SAISIE_AUCUN) {
	 		if(Obligatoire && Value.equals("")) 
			    error = AWS_ZONE_VIDE;
		  	else
		    	if (CtrlSaisie != AWS_CTRL_SAISIE_MAJ &&
		    	    CtrlSaisie != AWS_CTRL_SAISIE_MIN &&
					!(sp_CheckLexicalAnalysis(Value,CtrlSaisie))) 
			       	error = AWS_ZONE_INCORRECTE;
		}
	return error;
 }

  private final boolean sp_CheckLexicalAnalysis(String Value, short CtrlSaisie) {
 	return (m_Session.m_AWSTAB_AUTOMATE[CtrlSaisie].checkString(Value));
  }
  	
  /**
   * nbDec counts the digits after the first decimal separator (session character or code 1),
   * ignoring trailing '0' and '-'. lg counts from the first character that is neither '0' nor '-'
   * up to the separator, a '-' or the end. For "0012,50" with ',' that gives lg = 2 and nbDec = 1.
   * The value fits when lg <= length - decimals and nbDec <= decimals.
   */
  private final boolean sp_checkLengthNbDec(StringBuffer Value,int AdeliaTypeLength,short AdeliaTypeNbDec) {
	int nbDec = 0;
	int lg = 0;
	int index;	
	
	if ((index = sp_FindFirstIndexCar(Value.toString(),0,""+m_Session.getDecimalSeparatorChar()+(char)1)) != Value.length()) {
		int indexFin = Value.length()-1;
		char car = Value.charAt(indexFin);
		
		while (car == AWS_CAR_NEGATIF || car == AWS_CAR_ZERO ) {
			indexFin--;
			car = Value.charAt(indexFin);						
		}
 		nbDec = indexFin - index;
	}
	
	index =  sp_FindFirstSubString(Value.toString(),"0"+AWS_CAR_NEGATIF);
	if (sp_ExistFirstSigne(Value)) {
		int indexFin;
		if ((indexFin = sp_FindFirstIndexCar(Value.toString(),0,""+m_Session.getDecimalSeparatorChar()+(char)1)) != Value.length()) { 	
			lg = indexFin - index;
		} else {
			lg = Value.length() - index;
		}
	} else {
		int indexFin;
		if ((indexFin = sp_FindFirstIndexCar(Value.toString(),0,""+m_Session.getDecimalSeparatorChar()+(char)1)) != Value.length()) { 	
			lg = indexFin - index;
		} else {
			if ((indexFin = sp_FindFirstIndexCar(Value.toString(),0,AWS_CAR_NEGATIF+"")) != Value.length()) {
				lg = indexFin - index;
			} else {
				lg = Value.length() - index;
			}
		}
	}	
	
	if ((lg <= (AdeliaTypeLength - AdeliaTypeNbDec)) && (nbDec <= AdeliaTypeNbDec))
		return true;
	else
		return false;	
 }


  /**
   * Returns the index of the first character that is NOT in carSearch; here that means skipping
   * leading '0' and '-'. It returns the length when every character is in the set.
   */
  private final int sp_FindFirstSubString(String searchString,String carSearch) {
	int indexCar;
	
	for (indexCar = 0; (indexCar < searchString.length()) && ((carSearch.indexOf(searchString.charAt(indexCar)) != -1));indexCar++);

	return indexCar;
  }

  private String sp_getStringType(short Type,int lg,short Dec,short ctrl) {
	
	switch(Type) {
		case AWS_TA_DATE: return "DATE["+ctrl+"]";
		case AWS_TA_TIME: return "TIME["+ctrl+"]";
		case AWS_TA_CHAINE: return "ALPHA("+lg+")["+ctrl+"]";
		case AWS_TA_NUM_P: return "NUM_P("+lg+", "+Dec+")["+ctrl+"]";
		case AWS_TA_NUM_E: return "NUM_E("+lg+", "+Dec+")["+ctrl+"]";
		case AWS_TA_BINAIRE_2: return "NUM_BIN_2["+ctrl+"]";
		case AWS_TA_BINAIRE_4: return "NUM_BIN_4["+ctrl+"]";
		case AWS_TA_TIME_STAMP: return "TIME_STAMP["+ctrl+"]";
		default: return "NOT DEFINED";
	}
  }

  
 /**
  * The master line wins. Each attribute of the slave line, with double quotes removed, is appended
  * only if its name occurs nowhere in the result so far; the test is a plain substring search.
  * Master "width=300" and slave "\"width=500,height=200\"" give "width=300,height=200". If both
  * lines are empty, the default popup line is returned.
  */
 private String sp_CalculCmdLine(String LineMaster,String LineSlave)
 {
   String curToken = null;
   int idxEqual = -1;
   String AttrName = null;
   StringBuffer resLineCmd = null;
   StringTokenizer st;
     
     if ((LineSlave!=null) && (LineSlave.length()>0)) {
        if ((LineMaster!=null) && (LineMaster.length()>0)) {
           // Les deux sont definis : les attributs de Master sont prioritaires,
           // on ajoute ceux de Slave absents de Master
           resLineCmd = new StringBuffer(LineMaster);
           st = new StringTokenizer(sp_TrimDoubleQuotes(LineSlave),",");
           while (st.hasMoreTokens()) {
               curToken = st.nextToken();
               // Extraire le nom de l'attribut en cours (ou tout le jeton si l'attribut
               // est sans valeur)
               if ((idxEqual = curToken.indexOf('='))!=-1)
                  AttrName = curToken.substring(0,idxEqual);
               else 
                  AttrName = curToken;
              if (resLineCmd.indexOf(AttrName)==-1) {             
                  if (resLineCmd.length()>0)
                      resLineCmd.append(",");
                  resLineCmd.append(curToken);
              }
            }
           return resLineCmd.toString();
         } 
         else // Line Master not defined
            return sp_TrimDoubleQuotes(LineSlave);
     }
     else {
         if ((LineMaster!=null) && (LineMaster.length()>0))
           return LineMaster;
         else
           return "resizable=yes,status=yes,screenX=300,left=300,screenY=200,top=200,height=400,width=180,scrollbars";
     }           
 }
    

  /**
   * Removes every double quote, not only those at the ends.
   */
  private String sp_TrimDoubleQuotes(String Line)
  {
  	 int i = 0;
  	 StringBuffer resLine = new StringBuffer(Line.length());
  	
  	 while(i < Line.length())
  	 {
  	   if (Line.charAt(i) != '"')
  	     resLine.append(Line.charAt(i));
  	   i++;	
  	 }	
  	 return resLine.toString();
  }

    /**
     * Ajoute l'extension du format au nom de fichier s'il n'en a pas.
     **/
    private void p_ProcessAliasFileName(StringBuffer FileName,String sFormat) {
		addExecTraceInFileErr(8,"{Adelia Runtime - p_ProcessAliasFileName("+FileName+", "+sFormat+") ->}");
		
		if (FileName == null)
			return;
		if (FileName.length()>0) {
			if (FileName.indexOf(".") == -1) {	// Pas d'extension
				// Ajout de l'extension
				FileName.append(".");
				FileName.append(sFormat); 
			}
		}
		addExecTraceInFileErr(8,"{Adelia Runtime - p_ProcessAliasFileName [OK] <-}");
    }


 /** 
  * Methode interne de nettoyage de tous les objets Adelia contenus dans la session Http
  * (liberation des instances du programme)
  * 
  * 
 */   
   
  private void p_FreeInstPgm()
  {
	 aProgramW instPgmW = null;
	 String strInst = null;
	 Enumeration p_Enumeration = null;
		String p_EnumerationName;
	 Vector p_vctInst = new Vector(5);

	// Recherche de tous les attributs Adelia de la session Http
    p_Enumeration = getHttpSession().getAttributeNames();
    while (p_Enumeration.hasMoreElements())
    {
      p_EnumerationName = (String)p_Enumeration.nextElement();
	  // Les attributs sont d'abord ranges dans un Vector car on ne peut pas
	  // supprimer un attribut pendant l'enumeration de la session
			if(p_EnumerationName.startsWith("AdeliaKey") && p_EnumerationName.compareTo("AdeliaKeyPoolSession")!=0) 
			p_vctInst.addElement(p_EnumerationName);
	    }
	    
	    // removeAttribute de tous les objets trouves
		for(int i = 0; i < p_vctInst.size(); i++)
		{
			strInst = (String)p_vctInst.elementAt(i);
			if(strInst != null && strInst.startsWith("AdeliaKeyInst")) {
			    if ((instPgmW = (aProgramW)getHttpSession().getAttribute(strInst)) != null)
				{
					if(instPgmW.registered) {
						instPgmW.getProgramHelper().unregisterProgramObject(instPgmW);
						instPgmW.registered = false;
			   		}
			  		instPgmW.closeCursors();
      			  	instPgmW.updateDirtyVarPool();
				} 
			}
	  		getHttpSession().removeAttribute(strInst);
		}
  }

  /**
   * null when the program has no session.
   */
  public DebugStaticHelper getProgramHelper() {
    if(m_Session != null)
      return m_Session.getDebugHelper();
    else 
      return null;
  }
}
