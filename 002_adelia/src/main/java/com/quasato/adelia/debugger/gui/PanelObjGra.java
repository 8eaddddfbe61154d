/*
 * Shows a program's graphical objects as a tree table, with an icon picked from each node's meta
 * type, inside one of the program's tabs. Nothing is loaded until the tab is first selected:
 * stateChanged then loads the root's children once through pv_InitLoad. Each other node loads its
 * children the first time it is expanded. A tree selection stores the node in m_VarSel and
 * refreshes the shared menu state. A double-click, the accelerator key or the popup menu all run
 * the shared add-watch action, and addSuiviAction registers m_VarSel through ParserFID.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ObjGraNode;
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

// Onglet de visualisation des classes (objets graphiques)
class PanelObjGra extends JScrollPane
		implements TreeWillExpandListener, ChangeListener, MouseListener, TreeSelectionListener, KeyListener {
	JTreeTable m_Table;
	ObjGraModel m_ObjGraModel;
	/**
	 * Set once the root's children have been loaded, so selecting the tab again does not reload
	 * them.
	 */
	boolean m_InitLoad = false;
	JPopupMenu m_PopupMenu;
	/**
	 * Holds the last selected tree node, or null before any selection or after it is cleared;
	 * addSuiviAction passes it to ParserFID.
	 */
	ObjGraNode m_VarSel; // Membre pour l'action de suivi


	// Constructeur
	public PanelObjGra(InfosPgm InfosP) {
		super();

		// Construction de la table avec les classes
		m_ObjGraModel = new ObjGraModel(InfosP);
		m_Table = new JTreeTable(m_ObjGraModel);
		setViewportView(m_Table);
		m_Table.getTree().setCellRenderer(new ObjGraTreeRenderer(this));
		m_Table.getTree().addTreeWillExpandListener(this);
		m_Table.getTree().addTreeSelectionListener(this);
		// A single selection keeps m_VarSel pointing at the one row the watch action should act
		// on.
		m_Table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_Table.addMouseListener(this);
		m_Table.addKeyListener(this);

		pv_CreatePopupMenu();

		m_VarSel = null;
	}

	/**
	 * Loads the root's children, then fires a structure change rooted at the root so the tree
	 * rebuilds its rows; stateChanged calls it only while m_InitLoad is false.
	 */
	private void pv_InitLoad() {
		// Chargement des fenêtres
		ObjGraNode Node = (ObjGraNode) m_ObjGraModel.getRoot();
		Node.loadChild();
		m_ObjGraModel.fireTreeStructureChanged(m_ObjGraModel, Node.getPath(), null, null);
	}

	// TreeWillExpandListener
	@Override
	public void treeWillCollapse(TreeExpansionEvent e) {
		// Rien
	}

	@Override
	public void treeWillExpand(TreeExpansionEvent e) {
		ObjGraNode Node = (ObjGraNode) e.getPath().getLastPathComponent();

		// Children are loaded only on the first expansion, and later expansions reuse the nodes
		// already built. The structure event must come after loadChild so the tree sees the new
		// children.
		if (!Node.m_ExpandedOnce) {
			Node.loadChild();
			m_ObjGraModel.fireTreeStructureChanged(m_ObjGraModel, Node.getPath(), null, null);
			Node.m_ExpandedOnce = true;
		}
	}

	// ChangeListener
	@Override
	public void stateChanged(ChangeEvent e) {
		// On est sur la table des classes
		JTabbedPane TabPane = (JTabbedPane) e.getSource();
		// This listener sits on the program's inner tab pane, so it fires for every tab switch and
		// only acts when this panel becomes the selected tab.
		if (TabPane.getSelectedComponent() == this) {
			if (!m_InitLoad) {
				pv_InitLoad();
				m_InitLoad = true;
			}

			// Whether add-watch is enabled depends on this tab's tree selection count (tab index 3
			// in PanelPgms.updateMenuOptions), so menus are recomputed on entry.
			MainFrame.getInstance().m_PanPgms.appliquerEtatIHM(MainFrame.getInstance().m_EtatIHM);
		}
	}

	// MouseListener
	@Override
	public void mousePressed(MouseEvent e) {
		// Sélection de la ligne
		Point Pick = e.getPoint();
		int lig = m_Table.rowAtPoint(Pick);
		int col = m_Table.columnAtPoint(Pick);

		// A press outside any cell returns at once, so it neither selects a row nor opens the
		// popup.
		if (col == -1 || lig == -1) {
			return;
		}

		// Selection cumulative OU range
		m_Table.requestFocus();
		// Ctrl toggles and Shift extends the selection, but the single-selection model still
		// allows only one row.
		m_Table.changeSelection(lig, col, e.isControlDown(), e.isShiftDown());

		// Popup menu
		if (e.isPopupTrigger()) {
			// The popup trigger is checked on both press and release because Swing platforms
			// differ on which event carries it.
			m_PopupMenu.show(m_Table, e.getX(), e.getY());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Popup menu
		if (e.isPopupTrigger()) {
			m_PopupMenu.show(m_Table, e.getX(), e.getY());
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Double-clic
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && e.getClickCount() == 2) {
			// Sélection de la ligne
			Point Pick = e.getPoint();
			int lig = m_Table.rowAtPoint(Pick);
			int col = m_Table.columnAtPoint(Pick);

			if (col == -1 || lig == -1) {
				return;
			}

			m_Table.requestFocus();
			// The clicked row is selected with no modifiers before the action runs, so the action
			// works on that row and not on an earlier one.
			m_Table.changeSelection(lig, col, false, false);
	    // Déclenchement de l'action
			MainFrame.getInstance().m_ActionPgmAddSuivi.actionPerformed(null);
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// Rien
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Rien
	}

	// Action Suivi
	void addSuiviAction() {
		// Ajout de la variable au suivi
		VarL4GNode nodeSuivi = ParserFID.addSuiviVar(m_VarSel, 3);
		// A null result means the variable was not added to the watch list, so no value is
		// requested and the user hears a beep.
		if (nodeSuivi != null) {
			// Demande de la valeur
			MainFrame.getInstance().m_IHMComm.demanderValeur(nodeSuivi);

			// Affichage 
			MainFrame.getInstance().m_PanInfosDeb.m_PanelSuiviVar.notifyDataInserted(nodeSuivi);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	// TreeSelectionListener
	@Override
	public final void valueChanged(TreeSelectionEvent e) {
		// Returns null when the selection is cleared, which resets m_VarSel.
		m_VarSel = (ObjGraNode) m_Table.getTree().getLastSelectedPathComponent();
		MainFrame.getInstance().m_PanPgms.appliquerEtatIHM(MainFrame.getInstance().m_EtatIHM);
	}

	// Initialisation du menu contextuel
	private void pv_CreatePopupMenu() {
		m_PopupMenu = new JPopupMenu();
		// The menu item wraps the shared action, so it follows that action's enabled state; the
		// accelerator is copied onto it so the item shows the key.
		JMenuItem MenuItem = m_PopupMenu.add(MainFrame.getInstance().m_ActionPgmAddSuivi);
		MenuItem.setAccelerator((KeyStroke) MainFrame.getInstance().m_ActionPgmAddSuivi.getValue(Action.ACCELERATOR_KEY));
	}

	// KeyListener
	@Override
	public void keyPressed(KeyEvent e) {
		// The key is matched by hand because actionPerformed is called directly, and the isEnabled
		// check stands in for the enablement that this direct call skips.
		if (KeyStroke.getKeyStrokeForEvent(e).equals(
				(KeyStroke) MainFrame.getInstance().m_ActionPgmAddSuivi.getValue(Action.ACCELERATOR_KEY))) {
			if (MainFrame.getInstance().m_ActionPgmAddSuivi.isEnabled()) {
				MainFrame.getInstance().m_ActionPgmAddSuivi.actionPerformed(null);
			}
			// The key event is consumed whenever it matches, even when the action is disabled.
			e.consume();
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Rien
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// Rien
	}

	// Modèle de l'arbre
	class ObjGraModel extends AbstractTreeTableModel {
		/**
		 * Column names come from resource keys; column 0 is the tree column.
		 */
		protected String[] m_TabNomCol = { MainInfo.m_ResMgr.getString("134"), MainInfo.m_ResMgr.getString("135") };

		/**
		 * Declaring column 0 as TreeTableModel marks it as the column JTreeTable draws as a tree.
		 * The static Class fields cache each lookup after its first use.
		 */
		protected Class[] m_TabTypeCol = {
				(treeTableModelClass == null
						? (treeTableModelClass = classForName("com.quasato.adelia.debugger.gui.TreeTableModel"))
						: treeTableModelClass),
				(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass) };

		ObjGraModel(InfosPgm InfosP) {
			super(new ObjGraNode(InfosP));
		}

		@Override
		public Object getChild(Object Parent, int Index) {
			return ((ObjGraNode) Parent).getChildren(Index);
		}

		@Override
		public int getChildCount(Object Parent) {
			return ((ObjGraNode) Parent).getChildCount();
		}

		@Override
		public int getColumnCount() {
			return m_TabNomCol.length;
		}

		@Override
		public String getColumnName(int Column) {
			return m_TabNomCol[Column];
		}

		@Override
		public Class getColumnClass(int Column) {
			return m_TabTypeCol[Column];
		}

		@Override
		public Object getValueAt(Object Node, int Column) {
			// Column 0 shows the node's toString text and column 1 its type; any other index
			// yields null.
			switch (Column) {
				case 0:
					return Node.toString();
				case 1:
					return ((ObjGraNode) Node).getAdeliaType();
				default:
					return null;
			}
		}

		@Override
		public boolean isLeaf(Object Node) {
			return ((ObjGraNode) Node).isLeaf();
		}
	}

	// Rendu de l'arbre
	@SuppressWarnings("serial")
	final static class ObjGraTreeRenderer extends DefaultTreeCellRenderer {
		ImageIcon windowIcon;
		ImageIcon tabIcon;
		ImageIcon objectIcon;
		ImageIcon menuIcon;
		ImageIcon itemIcon;
		ImageIcon defaultIcon;
		private final PanelObjGra panelObjGra;

		@SuppressWarnings("boxing")
		public ObjGraTreeRenderer(PanelObjGra panelObjGra) {
			super();
			this.panelObjGra = panelObjGra;
	    // Each icon is loaded once per renderer through the system class loader and then reused
	    // for every cell.
	    windowIcon  = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/fenetre.gif"));
	    tabIcon     = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/onglet.gif"));
	    objectIcon  = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/objet.gif"));
	    menuIcon    = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/menu.gif"));
	    itemIcon    = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/menu_item.gif"));
	    defaultIcon = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/variable.gif"));
		}

		@SuppressWarnings("boxing")
		@Override
		public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			// Appel à la classe mère
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// Récupération de la méta-classe de mon noeud dans le modèle
			switch (((ObjGraNode) value).getMetaType()) {
				// Fenêtre
				case 0:
					setIcon(this.windowIcon);
					break;
				// Onglet
				case 1:
					setIcon(this.tabIcon);
					break;
				// Objet
				case 2:
					setIcon(this.objectIcon);
					break;
				// Menu
				case 3:
					setIcon(this.menuIcon);
					break;
				// Entrée de menu
				case 4:
					setIcon(this.itemIcon);
					break;
				default:
					setIcon(this.defaultIcon);
					break;
			}
			return this;
		}
	}

	// Tools pour la classe
	static Class treeTableModelClass;
	static Class stringClass;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the field
	 * initializers above can call this method without a try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
