package com.quasato.adelia.template;

/**
 * One state of the automaton: its outgoing transitions and whether input may end here.
 */
class AWSEtatAutomate
{
	AWSTransitionEtat[] m_TabTransitions;
	boolean m_EtatFinal;

	/**********************************************/
	// Constructeur, avec en parametre l'arbre des differentes transitions pour cet etat,
	// et un indicateur signifiant ou non que l'on a la une fin de chaine correcte
	public AWSEtatAutomate (AWSTransitionEtat[] TabTransition, boolean EtatFinal)
	{
		if (TabTransition != null)
			m_TabTransitions = TabTransition;
		else
			// dans le cas ou le tableau de transitions n'est pas transmis en parametre, on lui alloue un tableau vide,
			// on evite ainsi les controles sur null dans le reste du code
			m_TabTransitions = new AWSTransitionEtat[0];
		m_EtatFinal = EtatFinal;
	}

	/**********************************************/
	// Methode retournant le prochain etat ou -1 si la transition n'est pas autorisee
	short isCharAllowed(char car)
	{
		// dans le tableau de transitions, il y a tous les caracteres autorises pour aller
		// d'un etat a un autre
		for (int i = 0; i < m_TabTransitions.length; i++)
		{
			// si le caractere est present dans les transitions autorisees a partir de l'etat courant,
			// on retourne l'etat suivant a atteindre
			if (m_TabTransitions[i].charExist(car) == true)
				return m_TabTransitions[i].m_EtatSuivant;
		}
		// Transitions are tried in array order and the first set holding the character wins.
		// Reaching here, which includes a state with no transitions, means the character is
		// rejected.
		return -1;
	}

}
