package com.quasato.adelia.template;

import dk.brics.automaton.Automaton;
import dk.brics.automaton.RegExp;
import dk.brics.automaton.State;
import dk.brics.automaton.Transition;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Session of a web program (aProgramW). There is no client class loader (PgmSessionCPart skips it
 * for this class) and no window: the locale gives the separators and the date order used to read
 * and write the fields of the page, and m_AWSTAB_AUTOMATE holds one input-control automaton per
 * control code.
 */
public class PgmSessionCWeb extends PgmSessionCPart {

	/** Separateurs imposes a la place de ceux du Locale (formatage des nombres) */
	public boolean m_FIXED_DECIMAL_SEPARATOR_CAR = false;
	public boolean m_FIXED_MILLIER_SEPARATOR_CAR = false;
	public char m_DECIMAL_SEPARATOR_CAR = '.';
	public char m_MILLIER_SEPARATOR_CAR = ',';

	/**
	 * Automates des controles de saisie, indexes par aProgramW.AWS_CTRL_SAISIE_*. Les controles
	 * aucun, majuscule et minuscule (0 a 2) ne passent pas par un automate et restent null.
	 */
	public AWSAutomateCtrlSaisie[] m_AWSTAB_AUTOMATE;

	protected Locale m_Locale = Locale.getDefault();

	public PgmSessionCWeb() {
		super();
		m_AWSTAB_AUTOMATE = sp_createAutomates();
	}

	public Locale getLocale() {
		return m_Locale;
	}

	public char getDecimalSeparatorChar() {
		return m_FIXED_DECIMAL_SEPARATOR_CAR ? m_DECIMAL_SEPARATOR_CAR
				: new DecimalFormatSymbols(m_Locale).getDecimalSeparator();
	}

	public char getGroupingSeparatorChar() {
		return m_FIXED_MILLIER_SEPARATOR_CAR ? m_MILLIER_SEPARATOR_CAR
				: new DecimalFormatSymbols(m_Locale).getGroupingSeparator();
	}

	/** Premier caractere du format court des dates du Locale qui n'est pas une lettre (/ . -) */
	public char getDateSeparatorChar() {
		return sp_firstSeparator(sp_datePattern(), '/');
	}

	/** Premier caractere du format moyen des heures du Locale qui n'est pas une lettre */
	public char getTimeSeparatorChar() {
		return sp_firstSeparator(((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM, m_Locale)).toPattern(), ':');
	}

	/**
	 * Rang (1 a 3) du jour 'd', du mois 'M' et de l'annee 'y' (aProgramW.AWS_PATTERN_*_CHAR) dans
	 * le format court des dates du Locale : pour "dd/MM/yy", 1 donne 'd', 2 'M' et 3 'y'.
	 */
	public char sp_getDatePatternCharOrder(int order) {
		String pattern = sp_datePattern();
		char[] tab = { 'd', 'M', 'y' };
		int[] pos = new int[3];
		for (int i = 0; i < 3; i++)
			pos[i] = pattern.indexOf(tab[i]);
		int found = 0;
		for (int i = 0; i < 3; i++) {
			int rank = 1;
			for (int j = 0; j < 3; j++)
				if (pos[j] < pos[i] || (pos[j] == pos[i] && j < i))
					rank++;
			if (rank == order)
				found = i;
		}
		return tab[found];
	}

	private String sp_datePattern() {
		return ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, m_Locale)).toPattern();
	}

	private static char sp_firstSeparator(String pattern, char dft) {
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (!Character.isLetter(c) && c != '\'' && !Character.isWhitespace(c))
				return c;
		}
		return dft;
	}

	/**
	 * Construit les automates des controles de saisie avec les separateurs de la session. Les
	 * nombres sont controles apres suppression du mot d'edition (chiffres, separateur decimal et
	 * signe '-' en tete, '-' ou "CR" en fin) ; une saisie vide est admise pour les nombres et les
	 * lettres, les zones obligatoires etant controlees avant l'automate.
	 */
	private AWSAutomateCtrlSaisie[] sp_createAutomates() {
		String dec = "\\" + getDecimalSeparatorChar();
		String dat = "\\" + getDateSeparatorChar();
		String tim = "\\" + getTimeSeparatorChar();
		String nombre = "([0-9]+(" + dec + "[0-9]*)?|" + dec + "[0-9]+)";
		String date = "[0-9]+" + dat + "[0-9]+" + dat + "[0-9]+";
		String heure = "[0-9]{1,2}" + tim + "[0-9]{1,2}" + tim + "[0-9]{1,2}";

		// Indices : aProgramW.AWS_CTRL_SAISIE_NUM (3) a AWS_CTRL_SAISIE_TIME_STAMP (11)
		AWSAutomateCtrlSaisie[] tab = new AWSAutomateCtrlSaisie[12];
		tab[3] = sp_createAutomate(nombre + "?");
		tab[4] = sp_createAutomate("(\\-?" + nombre + "|" + nombre + "(\\-|CR))?");
		tab[5] = sp_createAutomate("[A-Z ]*");
		tab[6] = sp_createAutomate("[A-Z0-9 ]*");
		tab[7] = sp_createAutomate("([A-Z$#@][A-Z0-9$#@_.]*)?");
		tab[8] = sp_createAutomate(date);
		tab[9] = sp_createAutomate("[0-9]{6}|[0-9]{8}");
		tab[10] = sp_createAutomate(heure);
		tab[11] = sp_createAutomate(date + "\\-" + heure + tim + "[0-9]{1,3}");
		return tab;
	}

	/**
	 * Traduit l'automate deterministe d'une expression reguliere en table d'etats : l'etat initial
	 * en 0, chaque transition porte la liste de ses caracteres.
	 */
	private static AWSAutomateCtrlSaisie sp_createAutomate(String expression) {
		Automaton auto = new RegExp(expression, RegExp.NONE).toAutomaton();
		ArrayList states = new ArrayList();
		states.add(auto.getInitialState());
		for (Iterator it = auto.getStates().iterator(); it.hasNext();) {
			Object s = it.next();
			if (s != auto.getInitialState())
				states.add(s);
		}
		AWSEtatAutomate[] etats = new AWSEtatAutomate[states.size()];
		for (int i = 0; i < etats.length; i++) {
			State s = (State) states.get(i);
			ArrayList trans = new ArrayList();
			for (Iterator it = s.getTransitions().iterator(); it.hasNext();) {
				Transition t = (Transition) it.next();
				StringBuffer cars = new StringBuffer();
				for (char c = t.getMin(); c <= t.getMax() && c >= t.getMin(); c++)
					cars.append(c);
				trans.add(new AWSTransitionEtat(cars.toString(), (short) states.indexOf(t.getDest())));
			}
			etats[i] = new AWSEtatAutomate((AWSTransitionEtat[]) trans.toArray(new AWSTransitionEtat[0]), s.isAccept());
		}
		return new AWSAutomateCtrlSaisie(etats);
	}
}
