/*
 * Shows the debugged program's variables as a tree table with name and type columns, inside a
 * scroll pane that is used as a tab. Loading is lazy: the root's children are fetched only the
 * first time the tab becomes active, and each node's children are fetched on its first expansion.
 * Tree selection is kept in m_VarSel, and each selection change or tab activation makes the main
 * frame reapply its UI state. A double left click, the popup menu and the accelerator key all run
 * the main frame's shared add-watch action, which is why MainFrame must already exist when this
 * panel is built.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.VarL4GNode;
import com.quasato.adelia.debugger.tools.VarsNode;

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

// Panneau gérant les variables
class PanelVariables extends JScrollPane implements TreeWillExpandListener, ChangeListener,
							    MouseListener, TreeSelectionListener, KeyListener
{
	JTreeTable  m_Table;
	VarsModel   m_VarsModel;
	/**
	 * Set once the root has been filled, so later tab switches reuse the loaded tree instead of
	 * reloading it.
	 */
	boolean     m_InitLoad = false; // charge de la racine lorsque le panneau est actif

	JPopupMenu m_PopupMenu;         // menu contextuel
	/**
	 * Stays null until the first tree selection; valueChanged updates it and addSuiviAction reads
	 * it without a null check, so a variable must be selected first.
	 */
	VarsNode m_VarSel;               // variable sélectionnée

	public PanelVariables(InfosPgm InfosP)
	{
		super();

		m_VarsModel = new VarsModel(InfosP);
		m_Table = new JTreeTable(m_VarsModel);

		this.setViewportView(m_Table);

		// The renderer replaces the default node icon with one chosen from the node's meta type.
		m_Table.getTree().setCellRenderer(new VariablesTreeRenderer(this));
		// Will-expand rather than did-expand, so children are loaded before the tree asks the
		// model for them.
		m_Table.getTree().addTreeWillExpandListener(this);

		m_Table.addMouseListener(this);
		m_Table.addKeyListener(this);

		m_Table.getTree().addTreeSelectionListener(this);
		// Single selection keeps m_VarSel in step with the only highlighted row.
		m_Table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Reads the accelerator from MainFrame's shared action, so that action must already be
		// built.
		this.pv_CreatePopupMenu();

		// n'a encore jamais été sélectionné
		m_VarSel = null;
	}

	/* initialisation de l'affichage des variables */
	private void pv_InitLoad()
	{
		// Clearing the children before loadChild stops a second load from appending duplicates;
		// the structure event then makes the tree and table query the model again.
		VarsNode Root = (VarsNode)m_VarsModel.getRoot();

		Root.removeAllChildren();
		Root.loadChild();

		m_VarsModel.fireTreeStructureChanged(m_VarsModel, Root.getPath(), null, null);
	}

	/****************************************************************************
	 * ChangeListener
	 ****************************************************************************/
	public void stateChanged(ChangeEvent e)
	{
		// The cast assumes this listener is registered only on a JTabbedPane; any other event
		// source would throw ClassCastException.
		JTabbedPane srcCT = (JTabbedPane)e.getSource();

		// seulement si ce panneau devient l'onglet actif
		if (srcCT.getSelectedComponent() == this)
		{
			//Initialisation du contenu
			if (!m_InitLoad)
			{
				pv_InitLoad();
				m_InitLoad = true;
			}

			// Runs on every activation, not just the first, so the enabled actions match this
			// panel whenever it is shown.
			MainFrame.getInstance().m_PanPgms.appliquerEtatIHM(MainFrame.getInstance().m_EtatIHM);
		}
	}

	/****************************************************************************
	 * TreeWillExpandListener
	 ****************************************************************************/
	public void treeWillCollapse(TreeExpansionEvent Event)
	{
	}

	/**
	 * m_ExpandedOnce is set only after the load, so collapsing and re-expanding a node reuses its
	 * children; each node is loaded once.
	 */
	public void treeWillExpand(TreeExpansionEvent Event)
	{
		VarsNode Node = (VarsNode)Event.getPath().getLastPathComponent();
		if(!Node.m_ExpandedOnce)
		{
			Node.loadChild();
			m_VarsModel.fireTreeStructureChanged(m_VarsModel, Node.getPath(), null, null);
			Node.m_ExpandedOnce = true;
		}
	}

	/****************************************************************************
	 * MouseListener
	 ****************************************************************************/
	// Ajout d'une variable suivie
	void addSuiviAction()
	{
		// Tableau (Index-Index) à paramètre ?
		if (	(m_VarSel.getMetaType() == 1) // Tableau 1D
			|| (m_VarSel.getMetaType() == 2))// Tableau 2D
		{
			// Meta types 1 and 2 go through the array parameter dialog with the program info,
			// element and context; every other type, including 0, 3 and 4, goes through ParserFID.
			DialogParamTableau.addAndUpdateSuiviVar(
					m_VarSel.getInfosPgm(),
					m_VarSel.getVarElement(),
					m_VarSel.getContext());
		}
		// Variable standard
		else
		{
			VarL4GNode nodeSuivi = ParserFID.addSuiviVar(m_VarSel, 1);

			// A null node means the watch was not added: the user hears a beep and no value is
			// requested. Otherwise the value is requested first, then the watch panel is told to
			// show the new row.
			if (nodeSuivi != null)
			{
				MainFrame.getInstance().m_IHMComm.demanderValeur(nodeSuivi);

				// notification du panneau de suivi
				MainFrame.getInstance().m_PanInfosDeb.m_PanelSuiviVar.notifyDataInserted(nodeSuivi);
			}
			else
				Toolkit.getDefaultToolkit().beep();
		}
	}

	// Clique souris
	public void mousePressed(MouseEvent e)
	{
		// Presses outside any cell, where a row or column is -1, are ignored without changing
		// focus or selection. The popup is tested on both press and release because isPopupTrigger
		// is true on press on some platforms and on release on others.
		Point p = e.getPoint();
		int Ligne = m_Table.rowAtPoint(p);
		int Colonne = m_Table.columnAtPoint(p);
		if ((Colonne == -1) || (Ligne == -1))
			return;

		// passage au focus
		m_Table.requestFocus();

		// mise à jour de la sélection
		m_Table.changeSelection(Ligne, Colonne, e.isControlDown(), e.isShiftDown());

		// popupmenu
		if (e.isPopupTrigger())
			m_PopupMenu.show(m_Table, e.getX(), e.getY());
	}

	// Release souris
	public void mouseReleased(MouseEvent e)
	{
		// popupmenu
		if (e.isPopupTrigger())
			m_PopupMenu.show(m_Table, e.getX(), e.getY());
	}

	// Clique souris
	public void mouseClicked(MouseEvent e)
	{
		// Si double clique Gauche, on ajoute la variable au suivi
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
		{
			// Only an exact count of 2 triggers; a third fast click reports 3 and does nothing.
			if (e.getClickCount() == 2)
			{
				Point p = e.getPoint();
				int Ligne = m_Table.rowAtPoint(p);
				int Colonne = m_Table.columnAtPoint(p);
				// The clicked row is selected, with no Ctrl or Shift extension, before the shared
				// action runs with a null event.
				if ((Colonne == -1) || (Ligne == -1))
					return;

				// passage au focus
				m_Table.requestFocus();

				// mise à jour de la sélection
				m_Table.changeSelection(Ligne, Colonne, false, false);

				// ajout dans la variable suivi
				MainFrame.getInstance().m_ActionPgmAddSuivi.actionPerformed(null);
			}
		}
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}
	/****************************************************************************
	 * TreeSelectionListener
	 ****************************************************************************/
	// modification de la sélection treeSelectionEvent
	public final void valueChanged(TreeSelectionEvent event)
	{
		// Returns null when the selection is cleared, so m_VarSel can become null again here.
		m_VarSel = (VarsNode)m_Table.getTree().getLastSelectedPathComponent();

		MainFrame.getInstance().m_PanPgms.appliquerEtatIHM(MainFrame.getInstance().m_EtatIHM);
	}

	/****************************************************************************
	 * PopupMenu
	 ****************************************************************************/
	private void pv_CreatePopupMenu()
	{
		m_PopupMenu = new JPopupMenu();

		// Adding the shared action makes the item follow its name, icon and enabled state; the
		// accelerator is copied so the menu shows the same key that keyPressed tests.
		JMenuItem tmp = m_PopupMenu.add(MainFrame.getInstance().m_ActionPgmAddSuivi);
		tmp.setAccelerator((KeyStroke)MainFrame.getInstance().m_ActionPgmAddSuivi.getValue(Action.ACCELERATOR_KEY));
	}

	/****************************************************************************
	 * KeyListener
	 ****************************************************************************/
	public void keyPressed(KeyEvent e)
	{
		// The key press must equal the action's accelerator exactly; with no accelerator set,
		// equals(null) is false. The event is consumed even when the action is disabled, so the
		// table never handles that key itself.
		if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke)MainFrame.getInstance().m_ActionPgmAddSuivi.getValue(Action.ACCELERATOR_KEY)))
		{
			if (MainFrame.getInstance().m_ActionPgmAddSuivi.isEnabled())
				MainFrame.getInstance().m_ActionPgmAddSuivi.actionPerformed(null);
			e.consume();
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	/****************************************************************************
	 * Modèle pour le panneau des variables
	 ****************************************************************************/
	private class VarsModel extends AbstractTreeTableModel
	{
		/**
		 * Headers come from the resource manager; the length of this array sets getColumnCount, so
		 * it must match m_TabTypeCol and the cases of getValueAt.
		 */
		protected String m_TabNomCol[] =
		{
				MainInfo.m_ResMgr.getString("134"),
				MainInfo.m_ResMgr.getString("135")
		};
		/**
		 * Column 0 is typed as TreeTableModel, the type this model implements, and holds the tree;
		 * column 1 holds strings.
		 */
		protected Class m_TabTypeCol[] =
		{
				TreeTableModel.class, String.class
		};

		VarsModel(InfosPgm InfosP)
		{
			// The root node wraps the program info and has no children until pv_InitLoad fills it.
			super(new VarsNode(InfosP));
		}

		public Object getChild(Object Parent, int Index)
		{
			return ((VarsNode)Parent).getChildren(Index);
		}

		public int getChildCount(Object Parent)
		{
			return ((VarsNode)Parent).getChildCount();
		}

		public int getColumnCount()
		{
			return m_TabNomCol.length;
		}

		public String getColumnName(int Column)
		{
			return m_TabNomCol[Column];
		}

		public Class getColumnClass(int Column)
		{
			return m_TabTypeCol[Column];
		}

		/**
		 * Column 0 shows the node's toString, column 1 its Adelia type, and any other index yields
		 * null.
		 */
		public Object getValueAt(Object Node, int Column)
		{
			switch(Column)
			{
				case 0 :
					return Node.toString();
				case 1 :
					return ((VarsNode)Node).getAdeliaType();
				default :
					return null;
			}
		}
		public boolean isLeaf(Object Node)
		{
			return ((VarsNode)Node).isLeaf();
		}
	}

	/****************
	 * Render pour l'affichage sous forme d'arbre des variables
	 ****************/
	final static class VariablesTreeRenderer extends DefaultTreeCellRenderer
	{
		ImageIcon table1DIcon;
		ImageIcon table2DIcon;
		ImageIcon listIcon;
		ImageIcon dsIcon;
		ImageIcon viewIcon;
		ImageIcon defaultIcon;

		public VariablesTreeRenderer(PanelVariables panelVariables)
		{
			this.table1DIcon = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/table1D.gif"));
			this.table2DIcon = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/table2D.gif"));
			this.listIcon    = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/liste.gif"));
			this.dsIcon      = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/DS.gif"));
			this.viewIcon    = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/vue.gif"));
			this.defaultIcon = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/variable.gif"));
		}

		public final Component getTreeCellRendererComponent(
			JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// Set after the super call so that this icon replaces the default leaf or folder icon;
			// any meta type outside 0 to 4 gets the plain variable icon.
			switch (((VarsNode)value).getMetaType())
			{
				case 0 : // liste
					setIcon(this.listIcon);
					break;
				case 1 : // tableau 1D
					setIcon(this.table1DIcon);
					break;
				case 2 : // tableau 2D
					setIcon(this.table2DIcon);
					break;
				case 3 : // DS
					setIcon(this.dsIcon);
					break;
				case 4 : // vue
					setIcon(this.viewIcon);
					break;
				default :
					setIcon(this.defaultIcon);
					break;
			}
			return this;
		}
	}
}
