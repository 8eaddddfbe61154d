/*
 * Serves as a base for tree-table models. It holds the root node and works out leaf status and
 * child indices from the getChildCount and getChild methods that subclasses supply. Subclasses
 * report changes through the protected fire methods. Each of these goes through one private
 * dispatcher, which builds a single shared event and sends it to the registered tree model
 * listeners.
 */
package com.quasato.adelia.debugger.gui;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base des modeles arbre-table : gestion de la racine et des ecouteurs du modele.
 * La colonne de type TreeTableModel est la colonne arbre.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel
{
	protected Object root;
	protected EventListenerList listenerList = new EventListenerList();

	public AbstractTreeTableModel()
	{
	}

	public AbstractTreeTableModel(Object root)
	{
		this.root = root;
	}

	public Object getRoot()
	{
		return root;
	}

	public boolean isLeaf(Object node)
	{
		return getChildCount(node) == 0;
	}

	public void valueForPathChanged(TreePath path, Object newValue)
	{
	}

	/**
	 * Linear search by equals, so it returns the first equal child, or -1 when none matches;
	 * getChildCount is called again on every pass.
	 */
	public int getIndexOfChild(Object parent, Object child)
	{
		for (int i = 0; i < getChildCount(parent); i++)
			if (getChild(parent, i).equals(child))
				return i;
		return -1;
	}

	public void addTreeModelListener(TreeModelListener l)
	{
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l)
	{
		listenerList.remove(TreeModelListener.class, l);
	}

	/**
	 * Event kinds selected in fire; any value other than the first three leads to
	 * treeStructureChanged.
	 */
	private static final int CHANGED = 0, INSERTED = 1, REMOVED = 2, STRUCTURE = 3;

	private void fire(int type, Object source, Object[] path, int[] childIndices, Object[] children)
	{
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent e = null;
		// The listener list stores class/listener pairs, so stepping by 2 from the end notifies
		// the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] != TreeModelListener.class)
				continue;
			// The event is built only once a TreeModelListener is found, and the same instance
			// goes to every listener.
			if (e == null)
				e = new TreeModelEvent(source, path, childIndices, children);
			TreeModelListener l = (TreeModelListener) listeners[i + 1];
			switch (type)
			{
				case CHANGED:  l.treeNodesChanged(e); break;
				case INSERTED: l.treeNodesInserted(e); break;
				case REMOVED:  l.treeNodesRemoved(e); break;
				default:       l.treeStructureChanged(e); break;
			}
		}
	}

	protected void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children)
	{
		fire(CHANGED, source, path, childIndices, children);
	}

	protected void fireTreeNodesInserted(Object source, Object[] path, int[] childIndices, Object[] children)
	{
		fire(INSERTED, source, path, childIndices, children);
	}

	protected void fireTreeNodesRemoved(Object source, Object[] path, int[] childIndices, Object[] children)
	{
		fire(REMOVED, source, path, childIndices, children);
	}

	protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children)
	{
		fire(STRUCTURE, source, path, childIndices, children);
	}

	public Class getColumnClass(int column)
	{
		return Object.class;
	}

	/**
	 * Seule la colonne arbre est editable par defaut (pour deplier les noeuds)
	 */
	public boolean isCellEditable(Object node, int column)
	{
		// Because the base getColumnClass returns Object.class, no column is editable until a
		// subclass reports TreeTableModel.class for its tree column.
		return getColumnClass(column) == TreeTableModel.class;
	}

	public void setValueAt(Object aValue, Object node, int column)
	{
	}
}
