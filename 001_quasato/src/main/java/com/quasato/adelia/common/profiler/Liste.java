package com.quasato.adelia.common.profiler;

import java.util.Objects;

/**
 *	The list of string.
 *	This list contains string element.
 */
public class Liste
{
	/**
	 *	The first element of the list.
	 */
	public ElementStr teteListe;
	/**
	 *	The last element of the list.
	 */
	public ElementStr finListe;
	
	/**
	 * The list is never empty: even the no-argument list starts with one empty-string element, and
	 * appends follow it.
	 */
	Liste()
	{
		teteListe = new ElementStr();
		finListe = teteListe;
	}

	Liste(String v)
	{
		teteListe = new ElementStr(v);
		finListe = teteListe;
	}

	/**
	 *	Get the first element of the list.
	 */
	public ElementStr getTeteListe() {
		return teteListe;
	}

	/**
	 *	Add an element at the end of the list
	 *	@param v string value used to create a new element.
	 *	@return the list.
	 */
	public Liste ajouteElementStrListe(String v)	
	{
		ElementStr e = new ElementStr(v);
		e.suivant = null;
		if (teteListe == null)
			teteListe = e;
		else
			finListe.suivant = e;
		finListe = e;	
		return this;
	}
    
    /**
	 *	Delete the specified element of the list
	 *	@param v value used to find the element.
     *  @return the list.
	 */
	public Liste supprimeElementIntListe(String v)
	{
        ElementStr aux;
         
        aux = teteListe;

        // Elements are matched by value (equals), and only the first match is removed.
        if((aux != null) && Objects.equals(aux.valeur, v))
                teteListe = aux.suivant;
        else if (aux != null) {
			while ((aux.suivant != null) && !Objects.equals(aux.suivant.valeur, v))
           		aux = aux.suivant;
			
			if((aux.suivant != null) && Objects.equals(aux.suivant.valeur, v))
			{
				// Keep finListe on the last remaining element so later appends stay attached to
				// the list.
				if(aux.suivant == finListe)
					finListe = aux;
        		aux.suivant = aux.suivant.suivant;
			}
		}
            
        return this;
	}
    
    /**
	 *	Print the element of the list.
	 */
	public void afficherListe()
	{
		ElementStr aux;
		aux = teteListe;
		while(aux != null)
		{
			System.out.print(aux.valeur);
            System.out.print(", ");
			aux = aux.suivant;
		}
        System.out.println();
	}

	/**
	 * Removes and destroys all elements in this list.
	 */
	public void viderListe() {

		// The head element is reused, so the emptied list still holds one empty-string element.
		teteListe.valeur = "";
		teteListe.suivant = null;
		finListe = teteListe;

	}
}
