/*
 * Keeps per-row and per-column bookkeeping for a list, plus a cursor that walks its rows with
 * optional filters. Row state lives in m_ListInfosRow as InfosRow entries indexed from 0, while
 * m_LigneCourante is 1-based: 0 means before the first row and m_NbRows + 1 means past the last.
 * The lire methods move that cursor by matching each row's m_Selected and m_Updated against the
 * requested values, where 0 means no filter. They record 0 in m_CodeRetour on success and 100 on
 * failure. getContext and setContext save and restore the cursor, return code and deletion flag,
 * and m_TabObjTri is a separate array that callers fill and then sort through CompareObjTri.
 */
package com.quasato.adelia.visualObj;

import com.quasato.common.type.HaComparable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * Classe Interne de gestion des informations relatives aux ressources lorsque le sélecteur
 * graphique est actif
 */
class VLstObj
{
	class InfosColumn
	{
		Object m_ObjColumn;
	}

	/** Groupe de proprietes logiques contextuelles des lignes */
	class InfosRow
	{
	    /**
	     * getRowUpdatedCount counts the rows where this equals 1.
	     */
	    short	m_Updated;					// INSERER SUPPRIMER MODIFIER
		short	m_Selected; 				// NON_SELECTE, SELECTE_DANS_JAVA, SELECTE_DANS_WINDEV
    	//             0                1      		        2
		InfosRow(short Updated, short Selected) 
		{
			m_Updated  = Updated;
			m_Selected = Selected;
		}
	}
    
	/**
	 * Pairs a value to sort on with its row state, so sorting m_TabObjTri moves each InfosRow
	 * together with its value.
	 */
	class ObjTri
	{
		Object m_Obj;
		InfosRow m_InfosRow;
	}
	/**
	 * Orders ObjTri entries by their m_Obj, which must implement HaComparable; for descending
	 * order it swaps the two operands rather than negating the result.
	 */
	class CompareObjTri implements Comparator
	{
		boolean m_Ascending;

		public int compare(Object o1, Object o2)
		{
			if (m_Ascending)
				return((HaComparable)((ObjTri)o1).m_Obj).compareTo(((ObjTri)o2).m_Obj);
			else
				return((HaComparable)((ObjTri)o2).m_Obj).compareTo(((ObjTri)o1).m_Obj);
		}

		/**
		 * Delegates to Object.equals, so two comparators are equal only when they are the same
		 * instance.
		 */
		public boolean equals(Object Obj)
		{
			return super.equals(Obj);
		}

		CompareObjTri(boolean Ascending)
		{
				m_Ascending = Ascending;
		}
	}

	/** Nombre de lignes */
    int m_NbRows;
    
	/** Variables liées à l'exécution de sélecteur (hors flicflac) */
	int m_LigneCourante;
	/** Indique s'il s'agit de la dernière ligne courante supprimée */
	boolean m_Suppression;
	/** Contexte de lecture retourné par getContext */
	protected iVisualObjLst.VLstContext m_Context;
	/** Code retour suite à l'appel de Lirepremier, Lirelast, ... et à la navigation par ascenseur */
	int m_CodeRetour;
	/** Tableau des infos colonnes et lignes */
	Vector m_ListInfosCol;
	/**
	 * Holds one InfosRow per row, with index 0 for row 1; addRow, removeRow and clear keep its
	 * size equal to m_NbRows.
	 */
	Vector m_ListInfosRow;

	/**
	 * Sort buffer sized by initTabObjTri; it is independent of m_ListInfosRow and is not reset by
	 * clear.
	 */
	ObjTri[] m_TabObjTri;
	/**
	 * The row Vector starts with room for 100 entries and grows by 100 at a time instead of
	 * doubling.
	 */
	protected static final int INITIAL_CAPACITY = 100;
	protected static final int INITIAL_INCREMENT = 100;

	VLstObj()
	{
		m_LigneCourante = 0;
		m_CodeRetour = 0;
		m_ListInfosCol = new Vector();
		m_ListInfosRow = new Vector(INITIAL_CAPACITY, INITIAL_INCREMENT);
		m_NbRows = 0;
	}

	/**
	 * Writes the live cursor state into a single reused context object, so a caller holding an
	 * earlier result sees its values overwritten by the next call.
	 */
	iVisualObjLst.VLstContext getContext()
	{
	  if (m_Context == null)
	  	m_Context = new iVisualObjLst.VLstContext();
		m_Context.m_CurrentRow = m_LigneCourante;
		m_Context.m_ReturnCode = m_CodeRetour;
		m_Context.m_Suppr      = m_Suppression;
		return(m_Context);
	}

	/**
	 * Takes the values as given and always returns true; Context must not be null. getRang and
	 * lireSuivant treat a row beyond m_NbRows as off the end.
	 */
	boolean setContext(iVisualObjLst.VLstContext Context)
	{
		m_LigneCourante = Context.m_CurrentRow;
		m_CodeRetour    = Context.m_ReturnCode;
		m_Suppression   = Context.m_Suppr;
		return(true);
	}

	/**
	 * Column is a 0-based index into m_ListInfosCol; an index outside it makes Vector.elementAt
	 * throw ArrayIndexOutOfBoundsException.
	 */
	Object getObjectColumn(int Column)
	{
        InfosColumn infosCol = (InfosColumn)m_ListInfosCol.elementAt(Column);
		return(infosCol.m_ObjColumn);
	}

	/**
	 * Linear search using equals on the stored column objects; it returns the first matching
	 * index, or -1 when none matches.
	 */
	int getIndexObjectColumn(Object ObjColumn)
	{
		for (int i=0; i<m_ListInfosCol.size(); i++)
		{
			InfosColumn infosCol = (InfosColumn)m_ListInfosCol.elementAt(i);
			if (infosCol.m_ObjColumn.equals(ObjColumn))
			  return(i);
		}
	  	return(-1);
	}

	void addCol(InfosColumn InfosCol)
	{
		m_ListInfosCol.add(InfosCol);
	}

	InfosColumn getInfosColumn(int Column)
	{
        return((InfosColumn)m_ListInfosCol.elementAt(Column));
	}
	
	/**
	 * Same search as getIndexObjectColumn, but it returns the InfosColumn itself, or null when
	 * none matches.
	 */
	InfosColumn getInfosColumn(Object ObjColumn)
	{
		for (int i=0; i<m_ListInfosCol.size(); i++)
		{
			InfosColumn infosCol = (InfosColumn)m_ListInfosCol.elementAt(i);
			if (infosCol.m_ObjColumn.equals(ObjColumn))
			  return(infosCol);
		}
		return(null);
	}

	/**
	 * Row is 0-based and must already exist, normally as the empty slot created by addRow.
	 */
	void setInfosRow(int Row, InfosRow Infos)
	{
		m_ListInfosRow.setElementAt(Infos, Row);
	}

	InfosRow getInfosRow(int Row)
	{
        return((InfosRow)m_ListInfosRow.elementAt(Row));
	}
  
	/**
	 * Inserts a null placeholder at 0-based Row and shifts later rows up. setInfosRow must fill it
	 * before setSelectedRow, getRowUpdatedCount or a filtered read reaches that row, because they
	 * dereference each entry.
	 */
	void addRow(int Row)
	{
		m_ListInfosRow.insertElementAt(null, Row);
		m_NbRows++;
	}

	/**
	 * Removes 0-based Row and shifts later rows down, so the next row takes its index; lireSuivant
	 * relies on this when m_Suppression is set.
	 */
	void removeRow(int Row)
	{
	  m_NbRows--;
	  m_ListInfosRow.removeElementAt(Row);
	}
	
	/**
	 * Resets the rows and the cursor but keeps the column list and the sort buffer.
	 */
	void clear()
	{
		m_NbRows       = 0;
		m_LigneCourante = 0;
		m_Suppression   = false;
		m_CodeRetour    = 0;
		
		m_ListInfosRow.removeAllElements();
	}

	/**
	 * Returns the 1-based current row, or 0 when the list is empty, the cursor is before the first
	 * row or past the last, or the current row was deleted; for example, with 5 rows a cursor of 6
	 * gives 0 and a cursor of 3 gives 3.
	 */
	int getRang()
	{
		if ( m_NbRows == 0 || m_LigneCourante > m_NbRows || m_LigneCourante == 0 || m_Suppression
		   )
		  return(0);
		else 
		  return(m_LigneCourante);
	}

	/**
	 * Unlike the other row methods, Row here is 1-based to match m_LigneCourante, so Row 1 updates
	 * entry 0.
	 */
	void  setUpdatedRow(int Row, short Updated)
	{
      InfosRow infosRow = (InfosRow)m_ListInfosRow.elementAt(Row - 1);
		infosRow.m_Updated = Updated;
	}

	/**
	 * Demotes the first entry found with m_Selected 1 to 2, then marks 0-based Row as 1; a
	 * negative Row skips the marking. Example: if entry 4 holds 1 and Row is 2, entry 4 becomes 2
	 * and entry 2 becomes 1.
	 */
	void  setSelectedRow(int Row)
	{
		// On détermine la ligne sélectionnée (s'il y en a une)
		for (int i = 0; i<m_NbRows ; i++ )
		{
         InfosRow infosRow = (InfosRow)m_ListInfosRow.elementAt(i);
			if (infosRow.m_Selected == 1)
			{
				infosRow.m_Selected = 2;
        // The scan stops at the first match, so any later entry that also holds 1 keeps it.
        break;
			}
		}
		if (Row >=0) 
		{
        InfosRow infosRow = (InfosRow)m_ListInfosRow.elementAt(Row);
		  infosRow.m_Selected = 1;
		}
	}


// ----lire
	boolean lirePremier(short Selected, short Updated,
							boolean UpdateFlagUpdated)
	{
		// Starts a fresh scan, so any pending deletion is dropped; the cursor is then set
		// explicitly below.
		m_Suppression = false;
		if( m_NbRows == 0 )
		{
			// An empty list fails at once and leaves the cursor where it was.
			m_CodeRetour = 100;
			return(false);
		}
		// Selected 0 together with Updated 0 means no filter, so row 1 is the answer.
		if( Selected == 0 &&	/* NON_SELECTE     */
		   Updated == 0 )		/* FICHIER_INIT */
		{
			m_LigneCourante = 1;
			if ((UpdateFlagUpdated) && (Updated == 1))
				/* FICHIER_CHANGE*/
			{
				setUpdatedRow(1,(short)0); // VINIT
			}
			m_CodeRetour = 0;
			return(true);
		}
		else if( Selected != 0 && /*NON_SELECTE !*/
						 Updated == 0 )/*FICHIER_INIT*/
		{
			// Only row 1 is tested here; if it fails the filter, control falls through to
			// lireSuivant, which starts at row 2.
			m_LigneCourante = 1;
      InfosRow infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
			if( infosRow.m_Selected == Selected )
			{
				if( (UpdateFlagUpdated) && (Updated == 1))
					/*FICHIER_CHANGE*/
				{
					infosRow.m_Updated = 2;
				}
				m_CodeRetour = 0;
				return(true);
			}
		}
		else if( Selected == 0 && /*NON_SELECTE*/
						Updated != 0 )/*FICHIER_INIT   !*/
		{
			m_LigneCourante = 1;
      InfosRow infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
			if( infosRow.m_Updated == Updated )
			{
				if( (UpdateFlagUpdated) && (Updated == 1))
					/*FICHIER_CHANGE*/
				{
					infosRow.m_Updated = 2;
				}
				m_CodeRetour = 0;
				return(true);
			}
		}
		else if( Selected != 0 && /*NON_SELECTE !*/
						Updated != 0 )/*FICHIER_INIT   !*/
		{
			m_LigneCourante = 1;
      InfosRow infosRow =(InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
			if( infosRow.m_Updated == Updated &&
					infosRow.m_Selected == Selected )
			{
				if( (UpdateFlagUpdated) && (Updated == 1))
					/*FICHIER_CHANGE*/
				{
					infosRow.m_Updated = 2;
				}
				m_CodeRetour = 0;
				return(true);
			}
		}
		// The cursor is 1 and m_Suppression is false here, so lireSuivant steps to row 2 and scans
		// forward; with a single row it returns false with the cursor at 2.
		return(lireSuivant(Selected, Updated, UpdateFlagUpdated));
	}

	boolean lireSuivant(short Selected, short Updated,
						boolean UpdateFlagUpdated)
	{
		// End of list: when there are no rows, the cursor is already past the last row, or it sits
		// on the last row with no pending deletion, the cursor is parked at m_NbRows + 1 and 100
		// is returned.
		if( m_NbRows 		== 0 ||
			m_LigneCourante > m_NbRows || 
			(m_LigneCourante == m_NbRows && !m_Suppression) 
		  )
		{
			m_LigneCourante = m_NbRows + 1;
			m_Suppression = false;
			m_CodeRetour  = 100;
			return(false);
		}
		else
		{
			// After a deletion, removeRow has already shifted the next row into the cursor's
			// index, so the cursor stays put; from 0 it still advances to 1. Example: with 5 rows,
			// cursor 3 and row 3 removed, 4 rows remain and cursor 3 now reads the old row 4.
			if (!m_Suppression || m_LigneCourante == 0)
				m_LigneCourante++;
			m_Suppression = false;
		}
		if( Selected == 0 && /*NON_SELECTE*/
						Updated == 0 )/*FICHIER_INIT*/
		{
			m_CodeRetour = 0;
			if( (UpdateFlagUpdated) && (Updated == 1))/*FICHIER_CHANGE*/
			{
				setUpdatedRow(m_LigneCourante, (short)2); // VMODIFIEE
			}
			return(true);
		}
		else if( Selected != 0 && /*NON_SELECTE !*/
						 Updated == 0 )/*FICHIER_INIT*/
		{
        InfosRow infosRow;
			// Reads the row at the cursor, then advances, stopping past the end or at a match; on
			// a match the last step is undone. Trace with 3 rows, cursor 2, Selected 1 and only
			// row 3 holding 1: it reads row 2 (cursor 3), reads row 3 (cursor 4), the loop ends,
			// and the match sets the cursor back to 3.
			do
			{
				infosRow =(InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
				m_LigneCourante++;
			}
			while( m_LigneCourante <= m_NbRows &&
				   infosRow.m_Selected != Selected );
			if( infosRow.m_Selected == Selected )
			{
				if( (UpdateFlagUpdated) && (Updated == 1))
					/*FICHIER_CHANGE*/
				{
					infosRow.m_Updated = 2;
				}
				m_LigneCourante--;
				m_CodeRetour = 0;
				return(true);
			}
		}
		else if( Selected == 0 && /*NON_SELECTE*/
						Updated != 0 )/*FICHIER_INIT  !*/
		{
        InfosRow infosRow;
			do
			{
				infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
				m_LigneCourante++;
			}
			while( m_LigneCourante <= m_NbRows &&
				   infosRow.m_Updated != Updated );
			if( infosRow.m_Updated == Updated )
			{
				if( (UpdateFlagUpdated) && (Updated == 1))
					/*FICHIER_CHANGE*/
				{
					infosRow.m_Updated = 2;// VMODIFIEE
				}
				m_LigneCourante--;
				m_CodeRetour = 0;
				return(true);
			}
		}
		else if( Selected != 0 && /*NON_SELECTE !*/
						Updated != 0 )/*FICHIER_INIT  !*/
		{
        InfosRow infosRow;
			do
			{
				infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
				m_LigneCourante++;
			}
			while( m_LigneCourante <= m_NbRows &&
				   (infosRow.m_Updated != Updated ||
				   infosRow.m_Selected != Selected) );
			if( infosRow.m_Updated == Updated &&
								infosRow.m_Selected == Selected )
			{
				if( (UpdateFlagUpdated) && (Updated == 1))
					/*FICHIER_CHANGE*/
				{
					infosRow.m_Updated = 2;
				}
				m_LigneCourante--;
				m_CodeRetour = 0;
				return(true);
			}
		}
		// Reached only when the filtered scan found no match, which leaves the cursor at m_NbRows
		// + 1.
		m_CodeRetour = 100;
		return(false);
	}

	boolean lirePrecedent(short Selected, short Updated,
							boolean UpdateFlagUpdated)
	{
		// Moving back clears any pending deletion. From row 1 the cursor drops to 0 and 100 is
		// returned, so a later lireSuivant starts again at row 1.
		m_Suppression = false;
		if( m_LigneCourante == 0 ||
			m_NbRows		== 0 )
		{
			m_CodeRetour = 100;
			return(false);
		}
		m_LigneCourante--;
		if( m_LigneCourante == 0 )
		{
			m_CodeRetour = 100;
			return(false);
		}
		if( Selected == 0 && /*NON_SELECTE*/
						Updated == 0 )/*FICHIER_INIT*/
		{
			m_CodeRetour = 0;
			if( (UpdateFlagUpdated) && (Updated == 1))
				/*FICHIER_CHANGE*/
			{
				setUpdatedRow(m_LigneCourante,(short)2); // VMODIFIEE
			}
			return(true);
		}
		else if( Selected != 0 && /*NON_SELECTE !*/
						 Updated == 0 )/*FICHIER_INIT*/
		{
        InfosRow infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
			// Scans backward until a row matches or the cursor reaches 0; an entry is re-read only
			// while the cursor is still 1 or more, which keeps elementAt in range.
			while( m_LigneCourante >= 1 &&
				   infosRow.m_Selected != Selected )
			{
				m_LigneCourante--;
				if( m_LigneCourante >= 1 )
					infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
			}
			if( m_LigneCourante >= 1 )
			{
				if( (UpdateFlagUpdated) && (Updated == 1))
					/*FICHIER_CHANGE*/
				{
					infosRow.m_Updated = 2; // VMODIFIEE
				}
				m_CodeRetour = 0;
				return(true);
			}
		}
		else if( Selected == 0 && /*NON_SELECTE*/
						Updated != 0 )/*FICHIER_INIT !*/
		{
         InfosRow infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
			while( m_LigneCourante >= 1 &&
				    infosRow.m_Updated != Updated )
			{
				m_LigneCourante--;
				if( m_LigneCourante >= 1 )
					infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante- 1);
			}
			if( m_LigneCourante >= 1 )
			{
				if( (UpdateFlagUpdated) && (Updated == 1))
					/*FICHIER_CHANGE*/
				{
					infosRow.m_Updated = 2;
				}
				m_CodeRetour = 0;
				return(true);
			}
		}
		else if( Selected != 0 && /*NON_SELECTE !*/
						Updated != 0 )/*FICHIER_INIT !*/
		{
			InfosRow infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
			while( m_LigneCourante >= 1 &&
				   (infosRow.m_Updated != Updated ||
				   infosRow.m_Selected != Selected) )
			{
				m_LigneCourante--;
				if( m_LigneCourante >= 1 )
					infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante- 1);
			}
			if( m_LigneCourante >= 1 )
			{
				if( (UpdateFlagUpdated) && (Updated == 1))
				{
					infosRow.m_Updated = 2;/*FICHIER_CHANGE*/
				}
				m_CodeRetour = 0;
				return(true);
			}
		}
		// Reached when the backward scan hit 0 without a match; the cursor stays at 0.
		m_CodeRetour = 100;
		return(false);
	}

	boolean lireDernier(short Selected, short Updated,
						 boolean UpdateFlagUpdated)
	{
		m_Suppression = false;
		if( m_NbRows == 0 )
		{
			m_CodeRetour = 100;
			return(false);
		}
		if( Selected == 0 && /*NON_SELECTE*/
						Updated == 0 )/*FICHIER_INIT*/
		{
			// With no filter, the last row is the answer.
			m_LigneCourante = m_NbRows;
			if( (UpdateFlagUpdated) && (Updated == 1))
				/*FICHIER_CHANGE*/
			{
				setUpdatedRow(m_LigneCourante,(short) 2); // VMODIFIEE
			}
			m_CodeRetour = 0;
			return(true);
		}
		else if( Selected != 0 && /*NON_SELECTE !*/
						 Updated == 0 )/*FICHIER_INIT*/
		{
			// Only the last row is tested here; on a miss, lirePrecedent steps back from m_NbRows
			// and scans toward row 1.
			m_LigneCourante = m_NbRows;
			InfosRow infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
			if( infosRow.m_Selected == Selected )
			{
				if( (UpdateFlagUpdated) && (Updated == 1))
					/*FICHIER_CHANGE*/
				{
					setUpdatedRow(m_LigneCourante,(short) 2); // VMODIFIEE
				}
				m_CodeRetour = 0;
				return(true);
			}
		}
		else if( Selected == 0 && /*NON_SELECTE*/
						Updated != 0 )/*FICHIER_INIT !*/
		{
			m_LigneCourante = m_NbRows;
			InfosRow infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
			if( infosRow.m_Updated == Updated )
			{
				if( (UpdateFlagUpdated) && (Updated == 1))
					/*FICHIER_CHANGE*/
				{
					setUpdatedRow(m_LigneCourante,(short) 2); // VMODIFIEE
				}
				m_CodeRetour = 0;
				return(true);
			}
		}
		else if( Selected != 0 && /*NON_SELECTE !*/
						Updated != 0 )/*FICHIER_INIT !*/
		{
			m_LigneCourante = m_NbRows;
			InfosRow infosRow = (InfosRow)m_ListInfosRow.elementAt(m_LigneCourante - 1);
			if( infosRow.m_Updated == Updated &&
					infosRow.m_Selected == Selected )
			{
				if( (UpdateFlagUpdated) && (Updated == 1))
					/*FICHIER_CHANGE*/
				{
					setUpdatedRow(m_LigneCourante,(short) 2); // VMODIFIEE
				}
				m_CodeRetour = 0;
				return(true);
			}
		}
		return(lirePrecedent(Selected, Updated, UpdateFlagUpdated));
	}

	/**
	 * Reuses the array when Size is unchanged and only nulls its slots; otherwise it allocates a
	 * new array and drops the old entries.
	 */
	public void initTabObjTri(int Size)
	{
		if (m_TabObjTri == null)
			m_TabObjTri = new ObjTri[Size];
		else if (m_TabObjTri.length != Size)
		{
			m_TabObjTri = null;
			m_TabObjTri = new ObjTri[Size];
		}
		else
			clearTabObjTri();
	}

	public void clearTabObjTri()
	{
		if (m_TabObjTri != null)
		{
			for (int i=0; i<m_TabObjTri.length; i++)
			{
				m_TabObjTri[i] = null;
			}
		}
	}

	/**
	 * Index is 0-based and must be below the Size given to initTabObjTri.
	 */
	public void setElementObjTri(ObjTri Obj, int Index)
	{
		m_TabObjTri[Index] = Obj;
	}

	public ObjTri getElementObjTri(int Index)
	{
		return(m_TabObjTri[Index]);
	}

	/**
	 * Every slot must hold an ObjTri before sorting, because the comparator reads m_Obj from both
	 * arguments. If any value cannot be cast to HaComparable, the whole buffer is nulled, so
	 * callers see empty slots rather than a partial order.
	 */
	public void sortObjTri(CompareObjTri Compare)
	{
		try {
			Arrays.sort(m_TabObjTri,Compare);
		} catch (ClassCastException e) {
			clearTabObjTri();
		}
	}

	/**
	 * Donne le nombre de lignes mises a jour
	 *
	 * @return nombre de lignes modifiées
	 */
	public int getRowUpdatedCount() {
		// Counts rows whose m_Updated is 1 over the first m_NbRows entries; each of those entries
		// must be non-null.
		int count = 0;
		for(int i= 0; i < m_NbRows; i++) {
			InfosRow infosR = (InfosRow)m_ListInfosRow.elementAt(i);
			if(infosR.m_Updated == 1){
				count++;
			}
		}
		return count;
	}
}
