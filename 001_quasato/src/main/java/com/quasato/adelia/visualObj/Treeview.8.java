package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualDIB;
import com.quasato.adelia.visualObj.tools.VisualVariant;
import com.quasato.common.type.HaString;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree visual object. Each public action reads its inputs from an iParameter and writes a short
 * result code into a fixed slot: 1 on success, a negative value naming the failed check otherwise.
 */
public final class Treeview extends aVisualObj
										implements 
                                        MouseInputListener,
                                        FocusListener,
                                        DragGestureListener,
                                        DragSourceListener,
                                        DropTargetListener,
                                        TreeExpansionListener,
                                        CellEditorListener,
                                        TreeSelectionListener,
                                        ActionListener
{
	private class InfosIdElement
	{
		int 					m_IdElement;
        DefaultMutableTreeNode 	m_Node;
	}
	
	/**
	 * Holds one int and one short; PosParam is ignored, so any int or short position maps to the
	 * same field.
	 */
	private class ParamSupprimer extends ParamVisualObj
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
	
	/**
	 * Boolean positions 2 and 3 are kept apart; any other boolean position is dropped on write and
	 * reads back false.
	 */
	private class ParamTrier extends ParamVisualObj
	{
		int m_IdElement;
		boolean m_Asc;
		boolean m_Profond;
		short m_CodeRet;
		
		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}
		public void setBoolParam(boolean Value, int PosParam)
		{
			switch(PosParam)
			{
				case 2: m_Asc = Value; break;
				case 3: m_Profond = Value;
			}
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
			switch(PosParam)
			{
				case 2: return m_Asc;
				case 3: return m_Profond;
			}
			return false;
		}
		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}
	
	private class ParamRecupererVariableAssociee extends ParamVisualObj
	{
		int m_IdElement;
		VisualVariant m_Variable;
		short m_CodeRet;
		
		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}
		public void setObjectParam(Object Value, int PosParam)
		{
			m_Variable = (VisualVariant)Value;
		}
		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}
		public int getIntParam(int PosParam)
		{
			return m_IdElement;
		}
		public Object getObjectParam(int PosParam)
		{
			return m_Variable;
		}
		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}
	
	/**
	 * Static, so the copy/cut buffer is shared by every Treeview instance: what one tree copies
	 * another can paste.
	 */
	private static DefaultMutableTreeNode m_CopieNode = null;

    private boolean m_EditLabels = false;
	private boolean m_DragDrop = true;
	private boolean m_Checkbox = false;
	private boolean m_DeclEvtExpansion = true;
	private boolean m_DeclEvtReduction = true;

	private String m_MotEdition = "";

	private short m_CodeEdition = 0;
	private short m_CtrlSaisie = 3;
	private short  m_TypeAdeliaLg = 15;
	private short  m_TypeAdeliaNbDec = 0;
	
	private TreeviewScrollPane m_ObjScroll = new TreeviewScrollPane(this);
	
	private Vector m_TabIdElements = new Vector();
	private Vector m_TabListImg = new Vector();

	private ParamRecupererVariableAssociee m_pRecupererVariableAssociee;
	private ParamSupprimer m_pSupprimer;
	private ParamTrier m_pTrier;
	
	
	/**
	 * Created once per tree on first request and then reused, so values from an earlier call stay
	 * until overwritten.
	 */
	public iParameter getParamRECUPERER_VARIABLE_ASSOCIEE()
	{
		if (m_pRecupererVariableAssociee == null)
			m_pRecupererVariableAssociee = new ParamRecupererVariableAssociee();
		return m_pRecupererVariableAssociee;
	}
	
	public iParameter getParamSUPPRIMER()
	{
		if (m_pSupprimer == null)
			m_pSupprimer = new ParamSupprimer();
		return m_pSupprimer;
	}
	
	public iParameter getParamTRIER()
	{
		if (m_pTrier == null)
			m_pTrier = new ParamTrier();
		return m_pTrier;
	}
	
	public void METTRE_FOCUS(iParameter Param) 
	{
		m_ObjScroll.m_ObjArb.requestFocus();
	}
	
	public void AJOUTER(iParameter Param) 
	{
		DefaultMutableTreeNode NodeParent;
		
		int idParent = Param.getIntParam(1);
		short position = Param.getShortParam(2);
		HaString texte = (HaString)Param.getObjectParam(3);
		VisualVariant variable = (VisualVariant)Param.getObjectParam(4);
		VisualVariant idDesc = (VisualVariant)Param.getObjectParam(6);
		VisualVariant idElement = (VisualVariant)Param.getObjectParam(7);
			
		// Positions 0 and 1 insert a sibling beside the target, which needs a parent; id -1 is
		// rejected for them with code -1.
		if(idParent == -1 && (position == 0 || position == 1))
		{
			Param.setShortParam((short)-1, 8);
			return;
		}
		
		if( (NodeParent = pv_IdElementPresent(idParent)) == null)
		{
			Param.setShortParam((short)-2, 8);
			return;
		}
		
		// Length limits depend on the input control: at most 30000 for 4, 5, 10 and 11; at most 15
		// digits and 9 decimals for 8 and 9. Otherwise code -5.
		switch(m_CtrlSaisie)
		{
			case 4: case 5: case 10: case 11:
				if(m_TypeAdeliaLg > 30000)
				{
					Param.setShortParam((short)-5, 8);
					return;
				}
				break;
			case 8:	case 9:
				if(m_TypeAdeliaLg > 15 || m_TypeAdeliaNbDec > 9)
				{
					Param.setShortParam((short)-5, 8);
					return;
				}
				break;
		}

		short idDescription;
		// Type 13 on the variable means no associated variable; then idDesc must also be type 13
		// and the description is 0. Otherwise idDesc must be type 5 and supplies the description.
		// Any mismatch gives code -6.
		if(variable.getAdeliaType() == 13)
		{
			if(idDesc.getAdeliaType() != 13)
			{
				Param.setShortParam((short)-6, 8);
				return;
			}
			else
				idDescription = 0;
		}
		else
		{
			if(idDesc.getAdeliaType() == 13 || idDesc.getAdeliaType() != 5)
			{
				Param.setShortParam((short)-6, 8);
				return;
			}
			else
				idDescription = idDesc.getShortValue();		
		}
			
		InfosNode infosNode = new InfosNode();
		
		infosNode.m_IdDescription = idDescription;
		infosNode.m_CouleurFond = null;
		infosNode.m_CouleurTexte = null;
		infosNode.m_CouleurFondSys = false;
		infosNode.m_CouleurTexteSys = false;
		infosNode.m_TrackSelect = false;

		// first image of the list when one exists, otherwise no image
		int i = m_TabListImg.size() > 0 ? 0 : -1;
		infosNode.m_IdImgSelect = i;
		infosNode.m_IdImgNonSelect = i;
		infosNode.m_IdImgExpand = i;
		infosNode.m_IdImgReduce = i;
		
		infosNode.m_DragDrop = m_DragDrop;
		infosNode.m_EditItem = m_EditLabels;
		infosNode.m_CodeEdition = m_CodeEdition;
		infosNode.m_LgType = m_TypeAdeliaLg;
		infosNode.m_NbDecType = m_TypeAdeliaNbDec;
		infosNode.m_CtrlSaisie = m_CtrlSaisie;
		infosNode.m_MotEdition = m_MotEdition;
		
		infosNode.m_Texte = texte.toString();
		if(variable.getAdeliaType() != 13)
			infosNode.m_VarAssociee = variable.getVisualValue();	
		else
			infosNode.m_VarAssociee = null;
	
		
		DefaultMutableTreeNode Node = new DefaultMutableTreeNode(infosNode);
		DefaultTreeModel model = (DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel();
		// 0 inserts before the target, 1 after it, 2 as its first child, 3 as its last child.
		switch(position)
		{
			case 0:
				model.insertNodeInto(Node, (DefaultMutableTreeNode)NodeParent.getParent(), model.getIndexOfChild(NodeParent.getParent(), NodeParent));
				break;
			case 1:
				model.insertNodeInto(Node, (DefaultMutableTreeNode)NodeParent.getParent(), model.getIndexOfChild(NodeParent.getParent(), NodeParent)+1);
				break;
			case 2: 
				model.insertNodeInto(Node, NodeParent, 0); 
				// The first child under element -1 would stay hidden, so the path is expanded.
				// m_DeclEvtExpansion is false only for the duration of this programmatic expand.
				if(idParent == -1 && NodeParent.getChildCount() == 1)
				{
					m_DeclEvtExpansion = false;
					m_ObjScroll.m_ObjArb.expandPath(new TreePath(NodeParent.getPath()));
					m_DeclEvtExpansion = true;
					if(m_Checkbox)
						((RendererCheckCellTree)m_ObjScroll.m_ObjArb.getCellRenderer()).doLayout();	
				}
				break;
			case 3: 
				model.insertNodeInto(Node, NodeParent, model.getChildCount(NodeParent));
				if(idParent == -1 && NodeParent.getChildCount() == 1)
				{
					m_DeclEvtExpansion = false;
					m_ObjScroll.m_ObjArb.expandPath(new TreePath(NodeParent.getPath()));
					m_DeclEvtExpansion = true;
					if(m_Checkbox)
						((RendererCheckCellTree)m_ObjScroll.m_ObjArb.getCellRenderer()).doLayout();	
				}
				break;
			// Unknown position: nothing is inserted and no id is registered.
			default: 
				infosNode.m_VarAssociee = null;
				infosNode = null; 
				Param.setShortParam((short)-1, 8);	
				return;
		}
		Param.setShortParam((short)1, 8);
		int itemCree = pv_AjouterIdElement(Node);
		// The new id is written back only when idElement is type 6; it is registered either way.
		if(idElement.getAdeliaType() == 6)
			idElement.setIntegerValue(itemCree);
	}
	
	public void AJOUTER_IMAGE(iParameter Param)
	{
		VisualVariant variantImg = (VisualVariant)Param.getObjectParam(1);
		
		HaString nomFichier = (HaString)variantImg.getObjectValue();
	    
		// Only type 2 loads a file. For any other type the list is unchanged and the code is still
		// 1, so with an empty list the returned index is -1.
		if(variantImg.getAdeliaType() == 2)
		{
			ImageIcon img = VisualDIB.loadImageFile(nomFichier.toString());
		    if(img == null)
		    {
		        Param.setShortParam((short)-2, 3);
		        return;
		    }
		    	
			ImageIcon stretchImg = pv_StretchImage(img);
			m_TabListImg.addElement(stretchImg);
			
		    // When the first image arrives, existing nodes that were created with image -1 are
		    // switched to image 0 and repainted.
		    if(m_TabListImg.size() == 1 && m_TabIdElements.size() > 2)
		    {
		    	Enumeration enumeration = m_TabIdElements.elements();
		    	// the first two entries are skipped
		    	enumeration.nextElement();
		    	enumeration.nextElement();
		    	while(enumeration.hasMoreElements())
		    	{
		    		InfosIdElement infos = (InfosIdElement)enumeration.nextElement();
		    		InfosNode node = (InfosNode)infos.m_Node.getUserObject();
		    		node.m_IdImgExpand = 0;
		    		node.m_IdImgNonSelect = 0;
		    		node.m_IdImgReduce = 0;
		    		node.m_IdImgSelect = 0;
		    		((DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel()).nodeChanged(infos.m_Node);
		    	}
		    }
			if (img != stretchImg)
				img = null;
		}
		// Index of the last image; after a third image is added this is 2.
		Param.setIntParam(m_TabListImg.size()-1, 2);
		Param.setShortParam((short)1, 3);		
	}
	
	public void COPIER(iParameter Param)
	{
		int IdElement = (int)Param.getIntParam(1);
		DefaultMutableTreeNode 	Node;
		
		if( (Node = pv_IdElementPresent(IdElement)) == null)
		{
			Param.setShortParam((short)-1, 2);
			return;
		}	
		
		// An empty tree (no visible rows) gives code -2.
		if(m_ObjScroll.m_ObjArb.getRowCount() == 0)
		{
			Param.setShortParam((short)-2, 2);
			return;
		}
		
		m_CopieNode = null;
		m_CopieNode = pv_CopierNode(Node);

		Param.setShortParam((short)1, 2);		
	}
	
	public void COUPER(iParameter Param)
	{
		int IdElement = (int)Param.getIntParam(1);
		DefaultMutableTreeNode 	Node;
		
		if( (Node = pv_IdElementPresent(IdElement)) == null)
		{
			Param.setShortParam((short)-1, 2);
			return;
		}	
		
		if(m_ObjScroll.m_ObjArb.getRowCount() == 0)
		{
			Param.setShortParam((short)-2, 2);
			return;
		}
		
		m_CopieNode = null;
		m_CopieNode = pv_CopierNode(Node);
	
		// The root cannot be removed from a parent, so its ids are dropped, its children removed
		// and the model reloaded; the root itself stays.
		if(Node.isRoot())
		{
			pv_SupprimerIdElement(Node);
			Node.removeAllChildren();
			((DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel()).reload();
		}
		else
		{
			pv_SupprimerIdElement(Node);
			((DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel()).removeNodeFromParent(Node);
		}
		
		Param.setShortParam((short)1, 2);
	}
	
	public void COLLER(iParameter Param)
	{
		int IdElement = (int)Param.getIntParam(1);
		DefaultMutableTreeNode 	Node;
		short pos = Param.getShortParam(2);
		
		// The checks run in this order: unknown id gives -3, an empty buffer gives -1, and sibling
		// placement at -1 gives -2.
		if((Node = pv_IdElementPresent(IdElement)) == null)
		{
			Param.setShortParam((short)-3, 3);
			return;
		}
		if(m_CopieNode == null)
		{
			Param.setShortParam((short)-1, 3);
			return;
		}
		if(IdElement == -1 && (pos == 0 || pos == 1))
		{
			Param.setShortParam((short)-2, 3);
			return;
		}
		
		DefaultTreeModel model = (DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel();
		Vector tabCopie = new Vector();
		int i;
		// Each paste inserts a fresh pv_CopierNode result, so the buffer node is never inserted
		// itself and can be pasted again. Positions outside 0–3 insert nothing.
		switch(pos)		{
			case 0: 
					// A buffer node without a user object pastes its children instead of itself.
					if(m_CopieNode.getUserObject() != null)
					{
						DefaultMutableTreeNode nodeCopie = pv_CopierNode(m_CopieNode);
						tabCopie.addElement(nodeCopie);
						model.insertNodeInto(nodeCopie, (DefaultMutableTreeNode)Node.getParent(), model.getIndexOfChild(Node.getParent(), Node));
					}else
					{
						// Each child goes in at the target's current index, which pushes the
						// target right, so order is kept. Children A, B with the target at k give
						// A(k), B(k+1), target(k+2).
						for(i = 0; i < m_CopieNode.getChildCount(); i++)
						{
							DefaultMutableTreeNode nodeCopie = pv_CopierNode((DefaultMutableTreeNode)m_CopieNode.getChildAt(i));
							tabCopie.addElement(nodeCopie);
							model.insertNodeInto(nodeCopie, (DefaultMutableTreeNode)Node.getParent(), model.getIndexOfChild(Node.getParent(), Node));
						}
					}
					break;
			case 1: 
					if(m_CopieNode.getUserObject() != null)
					{
						DefaultMutableTreeNode nodeCopie = pv_CopierNode(m_CopieNode);
						tabCopie.addElement(nodeCopie);
						model.insertNodeInto(nodeCopie, (DefaultMutableTreeNode)Node.getParent(), model.getIndexOfChild(Node.getParent(), Node) + 1);
					}else
					{
						// Inserting at target+1 in reverse order keeps order: B, then A both at
						// k+1 give target, A, B.
						for(i = m_CopieNode.getChildCount()-1; i >= 0; i--)
						{
							DefaultMutableTreeNode nodeCopie = pv_CopierNode((DefaultMutableTreeNode)m_CopieNode.getChildAt(i));
							tabCopie.addElement(nodeCopie);
							model.insertNodeInto(nodeCopie, (DefaultMutableTreeNode)Node.getParent(), model.getIndexOfChild(Node.getParent(), Node) + 1);
						}
					}
					break;
			case 2: 
				if(m_CopieNode.getUserObject() != null)
				{
					DefaultMutableTreeNode nodeCopie = pv_CopierNode(m_CopieNode);
					tabCopie.addElement(nodeCopie);
					model.insertNodeInto(nodeCopie, Node, 0); 
					if(IdElement == -1 && Node.getChildCount() == 1)
					{
						m_DeclEvtExpansion = false;
						m_ObjScroll.m_ObjArb.expandPath(new TreePath(Node.getPath()));
						m_DeclEvtExpansion = true;
						if(m_Checkbox)
							((RendererCheckCellTree)m_ObjScroll.m_ObjArb.getCellRenderer()).doLayout();	
					}
				}else
				{	
					// Reverse order at index 0 leaves the children in their original order at the
					// front.
					for(i = m_CopieNode.getChildCount()-1; i >= 0; i--)
					{
						DefaultMutableTreeNode nodeCopie = pv_CopierNode((DefaultMutableTreeNode)m_CopieNode.getChildAt(i));
						tabCopie.addElement(nodeCopie);
						model.insertNodeInto(nodeCopie, Node, 0); 
						if(IdElement == -1 && Node.getChildCount() == 1)
						{
							m_DeclEvtExpansion = false;
							m_ObjScroll.m_ObjArb.expandPath(new TreePath(Node.getPath()));
							m_DeclEvtExpansion = true;
							if(m_Checkbox)
								((RendererCheckCellTree)m_ObjScroll.m_ObjArb.getCellRenderer()).doLayout();	
						}
					}
				}
				break;
			case 3: 
				if(m_CopieNode.getUserObject() != null)
				{
					DefaultMutableTreeNode nodeCopie = pv_CopierNode(m_CopieNode);
					tabCopie.addElement(nodeCopie);
					model.insertNodeInto(nodeCopie, Node, model.getChildCount(Node));
					if(IdElement == -1 && Node.getChildCount() == 1)
					{
						m_DeclEvtExpansion = false;
						m_ObjScroll.m_ObjArb.expandPath(new TreePath(Node.getPath()));
						m_DeclEvtExpansion = true;
						if(m_Checkbox)
							((RendererCheckCellTree)m_ObjScroll.m_ObjArb.getCellRenderer()).doLayout();	
					}
				}else
				{
					for(i = 0; i < m_CopieNode.getChildCount(); i++)
					{
						DefaultMutableTreeNode nodeCopie = pv_CopierNode((DefaultMutableTreeNode)m_CopieNode.getChildAt(i));
						tabCopie.addElement(nodeCopie);
						model.insertNodeInto(nodeCopie, Node, model.getChildCount(Node));
						if(IdElement == -1 && Node.getChildCount() == 1)
						{
							m_DeclEvtExpansion = false;
							m_ObjScroll.m_ObjArb.expandPath(new TreePath(Node.getPath()));
							m_DeclEvtExpansion = true;
							if(m_Checkbox)
								((RendererCheckCellTree)m_ObjScroll.m_ObjArb.getCellRenderer()).doLayout();	
						}
					}
				}
				break;
		}
		
		// Ids are registered only after every insertion, in preorder, for each node of every
		// pasted subtree.
		for(i = 0; i < tabCopie.size(); i++)
		{
			for(Enumeration enumeration = ((DefaultMutableTreeNode)tabCopie.elementAt(i)).preorderEnumeration();enumeration.hasMoreElements();)
			{
				DefaultMutableTreeNode nodeTmp = (DefaultMutableTreeNode)enumeration.nextElement();
				pv_AjouterIdElement(nodeTmp);
			}
		}
	}
	
	public void EST_DESCENDANT(iParameter Param)
	{
		int idPere = (int)Param.getIntParam(1);
		int idFils = (int)Param.getIntParam(2);
		DefaultMutableTreeNode nodeFils;
		DefaultMutableTreeNode nodePere;
		if((nodeFils = pv_IdElementPresent(idFils)) == null)
		{
			Param.setShortParam((short)-1, 4);
			return;
		}
		if((nodePere = pv_IdElementPresent(idPere)) == null)
		{
			Param.setShortParam((short)-2, 4);
			return;
		}
		// Element -1 is reported as an ancestor of every element, including itself.
		if(idPere == -1)
		{
			Param.setBoolParam(true, 3);
			Param.setShortParam((short)1, 4);
			return;
		}
		// isNodeDescendant is also true when both ids name the same node.
		Param.setBoolParam(nodePere.isNodeDescendant(nodeFils), 3);
		Param.setShortParam((short)1, 4);
	}
	
	public void EXPANSER(iParameter Param)
	{
		DefaultMutableTreeNode Node;
		
		int idElement = (int)Param.getIntParam(1);
		boolean expansion = (boolean)Param.getBoolParam(2);
		if((Node = pv_IdElementPresent(idElement)) == null)
		{
			Param.setShortParam((short)-1, 3);
			return;
		}
		// A leaf cannot be expanded or collapsed; it returns the same code -1 as an unknown id.
		if(Node.isLeaf())
		{
			Param.setShortParam((short)-1, 3);
			return;
		}
		TreePath path = new TreePath(Node.getPath());
		if(expansion)
		{	
			m_DeclEvtExpansion = false;
			m_ObjScroll.m_ObjArb.expandPath(path);
			m_DeclEvtExpansion = true;
		}else
		{
			// m_DeclEvtReduction is false only during this programmatic collapse, mirroring the
			// expansion flag.
			m_DeclEvtReduction = false;
			m_ObjScroll.m_ObjArb.collapsePath(path);
			m_DeclEvtReduction = true;
		}
		
		path = null;
		Param.setShortParam((short)1, 3);
	}
	
	public void FIXER_CASE_A_COCHER(iParameter Param)
	{
		DefaultMutableTreeNode Node;
		
		int idElement = (int)Param.getIntParam(1);
		boolean isEnabled = (boolean)Param.getBoolParam(2);
		if((Node = pv_IdElementPresent(idElement)) == null)
		{
			Param.setShortParam((short)-1, 3);
			return;
		}
		// Element -1 carries no checkbox, so it returns -1 like an unknown id.
		if(idElement == -1)
		{
			Param.setShortParam((short)-1, 3);
			return;
		}
		if(!m_Checkbox)
		{
			Param.setShortParam((short)-3, 3);
			return;
		}
		
		InfosNode infosNode = (InfosNode)Node.getUserObject();
		// The node is repainted only when its checked state actually changes.
		if(infosNode.m_isChecked != isEnabled)
		{
			infosNode.m_isChecked = isEnabled;
			((DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel()).nodeChanged(Node);		
		}
		
		Param.setShortParam((short)1, 3);
	}
}
