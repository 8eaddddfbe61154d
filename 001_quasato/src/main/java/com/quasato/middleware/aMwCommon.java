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
    public static final int MODE_AUTHEN_LDAP   =1 ;     // pour l'utilisation des LDAPIDs
    public static final int MODE_AUTHEN_LDAP_SSL   =2 ; // pour l'utilisation des LDAPIDs en mode SSL
    public static final int MODE_AUTHEN_LDAP_SASL  =3 ;  // pour l'utilisation des LDAPIDs en mode SASL

    // ------
    // Definition des retours de l'authentification :
    public static final int MW_USEROK_NONAUTHENTIFIE=0; // l'utilisateur n'est pas authentifié
    public static final int MW_USEROK_AUTHENTIFIE=1; // l'utilisateur est authentifié
    public static final int MW_USEROK_PASSWORD_EXPIRED=2;   // le mot de passe a expire
    public static final int MW_USEROK_SECADM_RIGHTS=3;  // authentifié mais possède des droits d'administration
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
    private final static int SERVPHY_NOT_FOUND = 2;



    /**
     * Converter caches keyed by codepage name, such as Cp1252. Only the conversion methods below
     * fill them, and nothing removes entries. Those methods are all static synchronized, so they
     * share the class lock.
     */
    private static Hashtable TabconverterASCIIUnicode = new Hashtable();           // Table de hashage regroupant les converters ASCII vers Unicode
    private static Hashtable TabconverterUnicodeASCII = new Hashtable();           // Table de hashage regroupant les converters UNICODE vers ASCII
    private static Hashtable TabconverterUnicodeANSI = new Hashtable();           // Table de hashage regroupant les converters UNICODE vers ANSI
    private static Hashtable TabconverterANSIUnicode = new Hashtable();           // Table de hashage regroupant les converters ANSI vers UNICODE
    private static Hashtable tab = new Hashtable();	               // Table de hashage permettant de retrouver les caracteres
    private static Hashtable tab_Ascii = new Hashtable();	       // Table de hashage permettant de retrouver les caractères par ASCII
    private static int tab1[];
    private static int tab1_Ascii[];
    private static boolean tableConvInitialisee = false;                 // Booleen indiquant si la table est initialisee (cas de table de type octet simple)
    private static boolean tableConvInitialisee1 = false;                 // Booleen indiquant si la table est initialisee (cas de table de type octet double)
    private static boolean tableConvInitialisee_Ascii = false;                 // Booleen indiquant si la table est initialisee (cas de table de type octet simple)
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
   * Returns the localized text for an error code. The first call also picks the language and loads
   * the message bundle.
   */
  public final static String queryErrorMessage(int ErrorCode) {
    String CtrlLanguage;
    if (res == null) {
            
        ResourceBundle RessourceCtrl = null;
        try {
            // A missing ExecutionControls bundle is ignored and French is used.
            RessourceCtrl = ResourceBundle.getBundle("ExecutionControls");
        }
        catch (Exception e) {}

        if (RessourceCtrl != null) {
            CtrlLanguage = RessourceCtrl.getString("CTRL_LANGUAGE");
        } else {
            CtrlLanguage = "FR"; // FR par defaut
        }
        
        try {
            Locale Contexte;

            // Par defaut, on passe l'objet Locale a FR_FR
            if (CtrlLanguage.equals("FR")) {
                Contexte = new Locale("fr", "FR");
                // getBundle at the end of this block reads the default Locale, so the default must
                // be set before it. This also changes the default Locale of the whole JVM. Only
                // the exact string FR selects French; any other value, even fr, selects en_US.
                Locale.setDefault(Contexte);
            } else {
                // Si la ressource est differente de français,
                // on passe l'objet Locale a EN_US
                Contexte = new Locale("en", "US");
                Locale.setDefault(Contexte);
            }
        } catch (SecurityException se) {
        }

        // Loaded once. Later calls reuse res and never read CTRL_LANGUAGE again.
        res = ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable");
    }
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
      // Codes without their own case fall here. A negative one, such as MW_ERROR_DECONNEXION_BD
      // (-3), gives a text built from the code itself. Zero and any other positive code, such as
      // MW_ERROR_RECV_TABLE_CONVERSION (113), give the unknown-error text.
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
    // Every code from MW_ERROR_SOCKET (101) upward counts as a connection error, including
    // MW_ERROR_HANGTIMEOUT (117) and MW_ERROR_INVALID_SESSION_ID (132). Negative codes and the
    // service codes 50 to 56 do not. Any new code numbered 101 or more falls on the connection
    // side.
    if (CodeErreur >= MW_ERROR_SOCKET) 
      return true;
    return false;
  }

   /**
    * Ajoute une ligne a la fin d'un fichier trouve dans le classpath.
    */
  protected static synchronized void addStringInFile(String pathFile, String value) {
        InputStream is;
        URL url = aMwCommon.class.getClassLoader().getResource(pathFile);
        is = aMwCommon.class.getClassLoader().getResourceAsStream(pathFile);
       // Nothing happens if pathFile is not found in the classpath. The method holds the class
       // lock, which it shares with the conversion methods.
       if (is != null) {
            try {
                String file;
                // The leading '/' of the URL path is removed before it is used as a file name, so
                // /C:/app/f.txt becomes C:/app/f.txt.
                if (url.getFile().charAt(0) == '/')
                    file = url.getFile().substring(1);
                else 
                    file = url.getFile();
                File f = new File(file);
                // on lit le contenu du fichier dans un tableau d'octets
                DataInputStream fis = new DataInputStream(is);
                // The buffer is sized from the file on disk, not from the stream.
                byte[] b = new byte[(int)f.length()];
                fis.read(b);
                is.close();
                fis.close();
                // on recupere le contenu du fichier dans une String
                String s = new String(b); 
                s += value + '\r' + '\n';
                // effacement du fichier s'il n'est pas modifiable, puis re-ecriture
                if (!f.canWrite()) {
                	f.delete();
                }
                FileOutputStream fos = new FileOutputStream(f);
                fos.write(s.getBytes()); 
                fos.flush();
			    fos.close();
        	} catch (Exception e) {
           	   // Errors are only printed. The caller is not told whether the line was written.
           	   QuasatoMsgErreur.ErrPrintStackTrace(e);
	        }
       }
    }

  
   /**
    * Convertit une chaine de Data du code EBCDIC selon une table donnee.
    */
  protected static synchronized void convertEBCDICToASCII(int Table[], StringBuffer Data)
  {
	  int Valeur_decimale;
	  int end = Data.length();
	  for (int i = 0; i < end; i++)
      {
                // Each char value other than 255 is used directly as the index, so Table must
                // cover every char value present in Data. The value 255 is kept as is, whatever
                // Table[255] holds.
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
        CharToByteConverter converterUnicodeANSI;
        CharToByteConverter converterUnicodeASCII;
        String Key;
        int Valeur_decimale;

        // Les conversions UNICODE -> ANSI -> EBCDIC sont faites via le converter CharToByte.
        
        // On va convertir le tableau de caractere en tableau d'octets
        byte b[] = new byte[Data.length()];
        char ArrayChar[] = new char[Data.length()];
        Data.getChars(0,Data.length(),ArrayChar,0);

        // Dans le cas d'une conversion ANSI -> EBCDIC
        if(viaANSI)
        {
                // Key is the converter name; for example, codeANSI 1252 gives Cp1252. Each
                // converter is created once per key and kept for later calls.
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
                // Same as the ANSI branch, with the ASCII codepage and its own cache.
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


        int end = Data.length();
        // b must hold at least one byte per char of Data, since this loop runs to Data.length()
        // and reads b at the same index.
        for (int i = 0; i < end; i++)
        {
                // Conversion ANSI -> EBCDIC ou ASCII -> EBCDIC (selon le mode de conversion)
                if(b[i] < 0)
                  Valeur_decimale=b[i] + 256 + 256;
                else
                  Valeur_decimale=b[i] + 256;
                // The index is the unsigned byte plus 256, so only Table[256..511] is read here.
                // Byte 0x41 (65) reads Table[321], and byte 0xE9, held as -23, reads -23 + 512 =
                // Table[489]. Table therefore needs at least 512 entries.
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
     try
     {
            String Key = new String("Cp" + codeAscii);
            CharToByteConverter converterUnicodeASCII = null;
            if((converterUnicodeASCII = (CharToByteConverter)TabconverterUnicodeASCII.get(Key)) == null)
            {
                TabconverterUnicodeASCII.put(Key,(converterUnicodeASCII = CharToByteConverter.getConverter(Key)));
            }
            char ArrayChar[] = new char[Data.length()];
            Data.getChars(0,Data.length(),ArrayChar,0);
            byte b[] = converterUnicodeASCII.convertAll(ArrayChar);
            for(int i=0 ; i<b.length ;i++)
            {
                Data.setCharAt(i,(char)b[i]);
            }
     }
     catch(Exception e)
     {
        int end = Data.length();
        for (int i = 0; i < end; i++)
        {
                if(Data.charAt(i)>='\u0080')
                {
                    char c = pv_ConvertirDeUnicode(Data.charAt(i),codeAscii);
                    Data.setCharAt(i,(char)c );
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
        try
        {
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
                Data.setCharAt(i,(char)b[i]);
            }
        }
        catch(Exception e)
        {
            int end = Data.length();
            for (int i = 0; i < end; i++)
            {
                if(Data.charAt(i)>= '\u0080')
                {
                    char c = pv_ConvertirDeUnicode(Data.charAt(i),codeAnsi);
                    Data.setCharAt(i,(char)c );
                }
            }
        }
   }

  // Ordre des byte en little endian - big endian.
  protected static synchronized void reverseStringEndianness(StringBuffer Data)
  {
	  for (int i = 0; i < Data.length(); i++)
      {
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
      // Here Val itself is the index, unlike convertUnicodeToEBCDIC, which reads Table at the byte
      // value plus 256. When Table is given, Val must be a valid index into it.
      if(Table != null)
        Val =  Table[Val];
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
        // A signed byte is made unsigned first, so -23 becomes 233. Values below 128 are returned
        // unchanged, with no codepage lookup.
        if(Val < 0)
            Val += 256;
        if(Val < 128)
            return Val;
        
        else
        {
                ByteToCharConverter converterASCIIUnicode = null;
                String Key = new String("Cp" + codeAscii);
                try {
                        if((converterASCIIUnicode = (ByteToCharConverter)TabconverterASCIIUnicode.get(Key)) == null)
                        {
                            TabconverterASCIIUnicode.put(Key,(converterASCIIUnicode = ByteToCharConverter.getConverter(Key)));
                        }
                        b[0] = (byte)Val;
                        // Only the first converted char is returned.
                        c = converterASCIIUnicode.convertAll(b);
                } catch (Exception e) {
                        // If the converter cannot be created or fails, pv_ConvertirVersUnicode is
                        // used with the same codepage.
                        c[0] = pv_ConvertirVersUnicode(Val,codeAscii);
                }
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
        // Same rules as convertASCIIToUnicode, with the ANSI codepage and its own cache.
        if(Val < 0)
            Val += 256;
        if(Val < 128)
            return Val;
        else
        {
                String Key = new String("Cp" + codeAnsi);
                try {
                        if((converterANSIUnicode = (ByteToCharConverter)TabconverterANSIUnicode.get(Key)) == null)
                        {
                            // s'il n'existe pas encore, le cree et le mettre en Hashtable
                            TabconverterANSIUnicode.put(Key,(converterANSIUnicode = ByteToCharConverter.getConverter(Key)));
                        }
                        b[0] = (byte)Val;
                        c = converterANSIUnicode.convertAll(b);

                } catch (Exception e) {
                    c[0] = pv_ConvertirVersUnicode(Val,codeAnsi);
                }
                return (int)c[0];
        }
  }

    // Inversion de l'ordre des octets.

    protected static synchronized int flipInt( int Data )
    {
            // Byte 0 moves to byte 3 and so on: 0x12345678 gives 0x78563412. A low byte of 0x80 or
            // more times 256^3 overflows int, which leaves exactly the wanted bit pattern. The &
            // 0xFF after each shift drops the sign bits that >> copies in for negative input.
            int i  = (Data & 0xFF) * 256 * 256 * 256;
                    i += (Data >> 8 & 0xFF) * 256 * 256;
                    i += (Data >> 16 & 0xFF) * 256;
                    i += Data >> 24 & 0xFF;

            return i;
    }

    protected static synchronized short flipShort( short Data )
    {
      // Swaps the two bytes: 0x00E9 gives 0xE900, and 0x8001 gives 0x0180. The mask after >> 8
      // drops the sign bits a negative short would carry.
      short s    = (short)((Data & 0xFF) * 256);
            s   += Data >> 8 & 0xFF;

      return s;
    }

    protected static synchronized long flipLong( long Data )
    {
            // Same scheme as flipInt on eight bytes: 0x0102030405060708 gives 0x0807060504030201.
            // Overflow from the high multipliers keeps the wanted bits.
            long l  = (Data & 0xFFL) * 256L * 256L * 256L * 256L * 256L * 256L * 256L;
                 l += (Data >> 8 & 0xFFL) * 256L * 256L * 256L * 256L * 256L * 256L;
                 l += (Data >> 16 & 0xFFL) * 256L * 256L * 256L * 256L * 256L;
                 l += (Data >> 24 & 0xFFL) * 256L * 256L * 256L * 256L;
                 l += (Data >> 32 & 0xFFL) * 256L * 256L * 256L;
                 l += (Data >> 40 & 0xFFL) * 256L * 256L;
                 l += (Data >> 48 & 0xFFL) * 256L;
                 l += Data >> 56 & 0xFFL;

        return l;
    }

    protected static synchronized StringBuffer add4BytesInString_Reverse(StringBuffer sb, long l)
      {
      char c;

      c = (char)((int)(l >> 24 & 0xFFL));
      sb.append(c);
      c = (char)((int)(l >> 16 & 0xFFL));
      sb.append(c);
      c = (char)((int)(l >> 8 & 0xFFL));
      sb.append(c);
      c = (char)((char)((int)l) & 0xFF);
      sb.append(c);

      return sb;
      }

    protected static synchronized long get4BytesInTrame_Reverse(byte[] b, int off)
      {
      // Bytes are read most significant first. The bytes at off and off+1 are taken signed, those
      // at off+2 and off+3 unsigned. Example: 01 02 03 04 gives 16777216 + 131072 + 768 + 4 =
      // 16909060. The sum is computed as an int before it is widened to long, and b must hold at
      // least off+4 bytes.
      int i = pv_ByteToSignedInt(b, off) * 256 * 256 * 256;
      int j = pv_ByteToSignedInt(b, off+1) * 256 * 256;
      int k = pv_ByteToInt(b, off+2) * 256;
      int l = pv_ByteToInt(b, off+3);

      return i + j + k + l;
      }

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
      // Turns a signed byte into 0..255: 0xE9, held as -23, gives 233.
      if (b[off]<0)       // octet non signe : on corrige la valeur negative
        return b[off]+256;
      return b[off];
    }

    private static int pv_ByteToSignedInt(byte[] b, int off)
    {
      // Keeps the sign: 0xE9 gives -23.
      return b[off];
    }

}
