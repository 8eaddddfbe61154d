package com.quasato.adelia.common.profiler;

public class ListeSrv
{
	public ElementLst teteListe;
	public ElementLst finListe;

	/**
	 * Like Liste, the no-argument list starts with one element that has an empty server name and
	 * no log list.
	 */
	ListeSrv()
	{
		teteListe = new ElementLst();
		finListe = teteListe;
	}

	ListeSrv(String srv,Liste l)
	{
		teteListe = new ElementLst(srv,l);
		finListe = teteListe;
	}
	
	/**
	 *	Add an element at the end of the list
	 *	@param srv server name used to create a new element.
	 *	@param l list attached to the new element.
	 *	@return the list.
	 */
	public ListeSrv ajouteElementStrListe(String srv,Liste l)
	{
		ElementLst e = new ElementLst(srv,l);
		e.suivant = null;
		finListe.suivant = e;
		finListe = e;	
		return this;
	}

}
