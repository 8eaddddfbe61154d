/*
 * One automaton edge: the characters that trigger it and the index of the state it leads to.
 */
package com.quasato.adelia.visualObj.tools;

class TransitionEtat
{


    char[] m_TabCarAutorises;
    short m_EtatSuivant;

    public TransitionEtat(String TabCar, short EtatSuivant)
    {
        // With a null string the array stays null and charExist returns false for every character,
        // so this edge is never taken.
        if (TabCar != null)
            this.m_TabCarAutorises = TabCar.toCharArray();

        this.m_EtatSuivant = EtatSuivant;
    }

    boolean charExist(char car)
    {

        if (this.m_TabCarAutorises != null)
        {
            for (int i = 0; i < this.m_TabCarAutorises.length; i++)
            {
                if (this.m_TabCarAutorises[i] == car)
                {
                    return true;
                }
            }
        }
        return false;
    }
}
