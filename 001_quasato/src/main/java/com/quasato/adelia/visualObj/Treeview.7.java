package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualVariant;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;

/**
 * Cet element represente une arborescence d'element.
 * 
 * <p><b>Fonctions associees</b> :
 * <ul>
 * <li>AJOUTER</li>
 * <li>AJOUTER_IMAGE</li>
 * <li>COLLER</li>
 * <li>COPIER</li>
 * <li>COUPER</li>
 * <li>EST_DESCENDANT</li>
 * <li>EXPANSER</li>
 * <li>FIXER_CASE_A_COCHER</li>
 * <li>FIXER_COULEUR_FOND</li>
 * <li>FIXER_COULEUR_TEXTE</li>
 * <li>FIXER_DESCRIPTION</li>
 * <li>FIXER_DRAG_DROP</li>
 * <li>FIXER_EDITION</li>
 * <li>FIXER_IMAGE</li>
 * <li>FIXER_TEXTE</li>
 * <li>FIXER_VARIABLE_ASSOCIEE</li>
 * <li>METTRE_FOCUS</li>
 * <li>PARCOURIR</li>
 * <li>RECUPERER_CASE_A_COCHER</li>
 * <li>RECUPERER_COULEUR_FOND</li>
 * <li>RECUPERER_COULEUR_TEXTE</li>
 * <li>RECUPERER_DESCRIPTION</li>
 * <li>RECUPERER_DRAG_DROP</li>
 * <li>RECUPERER_EDITION</li>
 * <li>RECUPERER_FILS</li>
 * <li>RECUPERER_IMAGE</li>
 * <li>RECUPERER_NB_FILS</li>
 * <li>RECUPERER_PARENT</li>
 * <li>RECUPERER_PRECEDANT</li>
 * <li>RECUPERER_PROFONDEUR</li>
 * <li>RECUPERER_SUIVANT</li>
 * <li>RECUPERER_TEXTE</li>
 * <li>RECUPERER_VARIABLE_ASSOCIEE</li>
 * <li>SUPPRIMER</li>
 * <li>TRIER</li>
 * </ul></p>
 */
public final class Treeview extends aVisualObj implements MouseInputListener,
        FocusListener, DragGestureListener, DragSourceListener,
        DropTargetListener, TreeExpansionListener, CellEditorListener,TreeSelectionListener,
        ActionListener {
    /** scroll pane holding the tree component */
    private TreeviewScrollPane m_ObjScroll = new TreeviewScrollPane(this);
    
    /** parameters of the method METTRE_FOCUS */
    private class ParamMettreFocus extends ParamVisualObj {
    }
    ;
    /**
     * Stays null until getParamMETTRE_FOCUS first asks for it. The class adds no fields, so every
     * accessor is the one inherited from ParamVisualObj.
     */
    private ParamMettreFocus m_pMettreFocus;
    /** parameters of the method AJOUTER */
    private ParamAjouter m_pAjouter;
    /** parameters of the method AJOUTER_IMAGE */
    private class ParamAjouterImage extends ParamVisualObj {
        VisualVariant m_Image;
        int m_IdImage;
        /**
         * Read back through getShortParam at any position, since it is the only short here.
         */
        short m_CodeRet;

        public void setObjectParam(Object Value, int PosParam) {
            // Each type has one field here, so the position is never checked and any object
            // position sets the image. A value that is not a VisualVariant fails here with
            // ClassCastException.
            m_Image = (VisualVariant) Value;
        }

        public void setIntParam(int Value, int PosParam) {
            m_IdImage = (int) Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = (short) Value;
        }

        public Object getObjectParam(int PosParam) {
            return m_Image;
        }

        public int getIntParam(int PosParam) {
            return m_IdImage;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    };
    /**
     * Created on demand by getParamAJOUTER_IMAGE; callers should go through that getter rather
     * than reading the field.
     */
    private ParamAjouterImage m_pAjouterImage;
    /** parameters of the method COPIER */
    private class ParamCopier extends ParamVisualObj {
        int m_IdElement;
        short m_CodeRet;

        /**
         * Holds one int and one short, so every accessor ignores the position and reads or writes
         * the only field of its type.
         */
        public void setIntParam(int Value, int PosParam) {
            m_IdElement = (int) Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = (short) Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    };
    private ParamCopier m_pCopier;
    /** parameters of the method COUPER */
    private class ParamCouper extends ParamVisualObj {
        int m_IdElement;
        short m_CodeRet;

        /**
         * Laid out like ParamCopier: one field per type, and the position is never checked.
         */
        public void setIntParam(int Value, int PosParam) {
            m_IdElement = (int) Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = (short) Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    };
    private ParamCouper m_pCouper;
    /** parameters of the method COLLER */
    private class ParamColler extends ParamVisualObj {
        int m_IdParent;
        /**
         * Read and written only at short position 2.
         */
        short m_Position;
        /**
         * Read and written only at short position 3.
         */
        short m_CodeRet;

        /**
         * The parent id is the only int, so it is written whatever the position. Only the short
         * accessors look at the position.
         */
        public void setIntParam(int Value, int PosParam) {
            m_IdParent = (int) Value;
        }

        public void setShortParam(short Value, int PosParam) {
            // Two short values share this class, so the position picks the field: 2 is the paste
            // position and 3 the return code. Any other position is ignored and leaves both fields
            // as they were.
            switch (PosParam) {
            case 2:
                m_Position = Value;
                break;
            case 3:
                m_CodeRet = Value;
                break;
            }
        }

        public int getIntParam(int PosParam) {
            return m_IdParent;
        }

        public short getShortParam(int PosParam) {
            // Uses the same positions as the setter. Any position other than 2 or 3 reads as 0
            // rather than failing.
            switch (PosParam) {
            case 2:
                return m_Position;
            case 3:
                return m_CodeRet;
            }
            return 0;
        }
    };
    private ParamColler m_pColler;
    /** parameters of the method EST_DESCENDANT */
    private class ParamEstDescendant extends ParamVisualObj {
        /**
         * Bound to int position 1; the setter ignores this field for every other position.
         */
        int m_IdPere;
        /**
         * Bound to int position 2.
         */
        int m_IdFils;
        /**
         * Shares no position rule: any boolean position reads and writes this field.
         */
        boolean m_Res;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            // Both ids are ints, so the position picks the field: 1 is the parent id and 2 the
            // child id. A value at any other position is dropped without notice.
            switch (PosParam) {
            case 1:
                m_IdPere = (int) Value;
                break;
            case 2:
                m_IdFils = (int) Value;
                break;
            }
        }

        /**
         * There is only one boolean, so the position is not checked and any position writes the
         * result.
         */
        public void setBoolParam(boolean Value, int PosParam) {
            m_Res = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = (short) Value;
        }

        public int getIntParam(int PosParam) {
            // Same mapping as the setter. An unknown position reads as 0, which cannot be told
            // apart from a stored id of 0.
            switch (PosParam) {
            case 1:
                return m_IdPere;
            case 2:
                return m_IdFils;
            }
            return 0;
        }

        public boolean getBoolParam(int PosParam) {
            return m_Res;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    };
    private ParamEstDescendant m_pEstDescendant;
    /** parameters of the method EXPANSER */
    private class ParamExpanser extends ParamVisualObj {
        int m_IdElement;
        /**
         * The only boolean here, so every boolean position maps to it.
         */
        boolean m_Action;
        short m_CodeRet;

        /**
         * One field per type, so the int, boolean and short accessors all ignore the position.
         */
        public void setIntParam(int Value, int PosParam) {
            m_IdElement = (int) Value;
        }

        public void setBoolParam(boolean Value, int PosParam) {
            m_Action = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = (short) Value;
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
    };
    private ParamExpanser m_pExpanser;
    /** parameters of the method FIXER_CASE_A_COCHER */
    private ParamFixerCaseACocher m_pFixerCaseACocher;
    /** parameters of the method FIXER_COULEUR_FOND */
    private ParamFixerCouleurFond m_pFixerCouleurFond;
    /** parameters of the method FIXER_COULEUR_TEXTE */
    private ParamFixerCouleurTexte m_pFixerCouleurTexte;
    /** parameters of the method FIXER_DESCRIPTION */
    private ParamFixerDescription m_pFixerDescription;
    /** parameters of the method FIXER_DRAG_DROP */
    private ParamFixerDragDrop m_pFixerDragDrop;
    /** parameters of the method FIXER_EDITION */
    private ParamFixerEdition m_pFixerEdition;
    /** parameters of the method FIXER_IMAGE */
    private ParamFixerImage m_pFixerImage;
    /** parameters of the method FIXER_TEXTE */
    private ParamFixerTexte m_pFixerTexte;
    /** parameters of the method FIXER_VARIABLE_ASSOCIEE */
    private ParamFixerVariableAssociee m_pFixerVariableAssociee;

    /**
     * Gives the parameters of a method from its name
     * @param MethodName the method name
     * @return the parameters, or null if the method is unknown
     */
    public iParameter getParamMethod(String MethodName) {

        // for each method
        if (MethodName.equals("AJOUTER")) 			return getParamAJOUTER();
        // Names are matched exactly and are case-sensitive. A null MethodName throws
        // NullPointerException on the first equals call instead of returning null.
        if (MethodName.equals("AJOUTER_IMAGE")) 		return getParamAJOUTER_IMAGE();
        if (MethodName.equals("COLLER")) 			return getParamCOLLER();
        if (MethodName.equals("COPIER")) 			return getParamCOPIER();
        if (MethodName.equals("COUPER")) 			return getParamCOUPER();
        if (MethodName.equals("EST_DESCENDANT")) 		return getParamEST_DESCENDANT();
        if (MethodName.equals("EXPANSER")) 			return getParamEXPANSER();
        if (MethodName.equals("FIXER_CASE_A_COCHER")) 		return getParamFIXER_CASE_A_COCHER();
        if (MethodName.equals("FIXER_COULEUR_FOND")) 		return getParamFIXER_COULEUR_FOND();
        if (MethodName.equals("FIXER_COULEUR_TEXTE")) 		return getParamFIXER_COULEUR_TEXTE();
        if (MethodName.equals("FIXER_DESCRIPTION")) 		return getParamFIXER_DESCRIPTION();
        if (MethodName.equals("FIXER_DRAG_DROP")) 		return getParamFIXER_DRAG_DROP();
        if (MethodName.equals("FIXER_EDITION")) 		return getParamFIXER_EDITION();
        if (MethodName.equals("FIXER_IMAGE")) 			return getParamFIXER_IMAGE();
        if (MethodName.equals("FIXER_TEXTE")) 			return getParamFIXER_TEXTE();
        if (MethodName.equals("FIXER_VARIABLE_ASSOCIEE")) 	return getParamFIXER_VARIABLE_ASSOCIEE();
        if (MethodName.equals("METTRE_FOCUS")) 			return getParamMETTRE_FOCUS();
        if (MethodName.equals("PARCOURIR")) 			return getParamPARCOURIR();
        if (MethodName.equals("RECUPERER_CASE_A_COCHER")) 	return getParamRECUPERER_CASE_A_COCHER();
        if (MethodName.equals("RECUPERER_COULEUR_FOND")) 	return getParamRECUPERER_COULEUR_FOND();
        if (MethodName.equals("RECUPERER_COULEUR_TEXTE")) 	return getParamRECUPERER_COULEUR_TEXTE();
        if (MethodName.equals("RECUPERER_DESCRIPTION")) 	return getParamRECUPERER_DESCRIPTION();
        if (MethodName.equals("RECUPERER_DRAG_DROP")) 		return getParamRECUPERER_DRAG_DROP();
        if (MethodName.equals("RECUPERER_EDITION")) 		return getParamRECUPERER_EDITION();
        if (MethodName.equals("RECUPERER_FILS")) 		return getParamRECUPERER_FILS();
        if (MethodName.equals("RECUPERER_IMAGE")) 		return getParamRECUPERER_IMAGE();
        if (MethodName.equals("RECUPERER_NB_FILS")) 		return getParamRECUPERER_NB_FILS();
        if (MethodName.equals("RECUPERER_PARENT")) 		return getParamRECUPERER_PARENT();
        if (MethodName.equals("RECUPERER_PRECEDANT")) 		return getParamRECUPERER_PRECEDANT();
        if (MethodName.equals("RECUPERER_PROFONDEUR")) 		return getParamRECUPERER_PROFONDEUR();
        if (MethodName.equals("RECUPERER_SUIVANT")) 		return getParamRECUPERER_SUIVANT();
        if (MethodName.equals("RECUPERER_TEXTE")) 		return getParamRECUPERER_TEXTE();
        if (MethodName.equals("RECUPERER_VARIABLE_ASSOCIEE")) return getParamRECUPERER_VARIABLE_ASSOCIEE();
        if (MethodName.equals("SUPPRIMER")) 			return getParamSUPPRIMER();
        if (MethodName.equals("TRIER")) 			return getParamTRIER();

        // method not found
        return null;
    }

    // gives the focus to the tree component
    public void setFocusOnComponent() {
        // Focus is requested on the tree held in m_ObjArb, not on the scroll pane, which only
        // contains it.
        m_ObjScroll.m_ObjArb.requestFocus();
    }

    // calls the method of the given name; false if the method is unknown
    public boolean callMethod(String MethodName, iParameter Param) {
        // This list must name the same methods as getParamMethod. A name added only there gets
        // parameters, but this method still returns false for it. A null MethodName throws
        // NullPointerException rather than returning false.
        if (MethodName.equals("AJOUTER")) {
            AJOUTER(Param);
            return true;
        }
        if (MethodName.equals("AJOUTER_IMAGE")) {
            AJOUTER_IMAGE(Param);
            return true;
        }
        if (MethodName.equals("COLLER")) {
            COLLER(Param);
            return true;
        }
        if (MethodName.equals("COPIER")) {
            COPIER(Param);
            return true;
        }
        if (MethodName.equals("COUPER")) {
            COUPER(Param);
            return true;
        }
        if (MethodName.equals("EST_DESCENDANT")) {
            EST_DESCENDANT(Param);
            return true;
        }
        if (MethodName.equals("EXPANSER")) {
            EXPANSER(Param);
            return true;
        }
        if (MethodName.equals("FIXER_CASE_A_COCHER")) {
            FIXER_CASE_A_COCHER(Param);
            return true;
        }
        if (MethodName.equals("FIXER_COULEUR_FOND")) {
            FIXER_COULEUR_FOND(Param);
            return true;
        }
        if (MethodName.equals("FIXER_COULEUR_TEXTE")) {
            FIXER_COULEUR_TEXTE(Param);
            return true;
        }
        if (MethodName.equals("FIXER_DESCRIPTION")) {
            FIXER_DESCRIPTION(Param);
            return true;
        }
        if (MethodName.equals("FIXER_DRAG_DROP")) {
            FIXER_DRAG_DROP(Param);
            return true;
        }
        if (MethodName.equals("FIXER_EDITION")) {
            FIXER_EDITION(Param);
            return true;
        }
        if (MethodName.equals("FIXER_IMAGE")) {
            FIXER_IMAGE(Param);
            return true;
        }
        if (MethodName.equals("FIXER_TEXTE")) {
            FIXER_TEXTE(Param);
            return true;
        }
        if (MethodName.equals("FIXER_VARIABLE_ASSOCIEE")) {
            FIXER_VARIABLE_ASSOCIEE(Param);
            return true;
        }
        if (MethodName.equals("METTRE_FOCUS")) {
            METTRE_FOCUS(Param);
            return true;
        }
        if (MethodName.equals("PARCOURIR")) {
            PARCOURIR(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_CASE_A_COCHER")) {
            RECUPERER_CASE_A_COCHER(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_COULEUR_FOND")) {
            RECUPERER_COULEUR_FOND(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_COULEUR_TEXTE")) {
            RECUPERER_COULEUR_TEXTE(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_DESCRIPTION")) {
            RECUPERER_DESCRIPTION(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_DRAG_DROP")) {
            RECUPERER_DRAG_DROP(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_EDITION")) {
            RECUPERER_EDITION(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_FILS")) {
            RECUPERER_FILS(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_IMAGE")) {
            RECUPERER_IMAGE(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_NB_FILS")) {
            RECUPERER_NB_FILS(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_PARENT")) {
            RECUPERER_PARENT(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_PRECEDANT")) {
            RECUPERER_PRECEDANT(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_PROFONDEUR")) {
            RECUPERER_PROFONDEUR(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_SUIVANT")) {
            RECUPERER_SUIVANT(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_TEXTE")) {
            RECUPERER_TEXTE(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_VARIABLE_ASSOCIEE")) {
            RECUPERER_VARIABLE_ASSOCIEE(Param);
            return true;
        }
        if (MethodName.equals("SUPPRIMER")) {
            SUPPRIMER(Param);
            return true;
        }
        if (MethodName.equals("TRIER")) {
            TRIER(Param);
            return true;
        }
        // Reached only for an unrecognised name, and nothing has been called by then. The caller
        // can therefore tell an unknown method from one that ran.
        return false;
    }

    /**
     * Parameter objects are created on the first request and reused afterwards. Every call of a
     * method shares one instance, and values left by an earlier call stay until they are
     * overwritten.
     */
    public iParameter getParamMETTRE_FOCUS() {
        if (m_pMettreFocus == null)
            m_pMettreFocus = new ParamMettreFocus();
        return m_pMettreFocus;
    }

    public iParameter getParamAJOUTER() {
        if (m_pAjouter == null)
            m_pAjouter = new ParamAjouter();
        return m_pAjouter;
    }

    public iParameter getParamAJOUTER_IMAGE() {
        if (m_pAjouterImage == null)
            m_pAjouterImage = new ParamAjouterImage();
        return m_pAjouterImage;
    }

    public iParameter getParamCOPIER() {
        if (m_pCopier == null)
            m_pCopier = new ParamCopier();
        return m_pCopier;
    }

    public iParameter getParamCOUPER() {
        if (m_pCouper == null)
            m_pCouper = new ParamCouper();
        return m_pCouper;
    }

    public iParameter getParamCOLLER() {
        if (m_pColler == null)
            m_pColler = new ParamColler();
        return m_pColler;
    }

    public iParameter getParamEST_DESCENDANT() {
        if (m_pEstDescendant == null)
            m_pEstDescendant = new ParamEstDescendant();
        return m_pEstDescendant;
    }

    public iParameter getParamEXPANSER() {
        if (m_pExpanser == null)
            m_pExpanser = new ParamExpanser();
        return m_pExpanser;
    }

    public iParameter getParamFIXER_CASE_A_COCHER() {
        if (m_pFixerCaseACocher == null)
            m_pFixerCaseACocher = new ParamFixerCaseACocher();
        return m_pFixerCaseACocher;
    }

    public iParameter getParamFIXER_COULEUR_FOND() {
        if (m_pFixerCouleurFond == null)
            m_pFixerCouleurFond = new ParamFixerCouleurFond();
        return m_pFixerCouleurFond;
    }

    public iParameter getParamFIXER_COULEUR_TEXTE() {
        if (m_pFixerCouleurTexte == null)
            m_pFixerCouleurTexte = new ParamFixerCouleurTexte();
        return m_pFixerCouleurTexte;
    }

    public iParameter getParamFIXER_DESCRIPTION() {
        if (m_pFixerDescription == null)
            m_pFixerDescription = new ParamFixerDescription();
        return m_pFixerDescription;
    }

    public iParameter getParamFIXER_DRAG_DROP() {
        if (m_pFixerDragDrop == null)
            m_pFixerDragDrop = new ParamFixerDragDrop();
        return m_pFixerDragDrop;
    }

    public iParameter getParamFIXER_EDITION() {
        if (m_pFixerEdition == null)
            m_pFixerEdition = new ParamFixerEdition();
        return m_pFixerEdition;
    }

    public iParameter getParamFIXER_IMAGE() {
        if (m_pFixerImage == null)
            m_pFixerImage = new ParamFixerImage();
        return m_pFixerImage;
    }

    public iParameter getParamFIXER_TEXTE() {
        if (m_pFixerTexte == null)
            m_pFixerTexte = new ParamFixerTexte();
        return m_pFixerTexte;
    }

    public iParameter getParamFIXER_VARIABLE_ASSOCIEE() {
        if (m_pFixerVariableAssociee == null)
            m_pFixerVariableAssociee = new ParamFixerVariableAssociee();
        return m_pFixerVariableAssociee;
    }

    public iParameter getParamPARCOURIR() {
        if (m_pParcourir == null)
            m_pParcourir = new ParamParcourir();
        return m_pParcourir;
    }

    public iParameter getParamRECUPERER_CASE_A_COCHER() {
        if (m_pRecupererCaseACocher == null)
            m_pRecupererCaseACocher = new ParamRecupererCaseACocher();
        return m_pRecupererCaseACocher;
    }

    public iParameter getParamRECUPERER_COULEUR_FOND() {
        if (m_pRecupererCouleurFond == null)
            m_pRecupererCouleurFond = new ParamRecupererCouleurFond();
        return m_pRecupererCouleurFond;
    }

    public iParameter getParamRECUPERER_COULEUR_TEXTE() {
        if (m_pRecupererCouleurTexte == null)
            m_pRecupererCouleurTexte = new ParamRecupererCouleurTexte();
        return m_pRecupererCouleurTexte;
    }

    public iParameter getParamRECUPERER_DESCRIPTION() {
        if (m_pRecupererDescription == null)
            m_pRecupererDescription = new ParamRecupererDescription();
        return m_pRecupererDescription;
    }

    public iParameter getParamRECUPERER_DRAG_DROP() {
        if (m_pRecupererDragDrop == null)
            m_pRecupererDragDrop = new ParamRecupererDragDrop();
        return m_pRecupererDragDrop;
    }

    public iParameter getParamRECUPERER_EDITION() {
        if (m_pRecupererEdition == null)
            m_pRecupererEdition = new ParamRecupererEdition();
        return m_pRecupererEdition;
    }

    public iParameter getParamRECUPERER_FILS() {
        if (m_pRecupererFils == null)
            m_pRecupererFils = new ParamRecupererFils();
        return m_pRecupererFils;
    }

    public iParameter getParamRECUPERER_IMAGE() {
        if (m_pRecupererImage == null)
            m_pRecupererImage = new ParamRecupererImage();
        return m_pRecupererImage;
    }

    public iParameter getParamRECUPERER_NB_FILS() {
        if (m_pRecupererNbFils == null)
            m_pRecupererNbFils = new ParamRecupererNbFils();
        return m_pRecupererNbFils;
    }

    public iParameter getParamRECUPERER_PARENT() {
        if (m_pRecupererParent == null)
            m_pRecupererParent = new ParamRecupererParent();
        return m_pRecupererParent;
    }

    public iParameter getParamRECUPERER_PRECEDANT() {
        if (m_pRecupererPrecedent == null)
            m_pRecupererPrecedent = new ParamRecupererPrecedent();
        return m_pRecupererPrecedent;
    }

    public iParameter getParamRECUPERER_PROFONDEUR() {
        if (m_pRecupererProfondeur == null)
            m_pRecupererProfondeur = new ParamRecupererProfondeur();
        return m_pRecupererProfondeur;
    }

    public iParameter getParamRECUPERER_SUIVANT() {
        if (m_pRecupererSuivant == null)
            m_pRecupererSuivant = new ParamRecupererSuivant();
        return m_pRecupererSuivant;
    }

    public iParameter getParamRECUPERER_TEXTE() {
        if (m_pRecupererTexte == null)
            m_pRecupererTexte = new ParamRecupererTexte();
        return m_pRecupererTexte;
    }
}
