package com.quasato.adelia.profiler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Modele place entre une JTable et son modele : il presente les lignes du modele dans l'ordre
 * d'une colonne. Les colonnes restent celles du modele, y compris celles retirees de la vue.
 * Chaque tri prend le sens de ascending puis l'inverse pour le tri suivant ; un changement des
 * donnees du modele remet l'ordre du modele.
 * Sert aussi au debogueur (DialogWebAttach).
 */
public class TableSorter extends AbstractTableModel implements TableModelListener
{
	private TableModel model;
	/** indexes[ligne de la vue] = ligne du modele */
	private int[] indexes = new int[0];

	public boolean ascending = true;

	public TableSorter(TableModel model)
	{
		this.model = model;
		model.addTableModelListener(this);
		reinitIndexes();
	}

	private void reinitIndexes()
	{
		indexes = new int[model.getRowCount()];
		for (int i = 0; i < indexes.length; i++)
			indexes[i] = i;
	}

	/** Lignes ajoutees ou retirees du modele sans evenement : on reprend l'ordre du modele */
	private int[] getIndexes()
	{
		if (indexes.length != model.getRowCount())
			reinitIndexes();
		return indexes;
	}

	/** Ligne du modele affichee a la ligne row de la vue */
	public int getIndexedRow(int row)
	{
		return getIndexes()[row];
	}

	public void sortByColumn(final int column)
	{
		final boolean asc = ascending;
		Integer[] rows = new Integer[model.getRowCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = new Integer(i);

		Arrays.sort(rows, new Comparator() {
			public int compare(Object o1, Object o2)
			{
				int res = compareValues(model.getValueAt(((Integer) o1).intValue(), column),
										model.getValueAt(((Integer) o2).intValue(), column));
				return asc ? res : -res;
			}
		});
		indexes = new int[rows.length];
		for (int i = 0; i < rows.length; i++)
			indexes[i] = rows[i].intValue();

		ascending = !ascending;
		fireTableDataChanged();
	}

	private static int compareValues(Object v1, Object v2)
	{
		if (v1 == null || v2 == null)
			return (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
		if (v1 instanceof Comparable && v1.getClass() == v2.getClass())
			return ((Comparable) v1).compareTo(v2);
		return v1.toString().compareTo(v2.toString());
	}

	/** Un clic sur un titre de colonne trie la table sur la colonne du modele correspondante */
	public void addMouseListenerToHeaderInTable(final JTable table)
	{
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
				if (viewColumn != -1)
					sortByColumn(table.convertColumnIndexToModel(viewColumn));
			}
		});
	}

	public void tableChanged(TableModelEvent e)
	{
		reinitIndexes();
		fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
	}

	public int getRowCount()
	{
		return getIndexes().length;
	}

	public int getColumnCount()
	{
		return model.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column)
	{
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column)
	{
		return model.isCellEditable(getIndexedRow(row), column);
	}

	/** row est une ligne de la vue, column une colonne du modele */
	public Object getValueAt(int row, int column)
	{
		return model.getValueAt(getIndexedRow(row), column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		model.setValueAt(value, getIndexedRow(row), column);
	}
}
