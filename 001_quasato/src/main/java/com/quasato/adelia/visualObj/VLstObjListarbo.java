package com.quasato.adelia.visualObj;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Classe Interne de gestion des informations relatives aux ressources lorsque le sélecteur
 * graphique est actif
 *
 */

final class VLstObjListarbo extends VLstObj
{
	/**
	 * Colour and image fields start at -1 when no image is set.
	 */
	final class InfosColumnListarbo extends VLstObj.InfosColumn
	{
		int	  m_CouleurFond;
		Color m_BackgroundColor;
		int	  m_CouleurTexte;
		Color m_ForegroundColor;
		Object m_VisualValueTmp;
		int m_IdImgSelect = -1;
        int	m_IdImgNonSelect = -1;
        int	m_IdImgExpand	 = -1;
        int	m_IdImgReduce	 = -1;
	    boolean	m_Fusion;
	}
    
	final class ObjTriTable extends VLstObj.ObjTri
	{
		InfosCell m_InfosCell;
	}

	/**
	 * m_Obj is a Vector holding one row's values; the value at m_Column must be Comparable, or
	 * sortObjTri catches the ClassCastException and empties the array.
	 */
	final class CompareObjTriTable extends VLstObj.CompareObjTri
	{
		int m_Column;

		public int compare(Object o1, Object o2)
		{
			if (m_Ascending)
				return( ((Comparable)((Vector)((ObjTri)o1).m_Obj).elementAt(m_Column)).
							compareTo(((Vector)((ObjTri)o2).m_Obj).elementAt(m_Column)) );
			else
				return( ((Comparable)((Vector)((ObjTri)o2).m_Obj).elementAt(m_Column)).
							compareTo(((Vector)((ObjTri)o1).m_Obj).elementAt(m_Column)) );
		}

		CompareObjTriTable(boolean Ascending, int Column)
		{
			super(Ascending);
			m_Column = Column;
		}

	}

	final class InfosCell
	{
		Color 		m_BackgroundColor;
		Color 		m_ForegroundColor;
		boolean		m_InversionImg;
		boolean		m_LectureSeule; 
		boolean		m_CoulSysTexte; 
		boolean		m_CoulSysFond; 
		boolean		m_ModifSaisie; 
		boolean		m_VisibiliteCoupure; 
		boolean		m_Expansion; 
		boolean		m_Coupure;
		boolean		m_DragDrop;

		InfosCell()
		{
		}
		InfosCell(InfosCell infosCell)
		{
			m_BackgroundColor    = infosCell.m_BackgroundColor;
			m_ForegroundColor    = infosCell.m_ForegroundColor;
			m_InversionImg	     = infosCell.m_InversionImg;
			m_LectureSeule       = infosCell.m_LectureSeule;
			m_CoulSysTexte       = infosCell.m_CoulSysTexte;
			m_CoulSysFond        = infosCell.m_CoulSysFond;
			m_ModifSaisie        = infosCell.m_ModifSaisie;
			m_VisibiliteCoupure  = infosCell.m_VisibiliteCoupure;
			m_Expansion          = infosCell.m_Expansion;
			m_Coupure            = infosCell.m_Coupure;
			m_DragDrop           = infosCell.m_DragDrop;
		}
	}
    
	/**
	 * Holds one entry per row, kept in step with m_ListInfosRow; an entry is null until a cell of
	 * that row is set.
	 */
	Vector m_ListInfosCell;

	/**
	 * le ArrayList m_ListData est une liste de ArrayList des données de chaque colonne :
	 * 				- on a une ArrayList de valeurs par colonne 
	 * 				- les i-eme ArrayList des données contient toutes les valeurs de la i-eme colonne 
	 */
	ArrayList m_ListData;

	VLstObjListarbo()
	{
		m_ListInfosCell = new Vector(INITIAL_CAPACITY, INITIAL_INCREMENT);
		m_ListData      = new ArrayList();
	}

	/**
	 * Positionnement des propriété d'une cellule
	 */
	void setInfosCell(int Row, int Column, InfosCell InfosCellule)
	{
		// The per-row vector is created on first use and sized to the column count at that moment;
		// a larger Column index later throws.
		Vector tab = (Vector)m_ListInfosCell.elementAt(Row);
		if (tab == null)
		{
			tab = new Vector(m_ListInfosCol.size());
			tab.setSize(m_ListInfosCol.size());
		    tab.setElementAt(InfosCellule, Column);
		    m_ListInfosCell.setElementAt(tab, Row);
		}
		else
		  tab.setElementAt(InfosCellule, Column);
	}
    
	/**
	 * Récupération des propriétés d'une cellule
	 */
	InfosCell getInfosCell(int Row, int Column)
	{
		Vector tab = (Vector)m_ListInfosCell.elementAt(Row);
		if (tab == null)
		  return(null);

		return ((InfosCell)tab.elementAt(Column));
	}

	/**
	 * Ajout d'une ligne
	 */ 
	void addRow(int Row)
	{
		// Every per-row list gets its placeholder at the same index before the base count changes,
		// so all the lists keep the same length.
		m_ListInfosCell.insertElementAt(null, Row);
		for (int i=0; i<m_ListData.size(); i++)
		  ((ArrayList)m_ListData.get(i)).add(Row,null);

		super.addRow(Row);
	}
    
	/**
	 * Suppression d'une ligne
	 */ 
	void removeRow(int Row)
	{
		Vector tab = (Vector)m_ListInfosCell.elementAt(Row);
		if (tab != null)
		  tab.removeAllElements();
		m_ListInfosCell.removeElementAt(Row);

		for (int i=0; i<m_ListData.size(); i++)
		  ((ArrayList)m_ListData.get(i)).remove(Row);

		super.removeRow(Row);
	}
  
	/**
	 * Ajout d'une colonne
	 */ 
	void addCol(InfosColumn InfosCol)
	{
		// The new column list starts empty, so columns must be added before any rows, or the row
		// indexes will not line up.
		m_ListData.add(new ArrayList());	  
		super.addCol(InfosCol);
	}               

	/**
	 * suppression de toutes les lignes
	 */ 
	void clear()
	{
		for (int i=0; i<m_ListInfosCell.size(); i++)
		{
			Vector tab = (Vector)m_ListInfosCell.elementAt(i);
			if (tab != null)
			  tab.removeAllElements();
		}
		m_ListInfosCell.removeAllElements();

		for (int i=0; i<m_ListData.size(); i++)
		  ((ArrayList)m_ListData.get(i)).clear();

		// Columns are kept; only their values and the row state are emptied.
		super.clear();
	}	

	/**
	 * Lecture de la valeur d'une cellule
	 */ 
	Object getValueAt(int Row, int Col)
	{
		// Col selects the column list and Row the position within it; both are 0-based.
		return (((ArrayList)m_ListData.get(Col)).get(Row));
	}
    
	/**
	 * Ecriture de la valeur d'une cellule
	 */ 
	void setValueAt(Object Value, int Row, int Col)
	{
		((ArrayList)m_ListData.get(Col)).set(Row, Value);
	}
	
	/**
	 * Recupere le nombre de colones
	 * 
	 * **/
	int getColumnCount(){
		return (m_ListInfosCol.size());
	}
}
