package com.quasato.adelia.common;

/**
 * Expression régulière compilée en automate fini, confiée au paquetage dk.brics.automaton.
 */
public class RegExp {

    private final dk.brics.automaton.RegExp m_RegExp;

    /**
     * @param Expression expression régulière
     * @param SyntaxFlags options de syntaxe étendue de dk.brics.automaton.RegExp (0 : aucune)
     */
    public RegExp(String Expression, int SyntaxFlags) {
        m_RegExp = new dk.brics.automaton.RegExp(Expression, SyntaxFlags);
    }

    /**
     * Construit l'automate qui reconnaît exactement le langage de l'expression.
     */
    public Automaton toAutomaton() {
        return new Automaton(m_RegExp.toAutomaton());
    }
}
