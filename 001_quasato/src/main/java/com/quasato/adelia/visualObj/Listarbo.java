package com.quasato.adelia.visualObj;
import com.quasato.adelia.visualObj.tools.VisualBorder;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.common.type.HaString;
import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

/**
 * Objet visuel liste arborescente.
 */
public final class Listarbo extends aVisualObj implements MouseInputListener, FocusListener, TreeSelectionListener, iVisualObjLst, TreeWillExpandListener, TreeExpansionListener, DragGestureListener, DragSourceListener, DropTargetListener, CellEditorListener, PropertyChangeListener {

  /**
   * Parameter block for RECUPERER_VALEUR_ITEMS. Position 1 holds the line number (int) and
   * position 2 the return code (boolean). Other positions are ignored on set and read as 0 or
   * false.
   */
  private class ParamRecupererValeurItems extends ParamVisualObj {
  int m_NumLigne;
  boolean m_CodeRet;

    /**
     * Fixer un parametre de type int
     */
    public void setIntParam(int Value, int PosParam) {
      switch (PosParam) {
        case 1:
          m_NumLigne = Value;
          break;
      }
    }

    /**
     * Recuperer un parametre de type int
     */
    public int getIntParam(int PosParam) {
      switch (PosParam) {
        case 1:
          return m_NumLigne;
      }
      return 0;
    }

    /**
     * Fixer un parametre de type boolean
     */
    public void setBoolParam(boolean Value, int PosParam) {
      switch (PosParam) {
        case 2:
          m_CodeRet = Value;
          break;
      }
    }

    /**
     * Recuperer un parametre de type boolean
     */
    public boolean getBoolParam(int PosParam) {
      switch (PosParam) {
        case 2:
          return m_CodeRet;
      }
      return false;
    }
  }

  /**
   * A single boolean parameter. The position is ignored, so every position reads and writes the
   * same flag.
   */
  private class ParamRafraichirListe extends ParamVisualObj {
  boolean m_Autorise;

    /**
     * Fixer un parametre de type boolean
     */
    public void setBoolParam(boolean Value, int PosParam) {
      m_Autorise = Value;
    }

    /**
     * Recuperer un parametre de type boolean
     */
    public boolean getBoolParam(int PosParam) {
      return m_Autorise;
    }
  }

  /* definition des id de l'objet liste */
  private final static short ID_VISIBILITE              = 1;
  private final static short ID_ACTIVITE                = 2;
  private final static short ID_DEBUT_GROUPE            = 3;
  private final static short ID_ARRET_TAB               = 4;
  private final static short ID_HAS_BUTTONS             = 5;
  private final static short ID_HAS_LINES               = 6;
  private final static short ID_LINES_ROOT              = 7;
  private final static short ID_SHOW_SEL                = 8;
  private final static short ID_CLIENT_EDGE             = 9;
  private final static short ID_STATIC_EDGE             = 10;
  private final static short ID_MODAL_FRAME             = 11;
  private final static short ID_FULL_ROW_SELECT         = 12;
  private final static short ID_SCROLL                  = 13;
  private final static short ID_TRACK_SELECT            = 14;
  private final static short ID_SINGLE_EXPAND           = 15;
  private final static short ID_COULEUR_FOND            = 16;
  private final static short ID_POLICE                  = 17;
  private final static short ID_LISTE                   = 18;
  private final static short ID_TYPE_LISTE              = 19;
  private final static short ID_PREMIERE_LIGNE_VISIBLE  = 20;
  private final static short ID_NUM_LIG_ACTION          = 21;

  /* definition des evenements ( identifiant des evenements specifiques a l'ObjetArbre
     issus des evenements proposes dans les interfaces gérées par l'objet ) */
  private final static short EVT_TRV_BTN_DROIT_CLIC_HAUT         = 8;
  private final static short EVT_TRV_GAIN_FOCUS                  = 14;
  private final static short EVT_TRV_PERTE_FOCUS                 = 15;
  private final static short EVT_TRV_SELECTION                   = 16;
  private final static short EVT_TRV_PAG_DYN_AVANT               = 17;
  private final static short EVT_TRV_PAG_DYN_ARRIERE             = 18;

  /* definition des types de ligne */
  private final static short LIGNE_SIMPLE                    = 0;
  private final static short LIGNE_MULTIPLE                  = 1;

  /* definition des arguments pour la methode Deplacer Lignes */
  private final static short DEPLACER_AVANT               = 0;
  private final static short DEPLACER_APRES               = 1;

  /* definition des differentes valeurs initiales de l'objet liste */
  private final static int    VAL_INI_ABSCISSE             = 0;
  private final static int    VAL_INI_ORDONNEE             = 0;
  private final static int    VAL_INI_LARGEUR              = 120;
  private final static int    VAL_INI_HAUTEUR              = 100;
  private final static boolean VAL_INI_VISIBILITE           = true;
  private final static boolean VAL_INI_ACTIVITE             = true;
  private final static boolean VAL_INI_DEBUT_GROUPE         = false;
  private final static boolean VAL_INI_ARRET_TAB            = true;
  private final static boolean VAL_INI_HAS_BUTTONS          = false;
  private final static boolean VAL_INI_HAS_LINES            = false;
  private final static boolean VAL_INI_LINES_ROOT           = false;
  private final static boolean VAL_INI_SHOW_SEL             = false;
  private final static boolean VAL_INI_CLIENT_EDGE          = false;
  private final static boolean VAL_INI_STATIC_EDGE          = false;
  private final static boolean VAL_INI_MODAL_FRAME          = false;
  private final static boolean VAL_INI_FULL_ROW_SELECT      = false;
  private final static boolean VAL_INI_SCROLL               = true;
  private final static boolean VAL_INI_TRACK_SELECT         = false;
  private final static boolean VAL_INI_SINGLE_EXPAND        = false;
  final static String           VAL_INI_POLICE               = "MS Sans Serif";
  private final static int    VAL_INI_TAILLE             = 8;
  private final static short  VAL_INI_STYLE_POLICE       = 1;
  private final static int    VAL_INI_COULEUR_FOND         = 251658240;
  private final static boolean VAL_INI_PAG_DYN_AVANT         = false;
  private final static boolean VAL_INI_PAG_DYN_ARRIERE       = false;
  private final static int    VAL_INI_PREMIERE_LIGNE_VISIBLE = 0;
  private final static int    VAL_INI_NUM_LIG_ACTION         = 0;

  final static int MAX_SIZE_TAB_ID_EVT = 8;

  /* definition des identifiants pour les methodes de l'objet */
  private static final String METHOD_NAME_RECUPERER_VALEUR_ITEMS = "RECUPERER_VALEUR_ITEMS";
  private static final String METHOD_NAME_DEPLACER_LIGNES         = "DEPLACER_LIGNES";
  private static final String METHOD_NAME_RAFRAICHIR_LISTE        = "RAFRAICHIR_LISTE";

  private boolean m_ArretTab = VAL_INI_ARRET_TAB;
  private boolean m_DebutGroupe = VAL_INI_DEBUT_GROUPE;
  private int m_CouleurFond = VAL_INI_COULEUR_FOND;
  private boolean m_PageDynAvant = VAL_INI_PAG_DYN_AVANT;
  private boolean m_PageDynArriere = VAL_INI_PAG_DYN_ARRIERE;
  private boolean m_HasLines = VAL_INI_HAS_LINES;
  private boolean m_ShowSel = VAL_INI_SHOW_SEL;
  private boolean m_FullRowSelect = VAL_INI_FULL_ROW_SELECT;
  private boolean m_TrackSelect = VAL_INI_TRACK_SELECT;
  private boolean m_SingleExpand = VAL_INI_SINGLE_EXPAND;

  /**
   * Tree settings are reached through m_ObjScroll.m_ObjArb.
   */
  private ListarboScrollPane     m_ObjScroll = new ListarboScrollPane( this );
  private boolean         m_UnderlineFont;
  private short           m_Contours = 0;
  private TrackSelectAdapter m_TrackAdapter;
  private VLstObjListarbo  m_List = new VLstObjListarbo();

  private ArrayList       m_TabListImg = new ArrayList() ;

  private boolean    m_DeclSelectionEvt = true;
  private boolean    m_DeclExpansionEvt = true;
  private boolean    m_DeclReductionEvt = true;

  private int[]        m_TabParamInt = new int[ 2 ];
  private DefaultMutableTreeNode m_hItemAction = null ;
  // Ces flags permettent de savoir si les listeners sont ajoutes
  private boolean m_MouseListenerAdded = false;
  private boolean m_MouseMotionListenerAdded = false;
  private boolean m_CellEditorListenerAdded = false;
  private boolean m_DeclGainFocusCellEvt = false;

  // Params du DragAndDrop
  private Point m_PtDrag ;
  private DefaultMutableTreeNode m_NodeDrag;
  private DefaultMutableTreeNode m_NodeAction;
  private DragSource m_DragSource; // The DragSource that we'll use

  private ParamDeplacerLignes m_pDeplacerLignes;
  private ParamRafraichirListe m_pRafraichirListe;
  private ParamRecupererValeurItems m_pRecupererValeurItems;

  /**
   * Constructeur vide.
   */
  protected Listarbo() {
    // Both constructors size the event id table with MAX_SIZE_TAB_ID_EVT.
    super( MAX_SIZE_TAB_ID_EVT );
  }

  /**
   * Constructeur a partir de la liste des proprietes de l'objet.
   */
  public Listarbo( Container Parent, int IdObjet, Vector TabProp ) {
    super( MAX_SIZE_TAB_ID_EVT, IdObjet );
    String    Police       = VisualFont.convertFontSizeStyleToString( VAL_INI_POLICE, VAL_INI_TAILLE, VAL_INI_STYLE_POLICE );
    int       Abscisse     = VAL_INI_ABSCISSE;
    int       Ordonnee     = VAL_INI_ORDONNEE;
    int       Largeur      = VAL_INI_LARGEUR;
    int       Hauteur      = VAL_INI_HAUTEUR;
    boolean   Visibilite   = VAL_INI_VISIBILITE;
    boolean   Activite     = VAL_INI_ACTIVITE;
    boolean   HasButtons   = VAL_INI_HAS_BUTTONS;
    boolean   LinesRoot    = VAL_INI_LINES_ROOT;
    boolean   Scroll       = VAL_INI_SCROLL;
    boolean   ClientEdge   = VAL_INI_CLIENT_EDGE;
    boolean   StaticEdge   = VAL_INI_STATIC_EDGE;
    boolean   ModalFrame   = VAL_INI_MODAL_FRAME;

    // Each property overrides its default, and when an id appears twice the later entry wins. A
    // specific id and its negative counterpart (-39, -38, -21) set the same value. Unknown ids are
    // ignored. Sizes and positions are truncated from long to int.
    for ( Enumeration enumeration = TabProp.elements(); enumeration.hasMoreElements(); ) {
      Property1 prop1 =(Property1) enumeration.nextElement();
      switch( prop1.m_IdProp ) {
        case ID_VISIBILITE :
        case -39 :
          Visibilite = prop1.m_Boolean;
          break;
        case ID_ACTIVITE :
        case -38 :
          Activite = prop1.m_Boolean;
          break;
        case ID_POLICE :
        case -21 :
          Police = ( ( HaString )prop1.m_Object ).toString();
          break;
        case -5 :
          setName( ( HaString )prop1.m_Object );
          break;
        case -4 :
          Hauteur = ( int )prop1.m_Long;
          break;
        case -3 :
          Largeur = ( int )prop1.m_Long;
          break;
        case -2 :
          Ordonnee = ( int )prop1.m_Long;
          break;
        case -1 :
          Abscisse = ( int )prop1.m_Long;
          break;
        case ID_DEBUT_GROUPE :
          m_DebutGroupe = prop1.m_Boolean;
          break;
        case ID_ARRET_TAB :
          m_ArretTab = prop1.m_Boolean;
          break;
        case ID_COULEUR_FOND :
          m_CouleurFond = ( int )prop1.m_Long;
          break;
        case Listarbo.ID_HAS_BUTTONS :
          HasButtons = prop1.m_Boolean;
          break;
        case Listarbo.ID_HAS_LINES :
          m_HasLines = prop1.m_Boolean;
          break;
        case Listarbo.ID_LINES_ROOT :
          LinesRoot = prop1.m_Boolean;
          break;
        case Listarbo.ID_SHOW_SEL :
          m_ShowSel = prop1.m_Boolean;
          break;
        case Listarbo.ID_CLIENT_EDGE :
          ClientEdge = prop1.m_Boolean;
          break;
        case Listarbo.ID_STATIC_EDGE :
          StaticEdge = prop1.m_Boolean;
          break;
        case Listarbo.ID_MODAL_FRAME :
          ModalFrame = prop1.m_Boolean;
          break;
        case Listarbo.ID_FULL_ROW_SELECT :
          m_FullRowSelect = prop1.m_Boolean;
          break;
        case Listarbo.ID_SCROLL :
          Scroll = prop1.m_Boolean;
          break;
        case Listarbo.ID_TRACK_SELECT :
          m_TrackSelect = prop1.m_Boolean;
          break;
        case Listarbo.ID_SINGLE_EXPAND :
          m_SingleExpand = prop1.m_Boolean;
          break;
      }
    }
    // The font name is converted after the loop, so the conversion applies whichever entry set it,
    // including the default.
    Police = VisualFont.convertWinToJavaFont( Police );
    // Only the false case is applied here, because the default tree UI already installs the expand
    // and collapse icons.
    if ( !HasButtons ) {
      pv_FixerHasButtons( false );
    }
    m_ObjScroll.m_ObjArb.setShowsRootHandles( LinesRoot );
    // The root node is hidden, so the top-level items are its children. LinesRoot only controls
    // the handles shown for them.
    m_ObjScroll.m_ObjArb.setRootVisible( false );
    // Only one node can be selected at a time.
    m_ObjScroll.m_ObjArb.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
    // A row height of 0 or less makes JTree ask the renderer for each row's height, so rows follow
    // the font size.
    m_ObjScroll.m_ObjArb.setRowHeight( 0 );

    DefaultTreeCellRenderer pRenderer = new RendererCellTree( this );
    // Fixer les proprietes du renderer
    m_ObjScroll.m_ObjArb.setCellRenderer( pRenderer );
    // Fixer les proprietes de l'editor
    EditorCellTree pEditor = new EditorCellTree( this, m_ObjScroll.m_ObjArb, pRenderer );
    m_ObjScroll.m_ObjArb.setCellEditor( pEditor );
    // Police de base
    VisualFont.setCurrentFont( m_ObjScroll.m_ObjArb, Police );
    // Style souligne de la police
    m_UnderlineFont = ( VisualFont.getFontStyle( Police ) & 0x1000 ) == 0x1000;
    // le composant est editable
    m_ObjScroll.m_ObjArb.setEditable( true );
    // Scroll ?
    if ( Scroll ) {
      // Scroll bars appear only when the content overflows. Without Scroll they never appear, even
      // when items are cut off.
      m_ObjScroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
      m_ObjScroll.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
    }else {
      m_ObjScroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
      m_ObjScroll.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
    }

    // TrackSelect ?
    pv_FixerTrackSelect();
    // Border flags are OR-ed into one mask: ClientEdge 1, StaticEdge 16, ModalFrame 256. For
    // example, client edge plus modal frame gives 257.
    m_Contours |= ClientEdge ?  1 : 0;
    m_Contours |= StaticEdge ?  16 : 0;
    m_Contours |= ModalFrame ?  256 : 0;
    VisualBorder.fixerContours( m_ObjScroll, m_Contours );
    m_ObjScroll.fixerCouleurFond( m_CouleurFond );
    m_ObjScroll.reshape( Abscisse, Ordonnee, Largeur, Hauteur );
    m_ObjScroll.setVisible( Visibilite );
    m_ObjScroll.setEnabled( Activite );
    // The scroll pane, not the tree, is added to the parent. Its geometry, visibility and enabled
    // state are set before it is added.
    Parent.add( m_ObjScroll );
    // Listeners d'expansion de l'arbre
    m_ObjScroll.m_ObjArb.addTreeWillExpandListener( this );
    m_ObjScroll.m_ObjArb.addTreeExpansionListener( this );
  }
  /**
   * Fixer le trackselect
   */
  private void pv_FixerTrackSelect() {
    // When track select is off and no adapter was ever created, m_TrackAdapter is null and the
    // removals do nothing. Each call with track select on creates and registers a new adapter.
    if ( m_TrackSelect ) {
      m_TrackAdapter = new TrackSelectAdapter( this );
      m_ObjScroll.m_ObjArb.addMouseListener( m_TrackAdapter );
      m_ObjScroll.m_ObjArb.addMouseMotionListener( m_TrackAdapter );
    }else {
      m_ObjScroll.m_ObjArb.removeMouseMotionListener( m_TrackAdapter );
      m_ObjScroll.m_ObjArb.removeMouseListener( m_TrackAdapter );
    }
  }
  /**
   * Fixer les boutons de l'arbre
   */
  private void pv_FixerHasButtons( boolean HasButtons ) {
    // The cast requires the tree's UI delegate to derive from BasicTreeUI; any other delegate
    // throws ClassCastException.
    BasicTreeUI pUI = ( BasicTreeUI )m_ObjScroll.m_ObjArb.getUI();
    if ( HasButtons ) {
      pUI.setCollapsedIcon( UIManager.getIcon( "Tree.collapsedIcon" ) );
      pUI.setExpandedIcon( UIManager.getIcon( "Tree.expandedIcon" ) );
    }else {
      pUI.setCollapsedIcon( null );
      pUI.setExpandedIcon( null );
    }
  }
  /**
   * Fonction permettant de savoir si les boutons sont affiches ou non
   */
  private boolean pv_RecupererHasButtons() {
    BasicTreeUI pUI = ( BasicTreeUI )m_ObjScroll.m_ObjArb.getUI();
    // Buttons count as shown whenever a collapsed icon is set. A look and feel without
    // "Tree.collapsedIcon" therefore reads as having no buttons, even after
    // pv_FixerHasButtons(true).
    return pUI.getCollapsedIcon() != null;
  }

  /**
   * Return the text LG string that displays the value of the infosNode
   */
  private String pv_GetValueText( InfosNode InfosN ) {
    // m_VisualValueTmp is a scratch value held by the column and overwritten on every call. The
    // formatted string must be taken before the same column is formatted again.
    Itemarbo objCol = (Itemarbo)InfosN.m_InfosCol.m_ObjColumn;
        Data.copyDataValue( objCol.m_TypeAdelia,
                            objCol.m_TypeAdeliaLg,
                            objCol.m_TypeAdeliaNbDec,
                            InfosN.m_Value,
                            InfosN.m_InfosCol.m_VisualValueTmp );
    String texte =  VisualEditMgr.formatVisualValue( InfosN.m_InfosCol.m_VisualValueTmp,
                                      objCol.m_TypeAdelia,
                                      objCol.m_TypeAdeliaLg,
                                      objCol.m_TypeAdeliaNbDec,
                                      objCol.m_CodeEdition,
                                      objCol.m_MotEdition );
    return texte;
  }

  /**
   * Return the index of the line that is represented by this node
   */
  private int pv_GetNumLigneInfosNode( InfosNode InfosN ) {
    // A null node yields -1, the same as a node that is not stored in the list.
    if( InfosN == null )
      return -1;
    int numCol = m_List.getIndexObjectColumn( InfosN.m_InfosCol.m_ObjColumn );
    // Rows are matched by reference, not by equals, and every row may be scanned, so the cost
    // grows with the row count.
    for( int i=0; i<m_List.m_NbRows; i++ ) {
      if( InfosN == m_List.getValueAt( i, numCol )  )
        return i;
    }
    return -1;
  }

    /**
     * Modify the value of the user_Object that describes an node
     */
    private void pv_ChangerlParamItemTree(int NumLigneSrc, int NumLigneDest, int NumCol) {
        // Only the source tree node changes: it now carries the destination row's InfosNode, so
        // the destination data shows at the source position. The destination node keeps its own
        // user object.
        InfosNode infosNodeSrc  = (InfosNode)m_List.getValueAt( NumLigneSrc, NumCol );
        InfosNode infosNodeDest = (InfosNode)m_List.getValueAt( NumLigneDest, NumCol );
        // on change le user object du treenode src par celui de dest
        infosNodeSrc.m_TreeNode.setUserObject( infosNodeDest );

        // On copie la valeur de la modif saisie
        m_List.getInfosCell( NumLigneDest, NumCol ).m_ModifSaisie = m_List.getInfosCell( NumLigneSrc, NumCol ).m_ModifSaisie;

        // The edit flag and the expansion state go the other way, from the source cell to the
        // destination cell.
        m_List.getInfosCell( NumLigneDest, NumCol ).m_Expansion   = m_List.getInfosCell( NumLigneSrc, NumCol ).m_Expansion;
    }

    /**
     * Return the LG text string that corresponds to the multi column node infos
     */
    private String pv_GetInfosNodeText( InfosNode InfosN ) {
        StringBuffer sb = new StringBuffer();

        VLstObjListarbo.InfosColumnListarbo infosCol = InfosN.m_InfosCol;
        // A column that is not fused shows only its own value. The multi-column assembly below
        // runs only when the starting column is fused.
        if( !infosCol.m_Fusion ) {
            if( InfosN.m_Value.m_TextData == null ) {
                String res = pv_GetValueText( InfosN );
                // Formatted text is cached in m_TextData only for type codes 0, 1, 3, 4 and 8.
                // Other types are reformatted on every call. Clearing m_TextData forces
                // reformatting.
                switch( ((Itemarbo)infosCol.m_ObjColumn).m_TypeAdelia ) {
                    case 0 :
                    case 1 :
                    case 3 :
                    case 4 :
                    case 8 :
                        InfosN.m_Value.m_TextData = res;
                        break;
                    default :
                }
                return res;
            }
            else
                return InfosN.m_Value.m_TextData;
        }

        int numCol = m_List.getIndexObjectColumn( InfosN.m_InfosCol.m_ObjColumn );
        int numLigne = pv_GetNumLigneInfosNode( InfosN );

        if( InfosN.m_Value.m_TextData == null ) {
            sb.append( pv_GetValueText( InfosN ) );
            switch( ((Itemarbo)infosCol.m_ObjColumn).m_TypeAdelia ) {
                case 0 :
                case 1 :
                case 3 :
                case 4 :
                case 8 :
                    InfosN.m_Value.m_TextData = sb.toString();
                    break;
                default :
            }
        }
        else {
            sb.append( InfosN.m_Value.m_TextData );
        }

        String sep = ((Itemarbo)infosCol.m_ObjColumn).m_Separateur;
        // Fused columns to the right are appended to this one's text. Each is preceded by the
        // separator of the previously appended column, not its own. For example, A (separator "-")
        // followed by fused B (separator "/") and fused C gives "A-B/C". A hidden column adds
        // nothing and leaves the separator unchanged.
        numCol++;
        while( numCol < m_List.getColumnCount() ) {
            infosCol = (VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn( numCol );
            VLstObjListarbo.InfosCell infosCell = m_List.getInfosCell( numLigne, numCol );
            InfosNode infosNodeTmp = (InfosNode)m_List.getValueAt( numLigne, numCol );

            if( !infosCol.m_Fusion )
                break;

            if( infosCell.m_VisibiliteCoupure && ((Itemarbo)infosCol.m_ObjColumn).m_Visibilite ) {
                sb.append( sep );
                String textTmp;
                if( infosNodeTmp.m_Value.m_TextData == null ) {
                    textTmp = pv_GetValueText( infosNodeTmp );
                    // Store the result for these types only
                    switch( ((Itemarbo)infosCol.m_ObjColumn).m_TypeAdelia ) {
                        case 0 :
                        case 1 :
                        case 3 :
                        case 4 :
                        case 8 :
                            infosNodeTmp.m_Value.m_TextData = textTmp;
                            break;
                        default :
                    }
                }
                else {
                    textTmp = infosNodeTmp.m_Value.m_TextData;
                }
                sb.append( textTmp );

                sep = ((Itemarbo)infosCol.m_ObjColumn).m_Separateur;
            }
            numCol++;
        }

        // After the loop numCol is the first column that is not fused, and that column still
        // closes the group: it is appended with the separator of the last visible fused column. If
        // the loop ran past the last column, nothing more is appended.
        if( numCol < m_List.getColumnCount() ) {
            infosCol = (VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn( numCol );
            VLstObjListarbo.InfosCell infosCell = m_List.getInfosCell( numLigne, numCol );
            InfosNode infosNodeTmp = (InfosNode)m_List.getValueAt( numLigne, numCol );

            if( infosCell.m_VisibiliteCoupure && ((Itemarbo)infosCol.m_ObjColumn).m_Visibilite ) {
                sb.append( sep );
                String textTmp;
                if( infosNodeTmp.m_Value.m_TextData == null ) {
                    textTmp = pv_GetValueText( infosNodeTmp );
                    // Store the result for these types only
                    switch( ((Itemarbo)infosCol.m_ObjColumn).m_TypeAdelia ) {
                        case 0 :
                        case 1 :
                        case 3 :
                        case 4 :
                        case 8 :
                            infosNodeTmp.m_Value.m_TextData = textTmp;
                            break;
                        default :
                    }
                }
                else {
                    textTmp = infosNodeTmp.m_Value.m_TextData;
                }
                sb.append( textTmp );
            }
        }

        return sb.toString();
    }

}
