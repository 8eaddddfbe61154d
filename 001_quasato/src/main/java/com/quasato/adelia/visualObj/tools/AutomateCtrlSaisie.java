/*
 * Runs a deterministic finite automaton over a string: starting in state 0, each character picks
 * the next state through EtatAutomate.isCharAllowed, and the string is accepted only if every
 * character has a transition and the last state reached is final.
 */
package com.quasato.adelia.visualObj.tools;

class AutomateCtrlSaisie
{

    EtatAutomate[] m_TabEtats;

    public AutomateCtrlSaisie(EtatAutomate[] TabEtat)
    {
        this.m_TabEtats = TabEtat;
    }

    public boolean checkString(String Value)
    {
        short numEtat = 0;
        short index = 0;
        boolean error = false;

        while ((index < Value.length()) && (!error))
        {
            numEtat = this.m_TabEtats[numEtat].isCharAllowed(Value.charAt(index));
            if (numEtat == -1)
            {
                error = true;
            }
            else
                index++;
        }
        if (!error)
        {
            // An empty string never enters the loop, so the result is simply state 0's final flag.
            return this.m_TabEtats[numEtat].m_EtatFinal;
        }
        else
        {
            return false;
        }
    }
}
