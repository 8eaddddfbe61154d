package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.InputControlMgr;
import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.common.type.HaString;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree-list visual object. Each row of m_List is shown as a path in the tree of m_ObjScroll, and
 * each cell holds an InfosNode whose m_TreeNode is its node.
 */
public final class Listarbo extends aVisualObj implements MouseInputListener, FocusListener, TreeSelectionListener, iVisualObjLst, TreeWillExpandListener, TreeExpansionListener, DragGestureListener, DragSourceListener, DropTargetListener, CellEditorListener, PropertyChangeListener {
	/**
	 * Objet visuel déclaré
	 */
	private ListarboScrollPane m_ObjScroll = new ListarboScrollPane(this);
	private VLstObjListarbo m_List = new VLstObjListarbo();

	/**
	 * indicateur déclencheur expansion arbre
	 */
	private boolean m_DeclExpansionEvt = true;
	/**
	 * indicateur déclencheur réduction arbre
	 */
	private boolean m_DeclReductionEvt = true;

	private void pv_FixerPropCellule(int NumCol, int NumLigne) {
		Itemarbo objCol;

		objCol = (Itemarbo) m_List.getObjectColumn(NumCol);
		// Nothing reaches the tree for a hidden column, or for a cell lying after the first break
		// column of its row.
		if (objCol.m_Visibilite && m_List.getInfosCell(NumLigne, NumCol).m_VisibiliteCoupure) {
			if (m_List.getInfosCell(NumLigne, NumCol).m_Expansion) {
				if (!(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion) && (NumCol == 0 || !(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol - 1)).m_Fusion))) {
					// The trigger flag is off only while this expandPath runs and must be set back
					// right after. Otherwise later expansions would also run with it off.
					m_DeclExpansionEvt = false;
					m_ObjScroll.m_ObjArb.expandPath(new TreePath((((InfosNode) m_List.getValueAt(NumLigne, NumCol)).m_TreeNode.getPath())));
					m_DeclExpansionEvt = true;
				} else {
					int numColPrem = pv_RechercherPremColFusion(NumCol);
					if (numColPrem == NumCol) {
						m_DeclExpansionEvt = false;
						m_ObjScroll.m_ObjArb.expandPath(new TreePath((((InfosNode) m_List.getValueAt(NumLigne, NumCol)).m_TreeNode.getPath())));
						m_DeclExpansionEvt = true;
					}
				}
			} else {
				if (!(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion) && (NumCol == 0 || !(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol - 1)).m_Fusion))) {
					// Same rule as for expansion: the reduction flag is off only for the duration
					// of this collapsePath.
					m_DeclReductionEvt = false;
					m_ObjScroll.m_ObjArb.collapsePath(new TreePath((((InfosNode) m_List.getValueAt(NumLigne, NumCol)).m_TreeNode.getPath())));
					m_DeclReductionEvt = true;
				} else {
					int numColPrem = pv_RechercherPremColFusion(NumCol);
					if (numColPrem == NumCol) {
						m_DeclReductionEvt = false;
						m_ObjScroll.m_ObjArb.collapsePath(new TreePath((((InfosNode) m_List.getValueAt(NumLigne, NumCol)).m_TreeNode.getPath())));
						m_DeclReductionEvt = true;
					}
				}
			}
			// A column belongs to a merge when it or the column before it has m_Fusion. Only the
			// first column of the merge refreshes the shared tree node; the others return without
			// calling nodeChanged.
			if (((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion || (NumCol != 0 && ((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol - 1)).m_Fusion)) {
				int numColPrem = pv_RechercherPremColFusion(NumCol);
				if (numColPrem != NumCol) {
					return;
				}
			}
			((DefaultTreeModel) m_ObjScroll.m_ObjArb.getModel()).nodeChanged(((InfosNode) m_List.getValueAt(NumLigne, NumCol)).m_TreeNode);
		}
	}

	/**
	 * Recherche première colonne d'une fusion
	 */
	private int pv_RechercherPremColFusion(int NumCol) {
		boolean stopTraitement;

		// Walks left from the column before NumCol while columns carry m_Fusion, and never goes
		// past column 0. A column with m_Fusion is merged with the next one. Example with flags
		// F,T,T,F for columns 0 to 3: from column 3 the walk ends at 0, which lacks m_Fusion, so 1
		// is returned. With flags T,T,F and NumCol 2, the result is 0.
		stopTraitement = (NumCol == 0);
		if (!stopTraitement) {
			stopTraitement = false;
			NumCol--;
			while (!stopTraitement) {
				if (NumCol > 0) {
					if (!(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion)) {
						stopTraitement = true;
					} else {
						NumCol--;
					}
				} else {
					stopTraitement = true;
				}
			}
			if (!(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion)) {
				NumCol++;
			}
		}
		return NumCol;
	}

	/**
	 * Reconstruction du chemin d'arborescence dans lequel se trouve la cellule.
	 */
	private void pv_ReconstruireCheminArbo(int NumLigne, int NumColDiff) {
		int numLigneSuiv;
		boolean valEgales;
		int numCol;
		int nbCol;

		numLigneSuiv = NumLigne;
		valEgales = false;
		nbCol = m_List.getColumnCount();
		// The old subtree under the differing column is removed before the path is rebuilt. The
		// last row gets pv_AjouterTeteFinChemin. Otherwise, a change in the first visible column
		// starts a new path, and a change in any later column extends the previous one.
		pv_SupprimerSousArbre(NumLigne, NumColDiff);
		if (NumLigne == m_List.m_NbRows - 1) {
			pv_AjouterTeteFinChemin(NumLigne);
		} else {
			int numColPremVisible = pv_RechercherPremColVisible();
			if (NumColDiff != numColPremVisible) {
				pv_AjouterPrecChemin(NumLigne);
			} else {
				pv_AjouterNouvChemin(NumLigne);
			}
		}
		// Memory properties are refreshed for every column of the row, not only from NumColDiff
		// on.
		for (numCol = 0; numCol < nbCol; numCol++) {
			pv_MajPropMemCellule(numCol, NumLigne);
		}
		numLigneSuiv++;
		while (numLigneSuiv < m_List.m_NbRows && ((InfosNode) m_List.getValueAt(NumLigne - 2, NumColDiff)).m_TreeNode == ((InfosNode) m_List.getValueAt(numLigneSuiv, NumColDiff)).m_TreeNode) {
			if (numLigneSuiv == m_List.m_NbRows - 1) {
				pv_AjouterTeteFinChemin(numLigneSuiv);
			} else {
				pv_AjouterPrecChemin(numLigneSuiv);
			}
			for (numCol = 0; numCol < nbCol; numCol++) {
				pv_MajPropMemCellule(numCol, numLigneSuiv);
			}
			numLigneSuiv++;
		}
	}

	/**
	 * Changer les valeurs des colonnes de la ligne en paramètre
	 */
	private void pv_SetValeurColonnes(int Row) {
		int col;
		Itemarbo objCol;
		VLstObjListarbo.InfosCell infosCell;
		VLstObjListarbo.InfosColumnListarbo infosCol;
		InfosNode infosNode;
		Data value;
		short error;

		for (col = 0; col < m_List.getColumnCount(); col++) {
			objCol = (Itemarbo) m_List.getObjectColumn(col);
			infosCell = m_List.getInfosCell(Row, col);
			infosCol = (VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(col);
			infosNode = (InfosNode) m_List.getValueAt(Row, col);
			value = infosNode.m_Value;
			if (infosCell.m_ModifSaisie && value.m_TextData != null) {
				// A return code of 0 means the typed text parsed into m_VisualValueTmp. Only then
				// is the pending edit cleared.
				if ((error = VisualEditMgr.extractVisualValue(null, infosCol.m_VisualValueTmp, value.m_TextData, false, objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec, objCol.m_CtrlSaisie)) == 0) {
					infosCell.m_ModifSaisie = false;
					switch (objCol.m_TypeAdelia) {
					case 0:
					case 1:
					case 6:
						objCol.setProperty((short) -6, ((VisualInteger) infosCol.m_VisualValueTmp).m_Value);
						break;
					case 2:
						objCol.setProperty((short) -6, (HaString) infosCol.m_VisualValueTmp);
						break;
					case 3:
					case 4:
						if (objCol.m_TypeAdeliaNbDec != 0) {
							objCol.setProperty((short) -6, ((VisualDouble) infosCol.m_VisualValueTmp).m_Value);
						} else if (objCol.m_TypeAdeliaLg < 10) {
							objCol.setProperty((short) -6, ((VisualInteger) infosCol.m_VisualValueTmp).m_Value);
						} else {
							objCol.setProperty((short) -6, ((VisualLong) infosCol.m_VisualValueTmp).m_Value);
						}
						break;
					case 5:
						objCol.setProperty((short) -6, ((VisualShort) infosCol.m_VisualValueTmp).m_Value);
						break;
					case 7:
						objCol.setProperty((short) -6, ((VisualBoolean) infosCol.m_VisualValueTmp).m_Value);
						break;
					case 8:
						objCol.setProperty((short) -6, ((VisualLong) infosCol.m_VisualValueTmp).m_Value);
						break;
					}
				} else {
					// On a parse error the temporary value is reset to the type's initial value
					// and the error is shown. That reset value is then pushed to the column, and
					// m_ModifSaisie stays set.
					VisualAdeliaType.initializeVisualValue(infosCol.m_VisualValueTmp, objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec);
					InputControlMgr.errorMessageBox(m_ObjScroll, error);
					switch (objCol.m_TypeAdelia) {
					case 0:
					case 1:
						objCol.setProperty((short) -6, ((VisualInteger) infosCol.m_VisualValueTmp).m_Value);
						break;
					case 2:
						objCol.setProperty((short) -6, (HaString) infosCol.m_VisualValueTmp);
						break;
					case 3:
					case 4:
						if (objCol.m_TypeAdeliaNbDec != 0) {
							objCol.setProperty((short) -6, ((VisualDouble) infosCol.m_VisualValueTmp).m_Value);
						} else if (objCol.m_TypeAdeliaLg < 10) {
							objCol.setProperty((short) -6, ((VisualInteger) infosCol.m_VisualValueTmp).m_Value);
						} else {
							objCol.setProperty((short) -6, ((VisualLong) infosCol.m_VisualValueTmp).m_Value);
						}
						break;
					case 8:
						objCol.setProperty((short) -6, ((VisualLong) infosCol.m_VisualValueTmp).m_Value);
						break;
					}
				}
				if (objCol.hasPropertyChangeListener("ID_VALEUR")) {
					objCol.firePropertyChange("ID_VALEUR", null, infosCol.m_VisualValueTmp);
				}
			} else {
				switch (objCol.m_TypeAdelia) {
				case 0:
				case 1:
				case 6:
					objCol.setProperty((short) -6, ((DataInt) value).m_RealData);
					break;
				case 2:
					((HaString) infosCol.m_VisualValueTmp).set((String) ((DataObject) value).m_RealData);
					objCol.setProperty((short) -6, (HaString) infosCol.m_VisualValueTmp);
					break;
				case 3:
				case 4:
					if (objCol.m_TypeAdeliaNbDec != 0) {
						objCol.setProperty((short) -6, ((DataDouble) value).m_RealData);
					} else if (objCol.m_TypeAdeliaLg < 10) {
						objCol.setProperty((short) -6, ((DataInt) value).m_RealData);
					} else {
						objCol.setProperty((short) -6, ((DataLong) value).m_RealData);
					}
					break;
				case 5:
					objCol.setProperty((short) -6, ((DataShort) value).m_RealData);
					break;
				case 7:
					objCol.setProperty((short) -6, ((DataBoolean) value).m_RealData);
					break;
				case 8:
					objCol.setProperty((short) -6, ((DataLong) value).m_RealData);
					break;
				}
				// Except for type 2, m_VisualValueTmp is filled from the cell data only here, when
				// ID_VALEUR has listeners.
				if (objCol.hasPropertyChangeListener("ID_VALEUR")) {
					Data.copyDataValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec, value, infosCol.m_VisualValueTmp);
					objCol.firePropertyChange("ID_VALEUR", null, infosCol.m_VisualValueTmp);
				}
			}
		}
	}


	/**
	 * Changer les propriétés de la table en fonction des propriétés des colonnes composant la ligne concernée.
	 */
	private void pv_SetPropColonnes(int Row) {
		int col;
		Itemarbo objCol;
		VLstObjListarbo.InfosCell infosCell;

		for (col = 0; col < m_List.getColumnCount(); col++) {
			infosCell = m_List.getInfosCell(Row, col);
			objCol = (Itemarbo) m_List.getObjectColumn(col);
			objCol.m_InversionImage = infosCell.m_InversionImg;
			// With inversion, the cell foreground becomes the column background and the other way
			// round. A system-colour flag maps back to the 251658240 marker.
			if (infosCell.m_InversionImg) {
				objCol.m_CouleurFond = infosCell.m_CoulSysTexte ? 251658240 : VisualColor.convertColorToVisualColor(infosCell.m_ForegroundColor);
				objCol.m_CouleurTexte = infosCell.m_CoulSysFond ? 251658240 : VisualColor.convertColorToVisualColor(infosCell.m_BackgroundColor);
			} else {
				objCol.m_CouleurTexte = infosCell.m_CoulSysTexte ? 251658240 : VisualColor.convertColorToVisualColor(infosCell.m_ForegroundColor);
				objCol.m_CouleurFond = infosCell.m_CoulSysFond ? 251658240 : VisualColor.convertColorToVisualColor(infosCell.m_BackgroundColor);
			}
			objCol.m_LectureSeule = infosCell.m_LectureSeule;
			objCol.m_Coupure = infosCell.m_Coupure;
			objCol.m_Expansion = infosCell.m_Expansion;
		}
	}

	/**
	 * Mise à jour des propriétés d'une cellule composant l'arbre
	 */
	private void pv_MajPropCellule(int Column, int Row) {
		Itemarbo objCol;
		VLstObjListarbo.InfosColumnListarbo infosCol;
		VLstObjListarbo.InfosCell infosCell;
		InfosNode infosNode;

		objCol = (Itemarbo) m_List.getObjectColumn(Column);
		infosCol = (VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(Column);
		infosNode = (InfosNode) m_List.getValueAt(Row, Column);
		infosCell = m_List.getInfosCell(Row, Column);

		infosCell.m_InversionImg = objCol.m_InversionImage;
		// 251658240 : couleur système
		infosCell.m_CoulSysFond = (objCol.m_CouleurFond == 251658240);
		infosCell.m_CoulSysTexte = (objCol.m_CouleurTexte == 251658240);
		// Mirror of pv_SetPropColonnes. A column colour equal to the column default takes the
		// default Color from InfosColumnListarbo, swapped when inverted. Otherwise the system
		// marker maps to the tree's UIManager colour.
		if (infosCell.m_InversionImg) {
			if (objCol.m_CouleurFond != infosCol.m_CouleurFond) {
				if (infosCell.m_CoulSysFond) {
					infosCell.m_ForegroundColor = UIManager.getColor("Tree.background");
				} else {
					infosCell.m_ForegroundColor = VisualColor.convertVisualColorToColor(objCol.m_CouleurFond);
				}
			} else {
				infosCell.m_ForegroundColor = infosCol.m_BackgroundColor;
			}
			if (objCol.m_CouleurTexte != infosCol.m_CouleurTexte) {
				if (infosCell.m_CoulSysTexte) {
					infosCell.m_BackgroundColor = UIManager.getColor("Tree.foreground");
				} else {
					infosCell.m_BackgroundColor = VisualColor.convertVisualColorToColor(objCol.m_CouleurTexte);
				}
			} else {
				infosCell.m_BackgroundColor = infosCol.m_ForegroundColor;
			}
		} else {
			if (objCol.m_CouleurFond != infosCol.m_CouleurFond) {
				if (infosCell.m_CoulSysFond) {
					infosCell.m_BackgroundColor = UIManager.getColor("Tree.background");
				} else {
					infosCell.m_BackgroundColor = VisualColor.convertVisualColorToColor(objCol.m_CouleurFond);
				}
			} else {
				infosCell.m_BackgroundColor = infosCol.m_BackgroundColor;
			}
			if (objCol.m_CouleurTexte != infosCol.m_CouleurTexte) {
				if (infosCell.m_CoulSysTexte) {
					infosCell.m_ForegroundColor = UIManager.getColor("Tree.foreground");
				} else {
					infosCell.m_ForegroundColor = VisualColor.convertVisualColorToColor(objCol.m_CouleurTexte);
				}
			} else {
				infosCell.m_ForegroundColor = infosCol.m_ForegroundColor;
			}
		}
		infosCell.m_LectureSeule = objCol.m_LectureSeule;
		infosCell.m_DragDrop = objCol.m_DragDrop;
		if (objCol.m_DragDrop) {
			pv_FixerDragDrop();
		}
		// Ends by pushing the cell's expansion state and node refresh to the tree.
		pv_FixerPropCellule(Column, Row);
	}

	/**
	 * Charger la nouvelle sélection d'arbre dans les différents composants
	 *
	 * @param NumLigne : numéro de la ligne de la sélection d'arbre à charger
	 */
	private void pv_ChargerValeurs(int NumLigne) {
		// Loads the column values of the row, then its break flags and break visibility.
		pv_ChargerValeursColonnes(NumLigne);
		pv_ChargerValeursCoupure(NumLigne);
	}

	private void pv_ChargerValeursCoupure(int numLigne) {
		int col;
		Itemarbo objCol;
		boolean visibiliteCoupure;
		int nbCol;

		visibiliteCoupure = true;
		nbCol = m_List.getColumnCount();
		for (col = 0; col < nbCol; col++) {
			objCol = (Itemarbo) m_List.getObjectColumn(col);
			m_List.getInfosCell(numLigne, col).m_Coupure = objCol.m_Coupure;
			// Each cell is visible up to and including the first column with m_Coupure; every
			// later column is hidden. Example: break flags F,T,F give visibility T,T,F.
			m_List.getInfosCell(numLigne, col).m_VisibiliteCoupure = visibiliteCoupure;
			visibiliteCoupure = objCol.m_Coupure ? false : visibiliteCoupure;
		}
	}

	/**
	 * Charger les nouvelles valeurs de la table en fonction des valeurs de l'objet
	 *
	 * @param NumLigne : numéro de la ligne de la sélection d'arbre à charger.
	 */
	private void pv_ChargerValeursColonnes(int NumLigne) {
		int col;
		int nbCol;
		Itemarbo objCol;
		InfosNode infosNode;
		VLstObjListarbo.InfosColumnListarbo infosCol;
		Data value;

		nbCol = m_List.getColumnCount();
		for (col = 0; col < nbCol; col++) {
			objCol = (Itemarbo) m_List.getObjectColumn(col);
			infosNode = (InfosNode) m_List.getValueAt(NumLigne, col);
			// A cell without a node gets one built from its column. It holds data of the column's
			// Adelia type and the column's four image ids.
			if (infosNode == null) {
				infosNode = new InfosNode();
				infosCol = (VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(col);
				infosNode.m_InfosCell = m_List.getInfosCell(NumLigne, col);
				infosNode.m_InfosCol = infosCol;
				infosNode.m_Value = value = Data.createInstance(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec);
				infosNode.m_IdImgExpand = infosCol.m_IdImgExpand;
				infosNode.m_IdImgNonSelect = infosCol.m_IdImgNonSelect;
				infosNode.m_IdImgReduce = infosCol.m_IdImgReduce;
				infosNode.m_IdImgSelect = infosCol.m_IdImgSelect;
			} else {
				value = infosNode.m_Value;
				// Reusing a node drops any pending typed text, so pv_SetValeurColonnes will not
				// reparse old input for this cell.
				value.m_TextData = null;
			}
			Data.copyVisualValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec, objCol.m_VisualValue, value);
			m_List.setValueAt(infosNode, NumLigne, col);
		}
	}
}
