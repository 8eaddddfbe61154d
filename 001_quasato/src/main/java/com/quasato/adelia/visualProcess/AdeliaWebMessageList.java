/*
 * Collects messages raised for a web window and renders them for a JSP page. Each entry carries
 * two text levels, a type code, a target window and control, and an alert-box flag. Callers add
 * entries with one of the addMsgErrElement methods. They then read the entries back as HTML lines
 * for a window and control, as one JavaScript alert string, or as counts, and call clean to empty
 * the list. The list keeps insertion order, so every rendering shows messages in the order they
 * were added.
 */
package com.quasato.adelia.visualProcess;

import java.util.Vector;

public class AdeliaWebMessageList {

	/**
	 * Type codes compared with m_TypeMessage; queryNbMsgErrStop counts only entries carrying code
	 * 0.
	 */
	private static final short TYPEVAMSG_ADELIA_ERREUR = 0;
	private static final short TYPEVAMSG_ADELIA_AVERTISSEMENT = 1;
	private static final short TYPEVAMSG_ADELIA_ANOMALIE = 2;
	private static final short TYPEVAMSG_ADELIA_ENVMSG = 3;
	private static final short TYPEVAMSG_MONITORING = 4;
	private static final short TYPEVAMSG_ADELIA_CLEAR = 5;
	private static final short TYPEVAMSG_NONE = 6;

	/**
	 * Raw Vector of messageErreur entries in insertion order; created once in the constructor and
	 * emptied by clean, never replaced.
	 */
	private Vector m_LstMsgErr = null;

	public AdeliaWebMessageList() {

		m_LstMsgErr = new Vector();


	}

	/**
	 * One stored message; m_Specific decides whether an entry that names a control also shows in
	 * the page-level listing of getErrorMessageJSP.
	 */
	final private class messageErreur {
		public String m_TextNiveau1;
		public String m_TextNiveau2;
		public int m_TypeMessage;
		public String m_NomFenetre;
		public String m_NomControle;
		public boolean m_ModeBoiteAlert;
		public boolean m_Specific;
				

		/**
		 * Each string is copied with new String, so a null text, window or control throws
		 * NullPointerException here; m_Specific keeps its default false.
		 */
		public messageErreur(String S1, String S2, int typeMessage, String nomFenetre, String nomControle, boolean modeBoiteActive) {
			this.m_TextNiveau1 = new String(S1);
			this.m_TextNiveau2 = new String(S2);
			this.m_TypeMessage = typeMessage;
			this.m_NomFenetre = new String(nomFenetre);
			this.m_NomControle = new String(nomControle);
			this.m_ModeBoiteAlert = modeBoiteActive;
		}
		
		public messageErreur(String S1, String S2, int typeMessage, String nomFenetre, String nomControle, boolean modeBoiteActive, boolean Specific) {
			this.m_TextNiveau1 = new String(S1);
			this.m_TextNiveau2 = new String(S2);
			this.m_TypeMessage = typeMessage;
			this.m_NomFenetre = new String(nomFenetre);
			this.m_NomControle = new String(nomControle);
			this.m_ModeBoiteAlert = modeBoiteActive;
			this.m_Specific = Specific;
		}
		
		
	}

	/**
	 * Adds an inline entry with m_Specific false, so it also appears in the page-level listing of
	 * getErrorMessageJSP.
	 */
	final public void addMsgErrElement(String texteN1, String texteN2, int typeMessage, String nomFenetre, String nomControle) {
		m_LstMsgErr.add(new messageErreur(texteN1, texteN2, typeMessage, nomFenetre, nomControle, false));
	}

	/**
	 * Sets m_Specific; true keeps an entry that names a control out of the page-level listing.
	 */
	final public void addMsgErrElement2(String texteN1, String texteN2, int typeMessage, String nomFenetre, String nomControle, boolean Specific) {
	  m_LstMsgErr.add(new messageErreur(texteN1, texteN2, typeMessage, nomFenetre, nomControle, false, Specific));
	}

	/**
	 * Adds an alert-box entry; getErrorMessageJSP skips it, and only getErrorMessageJSPAlert and
	 * getNbErrorMessageJSPAlert see it.
	 */
	final public void addMsgErrElementAlert(String texteN1, String texteN2, int typeMessage, String nomFenetre, String nomControle) {
		m_LstMsgErr.add(new messageErreur(texteN1, texteN2, typeMessage, nomFenetre, nomControle, true, false));
	}

	/**
	 * Counts entries of type TYPEVAMSG_ADELIA_ERREUR, inline or alert; types 0, 1, 0 give 2.
	 */
	final public int queryNbMsgErrStop() {
		int compteur = 0;

		for (int indiceParcours = 0; indiceParcours < m_LstMsgErr.size(); indiceParcours++) {
			if (((AdeliaWebMessageList.messageErreur) m_LstMsgErr.elementAt(indiceParcours)).m_TypeMessage
				== AdeliaWebMessageList.TYPEVAMSG_ADELIA_ERREUR) {
				compteur += 1;
			}
		}

		return compteur;
	}

	final public void clean() {
		m_LstMsgErr.clear();
	}

	/**
	 * Joins inline messages with <BR>; with niveau2 each level-1 text is followed by <BR> and its
	 * level-2 text. Returns an empty string when nothing matches.
	 */
	final public String getErrorMessageJSP(String window, String control, boolean niveau2) {

		boolean AuMoinsUneLigne = false;
		String messageGlobal = new String("");

		// Both names given: only entries for exactly that window and control. Otherwise, entries
		// with no control or not marked specific, whatever their window. With window "W" and
		// control "", entries (W,C,specific) and (W,"",specific) yield only the second.
		if ((window.compareTo("") != 0) && (control.compareTo("") != 0)) {
			for (int indiceParcours = 0; indiceParcours < m_LstMsgErr.size(); indiceParcours++) {
				messageErreur messageCourant = (messageErreur) m_LstMsgErr.elementAt(indiceParcours);
				if ((!messageCourant.m_ModeBoiteAlert) && (messageCourant.m_NomFenetre.compareTo(window) == 0) && (messageCourant.m_NomControle.compareTo(control) == 0)) {
					// The separator goes before every line except the first, so there is no
					// leading or trailing <BR>.
					if (AuMoinsUneLigne)
						messageGlobal = messageGlobal.concat("<BR>");

					messageGlobal = messageGlobal.concat(AdeliaWebMessageList.processStringToHTML(messageCourant.m_TextNiveau1));
					AuMoinsUneLigne = true;

					if (niveau2) {
						messageGlobal = messageGlobal.concat("<BR>");
						messageGlobal = messageGlobal.concat(AdeliaWebMessageList.processStringToHTML(messageCourant.m_TextNiveau2));						
					}
					
				}
			}

		} else {
			for (int indiceParcours = 0; indiceParcours < m_LstMsgErr.size(); indiceParcours++) {
				messageErreur messageCourant = (messageErreur) m_LstMsgErr.elementAt(indiceParcours);
				if (((messageCourant.m_NomControle.length() == 0) || !(messageCourant.m_Specific)) && !(messageCourant.m_ModeBoiteAlert)) {
					if (AuMoinsUneLigne)
						messageGlobal = messageGlobal.concat("<BR>");

					messageGlobal = messageGlobal.concat(AdeliaWebMessageList.processStringToHTML(messageCourant.m_TextNiveau1));
					AuMoinsUneLigne = true;

					if (niveau2) {
						messageGlobal = messageGlobal.concat("<BR>");
						messageGlobal = messageGlobal.concat(AdeliaWebMessageList.processStringToHTML(messageCourant.m_TextNiveau2));
					}
				}
			}

		}

		return messageGlobal;

	}

	/**
	 * Every alert-box entry contributes level-1 text, an escaped newline and level-2 text, with
	 * another escaped newline between entries. The two-character backslash-n sequence is read as a
	 * line break inside a quoted script string.
	 */
	final public String getErrorMessageJSPAlert(String Window) {

		boolean AuMoinsUneLigne = false;
		String messageGlobal = new String("");

		for (int indiceParcours = 0; indiceParcours < m_LstMsgErr.size(); indiceParcours++) {
			messageErreur messageCourant = (messageErreur) m_LstMsgErr.elementAt(indiceParcours);
			if (messageCourant.m_ModeBoiteAlert) {
				if (AuMoinsUneLigne)
					messageGlobal = messageGlobal.concat("\\n");

				messageGlobal = messageGlobal.concat(AdeliaWebMessageList.processStringToAlert(messageCourant.m_TextNiveau1));
				AuMoinsUneLigne = true;
				
				messageGlobal = messageGlobal.concat("\\n");
				messageGlobal = messageGlobal.concat(AdeliaWebMessageList.processStringToAlert(messageCourant.m_TextNiveau2));
			}
		}
		return messageGlobal;

	}
	/**
	 * Counts all alert-box entries, matching the number of blocks getErrorMessageJSPAlert
	 * produces.
	 */
	final public int getNbErrorMessageJSPAlert(String Window) {

		int NbMsgModeBoite = 0;

		for (int indiceParcours = 0; indiceParcours < m_LstMsgErr.size(); indiceParcours++) {
			messageErreur messageCourant = (messageErreur) m_LstMsgErr.elementAt(indiceParcours);
			if (messageCourant.m_ModeBoiteAlert) {
				NbMsgModeBoite++;
			}
		}
		return NbMsgModeBoite;
	}

	/**
	 * Returns the control of the first entry, in insertion order, for this window that names a
	 * control, alert or not; empty string when none does.
	 */
	final public String getFocusControlJSP(String Window) {
		messageErreur messageCourant;
		for (int indiceParcours = 0; indiceParcours < m_LstMsgErr.size(); indiceParcours++) {
			messageCourant = (messageErreur) m_LstMsgErr.elementAt(indiceParcours);
			if ((messageCourant.m_NomFenetre.compareTo(Window) == 0) && (messageCourant.m_NomControle.length() != 0))
				return messageCourant.m_NomControle;
		}
		return "";
	}

	/**
	 * Replaces each newline with <BR> and copies every other character, including < and &,
	 * unchanged; a null StringSrc throws NullPointerException at length().
	 */
	final public static String processStringToHTML(String StringSrc) {
		String result = null;
		int i = 0;
		int lgthSrc = StringSrc.length();
		StringBuffer StrOut = new StringBuffer(lgthSrc);

		for (i = 0; i < lgthSrc; ++i){
			char currChar;
			if ((currChar = StringSrc.charAt(i)) == '\n')
				StrOut.append("<BR>");
			else 
				StrOut.append(currChar);
			
		}
		result = StrOut.toString();
		return result;

	}

	/**
	 * Newlines, backslashes, single quotes and double quotes are escaped for a quoted JavaScript literal, so
	 * it's becomes it\'s.
	 */
	final public static String processStringToAlert(String StringSrc) {
		String result = null;
		int i = 0;
		int lgthSrc = StringSrc.length();
		StringBuffer StrOut = new StringBuffer(lgthSrc);

		// Checks newline, single quote, backslash, then double quote; each escaped character adds
		// one to the length, so a, newline, b (3 chars) becomes 4.
		for (i = 0; i < lgthSrc; ++i){
			char currChar;
			if ((currChar = StringSrc.charAt(i)) == '\n') 
				StrOut.append("\\n");
			else {
				if ((currChar = StringSrc.charAt(i)) == '\'')
					StrOut.append("\\'");
				else {
					if ((currChar = StringSrc.charAt(i)) == '\\')
						StrOut.append("\\\\");
					else if ((currChar = StringSrc.charAt(i)) == '\"')
						StrOut.append("\\\"");
					else 
						StrOut.append(currChar);
				}
			}
		}
		result = StrOut.toString();
		return result;

	}
}
