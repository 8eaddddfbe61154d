package com.quasato.adelia.visualObj;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualText;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BoundedRangeModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree list object. The Swing tree is wrapped in a scroll pane and can ask its listener for the
 * previous or next page when the user reaches either end.
 */
public final class Listarbo
	extends aVisualObj
	implements MouseInputListener, FocusListener, TreeSelectionListener,
				iVisualObjLst, TreeWillExpandListener, TreeExpansionListener,
				DragGestureListener, DragSourceListener, DropTargetListener,
				CellEditorListener, PropertyChangeListener {

	private boolean m_ArretTab = true;

	private boolean m_DebutGroupe = false;
	private boolean m_PageDynAvant = false;
	private boolean m_PageDynArriere = false;
	private boolean m_ShowSel = false;
	private boolean m_TrackSelect = false;
	private boolean m_SingleExpand = false;

	private ListarboScrollPane m_ObjScroll = new ListarboScrollPane(this);
	private boolean m_UnderlineFont;
	private ArrayList m_TabListImg = new ArrayList();

	private static class RendererCellTree extends DefaultTreeCellRenderer {
		private final Listarbo owner;

		RendererCellTree(Listarbo owner) {
			this.owner = owner;
			// Starts with an HTML text with alignment 0, which later setText calls build on.
			super.setText(VisualText.convertTextToHTML(""));
			super.setText(VisualText.setAlignTextHTML(getText(), (short) 0));
		}
		
		/**
		 * Null shows as empty text. Mnemonic text is converted to HTML and combined with the
		 * current HTML text.
		 */
		public void setText(String Text) {
			String texteAvant = getText();
			String texteRes;
			if (Text == null) {
				texteRes = "";
			}
			else {
				texteRes = VisualText.convertMnemoTextToHTML(Text);
			}
			super.setText(VisualText.setTextHTML(texteAvant, texteRes));
		}

		public void setForeground(Color c) {
			String texte = getText();
			super.setForeground(c);
			// Clearing the text and setting it again rebuilds the HTML view, so the new foreground
			// is applied. Setting the same text alone would leave the view unchanged.
			super.setText("");
			super.setText(texte);
		}
		
		public void setFont(Font f) {
			super.setFont(f);
			super.setText(VisualText.setFontHTML(getText(), VisualFont.getVisualFont(f)));
		}

		public Component getTreeCellRendererComponent(
			JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {

			boolean isSelected;

			// Selection is highlighted only while the tree has focus, unless m_ShowSel keeps it
			// visible after focus is lost.
			if (tree.hasFocus()) {
				isSelected = sel;
			}
			else {
				if (owner.m_ShowSel) {
					isSelected = sel;
				}
				else {
					isSelected = false;
				}
			}

			JLabel comp =
				(JLabel)super.getTreeCellRendererComponent(
					tree, value, isSelected, expanded, leaf, row, hasFocus);

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			InfosNode infosNode = (InfosNode) node.getUserObject();
			int indexImg;
			Icon iconLabel = null;

			if (infosNode == null) {
				return comp;
			}

			setText(owner.pv_GetInfosNodeText(infosNode));
			// Icon priority is the selected image, then for a branch the expanded or reduced
			// image, then the unselected image. An index of -1 means no image.
			if (isSelected) {
				indexImg = infosNode.m_IdImgSelect;
				if (indexImg != -1) {
					iconLabel = (Icon) owner.m_TabListImg.get(indexImg);
				}
				else {
					if (!node.isLeaf()) {
						indexImg = infosNode.m_IdImgExpand;
						if (tree.isExpanded(row) && indexImg != -1) {
							iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
						}
						else {
							indexImg = infosNode.m_IdImgReduce;
							if (indexImg != -1) {
								iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
							}
							else {
								indexImg = infosNode.m_IdImgNonSelect;
								if (indexImg != -1) {
									iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
								}
							}
						}
					}
					else {
						indexImg = infosNode.m_IdImgNonSelect;
						if (indexImg != -1) {
							iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
						}
					}
				}
			}
			else {
				if (!node.isLeaf()) {
					indexImg = infosNode.m_IdImgExpand;
					if (tree.isExpanded(row) && indexImg != -1) {
						iconLabel = (Icon) owner.m_TabListImg.get(indexImg);
					}
					else {
						indexImg = infosNode.m_IdImgReduce;
						if (indexImg != -1) {
							iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
						}
						else {
							indexImg = infosNode.m_IdImgNonSelect;
							if (indexImg != -1) {
								iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
							}
						}
					}
				}
				else {
					indexImg = infosNode.m_IdImgNonSelect;
					if (indexImg != -1) {
						iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
					}
				}
				// Node colours apply only to unselected rows. Selected rows keep the renderer's
				// selection colours.
				setBackgroundNonSelectionColor(
					infosNode.m_InfosCell.m_BackgroundColor);
				setForeground(infosNode.m_InfosCell.m_ForegroundColor);
			}

			if (owner.m_TrackSelect) {
				if (infosNode.m_TrackSelect) {
					comp.setForeground(Color.blue);
					// The underline is added or removed only when the font is not already
					// underlined, so a font underline is never stripped.
					if (!owner.m_UnderlineFont) {
						super.setText(VisualText.addUnderlineStyleFontHTML(comp.getText()));
					}
				}
				else {
					if (!owner.m_UnderlineFont) {
						super.setText(VisualText.removeUnderlineStyleFontHTML(comp.getText()));
					}
				}
			}

			// A disabled tree shows the node image through the disabled icon.
			if (tree.isEnabled()) {
				comp.setIcon(iconLabel);
			}
			else {
				comp.setDisabledIcon(iconLabel);
			}

			return comp;
		}
	}

	private static class ListarboScrollPane
	extends JScrollPane implements VOGroupSupport.iVOGroupSupport, iCompSwingVA {

		ListarboSwing m_ObjArb;

		private final Listarbo owner;
		
		ListarboScrollPane(Listarbo owner) {
			super();
			this.owner = owner;

			m_ObjArb =
				new ListarboSwing(owner, new DefaultMutableTreeNode());
			getViewport().add(m_ObjArb);

			setBorder(null);
		}

		public iVisualObj getVisualObj() {
			return owner;
		}

		public void setFocusOnCheckValue() {
		}

		/**
		 * Focus goes to the tree inside, never to the scroll pane.
		 */
		public boolean isFocusTraversable() {
			return false;
		}

		public boolean getGroupProperty() {
			return owner.m_DebutGroupe;
		}

		public void setEnabled(boolean val) {
			super.setEnabled(val);
			if (m_ObjArb != null) {
				m_ObjArb.setEnabled(val);
			}
		}

		void fixerCouleurFond(int couleur) {
			DefaultTreeCellRenderer renderer =
				(DefaultTreeCellRenderer) m_ObjArb.getCellRenderer();
			// This value selects the look-and-feel tree colours instead of a converted colour.
			if (couleur != 251658240) {
				m_ObjArb.setBackground(
					VisualColor.convertVisualColorToColor(couleur));
				renderer.setBackgroundNonSelectionColor(
					VisualColor.convertVisualColorToColor(couleur));
			}
			else {
				m_ObjArb.setBackground(UIManager.getColor("Tree.background"));
				renderer.setBackgroundNonSelectionColor(
					UIManager.getColor("Tree.textBackground"));
			}
		}
	}

	private static class ListarboSwing extends JTree {

		boolean m_FocusOnClickItem;
		int m_XMousePos;
		int m_YMousePos;

		private final Listarbo owner;

		ListarboSwing(Listarbo owner, TreeNode Root) {
			super(Root);
			this.owner = owner;
			m_FocusOnClickItem = false;
			// Focus and motion events are enabled so the overrides below run even when no listener
			// is registered.
			super.enableEvents(AWTEvent.FOCUS_EVENT_MASK);
			super.enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
		}

		/**
		 * Arrow-key focus moves always stop on the tree. Tab stops only when m_ArretTab is set.
		 */
		public boolean isFocusTraversable() {
			if (VisualFocusMgr.getArrowDownRightKey()
				|| VisualFocusMgr.getArrowUpLeftKey()) {
				return true;
			}
			else {
				return owner.m_ArretTab;
			}
		}

		protected void processKeyEvent(KeyEvent e) {
			if (e
				.getID()
				== KeyEvent.KEY_PRESSED
				&& (owner.m_PageDynArriere || owner.m_PageDynAvant)
				&& !this.isEditing()) {
				int code = e.getKeyCode();
				if (code == KeyEvent.VK_UP
					|| code == KeyEvent.VK_DOWN
					|| code == KeyEvent.VK_PAGE_UP
					|| code == KeyEvent.VK_PAGE_DOWN
					|| (code == KeyEvent.VK_TAB && ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0))) {

					// Rows are read before and after the default handling. An arrow key that
					// leaves the row unchanged at the first or last row means the list is at its
					// edge, and only then is another page requested.
					int rowAvant = getRowForPath(getSelectionPath());
					super.processKeyEvent(e);
					int rowApres = getRowForPath(getSelectionPath());

					switch (code) {
						case KeyEvent.VK_PAGE_UP :

							if (owner.m_PageDynArriere
								&& rowApres == 0
								&& owner.m_VisualObjListener != null) {
								((iListarboListener) owner.m_VisualObjListener)
									.PaginationDynamiqueArriere(owner.m_VisualObjEvent);
							}
							break;

						case KeyEvent.VK_PAGE_DOWN :

							if (owner.m_PageDynAvant
								&& rowApres == getRowCount() - 1
								&& owner.m_VisualObjListener != null) {
								((iListarboListener) owner.m_VisualObjListener)
									.PaginationDynamiqueAvant(owner.m_VisualObjEvent);
							}
							break;

						case KeyEvent.VK_UP :

							if (owner.m_PageDynArriere
								&& rowAvant == rowApres
								&& rowAvant == 0
								&& owner.m_VisualObjListener != null) {
								((iListarboListener) owner.m_VisualObjListener)
									.PaginationDynamiqueArriere(owner.m_VisualObjEvent);
							}
							break;

						case KeyEvent.VK_DOWN :

							if (owner.m_PageDynAvant
								&& rowAvant == rowApres
								&& rowAvant == getRowCount() - 1
								&& owner.m_VisualObjListener != null) {
								((iListarboListener) owner.m_VisualObjListener)
									.PaginationDynamiqueAvant(owner.m_VisualObjEvent);
							}
							break;

						default :
							break;
					}
					return;
				}
			}
			super.processKeyEvent(e);
		}

		public int getScrollableUnitIncrement(
			Rectangle visibleRect,
			int orientation,
			int direction) {
			if (orientation == SwingConstants.VERTICAL
				&& (owner.m_PageDynArriere || owner.m_PageDynAvant)) {
				BoundedRangeModel model =
					owner.m_ObjScroll.getVerticalScrollBar().getModel();
				int value = model.getValue();
				if (value == model.getMinimum()
					&& direction < 0
					&& owner.m_PageDynArriere) {
					if (owner.m_VisualObjListener != null) {
						((iListarboListener) owner.m_VisualObjListener)
							.PaginationDynamiqueArriere(owner.m_VisualObjEvent);
					}
				}
				else {
					// The bottom is reached when value plus extent equals the maximum. Only then
					// does scrolling down ask for the next page.
					if (value + model.getExtent() == model.getMaximum()
						&& direction > 0
						&& owner.m_PageDynAvant
						&& owner.m_VisualObjListener != null) {
						((iListarboListener) owner.m_VisualObjListener)
							.PaginationDynamiqueAvant(owner.m_VisualObjEvent);
					}
				}
			}
			return super.getScrollableUnitIncrement(
				visibleRect,
				orientation,
				direction);
		}

		public int getScrollableBlockIncrement(
			Rectangle visibleRect,
			int orientation,
			int direction) {
			int ret =
				super.getScrollableBlockIncrement(
					visibleRect,
					orientation,
					direction);
			if (orientation == SwingConstants.VERTICAL
				&& (owner.m_PageDynArriere || owner.m_PageDynAvant)) {
				BoundedRangeModel model =
					owner.m_ObjScroll.getVerticalScrollBar().getModel();
				int value = model.getValue();
				// A block step that would reach or pass either end requests a page, even when the
				// scroll bar is not yet at that end.
				if (value - ret <= model.getMinimum()
					&& direction < 0
					&& owner.m_PageDynArriere) {
					if (owner.m_VisualObjListener != null) {
						((iListarboListener) owner.m_VisualObjListener)
							.PaginationDynamiqueArriere(owner.m_VisualObjEvent);
					}
				}
				else {
					if (value + ret >= model.getMaximum()
						&& direction > 0
						&& owner.m_PageDynAvant
						&& owner.m_VisualObjListener != null) {
						((iListarboListener) owner.m_VisualObjListener)
							.PaginationDynamiqueAvant(owner.m_VisualObjEvent);
					}
				}
			}
			return ret;
		}
		
		protected void processFocusEvent(FocusEvent e) {
			if (e.getID() == FocusEvent.FOCUS_GAINED) {
				// Gaining focus with no selection selects the topmost visible row, or row 0. This
				// is skipped when focus comes from a click on a row, because that click makes its
				// own selection.
				if (isSelectionEmpty()
					&& getRowCount() != 0
					&& !m_FocusOnClickItem) {
					Rectangle rect = getVisibleRect();
					int numRow = getClosestRowForLocation(rect.x, rect.y);
					if (numRow != -1) {
						setSelectionRow(numRow);
					}
					else {
						setSelectionRow(0);
					}
				}
				// The click flag applies to a single focus gain only.
				m_FocusOnClickItem = false;
			}
			super.processFocusEvent(e);
		}

		protected void processMouseMotionEvent(MouseEvent e) {
			m_XMousePos = e.getX();
			m_YMousePos = e.getY();
			// The mouse position is recorded even when disabled, but the event goes no further.
			if (!owner.m_ObjScroll.m_ObjArb.isEnabled()) {
				e.consume();
				return;
			}
			super.processMouseMotionEvent(e);
		}

		protected void processMouseEvent(MouseEvent e) {
			// A disabled tree swallows every mouse event, so it can be neither selected nor
			// expanded.
			if (!owner.m_ObjScroll.m_ObjArb.isEnabled()) {
				e.consume();
				return;
			}
			if (e.getID() == MouseEvent.MOUSE_PRESSED) {
				if (getRowForLocation(e.getX(), e.getY()) != -1) {
					m_FocusOnClickItem = true;
				}
				else {
					m_FocusOnClickItem = false;
				}
			}
			if (owner.m_SingleExpand && e.getID() == MouseEvent.MOUSE_PRESSED) {
				TreePath pathAvant = getSelectionPath();
				super.processMouseEvent(e);
				TreePath pathApres = getSelectionPath();
				// Selection paths are compared by reference. On a changed selection, the previous
				// node is collapsed and the new one toggled, so at most one branch stays open.
				if (pathAvant != pathApres) {
					if (pathAvant != null) {
						// Moving to a node below the previous one leaves the branch open so the
						// user can keep descending.
						if (pathAvant.isDescendant(pathApres)) {
							return;
						}
						collapsePath(pathAvant);
					}
					if (isCollapsed(pathApres)) {
						expandPath(pathApres);
					}
					else {
						collapsePath(pathApres);
					}
				}
				else {
					// The selection did not change: a click on the row already selected toggles
					// it, and a click anywhere else changes nothing.
					if (pathAvant != null
						&& pathAvant.equals(getPathForLocation(e.getX(), e.getY()))) {
						if (isCollapsed(pathApres)) {
							expandPath(pathApres);
						}
						else {
							collapsePath(pathApres);
						}
					}
				}
				return;
			}
			super.processMouseEvent(e);
		}

		/**
		 * The renderer and the editor follow the tree font. Either may be null when none is
		 * installed.
		 */
		public void setFont(Font f) {
			DefaultTreeCellRenderer renderer =
				(DefaultTreeCellRenderer) getCellRenderer();
			DefaultTreeCellEditor editor =
				(DefaultTreeCellEditor) getCellEditor();
			super.setFont(f);
			if (renderer != null) {
				renderer.setFont(f);
			}
			if (editor != null) {
				editor.setFont(f);
			}
		}

	}

	private class ParamRecupererValeurItems extends ParamVisualObj {

		int m_NumLigne;

		boolean m_CodeRet;

		/**
		 * Position 1 holds the line number and position 2 the return code. Other positions are
		 * ignored on set and read back as 0 or false.
		 */
		public void setIntParam(int Value, int PosParam) {
			switch (PosParam) {

				case 1 :
					m_NumLigne = Value;
					break;

				default :
					break;
			}
		}

		public int getIntParam(int PosParam) {
			switch (PosParam) {

				case 1 :
					return m_NumLigne;

				default :
					return 0;
			}
		}

		public void setBoolParam(boolean Value, int PosParam) {
			switch (PosParam) {

				case 2 :
					m_CodeRet = Value;
					break;

				default :
					break;
			}
		}

		public boolean getBoolParam(int PosParam) {
			switch (PosParam) {

				case 2 :
					return m_CodeRet;

				default :
					return false;
			}
		}

	}
	private class ParamRafraichirListe extends ParamVisualObj {

		boolean m_Autorise;

		/**
		 * A single flag, whatever position is given.
		 */
		public void setBoolParam(boolean Value, int PosParam) {
			m_Autorise = Value;
		}
		public boolean getBoolParam(int PosParam) {
			return m_Autorise;
		}

	}

	private class ParamDeplacerLignes extends ParamVisualObj {

		short m_NumItem;

		short m_TypeLigne;

		int m_NumLigneSrc;

		int m_NumLigneDest;

		short m_Position;

		short m_CodeRet;

		/**
		 * Positions 3 and 4 are the source and destination lines. Positions 1, 2, 5 and 6 are
		 * short values.
		 */
		public void setIntParam(int Value, int PosParam) {
			switch (PosParam) {

				case 3 :
					m_NumLigneSrc = Value;
					break;

				case 4 :
					m_NumLigneDest = Value;
					break;

				default :
					break;
			}
		}

		public void setShortParam(short Value, int PosParam) {
			switch (PosParam) {

				case 1 :
					m_NumItem = Value;
					break;

				case 2 :
					m_TypeLigne = Value;
					break;

				case 5 :
					m_Position = Value;
					break;

				case 6 :
					m_CodeRet = Value;
					break;

				default :
					break;
			}
		}

		public short getShortParam(int PosParam) {
			switch (PosParam) {

				case 1 :
					return m_NumItem;

				case 2 :
					return m_TypeLigne;

				case 5 :
					return m_Position;

				case 6 :
					return m_CodeRet;

				default :
					return 0;
			}
		}

		public int getIntParam(int PosParam) {
			switch (PosParam) {

				case 3 :
					return m_NumLigneSrc;

				case 4 :
					return m_NumLigneDest;

				default :
					return 0;
			}
		}
	}
}
