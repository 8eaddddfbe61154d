package com.quasato.adelia.template;

/**
 * One transition: any character of m_TabCarAutorises leads to state m_EtatSuivant.
 */
class AWSTransitionEtat
{
	char[] m_TabCarAutorises;
	/**
	 * Index into the automaton's state array, so it must lie within that array's bounds.
	 */
	short m_EtatSuivant;

	/***********************************************/
	// Constructeur, avec en parametre une chaine de caracteres des caracteres admis par la transition,
	// et le prochain etat a atteindre, si ce caractere est bien saisi
	public AWSTransitionEtat (String TabCar, short EtatSuivant)
	{
		// A null string leaves the array null, so this transition matches no character; charExist
		// allows for that.
		if (TabCar != null)
			m_TabCarAutorises = TabCar.toCharArray();
		m_EtatSuivant = EtatSuivant;
	}

	/***********************************************/
	// Verification de l'existence d'un caractere dans la liste des caracteres admis par la transition
	boolean charExist(char car)
	{
		// on deplace l'un apres l'autre chaque caractere pour le comparer a celui passe
		// en parametre
		if (m_TabCarAutorises != null)
			for (int i = 0; i < m_TabCarAutorises.length; i++)
			{
				if (m_TabCarAutorises[i] == car)
					return true;
			}
		// a l'epuisement de la liste sans rencontre d'un caractere == 
		// le caractere n'est pas admis par cette transition
		return false;
	}

}
