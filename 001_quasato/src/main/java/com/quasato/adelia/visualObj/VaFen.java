package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualDIB;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualJVM;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputListener;

/**
 * Fenêtre visuelle.
 *
 */
public final class VaFen extends aVisualObj implements iVaFen, MouseInputListener, ComponentListener, WindowListener, ChangeListener, ActionListener {

    // numéro des propriétés
    private static final short ID_VISIBILITE = 1;

    private static final short ID_COULEUR_FOND = 2;

    private static final short ID_TITRE = 3;

    private static final short ID_BARRE_TITRE = 4;

    private static final short ID_ACTIVITE = 5;

    private static final short ID_CASE_REDUCTION = 6;

    private static final short ID_CASE_AGRANDISSEMENT = 7;

    private static final short ID_MENU_SYSTEME = 8;

    private static final short ID_RETAILLABLE = 9;

    private static final short ID_ICONE_FENETRE = 10;

    private static final short ID_ICONE_REDUIT = 11;

    private static final short ID_TYPE_FENETRE = 12;

    private static final short ID_MARGE_BAS = 13;

    private static final short ID_PAGE_COURANTE = 14;

    private static final short ID_BOUTON_AIDE_OBJ = 15;

    private static final short ID_MARGE_HAUT = 16;

    private static final short ID_MARGE_GAUCHE = 17;

    private static final short ID_MARGE_DROITE = 18;

    private static final short ID_HOMOTHETIE = 19;

    private static final short ID_MODE_AFFICHAGE = 20;

    private static final short ID_REP_JAVA = 21;

    // numéro des événements de l'objet
    private static final short EVT_FEN_BTN_DROIT_DBLCLC = 11;

    private static final short EVT_FEN_MOUVEMENT_SOURIS = 14;

    private static final short EVT_FEN_ACTIVATION = 15;

    private static final short EVT_FEN_DESACTIVATION = 16;

    private static final short EVT_FEN_CHANGEMENT_PAGE = 17;

    private static final short EVT_FEN_FERMETURE = 18;

    private static final short EVT_FEN_CLIC_CROIX = 19;

    private static final short EVT_FEN_DEPLACER = 20;

    private static final short EVT_FEN_RETAILLER = 21;

    // mode d'affichage
    private static final short VAWIN_AFFICHAGE_NORMAL = 1;

    private static final short VAWIN_AFFICHAGE_REDUIT = 2;

    private static final short VAWIN_AFFICHAGE_PLEIN_ECRAN = 3;

    // type de la fenêtre
    private static final int VAWIN_FENETRE_SIMPLE = 0;

    private static final int VAWIN_FENETRE_ONGLETS = 1;

    // mode de réponse du système Java
    private static final short VAWIN_REP_AUCUNE = 0;

    private static final short VAWIN_REP_DIALOGUE = 1;

    private static final short VAWIN_REP_FENETRE = 2;

    // Valeur par defaut de conteneur
    private static final int VAL_INI_ABSCISSE = 0;

    private static final int VAL_INI_ORDONNEE = 0;

    private static final int VAL_INI_LARGEUR = 400;

    private static final int VAL_INI_HAUTEUR = 300;

    private static final boolean VAL_INI_VISIBILITE = true;

    private static final boolean VAL_INI_ACTIVITE = true;

    private static final boolean VAL_INI_BARRE_TITRE = true;

    private static final boolean VAL_INI_CASE_REDUCTION = true;

    private static final boolean VAL_INI_CASE_AGRANDISSEMENT = true;

    private static final boolean VAL_INI_MENU_SYSTEME = true;

    private static final boolean VAL_INI_RETAILLABLE = true;

    private static final boolean VAL_INI_HOMOTHETIE = false;

    private static final String VAL_INI_TITRE = "";

    private static final int VAL_INI_TYPE_FENETRE = 0;

    private static final int VAL_INI_MARGE_BAS = 0;

    private static final int VAL_INI_MARGE_HAUT = 0;

    private static final int VAL_INI_MARGE_GAUCHE = 0;

    private static final int VAL_INI_MARGE_DROITE = 0;

    private static final int VAL_INI_PAGE_COURANTE = 1;

    /**
     * Marker value for "no explicit colour"; see pv_FixerCouleurFond.
     */
    private static final int VAL_INI_COULEUR_FOND = 0x0f000000;

    private static final boolean VAL_INI_BOUTON_AIDE_OBJ = false;

    private static final short VAL_INI_MODE_AFFICHAGE = 1;

    private static final short VAL_INI_REP_JAVA = 1;

    // police des onglets
    private static final String VAL_INI_POLICE_TAB = "MS Sans Serif";

    private static final int VAL_INI_TAILLE_TAB = 8;

    private static final short VAL_INI_STYLE_POLICE_TAB = 1; //gras

    // taille max des tableaux contenant les identifiants d'événement
    private static final int MAX_SIZE_TAB_ID_EVT = 13;

    private static ImageIcon ICO_FEN;

    /**
     * Méthodes de VaFen.
     */
    // fixer la visibilité d'une page d'une fenêtre à onglets
    private static final String METHOD_NAME_FIXER_VISIBILITE_PAGE = "FIXER_VISIBILITE_PAGE";
    // récupérer la visibilité d'une page d'une fenêtre à onglets
    private static final String METHOD_NAME_RECUPERER_VISIBILITE_PAGE = "RECUPERER_VISIBILITE_PAGE";
    // fixer le texte d'une page d'une fenêtre à onglets
    private static final String METHOD_NAME_FIXER_TEXTE_PAGE = "FIXER_TEXTE_PAGE";
    // récupérer le texte d'une page d'une fenêtre à onglets
    private static final String METHOD_NAME_RECUPERER_TEXTE_PAGE = "RECUPERER_TEXTE_PAGE";

    /**
     * This is static, so it is shared by all windows and overwritten each time a tabbed window
     * builds its tab pane.
     */
    private static int m_DecalageTabPane;

    // booléens
    private boolean m_BoutonAide = VAL_INI_BOUTON_AIDE_OBJ;

    private boolean m_CaseReduction = VAL_INI_CASE_REDUCTION;

    private boolean m_CaseAggrandissement = VAL_INI_CASE_AGRANDISSEMENT;

    private boolean m_MenuSysteme = VAL_INI_MENU_SYSTEME;

    private boolean m_Homothetie = VAL_INI_HOMOTHETIE;

    private boolean m_Visibilite = VAL_INI_VISIBILITE;

    private boolean m_BarreTitre = VAL_INI_BARRE_TITRE;

    private boolean m_Retailliable = VAL_INI_RETAILLABLE;

    private boolean m_Activite = VAL_INI_ACTIVITE;

    // entiers
    private int m_TypeFenetre = VAL_INI_TYPE_FENETRE;

    private int m_CouleurFond = VAL_INI_COULEUR_FOND;

    private int m_MargeHaut = VAL_INI_MARGE_HAUT;

    private int m_MargeBas = VAL_INI_MARGE_BAS;

    private int m_MargeDroite = VAL_INI_MARGE_DROITE;

    private int m_MargeGauche = VAL_INI_MARGE_GAUCHE;

    // Largeur et hauteur de la fenêtre
    private int m_Largeur = VAL_INI_LARGEUR;

    /**
     * Besides holding the initial size, these are updated only on tabbed window resizes, and they
     * serve as the previous size when moving margin objects.
     */
    private int m_Hauteur = VAL_INI_HAUTEUR;

    // entiers listes
    private short m_ModeAffichage = VAL_INI_MODE_AFFICHAGE;

    private short m_RepJava = VAL_INI_REP_JAVA;

    // HaString
    private HaString m_Titre = new HaString(VAL_INI_TITRE, 250);

    // objets graphiques
    private Window m_ObjFen;

    private JTabbedPane m_TabPane;

    // autres
    private boolean m_IsExecuted = false;

    private boolean m_TraitantClicCroix = false;

    private boolean m_TraitantFermeture = false;

    private boolean m_WindowListenerAdded = false;

    private boolean m_MouseListenerAdded = false;

    private boolean m_MouseMotionListenerAdded = false;

    /**
     * When false, the next move event is not reported. It is cleared before a position is set by
     * code and reset by componentMoved.
     */
    private boolean m_DeclTraitantDeplacement = true;

    private boolean m_DeclTraitantRedimensionnement = true;

    private boolean m_DeclTraitantChgtPage = true;

    private Vector m_TabPanelTabPane;

    private ArrayList m_LstInfosPos;

    private ImageIcon m_IconFen;

    private String m_NomFen;

    /**
     * True only when a modal executer is waiting off the event thread. Close uses it to decide
     * whether to notify the tree lock.
     */
    private boolean m_IsModalInInitialThread;

    private ParamFixerVisibilitePage m_pFixerVisibilitePage;

    private ParamRecupererVisibilitePage m_pRecupererVisibilitePage;

    private ParamFixerTextePage m_pFixerTextePage;

    private ParamRecupererTextePage m_pRecupererTextePage;

    /**
     * Constructeur protected par défaut.
     */
    protected VaFen() {
        super(MAX_SIZE_TAB_ID_EVT);
    }

    /**
     * Constructeur d'un objet VaFen.
     *
     * @param TabProp la liste des propriétés associées à l'objet
     */
    public VaFen(Vector TabProp) {
        super(MAX_SIZE_TAB_ID_EVT);

        Property1 prop1;
        short modeAff = VAL_INI_MODE_AFFICHAGE;
        int abscisse = VAL_INI_ABSCISSE;
        int ordonnee = VAL_INI_ORDONNEE;

        // The default icon is loaded once and shared by all windows. It stays null when the
        // resource is not found.
        if (ICO_FEN == null) {
            URL IconURL = getClass().getClassLoader().getResource("com/quasato/adelia/visualObj/maquette.gif");
            if (IconURL != null) {
                ICO_FEN = new ImageIcon(IconURL);
            } else {
                //si l'icone n'a pas ete trouvee
                ICO_FEN = null;
            }
        }
        m_IconFen = ICO_FEN;

        // lire les propriétés de la table
        for (Enumeration enumeration = TabProp.elements(); enumeration.hasMoreElements();) {
            // Unknown property ids are ignored. Position is kept in locals because it is only used
            // for setBounds below.
            prop1 = (Property1) enumeration.nextElement();

            // attribuer les propriétés selon leur identifiant
            switch (prop1.m_IdProp) {
                case ID_BARRE_TITRE:
                    m_BarreTitre = prop1.m_Boolean;
                    break;

                case ID_TITRE:
                    m_Titre.set(((HaString) prop1.m_Object).toString());
                    break;

                case ID_CASE_REDUCTION:
                    m_CaseReduction = prop1.m_Boolean;
                    break;

                case ID_CASE_AGRANDISSEMENT:
                    m_CaseAggrandissement = prop1.m_Boolean;
                    break;

                case ID_MENU_SYSTEME:
                    m_MenuSysteme = prop1.m_Boolean;
                    break;

                case ID_RETAILLABLE:
                    m_Retailliable = prop1.m_Boolean;
                    break;

                case ID_ICONE_REDUIT:
                    // An empty blob keeps the default icon.
                    if (((HaBlob) (prop1.m_Object)).getLength() != 0) {
                        m_IconFen = VisualDIB.convertDIBIconToImageIcon((HaBlob) prop1.m_Object);
                    }
                    break;

                case ID_VISIBILITE:
                case -39:
                    m_Visibilite = prop1.m_Boolean;
                    break;

                case ID_COULEUR_FOND:
                    m_CouleurFond = (int) prop1.m_Long;
                    break;

                case ID_ACTIVITE:
                case -38:
                    m_Activite = prop1.m_Boolean;
                    break;

                case ID_MODE_AFFICHAGE:
                    modeAff = (short) prop1.m_Long;
                    break;

                case ID_TYPE_FENETRE:
                    m_TypeFenetre = (int) prop1.m_Long;
                    break;

                case ID_MARGE_BAS:
                    m_MargeBas = (int) prop1.m_Long;
                    break;

                case ID_MARGE_DROITE:
                    m_MargeDroite = (int) prop1.m_Long;
                    break;

                case ID_MARGE_GAUCHE:
                    m_MargeGauche = (int) prop1.m_Long;
                    break;

                case ID_BOUTON_AIDE_OBJ:
                    m_BoutonAide = prop1.m_Boolean;
                    break;

                case ID_MARGE_HAUT:
                    m_MargeHaut = (int) prop1.m_Long;
                    break;

                case ID_HOMOTHETIE:
                    m_Homothetie = prop1.m_Boolean;
                    break;

                // largeur
                case -3:
                    m_Largeur = (int) prop1.m_Long;
                    break;

                // hauteur
                case -4:
                    m_Hauteur = (int) prop1.m_Long;
                    break;

                // abscisse
                case -1:
                    abscisse = (int) prop1.m_Long;
                    break;

                // ordonnée
                case -2:
                    ordonnee = (int) prop1.m_Long;
                    break;

                case ID_REP_JAVA:
                    m_RepJava = (short) prop1.m_Long;
                    break;

                // nom de la fenêtre
                case -5:
                    m_NomFen = ((HaString) prop1.m_Object).toString();
                    break;

                default:
                    break;
            }
        }

        // choisir le Window en fonction des propriétés
        if (m_BarreTitre) // fenêtre avec barre de titre
        {
            // The close operation is set to DO_NOTHING so that closing always goes through
            // processWindowEvent. That method decides whether to beep, close, or leave it to the
            // ClicCroix handler. If m_RepJava is not one of the two values, no window is created
            // here.
            switch (m_RepJava) {
                case VAWIN_REP_DIALOGUE: // fenêtre de dialogue
                    m_ObjFen = new DialogBarreTitre(this);
                    ((JDialog) m_ObjFen).getContentPane().add(new ZOrderPane(this));
                    ((JDialog) m_ObjFen).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                    break;

                case VAWIN_REP_FENETRE: // fenêtre complète
                    m_ObjFen = new FrameBarreTitre(this);
                    pv_GetContentPane().add(new ZOrderPane(this));
                    ((JFrame) m_ObjFen).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                    break;

                default:
                    break;
            }
        } else // fenêtre sans barre de titre
        {
            // Every window kind gets a ZOrderPane as component 0 of its content pane. All later
            // code finds the common page layer through getComponent(0).
            m_ObjFen = new WindowSansBarreTitre(this);
            ((JWindow) m_ObjFen).getContentPane().add(new ZOrderPane(this));
        }

        if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
            // This must run before pv_FixerCouleurFond, because for a tabbed window that method
            // walks m_TabPanelTabPane, which this call creates. It also needs m_ObjFen to exist
            // already, since PanelTab copies the window background.
            pv_CreerTabPane();
        }

        pv_FixerIcon(m_IconFen);
        pv_FixerCouleurFond();
        pv_FixerRetaillabilite();
        pv_FixerTitre(m_Titre.toString());
        // These three calls overwrite the loaded values to suit the Java window kind: a dialog
        // never has the minimise or maximise box, and a frame always does. They must follow the
        // property loop.
        pv_InitCaseAggrandissement();
        pv_InitCaseReduction();
        pv_InitMenuSystem();

        // taille et position de la frame
        m_ObjFen.pack();
        // pack() comes first because it makes the window displayable. Until then getInsets() is
        // zero, and pv_FixerMargesTabPane below would size the tab pane without the border and
        // title bar.
        m_ObjFen.setBounds(abscisse, ordonnee, m_Largeur, m_Hauteur);

        m_ObjFen.setEnabled(m_Activite);

        // taille et position du TapPane
        if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
            pv_FixerMargesTabPane();
            // A tabbed window is the only kind whose component listener is attached here.
            // componentResized keeps the tab pane sized to the window even when no script handler
            // is declared. For this reason addVisualObjListener skips adding it a second time.
            m_ObjFen.addComponentListener(this);
        }

        // This is applied last, once the window exists and has its bounds. The full-screen value
        // is not applied; see pv_FixerModeAffichage.
        pv_FixerModeAffichage(modeAff);
    }

    /**
     * Initialiser correctement la propriété caseAggrandissement.
     */
    private void pv_InitCaseAggrandissement() {
        switch (m_RepJava) {
            case VAWIN_REP_DIALOGUE:
                m_CaseAggrandissement = false;
                break;

            case VAWIN_REP_FENETRE:
                m_CaseAggrandissement = true;
                break;

            default:
                break;
        }
    }

    /**
     * Initialiser correctement la propriété caseReduction.
     */
    private void pv_InitCaseReduction() {
        switch (m_RepJava) {
            case VAWIN_REP_DIALOGUE:
                m_CaseReduction = false;
                break;

            case VAWIN_REP_FENETRE:
                m_CaseReduction = true;
                break;

            default:
                break;
        }
    }

    /**
     * Initialiser correctement la propriété menuSysteme.
     */
    private void pv_InitMenuSystem() {
        // A titled dialog keeps a system menu, while an untitled dialog and every frame get none,
        // whatever was loaded.
        switch (m_RepJava) {
            case VAWIN_REP_DIALOGUE:
                if (m_BarreTitre) {
                    m_MenuSysteme = true;
                } else {
                    m_MenuSysteme = false;
                }
                break;

            case VAWIN_REP_FENETRE:
                m_MenuSysteme = false;
                break;

            default:
                break;
        }
    }

    /**
     * Retourner le conteneur de la fenêtre.
     *
     * @return le conteneur de la fenêtre
     */
    private Container pv_GetContentPane() {
        // For a titled window with an unknown m_RepJava, this and the two getters below return
        // null.
        if (m_BarreTitre) {
            switch (m_RepJava) {
                case VAWIN_REP_DIALOGUE:
                    return ((JDialog) m_ObjFen).getContentPane();

                case VAWIN_REP_FENETRE:
                    return ((JFrame) m_ObjFen).getContentPane();

                default:
                    return null;
            }
        } else {
            return ((JWindow) m_ObjFen).getContentPane();
        }
    }

    /**
     * Retourner la barre de menu de la fenêtre.
     *
     * @return la barre de menu de la fenêtre
     */
    private JMenuBar pv_GetJMenuBar() {
        if (m_BarreTitre) {
            switch (m_RepJava) {
                case VAWIN_REP_DIALOGUE:
                    return ((JDialog) m_ObjFen).getJMenuBar();

                case VAWIN_REP_FENETRE:
                    return ((JFrame) m_ObjFen).getJMenuBar();

                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Retourner le RootPane de la fenêtre.
     *
     * @return le RootPane de la fenêtre
     */
    private JRootPane pv_GetRootPane() {
        if (m_BarreTitre) {
            switch (m_RepJava) {
                case VAWIN_REP_DIALOGUE:
                    return ((JDialog) m_ObjFen).getRootPane();

                case VAWIN_REP_FENETRE:
                    return ((JFrame) m_ObjFen).getRootPane();

                default:
                    return null;
            }
        } else {
            return ((JWindow) m_ObjFen).getRootPane();
        }
    }

    /**
     * Retourner le numéro de la page courante de la fenêtre.
     *
     * @return le numéro de la page courante de la fenêtre
     */
    private int pv_GetNumCurrentPage() {
        int index;

        // Selection is mapped back through the declared page list, so hidden pages still count in
        // the number. If nothing is selected or found, the result is 0.
        Component comp = m_TabPane.getSelectedComponent();
        for (index = 0; index < m_TabPanelTabPane.size(); index++) {
            if (comp == m_TabPanelTabPane.elementAt(index)) {
                // les pages commencent à 1
                return index + 1;
            }
        }
        return 0;
    }

    /**
     * Créer le TabPane de la fenêtre.
     *
     */
    private void pv_CreerTabPane() {
        String police;

        // calculer la police des onglets
        police = VisualFont.convertFontSizeStyleToString(VAL_INI_POLICE_TAB, VAL_INI_TAILLE_TAB, VAL_INI_STYLE_POLICE_TAB);
        police = VisualFont.convertWinToJavaFont(police);

        // créer le tabbedpane
        m_TabPane = new JTabbedPane(JTabbedPane.TOP);
        // setFocusable is called by reflection so the class still loads and runs where the method
        // does not exist. Every reflection failure is ignored and leaves the default focus
        // behaviour.
        if (VisualJVM.getMajorVersionNumber() >= 1.4) {
            try {

                Class[] tabParamType = {boolean.class};
                Object[] tabArgs = {Boolean.TRUE};
                Method setFocusableMethod = classForName("java.awt.Component").getMethod("setFocusable", tabParamType);
                setFocusableMethod.invoke(m_TabPane, tabArgs);
            } catch (NoSuchMethodException ex) {
            } catch (NullPointerException ex) {
            } catch (SecurityException ex) {
            } catch (InvocationTargetException ex) {
            } catch (IllegalAccessException ex) {
            }
        }

        // A placeholder tab is added only to measure the tab strip height. The "+ 2" result goes
        // into the static m_DecalageTabPane, which is shared by every window. Each tabbed window
        // rebuilds it here and every PanelTab reads it. The placeholder PanelTab itself still sees
        // the previous static value, because this call has not updated it yet.
        VisualFont.setCurrentFont(m_TabPane, police);
        // ajouter un onglet "BIDON" au conteneur afin de calculer la taille des onglets par la suite
        m_TabPane.addTab("BIDON", new PanelTab(this));
        // connaitre la taille des onglets
        Rectangle rect = m_TabPane.getUI().getTabBounds(m_TabPane, 0);
        // La taille du controle est la taille du panneau avec à l'intérieur la place necessaire pour dessiner les onglets
        // Pour placer notre container il faut donc décaler de la hauteur des onglets
        m_DecalageTabPane = rect.height + 2;

        // supprimer l'onglet "BIDON"
        m_TabPane.removeAll();

        // This holds every declared page in declaration order, hidden ones included. The page
        // number is the index plus one. The tab pane itself holds only the visible pages.
        m_TabPanelTabPane = new Vector();

        ((JLayeredPane) pv_GetContentPane().getComponent(0)).add(m_TabPane, JLayeredPane.DEFAULT_LAYER);
    }

    /**
     * modifier la largeur et la hauteur du conteneur des onglets en tenant compte des marges gauche, droite,
     * haut et bas.
     *
     */
    private void pv_FixerMargesTabPane() {
        Dimension dim = m_ObjFen.getSize();
        Insets inset = m_ObjFen.getInsets();
        Dimension dimMenu = null;
        if (m_BarreTitre) {
            JMenuBar mb = pv_GetJMenuBar();
            if (mb != null) {
                dimMenu = mb.getPreferredSize();
            }
        }

        m_TabPane.setLocation(m_MargeGauche, m_MargeHaut);
        // Width is the window width minus both margins and both side insets. Height also removes
        // the menu bar's preferred height. Example: a 400x300 window with insets of 4/4/30/4, all
        // margins at 10 and a 20-pixel menu gives 372 x 226.
        m_TabPane.setSize(dim.width - m_MargeGauche - m_MargeDroite - inset.left - inset.right,
                dim.height - m_MargeHaut - m_MargeBas - inset.bottom - inset.top - ((dimMenu == null) ? 0 : dimMenu.height));
    }

    /**
     * Fixer la couleur de fond de la fenêtre.
     *
     */
    private void pv_FixerCouleurFond() {
        Color coul;
        // This initial colour value is a marker meaning "use the look-and-feel panel background".
        // Any other value is converted and applied to the content pane, the window and every page.
        if (m_CouleurFond != VAL_INI_COULEUR_FOND) {
            coul = VisualColor.convertVisualColorToColor(m_CouleurFond);
            pv_GetContentPane().setBackground(coul);
            m_ObjFen.setBackground(coul);

            if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
                // fixer la couleur de fond du conteneur des onglets
                for (int i = 0; i < m_TabPanelTabPane.size(); i++) {
                    ((JPanel) m_TabPanelTabPane.elementAt(i)).setBackground(coul);
                }
            }
        } else {
            pv_GetContentPane().setBackground(UIManager.getColor("Panel.background"));
            m_ObjFen.setBackground(UIManager.getColor("Panel.background"));

            if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
                // fixer la couleur de fond du conteneur des onglets
                for (int i = 0; i < m_TabPanelTabPane.size(); i++) {
                    ((JPanel) m_TabPanelTabPane.elementAt(i)).setBackground(UIManager.getColor("Panel.background"));
                }
            }
        }
    }

    /**
     * Fixer la propriété retaillable de la fenêtre.
     *
     */
    private void pv_FixerRetaillabilite() {
        if (m_BarreTitre) {
            switch (m_RepJava) {
                case VAWIN_REP_DIALOGUE:
                    ((JDialog) m_ObjFen).setResizable(m_Retailliable);
                    break;

                case VAWIN_REP_FENETRE:
                    ((JFrame) m_ObjFen).setResizable(m_Retailliable);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Fixer l'icone de la fenêtre.
     *
     * @param Img une image représentant l'icone de la fenêtre
     */
    private void pv_FixerIcon(ImageIcon Img) {
        if (m_BarreTitre) {
            switch (m_RepJava) {
                case VAWIN_REP_DIALOGUE:

                    break;

                case VAWIN_REP_FENETRE:
                    ((JFrame) m_ObjFen).setIconImage(Img.getImage());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Fixer le titre de la fenêtre.
     *
     * @param Titre le titre de la fenêtre
     */
    private void pv_FixerTitre(String Titre) {
        if (m_BarreTitre) {
            switch (m_RepJava) {
                case VAWIN_REP_DIALOGUE:
                    ((JDialog) m_ObjFen).setTitle(Titre);
                    break;

                case VAWIN_REP_FENETRE:
                    ((JFrame) m_ObjFen).setTitle(Titre);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Fixer le mode d'affichage de la fenêtre.
     *
     * @param ModeAff le mode d'affichage à fixer
     * @return vrai si le mode d'affichage a réellement été modifié, faux sinon
     */
    private boolean pv_FixerModeAffichage(short ModeAff) {
        // Only a titled frame changes state, to normal or minimised. Every other case returns
        // false. A stored full-screen value falls back to normal, and dialogs and untitled windows
        // are always normal.
        if (m_BarreTitre) {
            switch (m_RepJava) {
                case VAWIN_REP_FENETRE:
                    switch (ModeAff) {
                        case VAWIN_AFFICHAGE_NORMAL:
                            ((JFrame) m_ObjFen).setState(Frame.NORMAL);
                            m_ModeAffichage = VAWIN_AFFICHAGE_NORMAL;
                            return true;

                        case VAWIN_AFFICHAGE_REDUIT:
                            ((JFrame) m_ObjFen).setState(Frame.ICONIFIED);
                            m_ModeAffichage = VAWIN_AFFICHAGE_REDUIT;
                            return true;

                        default:
                            if (m_ModeAffichage == VAWIN_AFFICHAGE_PLEIN_ECRAN) {
                                m_ModeAffichage = VAWIN_AFFICHAGE_NORMAL;
                            }
                            return false;
                    }

                case VAWIN_REP_DIALOGUE:
                    m_ModeAffichage = VAWIN_AFFICHAGE_NORMAL;
                    return false;

                default:
                    return false;
            }
        } else {
            m_ModeAffichage = VAWIN_AFFICHAGE_NORMAL;
            return false;
        }
    }

    /**
     * Deplacer les objets de la fenetre se trouvant a droite ou en dessous du tabbedPane lors du redimensionnement de la
     * fenetre.
     *
     * @param NewDim nouvelles dimensions de la fenetre
     */
    private void pv_DeplacerObjMarges(Dimension NewDim) {
        Rectangle rectTmp = m_TabPane.getBounds();
        Point ptTmp = new Point(0, 0);

        // This is the common page layer, which also holds the tab pane itself, so the tab pane is
        // skipped.
        Component[] tabComp = ((Container) pv_GetContentPane().getComponent(0)).getComponents();

        for (int i = 0; i < tabComp.length; i++) {
            if (tabComp[i] != m_TabPane) {
                boolean objMoved = false;

                tabComp[i].getLocation(ptTmp);
                // Only components that start strictly to the right of, or strictly below, the tab
                // pane move, and each axis is checked on its own. Example: a tab pane ending at
                // x=370, a stored width of 400 and a new width of 450 move an object at x=380 to
                // x=430.
                if (ptTmp.x > rectTmp.x + rectTmp.width) {
                    ptTmp.x = ptTmp.x + (NewDim.width - m_Largeur);
                    objMoved = true;
                }
                if (ptTmp.y > rectTmp.y + rectTmp.height) {
                    ptTmp.y = ptTmp.y + (NewDim.height - m_Hauteur);
                    objMoved = true;
                }
                if (objMoved) {
                    tabComp[i].setLocation(ptTmp);
                }
            }
        }
        ptTmp = null;
    }

    /**
     * Fermer la fenêtre.
     *
     */
    private void pv_CloseFen() {
        VaFenMgr.InfosFen infosFen;
        VaFenMgr.InfosFen infosFenAp;
        VisualBoolean sem;

        // This is the same release sequence as terminer, used when the close box is clicked. It
        // does not check m_Visible or m_TerminerAutorise, because processWindowEvent has already
        // checked the latter.
        infosFen = VaFenMgr.getInfosFen(this);
        m_ObjFen.hide();
        m_IsExecuted = false;
        infosFen.m_Visible = false;
        infosFen.m_TerminerAutorise = false;

        if (infosFen.m_ModalCall) {
            if (m_IsModalInInitialThread) {
                synchronized (m_ObjFen.getTreeLock()) {
                    m_IsExecuted = false;
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                        }
                    });
                    m_ObjFen.getTreeLock().notifyAll();
                }
            }
            if (infosFen.m_FenCalling != null) {
                infosFenAp = VaFenMgr.getInfosFen(infosFen.m_FenCalling);
                infosFen.m_FenCalling.m_ObjFen.setEnabled(true);
                infosFen.m_FenCalling.m_ObjFen.toFront(); //met en top z si deja Enable
                VaFenMgr.setVaFenCalling(infosFen.m_FenCalling);
                infosFenAp.m_TerminerAutorise = true;
            } else {
                VaFenMgr.setVaFenCalling(null);
            }
        } else {
            if (infosFen.m_FenCalling != null) {
                infosFen.m_FenCalling.m_ObjFen.toFront();
                VaFenMgr.setVaFenCalling(infosFen.m_FenCalling);
            } else {
                VaFenMgr.setVaFenCalling(null);
            }
        }
        if (!VaFenMgr.isOneFenVisible(infosFen.m_NomPgm)) { // débloquer le programme en attente
            sem = VaFenMgr.getSemPgm(infosFen.m_NomPgm);
            synchronized (sem) {
                sem.m_Value = true;
                sem.notifyAll();
            }
        }
    }

    /**
     * Modifier une propriété de la fenêtre spécifiée.
     *
     * @param IdProp identifiant de la propriété
     * @param Val nouvelle valeur de la propriété
     * @return true si la propriété a réellement été modifiée, faux sinon
     */
    public boolean setProperty(short IdProp, boolean Val) {
        switch (IdProp) {
            case ID_BARRE_TITRE: // impossible de fixer cette propriété apres le lancement du programme
                return false;

            case ID_CASE_REDUCTION:
                // Enabling the minimise box is only accepted while the system menu is on;
                // disabling is always accepted. Even when the value is not stored, the method
                // still returns true.
                if (Val) {
                    if (m_MenuSysteme) {
                        m_CaseReduction = Val;
                    }
                } else {
                    m_CaseReduction = false;
                }
                break;

            case ID_CASE_AGRANDISSEMENT:
                if (Val) {
                    if (m_MenuSysteme) {
                        m_CaseAggrandissement = Val;
                    }
                } else {
                    m_CaseAggrandissement = false;
                }
                break;

            case ID_MENU_SYSTEME:
                // The system menu needs the title bar. Turning it off also turns off both boxes.
                if (Val) {
                    if (m_BarreTitre) {
                        m_MenuSysteme = Val;
                    }
                } else {
                    m_MenuSysteme = false;
                    m_CaseAggrandissement = false;
                    m_CaseReduction = false;
                }
                break;

            case ID_VISIBILITE:
            case -39:
                m_Visibilite = Val;
                // Before executer, the value is only stored. executer applies it through
                // setVisible(m_Visibilite).
                if (m_IsExecuted) {
                    m_ObjFen.setVisible(Val);
                }
                break;

            case ID_ACTIVITE:
            case -38:
                m_Activite = Val;
                m_ObjFen.setEnabled(Val);
                break;

            case ID_HOMOTHETIE:
                // Scaling can only be turned on for a resizable window.
                if (m_Retailliable) {
                    m_Homothetie = Val;
                } else {
                    return false;
                }
                break;

            default:
                return super.setProperty(m_ObjFen, IdProp, Val);
        }

        return true;
    }

    /**
     * Modifier une propriété de la fenêtre spécifiée.
     *
     * @param IdProp identifiant de la propriété
     * @param Val nouvelle valeur de la propriété
     * @return true si la propriété a réellement été modifiée, faux sinon
     */
    public boolean setProperty(short IdProp, short Val) {
        switch (IdProp) {
            case ID_MODE_AFFICHAGE:
                // The display mode can only be changed on an executed window. Full screen passes
                // this test but is refused by pv_FixerModeAffichage.
                if (!m_IsExecuted) {
                    return false;
                }

                if ((Val == VAWIN_AFFICHAGE_NORMAL) || (Val == VAWIN_AFFICHAGE_PLEIN_ECRAN) || (Val == VAWIN_AFFICHAGE_REDUIT)) {
                    if (pv_FixerModeAffichage(Val)) {
                        return true;
                    }
                }
                return false;

            default:
                return super.setProperty(m_ObjFen, IdProp, Val);
        }
    }

    /**
     * Modifier une propriété de la fenêtre spécifiée.
     *
     * @param IdProp identifiant de la propriété
     * @param Val nouvelle valeur de la propriété
     * @return true si la propriété a réellement été modifiée, faux sinon
     */
    public boolean setProperty(short IdProp, int Val) {
        switch (IdProp) {
            case ID_MARGE_HAUT:
                if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
                    m_MargeHaut = Val;
                    pv_FixerMargesTabPane();
                    return true;
                }
                return false;

            case ID_MARGE_GAUCHE:
                if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
                    m_MargeGauche = Val;
                    pv_FixerMargesTabPane();
                    return true;
                }
                return false;

            case ID_MARGE_DROITE:
                if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
                    m_MargeDroite = Val;
                    pv_FixerMargesTabPane();
                    return true;
                }
                return false;

            case ID_MARGE_BAS:
                if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
                    m_MargeBas = Val;
                    pv_FixerMargesTabPane();
                    return true;
                }

                return false;

            case ID_COULEUR_FOND:
                m_CouleurFond = Val;
                pv_FixerCouleurFond();
                return true;

            // largeur
            case -3:
                // A size below the window's minimum is rejected and nothing changes.
                if (Val < m_ObjFen.getMinimumSize().width) {
                    return false;
                }
                // il ne faut pas traiter un eventuel evenement de redimensionnement 
                // lors de rappels de setLargeur
                m_DeclTraitantRedimensionnement = false;
                // The flag is cleared before the set so that the resize event it triggers is not
                // reported back to the script. componentResized sets it again.
                return super.setProperty(m_ObjFen, IdProp, Val);

            // hauteur
            case -4:
                if (Val < m_ObjFen.getMinimumSize().height) {
                    return false;
                }
                m_DeclTraitantRedimensionnement = false;
                return super.setProperty(m_ObjFen, IdProp, Val);

            // abscisse et ordonnée
            case -1:
            case -2:
                m_DeclTraitantDeplacement = false;
                return super.setProperty(m_ObjFen, IdProp, Val);

            case ID_PAGE_COURANTE:
                // Page numbers are 1-based and refer to declared pages. A hidden page gives -1
                // from indexOfComponent and is refused. Example: with pages 1 to 3 and page 2
                // hidden, page 3 is tab index 1.
                if ((m_TypeFenetre == VAWIN_FENETRE_ONGLETS) && (Val > 0) && (Val <= m_TabPanelTabPane.size())) {
                    int index = m_TabPane.indexOfComponent((Component) m_TabPanelTabPane.elementAt(Val - 1));
                    if (index == -1) {
                        return false;
                    }
                    // ChangeEvent is fired synchronously by setSelectedIndex. The flag can
                    // therefore be restored right after the call, unlike the move and resize
                    // flags.
                    m_DeclTraitantChgtPage = false;
                    m_TabPane.setSelectedIndex(index);
                    m_DeclTraitantChgtPage = true;
                    return true;
                }
                return false;

            default:
                return super.setProperty(m_ObjFen, IdProp, Val);
        }
    }

    /**
     * Modifier une propriété de la fenêtre spécifiée.
     *
     * @param IdProp identifiant de la propriété
     * @param Val nouvelle valeur de la propriété
     * @return true si la propriété a réellement été modifiée, faux sinon
     */
    public boolean setProperty(short IdProp, HaString Val) {
        switch (IdProp) {
            case ID_TITRE:
                m_Titre.set(Val);
                pv_FixerTitre(m_Titre.toString());
                return true;

            default:
                return super.setProperty(m_ObjFen, IdProp, Val);
        }
    }

    /**
     * Retournes la valeur d'une propriété de type booléen de la fenêtre spécifiée.
     *
     * @param IdProp identifiant de la propriété
     * @return la valeur de la propriété
     */
    public boolean getPropertyBoolean(short IdProp) {
        switch (IdProp) {
            case ID_CASE_REDUCTION:
                return m_CaseReduction;

            case ID_CASE_AGRANDISSEMENT:
                return m_CaseAggrandissement;

            case ID_MENU_SYSTEME:
                return m_MenuSysteme;

            case ID_VISIBILITE:
            case -39:
                return m_Visibilite;

            case ID_ACTIVITE:
            case -38:
                return m_Activite;

            case ID_BARRE_TITRE:
                return m_BarreTitre;

            case ID_RETAILLABLE:
                return m_Retailliable;

            case ID_HOMOTHETIE:
                return m_Homothetie;

            default:
                return super.getPropertyBoolean(m_ObjFen, IdProp);
        }
    }

    /**
     * Retournes la valeur d'une propriété de type short de la fenêtre spécifiée.
     *
     * @param IdProp identifiant de la propriété
     * @return la valeur de la propriété
     */
    public short getPropertyShort(short IdProp) {
        switch (IdProp) {
            case ID_MODE_AFFICHAGE:
                // The mode reads as 0 until the window is executed.
                if (!m_IsExecuted) {
                    return 0;
                }
                return m_ModeAffichage;

            default:
                return super.getPropertyShort(m_ObjFen, IdProp);
        }
    }

    /**
     * Retournes la valeur d'une propriété de type entier de la fenêtre spécifiée.
     *
     * @param IdProp identifiant de la propriété
     * @return la valeur de la propriété
     */
    public int getPropertyInteger(short IdProp) {
        switch (IdProp) {
            case ID_COULEUR_FOND:
                return m_CouleurFond;

            case ID_PAGE_COURANTE:
                // A simple window reports page 1 here, whereas getNumCurrentPage reports 0.
                if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
                    return pv_GetNumCurrentPage();
                } else {
                    return 1;
                }

            case ID_MARGE_BAS:
                return m_MargeBas;

            case ID_MARGE_DROITE:
                return m_MargeDroite;

            case ID_MARGE_GAUCHE:
                return m_MargeGauche;

            case ID_MARGE_HAUT:
                return m_MargeHaut;

            case ID_TYPE_FENETRE:
                return m_TypeFenetre;

            default:
                return super.getPropertyInteger(m_ObjFen, IdProp);
        }
    }

    /**
     * Retournes la valeur d'une propriété de type HaString de la fenêtre spécifiée.
     *
     * @param IdProp identifiant de la propriété
     * @param Val représente un HaString qui contiendra la valeur de la propriété
     * @return true si la valeur de la propriété a réellement été récupérée
     */
    public boolean getProperty(short IdProp, HaString Val) {
        switch (IdProp) {
            case ID_TITRE:
                Val.set(m_Titre);
                return true;

            // nom de la fenêtre
            case -5:
                return this.getName(Val);

            default:
                return super.getProperty(m_ObjFen, IdProp, Val);
        }
    }

    /**
     * Tester la validité des valeurs saisies des champs de la fenêtre. Si nécessaire, attribuer la
     * focalité sur l'un de ces champs.
     *
     * @return true si toutes les valeurs saisies sont valides, false sinon
     */
    public boolean checkValue() {
        Container page;
        int nbComp;

        // A simple window requires every component of the common layer to be a visual object, and
        // the first invalid one gets the focus. A tabbed window checks each page first, silently
        // selecting the failing page, then checks the common layer. The common layer holds the tab
        // pane itself, hence the instanceof test there.
        switch (m_TypeFenetre) {
            case VAWIN_FENETRE_SIMPLE:
                // tester les champs de la fenêtre (ainsi que ceux contenus dans les composants internes)
                page = (Container) pv_GetContentPane().getComponent(0);
                nbComp = page.getComponentCount();
                for (int i = 0; i < nbComp; i++) {
                    if (!((iCompSwingVA) page.getComponent(i)).getVisualObj().checkValue()) {
                        ((iCompSwingVA) page.getComponent(i)).setFocusOnCheckValue();
                        return false;
                    }
                }
                break;

            case VAWIN_FENETRE_ONGLETS:
                // tester les champs contenus dans les onglets de la fenêtre
                int nbPages = m_TabPane.getTabCount();
                for (int i = 0; i < nbPages; i++) {
                    page = (Container) ((Container) m_TabPane.getComponentAt(i)).getComponent(0);
                    nbComp = page.getComponentCount();
                    for (int j = 0; j < nbComp; j++) {
                        if (!((iCompSwingVA) page.getComponent(j)).getVisualObj().checkValue()) {
                            // The page switch is done by code, so no ChangementPage is fired.
                            m_DeclTraitantChgtPage = false;
                            m_TabPane.setSelectedComponent(m_TabPane.getComponentAt(i));
                            m_DeclTraitantChgtPage = true;
                            ((iCompSwingVA) page.getComponent(j)).setFocusOnCheckValue();
                            return false;
                        }
                    }
                }
                // tester les champs de la fenêtre (ainsi que ceux contenus dans les composants internes)
                page = (Container) pv_GetContentPane().getComponent(0);
                nbComp = page.getComponentCount();
                for (int i = 0; i < nbComp; i++) {
                    if ((page.getComponent(i) instanceof iCompSwingVA) && !((iCompSwingVA) page.getComponent(i)).getVisualObj().checkValue()) {
                        ((iCompSwingVA) page.getComponent(i)).setFocusOnCheckValue();
                        return false;
                    }
                }
                break;

            default:
                break;
        }

        // toutes les valeurs sont valides
        return true;
    }

    /**
     * Ajoute l'objet <code>l</code> à la liste des écouteurs d'événements de la fenêtre.
     *
     * @param l l'écouteur à enregistrer
     */
    public void addVisualObjListener(iVaFenListener l) {
        super.addVisualObjListener(l);
        boolean componentListenerAdded = false;

        // Listeners are attached for each event id registered so far, and each kind is attached
        // only once. The help entry (-9) binds F1 with WHEN_FOCUSED on the root pane, so it only
        // fires when the root pane itself has focus.
        for (int index = 0; index < m_IndexTabIdEvt; index++) {
            switch (m_TabIdEvt[index]) {
                // aide
                case -9:
                    // attacher l'action à la fenêtre
                    pv_GetRootPane().registerKeyboardAction(this, "ACTION_AIDE_OBJ_VISUAL", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_FOCUSED);
                    break;

                // Dans les cas suivants, qui impliquent la souris et ses events, il faut enregistrer
                // le MouseListener sur chaque onglet sinon le click sur les onglets n'est pas pris en compte.
                case EVT_FEN_BTN_DROIT_DBLCLC:
                case -4:
                case -7:
                case -2:
                    // The mouse listener is also put on every existing page, otherwise clicks on a
                    // page would not reach the window. addPage covers pages created later.
                    if (!m_MouseListenerAdded) {
                        m_ObjFen.addMouseListener(this);
                        m_MouseListenerAdded = true;
                        if (m_TabPane != null) {
                            for (int i = 0; i < m_TabPane.getTabCount(); i++) {
                                m_TabPane.getComponentAt(i).addMouseListener(this);
                            }
                        }
                    }
                    break;

                case EVT_FEN_MOUVEMENT_SOURIS:
                    pv_GetContentPane().getComponent(0).addMouseMotionListener(this);
                    m_MouseMotionListenerAdded = true;
                    if (m_TabPane != null) {
                        for (int i = 0; i < m_TabPane.getTabCount(); i++) {
                            ((Container) m_TabPane.getComponentAt(i)).getComponent(0).addMouseMotionListener(this);
                        }
                    }
                    break;

                // ces événements font intervenir un WindowListener
                case EVT_FEN_CLIC_CROIX:
                    // The ClicCroix case falls through, because the close-box click also needs the
                    // WindowListener.
                    m_TraitantClicCroix = true;
                    // pas de break : le clic sur la croix nécessite aussi le WindowListener
                case EVT_FEN_ACTIVATION:
                case EVT_FEN_DESACTIVATION:
                    if (!m_WindowListenerAdded) {
                        m_ObjFen.addWindowListener(this);
                        m_WindowListenerAdded = true;
                    }
                    break;

                case EVT_FEN_CHANGEMENT_PAGE:
                    if (m_TabPane != null) {
                        m_TabPane.addChangeListener(this);
                    }
                    break;

                case EVT_FEN_FERMETURE:
                    m_TraitantFermeture = true;
                    break;

                case EVT_FEN_DEPLACER:
                case EVT_FEN_RETAILLER:
                    // Tabbed windows already have the component listener from the constructor.
                    // Adding it again would deliver every move and resize twice.
                    if ((!componentListenerAdded) && (m_TypeFenetre != VAWIN_FENETRE_ONGLETS)) {
                        m_ObjFen.addComponentListener(this);
                        componentListenerAdded = true;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Supprime l'objet <code>l</code> de la liste des écouteurs d'événements de la fenêtre.
     *
     * @param l l'écouteur à supprimer
     */
    public void removeVisualObjListener(iVaFenListener l) {
        // Listeners are detached before super.removeVisualObjListener, while m_TabIdEvt still
        // lists which ones were attached.
        for (int index = 0; index < m_IndexTabIdEvt; index++) {
            switch (m_TabIdEvt[index]) {
                case -7:
                case -2:
                case -4:
                case EVT_FEN_BTN_DROIT_DBLCLC:
                    m_ObjFen.removeMouseListener(this);
                    if (m_TabPane != null) {
                        for (int i = 0; i < m_TabPane.getTabCount(); i++) {
                            m_TabPane.getComponentAt(i).removeMouseListener(this);
                        }
                    }
                    break;

                case EVT_FEN_MOUVEMENT_SOURIS:
                    pv_GetContentPane().getComponent(0).removeMouseMotionListener(this);
                    if (m_TabPane != null) {
                        for (int i = 0; i < m_TabPane.getTabCount(); i++) {
                            ((Container) m_TabPane.getComponentAt(i)).getComponent(0).removeMouseMotionListener(this);
                        }
                    }
                    break;

                case EVT_FEN_CLIC_CROIX:
                case EVT_FEN_ACTIVATION:
                case EVT_FEN_DESACTIVATION:
                    m_ObjFen.removeWindowListener(this);
                    break;

                case EVT_FEN_CHANGEMENT_PAGE:
                    if (m_TabPane != null) {
                        m_TabPane.removeChangeListener(this);
                    }
                    break;

                case EVT_FEN_DEPLACER:
                case EVT_FEN_RETAILLER:
                    if (m_TypeFenetre != VAWIN_FENETRE_ONGLETS) {
                        m_ObjFen.removeComponentListener(this);
                    }
                    break;

                default:
                    break;
            }
        }

        super.removeVisualObjListener(l);
    }

    /**
     * Ajouter un événement à la liste des événements gérés.
     *
     * @param IdEvt l'identifiant de l'événement
     */
    public void addVisualObjEvt(short IdEvt) {
        switch (IdEvt) {
            case EVT_FEN_ACTIVATION:
            case EVT_FEN_DESACTIVATION:
            case EVT_FEN_CHANGEMENT_PAGE:
            case EVT_FEN_FERMETURE:
            case EVT_FEN_CLIC_CROIX:
            case EVT_FEN_DEPLACER:
            case EVT_FEN_RETAILLER:
            case EVT_FEN_BTN_DROIT_DBLCLC:
            case EVT_FEN_MOUVEMENT_SOURIS:

                // vérifier si la taille du tableau des identifiants d'événement
                // peut accepter un nouvel identifiant d'événement
                if (m_IndexTabIdEvt < m_TabIdEvt.length) {
                    // Ids are stored only while the array has room, and further ids are dropped
                    // without error.
                    m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
                    // on passe à l'index suivant du tableau des identifiants d'événement
                    m_IndexTabIdEvt++;
                }
                break;

            default:
                super.addVisualObjEvt(IdEvt);
                break;
        }
    }

    /**
     * Retourner le composant Window représentant la fenêtre.
     *
     * @return le composant Window représentant la fenêtre
     */
    public Component getComponent() {
        return m_ObjFen;
    }

    /**
     * retourner vrai si l'evenement s'est produit (correspond a une action souris).
     *
     * @param Me détail liés à l'événement déclenché par la souris
     * @param idEvt identifiant de l'événement
     * @return vrai si l'evenement s'est produit, faux sinon
     */
    protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt) {
        switch (idEvt) {
            case EVT_FEN_BTN_DROIT_DBLCLC:
                // Only exactly two right-button clicks with neither Ctrl nor Shift count. A triple
                // click does not.
                if ((Me.getID() == MouseEvent.MOUSE_CLICKED) && (Me.getClickCount() == 2) && !SwingUtilities.isLeftMouseButton(Me)
                        && !SwingUtilities.isMiddleMouseButton(Me) && SwingUtilities.isRightMouseButton(Me) && !Me.isControlDown() && !Me.isShiftDown()) {
                    return true;
                }
                return false;

            case EVT_FEN_MOUVEMENT_SOURIS:
                if (Me.getID() == MouseEvent.MOUSE_MOVED) {
                    return true;
                }
                return false;

            default:
                return super.occurMouseEventVisualObj(Me, idEvt);
        }
    }

    /**
     * Non utilisé.
     *
     * @param e détail lié à l'événement <code>ComponentEvent</code>
     */
    public void componentHidden(ComponentEvent e) {
    }

    /**
     * Si un écouteur a déclaré la méthode <code>Deplacer</code>.
     *
     * @param e détail lié à l'événement <code>ComponentEvent</code>
     */
    public void componentMoved(ComponentEvent e) {
        if (m_VisualObjListener != null) {
            if (m_DeclTraitantDeplacement) {
                ((iVaFenListener) m_VisualObjListener).Deplacement(m_VisualObjEvent);
            }
        }
        // This works like the resize flag: a position set by code hides one Deplacement from the
        // script handler.
        m_DeclTraitantDeplacement = true;
    }

    /**
     * Si un écouteur a déclaré la méthode <code>Retailler</code>.
     *
     * @param e détail lié à l'événement <code>ComponentEvent</code>
     */
    public void componentResized(ComponentEvent e) {
        Dimension dim;
        Insets inset;
        JMenuBar mb;
        Dimension dimMenu = null;

        // The objects are moved before m_Largeur and m_Hauteur are updated, because
        // pv_DeplacerObjMarges uses the stored values as the previous size to compute the shift.
        // Here the menu height comes from getSize(), whereas pv_FixerMargesTabPane uses the
        // preferred size.
        if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
            dim = m_ObjFen.getSize();
            inset = m_ObjFen.getInsets();
            if (m_BarreTitre) {
                mb = pv_GetJMenuBar();
                if (mb != null) {
                    dimMenu = mb.getSize();
                }
            }

            // déplacer les objets situés hors du conteneur des onglets
            pv_DeplacerObjMarges(dim);
            // fixer les nouvelles marges du composant de création des pages.
            m_TabPane.setSize(dim.width - m_MargeGauche - m_MargeDroite - inset.left - inset.right, dim.height - m_MargeHaut - m_MargeBas - inset.bottom - inset.top
                    - ((dimMenu == null) ? 0 : dimMenu.height));

            // mettre à jour la largeur et la hauteur de la fenêtre
            m_Largeur = dim.width;
            m_Hauteur = dim.height;
        }

        if (m_VisualObjListener != null) {
            if (m_DeclTraitantRedimensionnement) {
                ((iVaFenListener) m_VisualObjListener).Redimensionnement(m_VisualObjEvent);
            }
        }

        // The flag is reset after every resize event. A width or height set by code therefore
        // suppresses exactly the next Redimensionnement, the one produced by that set.
        m_DeclTraitantRedimensionnement = true;
    }

    /**
     * Non utilisé.
     *
     * @param e détail lié à l'événement <code>ComponentEvent</code>
     */
    public void componentShown(ComponentEvent e) {
    }

    /**
     * Si un écouteur a déclaré la méthode <code>BoutonDroitDoubleClic</code> ou
     * <code>BoutonGaucheDoubleClic</code>.
     *
     * @param e détail lié à l'événement <code>MouseEvent</code>
     */
    public void mouseClicked(MouseEvent e) {
        if (m_VisualObjListener != null) {
            // The left double click is tested first, so one click event never fires both handlers.
            if (occurMouseEventVisualObj(e, (short) -2)) {
                ((iVaFenListener) m_VisualObjListener).BoutonGaucheDoubleClic(m_VisualObjEvent);
            } else if (occurMouseEventVisualObj(e, EVT_FEN_BTN_DROIT_DBLCLC)) {
                ((iVaFenListener) m_VisualObjListener).BoutonDroitDoubleClic(m_VisualObjEvent);
            }
        }
    }

    /**
     * Non utilisé.
     *
     * @param e détail lié à l'événement <code>MouseEvent</code>
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Non utilisé.
     *
     * @param e détail lié à l'événement <code>MouseEvent</code>
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Si un écouteur a déclaré la méthode <code>BoutonDroitClic</code>.
     *
     * @param e détail lié à l'événement <code>MouseEvent</code>
     */
    public void mousePressed(MouseEvent e) {
        if (m_VisualObjListener != null) {
            if (occurMouseEventVisualObj(e, (short) -4)) {
                ((iVaFenListener) m_VisualObjListener).BoutonDroitClic(m_VisualObjEvent);
            }
        }
    }

    /**
     * Si un écouteur a déclaré la méthode <code>BoutonGaucheClic</code>.
     *
     * @param e détail lié à l'événement <code>MouseEvent</code>
     */
    public void mouseReleased(MouseEvent e) {
        if (m_VisualObjListener != null) {
            if (occurMouseEventVisualObj(e, (short) -7)) {
                ((iVaFenListener) m_VisualObjListener).BoutonGaucheClic(m_VisualObjEvent);
            }
        }
    }

    /**
     * Non utilisé.
     *
     * @param e détail lié à l'événement <code>MouseEvent</code>
     */
    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Si un écouteur a déclaré la méthode <code>MouvementSouris</code>.
     *
     * @param e détail lié à l'événement <code>MouseEvent</code>
     */
    public void mouseMoved(MouseEvent e) {
        if (m_VisualObjListener != null) {
            if (occurMouseEventVisualObj(e, EVT_FEN_MOUVEMENT_SOURIS)) {
                ((iVaFenListener) m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
            }
        }
    }

    /**
     * Non utilisé.
     *
     * @param e détail lié à l'événement <code>WindowEvent</code>
     */
    public void windowOpened(WindowEvent e) {
    }

    /**
     * Si un écouteur a déclaré la méthode <code>ClicCroix</code>.
     *
     * @param e détail lié à l'événement <code>WindowEvent</code>
     */
    public void windowClosing(WindowEvent e) {
        if (m_VisualObjListener != null) {
            if (m_TraitantClicCroix) {
                ((iVaFenListener) m_VisualObjListener).ClicCroix(m_VisualObjEvent);
            }
        }
    }

    /**
     * Non utilisé.
     *
     * @param e détail lié à l'événement <code>WindowEvent</code>
     */
    public void windowClosed(WindowEvent e) {
    }

    /**
     * Non utilisé.
     *
     * @param e détail lié à l'événement <code>WindowEvent</code>
     */
    public void windowIconified(WindowEvent e) {
    }

    /**
     * Non utilisé.
     *
     * @param e détail lié à l'événement <code>WindowEvent</code>
     */
    public void windowDeiconified(WindowEvent e) {
    }

    /**
     * Si un écouteur a déclaré la méthode <code>Activation</code>.
     *
     * @param e détail lié à l'événement <code>WindowEvent</code>
     */
    public void windowActivated(WindowEvent e) {
        if (m_VisualObjListener != null) {
            ((iVaFenListener) m_VisualObjListener).Activation(m_VisualObjEvent);
        }
    }

    /**
     * Si un écouteur a déclaré la méthode <code>Desactivation</code>.
     *
     * @param e détail lié à l'événement <code>WindowEvent</code>
     */
    public void windowDeactivated(WindowEvent e) {
        if (m_VisualObjListener != null) {
            ((iVaFenListener) m_VisualObjListener).Desactivation(m_VisualObjEvent);
        }
    }

    /**
     * Si un écouteur a déclaré la méthode <code>ChangementPage</code>.
     *
     * @param e détail lié à l'événement <code>ChangeEvent</code>
     */
    public void stateChanged(ChangeEvent e) {
        if (m_VisualObjListener != null) {
            if (m_DeclTraitantChgtPage) {
                ((iVaFenListener) m_VisualObjListener).ChangementPage(m_VisualObjEvent);
            }
        }
    }

    /**
     * Si un écouteur a déclaré la méthode <code>Aide</code>.
     *
     * @param e détail lié à l'événement <code>ActionEvent</code>
     */
    public void actionPerformed(ActionEvent e) {
        // This listener only receives the F1 action registered in addVisualObjListener.
        if (e.getActionCommand().equals("ACTION_AIDE_OBJ_VISUAL")) {
            if (m_VisualObjListener != null) {
                ((iVaFenListener) m_VisualObjListener).Aide(m_VisualObjEvent);
            }
            return;
        }
    }

    /**
     * Exécuter la fenêtre.
     *
     * @param Modal spécifie si l'éxécution est modale ou non
     */
    public void executer(boolean Modal) {
        VaFen fenAppelante;
        VaFenMgr.InfosFen infosF;
        VaFenMgr.InfosFen infosFAppelante;

        // récupérer la fenêtre active
        fenAppelante = VaFenMgr.getVaFenCalling();

        infosF = VaFenMgr.getInfosFen(this);
        infosFAppelante = VaFenMgr.getInfosFen(fenAppelante);

        // si la fenêtre est déjà visible
        if (infosF.m_Visible) {
            // si la fermeture de la fenêtre est autorisée
            if (infosF.m_TerminerAutorise) {
                m_ObjFen.toFront();
            } else {
                Object tab[] = new Object[1];
                tab[0] = m_NomFen;
                QuasatoMsgErreur.ErrAfficheBoiteMessage(null, "5", tab);
            }
            return;
        }

        // For a modal call, the caller cannot be closed, since its WINDOW_CLOSING only beeps, and
        // it cannot be used. Both are restored when this window closes.
        if (Modal) {
            if (infosFAppelante != null) {
                infosFAppelante.m_TerminerAutorise = false;
            }
            if ((fenAppelante != this) && (fenAppelante != null)) {
                fenAppelante.m_ObjFen.setEnabled(false);
            }
        }

        // si le composant "Frame" ou "Dialog" n'est pas réellement du même type que celui
        // déclaré dans le WPE
        pv_ModifyWindowSwing(this, Modal, fenAppelante);

        // séquencer les propriétés de la fenêtre
        infosF.m_FenCalling = fenAppelante;
        // This state is recorded before setVisible, so that a WINDOW_CLOSING arriving at once
        // already sees closing allowed. pv_ModifyWindowSwing must run before it, because it
        // compares the previous m_ModalCall and m_FenCalling with the new call.
        infosF.m_Visible = true;
        infosF.m_TerminerAutorise = true;
        infosF.m_ModalCall = Modal;

        m_IsExecuted = true;
        // The window is shown only if the visibility property is true. A hidden window still
        // counts as visible to VaFenMgr, so a modal wait continues.
        m_ObjFen.setVisible(m_Visibilite);

        VaFenMgr.setVaFenCalling(this);

        // This is reset on every run. Only the off-event-thread modal wait sets it, and close uses
        // it to decide whether to notify the tree lock.
        m_IsModalInInitialThread = false;
        if (Modal) {
            try {
                // There are two ways to wait for a modal window. Off the event thread, this thread
                // sleeps on the tree lock until terminer or pv_CloseFen calls notifyAll. On the
                // event thread, the method pumps events itself so that the interface stays alive.
                if (!SwingUtilities.isEventDispatchThread()) {
                    m_IsModalInInitialThread = true;
                    synchronized (m_ObjFen.getTreeLock()) {
                        // The loop re-tests visibility after each wake-up. An interrupt ends the
                        // wait and returns even though the window may still be visible.
                        while (VaFenMgr.isVaFenVisible(this)) {
                            try {
                                m_ObjFen.getTreeLock().wait();
                            } catch (InterruptedException ie) {
                                break;
                            }
                        }
                    }
                    return;
                }

                // La suite de la méthode s'exécute si le thread en cours
                // correspond au thread de traitement des evenements AWT
                EventQueue theQueue = m_ObjFen.getToolkit().getSystemEventQueue();
                // getNextEvent blocks, so this loop exits only after some event arrives once the
                // window is hidden. The empty invokeLater posted on close provides such an event.
                while (VaFenMgr.isVaFenVisible(this)) {
                    AWTEvent event = theQueue.getNextEvent();

                    Object src = event.getSource();
                    // ActiveEvents, such as invokeLater runnables, dispatch themselves and have no
                    // component source.
                    if (event instanceof ActiveEvent) {
                        ((ActiveEvent) event).dispatch();
                    } else if ((event instanceof InputEvent) && (infosF.m_FenCalling != null)) {
                        // évènement souris ou clavier : on ne peut pas agir sur la fenêtre appelante
                        // tant que la fenêtre modale est affichée
                        Component compTmp = (Component) src;
                        // Mouse and keyboard events aimed at the calling window are dropped while
                        // this modal window is open. Events for any other window are still
                        // delivered. This filter only applies when there is a calling window.
                        if (pv_GetWindowAncestor(compTmp) != infosF.m_FenCalling.m_ObjFen) {
                            compTmp.dispatchEvent(event);
                        }
                    } else if (src instanceof Component) {
                        ((Component) src).dispatchEvent(event);
                    } else if (src instanceof MenuComponent) {
                        ((MenuComponent) src).dispatchEvent(event);
                    } else {
                        System.err.println("unable to dispatch event: " + event);
                    }
                }
            } catch (InterruptedException ie) {
            }
        }
    }

    /**
     * Supprimer la fenêtre.
     *
     */
    public void supprimer() {
        m_ObjFen.dispose();
    }

    /**
     * Fermer la fenêtre.
     *
     */
    public void terminer() {
        VaFenMgr.InfosFen infosFen;
        VaFenMgr.InfosFen infosFenAp;
        VisualBoolean sem;

        infosFen = VaFenMgr.getInfosFen(this);
        if (!infosFen.m_Visible) {
            return;
        }
        // Closing is refused with message 6 while it is forbidden, which is the case while this
        // window's own modal child is open. A window that is not visible is ignored without any
        // message.
        if (!infosFen.m_TerminerAutorise) {
            Object tab[] = new Object[1];
            tab[0] = m_NomFen;
            QuasatoMsgErreur.ErrAfficheBoiteMessage(null, "6", tab);
            return;
        }

        infosFen.m_Visible = false;
        infosFen.m_TerminerAutorise = false;
        m_IsExecuted = false;
        m_ObjFen.hide();

        // Fermeture is fired here, before the caller is re-enabled and before any waiting program
        // is released. pv_CloseFen does not fire it; its caller does.
        if (m_VisualObjListener != null) {
            ((iVaFenListener) m_VisualObjListener).Fermeture(m_VisualObjEvent);
        }

        // After a modal close, the caller is re-enabled, brought to the front and allowed to close
        // again. The empty invokeLater wakes an event loop blocked in getNextEvent, and notifyAll
        // wakes a thread waiting in executer.
        if (infosFen.m_ModalCall) {
            if (m_IsModalInInitialThread) {
                synchronized (m_ObjFen.getTreeLock()) {
                    m_IsExecuted = false;
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                        }
                    });
                    m_ObjFen.getTreeLock().notifyAll();
                }
            }
            if (infosFen.m_FenCalling != null) {
                infosFenAp = VaFenMgr.getInfosFen(infosFen.m_FenCalling);
                infosFen.m_FenCalling.m_ObjFen.setEnabled(true);
                infosFen.m_FenCalling.m_ObjFen.toFront(); //met en top z si deja Enable
                VaFenMgr.setVaFenCalling(infosFen.m_FenCalling);
                infosFenAp.m_TerminerAutorise = true;
            } else {
                VaFenMgr.setVaFenCalling(null);
            }
        } else {
            if (infosFen.m_FenCalling != null) {
                infosFen.m_FenCalling.m_ObjFen.toFront();
                VaFenMgr.setVaFenCalling(infosFen.m_FenCalling);
            } else {
                VaFenMgr.setVaFenCalling(null);
            }
        }
        // When the last visible window of the program closes, the program's semaphore is set and
        // every thread waiting on it is woken.
        if (!VaFenMgr.isOneFenVisible(infosFen.m_NomPgm)) { // débloquer le programme en attente
            sem = VaFenMgr.getSemPgm(infosFen.m_NomPgm);
            synchronized (sem) {
                sem.m_Value = true;
                sem.notifyAll();
            }
        }
    }

    //********************************************************************************
    // GESTION DES METHODES                                                        	
    //********************************************************************************
    /**
     * Return the container of the page numPage (0 for the common page).
     *
     * @param NumPage number of the page
     * @return the container corresponding to the page
     */
    public Container getPage(short NumPage) {
        // Page 0 is the common layer. Pages 1 to n are the declared pages, hidden ones included,
        // and the value returned is each page's inner ZOrderPane. A number above n gives null.
        if (NumPage == 0) {
            return (Container) pv_GetContentPane().getComponent(0);
        } else {
            if (NumPage <= m_TabPanelTabPane.size()) {
                return (Container) ((PanelTab) m_TabPanelTabPane.elementAt(NumPage - 1)).getComponent(0);
            } else {
                return null;
            }
        }
    }

    /**
     * Return le numéro de la page courante.
     *
     * @return le numéro de la page courante
     */
    public int getNumCurrentPage() {
        // The result is 0 for a simple window, or the 1-based declared page number for a tabbed
        // one.
        if (m_TypeFenetre == VAWIN_FENETRE_SIMPLE) {
            return 0;
        } else {
            return pv_GetNumCurrentPage();
        }
    }

    /**
     * Fixer la barre de menus de la fenêtre.
     *
     * @param MenuBar barre de menus à fixer
     */
    public void setMenuBar(JMenuBar MenuBar) {
        if (m_BarreTitre) {
            switch (m_RepJava) {
                case VAWIN_REP_DIALOGUE:
                    // positionner la barre de menus sur la fenêtre
                    ((JDialog) m_ObjFen).setJMenuBar(MenuBar);
                    // The menu bar takes height from the window, so the tab pane is resized to
                    // match.
                    if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
                        pv_FixerMargesTabPane();
                    }
                    break;

                case VAWIN_REP_FENETRE:
                    // positionner la barre de menus sur la fenêtre
                    ((JFrame) m_ObjFen).setJMenuBar(MenuBar);
                    if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
                        pv_FixerMargesTabPane();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Ajouter une page à la fenêtre.
     *
     * @param NumPage numéro de la page à ajouter
     * @param Title le titre de la page à ajouter
     */
    public void addPage(short NumPage, HaString Title) {
        // The page is appended after all existing pages, and its number is its position in
        // m_TabPanelTabPane plus one. Listeners already attached to the other pages are added to
        // it too.
        PanelTab pan = new PanelTab(this);
        pan.m_Visibilite = true;
        pan.m_TextTab = Title.toString();

        m_TabPanelTabPane.add(pan);
        m_TabPane.addTab(pan.m_TextTab, pan);

        if (m_MouseListenerAdded) {
            pan.addMouseListener(this);
        }

        if (m_MouseMotionListenerAdded) {
            pan.addMouseMotionListener(this);
        }
    }

    /**
     * Retourner l'objet paramètre d'une méthode de la classe.
     *
     * @param MethodName le nom de la méthode
     * @return l'objet paramètre de la méthode ou null si la méthode est inconnue
     */
    public iParameter getParamMethod(String MethodName) {
        // Names are matched exactly, and an unknown name returns null.
        if (MethodName.equals(METHOD_NAME_FIXER_TEXTE_PAGE)) {
            return getParamFIXER_TEXTE_PAGE();
        } else if (MethodName.equals(METHOD_NAME_FIXER_VISIBILITE_PAGE)) {
            return getParamFIXER_VISIBILITE_PAGE();
        } else if (MethodName.equals(METHOD_NAME_RECUPERER_TEXTE_PAGE)) {
            return getParamRECUPERER_TEXTE_PAGE();
        } else if (MethodName.equals(METHOD_NAME_RECUPERER_VISIBILITE_PAGE)) {
            return getParamRECUPERER_VISIBILITE_PAGE();
        } else {
            return null;
        }
    }

    /**
     * Appeler une méthode de la classe.
     *
     * @param MethodName le nom de la méthode
     * @param Param les paramètres de la méthode
     * @return true si la méthode a été appelée, false si elle est inconnue
     */
    public boolean callMethod(String MethodName, iParameter Param) {
        // Names are matched exactly, and an unknown name returns false without calling anything.
        if (MethodName.equals(METHOD_NAME_FIXER_TEXTE_PAGE)) {
            FIXER_TEXTE_PAGE(Param);
            return true;
        } else if (MethodName.equals(METHOD_NAME_FIXER_VISIBILITE_PAGE)) {
            FIXER_VISIBILITE_PAGE(Param);
            return true;
        } else if (MethodName.equals(METHOD_NAME_RECUPERER_TEXTE_PAGE)) {
            RECUPERER_TEXTE_PAGE(Param);
            return true;
        } else if (MethodName.equals(METHOD_NAME_RECUPERER_VISIBILITE_PAGE)) {
            RECUPERER_VISIBILITE_PAGE(Param);
            return true;
        }
        return false;
    }

    /**
     * Retourner l'objet paramètre de la méthode <code>FIXER_VISIBILITE_PAGE</code>.
     *
     * @return l'objet paramètre de la méthode <code>FIXER_VISIBILITE_PAGE</code>
     */
    public iParameter getParamFIXER_VISIBILITE_PAGE() {
        // The parameter object is created once and reused, so every caller shares the same
        // instance and its last values.
        if (m_pFixerVisibilitePage == null) {
            m_pFixerVisibilitePage = new ParamFixerVisibilitePage();
        }

        return m_pFixerVisibilitePage;
    }

    /**
     * Retourner l'objet paramètre de la méthode <code>RECUPERER_VISIBILITE_PAGE</code>.
     *
     * @return l'objet paramètre de la méthode <code>RECUPERER_VISIBILITE_PAGE</code>
     */
    public iParameter getParamRECUPERER_VISIBILITE_PAGE() {
        if (m_pRecupererVisibilitePage == null) {
            m_pRecupererVisibilitePage = new ParamRecupererVisibilitePage();
        }

        return m_pRecupererVisibilitePage;
    }

    /**
     * Retourner l'objet paramètre de la méthode <code>FIXER_TEXTE_PAGE</code>.
     *
     * @return l'objet paramètre de la méthode <code>FIXER_TEXTE_PAGE</code>
     */
    public iParameter getParamFIXER_TEXTE_PAGE() {
        if (m_pFixerTextePage == null) {
            m_pFixerTextePage = new ParamFixerTextePage();
        }

        return m_pFixerTextePage;
    }

    /**
     * Retourner l'objet paramètre de la méthode <code>RECUPERER_TEXTE_PAGE</code>.
     *
     * @return l'objet paramètre de la méthode <code>RECUPERER_TEXTE_PAGE</code>
     */
    public iParameter getParamRECUPERER_TEXTE_PAGE() {
        if (m_pRecupererTextePage == null) {
            m_pRecupererTextePage = new ParamRecupererTextePage();
        }

        return m_pRecupererTextePage;
    }

    /**
     * Fixer la visibilité d'une page du tabpane.
     *
     * @param Param l'objet paramètre (numéro de page, visibilité, code retour)
     */
    public void FIXER_VISIBILITE_PAGE(iParameter Param) {
        short numPage = Param.getShortParam(1);
        boolean visibilite = Param.getBoolParam(2);
        PanelTab page;
        int indexPage;
        int nbPages;
        int nbPagesVis;

        // Return code at position 3: 1 means done or already in that state, -1 means page out of
        // range, -2 means the only visible tab cannot be hidden, and -3 means not a tabbed window.
        if (m_TypeFenetre != VAWIN_FENETRE_ONGLETS) {
            Param.setShortParam((short) -3, 3);
            return;
        }

        nbPages = m_TabPanelTabPane.size();
        if ((numPage > 0) && (numPage <= nbPages)) {
            page = (PanelTab) m_TabPanelTabPane.elementAt(numPage - 1);

            // si la nouvelle visibilité est déjà la bonne
            if (visibilite == page.m_Visibilite) {
                Param.setShortParam((short) 1, 3);
                return;
            }

            // ne pas masquer la page si elle est la seule visible
            nbPagesVis = m_TabPane.getTabCount();
            // nbPagesVis is the tab count, which is the number of visible pages.
            if (!visibilite && (nbPagesVis == 1) && (page == m_TabPane.getComponentAt(0))) {
                Param.setShortParam((short) -2, 3);
                return;
            }

            // Selection changes made while inserting or removing are not reported as
            // ChangementPage. The flag is restored only on the success path.
            m_DeclTraitantChgtPage = false;

            if (visibilite) {
                // calculer l'index de position où doit etre rétablie la page
                indexPage = 0;
                // A page is re-inserted at the index equal to the number of visible pages declared
                // before it, so tabs keep their declared order. Example: with pages 1 to 4 and
                // pages 2 and 3 hidden, showing page 3 inserts it at index 1. The previous
                // selection is then restored.
                for (int i = 0; i < nbPages; i++) {
                    PanelTab pageTmp = (PanelTab) m_TabPanelTabPane.elementAt(i);

                    // pas besoin d'aller plus loin
                    if (pageTmp == page) {
                        break;
                    }

                    if (pageTmp.m_Visibilite) {
                        indexPage++;
                    }
                }
                // sauvegarder la page courante affichée
                PanelTab pageTmp = (PanelTab) m_TabPane.getSelectedComponent();
                // créer la nouvelle page
                m_TabPane.insertTab(page.m_TextTab, null, page, null, indexPage);
                // re-sélectionner l'ancienne page
                m_TabPane.setSelectedComponent(pageTmp);
            } else {
                if (page == m_TabPane.getSelectedComponent()) {
                    // When the selected last tab is removed, the selection goes back to the first
                    // tab.
                    if (m_TabPane.getComponentAt(nbPagesVis - 1) == page) {
                        // la page supprimée est la dernière : sélectionner la première
                        m_TabPane.remove(page);
                        m_TabPane.setSelectedIndex(0);
                    } else {
                        // remove sélectionne déjà la page suivante
                        m_TabPane.remove(page);
                    }
                } else {
                    indexPage = m_TabPane.getSelectedIndex();
                    // Removing a tab before the selected one shifts the selection down by one. It
                    // is set again so that the same page stays selected.
                    if (m_TabPane.indexOfComponent(page) < indexPage) {
                        // si on supprime une page d'indice inférieur au courant, l'indice de
                        // la page active diminue d'une unité
                        m_TabPane.remove(page);
                        m_TabPane.setSelectedIndex(indexPage - 1);
                    } else {
                        m_TabPane.remove(page);
                    }
                }
            }

            page.m_Visibilite = visibilite;
            m_DeclTraitantChgtPage = true;
            Param.setShortParam((short) 1, 3);
        } else {
            Param.setShortParam((short) -1, 3);
        }
    }

    /**
     * Récupérer la visibilité d'une page du tabpane.
     *
     * @param Param l'objet paramètre (numéro de page, visibilité, code retour)
     */
    public void RECUPERER_VISIBILITE_PAGE(iParameter Param) {
        short numPage = Param.getShortParam(1);
        int nbPages;

        // Return code: 1 means done, -1 means page out of range, and -2 means not a tabbed window.
        if (m_TypeFenetre != VAWIN_FENETRE_ONGLETS) {
            Param.setShortParam((short) -2, 3);
            return;
        }

        nbPages = m_TabPanelTabPane.size();
        if ((numPage > 0) && (numPage <= nbPages)) {
            Param.setBoolParam(((PanelTab) m_TabPanelTabPane.elementAt(numPage - 1)).m_Visibilite, 2);
            Param.setShortParam((short) 1, 3);
        } else {
            Param.setShortParam((short) -1, 3);
        }
    }

    /**
     * Fixer le texte d'un onglet.
     *
     * @param Param l'objet paramètre (numéro de page, texte, code retour)
     */
    public void FIXER_TEXTE_PAGE(iParameter Param) {
        short numPage = Param.getShortParam(1);
        HaString texte = (HaString) Param.getObjectParam(2);
        PanelTab page;

        // Return codes are the same as RECUPERER_VISIBILITE_PAGE.
        if (m_TypeFenetre != VAWIN_FENETRE_ONGLETS) {
            Param.setShortParam((short) -2, 3);
            return;
        }

        if ((numPage > 0) && (numPage <= m_TabPanelTabPane.size())) {
            page = (PanelTab) m_TabPanelTabPane.elementAt(numPage - 1);
            page.m_TextTab = texte.toString();
            // The text is always stored, but the tab title is updated only when the page is
            // visible. A hidden page shows the new text when re-inserted, because insertTab uses
            // m_TextTab.
            if (page.m_Visibilite) // faut-il modifier le texte du tab dans le tabPane
            {
                // fixer le texte de l'onglet 
                m_TabPane.setTitleAt(m_TabPane.indexOfComponent(page), page.m_TextTab);
            }
            Param.setShortParam((short) 1, 3);
        } else {
            Param.setShortParam((short) -1, 3);
        }
    }

    /**
     * récupérer le texte d'un onglet.
     *
     * @param Param l'objet paramètre (numéro de page, texte, code retour)
     */
    public void RECUPERER_TEXTE_PAGE(iParameter Param) {
        short numPage = Param.getShortParam(1);
        HaString texte = (HaString) Param.getObjectParam(2);
        PanelTab page;

        if (m_TypeFenetre != VAWIN_FENETRE_ONGLETS) {
            Param.setShortParam((short) -2, 3);
            return;
        }

        if ((numPage > 0) && (numPage <= m_TabPanelTabPane.size())) {
            page = (PanelTab) m_TabPanelTabPane.elementAt(numPage - 1);
            texte.set(page.m_TextTab);
            Param.setShortParam((short) 1, 3);
        } else {
            Param.setShortParam((short) -1, 3);
        }
    }

    /**
     * retourner le Window qui contient le composant passé en paramètre.
     *
     * @param Comp le composant dont on cherche la fenêtre
     * @return le Window qui contient le composant
     */
    private static Window pv_GetWindowAncestor(Component Comp) {
        // A Window is returned as itself. getWindowAncestor would return its owner instead, which
        // would wrongly match the caller's window in executer.
        if (Comp instanceof Window) {
            return (Window) Comp;
        } else {
            return SwingUtilities.getWindowAncestor(Comp);
        }
    }

    /**
     * Corriger si le composant "Frame" ou "Dialog" n'est pas réellement du même type que celui
     * déclaré dans le WPE.
     *
     * @param Fen la fenêtre
     * @param Modal spécifie si l'exécution est modale ou non
     * @param FenAppelante la fenêtre appelante
     */
    private static void pv_ModifyWindowSwing(VaFen Fen, boolean Modal, VaFen FenAppelante) {
        VaFenMgr.InfosFen infosF;
        // Only titled dialogs are rebuilt, because a JDialog's owner cannot be changed after
        // creation. Frames and untitled windows are kept as built.
        if ((Fen.m_RepJava == VAWIN_REP_FENETRE) || ((Fen.m_RepJava == VAWIN_REP_DIALOGUE) && !Fen.m_BarreTitre)) {
            return;
        }
        // A modal call that follows a modal call detaches the dialog from its caller. A non-modal
        // call that follows a non-modal call attaches it to the new caller. Two modal calls in a
        // row re-attach it only when the caller differs, and a null caller gives an ownerless
        // dialog.
        infosF = VaFenMgr.getInfosFen(Fen);

        // si le mode Modal/non modal a changé
        if (infosF.m_ModalCall != Modal) {
            // si l'appel précédent était Modal
            if (infosF.m_ModalCall) {
                // détacher le dialogue de la fenêtre appelante précédente
                if (infosF.m_FenCalling != null) {
                    Fen.pv_ModifyDialogBarreTitre(null);
                }
            } else {
                // rattacher le dialogue à la fenêtre appelante
                if (FenAppelante != null) {
                    Fen.pv_ModifyDialogBarreTitre(FenAppelante);
                }
            }
        } else {
            // appel modal avec une fenêtre appelante différente
            if (Modal && (infosF.m_FenCalling != FenAppelante)) {
                Fen.pv_ModifyDialogBarreTitre(FenAppelante);
            }
        }
    }

    /**
     * Associer un nouveau Dialog (sans propriétaire si <code>FenAppelante</code> == null)
     * à la fenêtre, en reprenant le RootPane du Dialog existant.
     *
     * @param FenAppelante la fenêtre appelante
     */
    private void pv_ModifyDialogBarreTitre(VaFen FenAppelante) {
        // A new dialog replaces the current one. The existing root pane, with its content, menu
        // bar and layers, is moved into it, so no component is rebuilt.
        DialogBarreTitre dlg = null;
        Window oldFen;
        JButton btnDefault;

        // nouvelle création
        if (FenAppelante == null) {
            dlg = new DialogBarreTitre(this);
        } else {
            switch (FenAppelante.m_RepJava) {
                case VAWIN_REP_DIALOGUE:
                    if (FenAppelante.m_BarreTitre) {
                        dlg = new DialogBarreTitre(this, (JDialog) FenAppelante.m_ObjFen);
                    } else {
                        dlg = new DialogBarreTitre(this);
                    }
                    break;

                case VAWIN_REP_FENETRE:
                    dlg = new DialogBarreTitre(this, (JFrame) FenAppelante.m_ObjFen);
                    break;

                default:
                    break;
            }
        }
        dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // The default button is read before the root pane moves and set again afterwards.
        btnDefault = pv_GetRootPane().getDefaultButton();
        dlg.setRootPane(pv_GetRootPane());
        dlg.getRootPane().setDefaultButton(btnDefault);
        oldFen = m_ObjFen;
        m_ObjFen = dlg;
        pv_FixerCouleurFond();
        pv_FixerRetaillabilite();
        pv_FixerTitre(m_Titre.toString());

        // taille et position de la frame
        m_ObjFen.pack();
        // Position and enabled state are copied from the old window, which is disposed only at the
        // end because it is still read here.
        m_ObjFen.setBounds(oldFen.getX(), oldFen.getY(), m_Largeur, m_Hauteur);
        m_ObjFen.setEnabled(oldFen.isEnabled());
        if (m_TypeFenetre == VAWIN_FENETRE_ONGLETS) {
            m_ObjFen.addComponentListener(this);
        }
        // ré-enregistrer les écouteurs sur la nouvelle fenêtre
        int indexTabIdEvt = m_IndexTabIdEvt;
        EventListener visualObjListener = m_VisualObjListener;
        removeVisualObjListener((iVaFenListener) visualObjListener);
        m_MouseListenerAdded = false;
        m_MouseMotionListenerAdded = false;
        m_WindowListenerAdded = false;
        m_IndexTabIdEvt = indexTabIdEvt;
        addVisualObjListener((iVaFenListener) visualObjListener);

        oldFen.dispose();
    }

    private static class FrameBarreTitre extends JFrame implements iCompSwingVA {

        private final VaFen owner;

        FrameBarreTitre(VaFen owner) {
            this.owner = owner;
            // The focus traversal policy is set by reflection so that the class still loads and
            // runs where that API is missing. Every failure is ignored. The other window classes
            // below repeat this.
            if (VisualJVM.getMajorVersionNumber() >= 1.4) {
                try {

                    Class[] tabParamType = {Class.forName("java.awt.FocusTraversalPolicy")};
                    Object[] tabArgs = {Class.forName("java.awt.DefaultFocusTraversalPolicy").newInstance()};
                    Method setFocusTraversalPolicyMethod = classForName("javax.swing.JFrame").getMethod("setFocusTraversalPolicy", tabParamType);

                    setFocusTraversalPolicyMethod.invoke(this, tabArgs);
                } catch (NoSuchMethodException ex) {
                } catch (NullPointerException ex) {
                } catch (SecurityException ex) {
                } catch (InvocationTargetException ex) {
                } catch (IllegalAccessException ex) {
                } catch (ClassNotFoundException ex) {
                } catch (InstantiationException ex) {
                }
            }

        }

        /**
         * sous-classe des fenêtres gérant les événements.
         *
         * @param e détail lié à l'événement <code>WindowEvent</code>
         */
        protected void processWindowEvent(WindowEvent e) {
            VaFenMgr.InfosFen infosF;

            // A close-box click is swallowed with a beep while closing is forbidden, so
            // windowClosing listeners never see it.
            if (e.getID() == WindowEvent.WINDOW_CLOSING) {
                infosF = VaFenMgr.getInfosFen(owner);
                // terminer non autorisé ?
                if (!infosF.m_TerminerAutorise) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
            super.processWindowEvent(e);
            if (e.getID() == WindowEvent.WINDOW_CLOSING) {
                // Without a ClicCroix handler, the window closes itself and then fires Fermeture
                // if one is declared. With a handler, windowClosing forwards the click and the
                // window stays open until the script closes it.
                if (!owner.m_TraitantClicCroix) {
                    // fermeture automatique de la fenêtre
                    owner.pv_CloseFen();
                    if (owner.m_TraitantFermeture) {
                        ((iVaFenListener) owner.m_VisualObjListener).Fermeture(owner.m_VisualObjEvent);
                    }
                }
            }
        }

        public iVisualObj getVisualObj() {
            return owner;
        }

        public void setFocusOnCheckValue() {
        }
    }

    private static class DialogBarreTitre extends JDialog implements iCompSwingVA {

        private final VaFen owner;

        DialogBarreTitre(VaFen owner) {
            // A dialog without a caller gets a new hidden JFrame as parent. The window icon is put
            // on that frame, because pv_FixerIcon sets nothing for a dialog.
            super(new JFrame());
            this.owner = owner;
            m_FrameCachee = (JFrame) getParent();
            ((JFrame) getParent()).setIconImage(owner.m_IconFen.getImage());
            if (VisualJVM.getMajorVersionNumber() >= 1.4) {
                try {

                    Class[] tabParamType = {Class.forName("java.awt.FocusTraversalPolicy")};
                    Object[] tabArgs = {Class.forName("java.awt.DefaultFocusTraversalPolicy").newInstance()};
                    Method setFocusTraversalPolicyMethod = classForName("javax.swing.JDialog").getMethod("setFocusTraversalPolicy", tabParamType);

                    setFocusTraversalPolicyMethod.invoke(this, tabArgs);
                } catch (NoSuchMethodException ex) {
                } catch (NullPointerException ex) {
                } catch (SecurityException ex) {
                } catch (InvocationTargetException ex) {
                } catch (IllegalAccessException ex) {
                } catch (ClassNotFoundException ex) {
                } catch (InstantiationException ex) {
                }
            }
        }

        DialogBarreTitre(VaFen owner, Dialog Owner) {
            super(Owner);
            this.owner = owner;
            if (VisualJVM.getMajorVersionNumber() >= 1.4) {
                try {

                    Class[] tabParamType = {Class.forName("java.awt.FocusTraversalPolicy")};
                    Object[] tabArgs = {Class.forName("java.awt.DefaultFocusTraversalPolicy").newInstance()};
                    Method setFocusTraversalPolicyMethod = classForName("javax.swing.JDialog").getMethod("setFocusTraversalPolicy", tabParamType);

                    setFocusTraversalPolicyMethod.invoke(this, tabArgs);
                } catch (NoSuchMethodException ex) {
                } catch (NullPointerException ex) {
                } catch (SecurityException ex) {
                } catch (InvocationTargetException ex) {
                } catch (IllegalAccessException ex) {
                } catch (ClassNotFoundException ex) {
                } catch (InstantiationException ex) {
                }
            }
        }

        DialogBarreTitre(VaFen owner, Frame Owner) {
            super(Owner);
            this.owner = owner;
            if (VisualJVM.getMajorVersionNumber() >= 1.4) {
                try {

                    Class[] tabParamType = {Class.forName("java.awt.FocusTraversalPolicy")};
                    Object[] tabArgs = {Class.forName("java.awt.DefaultFocusTraversalPolicy").newInstance()};
                    Method setFocusTraversalPolicyMethod = classForName("javax.swing.JDialog").getMethod("setFocusTraversalPolicy", tabParamType);

                    setFocusTraversalPolicyMethod.invoke(this, tabArgs);
                } catch (NoSuchMethodException ex) {
                } catch (NullPointerException ex) {
                } catch (SecurityException ex) {
                } catch (InvocationTargetException ex) {
                } catch (IllegalAccessException ex) {
                } catch (ClassNotFoundException ex) {
                } catch (InstantiationException ex) {
                }
            }
        }

        public void setRootPane(JRootPane RootPane) {
            super.setRootPane(RootPane);
        }

        private JFrame m_FrameCachee;

        public void dispose() {
            super.dispose();
            if (m_FrameCachee != null) {
                JFrame frame = m_FrameCachee;
                m_FrameCachee = null;
                frame.dispose();
            }
        }

        /**
         * sous-classe des fenêtres gérant les événements.
         *
         * @param e détail lié à l'événement <code>WindowEvent</code>
         */
        protected void processWindowEvent(WindowEvent e) {
            // This is identical to FrameBarreTitre.processWindowEvent.
            VaFenMgr.InfosFen infosF;

            if (e.getID() == WindowEvent.WINDOW_CLOSING) {
                infosF = VaFenMgr.getInfosFen(owner);
                // terminer non autorisé ?
                if (!infosF.m_TerminerAutorise) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
            super.processWindowEvent(e);
            if (e.getID() == WindowEvent.WINDOW_CLOSING) {
                if (!owner.m_TraitantClicCroix) {
                    // fermeture automatique de la fenêtre
                    owner.pv_CloseFen();
                    if (owner.m_TraitantFermeture) {
                        ((iVaFenListener) owner.m_VisualObjListener).Fermeture(owner.m_VisualObjEvent);
                    }
                }
            }
        }

        public iVisualObj getVisualObj() {
            return owner;
        }

        public void setFocusOnCheckValue() {
        }
    }
    private static class WindowSansBarreTitre extends JWindow implements iCompSwingVA{

        private final VaFen owner;
        
        WindowSansBarreTitre(VaFen owner){
            this.owner = owner;
            if (VisualJVM.getMajorVersionNumber() >= 1.4) {
                try {

                    Class[] tabParamType = {Class.forName("java.awt.FocusTraversalPolicy")};
                    Object[] tabArgs = {Class.forName("java.awt.DefaultFocusTraversalPolicy").newInstance()};
                    Method setFocusTraversalPolicyMethod = classForName("javax.swing.JWindow").getMethod("setFocusTraversalPolicy", tabParamType);

                    setFocusTraversalPolicyMethod.invoke(this, tabArgs);
                } catch (NoSuchMethodException ex) {
                } catch (NullPointerException ex) {
                } catch (SecurityException ex) {
                } catch (InvocationTargetException ex) {
                } catch (IllegalAccessException ex) {
                } catch (ClassNotFoundException ex) {
                } catch (InstantiationException ex) {
                }
            }
            
        }
        
        public iVisualObj getVisualObj() {
            return owner;
        }
        public void setFocusOnCheckValue() {
        }
    }

    private static final class PanelTab extends JPanel {

        boolean m_Visibilite;

        String m_TextTab;
        private final VaFen owner;

        /**
         * BorderLayout makes the single ZOrderPane fill the page. That pane is shifted by the tab
         * height measured in pv_CreerTabPane. The background is copied from the window when the
         * page is created.
         */
        PanelTab(VaFen owner) {
            this.owner = owner;

            setLayout(new BorderLayout());
            setBackground(owner.m_ObjFen.getBackground());
            // m_DecalageTabPane is read at construction, so pages built before a newer measurement
            // keep the older offset.
            add(new ZOrderPane(owner, m_DecalageTabPane));
        }
    }

    /**
     * Cette classe permet de gérer la couche affichage avec une gestion de la couche.
     * En effet un JPanel affiche directement les objets mais ne garantit pas leur ordre d'affichage
     *
     */
    private static class ZOrderPane extends JLayeredPane {

        private int m_Dacalage = 0;
        private final VaFen owner;

        /**
         * Without an offset, this is used as the common page layer of each window.
         */
        ZOrderPane(VaFen owner) {
            this.owner = owner;
        }

        /**
         *
         * @param Decalage Decalage vertical appliqué aux limites du pane
         */
        ZOrderPane(VaFen owner, int Decalage) {
            this.owner = owner;
            m_Dacalage = Decalage;
        }

        /**
         * remplace l'organisation par defaut de composant par du z-order.
         *
         * @param Comp le composant à ajouter
         * @return le composant ajouté
         */
        public Component add(Component Comp) {
            if (Comp instanceof iCompSwingVA) {
                // la couche est calculée à partir de l'identifiant de l'objet ;
                // au-delà de 10 les couches sont décalées d'une unité

                int idObj = ((iCompSwingVA) Comp).getVisualObj().getIdObj();
                int indexLayer;

                // Each object gets its own layer from its id, and a higher id gives a lower layer.
                // JLayeredPane draws higher layers on top, so lower ids paint above higher ones.
                // Ids from 10 up are shifted by nine. For example, id 3 goes to layer -3, id 10 to
                // -1, and id 25 to -16. This means id 10 shares layer -1 with id 1.
                if (idObj < 10) {
                    indexLayer = -idObj;
                } else {
                    indexLayer = -idObj + 10 - 1;
                }
                add(Comp, new Integer(indexLayer));
            } else {
                super.add(Comp);
            }
            return Comp;
        }

        public void setBounds(int x, int y, int width, int height) {
            // Every bound is moved up by the offset and made taller by the same amount, so the
            // page's origin lines up with the top of the tab pane rather than the area below the
            // tabs. With an offset of 22, setBounds(0, 0, 300, 200) becomes (0, -22, 300, 222).
            super.setBounds(x, y - m_Dacalage, width, height + m_Dacalage);
        }
    }
    
    private class ParamFixerVisibilitePage extends ParamVisualObj {

        short m_NumPage;

        boolean m_Visibilite;

        short m_CodeRet;

        public ParamFixerVisibilitePage() {
        }

        /**
         * Position 1 is the page number and position 3 is the return code. Other positions are
         * ignored on set and read as 0. Boolean position 2 is the visibility, whatever position is
         * passed.
         */
        public void setShortParam(short Value, int PosParam) {
            switch (PosParam) {
                case 1:
                    m_NumPage = Value;
                    break;

                case 3:
                    m_CodeRet = Value;
                    break;

                default:
                    break;
            }
        }

        public short getShortParam(int PosParam) {
            switch (PosParam) {
                case 1:
                    return m_NumPage;

                case 3:
                    return m_CodeRet;

                default:
                    return 0;
            }
        }

        public void setBoolParam(boolean Value, int PosParam) {
            m_Visibilite = Value;
        }

        public boolean getBoolParam(int PosParam) {
            return m_Visibilite;
        }
    }

    private class ParamRecupererVisibilitePage extends ParamVisualObj {

        short m_NumPage;

        boolean m_Visibilite;

        short m_CodeRet;

        public ParamRecupererVisibilitePage() {
        }

        public void setShortParam(short Value, int PosParam) {
            switch (PosParam) {
                case 1:
                    m_NumPage = Value;
                    break;

                case 3:
                    m_CodeRet = Value;
                    break;

                default:
                    break;
            }
        }

        public short getShortParam(int PosParam) {
            switch (PosParam) {
                case 1:
                    return m_NumPage;

                case 3:
                    return m_CodeRet;

                default:
                    return 0;
            }
        }

        public void setBoolParam(boolean Value, int PosParam) {
            m_Visibilite = Value;
        }

        public boolean getBoolParam(int PosParam) {
            return m_Visibilite;
        }
    }

    private class ParamFixerTextePage extends ParamVisualObj {

        short m_NumPage;

        HaString m_Texte;

        short m_CodeRet;

        public ParamFixerTextePage() {
        }

        public void setShortParam(short Value, int PosParam) {
            switch (PosParam) {
                case 1:
                    m_NumPage = Value;
                    break;

                case 3:
                    m_CodeRet = Value;
                    break;

                default:
                    break;
            }
        }

        public short getShortParam(int PosParam) {
            switch (PosParam) {
                case 1:
                    return m_NumPage;

                case 3:
                    return m_CodeRet;

                default:
                    return 0;
            }
        }

        public void setObjectParam(Object Value, int PosParam) {
            // Only a value whose class is exactly HaString is kept, not a subclass. Anything else
            // leaves the previous text in place.
            if (Value.getClass().equals(classForName("com.quasato.common.type.HaString"))) {
                m_Texte = (HaString) Value;
            }
        }

        public Object getObjectParam(int PosParam) {
            return m_Texte;
        }
    }

    private class ParamRecupererTextePage extends ParamVisualObj {

        short m_NumPage;

        HaString m_Texte;

        short m_CodeRet;

        public ParamRecupererTextePage() {
        }

        public void setShortParam(short Value, int PosParam) {
            switch (PosParam) {
                case 1:
                    m_NumPage = Value;
                    break;

                case 3:
                    m_CodeRet = Value;
                    break;

                default:
                    break;
            }
        }

        public short getShortParam(int PosParam) {
            switch (PosParam) {
                case 1:
                    return m_NumPage;

                case 3:
                    return m_CodeRet;

                default:
                    return 0;
            }
        }

        public void setObjectParam(Object Value, int PosParam) {
            // This applies the same exact-class rule as ParamFixerTextePage.
            if (Value.getClass().equals(classForName("com.quasato.common.type.HaString"))) {
                m_Texte = (HaString) Value;
            }
        }

        public Object getObjectParam(int PosParam) {
            return m_Texte;
        }
    }

    static Class classForName(String className) {
        // The checked exception is turned into an error so callers need no try block. The classes
        // named are expected to be present.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
}
