package com.quasato.adelia.common;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.naming.InitialContext;

/**
 * <B>CLASSE TECHNIQUE PUBLIQUE.</B>
 * <P>
 * Cette classe retourne certaines chaines de caractères utilisées dans les autres classes de la couche. Cette classe est réservée au traitement
 * en interne.
 */
public final class CommonResourceMgr {

	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé
	 * "Veuillez entrer :<BR>
	 * " à afficher pour les boîtes de saisie de paramètres.
	 */
	static final String ID_PB_ENTREE = "1";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le numéro de version.
	 */
	static final String ID_NUM_VERSION = "2";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé de copyright.
	 */
	static final String ID_COPYRIGHT = "3";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "Standard ... ".
	 */
	static final String ID_STANDARD = "4";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "Gras ... ".
	 */
	static final String ID_GRAS = "5";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "Italique ... ".
	 */
	static final String ID_ITALIQUE = "6";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "Gras Italique ... ".
	 */
	static final String ID_GRAS_ITALIQUE = "7";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "Police".
	 */
	static final String ID_POLICE = "8";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "Aperçu".
	 */
	static final String ID_APERCU = "9";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "OK".
	 */
	static final String ID_OK = "10";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "Annuler".
	 */
	static final String ID_ANNULER = "11";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "Polices".
	 */
	static final String ID_POLICE_2P = "12";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "Style".
	 */
	static final String ID_STYLE = "13";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "Taille".
	 */
	static final String ID_TAILLE = "14";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "Effets".
	 */
	static final String ID_EFFETS = "15";
	/**
	 * Cet identifiant est utilisé par getString() pour retrouver le libellé "Souligné".
	 */
	static final String ID_SOULIGNE = "16";

	public static final short CRSCMGR_OK = 0;
	public static final short CRSCMGR_BUNDLE_NOT_FOUND = 1;
	public static final short CRSCMGR_BUNDLE_STRING_NOT_FOUND = 2;

	/**
	 * This bundle is loaded during class initialization, so if it is missing, the first use of
	 * this class fails.
	 */
	private static final ResourceBundle RES_TEXT = ResourceBundle.getBundle("com.quasato.adelia.common.CommonStringTable");

	/**
	 * Cette méthode extrait la chaîne correspondant à Key. Cette méthode est réservée au paquetage.
	 * 
	 * @param Key
	 *            Clé siginifcative de la chaîne.
	 * @return Chaîne associée à Key.
	 */
	static String getString(String Key) {
		// An unknown key throws MissingResourceException.
		return RES_TEXT.getString(Key);
	}

	/**
	 * Cette méthode extrait la chaîne correspondant a keyword dans le fichier de ressource filename.
	 * 
	 * @param filename
	 *            Nom du fichier de ressources sous la forme classe ou classe/fichierro.
	 * @param keyword
	 *            Mot clé de la chaîne dans filename.
	 * @param resString
	 *            Chaine trouvée dans filename via un tableau de chaine
	 * @return Code d'erreur.
	 */
	public static short getAdeliaResourceString(String filename, String keyword, String resString[]) {
		ResourceBundle res = null;
		short resErrValue = 0;
		// The result is cleared first so that a failure never leaves an earlier value. resString
		// needs at least one element.
		resString[0] = null;

		// Première tentative : jndi (pour serveur jee)
		try {
			// Without a naming context this throws and the local bundle is used instead. The same
			// happens when the name is unbound or not bound to a URL.
			InitialContext initCtx = new InitialContext();

			// The JNDI name is "java:comp/env/url/adelia/" plus filename, and the bound URL must
			// point to a properties file.
			URL url = (URL) initCtx.lookup("java:comp/env/url/adelia/" + filename);
			URLConnection conn = url.openConnection();
			try (InputStream is = conn.getInputStream()) {
				res = new PropertyResourceBundle(is);
			}
		} catch (Exception e) {
			res = null;
		}

		// Deuxième tentative : fichier de ressource en local
		if (res == null)
			try {
				// Here filename is a bundle base name, resolved for the default locale.
				res = ResourceBundle.getBundle(filename);
			} catch (Exception e) {
				res = null;
			}

		if (res != null)
			try {
				// A missing key, or a value that is not a string, gives
				// CRSCMGR_BUNDLE_STRING_NOT_FOUND.
				resString[0] = res.getString(keyword);
			} catch (Exception e) {
				resString[0] = null;
				resErrValue = CommonResourceMgr.CRSCMGR_BUNDLE_STRING_NOT_FOUND;
			}

		else
			resErrValue = CommonResourceMgr.CRSCMGR_BUNDLE_NOT_FOUND;

		return resErrValue;
	}

	/**
	 * Cette méthode extrait la chaîne correspondant a keyword dans le fichier de ressource filename.
	 * 
	 * @param filename
	 *            Nom du fichier de ressources sous la forme classe ou classe/fichierro.
	 * @param keyword
	 *            Mot clé de la chaîne dans filename.
	 * @return Chaine trouvée dans filename.
	 * @exception MissingResourceException
	 *                filename ou keyword n'a pu être trouvé.
	 */
	public static String getAdeliaResourceString(String filename, String keyword) throws MissingResourceException {
		String[] resString = new String[1];
		short resErrValue = CommonResourceMgr.getAdeliaResourceString(filename, keyword, resString);

		// The method above only returns the three CRSCMGR codes, so the default branch is never
		// taken.
		if (resErrValue != CommonResourceMgr.CRSCMGR_OK)
			switch (resErrValue) {
			case CommonResourceMgr.CRSCMGR_BUNDLE_NOT_FOUND:
				throw new MissingResourceException("Bundle [" + filename + "] not found", filename, keyword);
			case CommonResourceMgr.CRSCMGR_BUNDLE_STRING_NOT_FOUND:
				throw new MissingResourceException("String [" + keyword + "] not found in bundle [" + filename + "]", filename, keyword);

			default:
				break;
			}

		return resString[0];
	}

}
