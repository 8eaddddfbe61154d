package com.quasato.adelia.visualObj;
import com.quasato.adelia.visualObj.tools.VisualVariant;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

// Composant Arborescence
public final class Treeview extends aVisualObj
									implements MouseInputListener, FocusListener,
												DragGestureListener, DragSourceListener, DropTargetListener,
												TreeExpansionListener, CellEditorListener, TreeSelectionListener, ActionListener
{
 	// Classe interne des éléments de la liste des VariantParam
	private class ParamMettreFocus extends ParamVisualObj
	{
	}

	private class ParamAjouterImage extends ParamVisualObj
	{
		VisualVariant m_Image;
		int m_IdImage ;
		short m_CodeRet ;

		/**
		 * Each setter and getter stores a single value per type, so PosParam is ignored. Two
		 * parameters of the same type would overwrite each other.
		 */
		public void setObjectParam(Object Value, int PosParam)
		{
			m_Image = (VisualVariant)Value;
		}
		public void setIntParam(int Value, int PosParam)
		{
			m_IdImage = Value;
		}

		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public Object getObjectParam(int PosParam)
		{
			return m_Image;
		}
		public int getIntParam(int PosParam)
		{
			return m_IdImage;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}

	}

	private class ParamCopier extends ParamVisualObj
	{
		int m_IdElement;
		short m_CodeRet;

		/**
		 * Both the element id and the return code have their own type, so PosParam is not needed
		 * to tell them apart.
		 */
		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}
		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			return m_IdElement;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	private class ParamCouper extends ParamVisualObj
	{
		int m_IdElement;
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}
		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			return m_IdElement;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	private class ParamColler extends ParamVisualObj
	{
		int m_IdParent;
		short m_Position;
		short m_CodeRet;

		/**
		 * There is only one int parameter, the parent id, so PosParam is not checked here.
		 */
		public void setIntParam(int Value, int PosParam)
		{
			m_IdParent = Value;
		}
		public void setShortParam(short Value, int PosParam)
		{
			// Position 2 is the paste position and position 3 is the return code. Any other
			// position is ignored on set and reads as 0 on get.
			switch (PosParam)
			{
				case 2:
					m_Position = Value;
					break;
				case 3:
					m_CodeRet = Value;
					break;
				default:
					break;
			}
		}

		public int getIntParam(int PosParam)
		{
			return m_IdParent;	
		}

		public short getShortParam(int PosParam)
		{
			switch (PosParam)
			{
				case 2:
					return m_Position;
				case 3:
					return m_CodeRet;
				default:
					return 0;
			}
		}
	}

	private class ParamEstDescendant extends ParamVisualObj
	{
		int m_IdPere;
		int m_IdFils;
		boolean m_Res;
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			// Position 1 is the ancestor id and position 2 is the candidate descendant. Other
			// positions are ignored and read as 0.
			switch (PosParam)
			{
				case 1:
					m_IdPere = Value;
					break;
				case 2:
					m_IdFils = Value;
					break;
				default:
					break;
			}
		}
		public void setBoolParam(boolean Value, int PosParam)
		{
			m_Res = Value;
		}
		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			switch (PosParam)
			{
				case 1:
					return m_IdPere;
				case 2:
					return m_IdFils;
				default:
					return 0;
			}
		}

		public boolean getBoolParam(int PosParam)
		{
			return m_Res;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	private class ParamExpanser extends ParamVisualObj
	{
		int m_IdElement;
		boolean m_Action;
		short m_CodeRet;

		/**
		 * The boolean is the expand or collapse action. The id and the return code are told apart
		 * by type alone.
		 */
		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}
		public void setBoolParam(boolean Value, int PosParam)
		{
			m_Action = Value;
		}
		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			return m_IdElement;
		}

		public boolean getBoolParam(int PosParam)
		{
			return m_Action;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	private class ParamFixerCaseACocher extends ParamVisualObj
	{
		int m_IdElement;
		boolean m_Coche;
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}
		public void setBoolParam(boolean Value, int PosParam)
		{
			m_Coche = Value;
		}
		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			return m_IdElement;
		}

		public boolean getBoolParam(int PosParam)
		{
			return m_Coche;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	// usertree class for the tracking of selection
	static private class TrackSelectAdapter extends MouseInputAdapter
	{
		DefaultMutableTreeNode m_Node, m_NodeTmp;
		TreePath m_Path;
		InfosNode m_Infos;
		Rectangle m_Rect;
		private final Treeview m_Treeview; // arborescence suivie

		private TrackSelectAdapter(Treeview treeview)
		{
			this.m_Treeview = treeview;
			m_Node = null;
		}
		
		public void mouseExited(MouseEvent e)
		{
			if (m_Node != null)
			{
				m_Infos.m_TrackSelect = false;
				m_Treeview.m_ObjScroll.m_ObjArb.repaint(m_Rect);
				m_Node = null;
			}
		}

		/**
		 * m_Node is null when no row is highlighted. m_Infos and m_Rect are meaningful only while
		 * m_Node is set. Every node's user object is assumed to be an InfosNode.
		 */
		public void mouseMoved(MouseEvent e)
		{
			m_Path = m_Treeview.m_ObjScroll.m_ObjArb.getPathForLocation(e.getX(), e.getY());
			if (m_Path != null)
			{
				if (m_Node == null)
				{
					m_Node = (DefaultMutableTreeNode)m_Path.getLastPathComponent();
					m_Infos = (InfosNode)m_Node.getUserObject();
					m_Infos.m_TrackSelect = true;
					// The row bounds are kept so that the later repaint clears exactly this row,
					// even after the mouse has left it.
					m_Rect = m_Treeview.m_ObjScroll.m_ObjArb.getUI().getPathBounds(m_Treeview.m_ObjScroll.m_ObjArb, m_Path);
					m_Treeview.m_ObjScroll.m_ObjArb.repaint(m_Rect);
					// The hand cursor is set only when entering a row from outside any row. Moving
					// from row to row leaves it as it is.
					m_Treeview.m_ObjScroll.m_ObjArb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
				else
				{
					m_NodeTmp = (DefaultMutableTreeNode)m_Path.getLastPathComponent();
					// Nodes are compared by reference. A move within the same row does nothing,
					// which avoids a repaint on every mouse event.
					if (m_NodeTmp != m_Node)	// le node bouge
					{
						// The flag is cleared before the repaint so that the old row is drawn
						// without the highlight.
						m_Infos.m_TrackSelect = false;
						m_Treeview.m_ObjScroll.m_ObjArb.repaint(m_Rect);
						m_Node = m_NodeTmp;
						m_Infos = (InfosNode)m_Node.getUserObject();
						m_Infos.m_TrackSelect = true;
						m_Rect = m_Treeview.m_ObjScroll.m_ObjArb.getUI().getPathBounds(m_Treeview.m_ObjScroll.m_ObjArb, m_Path);
						m_Treeview.m_ObjScroll.m_ObjArb.repaint(m_Rect);
					}
				}
			}
			else	// plus sur aucun node
			{
				if (m_Node != null)
				{
					m_Infos.m_TrackSelect = false;
					m_Treeview.m_ObjScroll.m_ObjArb.repaint(m_Rect);
					m_Node = null;
				}
				// The default cursor is restored on every move outside the rows, not only when a
				// highlight is removed.
				m_Treeview.m_ObjScroll.m_ObjArb.setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	// information associée a l'identifiant d'un élément de l'arborescence
	private class InfosIdElement
	{
		int m_IdElement;
		DefaultMutableTreeNode m_Node;
	}

	// information associée à chaque node de l'arborescence
	private class InfosNode implements Cloneable
	{ 
		short m_IdDescription;
		Object m_VarAssociee;
		Color m_CouleurFond;
		Color m_CouleurTexte;
		boolean m_CouleurFondSys;
		boolean m_CouleurTexteSys;
		int m_IdImgSelect;
		int m_IdImgNonSelect;
		int m_IdImgExpand;
		int m_IdImgReduce;
		boolean m_EditItem;
		short m_CtrlSaisie;
		short m_CodeEdition;
		String m_MotEdition;
		int m_LgType;
		short m_NbDecType;
		boolean m_DragDrop;
		String m_Texte;
		boolean m_isChecked; // pour les checkbox
		boolean m_TrackSelect; // pour le track select

		/**
		 * The tree renders this text as the node label. A null m_Texte shows as an empty label
		 * only if the renderer allows it.
		 */
		public String toString()
		{
			return m_Texte;	
		}

		/**
		 * super.clone already copies every field, including m_CouleurTexte, which is not
		 * reassigned below. The copy is shallow: m_VarAssociee, the colors and the strings are
		 * shared with the original.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			InfosNode clone = null;

			try
			{
				clone = (InfosNode)super.clone();
				clone.m_IdDescription = m_IdDescription;
				clone.m_VarAssociee = m_VarAssociee;
				clone.m_CouleurFond = m_CouleurFond;
				clone.m_CouleurFondSys = m_CouleurFondSys;
				clone.m_CouleurTexteSys = m_CouleurTexteSys;
				clone.m_IdImgSelect = m_IdImgSelect;
				clone.m_IdImgNonSelect = m_IdImgNonSelect;
				clone.m_IdImgExpand = m_IdImgExpand;
				clone.m_IdImgReduce = m_IdImgReduce;
				clone.m_EditItem = m_EditItem;
				clone.m_CtrlSaisie = m_CtrlSaisie;
				clone.m_CodeEdition = m_CodeEdition;
				clone.m_MotEdition = m_MotEdition;
				clone.m_LgType = m_LgType;
				clone.m_NbDecType = m_NbDecType;
				clone.m_DragDrop = m_DragDrop;
				clone.m_Texte = m_Texte;
				clone.m_isChecked = m_isChecked;
				clone.m_TrackSelect = m_TrackSelect;
				return clone;
			}
			catch (CloneNotSupportedException e)
			{
				return null;
			}
		}
	}

	// enumeration en parcours infixe
	private final class InfixeEnumeration implements Enumeration
	{
		TreeNode m_Root;
		Enumeration m_Children, m_SubTree;
		boolean m_FirstChildTraited, m_RootTraited;
		
		@SuppressWarnings("unchecked")
		public InfixeEnumeration(TreeNode rootNode)
		{
			// Children are enumerated lazily, so the tree must not change structure while the
			// enumeration is in use.
			m_Root = rootNode;
			m_Children = m_Root.children();
			m_SubTree = DefaultMutableTreeNode.EMPTY_ENUMERATION;
			m_FirstChildTraited = m_RootTraited = false;
		}
	
		public boolean hasMoreElements()
		{
			// Until the root has been returned there is always at least one more element, the root
			// itself. After that, only unvisited children or the rest of the current subtree
			// remain.
			return ((!m_RootTraited)
						|| (m_RootTraited && m_Children.hasMoreElements())
						|| (m_RootTraited && m_SubTree.hasMoreElements()));
		}

		/**
		 * Returns the next node in in-order: the whole subtree of the first child, then this root,
		 * then the subtrees of the remaining children. For a root R with leaf children A and B the
		 * order is A, R, B. A leaf yields only itself.
		 */
		public Object nextElement()
		{
			Object retVal;
			
			// An unfinished child subtree is always drained before the root or the next child is
			// considered.
			if (m_SubTree.hasMoreElements())
				retVal = m_SubTree.nextElement();
			else if (m_FirstChildTraited)
			{
				retVal = m_Root;
				m_FirstChildTraited = false;
				m_RootTraited = true;
			}
			else { 
				if (m_Children.hasMoreElements()) { 
					TreeNode child = (TreeNode)m_Children.nextElement();
					m_SubTree = new InfixeEnumeration(child);
					retVal = m_SubTree.nextElement();
					// The root is emitted right after the first child's subtree runs out. The test
					// uses the child's index, so only the child at index 0 sets this flag.
					m_FirstChildTraited = ((m_Root.getIndex(child) == 0) ? 
													true : false);
				}
				else { 
					retVal = m_Root;
					m_RootTraited = true;
				}
			}
			
			return retVal;
		} 
	}

	// Classe Interne de comparaison des noeuds
	private final class CompareNode implements Comparator
	{
		boolean m_Ascending; // Ordre du Tri
		
		/**
		 * Orders nodes by m_Texte using String.compareTo, so the order is case-sensitive. A null
		 * m_Texte throws NullPointerException. Descending order swaps the operands rather than
		 * negating the result.
		 */
		public int compare(Object o1, Object o2)
		{
			DefaultMutableTreeNode n1 = (DefaultMutableTreeNode)o1,
											n2 = (DefaultMutableTreeNode)o2;
			InfosNode infos1 = (InfosNode)n1.getUserObject(),
								infos2 = (InfosNode)n2.getUserObject();
			return (m_Ascending ? infos1.m_Texte.compareTo(infos2.m_Texte) :
									                 infos2.m_Texte.compareTo(infos1.m_Texte));
		}

		/**
		 * Equality stays reference identity. This only overrides to restate the Comparator
		 * contract.
		 */
		public boolean equals(Object obj)
		{
			return super.equals(obj);
		}
	}

	// ------------------------------------------------------
	// Attributs de classe
	// ------------------------------------------------------
	private static DefaultMutableTreeNode m_CopieNode=null; // node en cours de copie
	
	// ------------------------------------------------------
	// Propriétés spécifiques a l'arborescence ( valeurs par defaut )
	// ------------------------------------------------------
	private boolean m_ArretTab=true; // Arret sur le Tab
	private boolean m_DebutGroupe=false; // Debut de Groupe
	private boolean m_EditLabels = false; // autorisation de la saisie directe sur le Libelle du node
	/**
	 * Both this flag and m_AutoriserDragDrop must be true for the component's own drag and drop.
	 */
	private boolean m_DragDrop=true; // autorisation du DragDrop du composant
	private boolean m_AutoriserDragDrop=true; // autorisation générale du Drag&Drop des noeuds (DragDrop du compo et des noeuds)
	private boolean m_ShowSel=false; // Autorisation de la sélection par surbrillance d'un node lors d'un drag
	private boolean m_Checkbox=false; // add a checkbox on the nodes
	private boolean m_SingleExpand=false; // will only expand one branch of the tree at a time
	private boolean m_HasLines=false; // will draw lines for the tree
	private boolean m_FullRowSelect=false; // will select a whole line on selection
	private boolean m_TrackSelect=false; // traque le passage de la souris sur les nodes
	private boolean m_UnderlineFont; // font
	private boolean m_DeclEvtMenuContextuel=false; // Déclenchement de l'évènement AWT correspondant au popup menu
	private boolean m_DeclEvtExpansion=true; // Déclenchement de l'évènement AWT correspondant au déploiement d'un Node
	private boolean m_DeclEvtReduction=true; // Déclenchement de l'évènement AWT correspondant au refermage d'un Node
	
	// Couleur de base du contrôle
	private int m_CouleurTexte=251658240;
	private int m_CouleurFond=251658240;
	
	private String m_MotEdition="";
	private short m_CodeEdition = 0;// format d'édition
	private short m_CtrlSaisie = 3; //Controle de saisie
	private short m_TypeAdeliaLg=15; // Type Adelia de traitement
	private short m_TypeAdeliaNbDec=0; // Type Adelia de traitement
	private short m_Contours = 0;

	/**
	 * This is initialized with this before the fields declared below it, such as m_TabIdElements
	 * and m_TabListImg. Those are still null at that point, so the scroll pane's constructor must
	 * not reach them.
	 */
	private TreeviewScrollPane m_ObjScroll = new TreeviewScrollPane(this);
	private Vector m_TabIdElements = new Vector();
	private Vector m_TabListImg = new Vector();
	private TrackSelectAdapter m_TrackAdapter;

	// propriete sur le DragOver
	private DragSource m_DragSource;
	private DefaultMutableTreeNode m_NodeDrag;
	private DefaultMutableTreeNode m_NodeAction;
	private Point m_PtDrag;

	// pour le tri
	private CompareNode m_CompareNode;

	// ++++++++++++++++++++++++++++++++++++++++
	//  Definition des VariantParam de l'objet
	// ++++++++++++++++++++++++++++++++++++++++
	private ParamMettreFocus m_pMettreFocus;
	private ParamAjouter m_pAjouter;
	private ParamAjouterImage m_pAjouterImage;
	private ParamCopier m_pCopier ;
	private ParamCouper m_pCouper ;
	private ParamColler m_pColler ;
	private ParamEstDescendant m_pEstDescendant ;
	private ParamExpanser m_pExpanser ;
	private ParamFixerCaseACocher m_pFixerCaseACocher ;
	private ParamFixerCouleurFond m_pFixerCouleurFond;
	private ParamFixerCouleurTexte m_pFixerCouleurTexte;
	private ParamFixerDescription m_pFixerDescription ;
	private ParamFixerDragDrop m_pFixerDragDrop ;
	private ParamFixerEdition m_pFixerEdition ; //Controle de saisie du champ EditText a accepter
	private ParamFixerImage m_pFixerImage ;
	private ParamFixerTexte m_pFixerTexte ;
	private ParamFixerVariableAssociee m_pFixerVariableAssociee ;
	private ParamParcourir m_pParcourir ;
	private ParamRecupererCaseACocher m_pRecupererCaseACocher ;
	private ParamRecupererCouleurFond m_pRecupererCouleurFond;
	private ParamRecupererCouleurTexte m_pRecupererCouleurTexte;
	private ParamRecupererDescription m_pRecupererDescription ;
	private ParamRecupererDragDrop m_pRecupererDragDrop ;
	private ParamRecupererEdition m_pRecupererEdition ;
	private ParamRecupererFils m_pRecupererFils ;
	private ParamRecupererImage m_pRecupererImage ;
	private ParamRecupererNbFils m_pRecupererNbFils ;
	private ParamRecupererParent m_pRecupererParent ;
	private ParamRecupererPrecedent m_pRecupererPrecedent ;
	private ParamRecupererProfondeur m_pRecupererProfondeur ;
	private ParamRecupererSuivant m_pRecupererSuivant ;
	private ParamRecupererTexte m_pRecupererTexte ;
	private ParamRecupererVariableAssociee m_pRecupererVariableAssociee ;
	private ParamSupprimer m_pSupprimer ;
	private ParamTrier m_pTrier ;

 
	// ------------------------------------------------------
	// Constructeur par défaut
	// ------------------------------------------------------
	protected Treeview()
	{
		// Type de l'objet
		super(16);
 	}

}
