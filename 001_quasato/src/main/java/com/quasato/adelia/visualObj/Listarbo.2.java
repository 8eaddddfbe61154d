package com.quasato.adelia.visualObj;

import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Shows list rows as tree paths. Each visible cell is a node, consecutive rows with the same
 * leading values share nodes, and each cell's InfosNode.m_TreeNode holds its node.
 */
public final class Listarbo extends aVisualObj
     implements MouseInputListener, FocusListener, TreeSelectionListener,
                                iVisualObjLst,
                                TreeWillExpandListener, TreeExpansionListener,
                                DragGestureListener, DragSourceListener, DropTargetListener,
                                CellEditorListener,
                                PropertyChangeListener{

  private ListarboScrollPane m_ObjScroll = new ListarboScrollPane(this);

  private VLstObjListarbo m_List = new VLstObjListarbo();

  // Tant que la déclaration est positionnée à vrai, les événements d'expansion sont déclarés
  private boolean m_DeclExpansionEvt = true;

  //--------------------------------------------------------------
  // DECLARATION METHODES GESTION NB DE LIGNES -----------------
  //--------------------------------------------------------------

  private int pv_RechNumColDiffSuiv(int Row){
    // recherche la première colonne visible dont la valeur diffère de celle de la ligne suivante
    int numColDiffSuiv=0;
    // Returns the first visible column where Row and Row+1 differ, or the column count if they
    // match everywhere. Example: A hidden, B equal, C different returns 2.
    int col;
    int nbCol = m_List.getColumnCount();
    while(numColDiffSuiv < nbCol){
      col = numColDiffSuiv;
      if(!((Itemarbo)m_List.getObjectColumn(col)).m_Visibilite){
        numColDiffSuiv++;
        continue;
      }
      // avance dans le tableau tant que valeur identiques à la ligne suivante
      if (pv_ValeursEgales(Row,Row+1,col)){
        // saute les éventuelles colonnes fusionnées
        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(col)).m_Fusion){
            numColDiffSuiv++;
            // Assumes every run of fused columns is closed by a non-fused column. The run and that
            // column form one node and are stepped over together.
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numColDiffSuiv)).m_Fusion){
              numColDiffSuiv++; // saute les colonnes fusionnées
            }
            numColDiffSuiv++;
        }
        else{
            numColDiffSuiv++;
        }
      }
      else{          // s'arrête : la méthode a trouvé la 1ère colonne qui a la valeur différente
        break;
      }
    }
    return numColDiffSuiv;
  }

  /**
   * Same walk as pv_RechNumColDiffSuiv, against Row-1.
   */
  private int pv_RechNumColDiffPrec(int Row){
    int numColDiffPrec=0;
    int col;
    int nbCol = m_List.getColumnCount();
    while(numColDiffPrec < nbCol){
      col = numColDiffPrec;
      if(!((Itemarbo)m_List.getObjectColumn(col)).m_Visibilite){
        numColDiffPrec++;
        continue;
      }
      // avance dans le tableau tant que valeur identiques à la ligne précédente
      if (pv_ValeursEgales(Row,Row-1,col)){
        // saute les éventuelles colonnes fusionnées
        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(col)).m_Fusion){
            numColDiffPrec++;
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numColDiffPrec)).m_Fusion){
              numColDiffPrec++; // saute les colonnes fusionnées
            }
            numColDiffPrec++;
        }
        else{
            numColDiffPrec++;
        }
      }
      else{          // s'arrête : la méthode a trouvé la 1ère colonne qui a la valeur différente
          break;
      }
    }
    return numColDiffPrec;
  }


  private boolean pv_ValeursEgales(int Row1, int Row2, int Col){
    // For a fused group, every column of the run and the non-fused column that closes it must
    // match. The first mismatch ends the scan.
    boolean egales = true;
    if (!((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(Col)).m_Fusion)
      return pv_ValeurEgale(Row1,Row2,Col);
    else{ // si colonnes fusionnées, les mots doivent être identiques sur tous les mots
      while (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(Col)).m_Fusion
             && egales){
        egales = pv_ValeurEgale(Row1,Row2,Col);
        Col++;
      }
      if (!egales) return false;
      else return pv_ValeurEgale(Row1,Row2,Col);
    }
  }

  private boolean pv_ValeurEgale(int Row1, int Row2, int Col){
    // A cell hidden by the break on either row counts as different, even with equal values.
    // Equality goes through compareTo, not equals.
    if (m_List.getInfosCell(Row1,Col).m_VisibiliteCoupure &&
        m_List.getInfosCell(Row2,Col).m_VisibiliteCoupure){
      if (((InfosNode)m_List.getValueAt(Row1,Col)).m_Value.compareTo(
          ((InfosNode)m_List.getValueAt(Row2,Col)).m_Value) == 0)
        return true;
    }
    return false;
  }

  private DefaultMutableTreeNode pv_AjouterItemTree(InfosNode infosNode,
                   DefaultMutableTreeNode ParentNode, int IndexPos){
    DefaultTreeModel model = (DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel();
    infosNode.m_TreeNode = new DefaultMutableTreeNode(infosNode);

    // -1 appends after the existing children; any other value is the child index.
    switch(IndexPos){
    case -1:
      model.insertNodeInto(infosNode.m_TreeNode,ParentNode,model.getChildCount(ParentNode));
      break;
    default:
      model.insertNodeInto(infosNode.m_TreeNode,ParentNode,IndexPos);
      break;
    }

    if (ParentNode.isRoot()){
      if (ParentNode.getChildCount() == 1){   // si c'est le premier noeud de la racine, il faut étendre la racine
        // bloque la déclaration des événements d'expansion pendant cette expansion
        m_DeclExpansionEvt = false;
        m_ObjScroll.m_ObjArb.expandPath(new TreePath(ParentNode.getPath()));
        m_DeclExpansionEvt = true;
      }
    }

    return infosNode.m_TreeNode;
  }

  private void pv_AjouterPremChemin(){
    // remplit la première ligne dans le cas où l'arbre est vide
    DefaultMutableTreeNode hItemParent;
    InfosNode infosNode;
    int IndexPos = 0; // toujours l'index, spécifique à l'insertion de la 1ère ligne
    DefaultMutableTreeNode hItem = (DefaultMutableTreeNode)
          m_ObjScroll.m_ObjArb.getModel().getRoot();
    hItemParent = hItem;
    int numCol;
    int nbCol = m_List.getColumnCount();
    if ((numCol = pv_RechercherPremColVisible()) == -1)
      return;
    while (numCol < nbCol){
      if (!((Itemarbo)m_List.getObjectColumn(numCol)).m_Visibilite
      || !m_List.getInfosCell(0,numCol).m_VisibiliteCoupure){
        numCol++;
      }
      else{
        infosNode = (InfosNode)m_List.getValueAt(0,numCol);
        hItemParent = pv_AjouterItemTree(infosNode,hItemParent,IndexPos);

        // Every column of a fused group points to the node created for its first column.
        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
            numCol++;
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
              ((InfosNode)m_List.getValueAt(0,numCol)).m_TreeNode = hItemParent;
              numCol++; // saute les colonnes fusionnées
            }
            ((InfosNode)m_List.getValueAt(0,numCol)).m_TreeNode = hItemParent;
            numCol++;
        }
        else{
            numCol++;
        }
      }
    }
  }

  private int pv_RechercherPremColVisible(){
    int nbCol = m_List.getColumnCount();
    int numCol=0;
    while (numCol < nbCol){
      if (!((Itemarbo)m_List.getObjectColumn(numCol)).m_Visibilite){
        numCol++;
      }
      else
        break;
    }
    // -1 when no column is visible; the path builders then add nothing.
    return numCol<nbCol ? numCol : -1;
  }

  private void pv_AjouterTeteFinChemin(int Row){
    int numCol;
    int nbCol = m_List.getColumnCount();
    // Row 0 and the last row compare only with their single neighbour. At the head, new nodes go
    // to index 0, before the neighbour's node. At the end, -1 appends them.
    boolean valEgalesAvant = true;
    int IndexPos = 0;      // seul cas où l'index a une vraie valeur : ajout d'une nouvelle tête

    DefaultMutableTreeNode hItemParent;
    DefaultMutableTreeNode hItem = (DefaultMutableTreeNode)
          m_ObjScroll.m_ObjArb.getModel().getRoot();
    hItemParent = hItem;

    DefaultMutableTreeNode hChild;

    InfosNode infosNode;
    int rowAvantApres = (Row == 0) ? Row+1 : Row-1; // si fin de tableau, regarde au dessus, sinon en dessous si début de tableau

    if ((numCol = pv_RechercherPremColVisible()) == -1)
      return;
    while (numCol < nbCol){
      if (!((Itemarbo)m_List.getObjectColumn(numCol)).m_Visibilite
      || !m_List.getInfosCell(Row,numCol).m_VisibiliteCoupure){
        numCol++;
      }
      else{
        infosNode = (InfosNode)m_List.getValueAt(Row,numCol);
        // After the first differing column the shortcut stops comparing, so every later column
        // gets a new node.
        if (valEgalesAvant && (valEgalesAvant = pv_ValeursEgales(Row,rowAvantApres,numCol))) {
          hChild = ((InfosNode)m_List.getValueAt(Row == 0 ? Row+1 : Row-1,numCol)).m_TreeNode;
          infosNode.m_TreeNode = hChild;
          hItemParent = hChild;
          // en tête de tableau, le noeud partagé passe à la nouvelle ligne
          if (Row == 0)
            pv_ChangerlParamItemTree(rowAvantApres,Row,numCol);
        }
        else
          hItemParent = pv_AjouterItemTree(infosNode,hItemParent,Row == 0 ? IndexPos : -1);

        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
            numCol++;
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
              ((InfosNode)m_List.getValueAt(Row,numCol)).m_TreeNode = hItemParent;
              numCol++; // saute les colonnes fusionnées
            }
            ((InfosNode)m_List.getValueAt(Row,numCol)).m_TreeNode = hItemParent;
            numCol++;
        }
        else{
            numCol++;
        }
      }
    }
  }

  // retourne l'indice de la colonne à égalité partielle
  private int pv_AjouterPrecChemin(int NumLigne){
    // Links row NumLigne under the previous row, reusing its nodes while values match and then
    // inserting new ones. Needs rows NumLigne-1 and NumLigne+1. Returns the column where the new
    // row left a node shared by those two rows, or -1.
    boolean valEgalesAvant = true;
    boolean valEgalesApres = false;
    DefaultMutableTreeNode hItem;
    DefaultMutableTreeNode hItemParent;
    int numColDiff = -1;

    int IndexPos=0;

    // recherche le premier parent à recopier : est une feuille visible
    int numColPremVisible = pv_RechercherPremColVisible();

    hItem = ((InfosNode)m_List.getValueAt(NumLigne-1,numColPremVisible)).m_TreeNode;

    // insertion de la première cellule sur la nouvelle ligne
    hItemParent = hItem;
    ((InfosNode)m_List.getValueAt(NumLigne,numColPremVisible)).m_TreeNode = hItemParent;
    DefaultMutableTreeNode hItemApres;
    int numCol = 0;
    int numLigneVoisin = NumLigne-1;
    int indexCol;
    int nbCol = m_List.getColumnCount();

   while (numCol < nbCol){
      if (!((Itemarbo)m_List.getObjectColumn(numCol)).m_Visibilite
      || !m_List.getInfosCell(NumLigne,numCol).m_VisibiliteCoupure){
        numCol++;
      }
      else{
        // Once a column differs, valEgalesAvant stays false and the comparison is short-circuited,
        // so every later column gets a new node.
        if (valEgalesAvant && (valEgalesApres = pv_ValeursEgales(NumLigne,numLigneVoisin,numCol)))
          hItemParent = ((InfosNode)m_List.getValueAt(NumLigne-1,numCol)).m_TreeNode;
        else{
          if (valEgalesAvant && !valEgalesApres){
            // on ne saute que les colonnes invisibles
            indexCol = 0;
            // Measures how far rows NumLigne-1 and NumLigne+1 shared their path, with the same
            // walk as pv_RechNumColDiffSuiv.
            while(indexCol < nbCol){
              if (!((Itemarbo)m_List.getObjectColumn(indexCol)).m_Visibilite){
                indexCol++;
                continue;
              }
              // avance dans le tableau tant que les deux lignes voisines ont des valeurs identiques
              if (pv_ValeursEgales(NumLigne+1,numLigneVoisin,indexCol)){
                // saute les éventuelles colonnes fusionnées
                if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(indexCol)).m_Fusion){
                    indexCol++;
                    while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(indexCol)).m_Fusion){
                      indexCol++; // saute les colonnes fusionnées
                    }
                    indexCol++;
                }
                else{
                    indexCol++;
                }
              }
              else{          // s'arrête : la méthode a trouvé la 1ère colonne qui a la valeur différente
                break;
              }
            }

            // les lignes voisines partageaient cette colonne : la suite de l'arbre est à reconstruire
            if(indexCol > 0 && numCol < indexCol){
                numColDiff = numCol;
            }

            valEgalesAvant = false;
            // The first new node goes right after the previous row's node at this level, which
            // keeps tree order equal to row order.
            hItemApres = ((InfosNode)m_List.getValueAt(NumLigne-1,numCol)).m_TreeNode;
            IndexPos = hItemApres.getParent().getIndex(hItemApres)+1;
          }
          else
            IndexPos = 0;
          // Below the first new node the parent is freshly created, so index 0 is its only slot.
          hItemParent = pv_AjouterItemTree((InfosNode)m_List.getValueAt(NumLigne,numCol),
                                        hItemParent,IndexPos);
        }
        // affecte le père éventuellement trouvé ou créé
        ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;

        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
            numCol++;
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
              ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
              numCol++; // saute les colonnes fusionnées
            }
            ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
            numCol++;
        }
        else{
            numCol++;
        }
      }
    }
    return numColDiff;
  }

  //----------------------------------------------
  // crée dans l'arbre le chemin d'une ligne ajoutée
  public void pv_CreerCheminArbo(int Row){

    // The row is already counted here, so a count of one means the root has no path yet.
    if(m_List.m_NbRows == 1){
      pv_AjouterPremChemin();
      return;
    }

      // A row at either end has only one neighbour to share a prefix with.
      if(Row == 0 || Row == m_List.m_NbRows-1){
        pv_AjouterTeteFinChemin(Row);
        return;
      }

      // Both results are at least the first visible column because hidden columns are skipped. A
      // result equal to it means no shared first level.
      int numColPremVisible = pv_RechercherPremColVisible();
      int numColDiffPrec = pv_RechNumColDiffPrec(Row);
      int numColDiffSuiv = pv_RechNumColDiffSuiv(Row);

      // Example with visible columns A,B: rows (x,1), new (x,2), (y,5) give 1 with the previous
      // row and 0 with the next, so the new row hangs under the previous row's x node. A tie goes
      // to the previous row.
      if (numColDiffPrec >= numColDiffSuiv
      && numColDiffPrec > numColPremVisible){   // si l'égalité des colonnes est plus longue avec la ligne précédente
        // ajouter le noeud enfant
        int numColDiff = pv_AjouterPrecChemin(Row);
        // -1 means the new row split no node that rows Row-1 and Row+1 shared, so nothing below
        // needs rebuilding.
        if(numColDiff != -1)
          pv_ReconstruireCheminArbo(Row+1,numColDiff);
        return;
      }
      else if (numColDiffPrec < numColDiffSuiv
      && numColDiffSuiv > numColPremVisible){  // si l'égalité des colonnes est plus longue avec la ligne suivante
        // ajouter le noeud enfant
        pv_AjouterSuivChemin(Row);
        return;
      }
      else {
        // ajouter le noeud enfant
        int numColDiff = pv_AjouterNouvChemin(Row);

        // faire une re-génération si les deux lignes voisines d'ajout sont égales
        if(pv_ValeursEgales(Row-1,Row+1,numColDiff)){
          // Example: rows (x,1), new (w,2), (x,3). Neither neighbour shares column A, so w becomes
          // a new top node after row 0's x. Rows 0 and 2 still match on A, so row 2's path is
          // rebuilt from that column.
          pv_ReconstruireCheminArbo(Row+1,numColDiff);
        }
        return;
      }
  }

  /**
   * Mirror of pv_AjouterPrecChemin for a row that shares its longer prefix with the next row.
   * Needs row NumLigne+1.
   */
  private void pv_AjouterSuivChemin(int NumLigne){
    boolean valEgalesAvant = true;
    boolean valEgalesApres = false;

    // recherche le premier parent à recopier : est une feuille visible
    int numColPremVisible = pv_RechercherPremColVisible();
    DefaultMutableTreeNode hItem = ((InfosNode)m_List.getValueAt(NumLigne+1,numColPremVisible)).m_TreeNode;

    // insertion de la première cellule sur la nouvelle ligne
    DefaultMutableTreeNode hItemParent = hItem;
    ((InfosNode)m_List.getValueAt(NumLigne,numColPremVisible)).m_TreeNode = hItemParent;

    int numCol = 0;
    int numLigneVoisin = NumLigne+1;
    int nbCol = m_List.getColumnCount();
    while (numCol < nbCol){
      if (!((Itemarbo)m_List.getObjectColumn(numCol)).m_Visibilite
      || !m_List.getInfosCell(NumLigne,numCol).m_VisibiliteCoupure){
        numCol++;
      }
      else{
        if (valEgalesAvant && (valEgalesApres = pv_ValeursEgales(NumLigne,numLigneVoisin,numCol))){
          hItemParent = ((InfosNode)m_List.getValueAt(NumLigne+1,numCol)).m_TreeNode;
          ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
          // ne faire le changement de lParamItemTree que si le noeud n'est pas partagé avec la ligne précédente
          if(NumLigne>0){
            if(hItemParent
            != ((InfosNode)m_List.getValueAt(NumLigne-1,numCol)).m_TreeNode)
            pv_ChangerlParamItemTree(numLigneVoisin, NumLigne, numCol);
          }
        }
        else{
          if (valEgalesAvant && !valEgalesApres){
            valEgalesAvant = false;
          }
          // Index 0 puts the first new node before the next row's node. Deeper nodes go under
          // fresh parents.
          hItemParent = pv_AjouterItemTree((InfosNode)m_List.getValueAt
                                                    (NumLigne,numCol),hItemParent,0);
        }

        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
            numCol++;
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
              ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
              numCol++; // saute les colonnes fusionnées
            }
            ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
            numCol++;
        }
        else{
            numCol++;
        }
      }
    }
  }

  private int pv_AjouterNouvChemin(int NumLigne){
    // Used for a row that shares no first-level value with either neighbour. Returns the first
    // visible column, where the new top node sits.
    DefaultMutableTreeNode hItem = (DefaultMutableTreeNode)
          m_ObjScroll.m_ObjArb.getModel().getRoot();

    // insertion de la première cellule sur la nouvelle ligne
    DefaultMutableTreeNode hItemParent = hItem;
    DefaultMutableTreeNode hItemApres;

    int numCol = 0;
    int nbCol = m_List.getColumnCount();
    int indexPos;
    int numColPremVisible = pv_RechercherPremColVisible();
    while (numCol < nbCol){
      if (!((Itemarbo)m_List.getObjectColumn(numCol)).m_Visibilite
      || !m_List.getInfosCell(NumLigne,numCol).m_VisibiliteCoupure)
        numCol++;
      else{
        if (numCol == numColPremVisible){
          hItemApres = ((InfosNode)m_List.getValueAt(NumLigne-1,numCol)).m_TreeNode;
          // insère juste après le noeud de la ligne précédente
          indexPos = hItemApres.getParent().getIndex(hItemApres)+1;
        }
        else
          indexPos = 0;
        hItemParent = pv_AjouterItemTree((InfosNode)m_List.getValueAt
                                                    (NumLigne,numCol),hItemParent,indexPos);

        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
            numCol++;
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
              ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
              numCol++; // saute les colonnes fusionnées
            }
            ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
            numCol++;
        }
        else{
            numCol++;
        }
      }
    }
    return numColPremVisible;
  }

  //-----------------------------------------------------------------
  // supprime le sous-arbre d'une ligne à partir de la colonne suivant NumCol
  private void pv_SupprimerSousArbre(int NumLigne, int NumCol){
    DefaultTreeModel model = (DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel();
    int nbCol = m_List.getColumnCount();

    NumCol++;     // commence à partir de la colonne suivante
    // jusqu'à ce qu'une colonne soit visible
    while(NumCol<nbCol && (!((Itemarbo)m_List.getObjectColumn(NumCol)).m_Visibilite
                           || ((((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol)).m_Fusion
                                || ((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol-1)).m_Fusion)
                               && (!((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol)).m_Fusion
                                   || ((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol-1)).m_Fusion))))
      NumCol++;

    if(NumCol<nbCol){
      DefaultMutableTreeNode hItem = ((InfosNode)m_List.getValueAt(NumLigne,NumCol)).m_TreeNode;
      DefaultMutableTreeNode hItemSuivant;

      // Every later sibling under the same parent is detached with its whole subtree, not only
      // this row's node.
      while ((hItemSuivant = hItem.getNextSibling()) != null)
        model.removeNodeFromParent(hItemSuivant);
      // Needs NumLigne >= 2. If the node is shared with the row two above, removing it would cut
      // that row's path, so the removal moves down to the first column where the two rows hold
      // different nodes.
      if(hItem == ((InfosNode)m_List.getValueAt(NumLigne-2,NumCol)).m_TreeNode){       // si c'est le même père, il faut chercher plus loin
        NumCol++;
        while(NumCol < nbCol){
          // Same column rule as the scan above: visible, shown by the break, and not preceded by a
          // fused column.
          if ((((Itemarbo)m_List.getObjectColumn(NumCol)).m_Visibilite)
          && m_List.getInfosCell(NumLigne,NumCol).m_VisibiliteCoupure
          && (!(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol)).m_Fusion
                || ((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol-1)).m_Fusion)
              || (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol)).m_Fusion
                  && !((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol-1)).m_Fusion))){
            if (((InfosNode)m_List.getValueAt(NumLigne,NumCol)).m_TreeNode
                != ((InfosNode)m_List.getValueAt(NumLigne-2,NumCol)).m_TreeNode){
              // retire le premier noeud (et tous ses fils) différent de celui d'avant
              model.removeNodeFromParent(((InfosNode)m_List.getValueAt(NumLigne,NumCol)).m_TreeNode);
              return;
            }
            NumCol++;
          }
          else{
            NumCol++;
          }
        }
        return;
      }
      // This node is not shared with row NumLigne-2, so it goes with all its children.
      model.removeNodeFromParent(hItem);
    }
  }

  //-------------------------------------------------
  // met à jour les attributs graphiques mémorisés de la cellule
  private void pv_MajPropMemCellule(int NumCol, int NumLigne) {
    pv_FixerPropCellule(NumCol,NumLigne);
  }
}
