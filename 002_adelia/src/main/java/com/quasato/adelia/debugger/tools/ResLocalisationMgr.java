/*
 * Turns numeric string keys into display text drawn from one ResourceBundle, which is loaded once
 * per instance for either the JVM default locale or a given one and kept for that instance's whole
 * life. The public constants supply the keys, and callers pass one of them to a getString
 * overload. The no-parameter and one-parameter overloads both funnel into the array overload. That
 * overload fetches the raw text and, only when a parameter array is present, runs it through
 * MessageFormat to fill placeholders such as {0}. A null key yields an empty string, a rejected
 * pattern or argument yields the unformatted text, and an absent key still throws.
 */
package com.quasato.adelia.debugger.tools;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Chargement de string de différente loccale
 * 
 *
 */
public final class ResLocalisationMgr
{
		// ----------------------------------------------------------------------
		// MEMBRES PRIVEES
		private ResourceBundle m_ResText;

	// CONSTANTES//
	// id des entites
		public static final String IDS_MNU_FICHIER = "1";
		/**
		 * Each constant's value is the key handed to the bundle, not a number. It is a String, so
		 * compare keys with equals, and it must match a key in the bundle files character for
		 * character, with no padding or leading zeros. From the first constant up to
		 * IDS_ERROR_REINIT_PARAMDBG the values run from "1" to "340" with no gap and no repeat.
		 * Two constants sharing a value would always show the same text.
		 */
		public static final String IDS_MNU_SOURCE= "2";
		public static final String IDS_EXECUTION = "3";
		public static final String IDS_AIDE = "4";
		public static final String IDS_OUVRIR_EXE = "5";
		public static final String IDS_ATTACH_PROCES = "6";
		public static final String IDS_LISTE_DER_PGM_DEBUG = "7";
		public static final String IDS_CONFIGURER = "8";
		public static final String IDS_QUITTER = "9";
		public static final String IDS_OUVRIR_PGM = "10";
		public static final String IDS_FERMER_PGM = "11";
		public static final String IDS_ADD_SUIVI = "12";
		public static final String IDS_AD_BREAKPOINT = "13";
		public static final String IDS_RECHERCHER = "14";
		public static final String IDS_RECH_SUIVANT = "15";
		public static final String IDS_PARAMETRES = "16";
		public static final String IDS_DEMARRER = "17";
		public static final String IDS_ARRETER = "18";
		public static final String IDS_SUSPENDRE = "19";
		public static final String IDS_REPRENDRE = "20";
		public static final String IDS_PAS_A_PAS = "21";
		public static final String IDS_PAS_A_PAS_APPROF = "22";
		public static final String IDS_SORTIR_DU_CONTEXTE = "23";
		public static final String IDS_JUSQU_AU_CURSEUR = "24";
		public static final String IDS_TOOLTIP_OUVRIR_PGM = "25";
		public static final String IDS_TOOLTIP_FERMER_PGM = "26";
		public static final String IDS_TOOLTIP_ADD_SUIVI = "27";
		public static final String IDS_TOOLTIP_AD_BP = "28";
		public static final String IDS_TOOLTIP_RECH = "29";
		public static final String IDS_TOOLTIP_RECH_SUIV = "30";
		public static final String IDS_TOOLTIP_PARAM = "31";
		public static final String IDS_TOOLTIP_DEMARRER = "32";
		public static final String IDS_TOOLTIP_ARRETER = "33";
		public static final String IDS_TOOLTIP_SUSPENDRE = "34";
		public static final String IDS_TOOLTIP_REPRENDRE = "35";
		public static final String IDS_TOOLTIP_PAS_A_PAS = "36";
		public static final String IDS_TOOLTIP_PAS_A_PAS_APPROF = "37";
		public static final String IDS_TOOLTIP_SORTIR_CONT = "38";
		public static final String IDS_TOOLTIP_JUSQU_AU_CURSEUR = "39";
		public static final String IDS_INDEX = "40";
		public static final String IDS_AIDE_GENERALE = "41";
		public static final String IDS_ERROR_FID_NOT_LOADED = "42";
		public static final String IDS_A_PROPOS_DE = "43";
		public static final String IDS_AIDE_FENETRE = "44";
		public static final String IDS_TOOLTIP_AIDE_DEB = "45";
		public static final String IDS_A_PROPOS_DEB = "46";
		public static final String IDS_DEBUG_VISUAL = "47";
		public static final String IDS_SOURCE = "48";
		public static final String IDS_VARIABLES = "49";
		public static final String IDS_MLD = "50";
		public static final String IDS_OBJETS = "51";
		public static final String IDS_MOTS_RESERVES = "52";
		public static final String IDS_TOOLTIP_SUIV_VAR = "53";
		public static final String IDS_TOOLTIP_POINTS_ARRET = "54";
		public static final String IDS_DEBUT_DECL = "55";
		public static final String IDS_DEBUT_INIT = "56";
		public static final String IDS_DEBUT_FENETRE = "57";
		public static final String IDS_DEBUT_OBJET = "58";
		public static final String IDS_DEBUT_GEST_EVT = "59";
		public static final String IDS_DEBUT_EVT = "60";
		public static final String IDS_DEBUT_VERIF = "61";
		public static final String IDS_DEBUT_VALID = "62";		
		public static final String IDS_DEBUT_TRT_GUIDE = "63";
		public static final String IDS_DEBUT_PROCEDURE = "64";
		public static final String IDS_DEBUT_RUPTURE = "65";
		public static final String IDS_TRT_CHANGEMENT = "66";
		public static final String IDS_TRT_TOTAL = "67";
		public static final String IDS_CHANGEMENT_PAGE = "68";
		public static final String IDS_FIN_DECL = "69";
		public static final String IDS_FIN_INIT = "70";
		public static final String IDS_FIN_FENETRE = "71";
		public static final String IDS_FIN_OBJET = "72";
		public static final String IDS_FIN_GEST_EVT = "73";
		public static final String IDS_FIN_EVT = "74";
		public static final String IDS_FIN_VERIF = "75";
		public static final String IDS_FIN_VALID = "76";
		public static final String IDS_FIN_TRT_GUIDE = "77";
		public static final String IDS_FIN_PROCEDURE = "78";
		public static final String IDS_FIN_RUPTURE = "79";
		public static final String IDS_FIN_TRAITEMENT = "80";
		
		/**
		 * The blank line only splits the list visually; numbering carries straight on from "80" to
		 * "81". Inserting or moving a constant renumbers nothing, so every value is fixed by hand.
		 */
		public static final String IDS_ACCEDER_BP_SUIV = "81";
		public static final String IDS_ACCEDER_BP_PREC = "82";
		public static final String IDS_REP_DE_RECH = "83";
		public static final String IDS_ATTR_DU_SOURCE = "84";
		public static final String IDS_PREFERENCES = "85";
		public static final String IDS_AJOUTER = "86";
		public static final String IDS_RETIRER = "87";
		public static final String IDS_VERS_LE_HAUT = "88";
		public static final String IDS_VERS_LE_BAS = "89";
		public static final String IDS_CONFIG_DEBUG = "90";
		public static final String IDS_MODIFIER = "91";
		public static final String IDS_ANNULER = "92";
		
		public static final String IDS_TAILLE_INDENT_BLOCS = "93";
		public static final String IDS_DEB_ET_FIN_BLOC = "94";
		public static final String IDS_POLICE = "95";
		public static final String IDS_COULEUR_TEXTE = "96";
		public static final String IDS_COULEUR_FOND = "97";
		public static final String IDS_LIGNE_EXEC = "98";
		public static final String IDS_LIGNE_NON_EXEC = "99";
		public static final String IDS_APERCU = "100";
		public static final String IDS_CHOISIR_POLICE = "101";
		public static final String IDS_CHOISIR_COULEUR_TEXTE = "102";
		public static final String IDS_CHOISIR_COULEUR_FOND = "103";
		public static final String IDS_CHOISIR_REP = "104";
		public static final String IDS_VERIF_REP_FICHIER = "105";
		
		public static final String IDS_NB_PGMS_DEB_CONSERVES = "106";
		public static final String IDS_CECI_EST_UN_COMMENTAIRE = "107";
		public static final String IDS_UNECHAINE = "108";
		public static final String IDS_UNENTIERCOURT = "109";
		public static final String IDS_REP_DE_PERF = "110";
		public static final String IDS_FID = "111";
		
		public static final String IDS_ATTACHEMENT_PROC = "112";
		public static final String IDS_WINDOWS = "113";
		public static final String IDS_PARAM_EXE = "114";
		public static final String IDS_OUVRIR_EXECUTABLE = "115";
		public static final String IDS_WIN_EXE = "116";
		public static final String IDS_JAVA_EXE = "117";
		public static final String IDS_ALL_EXE = "118";
		
		public static final String IDS_CHERCHER_DU_TEXTE = "119";
		public static final String IDS_CHERCHER_2_PTS = "120";
		public static final String IDS_MOTS_ENTIERS = "121";
		public static final String IDS_DIFF_MAJ_MIN = "122";
		public static final String IDS_EN_AVANT = "123";
		public static final String IDS_EN_ARRIERE = "124";
		public static final String IDS_CHERCHER = "125";
		public static final String IDS_OPTIONS = "126";
		public static final String IDS_ACCEDER_SRC = "127";
		public static final String IDS_ACTIVER_BP = "128";
		public static final String IDS_DESACTIVER_BP = "129";
		public static final String IDS_ACTIVER_TOUS_BP = "130";
		public static final String IDS_DESACTIVER_TOUS_BP = "131";
		public static final String IDS_SUPPRIMER_BP = "132";
		public static final String IDS_SUPPRIMER_TOUS_BP = "133";
		public static final String IDS_NOM = "134";
		
		/**
		 * Constants whose names start with IDS_TA_ are keys like any other. Nothing in this class
		 * ties them to a type or checks them, so getString resolves them purely by their text
		 * value.
		 */
		public static final String IDS_TYPE_ADELIA = "135";
		public static final String IDS_TA_ALPHA = "136";
		public static final String IDS_TA_NUM_BIN_2 = "137";
		public static final String IDS_TA_NUM_BIN_4 = "138";
		public static final String IDS_TA_NUM_E = "139";
		public static final String IDS_TA_NUM_P = "140";
		public static final String IDS_TA_DATE = "141";
		public static final String IDS_TA_TIME = "142";
		public static final String IDS_TA_TIMESTAMP = "143";
		public static final String IDS_TA_LISTE = "144";
		public static final String IDS_TA_BOOL = "145";
		public static final String IDS_MESSAGES = "146";
		public static final String IDS_VIDER_LA_LISTE = "147";
		public static final String IDS_VOIR = "148";
		public static final String IDS_LECTURE = "149";
		public static final String IDS_ECRITURE = "150";
		public static final String IDS_ACCES = "151";
		public static final String IDS_LIGNE = "152";
		public static final String IDS_BLOC_INIT = "153";
		public static final String IDS_BLOC_VERIF = "154";
		public static final String IDS_BLOC_VALID = "155";
		public static final String IDS_BLOC_TRT_GUIDE = "156";
		public static final String IDS_SAISIR_TXT_NON_VIDE = "157";
		public static final String IDS_TXT_CAR_INTERDIT = "158";
		public static final String IDS_TXT_NON_TROUVE = "159";
		public static final String IDS_VALEUR = "160";
		public static final String IDS_TITRE_BOITE_MSG = "161";
		public static final String IDS_VOULEZ_VOUS_QUITTER = "162";
		
		public static final String IDS_ERROR_OPEN_FID = "163";
		public static final String IDS_PE_TITRE = "164";
		public static final String IDS_PE_EXECUTABLE = "165";
		public static final String IDS_PE_PARAMETRES = "166";
		public static final String IDS_PE_REPERTOIRE = "167";
		public static final String IDS_PE_PARAMETRES_VM = "168";
		public static final String IDS_PE_CLASSPATH = "169";
		
		public static final String IDS_TA_VUE = "170";
		public static final String IDS_FORCER_GC = "171";
		public static final String IDS_PORT_DEBUGGER = "172";
		
		public static final String IDS_PAS_PROG_ADELIA = "173";
		public static final String IDS_PAS_PROC_ADELIA = "174";
		public static final String IDS_PGM_DEJA_OUVERT = "175";
		public static final String IDS_SVG_ENV_EXEC = "176";
		public static final String IDS_TITRE_BOITE_RECH_PGM = "177";
		
		public static final String IDS_MNU_AFF_HEXA = "178";
		public static final String IDS_MNU_AFF_NORMAL = "179";
		public static final String IDS_MNU_EDITER = "180";
		
		public static final String IDS_INIT_LINES_NON_TROUVEES = "181";
		public static final String IDS_ERROR_VERSION_FID = "182";
		
		public static final String IDS_S_BREAKPOINT = "183";
		public static final String IDS_MNU_MESSAGES = "184";
		public static final String IDS_TOOLTIP_S_BP = "185";
		public static final String IDS_NB_CHAR_VISU = "186";
		public static final String IDS_GENERAL = "187";
		public static final String IDS_DEBOGUEUR_C = "188";
		
		public static final String IDS_SUIVI = "189";
		public static final String IDS_BOITE_MSG = "190";
		public static final String IDS_ERREURS = "191";
		public static final String IDS_WARNINGS = "192";
		public static final String IDS_INFOS = "193";
		public static final String IDS_DEBUG = "194";
		public static final String IDS_MNU_OPTIONS = "195";
		public static final String IDS_SUSPENDU = "196";
		public static final String IDS_EXECUTION_EN_COURS =  "197";
		public static final String IDS_TRAITEMENT_EN_COURS =  "198";
		public static final String IDS_TYPE_LIGNE =  "199";
		public static final String IDS_FERMER_SESSION = "200";
		public static final String IDS_LIGNE_RPG = "201";
		
		/**
		 * Whether a text holds {0}-style placeholders depends only on its bundle entry. The same
		 * key read through the no-parameter getString comes back with its braces left in place.
		 */
		public static final String IDS_MESSAGE_FILE_NOT_FOUND = "202";
		public static final String IDS_MESSAGE_PAS_UN_PROGRAMME = "203";
		public static final String IDS_MESSAGE_DEBUGGER_PORT = "204";
		public static final String IDS_MESSAGE_NOMBRE_CARS_AFFICHAGE = "205";
		public static final String IDS_VALEUR_VRAI = "206";
		public static final String IDS_VALEUR_FAUX = "207";
		public static final String IDS_VALEUR_EXISTE = "208";
		public static final String IDS_VALEUR_N_EXISTE_PAS = "209";
		public static final String IDS_VERSION_DEBOGUEUR_GENERATEUR_INCOMPATIBLES = "210";
		public static final String IDS_VERSION_DEBOGUEUR_GENERATEUR_INCOMPATIBLES_SRV = "211";
		
		
		public static final String IDS_PGM_LIGNE_L4G_PP = "212";
		public static final String IDS_PGM_LIGNE_L4G_SERVEUR_PP = "213";
		public static final String IDS_PGM_SERVEUR_PP = "214";
		public static final String IDS_FID_NO_GENERATION_L3G_DATA = "215";
		public static final String IDS_ERROR_L3G_LINE_NOT_FOUND = "216";
		public static final String IDS_ERROR_PLATEFORM_UNKNONW = "217";
		public static final String IDS_ERROR_INVALID_BREAKPOINT = "218";
				
		public static final String IDS_LIMITE_DBG_AS400_PGM_CHARGES = "219";
		public static final String IDS_ERROR_DBG_CLIENT_PP = "220";
		public static final String IDS_ERROR_DBG_SERVER_PP = "221";
		public static final String IDS_DEMANDE_D_ARRET = "222";
		public static final String IDS_EXECUTION_ARRETEE = "223";
		public static final String IDS_DEMANDE_DE_SUSPENSION = "224";
		public static final String IDS_EXECUTION_SUSPENDUE = "225";
		public static final String IDS_SUSPENSION_DIFFEREE_AS400 = "226";
		
		public static final String IDS_RESULTAT_VIDE = "227";
		public static final String IDS_TRANSMISSION_INIT_LINES = "228";
		public static final String IDS_INIT_LINES_NON_TRANSMISES = "229";
		
		public static final String IDS_DEBUT_INIT_SERVEUR = "230";
		public static final String IDS_FIN_INIT_SERVEUR = "231";
		public static final String IDS_SERVEUR_NON_DEBOGABLE = "232";
		public static final String IDS_DEBUT_SERVICE = "233";
		public static final String IDS_FIN_SERVICE = "234";
		public static final String IDS_ARRET_SERVEUR = "235";
		public static final String IDS_ARRET_CLIENT = "236";
		
		public static final String IDS_PAS_A_PAS_IMPOSSIBLE = "237";
		
		public static final String IDS_ORDRE_DEMARRER = "238";
		public static final String IDS_ORDRE_ATTACHER = "239";
		public static final String IDS_ORDRE_REPRENDRE = "240";
		public static final String IDS_ORDRE_PAS_A_PAS = "241";
		public static final String IDS_ORDRE_PAS_A_PAS_APPROFONDI = "242";
		public static final String IDS_ORDRE_SORTIR_CONTEXTE = "243";
		public static final String IDS_ORDRE_JUSQU_AU_CURSEUR = "244";
		
		/**
		 * This is a separate key ("245") from IDS_PAS_A_PAS_IMPOSSIBLE ("237"). Each needs its own
		 * bundle entry, and changing one text leaves the other unchanged.
		 */
		public static final String IDS_PAS_A_PAS_IMPOSSIBLE2 = "245";
		public static final String IDS_ECHEC_MODIFICATION_VARIABLE = "246";
		public static final String IDS_PAS_A_PAS_INTERDIT = "247";
		
		public static final String IDS_ERREUR_CREATION_FICHIER_TEMP_PP = "248";
		public static final String IDS_ERREUR_ECRITURE_FICHIER_TEMP_PP = "249";
		public static final String IDS_ERREUR_FERMETURE_FICHIER_TEMP_PP = "250";
				
		public static final String IDS_DEBUT_CORRESPONDANCES = "251";
		public static final String IDS_FIN_CORRESPONDANCES = "252";
		
		public static final String IDS_INVALID_BREAKPOINT_CLIENT = "253";
		public static final String IDS_INVALID_BREAKPOINT_SERVER = "254";
		
		public static final String IDS_INVALID_BREAKPOINT_NO_DEBOGABLE_PGM = "255";
		public static final String IDS_FID_NON_CHARGE = "256";
		public static final String IDS_EVENEMENT_INATTENDU = "257";
		public static final String IDS_INVALID_BREAKPOINT_NO_L3G_GENERATED = "258";
		public static final String IDS_LIBELLE_ERREUR_MANQUANT = "259";
		public static final String IDS_VAR_NOT_DEFINED_IN_CONTEXT = "260";
		public static final String IDS_VAR_IS_BEING_LOADED = "261";
		public static final String IDS_RESERVED_WORD_NOT_AVAILABLE = "262";
		public static final String IDS_COULEUR_FOND_SOURCE = "263";
		public static final String IDS_NUMERO_PROPRIETE = "264";
		public static final String IDS_PARTIE_SERVEUR_NON_EXECUTEE = "265";
		
		public static final String IDS_FIN_DOCUMENT_ATTEINTE = "266";
		public static final String IDS_RECH_PRECEDENT = "267";
		public static final String IDS_ATTACHER = "268";
		public static final String IDS_TOOLTIP_RECH_PREC = "269";
		public static final String IDS_TOOLTIP_BP_SUIVANT = "270";
		public static final String IDS_TOOLTIP_BP_PRECEDENT = "271";
		
		public static final String IDS_ERR_LECTURE_FICHIER = "272";
		public static final String IDS_ERR_ECRITURE_FICHIER = "273";
		public static final String IDS_SAUVEGARDER_MESSAGES = "274";
		public static final String IDS_VERIFIER_PARAM_EXEC = "275";
		public static final String IDS_FERMER = "276";
		public static final String IDS_MNU_AFFICHER = "277";
		public static final String IDS_AJOUTER_AU_SUIVI = "278";
		public static final String IDS_POSTES_TAB_EXPLICATIONS_AVEC_RC = "279";
		public static final String IDS_DIMENSION_N = "280";
		public static final String IDS_SYNTAXE = "281";
		public static final String IDS_SAISIE_POSTES_SYNTAXE1 = "282";
		public static final String IDS_SAISIE_POSTES_SYNTAXE2 = "283";
		public static final String IDS_ERR_SAISIE_POSTES_CARACTERES_INVALIDES = "284";
		public static final String IDS_ERR_SAISIE_POSTES_SYNTAXE_INCORRECTE = "285";
		public static final String IDS_ERR_SAISIE_POSTES_POSTE_INVALIDE = "286";
		public static final String IDS_ERR_SAISIE_POSTES_GROUPE_INVALIDE = "287";
		public static final String IDS_PE_OPTIONS_GENERALES = "288";
		public static final String IDS_PE_OPTIONS_JAVA = "289";
		public static final String IDS_TITRE_AJOUTER_DANS_SUIVI = "290";
		public static final String IDS_VOULEZ_VOUS_SUSPENDRE = "291";
		public static final String IDS_TOOLTIP_REOUVRIR_PGM = "292";
		public static final String IDS_LIMITE_VALEUR_ALPHA = "293";
		public static final String IDS_LIMITE_VALEUR_ALPHA_SUITE = "294";
		public static final String IDS_ID = "295";
		public static final String IDS_PROCESSUS = "296";
		
		/**
		 * These two keys ("297", "298") are distinct from IDS_INVALID_BREAKPOINT_CLIENT and
		 * IDS_INVALID_BREAKPOINT_SERVER ("253", "254") above, so each pair has its own bundle
		 * entries.
		 */
		public static final String IDS_INVALID_BREAKPOINT_CLIENT_FOR_SADELIA = "297";
		public static final String IDS_INVALID_BREAKPOINT_SERVER_FOR_SADELIA = "298";
		
		/**
		 * These four keys are consecutive but independent. No call in this class fetches or joins
		 * several keys at once, so each of these texts is obtained with its own getString call.
		 */
		public static final String IDS_JRE_INCOMPATIBLE = "299";
		public static final String IDS_JRE_INCOMPATIBLE_SUITE = "300";
		public static final String IDS_JRE_INCOMPATIBLE_RESUITE = "301";
		public static final String IDS_JRE_INCOMPATIBLE_RERESUITE = "302";
		public static final String IDS_DETECTIONS = "303";
		public static final String IDS_IGNORER = "304";
		public static final String IDS_AFFICHER = "305";
		public static final String IDS_DEMANDER = "306";
		public static final String IDS_ERREURS_RT = "307";
		public static final String IDS_EXPLICATIONS_DETECTION_ERREURS_RT_AVEC_RC = "308";
		public static final String IDS_ERREURS_BD = "309";
		public static final String IDS_ERREURS_APPEL = "310";
		public static final String IDS_ERREURS_MIDDLEWARE = "311";
		public static final String IDS_ERREUR_BD_SQLCODE = "312";
		public static final String IDS_ERREUR_BD_CODE_RETOUR = "313";
		public static final String IDS_ERREUR_APPEL_PGM_CODE_RETOUR = "314";
		public static final String IDS_ERREUR_MIDDLEWARE= "315";
		public static final String IDS_DANS_LE_PGM_AS400 = "316";
		public static final String IDS_DANS_LA_DLL = "317";
		public static final String IDS_DANS_LA_CLASSE = "318";
		public static final String IDS_SUSPENDU_HORS_CONTEXTE_VA = "319";
		public static final String IDS_PILE_VIDE = "320";
		
		public static final String IDS_ERR_INIT_IHM_DBG = "321";
		public static final String IDS_DEMARRER_EN_INVALIDE = "322";
		public static final String IDS_DEMARRER_EN_INVALIDE_SUITE_IHM = "323";
		public static final String IDS_DEMARRER_EN_INVALIDE_SUITE_EXEC = "324";
		
		public static final String IDS_ATTACH_WEB_PROCESS = "325";
		public static final String IDS_SERVEUR_APPLI = "326";
		public static final String IDS_NOM_HOTE = "327";
		public static final String IDS_JPDA_PORT = "328";
		public static final String IDS_CONNECT = "329";
		public static final String IDS_SESSIONS_WEB = "330";
		public static final String IDS_RAFRAICHIR = "331";
		public static final String IDS_PROGRAMME = "332";
		public static final String IDS_HOTE_CLIENT = "333";
		public static final String IDS_DEBUT_RETOUR = "334";
		public static final String IDS_FIN_RETOUR = "335";
		public static final String IDS_BLOC_RETOUR = "336";
		
		public static final String IDS_ERR_HTTP_ATTACH = "337";
		public static final String IDS_ATTACHEMENT_WEB = "338";
		public static final String IDS_ERROR_OPEN_PARAMDBG = "339";
		public static final String IDS_ERROR_REINIT_PARAMDBG= "340";
		
		/**
		 * Past "340" the values jump to separate bands starting at "10000", grouped by name prefix
		 * rather than packed together. A key built at run time from an int, as in
		 * String.valueOf(10051), matches IDS_DBG_ERR_SYMBOL_NOT_FOUND only because these values
		 * are plain decimals without padding.
		 */
		public static final String IDS_DBG_ERR_GENERIC_ERROR = "10000";
		public static final String IDS_DBG_ERR_MIDDLEWARE_ERROR = "10001";
		public static final String IDS_DBG_ERR_UNEXPECTED_RESULTS = "10002";
		
		/**
		 * No constant here holds "10003" to "10009". Looking one of them up works only if the
		 * bundle has an entry for it; otherwise ResourceBundle throws MissingResourceException,
		 * which getString lets through.
		 */
		public static final String IDS_DBG_ERR_INVALID_COMMAND = "10010";
		public static final String IDS_DBG_ERR_UNSUPPORTED = "10011";
		public static final String IDS_DBG_ERR_INVALID_PARAMS = "10012";
		public static final String IDS_DBG_ERR_NOT_VALID_IN_CTX = "10013";
		
		public static final String IDS_DBG_ERR_BAD_DATATYPE = "10050";
		public static final String IDS_DBG_ERR_SYMBOL_NOT_FOUND = "10051";
		public static final String IDS_DBG_ERR_PROPAGATION_ERROR = "10052";
		public static final String IDS_DBG_ERR_PROPERTY_ERROR = "10053";
		public static final String IDS_DBG_ERR_WINDOW_NOT_INITIALIZED = "10054";
		public static final String IDS_DBG_ERR_NULL_VALUE_READ = "10055";
		
		public static final String IDS_DBG_ERR_START_FAILED = "10100";
		public static final String IDS_DBG_ERR_ATTACH_FAILED = "10101";
		public static final String IDS_DBG_ERR_EXCEPTION = "10102";
		public static final String IDS_DBG_ERR_MEMORY_ALLOCATION = "10103";
		public static final String IDS_DBG_ERR_BREAKPOINT_ALREADY_EXISTS = "10104";
		public static final String IDS_DBG_ERR_BREAKPOINT_NOT_EXISTS = "10105";
		public static final String IDS_DBG_ERR_BREAKPOINT_NOT_VALID = "10106";
		public static final String IDS_DBG_ERR_BREAKPOINT_PARTIAL = "10107";
		public static final String IDS_DBG_ERR_BREAKPOINT_DEFERRED = "10108";
		
		/**
		 * "10109" follows "10108" directly despite the blank line, so this group continues the
		 * band begun at "10100".
		 */
		public static final String IDS_DBG_ERR_BREAK_FAILED = "10109";
		public static final String IDS_DBG_ERR_RUNTIME_EXCEPTION = "10110";
		public static final String IDS_DBG_ERR_RUNTIME_WARNING = "10111";
		public static final String IDS_DBG_ERR_VERSION_EXCEPTION_HIGH = "10112";
		public static final String IDS_DBG_ERR_VERSION_EXCEPTION_LOW = "10113";
		
		/**
		 * The IDS_DBG_ERR_WIN_ constants fill "11001" to "11020" with no gap, one per name in the
		 * order shown.
		 */
		public static final String IDS_DBG_ERR_WIN_ACCESS_VIOLATION = "11001";
		public static final String IDS_DBG_ERR_WIN_ARRAY_BOUNDS_EXCEEDED = "11002";
		public static final String IDS_DBG_ERR_WIN_BREAKPOINT = "11003";
		public static final String IDS_DBG_ERR_WIN_DATATYPE_MISALIGNMENT = "11004";
		public static final String IDS_DBG_ERR_WIN_FLT_DENORMAL_OPERAND = "11005";
		public static final String IDS_DBG_ERR_WIN_FLT_DIVIDE_BY_ZERO = "11006";
		public static final String IDS_DBG_ERR_WIN_FLT_INEXACT_RESULT = "11007";
		public static final String IDS_DBG_ERR_WIN_FLT_INVALID_OPERATION = "11008";
		public static final String IDS_DBG_ERR_WIN_FLT_OVERFLOW = "11009";
		public static final String IDS_DBG_ERR_WIN_FLT_STACK_CHECK = "11010";
		public static final String IDS_DBG_ERR_WIN_FLT_UNDERFLOW = "11011";
		public static final String IDS_DBG_ERR_WIN_ILLEGAL_INSTRUCTION = "11012";
		public static final String IDS_DBG_ERR_WIN_IN_PAGE_ERROR = "11013";
		public static final String IDS_DBG_ERR_WIN_INT_DIVIDE_BY_ZERO = "11014";
		public static final String IDS_DBG_ERR_WIN_INT_OVERFLOW = "11015";
		public static final String IDS_DBG_ERR_WIN_INVALID_DISPOSITION = "11016";
		public static final String IDS_DBG_ERR_WIN_NONCONTINUABLE_EXCEPTION = "11017";
		public static final String IDS_DBG_ERR_WIN_PRIV_INSTRUCTION = "11018";
		public static final String IDS_DBG_ERR_WIN_SINGLE_STEP = "11019";
		public static final String IDS_DBG_ERR_WIN_STACK_OVERFLOW = "11020";
		
		public static final String IDS_DBG_ERR_AS400_POSIT = "12001";
		public static final String IDS_DBG_ERR_AS400_LIGNE = "12002";
		public static final String IDS_DBG_ERR_AS400_FILE = "12003";
		public static final String IDS_DBG_ERR_AS400_MAXPG = "12004";
		public static final String IDS_DBG_ERR_AS400_LDTAQ = "12005";
		public static final String IDS_DBG_ERR_AS400_VARIA = "12006";
		public static final String IDS_DBG_ERR_AS400_VALUE = "12007";
		public static final String IDS_DBG_ERR_AS400_BLOCK = "12008";
		public static final String IDS_DBG_ERR_AS400_INILI = "12009";
		public static final String IDS_DBG_ERR_AS400_DIACT = "12010";
		/**
		 * This value skips "12011" and "12012", so the IDS_DBG_ERR_AS400_ band is not contiguous.
		 * Its keys cannot be derived by adding an offset to "12001".
		 */
		public static final String IDS_DBG_ERR_AS400_FILE_NT = "12013";
		
		/**
		 * The band restarts at "12100", and again at "12110" and "12194" below. No constant here
		 * covers the numbers in between.
		 */
		public static final String IDS_DBG_ERR_AS400_VA_NTR = "12100";
		public static final String IDS_DBG_ERR_AS400_LI_NTR = "12101";
		public static final String IDS_DBG_ERR_AS400_PG_NCOU = "12102";
		public static final String IDS_DBG_ERR_AS400_VA_TYPE = "12103";
		
		public static final String IDS_DBG_ERR_AS400_PA_NCR = "12110";
		public static final String IDS_DBG_ERR_AS400_PGM_ND = "12111";
		
		public static final String IDS_DBG_ERR_AS400_ACT_BLA = "12194";
		public static final String IDS_DBG_ERR_AS400_ACTION =  "12195"; 
		public static final String IDS_DBG_ERR_AS400_POINTEUR= "12196"; 
		public static final String IDS_DBG_ERR_AS400_SYNTAXE = "12197";
		public static final String IDS_DBG_ERR_AS400_IRREMED = "12198";
		public static final String IDS_DBG_ERR_AS400_NON_IDE = "12199";
		
		/**
		 * The IDS_DBG_ERR_JAVA_ keys occupy "13001" to "13006" without a gap.
		 */
		public static final String IDS_DBG_ERR_JAVA_NO_DEBUG_INFORMATION = "13001";
		public static final String IDS_DBG_ERR_JAVA_METHOD_INVOCATION_FAILED = "13002";
		public static final String IDS_DBG_ERR_JAVA_METHOD_NOT_FOUND = "13003";
		public static final String IDS_DBG_ERR_JAVA_INVALID_DATE_FORMAT = "13004";
		public static final String IDS_DBG_ERR_JAVA_INVALID_THREAD_CONTEXT = "13005";
		public static final String IDS_DBG_ERR_JAVA_EXCEPTION = "13006";
		 
		/**
		 * The IDS_DBG_ERR_UNIX_SIGNAL_ keys start at "14001" and run by one to "14009".
		 */
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_UNKNOWN = "14001";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_HUP = "14002";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_INT = "14003";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_QUIT = "14004";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_ILL = "14005";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_TRAP = "14006"; 
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_ABRT= "14007"; 
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_IOT = "14008";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_BUS = "14009";
		
		/**
		 * The sequence resumes at "14011", so no constant here holds "14010". From here the values
		 * climb by one to "14034" at IDS_DBG_ERR_UNIX_SIGNAL_SYS.
		 */
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_FPE = "14011";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_KILL = "14012";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_USR1 = "14013"; 
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_SEGV= "14014"; 
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_USR2 = "14015";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_PIPE = "14016";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_ALRM = "14017";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_TERM = "14018";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_STKFLT = "14019"; 
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_CHLD= "14020"; 
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_CONT = "14021";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_STOP = "14022";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_TSTP = "14023";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_TTIN = "14024";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_TTOU = "14025";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_URG = "14026"; 
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_XCPU= "14027"; 
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_XFSZ = "14028";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_VTALRM = "14029";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_PROF = "14030";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_WINCH = "14031";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_IO	= "14032";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_PWR	= "14033";
		public static final String IDS_DBG_ERR_UNIX_SIGNAL_SYS	= "14034";

	// ----------------------------------------------------------------------
	// METHODES PUBLIQUES
	// ----------------------------------------------------------------------
		// Initialisation de la locale par défaut 
		public ResLocalisationMgr() 
		{
			// getBundle looks for the base name as a class or a .properties file on the classpath:
			// first the default locale's candidates, then the base bundle. If none is found it
			// throws MissingResourceException, so construction fails rather than producing an
			// instance without text. The default locale is read only here, so a later
			// Locale.setDefault call does not change this instance's bundle.
			m_ResText = ResourceBundle.getBundle("com.quasato.adelia.debugger.tools.debugBundle", Locale.getDefault());
		}

		// Initialisation d'une locale à partir de son code
		public ResLocalisationMgr(Locale Loc)
		{
			// Same lookup with the caller's locale as the first candidate; a null Loc makes
			// getBundle throw NullPointerException. If no file matches Loc, the lookup falls back
			// to the default locale's files and then the base file. The loaded bundle may
			// therefore not be for Loc, and getLocale reports which one was used.
			m_ResText = ResourceBundle.getBundle("com.quasato.adelia.debugger.tools.debugBundle", Loc);
		}
	
		// getString qui travaille sans parametre
		// Valeur de retour : String
	    // Ressource correspondant a key, ou "" si key est null.
	    // Exceptions :
		//	MissingResourceException if no object for the given key can be found
		//	ClassCastException if the object found for the given key is not a string
		public String getString(String key)
		{
			// The cast to Object[] sends the call to the array overload with no arguments, so the
			// text comes back exactly as stored. MessageFormat is skipped, braces such as {0} stay
			// literal and single quotes are kept. The result therefore differs from the
			// one-parameter overload whenever the text holds quotes or placeholders.
			return getString(key, (Object[]) null);
		}

		// getString qui travaille pour un parametre
		// Valeur de retour : String
	    // Ressource correspondant a key, ou "" si key est null.
	    // Exceptions :
		//	MissingResourceException if no object for the given key can be found
		//	ClassCastException if the object found for the given key is not a string
		public String getString(String key, Object unParam)
		{
			// The argument is wrapped in a one-element array even when unParam is null, so
			// formatting always runs for this overload. A null argument prints as "null" in place
			// of {0}. Each single quote in the pattern is read as MessageFormat quoting: a text
			// such as l'ecran comes out as lecran, and everything after a lone quote is taken
			// literally.
			Object[] param = new Object[1];
			param[0] = unParam;
			
			// Delegating keeps the null-key and rejected-pattern handling in one place, the array
			// overload.
			return getString(key, param);
		}


		// getString qui travaille avec parametre
		// Valeur de retour : String
	    // Ressource correspondant a key, ou "" si key est null,
	    //   parametres eventuellement inclus
	    // Exceptions :
		//	MissingResourceException if no object for the given key can be found
		//	ClassCastException if the object found for the given key is not a string
	    public String getString(String key,Object[] parameters)
	    {
	        // Declared before the try so the IllegalArgumentException handler can return the text
	        // fetched before formatting failed. It is always set when that handler runs, since
	        // only the MessageFormat steps below throw that exception.
	        String msgWithoutParameter = null;
			try
			{
				// Of the exceptions this lookup can raise, only the null-key NullPointerException
				// is turned into a result by the handlers below. The missing-key and wrong-type
				// exceptions pass through both catch blocks to the caller.
				msgWithoutParameter = m_ResText.getString(key);
				// The test is on the array, not its length. An empty array still goes through
				// MessageFormat, so quotes are processed and every placeholder is output as
				// written: "Ligne {0}" stays "Ligne {0}".
				if (parameters != null)
				{
					// With this constructor the pattern is handled with the JVM's default
					// formatting locale, not the bundle's locale, so numbers and dates in
					// placeholders follow that locale. An unbalanced brace or an unknown format
					// type makes it throw IllegalArgumentException.
					MessageFormat msgFormatResult = new MessageFormat(msgWithoutParameter);
					// Argument i fills {i}: with pattern "Ligne {0} sur {1}" and arguments {12,
					// 40}, the result is "Ligne 12 sur 40". Extra arguments are ignored, and a
					// placeholder with no argument, such as {1} when only one is given, is output
					// unchanged. An argument of the wrong kind for a typed placeholder, like a
					// String for {0,number}, throws IllegalArgumentException.
					return msgFormatResult.format(parameters);
				}
				else
					return msgWithoutParameter;
			}
			catch (IllegalArgumentException e)
			{
				// Falls back to the stored text with its placeholders unfilled, so the caller
				// still gets readable text when the pattern or an argument is rejected.
				return msgWithoutParameter;
				//survient si le motif est invalide ou un parametre incorrect
			}
			catch (NullPointerException e)
			{
				// Reached for a null key. Any other NullPointerException thrown inside the try
				// lands here too and likewise turns the whole result into "".
				return "";
			}
	    }

		public Locale getLocale()
		{
			// Returns the locale of the bundle actually loaded, which can differ from the one
			// asked for. If the requested locale has no matching file, the result is the
			// fallback's locale, and it is the root locale when only the base file was found.
			return m_ResText.getLocale();
		}
}
