package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree-shaped list. The Swing tree sits inside m_ObjScroll, and the rows and columns behind it sit
 * in m_List. Every tree node handled here must carry an InfosNode as its user object, linking the
 * node to its column and cell. Tree, focus, drag and drop, cell editing and property events are
 * passed on to the iListarboListener of the list or to the iItemarboListener of the column item.
 */
public final class Listarbo extends aVisualObj implements MouseInputListener, FocusListener, TreeSelectionListener,
        iVisualObjLst, TreeWillExpandListener, TreeExpansionListener, DragGestureListener, DragSourceListener,
        DropTargetListener, CellEditorListener, PropertyChangeListener {

    /** ScrollPane contenant l'arbre */
    private ListarboScrollPane m_ObjScroll = new ListarboScrollPane(this);

    /** Liste */
    private VLstObjListarbo m_List = new VLstObjListarbo();

    /** Indicateur pour envoie évènement SELECTION */
    private boolean m_DeclSelectionEvt = true;
    /** Indicateur pour envoie évènement EXPANSION */
    private boolean m_DeclExpansionEvt = true;
    /** Indicateur pour envoie évènement REDUCTION */
    private boolean m_DeclReductionEvt = true;

    /** Données d'évènements */
    private int m_TabParamInt[] = new int[2];

    /** Noeud concerné par la dernière action. */
    private DefaultMutableTreeNode m_hItemAction = null;

    /** Booleen indiquant si le listener de type MouseListener a été ajouté */
    private boolean m_MouseListenerAdded = false;
    /** Booleen indiquant si le listener de type MouseMotionListener a été ajouté */
    private boolean m_MouseMotionListenerAdded = false;

    /** Drag and drop */
    private Point m_PtDrag;
    private DefaultMutableTreeNode m_NodeDrag;
    private DefaultMutableTreeNode m_NodeAction;
    private DragSource m_DragSource;

    //**************************************************************************
    // METHODES DU MODULE CLASSE 'LISTENER'
    //**************************************************************************

    /**
     * Gain du focus
     * @param e Evenement de type FocusEvent
     */
    public void focusGained(FocusEvent e) {
        if (m_VisualObjListener != null)
            ((iListarboListener)m_VisualObjListener).GainFocus(m_VisualObjEvent);
    }

    /**
     * Perte du focus
     * @param e Evenement de type FocusEvent
     */
    public void focusLost(FocusEvent e) {
        if (m_VisualObjListener != null)
            ((iListarboListener)m_VisualObjListener).PerteFocus(m_VisualObjEvent);
    }

    /**
     * Sélection
     * @param e Evenement de type TreeSelectionEvent
     */
    public void valueChanged(TreeSelectionEvent e) {

        if (!m_DeclSelectionEvt)
            return;

        if (m_VisualObjListener != null && e.getNewLeadSelectionPath() != null) {

            // Evénement sélection envoyé immédiatement si ancien chemin = null
            if (e.getOldLeadSelectionPath() == null)
                ((iListarboListener)m_VisualObjListener).Selection(m_VisualObjEvent);
            else {

                InfosNode infosNew = (InfosNode)((DefaultMutableTreeNode)e.getNewLeadSelectionPath().getLastPathComponent()).getUserObject();
                InfosNode infosOld = (InfosNode)((DefaultMutableTreeNode)e.getOldLeadSelectionPath().getLastPathComponent()).getUserObject();

                // m_TabParamInt is shared scratch space: each lookup writes the first row into [0]
                // and the last row into [1]. The old node's values must be copied out before the
                // second lookup overwrites them. If either lookup fails, no event is sent.
                if (!pv_RechercherNumPremDerLigne(infosOld,m_TabParamInt))
                    return;
                int OldPremLigne = m_TabParamInt[0];
                int OldDerLigne = m_TabParamInt[1];

                if (!pv_RechercherNumPremDerLigne(infosNew,m_TabParamInt))
                    return;

                // Sélection envoyée si les lignes couvertes par le noeud ont changé
                if (OldPremLigne != m_TabParamInt[0] || OldDerLigne != m_TabParamInt[1])
                    ((iListarboListener)m_VisualObjListener).Selection(m_VisualObjEvent);

            } // fin else

        } // fin if
    }

    /**
     * Création avant expansion
     * @param  e  Evénement d'extension/réduction.
     */
    public void treeWillExpand(TreeExpansionEvent e) {

        InfosNode infosN;
        int NumCol;
        int NumPremLigne;
        int NumDerLigne;

        infosN = (InfosNode)((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject();

        // Marks every row the node covers, bounds inclusive, as expanded in the node's column, so
        // the list cells follow the tree. Rows 4 to 6 give rows 4, 5 and 6. This runs even when
        // EXPANSION events are off.
        if (pv_RechercherNumPremDerLigne(infosN,m_TabParamInt)) {
            NumCol = m_List.getIndexObjectColumn(infosN.m_InfosCol.m_ObjColumn);
            NumPremLigne = m_TabParamInt[0];
            NumDerLigne = m_TabParamInt[1];
            while(NumPremLigne <= NumDerLigne) {
                ((InfosNode)m_List.getValueAt(NumPremLigne++,NumCol)).m_InfosCell.m_Expansion = true;
            } // fin while
        } // fin if

        // m_hItemAction is the node reported to listeners as the last acted-on node. Here it
        // changes only when EXPANSION events are on.
        if (infosN != null && m_DeclExpansionEvt)
            m_hItemAction = infosN.m_TreeNode;
    }

    /**
     * Création avant réduction
     * @param  e  Evénement d'extension/réduction.
     */
    public void treeWillCollapse(TreeExpansionEvent e) {

        InfosNode infosN;
        int NumCol;
        int NumPremLigne;
        int NumDerLigne;

        infosN = (InfosNode)((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject();

        // Same as treeWillExpand, but clears the expanded flag on every covered row.
        if (pv_RechercherNumPremDerLigne(infosN,m_TabParamInt)) {
            NumCol = m_List.getIndexObjectColumn(infosN.m_InfosCol.m_ObjColumn);
            NumPremLigne = m_TabParamInt[0];
            NumDerLigne = m_TabParamInt[1];
            while(NumPremLigne <= NumDerLigne) {
                ((InfosNode)m_List.getValueAt(NumPremLigne++,NumCol)).m_InfosCell.m_Expansion = false;
            } // fin while
        } // fin if

        // Changes m_hItemAction only when REDUCTION events are on.
        if (infosN != null && m_DeclReductionEvt)
            m_hItemAction = infosN.m_TreeNode;
    }

    /**
     * Réduction
     * @param e TreeExpansionEvent
     */
    public void treeCollapsed(TreeExpansionEvent e) {

        // Déclenche l'évènement REDUCTION lorsque la propriété m_DeclReductionEvt est true
        if (!m_DeclReductionEvt)
            return;

        int NumCol;
        int NumRow;
        int NbCols;
        InfosNode infosN;
        Itemarbo objCol;
        VLstObjListarbo.InfosColumnListarbo infosCol;

        // Evènement Reduction pour cellule courante
        infosN = (InfosNode)((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject();
        // Events go to the listener of the column item that owns the node, not to the list's own
        // listener. With no listener on that column, merged columns get nothing either.
        objCol = (Itemarbo)infosN.m_InfosCol.m_ObjColumn;
        if (objCol.m_VisualObjListener != null) {
            ((iItemarboListener)objCol.m_VisualObjListener).Reduction(objCol.m_VisualObjEvent);

            // For a merged group, each following column flagged m_Fusion also gets Reduction. It
            // must be visible, and its cell in the node's row must have m_VisibiliteCoupure set.
            // The scan stops at the first column without m_Fusion.
            if (infosN.m_InfosCol.m_Fusion) {
                // Evènement Reduction pour les colonnes fusionnées suivantes
                NumCol = m_List.getIndexObjectColumn(objCol);

                NbCols = m_List.getColumnCount();
                // Row of the node, used to read the cells of the following columns.
                NumRow = pv_GetNumLigneInfosNode(infosN);

                NumCol++;
                while (NumCol < NbCols) {
                    infosCol = (VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol);
                    if (!infosCol.m_Fusion)
                        break;
                    if (((Itemarbo)infosCol.m_ObjColumn).m_Visibilite) {
                        if (m_List.getInfosCell(NumRow,NumCol).m_VisibiliteCoupure)
                            ((iItemarboListener)((Itemarbo)infosCol.m_ObjColumn).m_VisualObjListener).Reduction(((Itemarbo)infosCol.m_ObjColumn).m_VisualObjEvent);
                    }
                    NumCol++;
                } // fin while

                infosCol = (VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol);
                if (((Itemarbo)infosCol.m_ObjColumn).m_Visibilite) {
                    if (m_List.getInfosCell(NumRow,NumCol).m_VisibiliteCoupure)
                        ((iItemarboListener)((Itemarbo)infosCol.m_ObjColumn).m_VisualObjListener).Reduction(((Itemarbo)infosCol.m_ObjColumn).m_VisualObjEvent);
                }
            } // fin if
        }

    }

    /**
     * Expansion
     * @param e TreeExpansionEvent
     */
    public void treeExpanded(TreeExpansionEvent e) {

        // Déclenche l'évènement EXPANSION lorsque la propriété m_DeclExpansionEvt est true
        if (!m_DeclExpansionEvt)
            return;

        int NumCol;
        int NumRow;
        int NbCols;
        InfosNode infosN;
        Itemarbo objCol;
        VLstObjListarbo.InfosColumnListarbo infosCol;

        // Evènement Expansion pour cellule courante
        infosN = (InfosNode)((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject();
        // Mirrors treeCollapsed, sending Expansion instead of Reduction.
        objCol = (Itemarbo)infosN.m_InfosCol.m_ObjColumn;
        if (objCol.m_VisualObjListener != null) {
            ((iItemarboListener)objCol.m_VisualObjListener).Expansion(objCol.m_VisualObjEvent);

            // Merged columns follow the same rules as in treeCollapsed: m_Fusion stops the scan,
            // and both visibility flags must be set.
            if (infosN.m_InfosCol.m_Fusion) {
                // Evènement Expansion pour les colonnes fusionnées suivantes
                NumCol = m_List.getIndexObjectColumn(objCol);

                NbCols = m_List.getColumnCount();
                NumRow = pv_GetNumLigneInfosNode(infosN);

                NumCol++;
                while (NumCol < NbCols) {
                    infosCol = (VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol);
                    if (!infosCol.m_Fusion)
                        break;
                    if (((Itemarbo)infosCol.m_ObjColumn).m_Visibilite) {
                        if (m_List.getInfosCell(NumRow,NumCol).m_VisibiliteCoupure)
                            ((iItemarboListener)((Itemarbo)infosCol.m_ObjColumn).m_VisualObjListener).Expansion(((Itemarbo)infosCol.m_ObjColumn).m_VisualObjEvent);
                    }
                    NumCol++;
                } // fin while

                infosCol = (VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol);
                if (((Itemarbo)infosCol.m_ObjColumn).m_Visibilite) {
                    if (m_List.getInfosCell(NumRow,NumCol).m_VisibiliteCoupure)
                        ((iItemarboListener)((Itemarbo)infosCol.m_ObjColumn).m_VisualObjListener).Expansion(((Itemarbo)infosCol.m_ObjColumn).m_VisualObjEvent);
                }
            } // fin if
        } // fin if

    }

    /**
     * Détection de déclenchement d'une action drag and drop (drag)
     * @param e DragGestureEvent
     */
    public void dragGestureRecognized(DragGestureEvent e) {

        InfosNode infos;
        Itemarbo objCol;

        // The dragged node is the selected node's lead, not the node under the gesture point.
        m_NodeDrag = (DefaultMutableTreeNode)m_ObjScroll.m_ObjArb.getSelectionPath().getLastPathComponent();
        if (m_NodeDrag != null) {
            infos = (InfosNode)m_NodeDrag.getUserObject();
            // A drag starts only from cells allowing it. Otherwise m_NodeDrag is cleared, so
            // drop() never compares against a node that was not dragged. The StringSelection
            // carries no data, because both ends read the nodes from fields.
            if (infos.m_InfosCell.m_DragDrop) {
                m_DragSource.startDrag(e, DragSource.DefaultMoveNoDrop, new StringSelection(""), this);
                m_NodeAction = m_NodeDrag;
                objCol = (Itemarbo)infos.m_InfosCol.m_ObjColumn;
                // Set before DebutDragDrop so the listener can read the dragged node.
                m_hItemAction = m_NodeAction;
                if (objCol.m_VisualObjListener != null)
                    ((iItemarboListener)objCol.m_VisualObjListener).DebutDragDrop(objCol.m_VisualObjEvent);
            }
            else
                m_NodeDrag = null;
        } // fin if

    }

    /**
     * Fin du drag
     * @param e DragSourceDropEvent
     */
    public void dragDropEnd(DragSourceDropEvent e) {

        TreePath destinationPath;
        DefaultMutableTreeNode node;
        Itemarbo objCol;

        // Only a successful drop whose source is this tree reaches FinDragDrop. The target is
        // found again from m_PtDrag, the last point dragOver(DropTargetDragEvent) recorded over
        // the tree.
        if (e.getDropSuccess() && e.getDragSourceContext().getComponent() == m_ObjScroll.m_ObjArb) {

            e.getDragSourceContext();

            // Noeud de destination du drop
            destinationPath = m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x,m_PtDrag.y);

            node = (DefaultMutableTreeNode)destinationPath.getLastPathComponent();
            objCol = (Itemarbo)((InfosNode)node.getUserObject()).m_InfosCol.m_ObjColumn;
            // Set before FinDragDrop so the listener sees the drop node.
            m_hItemAction = node;
            if (objCol.m_VisualObjListener != null)
                ((iItemarboListener)objCol.m_VisualObjListener).FinDragDrop(objCol.m_VisualObjEvent);

            // Sélectionne le noeud DROP
            m_ObjScroll.m_ObjArb.setSelectionPath(m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x,m_PtDrag.y));

        }
        // Cleared whether or not the drop succeeded, so the next drag starts with no node and no
        // point.
        m_NodeDrag = null;
        m_PtDrag = null;
    }

    /**
     * Entrée drag ( texte, avant fenêtre)
     * @param e DragSourceDragEvent
     */
    public void dragEnter(DragSourceDragEvent e) {
        // m_PtDrag stays null until the drop side reports a location over the tree, so entering
        // does nothing before that.
        if (m_PtDrag == null)
            return;
        pv_TraiterDrag(e);
    }

    /**
     * Sortie drag (après fenêtre)
     * @param e DragSourceEvent
     */
    public void dragExit(DragSourceEvent e) {
    }

    /**
     * Survol drag (curseur sur fenêtre)
     * @param e DragSourceDragEvent
     */
    public void dragOver(DragSourceDragEvent e) {
        pv_TraiterDrag(e);
    }

    /**
     * Modification de l'action sur objet drag (texte)
     * @param e DragSourceDragEvent
     */
    public void dropActionChanged(DragSourceDragEvent e) {
    }

    /**
     * Entrée drop (avant fenêtre)
     * @param e DropTargetDragEvent
     */
    public void dragEnter(DropTargetDragEvent e) {
    }

    /**
     * Sortie drop (après fenêtre)
     * @param e DropTargetEvent
     */
    public void dragExit(DropTargetEvent e) {
    }

    /**
     * Survol du drop (curseur sur la fenêtre)
     * @param e DropTargetDragEvent
     */
    public void dragOver(DropTargetDragEvent e) {
        // A point is kept only while the cursor is over the tree. Leaving the tree clears it, so a
        // drop made outside is rejected.
        if (e.getDropTargetContext().getComponent() != m_ObjScroll.m_ObjArb) {
            // Curseur hors de l'arbre : pas de point de drop
            m_PtDrag = null;
            return;
        }
        m_PtDrag = e.getLocation();
    }

    /**
     * Action de drop
     * @param e DropTargetDropEvent
     */
    public void drop(DropTargetDropEvent e) {

        DefaultMutableTreeNode node;
        // No recorded point, or no node under it, rejects the drop.
        TreePath destinationPath = (m_PtDrag == null) ? null : m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x, m_PtDrag.y);

        if (destinationPath == null)
            e.rejectDrop();
        else {
            node = (DefaultMutableTreeNode)destinationPath.getLastPathComponent();
            // Dropping a node onto itself is rejected.
            if (node.equals(m_NodeDrag))
                e.rejectDrop();
            else {
                // acceptDrop followed by dropComplete(true) is what makes getDropSuccess true in
                // dragDropEnd. m_NodeAction then holds the drop target.
                m_NodeAction = node;
                e.acceptDrop(e.getDropAction());
                e.dropComplete(true);
            }
        }
    }

    /**
     * Modification de l'action du dropTarget
     * @param e DropTargetDragEvent
     */
    public void dropActionChanged(DropTargetDragEvent e) {
    }

    //**************************************************************************
    // IMPLEMENTATION DU STOP EDITING
    //**************************************************************************
    /**
     * Editing Stoppé
     * @param e Evenement de type ChangeEvent
     */
    public void editingStopped(ChangeEvent e) {

        Itemarbo objCol;
        // The tree's cell editor must be an EditorCellTree. Stopping and cancelling are treated
        // alike: the node being edited becomes m_hItemAction, and the edited column's listener
        // gets PerteFocus.
        EditorCellTree editorCell = (EditorCellTree)m_ObjScroll.m_ObjArb.getCellEditor();

        objCol = (Itemarbo)editorCell.getObjCol();
        m_hItemAction = editorCell.m_NodeEditing;

        if (objCol.m_VisualObjListener != null)
            ((iItemarboListener)objCol.m_VisualObjListener).PerteFocus(objCol.m_VisualObjEvent);

    }

    /**
     * Editing Canceled
     * @param e Evenement de type ChangeEvent
     */
    public void editingCanceled(ChangeEvent e) {

        Itemarbo objCol;
        EditorCellTree editorCell = (EditorCellTree)m_ObjScroll.m_ObjArb.getCellEditor();

        objCol = (Itemarbo)editorCell.getObjCol();
        m_hItemAction = editorCell.m_NodeEditing;

        if (objCol.m_VisualObjListener != null)
            ((iItemarboListener)objCol.m_VisualObjListener).PerteFocus(objCol.m_VisualObjEvent);
    }

    //**************************************************************************
    // IMPLEMENTATION DU PROPERTY CHANGE LISTENER
    //**************************************************************************
    /**
    * propertyChange - Reconstruit la liste arbo lorsque la visibilité d'une colonne change.
    * @param e - Evenement décrivant la propriété qui a changé.
    */
    public void propertyChange(PropertyChangeEvent e) {
        // Only a visibility change coming from a column item rebuilds the tree. Other property
        // changes are ignored.
        if (e.getSource() instanceof Itemarbo && e.getPropertyName() == "ID_VISIBLE") {
            pv_ReconstruireListeArbo();
        }
    }

    //**************************************************************************
    // AUTRES METHODES
    //**************************************************************************

    /**
    * addVisualObjListener - Ajoute un écouteur d'évènements.
    * @param l - Nouvel écouteur d'évènements.
    */
    public void addVisualObjListener(iListarboListener l) {
        // The parent registers the listener first. Each code in m_TabIdEvt, filled by
        // addVisualObjEvt, then attaches the matching Swing listener to the tree. Codes 14 and 15
        // share one FocusListener: the local flag stops it being added twice in one call. The
        // mouse flags are fields, so they also hold across calls. Codes not listed attach nothing
        // here.
        super.addVisualObjListener(l);
        short IdEvt;
        boolean bFocusListenerAdded = false;
        for (int i = 0; i< m_IndexTabIdEvt; i++) {
            IdEvt = m_TabIdEvt[i];
            switch(IdEvt) {
                // Déclaration des écouteurs d'évènement FOCUS.
                case 14:
                case 15:
                    if (!bFocusListenerAdded) {
                        m_ObjScroll.m_ObjArb.addFocusListener(this);
                        bFocusListenerAdded = true; // Signale que le FocusListener a été ajouté.
                    }
                    break;
                // Déclaration de l'écouteur d'évènement selection.
                case 16:
                    m_ObjScroll.m_ObjArb.getSelectionModel().addTreeSelectionListener(this);
                    break;
                // Déclaration de l'écouteur de mouvement de souris
                case -8:
                    if (!m_MouseMotionListenerAdded) {
                        m_ObjScroll.m_ObjArb.addMouseMotionListener(this);
                        m_MouseMotionListenerAdded = true;
                    }
                    break;
                // Déclaration de l'écouteur d'évènement du clic de souris
                case -4:
                    if (!m_MouseListenerAdded) {
                        m_ObjScroll.m_ObjArb.addMouseListener(this);
                        m_MouseListenerAdded = true; // Signale que le MouseListener a été ajouté.
                    }
                    break;
                default:
            } // fin switch
        } // fin for
    }

    /**
    * removeVisualObjListener - Enlève un écouteur d'évènements.
    * @param l - Ancien écouteur d'évènements.
    */
    public void removeVisualObjListener(iListarboListener l) {
        // Swing listeners are detached before the parent drops the listener.
        short IdEvt;
        for (int i = 0; i< m_IndexTabIdEvt; i++) {
            IdEvt = m_TabIdEvt[i];
            switch(IdEvt) {
                // Retrait des écouteurs d'évènement FOCUS.
                case 14:
                case 15:
                    m_ObjScroll.m_ObjArb.removeFocusListener(this);
                    break;
                // Retrait de l'écouteur d'évènement de SELECTION.
                case 16:
                    m_ObjScroll.m_ObjArb.getSelectionModel().removeTreeSelectionListener(this);
                    break;
                // Retrait de l'écouteur de mouvement de souris.
                case -8:
                    m_ObjScroll.m_ObjArb.removeMouseMotionListener(this);
                    break;
                default:
            } // fin switch
        } // fin for
        super.removeVisualObjListener(l);
    }

    /**
    * addVisualObjEvt - Permet aux écouteurs d'activer les évènements grâce à leur code.
    * @param IdEvt - Code de l'évènement.
    */
    public void addVisualObjEvt(short IdEvt) {
        // Codes 14 to 18 are kept in m_TabIdEvt while it has room. Once it is full, further codes
        // are silently ignored. Any other code is handled by the parent.
        switch(IdEvt) {
            // Déclaration des évènement pourvant être gérés.
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                if (m_IndexTabIdEvt < m_TabIdEvt.length) {
                    m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
                    m_IndexTabIdEvt++;
                }
                break;
            // Appel de la fonction de la classe mère (les autres évènements).
            default:
                super.addVisualObjEvt(IdEvt);
        } // fin switch
    }


    //**************************************************************************
    // IMPLEMENTATION DE iCompSwingVA
    //**************************************************************************
    /**
    * getComponent - Retourne le composant Swing de l'objet visuel adelia
    * @return Component
    */
    public Component getComponent() {
        return m_ObjScroll;
    }

    //**************************************************************************
    // IMPLEMENTATION DE  CallMethod
    //**************************************************************************

    /**
     * Retourne la liste de ses méthodes Language avec leurs paramètres
     * @param MethodName nom de la fonction
     * @return iParameter
     */
    public iParameter getParamMethod(String MethodName) {
        // Names must match exactly. An unknown name gives null, just as callMethod gives false for
        // it.
        if (MethodName.equals("DEPLACER_LIGNES"))
            return getParamDEPLACER_LIGNES();
        else if (MethodName.equals("RAFRAICHIR_LISTE"))
            return getParamRAFRAICHIR_LISTE();
        else if (MethodName.equals("RECUPERER_VALEUR_ITEMS"))
            return getParamRECUPERER_VALEUR_ITEMS();
        return null;
    }

    /**
     * Donne le focus à l'objet visuel
     */
    public void setFocusOnComponent(){
        m_ObjScroll.m_ObjArb.requestFocus();
    }

    /**
     * Exécution de la méthode Language
     * @param MethodName nom de la fonction
     * @param Param iParameter
     * @return boolean
     */
    public boolean callMethod(String MethodName, iParameter Param) {
        if (MethodName.equals("DEPLACER_LIGNES")) {
            DEPLACER_LIGNES(Param);
            return true;
        } else if (MethodName.equals("RAFRAICHIR_LISTE")) {
            RAFRAICHIR_LISTE(Param);
            return true;
        } else if (MethodName.equals("RECUPERER_VALEUR_ITEMS")) {
            RECUPERER_VALEUR_ITEMS(Param);
            return true;
        }
        return false;
    }

    //**************************************************************************
    // IMPLEMENTATION DE iVisualObjLst
    //**************************************************************************
    /**
    * VLstCompterItems
    * @return Nb Items
    */
    public int VLstCompterItems() {
        return m_List.m_NbRows;
    }
    /**
    * VLstCompterItemsSelected
    * @return Nb Items Sélectionnés
    */
    public int VLstCompterItemsSelected() {
        int Nb = 0;
        for (int i=0; i<m_List.m_NbRows; i++) {
            // A row counts as selected only when m_Selected equals 1.
            if (((VLstObj.InfosRow)m_List.m_ListInfosRow.elementAt(i)).m_Selected == 1)
                Nb++;
        }
        return Nb;
    }
    /**
    * VLstCompterItemsUpdated
    * @return Nb Items Updated
    */
    public int VLstCompterItemsUpdated() {
        return m_List.getRowUpdatedCount();
    }
    /**
    * VLstListeVide
    * @return true si la liste est vide
    */
    public boolean VLstListeVide(){
        return m_List.m_NbRows == 0;
    }
    /**
    * VLstRang
    * @return indice de l'item
    */
    public int VLstRang() {
        return m_List.getRang();
    }
    /**
    * VLstCodeRetour
    * @return CodeRetour
    */
    public int VLstCodeRetour() {
        return m_List.m_CodeRetour;
    }
    /**
    * VLstViderListe
    */
    public void VLstViderListe() {
        // The list is emptied and all children of the root are removed, but the root itself stays.
        // nodeStructureChanged makes the tree redraw the now empty structure.
        DefaultMutableTreeNode racine = (DefaultMutableTreeNode)m_ObjScroll.m_ObjArb.getModel().getRoot();
        m_List.clear();
        racine.removeAllChildren();
        ((DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel()).nodeStructureChanged(racine);
    }
    /**
    * VLstLireItemSuivant
    * @param Selected
    * @param Updated
    * @param UpdateFlagUpdated
    * @return true si item trouvé
    */
    public boolean VLstLireItemSuivant(short Selected, short Updated, boolean UpdateFlagUpdated) {
        // m_LigneCourante minus one is the row index used to load column values and properties.
        // For example, 3 gives row index 2. Columns are loaded only when a row was found.
        boolean b = m_List.lireSuivant(Selected,Updated,UpdateFlagUpdated);
        if (b) {
            pv_SetValeurColonnes(m_List.m_LigneCourante-1);
            pv_SetPropColonnes(m_List.m_LigneCourante-1);
        }
        return b;
    }
    /**
    * VLstLirePremierItem
    * @param Selected
    * @param Updated
    * @param UpdateFlagUpdated
    * @return true si item trouvé
    */
    public boolean VLstLirePremierItem(short Selected, short Updated, boolean UpdateFlagUpdated) {
        // Same loading as VLstLireItemSuivant, starting from the first matching row.
        boolean b = m_List.lirePremier(Selected,Updated,UpdateFlagUpdated);
        if (b) {
            pv_SetValeurColonnes(m_List.m_LigneCourante-1);
            pv_SetPropColonnes(m_List.m_LigneCourante-1);
        }
        return b;
    }
    /**
    * VLstLireItemPrecedent
    * @param Selected
    * @param Updated
    * @param UpdateFlagUpdated
    * @return true si item trouvé
    */
    public boolean VLstLireItemPrecedent(short Selected, short Updated, boolean UpdateFlagUpdated) {
        // Same loading as VLstLireItemSuivant, moving backwards.
        boolean b = m_List.lirePrecedent(Selected,Updated,UpdateFlagUpdated);
        if (b) {
            pv_SetValeurColonnes(m_List.m_LigneCourante-1);
            pv_SetPropColonnes(m_List.m_LigneCourante-1);
        }
        return b;
    }
    /**
    * VLstLireDernierItem
    * @param Selected
    * @param Updated
    * @param UpdateFlagUpdated
    * @return true si item trouvé
    */
    public boolean VLstLireDernierItem(short Selected, short Updated, boolean UpdateFlagUpdated) {
        // Same loading as VLstLireItemSuivant, starting from the last matching row.
        boolean b = m_List.lireDernier(Selected,Updated,UpdateFlagUpdated);
        if (b) {
            pv_SetValeurColonnes(m_List.m_LigneCourante-1);
            pv_SetPropColonnes(m_List.m_LigneCourante-1);
        }
        return b;
    }
}
