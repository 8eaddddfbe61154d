/*
 * Lists reserved words in a three-column read-only table and adds the selected word to the watch
 * list. The display language is read once from the program's document when the panel is built. The
 * reserved-word file, held by the shared MainInfo.m_ParserMotsRes, loads the first time this panel
 * becomes the selected tab, and only then is the table model installed. The model reads the shared
 * parser on every call instead of copying its data. Selection, double click, popup and accelerator
 * handling work as in the tree panel, all going through MainFrame's shared add-watch action.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.VarL4GNode;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

//////////////////////
//Classe PanelMotRes
//////////////////////
class PanelMotRes extends JScrollPane implements ChangeListener, MouseListener, KeyListener, ListSelectionListener {
	//////////////////
	//	LES VARIABLES
	//////////////////

	//Tableau de mots reserves
	JTable m_Table;
	// flag d'initialisation de lecture du fichier
	boolean m_InitLoad = false;
	//langue utilisée par le programme
	String m_Lang;
	// menu popups
	JPopupMenu m_PopupMenu;

	//	///////////////////
	//	le modele
	//	///////////////////
	static class MotResModel extends AbstractTableModel {
		private final PanelMotRes panel;

		MotResModel(PanelMotRes p) {
			super();
			// The panel is kept so that getValueAt can read its m_Lang when it fetches a word's
			// name.
			panel = p;
		}

		public String getColumnName(int col) {
			// Column 0 shows the name and column 1 the mode; every other index takes the default
			// header, which column 2 uses.
			switch (col) {
				case 0 :
					return MainInfo.m_ResMgr.getString("134");

				case 1 :
					return MainInfo.m_ResMgr.getString("151");

				default :
					return MainInfo.m_ResMgr.getString("135");
			}
		}

		public int getRowCount() {
			// The row count is read from the shared parser on each call, so the table follows
			// whatever the parser holds at that moment.
			return MainInfo.m_ParserMotsRes.getMotCount();
		}

		public int getColumnCount() {
			return 3;
		}

		public Object getValueAt(int rowIndex, int colIndex) {
			// Only the name depends on the panel's language; mode and L4G text are looked up by
			// row alone, and column 2 is served by the default branch.
			switch (colIndex) {
				case 0 :
					return MainInfo.m_ParserMotsRes.getNomMot(rowIndex, panel.m_Lang);

				case 1 :
					return MainInfo.m_ParserMotsRes.getModeMot(rowIndex);

				default :
					return MainInfo.m_ParserMotsRes.getL4GMot(rowIndex);
			}
		}

		public boolean isCellEditable(int row, int col) {
			// Every cell is read-only, and setValueAt ignores anything written.
			return false;
		}

		public void setValueAt(Object value, int row, int col) {
		}
	};

	//////////////////////
	//Les constructeurs
	//////////////////////

	public PanelMotRes(InfosPgm InfosP) {
		super();
		// The language is fixed here for the panel's lifetime and used both for display and when
		// adding a watch.
		m_Lang = ParserFID.getLangue(InfosP.getDocumentObject());
		// The table starts with JTable's default empty model until pv_InitLoad installs
		// MotResModel.
		m_Table = new JTable();
		setViewportView(m_Table);
		m_Table.addMouseListener(this);
		m_Table.addKeyListener(this);
		// Listening on the selection model lets the UI state be reapplied whenever the selected
		// row changes.
		m_Table.getSelectionModel().addListSelectionListener(this);
		m_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_Table.getSelectionModel();
		pv_CreatePopupMenu();
	}

	//////////////////////////////////////
	//Methodes de l'interface ChangeListener
	//////////////////////////////////////
	public void stateChanged(ChangeEvent e) {
		// Acts only when this panel becomes the selected tab; the file loads and the model is
		// installed once, while the UI state is reapplied on every selection.
		if (((JTabbedPane) e.getSource()).getSelectedComponent() == this) {
			if (!m_InitLoad) {
				pv_InitLoad();
				m_InitLoad = true;
			}
			// adapter l'état de l'IHM
			MainFrame.getInstance().m_PanPgms.appliquerEtatIHM(MainFrame.getInstance().m_EtatIHM);
		}
	}

	/////////////////////////////////////////////////////
	//Methodes de l'interface MouseListener
	/////////////////////////////////////////////////////
	public void mousePressed(MouseEvent e) {
		Point p = e.getPoint();
		int row = m_Table.rowAtPoint(p);
		int col = m_Table.columnAtPoint(p);
		if ((row == -1) || (col == -1))
			return;
		// grab the focus
		m_Table.requestFocus();
		m_Table.changeSelection(row, col, e.isControlDown(), e.isShiftDown());
		if (e.isPopupTrigger())
			m_PopupMenu.show(m_Table, e.getX(), e.getY());
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger())
			m_PopupMenu.show(m_Table, e.getX(), e.getY());
	}

	public void mouseClicked(MouseEvent e) {
		if (((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) && (e.getClickCount() == 2)) {
			Point p = e.getPoint();
			int row = m_Table.rowAtPoint(p);
			int col = m_Table.columnAtPoint(p);
			if ((row == -1) || (col == -1))
				return;
			// grab the focus
			m_Table.requestFocus();
			m_Table.changeSelection(row, col, false, false);
			MainFrame.getInstance().m_ActionPgmAddSuivi.actionPerformed(null);
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	// ajoute le mot réservé sélectionné au suivi
	public void addSuiviAction() {
		// getSelectedRow returns -1 when nothing is selected, and that value goes to the parser
		// unchanged; a null result leads only to a beep.
		VarL4GNode var = MainInfo.m_ParserMotsRes.addSuiviVar(MainFrame.getInstance().getInfosPgmCourant(), m_Table.getSelectedRow(), m_Lang);
		if (var != null) {
			// demande la valeur de la variable
			MainFrame.getInstance().m_IHMComm.demanderValeur(var);
			MainFrame.getInstance().m_PanInfosDeb.m_PanelSuiviVar.notifyDataInserted(var);
		}
		else {
			// une erreur doit s'être produite
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	//	Procédure d'initialisation de l'affichage : chargement du fichier des mots réservés et du modele
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	private void pv_InitLoad() {
		// The file loads only if the shared parser has no document yet, so other panels reuse a
		// file already loaded; if the load leaves the document null, no model is installed and the
		// table stays empty.
		if (MainInfo.m_ParserMotsRes.getDocumentObject() == null)
			MainInfo.m_ParserMotsRes.loadFile();
		if (MainInfo.m_ParserMotsRes.getDocumentObject() != null) {
			MotResModel model = new MotResModel(this);
			m_Table.setModel(model);
			// revalidate makes the scroll pane lay out again for the new row count.
			m_Table.revalidate();
		}
	}

	private void pv_CreatePopupMenu() {
		m_PopupMenu = new JPopupMenu();
		// ajout de la variable au suivi
		JMenuItem tmpItem = m_PopupMenu.add(MainFrame.getInstance().m_ActionPgmAddSuivi);
		// accelerateur
		tmpItem.setAccelerator((KeyStroke) MainFrame.getInstance().m_ActionPgmAddSuivi.getValue(Action.ACCELERATOR_KEY));
	}

	/////////////////////////////////////////////////////
	//Methodes de l'interface KeyListener
	/////////////////////////////////////////////////////
	public void keyPressed(KeyEvent e) {
		KeyStroke key = KeyStroke.getKeyStrokeForEvent(e);
		// A key matching the action's accelerator is always consumed, even when the action is
		// disabled, and runs the action only when it is enabled.
		if (key.equals((KeyStroke) MainFrame.getInstance().m_ActionPgmAddSuivi.getValue(Action.ACCELERATOR_KEY))) {
			if (MainFrame.getInstance().m_ActionPgmAddSuivi.isEnabled()) {
				MainFrame.getInstance().m_ActionPgmAddSuivi.actionPerformed(null);
			}
			e.consume();
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/////////////////////////////////////////////////////
	//Methodes de l'interface ListSelectionListener
	/////////////////////////////////////////////////////
	public void valueChanged(ListSelectionEvent e) {
		// Fires for every selection event, including those sent while the selection is still being
		// adjusted, and each one reapplies the UI state.
		MainFrame.getInstance().m_PanPgms.appliquerEtatIHM(MainFrame.getInstance().m_EtatIHM);
	}

}
