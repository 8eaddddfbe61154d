/*
 * Node of a singly linked server list holding a name, a Liste of strings and a cursor starting at
 * its root.
 */
package com.quasato.adelia.common.profiler;

public class ElementLst
{
	String NomServeur;
	Liste RacineLog,eltCouranteLog;
	ElementLst suivant;

	ElementLst()
	{
		NomServeur = "";
		RacineLog = null;	
		eltCouranteLog = null;
		suivant = null;
	}

	ElementLst(String srv,Liste root)
	{
		this.NomServeur = srv;
		this.RacineLog = root;
		this.eltCouranteLog = root;
		this.suivant = null;
	}
}
