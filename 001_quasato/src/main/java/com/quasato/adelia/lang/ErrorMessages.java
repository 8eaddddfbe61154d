package com.quasato.adelia.lang;

import com.quasato.adelia.visualObj.tools.DlgBoxErrorMessage;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Classe de récupération des messages d'erreurs ADELIA<br>
 * 
 * Ces messages sont définis dans les fichiers properties de ressources de traductions
 */
public final class ErrorMessages
{
	/**
	 * Récupération d'un message d'erreur de niveau 1
	 * @param ressourceName nom du Resource Bundles definissant le bundle à utiliser
	 * @param prefixe préfixe de recherche du message
	 * @param messageNumber clé de recherche du message
	 * @param parameters - paramètres à remplacer dans le message(ils remplacent les {x} dans le message"original")
	 * @return Le String du message formatté
	 */
	static public final String getErrorMessageNiveau1(String ressourceName,
													  String prefixe,
												      String messageNumber,
												      Object[] parameters)
	{
		// DspError true: when the message is missing, a dialog is shown (unless silent mode is on)
		// and "" is returned.
		return p_getMessageError(ressourceName, prefixe, messageNumber, "1", parameters, null, true);
	}// end getErrorMessageNiveau1(String ressourceName, ...

	/**
	 * Récupération d'un message d'erreur de niveau 2
	 * @param ressourceName nom du Resource Bundles definissant le bundle à utiliser
	 * @param prefixe préfixe de recherche du message
	 * @param messageNumber clé de recherche du message
	 * @param parameters - paramètres à remplacer dans le message(ils remplacent les {x} dans le message"original")
	 * @return Le String du message formatté
	 */
	static public final String getErrorMessageNiveau2(String ressourceName,
													  String prefixe,
													  String messageNumber,
													  Object[] parameters)
	{
		return p_getMessageError(ressourceName, prefixe, messageNumber, "2", parameters, null, true);
	}// end getErrorMessageNiveau2(String ressourceName, ...

	/**
	 * Récupération d'un message d'erreur de niveau 1 (cas standard)
	 * @param ressourceName nom du Resource Bundles definissant le bundle à utiliser
	 * @param messageName préfixe + key de recherche du message
	 * @param parameters - paramètres à remplacer dans le message (ils remplacent les {x} dans le message"original")
	 * @return Le String du message formatté
	 */
	static public final String getErrorMessageNiveau1(String ressourceName,
													  String messageName, Object[] parameters)
	{
		// A standard name is exactly 7 characters: a 3-character prefix, then a 4-character
		// number. "ABC0123" splits into "ABC" and "0123". Any other length returns "" without a
		// lookup. A null name throws NullPointerException here.
		if ( messageName.length() != 7 )
			return "";
		return p_getMessageError(ressourceName, messageName.substring(0, 3), messageName.substring(3, 7),
			 					 "1", parameters, null, true);
	}// end getErrorMessageNiveau1(String ressourceName, String messageName, ...

	/**
	 * Récupération d'un message d'erreur de niveau 2 (cas standard)
	 * @param ressourceName nom du Resource Bundles definissant le bundle à utiliser
	 * @param messageName préfixe + key de recherche du message
	 * @param parameters - paramètres à remplacer dans le message (ils remplacent les {x} dans le message"original")
	 * @return Le String du message formatté
	 */
	static public final String getErrorMessageNiveau2(String ressourceName,
													  String messageName,
													  Object[] parameters)
	{
		// Same 7-character split as the level 1 variant.
		if ( messageName.length() != 7 )
			return "";
		return p_getMessageError(ressourceName, messageName.substring(0, 3), messageName.substring(3, 7),
			 					 "2", parameters, null, true);
	}// end getErrorMessageNiveau2(String ressourceName, String messageName, ...

	/**
	 * Récupération d'un message d'erreur de niveau 1
	 * @param ressourceName nom du Resource Bundles definissant le bundle à utiliser
	 * @param prefixe préfixe de recherche du message
	 * @param messageNumber clé de recherche du message
	 * @param parameters - paramètres à remplacer dans le message(ils remplacent les {x} dans le message"original")
	 * @param aLocale locale à utiliser pour le support des messages localisés
	 * @return Le String du message formatté
	 */
	static public final String getErrorWebMessageNiveau1(String ressourceName,
														 String prefixe,
														 String messageNumber,
														 Object[] parameters,
														 Locale aLocale)
	{
		// The web variants pass DspError false, so failures come back as descriptive text and no
		// dialog is opened.
		return p_getMessageError(ressourceName, prefixe, messageNumber, "1", parameters, aLocale, false);
	}// end getErrorWebMessageNiveau1(String ressourceName, ...

	/**
	 * Récupération d'un message d'erreur de niveau 2
	 * @param ressourceName nom du Resource Bundles definissant le bundle à utiliser
	 * @param prefixe préfixe de recherche du message
	 * @param messageNumber clé de recherche du message
	 * @param parameters - paramètres à remplacer dans le message(ils remplacent les {x} dans le message"original")
	 * @param aLocale locale à utiliser pour le support des messages localisés
	 * @return Le String du message formatté
	 */
	static public final String getErrorWebMessageNiveau2(String ressourceName,
														 String prefixe,
														 String messageNumber,
														 Object[] parameters,
														 Locale aLocale)
	{
		return p_getMessageError(ressourceName, prefixe, messageNumber, "2", parameters, aLocale, false);
	}// end getErrorWebMessageNiveau2(String ressourceName, ...

	
	/**
	 * Récupération d'un message d'erreur de niveau 1 (cas standard)
	 * @param ressourceName nom du Resource Bundles definissant le bundle à utiliser
	 * @param messageName préfixe + key de recherche du message
	 * @param parameters - paramètres à remplacer dans le message (ils remplacent les {x} dans le message"original")
	 * @param aLocale locale à utiliser pour le support des messages localisés
	 * @return Le String du message formatté
	 */
	static public final String getErrorWebMessageNiveau1(String ressourceName,
														 String messageName,
														 Object[] parameters,
														 Locale aLocale)
	{
		// Same 7-character split. A wrong length returns "" and no diagnostic text.
		if ( messageName.length() != 7 )
			return "";
		return p_getMessageError(ressourceName, messageName.substring(0, 3), messageName.substring(3, 7),
			 					 "1", parameters, aLocale, false);
	}// end getErrorWebMessageNiveau1(String ressourceName, String messageName, ...

	/**
	 * Récupération d'un message d'erreur de niveau 2 (cas standard)
	 * @param ressourceName nom du Resource Bundles definissant le bundle à utiliser
	 * @param messageName préfixe + key de recherche du message
	 * @param parameters - paramètres à remplacer dans le message (ils remplacent les {x} dans le message"original")
	 * @param aLocale locale à utiliser pour le support des messages localisés
	 * @return Le String du message formatté
	 */
	static public final String getErrorWebMessageNiveau2(String ressourceName,
														 String messageName,
														 Object[] parameters, Locale aLocale)
	{
		if ( messageName.length() != 7 )
			return "";
		return p_getMessageError(ressourceName, messageName.substring(0, 3), messageName.substring(3, 7),
			 					 "2", parameters, aLocale, false);
	}// end getErrorWebMessageNiveau2(String ressourceName, String messageName, ...

	
	/**
	 * Récupération d'un message d'erreur générique
	 * @param ressourceName nom du Resource Bundles definissant le bundle à utiliser
	 * @param prefixe préfixe de recherche du message
	 * @param messageNumber clé de recherche du message
	 * @param messageLevel niveau du message à récupérer
	 * @param parameters - paramètres à remplacer dans le message(ils remplacent les {x} dans le message"original")
	 * @param aLocale locale à utiliser pour le support des messages localisés
	 * @param DspError indique si l'erreur doit être affichée (si false, l'erreur est retournée)
	 * @return Le String du message formatté
	 */
	static private final String p_getMessageError(String ressourceName,
												  String prefixe,
												  String messageNumber,
												  String messageLevel,
												  Object[] parameters,
												  Locale aLocale,
												  boolean DspError)
	{
		// Looks up "<PREFIX><number>_N<level>" in the bundle and applies the parameters. On a
		// missing key, it either returns a diagnostic text or shows a dialog, depending on
		// DspError.
		String MessageWithoutParameter;
		ResourceBundle EMResourceBundle;
		MessageFormat EMMessageFormat = new MessageFormat("");
		StringBuffer CleMessageARetrouver = null;
		Locale EMLocale;
			
		// Without a locale, fr_FR drives both the bundle choice and the number and date formatting
		// of the parameters.
		if ( aLocale == null )
		{
			EMLocale = new Locale("fr", "FR");
		} else
		{
			EMLocale = aLocale;
		}
		// Only the prefix is upper-cased; the number is kept as given. Prefix "abc", number
		// "0123", level "2" give the key "ABC0123_N2".
		try
		{
			// Messages dans le properties de traduction
			EMResourceBundle = ResourceBundle.getBundle(ressourceName, EMLocale);
			// FormatMessage Définition de la locale au format
			EMMessageFormat.setLocale(EMLocale);
			// Préfixe + NumMess de la clé à trouver
			CleMessageARetrouver = new StringBuffer(prefixe.toUpperCase() + messageNumber + "_N" + messageLevel);
			// Message sans paramètres
			MessageWithoutParameter = EMResourceBundle.getString(CleMessageARetrouver.toString());
			// Without parameters, the text is returned raw and MessageFormat is not applied.
			// Quotes and braces in it stay exactly as written. With parameters, they follow
			// MessageFormat quoting rules.
			if ( parameters != null )
			{
				// message format trouvé dans le properties, application des paramètres
				EMMessageFormat.applyPattern(MessageWithoutParameter);
				// A malformed pattern raises IllegalArgumentException, which is caught below and
				// returns "".
				return EMMessageFormat.format(parameters);
			}
			// retour du message sans paramètres
			return MessageWithoutParameter;
		} catch (MissingResourceException e)
		{
			// Raised both when the bundle is missing and when the key is absent. The returned text
			// cannot tell the two apart.
			if ( !DspError )
			{
				// Si le fichier properties ne contient pas le message demandé alors retour du nom
				// du fichier properties + préfix + messageNumber
				return ("com.quasato.adelia.lang.ErrorMessages class : File " + ressourceName +
					    ".properties not found or message " + prefixe + messageNumber + " not found");
			} else
			{
				// Si la boîte de dialogue n'est pas à supprimer (mode silence)
				// un message est affiché pour signaler l'absence du message
				boolean SilentMode = false;
				try
				{
					// Silent mode comes from bundle "CfgParamExec", key "ModeSilence". Only "true"
					// (any case) silences the dialog. A missing bundle or key leaves the dialog
					// on.
					SilentMode = Boolean.valueOf(ResourceBundle.getBundle("CfgParamExec").getString("ModeSilence")).booleanValue();
				} catch (Exception ex)
				{
					// Paramètre de mode silence absent : la boîte de dialogue est affichée
					SilentMode = false;
				}
				if ( !SilentMode )
				{
					// After the dialog, execution falls through to the final return "".
					DlgBoxErrorMessage.displayDlgBoxErrorMessage(null, "File " + ressourceName +
																   ".properties not found or message " +
																   prefixe + messageNumber + " not found", "Error", 1, 1, 0);
				}
			}
		} catch (NullPointerException e)
		{
			// Le préfixe et/ou le messageNumber sont invalides et provoquent une NullPointerException
			// le test suivant permet de supprimer l'erreur selon la valeur spécifié en silence(*.cfg)
			boolean SilentMode = false;
			// Raised for a null prefix, resource name or key. Silent mode is read here before
			// DspError is tested.
			try
			{
				SilentMode = Boolean.valueOf(ResourceBundle.getBundle("CfgParamExec").getString("ModeSilence")).booleanValue();
			} catch (Exception ex)
			{
				// Paramètre de mode silence absent : la boîte de dialogue est affichée
				SilentMode = false;
			}
			if ( !DspError )
			{
				// If the exception came before the key was built (for example, a null prefix), the
				// key prints as "null".
				return ("com.quasato.adelia.lang.ErrorMessages class : Invalid Key [" +
						CleMessageARetrouver + "] in " + ressourceName + ".properties file");
			} else
			{
				// Si la boîte de dialogue n'est pas à supprimer (mode silence)
				// un message est affiché pour signaler l'absence du message
				if ( !SilentMode )
				{
					DlgBoxErrorMessage.displayDlgBoxErrorMessage(null, "Invalid Key - ErrorMessages Class", "Error", 1, 1, 0);
				}
			}
		} catch (IllegalArgumentException e)
		{
			// Message ou paramètres mal formés : retour d'une chaîne vide
			return "";
		}
		// Reached only from a dialog branch, shown or silenced. A caller then gets "", the same as
		// for an empty message.
		return "";
	}// end p_getMessageError(String ressourceName,prefixe, messageNumber, parameters,aLocale)
	
}// end ErrorMessages
