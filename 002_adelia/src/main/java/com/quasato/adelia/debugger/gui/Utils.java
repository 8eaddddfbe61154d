package com.quasato.adelia.debugger.gui;

/**
 * Separateurs de mots du source (recherche de mots entiers).
 */
class Utils {

	static final char[] WORD_SEPARATORS = { ' ', '\t', '\n', '\r', '(', ')', ',', ';', ':', '=', '+', '-', '*', '/', '<', '>', '\'', '"', '.', '[', ']' };

	static boolean isSeparator(char c) {
		for (int i = 0; i < WORD_SEPARATORS.length; i++)
			if (WORD_SEPARATORS[i] == c)
				return true;
		return false;
	}

}
