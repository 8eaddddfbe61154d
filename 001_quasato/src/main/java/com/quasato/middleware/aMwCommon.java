/*
 * Shared base for the middleware layer. It defines the numeric error, end-of-task, authentication
 * and send-mode codes and turns an error code into a localized message. It also appends a line to
 * a file found on the classpath, converts text between Unicode and single-byte EBCDIC, DOS and
 * Windows code pages, and reverses byte order. Each conversion first tries a sun.io converter
 * named Cp plus the code page number, cached per direction in static Hashtables, and falls back to
 * hand-built tables when that throws. The fallback keeps four lazily built lookups: the int arrays
 * tab1 and tab1_Ascii for byte to Unicode, and the Hashtables tab and tab_Ascii for Unicode to
 * byte, each guarded by a flag set once its build finishes. No set-up call is needed, and the
 * private pv_ routines that touch those tables are reached only through static synchronized
 * methods, so the table work runs under the class lock.
 */
package com.quasato.middleware;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import sun.io.ByteToCharConverter;
import sun.io.CharToByteConverter;

/**
 * Constantes et utilitaires communs du middleware : messages d'erreur,
 * conversions de jeux de caracteres et inversion de l'ordre des octets.
 */
public abstract class aMwCommon {    

    // Lecture des messages selon la langue utilisee
    private static java.util.ResourceBundle res;

    /** Version du MW Adelia utilise par le client. */
    protected final static short MW_VERSION = 10;
    /**
     * Release du MW Adelia utilise par le client. La release est
     * un nombre libre utilise pour marquer une legere evolution non
     * structurelle de la couche MW.
     */
    protected final static short MW_RELEASE = 0;
    /**
     * Protocole de la couche MW.
     */
    protected final static short MW_PROTOCOLE = 0;
    /** Erreur : incapacite du serveur d'aplication a localiser la base associee */
    protected final static int MW_ERROR_BD_NOT_FOUND           =  -1;

    /** Erreur : incapacite a etablir la connexion avec la base de données. */
    protected final static int MW_ERROR_CONNEXION_BD           =  -2;

    /** Erreur : incapacite a se deconnecter de la base de données. */
    protected final static int MW_ERROR_DECONNEXION_BD         =  -3;

    /** Erreur lors de la gestion de la liste dans une trame */
    protected final static int MW_ERROR_ADD_LIST_IN_TRAME    =  -4;
    
    /** Erreur lors de la gestion de la liste dans une trame */
    protected final static int MW_ERROR_GET_LIST_IN_TRAME    =  -5;
    
    /** Erreur si la trame est vide */
    protected final static int MW_ERROR_EMPTY_TRAME    =  -6;

    /** Aucune erreur n'est survenue, la diffusion s'est deroulee normalement. */
    public final static int MW_NO_ERROR                    =  0;


    /**
     * Erreur d'origine inconnue. Certaines couches sous-jacentes sont
     * susceptibles d'emettre des codes d'erreur imprevus. Ces erreurs
     * sont globalisees sous le terme d'erreurs inconnues.
     */
    protected final static int MW_ERROR_UNKNOWN                =  1;

    /**
     * Erreur de configuration. Une erreur detectee lors du controle
     * de coherence de la configuration declenche la levee de cette
     * exception.
     */
    public final static int MW_ERROR_CONFIG               =  2;

    /**
     * Erreur : incapacite a localiser l'association.
     */
    protected final static int MW_ERROR_ASSOC_NOT_FOUND        =  3;

    /**
     * Erreur : incapacite a localiser le serveur physique associe
     * a la configuration.
     */
    protected final static int MW_ERROR_SRVPHY_NOT_FOUND       =  4;

    /**
     * Code erreur quant l'utilisateur est localisable mais n'a pas
     * les droits d'acces pour executer le service Adelia.
     */
    protected final static int MW_ERROR_UNAUTHORIZED_USER      =  5;

    /**
     * Erreur : annulation de lancement par l'utilisateur.
     */
    protected final static int MW_ERROR_CANCEL_BY_USER        =  6;

    /**
     * Erreur : version client non habiliteé a lancer des traitements Adelia.
     */
    protected final static int MW_ERROR_BAD_CLIENT_VERSION      =  7;

    /**
     * Erreur : password incorrect.
     */
    protected final static int MW_ERROR_BAD_USER_PWD             =  8;

    /**
     * Erreur : incapacite a charger le service demande.
     */
    protected final static int MW_ERROR_LOAD_SERVICE           =  50;


    /**
     * Erreur : programme du service introuvable.
     */
    protected final static int MWSERVICE_PGM_NOT_FOUND          =  51;
    /**
     * Erreur : version du service introuvable.
     */
    protected final static int MWSERVICE_VERSION_NOT_FOUND          =  52;
    /**
     * Erreur : mauvaise version du programme.
     */
    protected final static int MWSERVICE_PGM_BAD_VERSION          =  53;
    /**
     * Erreur : service non declare.
     */
    protected final static int MWSERVICE_SERVICE_NOT_FOUND          =  54;

    /**
     * Erreur : incapacite a demarrer le service.
     */
    protected final static int MWSERVICE_PGM_NOT_LOADED              =  55;
    /**
     * Erreur : service non declare dans la table des services habilites
     */
    protected final static int MWSERVICE_SERVICE_NOT_ALLOWED        =  56;
    

    /**
     * Erreur de socket.
     */
    protected final static int MW_ERROR_SOCKET
                                                           =  101;
    /**
     * Erreur : creation de socket impossible (configuration).
     */
    protected final static int MW_ERROR_CREATE_SOCKET          =  103;

    /**
     * Erreur : deconnexion cote serveur, lecture de mesages non autorise.
     */
    protected final static int MW_ERROR_SOCKET_WHILE_READING  =  105;

    /**
     * Erreur : deconnexion cote server, ecriture de messages non autorisee.
     */
    protected final static int MW_ERROR_SOCKET_WHILE_WRITING  =  106;

    /**
     * Erreur : incapacite du client a determiner le nom du serveur d'applications.
     */
    protected final static int MW_ERROR_UNKNOW_HOST      	  =  107;

    /**
     * Erreur : incapacite du client a etablir une liaison de communication avec un serveur d'application.
     */
    protected final static int MW_ERROR_CANT_CONNECT      	  =  108;

    /**
     * Erreur : incapacite du client a etablir une liaison de communication avec un serveur HTTP.
     */
    protected final static int MW_ERROR_CANT_CONNECT_HTTP  	  =  109;


    /**
     * Erreur : incapacite du client a convertir les donnees recues via une table de conversion.
     */
    protected final static int MW_ERROR_RECV_TABLE_CONVERSION  	=  113;


    /**
     * Erreur : l'entete de la connexion est incorrecte.
     */
    protected final static int MW_ERROR_BAD_HEADER_CONNECTION  	=  114;


    /**
     * SecurityException.
     */
    protected final static int MW_ERROR_SECURITY      	  =  115;

    /**
     * Erreur : server error while trying to write on server.
     */
    protected final static int MW_ERROR_HTTP_SERVER      	  =  116;

    /**
     * Timeout: un timeout sur le serveur Hang s'est produit.
     */
    public final static int MW_ERROR_HANGTIMEOUT      	  =  117;

     /**
     * Erreur : fichier inexistant
     */
    protected final static int MW_ERROR_FILE_NOT_FOUND              = 118;


    /**
     * Erreur : fichier du fd incorrect
     */
    protected final static int MW_ERROR_NO_CLT_FILE              = 119;
    /**
     * Erreur : Un client utilise deja ce sid.
     */
    protected final static int MW_ERROR_CONNEXION_EXIST       = 120;
    /**
     * Erreur : Mauvaise configuration du serveur
     */
    protected final static int MW_ERROR_SERVER_CFG_ERROR       = 121;
     /**
     * Erreur : Erreur de connection à un serveur LDAP
     */
    protected final static int MW_ERROR_LDAP_CONNECT_ERROR       = 122;

    /**
     * Erreur : dataSource non trouvee
     */
    public final static int MW_ERROR_DATA_SOURCE_ERROR       = 123;

    /**
     * Erreur : mode d'authentification LDAP non reconnu
     */
    public final static int MW_ERROR_UNSUPPORT_AUTHEN_MODE       = 124;
    /**
     * Erreur : incapacité a la crétaion du processus Job Service
     */
    public final static int MW_ERROR_UNABLE_CREATE_PROCESS_SRV       = 125;
    
    /**
     * Erreur : la session id n'est pas reconnue
     */
    protected final static int MW_ERROR_INVALID_SESSION_ID       = 132;


    /**
     * Longueur maximale d'un message.
     */
    protected final static int MW_LG_MAX_MESSAGE = 2048 ;


    /**
     * Indicateur de terminaison normale de la tache pour le client.
     */
    public static final int MW_END_NORMAL = 0;

    /**
     * Indicateur de timeout.
     */
    public static final int MW_END_TIMEOUT = 1;

    /**
     * Indicateur de KILL par administrateur.
     */
    public static final int MW_END_KILL = 2;
    
    // ------
    // Definition des modes d'authentification supportes pour ouvrir une connexion :
    public static final int MODE_AUTHEN_ADELIA =0 ;     // pour l'utilisation des ADELIAIDs
    /**
     * The authentication modes are consecutive ints from 0 to 3. MODE_AUTHEN_ADELIA above is 0,
     * the same int as MW_NO_ERROR, MW_END_NORMAL and MW_USEROK_NONAUTHENTIFIE, so a bare int does
     * not tell which of these groups it came from. Keep the group with the value when passing it
     * around.
     */
    public static final int MODE_AUTHEN_LDAP   =1 ;     // pour l'utilisation des LDAPIDs
    /**
     * Plain LDAP (1), LDAP over SSL (2) and LDAP with SASL (3) are three separate values. A test
     * for any LDAP-based mode therefore has to accept all three rather than compare against
     * MODE_AUTHEN_LDAP alone.
     */
    public static final int MODE_AUTHEN_LDAP_SSL   =2 ; // pour l'utilisation des LDAPIDs en mode SSL
    public static final int MODE_AUTHEN_LDAP_SASL  =3 ;  // pour l'utilisation des LDAPIDs en mode SASL

    // ------
    // Definition des retours de l'authentification :
    public static final int MW_USEROK_NONAUTHENTIFIE=0; // l'utilisateur n'est pas authentifié
    /**
     * Two results carry an authenticated user according to their comments: MW_USEROK_AUTHENTIFIE
     * (1) and MW_USEROK_SECADM_RIGHTS (3). A success test written as result ==
     * MW_USEROK_AUTHENTIFIE treats a user with administration rights as not authenticated.
     */
    public static final int MW_USEROK_AUTHENTIFIE=1; // l'utilisateur est authentifié
    /**
     * MW_USEROK_PASSWORD_EXPIRED (2) sits between the two authenticated results 1 and 3. A range
     * test such as result >= 1 therefore does not separate success from failure, and each value
     * has to be compared on its own.
     */
    public static final int MW_USEROK_PASSWORD_EXPIRED=2;   // le mot de passe a expire
    public static final int MW_USEROK_SECADM_RIGHTS=3;  // authentifié mais possède des droits d'administration
    /**
     * The comment on MW_USEROK_INVALID (4) also covers an invalid session id, while
     * MW_USEROK_INVALID_SESSIONID (9) names the unrecognised session on its own. Either value can
     * therefore stand for a session problem, and code that reacts to one should consider the
     * other.
     */
    public static final int MW_USEROK_INVALID=4;      // l'utilisateur,le mot de passe ou le sesionId est invalide
    public static final int MW_USEROK_NOCONFIG=5;      // aucune configuration d'authentification
    public static final int MW_USEROK_LDAP_ERR=6;     // erreur d'authentification LDAP
    public static final int MW_USEROK_UNSUPPORT_MODE=7;   // mode d'authentification non supporté
    public static final int MW_USEROK_SUBMIT_ERR=8;  // erreur lors de la soumission de l'authentification
    public static final int MW_USEROK_INVALID_SESSIONID=9;  // Session Id invalide (non reconnue)
    
    /* 
     * Identifiant utilise pour le chiffrement des mots de passe.
     */
     public static final String MW_PWD_CRYPT_ID = "AZ34KI78";
     
    // Constantes
    private final static int ASSOC_NOT_FOUND = 1;
    /**
     * These two private codes, 1 and 2, use the same ints as MW_ERROR_UNKNOWN and MW_ERROR_CONFIG.
     * If one of them reached queryErrorMessage, it would be read as that MW code and produce its
     * message.
     */
    private final static int SERVPHY_NOT_FOUND = 2;



    /**
     * Cache of byte-to-char converters for DOS code pages, keyed by the string Cp plus the code
     * page, for example Cp850. convertASCIIToUnicode adds an entry the first time a key is asked
     * for and reuses it afterwards. A key whose getConverter call throws is never stored, so that
     * lookup is tried again, and falls back again, on every call.
     */
    private static Hashtable TabconverterASCIIUnicode = new Hashtable();           // Table de hashage regroupant les converters ASCII vers Unicode
    /**
     * Cache of char-to-byte converters for DOS code pages. It is shared by convertUnicodeToEBCDIC
     * when viaANSI is false and by convertUnicodeToASCII, so a converter created by one is reused
     * by the other for the same Cp key.
     */
    private static Hashtable TabconverterUnicodeASCII = new Hashtable();           // Table de hashage regroupant les converters UNICODE vers ASCII
    /**
     * Cache of char-to-byte converters for Windows code pages. It is shared the same way by
     * convertUnicodeToEBCDIC when viaANSI is true and by convertUnicodeToANSI.
     */
    private static Hashtable TabconverterUnicodeANSI = new Hashtable();           // Table de hashage regroupant les converters UNICODE vers ANSI
    /**
     * Cache of byte-to-char converters for Windows code pages, used only by convertANSIToUnicode.
     * All four caches are written only inside static synchronized methods, so their get-then-put
     * sequences never overlap within this class.
     */
    private static Hashtable TabconverterANSIUnicode = new Hashtable();           // Table de hashage regroupant les converters ANSI vers UNICODE
    /**
     * Unicode-to-byte table for code pages 1250 and up, filled by one pv_convDeUnic_125x method
     * the first time pv_ConvertirDeUnicode needs it. Keys are Integer code points and values are
     * Integer bytes from 128 to 255. When a fill method puts the same key twice, as several do for
     * 65533, the later byte replaces the earlier one.
     */
    private static Hashtable tab = new Hashtable();	               // Table de hashage permettant de retrouver les caracteres
    /**
     * Lookup table for codepages ≤ 866. Like tab, it is filled at most once.
     * Shared by all callers and by all fill methods. Keys are Integer code points of Unicode
     * characters, and values are Integer single-byte codes from 0x80 to 0xFF. The table starts
     * empty and gets entries only from the pv_convDeUnic_ methods. Lookups must use an Integer
     * key, because an Integer never equals a Character or Short of the same value. Any code point
     * never put, including everything below 0x80, gives null from get.
     */
    private static Hashtable tab_Ascii = new Hashtable();	       // Table de hashage permettant de retrouver les caractères par ASCII
    /**
     * The array has 256 slots indexed by the byte value read from the message. A zero slot means
     * no mapping, and the value is returned unchanged. It holds the table of whichever codepage
     * from 1250 up first completed a build.
     */
    // Correspondance value/car. unicode (pour codepages Windows)
    private static int tab1[];
    // Correspondance value/car. unicode (pour codepages Ascii)
    private static int tab1_Ascii[];
    /**
     * Set to true by pv_ConvertirDeUnicode once a 125x fill method has put its entries into tab.
     * While it is false, the next conversion from Unicode with a code page of 1250 or more tries a
     * fill first.
     */
    private static boolean tableConvInitialisee = false;                 // Booleen indiquant si la table est initialisee (cas de table de type octet simple)
    /**
     * Set by pv_ConvertirVersUnicode once tab1 has been built for a code page of 1250 or more. It
     * guards the byte-to-Unicode direction only, independent of tableConvInitialisee, which guards
     * the opposite direction through tab.
     */
    private static boolean tableConvInitialisee1 = false;                 // Booleen indiquant si la table est initialisee (cas de table de type octet double)
    /**
     * Counterpart of tableConvInitialisee for tab_Ascii and code pages 866 and below.
     * pv_ConvertirDeUnicode sets it after a DOS fill method has run.
     */
    private static boolean tableConvInitialisee_Ascii = false;                 // Booleen indiquant si la table est initialisee (cas de table de type octet simple)
    /**
     * pv_ConvertirVersUnicode only ever sets the two flags to true, and only after a table is fully built.
     * Once a flag is true, its table is never rebuilt here, and tab1 or tab1_Ascii keeps the
     * entries of the codepage that built it.
     */
    private static boolean tableConvInitialisee1_Ascii = false;                 // Booleen indiquant si la table est initialisee (cas de table de type octet double)

    /**
     * Normal send mode
     */
    public static final int MW_ATTRIB_SEND_NORMAL = 0;

    /**
     * Cipher send mode.
     */
    public static final int MW_ATTRIB_SEND_CIPHER = 1;

    /**
     * Zip send mode.
     */
    public static final int MW_ATTRIB_SEND_ZIP = 2;

  /**
   * Returns the message text for an error code, loading the message bundle on first use. The
   * bundle is read once into the static res and kept, so later calls go straight to the switch,
   * and a change to the language setting has no effect until the class is loaded again. A code
   * listed in the switch returns its bundle string. An unlisted negative code returns a sentence
   * built from two aMwLogicalServer strings and the number. Any other unlisted code returns the
   * unknown-error text.
   */
  public final static String queryErrorMessage(int ErrorCode) {
    String CtrlLanguage;
    // res doubles as the loaded-once flag. It stays null until the getBundle at the end of this
    // block succeeds, so if that call throws, res is still null and the next call runs the whole
    // block again, including the locale change.
    if (res == null) {
            
        ResourceBundle RessourceCtrl = null;
        try {
            // The execution-controls bundle is optional. Any exception from getBundle, such as a
            // MissingResourceException when it is absent, is swallowed and leaves RessourceCtrl
            // null, which selects the FR default just below.
            RessourceCtrl = ResourceBundle.getBundle("ExecutionControls");
        }
        catch (Exception e) {}

        if (RessourceCtrl != null) {
            // When the bundle is found it must define CTRL_LANGUAGE. This getString call sits
            // outside the try, so a missing key throws MissingResourceException out of
            // queryErrorMessage before res is set.
            CtrlLanguage = RessourceCtrl.getString("CTRL_LANGUAGE");
        } else {
            CtrlLanguage = "FR"; // FR par defaut
        }
        
        try {
            Locale Contexte;

            // Par defaut, on passe l'objet Locale a FR_FR
            if (CtrlLanguage.equals("FR")) {
                // Only the exact, case-sensitive string FR selects French. Any other value, for
                // example fr, EN or an empty setting, takes the else branch and selects en_US.
                Contexte = new Locale("fr", "FR");
                // Locale.setDefault changes the default locale of the whole JVM, not only of this
                // lookup, so every later locale-sensitive call in the process also sees fr_FR or
                // en_US. When a security manager refuses the change, the SecurityException is
                // caught below and the old default stays.
                Locale.setDefault(Contexte);
            } else {
                // Si la ressource est differente de français,
                // on passe l'objet Locale a EN_US
                Contexte = new Locale("en", "US");
                Locale.setDefault(Contexte);
            }
        } catch (SecurityException se) {
        }

        // getBundle without a locale argument uses the default just set, so the language chosen
        // above decides which MwTraceStringTable variant is loaded. If setDefault was refused, the
        // previous default decides instead. A missing base bundle makes this call throw out of the
        // method, leaving res null.
        res = ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable");
    }
    // Each case returns the bundle string for one code. Defined codes missing from the list fall
    // to the default branch. MW_ERROR_DECONNEXION_BD (-3) takes the negative path there, while
    // MW_NO_ERROR (0), MW_ERROR_RECV_TABLE_CONVERSION (113), the codes 118 to 125 and 132 all
    // return the unknown-error text.
    switch (ErrorCode) {
      case MW_ERROR_BAD_CLIENT_VERSION           : return res.getString("ID_ERROR_BAD_CLIENT_VERSION");
      case MW_ERROR_BAD_HEADER_CONNECTION        : return res.getString("ID_ERROR_BAD_HEADER_CONNECTION");
      case MW_ERROR_BAD_USER_PWD                 : return res.getString("ID_ERROR_BAD_USER_PWD");
      case MW_ERROR_BD_NOT_FOUND                 : return res.getString("ID_ERROR_BD_NOT_FOUND");
      case MW_ERROR_CANCEL_BY_USER               : return res.getString("ID_ERROR_CANCEL_BY_USER");
      case MW_ERROR_CANT_CONNECT                 : return res.getString("ID_ERROR_CANT_CONNECT");
      case MW_ERROR_CANT_CONNECT_HTTP            : return res.getString("ID_ERROR_CANT_CONNECT_HTTP");
      case MW_ERROR_SECURITY                     : return res.getString("ID_ERROR_SECURITY");
      case MW_ERROR_CONNEXION_BD                 : return res.getString("ID_ERROR_CONNEXION_BD");
      case MW_ERROR_ADD_LIST_IN_TRAME            : return res.getString("ID_ERROR_ADD_LIST_IN_TRAME");
      case MW_ERROR_GET_LIST_IN_TRAME            : return res.getString("ID_ERROR_GET_LIST_IN_TRAME");
      case MW_ERROR_EMPTY_TRAME                  : return res.getString("ID_ERROR_EMPTY_TRAME");
      case MW_ERROR_ASSOC_NOT_FOUND              : return res.getString("ID_ERROR_ASSOC_NOT_FOUND");
      case MW_ERROR_SRVPHY_NOT_FOUND             : return res.getString("ID_ERROR_SRVPHY_NOT_FOUND");
      case MW_ERROR_CONFIG                       : return res.getString("ID_ERROR_CONFIG");
      case MW_ERROR_CREATE_SOCKET                : return res.getString("ID_ERROR_CREATE_SOCKET");
      // The service codes 51 to 56 use keys with the IDSERVICE_ prefix, with no underscore between
      // ID and SERVICE as the other keys have. The bundle must therefore define them under exactly
      // that spelling, or getString throws MissingResourceException.
      case MWSERVICE_PGM_NOT_FOUND               : return res.getString("IDSERVICE_PGM_NOT_FOUND");
      case MWSERVICE_VERSION_NOT_FOUND           : return res.getString("IDSERVICE_VERSION_NOT_FOUND");
      case MWSERVICE_PGM_BAD_VERSION             : return res.getString("IDSERVICE_PGM_BAD_VERSION");
      case MWSERVICE_SERVICE_NOT_FOUND           : return res.getString("IDSERVICE_SERVICE_NOT_FOUND");
      case MWSERVICE_PGM_NOT_LOADED              : return res.getString("IDSERVICE_PGM_NOT_LOADED");
      case MWSERVICE_SERVICE_NOT_ALLOWED         : return res.getString("IDSERVICE_SERVICE_NOT_ALLOWED");
      case MW_ERROR_HANGTIMEOUT                  : return res.getString("ID_ERROR_HANGTIMEOUT");
      case MW_ERROR_HTTP_SERVER                  : return res.getString("ID_ERROR_HTTP_SERVER");
      case MW_ERROR_LOAD_SERVICE                 : return res.getString("ID_ERROR_LOAD_SERVICE");
      case MW_ERROR_SOCKET                       : return res.getString("ID_ERROR_SOCKET");
      case MW_ERROR_SOCKET_WHILE_READING         : return res.getString("ID_ERROR_SOCKET_WHILE_READING");
      case MW_ERROR_SOCKET_WHILE_WRITING         : return res.getString("ID_ERROR_SOCKET_WHILE_WRITING");
      case MW_ERROR_UNAUTHORIZED_USER            : return res.getString("ID_ERROR_UNAUTHORIZED_USER");
      case MW_ERROR_UNKNOWN                      : return res.getString("ID_ERROR_UNKNOWN");
      case MW_ERROR_UNKNOW_HOST                  : return res.getString("ID_ERROR_UNKNOW_HOST");
      // Example: queryErrorMessage(-3) returns aMwLogicalServer.ID_ERROR, a space, -3, a space,
      // aMwLogicalServer.ID_APPEL_SERVICE_CONNBD and a period, built from constants of that class
      // rather than from the bundle. queryErrorMessage(999) and queryErrorMessage(0) both return
      // the ID_ERROR_UNKNOWN text.
      default                                    : return (ErrorCode < 0) ?
            (aMwLogicalServer.ID_ERROR + " " + ErrorCode + " " + aMwLogicalServer.ID_APPEL_SERVICE_CONNBD + ".") : res.getString("ID_ERROR_UNKNOWN");
    }
  }

  /**
   * essaye d'isoler les erreurs qui sont associees a des problemes de connexion avec
   * un serveur d'application.
   *
   * @param CodeErreur la valeur de l'erreur remontee par un module
   * @return true si l'erreur est due a un probleme de connexion, false
   * sinon.
   */
  public final static boolean IsConnectionError(int CodeErreur) {
    // The test is a single threshold: every code from MW_ERROR_SOCKET (101) up counts as a
    // connection error. That includes 117 (hang timeout), 121 (server configuration), 123 (data
    // source) and 132 (invalid session id), while all negative codes and the codes 0 to 56 give
    // false. Example: 108 gives true, 55 gives false. Any new code numbered 101 or more is classed
    // as a connection error without further change.
    if (CodeErreur >= MW_ERROR_SOCKET) 
      return true;
    return false;
  }

   /**
    * Ajoute une ligne a la fin d'un fichier trouve dans le classpath.
    */
  protected static synchronized void addStringInFile(String pathFile, String value) {
        // Looks pathFile up twice through the class loader, once as a URL to find the file on disk
        // and once as a stream to read it. It then rewrites the whole file with the old content
        // followed by value and CR LF. Nothing happens when the stream is null, for example when
        // the resource is not on the classpath. The method is static synchronized, so two calls in
        // the same JVM cannot interleave their read and rewrite.
        InputStream is;
        URL url = aMwCommon.class.getClassLoader().getResource(pathFile);
        is = aMwCommon.class.getClassLoader().getResourceAsStream(pathFile);
       if (is != null) {
            try {
                String file;
                // The leading '/' of a URL path that starts with a drive letter is removed before
                // it is used as a file name, so /C:/app/f.txt becomes C:/app/f.txt.
                if (url.getFile().charAt(0) == '/' && url.getFile().indexOf(':') == 2)
                    file = url.getFile().substring(1);
                else 
                    file = url.getFile();
                // The File built from the URL path serves twice: its length sizes the read buffer,
                // and it is the target of the rewrite. The new content therefore goes to the path
                // the class loader resolved, not to a path derived from pathFile directly.
                File f = new File(file);
                // on lit le contenu du fichier dans un tableau d'octets
                DataInputStream fis = new DataInputStream(is);
                // The buffer length comes from the file on disk while the bytes come from the
                // class loader stream of the same resource. The cast to int limits the size this
                // method can hold to Integer.MAX_VALUE bytes.
                byte[] b = new byte[(int)f.length()];
                fis.read(b);
                // Both streams are closed before the same file is opened for writing below, so no
                // read handle is still open while the file is deleted or truncated.
                is.close();
                fis.close();
                // on recupere le contenu du fichier dans une String
                String s = new String(b); 
                // value is a String, so the two char operands are appended as characters rather
                // than added as numbers. Each call adds exactly one line ending in CR LF, whatever
                // the platform's own line separator. Example: old content abc and value x give
                // abc, x, CR, LF.
                s += value + '\r' + '\n';
                // effacement du fichier s'il n'est pas modifiable, puis re-ecriture
                if (!f.canWrite()) {
                	f.delete();
                }
                // FileOutputStream without an append flag truncates the file on open, which is why
                // s carries the full old content plus the new line. If the write fails part way,
                // the file holds only the bytes written so far.
                FileOutputStream fos = new FileOutputStream(f);
                fos.write(s.getBytes()); 
                fos.flush();
			    fos.close();
        	} catch (Exception e) {
           	   // Every exception from the lookup, the read or the rewrite is handed to
           	   // QuasatoMsgErreur.ErrPrintStackTrace and not rethrown. The caller gets no return
           	   // value or exception to tell success from failure.
           	   QuasatoMsgErreur.ErrPrintStackTrace(e);
	        }
       }
    }

  
   /**
    * Convertit une chaine de Data du code EBCDIC selon une table donnee.
    */
  protected static synchronized void convertEBCDICToASCII(int Table[], StringBuffer Data)
  {
	  // Rewrites Data in place: each character value c is replaced by Table[c], so Table is
	  // indexed by the incoming character and supplies the outgoing one. Example: a character with
	  // value 193 becomes (char) Table[193]. The value 255 is the one exception and is kept as 255
	  // without reading Table[255]. This method reads only the lower slots of Table, while
	  // convertUnicodeToEBCDIC reads slots 256 to 511.
	  int Valeur_decimale;
	  int end = Data.length();
	  for (int i = 0; i < end; i++)
      {
                // charAt gives the full 16-bit value, not a byte, so Table must be longer than the
                // largest character value that can appear in Data, or the lookup throws
                // ArrayIndexOutOfBoundsException.
                Valeur_decimale = Data.charAt(i);
                // traitement particulier du caractere 255
                if (Valeur_decimale == 255)
                    Data.setCharAt(i, (char)255);
                else
	          Data.setCharAt(i,(char) Table[Valeur_decimale]);
      }
  }

  /**
    * Convertie une chaine de Data en code EBCDIC.
    *
    * Algo de conversion en ANSI :
    * Conversion UNICODE -> ANSI
    * ANSI -> EBCDIC
    *
    * Algo de conversion en ASCII :
    * Conversion UNICODE -> ASCII
    * ASCII -> EBCDIC
    *
    * @param Table la table de conversion vers EBCDIC.
    * @param Data la chaine a convertir.
    * @param viaANSI si true, la conversion s'effectue via le code ANSI sinon
    * via le code ASCII.
    * @param codeANSI - sous forme de string - correspondant au codepage ANSI utilise
    * @param codeASCII - sous forme de string - correspondant au codepage ASCII utilise
    *
    */
  protected static synchronized void convertUnicodeToEBCDIC(int Table[], StringBuffer Data, boolean viaANSI, String codeANSI, String codeASCII)
  {
        // Works in two stages on Data in place. First, Unicode becomes one byte per character in
        // the Windows code page (viaANSI true) or the DOS code page (viaANSI false). Then each
        // byte is mapped through the upper half of Table, slots 256 to 511. The first stage uses
        // the cached sun.io converter and, if anything in its try throws, a per-character fallback
        // through pv_ConvertirDeUnicode.
        CharToByteConverter converterUnicodeANSI;
        CharToByteConverter converterUnicodeASCII;
        String Key;
        int Valeur_decimale;

        // Les conversions UNICODE -> ANSI -> EBCDIC sont faites via le converter CharToByte.
        
        // On va convertir le tableau de caractere en tableau d'octets
        byte b[] = new byte[Data.length()];
        // b was just allocated at Data's length. The fallback loops below fill that array when
        // getConverter or convertAll throws, because b is then never reassigned. ArrayChar is a
        // plain char copy of Data, the form convertAll takes.
        char ArrayChar[] = new char[Data.length()];
        Data.getChars(0,Data.length(),ArrayChar,0);

        // Dans le cas d'une conversion ANSI -> EBCDIC
        if(viaANSI)
        {
                // Key is Cp followed by the ANSI code page, for example Cp1252. String equality
                // decides Hashtable hits, so every call with the same code page reuses one
                // converter, and convertUnicodeToANSI draws from the same cache. A getConverter
                // failure throws before put runs, so nothing is cached for that key and the
                // fallback runs again on every call.
                Key = new String("Cp" + codeANSI);
                converterUnicodeANSI = null;
                try {
                        // On recupere le "converter" correspondant a notre codepage ANSI
                        if((converterUnicodeANSI = (CharToByteConverter)TabconverterUnicodeANSI.get(Key)) == null)
                        {
                            // s'il n'existe pas encore, le cree et le mettre en Hashtable
                            TabconverterUnicodeANSI.put(Key,(converterUnicodeANSI = CharToByteConverter.getConverter(Key)));
                        }
                        // Conversion UNICODE --> ANSI
                        b = converterUnicodeANSI.convertAll(ArrayChar);
                } catch (Exception e) {
                        // Fallback for when the converter cannot be built or fails. Characters
                        // below 0x80 become their own byte, and the rest go through
                        // pv_ConvertirDeUnicode with the ANSI code page. Example with 1252: 8364
                        // is found in tab as 128 and stored as the byte -128. A character with no
                        // entry comes back unchanged, and the byte cast keeps only its low 8 bits.
                        int end = Data.length();
                        for (int i = 0; i < end; i++)
                        {
                            if(Data.charAt(i) >= '\u0080')
                                b[i] = (byte)pv_ConvertirDeUnicode(Data.charAt(i),codeANSI);
                            else
                                b[i] = (byte)Data.charAt(i);
                        }
                }
        }
        // Sinon, conversion ASCII -> EBCDIC
        else
        {
                // Same caching for the DOS code page, for example Cp850, in the cache shared with
                // convertUnicodeToASCII.
                Key = new String("Cp" + codeASCII);
                converterUnicodeASCII = null;
                try {
                        // On recupere le "converter" correspondant a notre codepage ASCII
                        if((converterUnicodeASCII = (CharToByteConverter)TabconverterUnicodeASCII.get(Key)) == null)
                        {
                            // s'il n'existe pas encore, le cree et le mettre en Hashtable
                            TabconverterUnicodeASCII.put(Key,(converterUnicodeASCII = CharToByteConverter.getConverter(Key)));
                        }
                        // Conversion UNICODE --> ASCII
                        b = converterUnicodeASCII.convertAll(ArrayChar);
                } catch (Exception e) {
                        // DOS fallback, same rule with tab_Ascii. Example with 850: 233 is found
                        // as 130 and stored as the byte -126, while 65 (below 0x80) is stored as
                        // 65 without a lookup.
                        int end = Data.length();
                        for (int i = 0; i < end; i++)
                        {
                            if(Data.charAt(i) >= '\u0080')
                                b[i] = (byte)pv_ConvertirDeUnicode(Data.charAt(i),codeASCII);
                            else
                                b[i] = (byte)Data.charAt(i);
                        }
                }
        }


        // Maps each byte into the upper half of Table. A non-negative byte b goes to slot b + 256
        // and a negative one to b + 512; both equal 256 plus the unsigned byte value. Example: b =
        // -126 (0x82) gives -126 + 512 = 386 = 256 + 130, and b = 65 gives 321. Table therefore
        // needs at least 512 entries. The loop reads b at Data's positions, so it relies on one
        // byte per character.
        int end = Data.length();
        for (int i = 0; i < end; i++)
        {
                // Conversion ANSI -> EBCDIC ou ASCII -> EBCDIC (selon le mode de conversion)
                if(b[i] < 0)
                  Valeur_decimale=b[i] + 256 + 256;
                else
                  Valeur_decimale=b[i] + 256;
                // The looked-up int is narrowed to char, keeping its low 16 bits. Data ends with
                // one character per input character, each holding the target code read from Table.
                Data.setCharAt(i,(char) Table[Valeur_decimale]);
        }
  }

  /**
    * Convertit une chaine de Data d'Unicode en Ascii.
    *
    * @param Data la chaine a convertir.
    * @param codeAscii le codepage ASCII utilise
    *
    */
 protected static synchronized void convertUnicodeToASCII(StringBuffer Data, String codeAscii)
 {
     // Replaces Data in place by the bytes of the DOS code page codeAscii, stored as chars from 0
     // to 255. The converter path needs no table. The fallback path uses the hand-built one and
     // leaves characters below 0x80 untouched.
     try
     {
            // The cache key is Cp plus the DOS code page, for example Cp437. The converter is
            // created once per key, shared with convertUnicodeToEBCDIC, and reused afterwards. A
            // failing getConverter throws before put and sends this call to the fallback.
            String Key = new String("Cp" + codeAscii);
            CharToByteConverter converterUnicodeASCII = null;
            if((converterUnicodeASCII = (CharToByteConverter)TabconverterUnicodeASCII.get(Key)) == null)
            {
                TabconverterUnicodeASCII.put(Key,(converterUnicodeASCII = CharToByteConverter.getConverter(Key)));
            }
            char ArrayChar[] = new char[Data.length()];
            Data.getChars(0,Data.length(),ArrayChar,0);
            // The write-back below puts b[i] at position i for every byte, so it relies on
            // convertAll producing one byte per character of Data. With fewer bytes, the tail of
            // Data would keep its original characters.
            byte b[] = converterUnicodeASCII.convertAll(ArrayChar);
            for(int i=0 ; i<b.length ;i++)
            {
                // & 0xFF turns the signed byte back into 0 to 255. Byte -126 becomes char 130,
                // rather than the value 0xFF82 that a direct cast of a negative byte to char would
                // give.
                Data.setCharAt(i,(char)(b[i] & 0xFF));
            }
     }
     catch(Exception e)
     {
        // Runs when getConverter or convertAll throws, for example when no converter exists under
        // the key. Characters below 0x80 are left as they are. The others are looked up with
        // pv_ConvertirDeUnicode, which returns the character unchanged when the code page or the
        // character has no entry, so the result can still hold values above 255.
        int end = Data.length();
        for (int i = 0; i < end; i++)
        {
                if(Data.charAt(i)>='\u0080')
                {
                    // Example with codeAscii 437: 199 is found in tab_Ascii and replaced by 128,
                    // and 9472 is replaced by 196.
                    char c = pv_ConvertirDeUnicode(Data.charAt(i),codeAscii);
                    Data.setCharAt(i,c );
                }
        }
     }
 }

   /**
    * Convertit une chaine de Data d'Unicode en ANSI.
    *
    * @param Data la chaine a convertir.
    * @param codeAnsi le codepage ANSI utilise
    *
    */
   protected static synchronized void convertUnicodeToANSI(StringBuffer Data, String codeAnsi)
   {
        // Windows counterpart of convertUnicodeToASCII: Data is replaced in place by the bytes of
        // codeAnsi, stored as chars from 0 to 255. The converter is taken from the cache it shares
        // with convertUnicodeToEBCDIC, and the fallback uses tab.
        try
        {
            // Key is Cp plus the Windows code page, for example Cp1251. A key whose getConverter
            // call throws is not stored, so each later call tries again before falling back.
            String Key = new String("Cp" + codeAnsi);
            CharToByteConverter converterUnicodeANSI = null;
            if((converterUnicodeANSI = (CharToByteConverter)TabconverterUnicodeANSI.get(Key)) == null)
            {
                // s'il n'existe pas encore, le cree et le mettre en Hashtable
                TabconverterUnicodeANSI.put(Key,(converterUnicodeANSI = CharToByteConverter.getConverter(Key)));
            }
            char ArrayChar[] = new char[Data.length()];
            Data.getChars(0,Data.length(),ArrayChar,0);
            byte b[] = converterUnicodeANSI.convertAll(ArrayChar);
            for(int i=0 ; i<b.length ;i++)
            {
                // As in the DOS version, & 0xFF keeps the unsigned byte. Byte -64 is written as
                // char 192, and position i of Data receives byte i of the conversion.
                Data.setCharAt(i,(char)(b[i] & 0xFF));
            }
        }
        catch(Exception e)
        {
            // Fallback with the Windows tables. Characters at or above 0x80 are replaced by their
            // table byte, or kept unchanged when there is none, and the rest of Data is not
            // touched.
            int end = Data.length();
            for (int i = 0; i < end; i++)
            {
                if(Data.charAt(i)>= '\u0080')
                {
                    // Example with codeAnsi 1251: 1040 is found in tab as 192, and 8470 as 185.
                    // With 1252, 233 has no key and stays 233, the same value as its byte in that
                    // code page.
                    char c = pv_ConvertirDeUnicode(Data.charAt(i),codeAnsi);
                    Data.setCharAt(i,c );
                }
            }
        }
   }

  // Ordre des byte en little endian - big endian.
  protected static synchronized void reverseStringEndianness(StringBuffer Data)
  {
	  // Swaps the two bytes of every character in place through flipShort, switching a 16-bit
	  // string between the two byte orders. Example: 0x0041 becomes 0x4100, and a second call
	  // restores 0x0041. The length is read again on each pass, but setCharAt never changes it.
	  for (int i = 0; i < Data.length(); i++)
      {
         // The cast to short keeps all 16 bits, so the char to short to char round trip loses
         // nothing, even for values above 0x7FFF that become negative shorts on the way.
         char c = (char)flipShort ((short)Data.charAt(i));
         Data.setCharAt (i, c);
      }
  }

  /**
   * Execute le passage d'un code de type EBCDIC ou ASCII a Unicode a partir du codepage
   * ANSI ou ASCII utilise par le client.
   *
   * @param Table table de conversion EBCDIC, ignoree si null
    * @param Val valeur
    * @param viaANSI booleen indiquant si la conversion s'effectue via le code ANSI
    * @param codeANSI en String correspondant au codepage ANSI utilise
    * @param codeASCII en String correspondant au codepage ASCII utilise
    *
    * @return valeur convertie
    * */

  protected static synchronized int convertEBCDICToUnicode(int Table[], int Val, boolean viaANSI, String codeANSI, String codeASCII)
  {
      // Table, when given, is indexed by Val directly, so Val must be a valid non-negative index
      // there. The looked-up value, not Val, then goes through the ANSI or ASCII step. Example:
      // with Table null and viaANSI false the call is just convertASCIIToUnicode(Val, codeASCII).
      if(Table != null)
        Val =  Table[Val];
      // viaANSI chooses which one of codeANSI and codeASCII is used on this call; the other
      // argument is not read.
      if(viaANSI)
            Val = convertANSIToUnicode(Val, codeANSI);
      else
            Val = convertASCIIToUnicode(Val, codeASCII);

      return Val;
  }

  /** Execute le passage d'un code de type ASCII a Unicode a partir du codepage
   * ASCII utilise par le client.
   *
   * @param codeAscii en String correspondant au codepage ASCII utilise
   * @param Val valeur a convertir
   * @return valeur convertie
   */
  protected static synchronized int convertASCIIToUnicode(int Val, String codeAscii)
  {
        byte b[] = new byte[1];
        char c[] = new char[1];
        // A negative Val is treated as a signed byte and moved into 0 to 255, so -126 and 130 give
        // the same result. Val is expected between -128 and 255.
        if(Val < 0)
            Val += 256;
        // Values 0 to 127 are returned as they are, without a converter or table. The DOS tables
        // are therefore consulted only for 128 and up, and the converter cache is not touched for
        // plain ASCII.
        if(Val < 128)
            return Val;
        
        else
        {
                ByteToCharConverter converterASCIIUnicode = null;
                // Key is Cp plus the DOS code page, the same key format as the char-to-byte
                // caches, but this cache holds byte-to-char converters only.
                String Key = new String("Cp" + codeAscii);
                try {
                        if((converterASCIIUnicode = (ByteToCharConverter)TabconverterASCIIUnicode.get(Key)) == null)
                        {
                            TabconverterASCIIUnicode.put(Key,(converterASCIIUnicode = ByteToCharConverter.getConverter(Key)));
                        }
                        // (byte)Val keeps the low 8 bits, so Val 130 is handed to the converter as
                        // the byte -126. convertAll then returns a new array that replaces c, and
                        // only its first char is used.
                        b[0] = (byte)Val;
                        c = converterASCIIUnicode.convertAll(b);
                } catch (Exception e) {
                        // Fallback when the converter cannot be built or fails. Example with
                        // codeAscii 850: Val 130 gives tab1_Ascii[130] = 233 once that table is
                        // built. A byte whose slot is 0 comes back as its own value.
                        c[0] = pv_ConvertirVersUnicode(Val,codeAscii);
                }
                // The char is widened back to int, so the result is a code point from 0 to 65535,
                // never negative.
                return (int)c[0];
        }
  }

  /** Execute le passage d'un code de type ANSI a Unicode a partir du codepage
   * ANSI utilise par le client.
   *
   * @param codeAnsi en String correspondant au codepage ANSI utilise
   * @param Val valeur a convertir
   * @return valeur convertie
   */
  protected static synchronized int convertANSIToUnicode(int Val, String codeAnsi)
  {
        byte b[] = new byte[1];
        char c[] = new char[1];
        ByteToCharConverter converterANSIUnicode = null;
        // Same signed-byte correction as convertASCIIToUnicode: -128 becomes 128 and -1 becomes
        // 255.
        if(Val < 0)
            Val += 256;
        // ASCII values below 128 are the same in every Windows code page handled here, so they
        // return without a converter. Example: 65 returns 65.
        if(Val < 128)
            return Val;
        else
        {
                // Key is Cp plus the Windows code page, looked up in the cache used only by this
                // method.
                String Key = new String("Cp" + codeAnsi);
                try {
                        if((converterANSIUnicode = (ByteToCharConverter)TabconverterANSIUnicode.get(Key)) == null)
                        {
                            // s'il n'existe pas encore, le cree et le mettre en Hashtable
                            TabconverterANSIUnicode.put(Key,(converterANSIUnicode = ByteToCharConverter.getConverter(Key)));
                        }
                        // The single byte is converted on its own. Example with Cp1252: Val 128 is
                        // sent as byte -128, and the character the converter returns is the
                        // result.
                        b[0] = (byte)Val;
                        c = converterANSIUnicode.convertAll(b);

                } catch (Exception e) {
                    // Fallback through the hand-built Windows table. Example with codeAnsi 1252:
                    // Val 128 gives tab1[128] = 8364, and Val 233 returns 233 at once, since for
                    // 1252 bytes from 160 up equal their code points.
                    c[0] = pv_ConvertirVersUnicode(Val,codeAnsi);
                }
                return (int)c[0];
        }
  }

    // Inversion de l'ordre des octets.

    protected static synchronized int flipInt( int Data )
    {
            // Reverses the four bytes of Data by weighting each one with its new position.
            // Example: 0x01020304 gives 4 * 16777216 + 3 * 65536 + 2 * 256 + 1 = 0x04030201. The &
            // 0xFF after each shift drops the copies of the sign bit that >> brings in, so
            // 0xFF000000 becomes 0x000000FF, not -1.
            int i  = (Data & 0xFF) * 256 * 256 * 256;
                    i += (Data >> 8 & 0xFF) * 256 * 256;
                    i += (Data >> 16 & 0xFF) * 256;
                    i += Data >> 24 & 0xFF;

            // When the low byte is 0x80 or more, its weight overflows int, but the wrapped sum has
            // exactly the right bits. Example: 0x00000080 gives 128 * 16777216 = 2147483648, which
            // wraps to -2147483648, the pattern 0x80000000. Applying flipInt twice returns the
            // input.
            return i;
    }

    protected static synchronized short flipShort( short Data )
    {
      // Swaps the two bytes of Data. The low byte moves up by multiplying by 256, and the cast to
      // short keeps 16 bits. Example: 0x1234 gives 0x3400 plus 0x12, that is 0x3412.
      short s    = (short)((Data & 0xFF) * 256);
            // The += is a compound assignment, so the int sum is narrowed back to short without an
            // explicit cast. & 0xFF removes the sign extension of >>, so 0xFF00 (-256) gives
            // 0x00FF rather than -1.
            s   += Data >> 8 & 0xFF;

      return s;
    }

    protected static synchronized long flipLong( long Data )
    {
            // Same scheme over eight bytes. Every operand carries the L suffix, so no partial
            // product is computed in int. Example: 0x0102030405060708L gives 0x0807060504030201L,
            // and a low byte of 0x80 or more wraps into the sign bit with the correct pattern.
            long l  = (Data & 0xFFL) * 256L * 256L * 256L * 256L * 256L * 256L * 256L;
                 l += (Data >> 8 & 0xFFL) * 256L * 256L * 256L * 256L * 256L * 256L;
                 l += (Data >> 16 & 0xFFL) * 256L * 256L * 256L * 256L * 256L;
                 l += (Data >> 24 & 0xFFL) * 256L * 256L * 256L * 256L;
                 l += (Data >> 32 & 0xFFL) * 256L * 256L * 256L;
                 l += (Data >> 40 & 0xFFL) * 256L * 256L;
                 l += (Data >> 48 & 0xFFL) * 256L;
                 // The last term keeps the top byte only. Without & 0xFFL, a negative Data would
                 // spread its sign bits through the whole result.
                 l += Data >> 56 & 0xFFL;

        return l;
    }

    protected static synchronized StringBuffer add4BytesInString_Reverse(StringBuffer sb, long l)
      {
      char c;

      // Appends the low 32 bits of l to sb as four characters, most significant byte first, each
      // from 0 to 255; bits above 32 are dropped. Example: l = 0x01020304 appends the characters
      // 1, 2, 3 and 4, the order get4BytesInTrame_Reverse reads back. sb itself is returned, so
      // calls can be chained.
      c = (char)((int)(l >> 24 & 0xFFL));
      sb.append(c);
      c = (char)((int)(l >> 16 & 0xFFL));
      sb.append(c);
      c = (char)((int)(l >> 8 & 0xFFL));
      sb.append(c);
      // Here the cast to char comes before the mask, but (char)(int)l already holds the low 16
      // bits, so & 0xFF still leaves only the lowest byte, as the three lines above do for theirs.
      c = (char)((char)((int)l) & 0xFF);
      sb.append(c);

      return sb;
      }

    protected static synchronized long get4BytesInTrame_Reverse(byte[] b, int off)
      {
      // Bytes are read most significant first. The byte at off is taken signed, those at off+1 to
      // off+3 unsigned. Example: 01 02 03 04 gives 16777216 + 131072 + 768 + 4 =
      // 16909060. The sum is computed as an int before it is widened to long, and b must hold at
      // least off+4 bytes.
      int i = pv_ByteToSignedInt(b, off) * 256 * 256 * 256;
      int j = pv_ByteToInt(b, off+1) * 256 * 256;
      int k = pv_ByteToInt(b, off+2) * 256;
      int l = pv_ByteToInt(b, off+3);

      // Because the first byte is signed, the result is a signed 32-bit value. Example: FF FF FF
      // FE gives -16777216 + 16711680 + 65280 + 254 = -2, widened to the long -2 rather than
      // 4294967294.
      return i + j + k + l;
      }

    /**
     * Returns 1 for true and 0 for false, so a flag can be written with the same long helpers as
     * any number.
     */
    protected static synchronized long convertBoolToLong(boolean b)
      {
      // Traite le cas ou le boolean est a true
      if (b == true)
        return 1;

        // Traite le cas ou le boolean est a false
      return 0;
      }

    private static int pv_ByteToInt(byte[] b, int off)
    {
      // Returns the byte as unsigned, 0 to 255. A negative byte gets 256 added, so -1 gives 255
      // and -128 gives 128, while 0 to 127 pass through unchanged.
      if (b[off]<0)       // octet non signe : on corrige la valeur negative
        return b[off]+256;
      return b[off];
    }

    private static int pv_ByteToSignedInt(byte[] b, int off)
    {
      // Returns the byte with its sign, -128 to 127. Within this class it is used only for the
      // most significant byte of a 4-byte read, so the sign of the whole value comes from that
      // byte.
      return b[off];
    }




	/* ---------------------------------------------------------------------
	 *  pv_ConvertirVersUnicode permet de convertir une valeur lue dans un message
	 *  Middleware dans le caractere Unicode correspondant.
	 *  La correspondance (valeur/carac. unicode) est decrite dans la table de
	 *  conversion de la codepage (Windows 125x ou ASCII). La table n'est
	 *  construite qu'une fois; les valeurs absentes de la table sont
	 *  retournees telles quelles.
	 * --------------------------------------------------------------------- */

	static private char pv_ConvertirVersUnicode(int val, String codepage) {

		/* Cas des codepages finissant par 125x - Codepages Windows - */  
		if (Integer.parseInt(codepage) >= 1250 && tableConvInitialisee1 == false) {

			// Each build attempt starts from a new array of 256 zeros. A slot left at 0 means no
			// entry: the lookup at the end of this method then returns val itself, which is
			// correct wherever the code page byte equals the Unicode code point.
			tab1 = new int[256];

			// The six Windows code pages 1252, 1250, 1251, 1254, 1255 and 1256 each fill their own
			// slots. Any other code page of 1250 or more takes the final else and returns val
			// unchanged before the flag is set.
			if (codepage.equals("1252")) {                                
				// In Windows 1252 the bytes 160 to 255 equal their Unicode code points, so they
				// are returned at once without a table lookup. Example: 233 returns 233.
				if (val >= 160  ) {
					return (char) val;
				}

				// For 1252, only bytes 128 to 159 differ from their code points, so only those 32
				// slots are filled. Example: byte 128 gives 8364, and 153 gives 8482.
				tab1[128] = (char)8364;
				// 65533 is the replacement character, stored for the five bytes 129, 141, 143, 144
				// and 157 that have no character here. Because it is nonzero, such a byte converts
				// to 65533 rather than falling back to its own value.
				tab1[129] = (char)65533;
				tab1[130] = (char)8218;
				tab1[131] = (char)402;
				tab1[132] = (char)8222;
				tab1[133] = (char)8230;
				tab1[134] = (char)8224;
				tab1[135] = (char)8225;
				tab1[136] = (char)710;
				tab1[137] = (char)8240;
				tab1[138] = (char)352;
				tab1[139] = (char)8249;
				tab1[140] = (char)338;
				tab1[141] = (char)65533;
				tab1[142] = (char)381;
				tab1[143] = (char)65533;

				tab1[144] = (char)65533;
				tab1[145] = (char)8216;
				tab1[146] = (char)8217;
				tab1[147] = (char)8220;
				tab1[148] = (char)8221;
				tab1[149] = (char)8226;
				tab1[150] = (char)8211;
				tab1[151] = (char)8212;
				tab1[152] = (char)732;
				tab1[153] = (char)8482;
				tab1[154] = (char)353;
				tab1[155] = (char)8250;
				tab1[156] = (char)339;
				tab1[157] = (char)65533;
				tab1[158] = (char)382;
				tab1[159] = (char)376;

			} else
				if (codepage.equals("1250")) {                                   
					// The 1250 slots 128 to 159 hold 65533 for the undefined bytes 129, 131, 136,
					// 144 and 152, and several letters that differ from 1252. Example: byte 140
					// gives 346 here but 338 under 1252.
					tab1[128] = 8364;
					tab1[129] = (char)65533;
					tab1[130] = 8218;
					tab1[131] = (char)65533;
					tab1[132] = 8222;
					tab1[133] = 8230;
					tab1[134] = 8224;
					tab1[135] = 8225;
					tab1[136] = (char)65533;
					tab1[137] = 8240;
					tab1[138] = 352;
					tab1[139] = 8249;
					tab1[140] = 346;
					tab1[141] = 356;
					tab1[142] = 381;
					tab1[143] = 377;

					tab1[144] = (char)65533;
					tab1[145] = 8216;
					tab1[146] = 8217;
					tab1[147] = 8220;
					tab1[148] = 8221;
					tab1[149] = 8226;
					tab1[150] = 8211;
					tab1[151] = 8212;
					tab1[152] = (char)65533;
					tab1[153] = 8482;
					tab1[154] = 353;
					tab1[155] = 8250;
					tab1[156] = 347;
					tab1[157] = 357;
					tab1[158] = 382;
					tab1[159] = 378;

					// From 161 up, 1250 fills only the 47 bytes listed here. The rest, for example
					// 160, 164 or 193, stay 0 and come back as their own value. Example: byte 163
					// gives 321, byte 193 gives 193.
					tab1[161] = 711;
					tab1[162] = 728;
					tab1[163] = 321;
					tab1[165] = 260;
					tab1[170] = 350;
					tab1[175] = 379;
					tab1[178] = 731;
					tab1[179] = 322;
					tab1[185] = 261;
					tab1[186] = 351;
					tab1[188] = 317;
					tab1[189] = 733;
					tab1[190] = 318;
					tab1[191] = 380;
					tab1[192] = 340;
					tab1[195] = 258;
					tab1[197] = 313;
					tab1[198] = 262;
					tab1[200] = 268;
					tab1[202] = 280;
					tab1[204] = 282;
					tab1[207] = 270;
					tab1[208] = 272;
					tab1[209] = 323;
					tab1[210] = 327;
					tab1[213] = 336;
					tab1[216] = 344;
					tab1[217] = 366;
					tab1[219] = 368;
					tab1[222] = 354;
					tab1[224] = 341;
					tab1[227] = 259;
					tab1[229] = 314;
					tab1[230] = 263;
					tab1[232] = 269;
					tab1[234] = 281;
					tab1[236] = 283;
					tab1[239] = 271;
					tab1[240] = 273;
					tab1[241] = 324;
					tab1[242] = 328;
					tab1[245] = 337;
					tab1[248] = 345;
					tab1[249] = 367;
					tab1[251] = 369;
					tab1[254] = 355;
					tab1[255] = 729;

				} else
					if (codepage.equals("1251")) {

						// 1251 fills every slot from 128 to 159, and 152 is the one undefined byte
						// there, holding 65533. Example: byte 128 gives 1026, and byte 136 gives
						// 8364.
						tab1[128] = 1026;
						tab1[129] = 1027;
						tab1[130] = 8218;
						tab1[131] = 1107;
						tab1[132] = 8222;
						tab1[133] = 8230;
						tab1[134] = 8224;
						tab1[135] = 8225;
						tab1[136] = 8364;
						tab1[137] = 8240;
						tab1[138] = 1033;
						tab1[139] = 8249;
						tab1[140] = 1034;
						tab1[141] = 1036;
						tab1[142] = 1035;
						tab1[143] = 1039;

						tab1[144] = 1106;
						tab1[145] = 8216;
						tab1[146] = 8217;
						tab1[147] = 8220;
						tab1[148] = 8221;
						tab1[149] = 8226;
						tab1[150] = 8211;
						tab1[151] = 8212;
						tab1[152] = (char)65533;
						tab1[153] = 8482;
						tab1[154] = 1113;
						tab1[155] = 8250;
						tab1[156] = 1114;
						tab1[157] = 1116;
						tab1[158] = 1115;
						tab1[159] = 1119;

						// Between 160 and 191 only 17 bytes get a slot. The others, for example
						// 160, 164 or 167, keep their own value. Example: byte 168 gives 1025.
						tab1[161] = 1038;
						tab1[162] = 1118;
						tab1[163] = 1032;
						tab1[165] = 1168;
						tab1[168] = 1025;
						tab1[170] = 1028;
						tab1[175] = 1031;
						tab1[178] = 1030;
						tab1[179] = 1110;
						tab1[180] = 1169;
						tab1[184] = 1105;
						tab1[185] = 8470;
						tab1[186] = 1108;
						tab1[188] = 1112;
						tab1[189] = 1029;
						tab1[190] = 1109;
						tab1[191] = 1111;

						// Bytes 192 to 255 form one run, with code point = byte + 848, so 192
						// gives 1040 and 255 gives 1103. pv_convDeUnic_1251 fills the same run in
						// reverse.
						tab1[192] = 1040;
						tab1[193] = 1041;
						tab1[194] = 1042;
						tab1[195] = 1043;
						tab1[196] = 1044;
						tab1[197] = 1045;
						tab1[198] = 1046;
						tab1[199] = 1047;
						tab1[200] = 1048;
						tab1[201] = 1049;
						tab1[202] = 1050;
						tab1[203] = 1051;
						tab1[204] = 1052;
						tab1[205] = 1053;
						tab1[206] = 1054;
						tab1[207] = 1055;

						tab1[208] = 1056;
						tab1[209] = 1057;
						tab1[210] = 1058;
						tab1[211] = 1059;
						tab1[212] = 1060;
						tab1[213] = 1061;
						tab1[214] = 1062;
						tab1[215] = 1063;
						tab1[216] = 1064;
						tab1[217] = 1065;
						tab1[218] = 1066;
						tab1[219] = 1067;
						tab1[220] = 1068;
						tab1[221] = 1069;
						tab1[222] = 1070;
						tab1[223] = 1071;

						// The lower-case half continues the same formula: 224 + 848 = 1072, up to
						// 255 + 848 = 1103.
						tab1[224] = 1072;
						tab1[225] = 1073;
						tab1[226] = 1074;
						tab1[227] = 1075;
						tab1[228] = 1076;
						tab1[229] = 1077;
						tab1[230] = 1078;
						tab1[231] = 1079;
						tab1[232] = 1080;
						tab1[233] = 1081;
						tab1[234] = 1082;
						tab1[235] = 1083;
						tab1[236] = 1084;
						tab1[237] = 1085;
						tab1[238] = 1086;
						tab1[239] = 1087;

						tab1[240] = 1088;
						tab1[241] = 1089;
						tab1[242] = 1090;
						tab1[243] = 1091;
						tab1[244] = 1092;
						tab1[245] = 1093;
						tab1[246] = 1094;
						tab1[247] = 1095;
						tab1[248] = 1096;
						tab1[249] = 1097;
						tab1[250] = 1098;
						tab1[251] = 1099;
						tab1[252] = 1100;
						tab1[253] = 1101;
						tab1[254] = 1102;
						tab1[255] = 1103;

					} else         

						if (codepage.equals("1254")) {                               

							// 1254 repeats the 1252 values for 128 to 159, except bytes 142 and
							// 158, which hold 65533 here instead of 381 and 382.
							tab1[128] = (char)8364;
							tab1[129] = (char)65533;
							tab1[130] = (char)8218;
							tab1[131] = (char)402;
							tab1[132] = (char)8222;
							tab1[133] = (char)8230;
							tab1[134] = (char)8224;
							tab1[135] = (char)8225;
							tab1[136] = (char)710;
							tab1[137] = (char)8240;
							tab1[138] = (char)352;
							tab1[139] = (char)8249;
							tab1[140] = (char)338;
							tab1[141] = (char)65533;
							// Bytes 141 to 144 are all undefined in 1254, so four consecutive
							// bytes convert to 65533.
							tab1[142] = (char)65533;
							tab1[143] = (char)65533;
							tab1[144] = (char)65533;
							tab1[145] = (char)8216;
							tab1[146] = (char)8217;
							tab1[147] = (char)8220;
							tab1[148] = (char)8221;
							tab1[149] = (char)8226;
							tab1[150] = (char)8211;
							tab1[151] = (char)8212;
							tab1[152] = (char)732;
							tab1[153] = (char)8482;
							tab1[154] = (char)353;
							tab1[155] = (char)8250;
							tab1[156] = (char)339;
							tab1[157] = (char)65533;
							tab1[158] = (char)65533;
							tab1[159] = (char)376;

							// Above 159, 1254 needs only six slots: 208, 221, 222, 240, 253 and
							// 254. Every other byte from 160 up returns its own value. Example:
							// byte 208 gives 286, byte 209 gives 209.
							tab1[208] = (char)286;
							tab1[221] = (char)304;
							tab1[222] = (char)350;
							tab1[240] = (char)287;
							tab1[253] = (char)305;
							tab1[254] = (char)351;

						} else

							if (codepage.equals("1255")) {                              

								// 1255 fills 128 to 159 with twelve undefined bytes set to 65533:
								// 129, 138, 140 to 144, 154 and 156 to 159. Example: byte 136
								// gives 710, byte 138 gives 65533.
								tab1[128] = 8364;
								tab1[129] = (char)65533;
								tab1[130] = 8218;
								tab1[131] = 402;
								tab1[132] = 8222;
								tab1[133] = 8230;
								tab1[134] = 8224;
								tab1[135] = 8225;
								tab1[136] = 710;
								tab1[137] = 8240;
								tab1[138] = (char)65533;
								tab1[139] = 8249;
								tab1[140] = (char)65533;
								tab1[141] = (char)65533;
								tab1[142] = (char)65533;
								tab1[143] = (char)65533;

								tab1[144] = (char)65533;
								tab1[145] = 8216;
								tab1[146] = 8217;
								tab1[147] = 8220;
								tab1[148] = 8221;
								tab1[149] = 8226;
								tab1[150] = 8211;
								tab1[151] = 8212;
								tab1[152] = 732;
								tab1[153] = 8482;
								tab1[154] = (char)65533;
								tab1[155] = 8250;
								tab1[156] = (char)65533;
								tab1[157] = (char)65533;
								tab1[158] = (char)65533;
								tab1[159] = (char)65533;

								// Between 160 and 191, only 164, 170 and 186 differ; they map to
								// 8362, 215 and 247, and the other bytes return themselves.
								tab1[164] = 8362;
								tab1[170] = 215;
								tab1[186] = 247;

								// Bytes 192 to 211 run as byte + 1264 (192 gives 1456, 211 gives
								// 1475), with 202 set to 65533 in the middle.
								tab1[192] = 1456;
								tab1[193] = 1457;
								tab1[194] = 1458;
								tab1[195] = 1459;
								tab1[196] = 1460;
								tab1[197] = 1461;
								tab1[198] = 1462;
								tab1[199] = 1463;
								tab1[200] = 1464;
								tab1[201] = 1465;
								tab1[202] = (char)65533;
								tab1[203] = 1467;
								tab1[204] = 1468;
								tab1[205] = 1469;
								tab1[206] = 1470;
								tab1[207] = 1471;

								tab1[208] = 1472;
								tab1[209] = 1473;
								tab1[210] = 1474;
								tab1[211] = 1475;
								// 212 to 216 jump to byte + 1308, giving 1520 to 1524, and 217 to
								// 223 then hold 65533.
								tab1[212] = 1520;
								tab1[213] = 1521;
								tab1[214] = 1522;
								tab1[215] = 1523;
								tab1[216] = 1524;
								tab1[217] = (char)65533;
								tab1[218] = (char)65533;
								tab1[219] = (char)65533;
								tab1[220] = (char)65533;
								tab1[221] = (char)65533;
								tab1[222] = (char)65533;
								tab1[223] = (char)65533;

								// Bytes 224 to 250 run as byte + 1264 again, so 224 gives 1488 and
								// 250 gives 1514. 251, 252 and 255 hold 65533, and 253 and 254
								// hold 8206 and 8207.
								tab1[224] = 1488;
								tab1[225] = 1489;
								tab1[226] = 1490;
								tab1[227] = 1491;
								tab1[228] = 1492;
								tab1[229] = 1493;
								tab1[230] = 1494;
								tab1[231] = 1495;
								tab1[232] = 1496;
								tab1[233] = 1497;
								tab1[234] = 1498;
								tab1[235] = 1499;
								tab1[236] = 1500;
								tab1[237] = 1501;
								tab1[238] = 1502;
								tab1[239] = 1503;

								tab1[240] = 1504;
								tab1[241] = 1505;
								tab1[242] = 1506;
								tab1[243] = 1507;
								tab1[244] = 1508;
								tab1[245] = 1509;
								tab1[246] = 1510;
								tab1[247] = 1511;
								tab1[248] = 1512;
								tab1[249] = 1513;
								tab1[250] = 1514;
								tab1[251] = (char)65533;
								tab1[252] = (char)65533;
								tab1[253] = 8206;
								tab1[254] = 8207;
								tab1[255] = (char)65533;

							} else

								if (codepage.equals("1256")) {                                

									// 1256 has no undefined byte: no slot in this branch holds
									// 65533. Example: byte 129 gives 1662, and byte 140 gives 338,
									// the same value as under 1252.
									tab1[128] = 8364;
									tab1[129] = 1662;
									tab1[130] = 8218;
									tab1[131] = 402;
									tab1[132] = 8222;
									tab1[133] = 8230;
									tab1[134] = 8224;
									tab1[135] = 8225;
									tab1[136] = 710;
									tab1[137] = 8240;
									tab1[138] = 1657;
									tab1[139] = 8249;
									tab1[140] = 338;
									tab1[141] = 1670;
									tab1[142] = 1688;
									tab1[143] = 1672;

									tab1[144] = 1711;
									tab1[145] = 8216;
									tab1[146] = 8217;
									tab1[147] = 8220;
									tab1[148] = 8221;
									tab1[149] = 8226;
									tab1[150] = 8211;
									tab1[151] = 8212;
									tab1[152] = 1705;
									tab1[153] = 8482;
									tab1[154] = 1681;
									tab1[155] = 8250;
									tab1[156] = 339;
									tab1[157] = 8204;
									tab1[158] = 8205;
									tab1[159] = 1722;

									// 161, 170, 186 and 191 are the only slots set between 160 and
									// 191; the other bytes in that range return their own value.
									tab1[161] = 1548;
									tab1[170] = 1726;
									tab1[186] = 1563;
									tab1[191] = 1567;

									// Byte 192 alone maps to 1729. From 193 to 214 the values run
									// as byte + 1376, so 193 gives 1569 and 214 gives 1590.
									tab1[192] = 1729;
									tab1[193] = 1569;
									tab1[194] = 1570;
									tab1[195] = 1571;
									tab1[196] = 1572;
									tab1[197] = 1573;
									tab1[198] = 1574;
									tab1[199] = 1575;
									tab1[200] = 1576;
									tab1[201] = 1577;
									tab1[202] = 1578;
									tab1[203] = 1579;
									tab1[204] = 1580;
									tab1[205] = 1581;
									tab1[206] = 1582;
									tab1[207] = 1583;

									tab1[208] = 1584;
									tab1[209] = 1585;
									tab1[210] = 1586;
									tab1[211] = 1587;
									tab1[212] = 1588;
									tab1[213] = 1589;
									tab1[214] = 1590;
									// Slot 215 is never set, so byte 215 comes back as 215. 216 to
									// 219 continue at byte + 1375 (216 gives 1591), and 220 to 223
									// follow at byte + 1380 (220 gives 1600).
									tab1[216] = 1591;
									tab1[217] = 1592;
									tab1[218] = 1593;
									tab1[219] = 1594;
									tab1[220] = 1600;
									tab1[221] = 1601;
									tab1[222] = 1602;
									tab1[223] = 1603;

									// From 224 up the slots are sparse. 224, 226, 231 to 235, 238,
									// 239, 244, 247, 249, 251 and 252 are not set and return their
									// own value, while the listed ones up to 250 map into 1604 to
									// 1618.
									tab1[225] = 1604;
									tab1[227] = 1605;
									tab1[228] = 1606;
									tab1[229] = 1607;
									tab1[230] = 1608;
									// 236 and 237 give 1609 and 1610, after a gap of five unset
									// bytes starting at 231.
									tab1[236] = 1609;
									tab1[237] = 1610;

									tab1[240] = 1611;
									tab1[241] = 1612;
									tab1[242] = 1613;
									tab1[243] = 1614;
									tab1[245] = 1615;
									tab1[246] = 1616;
									tab1[248] = 1617;
									tab1[250] = 1618;

									// 253 and 254 hold 8206 and 8207, the same values as in 1255,
									// and 255 holds 1746.
									tab1[253] = 8206;
									tab1[254] = 8207;
									tab1[255] = 1746;

								}  else
									return (char) val; 


			// Reached only after one of the six branches above has filled tab1. An unknown Windows
			// code page left through the final else, so the flag is still false for it.
			tableConvInitialisee1 = true; 

		} else  

			if (Integer.parseInt(codepage) <= 866 && tableConvInitialisee1_Ascii == false) {
				// The DOS side follows the same pattern: a new zeroed array, one branch per
				// supported code page, and a flag set only after a branch has filled it. Supported
				// here are 850, 437, 852, 855, 856, 857, 860, 861, 862, 863, 864, 865 and 866. Any
				// other page of 866 or below returns val unchanged.
				tab1_Ascii = new int[256];

				if (codepage.equals("850")) {  

					// 850 fills all 128 slots from 128 to 255, so no byte in that range falls back
					// to its own value. Example: byte 130 gives 233, and byte 128 gives 199.
					tab1_Ascii[128] = 199;
					tab1_Ascii[129] = 252;
					tab1_Ascii[130] = 233;
					tab1_Ascii[131] = 226;
					tab1_Ascii[132] = 228;
					tab1_Ascii[133] = 224;
					tab1_Ascii[134] = 229;
					tab1_Ascii[135] = 231;
					tab1_Ascii[136] = 234;
					tab1_Ascii[137] = 235;
					tab1_Ascii[138] = 232;
					tab1_Ascii[139] = 239;
					tab1_Ascii[140] = 238;
					tab1_Ascii[141] = 236;
					tab1_Ascii[142] = 196;
					tab1_Ascii[143] = 197;
					tab1_Ascii[144] = 201;
					tab1_Ascii[145] = 230;
					tab1_Ascii[146] = 198;
					tab1_Ascii[147] = 244;
					tab1_Ascii[148] = 246;
					tab1_Ascii[149] = 242;
					tab1_Ascii[150] = 251;
					tab1_Ascii[151] = 249;
					tab1_Ascii[152] = 255;
					tab1_Ascii[153] = 214;
					tab1_Ascii[154] = 220;
					tab1_Ascii[155] = 248;
					tab1_Ascii[156] = 163;
					tab1_Ascii[157] = 216;
					tab1_Ascii[158] = 215;
					// Byte 159 gives 402 in 850, as it does in 437, 861, 862, 863 and 865.
					tab1_Ascii[159] = 402;
					tab1_Ascii[160] = 225;
					tab1_Ascii[161] = 237;
					tab1_Ascii[162] = 243;
					tab1_Ascii[163] = 250;
					tab1_Ascii[164] = 241;
					tab1_Ascii[165] = 209;
					tab1_Ascii[166] = 170;
					tab1_Ascii[167] = 186;
					tab1_Ascii[168] = 191;
					tab1_Ascii[169] = 174;
					tab1_Ascii[170] = 172;
					tab1_Ascii[171] = 189;
					tab1_Ascii[172] = 188;
					tab1_Ascii[173] = 161;
					tab1_Ascii[174] = 171;
					tab1_Ascii[175] = 187;
					tab1_Ascii[176] = 9617;
					tab1_Ascii[177] = 9618;
					tab1_Ascii[178] = 9619;
					tab1_Ascii[179] = 9474;
					tab1_Ascii[180] = 9508;
					tab1_Ascii[181] = 193;
					tab1_Ascii[182] = 194;
					tab1_Ascii[183] = 192;
					tab1_Ascii[184] = 169;
					tab1_Ascii[185] = 9571;
					tab1_Ascii[186] = 9553;
					tab1_Ascii[187] = 9559;
					tab1_Ascii[188] = 9565;
					tab1_Ascii[189] = 162;
					tab1_Ascii[190] = 165;
					tab1_Ascii[191] = 9488;
					tab1_Ascii[192] = 9492;
					tab1_Ascii[193] = 9524;
					tab1_Ascii[194] = 9516;
					tab1_Ascii[195] = 9500;
					tab1_Ascii[196] = 9472;
					tab1_Ascii[197] = 9532;
					tab1_Ascii[198] = 227;
					tab1_Ascii[199] = 195;
					tab1_Ascii[200] = 9562;
					tab1_Ascii[201] = 9556;
					tab1_Ascii[202] = 9577;
					tab1_Ascii[203] = 9574;
					tab1_Ascii[204] = 9568;
					tab1_Ascii[205] = 9552;
					tab1_Ascii[206] = 9580;
					tab1_Ascii[207] = 164;
					tab1_Ascii[208] = 240;
					tab1_Ascii[209] = 208;
					tab1_Ascii[210] = 202;
					tab1_Ascii[211] = 203;
					tab1_Ascii[212] = 200;
					// Byte 213 gives 305, the value pv_convDeUnic_850 maps back to 0xD5.
					tab1_Ascii[213] = 305;
					tab1_Ascii[214] = 205;
					tab1_Ascii[215] = 206;
					tab1_Ascii[216] = 207;
					tab1_Ascii[217] = 9496;
					tab1_Ascii[218] = 9484;
					tab1_Ascii[219] = 9608;
					tab1_Ascii[220] = 9604;
					tab1_Ascii[221] = 166;
					tab1_Ascii[222] = 204;
					tab1_Ascii[223] = 9600;
					tab1_Ascii[224] = 211;
					tab1_Ascii[225] = 223;
					tab1_Ascii[226] = 212;
					tab1_Ascii[227] = 210;
					tab1_Ascii[228] = 245;
					tab1_Ascii[229] = 213;
					tab1_Ascii[230] = 181;
					tab1_Ascii[231] = 254;
					tab1_Ascii[232] = 222;
					tab1_Ascii[233] = 218;
					tab1_Ascii[234] = 219;
					tab1_Ascii[235] = 217;
					tab1_Ascii[236] = 253;
					tab1_Ascii[237] = 221;
					tab1_Ascii[238] = 175;
					tab1_Ascii[239] = 180;
					tab1_Ascii[240] = 173;
					tab1_Ascii[241] = 177;
					// Byte 242 gives 8215 in 850 and 856, while 437 places other values there.
					tab1_Ascii[242] = 8215;
					tab1_Ascii[243] = 190;
					tab1_Ascii[244] = 182;
					tab1_Ascii[245] = 167;
					tab1_Ascii[246] = 247;
					tab1_Ascii[247] = 184;
					tab1_Ascii[248] = 176;
					tab1_Ascii[249] = 168;
					tab1_Ascii[250] = 183;
					tab1_Ascii[251] = 185;
					tab1_Ascii[252] = 179;
					tab1_Ascii[253] = 178;
					tab1_Ascii[254] = 9632;
					// 255 gives 160 in 850, as in 437, 852, 855, 856, 857, 860, 861, 862, 863, 865
					// and 866; 864 stores 65533 in that slot instead.
					tab1_Ascii[255] = 160;

				} else
					if (codepage.equals("437")) { //USA

						// 437 (marked USA) fills every slot from 128 to 255. The same values
						// appear at 224 to 255 in 860, 861, 862, 863 and 865. Example: byte 224
						// gives 945, and byte 227 gives 960.
						tab1_Ascii[128] = 199;
						tab1_Ascii[129] = 252;
						tab1_Ascii[130] = 233;
						tab1_Ascii[131] = 226;
						tab1_Ascii[132] = 228;
						tab1_Ascii[133] = 224;
						tab1_Ascii[134] = 229;
						tab1_Ascii[135] = 231;
						tab1_Ascii[136] = 234;
						tab1_Ascii[137] = 235;
						tab1_Ascii[138] = 232;
						tab1_Ascii[139] = 239;
						tab1_Ascii[140] = 238;
						tab1_Ascii[141] = 236;
						tab1_Ascii[142] = 196;
						tab1_Ascii[143] = 197;
						tab1_Ascii[144] = 201;
						tab1_Ascii[145] = 230;
						tab1_Ascii[146] = 198;
						tab1_Ascii[147] = 244;
						tab1_Ascii[148] = 246;
						tab1_Ascii[149] = 242;
						tab1_Ascii[150] = 251;
						tab1_Ascii[151] = 249;
						tab1_Ascii[152] = 255;
						tab1_Ascii[153] = 214;
						tab1_Ascii[154] = 220;
						tab1_Ascii[155] = 162;
						tab1_Ascii[156] = 163;
						tab1_Ascii[157] = 165;
						// Byte 158 gives 8359 here and in 860, 861, 862 and 865, while 850 uses
						// 215 at that byte.
						tab1_Ascii[158] = 8359;
						tab1_Ascii[159] = 402;
						tab1_Ascii[160] = 225;
						tab1_Ascii[161] = 237;
						tab1_Ascii[162] = 243;
						tab1_Ascii[163] = 250;
						tab1_Ascii[164] = 241;
						tab1_Ascii[165] = 209;
						tab1_Ascii[166] = 170;
						tab1_Ascii[167] = 186;
						tab1_Ascii[168] = 191;
						// Byte 169 gives 8976 in 437. 861, 862, 863 and 865 store the same value
						// at 169, while 860 stores 210 there.
						tab1_Ascii[169] = 8976;
						tab1_Ascii[170] = 172;
						tab1_Ascii[171] = 189;
						tab1_Ascii[172] = 188;
						tab1_Ascii[173] = 161;
						tab1_Ascii[174] = 171;
						tab1_Ascii[175] = 187;
						tab1_Ascii[176] = 9617;
						tab1_Ascii[177] = 9618;
						tab1_Ascii[178] = 9619;
						tab1_Ascii[179] = 9474;
						tab1_Ascii[180] = 9508;
						tab1_Ascii[181] = 9569;
						tab1_Ascii[182] = 9570;
						tab1_Ascii[183] = 9558;
						tab1_Ascii[184] = 9557;
						tab1_Ascii[185] = 9571;
						tab1_Ascii[186] = 9553;
						tab1_Ascii[187] = 9559;
						tab1_Ascii[188] = 9565;
						tab1_Ascii[189] = 9564;
						tab1_Ascii[190] = 9563;
						tab1_Ascii[191] = 9488;
						tab1_Ascii[192] = 9492;
						tab1_Ascii[193] = 9524;
						tab1_Ascii[194] = 9516;
						tab1_Ascii[195] = 9500;
						tab1_Ascii[196] = 9472;
						tab1_Ascii[197] = 9532;
						tab1_Ascii[198] = 9566;
						tab1_Ascii[199] = 9567;
						tab1_Ascii[200] = 9562;
						tab1_Ascii[201] = 9556;
						tab1_Ascii[202] = 9577;
						tab1_Ascii[203] = 9574;
						tab1_Ascii[204] = 9568;
						tab1_Ascii[205] = 9552;
						tab1_Ascii[206] = 9580;
						tab1_Ascii[207] = 9575;
						tab1_Ascii[208] = 9576;
						tab1_Ascii[209] = 9572;
						tab1_Ascii[210] = 9573;
						tab1_Ascii[211] = 9561;
						tab1_Ascii[212] = 9560;
						tab1_Ascii[213] = 9554;
						tab1_Ascii[214] = 9555;
						tab1_Ascii[215] = 9579;
						tab1_Ascii[216] = 9578;
						tab1_Ascii[217] = 9496;
						tab1_Ascii[218] = 9484;
						tab1_Ascii[219] = 9608;
						tab1_Ascii[220] = 9604;
						tab1_Ascii[221] = 9612;
						tab1_Ascii[222] = 9616;
						tab1_Ascii[223] = 9600;
						tab1_Ascii[224] = 945;
						tab1_Ascii[225] = 223;
						tab1_Ascii[226] = 915;
						tab1_Ascii[227] = 960;
						tab1_Ascii[228] = 931;
						tab1_Ascii[229] = 963;
						tab1_Ascii[230] = 181;
						tab1_Ascii[231] = 964;
						tab1_Ascii[232] = 934;
						tab1_Ascii[233] = 920;
						tab1_Ascii[234] = 937;
						tab1_Ascii[235] = 948;
						// Byte 236 gives 8734 here. The same slot is 253 in 850 and is left unset
						// in 857.
						tab1_Ascii[236] = 8734;
						tab1_Ascii[237] = 966;
						tab1_Ascii[238] = 949;
						tab1_Ascii[239] = 8745;
						tab1_Ascii[240] = 8801;
						tab1_Ascii[241] = 177;
						tab1_Ascii[242] = 8805;
						tab1_Ascii[243] = 8804;
						tab1_Ascii[244] = 8992;
						tab1_Ascii[245] = 8993;
						tab1_Ascii[246] = 247;
						tab1_Ascii[247] = 8776;
						tab1_Ascii[248] = 176;
						tab1_Ascii[249] = 8729;
						tab1_Ascii[250] = 183;
						tab1_Ascii[251] = 8730;
						tab1_Ascii[252] = 8319;
						tab1_Ascii[253] = 178;
						tab1_Ascii[254] = 9632;
						tab1_Ascii[255] = 160;



					} else   

						if (codepage.equals("852")) { // Europe Centrale

							// 852 (marked Europe Centrale) fills every slot from 128 to 255.
							// Example: byte 133 gives 367, and byte 136 gives 322.
							tab1_Ascii[128] = 199;
							tab1_Ascii[129] = 252;
							tab1_Ascii[130] = 233;
							tab1_Ascii[131] = 226;
							tab1_Ascii[132] = 228;
							tab1_Ascii[133] = 367;
							tab1_Ascii[134] = 263;
							tab1_Ascii[135] = 231;
							tab1_Ascii[136] = 322;
							tab1_Ascii[137] = 235;
							tab1_Ascii[138] = 336;
							tab1_Ascii[139] = 337;
							tab1_Ascii[140] = 238;
							tab1_Ascii[141] = 377;
							tab1_Ascii[142] = 196;
							tab1_Ascii[143] = 262;
							tab1_Ascii[144] = 201;
							tab1_Ascii[145] = 313;
							tab1_Ascii[146] = 314;
							tab1_Ascii[147] = 244;
							tab1_Ascii[148] = 246;
							tab1_Ascii[149] = 317;
							tab1_Ascii[150] = 318;
							tab1_Ascii[151] = 346;
							tab1_Ascii[152] = 347;
							tab1_Ascii[153] = 214;
							tab1_Ascii[154] = 220;
							tab1_Ascii[155] = 356;
							tab1_Ascii[156] = 357;
							tab1_Ascii[157] = 321;
							tab1_Ascii[158] = 215;
							tab1_Ascii[159] = 269;
							tab1_Ascii[160] = 225;
							tab1_Ascii[161] = 237;
							tab1_Ascii[162] = 243;
							tab1_Ascii[163] = 250;
							tab1_Ascii[164] = 260;
							tab1_Ascii[165] = 261;
							tab1_Ascii[166] = 381;
							tab1_Ascii[167] = 382;
							tab1_Ascii[168] = 280;
							tab1_Ascii[169] = 281;
							tab1_Ascii[170] = 172;
							tab1_Ascii[171] = 378;
							tab1_Ascii[172] = 268;
							tab1_Ascii[173] = 351;
							tab1_Ascii[174] = 171;
							tab1_Ascii[175] = 187;
							// Bytes 176 to 180 hold 9617, 9618, 9619, 9474 and 9508, as in 850 and
							// 437.
							tab1_Ascii[176] = 9617;
							tab1_Ascii[177] = 9618;
							tab1_Ascii[178] = 9619;
							tab1_Ascii[179] = 9474;
							tab1_Ascii[180] = 9508;
							tab1_Ascii[181] = 193;
							tab1_Ascii[182] = 194;
							tab1_Ascii[183] = 282;
							tab1_Ascii[184] = 350;
							tab1_Ascii[185] = 9571;
							tab1_Ascii[186] = 9553;
							tab1_Ascii[187] = 9559;
							tab1_Ascii[188] = 9565;
							tab1_Ascii[189] = 379;
							tab1_Ascii[190] = 380;
							tab1_Ascii[191] = 9488;
							tab1_Ascii[192] = 9492;
							tab1_Ascii[193] = 9524;
							tab1_Ascii[194] = 9516;
							tab1_Ascii[195] = 9500;
							tab1_Ascii[196] = 9472;
							tab1_Ascii[197] = 9532;
							tab1_Ascii[198] = 258;
							tab1_Ascii[199] = 259;
							tab1_Ascii[200] = 9562;
							tab1_Ascii[201] = 9556;
							tab1_Ascii[202] = 9577;
							tab1_Ascii[203] = 9574;
							tab1_Ascii[204] = 9568;
							tab1_Ascii[205] = 9552;
							tab1_Ascii[206] = 9580;
							tab1_Ascii[207] = 164;
							tab1_Ascii[208] = 273;
							tab1_Ascii[209] = 272;
							tab1_Ascii[210] = 270;
							tab1_Ascii[211] = 203;
							tab1_Ascii[212] = 271;
							tab1_Ascii[213] = 327;
							tab1_Ascii[214] = 205;
							tab1_Ascii[215] = 206;
							tab1_Ascii[216] = 283;
							tab1_Ascii[217] = 9496;
							tab1_Ascii[218] = 9484;
							tab1_Ascii[219] = 9608;
							tab1_Ascii[220] = 9604;
							tab1_Ascii[221] = 354;
							tab1_Ascii[222] = 366;
							tab1_Ascii[223] = 9600;
							tab1_Ascii[224] = 211;
							tab1_Ascii[225] = 223;
							tab1_Ascii[226] = 212;
							tab1_Ascii[227] = 323;
							tab1_Ascii[228] = 324;
							tab1_Ascii[229] = 328;
							tab1_Ascii[230] = 352;
							tab1_Ascii[231] = 353;
							tab1_Ascii[232] = 340;
							tab1_Ascii[233] = 218;
							tab1_Ascii[234] = 341;
							tab1_Ascii[235] = 368;
							tab1_Ascii[236] = 253;
							tab1_Ascii[237] = 221;
							tab1_Ascii[238] = 355;
							tab1_Ascii[239] = 180;
							tab1_Ascii[240] = 173;
							tab1_Ascii[241] = 733;
							tab1_Ascii[242] = 731;
							tab1_Ascii[243] = 711;
							tab1_Ascii[244] = 728;
							tab1_Ascii[245] = 167;
							tab1_Ascii[246] = 247;
							tab1_Ascii[247] = 184;
							tab1_Ascii[248] = 176;
							tab1_Ascii[249] = 168;
							tab1_Ascii[250] = 729;
							tab1_Ascii[251] = 369;
							tab1_Ascii[252] = 344;
							tab1_Ascii[253] = 345;
							tab1_Ascii[254] = 9632;
							tab1_Ascii[255] = 160;

						} else

							if (codepage.equals("855")) { // alphabet cyrillique (IBM)

								// 855 (marked cyrillique) fills every slot. From 128 to 155 the
								// values come in pairs, the even byte holding a code point 80
								// above the next odd byte; for example 128 gives 1106 and 129
								// gives 1026. From 156 to 159 the gap within a pair is 32.
								tab1_Ascii[128]= 1106;
								tab1_Ascii[129]= 1026;
								tab1_Ascii[130]= 1107;
								tab1_Ascii[131]= 1027;
								tab1_Ascii[132]= 1105;
								tab1_Ascii[133]= 1025;
								tab1_Ascii[134]= 1108;
								tab1_Ascii[135]= 1028;
								tab1_Ascii[136]= 1109;
								tab1_Ascii[137]= 1029;
								tab1_Ascii[138]= 1110;
								tab1_Ascii[139]= 1030;
								tab1_Ascii[140]= 1111;
								tab1_Ascii[141]= 1031;
								tab1_Ascii[142]= 1112;
								tab1_Ascii[143]= 1032;
								tab1_Ascii[144]= 1113;
								tab1_Ascii[145]= 1033;
								tab1_Ascii[146]= 1114;
								tab1_Ascii[147]= 1034;
								tab1_Ascii[148]= 1115;
								tab1_Ascii[149]= 1035;
								tab1_Ascii[150]= 1116;
								tab1_Ascii[151]= 1036;
								tab1_Ascii[152]= 1118;
								tab1_Ascii[153]= 1038;
								tab1_Ascii[154]= 1119;
								tab1_Ascii[155]= 1039;
								tab1_Ascii[156]= 1102;
								tab1_Ascii[157]= 1070;
								tab1_Ascii[158]= 1098;
								tab1_Ascii[159]= 1066;
								tab1_Ascii[160]= 1072;
								tab1_Ascii[161]= 1040;
								tab1_Ascii[162]= 1073;
								tab1_Ascii[163]= 1041;
								tab1_Ascii[164]= 1094;
								tab1_Ascii[165]= 1062;
								tab1_Ascii[166]= 1076;
								tab1_Ascii[167]= 1044;
								tab1_Ascii[168]= 1077;
								tab1_Ascii[169]= 1045;
								tab1_Ascii[170]= 1092;
								tab1_Ascii[171]= 1060;
								tab1_Ascii[172]= 1075;
								tab1_Ascii[173]= 1043;
								// 174 and 175 give 171 and 187, the same values that 850 and 437
								// hold at those bytes.
								tab1_Ascii[174]= 171;
								tab1_Ascii[175]= 187;
								tab1_Ascii[176]= 9617;
								tab1_Ascii[177]= 9618;
								tab1_Ascii[178]= 9619;
								tab1_Ascii[179]= 9474;
								tab1_Ascii[180]= 9508;
								tab1_Ascii[181]= 1093;
								tab1_Ascii[182]= 1061;
								tab1_Ascii[183]= 1080;
								tab1_Ascii[184]= 1048;
								tab1_Ascii[185]= 9571;
								tab1_Ascii[186]= 9553;
								tab1_Ascii[187]= 9559;
								tab1_Ascii[188]= 9565;
								tab1_Ascii[189]= 1081;
								tab1_Ascii[190]= 1049;
								tab1_Ascii[191]= 9488;
								tab1_Ascii[192]= 9492;
								tab1_Ascii[193]= 9524;
								tab1_Ascii[194]= 9516;
								tab1_Ascii[195]= 9500;
								tab1_Ascii[196]= 9472;
								tab1_Ascii[197]= 9532;
								tab1_Ascii[198]= 1082;
								tab1_Ascii[199]= 1050;
								tab1_Ascii[200]= 9562;
								tab1_Ascii[201]= 9556;
								tab1_Ascii[202]= 9577;
								tab1_Ascii[203]= 9574;
								tab1_Ascii[204]= 9568;
								tab1_Ascii[205]= 9552;
								tab1_Ascii[206]= 9580;
								tab1_Ascii[207]= 164;
								tab1_Ascii[208]= 1083;
								tab1_Ascii[209]= 1051;
								tab1_Ascii[210]= 1084;
								tab1_Ascii[211]= 1052;
								tab1_Ascii[212]= 1085;
								tab1_Ascii[213]= 1053;
								tab1_Ascii[214]= 1086;
								tab1_Ascii[215]= 1054;
								tab1_Ascii[216]= 1087;
								tab1_Ascii[217]= 9496;
								tab1_Ascii[218]= 9484;
								tab1_Ascii[219]= 9608;
								tab1_Ascii[220]= 9604;
								tab1_Ascii[221]= 1055;
								tab1_Ascii[222]= 1103;
								tab1_Ascii[223]= 9600;
								tab1_Ascii[224]= 1071;
								tab1_Ascii[225]= 1088;
								tab1_Ascii[226]= 1056;
								tab1_Ascii[227]= 1089;
								tab1_Ascii[228]= 1057;
								tab1_Ascii[229]= 1090;
								tab1_Ascii[230]= 1058;
								tab1_Ascii[231]= 1091;
								tab1_Ascii[232]= 1059;
								tab1_Ascii[233]= 1078;
								tab1_Ascii[234]= 1046;
								tab1_Ascii[235]= 1074;
								tab1_Ascii[236]= 1042;
								tab1_Ascii[237]= 1100;
								tab1_Ascii[238]= 1068;
								// Byte 239 gives 8470. 866 holds the same value at byte 252, and
								// 1251 at byte 185.
								tab1_Ascii[239]= 8470;
								tab1_Ascii[240]= 173;
								tab1_Ascii[241]= 1099;
								tab1_Ascii[242]= 1067;
								tab1_Ascii[243]= 1079;
								tab1_Ascii[244]= 1047;
								tab1_Ascii[245]= 1096;
								tab1_Ascii[246]= 1064;
								tab1_Ascii[247]= 1101;
								tab1_Ascii[248]= 1069;
								tab1_Ascii[249]= 1097;
								tab1_Ascii[250]= 1065;
								tab1_Ascii[251]= 1095;
								tab1_Ascii[252]= 1063;
								tab1_Ascii[253]= 167;
								tab1_Ascii[254]= 9632;
								tab1_Ascii[255]= 160;


							} else                               
								if (codepage.equals("856")) { 

									// 856 fills every slot, but many hold 65533, for example 155,
									// 157, 159 to 168 and 208 to 216; such bytes convert to 65533.
									// Bytes 128 to 154 run as byte + 1360, so 128 gives 1488 and
									// 154 gives 1514.
									tab1_Ascii[128]= 1488;
									tab1_Ascii[129]= 1489;
									tab1_Ascii[130]= 1490;
									tab1_Ascii[131]= 1491;
									tab1_Ascii[132]= 1492;
									tab1_Ascii[133]= 1493;
									tab1_Ascii[134]= 1494;
									tab1_Ascii[135]= 1495;
									tab1_Ascii[136]= 1496;
									tab1_Ascii[137]= 1497;
									tab1_Ascii[138]= 1498;
									tab1_Ascii[139]= 1499;
									tab1_Ascii[140]= 1500;
									tab1_Ascii[141]= 1501;
									tab1_Ascii[142]= 1502;
									tab1_Ascii[143]= 1503;
									tab1_Ascii[144]= 1504;
									tab1_Ascii[145]= 1505;
									tab1_Ascii[146]= 1506;
									tab1_Ascii[147]= 1507;
									tab1_Ascii[148]= 1508;
									tab1_Ascii[149]= 1509;
									tab1_Ascii[150]= 1510;
									tab1_Ascii[151]= 1511;
									tab1_Ascii[152]= 1512;
									tab1_Ascii[153]= 1513;
									tab1_Ascii[154]= 1514;
									// The 65533 slots here are nonzero, so these bytes give 65533
									// rather than their own value.
									tab1_Ascii[155]= 65533;
									tab1_Ascii[156]= 163;
									tab1_Ascii[157]= 65533;
									tab1_Ascii[158]= 215;
									tab1_Ascii[159]= 65533;
									tab1_Ascii[160]= 65533;
									tab1_Ascii[161]= 65533;

									tab1_Ascii[162]= 65533;
									tab1_Ascii[163]= 65533;
									tab1_Ascii[164]= 65533;
									tab1_Ascii[165]= 65533;
									tab1_Ascii[166]= 65533;
									tab1_Ascii[167]= 65533;
									tab1_Ascii[168]= 65533;
									tab1_Ascii[169]= 174;
									tab1_Ascii[170]= 172;
									tab1_Ascii[171]= 189;
									tab1_Ascii[172]= 188;
									tab1_Ascii[173]= 65533;
									tab1_Ascii[174]= 171;
									tab1_Ascii[175]= 187;
									tab1_Ascii[176]= 9617;
									tab1_Ascii[177]= 9618;
									tab1_Ascii[178]= 9619;
									tab1_Ascii[179]= 9474;
									tab1_Ascii[180]= 9508;
									tab1_Ascii[181]= 65533;
									tab1_Ascii[182]= 65533;
									tab1_Ascii[183]= 65533;
									tab1_Ascii[184]= 169;
									tab1_Ascii[185]= 9571;
									tab1_Ascii[186]= 9553;
									tab1_Ascii[187]= 9559;
									tab1_Ascii[188]= 9565;
									tab1_Ascii[189]= 162;
									tab1_Ascii[190]= 165;
									tab1_Ascii[191]= 9488;
									tab1_Ascii[192]= 9492;
									tab1_Ascii[193]= 9524;
									tab1_Ascii[194]= 9516;
									tab1_Ascii[195]= 9500;
									tab1_Ascii[196]= 9472;
									tab1_Ascii[197]= 9532;
									tab1_Ascii[198]= 65533;
									tab1_Ascii[199]= 65533;
									tab1_Ascii[200]= 9562;
									tab1_Ascii[201]= 9556;
									tab1_Ascii[202]= 9577;
									tab1_Ascii[203]= 9574;
									tab1_Ascii[204]= 9568;
									tab1_Ascii[205]= 9552;
									tab1_Ascii[206]= 9580;
									tab1_Ascii[207]= 164;
									tab1_Ascii[208]= 65533;
									tab1_Ascii[209]= 65533;
									tab1_Ascii[210]= 65533;
									tab1_Ascii[211]= 65533;
									tab1_Ascii[212]= 65533;
									tab1_Ascii[213]= 65533;
									tab1_Ascii[214]= 65533;
									tab1_Ascii[215]= 65533;
									tab1_Ascii[216]= 65533;
									tab1_Ascii[217]= 9496;
									tab1_Ascii[218]= 9484;
									tab1_Ascii[219]= 9608;
									tab1_Ascii[220]= 9604;
									tab1_Ascii[221]= 166;
									tab1_Ascii[222]= 65533;
									tab1_Ascii[223]= 9600;
									tab1_Ascii[224]= 65533;
									tab1_Ascii[225]= 65533;
									tab1_Ascii[226]= 65533;
									tab1_Ascii[227]= 65533;
									tab1_Ascii[228]= 65533;
									tab1_Ascii[229]= 65533;
									tab1_Ascii[230]= 181;
									tab1_Ascii[231]= 65533;
									tab1_Ascii[232]= 65533;
									tab1_Ascii[233]= 65533;
									tab1_Ascii[234]= 65533;
									tab1_Ascii[235]= 65533;
									tab1_Ascii[236]= 65533;
									tab1_Ascii[237]= 65533;
									tab1_Ascii[238]= 8254;
									tab1_Ascii[239]= 180;
									tab1_Ascii[240]= 173;
									tab1_Ascii[241]= 177;
									tab1_Ascii[242]= 8215;
									tab1_Ascii[243]= 190;
									tab1_Ascii[244]= 182;
									tab1_Ascii[245]= 167;
									tab1_Ascii[246]= 247;
									tab1_Ascii[247]= 184;
									tab1_Ascii[248]= 176;
									tab1_Ascii[249]= 168;
									tab1_Ascii[250]= 8226;
									tab1_Ascii[251]= 185;
									tab1_Ascii[252]= 179;
									tab1_Ascii[253]= 178;
									tab1_Ascii[254]= 9632;
									tab1_Ascii[255]= 160;

								} else                       

									if (codepage.equals("857")) {

										// 857 fills 128 to 255 except byte 236. That slot has no
										// assignment, stays 0 and comes back as 236, while bytes
										// 213, 231 and 242 hold 65533.
										tab1_Ascii[128]= 199; //Ç
										tab1_Ascii[129]= 252; //ü
										tab1_Ascii[130]= 233; //é
										tab1_Ascii[131]= 226; //â
										tab1_Ascii[132]= 228; //ä
										tab1_Ascii[133]= 224; //à
										tab1_Ascii[134]= 229; //å
										tab1_Ascii[135]= 231; //ç
										tab1_Ascii[136]= 234; //ê 
										tab1_Ascii[137]= 235; //ë 
										tab1_Ascii[138]= 232; //è 
										tab1_Ascii[139]= 239; //ï 
										tab1_Ascii[140]= 238; //î 
										tab1_Ascii[141]= 305; //ı
										tab1_Ascii[142]= 196; //Ä
										tab1_Ascii[143]= 197; //Å
										tab1_Ascii[144]= 201; //É 
										tab1_Ascii[145]= 230; //æ 
										tab1_Ascii[146]= 198; //Æ
										tab1_Ascii[147]= 244; //ô 
										tab1_Ascii[148]= 246; //ö 
										tab1_Ascii[149]= 242; //ò 
										tab1_Ascii[150]= 251; //û 
										tab1_Ascii[151]= 249; //ù
										tab1_Ascii[152]= 304; //İ
										tab1_Ascii[153]= 214; //Ö 
										tab1_Ascii[154]= 220; //Ü 
										tab1_Ascii[155]= 248; //ø 
										tab1_Ascii[156]= 163;
										tab1_Ascii[157]= 216; //Ø
										tab1_Ascii[158]= 350; //Ş
										tab1_Ascii[159]= 351; //ş 
										tab1_Ascii[160]= 225; //á 
										tab1_Ascii[161]= 237; //í 
										tab1_Ascii[162]= 243; //ó 
										tab1_Ascii[163]= 250; //ú 
										tab1_Ascii[164]= 241; //ñ 
										tab1_Ascii[165]= 209; //Ñ 
										tab1_Ascii[166]= 286; //Ğ
										tab1_Ascii[167]= 287; //ğ 
										tab1_Ascii[168]= 191; //¿ 
										tab1_Ascii[169]= 174; //®
										tab1_Ascii[170]= 172; //¬ 
										tab1_Ascii[171]= 189; //½ 
										tab1_Ascii[172]= 188; //¼ 
										tab1_Ascii[173]= 161; //¡ 
										tab1_Ascii[174]= 171; //« 
										tab1_Ascii[175]= 187; //» 
										tab1_Ascii[176]= 9617; //░
										tab1_Ascii[177]= 9618; //▒
										tab1_Ascii[178]= 9619; //▓
										tab1_Ascii[179]= 9474; //│
										tab1_Ascii[180]= 9508; //┤
										tab1_Ascii[181]= 193; //Á 
										tab1_Ascii[182]= 194; //Â 
										tab1_Ascii[183]= 192; //À
										tab1_Ascii[184]= 169; //© 
										tab1_Ascii[185]= 9571; //╣
										tab1_Ascii[186]= 9553; //║
										tab1_Ascii[187]= 9559; //╗
										tab1_Ascii[188]= 9565; //╝
										tab1_Ascii[189]= 162; //¢
										tab1_Ascii[190]= 165; //¥
										tab1_Ascii[191]= 9488; //┐ 
										tab1_Ascii[192]= 9492; //└ 
										tab1_Ascii[193]= 9524; //┴ 
										tab1_Ascii[194]= 9516; //┬
										tab1_Ascii[195]= 9500; //├
										tab1_Ascii[196]= 9472; //─
										tab1_Ascii[197]= 9532; //┼ 
										tab1_Ascii[198]= 227; //ã
										tab1_Ascii[199]= 195; //Ã
										tab1_Ascii[200]= 9562; //╚ 
										tab1_Ascii[201]= 9556; //╔ 
										tab1_Ascii[202]= 9577; //╩ 
										tab1_Ascii[203]= 9574; //╦ 
										tab1_Ascii[204]= 9568; //╠ 
										tab1_Ascii[205]= 9552; //═ 
										tab1_Ascii[206]= 9580; //╬ 
										tab1_Ascii[207]= 164; //¤

										tab1_Ascii[208]= 186; //º
										tab1_Ascii[209]= 170; //ª 

										tab1_Ascii[210]= 202; //Ê
										tab1_Ascii[211]= 203; //Ë 
										tab1_Ascii[212]= 200; //È 
										// Slot 213 holds 65533 here, where 850 holds 305; 857
										// places 305 at byte 141 instead.
										tab1_Ascii[213]= 65533;
										tab1_Ascii[214]= 205; //Í 
										tab1_Ascii[215]= 206; //Î 
										tab1_Ascii[216]= 207; //Ï 
										tab1_Ascii[217]= 9496; //┘ 

										tab1_Ascii[218]= 9484; //┌ 
										tab1_Ascii[219]= 9608; //  █ 
										tab1_Ascii[220]= 9604; //  ▄ 
										tab1_Ascii[221]= 166; // ¦ 
										tab1_Ascii[222]= 204;
										tab1_Ascii[223]= 9600; // ▀
										tab1_Ascii[224]= 211; //Ó 
										tab1_Ascii[225]= 223; //ß 
										tab1_Ascii[226]= 212; //Ô 
										tab1_Ascii[227]= 210; //Ò 
										tab1_Ascii[228]= 245; //õ 
										tab1_Ascii[229]= 213; //Õ
										tab1_Ascii[230]= 181; //µ 

										tab1_Ascii[231]= 65533;

										tab1_Ascii[232]= 215; //× 
										tab1_Ascii[233]= 218; //Ú 
										tab1_Ascii[234]= 219; //Û 
										tab1_Ascii[235]= 217; //Ù 

										// The line for 236 is absent, so this assignment of 237
										// directly follows 235.
										tab1_Ascii[237]= 255; //ÿ 
										tab1_Ascii[238]= 175;
										tab1_Ascii[239]= 180; //  ´
										tab1_Ascii[240]= 173; //  ­
										tab1_Ascii[241]= 177; // ±    
										tab1_Ascii[242]= 65533;
										tab1_Ascii[243]= 190; // ¾ 

										tab1_Ascii[244]= 182; // ¶ 
										tab1_Ascii[245]= 167; //§ 
										tab1_Ascii[246]= 247; //÷ 
										tab1_Ascii[247]= 184; //¸ 
										tab1_Ascii[248]= 176; //° 
										tab1_Ascii[249]= 168; //¨ 
										tab1_Ascii[250]= 183; //· 
										tab1_Ascii[251]= 185; //¹
										tab1_Ascii[252]= 179; //³ 
										tab1_Ascii[253]= 178; //²
										tab1_Ascii[254]= 9632; //■ 
										tab1_Ascii[255]= 160;

									} else                             

										if (codepage.equals("860")) {
											// 860 fills all 128 slots, and its trailing comments
											// give each byte in hex. Example: byte 134 gives 193,
											// and byte 143 gives 194.
											tab1_Ascii[128]= 199; //Ç   0x80
											tab1_Ascii[129]= 252; //ü   0x81
											tab1_Ascii[130]= 233; //é   0x82
											tab1_Ascii[131]= 226; //â   0x83
											tab1_Ascii[132]= 227; //ã   0x84
											tab1_Ascii[133]= 224; //à 224   0x85
											tab1_Ascii[134]= 193; //Á 193   0x86
											tab1_Ascii[135]= 231; //ç 231   0x87
											tab1_Ascii[136]= 234; //ê 234   0x88
											tab1_Ascii[137]= 202; //Ê 202   0x89
											tab1_Ascii[138]= 232; //è 232   0x8a
											tab1_Ascii[139]= 205; //Í   0x8b
											tab1_Ascii[140]= 212; //Ô   0x8c
											tab1_Ascii[141]= 236; //ì 236   0x8d
											tab1_Ascii[142]= 195; //Ã 195   0x8e
											tab1_Ascii[143]= 194; //Â  0x8f
											tab1_Ascii[144]= 201; //É 201   0x90
											tab1_Ascii[145]= 192; //À 192   0x91
											tab1_Ascii[146]= 200; //È 200   0x92
											tab1_Ascii[147]= 244; //ô   0x93
											tab1_Ascii[148]= 245; //õ   0x94
											tab1_Ascii[149]= 242; //ò   0x95
											tab1_Ascii[150]= 218; //Ú 218   0x96
											tab1_Ascii[151]= 249; //ù   0x97
											tab1_Ascii[152]= 204; //Ì 204   0x98
											tab1_Ascii[153]= 213; //Õ 213   0x99
											tab1_Ascii[154]= 220; //Ü   0x9a
											tab1_Ascii[155]= 162; //¢ 162   0x9b
											tab1_Ascii[156]= 163; //0x9c
											tab1_Ascii[157]= 217; //Ù   0x9d
											// Byte 158 gives 8359 here, as in 437.
											tab1_Ascii[158]= 8359; //₧ 8359   0x9e
											tab1_Ascii[159]= 211; //Ó   0x9f
											tab1_Ascii[160]= 225; //á 225   0xA0 0xa0
											tab1_Ascii[161]= 237; //í 237   0xA1
											tab1_Ascii[162]= 243; //ó   0xA2 0xa2
											tab1_Ascii[163]= 250; //ú 250   0xA3 0xa3
											tab1_Ascii[164]= 241; //ñ   0xA4 0xa4
											tab1_Ascii[165]= 209; //Ñ   0xA5 0xa5
											tab1_Ascii[166]= 170; //ª   0xA6 0xa6
											tab1_Ascii[167]= 186; //º   0xA7 0xa7
											tab1_Ascii[168]= 191; //¿ 191   0xA8 0xa8
											tab1_Ascii[169]= 210; //Ò   0xA9 0xa9
											tab1_Ascii[170]= 172; //¬   0xAa 0xaa
											tab1_Ascii[171]= 189; //½ 189   0xAb 0xab
											tab1_Ascii[172]= 188; //¼ 188   0xAc 0xac
											tab1_Ascii[173]= 161; //¡   0xAd 0xad
											tab1_Ascii[174]= 171; //«   0xAe 0xae
											tab1_Ascii[175]= 187; //»   0xAf 0xaf
											tab1_Ascii[176]= 9617; //░ 9617   0xB0
											tab1_Ascii[177]= 9618; //▒ 9618   0xB1 0xb1
											tab1_Ascii[178]= 9619; //▓ 9619   0xB2 0xb2
											tab1_Ascii[179]= 9474; //│ 9474   0xB3 0xb3
											tab1_Ascii[180]= 9508; //┤ 9508   0xB4 0xb4
											tab1_Ascii[181]= 9569; //╡ 9569   0xb5 0xb5
											tab1_Ascii[182]= 9570; //╢ 9570   0xb6 0xb6
											tab1_Ascii[183]= 9558; //╖ 9558   0xb7 0xb7
											tab1_Ascii[184]= 9557; //╕ 9557   0xb8 0xb8
											tab1_Ascii[185]= 9571; //╣ 9571   0xb9 0xb9
											tab1_Ascii[186]= 9553; //║ 9553   0xbA 0xba
											tab1_Ascii[187]= 9559; //╗ 9559   0xbb 0xBB
											tab1_Ascii[188]= 9565; //╝ 9565   0xbc 0xbc
											tab1_Ascii[189]= 9564; //╜ 9564   0xbd 0xbd
											tab1_Ascii[190]= 9563; //╛ 9563   0xbe 0xbe
											tab1_Ascii[191]= 9488; //┐ 9488   0xbf 0xbf
											tab1_Ascii[192]= 9492; //└ 9492   0xc0 0xc0
											tab1_Ascii[193]= 9524; //┴ 9524   0xc1 0xc1
											tab1_Ascii[194]= 9516; //┬ 9516   0xc2 0xc2
											tab1_Ascii[195]= 9500; //├ 9500   0xc3 0xc3
											tab1_Ascii[196]= 9472; //─ 9472   0xc4 0xc4
											tab1_Ascii[197]= 9532; //┼ 9532   0xc5 0xc5
											tab1_Ascii[198]= 9566; //╞ 9566   0xc6 0xc6
											tab1_Ascii[199]= 9567; //╟ 9567   0xc7 0xc7
											tab1_Ascii[200]= 9562; //╚ 9562   0xc8 0xc8
											tab1_Ascii[201]= 9556; //╔ 9556   0xc9 0xc9
											tab1_Ascii[202]= 9577; //╩ 9577   0xcA 0xca
											tab1_Ascii[203]= 9574; //╦ 9574   0xcb 0xcb
											tab1_Ascii[204]= 9568; //╠ 9568   0xcc 0xcc
											tab1_Ascii[205]= 9552; //═ 9552   0xcd 0xcd
											tab1_Ascii[206]= 9580; //╬ 9580   0xce 0xce
											tab1_Ascii[207]= 9575; //╧ 9575   0xcf 0xcf
											tab1_Ascii[208]= 9576; //╨ 9576   0xd0 0xd0
											tab1_Ascii[209]= 9572; //╤ 9572   0xd1 0xd1
											tab1_Ascii[210]= 9573; //╥ 9573   0xd2 0xd2
											tab1_Ascii[211]= 9561; //╙ 9561   0xd3 0xd3
											tab1_Ascii[212]= 9560; //╘ 9560   0xd4 0xd4
											tab1_Ascii[213]= 9554; //╒ 9554   0xd5 0xd5
											tab1_Ascii[214]= 9555; //╓ 9555   0xd6 0xd6
											tab1_Ascii[215]= 9579; //╫ 9579   0xd7 0xd7
											tab1_Ascii[216]= 9578; //╪ 9578   0xd8 0xd8
											tab1_Ascii[217]= 9496; //┘ 9496   0xd9 0xd9
											tab1_Ascii[218]= 9484; //┌ 9484   0xda 0xda
											tab1_Ascii[219]= 9608; //█ 9608   0xdb 0xdb
											tab1_Ascii[220]= 9604; //▄ 9604   0xdc 0xdc
											tab1_Ascii[221]= 9612; //▌ 9612   0xdd 0xdd
											tab1_Ascii[222]= 9616; //▐ 9616   0xde 0xde
											tab1_Ascii[223]= 9600; //▀ 9600   0xdf 0xdf
											tab1_Ascii[224]= 945; //α 945   0xe0 Greek
											tab1_Ascii[225]= 223; //ß 223   0xe1 0xe1
											tab1_Ascii[226]= 915; //Γ 915   0xe2 0xe2
											tab1_Ascii[227]= 960; //π 960   0xe3 0xe3
											tab1_Ascii[228]= 931; //Σ 931   0xe4 0xe4
											tab1_Ascii[229]= 963; //σ 963   0xe5 0xe5
											tab1_Ascii[230]= 181; //µ 181   0xe6 0xe6
											tab1_Ascii[231]= 964; //τ 964   0xe7 0xe7
											tab1_Ascii[232]= 934; //Φ 934   0xe8 0xe8
											tab1_Ascii[233]= 920; //Θ 920   0xe9 0xe9
											tab1_Ascii[234]= 937; //Ω 937   0xea 0xea
											tab1_Ascii[235]= 948; //δ 948   0xeb 0xeb
											// Bytes 224 to 255 in 860 hold the same values as in
											// 437. Example: byte 236 gives 8734 in both.
											tab1_Ascii[236]= 8734; //∞ 8734   0xec math 0xec
											tab1_Ascii[237]= 966; //φ 966   0xed 0xed
											tab1_Ascii[238]= 949; //ε 949   0xee 0xee
											tab1_Ascii[239]= 8745; //∩ 8745   0xef  0xef
											tab1_Ascii[240]= 8801; //≡ 8801   0xf0 0xf0
											tab1_Ascii[241]= 177; //± 177   0xf1 0xf1
											tab1_Ascii[242]= 8805; //≥ 8805   0xf2 0xf2
											tab1_Ascii[243]= 8804; //≤ 8804   0xf3 0xf3
											tab1_Ascii[244]= 8992; //⌠ 8992   0xf4 0xf4
											tab1_Ascii[245]= 8993; //⌡ 8993   0xf5 0xf5
											tab1_Ascii[246]= 247; //÷ 247   0xf6 0xf6
											tab1_Ascii[247]= 8776; //≈ 8776   0xf7 0xf7
											tab1_Ascii[248]= 176; //° 176   0xf8 0xf8
											tab1_Ascii[249]= 8729; //∙ 8729   0xf9 0xf9
											tab1_Ascii[250]= 183; //· 183   0xfa
											tab1_Ascii[251]= 8730; //√ 8730   0xfb
											tab1_Ascii[252]= 8319; //ⁿ 8319   0xfc
											tab1_Ascii[253]= 178; //² 178   0xfd 0xfd
											tab1_Ascii[254]= 9632; //■  254   0xfe 0xfe
											tab1_Ascii[255]= 160; //0xff

										} else                             

											if (codepage.equals("861")) /* --- Islandeses --- */
											{
												// 861 (marked Islandeses) fills all 128 slots. From
												// 176 up it holds the same values as 437, and below
												// that it differs at bytes such as 139 to 141 and
												// 164 to 167.
												tab1_Ascii[128]= 199; //Ç
												tab1_Ascii[129]= 252; //ü 
												tab1_Ascii[130]= 233; //é
												tab1_Ascii[131]= 226; //â
												tab1_Ascii[132]= 228; //ä
												tab1_Ascii[133]= 224; //à
												tab1_Ascii[134]= 229; //å
												tab1_Ascii[135]= 231; //ç
												tab1_Ascii[136]= 234; //ê
												tab1_Ascii[137]= 235; //ë
												tab1_Ascii[138]= 232; //è
												tab1_Ascii[139]= 208; //Ð
												tab1_Ascii[140]= 240; //ð
												tab1_Ascii[141]= 222; //Þ
												tab1_Ascii[142]= 196; //Ä
												tab1_Ascii[143]= 197; //Å
												tab1_Ascii[144]= 201; //É
												tab1_Ascii[145]= 230; //æ
												tab1_Ascii[146]= 198; //Æ
												tab1_Ascii[147]= 244; //ô
												tab1_Ascii[148]= 246; //ö
												tab1_Ascii[149]= 254; //þ
												tab1_Ascii[150]= 251; //û
												tab1_Ascii[151]= 221; //Ý
												tab1_Ascii[152]= 253; //ý
												tab1_Ascii[153]= 214; //Ö
												tab1_Ascii[154]= 220; //Ü
												tab1_Ascii[155]= 248; //ø
												tab1_Ascii[156]= 163;
												tab1_Ascii[157]= 216; //Ø
												// Byte 158 gives 8359, and byte 159 gives 402, as in
												// 437.
												tab1_Ascii[158]= 8359; //₧
												tab1_Ascii[159]= 402; //ƒ
												tab1_Ascii[160]= 225; //á
												tab1_Ascii[161]= 237; //í
												tab1_Ascii[162]= 243; //ó
												tab1_Ascii[163]= 250; //ú
												tab1_Ascii[164]= 193; //Á
												tab1_Ascii[165]= 205; //Í
												tab1_Ascii[166]= 211; //Ó
												tab1_Ascii[167]= 218; //Ú
												tab1_Ascii[168]= 191; //¿
												tab1_Ascii[169]= 8976;
												tab1_Ascii[170]= 172; //¬
												tab1_Ascii[171]= 189; //½
												tab1_Ascii[172]= 188; //¼
												tab1_Ascii[173]= 161; //¡
												tab1_Ascii[174]= 171; //«
												tab1_Ascii[175]= 187; //»
												tab1_Ascii[176]= 9617; //░
												tab1_Ascii[177]= 9618; //▒
												tab1_Ascii[178]= 9619; //▓
												tab1_Ascii[179]= 9474; //│
												tab1_Ascii[180]= 9508; //┤
												tab1_Ascii[181]= 9569;
												tab1_Ascii[182]= 9570;
												tab1_Ascii[183]= 9558;
												tab1_Ascii[184]= 9557;
												tab1_Ascii[185]= 9571;
												tab1_Ascii[186]= 9553; //║
												tab1_Ascii[187]= 9559;
												tab1_Ascii[188]= 9565;
												tab1_Ascii[189]= 9564;
												tab1_Ascii[190]= 9563;
												tab1_Ascii[191]= 9488;
												tab1_Ascii[192]= 9492;
												tab1_Ascii[193]= 9524;
												tab1_Ascii[194]= 9516;
												tab1_Ascii[195]= 9500;
												tab1_Ascii[196]= 9472;
												tab1_Ascii[197]= 9532;
												tab1_Ascii[198]= 9566;
												tab1_Ascii[199]= 9567;
												tab1_Ascii[200]= 9562;
												tab1_Ascii[201]= 9556;
												tab1_Ascii[202]= 9577;
												tab1_Ascii[203]= 9574;
												tab1_Ascii[204]= 9568;
												tab1_Ascii[205]= 9552;
												tab1_Ascii[206]= 9580;
												tab1_Ascii[207]= 9575;
												tab1_Ascii[208]= 9576;
												tab1_Ascii[209]= 9572;
												tab1_Ascii[210]= 9573;
												tab1_Ascii[211]= 9561;
												tab1_Ascii[212]= 9560;
												tab1_Ascii[213]= 9554;
												tab1_Ascii[214]= 9555;
												tab1_Ascii[215]= 9579;
												tab1_Ascii[216]= 9578;
												tab1_Ascii[217]= 9496;
												tab1_Ascii[218]= 9484;
												tab1_Ascii[219]= 9608;
												tab1_Ascii[220]= 9604;
												tab1_Ascii[221]= 9612;
												tab1_Ascii[222]= 9616;
												tab1_Ascii[223]= 9600;
												tab1_Ascii[224]= 945; //α
												tab1_Ascii[225]= 223; //ß
												tab1_Ascii[226]= 915;
												tab1_Ascii[227]= 960; //π
												tab1_Ascii[228]= 931; //Σ
												tab1_Ascii[229]= 963; //σ
												tab1_Ascii[230]= 181; //µ
												tab1_Ascii[231]= 964;
												tab1_Ascii[232]= 934; //Φ
												tab1_Ascii[233]= 920; //Θ
												tab1_Ascii[234]= 937; //Ω
												tab1_Ascii[235]= 948; //δ
												tab1_Ascii[236]= 8734;
												tab1_Ascii[237]= 966; //φ
												tab1_Ascii[238]= 949; //ε
												tab1_Ascii[239]= 8745;
												tab1_Ascii[240]= 8801;
												tab1_Ascii[241]= 177; //±
												tab1_Ascii[242]= 8805;
												tab1_Ascii[243]= 8804;
												tab1_Ascii[244]= 8992;
												tab1_Ascii[245]= 8993;
												tab1_Ascii[246]= 247; //÷
												tab1_Ascii[247]= 8776;
												tab1_Ascii[248]= 176; //°
												tab1_Ascii[249]= 8729;
												tab1_Ascii[250]= 183; // ·
												tab1_Ascii[251]= 8730; // √
												tab1_Ascii[252]= 8319;
												tab1_Ascii[253]= 178;
												tab1_Ascii[254]= 9632;
												tab1_Ascii[255]= 160;

											} else                        

												if (codepage.equals("862"))
												{
													// 862 maps bytes 128 to 154 to 1488 to 1514, that is
													// byte + 1360, and from 155 to 255 holds the same
													// values as 437.
													tab1_Ascii[128]= 1488; //א
													tab1_Ascii[129]= 1489;
													tab1_Ascii[130]= 1490; //ג
													tab1_Ascii[131]= 1491; //ד 
													tab1_Ascii[132]= 1492; //ה
													tab1_Ascii[133]= 1493; //ו
													tab1_Ascii[134]= 1494; //ז
													tab1_Ascii[135]= 1495; //ח
													tab1_Ascii[136]= 1496; //ט
													tab1_Ascii[137]= 1497; //י
													tab1_Ascii[138]= 1498; //ך
													tab1_Ascii[139]= 1499; //כ
													tab1_Ascii[140]= 1500; //ל
													tab1_Ascii[141]= 1501; //ם
													tab1_Ascii[142]= 1502; //מ
													tab1_Ascii[143]= 1503; //ן
													tab1_Ascii[144]= 1504; //נ
													tab1_Ascii[145]= 1505; //ס
													tab1_Ascii[146]= 1506; //ע
													tab1_Ascii[147]= 1507; //ף
													tab1_Ascii[148]= 1508; //פ
													tab1_Ascii[149]= 1509; //ץ
													tab1_Ascii[150]= 1510; //צ
													tab1_Ascii[151]= 1511; //ק
													tab1_Ascii[152]= 1512; //ר
													// 153 and 154 close the run at 1513 and 1514. From
													// 155 on, the 437 values resume.
													tab1_Ascii[153]= 1513; //sh
													tab1_Ascii[154]= 1514; //t
													tab1_Ascii[155]= 162;
													tab1_Ascii[156]= 163;
													tab1_Ascii[157]= 165;
													tab1_Ascii[158]= 8359;
													tab1_Ascii[159]= 402; //ƒ
													tab1_Ascii[160]= 225; //á
													tab1_Ascii[161]= 237; //í
													tab1_Ascii[162]= 243; //ó
													tab1_Ascii[163]= 250; //ú
													tab1_Ascii[164]= 241; //ñ
													tab1_Ascii[165]= 209; //Ñ
													tab1_Ascii[166]= 170; //ª
													tab1_Ascii[167]= 186; //º
													tab1_Ascii[168]= 191; //¿
													tab1_Ascii[169]= 8976;
													tab1_Ascii[170]= 172; //¬
													tab1_Ascii[171]= 189; //½
													tab1_Ascii[172]= 188; //¼
													tab1_Ascii[173]= 161; //¡
													tab1_Ascii[174]= 171; //«
													tab1_Ascii[175]= 187; //»
													tab1_Ascii[176]= 9617; //░
													tab1_Ascii[177]= 9618; //▒
													tab1_Ascii[178]= 9619; //▓
													tab1_Ascii[179]= 9474; //│
													tab1_Ascii[180]= 9508; //┤
													tab1_Ascii[181]= 9569;
													tab1_Ascii[182]= 9570;
													tab1_Ascii[183]= 9558;
													tab1_Ascii[184]= 9557;
													tab1_Ascii[185]= 9571;
													tab1_Ascii[186]= 9553; //║
													tab1_Ascii[187]= 9559;
													tab1_Ascii[188]= 9565;
													tab1_Ascii[189]= 9564;
													tab1_Ascii[190]= 9563;
													tab1_Ascii[191]= 9488;
													tab1_Ascii[192]= 9492;
													tab1_Ascii[193]= 9524;
													tab1_Ascii[194]= 9516;
													tab1_Ascii[195]= 9500;
													tab1_Ascii[196]= 9472;
													tab1_Ascii[197]= 9532;
													tab1_Ascii[198]= 9566;
													tab1_Ascii[199]= 9567;
													tab1_Ascii[200]= 9562;
													tab1_Ascii[201]= 9556;
													tab1_Ascii[202]= 9577;
													tab1_Ascii[203]= 9574;
													tab1_Ascii[204]= 9568;
													tab1_Ascii[205]= 9552;
													tab1_Ascii[206]= 9580;
													tab1_Ascii[207]= 9575;
													tab1_Ascii[208]= 9576;
													tab1_Ascii[209]= 9572;
													tab1_Ascii[210]= 9573;
													tab1_Ascii[211]= 9561;
													tab1_Ascii[212]= 9560;
													tab1_Ascii[213]= 9554;
													tab1_Ascii[214]= 9555;
													tab1_Ascii[215]= 9579;
													tab1_Ascii[216]= 9578;
													tab1_Ascii[217]= 9496;
													tab1_Ascii[218]= 9484;
													tab1_Ascii[219]= 9608;
													tab1_Ascii[220]= 9604;
													tab1_Ascii[221]= 9612;
													tab1_Ascii[222]= 9616;
													tab1_Ascii[223]= 9600;
													tab1_Ascii[224]= 945; //α
													tab1_Ascii[225]= 223; //ß
													tab1_Ascii[226]= 915;
													tab1_Ascii[227]= 960; //π
													tab1_Ascii[228]= 931; //Σ
													tab1_Ascii[229]= 963; //σ
													tab1_Ascii[230]= 181; //µ
													tab1_Ascii[231]= 964;
													tab1_Ascii[232]= 934; //Φ
													tab1_Ascii[233]= 920; //Θ
													tab1_Ascii[234]= 937; //Ω
													tab1_Ascii[235]= 948; //δ
													tab1_Ascii[236]= 8734;
													tab1_Ascii[237]= 966; //φ
													tab1_Ascii[238]= 949; //ε
													tab1_Ascii[239]= 8745;
													tab1_Ascii[240]= 8801;
													tab1_Ascii[241]= 177; //±
													tab1_Ascii[242]= 8805;
													tab1_Ascii[243]= 8804;
													tab1_Ascii[244]= 8992;
													tab1_Ascii[245]= 8993;
													tab1_Ascii[246]= 247; //÷
													tab1_Ascii[247]= 8776;
													tab1_Ascii[248]= 176; //°
													tab1_Ascii[249]= 8729;
													tab1_Ascii[250]= 183; // ·
													tab1_Ascii[251]= 8730; // √
													tab1_Ascii[252]= 8319;
													tab1_Ascii[253]= 178;
													tab1_Ascii[254]= 9632;
													tab1_Ascii[255]= 160;

												} else                         

													if (codepage.equals("863"))
													{
														// 863 fills all 128 slots. Several bytes below 176
														// map to values that 437 holds at other bytes.
														// Example: 132 gives 194, 141 gives 8215 and 142
														// gives 192.
														tab1_Ascii[128]=199; //Ç
														tab1_Ascii[129]=252; //ü
														tab1_Ascii[130]=233; //é
														tab1_Ascii[131]=226; //â
														tab1_Ascii[132]=194;
														tab1_Ascii[133]=224; //à
														tab1_Ascii[134]=182;
														tab1_Ascii[135]=231; //ç
														tab1_Ascii[136]=234; //ê
														tab1_Ascii[137]=235; //ë
														tab1_Ascii[138]=232; //è 
														tab1_Ascii[139]=239; //ï
														tab1_Ascii[140]=238; //î
														// Byte 141 gives 8215 here, the value that 850 and
														// 856 hold at byte 242.
														tab1_Ascii[141]=8215;
														tab1_Ascii[142]=192; //À
														tab1_Ascii[143]=167; //§
														tab1_Ascii[144]=201; //É
														tab1_Ascii[145]=200; //È
														tab1_Ascii[146]=202; //Ê
														tab1_Ascii[147]=244; //ô
														tab1_Ascii[148]=203; //Ë
														tab1_Ascii[149]=207; //Ï
														tab1_Ascii[150]=251; //û
														tab1_Ascii[151]=249; //ù
														tab1_Ascii[152]=164; //¤
														tab1_Ascii[153]=212; //Ô
														tab1_Ascii[154]=220; //Ü
														tab1_Ascii[155]=162; //¢
														tab1_Ascii[156]=163; //£
														tab1_Ascii[157]=217;
														tab1_Ascii[158]=219; //Û
														tab1_Ascii[159]=402; //ƒ
														tab1_Ascii[160]=166; //¦
														tab1_Ascii[161]=180; //´
														tab1_Ascii[162]=243; //ó
														tab1_Ascii[163]=250; //ú
														tab1_Ascii[164]=168; //¨
														tab1_Ascii[165]=184; //¸
														tab1_Ascii[166]=179; //³
														tab1_Ascii[167]=175;
														tab1_Ascii[168]=206; //Î
														tab1_Ascii[169]=8976;
														tab1_Ascii[170]=172; //¬
														tab1_Ascii[171]=189; //½
														tab1_Ascii[172]=188; //¼
														tab1_Ascii[173]=190; //¾
														tab1_Ascii[174]=171; //«
														tab1_Ascii[175]=187; //»
														tab1_Ascii[176]=9617; //░
														tab1_Ascii[177]=9618; //▒
														tab1_Ascii[178]=9619; //▓
														tab1_Ascii[179]=9474; //│
														tab1_Ascii[180]=9508; //┤
														tab1_Ascii[181]=9569;
														tab1_Ascii[182]=9570;
														tab1_Ascii[183]=9558;
														tab1_Ascii[184]=9557;
														tab1_Ascii[185]=9571;
														tab1_Ascii[186]=9553; //║
														tab1_Ascii[187]=9559;
														tab1_Ascii[188]=9565;
														tab1_Ascii[189]=9564;
														tab1_Ascii[190]=9563;
														tab1_Ascii[191]=9488;
														tab1_Ascii[192]=9492;
														tab1_Ascii[193]=9524;
														tab1_Ascii[194]=9516;
														tab1_Ascii[195]=9500;
														tab1_Ascii[196]=9472;
														tab1_Ascii[197]=9532;
														tab1_Ascii[198]=9566;
														tab1_Ascii[199]=9567;
														tab1_Ascii[200]=9562;
														tab1_Ascii[201]=9556;
														tab1_Ascii[202]=9577;
														tab1_Ascii[203]=9574;
														tab1_Ascii[204]=9568;
														tab1_Ascii[205]=9552;
														tab1_Ascii[206]=9580;
														tab1_Ascii[207]=9575;
														tab1_Ascii[208]=9576;
														tab1_Ascii[209]=9572;
														tab1_Ascii[210]=9573;
														tab1_Ascii[211]=9561;
														tab1_Ascii[212]=9560;
														tab1_Ascii[213]=9554;
														tab1_Ascii[214]=9555;
														tab1_Ascii[215]=9579;
														tab1_Ascii[216]=9578;
														tab1_Ascii[217]=9496;
														tab1_Ascii[218]=9484;
														tab1_Ascii[219]=9608;
														tab1_Ascii[220]=9604;
														tab1_Ascii[221]=9612;
														tab1_Ascii[222]=9616;
														tab1_Ascii[223]=9600;
														tab1_Ascii[224]=945; //α
														tab1_Ascii[225]=223; //ß
														tab1_Ascii[226]=915;
														tab1_Ascii[227]=960; //π
														tab1_Ascii[228]=931; //Σ
														tab1_Ascii[229]=963; //σ
														tab1_Ascii[230]=181; //µ
														tab1_Ascii[231]=964;
														tab1_Ascii[232]=934; //Φ
														tab1_Ascii[233]=920; //Θ
														tab1_Ascii[234]=937; //Ω
														tab1_Ascii[235]=948; //δ
														tab1_Ascii[236]=8734;
														tab1_Ascii[237]=966; //φ
														tab1_Ascii[238]=949; //ε
														tab1_Ascii[239]=8745;
														tab1_Ascii[240]=8801;
														tab1_Ascii[241]=177; //±
														tab1_Ascii[242]=8805;
														tab1_Ascii[243]=8804;
														tab1_Ascii[244]=8992;
														tab1_Ascii[245]=8993;
														tab1_Ascii[246]=247; //÷
														tab1_Ascii[247]=8776;
														tab1_Ascii[248]=176; //°
														tab1_Ascii[249]=8729;
														tab1_Ascii[250]=183; // ·
														tab1_Ascii[251]=8730; // √
														tab1_Ascii[252]=8319;
														tab1_Ascii[253]=178;
														tab1_Ascii[254]=9632;
														tab1_Ascii[255]=160;

													} else                      

														if (codepage.equals("864"))
														{
															// 864 is the only DOS table with an entry below 128:
															// byte 37 maps to 1642 instead of 37. The matching
															// reverse entry in pv_convDeUnic_864 sends 1642 back
															// to 37.
															tab1_Ascii[37] = 1642;

															// From 128 on, 864 leaves slots 160, 163 and 164
															// unassigned, so those bytes come back as
															// themselves. It stores 65533 at 155, 156, 159, 166,
															// 167 and 255.
															tab1_Ascii[128] = 176; //° 
															tab1_Ascii[129] = 183; //· 
															tab1_Ascii[130] = 8729; //∙ 
															tab1_Ascii[131] = 8730; //√ 
															tab1_Ascii[132] = 9618; //▒
															tab1_Ascii[133] = 9472; //─ 
															tab1_Ascii[134] = 9474; //│ 
															tab1_Ascii[135] = 9532; //┼
															tab1_Ascii[136] = 9508; //┤ 
															tab1_Ascii[137] = 9516; //┬
															tab1_Ascii[138] = 9500; //├
															tab1_Ascii[139] = 9524; //┴ 
															tab1_Ascii[140] = 9488; //┐ 
															tab1_Ascii[141] = 9484; //┌ 
															tab1_Ascii[142] = 9492; //└ 
															tab1_Ascii[143] = 9496; //┘ 
															tab1_Ascii[144] = 946; //β 
															tab1_Ascii[145] = 8734; //∞ 
															tab1_Ascii[146] = 966; //φ 
															tab1_Ascii[147] = 177; //± 
															tab1_Ascii[148] = 189; //½ 
															tab1_Ascii[149] = 188; //¼ 
															tab1_Ascii[150] = 8776; //≈ 
															tab1_Ascii[151] = 171; //« 
															tab1_Ascii[152] = 187; //» 
															// Bytes 153, 154, 157 and 158 map to code points
															// above 65000, so this table, unlike the others,
															// returns values near the top of the char range.
															tab1_Ascii[153] = 65271; //ﻷ 
															tab1_Ascii[154] = 65272; //ﻸ 
															tab1_Ascii[155] = 65533;
															tab1_Ascii[156] = 65533;
															tab1_Ascii[157] = 65275; //ﻻ 
															tab1_Ascii[158] = 65276; //ﻼ 
															tab1_Ascii[159] = 65533;
															tab1_Ascii[161] = 173; //­ 
															tab1_Ascii[162] = 65154; //ﺂ 
															tab1_Ascii[165] = 65156; //ﺄ 
															tab1_Ascii[166] = 65533;
															tab1_Ascii[167] = 65533;
															tab1_Ascii[168] = 65166; //ﺎ 
															tab1_Ascii[169] = 65167; //ﺏ 
															tab1_Ascii[170] = 65173; //ﺕ 
															tab1_Ascii[171] = 65177; //ﺙ 
															tab1_Ascii[172] = 1548; //، 
															tab1_Ascii[173] = 65181; //ﺝ 
															tab1_Ascii[174] = 65185; //ﺡ 
															tab1_Ascii[175] = 65189; //ﺥ 
															// Bytes 176 to 185 run as byte + 1456, so 176 gives
															// 1632 and 185 gives 1641.
															tab1_Ascii[176] = 1632;
															tab1_Ascii[177] = 1633;
															tab1_Ascii[178] = 1634;
															tab1_Ascii[179] = 1635;
															tab1_Ascii[180] = 1636;
															tab1_Ascii[181] = 1637;
															tab1_Ascii[182] = 1638;
															tab1_Ascii[183] = 1639;
															tab1_Ascii[184] = 1640;
															tab1_Ascii[185] = 1641;
															tab1_Ascii[186] = 65233;
															tab1_Ascii[187] = 1563; //؛ 
															tab1_Ascii[188] = 65201; //ﺱ 
															tab1_Ascii[189] = 65205; //ﺵ 
															tab1_Ascii[190] = 65209; //ﺹ 
															tab1_Ascii[191] = 1567; //؟ 
															tab1_Ascii[192] = 162; //¢ 
															tab1_Ascii[193] = 65152; //ﺀ 
															tab1_Ascii[194] = 65153; //ﺁ 
															tab1_Ascii[195] = 65155; //ﺃ 
															tab1_Ascii[196] = 65157; //ﺅ 
															// Byte 197 gives 65226, and pv_convDeUnic_864 maps
															// 0xFECA back to 0xC5.
															tab1_Ascii[197] = 65226;
															tab1_Ascii[198] = 65163; //ﺋ 
															tab1_Ascii[199] = 65165; //ﺍ 
															tab1_Ascii[200] = 65169; //ﺑ 
															tab1_Ascii[201] = 65171; //ﺓ 
															tab1_Ascii[202] = 65175; //ﺗ 
															tab1_Ascii[203] = 65179; //ﺛ 
															tab1_Ascii[204] = 65183; //ﺟ 
															tab1_Ascii[205] = 65187; //ﺣ 
															tab1_Ascii[206] = 65191; //ﺧ 
															tab1_Ascii[207] = 65193; //ﺩ 
															tab1_Ascii[208] = 65195; //ﺫ 
															tab1_Ascii[209] = 65197; //ﺭ 
															tab1_Ascii[210] = 65199; //ﺯ 
															tab1_Ascii[211] = 65203; //ﺳ 
															tab1_Ascii[212] = 65207; //ﺷ 
															tab1_Ascii[213] = 65211; //ﺻ 
															tab1_Ascii[214] = 65215; //ﺿ 
															tab1_Ascii[215] = 65217; //ﻁ 
															tab1_Ascii[216] = 65221; //ﻅ 
															tab1_Ascii[217] = 65227;
															tab1_Ascii[218] = 65231;
															tab1_Ascii[219] = 166; //¦ 
															tab1_Ascii[220] = 172; //¬ 
															tab1_Ascii[221] = 247; //÷ 
															tab1_Ascii[222] = 215; //× 
															tab1_Ascii[223] = 65225; //ﻉ 
															tab1_Ascii[224] = 1600; //ـ 
															tab1_Ascii[225] = 65235;
															tab1_Ascii[226] = 65239;
															tab1_Ascii[227] = 65243;
															tab1_Ascii[228] = 65247;
															tab1_Ascii[229] = 65251;
															tab1_Ascii[230] = 65255;
															tab1_Ascii[231] = 65259;
															tab1_Ascii[232] = 65261; //ﻭ 
															tab1_Ascii[233] = 65263; //ﻯ 
															tab1_Ascii[234] = 65267; //ﻳ 
															tab1_Ascii[235] = 65213;
															tab1_Ascii[236] = 65228; //ﻌ 
															tab1_Ascii[237] = 65230; //ﻎ 
															tab1_Ascii[238] = 65229; //ﻍ 
															tab1_Ascii[239] = 65249;
															tab1_Ascii[240] = 65149;
															tab1_Ascii[241] = 1617; //ّ 
															tab1_Ascii[242] = 65253; //ﻥ 
															tab1_Ascii[243] = 65257; //ﻩ 
															tab1_Ascii[244] = 65260; //ﻬ 
															tab1_Ascii[245] = 65264; //ﻰ 
															tab1_Ascii[246] = 65266; //ﻲ 
															tab1_Ascii[247] = 65232; //ﻐ 
															tab1_Ascii[248] = 65237;
															tab1_Ascii[249] = 65269; //ﻵ 
															tab1_Ascii[250] = 65270; //ﻶ 
															tab1_Ascii[251] = 65245;
															tab1_Ascii[252] = 65241;
															tab1_Ascii[253] = 65265; //ﻱ 
															tab1_Ascii[254] = 9632; //■ 
															// Byte 255 holds 65533 here, where all the other DOS
															// tables hold 160.
															tab1_Ascii[255] = 65533;

														} else               

															if (codepage.equals("865"))
															{
																// 865 matches 437 at every byte from 128 to 255
																// except 155, 157 and 175, which give 248, 216 and
																// 164 here.
																tab1_Ascii[128] = 199; //Ç
																tab1_Ascii[129] = 252; //ü
																tab1_Ascii[130] = 233; //é
																tab1_Ascii[131] = 226; //â
																tab1_Ascii[132] = 228; //ä
																tab1_Ascii[133] = 224; //à
																tab1_Ascii[134] = 229; //å
																tab1_Ascii[135] = 231; //ç
																tab1_Ascii[136] = 234; //ê
																tab1_Ascii[137] = 235; //ë
																tab1_Ascii[138] = 232; //è
																tab1_Ascii[139] = 239; //ï
																tab1_Ascii[140] = 238; //î
																tab1_Ascii[141] = 236; //ì
																tab1_Ascii[142] = 196; //Ä
																tab1_Ascii[143] = 197; //Å
																tab1_Ascii[144] = 201; //É
																tab1_Ascii[145] = 230; //æ
																tab1_Ascii[146] = 198; //Æ
																tab1_Ascii[147] = 244; //ô
																tab1_Ascii[148] = 246; //ö
																tab1_Ascii[149] = 242; //ò
																tab1_Ascii[150] = 251; //û
																tab1_Ascii[151] = 249; //ù
																tab1_Ascii[152] = 255; //ÿ
																tab1_Ascii[153] = 214; //Ö
																tab1_Ascii[154] = 220; //Ü
																tab1_Ascii[155] = 248; //ø
																tab1_Ascii[156] = 163;
																tab1_Ascii[157] = 216; //Ø
																tab1_Ascii[158] = 8359; //₧
																tab1_Ascii[159] = 402; //ƒ
																tab1_Ascii[160] = 225; //á
																tab1_Ascii[161] = 237; //í
																tab1_Ascii[162] = 243; //ó
																tab1_Ascii[163] = 250; //ú
																tab1_Ascii[164] = 241; //ñ
																tab1_Ascii[165] = 209; //Ñ
																tab1_Ascii[166] = 170; //ª
																tab1_Ascii[167] = 186; //º

																tab1_Ascii[168] = 191; //¿
																tab1_Ascii[169] = 8976;
																tab1_Ascii[170] = 172; //¬
																tab1_Ascii[171] = 189; //½
																tab1_Ascii[172] = 188; //¼
																tab1_Ascii[173] = 161; //¡
																tab1_Ascii[174] = 171; //«
																// Byte 175 gives 164 here, where 437 gives 187.
																tab1_Ascii[175] = 164; //¤
																tab1_Ascii[176] = 9617; //░
																tab1_Ascii[177] = 9618; //▒
																tab1_Ascii[178] = 9619; //▓
																tab1_Ascii[179] = 9474; // │
																tab1_Ascii[180] = 9508; //┤
																tab1_Ascii[181] = 9569;
																tab1_Ascii[182] = 9570;
																tab1_Ascii[183] = 9558;
																tab1_Ascii[184] = 9557;
																tab1_Ascii[185] = 9571;
																tab1_Ascii[186] = 9553; //║
																tab1_Ascii[187] = 9559;
																tab1_Ascii[188] = 9565;
																tab1_Ascii[189] = 9564;
																tab1_Ascii[190] = 9563;
																tab1_Ascii[191] = 9488;
																tab1_Ascii[192] = 9492;
																tab1_Ascii[193] = 9524;
																tab1_Ascii[194] = 9516;
																tab1_Ascii[195] = 9500;
																tab1_Ascii[196] = 9472;
																tab1_Ascii[197] = 9532;
																tab1_Ascii[198] = 9566;
																tab1_Ascii[199] = 9567;
																tab1_Ascii[200] = 9562;
																tab1_Ascii[201] = 9556;
																tab1_Ascii[202] = 9577;
																tab1_Ascii[203] = 9574;
																tab1_Ascii[204] = 9568;
																tab1_Ascii[205] = 9552;
																tab1_Ascii[206] = 9580;
																tab1_Ascii[207] = 9575;
																tab1_Ascii[208] = 9576;
																tab1_Ascii[209] = 9572;
																tab1_Ascii[210] = 9573;
																tab1_Ascii[211] = 9561;
																tab1_Ascii[212] = 9560;
																tab1_Ascii[213] = 9554;
																tab1_Ascii[214] = 9555;
																tab1_Ascii[215] = 9579;
																tab1_Ascii[216] = 9578;
																tab1_Ascii[217] = 9496;
																tab1_Ascii[218] = 9484;
																tab1_Ascii[219] = 9608;
																tab1_Ascii[220] = 9604;
																tab1_Ascii[221] = 9612;
																tab1_Ascii[222] = 9616;
																tab1_Ascii[223] = 9600;
																tab1_Ascii[224] = 945; //α
																tab1_Ascii[225] = 223; //ß
																tab1_Ascii[226] = 915;
																tab1_Ascii[227] = 960; //π
																tab1_Ascii[228] = 931; //Σ
																tab1_Ascii[229] = 963; //σ
																tab1_Ascii[230] = 181; //µ
																tab1_Ascii[231] = 964;
																tab1_Ascii[232] = 934; //Φ
																tab1_Ascii[233] = 920; //Θ
																tab1_Ascii[234] = 937; //Ω
																tab1_Ascii[235] = 948; //δ
																tab1_Ascii[236] = 8734;
																tab1_Ascii[237] = 966; //φ
																tab1_Ascii[238] = 949; //ε
																tab1_Ascii[239] = 8745;
																tab1_Ascii[240] = 8801;
																tab1_Ascii[241] = 177; //±
																tab1_Ascii[242] = 8805;
																tab1_Ascii[243] = 8804;
																tab1_Ascii[244] = 8992;
																tab1_Ascii[245] = 8993;
																tab1_Ascii[246] = 247; //÷
																tab1_Ascii[247] = 8776;
																tab1_Ascii[248] = 176; //°
																tab1_Ascii[249] = 8729;
																tab1_Ascii[250] = 183; // ·
																tab1_Ascii[251] = 8730; // √
																tab1_Ascii[252] = 8319;
																tab1_Ascii[253] = 178;
																tab1_Ascii[254] = 9632;
																tab1_Ascii[255] = 160;

															} else                

																if (codepage.equals("866"))
																{
																	// 866 maps 128 to 175 as byte + 912 (128 gives 1040,
																	// 175 gives 1087) and 224 to 239 as byte + 864 (224
																	// gives 1088, 239 gives 1103). Bytes 176 to 223 hold
																	// the same values as in 437.
																	tab1_Ascii[128] = 1040; //А 1040
																	tab1_Ascii[129] = 1041; //Б 1041
																	tab1_Ascii[130] = 1042; //В 1042
																	tab1_Ascii[131] = 1043;
																	tab1_Ascii[132] = 1044;
																	tab1_Ascii[133] = 1045;
																	tab1_Ascii[134] = 1046;
																	tab1_Ascii[135] = 1047;
																	tab1_Ascii[136] = 1048;
																	tab1_Ascii[137] = 1049;
																	tab1_Ascii[138] = 1050;
																	tab1_Ascii[139] = 1051;
																	tab1_Ascii[140] = 1052;
																	tab1_Ascii[141] = 1053;
																	tab1_Ascii[142] = 1054;
																	tab1_Ascii[143] = 1055;
																	tab1_Ascii[144] = 1056;
																	tab1_Ascii[145] = 1057;
																	tab1_Ascii[146] = 1058;
																	tab1_Ascii[147] = 1059;
																	tab1_Ascii[148] = 1060;
																	tab1_Ascii[149] = 1061;
																	tab1_Ascii[150] = 1062;
																	tab1_Ascii[151] = 1063;
																	tab1_Ascii[152] = 1064;
																	tab1_Ascii[153] = 1065;
																	tab1_Ascii[154] = 1066;
																	tab1_Ascii[155] = 1067;
																	tab1_Ascii[156] = 1068;
																	tab1_Ascii[157] = 1069;
																	tab1_Ascii[158] = 1070;
																	tab1_Ascii[159] = 1071;
																	tab1_Ascii[160] = 1072;
																	tab1_Ascii[161] = 1073;
																	tab1_Ascii[162] = 1074;
																	tab1_Ascii[163] = 1075;
																	tab1_Ascii[164] = 1076;
																	tab1_Ascii[165] = 1077;
																	// The byte + 912 run continues without a gap through
																	// 175; 166 + 912 = 1078.
																	tab1_Ascii[166] = 1078; //ж 1078
																	tab1_Ascii[167] = 1079; //з 1079
																	tab1_Ascii[168] = 1080; //и 1080
																	tab1_Ascii[169] = 1081;
																	tab1_Ascii[170] = 1082;
																	tab1_Ascii[171] = 1083;
																	tab1_Ascii[172] = 1084;
																	tab1_Ascii[173] = 1085;
																	tab1_Ascii[174] = 1086;
																	tab1_Ascii[175] = 1087; //п 1087
																	tab1_Ascii[176] = 9617; //░ 176    
																	tab1_Ascii[177] = 9618; //▒ 177
																	tab1_Ascii[178] = 9619; //▓ 178
																	tab1_Ascii[179] = 9474; //│
																	tab1_Ascii[180] = 9508; //┤
																	tab1_Ascii[181] = 9569;
																	tab1_Ascii[182] = 9570;
																	tab1_Ascii[183] = 9558;
																	tab1_Ascii[184] = 9557;
																	tab1_Ascii[185] = 9571;
																	tab1_Ascii[186] = 9553; //║ 186    
																	tab1_Ascii[187] = 9559; //╗ 187
																	tab1_Ascii[188] = 9565; //╝ 188
																	tab1_Ascii[189] = 9564; //╜ 189
																	tab1_Ascii[190] = 9563; //╛ 190
																	tab1_Ascii[191] = 9488; //┐ 191  
																	tab1_Ascii[192] = 9492; //└ 192
																	tab1_Ascii[193] = 9524; //┴ 193
																	tab1_Ascii[194] = 9516; //┬ 194
																	tab1_Ascii[195] = 9500; //├ 195
																	tab1_Ascii[196] = 9472; //─ 196
																	tab1_Ascii[197] = 9532; //┼ 197
																	tab1_Ascii[198] = 9566; //╞ 198
																	tab1_Ascii[199] = 9567; //╟ 199
																	tab1_Ascii[200] = 9562; //╚ 200
																	tab1_Ascii[201] = 9556; //╔ 201
																	tab1_Ascii[202] = 9577; //╩ 202
																	tab1_Ascii[203] = 9574; //╦ 203
																	tab1_Ascii[204] = 9568; //╠ 204
																	tab1_Ascii[205] = 9552; //═ 205
																	tab1_Ascii[206] = 9580; //╬ 206
																	tab1_Ascii[207] = 9575; //╧ 207
																	tab1_Ascii[208] = 9576; //╨ 208
																	tab1_Ascii[209] = 9572; //╤ 209
																	tab1_Ascii[210] = 9573; //╥ 210
																	tab1_Ascii[211] = 9561; //╙ 211
																	tab1_Ascii[212] = 9560; //╘ 212
																	tab1_Ascii[213] = 9554; //╒ 213
																	tab1_Ascii[214] = 9555; //╓ 214
																	tab1_Ascii[215] = 9579; //╫ 215
																	tab1_Ascii[216] = 9578; //╪ 216
																	tab1_Ascii[217] = 9496; //┘ 217
																	tab1_Ascii[218] = 9484; //┌ 218
																	tab1_Ascii[219] = 9608; //█ 219
																	tab1_Ascii[220] = 9604; //▄ 220
																	tab1_Ascii[221] = 9612; //▌ 221
																	tab1_Ascii[222] = 9616; //▐ 222
																	tab1_Ascii[223] = 9600; //▀ 223
																	// The second run starts here: 224 + 864 = 1088.
																	tab1_Ascii[224] = 1088; //р 1088
																	tab1_Ascii[225] = 1089; //с 1089
																	tab1_Ascii[226] = 1090; //т 
																	tab1_Ascii[227] = 1091;
																	tab1_Ascii[228] = 1092;
																	tab1_Ascii[229] = 1093;
																	tab1_Ascii[230] = 1094;
																	tab1_Ascii[231] = 1095;
																	tab1_Ascii[232] = 1096;
																	tab1_Ascii[233] = 1097;
																	tab1_Ascii[234] = 1098;
																	tab1_Ascii[235] = 1099;
																	tab1_Ascii[236] = 1100;
																	tab1_Ascii[237] = 1101; //э 1101
																	tab1_Ascii[238] = 1102; //ю 1102
																	tab1_Ascii[239] = 1103; //я 1103
																	tab1_Ascii[240] = 1025; //Ё 1025
																	tab1_Ascii[241] = 1105; //ё 1105
																	tab1_Ascii[242] = 1028; //Є 1028
																	tab1_Ascii[243] = 1108;
																	tab1_Ascii[244] = 1031;
																	tab1_Ascii[245] = 1111;
																	tab1_Ascii[246] = 1038;
																	tab1_Ascii[247] = 1118;
																	tab1_Ascii[248] = 176; //° 176
																	tab1_Ascii[249] = 8729; //∙ 8729
																	tab1_Ascii[250] = 183; //· 183
																	tab1_Ascii[251] = 8730; //√
																	// Byte 252 gives 8470, and byte 253 gives 164.
																	tab1_Ascii[252] = 8470; //№ 252
																	tab1_Ascii[253] = 164; //¤ 253
																	tab1_Ascii[254] = 9632; //■ 254
																	tab1_Ascii[255] = 160;
																} else
																	return (char) val;

				// Set only after one of the thirteen DOS branches has filled tab1_Ascii. An
				// unknown DOS page returned through the final else and leaves it false.
				tableConvInitialisee1_Ascii = true;

			}

			// Lookup step, run on every call once building is over. A nonzero slot wins. A zero
			// slot, or a code page between 867 and 1249 that matches neither range, falls through
			// to the final return of val. Example: code page 1251 with val 192 gives 1040, and
			// code page 850 with val 130 gives 233.
			if (Integer.parseInt(codepage) >= 1250 && tableConvInitialisee1) {

				// val indexes the 256-slot array directly, so it must be between 0 and 255. The
				// callers in this class reach this method only after mapping negative bytes into
				// 128 to 255 and returning values below 128 themselves.
				if (tab1[val] != 0) {
					return (char) tab1[val];
				}

			} else if (Integer.parseInt(codepage) <= 866 && tableConvInitialisee1_Ascii) {
				// Same rule for the DOS array: a slot holding 65533 returns 65533, and a zero slot
				// falls through to val.
				if (tab1_Ascii[val] != 0) {
					return (char) tab1_Ascii[val];
				}
			}

			/* Par defaut, unicode = caractere iso-8859-1 
     * car les 256 premiers caracteres Unicode sont les memes que iso-8859-1*/
			return (char) val;
	}

	/**
	 * Reverse of pv_ConvertirVersUnicode: turns a Unicode value into a byte of the given code
	 * page, returned as a char. It fills tab or tab_Ascii on first use, then looks val up as an
	 * Integer key. The callers in this class call it only for characters of 0x80 and above, and
	 * either cast the result to byte or store it as a char.
	 */
	private static char pv_ConvertirDeUnicode(int val, String codepage) {
		// Integer.parseInt throws NumberFormatException for a code page that is not a decimal
		// number. The callers reach this method from inside their own catch blocks, so that
		// exception leaves the convert method.
		if (Integer.parseInt(codepage) >= 1250) {
			// Once the flag is true, this block is skipped for every code page of 1250 and up, and
			// the lookup below uses whatever entries tab already holds.
			if (!tableConvInitialisee) {

				// Picks the fill method for the six Windows code pages. An unknown page of 1250 or
				// more returns val straight away and leaves the flag false, so a later call can
				// still run a fill.
				if (codepage.equals("1252"))
					pv_convDeUnic_1252();
				else if (codepage.equals("1250"))
					pv_convDeUnic_1250();
				else if (codepage.equals("1251"))
					pv_convDeUnic_1251();
				else if (codepage.equals("1254"))
					pv_convDeUnic_1254();
				else if  (codepage.equals("1255"))
					pv_convDeUnic_1255();
				else if  (codepage.equals("1256"))
					pv_convDeUnic_1256();
				else
					return (char) val;
				
				tableConvInitialisee = true;
			}
		} else if (Integer.parseInt(codepage) <= 866) {
			// The DOS branch works the same way, with thirteen code pages, tab_Ascii and
			// tableConvInitialisee_Ascii.
			if (!tableConvInitialisee_Ascii) {

				// The chain tests the DOS pages in the same order as the byte-to-Unicode builder,
				// 850 first. Each fill method only adds entries.
				if (codepage.equals("850"))
					pv_convDeUnic_850();
				else if (codepage.equals("437"))
					pv_convDeUnic_437();
				else if (codepage.equals("852"))
					pv_convDeUnic_852();
				else if (codepage.equals("855"))
					pv_convDeUnic_855();
				else if (codepage.equals("856"))
					pv_convDeUnic_856();
				else if (codepage.equals("857"))
					pv_convDeUnic_857();
				else if (codepage.equals("860"))
					pv_convDeUnic_860(); 
				else if (codepage.equals("861"))
					pv_convDeUnic_861();
				else if (codepage.equals("862"))
					pv_convDeUnic_862();
				else if (codepage.equals("863"))
					pv_convDeUnic_863();
				else if (codepage.equals("864"))
					pv_convDeUnic_864();
				else if (codepage.equals("865"))
					pv_convDeUnic_865();
				else if (codepage.equals("866"))
					pv_convDeUnic_866();

				else
					return (char) val;
 
				// Set after a DOS fill has run, so this block runs at most once per successful
				// fill.
				tableConvInitialisee_Ascii = true;
			}
		}

		// Lookup step. Keys are Integer objects, so new Integer(val) matches a stored key whenever
		// the int values are equal. Example: code page 1252 with val 8364 returns 128, and code
		// page 850 with val 233 returns 130.
		if (Integer.parseInt(codepage) >= 1250) {
			// containsKey followed by get makes two lookups. The fill methods never remove keys,
			// so a key found by the first call is still present for the second.
			if (tab.containsKey(new Integer(val))) {
				// The stored value is an Integer from 37 to 255 and is narrowed to char. The
				// callers either turn it into a byte or keep it as a char between 0 and 255.
				return (char) ((Integer) tab.get(new Integer(val))).intValue();
			}
		} else if (Integer.parseInt(codepage) <= 866) {
			if (tab_Ascii.containsKey(new Integer(val))) {
				// DOS lookup. Example with 866: 1040 returns 128, and 1088 returns 224.
				return (char) ((Integer) tab_Ascii.get(new Integer(val))).intValue();
			}
		}

		// No entry, or a code page in neither range: val is returned as it is. For 1252 this gives
		// the right byte for every code point from 160 to 255, since in that code page those
		// values equal their bytes.
		return (char) val;
	}

	/**
	 * Fills tab with the 32 reverse entries for the 1252 slots 128 to 159. Code points 160 to 255
	 * need no entry, because pv_ConvertirDeUnicode returns an unmatched value unchanged and in
	 * 1252 those code points equal their bytes.
	 */
	private static void pv_convDeUnic_1252() {

		// Correspondance Unicode -> code page 1252
		tab.put(new Integer(8364), new Integer(128));
		// 65533 is put five times, for bytes 129, 141, 143, 144 and 157. Each put replaces the
		// previous value, so a lookup of 65533 returns the last one.
		tab.put(new Integer(65533), new Integer(129));
		tab.put(new Integer(8218), new Integer(130));
		tab.put(new Integer(402), new Integer(131));
		tab.put(new Integer(8222), new Integer(132));
		tab.put(new Integer(8230), new Integer(133));
		tab.put(new Integer(8224), new Integer(134));
		tab.put(new Integer(8225), new Integer(135));
		tab.put(new Integer(710), new Integer(136));
		tab.put(new Integer(8240), new Integer(137));
		tab.put(new Integer(352), new Integer(138));
		tab.put(new Integer(8249), new Integer(139));
		tab.put(new Integer(338), new Integer(140));
		tab.put(new Integer(65533), new Integer(141));
		tab.put(new Integer(381), new Integer(142));
		tab.put(new Integer(65533), new Integer(143));
		tab.put(new Integer(65533), new Integer(144));
		tab.put(new Integer(8216), new Integer(145));
		tab.put(new Integer(8217), new Integer(146));
		tab.put(new Integer(8220), new Integer(147));
		tab.put(new Integer(8221), new Integer(148));
		tab.put(new Integer(8226), new Integer(149));
		tab.put(new Integer(8211), new Integer(150));
		tab.put(new Integer(8212), new Integer(151));
		tab.put(new Integer(732), new Integer(152));
		tab.put(new Integer(8482), new Integer(153));
		tab.put(new Integer(353), new Integer(154));
		tab.put(new Integer(8250), new Integer(155));
		tab.put(new Integer(339), new Integer(156));
		// This is the last put for 65533, so under 1252 the replacement character is sent as byte
		// 157.
		tab.put(new Integer(65533), new Integer(157));
		tab.put(new Integer(382), new Integer(158));
		tab.put(new Integer(376), new Integer(159));
	}

	/**
	 * Reverse of the 1250 slots: the 32 entries for 128 to 159 plus the 47 sparse ones from 161
	 * up. Example: 321 returns 163. 65533 is put for 129, 131, 136, 144 and 152, so it ends up
	 * mapped to 152.
	 */
	private static void pv_convDeUnic_1250() {

		// Correspondance Unicode -> code page 1250
		tab.put(new Integer(8364), new Integer(128));
		// The first of the five 65533 puts; the later ones overwrite it.
		tab.put(new Integer(65533), new Integer(129));
		tab.put(new Integer(8218), new Integer(130));
		tab.put(new Integer(65533), new Integer(131));
		tab.put(new Integer(8222), new Integer(132));
		tab.put(new Integer(8230), new Integer(133));
		tab.put(new Integer(8224), new Integer(134));
		tab.put(new Integer(8225), new Integer(135));
		tab.put(new Integer(65533), new Integer(136));
		tab.put(new Integer(8240), new Integer(137));
		tab.put(new Integer(352), new Integer(138));
		tab.put(new Integer(8249), new Integer(139));
		tab.put(new Integer(346), new Integer(140));
		tab.put(new Integer(356), new Integer(141));
		tab.put(new Integer(381), new Integer(142));
		tab.put(new Integer(377), new Integer(143));
		tab.put(new Integer(65533), new Integer(144));
		tab.put(new Integer(8216), new Integer(145));
		tab.put(new Integer(8217), new Integer(146));
		tab.put(new Integer(8220), new Integer(147));
		tab.put(new Integer(8221), new Integer(148));
		tab.put(new Integer(8226), new Integer(149));
		tab.put(new Integer(8211), new Integer(150));
		tab.put(new Integer(8212), new Integer(151));
		// Last put for 65533 in this method, so 65533 returns 152 under 1250.
		tab.put(new Integer(65533), new Integer(152));
		tab.put(new Integer(8482), new Integer(153));
		tab.put(new Integer(353), new Integer(154));
		tab.put(new Integer(8250), new Integer(155));
		tab.put(new Integer(347), new Integer(156));
		tab.put(new Integer(357), new Integer(157));
		tab.put(new Integer(382), new Integer(158));
		tab.put(new Integer(378), new Integer(159));
		// From here the keys are the values set in tab1 at 161 to 255. A code point not listed,
		// for example 193, falls through and is sent as byte 193.
		tab.put(new Integer(711), new Integer(161));
		tab.put(new Integer(728), new Integer(162));
		tab.put(new Integer(321), new Integer(163));
		tab.put(new Integer(260), new Integer(165));
		tab.put(new Integer(350), new Integer(170));
		tab.put(new Integer(379), new Integer(175));
		tab.put(new Integer(731), new Integer(178));
		tab.put(new Integer(322), new Integer(179));
		tab.put(new Integer(261), new Integer(185));
		tab.put(new Integer(351), new Integer(186));
		tab.put(new Integer(317), new Integer(188));
		tab.put(new Integer(733), new Integer(189));
		tab.put(new Integer(318), new Integer(190));
		tab.put(new Integer(380), new Integer(191));
		tab.put(new Integer(340), new Integer(192));
		tab.put(new Integer(258), new Integer(195));
		tab.put(new Integer(313), new Integer(197));
		tab.put(new Integer(262), new Integer(198));
		tab.put(new Integer(268), new Integer(200));
		tab.put(new Integer(280), new Integer(202));
		tab.put(new Integer(282), new Integer(204));
		tab.put(new Integer(270), new Integer(207));
		tab.put(new Integer(272), new Integer(208));
		tab.put(new Integer(323), new Integer(209));
		tab.put(new Integer(327), new Integer(210));
		tab.put(new Integer(336), new Integer(213));
		tab.put(new Integer(344), new Integer(216));
		tab.put(new Integer(366), new Integer(217));
		tab.put(new Integer(368), new Integer(219));
		tab.put(new Integer(354), new Integer(222));
		tab.put(new Integer(341), new Integer(224));
		tab.put(new Integer(259), new Integer(227));
		tab.put(new Integer(314), new Integer(229));
		tab.put(new Integer(263), new Integer(230));
		tab.put(new Integer(269), new Integer(232));
		tab.put(new Integer(281), new Integer(234));
		tab.put(new Integer(283), new Integer(236));
		tab.put(new Integer(271), new Integer(239));
		tab.put(new Integer(273), new Integer(240));
		tab.put(new Integer(324), new Integer(241));
		tab.put(new Integer(328), new Integer(242));
		tab.put(new Integer(337), new Integer(245));
		tab.put(new Integer(345), new Integer(248));
		tab.put(new Integer(367), new Integer(249));
		tab.put(new Integer(369), new Integer(251));
		tab.put(new Integer(355), new Integer(254));
		tab.put(new Integer(729), new Integer(255));
	}

	/**
	 * Reverse of the full 1251 table: 32 entries for 128 to 159, 17 for 161 to 191 and the run
	 * 1040 to 1103 for 192 to 255. 65533 appears once, for 152.
	 */
	private static void pv_convDeUnic_1251() {


		// Correspondance Unicode -> code page 1251
		tab.put(new Integer(1026), new Integer(128));
		// Example: 1027 returns 129, and 8218 returns 130.
		tab.put(new Integer(1027), new Integer(129));
		tab.put(new Integer(8218), new Integer(130));
		tab.put(new Integer(1107), new Integer(131));
		tab.put(new Integer(8222), new Integer(132));
		tab.put(new Integer(8230), new Integer(133));
		tab.put(new Integer(8224), new Integer(134));
		tab.put(new Integer(8225), new Integer(135));
		tab.put(new Integer(8364), new Integer(136));
		tab.put(new Integer(8240), new Integer(137));
		tab.put(new Integer(1033), new Integer(138));
		tab.put(new Integer(8249), new Integer(139));
		tab.put(new Integer(1034), new Integer(140));
		tab.put(new Integer(1036), new Integer(141));
		tab.put(new Integer(1035), new Integer(142));
		tab.put(new Integer(1039), new Integer(143));
		tab.put(new Integer(1106), new Integer(144));
		tab.put(new Integer(8216), new Integer(145));
		tab.put(new Integer(8217), new Integer(146));
		tab.put(new Integer(8220), new Integer(147));
		tab.put(new Integer(8221), new Integer(148));
		tab.put(new Integer(8226), new Integer(149));
		tab.put(new Integer(8211), new Integer(150));
		tab.put(new Integer(8212), new Integer(151));
		// The only 65533 key in this method, so under 1251 the replacement character is sent as
		// 152.
		tab.put(new Integer(65533), new Integer(152));
		tab.put(new Integer(8482), new Integer(153));
		tab.put(new Integer(1113), new Integer(154));
		tab.put(new Integer(8250), new Integer(155));
		tab.put(new Integer(1114), new Integer(156));
		tab.put(new Integer(1116), new Integer(157));
		tab.put(new Integer(1115), new Integer(158));
		tab.put(new Integer(1119), new Integer(159));
		tab.put(new Integer(1038), new Integer(161));
		tab.put(new Integer(1118), new Integer(162));
		tab.put(new Integer(1032), new Integer(163));
		tab.put(new Integer(1168), new Integer(165));
		tab.put(new Integer(1025), new Integer(168));
		tab.put(new Integer(1028), new Integer(170));
		tab.put(new Integer(1031), new Integer(175));
		tab.put(new Integer(1030), new Integer(178));
		tab.put(new Integer(1110), new Integer(179));
		tab.put(new Integer(1169), new Integer(180));
		tab.put(new Integer(1105), new Integer(184));
		tab.put(new Integer(8470), new Integer(185));
		tab.put(new Integer(1108), new Integer(186));
		tab.put(new Integer(1112), new Integer(188));
		tab.put(new Integer(1029), new Integer(189));
		tab.put(new Integer(1109), new Integer(190));
		tab.put(new Integer(1111), new Integer(191));
		// The run from 1040 to 1103 maps as code point - 848, so 1040 returns 192 and 1103 returns
		// 255.
		tab.put(new Integer(1040), new Integer(192));
		tab.put(new Integer(1041), new Integer(193));
		tab.put(new Integer(1042), new Integer(194));
		tab.put(new Integer(1043), new Integer(195));
		tab.put(new Integer(1044), new Integer(196));
		tab.put(new Integer(1045), new Integer(197));
		tab.put(new Integer(1046), new Integer(198));
		tab.put(new Integer(1047), new Integer(199));
		tab.put(new Integer(1048), new Integer(200));
		tab.put(new Integer(1049), new Integer(201));
		tab.put(new Integer(1050), new Integer(202));
		tab.put(new Integer(1051), new Integer(203));
		tab.put(new Integer(1052), new Integer(204));
		tab.put(new Integer(1053), new Integer(205));
		tab.put(new Integer(1054), new Integer(206));
		tab.put(new Integer(1055), new Integer(207));
		tab.put(new Integer(1056), new Integer(208));
		tab.put(new Integer(1057), new Integer(209));
		tab.put(new Integer(1058), new Integer(210));
		tab.put(new Integer(1059), new Integer(211));
		tab.put(new Integer(1060), new Integer(212));
		tab.put(new Integer(1061), new Integer(213));
		tab.put(new Integer(1062), new Integer(214));
		tab.put(new Integer(1063), new Integer(215));
		tab.put(new Integer(1064), new Integer(216));
		tab.put(new Integer(1065), new Integer(217));
		tab.put(new Integer(1066), new Integer(218));
		tab.put(new Integer(1067), new Integer(219));
		tab.put(new Integer(1068), new Integer(220));
		tab.put(new Integer(1069), new Integer(221));
		tab.put(new Integer(1070), new Integer(222));
		tab.put(new Integer(1071), new Integer(223));
		tab.put(new Integer(1072), new Integer(224));
		tab.put(new Integer(1073), new Integer(225));
		tab.put(new Integer(1074), new Integer(226));
		tab.put(new Integer(1075), new Integer(227));
		tab.put(new Integer(1076), new Integer(228));
		tab.put(new Integer(1077), new Integer(229));
		tab.put(new Integer(1078), new Integer(230));
		tab.put(new Integer(1079), new Integer(231));
		tab.put(new Integer(1080), new Integer(232));
		tab.put(new Integer(1081), new Integer(233));
		tab.put(new Integer(1082), new Integer(234));
		tab.put(new Integer(1083), new Integer(235));
		tab.put(new Integer(1084), new Integer(236));
		tab.put(new Integer(1085), new Integer(237));
		tab.put(new Integer(1086), new Integer(238));
		tab.put(new Integer(1087), new Integer(239));
		tab.put(new Integer(1088), new Integer(240));
		tab.put(new Integer(1089), new Integer(241));
		tab.put(new Integer(1090), new Integer(242));
		tab.put(new Integer(1091), new Integer(243));
		tab.put(new Integer(1092), new Integer(244));
		tab.put(new Integer(1093), new Integer(245));
		tab.put(new Integer(1094), new Integer(246));
		tab.put(new Integer(1095), new Integer(247));
		tab.put(new Integer(1096), new Integer(248));
		tab.put(new Integer(1097), new Integer(249));
		tab.put(new Integer(1098), new Integer(250));
		tab.put(new Integer(1099), new Integer(251));
		tab.put(new Integer(1100), new Integer(252));
		tab.put(new Integer(1101), new Integer(253));
		tab.put(new Integer(1102), new Integer(254));
		tab.put(new Integer(1103), new Integer(255));
	}

	/**
	 * Reverse of the 1254 slots: 32 entries for 128 to 159 and six for the values above 159. 65533
	 * is put for 129, 141, 142, 143, 144, 157 and 158.
	 */
	private static void pv_convDeUnic_1254() {


		// Correspondance Unicode -> code page 1254

		tab.put(new Integer(8364), new Integer(128));
		// The first 65533 put; those for 141 to 144, 157 and 158 follow and replace it in turn.
		tab.put(new Integer(65533), new Integer(129));

		tab.put(new Integer(8218), new Integer(130));
		tab.put(new Integer(402), new Integer(131));
		tab.put(new Integer(8222), new Integer(132));
		tab.put(new Integer(8230), new Integer(133));
		tab.put(new Integer(8224), new Integer(134));
		tab.put(new Integer(8225), new Integer(135));
		tab.put(new Integer(710), new Integer(136));
		tab.put(new Integer(8240), new Integer(137));
		tab.put(new Integer(352), new Integer(138));
		tab.put(new Integer(8249), new Integer(139));
		tab.put(new Integer(338), new Integer(140));

		tab.put(new Integer(65533), new Integer(141));
		tab.put(new Integer(65533), new Integer(142));
		tab.put(new Integer(65533), new Integer(143));
		tab.put(new Integer(65533), new Integer(144));

		tab.put(new Integer(8216), new Integer(145));
		tab.put(new Integer(8217), new Integer(146));
		tab.put(new Integer(8220), new Integer(147));
		tab.put(new Integer(8221), new Integer(148));
		tab.put(new Integer(8226), new Integer(149));
		tab.put(new Integer(8211), new Integer(150));
		tab.put(new Integer(8212), new Integer(151));
		tab.put(new Integer(732), new Integer(152));
		tab.put(new Integer(8482), new Integer(153));
		tab.put(new Integer(353), new Integer(154));
		tab.put(new Integer(8250), new Integer(155));
		tab.put(new Integer(339), new Integer(156));

		tab.put(new Integer(65533), new Integer(157));
		// The last 65533 put, so 65533 returns 158 under 1254.
		tab.put(new Integer(65533), new Integer(158));

		tab.put(new Integer(376), new Integer(159));

		// Only these six keys cover the upper half. Example: 286 returns 208, and 305 returns 253.
		tab.put(new Integer(286), new Integer(208));
		tab.put(new Integer(304), new Integer(221));
		tab.put(new Integer(350), new Integer(222));
		tab.put(new Integer(287), new Integer(240));
		tab.put(new Integer(305), new Integer(253));
		tab.put(new Integer(351), new Integer(254));
	}

// ------------------------------------------------------------
/*
 * Conversion tables mapping Unicode code points to single-byte code page
 * values (Windows 1255 and 1256, and DOS 850), with the routines that fill them.
 */
	// --------------------------------------------------------------------
	/**
	 * Initialize the conversion table Unicode to Windows 1255.
	 * Unmapped positions are entered with the replacement character 0xFFFD.
	 */
	private static void pv_convDeUnic_1255()
	{

		// Keys and values are written in hex here: 0x20AC is 8364 and 0x80 is 128, the same pair
		// as in the 1252 table. Each 0xFFFD put replaces the previous one.
		tab.put( new Integer(0x20AC), new Integer(0x80) ); // - EURO SIGN
		tab.put( new Integer(0xFFFD), new Integer(0x81) ); // - ??? manquant
		tab.put( new Integer(0x201A), new Integer(0x82) ); // - SINGLE LOW-9 QUOTATION MARK
		tab.put( new Integer(0x0192), new Integer(0x83) ); // - LATIN SMALL LETTER F WITH HOOK
		tab.put( new Integer(0x201E), new Integer(0x84) ); // - DOUBLE LOW-9 QUOTATION MARK
		tab.put( new Integer(0x2026), new Integer(0x85) ); // - HORIZONTAL ELLIPSIS
		tab.put( new Integer(0x2020), new Integer(0x86) ); // - DAGGER
		tab.put( new Integer(0x2021), new Integer(0x87) ); // - DOUBLE DAGGER
		tab.put( new Integer(0x02C6), new Integer(0x88) ); // - MODIFIER LETTER CIRCUMFLEX ACCENT
		tab.put( new Integer(0x2030), new Integer(0x89) ); // - PER MILLE SIGN
		tab.put( new Integer(0xFFFD), new Integer(0x8A) ); // - ??? manquant
		tab.put( new Integer(0x2039), new Integer(0x8B) ); // - SINGLE LEFT-POINTING ANGLE QUOTATION MARK
		tab.put( new Integer(0xFFFD), new Integer(0x8C) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x8D) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x8E) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x8F) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x90) ); // - ??? manquant
		tab.put( new Integer(0x2018), new Integer(0x91) ); // - LEFT SINGLE QUOTATION MARK
		tab.put( new Integer(0x2019), new Integer(0x92) ); // - RIGHT SINGLE QUOTATION MARK
		tab.put( new Integer(0x201C), new Integer(0x93) ); // - LEFT DOUBLE QUOTATION MARK
		tab.put( new Integer(0x201D), new Integer(0x94) ); // - RIGHT DOUBLE QUOTATION MARK
		tab.put( new Integer(0x2022), new Integer(0x95) ); // - BULLET
		tab.put( new Integer(0x2013), new Integer(0x96) ); // - EN DASH
		tab.put( new Integer(0x2014), new Integer(0x97) ); // - EM DASH
		tab.put( new Integer(0x02DC), new Integer(0x98) ); // - SMALL TILDE
		tab.put( new Integer(0x2122), new Integer(0x99) ); // - TRADE MARK SIGN
		tab.put( new Integer(0xFFFD), new Integer(0x9A) ); // - ??? manquant
		tab.put( new Integer(0x203A), new Integer(0x9B) ); // - SINGLE RIGHT-POINTING ANGLE QUOTATION MARK
		tab.put( new Integer(0xFFFD), new Integer(0x9C) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x9D) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x9E) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0x9F) ); // - ??? manquant
		// Between 0xA0 and 0xBF only 0xA4, 0xAA and 0xBA are listed, matching slots 164, 170 and
		// 186 of tab1; other code points fall through unchanged.
		tab.put( new Integer(0x20AA), new Integer(0xA4) ); // - new sheqel sign
		tab.put( new Integer(0x00D7), new Integer(0xAA) ); // - MULTIPLICATION SIGN
		tab.put( new Integer(0x00F7), new Integer(0xBA) ); // - DIVISION SIGN
		tab.put( new Integer(0x05B0), new Integer(0xC0) ); //   - HEBREW POINT SHEVA
		tab.put( new Integer(0x05B1), new Integer(0xC1) ); //   - HEBREW POINT HATAF SEGOL
		tab.put( new Integer(0x05B2), new Integer(0xC2) ); //   - HEBREW POINT HATAF PATAH
		tab.put( new Integer(0x05B3), new Integer(0xC3) ); //   - HEBREW POINT HATAF QAMATS
		tab.put( new Integer(0x05B4), new Integer(0xC4) ); //   - HEBREW POINT HIRIQ
		tab.put( new Integer(0x05B5), new Integer(0xC5) ); //   - HEBREW POINT TSERE
		tab.put( new Integer(0x05B6), new Integer(0xC6) ); //   - HEBREW POINT SEGOL
		tab.put( new Integer(0x05B7), new Integer(0xC7) ); //   - HEBREW POINT PATAH
		tab.put( new Integer(0x05B8), new Integer(0xC8) ); //   - HEBREW POINT QAMATS
		tab.put( new Integer(0x05B9), new Integer(0xC9) ); //   - HEBREW POINT HOLAM
		tab.put( new Integer(0xFFFD), new Integer(0xCA) ); //   - ??? manquant
		tab.put( new Integer(0x05BB), new Integer(0xCB) ); //   - HEBREW POINT QUBUTS
		tab.put( new Integer(0x05BC), new Integer(0xCC) ); //   - HEBREW POINT DAGESH OR MAPIQ
		tab.put( new Integer(0x05BD), new Integer(0xCD) ); //   - HEBREW POINT METEG
		tab.put( new Integer(0x05BE), new Integer(0xCE) ); //   - HEBREW PUNCTUATION MAQAF
		tab.put( new Integer(0x05BF), new Integer(0xCF) ); //   - HEBREW POINT RAFE
		tab.put( new Integer(0x05C0), new Integer(0xD0) ); //   - HEBREW PUNCTUATION PASEQ
		tab.put( new Integer(0x05C1), new Integer(0xD1) ); //   - HEBREW POINT SHIN DOT
		tab.put( new Integer(0x05C2), new Integer(0xD2) ); //   - HEBREW POINT SIN DOT
		tab.put( new Integer(0x05C3), new Integer(0xD3) ); //   - HEBREW PUNCTUATION SOF PASUQ
		tab.put( new Integer(0x05F0), new Integer(0xD4) ); //   - HEBREW LIGATURE YIDDISH DOUBLE VAV
		tab.put( new Integer(0x05F1), new Integer(0xD5) ); //   - HEBREW LIGATURE YIDDISH VAV YOD
		tab.put( new Integer(0x05F2), new Integer(0xD6) ); //   - HEBREW LIGATURE YIDDISH DOUBLE YOD
		tab.put( new Integer(0x05F3), new Integer(0xD7) ); //   - HEBREW PUNCTUATION GERESH
		tab.put( new Integer(0x05F4), new Integer(0xD8) ); //   - HEBREW PUNCTUATION GERSHAYIM
		tab.put( new Integer(0xFFFD), new Integer(0xD9) ); //   - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xDA) ); //   - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xDB) ); //   - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xDC) ); //   - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xDD) ); //   - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xDE) ); //   - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xDF) ); //   - ??? manquant
		// 0x05D0 to 0x05EA map to 0xE0 to 0xFA, the inverse of tab1 224 to 250, code point - 1264.
		// Example: 0x05D0 (1488) returns 224.
		tab.put( new Integer(0x05D0), new Integer(0xE0) ); // - HEBREW LETTER ALEF
		tab.put( new Integer(0x05D1), new Integer(0xE1) ); // - HEBREW LETTER BET
		tab.put( new Integer(0x05D2), new Integer(0xE2) ); // - HEBREW LETTER GIMEL
		tab.put( new Integer(0x05D3), new Integer(0xE3) ); // - HEBREW LETTER DALET
		tab.put( new Integer(0x05D4), new Integer(0xE4) ); // - HEBREW LETTER HE
		tab.put( new Integer(0x05D5), new Integer(0xE5) ); // - HEBREW LETTER VAV
		tab.put( new Integer(0x05D6), new Integer(0xE6) ); // - HEBREW LETTER ZAYIN
		tab.put( new Integer(0x05D7), new Integer(0xE7) ); // - HEBREW LETTER HET
		tab.put( new Integer(0x05D8), new Integer(0xE8) ); // - HEBREW LETTER TET
		tab.put( new Integer(0x05D9), new Integer(0xE9) ); // - HEBREW LETTER YOD
		tab.put( new Integer(0x05DA), new Integer(0xEA) ); // - HEBREW LETTER FINAL KAF
		tab.put( new Integer(0x05DB), new Integer(0xEB) ); // - HEBREW LETTER KAF
		tab.put( new Integer(0x05DC), new Integer(0xEC) ); // - HEBREW LETTER LAMED
		tab.put( new Integer(0x05DD), new Integer(0xED) ); // - HEBREW LETTER FINAL MEM
		tab.put( new Integer(0x05DE), new Integer(0xEE) ); // - HEBREW LETTER MEM
		tab.put( new Integer(0x05DF), new Integer(0xEF) ); // - HEBREW LETTER FINAL NUN
		tab.put( new Integer(0x05E0), new Integer(0xF0) ); // - HEBREW LETTER NUN
		tab.put( new Integer(0x05E1), new Integer(0xF1) ); // - HEBREW LETTER SAMEKH
		tab.put( new Integer(0x05E2), new Integer(0xF2) ); // - HEBREW LETTER AYIN
		tab.put( new Integer(0x05E3), new Integer(0xF3) ); // - HEBREW LETTER FINAL PE
		tab.put( new Integer(0x05E4), new Integer(0xF4) ); // - HEBREW LETTER PE
		tab.put( new Integer(0x05E5), new Integer(0xF5) ); // - HEBREW LETTER FINAL TSADI
		tab.put( new Integer(0x05E6), new Integer(0xF6) ); // - HEBREW LETTER TSADI
		tab.put( new Integer(0x05E7), new Integer(0xF7) ); // - HEBREW LETTER QOF
		tab.put( new Integer(0x05E8), new Integer(0xF8) ); // - HEBREW LETTER RESH
		tab.put( new Integer(0x05E9), new Integer(0xF9) ); // - HEBREW LETTER SHIN
		tab.put( new Integer(0x05EA), new Integer(0xFA) ); // - HEBREW LETTER TAV
		tab.put( new Integer(0xFFFD), new Integer(0xFB) ); // - ??? manquant
		tab.put( new Integer(0xFFFD), new Integer(0xFC) ); // - ??? manquant
		tab.put( new Integer(0x200E), new Integer(0xFD) ); // - LEFT-TO-RIGHT MARK
		tab.put( new Integer(0x200F), new Integer(0xFE) ); // - RIGHT-TO-LEFT MARK
		// The final 0xFFFD put, so 65533 returns 255 under 1255.
		tab.put( new Integer(0xFFFD), new Integer(0xFF) ); // - ??? manquant

		return;
	}

	// --------------------------------------------------------------------
	/**
	 * Initialize the conversion table Unicode to Windows 1256.
	 */
	private static void pv_convDeUnic_1256()
	{

		// Reverse of the 1256 slots, with no 0xFFFD key, so each key here maps to exactly one
		// byte. Example: 0x067E (1662) returns 129.
		tab.put( new Integer(0x20AC), new Integer(0x80) ); // euro sign
		tab.put( new Integer(0x067E), new Integer(0x81) ); // ARABIC LETTER PEH
		tab.put( new Integer(0x201A), new Integer(0x82) ); // quotesinglbase
		tab.put( new Integer(0x0192), new Integer(0x83) ); // florin
		tab.put( new Integer(0x201E), new Integer(0x84) ); // quotedblbase
		tab.put( new Integer(0x2026), new Integer(0x85) ); // ellipsis
		tab.put( new Integer(0x2020), new Integer(0x86) ); // dagger
		tab.put( new Integer(0x2021), new Integer(0x87) ); // daggerdbl
		tab.put( new Integer(0x02C6), new Integer(0x88) ); // circumflex
		tab.put( new Integer(0x2030), new Integer(0x89) ); // perthousand
		tab.put( new Integer(0x0679), new Integer(0x8A) ); // ARABIC LETTER TTEH
		tab.put( new Integer(0x2039), new Integer(0x8B) ); // guilsinglleft
		tab.put( new Integer(0x0152), new Integer(0x8C) ); // OE
		tab.put( new Integer(0x0686), new Integer(0x8D) ); // ARABIC LETTER TCHEH
		tab.put( new Integer(0x0698), new Integer(0x8E) ); // ARABIC LETTER JEH
		tab.put( new Integer(0x0688), new Integer(0x8F) ); // Urdu
		tab.put( new Integer(0x06AF), new Integer(0x90) ); // Urdu, Pashto
		tab.put( new Integer(0x2018), new Integer(0x91) ); // quoteleft
		tab.put( new Integer(0x2019), new Integer(0x92) ); // quoteright
		tab.put( new Integer(0x201C), new Integer(0x93) ); // quotedblleft
		tab.put( new Integer(0x201D), new Integer(0x94) ); // quotedblright
		tab.put( new Integer(0x2022), new Integer(0x95) ); // bullet
		tab.put( new Integer(0x2013), new Integer(0x96) ); // endash
		tab.put( new Integer(0x2014), new Integer(0x97) ); // emdash
		tab.put( new Integer(0x06A9), new Integer(0x98) ); // ARABIC LETTER KEHEH
		tab.put( new Integer(0x2122), new Integer(0x99) ); // trademark
		tab.put( new Integer(0x0691), new Integer(0x9A) ); // ARABIC LETTER RREH
		tab.put( new Integer(0x203A), new Integer(0x9B) ); // guilsinglright
		tab.put( new Integer(0x0153), new Integer(0x9C) ); // oe
		tab.put( new Integer(0x200C), new Integer(0x9D) ); // Zero Width Non-Joiner
		tab.put( new Integer(0x200D), new Integer(0x9E) ); // Zero Width Joiner
		tab.put( new Integer(0x06BA), new Integer(0x9F) ); // Urdu
		tab.put( new Integer(0x060C), new Integer(0xA1) ); // arabic comma
		tab.put( new Integer(0x06BE), new Integer(0xAA) ); // ARABIC LETTER HEH DOACHASHMEE
		tab.put( new Integer(0x061B), new Integer(0xBA) ); // arabic semicolon
		tab.put( new Integer(0x061F), new Integer(0xBF) ); // arabic question mark
		tab.put( new Integer(0x06C1), new Integer(0xC0) ); // ARABIC LETTER HEH GOAL
		// 0x0621 to 0x0636 map to 0xC1 to 0xD6, code point - 1376. 0x0637 then jumps to 0xD8,
		// skipping 0xD7 as tab1 does.
		tab.put( new Integer(0x0621), new Integer(0xC1) );
		tab.put( new Integer(0x0622), new Integer(0xC2) );
		tab.put( new Integer(0x0623), new Integer(0xC3) );
		tab.put( new Integer(0x0624), new Integer(0xC4) );
		tab.put( new Integer(0x0625), new Integer(0xC5) );
		tab.put( new Integer(0x0626), new Integer(0xC6) );
		tab.put( new Integer(0x0627), new Integer(0xC7) );
		tab.put( new Integer(0x0628), new Integer(0xC8) );
		tab.put( new Integer(0x0629), new Integer(0xC9) );
		tab.put( new Integer(0x062A), new Integer(0xCA) );
		tab.put( new Integer(0x062B), new Integer(0xCB) );
		tab.put( new Integer(0x062C), new Integer(0xCC) );
		tab.put( new Integer(0x062D), new Integer(0xCD) );
		tab.put( new Integer(0x062E), new Integer(0xCE) );
		tab.put( new Integer(0x062F), new Integer(0xCF) );
		tab.put( new Integer(0x0630), new Integer(0xD0) );
		tab.put( new Integer(0x0631), new Integer(0xD1) );
		tab.put( new Integer(0x0632), new Integer(0xD2) );
		tab.put( new Integer(0x0633), new Integer(0xD3) );
		tab.put( new Integer(0x0634), new Integer(0xD4) );
		tab.put( new Integer(0x0635), new Integer(0xD5) );
		tab.put( new Integer(0x0636), new Integer(0xD6) );
		tab.put( new Integer(0x0637), new Integer(0xD8) );
		tab.put( new Integer(0x0638), new Integer(0xD9) );
		tab.put( new Integer(0x0639), new Integer(0xDA) );
		tab.put( new Integer(0x063A), new Integer(0xDB) );
		// 0x0640 returns 0xDC, matching slot 220 = 1600 in tab1.
		tab.put( new Integer(0x0640), new Integer(0xDC) ); //Kashida
		tab.put( new Integer(0x0641), new Integer(0xDD) );
		tab.put( new Integer(0x0642), new Integer(0xDE) );
		tab.put( new Integer(0x0643), new Integer(0xDF) );
		// From 0x0644 the bytes are no longer consecutive: 0x0644 returns 0xE1 and 0x0645 returns
		// 0xE3, leaving out 0xE2, the unassigned slot 226 of tab1.
		tab.put( new Integer(0x0644), new Integer(0xE1) );
		tab.put( new Integer(0x0645), new Integer(0xE3) );
		tab.put( new Integer(0x0646), new Integer(0xE4) );
		tab.put( new Integer(0x0647), new Integer(0xE5) );
		tab.put( new Integer(0x0648), new Integer(0xE6) );
		tab.put( new Integer(0x0649), new Integer(0xEC) );
		tab.put( new Integer(0x064A), new Integer(0xED) );
		tab.put( new Integer(0x064B), new Integer(0xF0) ); // arabic fathatan
		tab.put( new Integer(0x064C), new Integer(0xF1) );
		tab.put( new Integer(0x064D), new Integer(0xF2) );
		tab.put( new Integer(0x064E), new Integer(0xF3) );
		tab.put( new Integer(0x064F), new Integer(0xF5) );
		tab.put( new Integer(0x0650), new Integer(0xF6) );
		tab.put( new Integer(0x0651), new Integer(0xF8) );
		tab.put( new Integer(0x0652), new Integer(0xFA) );
		tab.put( new Integer(0x200E), new Integer(0xFD) ); // left-to-right
		tab.put( new Integer(0x200F), new Integer(0xFE) ); // right-to-left
		// Last entry: 0x06D2 (1746) returns 0xFF, the reverse of slot 255.
		tab.put( new Integer(0x06D2), new Integer(0xFF) ); // Urdu

		return;
	}

	// --------------------------------------------------------------------
	/**
	 * Initialize the conversion table Unicode to DOS 850.
     */
	private static void pv_convDeUnic_850()
	{

		// Reverse of the full 850 table: 128 entries, one per byte from 0x80 to 0xFF. Example:
		// 0x00C7 (199) returns 128.
		tab_Ascii.put( new Integer(0x00C7), new Integer(0x80) ); // C cedilla
		tab_Ascii.put( new Integer(0x00FC), new Integer(0x81) );
		tab_Ascii.put( new Integer(0x00E9), new Integer(0x82) );
		tab_Ascii.put( new Integer(0x00E2), new Integer(0x83) );
		tab_Ascii.put( new Integer(0x00E4), new Integer(0x84) );
		tab_Ascii.put( new Integer(0x00E0), new Integer(0x85) );
		tab_Ascii.put( new Integer(0x00E5), new Integer(0x86) );
		tab_Ascii.put( new Integer(0x00E7), new Integer(0x87) );
		tab_Ascii.put( new Integer(0x00EA), new Integer(0x88) );
		tab_Ascii.put( new Integer(0x00EB), new Integer(0x89) );
		tab_Ascii.put( new Integer(0x00E8), new Integer(0x8A) );
		tab_Ascii.put( new Integer(0x00EF), new Integer(0x8B) );
		tab_Ascii.put( new Integer(0x00EE), new Integer(0x8C) );
		tab_Ascii.put( new Integer(0x00EC), new Integer(0x8D) );
		tab_Ascii.put( new Integer(0x00C4), new Integer(0x8E) );
		tab_Ascii.put( new Integer(0x00C5), new Integer(0x8F) );
		tab_Ascii.put( new Integer(0x00C9), new Integer(0x90) );
		tab_Ascii.put( new Integer(0x00E6), new Integer(0x91) );
		tab_Ascii.put( new Integer(0x00C6), new Integer(0x92) );
		tab_Ascii.put( new Integer(0x00F4), new Integer(0x93) );
		tab_Ascii.put( new Integer(0x00F6), new Integer(0x94) );
		tab_Ascii.put( new Integer(0x00F2), new Integer(0x95) );
		tab_Ascii.put( new Integer(0x00FB), new Integer(0x96) );
		tab_Ascii.put( new Integer(0x00F9), new Integer(0x97) );
		tab_Ascii.put( new Integer(0x00FF), new Integer(0x98) );
		tab_Ascii.put( new Integer(0x00D6), new Integer(0x99) );
		tab_Ascii.put( new Integer(0x00DC), new Integer(0x9A) );
		tab_Ascii.put( new Integer(0x00F8), new Integer(0x9B) );
		tab_Ascii.put( new Integer(0x00A3), new Integer(0x9C) );
		tab_Ascii.put( new Integer(0x00D8), new Integer(0x9D) ); // O-stroke
		tab_Ascii.put( new Integer(0x00D7), new Integer(0x9E) ); // MULTIPLICATION SIGN
		tab_Ascii.put( new Integer(0x0192), new Integer(0x9F) ); // florin
		tab_Ascii.put( new Integer(0x00E1), new Integer(0xA0) );
		tab_Ascii.put( new Integer(0x00ED), new Integer(0xA1) );
		tab_Ascii.put( new Integer(0x00F3), new Integer(0xA2) );
		tab_Ascii.put( new Integer(0x00FA), new Integer(0xA3) );
		tab_Ascii.put( new Integer(0x00F1), new Integer(0xA4) );
		tab_Ascii.put( new Integer(0x00D1), new Integer(0xA5) );
		tab_Ascii.put( new Integer(0x00AA), new Integer(0xA6) ); // feminine ordinal indicator
		tab_Ascii.put( new Integer(0x00BA), new Integer(0xA7) ); // masculine ordinal indicator
		tab_Ascii.put( new Integer(0x00BF), new Integer(0xA8) ); // inverted question mark
		tab_Ascii.put( new Integer(0x00AE), new Integer(0xA9) ); // REGISTERED SIGN
		tab_Ascii.put( new Integer(0x00AC), new Integer(0xAA) ); // NOT SIGN
		tab_Ascii.put( new Integer(0x00BD), new Integer(0xAB) ); // Fraction 1/2
		tab_Ascii.put( new Integer(0x00BC), new Integer(0xAC) ); // Fraction 1/4
		tab_Ascii.put( new Integer(0x00A1), new Integer(0xAD) ); // inverted exclamation mark
		tab_Ascii.put( new Integer(0x00AB), new Integer(0xAE) );
		tab_Ascii.put( new Integer(0x00BB), new Integer(0xAF) );
		// 0x2591 to 0x2593 return 0xB0 to 0xB2, the reverse of slots 176 to 178 holding 9617 to
		// 9619.
		tab_Ascii.put( new Integer(0x2591), new Integer(0xB0) );
		tab_Ascii.put( new Integer(0x2592), new Integer(0xB1) );
		tab_Ascii.put( new Integer(0x2593), new Integer(0xB2) ); // DARK SHADE
		tab_Ascii.put( new Integer(0x2502), new Integer(0xB3) );
		tab_Ascii.put( new Integer(0x2524), new Integer(0xB4) );
		tab_Ascii.put( new Integer(0x00C1), new Integer(0xB5) );
		tab_Ascii.put( new Integer(0x00C2), new Integer(0xB6) );
		tab_Ascii.put( new Integer(0x00C0), new Integer(0xB7) );
		tab_Ascii.put( new Integer(0x00A9), new Integer(0xB8) ); // COPYRIGHT SIGN
		tab_Ascii.put( new Integer(0x2563), new Integer(0xB9) );
		tab_Ascii.put( new Integer(0x2551), new Integer(0xBA) );
		tab_Ascii.put( new Integer(0x2557), new Integer(0xBB) );
		tab_Ascii.put( new Integer(0x255D), new Integer(0xBC) ); // BOX DRAWINGS DOUBLE UP AND LEFT
		tab_Ascii.put( new Integer(0x00A2), new Integer(0xBD) ); // CENT SIGN
		tab_Ascii.put( new Integer(0x00A5), new Integer(0xBE) ); // YEN SIGN
		tab_Ascii.put( new Integer(0x2510), new Integer(0xBF) );
		tab_Ascii.put( new Integer(0x2514), new Integer(0xC0) );
		tab_Ascii.put( new Integer(0x2534), new Integer(0xC1) );
		tab_Ascii.put( new Integer(0x252C), new Integer(0xC2) );
		tab_Ascii.put( new Integer(0x251C), new Integer(0xC3) );
		tab_Ascii.put( new Integer(0x2500), new Integer(0xC4) );
		tab_Ascii.put( new Integer(0x253C), new Integer(0xC5) );
		tab_Ascii.put( new Integer(0x00E3), new Integer(0xC6) );
		tab_Ascii.put( new Integer(0x00C3), new Integer(0xC7) );
		tab_Ascii.put( new Integer(0x255A), new Integer(0xC8) );
		tab_Ascii.put( new Integer(0x2554), new Integer(0xC9) );
		tab_Ascii.put( new Integer(0x2569), new Integer(0xCA) );
		tab_Ascii.put( new Integer(0x2566), new Integer(0xCB) );
		tab_Ascii.put( new Integer(0x2560), new Integer(0xCC) );
		tab_Ascii.put( new Integer(0x2550), new Integer(0xCD) );
		tab_Ascii.put( new Integer(0x256C), new Integer(0xCE) );
		tab_Ascii.put( new Integer(0x00A4), new Integer(0xCF) ); // currency sign
		tab_Ascii.put( new Integer(0x00F0), new Integer(0xD0) ); // eth
		tab_Ascii.put( new Integer(0x00D0), new Integer(0xD1) ); // Eth
		tab_Ascii.put( new Integer(0x00CA), new Integer(0xD2) );
		tab_Ascii.put( new Integer(0x00CB), new Integer(0xD3) );
		tab_Ascii.put( new Integer(0x00C8), new Integer(0xD4) );
		// 0x0131 returns 0xD5, the reverse of tab1_Ascii[213] = 305.
		tab_Ascii.put( new Integer(0x0131), new Integer(0xD5) ); // dotless i
		tab_Ascii.put( new Integer(0x00CD), new Integer(0xD6) );
		tab_Ascii.put( new Integer(0x00CE), new Integer(0xD7) );
		tab_Ascii.put( new Integer(0x00CF), new Integer(0xD8) );
		tab_Ascii.put( new Integer(0x2518), new Integer(0xD9) );
		tab_Ascii.put( new Integer(0x250C), new Integer(0xDA) );
		tab_Ascii.put( new Integer(0x2588), new Integer(0xDB) );
		tab_Ascii.put( new Integer(0x2584), new Integer(0xDC) );
		tab_Ascii.put( new Integer(0x00A6), new Integer(0xDD) ); // broken bar
		tab_Ascii.put( new Integer(0x00CC), new Integer(0xDE) );
		tab_Ascii.put( new Integer(0x2580), new Integer(0xDF) );
		tab_Ascii.put( new Integer(0x00D3), new Integer(0xE0) );
		tab_Ascii.put( new Integer(0x00DF), new Integer(0xE1) ); // sharp s
		tab_Ascii.put( new Integer(0x00D4), new Integer(0xE2) );
		tab_Ascii.put( new Integer(0x00D2), new Integer(0xE3) );
		tab_Ascii.put( new Integer(0x00F5), new Integer(0xE4) );
		tab_Ascii.put( new Integer(0x00D5), new Integer(0xE5) );
		tab_Ascii.put( new Integer(0x00B5), new Integer(0xE6) );
		tab_Ascii.put( new Integer(0x00FE), new Integer(0xE7) ); // thorn
		tab_Ascii.put( new Integer(0x00DE), new Integer(0xE8) ); // Thorn
		tab_Ascii.put( new Integer(0x00DA), new Integer(0xE9) );
		tab_Ascii.put( new Integer(0x00DB), new Integer(0xEA) );
		tab_Ascii.put( new Integer(0x00D9), new Integer(0xEB) );
		tab_Ascii.put( new Integer(0x00FD), new Integer(0xEC) );
		tab_Ascii.put( new Integer(0x00DD), new Integer(0xED) );
		tab_Ascii.put( new Integer(0x00AF), new Integer(0xEE) ); // macron
		tab_Ascii.put( new Integer(0x00B4), new Integer(0xEF) ); // acute accent
		tab_Ascii.put( new Integer(0x00AD), new Integer(0xF0) ); // soft hyphen
		tab_Ascii.put( new Integer(0x00B1), new Integer(0xF1) ); // plus-minus sign
		tab_Ascii.put( new Integer(0x2017), new Integer(0xF2) ); // double low line
		tab_Ascii.put( new Integer(0x00BE), new Integer(0xF3) ); // Fraction 3/4
		tab_Ascii.put( new Integer(0x00B6), new Integer(0xF4) ); // pilcrow
		tab_Ascii.put( new Integer(0x00A7), new Integer(0xF5) ); // section sign
		tab_Ascii.put( new Integer(0x00F7), new Integer(0xF6) );
		tab_Ascii.put( new Integer(0x00B8), new Integer(0xF7) ); // cedilla
		tab_Ascii.put( new Integer(0x00B0), new Integer(0xF8) ); // degree sign
		tab_Ascii.put( new Integer(0x00A8), new Integer(0xF9) );
		tab_Ascii.put( new Integer(0x00B7), new Integer(0xFA) ); // middle dot
		tab_Ascii.put( new Integer(0x00B9), new Integer(0xFB) ); // superscript one
		tab_Ascii.put( new Integer(0x00B3), new Integer(0xFC) ); // superscript three
		tab_Ascii.put( new Integer(0x00B2), new Integer(0xFD) ); // superscript two
		tab_Ascii.put( new Integer(0x25A0), new Integer(0xFE) ); // BLACK SQUARE
		// 0x00A0 returns 0xFF, the reverse of slot 255 holding 160 in the 850 array.
		tab_Ascii.put( new Integer(0x00A0), new Integer(0xFF) ); // NON-BREAKING SPACE
 
  return;
 }

	/**
	 * -------------------------------------------------------------------<br>
	 * Description : Tableau de caracteres stocke en memoire centrale<br>
	 * -------------------------------------------------------------------
	 */
	private static void pv_convDeUnic_437() {

		// Reverse of the 437 array, written in decimal: 128 keys, one per byte. Example: 8359
		// returns 158, and 160 returns 255.
		tab_Ascii.put(new Integer(199), new Integer(128));
		tab_Ascii.put(new Integer(252), new Integer(129));
		tab_Ascii.put(new Integer(233), new Integer(130));
		tab_Ascii.put(new Integer(226), new Integer(131));
		tab_Ascii.put(new Integer(228), new Integer(132));
		tab_Ascii.put(new Integer(224), new Integer(133));
		tab_Ascii.put(new Integer(229), new Integer(134));
		tab_Ascii.put(new Integer(231), new Integer(135));
		tab_Ascii.put(new Integer(234), new Integer(136));
		tab_Ascii.put(new Integer(235), new Integer(137));
		tab_Ascii.put(new Integer(232), new Integer(138));
		tab_Ascii.put(new Integer(239), new Integer(139));
		tab_Ascii.put(new Integer(238), new Integer(140));
		tab_Ascii.put(new Integer(236), new Integer(141));
		tab_Ascii.put(new Integer(196), new Integer(142));
		tab_Ascii.put(new Integer(197), new Integer(143));
		tab_Ascii.put(new Integer(201), new Integer(144));
		tab_Ascii.put(new Integer(230), new Integer(145));
		tab_Ascii.put(new Integer(198), new Integer(146));
		tab_Ascii.put(new Integer(244), new Integer(147));
		tab_Ascii.put(new Integer(246), new Integer(148));
		tab_Ascii.put(new Integer(242), new Integer(149));
		tab_Ascii.put(new Integer(251), new Integer(150));
		tab_Ascii.put(new Integer(249), new Integer(151));
		tab_Ascii.put(new Integer(255), new Integer(152));
		tab_Ascii.put(new Integer(214), new Integer(153));
		tab_Ascii.put(new Integer(220), new Integer(154));
		tab_Ascii.put(new Integer(162), new Integer(155));
		tab_Ascii.put(new Integer(163), new Integer(156));
		tab_Ascii.put(new Integer(165), new Integer(157));
		tab_Ascii.put(new Integer(8359), new Integer(158));
		tab_Ascii.put(new Integer(402), new Integer(159));
		tab_Ascii.put(new Integer(225), new Integer(160));
		tab_Ascii.put(new Integer(237), new Integer(161));
		tab_Ascii.put(new Integer(243), new Integer(162));
		tab_Ascii.put(new Integer(250), new Integer(163));
		tab_Ascii.put(new Integer(241), new Integer(164));
		tab_Ascii.put(new Integer(209), new Integer(165));
		tab_Ascii.put(new Integer(170), new Integer(166));
		tab_Ascii.put(new Integer(186), new Integer(167));
		tab_Ascii.put(new Integer(191), new Integer(168));
		// 8976 returns 169, the reverse of slot 169. 861, 862, 863 and 865 carry the same pair.
		tab_Ascii.put(new Integer(8976), new Integer(169));
		tab_Ascii.put(new Integer(172), new Integer(170));
		tab_Ascii.put(new Integer(189), new Integer(171));
		tab_Ascii.put(new Integer(188), new Integer(172));
		tab_Ascii.put(new Integer(161), new Integer(173));
		tab_Ascii.put(new Integer(171), new Integer(174));
		tab_Ascii.put(new Integer(187), new Integer(175));
		tab_Ascii.put(new Integer(9617), new Integer(176));
		tab_Ascii.put(new Integer(9618), new Integer(177));
		tab_Ascii.put(new Integer(9619), new Integer(178));
		tab_Ascii.put(new Integer(9474), new Integer(179));
		tab_Ascii.put(new Integer(9508), new Integer(180));
		tab_Ascii.put(new Integer(9569), new Integer(181));
		tab_Ascii.put(new Integer(9570), new Integer(182));
		tab_Ascii.put(new Integer(9558), new Integer(183));
		tab_Ascii.put(new Integer(9557), new Integer(184));
		tab_Ascii.put(new Integer(9571), new Integer(185));
		tab_Ascii.put(new Integer(9553), new Integer(186));
		tab_Ascii.put(new Integer(9559), new Integer(187));
		tab_Ascii.put(new Integer(9565), new Integer(188));
		tab_Ascii.put(new Integer(9564), new Integer(189));
		tab_Ascii.put(new Integer(9563), new Integer(190));
		tab_Ascii.put(new Integer(9488), new Integer(191));
		tab_Ascii.put(new Integer(9492), new Integer(192));
		tab_Ascii.put(new Integer(9524), new Integer(193));
		tab_Ascii.put(new Integer(9516), new Integer(194));
		tab_Ascii.put(new Integer(9500), new Integer(195));
		tab_Ascii.put(new Integer(9472), new Integer(196));
		tab_Ascii.put(new Integer(9532), new Integer(197));
		tab_Ascii.put(new Integer(9566), new Integer(198));
		tab_Ascii.put(new Integer(9567), new Integer(199));
		tab_Ascii.put(new Integer(9562), new Integer(200));
		tab_Ascii.put(new Integer(9556), new Integer(201));
		tab_Ascii.put(new Integer(9577), new Integer(202));
		tab_Ascii.put(new Integer(9574), new Integer(203));
		tab_Ascii.put(new Integer(9568), new Integer(204));
		tab_Ascii.put(new Integer(9552), new Integer(205));
		tab_Ascii.put(new Integer(9580), new Integer(206));
		tab_Ascii.put(new Integer(9575), new Integer(207));
		tab_Ascii.put(new Integer(9576), new Integer(208));
		tab_Ascii.put(new Integer(9572), new Integer(209));
		tab_Ascii.put(new Integer(9573), new Integer(210));
		tab_Ascii.put(new Integer(9561), new Integer(211));
		tab_Ascii.put(new Integer(9560), new Integer(212));
		tab_Ascii.put(new Integer(9554), new Integer(213));
		tab_Ascii.put(new Integer(9555), new Integer(214));
		tab_Ascii.put(new Integer(9579), new Integer(215));
		tab_Ascii.put(new Integer(9578), new Integer(216));
		tab_Ascii.put(new Integer(9496), new Integer(217));
		tab_Ascii.put(new Integer(9484), new Integer(218));
		tab_Ascii.put(new Integer(9608), new Integer(219));
		tab_Ascii.put(new Integer(9604), new Integer(220));
		tab_Ascii.put(new Integer(9612), new Integer(221));
		tab_Ascii.put(new Integer(9616), new Integer(222));
		tab_Ascii.put(new Integer(9600), new Integer(223));
		tab_Ascii.put(new Integer(945), new Integer(224));
		tab_Ascii.put(new Integer(223), new Integer(225));
		tab_Ascii.put(new Integer(915), new Integer(226));
		tab_Ascii.put(new Integer(960), new Integer(227));
		tab_Ascii.put(new Integer(931), new Integer(228));
		tab_Ascii.put(new Integer(963), new Integer(229));
		tab_Ascii.put(new Integer(181), new Integer(230));
		tab_Ascii.put(new Integer(964), new Integer(231));
		tab_Ascii.put(new Integer(934), new Integer(232));
		tab_Ascii.put(new Integer(920), new Integer(233));
		tab_Ascii.put(new Integer(937), new Integer(234));
		tab_Ascii.put(new Integer(948), new Integer(235));
		tab_Ascii.put(new Integer(8734), new Integer(236));
		tab_Ascii.put(new Integer(966), new Integer(237));
		tab_Ascii.put(new Integer(949), new Integer(238));
		tab_Ascii.put(new Integer(8745), new Integer(239));
		tab_Ascii.put(new Integer(8801), new Integer(240));
		tab_Ascii.put(new Integer(177), new Integer(241));
		tab_Ascii.put(new Integer(8805), new Integer(242));
		tab_Ascii.put(new Integer(8804), new Integer(243));
		tab_Ascii.put(new Integer(8992), new Integer(244));
		tab_Ascii.put(new Integer(8993), new Integer(245));
		tab_Ascii.put(new Integer(247), new Integer(246));
		tab_Ascii.put(new Integer(8776), new Integer(247));
		tab_Ascii.put(new Integer(176), new Integer(248));
		tab_Ascii.put(new Integer(8729), new Integer(249));
		tab_Ascii.put(new Integer(183), new Integer(250));
		tab_Ascii.put(new Integer(8730), new Integer(251));
		tab_Ascii.put(new Integer(8319), new Integer(252));
		tab_Ascii.put(new Integer(178), new Integer(253));
		tab_Ascii.put(new Integer(9632), new Integer(254));
		// 160 returns 255; this pair appears in every DOS reverse table here except 864.
		tab_Ascii.put(new Integer(160), new Integer(255));

	} // -- FIN pv_convDeUnic_437 --

	/**
	 * -------------------------------------------------------------------<br>
	 * Description : Tableau de caracteres stocke en memoire centrale<br>
	 * -------------------------------------------------------------------
	 */
	private static void pv_convDeUnic_852() {

		// Reverse of the 852 array: 128 keys. Example: 367 returns 133, and 322 returns 136.
		tab_Ascii.put(new Integer(199), new Integer(128));
		tab_Ascii.put(new Integer(252), new Integer(129));
		tab_Ascii.put(new Integer(233), new Integer(130));
		tab_Ascii.put(new Integer(226), new Integer(131));
		tab_Ascii.put(new Integer(228), new Integer(132));
		tab_Ascii.put(new Integer(367), new Integer(133));
		tab_Ascii.put(new Integer(263), new Integer(134));
		tab_Ascii.put(new Integer(231), new Integer(135));
		tab_Ascii.put(new Integer(322), new Integer(136));
		tab_Ascii.put(new Integer(235), new Integer(137));
		tab_Ascii.put(new Integer(336), new Integer(138));
		tab_Ascii.put(new Integer(337), new Integer(139));
		tab_Ascii.put(new Integer(238), new Integer(140));
		tab_Ascii.put(new Integer(377), new Integer(141));
		tab_Ascii.put(new Integer(196), new Integer(142));
		tab_Ascii.put(new Integer(262), new Integer(143));
		tab_Ascii.put(new Integer(201), new Integer(144));
		tab_Ascii.put(new Integer(313), new Integer(145));
		tab_Ascii.put(new Integer(314), new Integer(146));
		tab_Ascii.put(new Integer(244), new Integer(147));
		tab_Ascii.put(new Integer(246), new Integer(148));
		tab_Ascii.put(new Integer(317), new Integer(149));
		tab_Ascii.put(new Integer(318), new Integer(150));
		tab_Ascii.put(new Integer(346), new Integer(151));
		tab_Ascii.put(new Integer(347), new Integer(152));
		tab_Ascii.put(new Integer(214), new Integer(153));
		tab_Ascii.put(new Integer(220), new Integer(154));
		tab_Ascii.put(new Integer(356), new Integer(155));
		tab_Ascii.put(new Integer(357), new Integer(156));
		tab_Ascii.put(new Integer(321), new Integer(157));
		tab_Ascii.put(new Integer(215), new Integer(158));
		tab_Ascii.put(new Integer(269), new Integer(159));
		tab_Ascii.put(new Integer(225), new Integer(160));
		tab_Ascii.put(new Integer(237), new Integer(161));
		tab_Ascii.put(new Integer(243), new Integer(162));
		tab_Ascii.put(new Integer(250), new Integer(163));
		tab_Ascii.put(new Integer(260), new Integer(164));
		tab_Ascii.put(new Integer(261), new Integer(165));
		tab_Ascii.put(new Integer(381), new Integer(166));
		tab_Ascii.put(new Integer(382), new Integer(167));
		tab_Ascii.put(new Integer(280), new Integer(168));
		tab_Ascii.put(new Integer(281), new Integer(169));
		tab_Ascii.put(new Integer(172), new Integer(170));
		tab_Ascii.put(new Integer(378), new Integer(171));
		tab_Ascii.put(new Integer(268), new Integer(172));
		tab_Ascii.put(new Integer(351), new Integer(173));
		tab_Ascii.put(new Integer(171), new Integer(174));
		tab_Ascii.put(new Integer(187), new Integer(175));
		tab_Ascii.put(new Integer(9617), new Integer(176));
		tab_Ascii.put(new Integer(9618), new Integer(177));
		tab_Ascii.put(new Integer(9619), new Integer(178));
		tab_Ascii.put(new Integer(9474), new Integer(179));
		tab_Ascii.put(new Integer(9508), new Integer(180));
		tab_Ascii.put(new Integer(193), new Integer(181));
		tab_Ascii.put(new Integer(194), new Integer(182));
		tab_Ascii.put(new Integer(282), new Integer(183));
		tab_Ascii.put(new Integer(350), new Integer(184));
		tab_Ascii.put(new Integer(9571), new Integer(185));
		tab_Ascii.put(new Integer(9553), new Integer(186));
		tab_Ascii.put(new Integer(9559), new Integer(187));
		tab_Ascii.put(new Integer(9565), new Integer(188));
		tab_Ascii.put(new Integer(379), new Integer(189));
		tab_Ascii.put(new Integer(380), new Integer(190));
		tab_Ascii.put(new Integer(9488), new Integer(191));
		tab_Ascii.put(new Integer(9492), new Integer(192));
		tab_Ascii.put(new Integer(9524), new Integer(193));
		tab_Ascii.put(new Integer(9516), new Integer(194));
		tab_Ascii.put(new Integer(9500), new Integer(195));
		tab_Ascii.put(new Integer(9472), new Integer(196));
		tab_Ascii.put(new Integer(9532), new Integer(197));
		tab_Ascii.put(new Integer(258), new Integer(198));
		tab_Ascii.put(new Integer(259), new Integer(199));
		tab_Ascii.put(new Integer(9562), new Integer(200));
		tab_Ascii.put(new Integer(9556), new Integer(201));
		tab_Ascii.put(new Integer(9577), new Integer(202));
		tab_Ascii.put(new Integer(9574), new Integer(203));
		tab_Ascii.put(new Integer(9568), new Integer(204));
		tab_Ascii.put(new Integer(9552), new Integer(205));
		tab_Ascii.put(new Integer(9580), new Integer(206));
		tab_Ascii.put(new Integer(164), new Integer(207));
		tab_Ascii.put(new Integer(273), new Integer(208));
		tab_Ascii.put(new Integer(272), new Integer(209));
		tab_Ascii.put(new Integer(270), new Integer(210));
		tab_Ascii.put(new Integer(203), new Integer(211));
		tab_Ascii.put(new Integer(271), new Integer(212));
		tab_Ascii.put(new Integer(327), new Integer(213));
		tab_Ascii.put(new Integer(205), new Integer(214));
		tab_Ascii.put(new Integer(206), new Integer(215));
		tab_Ascii.put(new Integer(283), new Integer(216));
		tab_Ascii.put(new Integer(9496), new Integer(217));
		tab_Ascii.put(new Integer(9484), new Integer(218));
		tab_Ascii.put(new Integer(9608), new Integer(219));
		tab_Ascii.put(new Integer(9604), new Integer(220));
		tab_Ascii.put(new Integer(354), new Integer(221));
		tab_Ascii.put(new Integer(366), new Integer(222));
		tab_Ascii.put(new Integer(9600), new Integer(223));
		tab_Ascii.put(new Integer(211), new Integer(224));
		tab_Ascii.put(new Integer(223), new Integer(225));
		tab_Ascii.put(new Integer(212), new Integer(226));
		tab_Ascii.put(new Integer(323), new Integer(227));
		tab_Ascii.put(new Integer(324), new Integer(228));
		tab_Ascii.put(new Integer(328), new Integer(229));
		tab_Ascii.put(new Integer(352), new Integer(230));
		tab_Ascii.put(new Integer(353), new Integer(231));
		tab_Ascii.put(new Integer(340), new Integer(232));
		tab_Ascii.put(new Integer(218), new Integer(233));
		tab_Ascii.put(new Integer(341), new Integer(234));
		tab_Ascii.put(new Integer(368), new Integer(235));
		tab_Ascii.put(new Integer(253), new Integer(236));
		tab_Ascii.put(new Integer(221), new Integer(237));
		tab_Ascii.put(new Integer(355), new Integer(238));
		tab_Ascii.put(new Integer(180), new Integer(239));
		tab_Ascii.put(new Integer(173), new Integer(240));
		tab_Ascii.put(new Integer(733), new Integer(241));
		tab_Ascii.put(new Integer(731), new Integer(242));
		tab_Ascii.put(new Integer(711), new Integer(243));
		tab_Ascii.put(new Integer(728), new Integer(244));
		tab_Ascii.put(new Integer(167), new Integer(245));
		tab_Ascii.put(new Integer(247), new Integer(246));
		tab_Ascii.put(new Integer(184), new Integer(247));
		tab_Ascii.put(new Integer(176), new Integer(248));
		tab_Ascii.put(new Integer(168), new Integer(249));
		tab_Ascii.put(new Integer(729), new Integer(250));
		tab_Ascii.put(new Integer(369), new Integer(251));
		tab_Ascii.put(new Integer(344), new Integer(252));
		tab_Ascii.put(new Integer(345), new Integer(253));
		tab_Ascii.put(new Integer(9632), new Integer(254));
		// As in 850 and 437, 160 returns 255.
		tab_Ascii.put(new Integer(160), new Integer(255));

	} // -- FIN pv_convDeUnic_852 --

/*
 * Abstract base holding one static table shared by every subclass and by both fill methods.
 * Filling never clears it, so entries from one code page stay when the other is loaded. Keys are
 * boxed Integer code points, so lookups must also use Integer keys: a Character with the same
 * value is not equal to an Integer and finds nothing.
 */
       ///////////////////////////////////
      //////////////////////////////////
     //// Factorisation interne ////////
    ///////////////////////////////////
   ///////////////////////////////////


  /** Remplissage table de codage pour la page de code 855 (cyrillique) */
  private static void pv_convDeUnic_855() {
    // Reverse of the 855 array in hex. Example: 0x0452 (1106) returns 0x80, and 0x0402 (1026)
    // returns 0x81, the pair that opens the table.
    tab_Ascii.put(new Integer(0x0452),new Integer(0x0080));
    tab_Ascii.put(new Integer(0x0402),new Integer(0x0081));
    tab_Ascii.put(new Integer(0x0453),new Integer(0x0082));
    tab_Ascii.put(new Integer(0x0403),new Integer(0x0083));
    tab_Ascii.put(new Integer(0x0451),new Integer(0x0084));
    tab_Ascii.put(new Integer(0x0401),new Integer(0x0085));
    tab_Ascii.put(new Integer(0x0454),new Integer(0x0086));
    tab_Ascii.put(new Integer(0x0404),new Integer(0x0087));
    tab_Ascii.put(new Integer(0x0455),new Integer(0x0088));
    tab_Ascii.put(new Integer(0x0405),new Integer(0x0089));
    tab_Ascii.put(new Integer(0x0456),new Integer(0x008a));
    tab_Ascii.put(new Integer(0x0406),new Integer(0x008b));
    tab_Ascii.put(new Integer(0x0457),new Integer(0x008c));
    tab_Ascii.put(new Integer(0x0407),new Integer(0x008d));
    tab_Ascii.put(new Integer(0x0458),new Integer(0x008e));
    tab_Ascii.put(new Integer(0x0408),new Integer(0x008f));
    tab_Ascii.put(new Integer(0x0459),new Integer(0x0090));
    tab_Ascii.put(new Integer(0x0409),new Integer(0x0091));
    tab_Ascii.put(new Integer(0x045a),new Integer(0x0092));
    tab_Ascii.put(new Integer(0x040a),new Integer(0x0093));
    tab_Ascii.put(new Integer(0x045b),new Integer(0x0094));
    tab_Ascii.put(new Integer(0x040b),new Integer(0x0095));
    tab_Ascii.put(new Integer(0x045c),new Integer(0x0096));
    tab_Ascii.put(new Integer(0x040c),new Integer(0x0097));
    tab_Ascii.put(new Integer(0x045e),new Integer(0x0098));
    tab_Ascii.put(new Integer(0x040e),new Integer(0x0099));
    tab_Ascii.put(new Integer(0x045f),new Integer(0x009a));
    tab_Ascii.put(new Integer(0x040f),new Integer(0x009b));
    tab_Ascii.put(new Integer(0x044e),new Integer(0x009c));
    tab_Ascii.put(new Integer(0x042e),new Integer(0x009d));
    tab_Ascii.put(new Integer(0x044a),new Integer(0x009e));
    tab_Ascii.put(new Integer(0x042a),new Integer(0x009f));
    tab_Ascii.put(new Integer(0x0430),new Integer(0x00a0));
    tab_Ascii.put(new Integer(0x0410),new Integer(0x00a1));
    tab_Ascii.put(new Integer(0x0431),new Integer(0x00a2));
    tab_Ascii.put(new Integer(0x0411),new Integer(0x00a3));
    tab_Ascii.put(new Integer(0x0446),new Integer(0x00a4));
    tab_Ascii.put(new Integer(0x0426),new Integer(0x00a5));
    tab_Ascii.put(new Integer(0x0434),new Integer(0x00a6));
    tab_Ascii.put(new Integer(0x0414),new Integer(0x00a7));
    tab_Ascii.put(new Integer(0x0435),new Integer(0x00a8));
    tab_Ascii.put(new Integer(0x0415),new Integer(0x00a9));
    tab_Ascii.put(new Integer(0x0444),new Integer(0x00aa));
    tab_Ascii.put(new Integer(0x0424),new Integer(0x00ab));
    tab_Ascii.put(new Integer(0x0433),new Integer(0x00ac));
    tab_Ascii.put(new Integer(0x0413),new Integer(0x00ad));
    tab_Ascii.put(new Integer(0x00ab),new Integer(0x00ae));
    tab_Ascii.put(new Integer(0x00bb),new Integer(0x00af));
    tab_Ascii.put(new Integer(0x2591),new Integer(0x00b0));
    tab_Ascii.put(new Integer(0x2592),new Integer(0x00b1));
    tab_Ascii.put(new Integer(0x2593),new Integer(0x00b2));
    tab_Ascii.put(new Integer(0x2502),new Integer(0x00b3));
    tab_Ascii.put(new Integer(0x2524),new Integer(0x00b4));
    tab_Ascii.put(new Integer(0x0445),new Integer(0x00b5));
    tab_Ascii.put(new Integer(0x0425),new Integer(0x00b6));
    tab_Ascii.put(new Integer(0x0438),new Integer(0x00b7));
    tab_Ascii.put(new Integer(0x0418),new Integer(0x00b8));
    tab_Ascii.put(new Integer(0x2563),new Integer(0x00b9));
    tab_Ascii.put(new Integer(0x2551),new Integer(0x00ba));
    tab_Ascii.put(new Integer(0x2557),new Integer(0x00bb));
    tab_Ascii.put(new Integer(0x255d),new Integer(0x00bc));
    tab_Ascii.put(new Integer(0x0439),new Integer(0x00bd));
    tab_Ascii.put(new Integer(0x0419),new Integer(0x00be));
    tab_Ascii.put(new Integer(0x2510),new Integer(0x00bf));
    tab_Ascii.put(new Integer(0x2514),new Integer(0x00c0));
    tab_Ascii.put(new Integer(0x2534),new Integer(0x00c1));
    tab_Ascii.put(new Integer(0x252c),new Integer(0x00c2));
    tab_Ascii.put(new Integer(0x251c),new Integer(0x00c3));
    tab_Ascii.put(new Integer(0x2500),new Integer(0x00c4));
    tab_Ascii.put(new Integer(0x253c),new Integer(0x00c5));
    tab_Ascii.put(new Integer(0x043a),new Integer(0x00c6));
    tab_Ascii.put(new Integer(0x041a),new Integer(0x00c7));
    tab_Ascii.put(new Integer(0x255a),new Integer(0x00c8));
    tab_Ascii.put(new Integer(0x2554),new Integer(0x00c9));
    tab_Ascii.put(new Integer(0x2569),new Integer(0x00ca));
    tab_Ascii.put(new Integer(0x2566),new Integer(0x00cb));
    tab_Ascii.put(new Integer(0x2560),new Integer(0x00cc));
    tab_Ascii.put(new Integer(0x2550),new Integer(0x00cd));
    tab_Ascii.put(new Integer(0x256c),new Integer(0x00ce));
    tab_Ascii.put(new Integer(0x00a4),new Integer(0x00cf));
    tab_Ascii.put(new Integer(0x043b),new Integer(0x00d0));
    tab_Ascii.put(new Integer(0x041b),new Integer(0x00d1));
    tab_Ascii.put(new Integer(0x043c),new Integer(0x00d2));
    tab_Ascii.put(new Integer(0x041c),new Integer(0x00d3));
    tab_Ascii.put(new Integer(0x043d),new Integer(0x00d4));
    tab_Ascii.put(new Integer(0x041d),new Integer(0x00d5));
    tab_Ascii.put(new Integer(0x043e),new Integer(0x00d6));
    tab_Ascii.put(new Integer(0x041e),new Integer(0x00d7));
    tab_Ascii.put(new Integer(0x043f),new Integer(0x00d8));
    tab_Ascii.put(new Integer(0x2518),new Integer(0x00d9));
    tab_Ascii.put(new Integer(0x250c),new Integer(0x00da));
    tab_Ascii.put(new Integer(0x2588),new Integer(0x00db));
    tab_Ascii.put(new Integer(0x2584),new Integer(0x00dc));
    tab_Ascii.put(new Integer(0x041f),new Integer(0x00dd));
    tab_Ascii.put(new Integer(0x044f),new Integer(0x00de));
    tab_Ascii.put(new Integer(0x2580),new Integer(0x00df));
    tab_Ascii.put(new Integer(0x042f),new Integer(0x00e0));
    tab_Ascii.put(new Integer(0x0440),new Integer(0x00e1));
    tab_Ascii.put(new Integer(0x0420),new Integer(0x00e2));
    tab_Ascii.put(new Integer(0x0441),new Integer(0x00e3));
    tab_Ascii.put(new Integer(0x0421),new Integer(0x00e4));
    tab_Ascii.put(new Integer(0x0442),new Integer(0x00e5));
    tab_Ascii.put(new Integer(0x0422),new Integer(0x00e6));
    tab_Ascii.put(new Integer(0x0443),new Integer(0x00e7));
    tab_Ascii.put(new Integer(0x0423),new Integer(0x00e8));
    tab_Ascii.put(new Integer(0x0436),new Integer(0x00e9));
    tab_Ascii.put(new Integer(0x0416),new Integer(0x00ea));
    tab_Ascii.put(new Integer(0x0432),new Integer(0x00eb));
    tab_Ascii.put(new Integer(0x0412),new Integer(0x00ec));
    tab_Ascii.put(new Integer(0x044c),new Integer(0x00ed));
    tab_Ascii.put(new Integer(0x042c),new Integer(0x00ee));
    tab_Ascii.put(new Integer(0x2116),new Integer(0x00ef));
    tab_Ascii.put(new Integer(0x00ad),new Integer(0x00f0));
    tab_Ascii.put(new Integer(0x044b),new Integer(0x00f1));
    tab_Ascii.put(new Integer(0x042b),new Integer(0x00f2));
    tab_Ascii.put(new Integer(0x0437),new Integer(0x00f3));
    tab_Ascii.put(new Integer(0x0417),new Integer(0x00f4));
    tab_Ascii.put(new Integer(0x0448),new Integer(0x00f5));
    tab_Ascii.put(new Integer(0x0428),new Integer(0x00f6));
    tab_Ascii.put(new Integer(0x044d),new Integer(0x00f7));
    tab_Ascii.put(new Integer(0x042d),new Integer(0x00f8));
    tab_Ascii.put(new Integer(0x0449),new Integer(0x00f9));
    tab_Ascii.put(new Integer(0x0429),new Integer(0x00fa));
    tab_Ascii.put(new Integer(0x0447),new Integer(0x00fb));
    tab_Ascii.put(new Integer(0x0427),new Integer(0x00fc));
    tab_Ascii.put(new Integer(0x00a7),new Integer(0x00fd));
    tab_Ascii.put(new Integer(0x25a0),new Integer(0x00fe));
    // The last key, 0x00A0, returns 0xFF as in the other DOS reverse tables.
    tab_Ascii.put(new Integer(0x00a0),new Integer(0x00ff));
  }

  /** Remplissage table de codage pour la page de code 856 (hebreu) */
  private static void pv_convDeUnic_856() {
    // Les codes non definis (0xfffd) s'ecrasent : seul le dernier reste dans la table
    tab_Ascii.put(new Integer(0x05d0),new Integer(0x0080));
    tab_Ascii.put(new Integer(0x05d1),new Integer(0x0081));
    tab_Ascii.put(new Integer(0x05d2),new Integer(0x0082));
    tab_Ascii.put(new Integer(0x05d3),new Integer(0x0083));
    tab_Ascii.put(new Integer(0x05d4),new Integer(0x0084));
    tab_Ascii.put(new Integer(0x05d5),new Integer(0x0085));
    tab_Ascii.put(new Integer(0x05d6),new Integer(0x0086));
    tab_Ascii.put(new Integer(0x05d7),new Integer(0x0087));
    tab_Ascii.put(new Integer(0x05d8),new Integer(0x0088));
    tab_Ascii.put(new Integer(0x05d9),new Integer(0x0089));
    tab_Ascii.put(new Integer(0x05da),new Integer(0x008a));
    tab_Ascii.put(new Integer(0x05db),new Integer(0x008b));
    tab_Ascii.put(new Integer(0x05dc),new Integer(0x008c));
    tab_Ascii.put(new Integer(0x05dd),new Integer(0x008d));
    tab_Ascii.put(new Integer(0x05de),new Integer(0x008e));
    tab_Ascii.put(new Integer(0x05df),new Integer(0x008f));
    tab_Ascii.put(new Integer(0x05e0),new Integer(0x0090));
    tab_Ascii.put(new Integer(0x05e1),new Integer(0x0091));
    tab_Ascii.put(new Integer(0x05e2),new Integer(0x0092));
    tab_Ascii.put(new Integer(0x05e3),new Integer(0x0093));
    tab_Ascii.put(new Integer(0x05e4),new Integer(0x0094));
    tab_Ascii.put(new Integer(0x05e5),new Integer(0x0095));
    tab_Ascii.put(new Integer(0x05e6),new Integer(0x0096));
    tab_Ascii.put(new Integer(0x05e7),new Integer(0x0097));
    tab_Ascii.put(new Integer(0x05e8),new Integer(0x0098));
    tab_Ascii.put(new Integer(0x05e9),new Integer(0x0099));
    tab_Ascii.put(new Integer(0x05ea),new Integer(0x009a));
    // The last 0xFFFD put, at 0xED, is the one that stays, so 65533 returns 237 under 856. Bytes
    // 0x80 to 0x9A come from 0x05D0 to 0x05EA, code point - 1360.
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x009b));
    tab_Ascii.put(new Integer(0x00a3),new Integer(0x009c));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x009d));
    tab_Ascii.put(new Integer(0x00d7),new Integer(0x009e));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x009f));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a0));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a1));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a2));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a3));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a4));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a5));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a6));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a7));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00a8));
    tab_Ascii.put(new Integer(0x00ae),new Integer(0x00a9));
    tab_Ascii.put(new Integer(0x00ac),new Integer(0x00aa));
    tab_Ascii.put(new Integer(0x00bd),new Integer(0x00ab));
    tab_Ascii.put(new Integer(0x00bc),new Integer(0x00ac));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00ad));
    tab_Ascii.put(new Integer(0x00ab),new Integer(0x00ae));
    tab_Ascii.put(new Integer(0x00bb),new Integer(0x00af));
    tab_Ascii.put(new Integer(0x2591),new Integer(0x00b0));
    tab_Ascii.put(new Integer(0x2592),new Integer(0x00b1));
    tab_Ascii.put(new Integer(0x2593),new Integer(0x00b2));
    tab_Ascii.put(new Integer(0x2502),new Integer(0x00b3));
    tab_Ascii.put(new Integer(0x2524),new Integer(0x00b4));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00b5));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00b6));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00b7));
    tab_Ascii.put(new Integer(0x00a9),new Integer(0x00b8));
    tab_Ascii.put(new Integer(0x2563),new Integer(0x00b9));
    tab_Ascii.put(new Integer(0x2551),new Integer(0x00ba));
    tab_Ascii.put(new Integer(0x2557),new Integer(0x00bb));
    tab_Ascii.put(new Integer(0x255d),new Integer(0x00bc));
    tab_Ascii.put(new Integer(0x00a2),new Integer(0x00bd));
    tab_Ascii.put(new Integer(0x00a5),new Integer(0x00be));
    tab_Ascii.put(new Integer(0x2510),new Integer(0x00bf));
    tab_Ascii.put(new Integer(0x2514),new Integer(0x00c0));
    tab_Ascii.put(new Integer(0x2534),new Integer(0x00c1));
    tab_Ascii.put(new Integer(0x252c),new Integer(0x00c2));
    tab_Ascii.put(new Integer(0x251c),new Integer(0x00c3));
    tab_Ascii.put(new Integer(0x2500),new Integer(0x00c4));
    tab_Ascii.put(new Integer(0x253c),new Integer(0x00c5));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00c6));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00c7));
    tab_Ascii.put(new Integer(0x255a),new Integer(0x00c8));
    tab_Ascii.put(new Integer(0x2554),new Integer(0x00c9));
    tab_Ascii.put(new Integer(0x2569),new Integer(0x00ca));
    tab_Ascii.put(new Integer(0x2566),new Integer(0x00cb));
    tab_Ascii.put(new Integer(0x2560),new Integer(0x00cc));
    tab_Ascii.put(new Integer(0x2550),new Integer(0x00cd));
    tab_Ascii.put(new Integer(0x256c),new Integer(0x00ce));
    tab_Ascii.put(new Integer(0x00a4),new Integer(0x00cf));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d0));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d1));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d2));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d3));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d4));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d5));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d6));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d7));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00d8));
    tab_Ascii.put(new Integer(0x2518),new Integer(0x00d9));
    tab_Ascii.put(new Integer(0x250c),new Integer(0x00da));
    tab_Ascii.put(new Integer(0x2588),new Integer(0x00db));
    tab_Ascii.put(new Integer(0x2584),new Integer(0x00dc));
    tab_Ascii.put(new Integer(0x00a6),new Integer(0x00dd));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00de));
    tab_Ascii.put(new Integer(0x2580),new Integer(0x00df));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e0));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e1));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e2));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e3));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e4));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e5));
    tab_Ascii.put(new Integer(0x00b5),new Integer(0x00e6));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e7));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e8));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00e9));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00ea));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00eb));
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00ec));
    // This is that final 0xFFFD put; every 0xFFFD entry before it has been replaced.
    tab_Ascii.put(new Integer(0xfffd),new Integer(0x00ed));
    tab_Ascii.put(new Integer(0x203e),new Integer(0x00ee));
    tab_Ascii.put(new Integer(0x00b4),new Integer(0x00ef));
    tab_Ascii.put(new Integer(0x00ad),new Integer(0x00f0));
    tab_Ascii.put(new Integer(0x00b1),new Integer(0x00f1));
    tab_Ascii.put(new Integer(0x2017),new Integer(0x00f2));
    tab_Ascii.put(new Integer(0x00be),new Integer(0x00f3));
    tab_Ascii.put(new Integer(0x00b6),new Integer(0x00f4));
    tab_Ascii.put(new Integer(0x00a7),new Integer(0x00f5));
    tab_Ascii.put(new Integer(0x00f7),new Integer(0x00f6));
    tab_Ascii.put(new Integer(0x00b8),new Integer(0x00f7));
    tab_Ascii.put(new Integer(0x00b0),new Integer(0x00f8));
    tab_Ascii.put(new Integer(0x00a8),new Integer(0x00f9));
    tab_Ascii.put(new Integer(0x2022),new Integer(0x00fa));
    tab_Ascii.put(new Integer(0x00b9),new Integer(0x00fb));
    tab_Ascii.put(new Integer(0x00b3),new Integer(0x00fc));
    tab_Ascii.put(new Integer(0x00b2),new Integer(0x00fd));
    tab_Ascii.put(new Integer(0x25a0),new Integer(0x00fe));
    tab_Ascii.put(new Integer(0x00a0),new Integer(0x00ff));
  }

    // Fills tab_Ascii with the Unicode code point -> code page 857 byte mapping
    private static void pv_convDeUnic_857() {

        // Reverse of the 857 array in decimal. Byte 236 has no key here, matching the missing
        // slot. Example: 305 returns 141, and 304 returns 152.
        tab_Ascii.put( (new Integer(199)), (new Integer(128))); 	
        tab_Ascii.put( (new Integer(252)), (new Integer(129))); 	
        tab_Ascii.put( (new Integer(233)), (new Integer(130))); 	
        tab_Ascii.put( (new Integer(226)), (new Integer(131))); 	
        tab_Ascii.put( (new Integer(228)), (new Integer(132))); 	
        tab_Ascii.put( (new Integer(224)), (new Integer(133))); 	
        tab_Ascii.put( (new Integer(229)), (new Integer(134))); 	
        tab_Ascii.put( (new Integer(231)), (new Integer(135))); 	
        tab_Ascii.put( (new Integer(234)), (new Integer(136))); 	
        tab_Ascii.put( (new Integer(235)), (new Integer(137))); 	
        tab_Ascii.put( (new Integer(232)), (new Integer(138))); 	
        tab_Ascii.put( (new Integer(239)), (new Integer(139))); 	
        tab_Ascii.put( (new Integer(238)), (new Integer(140))); 	
        tab_Ascii.put( (new Integer(305)), (new Integer(141))); 	
        tab_Ascii.put( (new Integer(196)), (new Integer(142))); 	
        tab_Ascii.put( (new Integer(197)), (new Integer(143))); 	
        tab_Ascii.put( (new Integer(201)), (new Integer(144))); 	
        tab_Ascii.put( (new Integer(230)), (new Integer(145))); 	
        tab_Ascii.put( (new Integer(198)), (new Integer(146))); 	
        tab_Ascii.put( (new Integer(244)), (new Integer(147))); 	
        tab_Ascii.put( (new Integer(246)), (new Integer(148))); 	
        tab_Ascii.put( (new Integer(242)), (new Integer(149))); 	
        tab_Ascii.put( (new Integer(251)), (new Integer(150))); 	
        tab_Ascii.put( (new Integer(249)), (new Integer(151))); 	
        tab_Ascii.put( (new Integer(304)), (new Integer(152))); 	
        tab_Ascii.put( (new Integer(214)), (new Integer(153))); 	
        tab_Ascii.put( (new Integer(220)), (new Integer(154))); 	
        tab_Ascii.put( (new Integer(248)), (new Integer(155))); 	
        tab_Ascii.put( (new Integer(163)), (new Integer(156))); 	
        tab_Ascii.put( (new Integer(216)), (new Integer(157))); 	
        tab_Ascii.put( (new Integer(350)),  (new Integer(158)));
        tab_Ascii.put( (new Integer(351)),  (new Integer(159)));

        tab_Ascii.put( (new Integer(225)), (new Integer(160))); 	
        tab_Ascii.put( (new Integer(237)), (new Integer(161))); 	
        tab_Ascii.put( (new Integer(243)), (new Integer(162))); 	
        tab_Ascii.put( (new Integer(250)), (new Integer(163))); 	
        tab_Ascii.put( (new Integer(241)), (new Integer(164))); 	
        tab_Ascii.put( (new Integer(209)), (new Integer(165))); 	

        tab_Ascii.put( (new Integer(286)), (new Integer(166))); 	
        tab_Ascii.put( (new Integer(287)), (new Integer(167))); 	

        tab_Ascii.put( (new Integer(191)), (new Integer(168))); 	
        tab_Ascii.put( (new Integer(174)), (new Integer(169))); 	
        tab_Ascii.put( (new Integer(172)), (new Integer(170))); 	
        tab_Ascii.put( (new Integer(189)), (new Integer(171))); 	
        tab_Ascii.put( (new Integer(188)), (new Integer(172))); 	
        tab_Ascii.put( (new Integer(161)), (new Integer(173))); 	
        tab_Ascii.put( (new Integer(171)), (new Integer(174))); 	
        tab_Ascii.put( (new Integer(187)), (new Integer(175))); 	
        tab_Ascii.put( (new Integer(9617)), (new Integer(176))); 	
        tab_Ascii.put( (new Integer(9618)), (new Integer(177))); 	
        tab_Ascii.put( (new Integer(9619)), (new Integer(178))); 	
        tab_Ascii.put( (new Integer(9474)), (new Integer(179))); 	
        tab_Ascii.put( (new Integer(9508)), (new Integer(180))); 	
        tab_Ascii.put( (new Integer(193)), (new Integer(181))); 	
        tab_Ascii.put( (new Integer(194)), (new Integer(182))); 	
        tab_Ascii.put( (new Integer(192)), (new Integer(183))); 	
        tab_Ascii.put( (new Integer(169)), (new Integer(184))); 	
        tab_Ascii.put( (new Integer(9571)), (new Integer(185))); 	
        tab_Ascii.put( (new Integer(9553)), (new Integer(186))); 	
        tab_Ascii.put( (new Integer(9559)), (new Integer(187))); 	
        tab_Ascii.put( (new Integer(9565)), (new Integer(188))); 	
        tab_Ascii.put( (new Integer(162)), (new Integer(189))); 	
        tab_Ascii.put( (new Integer(165)), (new Integer(190))); 	
        tab_Ascii.put( (new Integer(9488)), (new Integer(191))); 	
        tab_Ascii.put( (new Integer(9492)), (new Integer(192))); 	
        tab_Ascii.put( (new Integer(9524)), (new Integer(193))); 	
        tab_Ascii.put( (new Integer(9516)), (new Integer(194))); 	
        tab_Ascii.put( (new Integer(9500)), (new Integer(195))); 	
        tab_Ascii.put( (new Integer(9472)), (new Integer(196))); 	
        tab_Ascii.put( (new Integer(9532)), (new Integer(197))); 	

        tab_Ascii.put( (new Integer(227)), (new Integer(198))); 
        tab_Ascii.put( (new Integer(195)), (new Integer(199))); 	

        tab_Ascii.put( (new Integer(9562)), (new Integer(200))); 	
        tab_Ascii.put( (new Integer(9556)), (new Integer(201))); 	
        tab_Ascii.put( (new Integer(9577)), (new Integer(202))); 	
        tab_Ascii.put( (new Integer(9574)), (new Integer(203))); 	
        tab_Ascii.put( (new Integer(9568)), (new Integer(204))); 	
        tab_Ascii.put( (new Integer(9552)), (new Integer(205))); 	
        tab_Ascii.put( (new Integer(9580)), (new Integer(206)));
        tab_Ascii.put( (new Integer(164)), (new Integer(207)) ); 	

        tab_Ascii.put( (new Integer(186)), (new Integer(208)));
        tab_Ascii.put( (new Integer(170)), (new Integer(209))); 	
        tab_Ascii.put( (new Integer(202)), (new Integer(210))); 	
        tab_Ascii.put( (new Integer(203)), (new Integer(211))); 	
        tab_Ascii.put( (new Integer(200)), (new Integer(212))); 	

        // 65533 is put for 213, 231 and 242. The put for 242 comes last, so 65533 returns 242.
        tab_Ascii.put( (new Integer(65533)), (new Integer(213))); 	

        tab_Ascii.put( (new Integer(205)), (new Integer(214))); 	
        tab_Ascii.put( (new Integer(206)), (new Integer(215))); 	

        tab_Ascii.put( (new Integer(207)), (new Integer(216))); 

        tab_Ascii.put( (new Integer(9496)), (new Integer(217)));
        tab_Ascii.put( (new Integer(9484)), (new Integer(218)));
        tab_Ascii.put( (new Integer(9608)), (new Integer(219)));
        tab_Ascii.put( (new Integer(9604)), (new Integer(220)));
        tab_Ascii.put( (new Integer(166)), (new Integer(221)));

        tab_Ascii.put( (new Integer(204)), (new Integer(222))); 	

        tab_Ascii.put( (new Integer(9600)), (new Integer(223)));


        tab_Ascii.put( (new Integer(211)), (new Integer(224)));
        tab_Ascii.put( (new Integer(223)), (new Integer(225)));

        tab_Ascii.put( (new Integer(212)), (new Integer(226))); 	

        tab_Ascii.put( (new Integer(210)), (new Integer(227))); 
        tab_Ascii.put( (new Integer(245)), (new Integer(228))); 
        tab_Ascii.put( (new Integer(213)), (new Integer(229)));
        tab_Ascii.put( (new Integer(181)), (new Integer(230))); 

        tab_Ascii.put( (new Integer(65533)), (new Integer(231))); 

        tab_Ascii.put( (new Integer(215)), (new Integer(232))); 
        tab_Ascii.put( (new Integer(218)), (new Integer(233))); 
        tab_Ascii.put( (new Integer(219)), (new Integer(234))); 
        tab_Ascii.put( (new Integer(217)), (new Integer(235)));

        // 255 returns 237. With no entry for 236, the bytes go from 235 straight to 237.
        tab_Ascii.put( (new Integer(255)), (new Integer(237))); 
        tab_Ascii.put( (new Integer(175)), (new Integer(238))); 
        tab_Ascii.put( (new Integer(180)), (new Integer(239))); 
        tab_Ascii.put( (new Integer(173)), (new Integer(240)));
        tab_Ascii.put( (new Integer(177)), (new Integer(241)));

        tab_Ascii.put( (new Integer(65533)), (new Integer(242))); 	

        tab_Ascii.put( (new Integer(190)), (new Integer(243))); 
        tab_Ascii.put( (new Integer(182)), (new Integer(244))); 
        tab_Ascii.put( (new Integer(167)), (new Integer(245)));
        tab_Ascii.put( (new Integer(247)), (new Integer(246))); 
        tab_Ascii.put( (new Integer(184)), (new Integer(247))); 
        tab_Ascii.put( (new Integer(176)), (new Integer(248))); 
        tab_Ascii.put( (new Integer(168)), (new Integer(249)));
        tab_Ascii.put( (new Integer(183)), (new Integer(250))); 
        tab_Ascii.put( (new Integer(185)), (new Integer(251))); 
        tab_Ascii.put( (new Integer(179)), (new Integer(252))); 
        tab_Ascii.put( (new Integer(178)), (new Integer(253)));
        tab_Ascii.put( (new Integer(9632)), (new Integer(254))); 	
        // 160 returns 255, the last entry.
        tab_Ascii.put( (new Integer(160)), (new Integer(255)));


    }
    // Fills tab_Ascii with the Unicode code point -> code page 860 byte mapping
    private static void pv_convDeUnic_860() {

        // Reverse of the 860 array. Example: 193 returns 134, and 8359 returns 158.
        tab_Ascii.put( (new Integer(199)), (new Integer(128))); 
        tab_Ascii.put( (new Integer(252)), (new Integer(129))); 
        tab_Ascii.put( (new Integer(233)), (new Integer(130))); 
        tab_Ascii.put( (new Integer(226)), (new Integer(131))); 
        tab_Ascii.put( (new Integer(227)), (new Integer(132)));
        tab_Ascii.put( (new Integer(224)), (new Integer(133))); 
        tab_Ascii.put( (new Integer(193)), (new Integer(134))); 
        tab_Ascii.put( (new Integer(231)), (new Integer(135)));
        tab_Ascii.put( (new Integer(234)), (new Integer(136))); 
        tab_Ascii.put( (new Integer(202)), (new Integer(137))); 
        tab_Ascii.put( (new Integer(232)), (new Integer(138)));
        tab_Ascii.put( (new Integer(205)), (new Integer(139))); 
        tab_Ascii.put( (new Integer(212)), (new Integer(140))); 
        tab_Ascii.put( (new Integer(236)), (new Integer(141)));
        tab_Ascii.put( (new Integer(195)), (new Integer(142))); 
        tab_Ascii.put( (new Integer(194)), (new Integer(143))); 
        tab_Ascii.put( (new Integer(201)), (new Integer(144)));
        tab_Ascii.put( (new Integer(192)), (new Integer(145))); 
        tab_Ascii.put( (new Integer(200)), (new Integer(146)));
        tab_Ascii.put( (new Integer(244)), (new Integer(147))); 
        tab_Ascii.put( (new Integer(245)), (new Integer(148))); 
        tab_Ascii.put( (new Integer(242)), (new Integer(149)));
        tab_Ascii.put( (new Integer(218)), (new Integer(150))); 
        tab_Ascii.put( (new Integer(249)), (new Integer(151))); 
        tab_Ascii.put( (new Integer(204)), (new Integer(152)));
        tab_Ascii.put( (new Integer(213)), (new Integer(153))); 
        tab_Ascii.put( (new Integer(220)), (new Integer(154))); 
        tab_Ascii.put( (new Integer(162)), (new Integer(155)));
        tab_Ascii.put( (new Integer(163)), (new Integer(156))); 
        tab_Ascii.put( (new Integer(217)), (new Integer(157))); 
        tab_Ascii.put( (new Integer(8359)), (new Integer(158)));
        tab_Ascii.put( (new Integer(211)), (new Integer(159)));

        tab_Ascii.put( (new Integer(225)), (new Integer(160))); 	
        tab_Ascii.put( (new Integer(237)), (new Integer(161))); 	
        tab_Ascii.put( (new Integer(243)), (new Integer(162))); 	
        tab_Ascii.put( (new Integer(250)), (new Integer(163))); 	
        tab_Ascii.put( (new Integer(241)), (new Integer(164))); 
        tab_Ascii.put( (new Integer(209)), (new Integer(165))); 
        tab_Ascii.put( (new Integer(170)), (new Integer(166)));
        tab_Ascii.put( (new Integer(186)), (new Integer(167))); 
        tab_Ascii.put( (new Integer(191)), (new Integer(168))); 
        tab_Ascii.put( (new Integer(210)), (new Integer(169)));
        tab_Ascii.put( (new Integer(172)), (new Integer(170))); 
        tab_Ascii.put( (new Integer(189)), (new Integer(171))); 
        tab_Ascii.put( (new Integer(188)), (new Integer(172)));
        tab_Ascii.put( (new Integer(161)), (new Integer(173))); 
        tab_Ascii.put( (new Integer(171)), (new Integer(174))); 
        tab_Ascii.put( (new Integer(187)), (new Integer(175)));

        tab_Ascii.put( (new Integer(9617)), (new Integer(176))); 	
        tab_Ascii.put( (new Integer(9618)), (new Integer(177))); 	
        tab_Ascii.put( (new Integer(9619)), (new Integer(178))); 	
        tab_Ascii.put( (new Integer(9474)), (new Integer(179))); 	
        tab_Ascii.put( (new Integer(9508)), (new Integer(180))); 	
        tab_Ascii.put( (new Integer(9569)), (new Integer(181))); 	
        tab_Ascii.put( (new Integer(9570)), (new Integer(182))); 	
        tab_Ascii.put( (new Integer(9558)), (new Integer(183))); 	
        tab_Ascii.put( (new Integer(9557)), (new Integer(184))); 	
        tab_Ascii.put( (new Integer(9571)), (new Integer(185))); 	
        tab_Ascii.put( (new Integer(9553)), (new Integer(186))); 	
        tab_Ascii.put( (new Integer(9559)), (new Integer(187))); 
        tab_Ascii.put( (new Integer(9565)), (new Integer(188))); 
        tab_Ascii.put( (new Integer(9564)), (new Integer(189))); 
        tab_Ascii.put( (new Integer(9563)), (new Integer(190))); 
        tab_Ascii.put( (new Integer(9488)), (new Integer(191))); 
        tab_Ascii.put( (new Integer(9492)), (new Integer(192))); 
        tab_Ascii.put( (new Integer(9524)), (new Integer(193))); 
        tab_Ascii.put( (new Integer(9516)), (new Integer(194))); 
        tab_Ascii.put( (new Integer(9500)), (new Integer(195))); 
        tab_Ascii.put( (new Integer(9472)), (new Integer(196))); 
        tab_Ascii.put( (new Integer(9532)), (new Integer(197))); 
        tab_Ascii.put( (new Integer(9566)), (new Integer(198))); 
        tab_Ascii.put( (new Integer(9567)), (new Integer(199))); 

        tab_Ascii.put( (new Integer(9562)), (new Integer(200))); 	
        tab_Ascii.put( (new Integer(9556)), (new Integer(201))); 	
        tab_Ascii.put( (new Integer(9577)), (new Integer(202))); 	
        tab_Ascii.put( (new Integer(9574)), (new Integer(203))); 	
        tab_Ascii.put( (new Integer(9568)), (new Integer(204))); 	
        tab_Ascii.put( (new Integer(9552)), (new Integer(205))); 	
        tab_Ascii.put( (new Integer(9580)), (new Integer(206)));
        tab_Ascii.put( (new Integer(9575)), (new Integer(207)) ); 
        tab_Ascii.put( (new Integer(9576)), (new Integer(208)));
        tab_Ascii.put( (new Integer(9572)), (new Integer(209))); 
        tab_Ascii.put( (new Integer(9573)), (new Integer(210))); 
        tab_Ascii.put( (new Integer(9561)), (new Integer(211))); 	
        tab_Ascii.put( (new Integer(9560)), (new Integer(212))); 		
        tab_Ascii.put( (new Integer(9554)), (new Integer(213))); 	
        tab_Ascii.put( (new Integer(9555)), (new Integer(214))); 
        tab_Ascii.put( (new Integer(9579)), (new Integer(215))); 
        tab_Ascii.put( (new Integer(9578)), (new Integer(216))); 

        tab_Ascii.put( (new Integer(9496)), (new Integer(217)));
        tab_Ascii.put( (new Integer(9484)), (new Integer(218)));
        tab_Ascii.put( (new Integer(9608)), (new Integer(219)));
        tab_Ascii.put( (new Integer(9604)), (new Integer(220)));
        tab_Ascii.put( (new Integer(9612)), (new Integer(221))); 	
        tab_Ascii.put( (new Integer(9616)), (new Integer(222))); 	

        tab_Ascii.put( (new Integer(9600)), (new Integer(223)));

        tab_Ascii.put( (new Integer(945)), (new Integer(224))); 	
        tab_Ascii.put( (new Integer(223)), (new Integer(225))); 	
        tab_Ascii.put( (new Integer(915)), (new Integer(226))); 	
        tab_Ascii.put( (new Integer(960)), (new Integer(227))); 	
        tab_Ascii.put( (new Integer(931)), (new Integer(228))); 	
        tab_Ascii.put( (new Integer(963)), (new Integer(229))); 	
        tab_Ascii.put( (new Integer(181)), (new Integer(230))); 	
        tab_Ascii.put( (new Integer(964)), (new Integer(231))); 	
        tab_Ascii.put( (new Integer(934)), (new Integer(232))); 	
        tab_Ascii.put( (new Integer(920)), (new Integer(233)));
        tab_Ascii.put( (new Integer(937)), (new Integer(234))); 
        tab_Ascii.put( (new Integer(948)), (new Integer(235)));
        tab_Ascii.put( (new Integer(8734)), (new Integer(236)));
        tab_Ascii.put( (new Integer(966)), (new Integer(237)));
        tab_Ascii.put( (new Integer(949)), (new Integer(238)));
        tab_Ascii.put( (new Integer(8745)), (new Integer(239)));
        tab_Ascii.put( (new Integer(8801)), (new Integer(240)));
        tab_Ascii.put( (new Integer(177)), (new Integer(241)));
        tab_Ascii.put( (new Integer(8805)), (new Integer(242)));
        tab_Ascii.put( (new Integer(8804)), (new Integer(243)));
        tab_Ascii.put( (new Integer(8992)), (new Integer(244)));
        tab_Ascii.put( (new Integer(8993)), (new Integer(245)));
        tab_Ascii.put( (new Integer(247)), (new Integer(246))); 	
        tab_Ascii.put( (new Integer(8776)), (new Integer(247))); 	
        tab_Ascii.put( (new Integer(176)), (new Integer(248))); 	
        tab_Ascii.put( (new Integer(8729)), (new Integer(249)));
        tab_Ascii.put( (new Integer(183)), (new Integer(250)));
        tab_Ascii.put( (new Integer(8730)), (new Integer(251)));
        tab_Ascii.put( (new Integer(8319)), (new Integer(252)));
        tab_Ascii.put( (new Integer(178)), (new Integer(253)));
        tab_Ascii.put( (new Integer(9632)), (new Integer(254))); 	
        // 160 returns 255, as in the 437 reverse table.
        tab_Ascii.put( (new Integer(160)), (new Integer(255)));

    }

/*
 * Holds one static Unicode-to-byte table shared by every subclass. Whatever either loader puts in
 * is seen by all users of this class and stays there, since nothing shown ever removes an entry.
 * Hashtable synchronizes each put and get, but a lookup made while a loader is still running can
 * see a partly filled table.
 */
  // Code page 861 : Unicode value -> byte 128 to 255
  private static void pv_convDeUnic_861()
  {
    // Reverse of the 861 array in hex. Example: 0xD0 (208) returns 0x8B, and 0xDE (222) returns
    // 0x8D.
    tab_Ascii.put(new Integer(0xc7),new Integer(0x80));
    tab_Ascii.put(new Integer(0xfc),new Integer(0x81));
    tab_Ascii.put(new Integer(0xe9),new Integer(0x82));
    tab_Ascii.put(new Integer(0xe2),new Integer(0x83));
    tab_Ascii.put(new Integer(0xe4),new Integer(0x84));
    tab_Ascii.put(new Integer(0xe0),new Integer(0x85));
    tab_Ascii.put(new Integer(0xe5),new Integer(0x86));
    tab_Ascii.put(new Integer(0xe7),new Integer(0x87));
    tab_Ascii.put(new Integer(0xea),new Integer(0x88));
    tab_Ascii.put(new Integer(0xeb),new Integer(0x89));
    tab_Ascii.put(new Integer(0xe8),new Integer(0x8a));
    tab_Ascii.put(new Integer(0xd0),new Integer(0x8b));
    tab_Ascii.put(new Integer(0xf0),new Integer(0x8c));
    tab_Ascii.put(new Integer(0xde),new Integer(0x8d));
    tab_Ascii.put(new Integer(0xc4),new Integer(0x8e));
    tab_Ascii.put(new Integer(0xc5),new Integer(0x8f));
    tab_Ascii.put(new Integer(0xc9),new Integer(0x90));
    tab_Ascii.put(new Integer(0xe6),new Integer(0x91));
    tab_Ascii.put(new Integer(0xc6),new Integer(0x92));
    tab_Ascii.put(new Integer(0xf4),new Integer(0x93));
    tab_Ascii.put(new Integer(0xf6),new Integer(0x94));
    tab_Ascii.put(new Integer(0xfe),new Integer(0x95));
    tab_Ascii.put(new Integer(0xfb),new Integer(0x96));
    tab_Ascii.put(new Integer(0xdd),new Integer(0x97));
    tab_Ascii.put(new Integer(0xfd),new Integer(0x98));
    tab_Ascii.put(new Integer(0xd6),new Integer(0x99));
    tab_Ascii.put(new Integer(0xdc),new Integer(0x9a));
    tab_Ascii.put(new Integer(0xf8),new Integer(0x9b));
    tab_Ascii.put(new Integer(0xa3),new Integer(0x9c));
    tab_Ascii.put(new Integer(0xd8),new Integer(0x9d));
    tab_Ascii.put(new Integer(0x20a7),new Integer(0x9e));
    tab_Ascii.put(new Integer(0x0192),new Integer(0x9f));
    tab_Ascii.put(new Integer(0xe1),new Integer(0xa0));
    tab_Ascii.put(new Integer(0xed),new Integer(0xa1));
    tab_Ascii.put(new Integer(0xf3),new Integer(0xa2));
    tab_Ascii.put(new Integer(0xfa),new Integer(0xa3));
    tab_Ascii.put(new Integer(0xc1),new Integer(0xa4));
    tab_Ascii.put(new Integer(0xcd),new Integer(0xa5));
    tab_Ascii.put(new Integer(0xd3),new Integer(0xa6));
    tab_Ascii.put(new Integer(0xda),new Integer(0xa7));
    tab_Ascii.put(new Integer(0xbf),new Integer(0xa8));
    tab_Ascii.put(new Integer(0x2310),new Integer(0xa9));
    tab_Ascii.put(new Integer(0xac),new Integer(0xaa));
    tab_Ascii.put(new Integer(0xbd),new Integer(0xab));
    tab_Ascii.put(new Integer(0xbc),new Integer(0xac));
    tab_Ascii.put(new Integer(0xa1),new Integer(0xad));
    tab_Ascii.put(new Integer(0xab),new Integer(0xae));
    tab_Ascii.put(new Integer(0xbb),new Integer(0xaf));
    tab_Ascii.put(new Integer(0x2591),new Integer(0xb0));
    tab_Ascii.put(new Integer(0x2592),new Integer(0xb1));
    tab_Ascii.put(new Integer(0x2593),new Integer(0xb2));
    tab_Ascii.put(new Integer(0x2502),new Integer(0xb3));
    tab_Ascii.put(new Integer(0x2524),new Integer(0xb4));
    tab_Ascii.put(new Integer(0x2561),new Integer(0xb5));
    tab_Ascii.put(new Integer(0x2562),new Integer(0xb6));
    tab_Ascii.put(new Integer(0x2556),new Integer(0xb7));
    tab_Ascii.put(new Integer(0x2555),new Integer(0xb8));
    tab_Ascii.put(new Integer(0x2563),new Integer(0xb9));
    tab_Ascii.put(new Integer(0x2551),new Integer(0xba));
    tab_Ascii.put(new Integer(0x2557),new Integer(0xbb));
    tab_Ascii.put(new Integer(0x255d),new Integer(0xbc));
    tab_Ascii.put(new Integer(0x255c),new Integer(0xbd));
    tab_Ascii.put(new Integer(0x255b),new Integer(0xbe));
    tab_Ascii.put(new Integer(0x2510),new Integer(0xbf));
    tab_Ascii.put(new Integer(0x2514),new Integer(0xc0));
    tab_Ascii.put(new Integer(0x2534),new Integer(0xc1));
    tab_Ascii.put(new Integer(0x252c),new Integer(0xc2));
    tab_Ascii.put(new Integer(0x251c),new Integer(0xc3));
    tab_Ascii.put(new Integer(0x2500),new Integer(0xc4));
    tab_Ascii.put(new Integer(0x253c),new Integer(0xc5));
    tab_Ascii.put(new Integer(0x255e),new Integer(0xc6));
    tab_Ascii.put(new Integer(0x255f),new Integer(0xc7));
    tab_Ascii.put(new Integer(0x255a),new Integer(0xc8));
    tab_Ascii.put(new Integer(0x2554),new Integer(0xc9));
    tab_Ascii.put(new Integer(0x2569),new Integer(0xca));
    tab_Ascii.put(new Integer(0x2566),new Integer(0xcb));
    tab_Ascii.put(new Integer(0x2560),new Integer(0xcc));
    tab_Ascii.put(new Integer(0x2550),new Integer(0xcd));
    tab_Ascii.put(new Integer(0x256c),new Integer(0xce));
    tab_Ascii.put(new Integer(0x2567),new Integer(0xcf));
    tab_Ascii.put(new Integer(0x2568),new Integer(0xd0));
    tab_Ascii.put(new Integer(0x2564),new Integer(0xd1));
    tab_Ascii.put(new Integer(0x2565),new Integer(0xd2));
    tab_Ascii.put(new Integer(0x2559),new Integer(0xd3));
    tab_Ascii.put(new Integer(0x2558),new Integer(0xd4));
    tab_Ascii.put(new Integer(0x2552),new Integer(0xd5));
    tab_Ascii.put(new Integer(0x2553),new Integer(0xd6));
    tab_Ascii.put(new Integer(0x256b),new Integer(0xd7));
    tab_Ascii.put(new Integer(0x256a),new Integer(0xd8));
    tab_Ascii.put(new Integer(0x2518),new Integer(0xd9));
    tab_Ascii.put(new Integer(0x250c),new Integer(0xda));
    tab_Ascii.put(new Integer(0x2588),new Integer(0xdb));
    tab_Ascii.put(new Integer(0x2584),new Integer(0xdc));
    tab_Ascii.put(new Integer(0x258c),new Integer(0xdd));
    tab_Ascii.put(new Integer(0x2590),new Integer(0xde));
    tab_Ascii.put(new Integer(0x2580),new Integer(0xdf));
    tab_Ascii.put(new Integer(0x03b1),new Integer(0xe0));
    tab_Ascii.put(new Integer(0xdf),new Integer(0xe1));
    tab_Ascii.put(new Integer(0x0393),new Integer(0xe2));
    tab_Ascii.put(new Integer(0x03c0),new Integer(0xe3));
    tab_Ascii.put(new Integer(0x03a3),new Integer(0xe4));
    tab_Ascii.put(new Integer(0x03c3),new Integer(0xe5));
    tab_Ascii.put(new Integer(0xb5),new Integer(0xe6));
    tab_Ascii.put(new Integer(0x03c4),new Integer(0xe7));
    tab_Ascii.put(new Integer(0x03a6),new Integer(0xe8));
    tab_Ascii.put(new Integer(0x0398),new Integer(0xe9));
    tab_Ascii.put(new Integer(0x03a9),new Integer(0xea));
    tab_Ascii.put(new Integer(0x03b4),new Integer(0xeb));
    tab_Ascii.put(new Integer(0x221e),new Integer(0xec));
    tab_Ascii.put(new Integer(0x03c6),new Integer(0xed));
    tab_Ascii.put(new Integer(0x03b5),new Integer(0xee));
    tab_Ascii.put(new Integer(0x2229),new Integer(0xef));
    tab_Ascii.put(new Integer(0x2261),new Integer(0xf0));
    tab_Ascii.put(new Integer(0xb1),new Integer(0xf1));
    tab_Ascii.put(new Integer(0x2265),new Integer(0xf2));
    tab_Ascii.put(new Integer(0x2264),new Integer(0xf3));
    tab_Ascii.put(new Integer(0x2320),new Integer(0xf4));
    tab_Ascii.put(new Integer(0x2321),new Integer(0xf5));
    tab_Ascii.put(new Integer(0xf7),new Integer(0xf6));
    tab_Ascii.put(new Integer(0x2248),new Integer(0xf7));
    tab_Ascii.put(new Integer(0xb0),new Integer(0xf8));
    tab_Ascii.put(new Integer(0x2219),new Integer(0xf9));
    tab_Ascii.put(new Integer(0xb7),new Integer(0xfa));
    tab_Ascii.put(new Integer(0x221a),new Integer(0xfb));
    tab_Ascii.put(new Integer(0x207f),new Integer(0xfc));
    tab_Ascii.put(new Integer(0xb2),new Integer(0xfd));
    tab_Ascii.put(new Integer(0x25a0),new Integer(0xfe));
    // 0xA0 returns 0xFF, the last entry.
    tab_Ascii.put(new Integer(0xa0),new Integer(0xff));
  }
  
  // Code page 862 : Unicode value -> byte 128 to 255
  private static void pv_convDeUnic_862()
  {
    // Reverse of the 862 array. 0x5D0 to 0x5EA (1488 to 1514) map to 0x80 to 0x9A, code point -
    // 1360. From byte 0x9B on, the pairs match the 437 reverse table.
    tab_Ascii.put(new Integer(0x5d0),new Integer(0x80));
    tab_Ascii.put(new Integer(0x5d1),new Integer(0x81));
    tab_Ascii.put(new Integer(0x5d2),new Integer(0x82));
    tab_Ascii.put(new Integer(0x5d3),new Integer(0x83));
    tab_Ascii.put(new Integer(0x5d4),new Integer(0x84));
    tab_Ascii.put(new Integer(0x5d5),new Integer(0x85));
    tab_Ascii.put(new Integer(0x5d6),new Integer(0x86));
    tab_Ascii.put(new Integer(0x5d7),new Integer(0x87));
    tab_Ascii.put(new Integer(0x5d8),new Integer(0x88));
    tab_Ascii.put(new Integer(0x5d9),new Integer(0x89));
    tab_Ascii.put(new Integer(0x5da),new Integer(0x8a));
    tab_Ascii.put(new Integer(0x5db),new Integer(0x8b));
    tab_Ascii.put(new Integer(0x5dc),new Integer(0x8c));
    tab_Ascii.put(new Integer(0x5dd),new Integer(0x8d));
    tab_Ascii.put(new Integer(0x5de),new Integer(0x8e));
    tab_Ascii.put(new Integer(0x5df),new Integer(0x8f));
    tab_Ascii.put(new Integer(0x5e0),new Integer(0x90));
    tab_Ascii.put(new Integer(0x5e1),new Integer(0x91));
    tab_Ascii.put(new Integer(0x5e2),new Integer(0x92));
    tab_Ascii.put(new Integer(0x5e3),new Integer(0x93));
    tab_Ascii.put(new Integer(0x5e4),new Integer(0x94));
    tab_Ascii.put(new Integer(0x5e5),new Integer(0x95));
    tab_Ascii.put(new Integer(0x5e6),new Integer(0x96));
    tab_Ascii.put(new Integer(0x5e7),new Integer(0x97));
    tab_Ascii.put(new Integer(0x5e8),new Integer(0x98));
    tab_Ascii.put(new Integer(0x5e9),new Integer(0x99));
    tab_Ascii.put(new Integer(0x5ea),new Integer(0x9a));
    tab_Ascii.put(new Integer(0xa2),new Integer(0x9b));
    tab_Ascii.put(new Integer(0xa3),new Integer(0x9c));
    tab_Ascii.put(new Integer(0xa5),new Integer(0x9d));
    tab_Ascii.put(new Integer(0x20a7),new Integer(0x9e));
    tab_Ascii.put(new Integer(0x192),new Integer(0x9f));
    tab_Ascii.put(new Integer(0xe1),new Integer(0xa0));
    tab_Ascii.put(new Integer(0xed),new Integer(0xa1));
    tab_Ascii.put(new Integer(0xf3),new Integer(0xa2));
    tab_Ascii.put(new Integer(0xfa),new Integer(0xa3));
    tab_Ascii.put(new Integer(0xf1),new Integer(0xa4));
    tab_Ascii.put(new Integer(0xd1),new Integer(0xa5));
    tab_Ascii.put(new Integer(0xaa),new Integer(0xa6));
    tab_Ascii.put(new Integer(0xba),new Integer(0xa7));
    tab_Ascii.put(new Integer(0xbf),new Integer(0xa8));
    tab_Ascii.put(new Integer(0x2310),new Integer(0xa9));
    tab_Ascii.put(new Integer(0xac),new Integer(0xaa));
    tab_Ascii.put(new Integer(0xbd),new Integer(0xab));
    tab_Ascii.put(new Integer(0xbc),new Integer(0xac));
    tab_Ascii.put(new Integer(0xa1),new Integer(0xad));
    tab_Ascii.put(new Integer(0xab),new Integer(0xae));
    tab_Ascii.put(new Integer(0xbb),new Integer(0xaf));
    tab_Ascii.put(new Integer(0x2591),new Integer(0xb0));
    tab_Ascii.put(new Integer(0x2592),new Integer(0xb1));
    tab_Ascii.put(new Integer(0x2593),new Integer(0xb2));
    tab_Ascii.put(new Integer(0x2502),new Integer(0xb3));
    tab_Ascii.put(new Integer(0x2524),new Integer(0xb4));
    tab_Ascii.put(new Integer(0x2561),new Integer(0xb5));
    tab_Ascii.put(new Integer(0x2562),new Integer(0xb6));
    tab_Ascii.put(new Integer(0x2556),new Integer(0xb7));
    tab_Ascii.put(new Integer(0x2555),new Integer(0xb8));
    tab_Ascii.put(new Integer(0x2563),new Integer(0xb9));
    tab_Ascii.put(new Integer(0x2551),new Integer(0xba));
    tab_Ascii.put(new Integer(0x2557),new Integer(0xbb));
    tab_Ascii.put(new Integer(0x255d),new Integer(0xbc));
    tab_Ascii.put(new Integer(0x255c),new Integer(0xbd));
    tab_Ascii.put(new Integer(0x255b),new Integer(0xbe));
    tab_Ascii.put(new Integer(0x2510),new Integer(0xbf));
    tab_Ascii.put(new Integer(0x2514),new Integer(0xc0));
    tab_Ascii.put(new Integer(0x2534),new Integer(0xc1));
    tab_Ascii.put(new Integer(0x252c),new Integer(0xc2));
    tab_Ascii.put(new Integer(0x251c),new Integer(0xc3));
    tab_Ascii.put(new Integer(0x2500),new Integer(0xc4));
    tab_Ascii.put(new Integer(0x253c),new Integer(0xc5));
    tab_Ascii.put(new Integer(0x255e),new Integer(0xc6));
    tab_Ascii.put(new Integer(0x255f),new Integer(0xc7));
    tab_Ascii.put(new Integer(0x255a),new Integer(0xc8));
    tab_Ascii.put(new Integer(0x2554),new Integer(0xc9));
    tab_Ascii.put(new Integer(0x2569),new Integer(0xca));
    tab_Ascii.put(new Integer(0x2566),new Integer(0xcb));
    tab_Ascii.put(new Integer(0x2560),new Integer(0xcc));
    tab_Ascii.put(new Integer(0x2550),new Integer(0xcd));
    tab_Ascii.put(new Integer(0x256c),new Integer(0xce));
    tab_Ascii.put(new Integer(0x2567),new Integer(0xcf));
    tab_Ascii.put(new Integer(0x2568),new Integer(0xd0));
    tab_Ascii.put(new Integer(0x2564),new Integer(0xd1));
    tab_Ascii.put(new Integer(0x2565),new Integer(0xd2));
    tab_Ascii.put(new Integer(0x2559),new Integer(0xd3));
    tab_Ascii.put(new Integer(0x2558),new Integer(0xd4));
    tab_Ascii.put(new Integer(0x2552),new Integer(0xd5));
    tab_Ascii.put(new Integer(0x2553),new Integer(0xd6));
    tab_Ascii.put(new Integer(0x256b),new Integer(0xd7));
    tab_Ascii.put(new Integer(0x256a),new Integer(0xd8));
    tab_Ascii.put(new Integer(0x2518),new Integer(0xd9));
    tab_Ascii.put(new Integer(0x250c),new Integer(0xda));
    tab_Ascii.put(new Integer(0x2588),new Integer(0xdb));
    tab_Ascii.put(new Integer(0x2584),new Integer(0xdc));
    tab_Ascii.put(new Integer(0x258c),new Integer(0xdd));
    tab_Ascii.put(new Integer(0x2590),new Integer(0xde));
    tab_Ascii.put(new Integer(0x2580),new Integer(0xdf));
    tab_Ascii.put(new Integer(0x3b1),new Integer(0xe0));
    tab_Ascii.put(new Integer(0xdf),new Integer(0xe1));
    tab_Ascii.put(new Integer(0x393),new Integer(0xe2));
    tab_Ascii.put(new Integer(0x3c0),new Integer(0xe3));
    tab_Ascii.put(new Integer(0x3a3),new Integer(0xe4));
    tab_Ascii.put(new Integer(0x3c3),new Integer(0xe5));
    tab_Ascii.put(new Integer(0xb5),new Integer(0xe6));
    tab_Ascii.put(new Integer(0x3c4),new Integer(0xe7));
    tab_Ascii.put(new Integer(0x3a6),new Integer(0xe8));
    tab_Ascii.put(new Integer(0x398),new Integer(0xe9));
    tab_Ascii.put(new Integer(0x3a9),new Integer(0xea));
    tab_Ascii.put(new Integer(0x3b4),new Integer(0xeb));
    tab_Ascii.put(new Integer(0x221e),new Integer(0xec));
    tab_Ascii.put(new Integer(0x3c6),new Integer(0xed));
    tab_Ascii.put(new Integer(0x3b5),new Integer(0xee));
    tab_Ascii.put(new Integer(0x2229),new Integer(0xef));
    tab_Ascii.put(new Integer(0x2261),new Integer(0xf0));
    tab_Ascii.put(new Integer(0xb1),new Integer(0xf1));
    tab_Ascii.put(new Integer(0x2265),new Integer(0xf2));
    tab_Ascii.put(new Integer(0x2264),new Integer(0xf3));
    tab_Ascii.put(new Integer(0x2320),new Integer(0xf4));
    tab_Ascii.put(new Integer(0x2321),new Integer(0xf5));
    tab_Ascii.put(new Integer(0xf7),new Integer(0xf6));
    tab_Ascii.put(new Integer(0x2248),new Integer(0xf7));
    tab_Ascii.put(new Integer(0xb0),new Integer(0xf8));
    tab_Ascii.put(new Integer(0x2219),new Integer(0xf9));
    tab_Ascii.put(new Integer(0xb7),new Integer(0xfa));
    tab_Ascii.put(new Integer(0x221a),new Integer(0xfb));
    tab_Ascii.put(new Integer(0x207f),new Integer(0xfc));
    tab_Ascii.put(new Integer(0xb2),new Integer(0xfd));
    tab_Ascii.put(new Integer(0x25a0),new Integer(0xfe));
    // 0xA0 returns 0xFF, the last entry.
    tab_Ascii.put(new Integer(0xa0),new Integer(0xff));
  }

// Lookup table from Unicode code points to single-byte code page values,
// filled by the pv_convDeUnic_* methods.
	private static void pv_convDeUnic_863 (){
		// Reverse of the 863 array. Example: 0x00C2 (194) returns 0x84, and 0x2017 (8215) returns
		// 0x8D.
		tab_Ascii.put(new Integer(0x00C7),new Integer(0x0080));
		tab_Ascii.put(new Integer(0x00FC),new Integer(0x0081));
		tab_Ascii.put(new Integer(0x00E9),new Integer(0x0082));
		tab_Ascii.put(new Integer(0x00E2),new Integer(0x0083));
		tab_Ascii.put(new Integer(0x00C2),new Integer(0x0084));
		tab_Ascii.put(new Integer(0x00E0),new Integer(0x0085));
		tab_Ascii.put(new Integer(0x00B6),new Integer(0x0086));
		tab_Ascii.put(new Integer(0x00E7),new Integer(0x0087));
		tab_Ascii.put(new Integer(0x00EA),new Integer(0x0088));
		tab_Ascii.put(new Integer(0x00EB),new Integer(0x0089));
		tab_Ascii.put(new Integer(0x00E8),new Integer(0x008A));
		tab_Ascii.put(new Integer(0x00EF),new Integer(0x008B));
		tab_Ascii.put(new Integer(0x00EE),new Integer(0x008C));
		tab_Ascii.put(new Integer(0x2017),new Integer(0x008D));
		tab_Ascii.put(new Integer(0x00C0),new Integer(0x008E));
		tab_Ascii.put(new Integer(0x00A7),new Integer(0x008F));
		tab_Ascii.put(new Integer(0x00C9),new Integer(0x0090));
		tab_Ascii.put(new Integer(0x00C8),new Integer(0x0091));
		tab_Ascii.put(new Integer(0x00CA),new Integer(0x0092));
		tab_Ascii.put(new Integer(0x00F4),new Integer(0x0093));
		tab_Ascii.put(new Integer(0x00CB),new Integer(0x0094));
		tab_Ascii.put(new Integer(0x00CF),new Integer(0x0095));
		tab_Ascii.put(new Integer(0x00FB),new Integer(0x0096));
		tab_Ascii.put(new Integer(0x00F9),new Integer(0x0097));
		tab_Ascii.put(new Integer(0x00A4),new Integer(0x0098));
		tab_Ascii.put(new Integer(0x00D4),new Integer(0x0099));
		tab_Ascii.put(new Integer(0x00DC),new Integer(0x009A));
		tab_Ascii.put(new Integer(0x00A2),new Integer(0x009B));
		tab_Ascii.put(new Integer(0x00A3),new Integer(0x009C));
		tab_Ascii.put(new Integer(0x00D9),new Integer(0x009D));
		tab_Ascii.put(new Integer(0x00DB),new Integer(0x009E));
		tab_Ascii.put(new Integer(0x0192),new Integer(0x009F));
		tab_Ascii.put(new Integer(0x00A6),new Integer(0x00A0));
		tab_Ascii.put(new Integer(0x00B4),new Integer(0x00A1));
		tab_Ascii.put(new Integer(0x00F3),new Integer(0x00A2));
		tab_Ascii.put(new Integer(0x00FA),new Integer(0x00A3));
		tab_Ascii.put(new Integer(0x00A8),new Integer(0x00A4));
		tab_Ascii.put(new Integer(0x00B8),new Integer(0x00A5));
		tab_Ascii.put(new Integer(0x00B3),new Integer(0x00A6));
		tab_Ascii.put(new Integer(0x00AF),new Integer(0x00A7));
		tab_Ascii.put(new Integer(0x00CE),new Integer(0x00A8));
		tab_Ascii.put(new Integer(0x2310),new Integer(0x00A9));
		tab_Ascii.put(new Integer(0x00AC),new Integer(0x00AA));
		tab_Ascii.put(new Integer(0x00BD),new Integer(0x00AB));
		tab_Ascii.put(new Integer(0x00BC),new Integer(0x00AC));
		tab_Ascii.put(new Integer(0x00BE),new Integer(0x00AD));
		tab_Ascii.put(new Integer(0x00AB),new Integer(0x00AE));
		tab_Ascii.put(new Integer(0x00BB),new Integer(0x00AF));
		tab_Ascii.put(new Integer(0x2591),new Integer(0x00B0));
		tab_Ascii.put(new Integer(0x2592),new Integer(0x00B1));
		tab_Ascii.put(new Integer(0x2593),new Integer(0x00B2));
		tab_Ascii.put(new Integer(0x2502),new Integer(0x00B3));
		tab_Ascii.put(new Integer(0x2524),new Integer(0x00B4));
		tab_Ascii.put(new Integer(0x2561),new Integer(0x00B5));
		tab_Ascii.put(new Integer(0x2562),new Integer(0x00B6));
		tab_Ascii.put(new Integer(0x2556),new Integer(0x00B7));
		tab_Ascii.put(new Integer(0x2555),new Integer(0x00B8));
		tab_Ascii.put(new Integer(0x2563),new Integer(0x00B9));
		tab_Ascii.put(new Integer(0x2551),new Integer(0x00BA));
		tab_Ascii.put(new Integer(0x2557),new Integer(0x00BB));
		tab_Ascii.put(new Integer(0x255D),new Integer(0x00BC));
		tab_Ascii.put(new Integer(0x255C),new Integer(0x00BD));
		tab_Ascii.put(new Integer(0x255B),new Integer(0x00BE));
		tab_Ascii.put(new Integer(0x2510),new Integer(0x00BF));
		tab_Ascii.put(new Integer(0x2514),new Integer(0x00C0));
		tab_Ascii.put(new Integer(0x2534),new Integer(0x00C1));
		tab_Ascii.put(new Integer(0x252C),new Integer(0x00C2));
		tab_Ascii.put(new Integer(0x251C),new Integer(0x00C3));
		tab_Ascii.put(new Integer(0x2500),new Integer(0x00C4));
		tab_Ascii.put(new Integer(0x253C),new Integer(0x00C5));
		tab_Ascii.put(new Integer(0x255E),new Integer(0x00C6));
		tab_Ascii.put(new Integer(0x255F),new Integer(0x00C7));
		tab_Ascii.put(new Integer(0x255A),new Integer(0x00C8));
		tab_Ascii.put(new Integer(0x2554),new Integer(0x00C9));
		tab_Ascii.put(new Integer(0x2569),new Integer(0x00CA));
		tab_Ascii.put(new Integer(0x2566),new Integer(0x00CB));
		tab_Ascii.put(new Integer(0x2560),new Integer(0x00CC));
		tab_Ascii.put(new Integer(0x2550),new Integer(0x00CD));
		tab_Ascii.put(new Integer(0x256C),new Integer(0x00CE));
		tab_Ascii.put(new Integer(0x2567),new Integer(0x00CF));
		tab_Ascii.put(new Integer(0x2568),new Integer(0x00D0));
		tab_Ascii.put(new Integer(0x2564),new Integer(0x00D1));
		tab_Ascii.put(new Integer(0x2565),new Integer(0x00D2));
		tab_Ascii.put(new Integer(0x2559),new Integer(0x00D3));
		tab_Ascii.put(new Integer(0x2558),new Integer(0x00D4));
		tab_Ascii.put(new Integer(0x2552),new Integer(0x00D5));
		tab_Ascii.put(new Integer(0x2553),new Integer(0x00D6));
		tab_Ascii.put(new Integer(0x256B),new Integer(0x00D7));
		tab_Ascii.put(new Integer(0x256A),new Integer(0x00D8));
		tab_Ascii.put(new Integer(0x2518),new Integer(0x00D9));
		tab_Ascii.put(new Integer(0x250C),new Integer(0x00DA));
		tab_Ascii.put(new Integer(0x2588),new Integer(0x00DB));
		tab_Ascii.put(new Integer(0x2584),new Integer(0x00DC));
		tab_Ascii.put(new Integer(0x258C),new Integer(0x00DD));
		tab_Ascii.put(new Integer(0x2590),new Integer(0x00DE));
		tab_Ascii.put(new Integer(0x2580),new Integer(0x00DF));
		tab_Ascii.put(new Integer(0x03B1),new Integer(0x00E0));
		tab_Ascii.put(new Integer(0x00DF),new Integer(0x00E1));
		tab_Ascii.put(new Integer(0x0393),new Integer(0x00E2));
		tab_Ascii.put(new Integer(0x03C0),new Integer(0x00E3));
		tab_Ascii.put(new Integer(0x03A3),new Integer(0x00E4));
		tab_Ascii.put(new Integer(0x03C3),new Integer(0x00E5));
		tab_Ascii.put(new Integer(0x00B5),new Integer(0x00E6));
		tab_Ascii.put(new Integer(0x03C4),new Integer(0x00E7));
		tab_Ascii.put(new Integer(0x03A6),new Integer(0x00E8));
		tab_Ascii.put(new Integer(0x0398),new Integer(0x00E9));
		tab_Ascii.put(new Integer(0x03A9),new Integer(0x00EA));
		tab_Ascii.put(new Integer(0x03B4),new Integer(0x00EB));
		tab_Ascii.put(new Integer(0x221E),new Integer(0x00EC));
		tab_Ascii.put(new Integer(0x03C6),new Integer(0x00ED));
		tab_Ascii.put(new Integer(0x03B5),new Integer(0x00EE));
		tab_Ascii.put(new Integer(0x2229),new Integer(0x00EF));
		tab_Ascii.put(new Integer(0x2261),new Integer(0x00F0));
		tab_Ascii.put(new Integer(0x00B1),new Integer(0x00F1));
		tab_Ascii.put(new Integer(0x2265),new Integer(0x00F2));
		tab_Ascii.put(new Integer(0x2264),new Integer(0x00F3));
		tab_Ascii.put(new Integer(0x2320),new Integer(0x00F4));
		tab_Ascii.put(new Integer(0x2321),new Integer(0x00F5));
		tab_Ascii.put(new Integer(0x00F7),new Integer(0x00F6));
		tab_Ascii.put(new Integer(0x2248),new Integer(0x00F7));
		tab_Ascii.put(new Integer(0x00B0),new Integer(0x00F8));
		tab_Ascii.put(new Integer(0x2219),new Integer(0x00F9));
		tab_Ascii.put(new Integer(0x00B7),new Integer(0x00FA));
		tab_Ascii.put(new Integer(0x221A),new Integer(0x00FB));
		tab_Ascii.put(new Integer(0x207F),new Integer(0x00FC));
		tab_Ascii.put(new Integer(0x00B2),new Integer(0x00FD));
		tab_Ascii.put(new Integer(0x25A0),new Integer(0x00FE));
		// 0x00A0 returns 0x00FF, the last entry.
		tab_Ascii.put(new Integer(0x00A0),new Integer(0x00FF));
	}
	/**
	 * Reverse of the 864 array, including the one entry below 0x80: 0x066A (1642) returns 0x25
	 * (37). No key returns 0xA0, 0xA3 or 0xA4, the bytes left unassigned in the array.
	 */
	private static void pv_convDeUnic_864 (){
		tab_Ascii.put(new Integer(0x066A),new Integer(0x0025));
		tab_Ascii.put(new Integer(0x00B0),new Integer(0x0080));
		tab_Ascii.put(new Integer(0x00B7),new Integer(0x0081));
		tab_Ascii.put(new Integer(0x2219),new Integer(0x0082));
		tab_Ascii.put(new Integer(0x221A),new Integer(0x0083));
		tab_Ascii.put(new Integer(0x2592),new Integer(0x0084));
		tab_Ascii.put(new Integer(0x2500),new Integer(0x0085));
		tab_Ascii.put(new Integer(0x2502),new Integer(0x0086));
		tab_Ascii.put(new Integer(0x253C),new Integer(0x0087));
		tab_Ascii.put(new Integer(0x2524),new Integer(0x0088));
		tab_Ascii.put(new Integer(0x252C),new Integer(0x0089));
		tab_Ascii.put(new Integer(0x251C),new Integer(0x008A));
		tab_Ascii.put(new Integer(0x2534),new Integer(0x008B));
		tab_Ascii.put(new Integer(0x2510),new Integer(0x008C));
		tab_Ascii.put(new Integer(0x250C),new Integer(0x008D));
		tab_Ascii.put(new Integer(0x2514),new Integer(0x008E));
		tab_Ascii.put(new Integer(0x2518),new Integer(0x008F));
		tab_Ascii.put(new Integer(0x03B2),new Integer(0x0090));
		tab_Ascii.put(new Integer(0x221E),new Integer(0x0091));
		tab_Ascii.put(new Integer(0x03C6),new Integer(0x0092));
		tab_Ascii.put(new Integer(0x00B1),new Integer(0x0093));
		tab_Ascii.put(new Integer(0x00BD),new Integer(0x0094));
		tab_Ascii.put(new Integer(0x00BC),new Integer(0x0095));
		tab_Ascii.put(new Integer(0x2248),new Integer(0x0096));
		tab_Ascii.put(new Integer(0x00AB),new Integer(0x0097));
		tab_Ascii.put(new Integer(0x00BB),new Integer(0x0098));
		tab_Ascii.put(new Integer(0xFEF7),new Integer(0x0099));
		tab_Ascii.put(new Integer(0xFEF8),new Integer(0x009A));
		tab_Ascii.put(new Integer(0xFFFD),new Integer(0x009B));
		tab_Ascii.put(new Integer(0xFFFD),new Integer(0x009C));
		tab_Ascii.put(new Integer(0xFEFB),new Integer(0x009D));
		tab_Ascii.put(new Integer(0xFEFC),new Integer(0x009E));
		tab_Ascii.put(new Integer(0xFFFD),new Integer(0x009F));
		tab_Ascii.put(new Integer(0x00AD),new Integer(0x00A1));
		tab_Ascii.put(new Integer(0xFE82),new Integer(0x00A2));
		tab_Ascii.put(new Integer(0xFE84),new Integer(0x00A5));
		tab_Ascii.put(new Integer(0xFFFD),new Integer(0x00A6));
		tab_Ascii.put(new Integer(0xFFFD),new Integer(0x00A7));
		tab_Ascii.put(new Integer(0xFE8E),new Integer(0x00A8));
		tab_Ascii.put(new Integer(0xFE8F),new Integer(0x00A9));
		tab_Ascii.put(new Integer(0xFE95),new Integer(0x00AA));
		tab_Ascii.put(new Integer(0xFE99),new Integer(0x00AB));
		tab_Ascii.put(new Integer(0x060C),new Integer(0x00AC));
		tab_Ascii.put(new Integer(0xFE9D),new Integer(0x00AD));
		tab_Ascii.put(new Integer(0xFEA1),new Integer(0x00AE));
		tab_Ascii.put(new Integer(0xFEA5),new Integer(0x00AF));
		tab_Ascii.put(new Integer(0x0660),new Integer(0x00B0));
		tab_Ascii.put(new Integer(0x0661),new Integer(0x00B1));
		tab_Ascii.put(new Integer(0x0662),new Integer(0x00B2));
		tab_Ascii.put(new Integer(0x0663),new Integer(0x00B3));
		tab_Ascii.put(new Integer(0x0664),new Integer(0x00B4));
		tab_Ascii.put(new Integer(0x0665),new Integer(0x00B5));
		tab_Ascii.put(new Integer(0x0666),new Integer(0x00B6));
		tab_Ascii.put(new Integer(0x0667),new Integer(0x00B7));
		tab_Ascii.put(new Integer(0x0668),new Integer(0x00B8));
		tab_Ascii.put(new Integer(0x0669),new Integer(0x00B9));
		tab_Ascii.put(new Integer(0xFED1),new Integer(0x00BA));
		tab_Ascii.put(new Integer(0x061B),new Integer(0x00BB));
		tab_Ascii.put(new Integer(0xFEB1),new Integer(0x00BC));
		tab_Ascii.put(new Integer(0xFEB5),new Integer(0x00BD));
		tab_Ascii.put(new Integer(0xFEB9),new Integer(0x00BE));
		tab_Ascii.put(new Integer(0x061F),new Integer(0x00BF));
		tab_Ascii.put(new Integer(0x00A2),new Integer(0x00C0));
		tab_Ascii.put(new Integer(0xFE80),new Integer(0x00C1));
		tab_Ascii.put(new Integer(0xFE81),new Integer(0x00C2));
		tab_Ascii.put(new Integer(0xFE83),new Integer(0x00C3));
		tab_Ascii.put(new Integer(0xFE85),new Integer(0x00C4));
		tab_Ascii.put(new Integer(0xFECA),new Integer(0x00C5));
		tab_Ascii.put(new Integer(0xFE8B),new Integer(0x00C6));
		tab_Ascii.put(new Integer(0xFE8D),new Integer(0x00C7));
		tab_Ascii.put(new Integer(0xFE91),new Integer(0x00C8));
		tab_Ascii.put(new Integer(0xFE93),new Integer(0x00C9));
		tab_Ascii.put(new Integer(0xFE97),new Integer(0x00CA));
		tab_Ascii.put(new Integer(0xFE9B),new Integer(0x00CB));
		tab_Ascii.put(new Integer(0xFE9F),new Integer(0x00CC));
		tab_Ascii.put(new Integer(0xFEA3),new Integer(0x00CD));
		tab_Ascii.put(new Integer(0xFEA7),new Integer(0x00CE));
		tab_Ascii.put(new Integer(0xFEA9),new Integer(0x00CF));
		tab_Ascii.put(new Integer(0xFEAB),new Integer(0x00D0));
		tab_Ascii.put(new Integer(0xFEAD),new Integer(0x00D1));
		tab_Ascii.put(new Integer(0xFEAF),new Integer(0x00D2));
		tab_Ascii.put(new Integer(0xFEB3),new Integer(0x00D3));
		tab_Ascii.put(new Integer(0xFEB7),new Integer(0x00D4));
		tab_Ascii.put(new Integer(0xFEBB),new Integer(0x00D5));
		tab_Ascii.put(new Integer(0xFEBF),new Integer(0x00D6));
		tab_Ascii.put(new Integer(0xFEC1),new Integer(0x00D7));
		tab_Ascii.put(new Integer(0xFEC5),new Integer(0x00D8));
		tab_Ascii.put(new Integer(0xFECB),new Integer(0x00D9));
		tab_Ascii.put(new Integer(0xFECF),new Integer(0x00DA));
		tab_Ascii.put(new Integer(0x00A6),new Integer(0x00DB));
		tab_Ascii.put(new Integer(0x00AC),new Integer(0x00DC));
		tab_Ascii.put(new Integer(0x00F7),new Integer(0x00DD));
		tab_Ascii.put(new Integer(0x00D7),new Integer(0x00DE));
		tab_Ascii.put(new Integer(0xFEC9),new Integer(0x00DF));
		tab_Ascii.put(new Integer(0x0640),new Integer(0x00E0));
		tab_Ascii.put(new Integer(0xFED3),new Integer(0x00E1));
		tab_Ascii.put(new Integer(0xFED7),new Integer(0x00E2));
		tab_Ascii.put(new Integer(0xFEDB),new Integer(0x00E3));
		tab_Ascii.put(new Integer(0xFEDF),new Integer(0x00E4));
		tab_Ascii.put(new Integer(0xFEE3),new Integer(0x00E5));
		tab_Ascii.put(new Integer(0xFEE7),new Integer(0x00E6));
		tab_Ascii.put(new Integer(0xFEEB),new Integer(0x00E7));
		tab_Ascii.put(new Integer(0xFEED),new Integer(0x00E8));
		tab_Ascii.put(new Integer(0xFEEF),new Integer(0x00E9));
		tab_Ascii.put(new Integer(0xFEF3),new Integer(0x00EA));
		tab_Ascii.put(new Integer(0xFEBD),new Integer(0x00EB));
		tab_Ascii.put(new Integer(0xFECC),new Integer(0x00EC));
		tab_Ascii.put(new Integer(0xFECE),new Integer(0x00ED));
		tab_Ascii.put(new Integer(0xFECD),new Integer(0x00EE));
		tab_Ascii.put(new Integer(0xFEE1),new Integer(0x00EF));
		// 0xFE7D returns 0xF0, the reverse of slot 240 holding 65149.
		tab_Ascii.put(new Integer(0xFE7D),new Integer(0x00F0));
		tab_Ascii.put(new Integer(0x0651),new Integer(0x00F1));
		tab_Ascii.put(new Integer(0xFEE5),new Integer(0x00F2));
		tab_Ascii.put(new Integer(0xFEE9),new Integer(0x00F3));
		tab_Ascii.put(new Integer(0xFEEC),new Integer(0x00F4));
		tab_Ascii.put(new Integer(0xFEF0),new Integer(0x00F5));
		tab_Ascii.put(new Integer(0xFEF2),new Integer(0x00F6));
		tab_Ascii.put(new Integer(0xFED0),new Integer(0x00F7));
		tab_Ascii.put(new Integer(0xFED5),new Integer(0x00F8));
		tab_Ascii.put(new Integer(0xFEF5),new Integer(0x00F9));
		tab_Ascii.put(new Integer(0xFEF6),new Integer(0x00FA));
		tab_Ascii.put(new Integer(0xFEDD),new Integer(0x00FB));
		tab_Ascii.put(new Integer(0xFED9),new Integer(0x00FC));
		tab_Ascii.put(new Integer(0xFEF1),new Integer(0x00FD));
		tab_Ascii.put(new Integer(0x25A0),new Integer(0x00FE));
		// 0xFFFD is put for 0x9B, 0x9C, 0x9F, 0xA6, 0xA7 and finally 0xFF, so 65533 returns 255
		// under 864.
		tab_Ascii.put(new Integer(0xFFFD),new Integer(0x00FF));
	}

/*
 * Holds a class-wide table from Unicode code points to single-byte codes. The table is static, so
 * every subclass and every instance sees the same entries, and a fill done for one of them changes
 * lookups for all.
 */
	//-------------------------------------------------------------------------------
	
	private static void pv_convDeUnic_865 ()
	{
		// Reverse of the 865 array. The bytes 0x9B, 0x9D and 0xAF come from 0xF8, 0xD8 and 0xA4
		// here, where the 437 reverse table uses 162, 165 and 187.
		tab_Ascii.put ( new Integer ( 0x00C7 ) , new Integer ( 0x80 ) ); // LATIN1 C WITH CEDILLA
		tab_Ascii.put ( new Integer ( 0x00FC ) , new Integer ( 0x81 ) ); // LATIN1 u WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00E9 ) , new Integer ( 0x82 ) ); // LATIN1 E WITH ACCENT AIGU
		tab_Ascii.put ( new Integer ( 0x00E2 ) , new Integer ( 0x83 ) ); // LATIN1 a WITH CIRCUMFLEX
		tab_Ascii.put ( new Integer ( 0x00E4 ) , new Integer ( 0x84 ) ); // LATIN1 a WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00E0 ) , new Integer ( 0x85 ) ); // LATIN1 a WITH GRAVE
		tab_Ascii.put ( new Integer ( 0x00E5 ) , new Integer ( 0x86 ) ); // LATIN1 a WITH RING ABOVE
		tab_Ascii.put ( new Integer ( 0x00E7 ) , new Integer ( 0x87 ) ); // LATIN1 c WITH CEDILLA
		tab_Ascii.put ( new Integer ( 0x00EA ) , new Integer ( 0x88 ) ); // LATIN1 E WITH CIRCUMFLEX
		tab_Ascii.put ( new Integer ( 0x00EB ) , new Integer ( 0x89 ) ); // LATIN1 E WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00E8 ) , new Integer ( 0x8a ) ); // LATIN1 E WITH GRAVE
		tab_Ascii.put ( new Integer ( 0x00EF ) , new Integer ( 0x8b ) ); // LATIN1 i WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00EE ) , new Integer ( 0x8c ) ); // LATIN1 i WITH CIRCUMFLEX
		tab_Ascii.put ( new Integer ( 0x00EC ) , new Integer ( 0x8d ) ); // LATIN1 i WITH GRAVE
		tab_Ascii.put ( new Integer ( 0x00C4 ) , new Integer ( 0x8e ) ); // LATIN1 A WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00C5 ) , new Integer ( 0x8f ) ); // LATIN1 A WITH RING ABOVE
		tab_Ascii.put ( new Integer ( 0x00C9 ) , new Integer ( 0x90 ) ); // LATIN1 E WITH ACCENT AIGU
		tab_Ascii.put ( new Integer ( 0x00e6 ) , new Integer ( 0x91 ) ); // LATIN1 ae DIPHTONG
		tab_Ascii.put ( new Integer ( 0x00c6 ) , new Integer ( 0x92 ) ); // LATIN1 AE DIPHTONG
		tab_Ascii.put ( new Integer ( 0x00f4 ) , new Integer ( 0x93 ) ); // LATIN1 o WITH CIRCUMFLEX
		tab_Ascii.put ( new Integer ( 0x00f6 ) , new Integer ( 0x94 ) ); // LATIN1 o WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00F2 ) , new Integer ( 0x95 ) ); // LATIN1 o WITH GRAVE
		tab_Ascii.put ( new Integer ( 0x00fb ) , new Integer ( 0x96 ) ); // LATIN1 u WITH CIRCUMFLEX
		tab_Ascii.put ( new Integer ( 0x00f9 ) , new Integer ( 0x97 ) ); // LATIN1 u WITH GRAVE
		tab_Ascii.put ( new Integer ( 0x00FF ) , new Integer ( 0x98 ) );
		tab_Ascii.put ( new Integer ( 0x00D6 ) , new Integer ( 0x99 ) ); // LATIN1 O WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00DC ) , new Integer ( 0x9a ) ); // LATIN1 U WITH DIERESIS
		tab_Ascii.put ( new Integer ( 0x00F8 ) , new Integer ( 0x9b ) ); // LATIN1 o WITH SLASH
		tab_Ascii.put ( new Integer ( 0x00A3 ) , new Integer ( 0x9c ) ); // LATIN1 POUND STERLING
		tab_Ascii.put ( new Integer ( 0x00D8 ) , new Integer ( 0x9d ) ); // LATIN1 O WITH SLASH
		tab_Ascii.put ( new Integer ( 0x20A7 ) , new Integer ( 0x9e ) ); // OUTSIDE *LATIN2 SIGNE PESETA
		tab_Ascii.put ( new Integer ( 0x0192 ) , new Integer ( 0x9f ) ); // OUTSIDE *LATIN2 FLORIN SIGN
		tab_Ascii.put ( new Integer ( 0x00E1 ) , new Integer ( 0xa0 ) ); // LATIN1 a WITH ACCENT AIGU
		tab_Ascii.put ( new Integer ( 0x00ED ) , new Integer ( 0xa1 ) ); // LATIN1 i WITH ACCENT AIGU
		tab_Ascii.put ( new Integer ( 0x00f3 ) , new Integer ( 0xa2 ) ); // LATIN1 o WITH ACCENT AIGU
		tab_Ascii.put ( new Integer ( 0x00FA ) , new Integer ( 0xa3 ) ); // LATIN1 u WITH ACCENT AIGU
		tab_Ascii.put ( new Integer ( 0x00f1 ) , new Integer ( 0xa4 ) ); // LATIN1 n WITH TILDE
		tab_Ascii.put ( new Integer ( 0x00D1 ) , new Integer ( 0xa5 ) ); // LATIN1 N WITH TILDE
		tab_Ascii.put ( new Integer ( 0x00AA ) , new Integer ( 0xa6 ) ); // LATIN1 FEMININE ORDINAL INDICATOR
		tab_Ascii.put ( new Integer ( 0x00BA ) , new Integer ( 0xa7 ) );
		tab_Ascii.put ( new Integer ( 0x00BF ) , new Integer ( 0xa8 ) ); // LATIN1 INVERTED QUESTION MARK
		tab_Ascii.put ( new Integer ( 0x2310 ) , new Integer ( 0xa9 ) ); // OUTSIDE *LATIN2 REVERSED NOT
		tab_Ascii.put ( new Integer ( 0x00AC ) , new Integer ( 0xaa ) ); // LATIN1 NOT SIGN
		tab_Ascii.put ( new Integer ( 0x00BD ) , new Integer ( 0xab ) ); // LATIN1 1/2
		tab_Ascii.put ( new Integer ( 0x00BC ) , new Integer ( 0xac ) ); // LATIN1 1/4
		tab_Ascii.put ( new Integer ( 0x00A1 ) , new Integer ( 0xad ) ); // LATIN1 INVERTED EXCLAMATION MARK
		tab_Ascii.put ( new Integer ( 0x00AB ) , new Integer ( 0xae ) ); // LATIN1 DOUBLE ANGE JETE OUVRANT
		// 0x00A4 returns 0xAF here, where 437 places 0x00BB.
		tab_Ascii.put ( new Integer ( 0x00A4 ) , new Integer ( 0xaf ) ); // LATIN1 MONNAIE SIGN ANY
		tab_Ascii.put ( new Integer ( 0x2591 ) , new Integer ( 0xb0 ) ); // OUTSIDE *LATIN2 LIGHT ZONE
		tab_Ascii.put ( new Integer ( 0x2592 ) , new Integer ( 0xb1 ) ); // OUTSIDE *LATIN2 ZONE MOYENNE
		tab_Ascii.put ( new Integer ( 0x2593 ) , new Integer ( 0xb2 ) ); // OUTSIDE *LATIN2 ZONE SOMBRE
		tab_Ascii.put ( new Integer ( 0x2502 ) , new Integer ( 0xb3 ) ); // CADRE LIGNE TOUTE
		tab_Ascii.put ( new Integer ( 0x2524 ) , new Integer ( 0xb4 ) ); // SURROUND LIGNE TOUTE CHARACTER FERMANTE
		tab_Ascii.put ( new Integer ( 0x2561 ) , new Integer ( 0xb5 ) ); // OUTSIDE *LATIN2 DROITE SIMPLE ET A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2562 ) , new Integer ( 0xb6 ) ); // OUTSIDE *LATIN2 DROITE DOUBLE ET A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2556 ) , new Integer ( 0xb7 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2555 ) , new Integer ( 0xb8 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2563 ) , new Integer ( 0xb9 ) ); // OUTSIDE *LATIN2 A DROITE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2551 ) , new Integer ( 0xba ) ); // CADRE DOUBLE LIGNE VERTICALE
		tab_Ascii.put ( new Integer ( 0x2557 ) , new Integer ( 0xbb ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x255d ) , new Integer ( 0xbc ) ); // OUTSIDE *LATIN2 EN BAS AUDIBLE DROIT DOUBLE
		tab_Ascii.put ( new Integer ( 0x255c ) , new Integer ( 0xbd ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE SIMPLE
		tab_Ascii.put ( new Integer ( 0x255b ) , new Integer ( 0xbe ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2510 ) , new Integer ( 0xbf ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2514 ) , new Integer ( 0xc0 ) ); // CADRE DEGRADE BAS EST
		tab_Ascii.put ( new Integer ( 0x2534 ) , new Integer ( 0xc1 ) ); // CADRE VERS LE HAUT LIGNE TOUTE
		tab_Ascii.put ( new Integer ( 0x252c ) , new Integer ( 0xc2 ) ); // CADRE DE LIGNE ENTIER VERS LE BAS
		tab_Ascii.put ( new Integer ( 0x251c ) , new Integer ( 0xc3 ) ); // CADRE OUEST TOUTE LIGNE
		tab_Ascii.put ( new Integer ( 0x2500 ) , new Integer ( 0xc4 ) ); // CADRE HORIZONTAL TOUTE LIGNE
		tab_Ascii.put ( new Integer ( 0x253c ) , new Integer ( 0xc5 ) ); // BORDURE CROIX TOUTE LIGNE
		tab_Ascii.put ( new Integer ( 0x255e ) , new Integer ( 0xc6 ) ); // OUTSIDE *LATIN2 CADRE OUEST SIMPLE A DOUBLE
		tab_Ascii.put ( new Integer ( 0x255f ) , new Integer ( 0xc7 ) ); // OUTSIDE *LATIN2 CADRE OUEST DOUBLE A SIMPLE
		tab_Ascii.put ( new Integer ( 0x255a ) , new Integer ( 0xc8 ) ); // OUTSIDE *LATIN2 EN BAS AUDIBLE DROIT DOUBLE
		tab_Ascii.put ( new Integer ( 0x2554 ) , new Integer ( 0xc9 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2569 ) , new Integer ( 0xca ) ); // OUTSIDE *LATIN2 SIMPLE HORIZONTAL CADRE UP
		tab_Ascii.put ( new Integer ( 0x2566 ) , new Integer ( 0xcb ) ); // OUTSIDE *LATIN2 CADRE HORIZONTAL EN HAUT DOUBLE
		tab_Ascii.put ( new Integer ( 0x2560 ) , new Integer ( 0xcc ) ); // OUTSIDE *LATIN2 CADRE OUEST DOUBLE AUCUN
		tab_Ascii.put ( new Integer ( 0x2550 ) , new Integer ( 0xcd ) ); // OUTSIDE *LATIN2 DOUBLE CADRE HORIZONTAL AUCUN
		tab_Ascii.put ( new Integer ( 0x256c ) , new Integer ( 0xce ) ); // OUTSIDE *LATIN2 CADRE SIMPLE CROIX DOUBLE
		tab_Ascii.put ( new Integer ( 0x2567 ) , new Integer ( 0xcf ) ); // OUTSIDE *LATIN2 CADRE SIMPLES HORIZONTALEMENT LE HAUT
		tab_Ascii.put ( new Integer ( 0x2568 ) , new Integer ( 0xd0 ) ); // OUTSIDE *LATIN2 DOUBLE HORIZONTALEMENT CADRE UP
		tab_Ascii.put ( new Integer ( 0x2564 ) , new Integer ( 0xd1 ) ); // OUTSIDE *LATIN2 SIMPLE HORIZONTAL LE CADRE DOWN
		tab_Ascii.put ( new Integer ( 0x2565 ) , new Integer ( 0xd2 ) ); // OUTSIDE *LATIN2 DOUBLE HORIZONTALEMENT CADRE DOWN
		tab_Ascii.put ( new Integer ( 0x2559 ) , new Integer ( 0xd3 ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2558 ) , new Integer ( 0xd4 ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2552 ) , new Integer ( 0xd5 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2553 ) , new Integer ( 0xd6 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x256b ) , new Integer ( 0xd7 ) ); // OUTSIDE *LATIN2 CADRE SIMPLE CROIX DOUBLE
		tab_Ascii.put ( new Integer ( 0x256a ) , new Integer ( 0xd8 ) ); // OUTSIDE *LATIN2 CADRE SIMPLE CROIX DOUBLE
		tab_Ascii.put ( new Integer ( 0x2518 ) , new Integer ( 0xd9 ) ); // OUTSIDE *LATIN2 BAS DROIT AUDIBLE SIMPLE
		tab_Ascii.put ( new Integer ( 0x250c ) , new Integer ( 0xda ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2588 ) , new Integer ( 0xdb ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE PLEINE
		tab_Ascii.put ( new Integer ( 0x2584 ) , new Integer ( 0xdc ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE BAS BLOC
		tab_Ascii.put ( new Integer ( 0x258c ) , new Integer ( 0xdd ) ); // *LATIN2 CADRE DE BLOC DE LEFT BLOC 
		tab_Ascii.put ( new Integer ( 0x2590 ) , new Integer ( 0xde ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE DROIT BLOC
		tab_Ascii.put ( new Integer ( 0x2580 ) , new Integer ( 0xdf ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE TOP BLOC
		tab_Ascii.put ( new Integer ( 0x03B1 ) , new Integer ( 0xe0 ) ); // LATIN2 ALPHA
		tab_Ascii.put ( new Integer ( 0x00DF ) , new Integer ( 0xe1 ) ); // LATIN1 SHARP S OU BETA
		tab_Ascii.put ( new Integer ( 0x0393 ) , new Integer ( 0xe2 ) ); // LATIN2 GAMMA MAJUSCULE
		tab_Ascii.put ( new Integer ( 0x03C0 ) , new Integer ( 0xe3 ) ); // GREEK PI
		tab_Ascii.put ( new Integer ( 0x03A3 ) , new Integer ( 0xe4 ) ); // LATIN2 SIGMA MAJUSCULE
		tab_Ascii.put ( new Integer ( 0x03C3 ) , new Integer ( 0xe5 ) ); // GREEK SIGMA
		tab_Ascii.put ( new Integer ( 0x00B5 ) , new Integer ( 0xe6 ) ); // LATIN1 MICRO SIGN
		tab_Ascii.put ( new Integer ( 0x03C4 ) , new Integer ( 0xe7 ) ); // GREEK TAU
		tab_Ascii.put ( new Integer ( 0x03A6 ) , new Integer ( 0xe8 ) ); // OUTSIDE *LATIN2 PHI GREC MAJUSCULE
		tab_Ascii.put ( new Integer ( 0x0398 ) , new Integer ( 0xe9 ) ); // OUTSIDE *LATIN2 THETA GREC MAJUSCULE
		tab_Ascii.put ( new Integer ( 0x03A9 ) , new Integer ( 0xea ) ); // OUTSIDE *LATIN2 OMEGA MAJUSCULE
		tab_Ascii.put ( new Integer ( 0x03B4 ) , new Integer ( 0xeb ) ); // OUTSIDE *LATIN2 DELTA GRECK MINUSCULE
		tab_Ascii.put ( new Integer ( 0x221E ) , new Integer ( 0xec ) ); // OUTSIDE *LATIN2 INFINI CHARACTER
		tab_Ascii.put ( new Integer ( 0x03C6 ) , new Integer ( 0xed ) ); // OUTSIDE *LATIN2 PHI GREC MINUSCULE
		tab_Ascii.put ( new Integer ( 0x03B5 ) , new Integer ( 0xee ) ); // OUTSIDE *LATIN2 EPSILON GREC MINUSCULE
		tab_Ascii.put ( new Integer ( 0x2229 ) , new Integer ( 0xef ) ); // OUTSIDE *LATIN2 CROISEMENT
		tab_Ascii.put ( new Integer ( 0x2261 ) , new Integer ( 0xf0 ) ); // OUTSIDE *LATIN2 identique TO CHARACTER
		tab_Ascii.put ( new Integer ( 0x00B1 ) , new Integer ( 0xf1 ) ); // LATIN1 PLUS-MINUS SIGN
		tab_Ascii.put ( new Integer ( 0x2265 ) , new Integer ( 0xf2 ) ); // OUTSIDE *LATIN2 GREATER CHARACTER THAN OR EQUAL TO EQUAL
		tab_Ascii.put ( new Integer ( 0x2264 ) , new Integer ( 0xf3 ) ); // OUTSIDE *LATIN2 LESS THAN OR EQUAL TO CHARACTER
		tab_Ascii.put ( new Integer ( 0x2320 ) , new Integer ( 0xf4 ) ); // OUTSIDE *LATIN2 PARTIE SUPERIEURE INTEGRALE
		tab_Ascii.put ( new Integer ( 0x2321 ) , new Integer ( 0xf5 ) ); // OUTSIDE *LATIN2 PARTIE INFERIEURE INTEGRALE
		tab_Ascii.put ( new Integer ( 0x00F7 ) , new Integer ( 0xf6 ) ); // LATIN1 DIVISION SIGN
		tab_Ascii.put ( new Integer ( 0x2248 ) , new Integer ( 0xf7 ) ); // OUTSIDE *LATIN2 APPROXIMATELY EQUAL TO CHARACTER
		tab_Ascii.put ( new Integer ( 0x00B0 ) , new Integer ( 0xf8 ) ); // LATIN1 degre SIGN
		tab_Ascii.put ( new Integer ( 0x2219 ) , new Integer ( 0xf9 ) ); // OUTSIDE *LATIN2 OPERATEUR BULLET
		tab_Ascii.put ( new Integer ( 0x00B7 ) , new Integer ( 0xfa ) ); // LATIN1 MIDDLE DOT
		tab_Ascii.put ( new Integer ( 0x221A ) , new Integer ( 0xfb ) ); // OUTSIDE *LATIN2 SQUARE ROOT CHARACTER
		tab_Ascii.put ( new Integer ( 0x207F ) , new Integer ( 0xfc ) ); // OUTSIDE *LATIN2 EXPOSANT SUPERIEUR-N
		tab_Ascii.put ( new Integer ( 0x00B2 ) , new Integer ( 0xfd ) ); // LATIN1 2 SUPERIEUR
		tab_Ascii.put ( new Integer ( 0x25A0 ) , new Integer ( 0xfe ) ); // OUTSIDE *LATIN2 SYMBOLE DEMI DE BLOC CARRE DEMI
		// 0x00A0 returns 0xFF, the last entry.
		tab_Ascii.put ( new Integer ( 0x00A0 ) , new Integer ( 0xff ) ); // LATIN1 NON-BREAKING SPACE
	}

	//-------------------------------------------------------------------------------
	
	private static void pv_convDeUnic_866 ()
	{
		// Reverse of the 866 array: 0x0410 to 0x042F map to 0x80 to 0x9F, and 0x0430 to 0x043F to
		// 0xA0 to 0xAF, both as code point - 912. Example: 0x0410 (1040) returns 0x80.
		tab_Ascii.put ( new Integer ( 0x0410 ) , new Integer ( 0x80 ) ); // CYRILLIC A
		tab_Ascii.put ( new Integer ( 0x0411 ) , new Integer ( 0x81 ) ); // CYRILLIC BE
		tab_Ascii.put ( new Integer ( 0x0412 ) , new Integer ( 0x82 ) ); // CYRILLIC VE
		tab_Ascii.put ( new Integer ( 0x0413 ) , new Integer ( 0x83 ) ); // CYRILLIC GHE
		tab_Ascii.put ( new Integer ( 0x0414 ) , new Integer ( 0x84 ) ); // CYRILLIC DE
		tab_Ascii.put ( new Integer ( 0x0415 ) , new Integer ( 0x85 ) ); // CYRILLIC IE
		tab_Ascii.put ( new Integer ( 0x0416 ) , new Integer ( 0x86 ) ); // CYRILLIC ZHE
		tab_Ascii.put ( new Integer ( 0x0417 ) , new Integer ( 0x87 ) ); // CYRILLIC ZE
		tab_Ascii.put ( new Integer ( 0x0418 ) , new Integer ( 0x88 ) ); // CYRILLIC I
		tab_Ascii.put ( new Integer ( 0x0419 ) , new Integer ( 0x89 ) ); // CYRILLIC I BREVE
		tab_Ascii.put ( new Integer ( 0x041a ) , new Integer ( 0x8a ) ); // CYRILLIC KA
		tab_Ascii.put ( new Integer ( 0x041b ) , new Integer ( 0x8b ) ); // CYRILLIC EL
		tab_Ascii.put ( new Integer ( 0x041c ) , new Integer ( 0x8c ) ); // CYRILLIC EM
		tab_Ascii.put ( new Integer ( 0x041d ) , new Integer ( 0x8d ) ); // CYRILLIC EN
		tab_Ascii.put ( new Integer ( 0x041e ) , new Integer ( 0x8e ) ); // CYRILLIC O
		tab_Ascii.put ( new Integer ( 0x041f ) , new Integer ( 0x8f ) ); // CYRILLIC PE
		tab_Ascii.put ( new Integer ( 0x0420 ) , new Integer ( 0x90 ) ); // CYRILLIC ER
		tab_Ascii.put ( new Integer ( 0x0421 ) , new Integer ( 0x91 ) ); // CYRILLIC ES
		tab_Ascii.put ( new Integer ( 0x0422 ) , new Integer ( 0x92 ) ); // CYRILLIC TE
		tab_Ascii.put ( new Integer ( 0x0423 ) , new Integer ( 0x93 ) ); // CYRILLIC U
		tab_Ascii.put ( new Integer ( 0x0424 ) , new Integer ( 0x94 ) ); // CYRILLIC EF
		tab_Ascii.put ( new Integer ( 0x0425 ) , new Integer ( 0x95 ) ); // CYRILLIC HA
		tab_Ascii.put ( new Integer ( 0x0426 ) , new Integer ( 0x96 ) ); // CYRILLIC TSE
		tab_Ascii.put ( new Integer ( 0x0427 ) , new Integer ( 0x97 ) ); // *CYRILLIC LETTER CHE
		tab_Ascii.put ( new Integer ( 0x0428 ) , new Integer ( 0x98 ) ); // CYRILLIC LETTER SHA
		tab_Ascii.put ( new Integer ( 0x0429 ) , new Integer ( 0x99 ) ); // CYRILLIC LETTER SHCHA
		tab_Ascii.put ( new Integer ( 0x042a ) , new Integer ( 0x9a ) ); // CYRILLIC HARD SIGN
		tab_Ascii.put ( new Integer ( 0x042b ) , new Integer ( 0x9b ) ); // CYRILLIC YERU
		tab_Ascii.put ( new Integer ( 0x042c ) , new Integer ( 0x9c ) ); // CYRILLIC MUET SIGN SOFT SIGN
		tab_Ascii.put ( new Integer ( 0x042d ) , new Integer ( 0x9d ) ); // CYRILLIC LETTER E
		tab_Ascii.put ( new Integer ( 0x042e ) , new Integer ( 0x9e ) ); // CYRILLIC LETTER YU
		tab_Ascii.put ( new Integer ( 0x042f ) , new Integer ( 0x9f ) ); // CYRILLIC LETTER YA
		tab_Ascii.put ( new Integer ( 0x0430 ) , new Integer ( 0xa0 ) ); // CYRILLIC A
		tab_Ascii.put ( new Integer ( 0x0431 ) , new Integer ( 0xa1 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If B
		tab_Ascii.put ( new Integer ( 0x0432 ) , new Integer ( 0xa2 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If V
		tab_Ascii.put ( new Integer ( 0x0433 ) , new Integer ( 0xa3 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If G
		tab_Ascii.put ( new Integer ( 0x0434 ) , new Integer ( 0xa4 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If D
		tab_Ascii.put ( new Integer ( 0x0435 ) , new Integer ( 0xa5 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If YE
		tab_Ascii.put ( new Integer ( 0x0436 ) , new Integer ( 0xa6 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If ZH
		tab_Ascii.put ( new Integer ( 0x0437 ) , new Integer ( 0xa7 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If ZE
		tab_Ascii.put ( new Integer ( 0x0438 ) , new Integer ( 0xa8 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If I
		tab_Ascii.put ( new Integer ( 0x0439 ) , new Integer ( 0xa9 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If I
		tab_Ascii.put ( new Integer ( 0x043a ) , new Integer ( 0xaa ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If K
		tab_Ascii.put ( new Integer ( 0x043b ) , new Integer ( 0xab ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If L
		tab_Ascii.put ( new Integer ( 0x043c ) , new Integer ( 0xac ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If M
		tab_Ascii.put ( new Integer ( 0x043d ) , new Integer ( 0xad ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If N
		tab_Ascii.put ( new Integer ( 0x043e ) , new Integer ( 0xae ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If O
		tab_Ascii.put ( new Integer ( 0x043f ) , new Integer ( 0xaf ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If P
		tab_Ascii.put ( new Integer ( 0x2591 ) , new Integer ( 0xb0 ) ); // OUTSIDE *LATIN2 LIGHT ZONE
		tab_Ascii.put ( new Integer ( 0x2592 ) , new Integer ( 0xb1 ) ); // OUTSIDE *LATIN2 ZONE MOYENNE
		tab_Ascii.put ( new Integer ( 0x2593 ) , new Integer ( 0xb2 ) ); // OUTSIDE *LATIN2 ZONE SOMBRE
		tab_Ascii.put ( new Integer ( 0x2502 ) , new Integer ( 0xb3 ) ); // CADRE LIGNE TOUTE
		tab_Ascii.put ( new Integer ( 0x2524 ) , new Integer ( 0xb4 ) ); // SURROUND LIGNE TOUTE CHARACTER FERMANTE
		tab_Ascii.put ( new Integer ( 0x2561 ) , new Integer ( 0xb5 ) ); // OUTSIDE *LATIN2 DROITE SIMPLE ET A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2562 ) , new Integer ( 0xb6 ) ); // OUTSIDE *LATIN2 DROITE DOUBLE ET A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2556 ) , new Integer ( 0xb7 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2555 ) , new Integer ( 0xb8 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2563 ) , new Integer ( 0xb9 ) ); // OUTSIDE *LATIN2 A DROITE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2551 ) , new Integer ( 0xba ) ); // CADRE DOUBLE LIGNE VERTICALE
		tab_Ascii.put ( new Integer ( 0x2557 ) , new Integer ( 0xbb ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x255d ) , new Integer ( 0xbc ) ); // OUTSIDE *LATIN2 EN BAS AUDIBLE DROIT DOUBLE
		tab_Ascii.put ( new Integer ( 0x255c ) , new Integer ( 0xbd ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE SIMPLE
		tab_Ascii.put ( new Integer ( 0x255b ) , new Integer ( 0xbe ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2510 ) , new Integer ( 0xbf ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2514 ) , new Integer ( 0xc0 ) ); // CADRE DEGRADE BAS EST
		tab_Ascii.put ( new Integer ( 0x2534 ) , new Integer ( 0xc1 ) ); // CADRE VERS LE HAUT LIGNE TOUTE
		tab_Ascii.put ( new Integer ( 0x252c ) , new Integer ( 0xc2 ) ); // CADRE DE LIGNE ENTIER VERS LE BAS
		tab_Ascii.put ( new Integer ( 0x251c ) , new Integer ( 0xc3 ) ); // CADRE OUEST TOUTE LIGNE
		tab_Ascii.put ( new Integer ( 0x2500 ) , new Integer ( 0xc4 ) ); // CADRE HORIZONTAL TOUTE LIGNE
		tab_Ascii.put ( new Integer ( 0x253c ) , new Integer ( 0xc5 ) ); // BORDURE CROIX TOUTE LIGNE
		tab_Ascii.put ( new Integer ( 0x255e ) , new Integer ( 0xc6 ) ); // OUTSIDE *LATIN2 CADRE OUEST SIMPLE A DOUBLE
		tab_Ascii.put ( new Integer ( 0x255f ) , new Integer ( 0xc7 ) ); // OUTSIDE *LATIN2 CADRE OUEST DOUBLE A SIMPLE
		tab_Ascii.put ( new Integer ( 0x255a ) , new Integer ( 0xc8 ) ); // OUTSIDE *LATIN2 EN BAS AUDIBLE DROIT DOUBLE
		tab_Ascii.put ( new Integer ( 0x2554 ) , new Integer ( 0xc9 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2569 ) , new Integer ( 0xca ) ); // OUTSIDE *LATIN2 SIMPLE HORIZONTAL CADRE UP
		tab_Ascii.put ( new Integer ( 0x2566 ) , new Integer ( 0xcb ) ); // OUTSIDE *LATIN2 CADRE HORIZONTAL EN HAUT DOUBLE
		tab_Ascii.put ( new Integer ( 0x2560 ) , new Integer ( 0xcc ) ); // OUTSIDE *LATIN2 CADRE OUEST DOUBLE AUCUN
		tab_Ascii.put ( new Integer ( 0x2550 ) , new Integer ( 0xcd ) ); // OUTSIDE *LATIN2 DOUBLE CADRE HORIZONTAL AUCUN
		tab_Ascii.put ( new Integer ( 0x256c ) , new Integer ( 0xce ) ); // OUTSIDE *LATIN2 CADRE SIMPLE CROIX DOUBLE
		tab_Ascii.put ( new Integer ( 0x2567 ) , new Integer ( 0xcf ) ); // OUTSIDE *LATIN2 CADRE SIMPLES HORIZONTALEMENT LE HAUT
		tab_Ascii.put ( new Integer ( 0x2568 ) , new Integer ( 0xd0 ) ); // OUTSIDE *LATIN2 DOUBLE HORIZONTALEMENT CADRE UP
		tab_Ascii.put ( new Integer ( 0x2564 ) , new Integer ( 0xd1 ) ); // OUTSIDE *LATIN2 SIMPLE HORIZONTAL LE CADRE DOWN
		tab_Ascii.put ( new Integer ( 0x2565 ) , new Integer ( 0xd2 ) ); // OUTSIDE *LATIN2 DOUBLE HORIZONTALEMENT CADRE DOWN
		tab_Ascii.put ( new Integer ( 0x2559 ) , new Integer ( 0xd3 ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2558 ) , new Integer ( 0xd4 ) ); // OUTSIDE *LATIN2 EN BAS DROIT AUDIBLE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2552 ) , new Integer ( 0xd5 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x2553 ) , new Integer ( 0xd6 ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE DOUBLE
		tab_Ascii.put ( new Integer ( 0x256b ) , new Integer ( 0xd7 ) ); // OUTSIDE *LATIN2 CADRE SIMPLE CROIX DOUBLE
		tab_Ascii.put ( new Integer ( 0x256a ) , new Integer ( 0xd8 ) ); // OUTSIDE *LATIN2 CADRE SIMPLE CROIX DOUBLE
		tab_Ascii.put ( new Integer ( 0x2518 ) , new Integer ( 0xd9 ) ); // OUTSIDE *LATIN2 BAS DROIT AUDIBLE SIMPLE
		tab_Ascii.put ( new Integer ( 0x250c ) , new Integer ( 0xda ) ); // OUTSIDE *LATIN2 EN HAUT AUDIBLE A GAUCHE SIMPLE
		tab_Ascii.put ( new Integer ( 0x2588 ) , new Integer ( 0xdb ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE PLEINE
		tab_Ascii.put ( new Integer ( 0x2584 ) , new Integer ( 0xdc ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE BAS BLOC
		tab_Ascii.put ( new Integer ( 0x258c ) , new Integer ( 0xdd ) ); // *LATIN2 CADRE DE BLOC DE LEFT BLOC 
		tab_Ascii.put ( new Integer ( 0x2590 ) , new Integer ( 0xde ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE DROIT BLOC
		tab_Ascii.put ( new Integer ( 0x2580 ) , new Integer ( 0xdf ) ); // OUTSIDE *LATIN2 CADRE DE BLOC DE TOP BLOC
		// 0x0440 to 0x044F map to 0xE0 to 0xEF, code point - 864. Example: 0x0440 (1088) returns
		// 0xE0.
		tab_Ascii.put ( new Integer ( 0x0440 ) , new Integer ( 0xe0 ) ); // OUTSIDE *CYRILLIC LETTER If ER
		tab_Ascii.put ( new Integer ( 0x0441 ) , new Integer ( 0xe1 ) ); // OUTSIDE *CYRILLIC LETTER If ES
		tab_Ascii.put ( new Integer ( 0x0442 ) , new Integer ( 0xe2 ) ); // OUTSIDE *CYRILLIC LETTER If TE
		tab_Ascii.put ( new Integer ( 0x0443 ) , new Integer ( 0xe3 ) ); // OUTSIDE *CYRILLIC LETTER If U
		tab_Ascii.put ( new Integer ( 0x0444 ) , new Integer ( 0xe4 ) ); // OUTSIDE *CYRILLIC LETTER If EF
		tab_Ascii.put ( new Integer ( 0x0445 ) , new Integer ( 0xe5 ) ); // OUTSIDE *CYRILLIC LETTER If HA
		tab_Ascii.put ( new Integer ( 0x0446 ) , new Integer ( 0xe6 ) ); // OUTSIDE *CYRILLIC LETTER If TSE
		tab_Ascii.put ( new Integer ( 0x0447 ) , new Integer ( 0xe7 ) ); // CYRILLIC MINUSCULE LETTER TRANSLITERATION If CHE
		tab_Ascii.put ( new Integer ( 0x0448 ) , new Integer ( 0xe8 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If SHA
		tab_Ascii.put ( new Integer ( 0x0449 ) , new Integer ( 0xe9 ) ); // CYRILLIC MINUSCULE TRANSLITERATION LETTER If SHCHA
		tab_Ascii.put ( new Integer ( 0x044a ) , new Integer ( 0xea ) ); // OUTSIDE *CYRILLIC MINUSCULE HARD SIGN
		tab_Ascii.put ( new Integer ( 0x044b ) , new Integer ( 0xeb ) ); // OUTSIDE *CYRILLIC MINUSCULE YERU
		tab_Ascii.put ( new Integer ( 0x044c ) , new Integer ( 0xec ) ); // OUTSIDE *CYRILLIC MINUSCULE TRANSLITERATION LETTER MUET SIGN If SOFT SIGN
		tab_Ascii.put ( new Integer ( 0x044d ) , new Integer ( 0xed ) ); // OUTSIDE *CYRILLIC MINUSCULE LETTER E
		tab_Ascii.put ( new Integer ( 0x044e ) , new Integer ( 0xee ) ); // OUTSIDE *CYRILLIC MINUSCULE LETTER TRANSLITERATION If YU
		tab_Ascii.put ( new Integer ( 0x044f ) , new Integer ( 0xef ) ); // OUTSIDE *CYRILLIC LETTER MINUSCULE YA
		// 0xF0 to 0xF7 take eight code points outside those runs, in the same order as slots 240
		// to 247 of the array.
		tab_Ascii.put ( new Integer ( 0x0401 ) , new Integer ( 0xf0 ) ); // OUTSIDE *CYRILLIC CAPITAL LETTER YO
		tab_Ascii.put ( new Integer ( 0x0451 ) , new Integer ( 0xf1 ) ); // OUTSIDE *CYRILLIC LETTER MINUSCULE If YO
		tab_Ascii.put ( new Integer ( 0x0404 ) , new Integer ( 0xf2 ) ); // OUTSIDE *CYRILLIC MAJUSCULES LETTERS CAPITALE UKRAINIAN YE
		tab_Ascii.put ( new Integer ( 0x0454 ) , new Integer ( 0xf3 ) ); // OUTSIDE *CYRILLIC MINUSCULES LETTERS UKRAINIAN ye
		tab_Ascii.put ( new Integer ( 0x0407 ) , new Integer ( 0xf4 ) ); // OUTSIDE *CYRILLIC CAPITALE UKRAINIAN YI
		tab_Ascii.put ( new Integer ( 0x0457 ) , new Integer ( 0xf5 ) ); // OUTSIDE *CYRILLIC MINUSCULES LETTERS UKRAINIAN YI
		tab_Ascii.put ( new Integer ( 0x040e ) , new Integer ( 0xf6 ) ); // OUTSIDE *CYRILLIC CAPITAL LETTER SHORT U
		tab_Ascii.put ( new Integer ( 0x045e ) , new Integer ( 0xf7 ) ); // OUTSIDE *CYRILLIC MINUSCULE SHORT U
		tab_Ascii.put ( new Integer ( 0x00B0 ) , new Integer ( 0xf8 ) ); // LATIN1 degre SIGN
		tab_Ascii.put ( new Integer ( 0x2219 ) , new Integer ( 0xf9 ) ); // OUTSIDE *LATIN2 OPERATEUR BULLET
		tab_Ascii.put ( new Integer ( 0x00B7 ) , new Integer ( 0xfa ) ); // LATIN1 MIDDLE DOT
		tab_Ascii.put ( new Integer ( 0x221A ) , new Integer ( 0xfb ) ); // OUTSIDE *LATIN2 SQUARE ROOT CHARACTER
		tab_Ascii.put ( new Integer ( 0x2116 ) , new Integer ( 0xfc ) ); // OUTSIDE *LATIN2 NUMERO SIGN
		tab_Ascii.put ( new Integer ( 0x00A4 ) , new Integer ( 0xfd ) ); // LATIN1 MONNAIE SIGN ANY
		tab_Ascii.put ( new Integer ( 0x25A0 ) , new Integer ( 0xfe ) ); // OUTSIDE *LATIN2 SYMBOLE DEMI DE BLOC CARRE DEMI
		// 0x00A0 returns 0xFF, the last entry.
		tab_Ascii.put ( new Integer ( 0x00A0 ) , new Integer ( 0xff ) ); // LATIN1 NON-BREAKING SPACE
	}
}
