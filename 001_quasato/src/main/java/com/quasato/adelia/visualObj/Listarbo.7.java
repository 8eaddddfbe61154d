package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualShort;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The list rows held in m_List are mirrored by paths in the tree built with pv_CreerCheminArbo.
 * Several consecutive rows can share a node in a column. Row numbers in the public API and
 * m_LigneCourante are 1-based, with 0 meaning no current row, while m_List indexes are 0-based.
 */
public final class Listarbo 
                    extends aVisualObj
                    implements MouseInputListener, FocusListener,
                               TreeSelectionListener,
                               iVisualObjLst,
                               TreeWillExpandListener, TreeExpansionListener,
                               DragGestureListener, DragSourceListener, DropTargetListener, CellEditorListener,
                               PropertyChangeListener {

	/**
	 * Scroll Pane de la liste contenant l'arbre.
	 */
	private ListarboScrollPane m_ObjScroll = new ListarboScrollPane(this);

	/**
     * Objet mettant en oeuvre l'interface iVisualObjLst de la liste
     */
    private VLstObjListarbo m_List = new VLstObjListarbo();

    /**
     * Indique si la sélection courante de l'arbre doit provoquer un évènement
     */
    private boolean m_DeclSelectionEvt = true;

    /**
     * Paramètre VDEPLACER_LIGNES
     */
    private ParamDeplacerLignes m_pDeplacerLignes;

    /**
     * Paramètre VRAFRAICHIR_LISTE
     */
    private ParamRafraichirListe m_pRafraichirListe;

    /**
     * Paramètre VRECUPERER_VALEUR_ITEMS
     */
    private ParamRecupererValeurItems m_pRecupererValeurItems;

	/**
	 * Paramètre de la méthode RECUPERER_VALEUR_ITEMS.
	 */
	private class ParamRecupererValeurItems extends ParamVisualObj {
		/**
		 * Position 1 is the row number and position 2 the result flag. Other positions are ignored
		 * on write and read back as 0 or false.
		 */
		int m_NumLigne;
		boolean m_CodeRet;

		public void setIntParam(int Value, int PosParam) {
			switch (PosParam) {
				case 1 : m_NumLigne = Value;
					break;
			}
		}
		public int getIntParam(int PosParam) {
			switch (PosParam) {
				case 1 : return m_NumLigne;
				default : return 0;
			}
		}
		public void setBoolParam(boolean Value, int PosParam) {
			switch (PosParam) {
				case 2 : m_CodeRet = Value;
					break;
			}
		}
		public boolean getBoolParam(int PosParam) {
			switch (PosParam) {
				case 2 : return m_CodeRet;
				default : return false;
			}
		}
	}

	/**
	 * Paramètre de la méthode RAFRAICHIR_LISTE.
	 */
	private class ParamRafraichirListe extends ParamVisualObj {
		boolean m_Autorise;

		/**
		 * A single boolean: the position argument is ignored.
		 */
		public void setBoolParam(boolean Value, int PosParam) {
			m_Autorise = Value;
		}
		public boolean getBoolParam(int PosParam) {
			return m_Autorise;
		}
	}

    /**
     * VLstSupprimerItemCourant: Suppression de l'item courant dans la liste.
     *
     * @return boolean	true si supprimé, sinon false
     */
    public boolean VLstSupprimerItemCourant() {
    	boolean CodeRet;

		// A current row is usable only when the list is not empty, no deletion is pending, and
		// m_LigneCourante is between 1 and m_NbRows.
		if (m_List.m_NbRows == 0 ||
		    m_List.m_Suppression || m_List.m_LigneCourante == 0 ||
		    m_List.m_LigneCourante > m_List.m_NbRows) {
			m_List.m_CodeRetour = -1;
			return false;
		}
		
		// Supprimer le chemin associé à la ligne courante de l'arbre
		pv_SupprimerCheminArbo(m_List.m_LigneCourante-1);
		m_List.removeRow(m_List.m_LigneCourante-1);

		// Factorisation des noeuds simples
		pv_FactoriserLigneSimples(m_List.m_LigneCourante-2);

		// m_LigneCourante is left unchanged, so it now designates the row that followed the
		// deleted one, or is past the end. While m_Suppression is true, the current-item methods
		// refuse with -1 until VLstAdd or VLstModifierItem resets it.
		m_List.m_Suppression = true;
		CodeRet = true;
		return CodeRet;
    }

	/**
	 * VLstAdd: Ajout d'une ligne à la liste.
	 *
	 * @param	Position: Indique la position où est ajoutée cette ligne dans la liste. Se reporter à la
	 *  	description des constantes LST_AJOUT_xx pour la signification des valeurs.
	 * @param	Selected: Constante VLST_SELECTION_xx indiquant si la ligne doit être sélectionnée ou non.
	 * @param	Updated: Constante VLST_MODIFICATION_xx indiquant si la ligne doit être modifiée ou non.
	 * @return	boolean: true si ajouté, sinon false
     */
    public boolean VLstAdd(short Position, short Selected, short Updated) {
    	int nbRows  = m_List.m_NbRows;
    	int nbCols  = m_List.getColumnCount();

			// Position values: 0 adds at the end, 1 adds at the head, 2 adds at the current row, 3
			// adds after it. In every case the added row becomes the current row.
			switch (Position) {
				case 0:
					// Ajout en fin de liste 
					m_List.m_LigneCourante = nbRows + 1;
					m_List.addRow(nbRows);
					m_List.setInfosRow(nbRows, m_List.new InfosRow(Updated, Selected));
					break;
				case 1:
					// Ajout en tête de liste
					m_List.m_LigneCourante = 1;
					m_List.addRow(0);
					m_List.setInfosRow(0, m_List.new InfosRow(Updated, Selected));
					break;
				case 2:
					// Ajout d'une ligne à la position de la ligne courante
					if (nbRows == 0 || m_List.m_LigneCourante == 0)
						m_List.m_LigneCourante = 1;				
					m_List.addRow(m_List.m_LigneCourante-1);
					m_List.setInfosRow(m_List.m_LigneCourante-1, m_List.new InfosRow(Updated, Selected));
					break;
				case 3:
					// Ajout d'une ligne après la ligne courante
					if (!m_List.m_Suppression && (nbRows == 0 || m_List.m_LigneCourante == 0 || m_List.m_LigneCourante <= nbRows))
						m_List.m_LigneCourante++;
					m_List.addRow(m_List.m_LigneCourante-1);
					m_List.setInfosRow(m_List.m_LigneCourante-1, m_List.new InfosRow(Updated, Selected));
					break;
			}
			// Every column gets a fresh InfosCell before values are loaded and the tree path is
			// built for this row.
			for (int numCol = 0; numCol < nbCols; numCol++) {
				VLstObjListarbo.InfosCell infosCell = m_List.new InfosCell();
				m_List.setInfosCell(m_List.m_LigneCourante-1, numCol, infosCell);
			}
			pv_ChargerValeurs(m_List.m_LigneCourante-1);
			// Création du chemin dans l'arbre
			pv_CreerCheminArbo(m_List.m_LigneCourante-1);

			// Mise à jour des propriétés de cellule données lors DefineColXXX par rapport à un changement de structure
			for (int numCol = 0; numCol < nbCols; numCol++) {
				// The expansion flag is taken from the column's Itemarbo only after the path
				// exists, and pv_MajPropCellule then applies it with the other properties defined
				// for the column.
				m_List.getInfosCell(m_List.m_LigneCourante-1, numCol).m_Expansion = ((Itemarbo)m_List.getObjectColumn(numCol)).m_Expansion;
				pv_MajPropCellule(numCol, m_List.m_LigneCourante-1);
			}
			m_List.m_CodeRetour = 0;
			// Clearing the flag re-enables the current-item methods after a deletion.
			m_List.m_Suppression = false;
		return true;
    }

	/**
	 * VLstModifierItem: Modification de l'item courant
	 *
	 * @param	Selected: Constante décrivant le mode de sélection après la modification Se reporter à la
	 *  	description des constantes VLST_SELECTION_xxx  pour la signification des valeurs.
	 * @return	boolean: true si c'est OK, sinon false
	 */
    public boolean VLstModifierItem(short Selected) {
    	int numCol=0, numDerColVis, numColSel=-1, nbLigne, nbCol;
    	int[] tabNumColCoupure = new int[1];
    	InfosNode infosN;
    	boolean chgtCoupure, chgtValeursCol;
		DefaultMutableTreeNode nodeSel;
		TreePath pathSel;
    	
		tabNumColCoupure[0] = 0;
		nbLigne = m_List.m_NbRows;
		nbCol = m_List.getColumnCount();
		// Pas de ligne courante valide, on ne peut pas modifier la ligne
		if (nbLigne == 0 ||
		    m_List.m_Suppression || m_List.m_LigneCourante == 0 ||
		    m_List.m_LigneCourante > nbLigne) {
			m_List.m_CodeRetour = -1;
			return false;
		}
    	
        // Détecter un changement des valeurs des colonnes
        chgtValeursCol = pv_ChangementValeursColonnes(m_List.m_LigneCourante-1);
		// Rechercher dernière colonne visible de la ligne courante
		numDerColVis = pv_RechercherPrecVisible(nbCol, m_List.m_LigneCourante-1);

    	// récuperer les informations de la ligne de la liste
		VLstObj.InfosRow infosRow = m_List.getInfosRow(m_List.m_LigneCourante-1);
		infosRow.m_Selected = Selected;
		// Marks the row as modified, whatever the caller had set before.
		infosRow.m_Updated = 1;
		pv_ChargerValeursColonnes(m_List.m_LigneCourante-1);

		// Verifier si changement de coupure
		chgtCoupure = pv_ChangementCoupure(tabNumColCoupure);

		// Reconstruire le chemin si changement de coupure ou de valeurs
		if (chgtCoupure || chgtValeursCol) {
			pathSel = m_ObjScroll.m_ObjArb.getSelectionPath();
			nodeSel = pathSel == null ? null : (DefaultMutableTreeNode) pathSel.getLastPathComponent();

			// Rechercher la colonne qui correspond l'objet DefaultMutableTreeNode à sélectionner
			for (numCol=0; numCol<=numDerColVis; numCol++) {
    			infosN = (InfosNode) m_List.getValueAt(m_List.m_LigneCourante-1, numCol);
				if (infosN.m_TreeNode == nodeSel) {
					numColSel = numCol;
					break;
				}
			}
			
			// Supprimer le chemin associé à la ligne courante de l'arbre
			pv_SupprimerCheminArbo(m_List.m_LigneCourante-1);

			// Chargement des valeurs de la coupure de la ligne courante
			pv_ChargerValeursCoupure(m_List.m_LigneCourante-1);

			// Création du chemin dans l'arbre
			pv_CreerCheminArbo(m_List.m_LigneCourante-1);

			if (chgtCoupure) {
				// Columns after the break column have their node reference cleared on the current
				// row.
				tabNumColCoupure[0]++;
	    		while (tabNumColCoupure[0] < m_List.getColumnCount()) {
	    			infosN = (InfosNode) m_List.getValueAt(m_List.m_LigneCourante-1, tabNumColCoupure[0]);
					infosN.m_TreeNode = null;
	    			tabNumColCoupure[0]++;
	    		}
			}
			
			// Sélectionner si besoin
			if (numColSel != -1)
				// Sélectionner le node qui correspond la colonne sélectionner
				m_ObjScroll.m_ObjArb.setSelectionPath(new TreePath(((InfosNode) m_List.getValueAt(m_List.m_LigneCourante-1, numColSel)).m_TreeNode.getPath()));
		}

		// Mise à jour des propriétés de cellule données lors DefineColXXX par rapport à un changement de structure
    	for (numCol = 0; numCol < nbCol; numCol++) {
			m_List.getInfosCell(m_List.m_LigneCourante-1, numCol).m_Expansion = ((Itemarbo)m_List.getObjectColumn(numCol)).m_Expansion;
			pv_MajPropCellule(numCol, m_List.m_LigneCourante-1);
		}

		m_List.m_CodeRetour = 0;
		m_List.m_Suppression = false;
		switch (Selected) {
			case 1:
				// Sélectionner la dernière colonne visible de la ligne courante
				m_DeclSelectionEvt = false;
				m_ObjScroll.m_ObjArb.setSelectionPath(new TreePath(((InfosNode) m_List.getValueAt(m_List.m_LigneCourante-1, numDerColVis)).m_TreeNode.getPath()));
				m_DeclSelectionEvt = true;
				break;
			case 2:
				// Dé-selectionner
				m_DeclSelectionEvt = false;
				m_ObjScroll.m_ObjArb.clearSelection();
				m_DeclSelectionEvt = true;
				break;
		}
	    return true;
    }

    /**
	 * VLstCourantEstPremier: Indique si l'item courant est le premier
     *
     * @return	boolean: true si c'est le premier, sinon false.
     * L'élément sera le premier même s'il est interdit à la sélection
     */
    public boolean VLstCourantEstPremier() {
    	if (m_List.m_LigneCourante == 1)
    		return true;
    	return false;
    }

    /**
	 * VLstCourantEstDernier: Indique si l'item courant est le dernier
     *
     * @return	boolean: true si c'est le dernier, sinon false.
     * L'élément sera le dernier même s'il est interdit à la sélection
     */
    public boolean VLstCourantEstDernier() {
        // With an empty list and m_LigneCourante 0 this returns true. After deleting the last row
        // it returns false.
        if (m_List.m_LigneCourante == m_List.m_NbRows)
            return true;
        return false;
    }

	/**
	 * VLstInsertSousListe: Non géré par cette liste.
	 *
	 * @param	ObjLstDest: Objet iVisualObjLst correspondant à la liste de destination.
	 * @param	Position: Indique la position où les éléments sont ajoutées dans la liste
	 *  	Se reporter à la description des constantes LST_AJOUT_xx pour la signification des valeurs.
	 * @return	boolean: toujours false.	 
	 */
	public boolean VLstInsertSousListe(iVisualObjLst ObjLstDest, short Position) {
		return false;
	}

	/**
	 * VLstTrierListe: Non géré par cette liste.
	 *
	 * @param	ColName: String contenant le nom de la colonne de tri
	 * @param	SortUp: boolean indiquant si le tri se fait par ordre croissant
	 * @return	boolean: toujours false.	 
	 */
	public boolean VLstTrierListe(String ColName, boolean SortUp) {
		return false;
	}

	/**
	 * VLstCopierListe: Non géré par cette liste.
	 *
	 * @param	ObjLstDest: Objet iVisualObjLst correspondant à la liste de destination.
	 * @return	boolean: toujours false.
	 */
	public boolean VLstCopierListe(iVisualObjLst ObjLstDest) {
		return false;
	}

	/**
	 * VLstRechRgAbs: Non géré par cette liste.
	 *
	 * @param	ColName: String Nom de la colonne
	 * @param	RgDebRech: int Rang du 1er élément de la liste à rechercher
	 * @param	RgFinRech: int Rang du dernier élément de la liste à rechercher
	 * @param	Asc: boolean Recherche le rang de façon croissante (si false : décroissante)
	 * @param	RgResDebRech: Objet de sortie définissant une sous-liste commençant à ce rang
	 * @param	RgResFinRech: Objet de sortie définissant une sous-liste se terminant à ce rang
	 * @return	boolean: toujours false.
	 */
	public boolean VLstRechRgAbs(String ColName, int RgDebRech,
								 int RgFinRech, boolean Asc,
								 VisualInteger RgResDebRech,
								 VisualInteger RgResFinRech) {
		return false;
	}

	/**
	 * VLstAddAbsolu: Non géré par cette liste.
	 *
	 * @param	Updated: Constante VLST_MODIFICATION_xx indiquant si la ligne doit être modifiée ou non.
	 * @param	Rang: int Rang d'insertion de l'élément dans la liste
	 * @param	Position: Position d'ajout de l'élément
	 * @return	boolean: toujours false
     */
    public boolean VLstAddAbsolu(short Updated, int Rang,
								 short Position) {
    	return false;
    }


	/**
	 * VLstGetContext: Retourne le contexte actuel de la liste.
	 *					La valeur retournée sera utilisée par VLstSetContext pour restituer l'état.
	 *
	 * @return	VLstContext: Objet contenant le contexte courant.
	 */
	public iVisualObjLst.VLstContext VLstGetContext() {
		return m_List.getContext();
	}

	/**
	 * VLstSetContext: Restitue un contexte de la liste à l'aide de l'objet issu d'un appel antérieur
	 *					à VLstGetContext.
	 *
	 * @param	Context: Objet de contexte précédemment sauvegardé.
	 * @return	boolean: true si traité, sinon false
	 */
	public boolean VLstSetContext(iVisualObjLst.VLstContext Context) {
		return m_List.setContext(Context);
	}

	/**
	 * VLstElemCourSelected: Fournit le statut sélectionné de l'élément courant d'une liste.
	 *
	 * @param	Selected: (VisualShort) Référence contenant la constante VLST_SELECTION_xx décrivant
	 * 		le statut de sélection actuel sous-jacent à l'élément courant
	 * @return	boolean: true si l'information est trouvée, sinon false
	 */
	public boolean VLstElemCourSelected(VisualShort Selected) {
		VLstObj.InfosRow infosRow;

		if (m_List.m_NbRows == 0 ||
			m_List.m_Suppression || m_List.m_LigneCourante == 0 ||
		    m_List.m_LigneCourante > m_List.m_NbRows) {
			m_List.m_CodeRetour = -1;
			return false;
		}

		infosRow = m_List.getInfosRow(m_List.m_LigneCourante-1);
		Selected.m_Value = infosRow.m_Selected;
		m_List.m_CodeRetour = 0;
		return true;
	}

	/**
	 * VLstElemCourModified: Fournit le statut de modification de l'élément courant d'une liste.
	 *
	 * @param	Updated: (VisualShort) Référence contenant la constante VLST_MODIFICATION_xx décrivant
	 * 		le statut de modification actuel de l'élément courant
	 * @return	boolean: true si l'information est trouvée, sinon false
	 */
	public boolean VLstElemCourModified(VisualShort Updated) {
		VLstObj.InfosRow infosRow;

		if (m_List.m_NbRows == 0 ||
				    m_List.m_Suppression || m_List.m_LigneCourante == 0 ||
				    m_List.m_LigneCourante > m_List.m_NbRows) {
			m_List.m_CodeRetour = -1;
			return false;
		}
		infosRow = m_List.getInfosRow(m_List.m_LigneCourante-1);
		Updated.m_Value = infosRow.m_Updated;
		m_List.m_CodeRetour = 0;
		return true;
	}

	/**
	 * VLstRafraichir: Sans effet pour cette liste.
	 *
	 * @param	Refresh: Indique si l'on doit rafraichir les données de la liste.
     */
	public void VLstRafraichir(boolean Refresh) {
	}

	/**
	 * VLstRecupererValeurColonnes: Action forçant la récupération des valeurs associées aux colonnes d'une ligne donnée.
	 *
	 * @param	NumRow ligne dont l'information est demandée.
	 * @return	boolean: true si c'est OK, sinon false.
	 */
	public boolean VLstRecupererValeurColonnes(int NumRow) {
		boolean ok = false;

		iParameter param = getParamRECUPERER_VALEUR_ITEMS();
		param.setIntParam(NumRow, 1);
		param.setBoolParam(ok, 2);
		RECUPERER_VALEUR_ITEMS(param);
		return param.getBoolParam(2);
	}

    /**
     * getParamDEPLACER_LIGNES Retourne le paramètre de la méthode DEPLACER_LIGNES.
     */
    public iParameter getParamDEPLACER_LIGNES() {
        // Created on first use and then shared, so the values left by a previous call remain in
        // it.
        if (m_pDeplacerLignes == null)
            m_pDeplacerLignes = new ParamDeplacerLignes();
        return m_pDeplacerLignes;
    }

	/**
	 * getParamRAFRAICHIR_LISTE Retourne le paramètre de la méthode RAFRAICHIR_LISTE.
	 */
	public iParameter getParamRAFRAICHIR_LISTE() {
		if (m_pRafraichirListe == null)
			m_pRafraichirListe = new ParamRafraichirListe();
		return m_pRafraichirListe;
	}

	/**
	 * getParamRECUPERER_VALEUR_ITEMS  Retourne le paramètre de la méthode RECUPERER_VALEUR_ITEMS.
	 */
	public iParameter getParamRECUPERER_VALEUR_ITEMS() {
		if (m_pRecupererValeurItems == null)
			m_pRecupererValeurItems = new ParamRecupererValeurItems();
		return m_pRecupererValeurItems;
	}

    /**
     * DEPLACER_LIGNES: Déplace une ligne ou une branche de l'arbre.
     * Le code retour est placé dans le paramètre 6.
     */
    public void DEPLACER_LIGNES(iParameter Param) {
        short numItem = Param.getShortParam(1);
        short typeLigne = Param.getShortParam(2);
        short position = Param.getShortParam(5);
        int numLigneSrc = Param.getIntParam(3);
        int numLigneDest = Param.getIntParam(4);
        int numCol, numLigneDepart, numLigneArrivee, numLigneFact,
        	nbLignes, nbCol;
        InfosNode oldNode, newNode;
        Itemarbo objCol;
        VLstObjListarbo.InfosCell infosCell;
        DefaultMutableTreeNode hItem;
        VLstObj.InfosRow infosRow;

        // Checks run in this order and report the first failure in parameter 6: -1 bad type, -2
        // bad position, -3 numItem outside 1..column count, -4 a row outside 1..m_NbRows.
        // Identical source and destination return 1 without change, the same code as a successful
        // move.
        if (typeLigne != 0 &&
            typeLigne != 1) {
            Param.setShortParam((short)-1, 6);
            return;
        }
        if (position != 0 &&
            position != 1) {
            Param.setShortParam((short)-2, 6);
            return;
        }
    	nbCol = m_List.getColumnCount();
        if (numItem <= 0 ||
            numItem > nbCol) {
            Param.setShortParam((short)-3, 6);
            return;
        }
    	if (numLigneSrc <= 0 ||
    		numLigneSrc > m_List.m_NbRows ||
    		numLigneDest <= 0 ||
    		numLigneDest > m_List.m_NbRows) {
    		Param.setShortParam((short)-4, 6);
    		return;
    	}
		if (numLigneSrc == numLigneDest) {
			Param.setShortParam((short)1, 6);
			return;
		}
			// Calculer la position d'arrivée dans la liste
			switch (position) {
				case 0 :
					// Placer avant l'element destination
					numLigneArrivee = numLigneDest;
					break;
				default :
					// Placer après l'element destination
					numLigneArrivee = numLigneDest+1;
					break;
			}
	
	        switch (typeLigne) {
	            case 0 :
	                // Deplacer une ligne
	            	if (numLigneSrc > numLigneDest) {
	            		// When the source is below the destination, the new row is inserted above
	            		// it and pushes it down one row, so the copy is read from numLigneSrc+1;
	            		// for example src 5, dest 2, position 0 inserts at row 2 and the source
	            		// becomes row 6. Otherwise the insertion is below the source and the
	            		// source keeps its number.
	            		numLigneDepart = numLigneSrc + 1;
	            		// numLigneFact is the 1-based row just above the gap the source leaves
	            		// once it is removed, which is where factorisation of the simple nodes
	            		// starts.
	            		numLigneFact = numLigneSrc;
	            	} else {
	                	numLigneDepart = numLigneSrc;
	                	numLigneFact = numLigneSrc - 1;	            		
	            	}
					// Creation d'une nouvelle ligne
					infosRow = m_List.new InfosRow((short)0, (short)0);
		            // The copy is inserted first and the source removed last, so the source is
		            // still addressable while its cells and values are duplicated.
		            m_List.addRow(numLigneArrivee-1);
					m_List.setInfosRow(numLigneArrivee-1, infosRow);
	
					for (numCol = 0; numCol < nbCol; numCol++) {
	        			infosCell = m_List.new InfosCell(m_List.getInfosCell(numLigneDepart-1, numCol));
	        			m_List.setInfosCell(numLigneArrivee-1, numCol, infosCell);
	
						// Les valeurs sont recopiées dans de nouvelles instances de Data
		    			oldNode = (InfosNode) m_List.getValueAt(numLigneDepart-1, numCol);
		    			// Each cell value is given its own Data instance, so the copy does not
		    			// share a value with the row about to be removed.
		    			newNode = new InfosNode(oldNode);
		    			objCol = (Itemarbo) m_List.getObjectColumn(numCol);
		    			newNode.m_Value = Data.createInstance(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg,	objCol.m_TypeAdeliaNbDec);
		    			Data.copyDataValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg,	objCol.m_TypeAdeliaNbDec,
		    						   	   oldNode.m_Value, newNode.m_Value);
		    			newNode.m_InfosCell = infosCell;
		    			m_List.setValueAt(newNode, numLigneArrivee-1, numCol);
					}
					// Création de la nouvelle branche
					pv_CreerCheminArbo(numLigneArrivee-1);
					// Ajuster les propriétés de cellule si nécessaire
		        	for (numCol = 0; numCol < nbCol; numCol++) {
		   				pv_MajPropCellule(numCol, numLigneArrivee-1);
		    		}
					// Suppression de la branche complète de l'ancienne ligne source
					pv_SupprimerCheminArbo(numLigneDepart-1);
					// Met à jour la table contenant toutes les informations sur une ligne
					m_List.removeRow(numLigneDepart-1);
					// Factoriser les noeuds simples (s'il y en a)
		            pv_FactoriserLigneSimples(numLigneFact-1);
	                break;
	            case 1 :
	            	// Deplacement de la branche contenant la valeur de la colonne $numItem de la ligne $numLigneSrc
	            	// Sélectionner la colonne contenant le fils (le objectTreeNode)
                	hItem = ((InfosNode) m_List.getValueAt(numLigneSrc-1, numItem-1)).m_TreeNode;
					// Compter le nombre de lignes ayant le même noeud que dans la colonne numItem
	            	numLigneDepart = numLigneSrc;
					// The loop stops at the first row whose column numItem holds a different node,
					// or at the end of the list. With rows 3, 4 and 5 sharing the node it ends
					// with nbLignes 3, and the decrement below leaves 2, so the while loop runs
					// three times.
					for (nbLignes=1; numLigneDepart+nbLignes<=m_List.m_NbRows &&
									 hItem == ((InfosNode) m_List.getValueAt(numLigneDepart+nbLignes-1, numItem-1)).m_TreeNode; nbLignes++) ;
					nbLignes--; // Nombre de lignes suivantes ayant le même noeud
					while (nbLignes >= 0) {
						// Ajout des nouvelles informations dans la ligne de la liste
						infosRow = m_List.new InfosRow((short)0, (short)0);
						m_List.addRow(numLigneArrivee-1);
						m_List.setInfosRow(numLigneArrivee-1, infosRow);
		
						// Moving upwards, each insertion lands above the remaining block and
						// shifts it down by one, so the next source row is at index numLigneDepart
						// rather than numLigneDepart-1.
						if (numLigneSrc > numLigneDest) {
							for (numCol=0; numCol<nbCol; numCol++) {
		            			infosCell = m_List.new InfosCell(m_List.getInfosCell(numLigneDepart, numCol));
		            			m_List.setInfosCell(numLigneArrivee-1, numCol, infosCell);
					
								// Les valeurs sont recopiées dans de nouvelles instances de Data
				    			oldNode = (InfosNode) m_List.getValueAt(numLigneDepart, numCol);
				    			newNode = new InfosNode(oldNode);
				    			objCol = (Itemarbo) m_List.getObjectColumn(numCol);
				    			newNode.m_Value = Data.createInstance(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec);
				    			Data.copyDataValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg,	objCol.m_TypeAdeliaNbDec,
				    						   	   oldNode.m_Value, newNode.m_Value);
				    			newNode.m_InfosCell = infosCell;
		            			m_List.setValueAt(newNode, numLigneArrivee-1, numCol);
							}
						} else {
							for (numCol=0; numCol<nbCol; numCol++) {
		            			infosCell = m_List.new InfosCell(m_List.getInfosCell(numLigneDepart-1, numCol));
		            			m_List.setInfosCell(numLigneArrivee-1, numCol, infosCell);
					
								// Les valeurs sont recopiées dans de nouvelles instances de Data
				    			oldNode = (InfosNode) m_List.getValueAt(numLigneDepart-1, numCol);
				    			newNode = new InfosNode(oldNode);
				    			objCol = (Itemarbo) m_List.getObjectColumn(numCol);
				    			newNode.m_Value = Data.createInstance(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec);
				    			Data.copyDataValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg,	objCol.m_TypeAdeliaNbDec,
				    						   	   oldNode.m_Value, newNode.m_Value);
				    			newNode.m_InfosCell = infosCell;
		            			m_List.setValueAt(newNode, numLigneArrivee-1, numCol);
							}
						}
		
						// Création de la nouvelle branche
						pv_CreerCheminArbo(numLigneArrivee-1);
		
						// Mise à jour des propriétés de cellule données lors DefineColXXX par rapport à un changement de structure
			        	for (numCol = 0; numCol < nbCol; numCol++) {
			   				pv_MajPropCellule(numCol, numLigneArrivee-1);
			    		}
						if (numLigneSrc > numLigneDest) {
							// Suppression de la branche complète de l'ancienne ligne source
							// Avancer les positions de départ & d'arrivée
							pv_SupprimerCheminArbo(numLigneDepart);
							// Met à jour la table contenant toutes les informations sur une ligne
							m_List.removeRow(numLigneDepart);
		
							// After one insert above and one removal, the next source row sits at
							// index numLigneDepart. The next insertion will push it down one, so
							// both counters advance and the copied rows keep their original order.
							numLigneDepart++;
							numLigneArrivee++;
						} else {
							// Suppression de la branche complète de l'ancienne ligne source
							// Les positions de départ & d'arrivée restent inchangées
							pv_SupprimerCheminArbo(numLigneDepart-1);
							// Met à jour la table contenant toutes les informations sur une ligne
							m_List.removeRow(numLigneDepart-1);
						}
						nbLignes--;
					}
					// Factoriser les noeuds simples (s'il y en a)
		            pv_FactoriserLigneSimples(numLigneDepart-2);
	            	break;
	        }
    		Param.setShortParam((short)1, 6);
    }

	/**
	 * RAFRAICHIR_LISTE: Sans effet pour cette liste.
	 */
	public void RAFRAICHIR_LISTE(iParameter Param) {
	}

    /**
     * RECUPERER_VALEUR_ITEMS: Fonction forçant la récupération des valeurs associées aux colonnes d'une ligne donnée.
     * Le paramètre 2 reçoit true si c'est OK, sinon false.
     */
    public void RECUPERER_VALEUR_ITEMS(iParameter Param) {
        int numRow;

        numRow = Param.getIntParam(1);
        // Set to false first so that every early return reports failure.
        Param.setBoolParam(false, 2);
        if (m_List.m_NbRows == 0)
            return;
        if (numRow == 0) {
        	// Retrouver la position de l'élément sélectionné courant avec sa colonne associée
        	TreePath selPath = m_ObjScroll.m_ObjArb.getSelectionPath();
            if (selPath == null)
                return;
            // The row found from the selected node is passed directly as an index, while an
            // explicit row number is converted from 1-based.
            numRow = pv_GetNumLigneInfosNode((InfosNode) ((DefaultMutableTreeNode) selPath.getLastPathComponent()).getUserObject());
            // Chargement des valeurs associées aux colonnes de la ligne
            pv_SetValeurColonnes(numRow);
        } else {
            if (numRow > m_List.m_NbRows || numRow <= 0)
                return;
            // Chargement des valeurs associées aux colonnes de la ligne
            pv_SetValeurColonnes(numRow-1);
        }
		Param.setBoolParam(true, 2);
    }

}
