package com.quasato.adelia.visualObj;
import com.quasato.adelia.visualObj.tools.InputControlMgr;
import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.adelia.visualObj.tools.VisualTextField;
import com.quasato.common.type.HaString;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EventObject;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

public final class Listarbo extends aVisualObj implements MouseInputListener, FocusListener, TreeSelectionListener, iVisualObjLst, TreeWillExpandListener, TreeExpansionListener, DragGestureListener, DragSourceListener, DropTargetListener, CellEditorListener, PropertyChangeListener {

	private boolean					m_ShowSel			= false;
	private boolean					m_TrackSelect		= false;
	private ListarboScrollPane		m_ObjScroll			= new ListarboScrollPane(this);
	private VLstObjListarbo			m_List				= new VLstObjListarbo();
	private ArrayList				m_TabListImg		= new ArrayList();
	private boolean					m_DeclGainFocusCellEvt	= false;

	private DefaultMutableTreeNode	m_NodeDrag;

	//*******************************************************************************
	
	private class InfosNode {

		boolean						m_TrackSelect;

		Data						m_Value;

		int							m_IdImgSelect;
		int							m_IdImgNonSelect;
		int							m_IdImgReduce;
		int							m_IdImgExpand;

		VLstObjListarbo.InfosColumnListarbo	m_InfosCol;
		VLstObjListarbo.InfosCell			m_InfosCell;

		DefaultMutableTreeNode		m_TreeNode;
		
		//*******************************************************************************
		
		InfosNode() {
			
			super();
			
			// An image id of -1 means no image; other ids index m_TabListImg.
			m_IdImgSelect	= -1;
			m_IdImgNonSelect= -1;
			m_IdImgExpand	= -1;
			m_IdImgReduce	= -1;
			
			m_TrackSelect	= false;
			
			m_TreeNode		= null;
			
		}
		
		//*******************************************************************************
		
		InfosNode(InfosNode Infos) {
			
			super();
			
			// Field-by-field copy: m_Value, column, cell and tree node references are shared with
			// the source, not duplicated.
			m_TrackSelect	= Infos.m_TrackSelect;
			
			m_Value			= Infos.m_Value;
			
			m_IdImgSelect	= Infos.m_IdImgSelect;
			m_IdImgNonSelect= Infos.m_IdImgNonSelect;
			m_IdImgExpand	= Infos.m_IdImgExpand;
			m_IdImgReduce	= Infos.m_IdImgReduce;
			
			m_InfosCol		= Infos.m_InfosCol;
			m_InfosCell		= Infos.m_InfosCell;
			
			m_TreeNode		= Infos.m_TreeNode;
			
		}
	}

	/**
	 * Hover tracking: at most one node has m_TrackSelect set. The old node's bounds are repainted
	 * before switching, so no stale highlight stays.
	 */
	private class TrackSelectAdapter extends MouseInputAdapter {

		DefaultMutableTreeNode	m_Node;
		DefaultMutableTreeNode	m_NodeTmp;
		TreePath				m_Path;
		InfosNode				m_Infos;
		Rectangle				m_Rect;

		private TrackSelectAdapter() {
			m_Node= null;
		}

		public void mouseExited(MouseEvent e) {

			if (m_Node != null) {
				m_Infos.m_TrackSelect	= false;
				m_ObjScroll.m_ObjArb.repaint(m_Rect);
				m_Node				= null;
			}
		}

		public void mouseMoved(MouseEvent e) {
			
			m_Path= m_ObjScroll.m_ObjArb.getPathForLocation(e.getX(), e.getY());
			if (m_Path != null) {
				
				if (m_Node == null) {
					m_Node				= (DefaultMutableTreeNode)m_Path.getLastPathComponent();
					m_Infos				= (InfosNode)m_Node.getUserObject();
					m_Infos.m_TrackSelect	= true;
					m_Rect				= m_ObjScroll.m_ObjArb.getUI().getPathBounds(m_ObjScroll.m_ObjArb, m_Path);
					m_ObjScroll.m_ObjArb.repaint(m_Rect);
					// The hand cursor is set on entering the first node only; moving between nodes
					// keeps it until the mouse leaves all nodes.
					m_ObjScroll.m_ObjArb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				 
				} else {

					m_NodeTmp			= (DefaultMutableTreeNode)m_Path.getLastPathComponent();
					if (m_NodeTmp != m_Node) {

						m_Infos.m_TrackSelect = false;
						m_ObjScroll.m_ObjArb.repaint(m_Rect);

						m_Node			= m_NodeTmp;
						m_Infos			= (InfosNode)m_Node.getUserObject();
						m_Infos.m_TrackSelect = true;
						m_Rect			= m_ObjScroll.m_ObjArb.getUI().getPathBounds(m_ObjScroll.m_ObjArb, m_Path);
						m_ObjScroll.m_ObjArb.repaint( m_Rect);
					}
				}
			} else {

				if (m_Node != null) {

					m_Infos.m_TrackSelect	= false;
					m_ObjScroll.m_ObjArb.repaint(m_Rect);

					m_Node				= null;
				}
				m_ObjScroll.m_ObjArb.setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	//*******************************************************************************

	class EditorCellTree extends DefaultTreeCellEditor implements DocumentListener {
		class TextFieldEditor extends VisualTextField {
			VisualShort	m_VisualShort;
			VisualInteger	m_VisualInteger;
			VisualLong	m_VisualLong;
			VisualDouble	m_VisualDouble;
			HaString		m_VisualString;
			Border		m_Border;
			
			public TextFieldEditor(Border Bordure) {
				super();
				m_Border	= Bordure;
			}

			public Border getBorder() {
				return m_Border;
			}

			void setTypeValue(InfosNode Node) {
				Itemarbo objCol		= (Itemarbo)Node.m_InfosCol.m_ObjColumn;
				m_TypeAdelia		= objCol.m_TypeAdelia;
				
				m_CodeEdition		= objCol.m_CodeEdition;
				m_CtrlSaisie		= objCol.m_CtrlSaisie;
				m_MotEdition		= objCol.m_MotEdition;
				
				m_TypeAdeliaLg		= objCol.m_TypeAdeliaLg;
				m_TypeAdeliaNbDec	= objCol.m_TypeAdeliaNbDec;
				// The maximum input length follows from the column's type, edit code, edit word,
				// length and decimals.
				m_LgZoneSaisie		= InputControlMgr.getMaxInputTextLength(m_TypeAdelia, m_CodeEdition, m_MotEdition, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
			}
			
			public Font getFont() {

				Font font= super.getFont();

				// A FontUIResource is the look-and-feel default, so the parent's font is preferred
				// to make the editor match the tree.
				if (font instanceof FontUIResource) {
					Container	parent	= getParent();
					if (parent != null) {
						if (parent.getFont() != null) {
							font= parent.getFont();
						}
					}
				}
				
				return font;
			}
			
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				// With no editor font, the editor takes the renderer's height so the row does not
				// change size while editing.
				if (EditorCellTree.this.renderer != null && EditorCellTree.this.getFont() == null) {
					Dimension rSize        = EditorCellTree.this.renderer.getPreferredSize();
					size.height        = rSize.height;
				}
				return size;
			}
		}
		
		DefaultMutableTreeNode		m_NodeEditing;
		DefaultMutableTreeNode		m_NodeStartEditing;
		InfosNode					m_InfosNode;
		boolean						m_ModifTextCell;
		boolean						m_EtatModifCelAvtEdit;
		short						m_EtatModifLigneAvtEdit;
		VLstObj.InfosRow			m_InfosR;

		EditorCellTree(JTree Tree, DefaultTreeCellRenderer Renderer) {
			super(Tree, Renderer);
		}

		protected TreeCellEditor createTreeCellEditor() {
			
			Border			aBorder	= UIManager.getBorder("Tree.editorBorder");
			DefaultCellEditor editor	= new DefaultCellEditor(new TextFieldEditor(aBorder)) {
	
				public boolean shouldSelectCell(java.util.EventObject anEvent) {
					return true;
				}
			};
			// A single click starts editing, subject to isCellEditable and the timer check.
			editor.setClickCountToStart(1);
			
			return editor;
		}

		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row) {

			Component	res					= super.getTreeCellEditorComponent(tree, value, sel, expanded, leaf, row);
			// Without focus the selected look is kept only when m_ShowSel is set; otherwise the
			// node is drawn unselected.
			boolean		isSelected				= tree.hasFocus() ? sel : m_ShowSel ? sel : false;

			m_NodeEditing					= (DefaultMutableTreeNode)value;
			m_InfosNode						= (InfosNode)m_NodeEditing.getUserObject();
			m_InfosR							= m_List.getInfosRow(pv_GetNumLigneInfosNode(m_InfosNode));

			if (isSelected) {
				
				// A selected node uses m_IdImgSelect for leaf, open and closed alike; unselected
				// nodes use a state-specific image. An id of -1 gives no icon.
				int indexImg	= m_InfosNode.m_IdImgSelect;
				if (leaf) {
					renderer.setLeafIcon(indexImg != -1 ? (Icon)m_TabListImg.get(indexImg) : null);
				
				} else if (expanded) {
					renderer.setOpenIcon(indexImg != -1 ? (Icon)m_TabListImg.get(indexImg) : null);

				} else {
					renderer.setClosedIcon(indexImg != -1 ? (Icon)m_TabListImg.get(indexImg) : null);

				}

			} else {

				if (leaf) {
					int indexImg	= m_InfosNode.m_IdImgNonSelect;
					renderer.setLeafIcon(indexImg != -1 ? (Icon)m_TabListImg.get(indexImg) : null);

				} else if (expanded) {
					int indexImg = m_InfosNode.m_IdImgExpand;
					renderer.setOpenIcon(indexImg != -1 ? (Icon)m_TabListImg.get(indexImg) : null);

				} else {
					int indexImg = m_InfosNode.m_IdImgReduce;
					renderer.setClosedIcon(indexImg != -1 ? (Icon)m_TabListImg.get(indexImg) : null);

				}
			}

			return res;
		}

		public void cancelCellEditing() {

			Itemarbo		objCol	= (Itemarbo)m_InfosNode.m_InfosCol.m_ObjColumn;

			for (int index=0; index<objCol.m_TabIdEvt.length; index++) {

				switch (objCol.m_TabIdEvt[index]) {

					case 8		:
						editingComponent.removeMouseListener(objCol);
						break;

					case 14	:
						((JTextField)editingComponent).getDocument().removeDocumentListener(objCol);
						break;
				}
			}
			
			((JTextField)editingComponent).getDocument().removeDocumentListener(this);

			// Restore the flags saved in prepareForEditing so a cancelled edit leaves the row and
			// cell as they were, even after typing.
			m_InfosR.m_Updated					= m_EtatModifLigneAvtEdit;
			m_InfosNode.m_InfosCell.m_ModifSaisie = m_EtatModifCelAvtEdit;

			super.cancelCellEditing();

		}

		public boolean stopCellEditing() {

			// Listeners are detached only when the base editor accepts the stop; on refusal
			// editing goes on and still needs them. Modification flags are kept, unlike cancel.
			boolean res	= super.stopCellEditing();
			if (res) {

				Itemarbo		objCol	= (Itemarbo)m_InfosNode.m_InfosCol.m_ObjColumn;

				for (int index=0; index<objCol.m_TabIdEvt.length; index++) {

					switch (objCol.m_TabIdEvt[index]) {

						case 8		:
							editingComponent.removeMouseListener(objCol);
							break;

						case 14	:
							((JTextField)editingComponent).getDocument().removeDocumentListener(objCol);
							break;
					}
				}

				((JTextField)editingComponent).getDocument().removeDocumentListener(this);
			}

			return res;
		}


		public boolean isCellEditable(EventObject Evt) {

			DefaultMutableTreeNode	node;
			
			if (Evt instanceof MouseEvent) {

				MouseEvent		mEvt	= (MouseEvent)Evt;
				TreePath		path	= tree.getPathForLocation(mEvt.getX(), mEvt.getY());
				if (path != null) {

					node			= (DefaultMutableTreeNode)path.getLastPathComponent();
					InfosNode		infos	= (InfosNode)node.getUserObject();
					// Read-only cells refuse editing whatever the event. The clicked node is
					// recorded for the timer check in actionPerformed.
					if (infos.m_InfosCell.m_LectureSeule) {
						return false;
					}
					m_NodeStartEditing		= node;
					return super.isCellEditable(Evt);
					
				} else {

					return super.isCellEditable(Evt);
				}
				
			} else {
				
				TreePath path= tree.getSelectionPath();
				if (path == null) {
					return super.isCellEditable(Evt);
				}
				
				node		= (DefaultMutableTreeNode)path.getLastPathComponent();
				InfosNode infos	= (InfosNode)node.getUserObject();
				if (infos.m_InfosCell.m_LectureSeule) {
					return false;
				}
				
				return super.isCellEditable(Evt);
			}
		}

		public Object getCellEditorValue() {

			JTextField	aTextFied= (JTextField)editingComponent;
			String		texte	= aTextFied.getText();

			// Conversion runs only if the text changed, so an untouched cell keeps its stored
			// value. The InfosNode itself is returned, not the text.
			if (m_ModifTextCell) {

				Itemarbo	objCol	= (Itemarbo)m_InfosNode.m_InfosCol.m_ObjColumn;
				
				switch (objCol.m_TypeAdelia) {

					case 0	:
					case 1	:
					case 3	:
					case 4	:
					case 8	:

						short error= VisualEditMgr.extractVisualValue(null, m_InfosNode.m_InfosCol.m_VisualValueTmp, texte, false,
											objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec, objCol.m_CtrlSaisie);
						// For these types a conversion error keeps the raw text in m_TextData; a
						// successful conversion clears it so the typed value is used.
						if (error == 0) {
							Data.copyVisualValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec,
										m_InfosNode.m_InfosCol.m_VisualValueTmp, m_InfosNode.m_Value);
							m_InfosNode.m_Value.m_TextData= null;

						} else {

							m_InfosNode.m_Value.m_TextData= texte;
						}

						break;

					default		:
						VisualEditMgr.extractVisualValue(null, m_InfosNode.m_InfosCol.m_VisualValueTmp, texte, false,
								objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec, objCol.m_CtrlSaisie);
						Data.copyVisualValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec,
								m_InfosNode.m_InfosCol.m_VisualValueTmp, m_InfosNode.m_Value);

						break;
				}
			}
			
			return m_InfosNode;
		}
		
		Object getObjCol() {
			return m_InfosNode.m_InfosCol.m_ObjColumn;
		}

		public void actionPerformed(ActionEvent e) {

			// Editing starts from the timer only when no drag is in progress and the mouse is
			// still over the node recorded in isCellEditable.
			if (e.getSource() == timer) {

				if (m_NodeDrag != null) {
					return;
				}

				TreePath path= m_ObjScroll.m_ObjArb.getPathForLocation(m_ObjScroll.m_ObjArb.m_XMousePos, m_ObjScroll.m_ObjArb.m_YMousePos);
				if ((path != null) && (path.getLastPathComponent() == m_NodeStartEditing)) {
					super.actionPerformed(e);
				}
				// dans le cas contraire on ne lance pas la saisie dans la cellule
				// si on a bouge la souris au centre du delai du timer
			}
		}
		
		protected void prepareForEditing() {
			
			super.prepareForEditing();
			TextFieldEditor	editorCell= (TextFieldEditor)editingComponent;
			
			Itemarbo		objCol= (Itemarbo)m_InfosNode.m_InfosCol.m_ObjColumn;

			pv_FixerCouleurFond(m_InfosNode.m_InfosCell);
			pv_FixerCouleurTexte(m_InfosNode.m_InfosCell);
			
			editorCell.setTypeValue(m_InfosNode);
			pv_FixerValeur();

			// The GainFocus event is raised only when m_DeclGainFocusCellEvt is set and the column
			// has a listener.
			if ( (m_DeclGainFocusCellEvt)
					&& (objCol.m_VisualObjListener != null) ) {
				((iItemarboListener)objCol.m_VisualObjListener).GainFocus(objCol.m_VisualObjEvent);
			}
			
			// Snapshot the cell and row modification flags before any listener is attached;
			// cancelCellEditing and an edit that types back the original text restore exactly
			// these values.
			m_EtatModifCelAvtEdit					= m_InfosNode.m_InfosCell.m_ModifSaisie;
			m_EtatModifLigneAvtEdit					= m_InfosR.m_Updated;
				
			m_ModifTextCell						= false;

			// Event ids 8 and 14 attach the column object as mouse or document listener;
			// cancelCellEditing and stopCellEditing detach the same ids, so the three switches
			// must stay in step.
			for (int index=0; index<objCol.m_TabIdEvt.length; index++) {

				switch (objCol.m_TabIdEvt[index]) {

					case 8		:
						editingComponent.addMouseListener(objCol);
						break;

					case 14	:
						((JTextField)editingComponent).getDocument().addDocumentListener(objCol);
						break;
				}
			}
			
			((JTextField)editingComponent).getDocument().addDocumentListener(this);


		}

		
		private void pv_FixerCouleurFond(VLstObjListarbo.InfosCell InfosC) {

			editingComponent.setBackground(InfosC.m_BackgroundColor);

		}

		private void pv_FixerCouleurTexte(VLstObjListarbo.InfosCell InfosC) {

			editingComponent.setForeground(InfosC.m_ForegroundColor);

		}

		/**
		 * The text is set here, before prepareForEditing attaches the document listeners, so
		 * loading the initial value never marks the cell or row as modified.
		 */
		private void pv_FixerValeur() {

			((JTextField)editingComponent).setText(pv_GetInfosNodeText(m_InfosNode));

		}

		public void changedUpdate(DocumentEvent e) {
		}
		
		public void insertUpdate(DocumentEvent e) {

			// The document must carry a VisualBoolean "stc" property; while it is true, text
			// changes are ignored for modification tracking.
			if (((VisualBoolean)e.getDocument().getProperty("stc")).m_Value) {
				return;
			}

			String texte	= ((JTextField)editingComponent).getText();
			// Typing back the stored text undoes the modification: the flags return to their
			// pre-edit values instead of staying set.
			if (!texte.equals(m_InfosNode.m_Value.m_TextData)) {

				m_InfosR.m_Updated					= 1;
				m_InfosNode.m_InfosCell.m_ModifSaisie	= true;
				m_ModifTextCell					= true;
			} else {

				m_InfosR.m_Updated					= m_EtatModifLigneAvtEdit;
				m_InfosNode.m_InfosCell.m_ModifSaisie	= m_EtatModifCelAvtEdit;
				m_ModifTextCell					= false;

			}
		}
		
		public void removeUpdate(DocumentEvent e) {

			if (((VisualBoolean)e.getDocument().getProperty("stc")).m_Value) {
				return;
			}

			String texte	= ((JTextField)editingComponent).getText();
			if (!texte.equals(m_InfosNode.m_Value.m_TextData)) {

				m_InfosR.m_Updated					= 1;
				m_InfosNode.m_InfosCell.m_ModifSaisie	= true;
				m_ModifTextCell					= true;
			} else {

				m_InfosR.m_Updated					= m_EtatModifLigneAvtEdit;
				m_InfosNode.m_InfosCell.m_ModifSaisie	= m_EtatModifCelAvtEdit;
				m_ModifTextCell					= false;
			}
		}
	}

}
