/*
 * Builds a table whose column of class TreeTableModel shows a JTree, with one table row for each
 * visible tree row. The same tree serves as the renderer and as the editor of that column. The
 * adapter maps table rows to tree nodes and refreshes the table on expand, collapse and model
 * events. The tree's selection model supplies the table's list selection model, so both show the
 * same rows.
 */
package com.quasato.adelia.debugger.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Table dont la colonne de type TreeTableModel affiche un arbre : chaque ligne de la
 * table est une ligne visible de l'arbre.
 */
public class JTreeTable extends JTable
{
	protected TreeTableCellRenderer tree;

	public JTreeTable(TreeTableModel treeTableModel)
	{
		// JTable's constructor sets a row height while tree is still null, which is why
		// setRowHeight checks for null.
		super();

		tree = new TreeTableCellRenderer(treeTableModel);
		// The adapter reads its row count from the tree, so the tree is created first.
		super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

		// Selection commune a l'arbre et a la table
		ListToTreeSelectionModel selectionWrapper = new ListToTreeSelectionModel();
		tree.setSelectionModel(selectionWrapper);
		// Both tree and table now use the single list selection model held by selectionWrapper.
		setSelectionModel(selectionWrapper.getListSelectionModel());

		setDefaultRenderer(TreeTableModel.class, tree);
		setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());
		setShowGrid(false);
		// When the tree reports a row height of 0 or less (variable heights), 18 is used.
		setRowHeight(tree.getRowHeight() > 0 ? tree.getRowHeight() : 18);
	}

	/**
	 * L'arbre et la table gardent la meme hauteur de ligne
	 */
	public void setRowHeight(int rowHeight)
	{
		super.setRowHeight(rowHeight);
		// Keeps tree rows aligned with table rows, so each cell shows exactly one tree row.
		if (tree != null && tree.getRowHeight() != rowHeight)
			tree.setRowHeight(rowHeight);
	}

	/**
	 * @return l'arbre de la colonne arbre
	 */
	public JTree getTree()
	{
		return tree;
	}

	public int getEditingRow()
	{
		// JTable's painting skips the cell being edited. Returning -1 for the tree column keeps
		// the renderer drawing the tree there.
		return (getColumnClass(editingColumn) == TreeTableModel.class) ? -1 : editingRow;
	}

	/**
	 * L'arbre dessine la ligne demandee de la colonne arbre
	 */
	public class TreeTableCellRenderer extends JTree implements TableCellRenderer
	{
		/**
		 * Set by getTableCellRendererComponent just before paint uses it.
		 */
		protected int visibleRow;

		public TreeTableCellRenderer(TreeTableModel model)
		{
			super(model);
		}

		public void setBounds(int x, int y, int w, int h)
		{
			// The tree spans the whole table height from y = 0, so every row is laid out at its
			// table position.
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		public void paint(Graphics g)
		{
			// Shifts the tree up so the requested row lands in the cell. Row 3 with a height of 18
			// translates by -54.
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column)
		{
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			visibleRow = row;
			return this;
		}
	}

	/**
	 * Les clics dans la colonne arbre sont transmis a l'arbre (depliage des noeuds)
	 */
	public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int r, int c)
		{
			return tree;
		}

		public Object getCellEditorValue()
		{
			return null;
		}

		public boolean isCellEditable(EventObject e)
		{
			if (e instanceof MouseEvent)
			{
				// Looks for a column of class TreeTableModel, starting from the last column.
				for (int counter = getColumnCount() - 1; counter >= 0; counter--)
				{
					if (getColumnClass(counter) == TreeTableModel.class)
					{
						MouseEvent me = (MouseEvent) e;
						// Moves the click into tree coordinates by removing the column's left
						// edge. y is unchanged because the tree starts at the top of the table.
						MouseEvent newME = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiers(),
								me.getX() - getCellRect(0, counter, true).x, me.getY(), me.getClickCount(),
								me.isPopupTrigger());
						tree.dispatchEvent(newME);
						break;
					}
				}
			}
			// Always false, so the table never enters editing. The click only reaches the tree, to
			// expand or collapse nodes.
			return false;
		}
	}

	/**
	 * Selection de l'arbre tenue a jour depuis celle de la table
	 */
	class ListToTreeSelectionModel extends DefaultTreeSelectionModel
	{
		/**
		 * Guards against re-entry. Changing paths triggers resetRowSelection, which would
		 * otherwise rewrite the list selection while it is being read.
		 */
		protected boolean updatingListSelectionModel;

		ListToTreeSelectionModel()
		{
			getListSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					updateSelectedPathsFromSelectedRows();
				}
			});
		}

		ListSelectionModel getListSelectionModel()
		{
			return listSelectionModel;
		}

		public void resetRowSelection()
		{
			if (!updatingListSelectionModel)
			{
				updatingListSelectionModel = true;
				try
				{
					super.resetRowSelection();
				}
				finally
				{
					updatingListSelectionModel = false;
				}
			}
		}

		protected void updateSelectedPathsFromSelectedRows()
		{
			if (!updatingListSelectionModel)
			{
				updatingListSelectionModel = true;
				try
				{
					// Only indices between min and max are checked, each tested with
					// isSelectedIndex.
					int min = listSelectionModel.getMinSelectionIndex();
					int max = listSelectionModel.getMaxSelectionIndex();
					clearSelection();
					if (min != -1 && max != -1)
					{
						for (int counter = min; counter <= max; counter++)
						{
							if (listSelectionModel.isSelectedIndex(counter))
							{
								// null for a row that is no longer visible; that row is skipped.
								TreePath selPath = tree.getPathForRow(counter);
								if (selPath != null)
									addSelectionPath(selPath);
							}
						}
					}
				}
				finally
				{
					updatingListSelectionModel = false;
				}
			}
		}
	}

	/**
	 * Modele de table sur un TreeTableModel : une ligne par ligne visible de l'arbre
	 */
	static class TreeTableModelAdapter extends AbstractTableModel
	{
		JTree tree;
		TreeTableModel treeTableModel;

		TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree)
		{
			this.tree = tree;
			this.treeTableModel = treeTableModel;

			tree.addTreeExpansionListener(new TreeExpansionListener()
			{
				public void treeExpanded(TreeExpansionEvent event)
				{
					// Expanding or collapsing changes the visible rows, so the whole table is
					// refreshed.
					fireTableDataChanged();
				}

				public void treeCollapsed(TreeExpansionEvent event)
				{
					fireTableDataChanged();
				}
			});

			treeTableModel.addTreeModelListener(new TreeModelListener()
			{
				// invokeLater refreshes after the current event, so the tree has updated its rows
				// before the table reads them again.
				public void treeNodesChanged(TreeModelEvent e) { delayedFireTableDataChanged(); }
				public void treeNodesInserted(TreeModelEvent e) { delayedFireTableDataChanged(); }
				public void treeNodesRemoved(TreeModelEvent e) { delayedFireTableDataChanged(); }
				public void treeStructureChanged(TreeModelEvent e) { delayedFireTableDataChanged(); }
			});
		}

		public int getColumnCount()
		{
			return treeTableModel.getColumnCount();
		}

		public String getColumnName(int column)
		{
			return treeTableModel.getColumnName(column);
		}

		public Class getColumnClass(int column)
		{
			return treeTableModel.getColumnClass(column);
		}

		public int getRowCount()
		{
			// Counts visible tree rows only, so collapsed children have no table row.
			return tree.getRowCount();
		}

		protected Object nodeForRow(int row)
		{
			TreePath treePath = tree.getPathForRow(row);
			// Out-of-range rows give null, so getValueAt returns null and setValueAt does nothing.
			return treePath == null ? null : treePath.getLastPathComponent();
		}

		public Object getValueAt(int row, int column)
		{
			Object node = nodeForRow(row);
			return node == null ? null : treeTableModel.getValueAt(node, column);
		}

		public boolean isCellEditable(int row, int column)
		{
			Object node = nodeForRow(row);
			return node != null && treeTableModel.isCellEditable(node, column);
		}

		public void setValueAt(Object value, int row, int column)
		{
			Object node = nodeForRow(row);
			if (node != null)
				treeTableModel.setValueAt(value, node, column);
		}

		protected void delayedFireTableDataChanged()
		{
			javax.swing.SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					fireTableDataChanged();
				}
			});
		}
	}
}
