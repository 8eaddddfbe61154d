package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualVariant;
import com.quasato.common.type.HaString;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/*
 * Treeview visual object. Parameter-driven operations read and write node
 * properties (colours, texts, images, flags, linked variables), navigate the
 * tree, sort it and remove nodes.
 */
public final class Treeview extends aVisualObj implements MouseInputListener, 
                                                          FocusListener,
                                                          DragGestureListener,
											              DragSourceListener,
											              DropTargetListener,
                                                          TreeExpansionListener,
                                                          CellEditorListener,
                                                          TreeSelectionListener,
                                                          ActionListener {
	//Eléments avec case à cocher
	private boolean m_Checkbox = false;
	//Couleurs par défaut (251658240 : couleur système)
	private int m_CouleurTexte = 251658240;
	private int m_CouleurFond = 251658240;
	private TreeviewScrollPane m_ObjScroll = new TreeviewScrollPane(this);
	//Liste des images
	private Vector m_TabListImg = new Vector<>();

	/**
	 * Fixer une couleur de fond.
	 * @param Param	 1:Identifiant de l'élément, 2:Code couleur, 3:Code retour
	 */
	public void FIXER_COULEUR_FOND(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1), CouleurFond = Param.getIntParam(2);
		
		// Runs before the -1 test. An unknown id and -1 both give return code -1, so only the
		// lookup decides whether a node exists.
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		// Id -1 is rejected even when the lookup finds a node for it, so no setter or getter
		// changes or reads that node. RECUPERER_PARENT reports -1 for the root level.
		// RECUPERER_FILS, RECUPERER_NB_FILS, RECUPERER_PROFONDEUR, PARCOURIR, SUPPRIMER and TRIER
		// have no such test and accept -1.
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		// 251658240 is the system-colour code. The theme colour is stored together with the Sys
		// flag so that RECUPERER_COULEUR_FOND hands back 251658240 instead of the converted theme
		// colour.
		if (CouleurFond != 251658240) {
			ObjInfo.m_CouleurFond = VisualColor.convertVisualColorToColor(CouleurFond);
			ObjInfo.m_CouleurFondSys = false;
		}
		else {
			ObjInfo.m_CouleurFond = UIManager.getColor("Tree.background");
			ObjInfo.m_CouleurFondSys = true;
		}
		
		((DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel()).nodeChanged(ObjNode);

		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Fixer une couleur de texte.
	 * @param Param	 1:Identifiant de l'élément, 2:Code couleur, 3:Code retour
	 */
	public void FIXER_COULEUR_TEXTE(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1), CouleurFond = Param.getIntParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		// CouleurFond holds the text colour code read from parameter 2, despite its name.
		if (CouleurFond != 251658240) {
			ObjInfo.m_CouleurTexte = VisualColor.convertVisualColorToColor(CouleurFond);
			ObjInfo.m_CouleurTexteSys = false;
		}
		else {
			ObjInfo.m_CouleurTexte = UIManager.getColor("Tree.textForeground");
			ObjInfo.m_CouleurTexteSys = true;
		}
		((DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel()).nodeChanged(ObjNode);
	
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Fixer une description
	 * @param Param	1:Identifiant de l'élément, 2:Identifiant de la description, 3:Code retour
	 */
	public void FIXER_DESCRIPTION(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		short IdDesc = Param.getShortParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		ObjInfo.m_IdDescription = IdDesc;
		
		Param.setShortParam((short) 1, 3);
		return;
	}		
	/**
	 * Fixer état drag'n'drop
	 * @param Param	1:Identifiant de l'élément, 2:Activation du drag'n'drop, 3:Code retour
	 */
	public void FIXER_DRAG_DROP(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		boolean DragDrop = Param.getBoolParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		ObjInfo.m_DragDrop = DragDrop;
		
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Fixer état d'édition
	 * @param Param	1:Identifiant de l'élément, 2:Activation de l'édition, 3:Code retour
	 */
	public void FIXER_EDITION(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		boolean Edition = Param.getBoolParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		ObjInfo.m_EditItem = Edition;
		
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Fixer une image.
	 * @param Param	1:Identifiant de l'élément, 2:Identifiant de l'image, 3:Etat de l'image, 4:Code retour
	 */
	public void FIXER_IMAGE(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		int IdImg = Param.getIntParam(2);
		short Etat = Param.getShortParam(3);
		
		//RG Vérifier IdImg
		if (IdImg < 0 || IdImg >= this.m_TabListImg.size()) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -2, 4);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -2, 4);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		// The success code is written before the switch. An unknown state overwrites it with -4
		// and returns without nodeChanged.
		Param.setShortParam((short) 1, 4);
		switch (Etat) {
			case 0:
				ObjInfo.m_IdImgSelect = IdImg;
				break;
			case 1:
				ObjInfo.m_IdImgNonSelect = IdImg;
				break;
				case 2:
					ObjInfo.m_IdImgExpand = IdImg;
					break;
			case 3:
				ObjInfo.m_IdImgReduce = IdImg;
				break;
			// State 4 sets the same image for all four states at once.
			case 4://Etat : toutes les images
				ObjInfo.m_IdImgSelect = IdImg;
				ObjInfo.m_IdImgNonSelect = IdImg;
				ObjInfo.m_IdImgExpand = IdImg;
				ObjInfo.m_IdImgReduce = IdImg;
				break;
			default://Etat : inconnu
				Param.setShortParam((short) -4, 4);
				return;
		}
		((DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel()).nodeChanged(ObjNode);
		return;
	}	
	/**
	 * Fixer le texte a afficher en mode non édition.
	 * @param Param	1:Identifiant de l'élément, 2:Texte, 3:Code retour
	 */
	public void FIXER_TEXTE(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		HaString Texte = (HaString) Param.getObjectParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		// The text is copied as a String when set. Later changes to the Adelia variable do not
		// reach the node.
		ObjInfo.m_Texte = Texte.toString();
		Param.setShortParam((short) 1, 3);
		((DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel()).nodeChanged(ObjNode);
		return;
	}
	/**
	 * Fixer une variable associée
	 * @param Param	1:Identifiant de l'élément, 2:Variable associée, 4:Code retour
	 */
	public void FIXER_VARIABLE_ASSOCIEE(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1), NbItem = 0;
		VisualVariant VarVar = (VisualVariant) Param.getObjectParam(2);
		
		//RG Vérifier IdElement
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		//RG Vérifier le type de la variable
		if (VarVar.getAdeliaType() == 13) {
			Param.setShortParam((short) -4, 4);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		ObjInfo.m_VarAssociee = VarVar.getVisualValue();
		Param.setShortParam((short) 1, 4);
		return;
	}
	/**
	 * Parcourir les elements du treeview
	 * @param Param	1:Identifiant du départ, 2:Type de parcours, 3:Tableau des éléments parcourus, 4:Code retour
	 */
	public void PARCOURIR(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		Enumeration EnumNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1), NbItem = 0;
		short TypeParcours = Param.getShortParam(2);
		VisualVariant VarTab = (VisualVariant) Param.getObjectParam(3);
		int[] TabId = (int[]) VarTab.getObjectValue();
		//RG Vérifier IdElement
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		//RG Compter les éléments
		//getChildCount() ne compte que les fils directs
		EnumNode = ObjNode.postorderEnumeration();
		while (EnumNode.hasMoreElements()) {
			NbItem++;
			EnumNode.nextElement();
		}
		
		//RG Vérifier le tableau
		if (VarTab.getAdeliaType() != 6 || TabId.length < NbItem) {
			Param.setShortParam((short) -2, 4);
			return;
		}
		
		//Parcours
		final int IndexDepart=0;
		// Filling of TabId starts at index 0.
		this.pv_Parcourir(ObjNode, TabId, TypeParcours, IndexDepart);
		
		
		Param.setShortParam((short) 1, 4);
		return;
	}
	/**
	 * Récuperer un état à cocher. Code retour -3 si ce n'est pas une case à cocher.
	 * @param Param	 1:Identifiant de l'élément, 2:Etat à cocher, 3:Code retour
	 */
	public void RECUPERER_CASE_A_COCHER(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		// The checkbox mode belongs to the whole treeview. It is tested only after the element is
		// known to exist, so a missing element still gives -1 rather than -3.
		if (!this.m_Checkbox) {
			Param.setShortParam((short) -3, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		Param.setBoolParam(ObjInfo.m_isChecked, 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer la couleur de fond.
	 * @param Param	 1:Identifiant de l'élément, 2:Couleur de fond, 3:Code retour
	 */
	public void RECUPERER_COULEUR_FOND(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		// A node with no colour of its own reports the treeview default, which is the system code
		// 251658240 unless the default has been changed.
		if (ObjInfo.m_CouleurFond == null) {
			Param.setIntParam(this.m_CouleurFond, 2);
		}
		else if (ObjInfo.m_CouleurFond != null) {
			
			if (!ObjInfo.m_CouleurFondSys) {
				Param.setIntParam(VisualColor.convertColorToVisualColor(ObjInfo.m_CouleurFond), 2);
			}
			else {
				// A node set to the system colour reports the system code again, so the value can
				// be fed back to FIXER_COULEUR_FOND and still follow the theme.
				Param.setIntParam(251658240, 2);
			}
			
		}
		else {
			Param.setIntParam(this.m_CouleurFond, 2);
		}
		
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer la couleur du texte
	 * @param Param	 1:Identifiant de l'élément, 2:Couleur de texte, 3:Code retour
	 */
	public void RECUPERER_COULEUR_TEXTE(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		// Same fallback as for the background: a null node colour reports m_CouleurTexte, and a
		// system-flagged colour reports 251658240.
		if (ObjInfo.m_CouleurTexte == null) {
			Param.setIntParam(this.m_CouleurTexte, 2);
		}
		else if (ObjInfo.m_CouleurTexte != null) {
			if (!ObjInfo.m_CouleurTexteSys) {
				Param.setIntParam(VisualColor.convertColorToVisualColor(ObjInfo.m_CouleurTexte), 2);
			}
			else {
				Param.setIntParam(251658240, 2);
			}
		}
		else {
			Param.setIntParam(this.m_CouleurTexte, 2);
		}
		
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récuperer l'identifiant de la description
	 * @param Param	1:Identifiant de l'élément, 2:Identifiant de la description, 3:Code retour
	 */
	public void RECUPERER_DESCRIPTION(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		//RG Vérifier IdElement
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		// The description id is returned only when the node has an associated variable. Otherwise
		// the result is -3, even if FIXER_DESCRIPTION was called.
		if (ObjInfo.m_VarAssociee == null) {
			Param.setShortParam((short) -3, 3);
			return;
		}
		Param.setShortParam(ObjInfo.m_IdDescription, 2);
		Param.setShortParam((short) 1, 3);
		return;
	}		
	/**
	 * Récuperer état drag'n'drop
	 * @param Param	1:Identifiant de l'élément, 2:Activation du drag'n'drop, 3:Code retour
	 */
	public void RECUPERER_DRAG_DROP(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		Param.setBoolParam(ObjInfo.m_DragDrop, 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récuperer état d'édition
	 * @param Param	1:Identifiant de l'élément, 2:Activation de l'édition, 3:Code retour
	 */
	public void RECUPERER_EDITION(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		Param.setBoolParam(ObjInfo.m_EditItem, 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récuperer élément fils.
	 * @param Param	 1:Identifiant de l'élément, 2:Extraction premier ou dernier élément, 3:Id de l'élément fils, 4:Code retour
	 */
	public void RECUPERER_FILS(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null,
		                       ObjNodeFils = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		boolean Premier = Param.getBoolParam(2);
		
		//RG vérifier IdElement
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		
		//RG Si pas de fils et élément existe
		if (ObjNode.isLeaf()) {
			Param.setIntParam(-2, 3);
			Param.setShortParam((short) 1, 4);
			return;
		}
		
		if (Premier) {
			ObjNodeFils = (DefaultMutableTreeNode) ObjNode.getFirstChild();
		}
		else {
			ObjNodeFils = (DefaultMutableTreeNode) ObjNode.getLastChild();
		}
		
		Param.setIntParam(this.pv_RechercherIdElement(ObjNodeFils), 3);
		Param.setShortParam((short) 1, 4);
		return;
	}	
	/**
	 * Récuperer une image
	 * @param Param	1:Identifiant de l'élément, 2:Etat de l'image 3:Id de l'image, 4:Code retour
	 */
	public void RECUPERER_IMAGE(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		short Etat = Param.getShortParam(2);

		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		//RG Sélection de l'état
		switch (Etat) {
			case 0:
				// An unset image (-1) is reported as 0.
				Param.setIntParam((ObjInfo.m_IdImgSelect == -1) ? 0 : ObjInfo.m_IdImgSelect, 3);
				break;
			case 1:
				Param.setIntParam((ObjInfo.m_IdImgNonSelect == -1) ? 0 : ObjInfo.m_IdImgNonSelect, 3);
				break;
			case 2:
				Param.setIntParam((ObjInfo.m_IdImgExpand == -1) ? 0 : ObjInfo.m_IdImgExpand, 3);
				break;
			case 3:
				Param.setIntParam((ObjInfo.m_IdImgReduce == -1) ? 0 : ObjInfo.m_IdImgReduce, 3);
				break;
			default://Etat : inconnu
				// An unknown state returns -3 here, while FIXER_IMAGE uses -4 for the same case.
				Param.setShortParam((short) -3, 4);
				return;
		}
		Param.setShortParam((short) 1, 4);
		return;
	}
	/**
	 * Récupérer le nombre de fils
	 * @param Param	 1:Identifiant de l'élément, 2:Nombre de fils, 3:Code retour
	 */
	public void RECUPERER_NB_FILS(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		
		// Counts direct children only. The cast to short wraps above 32767.
		Param.setShortParam((short) ObjNode.getChildCount(), 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer l'identifiant du parent.
	 * @param Param	 1:Identifiant de l'élément, 2:Identifiant du parent, 3:Code retour
	 */
	public void RECUPERER_PARENT(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null, ObjNodeParent = null;

		// Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		// Parent
		ObjNodeParent = (DefaultMutableTreeNode) ObjNode.getParent();
		// A node directly under the root reports -1 as its parent, so the root level is addressed
		// as -1.
		if (ObjNodeParent.isRoot()) {
			Param.setIntParam(-1, 2);
		}
		else {
			Param.setIntParam(pv_RechercherIdElement(ObjNodeParent), 2);
		}
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer l'identifiant de l'élément précédant.
	 * @param Param	1:Identifiant de l'élément, 2:Identifiant de l'élément précédant, 3:Code retour
	 */
	public void RECUPERER_PRECEDANT(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null,
		                       ObjNodePrec = null;

		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		// Préc
		ObjNodePrec = ObjNode.getPreviousSibling();
		Param.setIntParam(pv_RechercherIdElement(ObjNodePrec), 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer l'identifiant de l'élément suivant.
	 * @param Param	1:Identifiant de l'élément, 2:Identifiant de l'élément suivant, 3:Code retour
	 */
	public void RECUPERER_SUIVANT(iParameter Param) {

		DefaultMutableTreeNode ObjNode = null,
		                       ObjNodeSuiv = null;

		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		// Suivant
		ObjNodeSuiv = ObjNode.getNextSibling();
		Param.setIntParam(pv_RechercherIdElement(ObjNodeSuiv), 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer la profondeur
	 * @param Param	1:Identifiant de l'élément, 2:Profondeur, 3:Code retour
	 */
	public void RECUPERER_PROFONDEUR(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;

		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		//RG Vérifier élément
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
				
		//RG profondeur
		Param.setShortParam((short) ObjNode.getDepth(), 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer le texte d'un élément.
	 * @param Param	1:Identifiant de l'élément, 2:Texte, 3:Code retour
	 */
	public void RECUPERER_TEXTE(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		HaString Texte = (HaString) Param.getObjectParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		// Writes into the caller's HaString, passing that variable's own Adelia length.
		Texte.set(ObjInfo.m_Texte, Texte.getAdelLength());
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récuperer la variable associée
	 * @param Param	1:Identifiant de l'élément, 2:Variable associée, 3: Code retour
	 */
	public void RECUPERER_VARIABLE_ASSOCIEE(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		VisualVariant VarVar = (VisualVariant) Param.getObjectParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == -1) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		if (ObjInfo.m_VarAssociee == null) {
			Param.setShortParam((short) -3, 3);
			return;
		}
		VarVar.setVisualValue(ObjInfo.m_VarAssociee);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Supprimer un élément et ses fils. Code retour -1 si l'élément n'existe pas.
	 * @param Param	 1:Identifiant de l'élément, 2:Code retour
	 */
	public void SUPPRIMER(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//RG Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 2);
			return;
		}
		
		//Supprimer tous les fils, on remet à jour le treeview
		if (ObjNode.isRoot()) {
			//RG si supression racine, on supprime tout l'arbre
			this.pv_SupprimerIdElement(ObjNode);
			ObjNode.removeAllChildren();
			((DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel()).reload();
		}
		else {
			//RG Supprimer élément + fils et mise à jour TreeView
			this.pv_SupprimerIdElement(ObjNode);
			((DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel()).removeNodeFromParent(
					ObjNode);
		}
		Param.setShortParam((short) 1, 2);
		return;
	}
	/**
	 * Tri des fils d'un élément. En tri récursif, les sous fils sont également triés.
	 * @param Param	1:Identifiant de départ, 2:Tri ascendant, 3:Tri récursif, 4:Code retour
	 */
	public void TRIER(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null,
		                       ObjNodeTmp = null;
		Enumeration EnumNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		boolean Ascendant = Param.getBoolParam(2);
		boolean Recursif = Param.getBoolParam(3);
		
		DefaultTreeModel ObjTreeModel = (DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel();
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		
		//Rien à trier si aucun élément
		if (this.m_ObjScroll.m_ObjArb.getRowCount() == 0) {
			Param.setShortParam((short) 1, 4);
			return;
		}
		
		
		if (Recursif) {
			//Trier les enfants  par récursivité
			EnumNode = ObjNode.preorderEnumeration();
			while (EnumNode.hasMoreElements()) {
				ObjNodeTmp = (DefaultMutableTreeNode) EnumNode.nextElement();
				pv_TrierNode(ObjNodeTmp, Ascendant);
				//prévenir d'autres objets graphiques 
				ObjTreeModel.nodeStructureChanged(ObjNodeTmp);
			}
			EnumNode = null;
		}
		else {
			//Trier les enfants sans récursivité
			pv_TrierNode(ObjNode, Ascendant);
			// Only the direct children of the start node are reordered, and one event covers them.
			ObjTreeModel.nodeStructureChanged(ObjNode);
		}
		Param.setShortParam((short) 1, 4);
		return;
	}


}
