/*
 * Lets the user pick elements of an array variable to add to the watch list. addAndUpdateSuiviVar
 * reads the array bounds from the variable's L4G definition in the given context and asks for an
 * entry. analyser turns the entry into {pos1, pos2} pairs, or returns the key of an error message.
 * Each pair is then added through ParserFID.addSuiviVar, its value is requested, and the watch
 * panel is notified.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.ParserXML;
import com.quasato.adelia.debugger.tools.VarL4GNode;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;

/**
 * Saisie des postes d'un tableau a ajouter au suivi.<br>
 * Syntaxe : des groupes separes par ';', un groupe donne un poste par dimension
 * separes par ',', un poste peut etre un intervalle (debut-fin). Exemple : 1-3;5
 */
class DialogParamTableau {

	/**
	 * Demande les postes du tableau, les ajoute au suivi et demande leurs valeurs
	 */
	static void addAndUpdateSuiviVar(InfosPgm infosPgm, Element eltVar, int ctxt) {
		// Without an L4G element for this context there are no bounds, so no dialog is shown.
		Element eltL4G = ParserXML.findFirstChild(ParserFID.rechElementCtxt(eltVar, ctxt), "L4G");
		if (eltL4G == null) return;
		// A missing or non-numeric attribute gives 0, so a dim2 of 0 means a one-dimension array.
		int dim1 = entier(eltL4G.getAttribute("dim1"));
		int dim2 = entier(eltL4G.getAttribute("dim2"));
		int nbDim = dim2 > 0 ? 2 : 1;

		String message = MainInfo.m_ResMgr.getString("279") + "\n" +
						 MainInfo.m_ResMgr.getString("280", new Object[] {eltVar.getAttribute("nom"), new Integer(dim1), new Integer(dim2)}) + "\n" +
						 MainInfo.m_ResMgr.getString("281") + " " + MainInfo.m_ResMgr.getString(nbDim == 1 ? "282" : "283");
		// Cancel returns null, and a blank entry is treated the same way.
		String saisie = JOptionPane.showInputDialog(MainInfo.m_Frame, message, MainInfo.m_ResMgr.getString("290"), JOptionPane.QUESTION_MESSAGE);
		if (saisie == null || saisie.trim().length() == 0) return;

		ArrayList postes = new ArrayList();
		// With one dimension and dim1 = 10, "1-3;5" gives {1,0}, {2,0}, {3,0} and {5,0}.
		String erreur = analyser(saisie, nbDim, dim1, dim2, postes);
		if (erreur != null) {
			JOptionPane.showMessageDialog(MainInfo.m_Frame, MainInfo.m_ResMgr.getString(erreur), MainInfo.m_ResMgr.getString("161"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		for (int i = 0; i < postes.size(); i++) {
			short[] p = (short[]) postes.get(i);
			VarL4GNode node = ParserFID.addSuiviVar(infosPgm, eltVar, p[0], p[1]);
			// A null node only beeps, and the remaining elements are still added.
			if (node == null) {
				Toolkit.getDefaultToolkit().beep();
				continue;
			}
			// The value is requested before the panel is told about the new node.
			MainFrame.getInstance().m_IHMComm.demanderValeur(node);
			MainFrame.getInstance().m_PanInfosDeb.m_PanelSuiviVar.notifyDataInserted(node);
		}
	}

	/**
	 * @return la cle du message d'erreur, null si la saisie est correcte
	 */
	static String analyser(String saisie, int nbDim, int dim1, int dim2, ArrayList postes) {
		// Any character other than a digit, ',', ';', '-' or a space is refused with key 284
		// before any parsing.
		for (int i = 0; i < saisie.length(); i++)
			if ("0123456789,;- ".indexOf(saisie.charAt(i)) < 0)
				return "284";
		// StringTokenizer skips empty groups, so "1;;2" is read as two groups.
		StringTokenizer groupes = new StringTokenizer(saisie, ";");
		while (groupes.hasMoreTokens()) {
			String[] parts = groupes.nextToken().split(",");
			// Each group needs one part per dimension (key 287). split drops trailing empty
			// strings, so "1," has one part.
			if (parts.length != nbDim) return "287";
			int[][] bornes = new int[2][];
			for (int d = 0; d < nbDim; d++) {
				String[] intervalle = parts[d].trim().split("-");
				// "1-2-3" gives three pieces and key 285. "-3" gives {"", "3"}, and its empty
				// start becomes 0, which fails the next check.
				if (intervalle.length < 1 || intervalle.length > 2) return "285";
				int deb = entier(intervalle[0].trim());
				int fin = intervalle.length == 2 ? entier(intervalle[1].trim()) : deb;
				int max = d == 0 ? dim1 : dim2;
				// Both ends must lie in 1..max of their dimension, with fin not below deb.
				// Otherwise key 286 is returned.
				if (deb < 1 || fin < deb || fin > max) return "286";
				bornes[d] = new int[] {deb, fin};
			}
			// Adds the cross product of the ranges. With two dimensions, "1-2,3" gives {1,3} and
			// {2,3}. Overlapping groups add the same element twice. Elements from earlier groups
			// stay in postes when a later group fails.
			for (int p1 = bornes[0][0]; p1 <= bornes[0][1]; p1++) {
				if (nbDim == 1)
					postes.add(new short[] {(short) p1, 0});
				else
					for (int p2 = bornes[1][0]; p2 <= bornes[1][1]; p2++)
						postes.add(new short[] {(short) p1, (short) p2});
			}
		}
		return null;
	}

	/**
	 * Empty, non-numeric or out-of-int-range text gives 0, which the range checks then reject.
	 */
	private static int entier(String s) {
		try { return Integer.parseInt(s); } catch (NumberFormatException e) { return 0; }
	}

}
