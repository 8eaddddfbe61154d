package com.quasato.adelia.configuration;

import com.quasato.adelia.common.BufferedIniFileMgr;
import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.common.IniFileMgr;
import com.quasato.middleware.MwTrace;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

public class LstConfigServer extends aLstConfig {
    protected static final int OBJECT_USER = 1;
    protected static final int OBJECT_BD = 2;
    private static ResourceBundle res;

    // Liste des différents types de BD gérés
    private static String ID_STAR_SAME;
    private static String ID_DB_BTRIEVE;
    private static String ID_DB_DB2;
    private static String ID_DB_ODBC;
    private static String ID_DB_SQL_SERVER;
    private static String ID_DB_ORACLE;
    private static String ID_DB_JDBC;
    private static String ID_DB_MYSQL;
    private static String ID_DB_DATA_SOURCE;

    private static final String Mutex = "Mutex";
    private Vector ListeUsers;
    private Vector ListeBD;
    private String ConfigFile = null;
    private CfgTrace Traces;
    private CfgLdap LdapInfo;

    /**
     * Constructeur et chargement des libellés associés
     * 
     */
    public LstConfigServer() {
        ResourceBundle RessourceCtrl = null;
        String CtrlLanguage;
        Locale Contexte;

        try {
            // Chargement des paramètres d'exécution des programmes
        RessourceCtrl = ResourceBundle.getBundle("ExecutionControls");
        } catch (MissingResourceException MissError) {
            ;
        }
        // Récupère le contexte de la langue si le fichier existe sinon positionne le contexte à Français
        if (RessourceCtrl != null) {
            CtrlLanguage = RessourceCtrl.getString("CTRL_LANGUAGE");
        } else {
            CtrlLanguage = "FR";
        }
        // Charge la chaine de connexion en fonction de la langue (toute autre valeur que FR charge les libellé anglais.
        if (CtrlLanguage.equals("FR")) {
            Contexte = new Locale("fr", "FR");
        } else {
            Contexte = new Locale("en", "US");
        }
        res = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable", Contexte);

        // Récupère les informations associées aux gestionnaires de BD
        ID_STAR_SAME = res.getString("ID_STAR_SAME");
        ID_DB_BTRIEVE = res.getString("ID_DB_BTRIEVE");
        ID_DB_DB2 = res.getString("ID_DB_DB2");
        ID_DB_ODBC = res.getString("ID_DB_ODBC");
        ID_DB_SQL_SERVER = res.getString("ID_DB_SQL_SERVER");
        ID_DB_ORACLE = res.getString("ID_DB_ORACLE");
        ID_DB_JDBC = res.getString("ID_DB_JDBC");
        ID_DB_MYSQL = res.getString("ID_DB_MYSQL");
        ID_DB_DATA_SOURCE = res.getString("ID_DB_DATA_SOURCE");
        // Initialisation de la liste des paramètres.
        m_ListeModified = false;
        ListeUsers = new Vector();
        ListeBD = new Vector();
        Traces = new CfgTrace();
        LdapInfo = new CfgLdap();
    }

    /**
     * Chargement de la configuration à partir du fichier indiqué recherche de la configuration trace et
     * message spy
     * 
     * @param FileToEdit
     *            nom du fichier à traiter
     * @return true
     * @exception IOException
     */

    public boolean read(String FileToEdit, MwTrace trace) throws IOException {
        synchronized (Mutex) {
        // Format numérique sur 4 digits
        DecimalFormat Mask = new DecimalFormat();
        String Cle;
        int i = 0, type = 0;
        CfgUser User;
        CfgBD BD;
        // Initialisation de la liste des paramètres.
        m_ListeModified = false;
        ListeUsers = new Vector();
        ListeBD = new Vector();

        // Chargement du fichier
        BufferedIniFileMgr.loadFile(FileToEdit);
        // Définit le masque.
        Mask.applyPattern("0000");
        while (true) {
            switch (type) {
            case 0:
                Cle = "User" + Mask.format(i);
                User = new CfgUser();
                // Si la clé n'est pas trouvée on a terminé
                User.m_Name = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "User", "NULL");
                if (User.m_Name.equals("NULL")) {
                    if ((ListeUsers.size() == 0) && (BufferedIniFileMgr.isFileExist(FileToEdit) == false)) {
                        type = 2;
                        break;
                    }
                    type = 1;
                    i = 0;
                    break;
                }
                User.m_Description = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Description", "NULL");
                User.m_Context = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Context", "NULL");
                User.m_Password = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Password", "NULL");
                if (BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Alive", 1) == 1) {
                    User.m_Alive = true;
                } else {
                    User.m_Alive = false;
                }
                i++;
                ListeUsers.addElement(User);
                break;
            case 1:
                Cle = "BdSrv" + Mask.format(i);
                BD = new CfgBD();
                BD.m_Name = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Name", "NULL");
                if (BD.m_Name.equals("NULL")) {
                    type = 2;
                    break;
                }
                BD.m_Designation = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Description", "NULL");
                BD.m_Profil = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "User", "NULL");
                BD.m_Password = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Password", "NULL");
                BD.m_PasswordModified = false;
                BD.m_BDName = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "DB_Name", "NULL");
                int SGBD = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "DB_Manager", 0);
                if (SGBD == 1) {
                    BD.m_SGBD = ID_DB_ORACLE;
                } else {
                    if (SGBD == 2) {
                        BD.m_SGBD = ID_DB_SQL_SERVER;
                    } else {
                        if (SGBD == 3) {
                            BD.m_SGBD = ID_DB_DB2;
                        } else {
                            if (SGBD == 4) {
                                BD.m_SGBD = ID_DB_BTRIEVE;
                            } else {
                                if (SGBD == 5) {
                                    BD.m_SGBD = ID_DB_ODBC;
                                } else {
                                    if (SGBD == 6) {
                                        BD.m_SGBD = ID_DB_JDBC;
                                    } else {
                                        if (SGBD == 7) {
                                            BD.m_SGBD = ID_DB_MYSQL;
                                        } else {
                                            if (SGBD == 8) {
                                                BD.m_SGBD = ID_DB_DATA_SOURCE;
                                            } else {
                                                BD.m_SGBD = "?";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                BD.m_DriverName = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "JDBC_Driver", "NULL");
                // Détermine la base par défaut
                if (BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Default", 0) == 1) {
                    BD.m_Default = true;
                } else {
                    BD.m_Default = false;
                }
                i++;
                ListeBD.addElement(BD);
                break;
            case 2:
                Traces.LoadTracesFromFile(FileToEdit);
            case 3:
            // Charge les informations ldap
            LdapInfo.LoadTracesFromFile(FileToEdit);
            case 4:
            // Recherche si le fichier est sans path cad il est trouvable dans le classpath
                StringTokenizer ST = new StringTokenizer(FileToEdit, System.getProperty("file.separator"));
                if (ST.countTokens() == 1) {
                    java.net.URL url = aLstConfig.class.getClassLoader().getResource(FileToEdit);
                    if (url != null) {
                        if (trace != null) {
                            // Envoi du path complet
                            trace.SendMsgToSpy(1, this, false,
                            ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable").getString("ID_PATH_CONFIG_FILE") + FileToEdit
                            + " => " + url.getFile() + ", "
                                    + ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable").getString("ID_LECTURE_CONFIG"));
                        }

                        // Le séparateur initial n'est retiré que devant une lettre de lecteur ("/X:")
                        ConfigFile = new String(url.getFile().length() > 2 && url.getFile().charAt(2) == ':' ? url.getFile().substring(1) : url.getFile());
                    } else {
                        // Hors du classpath, le fichier a été lu dans le répertoire courant
                        ConfigFile = new String(FileToEdit);
                    }
                } else {
                    if (trace != null) {
                        // Envoi du path complet
                        trace.SendMsgToSpy(1, this, false,
                        ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable").getString("ID_PATH_CONFIG_FILE") + FileToEdit
                        + " => " + ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable").getString("ID_LECTURE_CONFIG"));
                    }
                    // Il est explicitement indiqué donc son path
                    ConfigFile = new String(FileToEdit);
                }
            return true;
            }
        }
        }
    }

    /**
     * Chargement de la configuration à partir du URL indiqué recherche de la configuration trace et message spy
     * 
     * @param FileToEdit
     *            nom du fichier à traiter
     * @return true
     * @exception IOException
     */

    public boolean read(java.net.URL FileToEdit, MwTrace trace) throws IOException {
        synchronized (Mutex) {
        // Format numérique sur 4 digits
        DecimalFormat Mask = new DecimalFormat();
        String Cle;
        int i = 0, type = 0;
        CfgUser User;
        CfgBD BD;
        // Initialisation de la liste des paramètres.
        m_ListeModified = false;
        ListeUsers = new Vector();
        ListeBD = new Vector();

        // Chargement du fichier
        BufferedIniFileMgr.loadFile(FileToEdit);
        // Définit le masque.
        Mask.applyPattern("0000");
        while (true) {
            switch (type) {
            case 0:
                Cle = "User" + Mask.format(i);
                User = new CfgUser();
                // Si la clé n'est pas trouvée on a terminé
                User.m_Name = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "User", "NULL");
                if (User.m_Name.equals("NULL")) {
                    type = 1;
                    i = 0;
                    break;
                }
                User.m_Description = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Description", "NULL");
                User.m_Context = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Context", "NULL");
                User.m_Password = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Password", "NULL");
                if (BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Alive", 1) == 1) {
                    User.m_Alive = true;
                } else {
                    User.m_Alive = false;
                }
                i++;
                ListeUsers.addElement(User);
                break;
            case 1:
                Cle = "BdSrv" + Mask.format(i);
                BD = new CfgBD();
                BD.m_Name = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Name", "NULL");
                if (BD.m_Name.equals("NULL")) {
                    type = 2;
                    break;
                }
                BD.m_Designation = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Description", "NULL");
                BD.m_Profil = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "User", "NULL");
                BD.m_Password = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Password", "NULL");
                BD.m_PasswordModified = false;
                BD.m_BDName = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "DB_Name", "NULL");
                int SGBD = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "DB_Manager", 0);
                if (SGBD == 1) {
                    BD.m_SGBD = ID_DB_ORACLE;
                } else {
                    if (SGBD == 2) {
                        BD.m_SGBD = ID_DB_SQL_SERVER;
                    } else {
                        if (SGBD == 3) {
                            BD.m_SGBD = ID_DB_DB2;
                        } else {
                            if (SGBD == 4) {
                                BD.m_SGBD = ID_DB_BTRIEVE;
                            } else {
                                if (SGBD == 5) {
                                    BD.m_SGBD = ID_DB_ODBC;
                                } else {
                                    if (SGBD == 6) {
                                        BD.m_SGBD = ID_DB_JDBC;
                                    } else {
                                        if (SGBD == 7) {
                                            BD.m_SGBD = ID_DB_MYSQL;
                                        } else {
                                            if (SGBD == 8) {
                                                BD.m_SGBD = ID_DB_DATA_SOURCE;
                                            } else {
                                                BD.m_SGBD = "?";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                BD.m_DriverName = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "JDBC_Driver", "NULL");
                // Détermine la base par défaut
                if (BufferedIniFileMgr.getSectionKeyValue(FileToEdit, Cle, "Default", 0) == 1) {
                    BD.m_Default = true;
                } else {
                    BD.m_Default = false;
                }
                i++;
                ListeBD.addElement(BD);
                break;
            case 2:
                Traces.LoadTracesFromFile(FileToEdit);
            case 3:
            // Charge les informations ldap
            LdapInfo.LoadTracesFromFile(FileToEdit);
            case 4:
            return true;
            }
        }
        }
    }

    /**
     * Ecriture de la configuration dans le fichier indiqué
     * 
     * @exception IOException
     */
    protected synchronized void write() throws IOException {
        // Seul read(String) renseigne ConfigFile : une configuration lue depuis une URL n'est pas écrite.
        if (ConfigFile == null) {
            return;
        }
        File f = new File(ConfigFile);
        // Recherche le handle du fichier si connu sinon il est créé.
        java.io.FileOutputStream OutputFile = new java.io.FileOutputStream(f.getCanonicalPath());

        DataOutputStream DataOutput = new DataOutputStream(OutputFile);
        BufferedWriter BuffWriter = new BufferedWriter(new OutputStreamWriter(DataOutput));
        // Flush the stream
        BuffWriter.flush();
        // Close the file
        BuffWriter.close();
        // Indiquer la version utilisée
        IniFileMgr.setSectionKeyValue(ConfigFile, "QUASATO_HEADER_SECTION", "Version", "v1.2.0");
        this.saveItemsToFile(OBJECT_USER, ConfigFile);
        this.saveItemsToFile(OBJECT_BD, ConfigFile);
        // Sauvegarde les traces utilisées
        Traces.saveTracesToFile(ConfigFile);
        // Sauvegarde les informations ldap
        LdapInfo.saveTracesToFile(ConfigFile);
        // Initialise le flag de modification.
        m_ListeModified = false;
    }

    /**
     * Permet de récuperer la liste
     * 
     * @param ObjetTraite
     *            OBJECT_USER utilisateur OBJECT_BD type d'objet demande
     * @return Liste
     */
    protected Vector getListe(int ObjetTraite) {
        switch (ObjetTraite) {
        case OBJECT_USER:
            return ListeUsers;
        default:
            return ListeBD;
        }
    }

    /**
     * Permet de récuperer la taille de la liste
     * 
     * @param ObjetTraite
     *            OBJECT_USER utilisateur OBJECT_BD type d'objet demande
     * @return Taille
     */
    protected int getListeSize(int ObjetTraite) {
        switch (ObjetTraite) {
        case OBJECT_USER:
            return ListeUsers.size();
        default:
            return ListeBD.size();
        }
    }

    /**
     * Permet d'ajouter une occurence dans la liste
     * 
     * @param ObjetTraite
     *            OBJECT_USER utilisateur OBJECT_BD type d'objet demande
     * @param Item
     *            élément à ajouter
     */
    protected void addItem(int ObjetTraite, Object Item) {
        switch (ObjetTraite) {
        case OBJECT_USER:
            ListeUsers.addElement(Item);
            break;
        default:
            ListeBD.addElement(Item);
            break;
        }
        m_ListeModified = true;
    }

    /**
     * Permet de supprimer une occurence dans la liste
     * 
     * @param ObjetTraite
     *            OBJECT_USER utilisateur OBJECT_BD type d'objet demande
     * @param Numero
     *            Index de l'occurence à supprimer
     */
    protected void deleteItem(int ObjetTraite, int Numero) {
        switch (ObjetTraite) {
        case OBJECT_USER:
            ListeUsers.remove(Numero);
            break;
        default:
            ListeBD.remove(Numero);
            break;
        }
        m_ListeModified = true;
    }

    /**
     * Permet de récuperer une occurence dans la liste
     * 
     * @param ObjetTraite
     *            OBJECT_USER utilisateur OBJECT_BD type d'objet demande
     * @param Numero
     *            Index de l'occurence à récupérer
     * @return l'item.
     */
    protected Object getItem(int ObjetTraite, int Numero) {
        switch (ObjetTraite) {
        case OBJECT_USER:
            return ListeUsers.elementAt(Numero);
        default:
            return ListeBD.elementAt(Numero);
        }
    }

    /**
     * Permet de sauver une occurence ddans la liste dans le fichier indiqué
     * 
     * @param ObjetTraite
     *            OBJECT_USER utilisateur OBJECT_BD type d'objet demande
     * @param File
     *            nom du fichier à traiter
     * @exception IOException
     */
    protected void saveItemsToFile(int ObjetTraite, String File) throws IOException {
        DecimalFormat Mask = new DecimalFormat();
        CfgUser User;
        CfgBD BD;
        Cipher Chiffrement;

        String Section;
        switch (ObjetTraite) {
        case OBJECT_USER:
            Mask.applyPattern("0000");
            for (int i = 0; i < ListeUsers.size(); i++) {
                User = (CfgUser) ListeUsers.elementAt(i);
                Section = new String("User" + Mask.format(i));
                IniFileMgr.setSectionKeyValue(File, Section, "Description", User.m_Description);
                IniFileMgr.setSectionKeyValue(File, Section, "User", User.m_Name);
                IniFileMgr.setSectionKeyValue(File, Section, "Context", User.m_Context);
                if (User.m_PasswordModified) {
                    Chiffrement = new Cipher(2);
                    StringBuffer CipheredString = new StringBuffer();
                    Chiffrement.Cryptage(User.m_Name, User.m_Password, CipheredString);
                    IniFileMgr.setSectionKeyValue(File, Section, "Password", CipheredString.toString());
                } else {
                    IniFileMgr.setSectionKeyValue(File, Section, "Password", User.m_Password);
                }
                IniFileMgr.setSectionKeyValue(File, Section, "Alive", User.m_Alive ? "1" : "0");
            }
            break;
        case OBJECT_BD:
            Mask.applyPattern("0000");
            for (int i = 0; i < ListeBD.size(); i++) {
                BD = (CfgBD) ListeBD.elementAt(i);
                Section = new String("BdSrv" + Mask.format(i));
                IniFileMgr.setSectionKeyValue(File, Section, "Name", BD.m_Name);
                IniFileMgr.setSectionKeyValue(File, Section, "Description", BD.m_Designation);
                IniFileMgr.setSectionKeyValue(File, Section, "User", BD.m_Profil);
                // Si il y a eu une modification de password on le crypte sinon non
                if (BD.m_PasswordModified) {
                    Chiffrement = new Cipher(2);
                    StringBuffer CipheredString = new StringBuffer();
                    Chiffrement.Cryptage(BD.m_Profil, BD.m_Password, CipheredString);
                    IniFileMgr.setSectionKeyValue(File, Section, "Password", CipheredString.toString());
                } else {
                    IniFileMgr.setSectionKeyValue(File, Section, "Password", BD.m_Password);
                }
                if (BD.m_SGBD.equals(ID_DB_ORACLE)) {
                    IniFileMgr.setSectionKeyValue(File, Section, "DB_Manager", "1");
                } else {
                    if (BD.m_SGBD.equals(ID_DB_SQL_SERVER)) {
                        IniFileMgr.setSectionKeyValue(File, Section, "DB_Manager", "2");
                    } else {
                        if (BD.m_SGBD.equals(ID_DB_DB2)) {
                            IniFileMgr.setSectionKeyValue(File, Section, "DB_Manager", "3");
                        } else {
                            if (BD.m_SGBD.equals(ID_DB_BTRIEVE)) {
                                IniFileMgr.setSectionKeyValue(File, Section, "DB_Manager", "4");
                            } else {
                                if (BD.m_SGBD.equals(ID_DB_ODBC)) {
                                    IniFileMgr.setSectionKeyValue(File, Section, "DB_Manager", "5");
                                } else {
                                    if (BD.m_SGBD.equals(ID_DB_JDBC)) {
                                        IniFileMgr.setSectionKeyValue(File, Section, "DB_Manager", "6");
                                    } else {
                                        if (BD.m_SGBD.equals(ID_DB_MYSQL)) {
                                            IniFileMgr.setSectionKeyValue(File, Section, "DB_Manager", "7");
                                        } else {
                                            if (BD.m_SGBD.equals(ID_DB_DATA_SOURCE)) {
                                                IniFileMgr.setSectionKeyValue(File, Section, "DB_Manager", "8");
                                            } else {
                                                IniFileMgr.setSectionKeyValue(File, Section, "DB_Manager", "0");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                IniFileMgr.setSectionKeyValue(File, Section, "DB_Name", BD.m_BDName);
                IniFileMgr.setSectionKeyValue(File, Section, "JDBC_Driver", BD.m_DriverName);
                // Si c'est la base par défaut on l'indique
                IniFileMgr.setSectionKeyValue(File, Section, "Default", BD.m_Default ? "1" : "0");
            }
            break;
        }
    }

    /**
     * Permet de vérifier l'authentification d'un utilisateur
     * 
     * @param User
     *            nom de l'utilisateur
     * @param Password
     *            mot de passe associé
     */
    public int IsUserPasswordOK(String User, String Password) {
        boolean found;
        Cipher C;
        CfgUser UserVar;
        int i, cr = 0;
        StringBuffer PasswordTraduit = new StringBuffer();
        // Pas d'utilisateur et pas de fichier de configuration
       if ((ListeUsers.size() == 0) && (BufferedIniFileMgr.isFileExist(ConfigFile) == false)) {
           return 5;
       }
        found = false;
        UserVar = new CfgUser();
        // Déchiffrement du mot de passe
        C = new Cipher(2);
        C.DeCryptage(User, Password, PasswordTraduit);
        for (i = 0; i < ListeUsers.size(); i++) {
            UserVar = (CfgUser) ListeUsers.elementAt(i);
            // Comparaison avec l'utilisateur
            if (UserVar.m_Name.equals(User)) {
                found = true;
                break;
            }
        }
        // Pas trouvé :
        // Soit LDAP est positionnée et il faut autorisé le bind
        if (found == false && LdapInfo.m_Mode != 0 && LdapInfo.m_DefautLdap == true && !"".equals(LdapInfo.m_DefautContext)) {
            UserVar = new CfgUser();
            UserVar.m_Alive = true;
            UserVar.m_Context = LdapInfo.m_DefautContext;
            UserVar.m_Description = "";
            UserVar.m_Name = User;
            UserVar.m_Password = "";
            UserVar.m_PasswordModified = false;
        } else {
        // Soit il sort
            if (found == false) {
                return 1;
            }
        }
        // Traite le contennu ldap ou non
        switch (LdapInfo.m_Mode) {
        case 0:
            // Sans ldap : contrôle du mot de passe stocké
            if (UserVar.m_Alive == false) {
                cr = 2;
            } else {
                // Déchiffrement du mot de passe
                StringBuffer PasswordTraduit2 = new StringBuffer();
                C.DeCryptage(UserVar.m_Name, UserVar.m_Password, PasswordTraduit2);
                if (PasswordTraduit2.toString().equals(PasswordTraduit.toString()) == false) {
                    cr = 3;
                }
            }
            break;
        case 1:

            // si pas de domaine mais un defaut domain il faut positionner
            // Pour cela il faut qu'il n'y ait pas un domain utilisateur dans cet uf
            if (User.indexOf("\\") == -1 && LdapInfo.m_DefautDomain.length() > 0) {
                User = LdapInfo.m_DefautDomain + "\\" + User;
            }
            // sinon si on a pas de domain et pas de filtre on ne fait rien.
            if (LdapInfo.m_DefautDomain.length() == 0 && LdapInfo.m_DNFilter.length() > 0) {
                User = LdapInfo.m_DNFilter.substring(0, LdapInfo.m_DNFilter.indexOf("%")) + User + LdapInfo.m_DNFilter.substring(LdapInfo.m_DNFilter.indexOf("%") + 1, LdapInfo.m_DNFilter.length());
            }
            // En clair
            /**
             * Connexion au serveur Ldap avec les propriétés suivantes : com.sun.jndi.ldap.LdapCtxFactory :
             * provider factory class nom de l'hôte serveur . port du serveur . login . mot de passe
             */
            // Contexte ldap
            Properties p_Properties = new Properties();
            p_Properties.put(Context.SECURITY_AUTHENTICATION, "simple");
            p_Properties.put(Context.SECURITY_PRINCIPAL, User);
            p_Properties.put(Context.SECURITY_CREDENTIALS, PasswordTraduit.toString());
            p_Properties.put("java.naming.ldap.version", String.valueOf(3));
            p_Properties.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
            // Nom de l'hôte serveur
            p_Properties.put(Context.PROVIDER_URL, "ldap://" + LdapInfo.m_Host + ":" + LdapInfo.m_Port);
            // Un mot de passe vide donnerait une connexion anonyme
            if (PasswordTraduit.length() == 0) {
                p_Properties.clear();
                cr = 1;
                break;
            }
            try {
                new InitialDirContext(p_Properties).close();
            } catch (NamingException e) {
                pv_WriteConnectLog("NamingException Failed to connect to " + LdapInfo.m_Host + e.toString(), User);
                p_Properties.clear();
                cr = 1;
            }
            break;
        case 2:
            // si pas de domaine mais un defaut domain il faut positionner
            // Pour cela il faut qu'il n'y ait pas un domain utilisateur dans cet uf
            if (User.indexOf('\\') == -1 && LdapInfo.m_DefautDomain.length() > 0) {
                User = LdapInfo.m_DefautDomain + "\\" + User;
            }
            // sinon si on a pas de domain et pas de filtre on ne fait rien.
            if (LdapInfo.m_DefautDomain.length() == 0 && LdapInfo.m_DNFilter.length() > 0) {
                User = LdapInfo.m_DNFilter.substring(0, LdapInfo.m_DNFilter.indexOf("%")) + User + LdapInfo.m_DNFilter.substring(LdapInfo.m_DNFilter.indexOf("%") + 1, LdapInfo.m_DNFilter.length());
            }

            // Connexion au serveur Ldap en SSL avec les propriétés suivantes :
            // com.sun.jndi.ldap.LdapCtxFactory : provider factory class
            // nom de l'hôte serveur .
            // port du serveur .
            // login .
            // mot de passe
            p_Properties = new Properties();
            p_Properties.put(Context.SECURITY_PROTOCOL, "ssl");
            p_Properties.put(Context.SECURITY_PRINCIPAL, User);
            p_Properties.put(Context.SECURITY_CREDENTIALS, PasswordTraduit.toString());
            p_Properties.put("java.naming.ldap.version", String.valueOf(3));
            // Contexte ldap
            p_Properties.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
            // Nom de l'hôte serveur
            p_Properties.put(Context.PROVIDER_URL, "ldaps://" + LdapInfo.m_Host + ":" + LdapInfo.m_Port);
            // Un mot de passe vide donnerait une connexion anonyme
            if (PasswordTraduit.length() == 0) {
                p_Properties.clear();
                cr = 1;
                break;
            }
            try {
                new InitialDirContext(p_Properties).close();
            } catch (NamingException e) {
                pv_WriteConnectLog(ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable").getString("ID_ERROR_CONNECT_LDAP") + LdapInfo.m_Host + e.toString(), User);
                p_Properties.clear();
                cr = 1;
            }
            break;
        case 3:
            pv_WriteConnectLog(ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable").getString("ID_ERROR_UNSUPPORTED_MODE") + LdapInfo.m_Host, User);
            cr = 4;
            break;
        default:
            break;
        }
        return cr;
    }

    /**
     * Invalidation de l'utilisateur passé en paramètre
     * 
     * @param User
     *            utilisateur à invalider
     */
    public synchronized void invalidUser(String User) {
        boolean found;
        CfgUser UserVar;
        int i;

        found = false;
        UserVar = new CfgUser();
        for (i = 0; i < ListeUsers.size(); i++) {
            UserVar = (CfgUser) ListeUsers.elementAt(i);
            if (UserVar.m_Name.equals(User)) {
                found = true;
                break;
            }
        }
        if (found == true) {
            UserVar.m_Alive = false;
            try {
                write();
            }
            catch (Exception e) {
                // Trace l'erreur dans le fichier courant
                QuasatoMsgErreur.ErrPrintStackTrace(e);
            }
        }
    }

    /**
     * Retourne le contexte associé à l'utilisateur passé en paramètre
     * 
     * @param User
     *            utilisateur recherché
     * @return le contexte associé
     */
    public String getContext(String User) {
        boolean found;
        CfgUser UserVar;
        int i;

        found = false;
        UserVar = new CfgUser();
        for (i = 0; i < ListeUsers.size(); i++) {
            UserVar = (CfgUser) ListeUsers.elementAt(i);
            if (UserVar.m_Name.equals(User)) {
                found = true;
                break;
            }
        }
        if (found == true) {
            if (UserVar.m_Context != null && UserVar.m_Context.equals(new String("")) == false) {
                return UserVar.m_Context;
            } else {
                return null;
            }
        } else {
        // utilisateur non trouvé le context par défaut du ldap
            if (LdapInfo.m_Mode != 0 && LdapInfo.m_DefautLdap == true && !"".equals(LdapInfo.m_DefautContext)) {
                return LdapInfo.m_DefautContext;
            }
            return null;
        }
    }

    /**
     * Positionne les valeurs associées à la base indiquée
     * 
     * @param NomBD
     *            nom de la base à chercher
     * @param driverBD
     *            driver associé à la base
     * @param UrlBD
     *            URL associé
     * @param User
     *            nom associé à la base
     * @param Password
     *            password associé à la base
     * @return un code statut *NONE si il n'y a pas de base à gérer.
     */
    public int getUrlBD(String NomBD, StringBuffer driverBD, StringBuffer UrlBD, StringBuffer User, StringBuffer Password) {
        boolean found;
        CfgBD BDVar;
        Cipher C;
        int i;
        StringBuffer PasswordTraduit = new StringBuffer();
        found = false;
        BDVar = new CfgBD();
        // La liste de base de données didt *NONE
        if (NomBD.equals("*NONE")) {
            return 1;
        }
        // si c'est *DFT rechercher la base par défaut
        if (NomBD.equals("*DFT")) {
            for (i = 0; i < ListeBD.size(); i++) {
                BDVar = (CfgBD) ListeBD.elementAt(i);
                if (BDVar.m_Default == true) {
                    found = true;
                    break;
                }
            }
        } else {
            for (i = 0; i < ListeBD.size(); i++) {
                BDVar = (CfgBD) ListeBD.elementAt(i);
                if (BDVar.m_Name.equals(NomBD)) {
                    found = true;
                    break;
                }
            }
        }
        if (found == false) {
            return -1;
        }
        // Calcule le nom de la base
        UrlBD.setLength(0);
        UrlBD.append(BDVar.m_BDName);
        driverBD.setLength(0);
        driverBD.append(BDVar.m_DriverName);
        if (BDVar.m_Profil.equals(ID_STAR_SAME)) {
            return 2;
        }
        User.setLength(0);
        User.append(BDVar.m_Profil);
        // Initialise l'algorithme de cryptage
        C = new Cipher(2);
        // Dechiffre le pasword stocké dans le fichier de conf
        C.DeCryptage(BDVar.m_Profil, BDVar.m_Password, PasswordTraduit);
        Password.setLength(0);
        Password.append(PasswordTraduit.toString());
        return 0;
    }

    /**
     * Positionne les valeurs associées à la la base par défaut
     * 
     * @param driverBD
     *            driver associé à la base
     * @param UrlBD
     *            URL associé
     * @param User
     *            nom associé à la base
     * @param Password
     *            password associé à la base
     * @return un code statut -1 si il n'y a pas de base par défaut.
     */
    public int getUrlBDDefault(StringBuffer driverBD, StringBuffer UrlBD, StringBuffer User, StringBuffer Password) {
        boolean found;
        CfgBD BDVar;
        Cipher C;
        int i;
        StringBuffer PasswordTraduit = new StringBuffer();
        found = false;
        BDVar = new CfgBD();
        // rechercher la base par défaut enfin de compte
        for (i = 0; i < ListeBD.size(); i++) {
            BDVar = (CfgBD) ListeBD.elementAt(i);
            if (BDVar.m_Default == true) {
                found = true;
                break;
            }
        }
        if (found == false) {
            return -1;
        }
        // Calcule le nom de la base
        UrlBD.setLength(0);
        UrlBD.append(BDVar.m_BDName);
        driverBD.setLength(0);
        driverBD.append(BDVar.m_DriverName);
        if (BDVar.m_Profil.equals(ID_STAR_SAME)) {
            return 2;
        }
        User.setLength(0);
        User.append(BDVar.m_Profil);
        // Initialise l'algorithme de cryptage
        C = new Cipher(2);
        // Dechiffre le pasword stocké dans le fichier de conf
        C.DeCryptage(BDVar.m_Profil, BDVar.m_Password, PasswordTraduit);
        Password.setLength(0);
        Password.append(PasswordTraduit.toString());
        return 0;
    }
    
    /**
     * Vérifie si la BD par défaut est par datasource
     * @return true si la base par défaut est une datasource
     */
    public boolean IsDataSource() {
        boolean found;
        CfgBD BDVar;
        int i;
        found = false;
        BDVar = new CfgBD();
        // rechercher la base par défaut enfin de compte
        for (i = 0; i < ListeBD.size(); i++) {
            BDVar = (CfgBD) ListeBD.elementAt(i);
            if (BDVar.m_Default == true && BDVar.m_SGBD.compareTo(ID_DB_DATA_SOURCE)==0) {
                found = true;
                break;
            }
        }
        return found;
    }

    public String GetDefaultDataSourceName() {
        boolean found;
        CfgBD BDVar;
        int i;
        found = false;
        BDVar = new CfgBD();
        // rechercher la base par défaut enfin de compte
        for (i = 0; i < ListeBD.size(); i++) {
            BDVar = (CfgBD) ListeBD.elementAt(i);
            if (BDVar.m_Default == true && BDVar.m_SGBD.compareTo(ID_DB_DATA_SOURCE)==0) {
                found = true;
                break;
            }
        }
        if (found) {
            return BDVar.m_BDName;
        }
        else
        return null;
    }

    public String GetDefaultDataSourceProfil() {
        boolean found;
        CfgBD BDVar;
        int i;
        found = false;
        BDVar = new CfgBD();
        // rechercher la base par défaut enfin de compte
        for (i = 0; i < ListeBD.size(); i++) {
            BDVar = (CfgBD) ListeBD.elementAt(i);
            if (BDVar.m_Default == true && BDVar.m_SGBD.compareTo(ID_DB_DATA_SOURCE)==0) {
                found = true;
                break;
            }
        }        
        if (found) {
            if (BDVar.m_Profil.equals(ID_STAR_SAME)) {
                return "";
            }
            else {
                return BDVar.m_Profil;
            }            
        }
        else
            return null;
    }

    public String GetDefaultDataSourcePassword() {
        boolean found;
        CfgBD BDVar;
        int i;
        found = false;
        BDVar = new CfgBD();
        // rechercher la base par défaut enfin de compte
        for (i = 0; i < ListeBD.size(); i++) {
            BDVar = (CfgBD) ListeBD.elementAt(i);
            if (BDVar.m_Default == true && BDVar.m_SGBD.compareTo(ID_DB_DATA_SOURCE)==0) {
                found = true;
                break;
            }
        }        
        if (found) {
            StringBuffer PasswordTraduit = new StringBuffer();
            // Initialise l'algorithme de cryptage
            Cipher C = new Cipher(2);
            // Dechiffre le pasword stocké dans le fichier de conf
            C.DeCryptage(BDVar.m_Profil, BDVar.m_Password, PasswordTraduit);
            return PasswordTraduit.toString();
        }
        else
            return null;
    }
    
    /**
     * Retourne la liste des bases de données configurées.
     * 
     * @return les noms des bases
     */
    public String[] getListBD() {
        String[] tabBD = new String[ListeBD.size()];
        for (int i = 0; i < ListeBD.size(); i++) {
            tabBD[i] = ((CfgBD) ListeBD.elementAt(i)).m_Name;
        }
        return tabBD;
    }

    /**
     * Retourne l'info Trace stocké.
     * 
     * @return la configuration des traces
     */
    protected CfgTrace getTrace() {
        return Traces;
    }

    /**
     * Retourne l'info LdapInfo stocké.
     * 
     * @return la configuration ldap
     */
    protected CfgLdap getLdapInfo() {
        return LdapInfo;
    }

    private void pv_WriteConnectLog(String Err, String User) {
        final String CSV_SEP = ", ";
        File TraceFile = null;
        FileWriter fw = null;
        // Si non trouvé on sort.
        if (LdapInfo.m_Log.compareTo("")==0)  {
            return;
        }
        // Teste l'existence du fichier
        try {
            TraceFile = new File(LdapInfo.m_Log);
            try {
                if (TraceFile.canRead()) {
                    fw = new FileWriter(LdapInfo.m_Log, true);
                } else {
                    fw = new FileWriter(LdapInfo.m_Log, false);
                    // Si pas en csv alors il faut ajouter l'entete ligne titre
                    if (!LdapInfo.m_Log.toLowerCase().endsWith("csv")) {
                        fw.write(ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable").getString("ID_HEADER_FILE_LOG") + "\n");
                    }
                }
                synchronized (LstConfigServer.class) {
                    // Format csv ou simple
                    if (LdapInfo.m_Log.toLowerCase().endsWith("csv")) {
                        fw.write(LdapInfo.m_Host + CSV_SEP + Calendar.getInstance().getTime().toString() + CSV_SEP + User + CSV_SEP + Err + "\n");
                    } else {
                        fw.write(LdapInfo.m_Host + " " + Calendar.getInstance().getTime().toString() + " " + User + " => " + Err + "\n");
                    }
                    fw.flush();
                }
            }
            catch (IOException e) {
                // Trace l'erreur dans le fichier courant
                QuasatoMsgErreur.ErrPrintStackTrace(e);
            }
            finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        QuasatoMsgErreur.ErrPrintStackTrace(e);
                    }
                }
            }
        }
        catch (SecurityException se) {
            // Trace l'erreur dans le fichier courant
            QuasatoMsgErreur.ErrPrintStackTrace(se);
        }
    }
}
