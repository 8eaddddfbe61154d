package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualVariant;
import com.quasato.common.type.HaString;
import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Classe : TreeView.
  */
public final class Treeview extends aVisualObj implements
        MouseInputListener, FocusListener,
        DragGestureListener, DragSourceListener, DropTargetListener,
        TreeExpansionListener, CellEditorListener,
        TreeSelectionListener,
        ActionListener {

    // structures et variables de classe
    private boolean m_ArretTab = true;
    /**
     * By default the tree is a Tab stop, and check boxes, single-click expansion and the context
     * menu are off until turned on.
     */
    private boolean m_Checkbox = false;
    private boolean m_SingleExpand = false;
    private boolean m_DeclEvtMenuContextuel = false;
    private TreeviewScrollPane m_ObjScroll = new TreeviewScrollPane(this);
    /**
     * This is the node targeted by the last context-menu right-click or check box toggle. It is
     * null after a right-click on empty space.
     */
    private DefaultMutableTreeNode m_NodeAction;

    /**
     * Classe interne : ParamFixerTexte.
     */
    private class ParamFixerTexte extends ParamVisualObj {

        /**
         * Values are stored and read by parameter position. Here each type has one field, so
         * PosParam is ignored and any int, object or short position uses that field.
         */
        int m_IdElement;
        HaString m_Texte;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setObjectParam(Object Value, int PosParam) {
            // The value must be a HaString or the cast throws ClassCastException. A null value is
            // stored as null.
            m_Texte = (HaString) Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public Object getObjectParam(int PosParam) {
            return m_Texte;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamFixerVariableAssociee.
     */
    private class ParamFixerVariableAssociee extends ParamVisualObj {

        int m_IdElement;
        VisualVariant m_Variable;
        VisualVariant m_Lg;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setObjectParam(Object Value, int PosParam) {
            // Object positions 2 and 3 hold m_Variable and m_Lg. Any other position is dropped on
            // set and read back as null.
            switch (PosParam) {
                case 2:
                    m_Variable = (VisualVariant) Value;
                    break;
                case 3:
                    m_Lg = (VisualVariant) Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public Object getObjectParam(int PosParam) {
            Object rc = null;

            switch (PosParam) {
                case 2:
                    rc = m_Variable;
                    break;
                case 3:
                    rc = m_Lg;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamParcourir.
     */
    private class ParamParcourir extends ParamVisualObj {

        int m_IdElement;
        short m_Parcours;
        VisualVariant m_TabId;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            // Short positions 2 and 4 hold m_Parcours and m_CodeRet. Any other short position is
            // dropped and read back as 0. The int and object setters ignore PosParam.
            switch (PosParam) {
                case 2:
                    m_Parcours = Value;
                    break;
                case 4:
                    m_CodeRet = Value;
                    break;
                default:
                    break;
            }
        }

        public void setObjectParam(Object Value, int PosParam) {
            m_TabId = (VisualVariant) Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public short getShortParam(int PosParam) {
            short rc = 0;

            switch (PosParam) {
                case 2:
                    rc = m_Parcours;
                    break;
                case 4:
                    rc = m_CodeRet;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public Object getObjectParam(int PosParam) {
            return m_TabId;
        }
    }

    /**
     * Classe interne : ParamRecupererCaseACocher.
     */
    private class ParamRecupererCaseACocher extends ParamVisualObj {

        int m_IdElement;
        boolean m_Coche;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setBoolParam(boolean Value, int PosParam) {
            m_Coche = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public boolean getBoolParam(int PosParam) {
            return m_Coche;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererCouleurFond.
     */
    private class ParamRecupererCouleurFond extends ParamVisualObj {

        int m_IdElement;
        int m_CouleurFond;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            // Int positions 1 and 2 hold the element id and m_CouleurFond. Any other position is
            // dropped and read back as 0.
            switch (PosParam) {
                case 1:
                    m_IdElement = Value;
                    break;
                case 2:
                    m_CouleurFond = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdElement;
                    break;
                case 2:
                    rc = m_CouleurFond;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererCouleurTexte.
     */
    private class ParamRecupererCouleurTexte extends ParamVisualObj {

        int m_IdElement;
        int m_CouleurTexte;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            // Int positions 1 and 2 hold the element id and m_CouleurTexte. Any other position is
            // dropped and read back as 0.
            switch (PosParam) {
                case 1:
                    m_IdElement = Value;
                    break;
                case 2:
                    m_CouleurTexte = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdElement;
                    break;
                case 2:
                    rc = m_CouleurTexte;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererDescription.
     */
    private class ParamRecupererDescription extends ParamVisualObj {

        int m_IdElement;
        short m_Desc;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            // Short positions 2 and 3 hold m_Desc and m_CodeRet. Any other short position is
            // dropped and read back as 0.
            switch (PosParam) {
                case 2:
                    m_Desc = Value;
                    break;
                case 3:
                    m_CodeRet = Value;
                    break;
                default:
                    break;
            }
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public short getShortParam(int PosParam) {
            short rc = 0;

            switch (PosParam) {
                case 2:
                    rc = m_Desc;
                    break;
                case 3:
                    rc = m_CodeRet;
                    break;
                default:
                    break;
            }
            return rc;
        }
    }

    /**
     * Classe interne : ParamRecupererDragDrop.
     */
    private class ParamRecupererDragDrop extends ParamVisualObj {

        int m_IdElement;
        boolean m_Action;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setBoolParam(boolean Value, int PosParam) {
            m_Action = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public boolean getBoolParam(int PosParam) {
            return m_Action;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererEdition.
     */
    private class ParamRecupererEdition extends ParamVisualObj {

        int m_IdElement;
        boolean m_Action;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setBoolParam(boolean Value, int PosParam) {
            m_Action = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public boolean getBoolParam(int PosParam) {
            return m_Action;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererFils.
     */
    private class ParamRecupererFils extends ParamVisualObj {

        int m_IdPere;
        boolean m_Position;
        int m_IdRes;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            // Int positions 1 and 3 hold m_IdPere and m_IdRes, and any other int position reads
            // back as 0. The boolean is stored whatever its position.
            switch (PosParam) {
                case 1:
                    m_IdPere = Value;
                    break;
                case 3:
                    m_IdRes = Value;
                    break;
                default:
                    break;
            }
        }

        public void setBoolParam(boolean Value, int PosParam) {
            m_Position = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdPere;
                    break;
                case 3:
                    rc = m_IdRes;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public boolean getBoolParam(int PosParam) {
            return m_Position;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererImage.
     */
    private class ParamRecupererImage extends ParamVisualObj {

        int m_IdElement;
        short m_Etat;
        int m_IdImage;
        short m_CodeRet;

        /**
         * Int positions 1 and 3 hold the element id and m_IdImage, while short positions 2 and 4
         * hold m_Etat and m_CodeRet. Unlisted positions read back as 0.
         */
        public void setIntParam(int Value, int PosParam) {
            switch (PosParam) {
                case 1:
                    m_IdElement = Value;
                    break;
                case 3:
                    m_IdImage = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            switch (PosParam) {
                case 2:
                    m_Etat = Value;
                    break;
                case 4:
                    m_CodeRet = Value;
                    break;
                default:
                    break;
            }
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdElement;
                    break;
                case 3:
                    rc = m_IdImage;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            short rc = 0;

            switch (PosParam) {
                case 2:
                    rc = m_Etat;
                    break;
                case 4:
                    rc = m_CodeRet;
                    break;
                default:
                    break;
            }
            return rc;
        }
    }

    /**
     * Classe interne : ParamRecupererNbFils.
     */
    private class ParamRecupererNbFils extends ParamVisualObj {

        int m_IdElement;
        short m_Res;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            // Short positions 2 and 3 hold m_Res and m_CodeRet. Any other short position is
            // dropped and read back as 0.
            switch (PosParam) {
                case 2:
                    m_Res = Value;
                    break;
                case 3:
                    m_CodeRet = Value;
                    break;
                default:
                    break;
            }
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public short getShortParam(int PosParam) {
            short rc = 0;

            switch (PosParam) {
                case 2:
                    rc = m_Res;
                    break;
                case 3:
                    rc = m_CodeRet;
                    break;
                default:
                    break;
            }
            return rc;
        }
    }

    /**
     * Classe interne : ParamRecupererParent.
     */
    private class ParamRecupererParent extends ParamVisualObj {

        int m_IdElement;
        int m_Res;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            // Int positions 1 and 2 hold the element id and m_Res. Any other position is dropped
            // and read back as 0.
            switch (PosParam) {
                case 1:
                    m_IdElement = Value;
                    break;
                case 2:
                    m_Res = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdElement;
                    break;
                case 2:
                    rc = m_Res;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererPrecedent.
     */
    private class ParamRecupererPrecedent extends ParamVisualObj {

        int m_IdElement;
        int m_Res;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            // Int positions 1 and 2 hold the element id and m_Res. Any other position is dropped
            // and read back as 0.
            switch (PosParam) {
                case 1:
                    m_IdElement = Value;
                    break;
                case 2:
                    m_Res = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdElement;
                    break;
                case 2:
                    rc = m_Res;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererProfondeur.
     */
    private class ParamRecupererProfondeur extends ParamVisualObj {

        int m_IdElement;
        short m_Res;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            // Short positions 2 and 3 hold m_Res and m_CodeRet. Any other short position is
            // dropped and read back as 0.
            switch (PosParam) {
                case 2:
                    m_Res = Value;
                    break;
                case 3:
                    m_CodeRet = Value;
                    break;
                default:
                    break;
            }
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public short getShortParam(int PosParam) {
            short rc = 0;

            switch (PosParam) {
                case 2:
                    rc = m_Res;
                    break;
                case 3:
                    rc = m_CodeRet;
                    break;
                default:
                    break;
            }
            return rc;
        }
    }

    /**
     * Classe interne : ParamRecupererSuivant.
     */
    private class ParamRecupererSuivant extends ParamVisualObj {

        int m_IdElement;
        int m_Res;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            // Int positions 1 and 2 hold the element id and m_Res. Any other position is dropped
            // and read back as 0.
            switch (PosParam) {
                case 1:
                    m_IdElement = Value;
                    break;
                case 2:
                    m_Res = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdElement;
                    break;
                case 2:
                    rc = m_Res;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererTexte.
     */
    private class ParamRecupererTexte extends ParamVisualObj {

        int m_IdElement;
        HaString m_Texte;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setObjectParam(Object Value, int PosParam) {
            m_Texte = (HaString) Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public Object getObjectParam(int PosParam) {
            return m_Texte;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererVariableAssociee.
     */
    private class ParamRecupererVariableAssociee extends ParamVisualObj {

        int m_IdElement;
        VisualVariant m_Variable;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setObjectParam(Object Value, int PosParam) {
            // The value must be a VisualVariant or the cast fails. The position is ignored, so any
            // object position overwrites m_Variable.
            m_Variable = (VisualVariant) Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public Object getObjectParam(int PosParam) {
            return m_Variable;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamSupprimer.
     */
    private class ParamSupprimer extends ParamVisualObj {

        int m_IdElement;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamTrier.
     */
    private class ParamTrier extends ParamVisualObj {

        int m_IdElement;
        boolean m_Asc;
        boolean m_Profond;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setBoolParam(boolean Value, int PosParam) {
            // Boolean positions 2 and 3 hold m_Asc and m_Profond. Any other position is dropped
            // and read back as false.
            switch (PosParam) {
                case 2:
                    m_Asc = Value;
                    break;
                case 3:
                    m_Profond = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public boolean getBoolParam(int PosParam) {
            boolean rc = false;

            switch (PosParam) {
                case 2:
                    rc = m_Asc;
                    break;
                case 3:
                    rc = m_Profond;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : TreeviewSwing .
     */
    private static class TreeviewSwing extends JTree {

        // structures et variables de classe
        boolean m_SelNodeOnFocus;
        int m_XMousePos;
        int m_YMousePos;
        private final Treeview treeview;

        /**
         * Focus events are enabled so that processFocusEvent runs, even when no focus listener is
         * attached.
         */
        TreeviewSwing(Treeview treeview, TreeNode Root) {
            // Appel au constructeur de la classe mère
            super(Root);
            this.treeview = treeview;
            m_SelNodeOnFocus = false;
            // ajout des événements de focus
            enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        }

        // Gestion du focus
        public boolean isFocusTraversable() {
            // Arrow-key navigation must be able to reach the tree even when m_ArretTab removes it
            // from the Tab order.
            if (VisualFocusMgr.getArrowDownRightKey()
                    || VisualFocusMgr.getArrowUpLeftKey()) {
                return true;
            } else {
                return this.treeview.m_ArretTab;
            }
        }

        /**
         * On focus gain, the first row is selected only once and only if nothing is selected.
         * Swing then handles the event as usual.
         */
        protected void processFocusEvent(FocusEvent e) {
            if (e.getID() == FocusEvent.FOCUS_GAINED) {
                // s'il n'y a pas de selection, sélectionne
                // la premiere ligne.
                if (!m_SelNodeOnFocus
                        && isSelectionEmpty()
                        && getRowCount() != 0) {
                    // This runs only when the selection is empty and the tree has rows. For an
                    // empty tree the flag stays false, so a later focus gain can still select row
                    // 0.
                    setSelectionRow(0);
                    // The flag is set so that later focus gains keep the selection state the user
                    // left, including an empty one.
                    m_SelNodeOnFocus = true;
                }
            }
            // laisse swing traiter l'événement
            super.processFocusEvent(e);
        }

        /**
         * The pointer position is stored before the enabled check, so it stays current even while
         * the tree is disabled.
         */
        protected void processMouseMotionEvent(MouseEvent e) {
            // mémorise pos souris
            m_XMousePos = e.getX();
            m_YMousePos = e.getY();
            // node & sub-nodes disabled if tree is disabled
            if (!this.treeview.m_ObjScroll.m_ObjArb.isEnabled()) {
                // consomme l'event
                e.consume();
            } else {
                // laisse swing traiter l'evenement
                super.processMouseMotionEvent(e);
            }
        }

        /**
         * The order is: the disabled check, then the context menu on right release, then the check
         * box toggle on left press, then single-click expansion on any press. The last two can end
         * handling without reaching the final super call.
         */
        protected void processMouseEvent(MouseEvent e) {
            // node & sub-nodes disabled if tree is disabled
            if (!this.treeview.m_ObjScroll.m_ObjArb.isEnabled()) {
                // consomme l'event
                e.consume();
            } else {
                // Menu contextuel
                if (this.treeview.m_DeclEvtMenuContextuel
                        && e.getID() == MouseEvent.MOUSE_RELEASED
                        && SwingUtilities.isRightMouseButton(e)) {
                    // Mémorise le noeud sous la souris
                    TreePath path = getPathForLocation(e.getX(), e.getY());
                    // A right-click on empty space sets m_NodeAction to null, so the context menu
                    // handler must accept null. No return follows, so the release still reaches
                    // Swing's own handling below.
                    if (path != null) {
                        this.treeview.m_NodeAction
                                = (DefaultMutableTreeNode) path.getLastPathComponent();
                    } else {
                        this.treeview.m_NodeAction = null;
                    }
                    // Affiche le menu contextuel
                    ((iTreeviewListener) this.treeview.m_VisualObjListener).MenuContextuel(this.treeview.m_VisualObjEvent);
                }

                // checkbox
                if (this.treeview.m_Checkbox
                        && e.getID() == MouseEvent.MOUSE_PRESSED
                        && SwingUtilities.isLeftMouseButton(e)) {
                    // determine si clic in icone ou pas
                    TreePath path = getPathForLocation(e.getX(), e.getY());
                    if (path != null) {
                        Rectangle rect = getUI().getPathBounds(this, path);
                        // When m_Checkbox is on, the installed cell renderer must be a
                        // RendererCheckCellTree or this cast fails. Its check box's preferred
                        // width sets the size of the clickable zone.
                        RendererCheckCellTree render
                                = (RendererCheckCellTree) getCellRenderer();
                        Dimension dim = render.m_Check.getPreferredSize();

                        // Only a press on the check box part of the row toggles it. For example,
                        // with row bounds starting at x=40 and a 13-pixel-wide check box, presses
                        // at x 40 to 52 toggle, and a press at x=53 on the label falls through to
                        // normal handling.
                        if (e.getX() < rect.x + dim.width) {
                            // toggle le isChecked
                            this.treeview.m_NodeAction
                                    = (DefaultMutableTreeNode) path.getLastPathComponent();
                            // The node's user object must be an InfosNode. m_NodeAction is set
                            // before the listener is called, so the listener can read the toggled
                            // node.
                            InfosNode infos
                                    = (InfosNode) this.treeview.m_NodeAction.getUserObject();

                            if (infos.m_isChecked) {
                                infos.m_isChecked = false;
                                if (this.treeview.m_VisualObjListener != null) {
                                    ((iTreeviewListener) this.treeview.m_VisualObjListener).ElementDecoche(this.treeview.m_VisualObjEvent);
                                }
                            } else {
                                infos.m_isChecked = true;
                                if (this.treeview.m_VisualObjListener != null) {
                                    ((iTreeviewListener) this.treeview.m_VisualObjListener).ElementCoche(this.treeview.m_VisualObjEvent);
                                }
                            }
                            // Consuming and returning keeps Swing from also selecting the row or
                            // changing its expansion, and skips the single-click expansion below.
                            e.consume();
                            // Only the clicked row's bounds are repainted, which is enough to draw
                            // the new check state.
                            repaint(rect);
                            return;
                        }
                    }
                }

                // deplie le node sur one click
                if (this.treeview.m_SingleExpand && e.getID() == MouseEvent.MOUSE_PRESSED) {
                    // patch pour bypasser le toggle standard
                    // mémorise le path selectionné le cas echeant
                    TreePath pathAvant = getSelectionPath();

                    // laisse swing traiter l'evenement
                    super.processMouseEvent(e);

                    // récupére ensuite le selection path
                    TreePath pathApres = getSelectionPath();

                    // deux cas possibles:
                    // soit on n'a pas selectionné le meme node, soit on l'a
                    // re-selectionné
                    if (pathAvant != pathApres) {
                        // cas 1: selection différente:
                        // on va devoir deselectionner le
                        // node précédent le cas echeant puis toggle
                        // le node pour etat contraire

                        // 1. deselectionne le node s'il avait
                        // été selectionné
                        if (pathAvant != null) {
                            // verifie d'abord que le node précédent ne soit
                            // pas un parent du node courant
                            // sinon on va refermer le node parent !
                            if (pathAvant.isDescendant(pathApres)) {
                                // The new selection lies under the previously selected node.
                                // Returning here keeps that ancestor open, and also leaves the
                                // newly selected node's expansion unchanged.
                                return;
                            }
                            // The previously selected node is closed, so only the branch holding
                            // the current selection stays open.
                            collapsePath(pathAvant);
                        }

                        // 2. toggle le node sélectionné
                        if (isCollapsed(pathApres)) {
                            // super.processMouseEvent has already run above, so the return after
                            // this toggle keeps the event from going to Swing a second time.
                            expandPath(pathApres);
                        } else {
                            collapsePath(pathApres);
                        }

                        // on sort immédiate
                        return;
                    } else {
                        // cas 2: selection identique
                        if (pathAvant != null
                                && pathAvant.equals(getPathForLocation(e.getX(), e.getY()))) {
                            // on n'a cliqué bien sur le bon node
                            if (isCollapsed(pathApres)) {
                                // The selection did not change, so the node is toggled only when
                                // the press landed on it. A press on empty space, or on a row that
                                // did not take the selection, leaves expansion as it is.
                                expandPath(pathApres);
                            } else {
                                collapsePath(pathApres);
                            }
                        }
                        // on sort immédiate
                        return;
                    }
                }

                // laisse swing traiter l'evenement
                super.processMouseEvent(e);
            }
        }

        public void setFont(Font f) {
            // The renderer is read before super.setFont and updated only when one is installed. It
            // must be a DefaultTreeCellRenderer or the cast fails. Passing the font to it keeps
            // cell text in the same font as the tree.
            DefaultTreeCellRenderer renderer
                    = (DefaultTreeCellRenderer) getCellRenderer();
            super.setFont(f);
            if (renderer != null) {
                renderer.setFont(f);
            }
        }

        /**
         * Mouse events must be enabled for single-click expansion in processMouseEvent. Turning
         * this off also clears the mask that addEvtMenuContextuel enables, because both use
         * MOUSE_EVENT_MASK.
         */
        void fixerExpansionUnique(boolean Value) {
            if (Value) {
                enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            } else {
                disableEvents(AWTEvent.MOUSE_EVENT_MASK);
            }
        }

        void addEvtMenuContextuel() {
            // processMouseEvent checks m_DeclEvtMenuContextuel on right-button release, so the
            // mask must be enabled for the menu to fire.
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            this.treeview.m_DeclEvtMenuContextuel = true;
        }
    }
}

// end Treeview
