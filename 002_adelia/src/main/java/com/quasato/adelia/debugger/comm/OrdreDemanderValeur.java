/*
 * Asks the debugged program for the value of a variable or a property and stores the answer in the
 * watch. creerCommande builds a get_value command for a variable, or a get_prop command with a
 * property element otherwise. traiter turns a value reply into the display string, or keeps the
 * server's error text as the value.
 */
package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.tools.ValueEncoder;
import com.quasato.adelia.debugger.tools.VarL4GNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Ordre DEMANDER VALEUR (get_value / get_prop)<br>
 * La valeur recue (ou l'erreur) est mise a jour dans le suivi.
 */
class OrdreDemanderValeur extends OrdreValeur {

	OrdreDemanderValeur(VarL4GNode noeudVarProp) {
		super(noeudVarProp, null);
	}

	boolean estTypeDemandeValeur() { return(true); }

	public String toString() {
		return "Demander valeur " + L4GName;
	}

	Document creerCommande() {
		Document cmd = InfosIHMComm.parserCmd.newCommand();
		buildCommandDataVarProp();
		Element eltAction;
		if (isVariable) {
			eltAction = cmd.createElement("get_value");
			Element eltSymbol = creerEltSymbol(cmd);
			Element eltL3G = creerEltL3GSymbol(cmd);
			// The L3G symbol is optional and is nested inside the symbol element only when it
			// exists.
			if (eltL3G != null) eltSymbol.appendChild(eltL3G);
			eltAction.appendChild(eltSymbol);
		}
		else {
			eltAction = cmd.createElement("get_prop");
			eltAction.appendChild(creerEltProperty(cmd));
		}
		cmd.getDocumentElement().appendChild(eltAction);
		return cmd;
	}

	void traiter() {
		// With no ficObj the reply is ignored entirely, and the parent's traiter is not run
		// either.
		if (ficObj == null) return;
		super.traiter();
		if (result == null || result.getDocumentElement() == null) return;
		Element elt = (Element) result.getDocumentElement().getFirstChild();
		if (elt != null && elt.getNodeName().equals("value")) {
			// Hex display overrides the L4G type and packages the value as type 'H'.
			char type = inHexa ? 'H' : L4GDataType.charAt(0);
			value = ValueEncoder.packageString(type, entier(L4GLength, -1), entier(L4GScale, 0), elt.getAttribute("value"));
			// When packageString gives null, the raw attribute is decoded instead.
			if (value == null) value = ValueEncoder.decodeString(elt.getAttribute("value"));
		}
		else {
			// Erreur renvoyee par le serveur : affichee et gardee comme valeur du suivi
			value = Ordre.gererEvenementException(result);
			// With no error text to show, the watch is left unchanged.
			if (value == null) return;
		}
		majValeurDansSuivi();
	}

	/**
	 * Any parse failure gives the default, including null input; for example, entier("abc", 0)
	 * returns 0 and entier(null, -1) returns -1.
	 */
	static int entier(String s, int defaut) {
		try { return Integer.parseInt(s); } catch (Exception e) { return defaut; }
	}

}
