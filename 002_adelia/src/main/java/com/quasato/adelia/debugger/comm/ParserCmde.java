package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.tools.DebuggerXMLParser;

import org.w3c.dom.Document;

/**
 * Parser des commandes envoyees au serveur de debogage.
 */
public class ParserCmde extends DebuggerXMLParser {

	/**
	 * @return Document = nouvelle commande vide (&lt;command/&gt;)
	 */
	public Document newCommand() {
		return fromString("<command/>");
	}

}
