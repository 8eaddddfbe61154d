package com.quasato.adelia.debugger.gui;

import javax.swing.tree.TreeModel;

/**
 * Ce modèle permet de réaliser la jTable d'affichage des variables
 */
public interface TreeTableModel extends TreeModel
{
	// Nombre de colonnes de l'arbre
	public int getColumnCount();

	// Nom de la colonne index
	public String getColumnName(int Index);

	// Type de la colonne index
	public Class getColumnClass(int Column);

	// Valeur de la cellule
	public Object getValueAt(Object Node, int Column);

	//  True si la cellule est éditable
	public boolean isCellEditable(Object Node, int Column);

	// Mise à jour de la valeur
	public void setValueAt(Object aValue, Object Node, int Column);
}
