package com.quasato.adelia.common.profiler;

/**
 *	The element string
 */
public class ElementStr
{
	/**
	 *	the string
	 */
	public String valeur;
	/**
	 *	the next element string
	 */
	public ElementStr suivant;
	/**
	 * The no-argument element holds an empty string, not null, so getValeur never returns null for
	 * it.
	 */
	ElementStr()
	{
		valeur = "";
		suivant = null;
	}

	/**
	 *	get the string
	 *	@return the value
	 */
	public String getValeur() {
		return valeur;
	}

	/**
	 *	get the next element string in the list
	 *	@return the next element string
	 */
	public ElementStr getSuivant() {
		return suivant;
	}

	ElementStr(String v)
	{
		valeur = v;
		suivant = null;
	}
}
