/*
 * One automaton state: an ordered list of outgoing transitions and a flag telling whether input
 * may end in this state.
 */
package com.quasato.adelia.visualObj.tools;

class EtatAutomate
{

    TransitionEtat[] m_TabTransitions;
    boolean m_EtatFinal;

    public EtatAutomate(TransitionEtat[] TabTransition, boolean EtatFinal)
    {
        // A null array becomes empty, so the state then rejects every character.
        if (TabTransition != null)
            this.m_TabTransitions = TabTransition;
        else
            this.m_TabTransitions = new TransitionEtat[0];

        this.m_EtatFinal = EtatFinal;
    }

    short isCharAllowed(char car)
    {
        // The first transition containing the character wins, so order matters when character sets
        // overlap; -1 means no transition.
        for (int i = 0; i < this.m_TabTransitions.length; i++)
        {
            if (this.m_TabTransitions[i].charExist(car))
            {
                return this.m_TabTransitions[i].m_EtatSuivant;
            }
        }
        return -1;
    }
}
