package com.quasato.adelia.visualObj;
import com.quasato.adelia.visualObj.tools.VisualBorder;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.common.type.HaString;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree view object: a scroll pane wraps the tree m_ObjArb, and this class is also every Swing
 * listener it needs. Property ids are dispatched by type, and any id not handled here is passed to
 * the parent class.
 */
public final class Treeview extends aVisualObj
		implements 
			MouseInputListener
			, FocusListener
			, DragGestureListener
			, DragSourceListener 
			, DropTargetListener
			, TreeExpansionListener
			, CellEditorListener
			, TreeSelectionListener
			, ActionListener 
{
	private boolean m_ArretTab = true;
	private boolean m_DebutGroupe = false;
	private boolean m_EditLabels = false;
	private boolean m_DragDrop = true;
	private boolean m_AutoriserDragDrop = true;
	private boolean m_ShowSel = false;
	private boolean m_Checkbox = false;
	private boolean m_SingleExpand = false;
	private boolean m_HasLines = false;
	private boolean m_FullRowSelect = false;
	private boolean m_TrackSelect = false;
	private boolean m_UnderlineFont;
	private int m_CouleurTexte = 251658240;
	private int m_CouleurFond = 251658240;
	private String m_MotEdition = "";
	private short m_CodeEdition = 0;
	private short m_CtrlSaisie = 3;
	private short m_TypeAdeliaLg = 15;
	private short m_TypeAdeliaNbDec = 0;
	/** les contours */
	private short m_Contours = 0;
	/** l'objet gérant scrollPane + ObjArb */
	private TreeviewScrollPane m_ObjScroll = new TreeviewScrollPane(this);
	// gestion du Drag Drop
	private DragSource m_DragSource;
	/**
	 * Node taken when a drag starts. It is cleared when the drag ends or when the selected node
	 * does not allow dragging.
	 */
	private DefaultMutableTreeNode m_NodeDrag;
	/**
	 * Node of the last qualifying press or drag start, which callers read back through integer
	 * property 27. It is null after a press off any row.
	 */
	private DefaultMutableTreeNode m_NodeAction;
	/**
	 * Last point over the tree during a drag. It is null while the drop target is another
	 * component.
	 */
	private Point m_PtDrag;

	
	@Override
	public Component getComponent() {
		// Returns the scroll pane, not the tree, so component listeners must be attached to
		// m_ObjArb.
		return m_ObjScroll;
	}
	
	//===========================================================================
	// Gestion du Drag & Drop
	//===========================================================================
	
	public void dragOver(DropTargetDragEvent e) 
	{
		if (e.getDropTargetContext().getComponent() != m_ObjScroll.m_ObjArb)
			m_PtDrag = null;
		else
			m_PtDrag = e.getLocation();
	}
	
	public void dropActionChanged(DropTargetDragEvent e) {}
	
	public void dragDropEnd(DragSourceDropEvent e)
	{
		if (e.getDropSuccess() && e.getDragSourceContext().getComponent() == m_ObjScroll.m_ObjArb) 
		{
			if (m_VisualObjListener != null)
				((iTreeviewListener) m_VisualObjListener).FinDragDrop(m_VisualObjEvent);
			// The row under the last point recorded by dragOver becomes selected once the listener
			// has handled the end of the drop.
			m_ObjScroll.m_ObjArb.setSelectionPath(m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x, m_PtDrag.y));
		}
		// Drag state is reset whether or not the drop succeeded, so the next gesture starts clean.
		m_NodeDrag = null;
		m_PtDrag = null;
	}
	
	public void dragEnter(DragSourceDragEvent e)
	{
		// Nothing is done until dragOver has recorded a point over this tree.
		if (m_PtDrag == null) 
			return;
		pv_TraiterDrag(e);
	}
	
	public void dragOver(DragSourceDragEvent e) 
	{
		pv_TraiterDrag(e);
	}
	
	public void dragExit(DragSourceEvent e) {}
	
	public void dropActionChanged(DragSourceDragEvent e) {}
	

	
	/**
	 * Méthode appelée quand une interaction de drag and drop a été reçue par
	 * le component
	 * @param evt l'evenement
	 **/
	public void dragGestureRecognized(DragGestureEvent evt) 
	{
		// The node dragged is the current selection, not the row under the gesture. With no
		// selection, nothing is dragged.
		TreePath selPath = m_ObjScroll.m_ObjArb.getSelectionPath();
		m_NodeDrag = 
			(selPath == null) ? null : (DefaultMutableTreeNode) selPath.getLastPathComponent();

		if (m_NodeDrag != null) 
		{
			// Every node's user object must be an InfosNode, or this cast throws.
			InfosNode infos = (InfosNode) m_NodeDrag.getUserObject();
			if (infos.m_DragDrop) 
			{
				// The transferable is an empty string. The dragged node travels in m_NodeDrag, not
				// in the transfer data.
				m_DragSource.startDrag(
					evt,
					DragSource.DefaultMoveNoDrop,
					new StringSelection(""),
					this);
				// Set before DebutDragDrop fires, so the listener can read the dragged node
				// through property 27.
				m_NodeAction = m_NodeDrag;
				if (m_VisualObjListener != null)
					((iTreeviewListener) m_VisualObjListener).DebutDragDrop(m_VisualObjEvent);
			}
			else
				m_NodeDrag = null;
		}
	}

	//============================================================================
	// Gestion des évènements souris
	//============================================================================
	public void mouseMoved(MouseEvent e)
	{
		if (m_VisualObjListener != null)
		{
			if (occurMouseEventVisualObj(e, (short) -8))
			((iTreeviewListener) m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
		}
	}
	
	public void mouseEntered(MouseEvent e) {}
	
	public void mouseExited(MouseEvent e) {}
	
	public void mousePressed(MouseEvent e)
	{
		if (m_VisualObjListener != null)
		{
			if (occurMouseEventVisualObj(e, (short) -4))
			{
				TreePath p = m_ObjScroll.m_ObjArb.getPathForLocation(e.getX(), e.getY());
				if (p != null)
				{
					// Recorded before BoutonDroitClicBas fires, so the handler can read the
					// pressed node through property 27.
					m_NodeAction = (DefaultMutableTreeNode) p.getLastPathComponent();
				}
				else
					m_NodeAction = null;
				// on génère l'evt bouton droit cliqué/bas systématiquement
				((iTreeviewListener) m_VisualObjListener).BoutonDroitClicBas(m_VisualObjEvent);	
			}
		}
	}

	/**
	* Invoked when the mouse button has been released on a component.
	*/
	public void mouseReleased(MouseEvent e)
	{
		if (m_VisualObjListener != null)
		{
			if (occurMouseEventVisualObj(e, (short) 8))
			{
				// Source and coordinates are filled in before BoutonDroitClic fires.
				m_VisualObjEvent.m_SourceObj = e.getComponent();
				m_VisualObjEvent.m_XPos = e.getX();
				m_VisualObjEvent.m_YPos = e.getY();
				
				// on génère l'evt clic droit systématiquement
				((iTreeviewListener) m_VisualObjListener).BoutonDroitClic(m_VisualObjEvent);	
			}
		}
	}
	
	public void mouseClicked(MouseEvent e) {}

	public void mouseDragged(MouseEvent e) {}
	
	//=======================================================================================
	// GestionFocus
	//=======================================================================================
	
	public void focusGained(FocusEvent e)
	{	
		if (m_VisualObjListener != null) 
			((iTreeviewListener) m_VisualObjListener).GainFocus(m_VisualObjEvent);
	}
	
	public void focusLost(FocusEvent e)
	{
		if (m_VisualObjListener != null) 
			((iTreeviewListener) m_VisualObjListener).PerteFocus(m_VisualObjEvent);
	}

	/*
	 * implements ActionListener
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Only the help command is forwarded. Other action commands are ignored.
		if (e.getActionCommand().equals("ACTION_AIDE_OBJ_VISUAL"))
		{
			if (m_VisualObjListener != null) 
				((iTreeviewListener) m_VisualObjListener).Aide(m_VisualObjEvent);
		}
	}

	/**
	 * Ajoute un listener sur l'objet visuel
	 * @param Ecouteur l'écouteur à ajouter	 
	 */
	public void addVisualObjListener(iTreeviewListener Ecouteur)
	{
		super.addVisualObjListener(Ecouteur);
		// mise en place des evt
		boolean raffecus = false;
		boolean rafcoche = false;
		boolean rafclic = false;
		// Only ids already recorded by addVisualObjEvt are wired, so events added after this call
		// get no Swing listener.
		for (int i = 0 ; i < m_IndexTabIdEvt ; i++)
		{
			switch (m_TabIdEvt[i])
			{
				case 14:
				case 15:
					if (!raffecus)
					{
						m_ObjScroll.m_ObjArb.addFocusListener(this);
						raffecus = true;
					}					
				break;
				case 16:
					if (!rafcoche)
					{
						m_ObjScroll.m_ObjArb.addTreeExpansionListener(this);
						rafcoche = true;
					}					
				break;
				case 8:
				case -4:
					if (!rafclic)
					{
						m_ObjScroll.m_ObjArb.addMouseListener(this);
						rafclic = true;
					}					
				break;
				case -9: 
					registerHelp(m_ObjScroll, this);
				break;
				case 25:
					m_ObjScroll.m_ObjArb.addEvtMenuContextuel();
				break;
				case -8:
					m_ObjScroll.m_ObjArb.addMouseMotionListener(this);
				break;
				case 18:
					m_ObjScroll.m_ObjArb.getSelectionModel().addTreeSelectionListener(this);
				break;
				case 17:
					if (!rafcoche)
					{
						m_ObjScroll.m_ObjArb.addTreeExpansionListener(this);
						rafcoche = true;
					}
				break;
				case 19:
					m_ObjScroll.m_ObjArb.getCellEditor().addCellEditorListener(this);
				break;
				default:
				break;
			}
		}
	}
	
	/**
	 * Supprime un listener sur l'objet visuel
	 * @param Ecouteur l'écouteur à supprimer	 
	 */
	public void removeVisualObjListener(iTreeviewListener Ecouteur)
	{
		// Swing listeners are detached before the parent drops the visual listener. Removing a
		// listener that is not registered does nothing, so shared ids are harmless here.
		for (int i = 0 ; i < m_IndexTabIdEvt ; i++)
		{
			switch (m_TabIdEvt[i])
			{
				case 14:
				case 15:
					m_ObjScroll.m_ObjArb.removeFocusListener(this);
				break;
				case 17:
				case 16:
					m_ObjScroll.m_ObjArb.removeTreeExpansionListener(this);
				break;
				case 8:
				case -4:
					m_ObjScroll.m_ObjArb.removeMouseListener(this);
				break;
				case -9: 
					unRegisterHelp(m_ObjScroll);
				break;
				case -8:
					m_ObjScroll.m_ObjArb.removeMouseMotionListener(this);
				break;
				case 18:
					m_ObjScroll.m_ObjArb.getSelectionModel().removeTreeSelectionListener(this);
				break;
				case 19:
					m_ObjScroll.m_ObjArb.getCellEditor().removeCellEditorListener(this);
				break;
				default:
				break;
			}
		}
		super.removeVisualObjListener(Ecouteur);
	}


	/**
	 * Fixe une propriété binaire à l'objet suivant son identifiant
	 * @param IdProp l'identifiant de la propriété
	 * @param Val valeur à fixer
	 * @return <CODE>true</CODE> si la propriété a été prise en compte,
	 * <CODE>false</CODE> sinon
	 */
	public boolean setProperty(short IdProp, boolean Val)
	{
		switch (IdProp)
		{
			case -39 :
			// Shares the final return true with the cases below that use break.
			case 1 : m_ObjScroll.setVisible(Val); break;
			case -38: 
			case 2: m_ObjScroll.setEnabled(Val); return true;
			case 3: m_DebutGroupe = Val; return true;
			case 4: m_ArretTab = Val; return true;
			case 5: 
				// Repaint so the change in expand buttons shows at once.
				pv_FixerHasButtons(Val);
				m_ObjScroll.m_ObjArb.repaint(); 
			break;
			case 6: m_HasLines = Val; return true;
			case 8:m_EditLabels = Val; return true;
			case 9 : 
				m_DragDrop = Val;
				pv_FixerDragDrop();
			break;
			case 10:
				m_ShowSel = Val;
				m_ObjScroll.m_ObjArb.repaint();
				return true;
			case 11:
			{
				// Borders are a bit mask: 1, 16 and 256 for ids 11, 12 and 13. The border is
				// reapplied only when the mask actually changes.
				short tmp = VisualBorder.calcContours(m_Contours, 
					(short) 1, Val);
				if (tmp != m_Contours)
				{
					m_Contours = tmp;
					VisualBorder.fixerContours(m_ObjScroll, m_Contours);
				}
			}
			break;
			case 12:
			{
				short tmp = VisualBorder.calcContours(m_Contours,
					(short) 16, Val);
				if (tmp != m_Contours)
				{
					m_Contours = tmp;
					VisualBorder.fixerContours(m_ObjScroll, m_Contours);
				}
			}
			break;
			case 13:
			{
				short tmp = VisualBorder.calcContours(m_Contours, 
					(short) 256, Val);
				if (tmp != m_Contours)
				{
					m_Contours = tmp;
					VisualBorder.fixerContours(m_ObjScroll, m_Contours);
				}
			}
			break;
			case 15:
				m_FullRowSelect = Val;
				return true;
			case 17: 
				// The track-select behaviour is reapplied only when the value changes.
				if (m_TrackSelect != Val)
				{
					m_TrackSelect = Val; 
					pv_FixerTrackSelect();
				}
			break;
			case 18:
				m_SingleExpand = Val; 
				m_ObjScroll.m_ObjArb.fixerExpansionUnique(Val);
			break;			
			case 28:
				m_AutoriserDragDrop = Val;
				return true;
			default: return super.setProperty(m_ObjScroll, IdProp, Val);
		}
		return true;
	}

	/**
	 * Fixe une propriété caractère à l'objet suivant son identifiant
	 * @param IdProp l'identifiant de la propriété
	 * @param Val valeur à fixer
	 * @return <CODE>true</CODE> si la propriété a été prise en compte,
	 * <CODE>false</CODE> sinon
	 */
	public boolean setProperty(short IdProp, short Val)
	{
		switch (IdProp)
		{
			case 23:
				// A rejected value leaves the stored one unchanged and returns false. The same
				// holds for 24 (length must be above 0), 25 (decimals 0 to 9) and -11.
				if (!pv_CheckControlSaisie(Val))
					return false; 
				m_CtrlSaisie = Val;
			break;
			case 24 :
				if (Val <= 0) 
					return false;
				m_TypeAdeliaLg = Val; 
			break;
			case 25 :
				if ((Val < 0) || (Val > 9)) 
					return false;
				m_TypeAdeliaNbDec = Val; 
			break;
			case -11:
				if (!VisualEditMgr.checkEditCodeValue(Val))	return false;
				m_CodeEdition = Val;
			break;
			
			default: return super.setProperty(m_ObjScroll, IdProp, Val);
		}
		return true;
	}

	/**
	 * Fixe une propriété entière à l'objet suivant son identifiant
	 * @param IdProp l'identifiant de la propriété
	 * @param Val valeur à fixer
	 * @return <CODE>true</CODE> si la propriété a été prise en compte,
	 * <CODE>false</CODE> sinon
	 */
	public boolean setProperty(short IdProp, int Val)
	{
		switch (IdProp)
		{
			case 19:
				m_CouleurTexte = Val;
				m_ObjScroll.fixerCouleurTexte(Val);
			break;
			case 20:
				m_CouleurFond = Val;
				m_ObjScroll.fixerCouleurFond(Val);
			break;
			case 22:
				// -1 is refused and -2 clears the selection. Any other value is an element id, and
				// an unknown id returns false without touching the selection.
				if (Val == -1) return false;
				if (Val == -2)
					m_ObjScroll.m_ObjArb.setSelectionPath(null);
				else
				{
					DefaultMutableTreeNode n = pv_IdElementPresent(Val);
					if (n != null)
						m_ObjScroll.m_ObjArb.setSelectionPath(new TreePath(n.getPath()));
					else
						return false;
				}
			break;
			case 26:
			{
				// Scrolls so the element sits at the top-left of the viewport. -1, -2 and unknown
				// ids return false.
				if (Val == -2 || Val == -1)
					return false;
						
				DefaultMutableTreeNode n = pv_IdElementPresent(Val);
				if (n == null) 
					return false;

				TreePath chemin = new TreePath(n.getPath());
				// on rend le chemin visible
				m_ObjScroll.m_ObjArb.makeVisible(chemin);
				
				// calcul du rectangle entourant la fin du chemin
				Rectangle rRef = m_ObjScroll.m_ObjArb.getUI().getPathBounds(m_ObjScroll.m_ObjArb, chemin);
								
				Rectangle rectViewport = m_ObjScroll.getViewport().getBounds(); // récup rectangle de la partie visible
				
				// récupération de la taille de l'objet mis en place
				Dimension r = m_ObjScroll.m_ObjArb.getPreferredSize();

				Point pt = m_ObjScroll.getViewport().getViewPosition();
				// si y < hauteur totale de l'arbre
				if (rRef.y + rectViewport.height > r.height)
					pt.y = Math.max(0, r.height - rectViewport.height);
				else pt.y = rRef.y;
															
				if (rRef.x + rectViewport.width> r.width)
					pt.x = Math.max(0, r.width - rectViewport.width);
				else pt.x = rRef.x;
				
				m_ObjScroll.getViewport().setViewPosition(pt); // positionne
			}
			break;
			default : return super.setProperty(m_ObjScroll, IdProp, Val);
		}
		return true;
	}

	/**
	 * Fixe une propriété longue à l'objet suivant son identifiant
	 * @param IdProp l'identifiant de la propriété
	 * @param Val valeur à fixer
	 * @return <CODE>true</CODE> si la propriété a été prise en compte,
	 * <CODE>false</CODE> sinon
	 */
	public boolean setProperty(short IdProp, long Val)
	{
		switch (IdProp)
		{
			default : return super.setProperty(m_ObjScroll, IdProp, Val);
		}
	}

	/**
	 * Fixe une propriété double à l'objet suivant son identifiant
	 * @param IdProp l'identifiant de la propriété
	 * @param Val valeur à fixer
	 * @return <CODE>true</CODE> si la propriété a été prise en compte,
	 * <CODE>false</CODE> sinon
	 */
	public boolean setProperty(short IdProp, double Val)
	{
		switch (IdProp)
		{
			default: return super.setProperty(m_ObjScroll, IdProp, Val);
		}
	}
	
	 /** 
	  * Assigne une propriété chaîne à l'objet
	  * @param IdProp Identifiant de la propriété
	  * @param Val valeur à fixer
	  * @return <CODE>true</CODE> si la propriété a été prise en compte, <CODE>false</CODE> sinon
	 */
	public boolean setProperty(short IdProp, HaString Val)
	{
		switch (IdProp)
		{
			case -21 : 
				VisualFont.setCurrentFont(m_ObjScroll.m_ObjArb, Val.toString());
				// fixer ou non le soulignement selon le style demandé
				m_UnderlineFont = (VisualFont.getFontStyle(Val.toString()) & 0x1000) == 4096;
				// Going through 1 forces a real change of row height, so the rows are resized for
				// the new font. Setting 0 when it is already 0 would change nothing.
				m_ObjScroll.m_ObjArb.setRowHeight(1);
				m_ObjScroll.m_ObjArb.setRowHeight(0);
			break;
			case -10:
				m_MotEdition = Val.toString();
			break;
			default: return super.setProperty(m_ObjScroll, IdProp, Val);
		}
		return true;
	}

	/**
	 * Renvoie une propriété binaire de l'objet
	 * @param IdProp l'identifiant de la propriété
	 * @return la propriété
	 */
	public boolean getPropertyBoolean(short IdProp)
	{
		switch (IdProp)
		{
			case -39:
			case 1: return m_ObjScroll.isVisible();
			case -38:
			case 2: return m_ObjScroll.isEnabled();
			case 3: return m_DebutGroupe;
			case 4: return m_ArretTab;
			case 5: return pv_RecupererHasButtons();
			case 6: return m_HasLines;
			case 7: return m_ObjScroll.m_ObjArb.getShowsRootHandles();
			case 8: return m_EditLabels;
			case 9: return m_DragDrop;
			case 10: return m_ShowSel;
			case 11: return VisualBorder.existContours(
				m_Contours, (short) 1);
			case 12: return VisualBorder.existContours(
				m_Contours, (short) 16);
			case 13: return VisualBorder.existContours(
				m_Contours, (short) 256);
			case 15: return m_FullRowSelect;
			case 16: return m_ObjScroll.getHorizontalScrollBarPolicy() ==
				javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
			case 17: return m_TrackSelect;
			case 18: return m_SingleExpand;
			case 14: return m_Checkbox;
			case 28: return m_AutoriserDragDrop;
			default: return super.getPropertyBoolean(m_ObjScroll, IdProp);
		}
	}

	/**
	 * Renvoie une propriété caractère de l'objet
	 * @param IdProp l'identifiant de la propriété
	 * @return la propriété
	 */
	public short getPropertyShort(short IdProp)
	{
		switch (IdProp)
		{
			case -11: return m_CodeEdition;
			case 23: return m_CtrlSaisie;
			case 24 : return m_TypeAdeliaLg;
			case 25 : return m_TypeAdeliaNbDec;
			default: return super.getPropertyShort(m_ObjScroll, IdProp);
		}
	}

	/**
	 * Renvoie une propriété entière de l'objet
	 * @param IdProp l'identifiant de la propriété
	 * @return la propriété
	 */
	public int getPropertyInteger(short IdProp)
	{
		switch (IdProp)
		{
			case 19:
				return m_CouleurTexte;
			case 20:
				return m_CouleurFond;
			case 22:
				TreePath path = m_ObjScroll.m_ObjArb.getSelectionPath();
				// -2 means no selection, the same code the setter uses to clear it.
				if (path == null)
					return -2;
				else
					return pv_RechercherIdElement((DefaultMutableTreeNode) path.getLastPathComponent());
			case 26:
				// Id of the row closest to the top-left of the visible area, or -2 when there is
				// none.
				Point pt = m_ObjScroll.getViewport().getViewPosition();
				TreePath p = m_ObjScroll.m_ObjArb.getClosestPathForLocation(pt.x, pt.y);
				if (p == null)
					return -2;
				else
				{
					DefaultMutableTreeNode n = (DefaultMutableTreeNode) p.getLastPathComponent();
					return pv_RechercherIdElement(n);
				}
		
			case 27:
				// Node of the last press or drag start. It may be null.
				return pv_RechercherIdElement(m_NodeAction);
			default: return super.getPropertyInteger(m_ObjScroll, IdProp);
		}
	}

	/**
	 * Renvoie une propriété longue de l'objet
	 * @param IdProp l'identifiant de la propriété
	 * @return la propriété
	 */
	public long getPropertyLong(short IdProp)
	{
		switch (IdProp)
		{
			default: return super.getPropertyLong(m_ObjScroll, IdProp);
		}
	}

	/**
	 * Renvoie une propriété double de l'objet
	 * @param IdProp l'identifiant de la propriété
	 * @return la propriété
	 */
	public double getPropertyDouble(short IdProp)
	{
		switch (IdProp)
		{
			default: return super.getPropertyDouble(m_ObjScroll, IdProp);
		}
	}

	/** 
	  * Renvoie une propriété chaîne de l'objet
	  * @param IdProp l'identifiant de la propriété
	  * @param Val contient le retour des données
	  * @return la propriété
	 */
	public boolean getProperty(short IdProp, HaString Val)
	{
		switch (IdProp)
		{
			case -5:	return this.getName(Val);
			case -21: 
				Val.set(VisualFont.getCurrentFont(m_ObjScroll.m_ObjArb), 
				Val.getAdelLength());
			break;
			case -10 :
				Val.set(m_MotEdition, Val.getAdelLength());
			break;
			default: return super.getProperty(m_ObjScroll, IdProp, Val);
		}
		return true;
	}
	
	/**
	 * Ajoute le traitement d'un évènement à la liste des evt surveillés
	 * @param IdEvt l'identifiant de l'évènement
	 */
	public void addVisualObjEvt(short IdEvt)
	{
		switch (IdEvt)
		{
			case 8:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				// Ids are stored only while the table has room. Beyond its length they are dropped
				// without notice.
				if (m_IndexTabIdEvt < m_TabIdEvt.length)
				{
					m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
					m_IndexTabIdEvt++;
				}
				break;
			default:
				super.addVisualObjEvt(IdEvt);
			break;
		}
	}

}
