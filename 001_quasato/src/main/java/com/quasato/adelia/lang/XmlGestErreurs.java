package com.quasato.adelia.lang;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Classe permettant la gestion des erreurs de traitement du fichier
 * de données XML.
 * 
 */


class XmlGestErreurs implements ErrorHandler {
	private boolean m_Erreur = false;
	
	/**
	 * Records the error without throwing, so the parser decides whether to go on. Warnings are
	 * ignored.
	 */
	public void fatalError(SAXParseException e)throws SAXException {

		m_Erreur = true;
	}
	public void error(SAXParseException e)throws SAXException {

		m_Erreur = true;
	}
	public void warning(SAXParseException e)throws SAXException {

	}
	/**
	 * Stays true once any error is reported, because nothing resets it.
	 */
	public boolean RecupErreur() {
		return m_Erreur;
	}
}
