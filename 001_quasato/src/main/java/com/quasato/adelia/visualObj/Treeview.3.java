package com.quasato.adelia.visualObj;
import com.quasato.adelia.visualObj.tools.InputControlMgr;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.adelia.visualObj.tools.VisualText;
import com.quasato.adelia.visualObj.tools.VisualTextField;
import com.quasato.common.type.HaString;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

public final class Treeview extends aVisualObj implements MouseInputListener, FocusListener, DragGestureListener, DragSourceListener, DropTargetListener, TreeExpansionListener, CellEditorListener, TreeSelectionListener, ActionListener
{
	private boolean		m_DebutGroupe = false;
	private boolean		m_ShowSel = false;
	private boolean		m_TrackSelect = false;
	private boolean  	m_UnderlineFont;
	private int			m_CouleurTexte = 251658240;	// Couleur par défaut
	private int			m_CouleurFond = 251658240;	// Couleur par défaut
	private String		m_MotEdition = "";
	private short		m_CodeEdition = 0;
	private short		m_CtrlSaisie = 3;
	private short		m_TypeAdeliaLg = 15;
	private short		m_TypeAdeliaNbDec = 0;

	private TreeviewScrollPane m_ObjScroll = new TreeviewScrollPane();
	private Vector		m_TabListImg = new Vector();
	private DefaultMutableTreeNode m_NodeDrag;

	private class TreeviewScrollPane extends JScrollPane implements VOGroupSupport.iVOGroupSupport, iCompSwingVA
	{
		TreeviewSwing	m_ObjArb;

		TreeviewScrollPane()
		{
			m_ObjArb = new TreeviewSwing(new DefaultMutableTreeNode());
			this.getViewport().add(m_ObjArb);
			this.setBorder(null);
		}
		/**
		 * The scroll pane never takes focus itself, so keyboard focus goes to the tree inside it.
		 */
		public boolean isFocusTraversable()
		{
			return(false);
		}
		public iVisualObj getVisualObj()
		{
			return(Treeview.this);
		}
		public void setFocusOnCheckValue()
		{
		}
		public boolean getGroupProperty()
		{
			return(Treeview.this.m_DebutGroupe);
		}
		public void setEnabled(boolean val)
		{
			// Enabling or disabling the pane also applies to the tree, which decides between
			// normal and disabled icons.
			super.setEnabled(val);
			if(m_ObjArb!=null)
				m_ObjArb.setEnabled(val);
		}
		void fixerCouleurTexte(int couleur)
		{
			DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)m_ObjArb.getCellRenderer();

			// This value is the default-colour marker from the field comments; it falls back to
			// the look-and-feel colour. The tree and the renderer are both updated so rows and
			// tree background agree.
			if ( couleur != 251658240 )
			{	m_ObjArb.setForeground(VisualColor.convertVisualColorToColor(couleur));
				renderer.setTextNonSelectionColor(VisualColor.convertVisualColorToColor(couleur));
			}
			else
			{
				m_ObjArb.setForeground(UIManager.getColor("Tree.textForeground"));
				renderer.setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
			}
		}
		void fixerCouleurFond(int couleur)
		{
			DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)m_ObjArb.getCellRenderer();

			if ( couleur != 251658240 )
			{	m_ObjArb.setBackground(VisualColor.convertVisualColorToColor(couleur));
				renderer.setBackgroundNonSelectionColor(VisualColor.convertVisualColorToColor(couleur));
			}
			else
			{	m_ObjArb.setBackground(UIManager.getColor("Tree.background"));
				renderer.setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
			}
		}
	}

	private class RendererCellTree extends DefaultTreeCellRenderer
	{
		RendererCellTree()
		{
			// The text starts as an empty HTML block with alignment 0, and setText keeps that
			// wrapper around every later value.
			super.setText(VisualText.convertTextToHTML(""));
			super.setText(VisualText.setAlignTextHTML(getText(),(short) 0));
		}
		public void setText(String Text)
		{
			String	texteAvant = getText();
			String	texteRes;

			if( Text == null )
				texteRes = "";
			else
				texteRes = VisualText.convertMnemoTextToHTML(Text);
			// The new text goes inside the previous markup, so font, alignment and underline
			// survive a text change. Null becomes empty text.
			super.setText(VisualText.setTextHTML(texteAvant, texteRes));
		}
		public void setForeground(Color c)
		{
			// JLabel only rebuilds its HTML view when the text changes, and setting the same text
			// is ignored. Clearing it first forces the view to be rebuilt with the new colour.
			String texte = getText();
			super.setForeground(c);
			super.setText("");
			super.setText(texte);
		}
		public void setFont(Font f)
		{
			super.setFont(f);
			// HTML text carries its own font, so the font is written into the markup as well;
			// otherwise the new font would not show.
			super.setText(VisualText.setFontHTML(getText(), VisualFont.getVisualFont(f)));
		}
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			// A row is drawn as selected only while the tree has focus, or when m_ShowSel asks for
			// the selection to stay visible without focus.
			boolean isSelected = tree.hasFocus() ? sel : m_ShowSel ? sel : false;
			JLabel comp = (JLabel) super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			// Every node's user object must be an InfosNode or null; any other type throws
			// ClassCastException. A null user object, as on the empty root the tree is built with,
			// gets the plain label with no node icon or colours.
			InfosNode infosNode = (InfosNode) node.getUserObject();

			Icon iconLabel = null;

			if ( infosNode == null )
				return(comp);
			if ( isSelected )
			{
				// An image id of -1 means no image. Any other id is an index into m_TabListImg,
				// and an id past its end throws ArrayIndexOutOfBoundsException.
				if ( infosNode.m_IdImgSelect != -1 )	// Si l'item est selectionné
				{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgSelect);
				}
				else								// Si l'item n'est pas un feuillet et
				{									// qu'il a été sélectionné
					if ( node.isLeaf() == false )
					{	if ( tree.isExpanded(row) && infosNode.m_IdImgExpand != -1 )
						{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgExpand);	// Afficher l'image ouvert
						}
						else if ( infosNode.m_IdImgReduce != -1 )
						{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgReduce);	// Afficher l'image fermé
						}
					}
					else if ( infosNode.m_IdImgNonSelect != -1 )
					{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgNonSelect);
					}
				}
			}
			else
			{
				if ( node.isLeaf() == false )
				{	if ( tree.isExpanded(row) && infosNode.m_IdImgExpand != -1 )
					{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgExpand);	// Afficher l'image ouvert
					}
					else if ( infosNode.m_IdImgReduce != -1 )
					{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgReduce);	// Afficher l'image fermé
					}
				}
				else if ( infosNode.m_IdImgNonSelect != -1 )	// Si l'item est un feuillet et
				{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgNonSelect);	// qu'il n'a pas été sélectionné
				}
				// The renderer is shared by all rows, so the background is reset on every call;
				// otherwise one node's colour would carry over to the next row.
				if ( infosNode.m_CouleurFond == null )
				{	 setBackgroundNonSelectionColor(tree.getBackground());
				}
				else
				{	 setBackgroundNonSelectionColor(infosNode.m_CouleurFond);
				}
				if ( infosNode.m_CouleurTexte != null )
				{	((JLabel)comp).setForeground(infosNode.m_CouleurTexte);
				}
			}
			if ( m_TrackSelect )
			{
				if (infosNode.m_TrackSelect)
				{
					comp.setForeground(Color.blue);
					// The underline is added as HTML markup only when the font itself is not
					// underlined, so the text never gets a second underline.
					if(m_UnderlineFont == false)
						super.setText(VisualText.addUnderlineStyleFontHTML(comp.getText()));
				}
				else
				{
					if(m_UnderlineFont == false)
						super.setText(VisualText.removeUnderlineStyleFontHTML(comp.getText()));
				}
			}
			// A disabled tree paints the disabled icon, so the chosen image goes there and stays
			// visible when the tree is disabled.
			if ( tree.isEnabled() )
				((JLabel)comp).setIcon(iconLabel);
			else
				((JLabel)comp).setDisabledIcon(iconLabel);
			return(comp);
		}
	}

	/**
	 * The cell is a check box followed by a RendererCellTree, laid out by hand, because the layout
	 * manager is null.
	 */
	private class RendererCheckCellTree extends DefaultTreeCellRenderer
	{
		JCheckBox		m_Check;
		RendererCellTree	m_RenderCell;

		public RendererCheckCellTree()
		{
			// The overridden setters below check m_RenderCell for null, because an overridable
			// method called before this point, for example from the superclass constructor, sees
			// the field still unset.
			m_RenderCell = null;
			setLayout(null);
			add(m_Check = new JCheckBox());
			add(m_RenderCell = new RendererCellTree());
			m_Check.setOpaque(false);
			m_Check.setBorder(new EmptyBorder(0, 0, 0, 1));
		}
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus )
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			InfosNode infosNode = (InfosNode) node.getUserObject();

			m_RenderCell.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
			// The renderer is reused from row to row, so a node without an InfosNode keeps the
			// check state of the previous row.
			if ( infosNode != null )
				m_Check.setSelected(infosNode.m_isChecked);
			return(this);
		}
		public Dimension getPreferredSize()
		{
	    		Dimension dimCheck = m_Check.getPreferredSize();
	    		Dimension dimRender = m_RenderCell.getPreferredSize();

			// The width is the sum of both parts and the height is the taller of the two, e.g. a
			// 20x18 box and a 60x16 label give 80x18.
			return(new Dimension(	dimCheck.width + dimRender.width,
	    				 	((dimCheck.height < dimRender.height ) ? dimRender.height : dimCheck.height)) );
		}
		public void setFont(Font f)
		{
			if ( m_RenderCell != null )
				m_RenderCell.setFont(f);
			super.setFont(f);
		}
		public void doLayout()
		{
			Dimension dimCheck = m_Check.getPreferredSize();
			Dimension dimRender = m_RenderCell.getPreferredSize();
			int y_check = 0;
			int y_label = 0;

			// The shorter part is centred vertically, e.g. a 16-pixel label beside an 18-pixel box
			// gets y_label = 1.
			if ( dimCheck.height < dimRender.height )
				y_check = (dimRender.height - dimCheck.height)/2;
			else
				y_label = (dimCheck.height - dimRender.height)/2;
			m_Check.setLocation(0, y_check);
			m_Check.setBounds(0, y_check, dimCheck.width, dimCheck.height);
			m_RenderCell.setLocation(dimCheck.width, y_label);
			m_RenderCell.setBounds(dimCheck.width, y_label, dimRender.width, dimRender.height);
		}
		public void setTextNonSelectionColor(Color newColor)
		{
			if ( m_RenderCell != null )
				m_RenderCell.setTextNonSelectionColor(newColor);
			super.setTextNonSelectionColor(newColor);
		}
		public void setBackgroundNonSelectionColor(Color newColor)
		{
			if ( m_RenderCell != null )
				m_RenderCell.setBackgroundNonSelectionColor(newColor);
			super.setBackgroundNonSelectionColor(newColor);
		}
	}

	class EditorCellTree extends DefaultTreeCellEditor
	{
		EditorCellTree(JTree Tree, DefaultTreeCellRenderer Renderer)
		{
			super(Tree, Renderer);
		}
		protected TreeCellEditor createTreeCellEditor()
		{
			Border 				aBorder = UIManager.getBorder("Tree.editorBorder");
			DefaultCellEditor 	editor = new DefaultCellEditor(new TextFieldEditor(aBorder));

			// One mouse click is enough for the inner editor. Whether editing really starts is
			// still decided by isCellEditable and the timer below.
			editor.setClickCountToStart(1);
			return(editor);
		}
		class TextFieldEditor extends VisualTextField
		{
			InfosNode 			m_InfosNode;
			VisualShort 		m_VisualShort;
			VisualInteger 		m_VisualInteger;
			VisualLong 			m_VisualLong;
			VisualDouble 		m_VisualDouble;
			HaString 			m_VisualString;
			Border 				m_Border;

			public TextFieldEditor(Border Bordure)
			{
				m_Border = Bordure;
			}
			public Border getBorder()
			{
				return(m_Border);
			}
			void setInfosNode(InfosNode Node)
			{
				// The type is computed first, because the control code and the maximum input
				// length below both depend on it.
				this.m_TypeAdelia = pv_CalculTypeAdelia(Node.m_CtrlSaisie);
				this.m_CodeEdition = Node.m_CodeEdition;
				this.m_CtrlSaisie = pv_CalculControleSaisie(this.m_TypeAdelia, Node.m_CtrlSaisie);
				this.m_MotEdition = Node.m_MotEdition;
				this.m_TypeAdeliaLg = Node.m_LgType;
				this.m_TypeAdeliaNbDec = Node.m_NbDecType;
				m_LgZoneSaisie = InputControlMgr.getMaxInputTextLength(this.m_TypeAdelia, this.m_CodeEdition, this.m_MotEdition, this.m_TypeAdeliaLg, this.m_TypeAdeliaNbDec);
				m_InfosNode = Node;
			}
			public Font getFont()
			{
				Font font = super.getFont();

				// A FontUIResource is the look-and-feel default, not a font set on purpose, so the
				// container's font is used and the editor text matches the tree.
				if ( font instanceof FontUIResource )
				{
					Container parent = this.getParent();
					if ( parent != null && parent.getFont() != null )
						font = parent.getFont();
				}
				return(font);
			}
			public Dimension getPreferredSize()
	   		{
				Dimension size = super.getPreferredSize();

				if ( EditorCellTree.this.renderer != null && EditorCellTree.this.getFont() == null )
				{
					Dimension rSize = EditorCellTree.this.renderer.getPreferredSize();
					size.height = rSize.height;
				}
				return(size);
			}
			private Object pv_getVisualValue()
			{
				switch( this.m_TypeAdelia )
				{
					case 0:
					case 1:
					case 6:
						// The value holders are created lazily and reused for every later edit; a
						// type code not listed here returns null.
						if ( m_VisualInteger == null )
							m_VisualInteger = new VisualInteger();
						return(m_VisualInteger);
					case 2:
						if ( m_VisualString == null )
							m_VisualString = new HaString();
						m_VisualString.setAdelLength(m_TypeAdeliaLg);
						return(m_VisualString);
					case 3:
					case 4:
						// With no decimals, a length under 10 uses VisualInteger and 10 or more
						// uses VisualLong, e.g. a length of 9 gives an integer and 12 gives a
						// long. Any decimals give VisualDouble.
						if ( m_TypeAdeliaNbDec == 0 )
						{	if ( m_TypeAdeliaLg < 10 )
							{	if ( m_VisualInteger == null )
									m_VisualInteger = new VisualInteger();
								return(m_VisualInteger);
							}
							else
							{	if ( m_VisualLong == null )
									m_VisualLong = new VisualLong();
								return(m_VisualLong);
							}
						}
						else
						{	if ( m_VisualDouble == null )
								m_VisualDouble = new VisualDouble();
							return(m_VisualDouble);
						}
					case 5:
						if ( m_VisualShort == null )
							m_VisualShort = new VisualShort();
						return(m_VisualShort);
					case 8:
						if ( m_VisualLong == null )
							m_VisualLong = new VisualLong();
						return(m_VisualLong);
					default:
						return(null);
				}
			}
			final void pv_CheckValue()
			{
				String 	texte = getText();
				short	error = VisualEditMgr.extractVisualValue(this, pv_getVisualValue(), texte, true,
										this.m_TypeAdelia, this.m_TypeAdeliaLg, this.m_TypeAdeliaNbDec,
										this.m_CtrlSaisie);

				// The text is reformatted only when the value was extracted without error; type 0
				// is reformatted only under control code 9.
				if ( error == 0 )
				{
					switch(this.m_TypeAdelia)
					{
						case 0:
							if ( this.m_CtrlSaisie == 9 )
							{
								setText(VisualEditMgr.formatVisualValue(pv_getVisualValue(), this.m_TypeAdelia, this.m_TypeAdeliaLg, this.m_TypeAdeliaNbDec, this.m_CodeEdition, this.m_MotEdition));
							}
							break;
						case 3:
						case 4:
							setText(VisualEditMgr.formatVisualValue(pv_getVisualValue(), this.m_TypeAdelia, this.m_TypeAdeliaLg, this.m_TypeAdeliaNbDec, this.m_CodeEdition, this.m_MotEdition));
							break;
						default:
							break;
					}
				}
			}
		} // Classe TextFieldEditor
		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
		{
			DefaultMutableTreeNode 	node = (DefaultMutableTreeNode) value;
			InfosNode 				infosNode = (InfosNode) node.getUserObject();
			TextFieldEditor 		editorCell = (TextFieldEditor) ((DefaultCellEditor)realEditor).getComponent();

			// The renderer's icons are set for this node before the editor is built, so the row
			// being edited shows the same image as when it is drawn.
			if ( isSelected )	// Si l'item est sélectionné, il faut afficher la bonne icone.
			{
				if ( leaf )
					renderer.setLeafIcon((infosNode.m_IdImgSelect != -1) ? (Icon) m_TabListImg.elementAt(infosNode.m_IdImgSelect) : null);
				else if ( expanded )
					renderer.setOpenIcon((infosNode.m_IdImgSelect != -1) ? (Icon) m_TabListImg.elementAt(infosNode.m_IdImgSelect) : null);
				else
					renderer.setClosedIcon((infosNode.m_IdImgSelect != -1) ? (Icon) m_TabListImg.elementAt(infosNode.m_IdImgSelect) : null);
			}
			else				// Si l'item n'est pas sélectionné
			{
				if ( leaf )
					renderer.setLeafIcon((infosNode.m_IdImgNonSelect != -1) ? (Icon) m_TabListImg.elementAt(infosNode.m_IdImgNonSelect) : null);
				else if ( expanded )
					renderer.setOpenIcon((infosNode.m_IdImgExpand != -1) ? (Icon) m_TabListImg.elementAt(infosNode.m_IdImgExpand) : null);
				else
					renderer.setClosedIcon((infosNode.m_IdImgReduce != -1) ? (Icon) m_TabListImg.elementAt(infosNode.m_IdImgReduce) : null);
			}
			// The node's input rules are loaded before the superclass puts the node value into the
			// text field, so the text is read under these rules.
			editorCell.setInfosNode(infosNode);
			return(super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row));
		}
		public boolean isCellEditable(EventObject Evt)
		{
			if ( Evt instanceof MouseEvent )
			{	MouseEvent mEvt = (MouseEvent) Evt;
				TreePath path = tree.getPathForLocation(mEvt.getX(), mEvt.getY());
				if ( path != null )
				{	DefaultMutableTreeNode 	node = (DefaultMutableTreeNode) path.getLastPathComponent();
					InfosNode 				infos = (InfosNode) node.getUserObject();
					// Only nodes whose m_EditItem is set can be edited. The node under the mouse
					// is remembered so the timer can check that the pointer has not moved to
					// another node.
					if (infos.m_EditItem == false )
						return(false);
					m_NodeStartEditing = node;
					return(super.isCellEditable(Evt));
				}
				else
				{	return(super.isCellEditable(Evt));
				}
			}
			else
			{
				TreePath path = tree.getSelectionPath();
				DefaultMutableTreeNode 	node = (DefaultMutableTreeNode) path.getLastPathComponent();
				InfosNode 				infos = (InfosNode) node.getUserObject();
				if (infos.m_EditItem == false )
					return(false);
				return(super.isCellEditable(Evt));
			}
		}
		public Object getCellEditorValue()
		{
			TextFieldEditor 		editorCell = (TextFieldEditor) ((DefaultCellEditor)realEditor).getComponent();
			short 					oldTypeAdelia = pv_CalculTypeAdelia(editorCell.m_InfosNode.m_CtrlSaisie);

			switch(oldTypeAdelia)
			{
				default:
					// The edited text is written back into the node's own InfosNode, and that same
					// object is returned as the new value.
					editorCell.m_InfosNode.m_Texte = editorCell.getText();
					return(editorCell.m_InfosNode);
			}
		}
		public void actionPerformed(ActionEvent e)
		{
			 if( e.getSource() == timer )
			 {
				 // The delayed start of editing is dropped while a drag is in progress, or when
				 // the mouse is no longer over the node that armed the timer.
				 if ( m_NodeDrag != null )
					 return;
				 TreePath path = m_ObjScroll.m_ObjArb.getPathForLocation(m_ObjScroll.m_ObjArb.m_XMousePos, m_ObjScroll.m_ObjArb.m_YMousePos);
				 if ( path == null || path.getLastPathComponent() != m_NodeStartEditing)
					 return;
				 super.actionPerformed(e);
			 }
		}
		DefaultMutableTreeNode m_NodeStartEditing;
	}
}
