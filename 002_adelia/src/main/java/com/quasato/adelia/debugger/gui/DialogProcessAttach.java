/*
 * Asks which process to attach the debugger to. With the native interface, a read-only table lists
 * the processes it fills into fixed-size arrays. Without it, two fields take the process id and
 * executable name. The choice is left in the static fields, which the caller reads after a true
 * return.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.JavaIntf;
import com.quasato.adelia.debugger.tools.MainInfo;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Choix du processus auquel attacher le debogueur.<br>
 * La liste des processus vient de la librairie native (JavaIntf) ; sans elle, l'identifiant
 * et l'executable du processus sont saisis.
 */
class DialogProcessAttach {

	private static final int NB_MAX_PROCESS = 1024;

	/**
	 * These are only meaningful after a true return. A false return can leave values from an
	 * earlier call, or a partly updated state from this one.
	 */
	static int m_processId = 0;
	static String m_processFullName = "";
	static boolean m_AdeliaProgram = false;

	/**
	 * @return true si un processus a ete choisi
	 */
	static boolean execDialogProcessAttach(JavaIntf javaIntf) {
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		JTextField champPid = new JTextField(8);
		JTextField champNom = new JTextField(30);
		JTable table = null;
		int[] pids = new int[NB_MAX_PROCESS];
		String[] groupes = new String[NB_MAX_PROCESS];
		String[] noms = new String[NB_MAX_PROCESS];

		if (javaIntf != null) {
			// nb is the number of entries filled, and row i of the table shows index i of the
			// arrays.
			int nb = javaIntf.getProcessList(pids, groupes, noms);
			DefaultTableModel model = new DefaultTableModel(new Object[] {MainInfo.m_ResMgr.getString("295"), MainInfo.m_ResMgr.getString("296")}, 0) {
				// Cells are read-only, so a double click selects a row instead of starting an
				// edit.
				public boolean isCellEditable(int row, int column) { return false; }
			};
			for (int i = 0; i < nb; i++)
				model.addRow(new Object[] {new Integer(pids[i]), noms[i]});
			table = new JTable(model);
			// Single selection lets getSelectedRow identify one process.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			panel.add(new JScrollPane(table), BorderLayout.CENTER);
		}
		else {
			JPanel saisie = new JPanel(new BorderLayout(5, 5));
			JPanel ligne = new JPanel();
			ligne.add(new JLabel(MainInfo.m_ResMgr.getString("295")));
			ligne.add(champPid);
			saisie.add(ligne, BorderLayout.NORTH);
			ligne = new JPanel();
			ligne.add(new JLabel(MainInfo.m_ResMgr.getString("296")));
			ligne.add(champNom);
			saisie.add(ligne, BorderLayout.SOUTH);
			panel.add(saisie, BorderLayout.CENTER);
		}

		// Any answer other than OK, including closing the window, returns false.
		if (JOptionPane.showConfirmDialog(MainInfo.m_Frame, panel, MainInfo.m_ResMgr.getString("112"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return false;

		try {
			if (table != null) {
				// No sorter is set, so the selected row is also the array index.
				int ligne = table.getSelectedRow();
				if (ligne < 0) return false;
				m_processId = pids[ligne];
				m_processFullName = noms[ligne];
				// Only the native list can tell whether the process is an Adelia program. A manual
				// entry is always marked false.
				m_AdeliaProgram = javaIntf.isProcessAdelia(m_processId);
			}
			else {
				// A non-numeric id throws NumberFormatException and the dialog returns false.
				m_processId = Integer.parseInt(champPid.getText().trim());
				m_processFullName = champNom.getText().trim();
				m_AdeliaProgram = false;
			}
		}
		catch (NumberFormatException e) {
			return false;
		}
		// An empty name refuses the choice even when the id is valid.
		return m_processFullName.length() != 0;
	}

}
