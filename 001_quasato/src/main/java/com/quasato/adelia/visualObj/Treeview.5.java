package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualBorder;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.common.type.HaString;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree view visual object: builds the tree from its property list, sorts and copies nodes,
 * keeps the element id table, handles drag and drop, track selection and the tree and
 * editor events.
 */
public final class Treeview extends aVisualObj
												implements 	MouseInputListener, FocusListener,
                                DragGestureListener, DragSourceListener, DropTargetListener,
												        TreeExpansionListener, CellEditorListener, TreeSelectionListener,
                                ActionListener
{

    private class InfosIdElement
    {
        int m_IdElement;
        DefaultMutableTreeNode m_Node;
    }


    private final class CompareNode implements Comparator
    {
    boolean m_Ascending;

      public int compare (Object Obj1, Object Obj2)
      {
      DefaultMutableTreeNode n1 =(DefaultMutableTreeNode)Obj1;
      DefaultMutableTreeNode n2 =(DefaultMutableTreeNode)Obj2;
      InfosNode infos1 =(InfosNode)n1.getUserObject();
      InfosNode infos2 =(InfosNode)n2.getUserObject();
          // Descending order swaps the operands instead of negating the result.
          return (m_Ascending? infos1.m_Texte.compareTo(infos2.m_Texte): infos2.m_Texte.compareTo(infos1.m_Texte));
      }

      public boolean equals (Object Obj)
      {
          return super.equals(Obj);
      }

    }


    //----------------------
    // VARIABLES PRIVEES
    //----------------------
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
    private boolean m_DeclEvtExpansion = true;
    private boolean m_DeclEvtReduction = true;

    private int  m_CouleurTexte = 251658240;
    private int  m_CouleurFond = 251658240;
    private short m_Contours= 0x0000;

    private TreeviewScrollPane m_ObjScroll = new TreeviewScrollPane(this);

    private Vector m_TabIdElements = new Vector();
    private TrackSelectAdapter m_TrackAdapter;
    private DragSource m_DragSource;
    private DefaultMutableTreeNode m_NodeDrag;
    private DefaultMutableTreeNode m_NodeAction;
    private Point m_PtDrag;
    private CompareNode m_CompareNode;

    /**
    * Constructeur de {@link Treeview}.
    *
    * @param Parent  Fenetre contenant le {@link Treeview}.
    * @param IdObjet Id du {@link Treeview}.
    * @param TabProp Proprietes du {@link Treeview}.
    */
   public Treeview (Container Parent, int IdObjet, Vector TabProp)
    {
        super (16, IdObjet);

        String police = VisualFont.convertFontSizeStyleToString("MS Sans Serif",8,(short)1);
        int abscisse = 0;
        int ordonnee = 0;
        int largeur = 120;
        int hauteur = 100;
        boolean visibilite = true;
        boolean activite = true;
        
        boolean hasButtons = false;
        boolean linesRoot = false;
        boolean scroll = true;
        boolean clientEdge = false;
        boolean staticEdge = false;
        boolean modalFrame = false;

        Enumeration enumeration = TabProp.elements();

        while (enumeration.hasMoreElements())
        {
        Property1 prop1 = (Property1)enumeration.nextElement();

                switch (prop1.m_IdProp)
                {
                    // Some properties have both a negative and a positive id (-39/1, -38/2,
                    // -21/21) and are handled the same way.
                    case -4:
                      hauteur = (int) prop1.m_Long;
                      break;
                    case -3:
                      largeur = (int) prop1.m_Long;
                      break;
                    case -2:
                      ordonnee = (int) prop1.m_Long;
                      break;
                    case -1:
                      abscisse = (int) prop1.m_Long;
                      break;
                    case -5:
                        setName((HaString)prop1.m_Object);
                      break;
                    case -39:
                    case 1:
                        visibilite = prop1.m_Boolean;
                      break;
                    case -38:
                    case 2:
                        activite = prop1.m_Boolean;
                      break;
                    case 3:
                      m_DebutGroupe = prop1.m_Boolean;
                      break;
                    case 4:
                      m_ArretTab = prop1.m_Boolean;
                      break;
                    case -21:
                    case 21:
                        police = ((HaString)prop1.m_Object).toString();
                      break;
                    case 5:
                      hasButtons = prop1.m_Boolean;
                      break;
                    case 6:
                      m_HasLines = prop1.m_Boolean;
                      break;
                    case 7:
                      linesRoot = prop1.m_Boolean;
                      break;
                    case 8:
                      m_EditLabels = prop1.m_Boolean;
                      break;
                    case 9:
                      m_DragDrop = prop1.m_Boolean;
                      break;
                    case 10:
                      m_ShowSel = prop1.m_Boolean;
                      break;
                    case 11:
                      clientEdge = prop1.m_Boolean;
                      break;
                    case 12:
                      staticEdge = prop1.m_Boolean;
                      break;
                    case 13:
                      modalFrame = prop1.m_Boolean;
                      break;
                    case 14:
                      m_Checkbox = prop1.m_Boolean;
                      break;
                    case 15:
                      m_FullRowSelect = prop1.m_Boolean;
                      break;
                    case 16:
                      scroll = prop1.m_Boolean;
                      break;
                    case 17:
                      m_TrackSelect = prop1.m_Boolean;
                      break;
                    case 18:
                      m_SingleExpand = prop1.m_Boolean;
                      break;
                    case 19:
                      m_CouleurTexte = (int) prop1.m_Long;
                      break;
                    case 20:
                      m_CouleurFond = (int) prop1.m_Long;
                      break;
                }
        }


        // The default and any received font are both converted from the Windows form before being
        // applied.
        police =VisualFont.convertWinToJavaFont(police);

        // Buttons are only removed here; when hasButtons is true, the UI's default icons are kept.
        if (!hasButtons)
            pv_FixerHasButtons(false);

        m_ObjScroll.m_ObjArb.fixerExpansionUnique(m_SingleExpand);
        m_ObjScroll.m_ObjArb.setShowsRootHandles(linesRoot);
        // The root stays hidden, which is why traversals and the id table leave it out of node
        // ids.
        m_ObjScroll.m_ObjArb.setRootVisible(false);
        m_ObjScroll.m_ObjArb.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // A row height of 0 makes the renderer decide each row's height, so the font can change
        // it.
        m_ObjScroll.m_ObjArb.setRowHeight(0);

        DefaultTreeCellRenderer renderer;
        if (m_Checkbox)
            renderer =    new RendererCheckCellTree(this);
        else
            renderer =  new RendererCellTree(this);
        m_ObjScroll.m_ObjArb.setCellRenderer(renderer);
        m_ObjScroll.m_ObjArb.setCellEditor(new EditorCellTree(this, m_ObjScroll.m_ObjArb, renderer));
        
        VisualFont.setCurrentFont(m_ObjScroll.m_ObjArb,police);
        // Underline flag of the font style
        m_UnderlineFont = ((VisualFont.getFontStyle(police)&0x1000)==4096);
        
        // The tree is always made editable.
        m_ObjScroll.m_ObjArb.setEditable(true);

        if (scroll)
        {
            m_ObjScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            m_ObjScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
        else
        {
            m_ObjScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            m_ObjScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        }

        pv_FixerTrackSelect();
        pv_FixerDragDrop();

        // Border bits: client edge 1, static edge 16, modal frame 256; client edge plus modal
        // frame gives 257.
        m_Contours|= (clientEdge ? 1:0);
        m_Contours|= (staticEdge ? 16:0);
        m_Contours|= (modalFrame ? 256:0);
        VisualBorder.fixerContours(m_ObjScroll , m_Contours);

        m_ObjScroll.fixerCouleurFond(m_CouleurFond);
        m_ObjScroll.fixerCouleurTexte(m_CouleurTexte);
        m_ObjScroll.reshape(abscisse, ordonnee, largeur, hauteur);
        m_ObjScroll.setVisible(visibilite);
        m_ObjScroll.setEnabled(activite);

        // Must run after the model exists, since the -1 entry holds its current root.
        pv_InitTabIdElement();

        // The scroll pane, not the tree, is what gets added to the parent.
        Parent.add(m_ObjScroll);
    }

//---------------
// FONCTIONS PRIVEES DE CLASSE POUR LA SAISIE
//---------------
    /**
    * Vérifier que la valeur est correcte.
    *
    * @param Value Valeur à vérifier.
    *
    * @return Si la valeur est correcte , retourne vrai.<br>
    *         Si la valeur est incorrecte, retourne faux.
    */
      private static boolean pv_CheckControlSaisie (short Value)
     {
          // Only values 0 to 13 are accepted.
          switch (Value)
         {

        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
            return true;
          default:
            return false;
         }
     }

      /**
      * Calculer l'IHMs du contrôle de la saisie.
      *
      * @param TypeAdelia Type Adélia de l'élément de la saisie.
      * @param CtrlSaisieItem IHMs du contrôle de la saisie.
      *
      * @return IHMs du contrôle de la saisie contrôlée.
      */
    private static short pv_CalculControleSaisie (short TypeAdelia, short CtrlSaisieItem)
    {
        // Unknown types give 0. For type 2, item 4 gives 5 and item 10 gives 1; type 0 gives 8
        // only for item 0.
        switch (TypeAdelia)
        {
          case 1:
          case 8:
            return 0;

          case 2:
            switch (CtrlSaisieItem)
            {
            case 3:
              return 0;
            case 4:
              return 5;
            case 5:
              return 6;
            case 10:
              return 1;
            case 11:
              return 2;
            case 12:
              return 7;
            default:
              return 0;
            }

          case 3:
          case 4:
            if (CtrlSaisieItem==8)
              return 3;
            else
              return 4;

          case 5:
          case 6:
            return 3;

          case 0:
            if (CtrlSaisieItem==0)
              return 8;
            else
              return 9;

          default:
            return 0;
        }
    }

      /**
      * Calculer les types Adélia de l'IHMs du contrôle de la saisie.
      *
      * @return Types Adélia .
      */
    private static short pv_CalculTypeAdelia (short CtrlSaisieItem)
    {
        // Reverse mapping from item to type; unknown items default to type 2, not 0.
        switch (CtrlSaisieItem)
        {
          case 3:
          case 4:
          case 5:
          case 10:
          case 11:
          case 12:
            return 2;

          case 6:
            return 5;

          case 7:
            return 6;

          case 8:
          case 9:
            return 4;

          case 1:
            return 1;

          case 2:
            return 8;

          case 0:
          case 13:
            return 0;

          default:
            return 2;
        }

    }

    private void pv_TrierNode (DefaultMutableTreeNode Node,boolean Asc)
    {
    int nbChild;
    DefaultMutableTreeNode[] tab;

          // Only the direct children of Node are reordered; grandchildren keep their order.
          if (Node.isLeaf())
          return;

          nbChild = Node.getChildCount();
          tab = new DefaultMutableTreeNode [nbChild];

        for (int i=0;i<nbChild;i++)
          tab [i] = (DefaultMutableTreeNode)Node.getChildAt (i);

        if (m_CompareNode==null)
           m_CompareNode = new CompareNode();

      // The single comparator is shared, so the direction is set again before every sort.
      m_CompareNode.m_Ascending = Asc;
      // Arrays.sort on objects is stable, so children with equal texts keep their relative order.
      Arrays.sort (tab,m_CompareNode);
          // Children are detached and reinserted in sorted order; insert sets their parent back to
          // Node.
          Node.removeAllChildren();

          for (int i=0;i<nbChild;i++)
          Node.insert (tab[i], i);

          tab = null;
    }

      private void pv_FixerDragDrop ()
      {
        if (m_DragDrop && m_DragSource==null)
        {
            // Created once only; later calls with drag and drop still on do nothing, and turning
            // m_DragDrop off here removes nothing already installed.
            m_DragSource = new DragSource()
            {
                public void startDrag(DragGestureEvent trigger, Cursor dragCursor, Image dragImage, Point imageOffset, Transferable trfbl, DragSourceListener dsl) throws InvalidDnDOperationException
                {
                    // The listener is told before the drag really starts, while m_NodeAction still
                    // holds the node under the gesture.
                    if (m_VisualObjListener!=null)
                        ((iTreeviewListener)m_VisualObjListener).DebutDragDrop(m_VisualObjEvent);

                    // Each new drag starts as allowed, so a refusal from an earlier drag does not
                    // carry over. The node last acted on becomes the dragged node and m_NodeAction
                    // is cleared for the drop target.
                    m_AutoriserDragDrop = true;
                    m_NodeDrag = m_NodeAction;
                    m_NodeAction = null;

                    // The drag point is reset to (0,0) at each start and reused rather than
                    // reallocated.
                    if (m_PtDrag==null)
                        m_PtDrag = new Point(0,0);
                    else
                        m_PtDrag.setLocation(0,0);

                    super.startDrag(trigger, dragCursor, dragImage, imageOffset, trfbl, dsl);
                }
            };

            m_DragSource.createDefaultDragGestureRecognizer( m_ObjScroll.m_ObjArb, DnDConstants.ACTION_MOVE, this);
            new DropTarget(m_ObjScroll.m_ObjArb , DnDConstants.ACTION_MOVE, this);
        }
    }

    private void pv_FixerTrackSelect ()
    {
        if (m_TrackSelect)
        {
            m_TrackAdapter = new TrackSelectAdapter (this);
            m_ObjScroll.m_ObjArb.addMouseListener(m_TrackAdapter);
            m_ObjScroll.m_ObjArb.addMouseMotionListener(m_TrackAdapter);
        }
        else
        {
            // When track select was never on, m_TrackAdapter is null, and AWT ignores removal of a
            // null listener.
            m_ObjScroll.m_ObjArb.removeMouseMotionListener(m_TrackAdapter);
            m_ObjScroll.m_ObjArb.removeMouseListener(m_TrackAdapter);
        }
    }
    private void pv_FixerHasButtons (boolean HasButtons)
    {
    // Assumes the installed tree UI derives from BasicTreeUI; any other UI makes this cast fail.
    BasicTreeUI basic = (BasicTreeUI)m_ObjScroll.m_ObjArb.getUI();

        if (HasButtons)
        {
            basic.setCollapsedIcon (UIManager.getIcon ("Tree.collapsedIcon"));
            basic.setExpandedIcon (UIManager.getIcon ("Tree.expandedIcon"));
        }
        else
        {
            // Null icons hide the expand and collapse buttons.
            basic.setCollapsedIcon (null);
            basic.setExpandedIcon (null);
        }
    }

    private boolean pv_RecupererHasButtons ()
    {
    BasicTreeUI basic = (BasicTreeUI)m_ObjScroll.m_ObjArb.getUI();

        // Only the collapsed icon is checked, so buttons count as shown if that icon is set.
        return (basic.getCollapsedIcon()!=null);
    }

    /**
     * The table always starts with two fixed entries: id -2 bound to no node and id -1 bound to
     * the model root. Removing the root restores exactly this state.
     */
    private void pv_InitTabIdElement ()
    {
    InfosIdElement infos = new InfosIdElement ();

        infos.m_IdElement = -2;
        infos.m_Node =null;
        m_TabIdElements.add (infos);
        
        infos = new InfosIdElement ();
        infos.m_IdElement = -1;
        infos.m_Node = (DefaultMutableTreeNode)m_ObjScroll.m_ObjArb.getModel().getRoot();
        m_TabIdElements.add (infos);
    }

    private int pv_AjouterIdElement (DefaultMutableTreeNode Node)
    {
        InfosIdElement infos = new InfosIdElement ();

        // The two entries from pv_InitTabIdElement make the first added node get id 1 (size 2
        // minus 1), the next one 2, and so on; the id is derived from the current table size, so
        // it follows removals.
        infos.m_IdElement = (m_TabIdElements.size()-1);
        infos.m_Node = Node;
        m_TabIdElements.add (infos);
        return infos.m_IdElement;
    }

    private DefaultMutableTreeNode pv_IdElementPresent (int IdElement)
    {
        for (int i=0;i<m_TabIdElements.size();i++)
        {
             InfosIdElement infos = (InfosIdElement)m_TabIdElements.elementAt(i);
             if (infos.m_IdElement==IdElement)
                return infos.m_Node;
        }

        return null;
    }

    private int pv_RechercherIdElement (DefaultMutableTreeNode Node)
    {
        for (int i=0;i<m_TabIdElements.size();i++)
        {
             InfosIdElement infos = (InfosIdElement)m_TabIdElements.elementAt(i);
             if (infos.m_Node==Node)
                return infos.m_IdElement;
        }

        // -2 is also the id of the entry with no node, so callers get the same answer for "not
        // registered" and for a null node.
        return -2;
    }

    private void pv_SupprimerIdElement (DefaultMutableTreeNode Node)
    {
        if (!Node.isRoot())
        {
            InfosIdElement infos;
            int indexRoot = 0;
            
            // If Node has no entry, indexRoot ends equal to the table size and nothing below is
            // removed.
            for (indexRoot=0;indexRoot<m_TabIdElements.size();indexRoot++)
            {
                infos =  (InfosIdElement)m_TabIdElements.elementAt(indexRoot);
                if (infos.m_Node==Node)    
                    break;

            }

            // The preorder walk visits Node first, then its descendants. The inner search starts
            // at Node's own entry and relies on descendants having been registered after their
            // ancestor.
            Enumeration enumeration = Node.preorderEnumeration();
            while (enumeration.hasMoreElements())
            {
                DefaultMutableTreeNode nodeTmp = (DefaultMutableTreeNode)enumeration.nextElement();

                for (int i=indexRoot;i<m_TabIdElements.size();i++)
                {
                    infos =  (InfosIdElement)m_TabIdElements.elementAt(i);
                    if (infos.m_Node==nodeTmp)
                    {
                        // Only the first matching entry is removed for each node, then the search
                        // moves to the next node.
                        m_TabIdElements.removeElementAt(i);
                        break;
                    }
                }
            }
        }
        else
        {
            m_TabIdElements.removeAllElements();
            pv_InitTabIdElement(); 
        }
    }


    private ImageIcon pv_StretchImage (ImageIcon Img)
    {
        // 16x16 icons are returned as they are; any other size is scaled to 16x16 without keeping
        // its proportions.
        if (Img.getIconHeight()==16 && Img.getIconWidth()==16)
            return Img;
        else
        {
            Image image = Img.getImage();
            return new ImageIcon (image.getScaledInstance(16, 16, Image.SCALE_DEFAULT));
        }
    }

    private void pv_Parcourir (DefaultMutableTreeNode  Node,int [] TabId, short TypeParcours, int IndexDepart)
    {
    Enumeration enumeration;

        switch (TypeParcours)
        {
            case 0:
                enumeration = Node.preorderEnumeration ();
                break;
            case 2:
                enumeration = pv_ParcoursInfixe (Node);
                break;
            case 1:
                enumeration = Node.postorderEnumeration ();
                break;
            // Traversal types other than 0 (preorder), 1 (postorder) and 2 (infix) leave TabId
            // untouched.
            default:
                return;
        }

        while (enumeration.hasMoreElements ())
        {
        DefaultMutableTreeNode nodeParcouru = (DefaultMutableTreeNode)enumeration.nextElement();

            // The root is hidden and has no entry of its own, so it is never written. Nodes
            // without an entry are stored as -2. TabId must have room for IndexDepart plus every
            // non-root node, or the write throws.
            if (!nodeParcouru.isRoot())
            {
                TabId [IndexDepart] = pv_RechercherIdElement(nodeParcouru);
                IndexDepart++;
            }
        }
    }

    /**
     * Deep copy: each user object is cloned and children are copied recursively in the same order.
     * The copy has no parent and no entry in the id table.
     */
    private DefaultMutableTreeNode pv_CopierNode (DefaultMutableTreeNode Node)
    {
    DefaultMutableTreeNode nodeRes = new DefaultMutableTreeNode();;    
    InfosNode infos = (InfosNode)Node.getUserObject ();
    InfosNode infosClone = null;

    int nbChild = Node.getChildCount();
    
    if (infos!=null)
    {
        try
        {
            infosClone = (InfosNode)infos.clone();
     
        }
        catch(CloneNotSupportedException exception) { infosClone = null; }
    }

    nodeRes.setUserObject (infosClone); 
        
        for (int i=0;i<nbChild;i++)
        nodeRes.insert (pv_CopierNode ((DefaultMutableTreeNode)Node.getChildAt(i)), i);

    return nodeRes;
    }

    private Enumeration pv_ParcoursInfixe (DefaultMutableTreeNode Node)
    {
        return new InfixeEnumeration(Node);
    }

    private void pv_TraiterDrag (DragSourceDragEvent e)
    {
    DragSourceContext context = e.getDragSourceContext();
    // The destination comes from the last recorded drag point, not from the event; with no point
    // or no row there, the no-drop cursor is shown.
    TreePath destinationPath = (m_PtDrag==null? null: m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x, m_PtDrag.y));
    
        if (destinationPath==null)
            context.setCursor(DragSource.DefaultMoveNoDrop);
        else
        {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)destinationPath.getLastPathComponent();
            // A node can never be dropped on itself.
            if (node.equals(m_NodeDrag))
                context.setCursor(DragSource.DefaultMoveNoDrop);
            else
            {
                // DeplacerDragDrop fires only when the hovered node changes, not on every move
                // over the same row.
                if (!node.equals(m_NodeAction))
                {
                    m_NodeAction = node;
                    
                    if (m_VisualObjListener!=null)
                        ((iTreeviewListener)m_VisualObjListener).DeplacerDragDrop(m_VisualObjEvent);
                }

                // The cursor follows m_AutoriserDragDrop, which the listener can change between
                // moves.
                context.setCursor((m_AutoriserDragDrop? DragSource.DefaultMoveDrop: DragSource.DefaultMoveNoDrop));
            }
        }
    }

    protected boolean occurMouseEventVisualObj (MouseEvent Me, short idEvt)
    {
        switch (idEvt)
        {
            // Event 8 holds only for a right button release with neither Ctrl nor Shift held;
            // every other id is decided by the parent class.
            case 8:
                // Plain right button release
                if (Me.getID()== MouseEvent.MOUSE_RELEASED
                        && !SwingUtilities.isLeftMouseButton(Me) && !SwingUtilities.isMiddleMouseButton(Me)
                        && SwingUtilities.isRightMouseButton(Me)
                        && !Me.isControlDown() && !Me.isShiftDown())
                    return true;
                return false;
        }

    return super.occurMouseEventVisualObj (Me, idEvt);
    }

	/* (non-Javadoc)
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged (TreeSelectionEvent e)
  {
        // Events where the new lead path is null, such as a cleared selection, are not reported.
        if (m_VisualObjListener!=null && e.getNewLeadSelectionPath()!=null)
        {
           ((iTreeviewListener)m_VisualObjListener).Selection(m_VisualObjEvent);

        }
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.CellEditorListener#editingCanceled(javax.swing.event.ChangeEvent)
	 */
	public void editingCanceled (ChangeEvent e)
   {
		// Cancel and stop both report FinEdition, so the listener cannot tell them apart from the
		// event.
		if (m_VisualObjListener!=null)
            ((iTreeviewListener)m_VisualObjListener).FinEdition(m_VisualObjEvent);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.CellEditorListener#editingStopped(javax.swing.event.ChangeEvent)
	 */
	public void editingStopped (ChangeEvent e)
   {
		if (m_VisualObjListener!=null)
            ((iTreeviewListener)m_VisualObjListener).FinEdition(m_VisualObjEvent);
	}


	/* (non-Javadoc)
	 * @see javax.swing.event.TreeExpansionListener#treeCollapsed(javax.swing.event.TreeExpansionEvent)
	 */
	public void treeCollapsed (TreeExpansionEvent e)
  {
    // When this flag is off, m_NodeAction is left unchanged as well.
    if (m_DeclEvtReduction==false)
        return;

    TreePath path = e.getPath ();

       // m_NodeAction is set before the listener is called, so the listener sees the collapsed
       // node.
       if (path==null)
         m_NodeAction = null;
       else
         m_NodeAction =(DefaultMutableTreeNode)path.getLastPathComponent();

        if (m_VisualObjListener!=null)
            ((iTreeviewListener)m_VisualObjListener).Reduction(m_VisualObjEvent);
    }

	/* (non-Javadoc)
	 * @see javax.swing.event.TreeExpansionListener#treeExpanded(javax.swing.event.TreeExpansionEvent)
	 */
	public void treeExpanded (TreeExpansionEvent e)
  {
    if (m_DeclEvtExpansion ==false)
        return;

    TreePath path = e.getPath ();

       // m_NodeAction is set before the listener is called, so the listener sees the expanded
       // node.
       if (path==null)
         m_NodeAction = null;
       else
         m_NodeAction =(DefaultMutableTreeNode)path.getLastPathComponent();

        if (m_VisualObjListener!=null)
            ((iTreeviewListener)m_VisualObjListener).Expansion(m_VisualObjEvent);
    }

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public void drop (DropTargetDropEvent e)
  {
    // The drop target is resolved from m_PtDrag the same way as during the drag, so cursor
    // feedback and the drop agree.
    TreePath destinationPath = (m_PtDrag==null? null: m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x, m_PtDrag.y));
    
        if (destinationPath==null)
            e.rejectDrop();
        else
        {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)destinationPath.getLastPathComponent();
            
            if (node.equals(m_NodeDrag))
                e.rejectDrop();
            else
            {
                // m_NodeAction is set before the drop is accepted, so it names the target node
                // once the drop completes.
                m_NodeAction = node;
                e.acceptDrop(e.getDropAction());
                e.dropComplete(true);
            }
        }
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragEnter (DropTargetDragEvent e)
  {
	}


	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	public void dragExit (DropTargetEvent e)
  {
	}



}
