/*
 * Extends the row and column bookkeeping of VLstObj with per-cell display properties for a table.
 * m_ListInfosCell keeps one entry per row, in step with the base row list. addRow and removeRow
 * insert or remove that cell entry and then call the base method, and clear empties it before
 * resetting the base. A row's entry stays null until setInfosCell first writes to it, which turns
 * it into a Vector sized to the current column count.
 */
package com.quasato.adelia.visualObj;

import com.quasato.common.type.HaComparable;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

/**
 * Classe Interne de gestion des informations relatives aux ressources lorsque le sélecteur
 * graphique est actif
 */
final class VLstObjTable extends VLstObj
{
	final class InfosColumnTable extends VLstObj.InfosColumn
	{
		String 		m_Police;
		Font		m_Font;
		int			m_CouleurFond;        
		Color		m_BackgroundColor;
		int			m_CouleurTexte;
		Color		m_ForegroundColor;
		Object		m_VisualValueTmp;
	}
    
	final class ObjTriTable extends VLstObj.ObjTri
	{
		Object m_TabInfosCell;
	}

	/**
	 * m_Obj is a Vector holding one row's values; the value at m_Column must be HaComparable, or
	 * sortObjTri catches the ClassCastException.
	 */
	final class CompareObjTriTable extends VLstObj.CompareObjTri
	{
		int m_Column;

		public int compare(Object o1, Object o2)
		{
			if (m_Ascending)
				return( ((HaComparable)((Vector)((ObjTri)o1).m_Obj).elementAt(m_Column)).
							compareTo(((Vector)((ObjTri)o2).m_Obj).elementAt(m_Column)) );
			else
				return( ((HaComparable)((Vector)((ObjTri)o2).m_Obj).elementAt(m_Column)).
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
		Color 	m_BackgroundColor;
		Color 	m_ForegroundColor;
		int	  	m_Align;
		boolean	m_InversionImg;
		boolean	m_LectureSeule; 
		boolean	m_CoulSysTexte; 
		boolean	m_CoulSysFond; 
		Font	m_Police;
		boolean	m_ModifSaisie; 
	}
    
	Vector m_ListInfosCell;

	VLstObjTable()
	{
		m_ListInfosCell = new Vector(INITIAL_CAPACITY, INITIAL_INCREMENT);
	}

	/**
	 * All columns must be added before a row's first cell write, because the row Vector is sized
	 * once from m_ListInfosCol.size() and Column must fall inside it.
	 */
	void setInfosCell(int Row, int Column, InfosCell InfosCellule)
	{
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
	 * Returns null both for a row that has no cell entry yet and for a column slot that was never
	 * written.
	 */
	InfosCell getInfosCell(int Row, int Column)
	{
		Vector tab = (Vector)m_ListInfosCell.elementAt(Row);
		if (tab == null)
		  return(null);

		return ((InfosCell)tab.elementAt(Column));
	}

	void addRow(int Row)
	{
		m_ListInfosCell.insertElementAt(null, Row);
		super.addRow(Row);
	}
    
	/**
	 * The row's cell Vector is emptied before the row entry is removed, and the base removal runs
	 * last so both lists shift together.
	 */
	void removeRow(int Row)
	{
		Vector tab = (Vector)m_ListInfosCell.elementAt(Row);

		if (tab != null)
		  tab.removeAllElements();
		m_ListInfosCell.removeElementAt(Row);

		super.removeRow(Row);
	}
    
	void clear()
	{
		for (int i=0; i<m_ListInfosCell.size(); i++)
		{
			Vector tab = (Vector)m_ListInfosCell.elementAt(i);
			if (tab != null)
			  tab.removeAllElements();
		}
		m_ListInfosCell.removeAllElements();
		super.clear();
	}	
}
