package com.quasato.adelia.visualObj;
import com.quasato.adelia.visualObj.tools.InputControlMgr;
import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualBorder;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.common.type.HaString;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree list whose columns are Itemarbo objects linked through linkDependentObj. The tree is
 * m_ObjScroll.m_ObjArb, hosted in m_ObjScroll. Public row numbers are 1-based, while m_List rows
 * are 0-based.
 */
public final class Listarbo extends aVisualObj implements
                                               MouseInputListener,
                                               FocusListener,
                                               TreeSelectionListener,
                                               iVisualObjLst,
                                               TreeWillExpandListener,
                                               TreeExpansionListener,
                                               DragGestureListener,
                                               DragSourceListener,
                                               DropTargetListener,
                                               CellEditorListener,
                                               PropertyChangeListener
{

    private boolean m_ArretTab          = true;
    private boolean m_DebutGroupe       = false;

    private int     m_CouleurFond       = 251658240;

    private boolean m_PageDynAvant      = false;
    private boolean m_PageDynArriere    = false;

    private boolean m_HasLines          = false;
    private boolean m_ShowSel           = false;
    private boolean m_FullRowSelect     = false;
    private boolean m_TrackSelect       = false;
    private boolean m_SingleExpand      = false;


    /**
     * Every property id not handled here is passed to the parent class together with this scroll
     * pane, so generic properties act on the pane and not on the inner tree.
     */
    private ListarboScrollPane  m_ObjScroll = new ListarboScrollPane(this);
    private boolean m_UnderlineFont;

    // Pour la gestion des contours
    private short   m_Contours           = 0;

    /**
     * Holds one column per linked Itemarbo. m_NbRows is the row count, and cells are read with
     * 0-based row and column indexes.
     */
    private VLstObjListarbo m_List               = new VLstObjListarbo();

    // Gestion des évènements
    private boolean         m_DeclSelectionEvt   = true;                   // Faux si on ne veut pas activer l'évènement VSelectionModifiee
    /**
     * Set on a right button press or right double-click over a node. It stays null until then, and
     * property 21 returns 0 while it is null.
     */
    private DefaultMutableTreeNode       m_hItemAction        = null;               // Handle du noeud sur le bouton droit

    /**
     * These three flags make sure each listener is registered on the tree at most once, however
     * many items declare the matching event.
     */
    private boolean m_MouseListenerAdded       = false;
    private boolean m_MouseMotionListenerAdded = false;
    private boolean m_CellEditorListenerAdded  = false;
    /**
     * Only set in linkDependentObj, when an item declares event 20.
     */
    private boolean m_DeclGainFocusCellEvt     = false;


/*===============================================*
 * Fonctions internes                            *
 *===============================================*/

    /**
     * Donne le focus à la cellule de l'item pour la ligne NumLig (1 = première ligne)
     * et démarre l'édition si la cellule est visible et modifiable.
     *
     * @param ObjItem l'item (colonne)
     * @param NumLig  numéro de ligne
     */
    void mettreFocusItemarbo(Itemarbo ObjItem, int NumLig)
    {
        // A negative index means the item is not a column of this list.
        int numCol = m_List.getIndexObjectColumn(ObjItem);
        // NumLig is 1-based, so 0, negative values and values above the row count do nothing.
        if (NumLig <= 0 || NumLig > m_List.m_NbRows || numCol < 0)
            return;

        InfosNode InfosN = (InfosNode) m_List.getValueAt(NumLig - 1, numCol);
        // Editing starts only when the item is visible, the cell is visible and the cell is not
        // read-only. Otherwise the call has no effect.
        if (ObjItem.m_Visibilite && InfosN.m_InfosCell.m_VisibiliteCoupure && !InfosN.m_InfosCell.m_LectureSeule)
        {
            // The tree gets the focus, then the path is scrolled into view and selected, and only
            // then does editing start, so the editor opens on the selected row.
            m_ObjScroll.m_ObjArb.requestFocus();
            TreePath path = new TreePath(InfosN.m_TreeNode.getPath());
            m_ObjScroll.m_ObjArb.scrollPathToVisible(path);
            m_ObjScroll.m_ObjArb.setSelectionPath(path);
            m_ObjScroll.m_ObjArb.startEditingAtPath(path);
        }
    }

    /**
     * set property to the object in question
     *
     * @param IdProp  value of property to search
     * @param Val     value of property to set
     * @return  true if successful
     */

    public boolean setProperty(short IdProp, boolean Val)
    {
        // Ids -39/1 and -38/2 are pairs of aliases for the same property. Any id not listed goes
        // to the parent class.
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////
        // VP_VISIBLE, VP_VISIBLE2
        case -39:
        case 1:
            m_ObjScroll.setVisible(Val);
            break;

        // VP_DESACTIVE, VP_DESACTIVE2
        case -38:
        case 2:
            m_ObjScroll.setEnabled(Val);
            break;

        // VP_PAGEARRIERE
        case -15:
            m_PageDynArriere = Val;
            break;

        // VP_PAGEAVANT
        case -14:
            m_PageDynAvant = Val;
            break;

        // VP_DEBUTGROUPE
        case 3:
            m_DebutGroupe = Val;
            break;

        // VP_ARRETTABULATION
        case 4:
            m_ArretTab = Val;
            break;

////////////////////////////////////////////////
// Propriétés de Listarbo
////////////////////////////////////////////////
        // VP_MLEARBHASBUTTONS
        case 5:
            pv_FixerHasButtons(Val);
            m_ObjScroll.m_ObjArb.repaint();
            break;

        // VP_MLEARBHASLINES
        case 6:
            m_HasLines = Val;
            break;

        // VP_MLEARBSHOWSEL
        case 8:
            m_ShowSel = Val;

            m_ObjScroll.m_ObjArb.repaint();
            break;

        // VP_MLEAFFICHERCADRE
        case 9:

            // Masks 1, 16 and 256 are separate bits of m_Contours, so each frame option can be
            // toggled on its own. The border is rebuilt only when the combined value actually
            // changes.
            short contours = VisualBorder.calcContours( m_Contours, (short) 1, Val);
            if ( contours != m_Contours )
            {
                m_Contours = contours;

                // Prise en compte des contours
                VisualBorder.fixerContours(m_ObjScroll, m_Contours);
            }
            break;

        // VP_MLEAFFICHERCADRESYS
        case 10:
            contours = VisualBorder.calcContours( m_Contours, (short) 16, Val);
            if ( contours != m_Contours )
            {
                m_Contours = contours;

                // Prise en compte des contours
                VisualBorder.fixerContours(m_ObjScroll, m_Contours);
            }
            break;

        // VP_MLEAFFICHERCADREVIDE
        case 11:
            contours = VisualBorder.calcContours( m_Contours, (short) 256, Val);
            if ( contours != m_Contours )
            {
                m_Contours = contours;

                // Prise en compte des contours
                VisualBorder.fixerContours(m_ObjScroll, m_Contours);
            }
            break;

        // VP_MLEARBFULLROWSEL
        case 12:
            m_FullRowSelect = Val;
            break;

        // VP_MLEARBTRACKSELECT
        // Donner VRAI pour que la ligne sous la souris soit sélectionnée
        case 14:
            // pv_FixerTrackSelect runs only on a real change of value.
            if (m_TrackSelect != Val)
            {
                m_TrackSelect = Val;
                pv_FixerTrackSelect();
            }
            break;

        // VP_MLEARBSINGLEEXPAND
        case 15:
            m_SingleExpand = Val;
            break;

        default:
            return super.setProperty(m_ObjScroll, IdProp, Val);
        }

        return true;
    }


    /**
     * set property to the object in question
     *
     * @param IdProp  value of property to search
     * @param Val     value of property to set
     * @return  true if successful
     */
    public boolean setProperty(short IdProp, short Val)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////

        default:
            return super.setProperty(m_ObjScroll, IdProp, Val);
         }
    }


    /**
     * set property to the object in question
     *
     * @param IdProp  value of property to search
     * @param Val     value of property to set
     * @return  true if successful
     */
    public boolean setProperty(short IdProp, int Val)
    {
        switch (IdProp)
        {
        // VP_COULEURFOND
        case 16:
            m_CouleurFond = Val;
            m_ObjScroll.fixerCouleurFond(Val);
            break;

        // VP_ITEMSELECTED
        case 20:
            // Val is a 1-based row number. Out of range values are rejected with false and leave
            // the view untouched.
            if (Val<=0 || Val> m_List.m_NbRows)
                return false;

            // The row's node is read from the first visible column. When no column is visible,
            // nothing can be shown and false is returned.
            int numCol = pv_RechercherPremColVisible();
            if (numCol == -1)
                return false;

            // Récupérer le noeud à afficher
            DefaultMutableTreeNode node = ((InfosNode) m_List.getValueAt(Val-1, numCol)).m_TreeNode;
            TreePath path = new TreePath(node.getPath());
            // makeVisible expands the ancestors first, because a path under a collapsed parent has
            // no bounds on screen.
            m_ObjScroll.m_ObjArb.makeVisible(path);
            Rectangle rect = m_ObjScroll.m_ObjArb.getUI().getPathBounds(m_ObjScroll.m_ObjArb, path);

            // Calculer la nouvelle position de la scrollbar
            Rectangle  rectViewport = m_ObjScroll.getViewport().getBounds();
            Dimension  r  = m_ObjScroll.m_ObjArb.getPreferredSize();
            Point pt = m_ObjScroll.getViewport().getViewPosition();
            // The row is placed at the top of the viewport unless that would scroll past the end
            // of the content, in which case the last full page is shown. For example, with a
            // content height of 500, a viewport of 200 and a row at y=400, 400+200 exceeds 500, so
            // pt.y becomes 300. Content shorter than the viewport gives 0 through Math.max.
            if (rect.y + (int) rectViewport.getHeight() > r.height)
                pt.y = Math.max(0, r.height - (int) rectViewport.getHeight());
            else
                pt.y = rect.y;
            // Same clamping on the horizontal axis, using widths.
            if (rect.x + (int) rectViewport.getWidth() > r.width)
                pt.x = Math.max(0, r.width - (int) rectViewport.getWidth());
            else
                pt.x = rect.x;

            // Afficher
            m_ObjScroll.getViewport().setViewPosition(pt);
            break;

       default:
            return super.setProperty(m_ObjScroll, IdProp, Val);
        }

        return true;
    }

    /**
     * set property to the object in question
     *
     * @param IdProp  value of property to search
     * @param Val     value of property to set
     * @return  true if successful
     */
    public boolean setProperty(short IdProp, long Val)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////

        default:
            return super.setProperty(m_ObjScroll, IdProp, Val);
        }
    }

    /**
     * set property to the object in question
     *
     * @param IdProp  value of property to search
     * @param Val     value of property to set
     * @return  true if successful
     */
    public boolean setProperty(short IdProp, double Val)
    {
        switch (IdProp)
        {
        default:
            return super.setProperty(m_ObjScroll, IdProp, Val);
        }
    }

    /**
     * set property  of the object in question
     *
     * @param IdProp  value of property to search
     * @param Val         value of property to set
     * @return  true if successful
     */

    public boolean setProperty(short IdProp, HaString Val)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de ASaisissable
////////////////////////////////////////////////

        // VP_POLICE
        case -21:
            VisualFont.setCurrentFont(m_ObjScroll.m_ObjArb, Val.toString());

            // m_UnderlineFont is true only when bit 0x1000 of the font style is set. Other style
            // bits do not affect it.
            m_UnderlineFont = (VisualFont.getFontStyle(Val.toString()) & 0x1000) == 0x1000;
            // Modifier la hauteur de ligne
            m_ObjScroll.m_ObjArb.setRowHeight(1);   // Pour forcer
            m_ObjScroll.m_ObjArb.setRowHeight(0);   // Pour recalculer la propriété à partir de la fonte
            break;

       default:
            return super.setProperty(m_ObjScroll, IdProp, Val);
        }

        return true;
    }

    /**
     * get property from the object in question
     *
     * @param IdProp value of property to search
     * @return  value for the property as a boolean
     */

    public boolean getPropertyBoolean(short IdProp)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////
        // VP_VISIBLE, VP_VISIBLE2
        case -39:
        case 1:
            return m_ObjScroll.isVisible();

        // VP_DESACTIVE, VP_DESACTIVE2
        case -38:
        case 2:
            return m_ObjScroll.isEnabled();

        // VP_PAGEARRIERE
        case -15:
            return m_PageDynArriere;

        // VP_PAGEAVANT
        case -14:
            return m_PageDynAvant;

        // VP_DEBUTGROUPE
        case 3:
            return m_DebutGroupe;

        // VP_ARRETTABULATION
        case 4:
            return m_ArretTab;

////////////////////////////////////////////////
// Propriétés de Listarbo
////////////////////////////////////////////////
        // VP_MLEARBHASBUTTONS
        case 5:
            return pv_RecupererHasButtons();

        // VP_MLEARBHASLINES
        case 6:
            return m_HasLines;

        // VP_MLEARBROOTLINES
        case 7:
            // Property 7 is only read here. Setting it is not handled in this class and goes to
            // the parent class.
            return m_ObjScroll.m_ObjArb.getShowsRootHandles();

        // VP_MLEARBSHOWSEL
        case 8:
            return m_ShowSel;

        // VP_MLEAFFICHERCADRE
        case 9:
            return VisualBorder.existContours(m_Contours, (short) 1);

        // VP_MLEAFFICHERCADRESYS
        case 10:
            return VisualBorder.existContours(m_Contours, (short) 16);

        // VP_MLEAFFICHERCADREVIDE
        case 11:
            return VisualBorder.existContours(m_Contours, (short) 256);

        // VP_MLEARBFULLROWSEL
        case 12:
            return m_FullRowSelect;

        // VP_MLEBARRESDEFILEMENTH : vrai si la barre horizontale est affichée si nécessaire
        case 13:
            // 30 is JScrollPane's HORIZONTAL_SCROLLBAR_AS_NEEDED policy, so any other policy reads
            // as false.
            return (m_ObjScroll.getHorizontalScrollBarPolicy() == 30);

        // VP_MLEARBTRACKSELECT
        // true si la ligne sous la souris est sélectionnée
        case 14:
            return m_TrackSelect;

        // VP_MLEARBSINGLEEXPAND
        case 15:
            return m_SingleExpand;

        default :
            return super.getPropertyBoolean(m_ObjScroll, IdProp);
        }
    }


    /**
     * get property from the object in question
     *
     * @param IdProp value of property to search
     * @return  value for the property as a short
     */

    public short getPropertyShort(short IdProp)
    {
        switch  (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////
        default:
            return super.getPropertyShort(m_ObjScroll, IdProp);
        }
    }


    /**
     * get property from the object in question
     *
     * @param IdProp value of property to search
     * @return  value for the property as an int
     */

    public int getPropertyInteger(short IdProp)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de aVisualObjSaisissable
////////////////////////////////////////////////

        // VP_COULEURFOND
        case 16:
            return m_CouleurFond;

        // VP_ITEMSELECTED
        case 20:
            // Récupérer la valeur de la scrollbar
            Point pt = m_ObjScroll.getViewport().getViewPosition();

            // Convertir et retourner le path
            TreePath path = m_ObjScroll.m_ObjArb.getClosestPathForLocation((int) pt.getX(), (int) pt.getY());
            if (path == null)
                return 0;

            // Convertir et Retourner l'association ligne/DefaultMutableTreeNode
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            return pv_GetNumLigneInfosNode((InfosNode) node.getUserObject()) + 1;

        // VP_EVSELECTEDITEM
        case 21:
            if (m_hItemAction == null)
                return 0;

            // pv_GetNumLigneInfosNode returns a 0-based row, or -1 when the node is no longer in
            // the list. In that case 0 is returned.
            int numLigne = pv_GetNumLigneInfosNode((InfosNode) m_hItemAction.getUserObject());
            if (numLigne != -1)
                return numLigne + 1;
            else
                return 0;

        default:
            return super.getPropertyInteger(m_ObjScroll, IdProp);
        }
    }


    /**
     * get property from the object in question
     *
     * @param IdProp value of property to search
     * @return  value for the property as a long
     */

    public long getPropertyLong(short IdProp)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////

        default:
            return super.getPropertyLong(m_ObjScroll, IdProp);
        }
    }

    /**
     * get property from the object in question
     *
     * @param IdProp value of property to search
     * @return  value for the property as a double
     */

    public double getPropertyDouble(short IdProp)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////

        default:
            return super.getPropertyDouble(m_ObjScroll, IdProp);
        }
    }


    /**
     * get property from the object in question
     *
     * @param IdProp value of property to search
     * @param Val    receives the value of the property
     * @return  true if successful
     */

    public boolean getProperty(short IdProp, HaString Val)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de ASaisissable
////////////////////////////////////////////////

        // VP_POLICE
        case -21:

            // Mettre le nom de la Fonte actuelle
            Val.set(VisualFont.getCurrentFont(m_ObjScroll.m_ObjArb), Val.getAdelLength());
            return true;

        // VP_NOM
        case -5:
            return getName(Val);

        default:
            return super.getProperty( m_ObjScroll, IdProp, Val);
        }
    }


    /**
     *
     * @param Obj the dependent object
     */

    public void linkDependentObj(iVisualObj Obj)
    {
        // Exact class comparison, so only Itemarbo itself is linked. Subclasses and other objects
        // are ignored without error.
        if ( !Obj.getClass().equals(Itemarbo.class) )
            return;

        // Inner class instance, so the column info is bound to this list's m_List.
        VLstObjListarbo.InfosColumnListarbo   InfosCol = m_List.new InfosColumnListarbo();

        Itemarbo ObjItem = (Itemarbo) Obj;
        ObjItem.m_AncestorObj = this;

        // Référence
        InfosCol.m_ObjColumn = ObjItem;

        // Copie des couleurs pour accélérer le paint
        InfosCol.m_CouleurFond   = ObjItem.m_CouleurFond;
        InfosCol.m_CouleurTexte  = ObjItem.m_CouleurTexte;

        // An item colour equal to this value means the look-and-feel table colour is used instead
        // of a converted colour. Both colours are resolved once, at link time.
        if (ObjItem.m_CouleurFond == 251658240)
            InfosCol.m_BackgroundColor = UIManager.getColor("Table.background");
        else
            InfosCol.m_BackgroundColor = VisualColor.convertVisualColorToColor(ObjItem.m_CouleurFond);
        if (ObjItem.m_CouleurTexte == 251658240)
            InfosCol.m_ForegroundColor = UIManager.getColor("Table.foreground");
        else
            InfosCol.m_ForegroundColor = VisualColor.convertVisualColorToColor(ObjItem.m_CouleurTexte);

        // Création du Visual Value temporaire (évite des créations à chaque
        // getValue
        InfosCol.m_VisualValueTmp = VisualAdeliaType.createVisualValue(ObjItem.m_TypeAdelia,
                                                                      ObjItem.m_TypeAdeliaLg,
                                                                      ObjItem.m_TypeAdeliaNbDec);

        // Ajouter la colonne à la liste.
        m_List.addCol(InfosCol);

        // Ajouter les écouteurs nécessaires aux évènements déclarés sur l'item
        for (int i=0;i<ObjItem.m_IndexTabIdEvt;i++)
        {
            switch (ObjItem.m_TabIdEvt[i])
            {
            case -8:
                if (! m_MouseMotionListenerAdded)
                {
                    m_ObjScroll.m_ObjArb.addMouseMotionListener(this);
                    m_MouseMotionListenerAdded = true;
                }
                break;

            case -4:
            case -2:
            case -1:
            case 8:
            case 11:
                if (! m_MouseListenerAdded)
                {
                    m_ObjScroll.m_ObjArb.addMouseListener(this);
                    m_MouseListenerAdded = true;
                }
                break;

            case 20:
                m_DeclGainFocusCellEvt = true;
                break;

            case 21:
                if (!m_CellEditorListenerAdded)
                {
                    // The listener goes on the cell editor the tree has at the time the item is
                    // linked.
                    m_ObjScroll.m_ObjArb.getCellEditor().addCellEditorListener(this);
                    m_CellEditorListenerAdded = true;
                }
            }
        }

        // Visibility changes of each linked item are reported back to this object.
        ObjItem.addPropertyChangeListener("ID_VISIBLE", this);
    }


    /**
     * Contrôle les valeurs des données saisies
     *
     * @return true OK
     */

    public boolean checkValue()
    {
        // Détermination du nombre de ligne
        int nbRow   = m_List.m_NbRows;
        // Cells are checked row by row, and within a row column by column.
        int nbCol   = m_List.getColumnCount();

        for (int row=0; row<nbRow; row++)
        {
            for (int col=0; col<nbCol; col++)
            {
                VLstObjListarbo.InfosCell InfosCell = m_List.getInfosCell(row, col);
                // Only cells flagged as modified by input are checked.
                if (InfosCell.m_ModifSaisie)
                {
                    VLstObjListarbo.InfosColumnListarbo InfosCol = (VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(col);
                    Itemarbo ObjCol = (Itemarbo) m_List.getObjectColumn(col);

                    // Récupérer l'objet Data
                    Data data;
                    // The cell being edited is checked using the editor's current value, because
                    // the typed text may not be stored in the cell's m_Value yet.
                    if (m_ObjScroll.m_ObjArb.isEditing())
                    {
                        // Récupèrer InfosNode
                        InfosNode InfosN = (InfosNode)((DefaultMutableTreeNode)m_ObjScroll.m_ObjArb.getEditingPath().getLastPathComponent()).getUserObject();
                        // pv_GetNumLigneInfosNode is 0-based, which matches row here.
                        if (row==pv_GetNumLigneInfosNode(InfosN) && col==m_List.getIndexObjectColumn(InfosN.m_InfosCol.m_ObjColumn))
                            data  = (Data) m_ObjScroll.m_ObjArb.getCellEditor().getCellEditorValue();
                        else
                            data  = ((InfosNode) m_List.getValueAt(row, col)).m_Value;
                    }
                    else
                        data  = ((InfosNode) m_List.getValueAt(row, col)).m_Value;


                    // Extraction de la valeur en fonction du format
                    if (data.m_TextData != null)
                    {
                        // Faire le test de contrôle
                        short error = VisualEditMgr.extractVisualValue(null, InfosCol.m_VisualValueTmp, data.m_TextData, false,
                                                                       ObjCol.m_TypeAdelia, ObjCol.m_TypeAdeliaLg, ObjCol.m_TypeAdeliaNbDec, ObjCol.m_CtrlSaisie);

                        // Test si valeur correcte
                        if (error != 0)
                        {
                            // Afficher le message d'erreur
                            InputControlMgr.errorMessageBox(m_ObjScroll, error);
                            // Stops at the first invalid cell after showing the error. That cell
                            // and all later cells keep their flag and are checked again on the
                            // next call.
                            return false;
                        }

                        // La ligne a été contrôlée
                        InfosCell.m_ModifSaisie = false;
                    }


                }
            }
        }

        return true;
    }
/*===============================================*
 * Fonctions de MouseInputListener               *
 *===============================================*/


    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Invoked when a mouse button is pressed on a component and then
     * dragged.  Mouse drag events will continue to be delivered to
     * the component where the drag originated until the mouse button is
     * released (regardless of whether the mouse position is within the
     * bounds of the component).
     */
    public void mouseDragged(MouseEvent e) {}

    /**
     * Invoked when the mouse cursor has been moved onto a component
     * but no buttons have been pushed.
     */
    public void mouseMoved(MouseEvent e) {
        // Rechercher le path sous la souris
        TreePath path = m_ObjScroll.m_ObjArb.getPathForLocation((int) e.getX(), (int) e.getY());
        // Off any node, the event belongs to the list itself. Over a node, it belongs to the
        // node's column item.
        if (path == null)
        {
            // Tester si l'évènement est occuré pour l'objet VOI
            if (m_VisualObjListener!=null && occurMouseEventVisualObj(e, (short) -8))
                ((iListarboListener) m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
        }
        else
        {
            // Retourner l'association ligne/DefaultMutableTreeNode
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            // Tester si l'événement est relatif à une colonne
            InfosNode InfosN = (InfosNode) node.getUserObject();

            // Tester si l'objet existe
            Itemarbo ObjCol = (Itemarbo) InfosN.m_InfosCol.m_ObjColumn;
            if ( ObjCol.m_VisualObjListener!=null && ObjCol.occurMouseEventVisualObj(e, (short) -8))
                ((iItemarboListener) ObjCol.m_VisualObjListener).MouvementSouris(ObjCol.m_VisualObjEvent);
        }
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     */
    public void mousePressed(MouseEvent e)
    {
        // Tester si l'évèneemnt bouton gauche baissé.
        // Rechercher l'item et la colonne sous la souris
        TreePath path = m_ObjScroll.m_ObjArb.getPathForLocation((int) e.getX(), (int) e.getY());
        // Presses outside any node raise nothing.
        if ( path!=null )
        {
            // Retourner l'association ligne/DefaultMutableTreeNode
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            // Tester si l'événement est relatif à une colonne
            InfosNode InfosN = (InfosNode) node.getUserObject();

            // Tester si l'objet existe
            Itemarbo ObjCol = (Itemarbo) InfosN.m_InfosCol.m_ObjColumn;
            if (ObjCol.m_VisualObjListener!=null)
            {
                // A left press is tested before a right press, so one event fires at most one of
                // the two handlers.
                if (ObjCol.occurMouseEventVisualObj(e, (short) -1))
                    ((iItemarboListener) ObjCol.m_VisualObjListener).BoutonGaucheClicBas(ObjCol.m_VisualObjEvent);
                else if (ObjCol.occurMouseEventVisualObj(e, (short) -4))
                {
                    // Mettre à jour le membre contenant le handle du noeud sur lequel a été effectué le bouton droit.
                    m_hItemAction = node;

                    // Sélectionner le noeud sans déclencher l'évènement de sélection
                    m_DeclSelectionEvt = false;
                    // Tree selection listeners run inside setSelectionPath, so while the flag is
                    // false they see the change as not to be reported. The flag is restored right
                    // after.
                    m_ObjScroll.m_ObjArb.setSelectionPath(path);
                    m_DeclSelectionEvt = true;

                    // Déclencher l'évèneemnt
                    ((iItemarboListener) ObjCol.m_VisualObjListener).BoutonDroitClicBas(ObjCol.m_VisualObjEvent);
                }
            }
        }
    }


    /**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(MouseEvent e)
    {
        // Rechercher le path sous la souris
        TreePath path = m_ObjScroll.m_ObjArb.getPathForLocation((int) e.getX(), (int) e.getY());
        if ( path!=null )
        {
            // Récupérer l'association ligne/DefaultMutableTreeNode
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            // Tester si l'événement est relatif à une colonne
            InfosNode InfosN = (InfosNode) node.getUserObject();

            // Tester si l'objet existe
            Itemarbo ObjCol = (Itemarbo) InfosN.m_InfosCol.m_ObjColumn;
            // The component and pointer position are written into the event object before the
            // handler is called, because the handler reads them from there.
            if ( ObjCol.m_VisualObjListener!=null && ObjCol.occurMouseEventVisualObj(e, (short) 8) )
            {
                ObjCol.m_VisualObjEvent.m_SourceObj = e.getComponent();
                ObjCol.m_VisualObjEvent.m_XPos      = e.getX();
                ObjCol.m_VisualObjEvent.m_YPos      = e.getY();
                ((iItemarboListener) ObjCol.m_VisualObjListener).BoutonDroitClic(ObjCol.m_VisualObjEvent);
            }
        }
        else
        {
            // Outside any node, the list's own event object receives the position instead of a
            // column's.
            if (m_VisualObjListener!=null && occurMouseEventVisualObj(e, (short) 8))
            {
                m_VisualObjEvent.m_SourceObj = e.getComponent();
                m_VisualObjEvent.m_XPos      = e.getX();
                m_VisualObjEvent.m_YPos      = e.getY();
                ((iListarboListener) m_VisualObjListener).BoutonDroitClicHaut(m_VisualObjEvent);
            }
        }
    }

    /**
     * Invoked when the mouse button has been clicked (pressed
     * and released) on a component.
     */
    public void mouseClicked(MouseEvent e)
    {
        // Rechercher le path sous la souris
        TreePath path = m_ObjScroll.m_ObjArb.getPathForLocation((int) e.getX(), (int) e.getY());
        if ( path!=null )
        {
            // Retourner l'association ligne/DefaultMutableTreeNode
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            // Tester si l'événement est relatif à une colonne
            InfosNode InfosN = (InfosNode) node.getUserObject();

            // Tester si l'objet existe
            Itemarbo ObjCol = (Itemarbo) InfosN.m_InfosCol.m_ObjColumn;
            if ( ObjCol.m_VisualObjListener!=null )
            {
                // Unlike a right press, a right double-click records the node but does not change
                // the selection.
                if ( ObjCol.occurMouseEventVisualObj(e, (short) -2) )
                    ((iItemarboListener) ObjCol.m_VisualObjListener).BoutonGaucheDoubleClic(ObjCol.m_VisualObjEvent);
                else if ( ObjCol.occurMouseEventVisualObj(e, (short) 11) )
                {
                    // Mettre à jour le membre contenant le handle du noeud sur lequel a été effectué le bouton droit.
                    m_hItemAction = node;

                    ((iItemarboListener) ObjCol.m_VisualObjListener).BoutonDroitDoubleClic(ObjCol.m_VisualObjEvent);
                }
            }
        }
    }
}
