package com.quasato.adelia.visualObj;
import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import java.awt.Component;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree-shaped list: each row is a path of tree nodes, one level per visible column, and
 * consecutive rows that share a node at a column are shown under that single node. A merged column
 * group (see fusionner) counts as one level.
 */
public final class Listarbo extends aVisualObj implements MouseInputListener, FocusListener,
        TreeSelectionListener, iVisualObjLst, TreeWillExpandListener,
        TreeExpansionListener, DragGestureListener, DragSourceListener,
        DropTargetListener, CellEditorListener, PropertyChangeListener {

    //ATTRIBUTS PRIVES
    private ListarboScrollPane m_ObjScroll = new ListarboScrollPane(this);

    private VLstObjListarbo m_List = new VLstObjListarbo();

    private ArrayList m_TabListImg = new ArrayList();

    private DefaultMutableTreeNode m_hItemAction = null;

    private Point m_PtDrag;

    private DefaultMutableTreeNode m_NodeDrag;

    private DefaultMutableTreeNode m_NodeAction;

    private DragSource m_DragSource;

    /**
     * Returns true at the first column whose value differs from the row's cell. It uses each
     * column's m_VisualValueTmp as scratch space and overwrites it.
     */
    private boolean pv_ChangementValeursColonnes(int NumLigne) {
        /*
         * Contrôle si on a changé une valeur de colonne et si oui rend true
         */
        // Déclarations
        Itemarbo objCol;
        VLstObjListarbo.InfosColumnListarbo infosCol;
        VLstObjListarbo.InfosCell infosCell;
        InfosNode infosNode;
        Data value;

        // Parcours des colonnes
        int nbCol = m_List.getColumnCount();
        for (int numCol = 0; numCol < nbCol; numCol++) {
            objCol = (Itemarbo) m_List.getObjectColumn(numCol);
            infosCol = (VLstObjListarbo.InfosColumnListarbo)
                    m_List.getInfosColumn(numCol);
            infosCell = m_List.getInfosCell(NumLigne, numCol);
            infosNode = ((InfosNode) m_List.getValueAt(NumLigne, numCol));
            value = infosNode.m_Value;

            // Si il y a eu modif de saisie
            if (infosCell.m_ModifSaisie && value.m_TextData != null) {
                // Extraction de la visual value tmp
                short error;
                // For an edited cell, the typed text is parsed. A non-zero code means the text
                // could not be converted.
                if ((error = VisualEditMgr.extractVisualValue(null,
                        infosCol.m_VisualValueTmp, value.m_TextData, false,
                        objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg,
                        objCol.m_TypeAdeliaNbDec, objCol.m_CtrlSaisie)) == 0) {

                    // Si tout s'est bien passé, comparaison
                    if (!objCol.m_VisualValue.equals(infosCol.m_VisualValueTmp))
                        return true;
                } else {
                    // Sinon initialisation avec des blancs/0 et comparaison
                    VisualAdeliaType.initializeVisualValue(
                            infosCol.m_VisualValueTmp, objCol.m_TypeAdelia,
                            objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec);
                    if (!objCol.m_VisualValue.equals(infosCol.m_VisualValueTmp))
                        return true;
                }
            } else {
                // Comparaison de la visual value avec la donnée de la cellule
                if (Data.compareToVisualValue(objCol.m_TypeAdelia,
                        objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec, value,
                        objCol.m_VisualValue) != 0)
                    return true;
            }
        }

        return false;
    }

    /**
     * Compares the previous row's break flags with the columns' current ones. It stops at the
     * first column whose flag changed.
     */
    private boolean pv_ChangementCoupure(int[] TabNumCol) {
        /**
         * Contrôle si on a parcouru toutes les colonnes avec des coupures
         * correctes/incorrectes depuis la dernière ligne
         */
        // Déclarations
        int numColCoupure = -1;
        boolean coupureVraie = false;
        int numCol;

        // Parcours des colonnes
        for (numCol = 0; numCol < m_List.getColumnCount(); numCol++) {
            VLstObjListarbo.InfosCell infosCell = m_List.getInfosCell(
                    m_List.m_LigneCourante - 1, numCol);
            Itemarbo objCol = (Itemarbo) m_List.getObjectColumn(numCol);
            if (infosCell.m_Coupure && numColCoupure == -1)
                numColCoupure = numCol;

            // Si il y a eu changement de coupure
            if (infosCell.m_Coupure != objCol.m_Coupure) {
                coupureVraie = objCol.m_Coupure;
                break;
            }
        }

        // Si colonne trouvé, restrictions
        boolean coupure;
        if (numCol < m_List.getColumnCount()) {
            // TabNumCol[0] is written only when a change is found. It gets that column when the
            // break becomes true, or the column count when it becomes false.
            TabNumCol[0] = (coupureVraie ? numCol : (m_List.getColumnCount()));
            if (numColCoupure == -1)
                coupure = true;
            else {
                // True only if the changed column is the previous row's first break column, or if
                // that row had no break at all.
                coupure = (numColCoupure == numCol);
            }
        } else
            coupure = false;

        return coupure;
    }

    /**
     * Returns the nearest column left of NumCol that is visible, shown for this row, and not
     * inside a merged group except at its first column. The search never goes below 2. For
     * example, with flags F,T,T,F on columns c-3..c, columns c-1 and c-2 are skipped and c-3 can
     * stop the search.
     */
    private int pv_RechercherPrecVisible(int NumCol, int NumLigne) {
        /**
         * Recherche la première colonne précédente visible
         */
        // Parcours des colonnes précédentes
        NumCol--;
        while ((NumCol > 2) && (!(((Itemarbo) m_List.getObjectColumn(NumCol)).m_Visibilite)
                || !(m_List.getInfosCell(NumLigne, NumCol)).m_VisibiliteCoupure
                || ((((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion
                || ((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol - 1)).m_Fusion)
                && !(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion
                && !((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol - 1)).m_Fusion))))
            NumCol--;

        return NumCol;
    }

    /**
     * Removes a row's path from the tree. Nodes still used by the previous or next row are kept.
     */
    private void pv_SupprimerCheminArbo(int NumLigne) {
        /**
         * Suppression du chemin père-fils vis à vis d'une cellule dans l'arbre
         */
        // Déclarations
        int numCol;
        int nbCol;
        int numDerColVis;
        Itemarbo objCol;
        boolean diffPrec;
        boolean egalSuiv;
        DefaultTreeModel model;

        DefaultMutableTreeNode hItem;
        DefaultMutableTreeNode hItemParent;
        boolean cont;

        nbCol = m_List.getColumnCount();

        //Récupération de la réelle dernière colonne visible
        numDerColVis = pv_RechercherPrecVisible(nbCol, NumLigne);

        //Récupération du node contenu dans l'info node de la ligne/dernière colonne visible
        hItem = ((InfosNode) m_List.getValueAt(NumLigne, numDerColVis)).m_TreeNode;
        model = (DefaultTreeModel) m_ObjScroll.m_ObjArb.getModel();

        // Parcours des colonnes
        numCol = 0;
        while (numCol < nbCol) {
            objCol = (Itemarbo) m_List.getObjectColumn(numCol);
            if (objCol.m_Visibilite) {
                diffPrec = true;
                egalSuiv = false;
                if (NumLigne != 0) {
                    diffPrec = (m_List.getInfosCell(NumLigne, numCol)).m_VisibiliteCoupure &&
                            (m_List.getInfosCell(NumLigne - 1, numCol)).m_VisibiliteCoupure &&
                            (((InfosNode) m_List.getValueAt(NumLigne, numCol)).m_TreeNode !=
                                    ((InfosNode) m_List.getValueAt(NumLigne - 1, numCol)).m_TreeNode);
                }
                if (NumLigne != (m_List.m_NbRows - 1)) {
                    egalSuiv = (m_List.getInfosCell(NumLigne, numCol)).m_VisibiliteCoupure &&
                            (m_List.getInfosCell(NumLigne + 1, numCol)).m_VisibiliteCoupure &&
                            (((InfosNode) m_List.getValueAt(NumLigne, numCol)).m_TreeNode ==
                                    ((InfosNode) m_List.getValueAt(NumLigne + 1, numCol)).m_TreeNode);
                }

                // This row starts the node here and the next row shares it. The node is handed
                // over to the next row so it outlives this row's removal.
                if (diffPrec && egalSuiv)
                    pv_ChangerlParamItemTree(NumLigne, NumLigne + 1, numCol);

                //déplacement de la colonne courante si fusion
                if (((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(numCol)).m_Fusion) {
                    // m_Fusion marks a column merged with the next one. The group is every flagged
                    // column plus the first unflagged one after it, skipped as one level.
                    numCol++;
                    // Relies on the last column never being flagged, which fusionner ensures.
                    while (((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(numCol)).m_Fusion)
                        numCol++;
                    numCol++;
                } else
                    numCol++;
            } else
                numCol++;
        }

        //-----------
        //Suppression
        if (((NumLigne != 0) && (((InfosNode) m_List.getValueAt(NumLigne - 1,
                numDerColVis)).m_TreeNode == hItem)) ||
                ((NumLigne != (m_List.m_NbRows - 1)) &&
                        (((InfosNode) m_List.getValueAt(NumLigne + 1,
                                numDerColVis)).m_TreeNode == hItem)))
            return;

        do {
            // The parent is read before removal because removeNodeFromParent detaches the node
            // from it.
            hItemParent = (DefaultMutableTreeNode) hItem.getParent();
            model.removeNodeFromParent(hItem);
            hItem = hItemParent;
            // Going one level up the tree means going one visible column to the left.
            numDerColVis--;

            // Climbs only through non-root parents left without children, and only while the
            // parent differs from the previous or next row's node at that column, or when the list
            // has a single row.
            cont = ((hItemParent != null) && (hItemParent != hItemParent.getRoot()) &&
                    (hItemParent.getChildCount() == 0) &&
                    (((NumLigne != 0) && (((InfosNode) m_List.getValueAt(NumLigne - 1,
                            numDerColVis)).m_TreeNode != hItemParent)) ||
                            ((NumLigne != (m_List.m_NbRows - 1)) &&
                                    (((InfosNode) m_List.getValueAt(NumLigne + 1,
                                            numDerColVis)).m_TreeNode != hItemParent)) ||
                            ((NumLigne == 0) && (NumLigne == (m_List.m_NbRows - 1)))));
        } while (cont);
    }

    private boolean pv_LignesFactorisees(int NumLigne1, int NumLigne2, int NumColPremVisible) {
        /**
         * Renvoie true si les 2 lignes sont déjà factorisées dans l'affichage
         * à partir de la colonne NumColPremVisible incluse
         */

        // Déclarations
        int numCol;
        int nbCol;
        InfosNode node1;
        InfosNode node2;

        nbCol = m_List.getColumnCount();

        // Parcours des colonnes
        numCol = NumColPremVisible;
        while (numCol < nbCol) {
            // Si la colonne est visible
            if (((Itemarbo) m_List.getObjectColumn(numCol)).m_Visibilite) {
                // Si les cellules des deux lignes sont visibles
                if ((m_List.getInfosCell(NumLigne1, numCol)).m_VisibiliteCoupure &&
                        (m_List.getInfosCell(NumLigne2, numCol)).m_VisibiliteCoupure) {
                    node1 = (InfosNode) m_List.getValueAt(NumLigne1, numCol);
                    node2 = (InfosNode) m_List.getValueAt(NumLigne2, numCol);

                    if ((node1.m_TreeNode != node2.m_TreeNode) &&
                            ((node1.m_TreeNode == node2.m_TreeNode) ||
                                    pv_ValeurEgale(NumLigne1 + 1, NumLigne2 + 1, numCol)))
                        return false;

                    else if (((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(numCol)).m_Fusion) {
                        numCol++;
                        while (((VLstObjListarbo.InfosColumnListarbo)
                                m_List.getInfosColumn(numCol)).m_Fusion)
                            numCol++;
                        numCol++;
                    } else
                        numCol++;
                } else
                    return true;
            } else
                numCol++;
        }

        return true;
    }

    /*
     *
     * Si une ligne est à factoriser (à partir d'une ligne donnée), la factorise
     *
     */
    private void pv_FactoriserLigneSimples(int NumLigneDepart) {
        /**
         * Factorise les lignes si besoin à partir de LigneDepart,
         * quelque soit la valeur des autres lignes (ce qui revient donc à ne factoriser que qu'une
         * colonne pour une seule ligne)
         */
        // Déclarations
        DefaultMutableTreeNode hItem;
        int numLigne;
        int numColPremVisible;
        int numLigneFinFact;
        int numCol;
        int nbCol;

        // Init
        nbCol = m_List.getColumnCount();

        // Si ligne de départ hors de la liste
        if ((NumLigneDepart < 0) || (NumLigneDepart >= m_List.m_NbRows))
            return;

        // Recherche de la première colonne visible
        numColPremVisible = pv_RechercherPremColVisible();

        if (numColPremVisible == -1)
            return;

        // Récupération de la réference de la 1ère colonne ligne de départ
        hItem = ((InfosNode) m_List.getValueAt(NumLigneDepart, numColPremVisible)).m_TreeNode;

        // Vérification facto précédente
        if (pv_LignesFactorisees(NumLigneDepart, NumLigneDepart - 1, numColPremVisible))
            return;

        // Vérification facto suivante
        // si que 2 lignes
        if (!(pv_ValeurEgale(NumLigneDepart, NumLigneDepart + 1, numColPremVisible)))
            return;
        // si plus de 2 lignes
        numLigneFinFact = NumLigneDepart + 2;
        // Row NumLigneDepart + 1 was checked by value above. Later rows are counted by node
        // identity. For example, if rows 3 to 6 share the node and the start is 3, the loop stops
        // at 7 and rows 4 to 6 are rebuilt.
        while ((numLigneFinFact < m_List.m_NbRows) &&
                (((InfosNode) m_List.getValueAt(numLigneFinFact,
                        numColPremVisible)).m_TreeNode == hItem))
            numLigneFinFact++;

        // Parcours des lignes à factoriser
        // suppression des chemins existants
        for (numLigne = (NumLigneDepart + 1); numLigne < numLigneFinFact; numLigne++) {
            pv_SupprimerCheminArbo(numLigne);
        }
        // création des chemins et mise à jour des prop des cellules
        numLigne = NumLigneDepart + 1;
        while (numLigne < numLigneFinFact) {
            // Création du chemin père fils
            pv_CreerCheminArbo(numLigne);

            // Mise à jour des propriétés des cellules de la ligne
            for (numCol = 0; numCol < nbCol; numCol++)
                pv_MajPropCellule(numCol, numLigne);

            // ligne suivante
            numLigne++;
        }

    }

    /**
     * The image is always appended, even when -4 is returned, and its index is its position in
     * m_TabListImg. Etat values: 0 select, 1 non-select, 2 expand, 3 reduce, 4 all. Any other
     * value stores the image without using it.
     */
    short associerImage(Itemarbo ObjCol, short Etat, ImageIcon Img, int NumLigne) {

        int indexImg;
        int nbCol;
        int numCol;

        indexImg = m_TabListImg.size();
        nbCol = m_List.getColumnCount();

        m_TabListImg.add(Img);

        // A negative row applies the image to the whole column.
        if (NumLigne < 0) {
            // The first image ever added becomes the default for every state of every column.
            if (indexImg == 0) {
                for (numCol = 0; numCol < nbCol; numCol++)
                    pv_FixerIndexImageColonne((Itemarbo) m_List.getObjectColumn
                            (numCol), (short) 4, indexImg);
            } else
                pv_FixerIndexImageColonne(ObjCol, Etat, indexImg);
        } else {
            if ((NumLigne > 0) && (NumLigne > m_List.m_NbRows))
                return -4;

            if (indexImg == 0) {
                for (numCol = 0; numCol < nbCol; numCol++)
                    pv_FixerIndexImageColonne((Itemarbo) m_List.getObjectColumn
                            (numCol), (short) 4, indexImg);
            } else {
                // Row 0 stands for the current row. m_LigneCourante is one-based, hence the minus
                // one.
                if (NumLigne == 0)
                    NumLigne = m_List.m_LigneCourante - 1;

                //Récupération de informations de la ligne/colonne courante
                InfosNode infosNode = ((InfosNode) m_List.getValueAt(NumLigne,
                        m_List.getIndexObjectColumn(ObjCol)));

                switch (Etat) {
                    case 0:
                        infosNode.m_IdImgSelect = indexImg;
                        break;

                    case 1:
                        infosNode.m_IdImgNonSelect = indexImg;
                        break;

                    case 2:
                        infosNode.m_IdImgExpand = indexImg;
                        break;

                    case 3:
                        infosNode.m_IdImgReduce = indexImg;
                        break;

                    case 4:
                        infosNode.m_IdImgExpand = indexImg;
                        infosNode.m_IdImgNonSelect = indexImg;
                        infosNode.m_IdImgReduce = indexImg;
                        infosNode.m_IdImgSelect = indexImg;
                        break;

                    default:
                        break;
                }

                ((DefaultTreeModel) m_ObjScroll.m_ObjArb.getModel()).nodeChanged
                        (infosNode.m_TreeNode);
            }
        }

        return 1;
    }

    /**
     * Returns -1 for an unknown column or the last one, since the last column has no next column
     * to merge with.
     */
    short fusionner(Itemarbo ObjCol) {
        /**
         * Fusionne la colonne donnée si ce n'est pas la dernière
         */
        // Déclarations
        int numCol;
        VLstObjListarbo.InfosColumnListarbo infosCol;

        // Recherche de la colonne
        numCol = m_List.getIndexObjectColumn(ObjCol);

        // Vérifications
        if ((numCol == -1) || (numCol == (m_List.getColumnCount() - 1))) {
            return -1;
        }
        infosCol = (VLstObjListarbo.InfosColumnListarbo)
                m_List.getInfosColumn(numCol);
        infosCol.m_Fusion = true;

        // Mise à jour si besoin des prop et affichage
        if (m_List.m_NbRows != 0)
            pv_ReconstruireListeArbo();

        return 1;
    }

    /**
     * Sets the image index as the column default and on every existing row's node. Each node is
     * reported changed so the tree repaints it.
     */
    private void pv_FixerIndexImageColonne(Itemarbo ObjCol, short Etat, int IndexImg) {
        // Déclarations
        DefaultTreeModel model;
        int numCol;
        int numLigne;
        VLstObjListarbo.InfosColumnListarbo infosCol;
        InfosNode infosN;

        //récupération des informations de la colonne
        infosCol = (VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(ObjCol);
        numCol = m_List.getIndexObjectColumn(ObjCol);
        model = (DefaultTreeModel) m_ObjScroll.m_ObjArb.getModel();

        switch (Etat) {
            case 0:
                infosCol.m_IdImgSelect = IndexImg;
                break;

            case 1:
                infosCol.m_IdImgNonSelect = IndexImg;
                break;

            case 2:
                infosCol.m_IdImgExpand = IndexImg;
                break;

            case 3:
                infosCol.m_IdImgReduce = IndexImg;
                break;

            case 4:
                infosCol.m_IdImgExpand = IndexImg;
                infosCol.m_IdImgNonSelect = IndexImg;
                infosCol.m_IdImgReduce = IndexImg;
                infosCol.m_IdImgSelect = IndexImg;
                break;

            default:
                break;
        }

        // parcours de possibles cellules de la colonne
        for (numLigne = 0; numLigne < m_List.m_NbRows; numLigne++) {
            infosN = (InfosNode) m_List.getValueAt(numLigne, numCol);

            switch (Etat) {
                case 0:
                    infosN.m_IdImgSelect = IndexImg;
                    break;

                case 1:
                    infosN.m_IdImgNonSelect = IndexImg;
                    break;

                case 2:
                    infosN.m_IdImgExpand = IndexImg;
                    break;

                case 3:
                    infosN.m_IdImgReduce = IndexImg;
                    break;

                case 4:
                    infosN.m_IdImgExpand = IndexImg;
                    infosN.m_IdImgNonSelect = IndexImg;
                    infosN.m_IdImgReduce = IndexImg;
                    infosN.m_IdImgSelect = IndexImg;
                    break;

                default:
                    break;
            }

            model.nodeChanged(infosN.m_TreeNode);
        }
    }

    /**
     * Fills TabRes with the inclusive range of consecutive rows sharing the node. For example, a
     * first row 2 with rows 3 and 4 sharing the node gives {2, 4}.
     */
    private boolean pv_RechercherNumPremDerLigne(InfosNode InfosN, int[] TabRes) {
        /**
         * Recherche le numéro de première et dernière ligne correspondant à une InfosNode
         * et renvoie true avec ses numéros si trouvé, false sinon
         */
        // Déclarations
        int numPremLigne;
        int numDerLigne;
        int numCol;

        // Recherche de la première ligne
        numPremLigne = pv_GetNumLigneInfosNode(InfosN);
        if (numPremLigne == -1)
            return false;

        // Recherche de la colonne
        numCol = m_List.getIndexObjectColumn(InfosN.m_InfosCol.m_ObjColumn);

        // Parcours des lignes suivantes
        numDerLigne = numPremLigne + 1;
        while (numDerLigne < m_List.m_NbRows)
            if (((InfosNode) m_List.getValueAt(numDerLigne, numCol)).m_TreeNode == InfosN.m_TreeNode)
                numDerLigne++;
            else
                break;

        TabRes[0] = numPremLigne;
        TabRes[1] = numDerLigne - 1;
        return true;
    }

    private void pv_FixerDragDrop() {
        // The recognizer and the DropTarget are registered only on the first call.
        if (m_DragSource == null) {
            // Déclaration du DragSource
            m_DragSource = new DragSource() {
            };
            // Déclaration de la façon d'extraire les données
            m_DragSource.createDefaultDragGestureRecognizer(m_ObjScroll.m_ObjArb,
                    DnDConstants.ACTION_MOVE,
                    this);
            // Déclaration que le Target est dans l'Arbo
            new DropTarget(m_ObjScroll.m_ObjArb, DnDConstants.ACTION_MOVE, this);
        }
    }

    private void pv_TraiterDrag(DragSourceDragEvent e) {
        DefaultMutableTreeNode node;
        TreePath destinationPath;
        DragSourceContext context = e.getDragSourceContext();
        Itemarbo objCol;

        // Without a recorded drag point there is no target, and the no-drop cursor is shown.
        destinationPath = (m_PtDrag == null) ? null :
                m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x, m_PtDrag.y);
        if (destinationPath == null) {
            context.setCursor(DragSource.DefaultMoveNoDrop);
        } else {
            node = (DefaultMutableTreeNode) destinationPath.getLastPathComponent();
            // A node cannot be dropped onto itself.
            if (node.equals(m_NodeDrag)) {
                context.setCursor(DragSource.DefaultMoveNoDrop);
            } else {
                // The column listener is notified only when the hovered node changes, not on every
                // drag event.
                if (!node.equals(m_NodeAction)) {
                    m_NodeAction = node;
                    m_hItemAction = node;

                    objCol = (Itemarbo) ((InfosNode) (m_NodeAction.getUserObject())).m_InfosCol.m_ObjColumn;
                    if (objCol.m_VisualObjListener != null)
                        ((iItemarboListener) objCol.m_VisualObjListener).DeplacerDragDrop(objCol.m_VisualObjEvent);
                } else {
                    objCol = (Itemarbo) ((InfosNode) (node.getUserObject())).m_InfosCol.m_ObjColumn;
                }
                // The cursor follows the hovered node's column setting, m_AutoriserDragDrop.
                context.setCursor(objCol.m_AutoriserDragDrop ? DragSource.DefaultMoveDrop : DragSource.DefaultMoveNoDrop);
            }
        }
    }

    /**
     * Rebuilds every path from the row data held in m_List. The tree is emptied first, then rows
     * are re-added one at a time.
     */
    private void pv_ReconstruireListeArbo() {
        // Déclarations
        int numLigne;
        int numCol;
        int nbCol;
        int nbLigne;
        DefaultTreeModel model;
        DefaultMutableTreeNode root;

        // Init
        nbCol = m_List.getColumnCount();

        // Suppression de l'affichage
        model = (DefaultTreeModel) m_ObjScroll.m_ObjArb.getModel();
        root = (DefaultMutableTreeNode) model.getRoot();
        root.removeAllChildren();
        // Children were removed directly on the node, so the model must be told the structure
        // changed or the tree keeps showing stale rows.
        model.nodeStructureChanged(root);

        nbLigne = m_List.m_NbRows;
        // The row data stays in m_List. Only the count is reset and then raised one row at a time,
        // so path creation and the cell updates see only rows already rebuilt as neighbours.
        m_List.m_NbRows = 0;

        // parcours des lignes d'origine à restaurer
        for (numLigne = 0; numLigne < nbLigne; numLigne++) {
            m_List.m_NbRows++;

            // Création du chemin père fils
            pv_CreerCheminArbo(numLigne);

            // Mise à jour des propriétés des cellules de la ligne
            for (numCol = 0; numCol < nbCol; numCol++)
                pv_MajPropCellule(numCol, numLigne);
        }
    }

    /**
     * A component belongs to the item when it lies inside the tree and the node being edited
     * belongs to that item's column. When no editing is in progress, the selected node decides.
     */
    boolean isCompOwnedByItemarbo(Itemarbo ObjItem, Component ObjComp) {
        if (ObjComp == null) return (false);
        if (!m_ObjScroll.m_ObjArb.isAncestorOf(ObjComp)) return (false);

        InfosNode infosN;

        if (m_ObjScroll.m_ObjArb.isEditing()) {
            infosN = (InfosNode) ((DefaultMutableTreeNode) m_ObjScroll.
                    m_ObjArb.getEditingPath().getLastPathComponent()).getUserObject();
        } else {
            infosN = (InfosNode) ((DefaultMutableTreeNode) m_ObjScroll.
                    m_ObjArb.getSelectionPath().getLastPathComponent()).getUserObject();
        }
        return (infosN.m_InfosCol.m_ObjColumn == ObjItem);
    }

}
