/*
 * Shows a program's data as a tree table that loads lazily and lets the user add the selected node
 * to the watch list. The root comes from the InfosPgm passed in; its children load the first time
 * this panel becomes the selected tab of its JTabbedPane, and every other node's children load on
 * its first expansion. A tree selection listener keeps the current node in m_VarSel. A double
 * click, the popup menu item and the accelerator key all run MainFrame's shared add-watch action.
 * addSuiviAction hands m_VarSel to ParserFID, asks for the new variable's value, and notifies the
 * watch panel.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MLDNode;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.VarL4GNode;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;

//////////////////////
//Classe PanelMLD
//////////////////////
class PanelMLD extends JScrollPane implements TreeWillExpandListener, javax.swing.event.ChangeListener, MouseListener, TreeSelectionListener, KeyListener {
	//////////////////
	//	LES VARIABLES
	//////////////////

	//Arbre representant les données
	JTreeTable m_Table;
	// Modele
	MLDModel m_MLDModel;
	// flag d'initialisation du chargement
	boolean m_InitLoad = false;
	// menu popup
	JPopupMenu m_PopupMenu;
	//variable courante sélectionnée dans le MLD
	MLDNode m_VarSel;

	//////////////////////
	//Les constructeurs
	//////////////////////

	public PanelMLD(InfosPgm InfosP) {
		super();
		// creation du modele de table
		m_MLDModel = new MLDModel(InfosP);
		// The table wraps the model; the renderer and the expand and selection listeners go on its
		// inner tree, while the mouse and key listeners go on the table itself.
		m_Table = new JTreeTable(m_MLDModel);
		setViewportView(m_Table);
		m_Table.getTree().setCellRenderer(new MLDTreeRenderer(this));
		m_Table.getTree().addTreeWillExpandListener(this);
		m_Table.getTree().addTreeSelectionListener(this);
		// Single selection keeps the selected row and m_VarSel pointing at one node.
		m_Table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_Table.addMouseListener(this);
		m_Table.addKeyListener(this);
		pv_CreatePopupMenu();

		// Stays null until the first tree selection; addSuiviAction passes it to ParserFID as it
		// is.
		m_VarSel = null;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	//	Procédure d'initialisation de l'affichage du modele : chargement de la racine et des premiers fils
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	private void pv_InitLoad() {
		// Loads the root's children, then fires a structure change from the root path so the tree
		// rebuilds its rows; before this the root has no loaded children.
		MLDNode root = (MLDNode) m_MLDModel.getRoot();
		root.loadChild();
		m_MLDModel.fireTreeStructureChanged(m_MLDModel, root.getPath(), null, null);
	}

	//////////////////////////////////////
	//Methodes de l'interface TreeWillExpandListener
	//////////////////////////////////////
	public void treeWillCollapse(TreeExpansionEvent e) {
	}

	public void treeWillExpand(TreeExpansionEvent e) {
		MLDNode node = (MLDNode) e.getPath().getLastPathComponent();
		// Children are loaded and the structure change fired only on the first expansion of a
		// node; later expansions reuse the children already loaded.
		if (!node.m_ExpandedOnce) {
			node.loadChild();
			m_MLDModel.fireTreeStructureChanged(m_MLDModel, node.getPath(), null, null);
			node.m_ExpandedOnce = true;
		}
	}

	//////////////////////////////////////
	//Methodes de l'interface ChangeListener
	//////////////////////////////////////
	public void stateChanged(ChangeEvent e) {
		// Called for every tab switch of the source pane, but acts only when this panel becomes
		// the selected tab; the first time, it loads the root, and each time it reapplies the
		// current UI state.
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
		// rowAtPoint and columnAtPoint return -1 outside any cell, so clicks on empty space are
		// ignored.
		if ((row == -1) || (col == -1))
			return;
		// grab the focus
		m_Table.requestFocus();
		// The row under the cursor is selected before the popup is shown, so the popup's action
		// applies to that row.
		m_Table.changeSelection(row, col, e.isControlDown(), e.isShiftDown());
		if (e.isPopupTrigger())
			m_PopupMenu.show(m_Table, e.getX(), e.getY());
	}

	public void mouseReleased(MouseEvent e) {
		// The popup trigger is checked on both press and release because platforms differ on which
		// of the two events carries it.
		if (e.isPopupTrigger())
			m_PopupMenu.show(m_Table, e.getX(), e.getY());
	}

	public void mouseClicked(MouseEvent e) {
		// Only a double click of the left button counts; it selects the clicked cell alone, with
		// no extend or toggle, and then runs the shared add-watch action.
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

	// ajoute la variable sélectionnée dans le MLD au suivi
	void addSuiviAction() {
		// A null result from ParserFID leads to a beep and nothing else; a non-null variable first
		// has its value requested through the communication object, then is reported to the watch
		// panel so it shows up there.
		VarL4GNode var = ParserFID.addSuiviVar(m_VarSel, 2);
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

	/////////////////////////////////////////////////////
	//Methodes de l'interface TreeSelectionListener
	/////////////////////////////////////////////////////
	//gestionnaire de selection dans l'arbre : mémorise la variable sélectionnée
	public final void valueChanged(TreeSelectionEvent e) {
		// getLastSelectedPathComponent returns null when the selection is cleared, so m_VarSel can
		// go back to null; the UI state is reapplied after every change.
		m_VarSel = (MLDNode) m_Table.getTree().getLastSelectedPathComponent();
		MainFrame.getInstance().m_PanPgms.appliquerEtatIHM(MainFrame.getInstance().m_EtatIHM);
	}

	private void pv_CreatePopupMenu() {
		// JPopupMenu.add(Action) builds an item bound to the action, so the item's text and
		// enabled state follow the shared action; the accelerator is copied only so that the key
		// is shown.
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
		// The key is compared with the action's own accelerator; the event is consumed even when
		// the action is disabled, so the table's default key bindings never see it.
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

	////////////////////////////////////////////
	// Les modeles des donnees de l'arbre
	////////////////////////////////////////////
	class MLDModel extends AbstractTreeTableModel {
		// les noms des colonnes
		protected String[] m_TabNomCol = { MainInfo.m_ResMgr.getString("134"), MainInfo.m_ResMgr.getString("135")};

		// les types des colonnes
		protected Class[] m_TabTypeCol =
			{ TreeTableModel.class, classForName("java.lang.String")};

		/**
		 * The root node is built from the program info; every other node comes from MLDNode's own
		 * child loading.
		 */
		MLDModel(InfosPgm InfosP) {
			// fabrication de la racine de l'arbre
			super(new MLDNode(InfosP));
		}

		public Object getChild(Object Parent, int Index) {
			// Structure queries go straight to the node, so they return only the children loaded
			// so far.
			return ((MLDNode) Parent).getChildren(Index);
		}

		public int getChildCount(Object Parent) {
			return ((MLDNode) Parent).getChildCount();
		}

		public int getColumnCount() {
			return m_TabNomCol.length;
		}

		public String getColumnName(int Column) {
			return m_TabNomCol[Column];
		}

		public Class getColumnClass(int Column) {
			return m_TabTypeCol[Column];
		}

		public Object getValueAt(Object Node, int Column) {
			// Column 0 shows the node's text and column 1 its type; any other index gives null.
			switch (Column) {
				case 0 :
					return Node.toString();

				case 1 :
					return (((MLDNode) Node).getAdeliaType());

				default :
					return null;
			}
		}

		public boolean isLeaf(Object Node) {
			return ((MLDNode) Node).isLeaf();
		}
	};

	////////////////////////////////////////////////////
	// Chargement d'une classe par son nom
	////////////////////////////////////////////////////
	static Class classForName(String className) {
		// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
		// method can be called from a field initializer such as m_TabTypeCol.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// renderer de l'arbre
	static final class MLDTreeRenderer extends DefaultTreeCellRenderer {
		ImageIcon tableIcon;
		ImageIcon defaultIcon;
		private final PanelMLD panel;

		public MLDTreeRenderer(PanelMLD p) {
			super();
			panel = p;
			tableIcon =
				new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/tableBD.gif"));
			defaultIcon =
				new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/variable.gif"));
		}

		public final Component getTreeCellRendererComponent(JTree Arbre, Object Value, boolean Selected, boolean Expanded, boolean IsLeaf, int Row, boolean HasFocus) {
			super.getTreeCellRendererComponent(Arbre, Value, Selected, Expanded, IsLeaf, Row, HasFocus);
			// The path length tells the depth: the root alone has length 1 and its direct children
			// have length 2, so only those children get the table icon; the root and any deeper
			// node get the variable icon.
			setIcon(((MLDNode) Value).getPath().length == 2 ? tableIcon : defaultIcon);
			return this;
		}

	};
}
