package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.tools.ValueEncoder;
import com.quasato.adelia.debugger.tools.VarL4GNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Ordre MODIFIER VALEUR (set_value / set_prop)<br>
 * En cas de succes la nouvelle valeur est mise a jour dans le suivi.
 */
class OrdreModifierValeur extends OrdreValeur {

	OrdreModifierValeur(VarL4GNode noeudVarProp, Object valeur) {
		super(noeudVarProp, valeur);
	}

	public String toString() {
		return "Modifier valeur " + L4GName;
	}

	Document creerCommande() {
		Document cmd = InfosIHMComm.parserCmd.newCommand();
		buildCommandDataVarProp();
		Element eltAction;
		if (isVariable) {
			eltAction = cmd.createElement("set_value");
			Element eltSymbol = creerEltSymbol(cmd);
			Element eltL3G = creerEltL3GSymbol(cmd);
			if (eltL3G != null) eltSymbol.appendChild(eltL3G);
			eltAction.appendChild(eltSymbol);
		}
		else {
			eltAction = cmd.createElement("set_prop");
			eltAction.appendChild(creerEltProperty(cmd));
		}
		Element eltValue = cmd.createElement("value");
		eltValue.setAttribute("value", valeurCodee());
		eltAction.appendChild(eltValue);
		cmd.getDocumentElement().appendChild(eltAction);
		return cmd;
	}

	/**
	 * @return la valeur au format du protocole (type, longueur et decimales de la variable)
	 */
	private String valeurCodee() {
		char type = inHexa ? 'H' : L4GDataType.length() != 0 ? L4GDataType.charAt(0) : ' ';
		int lg = OrdreDemanderValeur.entier(L4GLength, -1);
		int dc = OrdreDemanderValeur.entier(L4GScale, 0);
		Object v = value;
		if (v instanceof String && type != 'A' && type != 'H') {
			v = ValueEncoder.packageString(type, lg, dc, (String) v);
			if (v != null) value = v;
		}
		return ValueEncoder.packageValue(type, lg, dc, v);
	}

	void traiter() {
		if (ficObj == null) return;
		super.traiter();
		// La valeur n'est mise a jour que si le serveur l'a acceptee
		if (Ordre.analyserResultatCmd(result)) majValeurDansSuivi();
	}

}
