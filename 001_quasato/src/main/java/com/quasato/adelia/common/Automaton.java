package com.quasato.adelia.common;

/**
 * Automate fini construit par RegExp.toAutomaton().
 */
public class Automaton {

    private final dk.brics.automaton.Automaton m_Automaton;

    Automaton(dk.brics.automaton.Automaton Auto) {
        m_Automaton = Auto;
    }

    /**
     * Vrai si Text entier est reconnu par l'automate.
     */
    public boolean run(String Text) {
        return m_Automaton.run(Text);
    }
}
