package com.quasato.adelia.template;

/**
 * Finite-state check of typed input. States are addressed by their index in m_TabEtats, and index
 * 0 is always the start state.
 */
class AWSAutomateCtrlSaisie
{
	AWSEtatAutomate[] m_TabEtats;

	/***********************************************/
	// Constructeur, avec en parametre l'arbre decrivant l'automate
	public AWSAutomateCtrlSaisie (AWSEtatAutomate[] TabEtat)
	{
		m_TabEtats = TabEtat;
	}

	/***********************************************/
	// Methode de verification des caracteres admis par l'automate
	// retourne true si la chaine est correcte vis-a-vis du formalisme de l'automate
	public boolean checkString(String Value)
	{
		short index;
		// Starting in state 0 means an empty string is accepted only when state 0 is itself final.
		short numEtat = 0;
		boolean error;

		// initialisation des variables
		index = 0;
		error = false;
		// tant que l'on n'a pas atteint la fin de la chaine de caractere et que la verification n'a pas echouee
		while (index < Value.length() && error == false)
		{
			// verification si le caractere suivant est autorise par l'automate.
			// Si oui, recuperation da l'etat auquel ce caractere nous entraine
			numEtat = m_TabEtats[numEtat].isCharAllowed(Value.charAt(index));
			// On rejection numEtat is left at -1, but the return tests error first, so
			// m_TabEtats[-1] is never read.
			if (numEtat == -1)
				// si numEtat contient la valeur -1, c'est que le caractere verifie ne fait pas partie de ceux admis par l'automate
				// et la verification est donc en echec
				error = true;
			else
				// le caractere est autorise et l'on passe au suivant
				index++;
		}
		// la fin de la verification a trois causes:
		//	- echec de la verification
		//	- verification ok et l'etat final atteint est un etat final
		//	- verification ok et l'etat final atteint n'est pas un etat final
		// on ne maitrise la longueur de la chaine que si l'automate admet un etat final pour situer la saisie comme complete
		return error == false && m_TabEtats[numEtat].m_EtatFinal == true ? true : false;
	}

}
